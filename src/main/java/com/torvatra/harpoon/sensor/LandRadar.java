/*
 * Stub radar for land sites: it keeps a range, but it never detects, its condition never passes
 * and its detection range is always 0.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Unit;

public class LandRadar extends Radar {

	/**
	 * Hides Sensor.range, so getRange and setRange here read and write this field while the
	 * inherited one stays at its default.
	 */
	private int range;
	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}

	public LandRadar(int range,int positioning,int arc) {
		
		super("Land Radar", "Name", "SS", 6,positioning,arc);
		this.range = range;
	}
	
	public LandRadar(String type, String name, String function, int range, int positioning, int arc) {
		
		super(type, name, function, 6,positioning,arc);
		this.range = range;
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
