/*
 * Phase codes for weapon platforms; RUNNING shares the value 2 with FLIGHT.
 */
package com.torvatra.harpoon.unit;

public interface WeaponPlateformType {
    int LAUNCH = 1;
    int FLIGHT = 2;
    int TERMINAL = 3;
    int RUNNING = 2;
}
