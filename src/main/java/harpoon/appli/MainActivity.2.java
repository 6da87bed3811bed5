package harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.jakewharton.threetenabp.AndroidThreeTen;

import harpoon.R;
import harpoon.audio.SoundManager;
import harpoon.dao.ConnectionDatabase;
import harpoon.geo.Bathymetry;
import harpoon.geo.Map;
import harpoon.gui.ConsoleAdapter;
import harpoon.gui.LineConsole;
import harpoon.net.NetworkHelper;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.rule.Sea;
import harpoon.rule.Status;
import harpoon.rule.Weather;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.config.Configuration;

public class MainActivity extends Activity implements Weather {
    private String osmDroid_path;

    // Objet
    private Context context;
    private int density;
    private Options options;
    private Player playerLocal; // Le joueur qui joue sur ce mobil
    private List<Player> players; // Tous les joueurs
    private Meterology meterology; // Caractéristique de la météo
    private Sea sea;
    private Map map;
    private SoundManager soundManager;

    private InetAddress hostAddress;
    private String ipAddress;

    private String namePlayer; // Le nom du joueur local

    // Variable en lien avec le temps de jeu
    private Status status;

    private ConnectionDatabase connexion;

    private GameLoop gameLoop;

    // layout
    // layout tabHost
    private TabHost tabHost;

    // layout Button
    private Button buttonPlus;
    private Button buttonMoins;
    private ToggleButton toggleButtonSensorButton;
    private ToggleButton toggleButtonGridButton;
    private ToggleButton toggleButtonSwapButton;
    private ToggleButton toggleButtonAllButton;
    private ToggleButton toggleButtonDebugButton;
    private CheckBox checkboxAirSensor;
    private CheckBox checkboxSurfaceSensor;
    private CheckBox checkboxUnderwaterSensor;
    private CheckBox checkboxAirWeapon;
    private CheckBox checkboxSurfaceWeapon;
    private CheckBox checkboxUnderwaterWeapon;
    private CheckBox checkboxGrid;
    private CheckBox checkboxSwap;
    private CheckBox checkboxAll;
    private CheckBox checkboxDev;
    private ArrayAdapter spinnerAdapterWCS;
    private ArrayAdapter spinnerAdapterEMCON;
    private ArrayAdapter spinnerAdapterSizeUnits;
    private ArrayAdapter spinnerAdapterMapType;
    private ArrayAdapter spinnerAdapterVisibilityOfGaugesDamage;
    private ArrayAdapter spinnerAdapterVisibilityOfGaugesFuel;
    private Button buttonMenu;
    private Button playButton;
    private TextView timeTextView;
    private ListView listViewConsole;
    private Spinner spinnerTimeCompression;
    private List<LineConsole> lignes;

    private ConsoleAdapter consoleAdapter;
    private LinearLayout linearLayoutButtonZoom;
    private LinearLayout linearLayoutButtonSensor;
    private LinearLayout linearLayoutButtonWeapon;
    // Le menu
    private LinearLayout linearLayoutSheet;
    // Le basic menu
    private LinearLayout  linearLayoutDataBase;
    private ExpandableListView listViewGroup;
    private ListView listViewUnit;
    private ListView listViewSensor;
    private ListView listViewContact;
    private ListView listViewThreat;
    // Le Menu data
    private LinearLayout linearLayoutDataGroup;
    private LinearLayout linearLayoutDataShip;
    private LinearLayout linearLayoutDataSub;
    private LinearLayout linearLayoutDataAircraft;
    private LinearLayout linearLayoutDataMissile;
    private LinearLayout linearLayoutDataTorpedo;
    // le menu weapon
    private LinearLayout linearLayoutLauncher;
    private LinearLayout linearLayoutTube;
    private LinearLayout linearLayoutLoadout;
    private ListView listViewWeapon;
    private ExpandableListView expandableListViewWeapon;
    // Le menu Damage
    private ListView listViewDamage;
    // Le menu chat
    private EditText editextMessage;
    // Spinner
    private Spinner spinnerWCSAir;
    private Spinner spinnerWCSSurface;
    private Spinner spinnerWCSSubmarin;
    private Spinner spinnerWCSLand;
    private Spinner spinnerEmConRadar;
    private Spinner spinnerEmConSonar;
    private Spinner spinnerMapType;
    private Spinner spinnerSizeUnits;
    private Spinner spinnerVisibilityOfGaugesDamage;
    private Spinner spinnerVisibilityOfGaugesFuel;

    private Switch switchContactName;
    private Switch switchUnitsText;
    private Switch switchArcCollision;
    private Switch switchWeaponName;
    private Switch switchVintage;
    private Switch switchInvertColor;
    private Switch switchArcVisual;

    private ToggleButton toggleButtonAntiAliasing; // le switch AntiAliasing
    private ToggleButton toggleButtonTrace;
    private TextView textViewMusicVolume;
    private TextView textViewEngineVolume;
    private TextView textViewRadioVolume;
    private TextView textViewFireVolume;
    private TextView textViewExplosionVolume;
    private TextView textViewSensorVolume;
    private TextView textViewAlarmVolume;
    private SeekBar seekBarMusicVolume;
    private SeekBar seekBarEngineVolume;
    private SeekBar seekBarRadioVolume;
    private SeekBar seekBarFireVolume;
    private SeekBar seekBarExplosionVolume;
    private SeekBar seekBarSensorVolume;
    private SeekBar seekBarAlarmVolume;

    private ToggleButton toggleButtonMusic;
    private ToggleButton toggleButtonEngine;
    private ToggleButton toggleButtonRadio;
    private ToggleButton toggleButtonFire;
    private ToggleButton toggleButtonExplosion;
    private ToggleButton toggleButtonSensor;
    private ToggleButton toggleButtonAlarm;

    private RadioGroup radioGroupAltitude;
    private RadioGroup radioGroupDepth;
    private RadioGroup radioGroupDistance;
    private RadioGroup radioGroupTemperature;
    private RadioGroup radioGroupPressure;
    private RadioGroup radioGroupDetection;

    /**************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires this call before the activity does any other setup.
        super.onCreate(savedInstanceState);
        // context
        context = this.getApplicationContext();
        /**************************************************************************/
        // Initialisation de la taille de l'écran
        tailleEcran();
        /**************************************************************************/
        // Initialisation des options
        this.options = new Options(context, getResources().getDisplayMetrics().density);
        // Options are loaded before SoundManager, GameLoop, the console adapter and the tab setup
        // are built, because all of them read these settings.
        this.options.load();
        /**************************************************************************/
        // J'initialise mon SoundManeger pour les sons et musique
        soundManager = new SoundManager(MainActivity.this, context, options);

        // Je l'initialise dans un thread, c'est long
        Thread threadSound = new Thread() {
            // This runs on its own thread while onCreate carries on. init() must finish before
            // playMusicLoop(), which is why both sit in the same run(). Music only starts here
            // when the saved options have it switched on.
            @Override
            public void run() {
                soundManager.init();
                if (options.isMusic())
                    soundManager.playMusicLoop();
            }
        };
        // onCreate never joins this thread, so the UI can appear before the sound system is ready.
        threadSound.start();
        /**************************************************************************/
        setContentView(R.layout.activity_main);

        // Database Handler
        connexion = new ConnectionDatabase(this, context);

        // The map archives below are copied into osmdroid's base directory, which is the location
        // osmdroid's tile providers read from.
        osmDroid_path = Configuration.getInstance().getOsmdroidBasePath().getPath();

        copyAssetFile(getAssets(),osmDroid_path, "NatGeoWorldMap.zip");
        copyAssetFile(getAssets(),osmDroid_path, "ESRIOceanBasemap.zip");
        copyAssetFile(getAssets(),osmDroid_path, "ESRIWorldImagery.zip");
        copyAssetFile(getAssets(),osmDroid_path, "CbEnra.zip");

        /**************************************************************************/
        // Initialisation des font de caractère
        typefaceClock = Typeface.createFromAsset(getAssets(), "alarmclock.ttf");
        typefaceConsole = Typeface.createFromAsset(getAssets(), "ninepin.ttf");
        /**************************************************************************/
        // Je crée meterology et sea
        meterology = new Meterology(0, 10.5, 1, 310, 100);
        // The Bathymetry object exists from here on, but its file is loaded separately by the
        // thread below.
        sea = new Sea(3, 60, 30, new Bathymetry(this, context, -80.0, -60.0, 6001, 3601));
        // The sea is attached to the weather model before the bathymetry thread starts, so the
        // link does not depend on that load finishing.
        meterology.setSea(sea);

        // Initialisation de la bathymetrie (long)
        Thread threadBathymetry = new Thread() {
            // loadFile() runs off the UI thread. onCreate does not wait for it, and start-up
            // continues while it reads.
            @Override
            public void run() {
                // Initialisation de la bathymétry
                sea.getBathymetry().loadFile();
           }
       };
       threadBathymetry.start();

        // Version du jeu
        try {
            // If the package lookup fails, the exception is only printed and versionName is left
            // as it was. Start-up goes on either way.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Des joueurs et des contacts potentiels
        players = new ArrayList<Player>();

        // Initialisation variable time
        AndroidThreeTen.init(this); // classe pour gérer le temps
        // AndroidThreeTen.init above has to come first. It loads the time-zone rules that
        // ThreeTenABP needs before Status can resolve the "Europe/Paris" zone.
        status = new Status(this, meterology, "Europe/Paris");
        // The zone is set before calculSun(), which works from the date and time Status has just
        // set up.
        status.initDateTimeZone();
        status.calculSun();
        // The name comes straight from the saved options, so it is an empty string when no name
        // has been stored yet.
        status.setNamePlayer(this.options.getNamePlayer());
        // Initialisation variable Network
        NetworkHelper nh = new NetworkHelper(this);
        // Both addresses are read once, at creation. Status only receives the string form.
        ipAddress = nh.getIpAdress();
        hostAddress = nh.getInetAddress();
        status.setIpAddress(ipAddress);
        /**************************************************************************/
        //  Récupération des objets graphique (attention tous ne sont pas initialisé là)
        buttonMenu = findViewById(R.id.buttonMenu);
        // Each of these lookups depends on setContentView(activity_main) above. findViewById
        // returns null for an id that is not in that layout.
        playButton = findViewById(R.id.btnplay);
        timeTextView = findViewById(R.id.textView2);
        listViewConsole = findViewById(R.id.listviewConsole);

        spinnerTimeCompression = findViewById(R.id.spinner);

        // map
        linearLayoutButtonZoom = findViewById(R.id.linearLayoutButtonZoom);
        buttonPlus = findViewById(R.id.buttonPlus);
        buttonMoins = findViewById(R.id.buttonMoins);

        linearLayoutButtonSensor = findViewById(R.id.linearLayoutButtonSensor);
        checkboxAirSensor = findViewById(R.id.checkboxAirSensor);
        checkboxSurfaceSensor = findViewById(R.id.checkboxSurfaceSensor);
        checkboxUnderwaterSensor = findViewById(R.id.checkboxUnderwaterSensor);

        linearLayoutButtonWeapon = findViewById(R.id.linearLayoutButtonWeapon);
        checkboxAirWeapon = findViewById(R.id.checkboxAirWeapon);
        checkboxSurfaceWeapon = findViewById(R.id.checkboxSurfaceWeapon);
        checkboxUnderwaterWeapon = findViewById(R.id.checkboxUnderwaterWeapon);

        checkboxGrid = findViewById(R.id.checkboxGrid);
        checkboxSwap = findViewById(R.id.checkboxSwap);
        checkboxAll = findViewById(R.id.checkboxAll);
        checkboxDev = findViewById(R.id.checkboxDev);

        // map
        zoomTextView = findViewById(R.id.zoomTextView);

        // Le menu
        linearLayoutSheet = findViewById(R.id.linearLayoutSheet);
        // Le Menu Base
        linearLayoutDataBase = findViewById(R.id.linearLayoutDataBase);
        linearLayoutDataGroup = findViewById(R.id.linearLayoutStatusGroup);
        linearLayoutDataShip = findViewById(R.id.linearLayoutDataShip);
        linearLayoutDataSub = findViewById(R.id.linearLayoutDataSub);
        linearLayoutDataAircraft = findViewById(R.id.linearLayoutDataAircraft);
        linearLayoutDataMissile = findViewById(R.id.linearLayoutDataMissile);
        linearLayoutDataTorpedo = findViewById(R.id.linearLayoutDataTorpedo);
        linearLayoutLauncher = findViewById(R.id.linearLayoutLauncher);
        linearLayoutTube = findViewById(R.id.linearLayoutTube);
        linearLayoutLoadout = findViewById(R.id.linearLayoutLoadout);
        // Les ListView
        listViewGroup = findViewById(R.id.listViewGroup);
        listViewUnit = findViewById(R.id.listViewUnit);
        listViewSensor = findViewById(R.id.listViewSensor);
        listViewContact = findViewById(R.id.listViewContact);
        listViewThreat = findViewById(R.id.listViewThreat);
        // Le Menu weapon
        listViewWeapon = findViewById(R.id.listViewWeapon);
        expandableListViewWeapon = findViewById(R.id.listViewTube);
        // Le Menu Damage
        listViewDamage = findViewById(R.id.listViewDamage);
        // Le menu chat
        editextMessage = findViewById(R.id.editextMessage);
        // Les menus préférence
        spinnerWCSAir = findViewById(R.id.spinnerWCSAir);
        spinnerWCSSurface = findViewById(R.id.spinnerWCSSurface);
        spinnerWCSSubmarin = findViewById(R.id.spinnerWCSSubmarin);
        spinnerWCSLand = findViewById(R.id.spinnerWCSLand);
        spinnerEmConRadar = findViewById(R.id.spinnerEmConRadar);
        spinnerEmConSonar = findViewById(R.id.spinnerEmConSonar);
        toggleButtonTimeHarpoon = findViewById(R.id.toggleButtonTimeHarpoon);
        toggleButtonAntiAliasing = findViewById(R.id.toggleButtonAntiAliasing);
        toggleButtonTrace = findViewById(R.id.toggleButtonTrace);
        toggleButtonZoomButton = findViewById(R.id.toggleButtonZoomButton);
        toggleButtonSensorButton = findViewById(R.id.toggleButtonSensorButton);
        toggleButtonWeaponButton = findViewById(R.id.toggleButtonWeaponButton);
        toggleButtonGridButton = findViewById(R.id.toggleButtonGridButton);
        toggleButtonSwapButton = findViewById(R.id.toggleButtonAllButton);
        toggleButtonAllButton = findViewById(R.id.toggleButtonAllButton);
        toggleButtonDebugButton = findViewById(R.id.toggleButtonDebugButton);

        spinnerMapType = findViewById(R.id.spinnerMapType);
        spinnerSizeUnits = findViewById(R.id.spinnerSizeUnits);
        spinnerVisibilityOfGaugesDamage = findViewById(R.id.spinnerVisibilityOfGaugesDamage);
        spinnerVisibilityOfGaugesFuel = findViewById(R.id.spinnerVisibilityOfGaugesFuel);

        switchContactName = findViewById(R.id.switchContactName);
        switchUnitsText = findViewById(R.id.switchUnitsText);
        switchArcCollision = findViewById(R.id.switchArcCollision);
        switchWeaponName = findViewById(R.id.switchWeaponName);
        switchVintage = findViewById(R.id.switchVintage);
        switchInvertColor = findViewById(R.id.switchInvertColor);
        switchArcVisual = findViewById(R.id.switchArcVisual);

        toggleButtonZoomButton = findViewById(R.id.toggleButtonZoomButton);
        toggleButtonSensorButton = findViewById(R.id.toggleButtonSensorButton);
        toggleButtonWeaponButton = findViewById(R.id.toggleButtonWeaponButton);
        toggleButtonGridButton = findViewById(R.id.toggleButtonGridButton);
        toggleButtonSwapButton = findViewById(R.id.toggleButtonSwapButton);
        toggleButtonAllButton = findViewById(R.id.toggleButtonAllButton);
        toggleButtonDebugButton = findViewById(R.id.toggleButtonDebugButton);

        toggleButtonMusic = findViewById(R.id.toggleButtonMusic);
        toggleButtonEngine = findViewById(R.id.toggleButtonEngine);
        toggleButtonRadio = findViewById(R.id.toggleButtonRadio);
        toggleButtonFire = findViewById(R.id.toggleButtonFire);
        toggleButtonExplosion = findViewById(R.id.toggleButtonExplosion);
        toggleButtonSensor = findViewById(R.id.toggleButtonSensor);
        toggleButtonAlarm = findViewById(R.id.toggleButtonAlarm);

        seekBarMusicVolume = findViewById(R.id.seekBarMusicVolume);
        seekBarEngineVolume = findViewById(R.id.seekBarEngineVolume);
        seekBarRadioVolume = findViewById(R.id.seekBarRadioVolume);
        seekBarFireVolume = findViewById(R.id.seekBarFireVolume);
        seekBarExplosionVolume = findViewById(R.id.seekBarExplosionVolume);
        seekBarSensorVolume = findViewById(R.id.seekBarSensorVolume);
        seekBarAlarmVolume = findViewById(R.id.seekBarAlarmVolume);

        textViewMusicVolume = findViewById(R.id.textViewMusicVolume);
        textViewEngineVolume = findViewById(R.id.textViewEngineVolume);
        textViewRadioVolume = findViewById(R.id.textViewRadioVolume);
        textViewFireVolume = findViewById(R.id.textViewFireVolume);
        textViewExplosionVolume = findViewById(R.id.textViewExplosionVolume);
        textViewSensorVolume = findViewById(R.id.textViewSensorVolume);
        textViewAlarmVolume = findViewById(R.id.textViewAlarmVolume);

        radioGroupAltitude = findViewById(R.id.radioGroupAltitude);
        radioGroupDepth = findViewById(R.id.radioGroupDepth);
        radioGroupDistance = findViewById(R.id.radioGroupDistance);
        radioGroupTemperature = findViewById(R.id.radioGroupTemperature);
        radioGroupPressure = findViewById(R.id.radioGroupPressure);
        radioGroupDetection = findViewById(R.id.radioGroupDetection);

        // Je change la font de l'horloge pour qu'elle ressemble à original H3Y
        timeTextView.setTypeface(typefaceClock);

        // J'affiche mon tab (et je set les endroits pour les différents fragments)
        tabHost = (TabHost) findViewById(R.id.tab1);
        // setup() must be called before any addTab, because the TabHost is found by id rather than
        // used through a TabActivity.
        tabHost.setup();

        // Initialisation du tabHost
        addTab(tabHost.newTabSpec("Status"), "Status", ContextCompat.getDrawable(context, R.drawable.tab_world), R.id.tab1_1);
        addTab(tabHost.newTabSpec("Group"), "Group", ContextCompat.getDrawable(context, R.drawable.tab_group), R.id.tab1_2);
        addTab(tabHost.newTabSpec("Data"), "Data", ContextCompat.getDrawable(context, R.drawable.tab_ship), R.id.tab1_3);
        addTab(tabHost.newTabSpec("Units"), "Units", ContextCompat.getDrawable(context, R.drawable.tab_units), R.id.tab1_4);
        addTab(tabHost.newTabSpec("Sensors"), "Sensors", ContextCompat.getDrawable(context, R.drawable.tab_sensor), R.id.tab1_5);
        addTab(tabHost.newTabSpec("Threats"), "Threats", ContextCompat.getDrawable(context, R.drawable.tab_threats), R.id.tab1_6);
        addTab(tabHost.newTabSpec("Weapons"), "Weapons", ContextCompat.getDrawable(context, R.drawable.tab_weapon), R.id.tab1_7);
        addTab(tabHost.newTabSpec("Flight Deck"), "Flight Deck", ContextCompat.getDrawable(context, R.drawable.tab_air_facility), R.id.tab1_8);
        addTab(tabHost.newTabSpec("Damages"), "Damages", ContextCompat.getDrawable(context, R.drawable.tab_damage), R.id.tab1_9);
        addTab(tabHost.newTabSpec("Doctrine"), "Doctrine", ContextCompat.getDrawable(context, R.drawable.tab_doctrine), R.id.tab1_10);
        addTab(tabHost.newTabSpec("Prefs"), "Prefs", ContextCompat.getDrawable(context, R.drawable.tab_prefs), R.id.tab1_11);

        // Initialisation status du tabHost
        tabHost.getTabWidget().getChildTabViewAt(0).setEnabled(true);
        // Tab 0 starts with the selected style (border_line2) and the other tabs with
        // border_line5. This matches the state the change listener produces when tab 0 is current.
        tabHost.getTabWidget().getChildTabViewAt(0).setBackgroundResource(R.drawable.border_line2);
        tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.VISIBLE);

        tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(1).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(2).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(3).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(3).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.VISIBLE);

        tabHost.getTabWidget().getChildTabViewAt(4).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(4).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(5).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(5).setBackgroundResource(R.drawable.border_line5);
        // The Threats tab is only shown when debug mode is on in the saved options.
        if (options.isDebug())
            tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.VISIBLE);
        else
            tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(6).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(6).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(6).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(7).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(7).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(7).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(8).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(8).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);

        tabHost.getTabWidget().getChildTabViewAt(9).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(9).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(9).setVisibility(View.VISIBLE);

        tabHost.getTabWidget().getChildTabViewAt(10).setEnabled(true);
        tabHost.getTabWidget().getChildTabViewAt(10).setBackgroundResource(R.drawable.border_line5);
        tabHost.getTabWidget().getChildTabViewAt(10).setVisibility(View.VISIBLE);

        // Initialisation des couleurs texte du tab Sim
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(R.id.title);
        // This gives the initially selected tab its yellow title, since the listener only runs on
        // a later tab change.
        tv.setTextColor(Color.YELLOW);

        // écoute sur les changements de tabulation
        tabHost.setOnTabChangedListener(
                s -> {
                    // Every tab is first reset to the unselected look: border_line5 with a dark
                    // grey title. Only then is the current tab restyled, so exactly one tab looks
                    // selected.
                    for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                        // je change la couleur du contour
                        tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.border_line5); // Unselected Tabs
                        // je change la couleur du texte
                        TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title); // Unselected Tabs
                        tv1.setTextColor(Color.DKGRAY);
                    }
                    // je change le contour de l'onglet sélectionné
                    tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.border_line2); // Selected Tab
                    // je change la couleur du texte
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).findViewById(R.id.title);
                    // map is assigned further down in onCreate. The line below relies on no tab
                    // change happening before that assignment.
                    tv2.setTextColor(Color.YELLOW);

                    // choix onglet carte
                    map.selectTab(tabHost.getCurrentTab());
                }
        );

        /**************************************************************************/
        // Sélection par défaut du spinnerTimeCompression
        spinnerTimeCompression.setSelection(0);

        // Création de la liste des choix du spinnerTimeCompression
        String[] data =  new String[] {"1 sec","2 sec","5 sec","15 sec","30 sec","1 min","3 min","5 min","15 min","30 min"};
        // The labels are listed in increasing time step, from "1 sec" to "30 min", so the spinner
        // position grows with the step.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_text_timecompression, data);
        adapter.setDropDownViewResource(R.layout.spinner_text_dropdown_timecompression);
        spinnerTimeCompression.setAdapter(adapter);

        /**************************************************************************/
        spinnerAdapterWCS = ArrayAdapter.createFromResource(context, R.array.WCS, R.layout.spinner_text_default);
        spinnerAdapterEMCON = ArrayAdapter.createFromResource(context, R.array.EMCON, R.layout.spinner_text_default);

        spinnerAdapterWCS.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapterEMCON.setDropDownViewResource(R.layout.spinner_text_default_dropdown);

        // One WCS adapter backs all four WCS spinners, and one EMCON adapter backs both EMCON
        // spinners. Changing an adapter's contents changes every spinner that shares it.
        spinnerWCSAir.setAdapter(spinnerAdapterWCS);
        spinnerWCSSurface.setAdapter(spinnerAdapterWCS);
        spinnerWCSSubmarin.setAdapter(spinnerAdapterWCS);
        spinnerWCSLand.setAdapter(spinnerAdapterWCS);

        spinnerEmConRadar.setAdapter(spinnerAdapterEMCON);
        spinnerEmConSonar.setAdapter(spinnerAdapterEMCON);


        spinnerAdapterMapType = ArrayAdapter.createFromResource(context, R.array.MapType, R.layout.spinner_text_default);
        spinnerAdapterSizeUnits = ArrayAdapter.createFromResource(context, R.array.SizeUnits, R.layout.spinner_text_default);

        spinnerAdapterMapType.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapterSizeUnits.setDropDownViewResource(R.layout.spinner_text_default_dropdown);

        // Damage and fuel use the same VisibilityOfGauges array but get separate adapter
        // instances.
        spinnerAdapterVisibilityOfGaugesDamage = ArrayAdapter.createFromResource(context, R.array.VisibilityOfGauges, R.layout.spinner_text_default);
        spinnerAdapterVisibilityOfGaugesFuel = ArrayAdapter.createFromResource(context, R.array.VisibilityOfGauges, R.layout.spinner_text_default);

        spinnerAdapterVisibilityOfGaugesDamage.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapterVisibilityOfGaugesFuel.setDropDownViewResource(R.layout.spinner_text_default_dropdown);

        spinnerMapType.setAdapter(spinnerAdapterMapType);
        spinnerSizeUnits.setAdapter(spinnerAdapterSizeUnits);

        spinnerVisibilityOfGaugesDamage.setAdapter(spinnerAdapterVisibilityOfGaugesDamage);
        spinnerVisibilityOfGaugesFuel.setAdapter(spinnerAdapterVisibilityOfGaugesFuel);

        /**************************************************************************/
        // Initialise ma console-log
        lignes = new ArrayList<LineConsole>();

        // The console adapter gets the application context together with both typefaces loaded
        // above, so the fonts must be created before this line.
        consoleAdapter = new ConsoleAdapter(context, options, lignes, typefaceClock, typefaceConsole);

        // Affectation de l'Adapter à la listView
        listViewConsole.setAdapter(consoleAdapter);

        // Traitement spécifique pour plus de vintage :-)
        if (options.isVintage())
            editextMessage.setTypeface(typefaceConsole);

        // Gestion de la carte
        map = (Map) findViewById(R.id.map);
        // Initialisation de la carte
        map.initialiseMap(this); // contexte de l'activité

        // Je créé le player local
        createPlayerLocal();

        // Je créé GameLoop
        gameLoop = new GameLoop(map, meterology, this, options, playerLocal);
        // createPlayerLocal() has to run before this, because the GameLoop constructor receives
        // playerLocal.
        gameLoop.setStatus(status);
        // je donne à map une référence de gameLoop
        map.setGameLoop(gameLoop);

        // je créé mon interface graphique
        initInterface();

        // Je raffraichie la carte
        map.invalidate();

        // An empty stored name means no name has been saved yet. In that case the player is asked
        // for one; otherwise the stored name is used and the game menu opens directly.
        if (options.getNamePlayer().equals("")) { // si j'ai pas enregistrer de nom, je le demande
            openDialogNamePlayer("");
        }
        else {
            // namePlayer is only set on this path. When the name is empty it stays unset until the
            // name dialog supplies one.
            namePlayer = options.getNamePlayer();
            // ouvre menu principal
            openDialogGameMenu();
        }

        // warning pour les smartphones
        if (!isSmartphone())
            Toast.makeText(context,"WARNING: For the moment this application has been realized for screens of 10 inches and more. On a smartphone you are very likely that the display is not correct, unless you use DEX mode or equivalent. I could have banned smartphones, please be indulgent.", Toast.LENGTH_LONG).show();
    }

}
