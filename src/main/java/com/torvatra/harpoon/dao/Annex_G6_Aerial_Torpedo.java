/*
 * Stores and loads aerial torpedo rows in the aerial_torpedo table. Each record carries three
 * range and speed pairs, range_1/speed_1 through range_3/speed_3, which are written and read in
 * the same order. ajouter and modifier build the same seventeen-field ContentValues, and supprimer
 * deletes a row by id. selectionner reads positions 1 to 17 back into a new record, and getAll
 * returns an open cursor for the caller to walk and close.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AerialTorpedoeData;

public class Annex_G6_Aerial_Torpedo {
	private ConnectionDatabase connexion ;
	
	private static final String COUNTRY     = "country";
	private static final String NAME           = "name";
	private static final String GUIDANCE          = "guidance";
	private static final String GENERATION      = "generation";
	/**
	 * The three range and speed pairs are read at alternating positions 5 to 10, ranges as doubles
	 * and speeds as ints, so the table must interleave them the same way.
	 */
	private static final String RANGE1        = "range_1";
	private static final String SPEED1       = "speed_1";
	private static final String RANGE2          = "range_2";
	private static final String SPEED2       = "speed_2";
	private static final String RANGE3          = "range_3";
	private static final String SPEED3       = "speed_3";
	private static final String WARHEAD       = "warhead";
	private static final String DMGSUB       = "dmg_sub";
	private static final String DMGSHIP          = "dmg_ship";
	private static final String DIAMETRE       = "diametre";
	/**
	 * This column name is maxDepth in mixed case, unlike the underscore-separated names around it.
	 */
	private static final String MAXDEPTH       = "maxDepth";
	private static final String IOC     = "ioc";
	private static final String REMARKS     = "remarks";

	public Annex_G6_Aerial_Torpedo(ConnectionDatabase connexion)
	{

		this.connexion = connexion;
	}
	
	public void ajouter(AerialTorpedoeData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(GUIDANCE, record.getGuidance());
		valeurs.put(GENERATION, record.getGeneration());
		valeurs.put(RANGE1, record.getRange1());
		valeurs.put(SPEED1, record.getSpeed1());
		valeurs.put(RANGE2, record.getRange2());
		valeurs.put(SPEED2, record.getSpeed2());
		valeurs.put(RANGE3, record.getRange3());
		valeurs.put(SPEED3, record.getSpeed3());
		valeurs.put(WARHEAD, record.getWarHead());
		valeurs.put(DMGSUB, record.getDmgSub());
		valeurs.put(DMGSHIP, record.getDmgShip());
		valeurs.put(DIAMETRE, record.getDiametre());
		valeurs.put(MAXDEPTH, record.getMaxDepth());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		// A failed insert is reported by SQLite only through insert's return value, which this
		// method drops, so the caller gets no signal either way.
		connexion.getDataBase().insert("aerial_torpedo", null, valeurs);
	}
	
	public void supprimer(long id)
	{
		connexion.getDataBase().delete("aerial_torpedo", "id = " + String.valueOf(id), null);
	}
	
	public void modifier(long id, AerialTorpedoeData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(GUIDANCE, record.getGuidance());
		valeurs.put(GENERATION, record.getGeneration());
		valeurs.put(RANGE1, record.getRange1());
		valeurs.put(SPEED1, record.getSpeed1());
		valeurs.put(RANGE2, record.getRange2());
		valeurs.put(SPEED2, record.getSpeed2());
		valeurs.put(RANGE3, record.getRange3());
		valeurs.put(SPEED3, record.getSpeed3());
		valeurs.put(WARHEAD, record.getWarHead());
		valeurs.put(DMGSUB, record.getDmgSub());
		valeurs.put(DMGSHIP, record.getDmgShip());
		valeurs.put(DIAMETRE, record.getDiametre());
		valeurs.put(MAXDEPTH, record.getMaxDepth());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		// Every column of the matching row is replaced; an id that is not in the table changes
		// nothing.
		connexion.getDataBase().update("aerial_torpedo", valeurs, "id = " + String.valueOf(id), null);
	}
	
	public AerialTorpedoeData selectionner(long id)
	{
		AerialTorpedoeData record = new AerialTorpedoeData();
		// The reads below skip position 0, and _id repeats id under the name CursorAdapter needs.
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM aerial_torpedo WHERE id = " + id , null);
		// An empty result makes moveToFirst return false, and getString(1) then throws.
		curseur.moveToFirst();
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setGuidance(curseur.getString(3));
		record.setGeneration(curseur.getInt(4));
		record.setRange1(curseur.getDouble(5));
		record.setSpeed1(curseur.getInt(6));
		record.setRange2(curseur.getDouble(7));
		record.setSpeed2(curseur.getInt(8));
		record.setRange3(curseur.getDouble(9));
		record.setSpeed3(curseur.getInt(10));
		record.setWarHead(curseur.getInt(11));
		record.setDmgSub(curseur.getInt(12));
		record.setDmgShip(curseur.getInt(13));
		// diametre comes back as an int while maxDepth comes back as a string, each fetched with
		// the getter its setter's parameter type calls for.
		record.setDiametre(curseur.getInt(14));
		record.setMaxDepth(curseur.getString(15));
		record.setIoc(curseur.getString(16));
		record.setRemarks(curseur.getString(17));
		curseur.close();
		return record;
	}
	
	public Cursor getAll()
	{
		// The caller owns this open cursor and must close it when done.
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM aerial_torpedo", null);
	}

}
