/*
 * Describes a launcher attached to a unit through WeaponLine: its name, tube and mount counts,
 * rate of fire, optional fire control radar, two firing arcs and the ammunition it holds. Both
 * constructors start it collapsed, with empty tube and ammunition lists. Only the second stores a
 * fire control radar, so the first leaves it null. Callers fill tubes and ammunition through the
 * lists the getters return.
 */
package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class Launcher extends WeaponLine {
    // Rof = Rate Of Fire
    private boolean expand;                 // false = non visible
    private String nameLauncher;            // exemple Harpoon / Phalanx /btsam
    /**
     * A stored count only; nothing here keeps it equal to tubes.size(), and tubes starts empty.
     */
    private int nbrTube;                    // Nombre de tubes
    private List<Tube> tubes;
    private List<Ammunition> ammunitions;
    /**
     * Defaults to 0 and changes only through setSelectTube; nothing checks it against the size of
     * tubes.
     */
    private int selectTube;
    private int nbrMount;
    private boolean vls;                    // true = vertical launching system
    /**
     * Both arcs stay null until set, so code that reads them must handle null.
     */
    private FiringArc firingArc1;
    private FiringArc firingArc2;
    private String fireControlRadar;        // Nom du radar de conduite de tir
    private int rof;                        // Vitesse de tire
    private String annex;                   // Derniere action effectué lors d'un changement de load

// ---------- ACCESSEUR ----------------------
    public String getNameLauncher() {return nameLauncher;}
    public int getNbrTube() {return nbrTube;}
    public int getNbrMount() {return nbrMount;}
    /**
     * Returns the live list, so callers that add tubes modify this launcher.
     */
    public List<Tube> getTubes() {return tubes;}
    public int getSelectTube() {return selectTube;}
    public List<Ammunition> getAmmunitions() {return ammunitions;}
    public boolean isVls() {return vls;}
    public FiringArc getFiringArc1() {return firingArc1;}
    public FiringArc getFiringArc2() {return firingArc2;}
    public String getFireControlRadar() {return fireControlRadar;}
    public int getRof() {return rof;}
    public String getAnnex() {return annex;}
    public boolean isExpand() {return expand;}

// ---------- MUTATEUR ----------------------
    public void setNameLauncher(String nameLauncher) {this.nameLauncher = nameLauncher;}
    public void setNbrTube(int nbrTube) {this.nbrTube = nbrTube;}
    public void setSelectTube(int selectTube) {this.selectTube = selectTube;}
    public void setNbrMount(int nbrMount) {this.nbrMount = nbrMount;}
    public void setVls(boolean vls) {this.vls = vls;}
    public void setFiringArc1(FiringArc firingArc1) {this.firingArc1 = firingArc1;}
    public void setFiringArc2(FiringArc firingArc2) {this.firingArc2 = firingArc2;}
    public void setFireControlRadar(String fireControlRadar) {this.fireControlRadar = fireControlRadar;}
    public void setRof(int rof) {this.rof = rof;}
    public void setAnnex(String annex) {this.annex = annex;}
    public void setExpand(boolean expand) {this.expand = expand;}

    /**
     * Leaves fireControlRadar, selectTube, vls, both arcs and annex at their defaults.
     */
    public Launcher(Unit unit, String nameLauncher, int nbrTube, int nbrMount, int rof) {
        super(unit);
        this.expand = false;
        this.nameLauncher = nameLauncher;
        this.nbrTube = nbrTube;
        this.nbrMount = nbrMount;
        this.rof = rof;
        this.tubes = new ArrayList<>();
        this.ammunitions = new ArrayList<>();
    }

    /**
     * Same as the constructor above, plus a fire control radar name.
     */
    public Launcher(Unit unit, String nameLauncher, int nbrTube, int nbrMount, String fireControlRadar, int rof) {
        super(unit);
        this.expand = false;
        this.nameLauncher = nameLauncher;
        this.nbrTube = nbrTube;
        this.nbrMount = nbrMount;
        this.fireControlRadar = fireControlRadar;
        this.rof = rof;
        this.tubes = new ArrayList<>();
        this.ammunitions = new ArrayList<>();
    }
}
