package harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import harpoon.dao.Annex_A_Ship;
import harpoon.dao.Annex_B_Aircraft;
import harpoon.dao.Annex_C_Naval_Gun;
import harpoon.dao.Annex_D_Surface_Missile;
import harpoon.dao.Annex_E1_ASW_Standoff_Weapon;
import harpoon.dao.Annex_E2_Ahead_Thrown_Weapon;
import harpoon.dao.Annex_E3_Depth_Charge;
import harpoon.dao.Annex_F_Torpedo;
import harpoon.dao.Annex_G1_Unguided_Air_Ordnance;
import harpoon.dao.Annex_G2_Electronic_Air_Ordnance;
import harpoon.dao.Annex_G3_Aircraft_Cannon;
import harpoon.dao.Annex_G4_Guided_Air_Ordnance;
import harpoon.dao.Annex_G5_Anti_Runway_Ordnance;
import harpoon.dao.Annex_G6_Aerial_Torpedo;
import harpoon.dao.Annex_H_Air_to_Air_Missile;
import harpoon.dao.Annex_J1_Naval_Radar;
import harpoon.dao.Annex_J2_Land_Radar;
import harpoon.dao.Annex_J3_Air_Radar;
import harpoon.dao.Annex_K_Fire_Control_Radar;
import harpoon.dao.Annex_M1_Sonar_System;
import harpoon.dao.Annex_M2_Sonobuoy;
import harpoon.dao.ConnectionDatabase;
import harpoon.data.AerialTorpedoeData;
import harpoon.data.AheadThrownWeaponData;
import harpoon.data.AirToAirMissileData;
import harpoon.data.AirborneRadarData;
import harpoon.data.AirborneSonobuoyProcessorData;
import harpoon.data.AircraftCanonData;
import harpoon.data.AircraftData;
import harpoon.data.AntiRunwayOrdnanceData;
import harpoon.data.AswStandoffWeaponData;
import harpoon.data.DepthChargeData;
import harpoon.data.ElectronicAirOrdnanceData;
import harpoon.data.FireControlRadarData;
import harpoon.data.GuidedAirOrdnanceData;
import harpoon.data.LandRadarData;
import harpoon.data.NavalGunData;
import harpoon.data.NavalRadarData;
import harpoon.data.ShipData;
import harpoon.data.ShipNameData;
import harpoon.data.SonarSystemData;
import harpoon.data.SurfaceMissileData;
import harpoon.data.TorpedoData;
import harpoon.data.UnguidedAirOrdnanceData;
import harpoon.data.WeaponData;
import harpoon.gui.DBAerialTorpedoAdapter;
import harpoon.gui.DBAheadThrownWeaponAdapter;
import harpoon.gui.DBAirToAirMissileAdapter;
import harpoon.gui.DBAirborneRadarAdapter;
import harpoon.gui.DBAirborneSonobuoyProcessorAdapter;
import harpoon.gui.DBAircraftAdapter;
import harpoon.gui.DBAircraftCanonAdapter;
import harpoon.gui.DBAntiRunwayOrdnanceAdapter;
import harpoon.gui.DBAswStandoffWeaponAdapter;
import harpoon.gui.DBDepthChargeAdapter;
import harpoon.gui.DBElectronicAirOrdnanceAdapter;
import harpoon.gui.DBFireControlRadarAdapter;
import harpoon.gui.DBGuidedAirOrdnanceAdapter;
import harpoon.gui.DBLandRadarAdapter;
import harpoon.gui.DBLauncherAdapter;
import harpoon.gui.DBNavalGunAdapter;
import harpoon.gui.DBNavalRadarAdapter;
import harpoon.gui.DBSensorAdapter;
import harpoon.gui.DBShipAdapter;
import harpoon.gui.DBSonarSystemAdapter;
import harpoon.gui.DBSurfaceMissileAdapter;
import harpoon.gui.DBTorpedoAdapter;
import harpoon.gui.DBUnguidedAirOrdnanceAdapter;
import harpoon.gui.World;

/**
 * Holds one DAO per annex, one list adapter per record type and one data holder per record type.
 * All are plain instance fields, so they are lost when Android destroys and recreates the
 * activity, for example on rotation, unless they are saved and restored.
 */
public class DatabaseActivity extends Activity
{
	//Private Instance Variables
	private World world;
	private ConnectionDatabase connexion;
	/**
	 * The explicit 0 matches Java's default for int fields; it states the starting value rather
	 * than changing it.
	 */
	private int indexAnnexWeapon=0,indexAnnexSensor=0;
	/**
	 * A stored Context keeps this activity reachable; handing it to anything that lives longer
	 * than the activity keeps the whole activity in memory.
	 */
	private Context context;
	/**
	 * None of these ids is initialised, so each reads 0 by Java default until assigned; a 0 here
	 * cannot be told apart from a stored id of 0.
	 */
	private long _id, _idUnit , _idWeapon, _idSensor, _idLauncher;
	private LinearLayout linearLayoutSurfaceMissile, linearLayoutAirToAirMissile, linearLayoutUnguided, linearLayoutGuided, 
	linearLayoutElectronic , linearLayoutAircraftCanon, linearLayoutNavalGun, linearLayoutNavalRadar, linearLayoutAntiRunway,
	linearLayoutTorpedo, linearLayoutAirRadar, linearLayoutFireControl, linearLayoutSonobuoy,
	linearLayoutASWStandoffWeapon, linearLayoutSonarSystem, linearLayoutDepthCharge, linearLayoutAheadThrownWeapon, linearLayoutAerialTorpedo , linearLayoutLandBasedRadar;
	private ListView listViewShip, listViewAircraft, listViewShipUnit, listViewShipSensor, listViewShipLauncher, listViewAircraftSensor, listViewWeapon, listViewSensor;
	/**
	 * Adapters start as null; any list that is filled before its adapter is created hits a
	 * NullPointerException.
	 */
	private DBShipAdapter adapterShip;
	private DBAircraftAdapter adapterAircraft;
	private DBAirToAirMissileAdapter adapterAirToAirMissile;
	private DBSurfaceMissileAdapter adapterSurfaceMissile;
	private DBUnguidedAirOrdnanceAdapter adapterUnguidedAirOrdnance;
	private DBGuidedAirOrdnanceAdapter adapterGuidedAirOrdnance;
	private DBElectronicAirOrdnanceAdapter adapterElectronicAirOrdnance;
	private DBAircraftCanonAdapter adapterAircraftCanon;
	private DBNavalGunAdapter adapterNavalGun;
	private DBNavalRadarAdapter adapterNavalRadar;
	private DBLandRadarAdapter adapterLandBasedRadar;
	private DBFireControlRadarAdapter adapterFireControlRadar;
	private DBAirborneRadarAdapter adapterAirborneRadar;
	private DBLauncherAdapter adapterLauncher;
	private DBSensorAdapter adapterSensor;
	private DBSonarSystemAdapter adapterSonarSystem;
	private DBAirborneSonobuoyProcessorAdapter adapterAirborneSonobuoyProcessor;
	private DBAntiRunwayOrdnanceAdapter adapterAntiRunwayOrdnance;
	private DBAerialTorpedoAdapter adapterAerialTorpedo;
	private DBAswStandoffWeaponAdapter adapterAswStandoffWeapon;
	private DBDepthChargeAdapter adapterDepthCharge;
	private DBAheadThrownWeaponAdapter adapterAheadThrownWeapon;
	private DBTorpedoAdapter adapterTorpedo;
	/**
	 * Each DAO is null until created, so it must be assigned before its first query or the call
	 * throws NullPointerException.
	 */
	private Annex_A_Ship shipDAO;
	private Annex_B_Aircraft aircraftDAO;
	private Annex_C_Naval_Gun navalGunDAO;
	private Annex_D_Surface_Missile surfaceMissileDAO;
	private Annex_F_Torpedo torpedoDAO;
	private Annex_J1_Naval_Radar navalRadarDAO;
	private Annex_K_Fire_Control_Radar fireControlRadarDAO;
	private Annex_M1_Sonar_System sonarSystemDAO;
	/**
	 * Field names follow the data and adapter class names, not the annex class names. This
	 * Annex_M2_Sonobuoy field is named after AirborneSonobuoyProcessorData, and aircraftCanonDAO
	 * holds an Annex_G3_Aircraft_Cannon, so search by type when adding or changing an annex.
	 */
	private Annex_M2_Sonobuoy airborneSonobuoyProcessorDAO;
	private Annex_H_Air_to_Air_Missile airToAirMissileDAO;
	private Annex_G1_Unguided_Air_Ordnance unguidedAirOrdnanceDAO;
	private Annex_G4_Guided_Air_Ordnance guidedAirOrdnanceDAO;
	private Annex_G2_Electronic_Air_Ordnance electronicAirOrdnanceDAO;
	private Annex_G3_Aircraft_Cannon aircraftCanonDAO;
	private Annex_J3_Air_Radar  airborneRadarDAO;
	private Annex_G5_Anti_Runway_Ordnance antiRunwayOrdnanceDAO;
	private Annex_G6_Aerial_Torpedo aerialTorpedoDAO;
	private Annex_E1_ASW_Standoff_Weapon aswStandoffWeaponDAO;
	private Annex_E3_Depth_Charge depthChargeDAO;
	private Annex_E2_Ahead_Thrown_Weapon aheadThrownWeaponDAO;
	private Annex_J2_Land_Radar landBasedRadarDAO;
	private String tabId;
	private TabHost tabHost;
	private Button addButton, removeButton, updateButton, exitButton;
	private TextView textViewNumber;
	private RadioGroup radioGroup1, radioGroup2;	
	//Database temporary values:
	private String type;
	/**
	 * These strings stay null until assigned, so calling equals or length on one needs a null
	 * check first.
	 */
	private String role;
	private String category;
	private String sizeClass;
	private String engineType; 
	private String propulsion;
	private String country;
	private String bombsight;
	private String sizeAircraft;
	private String electronicCountermeasure;
	private String electronicSupport; 
	private String acousticIntercept;
	private String acousticCountermeasure;
	private String cbtSys;
	private String sizeRadar;
	private String sizeNoise; 
	/**
	 * Every data holder starts as null and holds a single record at a time.
	 */
	private AircraftData aircraftData;
	private AircraftCanonData aircraftCanonData;
	private ElectronicAirOrdnanceData electronicAirOrdnanceData;
	private GuidedAirOrdnanceData guidedAirOrdnanceData;
	private WeaponData weaponData;
	private SurfaceMissileData surfaceMissileData;
	private AirToAirMissileData airToAirMissileData;
	private NavalGunData navalGunData;
	private TorpedoData torpedoData;
	private NavalRadarData navalRadarData;
	private LandRadarData landRadarData;
	private FireControlRadarData fireControlRadarData;
	private AirborneRadarData airborneRadarData;
	private ShipData shipData;
	private ShipNameData shipNameData;
	/**
	 * Despite the DB suffix, this field and aerialTorpedoDB hold data-record objects, the same
	 * kind as the ...Data fields around them.
	 */
	private SonarSystemData sonarSystemDB;
	private AirborneSonobuoyProcessorData airborneSonobuoyProcessorData;
	private AntiRunwayOrdnanceData antiRunwayOrdnanceData;
	private DepthChargeData depthChargeData;
	private AerialTorpedoeData aerialTorpedoDB;
	private AswStandoffWeaponData aswStandoffWeaponData;
	private AheadThrownWeaponData aheadThrownWeaponData;
	private UnguidedAirOrdnanceData unguidedAirOrdnanceData;
}
