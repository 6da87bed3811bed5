/*
 * Stores and loads DepthChargeData in the depth_charge table through a shared ConnectionDatabase.
 * ajouter and modifier build the same eight column values, for an insert or for an update by id.
 * supprimer deletes by id, selectionner maps one row back by column position, and getAll returns a
 * cursor over all rows.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.DepthChargeData;

public class Annex_E3_Depth_Charge {

	/**
	 * Lets callers reach the same connection, and thus the same database.
	 */
	public ConnectionDatabase getConnexion() {
		return connexion;
	}

	private final ConnectionDatabase connexion;
	public Annex_E3_Depth_Charge(ConnectionDatabase connectico) {connexion = connectico; }
	
	private static final String NAME = "name";
	private static final String COUNTRY = "country";
	private static final String WEIGHT = "weight";
	private static final String WARHEAD = "warhead";
	private static final String PLATFORM = "platform";
	private static final String MAX_DEPTH = "max_depth";
	private static final String REMARKS = "remarks";
	private static final String DMG_PTS = "dmg_pts";

	
	/**
	 * Values are keyed by column name, so the order of the puts is irrelevant; the insert's row id
	 * is not returned.
	 */
	public void ajouter(DepthChargeData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(WEIGHT, data.getWeight());
		values.put(WARHEAD, data.getWarhead());
		values.put(DMG_PTS, data.getDmgPts());
		values.put(MAX_DEPTH,data.getMaxDepth());
		values.put(PLATFORM, data.getPlatform());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().insert("depth_charge", null, values);
		
	}
	/**
	 * Only the row with this id is removed; an unknown id does nothing.
	 */
	public void supprimer(long _id){
		connexion.getDataBase().delete("depth_charge", "id = " + _id, null);
	}
	/**
	 * Every column is rewritten, so the row takes all of data's values.
	 */
	public void modifier(long _id, DepthChargeData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(WEIGHT, data.getWeight());
		values.put(WARHEAD, data.getWarhead());
		values.put(DMG_PTS, data.getDmgPts());
		values.put(MAX_DEPTH, data.getMaxDepth());
		values.put(PLATFORM,data.getPlatform());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().update("depth_charge", values, "id = " + _id, null);
	}
		
	public DepthChargeData selectionner(long id) { 
		DepthChargeData donnees = new DepthChargeData();
		// _id is appended after the table's columns, so indexes 1 to 8 keep table order, with
		// index 0 skipped.
		Cursor cursor = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM depth_charge WHERE id = " + id, null);
		// With no matching row, moveToFirst returns false and the first getter throws, so the id
		// must exist.
		cursor.moveToFirst();
		donnees.setCountry(cursor.getString(1));
		donnees.setName(cursor.getString(2));
		donnees.setWeight(cursor.getInt(3));
		donnees.setWarhead(cursor.getInt(4));
		donnees.setDmgPts(cursor.getInt(5));
		// max_depth is read as text, not as a number.
		donnees.setMaxDepth(cursor.getString(6));
		donnees.setPlatform(cursor.getString(7));
		donnees.setRemarks(cursor.getString(8));
		cursor.close();
		
		return donnees;
	}
	
	
	/**
	 * The caller owns the open cursor and must close it.
	 */
	public Cursor getAll(){
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM depth_charge", null);
	}
}
