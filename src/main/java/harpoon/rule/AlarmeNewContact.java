/*
 * Pairs a sensor with the unit it concerns; both references can be reassigned after construction
 * through the setters.
 */
package harpoon.rule;

import harpoon.sensor.Sensor;
import harpoon.unit.Unit;

public class AlarmeNewContact {
    private Unit targetUnit;
    private Sensor sensor;

    public Unit getTargetUnit() {
        return targetUnit;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public void setTargetUnit(Unit targetUnit) {
        this.targetUnit = targetUnit;
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }

    /**
     * Arguments come sensor first, then target unit, the reverse of the field order.
     */
    public AlarmeNewContact(Sensor sensor,Unit targetUnit) {
        this.targetUnit = targetUnit;
        this.sensor = sensor;
    }
    
    
    
}
