/*
 * An Aircraft whose type string is supplied by the caller. It never locks a target and always
 * returns a null target.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.rule.Target;

public class Drone extends Aircraft {

    public Drone(Activity activity, AircraftData aircraftData, String type, boolean fnFor) {
        super(activity, aircraftData, type, fnFor);
    }

    @Override
    public boolean lockingTarget() {
        boolean r;
        r = false;
        return r;
    }

    @Override
    public Target getTarget() {
        return null;
    }
}
