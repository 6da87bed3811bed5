package harpoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import harpoon.appli.MainActivity;
import harpoon.appli.SplashScreenActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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

    /** As this machine is: no network, unless a test says online (then the map fetches no tile either). */
    public static boolean online;

    /** From the launcher to the main screen. */
    public static ActivityController<MainActivity> start() {
        sounds();
        if (!online) shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, touchTitle(splash)).setup();
    }

    public static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until a dialog other than this one shows a view of this id, for up to 60 s. */
    public static Dialog await(Dialog old, int id) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Dialog d = dialog();
            if (d != old && d != null && d.isShowing() && d.findViewById(id) != null) return d;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with view " + id);
    }

    /** Names the player on the first run, then New Solo Game, the first scenario on the NATO side, Start, and Start Mission once the sea is loaded. */
    public static MainActivity startSoloGame() throws InterruptedException {
        MainActivity main = start().get();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.editextName)).setText("Tester");
        click(d, R.id.buttonClose);
        d = dialog();
        click(d, R.id.buttonNewSoloGame);
        d = dialog();
        ((ListView) d.findViewById(R.id.listViewScenario)).performItemClick(null, 0, 0);
        click(d, R.id.buttonStart);
        d = await(d, R.id.buttonStart);
        // The sea's depths load on their own thread; a unit's depth checks skip what is not loaded yet.
        for (int i = 0; i < 600 && !main.isLoadedBathymetry(); i++) Thread.sleep(100);
        click(d, R.id.buttonStart);
        return main;
    }
}
