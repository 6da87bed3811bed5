package com.torvatra.harpoon.weapon;

/**
 * One sector a mount can fire into. Both angles are in degrees, and arc is the full width centred
 * on positioning.
 */
public class FiringArc {
    private String name;    // Bow / starboard / portside / port quater / port quater
    private int positioning;// 0 = arc droite / 180 = arc gauche / 360
    private int arc;        // 90 = 45° gauche à 45° droite

// ----------------- ACCESSEUR -----------------------
    public String getName() {return name;}
    public int getPositioning() {return positioning;}
    public int getArc() {return arc;}

// ------------------ MUTATEUR -----------------------
    public void setName(String name) {this.name = name;}
    public void setPositioning(int positioning) {this.positioning = positioning;}
    public void setArc(int arc) {this.arc = arc;}

    public FiringArc(String name, int positioning, int arc) {
        this.name = name;
        this.positioning = positioning;
        this.arc = arc;
    }
}
