/*
 * Puts a 10 ms countdown between the order to fire and the shot, so the Map call runs from a
 * Handler message on the thread that built the timer. The constructor decides the route: a
 * GeoPoint means a shot at a position, a Target without dice goes to openFireTarget, and a Target
 * with dice goes to openFireGunDistant. Nothing happens until start() is called.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.geo.Map;
import harpoon.rule.Dice;
import harpoon.rule.Target;
import harpoon.unit.Unit;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public class FireTimer extends CountDownTimer {

	private final Map map;
	private final Unit unit;
	private Target target;
	private final int selectWeapon;
	private GeoPoint geoPoint;
	private int salveNbr;
	private List<Dice> dices;

	public FireTimer(GameLoop gameLoop, Map map, Unit unit, int selectWeapon, GeoPoint geoPoint) {
		super(gameLoop, 10);
		this.map = map;
		this.unit = unit;
		this.selectWeapon = selectWeapon;
		this.geoPoint = geoPoint;
	}

	public FireTimer(GameLoop gameLoop, Map map, Unit unit, Target target, int selectWeapon, int salveNbr) {
		super(gameLoop, 10);
		this.map = map;
		this.unit = unit;
		this.target = target;
		this.selectWeapon = selectWeapon;
		this.salveNbr = salveNbr;
	}

	public FireTimer(GameLoop gameLoop, Map map, Unit unit, Target target, int selectWeapon, int salveNbr,
			List<Dice> dices) {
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
		// geoPoint is only used on this branch. Whether the unit's player is local picks between
		// the local and the distant Map call.
		if (target == null) {
			if (unit.getPlayer().isLocal()) {
				map.openFireBrlLocal(geoPoint);
			} else {
				map.openFireDistant(unit, selectWeapon, geoPoint);
			}
		} else {
			if (dices == null) {
				map.openFireTarget(unit, target, selectWeapon, 0, salveNbr);
			} else {
				map.openFireGunDistant(unit, target, selectWeapon, salveNbr, dices);
			}
		}
	}
}
