/*
 * Draws one game unit as an osmdroid map overlay and handles the unit's gunfire and tap steering.
 * Each draw call first resolves the unit's position and heading; when a contact has been lost, its
 * last apparent location is used instead. It then paints, in order: sensor and weapon arcs, name
 * and status text, gauges, waypoint plots and group links, the posture-tinted icon, the heading
 * tick, explosion frames and gun shells. Shells that come within 100 m of their target are
 * resolved in the same pass, which applies damage and score and posts console and network updates
 * to the UI thread. Paints and bitmaps are built once in either constructor and sized from map
 * height divided by the options coefficient.
 */
package harpoon.gfx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.appli.Options;
import harpoon.audio.SoundManager;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.rule.Contact;
import harpoon.rule.Result;
import harpoon.rule.Rules;
import harpoon.rule.Side;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.InfraredHoming;
import harpoon.sensor.NavalRadar;
import harpoon.sensor.Sensor;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.unit.Aerial;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.Base;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Underwater;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import harpoon.weapon.Ammunition;
import harpoon.weapon.Burst;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Weapon;
import harpoon.zutil.Geo;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * Holds the per-figure drawing state: selection flags, route, shells in flight, paints and
 * bitmaps. It links to a Unit and, when built from a detection, to a Contact. The figures of other
 * units are reached through Unit.getFigurine(), for example for group lines and for explosion
 * triggers on shell targets.
 */
public class Figurine extends Overlay implements Side {
	
	/**
	 * Starts as "Unknow", the exact spelling the posture colour switches match. The contact
	 * constructor overwrites it with the contact's posture, and the setter may change it later.
	 */
	private String postureDeclare = "Unknow";
	
	private final Map map;
	/**
	 * Null when the figure was built straight from a Unit. draw, getColor and getColorPosture then
	 * fall back to the unit's own position, heading and player side instead of the contact's view
	 * of it.
	 */
	private Contact contact;
	private Unit unit;
	/**
	 * Only stored and returned through the accessors below; no drawing code in this class reads
	 * it.
	 */
	private Unit unitTarget;
	/**
	 * Ordered route drawn from the current position through each point in turn. addPlot appends to
	 * it, while clearPlot and a double tap on the selected unit empty it. The list is returned
	 * live by getWayPoints and can be swapped through setWayPoints.
	 */
	private List<WayPoint> wayPoints;
	/**
	 * Positions drawn as single wake-coloured dots when the trace option is on and the figure is
	 * selected; the list itself is never replaced.
	 */
	private final List<GeoPoint> traces;
	/**
	 * Refreshed at the start of every drawn frame. Other figures read it through getGeoPoint to
	 * draw group lines, so it holds the position from this figure's last draw rather than a live
	 * unit position.
	 */
	private GeoPoint geoPoint;
	/**
	 * Gun shells fired by this figure's unit. addShell appends one per burst, and draw removes
	 * each shell once it has come within 100 m of its target and been resolved.
	 */
	private List<Shell> shells;
	/**
	 * select turns on the selection box, info text, weapon arcs, visual arcs and the bright plot.
	 * select2 marks the selection of a group member: it gives a red box and draws group lines from
	 * the admiral rather than from this unit.
	 */
	private boolean select = false;
	private boolean select2 = false;
	/**
	 * selectTarget draws a red square only while flashTarget is also true. The caller toggles
	 * flashTarget, using oldTimerTarget to time the blinking.
	 */
	private boolean selectTarget = false;
	/**
	 * Draws a magenta square around the icon when set.
	 */
	private boolean selectGroup = false;
	private boolean flashTarget = false;
	/**
	 * tagIR draws a red square inside the icon bounds; flashIR adds a red diamond on top of it.
	 * oldTimerIR is the companion time value that callers keep.
	 */
	private boolean tagIR = false;
	private boolean flashIR = false;
	/**
	 * Set on the target's figure when a shell hits. From that point draw plays frames[0..8], one
	 * frame per call, then clears the flag and resets numImage.
	 */
	private boolean impact;
	/**
	 * Both constructors set this to false and nothing in the class changes it.
	 */
	private final boolean flash;
	/**
	 * Compass heading in degrees, taken from the contact or from the platform at each draw. It
	 * keeps its last value for a unit that is not a Plateform, starting at 0. draw changes a value
	 * of exactly 0 to 1 before drawing the heading tick.
	 */
	private float heading;
	/**
	 * Icon side length in pixels, computed as map height divided by the options coefficient. For
	 * example, a height of 1200 with a coefficient of 30 gives 40, with half of 20. draw
	 * recomputes sizeUnit from the view each frame, but the half value only changes in
	 * recalculSize.
	 */
	private int sizeUnit;
	private int sizeUnitSur2;
	
	/**
	 * Gauge bar length, four pixels in from each side of the icon. For example, a sizeUnit of 40
	 * gives 32, with half of 16. Damage bars sit above this span and fuel bars below it.
	 */
	private int gaugeSize;
	private int gaugeSizeSur2;
	
	private Handler handler;
	private Runnable handlerTask;
	/**
	 * alpha is the text alpha in draw, and getColorPosture later resets it to 100 for a sunk naval
	 * unit or 255 otherwise. alpha2 is applied to the sensor arcs, the heading tick and the icon
	 * itself. Both drop to 100 and 70 for a hidden unit drawn under the show-all option.
	 */
	private int alpha = 255;
	private int alpha2 = 255;
	
	//Time select
	private long oldTimerTarget;
	//Time IR
	private long oldTimerIR;
	
	/**
	 * picture is the unit icon, and frames holds the nine explosion images. Both are scaled to
	 * sizeUnit when setPicture loads them. numImage indexes the next explosion frame to draw.
	 */
	private Bitmap picture;
	private Bitmap[] frames;
	private Bitmap explosion;
	private int numImage = 0;
	
	/**
	 * Collaborators taken from the map at construction; every UI, console, network and sound side
	 * effect of this class goes through them.
	 */
	private final Activity activity;
	private final MainActivity mainActivity;
	private final Context context;
	private final Options options;
	private final SoundManager soundManager;
	
	/**
	 * General-purpose paint shared by the radar arcs, the markers, the icon draw and the shells.
	 * Each section sets its own colour, alpha and stroke width before drawing because earlier
	 * sections leave theirs behind. Its colour filter is set only around the icon draw and cleared
	 * right after it.
	 */
	private final Paint paint;
	/**
	 * Draws the heading tick in the posture colour that getColorPosture stored in the color field.
	 */
	private final Paint paintVector;
	private final Paint paintSelect;
	/**
	 * The dashed route line: paintPlot1 is used while the figure is selected, paintPlot2
	 * otherwise.
	 */
	private final Paint paintPlot1;
	private final Paint paintPlot2;
	/**
	 * Dashed paint for the visual range arcs, with a shorter dash than the other arcs. Its alpha
	 * is set 50 below alpha2 each time it is used.
	 */
	private final Paint paintVisual;
	private final Paint paintInfrared;
	private final Paint paintText;
	private final Paint paintText2;
	private final Paint paintText3;
	/**
	 * Dashed paints for weapon ranges, one colour each for the surface, air and underwater
	 * envelopes. They are passed into drawRangeWeapon.
	 */
	private final Paint paintSurfaceWeapon;
	private final Paint paintAirWeapon;
	private final Paint paintUnderWeapon;
	/**
	 * paintContrail draws the faint line from a shell's start to its current point. paintWake
	 * draws the trace dots, and paintCollision draws the fixed-distance circles.
	 */
	private final Paint paintContrail;
	private final Paint paintWake;
	private final Paint paintCollision;
	/**
	 * Paint for the lines linking group members to their admiral.
	 */
	private final Paint paintGroup;
	private final Paint paintGaugeOutline;
	/**
	 * Thick, semi-transparent strokes for the damage bar above the icon (green) and the fuel bar
	 * below it (yellow).
	 */
	private final Paint paintDamage;
	private final Paint paintFuel;

	//Vect
	private int color;

	/**
	 * 
	 * Création d'une figurine à partir d'un contact
	 * 
	 * @param map
	 * @param contact
	 */
	
	public Figurine(Map map, Contact contact) {
		// Builds a figure for a detected contact. Unit, position and declared posture come from
		// the contact, and context, options and sound come from the map's main activity. The order
		// matters: options must be set before any size or paint is computed, and unit and contact
		// must be set before getColor runs, since it reads both. setPicture runs last because it
		// needs sizeUnit, the context and the contact.
		this.flash = false;
		this.map = map;
		this.contact = contact;
		// The unit behind the contact; its type and side pick the icon in setPicture.
		this.unit = contact.getUnit();
		this.activity = map.getActivity();
		this.mainActivity = map.getMainActivity();
		this.context = map.getMainActivity().getContext();
		this.options = map.getMainActivity().getOptions();
		this.soundManager = map.getMainActivity().getSoundManager();
		// Copies the posture the contact currently declares, replacing the "Unknow" default.
		this.postureDeclare = contact.getPosture();
		
		// Initial position only; draw replaces it with the apparent or true location on each
		// frame.
		this.geoPoint = unit.getPosition();
		this.wayPoints = new ArrayList<WayPoint>();
		this.shells = new ArrayList<Shell>();
		this.traces = new ArrayList<GeoPoint>();
		
		// Integer division. For example, a map height of 900 with a coefficient of 30 gives a 30
		// px icon, a 15 px half, a 22 px gauge and an 11 px gauge half.
		this.sizeUnit = map.getHeight() / options.getCoef();
		this.sizeUnitSur2 = sizeUnit / 2;
		
		this.gaugeSize = sizeUnit - 8;
		this.gaugeSizeSur2 = gaugeSize / 2;
		
		// Dash patterns in pixels: 8 on and 8 off for most range lines, and 4 on and 4 off for the
		// visual arcs.
		DashPathEffect dashPath = new DashPathEffect(new float[]{8,8}, 0);
		DashPathEffect dashPath2 = new DashPathEffect(new float[]{4,4}, 0);
		
		this.paint = new Paint();
		this.paint.setAntiAlias(options.isAntiAlias());
		this.paint.setStyle(Paint.Style.STROKE);
		// Divides by density, so this default stroke gets thinner on dense screens, while most
		// other paints multiply by density.
		this.paint.setStrokeWidth(1.0f / options.getDensity());

		this.paintVector = new Paint();
		this.paintVector.setAntiAlias(options.isAntiAlias());
		this.paintVector.setStyle(Paint.Style.STROKE);
		this.paintVector.setStrokeWidth(1.1f * options.getDensity());
		
		this.paintSelect = new Paint();
		this.paintSelect.setAntiAlias(options.isAntiAlias());
		this.paintSelect.setColor(Color.WHITE);
		this.paintSelect.setStyle(Paint.Style.STROKE);
		this.paintSelect.setStrokeWidth(1.0f * options.getDensity());
		
		this.paintPlot1 = new Paint();
		this.paintPlot1.setAntiAlias(options.isAntiAlias());
		this.paintPlot1.setPathEffect(dashPath);

		// The route colours here follow the dark option; invertColor later reselects them from the
		// map render and invert test instead.
		if (options.isDark()) {
			paintPlot1.setColor(Color.rgb(106, 146, 196));
		}
		else {
			paintPlot1.setColor(Color.rgb(6, 46, 96));		
		}

		this.paintPlot1.setStyle(Paint.Style.STROKE);
		this.paintPlot1.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintPlot2 = new Paint();
		this.paintPlot2.setAntiAlias(options.isAntiAlias());
		this.paintPlot2.setPathEffect(dashPath);
		
		if (options.isDark()) {
			paintPlot2.setColor(Color.rgb(100, 100, 100));
		}
		else {
			paintPlot2.setColor(Color.WHITE);
		}

		this.paintPlot2.setStyle(Paint.Style.STROKE);
		this.paintPlot2.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintVisual = new Paint();
		this.paintVisual.setAntiAlias(options.isAntiAlias());
		this.paintVisual.setPathEffect(dashPath2);
		this.paintVisual.setColor(Color.WHITE);
		this.paintVisual.setStyle(Paint.Style.STROKE);
		this.paintVisual.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintInfrared = new Paint();
		this.paintInfrared.setAntiAlias(options.isAntiAlias());
		this.paintInfrared.setPathEffect(dashPath);
		this.paintInfrared.setColor(Color.WHITE);
		this.paintInfrared.setStyle(Paint.Style.STROKE);
		this.paintInfrared.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintText = new Paint();
		this.paintText.setAntiAlias(options.isAntiAlias());
		// getColor(255) picks the posture colour from the contact or the player side, so this call
		// must stay after unit and contact are assigned.
		this.paintText.setColor(getColor(255));
		this.paintText.setStyle(Paint.Style.FILL);
		this.paintText.setStrokeWidth(0.5f * options.getDensity());
		// Text sizes follow the icon half size. With a half of 15, the name text is 13, the info
		// text 9 and the lost-contact text 10.
		this.paintText.setTextSize(sizeUnitSur2 - 2);

		this.paintText2 = new Paint();
		this.paintText2.setAntiAlias(options.isAntiAlias());
		
		// This render-and-invert test is repeated across the class. Render 0 without inversion, or
		// render 1 or 2 with inversion, selects the white variant; every other combination selects
		// black.
		if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
			this.paintText2.setColor(Color.argb(150, 255, 255, 255));
		}
		else {
			this.paintText2.setColor(Color.argb(150, 0, 0, 0));
		}
		this.paintText2.setStyle(Paint.Style.FILL);
		this.paintText2.setStrokeWidth(0.3f * options.getDensity());
		this.paintText2.setTextSize((int)(sizeUnitSur2 - 6));

		this.paintText3 = new Paint();
		this.paintText3.setAntiAlias(options.isAntiAlias());
		this.paintText3.setColor(getColor(255));
		this.paintText3.setStyle(Paint.Style.FILL);
		this.paintText3.setStrokeWidth(0.5f * options.getDensity());
		this.paintText3.setTextSize(sizeUnitSur2 - 5);
		
		this.paintSurfaceWeapon = new Paint();
		this.paintSurfaceWeapon.setAntiAlias(options.isAntiAlias());
		this.paintSurfaceWeapon.setPathEffect(dashPath);
		this.paintSurfaceWeapon.setColor(Color.rgb(200, 0, 0));
		this.paintSurfaceWeapon.setStyle(Paint.Style.STROKE);
		this.paintSurfaceWeapon.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintAirWeapon = new Paint();
		this.paintAirWeapon.setAntiAlias(options.isAntiAlias());
		this.paintAirWeapon.setPathEffect(dashPath);
		this.paintAirWeapon.setColor(Color.rgb(255, 255, 255));
		this.paintAirWeapon.setStyle(Paint.Style.STROKE);
		this.paintAirWeapon.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintUnderWeapon = new Paint();
		this.paintUnderWeapon.setAntiAlias(options.isAntiAlias());
		this.paintUnderWeapon.setPathEffect(dashPath);
		this.paintUnderWeapon.setColor(Color.rgb(0, 200, 0));
		this.paintUnderWeapon.setStyle(Paint.Style.STROKE);
		this.paintUnderWeapon.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintContrail = new Paint();
		this.paintContrail.setAntiAlias(options.isAntiAlias());
		this.paintContrail.setPathEffect(dashPath);
		this.paintContrail.setColor(Color.argb(50, 255, 255, 255));
		this.paintContrail.setStyle(Paint.Style.STROKE);
		this.paintContrail.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintWake = new Paint();
		this.paintWake.setAntiAlias(options.isAntiAlias());
		this.paintWake.setPathEffect(dashPath);
		this.paintWake.setColor(Color.rgb(125, 125, 125));
		this.paintWake.setStyle(Paint.Style.STROKE);
		this.paintWake.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintCollision = new Paint();
		this.paintCollision.setAntiAlias(options.isAntiAlias());
		this.paintCollision.setPathEffect(dashPath);
		this.paintCollision.setColor(Color.rgb(125, 125, 125));
		this.paintCollision.setStyle(Paint.Style.STROKE);
		this.paintCollision.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintGroup = new Paint();
		this.paintGroup.setAntiAlias(options.isAntiAlias());
		this.paintGroup.setPathEffect(dashPath);
		this.paintGroup.setColor(Color.rgb(100, 100, 255));
		this.paintGroup.setStyle(Paint.Style.STROKE);
		this.paintGroup.setStrokeWidth(1.0f * options.getDensity());
		
		// Outline colour follows the same render-and-invert test, at alpha 150.
		paintGaugeOutline = new Paint();
		paintGaugeOutline.setAntiAlias(options.isAntiAlias());
		paintGaugeOutline.setStyle(Paint.Style.STROKE);
		paintGaugeOutline.setStrokeWidth(1.0f / options.getDensity());

		if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
			paintGaugeOutline.setColor(Color.argb(150, 255, 255, 255));
		}
		else {
			paintGaugeOutline.setColor(Color.argb(150, 0, 0, 0));
		}
		
		// The stroke width scales with density, so bars keep roughly the same physical thickness
		// across screens.
		paintDamage = new Paint();
		paintDamage.setAntiAlias(options.isAntiAlias());
		paintDamage.setColor(Color.argb(125, 0, 180, 0));
		paintDamage.setStyle(Paint.Style.STROKE);
		paintDamage.setStrokeWidth(3 * options.getDensity());

		paintFuel = new Paint();
		paintFuel.setAntiAlias(options.isAntiAlias());
		paintFuel.setColor(Color.argb(125, 255, 255, 0));
		paintFuel.setStyle(Paint.Style.STROKE);
		paintFuel.setStrokeWidth(3 * options.getDensity());

		//Set Picture
		setPicture();
		
	}
	
	/**
	 * 
	 * Creation de la figurine par defaut
	 * 
	 * @param map
	 * @param unit
	 */
	public Figurine(Map map, Unit unit) {
		// Builds a figure directly from a unit, for example one of the player's own. The contact
		// stays null and postureDeclare keeps its "Unknow" default. Every size and paint is
		// otherwise built the same way, and setPicture again runs last.
		this.flash = false;
		this.map = map;
		this.unit = unit;
		this.activity = map.getActivity();
		this.mainActivity = map.getMainActivity();
		this.context = map.getMainActivity().getContext();
		this.options = map.getMainActivity().getOptions();
		this.soundManager = map.getMainActivity().getSoundManager();
		// Initial position; draw refreshes it from the unit on each frame.
		this.geoPoint = unit.getPosition();
		this.wayPoints = new ArrayList<WayPoint>();
		this.shells = new ArrayList<Shell>();
		this.traces = new ArrayList<GeoPoint>();
		
		// The same icon size rule as for contacts: map height divided by the options coefficient.
		this.sizeUnit = map.getHeight() / options.getCoef();
		this.sizeUnitSur2 = sizeUnit / 2;
		
		this.gaugeSize = sizeUnit - 8;
		this.gaugeSizeSur2 = gaugeSize / 2;
		
		DashPathEffect dashPath = new DashPathEffect(new float[]{8,8}, 0);
		DashPathEffect dashPath2 = new DashPathEffect(new float[]{4,4}, 0);
		
		this.paint = new Paint();
		this.paint.setAntiAlias(options.isAntiAlias());
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(1.0f / options.getDensity());
		
		this.paintVector = new Paint();
		this.paintVector.setAntiAlias(options.isAntiAlias());
		this.paintVector.setStyle(Paint.Style.STROKE);
		this.paintVector.setStrokeWidth(1.1f * options.getDensity());
		
		this.paintSelect = new Paint();
		this.paintSelect.setAntiAlias(options.isAntiAlias());
		this.paintSelect.setColor(Color.WHITE);
		this.paintSelect.setStyle(Paint.Style.STROKE);
		this.paintSelect.setStrokeWidth(1.0f * options.getDensity());
		
		this.paintPlot1 = new Paint();
		this.paintPlot1.setAntiAlias(options.isAntiAlias());
		this.paintPlot1.setPathEffect(dashPath);

		// The route colours again follow the dark option at construction.
		if (options.isDark()) {
			paintPlot1.setColor(Color.rgb(106, 146, 196));
		}
		else {
			paintPlot1.setColor(Color.rgb(6, 46, 96));	
		}

		this.paintPlot1.setStyle(Paint.Style.STROKE);
		this.paintPlot1.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintPlot2 = new Paint();
		this.paintPlot2.setAntiAlias(options.isAntiAlias());
		this.paintPlot2.setPathEffect(dashPath);

		if (options.isDark()) {
			paintPlot2.setColor(Color.rgb(100, 100, 100));
		}
		else {
			paintPlot2.setColor(Color.WHITE);
		}
		this.paintPlot2.setStyle(Paint.Style.STROKE);
		this.paintPlot2.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintVisual = new Paint();
		this.paintVisual.setAntiAlias(options.isAntiAlias());
		this.paintVisual.setPathEffect(dashPath2);
		this.paintVisual.setColor(Color.WHITE);
		this.paintVisual.setStyle(Paint.Style.STROKE);
		this.paintVisual.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintInfrared = new Paint();
		this.paintInfrared.setAntiAlias(options.isAntiAlias());
		this.paintInfrared.setPathEffect(dashPath);
		this.paintInfrared.setColor(Color.WHITE);
		this.paintInfrared.setStyle(Paint.Style.STROKE);
		this.paintInfrared.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintText = new Paint();
		this.paintText.setAntiAlias(options.isAntiAlias());
		// The contact is null here, so getColor colours the text from the unit's own player side.
		this.paintText.setColor(getColor(255));
		this.paintText.setStyle(Paint.Style.FILL);
		this.paintText.setStrokeWidth(0.5f * options.getDensity());
		this.paintText.setTextSize(sizeUnitSur2 - 2);

		this.paintText2 = new Paint();
		this.paintText2.setAntiAlias(options.isAntiAlias());

		// The same render-and-invert test that picks the white or black info text.
		if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
			this.paintText2.setColor(Color.argb(150, 255, 255, 255));
		}
		else {
			this.paintText2.setColor(Color.argb(150, 0, 0, 0));
		}
		this.paintText2.setStyle(Paint.Style.FILL);
		this.paintText2.setStrokeWidth(0.3f * options.getDensity());
		this.paintText2.setTextSize((int)(sizeUnitSur2 - 6));
		
		this.paintText3 = new Paint();
		this.paintText3.setAntiAlias(options.isAntiAlias());
		this.paintText3.setColor(getColor(255));
		this.paintText3.setStyle(Paint.Style.FILL);
		this.paintText3.setStrokeWidth(0.5f * options.getDensity());
		// Smaller than the lost-contact text in the contact constructor. With a half of 15 this
		// gives 8, and recalculSize later sets it to half minus 5.
		this.paintText3.setTextSize(sizeUnitSur2 - 7);
		
		this.paintSurfaceWeapon = new Paint();
		this.paintSurfaceWeapon.setAntiAlias(options.isAntiAlias());
		this.paintSurfaceWeapon.setPathEffect(dashPath);
		this.paintSurfaceWeapon.setColor(Color.rgb(200, 0, 0));
		this.paintSurfaceWeapon.setStyle(Paint.Style.STROKE);
		this.paintSurfaceWeapon.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintAirWeapon = new Paint();
		this.paintAirWeapon.setAntiAlias(options.isAntiAlias());
		this.paintAirWeapon.setPathEffect(dashPath);
		this.paintAirWeapon.setColor(Color.rgb(255, 255, 255));
		this.paintAirWeapon.setStyle(Paint.Style.STROKE);
		this.paintAirWeapon.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintUnderWeapon = new Paint();
		this.paintUnderWeapon.setAntiAlias(options.isAntiAlias());
		this.paintUnderWeapon.setPathEffect(dashPath);
		this.paintUnderWeapon.setColor(Color.rgb(0, 200, 0));
		this.paintUnderWeapon.setStyle(Paint.Style.STROKE);
		this.paintUnderWeapon.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintContrail = new Paint();
		this.paintContrail.setAntiAlias(options.isAntiAlias());
		this.paintContrail.setPathEffect(dashPath);
		this.paintContrail.setColor(Color.argb(50, 255, 255, 255));
		this.paintContrail.setStyle(Paint.Style.STROKE);
		this.paintContrail.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintWake = new Paint();
		this.paintWake.setAntiAlias(options.isAntiAlias());
		this.paintWake.setPathEffect(dashPath);
		this.paintWake.setColor(Color.rgb(125, 125, 125));
		this.paintWake.setStyle(Paint.Style.STROKE);
		this.paintWake.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintCollision = new Paint();
		this.paintCollision.setAntiAlias(options.isAntiAlias());
		this.paintCollision.setPathEffect(dashPath);
		this.paintCollision.setColor(Color.rgb(125, 125, 125));
		this.paintCollision.setStyle(Paint.Style.STROKE);
		this.paintCollision.setStrokeWidth(0.5f * options.getDensity());
		
		this.paintGroup = new Paint();
		this.paintGroup.setAntiAlias(options.isAntiAlias());
		this.paintGroup.setPathEffect(dashPath);
		this.paintGroup.setColor(Color.rgb(100, 100, 255));
		this.paintGroup.setStyle(Paint.Style.STROKE);
		this.paintGroup.setStrokeWidth(1.0f * options.getDensity());

		this.paintGaugeOutline = new Paint();
		this.paintGaugeOutline.setAntiAlias(options.isAntiAlias());
		this.paintGaugeOutline.setStyle(Paint.Style.STROKE);
		this.paintGaugeOutline.setStrokeWidth(1.0f / options.getDensity());

		// The gauge outline takes white or black by the same test.
		if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
			paintGaugeOutline.setColor(Color.argb(150, 255, 255, 255));
		}
		else {
			paintGaugeOutline.setColor(Color.argb(150, 0, 0, 0));
		}
		
		this.paintDamage = new Paint();
		this.paintDamage.setAntiAlias(options.isAntiAlias());
		this.paintDamage.setColor(Color.argb(125, 0, 180, 0));
		this.paintDamage.setStyle(Paint.Style.STROKE);
		this.paintDamage.setStrokeWidth(3 * options.getDensity());

		this.paintFuel = new Paint();
		this.paintFuel.setAntiAlias(options.isAntiAlias());
		this.paintFuel.setColor(Color.argb(125, 255, 255, 0));
		this.paintFuel.setStyle(Paint.Style.STROKE);
		this.paintFuel.setStrokeWidth(3 * options.getDensity());

		//Set Picture
		setPicture();
	}
	
	//Accesseurs-----------------------------------------------------

	public Unit getUnit() { return unit; }
	public Unit getUnitTarget() { return unitTarget; }
	public Contact getContact() { return contact; }
	public String getPostureDeclare() { return postureDeclare; }
	public long getOldTimerTarget() { return oldTimerTarget; }
	public boolean isSelectTarget() { return selectTarget; }
	public boolean isSelectGroup() { return selectGroup; }
	public boolean isFlashTarget() { return flashTarget; }
	public long getOldTimerIR() { return oldTimerIR; }
	public boolean isTagIR() { return tagIR; }
	public boolean isFlashIR() { return flashIR; }
	/**
	 * Returns the live list, so callers that add or remove points change what draw plots.
	 */
	public List<WayPoint> getWayPoints() { return wayPoints; }
	public GeoPoint getGeoPoint() { return geoPoint; }
	/**
	 * The live list that draw iterates and removes from; shells appended elsewhere appear on the
	 * next frame.
	 */
	public List<Shell> getShells() { return shells; }
	public boolean isSelect() { return select; }
	public boolean isSelect2() { return select2; }
	public boolean isImpact() { return impact; }
	public int getAlpha() { return alpha; }
	
	public void setUnit(Unit unit) { this.unit = unit; }
	public void setUnitTarget(Unit unitTarget) { this.unitTarget = unitTarget; }
	public void setContact(Contact contact) { this.contact = contact; }
	public void setPostureDeclare(String postureDeclare) { this.postureDeclare = postureDeclare; }
	public void setSelectGroup(boolean selectGroup) { this.selectGroup = selectGroup; }
	/**
	 * Replaces the list that addPlot appends to and that draw plots.
	 */
	public void setWayPoints(List<WayPoint> wayPoints) { this.wayPoints = wayPoints; }
	public void setSelect(boolean select) { this.select = select; }
	public void setSelect2(boolean select2) { this.select2 = select2; }
	public void setOldTimerIR(long timer) { this.oldTimerIR = timer; }
	public void setFlashIR(boolean flash) { this.flashIR = flash; }
	public void setTagIR(boolean tag) { this.tagIR = tag; }
	public void setOldTimerTarget(long oldTimer) { this.oldTimerTarget = oldTimer; }
	public void setSelectTarget(boolean selectTarget) { this.selectTarget = selectTarget; }
	public void setFlashTarget(boolean flashTarget) { this.flashTarget = flashTarget; }
	/**
	 * The next draw overwrites this from the contact or unit, so a value set here only lasts until
	 * then.
	 */
	public void setGeoPoint(GeoPoint geoPoint) {this.geoPoint = geoPoint; }
	public void setShells(List<Shell> shells) { this.shells = shells; }
	/**
	 * draw resets alpha at the start of every frame it does not skip, so this only affects that
	 * frame.
	 */
	public void setAlpha(int alpha) { this.alpha = alpha; }
	/**
	 * Setting true starts the explosion from the current numImage, which draw resets to 0 at the
	 * end of each run.
	 */
	public void setImpact(boolean impact) { this.impact = impact; }

	//Draw
	@Override
	public void draw(final Canvas canvas, final MapView mapView, boolean shadow) {

		//Vise
		if (!this.unit.isVisible() &&  select == false) {
			// A hidden, unselected unit is drawn dimmed only when the show-all option is on.
			// Otherwise draw returns here, which also skips the shell resolution at the end of
			// draw: that unit's shells wait until it is drawn again.
			if (options.isShowAll()) {
				alpha = 100;
				alpha2 = 70;
				paintText.setColor(getColor(100));
				paintText3.setColor(getColor(alpha));
			} else {
				return;
			}
		} else {
			// A visible or selected unit is drawn at full opacity, and both text paints get its
			// posture colour.
			alpha = 255;
			alpha2 = 255;
			paintText.setColor(getColor(255));
			paintText3.setColor(getColor(alpha));
		}
		
		//Get new size
		sizeUnit = mapView.getHeight() / options.getCoef();
		
		//Position
		if (contact != null) {
			// A contact lost for a positive time is drawn at its last apparent location and
			// heading. Otherwise the true unit position is used, together with the heading the
			// contact reports.
			if (contact.getLostTime() > 0) {
				geoPoint = contact.getApparentLocation();
				heading = contact.getHeading();
			}
			else {
				geoPoint = unit.getPosition();
				if (unit instanceof Plateform) {
					heading = contact.getHeading();
				}
			}
		}
		else {
			// An own unit uses its true position. Only a Plateform supplies a heading, so any
			// other unit keeps its previous heading.
			geoPoint = unit.getPosition();
			if (unit instanceof Plateform) {
				heading = ((Plateform)unit).getHeading();
			}
		}
		
		//Figurine actuelle
        Point actualPoint = geoPointToPoint(geoPoint,mapView);
        // One path is reused for every route and group segment in this call, and it is never reset
        // between them. Segments accumulate, and each drawPath strokes all segments added so far
        // with the paint passed.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

        //Trace
        if (options.isTrace() && select && !traces.isEmpty()) {
        	// Each stored trace position is projected to the screen and drawn as a single dot.
        	int jg = traces.size();
			for (int j = 0; j < jg; j++) {
				GeoPoint geoPointXXX = traces.get(j);
				Point point = geoPointToPoint(geoPointXXX,mapView);
				canvas.drawPoint(point.x, point.y, paintWake);
			}
        }
        
        //Arc collision
        if (options.isArcCollision()) {
        	// Two fixed collision circles, at 500 m and 200 m. Each one is drawn only while its
        	// on-screen radius stays within the pixel bounds used for every arc.
        	int radiusMeterMax = 500;
        	int radiusMax = Geo.metersToRadius(radiusMeterMax, mapView, geoPoint.getLatitude());
        	// Every radius, in this and the other arc sections, is drawn only when it is strictly
        	// between 25 and 5000 px. Arcs disappear when they would be smaller than about an icon
        	// or huge at the current zoom.
        	if (radiusMax > 25 && radiusMax < 5000) {
        		RectF oval = new RectF(actualPoint.x - radiusMax, actualPoint.y - radiusMax, actualPoint.x + radiusMax, actualPoint.y + radiusMax);
        		// These circles pass half the oval width as the radius argument.
        		canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2, paintCollision);
        	}
        	
        	int radiusMeterMin = 200;
        	int radiusMin = Geo.metersToRadius(radiusMeterMin, mapView, geoPoint.getLatitude());
        	if (radiusMin > 25 && radiusMin < 5000) {
        		RectF oval = new RectF(actualPoint.x - radiusMin, actualPoint.y - radiusMin, actualPoint.x + radiusMin, actualPoint.y + radiusMin);
        		canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2, paintCollision);
        	}
        
        }
        
        //Sensor
        for (int i = 0; i < unit.getSensors().size(); i++) {
        	
        	Sensor sensor;
        	
        	// Sensors are drawn in list order, each in at most one branch per section, according
        	// to its class and state.
        	sensor = unit.getSensors().get(i);
        	
        	//OFF
        	if (sensor.getState() == 0) {
        		// State 0 skips the sensor. The infrared seeker and passive sonar are drawn at
        		// state 1; the radars and active sonar are drawn at state 2.
        		continue;
        	}
        	
        	//AIR
        	if (options.isAirSensor()) {
        		// An airborne radar draws its first range. A missile that has a target gets a
        		// yellow arc instead of white.
        		if (sensor instanceof AirborneRadar) {
        			if (sensor.getState() == 2) {
        				// Nautical miles are converted to metres, then to a pixel radius at the
        				// unit's latitude.
        				int radius2 = Geo.metersToRadius(Util.nauticToMeter(((AirborneRadar)sensor).getRangeMax1()), mapView, geoPoint.getLatitude());
        				if (radius2 > 25 && radius2 < 5000) {
        					//couleur composante1
        					if (unit instanceof Missile && unit.getTarget() != null) {
        						paint.setColor(Color.YELLOW);
        					}
        					else {
        						paint.setColor(Color.WHITE);
        					}
        					paint.setAlpha(alpha2);
        					RectF oval2 = new RectF(actualPoint.x - radius2, actualPoint.y - radius2, actualPoint.x + radius2, actualPoint.y + radius2);
        					float arc2 = sensor.getDetectionArc().getArc();
        					// Canvas angles start at 3 o'clock, while compass headings start at
        					// north, hence the 90-degree offset. The arc is then centred on that
        					// axis. For example, heading 90 and axis 0 give start 0; with a
        					// 120-degree arc, drawArc sweeps from -60 to 60, pointing east on
        					// screen.
        					float start2 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        					// Arcs of 360 degrees or more are drawn as a full circle instead of a
        					// wedge.
        					if (arc2 >= 360) {
        						canvas.drawCircle(oval2.centerX(), oval2.centerY(), oval2.width() / 2, paint);
        					}
        					else {
        						canvas.drawArc(oval2, start2 - (arc2 / 2), arc2, true, paint);
        					}
        				}
        			}
        		}
        		else if (sensor instanceof InfraredHoming) {
        			// The infrared seeker is drawn only in state 1, at its maximum range. The
        			// orientation cast assumes any unit carrying it is a Plateform.
        			if (sensor.getState() == 1) {
        				int radius2 = Geo.metersToRadius(Util.nauticToMeter(sensor.getMaxRange()), mapView, geoPoint.getLatitude());
        				if (radius2 > 25 && radius2 < 5000) {
        					//couleur composante1
        					if (unit instanceof Missile && unit.getTarget() != null) {
        						paintInfrared.setColor(Color.YELLOW);
        					}
        					else {
        						paintInfrared.setColor(Color.WHITE);
        					}
        					paintInfrared.setAlpha(alpha2);
        					RectF oval2 = new RectF(actualPoint.x - radius2, actualPoint.y - radius2, actualPoint.x + radius2, actualPoint.y + radius2);
        					float arc2 = sensor.getDetectionArc().getArc();
        					float start2 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        					if (arc2 >= 360) {
        						canvas.drawCircle(oval2.centerX(), oval2.centerY(), oval2.width() / 2, paintInfrared);
        					}
        					else {
        						canvas.drawArc(oval2, start2 - (arc2 / 2), arc2, true, paintInfrared);
        					}
        				}
        			}
        		}
        		else if (sensor instanceof NavalRadar) {
        			// A naval radar whose function is not "SS" appears in this air section; one
        			// marked "SS" appears only in the surface section below.
        			if (!sensor.getFunction().equals("SS")) {
        				if (sensor.getState() == 2) {
        					int radius2 = Geo.metersToRadius(Util.nauticToMeter(sensor.getMaxRange()), mapView, geoPoint.getLatitude());
        					if (radius2 > 25 && radius2 < 5000) {
        						//couleur composante1
        						paint.setColor(Color.WHITE);
        						paint.setAlpha(alpha2);
        						RectF oval2 = new RectF(actualPoint.x - radius2, actualPoint.y - radius2, actualPoint.x + radius2, actualPoint.y + radius2);
        						float arc2 = sensor.getDetectionArc().getArc();
        						float start2 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        						if (arc2 >= 360) {
        							canvas.drawCircle(oval2.centerX(), oval2.centerY(), oval2.width() / 2, paint);
        						}
        						else {
        							canvas.drawArc(oval2, start2 - (arc2 / 2), arc2, true, paint);
        						}
        					}
        				}
        			}
        		}
        		else if (select && sensor instanceof Visual) {
        			//Visuel
        			if (options.isArcVisual()) {
        				// The visual air range is drawn only for a selected figure with the
        				// visual-arc option on, using a dash 50 alpha steps below alpha2. That
        				// alpha is 205 normally, or 20 when dimmed.
        				float radius1meter = (float) Util.nauticToMeter(((Visual)sensor).getRangeAir());
        				int radius1 = Geo.metersToRadius(radius1meter, mapView, geoPoint.getLatitude());
        				if (radius1 > 25 && radius1 < 5000) {
        					//couleur composante1
        					paintVisual.setColor(Color.WHITE);
        					paintVisual.setAlpha(alpha2 - 50);
        					RectF oval1 = new RectF(actualPoint.x - radius1, actualPoint.y - radius1, actualPoint.x + radius1, actualPoint.y + radius1);
        					float arc1 = sensor.getDetectionArc().getArc();
        					float start1 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        					if (arc1 >= 360) {
        						canvas.drawCircle(oval1.centerX(), oval1.centerY(), oval1.width() / 2, paintVisual);
        					}
        					else {
        						canvas.drawArc(oval1, start1 - (arc1 / 2), arc1, true, paintVisual);
        					}
        				}
        			}
        		}
        	}
        	
        	//SURFACE
        	if (options.isSurfaceSensor()) {
        		// The surface section matches the air section: each arc is centred on heading plus
        		// axis and drawn in red.
        		if (sensor instanceof NavalRadar) {
        			if (sensor.getFunction().equals("SS") == true) {
        				if (sensor.getState() == 2) {
        					int radius2 = Geo.metersToRadius(Util.nauticToMeter(sensor.getMaxRange()), mapView, geoPoint.getLatitude());
        					if (radius2 > 25 && radius2 < 5000) {
        						paint.setColor(Color.RED);
        						paint.setAlpha(alpha2);
        						RectF oval2 = new RectF(actualPoint.x - radius2, actualPoint.y - radius2, actualPoint.x + radius2, actualPoint.y + radius2);
        						float arc2 = sensor.getDetectionArc().getArc();
        						float start2 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        						if (arc2 >= 360) {
        							canvas.drawCircle(oval2.centerX(), oval2.centerY(), oval2.width() / 2, paint);
        						}
        						else {
        							canvas.drawArc(oval2, start2 - (arc2 / 2), arc2, true, paint);
        						}
        					}
        				}
        			}
        		} 
        		//SURFACE LARGE SUR AIRBORNE
        		else if (sensor instanceof AirborneRadar) {
        			AirborneRadar airborneRadar = ((AirborneRadar)sensor);
        			// An airborne radar whose second function is "SS" draws its second range here.
        			// Its oval is shifted 2 px to the right of the icon centre.
        			if (airborneRadar.getFunction2().equals("SS")) {
        				if (sensor.getState() == 2) {
        					
        					int radius2 = Geo.metersToRadius(Util.nauticToMeter(airborneRadar.getRangeMax2()), mapView, geoPoint.getLatitude());
        					if (radius2 > 25 && radius2 < 5000) {
        						paint.setColor(Color.RED);
        						paint.setAlpha(alpha2);
        						RectF oval2 = new RectF(actualPoint.x + 2 - radius2, actualPoint.y - radius2, actualPoint.x + 2 + radius2, actualPoint.y + radius2);
        						float arc2 = sensor.getDetectionArc().getArc();
        						float start2 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        						if (arc2 >= 360) {
        							canvas.drawCircle(oval2.centerX(), oval2.centerY(), oval2.width() / 2, paint);
        						}
        						else {
        							canvas.drawArc(oval2, start2 - (arc2 / 2), arc2, true, paint);
        						}
        					}
        				}
        			}
        		}
        		else if (select && sensor instanceof Visual) {
        			//Visuel
        			if (options.isArcVisual()) {
        				// The surface visual range uses the red dash, under the same selection and
        				// option conditions as the air visual arc.
        				float radius1meter = (float) Util.nauticToMeter(((Visual)sensor).getRangeSurface());
        				int radius1 = Geo.metersToRadius(radius1meter, mapView, geoPoint.getLatitude());
        				if (radius1 > 25 && radius1 < 5000) {
		    				//couleur composante1
		    				paintVisual.setColor(Color.RED);
		    				paintVisual.setAlpha(alpha2 - 50);
		    				RectF oval1 = new RectF(actualPoint.x - radius1, actualPoint.y - radius1, actualPoint.x + radius1, actualPoint.y + radius1);
		    				float arc1 = sensor.getDetectionArc().getArc();
		    				float start1 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
		    				if (arc1 >= 360) {
		    					canvas.drawCircle(oval1.centerX(), oval1.centerY(), oval1.width() / 2, paintVisual);
		    				}
		    				else {
		    					canvas.drawArc(oval1, start1 - (arc1 / 2), arc1, true, paintVisual);
		    				}
		    			}
        			}
        		}
        	}
        	
        	//SOUS MARIN
        	if (options.isUnderwaterSensor() && sensor instanceof Sonar) {
        		// Passive and active sonar ranges each need a positive range and the matching
        		// state. A sonar with both ranges can therefore show only the one its current
        		// state selects.
        		Sonar sonar = ((Sonar)sensor);

        		if (sonar.getPassiveRange() > 0 && sensor.getState() == 1) {
        			float radius1meter = (float) Util.nauticToMeter(sonar.getPassiveRange());
        			int radius1 = Geo.metersToRadius(radius1meter, mapView, geoPoint.getLatitude());
        			if (radius1 > 25 && radius1 < 5000) {
        				paint.setColor(Color.rgb(0, 200, 0));
        				paint.setAlpha(alpha2);
        				RectF oval1 = new RectF(actualPoint.x - radius1, actualPoint.y - radius1, actualPoint.x + radius1, actualPoint.y + radius1);
        				float arc1 = sensor.getDetectionArc().getArc();
        				float start1 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        				if (arc1 >= 360) {
        					canvas.drawCircle(oval1.centerX(), oval1.centerY(), oval1.width() / 2, paint);
        				}
        				else {
        					canvas.drawArc(oval1, start1 - (arc1 / 2), arc1, true, paint);
        				}
        			}
        		}

        		if (sonar.getActiveRange() > 0 && sensor.getState() == 2) {
        			float radius1meter = (float) Util.nauticToMeter(sonar.getActiveRange());
        			int radius1 = Geo.metersToRadius(radius1meter, mapView, geoPoint.getLatitude());
        			if (radius1 > 25 && radius1 < 5000) {
        				// An active seeker on a torpedo that has a target is drawn a brighter
        				// green.
        				if (unit instanceof Torpedo && unit.getTarget() != null) {
        					paint.setColor(Color.rgb(0, 255, 0));
        				}
        				else {
        					paint.setColor(Color.rgb(0, 180, 0));
        				}
        				paint.setAlpha(alpha2);
        				RectF oval1 = new RectF(actualPoint.x - radius1, actualPoint.y - radius1, actualPoint.x + radius1, actualPoint.y + radius1);
        				float arc1 = sensor.getDetectionArc().getArc();
        				float start1 = ((Plateform)unit).getHeading() + sensor.getDetectionArc().getAxi() - 90;
        				if (arc1 >= 360) {
        					canvas.drawCircle(oval1.centerX(), oval1.centerY(), oval1.width() / 2, paint);
        				}
        				else {
        					canvas.drawArc(oval1, start1 - (arc1 / 2), arc1, true, paint);
        				}
        			}
        		}
        	}
        }
        
		//Nom du contact
		if (((!unit.getPlayer().getSide().equals("Player") && !unit.getContactName().equals("XXXX")) && options.isContactName() && !(unit instanceof Missile)) || (options.isContactNameMissile() && unit instanceof Missile)) {
			// The contact name is shown for units outside the player's side, unless their name is
			// "XXXX", when the contact-name option is on; missiles are excluded from that rule.
			// Missiles have their own option and show regardless of side. The text starts half an
			// icon left of centre and sizeUnit+2 below it.
			int sizeonduleft = sizeUnit + 2;
			int largeurStringName = sizeUnitSur2;
			canvas.drawText(unit.getContactName(), actualPoint.x - largeurStringName, actualPoint.y + sizeonduleft, paintText);
		}
		
		//Tiré IR
		if (tagIR == true){
			// A red square sits inside the icon bounds; the flash phase adds a diamond through the
			// four edge midpoints. The 1.5 stroke width stays on paint until the next section sets
			// its own.
			paint.setColor(Color.RED);
			paint.setStrokeWidth(1.5f);
			canvas.drawRect(actualPoint.x - sizeUnitSur2 + 4, actualPoint.y - sizeUnitSur2 + 2, actualPoint.x + sizeUnitSur2 - 2, actualPoint.y + sizeUnitSur2 - 2, paint);
			if (flashIR == true) {
				Path path2 = new Path();
				path2.moveTo(actualPoint.x, actualPoint.y + sizeUnitSur2);
				path2.lineTo(actualPoint.x - sizeUnitSur2, actualPoint.y);
				path2.lineTo(actualPoint.x, actualPoint.y - sizeUnitSur2);
				path2.lineTo(actualPoint.x + sizeUnitSur2, actualPoint.y);
				path2.lineTo(actualPoint.x, actualPoint.y + sizeUnitSur2);
				path2.close();
				canvas.drawPath(path2, paint);
			}
		}

		//Cible
		if (selectTarget && flashTarget) {
				// The flashing target box sits 2 px outside the icon on each side.
				paint.setColor(Color.RED);
				paint.setStrokeWidth(1.5f);
				canvas.drawRect(actualPoint.x - sizeUnitSur2 - 2, actualPoint.y - sizeUnitSur2 - 2, actualPoint.x + sizeUnitSur2 + 2, actualPoint.y + sizeUnitSur2 + 2, paint);
		}
		
		//Selection Groupe
		if (selectGroup) {
			// The group box is drawn 1 px wider at the right and bottom edges only.
			paint.setColor(Color.MAGENTA);
			paint.setStrokeWidth(1.5f);
			int gap = 1;
			canvas.drawRect(actualPoint.x - sizeUnitSur2, actualPoint.y - sizeUnitSur2, actualPoint.x + sizeUnitSur2 + gap, actualPoint.y + sizeUnitSur2 + gap, paint);
		}
		
		//Damage and fuel gauges for the player's units
		if (unit.getPlayer().getSide().equals("Player") ) {
			if (unit instanceof NavalPlateform) {
				//Damage gauges
				if (options.getVisibilityOfGaugesDamage() == 0 || options.getVisibilityOfGaugesDamage() == 1 && select == true) {
					if (((NavalPlateform)unit).getDamagePts() < ((NavalPlateform)unit).getShipData().getMaxDamagePts()) {
						// The bar shows remaining strength as a share of the gauge width. For
						// example, a maximum of 40 with 10 damage gives 75%, so a 32 px gauge
						// draws a 24 px bar. A unit at or above its maximum damage gets no bar.
						double damage_pourcentage_calc = (((NavalPlateform)unit).getShipData().getMaxDamagePts() - ((NavalPlateform)unit).getDamagePts()) * 100.0 / ((NavalPlateform)unit).getShipData().getMaxDamagePts();
						double factor = damage_pourcentage_calc / 100;
						double lengthDamage = gaugeSize * factor;
						//facteur * longeur
						canvas.drawLine(actualPoint.x - gaugeSizeSur2, actualPoint.y - gaugeSizeSur2 - 8, actualPoint.x - gaugeSizeSur2 + (int)lengthDamage, actualPoint.y - gaugeSizeSur2 - 8, paintDamage);
					}
				}
			}
			else if (unit instanceof Aircraft) {
				//Damage gauges
				if (options.getVisibilityOfGaugesDamage() == 0 || options.getVisibilityOfGaugesDamage() == 1 && select == true) {
					// The same remaining-strength bar, using the aircraft's damage value and its
					// maximum.
					if (((Aircraft)unit).getDamageValue() < ((Aircraft)unit).getAircraftData().getMaxDamageValue()) {
						double damage_pourcentage_calc = (((Aircraft)unit).getAircraftData().getMaxDamageValue() - ((Aircraft)unit).getDamageValue()) * 100.0 / ((Aircraft)unit).getAircraftData().getMaxDamageValue();
						double factor = damage_pourcentage_calc / 100;
						double lengthDamage = gaugeSize * factor;
						//facteur * longeur
						canvas.drawLine(actualPoint.x - gaugeSizeSur2, actualPoint.y - gaugeSizeSur2 - 8, actualPoint.x - gaugeSizeSur2 + (int)lengthDamage, actualPoint.y - gaugeSizeSur2 - 8, paintDamage);
					}
				}
				//Fuel gauges
				if (options.getVisibilityOfGaugesFuel() == 0 || options.getVisibilityOfGaugesFuel() == 1 && select == true) {
					// The fuel bar is the remaining range over the initial range. For example, 300
					// of 600 fills half of a 32 px gauge, or 16 px. It sits 9 px below the gauge
					// and is skipped once the range reaches 0.
					if (((Aircraft)unit).getRange() > 0) {
						double fuel_pourcentage_calc = ((Aircraft)unit).getRange() * 100.0 / ((Aircraft)unit).getRangeInitial();
						double factor = fuel_pourcentage_calc / 100;
						double lengthFuel = gaugeSize * factor;
						//facteur * longeur
						canvas.drawLine(actualPoint.x - gaugeSizeSur2 + 1, actualPoint.y + gaugeSizeSur2 + 9, actualPoint.x - gaugeSizeSur2 + 1 + (int)lengthFuel, actualPoint.y + gaugeSizeSur2 + 9, paintFuel);
					}
				}
			}
			else if (unit instanceof WeaponPlateform) {
				//Fuel gauges
				if (options.getVisibilityOfGaugesFuel() == 0 || options.getVisibilityOfGaugesFuel() == 1 && select == true) {
					// A weapon platform's fuel is its maximum range minus the distance travelled.
					// For example, 20 travelled of 50 leaves 60%, about 19 px of a 32 px gauge.
					if (((WeaponPlateform)unit).getMaxRange() - ((WeaponPlateform)unit).getTraveled() > 0) {
						double fuel_pourcentage_calc = (((WeaponPlateform)unit).getMaxRange() - ((WeaponPlateform)unit).getTraveled()) * 100.0 / ((WeaponPlateform)unit).getMaxRange();
						double factor = fuel_pourcentage_calc / 100;
						double lengthFuel = gaugeSize * factor;
						//facteur * longeur
						canvas.drawLine(actualPoint.x - gaugeSizeSur2 + 1, actualPoint.y + gaugeSizeSur2 + 9, actualPoint.x - gaugeSizeSur2 + 1 + (int)lengthFuel, actualPoint.y + gaugeSizeSur2 + 9, paintFuel);
					}
				}
			}
		}
		
		//Select
		if (select == true) {
			// A selected group member is boxed in red; otherwise the box takes white or black by
			// the render-and-invert test.
			if (select2 == true) {
				paintSelect.setColor(Color.RED);
			}
			else {
				if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
					paintSelect.setColor(Color.WHITE);
				}
				else {
					paintSelect.setColor(Color.BLACK);
				}
			}
			int s2 = 2;
			int s3 = 3;
			// The selection box wraps the gauge span, 2 px out at the top and left and 3 px out at
			// the bottom and right.
			canvas.drawRect(actualPoint.x - gaugeSizeSur2 - s2, actualPoint.y - gaugeSizeSur2 - s2, actualPoint.x + gaugeSizeSur2 + s3, actualPoint.y + gaugeSizeSur2 + s3, paintSelect);
			
			//Information de la unit
			if (options.isSelectUnitText()) {
				// The info lines stack to the right of the icon: name, then heading and speed,
				// then altitude or depth, then distance travelled. Each line is half an icon below
				// the previous one.
				if (unit instanceof NavalPlateform) {
					// An empty ship name falls back to the ship type from its data.
					if (((NavalPlateform)unit).getName().equals("")) {
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y - 6;
						canvas.drawText(((NavalPlateform)unit).getShipData().getShipType(), xname, yname, paintText2);
					}
					else {
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y - 6;
						// When the group's admiral is selected directly, rather than as a member,
						// the group name stands in for the ship's name.
						if (unit.isGroup() && unit.isAdmiral() && select2 == false) {
							canvas.drawText(unit.getGroups().getName(), xname, yname, paintText2);
						}
						else {
							canvas.drawText(((NavalPlateform)unit).getName() + " (" + ((NavalPlateform)unit).getNo() + ")", xname, yname, paintText2);
						}
					}
				}
				else if (unit instanceof Aircraft) {
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y - 6;
					canvas.drawText((String)((Aircraft)unit).getAircraftData().getModel(), xname, yname, paintText2);
				}
				else if (unit instanceof Missile) {
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y - 6;
					canvas.drawText(((Missile)unit).getWeapon().getName() + " " + ((Missile)unit).getNo(), xname, yname, paintText2);
				}
				else if (unit instanceof Base) {
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y - 6;
					canvas.drawText(((Base)unit).getName(), xname, yname, paintText2);
				}
				else if (unit instanceof Torpedo) {
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y - 6;
					canvas.drawText(((TorpedoWeapon)(((Torpedo)unit).getWeapon())).getTorpedoData().getName(), xname, yname, paintText2);
				}
				else {
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y - 6;
					canvas.drawText(unit.getType(), xname, yname, paintText2);
				}

				if (unit instanceof Plateform) {
					// The heading and speed are rounded to whole numbers in US locale; for
					// example, 87.6 and 14.2 show as "88 deg  14 Kts".
					String heading = String.format(Locale.US, "%.0f deg", (float)((Plateform)unit).getHeading());
					String speed = String.format(Locale.US, "%.0f Kts", ((Plateform)unit).getSpeed());
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y + sizeUnitSur2 - 6;
					canvas.drawText(heading + "  " +  speed, xname, yname, paintText2);
				}

				if (unit instanceof Aircraft) {
					if (options.isAltitudeFeet()) {
						// The altitude band is followed by the level, converted to feet when the
						// feet option is on and shown in metres otherwise.
						String level = ((Aerial)unit).getAltitudeBand() + String.format(Locale.US, "  %d ft", Util.meterToFeet(unit.getLevel()));
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
					else {
						String level = ((Aerial)unit).getAltitudeBand() + String.format(Locale.US, "  %d m", unit.getLevel());
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
				}
				else if (unit instanceof Missile) {
					if (options.isAltitudeFeet()) {
						String level = ((Aerial)unit).getAltitudeBand() + String.format(Locale.US, "  %d ft", Util.meterToFeet(unit.getLevel()));
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
					else {
						String level = ((Aerial)unit).getAltitudeBand() + String.format(Locale.US, "  %d m", unit.getLevel());
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
					
					// A missile also shows distance travelled over maximum range, with one decimal
					// each, for example "3.2/12.0 Nm".
					String travelRemaining = String.format(Locale.US, "%.1f", ((Plateform)unit).getTraveled()) + "/" + String.format(Locale.US, "%.1f Nm", ((Missile)unit).getMaxRange());
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y + sizeUnitSur2 * 3 - 6;
					canvas.drawText(travelRemaining, xname, yname, paintText2);
				}
				else if (unit instanceof Submarine) {
					// Depth is shown negative, in metres when the depth-metre option is on and in
					// feet otherwise.
					if (options.isDepthMeter()) {
						String level = ((Underwater)unit).getDepthBand() + String.format(Locale.US, "  -%d m", unit.getLevel());
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
					else {
						String level = ((Underwater)unit).getDepthBand() + String.format(Locale.US, "  -%d ft", Util.meterToFeet(unit.getLevel()));
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
				}
				else if (unit instanceof Torpedo) {
					if (options.isDepthMeter()) {
						String level = ((Underwater)unit).getDepthBand() + String.format(Locale.US, "  -%d m", unit.getLevel());
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
					else {
						String level = ((Underwater)unit).getDepthBand() + String.format(Locale.US, "  -%d ft", Util.meterToFeet(unit.getLevel()));
						int xname = actualPoint.x + sizeUnitSur2 + 10;
						int yname = actualPoint.y + sizeUnitSur2 * 2 - 6;
						canvas.drawText(level, xname, yname, paintText2);
					}
					
					// A torpedo also gets the travelled-over-maximum line, in the same format as a
					// missile.
					String travelRemaining = String.format(Locale.US, "%.1f", ((Plateform)unit).getTraveled()) + "/" + String.format(Locale.US, "%.1f Nm", ((Torpedo)unit).getMaxRange());
					int xname = actualPoint.x + sizeUnitSur2 + 10;
					int yname = actualPoint.y + sizeUnitSur2 * 3 - 6;
					canvas.drawText(travelRemaining, xname, yname, paintText2);
				}
			}
			
			//Arc tir armes de surface
			if (unit instanceof NavalPlateform) {
				// Each powered launcher contributes its range envelopes, within its firing arcs,
				// for every enabled weapon option.
				for (int i = 0;i < ((NavalPlateform)unit).getLaunchers().size();i++) {
					Launcher launcher = ((NavalPlateform)unit).getLaunchers().get(i);
					Weapon weapon;
					// A Ship's launcher holds its weapon directly. Other naval platforms take the
					// weapon of the ammunition chosen in the launcher's selected tube.
					if (unit instanceof Ship) {
						weapon = (Weapon)launcher.getObject();
					}
					else {
						Ammunition ammo = (Ammunition)launcher.getAmmunitions().get(launcher.getTubes().get(launcher.getSelectTube()).getSelectAmmunition());
						weapon = ammo.getWeapon();
					}
					if (launcher.isPower()) {
						//Portee tir de surface
						if (options.isSurfaceWeapon()) {
							// Guns and missiles need a positive surface range. A torpedo's maximum
							// range is also drawn under the surface option.
							if (weapon instanceof GunWeapon && ((GunWeapon)weapon).getSurfaceRange() > 0) {
								float radius2meter = (float) Util.nauticToMeter(((GunWeapon)weapon).getSurfaceRange());
								int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
								drawRangeWeapon(radius2, actualPoint, launcher, canvas, paintSurfaceWeapon);
							}
							else if (weapon instanceof MissileWeapon && ((MissileWeapon)weapon).getSurfaceRange() > 0) {
								float radius2meter = (float) Util.nauticToMeter(((MissileWeapon)weapon).getSurfaceRange());
								int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
								drawRangeWeapon(radius2, actualPoint, launcher, canvas, paintSurfaceWeapon);
							}
							else if (weapon instanceof TorpedoWeapon) {
								float radius2meter = (float) Util.nauticToMeter(((TorpedoWeapon)weapon).getMaxRange());
								int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
								drawRangeWeapon(radius2, actualPoint, launcher, canvas, paintSurfaceWeapon);
							}
						}
						//Portee tir AAA
						if (options.isAirWeapon()) {
							if (weapon instanceof GunWeapon && ((GunWeapon)weapon).getAirRange() > 0) {
								float radius2meter = (float) Util.nauticToMeter(((GunWeapon)weapon).getAirRange());
								int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
								drawRangeWeapon(radius2, actualPoint, launcher, canvas, paintAirWeapon);
							}
							else if (weapon instanceof MissileWeapon && ((MissileWeapon)weapon).getAirRange() > 0) {
								float radius2meter = (float) Util.nauticToMeter(((MissileWeapon)weapon).getAirRange());
								int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
								drawRangeWeapon(radius2, actualPoint, launcher, canvas, paintAirWeapon);
							}
						}
						//portee torpille
						if (options.isUnderwaterWeapon()) {
							// Torpedo range is drawn again in green under the underwater option,
							// so with both options on it appears twice.
							if (weapon instanceof TorpedoWeapon) {
								float radius2meter = (float) Util.nauticToMeter(((TorpedoWeapon)weapon).getMaxRange());
								int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
								drawRangeWeapon(radius2, actualPoint, launcher, canvas, paintUnderWeapon);
							}
						}
					}
				}
			}
			//Arc tir armes des avions
			else if (unit instanceof Aircraft) {
				//on test si on a des loadout
				if (!(((Aircraft)unit).getAirOrdnances().isEmpty())) {
					for (int i = 0;i < ((AirOrdnance)((Aircraft)unit).getAirOrdnances().get(((Aircraft)unit).getNumAirOrdnance())).getLoadouts().size();i++) {
						Loadout loadout = ((AirOrdnance)((Aircraft)unit).getAirOrdnances().get(((Aircraft)unit).getNumAirOrdnance())).getLoadouts().get(i);
						Weapon weapon;
						// Loadouts whose object is not a Weapon are passed over.
						if (loadout.getObject() instanceof Weapon) {
							weapon = (Weapon)loadout.getObject();
							if (loadout.isPower()) {
								//Portee tir de surface
								if (options.isSurfaceWeapon()) {
									if (weapon instanceof GunWeapon && ((GunWeapon)weapon).getSurfaceRange() > 0) {
										float radius2meter = (float) Util.nauticToMeter(((GunWeapon)weapon).getSurfaceRange());
										int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
										drawRangeWeapon(radius2, actualPoint, loadout, canvas, paintSurfaceWeapon);
									}
									else if (weapon instanceof MissileWeapon && ((MissileWeapon)weapon).getSurfaceRange() > 0) {
										float radius2meter = (float) Util.nauticToMeter(((MissileWeapon)weapon).getSurfaceRange());
										int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
										drawRangeWeapon(radius2, actualPoint, loadout, canvas, paintSurfaceWeapon);
									}
									else if (weapon instanceof TorpedoWeapon) {
										float radius2meter = (float) Util.nauticToMeter(((TorpedoWeapon)weapon).getMaxRange());
										int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
										drawRangeWeapon(radius2, actualPoint, loadout, canvas, paintSurfaceWeapon);
									}
								}
								//Portee tir AAA
								if (options.isAirWeapon()) {
									if (weapon instanceof GunWeapon && ((GunWeapon)weapon).getAirRange() > 0) {
										float radius2meter = (float) Util.nauticToMeter(((GunWeapon)weapon).getAirRange());
										int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
										drawRangeWeapon(radius2, actualPoint, loadout, canvas, paintAirWeapon);
									}
									else if (weapon instanceof MissileWeapon && ((MissileWeapon)weapon).getAirRange() > 0) {
										float radius2meter = (float) Util.nauticToMeter(((MissileWeapon)weapon).getAirRange());
										int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
										drawRangeWeapon(radius2, actualPoint, loadout, canvas, paintAirWeapon);
									}
								}
								//portee torpille
								if (options.isUnderwaterWeapon()) {
									if (weapon instanceof TorpedoWeapon) {
										float radius2meter = (float) Util.nauticToMeter(((TorpedoWeapon)weapon).getMaxRange());
										int radius2 = Geo.metersToRadius(radius2meter, mapView, geoPoint.getLatitude());
										drawRangeWeapon(radius2, actualPoint, loadout, canvas, paintUnderWeapon);
									}
								}
							}
						}
					}
				}
			}
			
			//Plot
			
			Point pointA, pointB;
			// The selected route: dashed segments from the icon through each waypoint. Each
			// waypoint gets a square sizeUnit/10 on each side, for example 4 px on each side at
			// sizeUnit 40, drawn red when that waypoint is selected and yellow otherwise.
			int size = wayPoints.size();
			if (size > 0) {
				//tracé du point de départ jusqu'a premier way point
				pointA = actualPoint;
				for (int i = 0;i < size;i++) {
					WayPoint way = wayPoints.get(i);
					pointB = geoPointToPoint(way.getP(),mapView);
					// A segment is drawn only when both its ends lie within ±2000 px of the view's
					// top-left. The waypoint square is still drawn either way.
					if (pointA.x > -2000 && pointA.x < 2000 && pointA.y > -2000 && pointA.y < 2000 && pointB.x > -2000 && pointB.x < 2000 && pointB.y > -2000 && pointB.y < 2000) {
						path.moveTo(pointA.x, pointA.y);
						path.lineTo(pointB.x, pointB.y);
						canvas.drawPath(path, paintPlot1);
					}
					if (way.isSelect() == false) {
						paint.setColor(Color.YELLOW);
					}
					else {
						paint.setColor(Color.RED);
					}
					paint.setStrokeWidth(1.0f);
					canvas.drawRect(pointB.x - (sizeUnit / 10), pointB.y - (sizeUnit / 10), pointB.x + (sizeUnit / 10), pointB.y + (sizeUnit / 10), paint);
					//Next Point
					pointA = pointB;
				}
			}
			
			//Groupe de l'amiral
			if(unit.isAdmiral()) {
				for (UnitGroup unitGroupXXX : this.unit.getGroups().getUnitGroups()) {
					Unit unitXXX = unitGroupXXX.getUnit();
					if (unitXXX != unit && !unitXXX.isAdmiral()) {
						//Distance entre unit
						if (Geo.metersToRadius((float) geoPoint.distanceToAsDouble(unitXXX.getPosition()), mapView, geoPoint.getLatitude()) > 60) {
							//line
							unitXXX.setVisible(true);
							// The line uses the member figure's last drawn position, which can lag
							// its unit by up to one frame.
							GeoPoint geoPointXXX = unitXXX.getFigurine().getGeoPoint();	
							Point pointUnitXXX;
							pointUnitXXX = geoPointToPoint(geoPointXXX,mapView);
							//Si ligne valide
							if (actualPoint.x > -2000 && actualPoint.x < 2000 && actualPoint.y > -2000 && actualPoint.y < 2000 && pointUnitXXX.x > -2000 && pointUnitXXX.x < 2000 && pointUnitXXX.y > -2000 && pointUnitXXX.y < 2000) {
								path.moveTo(actualPoint.x,actualPoint.y);
								path.lineTo(pointUnitXXX.x,pointUnitXXX.y);
								canvas.drawPath(path, paintGroup);
							}
						}
						else {
							unitXXX.setVisible(false);
						}
					}
				}
			}
			//Group
			else if (select2) {
				// Group lists are read with the admiral at index 0; the double-tap handler relies
				// on the same order when it skips index 0.
				Unit admirale = unit.getGroups().getUnitGroups().get(0).getUnit();
				GeoPoint geoPointAmiral = admirale.getFigurine().getGeoPoint();
				// Lines radiate from the admiral. Members within 60 px of it are hidden, the same
				// as in the admiral branch.
				Point pointAmirale = geoPointToPoint(admirale.getFigurine().getGeoPoint(),mapView);
				for (UnitGroup unitGroupXXX : this.unit.getGroups().getUnitGroups()) {
					Unit unitXXX = unitGroupXXX.getUnit();
					if (unitXXX != admirale) {
						//Distance entre unit
						if (Geo.metersToRadius((float) geoPointAmiral.distanceToAsDouble(unitXXX.getPosition()), mapView, geoPointAmiral.getLatitude()) > 60) {
							//line
							unitXXX.setVisible(true);
							GeoPoint geoPointXXX = unitXXX.getFigurine().getGeoPoint();	
							Point pointUnitXXX;
							pointUnitXXX = geoPointToPoint(geoPointXXX,mapView);
							//Si ligne valide
							if (pointAmirale.x > -2000 && pointAmirale.x < 2000 && pointAmirale.y > -2000 && pointAmirale.y < 2000 && pointUnitXXX.x > -2000 && pointUnitXXX.x < 2000 && pointUnitXXX.y > -2000 && pointUnitXXX.y < 2000) {
								path.moveTo(pointAmirale.x, pointAmirale.y);
								path.lineTo(pointUnitXXX.x, pointUnitXXX.y);
								canvas.drawPath(path, paintGroup);
							}
						}
						else {
							unitXXX.setVisible(false);
						}
					}
				}
			}
		}

		else {
			//Plot
			Point pointA, pointB;
			// Unselected route: the dimmer dashed paint, and white squares sizeUnit/12 on each
			// side computed in floats. For example, sizeUnit 40 gives about 3.3 px on each side.
			int size = wayPoints.size();
			if (size > 0) {
				//tracé du point de départ jusqu'a premier way point
				pointA = actualPoint;
				for (int i = 0;i < size;i++) {
					WayPoint way = wayPoints.get(i);
					pointB = geoPointToPoint(way.getP(),mapView);
					if (pointA.x > -2000 && pointA.x < 2000 && pointA.y > -2000 && pointA.y < 2000 && pointB.x > -2000 && pointB.x < 2000 && pointB.y > -2000 && pointB.y < 2000) {
						path.moveTo(pointA.x, pointA.y);
						path.lineTo(pointB.x, pointB.y);
						canvas.drawPath(path, paintPlot2);
					}
					paint.setColor(Color.WHITE);
					paint.setStrokeWidth(0.5f);
					float xway1 = pointB.x - (sizeUnit / 12.0f);
					float yway1 = pointB.y - (sizeUnit / 12.0f);
					float xway2 = pointB.x + (sizeUnit / 12.0f);
					float yway2 = pointB.y + (sizeUnit / 12.0f);
					canvas.drawRect(xway1, yway1, xway2, yway2, paint);
					//Next Point
					pointA = pointB;
				}
			}
		}
		
		// Color filter POSTURE
		paint.setColorFilter(getColorPosture());
		// getColorPosture also stores the posture colour in the color field for the heading tick,
		// and resets alpha. SRC_IN recolours the icon's opaque pixels while keeping their shape;
		// the filter is removed after the draw so later uses of paint are not tinted.
		paint.setAlpha(alpha2);
		    
		// The bitmap's top-left is placed half an icon up and left of the point, which centres an
		// icon loaded at the same size.
		canvas.drawBitmap(picture, actualPoint.x - sizeUnitSur2, actualPoint.y - sizeUnitSur2, paint);
		
		paint.setColorFilter(null);
		
		//lostcontact
		if(unit.isVisible()) {
			// A visible lost contact shows the time since it was lost, centred above the icon
			// using its measured text width.
			if (contact != null && contact.getLostTime() > 0) {
				String strlostcontact = convertTime(contact.getLostTime());
				float largeurStringName = paintText3.measureText(strlostcontact, 0, strlostcontact.length()) / 2;
				canvas.drawText(strlostcontact, actualPoint.x - largeurStringName, actualPoint.y - sizeUnitSur2 - 8, paintText3);
			}
		}
		
		//Direction de deplacement
		if (unit instanceof Plateform && heading >= 0 && ((Plateform)unit).getSpeed() > 0) {
			// The heading tick is a 0.1-degree wedge drawn with its centre, so it shows as a line
			// from the icon centre to radius sizeUnit along the heading. It appears only for a
			// moving Plateform with a non-negative heading.
			int plusvectorsize = 0;
			RectF oval = new RectF(actualPoint.x - (sizeUnit + plusvectorsize), actualPoint.y - (sizeUnit + plusvectorsize), actualPoint.x + (sizeUnit + plusvectorsize), actualPoint.y + (sizeUnit + plusvectorsize));
			//couleur composante
			paintVector.setColor(color);
			paintVector.setAlpha(alpha2);
			// A heading of exactly 0 is changed to 1 before drawing. The change is stored in the
			// field until the next frame's heading update.
			if (heading == 0) {
				heading = 1;
			}
			canvas.drawArc(oval, heading - 90, 0.1f, true, paintVector); 
		}
		
		//Draw explosion
		if (impact) {
			// One explosion frame is drawn per draw call. The call after the ninth frame draws
			// nothing and clears impact, so the animation spans ten calls.
			if (numImage < 9) {
				canvas.drawBitmap(frames[numImage], actualPoint.x-sizeUnitSur2, actualPoint.y-sizeUnitSur2, paint);
				numImage++;
			}
			else {
				numImage = 0;
				impact = false;
			}
		}
		
		//draw stroke red for alarm 
		if (unit instanceof Plateform) {
			// A platform in alarm gets a red box 4 px outside the icon on each side.
			if (((Plateform)unit).isAlarm()) {
				paint.setColor(Color.RED);
				paint.setStrokeWidth(1.0f);
				canvas.drawRect(actualPoint.x - sizeUnitSur2 - 4, actualPoint.y - sizeUnitSur2 - 4, actualPoint.x + sizeUnitSur2 + 4, actualPoint.y + sizeUnitSur2 + 4, paint);
			}
		}
		
		//SHELL
		if (!this.getShells().isEmpty()) {
			// Shells are resolved while iterating, so after each removal both the size and the
			// index step back to avoid skipping the next shell.
			int size = this.getShells().size();
			for (int i = 0; i < size; i++) {
				final Shell shell = this.getShells().get(i);
				// The shell's weapon line is assumed to hold a GunWeapon. Its calibre sets the dot
				// size, 1 px for the two small calibres and 2 px otherwise, and picks the hit
				// sound.
				String caliber = ((GunWeapon)(shell.getBurst().getWeaponLine().getObject())).getCaliber();
				GeoPoint geoPointShell = shell.getCurrent();
				Point actualPointShell = geoPointToPoint(geoPointShell,mapView);
				paint.setColor(Color.BLACK);
				if (caliber.equals("20mm") || caliber.equals("30mm")) {
					paint.setStrokeWidth(1.0f);
				}
				else {
					paint.setStrokeWidth(2.0f);
				}
				canvas.drawPoint(actualPointShell.x, actualPointShell.y, paint);
				//Trait
				GeoPoint geoPoint2 = shell.getStart();
				Point actualPoint2 = geoPointToPoint(geoPoint2,mapView);
				canvas.drawLine(actualPointShell.x, actualPointShell.y, actualPoint2.x, actualPoint2.y, paintContrail);
				// A shell whose current point is within 100 m of its target point is resolved;
				// Rules decides whether it hits.
				if (geoPointShell.distanceToAsDouble(shell.getTarget()) < 100) {
					Result result = Rules.determinedHit(shell);
					if (result.isCheck()) {
						soundManager.playHit(caliber);
						//set image
						Figurine figurineTarget = shell.getUnitTarget().getFigurine();
						figurineTarget.setImpact(true);
						Unit unitTarget = figurineTarget.getUnit();
						if (unitTarget instanceof Ship) {
							// The critical-hit count is computed from the target and this damage
							// before addDamage applies it. The speed setpoint is then reset
							// through initSpeed, and the firing unit's player gains the damage as
							// score.
							int damage = result.getDamagePoint();
							//add display damage et vitesse maximum
							NavalPlateform shipTarget = (NavalPlateform)unitTarget;
							final int numberOfCriticalHits = Rules.numberOfCriticalHits(shipTarget, damage);
							shipTarget.addDamage(damage);
							shipTarget.setSpeedSetPoint(shipTarget.initSpeed());
							shell.getBurst().getUnit().getPlayer().setScore(shell.getBurst().getUnit().getPlayer().getScore() + damage);
							//critical damage
							final String message = shipTarget.computCriticalHit(shell.getBurst(), numberOfCriticalHits);
							// The result order carries the burst target's id, ":1:" and the result
							// message. It is transmitted inside the UI runnable together with the
							// console and damage-sheet updates.
							final Order order = new Order(unitTarget.getId(), unitTarget.getPlayer().getName());
							order.changeResult(shell.getBurst().getTarget().getId() + ":1:" + result.getMessage());
							soundManager.playExplosion();
							final String burstMessage = result.getMessage();
							final String damagePoint	 = String.valueOf(result.getDamagePoint());
							// Values used inside the runnable are copied into final locals first,
							// because the anonymous class can only capture final variables.
							activity.runOnUiThread(new Runnable() {
								public void run() {
									mainActivity.transmisson(order.getEmission());
									map.updateDamageSheet(shell.getBurst().getTarget());
									mainActivity.scrollListViewDamageToBottom();
									mainActivity.writeConsoleOutside(burstMessage, false, true);
									mainActivity.writeConsoleOutside("Damage Taken : " + damagePoint + " pts, Nbr Critical : " + numberOfCriticalHits, false, true);
									if (numberOfCriticalHits > 0) {
										mainActivity.writeConsoleOutside("Critical Damage : " + message, false, true);
									}
								}
							});
							// This checks the shooter figure's select flag. A target that is dead
							// in the water but not sunk has its engine sound stopped. The second
							// branch is taken only when the target is both dead in the water and
							// sunk, and it restarts the engine sound at the current zoom.
							if (select) {
								Ship shipSelect = (Ship)unitTarget;
								if (shipSelect.isDeadInTheWater() && !shipSelect.isSink()) {
									soundManager.stopEngine(((Plateform)unitTarget).getEngineStreamId());
								}
								else if (shipSelect.isDeadInTheWater()) {
									((Plateform)unitTarget).setEngineStreamId(soundManager.playEngine(mapView.getZoomLevel(), unitTarget));
								}
							}
						}
						else if (unitTarget instanceof Submarine) {
							// A submarine goes through the same damage, score, order and console
							// path as a ship, with its own dead-in-the-water sound handling.
							int damage = result.getDamagePoint();
							NavalPlateform subTarget = (NavalPlateform)unitTarget;
							final int numberOfCriticalHits = Rules.numberOfCriticalHits(subTarget, damage);
							subTarget.addDamage(damage);
							subTarget.setSpeedSetPoint(subTarget.initSpeed());
							shell.getBurst().getUnit().getPlayer().setScore(shell.getBurst().getUnit().getPlayer().getScore() + damage);
							//critical damage
							final String message = subTarget.computCriticalHit(shell.getBurst(), numberOfCriticalHits);
							final Order order = new Order(unitTarget.getId(), unitTarget.getPlayer().getName());
							order.changeResult(shell.getBurst().getTarget().getId() + ":1:" + result.getMessage());
							soundManager.playExplosion();
							final String burstMessage = result.getMessage();
							final String damagePoint	 = String.valueOf(result.getDamagePoint());
							activity.runOnUiThread(new Runnable() {
								public void run() {
									mainActivity.transmisson(order.getEmission());
									map.updateDamageSheet(shell.getBurst().getTarget());
									mainActivity.scrollListViewDamageToBottom();
									mainActivity.writeConsoleOutside(burstMessage, false, true);
									mainActivity.writeConsoleOutside("Damage Taken : " + damagePoint + " pts Nbr Critical : " + numberOfCriticalHits, false, true);
									if (numberOfCriticalHits > 0) {
										mainActivity.writeConsoleOutside("Critical Damage : " + message, false, true);
									}
								}
							});
							if (select) {
								Submarine subSelect = (Submarine)unitTarget;
								if (subSelect.isDeadInTheWater() && !subSelect.isSink()) {
									soundManager.stopEngine(((Plateform)unitTarget).getEngineStreamId());
								}
								else if (subSelect.isDeadInTheWater()) {
									((Plateform)unitTarget).setEngineStreamId(soundManager.playEngine(mapView.getZoomLevel(), unitTarget));
								}
							}
						}
					}
					else {
						// A miss plays the splash sound. Either way the result message is logged
						// and the shell is removed.
						soundManager.playSpash();
					}
					mainActivity.writeConsoleInside(result.getMessage(), false, true);
					shells.remove(i);
					size--;
					i--;
				}
			}
		}
	}
	
	/**
	 * Recomputes the sizes and text heights for a new view height or coefficient. Bitmaps keep the
	 * size they were loaded at until setPicture runs again.
	 */
	public void recalculSize(int height, int coef) {
		sizeUnit = height / coef;
		sizeUnitSur2 = sizeUnit / 2;
		gaugeSize = sizeUnit - 8;
		gaugeSizeSur2 = gaugeSize / 2;
		paintText.setTextSize(sizeUnitSur2 - 2);
		paintText2.setTextSize(sizeUnitSur2 - 6);
		paintText3.setTextSize(sizeUnitSur2 - 5);
	}
	
	/*
	 * drawRangeWeapon
	 */
	private void drawRangeWeapon(int width, Point actualPoint, Launcher launcher, Canvas canvas, Paint p) {
		// Draws a launcher's envelope within one or two firing arcs, each centred on heading plus
		// its positioning. Two arcs adding up to 360 degrees or more become a full circle. Arcs
		// that touch end to start become one sweep: heading 90 with arc1 90 at position 0 covers
		// -45..45, arc2 90 at position 90 covers 45..135, and both become one 180-degree sweep
		// from -45. Other pairs are drawn separately. The touching test uses exact float equality.
		if (width > 25 && width < 5000) {
			//oval
			RectF oval = new RectF(actualPoint.x - width, actualPoint.y - width, actualPoint.x + width, actualPoint.y + width);
			float arc1 = launcher.getFiringArc1().getArc();
			float start1 = ((Plateform)unit).getHeading() + launcher.getFiringArc1().getPositioning() - 90;
			if (launcher.getFiringArc2() != null) {
				float arc2 = launcher.getFiringArc2().getArc();
				float start2 = ((Plateform)unit).getHeading() + launcher.getFiringArc2().getPositioning() - 90;
				if (arc1 + arc2 >= 360) {
					canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2, p);
				}
				else {
					if (start1 + (arc1 / 2) == start2 - (arc2 / 2)) {
						canvas.drawArc(oval, start1 - (arc1 / 2), arc1 + arc2, true, p);
					}
					else if (start1 - (arc1 / 2) == start2 + (arc2 / 2)) {
						canvas.drawArc(oval, start2 - (arc2 / 2), arc1 + arc2, true, p);
					}
					else {
						canvas.drawArc(oval, start2 - (arc2 / 2), arc2, true, p);
						canvas.drawArc(oval, start1 - (arc1 / 2), arc1, true, p);
					}
				}
			}
			else {
				if (arc1 >= 360) {
					canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2, p);
				}
				else {
					canvas.drawArc(oval, start1 - (arc1 / 2), arc1, true, p);
				}
			}
		}
	}
	
	/**
	 * A loadout has a single firing arc, centred the same way, and no full-circle branch.
	 */
	private void drawRangeWeapon(int width, Point actualPoint, Loadout loadout, Canvas canvas, Paint p) {
		if (width > 25 && width < 5000) {
			//oval
			RectF oval = new RectF(actualPoint.x - width, actualPoint.y - width, actualPoint.x + width, actualPoint.y + width);
			float arc = loadout.getFiringArc().getArc();
			float start = ((Plateform)unit).getHeading() + loadout.getFiringArc().getPositioning() - 90;
			canvas.drawArc(oval, start - (arc / 2), arc, true, p);
		}
	}
	
	/**
	 * Registers a new shell for a burst, plays its firing sound and takes one round from the
	 * weapon line. It then refreshes the weapon sheet on the UI thread. The weapon line must hold
	 * a GunWeapon.
	 */
	public void addShell(Burst burst) {	
		Shell shell = new Shell(burst);
		this.shells.add(shell);
		//Sound
		GunWeapon gunWeapon = (GunWeapon)(shell.getBurst().getWeaponLine().getObject());
		// Weapons whose barrels field reads "1xR" play the CIWS sound; all other guns play a sound
		// chosen by calibre.
		if (gunWeapon.getBarrels().equals("1xR")) {
			soundManager.playCIWS();
		}
		else {
			soundManager.playGun(gunWeapon.getCaliber());
		}
		//if aircraft decrement loadout
		if (unit instanceof Aircraft) {
			//decrement the loadout
			((Loadout)shell.getBurst().getWeaponLine()).setCurrentNumber(((Loadout)shell.getBurst().getWeaponLine()).getCurrentNumber() - 1);
		}
		else {
			//decrement the lauchner
			((Ammunition)(((Launcher)shell.getBurst().getWeaponLine()).getAmmunitions().get(0))).setCurrent(((Ammunition)(((Launcher)shell.getBurst().getWeaponLine()).getAmmunitions().get(0))).getCurrent() - 1);
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				map.updateLazyWeaponSheet();
			}
		});
	}
	
	//point et GeoPoint
	private GeoPoint pointToGeopoint(int X,int Y, MapView vw) {

		// Returns the geographic point under screen pixel (X, Y) using the view's current
		// projection.
		GeoPoint gp;
		Projection proj = vw.getProjection();
		Point start = new Point();
		GeoPoint gp2 = (GeoPoint) proj.fromPixels(0,0);
		proj.toPixels(gp2, start);
		gp = (GeoPoint) proj.fromPixels(X,Y);
		return gp;
	}

	//GeoPoint et point
	private Point geoPointToPoint(GeoPoint gp,MapView vw) {

		// Projects to projection pixels, then subtracts the projected position of the view's
		// top-left corner. For example, a point at (10500, 8200) with the corner at (10000, 8000)
		// yields (500, 200), which is relative to the canvas.
		Point pt = new Point();
		Projection proj = vw.getProjection();
		proj.toPixels(gp, pt);
		
		GeoPoint gp2 = (GeoPoint) proj.fromPixels(0,0);
		Point pt2 = new Point();
		proj.toPixels(gp2, pt2);
		pt.x -= pt2.x;
		pt.y -= pt2.y;
		
		return pt;
	}

	/*
	 * 	Chargement des images
	 */
	public void setPicture() {
		// Chooses the icon by unit type and side, then reloads all nine explosion frames;
		// everything is scaled to the current sizeUnit.
		String side = unit.getPlayer().getSide();
		
		// A contact whose bearingMinus is not -1 always gets the radar icon, whatever its type.
		if (contact != null && contact.getBearingMinus() != -1) {
			picture = loadPicture(R.drawable.radar);
		}
		else {
			// Hostile and Unfriendly count as enemies, and Player and Friendly count as friends.
			// Any other side falls through to the neutral images.
			boolean bolEnnemi = (side.equals("Hostile") || side.equals("Unfriendly"));
			boolean bolFriendly = (side.equals("Player") || side.equals("Friendly"));
			switch (unit.getType()) {
				case "Helicopter" :
					// Helicopters have no hostile image, so enemy helicopters use the neutral one.
					if (bolFriendly) {
						picture = loadPicture(R.drawable.helicopter_friendly);
					} else {
						picture = loadPicture(R.drawable.helicopter_neutral);
					}
					break;
					
				case "Airplane":				
					if (bolEnnemi) {
						picture = loadPicture(R.drawable.airplane_hostile);
					} else {
						if (bolFriendly) {
							picture = loadPicture(R.drawable.airplane_friendly);
						} else {
							picture = loadPicture(R.drawable.airplane_neutral);
						}
					}
					break;
					
				case "Ship" :				
	
					if (bolEnnemi) {
						picture = loadPicture(R.drawable.ship_hostile);
					} else {
						if (bolFriendly) {
							// Only a Player-side admiral ship uses the surface-group icon;
							// friendly admirals use the ordinary friendly ship.
							if (unit.isAdmiral()) {
								if (unit.getPlayer().getSide().equals("Player")) {
									picture = loadPicture(R.drawable.group_surface);
								}
								else {
									picture = loadPicture(R.drawable.ship_freindly);
								}
							}
							else {
								picture = loadPicture(R.drawable.ship_freindly);
							}
						}
						else {
							picture = loadPicture(R.drawable.ship_neutral);
						}
					}
					break;
				
				case "Airbase" :
					picture = loadPicture(R.drawable.airbase);
					break;
					
				case "Portbase" :
					picture = loadPicture(R.drawable.portbase);
					break;
				
				case "Flare" :
					picture = loadPicture(R.drawable.flare);
					break;	
					
				case "Chaff" :
					picture = loadPicture(R.drawable.chaff);
					break;
					
				case "Missile" :				
					// Missiles have only a player image and a neutral image, chosen by whether the
					// side is exactly "Player".
					if (side.equals("Player")) {
						picture = loadPicture(R.drawable.missile_player);
					} else {
						picture = loadPicture(R.drawable.missile_neutral);
					}
					break;
					
				case "Submarine" :
					if (bolEnnemi) {
						picture = loadPicture(R.drawable.sub_hostile);
					} else {
						if (bolFriendly) {
							picture = loadPicture(R.drawable.sub_friendly);
						} else {
							picture = loadPicture(R.drawable.sub_neutral);
						}
					}
					break;
				
				case "Torpedo" :				
					if (bolFriendly) {
						picture = loadPicture(R.drawable.torpille_player);
					} else {
						picture = loadPicture(R.drawable.torpille_neutral);
					}
					break;
				
				
				// Unknown types fall back to the neutral ship image.
				default :
					picture = loadPicture(R.drawable.ship_neutral);
			}
		}
		
	    //frames for explosion
	    frames = new Bitmap[9];
        frames[0] = loadPicture(R.drawable.explosion1);
        frames[1] = loadPicture(R.drawable.explosion2);
        frames[2] = loadPicture(R.drawable.explosion3);
        frames[3] = loadPicture(R.drawable.explosion4);
        frames[4] = loadPicture(R.drawable.explosion5);
        frames[5] = loadPicture(R.drawable.explosion6);
        frames[6] = loadPicture(R.drawable.explosion7);
        frames[7] = loadPicture(R.drawable.explosion8);
        frames[8] = loadPicture(R.drawable.explosion9);
	}
	
	/**
	 * Decodes the resource and scales it to a sizeUnit square with filtering, so non-square art is
	 * stretched to fit.
	 */
	private Bitmap loadPicture(int picture) {
		Bitmap picturetemp = BitmapFactory.decodeResource(context.getResources(), picture);
        picturetemp = Bitmap.createScaledBitmap(picturetemp, sizeUnit, sizeUnit, true);
        return picturetemp;
	}
	
	
	//add plot
	public void addPlot(GeoPoint geoPoint) {
		// The first waypoint of an empty route triggers a "roger out" radio call. Every added
		// point resets the heading setpoint toward the first waypoint, as computed by
		// WayPoint.heading from the unit's position.
		if (wayPoints.isEmpty()) {
			mainActivity.transmissonRadio(unit, "roger out", 800);
		}
		WayPoint way = new WayPoint(geoPoint);
		wayPoints.add(way);
		//Set Heading for new point
		GeoPoint geoPoint2 = unit.getPosition();
		// In a group, every member is steered toward the same first waypoint. Each member must be
		// a Plateform for the cast.
		if (unit.isGroup()) {
			for (UnitGroup unitGroup : unit.getGroups().getUnitGroups()) {
				Unit unit = unitGroup.getUnit();
				((Plateform)unit).setHeadingSetPoint((float) wayPoints.get(0).heading(geoPoint2));
			}
		}
		else {
			((Plateform)unit).setHeadingSetPoint((float) wayPoints.get(0).heading(geoPoint2));
		}
	}
	
	/**
	 * Builds the SRC_IN filter that tints the icon. A visible unit uses its contact's posture when
	 * it has a contact; otherwise, or when hidden, it uses its own player side. As side effects it
	 * sets the alpha field, 100 for a sunk naval unit and 255 for everything else, and stores the
	 * final colour in the color field for the heading tick.
	 */
	private ColorFilter getColorPosture() {
		String posture;
		if (unit.isVisible()) {
			if (contact != null) {
				posture = contact.getPosture(); 
			}
			else {
				posture = unit.getPlayer().getSide();
			}
		}
		else {
			posture = unit.getPlayer().getSide();
		}
		int rouge = 0;
		int vert = 0;
		int bleu = 0;
		
		if (unit instanceof NavalPlateform) {
			if (((NavalPlateform)unit).isSink()) {
				alpha = 100;
			}
			else {
				alpha = 255;
			}
		}
		else {
			alpha = 255;
		}

		// Each posture has two palettes chosen by the render-and-invert test. The second palette
		// is slightly darker, for example Hostile is 230,20,20 in the first and 210,0,0 in the
		// second. Postures not listed take the default yellow.
		switch (posture) {
		case "Hostile":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 230;
				vert = 20;
				bleu = 20;
			} else {
				rouge = 210;
				vert = 0;
				bleu = 0;
			}
			break;

		case "Unfriendly":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 245;
				vert = 155;
				bleu = 10;
			} else {
				rouge = 235;
				vert = 145;
				bleu = 0;
			}
			break;
			
		case "Neutral":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 20;
				vert = 200;
				bleu = 20;
			} else {
				rouge = 0;
				vert = 180;
				bleu = 0;
			}
			break;
		
		case "Unknow":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 245;
				vert = 245;
				bleu = 20;
			} else {
				rouge = 235;
				vert = 235;
				bleu = 0;
			}
			break;
		
		case "Friendly":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 50;
				vert = 140;
				bleu = 255;
			} else {
				rouge = 0;
				vert = 110;
				bleu = 235;
			}
			break;
			
		case "Player":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 90;
				vert = 90;
				bleu = 255;
			} else {
				rouge = 0;
				vert = 0;
				bleu = 235;
			}
			break;
			
		default :
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true)  {
				rouge = 235;
				vert = 245;
				bleu = 10;
			} else {
				rouge = 235;
				vert = 235;
				bleu = 0;
			}
			break;
		}
		color = Color.argb(alpha, rouge, vert, bleu);
		return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * Returns the posture colour with the given alpha, using the same posture source and palettes
	 * as getColorPosture. It lowers only the local alpha to 100 for a sunk naval unit and changes
	 * no fields.
	 */
	private int getColor(int alpha) {
		String posture;
		if (unit.isVisible()) {
			if (contact != null) {
				posture = contact.getPosture(); 
			}
			else {
				posture = unit.getPlayer().getSide();
			}
		}
		else {
			posture = unit.getPlayer().getSide();
		}
		int rouge = 0;
		int vert = 0;
		int bleu = 0;
		
		if (unit instanceof NavalPlateform) {
			if (((NavalPlateform)unit).isSink()) {
				alpha = 100;
			}
		}

		switch (posture) {
		case "Hostile":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 230;
				vert = 20;
				bleu = 20;
			} else {
				rouge = 210;
				vert = 0;
				bleu = 0;
			}
			break;

		case "Unfriendly":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 245;
				vert = 155;
				bleu = 10;
			} else {
				rouge = 235;
				vert = 145;
				bleu = 0;
			}
			break;
			
		case "Neutral":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 20;
				vert = 200;
				bleu = 20;
			} else {
				rouge = 0;
				vert = 180;
				bleu = 0;
			}
			break;
		
		case "Unknow":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 245;
				vert = 245;
				bleu = 20;
			} else {
				rouge = 235;
				vert = 235;
				bleu = 0;
			}
			break;
		
		case "Friendly":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 50;
				vert = 140;
				bleu = 255;
			} else {
				rouge = 0;
				vert = 110;
				bleu = 235;
			}
			break;
			
		case "Player":
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 90;
				vert = 90;
				bleu = 255;
			} else {
				rouge = 0;
				vert = 0;
				bleu = 235;
			}
			break;
			
		default :
			if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
				rouge = 235;
				vert = 245;
				bleu = 10;
			} else {
				rouge = 235;
				vert = 235;
				bleu = 0;
			}
			break;
		}
		return Color.argb(alpha, rouge, vert, bleu);
	}
	
	//Clear All plot
	public void clearPlot() {
		// Empties the current route in place, so any holder of the list returned by getWayPoints
		// sees it cleared.
		wayPoints.clear();
	}

	//Refresh Paint
	public void setAntiAlias() {
		// Re-reads the anti-alias option into every paint, after the option changes.
		paint.setAntiAlias(options.isAntiAlias());
		paintVector.setAntiAlias(options.isAntiAlias());
		paintPlot1.setAntiAlias(options.isAntiAlias());
		paintPlot2.setAntiAlias(options.isAntiAlias());
		paintVisual.setAntiAlias(options.isAntiAlias());
		paintInfrared.setAntiAlias(options.isAntiAlias());
		paintText.setAntiAlias(options.isAntiAlias());
		paintText2.setAntiAlias(options.isAntiAlias());
		paintText3.setAntiAlias(options.isAntiAlias());
		paintSelect.setAntiAlias(options.isAntiAlias());
		paintSurfaceWeapon.setAntiAlias(options.isAntiAlias());
		paintAirWeapon.setAntiAlias(options.isAntiAlias());
		paintUnderWeapon.setAntiAlias(options.isAntiAlias());
		paintContrail.setAntiAlias(options.isAntiAlias());
		paintWake.setAntiAlias(options.isAntiAlias());
		paintCollision.setAntiAlias(options.isAntiAlias());
		paintGroup.setAntiAlias(options.isAntiAlias());
		paintGaugeOutline.setAntiAlias(options.isAntiAlias());
		paintDamage.setAntiAlias(options.isAntiAlias());
		paintFuel.setAntiAlias(options.isAntiAlias());
	}
	
	public void invertColor() {
		// Reapplies the colours that depend on the render-and-invert test. paintSelect is
		// overwritten again on every selected draw anyway. Here the route colours follow this
		// test, while the constructors chose them from the dark option.
		if (map.getMapRendu() == 0 && options.isInvertColor() == false || map.getMapRendu() == 1 && options.isInvertColor() == true || map.getMapRendu() == 2 && options.isInvertColor() == true) {
			paintText2.setColor(Color.argb(150, 255, 255, 255));
			paintSelect.setColor(Color.rgb(255, 255, 255));
			paintGaugeOutline.setColor(Color.rgb(255, 255, 255));
			paintPlot1.setColor(Color.rgb(106, 146, 196));
			paintPlot2.setColor(Color.rgb(100, 100, 100));
		}
		else {
			paintText2.setColor(Color.argb(150, 0, 0, 0));
			paintSelect.setColor(Color.rgb(0, 0, 0));
			paintGaugeOutline.setColor(Color.rgb(0, 0, 0));
			paintPlot1.setColor(Color.rgb(6, 46, 96));
			paintPlot2.setColor(Color.rgb(255, 255, 255));
		}
	}
	
	//heur en minute seconde
	private String convertTime(long time) {
        // Formats a count of seconds, with minutes wrapping at 60. For example, 125 gives "2 min 5
        // sec", 45 gives "45 sec" and 3725 gives "2 min 5 sec".
        long second = time % 60;
        long minute = time / 60 % 60;
        if (minute > 0) {
        	return String.format(Locale.US, "%d min %d sec", minute, second);
        }
        else {
        	return String.format(Locale.US, "%d sec", second);
        }
    }
	
	/**
	 * Steers the selected unit toward the tapped point; any other figure passes the tap to the
	 * default overlay handling. It returns true for a selected figure even when steering is
	 * refused.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e, MapView mapView) {
		
		if (select) {
			
			// Steering is allowed in debug mode, or when the local player's name equals the unit's
			// player name.
			if (options.isDebug() || mainActivity.getNamePlayer().equals(unit.getPlayer().getName())) {
				
				//================================================================================================
				//W Set
				if (wayPoints.isEmpty() == false) {
					// Any planned route is dropped, so the tap replaces waypoint navigation with a
					// direct heading.
					wayPoints.clear();
				}
				// The tap's screen coordinates are turned into a geographic point with the current
				// projection.
				GeoPoint geoPointW = pointToGeopoint((int)e.getX(), (int)e.getY(), mapView);
				//Missile
				if (unit instanceof Missile) {
					// A missile can be redirected only over its data link. The previous distance
					// is set to the maximum range, shown in Nm elsewhere, times 1852, the metres
					// in a nautical mile.
					if (((Missile)unit).isDataLink()) {
						((Missile)unit).setDestination(geoPointW);
						((Missile)unit).setHeadingSetPoint((float) geoPoint.bearingTo(geoPointW));
						((Missile)unit).setDistance2(geoPoint.distanceToAsDouble(geoPointW));
						((Missile)unit).setDistanceOld2(((Missile)unit).getMaxRange() * 1852);
						mainActivity.writeConsoleInside(unit.getType() + " " + ((Missile)unit).getNo() + " Change Destination At " + String.format(Locale.getDefault(), "%.6f°", geoPointW.getLatitude()) + " ; " + String.format(Locale.getDefault(), "%.6f°", geoPointW.getLongitude()), false, false);
					}
					else {
						mainActivity.writeConsoleInside("You can not steer the missile because no data link.", false, false);
					}
				}
				else if (unit instanceof Torpedo) {
					// A torpedo needs an intact wire. Its bearing is taken from the true unit
					// position, while the distance is measured from the drawn position.
					if (((Torpedo)unit).isWire()) {
						((Torpedo)unit).setDestination(geoPointW);
						((Torpedo)unit).setHeadingSetPoint((float) unit.getPosition().bearingTo(geoPointW));
						((Torpedo)unit).setDistance2(geoPoint.distanceToAsDouble(geoPointW));
						((Torpedo)unit).setDistanceOld2(((Torpedo)unit).getMaxRange() * 1852);
						mainActivity.writeConsoleInside(unit.getType() + " " + ((Torpedo)unit).getNo() + " Change Destination At " + String.format(Locale.getDefault(), "%.6f°", geoPointW.getLatitude()) + " ; " + String.format(Locale.getDefault(), "%.6f°", geoPointW.getLongitude()), false, false);
					}
					else {
						mainActivity.writeConsoleInside("You can not steer the torpedo because the wire is cut.", false, false);
					}
				}
				//Aircraft returning to base keeps its course
				else if (!(unit instanceof Aircraft) || !((Aircraft)unit).isRtb()) {
					// A selected group member is given a destination as well as a heading. The
					// cast assumes it is a NavalPlateform.
					if (select2) {
						((NavalPlateform)unit).setDestination(geoPointW);
						((NavalPlateform)unit).setHeadingSetPoint((float) geoPoint.bearingTo(geoPointW));
						((NavalPlateform)unit).setDistance2(geoPoint.distanceToAsDouble(geoPointW));
						mainActivity.writeConsoleInside("Change of position in the group, govern at 120 " + String.format(Locale.getDefault(), "%d °", (int)((((Plateform)unit).getHeadingSetPoint()))), false, false);
					}
					else {
						((Plateform)unit).startHeadingChange();
						((Plateform)unit).setHeadingSetPoint((float) geoPoint.bearingTo(geoPointW));
						mainActivity.writeConsoleInside("Govern at " + String.format(Locale.getDefault(), "%d °", (int)((((Plateform)unit).getHeadingSetPoint()))), false, false);
					}
					// The radio call and the change-of-course order, carrying the whole-degree
					// heading setpoint, are sent only from this branch.
					mainActivity.transmissonRadio(unit, "roger out", 800);
					Order order = new Order(unit.getId(), unit.getPlayer().getName());
					order.changeCourse((int)((Plateform)unit).getHeadingSetPoint());
					mainActivity.transmisson(order.getEmission());
					//Si le group est un group donc une amiral
					if (unit.isAdmiral() && select2 == false) {
						// An admiral selected directly turns every member after index 0, the
						// admiral's own slot, to the same bearing from its position.
						List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
						//on bouge les unit du groupe
						for (int i = 1; i < unitGroups.size(); i++) {
							Plateform plateformXXX = (Plateform)((UnitGroup)unitGroups.get(i)).getUnit();
							plateformXXX.startHeadingChange();
							plateformXXX.setHeadingSetPoint((float) geoPoint.bearingTo(geoPointW));
						}
					}
					
				}
				//==================================================================================================
				
				map.update();
		}
			else {
				mainActivity.writeConsoleInside("You do not control this defensive unit", false, false);
				}
		}
		else {
			return super.onDoubleTap(e, mapView);
		}
		return true;
	}
}
