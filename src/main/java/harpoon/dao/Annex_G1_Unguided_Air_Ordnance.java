package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.UnguidedAirOrdnanceData;

/**
 * Data access for the unguided_air_ordnance table. Each call fetches the database from connexion
 * at that moment. The cursor from getAll stays open until the caller closes it. Its extra _id
 * alias of id is the column name Android's CursorAdapter requires.
 */
public class Annex_G1_Unguided_Air_Ordnance {

    /**
     * These strings must equal the table's column names, since insert and update pass them to
     * SQLite as given.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String RANGE = "range";
    private static final String HANG = "hang";
    private static final String WARHEAD = "warhead";
    private static final String DAMAGEPTS = "damage_pts";
    private static final String GCS = "gcs";
    private static final String REMARKS = "remarks";
    private final ConnectionDatabase connexion;

    public Annex_G1_Unguided_Air_Ordnance(ConnectionDatabase connexion) {
        super();
        this.connexion = connexion;
    }

    /**
     * Ajout d'une Unguided Air Ordnance dans la base de donnees
     *
     * @param unguidedAirOrdonanceDB
     */
    public void ajouter(UnguidedAirOrdnanceData unguidedAirOrdonanceDB) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a inserer
        ContentValues values = new ContentValues();
        // insert returns the new row id, or -1 on failure; neither reaches the caller.
        values.put(COUNTRY, unguidedAirOrdonanceDB.getCountry());
        values.put(NAME, unguidedAirOrdonanceDB.getName());
        values.put(RANGE, unguidedAirOrdonanceDB.getRange());
        values.put(HANG, unguidedAirOrdonanceDB.getHang());
        values.put(WARHEAD, unguidedAirOrdonanceDB.getWarhead());
        values.put(DAMAGEPTS, unguidedAirOrdonanceDB.getDamagePts());
        values.put(GCS, unguidedAirOrdonanceDB.getGcs());
        values.put(REMARKS, unguidedAirOrdonanceDB.getRemarks());
        // Inserer l'objet values dans la table unguided_air_ordnance.
        connexion.getDataBase().insert("unguided_air_ordnance", null, values);
    }

    /**
     * Suppression d'une unguided air ordnance dans la base de donnees
     *
     * @param id
     */
    public void supprimer(long id) {
        // Suppression d'une unguided air ordnance.
        connexion.getDataBase().delete("unguided_air_ordnance", "id = " + id, null);
    }

    /**
     * Mettre a jour une unguided air ordnance dans la base de donnees
     *
     * @param id
     * @param unguidedAirOrdonanceDB
     */
    public void modifier(long id, UnguidedAirOrdnanceData unguidedAirOrdonanceDB) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a mettre a jour.
        ContentValues values = new ContentValues();
        // Every column is rewritten from the object, so it must carry the whole row, not only the
        // changed fields. Because id is a long, "id = " + id is always a bare number. An id with
        // no row changes nothing and reports nothing.
        values.put(COUNTRY, unguidedAirOrdonanceDB.getCountry());
        values.put(NAME, unguidedAirOrdonanceDB.getName());
        values.put(RANGE, unguidedAirOrdonanceDB.getRange());
        values.put(HANG, unguidedAirOrdonanceDB.getHang());
        values.put(WARHEAD, unguidedAirOrdonanceDB.getWarhead());
        values.put(DAMAGEPTS, unguidedAirOrdonanceDB.getDamagePts());
        values.put(GCS, unguidedAirOrdonanceDB.getGcs());
        values.put(REMARKS, unguidedAirOrdonanceDB.getRemarks());
        // Mettre a jour l'objet values dans la table unguided_air_ordnance.
        connexion.getDataBase().update("unguided_air_ordnance", values, "id = " + id, null);
    }

    /**
     * Selectionner une unguided air ordnance dans la base de données
     *
     * @param id
     * @return unguidedAirOrdonance
     */
    public UnguidedAirOrdnanceData selectionner(long id) {
        // Creer un nouveau objet unguidedAirOrdonance.
        UnguidedAirOrdnanceData unguidedAirOrdonance = new UnguidedAirOrdnanceData();
        // Selectionner une unguided air ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM unguided_air_ordnance" +
                " WHERE id = " + id, null);
        // Cible la ligne et positionne le curseur
        c.moveToFirst();
        // recupere les donnees de colonne de la base
        unguidedAirOrdonance.setCountry(c.getString(1));
        // Columns are read by position, not by name. The indices follow the table's column order,
        // with index 0 skipped. The _id alias comes after "*", so it shifts none of them. If no
        // row has this id, moveToFirst returns false and these reads throw.
        unguidedAirOrdonance.setName(c.getString(2));
        unguidedAirOrdonance.setRange(c.getDouble(3));
        unguidedAirOrdonance.setHang(c.getInt(4));
        unguidedAirOrdonance.setWarhead(c.getInt(5));
        unguidedAirOrdonance.setDamagePts(c.getInt(6));
        unguidedAirOrdonance.setGcs(c.getDouble(7));
        unguidedAirOrdonance.setRemarks(c.getString(8));
        // Ferme le curseur
        c.close();
        // Retourner une instance d'unguidedAirOrdonance.
        return unguidedAirOrdonance;
    }

    /**
     * les donnees de la table unguided_air_ordnance dans la base de données
     *
     * @return Cursor
     */
    public Cursor getAll() {
        // Selectionne tout les donnees de la table unguided_air_ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM unguided_air_ordnance", null);
        // Retourner un objet Cursor.
        return c;
    }
}
