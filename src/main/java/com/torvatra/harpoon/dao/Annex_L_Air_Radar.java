/*
 * Stores, edits, deletes and fetches airborne radar rows in the airborne_radar table, using the
 * database that ConnectionDatabase shares. Writes copy eight AirborneRadarData fields into a
 * ContentValues keyed by the column-name constants. Reads go by column position instead, so the
 * table's column order must match the indexes used in selectionner. Rows are picked out by their
 * numeric id.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AirborneRadarData;

public class Annex_L_Air_Radar {
	/**
	 * Shared connection; each call asks it for the current database rather than keeping its own
	 * copy.
	 */
	private ConnectionDatabase connexion;
	private static final String COUNTRY = "country";
	private static final String NAME = "name";
	private static final String FUNCTION1 = "function_1";
	private static final String RANGE1 = "range_1";
	private static final String FUNCTION2 = "function_2";
	private static final String RANGE2 = "range_2";
	private static final String NUMBERTARGET = "number_target";
	private static final String REMARKS = "remarks";

	public Annex_L_Air_Radar(ConnectionDatabase connexion) {
		this.connexion = connexion;
	}

	public void ajouter(AirborneRadarData radar) {
		ContentValues values = new ContentValues();
		values.put(COUNTRY, radar.getCountry());
		values.put(NAME, radar.getName());
		values.put(FUNCTION1, radar.getFunction1());
		values.put(RANGE1, radar.getRange1());
		values.put(FUNCTION2, radar.getFunction2());
		values.put(RANGE2, radar.getRange2());
		values.put(NUMBERTARGET, radar.getNumberTarget());
		values.put(REMARKS, radar.getRemarks());
		connexion.getDataBase().insert("airborne_radar", null, values);
	}

	public void supprimer(long id) {
		connexion.getDataBase().delete("airborne_radar",
				"id = " + String.valueOf(id), null);
	}

	public void modifier(long id, AirborneRadarData radar) {
		ContentValues values = new ContentValues();
		values.put(COUNTRY, radar.getCountry());
		values.put(NAME, radar.getName());
		values.put(FUNCTION1, radar.getFunction1());
		values.put(RANGE1, radar.getRange1());
		values.put(FUNCTION2, radar.getFunction2());
		values.put(RANGE2, radar.getRange2());
		values.put(NUMBERTARGET, radar.getNumberTarget());
		values.put(REMARKS, radar.getRemarks());

		// Overwrites all eight columns of the matching row; an id with no row leaves the table
		// unchanged.
		connexion.getDataBase().update("airborne_radar", values,
				"id = " + String.valueOf(id), null);
	}

	public AirborneRadarData selectionner(long id) {
		AirborneRadarData Data = new AirborneRadarData();
		Cursor cursor;
		// The _id alias, the column name Android's CursorAdapter expects, comes after all table
		// columns, so it does not shift the positions read below.
		cursor = connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM airborne_radar WHERE id = " + id,
				null);
		// A row with this id must exist, because the reads below assume moveToFirst placed the
		// cursor on it.
		cursor.moveToFirst();
		Data.setCountry(cursor.getString(1));
		Data.setName(cursor.getString(2));
		Data.setFunction1(cursor.getString(3));
		Data.setRange1(cursor.getString(4));
		Data.setFunction2(cursor.getString(5));
		Data.setRange2(cursor.getString(6));
		Data.setNumberTarget(cursor.getInt(7));
		Data.setRemarks(cursor.getString(8));
		cursor.close();
		return Data;
	}

	public Cursor getAll() {
		// The caller owns the returned cursor and must close it.
		return connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM airborne_radar", null);
	}

}
