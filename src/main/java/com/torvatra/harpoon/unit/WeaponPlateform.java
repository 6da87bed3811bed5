/*
 * Abstract Plateform for weapons whose subclasses report through arrivalDestination whether they
 * have arrived; construction passes straight to Plateform, with no Player.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

public abstract class WeaponPlateform extends Plateform {

    public abstract boolean arrivalDestination();          // Arrivee a destination true = oui

    public WeaponPlateform(Activity activity, String type, String sizeClass, String signatureRadar, boolean visible) {
        super(activity, type, sizeClass, signatureRadar, visible);
    }
}
