/*
 * Central Android activity for a naval game client. Its fields hold the network role (host flag,
 * client, server, host address, service discovery helper), the map, sounds, fonts, and the widgets
 * of the tabbed interface. They also hold the lists that feed the console, chat, game room,
 * scenario and party views, and the current selection in each list. Public getters expose the map,
 * sea, status, players, options, layouts and fonts to other classes, and setters update the time
 * and zoom labels. A static helper copies one stream into another in fixed-size chunks.
 */
package com.torvatra.harpoon.appli;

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
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.file.ScenarioFile;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.gui.LineConsole;
import com.torvatra.harpoon.gui.Party;
import com.torvatra.harpoon.gui.PartyDialogAdapter;
import com.torvatra.harpoon.gui.PlayerDialogAdapter;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.net.NsdHelper;
import com.torvatra.harpoon.net.Place;
import com.torvatra.harpoon.net.Server;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Scenario;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.rule.Status;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.List;

/**
 * Widget and state fields are only declared here, so each is null, false or its initializer value
 * until assigned.
 */
public class MainActivity extends Activity {

	// version
	String versionName = "";

	// reseau
	boolean host = false;
	// client
	private Client client;
	// serveur
	private Server server;
	// adresse ip du host
	private String ipAddress;
	private InetAddress hostAddress;
	// configuration reseau
	private NsdHelper nsdHelper;
	private boolean spinnerNet = false;

	// connexion à la BD côté serveur
	private ConnectionDatabase connexion;

	// *** fonction getter ***
	public String getVersionName() {
		return versionName;
	}

	// temps de jeu
	// coefficient de compression du temps du joueur, 1 par défaut

	private int timeCompression = 1;

	/**
	 * Returns the player's time compression factor, which is 1 unless it has been changed since
	 * construction.
	 */
	public int getTimeCompression() {
		return timeCompression;
	}

	// dimension de l'affichage
	private int width;
	private int density;

	// context de l'application
	private Context context;
	/**
	 * A field initializer runs during construction, so this already refers to the same object as
	 * this.
	 */
	private Activity activity = this;

	// sons de l'application
	private SoundManager soundManager;
	private int alarmId;

	/**
	 * Returns null until a sound manager has been assigned.
	 */
	public SoundManager getSoundManager() {
		return soundManager;
	}

	// gestion de la carte
	private Map map;

	/**
	 * The Map type here comes from the project's gis package, not java.util.Map.
	 */
	public Map getMap() {
		return map;
	}

	/**
	 * Map and coefficient choices start at index 0, the first entry, whereas the list selections
	 * below start at -1.
	 */
	private int selectMap = 0;
	private int selectCoef = 0;
	private String osmDroid_path;

	/**
	 * The play flag starts false.
	 */
	private ToggleButton toggleButtonDebugButton;
	private boolean play = false;

	// interface graphique
	private TabHost tabHost;
	private Spinner spinnerWCSSurface;
	private Spinner spinnerWCSSubmarin;
	private Spinner spinnerWCSAir;
	private Spinner spinnerWCSLand;
	private Spinner spinnerSizeUnits;
	private Spinner spinnerEmConRadar;
	private Spinner spinnerEmConSonar;

	/**
	 * Raw ArrayAdapter types carry no element type, so the compiler does not check what the
	 * spinners hold.
	 */
	private ArrayAdapter spinnerAdapterSizeUnits;
	private ArrayAdapter spinnerAdapterWCS;
	private ArrayAdapter spinnerAdapterEMCON;

	private Spinner spinnerTimeCompression;
	private Spinner spinnerMapType;
	private ArrayAdapter spinnerAdapterMapType;

	private ToggleButton toggleButtonAlarm;
	/**
	 * The master alarm state starts off, separately from the toggle widget.
	 */
	private boolean masterAlarm = false;

	private Switch switchVintage;
	private Switch switchArcVisual;
	private Switch switchArcCollision;
	private ToggleButton toggleButtonGridButton;

	private Switch switchUnitsText;
	private Switch switchContactName;
	private Switch switchWeaponName;
	private Switch switchInvertColor;
	private ToggleButton toggleButtonZoomButton;
	private ToggleButton toggleButtonTrace;

	private ToggleButton toggleButtonAllButton;
	private ToggleButton toggleButtonWeaponButton;
	private ToggleButton toggleButtonSensorButton;

	private ToggleButton toggleButtonEngine;
	private ToggleButton toggleButtonSensor;
	private ToggleButton toggleButtonFire;
	private ToggleButton toggleButtonExplosion;
	private ToggleButton toggleButtonRadio;
	private ToggleButton toggleButtonMusic;
	
	private ToggleButton toggleButtonTimeHarpoon;
	
	private ToggleButton toggleButtonAntiAliasing;
	
	
	private SeekBar seekBarEngineVolume;
	private SeekBar seekBarAlarmVolume;
	private SeekBar seekBarExplosionVolume;
	private SeekBar seekBarSensorVolume;
	private SeekBar seekBarFireVolume;
	private SeekBar seekBarRadioVolume;
	private SeekBar seekBarMusicVolume;

	private TextView textViewEngineVolume;
	private TextView textViewAlarmVolume;
	private TextView textViewExplosionVolume;
	private TextView textViewSensorVolume;
	private TextView textViewFireVolume;
	private TextView textViewRadioVolume;
	private TextView textViewMusicVolume;
	
	private CheckBox checkboxGrid;
	private CheckBox checkboxSurfaceWeapon;
	private CheckBox checkboxUnderwaterWeapon;
	private CheckBox checkboxAirWeapon;
	private CheckBox checkboxSurfaceSensor;
	private CheckBox checkboxUnderwaterSensor;
	private CheckBox checkboxAirSensor;
	private CheckBox checkboxDev;
	private CheckBox checkboxAll;

	private TextView timeTextView;
	private TextView zoomTextView;

	// polices
	private Typeface typefaceClock;
	private Typeface typefaceConsole;

	private RadioGroup radioGroupAltitude;
	private RadioGroup radioGroupDepth;

	private LinearLayout linearLayoutButtonZoom;
	private LinearLayout linearLayoutButtonWeapon;
	private LinearLayout linearLayoutButtonSensor;
	private LinearLayout linearLayoutSheet;

	private Button buttonMenu;
	private Button playButton;

	// vue sur les unites
	private ListView listViewUnit;
	private ListView listViewContact;
	private ListView listViewThreat;
	/**
	 * Each position field uses -1 to mean that no row is selected in its list; any code that
	 * indexes a list with it must test for -1 first.
	 */
	private int positionGroup = -1;
	private int positionUnit = -1;
	private int positionSensor = -1;
	private int positionContact = -1;
	private int positionThreat = -1;
	private int positionWeapon = -1;
	private int positionWeaponChild = -1;
	private int positionSpinner = -1;

	/**
	 * Returns -1 while no sensor row is selected.
	 */
	public int getPositionSensor() {
		return positionSensor;
	}

	// dimensions de la surface jeu
	private Sea sea;

	// console de visualisation des evenements
	private ListView listViewConsole;
	private ConsoleAdapter consoleAdapter;
	private List<LineConsole> lignes;

	// liste des groupes et navires
	private ExpandableListView listViewGroup;
	private ListView listViewWeapon;
	private ExpandableListView expandableListViewWeapon;
	private ListView listViewSensor;
	private ListView listViewDamage;
	
	// fenetre data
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

	// fenetre chat
	private String belligerent = "";
	private ListView listViewChat;
	private ConsoleAdapter chatAdapter;
	private List<LineConsole> linesChat;
	private EditText editextMessage;
	
	// scenario
	private List<ScenarioFile> scenarios;
	private ListView listViewScenario;
	/**
	 * -1 means that no scenario is selected yet.
	 */
	private int selectScenario = -1;

	// lancement de partie
	private Scenario scenario;
	/**
	 * The blue and red seat choices start at -1 (none), and they index into placesBlue and
	 * placesRed respectively.
	 */
	private int selectBluePlace = -1;
	private int selectRedPlace = -1;
	private List<Place> placesBlue;
	private List<Place> placesRed;
	private ListView listViewRoom;
	private ConsoleAdapter roomAdapter;
	private List<LineConsole> linesRoom;
	private Button buttonStart;
	private Button buttonPlus;
	private Button buttonMoins;
	private TextView textViewScenarioName;
	private TextView textViewPartieName;

	// jeu / partie / joueurs
	private GamePlay gamePlay;

	public GamePlay getGamePlay() {
		return gamePlay;
	}
	
	
	// options
	private Options options;
	
	
	// le joueur
	private String namePlayer;
	
	private Player playerLocal;
	
	public String getNamePlayer() {
		return namePlayer;
	}
	
	public Options getOptions() {
		return options;
	}

	
	/**
	 * Reads the chat field declared further down; Java allows a method to use a field declared
	 * later in its class.
	 */
	public boolean isChat() {
		return chat;
	}

	public Player getPlayerLocal() {
		return playerLocal;
	}

	/**
	 * An index that is separate from the playerLocal object above; both exist, and changing one
	 * does not change the other.
	 */
	private int localPlayer;
	private List<Player> players;
	
	
	public List<Player> getPlayers() {
		return players;
	}

	/**
	 * Returns -1 while no group is selected.
	 */
	public int getPositionGroup() {
		return positionGroup;
	}

	private Status status;

	public Sea getSea() {
		return sea;
	}

	public Status getStatus() {
		return status;
	}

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
	 * Requires timeTextView to have been assigned; while it is null this call throws
	 * NullPointerException. As an Android view, it should be updated on the UI thread.
	 */
	public void setTimeTextView(String timeTextView) {
		this.timeTextView.setText(timeTextView);
	}

	public void setZoomTextView(String zoomTextView) {
		this.zoomTextView.setText(zoomTextView);
	}

	/**
	 * The Boolean argument is unboxed, so null throws NullPointerException. For example, true
	 * gives white text, for contrast when the grid is shown, and false gives black.
	 */
	public void setColorZoomTextView(Boolean grid) {
		if (grid)
			this.zoomTextView.setTextColor(Color.WHITE);
		else
			this.zoomTextView.setTextColor(Color.BLACK);
	}

	/**
	 * Chat starts disabled, and isChat returns false until this field is set.
	 */
	private boolean chat = false;

	// parties
	private int selectParty = -1;
	private List<Party> partys;
	private PartyDialogAdapter partyDialogAdapter;
	private EditText editTextPartieName;
	private PlayerDialogAdapter playerDialogAdapterBlue;
	private PlayerDialogAdapter playerDialogAdapterRed;
	/**
	 * Starts empty.
	 */
	private String belligerentPlayer = "";

	// dialog
	private Dialog dialog;

	private ListView listViewPartie;

	// progressDialog
	private ProgressDialog progressDialog;

	// test sur l'affichage de la bathymetrie.
	private boolean loadedBathymetry = false;

	/**
	 * Copies until the input reports end of stream. It neither flushes nor closes either stream,
	 * so the caller owns both, and any IOException reaches the caller.
	 */
	private static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		// A 1024-byte chunk bounds memory use whatever the input size; a 2500-byte input takes
		// three reads of 1024, 1024 and 452 bytes.
		byte[] buffer = new byte[1024];
		int read;
		// read returns -1 only at end of stream. A return of 0 simply loops again.
		while ((read = in.read(buffer)) != -1) {
			// Only the count actually read is written, so a short last chunk of 452 bytes does not
			// also write the 572 leftover bytes from the previous read.
			out.write(buffer, 0, read);
		}
	}

}
