/*
 * Abstract base for infrared sensors that hands every setting to Sensor and leaves the detection
 * and condition tests to subclasses.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Unit;

public abstract class Infrared extends Sensor {

	public Infrared(String type, String name, String function, int provide, int positioning, int arc) {
		super(type, name, function, provide, positioning, arc);
		
	}
	
	public abstract boolean testDetection(Unit plateform1,Unit plateform2);
	public abstract boolean testCondition(Unit plateform1,Unit plateform2);

}
