/*
 * Holds a named air ordnance entry with two Loadout lists, loadouts and weapons, which the getters
 * expose directly and the setters replace.
 */
package harpoon.unit;

import harpoon.weapon.Loadout;

import java.util.ArrayList;
import java.util.List;

public class AirOrdnance {

    private final String name;
    protected List<Loadout> loadouts;
    protected List<Loadout> weapons;

    public String getName(){
        return name;
    }

    public List<Loadout> getLoadouts() {
        return loadouts;
    }

    public List<Loadout> getWeapons() {
        return weapons;
    }

    public void setLoadouts(List<Loadout> loadouts){
        this.loadouts = loadouts;
    }

    public void setWeapons(List<Loadout> weapons){
        this.weapons = weapons;
    }

    /**
     * Both lists start empty, so getters return a non-null list until a setter replaces it.
     */
    public AirOrdnance(String name) {
        this.name = name;
        this.loadouts = new ArrayList<>();
        this.weapons = new ArrayList<>();
    }
}
