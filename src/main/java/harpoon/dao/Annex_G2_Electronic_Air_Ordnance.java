package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.ElectronicAirOrdnanceData;

/**
 * Data access for the electronic_air_ordnance table. The cursor from getAll stays open until the
 * caller closes it. Its trailing _id alias of id is the column name Android's CursorAdapter
 * requires.
 */
public class Annex_G2_Electronic_Air_Ordnance {

    /**
     * These strings must equal the table's column names, since insert and update pass them to
     * SQLite as given.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String HANG = "hang";
    private static final String GENERATION = "generation";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";
    private final ConnectionDatabase connexion;

    public Annex_G2_Electronic_Air_Ordnance(ConnectionDatabase connexion) {

        this.connexion = connexion;
    }

    /**
     * Ajout d'une Electronic Air Ordnance dans la base de donnees
     *
     * @param electronicAirOrdonanceDB
     */
    public void ajouter(ElectronicAirOrdnanceData electronicAirOrdonanceDB) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a inserer
        ContentValues values = new ContentValues();
        // The row id or -1 that insert returns is dropped.
        values.put(COUNTRY, electronicAirOrdonanceDB.getCountry());
        values.put(NAME, electronicAirOrdonanceDB.getName());
        values.put(GENERATION, electronicAirOrdonanceDB.getGeneration());
        values.put(HANG, electronicAirOrdonanceDB.getHang());
        values.put(IOC, electronicAirOrdonanceDB.getIoc());
        values.put(REMARKS, electronicAirOrdonanceDB.getRemarks());

        // Inserer l'objet values dans la table electronic_air_ordnance.
        connexion.getDataBase().insert("electronic_air_ordnance", null, values);
    }

    /**
     * Suppression d'une electronic air ordnance dans la base de donnees
     *
     * @param id
     */
    public void supprimer(long id) {
        // Suppression d'une electronic air ordnance.
        connexion.getDataBase().delete("electronic_air_ordnance", "id = " + id, null);
    }

    /**
     * Mettre a jour une electronic air ordnance dans la base de donnees
     *
     * @param id
     * @param electronicAirOrdonanceDB
     */
    public void modifier(long id, ElectronicAirOrdnanceData electronicAirOrdonanceDB) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a mettre a jour.
        ContentValues values = new ContentValues();
        // All six columns are rewritten from the object, so it must hold the full row. The long id
        // always makes a bare numeric clause. An unknown id updates zero rows without error.
        values.put(COUNTRY, electronicAirOrdonanceDB.getCountry());
        values.put(NAME, electronicAirOrdonanceDB.getName());
        values.put(GENERATION, electronicAirOrdonanceDB.getGeneration());
        values.put(HANG, electronicAirOrdonanceDB.getHang());
        values.put(IOC, electronicAirOrdonanceDB.getIoc());
        values.put(REMARKS, electronicAirOrdonanceDB.getRemarks());

        // Mettre a jour l'objet values dans la table electronic_air_ordnance.
        connexion.getDataBase().update("electronic_air_ordnance", values, "id = " + id, null);
    }

    /**
     * Selectionner une electronic air ordnance dans la base de donnees
     *
     * @param id
     * @return electronicAirOrdonance
     */
    public ElectronicAirOrdnanceData selectionner(long id) {
        // Creer un nouveau objet electronicAirOrdonance.
        ElectronicAirOrdnanceData electronicAirOrdonance = new ElectronicAirOrdnanceData();

        // Selectionner une electronic air ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM electronic_air_ordnance" +
                " WHERE id = " + id, null);

        // Cible la ligne
        c.moveToFirst();
        // recupere les donnes de colonne de la base
        electronicAirOrdonance.setCountry(c.getString(1));
        // Columns are read by position, not by name. The indices follow the table's column order,
        // not the order of the constants or puts, and index 0 is skipped. The alias after "*"
        // shifts none of them. If no row has this id, moveToFirst returns false and these reads
        // throw.
        electronicAirOrdonance.setName(c.getString(2));
        electronicAirOrdonance.setGeneration(c.getString(3));
        electronicAirOrdonance.setHang(c.getInt(4));
        electronicAirOrdonance.setIoc(c.getString(5));
        electronicAirOrdonance.setRemarks(c.getString(6));

        // Ferme le curseur
        c.close();
        // Retourner une instance d'electronicAirOrdonance.
        return electronicAirOrdonance;
    }

    /**
     * les donnes de la table electronic_air_ordnance dans la base de donnees
     *
     * @return Cursor
     */
    public Cursor getAll() {
        // Selectionne tout les donnees de la table electronic_air_ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM electronic_air_ordnance", null);
        // Retourner un objet Cursor.
        return c;
    }
}
