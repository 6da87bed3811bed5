/*
 * A helicopter Aircraft that never locks a target. initSpeed turns throttle into a speed by
 * reading the performance row for the current altitude band and interpolating between columns
 * according to the throttle band.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.rule.Target;

public class Helicopter extends Aircraft {
    public Helicopter(Activity activity, AircraftData aircraftData, boolean fnFor) {
        super(activity, aircraftData, "Helicopter", fnFor);
    }

    /**
     * Only 60 to 79 gives 0 and 80 to 99 gives 1. Everything else gives 2, so throttle 50 gives
     * band 2, the same as 100.
     */
    private int calculThrottle() {
        int a = 0;
        if (throttle >= 60 && throttle <= 79) a = 0;
        else if (throttle >= 80 && throttle <= 99) a = 1;
        else a = 2;
        return a;
    }

    public double initSpeed() {
        //interpolation linéaire de la vitesse selon la poussée
        double r = 0;
        int a = calculAltitude();
        int b = calculThrottle();
        int c = throttle;

        // Band 2 reads column 2 directly, with no interpolation.
        if (b == 2) {
            r = aircraftData.getPerformance()[a][b];

        }
        else if (b == 1) {
            // Interpolates from column 1 to column 2 over 20 points starting at 80, so throttle 90
            // lands halfway.
            double speed1 = aircraftData.getPerformance()[a][b ];
            double speed2 = aircraftData.getPerformance()[a][b + 1];
            double dif = (speed2 - speed1 ) / 20;
            double pourcent = (c - 80) ;
            r = speed1 + dif * pourcent;
        }
        else {
            // Interpolates from column 0 toward column 1 over 20 points starting at 60, so
            // throttle 70 lands halfway.
            double speed1 = aircraftData.getPerformance()[a][b ];
            double speed2 = aircraftData.getPerformance()[a][b + 1];
            double dif = (speed2 - speed1 ) / 20;
            double pourcent = (c - 60) ;
            r = speed1 + dif * pourcent;
        }
        return r;
    }

    @Override
    public boolean lockingTarget() {
        return false;
    }

    @Override
    public Target getTarget() {
        return null;
    }
}
