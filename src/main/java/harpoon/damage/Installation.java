package harpoon.damage;

import harpoon.unit.NavalPlateform;
import harpoon.unit.Unit;

/**
 * Installation is a damage to a launcher, tube, sensor or item of a naval unit; it has no timer
 */
public class Installation extends Damage {

    private final Object object;

    public Object getObject() {

        return this.object;
    }

    public Installation(Object object, Unit unit) {

        super((NavalPlateform) unit);

        this.object = object;
    }
}
