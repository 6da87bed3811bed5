package harpoon.appli;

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

import harpoon.R;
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
import harpoon.data.AirToAirMissileData;
import harpoon.data.AirborneRadarData;
import harpoon.data.AirborneSonobuoyProcessorData;
import harpoon.data.AircraftCanonData;
import harpoon.data.AircraftData;
import harpoon.data.AntiRunwayOrdnanceData;
import harpoon.data.ElectronicAirOrdnanceData;
import harpoon.data.FireControlRadarData;
import harpoon.data.GuidedAirOrdnanceData;
import harpoon.data.NavalGunData;
import harpoon.data.NavalRadarData;
import harpoon.data.ShipData;
import harpoon.data.SonarSystemData;
import harpoon.data.SurfaceMissileData;
import harpoon.data.TorpedoData;
import harpoon.data.UnguidedAirOrdnanceData;
import harpoon.data.WeaponData;
import harpoon.gui.World;
import java.util.Locale;

/**
 * Screen for browsing and editing the annex tables in four tabs: ships, aircraft, weapons and
 * sensors. One open ConnectionDatabase is shared by every DAO below.
 */
public class DatabaseActivity extends Activity {

    private Context context;

    private TabHost tabHost;
    /**
     * Tag of the current tab. It must match the tag strings passed to newTabSpec exactly, because
     * every button handler picks its action with equals on these strings.
     */
    private String tabId;

    private ConnectionDatabase connexion;
    private Annex_A_Ship shipDAO;
    private Annex_B_Aircraft aircraftDAO;

    private Annex_C_Naval_Gun navalGunDAO;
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
    private Annex_J2_Land_Radar landBasedRadarDAO;
    private Annex_J3_Air_Radar airborneRadarDAO;
    private Annex_K_Fire_Control_Radar fireControlRadarDAO;
    private Annex_M1_Sonar_System sonarSystemDAO;
    private Annex_M2_Sonobuoy airborneSonobuoyProcessorDAO;

    private World world;
    private ShipData shipData;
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

    /**
     * Position of the checked button within radioGroup1 or radioGroup2. It is kept across tab
     * switches so that returning to Weapons or Sensors shows the same annex again.
     */
    private int indexAnnexWeapon = 0;
    private int indexAnnexSensor = 0;
    /**
     * Row id of the last item clicked in any of the four lists. It is shared by all tabs and
     * overwritten by whichever list was touched last. 0 means nothing has been picked yet.
     */
    private long _id = 0;

    private ListView listViewShip, listViewAircraft, listViewWeapon, listViewSensor;

    private Button exitButton, addButton, updateButton, removeButton;
    private RadioGroup radioGroup1, radioGroup2;


    private LinearLayout linearLayoutNavalGun, linearLayoutSurfaceMissile, linearLayoutASWStandoffWeapon, linearLayoutAheadThrownWeapon, linearLayoutDepthCharge;
    private LinearLayout linearLayoutTorpedo, linearLayoutUnguided, linearLayoutElectronic, linearLayoutAircraftCanon, linearLayoutGuided, linearLayoutAntiRunway, linearLayoutAerialTorpedo, linearLayoutAirToAirMissile;
    private LinearLayout linearLayoutNavalRadar, linearLayoutLandBasedRadar, linearLayoutAirRadar, linearLayoutFireControl, linearLayoutSonarSystem, linearLayoutSonobuoy;

    private TextView textViewNumber;

    /**
     * Builds the tabs, opens the database and wires every listener. Only the Ships list is filled
     * at the end, because no tab-change callback has fired yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_database);

        tabHost = findViewById(R.id.tab2);


        listViewShip = findViewById(R.id.listViewShipsDB);
        listViewAircraft = findViewById(R.id.listViewAircraftDB);

        listViewWeapon = findViewById(R.id.listViewWeaponDB);
        listViewSensor = findViewById(R.id.listViewSensorDB);

        exitButton = findViewById(R.id.exitButton);
        addButton = findViewById(R.id.addButton);
        updateButton = findViewById(R.id.updateButton);
        removeButton = findViewById(R.id.removeButton);
        radioGroup1 = findViewById(R.id.radiogroup1);
        radioGroup2 = findViewById(R.id.radiogroup2);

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

        // setup() must run before addTab when the TabHost is found with findViewById instead of
        // coming from a TabActivity.
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Ships");
        tabSpec.setContent(R.id.tab2_1);
        tabSpec.setIndicator("Ships", null);
        tabHost.addTab(tabSpec);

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

        // The first tab added becomes current before the change listener below exists, so no
        // callback sets tabId for it. It is set by hand to the first tab's tag.
        tabId = "Ships";

        // Every data holder is created up front so the update button never receives a null before
        // a row has been selected.
        world = new World();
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
        // connection. It is closed only by the exit button.
        connexion = new ConnectionDatabase(this, context);
        connexion.open();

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

        // Closes the shared connection before finishing the activity, so later DAO calls in this
        // activity would fail.
        exitButton.setOnClickListener(new View.OnClickListener() { // close DatabaseActivity
            @Override
            public void onClick(View v) {
                connexion.close();
                finish();
            }
        });


        // Only the Ships and Aircrafts tabs react; on the other tabs this button does nothing.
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

        // _id > 0 guards against opening an editor before any row has been clicked. shipData and
        // aircraftData are whatever the last click on that list loaded.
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

        removeButton.setOnClickListener(new View.OnClickListener() {  // delete data in dataBase
            @Override
            public void onClick(View v) {
                // Removes the row whose id is in _id and then reloads the list so the deleted row
                // disappears.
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


        // The adapter is backed by a Cursor, so the clicked item is that cursor already moved to
        // the row. getColumnIndexOrThrow throws IllegalArgumentException if the query has no "_id"
        // column.
        listViewShip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                // The record is loaded here so that a later press of the update button edits the
                // row that was clicked.
                shipData = shipDAO.select(_id);
            }

        });

        // A long press does the same selection as a click and then opens the editor at once.
        listViewShip.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapter, View value, int position, long id) {

                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
                shipData = shipDAO.select(_id);
                openDialogEditorDBShip(shipData);
                // Returning true consumes the long press, so the plain item click does not also
                // fire for the same touch.
                return true;
            }
        });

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

        // Weapon and sensor rows only record _id. They load no data object and open no editor.
        listViewWeapon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
            }
        });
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

        listViewSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View value, int position, long id) {
                value.setSelected(true);
                Cursor c = (Cursor) adapter.getItemAtPosition(position);
                _id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format(Locale.getDefault(), "%d", _id), Toast.LENGTH_SHORT).show();
            }
        });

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

        // Each tab shows at most one radio group. Weapons uses radioGroup1 and Sensors uses
        // radioGroup2; Ships and Aircrafts hide both. The list is reloaded on every switch, so
        // edits made on another tab show up.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId1) {
                tabId = tabId1;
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
                if (tabId.equals("Weapons")) {
                    radioGroup1.setVisibility(View.VISIBLE);
                    radioGroup2.setVisibility(View.GONE);
                    // Reuses the stored indexAnnexWeapon instead of reading the group, so the
                    // annex picked before leaving the tab is shown again.
                    changeAnnexWeapon();
                }
                if (tabId.equals("Sensors")) {
                    radioGroup1.setVisibility(View.GONE);
                    radioGroup2.setVisibility(View.VISIBLE);
                    changeAnnexSensor();
                }
            }
        });

        // The annex index is the child position in the layout, not the view id. Reordering or
        // inserting views in radioGroup1 changes which annex each button selects.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioCheckedButton = radioGroup1.findViewById(checkedId);
                // When the group is cleared, checkedId is -1, findViewById returns null, and
                // indexOfChild then gives -1.
                indexAnnexWeapon = radioGroup1.indexOfChild(radioCheckedButton);
                changeAnnexWeapon();
            }
        });

        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioCheckedButton = radioGroup2.findViewById(checkedId);
                // Same rule as the weapon group: the index follows the order of children in
                // radioGroup2, and it becomes -1 if the check is cleared.
                indexAnnexSensor = radioGroup2.indexOfChild(radioCheckedButton);
                changeAnnexSensor();
            }
        });


        // Fills the Ships list for the initial tab, since onTabChanged is never called for it.
        initShip();

    }

}
