/*
 * Opens the app's SQLite database through DataBaseHandler and shares that one handle with the DAO
 * classes via getDataBase; after close, open must run before further use.
 */
package com.torvatra.harpoon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ConnectionDatabase {
	
	protected static final String NAME = "harpoon.sqlite";
	protected static final int VERSION = 1;
	
	/**
	 * Holds the handle the DAOs use; close does not clear it.
	 */
	protected SQLiteDatabase dataBase = null;
	protected DataBaseHandler dataBasehandler = null;
	
	
	public ConnectionDatabase(Context context){
		dataBasehandler = new DataBaseHandler(context, NAME, VERSION);
		dataBase = dataBasehandler.getWritableDatabase();
		this.open();
	}
	
	public SQLiteDatabase open(){
		dataBase = dataBasehandler.getWritableDatabase();
		return dataBase;
	}
	
	public void close(){
		dataBase.close();
	}
	
	public SQLiteDatabase getDataBase(){
		return this.dataBase;
	}

}
