/*
 * Stores and loads naval radar rows in the naval_radar table, where each radar has two function
 * and range pairs. ajouter and modifier copy seven fields into ContentValues, and supprimer
 * deletes a row by id. selectionner reads positions 1 to 7 of one row, all as strings, and getAll
 * gives back an open cursor over the table.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.NavalRadarData;

public class Annex_J1_Naval_Radar {

	private ConnectionDatabase connexion ;
	private static final String COUNTRY     = "country";
	private static final String NAME           = "name";
	private static final String FUNCTION1          = "function_1";
	/**
	 * Ranges are written and read as strings rather than numbers, so whatever text the record
	 * holds is stored as is.
	 */
	private static final String RANGE1      = "range_1";
	private static final String FUNCTION2        = "function_2";
	private static final String RANGE2       = "range_2";
	private static final String REMARKS       = "remarks";

	public Annex_J1_Naval_Radar(ConnectionDatabase connexion)
	{

		this.connexion = connexion;
	}
	
	public void ajouter(NavalRadarData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(FUNCTION1, record.getFunction1());
		valeurs.put(RANGE1, record.getRange1());
		valeurs.put(FUNCTION2, record.getFunction2());
		valeurs.put(RANGE2, record.getRange2());
		valeurs.put(REMARKS, record.getRemarks());
		connexion.getDataBase().insert("naval_radar", null, valeurs);
	}
	
	public void supprimer(long id)
	{
		connexion.getDataBase().delete("naval_radar", "id = " + String.valueOf(id), null);
	}
	
	public void modifier(long id,  NavalRadarData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(FUNCTION1, record.getFunction1());
		valeurs.put(RANGE1, record.getRange1());
		valeurs.put(FUNCTION2, record.getFunction2());
		valeurs.put(RANGE2, record.getRange2());
		valeurs.put(REMARKS, record.getRemarks());
		// Overwrites all seven columns of the row with this id; if no row matches, nothing
		// changes.
		connexion.getDataBase().update("naval_radar", valeurs, "id = " + String.valueOf(id), null);
	}

	public NavalRadarData selectionner(long id)
	{
		NavalRadarData record = new NavalRadarData();
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM naval_radar WHERE id = " + id , null);
		// With no matching row, moveToFirst returns false and getString(1) throws.
		curseur.moveToFirst();
		// Position 0 is skipped, and these indices must follow the table's column order.
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setFunction1(curseur.getString(3));
		record.setRange1(curseur.getString(4));
		record.setFunction2(curseur.getString(5));
		record.setRange2(curseur.getString(6));
		record.setRemarks(curseur.getString(7));
		curseur.close();
		return record;		
	}

	public Cursor getAll()
	{
		// The caller must close the returned cursor.
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM naval_radar", null);
	}
}
