/*
 * Placeholder sensor with provide fixed at 6 whose detection range is 0 and whose detection and
 * condition tests always return false.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Unit;

public class Laser extends Sensor {

	public Laser(String type, String name, String function, int positioning,int arc) {
		super(type, name, function,6, positioning,arc);
	}

	@Override
	public double computRangeDetection(Plateform plateform) {
		return 0;
	}

	@Override
	public boolean testCondition(Unit plateform1, Unit plateform2) {
		return false;
	}

	@Override
	public boolean testDetection(Unit plateform1, Unit plateform2) {
		return false;
	}
}
