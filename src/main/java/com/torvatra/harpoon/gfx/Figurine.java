/*
 * Draws one simulated unit as an osmdroid map overlay and handles double-tap steering for it. The
 * constructor builds every Paint from Options and loads the bitmaps through setPicture. draw runs
 * on each repaint: it reads the unit's current position and converts geo points to view pixels
 * with geoPointToPoint. It then layers collision rings, sensor arcs, marks, labels, weapon ranges,
 * waypoints and group links, and on top of these the tinted icon, speed vector, explosion frames
 * and shells. Selection, target and IR flags are set from outside and only read here. addShell,
 * addPlot and onDoubleTap change the shells, the waypoints and the unit's setpoints, and the next
 * draw shows those changes.
 */
package com.torvatra.harpoon.gfx;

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

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Result;
import com.torvatra.harpoon.rule.Rules;
import com.torvatra.harpoon.rule.Side;
import com.torvatra.harpoon.sensor.AirborneRadar;
import com.torvatra.harpoon.sensor.InfraredHoming;
import com.torvatra.harpoon.sensor.NavalRadar;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.sensor.Sonar;
import com.torvatra.harpoon.sensor.Visual;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Base;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Ammunition;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.Salve;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.weapon.Tube;
import com.torvatra.harpoon.weapon.Weapon;
import com.torvatra.harpoon.zutil.Geo;
import com.torvatra.harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * Every unit reaches its own figurine through getFigurine, and draw uses that to read the
 * positions of group members. Most of the state below is per-frame drawing state that draw both
 * reads and updates.
 */
public class Figurine extends Overlay implements Side {

	private Context context;
	private Activity activity;
	private MainActivity mainActivity;
	private Map map;
	private Unit unit;
	private Unit unitTarget;
	/**
	 * When true, draw also shows hidden units, adds the select mark, labels, weapon ranges, the
	 * heavier waypoint style and group links. onDoubleTap only acts when this is true.
	 */
	private boolean select = false;
	/**
	 * Turns the select mark red. In draw it also switches the group links so they start from the
	 * group's first unit instead of this unit.
	 */
	private boolean select2 = false;
	private boolean selectTarget = false;
	private boolean selectGroup = false;
	/**
	 * Only has an effect while selectTarget is also true. It is toggled from outside, together
	 * with oldTimerTarget, to make the target frame blink.
	 */
	private boolean flashTarget = false;
	private boolean tagIR = false;
	private boolean flashIR = false;
	private long oldTimerTarget;
	private long oldTimerIR;
	/**
	 * Starts the explosion animation. draw shows one frame per call and clears this flag after the
	 * last frame.
	 */
	private boolean impact;
	/**
	 * alpha is overwritten by getColorPosture (100 for a sunk naval unit, else 255) before it is
	 * used as the tint's alpha. alpha2 fades the icon, arcs and speed vector: 255 normally, 70 for
	 * a hidden unit shown through the show-all option.
	 */
	private int alpha = 255;
	private int alpha2 = 255;
	/**
	 * Index into frames of the next explosion frame to draw.
	 */
	private int numImage = 0;
	/**
	 * Posture colour last computed by getColorPosture. The speed vector reuses it, so
	 * getColorPosture must run earlier in the same draw call.
	 */
	private int color;
	/**
	 * Icon side in pixels, computed as view height divided by options.getCoef(). For example,
	 * height 1200 and coef 30 give 40, and size_unity2 is then 20. Marks and labels are placed as
	 * offsets of these two values from the icon centre.
	 */
	private int size_unity;
	private int size_unity2;
	private Bitmap picture;
	private Bitmap[] frames;
	private Bitmap explosion;
	private SoundManager soundManager;
	private boolean flash = false;
	private Paint paint;
	private Paint paintVector;
	private Paint paintPlot1;
	private Paint paintPlot2;
	private Paint paintVisual;
	private Paint paintInfrared;
	private Paint paintText;
	private Paint paintText2;
	private Paint paintSelect;
	private Paint paintSurfaceWeapon;
	private Paint paintAirWeapon;
	private Paint paintUnderWeapon;
	private Paint paintContrail;
	private Paint paintWake;
	private Paint paintCollision;
	private Paint paintGroup;
	/**
	 * Position used for all range and bearing maths. draw refreshes it from the unit every frame,
	 * and other figurines read it through getP.
	 */
	private GeoPoint p;
	private Handler handler;
	private Runnable handlerTask;
	private Options options;

	/**
	 * Ordered route. Element 0 is the point the unit steers to, and each following point is drawn
	 * as a leg from the one before.
	 */
	private List<WayPoint> wayPoints;
	private List<Shell> shells;
	/**
	 * Drawn as wake dots only when the trace option is on and the unit is selected.
	 */
	private List<GeoPoint> traces;

	public Figurine(Context context, Activity activity, Map map, Unit unit,
			Options options) {

		this.context = context;
		this.activity = activity;
		this.mainActivity = (MainActivity) activity;
		this.map = map;

		this.unit = unit;
		this.options = options;

		this.soundManager = mainActivity.getSoundManager();

		p = this.unit.getGeoPoint();

		wayPoints = new ArrayList<>();
		shells = new ArrayList<>();
		traces = new ArrayList<>();

		// Must be set before setPicture runs at the end of the constructor, because loadPicture
		// scales every bitmap to size_unity.
		size_unity = this.map.getHeight() / options.getCoef();
		size_unity2 = size_unity / 2;

		// Dash patterns of 8 on/8 off and 4 on/4 off. effetTrait2 is used only for visual-range
		// arcs.
		DashPathEffect effetTrait = new DashPathEffect(new float[] { 8, 8 }, 0);
		DashPathEffect effetTrait2 = new DashPathEffect(new float[] { 4, 4 }, 0);

		// This shared paint has its colour, alpha, stroke width and colour filter changed by many
		// steps of draw. Each step therefore sets the values it needs before drawing.
		paint = new Paint();
		paint.setAntiAlias(options.isAntiAlias());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0f / options.getDensity());

		paintVector = new Paint();
		paintVector.setAntiAlias(options.isAntiAlias());
		paintVector.setStyle(Paint.Style.STROKE);
		paintVector.setStrokeWidth(1.1f * options.getDensity());

		paintSelect = new Paint();
		paintSelect.setAntiAlias(options.isAntiAlias());
		paintSelect.setColor(Color.WHITE);
		paintSelect.setStyle(Paint.Style.STROKE);
		paintSelect.setStrokeWidth(1.5f * options.getDensity());

		paintPlot1 = new Paint();
		paintPlot1.setAntiAlias(options.isAntiAlias());
		paintPlot1.setPathEffect(effetTrait);
		if (options.isDark()) {
			paintPlot1.setColor(Color.rgb(106, 146, 196));
		} else {
			paintPlot1.setColor(Color.rgb(6, 46, 96));
		}
		paintPlot1.setStyle(Paint.Style.STROKE);
		paintPlot1.setStrokeWidth(0.5f * options.getDensity());

		paintPlot2 = new Paint();
		paintPlot2.setAntiAlias(options.isAntiAlias());
		paintPlot2.setPathEffect(effetTrait);
		if (options.isDark()) {
			paintPlot2.setColor(Color.rgb(100, 100, 100));
		} else {
			paintPlot2.setColor(Color.WHITE);
		}
		paintPlot2.setStyle(Paint.Style.STROKE);
		paintPlot2.setStrokeWidth(0.5f * options.getDensity());

		paintVisual = new Paint();
		paintVisual.setAntiAlias(options.isAntiAlias());
		paintVisual.setPathEffect(effetTrait2);
		paintVisual.setColor(Color.WHITE);
		paintVisual.setStyle(Paint.Style.STROKE);
		paintVisual.setStrokeWidth(0.5f * options.getDensity());

		paintInfrared = new Paint();
		paintInfrared.setAntiAlias(options.isAntiAlias());
		paintInfrared.setPathEffect(effetTrait);
		paintInfrared.setColor(Color.WHITE);
		paintInfrared.setStyle(Paint.Style.STROKE);
		paintInfrared.setStrokeWidth(0.5f * options.getDensity());

		paintText = new Paint();
		paintText.setAntiAlias(options.isAntiAlias());
		paintText.setColor(getColor(255));
		paintText.setStyle(Paint.Style.FILL);
		paintText.setStrokeWidth(0.5f * options.getDensity());
		paintText.setTextSize(size_unity2 - 2);

		paintText2 = new Paint();
		paintText2.setAntiAlias(options.isAntiAlias());
		// Picks light text when the map rendering is 0 without inverted colours, or 1 or 2 with
		// inverted colours, and dark text otherwise. The same test appears in draw, invertColor,
		// getColorPosture and getColor, and all copies must be kept in step.
		if ((map.getMapRendu() == 0 && !options.isInvertColor())
				|| (map.getMapRendu() == 1 && options.isInvertColor())
				|| (map.getMapRendu() == 2 && options.isInvertColor())) {
			paintText2.setColor(Color.argb(150, 255, 255, 255));
		} else {
			paintText2.setColor(Color.argb(150, 0, 0, 0));
		}
		paintText2.setStyle(Paint.Style.FILL);
		paintText2.setStrokeWidth(0.3f * options.getDensity());
		paintText2.setTextSize(size_unity2 - 6);

		paintSurfaceWeapon = new Paint();
		paintSurfaceWeapon.setAntiAlias(options.isAntiAlias());
		paintSurfaceWeapon.setPathEffect(effetTrait);
		paintSurfaceWeapon.setColor(Color.rgb(200, 0, 0));
		paintSurfaceWeapon.setStyle(Paint.Style.STROKE);
		paintSurfaceWeapon.setStrokeWidth(0.5f * options.getDensity());

		paintAirWeapon = new Paint();
		paintAirWeapon.setAntiAlias(options.isAntiAlias());
		paintAirWeapon.setPathEffect(effetTrait);
		paintAirWeapon.setColor(Color.rgb(255, 255, 255));
		paintAirWeapon.setStyle(Paint.Style.STROKE);
		paintAirWeapon.setStrokeWidth(0.5f * options.getDensity());

		paintUnderWeapon = new Paint();
		paintUnderWeapon.setAntiAlias(options.isAntiAlias());
		paintUnderWeapon.setPathEffect(effetTrait);
		paintUnderWeapon.setColor(Color.rgb(0, 200, 0));
		paintUnderWeapon.setStyle(Paint.Style.STROKE);
		paintUnderWeapon.setStrokeWidth(0.5f * options.getDensity());

		paintContrail = new Paint();
		paintContrail.setAntiAlias(options.isAntiAlias());
		paintContrail.setPathEffect(effetTrait);
		paintContrail.setColor(Color.argb(50, 255, 255, 255));
		paintContrail.setStyle(Paint.Style.STROKE);
		paintContrail.setStrokeWidth(0.5f * options.getDensity());

		paintWake = new Paint();
		paintWake.setAntiAlias(options.isAntiAlias());
		paintWake.setPathEffect(effetTrait);
		paintWake.setColor(Color.rgb(125, 125, 125));
		paintWake.setStyle(Paint.Style.STROKE);
		paintWake.setStrokeWidth(0.5f * options.getDensity());

		paintCollision = new Paint();
		paintCollision.setAntiAlias(options.isAntiAlias());
		paintCollision.setPathEffect(effetTrait);
		paintCollision.setColor(Color.rgb(125, 125, 125));
		paintCollision.setStyle(Paint.Style.STROKE);
		paintCollision.setStrokeWidth(0.5f * options.getDensity());

		paintGroup = new Paint();
		paintGroup.setAntiAlias(options.isAntiAlias());
		paintGroup.setPathEffect(effetTrait);
		paintGroup.setColor(Color.rgb(100, 100, 255));
		paintGroup.setStyle(Paint.Style.STROKE);
		paintGroup.setStrokeWidth(1.0f * options.getDensity());

		// Loads the icon and the explosion frames using the size_unity computed above.
		setPicture();

	}

	public Unit getUnit() {
		return unit;
	}

	public Unit getUnitTarget() {
		return unitTarget;
	}

	public long getOldTimerTarget() {
		return oldTimerTarget;
	}

	public boolean isSelectTarget() {
		return selectTarget;
	}

	public boolean isSelectGroup() {
		return selectGroup;
	}

	public boolean isFlashTarget() {
		return flashTarget;
	}

	public long getOldTimerIR() {
		return oldTimerIR;
	}

	public boolean isTagIR() {
		return tagIR;
	}

	public boolean isFlashIR() {
		return flashIR;
	}

	public List<WayPoint> getWayPoints() {
		return wayPoints;
	}

	public GeoPoint getP() {
		return p;
	}

	public List<Shell> getShells() {
		return shells;
	}

	public boolean isSelect() {
		return select;
	}

	public boolean isSelect2() {
		return select2;
	}

	public boolean isImpact() {
		return impact;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setUnitTarget(Unit unitTarget) {
		this.unitTarget = unitTarget;
	}

	public void setSelectGroup(boolean selectGroup) {
		this.selectGroup = selectGroup;
	}

	public void setWayPoints(List<WayPoint> wayPoints) {
		this.wayPoints = wayPoints;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setSelect2(boolean select2) {
		this.select2 = select2;
	}

	public void setOldTimerIR(long oldTimer) {
		this.oldTimerIR = oldTimer;
	}

	public void setFlashIR(boolean flashIR) {
		this.flashIR = flashIR;
	}

	public void setTagIR(boolean tagIR) {
		this.tagIR = tagIR;
	}

	public void setOldTimerTarget(long oldTimerTarget) {
		this.oldTimerTarget = oldTimerTarget;
	}

	public void setSelectTarget(boolean selectTarget) {
		this.selectTarget = selectTarget;
	}

	public void setFlashTarget(boolean flashTarget) {
		this.flashTarget = flashTarget;
	}

	public void setP(GeoPoint p) {
		this.p = p;
	}

	public void setShells(List<Shell> shells) {
		this.shells = shells;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * The order of steps sets the layering: arcs and marks are painted first, then the icon, speed
	 * vector, explosion, alarm and shells on top. Besides drawing, a call advances the explosion
	 * frame, resolves shells that reach their target and changes the visibility of group members.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point p1;

		// A hidden unit that is not selected is skipped entirely unless show-all is on. With
		// show-all it is drawn faded, with alpha2 at 70 and text at alpha 100.
		if (!unit.isVisible() && !select) {
			if (!options.isShowAll()) {
				return;
			} else {
				alpha = 100;
				alpha2 = 70;
				paintText.setColor(getColor(100));
			}
		} else {
			alpha = 255;
			alpha2 = 255;
			paintText.setColor(getColor(255));
		}

		float density = options.getDensity();

		// p is refreshed from the unit first, so p1 places the icon where the unit is now.
		p = unit.getGeoPoint();
		p1 = geoPointToPoint(p, mapView);
		// Recomputed from the current view height on every frame. size_unity2 and the text sizes
		// only change through recalculSize, and bitmaps only through setPicture.
		size_unity = mapView.getHeight() / options.getCoef();

		// A single path collects the waypoint and group-link segments and is never reset inside
		// this call. Each drawPath therefore redraws every segment added so far, in the current
		// paint.
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);

		if (options.isTrace()) {
			if (select) {
				// DRAW TRACE
				if (!traces.isEmpty()) {
					int size = traces.size();
					for (int i = 0; i < size; i++) {
						Point p2 = geoPointToPoint(traces.get(i), mapView);
						canvas.drawPoint(p2.x, p2.y, paintWake);
					}
				}
			}
		}

		// ARC OF COLISION

		if (options.isArcCollision()) {

			int distance;

			// Converts 500 m, and below 200 m, into a pixel radius at the unit's latitude. A ring
			// is drawn only when that radius is between 26 and 4999 pixels; every arc in this
			// method uses the same filter.
			distance = Geo.metersToRadius(500, mapView, p.getLatitude());
			if (distance > 25 && distance < 5000) {
				RectF area = new RectF();
				area.set(p1.x - distance, p1.y - distance, p1.x + distance, p1.y
						+ distance);
				canvas.drawCircle(area.centerX(), area.centerY(), area.width() / 2,
						paintCollision);
			}

			distance = Geo.metersToRadius(200, mapView, p.getLatitude());
			if (distance > 25 && distance < 5000) {
				RectF area = new RectF();
				area.set(p1.x - distance, p1.y - distance, p1.x + distance, p1.y
						+ distance);
				canvas.drawCircle(area.centerX(), area.centerY(), area.width() / 2,
						paintCollision);
			}

		}

		// DRAW Detection ARC

		for (int i = 0; i < unit.getSensors().size(); i++) {
			Sensor sensor = unit.getSensors().get(i);
			int distance;
			float arc;
			float angleAzimuth;

			if (sensor.getState() != 0) {

				if (options.isAirSensor()) {

					// Airborne Radar

					if (sensor instanceof AirborneRadar) {
						if (sensor.getState() == 2) {

							distance = Geo.metersToRadius(Util.nauticToMeter(((AirborneRadar) sensor)
									.getRangeMax1()), mapView, p.getLatitude());
							if (distance > 25 && distance < 5000) {
								// A missile that already has a target shows its seeker arc in
								// yellow instead of white.
								if (unit instanceof Missile
										&& unit.getTarget() != null) {
									paint.setColor(Color.YELLOW);
									paint.setAlpha(alpha2);
								} else {
									paint.setColor(Color.WHITE);
									paint.setAlpha(alpha2);
								}
								RectF area = new RectF();
								area.set(p1.x - distance, p1.y - distance, p1.x
										+ distance, p1.y + distance);
								// Canvas angles start at 3 o'clock and run clockwise, while
								// headings start at north, hence the -90. The sweep is then
								// centred on heading plus the sensor's positioning. Example:
								// heading 90, positioning 0 and arc 120 give angleAzimuth 0, so
								// drawArc starts at -60 and sweeps 120, a wedge centred due east.
								arc = sensor.getDetectionArc().getArc();
								angleAzimuth = ((Plateform) unit).getHeading()
										+ sensor.getDetectionArc()
												.getPositioning() - 90;

								// An arc of 360 or more is drawn as a full circle instead of a
								// wedge.
								if (arc >= 360) {
									canvas.drawCircle(area.centerX(),
											area.centerY(), area.width() / 2,
											paint);
								} else {
									canvas.drawArc(area, angleAzimuth
											- (arc / 2), arc, true, paint);
								}
							}
						}
					} else if (sensor instanceof InfraredHoming) {

						// Infrared Missile

						if (sensor.getState() == 1) {
							distance = Geo.metersToRadius(
									Util.nauticToMeter(sensor.getRange()), mapView,
									p.getLatitude());
							if (distance > 25 && distance < 5000) {
								if (unit instanceof Missile
										&& unit.getTarget() != null) {
									paintInfrared.setColor(Color.YELLOW);
									paintInfrared.setAlpha(alpha2);
								} else {
									paintInfrared.setColor(Color.WHITE);
									paintInfrared.setAlpha(alpha2);
								}
								RectF area = new RectF();
								area.set(p1.x - distance, p1.y - distance, p1.x
										+ distance, p1.y + distance);
								arc = sensor.getDetectionArc().getArc();
								angleAzimuth = ((Plateform) unit).getHeading()
										+ sensor.getDetectionArc()
												.getPositioning() - 90;

								if (arc >= 360) {
									canvas.drawCircle(area.centerX(),
											area.centerY(), area.width() / 2,
											paintInfrared);
								} else {
									canvas.drawArc(area, angleAzimuth
											- (arc / 2), arc, true,
											paintInfrared);
								}
							}
						}
					} else if (sensor instanceof NavalRadar) {
						// Naval radars with function "SS" are left out here and drawn in red by
						// the surface-sensor block below.
						if (!sensor.getFunction().equals("SS")) {

							// Naval Radar

							if (sensor.getState() == 2) {
								distance = Geo.metersToRadius(
										Util.nauticToMeter(sensor.getRange()), mapView,
										p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paint.setColor(Color.WHITE);
									paint.setAlpha(alpha2);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paint);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paint);
									}
								}
							}
						}
					} else if (select) {

						// This branch is only reached for sensors that are none of the three radar
						// types. It draws the air range of a visual sensor, 50 alpha below the
						// other arcs.
						if (sensor instanceof Visual) {

							// Visual

							if (options.isArcVisual()) {
								distance = Geo.metersToRadius(
										(float) Util.nauticToMeter(((Visual) sensor)
												.getRangeAir()), mapView,
										p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paintVisual.setColor(Color.WHITE);
									paintVisual.setAlpha(alpha2 - 50);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paintVisual);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paintVisual);
									}
								}
							}
						}
					}
				}

				// Surface arcs are red. They come from naval radars with function "SS" and from
				// airborne radars whose second function is "SS", which use their second maximum
				// range.
				if (options.isSurfaceSensor()) {

					if (sensor instanceof NavalRadar) {
						if (sensor.getFunction().equals("SS")) {

							// Sol/Surface

							if (sensor.getState() == 2) {
								distance = Geo.metersToRadius(
										Util.nauticToMeter(sensor.getRange()), mapView,
										p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paint.setColor(Color.RED);
									paint.setAlpha(alpha2);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paint);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paint);
									}
								}
							}
						}
					} else if (sensor instanceof AirborneRadar) {

						// Airborne radar, surface search
						if (((AirborneRadar) sensor).getFunction2().equals("SS")) {
							// The airborne radar is cast to Plateform for its heading, as every
							// arc here is; the unit carrying the sensor is assumed to be a
							// Plateform.
							if (sensor.getState() == 2) {

								distance = Geo.metersToRadius(
										Util.nauticToMeter(((AirborneRadar) sensor).getRangeMax2()),
										mapView,
										p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paint.setColor(Color.RED);
									paint.setAlpha(alpha2);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paint);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paint);
									}
								}
							}
						}
					} else if (select) {

						if (sensor instanceof Visual) {

							// Visual

							if (options.isArcVisual()) {
								distance = Geo.metersToRadius(
										(float) Util.nauticToMeter(((Visual) sensor)
												.getRangeSurface()),
										mapView, p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paintVisual.setColor(Color.RED);
									paintVisual.setAlpha(alpha2 - 50);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paintVisual);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paintVisual);
									}
								}
							}
						}
					}
				}

				if (options.isUnderwaterSensor()) {

					// Sonar arcs are green. A sonar can show a passive arc, an active arc, or
					// neither, depending on which range is above 0 and whether its state is 1 or
					// 2.
					if (sensor instanceof Sonar) {

						// Sonar Passif

						Sonar sonar = (Sonar) sensor;

						if (sonar.getPassiveRange() > 0) {
							if (sensor.getState() == 1) {
								distance = Geo.metersToRadius(
										(float) Util.nauticToMeter(sonar.getPassiveRange()),
										mapView,
										p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paint.setColor(Color.rgb(0, 200, 0));
									paint.setAlpha(alpha2);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paint);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paint);
									}
								}
							}
						}

						// Sonar Actif

						if (sonar.getActiveRange() > 0) {
							if (sensor.getState() == 2) {
								distance = Geo.metersToRadius(
										(float) Util.nauticToMeter(sonar.getActiveRange()),
										mapView,
										p.getLatitude());
								if (distance > 25 && distance < 5000) {
									paint.setColor(Color.rgb(0, 200, 0));
									paint.setAlpha(alpha2);
									RectF area = new RectF();
									area.set(p1.x - distance, p1.y - distance,
											p1.x + distance, p1.y + distance);
									arc = sensor.getDetectionArc().getArc();
									angleAzimuth = ((Plateform) unit)
											.getHeading()
											+ sensor.getDetectionArc()
													.getPositioning() - 90;

									if (arc >= 360) {
										canvas.drawCircle(area.centerX(), area
												.centerY(), area.width() / 2,
												paint);
									} else {
										canvas.drawArc(area, angleAzimuth
												- (arc / 2), arc, true,
												paint);
									}
								}
							}
						}
					}
				}
			}
		}

		// DRAW NAME

		if ((options.isContactName() && !(unit instanceof Missile))
				|| (options.isContactNameMissile() && unit instanceof Missile)) {
			// The contact name goes under the icon, one size_unity below its centre. Missiles
			// follow their own name option.
			canvas.drawText(unit.getContactName(), p1.x - size_unity2, p1.y
					+ size_unity, paintText);
		}

		// An IR tag is a red square inset 2 px inside the icon. While flashIR is true, a diamond
		// through the midpoints of the icon's edges is added.
		if (tagIR) {
			paint.setColor(Color.RED);
			paint.setStrokeWidth(1.5f);
			canvas.drawRect(p1.x - size_unity2 + 2, p1.y - size_unity2 + 2, p1.x
					+ size_unity2 - 2, p1.y + size_unity2 - 2, paint);
			if (flashIR) {

				Path diamond = new Path();
				diamond.moveTo(p1.x, p1.y + size_unity2);
				diamond.lineTo(p1.x - size_unity2, p1.y);
				diamond.lineTo(p1.x, p1.y - size_unity2);
				diamond.lineTo(p1.x + size_unity2, p1.y);
				diamond.lineTo(p1.x, p1.y + size_unity2);
				diamond.close();

				canvas.drawPath(diamond, paint);
			}
		}

		// DRAW TARGET MARK

		if (selectTarget) {
			// The target frame sits 2 px outside the icon. It is drawn only while flashTarget is
			// true, so toggling that flag makes it blink.
			if (flashTarget) {
				paint.setColor(Color.RED);
				paint.setStrokeWidth(1.5f);
				canvas.drawRect(p1.x - size_unity2 - 2, p1.y - size_unity2 - 2,
						p1.x + size_unity2 + 2, p1.y + size_unity2 + 2, paint);
			}
		}

		// DRAW GROUP MARK

		if (selectGroup) {
			// The group mark uses the same inset square as the IR tag, in magenta, so a later IR
			// tag on the same unit is drawn over it.
			paint.setColor(Color.MAGENTA);
			paint.setStrokeWidth(1.5f);
			canvas.drawRect(p1.x - size_unity2 + 2, p1.y - size_unity2 + 2, p1.x
					+ size_unity2 - 2, p1.y + size_unity2 - 2, paint);
		}

		if (select) {

			int distance;

			// DRAW SELECT MARK

			if (select2) {
				paintSelect.setColor(Color.RED);
			} else {
				if ((map.getMapRendu() == 0 && !options.isInvertColor())
						|| (map.getMapRendu() == 1 && options.isInvertColor())
						|| (map.getMapRendu() == 2 && options.isInvertColor())) {
					paintSelect.setColor(Color.WHITE);
				} else {
					paintSelect.setColor(Color.BLACK);
				}
			}

			// Four corner brackets around the icon, each leg 5 * density px long. For example,
			// density 2 gives 10 px legs.
			Path selectMark = new Path();
			selectMark.moveTo(p1.x - size_unity2, p1.y - size_unity2 + (5 * density));
			selectMark.lineTo(p1.x - size_unity2, p1.y - size_unity2);
			selectMark.lineTo(p1.x - size_unity2 + (5 * density), p1.y
					- size_unity2);

			selectMark.moveTo(p1.x + size_unity2 - (5 * density), p1.y
					- size_unity2);
			selectMark.lineTo(p1.x + size_unity2, p1.y - size_unity2);
			selectMark.lineTo(p1.x + size_unity2, p1.y - size_unity2
					+ (5 * density));

			selectMark.moveTo(p1.x - size_unity2, p1.y + size_unity2 - (5 * density));
			selectMark.lineTo(p1.x - size_unity2, p1.y + size_unity2);
			selectMark.lineTo(p1.x - size_unity2 + (5 * density), p1.y
					+ size_unity2);

			selectMark.moveTo(p1.x + size_unity2 - (5 * density), p1.y
					+ size_unity2);
			selectMark.lineTo(p1.x + size_unity2, p1.y + size_unity2);
			selectMark.lineTo(p1.x + size_unity2, p1.y + size_unity2
					- (5 * density));
			canvas.drawPath(selectMark, paintSelect);

			// Missiles and torpedoes always get their contact name once selected, even when the
			// contact-name options are off.
			if (unit instanceof Missile || unit instanceof Torpedo) {
				canvas.drawText(unit.getContactName(), p1.x - size_unity2, p1.y
						+ size_unity, paintText);
			}

			// The label column starts 10 px right of the icon. Rows sit at y - size_unity2 (name),
			// y (heading), y + size_unity2 (speed), y + size_unity (altitude or depth) and y + 3 *
			// size_unity2 (distance run).
			if (options.isSelectUnitText()) {

				// GROUPE &ADMIRAL TEXT AND SHIP NAME

				if (unit instanceof NavalPlateform) {
					// A naval unit with an empty name shows its ship type instead.
					if (((NavalPlateform) unit).getName().equals("")) {
						canvas.drawText(
								((NavalPlateform) unit).getShipData()
										.getShipType(), p1.x + size_unity2 + 10,
								p1.y - size_unity2, paintText2);
					} else {
						// The admiral of a group shows the group name, unless select2 is set, in
						// which case it shows its own name.
						if (unit.isGroup() && unit.isAdmiral() && !select2) {
							canvas.drawText(unit.getGroups().getName(), p1.x
									+ size_unity2 + 10, p1.y - size_unity2,
									paintText2);
						} else {
							canvas.drawText(((NavalPlateform) unit).getName(),
									p1.x + size_unity2 + 10, p1.y - size_unity2,
									paintText2);
						}
					}
				} else if (unit instanceof Aircraft) {
					canvas.drawText(
							((Aircraft) unit).getAircraftData().getModel(), p1.x
									+ size_unity2 + 10, p1.y - size_unity2,
							paintText2);
				} else if (unit instanceof Missile) {
					canvas.drawText(((Missile) unit).getWeapon().getName() + " "
							+ ((Missile) unit).getNo(), p1.x + size_unity2 + 10,
							p1.y - size_unity2, paintText2);
				} else if (unit instanceof Base) {
					canvas.drawText(((Base) unit).getName(), p1.x + size_unity2
							+ 10, p1.y - size_unity2, paintText2);
				} else if (unit instanceof Torpedo) {
					canvas.drawText(
							((TorpedoWeapon) ((Torpedo) unit).getWeapon())
									.getTorpedoData().getName(), p1.x
									+ size_unity2 + 10, p1.y - size_unity2,
							paintText2);
				} else {
					canvas.drawText(unit.getType(), p1.x + size_unity2 + 10,
							p1.y - size_unity2, paintText2);
				}

				// Cap

				if (unit instanceof Plateform) {
					// Heading and speed are rounded to whole numbers, for example 47.6 shows as
					// "48 °".
					canvas.drawText(
							String.format(Locale.getDefault(), "%.0f", (float) ((Plateform) unit)
									.getHeading())
									+ " °",
							p1.x + size_unity2 + 10,
							p1.y,
							paintText2);
				}

				// speed

				if (unit instanceof Plateform) {
					canvas.drawText(
							String.format(Locale.getDefault(), "%.0f", ((Plateform) unit)
									.getSpeed()) + " kts", p1.x + size_unity2
									+ 10, p1.y + size_unity2, paintText2);
				}

				// ALTITUDE, DEPTH

				if (unit instanceof Aircraft) {
					// Aircraft show "Angel" followed by the value from getAngel, while missiles
					// show altitude in metres.
					canvas.drawText("Angel " + ((Aircraft) unit).getAngel(),
							p1.x + size_unity2 + 10, p1.y + size_unity,
							paintText2);
				} else if (unit instanceof Missile) {
					canvas.drawText(
							String.format(Locale.getDefault(), "%d", ((Missile) unit)
									.getAltitude())
									+ " m",
							p1.x + size_unity2 + 10,
							p1.y + size_unity,
							paintText2);
					// Distance travelled over maximum range, in nautical miles with one decimal,
					// for example "12.3/60.0 nm".
					canvas.drawText(
							String.format(Locale.getDefault(), "%.1f", ((Plateform) unit)
									.getTraveled())
									+ "/"
									+ String.format(Locale.getDefault(), "%.1f", ((Missile) unit)
											.getMaxRange()) + " nm",
							p1.x + size_unity2 + 10, p1.y + size_unity2 * 3,
							paintText2);
				} else if (unit instanceof Submarine) {
					canvas.drawText(
							String.format(Locale.getDefault(), "-%d", ((Submarine) unit)
									.getDepth())
									+ " m",
							p1.x + size_unity2 + 10,
							p1.y + size_unity,
							paintText2);
				} else if (unit instanceof Torpedo) {
					canvas.drawText(
							String.format(Locale.getDefault(), "-%d", ((Torpedo) unit).getDepth())
									+ " m",
							p1.x + size_unity2 + 10,
							p1.y + size_unity,
							paintText2);
					canvas.drawText(
							String.format(Locale.getDefault(), "%.1f", ((Plateform) unit)
									.getTraveled())
									+ "/"
									+ String.format(Locale.getDefault(), "%.1f", ((Torpedo) unit)
											.getMaxRange()) + " nm", p1.x
									+ size_unity2 + 5, p1.y + size_unity2 * 3,
							paintText2);
				}
			}

			// DRAW SELECT WEAPON RANGE

			if (unit instanceof NavalPlateform) {
				// One wedge is drawn per launcher, in the colour of each range type that is
				// enabled and greater than 0.
				for (int i = 0; i < ((NavalPlateform) unit).getLaunchers()
						.size(); i++) {

					Launcher launcher = ((NavalPlateform) unit)
							.getLaunchers().get(i);
					Weapon weapon;
					// Ships hold the weapon directly in the launcher. Other naval plateforms take
					// the weapon from the ammunition selected in the launcher's selected tube.
					if (unit instanceof Ship) {
						weapon = (Weapon) launcher.getObject();
					} else {
						Tube tube = launcher.getTubes().get(
								launcher.getSelectTube());
						Ammunition ammunition = launcher.getAmmunitions().get(
								tube.getSelectAmmunition());
						weapon = ammunition.getWeapon();
					}

					// LAUNCHER POWER ?

					if (launcher.isPower()) {
						if (options.isSurfaceWeapon()) {
							if (weapon instanceof GunWeapon) {
								if (((GunWeapon) weapon).getSurfaceRange() > 0) {
									distance = Geo
											.metersToRadius(
													(float) Util.nauticToMeter(((GunWeapon) weapon)
															.getSurfaceRange()), mapView,
													p.getLatitude());
									drawRangeWeapon(distance, p1, launcher,
											canvas, paintSurfaceWeapon);
								}
							} else if (weapon instanceof MissileWeapon) {
								if (((MissileWeapon) weapon).getSurfaceRange() > 0) {
									distance = Geo
											.metersToRadius(
													(float) Util.nauticToMeter(((MissileWeapon) weapon)
															.getSurfaceRange()), mapView,
													p.getLatitude());
									drawRangeWeapon(distance, p1, launcher,
											canvas, paintSurfaceWeapon);
								}
							} else if (weapon instanceof TorpedoWeapon) {
								// In surface mode, torpedo weapons are drawn at their maximum
								// range without the greater-than-0 check used for guns and
								// missiles.
								distance = Geo
										.metersToRadius(
												(float) Util.nauticToMeter(((TorpedoWeapon) weapon)
														.getMaxRange()), mapView,
												p.getLatitude());
								drawRangeWeapon(distance, p1, launcher,
										canvas, paintSurfaceWeapon);
							}
						}
						if (options.isAirWeapon()) {
							if (weapon instanceof GunWeapon) {
								if (((GunWeapon) weapon).getAirRange() > 0) {
									distance = Geo
											.metersToRadius(
													(float) Util.nauticToMeter(((GunWeapon) weapon)
															.getAirRange()), mapView,
													p.getLatitude());
									drawRangeWeapon(distance, p1, launcher,
											canvas, paintAirWeapon);
								}
							} else if (weapon instanceof MissileWeapon) {
								if (((MissileWeapon) weapon).getAirRange() > 0) {
									distance = Geo
											.metersToRadius(
													(float) Util.nauticToMeter(((MissileWeapon) weapon)
															.getAirRange()), mapView,
													p.getLatitude());
									drawRangeWeapon(distance, p1, launcher,
											canvas, paintAirWeapon);
								}
							}
						}
						if (options.isUnderwaterWeapon()) {
							if (weapon instanceof TorpedoWeapon) {
								distance = Geo
										.metersToRadius(
												(float) Util.nauticToMeter(((TorpedoWeapon) weapon)
														.getMaxRange()), mapView,
												p.getLatitude());
								drawRangeWeapon(distance, p1, launcher,
										canvas, paintUnderWeapon);
							}
						}
					}
				}
			} else if (unit instanceof Aircraft) {
				// Aircraft show the loadouts of their currently selected air ordnance. Loadouts
				// whose object is not a Weapon are skipped.
				if (!((Aircraft) unit).getAirOrdnances().isEmpty()) {
					for (int i = 0; i < ((Aircraft) unit).getAirOrdnances()
							.get(((Aircraft) unit).getNumAirOrdnance())
							.getLoadouts().size(); i++) {

						Loadout launcher = ((Aircraft) unit).getAirOrdnances()
								.get(((Aircraft) unit).getNumAirOrdnance())
								.getLoadouts().get(i);

						// Loadouts are drawn with the single-arc overload of drawRangeWeapon.
						if (launcher.getObject() instanceof Weapon) {
							Weapon weapon = (Weapon) launcher.getObject();

							// LAUNCHER POWER ?

							if (launcher.isPower()) {
								if (options.isSurfaceWeapon()) {
									if (weapon instanceof GunWeapon) {
										if (((GunWeapon) weapon)
												.getSurfaceRange() > 0) {
											distance = Geo
													.metersToRadius(
															(float) Util.nauticToMeter(((GunWeapon) weapon)
																	.getSurfaceRange()),
															mapView,
															p.getLatitude());
											drawRangeWeapon(distance, p1,
													launcher, canvas,
													paintSurfaceWeapon);
										}
									} else if (weapon instanceof MissileWeapon) {
										if (((MissileWeapon) weapon)
												.getSurfaceRange() > 0) {
											distance = Geo
													.metersToRadius(
															(float) Util.nauticToMeter(((MissileWeapon) weapon)
																	.getSurfaceRange()),
															mapView,
															p.getLatitude());
											drawRangeWeapon(distance, p1,
													launcher, canvas,
													paintSurfaceWeapon);
										}
									} else if (weapon instanceof TorpedoWeapon) {
										distance = Geo
												.metersToRadius(
														(float) Util.nauticToMeter(((TorpedoWeapon) weapon)
																.getMaxRange()),
														mapView,
														p.getLatitude());
										drawRangeWeapon(distance, p1,
												launcher, canvas,
												paintSurfaceWeapon);
									}
								}
								if (options.isAirWeapon()) {
									if (weapon instanceof GunWeapon) {
										if (((GunWeapon) weapon)
												.getAirRange() > 0) {
											distance = Geo
													.metersToRadius(
															(float) Util.nauticToMeter(((GunWeapon) weapon)
																	.getAirRange()),
															mapView,
															p.getLatitude());
											drawRangeWeapon(distance, p1,
													launcher, canvas,
													paintAirWeapon);
										}
									} else if (weapon instanceof MissileWeapon) {
										if (((MissileWeapon) weapon)
												.getAirRange() > 0) {
											distance = Geo
													.metersToRadius(
															(float) Util.nauticToMeter(((MissileWeapon) weapon)
																	.getAirRange()),
															mapView,
															p.getLatitude());
											drawRangeWeapon(distance, p1,
													launcher, canvas,
													paintAirWeapon);
										}
									}
								}
								if (options.isUnderwaterWeapon()) {
									if (weapon instanceof TorpedoWeapon) {
										distance = Geo
												.metersToRadius(
														(float) Util.nauticToMeter(((TorpedoWeapon) weapon)
																.getMaxRange()),
														mapView,
														p.getLatitude());
										drawRangeWeapon(distance, p1,
												launcher, canvas,
												paintUnderWeapon);
									}
								}
							}
						}
					}
				}
			}

			// DRAW WAYPOINTS

			int size = wayPoints.size();

			// Legs run from the unit to waypoint 0 and then from each waypoint to the next. Every
			// waypoint gets a square of half-side size_unity / 10, for example 4 px when
			// size_unity is 40.
			if (size > 0) {
				WayPoint wayPoint;
				Point p2 = p1;
				Point p3;
				for (int i = 0; i < size; i++) {

					wayPoint = wayPoints.get(i);

					p3 = geoPointToPoint(wayPoint.getP(), mapView);

					// A leg is added only when both ends lie within ±2000 px of the view corner,
					// so far-off points never become path coordinates.
					if ((p2.x > -2000 && p2.x < 2000)
							&& (p2.y > -2000 && p2.y < 2000)
							&& (p3.x > -2000 && p3.x < 2000)
							&& (p3.y > -2000 && p3.y < 2000)) {
						path.moveTo(p2.x, p2.y);
						path.lineTo(p3.x, p3.y);
						canvas.drawPath(path, paintPlot1);
					}

					// The square is red for a selected waypoint and yellow otherwise.
					if (!wayPoint.isSelect()) {
						paint.setColor(Color.YELLOW);
					} else {
						paint.setColor(Color.RED);
					}
					paint.setStrokeWidth(1);
					canvas.drawRect(p3.x - size_unity / 10, p3.y - size_unity
							/ 10, p3.x + size_unity / 10, p3.y + size_unity
							/ 10, paint);
					p2 = p3;
				}
			}

			// DRAW VEHICULES LINK (group)
			if (unit.isAdmiral()) {

				// For the admiral, draw a link to each other non-admiral member. A member more
				// than 60 px away is made visible and linked; a closer one is hidden, which
				// changes whether its own figurine draws.
				Unit groupUnit;

				for (UnitGroup unitGroup : unit.getGroups().getUnitGroups()) {

					groupUnit = unitGroup.getUnit();

					if (groupUnit != unit && !groupUnit.isAdmiral()) {

						float distanceInMeter = (float) p.distanceToAsDouble(groupUnit
								.getGeoPoint());
						distance = Geo.metersToRadius(distanceInMeter, mapView,
								p.getLatitude());
						// The pixel distance comes from the geodesic distance in metres, converted
						// at this unit's latitude.
						if (distance > 60) {
							groupUnit.setVisible(true);
							Point p4 = geoPointToPoint(groupUnit.getFigurine()
									.getP(), mapView);
							if ((p1.x > -2000 && p1.x < 2000)
									&& (p1.y > -2000 && p1.y < 2000)
									&& (p4.x > -2000 && p4.x < 2000)
									&& (p4.y > -2000 && p4.y < 2000)) {
								path.moveTo(p1.x, p1.y);
								path.lineTo(p4.x, p4.y);
								canvas.drawPath(path, paintGroup);
							}
						} else {
							groupUnit.setVisible(false);
						}
					}
				}
			} else if (select2) {

				// For a selected member with select2 set, the first unit in the group list is
				// taken as the master. Links are drawn from the master to every other member, with
				// the same 60 px show/hide rule.
				GeoPoint point ;

				Unit unitMaster = unit.getGroups().getUnitGroups().get(0)
						.getUnit();
				point = unitMaster.getFigurine().getP();
				Point p5 = geoPointToPoint(unitMaster.getFigurine().getP(),
						mapView);

				Unit groupUnit;
				for (UnitGroup unitGroup : unit.getGroups().getUnitGroups()) {

					groupUnit = unitGroup.getUnit();

					if (groupUnit != unitMaster) {

						distance = Geo.metersToRadius((float) point.distanceToAsDouble(groupUnit
								.getGeoPoint()), mapView, point.getLatitude());
										
						if (distance > 60) {
							groupUnit.setVisible(true);
							Point p4 = geoPointToPoint(groupUnit.getFigurine()
									.getP(), mapView);
							if ((p5.x > -2000 && p5.x < 2000)
									&& (p5.y > -2000 && p5.y < 2000)
									&& (p4.x > -2000 && p4.x < 2000)
									&& (p4.y > -2000 && p4.y < 2000)) {
								path.moveTo(p5.x, p5.y);
								path.lineTo(p4.x, p4.y);
								canvas.drawPath(path, paintGroup);
							}
						} else {
							groupUnit.setVisible(false);
						}
					}
				}

			}
			// END DRAW Vehicules
		} else {

			// DRAW WAYPOINT DESTINATION
			int size = wayPoints.size();
			// An unselected unit shows its route in the lighter plot style, with smaller white
			// squares of half-side size_unity / 12.
			if (size > 0) {

				WayPoint wayPoint;
				Point p2 = p1;
				Point p3;
				for (int i = 0; i < size; i++) {

					wayPoint = wayPoints.get(i);

					p3 = geoPointToPoint(wayPoint.getP(), mapView);

					if ((p2.x > -2000 && p2.x < 2000)
							&& (p2.y > -2000 && p2.y < 2000)
							&& (p3.x > -2000 && p3.x < 2000)
							&& (p3.y > -2000 && p3.y < 2000)) {
						path.moveTo(p2.x, p2.y);
						path.lineTo(p3.x, p3.y);
						canvas.drawPath(path, paintPlot2);
					}
	
					paint.setColor(Color.WHITE);
					paint.setStrokeWidth(0.5f);
					// The leg is drawn before the square, so the square sits on top of the line
					// end.
					canvas.drawRect(p3.x - size_unity / 12, p3.y - size_unity
							/ 12, p3.x + size_unity / 12, p3.y + size_unity
							/ 12, paint);
					p2 = p3;	
				}
			}
		}
		// SRC_IN replaces the colour of every non-transparent pixel of the bitmap with the posture
		// colour. getColorPosture also updates the color field used by the speed vector below.
		paint.setColorFilter(getColorPosture());
		paint.setAlpha(alpha2);
		// The filter is cleared right after, so later uses of the shared paint are not tinted.
		canvas.drawBitmap(picture, p1.x - size_unity2, p1.y - size_unity2, paint);
		paint.setColorFilter(null);

		// VECTOR SPEED

		if (unit instanceof Plateform) {
			// A sweep of 0.1° with useCenter true draws a radius line from the centre, size_unity
			// long, pointing along the heading. A heading of exactly 0 is drawn as 1 degree.
			if (((Plateform) unit).getSpeed() > 0) {
				RectF cercle = new RectF();
				cercle.set(p1.x - size_unity, p1.y - size_unity, p1.x
						+ size_unity, p1.y + size_unity);
				paintVector.setColor(color);
				paintVector.setAlpha(alpha2);
				float heading = ((Plateform) unit).getHeading();
				if (heading == 0) {
					heading = 1;
				}

				// Drawn only while speed is above 0, so a stopped unit shows no vector.
				canvas.drawArc(cercle, heading - 90, 0.1f, true, paintVector);
			}
		}

		// DRAW EXPLOSION

		if (impact) {
			// The nine frames advance one per draw call. On the call after the last frame nothing
			// is drawn, the index is reset and impact is cleared.
			if (numImage < frames.length) {
				canvas.drawBitmap(frames[numImage], p1.x - size_unity2, p1.y
						- size_unity2, paint);
				numImage++;
			} else {
				numImage = 0;
				impact = false;
			}
		}

		// DRAW ALARM

		if (unit instanceof Plateform) {
			// Alarm frame: a red square 4 px outside the icon.
			if (((Plateform) unit).isAlarm()) {
				paint.setColor(Color.RED);
				paint.setStrokeWidth(1.0f);
				canvas.drawRect(p1.x - size_unity2 - 4, p1.y - size_unity2 - 4,
						p1.x + size_unity2 + 4, p1.y + size_unity2 + 4, paint);
			}
		}

		// Draw Shell

		if (!shells.isEmpty()) {
			// Each shell is drawn as a dot at its current position plus a faint line back to its
			// start. The shell's weapon line must hold a GunWeapon.
			int size = shells.size();
			for (int i = 0; i < size; i++) {
				Shell shell = shells.get(i);
				GunWeapon weapon = (GunWeapon) shell.getSalve()
						.getWeaponLine().getObject();
				String caliber = weapon.getCaliber();
				Point p2 = geoPointToPoint(shell.getCurrent(), mapView);
				paint.setColor(Color.BLACK);
				// Calibres "20mm" and "30mm" use a 1 px dot; all others use 2 px.
				if (caliber.equals("20mm") || caliber.equals("30mm")) {
					paint.setStrokeWidth(1f);
				} else {
					paint.setStrokeWidth(2f);
				}
				canvas.drawPoint(p2.x, p2.y, paint);
				Point p3 = geoPointToPoint(shell.getStart(), mapView);
				canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paintContrail);

				// Once the shell is within 100 m of its target point, the hit is resolved and the
				// shell is removed in the same frame.
				if (shell.getCurrent().distanceToAsDouble(shell.getTarget()) < 100) {
					// Rules.determinedHit decides the outcome. A hit plays the hit sound, starts
					// the target's explosion and adds 10 damage to a Ship or Submarine target.
					Result result = Rules.determinedHit(shell);
					if (result.isCheck()) {
						soundManager.playHit(caliber);
						shell.getUnitTarget().getFigurine().setImpact(true);
						// This local unit is the shell's target and hides the field of the same
						// name until the end of this block.
						Unit unit = shell.getUnitTarget().getFigurine()
								.getUnit();
						if (unit instanceof Ship) {
							((Ship) unit).addDamage(10);
							if (select) {
								// Engine sound only changes when the firing figurine is selected.
								// A target that is dead in the water but not sunk stops its engine
								// stream; the second branch starts a new engine stream.
								if (((Ship) unit).isDeadInTheWater()
										&& !((Ship) unit).isSink()) {
									soundManager
											.stopEngine(((Ship) unit)
													.getEngineStreamId());
								} else if (((Ship) unit).isDeadInTheWater()) {
									((Ship) unit)
											.setEngineStreamId(soundManager
													.playEngine(mapView
															.getZoomLevel(),
															unit));
								}
							}
						} else if (unit instanceof Submarine) {
							((Submarine) unit).addDamage(10);
							if (select) {
								if (((Submarine) unit).isDeadInTheWater()
										&& !((Submarine) unit).isSink()) {
									soundManager
											.stopEngine(((Submarine) unit)
													.getEngineStreamId());
								} else if (((Submarine) unit)
										.isDeadInTheWater()) {
									((Submarine) unit)
											.setEngineStreamId(soundManager
													.playEngine(mapView
															.getZoomLevel(),
															unit));
								}
							}
						}

					} else {
						soundManager.playSpash();
					}
					// The result message goes to the console whether the shell hit or missed.
					mainActivity.writeConsole(result.getMessage(), false, true);
					shells.remove(i);
					// The index and loop bound are reduced so that they follow the shortened list.
					i--;
					size--;
				}
			}
		}
	}

	/**
	 * Resizes icons and text for a new view height or coefficient. Bitmaps keep their old size
	 * until setPicture runs again.
	 */
	public void recalculSize(int height, int coef) {

		size_unity = height / coef;
		size_unity2 = size_unity / 2;
		paintText.setTextSize(size_unity2 - 2);
		paintText2.setTextSize(size_unity2 - 6);
	}

	/**
	 * Draws a launcher's firing zone from one or two firing arcs, using the same pixel-radius
	 * filter and azimuth convention as the sensor arcs.
	 */
	private void drawRangeWeapon(int distance, Point p1, Launcher launcher,
			Canvas canvas, Paint paint) {
		float arcNum1;
		float arcNum2;
		float angleAzimuth1;
		float angleAzimuth2;

		RectF area;
		if (distance > 25 && distance < 5000) {
			area = new RectF();
			area.set(p1.x - distance, p1.y - distance, p1.x + distance, p1.y
					+ distance);
			arcNum1 = launcher.getFiringArc1().getArc();
			angleAzimuth1 = ((Plateform) unit).getHeading()
					+ launcher.getFiringArc1().getPositioning() - 90;
			// With a second arc, a combined span of 360° or more becomes a full circle. Two arcs
			// whose edges meet exactly become one wedge; otherwise two separate wedges are drawn.
			if (launcher.getFiringArc2() != null) {
				arcNum2 = launcher.getFiringArc2().getArc();
				angleAzimuth2 = ((Plateform) unit).getHeading()
						+ launcher.getFiringArc2().getPositioning() - 90;

				// Example: heading 0 with arc 90 at positioning 0 and arc 90 at positioning 90
				// gives azimuths -90 and 0. Both -90 + 45 and 0 - 45 equal -45, so a single 180°
				// wedge is drawn from -135. The check uses exact float equality.
				if (arcNum1 + arcNum2 >= 360) {
					canvas.drawCircle(area.centerX(), area.centerY(),
							area.width() / 2, paint);
				} else if ((angleAzimuth1
						+ (arcNum1 / 2)) == (angleAzimuth2 - (arcNum2 / 2))) {
					// both arcs are contiguous, arc 2 after arc 1
					canvas.drawArc(area, angleAzimuth1 - (arcNum1 / 2), arcNum1
							+ arcNum2, true, paint);
				} else if ((angleAzimuth1
						- (arcNum1 / 2)) == (angleAzimuth2 + (arcNum2 / 2))) {
					// both arcs are contiguous, arc 1 after arc 2
					canvas.drawArc(area, angleAzimuth2 - (arcNum2 / 2), arcNum1
							+ arcNum2, true, paint);
				} else {
					canvas.drawArc(area, angleAzimuth2 - (arcNum2 / 2), arcNum2,
							true, paint);
					canvas.drawArc(area, angleAzimuth1 - (arcNum1 / 2),
							arcNum1, true, paint);
				}
			} else if (arcNum1 >= 360) {
				canvas.drawCircle(area.centerX(), area.centerY(),
						area.width() / 2, paint);
			} else {
				canvas.drawArc(area, angleAzimuth1 - (arcNum1 / 2), arcNum1,
						true, paint);
			}
		}
	}

	/**
	 * A loadout has a single firing arc. It is always drawn as a wedge, and a 360° arc sweeps the
	 * whole circle.
	 */
	private void drawRangeWeapon(int distance, Point p1, Loadout loadout,
			Canvas canvas, Paint paint) {
		float arc;
		float angleAzimuth;

		RectF area;
		if (distance > 25 && distance < 5000) {
			area = new RectF();
			area.set(p1.x - distance, p1.y - distance, p1.x + distance, p1.y
					+ distance);

			arc = loadout.getFiringArc().getArc();
			angleAzimuth = ((Plateform) unit).getHeading()
					+ loadout.getFiringArc().getPositioning() - 90;

			canvas.drawArc(area, angleAzimuth - (arc / 2), arc, true, paint);
		}
	}

	/**
	 * Registers a new shell for draw to animate, plays the firing sound and takes one round off
	 * the weapon line that fired.
	 */
	public void addShell(Salve salve) {
		Shell shell = new Shell(salve);
		shells.add(shell);
		GunWeapon weapon = (GunWeapon) shell.getSalve().getWeaponLine()
				.getObject();
		// A barrels value of "1xR" plays the CIWS sound; any other value plays the gun sound for
		// the calibre.
		if (weapon.getBarrels().equals("1xR")) {
			soundManager.playCIWS();
		} else {
			soundManager.playGun(weapon.getCaliber());
		}
		// Aircraft spend from the Loadout count. Every other unit spends from the first ammunition
		// of the Launcher, whichever ammunition is selected.
		if (unit instanceof Aircraft) {
			((Loadout) shell.getSalve().getWeaponLine()).setCurrentNumber(((Loadout) shell
					.getSalve().getWeaponLine()).getCurrentNumber() - 1);
		} else {
			((Ammunition) ((Launcher) shell.getSalve().getWeaponLine())
					.getAmmunitions().get(0))
					.setCurrent(((Ammunition) ((Launcher) shell.getSalve()
							.getWeaponLine()).getAmmunitions().get(0))
							.getCurrent() - 1);
		}

		// runOnUiThread runs the weapon sheet refresh on the UI thread even when addShell is
		// called from another thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				map.updateLazyWeaponSheet();
			}

		});
	}

	/**
	 * Turns a tap position in view pixels into a geographic point for onDoubleTap.
	 */
	private GeoPoint pointToGeopoint(int x, int y, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point p1 = new Point();
		projection.toPixels(projection.fromPixels(0, 0), p1);
		// fromPixels returns an IGeoPoint, so the cast assumes osmdroid hands back a GeoPoint.
		return (GeoPoint) projection.fromPixels(x, y);
	}

	// screen position relative to the top-left corner of the view
	private Point geoPointToPoint(GeoPoint p, MapView mapView) {

		// The projection's toPixels gives coordinates in the whole projected map, not in the view.
		Point p1 = new Point();
		Projection projection = mapView.getProjection();
		projection.toPixels(p, p1);
		GeoPoint g = (GeoPoint) projection.fromPixels(0, 0);
		Point p2 = new Point();

		projection.toPixels(g, p2);
		// Subtracting the pixel position of the view's top-left corner makes the point
		// view-relative. Example: unit at (5120, 3080) and corner at (5000, 3000) give (120, 80).
		p1.x -= p2.x;
		p1.y -= p2.y;
		return p1;
	}

	/**
	 * Picks the icon by unit type and posture, then reloads all nine explosion frames. It must be
	 * called again when visibility or posture changes, or the old icon stays.
	 */
	public void setPicture() {
		int drawable;
		String posture;

		// A hidden unit is drawn with its player's side instead of its posture.
		if (unit.isVisible()) {
			posture = unit.getPosture();
		} else {
			posture = unit.getPlayer().getSide();
		}
		// The switch matches the type strings exactly as written, including "Submarin". Any type
		// not listed falls back to the neutral ship icon.
		switch (unit.getType()) {
		case "Ship":

			if (posture.equals("Hostile") || posture.equals("Unfriendly")) {
				drawable = R.drawable.ship_hostile;
			} else if (posture.equals("Player") || posture.equals("Friendly")) {
				if (!unit.isAdmiral()) {
					drawable = R.drawable.ship_freindly;
				} else {
					drawable = R.drawable.group_surface;
				}
			} else {
				drawable = R.drawable.ship_neutral;
			}
			break;
		case "Submarin":
			if (posture.equals("Hostile") || posture.equals("Unfriendly")) {
				drawable = R.drawable.sub_hostile;
			} else if (posture.equals("Player") || posture.equals("Friendly")) {
				drawable = R.drawable.sub_friendly;
			} else {
				drawable = R.drawable.sub_neutral;
			}
			break;
		case "Airplane":
			if (posture.equals("Hostile") || posture.equals("Unfriendly")) {
				drawable = R.drawable.airplane_hostile;
			} else if (posture.equals("Player") || posture.equals("Friendly")) {
				drawable = R.drawable.airplane_friendly;
			} else {
				drawable = R.drawable.airplane_neutral;
			}
			break;
		// Helicopters, missiles and torpedoes have no hostile icon, so those postures fall into
		// the neutral branch.
		case "Helicopter":
			if (posture.equals("Player") || posture.equals("Friendly")) {
				drawable = R.drawable.helicopter_friendly;
			} else {
				drawable = R.drawable.helicopter_neutral;
			}
			break;
		case "Missile":
			if (posture.equals("Player")) {
				drawable = R.drawable.missile_player;
			} else {
				drawable = R.drawable.missile_neutral;
			}
			break;
		case "Torpedo":
			if (posture.equals("Player") || posture.equals("Friendly")) {
				drawable = R.drawable.torpille_player;
			} else {
				drawable = R.drawable.torpille_neutral;
			}
			break;
		case "Airbase":
			drawable = R.drawable.airbase;
			break;
		case "Portbase":
			drawable = R.drawable.portbase;
			break;
		default:
			drawable = R.drawable.ship_neutral;
			break;
		}

		// The icon bitmap is drawn in draw with the posture colour filter applied.
		picture = loadPicture(drawable);

		// The array size must match the number of frames loaded, because draw stops when numImage
		// reaches frames.length.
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
	 * Decodes a resource and scales it to a square of size_unity pixels.
	 */
	private Bitmap loadPicture(int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				drawable);
		// createScaledBitmap throws IllegalArgumentException if size_unity is 0 or less, which
		// happens when the map height is smaller than the coefficient.
		return Bitmap.createScaledBitmap(bitmap, size_unity, size_unity, true);
	}

	// add a waypoint and steer towards the first one
	public void addPlot(GeoPoint p1) {
		// The radio acknowledgement is sent only for the first waypoint of a new route.
		if (wayPoints.isEmpty()) {
			mainActivity.transmissonRadio(unit, "roger out", 800);
		}
		WayPoint wayPoint = new WayPoint(p1);
		wayPoints.add(wayPoint);
		GeoPoint p2 = unit.getGeoPoint();

		// The heading is always toward waypoint 0 from the unit's position, however many points
		// have been added. In a group, every member gets that same heading setpoint.
		if (unit.isGroup()) {

			for (UnitGroup unitGroup : unit.getGroups().getUnitGroups()) {

				((Plateform) unitGroup.getUnit()).setHeadingSetPoint(
						(float) wayPoints.get(0).heading(p2));
			}

		} else {

			((Plateform) unit).setHeadingSetPoint(
					(float) wayPoints.get(0).heading(p2));
		}

	}

	/**
	 * Builds the SRC_IN filter that tints the icon. As a side effect it sets the alpha field (100
	 * for a sunk naval unit, else 255) and the color field.
	 */
	private ColorFilter getColorPosture() {
		int colorFiltre = -1;
		String posture;

		if (unit.isVisible()) {
			posture = unit.getPosture();
		} else {
			posture = unit.getPlayer().getSide();
		}
		

		// A sunk naval unit gets a translucent tint so it stays visible but faded.
		if (unit instanceof NavalPlateform) {
			if (((NavalPlateform) unit).isSink()) {
				alpha = 100;
			} else {
				alpha = 255;
			}
		} else {
			alpha = 255;
		}

		// Posture strings map to an index. An unmatched string leaves -1 and falls to the default
		// yellow, like "Unknow".
		switch (posture) {
		case "Player":
			colorFiltre = 0;
			break;
		case "Friendly":
			colorFiltre = 1;
			break;
		case "Neutral":
			colorFiltre = 2;
			break;
		case "Unknow":
			colorFiltre = 3;
			break;
		case "Unfriendly":
			colorFiltre = 4;
			break;
		case "Hostile":
			colorFiltre = 5;
			break;
		}

		// Each index has a light and a dark variant, chosen by the same background test as the
		// text paints.
		switch (colorFiltre) {
		case 0:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {

				color = Color.argb(alpha, 90, 90, 255);
			} else {
				color = Color.argb(alpha, 0, 0, 235);
			}
			break;
		case 1:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				color = Color.argb(alpha, 50, 140, 255);
			} else {
				color = Color.argb(alpha, 0, 110, 235);
			}
			break;
		case 2:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				color = Color.argb(alpha, 20, 200, 20);
			} else {
				color = Color.argb(alpha, 0, 180, 0);
			}
			break;
		case 3:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				color = Color.argb(alpha, 245, 245, 20);
			} else {
				color = Color.argb(alpha, 235, 235, 0);
			}
			break;
		case 4:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				color = Color.argb(alpha, 245, 155, 10);
			} else {
				color = Color.argb(alpha, 235, 145, 0);
			}
			break;
		case 5:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				color = Color.argb(alpha, 230, 20, 20);
			} else {
				color = Color.argb(alpha, 210, 0, 0);
			}
			break;
		default:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				color = Color.argb(alpha, 235, 245, 10);
			} else {
				color = Color.argb(alpha, 235, 235, 0);
			}
			break;
		}

		// The new colour is stored in the color field before it is wrapped in the filter.
		return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Same colour table as getColorPosture, but it returns the colour instead of storing it. The
	 * caller's alpha is used unless the unit is a sunk naval unit, which forces 100.
	 */
	private int getColor(int alpha) {

		int colorFiltre = -1;
		String posture;

		if (unit.isVisible()) {
			posture = unit.getPosture();
		} else {
			posture = unit.getPlayer().getSide();
		}
		// Unlike getColorPosture, this method leaves the alpha field alone and only changes its
		// own parameter.
		if (unit instanceof NavalPlateform) {
			if (((NavalPlateform) unit).isSink()) {
				alpha = 100;
			}
		}

		switch (posture) {
		case "Player":
			colorFiltre = 0;
			break;
		case "Friendly":
			colorFiltre = 1;
			break;
		case "Neutral":
			colorFiltre = 2;
			break;
		case "Unknow":
			colorFiltre = 3;
			break;
		case "Unfriendly":
			colorFiltre = 4;
			break;
		case "Hostile":
			colorFiltre = 5;
			break;
		}

		switch (colorFiltre) {
		case 0:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {

				return Color.argb(alpha, 90, 90, 255);
			} else {
				return Color.argb(alpha, 0, 0, 235);
			}
		case 1:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				return Color.argb(alpha, 50, 140, 255);
			} else {
				return Color.argb(alpha, 0, 110, 235);
			}
		case 2:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				return Color.argb(alpha, 20, 200, 20);
			} else {
				return Color.argb(alpha, 0, 180, 0);
			}
		case 3:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				return Color.argb(alpha, 245, 245, 20);
			} else {
				return Color.argb(alpha, 235, 235, 0);
			}
		case 4:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				return Color.argb(alpha, 245, 155, 10);
			} else {
				return Color.argb(alpha, 235, 145, 0);
			}
		case 5:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				return Color.argb(alpha, 230, 20, 20);
			} else {
				return Color.argb(alpha, 210, 0, 0);
			}
		default:
			if ((map.getMapRendu() == 0 && !options.isInvertColor())
					|| (map.getMapRendu() == 1 && options.isInvertColor())
					|| (map.getMapRendu() == 2 && options.isInvertColor())) {
				return Color.argb(alpha, 235, 245, 10);
			} else {
				return Color.argb(alpha, 235, 235, 0);
			}
		}

	}

	/**
	 * Only empties the route; the unit keeps its current heading setpoint.
	 */
	public void clearPlot() {
		wayPoints.clear();
	}

	/**
	 * The paints are built once, so a change to the anti-alias option only takes effect after this
	 * is called.
	 */
	public void setAntiAlias() {
		paint.setAntiAlias(options.isAntiAlias());
		paintVector.setAntiAlias(options.isAntiAlias());
		paintPlot1.setAntiAlias(options.isAntiAlias());
		paintPlot2.setAntiAlias(options.isAntiAlias());
		paintVisual.setAntiAlias(options.isAntiAlias());
		paintInfrared.setAntiAlias(options.isAntiAlias());
		paintText.setAntiAlias(options.isAntiAlias());
		paintText2.setAntiAlias(options.isAntiAlias());
		paintSelect.setAntiAlias(options.isAntiAlias());
		paintSurfaceWeapon.setAntiAlias(options.isAntiAlias());
		paintAirWeapon.setAntiAlias(options.isAntiAlias());
		paintUnderWeapon.setAntiAlias(options.isAntiAlias());
		paintContrail.setAntiAlias(options.isAntiAlias());
		paintWake.setAntiAlias(options.isAntiAlias());
		paintCollision.setAntiAlias(options.isAntiAlias());
		paintGroup.setAntiAlias(options.isAntiAlias());
	}

	/**
	 * Reapplies the background-dependent colours after the map rendering or the invert option
	 * changes. paintText is not touched here; draw recolours it on every frame.
	 */
	public void invertColor() {
		if ((map.getMapRendu() == 0 && !options.isInvertColor())
				|| (map.getMapRendu() == 1 && options.isInvertColor())
				|| (map.getMapRendu() == 2 && options.isInvertColor())) {
			paintText2.setColor(Color.argb(150, 255, 255, 255));
			paintSelect.setColor(Color.rgb(255, 255, 255));
			paintPlot1.setColor(Color.rgb(106, 146, 196));
			paintPlot2.setColor(Color.rgb(100, 100, 100));
		} else {
			paintText2.setColor(Color.argb(150, 0, 0, 0));
			paintSelect.setColor(Color.rgb(0, 0, 0));
			paintPlot1.setColor(Color.rgb(6, 46, 96));
			paintPlot2.setColor(Color.WHITE);
		}
	}

	public void setImpact(boolean impact) {
		this.impact = impact;
	}

	/**
	 * A double tap on a selected unit steers it to the tapped point. For ships and planes it also
	 * sends a course-change order and, for an admiral, steers the whole group. It returns true to
	 * consume the event.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e, MapView mapView) {

		// Unselected figurines pass the tap on, so only the selected one reacts.
		if (!select) {
			return super.onDoubleTap(e, mapView);
		}
		
		// Outside debug mode, only the player whose name matches the unit's owner may steer it.
		if (!options.isDebug()){
			if (!mainActivity.getNamePlayer().equals(unit.getPlayer().getName())) {
				mainActivity.writeConsole("You do not control this defensive unit", false,
						false);
				return true;
			}
		}

		// A double tap replaces any plotted route with direct steering.
		if (!wayPoints.isEmpty()) {
			wayPoints.clear();
		}

		// The tap position is converted to a geographic point; all bearings below are measured
		// from p.
		GeoPoint geoPoint = pointToGeopoint((int) e.getX(), (int) e.getY(),
				mapView);

		// Missiles need a data link to be steered. The remaining range is reset to maxRange *
		// 1852, nautical miles to metres, so 60 nm gives 111120 m. Missile and torpedo changes are
		// written to the console only; no order is transmitted.
		if (unit instanceof Missile) {
			if (((Missile) unit).isDataLink()) {
				((Missile) unit).setDestination(geoPoint);
				((Missile) unit).setHeadingSetPoint(
						(float) p.bearingTo(geoPoint));
				((Missile) unit).setDistance2(p.distanceToAsDouble(geoPoint));
				((Missile) unit).setDistanceOld2(((Missile) unit)
						.getMaxRange() * 1852);
				mainActivity.writeConsole(
						unit.getType() + " " + ((Missile) unit).getNo() + " "
								+ "Change Destination At "
								+ String.format(Locale.getDefault(), "%.6f°", geoPoint.getLatitude())
								+ " ; "
								+ String.format(Locale.getDefault(), "%.6f°", geoPoint.getLongitude()), false,
						false);
			} else {
				mainActivity.writeConsole(
						"You can not steer the missile because no data link.",
						false, false);
			}
		} else if (unit instanceof Torpedo) {
			// Torpedoes can be steered only while wire-guided, using the same steps as a missile,
			// with the bearing taken from the unit's live position.
			if (((Torpedo) unit).isWire()) {
				((Torpedo) unit).setDestination(geoPoint);
				((Torpedo) unit).setHeadingSetPoint((float) unit
						.getGeoPoint().bearingTo(geoPoint));
				((Torpedo) unit).setDistance2(p.distanceToAsDouble(geoPoint));
				((Torpedo) unit).setDistanceOld2(((Torpedo) unit)
						.getMaxRange() * 1852);
				mainActivity.writeConsole(
						unit.getType() + " " + ((Torpedo) unit).getNo() + " "
								+ "Change Destination At "
								+ String.format(Locale.getDefault(), "%.6f°", geoPoint.getLatitude())
								+ " ; "
								+ String.format(Locale.getDefault(), "%.6f°", geoPoint.getLongitude()), false,
						false);
			} else {
				mainActivity.writeConsole(
						"You can not steer the torpedo because the wire is cut.",
						false, false);
			}
		} else {

			// A group member with select2 set gets a destination and a distance as well as a
			// heading, so it takes a new position within the group. Other plateforms only start a
			// heading change toward the tap.
			if (select2) {
				((NavalPlateform) unit).setDestination(geoPoint);
				((NavalPlateform) unit).setHeadingSetPoint(
						(float) p.bearingTo(geoPoint));
				((NavalPlateform) unit).setDistance2(p
						.distanceToAsDouble(geoPoint));
				mainActivity
						.writeConsole("Change of position in the group, govern at 120 "
								+ String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit)
										.getHeadingSetPoint()), false,
								false);
			} else {
				((Plateform) unit).startHeadingChange();
				((Plateform) unit).setHeadingSetPoint(
						(float) p.bearingTo(geoPoint));

				mainActivity.writeConsole("Govern at " + String.format(Locale.getDefault(), "%d °",
						(int) ((Plateform) unit).getHeadingSetPoint()), false,
						false);
			}

			// The new course is acknowledged on the radio and sent to other players as an Order
			// built from the unit's id and owner.
			mainActivity.transmissonRadio(unit, "roger out", 800);
			Order order = new Order(unit.getId(), unit.getPlayer().getName());
			order.changeCourse((int) ((Plateform) unit).getHeadingSetPoint());
			mainActivity.transmisson(order.getEmission());

			// When the admiral turns on its own (not with select2), every other member gets the
			// same bearing from the admiral's position.
			if (unit.isAdmiral() && !select2) {
				Plateform platform;
				List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
				// The loop starts at 1, skipping the first group entry, which the select2 branch
				// of draw also treats as the master.
				for (int i = 1; i < unitGroups.size(); i++) {
					platform = (Plateform) unitGroups.get(i).getUnit();
					platform.startHeadingChange();
					platform.setHeadingSetPoint((float) p.bearingTo(geoPoint));
				}
			}

		}
		// Requests a map redraw so the new heading and the cleared route show at once.
		map.update();

		return true;
	}
}
