/*
 * Maps rows of the depth_charge table to and from DepthChargeData through the connection supplied
 * at construction. ajouter and modifier write the same eight named columns, supprimer and modifier
 * address one row by id, selectionner copies a row's columns back into a fresh object by position,
 * and getAll exposes every row as a cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.DepthChargeData;

public class Annex_E3_Depth_Charge {

	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String WEIGHT ="weight";
	private final static String WARHEAD ="warhead";
	private final static String DMG_PTS ="dmg_pts";
	private final static String MAX_DEPTH ="max_depth";
	private final static String PLATFORM ="platform";
	private final static String REMARKS ="remarks";
	
	/**
	 * Shared by every method, which asks it for the database on each call.
	 */
	private ConnectionDatabase connexion;
	
	
	 public ConnectionDatabase getConnexion() 
	   {return connexion;}

	
	public Annex_E3_Depth_Charge(ConnectionDatabase connexion){
		super();
		this.connexion = connexion;
		
	}
	
	
	/**
	 * The id is not put, so the table supplies it; the column keys come from the constants above
	 * and must match the table.
	 */
	public void ajouter(DepthChargeData depthCharge){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, depthCharge.getCountry());
		value.put(NAME, depthCharge.getName());
		value.put(WEIGHT, depthCharge.getWeight());
		value.put(WARHEAD, depthCharge.getWarhead());
		value.put(DMG_PTS, depthCharge.getDmgPts());
		value.put(MAX_DEPTH, depthCharge.getMaxDepth());
		value.put(PLATFORM, depthCharge.getPlatform());
		value.put(REMARKS, depthCharge.getRemarks());
		
		connexion.getDataBase().insert("depth_charge", null, value);
	}
	
	
	/**
	 * With depthChargeId 7 the clause is "id = 7"; when no row matches, nothing is deleted.
	 */
	public void supprimer(long depthChargeId){
		this.connexion.getDataBase().delete("depth_charge", "id = " + depthChargeId, null);
	}
	
	
	/**
	 * Writes all eight columns, so every field of dc replaces the stored value.
	 */
	public void modifier(long depthChargeId,DepthChargeData  dc){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, dc.getCountry());
		value.put(NAME, dc.getName());
		value.put(WEIGHT, dc.getWeight());
		value.put(WARHEAD, dc.getWarhead());
		value.put(DMG_PTS, dc.getDmgPts());
		value.put(MAX_DEPTH, dc.getMaxDepth());
		value.put(PLATFORM, dc.getPlatform());
		value.put(REMARKS, dc.getRemarks());
		
		this.connexion.getDataBase().update("depth_charge", value, "id = "+ depthChargeId,  null);
		
	}
	
	/**
	 * The id must exist, since the row is read straight after moveToFirst. Weight, warhead and
	 * damage points are read as ints and max depth as a string; indices 1 to 8 follow the order of
	 * the constants, and column 0 is not read.
	 */
	public DepthChargeData selectionner(long depthChargeId){
		DepthChargeData dc = new DepthChargeData();
		Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
	 "depth_charge" + " WHERE id = "+ depthChargeId, null));
		curseur.moveToFirst();
		dc.setCountry(curseur.getString(1));
		dc.setName(curseur.getString(2));
		dc.setWeight(curseur.getInt(3));
		dc.setWarhead(curseur.getInt(4));
		dc.setDmgPts(curseur.getInt(5));
		dc.setMaxDepth(curseur.getString(6));
		dc.setPlatform(curseur.getString(7));
		dc.setRemarks(curseur.getString(8));
		curseur.close();
		return dc;
		
	}
	
	/**
	 * The _id alias suits Android's CursorAdapter; the caller must close the returned cursor.
	 */
	public Cursor getAll() {
		
		 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
		 "depth_charge" , null));
	 }
	
	
}
