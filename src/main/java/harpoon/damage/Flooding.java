package harpoon.damage;

import android.app.Activity;

import harpoon.rule.Player;
import harpoon.timer.DamageTimer;
import harpoon.unit.NavalPlateform;

/**
 * Flooding is a class thats extends from Damage class
 */
public class Flooding extends Damage {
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
     * This constructor create a new flooding with a level and starts a 10 second damage timer on the UI thread
     */

    public Flooding(final Activity activity, NavalPlateform navalPlateform, Player player, int level) {

        super(navalPlateform, player);

        this.level = level;

        damage = this;

        // Off the UI thread this block is posted rather than run, so damageTimer can still be null
        // right after construction.
        activity.runOnUiThread(() -> {

            damageTimer = new DamageTimer(activity, damage, 10000L);
            damageTimer.start();
        });
    }

    /**
     * This constructor create a new flooding with a level and a damage timer of the given time in seconds
     */

    public Flooding(final Activity activity, NavalPlateform navalPlateform, Player player, int level, int time) {

        super(navalPlateform, player);

        this.level = level;

        damage = this;

        activity.runOnUiThread(() -> {

            // time is in seconds, so 45 gives 45000 ms. The int product wraps for values above
            // 2147483.
            damageTimer = new DamageTimer(activity, damage, time * 1000);
            damageTimer.start();
        });
    }
}
