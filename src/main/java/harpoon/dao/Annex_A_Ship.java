/*
 * Maps ship records and their related rows between SQLite tables and data objects, using the
 * database held by a ConnectionDatabase. Write methods build ContentValues keyed by the column
 * constants and then call insert, update or delete. Read methods either fill a ShipData or
 * ShipNameData from one row, or return an open Cursor that the caller is left to close. Ships are
 * keyed by their id column, while name rows are keyed by SQLite rowid. The later queries go from a
 * ship to its launchers, ammunition, weapons, sensors, arcs and air group through link tables such
 * as has_ammunition and has_naval_radar.
 */
package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Toast;

import harpoon.appli.DatabaseActivity;
import harpoon.appli.MainActivity;
import harpoon.data.ShipData;
import harpoon.data.ShipNameData;

import java.util.Locale;

/**
 * Holds no state apart from the connection, so each method runs its own statement against whatever
 * database the connection returns at that moment.
 */
public class Annex_A_Ship {

    /**
     * Column names of the name table, used by addName and updateName; updateName does not write
     * ship_id, so a name row stays attached to the ship it was added under.
     */
    private static final String SHIP_ID = "ship_id";
    private static final String NAME = "name";

    private static final String NO = "no";
    private static final String BUILDERS = "builders";
    private static final String COMMISSIONNED = "commissionned";
    private static final String DECOMMISSIONNED = "decommissionned";

    /**
     * Supplies the SQLiteDatabase for every query and the activity and context used by the error
     * path in select.
     */
    private final ConnectionDatabase connexion;

    public ConnectionDatabase getConnexion() {
        return connexion;
    }

    public Annex_A_Ship(ConnectionDatabase connexion) {
        this.connexion = connexion;
    }

    /**
     * Table ship
     */
    private static final String SIZE_CLASS = "size_class";

    private static final String ARMOR = "armor";

    private static final String DRAFT = "draft";

    private static final String DAMAGEPTS = "damagepts";
    private static final String MAX_DEPTH = "max_depth";
    private static final String CBT_SYS = "cbt_sys";
    private static final String DISPLACEMENT = "displacement";
    private static final String ACOUSTIC_COUNTER = "acoustic_counter";
    private static final String ELECTRONIC_COUNTER = "electronic_counter";

    private static final String COUNTRY = "country";
    private static final String CLASS_NAME = "class";

    private static final String SHIP_TYPE = "type";
    private static final String PROPULSION = "propulsion";

    private static final String CPP = "cpp";
    private static final String CREW = "crew";
    private static final String IN_CLASS = "in_class";
    private static final String ACOUSTIC_INTERCEPT = "acoustic_intercept";

    private static final String SIGNATURE_RADAR = "signature_radar";
    private static final String SIGNATURE_ACOUSTIC = "signature_acoustic";

    private static final String FIRE_CONTROLE_SYSTEM = "fire_control_system";
    private static final String ELECTRONIC_SUPPORT = "electronic_support";
    private static final String REMARKS = "remarks";
    private static final String IN_SERVICE = "in_service";
    private static final String MAX_SURF_SPEED = "max_surf_speed";
    private static final String MAX_SUB_SPEED = "max_sub_speed";
    private static final String BATTERY_RATING = "battery_rating";

    /**
     * Inserts one ship row with every ship column set from the data object; the database assigns
     * the id, and the row id that insert returns is discarded.
     */
    public void add(ShipData ShipData) {
        ContentValues values = new ContentValues();
        values.put(COUNTRY, ShipData.getCountry());
        values.put(CLASS_NAME, ShipData.getClassName());
        values.put(SHIP_TYPE, ShipData.getShipType());
        values.put(DISPLACEMENT, ShipData.getDisplacement());
        values.put(PROPULSION, ShipData.getPropulsion());
        // ContentValues stores the boolean as 1 or 0 in SQLite, which is why select reads it back
        // with getShort and a greater-than-zero test.
        values.put(CPP, ShipData.isCpp());
        values.put(CREW, ShipData.getCrew());
        values.put(IN_CLASS, ShipData.getInClass());
        values.put(SIZE_CLASS, ShipData.getSizeClass());
        values.put(SIGNATURE_RADAR, ShipData.getSignatureRadar());
        values.put(SIGNATURE_ACOUSTIC, ShipData.getSignatureAcoustic());
        values.put(ARMOR, ShipData.getArmor());
        values.put(CBT_SYS, ShipData.getCbtSys());
        values.put(IN_SERVICE, ShipData.getInService());
        values.put(MAX_SURF_SPEED, ShipData.getMaxSpeed());
        values.put(MAX_SUB_SPEED, ShipData.getMaxSubSpeed());
        values.put(MAX_DEPTH, ShipData.getMaxDepth());
        values.put(BATTERY_RATING, ShipData.getBatteryRating());
        values.put(DRAFT, ShipData.getDraft());
        values.put(FIRE_CONTROLE_SYSTEM, ShipData.getFireControlSystem());
        values.put(DAMAGEPTS, ShipData.getMaxDamagePts());
        values.put(ELECTRONIC_SUPPORT, ShipData.getElectronicSupport());
        values.put(ELECTRONIC_COUNTER, ShipData.getElectronicCounterm());
        values.put(ACOUSTIC_COUNTER, ShipData.getAcousticCounterm());
        values.put(ACOUSTIC_INTERCEPT, ShipData.getAcousticInterceptReceiver());
        values.put(REMARKS,ShipData.getRemarks());

        connexion.getDataBase().insert("ship", null, values);
    }

    /**
     * Deletes by the ship table's own id column; rows in name, launcher, sensor_ship and the other
     * linked tables are not touched here.
     */
    public void remove( long id) {

        connexion.getDataBase().delete("ship", "id = " + id, null);


    }


    /**
     * Rewrites every ship column of the row whose id matches, with the same column set as add; a
     * non-matching id updates nothing and raises no error.
     */
    public void update( long id, ShipData ShipData ) {
        ContentValues values = new ContentValues();

        values.put(COUNTRY, ShipData.getCountry());
        values.put(CLASS_NAME, ShipData.getClassName());
        values.put(SHIP_TYPE, ShipData.getShipType());
        values.put(DISPLACEMENT, ShipData.getDisplacement());
        values.put(PROPULSION, ShipData.getPropulsion());
        values.put(CPP, ShipData.isCpp());
        values.put(CREW, ShipData.getCrew());
        values.put(IN_CLASS, ShipData.getInClass());
        values.put(SIZE_CLASS, ShipData.getSizeClass());
        values.put(SIGNATURE_RADAR, ShipData.getSignatureRadar());
        values.put(SIGNATURE_ACOUSTIC, ShipData.getSignatureAcoustic());
        values.put(ARMOR, ShipData.getArmor());
        values.put(CBT_SYS, ShipData.getCbtSys());
        values.put(IN_SERVICE, ShipData.getInService());
        values.put(MAX_SURF_SPEED, ShipData.getMaxSpeed());
        values.put(MAX_SUB_SPEED, ShipData.getMaxSubSpeed());
        values.put(MAX_DEPTH, ShipData.getMaxDepth());
        values.put(BATTERY_RATING, ShipData.getBatteryRating());
        values.put(DRAFT, ShipData.getDraft());
        values.put(FIRE_CONTROLE_SYSTEM, ShipData.getFireControlSystem());
        values.put(DAMAGEPTS, ShipData.getMaxDamagePts());
        values.put(ELECTRONIC_SUPPORT, ShipData.getElectronicSupport());
        values.put(ELECTRONIC_COUNTER, ShipData.getElectronicCounterm());
        values.put(ACOUSTIC_COUNTER, ShipData.getAcousticCounterm());
        values.put(ACOUSTIC_INTERCEPT, ShipData.getAcousticInterceptReceiver());
        values.put(REMARKS,ShipData.getRemarks());

        connexion.getDataBase().update("ship", values, "id = " + id, null);

    }

    /**
     * Fills a ShipData by column name from the single row with this id; the object is built with
     * the id before the query, so it carries that id even when the row is missing.
     */
    public ShipData select(long id) {
        ShipData ShipData = new ShipData(id);
        Cursor c = connexion.getDataBase().rawQuery("SELECT *, id as _id FROM ship WHERE id = " + id, null);
        // When no row matches, moveToFirst returns false and the first getter below throws,
        // sending control into the catch block.
        c.moveToFirst();
        try {

            // Each getColumnIndex returns -1 for a column this table lacks, and reading index -1
            // throws, so a schema without any one of these columns ends up in the catch block.
            ShipData.setCountry(c.getString(c.getColumnIndex(COUNTRY)));
            ShipData.setClassName(c.getString(c.getColumnIndex(CLASS_NAME)));
            ShipData.setShipType(c.getString(c.getColumnIndex(SHIP_TYPE)));
            ShipData.setDisplacement(c.getInt(c.getColumnIndex(DISPLACEMENT)));
            ShipData.setPropulsion(c.getString(c.getColumnIndex(PROPULSION)));
            // Decodes the stored 1 or 0 from add: a stored 1 gives 1 > 0, which is true.
            ShipData.setCpp(c.getShort(c.getColumnIndex(CPP)) > 0);
            ShipData.setCrew(c.getInt(c.getColumnIndex(CREW)));
            ShipData.setInClass(c.getString(c.getColumnIndex(IN_CLASS)));
            ShipData.setSizeClass(c.getString(c.getColumnIndex(SIZE_CLASS)));
            ShipData.setSignatureRadar(c.getString(c.getColumnIndex(SIGNATURE_RADAR)));
            ShipData.setSignatureAcoustic(c.getString(c.getColumnIndex(SIGNATURE_ACOUSTIC)));
            ShipData.setArmor(c.getInt(c.getColumnIndex(ARMOR)));
            ShipData.setCbtSys(c.getString(c.getColumnIndex(CBT_SYS)));
            ShipData.setInService(c.getString(c.getColumnIndex(IN_SERVICE)));
            ShipData.setMaxSpeed(c.getInt(c.getColumnIndex(MAX_SURF_SPEED)));
            ShipData.setMaxSubSpeed(c.getInt(c.getColumnIndex(MAX_SUB_SPEED)));
            ShipData.setMaxDepth(c.getInt(c.getColumnIndex(MAX_DEPTH)));
            ShipData.setBatteryRating(c.getString(c.getColumnIndex(BATTERY_RATING)));
            // Draft is the only column read as a double; the other numeric columns are read as
            // int.
            ShipData.setDraft(c.getDouble(c.getColumnIndex(DRAFT)));
            ShipData.setFireControlSystem(c.getString(c.getColumnIndex(FIRE_CONTROLE_SYSTEM)));
            ShipData.setMaxDamagePts(c.getInt(c.getColumnIndex(DAMAGEPTS)));
            ShipData.setElectronicSupport(c.getString(c.getColumnIndex(ELECTRONIC_SUPPORT)));
            ShipData.setElectronicCounterm(c.getString(c.getColumnIndex(ELECTRONIC_COUNTER)));
            ShipData.setAcousticCounterm(c.getString(c.getColumnIndex(ACOUSTIC_COUNTER)));
            ShipData.setAcousticInterceptReceiver(c.getString(c.getColumnIndex(ACOUSTIC_INTERCEPT)));
            ShipData.setRemarks(c.getString(c.getColumnIndex(REMARKS)));
        } catch (Exception e) {
            // The error branch depends on the activity type: a MainActivity also gets two lines in
            // its console, and any other activity is cast to DatabaseActivity.
            if (this.connexion.getActivity() instanceof MainActivity ) {
                ((MainActivity) this.connexion.getActivity()).writeConsoleInside("Erreur dans le bas de donn\u00e9es : " + e,true,false);
                ((MainActivity) this.connexion.getActivity()).writeConsoleInside("Different version of the database. Please completely uninstall and reinstall the application!!!",false,false);
                // The toast and uninstall are posted with runOnUiThread, which lets select be
                // called off the main thread; after the post, the method carries on and returns
                // the partly filled object.
                this.connexion.getActivity().runOnUiThread(() -> {
                    Toast.makeText(connexion.getContext(), "WARNING: Different version of the database. Please completely uninstall and reinstall the application!!!", Toast.LENGTH_LONG).show();
                    ((MainActivity) this.connexion.getActivity()).uninstall();
                });
            }else{
                this.connexion.getActivity().runOnUiThread(() -> {
                    Toast.makeText(connexion.getContext(), "WARNING: Different version of the database. Please completely uninstall and reinstall the application!!!", Toast.LENGTH_LONG).show();
                    ((DatabaseActivity) this.connexion.getActivity()).uninstall();
                });

            }



        } finally {
            // Runs on both the normal and the exception path, so the cursor is closed before the
            // object is returned.
            c.close();
        }
        return ShipData;
    }

    /**
     * Aliases id to _id because Android's CursorAdapter classes need a column named _id.
     */
    public Cursor getAll() {
        return connexion.getDataBase().rawQuery("SELECT *, id as _id FROM ship", null);

    }


    /**
     * Inserts one name row linked to its ship through ship_id; the table assigns the rowid that
     * the other name methods use as _id.
     */
    public void addName(ShipNameData shipNameData) {
        ContentValues values = new ContentValues();

        values.put(NAME, shipNameData.getShipName());
        values.put(NO, shipNameData.getNo());
        values.put(BUILDERS, shipNameData.getBuilders());
        values.put(COMMISSIONNED, shipNameData.getCommissionned());
        values.put(DECOMMISSIONNED, shipNameData.getDecommissionned());
        values.put(SHIP_ID, shipNameData.getShip_id());

        connexion.getDataBase().insert("name", null, values);

    }

    public void removeName(long  _id) {

        // Locale.ROOT keeps the digits ASCII whatever the device locale; for example, 42 always
        // becomes "42", never localized digits that SQLite would not read as a number.
        connexion.getDataBase().delete("name", "rowid = " + String.format(Locale.ROOT,"%d",_id), null);


    }

    /**
     * Only the five descriptive columns are changed; the row is found by rowid, not by ship_id.
     */
    public void updateName(long _id, ShipNameData shipNameData ) {

        ContentValues values = new ContentValues();

        values.put(NAME, shipNameData.getShipName());
        values.put(NO,shipNameData.getNo());
        values.put(BUILDERS,shipNameData.getBuilders());
        values.put(COMMISSIONNED,shipNameData.getCommissionned());
        values.put(DECOMMISSIONNED,shipNameData.getDecommissionned());

        connexion.getDataBase().update("name", values, "rowid = " + String.format(Locale.ROOT,"%d",_id), null);
    }

    /**
     * Reads by position, not by column name: index 0 is the rowid aliased as _id, and indices 1 to
     * 5 assume that the name table declares name, no, builders, commissionned and decommissionned
     * as its first five columns.
     */
    public ShipNameData selectName(long _id){
        ShipNameData result = new ShipNameData(_id);
        Cursor c = connexion.getDataBase().rawQuery("SELECT rowid _id,* FROM name WHERE rowid = " + _id, null);
        // There is no check on moveToFirst, so a rowid with no row makes the next getString throw
        // before the cursor is closed.
        c.moveToFirst();

        result.setShipName(  c.getString(1) );
        result.setNo(  c.getString(2) );
        result.setBuilders(  c.getString(3) );
        result.setCommissionned(  c.getString(4) );
        result.setDecommissionned(  c.getString(5) );
        c.close();
        return result;
    }

    /**
     * Returns only the table's own columns, with no rowid alias, unlike getAllUnit and selectName.
     */
    public Cursor getAllName() {

        return connexion.getDataBase().rawQuery("SELECT * FROM name", null);

    }

    /**
     * Lists the name rows of one ship, with the rowid first as _id so the cursor can back an
     * adapter and each _id can be passed to selectName, updateName or removeName.
     */
    public Cursor getAllUnit(long _id){

        return connexion.getDataBase().rawQuery(" SELECT rowid _id,* FROM name WHERE ship_id = " + String.format(Locale.ROOT,"%d",_id), null);

    }

    /**
     * Finds one unit of a ship by exact name and number; if several rows match, only the first is
     * read, and if none match, the getString calls throw.
     */
    public ShipNameData getUnit(long ship_id, String name_ship, String no_ship){
        ShipNameData result = new ShipNameData();

        String shipid= String.format(Locale.ROOT,"%d",ship_id);
        // name and number are bound as arguments, not spliced into the SQL
        Cursor c = connexion.getDataBase().rawQuery(" SELECT rowid _id,* FROM name WHERE ship_id = " + String.format(Locale.ROOT,"%d",ship_id) + " AND name = ? AND no = ?",
                new String[]{String.valueOf(name_ship), String.valueOf(no_ship)});

        // The column positions below match selectName, because both queries start with rowid _id
        // followed by *.
        c.moveToFirst();

        result.setShipName(  c.getString(1) );
        result.setNo(  c.getString(2) );
        result.setBuilders(  c.getString(3) );
        result.setCommissionned(  c.getString(4) );
        result.setDecommissionned(  c.getString(5) );
        c.close();

        return result;
    }


    /**
     * Builds one row per launcher, ammunition and weapon through three SELECTs joined by UNION,
     * one each for naval guns, surface missiles and torpedoes. Each SELECT renames its weapon name
     * column to name_ammunition, so the three line up. The left outer joins keep launchers that
     * have no fire control radar, with a null name_fire_control_radar. A launcher whose ammunition
     * has no link in any of the three weapon tables yields no row. UNION also drops rows that are
     * identical in every column.
     */
    public Cursor getLauncher(long _id_ship) {
        String id_ship = String.format(Locale.ROOT,"%d",_id_ship);
        return connexion.getDataBase().rawQuery("SELECT L.id as id, L.id as _id, firing_arc_1_id, firing_arc_2_id, number_tubes, "
                + "number_mounts, name_launcher, number_rounds, name_gun " +
                "as name_ammunition, name_fire_control_radar, rof, annex FROM launcher L, has_ammunition, ammunition, has_naval_gun, naval_gun " +
                "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id " +
                "WHERE L.ship_id = " + id_ship + " AND L.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id " +
                "AND ammunition.id = has_naval_gun.ammunition_id AND has_naval_gun.naval_gun_id = naval_gun.id " +
                "UNION " +
                "SELECT L.id as id, L.id as _id, firing_arc_1_id, firing_arc_2_id, number_tubes, number_mounts, name_launcher, " +
                "number_rounds, name_missile as name_ammunition, name_fire_control_radar, rof, annex FROM launcher L, has_ammunition, ammunition, has_surface_missile, surface_missile " +
                "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id " +
                "WHERE L.ship_id = " + id_ship + " AND L.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id " +
                "AND ammunition.id = has_surface_missile.ammunition_id AND has_surface_missile.surface_missile_id = surface_missile.id " +
                "UNION " +
                "SELECT L.id as id, L.id as _id, firing_arc_1_id, firing_arc_2_id, number_tubes, number_mounts, name_launcher, number_rounds,"
                + " name_torpedo as name_ammunition, name_fire_control_radar, rof, annex FROM launcher L, has_ammunition, ammunition, has_torpedo, torpedo " +
                "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id " +
                "WHERE L.ship_id = " + id_ship + " AND L.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id " +
                "AND ammunition.id = has_torpedo.ammunition_id AND has_torpedo.torpedo_id = torpedo.id", null);

    }

    /**
     * Lists launchers of a ship without joining ammunition, so launchers with no ammunition still
     * appear; a launcher linked to several fire control radars appears once per radar.
     */
    public Cursor getTube(long _id_ship) {

        String id_ship= String.format(Locale.ROOT,"%d",_id_ship);

        return connexion.getDataBase().rawQuery("SELECT L.id as id, firing_arc_1_id, firing_arc_2_id, number_tubes," +
                " number_mounts, name_launcher, name_fire_control_radar,\trof FROM launcher L " +
                "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id" +
                " LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id WHERE L.ship_id = "
                + id_ship, null);

    }

    /**
     * Each returned ammunition.id is the value that getNavalGun, getSurfaceMissile and getTorpedo
     * match against their link tables' ammunition_id.
     */
    public Cursor getAmmunition(long _idLauncher){

        String id_launcher = String.format(Locale.ROOT,"%d",_idLauncher);

        return connexion.getDataBase().rawQuery("SELECT ammunition.id, number_rounds, annex  FROM launcher, has_ammunition, ammunition " +
                "WHERE launcher.id = " + id_launcher +	" AND launcher.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id",null);
    }

    /**
     * The argument is matched against has_naval_gun.ammunition_id.
     */
    public Cursor getNavalGun(long _idAmmunition){

        // The query also joins has_ammunition, so a gun whose ammunition is linked to no launcher
        // gives no row, and SELECT * returns the columns of all four tables.
        String id_ammunition = String.format(Locale.ROOT,"%d",_idAmmunition);

        return connexion.getDataBase().rawQuery("SELECT DISTINCT * FROM has_ammunition, ammunition, has_naval_gun, naval_gun WHERE has_naval_gun.ammunition_id = " + id_ammunition +
                " AND  has_ammunition.ammunition_id = ammunition.id AND  ammunition.id = has_naval_gun.ammunition_id" +
                " AND has_naval_gun.naval_gun_id = naval_gun.id",null);
    }

    /**
     * Unlike getNavalGun, this query does not go through has_ammunition, so it returns the missile
     * even when no launcher holds that ammunition.
     */
    public Cursor getSurfaceMissile(long _idAmmunition){

        String id_ammunition = String.format(Locale.ROOT,"%d",_idAmmunition);

        return connexion.getDataBase().rawQuery("SELECT * FROM has_surface_missile, surface_missile" +
                " WHERE has_surface_missile.ammunition_id = " + id_ammunition + " AND has_surface_missile.surface_missile_id = surface_missile.id",null);
    }

    /**
     * Follows the same pattern as getSurfaceMissile, through the torpedo link table.
     */
    public Cursor getTorpedo(long _idAmmunition){

        String id_ammunition = String.format(Locale.ROOT,"%d",_idAmmunition);

        return connexion.getDataBase().rawQuery("SELECT * FROM has_torpedo, torpedo" +
                " WHERE has_torpedo.ammunition_id = " + id_ammunition + " AND has_torpedo.torpedo_id = torpedo.id",null);
    }

    /**
     * Combines radar-backed and sonar-backed sensors of one ship with UNION; the column names come
     * from the first SELECT, so the sonar rows also expose the sensor id as _id.
     */
    public Cursor getSensor(long _id_ship) {
        String id_ship = String.format(Locale.ROOT,"%d",_id_ship);
        return connexion.getDataBase()
                .rawQuery("SELECT DISTINCT sensor_ship.id as _id, name,"
                        + " detection_arc.id, beam, arc, annex FROM sensor_ship, detection_arc, has_naval_radar, naval_radar " +
                        "WHERE sensor_ship.ship_id = " + id_ship +	" AND sensor_ship.detection_arc_id = detection_arc.id " +
                        "AND has_naval_radar.sensor_ship_id = sensor_ship.id AND has_naval_radar.naval_radar_id = naval_radar.id " +
                        "UNION SELECT DISTINCT sensor_ship.id, name, detection_arc.id, beam, arc, annex " +
                        "FROM sensor_ship, detection_arc, has_sonar_system, sonar_system " +
                        "WHERE sensor_ship.ship_id = " + id_ship +	" AND sensor_ship.detection_arc_id = detection_arc.id " +
                        "AND has_sonar_system.sensor_ship_id = sensor_ship.id AND has_sonar_system.sonar_system_id = sonar_system.id",
                        null);
    }

    /**
     * The id is bound as an argument; String.valueOf turns a null id into the text "null", which
     * is then compared instead of SQL NULL.
     */
    public Cursor getDetectionArc(String id) {

        return connexion.getDataBase().rawQuery("SELECT beam, arc "
                + "FROM detection_arc WHERE id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Unlike getDetectionArc, this query also returns the arc id, alongside beam and arc.
     */
    public Cursor getFiringArc(String id) {

        return connexion.getDataBase().rawQuery("SELECT id, beam, arc "
                + "FROM firing_arc WHERE id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns one row per distinct radar linked to the sensor; DISTINCT merges duplicate link rows
     * that point at the same radar.
     */
    public Cursor getNavalRadar(long _id_sensor_ship) {

        String id_sensor_ship = String.format(Locale.ROOT,"%d",_id_sensor_ship);

        return connexion.getDataBase()
                .rawQuery("SELECT DISTINCT name, function_1, range_1, gen, ioc FROM has_naval_radar, naval_radar " +
                                "WHERE has_naval_radar.sensor_ship_id = " + id_sensor_ship + " AND has_naval_radar.naval_radar_id = naval_radar.id",
                        null);

    }

    /**
     * SELECT * returns both the link columns and the sonar_system columns for each linked sonar.
     */
    public Cursor getSonarSystem(long _id_sensor_ship){

        String id_sensor_ship= String.format(Locale.ROOT,"%d",_id_sensor_ship);

        return connexion.getDataBase().rawQuery("SELECT * FROM has_sonar_system, sonar_system " +
                        "WHERE has_sonar_system.sensor_ship_id = " + id_sensor_ship + " AND has_sonar_system.sonar_system_id = sonar_system.id"
                , null);
    }

    /**
     * The sensor row is deleted only if it belongs to id_ship, but the radar and sonar link rows
     * are deleted by sensor id alone.
     */
    public void removeSensor(long id, long id_ship) {

        connexion.getDataBase().delete("sensor_ship", "id = " + String.format(Locale.ROOT,"%d",id) + " AND ship_id = "+ String.format(Locale.ROOT,"%d",id_ship), null);
        connexion.getDataBase().delete("has_naval_radar", "sensor_ship_id = " + String.format(Locale.ROOT,"%d",id), null);
        connexion.getDataBase().delete("has_sonar_system", "sensor_ship_id = " + String.format(Locale.ROOT,"%d",id), null);

    }

    /**
     * The launcher row is deleted only if it belongs to id_ship. The ammunition and weapon link
     * rows are deleted by launcher id alone.
     */
    public void removeLauncher(long id, long id_ship) {
        connexion.getDataBase().delete("launcher", "id = " + String.format(Locale.ROOT,"%d",id) + " AND ship_id = "+ String.format(Locale.ROOT,"%d",id_ship), null);
        // These two deletes find ammunition ids through has_ammunition, so they must run before
        // has_ammunition is cleared below; reversed, the subqueries would match nothing.
        connexion.getDataBase().delete("has_naval_gun", "ammunition_id IN (SELECT ammunition_id FROM has_ammunition WHERE launcher_id = " + String.format(Locale.ROOT,"%d",id) + ")", null);
        connexion.getDataBase().delete("has_surface_missile", "ammunition_id IN (SELECT ammunition_id FROM has_ammunition WHERE launcher_id = " + String.format(Locale.ROOT,"%d",id) + ")", null);
        connexion.getDataBase().delete("has_ammunition", "launcher_id = " + String.format(Locale.ROOT,"%d",id), null);

    }

    /**
     * Compares id_ship with the ship id written as quoted decimal text, for example '7' for 7, and
     * joins each air group link to its aircraft row.
     */
    public Cursor getAirGroup(long _idShip) {
        String id_ship = String.format(Locale.ROOT, "%d", _idShip);
        return connexion.getDataBase().rawQuery("SELECT * FROM has_air_group, aircraft "
                        + " WHERE id_ship = '" + id_ship+"' AND has_air_group.id_aircraft = aircraft.id",
                null);
    }

}
