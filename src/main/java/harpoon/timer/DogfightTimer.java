/*
 * Runs a CustomTimer for an aircraft whose callbacks do nothing, so starting it only keeps the
 * Handler schedule going until the time is up.
 */
package harpoon.timer;

import android.app.Activity;

import harpoon.appli.MainActivity;
import harpoon.unit.Aircraft;

class DogfightTimer extends CustomTimer {
	private final Activity activity;
	private final Aircraft aircraft;

	public DogfightTimer(Activity activity, Aircraft aircraft, long initialTime) {
		super(((MainActivity) activity).getGameLoop(), initialTime);
		this.activity = activity;
		this.aircraft = aircraft;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
	}
}
