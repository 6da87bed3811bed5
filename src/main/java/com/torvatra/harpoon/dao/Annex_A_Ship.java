package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.data.ShipNameData;

import java.util.Locale;

/** Accès BD pour les navires. */

public class Annex_A_Ship {

  // Noms des colonnes des tables SHIP et NAME
  private static final String SHIP_ID = "ship_id";
  /**
   * Only the ContentValues maps use these constants; the SQL strings spell column names inline, so
   * renaming a column means editing both.
   */
  private static final String DISPLACEMENT = "displacement";
  private static final String PROPULSION = "propulsion";
  private static final String SIZE_CLASS = "size_class";
  private static final String SHIP_TYPE = "type";
  private static final String FIRE_CONTROLE_SYSTEM = "fire_control_system";
  private static final String DAMAGEPTS = "damagepts";
  private static final String MAX_SUB_SPEED = "max_sub_speed";
  private static final String BATTERY_RATING = "battery_rating";
  private static final String DECOMMISSIONNED = "decommissionned";
  private static final String COMMISSIONNED = "commissionned";
  private static final String NAME = "name";
  private static final String CLASS_NAME = "class";
  private static final String ELECTRONIC_SUPPORT = "electronic_support";
  private static final String SIGNATURE_ACOUSTIC = "signature_acoustic";
  private static final String SIGNATURE_RADAR = "signature_radar";
  private static final String MAX_SURF_SPEED = "max_surf_speed";
  private static final String BUILDERS = "builders";
  private static final String ARMOR = "armor";
  private static final String CPP = "cpp";
  private static final String ACOUSTIC_COUNTER = "acoustic_counter";
  private static final String MAX_DEPTH = "max_depth";
  private static final String REMARKS = "remarks";
  private static final String NO = "no";
  private static final String DRAFT = "draft";
  private static final String IN_CLASS = "in_class";
  private static final String CREW = "crew";
  private static final String ACOUSTIC_INTERCEPT = "acoustic_intercept";
  private static final String IN_SERVICE = "in_service";
  private static final String COUNTRY = "country";
  private static final String ELECTRONIC_COUNTER = "electronic_counter";

  // Attribution : Connexion
  private ConnectionDatabase connexion;

  public ConnectionDatabase getConnexion() { return connexion; }

  // Constructeur : connexion à la BDD
  public Annex_A_Ship(ConnectionDatabase connect) {
    connexion = connect;
  }

  // SHIP
  // Rajoute les informations d’un navire à la base de données
  // Entrée : liste de valeurs d’information du navire
  public void add(ShipData valeur) {
    // The keys must match the ship column names. select reads the same fields back by position, so
    // a column added here must also be read at its index there.
    ContentValues valeurs = new ContentValues();
    // Remplissage de la ligne à insérer
    valeurs.put(COUNTRY, valeur.getCountry());
    valeurs.put(CLASS_NAME, valeur.getClassName());
    valeurs.put(SHIP_TYPE, valeur.getShipType());
    valeurs.put(DISPLACEMENT, valeur.getDisplacement());
    valeurs.put(PROPULSION, valeur.getPropulsion());
    valeurs.put(CPP, valeur.isCpp());
    valeurs.put(CREW, valeur.getCrew());
    valeurs.put(IN_CLASS, valeur.getInClass());
    valeurs.put(SIZE_CLASS, valeur.getSizeClass());
    valeurs.put(SIGNATURE_RADAR, valeur.getSignatureRadar());
    valeurs.put(SIGNATURE_ACOUSTIC, valeur.getSignatureAcoustic());
    valeurs.put(ARMOR, valeur.getArmor());
    valeurs.put(IN_SERVICE, valeur.getInService());
    valeurs.put(MAX_SURF_SPEED, valeur.getMaxSpeed());
    valeurs.put(MAX_SUB_SPEED, valeur.getMaxSubSpeed());
    valeurs.put(MAX_DEPTH, valeur.getMaxDepth());
    valeurs.put(BATTERY_RATING, valeur.getBatteryRating());
    valeurs.put(DRAFT, valeur.getDraft());
    valeurs.put(FIRE_CONTROLE_SYSTEM, valeur.getFireControlSystem());
    valeurs.put(DAMAGEPTS, valeur.getMaxDamagePts());
    valeurs.put(ELECTRONIC_SUPPORT, valeur.getElectronicSupport());
    valeurs.put(ELECTRONIC_COUNTER, valeur.getElectronicCounterm());
    valeurs.put(ACOUSTIC_COUNTER, valeur.getAcousticCounterm());
    valeurs.put(ACOUSTIC_INTERCEPT, valeur.getAcousticInterceptReceiver());
    valeurs.put(REMARKS, valeur.getRemarks());
    // Insertion de la ligne dans la table
    connexion.getDataBase().insert("ship", null, valeurs);
  }

  // Supprime un navire de la table SHIP
  // Entrée : id du navire
  public void remove(long SHIP_ID) {
    // The long parameter shadows the SHIP_ID column constant, so here it is the numeric row id,
    // matched against the id column.
    connexion.getDataBase().delete("ship", "id = " + SHIP_ID, null);
  }

  // Mise à jour d’un navire
  public void update(long SHIP_ID, ShipData valeur) {
    ContentValues valeurs = new ContentValues();
    // Remplissage de la ligne à mettre à jour
    valeurs.put(COUNTRY, valeur.getCountry());
    valeurs.put(CLASS_NAME, valeur.getClassName());
    valeurs.put(SHIP_TYPE, valeur.getShipType());
    valeurs.put(DISPLACEMENT, valeur.getDisplacement());
    valeurs.put(PROPULSION, valeur.getPropulsion());
    valeurs.put(CPP, valeur.isCpp());
    valeurs.put(CREW, valeur.getCrew());
    valeurs.put(IN_CLASS, valeur.getInClass());
    valeurs.put(SIZE_CLASS, valeur.getSizeClass());
    valeurs.put(SIGNATURE_RADAR, valeur.getSignatureRadar());
    valeurs.put(SIGNATURE_ACOUSTIC, valeur.getSignatureAcoustic());
    valeurs.put(ARMOR, valeur.getArmor());
    valeurs.put(IN_SERVICE, valeur.getInService());
    valeurs.put(MAX_SURF_SPEED, valeur.getMaxSpeed());
    valeurs.put(MAX_SUB_SPEED, valeur.getMaxSubSpeed());
    valeurs.put(MAX_DEPTH, valeur.getMaxDepth());
    valeurs.put(BATTERY_RATING, valeur.getBatteryRating());
    valeurs.put(DRAFT, valeur.getDraft());
    valeurs.put(FIRE_CONTROLE_SYSTEM, valeur.getFireControlSystem());
    valeurs.put(DAMAGEPTS, valeur.getMaxDamagePts());
    valeurs.put(ELECTRONIC_SUPPORT, valeur.getElectronicSupport());
    valeurs.put(ELECTRONIC_COUNTER, valeur.getElectronicCounterm());
    valeurs.put(ACOUSTIC_COUNTER, valeur.getAcousticCounterm());
    valeurs.put(ACOUSTIC_INTERCEPT, valeur.getAcousticInterceptReceiver());
    valeurs.put(REMARKS, valeur.getRemarks());
    // Mise à jour de la ligne dans la table
    connexion.getDataBase().update("ship", valeurs, "id = " + SHIP_ID, null);
  }

  // selection des informations d’un navire à partir de son id
  public ShipData select(long SHIP_ID) {
    ShipData liste = new ShipData();
    // Columns are read by position, so the ship table must keep its declared order: index 0 is id,
    // 1 to 25 follow the order used in add, and the _id alias comes last at 26 without shifting
    // them.
    String query = "SELECT *, id as _id FROM ship WHERE id = " + SHIP_ID;
    Cursor cursor = connexion.getDataBase().rawQuery(query, null);
    // moveToFirst returns false when no row has this id, and the reads below then throw instead of
    // returning an empty ShipData.
    cursor.moveToFirst();
    liste.setCountry(cursor.getString(1));
    liste.setClassName(cursor.getString(2));
    liste.setShipType(cursor.getString(3));
    liste.setDisplacement(cursor.getInt(4));
    liste.setPropulsion(cursor.getString(5));
    // A Boolean put through ContentValues is stored as 1 or 0, so any value above zero reads back
    // as true.
    liste.setCpp(cursor.getShort(6) > 0);
    liste.setCrew(cursor.getInt(7));
    liste.setInClass(cursor.getString(8));
    liste.setSizeClass(cursor.getString(9));
    liste.setSignatureRadar(cursor.getString(10));
    liste.setSignatureAcoustic(cursor.getString(11));
    liste.setArmor(cursor.getInt(12));
    liste.setInService(cursor.getString(13));
    liste.setMaxSpeed(cursor.getInt(14));
    liste.setMaxSubSpeed(cursor.getInt(15));
    liste.setMaxDepth(cursor.getInt(16));
    liste.setBatteryRating(cursor.getString(17));
    liste.setDraft(cursor.getDouble(18));
    liste.setFireControlSystem(cursor.getString(19));
    liste.setMaxDamagePts(cursor.getInt(20));
    liste.setElectronicSupport(cursor.getString(21));
    liste.setElectronicCounterm(cursor.getString(22));
    liste.setAcousticCounterm(cursor.getString(23));
    liste.setAcousticInterceptReceiver(cursor.getString(24));
    liste.setRemarks(cursor.getString(25));
    cursor.close();
    return liste;
  }

  // SELECTION de tout le contenu de la table SHIP
  // Sortie : le curseur
  public Cursor getAll() {
    // The caller owns the returned cursor and must close it, as with every method here that
    // returns a Cursor. The _id alias lets the cursor feed a CursorAdapter.
    String query = "SELECT *, id as _id FROM ship";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // NAME
  // Rajoute les informations d’un nom de navire à la base de données
  public void addName(ShipNameData valeur) {
    ContentValues valeurs = new ContentValues();
    // Remplissage de la ligne à insérer
    valeurs.put(NAME, valeur.getShipName());
    valeurs.put(NO, valeur.getNo());
    valeurs.put(BUILDERS, valeur.getBuilders());
    valeurs.put(COMMISSIONNED, valeur.getCommissionned());
    valeurs.put(DECOMMISSIONNED, valeur.getDecommissionned());
    // This column ties the name to its ship; getAllUnit and getUnit find units through it.
    valeurs.put(SHIP_ID, valeur.getShip_id());
    // Insertion de la ligne dans la table
    connexion.getDataBase().insert("name", null, valeurs);
  }

  // Supprime un nom de la table NAME
  // Entrée : rowid du nom
  public void removeName(long SHIP_ID) {
    // Names are keyed by SQLite rowid, not by ship_id; despite its name, the parameter here is
    // that rowid.
    connexion
        .getDataBase()
        .delete("name", "rowid = " + String.format("%d", SHIP_ID), null);
  }

  // Mise à jour d’un nom
  public void updateName(long SHIP_ID, ShipNameData valeur) {
    // ship_id is not put, so an update never moves a name to another ship.
    ContentValues valeurs = new ContentValues();
    // Remplissage de la ligne à mettre à jour
    valeurs.put(NAME, valeur.getShipName());
    valeurs.put(NO, valeur.getNo());
    valeurs.put(BUILDERS, valeur.getBuilders());
    valeurs.put(COMMISSIONNED, valeur.getCommissionned());
    valeurs.put(DECOMMISSIONNED, valeur.getDecommissionned());
    // Mise à jour de la ligne dans la table
    connexion
        .getDataBase()
        .update("name", valeurs, "rowid = " + String.format("%d", SHIP_ID), null);
  }

  // selection des informations d’un nom à partir de son rowid
  public ShipNameData selectName(long SHIP_ID) {
    ShipNameData liste = new ShipNameData(SHIP_ID);
    // The rowid is prepended as _id, so index 0 is the rowid and the declared columns of name
    // start at index 1, as in getUnit.
    String query = "SELECT rowid _id,* FROM name WHERE rowid = " + SHIP_ID;
    Cursor cursor = connexion.getDataBase().rawQuery(query, null);
    cursor.moveToFirst();
    liste.setShipName(cursor.getString(1));
    liste.setNo(cursor.getString(2));
    liste.setBuilders(cursor.getString(3));
    liste.setCommissionned(cursor.getString(4));
    liste.setDecommissionned(cursor.getString(5));
    cursor.close();
    return liste;
  }

  // SELECTION de tout le contenu de la table NAME
  // Sortie : le curseur
  public Cursor getAllName() {
    String query = "SELECT * FROM name";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // SELECT Navires (unités) de la table NAME
  // Entrée : l’id du navire
  public Cursor getAllUnit(long SHIP_ID) {
    String query =
        " SELECT rowid _id,* FROM name WHERE ship_id = "
            + String.format(Locale.getDefault(), "%d", SHIP_ID);
    return connexion.getDataBase().rawQuery(query, null);
  }

  // Récuperation d’une unité déterminée
  // Entrée : L’id du navire, le nom et le numéro de l’unité
  public ShipNameData getUnit(long SHIP_ID, String nom, String ref) {
    ShipNameData liste = new ShipNameData();
    String.format(Locale.getDefault(), "%d", SHIP_ID);
    String query =
        " SELECT rowid _id,* FROM name WHERE ship_id = "
            + String.format(Locale.getDefault(), "%d", SHIP_ID)
            + " AND name = ? AND no = ?";
    Cursor cur =
        connexion
            .getDataBase()
            .rawQuery(query, new String[] {String.valueOf(nom), String.valueOf(ref)});
    cur.moveToFirst();
    liste.setShipName(cur.getString(1));
    liste.setNo(cur.getString(2));
    liste.setBuilders(cur.getString(3));
    liste.setCommissionned(cur.getString(4));
    liste.setDecommissionned(cur.getString(5));
    cur.close();
    return (liste);
  }

  // LAUNCHER
  // Les Launchers (de tous les types : Gun, Missile, Torpedo)
  // Entrée : id du navire
  // Sortie : le curseur
  public Cursor getLauncher(long SHIP_ID) {
    String ID = String.format(Locale.getDefault(), "%d", SHIP_ID);
    // There is one branch per ammunition kind. Each renames its own name column to name_ammunition
    // so that all three keep the same column count and order, which UNION requires. The left outer
    // joins keep launchers with no fire control radar, with name_fire_control_radar null. A
    // launcher with no ammunition row appears in no branch.
    String query =
        "SELECT L.id as id, L.id as _id, firing_arc_1_id, firing_arc_2_id, number_tubes, number_mounts, name_launcher, number_rounds, "
            + "name_gun as name_ammunition, name_fire_control_radar, rof, annex FROM launcher L, has_ammunition, ammunition, has_naval_gun, naval_gun "
            + "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id "
            + "WHERE L.ship_id = "
            + ID
            + " AND L.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id AND ammunition.id = has_naval_gun.ammunition_id AND has_naval_gun.naval_gun_id = naval_gun.id "
            + "UNION "
            + "SELECT L.id as id, L.id as _id, firing_arc_1_id, firing_arc_2_id, number_tubes, number_mounts, name_launcher, number_rounds, "
            + "name_missile as name_ammunition, name_fire_control_radar, rof, annex FROM launcher L, has_ammunition, ammunition, has_surface_missile, surface_missile "
            + "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id "
            + "WHERE L.ship_id = "
            + ID
            + " AND L.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id AND ammunition.id = has_surface_missile.ammunition_id AND has_surface_missile.surface_missile_id = surface_missile.id "
            + "UNION "
            + "SELECT L.id as id, L.id as _id, firing_arc_1_id, firing_arc_2_id, number_tubes, number_mounts, name_launcher, number_rounds, "
            + "name_torpedo as name_ammunition, name_fire_control_radar, rof, annex FROM launcher L, has_ammunition, ammunition, has_torpedo, torpedo "
            + "LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id "
            + "WHERE L.ship_id = "
            + ID
            + " AND L.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id AND ammunition.id = has_torpedo.ammunition_id AND has_torpedo.torpedo_id = torpedo.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // Tubes du navire avec leur radar de conduite de tir
  // Entrée : id du navire
  // Sortie : le curseur
  public Cursor getTube(long SHIP_ID) {
    String ID = String.format(Locale.getDefault(), "%d", SHIP_ID);
    // Without the ammunition joins, every launcher of the ship is listed. It appears once per
    // linked fire control radar, or once with a null radar name if it has none.
    String query =
        "SELECT L.id as id, firing_arc_1_id, firing_arc_2_id, number_tubes, number_mounts, name_launcher, name_fire_control_radar,\trof "
            + "FROM launcher L LEFT OUTER JOIN has_fire_control_radar H ON L.id = H.launcher_id LEFT OUTER JOIN fire_control_radar R ON  H.fcr_id = R.id WHERE L.ship_id = "
            + ID;
    return connexion.getDataBase().rawQuery(query, null);
  }

  // AMMUNITION
  // Entrée : id du launcher
  // Sortie : le curseur
  public Cursor getAmmunition(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT ammunition.id, number_rounds, annex  FROM launcher, has_ammunition, ammunition WHERE launcher.id = "
            + ID
            + " AND launcher.id = has_ammunition.launcher_id AND has_ammunition.ammunition_id = ammunition.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // NAVAL GUN
  // Entrée : id du launcher
  // Sortie : le curseur des canons correspondant au launcher
  public Cursor getNavalGun(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    // All columns of the four tables are returned, so shared names such as id appear more than
    // once and getColumnIndex cannot tell them apart. DISTINCT only drops rows repeated by
    // duplicate link entries.
    String query =
        "SELECT DISTINCT * FROM has_ammunition, ammunition, has_naval_gun, naval_gun "
            + "WHERE has_ammunition.launcher_id = "
            + ID
            + " AND  has_ammunition.ammunition_id = ammunition.id AND  ammunition.id = has_naval_gun.ammunition_id AND has_naval_gun.naval_gun_id = naval_gun.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // SURFACE MISSILE
  // Entrée : id de l'ammunition
  // Sortie : le curseur des missiles correspondant à l'ammunition
  public Cursor getSurfaceMissile(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT * FROM has_surface_missile, surface_missile "
            + "WHERE has_surface_missile.ammunition_id = "
            + ID
            + " AND has_surface_missile.surface_missile_id = surface_missile.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // TORPEDO
  // Entrée : id de l'ammunition
  // Sortie : le curseur des torpilles correspondant à l'ammunition
  public Cursor getTorpedo(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT * FROM has_torpedo, torpedo "
            + "WHERE has_torpedo.ammunition_id = "
            + ID
            + " AND has_torpedo.torpedo_id = torpedo.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // Naval Sensors
  // Entrée : id du navire
  // Sortie : le curseur de tous les senseurs (radars et sonars) du navire
  public Cursor getSensor(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT DISTINCT sensor_ship.id as _id, name, detection_arc.id, beam, arc, annex "
            + "FROM sensor_ship, detection_arc, has_naval_radar, naval_radar "
            + "WHERE sensor_ship.ship_id = "
            + ID
            + " AND sensor_ship.detection_arc_id = detection_arc.id AND has_naval_radar.sensor_ship_id = sensor_ship.id AND has_naval_radar.naval_radar_id = naval_radar.id "
            + "UNION "
            + "SELECT DISTINCT sensor_ship.id, name, detection_arc.id, beam, arc, annex "
            + "FROM sensor_ship, detection_arc, has_sonar_system, sonar_system "
            + "WHERE sensor_ship.ship_id = "
            + ID
            + " AND sensor_ship.detection_arc_id = detection_arc.id AND has_sonar_system.sensor_ship_id = sensor_ship.id AND has_sonar_system.sonar_system_id = sonar_system.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // Détection_arc
  // Entrée : id de l'arc
  // Sortie : le curseur de l'arc
  public Cursor getDetectionArc(String id) {
    String query =
        "SELECT beam, arc FROM detection_arc "
            + "WHERE id = ?";
    // The id is bound as an argument, so any string is matched as a value.
    return connexion.getDataBase().rawQuery(query, new String[] {String.valueOf(id)});
  }

  // Firing_arc
  // Entrée : id de l'arc
  // Sortie : le curseur de l'arc
  public Cursor getFiringArc(String id) {
    String query =
        "SELECT id, beam, arc FROM firing_arc "
            + "WHERE id = ?";
    return connexion.getDataBase().rawQuery(query, new String[] {String.valueOf(id)});
  }

  // Naval_radar
  // Entrée : id du sensor
  // Sortie : le curseur des radars correspondant au sensor
  public Cursor getNavalRadar(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT DISTINCT name, function_1, range_1 "
            + "FROM has_naval_radar, naval_radar "
            + "WHERE has_naval_radar.sensor_ship_id = "
            + ID
            + " AND has_naval_radar.naval_radar_id = naval_radar.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // Sonar_system
  // Entrée : id du sensor
  // Sortie : le curseur des sonars correspondant au sensor
  public Cursor getSonarSystem(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT name, type, active_range, passive_range, freq_band "
            + "FROM has_sonar_system, sonar_system "
            + "WHERE has_sonar_system.sensor_ship_id = "
            + ID
            + " AND has_sonar_system.sonar_system_id = sonar_system.id";
    return connexion.getDataBase().rawQuery(query, null);
  }

  // Suppression d’un sensor et de ses radars et sonars associés
  // Entrée : l’id du sensor et le navire auquel il appartient
  public void removeSensor(long id, long SHIP_ID) {
    connexion
        .getDataBase()
        .delete(
            "sensor_ship",
            "id = "
                + String.format("%d", id)
                + " AND ship_id = "
                + String.format("%d", SHIP_ID),
            null);
    // These link deletes match on the sensor id alone and run even when the first delete matched
    // no row of this ship.
    connexion
        .getDataBase()
        .delete("has_naval_radar", "sensor_ship_id = " + String.format("%d", id), null);
    connexion
        .getDataBase()
        .delete("has_sonar_system", "sensor_ship_id = " + String.format("%d", id), null);
  }

  // Suppression d’un launcher et de ses liens canons et missiles
  // Entrée : l’id du launcher et le navire auquel il appartient
  public void removeLauncher(long id, long SHIP_ID) {
    connexion
        .getDataBase()
        .delete(
            "launcher",
            "id = "
                + String.format("%d", id)
                + " AND ship_id = "
                + String.format("%d", SHIP_ID),
            null);
    connexion
        .getDataBase()
        .delete("has_naval_gun", "launcher_id = " + String.format("%d", id), null);
    connexion
        .getDataBase()
        .delete("has_surface_missile", "launcher_id = " + String.format("%d", id), null);
  }

  // AIR GROUP
  // Entrée : id du navire
  // Sortie : le curseur des unités aériennes correspondant au navire
  public Cursor getAirGroup(long id) {
    String ID = String.format(Locale.getDefault(), "%d", id);
    String query =
        "SELECT * FROM has_air_group, aircraft  "
            + "WHERE id_ship = "
            + "'"
            + ID
            + "'"
            + " AND has_air_group.id_aircraft = aircraft.id";
    return connexion.getDataBase().rawQuery(query, null);
  }
}
