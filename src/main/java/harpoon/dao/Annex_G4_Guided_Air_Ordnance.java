package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.GuidedAirOrdnanceData;

/**
 * Data access for the guided_air_ordnance table, the widest one here with seventeen named columns.
 * The cursor from getAll stays open until the caller closes it. Its trailing _id alias of id is
 * the column name Android's CursorAdapter requires.
 */
public class Annex_G4_Guided_Air_Ordnance {


    /**
     * These strings must equal the guided_air_ordnance column names. insert and update hand them
     * to SQLite unchanged, so a renamed column has to be changed here too.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String GUIDANCE = "guidance";
    private static final String GENERATION = "generation";
    private static final String MINRANGE = "min_range";
    private static final String MAXRANGE = "max_range";
    private static final String SPEED = "speed";
    private static final String TRAJECTORY = "trajectory";
    private static final String FLIGHTALT = "flight_alt";
    private static final String MINALT = "min_alt";
    private static final String HANG = "hang";
    private static final String WARHEAD = "warhead";
    private static final String DAMAGEPTS = "damage_pts";
    private static final String SIGNATURE = "signature";
    private static final String GCS = "gcs";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";
    private final ConnectionDatabase connexion;

    public Annex_G4_Guided_Air_Ordnance(ConnectionDatabase connexion) {
        super();
        this.connexion = connexion;
    }

    /**
     * Ajout d'une guided air ordnance dans la base de donnees
     *
     * @param guidedAirOrdonanceDB
     */
    public void ajouter(GuidedAirOrdnanceData guidedAirOrdonanceDB) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a inserer
        ContentValues values = new ContentValues();
        // insert returns the new row id, or -1 on failure; neither is passed back to the caller.
        values.put(COUNTRY, guidedAirOrdonanceDB.getCountry());
        values.put(NAME, guidedAirOrdonanceDB.getName());
        values.put(GUIDANCE, guidedAirOrdonanceDB.getGuidance());
        values.put(GENERATION, guidedAirOrdonanceDB.getGeneration());
        values.put(MINRANGE, guidedAirOrdonanceDB.getMinRange());
        values.put(MAXRANGE, guidedAirOrdonanceDB.getMaxRange());
        values.put(SPEED, guidedAirOrdonanceDB.getSpeed());
        values.put(TRAJECTORY, guidedAirOrdonanceDB.getTrajectory());
        values.put(FLIGHTALT, guidedAirOrdonanceDB.getFlightAlt());
        values.put(MINALT, guidedAirOrdonanceDB.getMinAlt());
        values.put(HANG, guidedAirOrdonanceDB.getHang());
        values.put(WARHEAD, guidedAirOrdonanceDB.getWarhead());
        values.put(DAMAGEPTS, guidedAirOrdonanceDB.getDamagePts());
        values.put(SIGNATURE, guidedAirOrdonanceDB.getSignature());
        values.put(GCS, guidedAirOrdonanceDB.getGcs());
        values.put(IOC, guidedAirOrdonanceDB.getIoc());
        values.put(REMARKS, guidedAirOrdonanceDB.getRemarks());

        // Inserer l'objet values dans la table guided_air_ordnance.
        connexion.getDataBase().insert("guided_air_ordnance", null, values);
    }

    /**
     * Suppression d'une guided air ordnance dans la base de donnees
     *
     * @param id
     */
    public void supprimer(long id) {
        // Suppression d'une guided air ordnance.
        connexion.getDataBase().delete("guided_air_ordnance", "id = " + id, null);
    }

    /**
     * Mettre a jour une guided air ordnance dans la base de donnees
     *
     * @param id
     * @param guidedAirOrdonanceDB
     */
    public void modifier(long id, GuidedAirOrdnanceData guidedAirOrdonanceDB) {
        // Creation d'un objet contenant les noms de colonnes et les valeurs a mettre a jour.
        ContentValues values = new ContentValues();
        // All seventeen columns are rewritten from the object, so it must carry the full row, not
        // only the edited fields. Because id is a long, "id = " + id is always a bare number. An
        // id with no row updates zero rows and reports nothing.
        values.put(COUNTRY, guidedAirOrdonanceDB.getCountry());
        values.put(NAME, guidedAirOrdonanceDB.getName());
        values.put(GUIDANCE, guidedAirOrdonanceDB.getGuidance());
        values.put(GENERATION, guidedAirOrdonanceDB.getGeneration());
        values.put(MINRANGE, guidedAirOrdonanceDB.getMinRange());
        values.put(MAXRANGE, guidedAirOrdonanceDB.getMaxRange());
        values.put(SPEED, guidedAirOrdonanceDB.getSpeed());
        values.put(TRAJECTORY, guidedAirOrdonanceDB.getTrajectory());
        values.put(FLIGHTALT, guidedAirOrdonanceDB.getFlightAlt());
        values.put(MINALT, guidedAirOrdonanceDB.getMinAlt());
        values.put(HANG, guidedAirOrdonanceDB.getHang());
        values.put(WARHEAD, guidedAirOrdonanceDB.getWarhead());
        values.put(DAMAGEPTS, guidedAirOrdonanceDB.getDamagePts());
        values.put(SIGNATURE, guidedAirOrdonanceDB.getSignature());
        values.put(GCS, guidedAirOrdonanceDB.getGcs());
        values.put(IOC, guidedAirOrdonanceDB.getIoc());
        values.put(REMARKS, guidedAirOrdonanceDB.getRemarks());

        // Mettre a jour l'objet values dans la table guided_air_ordnance.
        connexion.getDataBase().update("guided_air_ordnance", values, "id = " + id, null);
    }

    /**
     * Selectionner une guided air ordnance dans la base de données
     *
     * @param id
     * @return guidedAirOrdonance
     */
    public GuidedAirOrdnanceData selectionner(long id) {
        // Creer un nouveau objet guidedAirOrdonance.
        GuidedAirOrdnanceData guidedAirOrdonance = new GuidedAirOrdnanceData();
        // Selectionner une guided air ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM guided_air_ordnance" +
                " WHERE id = " + id, null);

        // Cible la ligne
        c.moveToFirst();
        // recupere les donnes de colonne de la base
        guidedAirOrdonance.setCountry(c.getString(1));
        // Each column is read by its position in the table, not by name, starting at index 1 with
        // index 0 skipped. The _id alias is appended after "*", so it moves none of these
        // positions. Adding, dropping or reordering a table column shifts every later index. If no
        // row has this id, moveToFirst returns false and these reads throw.
        guidedAirOrdonance.setName(c.getString(2));
        guidedAirOrdonance.setGuidance(c.getString(3));
        guidedAirOrdonance.setGeneration(c.getInt(4));
        guidedAirOrdonance.setMinRange(c.getDouble(5));
        guidedAirOrdonance.setMaxRange(c.getDouble(6));
        guidedAirOrdonance.setSpeed(c.getInt(7));
        guidedAirOrdonance.setTrajectory(c.getString(8));
        guidedAirOrdonance.setFlightAlt(c.getString(9));
        guidedAirOrdonance.setMinAlt(c.getString(10));
        guidedAirOrdonance.setHang(c.getDouble(11));
        guidedAirOrdonance.setWarhead(c.getInt(12));
        guidedAirOrdonance.setDamagePts(c.getInt(13));
        guidedAirOrdonance.setSignature(c.getString(14));
        guidedAirOrdonance.setGcs(c.getDouble(15));
        guidedAirOrdonance.setRemarks(c.getString(16));
        guidedAirOrdonance.setIoc(c.getString(17));

        // Ferme le curseur
        c.close();
        // Retourner une instance d'guidedAirOrdonance.
        return guidedAirOrdonance;
    }

    /**
     * les donnes de la table guided_air_ordnance dans la base de donnees
     *
     * @return Cursor
     */
    public Cursor getAll() {
        // Selectionne tout les donnes de la table guided_air_ordnance.
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM guided_air_ordnance", null);
        // Retourner un objet Cursor.
        return c;
    }
}
