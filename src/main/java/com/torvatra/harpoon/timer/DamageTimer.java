/*
 * Counts down a damage delay through the Timer base and refreshes the map's damage sheet on each
 * tick. onTick keeps the whole seconds left in time, and onFinish sets time to zero and cancels.
 * compareTo orders timers by that value, so an ascending sort puts the soonest-ending damage
 * first.
 */
package com.torvatra.harpoon.timer;

import android.app.Activity;

import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.damage.Damage;
import com.torvatra.harpoon.gis.Map;

public class DamageTimer extends Timer implements Comparable {

	private Map map;
	private Damage damage;
	private long time;
	private long millisTimer;
	private boolean finish = false;
    private boolean alarme = false;
    private int timeCompression = 1;

    /**
	 * Constructor.
	 * @param a the activity
	 * @param d the damage
	 * @param t the time
	 */
	public DamageTimer(Activity a, Damage d, long t) {
		
		// The activity must be a MainActivity, or the cast throws ClassCastException; the game
		// play and the map both come from it.
		super(((MainActivity) a).getGamePlay(), t);
		this.map = ((MainActivity) a).getMap();
		this.damage = d;
		this.time = t;
		this.millisTimer = 0;
	}
	
	public long getTime() {
		
		return time;
	}
	
	public boolean isFinish() {
		
		return this.finish;
	}

    public boolean isAlarme() {
        return alarme;
    }

    public long getMillisTimer() {
		
		return this.millisTimer;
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
    public void onTick(long millisLeft) {
        
        // Integer division keeps whole seconds, so 4500 ms left gives 4.
        time = millisLeft/1000;
        map.updateLazyDamageSheet();
    }

    @Override
    public void onFinish() {
    	
    	time = 0;
    	
    	// One shot timer ends it execution
        cancel();
    }

	@Override
	public int compareTo(Object other) {

		// Ascending by getTime(): with this at 3 and other at 7, op > oc gives -1, so this sorts
		// first. The other object must be a DamageTimer, or the cast throws.
		long op = ((DamageTimer)other).getTime();
		long oc = getTime();

        return op>oc ? -1 : (op==oc ? 0 : 1);
	}
}
