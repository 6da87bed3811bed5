/*
 * Persists AheadThrownWeaponData in the ahead_thrown_weapon table through a shared
 * ConnectionDatabase. ajouter and modifier turn the same nine fields into column values. ajouter
 * inserts, and modifier updates the row with a given id. selectionner rebuilds one object by
 * reading columns 1 to 9 in table order, and getAll returns a cursor over the whole table.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AheadThrownWeaponData;

public class Annex_E2_Ahead_Thrown_Weapon {
	/**
	 * Exposes the connection so other code can reach the same database.
	 */
	public ConnectionDatabase getConnexion() {
		return connexion;
	}
	private final ConnectionDatabase connexion;
	public Annex_E2_Ahead_Thrown_Weapon(ConnectionDatabase connectico) {connexion = connectico; }
	
	private static final String COUNTRY = "country";
	private static final String NAME = "name";
	private static final String MAX_RNG = "max_rng";
	private static final String PH = "ph";
	private static final String NUMBER_PROJECTILE = "number_projectile";
	private static final String WARHEAD = "warhead";
	private static final String DMG_PTS = "dmg_pts";
	private static final String NUMBER_ATTACK = "number_attack";
	private static final String TYPE = "type";
	

	/**
	 * Unlike the other annex tables here, this one has no remarks column; type is stored in its
	 * place at the end. Put order does not matter, because keys are column names.
	 */
	public void ajouter(AheadThrownWeaponData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(MAX_RNG, data.getMaxRng());
		values.put(PH, data.getPh());
		values.put(NUMBER_PROJECTILE, data.getNumberProjectile());
		values.put(WARHEAD,data.getWarhead());
		values.put(DMG_PTS, data.getDmgPts());
		values.put(NUMBER_ATTACK,data.getNumberAttack());
		values.put(TYPE,data.getType());

		connexion.getDataBase().insert("ahead_thrown_weapon", null, values);
		
	}
	/**
	 * A missing id leaves the table untouched.
	 */
	public void supprimer(long _id){
		connexion.getDataBase().delete("ahead_thrown_weapon", "id = " + _id, null);
	}
	/**
	 * All nine columns are overwritten, so the row mirrors data afterwards.
	 */
	public void modifier(long _id, AheadThrownWeaponData data){
		ContentValues values = new ContentValues();
		values.put(COUNTRY, data.getCountry());
		values.put(NAME, data.getName());
		values.put(MAX_RNG, data.getMaxRng());
		values.put(PH, data.getPh());
		values.put(NUMBER_PROJECTILE, data.getNumberProjectile());
		values.put(WARHEAD,data.getWarhead());
		values.put(DMG_PTS, data.getDmgPts());
		values.put(NUMBER_ATTACK,data.getNumberAttack());
		values.put(TYPE,data.getType());


		connexion.getDataBase().update("ahead_thrown_weapon", values, "id = " + _id, null);
	}
		
	public AheadThrownWeaponData selectionner(long id) { 
		AheadThrownWeaponData donnees = new AheadThrownWeaponData();
		// The _id alias comes after the table's columns, so positions 1 to 9 stay the table's own;
		// index 0 is not read.
		Cursor cursor = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM ahead_thrown_weapon WHERE id = " + id, null);
		// The id must exist; otherwise moveToFirst returns false and getString(1) throws.
		cursor.moveToFirst();
		donnees.setCountry(cursor.getString(1));
		donnees.setName(cursor.getString(2));
		donnees.setMaxRng(cursor.getDouble(3));
		donnees.setPh(cursor.getDouble(4));
		donnees.setNumberProjectile(cursor.getInt(5));
		donnees.setWarhead(cursor.getDouble(6));
		donnees.setDmgPts(cursor.getInt(7));
		// number_attack is read as a double, matching the setter's type.
		donnees.setNumberAttack(cursor.getDouble(8));
		donnees.setType(cursor.getString(9));



		cursor.close();
		
		return donnees;
	}
	
	
	/**
	 * The returned cursor remains open; closing it is the caller's job.
	 */
	public Cursor getAll(){
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM ahead_thrown_weapon", null);
	}
}
