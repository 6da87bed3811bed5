/*
 * Base class for the sensor a unit carries. It holds the owning unit, the weather, identity
 * strings, a SensorType state code, a capability bitmask, a detection arc and the list of contacts
 * the sensor currently holds. Subclasses implement the detection-zone tests, the detection
 * decision, range computation and per-contact updates. The constructor starts every sensor in
 * state 0 with status "Check".
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public abstract class Sensor {
	protected Unit unit ;

	protected Meterology meterology;
	protected int num;
	protected String type;
	protected String name;
	protected String function;
	protected int maxRange;
	/**
	 * Holds a SensorType code; the constructor sets it to 0 (off).
	 */
	protected int state;
	protected String status;
	/**
	 * Capability flags from SensorType: 6 means bearing (2) plus distance (4), and Sonar adds
	 * level (8) to reach 14.
	 */
	protected int provide;
	protected DetectionArc detectionArc;
	protected int gen;
	protected String ioc;
	/**
	 * Starts as an empty list, and getContacts returns this same list, so callers can change it
	 * directly.
	 */
	protected List<Contact> contacts;


	public Unit getUnit() {
		return unit;
	}


	public Meterology getMeterology() {
		return meterology;
	}




	public int getNum() {
		return num;
	}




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




	public int getMaxRange() {
		return maxRange;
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




	public int getGen() {
		return gen;
	}




	public String getIoc() {
		return ioc;
	}




	public List<Contact> getContacts() {
		return contacts;
	}




	public void setUnit(Unit unit) {
		this.unit = unit;
	}




	public void setMeterology(Meterology meterology) {
		this.meterology = meterology;
	}




	public void setNum(int num) {
		this.num = num;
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




	public void setMaxRange(int maxRange) {
		this.maxRange = maxRange;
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




	public void setGen(int gen) {
		this.gen = gen;
	}




	public void setIoc(String ioc) {
		this.ioc = ioc;
	}




	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}


	/**
	 * maxRange and num are not set here and stay 0 until their setters run. positioning and beam
	 * are used only to build the DetectionArc.
	 */
	public Sensor(Unit unit,Meterology meterology,String type,String name, String function, int level, int positioning, int beam, int generation, String ioc) {
		this.unit = unit;
		this.meterology=meterology;
		this.type = type;
		this.name = name;
		this.function = function;
		this.state = 0;
		this.status = "Check";
		this.provide = level;
		this.detectionArc = new DetectionArc(positioning, beam);
		this.gen = generation;
		this.ioc = ioc;
		this.contacts = new ArrayList<>();
	}

	/**
	 * Clears every contact in place, so callers holding the list from getContacts also see it
	 * empty.
	 */
	public void removeContact() {
		contacts.clear();
	}

	

	/**
	 * Decides whether the attacker, using this sensor, detects the target contact.
	 */
	public abstract boolean detectsContact(GameLoop gameLoop, Unit attacker, Contact target);

	public abstract void updateData(Contact c, long deltaElapsed);

	public abstract boolean inDetectionZone(Unit targetUnit);

	public abstract boolean inStandBy();

	public abstract boolean inFunction();
	
	public abstract void firstData(Contact c);
	
	public abstract double computRangeDetection(Plateform targetUnit);
	
	public abstract boolean intermediate(Contact targetContact, int timeScale) ;

}
