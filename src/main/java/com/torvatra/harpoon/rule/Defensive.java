/*
 * Pairs a Unit with a distance, aspect and deg values and a list of weapon platforms, and orders
 * these entries nearest first.
 */
package com.torvatra.harpoon.rule;

import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.unit.WeaponPlateform;

import java.util.ArrayList;
import java.util.List;

public class Defensive implements Comparable<Object> {

	private Unit unit;
	private double distance;
	private int aspect = 0;
	private int deg;
	private List<WeaponPlateform> weaponPlateforms;

	public Defensive(Unit unit) {
		this.unit = unit;
		weaponPlateforms = new ArrayList<WeaponPlateform>();
	}

	public Unit getUnit() {
		return unit;
	}

	public double getDistance() {
		return distance;
	}

	public int getAspect() {
		return aspect;
	}

	public int getDeg() {
		return deg;
	}

	/**
	 * The live internal list; with no setter, platforms are added through it.
	 */
	public List<WeaponPlateform> getWeaponPlateforms() {
		return weaponPlateforms;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setAspect(int aspect) {
		this.aspect = aspect;
	}

	public void setDeg(int deg) {
		this.deg = deg;
	}

	@Override
	public int compareTo(Object anotherDefensive) {
		double thisAge = ((Defensive) anotherDefensive).getDistance();
		double myAge = this.getDistance();
		if (thisAge > myAge) {
			return -1;
		} else if (thisAge == myAge) {
			return 0;
		} else {
			return 1;
		}
	}

}
