/*
 * Models a surface ship whose damage points, capped at the ship data maximum, set its top speed,
 * engine loss and sinking, and which turns toward a heading set point in steps. startHeadingChange
 * clears the accumulated turn. Each headingChange call then moves the heading by a size-scaled
 * rate and recomputes a speed loss from the total turned. initThrottle turns a speed set point
 * into the throttle percent that initSpeed applies to calculDamageSpeed.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

public class Ship extends NavalPlateform {
    /**
     * Cleared by startHeadingChange and on reaching the set point; headingChange adds each clamped
     * step to it.
     */
    private double gyration;            // Angle cumulé depuis le début du changement de cap
    // ------------------------ POUR LE MODE BATAILLE ------------------------
    private boolean deck;               // true = pont d'envol
    private boolean pad;                // true = helipad
    /**
     * Starts as an empty list in both constructors; setRamps swaps in the caller's list reference.
     */
    private List<Ramp> ramps;
    // -----------------------------------------------------------------------

    // ACCESSEUR
    public boolean isDeck() {return deck;}
    public boolean isPad() {return pad;}
    public List<Ramp> getRamps() {return ramps;}

    // MUTATEUR
    public void setDeck(boolean deck) {this.deck = deck;}
    public void setPad(boolean pad) {this.pad = pad;}
    public void setRamps(List<Ramp> ramps) {this.ramps = ramps;}

    @Override
    public void updateDamagePts(int damagePts) {
        this.damagePts += damagePts;

        if (this.damagePts > shipData.getMaxDamagePts()) {
            this.damagePts = shipData.getMaxDamagePts();
        }
    }

    /**
     * The two constructors differ only in passing a Player; the four civilian type names clear
     * military, and other types keep the superclass value.
     */
    public Ship(Activity activity, ShipData shipData, String name) {
        super(activity, Type.SHIP, shipData.getSizeClass(), shipData.getSignatureRadar(), name, false);

        String shipType = shipData.getShipType();
        if (shipType.equals("Merchant") || shipType.equals("Trawler")
                || shipType.equals("Tanker") || shipType.equals("Container Ship")) {
            this.military = false;
        }

        this.shipData = shipData;
        this.damagePts = 0;
        this.speedLose = 0;
        this.deck = false;
        this.pad = false;
        this.sink = false;
        this.deadInTheWater = false;
        this.ramps = new ArrayList<>();
    }

    public Ship(Activity activity, Player player, ShipData shipData, String name) {
        super(activity, player, Type.SHIP, shipData.getSizeClass(), shipData.getSignatureRadar(), name, false);

        String shipType = shipData.getShipType();
        if (shipType.equals("Merchant") || shipType.equals("Trawler")
                || shipType.equals("Tanker") || shipType.equals("Container Ship")) {
            this.military = false;
        }

        this.shipData = shipData;
        this.damagePts = 0;
        this.speedLose = 0;
        this.deck = false;
        this.pad = false;
        this.sink = false;
        this.deadInTheWater = false;
        this.ramps = new ArrayList<>();
    }


    // --------------------------------------- MODE NAVIGATION --------------------------------------

    public void initThrottle(int speedSetPoint) {
        // A set point of 15 with maxSurfSpeed 30 gives round(50.0) = 50 percent.
        this.throttle = (int) Math.round((double) speedSetPoint / maxSurfSpeed * 100);
    }

    @Override
    public double initSpeed() {
        // Throttle 50 with a damage-limited speed of 15 gives 7.5.
        return ((double) throttle / 100) * this.calculDamageSpeed();
    }

    @Override
    public int calculDamageSpeed() {
        // Speed falls linearly from maxSurfSpeed at no damage and is 0 from 90% of max damage on;
        // with max 20 and maxSurfSpeed 30, damage 10 gives round(-1.5 * 10 + 30) = 15 and damage
        // 18 gives 0.
        if(this.damagePts >= (int) Math.round(shipData.getMaxDamagePts() * 0.9)) {
            return 0;
        } else {
            return (int) Math.round((maxSurfSpeed * -1 / (double) shipData.getMaxDamagePts()) * damagePts + maxSurfSpeed);
        }
    }

    @Override
    public void headingChange(int delta) {
        // Below speed 1 no turn is applied and gyration is unchanged.
        if(this.speed < 1) {
            return;
        }
        double head = this.heading;
        double deltaHeading = head - headingSetPoint;
        int sign;
        double rate = delta;
        double speedLose;

        // Displacement above 5500 turns at twice delta per step; smaller ships turn at five times
        // delta.
        if(shipData.getDisplacement() >= 18000 || shipData.getDisplacement() > 5500) {
            rate *= 2;
        } else {
            rate *= 5;
        }

        // Clamping to the shortest arc stops a step from overshooting; heading 10 and set point
        // 350 give deltaHeading -340 and arc 20.
        double arc = Math.min(Math.abs(deltaHeading), 360 - Math.abs(deltaHeading));
        if(rate > arc) {
            rate = arc;
        }

        // These ranges mean that decreasing the heading is the shorter way; in the example above
        // sign is -1, and a rate of 15 gives -5 before normalizing.
        if((deltaHeading >= 0 && deltaHeading <= 180) || (deltaHeading <= -180 && deltaHeading >= -360)) {
            sign = -1;
        } else {
            sign = 1;
        }

        head = head + (sign * rate);

        head = Util.normalizeAngle(head);   //gestion du nord
        this.heading = (float) head;
        gyration += rate;

        // The loss is recomputed from the total turn rather than added, so it rises only as
        // gyration crosses a tier.
        speedLose = this.speedLoseGyration(gyration);
        this.speedLose = speedLose;
        if(speedLose > 0) {
            this.speedChange(delta);
        }

        if (this.heading == headingSetPoint) {
            gyration = 0;
            this.speedLose = 0;
        }
    }

    @Override
    public void startHeadingChange() {
        // Call this before each new turn, or gyration from an unfinished turn carries over.
        this.gyration = 0;
        this.speedLose = 0;
    }

    private double speedLoseGyration(double gyration) {
        if(speed < 3) return 0;
        double speedLose;
        double loseBySize;
        int size = shipData.getDisplacement();

        // In effect displacement 5501 and up scales by 2, above 86 by 1, and otherwise by 0.5; at
        // speed 3 or more, a displacement of 4000 after 100 degrees loses 2 * 1 = 2.
        if(size >= 18001 || shipData.getDisplacement() >= 5501) {
            loseBySize = 2;
        } else if(shipData.getDisplacement() > 1501 || shipData.getDisplacement() > 351 || shipData.getDisplacement() > 86) {
            loseBySize = 1;
        } else {
            loseBySize = 0.5;
        }

        if(gyration > 179) {
            speedLose = 4;
        } else if(gyration >= 135) {
            speedLose = 3;
        } else if(gyration >= 90) {
            speedLose = 2;
        } else if(gyration >= 45) {
            speedLose = 1;
        } else {
            speedLose = 0;
        }

        return speedLose * loseBySize;
    }

    @Override
    public Target getTarget() {
        // Ships report no target and never lock one.
        return null;
    }

    @Override
    public boolean lockingTarget() {
        return false;
    }

    /**
     * After capping, the speed set point drops to the new ceiling; from 90% of max the engine
     * stops, and at the cap the ship also sinks.
     */
    public void addDamage(int damage) {
        damagePts += damage;

        if (damagePts > shipData.getMaxDamagePts()) {
            damagePts = shipData.getMaxDamagePts();
        }

        int newMaxSpeed = this.calculDamageSpeed();

        if(this.getSpeedSetPoint() > newMaxSpeed) {
            this.setSpeedSetPoint(newMaxSpeed);
        }

        if(damagePts >= (int) Math.round(shipData.getMaxDamagePts() * 0.9)) {
            engine = false;
            deadInTheWater = true;
        }

        if(this.damagePts == shipData.getMaxDamagePts()) {
            sink = true;
        }
    }

    @Override
    public void setRemainingDepth(int remainingDepth) {
        // This setter never stores a positive depth.
        if(remainingDepth > 0) {
            remainingDepth = 0;
        }

        this.remainingDepth = remainingDepth;
    }
}
