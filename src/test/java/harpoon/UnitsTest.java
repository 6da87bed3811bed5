/*
 * Robolectric tests of rules carried by Submarine, Torpedo and ESM. Before each test, load builds
 * the solo scenario for two players, a NATO tester and a PACT computer, and keeps its units. naval
 * finds a unit by name, and torpedo launches the first torpedo a unit carries. Each test then
 * changes and checks the units directly, without a game loop running.
 */
package harpoon;

import static org.junit.Assert.*;

import harpoon.appli.MainActivity;
import harpoon.rule.Contact;
import harpoon.rule.Player;
import harpoon.rule.Scenario;
import harpoon.sensor.ESM;
import harpoon.sensor.Radar;
import harpoon.sensor.Sensor;
import harpoon.sensor.SensorType;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.weapon.Ammunition;
import harpoon.weapon.Launcher;
import harpoon.weapon.TorpedoWeapon;
import harpoon.zutil.Util;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that Submarine, Torpedo and ESM carry, on the units that the solo scenario builds from the database. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
    private MainActivity main;
    private List<Unit> units;

    @Before
    public void load() {
        main = Host.start().get();
        // Two players, the local NATO tester and the hostile PACT computer; their order matches
        // what the scenario expects.
        List<Player> players = new ArrayList<>(Arrays.asList(new Player(1, "Tester", "NATO", "Player", 0), new Player(1, "Computer", "PACT", "Hostile", 1)));
        units = new Scenario(main, 0, "scenarios/solo", players, 0, true).getUnits();
    }

    @SuppressWarnings("unchecked")
    private <T extends NavalPlateform> T naval(String name) {
        for (Unit u : units) if (u instanceof NavalPlateform && ((NavalPlateform) u).getName().equals(name)) return (T) u;
        throw new AssertionError(name);
    }

    // The first torpedo of the unit's launchers, launched as Map does.
    private Torpedo torpedo(NavalPlateform unit) {
        // Searches launchers and their ammunition in order. The torpedo starts with the unit's
        // current speed and heading.
        for (Launcher l : unit.getLaunchers())
            for (Ammunition a : l.getAmmunitions())
                if (a.getWeapon() instanceof TorpedoWeapon)
                    return new Torpedo(main, main.getMeterology(), "BRL", "#1", l, a.getWeapon(), unit.getSpeed(), unit.getHeading(), 5, main.getSoundManager());
        throw new AssertionError("no torpedo");
    }

    @Test
    public void submarineDepthAndDamagedSpeeds() {
        Submarine sub = naval("Tishina"); // 100 m, 10 kts surfaced, 17 submerged, 60 damage points
        sub.setDepthSetPoint(90);
        // Each step moves at most 4 m toward the set point, so 100 becomes 96.
        sub.depthChange(4);
        assertEquals(96, sub.getDepth());
        // The depth then reaches 92 and is clamped at 90 rather than overshooting to 88, and stays
        // there.
        for (int i = 0; i < 5; i++) sub.depthChange(4);
        assertEquals(90, sub.getDepth());
        sub.setDepthSetPoint(92);
        // Going back up by only 2 m, the depth stops at the set point of 92.
        sub.depthChange(4);
        assertEquals(92, sub.getDepth());
        assertEquals(17, sub.calculDamageSpeed());
        sub.updateDamagePts(15);
        // The first two losses match 45/60 and 30/60 of the full speeds, rounded: 12.75 becomes
        // 13, 7.5 becomes 8, and 8.5 becomes 9. At 54 points lost, both speeds are 0.
        assertEquals(13, sub.getDamageSubSpeed());
        assertEquals(8, sub.getDamageSurfSpeed());
        sub.updateDamagePts(15);
        assertEquals(9, sub.calculDamageSpeed());
        sub.setDepth(0);
        // At depth 0 the surfaced speed applies, 10 × 30/60 = 5.
        assertEquals(5, sub.calculDamageSpeed());
        sub.updateDamagePts(24);
        assertEquals(0, sub.getDamageSubSpeed());
        assertEquals(0, sub.getDamageSurfSpeed());
    }

    @Test
    public void torpedoRangeAndWire() {
        Submarine sub = naval("Tishina");
        Torpedo t = torpedo(sub); // wire guided, 15 nm
        assertEquals(15, t.getMaxRange(), 0);
        t.setSpeed(t.getSpeedMax());
        while (t.getTraveled() < t.getMaxRange()) t.move(30);
        // The distance is converted to nautical miles and must lie within 0.2 nm of 15, a margin
        // for the last step going past the range.
        assertEquals(15, Util.meterToNautic(sub.getPosition().distanceToAsDouble(t.getPosition())), 0.2);
        boolean held = false;
        for (int i = 0; i < 20; i++) {
            t.onWire();
            // The wire only has to hold on one of the twenty calls.
            held |= t.isWire();
        }
        assertTrue(held);
        Torpedo ap = torpedo(naval("Stormwatch")); // acoustic homing only
        for (int i = 0; i < 20; i++) {
            ap.onWire();
            assertFalse(ap.isWire());
        }
    }

    @Test
    public void esmHearsOnlyAnEmitter() {
        NavalPlateform ship = naval("Stormwatch"), enemy = naval("Severok");
        // 18520 m is 10 nautical miles, on a bearing of 45°.
        enemy.setPosition(ship.getPosition().destinationPoint(18520, 45));
        Sensor esm = ship.getSensors().get(ship.getSensors().size() - 1);
        assertTrue(esm instanceof ESM);
        esm.setState(SensorType.intercept);
        assertTrue(esm.inFunction() && !esm.inStandBy());
        // A ship whose radars are not emitting is not in the ESM's zone.
        assertFalse(esm.inDetectionZone(enemy));
        for (Sensor s : enemy.getSensors()) if (s instanceof Radar) s.setState(SensorType.active);
        assertTrue(esm.inDetectionZone(enemy));
        Contact c = new Contact(esm, enemy, 0);
        // detectsContact is called with null as its first argument.
        assertTrue(esm.detectsContact(null, enemy, c));
        esm.firstData(c);
        // The first data gives the contact a bearing within 1° of the 45° used to place the enemy.
        assertEquals(45, c.getBearing(), 1);
    }
}
