/*
 * Tests the first-run player name dialog and the hamburger menu's About, Quit and Uninstall
 * choices, on an extra-large landscape device in Robolectric. Each test gets a fresh MainActivity
 * from setUp, reached through the title screen by Host.start, and tearDown takes it through pause,
 * stop and destroy.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import harpoon.appli.MainActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The player name dialog and the hamburger menu's About, Quit and Uninstall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class MenuTest {
    private ActivityController<MainActivity> c;
    private MainActivity m;

    @Before
    public void setUp() throws Exception {
        c = Host.start();
        m = c.get();
        // The sound manager's private playMediaLoop field is read by reflection and polled every
        // 100 ms, up to 300 times (30 s); if it stays null, setup goes on anyway.
        Field f = m.getSoundManager().getClass().getDeclaredField("playMediaLoop");
        f.setAccessible(true);
        for (int i = 0; i < 300 && f.get(m.getSoundManager()) == null; i++) Thread.sleep(100);
    }

    @After
    public void tearDown() {
        c.pause().stop().destroy();
    }

    @Test
    public void shortNameRefusedGoodNameKept() {
        Dialog d = Host.dialog();
        EditText name = d.findViewById(R.id.editextName);
        // One letter is refused: a toast shows and the dialog stays open.
        name.setText("A");
        Host.click(d, R.id.buttonClose);
        assertEquals("Name of player so short !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // Two letters are accepted: the dialog closes and the name is saved under namePlayer in
        // the Harpoon preferences.
        name.setText("Al");
        Host.click(d, R.id.buttonClose);
        assertFalse(d.isShowing());
        assertEquals("Al", m.getSharedPreferences("Harpoon", 0).getString("namePlayer", ""));
        // The dialog shown next offers New Solo Game.
        assertNotNull(Host.dialog().findViewById(R.id.buttonNewSoloGame));
    }

    @Test
    public void aboutOpensCredits() {
        TextView credits = menu(R.id.buttonAbout).findViewById(R.id.textViewCredits);
        assertTrue(credits.getText().toString().startsWith("CREDITS"));
    }

    @Test
    public void quitEndsActivity() {
        Host.click(menu(R.id.buttonQuit), R.id.buttonYes);
        assertTrue(m.isFinishing());
    }

    @Test
    public void uninstallAsksToDeleteOwnPackage() {
        Host.click(menu(R.id.buttonUninstall), R.id.buttonYes);
        // Uninstall's Yes starts an ACTION_DELETE intent whose data is "package:" followed by this
        // app's own package name.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals("package:" + m.getPackageName(), i.getDataString());
    }

    /** Opens the hamburger menu, clicks one of its buttons and gives the dialog it opens. */
    private Dialog menu(int button) {
        m.findViewById(R.id.buttonMenu).performClick();
        // Host.dialog idles the main looper first, so the menu dialog is showing before its button
        // is looked up.
        Host.click(Host.dialog(), button);
        return Host.dialog();
    }
}
