/*
 * Groups sea conditions: an integer state, a thermocline level, a convergence zone value and a
 * bathymetry reference, all set together by the constructor and each replaceable through its
 * setter. No checks are made on ranges or on a null bathymetry.
 */
package harpoon.rule;

import harpoon.geo.Bathymetry;

public class Sea {
    private int state;
    private int thermocline; //niveau du thermoclin
    private int convergenceZone; //Zone de convergence
    private Bathymetry bathymetry;

    public int getState() {
        return state;
    }

    public int getThermocline() {
        return thermocline;
    }

    public int getConvergenceZone() {
        return convergenceZone;
    }

    public Bathymetry getBathymetry() {
        return bathymetry;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThermocline(int thermocline) {
        this.thermocline = thermocline;
    }

    public void setConvergenceZone(int convergenceZone) {
        this.convergenceZone = convergenceZone;
    }

    public void setBathymetry(Bathymetry bathymetry) {
        this.bathymetry = bathymetry;
    }

    public Sea(int state, int thermocline, int convergenceZone, Bathymetry bathymetry) {
        this.state = state;
        this.thermocline = thermocline;
        this.convergenceZone = convergenceZone;
        // Keeps the caller's Bathymetry reference as given.
        this.bathymetry = bathymetry;
    }
    
    
}
