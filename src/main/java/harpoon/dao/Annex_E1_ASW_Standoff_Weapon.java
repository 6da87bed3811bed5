/*
 * Reads and writes the asw_standoff_weapon table for AswStandoffWeaponData objects. ajouter and
 * modifier copy the same eight fields into column values; one inserts a row, and the other
 * overwrites the row with a given id. selectionner reads one row back by column position, and
 * getAll returns a cursor over all rows.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AswStandoffWeaponData;

public class Annex_E1_ASW_Standoff_Weapon {

	/**
	 * Gives callers the same connection this class writes through, so they work on the same
	 * database.
	 */
	public ConnectionDatabase getConnexion() {
		return connexion;
	}

	private final ConnectionDatabase connexion;
	public Annex_E1_ASW_Standoff_Weapon(ConnectionDatabase connectico) {connexion = connectico; }
	
	private static final String NAME = "name";
	private static final String COUNTRY = "country";
	private static final String MIN_RNG = "min_rng";
	private static final String MAX_RNG = "max_rng";
	private static final String PAYLOAD = "payload";
	private static final String SPEED = "speed";
	private static final String IOC = "ioc";
	private static final String REMARKS = "remarks";
	
	/**
	 * Columns are matched by name, so the order of the puts is free; the new row's id is not
	 * returned.
	 */
	public void ajouter(AswStandoffWeaponData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(MIN_RNG, data.getMinRng());
		values.put(MAX_RNG, data.getMaxRng());
		values.put(SPEED, data.getSpeed());
		values.put(PAYLOAD,data.getPayload());
		values.put(IOC, data.getIoc());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().insert("asw_standoff_weapon", null, values);
		
	}
	/**
	 * Deletes only rows whose id equals _id; an unknown id changes nothing.
	 */
	public void supprimer(long _id){
		connexion.getDataBase().delete("asw_standoff_weapon", "id = " + _id, null);
	}
	/**
	 * Every column is rewritten from data, so the stored row ends up equal to the object.
	 */
	public void modifier(long _id, AswStandoffWeaponData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(MIN_RNG, data.getMinRng());
		values.put(MAX_RNG, data.getMaxRng());
		values.put(SPEED, data.getSpeed());
		values.put(PAYLOAD,data.getPayload());
		values.put(IOC, data.getIoc());
		values.put(REMARKS, data.getRemarks());
		connexion.getDataBase().update("asw_standoff_weapon", values, "id = " + _id, null);
	}
		
	public AswStandoffWeaponData selectionner(long id) { 
		AswStandoffWeaponData donnees = new AswStandoffWeaponData();
		// The added _id column comes after the table's own columns, so positions 1 to 8 are read
		// in table order, with position 0 skipped.
		Cursor cursor = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM asw_standoff_weapon WHERE id = " + id, null);
		// An id with no row makes moveToFirst return false, and the first getter then throws.
		cursor.moveToFirst();
		donnees.setCountry(cursor.getString(1));
		donnees.setName(cursor.getString(2));
		donnees.setMinRng(cursor.getInt(3));
		donnees.setMaxRng(cursor.getDouble(4));
		donnees.setSpeed(cursor.getInt(5));
		donnees.setPayload(cursor.getString(6));
		donnees.setIoc(cursor.getString(7));
		donnees.setRemarks(cursor.getString(8));
		cursor.close();
		
		return donnees;
	}
	
	
	/**
	 * The caller receives an open cursor and is responsible for closing it.
	 */
	public Cursor getAll(){
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM asw_standoff_weapon", null);
	}
}
