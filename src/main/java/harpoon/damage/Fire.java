package harpoon.damage;

import android.app.Activity;

import harpoon.rule.Player;
import harpoon.timer.DamageTimer;
import harpoon.unit.NavalPlateform;

/**
 * Fire is a class thats extends from Damage class
 */
public class Fire extends Damage {
    //VARIABLES

    private int level;
    private final Damage damage;
    //END VARIABLES

    //GETTERS and SETTERS

    public int getLevel() {

        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    //END GETTERS and SETTERS

    /**
     * This constructor create a new fire with a level and starts a 10 second damage timer on the UI thread
     */

    public Fire(final Activity activity, NavalPlateform navalPlateform, Player player, int level) {

        super(navalPlateform, player);

        this.level = level;

        damage = this;

        // runOnUiThread runs the block at once on the UI thread and posts it otherwise. Off the UI
        // thread, damageTimer is still null when the constructor returns.
        activity.runOnUiThread(() -> {

            damageTimer = new DamageTimer(activity, damage, 10000L);
            damageTimer.start();
        });
    }

    /**
     * This constructor create a new fire with a level and a damage timer of the given time in seconds
     */

    public Fire(final Activity activity, NavalPlateform navalPlateform, Player player, int level, int time) {

        super(navalPlateform, player);

        this.level = level;

        damage = this;

        activity.runOnUiThread(() -> {

            // time is in seconds, so 30 gives 30000 ms. The product is an int and wraps for values
            // above 2147483.
            damageTimer = new DamageTimer(activity, damage, time * 1000);
            damageTimer.start();
        });
    }
}
