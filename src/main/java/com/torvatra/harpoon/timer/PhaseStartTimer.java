/*
 * Holds a missile in its launch phase for t ms of game time. The constructor raises the flag at
 * once. onFinish applies the stored altitude set point before clearing the flag.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.unit.Missile;

public class PhaseStartTimer extends CountDownTimer {

	private Missile missile;
	private int altitude;
	
	/**
	 * Constructor
	 */
	public PhaseStartTimer(GamePlay p, Missile m, int t, int a) {
		
		
		super(p, t);
		this.missile = m;
		this.altitude = a;
		this.missile.setLaunchPhase(true);
	}
	
	@Override
	public void onFinish() {
		
		this.missile.setAltitudeSetPoint(this.altitude);
		this.missile.setLaunchPhase(false);
	}

	@Override
	public void onTick(long millisLeft) {
		
		// nothing to do here
	}
}
