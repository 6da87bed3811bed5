package harpoon.unit;

import android.app.Activity;

import harpoon.data.AircraftData;
import harpoon.rule.Target;

public class Drone extends Aircraft {

	public Drone(Activity activity, AircraftData aircraftData, String typeAircraft) {
		super(activity, aircraftData, typeAircraft);
	}

	@Override
	/**
	 * Calcul l'endurance de l'appareil
	 */
	public void consumptionCalculation(double distance) {
		// Calcul de l'effet selon la charge.
		double taux = (double) (payloadLessFuel * 100) / aircraftData.getMaxPayload();
		int charge = 0;
		if (taux >= 16 && taux < 61)
			charge = 1;
		else if (taux >= 61)
			charge = 2;

		// Calcul de l'effet selon le type de moteur.
		String engineType = aircraftData.getEngineType();
		int engine = 0;
		if (engineType.equals("Turboprop") || engineType.equals("Piston"))
			engine = 1;
		else if (engineType.equals("Turboshaft"))
			engine = 2;

		// Calcul de l'effet selon altitude.
		int alti = 0;
		if (altitude >= 2001 && altitude <= 10500)
			alti = 1;
		else if (altitude >= 10501)
			alti = 2;

		// The row is charge times engine, from 0 to 4. A Turbofan or any unlisted engine (engine
		// 0) always reads row 0, whatever the load.
		double factorMax = performanceEffets[(charge * engine)][alti];

		// Calcul de l'effet selon le type d'engin.
		int factorPerf = 0;
		switch (engineType) {
		case "Turboprop":
			factorPerf = 2;
			break;
		case "Turbofan":
			factorPerf = 1;
			break;
		case "Turboshaft":
			factorPerf = 3;
			break;
		case "Piston":
			factorPerf = 4;
			break;
		default:
			// Every type handled by the engine test is also a named case, so this fallback is
			// always 0.
			factorPerf = engine;
			break;
		}

		// Calcul de l'effet selon le regime moteur.
		int off = 1;
		// Only a throttle from 75 to 80 selects column 0 of enduranceModifier.
		if (throttle >= 75 && throttle <= 80)
			off = 0;

		double factorEnd = enduranceModifier[factorPerf][off];

		// The larger of the two factors applies. Fuel taken from range is that factor times
		// distance.
		double enduranceUse = Math.max(factorEnd, factorMax);

		double fuel = enduranceUse * distance;

		range -= fuel;
	}

	@Override
	/**
	 * Calcul la descente de l'altitude vers l'élévation de l'unité
	 * (plus 20 pour une plateforme navale), sans descendre en dessous.
	 */
	public void computDescente(Unit unit, int timeCompression) {
		int alti = unit.getElevation();

		if (unit instanceof NavalPlateform) {
			alti += 20;
		}

		// The drone descends 2 per time-compression step and stops at the floor. Altitude 500,
		// compression 10, floor 20 gives 480.
		double newAltitude = altitude - (timeCompression * 2);
		if (newAltitude < alti)
			newAltitude = alti;
		this.setAltitudeSetPoint((int) newAltitude);
	}

	@Override
	public Target getTarget() {
		return null;
	}

	@Override
	public boolean lockingTarget() {
		return false;
	}

}
