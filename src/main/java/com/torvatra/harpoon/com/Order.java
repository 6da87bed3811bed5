/*
 * Builds the text of one order message for a party. The constructor writes the header, each change
 * method stores one tagged field, and getEmission appends every stored field to the header. Fields
 * are never cleared, so once set, a value appears in every later message from the same Order.
 */
package com.torvatra.harpoon.com;

public class Order implements TypeOrder {

    private long id;
    private String emission;

    private String course = "";
    private String throttle = "";
    private String speed = "";
    private String altitude = "";
    private String depht = "";
    private String sensor = "";
    private String weapon = "";
    private String brl = "";
    private String bol = "";
    private String target = "";
    private String salve = "";
    private String airOperation = "";
    private String loadout = "";
    private String result = "";

    public Order(long id, String nameParty) {
        this.id = id;
        // For example, id 7 and party Blue give the header "ORDER/NAME:Blue/ID:7".
        emission = ORDER + NAME + nameParty + ID + id;
    }

    /**
     * Saves the header, lets code() append the fields, then puts the header back, so repeated
     * calls return the same text instead of stacking fields.
     */
    public String getEmission() {
        String header = emission;
        code();
        String message = emission;
        emission = header;
        return message;
    }

    /**
     * Replaces the header that getEmission starts from.
     */
    public void setEmission(String emission) {
        this.emission = emission;
    }

    /**
     * Appends each non-empty field in declaration order, whatever order the fields were set in.
     * For example, changeSpeed(12.5) then changeCourse(90) gives
     * "ORDER/NAME:Blue/ID:7/CRS:90/SPD:12.5". Called on its own, it leaves the fields inside
     * emission, which getEmission then treats as the header.
     */
    public void code() {
        if (!course.equals("")) {
            emission += course;
        }

        if (!throttle.equals("")) {
            emission += throttle;
        }

        if (!speed.equals("")) {
            emission += speed;
        }

        if (!altitude.equals("")) {
            emission += altitude;
        }

        if (!depht.equals("")) {
            emission += depht;
        }

        if (!sensor.equals("")) {
            emission += sensor;
        }

        if (!weapon.equals("")) {
            emission += weapon;
        }

        if (!brl.equals("")) {
            emission += brl;
        }

        if (!bol.equals("")) {
            emission += bol;
        }

        if (!target.equals("")) {
            emission += target;
        }

        if (!salve.equals("")) {
            emission += salve;
        }

        if (!airOperation.equals("")) {
            emission += airOperation;
        }

        if (!loadout.equals("")) {
            emission += loadout;
        }

        if (!result.equals("")) {
            emission += result;
        }
    }

    public void changeCourse(int newCourse) {
        this.course = CAP + String.valueOf(newCourse);
    }

    public void changeThrottle (int newThrottle) {
        this.throttle = THR + String.valueOf(newThrottle);
    }

    /**
     * String.valueOf keeps the decimal part, so a speed of 12 becomes "/SPD:12.0".
     */
    public void changeSpeed(double newSpeed) {
        this.speed = SPD + String.valueOf(newSpeed);
    }

    public void changeAltitude(int newAltitude) {
        this.altitude = ALT + String.valueOf(newAltitude);
    }

    public void changeDepth(int newDepth) {
        this.depht = DEP + String.valueOf(newDepth);
    }

    public void changeSensor (String newSensor) {
        this.sensor = SSR + newSensor;
    }

    public void changeWeapon (String newWeapon) {
        this.weapon = WPN + newWeapon;
    }

    public void changeBrl (String newBrl) {
        this.brl = BRL + newBrl;
    }

    public void changeBol (String newBol) {
        this.bol = BOL + newBol;
    }

    public void changeTarget (String newTarget) {
        this.target = TAR + newTarget;
    }

    public void changeSalve (String newSalve) {
        this.salve = SLV + newSalve;
    }

    public void changeLoadout (String loadoutCode) {
        this.loadout = LDT + loadoutCode;
    }

    public void changeAirOperation (String codeOperation) {
        this.airOperation = AIR + codeOperation;
    }

    public void changeResult (String result) {
        this.result = RES + result;
    }
}
