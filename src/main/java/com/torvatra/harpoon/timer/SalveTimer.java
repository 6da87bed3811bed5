/*
 * Delays the next shot of a salvo. When the countdown finishes, if shots remain, it decrements
 * salveNbr and asks the map to open fire on the stored target with the chosen weapon, passing the
 * reduced count on. time holds the remaining whole seconds and is updated on each tick.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.unit.Unit;

public class SalveTimer extends CountDownTimer {
    private long time;
    private Map map;
    private Unit unit;
    private Target target;
    private int selectWeapon;
    private int salveNbr;


    public SalveTimer(GamePlay activity, Map map, long countdown,Unit unit,Target target, int selectWeapon, int salveNbr) {
        super(activity, countdown);
        this.map = map;
        this.time = countdown/1000 ;
        this.unit = unit;
        this.target = target;
        this.selectWeapon = selectWeapon;
        this.salveNbr = salveNbr;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        time = millisUntilFinished/1000 ;

    }

    @Override
    public void onFinish() {
        time = 0;
        // A count of 3 fires with 2 passed on. A count of 0 or less fires nothing, so the chain
        // stops there.
        if (salveNbr > 0)
        {
            salveNbr--;

            map.openFireTarget(unit,target,selectWeapon,0, salveNbr);
        }

    }
}
