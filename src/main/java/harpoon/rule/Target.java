/*
 * A Contact extended with a FiringArc; each constructor chooses which of side, firing arc and
 * bearing it sets, and anything not passed keeps its default.
 */
package harpoon.rule;

import harpoon.unit.Unit;
import harpoon.weapon.FiringArc;

public class Target extends Contact
{
    private FiringArc firingArc;

    public Target(int idUnit) {
        super(idUnit);
    }

    public Target(Unit unit, String side, FiringArc firingArc) {
        super(unit, side);
        // Sets the inherited unit field again after the Contact constructor has received the same
        // unit.
        this.unit = unit;
        this.firingArc = firingArc;
    }

    public Target(Unit unit, String side, double bearing) {
        super(unit,side);
        this.unit = unit;
        this.bearing = bearing;
    }

    public Target(Unit unit, FiringArc firingArc) {
        super(unit);
        this.firingArc=firingArc;
    }
    public Target(Unit unit, String side) {
        super(unit,side);
        this.unit = unit;
    }

    public FiringArc getFiringArc() {
        return firingArc;
    }

    public void setFiringArc(FiringArc firingArc) {
        this.firingArc = firingArc;
    }
}
