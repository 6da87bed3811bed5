/*
 * Decoy that holds a depth instead of an altitude and moves like the others, passing Util.move a
 * step of timeCompression/14400 hours, so a compression of 8 gives two seconds.
 */
package harpoon.decoy;

import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

/**
 * Torpilles / leure dans les eaux
 */
public class Noisemaker extends Decoy
{
    /** profondeur */
    private int depth;

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public Noisemaker(GeoPoint position,double speed,float heading, int depth){
        super(position,speed,heading);
        this.depth = depth;
    }

    @Override
    public void move(int timeCompression)
    {
        // 0.0001388888888888889 h = 0,5 s
        position = Util.move(position,speed,heading,timeCompression*0.0001388888888888889/2.0);
    }
}
