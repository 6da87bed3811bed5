/*
 * Stores and loads fire control radar rows in the fire_control_radar table. ajouter and modifier
 * write country, name and mode, and supprimer deletes a row by id. selectionner reads positions 1
 * to 3 into a new record, and getAll returns an open cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.FireControlRadarData;

public class Annex_K_Fire_Control_Radar {

	private ConnectionDatabase connexion ;
	
	private static final String COUNTRY     = "country";
	/**
	 * The radar's name goes to the name_fire_control_radar column, not to a column called name.
	 */
	private static final String NAME           = "name_fire_control_radar";
	private static final String MODE          = "mode";
	private static final String REMARKS       = "remarks";

	public Annex_K_Fire_Control_Radar(ConnectionDatabase connexion)
	{

		this.connexion = connexion;
	}
	
	public void ajouter(FireControlRadarData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(MODE, record.getMode());
		connexion.getDataBase().insert("fire_control_radar", null, valeurs);
	}

	public void supprimer(long id)
	{
		connexion.getDataBase().delete("fire_control_radar", "id = " + String.valueOf(id), null);
	}

	public void modifier(long id, FireControlRadarData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY,      record.getCountry());
		valeurs.put(NAME,         record.getName());
		valeurs.put(MODE,         record.getMode());
		// Only these three columns are overwritten; any other column of the row keeps its stored
		// value.
		connexion.getDataBase().update("fire_control_radar", valeurs, "id = " + String.valueOf(id), null);
	}

	public FireControlRadarData selectionner(long id)
	{
		FireControlRadarData record = new FireControlRadarData();
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM fire_control_radar WHERE id = " + id , null);
		// If the id matches no row, moveToFirst returns false and getString(1) throws.
		curseur.moveToFirst();
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setMode(curseur.getString(3));
		curseur.close();
		return record;
	}
	
	public Cursor getAll()
	{
		// The caller owns the returned cursor and must close it.
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM fire_control_radar", null);
	}
}
