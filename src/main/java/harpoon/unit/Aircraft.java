/*
 * Models an aircraft's flight state on top of Plateform. Each tick, move advances the position
 * from speed and heading and, while the engine runs, charges the distance to the subclass's
 * consumptionCalculation. Meanwhile speedChange, headingChange and altitudeChange step the current
 * values toward their set points. The airOrdnances entry at index numAirOrdnance drives range,
 * payload and infrared sensor setup, so that entry must exist before calculRange, calculPayLoad or
 * onSensorIR is called. Altitude also picks the performance rows and the band strings that the
 * radar and visual detection tests read.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.data.AircraftData;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.sensor.InfraredHoming;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

public abstract class Aircraft extends Plateform implements Aerial {

    protected int altitude;
    protected int altitudeSetPoint;
    /**
     * Remaining range, lowered by Airplane.consumptionCalculation on each move; once it reaches
     * zero or below, the engine is switched off.
     */
    protected double range;
    protected double rangeInitial;
    protected double bingoValue;
    protected int payload = 0;
    /**
     * Payload without drop tanks, rebuilt by calculPayLoad; Airplane turns it into a load
     * percentage to pick a consumption row.
     */
    protected int payloadLessFuel = 0;
    protected String name = "";
    protected AircraftData aircraftData;
    protected boolean dogfight = false;
    private int status = 0;
    private boolean rtb;
    private boolean bingo;
    private Unit runway;
    private int idRunway;
    private GeoPoint destination;
    private int growlStreamId;
    private int numAirOrdnance = 0;
    private int damageValue;
    /**
     * Ordnance options for this aircraft; only the entry at numAirOrdnance is read by the range,
     * payload and IR sensor methods.
     */
    private List<AirOrdnance> airOrdnances;
    /**
     * Read by Airplane.consumptionCalculation as [engine type index times load index][altitude
     * column 0 to 2].
     */
    protected double[][] performanceEffets = new double[][]{{0.5, 0.6, 1.0},
            {0.4, 0.5, 0.8},
            {0.3, 0.4, 0.6},
            {0.8, 0.9, 1.0},
            {0.7, 0.8, 0.9},
            {0.6, 0.7, 0.8},
            {1.0, 0.9, 0},
            {0.9, 0.8, 0},
            {0.8, 0.7, 0}};
    /**
     * Read by Airplane.consumptionCalculation as [engine type 0 to 4, in the order Turbojet,
     * Turbofan, Turboprop, Turboshaft, Piston][throttle and reheat column 0 to 2].
     */
    protected double[][] enduranceModifier = new double[][]{{1.0, 3.5, 12.0},
            {1.0, 4.0, 24.0},
            {1.0, 1.5, 0},
            {1.0, 1.5, 0},
            {1.0, 1.5, 0}};
    /**
     * Handed to every InfraredHoming sensor that onSensorIR creates.
     */
    private final Meterology meterology = mainActivity.getMeterology();

    /**
     * Both constructors take size and signature from aircraftData and differ only in passing an
     * owner. The ordnance list starts empty, so the list lookups in calculRange and calculPayLoad
     * throw until an entry exists at numAirOrdnance.
     */
    public Aircraft(Activity activity, AircraftData aircraftData, String type) {
        super(activity, type, aircraftData.getSize(), aircraftData.getSignature());
        this.aircraftData = aircraftData;
        this.airOrdnances = new ArrayList<>();
    }

    public Aircraft(Activity activity, Player owner, AircraftData aircraftData, String type) {
        super(activity, owner, type, aircraftData.getSize(), aircraftData.getSignature());
        this.aircraftData = aircraftData;
        this.airOrdnances = new ArrayList<>();
    }

    //region Getter and Setter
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

    public int getPayloadLessFuel() {
        return payloadLessFuel;
    }

    public double getBingoValue() {
        return bingoValue;
    }

    public double getRange() {
        return range;
    }

    public double getRangeInitial() {
        return rangeInitial;
    }

    public int getDamageValue() {
        return damageValue;
    }

    public boolean isRtb() {
        return rtb;
    }

    public boolean isBingo() {
        return bingo;
    }

    public int getIdRunway() {
        return idRunway;
    }

    public Unit getRunway() {
        return runway;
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

    public boolean isDogfight() {
        return dogfight;
    }

    public List<AirOrdnance> getAirOrdnances() {
        return airOrdnances;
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

    public void setPayloadLessFuel(int payloadLessFuel) {
        this.payloadLessFuel = payloadLessFuel;
    }

    public void setBingoValue(double bingoValue) {
        this.bingoValue = bingoValue;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public void setRangeInitial(double rangeInitial) {
        this.rangeInitial = rangeInitial;
    }

    public void setRtb(boolean rtb) {
        this.rtb = rtb;
    }

    public void setBingo(boolean bingo) {
        this.bingo = bingo;
    }

    public void setIdRunway(int idRunway) {
        this.idRunway = idRunway;
    }

    public void setRunway(Unit runway) {
        this.runway = runway;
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

    public void setDogfight(boolean dogfight) {
        this.dogfight = dogfight;
    }

    public void setAirOrdnances(List<AirOrdnance> airOrdnances) {
        this.airOrdnances = airOrdnances;
    }
    //endregion

    //region Methode
    public void move(int timeCompression) {
        GeoPoint nouvelle_position = Util.move(position, speed, heading, timeCompression * (0.5 / 3600) / 2);
        // The distance is measured before the position is overwritten and is converted from
        // osmdroid's meters with Util.meterToNautic. It is then added to traveled and, only while
        // the engine is on, charged as fuel.
        double distance = Util.meterToNautic(position.distanceToAsDouble(nouvelle_position));
        traveled += distance;
        position = nouvelle_position;
        //engine
        if (engine)
            consumptionCalculation(distance);
    }

    public void calculRange() {
        List<Loadout> loadout;
        // Range is cruise range plus each drop tank's capacity times its mount count. For example,
        // cruise 500 with two tanks of capacity 100 gives 700, stored in both range and
        // rangeInitial.
        loadout = airOrdnances.get(numAirOrdnance).getLoadouts();
        double myRange = aircraftData.getCruiseRange();
        for (Loadout value : loadout) {
            if (value.getObject() instanceof DropTank) {
                myRange = myRange + ((DropTank) value.getObject()).getCapacity() * value.getNbrMount();
            }
        }
        range = myRange;
        rangeInitial = myRange;
    }

    /**
     * Adds the drop tanks to the given base, but updates only rangeInitial and leaves the current
     * range untouched.
     */
    public void calculRange(double myRange) {
        List<Loadout> loadout;
        loadout = airOrdnances.get(numAirOrdnance).getLoadouts();
        for (Loadout value : loadout) {
            if (value.getObject() instanceof DropTank) {
                myRange = myRange + ((DropTank) value.getObject()).getCapacity() * value.getNbrMount();
            }
        }
        rangeInitial = myRange;
    }

    public void calculPayLoad() {
        List<Loadout> loadout;
        loadout = airOrdnances.get(numAirOrdnance).getLoadouts();
        // Both totals are zeroed first, so repeated calls recompute the totals rather than
        // accumulate them.
        this.payload = 0;
        this.payloadLessFuel = 0;
        for (Loadout value : loadout) {
            if (value.getObject() instanceof DropTank) {
                payload = (int) (payload + ((DropTank) value.getObject()).getHang() * value.getNbrMount());
            } else if (!(value.getObject() instanceof GunWeapon)) {
                payload = (int) (this.payload + ((MissileWeapon) value.getObject()).getHang() * value.getCurrentNumber());
                payloadLessFuel = (int) (payloadLessFuel + ((MissileWeapon) value.getObject()).getHang() * value.getCurrentNumber());
            }
        }
    }

    /**
     * Both branches clamp at the set point, so speed never overshoots. When speed already equals
     * the set point, the else branch runs and simply reassigns the set point.
     */
    public void speedChange(int timeCompression) {
        if (speedSetPoint > speed) {
            // Acceleration per call is 10 x manRating x setpoint / 100 x timeCompression / 15.
            // For example, rating 1, setpoint 450 and compression 1 give 3. Deceleration below
            // uses twice that, scaled by the maximum speed instead of the setpoint.
            double value = ((10 * aircraftData.getManRating()[0]) * speedSetPoint)
                    / 100 * timeCompression / 15;
            if (speed + value > speedSetPoint) {
                speed = speedSetPoint;
            } else
                speed = speed + value;
        } else {
            double value = ((20 * aircraftData.getManRating()[0]) * getSpeedMax())
                    / 100 * timeCompression / 15 * (-1);
            if (speed + value < speedSetPoint) {
                speed = speedSetPoint;
            } else
                speed = speed + value;
        }
    }

    public void headingChange(int timeCompression) {
        // Works on local copies, which shadow the fields, and writes the heading back once after
        // normalizing.
        double heading = this.heading, headingSetPoint = this.headingSetPoint;
        // The turn rate is 3 degrees per compression step, doubled above manRating 0.5, and is
        // capped by the shorter arc to the set point.
        double ratingValue = 3 * timeCompression;
        if (aircraftData.getManRating()[0] > 0.5)
            ratingValue = 6 * timeCompression;
        int sign = -1;
        // The step is the smaller of the turn rate and Util.compareAngle's result. Its sign is
        // negative when the difference lies in 0 to 180 or in -360 to -180. For example, heading
        // 10 toward 350 gives a difference of -340, so at rating 0.4 and compression 1 the heading
        // moves down by 3 to 7, provided compareAngle returns at least 3.
        double difference = (heading - headingSetPoint);
        double headingInc = Util.compareAngle(heading, this.headingSetPoint);
        heading += (ratingValue > headingInc ? headingInc : ratingValue) *
                (((difference >= 0 && difference <= 180) ||
                        (difference <= -180 && difference >= -360)) ?
                        sign : 1);
        this.heading = (float) Util.normalizeAngle(heading);
    }

    public void altitudeChange(int timeCompression) {
        double newAltitude;
        double myMeter = 0;
        double newAltitudeSetPoint = this.altitudeSetPoint, altitude = this.altitude;
        // Climb and descent rates rise in three manRating tiers (up to 0.5, above 0.5, from 2.5),
        // and descent is faster than climb in each tier. The step is scaled by compression,
        // converted with Util.meterToFeet and clamped at the set point.
        if (altitude < newAltitudeSetPoint) {
            myMeter = 5.166666666666667;
            if (aircraftData.getManRating()[0] > 0.5)
                myMeter = 16.666666666666668;
            if (aircraftData.getManRating()[0] >= 2.5)
                myMeter = 33.333333333333336;
            newAltitude = altitude + Util.meterToFeet(timeCompression * myMeter);
            altitude = newAltitude > newAltitudeSetPoint ? newAltitudeSetPoint : newAltitude;
        } else if (altitude > newAltitudeSetPoint) {
            myMeter = 7.5;
            if (aircraftData.getManRating()[0] > 0.5)
                myMeter = 25;
            if (aircraftData.getManRating()[0] >= 2.5)
                myMeter = 50;
            newAltitude = altitude - Util.meterToFeet(timeCompression * myMeter);
            altitude = newAltitude < newAltitudeSetPoint ? newAltitudeSetPoint : newAltitude;
        }
        // The int cast drops any fractional part of each step, on every call.
        this.altitude = (int) altitude;
    }

    /**
     * Over positive elevation only the two lowest bands are tested, so every other altitude
     * reaches the final return. Over zero elevation the bands run up to 30000, and anything above
     * that, or negative, returns RHigh.
     */
    public String getAltitudeBand() {
        if (elevation > 0) {
            if (altitude <= 30) return "VLow";
            else if (altitude <= 100) return "NOE";
        } else {
            if (altitude >= 0 && altitude <= 100) return "VLow";
            else if (altitude >= 101 && altitude <= 2000) return "Low";
            else if (altitude >= 2001 && altitude <= 7500) return "Med";
            else if (altitude >= 7501 && altitude <= 15500) return "High";
            else if (altitude >= 15501 && altitude <= 30000) return "VHigh";
        }
        return "RHigh";
    }

    public String getAltitudeBand(int alt) {
        if (elevation > 0) {
            if (alt <= 30) return "VLow";
            else if (alt <= 100) return "NOE";
        } else {
            if (alt >= 0 && alt <= 100) return "VLow";
            else if (alt >= 101 && alt <= 2000) return "Low";
            else if (alt >= 2001 && alt <= 7500) return "Med";
            else if (alt >= 7501 && alt <= 15500) return "High";
            else if (alt >= 15501 && alt <= 30000) return "VHigh";
        }
        return "RHigh";
    }

    /**
     * VLow and NOE both match 0 to 100 regardless of elevation, and RHigh matches only above
     * 30000. An unrecognised band string returns false.
     */
    public boolean whichAltitudeBand(String Band) {
        if (Band.equals("VLow") || Band.equals("NOE")) {
            if (this.altitude >= 0 && this.altitude <= 100)
                return true;
        }
        if (Band.equals("Low")) {
            if (this.altitude >= 101 && this.altitude <= 2000)
                return true;
        }
        if (Band.equals("Med")) {
            if (this.altitude >= 2001 && this.altitude <= 7500)
                return true;
        }
        if (Band.equals("High")) {
            if (this.altitude >= 7501 && this.altitude <= 15500)
                return true;
        }
        if (Band.equals("VHigh")) {
            if (this.altitude >= 15501 && this.altitude <= 30000)
                return true;
        }
        return Band.equals("RHigh") && this.altitude > 30000;
    }

    @Override
    public boolean nbrAltitudeBand(Unit unit) {
        unit.getLevel();
        return false;
    }

    @Override
    public int provideLevel() {
        return altitude;
    }

    /**
     * Both observation tests delegate to the inherited computAltitude with the current altitude.
     */
    @Override
    public int observedTest() {
        return computAltitude(altitude);
    }

    @Override
    public int detectedTest() {

        return computAltitude(altitude);
    }

    public abstract void consumptionCalculation(double distance);

    public abstract void computDescente(Unit obj, int timeCompression);

    /**
     * The row comes from Util.roll(11) plus 1 and the column from gen, in the inherited
     * combatSystemReaction table.
     */
    @Override
    public int timeNextDetection(int gen) {
        int roll = Util.roll(11) + 1;
        return combatSystemReaction[roll][gen];
    }

    public int rangeSignatureRadar() {
        // Overwrites the inherited signature field from aircraftData before mapping it; any
        // unlisted signature gives 0.
        signature = this.getAircraftData().getSignature();
        return switch (signature) {
            case "VSmall" -> 3;
            case "Small" -> 2;
            case "Medium" -> 1;
            case "Stealthy" -> 4;
            default -> 0;
        };
    }

    public String getAngel() {
        return String.format(Locale.getDefault(), "%d", Util.meterToFeet(altitude) / 1000);
    }

    /**
     * The altitude brackets here (up to 2000, 10500, 13600) differ from calculAltitude's.
     * Altitudes outside them, including negative ones, take row 3, and column 2 is always read.
     * speedChange also scales its deceleration by this value.
     */
    public int getSpeedMax() {
        int half;
        if (altitude >= 0 && altitude <= 2000)
            half = 0;
        else if (altitude >= 2001 && altitude <= 10500)
            half = 1;
        else if (altitude >= 10501 && altitude <= 13600)
            half = 2;
        else
            half = 3;
        return aircraftData.getPerformance()[half][2];
    }

    /**
     * Row index 0 to 4 used by Airplane.initSpeed; negative altitudes fall through to 4.
     */
    public int calculAltitude() {
        if (this.altitude >= 0 && this.altitude <= 2000)
            return 0;
        else if (this.altitude >= 2001 && this.altitude <= 7500)
            return 1;
        else if (this.altitude >= 7501 && this.altitude <= 15500)
            return 2;
        else if (this.altitude >= 15501 && this.altitude <= 30000)
            return 3;
        else
            return 4;
    }

    /**
     * Each missile in the active loadout with one of the listed guidance strings gets its own
     * InfraredHoming sensor, with range and beam width set by generation. Unknown generations get
     * 5 and 15. Repeated calls add further sensors, and none are removed.
     */
    public void onSensorIR() {
        int range = 0, beamWidth = 0;
        for (Loadout loadout : getAirOrdnances().get(getNumAirOrdnance()).getLoadouts()) {
            if (loadout.getObject() instanceof MissileWeapon missileWeapon) {
                String guidance = missileWeapon.getGuidance();
                if (guidance.equals("IRH") || guidance.equals("I/M/TIIRH") || guidance.equals("I/TIRH") || guidance.equals("I/M/TIRH") || guidance.equals("Cmd")) {
                    switch (missileWeapon.getGeneration()) {
                        case 1 -> {
                            range = 2;
                            beamWidth = 30;
                        }
                        case 2 -> {
                            range = 4;
                            beamWidth = 45;
                        }
                        case 3 -> {
                            range = 8;
                            beamWidth = 60;
                        }
                        case 4 -> {
                            range = 12;
                            beamWidth = 90;
                        }
                        default -> {
                            range = 5;
                            beamWidth = 15;
                        }
                    }
                    Sensor sensorIr = new InfraredHoming(this, meterology, range, 0, beamWidth, missileWeapon.getAspect(), 0, "");
                    sensorIr.setState(1);
                    getSensors().add(sensorIr);
                }
            }
        }
    }

    public boolean arrivalDestination(GeoPoint newWaypoint) {
        // osmdroid's distanceToAsDouble gives meters, so arrival means being within 463 meters of
        // the waypoint.
        double myDistance = this.position.distanceToAsDouble(newWaypoint);
        return myDistance < 463;
    }

    public int getElevationAirBase() {
        int elevation = 0;
        // instanceof is false for a null runway, so with no runway, or one that is not an AirBase,
        // the result is 0.
        if (runway instanceof AirBase) {
            elevation = runway.getElevation();
        }
        return elevation;
    }

    @Override
    public int getLevel() {
        return altitude;
    }

    @Override
    public int getLevelSetPoint() {
        return altitudeSetPoint;
    }

    @Override
    public void startHeadingChange() {
    }

    @Override
    public boolean isLostTimeContact(int timeLost) {
        return timeLost >= 59;
    }

    /**
     * Missile-mounted, IA and LD/SD radars return true at once without setting the contact's next
     * time. Other radars pick a column: airborne AS radars by generation, everything else by the
     * ship's combat system, which requires the radar unit to be a NavalPlateform, since it is
     * cast.
     */
    @Override
    public boolean radarDetection(GameLoop gameLoop, Contact contact, Sensor radar) {
        if (radar.getUnit() instanceof Missile || radar.getFunction().startsWith("IA") || radar.getFunction().startsWith("LD/SD"))
            return true;
        int index = 4, result;
        if ((radar.getUnit() instanceof Aircraft || radar.getUnit() instanceof Missile) &&
                (radar.getFunction().startsWith("AS"))) {
            int gen = radar.getGen();
            index = switch (gen) {
                case 1 -> 0;
                case 2, 3 -> 1;
                case 4, 5, 6 -> 2;
                // Generations above 6 map to column 0, and zero or negative ones map to column 1.
                default -> gen > 6 ? 0 : 1;
            };
        } else {
            index = switch (((NavalPlateform) radar.getUnit()).getShipData().getCbtSys()) {
                case "Gen 1 Manual" -> 0;
                case "Gen 2 Manual", "Gen 3 Semi-Automatic" -> 1;
                case "Gen 4 Semi-Automatic" -> 2;
                case "Gen 5 Automatic" -> 3;
                case "Gen 6 Automatic" -> 4;
                default -> 0;
            };
        }
        int resolved = Util.roll(6) + 1;
        int resolved2 = Util.roll(6) + 1;
        // The row is the sum of two dice rolls minus 2; for example, rolls of 3 and 4 read row 5.
        // Negative table values are floored at 0, and the next detection time is the result times
        // 30. Every path returns true.
        result = combatSystemReaction[resolved + resolved2 - 2][index];
        if (result < 0)
            result = 0;
        contact.setNextTime(result * 30);
        return true;
    }

    @Override
    public boolean irDetection(GameLoop gameLoop, Contact contact, Sensor serach) {
        return false;
    }

    @Override
    public boolean laserDetection(GameLoop gameLoop, Contact contact, Sensor serach) {
        return false;
    }

    @Override
    public boolean madDetection(GameLoop gameLoop, Contact contact, Sensor serach) {
        return false;
    }

    @Override
    public boolean sonarDetection(GameLoop gameLoop, Contact contact, Sensor serach) {
        return false;
    }

    @Override
    public boolean esmDetection(GameLoop gameLoop, Contact contact, Sensor serach) {
        return false;
    }

    @Override
    public boolean visualDetection(GameLoop gameLoop, Contact contact, Visual search) {
        double distance = 0;
        int n = 0;
        if (search.getUnit() instanceof NavalPlateform) {
            // The detection distance comes from the searcher's type and stays 0 for other unit
            // types.
            distance = search.surfaceToAirDetection(this);
        } else if (search.getUnit() instanceof Aircraft) {
            distance = search.airToAirDetection(this);
        }
        int altitudeResolved = Util.roll(100);
        for (n = 0; n <= search.getVisualDetectionChance().length - 1; n++) {
            // Picks the first row whose column 0 is at least the distance, so the table needs a
            // row covering that distance.
            if ((search.getVisualDetectionChance()[n][0] >= distance)) {
                break;
            }
        }
        // A d100 roll picks the column: up to 10 gives 0, up to 25 gives 1, up to 50 gives 2, up
        // to 75 gives 3, and otherwise 4. For example, a roll of 30 reads column 2, and detection
        // succeeds if the contact is no farther than that value.
        int col = altitudeResolved <= 10 ? 0 : altitudeResolved <= 25 ? 1 : altitudeResolved <= 50 ? 2 : altitudeResolved <= 75 ? 3 : 4;
        double maxDistance = search.getVisualDetectionChance()[n][col];
        if (contact.getDistance() <= maxDistance)
            return true;
        return false;
    }
//endregion
}
