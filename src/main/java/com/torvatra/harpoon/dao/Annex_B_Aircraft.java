/*
 * Stores and reads aircraft records in an SQLite database reached through a ConnectionDatabase,
 * along with a 4 by 4 speed grid per aircraft in performance_aircraft and the sensor, gun and
 * ordnance rows linked to an aircraft. Writes take an AircraftData and map its getters onto named
 * columns. Reads by id rebuild an AircraftData by column position, then fill the speed grid with
 * one query per cell. The row id that insert returns for the aircraft row is stored in each of its
 * sixteen performance rows, so the aircraft row is always written first. The list and lookup
 * methods return open Cursors, which the caller must close.
 */
package com.torvatra.harpoon.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvatra.harpoon.data.AircraftData;

import java.util.Locale;

public class Annex_B_Aircraft
{
    /**
     * Handle whose getDataBase() supplies the database that every query in this class uses.
     */
    private ConnectionDatabase connexion;
    /**
     * The first four names are performance_aircraft columns; the rest are aircraft columns used
     * when writing.
     */
    private static final String AIRCRAFT_ID="aircraft_id";
    private static final String ALTITUDE="altitude";
    private static final String THROTTLE="throttle";
    private static final String SPEED="speed";
    private static final String COUNTRY="country";
    private static final String MODEL="model";
    private static final String ROLE="role";
    private static final String CATEGORY="category";
    private static final String CARRIER_CAPABLE="carrier_capable";
    private static final String INSERVICE="in_service";
    private static final String SIZE="size";
    private static final String SIGNATURE="signature";
    private static final String ENGINETYPE="engine_type";
    private static final String REHEAT="reheat";
    private static final String CREW="crew";
    private static final String CEILING="ceiling";
    private static final String INTERNEFUEL="interne_fuel";
    private static final String MAXPAYLOAD="max_payload";
    private static final String DAMAGEVALUE="damage_Value";
    private static final String MANRATINGEMPTY="man_rating_empty";
    private static final String MANRATINGFULL="man_rating_full";
    private static final String CRUISERANGE="cruise_range";
    private static final String INFLIGHTREFUEL="in_flight_refuel";
    private static final String VTOL="vtol";
    private static final String TAD="tad";
    private static final String LAD="lad";
    private static final String COUTERM="counterm";
    private static final String BOMBSIGHT="bombsight";
    private static final String RWR="rwr";
    private static final String LWR="lwr";
    private static final String ELECTRONIC_SUPPORT="electronic_support";
    private static final String REMARKS="remarks";
    private static final String CARBURANT="carburant";

    public ConnectionDatabase getConnexion()
    {
        return connexion;
    }

    public Annex_B_Aircraft(ConnectionDatabase bd)
    {
        this.connexion=bd;
    }

    /**
     * Inserts one aircraft and its sixteen performance cells. getManRating must have at least two
     * elements and getPerformance must be at least 4 by 4, or the indexing below throws.
     */
    public void ajouter(AircraftData data)
    {
        ContentValues values=new ContentValues();
        values.put(COUNTRY,data.getCountry());
        values.put(MODEL,data.getModel());
        values.put(ROLE,data.getRole());
        values.put(CATEGORY,data.getCategory());
        values.put(CARRIER_CAPABLE,data.isCarrierCapable());
        values.put(INSERVICE,data.getInService());
        values.put(SIZE,data.getSize());
        values.put(SIGNATURE,data.getSignature());
        values.put(ENGINETYPE,data.getEngineType());
        values.put(REHEAT,data.isReheat());
        values.put(CREW,data.getCrew());
        values.put(CEILING,data.getCeiling());
        values.put(INTERNEFUEL,data.getInterneFuel());
        values.put(MAXPAYLOAD,data.getMaxPayload());
        values.put(DAMAGEVALUE,data.getMaxDamageValue());
        // Element 0 of the rating array goes to the empty column and element 1 to the full one;
        // select reads them back in the same order from positions 16 and 17.
        values.put(MANRATINGEMPTY,data.getManRating()[0]);
        values.put(MANRATINGFULL,data.getManRating()[1]);
        values.put(CRUISERANGE,data.getCruiseRange());
        values.put(INFLIGHTREFUEL,data.isInflightRefuel());
        values.put(VTOL,data.isVtol());
        // The tad column is filled from getTod and read back through setTod.
        values.put(TAD,data.getTod());
        values.put(LAD,data.getLad());
        values.put(COUTERM,data.getCounterm());
        values.put(BOMBSIGHT,data.getBombSight());
        values.put(RWR,data.isRwr());
        values.put(LWR,data.isLaserWarning());
        values.put(ELECTRONIC_SUPPORT,data.getElectronicSupport());
        values.put(REMARKS,data.getRemarks());

        // insert returns the new row id, or -1 if SQLite rejects the row. That value is written as
        // aircraft_id on every performance row below.
        long retour=connexion.getDataBase().insert
                ("aircraft",null,values);
        
        // Writes one row per grid cell, with i as the altitude index and j as the throttle index,
        // both stored as the text digits 0 to 3. For example, performance[1][2] becomes altitude
        // "1", throttle "2".
        for(int i=0;i<4;i++)
            for(int j=0;j<4;j++)
            {
                // The same ContentValues is reused, so it must be cleared, or the aircraft columns
                // would also be sent to performance_aircraft.
                values.clear();
                values.put(AIRCRAFT_ID,retour);
                values.put(ALTITUDE,String.valueOf(i));
                values.put(THROTTLE,String.valueOf(j));
                values.put(SPEED,data.getPerformance()[i][j]);
                connexion.getDataBase().insert(
                        "performance_aircraft",
                        null,values);
            }
    }

    /**
     * Deletes the aircraft row whose id equals the given value.
     */
    public void supprimer(long id)
    {
        connexion.getDataBase().delete("aircraft",
                "id = "+String.valueOf(id),
                null);
    }

    /**
     * Overwrites every aircraft column for the given id, then updates the speed of each of the
     * sixteen performance cells in place.
     */
    public void modifier(long id,AircraftData data)
    {
        ContentValues values=new ContentValues();
        values.put(COUNTRY,data.getCountry());
        values.put(MODEL,data.getModel());
        values.put(ROLE,data.getRole());
        values.put(CATEGORY,data.getCategory());
        values.put(CARRIER_CAPABLE,data.isCarrierCapable());
        values.put(INSERVICE,data.getInService());
        values.put(SIZE,data.getSize());
        values.put(SIGNATURE,data.getSignature());
        values.put(ENGINETYPE,data.getEngineType());
        values.put(REHEAT,data.isReheat());
        values.put(CREW,data.getCrew());
        values.put(CEILING,data.getCeiling());
        values.put(INTERNEFUEL,data.getInterneFuel());
        values.put(MAXPAYLOAD,data.getMaxPayload());
        values.put(DAMAGEVALUE,data.getMaxDamageValue());
        values.put(MANRATINGEMPTY,data.getManRating()[0]);
        values.put(MANRATINGFULL,data.getManRating()[1]);
        values.put(CRUISERANGE,data.getCruiseRange());
        values.put(INFLIGHTREFUEL,data.isInflightRefuel());
        values.put(VTOL,data.isVtol());
        values.put(TAD,data.getTod());
        values.put(LAD,data.getLad());
        values.put(COUTERM,data.getCounterm());
        values.put(BOMBSIGHT,data.getBombSight());
        values.put(RWR,data.isRwr());
        values.put(LWR,data.isLaserWarning());
        values.put(ELECTRONIC_SUPPORT,data.getElectronicSupport());
        values.put(REMARKS,data.getRemarks());

        connexion.getDataBase().update
                ("aircraft",
                values,
                "id = "+String.valueOf(id),
                null);
        
        // Only speed changes. Each update finds its cell by aircraft id, altitude index and
        // throttle index, and an UPDATE creates no row, so a cell that was never inserted stays
        // absent.
        for(int i=0;i<4;i++)
            for(int j=0;j<4;j++)
            {
                // Clearing drops the aircraft columns so that only speed is sent to
                // performance_aircraft.
                values.clear();
                values.put(SPEED,data.getPerformance()[i][j]);
                connexion.getDataBase().update
                        ("performance_aircraft",
                        values,
                        AIRCRAFT_ID+" = "+String.valueOf(id)+" AND "+
                                ALTITUDE+ " = "+String.valueOf(i)+" AND "+
                                THROTTLE+" = "+String.valueOf(j),
                        null);
            }
    }

    /**
     * Rebuilds an AircraftData for the given id. The row must exist, because values are read right
     * after moveToFirst.
     */
    public AircraftData select(long id)
    {
        AircraftData data=new AircraftData(id);
        Cursor c=connexion.getDataBase().
                rawQuery("SELECT *, id as _id FROM aircraft WHERE id = "+id,null);
        c.moveToFirst();

        // Reads go by position: index 0 is the table's first column, and indexes 1 to 28 must
        // follow the aircraft table's column order. Adding or reordering schema columns shifts
        // every value read here.
        data.setCountry(c.getString(1));
        data.setModel(c.getString(2));
        data.setRole(c.getString(3));
        data.setCategory(c.getString(4));
        // Flags are stored as integers, and any value above 0 reads as true.
        data.setCarrierCapable(c.getShort(5)>0);
        data.setInService(c.getString(6));
        data.setSize(c.getString(7));
        data.setSignature(c.getString(8));
        data.setEngineType(c.getString(9));
        data.setReheat(c.getShort(10)>0);
        data.setCrew(c.getInt(11));
        data.setCeiling(c.getInt(12));
        data.setInterneFuel(c.getInt(13));
        data.setMaxPayload(c.getInt(14));
        data.setMaxDamageValue(c.getInt(15));
        data.setManRating(new double[]{c.getDouble(16),c.getDouble(17)});
        data.setCruiseRange(c.getInt(18));
        data.setInflightRefuel(c.getShort(19)>0);
        data.setVtol(c.getShort(20)>0);
        data.setTod(c.getInt(21));
        data.setLad(c.getInt(22));
        data.setCounterm(c.getString(23));
        data.setBombSight(c.getString(24));
        data.setRwr(c.getShort(25)>0);
        data.setLaserWarning(c.getShort(26)>0);
        data.setElectronicSupport(c.getString(27));
        data.setRemarks(c.getString(28));
        c.close();

        // New int arrays start at 0, so a cell with no stored speed and no fallback stays 0.
        int [][] tab=new int[4][4];

        // The outer loop walks altitude indexes and the inner one walks throttle indexes, so row 2
        // is complete before row 3 is visited.
        for(int j=0;j<4;j++)
        {
            for(int i=0;i<4;i++)
            {
                c=connexion.getDataBase().rawQuery("SELECT speed FROM performance_aircraft WHERE "+AIRCRAFT_ID+" = "+id+" AND "+ALTITUDE+" = "+j+" AND "+THROTTLE+" = "+i,null);
                // Example: with a ceiling of 12000 and no stored cell for altitude 3, throttle 1,
                // tab[3][1] copies the already loaded tab[2][1]. A missing cell at altitude 0 or 1
                // copies row 2 before that row is loaded, which gives 0.
                if(c.getCount()>0)
                {
                    if(c.moveToFirst())
                        tab[j][i] = c.getInt(0);
                    else
                        tab[j][i] = 0;
                }
                else
                {
                    // No stored speed: high-ceiling aircraft reuse the altitude band at index 2
                    if(data.getCeiling()>10500)
                        tab[j][i]=tab[2][i];
                }
                // Each per-cell cursor is closed before the next query replaces c.
                c.close();
            }
        }
        data.setPerformance(tab);

        return data;
    }

    /**
     * Lists every aircraft. The _id alias supplies the column name that Android's CursorAdapter
     * requires.
     */
    public Cursor getAll()
    {
        return connexion.getDataBase().rawQuery(
                "SELECT *, id as _id FROM aircraft",
                null);
    }

    /**
     * Returns one row for each pairing of a sensor of this aircraft with an airborne radar linked
     * to it. Each row holds the sensor id as _id, the radar name, the detection arc's id, beam and
     * arc, and annex. Inner joins leave out sensors that have no arc or no linked radar.
     */
    public Cursor getSensor(long idAircraft)
    {
        // Locale.ROOT keeps the id in ASCII digits whatever the device locale, since the id is
        // pasted into the SQL text.
        String idString=String.format(Locale.ROOT,"%d",idAircraft);
        return connexion.getDataBase().rawQuery
                ("SELECT sensor_aircraft.id as _id, name, detection_arc.id, beam, arc, annex FROM sensor_aircraft, detection_arc, has_airborne_radar, airborne_radar WHERE sensor_aircraft.aircraft_id = "+
                        idString+
                        " AND sensor_aircraft.detection_arc_id = detection_arc.id AND has_airborne_radar.sensor_aircraft_id = sensor_aircraft.id AND has_airborne_radar.airborne_radar_id = airborne_radar.id ",
                null);
    }

    /**
     * Looks up the beam and arc of one detection arc, passing the id as a bound argument.
     */
    public Cursor getDetectionArc(String idArc)
    {
        return connexion.getDataBase().rawQuery
                ("SELECT beam, arc FROM detection_arc WHERE id = ?",
                new String[]{String.valueOf(idArc)});
    }

    public Cursor getAirborneRadar(long idSensor)
    {
        String idString=String.format(Locale.ROOT,"%d",idSensor);
        // DISTINCT collapses repeated links to the same radar into one row holding the radar's
        // name and its two function and range pairs.
        return connexion.getDataBase().rawQuery
                ("SELECT DISTINCT name, function_1, range_1, function_2, range_2 FROM has_airborne_radar, airborne_radar WHERE has_airborne_radar.sensor_aircraft_id = "+
                        idString+
                        " AND has_airborne_radar.airborne_radar_id = airborne_radar.id",
                null);
    }

    /**
     * Returns every air_ordnance row that belongs to the aircraft.
     */
    public Cursor getAirOrdnance(long id)
    {
        String idAircraft=String.format(Locale.ROOT,"%d",id);
        return connexion.getDataBase().rawQuery
                ("SELECT * FROM air_ordnance WHERE air_ordnance.aircraft_id = "+idAircraft,
                null);
    }

    /**
     * Returns the missile link rows of one ordnance entry, without joining the missile table
     * itself.
     */
    public Cursor getLoadout(long id)
    {
        String idOrdnance=String.format(Locale.ROOT,"%d",id);
        return connexion.getDataBase().rawQuery
                ("SELECT * FROM has_air_to_air_missile WHERE has_air_to_air_missile.air_ordnance_id = "+
                        idOrdnance,
                null);
    }

    /**
     * Joins the aircraft's gun links to aircraft_canon. SELECT * returns the columns of both
     * tables, link table first.
     */
    public Cursor getOffensiveGuns(long id)
    {
        String idString=String.format(Locale.ROOT,"%d",id);
        return connexion.getDataBase().rawQuery
                ("SELECT * FROM has_offensive_guns, aircraft_canon WHERE has_offensive_guns.aircraft_id = "+
                        idString+
                        " AND has_offensive_guns.aircraft_canon_id = aircraft_canon.id",
                null);
    }

    /**
     * Joins the drop tank links of one ordnance entry to drop_tank, returning the columns of both
     * tables.
     */
    public Cursor getDropTank(long ordnanceId)
    {
        String idString=String.format(Locale.ROOT,"%d",ordnanceId);
        return connexion.getDataBase().rawQuery
                ("SELECT * FROM has_drop_tank, drop_tank WHERE has_drop_tank.air_ordnance_id = "+
                        idString+
                        " AND has_drop_tank.drop_tank_id = drop_tank.id",
                null);
    }

    /**
     * Joins the missile links of one ordnance entry to air_to_air_missile, returning the columns
     * of both tables.
     */
    public Cursor getAirToAirMissile(long ordnanceId)
    {
        String idString=String.format(Locale.ROOT,"%d",ordnanceId);
        return connexion.getDataBase().rawQuery
                ("SELECT * FROM has_air_to_air_missile, air_to_air_missile WHERE has_air_to_air_missile.air_ordnance_id = "+
                        idString+
                        " AND has_air_to_air_missile.air_to_air_missile_id = air_to_air_missile.id",
                null);
    }

    /**
     * Joins the guided weapon links of one ordnance entry to guided_air_ordnance, returning the
     * columns of both tables.
     */
    public Cursor getGuided(long ordnanceId)
    {
        String idString=String.format(Locale.ROOT,"%d",ordnanceId);
        return connexion.getDataBase().rawQuery
                ("SELECT * FROM has_guided_air_ordnance, guided_air_ordnance WHERE has_guided_air_ordnance.air_ordnance_id = "+
                        idString+
                        " AND has_guided_air_ordnance.guided_air_ordnance_id = guided_air_ordnance.id",
                null);
    }
}
