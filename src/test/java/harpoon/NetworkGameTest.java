package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import harpoon.appli.MainActivity;
import harpoon.net.NetworkHelper;
import harpoon.net.ServerParty;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** Idles the main looper until the condition holds, for up to 30 s. */
    private static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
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

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private static void enter(EditText e, String text) {
        e.setText(text);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Both started, each named through its own dialog, then Multiplayer on LAN. */
    private Dialog lan(MainActivity a, String name) throws InterruptedException {
        Dialog d = dialog(a, R.id.editextName);
        ((EditText) d.findViewById(R.id.editextName)).setText(name);
        click(d, R.id.buttonClose);
        click(dialog(a, R.id.buttonNewMultiplayerGameOnLAN), R.id.buttonNewMultiplayerGameOnLAN);
        return dialog(a, R.id.buttonCreate);
    }

    private static boolean chatHas(Dialog room, String line) {
        ListView l = room.findViewById(R.id.listviewChat);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((harpoon.gui.LineConsole) l.getAdapter().getItem(i)).getText().contains(line)) return true;
        return false;
    }

    @Test
    public void hostJoinChatAndStart() throws Exception {
        host = Host.start().get();
        join = Host.start().get();
        click(lan(host, "Hosta"), R.id.buttonCreate);
        Dialog room = dialog(host, R.id.buttonStart);
        Dialog parties = lan(join, "Joiner");
        join.updateParties(Collections.singletonList(new ServerParty(new NetworkHelper(host).getIpAdress(), "0", "1",
                "Hosta", "Hosta's party", "- -", "0", "1", "2")));
        ((ListView) parties.findViewById(R.id.listviewPartie)).performItemClick(null, 0, 0);
        click(parties, R.id.buttonJoint);
        Dialog joined = dialog(join, R.id.textViewNameParty);
        ((ListView) room.findViewById(R.id.listViewScenario)).performItemClick(null, 0, 0);
        await(() -> room.findViewById(R.id.buttonStart).isEnabled());
        enter(room.findViewById(R.id.editextChat), "hello");
        await(() -> chatHas(joined, "[Hosta] : hello"));
        click(room, R.id.buttonStart);
        await(() -> !room.isShowing() && !joined.isShowing());
        for (MainActivity m : new MainActivity[] {host, join}) {
            Dialog d = dialog(m, R.id.buttonStart);
            click(d, R.id.buttonStart);
            assertTrue(m.getGameLoop().isRunning());
        }
        System.out.println("DBG host games=" + host.getGameLoop().getGames().size() + " join games=" + join.getGameLoop().getGames().size());
        for (harpoon.unit.Unit u : join.getGameLoop().getGames()) System.out.println("DBG " + u.getId() + " " + u.getClass().getSimpleName() + " " + u.getPlayer().getName() + " " + u.getPlayer().getSide());
        for (harpoon.unit.Unit u : host.getGameLoop().getGames()) System.out.println("DBG H " + u.getId() + " " + u.getClass().getSimpleName() + " " + u.getPlayer().getName() + " " + u.getPlayer().getSide());
    }
}
