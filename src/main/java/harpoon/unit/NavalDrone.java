/*
 * Declares a naval platform with no behaviour of its own: every override returns zero, false or
 * null, or does nothing. A drone therefore starts at speed 0, never turns, detects nothing, locks
 * nothing and ignores damage points. Construction passes straight to NavalPlateform.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Target;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;

public class NavalDrone extends NavalPlateform {

	public NavalDrone(Activity mainActivity, String typeOfShip, String name,
			String signatureRadar, String flag) {
		super(mainActivity, typeOfShip, name, signatureRadar, flag);
	}

	@Override
	public double initSpeed() {
		return 0;
	}

	@Override
	public void startHeadingChange() {

	}

	@Override
	public boolean radarDetection(GameLoop gameloop, Contact contact,
			Sensor radar) {
		return false;
	}

	@Override
	public boolean sonarDetection(GameLoop gameLoop, Contact contact,
			Sensor sonar) {
		return false;
	}

	@Override
	public int timeNextDetection(int typeCbtSys) {
		return 0;
	}

	/**
	 * Always null, so any caller must cope with a drone that has no target.
	 */
	@Override
	public Target getTarget() {
		return null;
	}

	@Override
	public void headingChange(int timeCompression) {
		
	}

	@Override
	public boolean laserDetection(GameLoop gameLoop, Contact contact,
			Sensor laser) {
		return false;
	}

	@Override
	public boolean madDetection(GameLoop gameLoop, Contact contact,
			Sensor mad) {
		return false;
	}

	@Override
	public boolean esmDetection(GameLoop gameLoop, Contact contact,
			Sensor esm) {
		return false;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public int getLevelSetPoint() {
		return 0;
	}

	@Override
	public int calculDamageSpeed() {
		return 0;
	}

	@Override
	public int observedTest() {
		return 0;
	}

	@Override
	public boolean irDetection(GameLoop gameLoop, Contact contact,
			Sensor ir) {
		return false;
	}

	@Override
	public boolean lockingTarget() {
		return false;
	}

	@Override
	public int detectedTest() {
		return 0;
	}

	public int provideLevel() {
		return 0;
	}

	/**
	 * Damage points are discarded.
	 */
	@Override
	public void updateDamagePts(int pts) {
		
	}

	@Override
	public boolean visualDetection(GameLoop gameLoop, Contact contact,
			Visual visual) {
		return false;
	}

}
