/*
 * Integer codes for naval unit activities and a matching array of display labels for them.
 */
package harpoon.unit;

public interface NavalPlateformType {

    final static int NAVIGATION = 1,
            MANOEUVRE = 2,
            TOWING = 3,
            REFUELING = 3,
            AIROPERATION = 4,
            DEFENSIVE = 5;

    public static final String[] status = {"Navigation", "Nanoeuvre", "Towing", "Refueling", "Air Opération", "Defensive"};

}
