/*
 * Decoy that stores an altitude next to the inherited state; move passes Util.move a step of
 * timeCompression/14400 hours, so a compression of 2 gives half a second.
 */
package harpoon.decoy;

import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

/**
 * Leure dans les airs
 */
public class Flare extends Decoy {
    protected int altitude;

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public Flare(GeoPoint position,double speed,float heading, int altitude){
        super(position,speed,heading);
        this.altitude = altitude;
    }

    @Override
    public void move(int timeCompression)
    {
        // 0.0001388888888888889 h = 0,5 s
        position = Util.move(position,speed,heading,timeCompression*0.0001388888888888889/2.0);
    }
}
