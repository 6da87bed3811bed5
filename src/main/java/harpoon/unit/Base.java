/*
 * Gives its subclasses a name, an altitude reported as their level, a launcher list and a selected
 * weapon index. Its detection timing and observation tests always return 0, and it never has or
 * locks a target.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.rule.Target;
import harpoon.weapon.Launcher;

import java.util.ArrayList;
import java.util.List;

public abstract class Base extends Unit {
    protected String name = "";
    protected int altitude;

    /**
     * Starts at -1, outside any list index, until setSelectWeapon stores one.
     */
    protected int selectWeapon = -1;


    /**
     * Starts empty; setLaunchers replaces the reference instead of filling this list.
     */
    protected List<Launcher> launchers = new ArrayList<>();

    public Base(Activity activity, String type) {
        super(activity, type);
    }

    //region Getter and Setter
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
    //endregion


    @Override
    public int provideLevel() {
        return altitude;
    }

    @Override
    public int timeNextDetection(int gen) {
        return 0;
    }

    @Override
    public int observedTest() {
        return 0;
    }

    @Override
    public int detectedTest() {
        return 0;
    }

    @Override
    public Target getTarget() {
        return null;
    }

    @Override
    public boolean lockingTarget() {
        return false;
    }

}
