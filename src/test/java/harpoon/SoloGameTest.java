/*
 * Robolectric tests of a solo game on the main screen: detection and a missile hit under time
 * compression, an aircraft lost at sea, pause and restart, cancelling at Start Mission, surrender
 * and a victory. second moves the looper one second at a time, and console and enemyContact read
 * the console and the local contacts. startMission builds the Start Mission dialog and result
 * checks the end-of-game dialog. stop ends a loop that is still running after each test.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import harpoon.appli.MainActivity;
import harpoon.gui.LineConsole;
import harpoon.rule.Contact;
import harpoon.rule.Rules;
import harpoon.rule.Target;
import harpoon.unit.Aircraft;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Unit;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {
    private MainActivity main;

    @After
    public void stop() {
        if (main != null && main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    /** Lets the loop run one second of the (Robolectric) clock. */
    private void second() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A short real sleep, then a second idle, so that tasks posted during the sleep run before
        // the caller checks anything.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean console(String part) {
        // Checks each console line for the text; an empty console gives false.
        ListView lv = main.findViewById(R.id.listviewConsole);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((LineConsole) lv.getAdapter().getItem(i)).getText().contains(part)) return true;
        return false;
    }

    private boolean enemyContact() {
        for (Contact c : main.getPlayerLocal().getContacts())
            if (c.getUnit().getPlayer() != main.getPlayerLocal()) return true;
        return false;
    }

    @Test
    public void aGamePlaysUnderCompressionUntilAContactIsDetectedAndHit() throws Exception {
        main = Host.startSoloGame();
        assertTrue(main.getGameLoop().isRunning());
        assertFalse(enemyContact());
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1800, main.getGameLoop().getTimeCompression());
        second();
        String clock = text(R.id.textView2);
        // Tries up to 200 Robolectric seconds for a first enemy contact.
        for (int i = 0; i < 200 && !enemyContact(); i++) second();
        assertTrue(enemyContact());
        assertTrue(console("Alarme new Contact"));
        // The clock text has to have changed since the first second, which shows the displayed
        // time is moving.
        assertNotEquals(clock, text(R.id.textView2));
        assertFalse(text(R.id.statusSunrise).isEmpty());
        assertFalse(text(R.id.statusMoonPhaseName).isEmpty());
        assertEquals("1800 sec", text(R.id.statusTimeCompression));

        // Both destroyers fire an anti-ship missile as the engagement dialog does; a hit damages the contact and scores.
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        List<Target> targets = new ArrayList<>(), contacts = new ArrayList<>();
        for (Contact c : main.getPlayerLocal().getContacts())
            if (c.getUnit().getPlayer() != main.getPlayerLocal()) contacts.add(new Target(c.getUnit(), "Hostile"));
        for (int n = 1; n <= 2; n++) {
            Unit ship = main.getGameLoop().getGames().get(n);
            // targets is shared across both ships, so both fire at the first target in the list,
            // the one computTargets found first for unit 1.
            Rules.computTargets(ship, 2, -1, contacts, targets);
            main.getMap().openFireTarget(ship, targets.get(0), 2, 0, 1);
        }
        NavalPlateform hit = (NavalPlateform) targets.get(0).getUnit();
        // Waits up to 300 seconds for a missile to reduce the damage points.
        for (int i = 0; i < 300 && hit.getDamagePts() == 0; i++) second();
        assertTrue(hit.getDamagePts() > 0);
        // The local score has to equal the damage done to the target.
        assertEquals(hit.getDamagePts(), main.getPlayerLocal().getScore());
        assertTrue(console("Damage Taken"));
    }

    /** The airplane (unit 3) flown down to the sea beside the first destroyer is lost, and it alone. */
    @Test
    public void anAirplaneDownAtSeaBesideAShipTakesNoOtherUnit() throws Exception {
        main = Host.startSoloGame();
        // The game is paused while the plane is moved, so the loop never sees it half set up.
        main.findViewById(R.id.btnplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Unit> games = main.getGameLoop().getGames(), others = new ArrayList<>(games);
        // others is a copy of the game list without unit 3; at the end the game list has to equal
        // exactly that.
        Aircraft plane = (Aircraft) others.remove(3);
        GeoPoint ship = games.get(1).getPosition();
        plane.getPosition().setCoords(ship.getLatitude(), ship.getLongitude());
        plane.setAltitude(0);
        // The set points are zeroed along with the values, so the plane does not climb or speed up
        // again.
        plane.setAltitudeSetPoint(0);
        plane.setSpeed(0);
        plane.setSpeedSetPoint(0);
        main.findViewById(R.id.btnplay).performClick();
        // Runs up to ten seconds, stopping as soon as the plane has been removed.
        for (int i = 0; i < 10 && games.contains(plane); i++) second();
        // Pausing again before the comparison stops the list from changing while it is checked.
        main.findViewById(R.id.btnplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(others, games);
    }

    @Test
    public void playPauseStopsAndRestartsTheClock() throws Exception {
        main = Host.startSoloGame();
        second();
        main.findViewById(R.id.btnplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getGameLoop().isRunning());
        long paused = main.getGameLoop().getTime();
        second();
        // The loop's time must stay the same through a paused second.
        assertEquals(paused, main.getGameLoop().getTime());
        // Sun and moon times are in the scenario's zone, whatever the device's.
        String rise = main.getStatus().getSunRise();
        TimeZone device = TimeZone.getDefault();
        // Switches to Asia/Tokyo, or to UTC when the device is already on Tokyo, so the default
        // zone always changes.
        TimeZone.setDefault(TimeZone.getTimeZone(device.getID().equals("Asia/Tokyo") ? "UTC" : "Asia/Tokyo"));
        main.getStatus().calculSun();
        // The device zone is restored before the assertion, so a failure does not leave the other
        // zone for later tests.
        TimeZone.setDefault(device);
        assertEquals(rise, main.getStatus().getSunRise());
        main.findViewById(R.id.btnplay).performClick();
        for (int i = 0; i < 5; i++) second();
        assertTrue(main.getGameLoop().isRunning());
        assertTrue(main.getGameLoop().getTime() > paused);
    }

    /** Names the player, opens New Solo Game, picks the first scenario, on PACT if asked, CPU level 3, and Start: the Start Mission dialog. */
    private Dialog startMission(boolean pact) throws Exception {
        main = Host.start().get();
        Dialog d = Host.dialog();
        ((EditText) d.findViewById(R.id.editextName)).setText("Tester");
        Host.click(d, R.id.buttonClose);
        // Right after the naming dialog, the dialog that follows offers New Solo Game directly,
        // without going through the main menu.
        Host.click(Host.dialog(), R.id.buttonNewSoloGame);
        d = Host.dialog();
        ((ListView) d.findViewById(R.id.listViewScenario)).performItemClick(null, 0, 0);
        if (pact) ((RadioGroup) d.findViewById(R.id.radioGroupSide)).getChildAt(1).performClick();
        ((Spinner) d.findViewById(R.id.spinnerCpu)).setSelection(2);
        Host.click(d, R.id.buttonStart);
        return Host.await(d, R.id.buttonCancel);
    }

    @Test
    public void cancelAtStartMissionClearsTheScenario() throws Exception {
        Dialog d = startMission(false);
        assertNotNull(main.getScenario());
        Host.click(d, R.id.buttonCancel);
        assertNull(main.getScenario());
        assertFalse(main.getGameLoop().isRunning());
        assertFalse(main.findViewById(R.id.btnplay).isEnabled());
        // With no scenario loaded, the clock shows dashes.
        assertEquals("--:--:--", text(R.id.textView2));
        assertNotNull(Host.dialog().findViewById(R.id.buttonNewSoloGame));
    }

    /** The result dialog shows WIN or DEFEAT and one score row per side, the local one with its score; Exit, or Back, brings the game menu back. */
    private void result(String outcome, int row, String score, boolean back) throws Exception {
        // Host.await is given no dialog to wait on here; it only looks for the dialog holding the
        // score list.
        Dialog d = Host.await(null, R.id.listViewScore);
        assertEquals(outcome, ((TextView) d.findViewById(R.id.textViewResultat)).getText().toString());
        ListView list = d.findViewById(R.id.listViewScore);
        assertEquals(2, list.getAdapter().getCount());
        View v = list.getAdapter().getView(row, null, list);
        assertEquals("Tester", ((TextView) v.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(score, ((TextView) v.findViewById(R.id.textViewScore)).getText().toString());
        assertNull(main.getScenario());
        if (back) {
            // Back needs an idle afterwards so that the game menu is posted before it is checked.
            d.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        } else Host.click(d, R.id.buttonExit);
        assertNotNull(Host.dialog().findViewById(R.id.buttonNewSoloGame));
    }

    @Test
    public void surrenderGivesTheResultWithTheScores() throws Exception {
        Host.click(startMission(true), R.id.buttonStart);
        assertTrue(main.getGameLoop().isRunning());
        assertEquals("PACT", main.getPlayerLocal().getBelligerent());
        assertEquals(3, main.getPlayers().get(0).getType());
        main.findViewById(R.id.buttonMenu).performClick();
        Host.click(Host.dialog(), R.id.buttonSurrender);
        assertFalse(main.getGameLoop().isRunning());
        // On the PACT side the local player is row 1 of the scores, and a surrender leaves it at
        // 0.
        result("DEFEAT", 1, "0", false);
    }

    @Test
    public void aSideReachingItsVictoryPointsEndsTheGame() throws Exception {
        main = Host.startSoloGame();
        // Setting the local score to the scenario's blue victory points is enough; the next second
        // of the loop ends the game.
        main.getPlayerLocal().setScore(main.getScenario().getVictoryPointBlue());
        second();
        // Row 0 shows 100, so the blue victory points of this scenario must be 100.
        result("WIN", 0, "100", true);
        assertFalse(main.getGameLoop().isRunning());
        assertFalse(main.findViewById(R.id.btnplay).isEnabled());
    }
}
