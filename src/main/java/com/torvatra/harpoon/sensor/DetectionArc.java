/*
 * Stores a sensor's sector as an offset from the carrier's heading and a total width, both in
 * degrees; sensors test bearings against it.
 */
package com.torvatra.harpoon.sensor;

public class DetectionArc {
	protected int positioning;
	protected int arc;
	
	public int getPositioning() {
		return positioning;
	}

	public int getArc() {
		return arc;
	}
	public void setPositioning(int positioning) {
		this.positioning = positioning;
	}

	public void setArc(int arc) {
		this.arc = arc;
	}
	public DetectionArc(int positioning, int arc) {
		super();
		this.positioning = positioning;
		this.arc = arc;
	}
	
	

}
