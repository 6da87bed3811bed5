/*
 * Holds one damage record for a naval unit: the platform it hits, the player tied to it, damage
 * and fix times kept as strings, a fix flag, and a damage and a fix timer. The constructors set
 * only the platform, and optionally the player; everything else stays null or false until its
 * setter is called.
 */
package harpoon.damage;

import harpoon.rule.Player;
import harpoon.timer.DamageTimer;
import harpoon.timer.FixTimer;
import harpoon.unit.NavalPlateform;

/**
 * <b>Damage is the class for create damages in naval units</b>
 */

public class Damage {


    //VARIABLES and TIMERS

    private NavalPlateform navalPlateform;
    private Player player;
    private String damageTime;
    private boolean fix;
    private String fixTime;

    /**
     * Protected so subclasses can assign it directly. Fire and Flooding create and start it from a
     * task passed to the activity's UI thread, so it can still be null just after their
     * constructor returns.
     */
    protected DamageTimer damageTimer;
    protected FixTimer fixTimer;

    //GETTERS and SETTERS
    public NavalPlateform getNavalPlateform() {

        return this.navalPlateform;
    }

    public Player getPlayer() {

        return this.player;
    }

    public String getDamageTime() {

        return this.damageTime;
    }

    public boolean isFix() {

        return fix;
    }

    public String getFixTime() {

        return this.fixTime;
    }

    public DamageTimer getDamageTimer() {
        return damageTimer;
    }

    public FixTimer getFixTimer() {
        return fixTimer;
    }

    public void setNavalPlateform(NavalPlateform navalPlateform) {

        this.navalPlateform = navalPlateform;
    }

    public void setPlayer(Player player) {

        this.player = player;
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

    //END GETTERS and SETTERS

    public Damage(NavalPlateform navalPlateform) {

        // Player, times and timers stay null and fix stays false here.
        this.navalPlateform = navalPlateform;
    }

    public Damage(NavalPlateform navalPlateform, Player player) {

        this.navalPlateform = navalPlateform;

        this.player = player;
    }
}
