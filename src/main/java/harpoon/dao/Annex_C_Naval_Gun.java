/*
 * Maps NavalGunData objects to and from rows of the naval_gun table, using the database handle of
 * the ConnectionDatabase passed to the constructor. ajouter and modifier fill a ContentValues with
 * the same seventeen columns: one inserts a new row, and the other overwrites the row whose id
 * matches. supprimer deletes a row by id. selectionner reads a single row back by column position.
 * getAll returns a cursor over every row for the caller to walk.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.NavalGunData;

public class Annex_C_Naval_Gun {

	/**
	 * Column keys used by insert and update; selectionner reads by position instead, assuming
	 * column 0 is id followed by these columns in this order.
	 */
	private final static String COUNTRY 		= "country";
	private final static String MOUNT_NAME 		= "name_gun";
	private final static String CALIBER 		= "caliber";
	private final static String BARRELS_MOUNT   = "barrels_mount";
	private final static String SURF_RANGE 		= "surf_range";
	private final static String AIR_RANGE 		= "air_range";
	private final static String SURF_HIT50 		= "surf_hit50";
	private final static String SURF_HIT51 		= "surf_hit51";
	private final static String SURF_DP_HIT50   = "surf_dp_hit50";
	private final static String SURF_DP_HIT51   = "surf_dphit51";
	private final static String AIR_HIT50  		= "air_hit50";
	private final static String AIR_HIT51 		= "air_hit51";
	private final static String MAX_ALT 		= "max_alt";
	private final static String ARMOR_PENT 		= "armor_pent";
	private final static String FC_MODE 	 = "fc_mode";
	private final static String RATING 			= "rating";
	private final static String REMARKS 		= "remarks";

	private final ConnectionDatabase connexion;

	public ConnectionDatabase getConnexion() {
		return connexion;
	}

	public Annex_C_Naval_Gun(ConnectionDatabase connexion) {
		this.connexion = connexion;
	}

	/**
	 * @param navalGunData object representing the gun
	 */

	public void ajouter(NavalGunData navalGunData) {
		// id is not put here, so the new row's id comes from the table definition.
		ContentValues values = new ContentValues();
		values.put(COUNTRY,		    navalGunData.getCountry());
		values.put(MOUNT_NAME,		navalGunData.getName());
		values.put(CALIBER,   		navalGunData.getCaliber());
		values.put(BARRELS_MOUNT,   navalGunData.getBarrelsMount());
		values.put(SURF_RANGE,   	navalGunData.getSurfRange());
		values.put(AIR_RANGE,   	navalGunData.getAirRange());
		values.put(SURF_HIT50,  	navalGunData.getSurfHit50());
		values.put(SURF_HIT51, 	    navalGunData.getSurfHit51());
		values.put(SURF_DP_HIT50,   navalGunData.getSurfDpHit50());
		values.put(SURF_DP_HIT51,   navalGunData.getSurfDpHit51());
		values.put(AIR_HIT50,   	navalGunData.getAirHit50());
		values.put(AIR_HIT51,		navalGunData.getAirHit51());
		values.put(MAX_ALT,   		navalGunData.getMaxAlt());
		values.put(ARMOR_PENT,   	navalGunData.getArmorPent());
		values.put(FC_MODE, 		navalGunData.getFcMode());
		values.put(RATING,   		navalGunData.getRating());
		values.put(REMARKS,			navalGunData.getRemarks());

		connexion.getDataBase().insert("naval_gun", null, values);
	}

	/**
	 *
	 * @param id : id of the gun who will be delete
	 */
	public void supprimer(long id)
	{
		// The long id is concatenated into the where clause; if no row matches, nothing is
		// deleted.
		connexion.getDataBase().delete(
			"naval_gun", "id = "+id, null);
	}

	/**
	 * @param id       : id of the gun who will be modify
	 * @param navalGunData : object which contain new value
	 */
	public void modifier(long id, NavalGunData navalGunData)
	{
		// All seventeen columns are written, so any field of navalGunData replaces the stored
		// value, even one the caller did not mean to change.
		ContentValues values = new ContentValues();
		values.put(COUNTRY, 		navalGunData.getCountry());
		values.put(MOUNT_NAME,		navalGunData.getName());
		values.put(CALIBER,   		navalGunData.getCaliber());
		values.put(BARRELS_MOUNT,   navalGunData.getBarrelsMount());
		values.put(SURF_RANGE,   	navalGunData.getSurfRange());
		values.put(AIR_RANGE,   	navalGunData.getAirRange());
		values.put(SURF_HIT50,  	navalGunData.getSurfHit50());
		values.put(SURF_HIT51, 	    navalGunData.getSurfHit51());
		values.put(SURF_DP_HIT50,   navalGunData.getSurfDpHit50());
		values.put(SURF_DP_HIT51,   navalGunData.getSurfDpHit51());
		values.put(AIR_HIT50,   	navalGunData.getAirHit50());
		values.put(AIR_HIT51,		navalGunData.getAirHit51());
		values.put(MAX_ALT,   		navalGunData.getMaxAlt());
		values.put(ARMOR_PENT,   	navalGunData.getArmorPent());
		values.put(FC_MODE, 		navalGunData.getFcMode());
		values.put(RATING,   		navalGunData.getRating());
		values.put(REMARKS,			navalGunData.getRemarks());

		// If no row has this id, nothing is changed and no row is inserted.
		connexion.getDataBase().update("naval_gun", values, "id = "+id, null);
	}

	/**
	 * @param idSurfaceGun : The ID used to find gun
	 * @return navalGunData who is find at DataBase
	 */
	public NavalGunData selectionner(long idSurfaceGun)
	{
		NavalGunData navalGunData = new NavalGunData();
		// The _id alias is appended after all table columns, so it does not shift the indexes 1 to
		// 17 read below.
		Cursor cursor = connexion.getDataBase().rawQuery(
			"SELECT *, " +
			"id as _id FROM naval_gun" +
			" WHERE id = "+idSurfaceGun,
				null);
		// The caller must pass an id that exists, because the reads below assume the cursor sits
		// on a row.
		cursor.moveToFirst();

		// Index 0 holds id and is skipped, so the returned object does not carry the id it was
		// loaded with.
		navalGunData.setCountry(cursor.getString(1));
		navalGunData.setName(cursor.getString(2));
		navalGunData.setCaliber(cursor.getString(3));
		navalGunData.setBarrelsMount(cursor.getInt(4));
		navalGunData.setSurfRange(cursor.getDouble(5));
		navalGunData.setAirRange(cursor.getDouble(6));
		navalGunData.setSurfHit50(cursor.getDouble(7));
		navalGunData.setSurfHit51(cursor.getDouble(8));
		// Unlike the other hit values, both dual-purpose surface hits are read as int.
		navalGunData.setSurfDpHit50(cursor.getInt(9));
		navalGunData.setSurfDpHit51(cursor.getInt(10));
		navalGunData.setAirHit50(cursor.getDouble(11));
		navalGunData.setAirHit51(cursor.getDouble(12));
		// Max altitude and armor penetration are stored and read as text, not numbers.
		navalGunData.setMaxAlt(cursor.getString(13));
		navalGunData.setArmorPent(cursor.getString(14));
		navalGunData.setFcMode(cursor.getString(15));
		navalGunData.setRating(cursor.getDouble(16));
		navalGunData.setRemarks(cursor.getString(17));

		// The cursor is closed before returning, so navalGunData only holds values already copied
		// out of it.
		cursor.close();

		return navalGunData;
	}

	/**
	 *
	 * @return the cursor of all surface guns
	 */
	public Cursor getAll()
	{
		// The _id alias provides the column name that Android cursor adapters expect; the caller
		// owns the returned cursor and must close it.
		return connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM naval_gun", null);
	}
}
