/*
 * Groups constant codes used across the rule package: player kinds, passive or active state, end
 * conditions, the codes named by aspectNames, rule modes and the WRA_ domain codes.
 */
package com.torvatra.harpoon.rule;

public interface TypeRule {

    public final static int HUMAN = 0;
    public final static int CPU = 1;
    public final static boolean PASSIVE = false;
    public final static boolean ACTIVE = true;
    public final static int WIN = 1;
    public final static int DEFEAT = 2;
    public final static int DRAW = 3;
    public final static int HOLD = 0;
    public final static int FLANK_RIGHT = 2;
    public final static int FLANK_LEFT = 3;

    /**
     * These values overlap with the flank codes, for example TIGHT equals FLANK_RIGHT, so a code
     * means something only within its own group.
     */
    public final static int TIGHT = 2;
    public final static int FREE = 3;
    public final static int DEFENSIVE = 1;
    public final static int INERITED = 4;

    public final static int COLD = 1;
    public final static int HOT = 4;

    public final static int WRA_AIR = 0;
    public final static int WRA_SURFACE = 1;
    public final static int WRA_SUBMARIN = 2;
    public final static int WRA_LAND = 3;

    /**
     * The array is indexed by code: COLD 1 gives C, FLANK_RIGHT 2 gives FR, FLANK_LEFT 3 gives FL
     * and HOT 4 gives H, while index 0 is empty.
     */
    public final static String[] aspectNames = {"", "C", "FR", "FL", "H"};
    /**
     * The array is indexed by WIN, DEFEAT and DRAW, with index 0 empty.
     */
    public final static String[] conditionNames = {"", "WIN", "DEFEAT", "DRAW"};

}
