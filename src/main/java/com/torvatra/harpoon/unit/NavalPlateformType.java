/*
 * Integer codes for naval activity modes, plus display labels for them.
 */
package com.torvatra.harpoon.unit;

public interface NavalPlateformType {
	
	
	public final static int NAVIGATION=1;
	public final static int MANOEUVRE=2;
	public final static int TOWING=3;
	/**
	 * TOWING and REFUELING share code 3.
	 */
	public final static int REFUELING=3;
	public final static int AIROPERATION=4;
	public final static int DEFENSIVE=5;
	public static String[] status={"Navigation","Nanoeuvre","Towing","Refueling","Air Opération","Defensive"};
	
}
