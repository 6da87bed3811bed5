/*
 * Abstract base holding the identity, mount sector, state and detected contacts that every sensor
 * shares. Subclasses supply the three detection rules. In the subclasses shown, testDetection
 * orients the sector from the first unit's position and heading, so the first argument is the
 * carrier whatever the parameter names say.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public abstract class Sensor {

	protected String type;
	protected String name;
	protected String function;
	protected int range; 								// in nautical mile;
	protected int state;								// off, standby, on 
	protected String status; 							// check
	protected int provide;
	protected DetectionArc detectionArc; 
	protected List<Contact> contacts; 					// List of emission detected by this Sensor

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getFunction() {
		return function;
	}

	public DetectionArc getDetectionArc() {
		return detectionArc;
	}

	public int getRange() {
		return range;
	}

	public int getState() {
		return state;
	}

	public String getStatus() {
		return status;
	}

	public int getProvide() {
		return provide;
	}

	/**
	 * Returns the live list, so a caller that changes it changes this sensor's contacts.
	 */
	public List<Contact> getContacts() {
		return contacts;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setDetectionArc(DetectionArc detectionArc) {
		this.detectionArc = detectionArc;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setProvide(int provide) {
		this.provide = provide;
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	public Sensor(String type, String name, String function, int provide, int positionning, int arc) {
		super();
		this.type = type;
		this.name = name;
		this.function = function;
		// SensorType.none is 0, the same value as off.
		this.state = SensorType.none;
		this.status = "Check"; 
		this.provide = provide;
		this.detectionArc = new DetectionArc(positionning,arc); //positionning 0 = bow
		// Each sensor gets its own empty list, so contacts are shared only if setContacts installs
		// a shared list.
		this.contacts = new ArrayList<Contact>();
	}
	
	public void removeContact() {
		// Passing the list to its own removeAll empties it in place, and anyone holding it from
		// getContacts sees it empty too.
		this.contacts.removeAll(this.contacts); //We remove all
	} 
	
	//Rule and process for detection
	public abstract double computRangeDetection(Plateform plateform);
	public abstract boolean testDetection(Unit plateformSender, Unit plateformDetector);
	public abstract boolean testCondition(Unit plateformSender, Unit plateformDetector);

}
