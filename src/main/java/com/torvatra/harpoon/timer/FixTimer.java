package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.damage.Damage;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.unit.Ramp;
import com.torvatra.harpoon.unit.Unit;

/**
 * Comparable by remaining seconds, so sorted lists put the soonest repair first.
 */
public class FixTimer extends CountDownTimer implements Comparable {

	private Map map;
	private Damage damage;
    private Unit unit;
	private long time;
	private long millisTimer;
	private boolean finish = false;
    private boolean alarme = false;
    private int timeCompression = 1;
		
	/**
	 * Constructor.
	 * @param p the game play
	 * @param m the map
	 * @param u the unit
	 * @param r the ramp
	 * @param t the time
	 */
	public FixTimer(GamePlay p, Map m, Unit u, Ramp r, long t) {
		
		super(p, t);
		// t is in milliseconds, while time is kept in whole seconds: 90000 gives 90.
		this.time = t/1000;
		this.map = m;
		this.damage=damage;
        this.unit=u;
		this.millisTimer = 0;
	}
	
	public long getTime() {
		
		return this.time;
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
        
        // Integer division truncates: 4500 ms left gives 4.
        this.time = millisLeft/1000;
    }

	/**
	 * Callback fired when the time is up.
	 */
	@Override
	public void onFinish() {

		this.time = 0;
		// finish and alarme stay true until reset through their setters.
		this.finish = true;
        this.alarme=true; // active l'alarme sonore
        // @todo TODO appliquer finalement la rèparation

		
		// One shot timer ends it execution
        cancel();
    }

	@Override
	public int compareTo(Object other) {

		// other must be a FixTimer, or this cast throws.
		long op = ((FixTimer)other).getTime();
		long oc = getTime();
		
		// The smaller remaining time sorts first.
		return op>oc ? -1 : (op==oc ? 0 : 1);
	}
}
