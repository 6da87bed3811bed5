/*
 * Integer codes for kinds of damage, plus display names.
 */
package com.torvatra.harpoon.damage;

public interface DamageType {

    int WEAPON = 1;
    int SENSOR = 2;
    int CIC = 3;
    int ENGINE = 4;
    int FLOODI = 5;
    int FIRE = 6;
    int BRIDGE = 7;
    int RUDDER = 8;
    int HANGAR = 9;
    int FLTDEC = 10;
    int PAD = 11;
    int PERSON = 12;
    int CARGO = 13;

    /**
     * Shares the value 5 with FLOODI, so a code of 5 matches both names.
     */
    int FLOTAT = 5;

    String[] TYPES = {"Weapon","Sensor","CIC","Engineering","Flooding","Fire","Bridge","Rudder","Hangar","Fligh Deck","Personnel","Cargo"};

}
