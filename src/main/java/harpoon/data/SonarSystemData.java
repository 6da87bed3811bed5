/*
 * Adds a type, active and passive ranges, a freqBand and a plateform text to SensorData as mutable
 * fields with unchecked accessors.
 */
package harpoon.data;

public class SonarSystemData extends SensorData {
	
	private String type;
	/**
	 * activeRange and passiveRange are separate doubles. Either reads as 0 until set, and nothing
	 * compares the two.
	 */
	private double activeRange;
	private double passiveRange;
	/**
	 * freqBand and plateform are free text, returned exactly as stored.
	 */
	private String freqBand;
	private String plateform;

	public String getType() {
		return type;
	}

	public double getActiveRange() {
		return activeRange;
	}

	public double getPassiveRange() {
		return passiveRange;
	}

	public String getFreqBand() {
		return freqBand;
	}

	public String getPlateform() {
		return plateform;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setActiveRange(double activeRange) {
		this.activeRange = activeRange;
	}

	public void setPassiveRange(double passiveRange) {
		this.passiveRange = passiveRange;
	}

	public void setFreqBand(String freqBand) {
		this.freqBand = freqBand;
	}

	public void setPlateform(String plateform) {
		this.plateform = plateform;
	}
	
}
