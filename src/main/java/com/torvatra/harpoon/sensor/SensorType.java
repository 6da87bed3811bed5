/*
 * Integer constants for sensor modes, states and reported information. Several share a value: none
 * and off are 0, and on, standby, passive, receives, intercept and presence are all 1.
 */
package com.torvatra.harpoon.sensor;

public interface SensorType {
	
	public static final int active= 2;
	public static final int passive= 1;
	
	public static final int none = 0;
	public static final int off = 0;
	public static final int on = 1;
	public static final int standby = 1;
	
	public static final int receives = 1;
	public static final int bearing = 2;
	public static final int distance = 4;
	public static final int intercept = 1;
	public static final int presence = 1;
	public static final int type = 16;
	public static final int typeId = 32;
	public static final int level = 8;
}
