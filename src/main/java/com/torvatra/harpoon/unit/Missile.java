/*
 * Models a launched missile as a weapon platform that a timer steps forward. On each tick,
 * headingChange, altitudeChange and speedChange move heading, altitude and speed toward their set
 * points, and the arrival and collision tests decide when the flight ends. A target is acquired
 * either by checking one given unit against the first sensor's range and arc, or by scanning the
 * current contacts for the enemy with the largest signature. The distance fields carry values from
 * one tick to the next, so arrivalDestination and testCollision3D can tell that the missile has
 * passed its destination or its target.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.sensor.AirborneRadar;
import com.torvatra.harpoon.sensor.InfraredHoming;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.Weapon;
import com.torvatra.harpoon.weapon.WeaponLine;
import com.torvatra.harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

public class Missile extends WeaponPlateform {
    /**
     * Last distance in metres to the platform passed to testCollision or testCollision3D.
     */
    private double distance;
    /**
     * Last distance in metres to the destination, refreshed by arrivalDestination.
     */
    private double distance2;
    /**
     * Previous distance stored by testCollision; it is set to maxRange after a hit.
     */
    private double distanceOld;
    /**
     * Previous distance to the destination. It starts at maxRange in metres, so the first call
     * cannot see the missile as moving away unless it is already farther than its full range.
     */
    private double distanceOld2;
    /**
     * Previous slant distance, which testCollision3D uses to notice the missile passing its
     * target; it starts at the same metre value as distanceOld2.
     */
    private double distanceOld3;
    private double ataRating;
    /**
     * While true, altitudeChange climbs or descends a fixed 10 metres per tick instead of using
     * the timerInterval rate.
     */
    private boolean launchPhase = false;
    private double speedMax;
    private String modeLaunch;
    private double maxRange;
    private double minRange;
    private boolean dataLink;
    private int altitude;
    private int altitudeSetPoint;
    private int altitudeMini;
    private int altitudeMaxi;
    private int nbrWayPoints;
    private int warhead;
    private int damagePts;
    private double surfHitChance;
    private GeoPoint destination;
    private WeaponLine weaponLine;
    private Weapon weapon;
    private Target target = null;

    public Missile(Activity context, String modeLaunch, String no, WeaponLine weaponLine, Weapon weapon,
                   double speed, int altitude, double speedMax , float heading,
                   double maxRange, double ataRating) {
        super(context, "Missile", "Small", "Small", true);
        // The missile starts at the launching unit's position. The altitude set point equals the
        // launch altitude, so it does not climb or dive until the set point changes, and
        // initSensor runs only after all fields are assigned.
        this.geoPoint = weaponLine.getUnit().getGeoPoint();
        this.no = no;
        this.modeLaunch = modeLaunch;
        this.weaponLine = weaponLine;
        this.weapon = weapon;
        this.speed = speed;
        this.altitude = altitude;
        this.speedMax = speedMax;
        this.heading = heading;
        this.maxRange = maxRange;
        this.ataRating = ataRating;
        this.engine = true;
        this.distanceOld = 0;
        // maxRange is in nautical miles and 1852 converts it to metres, e.g. 60 NM gives 111120 m.
        this.distanceOld2 = maxRange * 1852;
        this.distanceOld3 = distanceOld2;
        this.dataLink = true;
        this.altitudeSetPoint = altitude;
        initSensor();
    }

    public double getSpeedMax() {
        return speedMax;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getAltitudeSetPoint() {return altitudeSetPoint;}

    public int getAltitudeMini() {return altitudeMini;}

    public int getAltitudeMaxi() {
        return altitudeMaxi;
    }

    public double getMaxRange() {
        return maxRange;
    }

    public double getMinRange() {
        return minRange;
    }

    public int getNbrWayPoints() {
        return nbrWayPoints;
    }

    public int getWarhead() {
        return warhead;
    }

    public int getDamagePts() {
        return damagePts;
    }

    public double getSurfHitChance() {
        return surfHitChance;
    }

    public double getAtaRating() {
        return ataRating;
    }

    public WeaponLine getWeaponLine() {
        return weaponLine;
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public GeoPoint getDestination() {return destination;}

    public double getDistance() {
        return distance;
    }

    public double getDistance2() {
        return distance2;
    }

    public double getDistanceOld() {
        return distanceOld;
    }

    public double getDistanceOld2() {
        return distanceOld2;
    }

    public String getModeLaunch() {
        return modeLaunch;
    }

    public Target getTarget() {
        return target;
    }

    public boolean isDataLink() {
        return dataLink;
    }

    public boolean isLaunchPhase() { return launchPhase; }

    public void setSpeedMax(double speedMax) {
        this.speedMax = speedMax;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAltitudeSetPoint(int altitudeSetPoint) { this.altitudeSetPoint = altitudeSetPoint; }

    public void seAltitudeMini(int altitudeMini) { this.altitudeMini = altitudeMini; }

    public void seAltitudeMaxi(int altitudeMaxi) {
        this.altitudeMaxi = altitudeMaxi;
    }

    public void setMaxRange(double maxRange) {
        this.maxRange = maxRange;
    }

    public void setMinRange(double minRange) {
        this.minRange = minRange;
    }

    public void setWarhead(int warhead) {
        this.warhead = warhead;
    }

    public void setDamagePts(int damagePts) {
        this.damagePts = damagePts;
    }

    public void setSurfHitChance(double surfHitChance) {
        this.surfHitChance = surfHitChance;
    }

    public void setAtaRating(double ataRating) {
        this.ataRating = ataRating;
    }

    public void setNbrWayPoints(int nbrWayPoints) { this.nbrWayPoints = nbrWayPoints; }

    public void setDestination(GeoPoint destination) { this.destination = destination; }

    public void setModeLaunch(String modeLaunch) { this.modeLaunch = modeLaunch; }

    public void setWeaponLine(WeaponLine weaponLine) {this.weaponLine = weaponLine; }

    public void setWeapon(Weapon weapon) {this.weapon = weapon; }

    public void setDistance2(double distance2) { this.distance2 = distance2; }

    public void setDistanceOld2(double distanceOld2) {this.distanceOld2 = distanceOld2;}

    public void setTarget(Target target) { this.target = target; }

    public void setDataLink(boolean dataLink) {this.dataLink = dataLink; }

    public void setLaunchPhase(boolean launchPhase) { this.launchPhase = launchPhase; }

    public void startHeadingChange(){;}

    public void headingChange(int timerInterval) {
        double newHeading;
        // Turn rate in degrees per tick grows with the weapon's air-to-air rating: a rating of 2
        // and a timerInterval of 1 give 6 + 4 = 10 degrees.
        double maxTurn = (6 + (2 * ((MissileWeapon) weapon).getAtaRating())) * timerInterval / 1;
        double ecart = heading - headingSetPoint;
        // Clamp the step to the remaining difference so the heading cannot overshoot the set
        // point.
        maxTurn = maxTurn > Math.abs(ecart) ? Math.abs(ecart) : maxTurn;
        // A difference from 0 to 180, or from -180 to -360, puts the set point to the left, so the
        // heading decreases; otherwise it increases. For example, heading 30 with set point 10
        // gives 20 and turns left, while heading 350 with set point 10 gives 340 and turns right.
        if ((ecart >= 0 && ecart <= 180) || (ecart <= -180 && ecart >= -360))
            newHeading = heading - maxTurn;
        else newHeading = heading + maxTurn;
        newHeading = Util.normalizeAngle(newHeading);
        heading = (float) newHeading;
    }

    public void altitudeChange(int timerInterval){
        double newAltitude;
        double impactSpeedVertical = 10;
        if (altitude < altitudeSetPoint) {
            // The climb rate is 50 metres per tick times timerInterval and the descent rate is
            // 200/3, about 66.7 metres; both are converted to feet before being added to altitude,
            // and in launch phase both become 10 metres.
            newAltitude = altitude + Util.meterToFeet(launchPhase ? impactSpeedVertical : (50 * (double)timerInterval / 1));
            // Clamp so the climb stops exactly at the set point.
            newAltitude = newAltitude > altitudeSetPoint ? altitudeSetPoint : newAltitude;
        }
        else if (altitude > altitudeSetPoint) {
            newAltitude = altitude - Util.meterToFeet(launchPhase ? impactSpeedVertical : (200.0 / 3 * (double)timerInterval / 1));
            // Clamp so the descent stops exactly at the set point.
            newAltitude = newAltitude < altitudeSetPoint ? altitudeSetPoint : newAltitude;
        }
        else newAltitude = altitude;
        // The int cast drops any fractional feet.
        altitude = (int)newAltitude;
    }

    public void speedChange(int timerInterval){
        double newSpeed;
        // Only accelerates; a speed already at or above speedMax is left unchanged.
        if (speedMax > speed) {
            // The step equals speedMax * 0.04 / timerInterval, so speedMax 500 with an interval of
            // 1 adds 20 per tick, and a longer interval gives a smaller step.
            newSpeed = speedMax * 60 / 100 / (timerInterval * 15);
            newSpeed = newSpeed + speed > speedMax ? speedMax : newSpeed + speed;
            speed = newSpeed;
        }
    }

    /**
     * Flat distance check with a 250 m radius. After a hit distanceOld is reset to maxRange;
     * otherwise it keeps the latest distance.
     */
    public boolean testCollision(Plateform plateform) {
        distance = geoPoint.distanceToAsDouble(plateform.getGeoPoint());
        if (distance < 250) { // in metres
            distanceOld = maxRange;
            return true;
        }
        distanceOld = distance;
        return false;
    }

    /**
     * The other platform must be an Aircraft or a Missile, because any other type is cast to
     * Missile and throws ClassCastException.
     */
    public boolean testCollision3D(Plateform plateform) {
        double distance2D = geoPoint.distanceToAsDouble(plateform.getGeoPoint());
        int altitudePlateform;
        if (plateform instanceof Aircraft) { altitudePlateform = ((Aircraft) plateform).getAltitude(); }
        else { altitudePlateform = ((Missile) plateform).getAltitude(); }
        // Combines the ground distance with the altitude gap into a slant distance, e.g. 300 apart
        // with a gap of 400 gives 500.
        distance = Math.sqrt(Math.pow(distance2D, 2) + Math.pow((double)altitude - (double)altitudePlateform, 2));

        // Hit when close enough, or when a faster missile starts moving away after passing the target.
        if (distance < 100 || (distance > distanceOld3 && speed > plateform.getSpeed())) { // in metres
            distanceOld3 = maxRange;
            return true;
        }
        distanceOld3 = distance;
        return false;
    }

    /**
     * Requires destination to be set.
     */
    public boolean arrivalDestination() {
        distance2 = geoPoint.distanceToAsDouble(destination);
        // Folds the angle between heading and set point into 0..180: heading 10 and set point 350
        // give (10 - 350 + 360) % 360 = 20.
        double ecartHead = ((double) heading - headingSetPoint + 360) % 360;
        ecartHead = ecartHead > 180 ? 360 - ecartHead : ecartHead;
        // Arrives within 463 m, or when the distance starts growing while the heading is more than
        // 90 degrees off the set point, which means the destination is now behind.
        if( distance2 < 0.25 * 1852 || (distance2 > distanceOld2 && ecartHead > 90) ) { // 0.25 NM = 463 m
            distanceOld2 = distance2;
            return true;
        }
        // distanceOld2 is updated on both paths, so the next call compares against this tick.
        distanceOld2 = distance2;
        return false;
    }

    public boolean arrivalRange() {
        // traveled comes from the parent class; the test holds while it is at most a tenth of
        // maxRange, e.g. 6 for a maxRange of 60.
        if (traveled <= ( maxRange / 100 ) * 10) return true;
        return false;
    }

    /**
     * Needs a target already set by a locking method and a first sensor that is an AirborneRadar;
     * compares the distance to the target in nautical miles with that radar's rangeMax1.
     */
    public boolean arrivalRangeSensor() {
        // metres to nautical miles
        if( geoPoint.distanceToAsDouble(target.getUnit().getGeoPoint()) * 0.000539957 <= ((AirborneRadar)sensors.get(0)).getRangeMax1() ) {
            return true;
        }
        return false;
    }

    /**
     * Locks the given unit only when the weapon can engage its kind, it is not the launching
     * aircraft, it lies within the first sensor's detection range for that platform, and its
     * bearing falls inside that sensor's arc.
     */
    public boolean lockingTarget(Unit unit) {
        // Submarines count as surface targets only at depth 0.
        if( (((MissileWeapon) weapon).getSurfaceRange() > 0 && (unit instanceof Ship || (unit instanceof Submarine && ((Submarine)unit).getDepth() == 0))) ||
                (((MissileWeapon) weapon).getAirRange() > 0 && (unit instanceof Aircraft || unit instanceof Missile)) ) {
            if (unit instanceof Aircraft) {
                if( weaponLine.getUnit() == unit ) return false; // To not lock mother.
            }
            Sensor radar = sensors.get(0);
            if( getGeoPoint().distanceToAsDouble(unit.getGeoPoint()) * 0.000539957 <= radar.computRangeDetection((Plateform) unit) ) {
                double cap = getGeoPoint().bearingTo(unit.getGeoPoint());
                // The arc bounds are the heading plus the sensor's positioning offset, minus and
                // plus half the arc.
                double ecartGauche = Util.normalizeAngle(heading + radar.getDetectionArc().getPositioning() - radar.getDetectionArc().getArc() / 2);
                double ecartDroit = Util.normalizeAngle(heading + radar.getDetectionArc().getPositioning() + radar.getDetectionArc().getArc() / 2);
                // When the left bound is larger, the arc crosses north, so the bearing must be at
                // or above left or at or below right. For example, heading 0 and an arc of 60 give
                // 330 and 30, and a bearing of 10 passes. Equal bounds match nothing.
                if ((ecartGauche > ecartDroit && (cap >= ecartGauche || cap <= ecartDroit)) || (ecartDroit > ecartGauche && cap >= ecartGauche && cap <= ecartDroit)) {
                    target = new Target(unit, unit.getPlayer().getSide());
                    return true;
                }
            }
        }
        return false;
    }

    public boolean lockingTarget() { // locks the enemy contact with the largest signature
        if( contacts.size() == 0 ) { return false; }
        int maxRisk = 0, risk = 0;
        Unit unitTarget = null;
        String signature = "Steatly";
        for( Contact contact : contacts ) {
            Unit unit = contact.getUnit();
            // Only contacts whose player is a different object are scored.
            if( unit.getPlayer() != getPlayer() ) {
                signature = "";
                risk = 0;
                // Here a submarine counts as a surface target at any depth, unlike in
                // lockingTarget(Unit).
                if( ((MissileWeapon) weapon).getSurfaceRange() > 0 && (unit instanceof Ship || unit instanceof Submarine) ) {
                    signature = ((NavalPlateform) unit).getShipData().getSignatureRadar();
                }
                else if( ((MissileWeapon) weapon).getAirRange() > 0 ){
                    if (unit instanceof Aircraft) {
                        signature = ((Aircraft) unit).getAircraftData().getSignature();
                    }
                    else if (unit instanceof Missile) {
                        // A missile contact's weapon is cast to MissileWeapon to read its
                        // signature.
                        signature = ((MissileWeapon) (((Missile) unit).getWeapon())).getSignature();
                    }
                }
                // Signatures map to risks 1 to 6; an empty or unrecognised signature keeps risk 0,
                // so that contact is never chosen.
                switch (signature){
                    case "Steatly":
                        risk = 1;
                        break;
                    case "VSmall":
                        risk = 2;
                        break;
                    case "Small":
                        risk = 3;
                        break;
                    case "Medium":
                        risk = 4;
                        break;
                    case "Large":
                        risk = 5;
                        break;
                    case "VLarge":
                        risk = 6;
                        break;
                }
                // The strict comparison keeps the first contact when several share the highest
                // risk.
                if( maxRisk < risk ) {
                    maxRisk = risk;
                    unitTarget = unit;
                }
            }
        }
        if(unitTarget == null) return false;
        target = new Target(unitTarget, unitTarget.getPlayer().getSide());
        return true;
    }

    /**
     * Requires target to be non-null; units are matched by object identity.
     */
    public boolean deLocking(){ // true when the target is no longer among the contacts
        for (Contact contact : contacts) {
            if( contact.getUnit() == target.getUnit() ) return false;
        }
        return true;
    }

    /**
     * Always returns false.
     */
    public boolean calculDLZ() {
        return false;
    }

}
