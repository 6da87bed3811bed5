/*
 * Extends WeaponData with fourteen values in private fields, each with a getter and setter that
 * store and return it unchanged. surfRange, airRange, minRange and ataRtng are doubles;
 * generation, speed, dp and warHead are ints; the rest are text. Nothing validates or links the
 * fields, so unset numbers read as 0 and unset text as null.
 */
package harpoon.data;

public class SurfaceMissileData extends WeaponData {

	private String guidance;
	private int generation;
	private double surfRange;
	private double airRange;
	/**
	 * minRange is checked against neither surfRange nor airRange, so a record can hold a minimum
	 * above either.
	 */
	private double minRange;
	private double ataRtng;
	private int speed;
	/**
	 * maxAlt and minAlt are text, so comparing them numerically means parsing them first.
	 */
	private String maxAlt;
	private String minAlt;
	private String trajectory;
	private int dp;
	/**
	 * warHead has a capital H here and in TorpedoData, but is warhead in the air ordnance classes.
	 * Property names therefore differ between these types.
	 */
	private int warHead;
	private String signature;
	/**
	 * inService is text, kept exactly as set.
	 */
	private String inService;

	public String getGuidance() {
		return guidance;
	}

	public int getGeneration() {
		return generation;
	}

	public double getSurfRange() {
		return surfRange;
	}

	public double getAirRange() {
		return airRange;
	}

	public double getMinRange() {
		return minRange;
	}

	public double getAtaRtng() {
		return ataRtng;
	}

	public int getSpeed() {
		return speed;
	}

	public String getMaxAlt() {
		return maxAlt;
	}

	public String getMinAlt() {
		return minAlt;
	}

	public String getTrajectory() {
		return trajectory;
	}

	public int getDp() {
		return dp;
	}

	public int getWarHead() {
		return warHead;
	}

	public String getSignature() {
		return signature;
	}

	public String getInService() {
		return inService;
	}

	public void setGuidance(String guidance) {
		this.guidance = guidance;
	}

	public void setGeneration(int generation) {
		this.generation = generation;
	}

	public void setSurfRange(double surfRange) {
		this.surfRange = surfRange;
	}

	public void setAirRange(double airRange) {
		this.airRange = airRange;
	}

	public void setMinRange(double minRange) {
		this.minRange = minRange;
	}

	public void setAtaRtng(double ataRtng) {
		this.ataRtng = ataRtng;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setMaxAlt(String maxAlt) {
		this.maxAlt = maxAlt;
	}

	public void setMinAlt(String minAlt) {
		this.minAlt = minAlt;
	}

	public void setTrajectory(String trajectory) {
		this.trajectory = trajectory;
	}

	public void setDp(int dp) {
		this.dp = dp;
	}

	public void setWarHead(int warHead) {
		this.warHead = warHead;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setInService(String inService) {
		this.inService = inService;
	}
	
}
