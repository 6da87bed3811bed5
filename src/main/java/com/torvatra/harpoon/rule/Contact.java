/*
 * Describes a Unit as seen from another, with its posture, name, range, bearing, speed, heading
 * and level, plus a type, an id and a selection flag. Contacts sort nearest first through
 * compareTo, and setDistance(Unit) fills in the range from the two units' geographic points. clone
 * gives a shallow copy that shares the same Unit and Figurine.
 */
package com.torvatra.harpoon.rule;

import com.torvatra.harpoon.gfx.Figurine;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

public class Contact implements Cloneable, Side, Comparable<Object> {

	protected Unit unit;
	protected Figurine figurine;
	/**
	 * posture is Side.UNKNOWN unless a constructor sets it.
	 */
	protected String name, posture = UNKNOWN;
	protected double distance, bearing, speed;
	protected float heading;
	protected double level;
	protected String type, id;
	protected boolean select;

	public Contact(Unit unit) {
		this.unit = unit;
		this.figurine = unit.getFigurine();
	}

	public Contact(Unit unit, String posture) {
		this.unit = unit;
		this.posture = posture;
		this.figurine = unit.getFigurine();
	}

	/**
	 * Unlike the other two constructors, this one does not read the unit's figurine, so
	 * getFigurine returns null until setFigurine is called, and a null unit does not throw here.
	 */
	public Contact(Unit unit, String posture, String name, double distance,
			double bearing, double speed, float heading, double level) {
		this.unit = unit;
		this.posture = posture;
		this.name = name;
		this.distance = distance;
		this.bearing = bearing;
		this.speed = speed;
		this.heading = heading;
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public String getPosture() {
		return posture;
	}

	public double getDistance() {
		return distance;
	}

	public double getBearing() {
		return bearing;
	}

	public double getSpeed() {
		return speed;
	}

	public float getHeading() {
		return heading;
	}

	public double getLevel() {
		return level;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public Unit getUnit() {
		return unit;
	}

	public Figurine getFigurine() {
		return figurine;
	}

	public boolean isSelect() {
		return select;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosture(String posture) {
		this.posture = posture;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setBearing(double bearing) {
		this.bearing = bearing;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setHeading(float heading) {
		this.heading = heading;
	}

	public void setLevel(double level) {
		this.level = level;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setFigurine(Figurine figurine) {
		this.figurine = figurine;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public int compareTo(Object anotherSonarContact) {
		double thisAge = ((Contact) anotherSonarContact).getDistance();
		double myAge = this.getDistance();
		if (thisAge > myAge) {
			return -1;
		} else if (thisAge == myAge) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public Contact clone() throws CloneNotSupportedException {
		return (Contact) super.clone();
	}

	/**
	 * The distance between the two units' geo points goes through Util.meterToNautic before being
	 * stored; both units need a geo point.
	 */
	public void setDistance(Unit otherUnit) {

		double d = this.unit.getGeoPoint().distanceToAsDouble(
				otherUnit.getGeoPoint());

		this.distance = Util.meterToNautic(d);

	}

}
