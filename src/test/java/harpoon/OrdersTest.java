/*
 * Drives a solo game started by Host through the entry points the map and widgets use (taps, long
 * presses that open context popups, menu picks and button clicks) and checks the units, tabs, map
 * and console that result. Each action is followed by idling the main looper, so that UI work
 * posted by the action has run before anything is asserted. Most checks read three things: the
 * console's last line, the map's selected unit and which tab indicators are visible. Tests that
 * chain several menu actions pause the game loop first, and any loop still running is stopped
 * after each test.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import harpoon.appli.MainActivity;
import harpoon.geo.Map;
import harpoon.gfx.Figurine;
import harpoon.gui.LineConsole;
import harpoon.rule.Menace;
import harpoon.sensor.Radar;
import harpoon.sensor.Sensor;
import harpoon.unit.Aircraft;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.weapon.Launcher;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.gridlines.LatLonGridlineOverlay2;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Orders and map controls in a running solo game: 0 airbase, 1 Stormwatch (admiral of 1+2), 2 Gale, 3 airplane, 6 submarine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {
    private MainActivity main;
    private Map map;
    private TabHost tabs;

    @Before
    public void start() throws Exception {
        // The offline map, so that no tile is fetched over the network.
        RuntimeEnvironment.getApplication().getSharedPreferences("Harpoon", 0).edit().putBoolean("interneMapNatGeoWorldMap", true).commit();
        main = Host.startSoloGame();
        map = main.getMap();
        tabs = main.getTabHost();
    }

    @After
    public void stop() {
        // Stops the loop only if it still runs, because some tests have already paused it through
        // the play button.
        if (main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    /**
     * Runs the tasks queued on the main looper, so that UI updates posted by a tap, press or click
     * are applied before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Indexes the game loop's full list of units, so the indices cover both sides.
     */
    private Unit unit(int i) {
        return main.getGameLoop().getGames().get(i);
    }

    /**
     * Goes through the map's single-tap handler with a geographic point, so no pixel conversion is
     * involved.
     */
    private void tap(GeoPoint p) {
        map.singleTapConfirmedHelper(p);
        idle();
    }

    /**
     * Returns whichever popup Robolectric recorded last, so a caller may use it only when this
     * press actually opens one.
     */
    private PopupMenu press(GeoPoint p) {
        map.longPressHelper(p);
        idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void pick(PopupMenu menu, int id) {
        // Calls the popup's item listener directly with the item found by id, without showing or
        // touching the menu. The listener may open a further popup or a dialog, which the idle
        // lets appear.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String console() {
        ListView l = main.findViewById(R.id.listviewConsole);
        // Reads the newest console line; with an empty console the index is -1 and getItem fails.
        return ((LineConsole) l.getAdapter().getItem(l.getAdapter().getCount() - 1)).getText();
    }

    private void pause() {
        // The play button toggles the loop. The assertion makes sure units do not move between the
        // presses that follow.
        click(R.id.btnplay);
        assertFalse(main.getGameLoop().isRunning());
    }

    private boolean shown(int tab) {
        // Tabs come and go by the visibility of their indicator, so this checks the indicator at
        // that index.
        return tabs.getTabWidget().getChildTabViewAt(tab).getVisibility() == View.VISIBLE;
    }

    @Test
    public void zoomButtonsStepByATenth() {
        // The map starts at zoom 7.0. One plus gives 7.1, shown with two decimals, and two minus
        // then give 6.9.
        click(R.id.buttonPlus);
        assertEquals(7.1, map.getZoomLevelDouble(), 1e-6);
        assertEquals("x 7.10", ((TextView) main.findViewById(R.id.zoomTextView)).getText().toString());
        click(R.id.buttonMoins);
        click(R.id.buttonMoins);
        assertEquals(6.9, map.getZoomLevelDouble(), 1e-6);
    }

    @Test
    public void gridCheckboxRemovesAndRestoresTheGrid() {
        // The grid is the overlay at index 3, and the start overlay index counts it: 4 with the
        // grid, 3 without, with the next overlay moving into index 3.
        click(R.id.checkboxGrid);
        assertEquals(3, map.getStartOverlay());
        assertFalse(map.getOverlays().get(3) instanceof LatLonGridlineOverlay2);
        click(R.id.checkboxGrid);
        assertEquals(4, map.getStartOverlay());
        assertTrue(map.getOverlays().get(3) instanceof LatLonGridlineOverlay2);
    }

    @Test
    public void longPressOnEmptySeaShowsItsCoordinates() {
        // context1_item1 of the empty-sea popup writes the pressed point to the console with six
        // decimals.
        pick(press(new GeoPoint(-50.0, -55.0)), R.id.context1_item1);
        assertTrue(console(), console().startsWith("Coordinates : -50.000000° ; -55.000000°"));
    }

    @Test
    public void tapSelectsAUnitAndFillsItsDataTab() {
        Aircraft air = (Aircraft) unit(3);
        // Selecting the aircraft switches to tab 2, shows its aircraft sheet and prompts in the
        // console with its model.
        tap(air.getPosition());
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutDataAircraft).getVisibility());
        assertEquals(air.getAircraftData().getModel(), ((TextView) main.findViewById(R.id.dataAircraftModel)).getText().toString());
        assertEquals(air.getAircraftData().getModel() + " : your order?", console());
        // A tap on empty sea clears the selection and hides tab 2.
        tap(new GeoPoint(-50.0, -55.0));
        assertNull(map.getUnit());
        assertFalse(shown(2));
    }

    @Test
    public void aRowOfTheUnitsListCentresItsUnit() {
        ListView list = main.findViewById(R.id.listViewUnit);
        // Four rows, and clicking row 3 must centre the map on unit 3, so here the rows follow the
        // game list's order.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        // Three seconds of looper time let the map finish moving before its centre is compared
        // within 0.01°.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(unit(3).getPosition().getLatitude(), map.getMapCenter().getLatitude(), 0.01);
        assertEquals(unit(3).getPosition().getLongitude(), map.getMapCenter().getLongitude(), 0.01);
    }

    @Test
    public void doubleTapSteersTheSelectedUnit() {
        Plateform air = (Plateform) unit(3);
        tap(air.getPosition());
        long t = SystemClock.uptimeMillis();
        // Double taps at pixel (300, 20). The expected heading is the bearing from the figurine to
        // the point under that pixel, within 1°.
        map.getOverlayManager().onDoubleTap(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 20, 0), map);
        idle();
        double bearing = air.getFigurine().getGeoPoint().bearingTo(map.getProjection().fromPixels(300, 20));
        assertEquals(bearing, air.getHeadingSetPoint(), 1);
        assertTrue(console(), console().startsWith("Govern at"));
    }

    /**
     * Selects the unit, long-presses it and picks context2_item1, which must be enabled, then
     * returns the dialog that opened. The unit must be visible on the map for the tap and press to
     * find it.
     */
    private Dialog navigate(Unit u) {
        tap(u.getPosition());
        PopupMenu menu = press(u.getPosition());
        assertTrue(menu.getMenu().findItem(R.id.context2_item1).isEnabled());
        pick(menu, R.id.context2_item1);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets a bar's progress as a drag would; the values are taken when OK is clicked.
     */
    private static void slide(Dialog d, int id, int value) {
        ((SeekBar) d.findViewById(id)).setProgress(value);
    }

    @Test
    public void theNavigationDialogSetsCourseThrottleDepthAndAltitude() throws Exception {
        Ship ship = (Ship) unit(1);
        Dialog d = navigate(ship);
        // Course 90 and throttle 50 come back unchanged as the heading set point and the throttle.
        slide(d, R.id.seekBarCourse, 90);
        slide(d, R.id.seekBarThrottle, 50);
        Host.click(d, R.id.buttonOK);
        assertEquals(90, ship.getHeadingSetPoint(), 0);
        assertEquals(50, ship.getThrottle());

        Aircraft air = (Aircraft) unit(3);
        d = navigate(air);
        // The aircraft's dialog has an altitude bar, and 3000 becomes the altitude set point.
        slide(d, R.id.seekBarAltitude, 3000);
        Host.click(d, R.id.buttonOK);
        assertEquals(3000, air.getAltitudeSetPoint());

        // The other side's submarine, steered in debug mode after a swap of sides.
        click(R.id.checkboxDev);
        click(R.id.checkboxSwap);
        Submarine sub = (Submarine) unit(6);
        // Gives one second of looper time, then waits up to 100 times 50 ms (about 5 s) until the
        // submarine becomes visible, since the swap does not show it at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 100 && !sub.isVisible(); i++) Thread.sleep(50);
        d = navigate(sub);
        // 50 on the submarine's depth bar becomes its depth set point.
        slide(d, R.id.seekBarDepth, 50);
        Host.click(d, R.id.buttonOK);
        assertEquals(50, sub.getDepthSetPoint());
    }

    @Test
    public void theGroupTabListsTheMembersAndARowSelectsOne() {
        tap(unit(1).getPosition());
        // Selecting Stormwatch, a group's admiral, opens tab 1, the group tab, with one row per
        // member.
        assertEquals(1, tabs.getCurrentTab());
        ExpandableListView list = main.getListViewGroup();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Builds child (0, 0) straight from the adapter, so no row has to be expanded to read the
        // first member's ESM and electronics text.
        View sheet = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("2nd Gen", ((TextView) sheet.findViewById(R.id.dataGroupESM)).getText().toString());
        assertEquals("2nd Gen J", ((TextView) sheet.findViewById(R.id.dataGroupElectronic)).getText().toString());
        // Takes member 1 of Stormwatch's group; clicking row 1 must select it and show its ship
        // sheet on tab 2.
        Unit member = unit(1).getGroups().getUnitGroups().get(1).getUnit();
        list.performItemClick(null, 1, 1);
        idle();
        assertSame(member, map.getUnit());
        assertTrue(shown(2));
        assertEquals("2nd Gen J", ((TextView) main.findViewById(R.id.dataShipElectronic)).getText().toString());
    }

    @Test
    public void groupsAreDegroupedRegroupedAndLeft() {
        // Pauses so that nothing moves or changes between the many presses below.
        pause();
        Unit storm = unit(1), gale = unit(2);
        tap(storm.getPosition());
        // On the admiral, context2_item7 followed by context2_item8 (titled Degroup) splits the
        // group: both units stand alone and Gale is drawn again.
        pick(press(storm.getPosition()), R.id.context2_item7);
        PopupMenu menu = press(storm.getPosition());
        assertEquals("Degroup", menu.getMenu().findItem(R.id.context2_item8).getTitle().toString());
        pick(menu, R.id.context2_item8);
        assertFalse(storm.isGroup() || gale.isGroup());
        assertTrue(gale.isVisible());

        // To regroup, context2_item7 is picked on each unit in turn, then context2_item8 on the
        // second joins them under one shared groups object.
        pick(press(storm.getPosition()), R.id.context2_item7);
        tap(gale.getPosition());
        pick(press(gale.getPosition()), R.id.context2_item7);
        menu = press(gale.getPosition());
        assertTrue(menu.getMenu().findItem(R.id.context2_item8).isEnabled());
        pick(menu, R.id.context2_item8);
        assertTrue(storm.isGroup() && gale.isGroup());
        assertSame(storm.getGroups(), gale.getGroups());
        // Whichever unit became admiral, the other member is hidden behind the admiral's figurine.
        Unit admiral = storm.isAdmiral() ? storm : gale, other = admiral == storm ? gale : storm;
        assertFalse(other.isVisible());

        // Closer in, the admiral's figurine shows the other member, which is then picked and leaves.
        map.getController().setZoom(11.0);
        map.getController().setCenter(admiral.getPosition());
        // Renders the map once at zoom 11 around the admiral before the hidden member's position
        // is tapped.
        draw();
        tap(other.getPosition());
        // context4_item5 on the member takes it out of the group, leaving the admiral's group with
        // a single entry.
        pick(press(other.getPosition()), R.id.context4_item5);
        assertFalse(other.isGroup());
        assertTrue(other.isVisible());
        assertEquals(1, admiral.getGroups().getUnitGroups().size());
    }

    @Test
    public void waypointsAreAddedMovedDeletedAndCleared() {
        Plateform storm = (Plateform) unit(1);
        GeoPoint p1 = new GeoPoint(-50.0, -55.0), p2 = new GeoPoint(-49.0, -54.0), p3 = new GeoPoint(-50.0, -56.0);
        tap(storm.getPosition());
        // With Stormwatch selected, each context2_item5 appends a waypoint, and the heading set
        // point aims at the first one, within 1°.
        pick(press(p1), R.id.context2_item5);
        pick(press(p2), R.id.context2_item5);
        Figurine f = storm.getFigurine();
        assertEquals(2, f.getWayPoints().size());
        assertEquals(storm.getPosition().bearingTo(p1), storm.getHeadingSetPoint(), 1);
        // Tapping p1 selects that waypoint, so the next popup is the waypoint popup. Its
        // context3_item1 moves the waypoint to p3, keeping the very GeoPoint object, and the
        // heading follows.
        tap(p1);
        pick(press(p3), R.id.context3_item1);
        assertSame(p3, f.getWayPoints().get(0).getP());
        assertEquals(storm.getPosition().bearingTo(p3), storm.getHeadingSetPoint(), 1);
        // context3_item2 deletes the waypoint at p3, which leaves p2 first.
        pick(press(p3), R.id.context3_item2);
        assertEquals(1, f.getWayPoints().size());
        assertSame(p2, f.getWayPoints().get(0).getP());
        // One waypoint is added again so that context2_item6 has something to clear.
        pick(press(p1), R.id.context2_item5);
        pick(press(p1), R.id.context2_item6);
        assertTrue(f.getWayPoints().isEmpty());
    }

    @Test
    public void anAircraftReturnsToBaseAndAborts() {
        Aircraft air = (Aircraft) unit(3);
        tap(air.getPosition());
        PopupMenu menu = press(air.getPosition());
        // context2_item9 toggles. While not returning it reads Return To Base and sets throttle
        // 80; once returning it reads Abort Return To Base, and picking it leaves status 6.
        assertEquals("Return To Base", menu.getMenu().findItem(R.id.context2_item9).getTitle().toString());
        pick(menu, R.id.context2_item9);
        assertTrue(air.isRtb());
        assertEquals(80, air.getThrottle());
        assertEquals("Return To Base", console());
        menu = press(air.getPosition());
        assertEquals("Abort Return To Base", menu.getMenu().findItem(R.id.context2_item9).getTitle().toString());
        pick(menu, R.id.context2_item9);
        assertFalse(air.isRtb());
        assertEquals(6, air.getStatus());
        assertEquals("Abort Return To Base", console());
    }

    @Test
    public void aContactIsMarkedThenDropped() throws Exception {
        // After a swap of sides the other side's submarine is shown, and it is not the player's own.
        Submarine sub = (Submarine) unit(6);
        // As in the navigation test, waits up to about 5 s for the submarine to show.
        click(R.id.checkboxSwap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 100 && !sub.isVisible(); i++) Thread.sleep(50);
        pause();
        tap(sub.getPosition());
        // context5_item1 opens a second popup, whose context6_item5 marks the contact Friendly.
        // Later, context5_item2 drops the contact, which hides the submarine and clears the
        // selection.
        pick(press(sub.getPosition()), R.id.context5_item1);
        pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.context6_item5);
        assertEquals("Friendly", sub.getFigurine().getContact().getPosture());
        pick(press(sub.getPosition()), R.id.context5_item2);
        assertFalse(sub.isVisible());
        assertNull(sub.getFigurine().getContact());
        assertNull(map.getUnit());
    }

    /**
     * Counts filled by draw(): arcs and circles together in arcs, bitmaps drawn at a point in
     * bitmaps.
     */
    private int arcs, bitmaps;

    /**
     * Renders the whole map onto an off-screen ARGB bitmap of the map's size. The canvas counts
     * three overloads instead of drawing them, while other draw calls still paint. The map must
     * have been laid out, since a zero width or height makes createBitmap throw.
     */
    private void draw() {
        arcs = bitmaps = 0;
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                arcs++;
            }

            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                arcs++;
            }

            @Override
            public void drawBitmap(Bitmap b, float x, float y, Paint paint) {
                bitmaps++;
            }
        });
    }

    @Test
    public void rangeFiltersHideSensorAndShowWeaponRanges() {
        // The ship's radars on and its launchers powered, as the sensor and launcher sheets set them.
        Ship ship = (Ship) unit(1);
        for (Sensor x : ship.getSensors()) if (x instanceof Radar) x.setState(2);
        for (Launcher l : ship.getLaunchers()) l.setPower(true);
        tap(ship.getPosition());
        draw();
        // Arcs drawn with the sensor boxes as they start. Clicking the three boxes toggles sensor
        // ranges off, so fewer arcs follow.
        int sensors = arcs;
        click(R.id.checkboxAirSensor);
        click(R.id.checkboxSurfaceSensor);
        click(R.id.checkboxUnderwaterSensor);
        draw();
        int none = arcs;
        // Turning the three weapon boxes on adds weapon-range arcs above the count without
        // sensors.
        click(R.id.checkboxAirWeapon);
        click(R.id.checkboxSurfaceWeapon);
        click(R.id.checkboxUnderwaterWeapon);
        draw();
        assertTrue(none < sensors);
        assertTrue(arcs > none);
    }

    @Test
    public void showAllSwapAndDebug() {
        draw();
        // Bitmaps drawn with only what the player sees. After checkboxAll, each unit draws exactly
        // one such bitmap, so the count equals the game list's size.
        int shown = bitmaps;
        click(R.id.checkboxAll);
        draw();
        assertTrue(shown < bitmaps);
        assertEquals(main.getGameLoop().getGames().size(), bitmaps);
        click(R.id.checkboxSwap);
        // Swap makes player 1 the local player, and debug then shows tab 5.
        assertEquals(1, main.getLocalPlayer());
        click(R.id.checkboxDev);
        assertTrue(main.getOptions().isDebug());
        assertTrue(shown(5));
    }

    @Test
    public void aThreatRowCentresItsContactWithNoUnitSelected() {
        click(R.id.checkboxDev);
        Unit air = unit(3);
        // Adds a threat built from the local player's contact 3 directly, without the game raising
        // it.
        main.getPlayerLocal().getMenaces().add(new Menace(main.getPlayerLocal().getContacts().get(3)));
        // Selecting a unit and then tapping empty sea leaves nothing selected, the case the row
        // click must handle.
        tap(unit(1).getPosition());
        tap(new GeoPoint(-50.0, -55.0));
        assertNull(map.getUnit());
        ListView list = main.findViewById(R.id.listViewThreat);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No console line may start with Erreur, and the centre must match the aircraft, so
        // contact 3 leads to unit 3 here.
        assertFalse(console(), console().startsWith("Erreur"));
        assertEquals(air.getPosition().getLatitude(), map.getMapCenter().getLatitude(), 0.01);
    }
}
