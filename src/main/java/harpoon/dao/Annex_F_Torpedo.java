/*
 * Maps TorpedoData to the torpedo table and back through a shared ConnectionDatabase. ajouter and
 * modifier build the same eighteen column values, including three range/speed pairs, and insert a
 * row or overwrite the row with a given id. supprimer deletes by id, selectionner reads one row
 * back by column position, and getAll returns a cursor over every row.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.TorpedoData;

public class Annex_F_Torpedo {
	/**
	 * Set once at construction; every method fetches the database from it on each call.
	 */
	private final ConnectionDatabase connexion;
	
	public Annex_F_Torpedo(ConnectionDatabase connectico) {connexion = connectico; }
	
	private static final String NAME = "name";
	private static final String COUNTRY = "country";
	private static final String GUIDANCE = "guidance";
	private static final String GENERATION = "generation";
	private static final String WARHEAD = "warhead";
	/**
	 * The three range and speed pairs are stored as six separate columns; each range is read as a
	 * double and each speed as an int.
	 */
	private static final String RANGE1 = "range_1";
	private static final String SPEED1 = "speed_1";
	private static final String RANGE2 = "range_2";
	private static final String SPEED2 = "speed_2";
	private static final String RANGE3 = "range_3";
	private static final String SPEED3 = "speed_3";
	private static final String DMGSUB = "dmg_sub";
	private static final String DMGSHIP = "dmg_ship";
	private static final String PLATEFORM = "Plateform";
	private static final String DIAMETRE = "diametre";
	private static final String MAXDEPTH = "maxDepth";
	private static final String IOC = "ioc";
	private static final String REMARKS = "remarks";
	
	/**
	 * ContentValues is keyed by column name, so warhead can be put before the ranges even though
	 * the table holds it after them. The new row's id is not returned.
	 */
	public void ajouter(TorpedoData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(GUIDANCE, data.getGuidance());
		values.put(GENERATION, data.getGeneration());
		values.put(WARHEAD, data.getWarHead());
		values.put(RANGE1, data.getRange1());
		values.put(SPEED1, data.getSpeed1());
		values.put(RANGE2,data.getRange2());
		values.put(SPEED2, data.getSpeed2());
		values.put(RANGE3, data.getRange3());
		values.put(SPEED3, data.getSpeed3());
		values.put(DMGSUB, data.getDmgSub());
		values.put(DMGSHIP, data.getDmgShip());
		values.put(PLATEFORM, data.getPlateform());
		values.put(DIAMETRE, data.getDiametre());
		values.put(MAXDEPTH, data.getMaxDepth());
		values.put(IOC, data.getIoc());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().insert("torpedo", null, values);
		
	}
	/**
	 * An id with no row leaves the table as it was.
	 */
	public void supprimer(long _id){
		connexion.getDataBase().delete("torpedo", "id = " + _id, null);
	}
	/**
	 * All eighteen columns are written, so the stored row becomes a copy of data.
	 */
	public void modifier(long _id, TorpedoData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(GUIDANCE, data.getGuidance());
		values.put(GENERATION, data.getGeneration());
		values.put(WARHEAD, data.getWarHead());
		values.put(RANGE1, data.getRange1());
		values.put(SPEED1, data.getSpeed1());
		values.put(RANGE2,data.getRange2());
		values.put(SPEED2, data.getSpeed2());
		values.put(RANGE3, data.getRange3());
		values.put(SPEED3, data.getSpeed3());
		values.put(DMGSUB, data.getDmgSub());
		values.put(DMGSHIP, data.getDmgShip());
		values.put(PLATEFORM, data.getPlateform());
		values.put(DIAMETRE, data.getDiametre());
		values.put(MAXDEPTH, data.getMaxDepth());
		values.put(IOC, data.getIoc());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().update("torpedo", values, "id = " + _id, null);
	}
		
	public TorpedoData selectionner(long id) { 
		TorpedoData donnees = new TorpedoData();
		// The _id alias follows all table columns, so positions 1 to 18 are the table's own, and
		// index 0 is never read.
		Cursor cursor = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM torpedo WHERE id = " + id, null);
		// The id must exist: with no row, moveToFirst returns false and the first getString
		// throws.
		cursor.moveToFirst();
		donnees.setCountry(cursor.getString(1));
		donnees.setName(cursor.getString(2));
		donnees.setGuidance(cursor.getString(3));
		donnees.setGeneration(cursor.getInt(4));
		// Reading depends on the table's column order, not the put order above: after country,
		// name, guidance and generation come the pairs at 5 to 10, then warhead at 11, dmg_sub at
		// 12 and dmg_ship at 13.
		donnees.setRange1(cursor.getDouble(5));
		donnees.setSpeed1(cursor.getInt(6));
		donnees.setRange2(cursor.getDouble(7));
		donnees.setSpeed2(cursor.getInt(8));
		donnees.setRange3(cursor.getDouble(9));
		donnees.setSpeed3(cursor.getInt(10));
		donnees.setWarHead(cursor.getInt(11));
		donnees.setDmgSub(cursor.getInt(12));
		donnees.setDmgShip(cursor.getInt(13));
		donnees.setPlateform(cursor.getString(14));
		// diametre is read as an int, while maxDepth at 16 is read as text.
		donnees.setDiametre(cursor.getInt(15));
		donnees.setMaxDepth(cursor.getString(16));
		donnees.setIoc(cursor.getString(17));
		donnees.setRemarks(cursor.getString(18));
		cursor.close();
		
		return donnees;
	}
	
	
	/**
	 * The returned cursor stays open until the caller closes it.
	 */
	public Cursor getAll(){
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM torpedo", null);
	}
}
