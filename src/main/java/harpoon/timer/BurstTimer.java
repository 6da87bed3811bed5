/*
 * Counts down one salvo interval on the CountDownTimer schedule, then fires the next salvo through
 * map.openFireTarget while any salvos remain. The time field keeps the whole seconds left and is
 * updated on each tick.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.geo.Map;
import harpoon.rule.Target;
import harpoon.unit.Unit;

public class BurstTimer extends CountDownTimer {

	private long time;
	private final Map map;
	private final Unit unit;
	private final Target target;
	private final int selectWeapon;
	private int salveNbr;

	public BurstTimer(GameLoop gameLoop, Map map, long millisInFuture,
			Unit unit, Target target, int selectWeapon, int salveNbr) {
		super(gameLoop, millisInFuture);
		this.map = map;
		this.time = millisInFuture / 1000;
		this.unit = unit;
		this.target = target;
		this.selectWeapon = selectWeapon;
		this.salveNbr = salveNbr;
	}

	@Override
	public void onTick(long ms) {
		this.time = ms / 1000;
	}

	@Override
	public void onFinish() {
		time = 0;
		// salveNbr is decremented before the call, so the count passed on is the number of salvos
		// left after this one. With 3 left, this fires and passes 2; at 0 nothing fires.
		if (salveNbr > 0) {
			salveNbr--;
			map.openFireTarget(unit, target, selectWeapon, 0, salveNbr);
		}
	}
}
