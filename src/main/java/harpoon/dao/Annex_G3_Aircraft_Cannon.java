package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AircraftCanonData;

/**
 * Data access for the aircraft_canon table. The cursor from getAll stays open until the caller
 * closes it. Its trailing _id alias of id is the column name Android's CursorAdapter requires.
 */
public class Annex_G3_Aircraft_Cannon {


    /**
     * These strings must equal the aircraft_canon column names, since SQLite receives them
     * unchanged.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String BORE = "bore";
    private static final String PODHANG = "pod_hang";
    private static final String ATARATING = "ata_rating";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";
    private final ConnectionDatabase connexion;

    public Annex_G3_Aircraft_Cannon(ConnectionDatabase connexion) {
        super();
        this.connexion = connexion;
    }

    /**
     * This hands out the same connection the class writes through, not a separate one.
     */
    public ConnectionDatabase getConnexion() {
        return connexion;
    }

    public void ajouter(AircraftCanonData aircraftCanonData) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a inserer
        ContentValues values = new ContentValues();
        values.put(COUNTRY, aircraftCanonData.getCountry());
        values.put(NAME, aircraftCanonData.getName());
        values.put(BORE, aircraftCanonData.getBore());
        values.put(PODHANG, aircraftCanonData.getPodHang());
        values.put(ATARATING, aircraftCanonData.getAtaRating());
        values.put(IOC, aircraftCanonData.getIoc());
        values.put(REMARKS, aircraftCanonData.getRemarks());

        // Inserer l'objet values dans la table aircraft_canon.
        connexion.getDataBase().insert("aircraft_canon", null, values);
    }

    /**
     * Suppression d'un canon dans la base de donnees
     *
     * @param id
     */
    public void supprimer(long id) {

        // Suppression d'un canon.
        connexion.getDataBase().delete("aircraft_canon", "id = " + id, null);
    }

    /**
     * Mettre a jour un canon dans la base de données
     *
     * @param id
     * @param aircraftCanonData
     */
    public void modifier(long id, AircraftCanonData aircraftCanonData) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a mettre a jour.
        ContentValues values = new ContentValues();
        // Every column is overwritten from the object, so pass a complete row. An id with no row
        // changes nothing and reports nothing.
        values.put(COUNTRY, aircraftCanonData.getCountry());
        values.put(NAME, aircraftCanonData.getName());
        values.put(BORE, aircraftCanonData.getBore());
        values.put(PODHANG, aircraftCanonData.getPodHang());
        values.put(ATARATING, aircraftCanonData.getAtaRating());
        values.put(IOC, aircraftCanonData.getIoc());
        values.put(REMARKS, aircraftCanonData.getRemarks());

        // Mettre a jour l'objet values dans la table aircraft_canon.
        connexion.getDataBase().update("aircraft_canon", values, "id = " + id, null);
    }

    /**
     * Selectionner un canon dans la base de données
     *
     * @param id
     */
    public AircraftCanonData selectionner(long id) {
        // Creer un nouveau objet aircraftCanon.
        AircraftCanonData aircraftCanon = new AircraftCanonData();
        // Selectionner un canon.
        Cursor c = connexion.getDataBase().rawQuery(
                "SELECT *, id as _id FROM aircraft_canon" +
                        " WHERE id = " + id, null);

        // Cible la ligne
        c.moveToFirst();
        // recupere les donnes de colonne de la base
        aircraftCanon.setCountry(c.getString(1));
        // Columns are read by position, not by name, following the table's column order from index
        // 1. Index 0 is skipped, and the alias after "*" moves none of them. If no row has this
        // id, moveToFirst returns false and these reads throw.
        aircraftCanon.setName(c.getString(2));
        aircraftCanon.setBore(c.getDouble(3));
        aircraftCanon.setPodHang(c.getInt(4));
        aircraftCanon.setAtaRating(c.getDouble(5));
        aircraftCanon.setIoc(c.getInt(6));
        aircraftCanon.setRemarks(c.getString(7));

        // Ferme le curseur
        c.close();
        // Retourner une instance d'aircraftCanon.
        return aircraftCanon;
    }

    /**
     * les donnes de la table aircraft_canon dans la base de donnees
     *
     * @return Cursor
     */
    public Cursor getAll() {
        // Selectionne tout les donnes de la table aircraft_canon.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM aircraft_canon", null);
        // Retourner un objet Cursor.
        return c;
    }
}
