/*
 * Starts itself on construction. Once initialTime has passed on the game clock, it sets the
 * aircraft to status 6 with an altitude set point of 300.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.unit.Aircraft;

public class LaunchTimer extends CountDownTimer {

	private final Aircraft aircraft;

	public LaunchTimer(GameLoop gameLoop, Aircraft aircraft, long initialTime) {
		super(gameLoop, initialTime);
		this.aircraft = aircraft;
		// Launching Aircraft
		this.start();
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		aircraft.setStatus(6);
		aircraft.setAltitudeSetPoint(300);
	}
}
