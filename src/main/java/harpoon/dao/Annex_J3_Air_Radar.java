/*
 * Maps airborne radar records between AirborneRadarData objects and the airborne_radar table,
 * using the shared connection's database. Writes fill ContentValues from eleven column constants,
 * and deletes and updates target one row by id. selectionner rebuilds an object by looking each
 * column up by name. getAll returns a cursor over all rows with an _id alias so the result can
 * feed a CursorAdapter.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AirborneRadarData;

public class Annex_J3_Air_Radar {

    /**
     * Every method obtains the database from this connection on each call.
     */
    private final ConnectionDatabase connexion;
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String FUNCTION1 = "function_1";
    private static final String RANGE1 = "range_1";
    private static final String FUNCTION2 = "function_2";
    private static final String RANGE2 = "range_2";
    private static final String NUMBERTARGET = "number_target";
    private static final String ARC = "arc";
    private static final String GEN = "gen";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    /**
     * @param connexion the connexion to set
     */
    public Annex_J3_Air_Radar(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * No id is put, so the table assigns it. The result of insert, the new id or -1 on failure, is
     * discarded, so a failed insert is not seen here.
     */
    public void ajouter(AirborneRadarData airborneRadarData) {

        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, airborneRadarData.getCountry());
        valeurs.put(NAME, airborneRadarData.getName());
        valeurs.put(FUNCTION1, airborneRadarData.getFunction1());
        valeurs.put(RANGE1, airborneRadarData.getRange1());
        valeurs.put(FUNCTION2, airborneRadarData.getFunction2());
        valeurs.put(RANGE2, airborneRadarData.getRange2());
        valeurs.put(NUMBERTARGET, airborneRadarData.getNumberTarget());
        valeurs.put(ARC, airborneRadarData.getArc());
        valeurs.put(GEN, airborneRadarData.getGen());
        valeurs.put(IOC, airborneRadarData.getIoc());
        valeurs.put(REMARKS, airborneRadarData.getRemarks());

        connexion.getDataBase().insert("airborne_radar", null, valeurs);
    }

    /**
     * iId 3 deletes with the clause "id = 3". An id with no row deletes nothing, and the count is
     * dropped.
     */
    public void supprimer(long iId) {
        connexion.getDataBase().delete("airborne_radar", "id = " + iId, null);
    }

    /**
     * Rewrites all eleven columns of the row with this id, nulls from the object included. No
     * matching row means no change, and nothing reports it.
     */
    public void modifier(long iId, AirborneRadarData airborneRadarData) {
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, airborneRadarData.getCountry());
        valeurs.put(NAME, airborneRadarData.getName());
        valeurs.put(FUNCTION1, airborneRadarData.getFunction1());
        valeurs.put(RANGE1, airborneRadarData.getRange1());
        valeurs.put(FUNCTION2, airborneRadarData.getFunction2());
        valeurs.put(RANGE2, airborneRadarData.getRange2());
        valeurs.put(NUMBERTARGET, airborneRadarData.getNumberTarget());
        valeurs.put(ARC, airborneRadarData.getArc());
        valeurs.put(GEN, airborneRadarData.getGen());
        valeurs.put(IOC, airborneRadarData.getIoc());
        valeurs.put(REMARKS, airborneRadarData.getRemarks());

        connexion.getDataBase().update("airborne_radar", valeurs, "id = " + iId, null);
    }

    public AirborneRadarData selectionner(long iId) {
        //on crée un objet avec les informations par rapport à l'id
        //On crée un objet cible, on récupére le cursor d'une requete sur l'id, et on remplit l'objet cible avec ce qu'il faut.
        AirborneRadarData airborneRadarDB = new AirborneRadarData();

        String req = "SELECT *, id as _id FROM airborne_radar WHERE id = " + iId;
        Cursor c = connexion.getDataBase().rawQuery(req, null);
        // With no matching row, moveToFirst returns false and the first getter below throws.
        c.moveToFirst();

        // Name lookups keep the reads valid if the table's columns are reordered. A name missing
        // from the result gives -1, and the getter throws.
        airborneRadarDB.setCountry(c.getString(c.getColumnIndex(COUNTRY)));
        airborneRadarDB.setName(c.getString(c.getColumnIndex(NAME)));
        airborneRadarDB.setFunction1(c.getString(c.getColumnIndex(FUNCTION1)));
        // Both ranges are read as text, while the target count and gen are read as integers.
        airborneRadarDB.setRange1(c.getString(c.getColumnIndex(RANGE1)));
        airborneRadarDB.setFunction2(c.getString(c.getColumnIndex(FUNCTION2)));
        airborneRadarDB.setRange2(c.getString(c.getColumnIndex(RANGE2)));
        airborneRadarDB.setNumberTarget(c.getInt(c.getColumnIndex(NUMBERTARGET)));
        airborneRadarDB.setArc(c.getString(c.getColumnIndex(ARC)));
        airborneRadarDB.setGen(c.getInt(c.getColumnIndex(GEN)));
        airborneRadarDB.setIoc(c.getString(c.getColumnIndex(IOC)));
        airborneRadarDB.setRemarks(c.getString(c.getColumnIndex(REMARKS)));

        c.close();

        return airborneRadarDB;

    }

    /**
     * The caller owns the cursor and must close it. There is no ORDER BY, so the row order is
     * whatever SQLite returns.
     */
    public Cursor getAll() {
        String query = "SELECT *, id as _id FROM airborne_radar";
        return connexion.getDataBase().rawQuery(query, null);
    }
}
