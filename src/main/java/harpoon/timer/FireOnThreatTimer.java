/*
 * Delays a shot through a 10 ms countdown and then fires it through Map on the thread that owns
 * the timer's Handler. The constructor used decides the call: a GeoPoint shot goes to a point, a
 * Target shot without dice goes to openFireThreat, and one with dice goes to openFireGunDistant.
 * The caller must call start().
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.geo.Map;
import harpoon.rule.Dice;
import harpoon.rule.Target;
import harpoon.unit.Unit;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public class FireOnThreatTimer extends CountDownTimer {

	private final Map map;
	private final Unit unit;
	private Target target;
	private final int selectWeapon;
	private GeoPoint p;
	private int salveNbr;
	private List<Dice> dices;


	public FireOnThreatTimer(GameLoop gameLoop, Map map,  Unit unit, int selectWeapon, GeoPoint p) {
		super(gameLoop, 10);
		this.map = map;
		this.unit = unit;
		this.selectWeapon = selectWeapon;
		this.p = p;
	}
	
	public FireOnThreatTimer(GameLoop gameLoop, Map map, Unit unit, Target target, int selectWeapon, int salveNbr) {
		super(gameLoop, 10);
		this.map = map;
		this.unit = unit;
		this.target = target;
		this.selectWeapon = selectWeapon;
		this.salveNbr = salveNbr;
	}
	
	public FireOnThreatTimer(GameLoop gameLoop, Map map, Unit unit, Target target, int selectWeapon, int salveNbr, List<Dice> dices) {
		super(gameLoop, 10);
		this.map = map;
		this.unit = unit;
		this.target = target;
		this.selectWeapon = selectWeapon;
		this.salveNbr = salveNbr;
		this.dices = dices;
	}

	@Override
	public void onTick(long ms) {
	}

	@Override
	public void onFinish() {
		// The GeoPoint constructor leaves target null. A local player's shot then goes to
		// openFireBrlLocal; otherwise the unit and weapon go with the point to openFireDistant.
		if (target == null) {
			if (unit.getPlayer().isLocal()) {
				map.openFireBrlLocal(p);
			} else {
				map.openFireDistant(unit, selectWeapon, p);
			}
		} else {
			if (dices == null) {
				map.openFireThreat(unit, target, selectWeapon, salveNbr);
			} else {
				map.openFireGunDistant(unit, target, selectWeapon, salveNbr, dices);
			}
		}
	}
}
