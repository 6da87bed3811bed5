/*
 * Mutable holder that pairs a GeoPoint with a level and a time; the constructor and setter keep
 * the GeoPoint reference they are given, not a copy.
 */
package harpoon.geo;

import org.osmdroid.util.GeoPoint;

public class Position {
    private GeoPoint geoPoint;
    private double level;
    private long time;

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public double getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Position(GeoPoint geoPoint,double level,long time){
        this.geoPoint = geoPoint;
        this.level = level;
        this.time = time;
    }
}
