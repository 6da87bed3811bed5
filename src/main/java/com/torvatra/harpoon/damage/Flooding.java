/*
 * Flooding damage with a level. Creating it starts a 15-minute damage timer (900,000 ms) on the UI
 * thread.
 */
package com.torvatra.harpoon.damage;

import android.app.Activity;

import com.torvatra.harpoon.timer.DamageTimer;

public class Flooding extends Damage {

    private int level;
    private Damage damage;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Flooding(Activity activity, int level){
        this.level = level;
        damage = this;

        // Off the UI thread this only posts the work, so damageTimer can still be null right after
        // the constructor returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                damageTimer = new DamageTimer(activity, damage, 900000);
                damageTimer.start();
            }
        });
    }
}
