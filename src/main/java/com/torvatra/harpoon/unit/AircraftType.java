/*
 * Integer status codes for aircraft, with display labels.
 */
package com.torvatra.harpoon.unit;

public interface AircraftType {
    int RAMPSTART = 1;
    int TAXI = 2;
    int TAKEOFF = 3;
    /**
     * CATAPULT shares TAKEOFF's value 3, so the two cannot be told apart by code.
     */
    int CATAPULT = TAKEOFF;
    int FLIGHT = 4;
    int LANDING = 5;
    int DEFENSIVE = 6;
    int DOGFIGHT = 7;

    /**
     * Eight labels for seven distinct codes: Catapult has its own entry even though CATAPULT
     * equals TAKEOFF.
     */
    String[] status = { //libellés des statuts
            "RampStart",
            "Taxi",
            "Takeoff",
            "Catapult",
            "Flight",
            "Landing",
            "Defensive",
            "Dogfight"
    };
}
