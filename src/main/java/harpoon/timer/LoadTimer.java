/*
 * Marks a tube as "Load" when built. Once started, each tick stores the seconds left and refreshes
 * the weapon sheet and any open dialog. At finish, it sets the tube to "Standby", clears the
 * tube's reference to this timer and refreshes both views again.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.geo.Map;
import harpoon.weapon.Tube;

public class LoadTimer extends CountDownTimer {

	private long time;
	private final Map map;
	private final Tube tube;
	
	/**
	 * Stays 0 until the first tick runs.
	 */
	public long getTime() { 
		return time;
	}

	public LoadTimer(GameLoop gameLoop, Map map, Tube tube, long millisInFuture) {
		super(gameLoop, millisInFuture);
		this.map = map;
		this.tube = tube;
		tube.setStatus("Load");
	}

	@Override
	public void onTick(long ms) {
		this.time = ms / 1000;
		map.updateLazyWeaponSheet();
		
		if (map.getDialog() != null) {
			map.getDialog().updateEngement();
		}
	}

	@Override
	public void onFinish() {
		cancel();
		tube.setStatus("Standby");
		tube.setLoadTimer(null);
		map.updateLazyWeaponSheet();
		if (map.getDialog() != null) {
			map.getDialog().updateEngement();
		}
	}
}
