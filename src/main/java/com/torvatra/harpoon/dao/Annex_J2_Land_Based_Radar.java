/*
 * Stores and loads land-based radar rows in the land_based_radar table, each holding one function
 * and one range. ajouter and modifier write five fields, and supprimer deletes a row by id.
 * selectionner reads positions 1 to 5 as strings into a new record, and getAll returns an open
 * cursor that the caller must close.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.LandBasedRadarData;

public class Annex_J2_Land_Based_Radar {

	private ConnectionDatabase connexion ;
	private static final String COUNTRY     = "country";
	private static final String NAME           = "name";
	private static final String FUNCTION          = "function";
	/**
	 * The range is stored and read back as a string, like function.
	 */
	private static final String RANGE      = "range";
	private static final String REMARKS       = "remarks";

	public Annex_J2_Land_Based_Radar(ConnectionDatabase connexion)
	{

		this.connexion = connexion;
	}
	
	
	public void ajouter(LandBasedRadarData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(FUNCTION, record.getFunction());
		valeurs.put(RANGE, record.getRange());
		valeurs.put(REMARKS, record.getRemarks());
		connexion.getDataBase().insert("land_based_radar", null, valeurs);
	}
	
	public void supprimer(long id)
	{
		connexion.getDataBase().delete("land_based_radar", "id = " + String.valueOf(id), null);
	}
	
	
	public void modifier(long id, LandBasedRadarData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(FUNCTION, record.getFunction());
		valeurs.put(RANGE, record.getRange());
		valeurs.put(REMARKS, record.getRemarks());
		// update replaces all five columns of the row with this id.
		connexion.getDataBase().update("land_based_radar", valeurs, "id = " + String.valueOf(id), null);
	}
	
	
	public LandBasedRadarData selectionner(long id)
	{
		LandBasedRadarData record = new LandBasedRadarData();
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM land_based_radar WHERE id = " + id , null);
		// An unknown id makes moveToFirst return false, and getString(1) then throws.
		curseur.moveToFirst();
		// Position 0 of SELECT * is skipped; each index here must match the table's column order.
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setFunction(curseur.getString(3));
		record.setRange(curseur.getString(4));
		record.setRemarks(curseur.getString(5));
		curseur.close();
		return record;
	}
	
	public Cursor getAll()
	{
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM land_based_radar", null);
	}
}
