/*
 * Maps air-to-air missile records between AirToAirMissileData objects and the air_to_air_missile
 * table through the shared connection's database. Writes go through ContentValues keyed by the
 * thirteen column constants. The dogfight and snap flags are stored as integers and turned back
 * into booleans on read. selectionner reads one row by column position. getAll returns an open
 * cursor with an added _id column for list adapters.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AirToAirMissileData;

public class Annex_H_Air_to_Air_Missile {

    /**
     * Every method fetches the database from this connection afresh for each call.
     */
    private final ConnectionDatabase connexion;
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String GUIDANCE = "guidance";
    private static final String SEEKERGEN = "seeker_gen";
    private static final String ATARATING = "ata_rating";
    private static final String MAXRNG = "max_rng";
    private static final String HANG = "hang";
    private static final String SPEED = "speed";
    private static final String ASPECT = "aspect";
    private static final String DOGFIGHT = "dogfight";
    private static final String SNAP = "snap";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    /**
     * @param connexion the connexion to set
     */
    public Annex_H_Air_to_Air_Missile(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * No id is put, so the table assigns one, and the id or -1 returned by insert is discarded.
     * The Boolean values from isDogfight and isSnap are bound by SQLite as 1 for true and 0 for
     * false.
     */
    public void ajouter(AirToAirMissileData airToAirMissileData) {
        ContentValues valeurs = new ContentValues();
        valeurs.put(COUNTRY, airToAirMissileData.getCountry());
        valeurs.put(NAME, airToAirMissileData.getName());
        valeurs.put(GUIDANCE, airToAirMissileData.getGuidance());
        valeurs.put(SEEKERGEN, airToAirMissileData.getSeekerGeneration());
        valeurs.put(ATARATING, airToAirMissileData.getAtaRtng());
        valeurs.put(MAXRNG, airToAirMissileData.getMaxRng());
        valeurs.put(HANG, airToAirMissileData.getHang());
        valeurs.put(SPEED, airToAirMissileData.getSpeed());
        valeurs.put(ASPECT, airToAirMissileData.getAspect());
        valeurs.put(DOGFIGHT, airToAirMissileData.isDogfight());
        valeurs.put(SNAP, airToAirMissileData.isSnap());
        valeurs.put(IOC, airToAirMissileData.getIoc());
        valeurs.put(REMARKS, airToAirMissileData.getRemarks());

        connexion.getDataBase().insert("air_to_air_missile", null, valeurs);
    }

    /**
     * Builds the clause "id = n" from iId. A missing id deletes nothing, and the row count
     * returned by delete is ignored.
     */
    public void supprimer(long iId) {
        connexion.getDataBase().delete("air_to_air_missile", "id = " + iId, null);
    }

    /**
     * Rewrites every listed column of the matching row, nulls included. An id with no row leaves
     * the table unchanged, with no signal to the caller.
     */
    public void modifier(long iId, AirToAirMissileData airToAirMissileData) {
        ContentValues valeurs = new ContentValues();
        valeurs.put(COUNTRY, airToAirMissileData.getCountry());
        valeurs.put(NAME, airToAirMissileData.getName());
        valeurs.put(GUIDANCE, airToAirMissileData.getGuidance());
        valeurs.put(SEEKERGEN, airToAirMissileData.getSeekerGeneration());
        valeurs.put(ATARATING, airToAirMissileData.getAtaRtng());
        valeurs.put(MAXRNG, airToAirMissileData.getMaxRng());
        valeurs.put(HANG, airToAirMissileData.getHang());
        valeurs.put(SPEED, airToAirMissileData.getSpeed());
        valeurs.put(ASPECT, airToAirMissileData.getAspect());
        valeurs.put(DOGFIGHT, airToAirMissileData.isDogfight());
        valeurs.put(SNAP, airToAirMissileData.isSnap());
        valeurs.put(IOC, airToAirMissileData.getIoc());
        valeurs.put(REMARKS, airToAirMissileData.getRemarks());

        connexion.getDataBase().update("air_to_air_missile", valeurs, "id = " + iId, null);
    }

    public AirToAirMissileData selectionner(long iId) {
        //on crée un objet avec les informations par rapport à l'id
        //On crée un objet cible, on récupére le cursor d'une requete sur l'id, et on remplit l'objet cible avec ce qu'il faut.
        AirToAirMissileData airToAirMissileDB = new AirToAirMissileData();
        String req = "SELECT *, id as _id FROM air_to_air_missile WHERE id = " + iId;
        Cursor c = connexion.getDataBase().rawQuery(req, null);
        // An unknown id leaves the cursor empty, so moveToFirst returns false and the first
        // getString below throws.
        c.moveToFirst();

        // Reads by position: index 0 is id, then 1 for country through 13 for remarks. The _id
        // alias comes after *, so it does not shift these positions, but any change to the table's
        // column order would.
        airToAirMissileDB.setCountry(c.getString(1));
        airToAirMissileDB.setName(c.getString(2));
        airToAirMissileDB.setGuidance(c.getString(3));
        airToAirMissileDB.setSeekerGeneration(c.getInt(4));
        airToAirMissileDB.setAtaRtng(c.getDouble(5));
        airToAirMissileDB.setMaxRng(c.getDouble(6));
        airToAirMissileDB.setHang(c.getDouble(7));
        airToAirMissileDB.setSpeed(c.getInt(8));
        airToAirMissileDB.setAspect(c.getString(9));
        // Stored 1 reads back as true and 0 as false. Any positive integer also counts as true,
        // while zero or a negative one counts as false.
        airToAirMissileDB.setDogfight(c.getInt(10) > 0);
        airToAirMissileDB.setSnap(c.getInt(11) > 0);
        airToAirMissileDB.setIoc(c.getString(12));
        airToAirMissileDB.setRemarks(c.getString(13));

        c.close();

        return airToAirMissileDB;
    }

    /**
     * The caller owns the returned cursor and must close it once the adapter or loop is done with
     * it.
     */
    public Cursor getAll() {
        String query = "SELECT *, id as _id FROM air_to_air_missile";
        return connexion.getDataBase().rawQuery(query, null);
    }
}
