/*
 * A named group of two Loadout lists, loadouts and weapons, which both start empty and can be
 * replaced through the setters. The getters return the stored lists themselves, so changes made by
 * callers show up in this object. Aircraft.onSensorIR reads the loadouts of the selected entry.
 */
package com.torvatra.harpoon.unit;

import com.torvatra.harpoon.weapon.Loadout;

import java.util.ArrayList;
import java.util.List;

public class AirOrdnance {
    private String name;
    protected List<Loadout> loadouts;
    protected List<Loadout> weapons;

    public String getName() {
        return name;
    }

    public List<Loadout> getLoadouts() {
        return loadouts;
    }

    public List<Loadout> getWeapons() {
        return weapons;
    }

    public void setLoadouts(List<Loadout> loadouts) {
        this.loadouts = loadouts;
    }

    public void setWeapons(List<Loadout> weapons) {
        this.weapons = weapons;
    }

    //les emport sont un ensemble de loadout
    public AirOrdnance(String name) {
        this.name = name;
        loadouts = new ArrayList<Loadout>();
        weapons = new ArrayList<Loadout>();
    }
}
