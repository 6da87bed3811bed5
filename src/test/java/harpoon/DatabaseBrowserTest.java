/*
 * Exercises the database browser activity under Robolectric against the shipped harpoon.sqlite:
 * opening it from the main menu, adding, updating and removing ships and aircraft through their
 * dialogs, and listing the weapon and sensor annex tables. Each test opens a new activity through
 * open() and drives it by clicking buttons, list rows and dialog buttons, idling the main looper
 * after each step so dialogs and list refreshes take effect. Row counts are checked both on the
 * list and on the number text view, and stored values are read back from the cursor behind a list
 * row. annexes() compares each radio button's list with a direct count of the same table in the
 * SQLite file.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import harpoon.appli.DatabaseActivity;
import harpoon.appli.MainActivity;
import harpoon.gui.World;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The database browser (DatabaseActivity) on the shipped database and on rows the tests add. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseBrowserTest {

    @Test
    public void openFromMainMenuAndExit() {
        ActivityController<MainActivity> main = Host.start();
        main.get().findViewById(R.id.buttonMenu).performClick();
        Host.dialog().findViewById(R.id.buttonDatabase).performClick();
        // The menu's database button starts the browser by intent; the test builds the activity
        // from that same intent.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DatabaseActivity.class.getName(), next.getComponent().getClassName());
        DatabaseActivity db = Robolectric.buildActivity(DatabaseActivity.class, next).setup().get();
        idle();
        // Four tabs, and the shipped database has four ships, shown both by the list and by the
        // number view.
        assertEquals(4, ((TabHost) db.findViewById(R.id.tab2)).getTabWidget().getTabCount());
        assertEquals(4, ((ListView) db.findViewById(R.id.listViewShipsDB)).getCount());
        assertEquals("4", number(db));
        db.findViewById(R.id.exitButton).performClick();
        assertTrue(db.isFinishing());
    }

    /** Add a submarine, update it with a hull added and removed, take a sensor and a launcher off ship 1, remove it. */
    @Test
    public void ships() {
        DatabaseActivity db = open();
        ListView ships = db.findViewById(R.id.listViewShipsDB);
        db.findViewById(R.id.addButton).performClick();
        AlertDialog d = dialog();
        // The country spinner is indexed by World's country position, so the UK is picked by its
        // index.
        pick(d, R.id.spinnerCountry, new World().getCountry("UK"));
        text(d, R.id.editTextClass, "Testclass");
        pick(d, R.id.spinnerType, 8); // SSN
        pick(d, R.id.spinnerSizeClass, 3);
        pick(d, R.id.spinnerPropulsion, 14);
        ok(d);
        // The new ship is listed last, at row 4, which the steps below choose.
        assertEquals(5, ships.getCount());
        assertEquals("5", number(db));
        click(ships, 4);
        db.findViewById(R.id.updateButton).performClick();
        d = dialog();
        ListView hulls = d.findViewById(R.id.listViewShipUnit);
        // A newly added ship has no hulls.
        assertEquals(0, hulls.getCount());
        d.findViewById(R.id.buttonUnitPlus).performClick();
        AlertDialog unit = dialog();
        text(unit, R.id.editTextUnitsName, "Testhull");
        ok(unit);
        assertEquals(1, hulls.getCount());
        click(hulls, 0);
        d.findViewById(R.id.buttonUnitMoins).performClick();
        idle();
        assertEquals(0, hulls.getCount());
        text(d, R.id.editTextCrew, "99");
        // Position 20 of the acoustic intercept spinner is stored as "4th Gen Twd".
        pick(d, R.id.spinnerAcousticIntercept, 20);
        ok(d);
        Cursor c = (Cursor) ships.getItemAtPosition(4);
        assertEquals(99, c.getInt(c.getColumnIndexOrThrow("crew")));
        assertEquals("4th Gen Twd", c.getString(c.getColumnIndexOrThrow("acoustic_intercept")));

        click(ships, 0);
        db.findViewById(R.id.updateButton).performClick();
        d = dialog();
        ListView sensors = d.findViewById(R.id.listViewShipSensor), launchers = d.findViewById(R.id.listViewShipLauncher);
        // Ship 0 ships with three sensors and four launchers; removing the first of each leaves
        // two and three.
        assertEquals(3, sensors.getCount());
        assertEquals(4, launchers.getCount());
        click(sensors, 0);
        d.findViewById(R.id.buttonSensorMoins).performClick();
        click(launchers, 0);
        d.findViewById(R.id.buttonWeaponMoins).performClick();
        idle();
        assertEquals(2, sensors.getCount());
        assertEquals(3, launchers.getCount());
        // The dialog is left with its negative button, so these removals are not saved by OK.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        click(ships, 4);
        db.findViewById(R.id.removeButton).performClick();
        idle();
        assertEquals(4, ships.getCount());
        assertEquals("4", number(db));
    }

    /** Stormwatch updated keeps what was not touched; an add with no country is refused; a ship added after a remove has none of its hulls. */
    @Test
    public void shippedShipKeptCountryCheckedIdsNotReused() {
        DatabaseActivity db = open();
        ListView ships = db.findViewById(R.id.listViewShipsDB);
        ContentValues before = new ContentValues(), after = new ContentValues();
        DatabaseUtils.cursorRowToContentValues((Cursor) ships.getItemAtPosition(0), before);
        click(ships, 0);
        db.findViewById(R.id.updateButton).performClick();
        AlertDialog d = dialog();
        text(d, R.id.editTextCrew, "281");
        ok(d);
        DatabaseUtils.cursorRowToContentValues((Cursor) ships.getItemAtPosition(0), after);
        // cursorRowToContentValues stores non-blob columns as strings, so the expected crew is put
        // as a string for equals to match.
        before.put("crew", "281");
        assertEquals(before, after);

        // Country 0 is the "?" entry, which is refused with a toast and adds no row.
        addShip(db, 0, "Tern");
        assertEquals("Choose the Country please !", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ships.getCount());
        addShip(db, new World().getCountry("UK"), "Tern");
        click(ships, 4);
        db.findViewById(R.id.updateButton).performClick();
        d = dialog();
        d.findViewById(R.id.buttonUnitPlus).performClick();
        AlertDialog unit = dialog();
        text(unit, R.id.editTextUnitsName, "Tern hull");
        ok(unit);
        assertEquals(1, ((ListView) d.findViewById(R.id.listViewShipUnit)).getCount());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        db.findViewById(R.id.removeButton).performClick();
        idle();
        // Gannet takes row 4 after Tern's removal; had it taken Tern's id, it would list Tern's
        // hull, and it lists none.
        addShip(db, new World().getCountry("UK"), "Gannet");
        click(ships, 4);
        db.findViewById(R.id.updateButton).performClick();
        assertEquals(0, ((ListView) dialog().findViewById(R.id.listViewShipUnit)).getCount());
    }

    /** A ship added while a row is chosen leaves that row as it was, also through Update and OK. */
    @Test
    public void addingAShipKeepsTheChosenRow() {
        DatabaseActivity db = open();
        ListView ships = db.findViewById(R.id.listViewShipsDB);
        ContentValues before = new ContentValues(), after = new ContentValues();
        DatabaseUtils.cursorRowToContentValues((Cursor) ships.getItemAtPosition(0), before);
        click(ships, 0);
        addShip(db, new World().getCountry("UK"), "Tern");
        db.findViewById(R.id.updateButton).performClick();
        AlertDialog d = dialog();
        // OK is pressed only if the update dialog opened, and row 0 must match its earlier copy
        // either way.
        if (d.isShowing()) ok(d);
        DatabaseUtils.cursorRowToContentValues((Cursor) ships.getItemAtPosition(0), after);
        assertEquals(before, after);
    }

    /** OK with the country left at "?" keeps the ship editor open, so the entry can be finished and saved. */
    @Test
    public void failedCheckKeepsShipEditorOpen() {
        DatabaseActivity db = open();
        addShip(db, 0, "Tern");
        AlertDialog d = dialog();
        assertEquals("Choose the Country please !", ShadowToast.getTextOfLatestToast());
        // The refused dialog stays open, so the same entry can be corrected and saved.
        assertTrue(d.isShowing());
        pick(d, R.id.spinnerCountry, new World().getCountry("UK"));
        ok(d);
        assertFalse(d.isShowing());
        assertEquals(5, ((ListView) db.findViewById(R.id.listViewShipsDB)).getCount());
    }

    private static void addShip(DatabaseActivity db, int country, String name) {
        db.findViewById(R.id.addButton).performClick();
        AlertDialog d = dialog();
        pick(d, R.id.spinnerCountry, country);
        text(d, R.id.editTextClass, name);
        // Only the country and class name vary; these positions are the same for every ship
        // addShip adds.
        pick(d, R.id.spinnerType, 16); // DDG
        pick(d, R.id.spinnerSizeClass, 3);
        pick(d, R.id.spinnerPropulsion, 13);
        ok(d);
    }

    /** Add a VSmall aircraft in the role after Scout, update it without touching those, remove it. */
    @Test
    public void aircraft() {
        DatabaseActivity db = open();
        tab(db, 1);
        ListView aircraft = db.findViewById(R.id.listViewAircraftDB);
        // The shipped database has two aircraft, so the new one is listed at row 2.
        assertEquals(2, aircraft.getCount());
        db.findViewById(R.id.addButton).performClick();
        AlertDialog d = dialog();
        pick(d, R.id.spinnerCountry, new World().getCountry("UK"));
        text(d, R.id.editTextModel, "Testplane");
        pick(d, R.id.spinnerCategory, 1);
        pick(d, R.id.spinnerRole, 18); // Strategic Strike
        pick(d, R.id.spinnerSize, 4); // VSmall
        pick(d, R.id.spinnerEngineType, 1);
        ok(d);
        assertEquals(3, aircraft.getCount());
        assertEquals("3", number(db));
        click(aircraft, 2);
        db.findViewById(R.id.updateButton).performClick();
        d = dialog();
        text(d, R.id.editTextCrew, "7");
        ok(d);
        Cursor c = (Cursor) aircraft.getItemAtPosition(2);
        assertEquals(7, c.getInt(c.getColumnIndexOrThrow("crew")));
        // Role and size were set only when adding, so the update keeps them.
        assertEquals("Strategic Strike", c.getString(c.getColumnIndexOrThrow("role")));
        assertEquals("VSmall", c.getString(c.getColumnIndexOrThrow("size")));
        click(aircraft, 2);
        db.findViewById(R.id.removeButton).performClick();
        idle();
        assertEquals(2, aircraft.getCount());
    }

    /** Remove on the Ships and Aircrafts tabs ignores a row chosen in another tab's list. */
    @Test
    public void removeKeepsToItsOwnList() {
        DatabaseActivity db = open();
        ListView ships = db.findViewById(R.id.listViewShipsDB), aircraft = db.findViewById(R.id.listViewAircraftDB);
        tab(db, 2);
        // A row is chosen in the weapon list before going back to the ships tab.
        click(db.findViewById(R.id.listViewWeaponDB), 0);
        tab(db, 0);
        db.findViewById(R.id.removeButton).performClick();
        // Remove on the ships tab with no ship chosen there leaves all four.
        assertEquals(4, ships.getCount());
        click(ships, 1);
        tab(db, 1);
        db.findViewById(R.id.removeButton).performClick();
        idle();
        // The ship chosen on the ships tab is not removed from the aircraft tab, which keeps its
        // two rows.
        assertEquals(2, aircraft.getCount());
    }

    @Test
    public void weapons() {
        // Tables are given in radio button order; null skips the button at that index.
        annexes(2, R.id.radiogroup1, R.id.listViewWeaponDB, "naval_gun", null, "surface_missile", "asw_standoff_weapon",
                "ahead_thrown_weapon", "depth_charge", "torpedo", "unguided_air_ordnance", "electronic_air_ordnance",
                "aircraft_canon", "guided_air_ordnance", "anti_runway_ordnance", "aerial_torpedo", "air_to_air_missile");
    }

    @Test
    public void sensors() {
        annexes(3, R.id.radiogroup2, R.id.listViewSensorDB, "naval_radar", "land_based_radar", "fire_control_radar",
                "airborne_radar", "sonar_system", "airborne_sonobuoy_processor");
    }

    /** Each annex button lists every row of its table, each row drawn, with the count. */
    private static void annexes(int tab, int group, int list, String... tables) {
        DatabaseActivity db = open();
        tab(db, tab);
        RadioGroup g = db.findViewById(group);
        ListView l = db.findViewById(list);
        // Flags 0 opens the same file read-write, to count each table independently of the
        // activity.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getDatabasePath("harpoon.sqlite").getPath(), null, 0);
        for (int i = 0; i < tables.length; i++) {
            if (tables[i] == null) continue;
            g.getChildAt(i).performClick();
            idle();
            long n = DatabaseUtils.queryNumEntries(sql, tables[i]);
            // Each table must have rows, otherwise an empty list would match a count of 0.
            assertTrue(tables[i], n > 0);
            assertEquals(tables[i], n, l.getCount());
            assertEquals(String.valueOf(n), number(db));
            // Builds the view of every row, not only those on screen, so each row is drawn at
            // least once.
            for (int r = 0; r < n; r++) assertNotNull(l.getAdapter().getView(r, null, l));
        }
        sql.close();
    }

    private static DatabaseActivity open() {
        // Host.sounds() is called before each activity is built.
        Host.sounds();
        DatabaseActivity db = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
        idle();
        return db;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tab(DatabaseActivity db, int i) {
        ((TabHost) db.findViewById(R.id.tab2)).getTabWidget().getChildTabViewAt(i).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) Host.dialog();
    }

    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String number(DatabaseActivity db) {
        return ((TextView) db.findViewById(R.id.textViewNumber)).getText().toString();
    }

    private static void text(AlertDialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    private static void pick(AlertDialog d, int spinner, int position) {
        ((Spinner) d.findViewById(spinner)).setSelection(position);
        idle();
    }

    private static void click(ListView list, int position) {
        // The row view comes from the adapter, so the click works even for rows that are not laid
        // out, and the row's id is passed as the list would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }
}
