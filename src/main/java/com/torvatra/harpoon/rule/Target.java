/*
 * Represents a contact chosen as a target, extending Contact with a FiringArc. The three
 * constructors differ only in whether they also set the inherited bearing or the firing arc, and
 * each one assigns the inherited unit after the superclass constructor.
 */
package com.torvatra.harpoon.rule;

import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.FiringArc;

public class Target extends Contact {

    private FiringArc firingArc;

    // Getter (get)
    public FiringArc getFiringArc(){return firingArc;}

    // Setter (let)
    public void setFiringArc(FiringArc firingArc){ this.firingArc = firingArc;}

    public Target(Unit unit, String unitId) {
        super(unit, unitId);
        this.unit = unit;
    }
    public Target(Unit unit, String unitId, double bearing) {
        super(unit, unitId);
        this.unit = unit;
        this.bearing = bearing;
    }
    public Target(Unit unit, String unitId, FiringArc firingArc) {
        super(unit, unitId);
        this.unit = unit;
        this.firingArc = firingArc;
    }

}
