/*
 * Maps AirborneSonobuoyProcessorData objects to rows of the airborne_sonobuoy_processor table
 * through the database held by a shared ConnectionDatabase. ajouter and modifier build
 * ContentValues from the object's getters, and supprimer and modifier pick the row by id.
 * selectionner rebuilds one object by column position, and getAll returns a cursor over every row.
 * Writes name their columns while reads count them, so the two paths depend on different facts
 * about the table.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AirborneSonobuoyProcessorData;

public class Annex_M2_Sonobuoy
{
    /**
     * These column names are used only when writing; selectionner reads by position instead.
     */
    private static final String COUNTRY = "country";
    private static final String AIRCRAFT = "aircraft";
    private static final String ASWPROCESSOR = "asw_processor";
    private static final String NUMBER = "number";
    private static final String NUMBERCHANNEL = "number_channel";
    private static final String SEARCHCHANNEL = "search_channel";
    private static final String LOCALCHANNEL = "local_channel";
    private static final String ACTIVCHANNEL = "active_channel";
    private static final String REMARKS = "remarks";

    private final ConnectionDatabase connexion;

    public Annex_M2_Sonobuoy(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    public void ajouter(AirborneSonobuoyProcessorData airborneSonobuoyProcessorDB)
    {
        ContentValues values = new ContentValues();

        values.put(COUNTRY, airborneSonobuoyProcessorDB.getCountry());
        // The aircraft column takes getName(), inherited from WeaponData, while selectionner
        // stores that column back through setAircraft.
        values.put(AIRCRAFT, airborneSonobuoyProcessorDB.getName());
        values.put(NUMBER, airborneSonobuoyProcessorDB.getNumber());
        values.put(ASWPROCESSOR, airborneSonobuoyProcessorDB.getAswProcessor());
        values.put(NUMBERCHANNEL, airborneSonobuoyProcessorDB.getNumberChannel());
        values.put(SEARCHCHANNEL, airborneSonobuoyProcessorDB.getSearchChannel());
        values.put(LOCALCHANNEL, airborneSonobuoyProcessorDB.getLocalChannel());
        values.put(ACTIVCHANNEL, airborneSonobuoyProcessorDB.getActiveChannel());
        values.put(REMARKS, airborneSonobuoyProcessorDB.getRemarks());

        connexion.getDataBase().insert("airborne_sonobuoy_processor", null, values);
    }

    public void supprimer( long id )
    {
        // An unknown id deletes nothing.
        connexion.getDataBase().delete( "airborne_sonobuoy_processor", "id = " + id, null);
    }

    public void modifier( long id, AirborneSonobuoyProcessorData data_new)
    {
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, data_new.getCountry());
        valeurs.put(AIRCRAFT, data_new.getName());
        valeurs.put(NUMBER, data_new.getNumber());
        valeurs.put(ASWPROCESSOR, data_new.getAswProcessor());
        valeurs.put(NUMBERCHANNEL, data_new.getNumberChannel());
        valeurs.put(SEARCHCHANNEL, data_new.getSearchChannel());
        valeurs.put(LOCALCHANNEL, data_new.getLocalChannel());
        valeurs.put(ACTIVCHANNEL, data_new.getActiveChannel());
        valeurs.put(REMARKS, data_new.getRemarks());

        // All nine columns are rewritten, so data_new must hold the full record.
        connexion.getDataBase().update( "airborne_sonobuoy_processor",  valeurs   , "id = "+ id , null);
    }

    public AirborneSonobuoyProcessorData selectionner( long id )
    {
        AirborneSonobuoyProcessorData airborneSonobuoyProcessorDB = new AirborneSonobuoyProcessorData();
        // SELECT * yields the table's columns in declared order, followed by the _id alias. An id
        // with no row leaves the cursor empty and the reads below throw.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM airborne_sonobuoy_processor WHERE id = " + id , null);
        c.moveToFirst();

        // Index 0 is skipped. Indices 1 to 9 are taken, in order, as country, aircraft, number,
        // aswProcessor, numberChannel, the search, local and active channels, and remarks.
        // Inserting or reordering table columns therefore changes which value lands in which
        // field.
        airborneSonobuoyProcessorDB.setCountry(c.getString(1));
        airborneSonobuoyProcessorDB.setAircraft(c.getString(2));
        airborneSonobuoyProcessorDB.setNumber(c.getInt(3));
        airborneSonobuoyProcessorDB.setAswProcessor(c.getString(4));
        airborneSonobuoyProcessorDB.setNumberChannel(c.getInt(5));
        airborneSonobuoyProcessorDB.setSearchChannel(c.getInt(6));
        airborneSonobuoyProcessorDB.setLocalChannel(c.getInt(7));
        airborneSonobuoyProcessorDB.setActiveChannel(c.getInt(8));
        airborneSonobuoyProcessorDB.setRemarks(c.getString(9));

        c.close();
        return airborneSonobuoyProcessorDB;
    }

    public Cursor getAll()
    {
        // The _id alias lets Android's CursorAdapter use this cursor. The caller must close it.
        return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM airborne_sonobuoy_processor", null);
    }
}
