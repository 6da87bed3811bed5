/*
 * Fire damage with a level. Creating it starts a 30-minute damage timer (1,800,000 ms) on the UI
 * thread.
 */
package com.torvatra.harpoon.damage;

import android.app.Activity;

import com.torvatra.harpoon.timer.DamageTimer;

public class Fire extends Damage {

    private int level;
    private Damage damage;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Fire(Activity activity, int level){
        this.level = level;
        damage = this;

        // Off the UI thread this only posts the work, so damageTimer can still be null right after
        // the constructor returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                damageTimer = new DamageTimer(activity, damage, 1800000);
                damageTimer.start();
            }
        });
    }
}
