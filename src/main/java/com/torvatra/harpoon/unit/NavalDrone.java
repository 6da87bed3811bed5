/*
 * Declares a naval platform that passes its constructor arguments straight to NavalPlateform and
 * overrides the targeting, damage and movement hooks to do nothing: it never locks or holds a
 * target, reports zero damage speed and zero initial speed, and ignores heading changes and
 * damage.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.rule.Target;

public class NavalDrone extends NavalPlateform {

    public NavalDrone(Activity context, String type, String nationality, String code, String modelCode, boolean player) {
        super(context, type, nationality, code, modelCode, player);
    }

    @Override
    public boolean lockingTarget() {
        return false;
    }

    @Override
    public Target getTarget() {
        return null;
    }

    @Override
    public int calculDamageSpeed() {
        return 0;
    }

    @Override
    public void startHeadingChange() {

    }

    @Override
    public void headingChange(int timerInterval) {

    }

    @Override
    public void updateDamagePts(int damage) {

    }

    @Override
    public double initSpeed() {
        return 0;
    }

}
