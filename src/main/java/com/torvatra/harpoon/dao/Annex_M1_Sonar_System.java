/*
 * Keeps sonar system entries in the sonar_system table, with add, delete, update, single fetch and
 * full listing through the shared ConnectionDatabase. Writes map eight SonarSystemData fields onto
 * named columns, and the single fetch reads them back mostly by position. Active and passive
 * ranges are read with getDouble, so they come back as numbers rather than text.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.SonarSystemData;

public class Annex_M1_Sonar_System {
	private ConnectionDatabase connexion;
	private static final String COUNTRY = "country";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String ACTIVERANGE = "active_range";
	private static final String PASSIVERANGE = "passive_range";
	private static final String FREQBAND = "freq_band";
	private static final String PLATEFORM = "plateform";
	private static final String REMARKS = "remarks";

	public Annex_M1_Sonar_System(ConnectionDatabase connexion) {
		this.connexion = connexion;
	}

	public void ajouter(SonarSystemData sys) {
		ContentValues values = new ContentValues();
		values.put(COUNTRY, sys.getCountry());
		values.put(NAME, sys.getName());
		values.put(TYPE, sys.getType());
		values.put(ACTIVERANGE, sys.getActiveRange());
		values.put(PASSIVERANGE, sys.getPassiveRange());
		values.put(FREQBAND, sys.getFreqBand());
		values.put(PLATEFORM, sys.getPlateform());
		values.put(REMARKS, sys.getRemarks());
		connexion.getDataBase().insert("sonar_system", null, values);
	}

	public void supprimer(long id) {
		connexion.getDataBase().delete("sonar_system",
				"id = " + String.valueOf(id), null);
	}

	public void modifier(long id, SonarSystemData sys) {
		ContentValues values = new ContentValues();
		values.put(COUNTRY, sys.getCountry());
		values.put(NAME, sys.getName());
		values.put(TYPE, sys.getType());
		values.put(ACTIVERANGE, sys.getActiveRange());
		values.put(PASSIVERANGE, sys.getPassiveRange());
		values.put(FREQBAND, sys.getFreqBand());
		values.put(PLATEFORM, sys.getPlateform());
		values.put(REMARKS, sys.getRemarks());

		// Rewrites the mapped columns of the row with that id; columns not put in values keep
		// their stored contents.
		connexion.getDataBase().update("sonar_system", values,
				"id = " + String.valueOf(id), null);
	}

	/**
	 * Columns are read by position, not name, so the table's column order must match these
	 * indexes. Remarks is read by name, as the table holds gen and ioc before it.
	 */
	public SonarSystemData selectionner(long id) {
		SonarSystemData Data = new SonarSystemData();
		Cursor cursor;
		// The id is a long, so only a number reaches the WHERE clause, and the _id alias sits
		// after every table column without moving the indexes read below.
		cursor = connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM sonar_system WHERE id = " + id, null);
		// Needs an existing row; the reads that follow assume moveToFirst succeeded.
		cursor.moveToFirst();
		Data.setCountry(cursor.getString(1));
		Data.setName(cursor.getString(2));
		Data.setType(cursor.getString(3));
		Data.setActiveRange(cursor.getDouble(4));
		Data.setPassiveRange(cursor.getDouble(5));
		Data.setFreqBand(cursor.getString(6));
		Data.setPlateform(cursor.getString(7));
		// getColumnIndexOrThrow throws IllegalArgumentException if the result has no remarks
		// column.
		Data.setRemarks(cursor.getString(cursor.getColumnIndexOrThrow(REMARKS)));
		cursor.close();
		return Data;
	}

	public Cursor getAll() {
		// The returned cursor stays open until the caller closes it.
		return connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM sonar_system", null);
	}

}
