/*
 * Starts the program as a user would: the title screen plays its sounds, a touch returns the
 * intent for MainActivity and finishes the splash, and the main screen is built from that intent
 * and shows its first dialog. The main screen's window is then measured, laid out and drawn at
 * 1280×800 into a PNG. Native graphics mode is set so the drawing produces real pixels.
 */
package harpoon;

import static org.junit.Assert.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import harpoon.appli.MainActivity;
import harpoon.appli.SplashScreenActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: the title screen, a touch, then the main screen, drawn to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land")
public class StartTest {
    @Test
    public void start() throws Exception {
        Host.sounds();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Host.touchTitle returns the intent that the touch sent, which is used below to build the
        // main screen.
        Intent next = Host.touchTitle(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens a dialog as soon as it is set up.
        assertNotNull(ShadowDialog.getLatestDialog());
        View v = main.getWindow().getDecorView();
        // The decor view gets exactly the size of the bitmap; until it is measured and laid out it
        // has no size to draw at.
        v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1280, 800);
        Bitmap b = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and the target folder must already exist.
        // The file is replaced on each run.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
