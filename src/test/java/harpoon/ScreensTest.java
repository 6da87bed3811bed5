/*
 * Robolectric checks, on an extra-large landscape screen, of the splash music, of the screens that
 * the main menu starts, and that the view fields of the activities and sheets are set after setup.
 * main keeps the controller of the main screen so tearDown can destroy it once its sounds are
 * ready. next and started read the intent the program sent and build that activity from it.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import harpoon.appli.*;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/** The title music, the screens that the menus start, the views the screens' code holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ScreensTest {
    private ActivityController<MainActivity> main;

    /** Destroys the main screen once its sounds are loaded (their release needs them). */
    @After
    public void tearDown() throws InterruptedException {
        if (main == null) return;
        // Waits up to 300 × 100 ms for the sound manager's playMediaLoop field to be set before
        // the activity is destroyed.
        for (int i = 0; i < 300 && ReflectionHelpers.getField(main.get().getSoundManager(), "playMediaLoop") == null; i++) Thread.sleep(100);
        main.pause().stop().destroy();
    }

    /** The title music plays until the touch frees it; it stays silent when the options switch music off. */
    @Test
    public void titleMusicPlaysUntilTheTouch() {
        Host.sounds();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The player is reached through two private fields, mainTitle and then its mediaPlayer.
        assertEquals(State.STARTED, shadowOf(music(splash)).getState());
        Host.touchTitle(splash);
        assertEquals(State.END, shadowOf(music(splash)).getState());
        // commit writes the value synchronously, so the splash built next already reads music as
        // off.
        splash.getSharedPreferences("Harpoon", 0).edit().putBoolean("music", false).commit();
        // PREPARED means the second splash prepared its player but never started it.
        assertEquals(State.PREPARED, shadowOf(music(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).getState());
    }

    private static MediaPlayer music(SplashScreenActivity splash) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(splash, "mainTitle"), "mediaPlayer");
    }

    @Test
    public void menuButtonsStartTheirScreens() throws Exception {
        MainActivity m = start();
        assertEquals(DocumentationActivity.class, next(m, R.id.buttonQuickGuide).getClass());
        assertEquals(ScenaryActivity.class, next(m, R.id.buttonScenary).getClass());
        assertEquals(DatabaseActivity.class, next(m, R.id.buttonDatabase).getClass());
        Host.click(menu(m), R.id.buttonGameMenu);
        Host.click(Host.dialog(), R.id.buttonQuickGuide);
        Activity guide = started(m);
        // The guide's text is the first child of the first child of the content view.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(guide.getString(R.string.quick_guide), text.getText().toString());
    }

    /** Every view field of the main screen, of its sheets and of the database screen is found (its class is checked as it is assigned), but those of dialogs and two never set. */
    @Test
    public void screensHoldEveryViewTheirCodeLooksUp() throws Exception {
        MainActivity m = start();
        // Every name has a space on each side, and assertViews looks for " name ", so one name
        // cannot match inside a longer one.
        String others = " buttonStart editTextPartieName listViewChat listViewRoom listViewPartie textViewScenarioName textViewPartieName"
                + " statusLocalTime statusZuluTime listViewShipUnit listViewShipSensor listViewShipLauncher listViewAircraftSensor ";
        // The map is read through a private field, and each of its fields whose type name ends in
        // "Sheet" is checked as a view holder.
        Object map = ReflectionHelpers.getField(m, "map");
        for (Field f : map.getClass().getDeclaredFields())
            if (f.getType().getSimpleName().endsWith("Sheet")) assertViews(ReflectionHelpers.getField(map, f.getName()), others);
        assertViews(m, others);
        assertViews(next(m, R.id.buttonDatabase), others);
    }

    private MainActivity start() {
        main = Host.start();
        // Dismisses the naming dialog so that the menu button can be reached.
        Host.dialog().dismiss();
        return main.get();
    }

    private static Dialog menu(MainActivity m) {
        m.findViewById(R.id.buttonMenu).performClick();
        return Host.dialog();
    }

    /** The screen that a main menu button starts, started as the program asks. */
    private static Activity next(MainActivity m, int button) throws Exception {
        Dialog menu = menu(m);
        Host.click(menu, button);
        // The menu must close before the started screen counts.
        assertFalse(menu.isShowing());
        return started(m);
    }

    private static Activity started(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next screen that was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Builds the activity from the intent's component class and passes the same intent, so its
        // extras reach onCreate.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static void assertViews(Object o, String skip) throws Exception {
        // Only fields declared in the class itself are checked, not those of its superclasses.
        for (Field f : o.getClass().getDeclaredFields())
            if (View.class.isAssignableFrom(f.getType()) && !skip.contains(" " + f.getName() + " "))
                assertNotNull(o.getClass().getSimpleName() + "." + f.getName(), ReflectionHelpers.getField(o, f.getName()));
    }
}
