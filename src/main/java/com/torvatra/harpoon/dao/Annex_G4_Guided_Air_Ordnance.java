/*
 * Stores and loads guided air ordnance rows in the guided_air_ordnance table, using the database
 * handle that the ConnectionDatabase passed to the constructor hands out on each call. ajouter and
 * modifier copy the same seventeen record fields into ContentValues keyed by the column-name
 * constants, then insert or update. supprimer deletes a row by id. selectionner reads one row back
 * by column position rather than by those names, and getAll returns an open cursor over every row.
 * Nothing is cached between calls, so each method sees the table's current contents.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.GuidedAirOrdnanceData;

public class Annex_G4_Guided_Air_Ordnance {

	/**
	 * Source of the database handle; getDataBase() is called afresh in every method, so this
	 * object never holds a cursor between calls.
	 */
	private ConnectionDatabase connexion ;
	/**
	 * These column names are used only when writing; selectionner reads by index, so renaming one
	 * here does not change how rows are read back.
	 */
	private static final String COUNTRY     = "country";
	private static final String NAME           = "name";
	private static final String GUIDANCE          = "guidance";
	private static final String GENERATION      = "generation";
	private static final String MINRANGE        = "min_range";
	private static final String MAXRANGE       = "max_range";
	private static final String SPEED          = "speed";
	private static final String TRAJECTORY         = "trajectory";
	private static final String FLIGHTALT       = "flight_alt";
	private static final String MINALT      = "min_alt";
	private static final String HANG       = "hang";
	private static final String  WARHEAD   = "warhead";
	private static final String  DAMAGEPTS  = "Damage_pts";
	private static final String  SIGNATURE     = "signature";
	private static final String  GCS     = "gcs";
	private static final String  IOC     = "ioc";
	private static final String  REMARKS     = "remarks";

	public Annex_G4_Guided_Air_Ordnance(ConnectionDatabase connexion)
	{

		this.connexion = connexion;
	}
	
	public void ajouter(GuidedAirOrdnanceData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(GUIDANCE, record.getGuidance());
		valeurs.put(GENERATION, record.getGeneration());
		valeurs.put(MINRANGE, record.getMinRange());
		valeurs.put(MAXRANGE, record.getMaxRange());
		valeurs.put(SPEED, record.getSpeed());
		valeurs.put(TRAJECTORY, record.getTrajectory());
		valeurs.put(FLIGHTALT, record.getFlightAlt());
		valeurs.put(MINALT, record.getMinAlt());
		valeurs.put(HANG, record.getHang());
		valeurs.put(WARHEAD, record.getWarhead());
		valeurs.put(DAMAGEPTS, record.getDamagePts());
		valeurs.put(SIGNATURE, record.getSignature());
		valeurs.put(GCS, record.getGcs());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		// The id assigned to the new row is not returned, so a caller that needs it must look the
		// row up again.
		connexion.getDataBase().insert("guided_air_ordnance", null, valeurs);
	}

	public void supprimer(long id)
	{
		// id is a long, so the concatenated clause holds only digits and maybe a minus sign; an id
		// that matches no row deletes nothing and raises no error.
		connexion.getDataBase().delete("guided_air_ordnance", "id = " + String.valueOf(id), null);
	}
	
	public void modifier(long id,  GuidedAirOrdnanceData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(GUIDANCE, record.getGuidance());
		valeurs.put(GENERATION, record.getGeneration());
		valeurs.put(MINRANGE, record.getMinRange());
		valeurs.put(MAXRANGE, record.getMaxRange());
		valeurs.put(SPEED, record.getSpeed());
		valeurs.put(TRAJECTORY, record.getTrajectory());
		valeurs.put(FLIGHTALT, record.getFlightAlt());
		valeurs.put(MINALT, record.getMinAlt());
		valeurs.put(HANG, record.getHang());
		valeurs.put(WARHEAD, record.getWarhead());
		valeurs.put(DAMAGEPTS, record.getDamagePts());
		valeurs.put(SIGNATURE, record.getSignature());
		valeurs.put(GCS, record.getGcs());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		// Every one of the seventeen columns is rewritten, so a field left unset in record
		// replaces the stored value with whatever its getter returns.
		connexion.getDataBase().update("guided_air_ordnance", valeurs, "id = " + String.valueOf(id), null);

	}
	

	public GuidedAirOrdnanceData selectionner(long id)
	{
		GuidedAirOrdnanceData record = new GuidedAirOrdnanceData();
		// SELECT * puts the table's own columns first; the reads below skip position 0, and the
		// _id alias adds a column under the name Android's CursorAdapter expects.
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM guided_air_ordnance WHERE id = " + id , null);
		// If no row matches, moveToFirst returns false and the first get call below throws instead
		// of yielding an empty record.
		curseur.moveToFirst();
		// Positions 1 to 17 must follow the table's column order; adding a column in the middle of
		// the table shifts every index after it.
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setGuidance(curseur.getString(3));
		record.setGeneration(curseur.getInt(4));
		record.setMinRange(curseur.getDouble(5));
		record.setMaxRange(curseur.getDouble(6));
		record.setSpeed(curseur.getInt(7));
		record.setTrajectory(curseur.getString(8));
		record.setFlightAlt(curseur.getString(9));
		record.setMinAlt(curseur.getString(10));
		record.setHang(curseur.getDouble(11));
		record.setWarhead(curseur.getInt(12));
		record.setDamagePts(curseur.getInt(13));
		record.setSignature(curseur.getString(14));
		record.setGcs(curseur.getDouble(15));
		record.setRemarks(curseur.getString(16));
		record.setIoc(curseur.getString(17));

		curseur.close();
		return record;
	}
	
	public Cursor getAll()
	{
		// The caller owns the returned cursor and must close it; it reads from the database only
		// while that database stays open.
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM guided_air_ordnance", null);
	}
}
