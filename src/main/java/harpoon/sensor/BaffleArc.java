/*
 * Holds a mutable pair of integers, axi and arc, that are read and replaced only through plain
 * getters and setters.
 */
package harpoon.sensor;

public class BaffleArc {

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

	public BaffleArc(int axi, int arc) {
		this.axi = axi;
		this.arc = arc;
	}
}
