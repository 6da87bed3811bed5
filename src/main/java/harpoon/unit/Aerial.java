/*
 * Declares altitude-band queries for aerial units; implementers supply all behavior, none is given
 * here.
 */
package harpoon.unit;

/**
 * Interface des unités aeriennes
 */
public interface Aerial {

    boolean whichAltitudeBand(String altitudeBand);

    String getAltitudeBand();

    String getAltitudeBand(int altitude);

    boolean nbrAltitudeBand(Unit unit);
}
