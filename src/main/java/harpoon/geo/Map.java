/*
 * Extends an osmdroid MapView into the game's tactical board. It picks online or bundled tiles,
 * hosts one Figurine overlay per unit, and turns taps and long presses into unit selection,
 * grouping, waypoint edits and context menus. The selected unit, its figurine and the chosen
 * weapon and sensor live in shared fields. The sheet refreshers, engine sounds and firing methods
 * all read those fields. Firing methods either defer to a timer while the game loop is stopped, or
 * create Missile and Torpedo units at once, add them to games and the overlays, and transmit
 * orders. initialiseMap must run before the selection, sheet and firing methods, because it wires
 * in the activity, options, sheets and overlays they use.
 */
package harpoon.geo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TabHost;

import harpoon.R;
import harpoon.appli.GameLoop;
import harpoon.appli.MainActivity;
import harpoon.appli.Options;
import harpoon.audio.SoundManager;
import harpoon.com.Order;
import harpoon.gfx.Figurine;
import harpoon.gfx.Group;
import harpoon.gfx.GroupSurface;
import org.osmdroid.views.overlay.gridlines.LatLonGridlineOverlay2;
import harpoon.gfx.Marker;
import harpoon.gfx.UnitGroup;
import harpoon.gfx.WayPoint;
import harpoon.gui.DamageSheet;
import harpoon.gui.DataSheet;
import harpoon.gui.DoctrineSheet;
import harpoon.gui.FlightDeckSheet;
import harpoon.gui.GroupSheet;
import harpoon.gui.MyDialog;
import harpoon.gui.SensorSheet;
import harpoon.gui.StatusSheet;
import harpoon.gui.ThreatSheet;
import harpoon.gui.UnitSheet;
import harpoon.gui.WeaponSheet;
import harpoon.rule.Contact;
import harpoon.rule.Dice;
import harpoon.rule.Menace;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.rule.Rules;
import harpoon.rule.Scenario;
import harpoon.rule.Sea;
import harpoon.rule.Status;
import harpoon.rule.Target;
import harpoon.sensor.InfraredHoming;
import harpoon.sensor.Sensor;
import harpoon.timer.BurstTimer;
import harpoon.timer.FireOnThreatTimer;
import harpoon.timer.FireTimer;
import harpoon.timer.FlashTimer;
import harpoon.timer.LaunchTimer;
import harpoon.timer.PhaseStartTimer;
import harpoon.timer.WeaponBusyTimer;
import harpoon.unit.AirBase;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Base;
import harpoon.unit.Helicopter;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.PortBase;
import harpoon.unit.Ramp;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import harpoon.weapon.Ammunition;
import harpoon.weapon.Burst;
import harpoon.weapon.FiringArc;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Tube;
import harpoon.weapon.Weapon;
import harpoon.weapon.WeaponReleaseAuthorization;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * Receives single taps and long presses through MapEventsReceiver, and scroll and zoom changes
 * through MapListener. initialiseMap registers both.
 */
public class Map extends MapView implements MapEventsReceiver, MapListener {
	private final Context context;
	private GeoPoint geoPoint;
	/**
	 * Latitude tolerance in degrees for hit tests, indexed by the integer zoom level minus one,
	 * and roughly halving at each step. At zoom 6.4, (int) 6.4 - 1 = 5 selects .16 degrees.
	 */
	private double x[] = { 5.12, 2.56, 1.28, .64, .32, .16, .08, .04, .02,
			.01, .005, .0025, .00125, .000625, .0003125, .00015625, .000078262,
			.000039131, .0000195655 };
	/**
	 * Longitude tolerance paired with x and indexed the same way, so zoom 6.4 selects .26 degrees.
	 * Both arrays hold 19 entries, so indices 0 to 18 cover integer zoom levels 1 to 19.
	 */
	private double y[] = { 5.3, 2.7, 1.4, .76, .46, .26, .09, .05, .03, .015,
			.008, .004, .002, .001, .0005, .00025, .000125, .0000625, .00003125 };
	/**
	 * Index of the first overlay that may be a figurine or marker. The events overlay, scale bar
	 * and border polygon take indices 0 to 2. The grid, when present, takes 3 and moves this to 4.
	 */
	private int startOverlay = 3;
	/**
	 * Ids of the units marked with Select for Group. The ids are later used directly as indices
	 * into games.
	 */
	private final List<Integer> numSelects;
	private boolean play;
	/**
	 * Overlay index of the selected figurine as found by testFigurine, or 0 when nothing is
	 * selected. Figurines start at startOverlay, so 0 can never be a figurine's index.
	 */
	private int numSelect = 0;
	/**
	 * One-based position of the selected waypoint in the selected figurine's waypoint list, or 0
	 * for none.
	 */
	private int numSelectWayPoint = 0;
	/**
	 * Running launch numbers behind the '#n' labels of missiles and torpedoes fired from this map.
	 */
	private int numMissile = 0;
	private int numTorpedo = 0;
	/**
	 * Index of the chosen launcher or loadout of the selected unit, or -1 for none. Every firing
	 * path reads it as that index.
	 */
	private int selectWeapon = -1;
	/**
	 * Tube index chosen under selectWeapon, which submarines use; -1 means none.
	 */
	private int selectWeaponChild = -1;
	/**
	 * Last zoom level seen. onZoom compares against it, and testFigurine and testWayPoint derive
	 * their tolerance index from it.
	 */
	private double zoom;
	/**
	 * Always 0, so every selecteTab + k tab index below is simply tab k.
	 */
	private final int selecteTab = 0;
	/**
	 * Tab to reopen when no unit is selected, stored by selectTab.
	 */
	private int noSelecteTab = 0;
	/**
	 * Member position inside the selected group, read by visibilityTabGroupOrTabData.
	 */
	private int selectUnitGroup = -1;
	/**
	 * Rows last picked in the unit list and in the contact list. Every single tap resets
	 * positionContact to -1.
	 */
	private int positionUnit = -1;
	private int positionContact = -1;
	/**
	 * Figurine of the selected unit, set and cleared together with unit. Its isSelect2 flag marks
	 * a group member picked inside its group, as opposed to the group as a whole.
	 */
	private Figurine figurine;
	private DataSheet dataSheet;
	private GroupSheet groupSheet;
	private SensorSheet sensorSheet;
	private WeaponSheet weaponSheet;
	private StatusSheet statusSheet;
	private ThreatSheet threatSheet;
	private FlightDeckSheet flightDeckSheet;
	private DamageSheet damageSheet;
	private DoctrineSheet doctrineSheet;
	private UnitSheet unitSheet;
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
	/**
	 * Counters behind track names such as M001, T001, A001 and H001 for units launched from this
	 * map.
	 */
	private int contactShip = 0;
	private int contactSub = 0;
	private int contactAir = 0;
	private int contactHelo = 0;
	private int contactGround = 0;
	private int contactMissile = 0;
	private int contactTorpedo = 0;
	/**
	 * Selected unit, or null. Almost every menu, sheet and firing method acts on it.
	 */
	private Unit unit;
	/**
	 * Unit whose sheets update last rebuilt in full. While it still equals unit, update only
	 * refreshes the data.
	 */
	private Unit unitOld;
	private Unit unitAdmiral;
	private Scenario scenario;
	private GameLoop gameLoop;
	private Activity activity;
	/**
	 * Set to this in initialiseMap so the lambda in validate can name the view.
	 */
	private Map map;
	private MainActivity mainActivity;
	private SoundManager soundManager;
	private Status status;
	private IMapController mapController;
	private ScaleBarOverlay scaleBarOverlay;
	private List<Unit> games;
	private TabHost tabHost;
	private MyDialog dialog;
	private Typeface tf;
	/**
	 * Class of the current tile source, read by invertColor and initGridlines. Value 0 gets white
	 * overlays unless colors are inverted; values 1 and 2 get white overlays only when colors are
	 * inverted.
	 */
	private int mapRendu;
	private Options options;
	protected Meterology meterology;
	private Sea sea;
	/**
	 * Lat/lon grid, or null when hidden. When present it sits at overlay index 3.
	 */
	private LatLonGridlineOverlay2 gridOverlay;

	public Activity getActivity() {
		return activity;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public int getMapRendu() {
		return mapRendu;
	}

	public Unit getUnit() {
		return unit;
	}

	public int getPositionUnit() {
		return positionUnit;
	}
	
	public int getPositionContact() {
		return positionContact;
	}

	/**
	 * Reads through to the selected unit, so a unit must be selected.
	 */
	public int getSelectSensor() {
		return unit.getSelectSensor();
	}

	public GroupSheet getGroupSheet() {
		return groupSheet;
	}

	public DataSheet getDataSheet() {
		return dataSheet;
	}

	public int getSelectWeapon() {
		return selectWeapon;
	}

	public int getSelectWeaponChild() {
		return selectWeaponChild;
	}

	public IMapController getMapController() {
		return mapController;
	}

	public MyDialog getDialog() {
		return dialog;
	}

	public int getStartOverlay() {
		return startOverlay;
	}

	@Override
	public List<Overlay> getOverlays() {
		return super.getOverlays();
	}

	/**
	 * Writes through to the selected unit, so a unit must be selected.
	 */
	public void setSelectSensor(int selectSensor) {
		unit.setSelectSensor(selectSensor);
	}

	public void setSelectUnitGroup(int selectUnitGroup) {
		this.selectUnitGroup = selectUnitGroup;

	}

	/**
	 * Records the choice on the map and on the platform, then points the launcher at a tube. A
	 * ship always uses tube 0; a submarine uses the tube in selectWeaponChild. For a group the
	 * index runs over the group's merged launcher list. For an aircraft with no weapon chosen, the
	 * infrared growl sound is stopped.
	 */
	public void setSelectWeapon(int selectWeapon) {
		this.selectWeapon = selectWeapon;
		((Plateform) unit).setSelectWeapon(selectWeapon);

		if (unit instanceof Ship && selectWeapon >= 0) {
				if (unit.isGroup()) {
					((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).setSelectTube(0);
				} else {
					((Launcher) ((Ship) unit).getLaunchers().get(selectWeapon)).setSelectTube(0);
				}
		} else if (unit instanceof Submarine && selectWeapon >= 0
				&& selectWeaponChild >= 0) {
			if (unit.isGroup()) {
				((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).setSelectTube(selectWeaponChild);
			} else {
				((Launcher) ((Submarine) unit).getLaunchers().get(selectWeapon)).setSelectTube(selectWeaponChild);
			}
		} else if (unit instanceof Aircraft) {
			if (selectWeapon >= 0) {
				Loadout loadout = ((AirOrdnance) ((Aircraft) unit)
						.getAirOrdnances().get(
								((Aircraft) unit).getNumAirOrdnance()))
						.getLoadouts().get(selectWeapon);
			} else {
				soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
			}
		}

		// update refreshes the sheets so the new choice shows at once.
		update();
	}

	/**
	 * Same tube routing as setSelectWeapon, now driven by the tube index. A ship keeps tube 0
	 * whatever the child index is, and a submarine needs both indices to be 0 or more.
	 */
	public void setSelectWeaponChild(int selectWeaponChild) {
		this.selectWeaponChild = selectWeaponChild;

		if (unit instanceof Ship) {
			if (selectWeapon >= 0) {
				if (unit.isGroup()) {
					((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).setSelectTube(0);
				} else {
					((Launcher) ((Ship) unit).getLaunchers().get(selectWeapon)).setSelectTube(0);
				}
			}
		} else if (unit instanceof Submarine && selectWeapon >= 0
				&& selectWeaponChild >= 0) {
			if (unit.isGroup()) {
				((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).setSelectTube(selectWeaponChild);
			} else {
				((Launcher) ((Submarine) unit).getLaunchers().get(selectWeapon)).setSelectTube(selectWeaponChild);
			}
		}

		update();
	}

	/**
	 * Shared list of every unit in play. Launches and scenario loading append to it, and grouping
	 * looks units up in it by id.
	 */
	public void setGames(List<Unit> games) {
		this.games = games;
	}
	
	/**
	 * launchScenario also sets this. createFigurine and the firing methods read it for the local
	 * player and for new unit ids.
	 */
	public void setScenario(Scenario scenario) {
		this.scenario = scenario;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}

	/**
	 * Must be set before firing or selecting, since both check whether the loop is running.
	 */
	public void setGameLoop(GameLoop gameLoop) {
		this.gameLoop = gameLoop;
	}

	/**
	 * Inflated from a layout. Only the context and the group-selection list are set here;
	 * everything else waits for initialiseMap.
	 */
	public Map(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		numSelects = new ArrayList<Integer>();
	}

	/**
	 * Copies the activity's shared objects and layouts into fields, builds the sheets and chooses
	 * the tiles. It then adds overlays in a fixed order: events, scale bar, border polygon, then
	 * the optional grid. startOverlay depends on that order.
	 */
	public void initialiseMap(Activity activity) {
		this.activity = activity;
		mainActivity = (MainActivity) activity;
		this.options = mainActivity.getOptions();
		tf = mainActivity.getTypefaceClock();
		tabHost = mainActivity.getTabHost(); 
		soundManager = mainActivity.getSoundManager();
		meterology = mainActivity.getMeterology();
		sea = mainActivity.getSea();
		// Status comes from the activity here, and initSheet then passes it to the StatusSheet.
		this.status = mainActivity.getStatus(); 
		listViewGroup = mainActivity.getListViewGroup();
		linearLayoutDataBase = mainActivity.getLinearLayoutDataBase();
		linearLayoutDataGroup = mainActivity.getLinearLayoutDataGroup();
		linearLayoutDataShip = mainActivity.getLinearLayoutDataShip();
		linearLayoutDataSub = mainActivity.getLinearLayoutDataSub();
		linearLayoutDataAircraft = mainActivity.getLinearLayoutDataAircraft();
		linearLayoutDataMissile = mainActivity.getLinearLayoutDataMissile();
		linearLayoutDataTorpedo = mainActivity.getLinearLayoutDataTorpedo();
		linearLayoutLauncher = mainActivity.getLinearLayoutLauncher();
		linearLayoutTube = mainActivity.getLinearLayoutTube();
		linearLayoutLoadout = mainActivity.getLinearLayoutLoadout();
		this.map = this;
		// initSheet needs activity, status, listViewGroup and tf, which are all assigned above.
		initSheet();
		// Starting zoom from the options. It is also the first value onZoom compares against.
		zoom = options.getZoom();

		// Online tiles are used only when no local map is chosen and the network is available
		if (!options.isInterneMapESRIOceanBasemap() && !options.isInterneMapNatGeoWorldMap() && !options.isInterneMapESRIWorldImagery() && !options.isInterneMapCbEnra() && isOnline()) {
			setUseDataConnection(true);

			// The four online sources are checked in this order and only the first one set
			// applies. If none is set, the tile source is left as it was.
			if (options.isExterneMapNapnik()) {
				// Mapnik requests carry the user agent 'harpoon'; the ArcGIS sources carry
				// 'osmdroid'.
				Configuration.getInstance().setUserAgentValue("harpoon");
				setTileSource(TileSourceFactory.MAPNIK);
				mapRendu = 1;
			} else if (options.isExterneMapNatGeoWorldMap()) {
				Configuration.getInstance().setUserAgentValue("osmdroid");
				setTileSource(new OnlineTileSourceBase("NatGeo World Map", 3, 12, 256, ".png",
						new String[] {
							"http://server.arcgisonline.com/ArcGIS/rest/services/NatGeo_World_Map/MapServer/tile/" }) {
							@Override
					      public String getTileURLString(long pMapTileIndex) {
							  // ArcGIS REST tile paths take zoom, then row, then column, so Y
							  // comes before X. Zoom 5, x 10 and y 20 give the base URL followed
							  // by '5/20/10.png'.
							  return getBaseUrl()+MapTileIndex.getZoom(pMapTileIndex)+"/"+MapTileIndex.getY(pMapTileIndex)+"/"+MapTileIndex.getX(pMapTileIndex)+".png";  
					      }
				});
				mapRendu = 1;
			} else if (options.isExterneMapESRIOceanBasemap()) {
				Configuration.getInstance().setUserAgentValue("osmdroid");
				setTileSource(new OnlineTileSourceBase("ESRI Ocean Basemap", 3, 10, 256, ".png",
						new String[] {
							"http://server.arcgisonline.com/ArcGIS/rest/services/Ocean_Basemap/MapServer/tile/" }) { 
							@Override
					      public String getTileURLString(long pMapTileIndex) {
							  return getBaseUrl()+MapTileIndex.getZoom(pMapTileIndex)+"/"+MapTileIndex.getY(pMapTileIndex)+"/"+MapTileIndex.getX(pMapTileIndex)+".png";  
					      }
				});
				mapRendu = 1;
			} else if (options.isExterneMapESRIWorldImagery()) {
				Configuration.getInstance().setUserAgentValue("osmdroid");
				setTileSource(new OnlineTileSourceBase("ESRI World Imagery", 3, 18, 256, ".png",
						new String[] {
							"http://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/" }) { 
							@Override
					      public String getTileURLString(long pMapTileIndex) {
							  return getBaseUrl()+MapTileIndex.getZoom(pMapTileIndex)+"/"+MapTileIndex.getY(pMapTileIndex)+"/"+MapTileIndex.getX(pMapTileIndex)+".png";  
					      }
				});
				mapRendu = 0;
			}

			// Online tiles cover the whole world, so the scroll limit is lifted and zoom may go
			// down to 3.
			setMinZoomLevel(3.0);
			setMaxZoomLevel(18.0);
			setScrollableAreaLimitDouble(null);
		} else {
			// Offline branch, with no data connection. Bundled tiles are chosen by name, zoom
			// starts at 6, and scrolling is held to a fixed box.
			setUseDataConnection(false);
			
			if (options.isInterneMapESRIOceanBasemap()) {
				// The bundled source covers zoom 6 to 10 or 12 depending on the map, while the
				// view allows up to 18.
				setTileSource(new XYTileSource("ESRI Ocean Basemap", 6, 10, 256, ".png", new String[]{""})); 
				mapRendu = 1;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			} else if (options.isInterneMapNatGeoWorldMap()) {
				setTileSource(new XYTileSource("NatGeo World Map", 6, 12, 256, ".png", new String[]{""})); 
				mapRendu = 0;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			} else if (options.isInterneMapESRIWorldImagery()) {
				setTileSource(new XYTileSource("ESRI World Imagery", 6, 12, 256, ".png", new String[]{""})); 
				mapRendu = 0;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			} else if (options.isInterneMapCbEnra()) {
				setTileSource(new XYTileSource("Cb Enra", 6, 12, 256, ".png", new String[]{""})); 
				mapRendu = 2;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			}
			
			// osmdroid's BoundingBox takes north, east, south, west, so this box runs from
			// latitude -30 to -60 and longitude -80 to -30.
			setScrollableAreaLimitDouble(new BoundingBox(-30, -30, -60, -80));
		}

		// Added first so it sits at overlay index 0, below every figurine.
		MapEventsOverlay OverlayEvents = new MapEventsOverlay(this);
		getOverlays().add(OverlayEvents);

		// Zoom buttons are hidden. Pinch, the mouse wheel through onGenericMotionEvent, and
		// zoomPlus and zoomMinus change zoom instead.
		getZoomController().setVisibility(
				CustomZoomButtonsController.Visibility.NEVER);
		setMultiTouchControls(true);
		addMapListener(this);
		this.setMapOrientation(0.0F);
		// With rounding off, fractional levels such as 7.3 stay as set, which keeps the 0.1 steps
		// of zoomPlus and zoomMinus.
		setZoomRounding(false);
		mapController = getController();
		// Opens at the same point on every start, inside the offline scroll box.
		mapController.setCenter(new GeoPoint(-51.8090832, -59.4937182));
		mapController.setZoom(zoom);
		// Two decimals in US format, so 7.3 reads 'x 7.30' whatever the device locale.
		mainActivity.setZoomTextView(String.format(Locale.US, "x %.2f", zoom));

		// Scale bar in nautical miles, placed at overlay index 1.
		scaleBarOverlay = new ScaleBarOverlay(this);
		scaleBarOverlay.setUnitsOfMeasure(ScaleBarOverlay.UnitsOfMeasure.nautical);
		scaleBarOverlay.setAlignRight(true);
		scaleBarOverlay.setScaleBarOffset(15, 15);
		scaleBarOverlay.setLineWidth((float) 1);
		getOverlays().add(scaleBarOverlay);

		// Corners of the same box as the offline scroll limit, drawn as a translucent red outline
		// at overlay index 2.
		List<GeoPoint> pts = new ArrayList<GeoPoint>();
		pts.add(new GeoPoint(-30., -80.));
		pts.add(new GeoPoint(-30., -30.));
		pts.add(new GeoPoint(-60., -30.));
		pts.add(new GeoPoint(-60., -80.));

		Polygon poly = new Polygon();
		poly.setVisible(true);
		poly.setStrokeWidth(10);
		poly.setStrokeColor(Color.argb(80, 255, 0, 0));
		poly.setPoints(pts);

		// The listener returns false, so a tap on the outline is not consumed.
		poly.setOnClickListener(new Polygon.OnClickListener() {
			@Override
			public boolean onClick(Polygon polygon, MapView mapView,
					GeoPoint eventPos) {
				return false;
			}
		});
		getOverlays().add(poly);

		// The grid is added last of the fixed overlays, at index 3, which moves startOverlay to 4.
		if (options.isShowGrid()) {
			gridOverlay = new LatLonGridlineOverlay2();
			gridOverlay.setLineWidth((float) 1);
			gridOverlay.setMultiplier((float) 2);
			gridOverlay.setFontSizeDp((short) 12);
			// Appended right after the polygon, which is the same index 3 that initGridlines and
			// removeGridlines use.
			this.getOverlayManager().add(gridOverlay);

			startOverlay = 4;
		}
		
		// Runs only after the scale bar exists, because invertColor recolors it.
		invertColor();
	}

	/**
	 * Reapplies the tile source after the options change. Online tiles are used whenever the
	 * device is online and offLine is false, whatever internal map is chosen; offLine true forces
	 * the bundled tiles.
	 */
	public void changeSourceMap(boolean offLine) { 
		if (isOnline() && !offLine) {
			setUseDataConnection(true);

			if (options.isExterneMapNapnik()) {
				Configuration.getInstance().setUserAgentValue("harpoon");
				setTileSource(TileSourceFactory.MAPNIK);
				mapRendu = 1;
			} else if (options.isExterneMapNatGeoWorldMap()) {
				Configuration.getInstance().setUserAgentValue("osmdroid");
				setTileSource(new OnlineTileSourceBase("NatGeo World Map", 3, 12, 256, ".png",
						new String[] {
							"http://server.arcgisonline.com/ArcGIS/rest/services/NatGeo_World_Map/MapServer/tile/" }) { 
							@Override
					      public String getTileURLString(long pMapTileIndex) {
							  return getBaseUrl()+MapTileIndex.getZoom(pMapTileIndex)+"/"+MapTileIndex.getY(pMapTileIndex)+"/"+MapTileIndex.getX(pMapTileIndex)+".png";  
					      }
				});
				mapRendu = 1;
			} else if (options.isExterneMapESRIOceanBasemap()) {
				Configuration.getInstance().setUserAgentValue("osmdroid");
				setTileSource(new OnlineTileSourceBase("ESRI Ocean Basemap", 3, 10, 256, ".png",
						new String[] {
							"http://server.arcgisonline.com/ArcGIS/rest/services/Ocean_Basemap/MapServer/tile/" }) { 
							@Override
					      public String getTileURLString(long pMapTileIndex) {
							  return getBaseUrl()+MapTileIndex.getZoom(pMapTileIndex)+"/"+MapTileIndex.getY(pMapTileIndex)+"/"+MapTileIndex.getX(pMapTileIndex)+".png";  
					      }
				});
				mapRendu = 1;
			} else if (options.isExterneMapESRIWorldImagery()) {
				Configuration.getInstance().setUserAgentValue("osmdroid");
				setTileSource(new OnlineTileSourceBase("ESRI World Imagery", 3, 18, 256, ".png",
						new String[] {
							"http://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/" }) { 
							@Override
					      public String getTileURLString(long pMapTileIndex) {
							  return getBaseUrl()+MapTileIndex.getZoom(pMapTileIndex)+"/"+MapTileIndex.getY(pMapTileIndex)+"/"+MapTileIndex.getX(pMapTileIndex)+".png";  
					      }
				});
				mapRendu = 0;
			}

			setMinZoomLevel(3.0);
			setMaxZoomLevel(18.0);
			setScrollableAreaLimitDouble(null);
		} else {
			setUseDataConnection(false);
			
			if (options.isInterneMapESRIOceanBasemap()) {
				setTileSource(new XYTileSource("ESRI Ocean Basemap", 6, 10, 256, ".png", new String[]{""})); 
				mapRendu = 1;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			} else if (options.isInterneMapNatGeoWorldMap()) {
				setTileSource(new XYTileSource("NatGeo World Map", 6, 12, 256, ".png", new String[]{""})); 
				// Choosing the bundled NatGeo tiles also turns the dark option off in Options.
				options.setDark(false);
				mapRendu = 0;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			} else if (options.isInterneMapESRIWorldImagery()) {
				setTileSource(new XYTileSource("ESRI World Imagery", 6, 12, 256, ".png", new String[]{""})); 
				mapRendu = 0;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			} else if (options.isInterneMapCbEnra()) {
				setTileSource(new XYTileSource("Cb Enra", 6, 12, 256, ".png", new String[]{""})); 
				mapRendu = 2;
				setMinZoomLevel(6.0);
				setMaxZoomLevel(18.0);
			}
		
			setScrollableAreaLimitDouble(new BoundingBox(-30, -30, -60, -80));
		}

		// mapRendu may have changed above, so the overlay colors are recomputed.
		invertColor();
	}
	
	/**
	 * Applies or removes the tile color inversion, then colors the grid, scale bar and zoom label
	 * white or black to contrast with the tiles. Every figurine then recolors itself.
	 */
	public void invertColor() {
		if (options.isInvertColor()) {
			// INVERT_COLORS is osmdroid's inverting color filter; a null filter removes it.
			this.getOverlayManager().getTilesOverlay().setColorFilter(TilesOverlay.INVERT_COLORS);
		} else {
			this.getOverlayManager().getTilesOverlay().setColorFilter(null);
		}
		
		// Worked cases: bundled imagery (mapRendu 0) not inverted gives white, Mapnik (1) inverted
		// gives white, and Mapnik not inverted gives black.
		if((mapRendu == 0 && !options.isInvertColor()) || (mapRendu == 1 && options.isInvertColor()) || (mapRendu == 2 && options.isInvertColor())) {		
			if(gridOverlay != null) {
				gridOverlay.setLineColor(Color.argb(40, 255, 255, 255));
				gridOverlay.setFontColor(Color.argb(100, 255, 255, 255));
				gridOverlay.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
			
			scaleBarOverlay.getBarPaint().setColor(Color.WHITE);
			scaleBarOverlay.getTextPaint().setColor(Color.WHITE);
			mainActivity.setColorZoomTextView(true);
		} else {
			if(gridOverlay != null) {
				gridOverlay.setLineColor(Color.argb(20, 0, 0, 0));
				gridOverlay.setFontColor(Color.argb(100, 0, 0, 0));
				gridOverlay.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
			
			scaleBarOverlay.getBarPaint().setColor(Color.BLACK);
			scaleBarOverlay.getTextPaint().setColor(Color.BLACK);
			mainActivity.setColorZoomTextView(false);
		}
	
		// Starts at startOverlay, so the fixed overlays are skipped.
		for (int i = startOverlay; i < getOverlays().size(); i++) {
			if (getOverlays().get(i) instanceof Figurine) {
				((Figurine) getOverlays().get(i)).invertColor();
			}
		} 
		invalidate();
	}

	/**
	 * Inserts the grid at index 3, right after the fixed overlays, so figurines still start at
	 * startOverlay 4. A second call only sets startOverlay again.
	 */
	public void initGridlines() {
		if (gridOverlay == null) {
			gridOverlay = new LatLonGridlineOverlay2();
			gridOverlay.setLineWidth((float) 1);
			gridOverlay.setMultiplier((float) 2);
			gridOverlay.setFontSizeDp((short) 12);
			
			if ((mapRendu == 0 && !options.isInvertColor()) || (mapRendu == 1 && options.isInvertColor()) || (mapRendu == 2 && options.isInvertColor())) {
				gridOverlay.setLineColor(Color.argb(40, 255, 255, 255));
				gridOverlay.setFontColor(Color.argb(100, 255, 255, 255));
				gridOverlay.setBackgroundColor(Color.argb(0, 0, 0, 0));
			} else {
				gridOverlay.setLineColor(Color.argb(20, 0, 0, 0));
				gridOverlay.setFontColor(Color.argb(100, 0, 0, 0));
				gridOverlay.setBackgroundColor(Color.argb(0, 0, 0, 0));
			}
			
			this.getOverlayManager().add(3, gridOverlay);
			invalidate();
		}		
		startOverlay = 4;
	}

	public void removeGridlines() {		
		if (gridOverlay != null) {
			// Index 3 is where initialiseMap and initGridlines put the grid.
			this.getOverlayManager().remove(3); 
			gridOverlay.onDetach(this);
			gridOverlay = null; 
			invalidate();
		}

		// Back to 3, so scans start at the overlay that followed the grid.
		startOverlay = 3;
	}

	/**
	 * Prints the last long-pressed point in degrees with six decimals in the device locale. It
	 * adds the bathymetry elevation in metres unless getElevation returns 65535.
	 */
	public void showCordinate() {
		double y = geoPoint.getLatitude();
		double x = geoPoint.getLongitude();
		int altitude = sea.getBathymetry().getElevation(geoPoint);

		if (altitude == 65535) {
			mainActivity.writeConsoleInside("Coordinates : " + String.format(Locale.getDefault(), "%.6f°", y) + " ; " + String.format(Locale.getDefault(), "%.6f°", x), false, false);
		} else {
			mainActivity.writeConsoleInside("Coordinates : " + String.format(Locale.getDefault(), "%.6f°", y) + " ; " + String.format(Locale.getDefault(), "%.6f°", x) + " ; " + String.format(Locale.getDefault(), "%d m", altitude), false, false);
		}
	}

	/**
	 * Resizes every figurine and marker for the current view height and size coefficient. The loop
	 * starts at 2, below startOverlay, and the type checks skip the polygon and grid.
	 */
	public void changeCoef() {
		int hauteur = getHeight();
		int coef = options.getCoef();

		for (int i = 2; i < getOverlays().size(); i++) {
			if (getOverlays().get(i) instanceof Figurine) {
				Figurine figurine = ((Figurine) getOverlays().get(i));
				figurine.recalculSize(hauteur, coef);
				figurine.setPicture();
			} else if (getOverlays().get(i) instanceof Marker) {
				Marker marker = ((Marker) getOverlays().get(i));
				marker.recalculSize(hauteur, coef);
				marker.setPicture();
			}
		}

		// invalidate must run on the UI thread, so the redraw is posted there.
		activity.runOnUiThread(this::invalidate);
	}

	public void changeAntiAlias() {
		for (int i = 2; i < getOverlays().size(); i++) {
			if (getOverlays().get(i) instanceof Figurine) {
				((Figurine) getOverlays().get(i)).setAntiAlias();
			}
		}

		invalidate();
	}

	/**
	 * Steps zoom up by 0.1, capped at 18: 17.95 becomes 18 rather than 18.05.
	 */
	public void zoomPlus() {
		double zoom = getZoomLevelDouble() + .1;

		if (zoom > 18) {
			zoom = 18;
		}

		mapController.setZoom(zoom);
		invalidate();
	}
	
	/**
	 * Steps zoom down by 0.1, with a floor of 2: 2.05 becomes 2.
	 */
	public void zoomMinus() {
		double zoom = getZoomLevelDouble() - .1;

		if (zoom < 2) {
			zoom = 2;
		}

		mapController.setZoom(zoom);
		invalidate();
	}

	/**
	 * Pans with animation on the UI thread, so callers on other threads may use it.
	 */
	public void setCenter(final Unit unit) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mapController.animateTo(unit.getPosition());
			}
		});
	}
	
	/**
	 * Online means an active network that is connected or connecting. No active network counts as
	 * offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * Redraw request usable from any thread: the invalidate is posted to the UI thread.
	 */
	public void validate() {
		activity.runOnUiThread(() -> map.invalidate());
	}

	/**
	 * Keeps the status record on the view center and zoom and recomputes the sun for them. It does
	 * nothing until a status exists.
	 */
	@Override
	public boolean onScroll(final ScrollEvent event) {
		if (status != null) {
			status.setLatitude(getMapCenter().getLatitude());
			status.setLongitude(getMapCenter().getLongitude());
			status.setZoom(getZoomLevelDouble());
			status.calculSun();
			statusSheet.updateSheet(status);
		}

		return false;
	}

	/**
	 * Acts only when the level really changes. It updates the zoom label, rescales the selected
	 * platform's engine volume, and refreshes the status as onScroll does.
	 */
	@Override
	public boolean onZoom(final ZoomEvent event) { 
		double newZoom = event.getZoomLevel();

		if (newZoom != zoom){
			zoom = newZoom;
			mainActivity.setZoomTextView(String.format(Locale.US, "x %.2f", newZoom));

			// Engine volume follows zoom only while a platform is selected.
			if (numSelect > 0 && unit instanceof Plateform) {
				soundManager.changeVolume(newZoom, ((Plateform) unit).getEngineStreamId());
			}
			
			status.setLatitude(getMapCenter().getLatitude());
			status.setLongitude(getMapCenter().getLongitude());
			status.setZoom(getZoomLevelDouble());
			status.calculSun();
			statusSheet.updateSheet(status);
		}

		return false;
	}
    
    /**
     * Mouse-wheel scrolling from a pointer device zooms by 0.1 per event. A negative vertical axis
     * value zooms out; anything else zooms in.
     */
    @Override
   public boolean onGenericMotionEvent(MotionEvent ev) {
       if (0 != (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER)) {
           if (ev.getAction() == MotionEvent.ACTION_SCROLL) {
               if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
               	zoomMinus();
               } else {
               	zoomPlus();
               }
               
               return true;
           }
       }
       
       return super.onGenericMotionEvent(ev);
    } 

	/**
	 * Opens a context menu at the pressed point. With nothing selected it shows the coordinates
	 * menu. An opponent's unit gets the marking menu and a selected waypoint gets the waypoint
	 * menu. A group member picked inside its group gets context4; any other own unit gets
	 * context2.
	 */
	@Override
	public boolean longPressHelper(final GeoPoint geoPosition) {		
		// Stored for the handlers below, which read geoPoint when an item is chosen.
		geoPoint = geoPosition;
		View anchor = new View(context);
		// MapView.LayoutParams places the zero-size anchor view at the geo point, so the popup
		// opens there.
		addView(anchor, new MapView.LayoutParams(0, 0, geoPosition, 0, 0, 0));

		// Built in a post, so the anchor added just above is laid out before the popup uses it.
		post(() -> {
			PopupMenu popupMenu = new PopupMenu(context, anchor);
			MenuInflater menuInflater = activity.getMenuInflater();

			if (numSelect > 0) {
				// An opponent's unit, unless debug is on, can only be marked or forgotten.
				if (unit.getPlayer() != mainActivity.getPlayerLocal() && !options.isDebug()) {
					menuInflater.inflate(R.menu.context5_menu, popupMenu.getMenu());
					popupMenu.setOnMenuItemClickListener(menuItem -> {
						switch (menuItem.getItemId()) {
							// Marking opens a second menu of postures. mark applies the chosen one
							// to every sensor entry for this unit.
							case R.id.context5_item1:
								post(() -> {
									PopupMenu popupMenu1 = new PopupMenu(context, anchor);
									MenuInflater menuInflater1 = activity.getMenuInflater();
									menuInflater1.inflate(R.menu.context6_menu, popupMenu1.getMenu());
									popupMenu1.setOnMenuItemClickListener(menuItem1 -> {
										switch (menuItem1.getItemId()) {
											case R.id.context6_item1:
												mark("Hostile");
												break;
											case R.id.context6_item2:
												mark("Unfriendly");
												break;
											case R.id.context6_item3:
												mark("Unknow");
												break;
											case R.id.context6_item4:
												mark("Neutral");
												break;
											case R.id.context6_item5:
												mark("Friendly");
												break;
											default:
												mark("Unknow");
												return false;
										}

										return true;
									});
									popupMenu1.show();
								});
								return true;
							// Forgets the contact. It drops entries for this unit from each
							// sensor's contact list, hides the unit, clears its contact and ends
							// the selection.
							case R.id.context5_item2:
								int g1;
								int f1;
								List<Contact> contactSub;

								for (Sensor c : unit.getFigurine().getContact().getSensors()) {
									contactSub = c.getContacts();
									g1 = contactSub.size();
									f1 = 0;

									while (f1 < g1) {
										if (contactSub.get(f1).getUnit() == unit) {
											contactSub.remove(f1);
											g1--;
										}

										f1++;
									}
								}

								unit.setVisible(false);
								unit.getFigurine().setContact(null);
								unselect();
								return true;
							default:
								// Any other item sets the contact's posture to 'Unknow'.
								unit.getFigurine().getContact().setPosture("Unknow");
								validate();
								return false;
						}
					});
				} else {
					// Own unit, or any unit in debug, with no waypoint selected.
					if (numSelectWayPoint == 0) {
						// Full order menu for a unit not picked inside a group. Menu index n pairs
						// with handler context2_item(n+1), as the titles set here show. Index 0
						// opens the unit dialog, 3 fires, 6 marks for grouping, 7 groups or
						// degroups, and 8 returns to base.
						if (!figurine.isSelect2()) {
							menuInflater.inflate(R.menu.context2_menu, popupMenu.getMenu());

							// Grouping items are enabled only for the local player's units.
							if (unit.getPlayer() == scenario.getPlayers().get(scenario.getLocalPlayer())) {
								// A marked unit offers Deselect at item 6. An ungrouped unit that
								// is the only mark has Deselect disabled; with more marks, Group
								// is enabled. A marked group unit that is the only mark offers
								// Degroup, otherwise Group. An unmarked unit offers Select for
								// Group with Group disabled.
								if (unit.getFigurine().isSelectGroup()) {
									popupMenu.getMenu().getItem(6).setTitle("Deselect for Group");
									popupMenu.getMenu().getItem(6).setEnabled(true);

									if (!unit.isGroup()) {
										popupMenu.getMenu().getItem(7).setTitle("Group");

										if (numSelects.size() == 1) {
											popupMenu.getMenu().getItem(6).setEnabled(false);
										} else {
											popupMenu.getMenu().getItem(7).setEnabled(true);
										}
									} else {
										if (unit.isGroup() && numSelects.size() == 1) {
											popupMenu.getMenu().getItem(7).setTitle("Degroup");
											popupMenu.getMenu().getItem(7).setEnabled(true);
										} else {											
											popupMenu.getMenu().getItem(7).setTitle("Group");
											popupMenu.getMenu().getItem(7).setEnabled(true);
										}
									}
								} else {
									popupMenu.getMenu().getItem(6).setTitle("Select for Group");
									popupMenu.getMenu().getItem(6).setEnabled(true);
									popupMenu.getMenu().getItem(7).setTitle("Group");
									popupMenu.getMenu().getItem(7).setEnabled(false);
								}							
							} else {
								popupMenu.getMenu().getItem(6).setTitle("Select for Group");
								popupMenu.getMenu().getItem(6).setEnabled(false);
								popupMenu.getMenu().getItem(7).setTitle("Group");
								popupMenu.getMenu().getItem(7).setEnabled(false);
							}

							// Naval units: item 0 works only while the unit is not dead in the
							// water, and a sunk unit has items 0 to 5 disabled. Grouping items are
							// shown and Return To Base is hidden.
							if (unit instanceof NavalPlateform) {
								popupMenu.getMenu().getItem(0).setEnabled(!((NavalPlateform) unit).isDeadInTheWater());

								if (((NavalPlateform) unit).isSink()) {
									popupMenu.getMenu().getItem(0).setEnabled(false);
									popupMenu.getMenu().getItem(1).setEnabled(false);
									popupMenu.getMenu().getItem(2).setEnabled(false);
									popupMenu.getMenu().getItem(3).setEnabled(false);
									popupMenu.getMenu().getItem(4).setEnabled(false);
									popupMenu.getMenu().getItem(5).setEnabled(false);
								}
								
								popupMenu.getMenu().getItem(6).setVisible(true);
								popupMenu.getMenu().getItem(7).setVisible(true);
								popupMenu.getMenu().getItem(8).setVisible(false);
								
								if (unit instanceof Submarine) {
									popupMenu.getMenu().getItem(0).setTitle(context.getResources().getString(R.string.dialog_course_throttle_depth_title) + "...");
								}
							} else if (unit instanceof Aircraft) {
								popupMenu.getMenu().getItem(5).setVisible(false);
								popupMenu.getMenu().getItem(6).setVisible(false);
								popupMenu.getMenu().getItem(7).setVisible(false);
								popupMenu.getMenu().getItem(8).setVisible(true);

								if (((Aircraft) unit).getStatus() == 3 || ((Aircraft) unit).getStatus() == 2 || ((Aircraft) unit).isBingo()) {
									if (((Aircraft) unit).isBingo()) {
										popupMenu.getMenu().getItem(0).setEnabled(false);
										popupMenu.getMenu().getItem(1).setEnabled(true);
										popupMenu.getMenu().getItem(2).setEnabled(false);
										popupMenu.getMenu().getItem(3).setEnabled(false);
										popupMenu.getMenu().getItem(4).setEnabled(false);
										popupMenu.getMenu().getItem(5).setEnabled(false);
										popupMenu.getMenu().getItem(6).setEnabled(false);
										popupMenu.getMenu().getItem(8).setEnabled(false);
									} else {
										popupMenu.getMenu().getItem(0).setEnabled(false);
										popupMenu.getMenu().getItem(1).setEnabled(false);
										popupMenu.getMenu().getItem(2).setEnabled(false);
										popupMenu.getMenu().getItem(3).setEnabled(false);
										popupMenu.getMenu().getItem(4).setEnabled(false);
										popupMenu.getMenu().getItem(5).setEnabled(false);
										popupMenu.getMenu().getItem(6).setEnabled(false);
									}
								} else {
									// Normal flight: item 2 needs at least one air ordnance, and
									// the title of item 8 follows the return-to-base flag.
									popupMenu.getMenu().getItem(0).setEnabled(true);
									popupMenu.getMenu().getItem(0).setTitle(context.getResources().getString(R.string.dialog_course_throttle_altitude_title) + "...");
									popupMenu.getMenu().getItem(2).setEnabled(!((Aircraft) unit).getAirOrdnances().isEmpty());
									popupMenu.getMenu().getItem(5).setVisible(true);
									popupMenu.getMenu().getItem(5).setEnabled(true);
									popupMenu.getMenu().getItem(6).setVisible(false);
									popupMenu.getMenu().getItem(7).setVisible(false);
									
									if (((Aircraft) unit).isRtb()) {
										popupMenu.getMenu().getItem(8).setTitle("Abort Return To Base");
									} else {
										popupMenu.getMenu().getItem(8).setTitle("Return To Base");
									}
								}
							} else {
								popupMenu.getMenu().getItem(0).setEnabled(false);
								popupMenu.getMenu().getItem(8).setVisible(false);
							}

							// Units belonging to another player name are read-only unless debug is
							// on.
							if (!mainActivity.getNamePlayer().equals(unit.getPlayer().getName()) && !options.isDebug()) {
								popupMenu.getMenu().getItem(0).setEnabled(false);
								popupMenu.getMenu().getItem(1).setEnabled(false);
								popupMenu.getMenu().getItem(2).setEnabled(false);
								popupMenu.getMenu().getItem(3).setEnabled(false);
								popupMenu.getMenu().getItem(4).setEnabled(false);
								popupMenu.getMenu().getItem(5).setEnabled(false);
								popupMenu.getMenu().getItem(6).setEnabled(false);
								popupMenu.getMenu().getItem(7).setEnabled(false);
								popupMenu.getMenu().getItem(8).setEnabled(false);
							}

							// Open fire needs a chosen weapon, whatever the checks above enabled.
							popupMenu.getMenu().getItem(3).setEnabled(selectWeapon > -1);
							popupMenu.setOnMenuItemClickListener(menuItem -> {
								switch (menuItem.getItemId()) {
									case R.id.context2_item1:
										openDialogManageUnit();
										break;
									case R.id.context2_item2:
										openDialogManageSensor();
										break;
									case R.id.context2_item3:
										openDialogEngagement();
										break;
									case R.id.context2_item4:
										// Fires locally at the pressed point, then transmits the
										// same bearing-range order.
										openFireBrlLocal(geoPoint);
										orderOpenFire(geoPoint);
										break;
									case R.id.context2_item5:
										addPlot(numSelect);
										break;
									case R.id.context2_item6:
										removePlot(numSelect);
										break;
									case R.id.context2_item7:
										if (unit.getFigurine().isSelectGroup()) {
											deSelection();
										} else {
											selection();
										}
										
										break;
									case R.id.context2_item8:
										// The condition reduces to isGroup() && numSelects.size()
										// <= 1. A group unit that is the only mark degroups;
										// anything else builds a group from the marks.
										if (unit.isGroup() && (!unit.isGroup() || numSelects.size() <= 1)) {
											destroyGroup();
										} else {
											createGroup();
										}
										
										break;
									case R.id.context2_item9:
										// Toggles return to base. Aborting clears the destination
										// and sets status 6; starting sets throttle to 80. Both
										// send a radio message and write a console line.
										if (((Aircraft) unit).isRtb()) {
											((Aircraft) unit).setRtb(false);
											((Aircraft) unit).setStatus(6);
											((Aircraft) unit).setDestination(null);
											mainActivity.transmissonRadio(unit, "roger out", 800);
											mainActivity.writeConsoleInside("Abort Return To Base",false, false);
										} else {
											((Aircraft) unit).setRtb(true);
											((Aircraft) unit).setThrottle(80);
											mainActivity.transmissonRadio(unit, "rtb", 960);
											mainActivity.writeConsoleInside("Return To Base",false, false);
										}
										
										break;
									default:
										return false;
								}

								return true;
							});
						} else {
							// Member picked inside a group: the same dialogs and fire items, plus
							// leaving the group.
							menuInflater.inflate(R.menu.context4_menu, popupMenu.getMenu());
							popupMenu.setOnMenuItemClickListener(menuItem -> {
								switch (menuItem.getItemId()) {
									case R.id.context4_item1:
										openDialogManageUnit();
										break;
									case R.id.context4_item2:
										openDialogManageSensor();
										break;
									case R.id.context4_item3:
										openDialogEngagement();
										break;
									case R.id.context4_item4:
										openFireBrlLocal(geoPoint);
										orderOpenFire(geoPoint);
										break;
									case R.id.context4_item5:
										mainActivity.transmissonRadio(unit, "roger out", 800);
										leaveGroup();
										break;
									default:
										return false;
								}

								return true;
							});							
						}
					} else if (numSelectWayPoint > 0) {
						// Selected waypoint: move it to the pressed point or delete it.
						menuInflater.inflate(R.menu.context3_menu, popupMenu.getMenu());
						popupMenu.setOnMenuItemClickListener(menuItem -> {
							switch (menuItem.getItemId()) {
								case R.id.context3_item1:
									moveWayPoint();
									break;
								case R.id.context3_item2:
									deleteWayPoint();
									break;
								default:
									return false;
							}

							return true;
						});
					}
				}
			} else {
				// Nothing selected: only the coordinate readout.
				menuInflater.inflate(R.menu.context1_menu, popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(menuItem -> {
					if (menuItem.getItemId() != R.id.context1_item1) {
						return false;
					}
					
					showCordinate();
					return true;
				});
			}

			popupMenu.show();
		});

		// The long press is always reported as handled.
		return true;
	}

	/**
	 * Tap selection. With nothing selected, the first visible figurine near the tap is selected.
	 * Otherwise, a tap near one of the selection's waypoints toggles that waypoint and stops
	 * there; a tap on another figurine switches to it, with extra rules for groups; and a tap on
	 * empty sea unselects. Each switch deselects the waypoint and clears the old figurine's flags
	 * and sound, then starts the new unit's sound and refreshes its tabs and sheets.
	 */
	@Override
	public boolean singleTapConfirmedHelper(final GeoPoint p) {
		try {
			geoPoint = p;
			// The hit tests take their tolerance index from this zoom.
			zoom = getZoomLevelDouble();
			positionContact = -1;
			Figurine figurine1;
			
			if (numSelect == 0) {
				// testFigurine also sets numSelect to the hit's overlay index.
				figurine1  = testFigurine();

				if (figurine1 != null) {
					figurine1.setSelect(true);
					figurine = figurine1;
					unit = figurine.getUnit();
					
					if (unit.isAdmiral()) {
						unitAdmiral = unit;
					}
					
					// Sound first, then tabs, sheets and orders for the new unit.
					startSound();
					updateFigurine(unit);
				}
			} else {				
				// Waypoint hits take priority over figurines, and only the selected figurine's
				// waypoints are tested.
				if (!figurine.getWayPoints().isEmpty()) {
					if (testWayPoint(figurine.getWayPoints())) {
						invalidate();
						return true;
					}
				}
					
				// This call may set numSelect even when the branches below end up unselecting.
				figurine1 = testFigurine();

				// The selected unit belongs to a group.
				if (unit.isGroup()) {
					// Admiral selected. Tapping any figurine of the same group, the admiral
					// included, picks it inside the group with select2 and marks the group
					// selected.
					if (unit.isAdmiral()) {
						if (figurine1 != null) {
							if (figurine1.getUnit().getGroups() == unit.getGroups()) {
								if (!figurine1.isSelect2() || figurine1 != figurine) {
									deselectWaypoint();
									figurine.setSelect(false);
									stopSound();
									figurine1.setSelect(true);
									figurine1.setSelect2(true);
									// The group stays marked selected while one member is
									// examined.
									unit.getGroups().setSelected(true);
									figurine = figurine1;
									unit = figurine.getUnit();
									startSound();
									updateFigurine(unit);
								} else {
									if (figurine1.getUnit().isAdmiral() && figurine1.isSelect2()) {
										deselectWaypoint();
										figurine.setSelect(false);
										figurine.setSelect2(false);
										unit.getGroups().setSelected(false);
										stopSound();
										figurine1.setSelect(true);
										figurine1.setSelect2(false);
										figurine = figurine1;
										unit = figurine.getUnit();
										startSound();
										updateFigurine(unit);
									}
								}
							} else {
								// A unit outside the group was tapped, so the group's members are
								// hidden again before switching.
								invisibilityUnits();	
								deselectWaypoint();
								figurine.setSelect(false);
								figurine.setSelect2(false);
								unit.getGroups().setSelected(false);
								stopSound();
								figurine1.setSelect(true);
								figurine = figurine1;
								unit = figurine.getUnit();
								startSound();
								updateFigurine(unit);
							}
						} else {
							unselect();
						}
					} else {
						if (figurine1 != null) {
							if (figurine1 != figurine) {
								if (figurine1.getUnit().isGroup() && figurine1.getUnit().getGroups() == figurine.getUnit().getGroups()) {
									figurine1.setSelect2(true);
									deselectWaypoint();
									figurine.setSelect(false);
									stopSound();
									figurine1.setSelect(true);
									figurine = figurine1;
									unit = figurine.getUnit();
									startSound();
									updateFigurine(unit);	
								} else {
									figurine1.setSelect2(false);
									
									if (unit.getGroups() != null) {
										invisibilityUnits();	
										unit.getGroups().setSelected(false);
									}
									
									deselectWaypoint();
									figurine.setSelect(false);
									figurine.setSelect2(false);
									stopSound();
									figurine1.setSelect(true);
									figurine = figurine1;
									unit = figurine.getUnit();
									startSound();
									updateFigurine(unit);
								}
							}
						} else {
							unselect();
						}
					}
				} else {
					if (figurine1 != null) {
						if (figurine1 != figurine) {
							deselectWaypoint();
							figurine.setSelect(false);
							figurine.setSelect2(false);
							stopSound();
							figurine1.setSelect(true);
							figurine = figurine1;
							unit = figurine.getUnit();
							startSound();
							updateFigurine(unit);
						}
					} else {
						unselect();
					}
				}
			}
		} catch (Exception e) {
			mainActivity.writeConsoleInside("Erreur dans la gestion de sélection : " + e, true, false);
		}

		// Redraws and consumes the tap in every case, including after an error.
		invalidate();
		return true;
	}

	/**
	 * Returns the first visible figurine, in overlay order from startOverlay, within the zoom's
	 * tolerance of the tap, and records its overlay index in numSelect. At zoom 6.4 a figurine
	 * counts when its latitude differs by under .16 and its longitude by under .26 degrees.
	 * Returns null, and leaves numSelect unchanged, when no figurine qualifies.
	 */
	private Figurine testFigurine() {
		double x1 = geoPoint.getLongitude();
		double y1 = geoPoint.getLatitude();
		// Truncating then subtracting one gives the tolerance index: 6.9 gives 5.
		int zoomLocal = (int) zoom - 1;
		Figurine figurine1;
		double x2;
		
		for (int i = startOverlay; i < getOverlays().size(); i++) { 				
			if (getOverlays().get(i) instanceof Figurine) {
				figurine1 = (Figurine) getOverlays().get(i);	
				
				if (figurine1.getUnit().isVisible()) {
					x2 = figurine1.getGeoPoint().getLongitude();
					
					// x[] bounds the latitude gap and y[] the longitude gap.
					if (Math.abs(y1 - figurine1.getGeoPoint().getLatitude()) < x[zoomLocal]) 
						if (Math.abs(x1 - x2) < y[zoomLocal]) {
							numSelect = i;
							return figurine1;
						}
				}
			}
		}	
		
		return null;
	}
	
	/**
	 * Hit-tests the waypoints with three times the figurine tolerance: at zoom 6.4, within .48
	 * degrees of latitude and .78 of longitude. A hit on the selected waypoint deselects it; a hit
	 * on another waypoint moves the selection there, numbered from 1. The first hit in list order
	 * wins, and the result says whether any waypoint was hit.
	 */
	private boolean testWayPoint(List<WayPoint> wayPoints) {
		WayPoint wayPoint;
		double x1 = geoPoint.getLongitude();
		double y1 = geoPoint.getLatitude();
		
		for (int i = 0; i < wayPoints.size(); i++) {
			wayPoint = wayPoints.get(i);
			double x2 = wayPoint.getP().getLongitude();

			if (Math.abs(y1 - wayPoint.getP().getLatitude()) < x[(int) zoom - 1] * 3) 
				if (Math.abs(x1 - x2) < y[(int) zoom - 1] * 3) { 
					if (wayPoint.isSelect()) {
						wayPoint.setSelect(false);
						numSelectWayPoint = 0;
					} else {
						if (numSelectWayPoint > 0) {
							// Only one waypoint is selected at a time, so the previous one is
							// cleared through its one-based position.
							wayPoints.get(numSelectWayPoint - 1).setSelect(false);
						} 
						
						wayPoint.setSelect(true);
						numSelectWayPoint = i + 1;
					}
					return true;
				}
		}
		
		return false;
	}

	/**
	 * Clears the selection. The waypoint is deselected while figurine is still set, and the sound
	 * is stopped and members hidden while unit is still set, because those helpers read the fields
	 * being cleared. Sheets are emptied, group marks cleared and the tabs reset to the
	 * no-selection layout. modifyTabData(null) matches no unit type, so the data layouts keep
	 * their last visibility.
	 */
	private void unselect() {
		if (figurine != null) {
			deselectWaypoint();
			figurine.setSelect(false);
			figurine.setSelect2(false);
			figurine = null;
		}
		
		stopSound();
		
		if (unit.isGroup()) {
			invisibilityUnits();
		}
		
		unit = null;
		numSelect = 0;

		if (sensorSheet != null)
			sensorSheet.clearSheet();
		if (weaponSheet != null)
			weaponSheet.clearSheet();
		if (damageSheet != null)
			damageSheet.clearSheet();
		if (flightDeckSheet != null)
			flightDeckSheet.clearSheet();
		
		allDeselection();
		modifyTabData(unit);
		visibilityTab(false);
	}

	/**
	 * Hides every member of the selected unit's group except the admiral, so only the admiral's
	 * figurine stands for the group. The unit must have a group.
	 */
	private void invisibilityUnits() {
		for (UnitGroup g : unit.getGroups().getUnitGroups()) {
			Unit unit1 = g.getUnit();
			
			if (!unit1.isAdmiral()) {
				unit1.setVisible(false);  
			}
		}
	}

	/**
	 * The data tab layout comes first, then the sheets, then the weapon choice and tab visibility.
	 */
	private void updateFigurine(Unit unit1) {
		modifyTabData(unit1);
		updateSheet(unit1);
		updateOrder(unit1);
	}

	/**
	 * Copies the platform's stored weapon into selectWeapon so firing uses it, then sets the tab
	 * layout by type. Ships with a deck or pad get the tab-7 set that visibilityTabAirport
	 * controls. The console prompts for orders only for units with the local player's name.
	 */
	private void updateOrder(Unit unit1) {		
		if (unit1 instanceof Plateform) {
			selectWeapon = ((Plateform) unit1).getSelectWeapon();
		}
		
		if (unit1 instanceof WeaponPlateform) {
			visibilityTabWeaponPlateform();
		} else {
			visibilityTab(true);
		} 

		if (unit1 instanceof Ship) { 
			visibilityTabAirport(((Ship) unit1).isDeck() || ((Ship) unit1).isPad());
			
			if (mainActivity.getNamePlayer().equals(unit1.getPlayer().getName())) {
				mainActivity.writeConsoleInside(((Ship) unit1).getName() + " : your order?", false, false);
			}
		} else if (unit1 instanceof Submarine) {
			visibilityTabAirport(false);
			
			if (mainActivity.getNamePlayer().equals(unit1.getPlayer().getName())) {
				mainActivity.writeConsoleInside(((Submarine) unit1).getName() + " : your order?", false, false);
			}
		} else if (unit1 instanceof Aircraft) {
			visibilityTabAirport(false);
			
			if (mainActivity.getNamePlayer().equals(unit1.getPlayer().getName())) {
				mainActivity.writeConsoleInside(((Aircraft) unit1).getAircraftData().getModel() + " : your order?", false, false);
			}
		} else {
			visibilityTabAirport(false);
		} 
	}

	/**
	 * Waypoint positions are one-based here, hence the - 1.
	 */
	private void deselectWaypoint() {
		if (numSelectWayPoint > 0) {
			((WayPoint) figurine.getWayPoints().get(numSelectWayPoint - 1)).setSelect(false);
			numSelectWayPoint = 0;
		}
	}

	/**
	 * Engine sound plays only when the option is on and the platform's engine runs, and only for a
	 * moving platform or any aircraft. The stream id is stored so stopSound can end it. If the
	 * game loop is stopped, the sound pool is paused first.
	 */
	private void startSound() {
		if (options.isEngine()) {
			if (unit instanceof Plateform && ((Plateform) unit).isEngine()) { 
				if (!gameLoop.isRunning()) { 
					soundManager.pauseSoundPool(); 
				} 

				if (unit instanceof Plateform && ((Plateform) unit).getSpeed() > 0) { 
					((Plateform) unit).setEngineStreamId(soundManager.playEngine(zoom, unit));
				} else if (unit instanceof Aircraft) { 
					((Plateform) unit).setEngineStreamId(soundManager.playEngine(zoom, unit)); 
				} 
			}
		} 
		
		// Uses the platform's stored weapon index, not the map's selectWeapon. A powered, loaded
		// missile loadout with guidance IRH, I/M/TIIRH, I/TIRH, I/M/TIRH or Cmd starts the
		// infrared growl.
		if (unit instanceof Aircraft && ((Plateform) unit).getSelectWeapon() > -1) {
			Loadout loadout = ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getLoadouts().get(((Plateform) unit).getSelectWeapon());
			
			if (loadout.isPower() && loadout.getCurrentNumber() > 0) {
				if (loadout.getObject() instanceof MissileWeapon) {
					String guide = ((MissileWeapon) loadout.getObject()).getGuidance();
					
					if (guide.equals("IRH") || guide.equals("I/M/TIIRH") || guide.equals("I/TIRH") || guide.equals("I/M/TIRH") || guide.equals("Cmd")) {
						((Aircraft) unit).setGrowlStreamId(soundManager.playGrowlIr(0.5f, 0.3f));
					}
				}
			}
		}
	}

	/**
	 * Stops the engine stream and resets its id to 0, and for an aircraft also stops the growl.
	 * Does nothing when no unit is selected.
	 */
	private void stopSound() {
		if (unit != null) {
			if (unit instanceof Plateform) {
				soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
				((Plateform) unit).setEngineStreamId(0);
				
				if (unit instanceof Aircraft) {
					soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
				}
			}
		}
	}

	/**
	 * Sets the posture on the figurine's contact and on every matching entry in that contact's
	 * sensors, so all lists agree, then redraws.
	 */
	private void mark(String posture) {
		Contact contact = unit.getFigurine().getContact();
		List<Contact> contactSub;

		for (Sensor c : contact.getSensors()) {
			contactSub = c.getContacts();

			for (Contact cSub : contactSub) {
				if (cSub.getUnit() == contact.getUnit()) {
					cSub.setPosture(posture);
				}
			}
		}

		contact.setPosture(posture);
		validate();
	}

	/**
	 * Restarts the engine sound of the selected unit, which must be a platform.
	 */
	public void startEngineSound() {
		if (unit != null) {
			((Plateform) unit).setEngineStreamId(soundManager.playEngine(zoom, unit));
		}
	}

	public void stopEngineSound() {
		if (unit != null && unit instanceof Plateform) {
			soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
			((Plateform) unit).setEngineStreamId(0);
		}
	}

	/**
	 * Handles a tap in the contact list. Without a selection, the row indexes the local player's
	 * contacts, and only a new row reacts. An aircraft with an infrared homing sensor chosen takes
	 * the row as its seeker lock. Otherwise the row indexes the chosen sensor's contacts, or the
	 * merged contacts when no sensor is chosen. An admiral viewed as a group uses the group's
	 * lists. The picked unit's figurine flashes and the map pans to it.
	 */
	public void setSelectContact(int position) {
		Contact contact;
		Unit unit1;
		
		if (unit == null) {
			if (positionContact != position) {
				positionContact = position;

				// Contacts exist only once a scenario is set.
				if(scenario != null) {
					contact = (Contact) mainActivity.getPlayerLocal().getContacts().get(positionContact); 
					unit1 = contact.getUnit();

					if (unit1.getFigurine() != null) {
						FlashTimer flashTimer = new FlashTimer(this, unit1.getFigurine());
						flashTimer.start();
						mapController.animateTo(unit1.getPosition()); 
					}
				}
			}
		} else if (unit instanceof Aircraft && unit.getSelectSensor() > -1 && unit.getSensors().get(unit.getSelectSensor()) instanceof InfraredHoming) {
				// The lock is stored on both the unit and the sensor, then update refreshes the
				// sheets.
				positionContact = position;
				unit.setSelectContact(position);
				((InfraredHoming) unit.getSensors().get(unit.getSelectSensor())).setSelect(position);
				
				update();
		} else {			
			if (position > -1) {
				positionContact = position;

				if (unit.getSelectSensor() > -1) { 
					// This test is true for anything except an admiral viewed as a whole group.
					if (!unit.isGroup() || !unit.isAdmiral() || figurine.isSelect2()) {
						unit1 = ((Contact) ((Sensor) unit.getSensors().get(unit.getSelectSensor())).getContacts().get(positionContact)).getUnit(); 
					} else {
						unit1 = ((Contact) ((Sensor) unit.getGroups().getSensors().get(unit.getSelectSensor())).getContacts().get(positionContact)).getUnit();
					}
				} else {
					if (!unit.isGroup() || !unit.isAdmiral() || figurine.isSelect2()) {
						unit1 = ((Contact) unit.getContacts().get(positionContact)).getUnit();
					} else {
						unit1 = ((Contact) unit.getGroups().getContacts().get(positionContact)).getUnit();
					}
				}

				// Units without a figurine are neither flashed nor panned to.
				if (unit1.getFigurine() != null) {
					FlashTimer flashTimer = new FlashTimer(this, unit1.getFigurine());
					flashTimer.start();
					mapController.animateTo(unit1.getPosition());
				}
			}
		}
	}

	/**
	 * Flashes and pans to the unit behind a row of the local player's contact list. A hidden unit
	 * reacts only when it is grouped, so hidden group members can still be found.
	 */
	public void setSelectUnit(int position) {
		positionUnit = position;

		Contact contact = (Contact) mainActivity.getPlayerLocal().getContacts().get(position); 
		Unit unit1 = contact.getUnit();
		Figurine figurine1 = unit1.getFigurine();

		if (figurine1 != null && unit1.isVisible()) {
			FlashTimer flashTimer = new FlashTimer(this, figurine1);
			flashTimer.start();
			mapController.animateTo(unit1.getPosition());
		} else if (figurine1 != null && !unit1.isVisible() && unit1.isGroup()) {
			FlashTimer flashTimer = new FlashTimer(this, figurine1);
			flashTimer.start();
			mapController.animateTo(unit1.getPosition());
		}
	}

	/**
	 * Reads the threats of the selected unit's player, or of the local player when nothing is
	 * selected, as the threat list shows them.
	 */
	public void setSelectThreat(int position) {
		Menace menace = (Menace) (unit != null ? unit.getPlayer() : mainActivity.getPlayerLocal()).getMenaces().get(position);
		Unit unit1 = menace.getContact().getUnit();
		Figurine figurine1 = unit1.getFigurine();

		// Same flash rule as setSelectUnit: visible units, or hidden ones that belong to a group.
		if (figurine1 != null && unit1.isVisible()) {
			FlashTimer flashTimer = new FlashTimer(this, figurine1);
			flashTimer.start();
			mapController.animateTo(unit1.getPosition());
		} else if (figurine1 != null && !unit1.isVisible() && unit1.isGroup()) {
			FlashTimer flashTimer = new FlashTimer(this, figurine1);
			flashTimer.start();
			mapController.animateTo(unit1.getPosition());
		}
	}

	/**
	 * Marks the selected unit for grouping by adding its id to numSelects.
	 */
	private void selection() {
		unit.getFigurine().setSelectGroup(true);
		// The stored id is later read back as an index into games.
		numSelects.add(unit.getId());
		invalidate();
	}

	private void deSelection() {
		unit.getFigurine().setSelectGroup(false);
		removeSelects(unit.getId());
		invalidate();
	}

	/**
	 * Clears every grouping mark, looking each unit up by its id as an index into games.
	 */
	private void allDeselection() {
		for (int i = 0; i < numSelects.size(); i++) {
			games.get(numSelects.get(i)).getFigurine().setSelectGroup(false);
		}

		numSelects.clear();
		invalidate();
	}

	/**
	 * Drops the mark of the unit with this id. The == compares by value, because id is an int and
	 * the Integer is unboxed.
	 */
	private void removeSelects(int id) {
		for (int i = 0; i < numSelects.size(); i++) {
			if (numSelects.get(i) == id) {
				games.get(numSelects.get(i)).getFigurine().setSelectGroup(false);
				numSelects.remove(i);
			}
		}
	}

	/**
	 * Builds a surface group from the marked units. All members are hidden except the admiral. The
	 * group's sensor, contact and launcher lists are filled from every member, and the group views
	 * and group firing read those lists. Members are cast to NavalPlateform, so every marked unit
	 * must be one.
	 */
	private void createGroup() {
		GroupSurface groups = new GroupSurface();
		List<UnitGroup> unitGroups = groups.getUnitGroups();
		Unit unit1;
		int displacementF = 0;
		int displacementMax = 0;
		int displacement;
		int j;
		int size = numSelects.size();

		// Existing groups among the selection are dissolved and their members added
		for (j = 0; j < size; j++) {
			// size was read before the loop, so ids appended here are not scanned again.
			unit1 = games.get(numSelects.get(j));
			
			if(unit1.isGroup() && unit1.isAdmiral()) {
				for (int i = 0; i < unit1.getGroups().getUnitGroups().size(); i++) {
					// The admiral's own id is already marked; only the other members are appended.
					if (numSelects.get(j) != unit1.getGroups().getUnitGroups().get(i).getUnit().getId()) {
						numSelects.add(unit1.getGroups().getUnitGroups().get(i).getUnit().getId());
					}	
				}

				// A former admiral loses its flags and is redrawn as a single unit.
				unit1.setGroup(false);
				unit1.setAdmiral(false);
				unit1.getFigurine().setPicture();
			}
		}

		// The unit with the largest displacement becomes the admiral
		for (j = 0; j < numSelects.size(); j++) {
			unit1 = games.get(numSelects.get(j));
			
			if (unit1 instanceof Ship) {
				displacement = ((Ship) unit1).getShipData().getDisplacement();
			} else if (unit1 instanceof Submarine) {
				displacement = ((Submarine) unit1).getShipData().getDisplacement();
			} else {
				displacement = 0;
			}
			
			// With '<=' a tie goes to the later entry: displacements 4000, 9000 and 9000 pick
			// index 2. Units that are neither ship nor submarine count as 0.
			if (displacementMax <= displacement) {
				displacementMax = displacement;
				displacementF = j;
			}
			
			// Every member starts hidden and non-admiral; only the admiral is changed back below.
			unit1.setVisible(false);
			unit1.setGroup(true);
			unit1.setAdmiral(false);
			unitGroups.add(new UnitGroup(unit1));
		}

		// UnitGroup's own ordering sets the member order, which the merged lists below follow.
		Collections.sort(unitGroups);
		Unit unit2 = games.get(numSelects.get(displacementF));
		unit2.setGroups(groups);
		unit2.setVisible(true);
		unit2.setGroup(true);
		unit2.setAdmiral(true);
		unit2.getFigurine().setPicture();
		// The group is named 'CSG ' followed by the admiral's name.
		unit2.getGroups().setName("CSG " + ((NavalPlateform) unit2).getName());
		
		// Simulates a tap at the admiral's position so the new group becomes the selection.
		singleTapConfirmedHelper(unit2.getPosition());
		allDeselection();

		// Reopens the tab the admiral last used.
		tabHost.setCurrentTab(unit2.getSelectectTab());		
		Group groupFinal = unit2.getGroups();
		List<UnitGroup> unitGroupFinal = groupFinal.getUnitGroups();

		// So far only the admiral holds the group; here the members get the same object.
		for (int i = 0; i < unitGroupFinal.size(); i++) {
			if (!unitGroupFinal.get(i).getUnit().isAdmiral()) {
				unitGroupFinal.get(i).getUnit().setGroups(groupFinal);
			}
		}
		
		// Merged lists: sensor, contact and launcher indices of a group run across the members in
		// group order.
		for (int i = 0; i < unitGroupFinal.size(); i++) {
			groupFinal.getSensors().addAll(unitGroupFinal.get(i).getUnit().getSensors());
		} 

		for (int i = 0; i < unitGroupFinal.size(); i++) {
			groupFinal.getContacts().addAll(unitGroupFinal.get(i).getUnit().getContacts());
		}

		for (int i = 0; i < unitGroupFinal.size(); i++) {
			groupFinal.getLaunchers().addAll(((NavalPlateform) unitGroupFinal.get(i).getUnit()).getLaunchers());
		}	
	}

	/**
	 * Dissolves the selected admiral's group. Every member is shown again with its group and
	 * admiral flags cleared and its picture refreshed. The former admiral drops its group
	 * reference, then marks, tabs and sheets are refreshed for it.
	 */
	private void destroyGroup() {
		GroupSurface groups = (GroupSurface) unit.getGroups();
		unit.setGroups(null);

		for (int i = 0; i < groups.getUnitGroups().size(); i++) {	
			Unit unit1 = groups.getUnitGroups().get(i).getUnit();
			unit1.setVisible(true);
			unit1.setGroup(false);
			unit1.setAdmiral(false);
			unit1.getFigurine().setPicture();
			unit1.getFigurine().setSelectGroup(false);
		}

		allDeselection();
		visibilityTab(true);
		modifyTabData(unit);
		updateSheet(unit);
		tabHost.setCurrentTab(unit.getSelectectTab());
		invalidate();
	}

	/**
	 * Removes the selected member from its group and restores it as a standalone unit.
	 * invisibilityUnits runs before the group reference is cleared, because it reads that
	 * reference. The loop breaks right after the removal, so the changed list is not iterated
	 * further.
	 */
	private void leaveGroup() {
		List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
		Unit unit1;

		for (UnitGroup g : unitGroups) {
			unit1 = g.getUnit();
			
			if (unit1 == unit) {
				unitGroups.remove(g);

				unit1.setVisible(true);
				unit1.setGroup(false);
				unit1.setAdmiral(false);
				unit1.getFigurine().setSelect2(false);
				unit1.getFigurine().setPicture();
				unit1.getFigurine().setSelectGroup(false);
				invisibilityUnits();
				
				unit1.setGroups(null);
				break;
			}
		}

		invalidate();
	}

	/**
	 * Moves the selected waypoint to the long-pressed point and steers with the bearing from the
	 * unit's position to it. Moving a group's first waypoint steers every member; otherwise only
	 * the selected unit turns.
	 */
	private void moveWayPoint() {
		((WayPoint) figurine.getWayPoints().get(numSelectWayPoint - 1)).setP(geoPoint);
		float heading = (float) unit.getPosition().bearingTo(geoPoint);
		
		if (unit.isGroup() && numSelectWayPoint == 1) {
			for (UnitGroup g : unit.getGroups().getUnitGroups()) {
				((Plateform) g.getUnit()).setHeadingSetPoint(heading); 
			}
		} else {
			((Plateform) unit).setHeadingSetPoint(heading);
		}		
		
		invalidate();
	}

	/**
	 * Removes the selected waypoint, and the positions after it shift down by one.
	 */
	private void deleteWayPoint() {
		figurine.getWayPoints().remove(numSelectWayPoint - 1);
		numSelectWayPoint = 0;
		invalidate();
	}

	/**
	 * i is numSelect, the selected figurine's overlay index.
	 */
	private void addPlot(final int i) {
		Figurine figurine1 = (Figurine) getOverlays().get(i);
		figurine1.addPlot(geoPoint);
		invalidate();
	}

	private void removePlot(final int i) {
		Figurine figurine1 = (Figurine) getOverlays().get(i);
		figurine1.clearPlot();
		invalidate();
	}

	/**
	 * sensorSheet is built before weaponSheet, which takes it as an argument.
	 */
	public void initSheet() {
		statusSheet = new StatusSheet(context, activity, status);
		groupSheet = new GroupSheet(context, activity, listViewGroup);
		dataSheet = new DataSheet(activity);
		unitSheet = new UnitSheet(context, activity);
		sensorSheet = new SensorSheet(context, activity, tf);
		weaponSheet = new WeaponSheet(context, activity, sensorSheet);
		threatSheet = new ThreatSheet(context, activity);
		flightDeckSheet = new FlightDeckSheet(context, activity, tf);
		damageSheet = new DamageSheet(context, activity, tf);
		doctrineSheet = new DoctrineSheet(context, activity);
	}

	/**
	 * Remembers the tab per unit, or in noSelecteTab when nothing is selected, so each selection
	 * reopens its own tab.
	 */
	public void selectTab(int position) {
		if (unit != null) {
			unit.setSelectectTab(position);
		} else {
			noSelecteTab = position;
		}
	}

	/**
	 * Sets which tabs show. Tab 1 shows for an admiral viewed as a group. Tab 2, whose icon
	 * modifyTabData sets, shows for any other unit. A stored tab that would point at the hidden
	 * one is moved: stored 0 for an admiral becomes 1, while stored 5 stays 5. select true gives
	 * the unit tab set and false the player-level set. Tabs 9 and 10 always show, and tab 5 only
	 * in debug.
	 */
	public void visibilityTab(boolean select) {
		if (unit != null) {
			if (unit.isGroup() && unit.isAdmiral() && !figurine.isSelect2()) {
				if (unit.getSelectectTab() == 0) {
					unit.setSelectectTab(selecteTab + 1);
				} 

				tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
				tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);

				// Forced to tab 1 only when the stored tab is 2 or less. The setCurrentTab after
				// the branches then applies the stored tab anyway.
				if (unit.getSelectectTab() <= 2) {
					tabHost.setCurrentTab(selecteTab + 1);
				} 
			} else if (unit.isGroup() && unit.isAdmiral() && figurine.isSelect2()) {
				if ((unit.getSelectectTab() >= 0 && unit.getSelectectTab() <= 1)) {
					unit.setSelectectTab(selecteTab + 2);
				} 

				tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
				tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.VISIBLE);

				if (unit.getSelectectTab() <= 2) {
					tabHost.setCurrentTab(selecteTab + 2);
				} 
			} else {
				// A single unit, or a member inside a group: a stored tab of 0 or 1 moves to 2.
				if (unit.getSelectectTab() >= 0 && unit.getSelectectTab() <= 1) {
					unit.setSelectectTab(selecteTab + 2);
				} 

				tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
				tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.VISIBLE);
			}

			tabHost.setCurrentTab(unit.getSelectectTab());

			// Tab 8 shows for a ship or submarine picked inside its group. The select block below
			// may show it again for an ungrouped one.
			if ((unit instanceof Ship || unit instanceof Submarine) && unit.isGroup() && figurine.isSelect2()) {
				tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.VISIBLE);
			} else {
				tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);
			}
		} else {
			// No selection: reopen the remembered tab and hide tabs 1, 2, 4 and 8.
			tabHost.setCurrentTab(noSelecteTab);
			tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE); 
			tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);
		}

		if (select) {
			// Unit set: tab 3 hidden and tabs 4, 6 and 7 shown.
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 3).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 4).setVisibility(View.VISIBLE);

			if (options.isDebug()) {
				tabHost.getTabWidget().getChildTabViewAt(selecteTab + 5).setVisibility(View.VISIBLE);
			} else {
				tabHost.getTabWidget().getChildTabViewAt(selecteTab + 5).setVisibility(View.GONE);
			}

			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 6).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 7).setVisibility(View.VISIBLE);

			// Tab 8 shows for an ungrouped ship or submarine and hides for aircraft. Other types
			// keep the setting from above.
			if (unit != null && (unit instanceof Ship || unit instanceof Submarine) && !unit.isGroup()) {
				tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.VISIBLE);
			} else if (unit != null && (unit instanceof Aircraft)) {
				tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);
			}
			
			tabHost.getTabWidget().getChildTabViewAt(9).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(10).setVisibility(View.VISIBLE);
		} else {
			// Player-level set: tab 3 shown, and tabs 1, 4, 6, 7 and 8 hidden.
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 1).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 3).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 4).setVisibility(View.GONE);

			if (options.isDebug()) {
				tabHost.getTabWidget().getChildTabViewAt(selecteTab + 5).setVisibility(View.VISIBLE);
			} else {
				tabHost.getTabWidget().getChildTabViewAt(selecteTab + 5).setVisibility(View.GONE);
			}

			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 6).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 7).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(9).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(10).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reduced layout for weapon platforms: only tabs 2, 4 and 10 show, opening on tab 2.
	 */
	public void visibilityTabWeaponPlateform() {
		tabHost.setCurrentTab(2);
		tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.VISIBLE);
		tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.VISIBLE); 
		tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(6).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(7).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(8).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(9).setVisibility(View.GONE);
		tabHost.getTabWidget().getChildTabViewAt(10).setVisibility(View.VISIBLE);	
	}

	/**
	 * Tab 7 shows only when select is true, which updateOrder passes for ships with a deck or pad.
	 */
	public void visibilityTabAirport(boolean select) {
		if (unit != null) {
			tabHost.setCurrentTab(unit.getSelectectTab());
		} else {
			tabHost.setCurrentTab(0);
		}

		if (select) {
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 7).setVisibility(View.VISIBLE);
		} else {
			tabHost.getTabWidget().getChildTabViewAt(selecteTab + 7).setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the selection to the group member at selectUnitGroup, which must already hold a
	 * valid index, and shows its data tab. With no usable member, the current unit's sheets are
	 * refreshed instead.
	 */
	public void visibilityTabGroupOrTabData(boolean group) {
		if (group) { 
			if (unit.getGroups() == null || unit.getGroups().getUnitGroups() == null || unit.getGroups().getUnitGroups().get(selectUnitGroup).getUnit() == null) {
				updateSheet(unit);
			} else {
				unit = unit.getGroups().getUnitGroups().get(selectUnitGroup).getUnit();
				updateSheet(unit);
			}

			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.VISIBLE);
		} else {
			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the data tab's icon and shows only the layouts for the unit's type, testing Base before
	 * Ship. Missiles and torpedoes leave the launcher, tube and loadout layouts as they were; null
	 * or any other type changes nothing. The group layout shows only for an admiral viewed as a
	 * group, which means reading the selected figurine.
	 */
	public void modifyTabData(Unit unit) {
		ImageView icon = ((ImageView) tabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.icon));

		if (unit instanceof Base) {
			icon.setImageResource(R.drawable.tab_ship); 
			linearLayoutDataBase.setVisibility(View.VISIBLE);
			linearLayoutDataGroup.setVisibility(View.GONE);
			linearLayoutDataShip.setVisibility(View.GONE);
			linearLayoutDataSub.setVisibility(View.GONE);
			linearLayoutDataAircraft.setVisibility(View.GONE);
			linearLayoutDataMissile.setVisibility(View.GONE);
			linearLayoutDataTorpedo.setVisibility(View.GONE);	
			linearLayoutLauncher.setVisibility(View.VISIBLE);
			linearLayoutTube.setVisibility(View.GONE);
			linearLayoutLoadout.setVisibility(View.GONE);
		} else if (unit instanceof Ship) {
			icon.setImageResource(R.drawable.tab_ship); 
			linearLayoutDataBase.setVisibility(View.GONE);

			if (unit.isGroup() && unit.isAdmiral() && !figurine.isSelect2()) {
				linearLayoutDataGroup.setVisibility(View.VISIBLE); 
			} else {
				linearLayoutDataGroup.setVisibility(View.GONE); 
			}

			linearLayoutDataShip.setVisibility(View.VISIBLE);
			linearLayoutDataSub.setVisibility(View.GONE);
			linearLayoutDataAircraft.setVisibility(View.GONE);
			linearLayoutDataMissile.setVisibility(View.GONE);
			linearLayoutDataTorpedo.setVisibility(View.GONE);	
			linearLayoutLauncher.setVisibility(View.VISIBLE);
			linearLayoutTube.setVisibility(View.GONE);
			linearLayoutLoadout.setVisibility(View.GONE);
		} else if (unit instanceof Submarine) {
			icon.setImageResource(R.drawable.tab_submarine); 
			linearLayoutDataBase.setVisibility(View.GONE);

			if (unit.isGroup() && unit.isAdmiral() && !figurine.isSelect2()) {
				linearLayoutDataGroup.setVisibility(View.VISIBLE); 
			} else {
				linearLayoutDataGroup.setVisibility(View.GONE); 
			}

			linearLayoutDataShip.setVisibility(View.GONE);
			linearLayoutDataSub.setVisibility(View.VISIBLE);
			linearLayoutDataAircraft.setVisibility(View.GONE);
			linearLayoutDataMissile.setVisibility(View.GONE);
			linearLayoutDataTorpedo.setVisibility(View.GONE);
			linearLayoutLauncher.setVisibility(View.GONE);
			linearLayoutTube.setVisibility(View.VISIBLE);
			linearLayoutLoadout.setVisibility(View.GONE);
		} else if (unit instanceof Aircraft) {
			if (unit instanceof Airplane) { 
				icon.setImageResource(R.drawable.tab_airplane);
			} else {
				icon.setImageResource(R.drawable.tab_helicoptere);
			}

			linearLayoutDataBase.setVisibility(View.GONE);
			linearLayoutDataGroup.setVisibility(View.GONE);
			linearLayoutDataShip.setVisibility(View.GONE);
			linearLayoutDataSub.setVisibility(View.GONE);
			linearLayoutDataAircraft.setVisibility(View.VISIBLE);
			linearLayoutDataMissile.setVisibility(View.GONE);
			linearLayoutDataTorpedo.setVisibility(View.GONE);	
			linearLayoutLauncher.setVisibility(View.GONE);
			linearLayoutTube.setVisibility(View.GONE);
			linearLayoutLoadout.setVisibility(View.VISIBLE);
		} else if (unit instanceof Missile) {
			icon.setImageResource(R.drawable.tab_missile);
			linearLayoutDataBase.setVisibility(View.GONE);
			linearLayoutDataGroup.setVisibility(View.GONE);
			linearLayoutDataShip.setVisibility(View.GONE);
			linearLayoutDataSub.setVisibility(View.GONE);
			linearLayoutDataAircraft.setVisibility(View.GONE);
			linearLayoutDataMissile.setVisibility(View.VISIBLE);
			linearLayoutDataTorpedo.setVisibility(View.GONE);	
		} else if (unit instanceof Torpedo) {
			icon.setImageResource(R.drawable.tab_torpedo);
			linearLayoutDataBase.setVisibility(View.GONE);
			linearLayoutDataGroup.setVisibility(View.GONE);
			linearLayoutDataShip.setVisibility(View.GONE);
			linearLayoutDataSub.setVisibility(View.GONE);
			linearLayoutDataAircraft.setVisibility(View.GONE);
			linearLayoutDataMissile.setVisibility(View.GONE);
			linearLayoutDataTorpedo.setVisibility(View.VISIBLE);	
		}
	}

	/**
	 * Periodic refresh. With no selection it shows the local player's units and doctrine, plus
	 * threats in debug. With the same unit as last time, it refreshes only the group or data sheet
	 * and the contact list. A newly selected unit gets a full updateSheet and becomes unitOld.
	 * Errors go to the console.
	 */
	public void update() {
		try {
			statusSheet.updateSheet(status); 

			if (unit == null) {
				unitSheet.updateData((Player) scenario.getPlayers().get(scenario.getLocalPlayer()));

				if (options.isDebug()) {
					threatSheet.updateSheetThreat(((Player) scenario.getPlayers().get(scenario.getLocalPlayer())).getMenaces());
				}

				doctrineSheet.updateSheet((Player) scenario.getPlayers().get(scenario.getLocalPlayer()));
			} else {
				if (unitOld == unit) { 
					if (unit.isGroup() && unit.isAdmiral() && !figurine.isSelect2()) {
						groupSheet.updateSheet(unit);

						// selectSensor -1 means all contacts merged, rather than the list of one
						// sensor.
						if (unit.getSelectSensor() == -1) {
							sensorSheet.updateData(unit.getGroups().getContacts());
						} else {
							sensorSheet.updateData(((Sensor) unit.getGroups().getSensors().get(unit.getSelectSensor())).getContacts());
						} 
					} else {
						dataSheet.updateSheet(unit);

						if (unit.getSelectSensor() == -1) {
							sensorSheet.updateData(unit.getContacts());
						} else {
							sensorSheet.updateData(((Sensor) unit.getSensors().get(unit.getSelectSensor())).getContacts());
						}
					}

					if (options.isDebug()) {
						threatSheet.updateData(unit.getPlayer());
					}
				} else { 
					unitOld = unit;  
					updateSheet(unit);
				}
			}

			invalidate();
		} catch (Exception e) {
			mainActivity.writeConsoleInside("Erreur dans le mise à jour des données de carte : " + e, true, false);
		}
	}

	/**
	 * Full rebuild for one unit: the group or data sheet, sensors, threats in debug, weapons
	 * unless it is a weapon platform, flight deck for ships, damage for naval units, and doctrine
	 * for the local player's units.
	 */
	public void updateSheet(Unit unit1) { 
		try {
			statusSheet.updateSheet(status); 

			// figurine is read here, so it must be set whenever a group admiral is passed in.
			if (unit1.isGroup() && unit1.isAdmiral() && !figurine.isSelect2()) {
				groupSheet.updateSheetAll(unit1);
			} else {
				dataSheet.updateSheet(unit1);
			}

			sensorSheet.updateSheet(unit1);

			if (options.isDebug()) {
				threatSheet.updateSheetThreat(unit1.getPlayer().getMenaces());
			}

			if (!(unit1 instanceof WeaponPlateform)) {
				weaponSheet.updateSheet(unit1); 
			}

			if (unit1 instanceof Ship) {
				flightDeckSheet.updateSheet(unit1);
			}

			if (unit1 instanceof NavalPlateform) {
				damageSheet.updateSheet(unit1);
			}

			// Doctrine refreshes only when the unit belongs to the local player.
			if (unit1.getPlayer() == scenario.getPlayers().get(scenario.getLocalPlayer())) {
				doctrineSheet.updateSheet((Player) scenario.getPlayers().get(scenario.getLocalPlayer()));
			}
		} catch (Exception e) {
			mainActivity.writeConsoleInside("Erreur dans le mise à jour updateSheet : " + e, true, false);
		}
	}

	public void updateSheetStatus() {
		statusSheet.updateSheet(status);
	}

	public void updateSensor() {
		sensorSheet.updateSheet(unit);
	}

	/**
	 * Refreshes only the contact rows, taken from the same sources update uses: the chosen sensor
	 * or the merged contacts, and the group's lists for an admiral viewed as a group.
	 */
	public void updateContact() {
		try {
			if (unit != null) {
				if (unit.getSelectSensor() >= 0) {
					if (unit.isGroup() && unit.isAdmiral() && !figurine.isSelect2()) {
						sensorSheet.updateSheetContact(((Sensor) unit.getGroups().getSensors().get(unit.getSelectSensor())).getContacts());
					} else {
						sensorSheet.updateSheetContact(((Sensor) unit.getSensors().get(unit.getSelectSensor())).getContacts());
					}
				} else {
					if (unit.isGroup() && unit.isAdmiral() && !figurine.isSelect2()) { 
						sensorSheet.updateSheetContact(unit.getGroups().getContacts());
					} else {
						sensorSheet.updateSheetContact(unit.getContacts());
					}
				}
			} else {
				unitSheet.updateData((Player) scenario.getPlayers().get(scenario.getLocalPlayer()));
			}
		} catch (Exception e) {
			mainActivity.writeConsoleInside("Erreur dans le mise à jour updateContact : " + e, true, false);
		}
	}

	public void updateAirOperationSheet(Unit unit1) {
		flightDeckSheet.updateSheet(unit1);
	}

	public void updateDamageSheet() {
		if (unit instanceof NavalPlateform) {
			damageSheet.updateSheet(unit);
		}
	}

	public void updateDamageSheet(Unit unit1) {
		damageSheet.updateSheet(unit1);
	}

	public void updateLazyUnitSheet() {
		unitSheet.updateSheet(((Player) scenario.getPlayers().get(scenario.getLocalPlayer())).getContacts());
	}

	public void updateLazyContactSheet() {
		sensorSheet.refresh();
	}

	public void updateLazySensorSheet() {
		sensorSheet.refresh();
	}

	public void updateLazyWeaponSheet() {
		weaponSheet.refresh();
	}

	public void updateLazyAirOperationSheet() {
		flightDeckSheet.refresh();
	}

	public void updateLazyDamageSheet() {
		if (unit != null && unit instanceof NavalPlateform) {
			damageSheet.refresh(unit);
		}
	}

	public void updateWeaponSheet() {
		weaponSheet.updateSheet(unit);
	}

	/**
	 * A new dialog each time, kept in dialog for getDialog. Units other than ships, submarines and
	 * aircraft get no dialog opened.
	 */
	public void openDialogManageUnit() {
		dialog = new MyDialog(activity, context, null, unit, this);

		if (unit instanceof Ship) {
			dialog.openDialogShip();
		} else if (unit instanceof Submarine) {
			dialog.openDialogSubmarin();
		} else if (unit instanceof Aircraft) {
			dialog.openDialogAircraft();
		}
	}
	
	public void openDialogManageSensor() {
		dialog = new MyDialog(activity, context, null, unit, this);
		dialog.openDialogSensor();
	}

	/**
	 * Builds the engagement dialog's target list from the unit's contacts, or from the group's
	 * merged contacts. Each target carries its range in nautical miles and its bearing from the
	 * unit, and the list is sorted by Target's ordering.
	 */
	public void openDialogEngagement() {
		dialog = new MyDialog(activity, context, null, unit, this);
		List<Contact> contacts;
		
		if(unit.isGroup()) {
			contacts = unit.getGroups().getContacts();
		} else {
			contacts = unit.getContacts();
		}
		
		List<Target> target = new ArrayList<Target>();
		Unit unit1;
		GeoPoint p1;

		for (int i = 0; i < contacts.size(); i++) { 
			unit1 = contacts.get(i).getUnit();
			String side = unit1.getPlayer().getSide();
			
			// The contact's own player side is tested, so a side such as 'Friendly' is left out,
			// as is the unit itself.
			if (unit1 != unit && (side.equals("Hostile") || side.equals("Unfriendly") || side.equals("Unknow") || side.equals("Neutral") || side.equals("Player"))) {
				p1 = unit.getPosition();
				GeoPoint p2 = unit1.getPosition();
				Target target1 = new Target(unit1, unit1.getPlayer().getSide());
				// Distance is converted from metres to nautical miles before it is stored.
				target1.computeDistance(Util.meterToNautic(p1.distanceToAsDouble(p2)));
				target1.setBearing(p1.bearingTo(p2));
				target.add(target1);
			}
		}

		Collections.sort(target);
		dialog.setTarget(target); 
		dialog.openDialogEngagement();
	}

	/**
	 * Fires the selected unit's chosen weapon at a map point in BRL mode. While the game loop is
	 * stopped, a FireTimer gets the shot instead. Naval units use their own launcher or the
	 * group's, and the launcher must be in Standby. Aircraft need a missile loadout with master
	 * status On and rounds left. Every failure writes a console line, except a point outside all
	 * firing arcs, which is passed over silently.
	 */
	public void openFireBrlLocal(GeoPoint p) {
		if (!gameLoop.isRunning()) {
			new FireTimer(gameLoop, this, unit, selectWeapon, p).start();
		} else {
			FiringArc firingArc;
			Aircraft aircraft;
			Missile missile;
			Loadout loadout;
			
			if (unit instanceof NavalPlateform) {
				Launcher launcher;
				
				if (unit.isGroup()) {
					// For a group, the index runs over the group's merged launcher list.
					launcher = (Launcher) unit.getGroups().getLaunchers().get(selectWeapon);
				} else {
					launcher = (Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon);
				}

				if(launcher.getMasterStatus().equals("Standby")) {
					// A ship may fire from any tube; a submarine's selected tube must itself be in
					// Standby.
					if (launcher.getUnit() instanceof Ship || (launcher.getUnit() instanceof Submarine && ((Tube) launcher.getTubes().get(launcher.getSelectTube())).getStatus().equals("Standby"))) {
						Tube tube = (Tube) launcher.getTubes().get(launcher.getSelectTube());
						Ammunition ammunition = ((Ammunition) launcher.getAmmunitions().get(tube.getSelectAmmunition()));
						
						if (ammunition.getWeapon() instanceof MissileWeapon) {
							// Fires when the store has rounds or the tube's selected ammunition
							// index is above 0. A submarine launch resets that index to 0 below.
							if (ammunition.getCurrent() > 0 || tube.getSelectAmmunition() > 0) {
								firingArc = Rules.computBearing(unit, selectWeapon, launcher.getUnit().getPosition().bearingTo(p));

								if (firingArc != null) {
									MissileWeapon farSameWeapon = (MissileWeapon) ammunition.getWeapon();
									double maxRange = farSameWeapon.getSurfaceRange();
									double distance = Util.meterToNautic(launcher.getUnit().getPosition().distanceToAsDouble(p));

									// Range is in nautical miles, and a point exactly at maximum
									// range counts as out: 70 nm fails for a 70 nm weapon.
									if (distance >= maxRange) {
										mainActivity.writeConsoleInside("Out of range", false, false);
									} else {
										// The missile leaves along the platform heading plus the
										// arc offset, normalized, and its heading setpoint is the
										// bearing to the point. Heading 350 plus offset 30 is 380
										// before normalizing.
										double directionMissile = ((Plateform) launcher.getUnit()).getHeading() + firingArc.getPositioning();
										directionMissile = Util.normalizeAngle(directionMissile);
										// numMissile labels the launch '#n'. The scenario counter
										// gives a new unit id, and contactMissile gives the track
										// name, so 7 becomes 'M007'.
										numMissile++;
										String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);

										// Constructor arguments: the launcher unit's speed,
										// altitude 10, the weapon's top speed, the launch
										// direction and the surface range.
										missile = new Missile(activity, "BRL", no, launcher, ammunition.getWeapon(), ((Plateform) launcher.getUnit()).getSpeed(), 10, farSameWeapon.getSpeedMax(), (float) directionMissile,
												farSameWeapon.getSurfaceRange(), farSameWeapon.getAtaRating());
										missile.setIdAnnex(ammunition.getIdAnnex());
										missile.setAnnex(ammunition.getAnnex());
										missile.setPlayer(launcher.getUnit().getPlayer());
										scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
										missile.setId(scenario.getNumIdUnit());
										contactMissile++;
										missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile)); 
										missile.setDestination(p);
										missile.setHeadingSetPoint((float) launcher.getUnit().getPosition().bearingTo(p));
										missile.setSpeedSetPoint(missile.getSpeedMax());
										// Starts at altitude 5 and climbs to 300 from a VLS
										// launcher, or to 150 otherwise.
										missile.setAltitude(5);
										
										if (launcher.isVls()) {
											missile.setAltitudeSetPoint(300);
										} else {
											missile.setAltitudeSetPoint(150);
										}
										
										new PhaseStartTimer(gameLoop, missile, 30000, 20);
										missile.setThrottle(100);
										missile.setVisible(false); 

										// A ship draws from its magazine; a submarine empties the
										// tube instead.
										if (launcher.getUnit() instanceof Ship) {
											ammunition.setCurrent(ammunition.getCurrent() - 1);
										} else {
											tube.setSelectAmmunition(0);
										}

										// The new unit gets a figurine overlay and joins games,
										// and the status count follows.
										weaponSheet.refresh();
										createFigurine(missile);
										games.add(missile);
										// The status count includes every unit in games, launched
										// weapons included.
										status.setNumberUnit(games.size());
										soundManager.playLaunchMissileHeavy();
										mainActivity.writeConsoleInside("Launch " + missile.getWeapon().getName() + " Track " + missile.getContactName() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);
									}
								}
							} else {
								mainActivity.writeConsoleInside("No more ammunition", false, false);
							}
						} else if (ammunition.getWeapon() instanceof TorpedoWeapon && ammunition.getCurrent() > 0) {
							// Torpedoes need rounds in the store, whether fired from a ship or a
							// submarine.
							firingArc = Rules.computBearing(unit, selectWeapon, launcher.getUnit().getPosition().bearingTo(p));

							if (firingArc != null) {
								TorpedoWeapon farSameWeapon = (TorpedoWeapon) ammunition.getWeapon();
								double maxRange = farSameWeapon.getMaxRange();
								double distance = Util.meterToNautic(launcher.getUnit().getPosition().distanceToAsDouble(p));

								if (distance >= maxRange) {
									mainActivity.writeConsoleInside("Out of range", false, false);
								} else {
									double directionTorpedo = ((Plateform) unit).getHeading() + firingArc.getPositioning();
									directionTorpedo = Util.normalizeAngle(directionTorpedo);
									numTorpedo++;
									String no = "#" + String.format(Locale.getDefault(), "%d", numTorpedo);
									Torpedo torpedo;
									int depth;
									
									// Torpedoes start at the submarine's depth, or at 5 from a
									// surface unit.
									if (unit instanceof Submarine) {
										depth = ((Submarine) unit).getDepth();
									} else {
										depth = 5;
									}
									
									torpedo = new Torpedo(activity, meterology, "BRL", no, launcher, ammunition.getWeapon(), ((Plateform) unit).getSpeed(), (float) directionTorpedo, 
												depth, soundManager);
									torpedo.setIdAnnex(ammunition.getIdAnnex());
									torpedo.setAnnex(ammunition.getAnnex());
									torpedo.setPlayer(unit.getPlayer());
									scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
									torpedo.setId(scenario.getNumIdUnit());
									contactTorpedo++;
									torpedo.setContactName("T" + String.format(Locale.getDefault(), "%03d", contactTorpedo));
									torpedo.setDestination(p);
									torpedo.setHeadingSetPoint((float) launcher.getUnit().getPosition().bearingTo(p));
									torpedo.setSpeedSetPoint(torpedo.getSpeedMax());
									// Runs at depth setpoint 5 after launch, at full throttle and
									// top speed.
									torpedo.setDepthSetPoint(5);
									torpedo.setThrottle(100);
									torpedo.setVisible(false); 
									// onWire may leave the wire broken, which the isWire check
									// below reports.
									torpedo.onWire();

									if (launcher.getUnit() instanceof Ship) {
										ammunition.setCurrent(ammunition.getCurrent() - 1);
									} else {
										tube.setSelectAmmunition(0);
									}

									weaponSheet.refresh();
									createFigurine(torpedo);
									games.add(torpedo);
									status.setNumberUnit(games.size());
									soundManager.playLaunchTorpedoSub();
									mainActivity.writeConsoleInside("Launch " + torpedo.getType() + " " + torpedo.getNo() + " at " + String.format(Locale.getDefault(), "%d°", (int) torpedo.getHeadingSetPoint()), false, false);

									if (!torpedo.isWire()) {
										mainActivity.writeConsoleInside("The wire is broken at launch", false, false);
									}
								}
							}
						} else {
							mainActivity.writeConsoleInside("No more ammunition", false, false);
						}
					} else {
						mainActivity.writeConsoleInside("The tube is not ready", false, false); 
					}
				} else {
					mainActivity.writeConsoleInside("The launcher is the stop", false, false);
				}
			} else if (unit instanceof Aircraft) { 
				aircraft = (Aircraft) unit;
				// Aircraft use the loadout at selectWeapon in the current air ordnance.
				loadout = ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getLoadouts().get(selectWeapon);
				
				// A non-weapon loadout, or one whose master status is not On, does nothing and
				// writes no message.
				if (loadout.getObject() instanceof Weapon && loadout.getMasterStatus().equals("On")) {
					Weapon weapon = (Weapon) loadout.getObject();
	
					if (weapon instanceof MissileWeapon && loadout.getCurrentNumber() > 0) {
						firingArc = Rules.computBearing(unit, selectWeapon, unit.getPosition().bearingTo(p));
						
						if (firingArc != null) {
							MissileWeapon farSameWeapon = (MissileWeapon) weapon;
							double maxRange;
		
							// A weapon with no surface range uses its air range.
							if (farSameWeapon.getSurfaceRange() > 0) {
								maxRange = farSameWeapon.getSurfaceRange();
							} else {
								maxRange = farSameWeapon.getAirRange();
							}
							
							double distance = Util.meterToNautic(unit.getPosition().distanceToAsDouble(p));

							// This return, and the returns in the infrared checks below, stop the
							// launch right after the message.
							if (distance >= maxRange) {
								mainActivity.writeConsoleInside("Out of range", false, false);
								return;
							}

							double directionMissile = ((Plateform) unit).getHeading() + firingArc.getPositioning();
							directionMissile = Util.normalizeAngle(directionMissile);
							numMissile++;
							String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
							
							// Aircraft missiles start at the aircraft's speed and altitude, with
							// the range chosen above.
							missile = new Missile(activity, "BRL", no, loadout, weapon, ((Plateform) unit).getSpeed(), aircraft.getAltitude(), 
									farSameWeapon.getSpeedMax(), (float) directionMissile, maxRange, farSameWeapon.getAtaRating());
							missile.setIdAnnex(loadout.getId());
							missile.setAnnex(loadout.getAnnex());
							missile.setPlayer(unit.getPlayer());
							scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
							missile.setId(scenario.getNumIdUnit());
							contactMissile++;
							missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));

							if (farSameWeapon.isInfrared()) {
								// The infrared seeker is the last sensor of the aircraft
								InfraredHoming homing = (InfraredHoming) unit.getSensors().get(unit.getSensors().size() - 1);

								// A negative seeker selection means no contact is locked.
								if (homing.getSelect() < 0) {
									mainActivity.writeConsoleInside("No cage", false, false);
									return;
								}

								Unit unit1 = ((Contact) homing.getContacts().get(homing.getSelect())).getUnit();

								// Range is checked again against the locked unit, not the pressed
								// point.
								if (Util.meterToNautic(unit.getPosition().distanceToAsDouble(unit1.getPosition())) >= maxRange) {
									mainActivity.writeConsoleInside("Out of range", false, false);
									return;
								}

								// An infrared shot flies at the locked unit rather than at the
								// pressed point.
								Target target = new Target(unit1, "");
								missile.setTarget(target);
								missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(target.getUnit().getPosition()));
							} else {
								missile.setDestination(p);
								missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(p));
							}

							missile.setSpeedSetPoint(missile.getSpeedMax());

							// Cruise missiles get altitude setpoint 20; other missiles keep what
							// the constructor set.
							if (((MissileWeapon) missile.getWeapon()).getTrajectory().equals("Cruise")) {
								missile.setAltitudeSetPoint(20);
							}

							missile.setThrottle(100);
							missile.setVisible(false);
							loadout.setCurrentNumber(loadout.getCurrentNumber() - 1);

							// With the last round gone, the growl stops. For an infrared missile
							// the sensor choice is reset and the seeker is removed from the sensor
							// list.
							if (loadout.getCurrentNumber() == 0) {
								soundManager.stopGrowlIr(aircraft.getGrowlStreamId());

								if (farSameWeapon.isInfrared()) {
									unit.setSelectSensor(-1);
									unit.getSensors().remove(unit.getSensors().size() - 1);
									sensorSheet.refresh();
								}
							}

							// Payload is recomputed after the round count drops.
							aircraft.calculPayLoad();
							weaponSheet.refresh();
							createFigurine(missile);
							games.add(missile);
							status.setNumberUnit(games.size());
							soundManager.playLaunchMissileSmall();
							mainActivity.writeConsoleInside("Launch " + missile.getWeapon().getName() + " Track " + missile.getContactName() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);
						}
					} else {
						mainActivity.writeConsoleInside("No more ammunition", false, false);
					}
				}
			}
		}
	}

	/**
	 * Engages a chosen target with a given launcher and tube, or with an aircraft loadout. While
	 * the loop is stopped, a FireTimer takes over. Guns roll a Burst, attach it to the weapon and
	 * transmit a salve order carrying the dice. Missiles and torpedoes become new units aimed at
	 * the target. Nothing fires when the selected ammunition is empty.
	 */
	public void openFireTarget(final Unit unit, final Target target, final int selectWeapon, final int selectWeaponChild, final int salve) {
		if (!gameLoop.isRunning()) {
			new FireTimer(gameLoop, this, unit, target, selectWeapon, salve).start();
		} else {
			if (unit instanceof NavalPlateform) {
				Launcher launcher;
				
				if (unit.isGroup()) {
					launcher = (Launcher) unit.getGroups().getLaunchers().get(selectWeapon);
				} else {
					launcher = (Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon);
				}
					
				// The ammunition used is whatever the given tube has selected.
				Weapon weapon = ((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getWeapon();
				Burst burst;
				
				// Guns need rounds in that ammunition.
				if (weapon instanceof GunWeapon && ((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent() > 0) {
					burst = new Burst(gameLoop, unit, target.getUnit(), selectWeapon, salve);
					String dices = "";
					
					// Each roll is appended as ':roll', so rolls 4, 2 and 6 give ':4:2:6'.
					for (int i = 0; i < salve; i++) {
						dices += ":" + ((Dice) burst.getDice().get(i)).getRoll();
					}
					
					Order order = new Order(unit.getId(), unit.getPlayer().getName());
					// Salve order fields are target id, arc positioning, arc, weapon index and
					// salve, followed by the dice.
					order.changeSalve(target.getUnit().getId() + ":" + target.getFiringArc().getPositioning() + ":" + target.getFiringArc().getArc() + ":" + selectWeapon + ":" + salve + dices);
					mainActivity.transmisson(order.getEmission());
					((GunWeapon) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getObject()).setBurst(burst);
					mainActivity.writeConsoleInside("Engage with Gun the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) unit.getPosition().bearingTo(target.getUnit().getPosition())), false, false);
				} else if (weapon instanceof MissileWeapon && ((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent() > 0) {
					if (salve > 1) { 
						// Later missiles of the salvo follow after 1000 × 30 / rof + 10 ms, so rof
						// 2 gives 15010 ms.
						new BurstTimer(gameLoop, this, (long) (1000.0 * (30.0 / launcher.getRof())) + 10L, unit, target, selectWeapon, salve).start();
					}
						
					double directionMissile;
					double maxRange;

					// Air targets use the air range and a straight bearing to the target. Surface
					// targets use the surface range and, unless launched from a VLS, leave along
					// the firing arc.
					if (target.getUnit() instanceof Aircraft || target.getUnit() instanceof Missile) {
						maxRange = ((MissileWeapon) weapon).getAirRange();
						directionMissile = unit.getPosition().bearingTo(target.getUnit().getPosition());
					} else {
						maxRange = ((MissileWeapon) weapon).getSurfaceRange();
						
						if (launcher.isVls()) {
							directionMissile = unit.getPosition().bearingTo(target.getUnit().getPosition());
						} else {
							directionMissile = ((Plateform) unit).getHeading() + target.getFiringArc().getPositioning();
							directionMissile = Util.normalizeAngle(directionMissile);
						}
					}

					numMissile++;
					String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
					MissileWeapon farSameWeapon = (MissileWeapon) weapon;
					// Launch mode 'OnTarget' here, while point shots use 'BRL' and the aircraft
					// paths use 'Target'.
					Missile missile = new Missile(activity, "OnTarget", no, launcher, weapon, ((Plateform) unit).getSpeed(), 10, farSameWeapon.getSpeedMax(), 
							(float) directionMissile, maxRange, farSameWeapon.getAtaRating());
					missile.setIdAnnex(((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getIdAnnex());
					missile.setAnnex(((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getAnnex());
					missile.setPlayer(unit.getPlayer());
					scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
					missile.setId(scenario.getNumIdUnit());
					contactMissile++;
					missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));
					missile.setTarget(target);
					missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(target.getUnit().getPosition())); 
					missile.setSpeedSetPoint(missile.getSpeedMax());	
					missile.setAltitude(5);
					
					if (launcher.isVls()) {
						missile.setAltitudeSetPoint(300);
					} else {
						missile.setAltitudeSetPoint(150);
					}

					// Same phase timer arguments as the point shot in openFireBrlLocal.
					new PhaseStartTimer(gameLoop, missile, 30000, 20);
					missile.setThrottle(100);
					missile.setVisible(false);
					// A ship draws from its magazine. A submarine's round left the store when its tube
					// was loaded, and the tube is emptied by the engagement dialog.
					if (unit instanceof Ship)
						((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).setCurrent(((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent() - 1);
					weaponSheet.refresh();
					createFigurine(missile);
					games.add(missile);
					status.setNumberUnit(games.size());
					soundManager.playLaunchMissileMedium();
					mainActivity.writeConsoleInside("Engage with " + missile.getWeapon().getName() + " Track " + missile.getContactName() + " the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);
				} else if (weapon instanceof TorpedoWeapon && ((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent() > 0) { 	
					Plateform plateform = (Plateform) unit;
					double directionTorpedo = plateform.getHeading() + target.getFiringArc().getPositioning();
					directionTorpedo = Util.normalizeAngle(directionTorpedo);
					numTorpedo++;
					String no = "#" + String.format(Locale.getDefault(), "%d", numTorpedo);
					Torpedo torpedo;
					int depth;
					boolean subDep = unit instanceof Submarine;
					
					if (subDep) {
						depth = ((Submarine) unit).getDepth();
					} else {
						depth = 5;
					}
					
					torpedo = new Torpedo(activity, meterology, "OnTarget", no, launcher, weapon, plateform.getSpeed(), (float) directionTorpedo, 
							depth, soundManager);
					torpedo.setIdAnnex(((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getIdAnnex());
					torpedo.setAnnex(((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getAnnex());
					torpedo.setPlayer(unit.getPlayer());
					scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
					torpedo.setId(scenario.getNumIdUnit());
					contactTorpedo++;
					torpedo.setContactName("T" + String.format(Locale.getDefault(), "%03d", contactTorpedo)); 
					torpedo.setTarget(target);
					torpedo.setHeadingSetPoint((float) unit.getPosition().bearingTo(target.getUnit().getPosition())); 
					torpedo.setSpeedSetPoint(torpedo.getSpeedMax());
					torpedo.setDepthSetPoint(5);
					torpedo.setThrottle(100);
					torpedo.setVisible(false); 
					torpedo.onWire();

					// A ship draws from its magazine. A submarine's round left the store when its tube
					// was loaded, and the tube is emptied by the engagement dialog.
					if (unit instanceof Ship)
						((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).setCurrent(((Ammunition) launcher.getAmmunitions().get(((Tube) launcher.getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent() - 1);
					weaponSheet.refresh();
					createFigurine(torpedo);
					games.add(torpedo);
					status.setNumberUnit(games.size());

					// The launch sound depends on whether a submarine is below depth 0.
					if (subDep && ((Submarine) unit).getDepth() > 0) {
						soundManager.playLaunchTorpedoSub();
					} else {
						soundManager.playLaunchTorpedoSurf();
					}

					mainActivity.writeConsoleInside("Engage with Torpedo the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) torpedo.getHeadingSetPoint()), false, false);

					if (!torpedo.isWire()) {
						mainActivity.writeConsoleInside("The wire is broken at launch", false, false);
					}
				}
			} else if (unit instanceof Aircraft) { 
				// Aircraft take the weapon from the ordnance's weapon list at selectWeapon.
				Aircraft aircraft = (Aircraft) unit;
				Loadout loadout = ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon);
				Weapon weapon = (Weapon) loadout.getObject();
				
				// Guns need rounds left; the dice and order are built as for ships.
				if (weapon instanceof GunWeapon) {
					if (loadout.getCurrentNumber() > 0) {
						Burst burst = new Burst(gameLoop, unit, target.getUnit(), selectWeapon, salve);
						((GunWeapon) ((Loadout) ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon)).getObject()).setBurst(burst);
						String dices = "";
									
						for (int i = 0; i < salve; i++) {
							dices += ":" + ((Dice) burst.getDice().get(i)).getRoll();
						}
								
						Order order = new Order(unit.getId(), unit.getPlayer().getName());
						order.changeSalve(target.getUnit().getId() + ":" + target.getFiringArc().getPositioning() + ":" + target.getFiringArc().getArc() + ":" + selectWeapon + ":" + salve + dices);
						mainActivity.transmisson(order.getEmission());
						mainActivity.writeConsoleInside("Engage with Gun the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) unit.getPosition().bearingTo(target.getUnit().getPosition())), false, false);
					}
				} else if (weapon instanceof MissileWeapon) {
					if (loadout.getCurrentNumber() > 0) {
						// The missile leaves along the aircraft's heading and steers to the
						// bearing of the target. Later salvo rounds follow every 2000 ms through
						// BurstTimer.
						double directionMissile = aircraft.getHeading();
						double maxRange;
						
						if (target.getUnit() instanceof Aircraft || target.getUnit() instanceof Missile) {
							maxRange = ((MissileWeapon) weapon).getAirRange();
						} else {
							maxRange = ((MissileWeapon) weapon).getSurfaceRange();
						}
						
						double angle = unit.getPosition().bearingTo(target.getUnit().getPosition());
						
						if (salve > 1) { 
							new BurstTimer(gameLoop, this, 2000, unit, target, selectWeapon, salve).start();
						}
						
						numMissile++;
						String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
						MissileWeapon farSameWeapon = (MissileWeapon) weapon;
						
						Missile missile = new Missile(activity, "Target", no, loadout, weapon, ((Plateform) unit).getSpeed(), aircraft.getAltitude(), farSameWeapon.getSpeedMax(), (float) directionMissile,
								maxRange, farSameWeapon.getAtaRating());
						missile.setIdAnnex(loadout.getId());
						missile.setAnnex(loadout.getAnnex());
						missile.setPlayer(unit.getPlayer());						
						scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
						missile.setId(scenario.getNumIdUnit());
						contactMissile++;
						missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));
						missile.setTarget(target);
						missile.setHeadingSetPoint((float) (angle)); 
						missile.setSpeedSetPoint(missile.getSpeedMax());

						if (((MissileWeapon) missile.getWeapon()).getTrajectory().equals("Cruise")) {
							missile.setAltitudeSetPoint(20);
						}

						missile.setThrottle(100);
						missile.setVisible(false);
						loadout.setCurrentNumber(loadout.getCurrentNumber() - 1);
						aircraft.calculPayLoad();
						weaponSheet.refresh();
						createFigurine(missile);
						games.add(missile);
						status.setNumberUnit(games.size());
						invalidate();
						soundManager.playLaunchMissileSmall();
						mainActivity.writeConsoleInside("Engage with " + missile.getWeapon().getName() + " Track " + missile.getContactName() + " the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);
					}
				}
			}
		}
	}
	
	/**
	 * Answers a threat with the platform's own launcher, that launcher's weapon and its first
	 * ammunition entry. While the loop is stopped, a FireOnThreatTimer takes over and null is
	 * returned. Returns the missile or torpedo created, or null for guns and whenever nothing
	 * fires. Redraws go through validate and the timers are created on the UI thread, so this can
	 * run off that thread.
	 */
	public WeaponPlateform openFireThreat(final Unit unit, final Target target, final int selectWeapon, final int salve) {
		if (!gameLoop.isRunning()) {
			new FireOnThreatTimer(gameLoop, this, unit, target, selectWeapon, salve).start();
		} else {
			if (unit instanceof NavalPlateform) {
				NavalPlateform bateau = (NavalPlateform)unit;
				// Threat responses use the platform's own launcher list, never a group's.
				Launcher launcherAtterissage = (Launcher) bateau.getLaunchers().get(selectWeapon);
				Weapon weapon = (Weapon) launcherAtterissage.getObject();
				Burst burst;
				
				// Only the first ammunition entry is checked and spent.
				if (weapon instanceof GunWeapon && ((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getCurrent() > 0) {
					burst = new Burst(gameLoop, unit, target.getUnit(), selectWeapon, salve);
					String dices = "";
					
					for (int i = 0; i < salve; i++) {
						dices += ":" + ((Dice) burst.getDice().get(i)).getRoll();
					}
					
					Order order = new Order(unit.getId(), unit.getPlayer().getName());
					order.changeSalve(target.getUnit().getId() + ":" + target.getFiringArc().getPositioning() + ":" + target.getFiringArc().getArc() + ":" + selectWeapon + ":" + salve + dices);
					mainActivity.transmisson(order.getEmission());
					((GunWeapon) ((Launcher) bateau.getLaunchers().get(selectWeapon)).getObject()).setBurst(burst);
					mainActivity.writeConsoleInside("Engage with Gun the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) unit.getPosition().bearingTo(target.getUnit().getPosition())), false, false);
					validate();
					
					// Guns return null, because the burst is stored on the weapon rather than
					// created as a new unit.
					return null;
				} else if (weapon instanceof MissileWeapon && ((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getCurrent() > 0) {
					double directionMissile;
					double maxRange;
					int altitude;

					if (target.getUnit() instanceof Aircraft || target.getUnit() instanceof Missile) {
						// The weapon object is tagged SAM for air targets, which also take the
						// target's altitude for the start phase.
						weapon.setType("SAM");
						maxRange = ((MissileWeapon) weapon).getAirRange();
						directionMissile = unit.getPosition().bearingTo(target.getUnit().getPosition());
						
						if (target.getUnit() instanceof Missile) {
							altitude = ((Missile) target.getUnit()).getAltitude();
						} else {
							altitude = ((Aircraft) target.getUnit()).getAltitude();
						}
					} else {
						weapon.setType("SS");
						maxRange = ((MissileWeapon) weapon).getSurfaceRange();
						
						if (launcherAtterissage.isVls()) {
							directionMissile = unit.getPosition().bearingTo(target.getUnit().getPosition());
						} else {
							directionMissile = ((Plateform) unit).getHeading() + target.getFiringArc().getPositioning();
							directionMissile = Util.normalizeAngle(directionMissile);
						}
						
						// Surface targets are tagged SS and use the weapon's minimum altitude.
						altitude = ((MissileWeapon) weapon).getAltitudeMini(); 
					}

					numMissile++;
					String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
					MissileWeapon farSameWeapon = (MissileWeapon) weapon;
					Missile missile = new Missile(activity, "OnTarget", no, launcherAtterissage, weapon, ((Plateform) unit).getSpeed(), 10, farSameWeapon.getSpeedMax(), 
							(float) directionMissile, maxRange, farSameWeapon.getAtaRating());
					missile.setIdAnnex(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getIdAnnex());
					missile.setAnnex(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getAnnex());
					missile.setPlayer(unit.getPlayer());
					scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
					missile.setId(scenario.getNumIdUnit());
					contactMissile++;
					missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));
					missile.setTarget(target);
					missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(target.getUnit().getPosition())); 
					missile.setSpeedSetPoint(missile.getSpeedMax());
					missile.setAltitude(5);
					
					if (launcherAtterissage.isVls()) {
						missile.setAltitudeSetPoint(300);
					} else {
						missile.setAltitudeSetPoint(150);
					}

					// Copied into an effectively final local so the lambda can capture it.
					int altitudeMini = altitude;
					// The phase timer gets 20000 and the altitude chosen above, and is created on
					// the UI thread.
					activity.runOnUiThread(() -> {
						new PhaseStartTimer(gameLoop, missile, 20000, altitudeMini);
					});
					
					missile.setThrottle(100);
					missile.setVisible(false);
					((Ammunition) launcherAtterissage.getAmmunitions().get(0)).setCurrent(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getCurrent() - 1);
		
					if (weaponSheet != null) {
						weaponSheet.refresh();
					}
					
					createFigurine(missile);
					games.add(missile);
					status.setNumberUnit(games.size());
					soundManager.playLaunchMissileMedium();
					mainActivity.writeConsoleInside(bateau.getNo() + " - " + bateau.getName() + " engage with " + missile.getWeapon().getName() + " Track " + missile.getContactName() + " the contact " + target.getUnit().getContactName() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);

					activity.runOnUiThread(() -> {
						// The launcher stays busy for 1000 + 30 / rof × 1000 ms, so rof 3 gives
						// 11000 ms.
						WeaponBusyTimer weaponBusyTimer = new WeaponBusyTimer(gameLoop, this, launcherAtterissage, 1000L + (long) (30.0 / launcherAtterissage.getRof() * 1000.0));
						weaponBusyTimer.start();
					});
					
					validate();
					// The caller receives the new missile.
					return missile;
				} else if (weapon instanceof TorpedoWeapon) { 						
					Plateform plateform = (Plateform) unit;
					double directionMissile = plateform.getHeading() + target.getFiringArc().getPositioning();
					directionMissile = Util.normalizeAngle(directionMissile);
					numTorpedo++;
					String no = "#" + String.format(Locale.getDefault(), "%d", numTorpedo);
					Torpedo torpedo;
					int depth;
					boolean subDep = unit instanceof Submarine;
					
					if (subDep) {
						depth = ((Submarine) unit).getDepth();
					} else {
						depth = 5;
					}
					
					torpedo = new Torpedo(activity, meterology, "OnTarget", no, launcherAtterissage, weapon, plateform.getSpeed(), (float) directionMissile, 
							depth, soundManager);
					torpedo.setIdAnnex(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getIdAnnex());
					torpedo.setAnnex(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getAnnex());
					torpedo.setPlayer(unit.getPlayer());
					scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
					torpedo.setId(scenario.getNumIdUnit());
					contactTorpedo++;
					torpedo.setContactName("T" + String.format(Locale.getDefault(), "%03d", contactTorpedo)); 
					torpedo.setHeadingSetPoint((float) unit.getPosition().bearingTo(target.getUnit().getPosition())); 
					torpedo.setSpeedSetPoint(torpedo.getSpeedMax());
					torpedo.setDepthSetPoint(5);
					torpedo.setThrottle(100);
					torpedo.setVisible(false); 
					((Ammunition) launcherAtterissage.getAmmunitions().get(0)).setCurrent(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getCurrent() - 1);
		
					if (weaponSheet != null) {
						weaponSheet.refresh();
					}
					
					createFigurine(torpedo);
					games.add(torpedo);
					status.setNumberUnit(games.size());
					
					if (subDep && ((Submarine) unit).getDepth() > 0) {
						soundManager.playLaunchTorpedoSub();
					} else {
						soundManager.playLaunchTorpedoSurf();
					}

					mainActivity.writeConsoleInside("Engage with Torpedo the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) torpedo.getHeadingSetPoint()), false, false);					
					validate();
					
					return torpedo;
				}
			} else if (unit instanceof Aircraft) {
				Aircraft aircraft = (Aircraft) unit;
				// The weapon comes from the ordnance's weapon list at selectWeapon.
				Loadout loadout = ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon);
				Weapon weapon = (Weapon) loadout.getObject();
				Burst burst;
				
				if (weapon instanceof GunWeapon) {
					if (loadout.getCurrentNumber() > 0) {	
						burst = new Burst(gameLoop, unit, target.getUnit(), selectWeapon, salve);
						((GunWeapon) ((Loadout) ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon)).getObject()).setBurst(burst);
						String dices = "";
									
						for (int i = 0; i < salve; i++) {
							dices += ":" + ((Dice) burst.getDice().get(i)).getRoll();
						}
						
						Order order = new Order(unit.getId(), unit.getPlayer().getName());
						order.changeSalve(target.getUnit().getId() + ":" + target.getFiringArc().getPositioning() + ":" + target.getFiringArc().getArc() + ":" + selectWeapon + ":" + salve + dices);
						mainActivity.transmisson(order.getEmission());
						mainActivity.writeConsoleInside("Engage with Gun the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) unit.getPosition().bearingTo(target.getUnit().getPosition())), false, false);					
						validate();
						
						return null;
					}
				} else if (weapon instanceof MissileWeapon) {
					if (loadout.getCurrentNumber() > 0) {
						double directionMissile = aircraft.getHeading();
						double angle = unit.getPosition().bearingTo(target.getUnit().getPosition());
						
						if (salve > 1) { 
							new BurstTimer(gameLoop, this, 2000, unit, target, selectWeapon, salve).start();
						}
						
						double maxRange;
						
						if (target.getUnit() instanceof Aircraft || target.getUnit() instanceof Missile) {
							maxRange = ((MissileWeapon) weapon).getAirRange();
						} else {
							maxRange = ((MissileWeapon) weapon).getSurfaceRange();
						}
						
						numMissile++;
						String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
						MissileWeapon farSameWeapon = (MissileWeapon) weapon;
						Missile missile = new Missile(activity, "Target", no, loadout, weapon, ((Plateform) unit).getSpeed(), aircraft.getAltitude(), farSameWeapon.getSpeedMax(),
								(float) directionMissile, maxRange, farSameWeapon.getAtaRating());
						missile.setIdAnnex(loadout.getId());
						missile.setAnnex(loadout.getAnnex());
						missile.setPlayer(unit.getPlayer());						
						scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
						missile.setId(scenario.getNumIdUnit());
						contactMissile++;
						missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));
						missile.setTarget(target);
						missile.setHeadingSetPoint((float) (angle)); 
						missile.setSpeedSetPoint(missile.getSpeedMax());
						// An air-launched missile starts at, and holds, the aircraft's altitude.
						missile.setAltitudeSetPoint(aircraft.getAltitude());
						missile.setAltitude(aircraft.getAltitude());
						missile.setThrottle(100);
						missile.setVisible(false);
						loadout.setCurrentNumber(loadout.getCurrentNumber() - 1);
					
						if (weaponSheet != null) {
							weaponSheet.refresh();
						}
						
						createFigurine(missile);
						games.add(missile);
						status.setNumberUnit(games.size());
						soundManager.playLaunchMissileSmall();
						mainActivity.writeConsoleInside("Engage with " + missile.getWeapon().getName() + " Track " + missile.getContactName() + " the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);					
						validate();
						
						return missile;
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Fires a missile at a point for the given unit and launcher index rather than for the
	 * selection. The naval launcher must be On and uses its own weapon and first ammunition entry;
	 * aircraft loadouts must also be On. Both paths check arc and surface range, aim at altitude
	 * setpoint 20 and leave the weapon sheet unrefreshed.
	 */
	public void openFireDistant(Unit unit, int selectWeapon, GeoPoint p) {
		if (!gameLoop.isRunning()) {
			new FireTimer(gameLoop, this, unit, selectWeapon, p).start();
		} else {
			if (unit instanceof NavalPlateform) {
				Launcher launcherAtterissage = (Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon);
				
				// When the master status is not On, nothing happens and no message is written.
				if (launcherAtterissage.getMasterStatus().equals("On")) {
					Weapon weapon = (Weapon) launcherAtterissage.getObject();
					
					if (weapon instanceof MissileWeapon && ((Ammunition)launcherAtterissage.getAmmunitions().get(0)).getCurrent() > 0) {
						FiringArc firingArc = Rules.computBearing(unit, selectWeapon, unit.getPosition().bearingTo(p));
						
						if (firingArc != null) {
							MissileWeapon farSameWeapon = (MissileWeapon) weapon;
							double maxRange = farSameWeapon.getSurfaceRange();
							double distance = Util.meterToNautic(unit.getPosition().distanceToAsDouble(p));
	
							if (distance >= maxRange) {
								mainActivity.writeConsoleInside("Out of range", false, false);
							} else {
								double directionMissile = ((Plateform) unit).getHeading() + firingArc.getPositioning();
								directionMissile = Util.normalizeAngle(directionMissile);
								numMissile++;
								String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
								Missile missile = new Missile(activity, "BRL", no, launcherAtterissage, weapon, ((Plateform) unit).getSpeed(), 10, farSameWeapon.getSpeedMax(),
										(float) directionMissile, maxRange, farSameWeapon.getAtaRating());
								missile.setIdAnnex(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getIdAnnex());
								missile.setAnnex(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getAnnex());
								missile.setPlayer(unit.getPlayer());
								scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
								missile.setId(scenario.getNumIdUnit());
								contactMissile++;
								missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));
								missile.setDestination(p);
								missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(p));
								missile.setSpeedSetPoint(missile.getSpeedMax());
								missile.setAltitudeSetPoint(20);
								missile.setThrottle(100);
								missile.setVisible(false);
								((Ammunition) launcherAtterissage.getAmmunitions().get(0)).setCurrent(((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getCurrent() - 1);
								createFigurine(missile);
								games.add(missile);
								status.setNumberUnit(games.size());
								soundManager.playLaunchMissileHeavy();
								// The console line shows type and launch number rather than weapon
								// name and track name.
								mainActivity.writeConsoleInside("Launch " + missile.getType() + " " + missile.getNo() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);
							}
						}
					} else {
						mainActivity.writeConsoleInside("No more ammunition", false, false);
					}
				}
			} else if (unit instanceof Aircraft) { 
				Aircraft aircraft = (Aircraft) unit;
				Loadout loadout = ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getLoadouts().get(selectWeapon);
				
				if (loadout.getObject() instanceof Weapon && loadout.getMasterStatus().equals("On")) {
					Weapon weapon = (Weapon) loadout.getObject();
	
					if (weapon instanceof MissileWeapon && loadout.getCurrentNumber() > 0) {
						FiringArc arc = Rules.computBearing(unit, selectWeapon, unit.getPosition().bearingTo(p));
	
						if (arc != null) {
							MissileWeapon farSameWeapon = (MissileWeapon) loadout.getObject();
							double maxRange = farSameWeapon.getSurfaceRange();
							double distance = Util.meterToNautic(unit.getPosition().distanceToAsDouble(p));
	
							if (distance >= maxRange) {
								mainActivity.writeConsoleInside("Out of range", false, false);
							} else {
								double directionMissile = ((Plateform) unit).getHeading() + arc.getPositioning();
								directionMissile = Util.normalizeAngle(directionMissile);
								numMissile++;
								String no = "#" + String.format(Locale.getDefault(), "%d", numMissile);
								Missile missile = new Missile(activity, "BRL", no, loadout, weapon, ((Plateform) unit).getSpeed(), aircraft.getAltitude(),
										farSameWeapon.getSpeedMax(), (float) directionMissile, maxRange, farSameWeapon.getAtaRating());
								missile.setIdAnnex(loadout.getId());
								missile.setAnnex(loadout.getAnnex());
								missile.setPlayer(unit.getPlayer());
								scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
								missile.setId(scenario.getNumIdUnit());
								contactMissile++;
								missile.setContactName("M" + String.format(Locale.getDefault(), "%03d", contactMissile));
								missile.setDestination(p);
								missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(p));
								missile.setSpeedSetPoint(missile.getSpeedMax());
								missile.setAltitudeSetPoint(20);
								missile.setThrottle(100);
								missile.setVisible(false);
								loadout.setCurrentNumber(loadout.getCurrentNumber() - 1);
	
								createFigurine(missile);
								games.add(missile);
								status.setNumberUnit(games.size());
								soundManager.playLaunchMissileSmall();
								mainActivity.writeConsoleInside("Launch " + missile.getType() + " " + missile.getNo() + " at " + String.format(Locale.getDefault(), "%d°", (int) missile.getHeadingSetPoint()), false, false);
                   			}
                   		}
					} else {
						mainActivity.writeConsoleInside("No more ammunition", false, false);
					}
				}
			}
		}
	}
	
	/**
	 * Applies a gun burst using dice supplied by the caller instead of new rolls, and transmits
	 * nothing. openFireTarget, by contrast, rolls the dice and transmits them.
	 */
	public void openFireGunDistant(final Unit unit, final Target target, final int selectWeapon, final int salve, final List<Dice> dice) {
		if (!gameLoop.isRunning()) {
			new FireTimer(gameLoop, this, unit, target, selectWeapon, salve, dice).start();
		} else {
			if (unit instanceof NavalPlateform) {
				NavalPlateform bateau = (NavalPlateform)unit;
				Launcher launcherAtterissage = (Launcher) bateau.getLaunchers().get(selectWeapon);
				Weapon weapon = (Weapon) launcherAtterissage.getObject();
				Burst burst;
	
				if (weapon instanceof GunWeapon) {
					if (((Ammunition) launcherAtterissage.getAmmunitions().get(0)).getCurrent() > 0) {
						// The Burst is built from the given dice, with no game loop passed.
						burst = new Burst(unit, target.getUnit(), selectWeapon, salve, dice);
						((GunWeapon) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getObject()).setBurst(burst);
						mainActivity.writeConsoleInside("Engage with Gun the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) unit.getPosition().bearingTo(target.getUnit().getPosition())), false, false);
					}
				}
			} else if (unit instanceof Aircraft) {
				Aircraft aircraft = (Aircraft)unit;
				Loadout loadout = ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon);
				Weapon weapon = (Weapon) loadout.getObject();
				Burst burst;
				
				if (weapon instanceof GunWeapon) {
					if (loadout.getCurrentNumber() > 0) {
						burst = new Burst(unit, target.getUnit(), selectWeapon, salve, dice);
						((GunWeapon) ((Loadout) ((AirOrdnance) aircraft .getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon)).getObject()).setBurst(burst);
						mainActivity.writeConsoleInside("Engage with Gun the contact " + target.getUnit().getType() + " at " + String.format(Locale.getDefault(), "%d°", (int) unit.getPosition().bearingTo(target.getUnit().getPosition())), false, false);
					}
				}
			}
		}
	}

	/**
	 * Transmits a bearing-range order 'weapon:lat:lon' for the selected unit, such as
	 * '2:-51.5:-58.9'.
	 */
	public void orderOpenFire(GeoPoint p) {
		Order order = new Order(unit.getId(), unit.getPlayer().getName());
		order.changeBrl(selectWeapon + ":" + p.getLatitude() + ":" + p.getLongitude());
		mainActivity.transmisson(order.getEmission());
	}

	/**
	 * Only non-gun weapons are sent from here; gun orders go out with their dice in the firing
	 * methods.
	 */
	public void orderOpenFireTarget(Unit unit, Target target, int selectWeapon, int salve) {
		if (unit instanceof NavalPlateform) {
			if (!(((Weapon) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getObject()) instanceof GunWeapon)) {
				Order order = new Order(unit.getId(), unit.getPlayer().getName());
				order.changeTarget(target.getUnit().getId() + ":" + target.getFiringArc().getPositioning() + ":" + target.getFiringArc().getArc() + ":" + selectWeapon + ":" + salve);
				mainActivity.transmisson(order.getEmission());
			}
		} else if (unit instanceof Aircraft) {
			Aircraft aircraft = (Aircraft) unit;
			
			if (!(((Weapon) ((Loadout) ((AirOrdnance) aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon)).getObject()) instanceof GunWeapon)) {
				Order order = new Order(unit.getId(), unit.getPlayer().getName());
				order.changeTarget(target.getUnit().getId() + ":" + target.getFiringArc().getPositioning() + ":" + target.getFiringArc().getArc() + ":" + selectWeapon + ":" + salve);
				mainActivity.transmisson(order.getEmission());
			}
		}
	}

	/**
	 * Air operation order of the form 'unitId:rampNum'.
	 */
	public void orderLaunchAircraft(Unit unit, Ramp ramp) {
		Order order = new Order(unit.getId(), unit.getPlayer().getName());
		order.changeAirOperation(unit.getId() + ":" + ramp.getNum());
		mainActivity.transmisson(order.getEmission());
	}

	/**
	 * Loads the scenario's units. Each unit gets its elevation from bathymetry, aircraft also get
	 * runway, throttle and starting speed, and every unit gets a figurine and joins games. Each
	 * player's doctrine then receives authorizations for its launchers and weapon loadouts.
	 * Finally the game loop gets the scenario and start time, and the player sheets refresh on the
	 * UI thread. Any error goes to the console.
	 */
	public void launchScenario(Scenario scen, String time) {
		try {
			scenario = scen;
			List<Unit> units = scenario.getUnits();
			Unit unit1;
			Aircraft aircraft;
			
			for (int i = 0; i < units.size(); i++) {
				unit1 = units.get(i);

				if (unit1 instanceof Ship) { 
					// Remaining depth is elevation plus draft, so an elevation of -40 with draft 6
					// gives -34.
					unit1.setElevation(sea.getBathymetry().getElevation(unit1.getPosition())); 
					((Ship) unit1).setRemainingDepth(unit1.getElevation() + (int) ((Ship) unit1).getShipData().getDraft()); 
				} else if (unit1 instanceof Submarine) {
					unit1.setElevation(sea.getBathymetry().getElevation(unit1.getPosition())); 
					((Submarine) unit1).setRemainingDepth(unit1.getElevation() + (int) ((Submarine) unit1).getShipData().getDraft()); 
				} else if (unit1 instanceof Aircraft) {
					aircraft = (Aircraft) unit1;
					// idRunway is an index into the scenario's unit list.
					aircraft.setRunway(units.get(aircraft.getIdRunway())); 
					aircraft.setThrottle(80);
					
					// Airplanes and helicopters each supply their own starting speed, used as both
					// speed and setpoint.
					if (unit1 instanceof Airplane) { 
						aircraft.setSpeedSetPoint(((Airplane) unit1).initSpeed());
						aircraft.setSpeed(((Airplane) unit1).initSpeed());
					} else { 
						aircraft.setSpeedSetPoint(((Helicopter) unit1).initSpeed());
						aircraft.setSpeed(((Helicopter) unit1).initSpeed());
					}
					
					unit1.setElevation(sea.getBathymetry().getElevation(unit1.getPosition())); 
				} else if (unit1 instanceof AirBase) { 
					((Base) unit1).setAltitude(sea.getBathymetry().getElevation(unit1.getPosition())); 					
					unit1.setElevation(sea.getBathymetry().getElevation(unit1.getPosition())); 
				} else if (unit1 instanceof PortBase) {
				}

				// Every unit, bases included, gets a figurine and joins games in scenario order.
				createFigurine(unit1);
				games.add(unit1);
			}

			WeaponReleaseAuthorization wra;
			
			// Units are matched to each player by object identity.
			for (Player player : mainActivity.getPlayers()) {
				List<WeaponReleaseAuthorization> wras = player.getDoctrine().getWras();
	
				for (int i = 0; i < units.size(); i++) {
					unit1 = units.get(i);
					
					if (player == unit1.getPlayer()) {
						if (unit1 instanceof NavalPlateform) {
							List<Launcher> launchers = ((NavalPlateform) unit1).getLaunchers();
	
							for (int j = 0; j < launchers.size(); j++) {
								// Every authorization starts from the same arguments: 2, 1, 90 and
								// 30.
								wras.add(new WeaponReleaseAuthorization((Weapon) ((Launcher) launchers.get(j)).getObject(), 2, 1, 90, 30));
							}
						} else if (unit1 instanceof Aircraft) {
							List<Loadout> loadouts = ((AirOrdnance) ((Aircraft) unit1).getAirOrdnances().get(((Aircraft) unit1).getNumAirOrdnance())).getLoadouts();
	
							for (int j = 0; j < loadouts.size(); j++) {
								// Only loadouts that hold a Weapon count.
								if (((Loadout) loadouts.get(j)).getObject() instanceof Weapon) {
									wras.add(new WeaponReleaseAuthorization((Weapon) ((Loadout) loadouts.get(j)).getObject(), 2, 1, 90, 30));
								}
							}
						}
					}
				}
	
				// Keep a single authorization per weapon name
				int size = wras.size();
	
				for (int i = 0; i < size; i++) {
					wra = (WeaponReleaseAuthorization) wras.get(i);
					
					for (int j = i + 1; j < size; j++) {
						if (wra.getWeapon().getName().equals(((WeaponReleaseAuthorization) wras.get(j)).getWeapon().getName())) {
							// Removing j shifts the rest down, so j and size step back to test the
							// new element at j. Names A, B, A, C, B leave A, B, C, keeping the
							// first of each.
							wras.remove(j);
							size--;
							j--;
						}
					}
				}
	
				// Sorted with the authorizations' own ordering.
				Collections.sort(wras);
			}

			status.setNumberUnit(games.size());
			gameLoop.setScenario(scenario);
			// The start time is converted for the loop, while the status keeps the original text.
			long s = Util.formatHHMMSSToLong(time);
			status.setTime(time);
			gameLoop.setTime(s);

			// Sheets and the clock text are touched only on the UI thread.
			activity.runOnUiThread(() -> {
				unitSheet.updateSheet(((Player) scenario.getPlayers().get(scenario.getLocalPlayer())).getContacts());
				doctrineSheet.updateSheet((Player) scenario.getPlayers().get(scenario.getLocalPlayer()));
				mainActivity.setTimeTextView(time);
			});
		} catch (Exception e) {
			mainActivity.writeConsoleInside("Error in the starting Scenario : " + e, true, false);
		}
	}

	/**
	 * Puts the aircraft waiting on a ramp into the air from the given unit. Airplanes take off at
	 * speed 135 heading for 350, with reheat, climbing from 20 to 100 on the launching unit's
	 * heading. Helicopters lift off from a standstill heading for 120, climbing to 300 on a
	 * heading from Util.roll(160). The ramp is then removed, and the cast there requires the
	 * launching unit to be a Ship.
	 */
	public void launchAircraft(Unit unit, Ramp ramp) {		
		Aircraft aircraft = ramp.getAircraft();
		// Named after the model followed by ' #4' for ramp 4.
		aircraft.setName(aircraft.getAircraftData().getModel() + " #" + ramp.getNum());
		aircraft.setNumAirOrdnance(ramp.getLoadoutType());
		aircraft.setPlayer(unit.getPlayer());
		aircraft.setRunway(unit);

		if (aircraft instanceof Airplane) {
			aircraft.setEngine(true);
			
			if (unit instanceof NavalPlateform) {
				// Status 3 when launched from a naval platform, 2 otherwise.
				aircraft.setStatus(3);
			} else {
				aircraft.setStatus(2);
			}
			
			aircraft.setHeading(((Plateform) unit).getHeading());
			aircraft.setHeadingSetPoint(aircraft.getHeading());
			aircraft.setAltitude(20);
			aircraft.setAltitudeSetPoint(100);
			aircraft.setThrottle(100);
			((Airplane) aircraft).setReheat(true);
			aircraft.setSpeedSetPoint(350d);
			aircraft.setSpeed(135d);
			aircraft.setPosition(unit.getPosition());
			aircraft.setElevation(sea.getBathymetry().getElevation(unit.getPosition())); 
			aircraft.setPlayer(unit.getPlayer());			
			aircraft.calculRange();
			aircraft.calculPayLoad();
			contactAir++;
			scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
			aircraft.setId(scenario.getNumIdUnit());
			// contactAir 12 gives the track name 'A012'.
			aircraft.setContactName("A" + String.format(Locale.getDefault(), "%03d", contactAir));
			createFigurine(aircraft);
			games.add(aircraft);
			soundManager.playCatapulting();
			
			// The LaunchTimer is created with 20000 ms.
			new LaunchTimer(gameLoop, aircraft, 20000L);
		} else {
			aircraft.setEngine(true);
			aircraft.setStatus(2);
			aircraft.setHeading(Util.roll(160));
			aircraft.setHeadingSetPoint(aircraft.getHeading());
			aircraft.setAltitude(20);
			aircraft.setAltitudeSetPoint(300);
			aircraft.setThrottle(100);
			aircraft.setSpeedSetPoint(120d);
			aircraft.setSpeed(0d);
			aircraft.setPosition(unit.getPosition());
			aircraft.setElevation(sea.getBathymetry().getElevation(unit.getPosition())); 
			aircraft.setPlayer(unit.getPlayer());			
			aircraft.calculRange();
			aircraft.calculPayLoad();
			contactHelo++;
			scenario.setNumIdUnit(scenario.getNumIdUnit() + 1);
			aircraft.setId(scenario.getNumIdUnit());
			aircraft.setContactName("H" + String.format(Locale.getDefault(), "%03d", contactHelo));
			createFigurine(aircraft);
			games.add(aircraft);
			soundManager.playHeloLaunch();
			
			new LaunchTimer(gameLoop, aircraft, 20000L);
		}

		List<Ramp> ramps = ((Ship) unit).getRamps();

		// Removes the used ramp by identity.
		for (int i = 0; i < ramps.size(); i++) {
			if (ramps.get(i) == ramp) {
				ramps.remove(i);
			}
		}

		status.setNumberUnit(games.size());
		mainActivity.writeConsoleInside(((NavalPlateform) unit).getName() + " : Departure " + aircraft.getType() + " " + aircraft.getName(), false, false);

		// The selected unit's sheets are refreshed to show the departure.
		if (this.unit != null) {
			updateSheet(this.unit);
		}

		update();
	}

	/**
	 * Makes the overlay for a unit and appends it after every existing overlay. A local player's
	 * unit is made visible, except group members other than the admiral. Other players' units keep
	 * their visibility, so an opponent's launched missile stays hidden while the local player's
	 * appears.
	 */
	public void createFigurine(final Unit unit) {
		if (unit.getPlayer() == scenario.getPlayers().get(scenario.getLocalPlayer())) {
			if (unit.isGroup()) {
				if (unit.isAdmiral()) { 
					unit.setVisible(true);
				}
			} else {
				unit.setVisible(true);
			}
		}

		// Figurine and unit now refer to each other.
		Figurine figurine1 = new Figurine(this, unit);
		unit.setFigurine(figurine1);
		List<WayPoint> wayPoints;
 
		// Appended last, so it is drawn above the earlier overlays and scanned last by
		// testFigurine.
		getOverlays().add(figurine1);

		if (unit instanceof Plateform) {
			wayPoints = ((Plateform) unit).getWayPoints();

			// Waypoints already planned for a platform are passed to its figurine.
			if (!wayPoints.isEmpty()) {
				figurine1.setWayPoints(wayPoints);
			}
		}
	}

	/**
	 * Takes a unit's figurine off the map. It stops the unit's sounds, which requires the unit to
	 * be a platform, and removes the first overlay that is that figurine. If the unit was
	 * selected, the selection and its sheets are cleared.
	 */
	public void removeFigurine(final Unit unit) {
		status.setNumberUnit(games.size());
		soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
		((Plateform) unit).setEngineStreamId(0);
		
		if (unit instanceof Aircraft) {
			soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
		}

		Figurine figurine1 = unit.getFigurine();
		
		for (int i = startOverlay; i < getOverlays().size(); i++) {
			if (getOverlays().get(i) instanceof Figurine && figurine1 == (Figurine) getOverlays().get(i)) {
				getOverlays().remove(i);
				break;
			}
		}

		// The selected unit was removed, so the selection is reset without the sound or group
		// handling that unselect does.
		if (unit == this.unit) {
			numSelect = 0;
			this.figurine = null;
			this.unit = null;
			
			if (sensorSheet != null) {
				sensorSheet.clearSheet();
			}
			
			if (weaponSheet != null) {
				weaponSheet.clearSheet();
			}
			
			if (flightDeckSheet != null) {
				flightDeckSheet.clearSheet();
			} 
			
			// modifyTabData(null) changes nothing; visibilityTab(false) and update then show the
			// no-selection layout.
			modifyTabData(this.unit);
			visibilityTab(false);
			update(); 
		}
	}

	/**
	 * Removes a marker overlay by identity; only the first match is removed.
	 */
	public void removeMarker(final Marker marker) {
		for (int i = startOverlay; i < getOverlays().size(); i++) {
			if (getOverlays().get(i) instanceof Marker && marker == (Marker) getOverlays().get(i)) {
				getOverlays().remove(i);
				break;
			}
		}
	}

	/**
	 * Clears every overlay from startOverlay on, keeping the fixed ones, and resets the selection
	 * and sheets. Removing at the same index size - startOverlay times empties the tail: 10
	 * overlays with startOverlay 3 means 7 removals.
	 */
	public void removeAllFigurine() {
		status.setNumberUnit(0);

		if (unit != null && unit instanceof Plateform) {
			soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
			((Plateform) unit).setEngineStreamId(0);
			
			if (unit instanceof Aircraft) {
				soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
			} 
		}

		int size = getOverlays().size();
		
		for (int j = startOverlay; j < size; j++) {
			getOverlays().remove(startOverlay);
		}

		numSelect = 0;
		figurine = null;
		this.unit = null;
		
		if (sensorSheet != null) {
			sensorSheet.clearSheet();
		}
		
		if (weaponSheet != null) {
			weaponSheet.clearSheet();
		}
		
		if (flightDeckSheet != null) {
			flightDeckSheet.clearSheet();
		} 
		
		modifyTabData(this.unit);
		visibilityTab(false);
		update();
	}
}
