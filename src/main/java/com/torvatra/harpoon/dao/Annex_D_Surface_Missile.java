/*
 * Maps SurfaceMissileData objects to rows of the surface_missile table, using the database
 * supplied by a ConnectionDatabase. ajouter and modifier copy seventeen getters into named
 * columns, inserting a new row or overwriting the row with a given id. supprimer deletes by id.
 * selectionner rebuilds one object by reading the columns at fixed positions, so the table's
 * column order must match those positions. getAll returns an open Cursor over every row, which the
 * caller must close.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.SurfaceMissileData;

public class Annex_D_Surface_Missile
{
    /**
     * Handle whose getDataBase() supplies the database for every query here.
     */
    private ConnectionDatabase connexion;
    private static final String COUNTRY="country";
    private static final String NAME="name_missile";
    private static final String GUIDANCE="guidance";
    private static final String GENERATION="generation";
    private static final String SURFRANGE="surf_range";
    private static final String AIRRANGE="air_range";
    private static final String MINRANGE="min_range";
    private static final String ATARTNG="ata_rtng";
    private static final String SPEED="speed";
    private static final String MAXALT="max_alt";
    private static final String MINALT="min_alt";
    private static final String TRAJECTORY="trajectory";
    private static final String DP="dp";
    private static final String WARHEAD="warhead";
    private static final String SIGNATURE="signature";
    /**
     * The in-service value is kept in the column named ioc.
     */
    private static final String INSERVICE="ioc";
    private static final String REMARKS="remarks";

    public Annex_D_Surface_Missile(ConnectionDatabase bd)
    {
        this.connexion=bd;
    }

    /**
     * Inserts a new row. The database assigns the id, and this method does not return it.
     */
    public void ajouter(SurfaceMissileData data)
    {
        ContentValues values=new ContentValues();
        values.put(COUNTRY,data.getCountry());
        values.put(NAME,data.getName());
        values.put(GUIDANCE,data.getGuidance());
        values.put(GENERATION,data.getGeneration());
        values.put(SURFRANGE,data.getSurfRange());
        values.put(AIRRANGE,data.getAirRange());
        values.put(MINRANGE,data.getMinRange());
        values.put(ATARTNG,data.getAtaRtng());
        values.put(SPEED,data.getSpeed());
        values.put(MAXALT,data.getMaxAlt());
        values.put(MINALT,data.getMinAlt());
        values.put(TRAJECTORY,data.getTrajectory());
        values.put(DP,data.getDp());
        values.put(WARHEAD,data.getWarHead());
        values.put(SIGNATURE,data.getSignature());
        values.put(INSERVICE,data.getInService());
        values.put(REMARKS,data.getRemarks());

        connexion.getDataBase().insert(
                "surface_missile",
                null,values);
    }

    public void supprimer(long id)
    {
        connexion.getDataBase().delete("surface_missile",
                "id = "+String.valueOf(id),
                null);
    }

    /**
     * Overwrites all seventeen mapped columns of the row with the given id. If no row matches,
     * nothing changes.
     */
    public void modifier(long id,SurfaceMissileData data)
    {
        ContentValues values=new ContentValues();
        values.put(COUNTRY,data.getCountry());
        values.put(NAME,data.getName());
        values.put(GUIDANCE,data.getGuidance());
        values.put(GENERATION,data.getGeneration());
        values.put(SURFRANGE,data.getSurfRange());
        values.put(AIRRANGE,data.getAirRange());
        values.put(MINRANGE,data.getMinRange());
        values.put(ATARTNG,data.getAtaRtng());
        values.put(SPEED,data.getSpeed());
        values.put(MAXALT,data.getMaxAlt());
        values.put(MINALT,data.getMinAlt());
        values.put(TRAJECTORY,data.getTrajectory());
        values.put(DP,data.getDp());
        values.put(WARHEAD,data.getWarHead());
        values.put(SIGNATURE,data.getSignature());
        values.put(INSERVICE,data.getInService());
        values.put(REMARKS,data.getRemarks());

        connexion.getDataBase().update(
                "surface_missile",
                values,
                "id = "+String.valueOf(id),
                null
                );
    }

    /**
     * Reads the row with the given id, which must exist because values are read right after
     * moveToFirst. The returned object carries no id.
     */
    public SurfaceMissileData selectionner(long id)
    {
        SurfaceMissileData data=new SurfaceMissileData();
        Cursor c=connexion.getDataBase().
                rawQuery("SELECT *, id as _id FROM surface_missile"+
                " WHERE id = "+id,
                        null);
        c.moveToFirst();

        // Index 0 is the table's first column, and indexes 1 to 17 must follow the table's column
        // order. The in-service value at position 16 comes from column ioc.
        data.setCountry(c.getString(1));
        data.setName(c.getString(2));
        data.setGuidance(c.getString(3));
        // Generation, speed, dp and warhead are read as whole numbers, while the three ranges and
        // the rating are read as doubles.
        data.setGeneration(c.getInt(4));
        data.setSurfRange(c.getDouble(5));
        data.setAirRange(c.getDouble(6));
        data.setMinRange(c.getDouble(7));
        data.setAtaRtng(c.getDouble(8));
        data.setSpeed(c.getInt(9));
        data.setMaxAlt(c.getString(10));
        data.setMinAlt(c.getString(11));
        data.setTrajectory(c.getString(12));
        data.setDp(c.getInt(13));
        data.setWarHead(c.getInt(14));
        data.setSignature(c.getString(15));
        data.setInService(c.getString(16));
        data.setRemarks(c.getString(17));

        c.close();
        return data;
    }

    /**
     * The _id alias is the column name that CursorAdapter requires. The cursor is returned open,
     * and the caller must close it.
     */
    public Cursor getAll()
    {
        return connexion.getDataBase().
                rawQuery("SELECT *, id as _id FROM surface_missile",
                        null);
    }
}
