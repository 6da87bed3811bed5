/*
 * Abstract base for a naval unit that tracks damage points, fire and flooding totals, sinking,
 * dead-in-the-water and grounding flags, launchers and a list of damage entries. move advances the
 * position along the heading and adds the distance covered to traveled. speedChange steps speed
 * toward a throttle setpoint capped by the subclass's calculDamageSpeed. The two computCriticalHit
 * overloads turn each hit point into a d20 row of criticalHitTypes, pick a column from the target
 * and weapon kind, and append Fire, Flooding or Installation entries to damages. addDamage
 * accumulates points and raises the dead-in-the-water and sink flags.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.damage.Damage;
import harpoon.damage.DamageType;
import harpoon.damage.Fire;
import harpoon.damage.Flooding;
import harpoon.damage.Installation;
import harpoon.damage.Item;
import harpoon.data.ShipData;
import harpoon.rule.Player;
import harpoon.rule.Rules;
import harpoon.sensor.Sensor;
import harpoon.weapon.Burst;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Tube;
import harpoon.weapon.Weapon;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public abstract class NavalPlateform extends Plateform {


    /**
     * Accumulated damage; addDamage clamps it to shipData's maximum, stops the engine from 90% of
     * that maximum and marks the ship sunk at exactly the maximum.
     */
    protected int damagePts;
    /**
     * Sum of the flooding percentages added by critical hits, each 2, 4 or 6; nothing in this
     * class lowers it.
     */
    protected int totalFlooding;
    /**
     * Sum of the fire percentages added by critical hits, each 2, 4 or 6; nothing in this class
     * lowers it.
     */
    protected int totalFire;
    protected boolean sink; // Ship is sink
    protected boolean deadInTheWater;
    protected boolean stranding; // grounded

    protected int maxSurfSpeed; // Maximum speed on surface
    protected int remainingDepth; // remaining depth for submarine

    protected int oldStatus;

    protected GeoPoint destination;
    /**
     * Last distance in meters from position to destination, stored by arrivalDestination.
     */
    protected double distance2;

    protected List<Installation> installations;
    protected List<Launcher> launchers;
    /**
     * Entries are appended by both computCriticalHit overloads; findInstallation scans this list
     * so that each Item-type installation damage is added only once.
     */
    protected List<Damage> damages; // Fire, flooding and installation damages

    protected ShipData shipData; // static data on plateform

    protected String name;
    /**
     * The year branch of computCriticalHit parses the last four characters of this value as an
     * integer, so for military Ships reaching that branch it must end in four digits.
     */
    protected String commissionned = "?";
    protected int status = 0;
    /**
     * Subtracted from the damage-limited setpoint in speedChange, only when positive.
     */
    protected double speedLose;

    // Critical hit type by d20 roll (row) and target category (column)
    private final int[][] criticalHitTypes = {{1, 1, 1, 1, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 10, 1, 1, 1, 1},
            {1, 1, 2, 1, 10, 1, 1, 2, 2}, {1, 1, 2, 1, 10, 2, 1, 4, 4}, {1, 2, 2, 2, 10, 2, 2, 4, 4},
            {1, 2, 3, 2, 9, 3, 2, 3, 12}, {2, 2, 3, 3, 9, 4, 2, 13, 12}, {2, 3, 3, 4, 9, 4, 2, 13, 13},
            {2, 3, 4, 4, 9, 4, 2, 13, 13}, {3, 4, 4, 4, 2, 4, 2, 13, 13}, {4, 4, 4, 1, 3, 5, 2, 13, 13},
            {4, 4, 4, 1, 4, 5, 4, 13, 13}, {5, 5, 4, 5, 4, 5, 1, 5, 5}, {5, 5, 5, 5, 5, 5, 1, 5, 5},
            {5, 5, 5, 5, 5, 5, 1, 5, 5}, {6, 6, 5, 5, 6, 5, 1, 6, 5}, {6, 6, 6, 6, 6, 6, 1, 6, 6},
            {6, 6, 6, 6, 6, 6, 1, 6, 6}, {7, 7, 6, 6, 7, 7, 10, 1, 6}, {8, 8, 7, 7, 8, 8, 7, 8, 7}};

    /**
     * Both constructors create empty launcher and damage lists but leave installations and
     * shipData unset, so setShipData must be called before the speed, damage or critical hit
     * methods run.
     */
    public NavalPlateform(Activity activity, Player player, String type, String sizeClass, String signatureRadar, String name) {
        super(activity, player, type, sizeClass, signatureRadar);
        this.name = name;
        launchers = new ArrayList<Launcher>();
        damages = new ArrayList<Damage>();
    }

    public NavalPlateform(Activity activity, String type, String sizeClass, String signatureRadar, String name) {
        super(activity, type, sizeClass, signatureRadar);
        this.name = name;
        launchers = new ArrayList<Launcher>();
        damages = new ArrayList<Damage>();
    }

    public String getName() {
        return name;
    }

    public String getCommissionned() {
        return commissionned;
    }

    public int getDamagePts() {
        return damagePts;
    }

    public int getTotalFlooding() {
        return totalFlooding;
    }

    public int getTotalFire() {
        return totalFire;
    }


    public double getSpeedLose() {
        return speedLose;
    }

    public int getMaxSurfSpeed() {
        return maxSurfSpeed;
    }

    public int getRemainingDepth() {
        return remainingDepth;
    }

    public boolean isSink() {
        return sink;
    }

    public boolean isDeadInTheWater() {
        return deadInTheWater;
    }

    public boolean isStranding() {
        return stranding;
    }

    public ShipData getShipData() {
        return shipData;
    }

    public int getStatus() {
        return status;
    }

    public int getOldStatus() {
        return oldStatus;
    }

    public GeoPoint getDestination() {
        return destination;
    }

    public double getDistance2() {
        return distance2;
    }

    /**
     * Returns the list itself, so callers that add or remove launchers change this unit directly;
     * computCriticalHit picks launchers from it by index.
     */
    public List<Launcher> getLaunchers() {
        return launchers;
    }


    /**
     * Returns the live list that computCriticalHit appends to, not a copy.
     */
    public List<Damage> getDamages() {
        return damages;
    }

    public void setName(String sc) {
        name = sc;
    }

    @Override
    public void setNo(String no) {
        this.no = no;
    }

    public void setCommissionned(String commissionned) {
        this.commissionned = commissionned;
    }

    public void setDamagePts(int dommage) {
        damagePts = dommage;
    }

    public void setTotalFlooding(int flooding) {
       totalFlooding = flooding;
    }

    public void setTotalFire(int fire) {
        totalFire = fire;
    }

    public void setSpeedLose(double sl) {
        speedLose = sl;
    }

    public void setMaxSurfSpeed(int maxSurfSpeed) {
        this.maxSurfSpeed = maxSurfSpeed;
    }

    public void setRemainingDepth(int remainingDepth) {
        this.remainingDepth = remainingDepth;
    }

    public void setSink(boolean sink) {
        this.sink = sink;
    }

    public void setDeadInTheWater(boolean deadInTheWater) {
        this.deadInTheWater = deadInTheWater;
    }

    public void setShipData(ShipData shipData) {
        this.shipData = shipData;
    }

    public void setDestination(GeoPoint destination) {
        this.destination = destination;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOldStatus(int oldStatus) {
        this.oldStatus = oldStatus;
    }

   public void setDistance2(double distance2) {
        this.distance2 = distance2;
    }

    public void setStranding(boolean stranding) {
        this.stranding = stranding;
    }

    /**
     * Replaces the list outright; computCriticalHit indexes into whatever list is set here.
     */
    public void setLaunchers(List<Launcher> launchers) {
        this.launchers = launchers;
    }

    /**
     * Replaces the list that computCriticalHit appends to and findInstallation searches.
     */
    public void setDamages(List<Damage> damages) {
        this.damages = damages;
    }

    @Override
    public void move(int tc) {
        GeoPoint oldp = position;
        // The time passed to Util.move is tc times 0.0001388888888888889, halved, which equals tc
        // / 14400; for tc = 30 that is about 0.00208.
        GeoPoint newp = Util.move(position, speed, heading, (tc * 0.0001388888888888889) / 2.);
        // Distance between old and new positions is in meters from osmdroid and is converted to
        // nautical units before being added to traveled; the old point is kept so this is measured
        // before position is replaced.
        traveled += Util.meterToNautic(oldp.distanceToAsDouble(newp));
        position = newp;
    }

    @Override
    public void speedChange(int tc) {
        double deltaSpeed;
        double realSpeed = speed;

        // The damage-limited top speed is both the base of the setpoint and, below, the reference
        // for the 75% threshold between acceleration columns.
        double damageSpeed = calculDamageSpeed();
        // Setpoint is a throttle percentage of the damage-limited speed, e.g. throttle 50 with
        // damageSpeed 30 gives 15, and a speedLose of 2 then lowers it to 13.
        double setSpeed = throttle / 100.0 * damageSpeed;

        // Row of Rules.speedChangeTable; columns 0 and 1 are acceleration steps and column 2 is
        // used when slowing down.
        int sizeClass = Rules.sizeClassForMove(this);

        if (this.getSpeedLose() > 0) {
            setSpeed -= getSpeedLose();
        }
            // Slowing down: the column 2 step is added to the current speed, and once the result
            // would drop below the setpoint the speed snaps to the setpoint instead of passing it.
            if (setSpeed < realSpeed) {
                deltaSpeed = Rules.speedChangeTable[sizeClass][2] * tc / 30;
                if (realSpeed + deltaSpeed < setSpeed) {
                    speed = setSpeed;
                } else {
                    realSpeed += deltaSpeed;
                    speed = realSpeed;
                }
            } else {
                // Above 75% of the damage-limited speed the step comes from column 1, otherwise
                // from column 0. Both snap to setSpeed instead of overshooting. Each step is
                // multiplied by tc / 30, so a larger tc gives a larger step per call.
                if (realSpeed > damageSpeed * 0.75) {
                    deltaSpeed = Rules.speedChangeTable[sizeClass][1] * tc / 30;
                    if (realSpeed + deltaSpeed > setSpeed) {
                        speed = setSpeed;
                    } else {
                        realSpeed += deltaSpeed;
                        speed = realSpeed;
                    }
                } else {
                    deltaSpeed = Rules.speedChangeTable[sizeClass][0] * tc / 30;
                    if (realSpeed + deltaSpeed > setSpeed) {
                        speed = setSpeed;
                    } else {
                        realSpeed += deltaSpeed;
                        speed = realSpeed;
                    }
                }
            }
    }

    /**
     * Applies the critical hits of a weapon hit and returns a log of what was damaged, or an empty
     * string if nothing new was hit. A negative hp returns only a sinking or destroyed message and
     * changes nothing; hp of 0 skips the per-point loop, so only the missile fire or torpedo
     * flooding effect below can apply.
     */
    public String computCriticalHit(WeaponPlateform wp, int hp) {

        String log = "";
        int target = 0;
        if (hp < 0) {
            // The message depends only on whether damagePts has reached the maximum, so addDamage
            // must have run first for "sinking" to appear.
            if (damagePts == shipData.getMaxDamagePts())
                return "The ship is sinking !!! ";
            return "The ship is destroyed !!! ";
        }

        Weapon w = wp.getWeapon();

        // A missile always starts one fire and a torpedo always starts one flooding before the
        // per-point rolls: a roll of 1 to 5 gives 2, 6 to 8 gives 4, and any other value gives 6.
        if (w instanceof MissileWeapon) {
            int effect = Util.roll(10);
            int valFire;
            if (effect >= 1 && effect <= 5)
                valFire = 2;
            else if (effect >= 6 && effect <= 8)
                valFire = 4;
            else
                valFire = 6;
            totalFire += valFire;
            Fire tf = new Fire(activity, this, wp.getPlayer(), valFire);
            getDamages().add(tf);
            log += "Fire " + valFire + "%, ";
        } else if (w instanceof TorpedoWeapon) {
            int effect = Util.roll(10);
            int valFlooding;
            if (effect >= 1 && effect <= 5)
                valFlooding = 2;
            else if (effect >= 6 && effect <= 8)
                valFlooding = 4;
            else
                valFlooding = 6;
            totalFlooding += valFlooding;
            Flooding tf = new Flooding(activity, this, wp.getPlayer(), valFlooding);
            getDamages().add(tf);
            log += "Flooding " + valFlooding + "%, ";
        }
        for (int i = 0; i < hp; i++) {
            // ran indexes the 20 rows of criticalHitTypes directly, so Util.roll(20) must stay
            // within 0 to 19.
            int ran = Util.roll(20);
            // column of the critical hit table, by target kind and weapon
            if (!isMilitary() && getShipData().getDisplacement() > 86)
                target = 8;
            else if (isMilitary() && !getShipData().getShipType().equals("AO")) {
                // The first matching test wins, so a gun hit on a military ship always uses column
                // 6 whatever its type.
                if (w instanceof GunWeapon)
                    target = 6;
                else if (this instanceof Submarine)
                    target = 5;
                else if (isAirplaneShip())
                    target = 4;
                else if (isMilitary() && getShipData().getDisplacement() > 86)
                    target = 3;
                else if (this instanceof Ship && w instanceof MissileWeapon)
                    target = 2;
                else if (this instanceof Ship) {
                    // For the year branch, a value of 1956 or more gives column 6 and below 1955
                    // gives column 0; exactly 1955 leaves target at its previous value, 0 on the
                    // first pass or the column of the last hit point.
                    int donnePage = Integer.valueOf(getCommissionned().substring(getCommissionned().length() - 4));
                    if (donnePage >= 1956)
                        target = 6;
                    else if (donnePage < 1955)
                        target = 0;
                }
            } else
                target = 7;
            // Worked lookup: ran 6 with target 7 reads criticalHitTypes[6][7] = 13, the cargo
            // case; row 0 is all 1, so a roll of 0 always hits a launcher.
            switch (criticalHitTypes[ran][target]) {
                case 1: {
                    // The rolled value is used as a list index, so the launcher list must be
                    // non-empty and Util.roll must return below its size.
                    int empl = Util.roll(getLaunchers().size());
                    Launcher launcher1 = getLaunchers().get(empl);
                    // A Ship loses a whole launcher; other platforms lose one tube when the
                    // launcher has more than two tubes, otherwise the whole launcher. The
                    // "Critical Hit" status check means a repeat hit on the same launcher or tube
                    // adds no damage and no log text.
                    if (this instanceof Ship) {
                        if (!launcher1.getMasterStatus().equals("Critical Hit")) {
                            launcher1.setPower(false);
                            launcher1.setMasterStatus("Critical Hit");
                            Installation inst=new Installation(launcher1, this);
                            damages.add(inst);
                            log += "Launcher " + launcher1.getNameLauncher() + " " + empl + ", ";
                        }
                    } else if (launcher1.getTubes().size() > 2) {
                        int emplTube = Util.roll(launcher1.getTubes().size());
                        Tube t1 = launcher1.getTubes().get(emplTube);
                        if (!t1.getStatus().equals("Critical Hit")) {
                            t1.setStatus("Critical Hit");
                            Installation inst=new Installation(t1, this);
                            damages.add(inst);
                            log += "Launcher " + launcher1.getNameLauncher() + " Tube " + t1.getNum() + " " + emplTube + ", ";
                        }
                    } else {
                        if (!launcher1.getMasterStatus().equals("Critical Hit")) {
                            launcher1.setPower(false);
                            launcher1.setMasterStatus("Critical Hit");
                            Installation inst=new Installation(launcher1, this);
                            damages.add(inst);
                            log += "Launcher " + launcher1.getNameLauncher() + " " + empl + ", ";
                        }
                    }
                    break;
                }
                case 2: {
                    // Sensor chosen by index from Plateform's list; the list must be non-empty,
                    // and a sensor already at "Critical Hit" is left unchanged.
                    int empl = Util.roll(getSensors().size());
                    Sensor sens = getSensors().get(empl);
                    if (!sens.getStatus().equals("Critical Hit")) {
                        sens.setState(0);
                        sens.setStatus("Critical Hit");
                        Installation inst=new Installation(sens, this);
                        damages.add(inst);
                        log += "Sensor " + sens.getName() + " damaged " + empl + ", ";
                    }
                    break;
                }
                case 3: {
                    if (!findInstallation(3)) {
                        Installation inst=new Installation(new Item("CIC"), this);
                        damages.add(inst);
                        log += " CIC " + ran + ", ";
                    }
                    break;
                }
                case 4: {
                    // findInstallation(4) looks for an Item of type DamageType.TYPES[3], the same
                    // index used to build it here, so a second roll of this result adds nothing;
                    // cases 7 to 13 follow the same n and n-1 pairing.
                    if (!findInstallation(4)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[3]), this);
                        damages.add(inst);
                        log += " Engineering " + ran + ", ";
                    }
                    break;
                }
                case 5:
                    // Flooding and fire results have no duplicate check: each roll adds a new
                    // entry and raises the running total, credited to the attacking weapon's
                    // player.
                    int effect = Util.roll(10);
                    int valFlooding;
                    if (effect >= 1 && effect <= 5)
                        valFlooding = 2;
                    else if (effect >= 6 && effect <= 8)
                        valFlooding = 4;
                    else
                        valFlooding = 6;
                    totalFlooding += valFlooding;
                    Flooding tf = new Flooding(activity, this, wp.getPlayer(), valFlooding);
                    damages.add(tf);
                    log += " Flooding : " + valFlooding + "%, ";
                    break;
                case 6:
                    effect = Util.roll(10);
                    int valFire;
                    if (effect >= 1 && effect <= 5)
                        valFire = 2;
                    else if (effect >= 6 && effect <= 8)
                        valFire = 4;
                    else
                        valFire = 6;
                    totalFire += valFire;
                    Fire fire = new Fire(activity, this, wp.getPlayer(), valFire);
                    damages.add(fire);
                    log += "Fire : " + valFire + "%, ";
                    break;
                case 7: {
                    if (!findInstallation(7)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[6]), this);
                        damages.add(inst);
                        log += " Bridge " + ran + ", ";
                    }
                    break;
                }
                case 8: {
                    if (!findInstallation(8)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[7]), this);
                        damages.add(inst);
                        log += " Rudder " + ran + ", ";
                    }
                    break;
                }
                case 9: {
                    if (!findInstallation(9)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[8]), this);
                        damages.add(inst);
                        log += " Hangar damaged " + ran + ", ";
                    }
                    break;
                }
                case 10: {
                    if (!findInstallation(10)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[9]), this);
                        damages.add(inst);
                        log += " Flight Deck " + ran + ", ";
                    }
                    break;
                }
                case 12: {
                    if (!findInstallation(12)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[11]), this);
                        damages.add(inst);
                        log += "Personnel , ";
                    }
                    break;
                }
                case 13: {
                    if (!findInstallation(13)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[12]), this);
                        damages.add(inst);
                        log += " Cargo damaged " + ran + ", ";
                    }
                    break;
                }
            }
        }
        // Log parts are joined with trailing ", " and no trimming.
        return log;
    }

    /**
     * Gun burst variant of computCriticalHit with the same table, target rules and damage cases,
     * but no initial missile or torpedo effect. The weapon comes from the burst's weapon line cast
     * to GunWeapon, so any other object type throws ClassCastException. Fire and flooding are
     * credited to the player of the burst's unit.
     */
    public String computCriticalHit(Burst burst, int hp) {

        String log = "";
        int target = 0;
        if (hp < 0) {
            if (damagePts == shipData.getMaxDamagePts())
                 return "The ship is sinking !!! ";
            return "The ship is destroyed !!! ";
        }
        GunWeapon gunWeapon =(GunWeapon)burst.getWeaponLine().getObject();
        for (int i = 0; i < hp; i++) {
            int ran = Util.roll(20);
            // column of the critical hit table, by target kind and weapon
            if (!isMilitary() && getShipData().getDisplacement() > 86)
                target = 8;
            else if (isMilitary() && !getShipData().getShipType().equals("AO")) {
                // For a non-null weapon this test is true, so every military target other than
                // "AO" uses column 6 here.
                if (gunWeapon instanceof GunWeapon)
                    target = 6;
                else if (this instanceof Submarine)
                    target = 5;
                else if (isAirplaneShip())
                    target = 4;
                else if (isMilitary() && getShipData().getDisplacement() > 86)
                    target = 3;
                else if (this instanceof Ship && (Object) gunWeapon instanceof MissileWeapon)
                    target = 2;
                else if (this instanceof Ship) {
                    int donnePage = Integer.valueOf(getCommissionned().substring(getCommissionned().length() - 4));
                    if (donnePage >= 1956)
                        target = 6;
                    else if (donnePage < 1955)
                        target = 0;
                }
            } else
                target = 7;
            // Same lookup as the other overload: ran selects the row and target the column of
            // criticalHitTypes.
            switch (criticalHitTypes[ran][target]) {
                case 1: {
                    int empl = Util.roll(getLaunchers().size());
                    Launcher launcher1 = getLaunchers().get(empl);
                    if (this instanceof Ship) {
                        if (!launcher1.getMasterStatus().equals("Critical Hit")) {
                            launcher1.setPower(false);
                            launcher1.setMasterStatus("Critical Hit");
                            Installation inst=new Installation(launcher1, this);
                            damages.add(inst);
                            log += "Launcher " + launcher1.getNameLauncher() + " " + empl + ", ";
                        }
                    } else if (launcher1.getTubes().size() > 2) {
                        int emplTube = Util.roll(launcher1.getTubes().size());
                        Tube t1 = launcher1.getTubes().get(emplTube);
                        if (!t1.getStatus().equals("Critical Hit")) {
                            t1.setStatus("Critical Hit");
                            Installation inst=new Installation(t1, this);
                            damages.add(inst);
                            log += "Launcher " + launcher1.getNameLauncher() + " Tube " + t1.getNum() + " " + emplTube + ", ";
                        }
                    } else {
                        if (!launcher1.getMasterStatus().equals("Critical Hit")) {
                            launcher1.setPower(false);
                            launcher1.setMasterStatus("Critical Hit");
                            Installation inst=new Installation(launcher1, this);
                            damages.add(inst);
                            log += "Launcher " + launcher1.getNameLauncher() + " " + empl + ", ";
                        }
                    }
                    break;
                }
                case 2: {
                    int empl = Util.roll(getSensors().size());
                    Sensor sens = getSensors().get(empl);
                    if (!sens.getStatus().equals("Critical Hit")) {
                        sens.setState(0);
                        sens.setStatus("Critical Hit");
                        Installation inst=new Installation(sens, this);
                        damages.add(inst);
                        log += "Sensor " + sens.getName() + " damaged " + empl + ", ";
                    }
                    break;
                }
                case 3: {
                    if (!findInstallation(3)) {
                        Installation inst=new Installation(new Item("CIC"), this);
                        damages.add(inst);
                        log += " CIC " + ran + ", ";
                    }
                    break;
                }
                case 4: {
                    if (!findInstallation(4)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[3]), this);
                        damages.add(inst);
                        log += " Engineering " + ran + ", ";
                    }
                    break;
                }
                case 5:
                    int effect = Util.roll(10);
                    int valFlooding;
                    if (effect >= 1 && effect <= 5)
                        valFlooding = 2;
                    else if (effect >= 6 && effect <= 8)
                        valFlooding = 4;
                    else
                        valFlooding = 6;
                    totalFlooding += valFlooding;
                    // Unlike the weapon overload, the attacker credited here is the burst's unit's
                    // player.
                    Flooding tf = new Flooding(activity,this, burst.getUnit().getPlayer(), valFlooding);
                    damages.add(tf);
                    log += " Flooding : " + valFlooding + "%, ";
                    break;
                case 6:
                    effect = Util.roll(10);
                    int valFire;
                    if (effect >= 1 && effect <= 5)
                        valFire = 2;
                    else if (effect >= 6 && effect <= 8)
                        valFire = 4;
                    else
                        valFire = 6;
                    totalFire += valFire;
                    Fire fire = new Fire(activity,this, burst.getUnit().getPlayer(), valFire);
                    damages.add(fire);
                    log += "Fire : " + valFire + "%, ";
                    break;
                case 7: {
                    if (!findInstallation(7)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[6]), this);
                        damages.add(inst);
                        log += " Bridge " + ran + ", ";
                    }
                    break;
                }
                case 8: {
                    if (!findInstallation(8)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[7]), this);
                        damages.add(inst);
                        log += " Rudder " + ran + ", ";
                    }
                    break;
                }
                case 9: {
                    if (!findInstallation(9)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[8]), this);
                        damages.add(inst);
                        log += " Hangar damaged " + ran + ", ";
                    }
                    break;
                }
                case 10: {
                    if (!findInstallation(10)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[9]), this);
                        damages.add(inst);
                        log += " Flight Deck " + ran + ", ";
                    }
                    break;
                }
                case 12: {
                    if (!findInstallation(12)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[11]), this);
                        damages.add(inst);
                        log += "Personnel , ";
                    }
                    break;
                }
                case 13: {
                    if (!findInstallation(13)) {
                        Installation inst=new Installation(new Item(DamageType.TYPES[12]), this);
                        damages.add(inst);
                        log += " Cargo damaged " + ran + ", ";
                    }
                    break;
                }
            }
        }
        return log;
    }

    /**
     * Returns true if damages already holds an Installation whose object is an Item of type
     * DamageType.TYPES[i - 1]; i is the 1-based critical hit case number, and launcher, tube or
     * sensor installations are never matched.
     */
    private boolean findInstallation(int i) {
        for(Damage d:damages){
            if(d instanceof Installation) {
                Installation inst = (Installation) d;
                if(inst.getObject() instanceof Item && ((Item)inst.getObject()).getType().equals(DamageType.TYPES[i-1]))
                        return true;
            }
        }
        return false;
    }

    public abstract void updateDamagePts(int dmg);

    /**
     * Damage-limited top speed; speedChange scales the throttle against it and addDamage uses it
     * to cap the speed setpoint.
     */
    public abstract int calculDamageSpeed();

    public abstract double initSpeed();

    @Override
    public boolean isLostTimeContact(int timeEvent) {
        // Contact counts as lost once timeEvent reaches 599.
        return timeEvent >= 599;
    }

    public boolean isAirplaneShip() {
        // Ship type codes treated as aircraft carriers; a true result selects column 4 of the
        // critical hit table.
        return getShipData().getShipType().equals("CVN") ||
                getShipData().getShipType().equals("CV") ||
                getShipData().getShipType().equals("CVH") ||
                getShipData().getShipType().equals("LHD");
    }

    public boolean arrivalDestination() { // check if is arrive to destination
        // destination must be set before calling; the distance is in meters and is kept in
        // distance2 for getDistance2.
        distance2 = position.distanceToAsDouble(destination);
        return distance2 < 50.;
    }

    public void addDamage(int dp) {
        // The speed cap is taken before damagePts changes, so it reflects the state before this
        // hit.
        int dmgSpeed =calculDamageSpeed();
        damagePts += dp;
        // Clamping to the maximum is what lets the equality test below detect sinking; a negative
        // dp lowers damagePts with no lower bound.
        if(damagePts>shipData.getMaxDamagePts())
            damagePts=shipData.getMaxDamagePts();
        if(super.getSpeedSetPoint()>dmgSpeed)
                super.setSpeedSetPoint(dmgSpeed);
        // Threshold is 90% of the maximum, rounded: a maximum of 40 gives 36, and 15 gives 13.5
        // rounded to 14.
        if(damagePts>=(int)Math.round(shipData.getMaxDamagePts()*0.9)){
            engine=false;
            deadInTheWater=true;
        }
        if(damagePts==shipData.getMaxDamagePts()){
            sink=true;
        }
    }

    /**
     * Maps displacement to a size index where bigger ships get smaller numbers: 18001 or more
     * gives 0, 6000 gives 1, 400 gives 3 and 20 or less gives 6.
     */
    public int sizeInIndex() {
        int displ = getShipData().getDisplacement();
        if (displ >= 18001)
            return 0;
        if (displ >= 5501)
            return 1;
        if (displ >= 1501)
            return 2;
        if (displ >= 351)
            return 3;
        if (displ >= 101)
            return 4;
        if (displ >= 21)
            return 5;
        return 6;
    }
}
