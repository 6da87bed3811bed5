/*
 * Stores and loads anti-runway ordnance rows in the anti_runway_ordnance table. ajouter and
 * modifier fill ContentValues with nine record fields under the column-name constants, and
 * supprimer deletes a row by id. selectionner rebuilds one record from column positions 1 to 9,
 * and getAll hands the caller an open cursor over the whole table.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AntiRunwayOrdnanceData;

public class Annex_G5_Anti_Runway_Ordnance {

	private ConnectionDatabase connexion ;
	private static final String COUNTRY   = "country";
	private static final String NAME     = "name";
	private static final String PCUT   = "pcut";
	private static final String NUMBERCLUSTER   = "number_cluster";
	private static final String HANG      = "hang";
	private static final String  WARHEAD   = "warhead";
	private static final String  RELEASEALT  = "release_alt";
	private static final String  IOC     = "ioc";
	private static final String  REMARKS     = "remarks";

	public Annex_G5_Anti_Runway_Ordnance(ConnectionDatabase connexion)
	{
		this.connexion = connexion;
	}

	public void ajouter(AntiRunwayOrdnanceData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		// pcut is read back with getDouble, so a fractional value survives the round trip through
		// the table.
		valeurs.put(PCUT, record.getPcut());
		valeurs.put(NUMBERCLUSTER, record.getNumberCluster());
		valeurs.put(HANG, record.getHang());
		valeurs.put(WARHEAD, record.getWarhead());
		valeurs.put(RELEASEALT, record.getReleaseAlt());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		connexion.getDataBase().insert("anti_runway_ordnance", null, valeurs);
	}
	
	public void supprimer(long id)
	{
		// An id with no matching row deletes zero rows without any error.
		connexion.getDataBase().delete("anti_runway_ordnance", "id = " + String.valueOf(id), null);
	}

	public void modifier(long id,  AntiRunwayOrdnanceData record)
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put(COUNTRY, record.getCountry());
		valeurs.put(NAME, record.getName());
		valeurs.put(PCUT, record.getPcut());
		valeurs.put(NUMBERCLUSTER, record.getNumberCluster());
		valeurs.put(HANG, record.getHang());
		valeurs.put(WARHEAD, record.getWarhead());
		valeurs.put(RELEASEALT, record.getReleaseAlt());
		valeurs.put(IOC, record.getIoc());
		valeurs.put(REMARKS, record.getRemarks());
		// All nine columns of the matching row are overwritten, not only the fields that changed.
		connexion.getDataBase().update("anti_runway_ordnance", valeurs, "id = " + String.valueOf(id), null);
	}
	

	public AntiRunwayOrdnanceData selectionner(long id)
	{
		AntiRunwayOrdnanceData record = new AntiRunwayOrdnanceData();
		Cursor curseur = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM anti_runway_ordnance WHERE id = " + id , null);
		// For an unknown id the result is empty, so moveToFirst returns false and getString(1)
		// throws.
		curseur.moveToFirst();
		// Position 0 of SELECT * is skipped, and each index from here on must match the table's
		// column order.
		record.setCountry(curseur.getString(1));
		record.setName(curseur.getString(2));
		record.setPcut(curseur.getDouble(3));
		record.setNumberCluster(curseur.getInt(4));
		record.setHang(curseur.getDouble(5));
		record.setWarhead(curseur.getInt(6));
		record.setReleaseAlt(curseur.getString(7));
		record.setIoc(curseur.getString(8));
		record.setRemarks(curseur.getString(9));
		curseur.close();
		return record;
	}
	
	public Cursor getAll()
	{
		// The returned cursor stays open; the caller must close it.
		return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM anti_runway_ordnance", null);
	}
}
