/*
 * Records what one side knows about a detected unit: an identifier or unit reference, estimated
 * kinematics, posture, the detecting sensors and a short trail of timed positions. Numeric
 * estimates start at -1, so -1 marks a value not yet set, and the constructors differ only in
 * which of these they fill. computeDistance(Unit) and record(long) read the live unit, so they
 * need a contact built or set with a non-null unit. Contacts sort by distance through compareTo,
 * and clone gives a shallow copy.
 */
package harpoon.rule;

import harpoon.geo.Position;
import harpoon.sensor.Sensor;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Comparable is raw, so compareTo accepts any Object and casts it; comparing with a non-Contact
 * throws ClassCastException.
 */
public class Contact implements  Cloneable, Side,Comparable {
    protected int idUnit;
    protected String name;
    /**
     * The default "Unknow" equals Side.UNKNOWN, which this class inherits by implementing Side.
     */
    protected String posture ="Unknow";
    /**
     * -1 marks an unknown distance, and a contact still at -1 sorts ahead of every contact with a
     * real distance.
     */
    protected double distance = -1;
    protected double bearing = -1;
    protected double bearingOld = -1; // keep bearing for second passe
    protected double bearingPlus = -1 ; // Angle of type
    protected double bearingMinus = -1 ; // Angle of Name
    protected boolean size;
    protected double speed = -1;
    protected float heading = -1;
    protected double level = -1;
    /**
     * Stays 0 unless the sensor-and-unit constructor supplies a detection time.
     */
    protected long detectionTime=0;
    /**
     * Trail filled by record, holding at most three entries with the oldest first.
     */
    protected List<Position> positions;
    /**
     * Every constructor starts this list empty except the sensor-and-unit one, which seeds it with
     * the detecting sensor.
     */
    protected List<Sensor> sensors;
    protected GeoPoint apparentLocation; //Position accustique éventuelle
    protected boolean select; //contact sélectionné par le joueur car côté MASS
    protected int nextTime;
    protected int lostTime;
    
    protected boolean type; //false = Military, true= Comercial
    protected boolean identity; // false = none , true = Yes
    
    protected Unit unit;
    /**
     * Set only by the sensor-and-unit constructor or setSensor, so it need not match later entries
     * added to sensors.
     */
    protected Sensor sensor;

    /**
     * Both idUnit constructors leave unit null, so computeDistance(Unit) and record fail until
     * setUnit is called.
     */
    public Contact(int idUnit) {
        this.idUnit = idUnit;
        positions= new ArrayList<>();
        sensors = new ArrayList<>();
    }

    public Contact(int idUnit, String posture, String name, double distance, double bearing, double speed, float heading, double level, boolean type, boolean identity) {
        this.idUnit = idUnit;
        this.posture = posture;
        this.name = name;
        this.distance = distance;
        this.bearing = bearing;
        this.speed=speed;
        this.heading =heading;
        this.level=level;
        this.type=type;
        this.identity=identity;
        positions= new ArrayList<>();
        sensors = new ArrayList<>();
    }

    /**
     * Stores the sensor both as the primary sensor and as the first entry of sensors, and stamps
     * the detection time.
     */
    public Contact(Sensor sensor, Unit unit, long time) {
        this.unit = unit;
        detectionTime = time;
        this.sensor=sensor;
        positions= new ArrayList<>();
        sensors = new ArrayList<>();
        sensors.add(sensor);
    }

    public Contact(Unit unit) {
        this.unit = unit;
        detectionTime=0;
        positions= new ArrayList<>();
        sensors = new ArrayList<>();
    }

      public Contact(Unit unit,String posture) {
        this.unit = unit;
        this.posture=posture;
        positions= new ArrayList<>();
        sensors = new ArrayList<>();
    }
    
    public Contact(Unit unit, String posture, String name, double distance, double bearing, double speed, float heading, double level) {
        this.unit = unit;
        this.posture = posture;
        this.name = name;
        this.distance = distance;
        this.bearing = bearing;
        this.speed=speed;
        this.heading =heading;
        this.level=level;
        positions= new ArrayList<>();
        sensors = new ArrayList<>();
    }

    public int getIdUnit() {
        return idUnit;
    }

    public String getName() {
        return name;
    }

    public String getPosture() {
        return posture;
    }

    public double getDistance() {
        return distance;
    }

    public double getBearing() {
        return bearing;
    }

    public double getBearingOld() { // keep bearing for second passe
        return bearingOld;
    }
    
    public double getBearingPlus() { // Angle of type
        return bearingPlus;
    }

    public double getBearingMinus() { // Angle of Name
        return bearingMinus;
    }

    public double getSpeed() {
        return speed;
    }

    public float getHeading() {
        return heading;
    }

    public double getLevel() {
        return level;
    }

    public long getDetectionTime() {
        return detectionTime;
    }

    public boolean isType() {
        return type;
    }

    public boolean isIdentity() {
        return identity;
    }

    public Unit getUnit() {
        return unit;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public GeoPoint getApparentLocation() {
        return apparentLocation;
    }

    public boolean isSelect() {
        return select;
    }

    public int getNextTime() {
        return nextTime;
    }

    public int getLostTime() {
        return lostTime;
    }
    

    public List<Position> getPositions() {
        return positions;
    }

    public List<Sensor> getSensors() {
        return sensors;
    }

    
    
    public void setIdUnit(int idUnit) {
        this.idUnit = idUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosture(String posture) {
        this.posture = posture;
    }

   

    /**
     * Despite its name, this only stores the given value; no calculation takes place.
     */
    public void computeDistance(double distance) {
        this.distance=distance;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setBearingOld(double bearingOld) { // Keep bearing
        this.bearingOld = bearingOld;
    }
    
     public void setBearingPlus(double bearingPlus) { //KEEp Angle of type
        this.bearingPlus = bearingPlus;
    }

    public void setBearingMinus(double bearingMinus) { // Keep Angle of Name
        this.bearingMinus = bearingMinus;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public void setIdentity(boolean identity) {
        this.identity = identity;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }

    public void setApparentLocation(GeoPoint apparentLocation) {
        this.apparentLocation = apparentLocation;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setNextTime(int nextTime) {
        this.nextTime = nextTime;
    }

    public void setLostTime(int lostTime) {
        this.lostTime = lostTime;
    }
    
  
    
   /**
    * Measures from this contact's unit to targetUnit with distanceToAsDouble, then passes the
    * result through Util.meterToNautic; both units and their positions must be non-null.
    */
   public void computeDistance(Unit targetUnit) {
        this.distance = Util.meterToNautic(this.unit.getPosition().distanceToAsDouble(targetUnit.getPosition()));
    }

    // keeps only the last three recorded positions
    public void record(long time) {
        // Appends a new Position built from the unit's current position and level plus the time;
        // for example, a fourth call gives four entries, then the removal below drops index 0,
        // leaving the second to fourth records.
        positions.add(new Position(unit.getPosition(), unit.getLevel(),time));
        if (positions.size() > 3) {
            // Index 0 is the oldest entry because entries are always appended at the end.
            positions.remove(0);
        }
      
    }
   
     @Override
    public Contact clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the positions and sensors
        // lists, unit, sensor and apparentLocation with the original.
        return (Contact) super.clone();
    }
    
     // orders contacts by ascending distance
    @Override
    public int compareTo(Object o) {
        // Example: this at distance 5 and the other at 8 gives score 8 > score2 5, so -1 is
        // returned and this contact comes first.
        Contact target = (Contact) o;
        double score = target.getDistance();
        double score2 = getDistance();
        if (score > score2) {
            return -1;
        }
        // Equal distances, including two unknown -1 values, compare as 0.
        if (score == score2) {
            return 0;
        }
        return 1;
    } 
    
}
