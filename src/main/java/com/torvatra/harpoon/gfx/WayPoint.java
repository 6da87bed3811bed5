/*
 * Holds one map waypoint with a selection flag that starts unselected, and measures other
 * positions against it. reached tests whether a platform lies within a fixed radius of the
 * waypoint, and heading gives the bearing from a point toward it.
 */
package com.torvatra.harpoon.gfx;

import com.torvatra.harpoon.unit.Plateform;

import org.osmdroid.util.GeoPoint;

///////////////////////////////////////////////
//							WayPoint OSM MAP
///////////////////////////////////////////////             
public class WayPoint
{
	// Private variables	
	private GeoPoint p;					// Position Point
	private boolean select;
	
	// Getters & Setters
	public GeoPoint getP() { return(p); }	
	public boolean isSelect() { return(select); }
	public void setP(GeoPoint p) { this.p=p; }
	public void setSelect(boolean select) { this.select=select; }
	
	// Constructor
	public WayPoint(GeoPoint p) { this.p=p;	select=false; }
	
	// Check if waypoint reached
	public boolean reached(Plateform plateform)
	{
		GeoPoint np=plateform.getGeoPoint();
		double dist=p.distanceToAsDouble(np);
		// distanceToAsDouble works in metres, so a platform counts as arrived only when it is
		// strictly closer than 463 m.
		if (dist < 463) return(true);		// 0.25 nm
		else return(false);
	}
	
	// Check Heading
	public double heading(GeoPoint gp)
	{
		// The bearing runs from gp toward this waypoint, not the other way.
		double g=gp.bearingTo(p);
		return(g);
	}
	
}
