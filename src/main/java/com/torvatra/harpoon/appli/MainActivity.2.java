/*
 * Builds the game's main screen in onCreate. It loads the saved options, starts sound setup and
 * bathymetry loading on two background threads, copies three map archives into the osmdroid
 * folder, and prepares the time zone, sun data and network address held in Status. It then binds
 * the widgets it keeps as fields from activity_main and sets up an eleven-tab TabHost. A tab
 * change restyles the tab strip and tells the map which tab is active. Last, it fills the spinners
 * and the console list, links the Map with a GamePlay built from the map, sea, options and local
 * player, and opens either a name dialog or the game menu.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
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
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.torvatra.harpoon.R;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.gis.Bathymetry;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.gui.LineConsole;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.rule.Status;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.config.Configuration;

/**
 * Main activity of the game.
 */
public class MainActivity extends Activity {
	/**
	 * Application context rather than the activity; used for Options, the database, drawables and
	 * spinner adapters, while calls that also need the activity receive this.
	 */
	private Context context;

	private EditText editextMessage;

	private Map map;
	private SeekBar seekBarMusicVolume;
	private SeekBar seekBarEngineVolume;
	private SeekBar seekBarRadioVolume;
	private SeekBar seekBarFireVolume;
	private SeekBar seekBarExplosionVolume;
	private SeekBar seekBarSensorVolume;
	private SeekBar seekBarAlarmVolume;
	private TextView textViewMusicVolume;
	private TextView textViewEngineVolume;
	private TextView textViewRadioVolume;
	private TextView textViewFireVolume;
	private TextView textViewExplosionVolume;
	private TextView textViewSensorVolume;
	private TextView textViewAlarmVolume;
	private ListView listViewConsole;
	private ConsoleAdapter consoleAdapter;
	private Button buttonMenu;
	private CheckBox checkboxAirSensor;
	private CheckBox checkboxSurfaceSensor;
	private CheckBox checkboxUnderwaterSensor;
	private CheckBox checkboxAirWeapon;
	private CheckBox checkboxSurfaceWeapon;
	private CheckBox checkboxUnderwaterWeapon;
	private CheckBox checkboxGrid;
	private CheckBox checkboxAll;
	private CheckBox checkboxDev;
	/**
	 * Keeps its empty default if the package lookup in onCreate throws NameNotFoundException.
	 */
	String versionName = "";
	private TextView zoomTextView;
	private Button buttonPlus;
	private Button buttonMoins;
	private LinearLayout linearLayoutButtonZoom;
	private LinearLayout linearLayoutButtonSensor;
	private LinearLayout linearLayoutButtonWeapon;

	/**
	 * Backing list of console lines; the same list reference is handed to ConsoleAdapter when the
	 * console is set up.
	 */
	private List<LineConsole> lignes;

	/**
	 * One adapter serves the four WCS spinners, so they show the same items while each spinner
	 * keeps its own selected position.
	 */
	private ArrayAdapter spinnerAdapterWCS;
	/**
	 * Shared in the same way by the radar and sonar EMCON spinners.
	 */
	private ArrayAdapter spinnerAdapterEMCON;
	private ArrayAdapter spinnerAdapterMapType;
	private ArrayAdapter spinnerAdapterSizeUnits;

	private ConnectionDatabase connexion;
	/**
	 * Starts as an empty list in onCreate.
	 */
	private List<Player> players;
	/**
	 * Set by createPlayer and passed to the GamePlay constructor, so GamePlay receives whatever
	 * createPlayer has stored here by that point.
	 */
	private Player playerLocal;
	/**
	 * Assigned from the saved options only on the path where a non-empty name exists, just before
	 * the second createPlayer call.
	 */
	private String namePlayer;

	private int density;
	private RadioGroup radioGroupAltitude;
	private RadioGroup radioGroupDepth;

	/**
	 * osmdroid base directory; the zip assets are copied here before the map view is initialised.
	 */
	private String osmDroid_path;

	private Button playButton;

	private GamePlay gamePlay;
	private Sea sea;

	private String ipAddress;
	/**
	 * Stays null when the Wi-Fi lookup throws, because the catch block sets only the text address.
	 */
	private InetAddress hostAddress;
	/**
	 * Carries the time zone, the sun calculation, the player name and the IP text; it is given to
	 * GamePlay through setStatus.
	 */
	private Status status;

	private Switch switchContactName;
	private Switch switchUnitsText;
	private Switch switchArcCollision;
	private Spinner spinnerWCSAir;
	private Spinner spinnerWCSSurface;
	private Spinner spinnerWCSSubmarin;
	private Spinner spinnerWCSLand;
	private Spinner spinnerEmConRadar;
	private Spinner spinnerEmConSonar;
	private ToggleButton toggleButtonTimeHarpoon;
	private ToggleButton toggleButtonAntiAliasing;
	private ToggleButton toggleButtonTrace;
	private ToggleButton toggleButtonZoomButton;
	private ToggleButton toggleButtonSensorButton;
	private ToggleButton toggleButtonWeaponButton;
	private ToggleButton toggleButtonGridButton;
	private ToggleButton toggleButtonAllButton;
	private ToggleButton toggleButtonDebugButton;
	private ToggleButton toggleButtonMusic;
	private ToggleButton toggleButtonEngine;
	private ToggleButton toggleButtonRadio;
	private ToggleButton toggleButtonFire;
	private ToggleButton toggleButtonExplosion;
	private ToggleButton toggleButtonSensor;
	private ToggleButton toggleButtonAlarm;

	/**
	 * Loaded once at startup and read by the sound thread, the Threats tab visibility, the console
	 * typeface and the final name check.
	 */
	private Options options;

	private Spinner spinnerMapType;
	private Spinner spinnerSizeUnits;
	private Switch switchWeaponName;
	private Switch switchInvertColor;
	private Switch switchVintage;

	private Switch switchArcVisual;
	private SoundManager soundManager;

	private TabHost tabHost;
	private Spinner spinnerTimeCompression;
	private LinearLayout linearLayoutSheet;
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
	private ExpandableListView listViewGroup;
	private ListView listViewUnit;
	private ListView listViewSensor;
	private ListView listViewContact;
	private ListView listViewThreat;
	private ListView listViewWeapon;
	private ExpandableListView expandableListViewWeapon;
	private ListView listViewDamage;

	/**
	 * Clock face loaded from alarmclock.ttf; used for the time text view and passed to the console
	 * adapter.
	 */
	private Typeface typefaceClock;
	private Typeface typefaceConsole;
	private TextView timeTextView;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call comes first, as Android requires, before any view or resource work.
		super.onCreate(savedInstanceState);
		context = getApplicationContext();

		// Runs before Options is built, so it can rely only on what the activity already has at
		// this point.
		tailleEcran();

		// Options is built with the display density and loaded before SoundManager is created,
		// because the sound thread reads options.isMusic() as soon as it starts.
		options = new Options(context,
				getResources().getDisplayMetrics().density);
		options.load();

		soundManager = new SoundManager(this, context, options);

		// Sound initialisation runs off the UI thread, and onCreate never waits for it, so the
		// rest of startup runs while the sounds are still loading.
		Thread threadSound = new Thread() {
			@Override
			public void run() {
				soundManager.init();
				// The looping music starts only after init has finished on the same thread, and
				// only when the music option is on.
				if (options.isMusic()) {
					soundManager.playMusicLoop();
				}
			}
		};
		threadSound.start();

		// Inflates the layout; every findViewById below depends on this, and nothing above touches
		// a view.
		setContentView(R.layout.activity_main);

		connexion = new ConnectionDatabase(context);

		// The three archives are copied into the osmdroid base path so they are in place before
		// map.initialiseMap runs further down.
		osmDroid_path = Configuration.getInstance().getOsmdroidBasePath()
				.getPath();
		copyAssetFile(getAssets(), osmDroid_path, "NatGeoWorldMap.zip");
		copyAssetFile(getAssets(), osmDroid_path, "ESRIOceanBasemap.zip");
		copyAssetFile(getAssets(), osmDroid_path, "CbEnra.zip");

		typefaceClock = Typeface.createFromAsset(getAssets(), "alarmclock.ttf");
		typefaceConsole = Typeface.createFromAsset(getAssets(), "ninepin.ttf");

		// Sea gets its Bathymetry here, but the bathymetry file itself is read on the thread
		// below.
		sea = new Sea(3, 60, 30, new Bathymetry(this, context, -80.0, -60.0, 6001,
				3601));
		// No step in onCreate joins this thread, so the map and GamePlay are created while the
		// bathymetry may still be loading.
		Thread thread = new Thread() {
			@Override
			public void run() {
				sea.getBathymetry().loadFile();
			}
		};
		thread.start();

		// On NameNotFoundException the trace is printed and versionName stays empty; startup
		// carries on.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		players = new ArrayList<Player>();
		// ThreeTenABP must be initialised before any time-zone work, so this call has to stay
		// ahead of Status.initDateTimeZone.
		AndroidThreeTen.init(this);

		// Status uses the "Europe/Paris" zone; the zone is set up first, then the sun is computed,
		// then the saved player name is stored.
		status = new Status(this, sea, "Europe/Paris");
		status.initDateTimeZone();
		status.calculSun();
		status.setNamePlayer(options.getNamePlayer());

		try {
			WifiManager wifiManager = (WifiManager) getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			ipAddress = Formatter
					.formatIpAddress(wifiManager.getConnectionInfo()
							.getIpAddress());
			status.setIpAddress(ipAddress);
			// getByName parses a numeric address literal without a DNS lookup. If it throws
			// anyway, the catch block replaces the text already given to status with loopback.
			hostAddress = InetAddress.getByName(Formatter
					.formatIpAddress(wifiManager.getConnectionInfo()
							.getIpAddress()));
		} catch (Exception e) {
			// Any exception from the Wi-Fi service, the connection info or the parsing falls back
			// to the loopback text.
			ipAddress = "127.0.0.1";
			status.setIpAddress("127.0.0.1");
		}

		buttonMenu = (Button) this.findViewById(R.id.buttonMenu);
		playButton = (Button) this.findViewById(R.id.btnplay);
		timeTextView = (TextView) this.findViewById(R.id.textView2);

		listViewConsole = (ListView) this.findViewById(R.id.listviewConsole);

		spinnerTimeCompression = (Spinner) this.findViewById(R.id.spinner);

		linearLayoutButtonZoom = (LinearLayout) this
				.findViewById(R.id.linearLayoutButtonZoom);
		buttonPlus = (Button) this.findViewById(R.id.buttonPlus);
		buttonMoins = (Button) this.findViewById(R.id.buttonMoins);

		linearLayoutButtonSensor = (LinearLayout) this
				.findViewById(R.id.linearLayoutButtonSensor);
		checkboxAirSensor = (CheckBox) this.findViewById(R.id.checkboxAirSensor);
		checkboxSurfaceSensor = (CheckBox) this
				.findViewById(R.id.checkboxSurfaceSensor);
		checkboxUnderwaterSensor = (CheckBox) this
				.findViewById(R.id.checkboxUnderwaterSensor);

		linearLayoutButtonWeapon = (LinearLayout) this
				.findViewById(R.id.linearLayoutButtonWeapon);
		checkboxAirWeapon = (CheckBox) this.findViewById(R.id.checkboxAirWeapon);
		checkboxSurfaceWeapon = (CheckBox) this
				.findViewById(R.id.checkboxSurfaceWeapon);
		checkboxUnderwaterWeapon = (CheckBox) this
				.findViewById(R.id.checkboxUnderwaterWeapon);
		checkboxGrid = (CheckBox) this.findViewById(R.id.checkboxGrid);
		checkboxAll = (CheckBox) this.findViewById(R.id.checkboxAll);
		checkboxDev = (CheckBox) this.findViewById(R.id.checkboxDev);
		zoomTextView = (TextView) this.findViewById(R.id.zoomTextView);

		linearLayoutSheet = (LinearLayout) this
				.findViewById(R.id.linearLayoutSheet);
		linearLayoutDataBase = (LinearLayout) this
				.findViewById(R.id.linearLayoutDataBase);
		linearLayoutDataGroup = (LinearLayout) this
				.findViewById(R.id.linearLayoutStatusGroup);
		linearLayoutDataShip = (LinearLayout) this
				.findViewById(R.id.linearLayoutDataShip);
		linearLayoutDataSub = (LinearLayout) this
				.findViewById(R.id.linearLayoutDataSub);
		linearLayoutDataAircraft = (LinearLayout) this
				.findViewById(R.id.linearLayoutDataAircraft);
		linearLayoutDataMissile = (LinearLayout) this
				.findViewById(R.id.linearLayoutDataMissile);
		linearLayoutDataTorpedo = (LinearLayout) this
				.findViewById(R.id.linearLayoutDataTorpedo);
		linearLayoutLauncher = (LinearLayout) this
				.findViewById(R.id.linearLayoutLauncher);
		linearLayoutTube = (LinearLayout) this.findViewById(R.id.linearLayoutTube);
		linearLayoutLoadout = (LinearLayout) this
				.findViewById(R.id.linearLayoutLoadout);

		listViewGroup = (ExpandableListView) this
				.findViewById(R.id.listViewGroup);
		listViewUnit = (ListView) this.findViewById(R.id.listViewUnit);
		listViewSensor = (ListView) this.findViewById(R.id.listViewSensor);
		listViewContact = (ListView) this.findViewById(R.id.listViewContact);
		listViewThreat = (ListView) this.findViewById(R.id.listViewThreat);
		listViewWeapon = (ListView) this.findViewById(R.id.listViewWeapon);
		expandableListViewWeapon = (ExpandableListView) this
				.findViewById(R.id.listViewTube);
		listViewDamage = (ListView) this.findViewById(R.id.listViewDamage);
		editextMessage = (EditText) this.findViewById(R.id.editextMessage);

		spinnerWCSAir = (Spinner) this.findViewById(R.id.spinnerWCSAir);
		spinnerWCSSurface = (Spinner) this.findViewById(R.id.spinnerWCSSurface);
		spinnerWCSSubmarin = (Spinner) this.findViewById(R.id.spinnerWCSSubmarin);
		spinnerWCSLand = (Spinner) this.findViewById(R.id.spinnerWCSLand);
		spinnerEmConRadar = (Spinner) this.findViewById(R.id.spinnerEmConRadar);
		spinnerEmConSonar = (Spinner) this.findViewById(R.id.spinnerEmConSonar);

		toggleButtonTimeHarpoon = (ToggleButton) this
				.findViewById(R.id.toggleButtonTimeHarpoon);

		toggleButtonAntiAliasing = (ToggleButton) this
				.findViewById(R.id.toggleButtonAntiAliasing);
		toggleButtonTrace = (ToggleButton) this.findViewById(R.id.toggleButtonTrace);

		toggleButtonZoomButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonZoomButton);
		toggleButtonSensorButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonSensorButton);
		toggleButtonWeaponButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonWeaponButton);
		toggleButtonGridButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonGridButton);
		toggleButtonAllButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonAllButton);
		toggleButtonDebugButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonDebugButton);

		spinnerMapType = (Spinner) this.findViewById(R.id.spinnerMapType);
		spinnerSizeUnits = (Spinner) this.findViewById(R.id.spinnerSizeUnits);
		switchContactName = (Switch) this.findViewById(R.id.switchContactName);
		switchUnitsText = (Switch) this.findViewById(R.id.switchUnitsText);
		switchArcCollision = (Switch) this.findViewById(R.id.switchArcCollision);
		switchWeaponName = (Switch) this.findViewById(R.id.switchWeaponName);
		switchVintage = (Switch) this.findViewById(R.id.switchVintage);
		switchInvertColor = (Switch) this.findViewById(R.id.switchInvertColor);
		switchArcVisual = (Switch) this.findViewById(R.id.switchArcVisual);

		toggleButtonZoomButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonZoomButton);
		toggleButtonSensorButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonSensorButton);
		toggleButtonWeaponButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonWeaponButton);
		toggleButtonGridButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonGridButton);
		toggleButtonAllButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonAllButton);
		toggleButtonDebugButton = (ToggleButton) this
				.findViewById(R.id.toggleButtonDebugButton);

		toggleButtonMusic = (ToggleButton) this.findViewById(R.id.toggleButtonMusic);
		toggleButtonEngine = (ToggleButton) this
				.findViewById(R.id.toggleButtonEngine);
		toggleButtonRadio = (ToggleButton) this.findViewById(R.id.toggleButtonRadio);
		toggleButtonFire = (ToggleButton) this.findViewById(R.id.toggleButtonFire);
		toggleButtonExplosion = (ToggleButton) this
				.findViewById(R.id.toggleButtonExplosion);
		toggleButtonSensor = (ToggleButton) this
				.findViewById(R.id.toggleButtonSensor);
		toggleButtonAlarm = (ToggleButton) this.findViewById(R.id.toggleButtonAlarm);

		seekBarMusicVolume = (SeekBar) this.findViewById(R.id.seekBarMusicVolume);
		seekBarEngineVolume = (SeekBar) this.findViewById(R.id.seekBarEngineVolume);
		seekBarRadioVolume = (SeekBar) this.findViewById(R.id.seekBarRadioVolume);
		seekBarFireVolume = (SeekBar) this.findViewById(R.id.seekBarFireVolume);
		seekBarExplosionVolume = (SeekBar) this
				.findViewById(R.id.seekBarExplosionVolume);
		seekBarSensorVolume = (SeekBar) this.findViewById(R.id.seekBarSensorVolume);
		seekBarAlarmVolume = (SeekBar) this.findViewById(R.id.seekBarAlarmVolume);

		textViewMusicVolume = (TextView) this
				.findViewById(R.id.textViewMusicVolume);
		textViewEngineVolume = (TextView) this
				.findViewById(R.id.textViewEngineVolume);
		textViewRadioVolume = (TextView) this.findViewById(R.id.textViewRadioVolume);
		textViewFireVolume = (TextView) this.findViewById(R.id.textViewFireVolume);
		textViewExplosionVolume = (TextView) this
				.findViewById(R.id.textViewExplosionVolume);
		textViewSensorVolume = (TextView) this.findViewById(R.id.textViewSensorVolume);
		textViewAlarmVolume = (TextView) this.findViewById(R.id.textViewAlarmVolume);

		radioGroupAltitude = (RadioGroup) this.findViewById(R.id.radioGroupAltitude);
		radioGroupDepth = (RadioGroup) this.findViewById(R.id.radioGroupDepth);

		timeTextView.setTypeface(typefaceClock);

		// setup must be called on a TabHost found by id before tabs with content ids can be added.
		tabHost = (TabHost) findViewById(R.id.tab1);
		tabHost.setup();

		Drawable tabWorld = ContextCompat
				.getDrawable(context, R.drawable.tab_world);
		Drawable tabGroup = ContextCompat
				.getDrawable(context, R.drawable.tab_group);
		Drawable tabShip = ContextCompat.getDrawable(context, R.drawable.tab_ship);
		Drawable tabUnits = ContextCompat
				.getDrawable(context, R.drawable.tab_units);
		Drawable tabSensor = ContextCompat
				.getDrawable(context, R.drawable.tab_sensor);
		Drawable tabThreats = ContextCompat
				.getDrawable(context, R.drawable.tab_threats);
		Drawable tabWeapon = ContextCompat
				.getDrawable(context, R.drawable.tab_weapon);
		Drawable tabAir = ContextCompat.getDrawable(context,
				R.drawable.tab_air_facility);
		Drawable tabDamage = ContextCompat
				.getDrawable(context, R.drawable.tab_damage);
		Drawable tabDoctrine = ContextCompat
				.getDrawable(context, R.drawable.tab_doctrine);
		Drawable tabPrefs = ContextCompat.getDrawable(context,
				R.drawable.tab_prefs);

		// The order of these calls fixes the tab indices 0 to 10 that the visibility code below
		// and map.selectTab depend on: Status is 0, Units is 3, Threats is 5, Doctrine is 9 and
		// Prefs is 10.
		addTab(tabHost.newTabSpec("Status"), "Status", tabWorld, R.id.tab1_1);
		addTab(tabHost.newTabSpec("Group"), "Group", tabGroup, R.id.tab1_2);
		addTab(tabHost.newTabSpec("Data"), "Data", tabShip, R.id.tab1_3);
		addTab(tabHost.newTabSpec("Units"), "Units", tabUnits, R.id.tab1_4);
		addTab(tabHost.newTabSpec("Sensors"), "Sensors", tabSensor, R.id.tab1_5);
		addTab(tabHost.newTabSpec("Threats"), "Threats", tabThreats, R.id.tab1_6);
		addTab(tabHost.newTabSpec("Weapons"), "Weapons", tabWeapon, R.id.tab1_7);
		addTab(tabHost.newTabSpec("Air Operations"), "Air Operations", tabAir,
				R.id.tab1_8);
		addTab(tabHost.newTabSpec("Damages"), "Damages", tabDamage, R.id.tab1_9);
		addTab(tabHost.newTabSpec("Doctrine"), "Doctrine", tabDoctrine, R.id.tab1_10);
		addTab(tabHost.newTabSpec("Prefs"), "Prefs", tabPrefs, R.id.tab1_11);

		// Tab 0 is the current tab at start, so it gets the highlighted border_line2 while every
		// other tab gets border_line5.
		tabHost.getTabWidget().getChildTabViewAt(0).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(0)
				.setBackgroundResource(R.drawable.border_line2);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.VISIBLE);
		tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(1)
				.setBackgroundResource(R.drawable.border_line5);
		// At start only Status, Units, Doctrine and Prefs are shown; Group, Data, Sensors,
		// Weapons, Air Operations and Damages are GONE.
		tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(2)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(3).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(3)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.VISIBLE);
		tabHost.getTabWidget().getChildTabViewAt(4).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(4)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(5).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(5)
				.setBackgroundResource(R.drawable.border_line5);
		// The Threats tab is shown only when the debug option is on.
		if (options.isDebug()) {
			tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.VISIBLE);
		} else {
			tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
		}
		tabHost.getTabWidget().getChildTabViewAt(6).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(6)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(6).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(7).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(7)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(7).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(8).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(8)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(9).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(9)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(9).setVisibility(View.VISIBLE);
		tabHost.getTabWidget().getChildTabViewAt(10).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(10)
				.setBackgroundResource(R.drawable.border_line5);
		tabHost.getTabWidget().getChildTabViewAt(10)
				.setVisibility(View.VISIBLE);

		// The starting tab's title is made yellow by hand here, because the listener below only
		// runs on a later tab change.
		TextView tvTitle = (TextView) tabHost.getTabWidget().getChildAt(0)
				.findViewById(R.id.title);
		tvTitle.setTextColor(Color.YELLOW);

		// On each change all tabs are reset to border_line5 with dark grey titles, and then the
		// current one is highlighted. Views set to GONE are still children of the tab widget, so
		// hidden tabs are reset too. Each tab indicator must contain a TextView with id title, or
		// the cast and setTextColor fail.
		tabHost.setOnTabChangedListener(tabId -> {
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				tabHost.getTabWidget().getChildAt(i)
						.setBackgroundResource(R.drawable.border_line5);
				TextView tvTitle1 = (TextView) tabHost.getTabWidget()
						.getChildAt(i).findViewById(R.id.title);
				tvTitle1.setTextColor(Color.DKGRAY);
			}
			tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
					.setBackgroundResource(R.drawable.border_line2);
			TextView tvTitle2 = (TextView) tabHost.getTabWidget()
					.getChildAt(tabHost.getCurrentTab()).findViewById(R.id.title);
			tvTitle2.setTextColor(Color.YELLOW);
			// The lambda reads the map field when it runs, not when it is registered, so a tab
			// change before the map is assigned below would find it null.
			map.selectTab(tabHost.getCurrentTab());
		});

		spinnerTimeCompression.setSelection(0);
		// Ten steps from "1 sec" to "30 min"; a spinner position is the index in this array, so
		// position 0 is "1 sec".
		String[] items = new String[] { "1 sec", "2 sec", "5 sec", "15 sec",
				"30 sec", "1 min", "3 min", "5 min", "15 min", "30 min"
		};
		ArrayAdapter adapterTimeCompression = new ArrayAdapter<>(this,
				R.layout.spinner_text_timecompression, items);
		adapterTimeCompression
				.setDropDownViewResource(R.layout.spinner_text_dropdown_timecompression);
		spinnerTimeCompression.setAdapter(adapterTimeCompression);

		// WCS and EMCON items come from string-array resources, with a separate layout for the
		// drop-down rows.
		spinnerAdapterWCS = ArrayAdapter.createFromResource(context,
				R.array.WCS, R.layout.spinner_text_default);
		spinnerAdapterEMCON = ArrayAdapter.createFromResource(context,
				R.array.EMCON, R.layout.spinner_text_default);
		spinnerAdapterWCS
				.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerAdapterEMCON
				.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerWCSAir.setAdapter(spinnerAdapterWCS);
		spinnerWCSSurface.setAdapter(spinnerAdapterWCS);
		spinnerWCSSubmarin.setAdapter(spinnerAdapterWCS);
		spinnerWCSLand.setAdapter(spinnerAdapterWCS);

		// The map type and unit size spinners each get their own adapter built from their own
		// array resources.
		spinnerAdapterMapType = ArrayAdapter.createFromResource(context,
				R.array.MapType, R.layout.spinner_text_default);
		spinnerAdapterSizeUnits = ArrayAdapter.createFromResource(context,
				R.array.SizeUnits, R.layout.spinner_text_default);
		spinnerAdapterMapType
				.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerAdapterSizeUnits
				.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerEmConRadar.setAdapter(spinnerAdapterEMCON);
		spinnerEmConSonar.setAdapter(spinnerAdapterEMCON);
		spinnerMapType.setAdapter(spinnerAdapterMapType);
		spinnerSizeUnits.setAdapter(spinnerAdapterSizeUnits);

		lignes = new ArrayList<>();
		// The adapter receives the options and both typefaces along with the shared lines list, so
		// it can change how the console looks.
		consoleAdapter = new ConsoleAdapter(context, options, lignes,
				typefaceClock, typefaceConsole);
		listViewConsole.setAdapter(consoleAdapter);
		// In vintage mode the message field uses the console font, to match the console lines.
		if (options.isVintage()) {
			editextMessage.setTypeface(typefaceConsole);
		}

		// MAP
		map = (Map) this.findViewById(R.id.map);
		// The map is initialised before createPlayer and before GamePlay is built, since GamePlay
		// is handed this map.
		map.initialiseMap(this);

		createPlayer();

		// GamePlay takes the map, the sea with its bathymetry, the options and the player stored
		// by createPlayer just above.
		gamePlay = new GamePlay(map, sea, this, options, playerLocal);
		gamePlay.setStatus(status);
		// The map and GamePlay now refer to each other, and GamePlay already holds status at this
		// point.
		map.setGamePlay(gamePlay);

		// initInterface runs only after options, map, status and gamePlay all exist, and the map
		// is then asked to redraw.
		initInterface();
		map.invalidate();

		// Example: a saved name of "" opens the name dialog with an empty field. A saved name such
		// as "Alpha" is copied into namePlayer, createPlayer runs a second time, and the game menu
		// opens.
		if (options.getNamePlayer().equals("")) {
			openDialogNamePlayer("");
		} else {
			this.namePlayer = options.getNamePlayer();
			createPlayer();
			openDialogGameMenu();
		}

	}

}
