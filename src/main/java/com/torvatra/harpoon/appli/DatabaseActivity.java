/*
 * Declares an Android Activity whose body consists only of private fields, so as written it
 * behaves like the plain Activity base class. The fields fall into groups: long identifiers and
 * two int indices; widget references for a TabHost, RadioGroups, LinearLayouts, ListViews, Buttons
 * and a TextView; most annex categories pair a data-package object with a field of a matching
 * dao-package type; and one gui-package adapter per category. Because every field is private and
 * no method or initialiser assigns them, apart from the two indices, each starts at its Java
 * default: null for references and 0 for numbers.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import com.torvatra.harpoon.dao.Annex_A_Ship;
import com.torvatra.harpoon.dao.Annex_B_Aircraft;
import com.torvatra.harpoon.dao.Annex_C1_C2_Naval_Gun;
import com.torvatra.harpoon.dao.Annex_D_Surface_Missile;
import com.torvatra.harpoon.dao.Annex_E1_ASW_Standoff_Weapon;
import com.torvatra.harpoon.dao.Annex_E2_Ahead_Thrown_Weapon;
import com.torvatra.harpoon.dao.Annex_E3_Depth_Charge;
import com.torvatra.harpoon.dao.Annex_F_Torpedo;
import com.torvatra.harpoon.dao.Annex_G1_Unguided_Air_Ordnance;
import com.torvatra.harpoon.dao.Annex_G2_Electronic_Air_Ordnance;
import com.torvatra.harpoon.dao.Annex_G3_Aircraft_Cannon;
import com.torvatra.harpoon.dao.Annex_G4_Guided_Air_Ordnance;
import com.torvatra.harpoon.dao.Annex_G5_Anti_Runway_Ordnance;
import com.torvatra.harpoon.dao.Annex_G6_Aerial_Torpedo;
import com.torvatra.harpoon.dao.Annex_H_Air_to_Air_Missile;
import com.torvatra.harpoon.dao.Annex_J1_Naval_Radar;
import com.torvatra.harpoon.dao.Annex_J2_Land_Based_Radar;
import com.torvatra.harpoon.dao.Annex_K_Fire_Control_Radar;
import com.torvatra.harpoon.dao.Annex_L_Air_Radar;
import com.torvatra.harpoon.dao.Annex_M1_Sonar_System;
import com.torvatra.harpoon.dao.Annex_M2_Airborne_Sonobuoy_Processor;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.data.AerialTorpedoeData;
import com.torvatra.harpoon.data.AheadThrownWeaponData;
import com.torvatra.harpoon.data.AirToAirMissileData;
import com.torvatra.harpoon.data.AirborneRadarData;
import com.torvatra.harpoon.data.AirborneSonobuoyProcessorData;
import com.torvatra.harpoon.data.AircraftCanonData;
import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.data.AntiRunwayOrdnanceData;
import com.torvatra.harpoon.data.AswStandoffWeaponData;
import com.torvatra.harpoon.data.DepthChargeData;
import com.torvatra.harpoon.data.ElectronicAirOrdnanceData;
import com.torvatra.harpoon.data.FireControlRadarData;
import com.torvatra.harpoon.data.GuidedAirOrdnanceData;
import com.torvatra.harpoon.data.LandBasedRadarData;
import com.torvatra.harpoon.data.NavalGunData;
import com.torvatra.harpoon.data.NavalRadarData;
import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.data.ShipNameData;
import com.torvatra.harpoon.data.SonarSystemData;
import com.torvatra.harpoon.data.SurfaceMissileData;
import com.torvatra.harpoon.data.TorpedoData;
import com.torvatra.harpoon.data.UnguidedAirOrdnanceData;
import com.torvatra.harpoon.data.WeaponData;
import com.torvatra.harpoon.gui.DBAerialTorpedoAdapter;
import com.torvatra.harpoon.gui.DBAheadThrownWeaponAdapter;
import com.torvatra.harpoon.gui.DBAirToAirMissileAdapter;
import com.torvatra.harpoon.gui.DBAirborneRadarAdapter;
import com.torvatra.harpoon.gui.DBAirborneSonobuoyProcessorAdapter;
import com.torvatra.harpoon.gui.DBAircraftAdapter;
import com.torvatra.harpoon.gui.DBAircraftCanonAdapter;
import com.torvatra.harpoon.gui.DBAntiRunwayOrdnanceAdapter;
import com.torvatra.harpoon.gui.DBAswStandoffWeaponAdapter;
import com.torvatra.harpoon.gui.DBDepthChargeAdapter;
import com.torvatra.harpoon.gui.DBElectronicAirOrdnanceAdapter;
import com.torvatra.harpoon.gui.DBFireControlRadarAdapter;
import com.torvatra.harpoon.gui.DBGuidedAirOrdnanceAdapter;
import com.torvatra.harpoon.gui.DBLandBasedRadarAdapter;
import com.torvatra.harpoon.gui.DBLauncherAdapter;
import com.torvatra.harpoon.gui.DBNavalGunAdapter;
import com.torvatra.harpoon.gui.DBNavalRadarAdapter;
import com.torvatra.harpoon.gui.DBSensorAdapter;
import com.torvatra.harpoon.gui.DBShipAdapter;
import com.torvatra.harpoon.gui.DBSonarSystemAdapter;
import com.torvatra.harpoon.gui.DBSurfaceMissileAdapter;
import com.torvatra.harpoon.gui.DBTorpedoAdapter;
import com.torvatra.harpoon.gui.DBUnguidedAirOrdnanceAdapter;
import com.torvatra.harpoon.gui.World;

/**
 * Subclassing Activity makes this class a Context itself, and it inherits the whole activity
 * lifecycle unchanged because the body overrides nothing.
 */
public class DatabaseActivity extends Activity {


	/**
	 * These five long identifiers start at 0L, so code that reads them must not treat 0 as a row
	 * that was actually chosen unless that value is also valid in the database.
	 */
	private long _id;
	private long _idUnit;
	private long _idLauncher;
	private long _idWeapon;
	private long _idSensor;
	/**
	 * This field is separate from the activity's own Context, which is the object itself, so it
	 * stays null until code in this class assigns it.
	 */
	private Context context;
	/**
	 * The explicit 0 matches Java's default for an int, so both indices begin at the first
	 * position whether or not the initialiser is kept.
	 */
	private int indexAnnexWeapon = 0;
	private int indexAnnexSensor = 0;

	/**
	 * The tab host and both radio groups are plain references, and no layout inflation here fills
	 * them, so calling a method on them while they are null throws NullPointerException.
	 */
	private TabHost tabHost;
	private RadioGroup radioGroup1;
	private RadioGroup radioGroup2;



	/**
	 * Each weapon or sensor category gets its own LinearLayout reference, so adding a category
	 * means adding a field here and keeping it in step with the matching data, DAO and adapter
	 * fields below.
	 */
	private LinearLayout linearLayoutNavalGun;

	private LinearLayout linearLayoutTorpedo;
	private LinearLayout linearLayoutUnguided;
	private LinearLayout linearLayoutGuided;
	private LinearLayout linearLayoutElectronic;
	private LinearLayout linearLayoutAntiRunway;
	private LinearLayout linearLayoutAircraftCanon;
	private LinearLayout linearLayoutDepthCharge;
	private LinearLayout linearLayoutSurfaceMissile;
	private LinearLayout linearLayoutASWStandoffWeapon;
	private LinearLayout linearLayoutSonobuoy;

	/**
	 * This sensor-side group of layouts follows the same one-field-per-category rule as the weapon
	 * layouts above.
	 */
	private LinearLayout linearLayoutNavalRadar;
	private LinearLayout linearLayoutLandBasedRadar;
	private LinearLayout linearLayoutFireControl;
	private LinearLayout linearLayoutSonarSystem;
	private LinearLayout linearLayoutAirToAirMissile;
	private LinearLayout linearLayoutAirRadar;

	/**
	 * The four Button fields and the TextView are unassigned references, so any listener wiring
	 * that reads them must run only after they have been set.
	 */
	private ListView listViewShip;
	private TextView textViewNumber;
	private Button updateButton;
	private Button addButton;
	private Button removeButton;
	private Button exitButton;


	/**
	 * The ship group pairs a ShipData, a ShipNameData and an Annex_A_Ship field, which is the only
	 * category here with two data-typed fields.
	 */
	private ShipData shipData;
	private ShipNameData shipNameData;
	private Annex_A_Ship shipDAO;

	/**
	 * These String fields hold no initial text and default to null, so comparing them with equals
	 * must start from a non-null value to avoid NullPointerException.
	 */
	private String category;
	private String tabId;
	private String sizeClass;
	private String country;
	private String role;
	private String type;
	private String bombsight;



	/**
	 * This ship-unit ListView sits apart from listViewShip, so the two lists can be bound to
	 * different adapters independently.
	 */
	private ListView listViewShipUnit;

	/**
	 * These four strings default to null, like the earlier group.
	 */
	private String acousticCountermeasure;
	private String acousticIntercept;
	private String electronicCountermeasure;
	private String electronicSupport;










	/**
	 * The launcher and sensor ListViews come in parallel with adapterLauncher and adapterSensor
	 * near the end of the class.
	 */
	private ListView listViewShipLauncher;

	private ListView listViewShipSensor;



	private ListView listViewWeapon;
	/**
	 * The ConnectionDatabase field is the only dao-package type that is not an annex, and it
	 * starts null.
	 */
	private ConnectionDatabase connexion;




	//GUN
	private NavalGunData navalGunData;
	/**
	 * The field sizeNoise is declared beside the gun pair but is typed String, independent of the
	 * Annex_C1_C2_Naval_Gun field.
	 */
	private Annex_C1_C2_Naval_Gun navalGunDAO;
	private String sizeNoise;

	//TORPEDO
	private TorpedoData torpedoData;
	private Annex_F_Torpedo torpedoDAO;

	private AheadThrownWeaponData aheadThrownWeaponData;
	private Annex_E2_Ahead_Thrown_Weapon aheadThrownWeaponDAO;

	private AswStandoffWeaponData aswStandoffWeaponData;
	private Annex_E1_ASW_Standoff_Weapon aswStandoffWeaponDAO;

	private AirborneSonobuoyProcessorData airborneSonobuoyProcessorData;
	private Annex_M2_Airborne_Sonobuoy_Processor airborneSonobuoyProcessorDAO;


	/**
	 * WeaponData has no DAO field next to it, unlike the annex-specific data fields around it.
	 */
	private WeaponData weaponData;
	//Unguided
	private UnguidedAirOrdnanceData unguidedAirOrdnanceData;
	private Annex_G1_Unguided_Air_Ordnance unguidedAirOrdnanceDAO;

	//Electronic
	private ElectronicAirOrdnanceData electronicAirOrdnanceData;
	private Annex_G2_Electronic_Air_Ordnance electronicAirOrdnanceDAO;

	//Aircraft Canon
	private AircraftCanonData aircraftCanonData;
	private Annex_G3_Aircraft_Cannon aircraftCanonDAO;

	//Anti Runway
	private AntiRunwayOrdnanceData antiRunwayOrdnanceData;
	private Annex_G5_Anti_Runway_Ordnance antiRunwayOrdnanceDAO;

	//Guided Air Ordnance
	private GuidedAirOrdnanceData guidedAirOrdnanceData;
	private Annex_G4_Guided_Air_Ordnance guidedAirOrdnanceDAO;




	/**
	 * The radar groups keep the data-then-DAO ordering used by the weapon groups.
	 */
	private FireControlRadarData fireControlRadarData;
	private Annex_K_Fire_Control_Radar fireControlRadarDAO;

	private NavalRadarData navalRadarData;
	private Annex_J1_Naval_Radar navalRadarDAO;


	private LandBasedRadarData landBasedRadarData;
	private Annex_J2_Land_Based_Radar landBasedRadarDAO;

	/**
	 * The World reference comes from the gui package, not the dao package, so it is not one of the
	 * annex pairs.
	 */
	private World world;

	/**
	 * These three strings default to null, like the earlier groups.
	 */
	private String propulsion;
	private String engineType;
	private String sizeRadar;



	private ListView listViewSensor;


	/**
	 * This field is typed SonarSystemData even though it is named with a DB suffix, so a search
	 * for Data-suffixed names misses it.
	 */
	private SonarSystemData sonarSystemDB;
	private Annex_M1_Sonar_System sonarSystemDAO;


	private AirToAirMissileData airToAirMissileData;
	private Annex_H_Air_to_Air_Missile airToAirMissileDAO;


	private AirborneRadarData airborneRadarData;
	private Annex_L_Air_Radar airborneRadarDAO;

	/**
	 * The surface-missile and depth-charge pairs follow the same data-then-DAO order.
	 */
	private SurfaceMissileData surfaceMissileData;
	private Annex_D_Surface_Missile surfaceMissileDAO;

	private DepthChargeData depthChargeData;
	private Annex_E3_Depth_Charge depthChargeDAO;

	/**
	 * The aerial-torpedo field also uses the DB suffix while holding an AerialTorpedoeData, and
	 * its layout field is declared beside it rather than with the other layouts.
	 */
	private AerialTorpedoeData aerialTorpedoDB;
	private Annex_G6_Aerial_Torpedo aerialTorpedoDAO;
	private LinearLayout linearLayoutAerialTorpedo;



	private LinearLayout linearLayoutAheadThrownWeapon;



	/**
	 * The aircraft group has two ListView references and a String alongside its data and DAO pair.
	 */
	private ListView listViewAircraft;
	private Annex_B_Aircraft aircraftDAO;
	private AircraftData aircraftData;
	private String sizeAircraft;
	private ListView listViewAircraftSensor;


	/**
	 * The category adapters each have their own field, so every ListView binding can swap adapters
	 * without touching the others.
	 */
	private DBShipAdapter adapterShip;
	private DBUnguidedAirOrdnanceAdapter adapterUnguidedAirOrdnance;
	private DBTorpedoAdapter adapterTorpedo;
	private DBAircraftAdapter adapterAircraft;
	private DBElectronicAirOrdnanceAdapter adapterElectronicAirOrdnance;
	private DBNavalGunAdapter adapterNavalGun;
	private DBAircraftCanonAdapter adapterAircraftCanon;
	private DBGuidedAirOrdnanceAdapter adapterGuidedAirOrdnance;
	private DBNavalRadarAdapter adapterNavalRadar;
	private DBFireControlRadarAdapter adapterFireControlRadar;


	private DBAirToAirMissileAdapter adapterAirToAirMissile;
	private DBDepthChargeAdapter adapterDepthCharge;
	private DBAswStandoffWeaponAdapter adapterAswStandoffWeapon;
	private DBAntiRunwayOrdnanceAdapter adapterAntiRunwayOrdnance;


	private DBSonarSystemAdapter adapterSonarSystem;
	private DBLandBasedRadarAdapter adapterLandBasedRadar;
	private DBSurfaceMissileAdapter adapterSurfaceMissile;
	private DBAirborneSonobuoyProcessorAdapter adapterAirborneSonobuoyProcessor;
	private DBAirborneRadarAdapter adapterAirborneRadar;
	private DBAerialTorpedoAdapter adapterAerialTorpedo;
	private DBAheadThrownWeaponAdapter adapterAheadThrownWeapon;

	/**
	 * The sensor adapter is a general DBSensorAdapter rather than one of the per-annex radar or
	 * sonar adapters declared above.
	 */
	private DBSensorAdapter adapterSensor;


	/**
	 * The launcher adapter is the last field and, like the others, starts null.
	 */
	private DBLauncherAdapter adapterLauncher;

}
