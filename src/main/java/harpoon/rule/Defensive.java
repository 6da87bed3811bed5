/*
 * Describes one incoming threat against a unit: the attacking unit, its distance, bearing, aspect
 * and angle-off value, plus a list of weapon platforms gathered as countermeasure sources.
 * Instances compare by distance, so a sorted list puts the nearest threat first.
 */
package harpoon.rule;

import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;

import java.util.ArrayList;
import java.util.List;

public class Defensive implements Comparable{
    private Unit unit; //Unité attaquant
    private double distance; // Distance de la menace, mais aussi tri
    private double bearing; // Relèvement de la menace
    private int aspect = 0; // Aspect de la menace
    private int deg; // Valeur du "AngleOff"
    /**
     * The list reference is final and created empty by both constructors; callers add platforms
     * through getWeaponPlateforms rather than replacing it.
     */
    private final List<WeaponPlateform> weaponPlateforms; //liste des source de contre mesure

   

    public Unit getUnit() {
        return unit;
    }

    public double getDistance() {
        return distance;
    }

    public double getBearing() {
        return bearing;
    }

    public int getAspect() {
        return aspect;
    }

    public int getDeg() {
        return deg;
    }

    

    public List<WeaponPlateform> getWeaponPlateforms() {
        return weaponPlateforms;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public void setDeg(int deg) {
        this.deg = deg;
    }

    

   

    /**
     * Leaves distance, bearing and deg at 0 and aspect at its 0 initializer.
     */
    public Defensive(Unit unit) {
        this.unit = unit;
        weaponPlateforms=new ArrayList<>();
    }

    public Defensive(Unit unit, double distance, double bearing, int aspect, int deg) {
        this.unit = unit;
        this.distance = distance;
        this.bearing = bearing;
        this.aspect = aspect;
        this.deg = deg;
        weaponPlateforms=new ArrayList<>();
        
    }
    
      
    
     // orders defensives by ascending distance
    @Override
    public int compareTo(Object o) {
        // Example: this at 2 and the other at 6 returns -1, so this threat sorts first; a
        // non-Defensive argument throws ClassCastException.
        Defensive target = (Defensive) o;
        double score = target.getDistance();
        double score2 = getDistance();
        if (score > score2) {
            return -1;
        }
        if (score == score2) {
            return 0;
        }
        return 1;
    } 
    
}
