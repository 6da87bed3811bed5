/*
 * Starts the activity through Host and changes Prefs controls. It then destroys the activity and
 * starts it again, checking that the choices come back and still act on the map. A second test
 * mutes sounds and checks that the sound pool skips them. start() waits for the sound manager's
 * loading thread by polling a private field, and stop() runs the lifecycle through destroy so each
 * start creates a new activity. One test sets the static Host.online, and it is reset after every
 * test.
 */
package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;
import harpoon.appli.MainActivity;
import harpoon.audio.SoundManager;
import harpoon.geo.Map;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/** The Prefs tab: choices kept in the "Harpoon" preferences across a restart, and sound toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PreferencesTest {
    private ActivityController<MainActivity> c;

    @After
    public void tearDown() throws Exception {
        stop();
        // Host.online is static, so it is set back here even if the test failed.
        Host.online = false;
    }

    @Test
    public void preferencesSurviveRestartAndAct() throws Exception {
        // Online, an offline map choice must still win over the online tiles.
        Host.online = true;
        // As on the first start after install, no map archive has been copied yet.
        File[] archives = Configuration.getInstance().getOsmdroidBasePath().listFiles((dir, name) -> name.endsWith(".zip"));
        // listFiles returns null when the folder does not exist.
        if (archives != null) for (File f : archives) f.delete();
        MainActivity m = start();
        ((Spinner) m.findViewById(R.id.spinnerMapType)).setSelection(6);
        // Switching the grid button off hides the map's grid checkbox.
        m.findViewById(R.id.toggleButtonGridButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ESRI World Imagery", tiles(m));
        assertTrue(archiveTile(m));
        assertEquals(View.GONE, m.findViewById(R.id.checkboxGrid).getVisibility());
        stop();
        // A new activity must read back position 6, the unchecked toggle and the hidden checkbox.
        m = start();
        assertEquals(6, ((Spinner) m.findViewById(R.id.spinnerMapType)).getSelectedItemPosition());
        assertEquals("ESRI World Imagery", tiles(m));
        assertFalse(((ToggleButton) m.findViewById(R.id.toggleButtonGridButton)).isChecked());
        assertEquals(View.GONE, m.findViewById(R.id.checkboxGrid).getVisibility());
    }

    @Test
    public void mutedSoundDoesNotPlay() throws Exception {
        MainActivity m = start();
        SoundManager s = m.getSoundManager();
        // The pool is private to SoundManager, so it is reached by reflection in order to query
        // its shadow.
        ShadowSoundPool pool = shadowOf((SoundPool) field(s, "soundPool"));
        // Clicks each toggle once, muting fire, explosion and sensor sounds.
        for (int id : new int[] {R.id.toggleButtonFire, R.id.toggleButtonExplosion, R.id.toggleButtonSensor})
            m.findViewById(id).performClick();
        s.playGun("76mm");
        s.playExplosion();
        s.playPing();
        assertFalse(pool.wasResourcePlayed(R.raw.gunfire_76mm));
        assertFalse(pool.wasResourcePlayed(R.raw.explosion));
        assertFalse(pool.wasResourcePlayed(R.raw.ping));
        // A second click on fire unmutes gunfire alone.
        m.findViewById(R.id.toggleButtonFire).performClick();
        s.playGun("76mm");
        assertTrue(pool.wasResourcePlayed(R.raw.gunfire_76mm));
    }

    private static String tiles(MainActivity m) {
        return ((Map) m.findViewById(R.id.map)).getTileProvider().getTileSource().name();
    }

    /** Whether the map's providers give the archive's tile of the scenario's sea at zoom 7, within 5 s. */
    private static boolean archiveTile(MainActivity m) throws InterruptedException {
        // Polls 50 times at 100 ms, since the provider can return null until the tile is loaded.
        long tile = MapTileIndex.getTileIndex(7, 43, 85);
        for (int i = 0; i < 50; i++) {
            if (((Map) m.findViewById(R.id.map)).getTileProvider().getMapTile(tile) != null) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Starts the program and waits for its sound thread to finish loading. */
    private MainActivity start() throws Exception {
        c = Host.start();
        // Polls up to 300 times at 100 ms (30 s) until the private playMediaLoop is set.
        for (int i = 0; i < 300 && field(c.get().getSoundManager(), "playMediaLoop") == null; i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private void stop() {
        // Runs pause, stop and destroy. Clearing c makes a second call do nothing.
        if (c != null) c.pause().stop().destroy();
        c = null;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
