/*
 * Stores and loads air-to-air missile rows in the air_to_air_missile table. ajouter and modifier
 * write thirteen record fields, including the dogfight and snap flags, into ContentValues, and
 * supprimer deletes a row by id. selectionner turns positions 1 to 13 of a single row back into a
 * record, and getAll returns an open cursor over all rows.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AirToAirMissileData;

public class Annex_H_Air_to_Air_Missile {

	private ConnectionDatabase connexion ;
	private static final String COUNTRY    = "country";
	private static final String NAME     = "name";
	private static final String GUIDANCE   = "guidance";
	private static final String SEEKERGEN   = "seeker_gen";
	private static final String ATARATING    = "ata_rating";
	private static final String MAXRNG    = "max_rng";
	private static final String HANG    = "hang";
	private static final String SPEED    ="speed";
	private static final String ASPECT    ="aspect";
	private static final String DOGFIGHT    ="dogfight";
	private static final String SNAP    ="snap";
	private static final String IOC      = "ioc";
	private static final String REMARKS      = "remarks";

	public Annex_H_Air_to_Air_Missile(ConnectionDatabase connexion)
	{

		this.connexion = connexion;
	}
	
	
	public void ajouter(AirToAirMissileData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(GUIDANCE, record.getGuidance());
		valeurs.put(SEEKERGEN, record.getSeekerGeneration());
		// The ata rating is read back with getDouble, so a fractional rating keeps its fraction.
		valeurs.put(ATARATING, record.getAtaRtng());
		valeurs.put(MAXRNG, record.getMaxRng());
		valeurs.put(HANG, record.getHang());
		valeurs.put(SPEED, record.getSpeed());
		valeurs.put(ASPECT, record.getAspect());
		// ContentValues.put with a boolean stores 1 or 0, which selectionner turns back into a
		// flag by testing "> 0": a stored 1 gives true and a 0 gives false.
		valeurs.put(DOGFIGHT, record.isDogfight());
		valeurs.put(SNAP, record.isSnap());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		connexion.getDataBase().insert("air_to_air_missile", null, valeurs);
	}

	public void supprimer(long id)
	{
		connexion.getDataBase().delete("air_to_air_missile", "id = " + String.valueOf(id), null);
	}
	
	public void modifier(long id, AirToAirMissileData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(GUIDANCE, record.getGuidance());
		valeurs.put(SEEKERGEN, record.getSeekerGeneration());
		valeurs.put(ATARATING, record.getAtaRtng());
		valeurs.put(MAXRNG, record.getMaxRng());
		valeurs.put(HANG, record.getHang());
		valeurs.put(SPEED, record.getSpeed());
		valeurs.put(ASPECT, record.getAspect());
		valeurs.put(DOGFIGHT, record.isDogfight());
		valeurs.put(SNAP, record.isSnap());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		// All thirteen columns are rewritten for the given id; an unknown id changes no row.
		connexion.getDataBase().update("air_to_air_missile", valeurs, "id = " + String.valueOf(id), null);
	}

	public AirToAirMissileData selectionner(long id)
	{
		AirToAirMissileData record = new AirToAirMissileData();
		// The reads skip position 0, and _id duplicates id under the alias CursorAdapter requires.
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM air_to_air_missile WHERE id = " + id , null);
		// moveToFirst returns false when the id matches no row, and the getString call below then
		// throws.
		curseur.moveToFirst();
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setGuidance(curseur.getString(3));
		record.setSeekerGeneration(curseur.getInt(4));
		record.setAtaRtng(curseur.getDouble(5));
		record.setMaxRng(curseur.getDouble(6));
		record.setHang(curseur.getDouble(7));
		record.setSpeed(curseur.getInt(8));
		record.setAspect(curseur.getString(9));
		// booleans are stored as integers
		record.setDogfight(curseur.getInt(10) > 0);
		// Any positive stored value reads as true; zero or a negative value reads as false.
		record.setSnap(curseur.getInt(11) > 0);
		record.setIoc(curseur.getString(12));
		record.setRemarks(curseur.getString(13));
		curseur.close();
		return record;
	}
	
	public Cursor getAll()
	{
		// The caller must close the returned cursor.
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM air_to_air_missile", null);
	}
}
