/*
 * Pairs a Weapon with a stock count. The constructor sets initial and current to the same number
 * and load to false, and afterwards only setCurrent changes the current count. Status stays null
 * until setStatus.
 */
package com.torvatra.harpoon.weapon;

public class Ammunition {
    private Weapon weapon;
    private int initial;
    private int current;
    /**
     * Starts false; setLoad is the only way to change it.
     */
    private boolean load;
    private String annex;
    private String status;

// ---------- ACCESSEUR ----------------------
    public Weapon getWeapon() {return weapon;}
    public boolean isLoad() {return load;}
    public int getInitial() {return initial;}
    public int getCurrent() {return current;}
    public String getAnnex() {return annex;}
    public String getStatus() {return status;}

// ---------- MUTATEUR ------------------------
    public void setWeapon(Weapon weapon) {this.weapon = weapon;}
    public void setLoad(boolean load) {this.load = load;}
    public void setInitial(int initial) {this.initial = initial;}
    public void setCurrent(int current) {this.current = current;}
    public void setAnnex(String annex) {this.annex = annex;}
    public void setStatus(String status) {this.status = status;}

    public Ammunition(Weapon weapon, int ammunition, String annex) {
        this.weapon = weapon;
        this.load = false;
        this.initial = ammunition;
        this.current = ammunition;
        this.annex = annex;
    }
}
