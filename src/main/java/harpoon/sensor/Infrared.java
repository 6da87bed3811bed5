/*
 * Abstract infrared sensor base that adds nothing of its own and passes every constructor argument
 * unchanged to Sensor; subclasses supply the detection logic.
 */
package harpoon.sensor;

import harpoon.rule.Meterology;
import harpoon.unit.Unit;

public abstract class Infrared extends Sensor {

    public Infrared(Unit unit, Meterology meterology, String type, String name, String function,
            int provide, int bafflePositioning, int baffleArc, int generation, String UEL) {
        super(unit, meterology, type, name, function, provide, bafflePositioning, baffleArc, generation, UEL);
    }
}
