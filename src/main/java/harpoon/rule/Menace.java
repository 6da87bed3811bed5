/*
 * Groups what a player knows about one threat: the contact it stems from, whether it is being
 * handled, a vampire flag, attacker and attack counts, a shared aspect and a list of Defensive
 * entries. Only the list reference is fixed; every other field is set through the constructors or
 * setters.
 */
package harpoon.rule;

import java.util.ArrayList;
import java.util.List;

public class Menace {
    private boolean inTreatment=false;
    /**
     * Holds the reference passed in, so changes made through that contact object are seen here
     * too.
     */
    private Contact contact; //Current opeperationnal view Contact , copy of
    private boolean vampire;
    private int nbrAttacker; //nbr of attacker against : compter le nombre d'attaquant
    private final List<Defensive> defensives;
    private int nbrAttack;// Attack POSsible
    private int aspect; //Aspect qui regroupe toute les menaces ,meme distance d'attaque

    public boolean isInTreatment() {
        return inTreatment;
    }

    public Contact getContact() {
        return contact;
    }

    public boolean isVampire() {
        return vampire;
    }

    public int getNbrAttack() {
        return nbrAttack;
    }

    public int getNbrAttacker() {
        return nbrAttacker;
    }

    public int getAspect() {
        return aspect;
    }

    public List<Defensive> getDefensives() {
        return defensives;
    }

    public void setInTreatment(boolean inTreatment) {
        this.inTreatment = inTreatment;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setVampire(boolean vampire) {
        this.vampire = vampire;
    }

    public void setNbrAttacker(int nbrAttacker) {
        this.nbrAttacker = nbrAttacker;
    }

    public void setNbrAttack(int nbrAttack) {
        this.nbrAttack = nbrAttack;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    /**
     * Leaves inTreatment false and both counts and aspect at 0.
     */
    public Menace(Contact contact) {
        this.contact = contact;
        vampire=false;
        defensives=new ArrayList<>();
    }

    /**
     * vampire and nbrAttacker keep their false and 0 defaults here.
     */
    public Menace(Contact contact, boolean inTreatment, int nbrAttack, int aspect) {
        this.contact = contact;
        this.inTreatment = inTreatment;
        this.nbrAttack = nbrAttack;
        this.aspect = aspect;
        defensives=new ArrayList<>();
    }
    
    
    
    
}
