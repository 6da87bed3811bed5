/*
 * Models a fixed air base unit that records a heading axis and reports its own altitude as both
 * its current and target level. Every sensor detection check it overrides returns false, so the
 * base never detects contacts through these sensors. The axis feeds calculationTOD, which projects
 * a point from the base position.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;
import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

public class AirBase extends Base {
    private int axis;

    public int getAxis() {
        return axis;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    /**
     * Passes the fixed type name "Airbase" to Base; axis is stored as given, with no range check.
     */
    public AirBase(Activity activity,  int axis){

        super(activity, "Airbase");

        this.axis = axis;
    }

    /**
     * Projects a point 10.0 away from position along axis through Util.computDestination, so a
     * later setAxis call moves the returned point.
     */
    public GeoPoint calculationTOD(){
        return Util.computDestination(position, axis, 10.0);
    }

    /**
     * Level and set point both return altitude, so a base never reports a pending climb or
     * descent.
     */
    @Override
    public int getLevel(){
        return altitude ;
    }

    @Override
    public int getLevelSetPoint() {
        return altitude;
    }

    @Override
    public boolean esmDetection(GameLoop gameLoop, Contact contact, Sensor sensor){

        return false;
    }

    @Override
    public boolean irDetection(GameLoop gameLoop, Contact contact, Sensor sensor){

        return false;
    }

    /**
     * Always false for an air base.
     */
    @Override
    public boolean isLostTimeContact(int lostTime){

        return false;
    }

    @Override
    public boolean laserDetection(GameLoop gameLoop, Contact contact, Sensor sensor){

        return false;
    }

    @Override
    public boolean madDetection(GameLoop gameLoop, Contact contact, Sensor sensor){

        return false;
    }

    @Override
    public boolean radarDetection(GameLoop gameLoop, Contact contact, Sensor sensor){

        return false;
    }

    @Override
    public boolean sonarDetection(GameLoop gameLoop, Contact contact, Sensor sensor){

        return false;
    }

    @Override
    public boolean visualDetection(GameLoop gameLoop, Contact contact, Visual sensor){

        return false;
    }
}
