package harpoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import harpoon.appli.MainActivity;
import harpoon.rule.Doctrine;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sensors, weapons, engagement, flight deck, damage and doctrine in a running solo game. */
@RunWith(RobolectricTestRunner.class)
public class CombatTest {
    private MainActivity main;

    @After
    public void stop() {
        if (main != null && main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    @Test
    public void doctrineSpinnersWriteTheChoiceBack() throws Exception {
        main = Host.startSoloGame();
        tab(9);
        Doctrine doctrine = main.getPlayerLocal().getDoctrine();
        boolean radar = doctrine.isEMCON_Radar();
        spinner(R.id.spinnerWCSAir, 2);
        spinner(R.id.spinnerWCSSurface, 1);
        spinner(R.id.spinnerWCSSubmarin, 0);
        spinner(R.id.spinnerWCSLand, 2);
        spinner(R.id.spinnerEmConRadar, radar ? 0 : 1);
        spinner(R.id.spinnerEmConSonar, 1);
        assertEquals(2, doctrine.getWCS_Air());
        assertEquals(1, doctrine.getWCS_Surface());
        assertEquals(0, doctrine.getWCS_Submarin());
        assertEquals(2, doctrine.getWCS_Land());
        assertEquals(!radar, doctrine.isEMCON_Radar());
        assertTrue(doctrine.isEMCON_Sonar());
        idle(1000);
        assertEquals(2, ((Spinner) main.findViewById(R.id.spinnerWCSAir)).getSelectedItemPosition());
    }

    private void tab(int index) {
        main.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
        idle(100);
    }

    private void spinner(int id, int position) {
        ((Spinner) main.findViewById(id)).setSelection(position);
        idle(20);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
