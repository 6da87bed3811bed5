/*
 * Shared rule constants in groups whose int values overlap, such as HUMAN and HOLD both 0.
 * conditionNames and aspectNames are indexed by the outcome codes and aspect codes, with an empty
 * entry at index 0.
 */
package harpoon.rule;

public interface TypeRule {
    boolean ACTIVE = true;
    boolean PASSIVE = false;
    int HUMAN = 0;
    int CPU = 1;
    int HOLD = 0;
    int WIN = 1;
    int DEFEAT = 2;
    int DRAW = 3;
    int INERITED = 4;
    int DEFENSIVE = 1;
    int TIGHT = 2;
    int FREE = 3;
    int FLANK_RIGHT = 2;
    int FLANK_LEFT = 3;
    int HOT = 4;
    int COLD = 1;
    int WRA_AIR = 0;
    int WRA_SURFACE = 1;
    int WRA_SUBMARIN = 2;
    int WRA_LAND = 3;
    String[] conditionNames = {"", "WIN", "DEFEAT", "DRAW"};
    String[] aspectNames = {"", "C", "FR", "FL", "H"};
}
