package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import harpoon.appli.MainActivity;
import harpoon.gui.LineConsole;
import harpoon.net.Place;
import harpoon.rule.Target;
import harpoon.unit.Aircraft;
import harpoon.unit.Helicopter;
import harpoon.unit.Missile;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.weapon.FiringArc;
import harpoon.weapon.GunWeapon;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowPopupMenu;

/** Two players on one machine over loopback: Hosta hosts (blue: 0 ship with a helicopter on deck, 1 helicopter, 2 submarine), Joiner joins (red). */
@RunWith(RobolectricTestRunner.class)
public class NetworkGameTest {
    private MainActivity host, join;

    @After
    public void close() {
        for (MainActivity m : new MainActivity[] {host, join})
            if (m != null) {
                if (m.getGameLoop().isRunning()) m.getGameLoop().stop();
                m.closeAll();
            }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock along, until the condition holds, for up to 30 s. */
    private static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (c.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("timeout");
    }

    /** The latest shown dialog of this activity that holds a view of this id, awaited. */
    private static Dialog dialog(MainActivity a, int id) throws InterruptedException {
        Dialog[] d = new Dialog[1];
        await(() -> {
            List<Dialog> ds = ShadowDialog.getShownDialogs();
            for (int i = ds.size() - 1; i >= 0; i--)
                if (ds.get(i).isShowing() && ((ContextWrapper) ds.get(i).getContext()).getBaseContext() == a
                        && ds.get(i).findViewById(id) != null) return (d[0] = ds.get(i)) != null;
            return false;
        });
        return d[0];
    }

    private static void enter(EditText e, String text) {
        e.setText(text);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static boolean has(ListView l, String line) {
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((LineConsole) l.getAdapter().getItem(i)).getText().contains(line)) return true;
        return false;
    }

    /** The device's discovery service stood in for: each registration is found by each running discovery of its type, and each resolve is answered with the registered record, on this machine. */
    @SuppressWarnings("unchecked")
    private static void discover() throws Exception {
        Field registered = ShadowNsdManager.class.getDeclaredField("registeredListeners");
        registered.setAccessible(true);
        ShadowNsdManager nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        for (NsdServiceInfo record : ((Map<Object, NsdServiceInfo>) registered.get(null)).values()) {
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(record.getServiceName());
            found.setServiceType(record.getServiceType());
            record.setHost(InetAddress.getLoopbackAddress());
            for (NsdManager.DiscoveryListener l : nsd.getDiscoveryListeners(record.getServiceType())) l.onServiceFound(found);
            for (NsdManager.ResolveListener l : nsd.getResolveListeners(found)) l.onServiceResolved(record);
        }
        idle();
    }

    /** Named through its own dialog, then Multiplayer on LAN. */
    private static Dialog lan(MainActivity a, String name) throws InterruptedException {
        Dialog d = dialog(a, R.id.editextName);
        ((EditText) d.findViewById(R.id.editextName)).setText(name);
        Host.click(d, R.id.buttonClose);
        Host.click(dialog(a, R.id.buttonNewMultiplayerGameOnLAN), R.id.buttonNewMultiplayerGameOnLAN);
        return dialog(a, R.id.buttonCreate);
    }

    /** Hosta creates the room, Joiner joins it from the party list, a chat line and the party name arrive, Start and Start Mission on both. */
    private void startBoth() throws Exception {
        host = Host.start().get();
        join = Host.start().get();
        Host.click(lan(host, "Hosta"), R.id.buttonCreate);
        Dialog room = dialog(host, R.id.buttonStart);
        assertFalse(room.findViewById(R.id.buttonStart).isEnabled());
        // The host's ping (the ping command is absent here: -1) reaches its place by PING.
        ListView blue = room.findViewById(R.id.listViewPlayerBlue), red = room.findViewById(R.id.listViewPlayerRed);
        await(() -> "-1.0".equals(((Place) blue.getAdapter().getItem(0)).getPlayer().getPing()));
        Dialog parties = lan(join, "Joiner");
        discover();
        // The host's party as it advertised it.
        ListView list = parties.findViewById(R.id.listviewPartie);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Hosta", ((TextView) row.findViewById(R.id.textViewNamePlayer)).getText().toString());
        assertEquals(((TextView) room.findViewById(R.id.editTextPartieName)).getText().toString(), ((TextView) row.findViewById(R.id.textViewNameParty)).getText().toString());
        assertEquals("- -", ((TextView) row.findViewById(R.id.textViewNameScenario)).getText().toString());
        assertEquals("1/2", ((TextView) row.findViewById(R.id.textViewNumberPlace)).getText().toString());
        list.performItemClick(null, 0, 0);
        Host.click(parties, R.id.buttonJoint);
        Dialog joined = dialog(join, R.id.textViewNameParty);
        // JOIN fills the first red place on both sides.
        ListView joinedBlue = joined.findViewById(R.id.listViewPlayerBlue), joinedRed = joined.findViewById(R.id.listViewPlayerRed);
        await(() -> "Joiner".equals(((Place) red.getAdapter().getItem(0)).getPlayer().getName()));
        assertEquals("-1.0", ((Place) joinedBlue.getAdapter().getItem(0)).getPlayer().getPing());
        assertSame(join.getPlayerLocal(), ((Place) joinedRed.getAdapter().getItem(0)).getPlayer());
        // Change Team swaps the two chosen places on both sides (UPDATE), and back.
        blue.performItemClick(null, 0, 0);
        red.performItemClick(null, 0, 0);
        Host.click(room, R.id.buttonChangeTeam);
        await(() -> ((Place) joinedBlue.getAdapter().getItem(0)).getPlayer() == join.getPlayerLocal());
        Host.click(room, R.id.buttonChangeTeam);
        await(() -> ((Place) joinedRed.getAdapter().getItem(0)).getPlayer() == join.getPlayerLocal());
        // A player type: the second red place to computer level 1 on both sides (UPDATE), then closed again.
        Spinner type = red.getAdapter().getView(1, null, red).findViewById(R.id.spinnerPlayer);
        type.getOnItemSelectedListener().onItemSelected(type, null, 1, 1);
        await(() -> ((Place) joinedRed.getAdapter().getItem(1)).getType() == 1);
        type.getOnItemSelectedListener().onItemSelected(type, null, 5, 5);
        await(() -> ((Place) joinedRed.getAdapter().getItem(1)).getType() == 5);
        ((ListView) room.findViewById(R.id.listViewScenario)).performItemClick(null, 0, 0);
        await(() -> room.findViewById(R.id.buttonStart).isEnabled());
        await(() -> "Cold Current".equals(((TextView) joined.findViewById(R.id.textViewScenarioName)).getText().toString()));
        enter(room.findViewById(R.id.editTextPartieName), "Cold war");
        await(() -> "Cold war".equals(((TextView) joined.findViewById(R.id.textViewNameParty)).getText().toString()));
        enter(joined.findViewById(R.id.editextChat), "hello");
        await(() -> has(room.findViewById(R.id.listviewChat), "[Joiner] : hello"));
        Host.click(room, R.id.buttonStart);
        await(() -> !room.isShowing() && !joined.isShowing());
        for (MainActivity m : new MainActivity[] {host, join}) {
            Dialog d = dialog(m, R.id.buttonStart);
            Host.click(d, R.id.buttonStart);
            assertTrue(m.getGameLoop().isRunning());
            assertEquals("Cold Current", m.getGameLoop().getScenario().getTitle());
        }
    }

    /** A player who joins once a scenario is chosen also enters the places that the server sends to the next who asks. */
    @Test
    @SuppressWarnings("unchecked")
    public void aJoinIntoAReadyRoomReachesTheServersPlaces() throws Exception {
        host = Host.start().get();
        join = Host.start().get();
        Host.click(lan(host, "Hosta"), R.id.buttonCreate);
        Dialog room = dialog(host, R.id.buttonStart);
        ((ListView) room.findViewById(R.id.listViewScenario)).performItemClick(null, 0, 0);
        Dialog parties = lan(join, "Joiner");
        discover();
        ((ListView) parties.findViewById(R.id.listviewPartie)).performItemClick(null, 0, 0);
        Host.click(parties, R.id.buttonJoint);
        await(() -> room.findViewById(R.id.buttonStart).isEnabled());
        Field server = MainActivity.class.getDeclaredField("server"), places = harpoon.net.Server.class.getDeclaredField("places");
        server.setAccessible(true);
        places.setAccessible(true);
        assertEquals("Joiner", ((List<Place>) places.get(server.get(host))).get(10).getPlayer().getName());
    }

    @Test
    public void aPartyIsHostedJoinedAndPlayedTogether() throws Exception {
        startBoth();
        List<Unit> h = host.getGameLoop().getGames(), j = join.getGameLoop().getGames();
        assertEquals(h.size(), j.size());
        assertSame(host.getPlayerLocal(), h.get(0).getPlayer());
        assertSame(join.getPlayerLocal(), j.get(h.size() - 1).getPlayer());
        // Play/Pause and time compression reach the other.
        host.findViewById(R.id.btnplay).performClick();
        await(() -> !join.getGameLoop().isRunning());
        join.findViewById(R.id.btnplay).performClick();
        await(() -> host.getGameLoop().isRunning());
        ((Spinner) host.findViewById(R.id.spinner)).setSelection(3);
        await(() -> ((Spinner) join.findViewById(R.id.spinner)).getSelectedItemPosition() == 3);
        // In game chat.
        enter(host.findViewById(R.id.editextMessage), "ahoy");
        await(() -> has(join.findViewById(R.id.listviewConsole), "[Hosta] : ahoy"));
    }

    private static Unit unit(MainActivity m, int i) {
        return m.getGameLoop().getGames().get(i);
    }

    private static PopupMenu press(MainActivity m, Unit u, GeoPoint p) {
        m.getMap().singleTapConfirmedHelper(u.getFigurine().getGeoPoint());
        idle();
        m.getMap().longPressHelper(p);
        idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void pick(PopupMenu menu, int id) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        idle();
    }

    /** The unit's menu item, then the dialog it opens. */
    private static Dialog menu(MainActivity m, Unit u, int item) {
        pick(press(m, u, u.getFigurine().getGeoPoint()), item);
        return ShadowDialog.getLatestDialog();
    }

    private static void slide(Dialog d, int id, int value) {
        ((SeekBar) d.findViewById(id)).setProgress(value);
    }

    private static long count(MainActivity m, Class<?> c) {
        return m.getGameLoop().getGames().stream().filter(c::isInstance).count();
    }

    @Test
    public void ordersReachThePeerAndActThere() throws Exception {
        startBoth();
        host.findViewById(R.id.btnplay).performClick();
        await(() -> !join.getGameLoop().isRunning());
        Ship ship = (Ship) unit(host, 0);
        Ship peerShip = (Ship) unit(join, 0);
        // Course and throttle, depth, altitude.
        Dialog d = menu(host, ship, R.id.context2_item1);
        slide(d, R.id.seekBarCourse, 90);
        slide(d, R.id.seekBarThrottle, 80);
        Host.click(d, R.id.buttonOK);
        await(() -> peerShip.getHeadingSetPoint() == 90 && peerShip.getThrottle() == 80);
        d = menu(host, unit(host, 2), R.id.context2_item1);
        slide(d, R.id.seekBarDepth, 50);
        Host.click(d, R.id.buttonOK);
        await(() -> ((Submarine) unit(join, 2)).getDepthSetPoint() == 50);
        d = menu(host, unit(host, 1), R.id.context2_item1);
        slide(d, R.id.seekBarAltitude, 300);
        Host.click(d, R.id.buttonOK);
        await(() -> ((Aircraft) unit(join, 1)).getAltitudeSetPoint() == 300);
        // A sensor from the sensor dialog.
        d = menu(host, ship, R.id.context2_item2);
        ListView sensors = d.findViewById(R.id.listViewDialogSensor);
        Spinner state = sensors.getAdapter().getView(0, null, sensors).findViewById(R.id.sensor);
        state.getOnItemSelectedListener().onItemSelected(state, null, 1, 1);
        await(() -> peerShip.getSensors().get(0).getState() == 1);
        // The power of the SSM launcher (2) from the Weapons tab, then that launcher chosen.
        ExpandableListView launchers = host.findViewById(R.id.listViewTube);
        launchers.getExpandableListAdapter().getGroupView(2, false, null, launchers).findViewById(R.id.checkBoxPower).performClick();
        await(() -> peerShip.getLaunchers().get(2).isPower());
        launchers.expandGroup(2);
        launchers.performItemClick(null, launchers.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        assertEquals(2, host.getMap().getSelectWeapon());
        // The helicopter on deck: a loadout, then its launch.
        ListView deck = host.findViewById(R.id.listViewAir);
        deck.getAdapter().getView(0, null, deck).findViewById(R.id.button).performClick();
        d = ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.listviewLoadout)).performItemClick(null, 0, 0);
        await(() -> peerShip.getRamps().get(0).getLoadoutType() == 1);
        Host.click(d, R.id.buttonOK);
        deck.getAdapter().getView(0, null, deck).findViewById(R.id.checkBoxLaunch).performClick();
        await(() -> peerShip.getRamps().get(0).isLaunch() && peerShip.getRamps().get(0).getLaunchTimer() != null);
        // Fire at a point abeam to starboard, 20 nm away: a missile on both once played (x5), then the helicopter's departure.
        pick(press(host, ship, ship.getPosition().destinationPoint(20 * 1852, ship.getHeading() + 90)), R.id.context2_item4);
        ((Spinner) host.findViewById(R.id.spinner)).setSelection(2);
        host.findViewById(R.id.btnplay).performClick();
        await(() -> count(host, Missile.class) == 1 && count(join, Missile.class) == 1);
        await(() -> count(host, Helicopter.class) == 2 && count(join, Helicopter.class) == 2);
        host.findViewById(R.id.btnplay).performClick();
        await(() -> !join.getGameLoop().isRunning());
        List<Unit> h = host.getGameLoop().getGames(), j = join.getGameLoop().getGames();
        assertEquals(h.size(), j.size());
        for (int i = 0; i < h.size(); i++) assertEquals(h.get(i).getId(), j.get(i).getId());
        // The missile's result, as the host would send it: on the joiner the missile leaves, the red ship is hit.
        Unit missile = h.get(5), red = h.get(3), heli = h.get(6);
        host.transmisson("ORDER/NAME:Hosta/ID:" + missile.getId() + "/RES:" + red.getId() + ":1:Missile #1 hits");
        await(() -> count(join, Missile.class) == 0);
        assertTrue(unit(join, 3).getFigurine().isImpact());
        // A gun hit's result, as the joiner's ship would send it: on the host the ship is hit and stays.
        join.transmisson("ORDER/NAME:Joiner/ID:" + red.getId() + "/RES:" + red.getId() + ":1:Shell hits");
        await(() -> unit(host, 3).getFigurine().isImpact());
        assertEquals(red, unit(host, 3));
        // Now ids and positions differ: the new helicopter is 6th with the next id. A missile and a gun burst engage it
        // as the engagement dialog's Fire does (no contact is in reach of the sensors here).
        assertEquals(heli.getId(), unit(join, 5).getId());
        Target target = new Target(heli, "Player", new FiringArc("", 90, 180));
        host.getMap().openFireTarget(ship, target, 2, 0, 1);
        host.getMap().orderOpenFireTarget(ship, target, 2, 1);
        host.getMap().openFireTarget(ship, new Target(heli, "Player", new FiringArc("", 0, 270)), 0, 0, 2);
        host.findViewById(R.id.btnplay).performClick();
        await(() -> count(join, Missile.class) == 1 && ((Missile) j.get(j.size() - 1)).getTarget().getUnit() == unit(join, 5));
        await(() -> ((GunWeapon) peerShip.getLaunchers().get(0).getObject()).getBurst() != null);
    }
}
