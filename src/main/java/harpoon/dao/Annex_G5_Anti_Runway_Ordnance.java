package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AntiRunwayOrdnanceData;

/**
 * Data access for the anti_runway_ordnance table. Each call fetches the database from connexion.
 * The cursor from getAll stays open until the caller closes it. Its trailing _id alias of id is
 * the column name Android's CursorAdapter requires.
 */
public class Annex_G5_Anti_Runway_Ordnance {


    /**
     * These strings must equal the table's column names, since insert and update pass them to
     * SQLite as given.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String PCUT = "pcut";
    private static final String NUMBERCLUSTER = "number_cluster";
    private static final String HANG = "hang";
    private static final String WARHEAD = "warhead";
    private static final String RELEASEALT = "release_alt";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";
    private final ConnectionDatabase connexion;

    public Annex_G5_Anti_Runway_Ordnance(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * Ajout d'une anti runway ordnance dans la base de donnees
     *
     * @param antiRunwayOrdnanceData
     */
    public void ajouter(AntiRunwayOrdnanceData antiRunwayOrdnanceData) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a inserer
        ContentValues values = new ContentValues();
        // insert returns the new row id, or -1 on failure; neither reaches the caller.
        values.put(COUNTRY, antiRunwayOrdnanceData.getCountry());
        values.put(NAME, antiRunwayOrdnanceData.getName());
        values.put(PCUT, antiRunwayOrdnanceData.getPcut());
        values.put(NUMBERCLUSTER, antiRunwayOrdnanceData.getNumberCluster());
        values.put(HANG, antiRunwayOrdnanceData.getHang());
        values.put(WARHEAD, antiRunwayOrdnanceData.getWarhead());
        values.put(RELEASEALT, antiRunwayOrdnanceData.getReleaseAlt());
        values.put(IOC, antiRunwayOrdnanceData.getIoc());
        values.put(REMARKS, antiRunwayOrdnanceData.getRemarks());
        // Inserer l'objet values dans la table anti_runway_ordnance.
        connexion.getDataBase().insert("anti_runway_ordnance", null, values);

    }

    /**
     * Suppression d'une anti runway ordnance dans la base de donnees
     *
     * @param id
     */
    public void supprimer(long id) {
        // Suppression d'une anti runway ordnance.
            connexion.getDataBase().delete("anti_runway_ordnance", "id = " + id, null);
    }

    /**
     * Mettre a jour une anti runway ordnance dans la base de donnees
     *
     * @param id
     * @param antiRunwayOrdnanceData
     */
    public void modifier(long id, AntiRunwayOrdnanceData antiRunwayOrdnanceData){
        // Creation d'un objet contenant les noms de colonnes et les valeurs a mettre a jour.
        ContentValues values = new ContentValues();
        // Every column is rewritten from the object, so it must hold the whole row. Because id is
        // a long, the clause is always a bare number. An unknown id changes zero rows without
        // error.
        values.put(COUNTRY, antiRunwayOrdnanceData.getCountry());
        values.put(NAME, antiRunwayOrdnanceData.getName());
        values.put(PCUT, antiRunwayOrdnanceData.getPcut());
        values.put(NUMBERCLUSTER, antiRunwayOrdnanceData.getNumberCluster());
        values.put(HANG, antiRunwayOrdnanceData.getHang());
        values.put(WARHEAD, antiRunwayOrdnanceData.getWarhead());
        values.put(RELEASEALT, antiRunwayOrdnanceData.getReleaseAlt());
        values.put(IOC, antiRunwayOrdnanceData.getIoc());
        values.put(REMARKS, antiRunwayOrdnanceData.getRemarks());
        // Mettre a jour l'objet values dans la table anti_runway_ordnance.
        connexion.getDataBase().update("anti_runway_ordnance", values, "id = " + id, null);
    }

    /**
     * Selectionner une anti runway ordnance dans la base de donnees
     *
     * @param id
     * @return antiRunwayOrdnance
     */
    public AntiRunwayOrdnanceData selectionner(long id) {
        // Creer un nouveau objet antiRunwayOrdnance.
        AntiRunwayOrdnanceData antiRunwayOrdnance = new AntiRunwayOrdnanceData();
        // Selectionner une anti runway ordnance.
        Cursor c = connexion.getDataBase().rawQuery(
                "SELECT *, id as _id FROM anti_runway_ordnance" +
                        " WHERE id = " + id, null);
        // Cible la ligne
        c.moveToFirst();
        // recupere les donnes de colonne de la base
        antiRunwayOrdnance.setCountry(c.getString(1));
        // Columns are read by position, not by name. The indices follow the table's column order
        // from index 1, with index 0 skipped. The alias after "*" shifts none of them, but any
        // change to the table's columns shifts these indices. If no row has this id, moveToFirst
        // returns false and these reads throw.
        antiRunwayOrdnance.setName(c.getString(2));
        antiRunwayOrdnance.setPcut(c.getDouble(3));
        antiRunwayOrdnance.setNumberCluster(c.getInt(4));
        antiRunwayOrdnance.setHang(c.getDouble(5));
        antiRunwayOrdnance.setWarhead(c.getInt(6));
        antiRunwayOrdnance.setReleaseAlt(c.getString(7));
        antiRunwayOrdnance.setIoc(c.getString(8));
        antiRunwayOrdnance.setRemarks(c.getString(9));
        // Ferme le curseur
        c.close();
        // Retourner une instance d'antiRunwayOrdnance.
        return antiRunwayOrdnance;
    }

    /**
     * les donnes de la table anti_runway_ordnance dans la base de donnees
     *
     * @return Cursor
     */
    public Cursor getAll() {
        // Selectionne tout les donnes de la table anti_runway_ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM anti_runway_ordnance", null);
        // Retourner un objet Cursor.
        return c;
    }
}
