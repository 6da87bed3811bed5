/*
 * Counts down an aircraft's wait on a ramp and, when the countdown ends, launches it from the map.
 * Each tick stores the remaining whole seconds in time and asks the map to update its lazy air
 * operation sheet. compareTo orders timers by that stored value, so the soonest launch sorts
 * first. onFinish zeroes the time, raises finish and alarme, cancels itself, and then calls
 * map.launchAircraft with the unit and ramp given to the constructor.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.unit.Ramp;
import com.torvatra.harpoon.unit.Unit;

public class RampTimer extends CountDownTimer implements Comparable {
    private long time;
    private Map map;
    private Unit unit;
    private Ramp ramp;
    private boolean finish = false;
    private boolean alarme = false;
    /**
     * millisTimer and timeCompression are only stored and read through their accessors in this
     * class.
     */
    private long millisTimer;
    private int timeCompression = 1;

    public RampTimer(GamePlay activity, Map map, Unit unit, Ramp ramp, long countdown) {
        super(activity, countdown);
        // Integer division drops the remainder, so 2500 ms shows as 2 seconds until the first tick
        // replaces it.
        this.time = countdown/1000 ;
        this.map = map;
        this.ramp = ramp;
        this.unit = unit;
        millisTimer = 0;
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
    public void onTick(long millisUntilFinished) {

        time = millisUntilFinished/1000 ;
        map.updateLazyAirOperationSheet();
     }

    @Override
    public void onFinish() {
        time = 0;
        finish = true;
        alarme = true;
        cancel();
        map.launchAircraft(unit , ramp);
    }

    @Override
    public int compareTo(Object rampTimer) {
        // A non-RampTimer argument throws ClassCastException. For example, this timer at 30 s and
        // the other at 45 s gives -1, so this one comes first.
        long comparePress = ((RampTimer) rampTimer).getTime();

        long press = getTime() ;

        //ordre croissant du temps restant
        if(comparePress > press)
            return -1;
        else if(comparePress  == press)
            return 0;
        else
            return 1;
    }
}
