package harpoon.rule;

import harpoon.gfx.Shell;
import harpoon.unit.Aircraft;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.weapon.Burst;
import harpoon.weapon.FiringArc;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Weapon;
import harpoon.weapon.WeaponLine;
import harpoon.zutil.Util;

import java.util.Arrays;
import java.util.List;

/**
 * Rules of the game. Ranges are in nautical miles, hit chances in percent against Util.roll(100).
 */
public class Rules {

    // Speed change in knots per 30 s by NavalPlateform.sizeInIndex (row): accelerating below 75 %
    // of the damage speed, above 75 %, decelerating.
    public static final double[][] speedChangeTable = {{1, 0.5, -2}, {2, 1, -3}, {3, 1.5, -4}, {4, 2, -5},
            {5, 2.5, -6}, {6, 3, -8}, {8, 4, -10}};

    public static int sizeClassForMove(NavalPlateform naval) {
        return naval.sizeInIndex();
    }

    // Lookout row of Visual: 0 from 18001 t, 1 from 5501 t, 2 below.
    public static int sizeClass2(Ship ship) {
        return Math.min(ship.sizeInIndex(), 2);
    }

    // The closer the ships, the likelier: always at 0 m, never from 230 m.
    public static boolean collision(Ship ship1, Ship ship2) {
        return Util.roll(230) >= ship1.getPosition().distanceToAsDouble(ship2.getPosition());
    }

    /**
     * Firing arc of the launcher (or aircraft loadout) index that covers the true bearing, or null.
     */
    public static FiringArc computBearing(Unit unit, int index, double bearing) {
        if (unit instanceof Aircraft) {
            Aircraft aircraft = (Aircraft) unit;
            return cover(aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance()).getLoadouts().get(index).getFiringArc(), unit, bearing);
        }
        return arc(launcher(unit, index), bearing);
    }

    /**
     * Puts in targets the contacts in arc and range of the chosen launcher and tube (tube -1: the
     * launcher's weapon) or aircraft weapon, each with its firing arc.
     */
    public static void computTargets(Unit unit, int selectWeapon, int selectWeaponChild, List<Target> contacts, List<Target> targets) {
        Unit shooter = unit;
        Launcher launcher = null;
        Loadout loadout = null;
        Weapon weapon;
        if (unit instanceof Aircraft) {
            loadout = ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance()).getWeapons().get(selectWeapon);
            weapon = (Weapon) loadout.getObject();
        } else {
            launcher = launcher(unit, selectWeapon);
            shooter = launcher.getUnit();
            weapon = selectWeaponChild < 0 ? (Weapon) launcher.getObject()
                    : launcher.getAmmunitions().get(launcher.getTubes().get(selectWeaponChild).getSelectAmmunition()).getWeapon();
        }
        targets.clear();
        for (Target contact : contacts) {
            Unit t = contact.getUnit();
            double bearing = shooter.getPosition().bearingTo(t.getPosition());
            FiringArc firingArc = loadout != null ? cover(loadout.getFiringArc(), unit, bearing) : arc(launcher, bearing);
            if (firingArc != null && Util.meterToNautic(shooter.getPosition().distanceToAsDouble(t.getPosition())) < range(weapon, t)) {
                contact.setFiringArc(firingArc);
                targets.add(contact);
            }
        }
    }

    /**
     * Target for this launcher against the threat, or null when the threat is out of its arc or
     * range. The defensive bearing runs from the threat to the defender.
     */
    public static Target computThreat(Menace menace, Defensive defensive, Launcher launcher, Weapon weapon) {
        Unit threat = menace.getContact().getUnit();
        FiringArc firingArc = arc(launcher, defensive.getBearing() + 180);
        if (firingArc == null || defensive.getDistance() >= range(weapon, threat)) return null;
        return new Target(threat, threat.getPlayer().getSide(), firingArc);
    }

    // Gun: surface50Hit up to half the surface range, surface51Hit beyond, airHit on aircraft and
    // missiles; the shell's own roll decides.
    public static Result determinedHit(Shell shell) {
        GunWeapon gun = (GunWeapon) shell.getBurst().getWeaponLine().getObject();
        Unit t = shell.getUnitTarget();
        boolean near = Util.meterToNautic(shell.getStart().distanceToAsDouble(shell.getTarget())) <= gun.getSurfaceRange() / 2;
        double chance = isAir(t) ? gun.getAirHit() : near ? gun.getSurface50Hit() : gun.getSurface51Hit();
        return result("Shell", shell.getResult() < chance * 100, t, near ? gun.getSurfDpHit50() : gun.getSurfDpHit51());
    }

    // 15 % per radar signature step (Stealthy 1 .. Large 5) plus 10 % per missile generation.
    public static Result determinedHitAntiShip(MissileWeapon weapon, NavalPlateform target, String no) {
        int signature = rank(target.getShipData().getSignatureRadar(), "Stealthy", "VSmall", "Small", "Medium", "Large");
        return result("Missile " + no, Util.roll(100) < 15 * signature + 10 * weapon.getGeneration(), target, weapon.getDamagePts());
    }

    // Missile ATA rating against the aircraft's manoeuvre rating (or the target missile's ATA).
    public static Result determinedHitAntiAir(MissileWeapon weapon, Unit target, String no) {
        double manoeuvre = target instanceof Aircraft ? ((Aircraft) target).getAircraftData().getManRating()[0] : ((Missile) target).getAtaRating();
        return result("Missile " + no, Util.roll(100) < 100 * weapon.getAtaRating() / (weapon.getAtaRating() + manoeuvre), target, weapon.getDamagePts());
    }

    // 15 % per acoustic signature step (EQuiet 1 .. Loud 5), 10 % per generation, 10 % on wire.
    public static Result determinedHitTorpedo(Torpedo torpedo, NavalPlateform target, String no) {
        TorpedoWeapon weapon = (TorpedoWeapon) torpedo.getWeapon();
        int signature = rank(target.getShipData().getSignatureAcoustic(), "EQuiet", "VQuiet", "Quiet", "Noisy", "Loud");
        int chance = 15 * signature + 10 * weapon.getTorpedoData().getGeneration() + (torpedo.isWire() ? 10 : 0);
        return result("Torpedo " + no, Util.roll(100) < chance, target,
                target instanceof Ship ? weapon.getTorpedoData().getDmgShip() : weapon.getTorpedoData().getDmgSub());
    }

    /**
     * Before the damage is applied: -1 when it reaches the maximum damage points (sunk), else one
     * critical hit per full 10 % of the maximum, plus one on a d10 under the rest.
     */
    public static int numberOfCriticalHits(NavalPlateform naval, int damagePts) {
        int max = naval.getShipData().getMaxDamagePts();
        if (naval.getDamagePts() + damagePts >= max) return -1;
        int percent = damagePts * 100 / max;
        return percent / 10 + (Util.roll(10) < percent % 10 ? 1 : 0);
    }

    // Evasion: the beam course (threat abeam) nearest to the heading.
    public static double escapeRoute(float bearing, float heading) {
        return Util.normalizeAngle(gap(bearing + 90, heading) <= 90 ? bearing + 90 : bearing - 90);
    }

    // Chaff goes out abeam on the threat's side; the threat lies at bearing + 180.
    public static double launchDecoy(float bearing, float heading) {
        return heading + (((bearing + 180 - heading) % 360 + 360) % 360 < 180 ? 90 : -90);
    }

    // A burst goes on while rounds remain, both units are afloat and the target is in range.
    public static boolean updateSalve(Burst burst) {
        WeaponLine line = burst.getWeaponLine();
        int rounds = line instanceof Loadout ? ((Loadout) line).getCurrentNumber() : ((Launcher) line).getAmmunitions().get(0).getCurrent();
        Unit t = burst.getTarget();
        return rounds > 0 && !isLost(burst.getUnit()) && !isLost(t)
                && Util.meterToNautic(burst.getUnit().getPosition().distanceToAsDouble(t.getPosition())) < range((Weapon) line.getObject(), t);
    }

    private static Launcher launcher(Unit unit, int index) {
        return unit.isGroup() ? unit.getGroups().getLaunchers().get(index) : ((NavalPlateform) unit).getLaunchers().get(index);
    }

    private static FiringArc arc(Launcher launcher, double bearing) {
        FiringArc firingArc = cover(launcher.getFiringArc1(), launcher.getUnit(), bearing);
        return firingArc != null ? firingArc : cover(launcher.getFiringArc2(), launcher.getUnit(), bearing);
    }

    // The arc is centred on heading + positioning and spans arc degrees.
    private static FiringArc cover(FiringArc firingArc, Unit unit, double bearing) {
        return firingArc != null && gap(bearing, ((Plateform) unit).getHeading() + firingArc.getPositioning()) <= firingArc.getArc() / 2.0 ? firingArc : null;
    }

    // Angle between two directions, 0..180.
    private static double gap(double a, double b) {
        return Math.abs(((a - b) % 360 + 540) % 360 - 180);
    }

    private static boolean isAir(Unit t) {
        return t instanceof Aircraft || t instanceof Missile;
    }

    // Maximum range of the weapon on this target, 0 when it cannot engage it.
    private static double range(Weapon weapon, Unit t) {
        boolean surface = t instanceof Ship || t instanceof Submarine && ((Submarine) t).getDepth() == 0;
        if (weapon instanceof GunWeapon)
            return isAir(t) ? ((GunWeapon) weapon).getAirRange() : surface ? ((GunWeapon) weapon).getSurfaceRange() : 0;
        if (weapon instanceof MissileWeapon)
            return isAir(t) ? ((MissileWeapon) weapon).getAirRange() : surface ? ((MissileWeapon) weapon).getSurfaceRange() : 0;
        if (weapon instanceof TorpedoWeapon && (t instanceof Ship || t instanceof Submarine))
            return ((TorpedoWeapon) weapon).getMaxRange();
        return 0;
    }

    // Position from 1 in the list, 0 when absent.
    private static int rank(String value, String... scale) {
        return Arrays.asList(scale).indexOf(value) + 1;
    }

    private static boolean isLost(Unit unit) {
        return unit.isDestroyed() || unit instanceof NavalPlateform && ((NavalPlateform) unit).isSink();
    }

    private static Result result(String what, boolean hit, Unit t, int dp) {
        String name = t instanceof NavalPlateform ? ((NavalPlateform) t).getName() : t.getContactName();
        return new Result(hit, what + (hit ? " hits " : " misses ") + name, hit ? dp : 0);
    }
}
