/*
 * Maps rows of the electronic_air_ordnance table to and from ElectronicAirOrdnanceData over the
 * given connection. The same six named columns are written on insert and update, deletes and
 * updates address one row by id, selectionner rebuilds an object from a row by position, and
 * getAll returns all rows as a cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.ElectronicAirOrdnanceData;

public class Annex_G2_Electronic_Air_Ordnance {

	

	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String GENERATION ="generation";
	private final static String HANG ="hang";
	private final static String IOC ="ioc"; 
	private final static String REMARKS ="remarks";
	
	/**
	 * The only state; each method asks it for the database at call time.
	 */
	private ConnectionDatabase connexion;
	
	 		
 public Annex_G2_Electronic_Air_Ordnance(ConnectionDatabase connexion){
	super();
   this.connexion = connexion;
			
}
	
	/**
	 * The id is not put, so the table supplies it.
	 */
	public void ajouter(ElectronicAirOrdnanceData ro){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, ro.getCountry());
		value.put(NAME, ro.getName());
		value.put(GENERATION, ro.getGeneration());
		value.put(HANG, ro.getHang());
		value.put(IOC, ro.getIoc());
		value.put(REMARKS, ro.getRemarks());
		
				
		connexion.getDataBase().insert("electronic_air_ordnance", null, value);
	}
	
	
	/**
	 * For roId 5 the clause is "id = 5"; when no row matches, nothing is deleted.
	 */
	public void supprimer(long roId){
		this.connexion.getDataBase().delete("electronic_air_ordnance", "id = " + roId, null);
	}
	
	/**
	 * All six columns are written, so the object must carry every field, not just the changed
	 * ones.
	 */
	public void modifier(long roId,ElectronicAirOrdnanceData ro){
		ContentValues value = new ContentValues();
		
		value.put(COUNTRY, ro.getCountry());
		value.put(NAME, ro.getName());
		value.put(GENERATION, ro.getGeneration());
		value.put(HANG, ro.getHang());
		value.put(IOC, ro.getIoc());
		value.put(REMARKS, ro.getRemarks());
				
		this.connexion.getDataBase().update("electronic_air_ordnance", value, "id = "+ roId,  null);
		
	}
	
	
	/**
	 * The id must exist, as the row is read straight after moveToFirst. Generation is read as a
	 * string and hang as an int, at positions 3 and 4; column 0 is not read, and the columns must
	 * follow the constants' order.
	 */
	public  ElectronicAirOrdnanceData selectionner(long roId){
		 ElectronicAirOrdnanceData ro = new  ElectronicAirOrdnanceData();
		Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
				"electronic_air_ordnance" + " WHERE id = "+ roId, null));
		curseur.moveToFirst();
		ro.setCountry(curseur.getString(1));
		ro.setName(curseur.getString(2));
		ro.setGeneration(curseur.getString(3));
		ro.setHang(curseur.getInt(4));
		ro.setIoc(curseur.getString(5));
		ro.setRemarks(curseur.getString(6));
		curseur.close();
		return ro;
		
	}
	   /**
	    * The _id alias gives list adapters their required column; the caller must close the
	    * cursor.
	    */
	   public Cursor getAll() {
		
	 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
	 "electronic_air_ordnance" , null));
	 }
	   
}
