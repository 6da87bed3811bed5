/*
 * Steers a ship away from a bearing for initialTime milliseconds. The constructor saves the
 * heading set point, throttle and status, sets status 5, and orders full throttle onto an escape
 * route. Once the heading reaches its set point, one chaff decoy is dropped and drawn on the map.
 * At finish, the saved heading, throttle and status are restored and the decoy marker is passed to
 * a RemoveMarkerTimer.
 */
package harpoon.timer;

import android.app.Activity;

import harpoon.appli.MainActivity;
import harpoon.decoy.Chaff;
import harpoon.geo.Map;
import harpoon.gfx.Marker;
import harpoon.rule.Rules;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.zutil.Util;

public class DefensiveTimer extends CustomTimer {
	private final Activity activity;
	private final MainActivity mainActivity;
	private final Map map;
	private final Plateform plateform;
	private final float bearing;

	public DefensiveTimer(Activity activity, Plateform plateform,
			float bearing, long initialTime) {
		super(((MainActivity) activity).getGameLoop(), initialTime);
		this.activity = activity;
		this.mainActivity = (MainActivity) activity;
		this.map = mainActivity.getMap();
		this.plateform = plateform;
		this.bearing = bearing;

		// -1 means nothing is saved yet. A second alert on the same ship therefore keeps the
		// values saved by the first instead of saving its own escape course.
		if (plateform.getOldHeadingSetPoint() == -1) {
			plateform.setOldHeadingSetPoint(plateform.getHeadingSetPoint());
		}
		if (plateform.getOldThrottle() == -1) {
			plateform.setOldThrottle(plateform.getThrottle());
		}

		// plateform must be a NavalPlateform, or this cast throws.
		NavalPlateform naval = (NavalPlateform) plateform;
		// Status 5 is the value set here, so an existing 5 is never saved as the status to
		// restore.
		if (naval.getStatus() != 5) {
			naval.setOldStatus(naval.getStatus());
		}
		naval.setStatus(5);

		plateform.setThrottle(100);
		plateform.setSpeedSetPoint(naval.initSpeed());
		plateform.setHeadingSetPoint((float) Rules.escapeRoute(bearing,
				plateform.getHeading()));
	}

	private boolean launchDecoy = false;
	private long oldMillisUntilFinished;
	private Marker marker;

	@Override
	public void onTick(long millisUntilFinished) {
		// launchDecoy limits each timer to one decoy, and the heading is compared by exact float
		// equality. oldMillisUntilFinished starts at 0, so a tick with 0 ms elapsed, such as one
		// at the same game time as start(), launches nothing.
		if (!launchDecoy && millisUntilFinished != oldMillisUntilFinished
				&& plateform.getHeading() == plateform.getHeadingSetPoint()) {
			launchDecoy = true;
			oldMillisUntilFinished = millisUntilFinished;

			float course = (float) Util.normalizeAngle(Rules.launchDecoy(
					bearing, plateform.getHeading()));
			Chaff chaff = new Chaff(plateform.getPosition(),
					100.0d, course, 50);
			marker = new Marker(map, chaff);
			map.getOverlays().add(marker);
			((MainActivity) activity).writeConsoleInside(
					((NavalPlateform) plateform).getName()
							+ " : Launch Decoy Chaff at " + course, false,
							false);
		}
	}

	@Override
	public void onFinish() {
		// If the heading never matched its set point during the run, the marker passed to
		// RemoveMarkerTimer below is still null.
		cancel();
		((MainActivity) activity).writeConsoleInside(
				((NavalPlateform) plateform).getName()
						+ " : End of collision alert !!!", false, false);
		plateform.setHeadingSetPoint(plateform.getOldHeadingSetPoint());
		plateform.setThrottle(plateform.getOldThrottle());
		if (plateform instanceof NavalPlateform) {
			((NavalPlateform) plateform).setStatus(((NavalPlateform) plateform)
					.getOldStatus());
		}
		(new RemoveMarkerTimer(activity, marker)).start();
	}
}
