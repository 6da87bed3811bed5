/*
 * Robolectric tests that save, load and delete solo games through the menu dialogs. The first test
 * sets up an engagement, turns every unit, player and the clock into text with print, saves with
 * Save & Quit, loads the file back and compares the text before Start Mission is pressed. The
 * helpers open, loadDialog and newSoloGame drive the dialogs through Host. tick and step move the
 * game clock and the main looper by hand, because a fresh fire's timer re-posts itself and would
 * keep a plain idle from ever ending. stop ends a loop that is still running after each test.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import harpoon.appli.MainActivity;
import harpoon.damage.Damage;
import harpoon.damage.Fire;
import harpoon.damage.Flooding;
import harpoon.rule.Contact;
import harpoon.rule.Player;
import harpoon.rule.Target;
import harpoon.sensor.Sensor;
import harpoon.unit.Aircraft;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import harpoon.weapon.Ammunition;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.Tube;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {
    /**
     * Activity under test, set by Host.startSoloGame or by open; it stays null in a test that
     * never sets it, which is why stop checks for null first.
     */
    private MainActivity main;

    @After
    public void stop() {
        // Only a running loop is stopped, so a test that ended by quitting or on a result screen
        // is left as it is.
        if (main != null && main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    @Test
    public void aSavedGameLoadsBackToTheSameSituation() throws Exception {
        main = Host.startSoloGame();
        List<Unit> games = main.getGameLoop().getGames();
        Ship ship = null, enemy = null;
        Aircraft jet = null;
        // Keeps the first local ship, but the last non-local ship and the last aircraft in the
        // list, because those two are overwritten on every match.
        for (Unit u : games) {
            if (u instanceof Ship && u.getPlayer().isLocal() && ship == null) ship = (Ship) u;
            if (u instanceof Ship && !u.getPlayer().isLocal()) enemy = (Ship) u;
            if (u instanceof Aircraft) jet = (Aircraft) u;
        }
        // The enemy ship is brought within radar range; a surface missile at it, an air-to-air missile at that, and a fire
        enemy.getPosition().setCoords(-50.85, -56.45);
        // The third sensor of the ship is put in state 2; the check after the tick asserts that
        // this sensor now holds contacts.
        ship.getSensors().get(2).setState(2);
        // Looks for the first launcher whose first ammunition is a missile with a surface range
        // above zero; with no such launcher the index runs past the list and the test fails with
        // an exception.
        int l = 0;
        while (!(ship.getLaunchers().get(l).getAmmunitions().get(0).getWeapon() instanceof MissileWeapon
                && ((MissileWeapon) ship.getLaunchers().get(l).getAmmunitions().get(0).getWeapon()).getSurfaceRange() > 0)) l++;
        // Fires one round from launcher l, ammunition slot 0, at the enemy, using that launcher's
        // first firing arc as the target's arc.
        main.getMap().openFireTarget(ship, new Target(enemy, ship.getLaunchers().get(l).getFiringArc1()), l, 0, 1);
        // The launched missile is taken as the last unit in the list, so this relies on
        // openFireTarget appending it.
        Missile ssm = (Missile) games.get(games.size() - 1);
        // The jet's current air ordnance is the entry at getNumAirOrdnance; the loop below finds
        // its loadout with annex "H" and has no bound either.
        List<Loadout> weapons = jet.getAirOrdnances().get(jet.getNumAirOrdnance()).getWeapons();
        int h = 0;
        while (!"H".equals(weapons.get(h).getAnnex())) h++;
        main.getMap().openFireTarget(jet, new Target(ssm, ""), h, 0, 1);
        // Both launches must have landed: the last unit is a missile and the list now holds nine
        // units.
        assertTrue(games.get(games.size() - 1) instanceof Missile && games.size() == 9);
        // This critical hit on the enemy starts the fire whose timer later makes tick and step
        // necessary.
        enemy.computCriticalHit(ssm, 20);
        tick();
        // Three seconds of posted tasks let detection run, so the third sensor has contacts before
        // the game is paused and recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ship.getSensors().get(2).getContacts().isEmpty());
        // Pausing first freezes positions and the clock, so the snapshot taken next can match the
        // one taken after loading.
        main.findViewById(R.id.btnplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String before = print(main);

        main.findViewById(R.id.buttonMenu).performClick();
        Dialog d = Host.dialog();
        Host.click(d, R.id.buttonSaveQuit);
        d = Host.dialog();
        ((EditText) d.findViewById(R.id.editTextFile)).setText("A");
        Host.click(d, R.id.buttonSave);
        // Save & Quit also closes the scenario, so the load below has to rebuild everything from
        // the file.
        assertNull(main.getScenario());

        d = loadDialog();
        ((ListView) d.findViewById(R.id.listViewFiles)).performItemClick(null, 0, 0);
        d.findViewById(R.id.buttonLoad).performClick();
        // Loading finishes later, when the Start Mission dialog appears. The loop checks up to 300
        // times at 100 ms (about 30 s). It runs looper tasks with step, because idling would never
        // return while the fire re-posts itself. When it exits, d is the latest dialog.
        for (int i = 0; i < 300 && (d = ShadowDialog.getLatestDialog()).findViewById(R.id.buttonStart) == null; i++) {
            step();
            Thread.sleep(100);
        }
        // The comparison happens before Start, so the loaded game has not moved on.
        assertEquals(before, print(main));
        d.findViewById(R.id.buttonStart).performClick();
        tick();
        assertTrue(main.getGameLoop().isRunning());
        // A plain Save after Save & Quit keeps the game going.
        main.findViewById(R.id.buttonMenu).performClick();
        // The first click is the Save button in the menu; the second is the Save button in the
        // naming dialog that this opens.
        Host.click(Host.dialog(), R.id.buttonSave);
        Host.click(Host.dialog(), R.id.buttonSave);
        assertTrue(main.getGameLoop().isRunning());
        assertNotNull(main.getScenario());
    }

    @Test
    public void deleteRemovesTheChosenSave() throws Exception {
        // The save files live directly in the activity's files directory returned by open.
        File dir = open();
        for (String name : new String[] {"C", "A", "B"}) Files.write(new File(dir, name + ".xml").toPath(), "<SaveFile><Scenario>X</Scenario></SaveFile>".getBytes());
        // the map's own folder is older than every save; the saves are listed oldest first
        new File(dir, "osmdroid").mkdir();
        String[] names = {"osmdroid", "C.xml", "A.xml", "B.xml"};
        // Sets the modification times to 100000, 200000, 300000 and 400000 ms in the order of
        // names, so the folder is oldest, followed by C, A and B.
        for (int i = 0; i < 4; i++) new File(dir, names[i]).setLastModified(100000L * (i + 1));
        Dialog d = loadDialog();
        ListView list = d.findViewById(R.id.listViewFiles);
        // Item 1 is A, the second oldest save, so the folder itself is not in the list. After A is
        // deleted, item 1 becomes B.
        list.performItemClick(null, 1, 1);
        Host.click(d, R.id.buttonDelete);
        // dir.list gives no fixed order, so the names are sorted before they are compared.
        assertArrayEquals(new String[] {"B.xml", "C.xml", "osmdroid"}, sorted(dir.list()));
        list.performItemClick(null, 1, 1);
        Host.click(d, R.id.buttonDelete);
        assertArrayEquals(new String[] {"C.xml", "osmdroid"}, sorted(dir.list()));
        // Only C is left in the list; the folder is still on disk but is never shown.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anUnreadableSaveIsRefused() throws Exception {
        // The XML is cut off in the middle of a tag, so parsing cannot succeed.
        Files.write(new File(open(), "Bad.xml").toPath(), "<SaveFile><Scenario>Grey Watch</Scen".getBytes());
        Dialog d = loadDialog();
        ((ListView) d.findViewById(R.id.listViewFiles)).performItemClick(null, 0, 0);
        d.findViewById(R.id.buttonLoad).performClick();
        // The latest dialog right after Load is taken to be the loading progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 100 rounds of 100 ms for the progress dialog to close.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(100);
            Host.dialog();
        }
        // the loading thread ran to its end, and no Start Mission followed
        assertFalse(progress.isShowing());
        // No dialog was opened after the progress dialog, which means Start Mission never
        // appeared.
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertNull(main.getScenario());
    }

    /** A game saved on the PACT side, where the computer's player comes first, loaded after a NATO start was cancelled: the computer stays hostile. */
    @Test
    public void aComputerSavedBeforeThePlayerLoadsHostile() throws Exception {
        open();
        // The game is started on the PACT side and then saved as "P".
        Host.click(newSoloGame(true), R.id.buttonStart);
        main.findViewById(R.id.buttonMenu).performClick();
        Host.click(Host.dialog(), R.id.buttonSaveQuit);
        Dialog d = Host.dialog();
        ((EditText) d.findViewById(R.id.editTextFile)).setText("P");
        Host.click(d, R.id.buttonSave);
        // Cancelling a NATO start leaves the local player on NATO, so the load has to switch sides
        // back.
        Host.click(newSoloGame(false), R.id.buttonCancel);
        assertEquals("NATO", main.getPlayerLocal().getBelligerent());

        d = loadDialog();
        ((ListView) d.findViewById(R.id.listViewFiles)).performItemClick(null, 0, 0);
        d.findViewById(R.id.buttonLoad).performClick();
        // Polls for Start Mission the same way the first test does, running looper tasks between
        // 100 ms sleeps.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().findViewById(R.id.buttonStart) == null; i++) {
            step();
            Thread.sleep(100);
        }
        assertEquals("PACT", main.getPlayerLocal().getBelligerent());
        // Index 0 is the computer's player, which the saved file lists first.
        Player computer = main.getPlayers().get(0);
        assertEquals("NATO", computer.getBelligerent());
        assertEquals("Hostile", computer.getSide());
    }

    /** The menu, the game menu, New Solo Game, the first scenario on PACT or NATO, and Start: the Start Mission dialog. */
    private Dialog newSoloGame(boolean pact) throws InterruptedException {
        main.findViewById(R.id.buttonMenu).performClick();
        Host.click(Host.dialog(), R.id.buttonGameMenu);
        Host.click(Host.dialog(), R.id.buttonNewSoloGame);
        Dialog d = Host.dialog();
        ((ListView) d.findViewById(R.id.listViewScenario)).performItemClick(null, 0, 0);
        ((RadioGroup) d.findViewById(R.id.radioGroupSide)).getChildAt(pact ? 1 : 0).performClick();
        Host.click(d, R.id.buttonStart);
        return Host.await(d, R.id.buttonCancel);
    }

    /** The main screen after the player is named: its files folder. */
    private File open() {
        // get() unwraps the controller that Host.start returns into the activity.
        main = Host.start().get();
        // The first dialog asks for the player's name and must be closed before the menu can be
        // used.
        Dialog d = Host.dialog();
        ((EditText) d.findViewById(R.id.editextName)).setText("Tester");
        Host.click(d, R.id.buttonClose);
        return main.getFilesDir();
    }

    /** The menu, the game menu, and Load Solo Game. */
    private Dialog loadDialog() {
        main.findViewById(R.id.buttonMenu).performClick();
        Host.click(Host.dialog(), R.id.buttonGameMenu);
        Host.click(Host.dialog(), R.id.buttonLoadSoloGame);
        return Host.dialog();
    }

    private static String[] sorted(String[] a) {
        // Sorts the array in place and returns the same array, so a call can be nested inside an
        // assertion.
        Arrays.sort(a);
        return a;
    }

    /** Moves the game clock one second on; a fresh fire's timer re-posts itself at once until it does. */
    private void tick() throws InterruptedException {
        // The loop's time before the clock moves; the wait below ends as soon as it changes.
        long t = main.getGameLoop().getTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Waits up to 300 × 10 ms for the loop's time to change and asserts nothing if it does
        // not.
        for (int i = 0; i < 300 && main.getGameLoop().getTime() == t; i++) Thread.sleep(10);
    }

    /** Runs up to a hundred due tasks of the main looper: idling would never end while a fire's timer re-posts itself at once. */
    private static void step() {
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        // Runs at most 100 tasks, so a timer that keeps re-posting itself cannot trap the caller.
        for (int i = 0; i < 100 && !l.isIdle(); i++) l.runOneTask();
    }

    /** Each unit's kind, name, place, course, speed, sensors, weapons and damage; then scores and clock. */
    private static String print(MainActivity main) {
        StringBuilder s = new StringBuilder();
        for (Unit u : main.getGameLoop().getGames()) {
            // Each unit becomes one line. Coordinates are formatted with six decimals under
            // Locale.US, so the decimal separator does not depend on the machine's locale.
            s.append(u.getType()).append(' ').append(u.getId()).append(' ').append(u.getContactName()).append(' ')
                    .append(u.getPlayer().getName()).append(String.format(Locale.US, " %.6f/%.6f", u.getPosition().getLatitude(), u.getPosition().getLongitude()));
            if (u instanceof NavalPlateform) s.append(' ').append(((NavalPlateform) u).getName());
            // Heading and speed are cut to whole numbers, so tiny differences after loading do not
            // count.
            if (u instanceof Plateform) s.append(" h").append((int) ((Plateform) u).getHeading()).append(" v").append((int) ((Plateform) u).getSpeed());
            for (Sensor x : u.getSensors()) {
                s.append(" S").append(x.getState()).append(x.getStatus());
                // After each sensor's state and status come the ids of its contacts, marked with
                // '@'.
                for (Contact c : x.getContacts()) s.append('@').append(c.getUnit().getId());
            }
            for (Contact c : u.getContacts()) s.append(" C").append(c.getUnit().getId());
            if (u instanceof NavalPlateform) {
                for (Launcher x : ((NavalPlateform) u).getLaunchers()) {
                    s.append(" L").append(x.isPower()).append(x.getMasterStatus());
                    for (Ammunition a : x.getAmmunitions()) s.append(" a").append(a.getCurrent()).append(a.getIdAnnex());
                    for (Tube t : x.getTubes()) s.append(" t").append(t.getSelectAmmunition()).append(t.getStatus());
                }
                s.append(" dp").append(((NavalPlateform) u).getDamagePts());
                for (Damage x : ((NavalPlateform) u).getDamages())
                    s.append(' ').append(x.getClass().getSimpleName()).append(x instanceof Fire ? ((Fire) x).getLevel() : x instanceof Flooding ? ((Flooding) x).getLevel() : 0);
            }
            if (u instanceof WeaponPlateform) {
                WeaponPlateform w = (WeaponPlateform) u;
                s.append(' ').append(w.getWeapon().getName()).append(" by ").append(w.getWeaponLine().getUnit().getId())
                        .append(" at ").append(w.getTarget() == null ? -1 : w.getTarget().getUnit().getId());
            }
            s.append('\n');
        }
        for (Player p : main.getPlayers()) s.append(p.getName()).append(' ').append(p.getScore()).append('\n');
        // The last line is the local date and time followed by the loop's time, so any clock drift
        // after loading shows up.
        return s.append(main.getStatus().getDateTimeLocal()).append(' ').append(main.getGameLoop().getTime()).toString();
    }
}
