/*
 * Drives the growth of a fire or flooding. While running, it refreshes the damage sheet and
 * records elapsed seconds. When its time is up, it adds damage points to the ship and the same
 * amount to the damage's player score, raises the damage level, and puts a fresh 10-second timer
 * on the damage, started on the UI thread. compareTo orders these timers by elapsed seconds.
 */
package harpoon.timer;

import android.app.Activity;

import harpoon.appli.MainActivity;
import harpoon.damage.Damage;
import harpoon.damage.Fire;
import harpoon.damage.Flooding;
import harpoon.geo.Map;
import harpoon.unit.NavalPlateform;

public class DamageTimer extends CustomTimer implements Comparable {

	private long time;
	private long millisTimer;
	private boolean finish = false;
	private boolean alarme = false;
	private int timeCompression = 1;
	private final Activity activity;
	private final Map map;
	private final Damage damage;

	public DamageTimer(Activity activity, Damage damage, long initialTime) {
		// activity must be a MainActivity, because the game loop and the map are both taken from
		// it.
		super(((MainActivity) activity).getGameLoop(), initialTime);
		this.activity = activity;
		this.map = ((MainActivity) activity).getMap();
		this.damage = damage;
		this.time = 0;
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
		// ms is the time elapsed since start(), so time counts seconds up from 0.
		this.time = ms / 1000;
		map.updateLazyDamageSheet();
	}

	@Override
	public void onFinish() {
		// cancel() drops any pending message, because this timer is replaced rather than
		// restarted.
		cancel();
		int level;
		if (damage instanceof Fire) {
			level = ((Fire) damage).getLevel();
		} else {
			level = ((Flooding) damage).getLevel();
		}
		NavalPlateform plateform = damage.getNavalPlateform();
		// The damage is a share of the points the ship has left, and integer division runs before
		// the multiply. With 250 points left at level 7, this gives 250/100*4 = 8; with fewer than
		// 100 left, it gives 0. A level below 1 matches no branch and keeps the whole remainder.
		int damagePt = plateform.getShipData().getMaxDamagePts()
				- plateform.getDamagePts();
		if (level >= 1 && level <= 5) {
			damagePt = (damagePt / 100) * 2;
		} else if (level >= 6 && level <= 8) {
			damagePt = (damagePt / 100) * 4;
		} else if (level >= 9 && level <= 10) {
			damagePt = (damagePt / 100) * 6;
		} else if (level >= 11) {
			damagePt = (damagePt / 100) * 8;
		}

		plateform.setDamagePts(plateform.getDamagePts() + damagePt);

		damage.getPlayer().setScore(damage.getPlayer().getScore() + damagePt);

		if (damage instanceof Fire) {
			((Fire) damage).setLevel(((Fire) damage).getLevel() + 1);
			plateform.setTotalFire(plateform.getTotalFire() + 1);
		} else {
			((Flooding) damage).setLevel(((Flooding) damage).getLevel() + 1);
			plateform.setTotalFlooding(plateform.getTotalFlooding() + 1);
		}

		map.updateLazyDamageSheet();

		// Building the next timer inside runOnUiThread ties its Handler to the UI thread's Looper.
		activity.runOnUiThread(() -> {
			damage.setDamageTimer(new DamageTimer(activity, damage,
					10 * 1000));
			damage.getDamageTimer().start();
		});
	}

	@Override
	public int compareTo(Object another) {
		// Any other type throws ClassCastException. If the other timer has more elapsed seconds,
		// this one sorts first.
		DamageTimer other = (DamageTimer) another;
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
