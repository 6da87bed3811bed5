/*
 * Abstract flying Plateform that holds altitude, set points, home base, destination, a list of
 * AirOrdnance with a selected index, and a status. speedChange, headingChange and altitudeChange
 * each move a value one step toward its set point, with the step scaled by ti and by the first
 * manoeuvrability rating from AircraftData. The altitude band helpers map the current altitude to
 * a row of the performance table, which getSpeedMax and the subclasses' initSpeed read. onSensorIR
 * adds an infrared homing sensor for each IR- or command-guided missile in the selected ordnance.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.sensor.InfraredHoming;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

public abstract class Aircraft extends Plateform {
    protected String name = ""; //nom de l'avion
    protected int altitude;
    protected AircraftData aircraftData; //données de l'avion
    protected int payload = 0;
    protected int altitudeSetPoint; //consigne d'altitude
    private int status = 0;
    private int growlStreamId;
    private GeoPoint destination ; //point de destination
    private Unit airBase; //base de l'aéronef
    private boolean rtb;
    private int damageValue;
    private List<AirOrdnance> airOrdnances;
    /**
     * Index into airOrdnances that onSensorIR uses. It must stay within the list's bounds.
     */
    private int numAirOrdnance = 0;


    protected boolean dogfight = false;

    /**
     * Size and signature are read from aircraftData before it is stored, so it cannot be null.
     */
    public Aircraft(Activity activity, AircraftData aircraftData, String type, boolean fnFor){
        super(activity, type, aircraftData.getSize(), aircraftData.getSignature(), fnFor);
        this.aircraftData = aircraftData;
        airOrdnances = new ArrayList<>();
    }

    public Aircraft(Activity activity, Player player, AircraftData aircraftData, String type, boolean fnFor){
        super(activity, player, type, aircraftData.getSize(), aircraftData.getSignature(), fnFor);
        this.aircraftData = aircraftData;
        airOrdnances = new ArrayList<>();
    }

    public AircraftData getAircraftData() {
        return aircraftData;
    }

    public String getName() {
        return name;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getAltitudeSetPoint() {
        return altitudeSetPoint;
    }

    public int getPayload() {
        return payload;
    }

    public int getDamageValue() {
        return damageValue;
    }

    public boolean isRtb() {
        return rtb;
    }

    public Unit getAirBase() {
        return airBase;
    }

    public int getStatus() {
        return status;
    }

    public GeoPoint getDestination() {
        return destination;
    }

    public int getGrowlStreamId() {
        return growlStreamId;
    }

    public int getNumAirOrdnance() {
        return numAirOrdnance;
    }

    public List<AirOrdnance> getAirOrdnances() {
        return airOrdnances;
    }

    public boolean isDogfight() {
        return dogfight;
    }

    public void setAircraftData(AircraftData aircraftData) {
        this.aircraftData = aircraftData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setDamageValue(int damageValue) {
        this.damageValue = damageValue;
    }

    public void setAltitudeSetPoint(int altitudeSetPoint) {
        this.altitudeSetPoint = altitudeSetPoint;
    }

    public void setPayload(int payload) {
        this.payload = payload;
    }

    public void setRtb(boolean rtb) {
        this.rtb = rtb;
    }

    public void setAirBase(Unit airBase) {
        this.airBase = airBase;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDestination(GeoPoint destination) {
        this.destination = destination;
    }

    public void setGrowlStreamId(int growlStreamId) {
        this.growlStreamId = growlStreamId;
    }

    public void setNumAirOrdnance(int numAirOrdnance) {
        this.numAirOrdnance = numAirOrdnance;
    }

    public void setAirOrdnances(List<AirOrdnance> airOrdnances) {
        this.airOrdnances = airOrdnances;
    }

    public void setDogfight(boolean dogfight) {
        this.dogfight = dogfight;
    }

    @Override
    public void speedChange(int ti) {
        //réactivité en vitesse selon la manoeuvrabilité
        if (speedSetPoint > speed) {
            // The acceleration grows with the target speed and shrinks as ti grows. With rating 3,
            // set point 500 and ti 1: 30*500/100/15 = 10 per call.
            double acc =(aircraftData.getManRating()[0] * 10) * speedSetPoint/ 100 /( ti * 15);
            if (speed + acc > speedSetPoint) {
                speed = speedSetPoint; //pour ne pas dépasser
            }
            else {
                speed = speed + acc;
            }
        }
        else {
            // Deceleration uses twice the factor and is made negative. With rating 3, set point
            // 200 and ti 1: 60*200/100/15 gives -8. This branch also runs when speed already
            // equals the set point, and the clamp below then keeps it there.
            double dec = (aircraftData.getManRating()[0] * 20) * speedSetPoint/ 100 /( ti * 15 ) * (-1);
            if (speed + dec < speedSetPoint) {
                speed = speedSetPoint; //pour ne pas dépasser
            }
            else {
                speed = speed + dec;
            }
        }
    }


    @Override
    public void headingChange(int ti) {
        double headress = heading;
        double cons = headingSetPoint;
        double deltaAngleMax = 6;
        // Aircraft with a rating of 0.5 or less turn at half the rate.
        if (aircraftData.getManRating()[0] <= 0.5) deltaAngleMax = 3;

        double angle = deltaAngleMax * ti;
        double deltaAngle = headress - cons;
        double moduloDeltaAngle = Math.abs(deltaAngle);
        // The step is capped at the remaining difference, so the turn does not pass the set point.
        if (angle > moduloDeltaAngle) angle = moduloDeltaAngle;

        //sens du virage : le plus court vers la consigne
        double angleSigne = 1;
        // Heading 350 with set point 10 gives a delta of 340. That falls in neither range, so the
        // sign stays +1 and, with ti 1, the heading moves to 356 toward 360 rather than the long
        // way round.
        if ((deltaAngle >= 0 && deltaAngle <= 180) ||
                (deltaAngle <= -180 && deltaAngle >= -360)) {
            angleSigne = -1;
        }

        headress = headress + angle * angleSigne;
        // Util.normalizeAngle wraps the result after a step that crosses 0 or 360.
        headress = Util.normalizeAngle(headress);
        heading = (float)headress;
    }

    public void altitudeChange(int ti) {
        //la vitesse verticale dépend de la manoeuvrabilité de l'avion
        double diff;
        double alti = altitude;
        double alti2 = altitudeSetPoint;
        if (alti < alti2 ) {
            // Climb uses three rate tiers: ratings up to 0.5, below 2.5, and 2.5 or more. Each
            // rate is converted with Util.meterToFeet and multiplied by ti.
            diff =  Util.meterToFeet(ti * (aircraftData.getManRating()[0] <= 0.5 ?
                    5.166666666666667 :
                    aircraftData.getManRating()[0] < 2.5 ?
                            16.666666666666668 :
                            33.333333333333336));
            alti+= diff;
            // Clamps so the climb stops exactly at the set point.
            alti = alti > alti2 ?  alti2 : alti;
        }
        else if (alti > alti2) {
            // Descent rates are higher than the matching climb rates in each tier.
            diff =  Util.meterToFeet(ti * (aircraftData.getManRating()[0] <= 0.5 ?
                    7.5 :
                    aircraftData.getManRating()[0] < 2.5 ?
                            25.0 :
                            50.0));
            alti-= diff;
            alti = alti < alti2 ?  alti2 : alti;
        }
        // The cast drops any fraction, so a small step can be lost each call.
        altitude = (int)alti;
    }

    public String getAltitudeBand() { //renvoie le nom de la tranche d'altitude
        String altiBand;
        // Each band has inclusive bounds, so 5000 gives "Med". Negative altitudes match no band
        // and fall through to "Orbital".
        if (altitude >= 0 && altitude <= 30) altiBand = "VLow";
        else if (altitude >= 31 && altitude <= 100) altiBand = "NOE";
        else if (altitude >= 101 && altitude <= 2000) altiBand = "Low";
        else if (altitude >= 2001 && altitude <= 10500) altiBand = "Med";
        else if (altitude >= 10501 && altitude <= 13600) altiBand = "High";
        else if (altitude >= 13601 && altitude <= 20000) altiBand = "VHigh";
        else altiBand = "Orbital";

        return altiBand;
    }
    public String getAngel() {
        // Converts the altitude with Util.meterToFeet, divides by 1000 with integer division, and
        // formats it with the default locale.
        return String.format(Locale.getDefault(), "%d", Util.meterToFeet(altitude)/1000);
    }

    public int getSpeedMax() {
        int num = 0;
        int altitudeBand = 0;
        // Altitudes above 13600, and negative ones, both land in row 3. The performance table
        // therefore needs at least four rows.
        if (altitude >= 0 && altitude <= 2000) altitudeBand = 0;
        else if (altitude >= 2001 && altitude <= 10500) altitudeBand = 1;
        else if (altitude >= 10501 && altitude <= 13600) altitudeBand = 2;
        else altitudeBand = 3;
        int speedBand = 2;

        // Column 2 is the speed that the subclasses' calculThrottle assigns to band 2.
        num = aircraftData.getPerformance()[altitudeBand][speedBand];
        return num;
    }

    /**
     * Uses the same banding as getSpeedMax. Airplane and Helicopter call it to pick the
     * performance row in initSpeed.
     */
    public int calculAltitude() {//utilisé par initSpeed
        int a = 0;
        if (altitude >= 0 && altitude <= 2000) a = 0;
        else if (altitude >= 2001 && altitude <= 10500) a = 1;
        else if (altitude >= 10501 && altitude <= 13600) a = 2;
        else a = 3;
        return a;
    }

    public void onSensorIR() {
        Sensor sensorIR;
        // Throws if airOrdnances is empty or numAirOrdnance is out of range.
        List<Loadout> wl = getAirOrdnances().get(getNumAirOrdnance()).getLoadouts();
        for (Loadout loadout : wl) {
            if (loadout.getObject() instanceof MissileWeapon) {
                MissileWeapon weaponIR = (MissileWeapon) loadout.getObject();
                String guidWeaponIR = weaponIR.getGuidance();
                // Only these five guidance strings are kept, and every other missile is skipped. A
                // null guidance would throw here.
                if (!guidWeaponIR.equals("IRH") && !guidWeaponIR.equals("I/M/TIIRH") &&
                        !guidWeaponIR.equals("I/TIRH") && !guidWeaponIR.equals("I/M/TIRH") &&
                        !guidWeaponIR.equals("Cmd")) {
                    continue;
                }
                //résolution et angle selon la génération de l'autodirecteur
                int resolution = 4;
                int angle = 0;
                switch (weaponIR.getGeneration()) {
                    case 1: {
                        resolution = 2;
                        angle = 30;
                        break;
                    }
                    case 2: {
                        resolution = 4;
                        angle = 45;
                        break;
                    }
                    case 3: {
                        resolution = 8;
                        angle = 60;
                        break;
                    }
                    case 4: {
                        resolution = 12;
                        angle = 90;
                        break;
                    }
                    // Any other generation, such as 0 or 5, gets resolution 5 and angle 15.
                    default: {
                        resolution = 5;
                        angle = 15;
                        break;
                    }
                }

                // The new sensor is switched to state 1 before it is added.
                sensorIR = new InfraredHoming(resolution, 0, angle, weaponIR.getAspect());
                sensorIR.setState(1);
                // Every call appends new sensors and removes none added earlier.
                getSensors().add(sensorIR);
            }
        }
    }

    public boolean arrivalDestination(GeoPoint point) {
        // osmdroid measures this distance in metres, so arrival means being closer than 463
        // metres.
        return geoPoint.distanceToAsDouble(point) < 463.0;
    }

    @Override
    public void startHeadingChange() {

    }
}
