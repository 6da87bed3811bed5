/*
 * Maps rows of the asw_standoff_weapon table to and from AswStandoffWeaponData through the
 * connection given to the constructor. ajouter and modifier fill the same eight named columns from
 * the object's getters. supprimer and modifier find a row by its id, selectionner reads one row
 * back by column position, and getAll returns all rows as a cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AswStandoffWeaponData;

public class Annex_E1_ASW_Standoff_Weapon {

	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String MIN_RNG ="min_rng";
	private final static String MAX_RNG ="max_rng";
	private final static String SPEED ="speed";
	private final static String PAYLOAD ="payload";
	private final static String IOC ="ioc";
	private final static String REMARKS ="remarks";
	
	/**
	 * The only state; each method asks it for the database at call time rather than keeping one.
	 */
	private ConnectionDatabase connexion;
	
	 public ConnectionDatabase getConnexion() 
	   {return connexion;}

	
	public Annex_E1_ASW_Standoff_Weapon(ConnectionDatabase connexion){
		super();
		this.connexion = connexion;
		
	}
	
	
	public void ajouter(AswStandoffWeaponData assw){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, assw.getCountry());
		value.put(NAME, assw.getName());
		value.put(MIN_RNG, assw.getMinRng());
		value.put(MAX_RNG, assw.getMaxRng());
		value.put(SPEED, assw.getSpeed());
		value.put(PAYLOAD, assw.getPayload());
		value.put(IOC, assw.getIoc());
		value.put(REMARKS, assw.getRemarks());
		
		connexion.getDataBase().insert("asw_standoff_weapon", null, value);
	}
	
	
	/**
	 * Builds a where clause such as "id = 42" from the number; when no row has that id, nothing is
	 * deleted.
	 */
	public void supprimer(long asswId){
		this.connexion.getDataBase().delete("asw_standoff_weapon", "id = " + asswId, null);
	}
	
	
	/**
	 * All eight columns are written, so every field of assw replaces the stored value, not only
	 * the changed ones.
	 */
	public void modifier(long asswId,AswStandoffWeaponData assw){
		ContentValues value = new ContentValues();
		
		value.put(COUNTRY, assw.getCountry());
		value.put(NAME, assw.getName());
		value.put(MIN_RNG, assw.getMinRng());
		value.put(MAX_RNG, assw.getMaxRng());
		value.put(SPEED, assw.getSpeed());
		value.put(PAYLOAD, assw.getPayload());
		value.put(IOC, assw.getIoc());
		value.put(REMARKS, assw.getRemarks());
		
		this.connexion.getDataBase().update("asw_standoff_weapon", value, "id = "+ asswId,  null);
		
	}
	
	/**
	 * The id must exist, because the first row is read straight after moveToFirst. Reading starts
	 * at index 1, so the table's columns must follow the order of the keys above; min range comes
	 * back as an int and max range as a double.
	 */
	public AswStandoffWeaponData selectionner(long asswId){
		AswStandoffWeaponData assw = new AswStandoffWeaponData();
		Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
	 "asw_standoff_weapon" + " WHERE id = "+ asswId, null));
		curseur.moveToFirst();
		assw.setCountry(curseur.getString(1));
		assw.setName(curseur.getString(2));
		assw.setMinRng(curseur.getInt(3));
		assw.setMaxRng(curseur.getDouble(4));
		assw.setSpeed(curseur.getInt(5));
		assw.setPayload(curseur.getString(6));
		assw.setIoc(curseur.getString(7));
		assw.setRemarks(curseur.getString(8));
		curseur.close();
		return assw;
		
	}
	
	/**
	 * The _id alias gives the cursor the column name that Android's CursorAdapter requires; the
	 * caller owns the returned cursor and must close it.
	 */
	public Cursor getAll() {
		
		 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
		 "asw_standoff_weapon" , null));
	 }
	
	
}
