package harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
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
import harpoon.gui.DBAheadThrownWeaponAdapter;
import harpoon.gui.DBAircraftAdapter;
import harpoon.gui.DBAswStandoffWeaponAdapter;
import harpoon.gui.DBDepthChargeAdapter;
import harpoon.gui.DBElectronicAirOrdnanceAdapter;
import harpoon.gui.DBNavalGunAdapter;
import harpoon.gui.DBShipAdapter;
import harpoon.gui.DBSurfaceMissileAdapter;
import harpoon.gui.DBTorpedoAdapter;
import harpoon.gui.DBUnguidedAirOrdnanceAdapter;
import java.util.Locale;

/**
 * Screen listing the annex tables. Ships and aircraft each have their own list, while every weapon
 * annex shares one list and one set of header layouts. A single counter shows the row count of
 * whichever list was loaded last.
 */
public class DatabaseActivity extends Activity {

    /**
     * Used for every toast and adapter and never checked for null, so it must be assigned before
     * any change or init method runs.
     */
    private Context context;

    /** Annexes */
    private int indexAnnexWeapon = 0;
    /**
     * Both annex indexes start at 0, so the first dispatch loads naval guns or naval radars.
     */
    private int indexAnnexSensor = 0;

    /** DAO */
    private Annex_A_Ship shipDAO;
    /**
     * Each DAO is read through getAll on every init call and is used without a null check, so it
     * must exist before its init method runs.
     */
    private Annex_B_Aircraft aircraftDAO;
    private Annex_C_Naval_Gun navalGunDAO;
    private Annex_D_Surface_Missile surfaceMissileDAO;
    private Annex_E1_ASW_Standoff_Weapon aswStandoffWeaponDAO;
    private Annex_E2_Ahead_Thrown_Weapon aheadThrownWeaponDAO;
    private Annex_E3_Depth_Charge depthChargeDAO;
    private Annex_F_Torpedo torpedoDAO;
    private Annex_G1_Unguided_Air_Ordnance unguidedAirOrdnanceDAO;
    private Annex_G2_Electronic_Air_Ordnance electronicAirOrdnanceDAO;

    /** Adapters */
    private DBShipAdapter adapterShip;
    private DBAircraftAdapter adapterAircraft;
    private DBNavalGunAdapter adapterNavalGun;
    private DBSurfaceMissileAdapter adapterSurfaceMissile;
    private DBAswStandoffWeaponAdapter adapterAswStandoffWeapon;
    private DBAheadThrownWeaponAdapter adapterAheadThrownWeapon;
    private DBDepthChargeAdapter adapterDepthCharge;
    private DBTorpedoAdapter adapterTorpedo;
    private DBUnguidedAirOrdnanceAdapter adapterUnguidedAirOrdnance;
    private DBElectronicAirOrdnanceAdapter adapterElectronicAirOrdnance;

    /** LinearLayout */
    private LinearLayout linearLayoutNavalGun;
    private LinearLayout linearLayoutSurfaceMissile;
    private LinearLayout linearLayoutASWStandoffWeapon;
    private LinearLayout linearLayoutAheadThrownWeapon;
    private LinearLayout linearLayoutDepthCharge;
    private LinearLayout linearLayoutTorpedo;
    private LinearLayout linearLayoutUnguided;
    private LinearLayout linearLayoutElectronic;
    private LinearLayout linearLayoutAircraftCanon;
    private LinearLayout linearLayoutGuided;
    private LinearLayout linearLayoutAntiRunway;
    private LinearLayout linearLayoutAerialTorpedo;
    private LinearLayout linearLayoutAirToAirMissile;

    /** ListView */
    private ListView listViewShip;
    /**
     * The ship and aircraft lists are separate views. Loading them does not touch the weapon list
     * or the weapon header layouts.
     */
    private ListView listViewAircraft;
    /**
     * Shared by all weapon annexes. Only one adapter is attached at a time, so it shows only the
     * annex selected last.
     */
    private ListView listViewWeapon;

    /** TextView */
    private TextView textViewNumber;

    /**
     * Picks the weapon annex from indexAnnexWeapon. Each case shows a short toast with the annex
     * title, then loads that annex. Index 1 and any value outside 0 to 13 do nothing, so the list,
     * headers and counter keep what the previous annex left there. Index 0 covers both C1 and C2
     * through the one naval gun table.
     */
    public void changeAnnexWeapon() {
        switch (indexAnnexWeapon) {
            case 0:
                Toast.makeText(context, "Annex C1 C2 Naval Gun", Toast.LENGTH_SHORT).show();
                initNavalGuns();
                break;
            case 1:
                break;
            case 2:
                Toast.makeText(context, "Annex D Surface Missile", Toast.LENGTH_SHORT).show();
                initSurfaceMissile();
                break;
            case 3:
                Toast.makeText(context, "Annex E1 ASW Standoff Weapons", Toast.LENGTH_SHORT).show();
                initASWStandoffWeapon();
                break;
            case 4:
                Toast.makeText(context, "Annex E2 Ahead-Thrown Weapons", Toast.LENGTH_SHORT).show();
                initAheadThrownWeapon();
                break;
            case 5:
                Toast.makeText(context, "Annex E3 Depth Charges", Toast.LENGTH_SHORT).show();
                initDepthCharge();
                break;
            case 6:
                Toast.makeText(context, "Annex F Torpedo", Toast.LENGTH_SHORT).show();
                initTorpedo();
                break;
            case 7:
                Toast.makeText(context, "Annex G1 Unguided Air Ordnance", Toast.LENGTH_SHORT).show();
                initUnguidedAirOrdnance();
                break;
            case 8:
                Toast.makeText(context, "Annex G2 Electronic Air Ordnance", Toast.LENGTH_SHORT).show();
                initElectronicAirOrdnance();
                break;
            case 9:
                Toast.makeText(context, "Annex G3 Aircraft Cannon", Toast.LENGTH_SHORT).show();
                initAircraftCanon();
                break;
            case 10:
                Toast.makeText(context, "Annex G4 Guided Air Ordnance ", Toast.LENGTH_SHORT).show();
                initGuidedAirOrdnance();
                break;
            case 11:
                Toast.makeText(context, "Annex G5 Anti Runway Ordnance", Toast.LENGTH_SHORT).show();
                initAntiRunwayAirOrdnance();
                break;
            case 12:
                Toast.makeText(context, "Annex G6 Aerial Torpedoe", Toast.LENGTH_SHORT).show();
                initAerialTorpedo();
                break;
            case 13:
                Toast.makeText(context, "Annex H Air-to-Air Missile", Toast.LENGTH_SHORT).show();
                initAirToAirMissile();
                break;
        }
    }

    /**
     * Picks the sensor annex from indexAnnexSensor in the same way. Only 0 to 5 are handled, and
     * any other value leaves the screen unchanged.
     */
    public void changeAnnexSensor() {
        switch (indexAnnexSensor) {
            case 0:
                Toast.makeText(context, "Annex J1 Naval Radars", Toast.LENGTH_SHORT).show();
                initNavalRadar();
                break;
            case 1:
                Toast.makeText(context, "Annex J2 Land-Based Radars", Toast.LENGTH_SHORT).show();
                initLandBasedRadar();
                break;
            case 2:
                Toast.makeText(context, "Annex K Fire Control Radars", Toast.LENGTH_SHORT).show();
                initFireControlRadar();
                break;
            case 3:
                Toast.makeText(context, "Annex L Air Radars", Toast.LENGTH_SHORT).show();
                initAirborneRadar();
                break;
            case 4:
                Toast.makeText(context, "Annex M1 Sonar Systems", Toast.LENGTH_SHORT).show();
                initSonarSystem();
                break;
            case 5:
                Toast.makeText(context, "Annex M2 Airborne Sonobuoy Processors", Toast.LENGTH_SHORT).show();
                initSonobuoy();
                break;
        }
    }

    /**
     * Loads every ship row into the ship list and shows how many rows the adapter reports.
     */
    public void initShip() {
        Cursor c = shipDAO.getAll();
        adapterShip = new DBShipAdapter(context, c, 0);
        listViewShip.setAdapter(adapterShip);
        // The counter is overwritten on every load, so it matches only the list loaded most
        // recently, not the ship list in particular. The count is formatted with the device
        // locale, so 42 rows shows as 42 in locales that use Western digits and with that locale's
        // own digits otherwise.
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterShip.getCount()));
    }

    /**
     * Same as initShip, but for the aircraft table and the aircraft list.
     */
    public void initAircraft() {
        Cursor c = aircraftDAO.getAll();
        adapterAircraft = new DBAircraftAdapter(context, c, 0);
        listViewAircraft.setAdapter(adapterAircraft);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraft.getCount()));
    }

    /**
     * Exactly one weapon header layout is VISIBLE after each init, and the other twelve are GONE.
     * GONE rather than INVISIBLE means the hidden headers take no space above the list. Every init
     * sets all thirteen layouts because they all sit above the same list, and a header left
     * visible from the previous annex would stay on screen. A new header layout has to be added to
     * every one of these methods.
     */
    public void initNavalGuns() {
        /** Affichage des vues */
        linearLayoutNavalGun.setVisibility(View.VISIBLE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        /** Affichage des données */
        Cursor c = navalGunDAO.getAll();
        adapterNavalGun = new DBNavalGunAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterNavalGun);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterNavalGun.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the surface missile header shown.
     */
    public void initSurfaceMissile() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.VISIBLE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = surfaceMissileDAO.getAll();
        adapterSurfaceMissile = new DBSurfaceMissileAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterSurfaceMissile);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterSurfaceMissile.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the ASW standoff weapon header shown.
     */
    public void initASWStandoffWeapon() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.VISIBLE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = aswStandoffWeaponDAO.getAll();
        adapterAswStandoffWeapon = new DBAswStandoffWeaponAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterAswStandoffWeapon);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAswStandoffWeapon.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the ahead-thrown weapon header shown.
     */
    public void initAheadThrownWeapon() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.VISIBLE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = aheadThrownWeaponDAO.getAll();
        adapterAheadThrownWeapon = new DBAheadThrownWeaponAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterAheadThrownWeapon);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAheadThrownWeapon.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the depth charge header shown.
     */
    public void initDepthCharge() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.VISIBLE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = depthChargeDAO.getAll();
        adapterDepthCharge = new DBDepthChargeAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterDepthCharge);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterDepthCharge.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the torpedo header shown.
     */
    public void initTorpedo() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.VISIBLE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = torpedoDAO.getAll();
        adapterTorpedo = new DBTorpedoAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterTorpedo);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterTorpedo.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the unguided air ordnance header shown.
     */
    public void initUnguidedAirOrdnance() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.VISIBLE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = unguidedAirOrdnanceDAO.getAll();
        adapterUnguidedAirOrdnance = new DBUnguidedAirOrdnanceAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterUnguidedAirOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterUnguidedAirOrdnance.getCount()));
    }

    /**
     * Same steps as initNavalGuns, with only the electronic air ordnance header shown.
     */
    public void initElectronicAirOrdnance() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.VISIBLE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        Cursor c = electronicAirOrdnanceDAO.getAll();
        adapterElectronicAirOrdnance = new DBElectronicAirOrdnanceAdapter(context, c, 0);
        listViewWeapon.setAdapter(adapterElectronicAirOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterElectronicAirOrdnance.getCount()));
    }

}
