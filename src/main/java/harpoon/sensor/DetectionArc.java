/*
 * Holds axi and arc for a sensor's search sector; InfraredHoming centres it on heading plus axi,
 * spanning arc, where 360 skips the bearing check.
 */
package harpoon.sensor;

public class DetectionArc {

	protected int axi, arc;

	public int getAxi() {
		return axi;
	}

	public int getArc() {
		return arc;
	}

	public void setAxi(int axi) {
		this.axi = axi;
	}

	public void setArc(int arc) {
		this.arc = arc;
	}

	public DetectionArc(int postioning, int arc) {
		this.axi = postioning;
		this.arc = arc;
	}
}
