/*
 * Tracks a tube's reload on the game clock. Construction marks the tube Load. Each tick stores the
 * whole seconds left and refreshes the weapon sheet and any open dialog. onFinish sets the tube to
 * Standby, detaches this timer from it and refreshes again.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.weapon.Tube;

public class LoadTimer extends CountDownTimer {

	private Map map;
	private Tube tube;
	private long time;
	
	public long getTime() {
		
		return this.time;
	}
	
	/**
	 * Constructor.
	 */
	public LoadTimer(GamePlay p, Map m, Tube t, long time) {
		
		super(p, time);
		this.map = m;
		this.tube = t;
		this.tube.setStatus("Load");
	}

	@Override
	public void onFinish() {

    	// One shot timer ends it execution
		cancel();

		this.tube.setStatus("Standby");
		this.tube.setLoadTimer(null);
        this.map.updateLazyWeaponSheet();
		if(this.map.getDialog()!=null){
            this.map.getDialog().updateEngement();
        }
    }

	@Override
	public void onTick(long millisLeft) {

		// Truncates to seconds, so 2999 ms shows 2. time stays 0 until the first tick.
		this.time = millisLeft/1000;
		this.map.updateLazyWeaponSheet();
		if(this.map.getDialog()!=null){
            this.map.getDialog().updateEngement();
        }
	}
}
