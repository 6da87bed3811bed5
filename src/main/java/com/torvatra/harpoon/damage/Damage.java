/*
 * Base record for one damage entry: when it was taken, whether and when it was fixed, and the
 * timers that track both. Subclasses such as Fire and Flooding set the damage timer themselves,
 * which is why the timer fields are protected.
 */
package com.torvatra.harpoon.damage;

import com.torvatra.harpoon.timer.DamageTimer;
import com.torvatra.harpoon.timer.FixTimer;

public class Damage {

    /**
     * Times are kept as plain strings; this class never parses them.
     */
    private String damageTime;
    protected DamageTimer damageTimer;

    private boolean fix;
    private String fixTime;
    protected FixTimer fixTimer;

    public String getDamageTime() {
        return damageTime;
    }

    public boolean isFix() {
        return fix;
    }

    public String getFixTime() {
        return fixTime;
    }

    public DamageTimer getDamageTimer() {
        return damageTimer;
    }

    public FixTimer getFixTimer() {
        return fixTimer;
    }

    public void setDamageTime(String damageTime) {
        this.damageTime = damageTime;
    }

    public void setFix(boolean fix) {
        this.fix = fix;
    }

    public void setFixTime(String fixTime) {
        this.fixTime = fixTime;
    }

    public void setDamageTimer(DamageTimer damageTimer) {
        this.damageTimer = damageTimer;
    }

    public void setFixTimer(FixTimer fixTimer) {
        this.fixTimer = fixTimer;
    }

}
