/*
 * Fills an Android data panel with the live and catalogue figures of whichever game unit is passed
 * in, with one group of views for each unit category. The constructor looks up every view once
 * from the hosting MainActivity and keeps them in fields, so it must run after that activity's
 * layout is set. updateSheet picks a single category by instanceof and writes only that group's
 * views. The other groups keep their last values. The cached views and the Options object are the
 * only shared state: the depth and altitude settings choose the units of several figures, and
 * updateOptions toggles the developer-only rows.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.unit.AirBase;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.AircraftType;
import com.torvatra.harpoon.unit.Airplane;
import com.torvatra.harpoon.unit.Base;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.NavalPlateformType;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.zutil.Util;

import java.util.Locale;

/**
 * Data Sheet.
 */
public class DataSheet {

	/**
	 * Captured once in the constructor from the MainActivity. updateSheet reads its isDepthMeter
	 * and isAltitudeFeet settings on every call to choose between metre and foot text.
	 */
	private Options options;

    // ----- DataSheet Base
    private TextView dataBaseType;
    /**
     * Base views are filled only for Base and AirBase units. Side and track come from the same
     * Unit accessors the other categories read.
     */
    private TextView dataBaseSide;
    private TextView dataBaseTrack;
    private TextView dataBaseName;
    private TextView dataBaseLatitude;
    private TextView dataBaseLongitude;
    private TextView dataBaseAltitude;
    /**
     * The runway axis title and value are shown together only for an AirBase. For any other base
     * both are set to GONE, so the row takes no space.
     */
    private TextView dataBaseTitleRunwayAxis;
    private TextView dataBaseDataRunwayAxis;
    private TextView dataBasePeople;
    private TextView dataBaseDamage;

    // ----- DataSheet Ship

    private TextView dataShipPlateformType;
    private TextView dataShipSide; // Side of the unit
    private TextView dataShipTrack; // Contact name
    private TextView dataShipName; // Ship Name and No
    private TextView dataShipCommissionned;
    private TextView dataShipClass;
    private TextView dataShipType; // Ship Type
    private TextView dataShipCrew;
    private TextView dataShipDisplacement;
    private TextView dataShipSize;
    private TextView dataShipSignatureRadar;
    private TextView dataShipSignatureAcoustic;
    private TextView dataShipPropulsion;
    /**
     * A CheckBox rather than text; updateSheet ticks it from the ship data's isCpp flag.
     */
    private CheckBox dataShipCpp;
    private TextView dataShipMaxSpeed; // Ship Speed Max
    private TextView dataShipDraft; 
    private TextView dataShipMaxDamagePts; // Ship Damage max Value pts
	private TextView dataShipESM;
	private TextView dataShipElectronic;
	private TextView dataShipAcoustic;
    private TextView dataShipCourse; // Ship Course
    private TextView dataShipSetPointCourse;
    private TextView dataShipSpeed; // Ship Speed en nd
    private TextView dataShipSetPointSpeed;
    private TextView dataShipLatitude; // Ship Latitude
    private TextView dataShipLongitude; // Ship Longitude
    private TextView dataShipRemainingDepth;
    private TextView dataShipElevation;
    private TextView dataShipDamagePts;
    private TextView dataShipStatus; // Ship Status
    private TextView dataShipDestination; // Ship Destination
    private TextView dataShipDistance; // Distance until Destination

    /**
     * The alarm and collision views get the text 0 or 1, converted from the ship's boolean
     * getters.
     */
    private TextView dataShipAlarm; // Ship Alarm
    private TextView dataShipFirstAlarme;
    private TextView dataShipCollision;
    private TextView dataShipFirstCollision;
    private TextView dataShipId;
    private TextView dataShipToPlayer; // the Player is attached to the unit.

    /**
     * Six cells of the damage table: zero, then 25, 50, 75 and 90 percent of the maximum damage
     * points, each rounded, then the maximum itself. The cell of the current band gets the border6
     * background.
     */
    private TextView dataTextViewShipDamageNone;
	private TextView dataTextViewShipDamage25;
	private TextView dataTextViewShipDamage50;
	private TextView dataTextViewShipDamage75;
	private TextView dataTextViewShipDamage90;
	private TextView dataTextViewShipDamage100;

	/**
	 * Companion speed row to the damage cells. Each cell holds the speed left at that damage
	 * level, falling from full speed to 0 and then the text "Sunk". It is highlighted together
	 * with its damage cell.
	 */
	private TextView dataTextViewShipSpeedNone;
	private TextView dataTextViewShipSpeed25;
	private TextView dataTextViewShipSpeed50;
	private TextView dataTextViewShipSpeed75;
	private TextView dataTextViewShipSpeed90;
	private TextView dataTextViewShipSpeed100; // "Sunk"


    // ----- DataSheet Submarine

    private TextView dataSubPlateformType;
    private TextView dataSubSide; // Side of the unit
    private TextView dataSubTrack; // Contact name
    private TextView dataSubName; // Submarine Name and No
    private TextView dataSubCommissionned;
    private TextView dataSubClass;
    private TextView dataSubType; // Ship Type
    private TextView dataSubCrew;
    private TextView dataSubDisplacement;
    private TextView dataSubSize;
    private TextView dataSubSignatureRadar;
    private TextView dataSubSignatureAcoustic;
    private TextView dataSubPropulsion;
    /**
     * Written in metres or feet depending on the depth option, while the draft is always written
     * in metres.
     */
    private TextView dataSubMaxDepth; // Submarine Max Depth
    private TextView dataSubMaxSurfSpeed; // Submarine Speed Max En Surface
    private TextView dataSubMaxSubSpeed; // Submarine Speed Max En plongée
    private TextView dataSubDraft;
    private TextView dataSubMaxDamagePts; // Damage max Value pts
	private TextView dataSubESM;
	private TextView dataSubElectronic;
	private TextView dataSubAcoustic;
    private TextView dataSubCourse; // Submarine Course
    private TextView dataSubSetPointCourse;
    private TextView dataSubSpeed; // Submarine Speed en Kts
    private TextView dataSubSetPointSpeed;
    private TextView dataSubDepth; // Submarine Depth
    private TextView dataSubSetPointDepth;
    private TextView dataSubLatitude; // Submarine Latitude
    private TextView dataSubLongitude; // Submarine Longitude
    private TextView dataSubRemainingDepth;
    private TextView dataSubElevation;
    private TextView dataSubDamagePts;
    private TextView dataSubStatus; // Submarine Status
    private TextView dataSubDestination; // Submarine Destination
    private TextView dataSubDistance; // Distance until Destination
    private TextView dataSubAlarm; // Submarine Alarm
    private TextView dataSubFirstAlarme;
    private TextView dataSubCollision;
    private TextView dataSubFirstCollision;
    private TextView dataSubId;
    private TextView dataSubToPlayer; // the Player is attached to the unit.

    private TextView dataTextViewSubDamageNone;
	private TextView dataTextViewSubDamage25;
	private TextView dataTextViewSubDamage50;
	private TextView dataTextViewSubDamage75;
	private TextView dataTextViewSubDamage90;
	private TextView dataTextViewSubDamage100;

	/**
	 * Surface speed row of the submarine table, derived from the ship data's getMaxSpeed with the
	 * same steps as the ship speed row.
	 */
	private TextView dataTextViewSubSurfSpeedNone;
	private TextView dataTextViewSubSurfSpeed25;
	private TextView dataTextViewSubSurfSpeed50;
	private TextView dataTextViewSubSurfSpeed75;
	private TextView dataTextViewSubSurfSpeed90;
	private TextView dataTextViewSubSurfSpeed100; // "Sunk"

	/**
	 * Submerged speed row, derived from the ship data's getMaxSubSpeed with the same 100, 75, 50
	 * and 25 percent steps, then 0 and "Sunk".
	 */
	private TextView dataTextViewSubSpeedNone;
	private TextView dataTextViewSubSpeed25;
	private TextView dataTextViewSubSpeed50;
	private TextView dataTextViewSubSpeed75;
	private TextView dataTextViewSubSpeed90;
	private TextView dataTextViewSubSpeed100; // "Sunk"

    // ----- DataSheet Aircraft

    private TextView dataAircraftPlateformType;
    private TextView dataAircraftSide; // Side of the unit
    private TextView dataAircraftTrack; // Contact name
    private TextView dataAircraftModel; // Aircraft Name
    private TextView dataAircraftSize;
    private TextView dataAircraftCrew;
    private TextView dataAircraftRole;
    private TextView dataAircraftSignatureRadar;
    private TextView dataAircraftInService;
    private TextView dataAircraftEngineType;
    /**
     * Filled from the aircraft data's isReheat flag. The reheat cells of the performance grid test
     * the Airplane's own isReheat instead.
     */
    private CheckBox dataAircraftReheat;
    private TextView dataAircraftBombsight;
    private TextView dataAircraftInterneFuel;
    private CheckBox dataAircraftCarrierCapable;
    private CheckBox dataAircraftVTOL;
    private TextView dataAircraftSpeedMax; // Aircraft Speed Max En Kts
    private TextView dataAircraftCeilling; // Ceiling
    private TextView dataAircraftCruiseRange;
    private TextView dataAircraftMaxpayload;
    /**
     * Shows index 0 and index 1 of getManRating joined by a slash, each with one decimal.
     */
    private TextView dataAircraftManRtng; // Maneuvering rating
    private TextView dataAircraftMaxDamagePts; // Aircraft Damage max Value pts

    /**
     * Name of the air ordnance entry selected by the aircraft's getNumAirOrdnance index.
     */
    private TextView dataAircraftLoadoutType; // Loadout Type
    private TextView dataAircraftPayload; // Payload of the aircraft in Kg

    private TextView dataAircraftCourse; // Aircraft Course
    private TextView dataAircraftSetPointCourse;
    private TextView dataAircraftSpeed; // Aircraft Speed en Kts
    private TextView dataAircraftSetPointSpeed;
    private TextView dataAircraftAltitude; // Aircraft Altitude
    private TextView dataAircraftSetPointAltitude;
    private TextView dataAircraftLatitude; // Aircraft Latitude
    private TextView dataAircraftLongitude; // Aircraft Longitude
    private TextView dataAircraftElevation;
    private TextView dataAircraftDamagePts;
    private TextView dataAircraftAirBase; // Air Base where the Aircraft come from
    private TextView dataAircraftStatus; // Aircraft Status
    private TextView dataAircraftDestination; // Aircraft Destination
    private TextView dataAircraftDistance; // Distance until Destination

	/**
	 * Sixteen-cell performance grid: four altitude rows (VLow, Med, High, VHigh) by four throttle
	 * columns (Loiter, Cruise, FullMil, Reheat), filled from getPerformance()[row][column]. Cells
	 * that do not apply show "- -".
	 */
	private TextView textViewVLowLoiter;
	private TextView textViewVLowCruise;
	private TextView textViewVLowFullMil;
	private TextView textViewVLowReheat;

	private TextView textViewMedLoiter;
	private TextView textViewMedCruise;
	private TextView textViewMedFullMil;
	private TextView textViewMedReheat;

	/**
	 * The High and VHigh rows show numbers only for an Airplane whose ceiling passes the
	 * thresholds tested in updateSheet. Their Reheat cells depend on the reheat test alone.
	 */
	private TextView textViewHighLoiter;
	private TextView textViewHighCruise;
	private TextView textViewHighFullMil;
	private TextView textViewHighReheat;

	private TextView textViewVHighLoiter;
	private TextView textViewVHighCruise;
	private TextView textViewVHighFullMil;
	private TextView textViewVHighReheat;

    private TextView dataAircraftId;
    private TextView dataAircraftToPlayer; // the Player is attached to the unit.

    // ----- DataSheet Missile

    private TextView dataMissilePlateformType;
    private TextView dataMissileSide; // Side of the unit
    private TextView dataMissileTrack; // Contact name
    private TextView dataMissileModel; // Missile Name
    private TextView dataMissileGuidance;
    private TextView dataMissileGeneration;
    private TextView dataMissileSignatureRadar;
    private TextView dataMissileSpeedMax; // Missile Speed Max En Kts
    private TextView dataMissileCeilling; // Ceiling
    /**
     * A single value from the missile weapon's getAtaRating with one decimal, not the two-part
     * rating used for aircraft.
     */
    private TextView dataMissileManRtng; // ATA rating
    /**
     * Holds surface range and air range separated by a slash, with the "nm" suffix written only
     * after the second.
     */
    private TextView dataMissileMaxRange;
    private TextView dataMissileMinRange;
    private TextView dataMissileDamagePts; // Missile Damage Value pts
    private TextView dataMissileCourse; // Missile Course
    private TextView dataMissileSetPointCourse;
    private TextView dataMissileSpeed; // Missile Speed en Kts
    private TextView dataMissileSetPointSpeed;
    private TextView dataMissileAltitude; // Missile Altitude
    private TextView dataMissileSetPointAltitude;
    private TextView dataMissileLatitude; // Missile Latitude
    private TextView dataMissileLongitude; // Missile Longitude
    private TextView dataMissileElevation;
    /**
     * Distance already flown, from the Plateform's getTraveled; shown with one decimal, while the
     * torpedo's own view uses three.
     */
    private TextView dataMissileTraveled;
    private TextView dataMissileDistance; // Distance until Destination
    /**
     * Shows the target unit's contact name, or the destination coordinates when there is no
     * target, or "None" when there is neither.
     */
    private TextView dataMissileTarget; // Missile Target
    private TextView dataMissileId;
    private TextView dataMissileToPlayer; // the Player is attached to the unit.

    // ----- DataSheet Torpedo

    private TextView dataTorpedoPlateformType;
    private TextView dataTorpedoSide; // Side of the unit
    private TextView dataTorpedoTrack; // Contact name
    private TextView dataTorpedoModel; // Torpedo Name
    private TextView dataTorpedodiameter;
    private TextView dataTorpedoGeneration;
    private TextView dataTorpedoGuidance;
    private TextView dataTorpedoSpeedMax; // Torpedo Speed Max En Kts
    private TextView dataTorpedoRangeMax; // Max range in nm
    private TextView dataTorpedoDepthMax;
    private TextView dataTorpedoIOC;
    private TextView dataTorpedoDamageShip;
    private TextView dataTorpedoDamageSub;
    /**
     * Three speed and range pairs from the torpedo data. The first pair is always written; the
     * second and third read "None" when their speed is not above zero.
     */
    private TextView dataTorpedoSpeed1;
    private TextView dataTorpedoRange1;
    private TextView dataTorpedoSpeed2;
    private TextView dataTorpedoRange2;
    private TextView dataTorpedoSpeed3;
    private TextView dataTorpedoRange3;
    private TextView dataTorpedoCourse; // Torpedo Course
    private TextView dataTorpedoSetPointCourse;
    private TextView dataTorpedoSpeed; // Torpedo Speed en Kts
    private TextView dataTorpedoSetPointSpeed;
    private TextView dataTorpedoDepth; // Torpedo Depth
    private TextView dataTorpedoSetPointDepth;
    private TextView dataTorpedoLatitude; // Torpedo Latitude
    private TextView dataTorpedoLongitude; // Torpedo Longitude
    private TextView dataTorpedoElevation;
    private TextView dataTorpedoTraveled;
    private TextView dataTorpedoDistance; // Distance until Destination
    private TextView dataTorpedoTarget; // Torpedo Target
    private TextView dataTorpedoId;
    private TextView dataTorpedoToPlayer; // the Player is attached to the unit.

    /**
     * Developer-only containers, one per platform category. The constructor and updateOptions
     * switch all five together between VISIBLE and INVISIBLE.
     */
    private LinearLayout dataShipDevs;
    private LinearLayout dataSubDevs;
    private LinearLayout dataAircraftDevs;
    private LinearLayout dataMissileDevs;
    private LinearLayout dataTorpedoDevs;
    /**
     * Cast from the Activity handed to the constructor, where it supplies the Options and the
     * debug flag.
     */
    private MainActivity mainActivity;


    /**
     * Requires an Activity that is a MainActivity, otherwise the cast throws ClassCastException.
     * Every view is looked up here once. findViewById returns null for an id absent from the
     * current layout, so the activity's content view must already be set or the later setText and
     * setVisibility calls fail.
     */
    public DataSheet(Activity activity) {
        mainActivity = (MainActivity) activity;
        // The Options reference is kept in a field so updateSheet can consult the unit settings
        // without going back through the activity.
        options = mainActivity.getOptions();
        // ----- DataSheet Base
        this.dataBaseType = activity.findViewById(R.id.dataBaseType);
        this.dataBaseSide = activity.findViewById(R.id.dataBaseSide);
        this.dataBaseTrack = activity.findViewById(R.id.dataBaseTrack);
        this.dataBaseName = activity.findViewById(R.id.dataBaseName);
        this.dataBaseLatitude = activity.findViewById(R.id.dataBaseLatitude);
        this.dataBaseLongitude = activity.findViewById(R.id.dataBaseLongitude);
        this.dataBaseAltitude = activity.findViewById(R.id.dataBaseAltitude);
        // Both runway axis views are kept so updateSheet can hide or show them as a pair.
        this.dataBaseTitleRunwayAxis = activity.findViewById(R.id.dataBaseTitleRunwayAxis);
        this.dataBaseDataRunwayAxis = activity.findViewById(R.id.dataBaseDataRunwayAxis);
        this.dataBasePeople = activity.findViewById(R.id.dataBasePeople);
        this.dataBaseDamage = activity.findViewById(R.id.dataBaseDamage);

        // ------------------------------------- DataSheet Ship
        this.dataShipPlateformType = activity.findViewById(R.id.dataShipPlateformType);
        // Ship views. The submarine section below has parallel ids, so each category writes only
        // its own copies.
        this.dataShipSide = activity.findViewById(R.id.dataShipSide);
        this.dataShipTrack = activity.findViewById(R.id.dataShipTrack);
        this.dataShipName = activity.findViewById(R.id.dataShipName);
        this.dataShipCommissionned = activity.findViewById(R.id.dataShipCommissionned);
        this.dataShipClass = activity.findViewById(R.id.dataShipClass);
        this.dataShipType = activity.findViewById(R.id.dataShipType);
        this.dataShipCrew = activity.findViewById(R.id.dataShipCrew);
        this.dataShipDisplacement = activity.findViewById(R.id.dataShipDisplacement);
        this.dataShipSize = activity.findViewById(R.id.dataShipSize);
        this.dataShipSignatureRadar = activity.findViewById(R.id.dataShipSignatureRadar);
        this.dataShipSignatureAcoustic = activity.findViewById(R.id.dataShipSignatureAcoustic);
        this.dataShipPropulsion = activity.findViewById(R.id.dataShipPropulsion);
        // Typed as CheckBox, so the R.id.dataShipCpp element in the layout must be a CheckBox or a
        // subclass for the generic findViewById result to be assigned without a
        // ClassCastException.
        this.dataShipCpp = activity.findViewById(R.id.dataShipCpp);
        this.dataShipMaxSpeed = activity.findViewById(R.id.dataShipMaxSpeed);
        this.dataShipDraft = activity.findViewById(R.id.dataShipDraft);
        this.dataShipMaxDamagePts = activity.findViewById(R.id.dataShipMaxDamagePts);
        this.dataShipESM = activity.findViewById(R.id.dataShipESM);
        this.dataShipElectronic = activity.findViewById(R.id.dataShipElectronic);
        this.dataShipAcoustic = activity.findViewById(R.id.dataShipAcoustic);
		this.dataShipCourse = activity.findViewById(R.id.dataShipCourse);
        this.dataShipSetPointCourse = activity.findViewById(R.id.dataShipSetPointCourse);
        this.dataShipSpeed = activity.findViewById(R.id.dataShipSpeed);
        this.dataShipSetPointSpeed = activity.findViewById(R.id.dataShipSetPointSpeed);
        this.dataShipLatitude = activity.findViewById(R.id.dataShipLatitude);
        this.dataShipLongitude = activity.findViewById(R.id.dataShipLongitude);
        this.dataShipRemainingDepth = activity.findViewById(R.id.dataShipRemainingDepth);
        this.dataShipElevation = activity.findViewById(R.id.dataShipElevation);
        this.dataShipDamagePts = activity.findViewById(R.id.dataShipDamagePts);
        this.dataShipStatus = activity.findViewById(R.id.dataShipStatus);
        this.dataShipDestination = activity.findViewById(R.id.dataShipDestination);
        this.dataShipDistance = activity.findViewById(R.id.dataShipDistance);
        this.dataShipAlarm = activity.findViewById(R.id.dataShipAlarm);
        this.dataShipFirstAlarme = activity.findViewById(R.id.dataShipFirstAlarme);
        this.dataShipCollision = activity.findViewById(R.id.dataShipCollision);
        this.dataShipFirstCollision = activity.findViewById(R.id.dataShipFirstCollision);
        this.dataShipId = activity.findViewById(R.id.dataShipId);
        this.dataShipToPlayer = activity.findViewById(R.id.dataShipToPlayer);

        // Damage and speed table cells are found once here; each ship update rewrites their text
        // and backgrounds.
        this.dataTextViewShipDamageNone = activity.findViewById(R.id.dataTextViewShipDamageNone);
		this.dataTextViewShipDamage25 = activity.findViewById(R.id.dataTextViewShipDamage25);
		this.dataTextViewShipDamage50 = activity.findViewById(R.id.dataTextViewShipDamage50);
		this.dataTextViewShipDamage75 = activity.findViewById(R.id.dataTextViewShipDamage75);
		this.dataTextViewShipDamage90 = activity.findViewById(R.id.dataTextViewShipDamage90);
		this.dataTextViewShipDamage100 = activity.findViewById(R.id.dataTextViewShipDamage100);

		this.dataTextViewShipSpeedNone = activity.findViewById(R.id.dataTextViewShipSpeedNone);
		this.dataTextViewShipSpeed25 = activity.findViewById(R.id.dataTextViewShipSpeed25);
		this.dataTextViewShipSpeed50 = activity.findViewById(R.id.dataTextViewShipSpeed50);
		this.dataTextViewShipSpeed75 = activity.findViewById(R.id.dataTextViewShipSpeed75);
		this.dataTextViewShipSpeed90 = activity.findViewById(R.id.dataTextViewShipSpeed90);
		this.dataTextViewShipSpeed100 = activity.findViewById(R.id.dataTextViewShipSpeed100);


 		// ----- DataSheet Submarine
 		this.dataSubPlateformType = activity.findViewById(R.id.dataSubPlateformType);
        // Submarine views mirror the ship ones and add depth, a depth set point, and separate
        // surface and submerged speed columns.
        this.dataSubSide = activity.findViewById(R.id.dataSubSide);
        this.dataSubTrack = activity.findViewById(R.id.dataSubTrack);
        this.dataSubName = activity.findViewById(R.id.dataSubName);
        this.dataSubCommissionned = activity.findViewById(R.id.dataSubCommissionned);
        this.dataSubClass = activity.findViewById(R.id.dataSubClass);
        this.dataSubType = activity.findViewById(R.id.dataSubType);
        this.dataSubCrew = activity.findViewById(R.id.dataSubCrew);
        this.dataSubDisplacement = activity.findViewById(R.id.dataSubDisplacement);
        this.dataSubSize = activity.findViewById(R.id.dataSubSize);
        this.dataSubSignatureRadar = activity.findViewById(R.id.dataSubSignatureRadar);
        this.dataSubSignatureAcoustic = activity.findViewById(R.id.dataSubSignatureAcoustic);
        this.dataSubPropulsion = activity.findViewById(R.id.dataSubPropulsion);
        this.dataSubMaxDepth = activity.findViewById(R.id.dataSubMaxDepth);
        this.dataSubMaxSurfSpeed = activity.findViewById(R.id.dataSubMaxSurfSpeed);
        this.dataSubMaxSubSpeed = activity.findViewById(R.id.dataSubMaxSubSpeed);
        this.dataSubDraft = activity.findViewById(R.id.dataSubDraft);
        this.dataSubMaxDamagePts = activity.findViewById(R.id.dataSubMaxDamagePts);
        this.dataSubESM = activity.findViewById(R.id.dataSubESM);
        this.dataSubElectronic = activity.findViewById(R.id.dataSubElectronic);
        this.dataSubAcoustic = activity.findViewById(R.id.dataSubAcoustic);
		this.dataSubCourse = activity.findViewById(R.id.dataSubCourse);
        this.dataSubSetPointCourse = activity.findViewById(R.id.dataSubSetPointCourse);
        this.dataSubSpeed = activity.findViewById(R.id.dataSubSpeed);
        this.dataSubSetPointSpeed = activity.findViewById(R.id.dataSubSetPointSpeed);
        this.dataSubDepth = activity.findViewById(R.id.dataSubDepth);
        this.dataSubSetPointDepth = activity.findViewById(R.id.dataSubSetPointDepth);
        this.dataSubLatitude = activity.findViewById(R.id.dataSubLatitude);
        this.dataSubLongitude = activity.findViewById(R.id.dataSubLongitude);
        this.dataSubRemainingDepth = activity.findViewById(R.id.dataSubRemainingDepth);
        this.dataSubElevation = activity.findViewById(R.id.dataSubElevation);
        this.dataSubDamagePts = activity.findViewById(R.id.dataSubDamagePts);
        this.dataSubStatus = activity.findViewById(R.id.dataSubStatus);
        this.dataSubDestination = activity.findViewById(R.id.dataSubDestination);
        this.dataSubDistance = activity.findViewById(R.id.dataSubDistance);
        this.dataSubAlarm = activity.findViewById(R.id.dataSubAlarm);
        this.dataSubFirstAlarme = activity.findViewById(R.id.dataSubFirstAlarme);
        this.dataSubCollision = activity.findViewById(R.id.dataSubCollision);
        this.dataSubFirstCollision = activity.findViewById(R.id.dataSubFirstCollision);
        this.dataSubId = activity.findViewById(R.id.dataSubId);
        this.dataSubToPlayer = activity.findViewById(R.id.dataSubToPlayer);

        this.dataTextViewSubDamageNone = activity.findViewById(R.id.dataTextViewSubDamageNone);
		this.dataTextViewSubDamage25 = activity.findViewById(R.id.dataTextViewSubDamage25);
		this.dataTextViewSubDamage50 = activity.findViewById(R.id.dataTextViewSubDamage50);
		this.dataTextViewSubDamage75 = activity.findViewById(R.id.dataTextViewSubDamage75);
		this.dataTextViewSubDamage90 = activity.findViewById(R.id.dataTextViewSubDamage90);
		this.dataTextViewSubDamage100 = activity.findViewById(R.id.dataTextViewSubDamage100);

		this.dataTextViewSubSurfSpeedNone = activity.findViewById(R.id.dataTextViewSubSurfSpeedNone);
		this.dataTextViewSubSurfSpeed25 = activity.findViewById(R.id.dataTextViewSubSurfSpeed25);
		this.dataTextViewSubSurfSpeed50 = activity.findViewById(R.id.dataTextViewSubSurfSpeed50);
		this.dataTextViewSubSurfSpeed75 = activity.findViewById(R.id.dataTextViewSubSurfSpeed75);
		this.dataTextViewSubSurfSpeed90 = activity.findViewById(R.id.dataTextViewSubSurfSpeed90);
		this.dataTextViewSubSurfSpeed100 = activity.findViewById(R.id.dataTextViewSubSurfSpeed100);

		this.dataTextViewSubSpeedNone = activity.findViewById(R.id.dataTextViewSubSpeedNone);
		this.dataTextViewSubSpeed25 = activity.findViewById(R.id.dataTextViewSubSpeed25);
		this.dataTextViewSubSpeed50 = activity.findViewById(R.id.dataTextViewSubSpeed50);
		this.dataTextViewSubSpeed75 = activity.findViewById(R.id.dataTextViewSubSpeed75);
		this.dataTextViewSubSpeed90 = activity.findViewById(R.id.dataTextViewSubSpeed90);
		this.dataTextViewSubSpeed100 = activity.findViewById(R.id.dataTextViewSubSpeed100);

       // ----- DataSheet Aircraft
        this.dataAircraftPlateformType = activity.findViewById(R.id.dataAircraftPlateformType);
        // Aircraft views. dataAircraftReheat, dataAircraftCarrierCapable and dataAircraftVTOL must
        // be CheckBoxes in the layout because of their field types.
        this.dataAircraftSide = activity.findViewById(R.id.dataAircraftSide);
        this.dataAircraftTrack = activity.findViewById(R.id.dataAircraftTrack);
        this.dataAircraftModel = activity.findViewById(R.id.dataAircraftModel);
        this.dataAircraftSize = activity.findViewById(R.id.dataAircraftSize);
        this.dataAircraftCrew = activity.findViewById(R.id.dataAircraftCrew);
        this.dataAircraftRole = activity.findViewById(R.id.dataAircraftRole);
        this.dataAircraftSignatureRadar = activity.findViewById(R.id.dataAircraftSignatureRadar);
        this.dataAircraftInService = activity.findViewById(R.id.dataAircraftInService);
        this.dataAircraftEngineType = activity.findViewById(R.id.dataAircraftEngineType);
        this.dataAircraftReheat = activity.findViewById(R.id.dataAircraftReheat);
        this.dataAircraftBombsight = activity.findViewById(R.id.dataAircraftBombsight);
        this.dataAircraftInterneFuel = activity.findViewById(R.id.dataAircraftInterneFuel);
        this.dataAircraftCarrierCapable = activity.findViewById(R.id.dataAircraftCarrierCapable);
        this.dataAircraftVTOL = activity.findViewById(R.id.dataAircraftVTOL);
        this.dataAircraftSpeedMax = activity.findViewById(R.id.dataAircraftSpeedMax);
        this.dataAircraftCeilling = activity.findViewById(R.id.dataAircraftCeilling);
        this.dataAircraftCruiseRange = activity.findViewById(R.id.dataAircraftCruiseRange);
        this.dataAircraftMaxpayload = activity.findViewById(R.id.dataAircraftMaxpayload);
        this.dataAircraftManRtng = activity.findViewById(R.id.dataAircraftManRtng);
        this.dataAircraftMaxDamagePts = activity.findViewById(R.id.dataAircraftMaxDamagePts);
        this.dataAircraftLoadoutType = activity.findViewById(R.id.dataAircraftLoadoutType);
        this.dataAircraftPayload = activity.findViewById(R.id.dataAircraftPayload);
		this.dataAircraftCourse = activity.findViewById(R.id.dataAircraftCourse);
        this.dataAircraftSetPointCourse = activity.findViewById(R.id.dataAircraftSetPointCourse);
        this.dataAircraftSpeed = activity.findViewById(R.id.dataAircraftSpeed);
        this.dataAircraftSetPointSpeed = activity.findViewById(R.id.dataAircraftSetPointSpeed);
        this.dataAircraftAltitude = activity.findViewById(R.id.dataAircraftAltitude);
        this.dataAircraftSetPointAltitude = activity.findViewById(R.id.dataAircraftSetPointAltitude);
        this.dataAircraftLatitude = activity.findViewById(R.id.dataAircraftLatitude);
        this.dataAircraftLongitude = activity.findViewById(R.id.dataAircraftLongitude);
        this.dataAircraftElevation = activity.findViewById(R.id.dataAircraftElevation);
        this.dataAircraftDamagePts = activity.findViewById(R.id.dataAircraftDamagePts);
		this.dataAircraftAirBase = activity.findViewById(R.id.dataAircraftAirBase);
        this.dataAircraftStatus = activity.findViewById(R.id.dataAircraftStatus);
        this.dataAircraftDestination = activity.findViewById(R.id.dataAircraftDestination);
        this.dataAircraftDistance = activity.findViewById(R.id.dataAircraftDistance);

		// Performance grid cells, row by row from VLow up to VHigh. updateSheet maps
		// calculAltitude results 0 to 3 onto these rows in the same order.
		this.textViewVLowLoiter = activity.findViewById(R.id.textViewVLowLoiter);
		this.textViewVLowCruise = activity.findViewById(R.id.textViewVLowCruise);
		this.textViewVLowFullMil = activity.findViewById(R.id.textViewVLowFullMil);
		this.textViewVLowReheat = activity.findViewById(R.id.textViewVLowReheat);

		this.textViewMedLoiter = activity.findViewById(R.id.textViewMedLoiter);
		this.textViewMedCruise = activity.findViewById(R.id.textViewMedCruise);
		this.textViewMedFullMil = activity.findViewById(R.id.textViewMedFullMil);
		this.textViewMedReheat = activity.findViewById(R.id.textViewMedReheat);

		this.textViewHighLoiter = activity.findViewById(R.id.textViewHighLoiter);
		this.textViewHighCruise = activity.findViewById(R.id.textViewHighCruise);
		this.textViewHighFullMil = activity.findViewById(R.id.textViewHighFullMil);
		this.textViewHighReheat = activity.findViewById(R.id.textViewHighReheat);

		this.textViewVHighLoiter = activity.findViewById(R.id.textViewVHighLoiter);
		this.textViewVHighCruise = activity.findViewById(R.id.textViewVHighCruise);
		this.textViewVHighFullMil = activity.findViewById(R.id.textViewVHighFullMil);
		this.textViewVHighReheat = activity.findViewById(R.id.textViewVHighReheat);

        this.dataAircraftId = activity.findViewById(R.id.dataAircraftId);
        this.dataAircraftToPlayer = activity.findViewById(R.id.dataAircraftToPlayer);

        // ----- DataSheet Missile
        this.dataMissilePlateformType = activity.findViewById(R.id.dataMissilePlateformType);
        // Missile views. Most catalogue figures come from the MissileWeapon behind the missile
        // rather than from the unit itself.
        this.dataMissileSide = activity.findViewById(R.id.dataMissileSide);
        this.dataMissileTrack = activity.findViewById(R.id.dataMissileTrack);
        this.dataMissileModel = activity.findViewById(R.id.dataMissileModel);
        this.dataMissileGuidance = activity.findViewById(R.id.dataMissileGuidance);
        this.dataMissileGeneration = activity.findViewById(R.id.dataMissileGeneration);
        this.dataMissileSignatureRadar = activity.findViewById(R.id.dataMissileSignatureRadar);
        this.dataMissileSpeedMax = activity.findViewById(R.id.dataMissileSpeedMax);
        this.dataMissileCeilling = activity.findViewById(R.id.dataMissileCeilling);
        this.dataMissileManRtng = activity.findViewById(R.id.dataMissileManRtng);
        this.dataMissileMaxRange = activity.findViewById(R.id.dataMissileMaxRange);
        this.dataMissileMinRange = activity.findViewById(R.id.dataMissileMinRange);
        this.dataMissileDamagePts = activity.findViewById(R.id.dataMissileDamagePts);
        this.dataMissileCourse = activity.findViewById(R.id.dataMissileCourse);
        this.dataMissileSetPointCourse = activity.findViewById(R.id.dataMissileSetPointCourse);
        this.dataMissileSpeed = activity.findViewById(R.id.dataMissileSpeed);
        this.dataMissileSetPointSpeed = activity.findViewById(R.id.dataMissileSetPointSpeed);
        this.dataMissileAltitude = activity.findViewById(R.id.dataMissileAltitude);
        this.dataMissileSetPointAltitude = activity.findViewById(R.id.dataMissileSetPointAltitude);
        this.dataMissileLatitude = activity.findViewById(R.id.dataMissileLatitude);
        this.dataMissileLongitude = activity.findViewById(R.id.dataMissileLongitude);
        this.dataMissileElevation = activity.findViewById(R.id.dataMissileElevation);
        this.dataMissileTraveled = activity.findViewById(R.id.dataMissileTraveled);
        this.dataMissileDistance = activity.findViewById(R.id.dataMissileDistance);
        this.dataMissileTarget = activity.findViewById(R.id.dataMissileTarget);
        this.dataMissileId = activity.findViewById(R.id.dataMissileId);
        this.dataMissileToPlayer = activity.findViewById(R.id.dataMissileToPlayer);

        // ----- DataSheet Torpedo
        this.dataTorpedoPlateformType = activity.findViewById(R.id.dataTorpedoPlateformType);
        // Torpedo views. Catalogue figures come from the torpedo data held by the TorpedoWeapon.
        this.dataTorpedoSide = activity.findViewById(R.id.dataTorpedoSide);
        this.dataTorpedoTrack = activity.findViewById(R.id.dataTorpedoTrack);
        this.dataTorpedoModel = activity.findViewById(R.id.dataTorpedoModel);
        this.dataTorpedodiameter = activity.findViewById(R.id.dataTorpedodiameter);
        this.dataTorpedoGeneration = activity.findViewById(R.id.dataTorpedoGeneration);
        this.dataTorpedoGuidance = activity.findViewById(R.id.dataTorpedoGuidance);
        this.dataTorpedoSpeedMax = activity.findViewById(R.id.dataTorpedoSpeedMax);
        this.dataTorpedoRangeMax = activity.findViewById(R.id.dataTorpedoRangeMax);
        this.dataTorpedoDepthMax = activity.findViewById(R.id.dataTorpedoDepthMax);
        this.dataTorpedoIOC = activity.findViewById(R.id.dataTorpedoIOC);
        this.dataTorpedoDamageShip = activity.findViewById(R.id.dataTorpedoDamageShip);
        this.dataTorpedoDamageSub = activity.findViewById(R.id.dataTorpedoDamageSub);
        this.dataTorpedoSpeed1 = activity.findViewById(R.id.dataTorpedoSpeed1);
        this.dataTorpedoRange1 = activity.findViewById(R.id.dataTorpedoRange1);
        this.dataTorpedoSpeed2 = activity.findViewById(R.id.dataTorpedoSpeed2);
        this.dataTorpedoRange2 = activity.findViewById(R.id.dataTorpedoRange2);
        this.dataTorpedoSpeed3 = activity.findViewById(R.id.dataTorpedoSpeed3);
        this.dataTorpedoRange3 = activity.findViewById(R.id.dataTorpedoRange3);
        this.dataTorpedoCourse = activity.findViewById(R.id.dataTorpedoCourse);
        this.dataTorpedoSetPointCourse = activity.findViewById(R.id.dataTorpedoSetPointCourse);
        this.dataTorpedoSpeed = activity.findViewById(R.id.dataTorpedoSpeed);
        this.dataTorpedoSetPointSpeed = activity.findViewById(R.id.dataTorpedoSetPointSpeed);
        this.dataTorpedoDepth = activity.findViewById(R.id.dataTorpedoDepth);
        this.dataTorpedoSetPointDepth = activity.findViewById(R.id.dataTorpedoSetPointDepth);
        this.dataTorpedoLatitude = activity.findViewById(R.id.dataTorpedoLatitude);
        this.dataTorpedoLongitude = activity.findViewById(R.id.dataTorpedoLongitude);
        this.dataTorpedoElevation = activity.findViewById(R.id.dataTorpedoElevation);
        this.dataTorpedoTraveled = activity.findViewById(R.id.dataTorpedoTraveled);
        this.dataTorpedoDistance = activity.findViewById(R.id.dataTorpedoDistance);
        this.dataTorpedoTarget = activity.findViewById(R.id.dataTorpedoTarget);
        this.dataTorpedoId = activity.findViewById(R.id.dataTorpedoId);
        this.dataTorpedoToPlayer = activity.findViewById(R.id.dataTorpedoToPlayer);

        // The developer containers are looked up last so their visibility can be set right away
        // from the debug option.
        this.dataShipDevs = activity.findViewById(R.id.dataShipDevs);
        this.dataSubDevs = activity.findViewById(R.id.dataSubDevs);
        this.dataAircraftDevs = activity.findViewById(R.id.dataAircraftDevs);
        this.dataMissileDevs = activity.findViewById(R.id.dataMissileDevs);
        this.dataTorpedoDevs = activity.findViewById(R.id.dataTorpedoDevs);

        // The initial visibility follows the debug option as it is at construction. Later changes
        // have to go through updateOptions.
        if (mainActivity.getOptions().isDebug()) {
            this.dataShipDevs.setVisibility(View.VISIBLE);
            this.dataSubDevs.setVisibility(View.VISIBLE);
            this.dataAircraftDevs.setVisibility(View.VISIBLE);
            this.dataMissileDevs.setVisibility(View.VISIBLE);
            this.dataTorpedoDevs.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE hides the rows but keeps their space in the layout, so switching debug
            // does not shift the rest of the sheet.
            this.dataShipDevs.setVisibility(View.INVISIBLE);
            this.dataSubDevs.setVisibility(View.INVISIBLE);
            this.dataAircraftDevs.setVisibility(View.INVISIBLE);
            this.dataMissileDevs.setVisibility(View.INVISIBLE);
            this.dataTorpedoDevs.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * Applies the debug flag passed by the caller to all five developer containers, in the same
	 * way the constructor applies the stored option. It neither reads nor changes the Options
	 * object.
	 */
	public void updateOptions(boolean debug) {
		if (debug) {
			this.dataShipDevs.setVisibility(View.VISIBLE);
			this.dataSubDevs.setVisibility(View.VISIBLE);
			this.dataAircraftDevs.setVisibility(View.VISIBLE);
			this.dataMissileDevs.setVisibility(View.VISIBLE);
			this.dataTorpedoDevs.setVisibility(View.VISIBLE);
		}
		else {
			this.dataShipDevs.setVisibility(View.INVISIBLE);
			this.dataSubDevs.setVisibility(View.INVISIBLE);
			this.dataAircraftDevs.setVisibility(View.INVISIBLE);
			this.dataMissileDevs.setVisibility(View.INVISIBLE);
			this.dataTorpedoDevs.setVisibility(View.INVISIBLE);
		}
	}
    /**
     * Dispatches on the runtime type, and the first matching instanceof test wins, so a unit that
     * satisfies two tests is shown only by the earlier branch. A null unit, or a unit of another
     * type, matches nothing and leaves every view as it was. Only the views of the chosen category
     * are rewritten.
     */
    public void updateSheet(Unit unit) {

        // Base branch; both plain bases and AirBase instances land here.
        if (unit instanceof Base) {
            this.dataBaseType.setText(unit.getType());
            this.dataBaseSide.setText(unit.getPlayer().getSide());
            this.dataBaseTrack.setText(unit.getContactName());
            this.dataBaseName.setText(((Base) unit).getName());
            // Coordinates use six decimals with the device's default Locale, so the decimal
            // separator can be a comma.
            this.dataBaseLatitude.setText(String.format(Locale.getDefault(), "%.6f°", ((Base) unit).getGeoPoint().getLatitude()));
            this.dataBaseLongitude.setText(String.format(Locale.getDefault(), "%.6f°", ((Base) unit).getGeoPoint().getLongitude()));
            this.dataBaseAltitude.setText(String.format(Locale.getDefault(), "%d m", ((Base) unit).getAltitude()));
            // The runway axis applies only to an AirBase. The pair is made visible here because a
            // plain base shown earlier may have hidden it.
            if (unit instanceof AirBase) {
                this.dataBaseTitleRunwayAxis.setVisibility(View.VISIBLE);
                this.dataBaseDataRunwayAxis.setVisibility(View.VISIBLE);
                this.dataBaseDataRunwayAxis.setText(String.format(Locale.getDefault(), "%d°", ((AirBase) unit).getAxis()));
            }
            else {
                // GONE removes the runway row from the layout for bases that have no runway axis.
                this.dataBaseTitleRunwayAxis.setVisibility(View.GONE);
                this.dataBaseDataRunwayAxis.setVisibility(View.GONE);
            }  
            // People and damage are fixed placeholder text for bases and are not read from the
            // unit.
            this.dataBasePeople.setText("None");
            this.dataBaseDamage.setText("None");
        }

        else if (unit instanceof Ship) {
            // Ship branch. Catalogue data comes from getShipData; live state comes from the
            // Plateform, NavalPlateform and Ship getters.
            this.dataShipPlateformType.setText(unit.getType());
            this.dataShipSide.setText(unit.getPlayer().getSide());
            this.dataShipTrack.setText(unit.getContactName());
            // Name and number are joined by " - ", so a name with number 12 reads "name - 12".
            this.dataShipName.setText(((Ship) unit).getName() + " - " + ((Ship) unit).getNo());
            // Null and empty commission text both fall back to "?", so the view never shows a
            // blank value.
            if (((Ship) unit).getCommissionned() != null && !((Ship) unit).getCommissionned().equals("")) {
                this.dataShipCommissionned.setText(((Ship) unit).getCommissionned());
            } else {
                this.dataShipCommissionned.setText("?");
            }
            this.dataShipClass.setText(((Ship) unit).getShipData().getClassName());
            this.dataShipType.setText(((Ship) unit).getShipData().getShipType());
            this.dataShipCrew.setText(String.format(Locale.getDefault(), "%d", ((Ship) unit).getShipData().getCrew()));
            this.dataShipDisplacement.setText(String.format(Locale.getDefault(), "%d std", ((Ship) unit).getShipData().getDisplacement()));
            // The size class is derived by Util.getSizeClass from the same displacement figure
            // shown in the view above.
            this.dataShipSize.setText(Util.getSizeClass(((Ship) unit).getShipData().getDisplacement())); // Size Classes
            this.dataShipSignatureRadar.setText(((Ship) unit).getShipData().getSignatureRadar());
            this.dataShipSignatureAcoustic.setText(((Ship) unit).getShipData().getSignatureAcoustic());
            this.dataShipPropulsion.setText(((Ship) unit).getShipData().getPropulsion());
            this.dataShipCpp.setChecked(((Ship) unit).getShipData().isCpp());
            // The max speed shown here comes from calculDamageSpeed on the ship. The speed table
            // below starts from the ship data's getMaxSpeed instead.
            this.dataShipMaxSpeed.setText(String.format(Locale.getDefault(), "%d kts", ((Ship) unit).calculDamageSpeed()));
            this.dataShipDraft.setText(String.format(Locale.getDefault(), "%.2f m", ((Ship) unit).getShipData().getDraft()));
            this.dataShipMaxDamagePts.setText(String.format(Locale.getDefault(), "%d", ((Ship) unit).getShipData().getMaxDamagePts()));
            this.dataShipESM.setText(((Ship) unit).getShipData().getElectronicSupport());
            this.dataShipElectronic.setText(((Ship) unit).getShipData().getElectronicCounterm());
            this.dataShipAcoustic.setText(((Ship) unit).getShipData().getAcousticCounterm());

			// Thresholds come from Math.round on fractions of the maximum, then a cast to int. A
			// maximum of 40 gives cells 0, 10, 20, 30, 36 and 40. A maximum of 15 gives 0, 4, 8,
			// 11, 14 and 15, since 3.75, 7.5, 11.25 and 13.5 round to 4, 8, 11 and 14.
			int baseDamageValue = ((Ship) unit).getShipData().getMaxDamagePts();
			this.dataTextViewShipDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
			this.dataTextViewShipDamage25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.25 * baseDamageValue)));
			this.dataTextViewShipDamage50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.50 * baseDamageValue)));
			this.dataTextViewShipDamage75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.75 * baseDamageValue)));
			this.dataTextViewShipDamage90.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.90 * baseDamageValue)));
			this.dataTextViewShipDamage100.setText(String.format(Locale.getDefault(), "%d", baseDamageValue));

			// Remaining speed for each damage level
			int baseSpeedValue = ((Ship) unit).getShipData().getMaxSpeed();
			// Each level shows the speed left: full speed, then 75, 50 and 25 percent, each
			// rounded. A maximum speed of 30 gives 30, 23, 15 and 8, then "0" and "Sunk", because
			// 22.5 and 7.5 round up.
			this.dataTextViewShipSpeedNone.setText(String.format(Locale.getDefault(), "%d", baseSpeedValue));
			this.dataTextViewShipSpeed25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.75 * baseSpeedValue)));
			this.dataTextViewShipSpeed50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.50 * baseSpeedValue)));
			this.dataTextViewShipSpeed75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.25 * baseSpeedValue)));
			this.dataTextViewShipSpeed90.setText("0");
			this.dataTextViewShipSpeed100.setText("Sunk");

			// Highlight the current damage level
			if (((Ship) unit).getDamagePts() < (int) Math.round(0.25 * ((Ship) unit).getShipData().getMaxDamagePts())) {
				// Band below the 25 percent threshold, which also takes zero or negative damage
				// points. Exactly one damage cell and its speed cell get border6; every other cell
				// is cleared with resource 0.
				this.dataTextViewShipDamageNone.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipSpeedNone.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipDamage25.setBackgroundResource(0);
				this.dataTextViewShipSpeed25.setBackgroundResource(0);
				this.dataTextViewShipDamage50.setBackgroundResource(0);
				this.dataTextViewShipSpeed50.setBackgroundResource(0);
				this.dataTextViewShipDamage75.setBackgroundResource(0);
				this.dataTextViewShipSpeed75.setBackgroundResource(0);
				this.dataTextViewShipDamage90.setBackgroundResource(0);
				this.dataTextViewShipSpeed90.setBackgroundResource(0);
				this.dataTextViewShipDamage100.setBackgroundResource(0);
				this.dataTextViewShipSpeed100.setBackgroundResource(0);
			}
			else if (((Ship) unit).getDamagePts() >= (int) Math.round(0.25 * ((Ship) unit).getShipData().getMaxDamagePts())
					&& (((Ship) unit).getDamagePts() < (int) Math.round(0.50 * ((Ship) unit).getShipData().getMaxDamagePts())))  {
				// Band from 25 up to 50 percent, lower bound included. With a maximum of 40,
				// damage points 10 to 19 land here.
				this.dataTextViewShipDamageNone.setBackgroundResource(0);
				this.dataTextViewShipSpeedNone.setBackgroundResource(0);
				this.dataTextViewShipDamage25.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipSpeed25.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipDamage50.setBackgroundResource(0);
				this.dataTextViewShipSpeed50.setBackgroundResource(0);
				this.dataTextViewShipDamage75.setBackgroundResource(0);
				this.dataTextViewShipSpeed75.setBackgroundResource(0);
				this.dataTextViewShipDamage90.setBackgroundResource(0);
				this.dataTextViewShipSpeed90.setBackgroundResource(0);
				this.dataTextViewShipDamage100.setBackgroundResource(0);
				this.dataTextViewShipSpeed100.setBackgroundResource(0);
			}
			else if (((Ship) unit).getDamagePts() >= (int) Math.round(0.50 * ((Ship) unit).getShipData().getMaxDamagePts())
					&& (((Ship) unit).getDamagePts() < (int) Math.round(0.75 * ((Ship) unit).getShipData().getMaxDamagePts())))  {
				// Band from 50 up to 75 percent; with a maximum of 40 this covers damage points 20
				// to 29.
				this.dataTextViewShipDamageNone.setBackgroundResource(0);
				this.dataTextViewShipSpeedNone.setBackgroundResource(0);
				this.dataTextViewShipDamage25.setBackgroundResource(0);
				this.dataTextViewShipSpeed25.setBackgroundResource(0);
				this.dataTextViewShipDamage50.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipSpeed50.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipDamage75.setBackgroundResource(0);
				this.dataTextViewShipSpeed75.setBackgroundResource(0);
				this.dataTextViewShipDamage90.setBackgroundResource(0);
				this.dataTextViewShipSpeed90.setBackgroundResource(0);
				this.dataTextViewShipDamage100.setBackgroundResource(0);
				this.dataTextViewShipSpeed100.setBackgroundResource(0);
			}
			else if (((Ship) unit).getDamagePts() >= (int) Math.round(0.75 * ((Ship) unit).getShipData().getMaxDamagePts())
					&& (((Ship) unit).getDamagePts() < (int) Math.round(0.90 * ((Ship) unit).getShipData().getMaxDamagePts()))) {
				// Band from 75 up to 90 percent; with a maximum of 40 this covers 30 to 35, so 33
				// highlights the 75 cells.
				this.dataTextViewShipDamageNone.setBackgroundResource(0);
				this.dataTextViewShipSpeedNone.setBackgroundResource(0);
				this.dataTextViewShipDamage25.setBackgroundResource(0);
				this.dataTextViewShipSpeed25.setBackgroundResource(0);
				this.dataTextViewShipDamage50.setBackgroundResource(0);
				this.dataTextViewShipSpeed50.setBackgroundResource(0);
				this.dataTextViewShipDamage75.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipSpeed75.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipDamage90.setBackgroundResource(0);
				this.dataTextViewShipSpeed90.setBackgroundResource(0);
				this.dataTextViewShipDamage100.setBackgroundResource(0);
				this.dataTextViewShipSpeed100.setBackgroundResource(0);
			}
			else if (((Ship) unit).getDamagePts() >= (int) Math.round(0.90 * ((Ship) unit).getShipData().getMaxDamagePts())
					&& (((Ship) unit).getDamagePts() < (((Ship) unit).getShipData().getMaxDamagePts())))  {
				// Band from the 90 percent threshold up to one below the maximum; with a maximum
				// of 40 this covers 36 to 39.
				this.dataTextViewShipDamageNone.setBackgroundResource(0);
				this.dataTextViewShipSpeedNone.setBackgroundResource(0);
				this.dataTextViewShipDamage25.setBackgroundResource(0);
				this.dataTextViewShipSpeed25.setBackgroundResource(0);
				this.dataTextViewShipDamage50.setBackgroundResource(0);
				this.dataTextViewShipSpeed50.setBackgroundResource(0);
				this.dataTextViewShipDamage75.setBackgroundResource(0);
				this.dataTextViewShipSpeed75.setBackgroundResource(0);
				this.dataTextViewShipDamage90.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipSpeed90.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipDamage100.setBackgroundResource(0);
				this.dataTextViewShipSpeed100.setBackgroundResource(0);
			}
			else if (((Ship) unit).getDamagePts() == ((Ship) unit).getShipData().getMaxDamagePts()) {
				// Only damage exactly equal to the maximum selects the last cells. Rounded
				// thresholds can leave a band empty: with a maximum of 2 they are 1, 1, 2 and 2,
				// so 0 highlights None, 1 highlights 50 and 2 highlights 100, and the 25, 75 and
				// 90 cells are never chosen.
				this.dataTextViewShipDamageNone.setBackgroundResource(0);
				this.dataTextViewShipSpeedNone.setBackgroundResource(0);
				this.dataTextViewShipDamage25.setBackgroundResource(0);
				this.dataTextViewShipSpeed25.setBackgroundResource(0);
				this.dataTextViewShipDamage50.setBackgroundResource(0);
				this.dataTextViewShipSpeed50.setBackgroundResource(0);
				this.dataTextViewShipDamage75.setBackgroundResource(0);
				this.dataTextViewShipSpeed75.setBackgroundResource(0);
				this.dataTextViewShipDamage90.setBackgroundResource(0);
				this.dataTextViewShipSpeed90.setBackgroundResource(0);
				this.dataTextViewShipDamage100.setBackgroundResource(R.drawable.border6);
				this.dataTextViewShipSpeed100.setBackgroundResource(R.drawable.border6);
			}

			// Heading and its set point are cast to int, which truncates, so 359.9 shows as 359.
			this.dataShipCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
            this.dataShipSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
            this.dataShipSpeed.setText(String.format(Locale.getDefault(), "%d kts", (int) ((Plateform) unit).getSpeed()));
            // The speed set point view shows the throttle value followed by " %".
            this.dataShipSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
            this.dataShipLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
            this.dataShipLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
            // When isDepthMeter is true the figures are shown in metres. Otherwise the same metre
            // values pass through Util.meterToFeet and get an "ft" suffix.
            if (options.isDepthMeter()) {

                // The remaining depth is negated before display, so the shown value has the
                // opposite sign of what getRemainingDepth returns.
                this.dataShipRemainingDepth.setText(String.format(Locale.getDefault(), "%d m", ((Ship) unit).getRemainingDepth() * -1));
                this.dataShipElevation.setText(String.format(Locale.getDefault(), "%d m", (int) unit.getElevation()));

            } else {
                this.dataShipRemainingDepth.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet(((Ship) unit).getRemainingDepth() * -1)));
                // Elevation is cast to int before the feet conversion, dropping any fraction of a
                // metre.
                this.dataShipElevation.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet((int) unit.getElevation())));
            }
            this.dataShipDamagePts.setText(String.format(Locale.getDefault(), "%d", ((Ship) unit).getDamagePts()));
            // The status integer is used directly as an index into NavalPlateformType.status, so
            // it must lie within that array's bounds.
            this.dataShipStatus.setText(NavalPlateformType.status[((NavalPlateform) unit).getStatus()]);
            // With a destination, the sheet shows its coordinates and the distance from the
            // current position. Without one, it shows "None" and "- -".
            if (((NavalPlateform) unit).getDestination() != null) {
                this.dataShipDestination.setText(String.format(Locale.getDefault(), "%.6f°", ((NavalPlateform) unit).getDestination().getLatitude()) + " " + String.format(Locale.getDefault(), "%.6f°", ((NavalPlateform) unit).getDestination().getLongitude()));
                // The value from distanceToAsDouble passes through Util.meterToNautic and is shown
                // with one decimal and an "nm" suffix.
                this.dataShipDistance.setText(String.format(Locale.getDefault(), "%.1f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(((NavalPlateform) unit).getDestination()))));
            } else {
                this.dataShipDestination.setText("None");
                this.dataShipDistance.setText("- -");
            }
            // Each boolean flag becomes 1 for true and 0 for false.
            this.dataShipAlarm.setText(String.format(Locale.getDefault(), "%d", ((Ship) unit).isAlarm() ? 1 : 0));
            this.dataShipFirstAlarme.setText(String.format(Locale.getDefault(), "%d",((Ship) unit).isFirstAlarm()? 1 : 0));
            this.dataShipCollision.setText(String.format(Locale.getDefault(), "%d",((Ship) unit).isCollision()? 1 : 0));
            this.dataShipFirstCollision.setText(String.format(Locale.getDefault(), "%d",((Ship) unit).isFirstCollision()? 1 : 0));
            // The id is shown with String.valueOf, so no Locale formatting applies.
            this.dataShipId.setText(String.valueOf(unit.getId()));
            // Player name and score are written only when a player is attached. With no player,
            // the view keeps the text from the last ship shown.
            if (unit.getPlayer() != null) {
                this.dataShipToPlayer.setText(unit.getPlayer().getName() + " - " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
            }
        }

        else if (unit instanceof Submarine) {
            // Submarine branch, laid out like the ship branch but with depth figures and two speed
            // columns.
            this.dataSubPlateformType.setText(unit.getType());
            this.dataSubSide.setText(unit.getPlayer().getSide());
            this.dataSubTrack.setText(unit.getContactName());
            this.dataSubName.setText(((Submarine) unit).getName() + " - " + ((Submarine) unit).getNo());
            if (((Submarine) unit).getCommissionned() != null && !((Submarine) unit).getCommissionned().equals("")) {
                this.dataSubCommissionned.setText(((Submarine) unit).getCommissionned());
            } else {
				this.dataSubCommissionned.setText("?");
			}
            this.dataSubClass.setText(((Submarine) unit).getShipData().getClassName());
            this.dataSubType.setText(((Submarine) unit).getShipData().getShipType());
            this.dataSubCrew.setText(String.format(Locale.getDefault(), "%d", ((Submarine) unit).getShipData().getCrew()));
            this.dataSubDisplacement.setText(String.format(Locale.getDefault(), "%d std", ((Submarine) unit).getShipData().getDisplacement()));
            this.dataSubSize.setText(Util.getSizeClass(((Submarine) unit).getShipData().getDisplacement())); // Size Classes
            this.dataSubSignatureRadar.setText(((Submarine) unit).getShipData().getSignatureRadar());
            this.dataSubSignatureAcoustic.setText(((Submarine) unit).getShipData().getSignatureAcoustic());
            this.dataSubPropulsion.setText(((Submarine) unit).getShipData().getPropulsion());
            // Max depth is shown in metres, or cast to int and passed through Util.meterToFeet
            // when the depth option is off.
            if (options.isDepthMeter()) {
                this.dataSubMaxDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) unit).getShipData().getMaxDepth()));
            }
            else {
                this.dataSubMaxDepth.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Submarine) unit).getShipData().getMaxDepth())));
            }
            // The surface and submerged maximums come from getDamageSurfSpeed and
            // getDamageSubSpeed on the unit. The tables below start from the ship data's maximums
            // instead.
            this.dataSubMaxSurfSpeed.setText(String.format(Locale.getDefault(), "%d kts", ((Submarine) unit).getDamageSurfSpeed()));
            this.dataSubMaxSubSpeed.setText(String.format(Locale.getDefault(), "%d kts", ((Submarine) unit).getDamageSubSpeed()));
            this.dataSubDraft.setText(String.format(Locale.getDefault(), "%.2f m", ((Submarine) unit).getShipData().getDraft()));
            this.dataSubMaxDamagePts.setText(String.format(Locale.getDefault(), "%d", ((Submarine) unit).getShipData().getMaxDamagePts()));
            this.dataSubESM.setText(((Submarine) unit).getShipData().getElectronicSupport());
			this.dataSubElectronic.setText(((Submarine) unit).getShipData().getElectronicCounterm());
            this.dataSubAcoustic.setText(((Submarine) unit).getShipData().getAcousticCounterm());

			// Same damage thresholds as the ship table; a maximum of 40 again gives 0, 10, 20, 30,
			// 36 and 40.
			int baseDamageValue = ((Submarine) unit).getShipData().getMaxDamagePts();
			this.dataTextViewSubDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
			this.dataTextViewSubDamage25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.25 * baseDamageValue)));
			this.dataTextViewSubDamage50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.50 * baseDamageValue)));
			this.dataTextViewSubDamage75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.75 * baseDamageValue)));
			this.dataTextViewSubDamage90.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.90 * baseDamageValue)));
			this.dataTextViewSubDamage100.setText(String.format(Locale.getDefault(), "%d", baseDamageValue));

			// The surface column starts from getMaxSpeed. A maximum of 20 gives 20, 15, 10 and 5,
			// then "0" and "Sunk".
			int baseSurfSpeedValue = ((Submarine) unit).getShipData().getMaxSpeed();
			this.dataTextViewSubSurfSpeedNone.setText(String.format(Locale.getDefault(), "%d", baseSurfSpeedValue));
			this.dataTextViewSubSurfSpeed25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.75 * baseSurfSpeedValue)));
			this.dataTextViewSubSurfSpeed50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.50 * baseSurfSpeedValue)));
			this.dataTextViewSubSurfSpeed75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.25 * baseSurfSpeedValue)));
			this.dataTextViewSubSurfSpeed90.setText("0");
			this.dataTextViewSubSurfSpeed100.setText("Sunk");

			// The submerged column starts from getMaxSubSpeed. A maximum of 25 gives 25, 19, 13
			// and 6, since 18.75 and 12.5 round up and 6.25 rounds down.
			int baseSpeedValue = ((Submarine) unit).getShipData().getMaxSubSpeed();
			this.dataTextViewSubSpeedNone.setText(String.format(Locale.getDefault(), "%d", baseSpeedValue));
			this.dataTextViewSubSpeed25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.75 * baseSpeedValue)));
			this.dataTextViewSubSpeed50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.50 * baseSpeedValue)));
			this.dataTextViewSubSpeed75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(0.25 * baseSpeedValue)));
			this.dataTextViewSubSpeed90.setText("0");
			this.dataTextViewSubSpeed100.setText("Sunk");

			// Highlight the current damage level
			if (((Submarine) unit).getDamagePts() < (int) Math.round(0.25 * ((Submarine) unit).getShipData().getMaxDamagePts())) {
				// Each band moves the highlight on the damage cell and both speed cells together,
				// so three views change per band instead of two.
				this.dataTextViewSubDamageNone.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSurfSpeedNone.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSpeedNone.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubDamage25.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed25.setBackgroundResource(0);
				this.dataTextViewSubSpeed25.setBackgroundResource(0);
				this.dataTextViewSubDamage50.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed50.setBackgroundResource(0);
				this.dataTextViewSubSpeed50.setBackgroundResource(0);
				this.dataTextViewSubDamage75.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed75.setBackgroundResource(0);
				this.dataTextViewSubSpeed75.setBackgroundResource(0);
				this.dataTextViewSubDamage90.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed90.setBackgroundResource(0);
				this.dataTextViewSubSpeed90.setBackgroundResource(0);
				this.dataTextViewSubDamage100.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed100.setBackgroundResource(0);
				this.dataTextViewSubSpeed100.setBackgroundResource(0);
			}
			else if (((Submarine) unit).getDamagePts() >= (int) Math.round(0.25 * ((Submarine) unit).getShipData().getMaxDamagePts())
					&& (((Submarine) unit).getDamagePts() < (int) Math.round(0.50 * ((Submarine) unit).getShipData().getMaxDamagePts())))  {
				// Band from 25 up to 50 percent, lower bound included, with the same bounds as the
				// ship table.
				this.dataTextViewSubDamageNone.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubDamage25.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSurfSpeed25.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSpeed25.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubDamage50.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed50.setBackgroundResource(0);
				this.dataTextViewSubSpeed50.setBackgroundResource(0);
				this.dataTextViewSubDamage75.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed75.setBackgroundResource(0);
				this.dataTextViewSubSpeed75.setBackgroundResource(0);
				this.dataTextViewSubDamage90.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed90.setBackgroundResource(0);
				this.dataTextViewSubSpeed90.setBackgroundResource(0);
				this.dataTextViewSubDamage100.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed100.setBackgroundResource(0);
				this.dataTextViewSubSpeed100.setBackgroundResource(0);
			}
			else if (((Submarine) unit).getDamagePts() >= (int) Math.round(0.50 * ((Submarine) unit).getShipData().getMaxDamagePts())
					&& (((Submarine) unit).getDamagePts() < (int) Math.round(0.75 * ((Submarine) unit).getShipData().getMaxDamagePts())))  {
				this.dataTextViewSubDamageNone.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubDamage25.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed25.setBackgroundResource(0);
				this.dataTextViewSubSpeed25.setBackgroundResource(0);
				this.dataTextViewSubDamage50.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSurfSpeed50.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSpeed50.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubDamage75.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed75.setBackgroundResource(0);
				this.dataTextViewSubSpeed75.setBackgroundResource(0);
				this.dataTextViewSubDamage90.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed90.setBackgroundResource(0);
				this.dataTextViewSubSpeed90.setBackgroundResource(0);
				this.dataTextViewSubDamage100.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed100.setBackgroundResource(0);
				this.dataTextViewSubSpeed100.setBackgroundResource(0);
			}
			else if (((Submarine) unit).getDamagePts() >= (int) Math.round(0.75 * ((Submarine) unit).getShipData().getMaxDamagePts())
					&& (((Submarine) unit).getDamagePts() < (int) Math.round(0.90 * ((Submarine) unit).getShipData().getMaxDamagePts()))) {
				this.dataTextViewSubDamageNone.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubDamage25.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed25.setBackgroundResource(0);
				this.dataTextViewSubSpeed25.setBackgroundResource(0);
				this.dataTextViewSubDamage50.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed50.setBackgroundResource(0);
				this.dataTextViewSubSpeed50.setBackgroundResource(0);
				this.dataTextViewSubDamage75.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSurfSpeed75.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSpeed75.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubDamage90.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed90.setBackgroundResource(0);
				this.dataTextViewSubSpeed90.setBackgroundResource(0);
				this.dataTextViewSubDamage100.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed100.setBackgroundResource(0);
				this.dataTextViewSubSpeed100.setBackgroundResource(0);
			}
			else if (((Submarine) unit).getDamagePts() >= (int) Math.round(0.90 * ((Submarine) unit).getShipData().getMaxDamagePts())
					&& (((Submarine) unit).getDamagePts() < (((Submarine) unit).getShipData().getMaxDamagePts())))  {
				this.dataTextViewSubDamageNone.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubDamage25.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed25.setBackgroundResource(0);
				this.dataTextViewSubSpeed25.setBackgroundResource(0);
				this.dataTextViewSubDamage50.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed50.setBackgroundResource(0);
				this.dataTextViewSubSpeed50.setBackgroundResource(0);
				this.dataTextViewSubDamage75.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed75.setBackgroundResource(0);
				this.dataTextViewSubSpeed75.setBackgroundResource(0);
				this.dataTextViewSubDamage90.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSurfSpeed90.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSpeed90.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubDamage100.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed100.setBackgroundResource(0);
				this.dataTextViewSubSpeed100.setBackgroundResource(0);
			}
			else if (((Submarine) unit).getDamagePts() == ((Submarine) unit).getShipData().getMaxDamagePts()) {
				// Only damage exactly equal to the maximum highlights the "Sunk" cells in both
				// speed columns.
				this.dataTextViewSubDamageNone.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubSpeedNone.setBackgroundResource(0);
				this.dataTextViewSubDamage25.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed25.setBackgroundResource(0);
				this.dataTextViewSubSpeed25.setBackgroundResource(0);
				this.dataTextViewSubDamage50.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed50.setBackgroundResource(0);
				this.dataTextViewSubSpeed50.setBackgroundResource(0);
				this.dataTextViewSubDamage75.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed75.setBackgroundResource(0);
				this.dataTextViewSubSpeed75.setBackgroundResource(0);
				this.dataTextViewSubDamage90.setBackgroundResource(0);
				this.dataTextViewSubSurfSpeed90.setBackgroundResource(0);
				this.dataTextViewSubSpeed90.setBackgroundResource(0);
				this.dataTextViewSubDamage100.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSurfSpeed100.setBackgroundResource(R.drawable.border6);
				this.dataTextViewSubSpeed100.setBackgroundResource(R.drawable.border6);
			}

            this.dataSubCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
            this.dataSubSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
			this.dataSubSpeed.setText(String.format(Locale.getDefault(), "%d kt", (int) ((Plateform) unit).getSpeed()));
			this.dataSubSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
            // Depth, depth set point and remaining depth switch units together with the depth
            // option.
            if (options.isDepthMeter()) {
                this.dataSubDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) unit).getDepth()));
                // The set point text starts with a space in both unit forms.
                this.dataSubSetPointDepth.setText(String.format(Locale.getDefault(), " %d m", ((Submarine) unit).getDepthSetPoint()));
                // The remaining depth is negated before display, as in the ship branch.
                this.dataSubRemainingDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) unit).getRemainingDepth() * -1));
            } else {
                this.dataSubDepth.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Submarine) unit).getDepth())));
                this.dataSubSetPointDepth.setText(String.format(Locale.getDefault(), " %d ft", Util.meterToFeet((int) ((Submarine) unit).getDepthSetPoint())));
                this.dataSubRemainingDepth.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet(((Submarine) unit).getRemainingDepth() * -1)));
            }
            this.dataSubLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
            this.dataSubLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
            this.dataSubElevation.setText(String.format(Locale.getDefault(), "%d m", (int) unit.getElevation()));
            this.dataSubDamagePts.setText(String.format(Locale.getDefault(), "%d", ((Submarine) unit).getDamagePts()));
            // Same status lookup as for ships: the status integer indexes
            // NavalPlateformType.status.
            this.dataSubStatus.setText(NavalPlateformType.status[((NavalPlateform) unit).getStatus()]);
            if (((NavalPlateform) unit).getDestination() != null) {
                this.dataSubDestination.setText(String.format(Locale.getDefault(), "%.6f°", ((NavalPlateform) unit).getDestination().getLatitude()) + " " + String.format(Locale.getDefault(), "%.6f°", ((NavalPlateform) unit).getDestination().getLongitude()));
				this.dataSubDistance.setText(String.format(Locale.getDefault(), "%.1f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(((NavalPlateform) unit).getDestination()))));
            } else {
                this.dataSubDestination.setText("None");
                this.dataSubDistance.setText("- -");
            }
			// The alarm and collision flags are written as 1 or 0, exactly as in the ship branch.
			this.dataSubAlarm.setText(String.format(Locale.getDefault(), "%d", ((Submarine) unit).isAlarm() ? 1 : 0));
			this.dataSubFirstAlarme.setText(String.format(Locale.getDefault(), "%d",((Submarine) unit).isFirstAlarm()? 1 : 0));
			this.dataSubCollision.setText(String.format(Locale.getDefault(), "%d",((Submarine) unit).isCollision()? 1 : 0));
			this.dataSubFirstCollision.setText(String.format(Locale.getDefault(), "%d",((Submarine) unit).isFirstCollision()? 1 : 0));
            this.dataSubId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null) {
                this.dataSubToPlayer.setText(unit.getPlayer().getName() + " - " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
            }
        }


        else if (unit instanceof Aircraft) {
            // Aircraft branch. Catalogue values come from getAircraftData, while size and radar
            // signature are read from the unit itself.
            this.dataAircraftPlateformType.setText(unit.getType());
            this.dataAircraftSide.setText(unit.getPlayer().getSide());
            this.dataAircraftTrack.setText(unit.getContactName());
            this.dataAircraftModel.setText(((Aircraft) unit).getAircraftData().getModel());
            this.dataAircraftSize.setText(((Plateform) unit).getSize());
            this.dataAircraftCrew.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getCrew()));
            this.dataAircraftRole.setText(((Aircraft) unit).getAircraftData().getRole());
            this.dataAircraftSignatureRadar.setText(((Aircraft) unit).getSignature());
            this.dataAircraftInService.setText(((Aircraft) unit).getAircraftData().getInService());
            this.dataAircraftEngineType.setText(((Aircraft) unit).getAircraftData().getEngineType());

			this.dataAircraftReheat.setChecked(((Aircraft) unit).getAircraftData().isReheat());
			this.dataAircraftBombsight.setText(((Aircraft) unit).getAircraftData().getBombSight());
			// Internal fuel is printed as an integer with a "Kg" suffix, like the max payload
			// below.
			this.dataAircraftInterneFuel.setText(String.format(Locale.getDefault(), "%d Kg", ((Aircraft) unit).getAircraftData().getInterneFuel()));
            this.dataAircraftCarrierCapable.setChecked(((Aircraft) unit).getAircraftData().isCarrierCapable());
            this.dataAircraftVTOL.setChecked(((Aircraft) unit).getAircraftData().isVtol());
            this.dataAircraftSpeedMax.setText(String.format(Locale.getDefault(), "%d kts", ((Aircraft) unit).getAircraftData().getSpeedMax()));
            // The ceiling follows the altitude option, not the depth option used for naval units.
            if (options.isAltitudeFeet()) {
                this.dataAircraftCeilling.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Aircraft) unit).getAircraftData().getCeiling())));
            }
            else {
                this.dataAircraftCeilling.setText(String.format(Locale.getDefault(), "%d m", ((Aircraft) unit).getAircraftData().getCeiling()));
            }
            this.dataAircraftCruiseRange.setText(String.format(Locale.getDefault(), "%d nm", ((Aircraft) unit).getAircraftData().getCruiseRange()));
            this.dataAircraftMaxpayload.setText(String.format(Locale.getDefault(), "%d Kg", ((Aircraft) unit).getAircraftData().getMaxPayload()));
            // getManRating is read at index 0 and index 1, each formatted with one decimal, so 2.0
            // and 3.5 give "2.0/3.5".
            this.dataAircraftManRtng.setText(String.format(Locale.getDefault(), "%.1f", ((Aircraft) unit).getAircraftData().getManRating()[0]) + "/" + String.format(Locale.getDefault(), "%.1f", ((Aircraft) unit).getAircraftData().getManRating()[1]));
            // The max damage value is cast to int before formatting, dropping any fraction.
            this.dataAircraftMaxDamagePts.setText(String.format(Locale.getDefault(), "%d Pts", (int) ((Aircraft) unit).getAircraftData().getMaxDamageValue()));
            // Row 0 of getPerformance fills the VLow row: columns 0 to 3 feed the Loiter, Cruise,
            // FullMil and Reheat cells.
            this.textViewVLowLoiter.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[0][0]));
			this.textViewVLowCruise.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[0][1]));
			this.textViewVLowFullMil.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[0][2]));
			// The Reheat cell gets a number only for an Airplane whose isReheat is true. Other
			// aircraft show "- -", and column 3 is not read for them.
			if (((unit instanceof Airplane)) && ((Airplane) unit).isReheat()) {
				this.textViewVLowReheat.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[0][3]));
			}
			else {
				this.textViewVLowReheat.setText("- -");
			}
			// Row 1 of getPerformance fills the Med row with the same column rule.
			this.textViewMedLoiter.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[1][0]));
			this.textViewMedCruise.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[1][1]));
			this.textViewMedFullMil.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[1][2]));
			if (((unit instanceof Airplane)) && ((Airplane) unit).isReheat()) {
				this.textViewMedReheat.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[1][3]));
			}
			else {
				this.textViewMedReheat.setText("- -");
			}

			// The High row is filled only for an Airplane with a ceiling of at least 10501. A
			// ceiling of 11000 passes; a ceiling of 10500 shows "- -" in all three cells.
			if ((unit instanceof Airplane) && ((Aircraft) unit).getAircraftData().getCeiling() >= 10500 + 1) {
				this.textViewHighLoiter.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][0]));
				this.textViewHighCruise.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][1]));
				this.textViewHighFullMil.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][2]));
			}
			else {
				this.textViewHighLoiter.setText("- -");
				this.textViewHighCruise.setText("- -");
				this.textViewHighFullMil.setText("- -");
			}

			// The High reheat cell tests only the reheat flag, so a reheat Airplane below the
			// ceiling threshold still shows a number here next to three "- -" cells.
			if (unit instanceof Airplane && ((Airplane) unit).isReheat()) {
				this.textViewHighReheat.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][3]));
			}
			else {
				this.textViewHighReheat.setText("- -");
			}

			// The VHigh row needs a ceiling of at least 13601, so a ceiling of 12000 fills the
			// High row but leaves VHigh as "- -".
			if ((unit instanceof Airplane) && ((Aircraft) unit).getAircraftData().getCeiling() >= 13600 + 1) {
				this.textViewVHighLoiter.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][0]));
				this.textViewVHighCruise.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][1]));
				this.textViewVHighFullMil.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][2]));
			}
			else {
				this.textViewVHighLoiter.setText("- -");
				this.textViewVHighCruise.setText("- -");
				this.textViewVHighFullMil.setText("- -");
			}

         	// As in the High row, the VHigh reheat cell depends on the reheat flag alone.
         	if (unit instanceof Airplane && ((Airplane) unit).isReheat()) {
        		this.textViewVHighReheat.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][3]));
        	}
        	else {
        		this.textViewVHighReheat.setText("- -");
        	}

			// Highlight the cell for the current altitude band and throttle
			int throttle = ((Aircraft) unit).getThrottle();
			// calculAltitude is called again for each comparison and picks the row to highlight: 0
			// VLow, 1 Med, 2 High, 3 VHigh. Any other result matches no branch, and the grid keeps
			// its previous backgrounds.
			if (((Aircraft) unit).calculAltitude() == 0) {
				// The four throttle tests split every int into exactly one column: up to 79
				// Loiter, 80 to 99 Cruise, exactly 100 FullMil, and 101 or more Reheat. Throttle
				// 85 therefore highlights only Cruise.
				if (throttle <= 79) {
					this.textViewVLowLoiter.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVLowLoiter.setBackgroundResource(0);
				}
				if (throttle >= 80 && throttle <= 99) {
					this.textViewVLowCruise.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVLowCruise.setBackgroundResource(0);
				}
				if (throttle == 100) {
					this.textViewVLowFullMil.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVLowFullMil.setBackgroundResource(0);
				}
				if (throttle >= 101) {
					this.textViewVLowReheat.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVLowReheat.setBackgroundResource(0);
				}
				// All cells of the other three rows are cleared, so only one cell of the grid
				// keeps border6.
				this.textViewMedLoiter.setBackgroundResource(0);
				this.textViewMedCruise.setBackgroundResource(0);
				this.textViewMedFullMil.setBackgroundResource(0);
				this.textViewMedReheat.setBackgroundResource(0);
				this.textViewHighLoiter.setBackgroundResource(0);
				this.textViewHighCruise.setBackgroundResource(0);
				this.textViewHighFullMil.setBackgroundResource(0);
				this.textViewHighReheat.setBackgroundResource(0);
				this.textViewVHighLoiter.setBackgroundResource(0);
				this.textViewVHighCruise.setBackgroundResource(0);
				this.textViewVHighFullMil.setBackgroundResource(0);
				this.textViewVHighReheat.setBackgroundResource(0);
			} else if (((Aircraft) unit).calculAltitude() == 1) {
				// Med band. The VLow row is cleared first, then the throttle picks the Med cell;
				// throttle 100, for example, marks MedFullMil.
				this.textViewVLowLoiter.setBackgroundResource(0);
				this.textViewVLowCruise.setBackgroundResource(0);
				this.textViewVLowFullMil.setBackgroundResource(0);
				this.textViewVLowReheat.setBackgroundResource(0);
				if (throttle <= 79) {
					this.textViewMedLoiter.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewMedLoiter.setBackgroundResource(0);
				}
				if (throttle >= 80 && throttle <= 99) {
					this.textViewMedCruise.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewMedCruise.setBackgroundResource(0);
				}
				if (throttle == 100) {
					this.textViewMedFullMil.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewMedFullMil.setBackgroundResource(0);
				}
				if (throttle >= 101) {
					this.textViewMedReheat.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewMedReheat.setBackgroundResource(0);
				}
				this.textViewHighLoiter.setBackgroundResource(0);
				this.textViewHighCruise.setBackgroundResource(0);
				this.textViewHighFullMil.setBackgroundResource(0);
				this.textViewHighReheat.setBackgroundResource(0);
				this.textViewVHighLoiter.setBackgroundResource(0);
				this.textViewVHighCruise.setBackgroundResource(0);
				this.textViewVHighFullMil.setBackgroundResource(0);
				this.textViewVHighReheat.setBackgroundResource(0);
			} else if (((Aircraft) unit).calculAltitude() == 2) {
				// High band. The rows below and above are cleared; throttle 60, for example, marks
				// HighLoiter.
				this.textViewVLowLoiter.setBackgroundResource(0);
				this.textViewVLowCruise.setBackgroundResource(0);
				this.textViewVLowFullMil.setBackgroundResource(0);
				this.textViewVLowReheat.setBackgroundResource(0);
				this.textViewMedLoiter.setBackgroundResource(0);
				this.textViewMedCruise.setBackgroundResource(0);
				this.textViewMedFullMil.setBackgroundResource(0);
				this.textViewMedReheat.setBackgroundResource(0);
				if (throttle <= 79) {
					this.textViewHighLoiter.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewHighLoiter.setBackgroundResource(0);
				}
				if (throttle >= 80 && throttle <= 99) {
					this.textViewHighCruise.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewHighCruise.setBackgroundResource(0);
				}
				if (throttle == 100) {
					this.textViewHighFullMil.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewHighFullMil.setBackgroundResource(0);
				}
				if (throttle >= 101) {
					this.textViewHighReheat.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewHighReheat.setBackgroundResource(0);
				}
				this.textViewVHighLoiter.setBackgroundResource(0);
				this.textViewVHighCruise.setBackgroundResource(0);
				this.textViewVHighFullMil.setBackgroundResource(0);
				this.textViewVHighReheat.setBackgroundResource(0);
			} else if (((Aircraft) unit).calculAltitude() == 3) {
				// VHigh band. The three lower rows are cleared before the throttle picks the VHigh
				// cell.
				this.textViewVLowLoiter.setBackgroundResource(0);
				this.textViewVLowCruise.setBackgroundResource(0);
				this.textViewVLowFullMil.setBackgroundResource(0);
				this.textViewVLowReheat.setBackgroundResource(0);
				this.textViewMedLoiter.setBackgroundResource(0);
				this.textViewMedCruise.setBackgroundResource(0);
				this.textViewMedFullMil.setBackgroundResource(0);
				this.textViewMedReheat.setBackgroundResource(0);
				this.textViewHighLoiter.setBackgroundResource(0);
				this.textViewHighCruise.setBackgroundResource(0);
				this.textViewHighFullMil.setBackgroundResource(0);
				this.textViewHighReheat.setBackgroundResource(0);
				if (throttle <= 79) {
					this.textViewVHighLoiter.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVHighLoiter.setBackgroundResource(0);
				}
				if (throttle >= 80 && throttle <= 99) {
					this.textViewVHighCruise.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVHighCruise.setBackgroundResource(0);
				}
				if (throttle == 100) {
					this.textViewVHighFullMil.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVHighFullMil.setBackgroundResource(0);
				}
				if (throttle >= 101) {
					this.textViewVHighReheat.setBackgroundResource(R.drawable.border6);
				} else {
					this.textViewVHighReheat.setBackgroundResource(0);
				}
			}

			// Heading values are truncated to int, as in the naval branches.
			this.dataAircraftCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
            this.dataAircraftSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
            this.dataAircraftSpeed.setText(String.format(Locale.getDefault(), "%d kts", (int) ((Plateform) unit).getSpeed()));
            this.dataAircraftSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
            // Altitude, its set point and ground elevation switch units together with the altitude
            // option.
            if (options.isAltitudeFeet()) {
                this.dataAircraftAltitude.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Aircraft) unit).getAltitude())));
                this.dataAircraftSetPointAltitude.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Aircraft) unit).getAltitudeSetPoint())));
                this.dataAircraftElevation.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet((int) unit.getElevation())));
            }
            else {
                this.dataAircraftAltitude.setText(String.format(Locale.getDefault(), "%d m", ((Aircraft) unit).getAltitude()));
                this.dataAircraftSetPointAltitude.setText(String.format(Locale.getDefault(), "%d m", ((Aircraft) unit).getAltitudeSetPoint()));
                this.dataAircraftElevation.setText(String.format(Locale.getDefault(), "%d m", (int) unit.getElevation()));
            }
            this.dataAircraftLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
            this.dataAircraftLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
            // Current damage is shown with a "Pts" suffix, matching the max damage figure above.
            this.dataAircraftDamagePts.setText(String.format(Locale.getDefault(), "%d Pts", ((Aircraft) unit).getDamageValue()));
            // The list returned by getAirOrdnances is indexed by getNumAirOrdnance and cast to
            // AirOrdnance, so the index must be valid for that list.
            this.dataAircraftLoadoutType.setText(((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getName());
            this.dataAircraftPayload.setText(String.format(Locale.getDefault(), "%d Kg", ((Aircraft) unit).getPayload()));
            // The home base shows its contact name, or "None" when the aircraft has no base.
            if (((Aircraft) unit).getAirBase() != null) {
                this.dataAircraftAirBase.setText((((Aircraft) unit).getAirBase()).getContactName());
            } else {
                this.dataAircraftAirBase.setText("None");
            }
            // The status text comes from AircraftType.status, indexed by the status integer.
            this.dataAircraftStatus.setText(AircraftType.status[((Aircraft) unit).getStatus()]);
            // Destination handling matches the naval branches: coordinates plus distance, or
            // "None" and "- -".
            if (((Aircraft) unit).getDestination() != null) {
                this.dataAircraftDestination.setText(String.format(Locale.getDefault(), "%.6f°", ((Aircraft) unit).getDestination().getLatitude()) + " " + String.format(Locale.getDefault(), "%.6f°", ((Aircraft) unit).getDestination().getLongitude()));
                this.dataAircraftDistance.setText(String.format(Locale.getDefault(), "%.1f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(((Aircraft) unit).getDestination()))));
            } else {
                this.dataAircraftDestination.setText("None");
                this.dataAircraftDistance.setText("- -");
            }
            this.dataAircraftId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null) {
                this.dataAircraftToPlayer.setText(unit.getPlayer().getName() + " - " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
            }
        }


        else if (unit instanceof Missile) {
            // The type comes from the missile's weapon rather than from the unit's getType, which
            // every other branch uses.
            this.dataMissilePlateformType.setText(((Missile) unit).getWeapon().getType());
            this.dataMissileSide.setText(unit.getPlayer().getSide());
            this.dataMissileTrack.setText(unit.getContactName());
            this.dataMissileModel.setText(((Missile) unit).getWeapon().getName());
            // getWeapon is cast to MissileWeapon for each weapon-specific figure, so the weapon
            // must be a MissileWeapon.
            this.dataMissileGuidance.setText(((MissileWeapon) ((Missile) unit).getWeapon()).getGuidance());
            this.dataMissileGeneration.setText(String.format(Locale.getDefault(), "%d", ((MissileWeapon) ((Missile) unit).getWeapon()).getGeneration()));
            this.dataMissileSignatureRadar.setText(((MissileWeapon) ((Missile) unit).getWeapon()).getSignature());
            this.dataMissileSpeedMax.setText(String.format(Locale.getDefault(), "%d kts", ((MissileWeapon) ((Missile) unit).getWeapon()).getSpeedMax()));
            // The ceiling uses the weapon's getAltitudeMaxi and follows the altitude option.
            if (options.isAltitudeFeet()) {
                this.dataMissileCeilling.setText(String.format(Locale.getDefault(),  "%d ft", Util.meterToFeet((int) ((MissileWeapon) ((Missile) unit).getWeapon()).getAltitudeMaxi())));
            }
            else {
                this.dataMissileCeilling.setText(String.format(Locale.getDefault(), "%d m", ((MissileWeapon) ((Missile) unit).getWeapon()).getAltitudeMaxi()));
            }
            // Surface and air range each get one decimal, so 70.0 and 35.5 give "70.0/35.5 nm".
            this.dataMissileMaxRange.setText(String.format(Locale.getDefault(), "%.1f", ((MissileWeapon) ((Missile) unit).getWeapon()).getSurfaceRange()) + "/" + String.format(Locale.getDefault(), "%.1f nm", ((MissileWeapon) ((Missile) unit).getWeapon()).getAirRange()));
            this.dataMissileMinRange.setText(String.format(Locale.getDefault(), "%.1f nm", ((MissileWeapon) ((Missile) unit).getWeapon()).getMinRange()));
            this.dataMissileManRtng.setText(String.format(Locale.getDefault(), "%.1f", ((MissileWeapon) ((Missile) unit).getWeapon()).getAtaRating()));
            this.dataMissileDamagePts.setText(String.format(Locale.getDefault(), "%d", ((MissileWeapon) ((Missile) unit).getWeapon()).getDamagePts()));
            this.dataMissileCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
            this.dataMissileSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
            this.dataMissileSpeed.setText(String.format(Locale.getDefault(), "%d kts", (int) ((Plateform) unit).getSpeed()));
            this.dataMissileSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
            // Altitude, its set point and elevation follow the altitude option; the altitude is
            // cast to int in both forms, dropping fractions.
            if (options.isAltitudeFeet()) {
                this.dataMissileAltitude.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int)((Missile) unit).getAltitude())));
                this.dataMissileSetPointAltitude.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Missile) unit).getAltitudeSetPoint())));
                this.dataMissileElevation.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int)unit.getElevation())));
            }
            else {
                this.dataMissileAltitude.setText(String.format(Locale.getDefault(), "%d m", (int) ((Missile) unit).getAltitude()));
                this.dataMissileSetPointAltitude.setText(String.format(Locale.getDefault(), "%d m", ((Missile) unit).getAltitudeSetPoint()));
                this.dataMissileElevation.setText(String.format(Locale.getDefault(), "%d m", (int) unit.getElevation()));
            }

            this.dataMissileLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
            this.dataMissileLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
            // The distance flown comes from getTraveled with one decimal, and a trailing space
            // follows "nm".
            this.dataMissileTraveled.setText(String.format(Locale.getDefault(), "%.1f", ((Plateform) unit).getTraveled()) + " nm ");
            // An assigned target takes priority over a destination. The distance is then measured
            // to the target unit's position as it is at each update.
            if (unit.getTarget() != null) {
                this.dataMissileDistance.setText(String.format(Locale.getDefault(), "%.1f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(unit.getTarget().getUnit().getGeoPoint()))));
                this.dataMissileTarget.setText(unit.getTarget().getUnit().getContactName());
            }
            else if (((Missile) unit).getDestination() != null) {
                // The distance to a plain destination is shown with three decimals, against one
                // decimal for a target.
                this.dataMissileDistance.setText(String.format(Locale.getDefault(), "%.3f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(((Missile) unit).getDestination()))));
                this.dataMissileTarget.setText(String.format(Locale.getDefault(), "%.6f°",((Missile) unit).getDestination().getLatitude()) + " " + String.format(Locale.getDefault(), "%.6f°", ((Missile) unit).getDestination().getLongitude()));
            } else {
                // With neither a target nor a destination, both views read "None".
                this.dataMissileDistance.setText("None");
                this.dataMissileTarget.setText("None");
            }
            this.dataMissileId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null) {
                this.dataMissileToPlayer.setText(unit.getPlayer().getName() + " - " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
            }
        }

        else if (unit instanceof Torpedo) {
            // Torpedo branch. Catalogue data comes from getTorpedoData on the TorpedoWeapon.
            this.dataTorpedoPlateformType.setText(unit.getType());
            this.dataTorpedoSide.setText(unit.getPlayer().getSide());
            this.dataTorpedoTrack.setText(unit.getContactName());
            this.dataTorpedoModel.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getName());
            this.dataTorpedodiameter.setText(String.format(Locale.getDefault(), "%d mm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getDiametre()));
            this.dataTorpedoGeneration.setText(String.format(Locale.getDefault(), "%d", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getGeneration()));
            this.dataTorpedoGuidance.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getGuidance());
            // Max speed and max range come from the TorpedoWeapon itself rather than from its
            // torpedo data.
            this.dataTorpedoSpeedMax.setText(String.format(Locale.getDefault(), "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getMaxSpeed()));
            this.dataTorpedoRangeMax.setText(String.format(Locale.getDefault(), "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getMaxRange()));
            // Max depth and IOC are passed to setText as returned, with no unit suffix and no unit
            // option applied.
            this.dataTorpedoDepthMax.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getMaxDepth());
            this.dataTorpedoIOC.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getIoc());
            // The damage values use String.valueOf, so they print without Locale formatting.
            this.dataTorpedoDamageShip.setText(String.valueOf(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getDmgShip()));
            this.dataTorpedoDamageSub.setText(String.valueOf(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getDmgSub()));
            // The first speed and range pair is always written.
            this.dataTorpedoSpeed1.setText(String.format(Locale.getDefault(), "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed1()));
            this.dataTorpedoRange1.setText(String.format(Locale.getDefault(), "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getRange1()));
            // A second speed of zero or less is shown as "None" in both the speed and range cells.
            if (((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed2() > 0) {
                this.dataTorpedoSpeed2.setText(String.format(Locale.getDefault(), "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed2()));
                this.dataTorpedoRange2.setText(String.format(Locale.getDefault(), "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getRange2()));
            } else {
                this.dataTorpedoSpeed2.setText("None");
                this.dataTorpedoRange2.setText("None");
            }
            // The third pair is tested on its own, independently of the second.
            if (((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed3() > 0) {
                this.dataTorpedoSpeed3.setText(String.format(Locale.getDefault(), "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed3()));
                this.dataTorpedoRange3.setText(String.format(Locale.getDefault(), "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getRange3()));
            } else {
                this.dataTorpedoSpeed3.setText("None");
                this.dataTorpedoRange3.setText("None");
            }
            this.dataTorpedoCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
            this.dataTorpedoSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
            this.dataTorpedoSpeed.setText(String.format(Locale.getDefault(), "%d kts", (int) ((Plateform) unit).getSpeed()));
            this.dataTorpedoSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
            // Depth, its set point and elevation switch units together with the depth option.
            if (options.isDepthMeter()) {
                this.dataTorpedoDepth.setText(String.format(Locale.getDefault(), "%d m", (int) ((Torpedo) unit).getDepth()));
                this.dataTorpedoSetPointDepth.setText(String.format(Locale.getDefault(), "%d m", ((Torpedo) unit).getDepthSetPoint()));
                this.dataTorpedoElevation.setText(String.format(Locale.getDefault(), "%d m", (int) unit.getElevation()));
            }
            else {
                this.dataTorpedoDepth.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Torpedo) unit).getDepth())));
                this.dataTorpedoSetPointDepth.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) ((Torpedo) unit).getDepthSetPoint())));
                this.dataTorpedoElevation.setText(String.format(Locale.getDefault(), "%d ft", Util.meterToFeet((int) unit.getElevation())));
            }
            this.dataTorpedoLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
            this.dataTorpedoLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
            // The distance flown is shown with three decimals, finer than the missile's one.
            this.dataTorpedoTraveled.setText(String.format(Locale.getDefault(), "%.3f nm", ((Plateform) unit).getTraveled()));
            // A target again takes priority over a destination, and both distances use three
            // decimals.
            if (unit.getTarget() != null) {
                this.dataTorpedoDistance.setText(String.format(Locale.getDefault(), "%.3f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(unit.getTarget().getUnit().getGeoPoint()))));
                this.dataTorpedoTarget.setText(unit.getTarget().getUnit().getContactName());
            }
            else if (((Torpedo) unit).getDestination() != null) {
                this.dataTorpedoDistance.setText(String.format(Locale.getDefault(), "%.3f nm", Util.meterToNautic(unit.getGeoPoint().distanceToAsDouble(((Torpedo) unit).getDestination()))));
                this.dataTorpedoTarget.setText(String.format(Locale.getDefault(), "%.6f°", ((Torpedo) unit).getDestination().getLatitude()) + " " + String.format(Locale.getDefault(), "%.6f°", ((Torpedo) unit).getDestination().getLongitude()));
            } else {
                this.dataTorpedoDistance.setText("None");
                this.dataTorpedoTarget.setText("None");
            }
            this.dataTorpedoId.setText(String.valueOf(unit.getId()));
            // The player label is written only when a player is attached, as in the other
            // branches.
            if (unit.getPlayer() != null) {
                this.dataTorpedoToPlayer.setText(unit.getPlayer().getName() + " - " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
            }
        }

    }
}
