package harpoon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import harpoon.appli.MainActivity;
import harpoon.appli.SplashScreenActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the program as a user does, in Robolectric; its MediaPlayer knows every sound as a short clip. */
public final class Host {
    private Host() {}

    public static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The title screen, touched: the Intent that it starts. */
    public static Intent touchTitle(SplashScreenActivity splash) {
        long t = SystemClock.uptimeMillis();
        splash.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** From the launcher to the main screen. */
    public static ActivityController<MainActivity> start() {
        sounds();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, touchTitle(splash)).setup();
    }
}
