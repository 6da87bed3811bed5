/*
 * Chaff decoy that adds an altitude to the shared Decoy state and moves by handing Util.move one
 * time step per call.
 */
package harpoon.decoy;

import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

public class Chaff extends Decoy
{
    protected int altitude;

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public Chaff(GeoPoint position,double speed,float heading, int altitude){
        super(position,speed,heading);
        this.altitude = altitude;
    }

    /**
     * The step is timeCompression*0.000138888/2 hours, a quarter second per unit: at 4 it is about
     * 0.000278 h, one second.
     */
    @Override
    public void move(int timeCompression)
    {
        // 0.0001388888888888889 h = 0,5 s
        position = Util.move(position,speed,heading,timeCompression*0.0001388888888888889/2.0);
    }
}
