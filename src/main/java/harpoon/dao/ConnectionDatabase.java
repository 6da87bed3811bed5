/*
 * Opens the app's SQLite database through DataBaseHandler and hands one SQLiteDatabase to the DAO
 * classes, which fetch it with getDataBase on every call. After close, the DAOs see a closed
 * database until open is called again.
 */
package harpoon.dao;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ConnectionDatabase
{
    private final Context context;
    private final Activity activity;

    protected SQLiteDatabase dataBase = null;
    protected DataBaseHandler dataBasehandler = null;

    /**
     * SQLiteAssetHelper copies a prepackaged database of this name from the app's assets on first
     * open.
     */
    protected static final String NAME = "harpoon.sqlite";
    protected static final int VERSION = 1;

    public ConnectionDatabase(Activity Activity, Context Context)
    {
        activity = Activity;
        context = Context;

        dataBasehandler = new DataBaseHandler(context, NAME, VERSION);
        dataBase = dataBasehandler.getWritableDatabase();
        open();
    }

    public Activity getActivity()
    {
        return activity;
    }

    public Context getContext()
    {
        return context;
    }

    public SQLiteDatabase open()
    {
        dataBase = dataBasehandler.getWritableDatabase();
        return dataBase;
    }

    public void close ()
    {
        dataBase.close();
    }

    public SQLiteDatabase getDataBase()
    {
        return dataBase;
    }
}
