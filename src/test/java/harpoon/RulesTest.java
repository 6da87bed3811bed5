/*
 * Builds the solo scenario straight from the database for two players, without starting a game,
 * and calls the static Rules methods on its units. Units are positioned with place() relative to
 * Stormwatch, so arcs and ranges depend only on bearing and distance. Outcomes that involve chance
 * are pinned by giving a burst fixed dice, or by setting ratings, generations and signatures to
 * values where the result is certain and then changing one of them to flip it.
 */
package harpoon;

import static org.junit.Assert.*;

import harpoon.appli.MainActivity;
import harpoon.gfx.Figurine;
import harpoon.gfx.Shell;
import harpoon.rule.Dice;
import harpoon.rule.Player;
import harpoon.rule.Result;
import harpoon.rule.Rules;
import harpoon.rule.Scenario;
import harpoon.rule.Target;
import harpoon.unit.Aircraft;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.weapon.Ammunition;
import harpoon.weapon.Burst;
import harpoon.weapon.Launcher;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of Rules, on the units that the solo scenario builds from the database; rolls are sure or the burst's own dice. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private MainActivity main;
    private List<Unit> units;
    private NavalPlateform ship, enemy; // Stormwatch (heading 45, 4800 t, 120 points), Severok (loud)

    @Before
    public void load() {
        main = Host.start().get();
        List<Player> players = new ArrayList<>(Arrays.asList(new Player(1, "Tester", "NATO", "Player", 0), new Player(1, "Computer", "PACT", "Hostile", 1)));
        // The units list holds both sides' units, as Severok is found in it.
        units = new Scenario(main, 0, "scenarios/solo", players, 0, true).getUnits();
        ship = naval("Stormwatch");
        enemy = naval("Severok");
    }

    private NavalPlateform naval(String name) {
        // Returns the first naval unit with that name; a missing name fails with the name as
        // message.
        for (Unit u : units) if (u instanceof NavalPlateform && ((NavalPlateform) u).getName().equals(name)) return (NavalPlateform) u;
        throw new AssertionError(name);
    }

    // Puts the unit at this bearing (true) and distance (nm) from Stormwatch.
    private void place(Unit u, double bearing, double nm) {
        // destinationPoint takes metres, so 5 nm becomes 9260 m.
        u.setPosition(ship.getPosition().destinationPoint(nm * 1852, bearing));
    }

    @Test
    public void bearingInAndOutOfArc() {
        // Launcher 0 (gun) covers FWD only; launcher 1 (SAM) FWD then AFT.
        assertEquals("FWD", Rules.computBearing(ship, 0, 45).getName());
        // True bearing 170 lies 125° off the heading of 45, still FWD for the gun. 225 lies 180°
        // off, outside the gun's arc but AFT for the SAM.
        assertEquals("FWD", Rules.computBearing(ship, 0, 170).getName());
        assertNull(Rules.computBearing(ship, 0, 225));
        assertEquals("AFT", Rules.computBearing(ship, 1, 225).getName());
    }

    @Test
    public void targetsInAndOutOfArcAndRange() {
        Unit other = naval("Yugorok");
        List<Target> contacts = new ArrayList<>(), targets = new ArrayList<>();
        contacts.add(new Target(enemy, "Hostile"));
        contacts.add(new Target(other, "Hostile"));
        place(enemy, 45, 5);
        place(other, 200, 5);
        // Each call replaces the content of targets, as the second call leaves it empty. Severok
        // at 45 is dead ahead and in range, while Yugorok at 200 is 155° off the heading, outside
        // the gun's arc.
        Rules.computTargets(ship, 0, -1, contacts, targets); // gun, 12 nm
        assertEquals(Arrays.asList(contacts.get(0)), targets);
        assertEquals("FWD", targets.get(0).getFiringArc().getName());
        // At 13 nm, Severok is past the gun's 12 nm.
        place(enemy, 45, 13);
        Rules.computTargets(ship, 0, -1, contacts, targets);
        assertTrue(targets.isEmpty());
        // Severok at 13 nm is past 6 nm, and Yugorok, 155° to starboard, falls in the SB arc.
        Rules.computTargets(ship, 3, 0, contacts, targets); // torpedo tubes PB/SB, 6 nm
        assertEquals(Arrays.asList(contacts.get(1)), targets);
        assertEquals("SB", targets.get(0).getFiringArc().getName());
    }

    @Test
    public void hitsAndMisses() {
        place(enemy, 45, 5);
        ship.setFigurine(new Figurine(main.getMap(), ship));
        // Two shots with dice 0 and 99. Shot 0 rolls 0 and hits for 4 points; shot 1 rolls 99 and
        // misses.
        Burst burst = new Burst(ship, enemy, 0, 2, Arrays.asList(new Dice(0), new Dice(99)));
        Result r = Rules.determinedHit(new Shell(burst));
        assertTrue(r.isCheck());
        assertEquals(4, r.getDamagePoint());
        burst.setCurrent(1);
        assertFalse(Rules.determinedHit(new Shell(burst)).isCheck());

        MissileWeapon ssm = (MissileWeapon) ship.getLaunchers().get(2).getObject(); // generation 3
        // Generation 3 against a large radar signature hits for 20, while generation 0 against no
        // signature misses.
        enemy.getShipData().setSignatureRadar("Large");
        r = Rules.determinedHitAntiShip(ssm, enemy, "#1");
        assertTrue(r.isCheck());
        assertEquals(20, r.getDamagePoint());
        ssm.setGeneration(0);
        enemy.getShipData().setSignatureRadar("-"); // none entered in the database editor
        assertFalse(Rules.determinedHitAntiShip(ssm, enemy, "#1").isCheck());

        MissileWeapon sam = (MissileWeapon) ship.getLaunchers().get(1).getObject();
        Aircraft plane = null;
        // Uses the last aircraft in the list.
        for (Unit u : units) if (u instanceof Aircraft) plane = (Aircraft) u;
        plane.getAircraftData().setManRating(new double[]{0, 0}); // cannot manoeuvre
        assertTrue(Rules.determinedHitAntiAir(sam, plane, "#2").isCheck());
        plane.getAircraftData().setManRating(new double[]{3, 2});
        sam.setAtaRating(0);
        assertFalse(Rules.determinedHitAntiAir(sam, plane, "#2").isCheck());

        Launcher tubes = ship.getLaunchers().get(3);
        Ammunition a = tubes.getAmmunitions().get(0);
        Torpedo t = new Torpedo(main, main.getMeterology(), "BRL", "#3", tubes, a.getWeapon(), 0, 45, 5, main.getSoundManager());
        r = Rules.determinedHitTorpedo(t, enemy, "#3"); // generation 3 on a loud ship
        assertTrue(r.isCheck());
        assertEquals(10, r.getDamagePoint());
        ((TorpedoWeapon) a.getWeapon()).getTorpedoData().setGeneration(0);
        enemy.getShipData().setSignatureAcoustic("-");
        assertFalse(Rules.determinedHitTorpedo(t, enemy, "#3").isCheck());
    }

    /** A burst built from dice received over the network advances to its next shot. */
    @Test
    public void aBurstFromReceivedDiceGoesOnToItsNextShot() {
        place(enemy, 45, 5);
        ship.setFigurine(new Figurine(main.getMap(), ship));
        Burst burst = new Burst(ship, enemy, 0, 2, Arrays.asList(new Dice(0), new Dice(99)));
        // next() moves from shot 0 to shot 1, and the figurine then holds two shells.
        burst.next();
        assertEquals(1, burst.getCurrent());
        assertEquals(2, ship.getFigurine().getShells().size());
    }

    @Test
    public void criticalHits() {
        // The count grows with the hit value: 1 gives none and 36 gives 3.
        assertEquals(0, Rules.numberOfCriticalHits(ship, 1));
        assertEquals(3, Rules.numberOfCriticalHits(ship, 36));
        // After 100 damage points, 12 gives 1 and 20 gives -1, so the result depends on damage
        // already taken.
        ship.updateDamagePts(100);
        assertEquals(1, Rules.numberOfCriticalHits(ship, 12));
        assertEquals(-1, Rules.numberOfCriticalHits(ship, 20));
    }

    @Test
    public void speedChangeStep() {
        // 4800 t: row 2, {3, 1.5, -4} knots per 30 s; Stormwatch makes 15 of 30 knots.
        ship.setThrottle(100);
        // Each call covers that many seconds. At full throttle the step is 3/30 = 0.1 knot per
        // second, so 15 becomes 15.1. At 25 knots, above half of the 30-knot top, it is 1.5/30 =
        // 0.05. At throttle 0 the speed drops by 4/30 per second.
        ship.speedChange(1);
        assertEquals(15.1, ship.getSpeed(), 1e-9);
        ship.setSpeed(25);
        ship.speedChange(1);
        assertEquals(25.05, ship.getSpeed(), 1e-9);
        ship.setThrottle(0);
        ship.speedChange(1);
        assertEquals(25.05 - 4 / 30.0, ship.getSpeed(), 1e-9);
        // One tick at x30 is thirty seconds: thirty times the step.
        ship.speedChange(30);
        assertEquals(25.05 - 4 / 30.0 - 4, ship.getSpeed(), 1e-9);
    }
}
