/*
 * Maps rows of the aircraft_canon table to and from AircraftCanonData through the connection given
 * at construction. ajouter and modifier fill the same seven named columns, supprimer and modifier
 * find a row by id, selectionner reads one row back by position, and getAll returns every row as a
 * cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AircraftCanonData;

public class Annex_G3_Aircraft_Cannon {


	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String BORE ="bore";
	private final static String PODHANG ="pod_hang";
	private final static String ATARATING ="ata_rating";
	private final static String IOC ="ioc";
	private final static String REMARKS ="remarks";
	
	/**
	 * Shared by every method, which asks it for the database on each call.
	 */
	private ConnectionDatabase connexion;
	
	
	   public ConnectionDatabase getConnexion() 
	   {return connexion;}
	
	
	   
	   public Annex_G3_Aircraft_Cannon(ConnectionDatabase connexion){
		super();
		this.connexion = connexion;
	}
	   
	   /**
	    * No id is put, so the table supplies it; the keys must match the table's column names.
	    */
	   public void ajouter(AircraftCanonData ac){
			ContentValues value = new ContentValues();
			value.put(COUNTRY, ac.getCountry());
			value.put(NAME, ac.getName());
			value.put(BORE, ac.getBore());
			value.put(PODHANG, ac.getPodHang());
			value.put(ATARATING, ac.getAtaRating());
			value.put(IOC, ac.getIoc());
			value.put(REMARKS, ac.getRemarks());
			
			connexion.getDataBase().insert("aircraft_canon", null, value);
		}
		
		
		/**
		 * For acId 9 the clause is "id = 9"; when no row matches, nothing is deleted.
		 */
		public void supprimer(long acId){
			this.connexion.getDataBase().delete("aircraft_canon", "id = " + acId, null);
		}
		
		/**
		 * Every field of ac overwrites the stored row, so load it fully first.
		 */
		public void modifier(long acId,AircraftCanonData ac){
			ContentValues value = new ContentValues();
			
			value.put(COUNTRY, ac.getCountry());
			value.put(NAME, ac.getName());
			value.put(BORE, ac.getBore());
			value.put(PODHANG, ac.getPodHang());
			value.put(ATARATING, ac.getAtaRating());
			value.put(IOC, ac.getIoc());
			
			value.put(REMARKS, ac.getRemarks());
			
			this.connexion.getDataBase().update("aircraft_canon", value, "id = "+ acId,  null);
			
		}
		
		/**
		 * Callers must pass an existing id. Positions 1 to 7 follow the constants' order with
		 * column 0 not read; bore and ata rating are read as doubles, and pod hang and ioc as
		 * ints.
		 */
		public   AircraftCanonData selectionner(long acId){
			   AircraftCanonData ac = new   AircraftCanonData();
			Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
					"aircraft_canon" + " WHERE id = "+ acId, null));
			curseur.moveToFirst();
			ac.setCountry(curseur.getString(1));
			ac.setName(curseur.getString(2));
			ac.setBore(curseur.getDouble(3));
			ac.setPodHang(curseur.getInt(4));
			ac.setAtaRating(curseur.getDouble(5));
			ac.setIoc(curseur.getInt(6));
			ac.setRemarks(curseur.getString(7));
			curseur.close();
			return ac;
			
		}
		
		/**
		 * The _id alias suits Android's CursorAdapter; the caller must close the cursor.
		 */
		public Cursor getAll() {
			
			 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
			 "aircraft_canon" , null));
		 }

}
