package harpoon;

import static org.junit.Assert.*;

import harpoon.appli.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {
    private MainActivity main;

    @After
    public void stop() {
        if (main != null && main.getGameLoop().isRunning()) main.getGameLoop().stop();
    }

    @Test
    public void aGameLoadsAndPlays() throws Exception {
        main = Host.startSoloGame();
        assertTrue(main.getGameLoop().isRunning());
        System.out.println("DBG games=" + main.getGameLoop().getGames().size());
    }
}
