/*
 * Switches the weapon and sensor panels of a database browsing screen and fills each list from a
 * data access object. Each init method shows one panel of its group and hides the others. It then
 * queries getAll(), wraps the cursor in a new adapter, attaches that adapter to the group's shared
 * list and swaps the stored cursor through replaceCursor. Finally it writes the row count to
 * textViewNumber. Weapon methods share listViewWeapon and weaponCursor, sensor methods share
 * listViewSensor and sensorCursor, and rafraichirShip uses listViewShip and shipCursor. Every
 * layout, list, DAO and the context must be assigned before any of these methods runs, since each
 * one dereferences them without null checks.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.torvatra.harpoon.dao.Annex_A_Ship;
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
import com.torvatra.harpoon.gui.DBAerialTorpedoAdapter;
import com.torvatra.harpoon.gui.DBAirToAirMissileAdapter;
import com.torvatra.harpoon.gui.DBAirborneRadarAdapter;
import com.torvatra.harpoon.gui.DBAirborneSonobuoyProcessorAdapter;
import com.torvatra.harpoon.gui.DBAircraftCanonAdapter;
import com.torvatra.harpoon.gui.DBAntiRunwayOrdnanceAdapter;
import com.torvatra.harpoon.gui.DBElectronicAirOrdnanceAdapter;
import com.torvatra.harpoon.gui.DBFireControlRadarAdapter;
import com.torvatra.harpoon.gui.DBGuidedAirOrdnanceAdapter;
import com.torvatra.harpoon.gui.DBLandBasedRadarAdapter;
import com.torvatra.harpoon.gui.DBNavalRadarAdapter;
import com.torvatra.harpoon.gui.DBShipAdapter;
import com.torvatra.harpoon.gui.DBSonarSystemAdapter;
import java.util.Locale;

/**
 * Pairs each category with a panel, a data access object and an adapter, and keeps one live cursor
 * per list so that switching categories closes the cursor that was shown before.
 */
public class DatabaseActivity extends Activity {
	
	/*
	 * Ships
	 */
	private Annex_A_Ship shipDAO;
	/**
	 * Replaced by a new instance on every rafraichirShip call, so only the most recent adapter is
	 * bound to listViewShip.
	 */
	private DBShipAdapter adapterShip;
	
	/*
	 * Naval weapon categories
	 */
	private LinearLayout linearLayoutNavalGun;
	/**
	 * No method here fills these naval weapon panels, but every air ordnance and air-to-air init
	 * method sets each of them to GONE so they never show alongside the chosen air panel.
	 */
	private LinearLayout linearLayoutSurfaceMissile;
	private LinearLayout linearLayoutASWStandoffWeapon;
	private LinearLayout linearLayoutAheadThrownWeapon;
	private LinearLayout linearLayoutDepthCharge;
	private LinearLayout linearLayoutTorpedo;
	private LinearLayout linearLayoutUnguided;
	
	/* 
	 * ANNEX G : Air Ordnance
	 */
	
	/* 2 */
	private LinearLayout linearLayoutElectronic;
	/**
	 * Queried through getAll() each time its panel is selected, so the list reflects the table at
	 * the moment of the switch rather than a cached result.
	 */
	private Annex_G2_Electronic_Air_Ordnance electronicAirOrdnanceDAO;
	/**
	 * Rebuilt on each selection, so the field only points at the adapter last attached to
	 * listViewWeapon.
	 */
	private DBElectronicAirOrdnanceAdapter adapterElectronicAirOrdnance;
	
	/* 3 */
	private LinearLayout linearLayoutAircraftCanon;
	private Annex_G3_Aircraft_Cannon aircraftCanonDAO;
	private DBAircraftCanonAdapter adapterAircraftCanon;

	/* 4 */
	private LinearLayout linearLayoutGuided;
	private Annex_G4_Guided_Air_Ordnance guidedAirOrdnanceDAO;
	private DBGuidedAirOrdnanceAdapter adapterGuidedAirOrdnance;

	/* 5 */
	private LinearLayout linearLayoutAntiRunway;
	private Annex_G5_Anti_Runway_Ordnance antiRunwayOrdnanceDAO;
	private DBAntiRunwayOrdnanceAdapter adapterAntiRunwayOrdnance;

	/* 6 */
	private LinearLayout linearLayoutAerialTorpedo;
	private Annex_G6_Aerial_Torpedo aerialTorpedoDAO;
	private DBAerialTorpedoAdapter adapterAerialTorpedo;

	/* Air to Air Missile - Separate category */
	private LinearLayout linearLayoutAirToAirMissile;
	/**
	 * Kept apart from Annex G in the field grouping, yet its init method uses the same
	 * listViewWeapon and weaponCursor and hides the same thirteen weapon panels.
	 */
	private Annex_H_Air_to_Air_Missile airToAirMissileDAO;
	private DBAirToAirMissileAdapter adapterAirToAirMissile;
	
	/*
	 * ANNEX J : Naval Radar Detection
	 */

	/* Naval Radar */
	private LinearLayout linearLayoutNavalRadar;
	/**
	 * Every sensor DAO from here to the sonobuoy processor feeds listViewSensor, and its cursor is
	 * tracked in sensorCursor.
	 */
	private Annex_J1_Naval_Radar navalRadarDAO;
	private DBNavalRadarAdapter adapterNavalRadar;
	
	/* Land Based Radar */
	private LinearLayout linearLayoutLandBasedRadar;
	private Annex_J2_Land_Based_Radar landBasedRadarDAO;
	private DBLandBasedRadarAdapter adapterLandBasedRadar;
	
	/* 
	 * ANNEX K : Fire Control Radar
	 */

	/* Fire Control Radar */
	private LinearLayout linearLayoutFireControl;
	private Annex_K_Fire_Control_Radar fireControlRadarDAO;
	private DBFireControlRadarAdapter adapterFireControlRadar;

	/* 
	 * ANNEX L : Air Radar Detection
	 */

	/* Airborne Radar */
	private LinearLayout linearLayoutAirRadar;
	private Annex_L_Air_Radar airborneRadarDAO;
	private DBAirborneRadarAdapter adapterAirborneRadar;

	/* 
	 * ANNEX M : Undersea Detection
	 */

	/* Sonar System */
	private LinearLayout linearLayoutSonarSystem;
	private Annex_M1_Sonar_System sonarSystemDAO;
	private DBSonarSystemAdapter adapterSonarSystem;

	/* Airborne Sonobuoy Processor */
	private LinearLayout linearLayoutSonobuoy;
	private Annex_M2_Airborne_Sonobuoy_Processor airborneSonobuoyProcessorDAO;
	private DBAirborneSonobuoyProcessorAdapter adapterAirborneSonobuoyProcessor;

	/* Variables diverses */
	private Context context;
	/**
	 * Ships, weapons and sensors each have their own list, so switching a weapon category never
	 * touches the sensor list, and the reverse also holds.
	 */
	private ListView listViewShip;
	private ListView listViewWeapon;
	private ListView listViewSensor;
	/**
	 * Each field holds the cursor now shown in its list and is null until its group is first
	 * filled. replaceCursor reads it to close the previous result when a new one arrives.
	 */
	private Cursor shipCursor;
	private Cursor weaponCursor;
	private Cursor sensorCursor;
	/**
	 * Shared by all three groups, it shows the count from whichever method ran last, not the count
	 * of the list the user is looking at.
	 */
	private TextView textViewNumber;
	
	/**
	 * Sets the electronic panel VISIBLE and the other twelve weapon panels GONE, then loads its
	 * rows into the weapon list. Sensor panels keep whatever visibility they had.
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
		
		// A new cursor is queried on each call; the one it replaces is closed once the new
		// adapter is set.
		Cursor c = electronicAirOrdnanceDAO.getAll();
		
		adapterElectronicAirOrdnance = new DBElectronicAirOrdnanceAdapter(context, c, 0);
		listViewWeapon.setAdapter(adapterElectronicAirOrdnance);
		weaponCursor = replaceCursor(weaponCursor, c);
		// The count is read after setAdapter, so it comes from the new cursor. With 12 rows the
		// label shows "12", and the default locale can change which digits are used.
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterElectronicAirOrdnance.getCount()));
	}
	
	/**
	 * Follows the same steps as the electronic method, with the aircraft cannon panel as the only
	 * visible weapon panel.
	 */
	public void initAircraftCanon() {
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
		
		Cursor c = aircraftCanonDAO.getAll();
		
		adapterAircraftCanon = new DBAircraftCanonAdapter(context, c, 0);
		listViewWeapon.setAdapter(adapterAircraftCanon);
		// Swapping the stored cursor after setAdapter means the list is already bound to the new
		// cursor when the previous one is closed.
		weaponCursor = replaceCursor(weaponCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraftCanon.getCount()));
	}

	/**
	 * Guided air ordnance variant: one visible panel, then the same query, bind, cursor swap and
	 * count steps.
	 */
	public void initGuidedAirOrdnance() {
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
		
		Cursor c = guidedAirOrdnanceDAO.getAll();
		
		adapterGuidedAirOrdnance = new DBGuidedAirOrdnanceAdapter(context, c, 0);
		listViewWeapon.setAdapter(adapterGuidedAirOrdnance);
		weaponCursor = replaceCursor(weaponCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterGuidedAirOrdnance.getCount()));
	}

	/**
	 * Anti-runway variant of the weapon selection steps, writing to listViewWeapon and
	 * weaponCursor like its siblings.
	 */
	public void initAntiRunwayAirOrdnance() {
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
		
		Cursor c = antiRunwayOrdnanceDAO.getAll();
		
		adapterAntiRunwayOrdnance = new DBAntiRunwayOrdnanceAdapter(context, c, 0);
		listViewWeapon.setAdapter(adapterAntiRunwayOrdnance);
		weaponCursor = replaceCursor(weaponCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAntiRunwayOrdnance.getCount()));
	}

	/**
	 * Aerial torpedo variant, leaving only linearLayoutAerialTorpedo visible among the weapon
	 * panels.
	 */
	public void initAerialTorpedo() {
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
		
		Cursor c = aerialTorpedoDAO.getAll();
		
		adapterAerialTorpedo = new DBAerialTorpedoAdapter(context, c, 0);
		listViewWeapon.setAdapter(adapterAerialTorpedo);
		weaponCursor = replaceCursor(weaponCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAerialTorpedo.getCount()));
	}
	
	/**
	 * Air-to-air variant. Although it sits in a separate category, it still hides all naval and
	 * Annex G panels and replaces weaponCursor.
	 */
	public void initAirToAirMissile() {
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
		
		Cursor c = airToAirMissileDAO.getAll();
		
		adapterAirToAirMissile = new DBAirToAirMissileAdapter(context, c, 0);
		listViewWeapon.setAdapter(adapterAirToAirMissile);
		weaponCursor = replaceCursor(weaponCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirToAirMissile.getCount()));
	}

	/**
	 * Sensor selection shows the naval radar panel and hides the other five sensor panels. Weapon
	 * panels are left untouched, and results go to listViewSensor.
	 */
	public void initNavalRadar() {
		linearLayoutNavalRadar.setVisibility(View.VISIBLE);
		linearLayoutLandBasedRadar.setVisibility(View.GONE);
		linearLayoutFireControl.setVisibility(View.GONE);
		linearLayoutAirRadar.setVisibility(View.GONE);
		linearLayoutSonarSystem.setVisibility(View.GONE);
		linearLayoutSonobuoy.setVisibility(View.GONE);
		
		Cursor c = navalRadarDAO.getAll();
		
		adapterNavalRadar = new DBNavalRadarAdapter(context, c, 0);
		listViewSensor.setAdapter(adapterNavalRadar);
		// Closing the previous sensor cursor here frees it whichever sensor category produced it,
		// because all six sensor methods share this one field.
		sensorCursor = replaceCursor(sensorCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterNavalRadar.getCount()));
	}
	
	/**
	 * Land-based radar variant of the sensor selection steps.
	 */
	public void initLandBasedRadar() {
		linearLayoutNavalRadar.setVisibility(View.GONE);
		linearLayoutLandBasedRadar.setVisibility(View.VISIBLE);
		linearLayoutFireControl.setVisibility(View.GONE);
		linearLayoutAirRadar.setVisibility(View.GONE);
		linearLayoutSonarSystem.setVisibility(View.GONE);
		linearLayoutSonobuoy.setVisibility(View.GONE);
		
		Cursor c = landBasedRadarDAO.getAll();
		
		adapterLandBasedRadar = new DBLandBasedRadarAdapter(context, c, 0);
		listViewSensor.setAdapter(adapterLandBasedRadar);
		sensorCursor = replaceCursor(sensorCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterLandBasedRadar.getCount()));
	}

	/**
	 * Fire control radar variant, with linearLayoutFireControl as the only visible sensor panel.
	 */
	public void initFireControlRadar() {
		linearLayoutNavalRadar.setVisibility(View.GONE);
		linearLayoutLandBasedRadar.setVisibility(View.GONE);
		linearLayoutFireControl.setVisibility(View.VISIBLE);
		linearLayoutAirRadar.setVisibility(View.GONE);
		linearLayoutSonarSystem.setVisibility(View.GONE);
		linearLayoutSonobuoy.setVisibility(View.GONE);
		
		Cursor c = fireControlRadarDAO.getAll();
		
		adapterFireControlRadar = new DBFireControlRadarAdapter(context, c, 0);
		listViewSensor.setAdapter(adapterFireControlRadar);
		sensorCursor = replaceCursor(sensorCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterFireControlRadar.getCount()));
	}

	/**
	 * Airborne radar variant, showing linearLayoutAirRadar.
	 */
	public void initAirborneRadar() {
		linearLayoutNavalRadar.setVisibility(View.GONE);
		linearLayoutLandBasedRadar.setVisibility(View.GONE);
		linearLayoutFireControl.setVisibility(View.GONE);
		linearLayoutAirRadar.setVisibility(View.VISIBLE);
		linearLayoutSonarSystem.setVisibility(View.GONE);
		linearLayoutSonobuoy.setVisibility(View.GONE);
		
		Cursor c = airborneRadarDAO.getAll();
		
		adapterAirborneRadar = new DBAirborneRadarAdapter(context, c, 0);
		listViewSensor.setAdapter(adapterAirborneRadar);
		sensorCursor = replaceCursor(sensorCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirborneRadar.getCount()));
	}
	
	/**
	 * Sonar variant, which replaces sensorCursor like the radar methods.
	 */
	public void initSonarSystem() {
		linearLayoutNavalRadar.setVisibility(View.GONE);
		linearLayoutLandBasedRadar.setVisibility(View.GONE);
		linearLayoutFireControl.setVisibility(View.GONE);
		linearLayoutAirRadar.setVisibility(View.GONE);
		linearLayoutSonarSystem.setVisibility(View.VISIBLE);
		linearLayoutSonobuoy.setVisibility(View.GONE);
		
		Cursor c = sonarSystemDAO.getAll();
		
		adapterSonarSystem = new DBSonarSystemAdapter(context, c, 0);
		listViewSensor.setAdapter(adapterSonarSystem);
		sensorCursor = replaceCursor(sensorCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterSonarSystem.getCount()));
	}
	
	/**
	 * Sonobuoy processor variant, the last of the six sensor selections.
	 */
	public void initSonobuoy() {
		linearLayoutNavalRadar.setVisibility(View.GONE);
		linearLayoutLandBasedRadar.setVisibility(View.GONE);
		linearLayoutFireControl.setVisibility(View.GONE);
		linearLayoutAirRadar.setVisibility(View.GONE);
		linearLayoutSonarSystem.setVisibility(View.GONE);
		linearLayoutSonobuoy.setVisibility(View.VISIBLE);
		
		Cursor c = airborneSonobuoyProcessorDAO.getAll();
		
		adapterAirborneSonobuoyProcessor = new DBAirborneSonobuoyProcessorAdapter(context, c, 0);
		listViewSensor.setAdapter(adapterAirborneSonobuoyProcessor);
		sensorCursor = replaceCursor(sensorCursor, c);
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAirborneSonobuoyProcessor.getCount()));
	}

	/**
	 * Reloads every ship through getAll() into a new adapter on listViewShip and updates the
	 * shared count. Unlike the weapon and sensor methods, it changes no panel visibility.
	 */
	public void rafraichirShip() {
		Cursor c = shipDAO.getAll();
		
		adapterShip = new DBShipAdapter(context, c, 0);
		listViewShip.setAdapter(adapterShip);
		shipCursor = replaceCursor(shipCursor, c);
		// Asks the list to redraw from the adapter just attached, which is already bound to the
		// fresh cursor.
		adapterShip.notifyDataSetChanged();
		textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterShip.getCount()));
	}

	/**
	 * Returns the new cursor so that callers can assign it in one step, and closes the old cursor
	 * only when it is safe to drop.
	 */
	private Cursor replaceCursor(Cursor old, Cursor c) {
		// The old cursor is skipped when it is null (first use), when it is the same object as the
		// new one (closing it would empty the list just bound) or when it is already closed. For
		// example, old A and new B with A open closes A, while old B and new B leaves B open.
		if (old != null && old != c && !old.isClosed()) {
			old.close();
		}
		// The new cursor is returned unchanged in every case, including when it is null, so the
		// stored field always matches what was passed to the adapter.
		return c;
	}
}
