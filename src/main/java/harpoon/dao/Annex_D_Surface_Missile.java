/*
 * Maps rows of the surface_missile table to SurfaceMissileData objects and back, using the
 * database held by a ConnectionDatabase. ajouter and modifier build the same seventeen column
 * values from the object's getters. ajouter inserts a new row, and modifier overwrites the row
 * whose id matches. supprimer deletes by id, selectionner rebuilds one object by column position,
 * and getAll hands back a cursor over every row.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.SurfaceMissileData;

public class Annex_D_Surface_Missile {
	/**
	 * Connection supplied at construction; each method asks it for the database on every call
	 * instead of keeping the database itself.
	 */
	private final ConnectionDatabase connexion;
	public Annex_D_Surface_Missile(ConnectionDatabase connectico) {connexion = connectico; }
	
	/**
	 * ajouter and modifier use these column names as keys; selectionner ignores them and reads by
	 * position.
	 */
	private static final String NAME = "name_missile";
	private static final String COUNTRY = "country";
	private static final String GUIDANCE = "guidance";
	private static final String GENERATION = "generation";
	private static final String SURFRANGE = "surf_range";
	private static final String AIRRANGE = "air_range";
	private static final String MINRANGE = "min_range";
	private static final String ATARTNG = "ata_rtng";
	private static final String SPEED = "speed";
	private static final String MAXALT = "max_alt";
	private static final String MINALT = "min_alt";
	private static final String TRAJECTORY = "trajectory";
	private static final String DP = "dp";
	private static final String WARHEAD = "warhead";
	private static final String SIGNATURE = "signature";
	private static final String INSERVICE = "ioc";
	private static final String REMARKS = "remarks";
	
	/**
	 * ContentValues is keyed by column name, so the order of the puts does not matter. The row id
	 * that insert returns is not passed back to the caller.
	 */
	public void ajouter(SurfaceMissileData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(GUIDANCE, data.getGuidance());
		values.put(GENERATION, data.getGeneration());
		values.put(SURFRANGE, data.getSurfRange());
		values.put(AIRRANGE,data.getAirRange());
		values.put(MINRANGE, data.getMinRange());
		values.put(ATARTNG, data.getAtaRtng());
		values.put(SPEED, data.getSpeed());
		values.put(MAXALT, data.getMaxAlt());
		values.put(MINALT, data.getMinAlt());
		values.put(TRAJECTORY, data.getTrajectory());
		values.put(DP, data.getDp());
		values.put(WARHEAD, data.getWarHead());
		values.put(SIGNATURE, data.getSignature());
		values.put(INSERVICE, data.getInService());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().insert("surface_missile", null, values);
		
	}
	/**
	 * An id that matches no row leaves the table unchanged.
	 */
	public void supprimer(long _id){
		connexion.getDataBase().delete("surface_missile", "id = " + _id, null);
	}
	public void modifier(long _id, SurfaceMissileData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(GUIDANCE, data.getGuidance());
		values.put(GENERATION, data.getGeneration());
		values.put(SURFRANGE, data.getSurfRange());
		values.put(AIRRANGE,data.getAirRange());
		values.put(MINRANGE, data.getMinRange());
		values.put(ATARTNG, data.getAtaRtng());
		values.put(SPEED, data.getSpeed());
		values.put(MAXALT, data.getMaxAlt());
		values.put(MINALT, data.getMinAlt());
		values.put(TRAJECTORY, data.getTrajectory());
		values.put(DP, data.getDp());
		values.put(WARHEAD, data.getWarHead());
		values.put(SIGNATURE, data.getSignature());
		values.put(INSERVICE, data.getInService());
		values.put(REMARKS, data.getRemarks());
		// All seventeen columns are written, so the whole row takes the values in data; an id with
		// no row updates nothing.
		connexion.getDataBase().update("surface_missile", values, "id = " + _id, null);
	}

	public SurfaceMissileData selectionner(long id) { 
		SurfaceMissileData donnees = new SurfaceMissileData();
		// The alias adds _id after all the table's columns, so positions 1 to 17 keep the table's
		// own order, and position 0 is never read. Android's CursorAdapter looks for a column
		// named _id.
		Cursor cursor = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM surface_missile WHERE id = " + id, null);
		// The id must exist: with no row, moveToFirst returns false and the first getString
		// throws.
		cursor.moveToFirst();
		// Positions follow the table's column order, not the order of the constants; for example,
		// country is at 1 and name at 2, although NAME is declared first.
		donnees.setCountry(cursor.getString(1));
		donnees.setName(cursor.getString(2));
		donnees.setGuidance(cursor.getString(3));
		donnees.setGeneration(cursor.getInt(4));
		donnees.setSurfRange(cursor.getDouble(5));
		donnees.setAirRange(cursor.getDouble(6));
		donnees.setMinRange(cursor.getDouble(7));
		donnees.setAtaRtng(cursor.getDouble(8));
		donnees.setSpeed(cursor.getInt(9));
		donnees.setMaxAlt(cursor.getString(10));
		donnees.setMinAlt(cursor.getString(11));
		donnees.setTrajectory(cursor.getString(12));
		donnees.setDp(cursor.getInt(13));
		donnees.setWarHead(cursor.getInt(14));
		donnees.setSignature(cursor.getString(15));
		donnees.setInService(cursor.getString(16));
		donnees.setRemarks(cursor.getString(17));
		cursor.close();
		
		return donnees;
	}
	
	
	/**
	 * The cursor is returned open; the caller owns it and must close it.
	 */
	public Cursor getAll(){
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM surface_missile", null);
	}
}
