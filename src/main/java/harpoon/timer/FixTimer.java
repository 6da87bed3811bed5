/*
 * Counts down a fixed time. When it ends, it zeroes its seconds, sets finish and alarme, and
 * cancels itself, with no other action of its own. Each tick stores the whole seconds left, and
 * compareTo sorts timers by those seconds so the one ending soonest comes first.
 */
package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.damage.Damage;
import harpoon.geo.Map;
import harpoon.unit.Ramp;
import harpoon.unit.Unit;

public class FixTimer extends CountDownTimer implements Comparable {

	private long time;
	private long millisTimer;
	private boolean finish = false;
	private boolean alarme = false;
	private int timeCompression = 1;
	private final Map map;
	private Damage damage;
	private final Unit unit;

	public FixTimer(GameLoop gameLoop, Map map, Unit unit,
			Ramp ramp, long millisInFuture) {
		super(gameLoop, millisInFuture);
		// time starts at the full length in whole seconds, so sorting works before the first tick:
		// 2500 ms gives 2.
		this.time = millisInFuture / 1000;
		this.map = map;
		this.damage = damage;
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
	}

	@Override
	public void onFinish() {
		time = 0;
		finish = true;
		alarme = true;
		// Stops further messages.
		cancel();
	}

	@Override
	public int compareTo(Object another) {
		// Any other type throws ClassCastException. With 3 s left here and 5 s on the other timer,
		// this returns -1.
		FixTimer other = (FixTimer) another;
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
