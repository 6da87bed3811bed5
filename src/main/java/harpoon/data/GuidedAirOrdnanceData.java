/*
 * Extends WeaponData with fourteen values, each in a private field whose getter and setter store
 * and return it unchanged. No setter validates a value or relates one value to another, so a
 * record is complete only once a caller has set every field it needs. Until then, unset numbers
 * read as 0 and unset text as null.
 */
package harpoon.data;

public class GuidedAirOrdnanceData extends WeaponData {
	
	private String guidance;
	private int generation;
	/**
	 * minRange and maxRange are independent doubles, and no check keeps minRange at or below
	 * maxRange.
	 */
	private double minRange;
	private double maxRange;
	private int speed;
	private String trajectory;
	/**
	 * flightAlt and minAlt are held as text, not numbers, so comparing them numerically means
	 * parsing them first.
	 */
	private String flightAlt;
	private String minAlt;
	/**
	 * hang is a double here but an int in ElectronicAirOrdnanceData and UnguidedAirOrdnanceData.
	 * Copying it into those types needs a cast that drops the fraction, so 1.5 becomes 1.
	 */
	private double hang;
	private int warhead;
	/**
	 * damagePts and warhead are ints, while gcs is a double.
	 */
	private int damagePts;
	private String signature;
	private double gcs;
	private String ioc;
	
	public String getGuidance() {
		return guidance;
	}
	public int getGeneration() {
		return generation;
	}
	public double getMinRange() {
		return minRange;
	}
	public double getMaxRange() {
		return maxRange;
	}
	public int getSpeed() {
		return speed;
	}
	public String getTrajectory() {
		return trajectory;
	}
	public String getFlightAlt() {
		return flightAlt;
	}
	public String getMinAlt() {
		return minAlt;
	}
	public double getHang() {
		return hang;
	}
	public int getWarhead() {
		return warhead;
	}
	public int getDamagePts() {
		return damagePts;
	}
	public String getSignature() {
		return signature;
	}
	public double getGcs() {
		return gcs;
	}
	public String getIoc() {
		return ioc;
	}
	public void setGuidance(String guidance) {
		this.guidance = guidance;
	}
	public void setGeneration(int generation) {
		this.generation = generation;
	}
	public void setMinRange(double minRange) {
		this.minRange = minRange;
	}
	public void setMaxRange(double maxRange) {
		this.maxRange = maxRange;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public void setTrajectory(String trajectory) {
		this.trajectory = trajectory;
	}
	public void setFlightAlt(String flightAlt) {
		this.flightAlt = flightAlt;
	}
	public void setMinAlt(String minAlt) {
		this.minAlt = minAlt;
	}
	public void setHang(double hang) {
		this.hang = hang;
	}
	public void setWarhead(int warhead) {
		this.warhead = warhead;
	}
	public void setDamagePts(int damagePts) {
		this.damagePts = damagePts;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setGcs(double gcs) {
		this.gcs = gcs;
	}
	public void setIoc(String ioc) {
		this.ioc = ioc;
	}
}
