/*
 * Holds airborne radar fields on top of SensorData; Annex_L_Air_Radar writes them by column name
 * and fills them back by column position.
 */
package com.torvatra.harpoon.data;

public class AirborneRadarData extends SensorData{
	private String function1;
	/**
	 * Ranges are text and are read with getString, so a stored value need not be numeric.
	 */
	private String range1;
	private String function2;
	private String range2;
	/**
	 * The only numeric field here, read back with getInt.
	 */
	private int numberTarget;

	// Getters	
	public String getFunction1() {
		return function1;
	}

	public String getRange1() {
		return range1;
	}

	public String getFunction2() {
		return function2;
	}

	public String getRange2() {
		return range2;
	}

	public int getNumberTarget() {
		return numberTarget;
	}

	// Setters
	public void setFunction1(String function1) {
		this.function1 = function1;
	}

	public void setRange1(String range1) {
		this.range1 = range1;
	}

	public void setFunction2(String function2) {
		this.function2 = function2;
	}

	public void setRange2(String range2) {
		this.range2 = range2;
	}

	public void setNumberTarget(int numberTarget) {
		this.numberTarget = numberTarget;
	}

}
