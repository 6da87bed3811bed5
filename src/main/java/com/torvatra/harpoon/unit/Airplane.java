package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.rule.Target;

public class Airplane extends Aircraft {
    private boolean reheat;

    public boolean isReheat() {
        return reheat;
    }

    public void setReheat(boolean reheat) {
        this.reheat = reheat;
    }

    public Airplane(Activity activity, AircraftData aircraftData, boolean fnFor) {
        super(activity, aircraftData, "Airplane", fnFor);
        reheat = aircraftData.isReheat();
    }

    /**
     * Up to 79, including throttle under 60, gives 0 and 80–99 gives 1. Anything else gives 2, or 3
     * with reheat.
     */
    public int calculThrottle() {
        int a = 0;
        if (throttle <= 79) a = 0;
        else if (throttle >= 80 && throttle <= 99) a = 1;
        else if (!reheat) a = 2;
        else a = 3;
        return a;
    }

    public double initSpeed() {
        //interpolation linéaire de la vitesse selon la poussée
        double r = 0;
        int a = calculAltitude();
        int b = calculThrottle();
        int c = throttle;

        // Interpolates column 2 to column 3 over 10 points from 100: throttle 105 lands halfway.
        if (b == 3) {//postcombustion
            double speed1 = aircraftData.getPerformance()[a][b - 1];
            double speed2 = aircraftData.getPerformance()[a][b ];
            double dif = (speed2 - speed1 ) / 10;
            double pourcent = (c - 100) ;
            r = speed1 + dif * pourcent;
        }
        else if (b == 2) {
            r = aircraftData.getPerformance()[a][b];

        }
        else if (b == 1) {
            // Throttle 90 lands halfway between columns 1 and 2. At 99 it reaches 19/20 of the
            // way, then 100 jumps to column 2.
            double speed1 = aircraftData.getPerformance()[a][b ];
            double speed2 = aircraftData.getPerformance()[a][b + 1];
            double dif = (speed2 - speed1 ) / 20;
            double pourcent = (c - 80) ;
            r = speed1 + dif * pourcent;
        }
        else {
            // Same scheme from 60 toward column 1. Under 60 it stays at column 0.
            double speed1 = aircraftData.getPerformance()[a][b ];
            double speed2 = aircraftData.getPerformance()[a][b + 1];
            double dif = (speed2 - speed1 ) / 20;
            double pourcent = Math.max(c - 60, 0) ;
            r = speed1 + dif * pourcent;
        }
        return r;
    }

    /**
     * Example: altitude 1000, limitPente 100, floor 300 gives a set point of 800. The result is
     * never below a.
     */
    public void computPente(int a, int limitPente){
        double dif = altitude - (limitPente * 2); //limite de vitesse d'ascension

        //on ne descend pas sous a
        setAltitudeSetPoint((int)(dif < a ? a : dif));

    }

    @Override
    public Target getTarget() {
        return null;
    }

    @Override
    public boolean lockingTarget() {
        return false;
    }
}
