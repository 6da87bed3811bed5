/*
 * Walks the entry screens on a small landscape phone by simulated finger touches: the name dialog,
 * the title, the main menu and scenario choice, then a running game with its tabs and in-game
 * menu. touch() is the check at each step. It scrolls a view into place, requires a proper size
 * and screen bounds, then dispatches a down and an up or cancel from the root, asserting the view
 * itself received the down. reach() applies the same check without lifting, so those controls are
 * tested for reach but not clicked. Host.dialog() is read again after each click, because a click
 * can replace the top dialog.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import harpoon.appli.MainActivity;
import harpoon.unit.Unit;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A phone of 360 by 740 dp, held as the game's screens ask (landscape), walked by touch from the title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land")
public class PhoneTest {
    private MainActivity main;

    @After
    public void stop() {
        // main stays null if starting failed, and the loop only runs once a game has been started.
        if (main != null && main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    /** Each control on the way in has at least its minimum size, lies on the screen once scrolled to, and takes a finger's touch. */
    @Test
    public void everyControlOnTheWayInTakesItsTouch() throws Exception {
        main = Host.start().get();
        Dialog d = Host.dialog();
        ((EditText) d.findViewById(R.id.editextName)).setText("Tester");
        // Lifted touches click; closing the name dialog leads to the title dialog.
        touch(d.findViewById(R.id.buttonClose), true);
        reach(Host.dialog(), R.id.buttonNewSoloGame, R.id.buttonLoadSoloGame, R.id.buttonNewMultiplayerGameOnLAN, R.id.buttonNewMultiplayerGameOnWAN, R.id.buttonQuickGuide, R.id.buttonAbout);
        // Dismissed so that the main screen's own controls are reached next.
        Host.dialog().dismiss();
        reach(main.getWindow().getDecorView(), R.id.buttonMenu, R.id.spinner, R.id.checkboxAirSensor, R.id.checkboxUnderwaterWeapon, R.id.checkboxGrid);
        touch(main.findViewById(R.id.buttonMenu), true);
        reach(Host.dialog(), R.id.buttonGameMenu, R.id.buttonChangeName, R.id.buttonDatabase, R.id.buttonScenary, R.id.buttonQuickGuide, R.id.buttonUninstall, R.id.buttonAbout, R.id.buttonQuit);
        touch(Host.dialog().findViewById(R.id.buttonGameMenu), true);
        touch(Host.dialog().findViewById(R.id.buttonNewSoloGame), true);
        d = Host.dialog();
        // Picks the first scenario row, then start. The second start press is made on the dialog
        // Host.await returns for the same button id.
        touch(((ListView) d.findViewById(R.id.listViewScenario)).getChildAt(0), true);
        touch(d.findViewById(R.id.buttonStart), true);
        d = Host.await(d, R.id.buttonStart);
        touch(d.findViewById(R.id.buttonStart), true);
        assertTrue(main.getGameLoop().isRunning());
        reach(main.getWindow().getDecorView(), R.id.btnplay);
        Unit ship = main.getGameLoop().getGames().get(1);
        // Selecting Stormwatch (unit 1) makes its tabs visible. Each visible tab must then take a
        // touch and become current.
        main.getMap().singleTapConfirmedHelper(ship.getFigurine().getGeoPoint());
        TabWidget tabs = main.getTabHost().getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (tabs.getChildTabViewAt(i).getVisibility() == View.VISIBLE) {
                touch(tabs.getChildTabViewAt(i), true);
                assertEquals(i, main.getTabHost().getCurrentTab());
            }
        touch(main.findViewById(R.id.buttonMenu), true);
        reach(Host.dialog(), R.id.buttonSave, R.id.buttonSaveQuit, R.id.buttonSurrender, R.id.buttonDatabase, R.id.buttonQuickGuide, R.id.buttonAbout);
    }

    private static void reach(Dialog d, int... ids) {
        reach(d.getWindow().getDecorView(), ids);
    }

    private static void reach(View root, int... ids) {
        for (int id : ids) touch(root.findViewById(id), false);
    }

    /** Scrolls to the view as a finger would, then puts a finger on its centre: lifted (a click) or slid away. */
    private static void touch(View v, boolean lift) {
        // immediate=true scrolls any scrolling parent at once, so the positions read next are
        // final.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        // Views without an id are named by toString in failure messages.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        // Requires a positive size no smaller than the view's minimum, then a place wholly inside
        // the display in pixels.
        assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0 && v.getWidth() >= v.getMinimumWidth() && v.getHeight() >= v.getMinimumHeight());
        assertTrue(name + " at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= screen.widthPixels && at[1] + v.getHeight() <= screen.heightPixels);
        boolean[] reached = {false};
        // Only records that the down reached this view, and returns false so normal handling
        // (press state, click) still runs.
        v.setOnTouchListener((view, e) -> {
            reached[0] = true;
            return false;
        });
        int[] in = new int[2];
        v.getLocationInWindow(in);
        // The centre in window coordinates, which the root's dispatch expects.
        float x = in[0] + v.getWidth() / 2f, y = in[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ViewGroup root = (ViewGroup) v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Removed before the second event so it is not left on the view; only the down is checked.
        v.setOnTouchListener(null);
        // An up 50 ms later makes a click, while a cancel ends the gesture without one.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, lift ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0));
        assertTrue(name + " takes the touch", reached[0]);
        idle();
    }

    private static void idle() {
        // Advances the clock by 200 ms so that delayed posts run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
