/*
 * A Unit with a name, an altitude, a list of launchers and a selected weapon index. It never locks
 * a target and always returns a null target.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.weapon.Launcher;

import java.util.ArrayList;
import java.util.List;

public class Base extends Unit {
    protected String name = "";
    protected int altitude;
    /**
     * The getter returns this list itself, so launchers added by callers belong to the base.
     */
    protected List<Launcher> launchers = new ArrayList<>();
    /**
     * Starts at -1, which is outside any launcher index.
     */
    protected int selectWeapon = -1;

    public String getName() {
        return name;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getSelectWeapon() {
        return selectWeapon;
    }

    public List<Launcher> getLaunchers() {
        return launchers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setSelectWeapon(int selectWeapon) {
        this.selectWeapon = selectWeapon;
    }

    public void setLaunchers(List<Launcher> launchers) {
        this.launchers = launchers;
    }

    public Base(Activity activity, Player player, String type, boolean fnFor){
        super(activity, player, type, fnFor);
    }

    @Override
    public boolean lockingTarget() {
        return false;
    }

    @Override
    public Target getTarget() {
        return null;
    }
}
