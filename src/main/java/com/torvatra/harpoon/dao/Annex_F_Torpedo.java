/*
 * Maps rows of the torpedo table to and from TorpedoData through a connection held for the
 * object's lifetime. ajouter and modifier build the same eighteen named columns from the getters,
 * including three range and speed pairs. supprimer and modifier select a row by id, selectionner
 * reads one row back by fixed column positions into a new object, and getAll returns every row as
 * a cursor the caller must close.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.TorpedoData;

public class Annex_F_Torpedo {

	/**
	 * These keys are used as column names by both ajouter and modifier, so renaming one changes
	 * the column written in both places.
	 */
	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String GUIDANCE ="guidance";
	private final static String GENERATION ="generation";
	private final static String WARHEAD ="warhead";
	/**
	 * The three range and speed pairs are stored side by side, range_1 with speed_1 and so on,
	 * which selectionner relies on when it reads positions 6 to 11.
	 */
	private final static String RANGE1 ="range_1";
	private final static String SPEED1 ="speed_1";
	private final static String RANGE2 ="range_2";
	private final static String SPEED2 ="speed_2";
	private final static String RANGE3 ="range_3";
	private final static String SPEED3 ="speed_3";
	private final static String DMGSUB ="dmg_sub";
	private final static String DMGSHIP ="dmg_ship";
	private final static String PLATEFORM ="Plateform";
	private final static String DIAMETRE ="diametre";
	private final static String MAXDEPTH ="maxDepth";
	private final static String IOC ="ioc";
	private final static String REMARKS ="remarks";
	
	/**
	 * The only state; each method asks it for the database at call time.
	 */
	private ConnectionDatabase connexion;
	
	public Annex_F_Torpedo(ConnectionDatabase connexion){
		super();
		this.connexion = connexion;
		
	}
	
	
	/**
	 * Eighteen columns are put and no id, so the table supplies the new row's id.
	 */
	public void ajouter(TorpedoData torpedo){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, torpedo.getCountry());
		value.put(NAME, torpedo.getName());
		value.put(GUIDANCE, torpedo.getGuidance());
		value.put(GENERATION, torpedo.getGeneration());
		value.put(WARHEAD, torpedo.getWarHead());
		value.put(RANGE1, torpedo.getRange1());
		value.put(SPEED1, torpedo.getSpeed1());
		value.put(RANGE2, torpedo.getRange2());
		value.put(SPEED2, torpedo.getSpeed2());
		value.put(RANGE3, torpedo.getRange3());
		value.put(SPEED3, torpedo.getSpeed3());
		value.put(DMGSUB, torpedo.getDmgSub());
		value.put(DMGSHIP, torpedo.getDmgShip());
		value.put(PLATEFORM, torpedo.getPlateform());
		value.put(DIAMETRE, torpedo.getDiametre());
		value.put(MAXDEPTH, torpedo.getMaxDepth());
		value.put(IOC, torpedo.getIoc());
		value.put(REMARKS, torpedo.getRemarks());
		
		
		connexion.getDataBase().insert("torpedo", null, value);
	}
	
	
	/**
	 * For torpedoId 12 the clause is "id = 12"; when no row matches, nothing is deleted.
	 */
	public void supprimer(long torpedoId){
		this.connexion.getDataBase().delete("torpedo", "id = " + torpedoId, null);
	}
	
	
	/**
	 * All eighteen columns are written, so every field of torpedo overwrites the stored value;
	 * load the full object first, for example with selectionner, before changing one field.
	 */
	public void modifier(long torpedoId,TorpedoData torpedo){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, torpedo.getCountry());
		value.put(NAME, torpedo.getName());
		value.put(GUIDANCE, torpedo.getGuidance());
		value.put(GENERATION, torpedo.getGeneration());
		value.put(WARHEAD, torpedo.getWarHead());
		value.put(RANGE1, torpedo.getRange1());
		value.put(SPEED1, torpedo.getSpeed1());
		value.put(RANGE2, torpedo.getRange2());
		value.put(SPEED2, torpedo.getSpeed2());
		value.put(RANGE3, torpedo.getRange3());
		value.put(SPEED3, torpedo.getSpeed3());
		value.put(DMGSUB, torpedo.getDmgSub());
		value.put(DMGSHIP, torpedo.getDmgShip());
		value.put(PLATEFORM, torpedo.getPlateform());
		value.put(DIAMETRE, torpedo.getDiametre());
		value.put(MAXDEPTH, torpedo.getMaxDepth());
		value.put(IOC, torpedo.getIoc());
		value.put(REMARKS, torpedo.getRemarks());
		
		this.connexion.getDataBase().update("torpedo", value, "id = "+ torpedoId,  null);
		
	}
	
	/**
	 * The id must exist, because the row is read right after moveToFirst. Positions 1 to 18 follow
	 * the constants' order with column 0 not read: ranges at 6, 8 and 10 are read as doubles,
	 * speeds at 7, 9 and 11 as ints, and diameter as an int while max depth is a string.
	 */
	public TorpedoData selectionner(long torpedoId){
		TorpedoData torpedo = new TorpedoData();
		Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
	 "torpedo" + " WHERE id = "+ torpedoId, null));
		curseur.moveToFirst();
		torpedo.setCountry(curseur.getString(1));
		torpedo.setName(curseur.getString(2));
		torpedo.setGuidance(curseur.getString(3));
		torpedo.setGeneration(curseur.getInt(4));
		torpedo.setWarHead(curseur.getInt(5));
		torpedo.setRange1(curseur.getDouble(6));
		torpedo.setSpeed1(curseur.getInt(7));
		torpedo.setRange2(curseur.getDouble(8));
		torpedo.setSpeed2(curseur.getInt(9));
		torpedo.setRange3(curseur.getDouble(10));
		torpedo.setSpeed3(curseur.getInt(11));
		torpedo.setDmgSub(curseur.getInt(12));
		torpedo.setDmgShip(curseur.getInt(13));
		torpedo.setPlateform(curseur.getString(14));
		torpedo.setDiametre(curseur.getInt(15));
		torpedo.setMaxDepth(curseur.getString(16));
		torpedo.setIoc(curseur.getString(17));
		torpedo.setRemarks(curseur.getString(18));
		
		curseur.close();
		return torpedo;
		
	}
	
	/**
	 * The _id alias gives Android's CursorAdapter the column it needs; the cursor stays open until
	 * the caller closes it.
	 */
	public Cursor getAll() {
		
		 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
		 "torpedo" , null));
	 }
	
	
}
