/*
 * Weapon of category "ASW Weapon" that also stores a maximum range, which has no getter.
 */
package com.torvatra.harpoon.weapon;

public class AswWeapon extends Weapon {
    private double maxRange;

    public AswWeapon(String name, double maxRange) {
        super("ASW Weapon", name);
        this.maxRange = maxRange;
    }
}
