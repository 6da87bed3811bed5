package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.data.ShipData;
import harpoon.rule.Contact;
import harpoon.rule.Target;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;
import harpoon.zutil.Util;

/**
 * Naval unit that dives: depth in meters, positive downwards, 0 when surfaced. Submerged it is
 * seen by radar, ESM or eye only through its masts at periscope depth (12 or less).
 */
public class Submarine extends NavalPlateform implements Underwater {
	private int depth;
	private int depthSetPoint;
	private int maxSubSpeed; // Maximum speed submerged
	private int nbrMastExtended;
	private boolean periscopeMastExtended;
	private boolean radarMastExtended;
	private boolean esmMastExtended;

	public Submarine(Activity activity,ShipData sdt,String ID) {
		super(activity, Type.SUBMARIN,sdt.getSizeClass(),sdt.getSignatureRadar(),ID);
		shipData  = sdt;
		damagePts = 0;
		speedLose = 0;
		sink      = false;
		deadInTheWater = false;
	}

	public int getDepth() {
		return depth;
	}

	public int getDepthSetPoint() {
		return depthSetPoint;
	}

	public int getNbrMastExtended() {
		return nbrMastExtended;
	}

	public boolean isPeriscopeMastExtended() {
		return periscopeMastExtended;
	}

	public boolean isRadarMastExtended() {
		return radarMastExtended;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setDepthSetPoint(int depthSetPoint) {
		this.depthSetPoint = depthSetPoint;
	}

	public void setMaxSubSpeed(int maxSubSpeed) {
		this.maxSubSpeed = maxSubSpeed;
	}

	public void setNbrMastExtended(int nbrMastExtended) {
		this.nbrMastExtended = nbrMastExtended;
	}

	public void setPeriscopeMastExtended(boolean periscopeMastExtended) {
		this.periscopeMastExtended = periscopeMastExtended;
	}

	public void setRadarMastExtended(boolean radarMastExtended) {
		this.radarMastExtended = radarMastExtended;
	}

	public void setEsmMastExtended(boolean esmMastExtended) {
		this.esmMastExtended = esmMastExtended;
	}

	public void initThrottle(int speedS) {
		// Throttle is a percentage of the maximum speed at the present depth.
		throttle = (int) Math.round((double) speedS / (depth == 0 ? maxSurfSpeed : maxSubSpeed) * 100);
	}

	/**
	 * 1 m per unit of time compression toward the set point, without passing it.
	 */
	public void depthChange(int timeCompression) {
		if (depth < depthSetPoint)
			depth = Math.min(depth + timeCompression, depthSetPoint);
		else
			depth = Math.max(depth - timeCompression, depthSetPoint);
	}

	@Override
	public void updateDamagePts(int damagePts) {
		this.damagePts = this.damagePts + damagePts;
		if (this.damagePts > shipData.getMaxDamagePts())
			this.damagePts = shipData.getMaxDamagePts();
	}

	/**
	 * Damage below 25% of the maximum keeps the full speed, then 75%, 50% and 25% of it up to
	 * 50%, 75% and 90%, and 0 from 90%, as the damage table of the data sheet shows.
	 */
	private int damageSpeed(int maxSpeed) {
		int maxPts = shipData.getMaxDamagePts();
		if (damagePts >= (int) Math.round(maxPts * 0.90))
			return 0;
		if (damagePts >= (int) Math.round(maxPts * 0.75))
			return (int) Math.round(maxSpeed * 0.25);
		if (damagePts >= (int) Math.round(maxPts * 0.50))
			return (int) Math.round(maxSpeed * 0.50);
		if (damagePts >= (int) Math.round(maxPts * 0.25))
			return (int) Math.round(maxSpeed * 0.75);
		return maxSpeed;
	}

	public int getDamageSurfSpeed() {
		return damageSpeed(maxSurfSpeed);
	}

	public int getDamageSubSpeed() {
		return damageSpeed(maxSubSpeed);
	}

	@Override
	public int calculDamageSpeed() {
		return depth == 0 ? getDamageSurfSpeed() : getDamageSubSpeed();
	}

	@Override
	public double initSpeed() {
		return (((double) throttle / 100) * calculDamageSpeed());
	}

	@Override
	public void startHeadingChange() {
		speedLose = 0.0;
	}

	@Override
	public void headingChange(int timeCompression) {
		// As a ship: no turn below speed 1, 2 degrees per unit of time compression above 5500,
		// 5 otherwise, turning the short way and stopping at the set point.
		if (speed < 1.0)
			return;
		double head = heading;
		double val = (shipData.getDisplacement() > 5500 ? 2 : 5) * timeCompression;
		if (val > Util.compareAngle(head, headingSetPoint))
			val = Util.compareAngle(head, headingSetPoint);
		head += val * (((head - headingSetPoint >= 0) && (head - headingSetPoint <= 180)) ||
				((head - headingSetPoint <= -180) && (head - headingSetPoint >= -360)) ? -1 : 1);
		heading = (float) Util.normalizeAngle(head);
	}

	@Override
	public boolean radarDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		// The radar zone already requires a surfaced boat or a mast at periscope depth.
		ct.setNextTime(0);
		return true;
	}

	@Override
	public boolean esmDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		ct.setNextTime(1800);
		return true;
	}

	@Override
	public boolean sonarDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		// The sonar zone holds the range and thermocline rules.
		ct.setNextTime(0);
		return true;
	}

	@Override
	public boolean visualDetection(GameLoop gGameLoop,Contact ct,Visual sensor) {
		// Same chance table as Ship; the sensor's ranges already count the masts.
		Unit su = sensor.getUnit();
		double range = 0.0;
		if (su instanceof NavalPlateform)
			range = sensor.surfaceToSurfaceDetection(this);
		else if (su instanceof Aircraft)
			range = sensor.airToSurfaceDetection(this);
		double[][] chance = sensor.getVisualDetectionChance();
		int i = 0;
		while (i < chance.length - 1 && chance[i][0] < range)
			i++;
		int judge = Util.roll(100);
		int j = judge <= 10 ? 0 : judge <= 25 ? 1 : judge <= 50 ? 2 : judge <= 75 ? 3 : 4;
		return ct.getDistance() <= chance[i][j];
	}

	@Override
	public boolean irDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
	}

	@Override
	public boolean laserDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
	}

	@Override
	public boolean madDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
	}

	/**
	 * Surfaced the size comes from displacement, as a ship's; submerged only the masts show, level
	 * 11 of the line of sight table.
	 */
	@Override
	public int observedTest() {
		return depth == 0 ? computSize(shipData.getDisplacement()) : 11;
	}

	@Override
	public int detectedTest() {
		return depth == 0 ? computSize(shipData.getDisplacement()) : 11;
	}

	@Override
	public boolean lockingTarget() {
		// submarine don't manage Target
		return false;
	}

	@Override
	public Target getTarget() {
		return null;
	}

	@Override
	public int getLevel() {
		return depth;
	}

	@Override
	public int getLevelSetPoint() {
		return depthSetPoint;
	}

	@Override
	public int provideLevel() {
		return depth;
	}

	@Override
	public int timeNextDetection(int gen) {
		return 0;
	}

	@Override
	public String getDepthBand() {
		return getDepthBand(depth);
	}

	/**
	 * Periscope depth is 12 m; the sea's thermocline parts shallow from deep.
	 */
	@Override
	public String getDepthBand(int d) {
		if (d <= 0)
			return "Surface";
		if (d <= 12)
			return "Periscope";
		if (d <= mainActivity.getMeterology().getSea().getThermocline())
			return "Shallow";
		return "Deep";
	}

	@Override
	public boolean whichDepthBand(String name) {
		return getDepthBand().equals(name);
	}

	/**
	 * True when both units are in the same depth band.
	 */
	@Override
	public boolean nbrDepthBand(Unit unit1, Unit unit2) {
		return getDepthBand(unit1.getLevel()).equals(getDepthBand(unit2.getLevel()));
	}
}
