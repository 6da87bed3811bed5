/*
 * Lets a user browse and edit a reference database of ships, aircraft, weapons and sensors, with
 * one tab per group and each list drawn by a cursor adapter over rows returned by a DAO. Every DAO
 * is built on one connection that onCreate opens and that the exit button or onDestroy closes. Tab
 * changes and two radio groups choose which DAO is queried and which per-annex layout shows. A
 * click on a list row stores that row's id in the shared field _id, which Update, Remove and the
 * ship and aircraft sub-lists read afterwards. The editor dialogs keep spinner choices in activity
 * fields, put defaults into empty number boxes and check the required choices. They then write a
 * data object through the DAO, reload the list and set _id back to 0.
 */
package harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import harpoon.dao.Annex_A_Ship;
import harpoon.dao.Annex_B_Aircraft;
import harpoon.dao.Annex_C_Naval_Gun;
import harpoon.dao.Annex_D_Surface_Missile;
import harpoon.dao.Annex_E1_ASW_Standoff_Weapon;
import harpoon.dao.Annex_E2_Ahead_Thrown_Weapon;
import harpoon.dao.Annex_E3_Depth_Charge;
import harpoon.dao.Annex_F_Torpedo;
import harpoon.dao.Annex_G1_Unguided_Air_Ordnance;
import harpoon.dao.Annex_G2_Electronic_Air_Ordnance;
import harpoon.dao.Annex_G3_Aircraft_Cannon;
import harpoon.dao.Annex_G4_Guided_Air_Ordnance;
import harpoon.dao.Annex_G5_Anti_Runway_Ordnance;
import harpoon.dao.Annex_G6_Aerial_Torpedo;
import harpoon.dao.Annex_H_Air_to_Air_Missile;
import harpoon.dao.Annex_J1_Naval_Radar;
import harpoon.dao.Annex_J2_Land_Radar;
import harpoon.dao.Annex_J3_Air_Radar;
import harpoon.dao.Annex_K_Fire_Control_Radar;
import harpoon.dao.Annex_M1_Sonar_System;
import harpoon.dao.Annex_M2_Sonobuoy;
import harpoon.dao.ConnectionDatabase;
import harpoon.data.AerialTorpedoeData;
import harpoon.data.AheadThrownWeaponData;
import harpoon.data.AirToAirMissileData;
import harpoon.data.AirborneRadarData;
import harpoon.data.AirborneSonobuoyProcessorData;
import harpoon.data.AircraftCanonData;
import harpoon.data.AircraftData;
import harpoon.data.AntiRunwayOrdnanceData;
import harpoon.data.AswStandoffWeaponData;
import harpoon.data.DepthChargeData;
import harpoon.data.ElectronicAirOrdnanceData;
import harpoon.data.FireControlRadarData;
import harpoon.data.GuidedAirOrdnanceData;
import harpoon.data.LandRadarData;
import harpoon.data.NavalGunData;
import harpoon.data.NavalRadarData;
import harpoon.data.ShipData;
import harpoon.data.ShipNameData;
import harpoon.data.SonarSystemData;
import harpoon.data.SurfaceMissileData;
import harpoon.data.TorpedoData;
import harpoon.data.UnguidedAirOrdnanceData;
import harpoon.data.WeaponData;
import harpoon.gui.DBAerialTorpedoAdapter;
import harpoon.gui.DBAheadThrownWeaponAdapter;
import harpoon.gui.DBAirToAirMissileAdapter;
import harpoon.gui.DBAirborneRadarAdapter;
import harpoon.gui.DBAirborneSonobuoyProcessorAdapter;
import harpoon.gui.DBAircraftAdapter;
import harpoon.gui.DBAircraftCanonAdapter;
import harpoon.gui.DBAntiRunwayOrdnanceAdapter;
import harpoon.gui.DBAswStandoffWeaponAdapter;
import harpoon.gui.DBDepthChargeAdapter;
import harpoon.gui.DBElectronicAirOrdnanceAdapter;
import harpoon.gui.DBFireControlRadarAdapter;
import harpoon.gui.DBGuidedAirOrdnanceAdapter;
import harpoon.gui.DBLandRadarAdapter;
import harpoon.gui.DBLauncherAdapter;
import harpoon.gui.DBNavalGunAdapter;
import harpoon.gui.DBNavalRadarAdapter;
import harpoon.gui.DBSensorAdapter;
import harpoon.gui.DBShipAdapter;
import harpoon.gui.DBSonarSystemAdapter;
import harpoon.gui.DBSurfaceMissileAdapter;
import harpoon.gui.DBTorpedoAdapter;
import harpoon.gui.DBUnguidedAirOrdnanceAdapter;
import harpoon.gui.World;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import harpoon.R;
import java.util.Locale;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import harpoon.gui.SpinnerCountryAdapter;
import android.widget.SimpleCursorAdapter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.graphics.Paint;
import android.widget.CompoundButton;
import android.content.Intent;
import android.net.Uri;

/**
 * Owns the views, adapters, DAOs and editor state of the database screen. Every listener here runs
 * on the UI thread and reads or writes the same fields, so a value such as _id or country set by
 * one callback is exactly what the next callback sees. Dialogs, tab changes and list clicks all
 * communicate only through these fields.
 */
public class DatabaseActivity extends Activity
{
	//Private Instance Variables
	private World world;
	/**
	 * Opened once in onCreate and handed to every DAO. The exit button and onDestroy each close it
	 * only when it is not null and then set it to null. Whichever of them runs first closes it,
	 * and the other skips the call.
	 */
	private ConnectionDatabase connexion;
	/**
	 * Child positions of the checked buttons in radioGroup1 and radioGroup2, read by
	 * changeAnnexWeapon and changeAnnexSensor. Both start at 0, so until a radio button is
	 * checked, the first visit to Weapons loads naval guns and the first visit to Sensors loads
	 * naval radars. They keep their values across tab changes.
	 */
	private int indexAnnexWeapon=0,indexAnnexSensor=0;
	/**
	 * Application context set in onCreate. Toasts, list adapters, layout inflation and resource
	 * strings all use it. The alert dialog builders and the ArrayAdapter resources in the editors
	 * take the activity itself instead.
	 */
	private Context context;
	/**
	 * _id holds the row id from the last click in any main list, and 0 means nothing is chosen.
	 * Update runs only when _id is above 0, and the ship and aircraft sub-list queries use it as
	 * the owner id. _idUnit, _idSensor and _idLauncher hold the ids last clicked in the ship
	 * editor's sub-lists and feed that editor's minus buttons. They are never reset, so each keeps
	 * its last value across dialogs.
	 */
	private long _id, _idUnit , _idWeapon, _idSensor, _idLauncher;
	/**
	 * One layout per annex, all found in onCreate. Each weapon init method makes its own layout
	 * VISIBLE and sets the other twelve weapon layouts GONE. Each sensor init method does the same
	 * among the six sensor layouts, leaving the weapon layouts as they were.
	 */
	private LinearLayout linearLayoutSurfaceMissile, linearLayoutAirToAirMissile, linearLayoutUnguided, linearLayoutGuided, 
	linearLayoutElectronic , linearLayoutAircraftCanon, linearLayoutNavalGun, linearLayoutNavalRadar, linearLayoutAntiRunway,
	linearLayoutTorpedo, linearLayoutAirRadar, linearLayoutFireControl, linearLayoutSonobuoy,
	linearLayoutASWStandoffWeapon, linearLayoutSonarSystem, linearLayoutDepthCharge, linearLayoutAheadThrownWeapon, linearLayoutAerialTorpedo , linearLayoutLandBasedRadar;
	/**
	 * The ship, aircraft, weapon and sensor lists come from the activity layout and keep the same
	 * view for the life of the activity. The ship unit, sensor and launcher lists and the aircraft
	 * sensor list are looked up again in the editor dialog's view each time that dialog opens.
	 * They therefore always point at the newest dialog, and the refresh methods fill that one.
	 */
	private ListView listViewShip, listViewAircraft, listViewShipUnit, listViewShipSensor, listViewShipLauncher, listViewAircraftSensor, listViewWeapon, listViewSensor;
	/**
	 * Holds the newest adapter for each table. Each adapter wraps a cursor from a DAO.
	 * replaceAdapter closes the cursor of the adapter it replaces on the same list, so reloading a
	 * list never leaves the old cursor open.
	 */
	private DBShipAdapter adapterShip;
	private DBAircraftAdapter adapterAircraft;
	private DBAirToAirMissileAdapter adapterAirToAirMissile;
	private DBSurfaceMissileAdapter adapterSurfaceMissile;
	private DBUnguidedAirOrdnanceAdapter adapterUnguidedAirOrdnance;
	private DBGuidedAirOrdnanceAdapter adapterGuidedAirOrdnance;
	private DBElectronicAirOrdnanceAdapter adapterElectronicAirOrdnance;
	private DBAircraftCanonAdapter adapterAircraftCanon;
	private DBNavalGunAdapter adapterNavalGun;
	private DBNavalRadarAdapter adapterNavalRadar;
	private DBLandRadarAdapter adapterLandBasedRadar;
	private DBFireControlRadarAdapter adapterFireControlRadar;
	private DBAirborneRadarAdapter adapterAirborneRadar;
	/**
	 * The launcher adapter belongs to the ship editor. The sensor adapter on the next line serves
	 * both the ship editor's sensor list and the aircraft editor's sensor list, whichever was
	 * loaded last.
	 */
	private DBLauncherAdapter adapterLauncher;
	private DBSensorAdapter adapterSensor;
	private DBSonarSystemAdapter adapterSonarSystem;
	private DBAirborneSonobuoyProcessorAdapter adapterAirborneSonobuoyProcessor;
	private DBAntiRunwayOrdnanceAdapter adapterAntiRunwayOrdnance;
	private DBAerialTorpedoAdapter adapterAerialTorpedo;
	private DBAswStandoffWeaponAdapter adapterAswStandoffWeapon;
	private DBDepthChargeAdapter adapterDepthCharge;
	private DBAheadThrownWeaponAdapter adapterAheadThrownWeapon;
	private DBTorpedoAdapter adapterTorpedo;
	/**
	 * One data access object per annex table, each created in onCreate on connexion. The list
	 * loaders call getAll on them. The ship and aircraft DAOs also select, add, update and remove
	 * rows, and the ship DAO manages each ship's units, sensors and launchers.
	 */
	private Annex_A_Ship shipDAO;
	private Annex_B_Aircraft aircraftDAO;
	private Annex_C_Naval_Gun navalGunDAO;
	private Annex_D_Surface_Missile surfaceMissileDAO;
	private Annex_F_Torpedo torpedoDAO;
	private Annex_J1_Naval_Radar navalRadarDAO;
	private Annex_K_Fire_Control_Radar fireControlRadarDAO;
	private Annex_M1_Sonar_System sonarSystemDAO;
	private Annex_M2_Sonobuoy airborneSonobuoyProcessorDAO;
	private Annex_H_Air_to_Air_Missile airToAirMissileDAO;
	private Annex_G1_Unguided_Air_Ordnance unguidedAirOrdnanceDAO;
	private Annex_G4_Guided_Air_Ordnance guidedAirOrdnanceDAO;
	private Annex_G2_Electronic_Air_Ordnance electronicAirOrdnanceDAO;
	private Annex_G3_Aircraft_Cannon aircraftCanonDAO;
	private Annex_J3_Air_Radar  airborneRadarDAO;
	private Annex_G5_Anti_Runway_Ordnance antiRunwayOrdnanceDAO;
	private Annex_G6_Aerial_Torpedo aerialTorpedoDAO;
	private Annex_E1_ASW_Standoff_Weapon aswStandoffWeaponDAO;
	private Annex_E3_Depth_Charge depthChargeDAO;
	private Annex_E2_Ahead_Thrown_Weapon aheadThrownWeaponDAO;
	private Annex_J2_Land_Radar landBasedRadarDAO;
	/**
	 * Tag of the current tab: "Ships", "Aircrafts", "Weapons" or "Sensors". The button handlers
	 * compare it by value, so a tab's tag and the strings in those checks must stay identical,
	 * down to the trailing s of "Aircrafts".
	 */
	private String tabId;
	private TabHost tabHost;
	/**
	 * Add, Update and Remove act only when tabId is "Ships" or "Aircrafts". Exit closes the
	 * connection and finishes the activity.
	 */
	private Button addButton, removeButton, updateButton, exitButton;
	/**
	 * Shows the row count of the list loaded last, so it follows tab and annex changes. It also
	 * changes when an aircraft editor opens, because both aircraft editors reload the aircraft
	 * list.
	 */
	private TextView textViewNumber;
	/**
	 * radioGroup1 picks a weapon annex and radioGroup2 a sensor annex. The tab listener makes at
	 * most one of them visible at a time.
	 */
	private RadioGroup radioGroup1, radioGroup2;	
	//Database temporary values:
	private String type;
	private String role;
	private String category;
	private String sizeClass;
	private String engineType; 
	private String propulsion;
	private String country;
	private String bombsight;
	private String sizeAircraft;
	private String electronicCountermeasure;
	private String electronicSupport; 
	private String acousticIntercept;
	private String acousticCountermeasure;
	private String cbtSys;
	private String sizeRadar;
	private String sizeNoise; 
	/**
	 * Aircraft record used by both aircraft editors. A click on an aircraft row replaces it with
	 * aircraftDAO.select, so the update editor opens on the row clicked last.
	 */
	private AircraftData aircraftData;
	private AircraftCanonData aircraftCanonData;
	private ElectronicAirOrdnanceData electronicAirOrdnanceData;
	private GuidedAirOrdnanceData guidedAirOrdnanceData;
	private WeaponData weaponData;
	private SurfaceMissileData surfaceMissileData;
	private AirToAirMissileData airToAirMissileData;
	private NavalGunData navalGunData;
	private TorpedoData torpedoData;
	private NavalRadarData navalRadarData;
	private LandRadarData landRadarData;
	private FireControlRadarData fireControlRadarData;
	private AirborneRadarData airborneRadarData;
	/**
	 * Ship record. Each ship row click replaces it with shipDAO.select. Both ship editors fill it
	 * before it is inserted or saved under _id.
	 */
	private ShipData shipData;
	/**
	 * Built fresh for the current _id each time a unit editor opens, and filled by that editor's
	 * OK button.
	 */
	private ShipNameData shipNameData;
	private SonarSystemData sonarSystemDB;
	private AirborneSonobuoyProcessorData airborneSonobuoyProcessorData;
	private AntiRunwayOrdnanceData antiRunwayOrdnanceData;
	private DepthChargeData depthChargeData;
	private AerialTorpedoeData aerialTorpedoDB;
	private AswStandoffWeaponData aswStandoffWeaponData;
	private AheadThrownWeaponData aheadThrownWeaponData;
	private UnguidedAirOrdnanceData unguidedAirOrdnanceData;



    /**
     * Builds the screen in a fixed order: views, tabs, data objects, then the connection and the
     * DAOs that need it, then listeners. The DAOs must come after connexion.open, and every list
     * loader needs its DAO. The method ends with initShip because the tab listener is attached
     * after the Ships tab is already current and is not called for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity. Only the toasts, adapters and inflaters
        // use it; the dialogs get the activity.
        context = getApplicationContext();
        setContentView(R.layout.activity_database);

        // Found here but set up only after all views are found, right before the tabs are added.
        tabHost = findViewById(R.id.tab2);


        // Main lists of the four tabs. Each one gets a new adapter every time its tab or annex is
        // loaded.
        listViewShip = findViewById(R.id.listViewShipsDB);
        listViewAircraft = findViewById(R.id.listViewAircraftDB);

        listViewWeapon = findViewById(R.id.listViewWeaponDB);
        listViewSensor = findViewById(R.id.listViewSensorDB);

        // The listeners for these four buttons are attached further down, once the DAOs exist.
        exitButton = findViewById(R.id.exitButton);
        addButton = findViewById(R.id.addButton);
        updateButton = findViewById(R.id.updateButton);
        removeButton = findViewById(R.id.removeButton);
        // radioGroup1 lists the weapon annexes and radioGroup2 the sensor annexes. The tab
        // listener hides both on the Ships and Aircrafts tabs.
        radioGroup1 = findViewById(R.id.radiogroup1);
        radioGroup2 = findViewById(R.id.radiogroup2);

        // Per-annex layouts that the init methods switch between VISIBLE and GONE, so only the
        // chosen annex's layout shows.
        linearLayoutNavalGun = findViewById(R.id.linearLayoutNavalGun);
        linearLayoutSurfaceMissile = findViewById(R.id.linearLayoutSurfaceMissile);
        linearLayoutASWStandoffWeapon = findViewById(R.id.linearLayoutASWStandoffWeapon);
        linearLayoutAheadThrownWeapon = findViewById(R.id.linearLayoutAheadThrownWeapon);
        linearLayoutDepthCharge = findViewById(R.id.linearLayoutDepthCharge);
        linearLayoutTorpedo = findViewById(R.id.linearLayoutTorpedo);
        linearLayoutUnguided = findViewById(R.id.linearLayoutUnguided);
        linearLayoutElectronic = findViewById(R.id.linearLayoutElectronic);
        linearLayoutAircraftCanon = findViewById(R.id.linearLayoutAircraftCanon);
        linearLayoutGuided = findViewById(R.id.linearLayoutGuided);
        linearLayoutAntiRunway = findViewById(R.id.linearLayoutAntiRunway);
        linearLayoutAerialTorpedo = findViewById(R.id.linearLayoutAerialTorpedo);
        linearLayoutAirToAirMissile = findViewById(R.id.linearLayoutAirToAirMissile);
        linearLayoutNavalRadar = findViewById(R.id.linearLayoutNavalRadar);
        linearLayoutLandBasedRadar = findViewById(R.id.linearLayoutLandBasedRadar);
        linearLayoutAirRadar = findViewById(R.id.linearLayoutAirRadar);
        linearLayoutFireControl = findViewById(R.id.linearLayoutFireControl);
        linearLayoutSonarSystem = findViewById(R.id.linearLayoutSonarSystem);
        linearLayoutSonobuoy = findViewById(R.id.linearLayoutSonobuoy);
        textViewNumber = findViewById(R.id.textViewNumber);

        // setup() has to run before addTab when the TabHost is found with findViewById instead of
        // living in a TabActivity; otherwise addTab fails.
        tabHost.setup();
        // Each tab's tag doubles as its label. The tag is the string onTabChanged receives and
        // tabId stores, so it must match the equals checks in the button and tab handlers.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Ships");
        tabSpec.setContent(R.id.tab2_1);
        tabSpec.setIndicator("Ships", null);
        tabHost.addTab(tabSpec);

        // The tag "Aircrafts", with the trailing s, is the exact string the Add, Update, Remove
        // and tab handlers compare against.
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Aircrafts");
        tabSpec1.setContent(R.id.tab2_2);
        tabSpec1.setIndicator("Aircrafts", null);
        tabHost.addTab(tabSpec1);

        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Weapons");
        tabSpec2.setContent(R.id.tab2_3);
        tabSpec2.setIndicator("Weapons", null);
        tabHost.addTab(tabSpec2);

        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("Sensors");
        tabSpec3.setContent(R.id.tab2_4);
        tabSpec3.setIndicator("Sensors", null);
        tabHost.addTab(tabSpec3);

        // Matches the first tab added, which TabHost shows at start. Add and Remove therefore act
        // on ships before any tab change happens.
        tabId = "Ships";

        // Supplies country names, flag images and conversions between a country name and its
        // spinner position for every country spinner in the editors.
        world = new World();
        // Working data objects. The ship and aircraft ones are replaced on row clicks and filled
        // by the editors.
        shipData = new ShipData();
        aircraftData = new AircraftData();
        weaponData = new WeaponData();
        navalGunData = new NavalGunData();
        surfaceMissileData = new SurfaceMissileData();
        torpedoData = new TorpedoData();
        unguidedAirOrdnanceData = new UnguidedAirOrdnanceData();
        electronicAirOrdnanceData = new ElectronicAirOrdnanceData();
        aircraftCanonData = new AircraftCanonData();
        guidedAirOrdnanceData = new GuidedAirOrdnanceData();
        antiRunwayOrdnanceData = new AntiRunwayOrdnanceData();
        aerialTorpedoDB = new AerialTorpedoeData();
        airToAirMissileData = new AirToAirMissileData();
        navalRadarData = new NavalRadarData();
        fireControlRadarData = new FireControlRadarData();
        airborneRadarData = new AirborneRadarData();
        sonarSystemDB = new SonarSystemData();
        airborneSonobuoyProcessorData = new AirborneSonobuoyProcessorData();

        // The connection is opened before the DAOs are built, since each DAO keeps this same
        // connection. It is closed by the exit button or when the activity is destroyed.
        connexion = new ConnectionDatabase(this, context);
        connexion.open();

        // Each DAO keeps the one shared connection, so closing connexion ends database access for
        // all of them at once.
        shipDAO = new Annex_A_Ship(connexion);
        aircraftDAO = new Annex_B_Aircraft(connexion);
        navalGunDAO = new Annex_C_Naval_Gun(connexion);
        surfaceMissileDAO = new Annex_D_Surface_Missile(connexion);
        aswStandoffWeaponDAO = new Annex_E1_ASW_Standoff_Weapon(connexion);
        aheadThrownWeaponDAO = new Annex_E2_Ahead_Thrown_Weapon(connexion);
        depthChargeDAO = new Annex_E3_Depth_Charge(connexion);
        torpedoDAO = new Annex_F_Torpedo(connexion);
        unguidedAirOrdnanceDAO = new Annex_G1_Unguided_Air_Ordnance(connexion);
        electronicAirOrdnanceDAO = new Annex_G2_Electronic_Air_Ordnance(connexion);
        aircraftCanonDAO = new Annex_G3_Aircraft_Cannon(connexion);
        guidedAirOrdnanceDAO = new Annex_G4_Guided_Air_Ordnance(connexion);
        antiRunwayOrdnanceDAO = new Annex_G5_Anti_Runway_Ordnance(connexion);
        aerialTorpedoDAO = new Annex_G6_Aerial_Torpedo(connexion);
        airToAirMissileDAO = new Annex_H_Air_to_Air_Missile(connexion);
        navalRadarDAO = new Annex_J1_Naval_Radar(connexion);
        landBasedRadarDAO = new Annex_J2_Land_Radar(connexion);
        fireControlRadarDAO = new Annex_K_Fire_Control_Radar(connexion);
        airborneRadarDAO = new Annex_J3_Air_Radar(connexion);
        sonarSystemDAO = new Annex_M1_Sonar_System(connexion);
        airborneSonobuoyProcessorDAO = new Annex_M2_Sonobuoy(connexion);
        fireControlRadarDAO = new Annex_K_Fire_Control_Radar(connexion);

        // Closes the connection before finishing so no DAO query can run after it. Setting
        // connexion to null lets onDestroy skip a second close.
        exitButton.setOnClickListener(new View.OnClickListener() { // close DatabaseActivity
            @Override
            public void onClick(View v) {
                if (connexion != null) {
                    connexion.close();
                    connexion = null;
                }
                finish();
            }
        });


        // Only the Ships and Aircrafts tabs have editors here, so on Weapons or Sensors the click
        // does nothing. Both checks run, but tabId can equal only one tag.
        addButton.setOnClickListener(new View.OnClickListener() { // add data in dataBase
            @Override
            public void onClick(View v) {
                if (tabId.equals("Ships")) {
                    openDialogEditorDBShip();
                }
                if (tabId.equals("Aircrafts")) {
                    openDialogEditorDBAircraft();
                }
            }
        });

        // Needs a row clicked since the last tab change or save, since both set _id back to 0.
        // Example: clicking ship row 12 sets _id to 12 and shipData to select(12). Update then
        // opens the editor on that record, and OK saves it under id 12.
        updateButton.setOnClickListener(new View.OnClickListener() {  // update data in dataBase
            @Override
            public void onClick(View v) {
                if (tabId.equals("Ships") && _id > 0) {
                    openDialogEditorDBShip(shipData);
                }
                if (tabId.equals("Aircrafts") && _id > 0) {
                    openDialogEditorDBAircraft(aircraftData);
                }
            }
        });

        // Deletes the row whose id the last click stored, through remove on the ship DAO or
        // supprimer on the aircraft DAO. It then reloads the list and count. _id keeps its value
        // afterwards.
        removeButton.setOnClickListener(new View.OnClickListener() {  // delete data in dataBase
            @Override
            public void onClick(View v) {
                if (tabId.equals("Ships")) {
                    shipDAO.remove(_id);
                    rafraichirShip();
                }
                if (tabId.equals("Aircrafts")) {
                    aircraftDAO.supprimer(_id);
                    rafraichirAircraft();
                }
            }
        });


        // The id is read from the "_id" column of the cursor row at the clicked position, which
        // getItemAtPosition moves the adapter's cursor to. The full record is then fetched through
        // the DAO, so Update edits every stored field and not only the columns the list shows.
        listViewShip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                // Marks the row as selected so its selector can show it. The toast echoes the
                // chosen id.
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                shipData = shipDAO.select(_id);
            }

        });

        // Loads the row the same way as a short click, then opens the update editor at once.
        // Returning true consumes the long press, so it does not also count as a click.
        listViewShip.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapter, View value, int position, long id) {

                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                shipData = shipDAO.select(_id);
                openDialogEditorDBShip(shipData);
                return true;
            }
        });

        // Same as the ship click: stores the id and fetches the full aircraft record for a later
        // Update.
        listViewAircraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                aircraftData = aircraftDAO.select(_id);
            }

        });

        // Opens the aircraft update editor on the long-pressed row. Returning true keeps the press
        // from also acting as a click.
        listViewAircraft.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                aircraftData = aircraftDAO.select(_id);
                openDialogEditorDBAircraft(aircraftData);
                return true;
            }
        });

        // Weapons have no editor here, so a click only stores and shows the id, and no record is
        // fetched. Remove ignores this tab.
        listViewWeapon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
            }
        });
        // On this list a long press behaves like a click; returning true consumes the event.
        listViewWeapon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();

                return true;
            }
        });

        // Sensor rows only store and show their id, like weapon rows.
        listViewSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
            }
        });

        // Long press on a sensor row: same as a click, and the event is consumed.
        listViewSensor.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Runs when the user changes tabs. It stores the new tag, makes visible only the radio
        // group that belongs to the tab, and reloads that tab's list, which also refreshes the
        // count text.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId1) {
                tabId = tabId1;
                // The lists are reloaded below, so no row stays chosen for Update or Remove.
                _id = 0;
                // Ships and Aircrafts hide both radio groups and reload the whole table, with a
                // toast naming the annex.
                if (tabId.equals("Ships")) {
                    Toast.makeText(context, "Annex A Ship", Toast.LENGTH_SHORT).show();
                    radioGroup1.setVisibility(View.GONE);
                    radioGroup2.setVisibility(View.GONE);
                    initShip();
                }
                if (tabId.equals("Aircrafts")) {
                    Toast.makeText(context, "Annex B Aircraft", Toast.LENGTH_SHORT).show();
                    radioGroup1.setVisibility(View.GONE);
                    radioGroup2.setVisibility(View.GONE);
                    initAircraft();
                }
                // Weapons and Sensors reload the annex last chosen in their radio group. That
                // choice is kept in indexAnnexWeapon or indexAnnexSensor across tab changes.
                if (tabId.equals("Weapons")) {
                    radioGroup1.setVisibility(View.VISIBLE);
                    radioGroup2.setVisibility(View.GONE);
                    changeAnnexWeapon();
                }
                if (tabId.equals("Sensors")) {
                    radioGroup1.setVisibility(View.GONE);
                    radioGroup2.setVisibility(View.VISIBLE);
                    changeAnnexSensor();
                }
            }
        });

        // indexOfChild gives the button's place among radioGroup1's children, not its view id. The
        // switch in changeAnnexWeapon therefore follows the order of children in the layout, and
        // inserting any child before a button shifts every later index.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If the group is cleared, checkedId is -1, findViewById returns null and
                // indexOfChild returns -1. No case in the switch matches, so the list stays as it
                // was.
                View radioCheckedButton = radioGroup1.findViewById(checkedId);
                indexAnnexWeapon = radioGroup1.indexOfChild(radioCheckedButton);
                changeAnnexWeapon();
            }
        });

        // Same mapping for the sensor annexes, feeding changeAnnexSensor.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioCheckedButton = radioGroup2.findViewById(checkedId);
                indexAnnexSensor = radioGroup2.indexOfChild(radioCheckedButton);
                changeAnnexSensor();
            }
        });


        // Fills the Ships tab, which is current at start without any tab change event.
        initShip();

    }

    /**
     * Runs however the activity ends, including the back key, which does not pass through the exit
     * button. The close is skipped when the exit button has already closed the connection.
     */
    @Override
    protected void onDestroy() {
        if (connexion != null) {
            connexion.close();
            connexion = null;
        }
        super.onDestroy();
    }

    /**
     * Binds OK on a shown editor to okListener, so the editor closes only when okListener
     * dismisses it after a save, and a failed check leaves the entry open.
     */
    private void keepOpenUntilSaved(final AlertDialog dialog, final DialogInterface.OnClickListener okListener) {
        // getButton returns null until the dialog is shown, so callers run this after show(). A
        // click listener set directly on the button replaces AlertDialog's own handler, which
        // would have dismissed the dialog after calling the builder's listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes BUTTON_POSITIVE as the which value, so the listener gets the same
                // arguments it would get from the builder.
                okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Sets the new adapter on the list and closes the cursor of the adapter it replaces.
     */
    private void replaceAdapter(ListView listView, ListAdapter adapter) {
        // The old adapter is read before the swap, so its cursor is closed only after the list has
        // stopped using it. On a list's first load there is no adapter; instanceof is false for
        // null and nothing is closed.
        ListAdapter old = listView.getAdapter();
        listView.setAdapter(adapter);
        // Only CursorAdapter subclasses own a cursor here, and a null cursor is skipped.
        if (old instanceof CursorAdapter && ((CursorAdapter) old).getCursor() != null) {
            ((CursorAdapter) old).getCursor().close();
        }
    }



    /**
     * Maps the weapon radio index to an annex. Each branch shows a toast naming the annex and
     * calls the matching init method, which swaps the visible layout and reloads listViewWeapon.
     * Example: index 6 loads the torpedo rows from torpedoDAO. _id is not reset here, so it keeps
     * the id clicked in the previous annex.
     */
    public void changeAnnexWeapon() {
        switch (indexAnnexWeapon) {
            case 0:
                Toast.makeText(context, "Annex C1 C2 Naval Gun", Toast.LENGTH_SHORT).show();
                initNavalGuns();
                break;
            case 1:
                break;
            case 2:
                Toast.makeText(context, "Annex D Surface Missile", Toast.LENGTH_SHORT).show();
                initSurfaceMissile();
                break;
            case 3:
                Toast.makeText(context, "Annex E1 ASW Standoff Weapons", Toast.LENGTH_SHORT).show();
                initASWStandoffWeapon();
                break;
            case 4:
                Toast.makeText(context, "Annex E2 Ahead-Thrown Weapons", Toast.LENGTH_SHORT).show();
                initAheadThrownWeapon();
                break;
            case 5:
                Toast.makeText(context, "Annex E3 Depth Charges", Toast.LENGTH_SHORT).show();
                initDepthCharge();
                break;
            case 6:
                Toast.makeText(context, "Annex F Torpedo", Toast.LENGTH_SHORT).show();
                initTorpedo();
                break;
            case 7:
                Toast.makeText(context, "Annex G1 Unguided Air Ordnance", Toast.LENGTH_SHORT).show();
                initUnguidedAirOrdnance();
                break;
            case 8:
                Toast.makeText(context, "Annex G2 Electronic Air Ordnance", Toast.LENGTH_SHORT).show();
                initElectronicAirOrdnance();
                break;
            case 9:
                Toast.makeText(context, "Annex G3 Aircraft Cannon", Toast.LENGTH_SHORT).show();
                initAircraftCanon();
                break;
            case 10:
                Toast.makeText(context, "Annex G4 Guided Air Ordnance ", Toast.LENGTH_SHORT).show();
                initGuidedAirOrdnance();
                break;
            case 11:
                Toast.makeText(context, "Annex G5 Anti Runway Ordnance", Toast.LENGTH_SHORT).show();
                initAntiRunwayAirOrdnance();
                break;
            case 12:
                Toast.makeText(context, "Annex G6 Aerial Torpedoe", Toast.LENGTH_SHORT).show();
                initAerialTorpedo();
                break;
            case 13:
                Toast.makeText(context, "Annex H Air-to-Air Missile", Toast.LENGTH_SHORT).show();
                initAirToAirMissile();
                break;
        }
    }

    /**
     * Maps sensor radio indexes 0 to 5 to naval, land-based, fire control and airborne radars,
     * sonar systems and sonobuoy processors. Each init method reloads listViewSensor; an index
     * outside 0 to 5 changes nothing.
     */
    public void changeAnnexSensor() {
        switch (indexAnnexSensor) {
            case 0:
                Toast.makeText(context, "Annex J1 Naval Radars", Toast.LENGTH_SHORT).show();
                initNavalRadar();
                break;
            case 1:
                Toast.makeText(context, "Annex J2 Land-Based Radars", Toast.LENGTH_SHORT).show();
                initLandBasedRadar();
                break;
            case 2:
                Toast.makeText(context, "Annex K Fire Control Radars", Toast.LENGTH_SHORT).show();
                initFireControlRadar();
                break;
            case 3:
                Toast.makeText(context, "Annex L Air Radars", Toast.LENGTH_SHORT).show();
                initAirborneRadar();
                break;
            case 4:
                Toast.makeText(context, "Annex M1 Sonar Systems", Toast.LENGTH_SHORT).show();
                initSonarSystem();
                break;
            case 5:
                Toast.makeText(context, "Annex M2 Airborne Sonobuoy Processors", Toast.LENGTH_SHORT).show();
                initSonobuoy();
                break;
        }
    }

    /**
     * Loads all ship rows into a new adapter and shows their count. getCount is the cursor's row
     * count, so an empty table shows 0.
     */
    public void initShip() {
        Cursor c = shipDAO.getAll();
        adapterShip = new DBShipAdapter(context, c, 0);
        replaceAdapter(listViewShip, adapterShip);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterShip.getCount()));
    }

    /**
     * Same as initShip for aircraft. Both aircraft editors also call it, so opening either one
     * reloads the aircraft list and closes the cursor it replaces.
     */
    public void initAircraft() {
        Cursor c = aircraftDAO.getAll();
        adapterAircraft = new DBAircraftAdapter(context, c, 0);
        replaceAdapter(listViewAircraft, adapterAircraft);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraft.getCount()));
    }

    /**
     * Shows only the naval gun layout among the thirteen weapon layouts, then loads every naval
     * gun row into listViewWeapon and shows the count. The other weapon init methods follow this
     * same pattern, each with its own layout and DAO.
     */
    public void initNavalGuns() {
        /** Affichage des vues */
        linearLayoutNavalGun.setVisibility(View.VISIBLE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        /** Affichage des données */
        Cursor c = navalGunDAO.getAll();
        adapterNavalGun = new DBNavalGunAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterNavalGun);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterNavalGun.getCount()));
    }

    /**
     * Surface missile variant: its layout is the visible one, and rows come from
     * surfaceMissileDAO.
     */
    public void initSurfaceMissile() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.VISIBLE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = surfaceMissileDAO.getAll();
        adapterSurfaceMissile = new DBSurfaceMissileAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterSurfaceMissile);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterSurfaceMissile.getCount()));
    }

    /**
     * ASW standoff weapon variant. Rows come from aswStandoffWeaponDAO, and the previous weapon
     * adapter's cursor is closed by replaceAdapter.
     */
    public void initASWStandoffWeapon() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.VISIBLE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = aswStandoffWeaponDAO.getAll();
        adapterAswStandoffWeapon = new DBAswStandoffWeaponAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterAswStandoffWeapon);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAswStandoffWeapon.getCount()));
    }

    /**
     * Ahead-thrown weapon variant with rows from aheadThrownWeaponDAO. The count text switches to
     * this annex's row count.
     */
    public void initAheadThrownWeapon() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.VISIBLE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = aheadThrownWeaponDAO.getAll();
        adapterAheadThrownWeapon = new DBAheadThrownWeaponAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterAheadThrownWeapon);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAheadThrownWeapon.getCount()));
    }

    /**
     * Depth charge variant with rows from depthChargeDAO.
     */
    public void initDepthCharge() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.VISIBLE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = depthChargeDAO.getAll();
        adapterDepthCharge = new DBDepthChargeAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterDepthCharge);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterDepthCharge.getCount()));
    }

    /**
     * Torpedo variant with rows from torpedoDAO, reached from radio index 6.
     */
    public void initTorpedo() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.VISIBLE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = torpedoDAO.getAll();
        adapterTorpedo = new DBTorpedoAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterTorpedo);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterTorpedo.getCount()));
    }

    /**
     * Unguided air ordnance variant with rows from unguidedAirOrdnanceDAO, radio index 7.
     */
    public void initUnguidedAirOrdnance() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.VISIBLE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = unguidedAirOrdnanceDAO.getAll();
        adapterUnguidedAirOrdnance = new DBUnguidedAirOrdnanceAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterUnguidedAirOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterUnguidedAirOrdnance.getCount()));
    }

    /**
     * Electronic air ordnance variant with rows from electronicAirOrdnanceDAO, radio index 8.
     */
    public void initElectronicAirOrdnance() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.VISIBLE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = electronicAirOrdnanceDAO.getAll();
        adapterElectronicAirOrdnance = new DBElectronicAirOrdnanceAdapter(context, c, 0);
        replaceAdapter(listViewWeapon, adapterElectronicAirOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterElectronicAirOrdnance.getCount()));
    }



    /**
     * Aircraft cannon variant. The cursor is kept in a local before the adapter takes it, and rows
     * come from aircraftCanonDAO.
     */
    public void initAircraftCanon() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.VISIBLE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = aircraftCanonDAO.getAll();
        adapterAircraftCanon = new DBAircraftCanonAdapter(context, cursor, 0);
        replaceAdapter(listViewWeapon, adapterAircraftCanon);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraftCanon.getCount()));
    }

    /**
     * Guided air ordnance variant with rows from guidedAirOrdnanceDAO, radio index 10.
     */
    public void initGuidedAirOrdnance() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.VISIBLE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = guidedAirOrdnanceDAO.getAll();
        adapterGuidedAirOrdnance = new DBGuidedAirOrdnanceAdapter(context, cursor, 0);
        replaceAdapter(listViewWeapon, adapterGuidedAirOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterGuidedAirOrdnance.getCount()));
    }

    /**
     * Anti-runway ordnance variant with rows from antiRunwayOrdnanceDAO, radio index 11.
     */
    public void initAntiRunwayAirOrdnance() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.VISIBLE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = antiRunwayOrdnanceDAO.getAll();
        adapterAntiRunwayOrdnance = new DBAntiRunwayOrdnanceAdapter(context, cursor, 0);
        replaceAdapter(listViewWeapon, adapterAntiRunwayOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAntiRunwayOrdnance.getCount()));
    }

    /**
     * Aerial torpedo variant with rows from aerialTorpedoDAO, radio index 12.
     */
    public void initAerialTorpedo() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.VISIBLE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = aerialTorpedoDAO.getAll();
        adapterAerialTorpedo = new DBAerialTorpedoAdapter(context, cursor, 0);
        replaceAdapter(listViewWeapon, adapterAerialTorpedo);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAerialTorpedo.getCount()));
    }

    /**
     * Air-to-air missile variant with rows from airToAirMissileDAO, radio index 13, the last
     * weapon case.
     */
    public void initAirToAirMissile() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.VISIBLE);

        cursor = airToAirMissileDAO.getAll();
        adapterAirToAirMissile = new DBAirToAirMissileAdapter(context, cursor, 0);
        replaceAdapter(listViewWeapon, adapterAirToAirMissile);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirToAirMissile.getCount()));
    }

    // Annex J
    public void initNavalRadar() {
        // Sensor counterpart of initNavalGuns. The six sensor layouts are switched so only the
        // naval radar one shows, then listViewSensor gets every naval radar row. The weapon
        // layouts are not touched.
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.VISIBLE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = navalRadarDAO.getAll();
        adapterNavalRadar = new DBNavalRadarAdapter(context, cursor, 0);
        replaceAdapter(listViewSensor, adapterNavalRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterNavalRadar.getCount()));
    }

    /**
     * Land-based radar variant with rows from landBasedRadarDAO, sensor index 1.
     */
    public void initLandBasedRadar() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.VISIBLE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = landBasedRadarDAO.getAll();
        adapterLandBasedRadar = new DBLandRadarAdapter(context, cursor, 0);
        replaceAdapter(listViewSensor, adapterLandBasedRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterLandBasedRadar.getCount()));
    }

    /**
     * Fire control radar variant with rows from fireControlRadarDAO, sensor index 2.
     */
    public void initFireControlRadar() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.VISIBLE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = fireControlRadarDAO.getAll();
        adapterFireControlRadar = new DBFireControlRadarAdapter(context, cursor, 0);
        replaceAdapter(listViewSensor, adapterFireControlRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterFireControlRadar.getCount()));
    }

    /**
     * Airborne radar variant with rows from airborneRadarDAO, sensor index 3.
     */
    public void initAirborneRadar() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.VISIBLE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = airborneRadarDAO.getAll();
        adapterAirborneRadar = new DBAirborneRadarAdapter(context, cursor, 0);
        replaceAdapter(listViewSensor, adapterAirborneRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirborneRadar.getCount()));
    }

    /**
     * Sonar system variant with rows from sonarSystemDAO, sensor index 4.
     */
    public void initSonarSystem() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.VISIBLE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = sonarSystemDAO.getAll();
        adapterSonarSystem = new DBSonarSystemAdapter(context, cursor, 0);
        replaceAdapter(listViewSensor, adapterSonarSystem);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterSonarSystem.getCount()));
    }

    /**
     * Sonobuoy processor variant with rows from airborneSonobuoyProcessorDAO, sensor index 5, the
     * last sensor case.
     */
    public void initSonobuoy() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.VISIBLE);

        cursor = airborneSonobuoyProcessorDAO.getAll();
        adapterAirborneSonobuoyProcessor = new DBAirborneSonobuoyProcessorAdapter(context, cursor, 0);
        replaceAdapter(listViewSensor, adapterAirborneSonobuoyProcessor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirborneSonobuoyProcessor.getCount()));
    }

    /**
     * Reloads the ship list after an insert, update or removal. It matches initShip except for the
     * notifyDataSetChanged call on the new adapter, which has only just been given its cursor.
     */
    public void rafraichirShip() {
        Cursor cursor = shipDAO.getAll();
        adapterShip = new DBShipAdapter(context, cursor, 0);
        replaceAdapter(listViewShip, adapterShip);
        adapterShip.notifyDataSetChanged();
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterShip.getCount()));
    }

    /**
     * For any type other than the six submarine codes, the submarine-only fields are overwritten
     * before the insert, whatever the editor held. Example: type "DDG" with a max depth of 300
     * typed in is saved with max depth 0, sub speed 0 and "-" for battery, fire control and
     * acoustic intercept.
     */
    private void addDBShip() {
        if (!type.equals("SSBN") && !type.equals("SSB") && !type.equals("SSGN") && !type.equals("SSG")
                && !type.equals("SSN") && !type.equals("SS")) {
            shipData.setMaxDepth(0);
            shipData.setMaxSubSpeed(0);
            shipData.setBatteryRating("-");
            shipData.setFireControlSystem("-");
            shipData.setAcousticInterceptReceiver("-");
        }
        shipDAO.add(shipData);
        rafraichirShip();
        // getCount is the number of rows, one past the last index, so this scrolls toward the
        // bottom of the list.
        listViewShip.smoothScrollToPosition(listViewShip.getCount());
    }


    //endregion

    //endregion

    public void openDialogEditorDBShip(){
        //region Creation de la dialog
        AlertDialog.Builder builder;
        // Editor for a new ship. Spinner choices land in activity fields and typed values are read
        // by the OK handler. When every check passes, the field shipData is filled and inserted as
        // a new row by addDBShip.
        AlertDialog alertDialog;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, since the alert dialog hosts the view.
        final View dialogView = layoutInflater.inflate(R.layout.dialog_editor_data_ship, null);

        builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);
        // Back presses and outside taps cannot close the dialog. It closes only through Cancel or
        // through an OK whose checks all pass.
        builder.setCancelable(false);

        builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship));
        //endregion

        //region definition des textes et autres variables simples
        Spinner spinnerCountry = dialogView.findViewById(R.id.spinnerCountry);
        // Both ghost fields get InputType.TYPE_NULL below, so no soft keyboard opens to type into
        // them.
        final EditText editTextGhost = dialogView.findViewById(R.id.editTextGhost);
        final EditText editTextGhost2 = dialogView.findViewById(R.id.editTextGhost2);
        final EditText editTextClass = dialogView.findViewById(R.id.editTextClass);
        Spinner spinnerType = dialogView.findViewById(R.id.spinnerType);
        final EditText editTextDisplacement = dialogView.findViewById(R.id.editTextDisplacement);
        Spinner spinnerPropulsion = dialogView.findViewById(R.id.spinnerPropulsion);
        CheckBox checkBoxCPP = dialogView.findViewById(R.id.checkBoxCPP);
        final EditText editTextCrew = dialogView.findViewById(R.id.editTextCrew);
        final EditText editTextInclass = dialogView.findViewById(R.id.editTextInclass);
        Spinner spinnerSizeClass = dialogView.findViewById(R.id.spinnerSizeClass);
        Spinner spinnerSignatureRadar = dialogView.findViewById(R.id.spinnerSignatureRadar);
        Spinner spinnerSignatureAcoustic = dialogView.findViewById(R.id.spinnerSignatureAcoustic);
        final EditText editTextArmor = dialogView.findViewById(R.id.editTextArmor);
        final EditText editTextInService = dialogView.findViewById(R.id.editTextInService);
        final EditText editTextMaxSpeed = dialogView.findViewById(R.id.editTextMaxSpeed);
        final TextView textViewMaxSubSpeed = dialogView.findViewById(R.id.textViewMaxSubSpeed);
        final EditText editTextMaxSubSpeed = dialogView.findViewById(R.id.editTextMaxSubSpeed);
        final TextView textViewMaxDepth = dialogView.findViewById(R.id.textViewMaxDepth);
        final EditText editTextMaxDepth = dialogView.findViewById(R.id.editTextMaxDepth);
        final TextView textViewBatteryRating = dialogView.findViewById(R.id.textViewBatteryRating);
        final EditText editTextBatteryRating = dialogView.findViewById(R.id.editTextBatteryRating);
        final EditText editTextDraft = dialogView.findViewById(R.id.editTextDraft);
        final TextView textViewFireControl = dialogView.findViewById(R.id.textViewFireControl);
        final EditText editTextFireControl = dialogView.findViewById(R.id.editTextFireControl);
        Spinner spinnerCbtSys = dialogView.findViewById(R.id.spinnerCbtSys);
        final EditText editTextDamagePts = dialogView.findViewById(R.id.editTextDamagePts);
        Spinner spinnerElectronicSupport = dialogView.findViewById(R.id.spinnerElectronicSupport);
        Spinner spinnerElectronicCountermeasure = dialogView.findViewById(R.id.spinnerElectronicCountermeasure);
        Spinner spinnerAcousticCountermeasure = dialogView.findViewById(R.id.spinnerAcousticCountermeasure);
        final TextView textViewAcousticIntercept = dialogView.findViewById(R.id.textViewAcousticIntercept);
        // Final so the type spinner listener can enable and disable it.
        final Spinner spinnerAcousticIntercept = dialogView.findViewById(R.id.spinnerAcousticIntercept);
        final EditText editTextRemarks = dialogView.findViewById(R.id.editTextRemarks);
        Button buttonUnitPlus = dialogView.findViewById(R.id.buttonUnitPlus);
        Button buttonUnitMoins = dialogView.findViewById(R.id.buttonUnitMoins);
        Button buttonWeaponPlus = dialogView.findViewById(R.id.buttonWeaponPlus);
        Button buttonWeaponMoins = dialogView.findViewById(R.id.buttonWeaponMoins);
        Button buttonSensorPlus = dialogView.findViewById(R.id.buttonSensorPlus);
        Button buttonSensorMoins = dialogView.findViewById(R.id.buttonSensorMoins);
        final TextView textViewDamageNone = dialogView.findViewById(R.id.textViewDamageNone);
        final TextView textViewDamage25 = dialogView.findViewById(R.id.textViewDamage25);
        final TextView textViewDamage50 = dialogView.findViewById(R.id.textViewDamage50);
        final TextView textViewDamage75 = dialogView.findViewById(R.id.textViewDamage75);
        final TextView textViewDamage90 = dialogView.findViewById(R.id.textViewDamage90);
        final TextView textViewDamage100 = dialogView.findViewById(R.id.textViewDamage100);
        final TextView textViewDamageSurfNone = dialogView.findViewById(R.id.textViewDamageSurfNone);
        final TextView textViewDamageSurf25 = dialogView.findViewById(R.id.textViewDamageSurf25);
        final TextView textViewDamageSurf50 = dialogView.findViewById(R.id.textViewDamageSurf50);
        final TextView textViewDamageSurf75 = dialogView.findViewById(R.id.textViewDamageSurf75);
        final TextView textViewDamageSurf90 = dialogView.findViewById(R.id.textViewDamageSurf90);
        final TextView textViewDamageSurf100 = dialogView.findViewById(R.id.textViewDamageSurf100);
        final TextView textViewDamageSubTitle = dialogView.findViewById(R.id.textDamageSubTitle);
        final TextView textViewDamageSubNone = dialogView.findViewById(R.id.textViewDamageSubNone);
        final TextView textViewDamageSub25 = dialogView.findViewById(R.id.textViewDamageSub25);
        final TextView textViewDamageSub50 = dialogView.findViewById(R.id.textViewDamageSub50);
        final TextView textViewDamageSub75 = dialogView.findViewById(R.id.textViewDamageSub75);
        final TextView textViewDamageSub90 = dialogView.findViewById(R.id.textViewDamageSub90);
        final TextView textViewDamageSub100 = dialogView.findViewById(R.id.textViewDamageSub100);

        // Found in this dialog. Its click listener further down only shows _id.
        listViewShipUnit = dialogView.findViewById(R.id.listViewShipUnit);
        //endregion

        //region désactiver ecriture des editeur textes ghost
        editTextGhost.setInputType(InputType.TYPE_NULL);
        editTextGhost2.setInputType(InputType.TYPE_NULL);
        //endregion

        //region DESACTIVER
        textViewMaxSubSpeed.setEnabled(false);
        editTextMaxSubSpeed.setEnabled(false);
        textViewBatteryRating.setEnabled(false);
        editTextBatteryRating.setEnabled(false);
        textViewMaxDepth.setEnabled(false);
        editTextMaxDepth.setEnabled(false);
        textViewFireControl.setEnabled(false);
        editTextFireControl.setEnabled(false);
        textViewAcousticIntercept.setEnabled(false);
        spinnerAcousticIntercept.setEnabled(false);
        textViewDamageSubTitle.setEnabled(false);
        textViewDamageSubNone.setEnabled(false);
        textViewDamageSub25.setEnabled(false);
        textViewDamageSub50.setEnabled(false);
        textViewDamageSub75.setEnabled(false);
        textViewDamageSub90.setEnabled(false);
        textViewDamageSub100.setEnabled(false);
        buttonUnitPlus.setEnabled(false);
        buttonUnitMoins.setEnabled(false);
        buttonWeaponPlus.setEnabled(false);
        buttonWeaponMoins.setEnabled(false);
        buttonSensorPlus.setEnabled(false);
        buttonSensorMoins.setEnabled(false);
        //endregion

        //region creation des adaptater de spinners
        spinnerCountry.setAdapter(new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags()));

        // R.array.type_ship feeds the display, while the listener maps positions through its own
        // 37-entry array, so both must list the same codes in the same order.
        spinnerType.setAdapter(ArrayAdapter.createFromResource(this, R.array.type_ship, R.layout.spinner_item_type));

        spinnerSizeClass.setAdapter(ArrayAdapter.createFromResource(this, R.array.sizeClass, R.layout.spinner_item_size));
        spinnerPropulsion.setAdapter(ArrayAdapter.createFromResource(this, R.array.propulsion, R.layout.spinner_item_propulsion));
        spinnerSignatureRadar.setAdapter(ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar));
        spinnerSignatureAcoustic.setAdapter(ArrayAdapter.createFromResource(this, R.array.noise, R.layout.spinner_item_signature_acoustic));

        spinnerCbtSys.setAdapter(ArrayAdapter.createFromResource(this, R.array.cbt_sys, R.layout.spinner_item_size));

        spinnerElectronicSupport.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support));
        spinnerElectronicCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure));
        spinnerAcousticCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_acoustic_countermeasure));
        spinnerAcousticIntercept.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_acoustic_intercept));
        //endregion

        //region Action boutons
        country = "";
        type = "";
        sizeClass = "";
        propulsion = "";

        // Kept in a variable so the builder can register it and keepOpenUntilSaved can call it
        // again after show().
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty numeric fields are filled with "0" so the parseInt/stringToDouble calls
                // below do not throw on empty text. The default is written back into the view, so the
                // user sees it if the dialog stays open.
                if(editTextDisplacement.getText().toString().isEmpty()){
                    editTextDisplacement.setText("0");
                }
                if(editTextCrew.getText().toString().isEmpty()){
                    editTextCrew.setText("0");
                }
                if(editTextArmor.getText().toString().isEmpty()){
                    editTextArmor.setText("0");
                }
                if(editTextMaxSpeed.getText().toString().isEmpty()){
                    editTextMaxSpeed.setText("0");
                }
                if(editTextMaxSubSpeed.getText().toString().isEmpty()){
                    editTextMaxSubSpeed.setText("0");
                }
                if(editTextMaxDepth.getText().toString().isEmpty()){
                    editTextMaxDepth.setText("0");
                }
                if(editTextBatteryRating.getText().toString().isEmpty()){
                    editTextBatteryRating.setText("-");
                }
                if(editTextDraft.getText().toString().isEmpty()){
                    editTextDraft.setText("0");
                }
                if(editTextDamagePts.getText().toString().isEmpty()){
                    editTextDamagePts.setText("0");
                }
                if(editTextFireControl.getText().toString().isEmpty()){
                    editTextFireControl.setText("-");
                }

                // Checks run in this order, and only the first failure shows a toast; nothing is
                // written to shipData in that case. The "-" compared here is the position 0
                // placeholder of the size class and propulsion arrays. OK is re-bound after show(),
                // so the dialog closes only once the record is saved.
                if(country.equals("?")){
                    Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();

                }else if(editTextClass.getText().toString().isEmpty()){
                        Toast.makeText(context, "Complete the class please !", Toast.LENGTH_SHORT).show();

                }else if(type.equals("?")){
                    Toast.makeText(context, "Choose the type please !", Toast.LENGTH_SHORT).show();

                }else if(sizeClass.equals("-")){
                    Toast.makeText(context, "Choose the size class please !", Toast.LENGTH_SHORT).show();

                }else if(propulsion.equals("-")){
                    Toast.makeText(context, "Choose the propulsion please !", Toast.LENGTH_SHORT).show();
                }else{

                    // Every check passed, so the values are copied into shipData. Integer.parseInt
                    // throws NumberFormatException on text that is not a whole number, such as
                    // "12.5", and nothing here catches it.
                    shipData.setCountry(country);
                    shipData.setClassName(editTextClass.getText().toString());
                    shipData.setShipType(type);
                    shipData.setDisplacement(Integer.parseInt(editTextDisplacement.getText().toString()));
                    shipData.setPropulsion(propulsion);
                    shipData.setCpp(checkBoxCPP.isChecked());
                    shipData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    shipData.setInClass(editTextInclass.getText().toString());
                    shipData.setSizeClass(sizeClass);
                    // sizeRadar, sizeNoise and cbtSys come from their spinners with no check, so
                    // their position 0 values "-" or "" are saved as they are.
                    shipData.setSignatureRadar(sizeRadar);
                    shipData.setSignatureAcoustic(sizeNoise);
                    shipData.setArmor(Integer.parseInt(editTextArmor.getText().toString()));
                    shipData.setCbtSys(cbtSys);
                    shipData.setInService(editTextInService.getText().toString());
                    shipData.setMaxSpeed(Integer.parseInt(editTextMaxSpeed.getText().toString()));
                    shipData.setMaxSubSpeed(Integer.parseInt(editTextMaxSubSpeed.getText().toString()));
                    shipData.setMaxDepth(Integer.parseInt(editTextMaxDepth.getText().toString()));
                    shipData.setBatteryRating(editTextBatteryRating.getText().toString());
                    // Draft is the only decimal field. stringToDouble accepts it with the locale's
                    // separator or with a dot.
                    shipData.setDraft(stringToDouble(editTextDraft.getText().toString()));
                    shipData.setFireControlSystem(editTextFireControl.getText().toString());
                    shipData.setMaxDamagePts(Integer.parseInt(editTextDamagePts.getText().toString()));
                    // The ESM and countermeasure strings come straight from their spinners; "None"
                    // at position 0 is a normal value.
                    shipData.setElectronicSupport(electronicSupport);
                    shipData.setElectronicCounterm(electronicCountermeasure);
                    shipData.setAcousticCounterm(acousticCountermeasure);
                    shipData.setAcousticInterceptReceiver(acousticIntercept);
                    shipData.setRemarks(editTextRemarks.getText().toString());

                    // The insert and the list reload run first; only then is the dialog dismissed.
                    addDBShip();
                    dialogInterface.dismiss();
                    // shipData now holds the added ship, so no row stays chosen for Update.
                    _id = 0;

                }
            }
        };
        // On its own, the builder's listener would be followed by a dismiss after every click.
        // keepOpenUntilSaved replaces the button's handler once the dialog is shown.
        builder.setPositiveButton(context.getResources().getString(R.string.ok), okListener);

        // Cancel writes nothing, but the fields set by the spinners keep their values until a
        // spinner in the next editor reports again.
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        //endregion

        //region spinner country
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the country name for the position in world; OK refuses the name "?".
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner type
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilt on every selection, and its index must line up with R.array.type_ship.
                // Example: position 4 gives "SSBN" and position 16 gives "DDG".
                String[] typeArray = new String[]{"?", "CVN", "CV", "CVH", "SSBN", "SSB", "SSGN", "SSG", "SSN", "SS", "BB", "BCGN", "CGN", "CG", "CA", "CL", "DDG", "DD", "FFG", "FF", "FFL", "PC", "PG", "PT", "LCM", "LHA", "LHD", "LPA", "LSD", "LST", "MCS", "MH", "MSC", "AE", "AH", "AO", "AOR"};
                type = typeArray[position];

                // The six submarine codes enable max submerged speed, battery, depth, fire
                // control, acoustic intercept and the submerged damage table, and any other code
                // disables them again. Disabled fields keep their text and OK still reads it.
                // addDBShip then resets the submarine values for surface types.
                if(type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type == "SSG" || type.equals("SSN") || type.equals("SS")){
                    //region UNDERWATER
                    textViewMaxSubSpeed.setEnabled(true);
                    editTextMaxSubSpeed.setEnabled(true);
                    textViewBatteryRating.setEnabled(true);
                    editTextBatteryRating.setEnabled(true);
                    textViewMaxDepth.setEnabled(true);
                    editTextMaxDepth.setEnabled(true);
                    textViewFireControl.setEnabled(true);
                    editTextFireControl.setEnabled(true);
                    textViewAcousticIntercept.setEnabled(true);
                    spinnerAcousticIntercept.setEnabled(true);
                    textViewDamageSubTitle.setEnabled(true);
                    textViewDamageSubNone.setEnabled(true);
                    textViewDamageSub25.setEnabled(true);
                    textViewDamageSub50.setEnabled(true);
                    textViewDamageSub75.setEnabled(true);
                    textViewDamageSub90.setEnabled(true);
                    textViewDamageSub100.setEnabled(true);
                    //endregion

                }else{
                    //region SURFACE
                    textViewMaxSubSpeed.setEnabled(false);
                    editTextMaxSubSpeed.setEnabled(false);
                    textViewBatteryRating.setEnabled(false);
                    editTextBatteryRating.setEnabled(false);
                    textViewMaxDepth.setEnabled(false);
                    editTextMaxDepth.setEnabled(false);
                    textViewFireControl.setEnabled(false);
                    editTextFireControl.setEnabled(false);
                    textViewAcousticIntercept.setEnabled(false);
                    spinnerAcousticIntercept.setEnabled(false);
                    textViewDamageSubTitle.setEnabled(false);
                    textViewDamageSubNone.setEnabled(false);
                    textViewDamageSub25.setEnabled(false);
                    textViewDamageSub50.setEnabled(false);
                    textViewDamageSub75.setEnabled(false);
                    textViewDamageSub90.setEnabled(false);
                    textViewDamageSub100.setEnabled(false);
                    //endregion
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner size class
        spinnerSizeClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Eight entries matching R.array.sizeClass and getSizeClass; OK refuses "-" at
                // position 0. Example: position 3 gives "C/Small".
                String[] sizeClassArray = new String[]{"-", "A/Large", "B/Medium", "C/Small", "D/Small", "E/VSmall", "F/VSmall", "G/VSmall"};
                sizeClass = sizeClassArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner propulsion
        spinnerPropulsion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Seventeen propulsion codes in the order used by getPropulsion. OK refuses "-" at
                // position 0, and position 14 gives "NUCLEAR".
                String[] sizeClassArray = new String[]{"-", "COCAD", "COCOG", "CODAD", "CODLAG", "CODLOG", "CODOG", "COGAG", "COGOG", "COLGAG", "CONAS", "DIESEL", "DIESEL-ELECTRIC", "GAS TURBINE", "NUCLEAR", "STEAM", "STEAM TURBINE"};
                propulsion = sizeClassArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner combat system
        spinnerCbtSys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the empty string. It is saved as is, and getCbtSystem maps it back
                // to 0 when the record is reopened.
                String[] cbtSysArray = new String[]{"", "None", "Gen 1 Manual", "Gen 2 Manual", "Gen 3 Semi-Automatic", "Gen 4 Semi-Automatic", "Gen 5 Automatic", "Gen 6 Automatic"};
                cbtSys = cbtSysArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner signature radar
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Six signature sizes in the order used by getSizeRadar; position 5 gives
                // "Stealthy". No check is made on OK.
                String[] sizeRadarArray = new String[]{"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};
                sizeRadar = sizeRadarArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner signature acoustic Noise
        spinnerSignatureAcoustic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Six noise levels in the order used by getSizeNoise; position 3 gives "Quiet".
                String[] sizeNoiseArray = new String[]{"-", "Loud", "Noisy", "Quiet", "VQuiet", "EQuiet"};
                sizeNoise = sizeNoiseArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner electronic support
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Five ESM generations matching R.array.generation_esm and getGenerationEsm;
                // position 0 "None" is a valid choice.
                String[] electronicSupportArray = new String[]{"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};
                electronicSupport = electronicSupportArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner electronic countermeasure
        spinnerElectronicCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Twenty-one entries in the order of R.array.generation_counterm and
                // getGeneration; position 7 gives "2nd Gen J". The acoustic countermeasure and
                // acoustic intercept spinners use the same resource and the same list.
                String[] electronicCountermeasureArray = new String[]{"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                electronicCountermeasure = electronicCountermeasureArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner acoustic countermeasure
        spinnerAcousticCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same list as the electronic countermeasure spinner, stored in
                // acousticCountermeasure.
                String[] acousticCountermeasureArray = new String[]{"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                acousticCountermeasure = acousticCountermeasureArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner acoustic intercept receiver
        spinnerAcousticIntercept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same list again. The spinner is enabled only for submarine types, yet OK reads
                // its value for every type, and addDBShip then stores "-" for surface types.
                String[] acousticInterceptArray = new String[]{"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                acousticIntercept = acousticInterceptArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region listener editText
        editTextMaxSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of Enter recomputes the speed table. Returning true consumes
                // Enter, and every other key returns false, so normal typing still reaches the
                // field. Example: 30 gives 30, 23, 15, 8, 0 and "Sunk", since Math.round rounds
                // 22.5 and 7.5 up.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_ENTER){

                        // An empty field skips the table, but Enter is still consumed.
                        if(!editTextMaxSpeed.getText().toString().isEmpty()){
                            int maxSpeed = Integer.parseInt(editTextMaxSpeed.getText().toString());

                            textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
                            textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSpeed)*0.75))));
                            textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSpeed)*0.5))));
                            textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSpeed)*0.25))));
                            textViewDamageSurf90.setText("0");
                            textViewDamageSurf100.setText("Sunk");
                        }

                        return true;
                    }
                }
                return false;
            }
        });

        editTextMaxSubSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_ENTER){

                        // Same table for submerged speed. Example: 18 gives 18, 14, 9, 5, 0 and
                        // "Sunk", with 13.5 and 4.5 rounded up.
                        if(!editTextMaxSubSpeed.getText().toString().isEmpty()){
                            int maxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());

                            textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
                            textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSubSpeed)*0.75))));
                            textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSubSpeed)*0.5))));
                            textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSubSpeed)*0.25))));
                            textViewDamageSub90.setText("0");
                            textViewDamageSub100.setText("Sunk");
                        }

                        return true;
                    }
                }
                return false;
            }
        });

        editTextDamagePts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_ENTER){

                        // Unlike the speed tables, the damage thresholds rise with the fraction.
                        // Example: 50 points give 0, 13, 25, 38, 45 and 50, since 12.5 and 37.5
                        // round up.
                        if(!editTextDamagePts.getText().toString().isEmpty()){
                            int damagePts = Integer.parseInt(editTextDamagePts.getText().toString());

                            textViewDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
                            textViewDamage25.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.25))));
                            textViewDamage50.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.5))));
                            textViewDamage75.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.75))));
                            textViewDamage90.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.9))));
                            textViewDamage100.setText(String.format(Locale.getDefault(), "%d", damagePts));
                        }

                        return true;
                    }
                }
                return false;
            }
        });
        //endregion

        //region boutons
        buttonUnitPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button was disabled above and nothing here enables it, so in this dialog the
                // listener does not fire.
                openDialogEditorShipUnits();
            }
        });

        buttonUnitMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Shows _id, not the id of the clicked unit.
        listViewShipUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Toast.makeText(context, String.format("%d", _id), Toast.LENGTH_SHORT).show();
            }
        });
        //endregion

        alertDialog = builder.create();
        // Shown first, because keepOpenUntilSaved needs the positive button that show() creates.
        alertDialog.show();
        keepOpenUntilSaved(alertDialog, okListener);
    }



    /**
     * Update editor. The parameter ShipData hides the class name, so every ShipData call below is
     * on this record. Both callers pass the field shipData, so the values written here are the
     * ones updateDBShip saves under _id.
     */
    public void openDialogEditorDBShip(final ShipData ShipData) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship));

        final Spinner spinnerCountry = (Spinner) layout.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = (EditText) layout.findViewById(R.id.editTextGhost);
        final EditText editTextGhost2 = (EditText) layout.findViewById(R.id.editTextGhost2);
        final EditText editTextClass = (EditText) layout.findViewById(R.id.editTextClass);
        final Spinner spinnerType = (Spinner) layout.findViewById(R.id.spinnerType);
        final EditText editTextDisplacement = (EditText) layout.findViewById(R.id.editTextDisplacement);
        final Spinner spinnerPropulsion = (Spinner) layout.findViewById(R.id.spinnerPropulsion);
        final CheckBox checkBoxCPP = (CheckBox) layout.findViewById(R.id.checkBoxCPP);
        final EditText editTextCrew = (EditText) layout.findViewById(R.id.editTextCrew);
        final EditText editTextInclass = (EditText) layout.findViewById(R.id.editTextInclass);
        final Spinner spinnerSizeClass = (Spinner) layout.findViewById(R.id.spinnerSizeClass);
        final Spinner spinnerCbtSys = (Spinner) layout.findViewById(R.id.spinnerCbtSys);
        final Spinner spinnerSignatureRadar = (Spinner) layout.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerSignatureAcoustic = (Spinner) layout.findViewById(R.id.spinnerSignatureAcoustic);
        final EditText editTextArmor = (EditText) layout.findViewById(R.id.editTextArmor);
        final EditText editTextInService = (EditText) layout.findViewById(R.id.editTextInService);
        final EditText editTextMaxSpeed = (EditText) layout.findViewById(R.id.editTextMaxSpeed);
        final TextView textViewMaxSubSpeed = (TextView) layout.findViewById(R.id.textViewMaxSubSpeed);
        final EditText editTextMaxSubSpeed = (EditText) layout.findViewById(R.id.editTextMaxSubSpeed);
        final TextView textViewMaxDepth = (TextView) layout.findViewById(R.id.textViewMaxDepth);
        final EditText editTextMaxDepth = (EditText) layout.findViewById(R.id.editTextMaxDepth);
        final TextView textViewBatteryRating = (TextView) layout.findViewById(R.id.textViewBatteryRating);
        final EditText editTextBatteryRating = (EditText) layout.findViewById(R.id.editTextBatteryRating);
        final EditText editTextDraft = (EditText) layout.findViewById(R.id.editTextDraft);
        final TextView textViewFireControl = (TextView) layout.findViewById(R.id.textViewFireControl);
        final EditText editTextFireControl = (EditText) layout.findViewById(R.id.editTextFireControl);
        final EditText editTextDamagePts = (EditText) layout.findViewById(R.id.editTextDamagePts);
        final Spinner spinnerElectronicSupport = (Spinner) layout.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerElectronicCountermeasure = (Spinner) layout.findViewById(R.id.spinnerElectronicCountermeasure);
        final Spinner spinnerAcousticCountermeasure = (Spinner) layout.findViewById(R.id.spinnerAcousticCountermeasure);
        final TextView textViewAcousticIntercept = (TextView) layout.findViewById(R.id.textViewAcousticIntercept);
        final Spinner spinnerAcousticIntercept = (Spinner) layout.findViewById(R.id.spinnerAcousticIntercept);
        final EditText editTextRemarks = (EditText) layout.findViewById(R.id.editTextRemarks);
        //List
        Button buttonUnitPlus = (Button) layout.findViewById(R.id.buttonUnitPlus);
        Button buttonUnitMoins = (Button) layout.findViewById(R.id.buttonUnitMoins);
        Button buttonSensorPlus = (Button) layout.findViewById(R.id.buttonSensorPlus);
        Button buttonSensorMoins = (Button) layout.findViewById(R.id.buttonSensorMoins);
        Button buttonWeaponPlus = (Button) layout.findViewById(R.id.buttonWeaponPlus);
        Button buttonWeaponMoins = (Button) layout.findViewById(R.id.buttonWeaponMoins);

        // The three sub-lists of this ship, loaded for the current _id at the end of this method.
        listViewShipUnit = (ListView) layout.findViewById(R.id.listViewShipUnit);
        listViewShipLauncher = (ListView) layout.findViewById(R.id.listViewShipLauncher);
        listViewShipSensor = (ListView) layout.findViewById(R.id.listViewShipSensor);
        //Damages
        final TextView textViewDamageNone = (TextView) layout.findViewById(R.id.textViewDamageNone);
        final TextView textViewDamage25 = (TextView) layout.findViewById(R.id.textViewDamage25);
        final TextView textViewDamage50 = (TextView) layout.findViewById(R.id.textViewDamage50);
        final TextView textViewDamage75 = (TextView) layout.findViewById(R.id.textViewDamage75);
        final TextView textViewDamage90 = (TextView) layout.findViewById(R.id.textViewDamage90);
        final TextView textViewDamage100 = (TextView) layout.findViewById(R.id.textViewDamage100);

        final TextView textViewDamageSurfNone = (TextView) layout.findViewById(R.id.textViewDamageSurfNone);
        final TextView textViewDamageSurf25 = (TextView) layout.findViewById(R.id.textViewDamageSurf25);
        final TextView textViewDamageSurf50 = (TextView) layout.findViewById(R.id.textViewDamageSurf50);
        final TextView textViewDamageSurf75 = (TextView) layout.findViewById(R.id.textViewDamageSurf75) ;
        final TextView textViewDamageSurf90 = (TextView) layout.findViewById(R.id.textViewDamageSurf90);
        final TextView textViewDamageSurf100 = (TextView) layout.findViewById(R.id.textViewDamageSurf100);

        final TextView textViewDamageSubTitle = (TextView) layout.findViewById(R.id.textDamageSubTitle);
        final TextView textViewDamageSubNone = (TextView) layout.findViewById(R.id.textViewDamageSubNone);
        final TextView textViewDamageSub25 = (TextView) layout.findViewById(R.id.textViewDamageSub25);
        final TextView textViewDamageSub50 = (TextView) layout.findViewById(R.id.textViewDamageSub50);
        final TextView textViewDamageSub75 = (TextView) layout.findViewById(R.id.textViewDamageSub75);
        final TextView textViewDamageSub90 = (TextView) layout.findViewById(R.id.textViewDamageSub90);
        final TextView textViewDamageSub100 = (TextView) layout.findViewById(R.id.textViewDamageSub100);

        // Same setup as the new-ship editor: the ghost fields take no input, and the underwater
        // group starts disabled until the type is known.
        editTextGhost.setInputType(InputType.TYPE_NULL);
        editTextGhost2.setInputType(InputType.TYPE_NULL);

        textViewMaxSubSpeed.setEnabled(false);
        editTextMaxSubSpeed.setEnabled(false);
        textViewBatteryRating.setEnabled(false);
        editTextBatteryRating.setEnabled(false);
        textViewMaxDepth.setEnabled(false);
        editTextMaxDepth.setEnabled(false);
        textViewFireControl.setEnabled(false);
        editTextFireControl.setEnabled(false);
        textViewAcousticIntercept.setEnabled(false);
        spinnerAcousticIntercept.setEnabled(false);
        textViewDamageSubTitle.setEnabled(false);
        textViewDamageSubNone.setEnabled(false);
        textViewDamageSub25.setEnabled(false);
        textViewDamageSub50.setEnabled(false);
        textViewDamageSub75.setEnabled(false);
        textViewDamageSub90.setEnabled(false);
        textViewDamageSub100.setEnabled(false);

        ArrayAdapter typeAdapter = ArrayAdapter.createFromResource(this,
                R.array.type_ship, R.layout.spinner_item_type);

        ArrayAdapter sizeClassAdapter = ArrayAdapter.createFromResource(this,
                R.array.sizeClass, R.layout.spinner_item_size);

        ArrayAdapter propulsionAdapter = ArrayAdapter.createFromResource(this,
                R.array.propulsion, R.layout.spinner_item_propulsion);

        ArrayAdapter radarAdapter = ArrayAdapter.createFromResource(this,
                R.array.radar, R.layout.spinner_item_signature_radar);

        ArrayAdapter noiseAdapter = ArrayAdapter.createFromResource(this,
                R.array.noise, R.layout.spinner_item_signature_acoustic);

        ArrayAdapter cbt_sysAdapter = ArrayAdapter.createFromResource(this,
                R.array.cbt_sys, R.layout.spinner_item_size);

        ArrayAdapter generationEsmAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_esm, R.layout.spinner_item_electronic_support);

        ArrayAdapter generationCountermAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure);

        ArrayAdapter generationCountermAcousticAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_counterm, R.layout.spinner_item_acoustic_countermeasure);

        ArrayAdapter generationCountermInterceptAcousticAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_counterm, R.layout.spinner_item_acoustic_intercept);


        // The adapters must be set before the setSelection calls below, or those positions would
        // have no items to select.
        SpinnerCountryAdapter countryAdapter = new SpinnerCountryAdapter(context,
                world.getCountryNames(), world.getFlags());
        spinnerCountry.setAdapter(countryAdapter);
        spinnerType.setAdapter(typeAdapter);
        spinnerSizeClass.setAdapter(sizeClassAdapter);
        spinnerPropulsion.setAdapter(propulsionAdapter);
        spinnerSignatureRadar.setAdapter(radarAdapter);
        spinnerSignatureAcoustic.setAdapter(noiseAdapter);
        spinnerCbtSys.setAdapter(cbt_sysAdapter);
        spinnerElectronicSupport.setAdapter(generationEsmAdapter);
        spinnerElectronicCountermeasure.setAdapter(generationCountermAdapter);
        spinnerAcousticCountermeasure.setAdapter(generationCountermAcousticAdapter);
        spinnerAcousticIntercept.setAdapter(generationCountermInterceptAcousticAdapter);

        // Stored strings become spinner positions through the get helpers, which return 0 for any
        // unknown string. Example: a stored type "SSN" selects position 8.
        spinnerCountry.setSelection(world.getCountry(ShipData.getCountry()));
        editTextClass.setText(ShipData.getClassName());
        spinnerType.setSelection(getType(ShipData.getShipType()));
        String dis = String.format(Locale.getDefault(), "%d",ShipData.getDisplacement());
        editTextDisplacement.setText(dis);
        spinnerPropulsion.setSelection(getPropulsion(ShipData.getPropulsion()));
        checkBoxCPP.setChecked(ShipData.isCpp());
        editTextCrew.setText(String.format(Locale.getDefault(), "%d",ShipData.getCrew()));
        editTextInclass.setText(ShipData.getInClass());
        spinnerSizeClass.setSelection(getSizeClass(ShipData.getSizeClass()));
        spinnerSignatureRadar.setSelection(getSizeRadar(ShipData.getSignatureRadar()));
        spinnerSignatureAcoustic.setSelection(getSizeNoise(ShipData.getSignatureAcoustic()));
        spinnerCbtSys.setSelection(getCbtSystem(ShipData.getCbtSys()));
        editTextArmor.setText(String.format(Locale.getDefault(), "%d",ShipData.getArmor()));
        editTextInService.setText(ShipData.getInService());
        editTextMaxSpeed.setText(String.format(Locale.getDefault(), "%d",ShipData.getMaxSpeed()));
        Locale locale = Locale.getDefault();
        editTextMaxSubSpeed.setText(String.format(locale, "%d",ShipData.getMaxSubSpeed()));
        editTextMaxDepth.setText(String.format(Locale.getDefault(), "%d",ShipData.getMaxDepth()));
        editTextBatteryRating.setText(ShipData.getBatteryRating());
        // "%.2f" uses the default locale, so a draft of 5.8 may show as "5,80". stringToDouble
        // reads either form back on OK.
        editTextDraft.setText(String.format(Locale.getDefault(), "%.2f",ShipData.getDraft()));
        editTextFireControl.setText(ShipData.getFireControlSystem());
        editTextDamagePts.setText(String.format(Locale.getDefault(), "%d",ShipData.getMaxDamagePts()));
        spinnerCbtSys.setSelection(getCbtSystem(ShipData.getCbtSys()));
        spinnerElectronicSupport.setSelection(getGenerationEsm(ShipData.getElectronicSupport()));
        spinnerElectronicCountermeasure.setSelection(getGeneration(ShipData.getElectronicCounterm()));
        spinnerAcousticCountermeasure.setSelection(getGeneration(ShipData.getAcousticCounterm()));
        spinnerAcousticIntercept.setSelection(getGeneration(ShipData.getAcousticInterceptReceiver()));
        editTextRemarks.setText(ShipData.getRemarks());
        // The three damage tables are filled from the stored values with the same formulas as the
        // Enter handlers, so they are correct before any key is pressed. Example: 40 damage points
        // show 0, 10, 20, 30, 36 and 40.
        int MaxDamage = ShipData.getMaxDamagePts();

        textViewDamageNone.setText(String.format(Locale.getDefault(), "%d",0));
        textViewDamage25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.25)));
        textViewDamage50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.5)));
        textViewDamage75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.75)));
        textViewDamage90.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.9)));
        textViewDamage100.setText(String.format(Locale.getDefault(), "%d",MaxDamage));
        int MaxSpeed = ShipData.getMaxSpeed();
        textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d",MaxSpeed));
        textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.75)));
        textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.5)));
        textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.25)));
        textViewDamageSurf90.setText( "0");
        textViewDamageSurf100.setText("Sunk");

        // Set here so the submarine check can run before the type spinner reports its selection.
        type = ShipData.getShipType();
        // For submarines, the submerged table is enabled and computed from the text just written
        // into editTextMaxSubSpeed. The input fields themselves are enabled later, by the type
        // spinner listener.
        if(type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type.equals("SSG") || type.equals("SSN") || type.equals("SS") ) {
            textViewDamageSubTitle.setEnabled(true);
            textViewDamageSubNone.setEnabled(true);
            textViewDamageSub25.setEnabled(true);
            textViewDamageSub50.setEnabled(true);
            textViewDamageSub75.setEnabled(true);
            textViewDamageSub90.setEnabled(true);
            textViewDamageSub100.setEnabled(true);
            int MaxSubSpeed =  Integer.parseInt(editTextMaxSubSpeed.getText().toString());
            textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d",MaxSubSpeed));
            textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.75)));
            textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.5)));
            textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.25)));
            textViewDamageSub90.setText( "0");
            textViewDamageSub100.setText("Sunk");
        }

        // Button labels come from resources, as in the other editors.
        String ok = context.getResources().getString(R.string.ok);
        // Same defaults and checks as the new-ship OK, in the same order. On success the record is
        // saved under _id through updateDBShip instead of being inserted.
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (editTextDisplacement.getText().toString().isEmpty()) editTextDisplacement.setText("0");
                if (editTextCrew.getText().toString().isEmpty()) editTextCrew.setText("0");
                if (editTextArmor.getText().toString().isEmpty()) editTextArmor.setText("0");
                if (editTextMaxSpeed.getText().toString().isEmpty()) editTextMaxSpeed.setText("0");
                if (editTextMaxSubSpeed.getText().toString().isEmpty()) editTextMaxSubSpeed.setText("0");
                if (editTextMaxDepth.getText().toString().isEmpty()) editTextMaxDepth.setText("0");
                if (editTextBatteryRating.getText().toString().isEmpty()) editTextBatteryRating.setText("-");
                if (editTextDraft.getText().toString().isEmpty()) editTextDraft.setText("0");
                if (editTextDamagePts.getText().toString().isEmpty()) editTextDamagePts.setText("0");
                if (editTextFireControl.getText().toString().isEmpty()) editTextFireControl.setText("-");
                // Only the first failed check shows a toast. Nothing is written in that case, and
                // the dialog stays open because OK was re-bound.
                if (country.equals("?")){Toast.makeText(context,"Choose the Country please !", Toast.LENGTH_SHORT).show();}
                else if (editTextClass.getText().toString().isEmpty()){Toast.makeText(context,"Complete the class please !", Toast.LENGTH_SHORT).show();}
                else if (type.equals("?")){Toast.makeText(context,"Choose the type please !", Toast.LENGTH_SHORT).show();}
                else if (sizeClass.equals("-")){Toast.makeText(context,"Choose the size class please !", Toast.LENGTH_SHORT).show();}
                else if (propulsion.equals("-")){Toast.makeText(context,"Choose the propulsion please !", Toast.LENGTH_SHORT).show();}
                else {
                    // Writes into the parameter, which both callers pass as the field shipData
                    // itself.
                    ShipData.setCountry(country);
                    ShipData.setClassName(editTextClass.getText().toString());
                    ShipData.setShipType(type);
                    ShipData.setDisplacement(Integer.parseInt(editTextDisplacement.getText().toString()));
                    ShipData.setPropulsion(propulsion);
                    ShipData.setCpp(checkBoxCPP.isChecked());
                    ShipData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    ShipData.setInClass(editTextInclass.getText().toString());
                    ShipData.setSizeClass(sizeClass);
                    ShipData.setSignatureRadar(sizeRadar);
                    ShipData.setSignatureAcoustic(sizeNoise);
                    ShipData.setArmor(Integer.parseInt(editTextArmor.getText().toString()));
                    ShipData.setCbtSys(cbtSys);
                    ShipData.setInService(editTextInService.getText().toString());
                    ShipData.setMaxSpeed(Integer.parseInt(editTextMaxSpeed.getText().toString()));
                    ShipData.setMaxSubSpeed(Integer.parseInt(editTextMaxSubSpeed.getText().toString()));
                    ShipData.setMaxDepth(Integer.parseInt(editTextMaxDepth.getText().toString()));
                    ShipData.setBatteryRating(editTextBatteryRating.getText().toString());
                    ShipData.setDraft(stringToDouble(editTextDraft.getText().toString()));
                    ShipData.setFireControlSystem(editTextFireControl.getText().toString());
                    ShipData.setMaxDamagePts(Integer.parseInt(editTextDamagePts.getText().toString()));
                    ShipData.setElectronicSupport(electronicSupport);
                    ShipData.setElectronicCounterm(electronicCountermeasure);
                    ShipData.setAcousticCounterm(acousticCountermeasure);
                    ShipData.setAcousticInterceptReceiver(acousticIntercept);
                    ShipData.setRemarks(editTextRemarks.getText().toString());
                    // Saves and reloads before the dialog closes and _id is cleared.
                    updateDBShip();
                    dialog.dismiss();
                    // _id goes back to 0 only once the record is saved and the dialog closes. The
                    // sensor and launcher removal calls pass _id as their second argument.
                    _id = 0;
                }
            }
        };
        // Registered on the builder, then re-bound by keepOpenUntilSaved once shown.
        builder.setPositiveButton(ok, okListener);
        String cancel = context.getResources().getString(R.string.cancel);
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // The spinner listeners are attached after setSelection. Each one fires once its spinner
        // is laid out with the record's position, copying the stored value back into its field.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                country = world.getcountryName(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Same 37 codes as the new-ship editor. Choosing a code also switches the underwater
        // fields on or off.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"?","CVN","CV","CVH","SSBN","SSB","SSGN","SSG","SSN","SS","BB","BCGN","CGN","CG","CA","CL","DDG","DD","FFG", "FF","FFL","PC","PG","PT","LCM","LHA","LHD","LPA","LSD","LST","MCS","MH","MSC","AE","AH","AO","AOR"};
                type = items[position];
                if (type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type.equals("SSG") || type.equals("SSN") || type.equals("SS")) {
                    textViewMaxSubSpeed.setEnabled(true);
                    editTextMaxSubSpeed.setEnabled(true);
                    textViewBatteryRating.setEnabled(true);
                    editTextBatteryRating.setEnabled(true);
                    textViewMaxDepth.setEnabled(true);
                    editTextMaxDepth.setEnabled(true);
                    textViewFireControl.setEnabled(true);
                    editTextFireControl.setEnabled(true);
                    textViewAcousticIntercept.setEnabled(true);
                    spinnerAcousticIntercept.setEnabled(true);
                    textViewDamageSubTitle.setEnabled(true);
                    textViewDamageSubNone.setEnabled(true);
                    textViewDamageSub25.setEnabled(true);
                    textViewDamageSub50.setEnabled(true);
                    textViewDamageSub75.setEnabled(true);
                    textViewDamageSub90.setEnabled(true);
                    textViewDamageSub100.setEnabled(true);

                }else{
                    textViewMaxSubSpeed.setEnabled(false);
                    editTextMaxSubSpeed.setEnabled(false);
                    textViewBatteryRating.setEnabled(false);
                    editTextBatteryRating.setEnabled(false);
                    textViewMaxDepth.setEnabled(false);
                    editTextMaxDepth.setEnabled(false);
                    textViewFireControl.setEnabled(false);
                    editTextFireControl.setEnabled(false);
                    textViewAcousticIntercept.setEnabled(false);
                    spinnerAcousticIntercept.setEnabled(false);
                    textViewDamageSubTitle.setEnabled(false);
                    textViewDamageSubNone.setEnabled(false);
                    textViewDamageSub25.setEnabled(false);
                    textViewDamageSub50.setEnabled(false);
                    textViewDamageSub75.setEnabled(false);
                    textViewDamageSub90.setEnabled(false);
                    textViewDamageSub100.setEnabled(false);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Same eight size classes as the new-ship editor; OK refuses "-".
        spinnerSizeClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","A/Large","B/Medium","C/Small","D/Small","E/VSmall","F/VSmall","G/VSmall"};
                sizeClass = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Same seventeen propulsion codes; OK refuses "-".
        spinnerPropulsion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","COCAD","COCOG","CODAD","CODLAG","CODLOG","CODOG","COGAG","COGOG","COLGAG","CONAS","DIESEL","DIESEL-ELECTRIC","GAS TURBINE","NUCLEAR","STEAM","STEAM TURBINE"};
                propulsion = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Radar signature, saved without a check.
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","Large","Medium","Small","VSmall","Stealthy"};
                sizeRadar = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Acoustic signature, saved without a check.
        spinnerSignatureAcoustic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","Loud","Noisy","Quiet","VQuiet","EQuiet"};
                sizeNoise = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Combat system; the empty string at position 0 is saved as is.
        spinnerCbtSys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"","None", "Gen 1 Manual", "Gen 2 Manual", "Gen 3 Semi-Automatic", "Gen 4 Semi-Automatic", "Gen 5 Automatic", "Gen 6 Automatic"};
                cbtSys = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // ESM generation, five entries.
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"None","1st Gen","2nd Gen","3rd Gen","4th Gen"};
                electronicSupport = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Electronic countermeasure, twenty-one entries matching getGeneration.
        spinnerElectronicCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd","2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd","3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd","4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                electronicCountermeasure = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Acoustic countermeasure, same list.
        spinnerAcousticCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd","2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd","3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd","4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                acousticCountermeasure = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Acoustic intercept, same list.
        spinnerAcousticIntercept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd","2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd","3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd","4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                acousticIntercept = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        editTextMaxSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Key code 66 is KeyEvent.KEYCODE_ENTER, so this is the same check the new-ship
                // editor makes with the named constant.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == 66))
                {
                    if (!editTextMaxSpeed.getText().toString().isEmpty()) {
                        int MaxSpeed = Integer.parseInt(editTextMaxSpeed.getText().toString());
                        textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d",MaxSpeed));
                        textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.75)));
                        textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.5)));
                        textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.25)));
                        textViewDamageSurf90.setText( "0");
                        textViewDamageSurf100.setText("Sunk");
                    }
                    return true;
                }
                return false;
            }
        });
        // Submerged speed table on Enter, same formulas as in the new-ship editor.
        editTextMaxSubSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == 66))
                {
                    if (!editTextMaxSubSpeed.getText().toString().isEmpty()) {
                        int MaxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());
                        textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d",MaxSubSpeed));
                        textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.75)));
                        textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.5)));
                        textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.25)));
                        textViewDamageSub90.setText( "0");
                        textViewDamageSub100.setText("Sunk");
                    }
                    return true;
                }
                return false;
            }
        });
        // Damage table on Enter. Example: 20 points give 0, 5, 10, 15, 18 and 20.
        editTextDamagePts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == 66))
                {
                    if (!editTextDamagePts.getText().toString().isEmpty()) {
                        int MaxDamage = Integer.parseInt(editTextDamagePts.getText().toString());
                        textViewDamageNone.setText(String.format(Locale.getDefault(), "%d",0));
                        textViewDamage25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.25)));
                        textViewDamage50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.5)));
                        textViewDamage75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.75)));
                        textViewDamage90.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.9)));
                        textViewDamage100.setText(String.format(Locale.getDefault(), "%d",MaxDamage));
                    }
                    return true;
                }
                return false;
            }
        });
        // List
        buttonUnitPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogEditorShipUnits();
            }
        });
        buttonUnitMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the unit whose id was last clicked in a unit list, in this editor or an
                // earlier one, then reloads the list for _id.
                shipDAO.removeName(_idUnit);
                rafraichirShipUnit();
            }
        });
        buttonSensorPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        buttonSensorMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes a sensor using its id and the ship id _id, then reloads the ship's
                // sensor list.
                shipDAO.removeSensor(_idSensor,_id);
                rafraichirShipSensor();
            }
        });
        buttonWeaponPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        buttonWeaponMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes a launcher using its id and the ship id, then reloads the launcher list.
                shipDAO.removeLauncher(_idLauncher,_id);
                rafraichirShipLauncher();
            }
        });
        // Stores the clicked unit's id from the cursor's "_id" column for the minus button.
        listViewShipUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _idUnit = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context,String.format("%d", _idUnit), Toast.LENGTH_SHORT).show();
            }
        });
        // Stores the clicked sensor's id for the sensor minus button.
        listViewShipSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _idSensor = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context,String.format("%d", _idSensor), Toast.LENGTH_SHORT).show();
            }
        });
        // Stores the clicked launcher's id for the weapon minus button.
        listViewShipLauncher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _idLauncher = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context,String.format("%d", _idLauncher), Toast.LENGTH_SHORT).show();
            }
        });
        // Loads the three sub-lists for _id before the dialog shows. A ship with no units, sensors
        // or launchers shows empty lists.
        rafraichirShipUnit();
        rafraichirShipSensor();
        rafraichirShipLauncher();
        AlertDialog dialog = builder.create();
        // Shown before re-binding OK, because the button exists only after show().
        dialog.show();
        keepOpenUntilSaved(dialog, okListener);
    }



	/**
	 * Loads the units of ship _id and toasts their count. SimpleCursorAdapter copies each column
	 * named in from into the view at the same index in to, so the two arrays must stay in step:
	 * "_id" goes to textViewUnitsId, "name" to textViewUnitsName, and so on.
	 */
	public void rafraichirShipUnit() {
		Cursor shipUnitCursor = shipDAO.getAllUnit(_id);
		Toast.makeText(context, String.format(Locale.getDefault(), "%d", shipUnitCursor.getCount()), Toast.LENGTH_SHORT).show();

		String[] from = new String[] { "_id", "name", "no", "builders", "commissionned", "decommissionned" };
		int[] to = new int[] { R.id.textViewUnitsId, R.id.textViewUnitsName, R.id.textViewUnitsNo, R.id.textViewUnitsBuilders,
				R.id.textViewUnitsCommissionned, R.id.textViewUnitsDecommissionned };
		SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(context, R.layout.cursor_row_ships_units, shipUnitCursor, from, to, 0);
		replaceAdapter(listViewShipUnit, cursorAdapter);
	}

	/**
	 * Launchers of ship _id through DBLauncherAdapter; replaceAdapter closes the previous launcher
	 * cursor.
	 */
	public void rafraichirShipLauncher() {
		Cursor launcherCursor = shipDAO.getLauncher(_id);
		adapterLauncher = new DBLauncherAdapter(context, launcherCursor, 0);
		replaceAdapter(listViewShipLauncher, adapterLauncher);
	}

	/**
	 * Sensors of ship _id. adapterSensor is shared with the aircraft sensor list.
	 */
	public void rafraichirShipSensor() {
		Cursor sensorCursor = shipDAO.getSensor(_id);
		adapterSensor = new DBSensorAdapter(context, sensorCursor, 0);
		replaceAdapter(listViewShipSensor, adapterSensor);
	}

	/**
	 * Saves the field shipData under _id, so it must run before the OK handler sets _id to 0.
	 */
	private void updateDBShip() {
		shipDAO.update(_id, shipData);
		rafraichirShip();
	}

	/**
	 * Returns the position of a ship type in the type spinner by linear search, or 0 when nothing
	 * matches. Example: "SSN" returns 8. Entry 0 here is "-" while the spinner list has "?"; both
	 * end up at 0. A null type throws NullPointerException, and the bound 37 must equal the array
	 * length.
	 */
	private int getType(String type) {

		String[] arrayType = { "-", "CVN", "CV", "CVH", "SSBN", "SSB", "SSGN", "SSG", "SSN", "SS", "BB", "BCGN", "CGN", "CG", "CA", "CL", "DDG",
				"DD", "FFG", "FF", "FFL", "PC", "PG", "PT", "LCM", "LHA", "LHD", "LPA", "LSD", "LST", "MCS", "MH", "MSC", "AE", "AH", "AO", "AOR" };

		for (int i = 0; i < 37; i++) {
			if (type.equals(arrayType[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Role position, or 0 when unknown. Example: "Fighter" returns 10. The bound 23 equals the
	 * number of roles, and a null role throws.
	 */
	private int getRole(String role) {

		String[] arrayRole = { "-", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol", "ASW/ASV", "Bomber", "EW", "EW Jammer", "Fighter",
				"Interceptor", "Maritime Patrol", "Multirole", "Observation", "Patrol", "Reconnaissance", "Scout", "Strategic Strike", "Tanker", "Transport",
				"Utility", "Commercial" };

		for (int i = 0; i < 23; i++) {
			if (role.equals(arrayRole[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Propulsion position, or 0 when unknown. Example: "NUCLEAR" returns 14 of 17 entries.
	 */
	private int getPropulsion(String propulsion) {

		String[] arrayPropulsion = { "-", "COCAD", "COCOG", "CODAD", "CODLAG", "CODLOG", "CODOG", "COGAG", "COGOG", "COLGAG", "CONAS", "DIESEL",
				"DIESEL-ELECTRIC", "GAS TURBINE", "NUCLEAR", "STEAM", "STEAM TURBINE" };

		for (int i = 0; i < 17; i++) {
			if (propulsion.equals(arrayPropulsion[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Category position, or 0 when unknown. Example: "Helicopter" returns 2.
	 */
	private int getCategory(String category) {

		String[] arrayCategory = { "-", "Fixed Wing", "Helicopter", "Seaplane", "Tiltrotor", "Airship", "Amplibian", "Drone" };

		for (int i = 0; i < 8; i++) {
			if (category.equals(arrayCategory[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Countermeasure generation position over the 21 shared entries. Example: "2nd Gen J" returns
	 * 7, and an unknown value returns 0, "None".
	 */
	private int getGeneration(String generation) {

		String[] arrayGeneration = { "None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D",
				"2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D",
				"4th Gen J&D", "4th Gen Twd" };

		for (int i = 0; i < 21; i++) {
			if (generation.equals(arrayGeneration[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * ESM generation position. Example: "3rd Gen" returns 3.
	 */
	private int getGenerationEsm(String generation) {

		String[] arrayGeneration = { "None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen" };

		for (int i = 0; i < 5; i++) {
			if (generation.equals(arrayGeneration[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Size class position. Example: "C/Small" returns 3.
	 */
	private int getSizeClass(String sizeClass) {

		String[] arraySizeClass = { "-", "A/Large", "B/Medium", "C/Small", "D/Small", "E/VSmall", "F/VSmall", "G/VSmall" };

		for (int i = 0; i < 8; i++) {
			if (sizeClass.equals(arraySizeClass[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Combat system position. The empty string matches entry 0, and "Gen 3 Semi-Automatic" returns
	 * 4.
	 */
	private int getCbtSystem(String cbtSys) {

		String[] arraycbtSys = { "", "None", "Gen 1 Manual", "Gen 2 Manual", "Gen 3 Semi-Automatic", "Gen 4 Semi-Automatic", "Gen 5 Automatic",
				"Gen 6 Automatic" };

		for (int i = 0; i < 8; i++) {
			if (cbtSys.equals(arraycbtSys[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Aircraft size position. Example: "Small" returns 3.
	 */
	private int getSizeAircraft(String sizeAircraft) {

		String[] arraySizeAircraft = { "-", "Large", "Medium", "Small", "VSmall" };

		for (int i = 0; i < 5; i++) {
			if (sizeAircraft.equals(arraySizeAircraft[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Radar signature position. Example: "Stealthy" returns 5.
	 */
	private int getSizeRadar(String sizeRadar) {

		String[] arraySizeRadar = { "-", "Large", "Medium", "Small", "VSmall", "Stealthy" };

		for (int i = 0; i < 6; i++) {
			if (sizeRadar.equals(arraySizeRadar[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Acoustic signature position. Example: "Quiet" returns 3.
	 */
	private int getSizeNoise(String sizeNoise) {

		String[] arraySizeNoise = { "-", "Loud", "Noisy", "Quiet", "VQuiet", "EQuiet" };

		for (int i = 0; i < 6; i++) {
			if (sizeNoise.equals(arraySizeNoise[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Engine type position. Example: "Turboprop" returns 3.
	 */
	private int getEngineType(String enginetype) {

		String[] arrayEnginetype = { "-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston" };

		for (int i = 0; i < 6; i++) {
			if (enginetype.equals(arrayEnginetype[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Bombsight position. Example: "Computing" returns 3, and unknown text returns 0, "None".
	 */
	private int getBombsight(String bombsight) {

		String[] arrayBombsight = { "None", "Manual", "Ballistic", "Computing", "Advanced" };

		for (int i = 0; i < 5; i++)
			if (bombsight.equals(arrayBombsight[i]))
				return i;

		return 0;
	}

	/**
	 * Parses decimal text typed in the user's locale, taken from the resource configuration.
	 * Example: in a comma-decimal locale "5,8" reads fully as 5.8, while "5.8" stops at the dot,
	 * so the fallback swaps commas for dots and Double.valueOf gives 5.8.
	 */
	private double stringToDouble(String _double) {

		double result = 0.0;

		NumberFormat format = DecimalFormat.getInstance(getResources().getConfiguration().locale);

		try {
			// The locale format must read the whole text; otherwise the dot fallback is used.
			ParsePosition position = new ParsePosition(0);
			// With a ParsePosition, parse returns null on failure instead of throwing and stops at
			// the first character it cannot use. The check turns both cases into a ParseException
			// so the fallback runs.
			Number number = format.parse(_double, position);
			if (number == null || position.getIndex() != _double.length()) {
				throw new ParseException(_double, position.getIndex());
			}
			result = number.doubleValue();
		} catch (ParseException e) {
			// Fall back to a dot decimal separator when the locale format does not match
			result = Double.valueOf(_double.replaceAll(",", "."));
		}

		// For empty text both paths fail: Double.valueOf throws NumberFormatException, and nothing
		// here catches it. The editors fill empty number fields with "0" before calling this.
		return result;
	}

	/**
	 * Small editor that adds a unit (name, number, builders, commissioned and decommissioned
	 * fields) to ship _id. OK is not re-bound, so the dialog closes after every click and saves
	 * whatever is typed, empty fields included.
	 */
	public void openDialogEditorShipUnits() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship_unit, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship_unit));

		final EditText editTextName = (EditText) dialogView.findViewById(R.id.editTextUnitsName);
		final EditText editTextNo = (EditText) dialogView.findViewById(R.id.editTextUnitsNo);
		final EditText editTextBuilders = (EditText) dialogView.findViewById(R.id.editTextUnitsBuilders);
		final EditText editTextCommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsCommissionned);
		final EditText editTextDecommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsDecommissionned);

		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				shipNameData.setShipName(editTextName.getText().toString());
				shipNameData.setNo(editTextNo.getText().toString());
				shipNameData.setBuilders(editTextBuilders.getText().toString());
				shipNameData.setCommissionned(editTextCommissionned.getText().toString());
				shipNameData.setDecommissionned(editTextDecommissionned.getText().toString());
				// Adds the unit and reloads listViewShipUnit in the ship editor still open
				// beneath.
				updateDBShipUnit();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// Created after the listeners but before show, so it exists before OK can be pressed; it
		// carries the owning ship id.
		shipNameData = new ShipNameData(_id);
		builder.create().show();
	}

	/**
	 * addName stores the unit, then the unit list for _id is reloaded.
	 */
	private void updateDBShipUnit() {
		shipDAO.addName(shipNameData);
		rafraichirShipUnit();
	}

	/**
	 * Uses the unit layout and title. On OK it fills shipNameData and passes it through
	 * updateDBShipUnit, as the unit editor does.
	 */
	public void openDialogEditorShipSensor() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship_unit, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship_unit));

		final EditText editTextName = (EditText) dialogView.findViewById(R.id.editTextUnitsName);
		final EditText editTextNo = (EditText) dialogView.findViewById(R.id.editTextUnitsNo);
		final EditText editTextBuilders = (EditText) dialogView.findViewById(R.id.editTextUnitsBuilders);
		final EditText editTextCommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsCommissionned);
		final EditText editTextDecommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsDecommissionned);

		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				shipNameData.setShipName(editTextName.getText().toString());
				shipNameData.setNo(editTextNo.getText().toString());
				shipNameData.setBuilders(editTextBuilders.getText().toString());
				shipNameData.setCommissionned(editTextCommissionned.getText().toString());
				shipNameData.setDecommissionned(editTextDecommissionned.getText().toString());
				updateDBShipUnit();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		shipNameData = new ShipNameData(_id);
		builder.create().show();
	}

	private void updateDBShipSensor() {
		shipDAO.addName(shipNameData);
		rafraichirShipUnit();
	}



    /**
     * Allow to open the Database aircraft editor
     * The High, Very High and Reheat performance fields are only enabled for the Fixed Wing category
     */
    public void openDialogEditorDBAircraft() {

        View dialogView;
        // Spinner choices land in activity fields and typed values are read on OK. When the checks
        // pass, OK fills the field aircraftData and inserts it as a new row through addDBAircraft.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_aircraft, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));
        final Spinner spinnerCountry = (Spinner) dialogView.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = (EditText) dialogView.findViewById(R.id.editTextGhost);
        final EditText editTextModel = (EditText) dialogView.findViewById(R.id.editTextModel);
        final Spinner spinnerRole = (Spinner) dialogView.findViewById(R.id.spinnerRole);
        final Spinner spinnerCategory = (Spinner) dialogView.findViewById(R.id.spinnerCategory);
        final CheckBox checkBoxCarrierCapable = (CheckBox) dialogView.findViewById(R.id.checkBoxCarrierCapable);
        final EditText editTextInService = (EditText) dialogView.findViewById(R.id.editTextInService);
        final Spinner spinnerSizeAircraft = (Spinner) dialogView.findViewById(R.id.spinnerSize);
        final Spinner spinnerSizeRadar = (Spinner) dialogView.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerEngineType = (Spinner) dialogView.findViewById(R.id.spinnerEngineType);
        final TextView textViewCheckBoxReheat = (TextView) dialogView.findViewById(R.id.textViewCheckBoxReheat);
        final CheckBox checkBoxReheat = (CheckBox) dialogView.findViewById(R.id.checkBoxReheat);
        final EditText editTextCrew = (EditText) dialogView.findViewById(R.id.editTextCrew);
        final EditText editTextCeiling = (EditText) dialogView.findViewById(R.id.editTextCeiling);
        final EditText editTextInternalFuel = (EditText) dialogView.findViewById(R.id.editTextInternalFuel);
        final EditText editTextMaxPayload = (EditText) dialogView.findViewById(R.id.editTextMaxPayload);
        final EditText editTextDamageValue = (EditText) dialogView.findViewById(R.id.editTextDamageValue);
        final EditText editTextEmpty = (EditText) dialogView.findViewById(R.id.editTextEmpty);
        final EditText editTextFull = (EditText) dialogView.findViewById(R.id.editTextFull);
        final EditText editTextCruiseRange = (EditText) dialogView.findViewById(R.id.editTextCruiseRange);
        final CheckBox checkBoxInFlightRefuel = (CheckBox) dialogView.findViewById(R.id.checkBoxInFlightRefuel);
        final CheckBox checkBoxVTOL = (CheckBox) dialogView.findViewById(R.id.checkBoxVTOL);
        final EditText editTextTOD = (EditText) dialogView.findViewById(R.id.editTextTOD);
        final EditText editTextLAD = (EditText) dialogView.findViewById(R.id.editTextLAD);
        final Spinner spinnerBombSight = (Spinner) dialogView.findViewById(R.id.spinnerBombSight);
        final CheckBox checkBoxRWR = (CheckBox) dialogView.findViewById(R.id.checkBoxRWR);
        final CheckBox checkBoxLaserWarning = (CheckBox) dialogView.findViewById(R.id.checkBoxLaserWarning);
        final Spinner spinnerElectronicSupport = (Spinner) dialogView.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerCountermeasure = (Spinner) dialogView.findViewById(R.id.spinnerCountermeasure);
        final EditText editTextRemarks = (EditText) dialogView.findViewById(R.id.editTextRemarks);

        // Headers and fields of the performance grid: four altitude rows by loiter, cruise, full
        // military and reheat columns, read into a 4 by 4 array on OK.
        final TextView textViewPerformanceAltitude = (TextView) dialogView.findViewById(R.id.textViewPerformanceAltitude);
        final TextView textViewPerformanceLoiter = (TextView) dialogView.findViewById(R.id.textViewPerformanceLoiter);
        final TextView textViewPerformanceCruise = (TextView) dialogView.findViewById(R.id.textViewPerformanceCruise);
        final TextView textViewPerformanceFullMil = (TextView) dialogView.findViewById(R.id.textViewPerformanceFullMil);
        final TextView textViewPerformanceReheat = (TextView) dialogView.findViewById(R.id.textViewPerformanceReheat);

        final EditText editTextVLowLoiter = (EditText) dialogView.findViewById(R.id.editTextVLowLoiter);
        final EditText editTextVLowCruise = (EditText) dialogView.findViewById(R.id.editTextVLowCruise);
        final EditText editTextVLowFullMil = (EditText) dialogView.findViewById(R.id.editTextVLowFullMil);
        final EditText editTextVLowReheat = (EditText) dialogView.findViewById(R.id.editTextVLowReheat);

        final EditText editTextMedLoiter = (EditText) dialogView.findViewById(R.id.editTextMedLoiter);
        final EditText editTextMedCruise = (EditText) dialogView.findViewById(R.id.editTextMedCruise);
        final EditText editTextMedFullMil = (EditText) dialogView.findViewById(R.id.editTextMedFullMil);
        final EditText editTextMedReheat = (EditText) dialogView.findViewById(R.id.editTextMedReheat);

        final TextView textViewHigh = (TextView) dialogView.findViewById(R.id.textViewHigh);
        final EditText editTextHighLoiter = (EditText) dialogView.findViewById(R.id.editTextHighLoiter);
        final EditText editTextHighCruise = (EditText) dialogView.findViewById(R.id.editTextHighCruise);
        final EditText editTextHighFullMil = (EditText) dialogView.findViewById(R.id.editTextHighFullMil);
        final EditText editTextHighReheat = (EditText) dialogView.findViewById(R.id.editTextHighReheat);

        final TextView textViewVHigh = (TextView) dialogView.findViewById(R.id.textViewVHigh);
        final EditText editTextVHighLoiter = (EditText) dialogView.findViewById(R.id.editTextVHighLoiter);
        final EditText editTextVHighCruise = (EditText) dialogView.findViewById(R.id.editTextVHighCruise);
        final EditText editTextVHighFullMil = (EditText) dialogView.findViewById(R.id.editTextVHighFullMil);
        final EditText editTextVHighReheat = (EditText) dialogView.findViewById(R.id.editTextVHighReheat);

        // Underline the performance headers
        textViewPerformanceAltitude.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceLoiter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceCruise.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceFullMil.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceReheat.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewVHigh.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Ghost field is not editable
        editTextGhost.setInputType(InputType.TYPE_NULL);

        // Adapters for Spinners
        spinnerCountry.setAdapter(new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags()));
        spinnerRole.setAdapter(ArrayAdapter.createFromResource(this, R.array.role, R.layout.spinner_item_role));
        spinnerCategory.setAdapter(ArrayAdapter.createFromResource(this, R.array.category, R.layout.spinner_item_category));
        spinnerSizeAircraft.setAdapter(ArrayAdapter.createFromResource(this, R.array.sizeAircraft, R.layout.spinner_item_size));
        spinnerSizeRadar.setAdapter(ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar));
        spinnerEngineType.setAdapter(ArrayAdapter.createFromResource(this, R.array.engine_type, R.layout.spinner_item_engine));
        spinnerBombSight.setAdapter(ArrayAdapter.createFromResource(this, R.array.bombsight, R.layout.spinner_item_bombsight));
        spinnerElectronicSupport.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support));
        spinnerCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm,
                R.layout.spinner_item_electronic_countermeasure));

        // initiate with false
        //Aircraft and Helicopters performance Setting (disable because only open when item Fixed Wing)
        textViewHigh.setEnabled(false);
        editTextHighLoiter.setEnabled(false);
        editTextHighCruise.setEnabled(false);
        editTextHighFullMil.setEnabled(false);
        textViewVHigh.setEnabled(false);
        editTextVHighLoiter.setEnabled(false);
        editTextVHighCruise.setEnabled(false);
        editTextVHighFullMil.setEnabled(false);
        // The reheat column starts disabled, and the reheat box starts unchecked and disabled. The
        // category listener enables the box only for "Fixed Wing".
        textViewPerformanceReheat.setEnabled(false);
        editTextVLowReheat.setEnabled(false);
        editTextMedReheat.setEnabled(false);
        editTextVHighReheat.setEnabled(false);
        checkBoxReheat.setChecked(false);
        checkBoxReheat.setEnabled(false);
        textViewCheckBoxReheat.setEnabled(false);

        // Cleared so choices from an earlier dialog do not pass the checks. Once laid out, the
        // spinners report their initial positions, which set the position 0 placeholders.
        country = "";
        type = "";
        category = "";
        role = "";
        sizeAircraft = "";
        engineType = "";
        bombsight = "";

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the country name for the position in world; OK refuses "?".
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Twenty-three roles in the order of R.array.role and getRole; OK refuses "?" at
                // position 0.
                String[] roleList = {"?", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol",
                        "ASW/ASV", "Bomber", "EW", "EW Jammer", "Fighter", "Interceptor", "Maritime Patrol",
                        "Multirole", "Observation", "Patrol", "Reconnaissance", "Scout", "Strategic Strike",
                        "Tanker", "Transport", "Utility", "Commercial"};
                role = roleList[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] categoryList = {"-", "Fixed Wing", "Helicopter", "Seaplane",
                        "Tiltrotor", "Airship", "Amplibian", "Drone"};
                category = categoryList[position];
                //Aircraft vs Helicopters performance From Item select
                //For aircraft or aerodyne, need to add Performance at High and Very high altitude
                if (category.equals("Fixed Wing")) {
                    textViewHigh.setEnabled(true);
                    editTextHighLoiter.setEnabled(true);
                    editTextHighCruise.setEnabled(true);
                    editTextHighFullMil.setEnabled(true);
                    textViewVHigh.setEnabled(true);
                    editTextVHighLoiter.setEnabled(true);
                    editTextVHighCruise.setEnabled(true);
                    editTextVHighFullMil.setEnabled(true);
                    checkBoxReheat.setEnabled(true);
                    textViewCheckBoxReheat.setEnabled(true);
                    // The reheat fields follow the box only if it is already checked; otherwise
                    // the box listener enables them when it is ticked.
                    if(checkBoxReheat.isChecked()){
                        textViewPerformanceReheat.setEnabled(true);
                        editTextVLowReheat.setEnabled(true);
                        editTextMedReheat.setEnabled(true);
                        editTextHighReheat.setEnabled(true);
                        editTextVHighReheat.setEnabled(true);
                    }
                } else {
                    // Any other category disables the high and very high rows and the reheat
                    // column, and unchecks the box, which also fires the box listener.
                    textViewHigh.setEnabled(false);
                    editTextHighLoiter.setEnabled(false);
                    editTextHighCruise.setEnabled(false);
                    editTextHighFullMil.setEnabled(false);
                    textViewVHigh.setEnabled(false);
                    editTextVHighLoiter.setEnabled(false);
                    editTextVHighCruise.setEnabled(false);
                    editTextVHighFullMil.setEnabled(false);
                    textViewPerformanceReheat.setEnabled(false);
                    editTextVLowReheat.setEnabled(false);
                    editTextMedReheat.setEnabled(false);
                    editTextHighReheat.setEnabled(false);
                    editTextVHighReheat.setEnabled(false);
                    checkBoxReheat.setChecked(false);
                    checkBoxReheat.setEnabled(false);
                    textViewCheckBoxReheat.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSizeAircraft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] sizeAircraftList = {"-", "Large", "Medium", "Small", "VSmall"};
                // Position indexes this list, so its 5 entries must follow the order of
                // R.array.sizeAircraft. "-" at position 0 is rejected by the OK handler.
                sizeAircraft = sizeAircraftList[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSizeRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same signature list as the ship editors; OK does not check it.
                String[] sizeRadarList = {"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};
                sizeRadar = sizeRadarList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerEngineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Six engine types matching getEngineType; OK refuses "-" at position 0.
                String[] engineTypeList = {"-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston"};
                engineType = engineTypeList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Five ESM generations, shared with the ship editors' field electronicSupport.
                String[] electronicSupportList = {"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};
                electronicSupport = electronicSupportList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerBombSight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Five bombsight entries. Position 0 is "None", an ordinary value that is saved.
                String[] bombsightList = {"None", "Manual", "Ballistic", "Computing", "Advanced"};
                bombsight = bombsightList[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored in electronicCountermeasure, the same field the ship editors use.
                String[] countermList = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D",
                        "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd",
                        "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd",
                        "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};

                electronicCountermeasure = countermList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Aircraft vs Helicopters performance
        //For aircraft or aerodyne, need to add Performance at Reheat altitude
        final CheckBox finalCheckBoxReheat = checkBoxReheat;
        final EditText finalEditTextVLowReheat = editTextVLowReheat;
        final EditText finalEditTextMedReheat = editTextMedReheat;
        final EditText finalEditTextHighReheat = editTextHighReheat;
        final EditText finalEditTextVHighReheat = editTextVHighReheat;
        final TextView finalTextViewPerformanceReheat = textViewPerformanceReheat;

        // Ticking the box enables the reheat column at all four altitudes, and clearing it
        // disables them. Their text is kept and is still saved on OK in this editor.
        finalCheckBoxReheat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    finalTextViewPerformanceReheat.setEnabled(false);
                    finalEditTextVLowReheat.setEnabled(false);
                    finalEditTextMedReheat.setEnabled(false);
                    finalEditTextHighReheat.setEnabled(false);
                    finalEditTextVHighReheat.setEnabled(false);
                } else {
                    finalTextViewPerformanceReheat.setEnabled(true);
                    finalEditTextVLowReheat.setEnabled(true);
                    finalEditTextMedReheat.setEnabled(true);
                    finalEditTextHighReheat.setEnabled(true);
                    finalEditTextVHighReheat.setEnabled(true);
                }
            }
        });

        // Fills every empty number field with "0", then checks the required choices in order. Only
        // when all of them pass is aircraftData filled and inserted.
        final DialogInterface.OnClickListener okListener =
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //To avoid exception edit text empty
                        if (editTextCrew.getText().toString().isEmpty()) {
                            editTextCrew.setText("0");
                        }
                        if (editTextCeiling.getText().toString().isEmpty()) {
                            editTextCeiling.setText("0");
                        }
                        if (editTextInternalFuel.getText().toString().isEmpty()) {
                            editTextInternalFuel.setText("0");
                        }
                        if (editTextMaxPayload.getText().toString().isEmpty()) {
                            editTextMaxPayload.setText("0");
                        }
                        if (editTextDamageValue.getText().toString().isEmpty()) {
                            editTextDamageValue.setText("0");
                        }
                        if (editTextEmpty.getText().toString().isEmpty()) {
                            editTextEmpty.setText("0");
                        }
                        if (editTextFull.getText().toString().isEmpty()) {
                            editTextFull.setText("0");
                        }
                        if (editTextCruiseRange.getText().toString().isEmpty()) {
                            editTextCruiseRange.setText("0");
                        }
                        if (editTextTOD.getText().toString().isEmpty()) {
                            editTextTOD.setText("0");
                        }
                        if (editTextLAD.getText().toString().isEmpty()) {
                            editTextLAD.setText("0");
                        }
                        //Aircraft vs Helicopters performance at Very Low Altitude
                        if (editTextVLowLoiter.getText().toString().isEmpty()) {
                            editTextVLowLoiter.setText("0");
                        }
                        if (editTextVLowCruise.getText().toString().isEmpty()) {
                            editTextVLowCruise.setText("0");
                        }
                        if (editTextVLowFullMil.getText().toString().isEmpty()) {
                            editTextVLowFullMil.setText("0");
                        }
                        if (editTextVLowReheat.getText().toString().isEmpty()) {
                            editTextVLowReheat.setText("0");
                        }
                        //Aircraft vs Helicopters performance at Medium Altitude
                        if (editTextMedLoiter.getText().toString().isEmpty()) {
                            editTextMedLoiter.setText("0");
                        }
                        if (editTextMedCruise.getText().toString().isEmpty()) {
                            editTextMedCruise.setText("0");
                        }
                        if (editTextMedFullMil.getText().toString().isEmpty()) {
                            editTextMedFullMil.setText("0");
                        }
                        if (editTextMedReheat.getText().toString().isEmpty()) {
                            editTextMedReheat.setText("0");
                        }
                        //Aircraft vs Helicopters performance at High Altitude
                        if (editTextHighLoiter.getText().toString().isEmpty()) {
                            editTextHighLoiter.setText("0");
                        }
                        if (editTextHighCruise.getText().toString().isEmpty()) {
                            editTextHighCruise.setText("0");
                        }
                        if (editTextHighFullMil.getText().toString().isEmpty()) {
                            editTextHighFullMil.setText("0");
                        }
                        if (editTextHighReheat.getText().toString().isEmpty()) {
                            editTextHighReheat.setText("0");
                        }
                        //Aircraft vs Helicopters performance at Very High Altitude
                        if (editTextVHighLoiter.getText().toString().isEmpty()) {
                            editTextVHighLoiter.setText("0");
                        }
                        if (editTextVHighCruise.getText().toString().isEmpty()) {
                            editTextVHighCruise.setText("0");
                        }
                        if (editTextVHighFullMil.getText().toString().isEmpty()) {
                            editTextVHighFullMil.setText("0");
                        }
                        if (editTextVHighReheat.getText().toString().isEmpty()) {
                            editTextVHighReheat.setText("0");
                        }

                        // Checks run in this order and stop at the first failure, which shows one
                        // toast. In that case nothing is written to aircraftData and
                        // addDBAircraft() is not called. OK is re-bound after show(), so the
                        // editor stays open to correct the entry.
                        if (country.equals("?")) {
                            Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();
                        } else if (editTextModel.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Complete the Model please !", Toast.LENGTH_SHORT).show();
                        } else if (category.equals("-")) {
                            Toast.makeText(context, "Choose the category please !", Toast.LENGTH_SHORT).show();
                        } else if (role.equals("?")) {
                            Toast.makeText(context, "Choose the role please !", Toast.LENGTH_SHORT).show();
                        } else if (sizeAircraft.equals("-")) {
                            Toast.makeText(context, "Choose the size please !", Toast.LENGTH_SHORT).show();
                        }else if (engineType.equals("-")) {
                            Toast.makeText(context, "Choose the engine type please !", Toast.LENGTH_SHORT).show();
                        } else if (bombsight.equals("-")) {
                            Toast.makeText(context, "Choose the bombsighte please !", Toast.LENGTH_SHORT).show();

                        } else {
                            // Integer.parseInt throws NumberFormatException on text that is not a
                            // whole number, and nothing here catches it.
                            aircraftData.setCountry(country);
                            aircraftData.setModel(editTextModel.getText().toString());
                            aircraftData.setCategory(category);
                            aircraftData.setRole(role);
                            aircraftData.setCarrierCapable(checkBoxCarrierCapable.isChecked());
                            aircraftData.setInService(editTextInService.getText().toString());
                            aircraftData.setSize(sizeAircraft);
                            aircraftData.setSignature(sizeRadar);
                            aircraftData.setEngineType(engineType);
                            aircraftData.setReheat(finalCheckBoxReheat.isChecked());
                            aircraftData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                            aircraftData.setCeiling(Integer.parseInt(editTextCeiling.getText().toString()));

                            //For add performance to the aircraft
                            int[][] performance = new int[4][4];
                            performance[0][0] = Integer.parseInt(editTextVLowLoiter.getText().toString());
                            performance[0][1] = Integer.parseInt(editTextVLowCruise.getText().toString());
                            performance[0][2] = Integer.parseInt(editTextVLowFullMil.getText().toString());
                            performance[0][3] = Integer.parseInt(editTextVLowReheat.getText().toString());

                            performance[1][0] = Integer.parseInt(editTextMedLoiter.getText().toString());
                            performance[1][1] = Integer.parseInt(editTextMedCruise.getText().toString());
                            performance[1][2] = Integer.parseInt(editTextMedFullMil.getText().toString());
                            performance[1][3] = Integer.parseInt(editTextMedReheat.getText().toString());

                            performance[2][0] = Integer.parseInt(editTextHighLoiter.getText().toString());
                            performance[2][1] = Integer.parseInt(editTextHighCruise.getText().toString());
                            performance[2][2] = Integer.parseInt(editTextHighFullMil.getText().toString());
                            performance[2][3] = Integer.parseInt(editTextHighReheat.getText().toString());

                            performance[3][0] = Integer.parseInt(editTextVHighLoiter.getText().toString());
                            performance[3][1] = Integer.parseInt(editTextVHighCruise.getText().toString());
                            performance[3][2] = Integer.parseInt(editTextVHighFullMil.getText().toString());
                            performance[3][3] = Integer.parseInt(editTextVHighReheat.getText().toString());
                            aircraftData.setPerformance(performance);


                            aircraftData.setInternalFuel(Integer.parseInt(editTextInternalFuel.getText().toString()));
                            aircraftData.setMaxPayload(Integer.parseInt(editTextMaxPayload.getText().toString()));
                            aircraftData.setMaxDamageValue(Integer.parseInt(editTextDamageValue.getText().toString()));
                            // The Empty and Full ratings, in that order, go through
                            // stringToDouble, so either decimal separator works.
                            double[] manRate = {stringToDouble(editTextEmpty.getText().toString()), stringToDouble(editTextFull.getText().toString())};
                            aircraftData.setManRating(manRate);
                            aircraftData.setCruiseRange(Integer.parseInt(editTextCruiseRange.getText().toString()));
                            aircraftData.setInflightRefuel(checkBoxInFlightRefuel.isChecked());
                            aircraftData.setVtol(checkBoxVTOL.isChecked());
                            aircraftData.setTod(Integer.parseInt(editTextTOD.getText().toString()));
                            aircraftData.setLad(Integer.parseInt(editTextLAD.getText().toString()));
                            aircraftData.setBombSight(bombsight);
                            aircraftData.setElectronicSupport(electronicSupport);
                            aircraftData.setCounterm(electronicCountermeasure);
                            aircraftData.setRwr(checkBoxRWR.isChecked());
                            aircraftData.setLaserWarning(checkBoxLaserWarning.isChecked());
                            aircraftData.setRemarks(editTextRemarks.getText().toString());

                            // Inserts and reloads first, then closes the dialog.
                            addDBAircraft();
                            dialog.dismiss();
                            // aircraftData now holds the added aircraft, so no row stays chosen
                            // for Update.
                            _id = 0;

                        }


                    }
                };
        // The builder's listener; keepOpenUntilSaved re-binds OK after show, so a failed check
        // keeps the editor open.
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok), okListener);
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // initiate with informations for current aircraft
        initAircraft();

        dialogBuilder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));
        // Created and shown before OK is re-bound, since the button exists only after show().
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        keepOpenUntilSaved(dialog, okListener);
    }



    /**
     * ajouter inserts the field aircraftData; the list is then reloaded and scrolled toward the
     * bottom.
     */
    private void addDBAircraft() {
        aircraftDAO.ajouter(aircraftData);
        rafraichirAircraft();
        listViewAircraft.smoothScrollToPosition(listViewAircraft.getCount());
    }

    /**
     * Runs after an insert, update or removal; same as initAircraft plus notifyDataSetChanged on
     * the new adapter.
     */
    public void rafraichirAircraft() {
        Cursor cursor = aircraftDAO.getAll();
        adapterAircraft = new DBAircraftAdapter(context, cursor, 0);
        replaceAdapter(listViewAircraft, adapterAircraft);
        adapterAircraft.notifyDataSetChanged();
        textViewNumber.setText(String.format(Locale.getDefault(),
                "%d", adapterAircraft.getCount()));
    }

    /**
     * Update editor. The parameter aircraftData hides the field of the same name. Both callers
     * pass the field itself, so what is written here is what updateDBAircraft saves under _id.
     */
    public void openDialogEditorDBAircraft(final AircraftData aircraftData){

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_aircraft,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setTitle(this.context.getResources().getString(R.string.dialog_editor_db_aircraft));
        final Spinner spinnerCountry = view.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = view.findViewById(R.id.editTextGhost);
        final EditText editTextModel = view.findViewById(R.id.editTextModel);
        final Spinner spinnerRole = view.findViewById(R.id.spinnerRole);
        final Spinner spinnerCategory = view.findViewById(R.id.spinnerCategory);
        final CheckBox checkBoxCarrierCapable = view.findViewById(R.id.checkBoxCarrierCapable);
        final EditText editTextInService = view.findViewById(R.id.editTextInService);
        final Spinner spinnerSize = view.findViewById(R.id.spinnerSize);
        final Spinner spinnerSignatureRadar = view.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerEngineType = view.findViewById(R.id.spinnerEngineType);
        final TextView textViewCheckBoxReheat = view.findViewById(R.id.textViewCheckBoxReheat) ;
        final CheckBox checkBoxReheat = view.findViewById(R.id.checkBoxReheat);
        final EditText editTextCrew = view.findViewById(R.id.editTextCrew);
        final EditText editTextCeiling = view.findViewById(R.id.editTextCeiling);
        final EditText editTextInternalFuel = view.findViewById(R.id.editTextInternalFuel);
        final EditText editTextMaxPayload = view.findViewById(R.id.editTextMaxPayload);
        final EditText editTextDamageValue = view.findViewById(R.id.editTextDamageValue);
        final EditText editTextEmpty = view.findViewById(R.id.editTextEmpty);
        final EditText editTextFull = view.findViewById(R.id.editTextFull);
        final EditText editTextCruiseRange = view.findViewById(R.id.editTextCruiseRange);
        final CheckBox checkBoxInFlightRefuel = view.findViewById(R.id.checkBoxInFlightRefuel);
        final CheckBox checkBoxVTOL = view.findViewById(R.id.checkBoxVTOL);
        final EditText editTextTOD = view.findViewById(R.id.editTextTOD);
        final EditText editTextLAD = view.findViewById(R.id.editTextLAD);
        final Spinner spinnerBombSight = view.findViewById(R.id.spinnerBombSight);
        final CheckBox checkBoxRWR = view.findViewById(R.id.checkBoxRWR);
        final CheckBox checkBoxLaserWarning = view.findViewById(R.id.checkBoxLaserWarning);
        final Spinner spinnerElectronicSupport = view.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerCountermeasure = view.findViewById(R.id.spinnerCountermeasure);
        final EditText editTextRemarks = view.findViewById(R.id.editTextRemarks);
        final TextView textViewPerformanceAltitude = view.findViewById(R.id.textViewPerformanceAltitude);
        final TextView textViewPerformanceLoiter = view.findViewById(R.id.textViewPerformanceLoiter);
        final TextView textViewPerformanceCruise = view.findViewById(R.id.textViewPerformanceCruise);
        final TextView textViewPerformanceFullMil = view.findViewById(R.id.textViewPerformanceFullMil);
        final TextView textViewPerformanceReheat = view.findViewById(R.id.textViewPerformanceReheat);
        final EditText editTextVLowLoiter = view.findViewById(R.id.editTextVLowLoiter);
        final EditText editTextVLowCruise = view.findViewById(R.id.editTextVLowCruise);
        final EditText editTextVLowFullMil = view.findViewById(R.id.editTextVLowFullMil);
        final EditText editTextVLowReheat = view.findViewById(R.id.editTextVLowReheat);
        final EditText editTextMedLoiter = view.findViewById(R.id.editTextMedLoiter);
        final EditText editTextMedCruise = view.findViewById(R.id.editTextMedCruise);
        final EditText editTextMedFullMil = view.findViewById(R.id.editTextMedFullMil);
        final EditText editTextMedReheat = view.findViewById(R.id.editTextMedReheat);
        final TextView textViewHigh = view.findViewById(R.id.textViewHigh);
        final EditText editTextHighLoiter = view.findViewById(R.id.editTextHighLoiter);
        final EditText editTextHighCruise = view.findViewById(R.id.editTextHighCruise);
        final EditText editTextHighFullMil = view.findViewById(R.id.editTextHighFullMil);
        final EditText editTextHighReheat = view.findViewById(R.id.editTextHighReheat);
        final TextView textViewVHigh = view.findViewById(R.id.textViewVHigh);
        final EditText editTextVHighLoiter = view.findViewById(R.id.editTextVHighLoiter);
        final EditText editTextVHighCruise = view.findViewById(R.id.editTextVHighCruise);
        final EditText editTextVHighFullMil = view.findViewById(R.id.editTextVHighFullMil);
        final EditText editTextVHighReheat = view.findViewById(R.id.editTextVHighReheat);
        // This aircraft's sensor list, loaded by rafraichirAircraftSensor at the end of the
        // method.
        listViewAircraftSensor = view.findViewById(R.id.listViewAircraftSensor);

        textViewPerformanceAltitude.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceLoiter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceCruise.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceFullMil.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceReheat.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        editTextGhost.setInputType(InputType.TYPE_NULL);

        // Adapters are set before the setSelection calls that depend on them.
        SpinnerCountryAdapter adapterc = new SpinnerCountryAdapter(this.context,world.getCountryNames(),world.getFlags());
        spinnerCountry.setAdapter(adapterc);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.role,R.layout.spinner_item_role);
        spinnerRole.setAdapter(adapter);
        ArrayAdapter adapterCat = ArrayAdapter.createFromResource(this, R.array.category,R.layout.spinner_item_category);
        spinnerCategory.setAdapter(adapterCat);
        ArrayAdapter adapterSize = ArrayAdapter.createFromResource(this, R.array.sizeAircraft,R.layout.spinner_item_size);
        spinnerSize.setAdapter(adapterSize);
        ArrayAdapter adapterSignatureRadar = ArrayAdapter.createFromResource(this, R.array.radar,R.layout.spinner_item_signature_radar);
        spinnerSignatureRadar.setAdapter(adapterSignatureRadar);
        ArrayAdapter adapterEngineType = ArrayAdapter.createFromResource(this, R.array.engine_type,R.layout.spinner_item_engine);
        spinnerEngineType.setAdapter(adapterEngineType);
        ArrayAdapter adapterBombsight = ArrayAdapter.createFromResource(this, R.array.bombsight, R.layout.spinner_item_bombsight);
        spinnerBombSight.setAdapter(adapterBombsight);
        ArrayAdapter adapterElectronicSupport = ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support);
        spinnerElectronicSupport.setAdapter(adapterElectronicSupport);
        ArrayAdapter adapterCountermeasure = ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure);
        spinnerCountermeasure.setAdapter(adapterCountermeasure);

        // Stored strings map back to positions through the get helpers, with 0 for anything
        // unknown. Example: a stored category "Helicopter" selects position 2.
        spinnerCountry.setSelection(world.getCountry(aircraftData.getCountry()));
        editTextModel.setText(aircraftData.getModel());
        spinnerRole.setSelection(getRole(aircraftData.getRole()));
        spinnerCategory.setSelection(getCategory(aircraftData.getCategory()));
        checkBoxCarrierCapable.setChecked(aircraftData.isCarrierCapable());
        editTextInService.setText(aircraftData.getInService());
        spinnerSize.setSelection(getSizeAircraft(aircraftData.getSize()));
        spinnerSignatureRadar.setSelection(getSizeRadar(aircraftData.getSignature()));
        spinnerEngineType.setSelection(getEngineType(aircraftData.getEngineType()));
        checkBoxReheat.setChecked(aircraftData.isReheat());
        editTextCrew.setText(String.format(Locale.getDefault(),"%d",aircraftData.getCrew()));
        editTextCeiling.setText(String.format(Locale.getDefault(),"%d",aircraftData.getCeiling()));
        editTextInternalFuel.setText(String.format(Locale.getDefault(),"%d",aircraftData.getInternalFuel()));
        editTextMaxPayload.setText(String.format(Locale.getDefault(),"%d",aircraftData.getMaxPayload()));
        editTextDamageValue.setText(String.format(Locale.getDefault(),"%d",aircraftData.getMaxDamageValue()));
        // "%.1f" in the default locale may use a comma, which stringToDouble reads back.
        // getManRating must hold at least two entries.
        editTextEmpty.setText(String.format(Locale.getDefault(),"%.1f",aircraftData.getManRating()[0]));
        editTextFull.setText(String.format(Locale.getDefault(),"%.1f",aircraftData.getManRating()[1]));
        editTextCruiseRange.setText(String.format(Locale.getDefault(),"%d",aircraftData.getCruiseRange()));
        checkBoxInFlightRefuel.setChecked(aircraftData.isInflightRefuel());
        boolean b = aircraftData.isVtol();
        checkBoxVTOL.setChecked(b);
        editTextTOD.setText(String.format(Locale.getDefault(),"%d",aircraftData.getTod()));
        editTextLAD.setText(String.format(Locale.getDefault(),"%d",aircraftData.getLad()));
        spinnerBombSight.setSelection(getBombsight(aircraftData.getBombSight()));
        spinnerElectronicSupport.setSelection(getGenerationEsm(aircraftData.getElectronicSupport()));
        spinnerCountermeasure.setSelection(getGeneration(aircraftData.getCounterm()));
        checkBoxRWR.setChecked(aircraftData.isRwr());
        checkBoxLaserWarning.setChecked(aircraftData.isLaserWarning());
        editTextRemarks.setText(aircraftData.getRemarks());

        // The enable state follows the stored category. For any other category the box is
        // unchecked before its listener is attached, so no callback runs.
        if (aircraftData.getCategory().equals("Fixed Wing")) {
            textViewHigh.setEnabled(true);
            editTextHighLoiter.setEnabled(true);
            editTextHighCruise.setEnabled(true);
            editTextHighFullMil.setEnabled(true);
            textViewVHigh.setEnabled(true);
            editTextVHighLoiter.setEnabled(true);
            editTextVHighCruise.setEnabled(true);
            editTextVHighFullMil.setEnabled(true);
            checkBoxReheat.setEnabled(true);
            textViewCheckBoxReheat.setEnabled(true);
            if (checkBoxReheat.isChecked()) {
                textViewPerformanceReheat.setEnabled(true);
                editTextVLowReheat.setEnabled(true);
                editTextMedReheat.setEnabled(true);
                editTextHighReheat.setEnabled(true);
                editTextVHighReheat.setEnabled(true);
            }
        } else {
            textViewHigh.setEnabled(false);
            editTextHighLoiter.setEnabled(false);
            editTextHighCruise.setEnabled(false);
            editTextHighFullMil.setEnabled(false);
            textViewVHigh.setEnabled(false);
            editTextVHighLoiter.setEnabled(false);
            editTextVHighCruise.setEnabled(false);
            editTextVHighFullMil.setEnabled(false);
            textViewPerformanceReheat.setEnabled(false);
            editTextVLowReheat.setEnabled(false);
            editTextMedReheat.setEnabled(false);
            editTextVHighReheat.setEnabled(false);
            checkBoxReheat.setChecked(false);
            checkBoxReheat.setEnabled(false);
            textViewCheckBoxReheat.setEnabled(false);
        }
        // The reheat fields then follow the box alone. After a category other than Fixed Wing the
        // box is unchecked, so this disables them.
        if (checkBoxReheat.isChecked()) {
            textViewPerformanceReheat.setEnabled(true);
            editTextVLowReheat.setEnabled(true);
            editTextMedReheat.setEnabled(true);
            editTextHighReheat.setEnabled(true);
            editTextVHighReheat.setEnabled(true);
        } else {
            textViewPerformanceReheat.setEnabled(false);
            editTextVLowReheat.setEnabled(false);
            editTextMedReheat.setEnabled(false);
            editTextHighReheat.setEnabled(false);
            editTextVHighReheat.setEnabled(false);
        }
        // getPerformance must return at least 4 by 4 values. The text is set whatever the enable
        // state.
        editTextVLowLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][0]));
        editTextVLowCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][1]));
        editTextVLowFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][2]));
        editTextVLowReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][3]));
        editTextMedLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][0]));
        editTextMedCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][1]));
        editTextMedFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][2]));
        editTextMedReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][3]));
        editTextHighLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][0]));
        editTextHighCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][1]));
        editTextHighFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][2]));
        editTextHighReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][3]));
        editTextVHighLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][0]));
        editTextVHighCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][1]));
        editTextVHighFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][2]));
        editTextVHighReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][3]));
        // Listeners are attached after setSelection, so each spinner's first report after layout
        // copies the stored value into its field.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                country = world.getcountryName(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String role[] = {"?",
                        "Attack",
                        "AEW",
                        "AEW Surveillance",
                        "ASW",
                        "ASW Patrol",
                        "ASW/ASV",
                        "Bomber",
                        "EW",
                        "EW Jammer",
                        "Fighter",
                        "Interceptor",
                        "Maritime Patrol",
                        "Multirole",
                        "Observation",
                        "Patrol",
                        "Reconnaissance",
                        "Scout",
                        "Strategic Strike",
                        "Tanker",
                        "Transport",
                        "Utility",
                        "Commercial"};
                // The local array named role hides the field, so the field is reached through
                // DatabaseActivity.this.
                DatabaseActivity.this.role = role[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String cat[] = {"-",
                        "Fixed Wing",
                        "Helicopter",
                        "Seaplane",
                        "Tiltrotor",
                        "Airship",
                        "Amplibian",
                        "Drone"};
                // On its first report this applies the same enable rules as above. For a category
                // other than Fixed Wing it unchecks the box, and the box listener, attached below
                // before the dialog shows, then disables the reheat column.
                category = cat[i];

                if (category.equals("Fixed Wing")){
                    textViewHigh.setEnabled(true);
                    editTextHighLoiter.setEnabled(true);
                    editTextHighCruise.setEnabled(true);
                    editTextHighFullMil.setEnabled(true);
                    textViewVHigh.setEnabled(true);
                    editTextVHighLoiter.setEnabled(true);
                    editTextVHighCruise.setEnabled(true);
                    editTextVHighFullMil.setEnabled(true);
                    checkBoxReheat.setEnabled(true);
                    textViewCheckBoxReheat.setEnabled(true);
                    if (checkBoxReheat.isChecked()){
                        textViewPerformanceReheat.setEnabled(true);
                        editTextVLowReheat.setEnabled(true);
                        editTextMedReheat.setEnabled(true);
                        editTextHighReheat.setEnabled(true);
                        editTextVHighReheat.setEnabled(true);
                    }
                }else {
                    textViewHigh.setEnabled(false);
                    editTextHighLoiter.setEnabled(false);
                    editTextHighCruise.setEnabled(false);
                    editTextHighFullMil.setEnabled(false);
                    textViewVHigh.setEnabled(false);
                    editTextVHighLoiter.setEnabled(false);
                    editTextVHighCruise.setEnabled(false);
                    editTextVHighFullMil.setEnabled(false);
                    textViewPerformanceReheat.setEnabled(false);
                    editTextVLowReheat.setEnabled(false);
                    editTextMedReheat.setEnabled(false);
                    editTextHighReheat.setEnabled(false);
                    editTextVHighReheat.setEnabled(false);
                    checkBoxReheat.setChecked(false);
                    checkBoxReheat.setEnabled(false);
                    textViewCheckBoxReheat.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String size[] = {"-","Large","Medium","Small","VSmall"};
                sizeAircraft = size [i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String sizeRadar[] = {"-","Large","Medium","Small","VSmall","Stealthy"};
                // The local array named sizeRadar hides the field, so the assignment goes through
                // DatabaseActivity.this.
                DatabaseActivity.this.sizeRadar = sizeRadar [i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerEngineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String engine[] = {"-","Turbofan","Turbojet","Turboprop","Turboshaft","Piston"};
                DatabaseActivity.this.engineType = engine[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerBombSight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String bomnsight []={"None","Manual","Ballistic","Computing","Advanced"};
                // Bombsight again has "None" at position 0, an ordinary saved value.
                DatabaseActivity.this.bombsight = bomnsight[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String generationESM []= {"None","1st Gen","2nd Gen","3rd Gen","4th Gen"};
                electronicSupport = generationESM[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String generationCountermeasures []={"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd"
                        ,"2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd"
                        ,"3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd"
                        ,"4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                electronicCountermeasure = generationCountermeasures[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same box behaviour as the new-aircraft editor.
        checkBoxReheat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!b){
                    textViewPerformanceReheat.setEnabled(false);
                    editTextVLowReheat.setEnabled(false);
                    editTextMedReheat.setEnabled(false);
                    editTextHighReheat.setEnabled(false);
                    editTextVHighReheat.setEnabled(false);
                }else {
                    textViewPerformanceReheat.setEnabled(true);
                    editTextVLowReheat.setEnabled(true);
                    editTextMedReheat.setEnabled(true);
                    editTextHighReheat.setEnabled(true);
                    editTextVHighReheat.setEnabled(true);
                }
            }
        });

        // OK is re-bound after show(), so the dialog closes only when the checks below pass. When a
        // check fails, a toast is shown, nothing is written and the dialog stays open.
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty number fields become "0", as in the new-aircraft editor.
                if(editTextCrew.getText().toString().isEmpty()){editTextCrew.setText("0"); }
                if(editTextCeiling.getText().toString().isEmpty()){editTextCeiling.setText("0");}
                if(editTextInternalFuel.getText().toString().isEmpty()){editTextInternalFuel.setText("0");}
                if(editTextMaxPayload.getText().toString().isEmpty()){editTextMaxPayload.setText("0");}
                if(editTextDamageValue.getText().toString().isEmpty()){editTextDamageValue.setText("0");}
                if(editTextEmpty.getText().toString().isEmpty()){editTextEmpty.setText("0");}
                if(editTextFull.getText().toString().isEmpty()){editTextFull.setText("0");}
                if(editTextCruiseRange.getText().toString().isEmpty()){editTextCruiseRange.setText("0");}
                if(editTextTOD.getText().toString().isEmpty()){editTextTOD.setText("0");}
                if(editTextLAD.getText().toString().isEmpty()){editTextLAD.setText("0");}
                if(editTextVLowLoiter.getText().toString().isEmpty()){editTextVLowLoiter.setText("0");}
                if(editTextVLowCruise.getText().toString().isEmpty()){editTextVLowCruise.setText("0");}
                if(editTextVLowFullMil.getText().toString().isEmpty()){editTextVLowFullMil.setText("0");}
                if(editTextVLowReheat.getText().toString().isEmpty()){editTextVLowReheat.setText("0");}
                if(editTextMedLoiter.getText().toString().isEmpty()){editTextMedLoiter.setText("0");}
                if(editTextMedCruise.getText().toString().isEmpty()){editTextMedCruise.setText("0");}
                if(editTextMedFullMil.getText().toString().isEmpty()){editTextMedFullMil.setText("0");}
                if(editTextMedReheat.getText().toString().isEmpty()){editTextMedReheat.setText("0");}
                if(editTextHighLoiter.getText().toString().isEmpty()){editTextHighLoiter.setText("0");}
                if(editTextHighCruise.getText().toString().isEmpty()){editTextHighCruise.setText("0");}
                if(editTextHighFullMil.getText().toString().isEmpty()){editTextHighFullMil.setText("0");}
                if(editTextHighReheat.getText().toString().isEmpty()){editTextHighReheat.setText("0");}
                if(editTextVHighLoiter.getText().toString().isEmpty()){editTextVHighLoiter.setText("0");}
                if(editTextVHighCruise.getText().toString().isEmpty()){editTextVHighCruise.setText("0");}
                if(editTextVHighFullMil.getText().toString().isEmpty()){editTextVHighFullMil.setText("0");}
                if(editTextVHighReheat.getText().toString().isEmpty()){editTextVHighReheat.setText("0");}
                // With reheat off, all four reheat values are forced to "0" before saving, so
                // values behind a cleared box are not kept. Example: a stored very low reheat
                // value of 600 becomes 0. The fields show 0 even if a later check fails.
                if (!checkBoxReheat.isChecked()){
                    editTextVLowReheat.setText("0");
                    editTextMedReheat.setText("0");
                    editTextHighReheat.setText("0");
                    editTextVHighReheat.setText("0");
                }
                // Same checks in the same order as the new-aircraft editor.
                if (country.equals("?")){
                    Toast.makeText(context,"Choose the Country please !",Toast.LENGTH_SHORT).show();
                }else if (editTextModel.getText().toString().isEmpty()){
                    Toast.makeText(context,"Complete the Model please !",Toast.LENGTH_SHORT).show();
                }else if (category.equals("-")){
                    Toast.makeText(context,"Choose the category please !",Toast.LENGTH_SHORT).show();
                }else if (role.equals("?")){
                    Toast.makeText(context,"Choose the role please !",Toast.LENGTH_SHORT).show();
                }else if (sizeAircraft.equals("-")){
                    Toast.makeText(context,"Choose the size please !",Toast.LENGTH_SHORT).show();
                }else if (engineType.equals("-")){
                    Toast.makeText(context,"Choose the engine type please !",Toast.LENGTH_SHORT).show();
                }else if (bombsight.equals("-")){
                    Toast.makeText(context,"Choose the bombsighte please !",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Writes into the parameter, which both callers pass as the field
                    // aircraftData.
                    aircraftData.setCountry(country);
                    aircraftData.setModel(editTextModel.getText().toString());
                    aircraftData.setCategory(category);
                    aircraftData.setRole(role);
                    aircraftData.setCarrierCapable(checkBoxCarrierCapable.isChecked());
                    aircraftData.setInService(editTextInService.getText().toString());
                    aircraftData.setSize(sizeAircraft);
                    aircraftData.setSignature(sizeRadar );
                    aircraftData.setEngineType(engineType);
                    aircraftData.setReheat(checkBoxReheat.isChecked());
                    aircraftData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    aircraftData.setCeiling(Integer.parseInt(editTextCeiling.getText().toString()));

                    int[][] per = new int[4][4];
                    per[0][0] =  ( Integer.parseInt(editTextVLowLoiter.getText().toString()));//VLOW LO
                    per[0][1] =  ( Integer.parseInt(editTextVLowCruise.getText().toString())); //VLOW CR
                    per[0][2] =  ( Integer.parseInt(editTextVLowFullMil.getText().toString()));//VLOW FM
                    per[0][3] =  ( Integer.parseInt(editTextVLowReheat.getText().toString()));//VLOW RH
                    per[1][0] =  ( Integer.parseInt(editTextMedLoiter.getText().toString()));//MED LO
                    per[1][1] =  ( Integer.parseInt(editTextMedCruise.getText().toString())); //MED CR
                    per[1][2] =  ( Integer.parseInt(editTextMedFullMil.getText().toString())); //MED FM
                    per[1][3] =  ( Integer.parseInt(editTextMedReheat.getText().toString())); //MED RH
                    per[2][0] =  (Integer.parseInt(editTextHighLoiter.getText().toString()));//HIGH LO
                    per[2][1] =  (Integer.parseInt(editTextHighCruise.getText().toString()));//HIGH CR
                    per[2][2] =   (Integer.parseInt(editTextHighFullMil.getText().toString()));//HIGH FM
                    per[2][3] =  (Integer.parseInt(editTextHighReheat.getText().toString()));//HIGH RH
                    per[3][0] =  (Integer.parseInt(editTextVHighLoiter.getText().toString()));//VhIGH LO
                    per[3][1] =  (Integer.parseInt(editTextVHighCruise.getText().toString()));//VHIGH CR
                    per[3][2] =   (Integer.parseInt(editTextVHighFullMil.getText().toString()));//VHIGH FM
                    per[3][3] =  (Integer.parseInt(editTextVHighReheat.getText().toString()));//VHIGH RH

                    aircraftData.setPerformance(per);

                    aircraftData.setInternalFuel(Integer.parseInt(editTextInternalFuel.getText().toString()));
                    aircraftData.setMaxPayload(Integer.parseInt(editTextMaxPayload.getText().toString()));
                    aircraftData.setMaxDamageValue(Integer.parseInt(editTextDamageValue.getText().toString()));
                    aircraftData.setManRating(new double[]{stringToDouble(editTextEmpty.getText().toString()),stringToDouble(editTextFull.getText().toString())});
                    aircraftData.setCruiseRange(Integer.parseInt(editTextCruiseRange.getText().toString()));
                    aircraftData.setInflightRefuel(checkBoxInFlightRefuel.isChecked());
                    aircraftData.setVtol(checkBoxVTOL.isChecked());
                    aircraftData.setTod(Integer.parseInt(editTextTOD.getText().toString()));
                    aircraftData.setLad(Integer.parseInt(editTextLAD.getText().toString()));
                    aircraftData.setBombSight(bombsight);
                    aircraftData.setElectronicSupport(electronicSupport);
                    aircraftData.setCounterm(electronicCountermeasure);
                    aircraftData.setRwr(checkBoxRWR.isChecked());
                    aircraftData.setLaserWarning(checkBoxLaserWarning.isChecked());
                    aircraftData.setRemarks(editTextRemarks.getText().toString());

                    // Saves and reloads before the dialog closes and _id is cleared.
                    updateDBAircraft();
                    dialogInterface.dismiss();
                    // Runs only once the record is saved and the dialog closes, so any later
                    // update or sensor query needs _id set again first.
                    _id=0;
                }
            }
        };
        builder.setPositiveButton(this.context.getResources().getString(R.string.ok), okListener);
        builder.setNegativeButton(this.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        // Reloads the main aircraft list, then the sensor list for _id, before the dialog shows.
        initAircraft();
        rafraichirAircraftSensor();
        AlertDialog dialog =builder.create();
        dialog.show();
        keepOpenUntilSaved(dialog, okListener);
    }

    /**
     * modifier saves the field aircraftData under _id, so it must run before OK sets _id to 0.
     */
    private void updateDBAircraft() {
        aircraftDAO.modifier(_id,aircraftData);
        rafraichirAircraft();
    }

    /**
     * Sensors of aircraft _id. This shares adapterSensor with the ship sensor list, and the
     * replaced cursor on this list is closed.
     */
    public void rafraichirAircraftSensor() {
        Cursor cursor = aircraftDAO.getSensor(_id);
        adapterSensor = new DBSensorAdapter(context, cursor, 0);
        replaceAdapter(listViewAircraftSensor, adapterSensor);
    }

    /**
     * Starts the system uninstall screen for the package named in the URI; the system asks the
     * user to confirm before anything is removed.
     */
    public void uninstall(){
        Uri packageURI = Uri.parse("package:com.torvatra.harpoon41");
        Intent uninstallIntent =
                new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(uninstallIntent);

    }
}
