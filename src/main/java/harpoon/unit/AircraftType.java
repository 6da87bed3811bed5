/*
 * Numbers the aircraft states from 0 to 8, and the status array gives each state's display name at
 * the same index.
 */
package harpoon.unit;

public interface AircraftType {
    int RAMPSTART = 0;
    int TAXI = 1;
    int TAKEOFF = 2;
    int CATAPULT = 3;
    int LANDING = 4;
    int APPROACHING = 5;
    int FLIGHT = 6;
    int DEFENSIVE = 7;
    int DOGFIGHT = 8;

    String[] status = {"RampStart", "Taxi", "Takeoff", "Catapult", "Landing", "Approaching", "Flight", "Defensive", "Dogfight"};

}
