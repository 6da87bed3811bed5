/*
 * Opens the database through SQLiteAssetHelper, which supplies it from a copy packaged in the
 * app's assets.
 */
package com.torvatra.harpoon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DataBaseHandler  extends SQLiteAssetHelper{

	private SQLiteDatabase db;
	
	public DataBaseHandler(Context context, String name, int version) {
		super(context, name, null, version);
	}

}
