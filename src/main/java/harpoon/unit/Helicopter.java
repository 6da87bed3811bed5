package harpoon.unit;

import android.app.Activity;

import harpoon.data.AircraftData;
import harpoon.rule.Target;

public class Helicopter extends Aircraft {

	public Helicopter(Activity activity, AircraftData aircraftData) {
		super(activity, aircraftData, "Helicopter");
	}

	public double initSpeed(){
		int alti = calculAltitude();
		int thr = calculThrottle();
		double rst = 0;
		// Columns thr and thr+1 bound a 20-point throttle band, and speed is interpolated linearly
		// inside it. Throttle 90 with values 100 and 120 gives 100 + (20/20)*10 = 110. Index 2 is
		// read without interpolation.
		if(thr == 2)
			rst = aircraftData.getPerformance()[alti][thr];
		else if (thr == 1)
			rst = aircraftData.getPerformance()[alti][thr]
					+((aircraftData.getPerformance()[alti][thr+1]-aircraftData.getPerformance()[alti][thr])/20.0)*(throttle-80);
		else 
			rst = aircraftData.getPerformance()[alti][thr]
					+((aircraftData.getPerformance()[alti][thr+1]-aircraftData.getPerformance()[alti][thr])/20.0)*(throttle-60);
					
		return rst;
	} 
	
	/**
	 * Calcul l'indice de poussée en fonction du regime moteur de l'appareil.
	 * 
	 * @return L'indice associé à ce regime.
	 */
	private int calculThrottle() {
		int thr;

		// A throttle up to 79, including below 60, maps to index 0, and 100 or more to index 2.
		if (throttle <= 79)
			thr = 0;
		else if(throttle >= 80 && throttle <= 99)
			thr = 1;
		else
			thr = 2;

		return thr;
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
		int motor = 0;
		if (engineType.equals("Turboprop") || engineType.equals("Piston"))
			motor = 1;
		else if (engineType.equals("Turboshaft"))
			motor = 2;

		// Calcul de l'effet selon altitude.
		int alti = 0;
		if (altitude >= 2001 && altitude <= 10500)
			alti = 1;
		else if (altitude >= 10501)
			alti = 2;

		double factorMax = performanceEffets[(charge * motor)][alti];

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
			factorPerf = motor;
			break;
		}

		// Calcul de l'effet selon le regime moteur.
		int off = 1;
		// Column 0 applies to any throttle up to 99; only a throttle above 99 uses column 1.
		if (throttle <= 99)
			off = 0;

		double factorEnd = enduranceModifier[factorPerf][off];

		double enduranceUse = Math.max(factorEnd, factorMax);

		double fuel = enduranceUse * distance;

		range -= fuel;

		// Plus de carburant : arrêt du moteur.
		if (range <= 0.0) {
			// Once range reaches zero, the engine is switched off, its sound is stopped and the
			// stream id is reset to 0.
			engine = false;
			mainActivity.getSoundManager().stopEngine(engineStreamId);
			engineStreamId=0;
		}
	}
	
	@Override
	public void computDescente(Unit unit, int timeCompression) {
		int alti = unit.getElevation();

		if (unit instanceof NavalPlateform) {
			alti += 20;
		}
		
		// The setpoint goes straight to the surface height, without the stepped descent the drone
		// uses.
		this.setAltitudeSetPoint(alti);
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
