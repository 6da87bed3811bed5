/*
 * Runs a countdown and, when it finishes, passes the stored unit to GamePlay.autoRemove. The tick
 * callback is empty, so only the end has an effect.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.unit.Unit;

public class RemoveTimer extends CountDownTimer {
    private Unit unit;

    public RemoveTimer(GamePlay gamePlay, long millisInFuture, Unit unit) {
        super(gamePlay, millisInFuture);
        this.unit = unit;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        getGamePlay().autoRemove(unit);
    }
}
