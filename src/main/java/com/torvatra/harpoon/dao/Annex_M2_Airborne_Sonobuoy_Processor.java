/*
 * Persists airborne sonobuoy processor entries in the airborne_sonobuoy_processor table through
 * the database shared by ConnectionDatabase. Add and update build the same nine-entry
 * ContentValues from an AirborneSonobuoyProcessorData, and delete and update each target one row
 * by id. selectionner rebuilds an object by reading columns 1 to 9 by position. Reordering the
 * table's columns therefore breaks reads but not writes, which go by column name.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AirborneSonobuoyProcessorData;

public class Annex_M2_Airborne_Sonobuoy_Processor {
	private ConnectionDatabase connexion;
	private static final String COUNTRY = "country";
	private static final String AIRCRAFT = "aircraft";
	private static final String NUMBER = "number";
	private static final String ASWPROCESSOR = "asw_processor";
	private static final String NUMBERCHANNEL = "number_channel";
	private static final String SEARCHCHANNEL = "search_channel";
	private static final String LOCALCHANNEL = "local_channel";
	private static final String ACTIVCHANNEL = "active_channel";
	private static final String REMARKS = "remarks";

	public Annex_M2_Airborne_Sonobuoy_Processor(ConnectionDatabase connexion) {
		this.connexion = connexion;
	}

	public void ajouter(AirborneSonobuoyProcessorData processor) {
		ContentValues values = new ContentValues();
		values.put(COUNTRY, processor.getCountry());
		values.put(AIRCRAFT, processor.getName());
		values.put(NUMBER, processor.getNumber());
		values.put(ASWPROCESSOR, processor.getAswProcessor());
		// Channel counts are ints here and are read back with getInt in selectionner.
		values.put(NUMBERCHANNEL, processor.getNumberChannel());
		values.put(SEARCHCHANNEL, processor.getSearchChannel());
		values.put(LOCALCHANNEL, processor.getLocalChannel());
		values.put(ACTIVCHANNEL, processor.getActiveChannel());
		values.put(REMARKS, processor.getRemarks());
		connexion.getDataBase().insert("airborne_sonobuoy_processor", null,
				values);
	}

	public void supprimer(long id) {
		connexion.getDataBase().delete("airborne_sonobuoy_processor",
				"id = " + String.valueOf(id), null);
	}

	public void modifier(long id, AirborneSonobuoyProcessorData processor) {
		ContentValues values = new ContentValues();
		values.put(COUNTRY, processor.getCountry());
		values.put(AIRCRAFT, processor.getName());
		values.put(NUMBER, processor.getNumber());
		values.put(ASWPROCESSOR, processor.getAswProcessor());
		values.put(NUMBERCHANNEL, processor.getNumberChannel());
		values.put(SEARCHCHANNEL, processor.getSearchChannel());
		values.put(LOCALCHANNEL, processor.getLocalChannel());
		values.put(ACTIVCHANNEL, processor.getActiveChannel());
		values.put(REMARKS, processor.getRemarks());

		// Replaces all nine columns of the matching row; with no match nothing changes.
		connexion.getDataBase().update("airborne_sonobuoy_processor", values,
				"id = " + String.valueOf(id), null);
	}

	public AirborneSonobuoyProcessorData selectionner(long id) {
		AirborneSonobuoyProcessorData Data = new AirborneSonobuoyProcessorData();
		Cursor cursor;
		// The query is built from a long, so only a number can reach the WHERE clause.
		cursor = connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM airborne_sonobuoy_processor WHERE id = "
						+ id, null);
		// The row must exist, since the positional reads below assume the cursor is on it.
		cursor.moveToFirst();
		Data.setCountry(cursor.getString(1));
		Data.setAircraft(cursor.getString(2));
		Data.setNumber(cursor.getInt(3));
		Data.setAswProcessor(cursor.getString(4));
		Data.setNumberChannel(cursor.getInt(5));
		Data.setSearchChannel(cursor.getInt(6));
		Data.setLocalChannel(cursor.getInt(7));
		Data.setActiveChannel(cursor.getInt(8));
		// Remarks sits at position 9 here, after the five numeric columns.
		Data.setRemarks(cursor.getString(9));
		cursor.close();
		return Data;
	}

	public Cursor getAll() {
		// The caller must close this cursor; _id is the column name Android's CursorAdapter looks
		// for.
		return connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM airborne_sonobuoy_processor", null);
	}

}
