/*
 * Wraps a unit with display data for a group: a selection index that starts at -1, plus a distance
 * and a position, all set from outside. It orders units by displacement so that sorting puts the
 * heaviest first.
 */
package harpoon.gfx;

import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;

/*
 * Unité utilisée dans l'objet groupe
 */

public class UnitGroup implements Comparable<Object> {
	private Unit unit;
	private double distance;
	private double position;
	private int selected=-1;

	public UnitGroup(Unit unit) {
		this.unit=unit;
	}
	
	public Unit getUnit() {
		return unit;
	}

	public int getSelected() {
		return selected;
	}
	
	public double getDistance() {
		return distance;
	}

	public double getPosition() {
		return position;
	}

	public void setUnit(Unit unit) {
		this.unit=unit;
	}
	
	public void setSelected(int selected) {
		this.selected=selected;
	}
	
	public void setDistance(double distance) {
		this.distance=distance;
	}

	public void setPosition(double position) {
		this.position=position;
	}

	@Override
	public int compareTo(Object o) {
		// Both units must be a Ship or a Submarine, because anything that is not a Ship is cast to
		// Submarine. Displacements 9000 and 4000 return -1, which places the 9000 unit first.
		int taille1,taille2;
		Unit u=getUnit();
		if(u instanceof Ship) {
			taille1=((Ship)u).getShipData().getDisplacement();
		} else {
			taille1=((Submarine)u).getShipData().getDisplacement();	
		}
		u=((UnitGroup)o).getUnit();
		if(u instanceof Ship) {
			taille2=((Ship)u).getShipData().getDisplacement();
		} else {
			taille2=((Submarine)u).getShipData().getDisplacement();	
		}
		if(taille1>taille2) {
			return -1;
		}
		if(taille1==taille2) {
			return 0;
		}
		return 1;
	}
}
