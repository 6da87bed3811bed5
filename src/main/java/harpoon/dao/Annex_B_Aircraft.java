package harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import harpoon.data.AircraftData;

import java.util.Locale;

/**
 * Data access for the aircraft table and its 4x4 grid of rows in performance_aircraft, plus
 * read-only join queries on sensors, radars and ordnance. Every call goes through the database
 * held by the ConnectionDatabase passed in.
 */
public class Annex_B_Aircraft
{

	private final static String COUNTRY ="country";
	private final static String MODEL ="model";
	private final static String ROLE ="role";
	private final static String CATEGORY ="category";
	private final static String CARRIER_CAPABLE ="carrier_capable";
	private final static String INSERVICE ="in_service";
	private final static String SIZE ="size";
	private final static String SIGNATURE ="signature";
	private final static String ENGINETYPE ="engine_type";
	private final static String REHEAT ="reheat";
	private final static String CREW ="crew";
	private final static String CEILING ="ceiling";
	private final static String INTERNEFUEL ="interne_fuel";
	private final static String MAXPAYLOAD ="max_payload";
	private final static String DAMAGEVALUE ="damage_Value";
	private final static String MANRATINGEMPTY ="man_rating_empty";
	private final static String MANRATINGFULL ="man_rating_full";
	private final static String CRUISERANGE ="cruise_range";
	private final static String INFLIGHTREFUEL ="in_flight_refuel";
	private final static String VTOL ="vtol";
	private final static String TAD ="tad";
	private final static String LAD ="lad";
	private final static String COUTERM ="counterm";
	private final static String BOMBSIGHT ="bombsight";
	private final static String RWR ="rwr";
	private final static String LWR ="lwr";
	private final static String ELECTRONIC_SUPPORT ="electronic_support";
	private final static String REMARKS ="remarks";

	/**
	 * Columns of performance_aircraft: each row holds one speed, keyed by aircraft, altitude band
	 * and throttle step.
	 */
	private final static String AIRCRAFT_ID = "aircraft_id";
	private final static String ALTITUDE = "altitude";
	private final static String THROTTLE = "throttle";
	private final static String SPEED = "speed";
	private final static String CARBURANT = "carburant";

	private final ConnectionDatabase connexion;

	public ConnectionDatabase getConnexion() {
		return connexion;
	}

	public Annex_B_Aircraft(ConnectionDatabase connexion) {
		this.connexion = connexion;
	}

	/**
	 *
	 * @param aircraft  object representing one aircraft of Harpoon3
	 */
	public void ajouter(AircraftData aircraft)
	{
		ContentValues values = new ContentValues();
		values.put(COUNTRY, aircraft.getCountry());
		values.put(MODEL, aircraft.getModel());
		values.put(ROLE, aircraft.getRole());
		values.put(CATEGORY, aircraft.getCategory());
		values.put(CARRIER_CAPABLE, aircraft.isCarrierCapable());
		values.put(INSERVICE, aircraft.getInService());
		values.put(SIZE, aircraft.getSize());
		values.put(SIGNATURE, aircraft.getSignature());
		values.put(ENGINETYPE, aircraft.getEngineType());
		values.put(REHEAT, aircraft.isReheat());
		values.put(CREW, aircraft.getCrew());
		values.put(CEILING, aircraft.getCeiling());
		values.put(INTERNEFUEL, aircraft.getInternalFuel());
		values.put(MAXPAYLOAD, aircraft.getMaxPayload());
		values.put(DAMAGEVALUE, aircraft.getMaxDamageValue());
		// getManRating() must hold at least two values: index 0 is stored as the empty rating and
		// index 1 as the full rating. A shorter array throws before anything is inserted.
		values.put(MANRATINGEMPTY, aircraft.getManRating()[0]);
		values.put(MANRATINGFULL, aircraft.getManRating()[1]);
		values.put(CRUISERANGE, aircraft.getCruiseRange());
		values.put(INFLIGHTREFUEL, aircraft.isInflightRefuel());
		values.put(VTOL, aircraft.isVtol());
		values.put(TAD, aircraft.getTod());
		values.put(LAD, aircraft.getLad());
		values.put(COUTERM, aircraft.getCounterm());
		values.put(BOMBSIGHT, aircraft.getBombSight());
		values.put(RWR, aircraft.isRwr());
		values.put(LWR, aircraft.isLaserWarning());
		values.put(ELECTRONIC_SUPPORT, aircraft.getElectronicSupport());
		values.put(REMARKS, aircraft.getRemarks());

		// The row id returned here is the aircraft_id of all 16 performance rows written below.
		long aircraftId = connexion.getDataBase().insert("aircraft", null, values);

		// One row per altitude band i (0 to 3) and throttle step j (0 to 3), so 16 rows.
		// getPerformance() must be at least 4x4. Band and step are stored as the strings "0" to
		// "3".
		for(int i=0; i<4; i++){
			for(int j=0; j<4; j++){
				// The same ContentValues is reused, so it is cleared first. Otherwise the aircraft
				// columns would be sent with every performance row.
				values.clear();
				values.put(AIRCRAFT_ID, aircraftId);
				values.put(ALTITUDE, String.valueOf(i));
				values.put(THROTTLE, String.valueOf(j));
				values.put(SPEED, aircraft.getPerformance()[i][j]);
				connexion.getDataBase().insert("performance_aircraft", null, values);
			}
		}
	}

	/**
	 *  @param id : id of the aircraft who will be delete
	 */
	public void supprimer(long id)
	{
		// This removes only the aircraft row. The method itself deletes no performance_aircraft
		// rows.
		connexion.getDataBase().delete("aircraft", "id = "+id, null);
	}

	/**
	 * @param id       : id of the aircraft who will be modify
	 * @param aircraft : object which contain new value
	 */
	public void modifier(long id, AircraftData aircraft)
	{
		ContentValues values = new ContentValues();
		values.put(COUNTRY, aircraft.getCountry());
		values.put(MODEL, aircraft.getModel());
		values.put(ROLE, aircraft.getRole());
		values.put(CATEGORY, aircraft.getCategory());
		values.put(CARRIER_CAPABLE, aircraft.isCarrierCapable());
		values.put(INSERVICE, aircraft.getInService());
		values.put(SIZE, aircraft.getSize());
		values.put(SIGNATURE, aircraft.getSignature());
		values.put(ENGINETYPE, aircraft.getEngineType());
		values.put(REHEAT, aircraft.isReheat());
		values.put(CREW, aircraft.getCrew());
		values.put(CEILING, aircraft.getCeiling());
		values.put(INTERNEFUEL, aircraft.getInternalFuel());
		values.put(MAXPAYLOAD, aircraft.getMaxPayload());
		values.put(DAMAGEVALUE, aircraft.getMaxDamageValue());
		values.put(MANRATINGEMPTY, aircraft.getManRating()[0]);
		values.put(MANRATINGFULL, aircraft.getManRating()[1]);
		values.put(CRUISERANGE, aircraft.getCruiseRange());
		values.put(INFLIGHTREFUEL, aircraft.isInflightRefuel());
		values.put(VTOL, aircraft.isVtol());
		values.put(TAD, aircraft.getTod());
		values.put(LAD, aircraft.getLad());
		values.put(COUTERM, aircraft.getCounterm());
		values.put(BOMBSIGHT, aircraft.getBombSight());
		values.put(RWR, aircraft.isRwr());
		values.put(LWR, aircraft.isLaserWarning());
		values.put(ELECTRONIC_SUPPORT, aircraft.getElectronicSupport());
		values.put(REMARKS, aircraft.getRemarks());

		connexion.getDataBase().update("aircraft", values, "id = "+id, null);

		// Each update matches one cell written by ajouter. If a cell has no stored row, nothing is
		// changed and no row is created.
		for(int i=0; i<4; i++){
			for(int j=0; j<4; j++){
				values.clear();
				// Only speed is rewritten. Aircraft id, band and step stay in the WHERE clause as
				// the row key.
				values.put(SPEED, aircraft.getPerformance()[i][j]);

				connexion.getDataBase().update("performance_aircraft", values,
						AIRCRAFT_ID + " = " + id + " AND " + ALTITUDE + " = " + i + " AND " + THROTTLE + " = " + j, null);
			}
		}
	}

	/**
	 * @param idAircraft : The ID used to find aircraft
	 * @return aircraft who is find at DataBase
	 */
	public AircraftData select(long idAircraft)
	{
		AircraftData aircraft = new AircraftData(idAircraft);
		Cursor c = connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM aircraft WHERE id = "+idAircraft, null);
		// The id must exist. With no matching row, the cursor is not on a row and the getters
		// below throw.
		c.moveToFirst();

		// Columns are read by position. Index 0 is id and 1 to 28 follow the aircraft table's
		// column order. The _id alias is appended after *, so it shifts nothing. Reordering the
		// table's columns breaks these reads.
		aircraft.setCountry(c.getString(1));
		aircraft.setModel(c.getString(2));
		aircraft.setRole(c.getString(3));
		aircraft.setCategory(c.getString(4));
		// Flags are stored as integers; any positive value is read as true.
		aircraft.setCarrierCapable(c.getShort(5) > 0);
		aircraft.setInService(c.getString(6));
		aircraft.setSize(c.getString(7));
		aircraft.setSignature(c.getString(8));
		aircraft.setEngineType(c.getString(9));
		aircraft.setReheat(c.getShort(10) > 0);
		aircraft.setCrew(c.getInt(11));
		aircraft.setCeiling(c.getInt(12));
		aircraft.setInternalFuel(c.getInt(13));
		aircraft.setMaxPayload(c.getInt(14));
		aircraft.setMaxDamageValue(c.getInt(15));
		// Rebuilt as [empty, full], the same order ajouter writes.
		aircraft.setManRating(new double[]{c.getDouble(16), c.getDouble(17)});
		aircraft.setCruiseRange(c.getInt(18));
		aircraft.setInflightRefuel(c.getShort(19) > 0);
		aircraft.setVtol(c.getShort(20) > 0);
		aircraft.setTod(c.getInt(21));
		aircraft.setLad(c.getInt(22));
		aircraft.setCounterm(c.getString(23));
		aircraft.setBombSight(c.getString(24));
		aircraft.setRwr(c.getShort(25) > 0);
		aircraft.setLaserWarning(c.getShort(26) > 0);
		aircraft.setElectronicSupport(c.getString(27));
		aircraft.setRemarks(c.getString(28));
		c.close();

		// A cell with no stored row stays 0 unless the ceiling fallback below fills it.
		int[][] performance = new int[4][4];
		for(int i=0; i<4; i++){
			for(int j=0; j<4; j++){
				c = connexion.getDataBase().rawQuery(
					"SELECT " + SPEED +
					" FROM performance_aircraft" +
					" WHERE "+ AIRCRAFT_ID +" = "+idAircraft+
					" AND " + ALTITUDE + " = " + i +
					" AND " + THROTTLE + " = " + j
					, null);
				// If duplicate rows exist for a cell, only the first one's speed is used.
				if(c.getCount() > 0) {
					if(c.moveToFirst())
						performance[i][j] = c.getInt(0);
					else
						performance[i][j] = 0;
				}
				else{
					// without a stored row, high-ceiling aircraft reuse the speed of altitude band 2
					if(aircraft.getCeiling() > 10500)
						performance[i][j] = performance[2][j];
				}
				c.close();
			}
		}
		aircraft.setPerformance(performance);

		return aircraft;
	}

	/**
	 *
	 * @return the cursor of all aircraft
	 */
	public Cursor getAll()
	{
		// The _id alias gives cursor-based adapters the column they require. The caller owns the
		// returned cursor and must close it.
		return connexion.getDataBase().rawQuery(
				"SELECT *, id as _id FROM aircraft", null);
	}

	/**
	 *
	 * @param id the ID of the aircraft fro who we want his Sensor
	 * @return the cursor of all Sensor and their name
	 */
	public Cursor getSensor(long id)
	{
		// The id is written straight into the SQL text rather than bound as an argument.
		final String ID = String.format(Locale.ROOT, "%d", id);
		// These are inner joins. A sensor appears only if it has a detection arc and at least one
		// airborne radar link. A sensor with several radars appears once per radar.
		return connexion.getDataBase().rawQuery(
				"SELECT " +
						"sensor_aircraft.id as _id, " +
						"name, " +
						"detection_arc.id, " +
						"beam, " +
						"detection_arc.arc, " +
						"annex" +
				" FROM sensor_aircraft, " +
						"detection_arc, " +
						"has_airborne_radar, " +
						"airborne_radar" +
				" WHERE sensor_aircraft." + AIRCRAFT_ID + " = " + ID +
				" AND sensor_aircraft.detection_arc_id = detection_arc.id" +
				" AND has_airborne_radar.sensor_aircraft_id = sensor_aircraft.id" +
				" AND has_airborne_radar.airborne_radar_id = airborne_radar.id" +
				" "
				,null);
	}

	/**
	 *
	 * @param id the ID of the detectionArc we want to get the beam and arc
	 * @return a cursor including the arc and the beam of the DetectionArc
	 */
	public Cursor getDetectionArc(String id)
	{
		// Unlike the other queries here, the id is passed as a bound argument.
		return connexion.getDataBase().rawQuery(
				"SELECT "+
						"beam, " +
						"arc" +
						" FROM detection_arc" +
						" WHERE id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 *
	 * @param id the ID of the SensorAircraft for who we want the airborne radar
	 * @return a cursor including the name, the functions, the ranges, the arc, the gen and ioc of all radar
	 */
	public Cursor getAirborneRadar(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		// DISTINCT drops identical radar rows that come from repeated links to the same radar.
		return connexion.getDataBase().rawQuery(
				"SELECT DISTINCT " +
						"name, " +
						"function_1, " +
						"range_1, " +
						"function_2, " +
						"range_2, " +
						"arc, " +
						"gen, " +
						"ioc" +
						" FROM has_airborne_radar, " +
						"airborne_radar" +
						" WHERE has_airborne_radar.sensor_aircraft_id = " + ID +
						" AND has_airborne_radar.airborne_radar_id" +
						" = airborne_radar.id",
				null
		);
	}

	/**
	 *
	 * @param id the ID of the aircraft for who we want his airOrdnance
	 * @return a cursor including the ID of the Result_air_ordnance associated to this aircraft
	 */
	public Cursor getAirOrdnance(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		// Returns every air_ordnance column for the aircraft. The caller reads the ordnance ids
		// from it to pass to the loadout queries.
		return connexion.getDataBase().rawQuery(
				"SELECT * FROM air_ordnance" +
						" WHERE air_ordnance.aircraft_id" +
						" = " + ID, null);
	}

	/**
	 *
	 * @param id the ID of the airOrdnance we want to get the number of AirToAirMissile on launcher
	 * @return a cursor including the number of AirToAirMissile on launcher for each AirToAirMissile of this air ordnance
	 */
	public Cursor getLoadout(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		// Reads only the link rows, with no join to air_to_air_missile. getAirToAirMissile returns
		// the joined missile details.
		return connexion.getDataBase().rawQuery(
				"SELECT * FROM has_air_to_air_missile" +
						" WHERE has_air_to_air_missile."
						+ "air_ordnance_id = " + ID
				, null);
	}

	/**
	 *
	 * @param id the ID of the aircraft we want to get the name, the ammo and the rof ofter Ammo
	 * @return a cursor including name, ammo and rof for each offensive guns of this aircraft
	 */
	public Cursor getOffensiveGuns(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		// Returns the columns of both joined tables, the link table first, in one row per gun
		// link.
		return connexion.getDataBase().rawQuery(
				"SELECT * FROM has_offensive_guns, " +
						"aircraft_canon" +
						" WHERE has_offensive_guns.aircraft_id = " + ID +
						" AND has_offensive_guns.aircraft_canon_id" +
						" = aircraft_canon.id"
				, null);
	}

	/**
	 *
	 * @param id the ID of the airOrdnance we want to get the numbers of DropTank on launcher
	 * @return a cursor including the numbers of DropTank on launcher for each DropTank of this air ordnance
	 */
	public Cursor getDropTank(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		// Only drop tanks that have a matching drop_tank row are returned.
		return connexion.getDataBase().rawQuery(
				"SELECT * FROM has_drop_tank, " +
						"drop_tank" +
						" WHERE has_drop_tank.air_ordnance_id = " + ID +
						" AND has_drop_tank.drop_tank_id" +
						" = drop_tank.id"
				, null);
	}

	/**
	 *
	 * @param id the ID of the airOrdnance we want to get the numbers of AirToAirMissile on launcher
	 * @return a cursor including the numbers of AirToAirMissile on launcher for each AirToAirMissile of this air ordnance
	 */
	public Cursor getAirToAirMissile(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		return connexion.getDataBase().rawQuery(
				"SELECT * FROM has_air_to_air_missile, " +
						"air_to_air_missile" +
						" WHERE has_air_to_air_missile."
						+ "air_ordnance_id = " + ID +
						" AND has_air_to_air_missile."
						+ "air_to_air_missile_id"
						+ " = air_to_air_missile.id"
				, null);
	}

	/**
	 *
	 * @param id the ID of the airOrdnance we want to get the numbers of GuidedAirOrdnance on launcher
	 * @return a cursor including the numbers of GuidedAirOrdnance on launcher for each GuidedAirOrdnance of this air ordnance
	 */
	public Cursor getGuided(long id)
	{
		final String ID = String.format(Locale.ROOT, "%d", id);
		return connexion.getDataBase().rawQuery(
				"SELECT * FROM has_guided_air_ordnance, " +
						"guided_air_ordnance" +
						" WHERE has_guided_air_ordnance."
						+ "air_ordnance_id = " + ID +
						" AND has_guided_air_ordnance."
						+ "guided_air_ordnance_id"
						+ " = guided_air_ordnance.id"
				, null);
	}
}
