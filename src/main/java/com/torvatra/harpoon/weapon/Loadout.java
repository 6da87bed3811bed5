package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.unit.Unit;

/**
 * Ordnance carried on external mounts, with a starting and a current count.
 */
public class Loadout extends WeaponLine {
    private String annex;                 // Détail de la dernière action effectuée lors d'un changement de load
    private FiringArc firingArc;
    private int nbrMount;                 // The number of mount available
    private int initialNumber;
    private int currentNumber;            // The number of ordnance ready for shipment

// ---------- ACCESSEUR ----------------------
    public int getNbrMount() {return nbrMount;}
    public int getCurrentNumber() {return currentNumber;}
    public int getInitialNumber() {return initialNumber;}
    public FiringArc getFiringArc() {return firingArc;}
    public String getAnnex() {return annex;}

// ---------- MUTATEUR ---------------------
    public void setCurrentNumber(int currentNumber) {this.currentNumber = currentNumber;}
    public void setFiringArc(FiringArc firingArc) {this.firingArc = firingArc;}
    public void setAnnex(String annex) {this.annex = annex;}

    // Le nombre de charge = initial, l'arc de tire = firingArc
    public Loadout(Unit unit, FiringArc firingArc, int nbrMount, int initialNumber) {
        super(unit);
        this.firingArc = firingArc;
        this.nbrMount = nbrMount;
        this.initialNumber = initialNumber;
        this.currentNumber = initialNumber;
    }

    /**
     * One ordnance per mount: e.g. 4 mounts give initial and current 4.
     */
    public Loadout(Unit unit, FiringArc firingArc, int nbrMount) {
        super(unit);
        this.firingArc = firingArc;
        this.nbrMount = nbrMount;
        this.initialNumber = nbrMount;
        this.currentNumber = nbrMount;
    }

    /**
     * Leaves firingArc and annex null and both counts 0 until set.
     */
    public Loadout(Unit unit, int nbrMount) {
        super(unit);
        this.nbrMount = nbrMount;
     }
}
