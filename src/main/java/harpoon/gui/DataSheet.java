/*
 * Fills one of six detail panels (base, ship, submarine, aircraft, missile and torpedo) with the
 * static characteristics and the live state of a selected unit. The constructor looks up every
 * panel widget once by id and keeps the references in final fields. It then shows or hides five
 * debug layouts from the debug flag of the options. updateOptions applies the same show-or-hide
 * rule again later. updateSheet is the refresh entry point: an instanceof chain picks the panel,
 * then that branch formats each value into text, checkbox state or highlight backgrounds. On each
 * call it reads the metre or feet choices from the shared Options object, so a refresh picks up
 * the unit settings in force at that moment.
 */
package harpoon.gui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.appli.Options;
import harpoon.unit.Aerial;
import harpoon.unit.AirBase;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.AircraftType;
import harpoon.unit.Airplane;
import harpoon.unit.Base;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.NavalPlateformType;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Underwater;
import harpoon.unit.Unit;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.zutil.Util;

import java.util.Locale;

/**
 * Holds one final reference per widget. updateSheet rewrites these widgets on every refresh
 * without fetching them again, so the activity's content view must already contain every id when
 * the object is built. Each branch of updateSheet writes only its own panel's widgets, so a panel
 * that is not refreshed keeps the values of the last unit shown in it.
 */
public class DataSheet {

    // MainActivity
    private final MainActivity mainActivity;

    // Options class
    private final Options options;

    // Base
    private final TextView dataBaseType;
    /**
     * The base widgets are written only by the Base branch of updateSheet. Side, track, position
     * and altitude come from the unit, while the people and damage cells get fixed text.
     */
    private final TextView dataBaseSide;
    private final TextView dataBaseTrack;
    private final TextView dataBaseName;
    private final TextView dataBaseLatitude;
    private final TextView dataBaseLongitude;
    private final TextView dataBaseAltitude;
    /**
     * This title and value pair is switched between VISIBLE and GONE, not INVISIBLE, so bases that
     * are not air bases take no space for the runway row.
     */
    private final TextView dataBaseTitleRunwayAxis;
    private final TextView dataBaseDataRunwayAxis;
    private final TextView dataBasePeople;
    private final TextView dataBaseDamage;
    private final TextView dataBaseId;
    /**
     * Receives a one-line summary of the owning player, built as "#num, name, type, belligerent,
     * side, score/victoryPoint". It is written only when the unit has a player.
     */
    private final TextView dataBaseToPlayer;

    // Ship
    private final TextView dataShipPlateformType;
    private final TextView dataShipSide;
    private final TextView dataShipTrack;
    private final TextView dataShipName;
    /**
     * Shows the commissioning text as given, or "?" when that text is null or empty.
     */
    private final TextView dataShipCommissionned;
    private final TextView dataShipClass;
    private final TextView dataShipType;
    private final TextView dataShipCrew;
    private final TextView dataShipDisplacement;
    private final TextView dataShipSize;
    private final TextView dataShipSignatureRadar;
    private final TextView dataShipSignatureAcoustic;
    private final TextView dataShipPropulsion;
    /**
     * A CheckBox rather than a text cell. updateSheet sets its checked state from the ship data
     * flag, so its id must name a CheckBox in the layout.
     */
    private final CheckBox dataShipCpp;
    private final TextView dataShipMaxSpeed;
    private final TextView dataShipDraft;
    private final TextView dataShipMaxDamagePts;
    private final TextView dataShipArmorRating;
    private final TextView dataShipCbtSys;
    private final TextView dataShipESM;
    private final TextView dataShipElectronic;
    private final TextView dataShipAcoustic;
    private final TextView dataShipCourse;
    private final TextView dataShipSetPointCourse;
    private final TextView dataShipSpeed;
    private final TextView dataShipSetPointSpeed;
    private final TextView dataShipLatitude;
    private final TextView dataShipLongitude;
    /**
     * Shows the remaining depth of water under the ship, negated before display, in metres or feet
     * depending on the depth option.
     */
    private final TextView dataShipRemainingDepth;
    private final TextView dataShipElevation;
    private final TextView dataShipDamagePts;
    private final TextView dataShipStatus;
    private final TextView dataShipDestination;
    private final TextView dataShipDistance;
    /**
     * The alarm and collision flags go into these four cells as the digits 1 or 0, not as true or
     * false.
     */
    private final TextView dataShipAlarm;
    private final TextView dataShipFirstAlarme;
    private final TextView dataShipCollision;
    private final TextView dataShipFirstCollision;
    private final TextView dataShipId;
    private final TextView dataShipToPlayer;

    // Ship damage table
    private final TextView dataTextViewShipDamageNone;
    /**
     * The ship damage table has six columns: none, 25, 50, 75, 90 and 100 percent of the maximum
     * damage points. The speed cells that follow sit in the same columns. In each refresh at most
     * one column pair gets the highlight background.
     */
    private final TextView dataTextViewShipDamage25;
    private final TextView dataTextViewShipDamage50;
    private final TextView dataTextViewShipDamage75;
    private final TextView dataTextViewShipDamage90;
    private final TextView dataTextViewShipDamage100;
    /**
     * The speed row shows the undamaged maximum and then 75, 50 and 25 percent of it. The last two
     * columns hold the fixed texts "0" and "Sunk".
     */
    private final TextView dataTextViewShipSpeedNone;
    private final TextView dataTextViewShipSpeed25;
    private final TextView dataTextViewShipSpeed50;
    private final TextView dataTextViewShipSpeed75;
    private final TextView dataTextViewShipSpeed90;
    private final TextView dataTextViewShipSpeed100;

    // Submarine
    private final TextView dataSubPlateformType;
    private final TextView dataSubSide;
    private final TextView dataSubTrack;
    private final TextView dataSubName;
    private final TextView dataSubCommissionned;
    private final TextView dataSubClass;
    private final TextView dataSubType;
    private final TextView dataSubCrew;
    private final TextView dataSubDisplacement;
    private final TextView dataSubSize;
    private final TextView dataSubSignatureRadar;
    private final TextView dataSubSignatureAcoustic;
    private final TextView dataSubPropulsion;
    /**
     * The submarine's maximum depth follows the depth option: metres when it is set, feet through
     * Util.meterToFeet otherwise.
     */
    private final TextView dataSubMaxDepth;
    /**
     * The two maximum-speed cells show the damage-adjusted surface and submerged speeds, not the
     * raw figures from the ship data.
     */
    private final TextView dataSubMaxSurfSpeed;
    private final TextView dataSubMaxSubSpeed;
    private final TextView dataSubDraft;
    private final TextView dataSubMaxDamagePts;
    private final TextView dataSubArmorRating;
    private final TextView dataSubCbtSys;
    private final TextView dataSubESM;
    private final TextView dataSubElectronic;
    private final TextView dataSubAcoustic;
    private final TextView dataSubCourse;
    private final TextView dataSubSetPointCourse;
    private final TextView dataSubSpeed;
    private final TextView dataSubSetPointSpeed;
    private final TextView dataSubDepth;
    private final TextView dataSubSetPointDepth;
    private final TextView dataSubLatitude;
    private final TextView dataSubLongitude;
    private final TextView dataSubRemainingDepth;
    private final TextView dataSubElevation;
    private final TextView dataSubDamagePts;
    /**
     * Shows the count returned by getNbrMastExtended as a plain integer.
     */
    private final TextView dataSubNbrMastOut;
    private final TextView dataSubStatus;
    private final TextView dataSubDestination;
    private final TextView dataSubDistance;
    private final TextView dataSubAlarm;
    private final TextView dataSubFirstAlarme;
    private final TextView dataSubCollision;
    private final TextView dataSubFirstCollision;
    private final TextView dataSubId;
    private final TextView dataSubToPlayer;

    // Submarine damage table
    private final TextView dataTextViewSubDamageNone;
    /**
     * The submarine table uses the same six damage columns as the ship table, but it has two speed
     * rows, surface and submerged. All three rows share one highlighted column.
     */
    private final TextView dataTextViewSubDamage25;
    private final TextView dataTextViewSubDamage50;
    private final TextView dataTextViewSubDamage75;
    private final TextView dataTextViewSubDamage90;
    private final TextView dataTextViewSubDamage100;
    /**
     * The surface row is built from getMaxSpeed of the ship data, and the submerged row further
     * down from getMaxSubSpeed. Both use the same 75/50/25 percent steps.
     */
    private final TextView dataTextViewSubSurfSpeedNone;
    private final TextView dataTextViewSubSurfSpeed25;
    private final TextView dataTextViewSubSurfSpeed50;
    private final TextView dataTextViewSubSurfSpeed75;
    private final TextView dataTextViewSubSurfSpeed90;
    private final TextView dataTextViewSubSurfSpeed100;
    private final TextView dataTextViewSubSpeedNone;
    private final TextView dataTextViewSubSpeed25;
    private final TextView dataTextViewSubSpeed50;
    private final TextView dataTextViewSubSpeed75;
    private final TextView dataTextViewSubSpeed90;
    private final TextView dataTextViewSubSpeed100;

    // Aircraft
    private final TextView dataAircraftPlateformType;
    private final TextView dataAircraftSide;
    private final TextView dataAircraftTrack;
    private final TextView dataAircraftModel;
    private final TextView dataAircraftSize;
    private final TextView dataAircraftCrew;
    private final TextView dataAircraftRole;
    private final TextView dataAircraftSignatureRadar;
    private final TextView dataAircraftInService;
    private final TextView dataAircraftEngineType;
    /**
     * The reheat checkbox shows the flag from the aircraft data. The reheat cells of the
     * performance grid instead depend on the Airplane instance's own isReheat.
     */
    private final CheckBox dataAircraftReheat;
    private final TextView dataAircraftBombsight;
    private final TextView dataAircraftInterneFuel;
    private final CheckBox dataAircraftCarrierCapable;
    private final CheckBox dataAircraftVTOL;
    private final TextView dataAircraftSpeedMax;
    private final TextView dataAircraftCeilling;
    private final TextView dataAircraftCruiseRange;
    private final TextView dataAircraftMaxpayload;
    /**
     * Shows two manoeuvre values from the rating array, joined by a slash, each with one decimal.
     */
    private final TextView dataAircraftManRtng;
    private final TextView dataAircraftMaxDamagePts;
    /**
     * Shows the name of the ordnance entry selected by getNumAirOrdnance in the aircraft's
     * ordnance list.
     */
    private final TextView dataAircraftLoadoutType;
    private final TextView dataAircraftPayload;
    private final TextView dataAircraftCourse;
    private final TextView dataAircraftSetPointCourse;
    private final TextView dataAircraftSpeed;
    private final TextView dataAircraftSetPointSpeed;
    private final TextView dataAircraftAltitude;
    private final TextView dataAircraftSetPointAltitude;
    private final TextView dataAircraftLatitude;
    private final TextView dataAircraftLongitude;
    private final TextView dataAircraftElevation;
    private final TextView dataAircraftDamagePts;
    /**
     * The distance travelled and the range cells both use two decimals in nautical miles.
     */
    private final TextView dataAircraftTraveled;
    private final TextView dataAircraftRange;
    /**
     * Shows the contact name of the aircraft's runway unit, or "None" when it has no runway.
     */
    private final TextView dataAircraftAirBase;
    private final TextView dataAircraftStatus;
    private final TextView dataAircraftDestination;
    private final TextView dataAircraftDistance;
    /**
     * These sixteen cells form a grid. The rows are altitude bands (very low, medium, high, very
     * high) and the columns are throttle settings (loiter, cruise, full military, reheat). Cell
     * [band][setting] comes from getPerformance()[band][setting], and the cell matching the
     * current band and throttle is highlighted.
     */
    private final TextView textViewVLowLoiter;
    private final TextView textViewVLowCruise;
    private final TextView textViewVLowFullMil;
    private final TextView textViewVLowReheat;
    private final TextView textViewMedLoiter;
    private final TextView textViewMedCruise;
    private final TextView textViewMedFullMil;
    private final TextView textViewMedReheat;
    private final TextView textViewHighLoiter;
    private final TextView textViewHighCruise;
    private final TextView textViewHighFullMil;
    private final TextView textViewHighReheat;
    private final TextView textViewVHighLoiter;
    private final TextView textViewVHighCruise;
    private final TextView textViewVHighFullMil;
    private final TextView textViewVHighReheat;
    private final TextView dataAircraftId;
    /**
     * Receives the same player summary as the other panels, written only when the aircraft has a
     * player.
     */
    private final TextView dataAircraftToPlayer;

    // Missile
    private final TextView dataMissilePlateformType;
    private final TextView dataMissileSide;
    private final TextView dataMissileTrack;
    private final TextView dataMissileModel;
    /**
     * The missile description cells read from the launching weapon cast to MissileWeapon, not from
     * the flying unit. Only course, speed, altitude, position and distances come from the unit
     * itself.
     */
    private final TextView dataMissileGuidance;
    private final TextView dataMissileGeneration;
    private final TextView dataMissileSignatureRadar;
    private final TextView dataMissileSpeedMax;
    private final TextView dataMissileCeilling;
    private final TextView dataMissileManRtng;
    /**
     * Shows surface range and air range as "surface/air nm", each with one decimal. Only the
     * second value carries the unit suffix.
     */
    private final TextView dataMissileMaxRange;
    private final TextView dataMissileMinRange;
    private final TextView dataMissileDamagePts;
    private final TextView dataMissileCourse;
    private final TextView dataMissileSetPointCourse;
    private final TextView dataMissileSpeed;
    private final TextView dataMissileSetPointSpeed;
    private final TextView dataMissileAltitude;
    private final TextView dataMissileSetPointAltitude;
    private final TextView dataMissileLatitude;
    private final TextView dataMissileLongitude;
    private final TextView dataMissileElevation;
    /**
     * Distance travelled in nautical miles, one decimal for missiles; the torpedo panel uses three
     * decimals.
     */
    private final TextView dataMissileTraveled;
    private final TextView dataMissileDistance;
    /**
     * Shows the targeted unit's contact name, or else the destination coordinates, or "None" when
     * there is neither.
     */
    private final TextView dataMissileTarget;
    private final TextView dataMissileId;
    private final TextView dataMissileToPlayer;

    // Torpedo
    private final TextView dataTorpedoPlateformType;
    private final TextView dataTorpedoSide;
    private final TextView dataTorpedoTrack;
    private final TextView dataTorpedoModel;
    /**
     * Torpedo catalogue values come from getTorpedoData of the weapon cast to TorpedoWeapon.
     * Maximum speed and maximum range come from the weapon itself.
     */
    private final TextView dataTorpedodiameter;
    private final TextView dataTorpedoGeneration;
    private final TextView dataTorpedoGuidance;
    private final TextView dataTorpedoSpeedMax;
    private final TextView dataTorpedoRangeMax;
    /**
     * Takes the maximum-depth value from the torpedo data and passes it straight to setText, with
     * no unit conversion.
     */
    private final TextView dataTorpedoDepthMax;
    private final TextView dataTorpedoIOC;
    private final TextView dataTorpedoDamageShip;
    private final TextView dataTorpedoDamageSub;
    /**
     * There are three speed and range pairs. The first is always written. The second and third
     * show "None" unless their speed is greater than zero.
     */
    private final TextView dataTorpedoSpeed1;
    private final TextView dataTorpedoRange1;
    private final TextView dataTorpedoSpeed2;
    private final TextView dataTorpedoRange2;
    private final TextView dataTorpedoSpeed3;
    private final TextView dataTorpedoRange3;
    private final TextView dataTorpedoCourse;
    private final TextView dataTorpedoSetPointCourse;
    private final TextView dataTorpedoSpeed;
    private final TextView dataTorpedoSetPointSpeed;
    private final TextView dataTorpedoDepth;
    private final TextView dataTorpedoSetPointDepth;
    private final TextView dataTorpedoLatitude;
    private final TextView dataTorpedoLongitude;
    private final TextView dataTorpedoElevation;
    private final TextView dataTorpedoTraveled;
    private final TextView dataTorpedoDistance;
    private final TextView dataTorpedoTarget;
    /**
     * The torpedo id cell shows the unit id through String.valueOf.
     */
    private final TextView dataTorpedoId;
    private final TextView dataTorpedoToPlayer;

    // For debug purpose
    // Ship
    private final LinearLayout dataShipDevs;
    // Submarine
    private final LinearLayout dataSubDevs;
    // Aircraft
    private final LinearLayout dataAircraftDevs;
    // Missile
    private final LinearLayout dataMissileDevs;
    // Torpedo
    private final LinearLayout dataTorpedoDevs;


    /**
     * Takes a plain Activity but casts it to MainActivity at once, so passing any other activity
     * class throws ClassCastException. Each lookup result is assigned without a null check. Any
     * view missing from the current content view therefore gives a null field, which fails later
     * on first use.
     */
    public DataSheet(Activity activity){
        this.mainActivity = (MainActivity) activity;
        // The Options reference is stored once. updateSheet reads isDepthMeter and isAltitudeFeet
        // from it at every call, so a refresh uses whatever those flags hold at that time.
        this.options = mainActivity.getOptions();
        // Base
        this.dataBaseType = activity.findViewById(R.id.dataBaseType);
        this.dataBaseSide = activity.findViewById(R.id.dataBaseSide);
        this.dataBaseTrack = activity.findViewById(R.id.dataBaseTrack);
        this.dataBaseName = activity.findViewById(R.id.dataBaseName);
        this.dataBaseLatitude = activity.findViewById(R.id.dataBaseLatitude);
        this.dataBaseLongitude = activity.findViewById(R.id.dataBaseLongitude);
        this.dataBaseAltitude = activity.findViewById(R.id.dataBaseAltitude);
        this.dataBaseTitleRunwayAxis = activity.findViewById(R.id.dataBaseTitleRunwayAxis);
        this.dataBaseDataRunwayAxis = activity.findViewById(R.id.dataBaseDataRunwayAxis);
        this.dataBasePeople = activity.findViewById(R.id.dataBasePeople);
        this.dataBaseDamage = activity.findViewById(R.id.dataBaseDamage);
        this.dataBaseId = activity.findViewById(R.id.dataBaseId);
        this.dataBaseToPlayer = activity.findViewById(R.id.dataBaseToPlayer);
        // Ship
        this.dataShipPlateformType = activity.findViewById(R.id.dataShipPlateformType);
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
        // This id must name a CheckBox, like the reheat, carrier-capable and VTOL ids further
        // down, because the field type is CheckBox.
        this.dataShipCpp = activity.findViewById(R.id.dataShipCpp);
        this.dataShipMaxSpeed = activity.findViewById(R.id.dataShipMaxSpeed);
        this.dataShipDraft = activity.findViewById(R.id.dataShipDraft);
        this.dataShipMaxDamagePts = activity.findViewById(R.id.dataShipMaxDamagePts);
        this.dataShipArmorRating = activity.findViewById(R.id.dataShipArmorRating);
        this.dataShipCbtSys = activity.findViewById(R.id.dataShipCbtSys);
        this.dataShipESM = activity.findViewById(R.id.dataShipESM);
        this.dataShipElectronic = activity.findViewById(R.id.dataShipElectronic);
        this.dataShipAcoustic = activity.findViewById(R.id.dataShipAcoustic);
        this.dataShipCourse = activity.findViewById(R.id.dataShipCourse);
        this.dataShipSetPointCourse = activity.findViewById(R.id.dataShipSetPointCourse);
        this.dataShipSpeed = activity.findViewById(R.id.dataShipSpeed);
        this.dataShipSetPointSpeed = activity.findViewById(R.id.dataShipSetPointSpeed);
        // The lookups run in a different order from the field declarations. That is harmless,
        // because each assignment depends only on its own id.
        this.dataShipRemainingDepth  = activity.findViewById(R.id.dataShipRemainingDepth);
        this.dataShipLatitude = activity.findViewById(R.id.dataShipLatitude);
        this.dataShipLongitude = activity.findViewById(R.id.dataShipLongitude);
        this.dataShipElevation= activity.findViewById(R.id.dataShipElevation);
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
        // Ship Damage table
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
        // Submarine
        this.dataSubPlateformType = activity.findViewById(R.id.dataSubPlateformType);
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
        this.dataSubArmorRating = activity.findViewById(R.id.dataSubArmorRating);
        this.dataSubCbtSys = activity.findViewById(R.id.dataSubCbtSys);
        this.dataSubESM = activity.findViewById(R.id.dataSubESM);
        this.dataSubElectronic = activity.findViewById(R.id.dataSubElectronic);
        this.dataSubAcoustic = activity.findViewById(R.id.dataSubAcoustic);
        this.dataSubCourse = activity.findViewById(R.id.dataSubCourse);
        this.dataSubSetPointCourse = activity.findViewById(R.id.dataSubSetPointCourse);
        this.dataSubSpeed = activity.findViewById(R.id.dataSubSpeed);
        this.dataSubSetPointSpeed = activity.findViewById(R.id.dataSubSetPointSpeed);
        this.dataSubDepth = activity.findViewById(R.id.dataSubDepth);
        this.dataSubSetPointDepth = activity.findViewById(R.id.dataSubSetPointDepth);
        this.dataSubRemainingDepth  = activity.findViewById(R.id.dataSubRemainingDepth);
        this.dataSubLatitude = activity.findViewById(R.id.dataSubLatitude);
        this.dataSubLongitude = activity.findViewById(R.id.dataSubLongitude);
        this.dataSubElevation = activity.findViewById(R.id.dataSubElevation);
        this.dataSubDamagePts = activity.findViewById(R.id.dataSubDamagePts);
        this.dataSubNbrMastOut = activity.findViewById(R.id.dataSubNbrMastOut);
        this.dataSubStatus = activity.findViewById(R.id.dataSubStatus);
        this.dataSubDestination = activity.findViewById(R.id.dataSubDestination);
        this.dataSubDistance = activity.findViewById(R.id.dataSubDistance);
        this.dataSubAlarm = activity.findViewById(R.id.dataSubAlarm);
        this.dataSubFirstAlarme = activity.findViewById(R.id.dataSubFirstAlarme);
        this.dataSubCollision = activity.findViewById(R.id.dataSubCollision);
        this.dataSubFirstCollision = activity.findViewById(R.id.dataSubFirstCollision);
        this.dataSubId = activity.findViewById(R.id.dataSubId);
        this.dataSubToPlayer = activity.findViewById(R.id.dataSubToPlayer);
        // Submarine Damage table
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
        // Aircraft
        this.dataAircraftPlateformType = activity.findViewById(R.id.dataAircraftPlateformType);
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
        // The sixteen performance-grid cells are looked up between the static aircraft data and
        // the live-state cells. Only the field names, not this order, tie each cell to its slot in
        // the grid.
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
        this.textViewHighFullMil  = activity.findViewById(R.id.textViewHighFullMil);
        this.textViewHighReheat = activity.findViewById(R.id.textViewHighReheat);
        this.textViewVHighLoiter = activity.findViewById(R.id.textViewVHighLoiter);
        this.textViewVHighCruise = activity.findViewById(R.id.textViewVHighCruise);
        this.textViewVHighFullMil = activity.findViewById(R.id.textViewVHighFullMil);
        this.textViewVHighReheat = activity.findViewById(R.id.textViewVHighReheat);
        this.dataAircraftLoadoutType = activity.findViewById(R.id.dataAircraftLoadoutType);
        this.dataAircraftPayload = activity.findViewById(R.id.dataAircraftPayload);
        this.dataAircraftCourse = activity.findViewById(R.id.dataAircraftCourse);
        this.dataAircraftSetPointCourse = activity.findViewById(R.id.dataAircraftSetPointCourse);
        this.dataAircraftSpeed = activity.findViewById(R.id.dataAircraftSpeed);
        this.dataAircraftSetPointSpeed = activity.findViewById(R.id.dataAircraftSetPointSpeed);
        this.dataAircraftAltitude = activity.findViewById(R.id.dataAircraftAltitude);
        this.dataAircraftSetPointAltitude = activity.findViewById(R.id.dataAircraftSetPointAltitude);
        this.dataAircraftRange = activity.findViewById(R.id.dataAircraftRange);
        this.dataAircraftLatitude = activity.findViewById(R.id.dataAircraftLatitude);
        this.dataAircraftLongitude = activity.findViewById(R.id.dataAircraftLongitude);
        this.dataAircraftElevation = activity.findViewById(R.id.dataAircraftElevation);
        this.dataAircraftDamagePts = activity.findViewById(R.id.dataAircraftDamagePts);
        this.dataAircraftTraveled = activity.findViewById(R.id.dataAircraftTraveled);
        this.dataAircraftAirBase = activity.findViewById(R.id.dataAircraftAirBase);
        this.dataAircraftStatus = activity.findViewById(R.id.dataAircraftStatus);
        this.dataAircraftDestination = activity.findViewById(R.id.dataAircraftDestination);
        this.dataAircraftDistance = activity.findViewById(R.id.dataAircraftDistance);
        this.dataAircraftId = activity.findViewById(R.id.dataAircraftId);
        this.dataAircraftToPlayer = activity.findViewById(R.id.dataAircraftToPlayer);
        // Missile
        this.dataMissilePlateformType= activity.findViewById(R.id.dataMissilePlateformType);
        this.dataMissileSide= activity.findViewById(R.id.dataMissileSide);
        this.dataMissileTrack = activity.findViewById(R.id.dataMissileTrack);
        this.dataMissileModel= activity.findViewById(R.id.dataMissileModel);
        this.dataMissileGuidance= activity.findViewById(R.id.dataMissileGuidance);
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
        this.dataMissileAltitude= activity.findViewById(R.id.dataMissileAltitude);
        this.dataMissileSetPointAltitude = activity.findViewById(R.id.dataMissileSetPointAltitude);
        this.dataMissileLatitude = activity.findViewById(R.id.dataMissileLatitude);
        this.dataMissileLongitude = activity.findViewById(R.id.dataMissileLongitude);
        this.dataMissileElevation= activity.findViewById(R.id.dataMissileElevation);
        this.dataMissileTraveled= activity.findViewById(R.id.dataMissileTraveled);
        this.dataMissileDistance = activity.findViewById(R.id.dataMissileDistance);
        this.dataMissileTarget = activity.findViewById(R.id.dataMissileTarget);
        this.dataMissileId = activity.findViewById(R.id.dataMissileId);
        this.dataMissileToPlayer = activity.findViewById(R.id.dataMissileToPlayer);
        // Torpedo
        this.dataTorpedoPlateformType= activity.findViewById(R.id.dataTorpedoPlateformType);
        this.dataTorpedoSide= activity.findViewById(R.id.dataTorpedoSide);
        this.dataTorpedoTrack = activity.findViewById(R.id.dataTorpedoTrack);
        this.dataTorpedoModel= activity.findViewById(R.id.dataTorpedoModel);
        // The lower-case "diameter" appears in both the field and the resource id, and the two
        // must match exactly.
        this.dataTorpedodiameter= activity.findViewById(R.id.dataTorpedodiameter);
        this.dataTorpedoGuidance= activity.findViewById(R.id.dataTorpedoGuidance);
        this.dataTorpedoGeneration = activity.findViewById(R.id.dataTorpedoGeneration);
        this.dataTorpedoSpeedMax = activity.findViewById(R.id.dataTorpedoSpeedMax);
        this.dataTorpedoRangeMax= activity.findViewById(R.id.dataTorpedoRangeMax);
        this.dataTorpedoDepthMax= activity.findViewById(R.id.dataTorpedoDepthMax);
        this.dataTorpedoIOC= activity.findViewById(R.id.dataTorpedoIOC);
        this.dataTorpedoDamageSub = activity.findViewById(R.id.dataTorpedoDamageSub);
        this.dataTorpedoDamageShip = activity.findViewById(R.id.dataTorpedoDamageShip);
        this.dataTorpedoSpeed1 = activity.findViewById(R.id.dataTorpedoSpeed1);
        this.dataTorpedoRange1 = activity.findViewById(R.id.dataTorpedoRange1);
        this.dataTorpedoSpeed2 = activity.findViewById(R.id.dataTorpedoSpeed2);
        this.dataTorpedoRange2 = activity.findViewById(R.id.dataTorpedoRange2);
        this.dataTorpedoSpeed3 = activity.findViewById(R.id.dataTorpedoSpeed3);
        this.dataTorpedoRange3 = activity.findViewById(R.id.dataTorpedoRange3);
        this.dataTorpedoCourse = activity.findViewById(R.id.dataTorpedoCourse);
        this.dataTorpedoSetPointCourse = activity.findViewById(R.id.dataTorpedoSetPointCourse);
        this.dataTorpedoSpeed= activity.findViewById(R.id.dataTorpedoSpeed);
        this.dataTorpedoSetPointSpeed = activity.findViewById(R.id.dataTorpedoSetPointSpeed);
        this.dataTorpedoDepth= activity.findViewById(R.id.dataTorpedoDepth);
        this.dataTorpedoSetPointDepth = activity.findViewById(R.id.dataTorpedoSetPointDepth);
        this.dataTorpedoLatitude = activity.findViewById(R.id.dataTorpedoLatitude);
        this.dataTorpedoLongitude = activity.findViewById(R.id.dataTorpedoLongitude);
        this.dataTorpedoElevation= activity.findViewById(R.id.dataTorpedoElevation);
        this.dataTorpedoTraveled= activity.findViewById(R.id.dataTorpedoTraveled);
        this.dataTorpedoDistance = activity.findViewById(R.id.dataTorpedoDistance);
        this.dataTorpedoTarget = activity.findViewById(R.id.dataTorpedoTarget);
        this.dataTorpedoId = activity.findViewById(R.id.dataTorpedoId);
        this.dataTorpedoToPlayer = activity.findViewById(R.id.dataTorpedoToPlayer);

        // For debug purpose
        // Ship
        this.dataShipDevs = activity.findViewById(R.id.dataShipDevs);
        // Submarine
        this.dataSubDevs = activity.findViewById(R.id.dataSubDevs);
        // Aircraft
        this.dataAircraftDevs = activity.findViewById(R.id.dataAircraftDevs);
        // Missile
        this.dataMissileDevs = activity.findViewById(R.id.dataMissileDevs);
        // Torpedo
        this.dataTorpedoDevs = activity.findViewById(R.id.dataTorpedoDevs);

        // SHOW DETAILS for debug if debug mode checked
        if (mainActivity.getOptions().isDebug()) {
            // Ship
            dataShipDevs.setVisibility(View.VISIBLE);
            // Submarine
            dataSubDevs.setVisibility(View.VISIBLE);
            // Aircraft
            dataAircraftDevs.setVisibility(View.VISIBLE);
            // Missile
            dataMissileDevs.setVisibility(View.VISIBLE);
            // Torpedo
            dataTorpedoDevs.setVisibility(View.VISIBLE);
        } else {
            // Ship
            dataShipDevs.setVisibility(View.INVISIBLE);
            // Submarine
            dataSubDevs.setVisibility(View.INVISIBLE);
            // Aircraft
            dataAircraftDevs.setVisibility(View.INVISIBLE);
            // Missile
            dataMissileDevs.setVisibility(View.INVISIBLE);
            // Torpedo
            dataTorpedoDevs.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Applies the same show-or-hide rule the constructor uses to the five debug layouts, with a
     * flag passed in rather than read from options. INVISIBLE keeps the layouts' space in the
     * screen, unlike the GONE used for the runway row.
     */
    public void updateOptions(boolean isDebug) {
        // Only these five debug layouts change here; none of the data cells are touched.
        if (isDebug) {
            // Ship
            dataShipDevs.setVisibility(View.VISIBLE);
            // Submarine
            dataSubDevs.setVisibility(View.VISIBLE);
            // Aircraft
            dataAircraftDevs.setVisibility(View.VISIBLE);
            // Missile
            dataMissileDevs.setVisibility(View.VISIBLE);
            // Torpedo
            dataTorpedoDevs.setVisibility(View.VISIBLE);
        } else {
            // Ship
            dataShipDevs.setVisibility(View.INVISIBLE);
            // Submarine
            dataSubDevs.setVisibility(View.INVISIBLE);
            // Aircraft
            dataAircraftDevs.setVisibility(View.INVISIBLE);
            // Missile
            dataMissileDevs.setVisibility(View.INVISIBLE);
            // Torpedo
            dataTorpedoDevs.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the runtime type in a fixed order: Base, Ship, Submarine, Aircraft, Missile,
     * Torpedo. The first matching test wins. A unit that matches none of them changes nothing, and
     * a null unit fails every instanceof test, so it changes nothing either. Which panel is on
     * screen is decided elsewhere, not here.
     */
    public void updateSheet(Unit unit) {
        // BASE
        if(unit instanceof Base) {
            // The base branch calls getSide directly on getPlayer(), so it needs a non-null player
            // there, even though the player summary below is guarded. The ship, submarine,
            // aircraft, missile and torpedo branches have the same need.
            dataBaseType.setText(unit.getType());
            dataBaseSide.setText(unit.getPlayer().getSide());
            dataBaseTrack.setText(unit.getContactName());
            dataBaseName.setText(((Base) unit).getName());
            // Locale.US keeps a dot as the decimal separator on any device locale. With %.6f a
            // latitude of 48.85 becomes "48.850000°".
            dataBaseLatitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLatitude()));
            dataBaseLongitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLongitude()));
            // The %d conversion needs an integral argument; a floating value would throw
            // IllegalFormatConversionException. Other %d cells further down carry the same
            // requirement.
            dataBaseAltitude.setText(String.format(Locale.US,"%d m", ((Base) unit).getAltitude()));
            // Only AirBase units have a runway axis. For them the title and value rows are made
            // visible again, because a previous non-air base may have hidden them.
            if (unit instanceof AirBase) {
                dataBaseTitleRunwayAxis.setVisibility(View.VISIBLE);
                dataBaseDataRunwayAxis.setVisibility(View.VISIBLE);
                dataBaseDataRunwayAxis.setText(String.format(Locale.US, "%d°", ((AirBase) unit).getAxis()));
            } else {
                // GONE removes both views from the layout, so no empty runway row stays between
                // altitude and people.
                dataBaseTitleRunwayAxis.setVisibility(View.GONE);
                dataBaseDataRunwayAxis.setVisibility(View.GONE);
            }
            // These two cells are set to the fixed text "None" for every base.
            dataBasePeople.setText("None");
            dataBaseDamage.setText("None");
            dataBaseId.setText(String.valueOf(unit.getId()));
            // With num 1, type 0, score 30 and victory point 100, the summary reads "#1, <name>,
            // 0, <belligerent>, <side>, 30/100". Each number goes through %d with Locale.US, so
            // the digits stay ASCII on any device locale.
            if (unit.getPlayer() != null)
                dataBaseToPlayer.setText("#"+
                                String.format(Locale.US, "%d",unit.getPlayer().getNum()) +", "+
                                unit.getPlayer().getName()+", "+
                                String.format(Locale.US, "%d",unit.getPlayer().getType()) +", "+
                                unit.getPlayer().getBelligerent()+", "+
                                unit.getPlayer().getSide()+", "+
                                String.format(Locale.US, "%d",unit.getPlayer().getScore())+"/"+
                                String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint()));
                        // SHIP
        } else if (unit instanceof Ship) {
            // The ship branch casts to Ship for its own data and to Plateform or NavalPlateform
            // for shared motion and navigation values.
            dataShipPlateformType.setText(unit.getType());
            dataShipSide.setText(unit.getPlayer().getSide());
            dataShipTrack.setText(unit.getContactName());
            // The name cell joins the number and the name with " - ".
            dataShipName.setText(((Ship) unit).getNo() + " - " + ((Ship) unit).getName());
            // Both the null test and the empty-string test fall back to "?". The null test comes
            // first, so equals is never called on null.
            if (((Ship) unit).getCommissionned() != null && ! ((Ship) unit).getCommissionned().equals("")) {
                dataShipCommissionned.setText(((Ship) unit).getCommissionned());
            } else {
                dataShipCommissionned.setText("?");
            }
            dataShipClass.setText(((Ship) unit).getShipData().getClassName());
            dataShipType.setText(((Ship) unit).getShipData().getShipType());
            dataShipCrew.setText(String.format(Locale.US,"%d",((Ship) unit).getShipData().getCrew()));
            // Displacement is printed as an integer followed by "std". The same number feeds
            // Util.getSizeClass on the next line to get the size label.
            dataShipDisplacement.setText(String.format(Locale.US,"%d std",((Ship) unit).getShipData().getDisplacement()));
            dataShipSize.setText(Util.getSizeClass(((Ship) unit).getShipData().getDisplacement()));
            dataShipSignatureRadar.setText(((Plateform) unit).getSignature());
            dataShipSignatureAcoustic.setText(((Ship) unit).getShipData().getSignatureAcoustic());
            dataShipPropulsion.setText(((Ship) unit).getShipData().getPropulsion());
            dataShipCpp.setChecked(((Ship) unit).getShipData().isCpp());
            // The maximum-speed cell shows calculDamageSpeed, the speed allowed by current damage.
            // The speed row of the damage table uses the undamaged getMaxSpeed instead, so the two
            // can differ.
            dataShipMaxSpeed.setText(String.format(Locale.US,"%d kts",((Ship) unit).calculDamageSpeed()));
            // Draft is shown with two decimals in metres and does not follow the depth option.
            dataShipDraft.setText(String.format(Locale.US,"%.2f m",((Ship) unit).getShipData().getDraft()));
            dataShipMaxDamagePts.setText(String.format(Locale.US,"%d",((Ship) unit).getShipData().getMaxDamagePts()));
            dataShipArmorRating.setText(String.format(Locale.US,"%d",((Ship) unit).getShipData().getArmor()));
            dataShipCbtSys.setText(((Ship) unit).getShipData().getCbtSys());
            dataShipESM.setText(((Ship) unit).getShipData().getElectronicSupport());
            dataShipElectronic.setText(((Ship) unit).getShipData().getElectronicCounterm());
            dataShipAcoustic.setText(((Ship) unit).getShipData().getAcousticCounterm());
            // Damage Table
            int maxDamagePts = ((Ship) unit).getShipData().getMaxDamagePts();
            dataTextViewShipDamageNone.setText(String.format(Locale.US,"%d",0));
            dataTextViewShipDamage25.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.25)));
            dataTextViewShipDamage50.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.50)));
            dataTextViewShipDamage75.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.75)));
            dataTextViewShipDamage90.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.90)));
            dataTextViewShipDamage100.setText(String.format(Locale.US,"%d",maxDamagePts));
            // The columns are reversed relative to damage: the 25 percent damage column shows 75
            // percent speed. With a maximum of 30 knots the row reads 30, 23 (from 22.5), 15, 8
            // (from 7.5), "0" and "Sunk".
            int maxSpeed = ((Ship) unit).getShipData().getMaxSpeed();
            dataTextViewShipSpeedNone.setText(String.format(Locale.US,"%d",maxSpeed));
            dataTextViewShipSpeed25.setText(String.format(Locale.US,"%d",(int) Math.round(maxSpeed * 0.75)));
            dataTextViewShipSpeed50.setText(String.format(Locale.US,"%d",(int) Math.round(maxSpeed * 0.50)));
            dataTextViewShipSpeed75.setText(String.format(Locale.US,"%d",(int) Math.round(maxSpeed * 0.25)));
            dataTextViewShipSpeed90.setText("0");
            dataTextViewShipSpeed100.setText("Sunk");
            int damagePts = ((Ship) unit).getDamagePts();
            // This is the same value as maxDamagePts above, fetched again. The brackets below use
            // the same rounded thresholds as the table, so the highlighted column agrees with the
            // printed numbers.
            int maxPts = ((Ship) unit).getShipData().getMaxDamagePts();
            // With 150 maximum points, 37 damage points highlight the "none" column and 38
            // highlight the 25 percent column. A negative damage value also falls into this first
            // bracket.
            if (damagePts < (int) Math.round(maxPts * 0.25)) {
                // border6 marks the active column and setBackgroundResource(0) clears a
                // background. Each branch writes all twelve cells, so the highlight from the
                // previous refresh is removed.
                dataTextViewShipDamageNone.setBackgroundResource(R.drawable.border6);
                dataTextViewShipSpeedNone.setBackgroundResource(R.drawable.border6);
                dataTextViewShipDamage25.setBackgroundResource(0);
                dataTextViewShipSpeed25.setBackgroundResource(0);
                dataTextViewShipDamage50.setBackgroundResource(0);
                dataTextViewShipSpeed50.setBackgroundResource(0);;
                dataTextViewShipDamage75.setBackgroundResource(0);
                dataTextViewShipSpeed75.setBackgroundResource(0);
                dataTextViewShipDamage90.setBackgroundResource(0);
                dataTextViewShipSpeed90.setBackgroundResource(0);
                dataTextViewShipDamage100.setBackgroundResource(0);
                dataTextViewShipSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.25) && damagePts < (int) Math.round(maxPts * 0.50)) {
                dataTextViewShipDamageNone.setBackgroundResource(0);
                dataTextViewShipSpeedNone.setBackgroundResource(0);
                dataTextViewShipDamage25.setBackgroundResource(R.drawable.border6);
                dataTextViewShipSpeed25.setBackgroundResource(R.drawable.border6);
                dataTextViewShipDamage50.setBackgroundResource(0);
                dataTextViewShipSpeed50.setBackgroundResource(0);;
                dataTextViewShipDamage75.setBackgroundResource(0);
                dataTextViewShipSpeed75.setBackgroundResource(0);
                dataTextViewShipDamage90.setBackgroundResource(0);
                dataTextViewShipSpeed90.setBackgroundResource(0);
                dataTextViewShipDamage100.setBackgroundResource(0);
                dataTextViewShipSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.50) && damagePts < (int) Math.round(maxPts * 0.75))  {
                dataTextViewShipDamageNone.setBackgroundResource(0);
                dataTextViewShipSpeedNone.setBackgroundResource(0);
                dataTextViewShipDamage25.setBackgroundResource(0);
                dataTextViewShipSpeed25.setBackgroundResource(0);
                dataTextViewShipDamage50.setBackgroundResource(R.drawable.border6);
                dataTextViewShipSpeed50.setBackgroundResource(R.drawable.border6);;
                dataTextViewShipDamage75.setBackgroundResource(0);
                dataTextViewShipSpeed75.setBackgroundResource(0);
                dataTextViewShipDamage90.setBackgroundResource(0);
                dataTextViewShipSpeed90.setBackgroundResource(0);
                dataTextViewShipDamage100.setBackgroundResource(0);
                dataTextViewShipSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.75) && damagePts < (int) Math.round(maxPts * 0.90))  {
                dataTextViewShipDamageNone.setBackgroundResource(0);
                dataTextViewShipSpeedNone.setBackgroundResource(0);
                dataTextViewShipDamage25.setBackgroundResource(0);
                dataTextViewShipSpeed25.setBackgroundResource(0);
                dataTextViewShipDamage50.setBackgroundResource(0);
                dataTextViewShipSpeed50.setBackgroundResource(0);;
                dataTextViewShipDamage75.setBackgroundResource(R.drawable.border6);
                dataTextViewShipSpeed75.setBackgroundResource(R.drawable.border6);
                dataTextViewShipDamage90.setBackgroundResource(0);
                dataTextViewShipSpeed90.setBackgroundResource(0);
                dataTextViewShipDamage100.setBackgroundResource(0);
                dataTextViewShipSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.90) && damagePts < maxPts)  {
                dataTextViewShipDamageNone.setBackgroundResource(0);
                dataTextViewShipSpeedNone.setBackgroundResource(0);
                dataTextViewShipDamage25.setBackgroundResource(0);
                dataTextViewShipSpeed25.setBackgroundResource(0);
                dataTextViewShipDamage50.setBackgroundResource(0);
                dataTextViewShipSpeed50.setBackgroundResource(0);;
                dataTextViewShipDamage75.setBackgroundResource(0);
                dataTextViewShipSpeed75.setBackgroundResource(0);
                dataTextViewShipDamage90.setBackgroundResource(R.drawable.border6);
                dataTextViewShipSpeed90.setBackgroundResource(R.drawable.border6);
                dataTextViewShipDamage100.setBackgroundResource(0);
                dataTextViewShipSpeed100.setBackgroundResource(0);
            } else if (damagePts == maxPts) {
                dataTextViewShipDamageNone.setBackgroundResource(0);
                dataTextViewShipSpeedNone.setBackgroundResource(0);
                dataTextViewShipDamage25.setBackgroundResource(0);
                dataTextViewShipSpeed25.setBackgroundResource(0);
                dataTextViewShipDamage50.setBackgroundResource(0);
                dataTextViewShipSpeed50.setBackgroundResource(0);;
                dataTextViewShipDamage75.setBackgroundResource(0);
                dataTextViewShipSpeed75.setBackgroundResource(0);
                dataTextViewShipDamage90.setBackgroundResource(0);
                dataTextViewShipSpeed90.setBackgroundResource(0);
                dataTextViewShipDamage100.setBackgroundResource(R.drawable.border6);
                dataTextViewShipSpeed100.setBackgroundResource(R.drawable.border6);
            }
            // The (int) cast truncates the heading rather than rounding it, so 359.7 shows as "359
            // °".
            dataShipCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeading()));
            dataShipSetPointCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeadingSetPoint()));
            dataShipSpeed.setText(String.format(Locale.US,"%d kts",(int) ((Plateform) unit).getSpeed()));
            // The percent sign is appended outside the format string. Inside it, a lone % after %d
            // would be read as a conversion and throw UnknownFormatConversionException.
            dataShipSetPointSpeed.setText(String.format(Locale.US, "%d",((Plateform) unit).getThrottle()) + " %" );
            dataShipLatitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLatitude()));
            dataShipLongitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLongitude()));
            // When depth is set to metres, the remaining depth is negated before display, so a
            // value of -120 shows as "120 m". Elevation is printed unchanged.
            if (options.isDepthMeter()) {
                dataShipRemainingDepth.setText(String.format(Locale.US,"%d m", ((Ship) unit).getRemainingDepth() * -1));
                dataShipElevation.setText(String.format(Locale.US,"%d m", unit.getElevation()));
            } else {
                // Negation happens before the feet conversion, and meterToFeet must return an
                // integral type for %d.
                dataShipRemainingDepth.setText(String.format(Locale.US,"%d ft",Util.meterToFeet(((Ship) unit).getRemainingDepth() * -1)));
                dataShipElevation.setText(String.format(Locale.US,"%d ft",Util.meterToFeet(unit.getElevation())));
            }
            dataShipDamagePts.setText(String.format(Locale.US,"%d",((Ship) unit).getDamagePts()));
            // The status number is used as an index into NavalPlateformType.status. A value
            // outside that array throws ArrayIndexOutOfBoundsException.
            dataShipStatus.setText(NavalPlateformType.status[((NavalPlateform) unit).getStatus()]);
            // Without a destination, the coordinates cell shows "None" and the distance cell "-
            // -".
            if (((NavalPlateform) unit).getDestination() != null) {
                dataShipDestination.setText(String.format(Locale.US, "%.6f°",((NavalPlateform) unit).getDestination().getLatitude()) + " " + String.format(Locale.US, "%.6f°",((NavalPlateform) unit).getDestination().getLongitude()));
                // The distance from distanceToAsDouble is passed through Util.meterToNautic, so it
                // is taken as metres and shown in nautical miles with one decimal.
                dataShipDistance.setText(String.format(Locale.US, "%.1f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble(((NavalPlateform) unit).getDestination()))));
            } else {
                dataShipDestination.setText("None");
                dataShipDistance.setText("- -");
            }
            // Each boolean becomes 1 or 0 through a conditional expression, so %d gets an int and
            // not a Boolean.
            dataShipAlarm.setText(String.format(Locale.US, "%d",(((Ship) unit).isAlarm()?1:0)));
            dataShipFirstAlarme.setText(String.format(Locale.US, "%d",(((Ship) unit).isFirstAlarm()?1:0)));
            dataShipCollision.setText(String.format(Locale.US, "%d",(((Ship) unit).isCollision()?1:0)));
            dataShipFirstCollision.setText(String.format(Locale.US, "%d",(((Ship) unit).isFirstCollision()?1:0)));
            dataShipId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null)
                dataShipToPlayer.setText("#"+
                        String.format(Locale.US, "%d",unit.getPlayer().getNum()) +", "+
                        unit.getPlayer().getName()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getType()) +", "+
                        unit.getPlayer().getBelligerent()+", "+
                        unit.getPlayer().getSide()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getScore())+"/"+
                        String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint()));
                // SUBMARINE
        } else if (unit instanceof Submarine) {
            // The submarine branch mirrors the ship branch but adds maximum depth, submerged
            // speed, depth band and mast count, and its table has three rows.
            dataSubPlateformType.setText(unit.getType());
            dataSubSide.setText(unit.getPlayer().getSide());
            dataSubTrack.setText(unit.getContactName());
            dataSubName.setText(((Submarine) unit).getNo() + " - " + ((Submarine) unit).getName());
            if (((Submarine) unit).getCommissionned() != null && ! ((Submarine) unit).getCommissionned().equals("")) {
                dataSubCommissionned.setText(((Submarine) unit).getCommissionned());
            } else {
                dataSubCommissionned.setText("?");
            }
            dataSubClass.setText(((Submarine) unit).getShipData().getClassName());
            dataSubType.setText(((Submarine) unit).getShipData().getShipType());
            dataSubCrew.setText(String.format(Locale.US,"%d",((Submarine) unit).getShipData().getCrew()));
            dataSubDisplacement.setText(String.format(Locale.US,"%d std",((Submarine) unit).getShipData().getDisplacement()));
            dataSubSize.setText(Util.getSizeClass(((Submarine) unit).getShipData().getDisplacement()));
            dataSubSignatureRadar.setText(((Plateform) unit).getSignature());
            dataSubSignatureAcoustic.setText(((Submarine) unit).getShipData().getSignatureAcoustic());
            dataSubPropulsion.setText(((Submarine) unit).getShipData().getPropulsion());
            // Maximum depth comes from the ship data and follows the depth option: metres when
            // set, feet otherwise.
            if (options.isDepthMeter()) {
                dataSubMaxDepth.setText(String.format(Locale.US, "%d m", ((Submarine) unit).getShipData().getMaxDepth()));
            } else {
                dataSubMaxDepth.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(((Submarine) unit).getShipData().getMaxDepth())));
            }
            // Both maximum speeds shown here come from the damage-adjusted getters, while the
            // table rows below start from the undamaged data values.
            dataSubMaxSurfSpeed.setText(String.format(Locale.US,"%d kts",((Submarine) unit).getDamageSurfSpeed()));
            dataSubMaxSubSpeed.setText(String.format(Locale.US,"%d kts",((Submarine) unit).getDamageSubSpeed()));
            dataSubDraft.setText(String.format(Locale.US,"%.2f m",((Submarine) unit).getShipData().getDraft()));
            dataSubMaxDamagePts.setText(String.format(Locale.US,"%d",((Submarine) unit).getShipData().getMaxDamagePts()));
            dataSubArmorRating.setText(String.format(Locale.US,"%d",((Submarine) unit).getShipData().getArmor()));
            dataSubCbtSys.setText(((Submarine) unit).getShipData().getCbtSys());
            dataSubESM.setText(((Submarine) unit).getShipData().getElectronicSupport());
            dataSubElectronic.setText(((Submarine) unit).getShipData().getElectronicCounterm());
            dataSubAcoustic.setText(((Submarine) unit).getShipData().getAcousticCounterm());
            // Damage Table
            int maxDamagePts = ((Submarine) unit).getShipData().getMaxDamagePts();
            dataTextViewSubDamageNone.setText(String.format(Locale.US,"%d",0));
            dataTextViewSubDamage25.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.25)));
            dataTextViewSubDamage50.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.50)));
            dataTextViewSubDamage75.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.75)));
            dataTextViewSubDamage90.setText(String.format(Locale.US,"%d",(int) Math.round(maxDamagePts * 0.90)));
            dataTextViewSubDamage100.setText(String.format(Locale.US,"%d",maxDamagePts));
            int maxSurfSpeed = ((Submarine) unit).getShipData().getMaxSpeed();
            dataTextViewSubSurfSpeedNone.setText(String.format(Locale.US,"%d",maxSurfSpeed));
            dataTextViewSubSurfSpeed25.setText(String.format(Locale.US,"%d",(int) Math.round(maxSurfSpeed * 0.75)));
            dataTextViewSubSurfSpeed50.setText(String.format(Locale.US,"%d",(int) Math.round(maxSurfSpeed * 0.50)));
            dataTextViewSubSurfSpeed75.setText(String.format(Locale.US,"%d",(int) Math.round(maxSurfSpeed * 0.25)));
            dataTextViewSubSurfSpeed90.setText("0");
            dataTextViewSubSurfSpeed100.setText("Sunk");
            // The submerged row uses getMaxSubSpeed. With 25 knots it reads 25, 19 (from 18.75),
            // 13 (from 12.5), 6 (from 6.25), "0" and "Sunk".
            int maxSubSpeed = ((Submarine) unit).getShipData().getMaxSubSpeed();
            dataTextViewSubSpeedNone.setText(String.format(Locale.US,"%d", maxSubSpeed));
            dataTextViewSubSpeed25.setText(String.format(Locale.US,"%d",(int) Math.round(maxSubSpeed * 0.75)));
            dataTextViewSubSpeed50.setText(String.format(Locale.US,"%d",(int) Math.round(maxSubSpeed * 0.50)));
            dataTextViewSubSpeed75.setText(String.format(Locale.US,"%d",(int) Math.round(maxSubSpeed * 0.25)));
            dataTextViewSubSpeed90.setText("0");
            dataTextViewSubSpeed100.setText("Sunk");
            int damagePts = ((Submarine) unit).getDamagePts();
            int maxPts = ((Submarine) unit).getShipData().getMaxDamagePts();
            // The brackets match the ship branch, but each one sets eighteen cells (three rows by
            // six columns) so exactly one column stays highlighted.
            if (damagePts < (int) Math.round(maxPts * 0.25)) {
                dataTextViewSubDamageNone.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSurfSpeedNone.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSpeedNone.setBackgroundResource(R.drawable.border6);
                dataTextViewSubDamage25.setBackgroundResource(0);
                dataTextViewSubSurfSpeed25.setBackgroundResource(0);
                dataTextViewSubSpeed25.setBackgroundResource(0);
                dataTextViewSubDamage50.setBackgroundResource(0);
                dataTextViewSubSurfSpeed50.setBackgroundResource(0);
                dataTextViewSubSpeed50.setBackgroundResource(0);
                dataTextViewSubDamage75.setBackgroundResource(0);
                dataTextViewSubSurfSpeed75.setBackgroundResource(0);
                dataTextViewSubSpeed75.setBackgroundResource(0);
                dataTextViewSubDamage90.setBackgroundResource(0);
                dataTextViewSubSurfSpeed90.setBackgroundResource(0);
                dataTextViewSubSpeed90.setBackgroundResource(0);
                dataTextViewSubDamage100.setBackgroundResource(0);
                dataTextViewSubSurfSpeed100.setBackgroundResource(0);
                dataTextViewSubSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.25) && damagePts < (int) Math.round(maxPts * 0.50)) {
                dataTextViewSubDamageNone.setBackgroundResource(0);
                dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
                dataTextViewSubSpeedNone.setBackgroundResource(0);
                dataTextViewSubDamage25.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSurfSpeed25.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSpeed25.setBackgroundResource(R.drawable.border6);
                dataTextViewSubDamage50.setBackgroundResource(0);
                dataTextViewSubSurfSpeed50.setBackgroundResource(0);
                dataTextViewSubSpeed50.setBackgroundResource(0);
                dataTextViewSubDamage75.setBackgroundResource(0);
                dataTextViewSubSurfSpeed75.setBackgroundResource(0);
                dataTextViewSubSpeed75.setBackgroundResource(0);
                dataTextViewSubDamage90.setBackgroundResource(0);
                dataTextViewSubSurfSpeed90.setBackgroundResource(0);
                dataTextViewSubSpeed90.setBackgroundResource(0);
                dataTextViewSubDamage100.setBackgroundResource(0);
                dataTextViewSubSurfSpeed100.setBackgroundResource(0);
                dataTextViewSubSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.50) && damagePts < (int) Math.round(maxPts * 0.75))  {
                // The cells are written in a slightly different order here, but the same eighteen
                // cells are set, so the result is identical.
                dataTextViewSubDamageNone.setBackgroundResource(0);
                dataTextViewSubSpeedNone.setBackgroundResource(0);
                dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
                dataTextViewSubDamage25.setBackgroundResource(0);
                dataTextViewSubSurfSpeed25.setBackgroundResource(0);
                dataTextViewSubSpeed25.setBackgroundResource(0);
                dataTextViewSubDamage50.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSurfSpeed50.setBackgroundResource(R.drawable.border6);;
                dataTextViewSubSpeed50.setBackgroundResource(R.drawable.border6);
                dataTextViewSubDamage75.setBackgroundResource(0);
                dataTextViewSubSurfSpeed75.setBackgroundResource(0);
                dataTextViewSubSpeed75.setBackgroundResource(0);
                dataTextViewSubDamage90.setBackgroundResource(0);
                dataTextViewSubSurfSpeed90.setBackgroundResource(0);
                dataTextViewSubSpeed90.setBackgroundResource(0);
                dataTextViewSubDamage100.setBackgroundResource(0);
                dataTextViewSubSurfSpeed100.setBackgroundResource(0);
                dataTextViewSubSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.75) && damagePts < (int) Math.round(maxPts * 0.90))  {
                dataTextViewSubDamageNone.setBackgroundResource(0);
                dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
                dataTextViewSubSpeedNone.setBackgroundResource(0);
                dataTextViewSubDamage25.setBackgroundResource(0);
                dataTextViewSubSurfSpeed25.setBackgroundResource(0);
                dataTextViewSubSpeed25.setBackgroundResource(0);
                dataTextViewSubDamage50.setBackgroundResource(0);
                dataTextViewSubSurfSpeed50.setBackgroundResource(0);;
                dataTextViewSubSpeed50.setBackgroundResource(0);
                dataTextViewSubDamage75.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSurfSpeed75.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSpeed75.setBackgroundResource(R.drawable.border6);
                dataTextViewSubDamage90.setBackgroundResource(0);
                dataTextViewSubSurfSpeed90.setBackgroundResource(0);
                dataTextViewSubSpeed90.setBackgroundResource(0);
                dataTextViewSubDamage100.setBackgroundResource(0);
                dataTextViewSubSurfSpeed100.setBackgroundResource(0);
                dataTextViewSubSpeed100.setBackgroundResource(0);
            } else if (damagePts >= (int) Math.round(maxPts * 0.90) && damagePts < maxPts)  {
                dataTextViewSubDamageNone.setBackgroundResource(0);
                dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
                dataTextViewSubSpeedNone.setBackgroundResource(0);
                dataTextViewSubDamage25.setBackgroundResource(0);
                dataTextViewSubSurfSpeed25.setBackgroundResource(0);
                dataTextViewSubSpeed25.setBackgroundResource(0);
                dataTextViewSubDamage50.setBackgroundResource(0);
                dataTextViewSubSurfSpeed50.setBackgroundResource(0);;
                dataTextViewSubSpeed50.setBackgroundResource(0);
                dataTextViewSubDamage75.setBackgroundResource(0);
                dataTextViewSubSurfSpeed75.setBackgroundResource(0);
                dataTextViewSubSpeed75.setBackgroundResource(0);
                dataTextViewSubDamage90.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSurfSpeed90.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSpeed90.setBackgroundResource(R.drawable.border6);
                dataTextViewSubDamage100.setBackgroundResource(0);
                dataTextViewSubSurfSpeed100.setBackgroundResource(0);
                dataTextViewSubSpeed100.setBackgroundResource(0);
            } else if (damagePts == maxPts) {
                dataTextViewSubDamageNone.setBackgroundResource(0);
                dataTextViewSubSurfSpeedNone.setBackgroundResource(0);
                dataTextViewSubSpeedNone.setBackgroundResource(0);
                dataTextViewSubDamage25.setBackgroundResource(0);
                dataTextViewSubSurfSpeed25.setBackgroundResource(0);
                dataTextViewSubSpeed25.setBackgroundResource(0);
                dataTextViewSubDamage50.setBackgroundResource(0);
                dataTextViewSubSurfSpeed50.setBackgroundResource(0);;
                dataTextViewSubSpeed50.setBackgroundResource(0);
                dataTextViewSubDamage75.setBackgroundResource(0);
                dataTextViewSubSurfSpeed75.setBackgroundResource(0);
                dataTextViewSubSpeed75.setBackgroundResource(0);
                dataTextViewSubDamage90.setBackgroundResource(0);
                dataTextViewSubSurfSpeed90.setBackgroundResource(0);
                dataTextViewSubSpeed90.setBackgroundResource(0);
                dataTextViewSubDamage100.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSurfSpeed100.setBackgroundResource(R.drawable.border6);
                dataTextViewSubSpeed100.setBackgroundResource(R.drawable.border6);
            }
            dataSubCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeading()));
            dataSubSetPointCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeadingSetPoint()));
            // The submarine speed suffix is "kt", while the other panels use "kts".
            dataSubSpeed.setText(String.format(Locale.US,"%d kt",(int) ((Plateform) unit).getSpeed()));
            dataSubSetPointSpeed.setText(String.format(Locale.US, "%d",((Plateform) unit).getThrottle()) + " %" );
            // Current depth and set-point depth are each followed by a band label. The set-point
            // band comes from getDepthBand(setPoint), so the two labels can differ while the boat
            // changes depth.
            if (options.isDepthMeter()) {
                dataSubDepth.setText(String.format(Locale.US, "%d m", unit.getLevel()) + ", " + ((Underwater) unit).getDepthBand());
                // The set-point text starts with a space, unlike the current-depth text above it.
                dataSubSetPointDepth.setText(String.format(Locale.US, " %d m", unit.getLevelSetPoint()) + ", " + ((Underwater) unit).getDepthBand(unit.getLevelSetPoint()));
                // Remaining depth is negated before display as in the ship branch; in feet mode
                // the conversion runs on the negated value.
                dataSubRemainingDepth.setText(String.format(Locale.US, "%d m", ((Submarine) unit).getRemainingDepth() * -1));
            } else {
                dataSubDepth.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevel())) + ", " + ((Underwater) unit).getDepthBand());
                dataSubSetPointDepth.setText(String.format(Locale.US, " %d ft", Util.meterToFeet(unit.getLevelSetPoint())) + ", " + ((Underwater) unit).getDepthBand(unit.getLevelSetPoint()));
                dataSubRemainingDepth.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(((Submarine) unit).getRemainingDepth() * -1)));
            }
            dataSubLatitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLatitude()));
            dataSubLongitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLongitude()));
            // In this branch elevation is always shown in metres, whatever the depth option.
            dataSubElevation.setText(String.format(Locale.US,"%d m", unit.getElevation()));
            dataSubDamagePts.setText(String.format(Locale.US,"%d",((Submarine) unit).getDamagePts()));
            // Shows the integer from getNbrMastExtended.
            dataSubNbrMastOut.setText(String.format(Locale.US,"%d",((Submarine) unit).getNbrMastExtended()));
            // Uses the same NavalPlateformType.status table as the ship branch, indexed by
            // getStatus.
            dataSubStatus.setText(NavalPlateformType.status[((NavalPlateform) unit).getStatus()]);
            if (((NavalPlateform) unit).getDestination() != null) {
                dataSubDestination.setText(String.format(Locale.US, "%.6f°",((NavalPlateform) unit).getDestination().getLatitude()) + " " + String.format(Locale.US, "%.6f°",((NavalPlateform) unit).getDestination().getLongitude()));
                dataSubDistance.setText(String.format(Locale.US, "%.1f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble(((NavalPlateform) unit).getDestination()))));
            } else {
                dataSubDestination.setText("None");
                dataSubDistance.setText("- -");
            }
            dataSubAlarm.setText(String.format(Locale.US, "%d",(((Submarine) unit).isAlarm()?1:0)));
            dataSubFirstAlarme.setText(String.format(Locale.US, "%d",(((Submarine) unit).isFirstAlarm()?1:0)));
            dataSubCollision.setText(String.format(Locale.US, "%d",(((Submarine) unit).isCollision()?1:0)));
            dataSubFirstCollision.setText(String.format(Locale.US, "%d",(((Submarine) unit).isFirstCollision()?1:0)));
            dataSubId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null)
                dataSubToPlayer.setText("#"+
                        String.format(Locale.US, "%d",unit.getPlayer().getNum()) +", "+
                        unit.getPlayer().getName()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getType()) +", "+
                        unit.getPlayer().getBelligerent()+", "+
                        unit.getPlayer().getSide()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getScore())+"/"+
                        String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint()));
            // AIRCRAFT
        } else if (unit instanceof Aircraft) {
            // The aircraft branch covers any Aircraft. Airplane-only cells (reheat and the high
            // and very-high bands) fall back to "- -" for other aircraft.
            dataAircraftPlateformType.setText(unit.getType());
            dataAircraftSide.setText(unit.getPlayer().getSide());
            dataAircraftTrack.setText(unit.getContactName());
            dataAircraftModel.setText(((Aircraft) unit).getAircraftData().getModel());
            // Size comes from the generic Plateform getter, not from the aircraft data.
            dataAircraftSize.setText(((Plateform) unit).getSize());
            dataAircraftCrew.setText(String.format(Locale.US,"%d", ((Aircraft) unit).getAircraftData().getCrew()));
            dataAircraftRole.setText(((Aircraft) unit).getAircraftData().getRole());
            dataAircraftSignatureRadar.setText(((Aircraft) unit).getSignature());
            dataAircraftInService.setText(((Aircraft) unit).getAircraftData().getInService());
            dataAircraftEngineType.setText(((Aircraft) unit).getAircraftData().getEngineType());
            dataAircraftReheat.setChecked(((Aircraft) unit).getAircraftData().isReheat());
            dataAircraftBombsight.setText(((Aircraft) unit).getAircraftData().getBombSight());
            dataAircraftInterneFuel.setText(String.format(Locale.US,"%d Kg",((Aircraft) unit).getAircraftData().getInternalFuel()));
            dataAircraftCarrierCapable.setChecked(((Aircraft) unit).getAircraftData().isCarrierCapable());
            dataAircraftVTOL.setChecked(((Aircraft) unit).getAircraftData().isVtol());
            dataAircraftSpeedMax.setText(String.format(Locale.US,"%d kts",((Aircraft) unit).getAircraftData().getSpeedMax()));
            // Aircraft use the altitude option, not the depth option, and the sense is reversed:
            // true selects feet.
            if (options.isAltitudeFeet()) {
                dataAircraftCeilling.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(((Aircraft) unit).getAircraftData().getCeiling())));
            } else {
                dataAircraftCeilling.setText(String.format(Locale.US, "%d m", ((Aircraft) unit).getAircraftData().getCeiling()));
            }
            dataAircraftCruiseRange.setText(String.format(Locale.US,"%d nm",((Aircraft) unit).getAircraftData().getCruiseRange()));
            dataAircraftMaxpayload.setText(String.format(Locale.US,"%d Kg",((Aircraft) unit).getAircraftData().getMaxPayload()));
            // Only elements 0 and 1 of the rating array are read. Ratings 4.5 and 3.0 show as
            // "4.5/3.0".
            dataAircraftManRtng.setText(String.format(Locale.US,"%.1f",((Aircraft) unit).getAircraftData().getManRating()[0]) + "/" + String.format(Locale.US,"%.1f",((Aircraft) unit).getAircraftData().getManRating()[1]));
            dataAircraftMaxDamagePts.setText(String.format(Locale.US,"%d Pts",((Aircraft) unit).getAircraftData().getMaxDamageValue()));
            // Row index 0 is the very-low band and column indexes 0 to 3 are loiter, cruise, full
            // military and reheat.
            textViewVLowLoiter.setText(String.format(Locale.US,"%d",((Aircraft) unit).getAircraftData().getPerformance()[0][0]));
            textViewVLowCruise.setText(String.format(Locale.US, "%d",((Aircraft) unit).getAircraftData().getPerformance()[0][1]));
            textViewVLowFullMil.setText(String.format(Locale.US, "%d",((Aircraft) unit).getAircraftData().getPerformance()[0][2]));
            // The reheat cell is filled only for an Airplane whose own isReheat is true. Any other
            // aircraft shows "- -" there.
            if (unit instanceof Airplane && ((Airplane) unit).isReheat()) {
                textViewVLowReheat.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[0][3]));
            } else {
                textViewVLowReheat.setText("- -");
            }
            textViewMedLoiter.setText(String.format(Locale.US, "%d",((Aircraft) unit).getAircraftData().getPerformance()[1][0]));
            textViewMedCruise.setText(String.format(Locale.US, "%d",((Aircraft) unit).getAircraftData().getPerformance()[1][1]));
            textViewMedFullMil.setText(String.format(Locale.US, "%d",((Aircraft) unit).getAircraftData().getPerformance()[1][2]));
            if (unit instanceof Airplane && ((Airplane) unit).isReheat()) {
                textViewMedReheat.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[1][3]));
            } else {
                textViewMedReheat.setText("- -");
            }
            // The high row needs an Airplane with a ceiling of at least 7501 in getCeiling's
            // units; below that its three cells show "- -".
            if (unit instanceof Airplane && ((Aircraft) unit).getAircraftData().getCeiling() >= 7501) {
                textViewHighLoiter.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][0]));
                textViewHighCruise.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][1]));
                textViewHighFullMil.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][2]));
            } else {
                textViewHighLoiter.setText("- -");
                textViewHighCruise.setText("- -");
                textViewHighFullMil.setText("- -");
            }
            // The high-band reheat cell depends only on the reheat flag, not on the ceiling test
            // above.
            if (unit instanceof Airplane && ((Airplane) unit).isReheat()) {
                textViewHighReheat.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[2][3]));
            } else {
                textViewHighReheat.setText("- -");
            }
            // The very-high row needs a ceiling of at least 15501. Its reheat cell is nested
            // inside that test, so a lower ceiling blanks all four cells.
            if (unit instanceof Airplane && ((Aircraft) unit).getAircraftData().getCeiling() >= 15501) {
                textViewVHighLoiter.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][0]));
                textViewVHighCruise.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][1]));
                textViewVHighFullMil.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][2]));
                if (unit instanceof Airplane && ((Airplane) unit).isReheat()) {
                    textViewVHighReheat.setText(String.format(Locale.US, "%d", ((Aircraft) unit).getAircraftData().getPerformance()[3][3]));
                } else {
                    textViewVHighReheat.setText("- -");
                }
            } else {
                textViewVHighLoiter.setText("- -");
                textViewVHighCruise.setText("- -");
                textViewVHighFullMil.setText("- -");
                textViewVHighReheat.setText("- -");
            }
            // The throttle picks the column: up to 79 is loiter, 80 to 99 is cruise, exactly 100
            // is full military and 101 or more is reheat. At throttle 85 in band 1, only the
            // medium cruise cell is highlighted.
            int throttle = ((Aircraft) unit).getThrottle();
            // calculAltitude gives the band index from 0 to 3 and is called again for each test. A
            // result outside 0 to 3 matches no branch, so all sixteen backgrounds keep their
            // previous state.
            if (((Aircraft) unit).calculAltitude() == 0) {
                if (throttle <= 79) {
                    textViewVLowLoiter.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVLowLoiter.setBackgroundResource(0);
                }
                if (throttle >= 80 && throttle <= 99) {
                    textViewVLowCruise.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVLowCruise.setBackgroundResource(0);
                }
                if (throttle == 100) {
                    textViewVLowFullMil.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVLowFullMil.setBackgroundResource(0);
                }
                if (throttle >= 101) {
                    textViewVLowReheat.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVLowReheat.setBackgroundResource(0);
                }
                // The three rows that are not the current band are cleared cell by cell, so only
                // one cell of the grid can stay highlighted.
                textViewMedLoiter.setBackgroundResource(0);
                textViewMedCruise.setBackgroundResource(0);
                textViewMedFullMil.setBackgroundResource(0);
                textViewMedReheat.setBackgroundResource(0);
                textViewHighLoiter.setBackgroundResource(0);
                textViewHighCruise.setBackgroundResource(0);
                textViewHighFullMil.setBackgroundResource(0);
                textViewHighReheat.setBackgroundResource(0);
                textViewVHighLoiter.setBackgroundResource(0);
                textViewVHighCruise.setBackgroundResource(0);
                textViewVHighFullMil.setBackgroundResource(0);
                textViewVHighReheat.setBackgroundResource(0);
            } else if (((Aircraft) unit).calculAltitude() == 1) {
                textViewVLowLoiter.setBackgroundResource(0);
                textViewVLowCruise.setBackgroundResource(0);
                textViewVLowFullMil.setBackgroundResource(0);
                textViewVLowReheat.setBackgroundResource(0);
                if (throttle <= 79) {
                    textViewMedLoiter.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewMedLoiter.setBackgroundResource(0);
                }
                if (throttle >= 80 && throttle <= 99) {
                    textViewMedCruise.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewMedCruise.setBackgroundResource(0);
                }
                if (throttle == 100) {
                    textViewMedFullMil.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewMedFullMil.setBackgroundResource(0);
                }
                if (throttle >= 101) {
                    textViewMedReheat.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewMedReheat.setBackgroundResource(0);
                }
                textViewHighLoiter.setBackgroundResource(0);
                textViewHighCruise.setBackgroundResource(0);
                textViewHighFullMil.setBackgroundResource(0);
                textViewHighReheat.setBackgroundResource(0);
                textViewVHighLoiter.setBackgroundResource(0);
                textViewVHighCruise.setBackgroundResource(0);
                textViewVHighFullMil.setBackgroundResource(0);
                textViewVHighReheat.setBackgroundResource(0);
            } else if (((Aircraft) unit).calculAltitude() == 2) {
                textViewVLowLoiter.setBackgroundResource(0);
                textViewVLowCruise.setBackgroundResource(0);
                textViewVLowFullMil.setBackgroundResource(0);
                textViewVLowReheat.setBackgroundResource(0);
                textViewMedLoiter.setBackgroundResource(0);
                textViewMedCruise.setBackgroundResource(0);
                textViewMedFullMil.setBackgroundResource(0);
                textViewMedReheat.setBackgroundResource(0);
                if (throttle <= 79) {
                    textViewHighLoiter.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewHighLoiter.setBackgroundResource(0);
                }
                if (throttle >= 80 && throttle <= 99) {
                    textViewHighCruise.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewHighCruise.setBackgroundResource(0);
                }
                if (throttle == 100) {
                    textViewHighFullMil.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewHighFullMil.setBackgroundResource(0);
                }
                if (throttle >= 101) {
                    textViewHighReheat.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewHighReheat.setBackgroundResource(0);
                }
                textViewVHighLoiter.setBackgroundResource(0);
                textViewVHighCruise.setBackgroundResource(0);
                textViewVHighFullMil.setBackgroundResource(0);
                textViewVHighReheat.setBackgroundResource(0);
            } else if (((Aircraft) unit).calculAltitude() == 3) {
                textViewVLowLoiter.setBackgroundResource(0);
                textViewVLowCruise.setBackgroundResource(0);
                textViewVLowFullMil.setBackgroundResource(0);
                textViewVLowReheat.setBackgroundResource(0);
                textViewMedLoiter.setBackgroundResource(0);
                textViewMedCruise.setBackgroundResource(0);
                textViewMedFullMil.setBackgroundResource(0);
                textViewMedReheat.setBackgroundResource(0);
                textViewHighLoiter.setBackgroundResource(0);
                textViewHighCruise.setBackgroundResource(0);
                textViewHighFullMil.setBackgroundResource(0);
                textViewHighReheat.setBackgroundResource(0);
                if (throttle <= 79) {
                    textViewVHighLoiter.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVHighLoiter.setBackgroundResource(0);
                }
                if (throttle >= 80 && throttle <= 99) {
                    textViewVHighCruise.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVHighCruise.setBackgroundResource(0);
                }
                if (throttle == 100) {
                    textViewVHighFullMil.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVHighFullMil.setBackgroundResource(0);
                }
                if (throttle >= 101) {
                    textViewVHighReheat.setBackgroundResource(R.drawable.border6);
                } else {
                    textViewVHighReheat.setBackgroundResource(0);
                }
            }
            dataAircraftCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeading()));
            dataAircraftSetPointCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeadingSetPoint()));
            dataAircraftSpeed.setText(String.format(Locale.US,"%d kts",(int) ((Plateform) unit).getSpeed()));
            dataAircraftSetPointSpeed.setText(String.format(Locale.US, "%d",((Plateform) unit).getThrottle()) + " %" );
            // Current altitude and set-point altitude each carry a band label. Elevation follows
            // the same feet or metres choice here, unlike the submarine panel.
            if (options.isAltitudeFeet()) {
                dataAircraftAltitude.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevel())) + ", " + ((Aerial) unit).getAltitudeBand());
                dataAircraftSetPointAltitude.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevelSetPoint()))
                        + ", " + ((Aerial) unit).getAltitudeBand(unit.getLevelSetPoint()));
                dataAircraftElevation.setText(String.format(Locale.US,"%d ft", Util.meterToFeet(unit.getElevation())));
            } else {
                dataAircraftAltitude.setText(String.format(Locale.US, "%d m", unit.getLevel())+ ", " +((Aerial) unit).getAltitudeBand());
                dataAircraftSetPointAltitude.setText(String.format(Locale.US, "%d m", unit.getLevelSetPoint())
                        + ", " + ((Aerial) unit).getAltitudeBand(unit.getLevelSetPoint()));
                dataAircraftElevation.setText(String.format(Locale.US,"%d m", unit.getElevation()));
            }
            dataAircraftLatitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLatitude()));
            dataAircraftLongitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLongitude()));
            dataAircraftDamagePts.setText(String.format(Locale.US,"%d Pts",((Aircraft) unit).getDamageValue()));
            // The current loadout is the ordnance list entry at getNumAirOrdnance, cast to
            // AirOrdnance for its name.
            dataAircraftLoadoutType.setText(((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getName());
            dataAircraftPayload.setText(String.format(Locale.US,"%d Kg",((Aircraft) unit).getPayload()));
            // Distance travelled and remaining range both use two decimals in nautical miles.
            dataAircraftTraveled.setText(String.format(Locale.US,"%.2f nm",((Aircraft) unit).getTraveled()));
            dataAircraftRange.setText(String.format(Locale.US,"%.2f nm",((Aircraft) unit).getRange()));
            // The base cell shows the runway unit's contact name, so it shows the track label
            // rather than the base's own name field.
            if (((Aircraft) unit).getRunway() != null) {
                dataAircraftAirBase.setText(((Aircraft) unit).getRunway().getContactName());
            } else {
                dataAircraftAirBase.setText("None");
            }
            // The status text comes from AircraftType.status, a separate table from the naval one,
            // indexed by getStatus.
            dataAircraftStatus.setText(AircraftType.status[((Aircraft) unit).getStatus()]);
            if (((Aircraft) unit).getDestination() != null) {
                dataAircraftDestination.setText(String.format(Locale.US, "%.6f°",((Aircraft) unit).getDestination().getLatitude()) + " " + String.format(Locale.US, "%.6f°",((Aircraft) unit).getDestination().getLongitude()));
                // The distance from current position to destination is converted from metres to
                // nautical miles and shown with one decimal.
                dataAircraftDistance.setText(String.format(Locale.US, "%.1f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble((((Aircraft) unit).getDestination())))));
            } else {
                dataAircraftDestination.setText("None");
                dataAircraftDistance.setText("- -");
            }
            dataAircraftId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null)
                dataAircraftToPlayer.setText("#"+
                        String.format(Locale.US, "%d",unit.getPlayer().getNum()) +", "+
                        unit.getPlayer().getName()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getType()) +", "+
                        unit.getPlayer().getBelligerent()+", "+
                        unit.getPlayer().getSide()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getScore())+"/"+
                        String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint()));
            // MISSILE
        } else if (unit instanceof Missile) {
            // The missile's type and model come from its weapon. The guidance, generation, speed,
            // ceiling, ranges and damage cells cast that weapon to MissileWeapon.
            dataMissilePlateformType.setText(((Missile) unit).getWeapon().getType());
            dataMissileSide.setText(unit.getPlayer().getSide());
            dataMissileTrack.setText(unit.getContactName());
            dataMissileModel.setText(((Missile) unit).getWeapon().getName());
            dataMissileGuidance.setText(((MissileWeapon) ((Missile) unit).getWeapon()).getGuidance());
            dataMissileGeneration.setText(String.format(Locale.US,"%d",((MissileWeapon) ((Missile) unit).getWeapon()).getGeneration()));
            dataMissileSignatureRadar.setText(((Missile) unit).getSignature());
            dataMissileSpeedMax.setText(String.format(Locale.US,"%d kts",((MissileWeapon) ((Missile) unit).getWeapon()).getSpeedMax()));
            // The ceiling follows the altitude option, like the aircraft ceiling: feet when true,
            // metres otherwise.
            if (options.isAltitudeFeet()) {
                dataMissileCeilling.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(((MissileWeapon) ((Missile) unit).getWeapon()).getAltitudeMaxi())));
            } else {
                dataMissileCeilling.setText(String.format(Locale.US, "%d m", ((MissileWeapon) ((Missile) unit).getWeapon()).getAltitudeMaxi()));
            }
            // A surface range of 12 and an air range of 8.5 show as "12.0/8.5 nm".
            dataMissileMaxRange.setText(String.format(Locale.US,"%.1f",((MissileWeapon) ((Missile) unit).getWeapon()).getSurfaceRange()) + "/"+ String.format(Locale.US,"%.1f nm",((MissileWeapon) ((Missile) unit).getWeapon()).getAirRange()));
            dataMissileMinRange.setText(String.format(Locale.US,"%.1f nm",((MissileWeapon) ((Missile) unit).getWeapon()).getMinRange()));
            // The manoeuvre cell shows the weapon's ATA rating with one decimal.
            dataMissileManRtng.setText(String.format(Locale.US,"%.1f",((MissileWeapon) ((Missile) unit).getWeapon()).getAtaRating()));
            dataMissileDamagePts.setText(String.format(Locale.US,"%d",((MissileWeapon) ((Missile) unit).getWeapon()).getDamagePts()));
            dataMissileCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeading()));
            dataMissileSetPointCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeadingSetPoint()));
            dataMissileSpeed.setText(String.format(Locale.US,"%d kts",(int) ((Plateform) unit).getSpeed()));
            dataMissileSetPointSpeed.setText(String.format(Locale.US, "%d",((Plateform) unit).getThrottle()) + " %" );
            // Altitude, set-point altitude and elevation use the same unit switch and band labels
            // as the aircraft panel, here through the Aerial cast.
            if (options.isAltitudeFeet()) {
                dataMissileAltitude.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevel())) + ", " + ((Aerial) unit).getAltitudeBand());
                dataMissileSetPointAltitude.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevelSetPoint()))
                        + ", " + ((Aerial) unit).getAltitudeBand(unit.getLevelSetPoint()));
                dataMissileElevation.setText(String.format(Locale.US,"%d ft", Util.meterToFeet(unit.getElevation())));
            } else {
                dataMissileAltitude.setText(String.format(Locale.US, "%d m", unit.getLevel())+ ", " + ((Aerial) unit).getAltitudeBand());
                dataMissileSetPointAltitude.setText(String.format(Locale.US, "%d m", unit.getLevelSetPoint())
                        + ", " + ((Aerial) unit).getAltitudeBand(unit.getLevelSetPoint()));
                dataMissileElevation.setText(String.format(Locale.US,"%d m", unit.getElevation()));
            }
            dataMissileLatitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLatitude()));
            dataMissileLongitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLongitude()));
            dataMissileTraveled.setText(String.format(Locale.US,"%.1f nm",((Plateform) unit).getTraveled()));
            // A target takes precedence. The distance is measured to the target unit's current
            // position and the cell shows its contact name. Otherwise the destination point is
            // used, and with neither both cells read "None".
            if (((Missile) unit).getTarget() != null) {
                dataMissileDistance.setText(String.format(Locale.US, "%.1f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble((((Missile) unit).getTarget().getUnit().getPosition())))));
                dataMissileTarget.setText(((Missile) unit).getTarget().getUnit().getContactName());
            } else if (((Missile) unit).getDestination() != null) {
                // Distance to a fixed destination uses three decimals, unlike the one decimal used
                // for a target.
                dataMissileDistance.setText(String.format(Locale.US, "%.3f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble(( ((Missile) unit).getDestination())))));
                dataMissileTarget.setText(String.format(Locale.US, "%.6f°",((Missile) unit).getDestination().getLatitude()) + " " + String.format(Locale.US, "%.6f°",((Missile) unit).getDestination().getLongitude()));
            } else {
                dataMissileDistance.setText("None");
                dataMissileTarget.setText("None");
            }
            dataMissileId.setText(String.valueOf(unit.getId()));
            if (unit.getPlayer() != null)
                dataMissileToPlayer.setText("#"+
                        String.format(Locale.US, "%d",unit.getPlayer().getNum()) +", "+
                        unit.getPlayer().getName()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getType()) +", "+
                        unit.getPlayer().getBelligerent()+", "+
                        unit.getPlayer().getSide()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getScore())+"/"+
                        String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint()));
            // TORPEDO
        } else if (unit instanceof Torpedo) {
            // The torpedo branch reads its catalogue values from TorpedoWeapon and its
            // TorpedoData, and its motion values from the unit through the Plateform and
            // Underwater casts.
            dataTorpedoPlateformType.setText(unit.getType());
            dataTorpedoSide.setText(unit.getPlayer().getSide());
            dataTorpedoTrack.setText(unit.getContactName());
            dataTorpedoModel.setText(((TorpedoWeapon)((Torpedo) unit).getWeapon()).getTorpedoData().getName());
            dataTorpedodiameter.setText(String.format(Locale.US,"%d mm",((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getDiametre()));
            dataTorpedoGeneration.setText(String.format(Locale.US,"%d",((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getGeneration()));
            dataTorpedoGuidance.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getGuidance());
            dataTorpedoSpeedMax.setText(String.format(Locale.US,"%d kts",((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getMaxSpeed()));
            dataTorpedoRangeMax.setText(String.format(Locale.US, "%.1f nm",((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getMaxRange()));
            dataTorpedoDepthMax.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getMaxDepth());
            dataTorpedoIOC.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getIoc());
            // The ship and submarine damage values are converted with String.valueOf rather than a
            // format, so they carry no locale-specific digits and no unit suffix.
            dataTorpedoDamageShip.setText(String.valueOf(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getDmgShip()));
            dataTorpedoDamageSub.setText(String.valueOf(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getDmgSub()));
            // The first speed tier is always printed. With speeds 40, 0 and 0, the second and
            // third pairs both show "None".
            dataTorpedoSpeed1.setText(String.format(Locale.US, "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed1()));
            dataTorpedoRange1.setText(String.format(Locale.US, "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getRange1()));
            if (((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed2() > 0) {
                dataTorpedoSpeed2.setText(String.format(Locale.US, "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed2()));
                dataTorpedoRange2.setText(String.format(Locale.US, "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getRange2()));
            } else {
                dataTorpedoSpeed2.setText("None");
                dataTorpedoRange2.setText("None");
            }
            if (((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed3() > 0) {
                dataTorpedoSpeed3.setText(String.format(Locale.US, "%d kts", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getSpeed3()));
                dataTorpedoRange3.setText(String.format(Locale.US, "%.1f nm", ((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getRange3()));
            } else {
                dataTorpedoSpeed3.setText("None");
                dataTorpedoRange3.setText("None");
            }
            dataTorpedoCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeading()));
            dataTorpedoSetPointCourse.setText(String.format(Locale.US,"%d °",(int) ((Plateform) unit).getHeadingSetPoint()));
            dataTorpedoSpeed.setText(String.format(Locale.US,"%d kts",(int) ((Plateform) unit).getSpeed()));
            dataTorpedoSetPointSpeed.setText(String.format(Locale.US, "%d",((Plateform) unit).getThrottle()) + " %" );
            // Depth, set-point depth and elevation all follow the depth option here, each depth
            // with its band label from getDepthBand.
            if (options.isDepthMeter()) {
                dataTorpedoDepth.setText(String.format(Locale.US, "%d m", unit.getLevel()) + ", " + ((Underwater) unit).getDepthBand());
                dataTorpedoSetPointDepth.setText(String.format(Locale.US, "%d m", unit.getLevelSetPoint()) + ", " + ((Underwater) unit).getDepthBand(unit.getLevelSetPoint()));
                dataTorpedoElevation.setText(String.format(Locale.US,"%d m", unit.getElevation()));
            } else {
                dataTorpedoDepth.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevel())) + ", " + ((Underwater) unit).getDepthBand());
                dataTorpedoSetPointDepth.setText(String.format(Locale.US, "%d ft", Util.meterToFeet(unit.getLevelSetPoint())) + ", " + ((Underwater) unit).getDepthBand(unit.getLevelSetPoint()));
                dataTorpedoElevation.setText(String.format(Locale.US,"%d ft", Util.meterToFeet(unit.getElevation())));
            }
            dataTorpedoLatitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLatitude()));
            dataTorpedoLongitude.setText(String.format(Locale.US,"%.6f°", unit.getPosition().getLongitude()));
            // Distance travelled uses three decimals, finer than the missile's one decimal.
            dataTorpedoTraveled.setText( String.format(Locale.US,"%.3f nm",((Plateform) unit).getTraveled()));
            // Uses the same precedence as the missile panel: target unit first, then destination
            // point, then "None". Both distance variants use three decimals.
            if (((Torpedo) unit).getTarget() != null) {
                dataTorpedoDistance.setText(String.format(Locale.US, "%.3f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble((((Torpedo) unit).getTarget().getUnit().getPosition())))));
                dataTorpedoTarget.setText(((Torpedo) unit).getTarget().getUnit().getContactName());
            } else if (((Torpedo) unit).getDestination() != null) {
                dataTorpedoDistance.setText(String.format(Locale.US, "%.3f nm", Util.meterToNautic(unit.getPosition().distanceToAsDouble(( ((Torpedo) unit).getDestination())))));
                dataTorpedoTarget.setText(String.format(Locale.US, "%.6f°",((Torpedo) unit).getDestination().getLatitude()) + " " + String.format(Locale.US, "%.6f°",((Torpedo) unit).getDestination().getLongitude()));
            } else {
                dataTorpedoDistance.setText("None");
                dataTorpedoTarget.setText("None");
            }
            dataTorpedoId.setText(String.valueOf(unit.getId()));
            // Receives the same player summary as the other panels when the torpedo has a player.
            if (unit.getPlayer() != null)
                dataTorpedoToPlayer.setText("#"+
                        String.format(Locale.US, "%d",unit.getPlayer().getNum()) +", "+
                        unit.getPlayer().getName()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getType()) +", "+
                        unit.getPlayer().getBelligerent()+", "+
                        unit.getPlayer().getSide()+", "+
                        String.format(Locale.US, "%d",unit.getPlayer().getScore())+"/"+
                        String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint()));
        }

    }

}
