/*
 * Counts down before an aircraft is launched from a ramp. Each tick stores the whole seconds left
 * and refreshes the air-operation sheet. At finish, it zeroes the seconds, sets finish and alarme,
 * cancels itself, and has the map launch the unit from the ramp. compareTo sorts timers by seconds
 * left.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.geo.Map;
import harpoon.unit.Ramp;
import harpoon.unit.Unit;

public class RampTimer extends CountDownTimer implements Comparable {

	private long time;
	private long millisTimer;
	private boolean finish = false;
	private boolean alarme = false;
	private int timeCompression = 1;
	private final Map map;
	private final Ramp ramp;
	private final Unit unit;

	public RampTimer(GameLoop gameLoop, Map map, Unit unit,
			Ramp ramp, long millisInFuture) {
		super(gameLoop, millisInFuture);
		// time starts at the full length in whole seconds, so sorting works before the first tick:
		// 4500 ms gives 4.
		this.time = millisInFuture / 1000;
		this.map = map;
		this.ramp = ramp;
		this.unit = unit;
		this.millisTimer = 0;
	}

	public long getTime() {
		return time;
	}

	public boolean isFinish() {
		return finish;
	}

	public boolean isAlarme() {
		return alarme;
	}

	public long getMillisTimer() {
		return millisTimer;
	}

	public int getTimeCompression() {
		return timeCompression;
	}

	public void setAlarme(boolean alarme) {
		this.alarme = alarme;
	}

	public void setMillisTimer(long millisTimer) {
		this.millisTimer = millisTimer;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public void setTimeCompression(int timeCompression) {
		this.timeCompression = timeCompression;
	}

	@Override
	public void onTick(long ms) {
		this.time = ms / 1000;
		map.updateLazyAirOperationSheet();
	}

	@Override
	public void onFinish() {
		time = 0;
		finish = true;
		alarme = true;
		cancel();
		map.launchAircraft(unit, ramp);
	}

	@Override
	public int compareTo(Object another) {
		// Any other type throws ClassCastException. With 2 s left here and 7 s on the other timer,
		// this returns -1, so this timer sorts first.
		RampTimer other = (RampTimer) another;
		final long dbt = other.getTime();
		final long dat = getTime();
		if (dbt > dat) {
			return (-1);
		} else if (dbt == dat) {
			return (0);
		} else {
			return (1);
		}
	}
}
