/*
 * Marks a weapon line busy for the length of a countdown. The constructor sets the master status
 * to "Busy" and refreshes the weapon sheet. onFinish sets it back to "Standby" and refreshes
 * again.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.weapon.WeaponLine;

public class WeaponBusyTimer extends CountDownTimer {
    private Map map;
    private WeaponLine weaponLine;

    public WeaponBusyTimer(GamePlay activity, Map map,WeaponLine weaponLine, long countdown) {
        super(activity, countdown);
        this.map = map;
        this.weaponLine = weaponLine;
        // The status changes as soon as the object is built, before any start call.
        weaponLine.setMasterStatus("Busy");
        this.map.updateLazyWeaponSheet();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        weaponLine.setMasterStatus("Standby");
        map.updateLazyWeaponSheet();
    }
}
