/*
 * Tracks one projectile of a burst as it travels from the firing unit toward the target's
 * position. The die roll for the burst's current shot is fixed at construction, and each move call
 * advances the current position by one step.
 */
package harpoon.gfx;

import harpoon.rule.Dice;
import harpoon.unit.Unit;
import harpoon.weapon.Burst;
import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

/*
 * Classe incrémentant la position d'un Shell dans son trajet du tir au point d'impact
 */

public class Shell {
	private int result; 
	private GeoPoint current;
	private GeoPoint start;
	private final GeoPoint target;
	private final Unit unitFire, unitTarget;
	private final Burst burst;
	
	public int getResult() {
		return result;
	}
	
	public GeoPoint getCurrent() {
		return current;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getTarget() {
		return target;
	}

	public Unit getUnitTarget() {
		return unitTarget;
	}

	public Burst getBurst() {
		return burst;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	
	public void setCurrent(GeoPoint current) {
		this.current=current;
	}
	
	public void setStart(GeoPoint start) {
		this.start=start;
	}
	
	public Shell(Burst burst) {
		this.burst=burst;
		result=((Dice)burst.getDice().get(burst.getCurrent())).getRoll();
		unitFire=burst.getUnit();
		unitTarget=burst.getTarget();
		start=unitFire.getPosition();
		target=unitTarget.getPosition();
		current=start;
	}
	
	public void move(int timeCompression) {
		// The bearing is recomputed from the current position on every call, so the shell keeps
		// heading straight at the fixed target point.
		current=Util.move(current, 0.007829367 ,current.bearingTo(target), timeCompression);
	}
}
