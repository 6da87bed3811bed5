/*
 * Drives a solo game under Robolectric through its views, as a player would, and checks sensors,
 * weapons, engagements, the flight deck, damage sheets and doctrine against the game's model
 * objects. Each test starts the game through Host, moves units by setting their positions, then
 * acts through tabs, spinners, list rows and long-press map menus. Time moves through second(),
 * which idles the main looper for a second and then waits for the clock text to change, and
 * through tick(), which also draws the firing unit's figurine, where shells land. The game thread
 * changes the list of units in play, so games() and weapons() work on a copy taken under its lock.
 * The main field holds the activity, and stop() halts its loop after each test.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import harpoon.appli.MainActivity;
import harpoon.damage.Damage;
import harpoon.damage.Fire;
import harpoon.damage.Flooding;
import harpoon.geo.Map;
import harpoon.gui.LineConsole;
import harpoon.rule.Contact;
import harpoon.rule.Doctrine;
import harpoon.sensor.Sensor;
import harpoon.unit.Aircraft;
import harpoon.unit.Ramp;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import harpoon.weapon.Burst;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.Tube;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** Sensors, weapons, engagement, flight deck, damage and doctrine in a running solo game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CombatTest {
    /**
     * Set at the start of each test and read by every helper and by stop(); it stays null if a
     * test fails before the game starts.
     */
    private MainActivity main;

    @After
    public void stop() {
        // The loop is stopped only when a test got far enough to start it, so its thread does not
        // outlive the test.
        if (main != null && main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    @Test
    public void doctrineSpinnersWriteTheChoiceBack() throws Exception {
        main = Host.startSoloGame();
        tab(9);
        Doctrine doctrine = main.getPlayerLocal().getDoctrine();
        boolean radar = doctrine.isEMCON_Radar();
        spinner(R.id.spinnerWCSAir, 2);
        spinner(R.id.spinnerWCSSurface, 1);
        spinner(R.id.spinnerWCSSubmarin, 0);
        spinner(R.id.spinnerWCSLand, 2);
        // Position 0 is read back as false and position 1 as true, as the sonar row shows, so
        // picking the position opposite to the current radar setting proves the spinner writes,
        // whatever the doctrine started with.
        spinner(R.id.spinnerEmConRadar, radar ? 0 : 1);
        spinner(R.id.spinnerEmConSonar, 1);
        assertEquals(2, doctrine.getWCS_Air());
        assertEquals(1, doctrine.getWCS_Surface());
        assertEquals(0, doctrine.getWCS_Submarin());
        assertEquals(2, doctrine.getWCS_Land());
        assertEquals(!radar, doctrine.isEMCON_Radar());
        assertTrue(doctrine.isEMCON_Sonar());
        // A game second passes before the spinner is read again, so the choice has to survive the
        // loop's tick.
        second();
        assertEquals(2, ((Spinner) main.findViewById(R.id.spinnerWCSAir)).getSelectedItemPosition());
    }

    @Test
    public void theWpsChosenOnTheDoctrineTabIsTheBurstFiredAtAMissile() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        Ship frigate = (Ship) unit(4);
        // Puts the frigate 20 km from the ship on a bearing of 60 degrees, since destinationPoint
        // takes meters and degrees.
        GeoPoint at = ship.getPosition().destinationPoint(20000, 60);
        frigate.getPosition().setCoords(at.getLatitude(), at.getLongitude());
        tab(9);
        // The burst asserted at the end equals this row's WPS choice, so the doctrine tab, not the
        // gun's default, sets it.
        ListView wras = main.findViewById(R.id.listViewWRA);
        ((Spinner) wras.getChildAt(3).findViewById(R.id.spinnerWPS)).setSelection(2); // Single 114mm mount, from 2 to 3
        GunWeapon gun = (GunWeapon) ship.getLaunchers().get(0).getObject();
        watch(ship);
        tab(6);
        ExpandableListView tubes = main.findViewById(R.id.listViewTube);
        // Powers the ship's first launcher group, the gun read just above, so it can answer the
        // missile.
        tubes.getChildAt(0).findViewById(R.id.checkBoxPower).performClick();
        // With the dev box ticked, the frigate, a unit of the other side, is selected and its
        // launchers are worked from the same tab.
        main.findViewById(R.id.checkboxDev).performClick();
        select(frigate);
        tab(6);
        tubes.getChildAt(1).findViewById(R.id.checkBoxPower).performClick();
        tubes.expandGroup(1);
        idle(20);
        // Group 0 is collapsed and group 1 expanded, so flat position 0 is group 0, 1 is group 1
        // and 2 is its first tube, which this click selects.
        tubes.performItemClick(tubes.getChildAt(2), 2, 0);
        // Fires the frigate's chosen tube at a point 3 km from the ship on a bearing of 240, so
        // its missile comes close enough for the ship's gun.
        menu(main.getMap(), ship.getPosition().destinationPoint(3000, 240), R.id.context2_item4);
        spinner(R.id.spinner, 3); // time compression x15
        // The burst stays null until the gun opens fire; up to 200 ticks are given for that.
        for (int i = 0; i < 200 && gun.getBurst() == null; i++) tick(ship);
        assertEquals(3, gun.getBurst().getNbr());
    }

    @Test
    public void sensorsSwitchOnAndOffAndListTheirContacts() throws Exception {
        main = Host.startSoloGame();
        Map map = main.getMap();
        Ship ship = (Ship) unit(1);
        Unit frigate = unit(4);
        Submarine sub = (Submarine) unit(6);
        frigate.getPosition().setCoords(-50.85, -56.45);
        sub.getPosition().setCoords(-50.74, -56.6);
        // The same zoom that watch() uses, at which the tests tap unit symbols.
        map.getController().setZoom(10.0);
        select(ship);
        tab(4);
        ListView sensors = main.findViewById(R.id.listViewSensor);
        // The sensor tab's rows follow the ship's sensor list, so rows 2 and 3 drive these two
        // sensors.
        Sensor radar = ship.getSensors().get(2), sonar = ship.getSensors().get(3);
        rowSpinner(sensors, 2, 2);
        rowSpinner(sensors, 3, 2);
        assertEquals(2, radar.getState());
        assertEquals("Emits", radar.getStatus());
        // Three game seconds are given for the radar to find the frigate and the sonar the
        // submarine.
        for (int i = 0; i < 3; i++) second();
        assertEquals(frigate, radar.getContacts().get(0).getUnit());
        assertEquals(sub, sonar.getContacts().get(0).getUnit());
        // Clicking a sensor row makes it the selected sensor, and the contact list then shows only
        // that sensor's contacts: the frigate.
        sensors.performItemClick(sensors.getChildAt(2), 2, 2);
        idle(100);
        assertEquals(2, ship.getSelectSensor());
        ListView contacts = main.findViewById(R.id.listViewContact);
        assertEquals(1, contacts.getCount());
        assertEquals(frigate, ((Contact) contacts.getItemAtPosition(0)).getUnit());
        // Picking a contact marks its unit's figurine as the selected target.
        contacts.performItemClick(null, 0, 0);
        idle(100);
        assertTrue(frigate.getFigurine().isSelectTarget());
        rowSpinner(sensors, 2, 0);
        assertEquals("Off", radar.getStatus());
        // Two game seconds after the radar goes off, its contacts are cleared and the contact list
        // is empty again.
        for (int i = 0; i < 2; i++) second();
        assertTrue(radar.getContacts().isEmpty());
        assertEquals(0, contacts.getCount());

        // The map menu opens a sensor dialog whose rows use the same spinner id, so rowSpinner
        // drives them too.
        Dialog d = menu(map, ship, R.id.context4_item2);
        ListView rows = d.findViewById(R.id.listViewDialogSensor);
        rowSpinner(rows, 2, 2);
        assertEquals(2, radar.getState());
        assertEquals("Emits", radar.getStatus());
        rowSpinner(rows, 2, 0);
        assertEquals(0, radar.getState());
        Host.click(d, R.id.buttonExit);

        main.findViewById(R.id.checkboxDev).performClick();
        select(sub);
        d = menu(map, sub, R.id.context2_item2);
        // Row 0 of the submarine's sensor dialog raises the periscope at position 1, which counts
        // as one extended mast.
        rowSpinner(d.findViewById(R.id.listViewDialogSensor), 0, 1);
        Host.click(d, R.id.buttonExit);
        assertTrue(sub.isPeriscopeMastExtended());
        assertEquals(1, sub.getNbrMastExtended());
        tab(4);
        rowSpinner(sensors, 0, 0);
        assertFalse(sub.isPeriscopeMastExtended());
        assertEquals(0, sub.getNbrMastExtended());
        // A mast raised and lowered again through row 2 leaves the count at zero.
        rowSpinner(sensors, 2, 1);
        rowSpinner(sensors, 2, 0);
        assertEquals(0, sub.getNbrMastExtended());
    }

    @Test
    public void weaponsTabPowersALauncherReloadsATubeAndPowersALoadout() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        Submarine sub = (Submarine) unit(6);
        sub.getPosition().setCoords(-50.74, -56.6);
        main.getMap().getController().setZoom(10.0);
        select(ship);
        tab(6);
        ExpandableListView tubes = main.findViewById(R.id.listViewTube);
        Launcher gun = ship.getLaunchers().get(0);
        // Each click on the power box toggles it: on gives "Standby", off gives "Off".
        tubes.getChildAt(0).findViewById(R.id.checkBoxPower).performClick();
        idle(20);
        assertTrue(gun.isPower());
        assertEquals("Standby", gun.getMasterStatus());
        tubes.getChildAt(0).findViewById(R.id.checkBoxPower).performClick();
        idle(20);
        assertFalse(gun.isPower());
        assertEquals("Off", gun.getMasterStatus());

        tab(4);
        rowSpinner(main.findViewById(R.id.listViewSensor), 3, 2);
        // The submarine is tapped only once the ship's sonar has made it visible, with up to 10
        // seconds to do so.
        for (int i = 0; i < 10 && !sub.isVisible(); i++) second();
        select(sub);
        tab(6);
        // With group 0 expanded, flat position 1 is its first tube, the one whose ammunition
        // spinner is set below.
        tubes.expandGroup(0);
        idle(20);
        Launcher bow = sub.getLaunchers().get(0);
        Tube tube = bow.getTubes().get(0);
        // The store of the second ammunition before loading; choosing it takes one round out.
        int stock = bow.getAmmunitions().get(1).getCurrent();
        ((Spinner) tubes.getChildAt(1).findViewById(R.id.spinnerAmmunition)).setSelection(1);
        idle(20);
        assertEquals(1, tube.getSelectAmmunition());
        assertEquals("Load", tube.getStatus());
        assertEquals(stock - 1, bow.getAmmunitions().get(1).getCurrent());
        // Loading ends when the tube's load timer is cleared, allowed up to 30 ticks, after which
        // the tube stands by.
        for (int i = 0; i < 30 && tube.getLoadTimer() != null; i++) tick(sub);
        assertEquals("Standby", tube.getStatus());

        Aircraft plane = (Aircraft) unit(3);
        select(plane);
        tab(6);
        ListView loadouts = main.findViewById(R.id.listViewWeapon);
        // The first loadout of the ordnance the aircraft now carries, which row 0 of the weapon
        // list shows.
        Loadout first = plane.getAirOrdnances().get(plane.getNumAirOrdnance()).getLoadouts().get(0);
        loadouts.getChildAt(0).findViewById(R.id.checkBoxPower).performClick();
        idle(20);
        assertTrue(first.isPower());
        loadouts.performItemClick(loadouts.getChildAt(0), 0, 0);
        idle(20);
        // Clicking the powered loadout row makes it the aircraft's selected weapon.
        assertEquals(0, plane.getSelectWeapon());
    }

    @Test
    public void missileTorpedoAndGunBurstHitOrMissByTheRulesAndDamageTheTarget() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        Ship frigate = (Ship) unit(4);
        // On the same course, fine on the bow, so it stays in the gun's arc until the second burst.
        frigate.setPosition(ship.getPosition().destinationPoint(2600, 60));
        frigate.setHeading(45);
        frigate.setHeadingSetPoint(45);
        watch(ship);
        // Launcher 2 carries the SSM-5 and launcher 3 the torpedo, each fired once; launcher 0 is
        // the gun with a burst of 5.
        engage(ship, 2, 1);
        engage(ship, 3, 1);
        engage(ship, 0, 5);
        assertTrue(console("Engage with SSM-5 Longreach") && console("Engage with Torpedo") && console("Engage with Gun"));
        // Only the missile and the torpedo are units in play; gun shells live on the firing
        // figurine, which is why bursting() is also checked below.
        assertEquals(2, weapons());
        spinner(R.id.spinner, 3); // time compression x15
        // Up to 300 ticks until no weapon is in flight and the gun has no shell left to fire or in
        // the air.
        for (int i = 0; i < 300 && (weapons() > 0 || bursting(ship)); i++) tick(ship);
        idle(20);
        assertEquals(0, weapons());
        // A missile or torpedo that misses goes on unwritten; each hit is written with the damage it takes.
        assertTrue(console("Shell hits Severok") || console("Shell misses Severok"));
        int taken = 0;
        for (String line : lines()) {
            // Each hit writes its damage, e.g. "Damage Taken : 12 pts" adds 12, so the sum of all
            // lines must equal the frigate's damage points.
            Matcher m = Pattern.compile("Damage Taken : (\\d+) pts").matcher(line);
            if (m.find()) taken += Integer.parseInt(m.group(1));
        }
        assertEquals(taken, frigate.getDamagePts());
        assertFalse(frigate.isSink());

        // Slowed by its damage, it is brought back fine on the bow for each of the next two.
        frigate.setPosition(ship.getPosition().destinationPoint(2600, 60));
        // One point short of the maximum, so any hit sinks it.
        frigate.setDamagePts(frigate.getShipData().getMaxDamagePts() - 1);
        engage(ship, 3, 1);
        for (int i = 0; i < 300 && weapons() > 0; i++) tick(ship);
        idle(20);
        // The frigate sinks exactly when the console reports the second torpedo hitting it.
        assertEquals(console("Torpedo #2 hits Severok"), frigate.isSink());
        // Afloat again and one point from sinking, so a gun burst of 10 must finish it.
        frigate.setSink(false);
        frigate.setPosition(ship.getPosition().destinationPoint(2600, 60));
        frigate.setDamagePts(frigate.getShipData().getMaxDamagePts() - 1);
        engage(ship, 0, 10);
        for (int i = 0; i < 100 && bursting(ship); i++) tick(ship);
        assertTrue(frigate.isSink());
    }

    @Test
    public void aMissileFiredAtAPointSeeksAndHitsOrMisses() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        Ship frigate = (Ship) unit(4);
        frigate.getPosition().setCoords(-50.78, -56.58);
        // The frigate stays at the aim point and its side holds fire: the seeker comes on before the missile reaches it.
        frigate.setSpeed(0);
        frigate.setSpeedSetPoint(0);
        holdFire(frigate);
        watch(ship);
        tab(6);
        ExpandableListView tubes = main.findViewById(R.id.listViewTube);
        // Powers launcher 2, the SSM; with only it expanded, flat positions 0 to 2 are the groups
        // and 3 is its first tube.
        tubes.getChildAt(2).findViewById(R.id.checkBoxPower).performClick();
        tubes.expandGroup(2);
        idle(20);
        tubes.performItemClick(tubes.getChildAt(3), 3, 0);
        idle(20);
        // Clicking the tube makes launcher 2 the map's selected weapon, which the point fire below
        // uses.
        assertEquals(2, main.getMap().getSelectWeapon());
        // Fires at the frigate's own position rather than at the unit, so the missile flies to a
        // point and must switch its seeker on.
        menu(main.getMap(), frigate.getPosition(), R.id.context4_item4);
        assertTrue(console("Launch SSM-5 Longreach Track M001"));
        assertEquals(1, weapons());
        Unit missile = null;
        // The missile is the only weapon in play after the launch, so the last WeaponPlateform
        // found is it.
        for (Unit u : games()) if (u instanceof WeaponPlateform) missile = u;
        for (int i = 0; i < 300 && games().contains(missile); i++) tick(ship);
        idle(20);
        assertFalse(games().contains(missile));
        assertTrue(console("M001 SSM-5 Longreach Seeker On"));
        // A hit is written and scores; a missile that leaves play otherwise does no damage.
        assertEquals(console("Missile #1 hits Severok") ? 20 : 0, frigate.getDamagePts());
    }

    @Test
    public void aHelicopterTakesALoadoutOnItsRampIsLaunchedAndFlies() throws Exception {
        // Each flight deck test starts from this ship, with its first ramp holding the helicopter.
        Ship ship = flightDeck();
        Ramp ramp = ship.getRamps().get(0);
        ListView deck = main.findViewById(R.id.listViewAir);
        // The row's button opens the loadout dialog, which offers one loadout for this aircraft.
        deck.getChildAt(0).findViewById(R.id.button).performClick();
        Dialog d = Host.dialog();
        ListView loadouts = d.findViewById(R.id.listviewLoadout);
        assertEquals(1, loadouts.getCount());
        loadouts.performItemClick(loadouts.getChildAt(0), 0, 0);
        Host.click(d, R.id.buttonOK);
        assertEquals("Surface Strike", ramp.getLoadoutNames().get(ramp.getLoadoutType()));
        // Ticking launch starts the ramp's launch timer; the aircraft joins play when it runs out.
        deck.getChildAt(0).findViewById(R.id.checkBoxLaunch).performClick();
        idle(20);
        assertTrue(ramp.isLaunch());
        assertNotNull(ramp.getLaunchTimer());
        Aircraft helo = ramp.getAircraft();
        // Up to 40 ticks for the helicopter to enter the list of units in play.
        for (int i = 0; i < 40 && !main.getGameLoop().getGames().contains(helo); i++) tick(ship);
        assertTrue(console("Stormwatch : Departure"));
        // A launched aircraft leaves its ramp, so the ramp is gone from the ship.
        assertFalse(ship.getRamps().contains(ramp));
        assertEquals("H001", helo.getContactName());
        assertEquals("Surface Strike", helo.getAirOrdnances().get(helo.getNumAirOrdnance()).getName());
        GeoPoint start = helo.getPosition();
        // After 30 ticks aloft the helicopter has reached 300 and moved more than 20 m from where
        // it took off.
        for (int i = 0; i < 30; i++) tick(ship);
        assertEquals(300, helo.getAltitude());
        assertTrue(start.distanceToAsDouble(helo.getPosition()) > 20);
    }

    @Test
    public void anAlertCheckedOnALaunchingRampCancelsTheLaunch() throws Exception {
        Ship ship = flightDeck();
        Ramp ramp = ship.getRamps().get(0);
        Aircraft helo = ramp.getAircraft();
        ListView deck = main.findViewById(R.id.listViewAir);
        deck.getChildAt(0).findViewById(R.id.checkBoxLaunch).performClick();
        idle(20);
        // Alert 5 ticked while the launch is pending clears the launch flag and keeps the aircraft
        // on deck.
        deck.getChildAt(0).findViewById(R.id.checkBoxAlert5).performClick();
        idle(20);
        assertFalse(ramp.isLaunch());
        assertTrue(ramp.isAlert5());
        // 40 ticks is the same wait the launch test needs for a departure, so none happens here.
        for (int i = 0; i < 40; i++) tick(ship);
        assertTrue(ship.getRamps().contains(ramp));
        assertFalse(main.getGameLoop().getGames().contains(helo));
    }

    @Test
    public void damageTabShowsFiresFloodingsAndInstallationsAsTheyHappen() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        Ship frigate = (Ship) unit(4);
        frigate.getPosition().setCoords(-50.78, -56.58);
        // The frigate's side holds fire, so no interceptor of theirs hits a ship and takes the sheet.
        holdFire(frigate);
        watch(ship);
        // The torpedo from launcher 3 and the missile from launcher 2, each fired once at the
        // frigate.
        engage(ship, 3, 1);
        engage(ship, 2, 1);
        spinner(R.id.spinner, 3); // time compression x15
        select(frigate);
        tab(8);
        ListView list = main.findViewById(R.id.listViewDamage);
        // Before any hit the frigate's damage sheet has no row.
        assertEquals(0, list.getCount());
        for (int i = 0; i < 300 && weapons() > 0; i++) tick(ship);
        // The sheet is read only while paused, once the game thread has stopped posting updates.
        pause();
        assertEquals(frigate.getDamages().size(), list.getCount());
        // Damage and its maximum are shown zero-padded to three digits, e.g. 35 of 120 reads
        // "035/120".
        assertEquals(String.format("%03d/%03d", frigate.getDamagePts(), frigate.getShipData().getMaxDamagePts()), text(R.id.textViewDamageDp));
        Flooding flooding = null;
        for (int i = 0; i < list.getCount(); i++) {
            Damage damage = frigate.getDamages().get(i);
            // Each hit scrolls the sheet to its last row, so a row is read through the sheet's adapter.
            String type = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewType)).getText().toString();
            // Any damage that is neither a fire nor a flooding is an installation, and the sheet
            // shows those as "Weapon" or "Sensor".
            assertEquals(damage instanceof Fire ? "Fire" : damage instanceof Flooding ? "Flooding" : "Installation", type.equals("Weapon") || type.equals("Sensor") ? "Installation" : type);
            if (damage instanceof Flooding) flooding = (Flooding) damage;
        }
        // The test needs at least one flooding from the hits to follow it over time.
        assertNotNull(flooding);
        int level = flooding.getLevel(), total = frigate.getTotalFlooding();
        // The same button that paused the game resumes it, so five ticks let the flooding grow.
        main.findViewById(R.id.btnplay).performClick();
        for (int i = 0; i < 5; i++) tick(ship);
        pause();
        assertTrue(flooding.getLevel() > level);
        assertTrue(frigate.getTotalFlooding() > total);
        // Total flooding is shown as a three-digit percentage, e.g. 7 reads "007%".
        assertEquals(String.format("%03d%%", frigate.getTotalFlooding()), text(R.id.textViewDamageFlooding));
        int row = frigate.getDamages().indexOf(flooding);
        // The flooding's row shows its current level in the status column.
        assertEquals(String.valueOf(flooding.getLevel()), ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textViewStatus)).getText().toString());
    }

    @Test
    public void nothingIsFiredOutOfRangeOrFromALauncherOff() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        Unit frigate = unit(4);
        // Far enough from the ship that, of the launchers tried, only launcher 2 lists the frigate
        // as a target.
        frigate.getPosition().setCoords(-50.6, -56.45);
        watch(ship);
        Dialog d = menu(main.getMap(), ship, R.id.context4_item3);
        ExpandableListView list = d.findViewById(R.id.expandableListViewLauncher);
        ListView targets = d.findViewById(R.id.listViewTarget);
        // Indexed by launcher; slot 1 is never tried and stays 0.
        int[] listed = new int[4];
        for (int launcher : new int[] {0, 2, 3}) {
            list.expandGroup(launcher);
            idle(20);
            // Each launcher's first tube is found by its flat position, since expanded groups
            // shift the rows below them.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(launcher, 0));
            list.performItemClick(list.getChildAt(flat), flat, 0);
            idle(20);
            listed[launcher] = targets.getCount();
            list.performItemClick(list.getChildAt(flat), flat, 0);
        }
        assertArrayEquals(new int[] {0, 0, 1, 0}, listed);
        Host.click(d, R.id.buttonCancel);

        tab(6);
        ExpandableListView tubes = main.findViewById(R.id.listViewTube);
        // Launcher 2 is expanded and its tube chosen without powering it, so a shot is refused
        // with a console message.
        tubes.expandGroup(2);
        idle(20);
        tubes.performItemClick(tubes.getChildAt(3), 3, 0);
        idle(20);
        menu(main.getMap(), frigate.getPosition(), R.id.context4_item4);
        assertTrue(console("The launcher is the stop"));
        // Once powered, a point far beyond the missile's reach is refused as out of range, and
        // nothing is fired.
        tubes.getChildAt(2).findViewById(R.id.checkBoxPower).performClick();
        idle(20);
        menu(main.getMap(), new GeoPoint(-49.6, -56.6), R.id.context4_item4);
        assertTrue(console("Out of range"));
        assertEquals(0, weapons());
    }

    /** Selects the ship, switches its surface radar on and waits for the first contact. */
    /** Starts the solo game with the ship that carries the helicopter selected on its flight deck tab. */
    private Ship flightDeck() throws Exception {
        main = Host.startSoloGame();
        Ship ship = (Ship) unit(1);
        main.getMap().getController().setZoom(10.0);
        select(ship);
        // Tab 7 is the flight deck list that both helicopter tests read.
        tab(7);
        return ship;
    }

    /**
     * Centres and zooms the map on the ship, selects it, sets its sensor row 2 to position 2 and
     * waits up to 10 game seconds for its group to hold a contact, so the engagement dialog has a
     * target to list.
     */
    private void watch(Ship ship) throws InterruptedException {
        main.getMap().getController().setZoom(10.0);
        main.getMap().getController().setCenter(ship.getPosition());
        select(ship);
        tab(4);
        rowSpinner(main.findViewById(R.id.listViewSensor), 2, 2);
        for (int i = 0; i < 10 && ship.getGroups().getContacts().isEmpty(); i++) second();
    }

    /** Long-presses the unit, then in the engagement dialog powers the launcher, picks its first tube and the first target, sets the burst and fires. */
    private void engage(Unit u, int launcher, int burst) {
        Dialog d = menu(main.getMap(), u, R.id.context4_item3);
        ExpandableListView list = d.findViewById(R.id.expandableListViewLauncher);
        // The group row is found by its flat position, since expanded groups before it shift the
        // rows.
        CheckBox power = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(launcher))).findViewById(R.id.checkBoxPower);
        // A click toggles the box, so it is clicked only when the launcher is off.
        if (!power.isChecked()) power.performClick();
        list.expandGroup(launcher);
        idle(20);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(launcher, 0));
        list.performItemClick(list.getChildAt(flat), flat, 0);
        ListView targets = d.findViewById(R.id.listViewTarget);
        idle(20);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        // The burst starts at 1 and each plus adds one, e.g. a burst of 5 takes four clicks.
        for (int i = 1; i < burst; i++) Host.click(d, R.id.burstPlus);
        assertEquals(String.valueOf(burst), ((TextView) d.findViewById(R.id.burst)).getText().toString());
        assertTrue(d.findViewById(R.id.buttonFire).isEnabled());
        Host.click(d, R.id.buttonFire);
    }

    /** Pauses the game, as a player does to read a sheet: the game thread stops, and what it posted is shown. */
    private void pause() {
        // The same button starts and stops the game; the idle runs what the game thread posted.
        main.findViewById(R.id.btnplay).performClick();
        idle(20);
    }

    /** The units in play, copied under the list's lock, which the game thread holds while it adds and removes units. */
    private java.util.List<Unit> games() {
        java.util.List<Unit> games = main.getGameLoop().getGames();
        synchronized (games) {
            return new java.util.ArrayList<>(games);
        }
    }

    /** Whether the ship's gun has shells of its burst still to fire or in flight: it fires one a game tick. */
    private static boolean bursting(Ship ship) {
        Burst burst = ((GunWeapon) ship.getLaunchers().get(0).getObject()).getBurst();
        // && binds tighter than ||: the gun is bursting if shells of its burst are still to fire,
        // or if any shell is still in flight, even once the burst has ended.
        return burst != null && burst.getCurrent() < burst.getNbr() || !ship.getFigurine().getShells().isEmpty();
    }

    /** The unit's side fires at no air threat: its own doctrine if it has one, else its player's, as the game loop reads it. */
    private static void holdFire(Unit u) {
        (u.getDoctrine() != null ? u.getDoctrine() : u.getPlayer().getDoctrine()).setWCS_Air(0);
    }

    private int weapons() {
        int n = 0;
        // Missiles and torpedoes in flight are units of type WeaponPlateform, so counting those in
        // a copy of the list counts weapons in the air.
        for (Unit u : games()) if (u instanceof WeaponPlateform) n++;
        return n;
    }

    /** One second of the clock, then a frame of the firing unit's figurine, where shells land. */
    private void tick(Unit firing) throws InterruptedException {
        second();
        Map map = main.getMap();
        // The canvas matches the map's size; drawing the figurine is where its shells land.
        firing.getFigurine().draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)), map, false);
    }

    /** One second of the clock, waited for until the loop's tick has shown it. */
    private void second() throws InterruptedException {
        TextView clock = main.findViewById(R.id.textView2);
        String before = clock.getText().toString();
        // Advances the looper's clock by a second so the game's tick can run.
        idle(1000);
        // Then waits up to about 3 seconds of real time, in 1 ms steps, for the game thread to
        // post the new time to the clock; the loop ends silently if it never changes.
        for (int i = 0; i < 3000 && clock.getText().toString().equals(before); i++) {
            Thread.sleep(1);
            idle(0);
        }
    }

    private java.util.List<String> lines() {
        java.util.List<String> l = new java.util.ArrayList<>();
        ListView lv = main.findViewById(R.id.listviewConsole);
        // Reads every console line through the adapter, not only the rows laid out on screen.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(((LineConsole) lv.getAdapter().getItem(i)).getText());
        return l;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean console(String part) {
        // A match anywhere in any line is enough, so a message may carry other text around it.
        for (String line : lines()) if (line.contains(part)) return true;
        return false;
    }

    private Unit unit(int index) {
        // Reads the live list without its lock, unlike games().
        return main.getGameLoop().getGames().get(index);
    }

    /** Taps the unit's symbol where the map last drew it; a group's admiral is tapped again to take it alone. */
    private void select(Unit u) {
        main.getMap().singleTapConfirmedHelper(u.getFigurine().getGeoPoint());
        // A first tap on a group takes the group; the second takes its admiral alone.
        if (u.isGroup()) main.getMap().singleTapConfirmedHelper(u.getFigurine().getGeoPoint());
        idle(100);
    }

    /** Long-presses the unit's symbol and picks the menu item; returns the dialog it opens. */
    private static Dialog menu(Map map, Unit u, int item) {
        return menu(map, u.getFigurine().getGeoPoint(), item);
    }

    private static Dialog menu(Map map, GeoPoint point, int item) {
        // The long press shows a popup menu; the latest one is the menu for this point.
        map.longPressHelper(point);
        idle(10);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        // The item must be enabled, otherwise the test fails before choosing it.
        assertTrue(p.getMenu().findItem(item).isEnabled());
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
        // The dialog the menu item opened, when it opens one.
        return Host.dialog();
    }

    private static void rowSpinner(ListView list, int row, int position) {
        ((Spinner) list.getChildAt(row).findViewById(R.id.sensor)).setSelection(position);
        idle(20);
    }

    private void tab(int index) {
        main.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
        // Idles long enough for the tab's views to be filled.
        idle(100);
    }

    private void spinner(int id, int position) {
        ((Spinner) main.findViewById(id)).setSelection(position);
        idle(20);
    }

    private static void idle(long ms) {
        // Runs the main looper's tasks due within the given time, advancing its clock by that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
