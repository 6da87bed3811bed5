/*
 * Shows a database editor screen with four tabs (Ships, Aircrafts, Weapons, Sensors), each holding
 * a ListView whose items are cursor rows with an "_id" column. onCreate binds the views, builds
 * the tabs, creates empty record holders and one DAO per annex on a single open connection, and
 * then wires the listeners. A click on any list row stores that row's id in the shared _id field.
 * For ships and aircraft, the click also loads the record into shipData or aircraftData through
 * the matching DAO. The add, update and remove buttons read tabId and _id to choose what to do,
 * and they only act on the Ships and Aircrafts tabs. Changing tab resets _id and swaps which radio
 * group is visible, and the checked child's index in a radio group picks the weapon or sensor
 * annex.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.dao.Annex_A_Ship;
import com.torvatra.harpoon.dao.Annex_B_Aircraft;
import com.torvatra.harpoon.dao.Annex_C1_C2_Naval_Gun;
import com.torvatra.harpoon.dao.Annex_D_Surface_Missile;
import com.torvatra.harpoon.dao.Annex_E1_ASW_Standoff_Weapon;
import com.torvatra.harpoon.dao.Annex_E2_Ahead_Thrown_Weapon;
import com.torvatra.harpoon.dao.Annex_E3_Depth_Charge;
import com.torvatra.harpoon.dao.Annex_F_Torpedo;
import com.torvatra.harpoon.dao.Annex_G1_Unguided_Air_Ordnance;
import com.torvatra.harpoon.dao.Annex_G2_Electronic_Air_Ordnance;
import com.torvatra.harpoon.dao.Annex_G3_Aircraft_Cannon;
import com.torvatra.harpoon.dao.Annex_G4_Guided_Air_Ordnance;
import com.torvatra.harpoon.dao.Annex_G5_Anti_Runway_Ordnance;
import com.torvatra.harpoon.dao.Annex_G6_Aerial_Torpedo;
import com.torvatra.harpoon.dao.Annex_H_Air_to_Air_Missile;
import com.torvatra.harpoon.dao.Annex_J1_Naval_Radar;
import com.torvatra.harpoon.dao.Annex_J2_Land_Based_Radar;
import com.torvatra.harpoon.dao.Annex_K_Fire_Control_Radar;
import com.torvatra.harpoon.dao.Annex_L_Air_Radar;
import com.torvatra.harpoon.dao.Annex_M1_Sonar_System;
import com.torvatra.harpoon.dao.Annex_M2_Airborne_Sonobuoy_Processor;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.data.AerialTorpedoeData;
import com.torvatra.harpoon.data.AirToAirMissileData;
import com.torvatra.harpoon.data.AirborneRadarData;
import com.torvatra.harpoon.data.AirborneSonobuoyProcessorData;
import com.torvatra.harpoon.data.AircraftCanonData;
import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.data.AntiRunwayOrdnanceData;
import com.torvatra.harpoon.data.ElectronicAirOrdnanceData;
import com.torvatra.harpoon.data.FireControlRadarData;
import com.torvatra.harpoon.data.GuidedAirOrdnanceData;
import com.torvatra.harpoon.data.NavalGunData;
import com.torvatra.harpoon.data.NavalRadarData;
import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.data.SonarSystemData;
import com.torvatra.harpoon.data.SurfaceMissileData;
import com.torvatra.harpoon.data.TorpedoData;
import com.torvatra.harpoon.data.UnguidedAirOrdnanceData;
import com.torvatra.harpoon.data.WeaponData;
import com.torvatra.harpoon.gui.World;
import java.util.Locale;

/**
 * Activity behind the database screen. Its state lives in fields that the anonymous listeners set
 * up in onCreate read and write directly, so every listener sees the same tabId, _id and record
 * holders.
 */
public class DatabaseActivity extends Activity {


    // Application context
    private Context context;
    /**
     * Opened once in onCreate and shared by every DAO below. Closed by the exit button and by
     * onDestroy.
     */
    private ConnectionDatabase connexion; // Connexion base de donnees
    // DAO
    // --->
    private Annex_A_Ship shipDAO;
    /**
     * One DAO per annex, each built in onCreate around the same connection. Only shipDAO and
     * aircraftDAO are queried or written by the listeners here.
     */
    private Annex_B_Aircraft aircraftDAO;
    private Annex_C1_C2_Naval_Gun navalGunDAO;
    private Annex_D_Surface_Missile surfaceMissileDAO;
    private Annex_E1_ASW_Standoff_Weapon aswStandoffWeaponDAO;
    private Annex_E2_Ahead_Thrown_Weapon aheadThrownWeaponDAO;
    private Annex_E3_Depth_Charge depthChargeDAO;
    private Annex_F_Torpedo torpedoDAO;
    private Annex_G1_Unguided_Air_Ordnance unguidedAirOrdnanceDAO;
    private Annex_G2_Electronic_Air_Ordnance electronicAirOrdnanceDAO;
    private Annex_G3_Aircraft_Cannon aircraftCanonDAO;
    private Annex_G4_Guided_Air_Ordnance guidedAirOrdnanceDAO;
    private Annex_G5_Anti_Runway_Ordnance antiRunwayOrdnanceDAO;
    private Annex_G6_Aerial_Torpedo aerialTorpedoDAO;
    private Annex_H_Air_to_Air_Missile airToAirMissileDAO;
    private Annex_J1_Naval_Radar navalRadarDAO;
    private Annex_J2_Land_Based_Radar landBasedRadarDAO;
    private Annex_K_Fire_Control_Radar fireControlRadarDAO;
    private Annex_L_Air_Radar airborneRadarDAO;
    private Annex_M1_Sonar_System sonarSystemDAO;
    private Annex_M2_Airborne_Sonobuoy_Processor airborneSonobuoyProcessorDAO;
    // <---

    // Bases de donnees
    private ShipData shipData;
    /**
     * Record holders created empty in onCreate. A row click replaces aircraftData (and shipData)
     * with the result of the DAO select for that row, and the update button hands that object to
     * the editor.
     */
    private AircraftData aircraftData;
    private WeaponData weaponData;
    private NavalGunData navalGunData;
    private SurfaceMissileData surfaceMissileData;
    private TorpedoData torpedoData;
    private UnguidedAirOrdnanceData unguidedAirOrdnanceData;
    private ElectronicAirOrdnanceData electronicAirOrdnanceData;
    private AircraftCanonData aircraftCanonData;
    private GuidedAirOrdnanceData guidedAirOrdnanceData;
    private AntiRunwayOrdnanceData antiRunwayOrdnanceData;
    private AerialTorpedoeData aerialTorpedoDB;
    private AirToAirMissileData airToAirMissileData;
    private NavalRadarData navalRadarData;
    private FireControlRadarData fireControlRadarData;
    private AirborneRadarData airborneRadarData;
    private SonarSystemData sonarSystemDB;
    private AirborneSonobuoyProcessorData airborneSonobuoyProcessorData;

    // Identifiant de base de donnees
    private long _id;

    // Interface
    // Tabulations
    private TabHost tabHost;
    /**
     * Holds one of the four tab tags given in onCreate. Every button branch compares against these
     * exact strings, so renaming a tag means changing those equals checks too.
     */
    private String tabId; // identifiant de la tabulation courante : Ships, Aircrafts, Weapons, Sensors

    // Listes
    private ListView listViewShip;
    /**
     * Each list is read as cursor rows: the click listeners cast the adapter item to Cursor and
     * read its "_id" column.
     */
    private ListView listViewAircraft;
    private ListView listViewWeapon;
    private ListView listViewSensor;

    // Boutons
    private Button exitButton;

    // 3 boutons communs aux tabulations
    private Button addButton;
    /**
     * The same three buttons serve every tab. Each click checks tabId to find out which table it
     * acts on.
     */
    private Button updateButton;
    private Button removeButton;

    /**
     * radioGroup1 picks the weapon annex and is visible only on the Weapons tab. radioGroup2 picks
     * the sensor annex and is visible only on the Sensors tab.
     */
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;

    /**
     * Weapon annex panels in the same grouping as the weapon DAOs: naval gun, surface missile, the
     * three anti-submarine kinds, and torpedo.
     */
    private LinearLayout linearLayoutNavalGun;
    private LinearLayout linearLayoutSurfaceMissile;
    private LinearLayout linearLayoutASWStandoffWeapon;
    private LinearLayout linearLayoutAheadThrownWeapon;
    private LinearLayout linearLayoutDepthCharge;
    private LinearLayout linearLayoutTorpedo;

    /**
     * Air weapon panels matching annexes G1 to G6 and H.
     */
    private LinearLayout linearLayoutUnguided;
    private LinearLayout linearLayoutElectronic;
    private LinearLayout linearLayoutAircraftCanon;
    private LinearLayout linearLayoutGuided;
    private LinearLayout linearLayoutAntiRunway;
    private LinearLayout linearLayoutAerialTorpedo;
    private LinearLayout linearLayoutAirToAirMissile;

    /**
     * Radar panels matching annexes J1, J2, L and K.
     */
    private LinearLayout linearLayoutNavalRadar;
    private LinearLayout linearLayoutLandBasedRadar;
    private LinearLayout linearLayoutAirRadar;
    private LinearLayout linearLayoutFireControl;

    /**
     * Sonar panels matching annexes M1 and M2.
     */
    private LinearLayout linearLayoutSonarSystem;
    private LinearLayout linearLayoutSonobuoy;

    private TextView textViewNumber;

    // index pour choisir l'annexe
    private int indexAnnexWeapon = 0;
    /**
     * Position of the checked child in radioGroup2, counted over all child views of the group. It
     * starts at 0, the first child, and keeps its value across tab changes.
     */
    private int indexAnnexSensor = 0;


    // Objets
    private World world;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // The layout must be set before any findViewById call below, otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_data_base);

        // The TabHost here comes from a plain layout, not from a TabActivity, which is why setup()
        // is called on it further down.
        tabHost = (TabHost) findViewById(R.id.tab2);

        // Listes
        listViewShip = (ListView) findViewById(R.id.listViewShipsDB);
        listViewAircraft = (ListView) findViewById(R.id.listViewAircraftDB);
        listViewWeapon = (ListView) findViewById(R.id.listViewWeaponDB);
        listViewSensor = (ListView) findViewById(R.id.listViewSensorDB);

        // Boutons
        exitButton = (Button) findViewById(R.id.exitButton);

        // 3 boutons communs aux tabulations
        addButton = (Button) findViewById(R.id.addButton);
        updateButton = (Button) findViewById(R.id.updateButton);
        removeButton = (Button) findViewById(R.id.removeButton);

        radioGroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
        radioGroup2 = (RadioGroup) findViewById(R.id.radiogroup2);

        // Layouts
        linearLayoutNavalGun = (LinearLayout) findViewById(R.id.linearLayoutNavalGun);

        linearLayoutSurfaceMissile = (LinearLayout) findViewById(R.id.linearLayoutSurfaceMissile);

        linearLayoutASWStandoffWeapon = (LinearLayout) findViewById(R.id.linearLayoutASWStandoffWeapon);
        linearLayoutAheadThrownWeapon = (LinearLayout) findViewById(R.id.linearLayoutAheadThrownWeapon);
        linearLayoutDepthCharge = (LinearLayout) findViewById(R.id.linearLayoutDepthCharge);

        linearLayoutTorpedo = (LinearLayout) findViewById(R.id.linearLayoutTorpedo);

        linearLayoutUnguided = (LinearLayout) findViewById(R.id.linearLayoutUnguided);
        linearLayoutElectronic = (LinearLayout) findViewById(R.id.linearLayoutElectronic);
        linearLayoutAircraftCanon = (LinearLayout) findViewById(R.id.linearLayoutAircraftCanon);
        linearLayoutGuided = (LinearLayout) findViewById(R.id.linearLayoutGuided);
        linearLayoutAntiRunway = (LinearLayout) findViewById(R.id.linearLayoutAntiRunway);
        linearLayoutAerialTorpedo = (LinearLayout) findViewById(R.id.linearLayoutAerialTorpedo);

        linearLayoutAirToAirMissile = (LinearLayout) findViewById(R.id.linearLayoutAirToAirMissile);

        linearLayoutNavalRadar = (LinearLayout) findViewById(R.id.linearLayoutNavalRadar);
        linearLayoutLandBasedRadar = (LinearLayout) findViewById(R.id.linearLayoutLandBasedRadar);
        linearLayoutAirRadar = (LinearLayout) findViewById(R.id.linearLayoutAirRadar);
        linearLayoutFireControl = (LinearLayout) findViewById(R.id.linearLayoutFireControl);

        linearLayoutSonarSystem = (LinearLayout) findViewById(R.id.linearLayoutSonarSystem);
        linearLayoutSonobuoy = (LinearLayout) findViewById(R.id.linearLayoutSonobuoy);

        textViewNumber = (TextView) findViewById(R.id.textViewNumber);

        // For a TabHost taken from a layout, setup() has to run before addTab. It finds the tab
        // widget and the content frame, and addTab fails without it.
        tabHost.setup();

        // The tag given to newTabSpec is the string that onTabChanged receives and stores in
        // tabId. The content id names the child view that is shown while this tab is current.
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Ships");
        spec1.setContent(R.id.tab2_1);
        spec1.setIndicator("Ships", null);
        tabHost.addTab(spec1);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Aircrafts");
        spec2.setContent(R.id.tab2_2);
        spec2.setIndicator("Aircrafts", null);
        tabHost.addTab(spec2);

        TabHost.TabSpec spec3 = tabHost.newTabSpec("Weapons");
        spec3.setContent(R.id.tab2_3);
        spec3.setIndicator("Weapons", null);
        tabHost.addTab(spec3);

        TabHost.TabSpec spec4 = tabHost.newTabSpec("Sensors");
        spec4.setContent(R.id.tab2_4);
        spec4.setIndicator("Sensors", null);
        tabHost.addTab(spec4);

        // The tab change listener is registered further down, after the first tab has already been
        // selected by addTab. That first selection never reaches the listener, so tabId is set
        // here by hand and initShip is called at the end of onCreate.
        tabId = "Ships"; // tabulation de depart

        world = new World();

        // Fresh holders, so the fields are never null before the first row click replaces shipData
        // or aircraftData.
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

        // One connection is shared by every DAO built below and is opened before any of them is
        // created. The exit button closes it, and onDestroy closes it when the activity goes away.
        connexion = new ConnectionDatabase(context); // creation objet de connexion
        connexion.open(); // ouverture de la connexion

        // DAO
        shipDAO =
                new Annex_A_Ship(connexion);

        // Every DAO receives the same connection object, which must already be open at this point.
        aircraftDAO =
                new Annex_B_Aircraft(connexion);

        navalGunDAO =
                new Annex_C1_C2_Naval_Gun(connexion);

        surfaceMissileDAO =
                new Annex_D_Surface_Missile(connexion);

        aswStandoffWeaponDAO =
                new Annex_E1_ASW_Standoff_Weapon(connexion);

        aheadThrownWeaponDAO =
                new Annex_E2_Ahead_Thrown_Weapon(connexion);

        depthChargeDAO =
                new Annex_E3_Depth_Charge(connexion);

        torpedoDAO =
                new Annex_F_Torpedo(connexion);

        unguidedAirOrdnanceDAO =
                new Annex_G1_Unguided_Air_Ordnance(connexion);

        electronicAirOrdnanceDAO =
                new Annex_G2_Electronic_Air_Ordnance(connexion);

        aircraftCanonDAO =
                new Annex_G3_Aircraft_Cannon(connexion);

        guidedAirOrdnanceDAO =
                new Annex_G4_Guided_Air_Ordnance(connexion);

        antiRunwayOrdnanceDAO =
                new Annex_G5_Anti_Runway_Ordnance(connexion);

        aerialTorpedoDAO =
                new Annex_G6_Aerial_Torpedo(connexion);

        airToAirMissileDAO =
                new Annex_H_Air_to_Air_Missile(connexion);

        navalRadarDAO =
                new Annex_J1_Naval_Radar(connexion);

        landBasedRadarDAO =
                new Annex_J2_Land_Based_Radar(connexion);

        fireControlRadarDAO =
                new Annex_K_Fire_Control_Radar(connexion);

        airborneRadarDAO =
                new Annex_L_Air_Radar(connexion);

        sonarSystemDAO =
                new Annex_M1_Sonar_System(connexion);

        airborneSonobuoyProcessorDAO =
                new Annex_M2_Airborne_Sonobuoy_Processor(connexion);

        fireControlRadarDAO =
                new Annex_K_Fire_Control_Radar(connexion);


        //==============================================================================================================
        // Listeners
        //==============================================================================================================

        /*
        Quitter l'activite. Fermer d'abord la connexion
         */
        exitButton.setOnClickListener(
                new View.OnClickListener() {
                    // The connection is closed first and the activity finished next, so nothing on
                    // this screen queries the database after the button is pressed.
                    public void onClick(View v) {
                        connexion.close(); // fermer la connexion avant de finir
                        finish();
                    }
                });


        // Redefinir les listeners des 3 boutons communs aux tabulations

        /*
        Bouton ajouter
         */
        addButton.setOnClickListener(
                new View.OnClickListener() {
                    // The two branches are independent ifs, but tabId holds a single tag, so at
                    // most one runs. On the Weapons and Sensors tabs a click does nothing.
                    public void onClick(View v) {

                        /*
                        Ajouter un navire
                         */
                        if (tabId.equals("Ships")) {
                            // Calls the editor overload that takes no record argument, unlike the
                            // update and long click paths, which pass shipData.
                            openDialogEditorDBShip();
                        }


                        /*
                        Ajouter un aeronef
                         */
                        if (tabId.equals("Aircrafts")) {
                            openDialogEditorDBAircraft();
                        }
                    }
                });


        /*
        Bouton modifier
         */
        updateButton.setOnClickListener(
                new View.OnClickListener() {
                    // Each branch opens the editor with the record that was loaded when the row
                    // was clicked, not with a fresh query.
                    public void onClick(View v) {

                        /*
                        Modifier un navire
                         */
                        if (tabId.equals("Ships")) {

                            // _id is shared by all four lists and holds the last row clicked in
                            // the current tab. It is 0 until a row is clicked, which is why the
                            // button does nothing before a selection.
                            if (_id > 0) {
                                // shipData here is the object that shipDAO.select returned on the
                                // last click in the ship list.
                                openDialogEditorDBShip(shipData);
                            }

                        }


                        /*
                        Modifier un aeronef
                         */
                        if (tabId.equals("Aircrafts")) {

                            // A tab change sets _id back to 0. So after moving from Ships to
                            // Aircrafts, a ship id cannot reach the aircraft editor: the user has
                            // to click an aircraft row first.
                            if (_id > 0) {
                                openDialogEditorDBAircraft(aircraftData);
                            }

                        }
                    }
                });


        /*
        Bouton supprimer
         */
        removeButton.setOnClickListener(
                new View.OnClickListener() {

                    // Deletes by the shared _id in the current tab. The ship and aircraft DAOs use
                    // differently named delete methods, remove and supprimer.
                    public void onClick(View v) {

                        /*
                        Supprimer un navire
                         */
                        if (tabId.equals("Ships")) {
                            // _id is the id of the last ship row clicked since the Ships tab was
                            // entered.
                            shipDAO.remove(_id);
                            // Called after the delete, so it runs against the table without the
                            // removed row.
                            rafraichirShip();
                        }

                        /*
                        Supprimer un aeronef
                         */
                        if (tabId.equals("Aircrafts")) {
                            // Same sequence as for ships: delete by _id through the aircraft DAO,
                            // then call the aircraft list method.
                            aircraftDAO.supprimer(_id);
                            rafraichirAircraft();
                        }

                    }
                });


        // A short click only selects a row: it records the id, shows it, and loads the record,
        // without opening anything.
        listViewShip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> listView, View view, int position, long id) {

                // Marks the tapped row view as selected, so a selected state is available to it
                // while it is highlighted.
                view.setSelected(true);

                // The cast to Cursor only holds if the list is fed by a cursor-backed adapter. For
                // a CursorAdapter, the returned cursor is already positioned on the tapped row.
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                // The id is read from the "_id" column rather than from the id parameter.
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no such
                // column.
                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                // Shows the raw row id. For example, a row whose _id is 42 shows "42", formatted
                // with the device's default locale.
                Toast.makeText(
                        context,
                        String.format(Locale.getDefault(), "%d", _id),
                        Toast.LENGTH_SHORT).show();


                // Replaces shipData with the DAO's record for this id. This is the object that the
                // update button later passes to the editor.
                shipData = shipDAO.select(_id);

            }
        });

        // A long press does the same selection work as a short click, then opens the editor on the
        // loaded record.
        listViewShip.
                setOnItemLongClickListener(
                        new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id) {

                                view.setSelected(true);

                                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                                Toast.makeText(
                                        context,
                                        String.format(Locale.getDefault(), "%d", _id),
                                        Toast.LENGTH_SHORT
                                ).
                                        show();


                                shipData = shipDAO.select(_id);

                                openDialogEditorDBShip(shipData);

                                // Returning true consumes the long press, so the short click
                                // listener is not called as well when the finger lifts.
                                return true;
                            } // onItemLongClick
                        });


        // Aircraft counterpart of the ship click: it stores _id and loads aircraftData through
        // aircraftDAO.
        listViewAircraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> listView, View view, int position, long id) {

                view.setSelected(true);

                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                Toast.makeText(
                        context,
                        String.format(Locale.getDefault(), "%d", _id),
                        Toast.LENGTH_SHORT).show();


                aircraftData = aircraftDAO.select(_id);

            }
        });

        // Aircraft counterpart of the ship long press: it selects the row, loads the record, and
        // opens the aircraft editor.
        listViewAircraft.
                setOnItemLongClickListener(
                        new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id) {

                                view.setSelected(true);

                                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                                Toast.makeText(
                                        context,
                                        String.format(Locale.getDefault(), "%d", _id),
                                        Toast.LENGTH_SHORT
                                ).
                                        show();


                                aircraftData = aircraftDAO.select(_id);

                                openDialogEditorDBAircraft(aircraftData);

                                return true;
                            } // onItemLongClick
                        });


        // A weapon row click records and shows _id only. No record is loaded, because no weapon
        // DAO is queried here.
        listViewWeapon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> listView, View view, int position, long id) {

                view.setSelected(true);

                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                Toast.makeText(
                        context,
                        String.format(Locale.getDefault(), "%d", _id),
                        Toast.LENGTH_SHORT).show();

            }
        });

        // The long press returns true even though it opens nothing, so on this list a long press
        // also just records the id.
        listViewWeapon.
                setOnItemLongClickListener(
                        new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id) {

                                view.setSelected(true);

                                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                                Toast.makeText(
                                        context,
                                        String.format(Locale.getDefault(), "%d", _id),
                                        Toast.LENGTH_SHORT
                                ).
                                        show();


                                return true;
                            } // onItemLongClick
                        });


        // A sensor row click behaves like the weapon one: it only sets _id and shows it.
        listViewSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> listView, View view, int position, long id) {

                view.setSelected(true);

                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                Toast.makeText(
                        context,
                        String.format(Locale.getDefault(), "%d", _id),
                        Toast.LENGTH_SHORT).show();

            }
        });

        // Same as the weapon long press: it records _id, shows it, and consumes the event.
        listViewSensor.
                setOnItemLongClickListener(
                        new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id) {

                                view.setSelected(true);

                                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                                _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                                Toast.makeText(
                                        context,
                                        String.format(Locale.getDefault(), "%d", _id),
                                        Toast.LENGTH_SHORT
                                ).
                                        show();


                                return true;
                            } // onItemLongClick
                        });


        // Listener de tabulations
        tabHost.setOnTabChangedListener(
                new TabHost.OnTabChangeListener() {

                    // The parameter shadows the field of the same name. That is why the field is
                    // written through DatabaseActivity.this and then compared through it.
                    @Override
                    public void onTabChanged(String tabId) {

                        DatabaseActivity.this.tabId = tabId;
                        // Clears the selection on every tab change, so update and remove never act
                        // on an id that belongs to another tab's table.
                        _id = 0;

                        // selection de la tabulation Ships
                        if (DatabaseActivity.this.tabId.equals("Ships")) {

                            Toast toast =
                                    Toast.makeText(
                                            context,
                                            "Annex A Ship",
                                            Toast.LENGTH_SHORT
                                    );
                            toast.show();

                            // Neither radio group applies to ships, so both are hidden before
                            // initShip runs.
                            radioGroup1.setVisibility(View.GONE);

                            radioGroup2.setVisibility(View.GONE);

                            initShip();

                        }

                        // selection de la tabulation Aircraft
                        if (DatabaseActivity.this.tabId.equals("Aircrafts")) {

                            Toast toast =
                                    Toast.makeText(
                                            context,
                                            "Annex B Aircraft",
                                            Toast.LENGTH_SHORT
                                    );
                            toast.show();

                            // Aircraft also use a single annex, so both annex selectors are
                            // hidden.
                            radioGroup1.setVisibility(View.GONE);

                            radioGroup2.setVisibility(View.GONE);

                            initAircraft();

                        }

                        // selection de la tabulation weapon
                        if (DatabaseActivity.this.tabId.equals("Weapons")) {

                            // Only the weapon selector is shown. changeAnnexWeapon then works from
                            // indexAnnexWeapon, which still holds the choice from the last visit
                            // to this tab because nothing here resets it.
                            radioGroup1.setVisibility(View.VISIBLE);

                            radioGroup2.setVisibility(View.GONE);

                            changeAnnexWeapon();
                        }


                        // selection de la tabulation sensor
                        if (DatabaseActivity.this.tabId.equals("Sensors")) {

                            // Only the sensor selector is shown, and changeAnnexSensor reuses the
                            // stored indexAnnexSensor.
                            radioGroup1.setVisibility(View.GONE);

                            radioGroup2.setVisibility(View.VISIBLE);

                            changeAnnexSensor();

                        }


                    }
                });


        // Listener du radiogroup1
        radioGroup1.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    // checkedId is a view id, not a position, so the button is looked up and its
                    // position taken. For example, checking the third child gives index 2. If the
                    // group is cleared, checkedId is -1, the lookup returns null and the index
                    // becomes -1 before changeAnnexWeapon is called.
                    public void onCheckedChanged(
                            RadioGroup group, int checkedId) {

                        View checkedRadioButton =
                                radioGroup1.findViewById(checkedId);

                        indexAnnexWeapon =
                                radioGroup1.indexOfChild(checkedRadioButton);

                        changeAnnexWeapon();

                    }
                }); // listener du radiogroup1

        // Listener du radiogroup2
        radioGroup2.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    // Same mapping for the sensor group: view id to child position in
                    // indexAnnexSensor, then changeAnnexSensor.
                    public void onCheckedChanged(
                            RadioGroup group, int checkedId) {

                        View checkedRadioButton =
                                radioGroup2.findViewById(checkedId);

                        indexAnnexSensor =
                                radioGroup2.indexOfChild(checkedRadioButton);

                        changeAnnexSensor();

                    }
                }); // listener du radiogroup2


        // Fills the starting Ships tab, because the tab change listener was not yet registered
        // when that tab was first selected.
        initShip();


    } // onCreate

    /**
     * Closes the connection shared by all DAOs before the framework tears down the activity.
     */
    @Override
    protected void onDestroy() {
        connexion.close(); // fermer la connexion
        super.onDestroy();
    }


}
