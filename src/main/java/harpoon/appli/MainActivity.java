/*
 * Main screen of the game: builds the map, tab sheets, console and preference widgets, and holds
 * the state they share (options, players, scenario, status, game loop). onCreate must create
 * options, sound manager, layout, map and game loop before initInterface, because the listeners
 * attached there call into the map and the loop. Most preference widgets write straight into
 * Options and save at once. Games start through dialogs: a solo scenario or a save file is loaded
 * on a worker thread, then openDialogStartMission posts the start prompt to the UI thread. For LAN
 * play, NsdHelper, Server and Client exchange slash-separated commands, and public callbacks such
 * as updateParties, initPlaces, updatePlaces, decodeOrder and playPauseGame apply what arrives to
 * two lists of ten NATO and ten PACT places.
 */
package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ToggleButton;
import harpoon.audio.SoundManager;
import harpoon.dao.ConnectionDatabase;
import harpoon.geo.Map;
import harpoon.gui.ConsoleAdapter;
import harpoon.gui.LineConsole;
import harpoon.gui.Party;
import harpoon.gui.PartyDialogAdapter;
import harpoon.gui.PlayerDialogAdapter;
import harpoon.net.Client;
import harpoon.net.NsdHelper;
import harpoon.net.Place;
import harpoon.net.Server;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.rule.Scenario;
import harpoon.rule.Sea;
import harpoon.rule.Status;
import harpoon.rule.Weather;
import java.net.InetAddress;
import java.util.List;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.jakewharton.threetenabp.AndroidThreeTen;
import harpoon.R;
import harpoon.geo.Bathymetry;
import harpoon.net.NetworkHelper;
import java.util.ArrayList;
import org.osmdroid.config.Configuration;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.RadioButton;
import java.util.Locale;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import harpoon.audio.Radio;
import harpoon.rule.FinalResult;
import harpoon.rule.TypeRule;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import harpoon.audio.PlayerMediaOne;
import harpoon.gui.FileDialogAdapter;
import harpoon.gui.ScenarioDialogAdapter;
import harpoon.gui.ScoreDialogAdapter;
import harpoon.io.FileItem;
import harpoon.io.SaveParty;
import harpoon.io.ScenarioItem;
import harpoon.zutil.Util;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import android.text.InputType;
import harpoon.net.ServerParty;
import android.net.Uri;
import harpoon.rule.Dice;
import harpoon.rule.Target;
import harpoon.timer.RampTimer;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Helicopter;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.weapon.FiringArc;
import org.osmdroid.util.GeoPoint;

public class MainActivity extends Activity implements Weather {

	/**
	 * The activity held as a field so that code inside anonymous Thread subclasses and lambdas can
	 * pass it to Scenario, Server, Client, NsdHelper and dialogs, where a bare this would mean the
	 * thread object.
	 */
	private final Activity activity = this;
	/**
	 * Local IP text from NetworkHelper, read once in onCreate; it is copied into every Status and
	 * used as the host address when this device creates a server.
	 */
	private String ipAddress;
	/**
	 * Address handed to each NsdHelper that is created, for discovery and service registration.
	 */
	private InetAddress hostAddress;

	/**
	 * Row picked in the save/load file dialog, or -1 when none is picked; openDialogFile resets it
	 * each time it opens, and the delete button only works while it is above -1.
	 */
	private int position;

	/**
	 * Player name taken from options or from the name dialog; it is the sender name in TIME and
	 * JOIN commands and is compared against incoming names, so echoes of this player's own changes
	 * are ignored.
	 */
	private String namePlayer;

	// Gère l'interface lors d'un chargement
	private ProgressDialog progressDialog;

	/**
	 * Loaded once in onCreate before anything reads it; almost every preference handler below
	 * changes it and calls save() right away, and onDestroy saves it again.
	 */
	private Options options;

	// le texte qui affiche le temps écoulé de la partie
	private TextView timeTextView;

	// les boutons pour la gestion des débuts de partie
	private Button buttonStart;

	// bouton Play de gestion de la partie, Stop ou Playe
	private Button playButton;

	/**
	 * Party name field of the host room dialog; it exists only after
	 * openDialogLocalNetworkCreateRoom has run, and updateNSD reads it.
	 */
	private EditText editTextPartieName;

	// les messages du chat
	private ListView listViewChat;

	// les messages de la console
	private ListView listViewConsole;

	// les messages de la room
	private ListView listViewRoom;

	/**
	 * Party list of the join-or-create dialog; updateParties swaps its adapter, so that dialog
	 * must have been opened first.
	 */
	private ListView listViewPartie;

	/**
	 * In-game chat field; only multiplayer paths make it visible, and pressing Enter in it sends
	 * the text through the client.
	 */
	private EditText editextMessage;
	/**
	 * Each ConsoleAdapter below is backed by its own list: console uses lignes, chat uses
	 * linesChat, room uses linesRoom; the chat and room pairs are rebuilt each time a room dialog
	 * opens.
	 */
	private ConsoleAdapter chatAdapter;
	private ConsoleAdapter consoleAdapter;
	private ConsoleAdapter roomAdapter;
	private List<LineConsole> lignes;
	private List<LineConsole> linesChat;
	private List<LineConsole> linesRoom;

	// Le menu hamburger
	private Button buttonMenu;

	/**
	 * Map zoom buttons, shown or hidden together through linearLayoutButtonZoom.
	 */
	private Button buttonMoins, buttonPlus;
	private TextView zoomTextView;

	// variable qui définie la vitesse de jeu
	private int timeCompression = 1;

	/**
	 * Stream id returned by playAlarm, kept so updateMasterAlarm can stop that same sound later.
	 */
	private int alarmId;

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Filled from the package info in onCreate and left empty if the lookup fails; shown in the
	 * About dialog and copied into every Party listed by updateParties.
	 */
	String versionName = "";

	/**
	 * True only after openDialogLocalNetworkCreateRoom has run; it gates the start-button updates
	 * and server.setPlaces calls, and closeAll resets it.
	 */
	boolean host = false;

	public int getTimeCompression() {
		return timeCompression;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	/**
	 * Created before the layout, while its init() runs on a worker thread started in onCreate.
	 */
	private SoundManager soundManager;

	public Map getMap() {
		return map;
	}

	/**
	 * Map view from the layout; onCreate initialises it and gives it the game loop, and the
	 * selection listeners push selections into it.
	 */
	private Map map;

	/**
	 * Base folder from the osmdroid configuration, where the bundled map archives are copied.
	 */
	private String osmDroid_path;

	public GameLoop getGameLoop() {
		return gameLoop;
	}

	// La boucle de jeu
	private GameLoop gameLoop;

	// Numero de la carte sélectionner
	private int selectMap = 0;

	/**
	 * Unit radio groups; initInterface checks a child from the options and their listeners write
	 * the choice back.
	 */
	private RadioGroup radioGroupAltitude;
	private RadioGroup radioGroupDepth;
	private RadioGroup radioGroupDistance;
	private RadioGroup radioGroupDetection;

	// Numero de la position coef sélectionner
	private int selectCoef = 0;

	private RadioGroup radioGroupPressure;
	private RadioGroup radioGroupTemperature;

	/**
	 * The four WCS spinners share the one spinnerAdapterWCS instance built in onCreate.
	 */
	private Spinner spinnerWCSAir;
	private Spinner spinnerWCSSurface;
	private Spinner spinnerWCSSubmarin;
	private Spinner spinnerWCSLand;

	/**
	 * Map source picker; its positions 0 to 7 must keep the order used by initInterface and by the
	 * switch in its listener.
	 */
	private Spinner spinnerMapType;

	/**
	 * Gauge visibility pickers whose positions 0 to 2 are stored directly as the option value.
	 */
	private Spinner spinnerVisibilityOfGaugesFuel;
	private Spinner spinnerVisibilityOfGaugesDamage;

	// volume music
	private ToggleButton toggleButtonMusic;
	/**
	 * Progress runs from 0 to 100 and is stored in options as a fraction, so 40 becomes 0.4.
	 */
	private SeekBar seekBarMusicVolume;
	private TextView textViewMusicVolume;

	// Volume sensor
	private ToggleButton toggleButtonSensor;
	private SeekBar seekBarSensorVolume;
	private TextView textViewSensorVolume;

	// Volume radio
	private ToggleButton toggleButtonRadio;
	private SeekBar seekBarRadioVolume;
	private TextView textViewRadioVolume;

	// volume explosion
	private ToggleButton toggleButtonExplosion;
	private SeekBar seekBarExplosionVolume;
	private TextView textViewExplosionVolume;

	// volume alarm
	private ToggleButton toggleButtonAlarm;
	private SeekBar seekBarAlarmVolume;
	private TextView textViewAlarmVolume;

	// volume moteur
	private ToggleButton toggleButtonEngine;
	private SeekBar seekBarEngineVolume;
	private TextView textViewEngineVolume;

	// volume fire
	private ToggleButton toggleButtonFire;
	private SeekBar seekBarFireVolume;
	private TextView textViewFireVolume;

	/**
	 * Shared Options instance; other classes read the same object this activity writes.
	 */
	public Options getOptions() {
		return options;
	}

	/**
	 * True while a room dialog (create or join) is open.
	 */
	public boolean isChat() {
		return chat;
	}

	// Booleen true if play false Stop
	private boolean play = false;

	// Booleen true if quit false not
	private boolean quit = false;

	// Booleen true master alarm is push else false
	private boolean masterAlarm = false;

	// Ce numero correspond au joueur local,
	// tous les paramètres liés à ce joueur ce trouve ici
	private int localPlayer;

	/**
	 * Index of the local player in players, not the player's num field; swap and scenario start
	 * change it.
	 */
	public int getLocalPlayer() {
		return localPlayer;
	}

	public Player getPlayerLocal() {
		return playerLocal;
	}

	// premier joueur en attendant d'avoir
	// la lecture du choix du joueur
	private Player playerLocal;

	// La liste des joueurs qui ont participé à la partie
	private List<Player> players;

	/**
	 * Live list, cleared and refilled at each game start; the score dialog adapter holds it too.
	 */
	public List<Player> getPlayers() {
		return players;
	}

	/**
	 * Selected group row or -1; tapping the same group a second time sets it back to -1.
	 */
	private int positionGroup = -1;

	public int getPositionGroup() {
		return positionGroup;
	}

	/**
	 * Selection indexes for the sheets, each -1 when nothing is selected; a second tap on the same
	 * row returns the index to -1.
	 */
	private int positionUnit = -1;
	private int positionSensor = -1;
	private int positionContact = -1;
	private int positionThreat = -1;
	private int positionWeapon = -1;
	private int positionWeaponChild = -1;
	/**
	 * Last time-compression index applied; it starts at -1 so the spinner's first report of
	 * position 0 is applied.
	 */
	private int positionSpinner = -1;
	/**
	 * Index into the asset listing of scenarios/solo or scenarios/multi; Scenario is built from
	 * the same folder with this index, so both must enumerate files in the same order.
	 */
	private int selectScenario = -1;
	/**
	 * Rows picked in the blue and red place lists of a room dialog; the change-team button needs
	 * both above -1.
	 */
	private int selectBluePlace = -1;
	private int selectRedPlace = -1;

	public int getPositionSensor() {
		return positionSensor;
	}

	/**
	 * Last gauge positions applied; starting at 0 means position 0 is treated as already applied.
	 */
	private int selectGaugeFuel = 0;
	private int selectGaugeDamage = 0;

	private ToggleButton toggleButtonDebugButton;
	private ToggleButton toggleButtonTimeHarpoon;
	private ToggleButton toggleButtonGridButton;
	private ToggleButton toggleButtonTrace;
	private ToggleButton toggleButtonZoomButton;
	private ToggleButton toggleButtonSensorButton;
	private ToggleButton toggleButtonWeaponButton;
	private ToggleButton toggleButtonAllButton;
	private ToggleButton toggleButtonSwapButton;

	/**
	 * Tube list of the weapon sheet; child clicks select a tube within a launcher group.
	 */
	private ExpandableListView expandableListViewWeapon;

	public ConnectionDatabase getConnexion() {
		return connexion;
	}

	// objet qui gère la base de données
	private ConnectionDatabase connexion;

	public Meterology getMeterology() {
		return meterology;
	}

	// la météo
	private Meterology meterology;
	public Sea getSea() {
		return sea;
	}

	// les courant marin, la précipitation, l'état de la mer
	private Sea sea;

	// Pour le resize de l'image
	private int width;
	private int density;

	private LinearLayout linearLayoutButtonSensor;
	private LinearLayout linearLayoutButtonWeapon;
	private LinearLayout linearLayoutButtonZoom;

	private LinearLayout linearLayoutDataBase;
	private LinearLayout linearLayoutDataGroup;
	private LinearLayout linearLayoutDataShip;
	private LinearLayout linearLayoutDataSub;
	private LinearLayout linearLayoutDataAircraft;
	private LinearLayout linearLayoutDataMissile;
	private LinearLayout linearLayoutDataTorpedo;

	private LinearLayout linearLayoutLauncher;
	private LinearLayout linearLayoutTube;
	private LinearLayout linearLayoutLoadout;
	private LinearLayout linearLayoutSheet;

	private TabHost tabHost;
	/**
	 * Application context, used for adapters, toasts, drawables and resources; dialogs are built
	 * with this activity instead.
	 */
	private Context context;

	public String getNamePlayer() {
		return namePlayer;
	}

	private ExpandableListView listViewGroup;
	private ListView listViewUnit;
	private ListView listViewSensor;
	private ListView listViewThreat;
	private ListView listViewContact;
	private ListView listViewWeapon;
	private ListView listViewDamage;

	private CheckBox checkboxGrid;
	private CheckBox checkboxAll;
	private CheckBox checkboxSwap;
	private CheckBox checkboxDev;
	private CheckBox checkboxAirSensor;
	private CheckBox checkboxAirWeapon;
	private CheckBox checkboxSurfaceSensor;
	private CheckBox checkboxSurfaceWeapon;
	private CheckBox checkboxUnderwaterSensor;
	private CheckBox checkboxUnderwaterWeapon;

	/**
	 * Fonts loaded from assets in onCreate and handed to every ConsoleAdapter; typefaceClock also
	 * styles the clock text.
	 */
	private Typeface typefaceConsole;
	private Typeface typefaceClock;

	// le dialogue pour la création et la jonction d'une partie
	private PartyDialogAdapter partyDialogAdapter;
	/**
	 * Adapters over placesBlue and placesRed; every change to those lists is followed by
	 * notifyDataSetChanged on them.
	 */
	private PlayerDialogAdapter playerDialogAdapterBlue;
	private PlayerDialogAdapter playerDialogAdapterRed;
	/**
	 * The current room dialog (create or join); closeAll, closeDialogJoinRoom and startGameDistant
	 * dismiss it through this field.
	 */
	private Dialog dialog;
	/**
	 * Computer skill from 1 to 4, mapped from the solo dialog spinner and passed to the computer
	 * Player.
	 */
	private int cpuLevel = 1;
	/**
	 * Set just before a network-driven spinner change so the spinner listener does not send the
	 * same TIME command back; the listener clears it.
	 */
	private boolean spinnerNet = false;
	/**
	 * Side picked for a solo game, "NATO" or "PACT"; startScenarioSoloGame treats any value other
	 * than "NATO" as PACT.
	 */
	private String belligerent = "";
	private boolean chat = false;
	/**
	 * Row picked in the party list; the join button stays disabled until a row is clicked, so it
	 * is valid when join runs.
	 */
	private int selectParty = -1;
	final private String belligerentPlayer = "";
	/**
	 * Ten places per side; many methods join them as one list where indexes 0 to 9 are blue and 10
	 * to 19 are red, and split it back with subList(0, 10) and subList(10, 20).
	 */
	private List<Place> placesBlue;
	private List<Place> placesRed;
	private List<Party> partys;
	/**
	 * Flag with a public getter and setter; this class only initialises it to false.
	 */
	private boolean loadedBathymetry = false;
	public boolean isLoadedBathymetry() {
		return loadedBathymetry;
	}

	public Context getContext() {
		return context;
	}

	// Type de carte déscriptible ou non
	private boolean swap = false;


	private Switch switchWeaponName;
	private Switch switchContactName;

	// Un scénario contient des scripts
	private Scenario scenario;

	public Scenario getScenario() {
		return scenario;
	}

	public int getPositionThreat() {
		return positionThreat;
	}

	private Switch switchArcCollision;

	private Switch switchInvertColor;

	private Switch switchArcVisual;

	private Switch switchUnitsText;

	private Switch switchVintage;

	private ToggleButton toggleButtonAntiAliasing;

	// For NSD, multi-device
	private NsdHelper nsdHelper;
	/**
	 * Null outside multiplayer; many handlers test client for null to decide whether to send a
	 * command. The server exists only on the hosting device.
	 */
	private Client client;
	private Server server;

	public Status getStatus() {
		return status;
	}
	/**
	 * clearScenario replaces it with a fresh instance and hands the new one to the game loop and
	 * the map, so holders of the old reference keep stale data.
	 */
	private Status status;

	private TextView textViewScenarioName;
	private TextView textViewPartieName;

	private Spinner spinnerTimeCompression;
	/**
	 * Raw ArrayAdapter fields built from string-array resources in onCreate and assigned to the
	 * matching spinners.
	 */
	private ArrayAdapter spinnerAdapterSizeUnits;
	private Spinner spinnerSizeUnits;
	private ArrayAdapter spinnerAdapterMapType;
	private ArrayAdapter spinnerAdapterWCS;
	private ArrayAdapter spinnerAdapterEMCON;
	private ArrayAdapter spinnerAdapterVisibilityOfGaugesFuel;
	private ArrayAdapter spinnerAdapterVisibilityOfGaugesDamage;

	public TabHost getTabHost() {
		return tabHost;
	}

	public Typeface getTypefaceClock() {
		return typefaceClock;
	}

	public Typeface getTypefaceConsole() {
		return typefaceConsole;
	}

	public ExpandableListView getListViewGroup() {
		return listViewGroup;
	}

	public LinearLayout getLinearLayoutDataBase() {
		return linearLayoutDataBase;
	}

	public LinearLayout getLinearLayoutDataGroup() {
		return linearLayoutDataGroup;
	}

	public LinearLayout getLinearLayoutDataShip() {
		return linearLayoutDataShip;
	}

	public LinearLayout getLinearLayoutDataSub() {
		return linearLayoutDataSub;
	}

	public LinearLayout getLinearLayoutDataAircraft() {
		return linearLayoutDataAircraft;
	}

	public LinearLayout getLinearLayoutDataMissile() {
		return linearLayoutDataMissile;
	}

	public LinearLayout getLinearLayoutDataTorpedo() {
		return linearLayoutDataTorpedo;
	}

	public LinearLayout getLinearLayoutLauncher() {
		return linearLayoutLauncher;
	}

	public LinearLayout getLinearLayoutTube() {
		return linearLayoutTube;
	}

	public LinearLayout getLinearLayoutLoadout() {
		return linearLayoutLoadout;
	}

	/**
	 * Sets only the index; callers must also keep the game loop's local player in step, as the
	 * swap handler does.
	 */
	public void setLocalPlayer(int localPlayer) {
		this.localPlayer = localPlayer;
	}

	private Spinner spinnerEmConRadar;
	private Spinner spinnerEmConSonar;

	/**
	 * Writes the view directly without switching threads, so Android requires callers to be on the
	 * UI thread.
	 */
	public void setTimeTextView(String clock) {
		this.timeTextView.setText(clock) ;
	}

	public void setZoomTextView(String zoom) {
		this.zoomTextView.setText(zoom) ;
	}

	/**
	 * True gives white text and false black; a null Boolean throws on unboxing.
	 */
	public void setColorZoomTextView(Boolean color) {
		if (color)
			this.zoomTextView.setTextColor(Color.WHITE) ;
		else this.zoomTextView.setTextColor(Color.BLACK) ;
	}

	public void setLoadedBathymetry(boolean loadedBathymetry) {
		this.loadedBathymetry = loadedBathymetry;
	}



    /**************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: options before the sound manager that reads them,
        // setContentView before any findViewById, the map before the game loop, and initInterface
        // last since its listeners use both. tailleEcran is called above only for its side effect
        // of storing the screen dpi in density.
        super.onCreate(savedInstanceState);
        // context
        context = this.getApplicationContext();
        /**************************************************************************/
        // Initialisation de la taille de l'écran
        tailleEcran();
        /**************************************************************************/
        // Initialisation des options
        this.options = new Options(context, getResources().getDisplayMetrics().density);
        // Reads the stored preferences before any widget or the sound manager looks at them.
        this.options.load();
        /**************************************************************************/
        // J'initialise mon SoundManeger pour les sons et musique
        soundManager = new SoundManager(MainActivity.this, context, options);

        // Je l'initialise dans un thread, c'est long
        Thread threadSound = new Thread() {
            // SoundManager.init is slow, so it runs off the UI thread; the music loop starts only
            // after init returns, within the same thread.
            @Override
            public void run() {
                soundManager.init();
                if (options.isMusic())
                    soundManager.playMusicLoop();
            }
        };
        // Nothing waits for this thread, so a sound requested before init finishes depends on how
        // SoundManager handles that.
        threadSound.start();
        /**************************************************************************/
        // The map archives below are copied into osmdroid's base directory, which is the location
        // osmdroid's tile providers read from, before the map's providers scan it.
        osmDroid_path = Configuration.getInstance().getOsmdroidBasePath().getPath();

        // copyAssetFile returns early when the file already exists, so the archives are copied
        // only on the first launch or after a failed copy.
        copyAssetFile(getAssets(),osmDroid_path, "NatGeoWorldMap.zip");
        copyAssetFile(getAssets(),osmDroid_path, "ESRIOceanBasemap.zip");
        copyAssetFile(getAssets(),osmDroid_path, "ESRIWorldImagery.zip");
        copyAssetFile(getAssets(),osmDroid_path, "CbEnra.zip");

        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        // Database Handler
        connexion = new ConnectionDatabase(this, context);

        /**************************************************************************/
        // Initialisation des font de caractère
        typefaceClock = Typeface.createFromAsset(getAssets(), "alarmclock.ttf");
        typefaceConsole = Typeface.createFromAsset(getAssets(), "ninepin.ttf");
        /**************************************************************************/
        // Je crée meterology et sea
        meterology = new Meterology(0, 10.5, 1, 310, 100);
        // The bathymetry object is created here but its file is read later on a worker thread;
        // setSea then links the sea to the weather object.
        sea = new Sea(3, 60, 30, new Bathymetry(this, context, -80.0, -60.0, 6001, 3601));
        meterology.setSea(sea);

        // Initialisation de la bathymetrie (long)
        Thread threadBathymetry = new Thread() {
            @Override
            public void run() {
                // Initialisation de la bathymétry
                sea.getBathymetry().loadFile();
           }
       };
       // No code in this method joins this thread, so map setup continues while the data loads.
       threadBathymetry.start();

        // Version du jeu
        try {
            // If the package cannot be found, the trace is printed and versionName stays empty.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Des joueurs et des contacts potentiels
        players = new ArrayList<Player>();

        // Initialisation variable time
        AndroidThreeTen.init(this); // classe pour gérer le temps
        // Initial status clock: the zone is set, then sun data is computed from it; clearScenario
        // repeats this same sequence for each new game.
        status = new Status(this, meterology, "Europe/Paris");
        status.initDateTimeZone();
        status.calculSun();
        status.setNamePlayer(this.options.getNamePlayer());
        // Initialisation variable Network
        NetworkHelper nh = new NetworkHelper(this);
        // The IP text and InetAddress both come from one NetworkHelper; the text is also stored in
        // status for the server and client.
        ipAddress = nh.getIpAdress();
        hostAddress = nh.getInetAddress();
        status.setIpAddress(ipAddress);
        /**************************************************************************/
        //  Récupération des objets graphique (attention tous ne sont pas initialisé là)
        buttonMenu = findViewById(R.id.buttonMenu);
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
        // A TabHost found by id needs setup() before tabs are added.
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
        // The first tab starts selected, so its title is painted yellow by hand; the change
        // listener repaints all titles afterwards.
        tv.setTextColor(Color.YELLOW);

        // écoute sur les changements de tabulation
        tabHost.setOnTabChangedListener(
                s -> {
                    // Every tab is first reset to the unselected border and dark grey text, then
                    // the current one gets border_line2 and yellow, and the map is told which tab
                    // index is showing.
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
        // Labels must stay in the same order as the seconds table in the spinner listener:
        // position 5, "1 min", maps to 60.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_text_timecompression, data);
        adapter.setDropDownViewResource(R.layout.spinner_text_dropdown_timecompression);
        spinnerTimeCompression.setAdapter(adapter);

        /**************************************************************************/
        spinnerAdapterWCS = ArrayAdapter.createFromResource(context, R.array.WCS, R.layout.spinner_text_default);
        spinnerAdapterEMCON = ArrayAdapter.createFromResource(context, R.array.EMCON, R.layout.spinner_text_default);

        spinnerAdapterWCS.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapterEMCON.setDropDownViewResource(R.layout.spinner_text_default_dropdown);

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

        // The two gauge spinners read the same array but get separate adapter instances.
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

        // Backed by lignes; writeConsoleInside and writeConsoleOutside append to that list and
        // notify this adapter.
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
        // The loop gets the first Status; clearScenario later replaces it through setStatus.
        gameLoop.setStatus(status);
        // je donne à map une référence de gameLoop
        map.setGameLoop(gameLoop);

        // je créé mon interface graphique
        initInterface();

        // Je raffraichie la carte
        map.invalidate();

        // An empty stored name opens the name dialog, which opens the game menu itself once a
        // valid name is saved.
        if (options.getNamePlayer().equals("")) { // si j'ai pas enregistrer de nom, je le demande
            openDialogNamePlayer("");
        }
        else {
            namePlayer = options.getNamePlayer();
            // ouvre menu principal
            openDialogGameMenu();
        }

        // warning pour les smartphones
        if (!isSmartphone())
            Toast.makeText(context,"WARNING: For the moment this application has been realized for screens of 10 inches and more. On a smartphone you are very likely that the display is not correct, unless you use DEX mode or equivalent. I could have banned smartphones, please be indulgent.", Toast.LENGTH_LONG).show();
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Dismisses a loading dialog still on screen when the activity pauses; the loading thread
     * later calls dismiss on the same object.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Closes the database, persists options, releases sounds, then tears down whichever
        // network objects exist.
        connexion.close();
        options.save();
        soundManager.release();

        if (client != null) {
            client.tearDown();
        }
        if (server != null) {
            server.tearDown();
        }
        if (nsdHelper != null) {
            nsdHelper.tearDown();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; Yes finishes the activity and No only closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_quit);
        dialog.setTitle("Are you sure you want to exit?");

        Button button_No = dialog.findViewById(R.id.buttonNo);
        Button button_Yes = dialog.findViewById(R.id.buttonYes);

        button_No.setOnClickListener(view -> dialog.dismiss());
        button_Yes.setOnClickListener(view -> {
            dialog.dismiss();

            finish();
        });
        dialog.show();
    }

    /**
     * Initialise l'ensemble de l'interface
     */
    private void initInterface() {
        // Menu option
        toggleButtonTimeHarpoon.setChecked(options.isStrict());
        // Widgets take their state from options before the listeners further down are attached, so
        // these calls do not run any handler.
        toggleButtonAntiAliasing.setChecked(options.isAntiAlias());
        toggleButtonTrace.setChecked(options.isTrace());
        switchUnitsText.setChecked(options.isSelectUnitText());
        switchContactName.setChecked(options.isContactName());
        switchArcCollision.setChecked(options.isArcCollision());
        switchWeaponName.setChecked(options.isContactNameMissile());
        switchVintage.setChecked(options.isVintage());
        switchInvertColor.setChecked(options.isInvertColor());
        switchArcVisual.setChecked(options.isArcVisual());
        toggleButtonZoomButton.setChecked(options.isButtonZoom());
        toggleButtonSensorButton.setChecked(options.isButtonSensor());
        toggleButtonWeaponButton.setChecked(options.isButtonWeapon());
        toggleButtonGridButton.setChecked(options.isButtonGrid());
        toggleButtonSwapButton.setChecked(options.isButtonSwap());
        toggleButtonAllButton.setChecked(options.isButtonAll());
        toggleButtonDebugButton.setChecked(options.isButtonDev());
        toggleButtonMusic.setChecked(options.isMusic());
        toggleButtonEngine.setChecked(options.isEngine());
        toggleButtonRadio.setChecked(options.isRadio());
        toggleButtonFire.setChecked(options.isFire());
        toggleButtonExplosion.setChecked(options.isExplosion());
        toggleButtonSensor.setChecked(options.isSensor());
        toggleButtonAlarm.setChecked(options.isAlarm());

        // Maps the one enabled map flag to the spinner position 0 to 7; if no flag is set,
        // position 0 is kept.
        if (options.isExterneMapNapnik()) {
            selectMap = 0;
        } else if (options.isExterneMapNatGeoWorldMap()) {
            selectMap = 1;
        } else if (options.isExterneMapESRIOceanBasemap()) {
            selectMap = 2;
        } else if (options.isExterneMapESRIWorldImagery()) {
            selectMap = 3;
        } else if (options.isInterneMapNatGeoWorldMap()) {
            selectMap = 4;
        } else if (options.isInterneMapESRIOceanBasemap()) {
            selectMap = 5;
        } else if (options.isInterneMapESRIWorldImagery()) {
            selectMap = 6;
        } else if (options.isInterneMapCbEnra()) {
            selectMap = 7;
        }
        spinnerMapType.setSelection(selectMap);

        // Unit size coefficient 35, 30, 25, 20 or 15 maps to positions 0 to 4 (25 gives 2); any
        // other value leaves position 0.
        if (options.getCoef() == 35) {
            selectCoef = 0;
        } else if (options.getCoef() == 30) {
            selectCoef = 1;
        } else if (options.getCoef() == 25) {
            selectCoef = 2;
        } else if (options.getCoef() == 20) {
            selectCoef = 3;
        } else if (options.getCoef() == 15) {
            selectCoef = 4;
        }
        spinnerSizeUnits.setSelection(selectCoef);

        spinnerVisibilityOfGaugesDamage.setSelection(options.getVisibilityOfGaugesDamage());
        spinnerVisibilityOfGaugesFuel.setSelection(options.getVisibilityOfGaugesFuel());

        // Stored volumes are fractions, so 0.755 becomes progress 75 after truncation to int.
        int musicVolume = (int) (options.getMusicVolume() * 100);
        seekBarMusicVolume.setProgress(musicVolume);
        textViewMusicVolume.setText(musicVolume + "%");

        int engineVolume = (int) (options.getEngineVolume() * 100);
        seekBarEngineVolume.setProgress(engineVolume);
        textViewEngineVolume.setText(engineVolume + "%");

        int radioVolume = (int) (options.getRadioVolume() * 100);
        seekBarRadioVolume.setProgress(radioVolume);
        textViewRadioVolume.setText(radioVolume + "%");

        int fireVolume = (int) (options.getFireVolume() * 100);
        seekBarFireVolume.setProgress(fireVolume);
        textViewFireVolume.setText(fireVolume + "%");

        int explosionVolume = (int) (options.getExplosionVolume() * 100);
        seekBarExplosionVolume.setProgress(explosionVolume);
        textViewExplosionVolume.setText(explosionVolume + "%");

        int sensorVolume = (int) (options.getSensorVolume() * 100);
        seekBarSensorVolume.setProgress(sensorVolume);
        textViewSensorVolume.setText(sensorVolume + "%");

        int alarmVolume = (int) (options.getAlarmVolume() * 100);
        seekBarAlarmVolume.setProgress(alarmVolume);
        textViewAlarmVolume.setText(alarmVolume + "%");

        // Child 0 is feet and child 1 meters for altitude; for depth child 0 is meters. Distance,
        // temperature and pressure options are stored directly as child indexes.
        if (options.isAltitudeFeet()) {
            ((RadioButton) radioGroupAltitude.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroupAltitude.getChildAt(1)).setChecked(true);
        }
        if (options.isDepthMeter()) {
            ((RadioButton) radioGroupDepth.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroupDepth.getChildAt(1)).setChecked(true);
        }
        ((RadioButton) radioGroupDistance.getChildAt((options.getDistance()))).setChecked(true);
        ((RadioButton) radioGroupTemperature.getChildAt(options.getTemperature())).setChecked(true);
        ((RadioButton) radioGroupPressure.getChildAt(options.getPressure())).setChecked(true);
        if (options.isDetection()) {
            ((RadioButton) radioGroupDetection.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroupDetection.getChildAt(1)).setChecked(true);
        }

        // Bouton du menu
        buttonMenu.setOnClickListener(v -> {
            soundManager.playButton1();
            // The menu dialog opens beside the button: its x is the button's left edge plus its
            // height.
            openDialogMainMenu(buttonMenu.getX() + buttonMenu.getHeight(), buttonMenu.getY());
        });

        // Stays disabled until a scenario start enables it through openDialogStartMission or
        // enablePlay.
        playButton.setEnabled(false);
        playButton.setOnClickListener(v -> {
            soundManager.playButton1();
            // Pausing stops the loop and the sound pool; in multiplayer PAUSE or PLAY goes to the
            // client too, and peers apply it through playPauseGame.
            if (play) { // Pause
                if (client != null) {
                    client.sendCommand("PAUSE");
                }
                writeConsoleInside("Pause", true, false);
                play = false;
                playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
                gameLoop.stop();
                map.setPlay(false);
                soundManager.pauseSoundPool();
            } else {
                if (client != null) {
                    client.sendCommand("PLAY");
                }
                writeConsoleInside("Play", true, false);
                play = true;
                playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
                // The loop needs the clock view before start so it can write the elapsed time.
                gameLoop.setTimeTextView(timeTextView);
                gameLoop.start();
                map.setPlay(true);
                soundManager.resumeSoundPool();
                map.update();
            }
        });

        spinnerTimeCompression.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips a repeated position; spinnerNet is true only when updateTimeCompression
                // caused the change, so in that case no TIME command is sent back.
                if (positionSpinner != position) {
                    positionSpinner = position;
                    if (!spinnerNet && client != null) {
                        // Format: TIME/namePlayer:newSelection:currentTime
                        client.sendCommand("TIME/" + namePlayer + ":" + position + ":" + gameLoop.getTime());
                    }
                    spinnerNet = false;
                    // Position to seconds of game time per tick step; position 7 ("5 min") gives
                    // 300, which is pushed into status and the game loop.
                    int[] array = {1, 2, 5, 15, 30, 60, 180, 300, 900, 1800};
                    timeCompression = array[position];
                    status.setTimeCompression(timeCompression);
                    gameLoop.setTimeCompression(timeCompression);
                    writeConsoleInside("Time Compression : x" + String.format(Locale.getDefault(), "%d", timeCompression), true, false);
                    map.updateSheetStatus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        buttonPlus.setOnClickListener(v -> {
            soundManager.playButton1();
            map.zoomPlus();
        });

        buttonMoins.setOnClickListener(v -> {
            soundManager.playButton1();
            map.zoomMinus();
        });

        // The click only plays the button sound; the checked-change listener does the work, so a
        // setChecked from code also updates and saves the option.
        checkboxAirSensor.setOnClickListener(v -> soundManager.playButton1());
        checkboxAirSensor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setAirSensor(false);
                writeConsoleInside("Air sensor Off", true, false);
                // Grey text marks a filter as off and yellow as on; every sensor and weapon
                // checkbox below uses the same scheme.
                checkboxAirSensor.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setAirSensor(true);
                writeConsoleInside("Air sensor On", true, false);
                checkboxAirSensor.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxSurfaceSensor.setOnClickListener(v -> soundManager.playButton1());
        checkboxSurfaceSensor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setSurfaceSensor(false);
                writeConsoleInside("Surface sensor Off", true, false);
                checkboxSurfaceSensor.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setSurfaceSensor(true);
                writeConsoleInside("Surface sensor On", true, false);
                checkboxSurfaceSensor.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxUnderwaterSensor.setOnClickListener(v -> soundManager.playButton1());
        checkboxUnderwaterSensor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setUnderwaterSensor(false);
                writeConsoleInside("Underwater sensor Off", true, false);
                checkboxUnderwaterSensor.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setUnderwaterSensor(true);
                writeConsoleInside("Underwater sensor On", true, false);
                checkboxUnderwaterSensor.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxAirWeapon.setOnClickListener(v -> soundManager.playButton1());
        checkboxAirWeapon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setAirWeapon(false);
                writeConsoleInside("Air Weapon Off", true, false);
                checkboxAirWeapon.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setAirWeapon(true);
                writeConsoleInside("Air Weapon On", true, false);
                checkboxAirWeapon.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxSurfaceWeapon.setOnClickListener(v -> soundManager.playButton1());
        checkboxSurfaceWeapon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setSurfaceWeapon(false);
                writeConsoleInside("Surface Weapon Off", true, false);
                checkboxSurfaceWeapon.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setSurfaceWeapon(true);
                writeConsoleInside("Surface Weapon On", true, false);
                checkboxSurfaceWeapon.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxUnderwaterWeapon.setOnClickListener(v -> soundManager.playButton1());
        checkboxUnderwaterWeapon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setUnderwaterWeapon(false);
                writeConsoleInside("Underwater Weapon Off", true, false);
                checkboxUnderwaterWeapon.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setUnderwaterWeapon(true);
                writeConsoleInside("Underwater Weapon On", true, false);
                checkboxUnderwaterWeapon.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxGrid.setOnClickListener(v -> soundManager.playButton1());
        // The grid is added or removed on the map directly instead of only redrawing.
        checkboxGrid.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setShowGrid(false);
                writeConsoleInside("Show Grid Off", true, false);
                checkboxGrid.setTextColor(Color.rgb(128, 128, 128));
                map.removeGridlines();
            } else {
                options.setShowGrid(true);
                writeConsoleInside("Show Grid On", true, false);
                checkboxGrid.setTextColor(Color.YELLOW);
                map.initGridlines();
            }
            options.save();
        });

        // Swap uses its own swap flag instead of the checkbox state. With players loaded,
        // localPlayer flips between 0 and 1 (any other index is left unchanged) and the loop is
        // given that player, so the map is shown from the other side.
        checkboxSwap.setOnClickListener(v -> {
            soundManager.playButton1();
            if (swap) {
                writeConsoleInside("Return to Origine Side", true, false);
                checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
                swap = false;
            } else {
                writeConsoleInside("Swap Side", true, false);
                checkboxSwap.setTextColor(Color.rgb(255, 40, 0));
                swap = true;
            }
            if (players.size() > 0) {
                if (localPlayer == 0) {
                    localPlayer = 1;
                } else if (localPlayer == 1) {
                    localPlayer = 0;
                }
                gameLoop.setLocalPlayer(players.get(localPlayer));

            }
            map.invalidate();
        });

        checkboxAll.setOnClickListener(v -> soundManager.playButton1());
        // Contacts are recomputed only when a scenario is loaded, since there is nothing to filter
        // otherwise.
        checkboxAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setShowAll(false);
                writeConsoleInside("Show All Units Off", true, false);
                checkboxAll.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setShowAll(true);
                writeConsoleInside("Show All Units On", true, false);
                checkboxAll.setTextColor(Color.rgb(255, 40, 0));

            }
            options.save();
            if (scenario != null) {
                map.updateContact();
            }
            map.invalidate();
        });

        checkboxDev.setOnClickListener(v -> soundManager.playButton1());
        // Debug also shows or hides tab 5 and tells any open group or data sheet, which may still
        // be null.
        checkboxDev.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setDebug(false);
                writeConsoleInside("Mode Debug Off", false, false);
                checkboxDev.setTextColor(Color.rgb(128, 128, 128));
                tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
            } else {
                options.setDebug(true);
                writeConsoleInside("Mode Debug On", false, false);
                checkboxDev.setTextColor(Color.rgb(255, 40, 0));
                tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.VISIBLE);
            }
            options.save();
            if (map.getGroupSheet() != null) {
                map.getGroupSheet().updateOptions(isChecked);
            }
            if (map.getDataSheet() != null) {
                map.getDataSheet().updateOptions(isChecked);
            }
            map.invalidate();
        });

        // A second tap on the same group clears the selection; the map then shows the group tab
        // when a group is selected and the data tab otherwise. Returning false keeps the list's
        // own expand and collapse behaviour.
        listViewGroup.setOnGroupClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionGroup != positionSelect) {
                    positionGroup = positionSelect;
                } else {
                    positionGroup = -1;
                }
                map.setSelectUnitGroup(positionGroup);
                map.visibilityTabGroupOrTabData(positionGroup > -1);
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewGroup : " + e, true, false);
            }
            return false;
        });

        // A second tap resets only the local index; the map keeps its last threat selection.
        listViewThreat.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionThreat != positionSelect) {
                    positionThreat = positionSelect;
                    map.setSelectThreat(positionSelect);
                    map.update();
                } else {
                    positionThreat = -1;
                }
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewThreat : " + e, true, false);
            }
        });

        listViewUnit.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                // The unit sheet is refreshed on every tap, even when the tap deselects.
                map.updateLazyUnitSheet();
                if (positionUnit != positionSelect) {
                    positionUnit = positionSelect;
                    map.setSelectUnit(positionSelect);
                    map.update();
                } else {
                    positionUnit = -1;
                }
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewUnit : " + e, true, false);
            }
        });

        listViewSensor.setOnItemClickListener((adapterView, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionSensor != positionSelect) {
                    positionSensor = positionSelect;
                } else {
                    positionSensor = -1;
                }
                // Unlike the unit and contact lists, both selecting and deselecting are passed to
                // the map, including -1.
                map.setSelectSensor(positionSensor);
                map.updateSensor();
                map.updateContact();
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewSensor : " + e, true, false);
            }
        });

        listViewContact.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionContact != positionSelect) {
                    positionContact = positionSelect;
                    map.setSelectContact(positionSelect);
                    map.update();
                } else {
                    positionContact = -1;
                }
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewContact : " + e, true, false);
            }
        });

        listViewWeapon.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionWeapon != positionSelect) {
                    positionWeapon = positionSelect;
                } else {
                    positionWeapon = -1;
                }
                // Picking a launcher row always clears any tube child selection.
                positionWeaponChild = -1;
                map.setSelectWeapon(positionWeapon);
                map.setSelectWeaponChild(positionWeaponChild);
                map.updateWeaponSheet();
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewWeapon : " + e, true, false);
            }
        });

        expandableListViewWeapon.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            try {
                soundManager.playButton1();
                // Tapping the same tube again clears both indexes; returning true marks the click
                // as handled.
                if (positionWeapon == groupPosition && positionWeaponChild == childPosition) {
                    positionWeapon = -1;
                    positionWeaponChild = -1;
                } else {
                    positionWeapon = groupPosition;
                    positionWeaponChild = childPosition;
                }
                map.setSelectWeapon(positionWeapon);
                map.setSelectWeaponChild(positionWeaponChild);
                map.updateLazyWeaponSheet();
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur expandableListViewWeapon : " + e, true, false);
            }
            return true;
        });

        if (options.isButtonZoom()) {
            linearLayoutButtonZoom.setVisibility(View.VISIBLE);
        } else {
            linearLayoutButtonZoom.setVisibility(View.GONE);
        }
        if (options.isButtonSensor()) {
            linearLayoutButtonSensor.setVisibility(View.VISIBLE);
            // These setChecked calls run after the checked-change listeners were attached, so a
            // stored true runs the On branch, which logs and saves again.
            checkboxAirSensor.setChecked(options.isAirSensor());
            if (checkboxAirSensor.isChecked()) {
                checkboxAirSensor.setTextColor(Color.YELLOW);
            } else {
                checkboxAirSensor.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxSurfaceSensor.setChecked(options.isSurfaceSensor());
            if (checkboxSurfaceSensor.isChecked()) {
                checkboxSurfaceSensor.setTextColor(Color.YELLOW);
            } else {
                checkboxSurfaceSensor.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxUnderwaterSensor.setChecked(options.isUnderwaterSensor());
            if (checkboxUnderwaterSensor.isChecked()) {
                checkboxUnderwaterSensor.setTextColor(Color.YELLOW);
            } else {
                checkboxUnderwaterSensor.setTextColor(Color.rgb(128, 128, 128));
            }
        }
        if (options.isButtonWeapon()) {
            linearLayoutButtonWeapon.setVisibility(View.VISIBLE);
            checkboxAirWeapon.setChecked(options.isAirWeapon());
            if (checkboxAirWeapon.isChecked()) {
                checkboxAirWeapon.setTextColor(Color.YELLOW);
            } else {
                checkboxAirWeapon.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxSurfaceWeapon.setChecked(options.isSurfaceWeapon());
            if (checkboxSurfaceWeapon.isChecked()) {
                checkboxSurfaceWeapon.setTextColor(Color.YELLOW);
            } else {
                checkboxSurfaceWeapon.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxUnderwaterWeapon.setChecked(options.isUnderwaterWeapon());
            if (checkboxUnderwaterWeapon.isChecked()) {
                checkboxUnderwaterWeapon.setTextColor(Color.YELLOW);
            } else {
                checkboxUnderwaterWeapon.setTextColor(Color.rgb(128, 128, 128));
            }
        }
        if (options.isButtonGrid()) {
            checkboxGrid.setVisibility(View.VISIBLE);
            checkboxGrid.setChecked(options.isShowGrid());
            if (checkboxGrid.isChecked()) {
                checkboxGrid.setTextColor(Color.YELLOW);
            } else {
                checkboxGrid.setTextColor(Color.rgb(128, 128, 128));
            }
        }
        if (options.isButtonSwap()) {
            checkboxSwap.setVisibility(View.VISIBLE);
            checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
        } else {
            checkboxSwap.setVisibility(View.GONE);
        }
        if (options.isButtonAll()) {
            checkboxAll.setVisibility(View.VISIBLE);
            checkboxAll.setChecked(options.isShowAll());
            if (checkboxAll.isChecked()) {
                checkboxAll.setTextColor(Color.rgb(255, 40, 0));
            } else {
                checkboxAll.setTextColor(Color.rgb(128, 128, 128));
            }
        } else {
            checkboxAll.setVisibility(View.GONE);
        }
        if (options.isButtonDev()) {
            checkboxDev.setVisibility(View.VISIBLE);
            checkboxDev.setChecked(options.isDebug());
            if (checkboxDev.isChecked()) {
                checkboxDev.setTextColor(Color.rgb(255, 40, 0));
            } else {
                checkboxDev.setTextColor(Color.rgb(128, 128, 128));
            }
        } else {
            checkboxDev.setVisibility(View.GONE);
        }

        linearLayoutSheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Records the sheet width once, from its first layout: width minus 6 with a floor
                // of 380, so a 300-pixel view gives 380; the listener then removes itself.
                width = view.getWidth() - 6;
                if (width < 380) {
                    width = 380;
                }
                linearLayoutSheet.removeOnLayoutChangeListener(this);
            }
        });

        toggleButtonTimeHarpoon.setOnClickListener(v -> toggleButtonTimeHarpoon.isChecked());

        // The map rebuilds its paints for the new anti-aliasing setting before the option is
        // saved.
        toggleButtonAntiAliasing.setOnClickListener(v -> {
            if (toggleButtonAntiAliasing.isChecked()) {
                options.setAntiAlias(true);
                writeConsoleInside("Anti-Aliasing On", true, false);
            } else {
                options.setAntiAlias(false);
                writeConsoleInside("Anti-Aliasing Off", true, false);
            }
            map.changeAntiAlias();
            options.save();
        });

        toggleButtonTrace.setOnClickListener(v -> {
            if (toggleButtonTrace.isChecked()) {
                options.setTrace(true);
                writeConsoleInside("Trace On", true, false);
            } else {
                options.setTrace(false);
                writeConsoleInside("Trace Off", true, false);
            }
            options.save();
        });

        // These toggles only show or hide map overlay controls and persist the choice.
        toggleButtonZoomButton.setOnClickListener(v -> {
            if (toggleButtonZoomButton.isChecked()) {
                options.setButtonZoom(true);
                linearLayoutButtonZoom.setVisibility(View.VISIBLE);
            } else {
                options.setButtonZoom(false);
                linearLayoutButtonZoom.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonSensorButton.setOnClickListener(v -> {
            if (toggleButtonSensorButton.isChecked()) {
                options.setButtonSensor(true);
                linearLayoutButtonSensor.setVisibility(View.VISIBLE);
            } else {
                options.setButtonSensor(false);
                linearLayoutButtonSensor.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonWeaponButton.setOnClickListener(v -> {
            if (toggleButtonWeaponButton.isChecked()) {
                options.setButtonWeapon(true);
                linearLayoutButtonWeapon.setVisibility(View.VISIBLE);
            } else {
                options.setButtonWeapon(false);
                linearLayoutButtonWeapon.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonGridButton.setOnClickListener(v -> {
            if (toggleButtonGridButton.isChecked()) {
                options.setButtonGrid(true);
                checkboxGrid.setVisibility(View.VISIBLE);
            } else {
                options.setButtonGrid(false);
                checkboxGrid.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonSwapButton.setOnClickListener(v -> {
            if (toggleButtonSwapButton.isChecked()) {
                options.setButtonSwap(true);
                checkboxSwap.setVisibility(View.VISIBLE);
                if (checkboxSwap.isChecked()) {
                    checkboxSwap.setTextColor(Color.rgb(255, 40, 0));
                } else {
                    checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
                }
            } else {
                options.setButtonSwap(false);
                checkboxSwap.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonAllButton.setOnClickListener(v -> {
            if (toggleButtonAllButton.isChecked()) {
                options.setButtonAll(true);
                checkboxAll.setVisibility(View.VISIBLE);
                // The checkbox colour follows either the checkbox or the stored option, whichever
                // is set.
                if (checkboxAll.isChecked() || options.isShowAll()) {
                    checkboxAll.setTextColor(Color.rgb(255, 40, 0));
                } else {
                    checkboxAll.setTextColor(Color.rgb(128, 128, 128));
                }
            } else {
                options.setButtonAll(false);
                checkboxAll.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonDebugButton.setOnClickListener(v -> {
            if (toggleButtonDebugButton.isChecked()) {
                options.setButtonDev(true);
                checkboxDev.setVisibility(View.VISIBLE);
                if (checkboxDev.isChecked() || options.isDebug()) {
                    checkboxDev.setTextColor(Color.rgb(255, 40, 0));
                } else {
                    checkboxDev.setTextColor(Color.rgb(128, 128, 128));
                }
            } else {
                options.setButtonDev(false);
                checkboxDev.setVisibility(View.GONE);
            }
            options.save();
        });

        // Listener pour le SoundManager
        toggleButtonMusic.setOnClickListener(v -> {
            if (toggleButtonMusic.isChecked()) {
                options.setMusic(true);
                writeConsoleInside("Music On", true, false);
                soundManager.playMusicLoop();
            } else {
                options.setMusic(false);
                writeConsoleInside("Music Off", true, false);
                soundManager.stopMusicLoop();
            }
            options.save();
        });

        // Engine sounds are started or stopped on the map immediately.
        toggleButtonEngine.setOnClickListener(v -> {
            if (toggleButtonEngine.isChecked()) {
                options.setEngine(true);
                writeConsoleInside("Engine Sound On", true, false);
                map.startEngineSound();
            } else {
                options.setEngine(false);
                writeConsoleInside("Engine Sound Off", true, false);
                map.stopEngineSound();
            }
            options.save();
        });

        toggleButtonRadio.setOnClickListener(v -> {
            if (toggleButtonRadio.isChecked()) {
                options.setRadio(true);
                writeConsoleInside("Radio Sound On", true, false);
            } else {
                options.setRadio(false);
                writeConsoleInside("Radio Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonFire.setOnClickListener(v -> {
            if (toggleButtonFire.isChecked()) {
                options.setFire(true);
                writeConsoleInside("Fire Sound On", true, false);
            } else {
                options.setFire(false);
                writeConsoleInside("Fire Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonExplosion.setOnClickListener(v -> {
            if (toggleButtonExplosion.isChecked()) {
                options.setExplosion(true);
                writeConsoleInside("Explosion Sound On", true, false);
            } else {
                options.setExplosion(false);
                writeConsoleInside("Explosion Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonSensor.setOnClickListener(v -> {
            if (toggleButtonSensor.isChecked()) {
                options.setSensor(true);
                writeConsoleInside("Sensor Sound On", true, false);
            } else {
                options.setSensor(false);
                writeConsoleInside("Sensor Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonAlarm.setOnClickListener(v -> {
            if (toggleButtonAlarm.isChecked()) {
                options.setAlarm(true);
                writeConsoleInside("Alarm Sound On", true, false);
            } else {
                options.setAlarm(false);
                writeConsoleInside("Alarm Sound Off", true, false);
            }
            options.save();
        });

        spinnerMapType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position sets exactly one of the eight map flags; positions 0 to 3 pass
                // false to changeSourceMap and positions 4 to 7 pass true. The selectMap guard
                // ignores the spinner's report of the position that is already applied.
                switch (position) {
                    case 0 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(true);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map Napnik", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 1 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(true);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map NatGeo World Map", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 2 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(true);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map ESRI Ocean Basemap", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 3 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(true);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map ESRI World Imagery", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 4 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(true);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Interne Map NatGeo World Map", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 5 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(true);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Interne Map ESRI Ocean Basemap", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 6 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(true);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Interne Map ESRI World Imagery", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 7 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(true);
                            writeConsoleInside("Interne Map Cb Enra", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSizeUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0 -> {
                        if (selectCoef != position) {
                            options.setCoef(35);
                            options.save();
                            // The map's coefficient change runs on a new worker thread, one per
                            // change.
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 1 -> {
                        if (selectCoef != position) {
                            options.setCoef(30);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 2 -> {
                        if (selectCoef != position) {
                            options.setCoef(25);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 3 -> {
                        if (selectCoef != position) {
                            options.setCoef(20);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 4 -> {
                        if (selectCoef != position) {
                            options.setCoef(15);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerVisibilityOfGaugesDamage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0 -> {
                        if (selectGaugeDamage != position) {
                            options.setVisibilityOfGaugesDamage(0);
                            options.save();
                            // The map is redrawn only when a scenario is loaded; the option is
                            // saved either way.
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeDamage = position;
                        }
                    }
                    case 1 -> {
                        if (selectGaugeDamage != position) {
                            options.setVisibilityOfGaugesDamage(1);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeDamage = position;
                        }
                    }
                    case 2 -> {
                        if (selectGaugeDamage != position) {
                            options.setVisibilityOfGaugesDamage(2);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeDamage = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerVisibilityOfGaugesFuel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0 -> {
                        if (selectGaugeFuel != position) {
                            options.setVisibilityOfGaugesFuel(0);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeFuel = position;
                        }
                    }
                    case 1 -> {
                        if (selectGaugeFuel != position) {
                            options.setVisibilityOfGaugesFuel(1);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeFuel = position;
                        }
                    }
                    case 2 -> {
                        if (selectGaugeFuel != position) {
                            options.setVisibilityOfGaugesFuel(2);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeFuel = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Display switches: each stores its option, redraws the map when a scenario is loaded,
        // then saves.
        switchUnitsText.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setSelectUnitText(true);
                writeConsoleInside("Units Text On", true, false);
            } else {
                options.setSelectUnitText(false);
                writeConsoleInside("Units Text Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchContactName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setContactName(true);
                writeConsoleInside("Contact Name On", true, false);
            } else {
                options.setContactName(false);
                writeConsoleInside("Contact Name Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchArcCollision.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setArcCollision(true);
                writeConsoleInside("Arc Collision On", true, false);
            } else {
                options.setArcCollision(false);
                writeConsoleInside("Arc Collision Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchWeaponName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setContactNameMissile(true);
                writeConsoleInside("Contact Name Weapon On", true, false);
            } else {
                options.setContactNameMissile(false);
                writeConsoleInside("Contact Name Weapon Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchVintage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setVintage(true);
                // A null typeface puts the chat field back to the default font; the console list
                // is redrawn to apply the new style.
                editextMessage.setTypeface(typefaceConsole);
                writeConsoleInside("Console Vintage On", true, false);
            } else {
                options.setVintage(false);
                editextMessage.setTypeface(null);
                writeConsoleInside("Console Vintage Off", true, false);
            }
            consoleAdapter.notifyDataSetChanged();
            options.save();
        });

        switchInvertColor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setInvertColor(true);
                // invertColor is called in both branches, so the map switches between its two
                // colour states on every change.
                map.invertColor();
                writeConsoleInside("Invert Color on", true, false);
            } else {
                options.setInvertColor(false);
                map.invertColor();
                writeConsoleInside("Invert Color Off", true, false);
            }
            options.save();
        });

        switchArcVisual.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setArcVisual(true);
                writeConsoleInside("Arc Visual On", true, false);
            } else {
                options.setArcVisual(false);
                writeConsoleInside("Arc Visual Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        seekBarMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewMusicVolume.setText(progress + "%");
                // Progress 40 stores 0.4; the change reaches the sound manager at once, while
                // saving waits until the finger leaves the bar, so a drag is saved once.
                if (progress > 0) {
                    options.setMusicVolume(progress / 100f);
                } else {
                    options.setMusicVolume(0);
                }
                soundManager.setMusicVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarEngineVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewEngineVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setEngineVolume(progress / 100f);
                } else {
                    options.setEngineVolume(0);
                }
                // Engine volume is applied only to the map's current unit, if one exists.
                if (map.getUnit() != null) {
                    soundManager.setEngineVolume(map.getUnit(), progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarRadioVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewRadioVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setRadioVolume(progress / 100f);
                } else {
                    options.setRadioVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarFireVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFireVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setFireVolume(progress / 100f);
                } else {
                    options.setFireVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarExplosionVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewExplosionVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setExplosionVolume(progress / 100f);
                } else {
                    options.setExplosionVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarSensorVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewSensorVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setSensorVolume(progress / 100f);
                } else {
                    options.setSensorVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarAlarmVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewAlarmVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setAlarmVolume(progress / 100f);
                } else {
                    options.setAlarmVolume(0);
                }
                soundManager.setAlarmVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        // Each radio group stores the checked button as an option value and redraws the map when a
        // scenario is loaded.
        radioGroupAltitude.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonAltitudeFleet ->
                        options.setAltitudeFeet(true);
                case R.id.radioButtonAltitudeMeter ->
                        options.setAltitudeFeet(false);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupDepth.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonDepthFleet ->
                        options.setDepthMeter(false);
                case R.id.radioButtonDepthMeter ->
                        options.setDepthMeter(true);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupDistance.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonDistanceNautical ->
                        options.setDistance(0);
                case R.id.radioButtonDistanceKm ->
                        options.setDistance(1);
                case R.id.radioButtonDistanceMiles ->
                        options.setDistance(2);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupTemperature.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonCelsius ->
                        options.setTemperature(0);
                case R.id.radioButtonFahrenheit ->
                        options.setTemperature(1);
                case R.id.radioButtonKelvin ->
                        options.setTemperature(2);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupPressure.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonPressureHpa ->
                        options.setPressure(0);
                case R.id.radioButtonPressureBar ->
                        options.setPressure(1);
                case R.id.radioButtonPressureMmHg ->
                        options.setPressure(2);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupDetection.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonADetect50 ->
                        options.setDetection(false);
                case R.id.radioButtonDetection41 ->
                        options.setDetection(true);
            }
            options.save();
        });

        editextMessage.setOnKeyListener((v, keyCode, event) -> {
            // Enter is consumed even on an empty field; text is sent only when a client exists and
            // is cleared only when it was not empty.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String string = editextMessage.getText().toString();
                if (!string.isEmpty()) {
                    if (client != null) {
                        client.sendMessage(string);
                    }
                    editextMessage.setText("");
                }
                return true;
            }
            return false;
        });
    }


	
	
////////////////////////////////////////////////////////////////////////////////////Console
	
	public void scrollListViewDamageToBottom() {
		// Posting runs the scroll after the list has laid out its new rows.
		listViewDamage.post(new Runnable() {
			@Override
			public void run() {
				listViewDamage.smoothScrollToPosition(listViewDamage.getAdapter().getCount() - 1);
			}
		});
	}
	

	/**
	 * The indicator is inflated with tabHost as parent only for layout parameters, without
	 * attaching it, then set as the tab's view.
	 */
	private void addTab(TabHost.TabSpec tabSpec, String title, Drawable icon, int content) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost, false);
		ImageView icone = (ImageView) indicator.findViewById(R.id.icon);
		TextView titre = (TextView) indicator.findViewById(R.id.title);
		titre.setText(title);
		icone.setImageDrawable(icon);
		icone.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tabSpec.setContent(content);
		tabSpec.setIndicator(indicator);
		tabHost.addTab(tabSpec);
	}
	
	/**
	 * Diagonal size in inches from pixels and dpi: 2560 by 1600 at 320 dpi gives 8 and 5, so about
	 * 9.43. It also stores the dpi in the density field; the local width hides the field of the
	 * same name.
	 */
	private double tailleEcran() {
		double wi, hi;
		DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		density = dm.densityDpi;
		wi =(double)width / density;
		hi =(double)height / density;
		return Math.sqrt((wi*wi) + (hi*hi));
	}

	/**
	 * Keeps only the size bits of the screen layout and returns true when they are LARGE or above.
	 */
	public boolean isSmartphone() {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		screenLayout &= android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Posts to the UI thread, so worker threads may call it. d marks a debug line, shown only in
	 * debug mode and without a timestamp; other lines get the status time prefix and carry r.
	 * Scrolling to size() moves to the end.
	 */
	public void writeConsoleInside(final String info, final boolean d, final boolean r) {
		runOnUiThread(() -> { 
			LineConsole l;
			if (d) {
				if (options.isDebug()) {
					l = new LineConsole(info, d);
					lignes.add(l);
					consoleAdapter.notifyDataSetChanged();
					listViewConsole.smoothScrollToPosition(lignes.size());
				}
			} else {
				l = new LineConsole(status.getTime() + " > ", info, r);
				lignes.add(l);
				consoleAdapter.notifyDataSetChanged();
				listViewConsole.smoothScrollToPosition(lignes.size());
			}
		});
	}
		
	/**
	 * Same output as writeConsoleInside but runs on the caller's thread, so it must be called from
	 * the UI thread.
	 */
	public void writeConsoleOutside(final String info, final boolean d, final boolean r) {
		LineConsole l;
		if (d) {
			if (options.isDebug()) {
				l = new LineConsole(info, d);
				lignes.add(l);
				consoleAdapter.notifyDataSetChanged();
				listViewConsole.smoothScrollToPosition(lignes.size());
			}
		} else {
			l = new LineConsole(status.getTime() + " > ", info, r);
			lignes.add(l);
			consoleAdapter.notifyDataSetChanged();
			listViewConsole.smoothScrollToPosition(lignes.size());
		}
	}

	/**
	 * Empties the console list; used when a game starts or ends.
	 */
	public void clearConsole() {
		lignes.clear();
		consoleAdapter.notifyDataSetChanged();
		listViewConsole.smoothScrollToPosition(lignes.size());
	}

////////////////////////////////////////////////////////////////////////////////Boîtes de dialoque

	
	private void openDialogMainMenu(float x, float y) {
		// During a scenario the hamburger button opens the game menu instead of this one.
		if (scenario==null) {
			final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_main_menu);
			dialog.getWindow().setDimAmount(0);
			
			final Button buttonGameMenu = dialog.findViewById(R.id.buttonGameMenu);
			final Button buttonChangeName = dialog.findViewById(R.id.buttonChangeName);
			final Button buttonDatabase =  dialog.findViewById(R.id.buttonDatabase);
			final Button buttonScenary =  dialog.findViewById(R.id.buttonScenary);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonUninstall =  dialog.findViewById(R.id.buttonUninstall);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
			final Button buttonQuit =  dialog.findViewById(R.id.buttonQuit);
	
			// On désactive le changement de nom si une partie est en cours
			buttonChangeName.setEnabled((scenario == null) || options.isDebug());

			// Affectation des clics sur les boutons
			buttonGameMenu.setOnClickListener((View v) -> {
				dialog.dismiss();
				openDialogGameMenu();
			});

			buttonChangeName.setOnClickListener((v) -> {
				dialog.dismiss();
				if ((scenario == null) || options.isDebug()) {
					openDialogNamePlayer("Change the Name of the Player");
				}
			});

			buttonDatabase.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DatabaseActivity.class));
			});

			buttonScenary.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, ScenaryActivity.class));
			});

			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});

			buttonUninstall.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogUninstall();
			});

			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});

			buttonQuit.setOnClickListener((v) -> {
				dialog.dismiss();
				options.save();
				openDialogQuitter();
			});

			dialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
			// The dialog is anchored top-left at the given point, raised by 10 pixels.
			wmlp.x = (int) x;
			wmlp.y = (int) y - 10;
			wmlp.gravity = Gravity.TOP | Gravity.LEFT;
			dialog.getWindow().setAttributes(wmlp);
			dialog.show();
		} else {
			openDialogGameMenu();
		}
	}

	/**
	 * Three layouts: no scenario gives the start menu, a scenario with no client gives the solo
	 * in-game menu, and a scenario with a client gives the multiplayer menu.
	 */
	private void openDialogGameMenu() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		if (scenario==null) {
			dialog.setContentView(R.layout.dialog_menu_game);
			dialog.setTitle("Harpoon Game Menu");

			final Button buttonNewSoloGame = dialog.findViewById(R.id.buttonNewSoloGame);
			final Button buttonLoadSoloGame =  dialog.findViewById(R.id.buttonLoadSoloGame);
			final Button buttonNewMultiplayerGameOnLAN =  dialog.findViewById(R.id.buttonNewMultiplayerGameOnLAN);
			final Button buttonNewMultiplayerGameOnWAN =  dialog.findViewById(R.id.buttonNewMultiplayerGameOnWAN);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
	
			// Affectation des clics sur les boutons
			buttonNewSoloGame.setOnClickListener((View v) -> {
				dialog.dismiss();
				writeConsoleInside("Greate Solo Game...", true, false);
				openDialogSoloGameCreateRoom();
			});

			buttonLoadSoloGame.setOnClickListener((v) -> {
				dialog.dismiss();
				writeConsoleInside("Load Solo Game...", true, false);
				// ouvrir le gestionnaire de chargement
				loadGame();
			});
	
			buttonNewMultiplayerGameOnLAN.setOnClickListener((v) -> {
				dialog.dismiss();
				writeConsoleInside("Search or create a multiplayer game on local network...", true, false);										
				openDialogLocalNetworkJoinOrCreateRoom();
			});
	
			buttonNewMultiplayerGameOnWAN.setOnClickListener((v) -> {
				dialog.dismiss();
				writeConsoleInside("Search or create a multiplayer game on a global network not yet implemented !!!", true, false);										
			});
	
			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});
	
			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});
		} else if (client == null) {
			dialog.setContentView(R.layout.dialog_menu_solo_game_during);
			dialog.setTitle("Harpoon Game Menu");

			final Button buttonSave = dialog.findViewById(R.id.buttonSave);
			final Button buttonSaveQuit =  dialog.findViewById(R.id.buttonSaveQuit);
			final Button buttonSurrender =  dialog.findViewById(R.id.buttonSurrender);
			
			final Button buttonDatabase =  dialog.findViewById(R.id.buttonDatabase);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
	
			// Affectation des clics sur les boutons
			buttonSave.setOnClickListener((View v) -> {
				dialog.dismiss();
				// quit tells the save dialog whether to end the game after saving.
				quit = false;
				saveGame();
				writeConsoleInside("Save Game", true, false);										
			});

			buttonSaveQuit.setOnClickListener((v) -> {
				dialog.dismiss();
				quit = true;
				saveGame();
			});
	
			buttonSurrender.setOnClickListener((v) -> {
				dialog.dismiss();
				// Stops play, then surrender scores the players before clearScenario wipes the
				// scenario.
				play = false;
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
				if (gameLoop.isRunning()) {
					gameLoop.stop();
				}
				if (client != null) {
					editextMessage.setVisibility(View.GONE);
				}			
				map.setPlay(false);
				enablePlay(false);
				soundManager.pauseSoundPool();
				surrender();
				clearScenario();
				
				writeConsoleInside("Surrender & Quit", true, false);										
			});

			buttonDatabase.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DatabaseActivity.class));
			});
			
			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});
	
			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});
		} else {
			dialog.setContentView(R.layout.dialog_menu_multi_game_during);
			dialog.setTitle("Harpoon Game Menu");

			final Button buttonSurrender =  dialog.findViewById(R.id.buttonSurrender);
			
			final Button buttonDatabase =  dialog.findViewById(R.id.buttonDatabase);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
	
			// Affectation des clics sur les boutons
			buttonSurrender.setOnClickListener((v) -> {
				dialog.dismiss();
				play = false;
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
				if (gameLoop.isRunning()) {
					gameLoop.stop();
				}
				if (client != null) {
					editextMessage.setVisibility(View.GONE);
				}			
				map.setPlay(false);
				enablePlay(false);
				soundManager.pauseSoundPool();
				// closeAll first tears down client, server and discovery, then the game is scored
				// and cleared.
				closeAll();
				surrender();
				clearScenario();
				
				writeConsoleInside("Surrender & Quit", true, false);										
			});
			buttonDatabase.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DatabaseActivity.class));
			});
			
			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});
	
			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
///////////////////////////////////////////////////////////////////////////////////////Personnel	
		private void copyFile(final InputStream in, final OutputStream out) throws IOException {
		// Copies through a 1024-byte buffer until read returns -1; closing the streams is left to
		// the caller.
		final byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Creates a new Player object from the stored name, with number 0 and belligerent "Neutre"
	 * until a side is chosen, and marks it local.
	 */
	private void createPlayerLocal() {
		playerLocal = new Player(0, options.getNamePlayer(), "Neutre", "Player", 0);
		playerLocal.setLocal(true);
	}
		
	/**
	 * Any non-empty title switches the heading to the change-name text. A name needs at least two
	 * characters; saving it also sets the default party name "<name>'s party" and rebuilds the
	 * local player.
	 */
	private void openDialogNamePlayer(String title) {
		String titre;
		if (title.equals("")) {
			titre = "Enter the Name of the Player";
		} else {
			titre = "Change the Name of the Player";
		}
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_name_player);
		dialog.setTitle(titre);
		final EditText editextName = dialog.findViewById(R.id.editextName);
		final Button buttonClose = dialog.findViewById(R.id.buttonClose);
		editextName.append(options.getNamePlayer());
		buttonClose.setOnClickListener(v -> {
			if (editextName.getText().toString().length() > 1) {
				dialog.dismiss();
				namePlayer = editextName.getText().toString();
				options.setNamePlayer(namePlayer);
				options.setNameGame(namePlayer + "'s party");
				options.save();
				status.setNamePlayer(namePlayer);
				createPlayerLocal();
				map.updateSheetStatus();
				openDialogGameMenu();
			} else {
				Toast.makeText(context, "Name of player so short !!!", Toast.LENGTH_LONG).show();
			}
		});
		dialog.show();
	}
	
	/**
	 * Yes starts the system uninstall flow; No only closes.
	 */
	private void openDialogUninstall() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_uninstall);
		dialog.setTitle("Uninstall");

		final Button buttonNo = dialog.findViewById(R.id.buttonNo);
		final Button buttonYes = dialog.findViewById(R.id.buttonYes);
		
		buttonNo.setOnClickListener((View v) -> {
			dialog.dismiss();
		});

		buttonYes.setOnClickListener((v) -> {
			dialog.dismiss();
			uninstall();
		});

		dialog.show();
	}
	
	private void openDialogAbout() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_about);
		// The credits text also shows the screen diagonal, pixel size, density and the osmdroid
		// folder.
		dialog.setTitle(context.getResources().getString(R.string.about));
		
		TextView text1 = dialog.findViewById(R.id.textViewTitle);
		TextView text2 = dialog.findViewById(R.id.textViewCredits);

		text1.setText("Harpoon for Android v" + versionName + " apha");
		
		float dendi = getResources().getDisplayMetrics().density;
		int hei = getResources().getDisplayMetrics().heightPixels;
		int wi = getResources().getDisplayMetrics().widthPixels;

		String tailleEcran = "Screen of " + String.format(Locale.getDefault(),"%.2f",tailleEcran()) + "' "
				+ hei + "x" + wi + ", " 
				+ String.format(Locale.getDefault(),"%.2f ", dendi);
		String path = "Path Osmdroid = " + Configuration.getInstance().getOsmdroidBasePath();
		
		text2.setText("CREDITS\n\n"
			+ "Based on the wargame rule Harpoon 4.1 by Larry Bond and Chrish Carlson\n"
			+ "With their kind authorizations\n\n" + "Game designer & Main Programmer - Paul Martin\n"
			+ "GIS Programmer - Paul Martin\n" + "Sockets Programmer - Paul Martin\n"
			+ "Music - Northwind Lane\n" + "Sound Designer - Paul Martin\n"
			+ "Graphics Designer - Paul Martin\n" + "Database & GIS Designer - Paul Martin\n\n"
			+ tailleEcran + "\n" + path + "\n");
		Animation traductionAnim = AnimationUtils.loadAnimation(context, R.anim.credits);
		text2.startAnimation(traductionAnim);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Yes finishes the activity; No only closes.
	 */
	private void openDialogQuitter() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_quit);
		dialog.setTitle("Quit");

		final Button buttonNo = dialog.findViewById(R.id.buttonNo);
		final Button buttonYes = dialog.findViewById(R.id.buttonYes);
		
		buttonNo.setOnClickListener((View v) -> {
			dialog.dismiss();
		});

		buttonYes.setOnClickListener((v) -> {
			dialog.dismiss();
			// Confirming quit finishes the activity.
			finish();
		});

		dialog.show();
	}
	
	// fonction qui copie un fichier de assets vers SD card si pas encore faite
	private void copyAssetFile(AssetManager mgr, String desti, String f) {
		// Copies assets/map/<f> into desti/<f> when that file is missing. On any error the partial
		// file is deleted, so the next launch tries again.
		File file;
		String source = desti + "/" + f;
		file = new File(source);
		if (!file.exists()) {
			try (InputStream in = mgr.open("map/" + f);
				 OutputStream out = new FileOutputStream(source)) {
				copyFile(in, out);
				out.flush();
			} catch (Exception e) {
				Log.i("Harpoon", "Exeption during copyAssetFile: " + Log.getStackTraceString(e));
				file.delete();
			}
		}
	}
	
	/**
	 * Plays radio chatter only when radio sound is on and the unit belongs to the local player,
	 * compared by reference; the Radio is created on the UI thread.
	 */
	public void transmissonRadio(final Unit unit, final String msg, final int delay) {
		if (!options.isRadio()) {return;}
		if (unit.getPlayer() == playerLocal) {
			runOnUiThread(() -> {
				Radio radio = new Radio(soundManager, unit);
				radio.broadcast(msg, delay);
			});
		}
	}

	/**
	 * Reacts only to changes: the alarm sound starts when any platform is in alarm while the
	 * master alarm is off, and stops when none is left. On stop, every platform's first-alarm flag
	 * is reset.
	 */
	public void updateMasterAlarm() {
		List<Unit> games = gameLoop.getGames();
		boolean isAlarm = false;
		for (int i = 0; i < games.size(); i++) {
			if ((games.get(i) instanceof harpoon.unit.Plateform)
				&& (((Plateform) games.get(i)).isAlarm())) {
				isAlarm = true;
			}
		}
		if (!masterAlarm && isAlarm) {
			alarmId = soundManager.playAlarm();
			masterAlarm = true;
		} else if (masterAlarm && !isAlarm) {
			soundManager.stopAlarm(alarmId);
			masterAlarm = false;
			for (int i = 0; i < games.size(); i++) {
				if ((games.get(i) instanceof harpoon.unit.Plateform)) {
					((Plateform) games.get(i)).setFirstAlarm(false);
				}
			}
		}
	}
	
	/**
	 * Posts to the UI thread, so the game loop and loading threads can call it.
	 */
	public void enablePlay(final boolean enable) {
		runOnUiThread(() -> playButton.setEnabled(enable));
	}
	
	/**
	 * Loading threads call this, so the dialog is built on the UI thread. Cancel drops the loaded
	 * scenario and returns to the game menu; Start runs the same steps as the play button.
	 */
	private void openDialogStartMission() {
		runOnUiThread(() -> {
			final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog2);
			dialog.setContentView(R.layout.dialog_start_mission);
			dialog.setTitle("Start Mission");
			final Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
			final Button buttonStart = dialog.findViewById(R.id.buttonStart);
			buttonCancel.setOnClickListener((v) -> {
				dialog.dismiss();
				clearScenario();
				openDialogGameMenu();
			});

			buttonStart.setOnClickListener((v) -> {
				dialog.dismiss();
				play = true;
				playButton.setEnabled(true);
				playButton.setActivated(true);
				writeConsoleInside("Play", true, false);										
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
				// Lancement de la gameLoop
				gameLoop.setTimeTextView(timeTextView);
				gameLoop.start();
				map.setPlay(true);
				soundManager.resumeSoundPool();
				map.update();
				writeConsoleInside("Launch of the scenario " + scenario.getTitle(), false, false);										
			});
			dialog.show();
		});
	}
	
	/**
	 * Replaces status with a fresh one that keeps the current map centre and zoom, gives it to
	 * both the loop and the map, and clears the scenario, contacts, map figurines and the local
	 * player's threat list.
	 */
	private void clearScenario() {
		status = new Status(this, meterology, "Europe/Paris");
		status.initDateTimeZone();
		status.calculSun();
		status.setNamePlayer(options.getNamePlayer());
		status.setIpAddress(ipAddress);
		status.setLatitude(map.getMapCenter().getLatitude());
		status.setLongitude(map.getMapCenter().getLongitude());
		status.setZoom(map.getZoomLevelDouble());
		gameLoop.setStatus(status);
		map.setStatus(status);
		map.updateSheetStatus();
		timeTextView.setText("--:--:--");
		checkboxSwap.setChecked(false);
		checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
		gameLoop.setScenario(null);
		scenario = null;
		gameLoop.clearAllContactPlayer();
		map.removeAllFigurine();
		playerLocal.getMenaces().clear();
	}

	/**
	 * Condition 2 is the defeat result. The last entry of players is removed first; each remaining
	 * player on the local player's side gets the name at index 2 and the others the name at index
	 * 1.
	 */
	private void surrender() {
		FinalResult finalResult = new FinalResult();
		finalResult.setCondition(2);
		players.remove(players.size() - 1);
		for(Player p : players) {
			if ((p == players.get(localPlayer)) || (p.getBelligerent().equals(players.get(localPlayer).getBelligerent()))) {
				p.setResultat(TypeRule.conditionNames[2]);
			} else {
				p.setResultat(TypeRule.conditionNames[1]);
			}
		}
		openDialogFinalResult(finalResult);
	}




	// -----------------------------------------------------------------------------------------------------------------------------------
	// call score dialog
	public void openDialogFinalResult(FinalResult finalResult) {
		// Stops the music loop while a result tune plays, picked by the condition. The game is
		// cleared as the dialog is built, and Exit restores music and reopens the game menu.
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_final_result);
		dialog.setTitle("Mission result");

		if (options.isMusic()) {
			soundManager.stopMusicLoop();
		}

		PlayerMediaOne tunePlayer = new PlayerMediaOne(context, options);

		if (finalResult.getCondition() == 2) {
			boolean aux = (Util.roll(2) + 1) == 1;
			if (aux) {
				tunePlayer.play(R.raw.aux_morts);
			}
			else {
				tunePlayer.play(R.raw.taps);
			}
		
		}
		else {
			tunePlayer.play(R.raw.anchors_aweigh);
		}

		TextView textResultat = (TextView) dialog.findViewById(R.id.textViewResultat);
		ListView score = (ListView) dialog.findViewById(R.id.listViewScore);
		Button exit = (Button) dialog.findViewById(R.id.buttonExit);

		// text reward
		textResultat.setText(TypeRule.conditionNames[finalResult.getCondition()]);

		// The score list reads players, which clearScenario below leaves untouched.
		ScoreDialogAdapter adapterScore = new ScoreDialogAdapter(context, players);
		score.setAdapter(adapterScore);
		adapterScore.notifyDataSetChanged();

		play = false;
		playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
		map.setPlay(false);
		enablePlay(false);
		clearScenario();
		clearConsole();

		//listener
		exit.setOnClickListener(v -> {
			dialog.dismiss();
			tunePlayer.release();

			if (options.isMusic()) {
				soundManager.playMusicLoop();
			}

			openDialogGameMenu();
		});
		// Back, or a touch outside, closes the dialog as Exit does.
		dialog.setOnCancelListener(d -> exit.performClick());

		dialog.show();
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	

	public void saveGame() {
		// Opens the file dialog in save mode; the quit field decides whether the game ends after
		// writing.
		openDialogFile(true);
	}


	/**
	 * Opens the file dialog in load mode.
	 */
	public void loadGame() {
		openDialogFile(false);
	}


	// --------------------
	// call save load game
	// --------------------
	
	private void openDialogFile(boolean save) {

		// The file list comes from SaveParty.preLoad; delete later uses the same row index on
		// saveParty, so both lists must stay in the same order.
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);

		dialog.setContentView(R.layout.dialog_files);
		dialog.setTitle("Load Party");

		position = -1;

		ListView listView = (ListView) dialog.findViewById(R.id.listViewFiles);
		EditText file = (EditText) dialog.findViewById(R.id.editTextFile);
		Button buttonDelete = (Button) dialog.findViewById(R.id.buttonDelete);
		Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		Button buttonLoad = (Button) dialog.findViewById(R.id.buttonLoad);
		Button buttonSave = (Button) dialog.findViewById(R.id.buttonSave);

		buttonLoad.setEnabled(false);

		List<FileItem> fileList = new ArrayList<>();

		final SaveParty saveParty = new SaveParty(this);
		saveParty.preLoad(fileList);

		FileDialogAdapter adapter = new FileDialogAdapter(context, fileList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		//listener position click
		listView.setOnItemClickListener((parent, view, pos, id) -> {
			position = pos;
			buttonDelete.setEnabled(true);
			buttonLoad.setEnabled(true);

			// file name without its ".xml" extension
			String fichier = fileList.get(position).getNameFile();
			// Removes the last four characters, the ".xml" extension, so "Save_A.xml" shows as
			// "Save_A"; a name shorter than four characters would throw.
			file.setText(fichier.substring(0, fichier.length() - 4));
		});

		// load game
		if (!save) {
			dialog.setTitle("Load Party");
			buttonLoad.setVisibility(View.VISIBLE);
			buttonSave.setVisibility(View.GONE);

			//listener
			buttonLoad.setOnClickListener(v -> {
				// Loading needs a non-empty name; the text may have been set only by clicking a
				// row, since the field cannot take focus in this mode.
				if (!String.valueOf(file.getText()).equals("")) {
					dialog.dismiss();
					startSaveFileSoloGame(saveParty, String.valueOf(file.getText()));
				}
			});

			file.setFocusable(false);

		} else {    // --------------------------------------------------------------------------------------------------------------------------------------
			// save game
			dialog.setTitle("Save Party");
			buttonLoad.setVisibility(View.GONE);
			buttonSave.setVisibility(View.VISIBLE);

			file.setFocusable(true);
			// Default name is "Save_" plus the current time in the pattern yyyy-MM-dd_HH:mm:ss.
			file.setText("Save_" + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));

			//listener
			buttonSave.setOnClickListener(v -> {
				dialog.dismiss();

				// An emptied name gets the timestamp default again; ".xml" is appended and every
				// unit in the game loop is written.
				if (file.getText().length() < 1) {
					file.setText("Save_" + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));
				}

				saveParty.save(file.getText() + ".xml", gameLoop.getGames());
				// end game
				if (quit) {
					play = false;
					playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));

					gameLoop.stop();
					map.setPlay(false);
					enablePlay(false);
					soundManager.pauseSoundPool();
					clearScenario();
					writeConsoleInside("Save Game & Quit", true, false);
				}
			});
		}    // ---------------------------------------------------------------------------------------------------------------------------------------------

		buttonDelete.setOnClickListener(v -> {
			if (position > -1) {
				// On success the row is removed from the visible list; either way the selection,
				// name field and buttons are reset.
				if (saveParty.delete(position)) {
					writeConsoleInside("Delete file : Ok", true, false);
					fileList.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					writeConsoleInside("Delete file : Fail", true, false);
				}

				position = -1;
				file.setText("");
				listView.clearChoices();
				listView.requestLayout();
				buttonDelete.setEnabled(false);
				buttonLoad.setEnabled(false);
				adapter.notifyDataSetChanged();
			}
		});

		// Cancel returns to the game menu.
		buttonCancel.setOnClickListener(v -> {
			dialog.dismiss();
			// Respawn menu
			openDialogGameMenu();
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	// --------------------------
	// call solo game create room
	// --------------------------

	public void openDialogSoloGameCreateRoom() {

		// selectScenario is reset so Start stays disabled until a row is picked; NATO is the
		// default side.
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);

		dialog.setContentView(R.layout.dialog_solo_game);
		dialog.setTitle("Solo Game");

		selectScenario = -1;
		belligerent = "NATO";

		ListView listView = (ListView) dialog.findViewById(R.id.listViewScenario);
		TextView textDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupSide);
		Spinner spinnerCpu = (Spinner) dialog.findViewById(R.id.spinnerCpu);
		Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		Button buttonStart = (Button) dialog.findViewById(R.id.buttonStart);

		buttonStart.setEnabled(false);

		//spinner cpu skill
		ArrayAdapter<CharSequence> adapterCpu = ArrayAdapter.createFromResource(context,
				R.array.type_cpu, R.layout.spinner_text_default);

		adapterCpu.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerCpu.setAdapter(adapterCpu);

		// read file scenario
		String[] fileListScenario;

		try {
			fileListScenario = context.getAssets().list("scenarios/solo");
		} catch (IOException e) {
			e.printStackTrace();
			fileListScenario = new String[0];
		}

		List<ScenarioItem> scenarioList = new ArrayList<>();
		// One ScenarioItem per asset file, in listing order; if parsing fails, the fields read
		// before the error are kept and the rest stay empty.
		for (String s : fileListScenario) {
			// fields read before a parse error are kept, the others stay empty
			String title = "";
			String year = "";
			String location = "";
			String difficulty = "";
			String description = "";

			try (InputStream fileScenario = context.getAssets().open("scenarios/solo/" + s)) {

				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fileScenario, null);

				// Tag names must match the asset XML exactly, including "Diffilculty".
				title = doc.getElementsByTagName("Title").item(0).getTextContent();

				// load text
				year = doc.getElementsByTagName("Year").item(0).getTextContent();
				location = doc.getElementsByTagName("Location").item(0).getTextContent();
				difficulty = doc.getElementsByTagName("Diffilculty").item(0).getTextContent();
				description = doc.getElementsByTagName("Description").item(0).getTextContent();

			} catch (IOException | ParserConfigurationException | SAXException e) {
				e.printStackTrace();
			}

			scenarioList.add(new ScenarioItem(title, year, location, difficulty, description));
		}

		ScenarioDialogAdapter adapterScenario = new ScenarioDialogAdapter(context, scenarioList);
		listView.setAdapter(adapterScenario);
		adapterScenario.notifyDataSetChanged();

		//listener scenario
		listView.setOnItemClickListener((parent, view, position, id) -> {
			selectScenario = position;
			textDescription.setText(scenarioList.get(selectScenario).getDescription());
			buttonStart.setEnabled(true);
		});

		//listener coalition
		group.setOnCheckedChangeListener((group1, checkedId) -> {
			RadioButton choice = group.findViewById(checkedId);
			// The checked button's position picks the side: 0 is NATO and 1 is PACT.
			int id = group.indexOfChild(choice);

			switch (id) {
				case 0:
					belligerent = "NATO";
					playerLocal.setBelligerent("NATO");
					break;

				case 1:
					belligerent = "PACT";
					playerLocal.setBelligerent("PACT");
					break;

			}
		});

		//cpu skill listener
		spinnerCpu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner positions 0 to 3 map to levels 1 to 4.
				int[] valeur = { 1, 2, 3, 4 };

				cpuLevel = valeur[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// code to fire when nothing selected
			}
		});

		//listener
		buttonCancel.setOnClickListener(v -> dialog.dismiss());

		buttonStart.setOnClickListener(v -> {
			dialog.dismiss();
			startScenarioSoloGame();
		});

		dialog.show();
	}

	// ------------------
	// start solo game
	// ------------------
	
	private void startScenarioSoloGame() {
		// Builds players with NATO at index 0 and PACT at index 1 whatever the chosen side, so
		// localPlayer is 0 for NATO and 1 for PACT.
		players.clear();
		gameLoop.getGames().clear();

		if (belligerent.equals("NATO")) {
			localPlayer = 0;
			playerLocal.setNum(localPlayer);
			playerLocal.setBelligerent("NATO");

			players.add(playerLocal);
			players.add(new Player(cpuLevel, "Computer", "PACT", "Hostile", 1));

		} else {
			localPlayer = 1;
			playerLocal.setNum(localPlayer);
			playerLocal.setBelligerent("PACT");

			players.add(new Player(cpuLevel, "Computer", "NATO", "Hostile", 0));
			players.add(playerLocal);
		}

		checkboxSwap.setChecked(false);
		checkboxSwap.setTextColor(Color.rgb(128, 128, 128));

		// Shown on the UI thread; the worker below dismisses it at the end, after success or
		// error.
		progressDialog = ProgressDialog.show(this, "", "Loading Scenario,  Please wait...");

		new Thread() {
			public void run() {
				try {
					// Heavy work stays on this thread; only the view changes are posted to the UI
					// thread.
					scenario = new Scenario(activity, selectScenario, "scenarios/solo", players, localPlayer, true);

					// Renew player.track and score
					for (Player player : players) {
						player.setScore(0);
						player.initTrack();
					}

					// Status is rebuilt from the scenario start time, then the side, player count,
					// zone and sun data are set in that order.
					status.init(scenario, scenario.getDateTimeStart());

					status.setBelligerent(players.get(localPlayer).getBelligerent());
					status.setNumberGamers(players.size());
					status.addDateTimeZone(0);
					status.calculSun();

					gameLoop.setScenario(scenario);
					gameLoop.setPlayers(players);
					gameLoop.setLocalPlayer(players.get(localPlayer));
					swap = false;

					// The map receives the eight characters at indexes 12 to 19 of the start
					// date-time text.
					map.launchScenario(scenario, scenario.getDateTimeStart().substring(12, 20));
					gameLoop.initContact();

					// Each game starts at compression 1; selecting spinner position 0 on the UI
					// thread keeps the spinner in step.
					timeCompression = 1;
					status.setTimeCompression(timeCompression);
					gameLoop.setTimeCompression(timeCompression);

					activity.runOnUiThread(() -> {
						spinnerTimeCompression.setSelection(0);

						// zoom and centrage
						map.getMapController().setZoom(scenario.getZoom());
						map.getMapController().animateTo(scenario.getCenter());

						clearConsole();
					});

					// openDialogStartMission posts itself to the UI thread.
					openDialogStartMission();


				} catch (Exception e) {
					// Errors are written as debug lines, so they show only in debug mode.
					writeConsoleInside("Error in the startScenarioSoloGame() : " + e, true, false);
				}

				progressDialog.dismiss();
			}

		}.start();
	}

	// ------------------
	// start save file solo game
	// ------------------
	
	private void startSaveFileSoloGame(SaveParty saveParty, String nameFile) {

		// players is emptied here and read by index right after load; if nothing filled it again,
		// get throws and the catch logs the error.
		players.clear();
		gameLoop.getGames().clear();

		progressDialog = ProgressDialog.show(this, "", "Loading Save File,  Please wait...");

		new Thread() {

			public void run() {
				try {
					// load file
					scenario = saveParty.load(nameFile);

					// Uses the status's current local date-time instead of a scenario start time.
					status.init(scenario, status.getDateTimeLocal());
					status.setBelligerent(players.get(localPlayer).getBelligerent());
					status.setNumberGamers(players.size());
					status.addDateTimeZone(0);
					status.calculSun();

					gameLoop.setScenario(scenario);
					gameLoop.setPlayers(players);
					gameLoop.setLocalPlayer(players.get(localPlayer));

					map.launchScenario(scenario, status.getDateTimeLocal().substring(12, 20));
					gameLoop.initContact();

					activity.runOnUiThread(() -> {
						// zoom and centrage
						map.getMapController().setZoom(scenario.getZoom());
						map.getMapController().animateTo(scenario.getCenter());
						clearConsole();
					});

					openDialogStartMission();

				} catch (Exception e) {
					writeConsoleInside("Error in the startSaveFileSoloGame : " + e, true, false);
				}

				progressDialog.dismiss();
			}

		}.start();
	}

	// ------------------
	// solo game auto start with the first scenario
	// ------------------

	private void startScenarioSoloGameAuto() {

		// Starts the first solo scenario as NATO without any dialog.
		belligerent = "NATO";
		selectScenario = 0;

		startScenarioSoloGame();

	}









    /**
     * Discovery starts only if no NsdHelper exists yet; updateParties refreshes this dialog's
     * list.
     */
    private void openDialogLocalNetworkJoinOrCreateRoom()
    {
        final Dialog dialogPartie;
        partys = new ArrayList<>();

        if(nsdHelper==null)
        {
            nsdHelper = new NsdHelper(context, this, namePlayer, hostAddress);
            nsdHelper.startDiscovery();
        }

        dialogPartie = new Dialog(this, R.style.Theme_Dialog2);
        dialogPartie.setContentView(R.layout.dialog_partie);
        dialogPartie.setTitle("Join a Salon");


        listViewPartie = (ListView) dialogPartie.findViewById(R.id.listviewPartie);
        TextView textViewpartie = (TextView) dialogPartie.findViewById(R.id.empty);
        Button buttonCreate = (Button) dialogPartie.findViewById(R.id.buttonCreate);
        Button buttonCancel = (Button) dialogPartie.findViewById(R.id.buttonCancel);
        Button buttonJoin = (Button) dialogPartie.findViewById(R.id.buttonJoint);

        buttonJoin.setEnabled(false);

        listViewPartie.setEmptyView(textViewpartie);
        partyDialogAdapter = new PartyDialogAdapter(context, partys);
        listViewPartie.setAdapter(partyDialogAdapter);
        partyDialogAdapter.notifyDataSetChanged();

        listViewPartie.setOnItemClickListener((parent, view, position, id) -> {
            selectParty = position;
            buttonJoin.setEnabled(true);
        });

        // Cancel tears down every network object and nulls it, so later code treats the game as
        // solo.
        buttonCancel.setOnClickListener(v -> {

            dialogPartie.dismiss();
            if(client!=null)
            {
                client.tearDown();
                client = null;
            }
            if(server!=null)
            {
                server.tearDown();
                server =null;
            }
            if(nsdHelper!=null)
            {
                nsdHelper.tearDown();
                nsdHelper=null;
            }
        });

        // Create makes the server and a host client connected to this device's own IP, unless a
        // server already exists.
        buttonCreate.setOnClickListener(v -> {

            dialogPartie.dismiss();
            editextMessage.setVisibility(View.VISIBLE);
            editextMessage.requestFocus();

            if(server==null)
            {
                server = new Server(activity, context, status.getIpAddress(), status.getNamePlayer());
                client  = new Client(activity, status.getIpAddress(), playerLocal, true);
            }

            writeConsoleInside("Choix scenario", false, false);
            openDialogLocalNetworkCreateRoom();

        });

        // Join replaces any old client with one connected to the picked party, then stops
        // discovery since browsing is over.
        buttonJoin.setOnClickListener(v -> {
            dialogPartie.dismiss();
            editextMessage.setVisibility(View.VISIBLE);
            editextMessage.requestFocus();

            if (client != null) client.tearDown();
            client  = new Client(activity, partys.get(selectParty).getIp(),playerLocal, false);

            if(nsdHelper!=null)
            {
                nsdHelper.tearDown();
                nsdHelper=null;

            }

            writeConsoleInside("Join Scenario", false, false);
            openDialogLocalNetworkJoinRoom(partys.get(selectParty).getNameParty(), partys.get(selectParty).getNameScenario());

        });

        dialogPartie.show();
    }



    private void openDialogLocalNetworkCreateRoom()
    {
        // Both side lists are replaced with new objects here, so adapters built for an earlier
        // dialog no longer see them.
        placesBlue = new ArrayList<>();
        placesRed = new ArrayList<>();

        selectScenario=-1;
        String buildScenario = "- -";
        belligerent="";

        // Any earlier discovery is stopped, then this party is registered with a placeholder
        // scenario text; updateNSD and name edits register it again with current values.
        if (nsdHelper != null) {
            nsdHelper.tearDown();
        }
        nsdHelper = new NsdHelper(context, activity, namePlayer, hostAddress);
        nsdHelper.startDiscovery();
        nsdHelper.startRegister(status.getNamePlayer(), options.getNameGame(), buildScenario, "0", "1", "2");




        dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_organize_party);
        dialog.setTitle("Creating a Local Game Party");


        EditText editTextGhost = (EditText) dialog.findViewById(R.id.editTextGhost);


        editTextPartieName = (EditText) dialog.findViewById(R.id.editTextPartieName);

        textViewScenarioName = (TextView) dialog.findViewById(R.id.textViewScenarioName);
        final TextView textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);



        ListView listViewScenario = (ListView) dialog.findViewById(R.id.listViewScenario);
        ListView listViewPlayerBlue = (ListView) dialog.findViewById(R.id.listViewPlayerBlue);
        ListView listViewPlayerRed = (ListView) dialog.findViewById(R.id.listViewPlayerRed);
        Button buttonChangeTeam = (Button) dialog.findViewById(R.id.buttonChangeTeam);

        listViewChat = (ListView) dialog.findViewById(R.id.listviewChat);
        listViewRoom = (ListView) dialog.findViewById(R.id.listviewRoom);

        EditText editextChat = (EditText) dialog.findViewById(R.id.editextChat);



        Button buttonCancel= (Button) dialog.findViewById(R.id.buttonCancel);
        buttonStart= (Button) dialog.findViewById(R.id.buttonStart);



        // The ghost field takes no keyboard input.
        editTextGhost.setInputType(InputType.TYPE_NULL);

        editTextPartieName.setText(options.getNameGame());

        buttonChangeTeam.setEnabled(false);
        buttonStart.setEnabled(false);

        editTextPartieName.setOnKeyListener((v, keyCode, event) -> {

            // Enter stores the party name, sends NAMEPARTY to the client and, on the host,
            // registers the service again under the new name.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                if (!editTextPartieName.getText().toString().isEmpty())
                {
                    options.setNameGame(editTextPartieName.getText().toString());
                    options.save();
                    client.sendCommand( "NAMEPARTY/" + editTextPartieName.getText().toString());

                    if(server!=null)
                    {
                        if(nsdHelper!=null)
                        {
                            nsdHelper.tearDown();
                            nsdHelper=null;
                        }

                        nsdHelper = new NsdHelper(context, activity, namePlayer, hostAddress);
                        nsdHelper.startDiscovery();
                        nsdHelper.startRegister(status.getNamePlayer(), editTextPartieName.getText().toString(),textViewScenarioName.getText().toString(), String.valueOf(selectScenario), "1", "2");

                    }
                }
                return true;
            }
            else
            {
                return false;
            }
        });

        buttonCancel.setOnClickListener(v -> closeAll());


        // Start only works once readyPlayers passes; it stops discovery and sends START, and the
        // game itself is launched by startGameDistant.
        buttonStart.setOnClickListener(v -> {
            if(readyPlayers())
            {

                selectBluePlace= -1;
                selectRedPlace= -1;

                if(nsdHelper!=null)
                {
                    nsdHelper.tearDown();
                    nsdHelper =null;
                }

                client.sendCommand( "START");

                chat = false;
            }
        });





        ArrayList<ScenarioItem> scenarioItemList = new ArrayList<>();

        String[] scenarioFiles = new String[0];
        try
        {
            scenarioFiles = context.getAssets().list("scenarios/multi");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        for (String file : scenarioFiles)
        {
            String title = "";
            String oper="", playmaps="", difficulty = "", shortdescription = "";
            int nbrBel = 0, nbrPlayer = 0;

            try (InputStream inputStream = context.getAssets().open("scenarios/multi/" + file))
            {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

                DocumentBuilder dBuilder;
                dBuilder = dbFactory.newDocumentBuilder();

                Document doc;
                doc = dBuilder.parse(inputStream, null);

                title = doc.getElementsByTagName("Title").item(0).getTextContent();
                oper = doc.getElementsByTagName("Year").item(0).getTextContent();
                playmaps = doc.getElementsByTagName("Location").item(0).getTextContent();
                difficulty = doc.getElementsByTagName("Diffilculty").item(0).getTextContent();
                shortdescription = doc.getElementsByTagName("Description").item(0).getTextContent();
                nbrBel = Integer.parseInt(doc.getElementsByTagName("NbrBelligerent").item(0).getTextContent());
                nbrPlayer = Integer.parseInt(doc.getElementsByTagName("NbrPlayer").item(0).getTextContent());

            } catch (IOException | ParserConfigurationException | SAXException e) {
                e.printStackTrace();
            }


            ScenarioItem scenarioItem = new ScenarioItem(title, oper, playmaps, difficulty, shortdescription);
            scenarioItemList.add(scenarioItem);
        }

        ScenarioDialogAdapter scenarioDialogAdapter = new ScenarioDialogAdapter(context, scenarioItemList);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();


        // Blue places are numbered 1 to 10 and red 11 to 20, all created with type 5, which
        // sendUpdatePlaces encodes as CLOSE.
        for (int p = 1; p < 11; p++)
        {
            Place place = new Place(p, 5, "NATO", false);
            placesBlue.add(place);
        }

        for (int p = 11; p < 21; p++)
        {
            Place place = new Place(p, 5, "PACT", false);
            placesRed.add(place);
        }


        // Each adapter is told whether this device runs the server.
        playerDialogAdapterBlue = new PlayerDialogAdapter(this, context, placesBlue, !(server == null));
        listViewPlayerBlue.setAdapter(playerDialogAdapterBlue);
        playerDialogAdapterBlue.notifyDataSetChanged();

        playerDialogAdapterRed = new PlayerDialogAdapter(this, context, placesRed, !(server == null));
        listViewPlayerRed.setAdapter(playerDialogAdapterRed);
        playerDialogAdapterRed.notifyDataSetChanged();



        // Picking a scenario shows it, registers the service again and sends SCENARIO/title:index;
        // Start is enabled here only when all places are ready, never disabled.
        listViewScenario.setOnItemClickListener((parent, view, position, id) -> {

            selectScenario = position;

            textViewScenarioName.setText(scenarioItemList.get(position).getTitle()  );
            textViewDescription.setText(scenarioItemList.get(position).getDescription());

            updateNSD();

            client.sendCommand( "SCENARIO/" + scenarioItemList.get(position).getTitle() + ":" +  String.valueOf(selectScenario));

            if(readyPlayers())
                buttonStart.setEnabled(true);
        });


        // The change-team button is enabled only once a row on each side is picked.
        listViewPlayerBlue.setOnItemClickListener((parent, view, position, id) -> {

            selectBluePlace = position;
            if(selectRedPlace>-1)
            {
                buttonChangeTeam.setEnabled(true);
            }

        });

        listViewPlayerRed.setOnItemClickListener((parent, view, position, id) -> {

            selectRedPlace = position;
            if(selectBluePlace>-1)
            {
                buttonChangeTeam.setEnabled(true);
            }

        });

        buttonChangeTeam.setOnClickListener(v -> {

            if(selectBluePlace>-1 && selectRedPlace>-1)
            {
                Place holdPlaceBlue;
                Place holdPlaceRed;


                // Swaps two places across sides: each takes the other's belligerent and number. A
                // blue place numbered 3 and a red one numbered 11 end up as a NATO place numbered
                // 3 in the blue list and a PACT place numbered 11 in the red list. The new layout
                // is then broadcast.
                holdPlaceBlue = placesBlue.get((int) (selectBluePlace));
                holdPlaceRed = placesRed.get((int) (selectRedPlace));


                holdPlaceBlue.setBelligerent("PACT");
                int holdCoord = holdPlaceBlue.getNum();
                holdPlaceBlue.setNum(holdPlaceRed.getNum());

                holdPlaceRed.setBelligerent("NATO");
                holdPlaceRed.setNum(holdCoord);

                placesBlue.set(selectBluePlace, holdPlaceRed);
                placesRed.set(selectRedPlace, holdPlaceBlue);

                playerDialogAdapterBlue.notifyDataSetChanged();
                playerDialogAdapterRed.notifyDataSetChanged();

                sendUpdatePlaces();
            }
        });



        //Set edit text
        editextChat.setOnKeyListener((v, keyCode, event) -> {


            // Room chat goes through the client; the field is cleared only for non-empty text.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String line = editextChat.getText().toString();
                if (!line.isEmpty() ) {



                    if(client!=null)
                    {
                        client.sendMessage(line);
                    }


                    editextChat.setText("");

                }
                return true;
            }
            else
            {
                return false;
            }
        });


        linesChat = new ArrayList<LineConsole>();
        chatAdapter = new ConsoleAdapter(context, options, linesChat, typefaceClock, typefaceConsole);
        listViewChat.setAdapter(chatAdapter);

        linesRoom = new ArrayList<LineConsole>();
        roomAdapter = new ConsoleAdapter(context, options, linesRoom, typefaceClock, typefaceConsole);
        listViewRoom.setAdapter(roomAdapter);


        // The room list starts from the names the client already knows.
        if(client!=null)
        {
            updateRoom(client.getNames());
        }


        // The host takes blue place 0 as a human slot and red place 0 gets a "Wait Player"
        // placeholder, so readyPlayers fails until someone replaces it. The server receives the
        // joined list of 20 places.
        host = true;
        playerLocal.setBelligerent("NATO");
        playerLocal.setHost(host);
        placesBlue.get(0).setType(0);
        placesBlue.get(0).setPlayer(playerLocal);
        placesBlue.get(0).setHost(host);
        placesRed.get(0).setType(0);
        placesRed.get(0).setPlayer(new Player(0,"Wait Player", "PACT", "Player", 1));
        placesRed.get(0).setHost(false);
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        List<Place> places = new ArrayList<>();
        places.addAll(placesBlue);
        places.addAll(placesRed);
        server.setPlaces(places);

        // Marks the room dialog as open.
        chat=true;

        dialog.show();
    }



    private void openDialogLocalNetworkJoinRoom(String namePartie, String nameScenario) {
        // Join-side copy of the room dialog without a start button; the places stay closed until
        // the server's REQUESTPLACE reply arrives through initPlaces or updatePlaces.
        placesBlue = new ArrayList<Place>();
        placesRed = new ArrayList<Place>();
        selectScenario = -1;
        belligerent = "";
        TextView textViewDescription;
        ListView listViewScenario, listViewPlayerBlue, listViewPlayerRed;
        Button buttonChangeTeam, buttonCancel;
        dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_joint_party);
        dialog.setTitle("Join Local Game Party");
        textViewPartieName = (TextView) dialog.findViewById(R.id.textViewNameParty);
        textViewScenarioName = (TextView) dialog.findViewById(R.id.textViewScenarioName);
        textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
        listViewScenario = (ListView) dialog.findViewById(R.id.listViewScenario);
        listViewPlayerBlue = (ListView) dialog.findViewById(R.id.listViewPlayerBlue);
        listViewPlayerRed = (ListView) dialog.findViewById(R.id.listViewPlayerRed);
        buttonChangeTeam = (Button) dialog.findViewById(R.id.buttonChangeTeam);

        listViewChat = (ListView) dialog.findViewById(R.id.listviewChat);
        listViewRoom = (ListView) dialog.findViewById(R.id.listviewRoom);
        EditText editTextChat = (EditText) dialog.findViewById(R.id.editextChat);
        buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        buttonChangeTeam.setEnabled(false);
        // Cancel closes the room and tears down the client and discovery; unlike the host cancel
        // it leaves any server alone.
        buttonCancel.setOnClickListener(v ->
        {
            selectBluePlace = -1;
            selectRedPlace = -1;
            dialog.dismiss();
            chat = false;
            if (client != null) {
                client.tearDown();
                client = null;
            }
            if (nsdHelper != null) {
                nsdHelper.tearDown();
                nsdHelper = null;
            }
        });
        //Recover scenario
        String[] scenariosList = new String[0];
        //Gathered report of the scenario
        try {
            scenariosList = this.context.getAssets().list("scenarios/multi");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<ScenarioItem> scenarioItems = new ArrayList<>();
        //all scenario
        for (String file : scenariosList) {
            //Title scenario
            String title = "";
            //Date scenario
            String year = "";
            //historical location
            String historicalLocation = "";
            //Description scenario
            String description = "";
            //Complexity scenario
            String complexity = "";
            //Player number belligerent
            Integer nbBelligerent = 0;
            //Player number
            Integer nbPlayer = 0;
            try (InputStream inputStream = this.context.getAssets().open("scenarios/multi/" + file)) {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(inputStream, null);

                title = document.getElementsByTagName("Title").item(0).getTextContent();
                year = document.getElementsByTagName("Year").item(0).getTextContent();
                historicalLocation = document.getElementsByTagName("Location").item(0).getTextContent();
                complexity = document.getElementsByTagName("Diffilculty").item(0).getTextContent();
                description = document.getElementsByTagName("Description").item(0).getTextContent();
                nbBelligerent = Integer.parseInt(document.getElementsByTagName("NbrBelligerent").item(0).getTextContent());
                nbPlayer = Integer.parseInt(document.getElementsByTagName("NbrPlayer").item(0).getTextContent());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
            //scenario report
            scenarioItems.add(new ScenarioItem(title, year, historicalLocation, complexity, description));
        }

        //Adapter scenario dialog
        ScenarioDialogAdapter scenarioDialogAdapter = new ScenarioDialogAdapter(this.context, scenarioItems);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();

        // Same initial 20 closed places as on the host, numbered 1 to 20.
        for (int n = 1; n < 11; n++) {
            placesBlue.add(new Place(n, 5, "NATO", false));
        }
        for (int n = 11; n < 21; n++) {
            placesRed.add(new Place(n, 5, "PACT", false));
        }
        //Adapter player dialog
        //false indicate join server
        playerDialogAdapterBlue = new PlayerDialogAdapter(this, this.context, placesBlue, server != null);
        listViewPlayerBlue.setAdapter(playerDialogAdapterBlue);
        playerDialogAdapterBlue.notifyDataSetChanged();
        //false indicate join server
        playerDialogAdapterRed = new PlayerDialogAdapter(this, this.context, placesRed, server != null);
        listViewPlayerRed.setAdapter(playerDialogAdapterRed);
        playerDialogAdapterRed.notifyDataSetChanged();

        //Event listener
        listViewScenario.setOnItemClickListener((parent, view, i, l) ->
        {
            selectScenario = i;
            textViewDescription.setText(scenarioItems.get(i).getDescription());

        });
        // Picking a blue row alone never enables the button; the red row click does, once a blue
        // row is picked.
        listViewPlayerBlue.setOnItemClickListener((parent, view, i, l) ->
        {
            selectBluePlace = i;
        });
        listViewPlayerRed.setOnItemClickListener((parent, view, i, l) ->
        {
            selectRedPlace = i;
            if (selectBluePlace > -1)
                buttonChangeTeam.setEnabled(true);
        });

        buttonChangeTeam.setOnClickListener(v ->
        {
            if (selectBluePlace > -1 && selectRedPlace > -1) {
                Place blue = placesBlue.get(selectBluePlace);
                Place red = placesRed.get(selectRedPlace);
                // A joiner may only swap its own place with a "Wait Player" place, matched by
                // name, so moving to a free slot on the other side is allowed but moving other
                // players is not.
                if (((blue.getPlayer() != null && blue.getPlayer().getName().equals("Wait Player"))
                        || (red.getPlayer() != null && red.getPlayer().getName().equals("Wait Player"))) &&
                        ((blue.getPlayer() != null && blue.getPlayer().getName().equals(namePlayer))
                                || (red.getPlayer() != null && red.getPlayer().getName().equals(namePlayer)))) {
                    blue.setBelligerent("PACT");
                    int num = blue.getNum();
                    blue.setNum(red.getNum());
                    red.setBelligerent("NATO");
                    red.setNum(num);
                    placesBlue.set(selectBluePlace, red);
                    placesRed.set(selectRedPlace, blue);
                    playerDialogAdapterBlue.notifyDataSetChanged();
                    playerDialogAdapterRed.notifyDataSetChanged();

                    //Send places to players
                    sendUpdatePlaces();
                }
            }
        });

        editTextChat.setOnKeyListener((v, keyCode, event) ->
        {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String message = editTextChat.getText().toString();
                if (!message.isEmpty()) {
                    if (this.client != null) {
                        //send chat message
                        this.client.sendMessage(message);
                    }
                    //clear edit text
                    editTextChat.setText("");
                }
                return true;
            }
            return false;
        });

        linesChat = new ArrayList<LineConsole>();
        chatAdapter = new ConsoleAdapter(this.context, options, linesChat, typefaceClock, typefaceConsole);
        listViewChat.setAdapter(chatAdapter);

        linesRoom = new ArrayList<LineConsole>();
        roomAdapter = new ConsoleAdapter(this.context, options, linesRoom, typefaceClock, typefaceConsole);
        listViewRoom.setAdapter(roomAdapter);

        if (this.client != null) {
            //Update room
            updateRoom(this.client.getNames());
        }

        // The party and scenario names come from the list in the join dialog; selectScenario
        // starts at 0 until updateScenario sets the host's index.
        textViewPartieName.setText(namePartie);
        textViewScenarioName.setText(nameScenario);
        selectScenario = 0;
        chat = true;
        dialog.show();

        //request places from server
        client.sendCommand("REQUESTPLACE");
    }

    /**
     * Rebuilds the party list from the services found and attaches a new adapter; each Party also
     * gets this app's versionName.
     */
    public void updateParties(List<ServerParty> serverParties) {
        //Clear old Party list
        partys.clear();

        for (ServerParty party : serverParties) {
            partys.add(new Party(party.getIp(), party.getPort(), party.getNamePlayer(), party.getNameParty(), party.getNameScenario(), party.getNbrPlayer(), party.getNbrPlace(), versionName));
        }
        partyDialogAdapter = new PartyDialogAdapter(this.context, partys);
        listViewPartie.setAdapter(partyDialogAdapter);
        partyDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Debug lines are added only in debug mode; other lines are always added.
     */
    public void updateChat(String text, boolean dev) {
        if (dev && options.isDebug()) {
            LineConsole line = new LineConsole(text, dev);
            linesChat.add(line);
            chatAdapter.notifyDataSetChanged();
            listViewChat.smoothScrollToPosition(linesChat.size());
        } else if (!dev) {
            LineConsole line = new LineConsole(text, dev);
            linesChat.add(line);
            chatAdapter.notifyDataSetChanged();
            listViewChat.smoothScrollToPosition(linesChat.size());
        }
    }

    /**
     * Writes one place into the joined list of 20, then broadcasts the new layout.
     */
    public void changePlace(Place place, int where) {
        joinPlaces(place, where);
        sendUpdatePlaces();
    }

    /**
     * Host only: stops and restarts discovery and registers the party with its current name,
     * scenario, index, player count and place count.
     */
    public void updateNSD() {
        if (server != null) {
            //Stop discovery and registration of all services
            if (nsdHelper != null) {
                nsdHelper.tearDown();
                nsdHelper = null;
            }

            nsdHelper = new NsdHelper(this.context, this.activity, namePlayer, hostAddress);
            nsdHelper.startDiscovery();
            nsdHelper.startRegister(status.getNamePlayer(),
                    editTextPartieName.getText().toString(),
                    textViewScenarioName.getText().toString(),
                    String.valueOf(selectScenario),
                    String.valueOf(computeNbrPlayer()),
                    String.valueOf(computeNbrPlace()));
        }
    }

    /**
     * Moves real players up within each side: every "Wait Player" place swaps players with the
     * next later human place holding a real player. Blue [Wait, P, Wait, Q] becomes [P, Q, Wait,
     * Wait]. Only the Player references move; the Place objects stay where they are.
     */
    public void upPlayers() {
        //blue
        for (int i = 0; i < placesBlue.size(); i++) {
            if (placesBlue.get(i).getType() == 0 && placesBlue.get(i).getPlayer() != null && placesBlue.get(i).getPlayer().getName().equals("Wait Player")) {
                for (int j = i + 1; j < placesBlue.size(); j++) {
                    if (placesBlue.get(j).getType() == 0 && placesBlue.get(j).getPlayer() != null && !placesBlue.get(j).getPlayer().getName().equals("Wait Player")) {
                        Player waiting = placesBlue.get(i).getPlayer();
                        placesBlue.get(i).setPlayer(placesBlue.get(j).getPlayer());
                        placesBlue.get(j).setPlayer(waiting);
                        break;
                    }
                }
            }
        }
        //red
        for (int i = 0; i < placesRed.size(); i++) {
            if (placesRed.get(i).getType() == 0 && placesRed.get(i).getPlayer() != null && placesRed.get(i).getPlayer().getName().equals("Wait Player")) {
                for (int j = i + 1; j < placesRed.size(); j++) {
                    if (placesRed.get(j).getType() == 0 && placesRed.get(j).getPlayer() != null && !placesRed.get(j).getPlayer().getName().equals("Wait Player")) {
                        Player waiting = placesRed.get(i).getPlayer();
                        placesRed.get(i).setPlayer(placesRed.get(j).getPlayer());
                        placesRed.get(j).setPlayer(waiting);
                        break;
                    }
                }
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * Counts human places (type 0) that hold a real player, not the placeholder.
     */
    public int computeNbrPlayer() {
        //compute player number
        List<Place> places = new ArrayList<Place>(placesBlue);
        places.addAll(placesRed);
        int nbrPlayers = 0;
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getType() == 0 && places.get(i).getPlayer() != null && !places.get(i).getPlayer().getName().equals("Wait Player")) {
                nbrPlayers++;
            }
        }
        return nbrPlayers;
    }

    /**
     * Counts human places (type 0), whether filled or waiting.
     */
    public int computeNbrPlace() {
        //compute place number
        List<Place> places = new ArrayList<Place>(placesBlue);
        places.addAll(placesRed);
        int nbrPlaces = 0;
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getType() == 0) {
                nbrPlaces++;
            }
        }
        return nbrPlaces;
    }

    /**
     * Expects at least 20 places: the first ten become blue, the next ten red, copied into the
     * existing lists so the adapters keep working.
     */
    public void updatePlaces(List<Place> places) {
        /**** Update places ****/
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 10));
        placesRed.addAll(places.subList(10, 20));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * Sets the ping of every human place whose player name matches.
     */
    public void updatePing(String name, String ping) {
        //Blue
        List<Place> places = new ArrayList<Place>();
        places.addAll(placesBlue);
        //Add red
        places.addAll(placesRed);
        for (int j = 0; j < places.size(); j++) {
            if (places.get(j).getType() == 0 && places.get(j).getPlayer() != null
                    && places.get(j).getPlayer().getName().equals(name)) {
                places.get(j).getPlayer().setPing(ping);
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * Same split as updatePlaces, then this device claims the first free human place.
     */
    public void initPlaces(List<Place> places) {
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 10));
        placesRed.addAll(places.subList(10, 20));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
        //Fill no team places
        joinFreePlaces();
    }

    /**
     * where is a blue index from 0 to 9; the list is rebuilt in place so the adapter keeps its
     * reference. On the host the start button follows readiness and the picked scenario.
     */
    public void joinPlacesBlue(Place place, int where) {
        List<Place> places = new ArrayList<Place>(placesBlue);
        places.set(where, place);
        placesBlue.clear();
        placesBlue.addAll(places);
        playerDialogAdapterBlue.notifyDataSetChanged();
        //Send places to players
        sendUpdatePlaces();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
        }
    }

    /**
     * Same as joinPlacesBlue for a red index from 0 to 9.
     */
    public void joinPlacesRed(Place place, int where) {
        List<Place> places = new ArrayList<Place>(placesRed);
        places.set(where, place);
        placesRed.clear();
        placesRed.addAll(places);
        playerDialogAdapterRed.notifyDataSetChanged();
        //Send places to players
        sendUpdatePlaces();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
        }

    }

    /**
     * where indexes the joined list of 20, so 12 means red place 2. On the host the server gets
     * the new list in both branches; only the start button differs.
     */
    public void joinPlaces(Place place, int where) {
        //Blue
        List<Place> places = new ArrayList<Place>();
        places.addAll(placesBlue);
        //Add red
        places.addAll(placesRed);
        //Replace place
        places.set(where, place);
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 10));
        placesRed.addAll(places.subList(10, 20));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
            server.setPlaces(places);
        } else if (host) {
            buttonStart.setEnabled(false);
            server.setPlaces(places);
        }
    }



	/**
	 * Connects the local player to the first available place.
	 */
	public void joinFreePlaces() {
		// Scans the 20 places in order and claims the first human place that is empty or holds
		// "Wait Player", then sends JOIN/name:i with the joined index; a claim at i = 12 fills red
		// place 2 and sends ":12". If no place qualifies, nothing is sent.
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		String belligerentout = "NATO";
		for (int i = 0; i < places.size(); i++) {
			if (places.get(i).getType() == 0) {
				if (i < 10) {
					if (places.get(i).getPlayer() == null) {
						playerLocal.setBelligerent(belligerentout);
						playerLocal.setPing(client.getPing().getLatence());
						placesBlue.get(i).setPlayer(playerLocal);
						client.sendCommand("JOIN/" + namePlayer + ":" + i);
						belligerent = "NATO";
						break;
					} else {
						if (places.get(i).getPlayer().getName().equals("Wait Player")) {
							places.get(i).setPlayer(playerLocal);
							places.get(i).getPlayer().setBelligerent(belligerentout);
							places.get(i).getPlayer().setSide("Player");
							// A claimed blue placeholder gets number i + 1, while the red branch
							// below uses i - 10.
							places.get(i).getPlayer().setNum(i+1);
							places.get(i).getPlayer().setPing(client.getPing().getLatence());
							placesBlue.get(i).setPlayer(places.get(i).getPlayer());
							client.sendCommand("JOIN/" + namePlayer + ":" + i);
							belligerent = "NATO";
							break;
						}
					}
				} else {
					if (places.get(i).getPlayer() == null) {
						belligerentout = "PACT";
						playerLocal.setBelligerent(belligerentout);
						playerLocal.setPing(client.getPing().getLatence());
						placesRed.get(i - 10).setPlayer(playerLocal);
						client.sendCommand("JOIN/" + namePlayer + ":" + i);
						belligerent = "PACT";
						break;
					} else {
						if (places.get(i).getPlayer().getName().equals("Wait Player")) {
							belligerentout = "PACT";
							places.get(i).setPlayer(playerLocal);
							places.get(i).getPlayer().setBelligerent(belligerentout);
							places.get(i).getPlayer().setSide("Player");
							places.get(i).getPlayer().setNum(i-10);
							places.get(i).getPlayer().setPing(client.getPing().getLatence());
							placesRed.get(i-10).setPlayer(places.get(i).getPlayer());
							client.sendCommand("JOIN/" + namePlayer + ":" + i);
							belligerent = "PACT";
							break;
						}
					}
					belligerentout = "PACT";
				}
			}
		}
		playerDialogAdapterBlue.notifyDataSetChanged();
		playerDialogAdapterRed.notifyDataSetChanged();
	}

	/**
	 * Updates the list of currently present players in the waiting room.
	 *
	 * @param names Names of the players connected in the game room.
	 */
	public void updateRoom(List<String> names) {
		// Places whose player left the room go back to waiting
		List<Place> places = new ArrayList<>();
		// A place whose player name is not among the connected names gets its Player renamed to
		// "Wait Player", which also renames that Player object wherever else it is held. On the
		// host the start button is updated, and the server gets the places only when the room is
		// not ready.
		places.addAll(placesBlue);
		places.addAll(placesRed);
		for (int i = 0; i < places.size(); i++) {
			Place place = places.get(i);
			boolean find = false;
			for (int t = 0; t < names.size(); t++) {
				if (place.getPlayer() != null) {
					if (place.getPlayer().getName().equals(names.get(t))) {
						find = true;
					}
				}
			}
			if (place.getPlayer() != null) {
				if (!find) {
					place.getPlayer().setName("Wait Player");
					if (host && !(selectScenario == -1) && readyPlayers()) {
						buttonStart.setEnabled(true);
					} else {
						if (host) {
							buttonStart.setEnabled(false);
						}
						if (host) {
							server.setPlaces(places);
						}
					}
				}
			}
		}
		playerDialogAdapterBlue.notifyDataSetChanged();
		playerDialogAdapterRed.notifyDataSetChanged();

		// The room list is rebuilt from the names in the order given.
		linesRoom.clear();

		for (int i = 0; i < names.size(); i++) {
			LineConsole lineConsole = new LineConsole(names.get(i), false);
			linesRoom.add(lineConsole);
		}
		roomAdapter.notifyDataSetChanged();
		listViewRoom.smoothScrollToPosition(linesRoom.size());
	}

	/**
	 * Sends the INIT list of places (player, computer or closed, NATO then PACT).
	 */
	public void sendInitPlaces() {
		// Builds INIT followed by one field per place: "/name:latency" for a real player, "/Wait
		// Player:?" for the placeholder, "/COMPUTER:n" for computer level 1 to 4, "/CLOSE" for
		// type 5. Every real player gets this device's own latency; other type values add nothing.
		String init = "INIT";
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		for (Place place : places) {
			if (place.getType() == 0 && !place.getPlayer().getName().equals("Wait Player")) {
				init += "/" + place.getPlayer().getName() + ":" + client.getPing().getLatence();
			} else {
				if (place.getType() == 0 && place.getPlayer().getName().equals("Wait Player")) {
					init += "/Wait Player:?";
				} else {
					if (place.getType() >= 1 && place.getType() <= 4) {
						init += "/COMPUTER:" + place.getType();
					} else {
						if (place.getType() == 5) {
							init += "/CLOSE";
						}
					}
				}
			}
		}
		client.sendCommand(init);
	}

	/**
	 * Sends the complete updated list of places.
	 */
	public void sendUpdatePlaces() {
		// Same fields as sendInitPlaces but with each player's own stored ping, for example
		// "UPDATE/Host:12/Wait Player:?/CLOSE/...".
		String update = "UPDATE";
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		for (Place place : places) {
			if (place.getType() == 0 && !place.getPlayer().getName().equals("Wait Player")) {
				update += "/" + place.getPlayer().getName() + ":" + place.getPlayer().getPing();
			} else {
				if (place.getType() == 0 && place.getPlayer().getName().equals("Wait Player")) {
					update += "/Wait Player:?";
				} else {
					if (place.getType() >= 1 && place.getType() <= 4) {
						update += "/COMPUTER:" + place.getType();
					} else {
						if (place.getType() == 5) {
							update += "/CLOSE";
						}
					}
				}
			}
		}
		client.sendCommand(update);
	}

	/**
	 * On the non-host side, writes the party name into the textViewPartieName field.
	 */
	public void updateNameParty(String nameParty) {
		// The host already has the name in its own editable field.
		if (!host) {
			textViewPartieName.setText(nameParty);
		}
	}

	/**
	 * On the non-host side, writes the scenario title into the textViewScenarioName field.
	 */
	public void updateScenario(String nameScenario, String num) {
		// num must be numeric or Integer.valueOf throws; the index later selects the scenario file
		// in scenarios/multi.
		if (!host) {
			textViewScenarioName.setText(nameScenario);
			selectScenario = Integer.valueOf(num);
		}
	}

	/**
	 * Applies a time-compression change made by another player to the local spinner.
	 */
	public void updateTimeCompression(String name, String comp) {
		// Changes from this player's own name are skipped; setting spinnerNet first keeps the
		// spinner listener from sending the change back.
		if (!namePlayer.equals(name)) {
			int position = Integer.valueOf(comp);
			spinnerNet = true;
			spinnerTimeCompression.setSelection(position);
		}
	}

	/**
	 * Closes the join-room dialog.
	 */
	public void closeDialogJoinRoom() {
		// Uses the shared dialog field, which holds the last room dialog opened.
		dialog.dismiss();
	}

	/**
	 * Checks whether all necessary places are filled before the game can start.
	 */
	private boolean readyPlayers() {
		// A human place that is empty or holds "Wait Player" blocks the start; computer and closed
		// places never do, so 20 closed places pass.
		for (Place place : placesBlue) {
			if (place.getType() == 0) {
				if (place.getPlayer() != null) {
					if (place.getPlayer().getName().equals("Wait Player")) {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		for (Place place : placesRed) {
			if (place.getType() == 0) {
				if (place.getPlayer() != null) {
					if (place.getPlayer().getName().equals("Wait Player")) {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Closes the dialog and launches the multiplayer game.
	 */
	public void startGameDistant() {
		// Starts the game from the room's current place lists.
		dialog.dismiss();
		startScenarioLocalGame(placesBlue, placesRed);
	}

	/**
	 * Initializes players, scenario and computer players, then opens the mission start dialog.
	 */
	private void startScenarioLocalGame(List<Place> placesBlue, List<Place> placesRed) {
		// Builds players in place order, blue then red, skipping closed places. A human gets the
		// joined index as number and a side relative to the local player's belligerent; computers
		// are named "Computer 1", "Computer 2" and so on, with the place type as level. With local
		// at blue 0, blue 1 closed and red 0 a type 2 computer, players is [local, Computer 1] and
		// localPlayer is 0.
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		players.clear();
		gameLoop.getGames().clear();

		int numC = 0;
		for (int i = 0; i < places.size(); i++) {
			if (places.get(i).getType() == 0) {
				Player p = places.get(i).getPlayer();
				p.setNum(i);
				if (p == playerLocal) {
					p.setSide("Player");
				} else {
					if (playerLocal.getBelligerent().equals(p.getBelligerent())) {
						p.setSide("Friendly");
					} else {
						p.setSide("Hostile");
					}
				}
				players.add(p);
			} else if (places.get(i).getType() != 5) {
				numC++;
				Player playerAI = new Player(places.get(i).getType(), "Computer " + numC, places.get(i).getBelligerent(), i);
				if (playerLocal.getBelligerent().equals(playerAI.getBelligerent())) {
					playerAI.setSide("Friendly");
				} else {
					playerAI.setSide("Hostile");
				}				
				players.add(playerAI);
			}
		}
		// localPlayer is found by reference, as the local player's index in the new list.
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i) == playerLocal) {
				localPlayer = i;
			}
		}
		progressDialog = ProgressDialog.show(this, "", "Loading Scenario,  Please wait...");
		new Thread() {
			@Override
			public void run() {
				try {
					// Uses the scenario index set by the host's list or by updateScenario on a
					// joiner.
					scenario = new Scenario(activity, selectScenario, "scenarios/multi", players, localPlayer, true);
					scenario.setLocalPlayer(localPlayer);
					for (Player p : players) {
						p.setScore(0);
						p.initTrack();
					}
					status.init(scenario, scenario.getDateTimeStart());
					status.setBelligerent(players.get(localPlayer).getBelligerent());
					status.setNumberGamers(players.size());
					status.addDateTimeZone(0);
					status.calculSun();
					gameLoop.setScenario(scenario);
					gameLoop.setPlayers(players);
					gameLoop.setLocalPlayer(players.get(localPlayer));
					swap = false;
					map.launchScenario(scenario, scenario.getDateTimeStart().substring(12, 20));
					gameLoop.initContact();
					timeCompression = 1;
					status.setTimeCompression(timeCompression);
					gameLoop.setTimeCompression(timeCompression);
					activity.runOnUiThread(() -> {
						spinnerTimeCompression.setSelection(0);
						map.getMapController().setZoom(scenario.getZoom());
						map.getMapController().animateTo(scenario.getCenter());
						clearConsole();
					});
					// The launch line is written before the start dialog opens, unlike the solo
					// path.
					writeConsoleInside("Launch of the scenario " + scenario.getTitle(), false, false);
					openDialogStartMission();
				} catch (Exception e) {
					writeConsoleInside("Error in the loading Scenario : " + e, true, false);
				}
				progressDialog.dismiss();
			}
		}.start();
	}

	/**
	 * Hides the input field used for messages and commands.
	 */
	public void hideTexteditMessage() {
		// Posted to the UI thread, so network threads may call it.
		runOnUiThread(() -> editextMessage.setVisibility(View.GONE));
	}


	
	
	//evenement
	public void decodeOrder(String[] msg)
	{
		// Malformed orders are dropped silently: number parsing, index and cast errors from
		// applyOrder are caught here, while any other exception still propagates.
		try
		{
			applyOrder(msg);
		}
		catch(NumberFormatException | IndexOutOfBoundsException | ClassCastException e)
		{
			//ordre mal forme : ignore
		}
	}
	
	/**
	 * msg[0] is skipped; each later token is "KEY:value:..." matched by prefix. Every platform
	 * whose id matches ID then gets course, throttle and depth or altitude, plus at most one of
	 * sensor, launcher, fire, target, slaved fire, loadout, air launch or result, in that
	 * priority. ["X","ID:12","CRS:90","THR:2"] steers unit 12 to 90 with throttle 2.
	 */
	private void applyOrder(String[] msg)
	{
		List<Unit> games=gameLoop.getGames();
		List<Dice> diceList=new ArrayList<Dice>();
		
		String commandType="";
		String id="";
		String heading="";
		String speed="";
		String altitude="";
		String depth="";
		String sensorNumber="";
		String sensorState="";
		String launcherNumber="";
		String isFiring="";
		String fireWeapon="";
		String latitude="";
		String longitude="";
		String targetId="";
		String slaveTargetId="";
		String minAngle="";
		String maxAngle="";
		String numWeapon="";
		String numBurst="";
		String loadoutRampIndex="";
		String loadoutWeapon="";
		String airRampIndex="";
		String airLaunch="";
		String impactId="";
		String impactOther="";
		String impactText="";
		
		for(int i=1;i<msg.length;i++)
		{
			if(msg[i].startsWith("ID"))
				id=msg[i].split(":")[1];
			else if(msg[i].startsWith("CRS"))
				heading=msg[i].split(":")[1];
			else if(msg[i].startsWith("THR"))
				speed=msg[i].split(":")[1];
			else if(msg[i].startsWith("ALT"))
				altitude=msg[i].split(":")[1];
			else if(msg[i].startsWith("DEP"))
				depth=msg[i].split(":")[1];
			else if(msg[i].startsWith("SSR"))
			{
				sensorNumber=msg[i].split(":")[1];
				sensorState=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("WPN"))
			{
				launcherNumber=msg[i].split(":")[1];
				isFiring=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("BRL"))
			{
				fireWeapon=msg[i].split(":")[1];
				latitude=msg[i].split(":")[2];
				longitude=msg[i].split(":")[3];
			}
			else if(msg[i].startsWith("TAR"))
			{
				targetId=msg[i].split(":")[1];
				minAngle=msg[i].split(":")[2];
				maxAngle=msg[i].split(":")[3];
				numWeapon=msg[i].split(":")[4];
				numBurst=msg[i].split(":")[5];
			}
			else if(msg[i].startsWith("SLV"))
			{
				slaveTargetId=msg[i].split(":")[1];
				minAngle=msg[i].split(":")[2];
				maxAngle=msg[i].split(":")[3];
				numWeapon=msg[i].split(":")[4];
				numBurst=msg[i].split(":")[5];
				
				// The burst count must lie between 0 and the number of fields after the first six,
				// or the whole order is dropped. "SLV:5:0:90:1:2:4:6" gives a burst of 2 with dice
				// 4 and 6.
				int burstCount=Integer.parseInt(numBurst);
				if(burstCount<0 || burstCount>msg[i].split(":").length-6)
					return;
				
				for(int j=6;j<(burstCount+6);j++)
					diceList.add(new Dice(Integer.valueOf(msg[i].split(":")[j])));
			}
			else if(msg[i].startsWith("LDT"))
			{
				loadoutRampIndex=msg[i].split(":")[1];
				loadoutWeapon=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("AIR"))
			{
				airRampIndex=msg[i].split(":")[1];
				airLaunch=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("RES"))
			{
				// Storing "RES" here is what selects the result branch below.
				commandType=msg[i].split(":")[0];
				impactId=msg[i].split(":")[1];
				impactOther=msg[i].split(":")[2];
				impactText=msg[i].split(":")[3];
			}
		}
		
		for(int i=0;i<games.size();i++)
		{
			Unit currentGame=	games.get(i);

			// An empty or non-numeric ID throws once any unit is checked, which drops the order.
			if(currentGame instanceof Plateform && currentGame.getId()==Integer.parseInt(id))		
			{
				if(!heading.equals(""))
				{
					((Plateform)currentGame).startHeadingChange();
					((Plateform)currentGame).setHeadingSetPoint(Float.parseFloat(heading));
				}
				
				// The throttle is set first, then the speed set point comes from the concrete unit
				// type; any other platform is cast to Helicopter, and a failing cast drops the
				// rest of the order. A throttle of 0 stops the engine sound and any other value
				// starts it if it is silent.
				if(!speed.equals(""))
				{
					((Plateform)currentGame).setThrottle(Integer.parseInt(speed));
					
					if(currentGame instanceof Ship)
						((Plateform)currentGame).setSpeedSetPoint(((Ship)currentGame).initSpeed());
					else if(currentGame instanceof Submarine)
						((Plateform)currentGame).setSpeedSetPoint(((Submarine)currentGame).initSpeed());
					else if(currentGame instanceof Airplane)
						((Plateform)currentGame).setSpeedSetPoint(((Airplane)currentGame).initSpeed());
					else
						((Plateform)currentGame).setSpeedSetPoint(((Helicopter)currentGame).initSpeed());
					
					
					//son moteur
					if(speed.equals("0") && ((Plateform)currentGame).isEngine() )
					{
						((Plateform)currentGame).setEngine(false);
						soundManager.stopEngine(((Plateform)currentGame).getEngineStreamId());
						((Plateform)currentGame).setEngineStreamId(0);
						((Plateform)currentGame).setEngine(false);
					}
					else if(!speed.equals("0") && !((Plateform)currentGame).isEngine())
					{
						((Plateform)currentGame).setEngine(true);
						((Plateform)currentGame).setEngineStreamId(soundManager.playEngine((int)map.getZoomLevelDouble(),currentGame));
					}
				}
				
				if(currentGame instanceof Submarine && !depth.equals(""))
					((Submarine)currentGame).setDepthSetPoint(Integer.parseInt(depth));
				else if(currentGame instanceof Aircraft && !altitude.equals(""))
					((Aircraft)currentGame).setAltitudeSetPoint(Integer.parseInt(altitude));
				
				// Sensor and launcher indexes pick entries in the unit's lists; a value above 0
				// powers a launcher on.
				if(!sensorNumber.equals(""))
					(currentGame.getSensors().get(Integer.valueOf(sensorNumber))).setState(Integer.valueOf(sensorState));
				else if(!launcherNumber.equals(""))
				{
					if(currentGame instanceof NavalPlateform)
						((NavalPlateform)currentGame).getLaunchers().get(Integer.valueOf(launcherNumber)).setPower(Integer.valueOf(isFiring)>0?true:false);
					
					if(currentGame instanceof Aircraft)
						((Aircraft)currentGame).getAirOrdnances().get(((Aircraft)currentGame).getNumAirOrdnance()).getLoadouts().get(Integer.valueOf(launcherNumber)).setPower(Integer.valueOf(isFiring)>0?true:false);
				}
				else if(!fireWeapon.equals(""))
					map.openFireDistant(currentGame,Integer.valueOf(fireWeapon),new GeoPoint(Double.valueOf(latitude),Double.valueOf(longitude)));
				else if(!targetId.equals(""))
				{
					// The first tube, as the fire timers use.
					Target t=new Target(games.get(positionOf(games,targetId)),games.get(positionOf(games,targetId)).getPlayer().getSide(),new FiringArc("",Integer.valueOf(minAngle),Integer.valueOf(maxAngle)));
					// An unknown target id makes positionOf return -1, and the list get throws,
					// dropping the order.
					map.openFireTarget(currentGame,t,Integer.valueOf(numWeapon),0,Integer.valueOf(numBurst));
				}
				else if(!slaveTargetId.equals(""))
				{
					Target t=new Target(games.get(positionOf(games,slaveTargetId)),games.get(positionOf(games,slaveTargetId)).getPlayer().getSide(),new FiringArc("",Integer.valueOf(minAngle),Integer.valueOf(maxAngle)));
					map.openFireGunDistant(currentGame,t,Integer.valueOf(numWeapon),Integer.valueOf(numBurst),diceList);
				}
				else if(!loadoutWeapon.equals(""))
				{
					((Ship)currentGame).getRamps().get(Integer.valueOf(loadoutRampIndex)).setLoadoutType(Integer.valueOf(loadoutWeapon));
					map.update();
				}
				else if(!airRampIndex.equals(""))
				{
					if(Integer.valueOf(airLaunch)>0)
					{
						// Air launch starts a 30000 ms ramp timer; a value of 0 or less cancels a
						// running timer and clears the launch.
						RampTimer rampTimer=new RampTimer(gameLoop,map,currentGame,((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)),30000L);
						((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunchTimer(rampTimer);
						((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunch(true);
						rampTimer.start();
					}
					else
					{
						if(((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).getLaunchTimer()!=null)
						{
							((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).getLaunchTimer().cancel();
							((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunchTimer(null);
							((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunch(false);
						}
					}
					map.update();
				}
				else if(commandType.equals("RES"))
				{
					// Finds the unit with this id (the last one if several). With impactOther "1"
					// the hit unit is marked and a weapon platform shooter is removed; otherwise
					// the unit itself is removed. The text is written to the console either way.
					int idUnit=Integer.valueOf(id);
					int index=0;
					Unit targetUnit =null;
					
					for(int j=0;j<games.size();j++)
						if(games.get(j).getId()==idUnit)
						{
							targetUnit=games.get(j);
							index=j;
						}

					if(impactOther.equals("1"))//l'unité a touche une autre
					{
						// The hit unit is marked before games.remove.
						games.get(positionOf(games,impactId)).getFigurine().setImpact(true);
						writeConsoleInside(impactText,false,false);
						// A gun hit's result names the hit unit itself, which stays.
						if (targetUnit instanceof WeaponPlateform) {
							map.removeFigurine(targetUnit);
							games.remove(index);
						}
					}
					else
					{
						map.removeFigurine(targetUnit);
						games.remove(index);
						writeConsoleInside(impactText,false,false);
					}
				}
			}
		}
	}
	/**
	 * Orders carry unit ids. The position in games of the unit with this id, or -1, on which get
	 * throws as on a malformed order.
	 */
	private int positionOf(List<Unit> games, String id)
	{
		// Parses the id on each pass and returns the first match.
		for(int j=0;j<games.size();j++)
			if(games.get(j).getId()==Integer.parseInt(id))
				return j;
		return -1;
	}

	/**
	 * Applies a PLAY or PAUSE from the network only when it changes the state, and sends nothing
	 * back, so peers do not echo each other. Unlike the local button it leaves the sound pool
	 * alone.
	 */
	public void playPauseGame(String command)
	{
		if(command.equals("PLAY") && !play)
		{
			writeConsoleInside("Play",false,false);
			
			play=true;
			playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
			
			gameLoop.setTimeTextView(timeTextView);
			gameLoop.start();
			map.setPlay(true);
			map.update();
		}
		else if(command.equals("PAUSE") && play)
		{
			writeConsoleInside("Pause",false,false);
			
			play=false;
			playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
			
			gameLoop.stop();
			map.setPlay(false);
		}
	}

	
	
	/**
	 * Does nothing in solo games, where client is null.
	 */
	public void transmisson(String message)
	{
		if(client!=null)
			client.sendCommand(message);
	}
	
	
	/**
	 * Resets the room: clears selections, dismisses the dialog, hides the chat field, then tears
	 * down and nulls client, server and discovery so later checks see a solo game.
	 */
	public void closeAll()
	{
		selectBluePlace=-1;
		selectRedPlace=-1;
		

		if(dialog!=null)
			dialog.dismiss();
		
		chat=false;
		host=false;
		hideTexteditMessage();
		
		if(client!=null)
		{
			client.tearDown();
			client=null;
		}
		if(server!=null)
		{
			server.tearDown();
			server=null;
		}
		if(nsdHelper!=null)
		{
			nsdHelper.tearDown();
			nsdHelper=null;
		}
	}
	
	public void uninstall()
	{
		// Starts the system uninstall flow for a fixed package name through an ACTION_DELETE
		// intent.
		Uri packageUri = Uri.parse("package:com.torvatra.harpoon41");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		startActivity(uninstallIntent);
	}
}
