/*
 * Maps rows of the unguided_air_ordnance table to and from UnguidedAirOrdnanceData through the
 * connection passed in. ajouter and modifier put the same eight named columns, supprimer and
 * modifier target a row by id, selectionner reads one row back by position, and getAll returns
 * every row as a cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.UnguidedAirOrdnanceData;

public class Annex_G1_Unguided_Air_Ordnance {

	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String RANGE ="range";
	private final static String HANG ="hang";
	private final static String WARHEAD ="warhead";  
	private final static String DAMAGEPTS ="damage_pts";
	private final static String GCS ="gcs";
	private final static String REMARKS ="remarks";
	
    /**
     * Shared by every method, which asks it for the database on each call.
     */
    private ConnectionDatabase connexion;
	
	public Annex_G1_Unguided_Air_Ordnance(ConnectionDatabase connexion){
		super();
		this.connexion = connexion;
	}
	
	/**
	 * No id is put, so the table supplies it; the constants must match the table's column names.
	 */
	public void ajouter(UnguidedAirOrdnanceData uao){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, uao.getCountry());
		value.put(NAME, uao.getName());
		value.put(RANGE,uao.getRange());
		value.put(HANG,uao.getHang());
		value.put(WARHEAD, uao.getWarhead());
		value.put(DAMAGEPTS, uao.getDamagePts());
		value.put(GCS, uao.getGcs());
		value.put(REMARKS, uao.getRemarks());
		
		
		connexion.getDataBase().insert("unguided_air_ordnance", null, value);
	}
	
	
	/**
	 * For uaoId 3 the clause is "id = 3"; when no row matches, nothing is deleted.
	 */
	public void supprimer(long uaoId){
		this.connexion.getDataBase().delete("unguided_air_ordnance", "id = " + uaoId, null);
	}
	
	/**
	 * Every field of uao replaces the stored value, so the object must hold all eight fields.
	 */
	public void modifier(long uaoId,UnguidedAirOrdnanceData uao){
		ContentValues value = new ContentValues();
		
		value.put(COUNTRY, uao.getCountry());
		value.put(NAME, uao.getName());
		value.put(RANGE, uao.getRange());
		value.put(HANG,uao.getHang());
		value.put(WARHEAD,uao.getWarhead());
		value.put(DAMAGEPTS,uao.getDamagePts());
		value.put(GCS,uao.getGcs());
		value.put(REMARKS,uao.getRemarks());
		
		this.connexion.getDataBase().update("unguided_air_ordnance", value, "id = "+ uaoId,  null);
		
	}
	
	
	/**
	 * Callers must pass an existing id. Indices 1 to 8 follow the constants' order with column 0
	 * not read; range and gcs are read as doubles, while hang, warhead and damage points are read
	 * as ints.
	 */
	public UnguidedAirOrdnanceData selectionner(long uaoId){
    UnguidedAirOrdnanceData uao = new UnguidedAirOrdnanceData();
		Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
        "unguided_air_ordnance" + " WHERE id = "+ uaoId, null));
		curseur.moveToFirst();
		uao.setCountry(curseur.getString(1));
		uao.setName(curseur.getString(2));
		uao.setRange(curseur.getDouble(3));
		uao.setHang(curseur.getInt(4));
		uao.setWarhead(curseur.getInt(5));
		uao.setDamagePts(curseur.getInt(6));
		uao.setGcs(curseur.getDouble(7));
		uao.setRemarks(curseur.getString(8));
		curseur.close();
		return uao;
		
	}
	   /**
	    * The _id alias suits Android's CursorAdapter; the caller must close the returned cursor.
	    */
	   public Cursor getAll() {
		
		 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
		  "unguided_air_ordnance" , null));
	 }
	   
}
