package harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import harpoon.dao.Annex_A_Ship;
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
import harpoon.data.ShipData;
import harpoon.gui.DBAerialTorpedoAdapter;
import harpoon.gui.DBAirToAirMissileAdapter;
import harpoon.gui.DBAirborneRadarAdapter;
import harpoon.gui.DBAirborneSonobuoyProcessorAdapter;
import harpoon.gui.DBAircraftCanonAdapter;
import harpoon.gui.DBAntiRunwayOrdnanceAdapter;
import harpoon.gui.DBFireControlRadarAdapter;
import harpoon.gui.DBGuidedAirOrdnanceAdapter;
import harpoon.gui.DBLandRadarAdapter;
import harpoon.gui.DBNavalRadarAdapter;
import harpoon.gui.DBShipAdapter;
import harpoon.gui.DBSonarSystemAdapter;
import java.util.Locale;

/**
 * Browses database records in three lists: ships, weapons and sensors. Each init method picks one
 * category, shows only its layout group and reloads the matching list from its DAO.
 */
public class DatabaseActivity extends Activity {
    /**
     * Passed to every adapter constructor, so it must be set before any init or refresh method
     * runs.
     */
    private Context context;

    // ShipData is the class record for each new ship
    private ShipData shipData;

    // Fields needed to control the ListView by a CursorAdapter
    private String type;
    /**
     * One counter shared by all three lists, so it shows the row count of whichever list was
     * loaded last, not necessarily the one being looked at.
     */
    private TextView textViewNumber;
    private ListView listViewShip;
    /**
     * Only one of these thirteen groups is meant to be visible at a time. Each weapon init method
     * sets all thirteen explicitly, so a new group must be added to every one of them or it stays
     * visible when another category is chosen.
     */
    private LinearLayout linearLayoutNavalGun, linearLayoutSurfaceMissile,
            linearLayoutASWStandoffWeapon, linearLayoutAheadThrownWeapon,
            linearLayoutDepthCharge, linearLayoutTorpedo, linearLayoutUnguided,
            linearLayoutElectronic, linearLayoutAircraftCanon, linearLayoutGuided,
            linearLayoutAntiRunway, linearLayoutAerialTorpedo, linearLayoutAirToAirMissile;
    /**
     * Shared by all weapon categories. Each init call swaps in a new adapter, replacing the
     * previous category's rows.
     */
    private ListView listViewWeapon;

    /**
     * Same one-visible rule as the weapon groups, applied by the six sensor init methods.
     */
    private LinearLayout linearLayoutNavalRadar, linearLayoutLandBasedRadar,
            linearLayoutFireControl, linearLayoutAirRadar, linearLayoutSonarSystem,
            linearLayoutSonobuoy;
    /**
     * Shared by all sensor categories, in the same way as the weapon list.
     */
    private ListView listViewSensor;

    // DAOs are the interfaces to access the database
    private Annex_A_Ship shipDAO;

    private Annex_J1_Naval_Radar navalRadarDAO;

    private Annex_J2_Land_Radar landBasedRadarDAO;

    private Annex_K_Fire_Control_Radar fireControlRadarDAO;

    private Annex_J3_Air_Radar airborneRadarDAO;

    private Annex_M1_Sonar_System sonarSystemDAO;

    private Annex_M2_Sonobuoy airborneSonobuoyProcessorDAO;

    private Annex_G3_Aircraft_Cannon aircraftCanonDAO;

    private Annex_G4_Guided_Air_Ordnance guidedAirOrdnanceDAO;

    private Annex_G5_Anti_Runway_Ordnance antiRunwayOrdnanceDAO;

    private Annex_G6_Aerial_Torpedo aerialTorpedoDAO;

    private Annex_H_Air_to_Air_Missile airToAirMissileDAO;

    // Adapters are to transform Cursor data into Views for the ListView.
    private DBShipAdapter adapterShip;

    private DBNavalRadarAdapter adapterNavalRadar;

    private DBLandRadarAdapter adapterLandBasedRadar;

    private DBFireControlRadarAdapter adapterFireControlRadar;

    private DBAirborneRadarAdapter adapterAirborneRadar;

    private DBSonarSystemAdapter adapterSonarSystem;

    private DBAirborneSonobuoyProcessorAdapter adapterAirborneSonobuoyProcessor;

    private DBAircraftCanonAdapter adapterAircraftCanon;

    private DBGuidedAirOrdnanceAdapter adapterGuidedAirOrdnance;

    private DBAntiRunwayOrdnanceAdapter adapterAntiRunwayOrdnance;

    private DBAerialTorpedoAdapter adapterAerialTorpedo;

    private DBAirToAirMissileAdapter adapterAirToAirMissile;

    /**
     * Shows aircraft cannon records. Every other weapon group is hidden first so that only this
     * group's layout and rows are visible, then the full table is reloaded.
     */
    public void initAircraftCanon() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.VISIBLE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = aircraftCanonDAO.getAll();
        adapterAircraftCanon = new DBAircraftCanonAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterAircraftCanon);
        // The count is formatted with the default locale, so its digits follow the device's
        // locale. An empty table shows zero.
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraftCanon.getCount()));
    }

    public void initGuidedAirOrdnance() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.VISIBLE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = guidedAirOrdnanceDAO.getAll();
        adapterGuidedAirOrdnance = new DBGuidedAirOrdnanceAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterGuidedAirOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterGuidedAirOrdnance.getCount()));
    }

    public void initAntiRunwayAirOrdnance() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.VISIBLE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = antiRunwayOrdnanceDAO.getAll();
        adapterAntiRunwayOrdnance = new DBAntiRunwayOrdnanceAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterAntiRunwayOrdnance);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAntiRunwayOrdnance.getCount()));
    }

    public void initAerialTorpedo() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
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
        linearLayoutAerialTorpedo.setVisibility(View.VISIBLE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        cursor = aerialTorpedoDAO.getAll();
        adapterAerialTorpedo = new DBAerialTorpedoAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterAerialTorpedo);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAerialTorpedo.getCount()));
    }

    public void initAirToAirMissile() {
        Cursor cursor;

        linearLayoutNavalGun.setVisibility(View.GONE);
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
        linearLayoutAirToAirMissile.setVisibility(View.VISIBLE);

        cursor = airToAirMissileDAO.getAll();
        adapterAirToAirMissile = new DBAirToAirMissileAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterAirToAirMissile);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirToAirMissile.getCount()));
    }

    // Annex J
    public void initNavalRadar() {
        Cursor cursor;

        // Sensor init methods follow the weapon pattern: exactly one of the six sensor groups is
        // made visible, then the sensor list is reloaded from its DAO and the counter updated.
        linearLayoutNavalRadar.setVisibility(View.VISIBLE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = navalRadarDAO.getAll();
        adapterNavalRadar = new DBNavalRadarAdapter(context, cursor, 0);
        listViewSensor.setAdapter(adapterNavalRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterNavalRadar.getCount()));
    }

    public void initLandBasedRadar() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.VISIBLE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = landBasedRadarDAO.getAll();
        adapterLandBasedRadar = new DBLandRadarAdapter(context, cursor, 0);
        listViewSensor.setAdapter(adapterLandBasedRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterLandBasedRadar.getCount()));
    }

    public void initFireControlRadar() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.VISIBLE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = fireControlRadarDAO.getAll();
        adapterFireControlRadar = new DBFireControlRadarAdapter(context, cursor, 0);
        listViewSensor.setAdapter(adapterFireControlRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterFireControlRadar.getCount()));
    }

    public void initAirborneRadar() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.VISIBLE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = airborneRadarDAO.getAll();
        adapterAirborneRadar = new DBAirborneRadarAdapter(context, cursor, 0);
        listViewSensor.setAdapter(adapterAirborneRadar);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirborneRadar.getCount()));
    }

    public void initSonarSystem() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.VISIBLE);
        linearLayoutSonobuoy.setVisibility(View.GONE);

        cursor = sonarSystemDAO.getAll();
        adapterSonarSystem = new DBSonarSystemAdapter(context, cursor, 0);
        listViewSensor.setAdapter(adapterSonarSystem);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterSonarSystem.getCount()));
    }

    public void initSonobuoy() {
        Cursor cursor;

        linearLayoutNavalRadar.setVisibility(View.GONE);
        linearLayoutLandBasedRadar.setVisibility(View.GONE);
        linearLayoutFireControl.setVisibility(View.GONE);
        linearLayoutAirRadar.setVisibility(View.GONE);
        linearLayoutSonarSystem.setVisibility(View.GONE);
        linearLayoutSonobuoy.setVisibility(View.VISIBLE);

        cursor = airborneSonobuoyProcessorDAO.getAll();
        adapterAirborneSonobuoyProcessor = new DBAirborneSonobuoyProcessorAdapter(context, cursor, 0);
        listViewSensor.setAdapter(adapterAirborneSonobuoyProcessor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirborneSonobuoyProcessor.getCount()));
    }

    /**
     * Reloads every ship row from the table and builds a new adapter rather than updating the
     * existing one, so the list reflects the database after an insert.
     */
    public void rafraichirShip() {
        Cursor cursor = shipDAO.getAll();
        adapterShip = new DBShipAdapter(context, cursor, 0);
        listViewShip.setAdapter(adapterShip);
        adapterShip.notifyDataSetChanged();
        // The counter now shows the ship total, overwriting any weapon or sensor count shown
        // before.
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterShip.getCount()));
    }

    /**
     * Stores shipData as a new row, then reloads the ship list. shipData and type must be set
     * beforehand; a null type throws at the first comparison.
     */
    private void addDBShip() {
        // Any type other than these six codes is treated as a surface ship. The comparison is
        // exact and case-sensitive, so "ssn" or "SSN " counts as surface.
        if (!type.equals("SSBN") && !type.equals("SSB") && !type.equals("SSGN") && !type.equals("SSG")
                && !type.equals("SSN") && !type.equals("SS")) {
            // Submarine-only fields get neutral values (0 or "-") so a surface ship row never
            // carries submarine values. shipData is changed in place, so the object keeps these
            // values after the call.
            shipData.setMaxDepth(0);
            shipData.setMaxSubSpeed(0);
            shipData.setBatteryRating("-");
            shipData.setFireControlSystem("-");
            shipData.setAcousticInterceptReceiver("-");
        }
        // The insert must come before the refresh, because the reload reads the table back.
        shipDAO.add(shipData);
        rafraichirShip();
        // Runs after the reload so the row count already includes the new ship. It scrolls toward
        // the end of the list.
        listViewShip.smoothScrollToPosition(listViewShip.getCount());
    }

}
