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

/**
 * Central activity holding the shared game state: map, game loop, players, options, database,
 * weather and network objects. Other classes reach them through the getters below.
 */
public class MainActivity extends Activity implements Weather {

	/**
	 * Keeps a reference to the activity for anonymous listeners and inner classes, where plain
	 * "this" would mean the inner object instead.
	 */
	private final Activity activity = this;
	private String ipAddress;
	private InetAddress hostAddress;

	private int position;

	private String namePlayer;

	// Gère l'interface lors d'un chargement
	private ProgressDialog progressDialog;

	private Options options;

	// le texte qui affiche le temps écoulé de la partie
	private TextView timeTextView;

	// les boutons pour la gestion des débuts de partie
	private Button buttonStart;

	// bouton Play de gestion de la partie, Stop ou Playe
	private Button playButton;

	private EditText editTextPartieName;

	// les messages du chat
	private ListView listViewChat;

	// les messages de la console
	private ListView listViewConsole;

	// les messages de la room
	private ListView listViewRoom;

	private ListView listViewPartie;

	private EditText editextMessage;
	private ConsoleAdapter chatAdapter;
	private ConsoleAdapter consoleAdapter;
	private ConsoleAdapter roomAdapter;
	private List<LineConsole> lignes;
	private List<LineConsole> linesChat;
	private List<LineConsole> linesRoom;

	// Le menu hamburger
	private Button buttonMenu;

	private Button buttonMoins, buttonPlus;
	private TextView zoomTextView;

	// variable qui définie la vitesse de jeu
	private int timeCompression = 1;

	private int alarmId;

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Starts as an empty string rather than null, so getVersionName() can be shown or compared
	 * before a real value is assigned.
	 */
	String versionName = "";

	/**
	 * False until this device is made the host of a networked party.
	 */
	boolean host = false;

	public int getTimeCompression() {
		return timeCompression;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	private SoundManager soundManager;

	public Map getMap() {
		return map;
	}

	private Map map;

	private String osmDroid_path;

	public GameLoop getGameLoop() {
		return gameLoop;
	}

	// La boucle de jeu
	private GameLoop gameLoop;

	// Numero de la carte sélectionner
	private int selectMap = 0;

	private RadioGroup radioGroupAltitude;
	private RadioGroup radioGroupDepth;
	private RadioGroup radioGroupDistance;
	private RadioGroup radioGroupDetection;

	// Numero de la position coef sélectionner
	private int selectCoef = 0;

	private RadioGroup radioGroupPressure;
	private RadioGroup radioGroupTemperature;

	private Spinner spinnerWCSAir;
	private Spinner spinnerWCSSurface;
	private Spinner spinnerWCSSubmarin;
	private Spinner spinnerWCSLand;

	private Spinner spinnerMapType;

	private Spinner spinnerVisibilityOfGaugesFuel;
	private Spinner spinnerVisibilityOfGaugesDamage;

	// volume music
	private ToggleButton toggleButtonMusic;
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

	public Options getOptions() {
		return options;
	}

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
	 * Returns the activity's own list, not a copy. Changes made by the caller are seen by every
	 * other user of getPlayers().
	 */
	public List<Player> getPlayers() {
		return players;
	}

	/**
	 * Selection positions start at -1, which no list index can take. -1 therefore means nothing is
	 * selected yet. Check for it before using a value as an index.
	 */
	private int positionGroup = -1;

	public int getPositionGroup() {
		return positionGroup;
	}

	private int positionUnit = -1;
	private int positionSensor = -1;
	private int positionContact = -1;
	private int positionThreat = -1;
	private int positionWeapon = -1;
	private int positionWeaponChild = -1;
	private int positionSpinner = -1;
	/**
	 * Scenario, blue place and red place choices follow the same -1 rule as the positions above.
	 */
	private int selectScenario = -1;
	private int selectBluePlace = -1;
	private int selectRedPlace = -1;

	public int getPositionSensor() {
		return positionSensor;
	}

	/**
	 * Gauge visibility choices start at 0, the first spinner entry.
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

	private Typeface typefaceConsole;
	private Typeface typefaceClock;

	// le dialogue pour la création et la jonction d'une partie
	private PartyDialogAdapter partyDialogAdapter;
	private PlayerDialogAdapter playerDialogAdapterBlue;
	private PlayerDialogAdapter playerDialogAdapterRed;
	private Dialog dialog;
	/**
	 * CPU level starts at 1.
	 */
	private int cpuLevel = 1;
	/**
	 * False until the network spinner is in use.
	 */
	private boolean spinnerNet = false;
	private String belligerent = "";
	/**
	 * Read through isChat(). It starts false, so chat is off until enabled.
	 */
	private boolean chat = false;
	/**
	 * Party choice also starts at -1, meaning no party has been picked in the dialog.
	 */
	private int selectParty = -1;
	final private String belligerentPlayer = "";
	private List<Place> placesBlue;
	private List<Place> placesRed;
	private List<Party> partys;
	private boolean loadedBathymetry = false;
	/**
	 * Stays false until setLoadedBathymetry(true) is called. Check it before relying on depth
	 * data.
	 */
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
	private Client client;
	private Server server;

	public Status getStatus() {
		return status;
	}
	private Status status;

	private TextView textViewScenarioName;
	private TextView textViewPartieName;

	private Spinner spinnerTimeCompression;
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
	 * Only stores the number. It is not checked against the size of the players list.
	 */
	public void setLocalPlayer(int localPlayer) {
		this.localPlayer = localPlayer;
	}

	private Spinner spinnerEmConRadar;
	private Spinner spinnerEmConSonar;

	/**
	 * Android views may only be changed on the thread that created them. A caller on another
	 * thread, such as a game loop thread, must post this call to the UI thread. This also throws
	 * if timeTextView has not been assigned yet.
	 */
	public void setTimeTextView(String clock) {
		this.timeTextView.setText(clock) ;
	}

	/**
	 * Same rule as setTimeTextView: UI thread only, and zoomTextView must already be assigned.
	 */
	public void setZoomTextView(String zoom) {
		this.zoomTextView.setText(zoom) ;
	}

	/**
	 * The Boolean is unboxed, so a null argument throws NullPointerException. True gives white
	 * text and false gives black; there is no third colour.
	 */
	public void setColorZoomTextView(Boolean color) {
		if (color)
			this.zoomTextView.setTextColor(Color.WHITE) ;
		else this.zoomTextView.setTextColor(Color.BLACK) ;
	}

	/**
	 * The flag is stored only. Nothing here loads or clears bathymetry.
	 */
	public void setLoadedBathymetry(boolean loadedBathymetry) {
		this.loadedBathymetry = loadedBathymetry;
	}
}
