/*
 * Maps rows of the ahead_thrown_weapon table to and from AheadThrownWeaponData over a connection
 * shared by every method. Inserts and updates put nine named columns from the object's getters,
 * while deletes and updates target a single id. selectionner rebuilds an object from one row by
 * column position, and getAll hands back every row as an open cursor.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AheadThrownWeaponData;

public class Annex_E2_Ahead_Thrown_Weapon {

	private final static String COUNTRY ="country";
	private final static String NAME ="name";
	private final static String MAX_RNG ="max_rng";
	private final static String PH ="ph";
	private final static String NUMBER_PROJECTILE ="number_projectile";
	private final static String WARHEAD ="warhead";
	private final static String DMG_PTS ="dmg_pts";
	private final static String NUMBER_ATTACK ="number_attack";
	private final static String TYPE ="type";
	
	/**
	 * The only state; each method asks it for the database at call time.
	 */
	private ConnectionDatabase connexion;
	
	 public ConnectionDatabase getConnexion() 
	   {return connexion;}

	
	public Annex_E2_Ahead_Thrown_Weapon(ConnectionDatabase connexion){
		super();
		this.connexion = connexion;
		
	}
	
	
	/**
	 * No id is put, so the new row's id comes from the table definition; each key constant must
	 * match a column name of ahead_thrown_weapon.
	 */
	public void ajouter(AheadThrownWeaponData ahtw){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, ahtw.getCountry());
		value.put(NAME, ahtw.getName());
		value.put(MAX_RNG, ahtw.getMaxRng());
		value.put(PH, ahtw.getPh());
		value.put(NUMBER_PROJECTILE, ahtw.getNumberProjectile());
		value.put(WARHEAD, ahtw.getWarhead());
		value.put(DMG_PTS, ahtw.getDmgPts());
		value.put(NUMBER_ATTACK, ahtw.getNumberAttack());
		value.put(TYPE, ahtw.getType());
		
		connexion.getDataBase().insert("ahead_thrown_weapon", null, value);
	}
	
	
	public void supprimer(long ahtwId){
		this.connexion.getDataBase().delete("ahead_thrown_weapon", "id = " + ahtwId, null);
	}
	
	
	/**
	 * Every field of ahtw overwrites the stored row, so the object should be fully loaded first,
	 * for example through selectionner.
	 */
	public void modifier(long ahtwId,AheadThrownWeaponData ahtw){
		ContentValues value = new ContentValues();
		value.put(COUNTRY, ahtw.getCountry());
		value.put(NAME, ahtw.getName());
		value.put(MAX_RNG, ahtw.getMaxRng());
		value.put(PH, ahtw.getPh());
		value.put(NUMBER_PROJECTILE, ahtw.getNumberProjectile());
		value.put(WARHEAD, ahtw.getWarhead());
		value.put(DMG_PTS, ahtw.getDmgPts());
		value.put(NUMBER_ATTACK, ahtw.getNumberAttack());
		value.put(TYPE, ahtw.getType());
		
		this.connexion.getDataBase().update("ahead_thrown_weapon", value, "id = "+ ahtwId,  null);
		
	}
	
	/**
	 * Callers must pass an id that exists. Positions 1 to 9 must line up with country, name, max
	 * range, ph, number of projectiles, warhead, damage points, number of attacks and type; column
	 * 0 is not read. Warhead and number of attacks are read as doubles, and projectiles and damage
	 * points as ints.
	 */
	public AheadThrownWeaponData selectionner(long ahtwId){
		AheadThrownWeaponData ahtw = new AheadThrownWeaponData();
		Cursor curseur = (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
	 "ahead_thrown_weapon" + " WHERE id = "+ ahtwId, null));
		curseur.moveToFirst();
		ahtw.setCountry(curseur.getString(1));
		ahtw.setName(curseur.getString(2));
		ahtw.setMaxRng(curseur.getDouble(3));
		ahtw.setPh(curseur.getDouble(4));
		ahtw.setNumberProjectile(curseur.getInt(5));
		ahtw.setWarhead(curseur.getDouble(6));
		ahtw.setDmgPts(curseur.getInt(7));
		ahtw.setNumberAttack(curseur.getDouble(8));
		ahtw.setType(curseur.getString(9));
		
		curseur.close();
		return ahtw;
		
	}
	
	/**
	 * Unfiltered, so the cursor holds the whole table, with id repeated as _id for list adapters;
	 * it stays open until the caller closes it.
	 */
	public Cursor getAll() {
		
		 return (this.connexion.getDataBase().rawQuery("SELECT *, id as _id FROM " + 
		 "ahead_thrown_weapon" , null));
	 }
	
	
}
