/*
 * Wraps a unit with per-group state (a selection index, a distance and a position) and orders such
 * wrappers by displacement, heaviest first. compareTo reads the displacement from the unit's ship
 * data, so sorting a list of groups puts the largest units at the front. The other fields are
 * plain state that callers set and read.
 */
package com.torvatra.harpoon.gfx;

import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;

public class UnitGroup implements Comparable<Object>
{
	//--------------------------------------------------------------------
	//    private variables
	//--------------------------------------------------------------------
	private Unit unit;									
	/**
	 * Starts at -1 and stays there until a caller sets a selection.
	 */
	private int selected=-1;
	private double distance,position;				// Distance and position in the group
	
	//--------------------------------------------------------------------
	//    Getters / Setters
	//--------------------------------------------------------------------
	public Unit getUnit() { return(unit); }
	public int getSelected() { return(selected); }
	public double getDistance() { return(distance); }
	public double getPosition() { return(position); }
	public void setUnit(Unit unit) { this.unit=unit; }
	public void setSelected(int selected) { this.selected=selected; }
	public void setDistance(double distance) { this.distance=distance; }
	public void setPosition(double position) { this.position=position; }
	
	//--------------------------------------------------------------------
	//    Constructor
	//--------------------------------------------------------------------
	public UnitGroup(Unit unit)	{this.unit=unit;}
	
    //--------------------------------------------------------------------
    //    compareTo -> Sort units by displacement
    //--------------------------------------------------------------------
	@Override
	public int compareTo(Object o)
	{
		int d1,d2;
		// Both the receiver and the argument must hold a Ship or a Submarine, because any other
		// unit is cast to Submarine. The argument must itself be a UnitGroup.
		if (unit instanceof Ship) d1=((Ship)unit).getShipData().getDisplacement();
		else d1=((Submarine)unit).getShipData().getDisplacement();
		Unit u2=((UnitGroup)o).getUnit();
		if (u2 instanceof Ship) d2=((Ship)u2).getShipData().getDisplacement();
		else d2=((Submarine)u2).getShipData().getDisplacement();
		// This gives descending order. With 9000 and 4000 it returns -1, so the heavier unit sorts
		// first, and equal displacements tie at 0.
		if (d1 > d2) return(-1); else if (d1==d2) return(0); else return(1);
	}

}
