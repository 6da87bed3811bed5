/*
 * Optic sensor labelled "Opto-Electonic" that reports no detection: testCondition and
 * testDetection always return false, whatever units are passed.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Unit;

public class OptoElectronic extends Optic {
	

	public OptoElectronic(String name, int provide, int positioning,int arc) {
		super("Opto-Electonic", name, provide, positioning,arc);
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
