/*
 * Describes a gun as a Weapon of category "Gun", with caliber, barrels, rating and separate
 * surface and air ranges given at construction. The constructor also fixes speed at 1691 and seeds
 * the three hit values with 0.5, 0.35 and 0.3, which setters can replace. Speed, rating, barrels
 * and the ranges have no setter. altMax, dmgPts and salve are not set by the constructor, so they
 * hold 0, 0 and null until changed.
 */
package com.torvatra.harpoon.weapon;

public class GunWeapon extends Weapon {
    private double altMax;
    private int dmgPts;
    private String caliber;
    private String barrels;
    private double rating;
    private Salve salve;
    private double surfaceRange;
    private double airRange;
    private double speed;

    private double surface50Hit;
    private double surface51Hit;
    private double airHit;

// ---------- ACCESSEUR ----------------------
    public String getCaliber() {return caliber;}
    public String getBarrels() {return barrels;}
    public double getRating() {return rating;}
    public double getSpeed() {return speed;}
    public double getSurfaceRange() {return surfaceRange;}
    public double getSurface50Hit() {return surface50Hit;}
    public double getSurface51Hit() {return surface51Hit;}
    public double getAirRange() {return airRange;}
    public double getAirHit() {return airHit;}
    public Salve getSalve() {return salve;}

// ---------- MUTATEUR ---------------------
    public void setCaliber(String caliber) {this.caliber = caliber;}
    public void setSurface50Hit(double surface50Hit) {this.surface50Hit = surface50Hit;}
    public void setSurface51Hit(double surface51Hit) {this.surface51Hit = surface51Hit;}
    public void setAirHit(double airHit) {this.airHit = airHit;}
    public void setSalve(Salve salve) {this.salve = salve;}

    public GunWeapon(String name, String caliber, String barrels, double rating, double surfaceRange, double airRange) {
        super("Gun", name);
        this.caliber = caliber;
        this.barrels = barrels;
        this.rating = rating;
        this.surfaceRange = surfaceRange;
        this.airRange = airRange;
        this.speed = 1691;          // Vitesse moyenne du projectile
        this.surface50Hit = 0.5;
        this.surface51Hit = 0.35;
        this.airHit = 0.3;
    }
}
