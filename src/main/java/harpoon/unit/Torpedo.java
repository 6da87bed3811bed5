package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.appli.MainActivity;
import harpoon.audio.SoundManager;
import harpoon.data.TorpedoData;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.rule.Target;
import harpoon.sensor.Sensor;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Weapon;
import harpoon.weapon.WeaponLine;
import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

/**
 * Torpedo in the water, built from a WeaponLine and a TorpedoWeapon. It may be steered while its
 * guidance wire holds, and its seeker is a homing sonar (sensor 0).
 */
public class Torpedo extends WeaponPlateform implements Underwater {
	private double speedMax, maxRange, distance2, distanceOld2;

	private int depth, depthSetPoint;

	private boolean wire;

	private final Meterology meterology;

	public Torpedo(Activity mainActivity, Meterology meterology, String modeLaunch, String name, WeaponLine weaponLine, Weapon weapon,
			double speed, float heading, int depth, SoundManager soundManager) {
		this(mainActivity, meterology, modeLaunch, name, weaponLine.getUnit().getPosition(), weaponLine, weapon, speed, heading, depth, soundManager);
	}

	public Torpedo(Activity mainActivity, String modeLaunch, String name, GeoPoint geoP, WeaponLine weaponLine, Weapon weapon,
			double speed, float heading, int depth, SoundManager soundManager) {
		this(mainActivity, ((MainActivity) mainActivity).getMeterology(), modeLaunch, name, geoP, weaponLine, weapon, speed, heading, depth, soundManager);
	}

	private Torpedo(Activity mainActivity, Meterology meterology, String modeLaunch, String name, GeoPoint geoP, WeaponLine weaponLine,
			Weapon weapon, double speed, float heading, int depth, SoundManager soundManager) {
		super(mainActivity, Type.TORPEDO, "Small", "Small", weaponLine, weapon);

		position = geoP;
		this.no = name;
		this.meterology = meterology;
		this.modeLaunch = modeLaunch;
		this.speed = speed;
		this.heading = heading;
		this.depth = depth;
		depthSetPoint = depth;
		speedMax = ((TorpedoWeapon) weapon).getMaxSpeed();
		maxRange = ((TorpedoWeapon) weapon).getMaxRange();
		engine = true;
		// As for the missile, the first "moving away" test must not fire on the first tick.
		distanceOld2 = maxRange * 1852d;

		// Homing sonar: its range (nm) and arc grow with the generation, as a missile seeker's do.
		TorpedoData torpedoData = ((TorpedoWeapon) weapon).getTorpedoData();
		int gen = torpedoData.getGeneration();
		double range = gen <= 1 ? 1 : gen == 2 ? 1.5 : 2;
		int arc = gen <= 1 ? 30 : gen == 2 ? 45 : 60;
		sensors.add(new Sonar(this, meterology, range, range, 0, arc, gen, torpedoData.getIoc(), soundManager));
	}

	public double getSpeedMax() {
		return speedMax;
	}

	@Override
	public double getMaxRange() {
		return maxRange;
	}

	public int getDepth() {
		return depth;
	}

	public int getDepthSetPoint() {
		return depthSetPoint;
	}

	public boolean isWire() {
		return wire;
	}

	public void setMaxRange(double maxRange) {
		this.maxRange = maxRange;
	}

	public void setDepthSetPoint(int depthSetPoint) {
		this.depthSetPoint = depthSetPoint;
	}

	public void setWire(boolean wire) {
		this.wire = wire;
	}

	public void setDistance2(double distance2) {
		this.distance2 = distance2;
	}

	public void setDistanceOld2(double distanceOld) {
		this.distanceOld2 = distanceOld;
	}

	/**
	 * At launch the wire of a wire-guided torpedo holds 9 times in 10; other guidances have none.
	 */
	public void onWire() {
		wire = ((TorpedoWeapon) weapon).getTorpedoData().getGuidance().contains("Wire") && Util.roll(10) > 0;
	}

	/**
	 * 5 m per unit of time compression toward the set point, without passing it.
	 */
	public void depthChange(int timeCompression) {
		if (depth < depthSetPoint)
			depth = Math.min(depth + 5 * timeCompression, depthSetPoint);
		else
			depth = Math.max(depth - 5 * timeCompression, depthSetPoint);
	}

	/**
	 * Arrived within 0.25 nm (463 m), or once moving away with the set point more than 90 degrees
	 * off the heading.
	 */
	@Override
	public boolean arrivalDestination() {
		distance2 = position.distanceToAsDouble(destination);
		double azimut = (heading - headingSetPoint + 360) % 360;
		if (azimut > 180)
			azimut = 360 - azimut;

		if (distance2 < 463 || (distance2 > distanceOld2 && azimut > 90)) {
			distanceOld2 = distance2;
			return true;
		}
		distanceOld2 = distance2;
		return false;
	}

	/**
	 * Locks the nearest enemy ship or submarine among the contacts.
	 */
	@Override
	public boolean lockingTarget() {
		Unit unitSelected = null;
		double distanceMin = Double.MAX_VALUE;

		for (Contact contact : contacts) {
			Unit unit = contact.getUnit();
			if (unit.getPlayer() == getPlayer() || !(unit instanceof Ship || unit instanceof Submarine))
				continue;
			double dist = position.distanceToAsDouble(unit.getPosition());
			if (dist < distanceMin) {
				distanceMin = dist;
				unitSelected = unit;
			}
		}

		if (unitSelected == null)
			return false;

		target = new Target(unitSelected, unitSelected.getPlayer().getSide());
		return true;
	}

	/**
	 * True once the current target is no longer among the contacts. The target must be set.
	 */
	public boolean deLocking() {
		for (Contact contact : contacts) {
			if (contact.getUnit() == target.getUnit())
				return false;
		}
		return true;
	}

	@Override
	public void startHeadingChange() {

	}

	@Override
	public void headingChange(int timeCompression) {
		// 10 degrees per unit of time compression, the short way, stopping at the set point.
		double head = heading;
		double val = 10d * timeCompression;
		if (val > Util.compareAngle(head, headingSetPoint))
			val = Util.compareAngle(head, headingSetPoint);
		head += val * (((head - headingSetPoint >= 0) && (head - headingSetPoint <= 180)) ||
				((head - headingSetPoint <= -180) && (head - headingSetPoint >= -360)) ? -1 : 1);
		heading = (float) Util.normalizeAngle(head);
	}

	@Override
	public void speedChange(int timeCompression) {
		// Same acceleration as the missile; speed only rises, up to speedMax.
		if (speedMax > speed)
			speed = Math.min(speed + speedMax * 60 / 100 / (timeCompression * 15), speedMax);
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

	/**
	 * Underwater, level 11 of the line of sight table, as a submerged submarine.
	 */
	@Override
	public int observedTest() {
		return 11;
	}

	@Override
	public int detectedTest() {
		return 11;
	}

	@Override
	public int timeNextDetection(int typeCbtSys) {
		return 0;
	}

	@Override
	public boolean isLostTimeContact(int time) {
		return time > 60;
	}

	@Override
	public boolean sonarDetection(GameLoop gameLoop, Contact contact, Sensor sonar) {
		// A running torpedo is loud: a sonar that has it in its zone hears it at once.
		contact.setNextTime(0);
		return true;
	}

	@Override
	public boolean radarDetection(GameLoop gameLoop, Contact contact, Sensor radar) {
		return false;
	}

	@Override
	public boolean visualDetection(GameLoop gameLoop, Contact contact, Visual visual) {
		return false;
	}

	@Override
	public boolean esmDetection(GameLoop gameLoop, Contact contact, Sensor esm) {
		return false;
	}

	@Override
	public boolean irDetection(GameLoop gameLoop, Contact contact, Sensor ir) {
		return false;
	}

	@Override
	public boolean laserDetection(GameLoop gameLoop, Contact contact, Sensor laser) {
		return false;
	}

	@Override
	public boolean madDetection(GameLoop gameLoop, Contact contact, Sensor mad) {
		return false;
	}

	@Override
	public String getDepthBand() {
		return getDepthBand(depth);
	}

	/**
	 * Same bands as Submarine: periscope depth is 12 m; the thermocline parts shallow from deep.
	 */
	@Override
	public String getDepthBand(int d) {
		if (d <= 0)
			return "Surface";
		if (d <= 12)
			return "Periscope";
		if (d <= meterology.getSea().getThermocline())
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
