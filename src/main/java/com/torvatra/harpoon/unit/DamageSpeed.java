/*
 * A pair of damage points and speed, set in the constructor and changeable through the setters.
 */
package com.torvatra.harpoon.unit;

public class DamageSpeed{
    private int damPts;
    private int speed;

    public int getDamPts() {
        return damPts;
    }

    public int getSpeed() {
        return speed;
    }

    public void setDamPts(int damPts) {
        this.damPts = damPts;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public DamageSpeed(int damPts, int speed) {
        this.damPts = damPts;
        this.speed = speed;
    }
}
