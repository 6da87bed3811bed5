/*
 * Maps NavalGunData objects to rows of the naval_gun table, using the database supplied by a
 * ConnectionDatabase. ajouter inserts a row, modifier overwrites a row by id, supprimer deletes a
 * row by id, selectionner rebuilds one object from a row, and getAll returns an open Cursor over
 * all rows. Writes address columns by name while selectionner reads them by position, so both must
 * stay in step with the table's layout.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.NavalGunData;

public class Annex_C1_C2_Naval_Gun
{
    /**
     * Column names used for writes. The mount name goes to column name_gun, and the second dp hit
     * value goes to surf_dphit51.
     */
    private static final String COUNTRY="country";
    private static final String MOUNT_NAME="name_gun";
    private static final String CALIBER="caliber";
    private static final String BARRELS_MOUNT="barrels_mount";
    private static final String SURF_RANGE="surf_range";
    private static final String AIR_RANGE="air_range";
    private static final String SURF_HIT50="surf_hit50";
    private static final String SURF_HIT51="surf_hit51";
    private static final String SURF_DP_HIT50="surf_dp_hit50";
    private static final String SURF_DP_HIT51="surf_dphit51";
    private static final String MAX_ALT="max_alt";
    private static final String ARMOR_PENT="armor_pent";
    private static final String FC_MODE="fc_mode";
    private static final String RATING="rating";
    private static final String REMARKS="remarks";
    private static final String AIR_HIT50="air_hit50";
    private static final String AIR_HIT51="air_hit51";

    private ConnectionDatabase connexion;

    public ConnectionDatabase getConnexion()
    {
        return connexion;
    }

    public Annex_C1_C2_Naval_Gun(ConnectionDatabase bd)
    {
        this.connexion=bd;
    }

    /**
     * Inserts a new row. The database assigns the id, and this method does not return it.
     */
    public void ajouter(NavalGunData data)
    {
        ContentValues values=new ContentValues();

        values.put(COUNTRY,data.getCountry());
        values.put(MOUNT_NAME,data.getName());
        values.put(CALIBER,data.getCaliber());
        values.put(BARRELS_MOUNT,data.getBarrelsMount());
        values.put(SURF_RANGE,data.getSurfRange());
        values.put(AIR_RANGE,data.getAirRange());
        values.put(SURF_HIT50,data.getSurfHit50());
        values.put(SURF_HIT51,data.getSurfHit51());
        values.put(SURF_DP_HIT50,data.getSurfDpHit50());
        values.put(SURF_DP_HIT51,data.getSurfDpHit51());
        values.put(AIR_HIT50,data.getAirHit50());
        values.put(AIR_HIT51,data.getAirHit51());
        values.put(MAX_ALT,data.getMaxAlt());
        values.put(ARMOR_PENT,data.getArmorPent());
        values.put(FC_MODE,data.getFcMode());
        values.put(RATING,data.getRating());
        values.put(REMARKS,data.getRemarks());

        connexion.getDataBase().insert("naval_gun",null,values);
    }

    public void supprimer(long id)
    {
        connexion.getDataBase().delete("naval_gun","id = "+String.valueOf(id),null);
    }

    /**
     * Overwrites all seventeen mapped columns of the row with the given id. If no row matches, the
     * table is left unchanged.
     */
    public void modifier(long id,NavalGunData data)
    {
        ContentValues values=new ContentValues();

        values.put(COUNTRY,data.getCountry());
        values.put(MOUNT_NAME,data.getName());
        values.put(CALIBER,data.getCaliber());
        values.put(BARRELS_MOUNT,data.getBarrelsMount());
        values.put(SURF_RANGE,data.getSurfRange());
        values.put(AIR_RANGE,data.getAirRange());
        values.put(SURF_HIT50,data.getSurfHit50());
        values.put(SURF_HIT51,data.getSurfHit51());
        values.put(SURF_DP_HIT50,data.getSurfDpHit50());
        values.put(SURF_DP_HIT51,data.getSurfDpHit51());
        values.put(AIR_HIT50,data.getAirHit50());
        values.put(AIR_HIT51,data.getAirHit51());
        values.put(MAX_ALT,data.getMaxAlt());
        values.put(ARMOR_PENT,data.getArmorPent());
        values.put(FC_MODE,data.getFcMode());
        values.put(RATING,data.getRating());
        values.put(REMARKS,data.getRemarks());

        connexion.getDataBase().update("naval_gun",values,"id = "+String.valueOf(id),null);
    }

    /**
     * Reads the row with the given id, which must exist because the cursor is used right after
     * moveToFirst. The returned object is built without an id.
     */
    public NavalGunData selectionner(long id)
    {
        NavalGunData data=new NavalGunData();
        Cursor c=connexion.getDataBase().rawQuery("SELECT *, id as _id FROM naval_gun WHERE id = "+id,null);
        c.moveToFirst();

        // Index 0 is the table's first column. Positions 11 and 12 are read as the air hit values,
        // so the table must place them right after the two dp hit columns, whatever order ajouter
        // puts them in.
        data.setCountry(c.getString(1));
        data.setName(c.getString(2));
        data.setCaliber(c.getString(3));
        data.setBarrelsMount(c.getInt(4));
        data.setSurfRange(c.getDouble(5));
        data.setAirRange(c.getDouble(6));
        data.setSurfHit50(c.getDouble(7));
        data.setSurfHit51(c.getDouble(8));
        // The two dp hit values are read as whole numbers, while the other hit values are read as
        // doubles.
        data.setSurfDpHit50(c.getInt(9));
        data.setSurfDpHit51(c.getInt(10));
        data.setAirHit50(c.getDouble(11));
        data.setAirHit51(c.getDouble(12));
        data.setMaxAlt(c.getString(13));
        data.setArmorPent(c.getString(14));
        data.setFcMode(c.getString(15));
        data.setRating(c.getDouble(16));
        data.setRemarks(c.getString(17));

        c.close();
        return data;
    }

    /**
     * The _id alias is the column CursorAdapter requires, and the caller must close the returned
     * cursor.
     */
    public Cursor getAll()
    {
        return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM naval_gun",null);
    }
}
