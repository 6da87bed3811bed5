/*
 * Holds a missile in its launch phase for time milliseconds. The constructor raises the phase
 * flag, registers this timer on the missile and starts it. At finish, the stored altitude becomes
 * the missile's set point, and the phase flag and the registration are cleared.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.unit.Missile;

public class PhaseStartTimer extends CountDownTimer {

	private final Missile missile;
	private final int altitude;
	private long time;
	
	public int getAltitude() {
		return altitude;
	}

	/**
	 * Seconds left; 0 until the first tick runs.
	 */
	public long getTime() { 
		return time;
	}
	
	public PhaseStartTimer(GameLoop gameLoop, Missile missile, int time, int altitude) {
		super(gameLoop, time);
		this.missile = missile;
		this.altitude = altitude;
		missile.setLaunchPhase(true);
		missile.setPhaseStartTimer(this);
		this.start();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		this.time = millisUntilFinished / 1000;
	}

	@Override
	public void onFinish() {
		missile.setAltitudeSetPoint(altitude);
		missile.setLaunchPhase(false);
		missile.setPhaseStartTimer(null);
	}	
}
