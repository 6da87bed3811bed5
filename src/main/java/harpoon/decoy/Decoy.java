/*
 * Abstract base for decoys that keeps a position, speed and heading, which subclasses advance in
 * move; only position has an outside getter and setter.
 */
package harpoon.decoy;

import harpoon.unit.Type;

import org.osmdroid.util.GeoPoint;

public abstract class Decoy implements Type {
    protected GeoPoint position;
    /**
     * These defaults are always overwritten, because the only constructor assigns both fields.
     */
    protected double speed = 50;
    protected float heading = 0;


    public Decoy(GeoPoint position,double speed,float heading){
        this.position = position;
        this.speed = speed;
        this.heading = heading;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public abstract void move(int timeCompression);
}
