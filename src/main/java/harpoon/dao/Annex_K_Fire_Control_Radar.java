/*
 * Maps fire control radar records between FireControlRadarData objects and the fire_control_radar
 * table through the shared connection's database. ajouter and modifier write only the country,
 * name and mode columns. selectionner reads those three back by column position. getAll returns
 * all rows through a cursor with an _id alias.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.FireControlRadarData;

public class Annex_K_Fire_Control_Radar {

    private final ConnectionDatabase connexion;
    private static final String COUNTRY = "country";
    /**
     * The name column here is name_fire_control_radar, not plain name.
     */
    private static final String NAME = "name_fire_control_radar";
    private static final String MODE = "mode";
    private static final String GEN = "gen";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    /**
     * @param connexion the connexion to set
     */
    public Annex_K_Fire_Control_Radar(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * Only three columns are supplied, so the insert leaves every other column to the table's
     * default. The returned id, or -1 on failure, is dropped.
     */
    public void ajouter(FireControlRadarData fireControlRadarData) {

        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, fireControlRadarData.getCountry());
        valeurs.put(NAME, fireControlRadarData.getName());
        valeurs.put(MODE, fireControlRadarData.getMode());

        connexion.getDataBase().insert("fire_control_radar", null, valeurs);
    }

    /**
     * Deletes the row matching "id = n". A missing id removes nothing, and the count is ignored.
     */
    public void supprimer(long iId) {
        connexion.getDataBase().delete("fire_control_radar", "id = " + iId, null);
    }

    /**
     * Only country, name and mode are updated, so any other column of the row keeps its stored
     * value.
     */
    public void modifier(long iId, FireControlRadarData fireControlRadarData) {
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, fireControlRadarData.getCountry());
        valeurs.put(NAME, fireControlRadarData.getName());
        valeurs.put(MODE, fireControlRadarData.getMode());

        connexion.getDataBase().update("fire_control_radar", valeurs, "id = " + iId, null);
    }

    public FireControlRadarData selectionner(long iId) {
        //on crée un objet avec les informations par rapport à l'id
        //On crée un objet cible, on récupére le cursor d'une requete sur l'id, et on remplit l'objet cible avec ce qu'il faut.
        FireControlRadarData fireControlRadarDB = new FireControlRadarData();
        String req = "SELECT *, id as _id FROM fire_control_radar WHERE id = " + iId;
        Cursor c = connexion.getDataBase().rawQuery(req, null);
        // An unknown id leaves the cursor empty, so moveToFirst returns false and getString below
        // throws.
        c.moveToFirst();

        // Positional reads take 1 as country, 2 as the name column and 3 as mode, assuming id sits
        // at 0. The _id alias comes after *, so it does not shift these positions.
        fireControlRadarDB.setCountry(c.getString(1));
        fireControlRadarDB.setName(c.getString(2));
        fireControlRadarDB.setMode(c.getString(3));
        c.close();

        return fireControlRadarDB;

    }

    /**
     * The caller must close the returned cursor.
     */
    public Cursor getAll() {
        String query = "SELECT *, id as _id FROM fire_control_radar";
        return connexion.getDataBase().rawQuery(query, null);
    }
}
