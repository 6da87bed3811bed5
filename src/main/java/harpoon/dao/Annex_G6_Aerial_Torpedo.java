/*
 * Maps torpedo records between AerialTorpedoeData objects and rows of the aerial_torpedo table,
 * using the database obtained from a shared ConnectionDatabase. ajouter and modifier copy the same
 * seventeen fields into ContentValues keyed by the column constants. supprimer and modifier target
 * a single row through an "id = n" where clause. selectionner rebuilds one object from one row by
 * reading columns by position. getAll returns an open cursor over every row, with an extra _id
 * column as Android's CursorAdapter requires.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AerialTorpedoeData;

public class Annex_G6_Aerial_Torpedo {

    /**
     * Every method asks this connection for the database at call time rather than keeping a
     * database reference of its own.
     */
    private final ConnectionDatabase connexion;
    /**
     * Keys for ContentValues; each must equal a column name in aerial_torpedo, or the write that
     * uses it fails on an unknown column.
     */
    private static final String COUNTRY = "country";
    private static final String NAME = "name";
    private static final String GUIDANCE = "guidance";
    private static final String GENERATION = "generation";
    private static final String RANGE1 = "range_1";
    private static final String SPEED1 = "speed_1";
    private static final String RANGE2 = "range_2";
    private static final String SPEED2 = "speed_2";
    private static final String RANGE3 = "range_3";
    private static final String SPEED3 = "speed_3";
    private static final String WARHEAD = "warhead";
    private static final String DMGSUB = "dmg_sub";
    private static final String DMGSHIP = "dmg_ship";
    private static final String DIAMETRE = "diametre";
    private static final String MAXDEPTH = "maxDepth";
    private static final String IOC = "ioc";
    private static final String REMARKS = "remarks";

    /**
     * @param connexion the connexion to set
     */
    public Annex_G6_Aerial_Torpedo(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * No id is put, so the table assigns one. SQLiteDatabase.insert returns the new row id, or -1
     * on failure, but that value is dropped here, so callers never learn the id or whether the
     * insert happened.
     */
    public void ajouter(AerialTorpedoeData aerialTorpedoDB){

        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, aerialTorpedoDB.getCountry());
        valeurs.put(NAME, aerialTorpedoDB.getName());
        valeurs.put(GUIDANCE, aerialTorpedoDB.getGuidance());
        valeurs.put(GENERATION, aerialTorpedoDB.getGeneration());
        valeurs.put(RANGE1, aerialTorpedoDB.getRange1());
        valeurs.put(SPEED1, aerialTorpedoDB.getSpeed1());
        valeurs.put(RANGE2, aerialTorpedoDB.getRange2());
        valeurs.put(SPEED2, aerialTorpedoDB.getSpeed2());
        valeurs.put(RANGE3, aerialTorpedoDB.getRange3());
        valeurs.put(SPEED3, aerialTorpedoDB.getSpeed3());
        valeurs.put(WARHEAD, aerialTorpedoDB.getWarHead());
        valeurs.put(DMGSUB, aerialTorpedoDB.getDmgSub());
        valeurs.put(DMGSHIP, aerialTorpedoDB.getDmgShip());
        valeurs.put(DIAMETRE, aerialTorpedoDB.getDiametre());
        valeurs.put(MAXDEPTH, aerialTorpedoDB.getMaxDepth());
        valeurs.put(IOC, aerialTorpedoDB.getIoc());
        valeurs.put(REMARKS, aerialTorpedoDB.getRemarks());

        connexion.getDataBase().insert("aerial_torpedo", null, valeurs);
    }

    /**
     * The id is concatenated into the where clause, so iId 42 gives "id = 42". An id with no row
     * deletes nothing, and the deleted count is ignored.
     */
    public void supprimer(long iId){
        connexion.getDataBase().delete("aerial_torpedo", "id = " + iId, null);
    }

    /**
     * All seventeen columns are rewritten, so any field the object holds as null replaces the
     * stored value with null. An iId that matches no row changes nothing, and nothing reports it.
     */
    public void modifier(long iId, AerialTorpedoeData aerialTorpedoDB){
        ContentValues valeurs = new ContentValues();

        valeurs.put(COUNTRY, aerialTorpedoDB.getCountry());
        valeurs.put(NAME, aerialTorpedoDB.getName());
        valeurs.put(GUIDANCE, aerialTorpedoDB.getGuidance());
        valeurs.put(GENERATION, aerialTorpedoDB.getGeneration());
        valeurs.put(RANGE1, aerialTorpedoDB.getRange1());
        valeurs.put(SPEED1, aerialTorpedoDB.getSpeed1());
        valeurs.put(RANGE2, aerialTorpedoDB.getRange2());
        valeurs.put(SPEED2, aerialTorpedoDB.getSpeed2());
        valeurs.put(RANGE3, aerialTorpedoDB.getRange3());
        valeurs.put(SPEED3, aerialTorpedoDB.getSpeed3());
        valeurs.put(WARHEAD, aerialTorpedoDB.getWarHead());
        valeurs.put(DMGSUB, aerialTorpedoDB.getDmgSub());
        valeurs.put(DMGSHIP, aerialTorpedoDB.getDmgShip());
        valeurs.put(DIAMETRE, aerialTorpedoDB.getDiametre());
        valeurs.put(MAXDEPTH, aerialTorpedoDB.getMaxDepth());
        valeurs.put(IOC, aerialTorpedoDB.getIoc());
        valeurs.put(REMARKS, aerialTorpedoDB.getRemarks());

        connexion.getDataBase().update("aerial_torpedo", valeurs, "id = " + iId, null);
    }

    public AerialTorpedoeData selectionner(long iId){
        //on crée un objet avec les informations par rapport à l'id
        //On crée un objet cible, on récupére le cursor d'une requete sur l'id, et on remplit l'objet cible avec ce qu'il faut.
        AerialTorpedoeData AerialTorpedoDB = new AerialTorpedoeData();
        // The _id alias is appended after *, so the table's own columns keep their positions and
        // the index reads below still line up.
        String req = "SELECT *, id as _id FROM aerial_torpedo WHERE id = " + iId;
        Cursor c = connexion.getDataBase().rawQuery(req, null);
        // If no row has this id, moveToFirst returns false and the first getString below throws,
        // so callers must pass an id that exists.
        c.moveToFirst();

        // Positions are taken as index 0 for id, then 1 for country through 17 for remarks, in the
        // order of the constants. If the table's column order changes, values silently land in the
        // wrong fields wherever the types still convert.
        AerialTorpedoDB.setCountry(c.getString(1));
        AerialTorpedoDB.setName(c.getString(2));
        AerialTorpedoDB.setGuidance(c.getString(3));
        AerialTorpedoDB.setGeneration(c.getInt(4));
        AerialTorpedoDB.setRange1(c.getDouble(5));
        AerialTorpedoDB.setSpeed1(c.getInt(6));
        AerialTorpedoDB.setRange2(c.getDouble(7));
        AerialTorpedoDB.setSpeed2(c.getInt(8));
        AerialTorpedoDB.setRange3(c.getDouble(9));
        AerialTorpedoDB.setSpeed3(c.getInt(10));
        AerialTorpedoDB.setWarHead(c.getInt(11));
        AerialTorpedoDB.setDmgSub(c.getInt(12));
        AerialTorpedoDB.setDmgShip(c.getInt(13));
        AerialTorpedoDB.setDiametre(c.getInt(14));
        AerialTorpedoDB.setMaxDepth(c.getString(15));
        AerialTorpedoDB.setIoc(c.getString(16));
        AerialTorpedoDB.setRemarks(c.getString(17));

        c.close();

        return AerialTorpedoDB;
    }

    /**
     * The caller owns this cursor and must close it. The rows come in whatever order SQLite
     * returns, since there is no ORDER BY.
     */
    public Cursor getAll(){
        String query = "SELECT *, id as _id FROM aerial_torpedo";
        return connexion.getDataBase().rawQuery(query, null);
    }

}
