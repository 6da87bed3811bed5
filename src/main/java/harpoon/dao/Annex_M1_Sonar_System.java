/*
 * Maps SonarSystemData objects to rows of the sonar_system table and back, using the
 * SQLiteDatabase held by a shared ConnectionDatabase. ajouter and modifier fill ContentValues from
 * the object's getters, supprimer and modifier target a row by its id column, and selectionner and
 * getAll read rows back. Each method fetches the database from the connection when it runs, so the
 * connection must be open at that moment.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.SonarSystemData;

public class Annex_M1_Sonar_System
{
    /**
     * Each column name serves both the writes and the by-name cursor lookups in selectionner.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String ACTIVERANGE = "active_range";
    private static final String PASSIVERANGE = "passive_range";
    private static final String FREQBAND = "freq_band";
    private static final String PLATEFORM = "plateform";
    private static final String GEN = "gen";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    private final ConnectionDatabase connexion;

    public Annex_M1_Sonar_System(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    public void ajouter(SonarSystemData sonarSystemDB)
    {
        ContentValues values = new ContentValues();

        values.put(COUNTRY, sonarSystemDB.getCountry());
        values.put(NAME, sonarSystemDB.getName());
        values.put(TYPE, sonarSystemDB.getType());
        values.put(ACTIVERANGE, sonarSystemDB.getActiveRange());
        values.put(PASSIVERANGE, sonarSystemDB.getPassiveRange());
        values.put(FREQBAND, sonarSystemDB.getFreqBand());
        values.put(PLATEFORM, sonarSystemDB.getPlateform());
        values.put(GEN, sonarSystemDB.getGen());
        values.put(IOC, sonarSystemDB.getIoc());
        values.put(REMARKS, sonarSystemDB.getRemarks());

        connexion.getDataBase().insert("sonar_system", null, values);
    }

    public void supprimer( long id )
    {
        // An id with no matching row deletes nothing and raises no error.
        connexion.getDataBase().delete("sonar_system", "id = " + id, null);
    }

    public void modifier( long id, SonarSystemData data_new)
    {
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, data_new.getCountry());
        valeurs.put(NAME, data_new.getName());
        valeurs.put(TYPE, data_new.getType());
        valeurs.put(ACTIVERANGE, data_new.getActiveRange());
        valeurs.put(PASSIVERANGE, data_new.getPassiveRange());
        valeurs.put(FREQBAND, data_new.getFreqBand());
        valeurs.put(PLATEFORM, data_new.getPlateform());
        valeurs.put(GEN, data_new.getGen());
        valeurs.put(IOC, data_new.getIoc());
        valeurs.put(REMARKS, data_new.getRemarks());

        // All ten columns are rewritten, so data_new must carry the full record, not only the
        // changed fields.
        connexion.getDataBase().update("sonar_system",  valeurs   , "id = "+ id , null);
    }

    public SonarSystemData selectionner( long id )
    {
        SonarSystemData data = new SonarSystemData();
        // Columns are then found by name with getColumnIndex, so the table's column order does not
        // matter. An id with no row leaves the cursor empty and the reads below throw, so the id
        // must exist.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM sonar_system WHERE id = " + id , null);
        c.moveToFirst();

        data.setCountry(c.getString(c.getColumnIndex(COUNTRY)));
        data.setName(c.getString(c.getColumnIndex(NAME)));
        data.setType(c.getString(c.getColumnIndex(TYPE)));
        data.setActiveRange(c.getDouble(c.getColumnIndex(ACTIVERANGE)));
        data.setPassiveRange(c.getDouble(c.getColumnIndex(PASSIVERANGE)));
        data.setFreqBand(c.getString(c.getColumnIndex(FREQBAND)));
        data.setPlateform(c.getString(c.getColumnIndex(PLATEFORM)));
        data.setGen(c.getInt(c.getColumnIndex(GEN)));
        data.setIoc(c.getString(c.getColumnIndex(IOC)));
        data.setRemarks(c.getString(c.getColumnIndex(REMARKS)));

        c.close();
        return data;
    }
    
    /**
     * CursorAdapter requires that column to be named exactly _id. The caller owns the returned
     * cursor and must close it.
     */
    public Cursor getAll()
    {
        //indiquer un id pour pouvoir faire l'adapter
        return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM sonar_system", null);
    }
}
