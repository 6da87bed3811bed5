/*
 * Maps naval radar records between NavalRadarData objects and the naval_radar table, using the
 * shared connection's database. Inserts and updates build ContentValues from nine column
 * constants. selectionner finds each column by name instead of by position. getAll exposes every
 * row through a cursor aliased with _id for adapters.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.NavalRadarData;

public class Annex_J1_Naval_Radar {

    /**
     * Every method asks this connection for the database when it runs.
     */
    private final ConnectionDatabase connexion;
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String FUNCTION1 = "function_1";
    private static final String RANGE1 = "range_1";
    private static final String FUNCTION2 = "function_2";
    private static final String RANGE2 = "range_2";
    private static final String GEN = "gen";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    /**
     * @param connexion the connexion to set
     */
    public Annex_J1_Naval_Radar(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * The table assigns the id. The value returned by insert, which is the new id or -1 on
     * failure, is not kept.
     */
    public void ajouter(NavalRadarData navalRadarData) {

        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, navalRadarData.getCountry());
        valeurs.put(NAME, navalRadarData.getName());
        valeurs.put(FUNCTION1, navalRadarData.getFunction1());
        valeurs.put(RANGE1, navalRadarData.getRange1());
        valeurs.put(FUNCTION2, navalRadarData.getFunction2());
        valeurs.put(RANGE2, navalRadarData.getRange2());
        valeurs.put(GEN, navalRadarData.getGen());
        valeurs.put(IOC, navalRadarData.getIoc());
        valeurs.put(REMARKS, navalRadarData.getRemarks());

        connexion.getDataBase().insert("naval_radar", null, valeurs);
    }

    /**
     * iId 7 deletes with the clause "id = 7". A missing id removes nothing, and the returned count
     * is discarded.
     */
    public void supprimer(long iId) {
        connexion.getDataBase().delete("naval_radar", "id = " + iId, null);
    }

    /**
     * All nine columns are overwritten, including with nulls. A non-matching id updates zero rows
     * silently.
     */
    public void modifier(long iId, NavalRadarData navalRadarData) {
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, navalRadarData.getCountry());
        valeurs.put(NAME, navalRadarData.getName());
        valeurs.put(FUNCTION1, navalRadarData.getFunction1());
        valeurs.put(RANGE1, navalRadarData.getRange1());
        valeurs.put(FUNCTION2, navalRadarData.getFunction2());
        valeurs.put(RANGE2, navalRadarData.getRange2());
        valeurs.put(GEN, navalRadarData.getGen());
        valeurs.put(IOC, navalRadarData.getIoc());
        valeurs.put(REMARKS, navalRadarData.getRemarks());

        connexion.getDataBase().update("naval_radar", valeurs, "id = " + iId, null);
    }

    public NavalRadarData selectionner(long iId) {
        //on crée un objet avec les informations par rapport à l'id
        //On crée un objet cible, on récupére le cursor d'une requete sur l'id, et on remplit l'objet cible avec ce qu'il faut.
        NavalRadarData navalRadarDB = new NavalRadarData();
        String req = "SELECT *, id as _id FROM naval_radar WHERE id = " + iId;
        Cursor c = connexion.getDataBase().rawQuery(req, null);
        // When no row matches, moveToFirst returns false and the getters below throw.
        c.moveToFirst();

        // Looking columns up by name keeps these reads correct even if the table's columns are
        // reordered. If a name is absent from the result, getColumnIndex returns -1 and the getter
        // throws.
        navalRadarDB.setCountry(c.getString(c.getColumnIndex(COUNTRY)));
        navalRadarDB.setName(c.getString(c.getColumnIndex(NAME)));
        navalRadarDB.setFunction1(c.getString(c.getColumnIndex(FUNCTION1)));
        // Both range columns are read as text, so the object holds ranges as strings.
        navalRadarDB.setRange1(c.getString(c.getColumnIndex(RANGE1)));
        navalRadarDB.setFunction2(c.getString(c.getColumnIndex(FUNCTION2)));
        navalRadarDB.setRange2(c.getString(c.getColumnIndex(RANGE2)));
        navalRadarDB.setGen(c.getInt(c.getColumnIndex(GEN)));
        navalRadarDB.setIoc(c.getString(c.getColumnIndex(IOC)));
        navalRadarDB.setRemarks(c.getString(c.getColumnIndex(REMARKS)));

        c.close();

        return navalRadarDB;

    }

    /**
     * The caller must close the returned cursor.
     */
    public Cursor getAll() {
        String query = "SELECT *, id as _id FROM naval_radar";
        return connexion.getDataBase().rawQuery(query, null);
    }
}
