/*
 * Laser sensor that fixes provide at 6 and forwards the rest to Sensor, while every query returns
 * a constant: zero range, no detection, and never in function or standby, so a laser never yields
 * contact data.
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;

public class Laser extends Sensor {

    public Laser(Unit unit, Meterology meterology, String type, String name, String function,
            int bafflePositioning, int baffleArc, int generation, String UEL) {
        super(unit, meterology, type, name, function, 6, bafflePositioning, baffleArc, generation, UEL);
    }

    public double computRangeDetection(Plateform plat)
    {
        return 0;
    }

    public void firstData(Contact c)
    {
    }

    public void updateData(Contact c, long time)
    {
    }

    public boolean detectsContact(GameLoop gameLoop, Unit u,Contact c)
    {
        return(false);
    }


    public boolean inDetectionZone(Unit target)
    {
        return false;
    }
    /**
     * Unlike InfraredHoming, state is not consulted, so the laser is inactive whatever its state.
     */
    public boolean inFunction(){return (false);}
    public boolean inStandBy(){return(false);}
    public boolean intermediate(Contact c,int compression)
    {
        return(false);
    }

}
