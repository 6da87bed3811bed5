/*
 * Maps land radar records between LandRadarData objects and the land_based_radar table through the
 * shared connection's database. ajouter and modifier fill ContentValues from seven column
 * constants, and supprimer deletes by id. selectionner reads one row with columns looked up by
 * name. getAll returns an open cursor with an _id alias for adapters.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.LandRadarData;

public class Annex_J2_Land_Radar {

    /**
     * Every method fetches the database from this connection on each call.
     */
    private final ConnectionDatabase connexion;
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String FUNCTION = "function";
    private static final String RANGE = "range";
    private static final String GEN = "gen";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    /**
     * @param connexion the connexion to set
     */
    public Annex_J2_Land_Radar(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * The row goes into land_based_radar, and the table assigns the id. Insert's returned id, or
     * -1 on failure, is ignored.
     */
    public void ajouter(LandRadarData landRadarData) {

        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, landRadarData.getCountry());
        valeurs.put(NAME, landRadarData.getName());
        valeurs.put(FUNCTION, landRadarData.getFunction());
        valeurs.put(RANGE, landRadarData.getRange());
        valeurs.put(GEN, landRadarData.getGen());
        valeurs.put(IOC, landRadarData.getIoc());
        valeurs.put(REMARKS, landRadarData.getRemarks());

        connexion.getDataBase().insert("land_based_radar", null, valeurs);
    }

    /**
     * Builds the clause "id = n" from iId. A missing id deletes nothing, and the returned count is
     * ignored.
     */
    public void supprimer(long iId) {
        connexion.getDataBase().delete("land_based_radar", "id = " + iId, null);
    }

    /**
     * Overwrites all seven columns, nulls included. An unknown id leaves the table unchanged
     * without any signal.
     */
    public void modifier(long iId, LandRadarData landRadarData) {
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, landRadarData.getCountry());
        valeurs.put(NAME, landRadarData.getName());
        valeurs.put(FUNCTION, landRadarData.getFunction());
        valeurs.put(RANGE, landRadarData.getRange());
        valeurs.put(GEN, landRadarData.getGen());
        valeurs.put(IOC, landRadarData.getIoc());
        valeurs.put(REMARKS, landRadarData.getRemarks());

        connexion.getDataBase().update("land_based_radar", valeurs, "id = " + iId, null);
    }

    public LandRadarData selectionner(long iId) {
        //on crée un objet avec les informations par rapport à l'id
        //On crée un objet cible, on récupére le cursor d'une requete sur l'id, et on remplit l'objet cible avec ce qu'il faut.
        LandRadarData landRadarDB = new LandRadarData();
        String req = "SELECT *, id as _id FROM land_based_radar WHERE id = " + iId;
        Cursor c = connexion.getDataBase().rawQuery(req, null);
        // An unknown id gives an empty cursor, so the reads below throw.
        c.moveToFirst();

        // Reads go by column name, so column order does not matter. A missing name yields index -1
        // and the getter throws.
        landRadarDB.setCountry(c.getString(c.getColumnIndex(COUNTRY)));
        landRadarDB.setName(c.getString(c.getColumnIndex(NAME)));
        landRadarDB.setFunction(c.getString(c.getColumnIndex(FUNCTION)));
        // The range column is read as text.
        landRadarDB.setRange(c.getString(c.getColumnIndex(RANGE)));
        landRadarDB.setGen(c.getInt(c.getColumnIndex(GEN)));
        landRadarDB.setIoc(c.getString(c.getColumnIndex(IOC)));
        landRadarDB.setRemarks(c.getString(c.getColumnIndex(REMARKS)));

        c.close();

        return landRadarDB;

    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAll() {
        String query = "SELECT *, id as _id FROM land_based_radar";
        return connexion.getDataBase().rawQuery(query, null);
    }
}
