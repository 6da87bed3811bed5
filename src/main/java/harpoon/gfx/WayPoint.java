/*
 * Holds a route point and whether it is selected, and tells a platform whether it has arrived and
 * which bearing leads there.
 */
package harpoon.gfx;

import harpoon.unit.Plateform;

import org.osmdroid.util.GeoPoint;

/*
 * Classe modélisant un point de route
 */

public class WayPoint {
	private GeoPoint p;
	private boolean select;
	
	public GeoPoint getP() {
		return p;
	}

	public boolean isSelect() {
		return select;
	}

	public void setP(GeoPoint p) {
		this.p=p;
	}

	public void setSelect(boolean select) {
		this.select=select;
	}

	public WayPoint(GeoPoint p) {
		this.p=p;
		this.select=false;
	}

	public boolean reached(Plateform u) {
		GeoPoint begin=u.getPosition();
		// A platform counts as arrived once it is less than 463 metres from the point.
		return (p.distanceToAsDouble(begin)<463);
	}
	
	public double heading(GeoPoint begin) {
		return begin.bearingTo(p);
	}
}
