package com.torvatra.harpoon.unit;

/**
 * Shared constants. Unit implements this interface, so every unit uses them without qualification.
 * Type strings go into Unit.type.
 */
public interface Type {
    String AIRCRAFT = "Aircraft";
    String AIRPLANE = "Airplane";
    String HELICOPTER = "Helicopter";
    String WEAPON = "Weapon";
    String MISSILE = "Missile";
    String TORPEDO = "Torpedo";
    String SHIP = "Ship";
    String AIRBASE = "Airbase";
    String PORTBASE = "Portbase";
    String SUBMARIN = "Submarin";

    int DISTANT = 1;
    int CLOSED = 5;

    // PlayerType
    int HUMAN = 0;
    int CPU_EASY = 1;
    int CPU_MEDIUM = 2;
    int CPU_HARD = 3;
    int CPU_VERYHARD = 4;

    // Posture
    int LOCAL = 0;          // Attend l'enemie

    // Emission
    int low = 0;
    int med = 1;
    int high = 2;
    int vhigh = 3;

    // Engine regiment
    int cruise = 1;         // 1 to 2/3 max speed
    int loiter = 0;         // 1/3 max speed
    int reheat = 3;         // Maximum speed

    // Fuel load
    int lightLoad = 0;      // Asw or Ground mission
    int load1 = 1;          // Eg Standard Air to Air mission
    int load2 = 2;          // Eg Striking mission

    // Weapon load
    int clean = 0;          // Minimal combat load, typically none or one ordnance mount exposed
    int fullLoad = 1;       // All mounts but recon loaded
    int fullMil = 2;        // All mounts are loaded regardless of mission

}
