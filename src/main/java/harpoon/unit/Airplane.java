/*
 * Fixed-wing aircraft with optional reheat. initSpeed interpolates a speed from a performance row
 * chosen by altitude and a column chosen by throttle. consumptionCalculation charges each moved
 * distance against range, weighted by load share, engine type, altitude and throttle, and shuts
 * the engine and its sound down when range runs out. computDescente only lowers the altitude set
 * point toward a target, leaving altitudeChange to fly it.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.data.AircraftData;
import harpoon.rule.Target;

public class Airplane extends Aircraft {
    private boolean reheat;

    public boolean isReheat() {
        return reheat;
    }

    public void setReheat(boolean reheat) {
        this.reheat = reheat;
    }

    public Airplane(Activity activity, AircraftData aircraftData) {
        super(activity, aircraftData, "Airplane");
        // Reheat starts from aircraftData and decides whether full throttle reads column 2 or 3.
        this.reheat = aircraftData.isReheat();
    }

    /**
     * Throttle up to 79, including below 60, gives column 0 and 80-99 gives column 1. Anything
     * else gives 2, or 3 with reheat.
     */
    public int calculThrottle() {
        int valretour;
        if (this.throttle <= 79)
            valretour = 0;
        else if (this.throttle >= 80 && this.throttle <= 99)
            valretour = 1;
        else if (reheat)
            valretour = 3;
        else
            valretour = 2;
        return valretour;
    }

    public double initSpeed() {
        int posalt;
        int postro;
        double firstSpeed;
        double rat;
        double speedStep;
        posalt = calculAltitude();
        postro = calculThrottle();
        // With reheat, throttle 100 gives column 2's value and each point above 100 adds a tenth
        // of the gap to column 3. Without reheat, column 2 is flat.
        if (postro == 3) {
            firstSpeed = 100;
            speedStep = (aircraftData.getPerformance()[posalt][postro] - aircraftData.getPerformance()[posalt][postro - 1]) / 10.0;
            rat = aircraftData.getPerformance()[posalt][postro - 1];
        } else {
            if (postro == 2) {
                rat = aircraftData.getPerformance()[posalt][postro];
                speedStep = 0;
                firstSpeed = 0;
            } else {
                // Below full throttle, speed climbs over 20 throttle points from the column's
                // value toward the next column. For example, throttle 90 lands halfway between
                // columns 1 and 2. Throttle under 60 is held at column 0's value by the Math.max.
                if (postro == 1) {
                    firstSpeed = 80;
                    speedStep = (aircraftData.getPerformance()[posalt][postro + 1] - aircraftData.getPerformance()[posalt][postro]) / 20.0;
                    rat = aircraftData.getPerformance()[posalt][postro];
                } else {
                    firstSpeed = 60;
                    speedStep = (aircraftData.getPerformance()[posalt][postro + 1] - aircraftData.getPerformance()[posalt][postro]) / 20.0;
                    rat = aircraftData.getPerformance()[posalt][postro];
                }
            }
        }
        return rat + speedStep * Math.max(throttle - firstSpeed, 0);
    }

    public void consumptionCalculation(double distance) {
        double range;
        int i, j;
        // Load is payloadLessFuel as a percentage of maxPayload: 16 to 60 gives index 1, 61 to 100
        // gives 2, and anything else gives 0.
        double load = ((double) (payloadLessFuel * 100) / getAircraftData().getMaxPayload());
        if (load >= 16 && load <= 60)
            j = 1;
        else if (load >= 61 && load <= 100)
            j = 2;
        else
            j = 0;
        String sub = aircraftData.getEngineType();
        if (sub.equals("Turboprop") || sub.equals("Piston"))
            i = 1;
        else if (sub.equals("Turboshaft"))
            i = 2;
        else
            i = 0;
        int k;
        if (altitude >= 2001 && altitude <= 10500)
            k = 1;
        else if (altitude >= 10501)
            k = 2;
        else
            k = 0;
        // The row is the engine index times the load index, so a zero in either factor reads row
        // 0. For example, a Turboprop (1) at 70 percent load (2) and altitude 5000 (column 1)
        // reads 0.4.
        double run = performanceEffets[i * j][k];
        // Reassigns i as the enduranceModifier row; an engine type outside the five keeps i at 0
        // from the first mapping.
        switch (sub) {
            case "Turbojet":
                i = 0;
                break;
            case "Turbofan":
                i = 1;
                break;
            case "Turboprop":
                i = 2;
                break;
            case "Turboshaft":
                i = 3;
                break;
            case "Piston":
                i = 4;
                break;
        }

        if (throttle > 99)
            k = 1;
        else if (!reheat)
            k = 0;
        else
            k = 2;
        // The larger of the two factors multiplies the distance. Continuing the example at
        // throttle 80 without reheat, enduranceModifier[2][0] is 1.0, so range drops by the full
        // distance.
        run = Math.max(enduranceModifier[i][k], run);
        range = run * distance;
        this.range = this.range - range;
        // Clearing engine stops Aircraft.move from charging more fuel; the sound stream is stopped
        // and its id reset to 0.
        if (this.range <= 0) {
            this.engine = false;
            mainActivity.getSoundManager().stopEngine(engineStreamId);
            engineStreamId = 0;
        }
    }

    public void computDescente(Unit obj, int timeCompression) {
        int targetElevation = obj.getElevation();
        if (obj instanceof NavalPlateform) {
            // Ships add 20 to the floor, so the aircraft levels off above the deck rather than at
            // sea level.
            targetElevation = obj.getElevation() + 20;
        }
        // For example, altitude 500 at compression 3 sets 494. The set point never drops below the
        // target's floor.
        double newAlt = altitude - (2 * timeCompression);
        setAltitudeSetPoint((int) (newAlt < targetElevation ? targetElevation : newAlt));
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
