/*
 * When the countdown ends, reports the self-destruction to GamePlay and then removes the unit with
 * autoRemove. Ticks do nothing.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.Unit;

public class SelfDestructionTimer extends CountDownTimer {
    private GamePlay gamePlay;
    private Unit unit;

    public SelfDestructionTimer(GamePlay gamePlay, long millisInFuture, Unit unit) {
        super(gamePlay, millisInFuture);
        this.gamePlay = gamePlay;
        this.unit = unit;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }


    @Override
    public void onFinish() {
        // The unit must be a Missile. Otherwise the cast throws and autoRemove on the next line is
        // never reached.
        gamePlay.infoSelfDestruction((Missile) unit);
        getGamePlay().autoRemove(unit);
    }
}
