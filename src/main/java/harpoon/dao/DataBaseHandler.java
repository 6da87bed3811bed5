/*
 * Lets ConnectionDatabase open the prepackaged harpoon.sqlite through SQLiteAssetHelper, passing a
 * null factory so default cursors are used.
 */
package harpoon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DataBaseHandler extends SQLiteAssetHelper
{
    private SQLiteDatabase db;

    public DataBaseHandler(Context context, String nom, int version)
    {
        super(context, nom, null, version);
    }
}
