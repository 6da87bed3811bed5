/*
 * Browses the game's reference tables for ships, aircraft and weapon annexes, one annex at a time,
 * in three list views. Each init method takes every row from one DAO's getAll cursor, wraps it in
 * a new adapter, and sets that adapter on its list. It then passes the cursor through
 * replaceCursor, which closes the cursor that list held before, and writes the adapter's row count
 * into the shared number label. changeAnnexWeapon and changeAnnexSensor read an index field, show
 * a short toast naming the annex, and call the matching init method. Every view, DAO and the
 * context field must be assigned before any of these methods runs, since each one dereferences
 * them directly.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.torvatra.harpoon.dao.Annex_A_Ship;
import com.torvatra.harpoon.dao.Annex_B_Aircraft;
import com.torvatra.harpoon.dao.Annex_C1_C2_Naval_Gun;
import com.torvatra.harpoon.dao.Annex_D_Surface_Missile;
import com.torvatra.harpoon.dao.Annex_E1_ASW_Standoff_Weapon;
import com.torvatra.harpoon.dao.Annex_E2_Ahead_Thrown_Weapon;
import com.torvatra.harpoon.dao.Annex_E3_Depth_Charge;
import com.torvatra.harpoon.dao.Annex_F_Torpedo;
import com.torvatra.harpoon.dao.Annex_G1_Unguided_Air_Ordnance;
import com.torvatra.harpoon.gui.DBAheadThrownWeaponAdapter;
import com.torvatra.harpoon.gui.DBAircraftAdapter;
import com.torvatra.harpoon.gui.DBAswStandoffWeaponAdapter;
import com.torvatra.harpoon.gui.DBDepthChargeAdapter;
import com.torvatra.harpoon.gui.DBNavalGunAdapter;
import com.torvatra.harpoon.gui.DBShipAdapter;
import com.torvatra.harpoon.gui.DBSurfaceMissileAdapter;
import com.torvatra.harpoon.gui.DBTorpedoAdapter;
import com.torvatra.harpoon.gui.DBUnguidedAirOrdnanceAdapter;
import java.util.Locale;

public class DatabaseActivity extends Activity {
    /**
     * Passed to every Toast and every adapter constructor, so it must be non-null before either
     * change method or any init method is called.
     */
    private Context context;

    /**
     * One DAO per annex table; this class only ever calls getAll on them and treats the returned
     * cursor as owned by the matching cursor field.
     */
    private Annex_A_Ship shipDAO;
    private Annex_B_Aircraft aircraftDAO;
    private Annex_C1_C2_Naval_Gun navalGunDAO;
    private Annex_D_Surface_Missile surfaceMissileDAO;
    private Annex_E1_ASW_Standoff_Weapon aswStandoffWeaponDAO;
    private Annex_E2_Ahead_Thrown_Weapon aheadThrownWeaponDAO;
    private Annex_E3_Depth_Charge depthChargeDAO;
    private Annex_F_Torpedo torpedoDAO;
    private Annex_G1_Unguided_Air_Ordnance unguidedAirOrdnanceDAO;


    /**
     * Each adapter field is overwritten with a fresh instance on every call to its init method and
     * is kept only so the row count can be read back from it.
     */
    private DBShipAdapter adapterShip;
    private DBAircraftAdapter adapterAircraft;
    private DBNavalGunAdapter adapterNavalGun;
    private DBSurfaceMissileAdapter adapterSurfaceMissile;
    private DBAswStandoffWeaponAdapter adapterAswStandoffWeapon;
    private DBAheadThrownWeaponAdapter adapterAheadThrownWeapon;
    private DBDepthChargeAdapter adapterDepthCharge;
    private DBTorpedoAdapter adapterTorpedo;
    private DBUnguidedAirOrdnanceAdapter adapterUnguidedAirOrdnance;

    /**
     * Cursors behind the adapters currently set on each list.
     */
    private Cursor shipCursor;
    /**
     * Held apart from shipCursor because it backs a different ListView, so reloading ships never
     * closes the aircraft cursor.
     */
    private Cursor aircraftCursor;
    /**
     * Shared by every weapon annex because they all display in listViewWeapon. For example,
     * switching from naval guns to surface missiles closes the naval gun cursor once the missile
     * adapter is in place.
     */
    private Cursor weaponCursor;


    /**
     * The weapon list is reused for every weapon annex; only the adapter on it changes.
     */
    private ListView listViewShip;
    private ListView listViewAircraft;
    private ListView listViewWeapon;

    /**
     * One layout per weapon annex. Each weapon init method below makes its own layout VISIBLE and
     * sets the other twelve to GONE, so only one of these layouts is on screen after a load.
     */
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

    /**
     * Shared by all init methods, so it shows the row count of whichever list was loaded last, not
     * of the list the user is looking at.
     */
    private TextView textViewNumber;

    /**
     * Chooses the branch in changeAnnexWeapon; its starting value 0 selects naval guns. A value
     * with no matching case shows no toast and loads nothing.
     */
    private int indexAnnexWeapon = 0;
    /**
     * Chooses the branch in changeAnnexSensor, where cases 0 to 5 are handled and any other value
     * does nothing.
     */
    private int indexAnnexSensor = 0;


    /**
     * Dispatches on indexAnnexSensor: a short toast with the annex title is shown first, then the
     * matching init method loads that annex. For example, index 2 toasts the fire control radar
     * title and calls initFireControlRadar.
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
     * Dispatches on indexAnnexWeapon in the same toast-then-load way, for cases 0 to 13. For
     * example, index 6 toasts the torpedo title and then runs initTorpedo, which replaces the
     * weapon list's adapter and cursor.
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
     * Initialisations
     */
    public void initShip() {
        // The new adapter is set on the list before the old cursor is closed, so the list never
        // keeps an adapter whose cursor has already been closed.
        Cursor cursor = shipDAO.getAll();
        adapterShip = new DBShipAdapter(context, cursor, 0);
        listViewShip.setAdapter(adapterShip);
        shipCursor = replaceCursor(shipCursor, cursor);

        // The count comes from the adapter, so it matches the rows the list can show. With 120
        // ships the label reads "120", with digits formatted for the device's default locale.
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterShip.getCount()));
    }

    public void initAircraft() {
        // Same sequence as initShip, but it swaps aircraftCursor, so the ship list and its cursor
        // are left untouched.
        Cursor cursor = aircraftDAO.getAll();
        adapterAircraft = new DBAircraftAdapter(context, cursor, 0);
        listViewAircraft.setAdapter(adapterAircraft);
        aircraftCursor = replaceCursor(aircraftCursor, cursor);

        // This overwrites any ship or weapon count shown before, because all lists share
        // textViewNumber.
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraft.getCount()));
    }

    public void initNavalGuns() {
        // The visibility block is set before the query, so the naval gun layout is already shown
        // when the list gets its new adapter.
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

        // The new cursor is bound to listViewWeapon first, and only then is the previous weapon
        // cursor, from whatever annex was shown, handed to replaceCursor for closing.
        Cursor cursor = navalGunDAO.getAll();
        adapterNavalGun = new DBNavalGunAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterNavalGun);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        // The count of naval gun rows replaces whatever count the label held.
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterNavalGun.getCount()));
    }

    public void initSurfaceMissile() {
        // Same show-one-hide-the-rest pattern, with the surface missile layout as the only visible
        // one.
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

        // Loads the surface missile annex into the shared weapon list and closes the previous
        // weapon cursor after the swap.
        Cursor cursor = surfaceMissileDAO.getAll();
        adapterSurfaceMissile = new DBSurfaceMissileAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterSurfaceMissile);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterSurfaceMissile.getCount()));
    }

    public void initASWStandoffWeapon() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        // Only the ASW standoff weapon layout is left visible.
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

        // Same load, bind, swap and count sequence as the other weapon annexes, using the ASW
        // standoff DAO and adapter.
        Cursor cursor = aswStandoffWeaponDAO.getAll();
        adapterAswStandoffWeapon = new DBAswStandoffWeaponAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterAswStandoffWeapon);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAswStandoffWeapon.getCount()));
    }

    public void initAheadThrownWeapon() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        // Only the ahead-thrown weapon layout is left visible.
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

        // The ahead-thrown weapon cursor becomes weaponCursor once it is bound to the list.
        Cursor cursor = aheadThrownWeaponDAO.getAll();
        adapterAheadThrownWeapon = new DBAheadThrownWeaponAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterAheadThrownWeapon);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAheadThrownWeapon.getCount()));
    }

    public void initDepthCharge() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        // Only the depth charge layout is left visible.
        linearLayoutDepthCharge.setVisibility(View.VISIBLE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        // The depth charge rows replace the previous weapon annex in the same list, and the label
        // shows their count.
        Cursor cursor = depthChargeDAO.getAll();
        adapterDepthCharge = new DBDepthChargeAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterDepthCharge);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterDepthCharge.getCount()));
    }

    public void initTorpedo() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        // Only the torpedo layout is left visible.
        linearLayoutTorpedo.setVisibility(View.VISIBLE);
        linearLayoutUnguided.setVisibility(View.GONE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        // The torpedo cursor takes over weaponCursor, and the cursor it replaces is closed by
        // replaceCursor.
        Cursor cursor = torpedoDAO.getAll();
        adapterTorpedo = new DBTorpedoAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterTorpedo);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterTorpedo.getCount()));
    }

    public void initUnguidedAirOrdnance() {
        linearLayoutNavalGun.setVisibility(View.GONE);
        linearLayoutSurfaceMissile.setVisibility(View.GONE);
        linearLayoutASWStandoffWeapon.setVisibility(View.GONE);
        linearLayoutAheadThrownWeapon.setVisibility(View.GONE);
        linearLayoutDepthCharge.setVisibility(View.GONE);
        linearLayoutTorpedo.setVisibility(View.GONE);
        // Only the unguided air ordnance layout is left visible.
        linearLayoutUnguided.setVisibility(View.VISIBLE);
        linearLayoutElectronic.setVisibility(View.GONE);
        linearLayoutAircraftCanon.setVisibility(View.GONE);
        linearLayoutGuided.setVisibility(View.GONE);
        linearLayoutAntiRunway.setVisibility(View.GONE);
        linearLayoutAerialTorpedo.setVisibility(View.GONE);
        linearLayoutAirToAirMissile.setVisibility(View.GONE);

        // Last weapon loader in this class, with the same sequence. If getAll returns the cursor
        // already held, replaceCursor leaves it open.
        Cursor cursor = unguidedAirOrdnanceDAO.getAll();
        adapterUnguidedAirOrdnance = new DBUnguidedAirOrdnanceAdapter(context, cursor, 0);
        listViewWeapon.setAdapter(adapterUnguidedAirOrdnance);
        weaponCursor = replaceCursor(weaponCursor, cursor);
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterUnguidedAirOrdnance.getCount()));
    }

    /**
     * Closes old only when all three checks pass. If old is null, this is the first load for that
     * list and there is nothing to close. If old is the same object as fresh, closing it would
     * break the adapter that was just set. If old is already closed, it is skipped. Returning
     * fresh lets callers swap the field in one assignment. Trace: old is open cursor A and fresh
     * is B, so A is closed and B is returned; on a first load, old is null and fresh is returned
     * without closing anything.
     */
    private static Cursor replaceCursor(Cursor old, Cursor fresh) {
        if (old != null && old != fresh && !old.isClosed()) {
            old.close();
        }
        return fresh;
    }

}
