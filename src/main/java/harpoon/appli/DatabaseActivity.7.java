package harpoon.appli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import harpoon.R;
import harpoon.dao.Annex_A_Ship;
import harpoon.data.ShipData;
import harpoon.data.ShipNameData;
import harpoon.gui.DBLauncherAdapter;
import harpoon.gui.DBSensorAdapter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Screen for one ship record. All queries, inserts and updates go through shipDAO and are keyed by
 * _id, so _id must be set before any refresh or dialog runs.
 */
public class DatabaseActivity extends Activity {

	private DBLauncherAdapter adapterLauncher;
	private DBSensorAdapter adapterSensor;

	private Annex_A_Ship shipDAO;
	private ShipData shipData;
	private ShipNameData shipNameData;


	private ListView listViewShipUnit;
	private ListView listViewShipLauncher;
	private ListView listViewShipSensor;
	
	private long _id;

	private Context context;

	/**
	 * Rebuilds the units list from a fresh cursor for _id and shows the row count as a toast, so
	 * "0" means no unit rows.
	 */
	public void rafraichirShipUnit() {
		Cursor shipUnitCursor = shipDAO.getAllUnit(_id);
		Toast.makeText(context, String.format(Locale.getDefault(), "%d", shipUnitCursor.getCount()), Toast.LENGTH_SHORT).show();

		// from and to are parallel arrays: the n-th column fills the n-th view.
		// SimpleCursorAdapter needs an "_id" column in the cursor.
		String[] from = new String[] { "_id", "name", "no", "builders", "commissionned", "decommissionned" };
		int[] to = new int[] { R.id.textViewUnitsId, R.id.textViewUnitsName, R.id.textViewUnitsNo, R.id.textViewUnitsBuilders,
				R.id.textViewUnitsCommissionned, R.id.textViewUnitsDecommissionned };
		SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(context, R.layout.cursor_row_ships_units, shipUnitCursor, from, to, 0);
		listViewShipUnit.setAdapter(cursorAdapter);
	}

	public void rafraichirShipLauncher() {
		Cursor launcherCursor = shipDAO.getLauncher(_id);
		adapterLauncher = new DBLauncherAdapter(context, launcherCursor, 0);
		listViewShipLauncher.setAdapter(adapterLauncher);
	}

	public void rafraichirShipSensor() {
		Cursor sensorCursor = shipDAO.getSensor(_id);
		adapterSensor = new DBSensorAdapter(context, sensorCursor, 0);
		listViewShipSensor.setAdapter(adapterSensor);
	}

	/**
	 * Saves shipData under _id, then reloads the ship so the screen shows what was stored.
	 */
	private void updateDBShip() {
		shipDAO.update(_id, shipData);
		rafraichirShip();
	}

	/**
	 * The returned index is the stored code, so entries may only be appended. Reordering changes
	 * the meaning of existing data. For example, "CVN" gives 1 and "AOR" gives 36.
	 */
	private int getType(String type) {

		String[] arrayType = { "-", "CVN", "CV", "CVH", "SSBN", "SSB", "SSGN", "SSG", "SSN", "SS", "BB", "BCGN", "CGN", "CG", "CA", "CL", "DDG",
				"DD", "FFG", "FF", "FFL", "PC", "PG", "PT", "LCM", "LHA", "LHD", "LPA", "LSD", "LST", "MCS", "MH", "MSC", "AE", "AH", "AO", "AOR" };

		// The bound must equal the array length (37). The same holds for each lookup below.
		for (int i = 0; i < 37; i++) {
			if (type.equals(arrayType[i])) {
				return i;
			}
		}

		// An unknown string gives 0, the same as "-". A null argument throws NullPointerException.
		return 0;
	}

	private int getRole(String role) {

		String[] arrayRole = { "-", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol", "ASW/ASV", "Bomber", "EW", "EW Jammer", "Fighter",
				"Interceptor", "Maritime Patrol", "Multirole", "Observation", "Patrol", "Reconnaissance", "Strategic Strike", "Tanker", "Transport",
				"Utility", "Commercial" };

		for (int i = 0; i < 22; i++) {
			if (role.equals(arrayRole[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getPropulsion(String propulsion) {

		String[] arrayPropulsion = { "-", "COCAD", "COCOG", "CODAD", "CODLAG", "CODLOG", "CODOG", "COGAG", "COGOG", "COLGAG", "CONAS", "DIESEL",
				"DIESEL-ELECTRIC", "GAS TURBINE", "NUCLEAR", "STEAM", "STEAM TURBINE" };

		for (int i = 0; i < 17; i++) {
			if (propulsion.equals(arrayPropulsion[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getCategory(String category) {

		String[] arrayCategory = { "-", "Fixed Wing", "Helicopter", "Seaplane", "Tiltrotor", "Airship", "Amplibian", "Drone" };

		for (int i = 0; i < 8; i++) {
			if (category.equals(arrayCategory[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getGeneration(String generation) {

		String[] arrayGeneration = { "None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D",
				"2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D",
				"4th Gen J&D", "4th Gen Twd" };

		for (int i = 0; i < 21; i++) {
			if (generation.equals(arrayGeneration[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getGenerationEsm(String generation) {

		String[] arrayGeneration = { "None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen" };

		for (int i = 0; i < 5; i++) {
			if (generation.equals(arrayGeneration[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getSizeClass(String sizeClass) {

		String[] arraySizeClass = { "-", "A/Large", "B/Medium", "C/Small", "D/Small", "E/VSmall", "F/VSmall", "G/VSmall" };

		for (int i = 0; i < 8; i++) {
			if (sizeClass.equals(arraySizeClass[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getCbtSystem(String cbtSys) {

		// Here index 0 is the empty string and "None" is 1. An unmatched value gives 0, like an
		// empty one.
		String[] arraycbtSys = { "", "None", "Gen 1 Manual", "Gen 2 Manual", "Gen 3 Semi-Automatic", "Gen 4 Semi-Automatic", "Gen 5 Automatic",
				"Gen 6 Automatic" };

		for (int i = 0; i < 8; i++) {
			if (cbtSys.equals(arraycbtSys[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getSizeAircraft(String sizeAircraft) {

		String[] arraySizeAircraft = { "-", "Large", "Medium", "Small", "VSmall" };

		for (int i = 0; i < 5; i++) {
			if (sizeAircraft.equals(arraySizeAircraft[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getSizeRadar(String sizeRadar) {

		String[] arraySizeRadar = { "-", "Large", "Medium", "Small", "VSmall", "Stealthy" };

		for (int i = 0; i < 6; i++) {
			if (sizeRadar.equals(arraySizeRadar[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getSizeNoise(String sizeNoise) {

		String[] arraySizeNoise = { "-", "Loud", "Noisy", "Quiet", "VQuiet", "EQuiet" };

		for (int i = 0; i < 6; i++) {
			if (sizeNoise.equals(arraySizeNoise[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getEngineType(String enginetype) {

		String[] arrayEnginetype = { "-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston" };

		for (int i = 0; i < 6; i++) {
			if (enginetype.equals(arrayEnginetype[i])) {
				return i;
			}
		}

		return 0;
	}

	private int getBombsight(String bombsight) {

		String[] arrayBombsight = { "None", "Manual", "Ballistic", "Computing", "Advanced" };

		for (int i = 0; i < 5; i++)
			if (bombsight.equals(arrayBombsight[i]))
				return i;

		return 0;
	}

	/**
	 * Reads a number in the device locale first. With a comma-decimal locale, "2,5" gives 2.5.
	 */
	private double stringToDouble(String _double) {

		double result = 0.0;

		NumberFormat format = DecimalFormat.getInstance(getResources().getConfiguration().locale);

		try {
			// parse reads the longest leading number and ignores trailing text. ParseException
			// occurs only when no leading number is found.
			result = format.parse(_double).doubleValue();
		} catch (ParseException e) {
			// Fall back to a dot decimal separator when the locale format does not match
			result = Double.valueOf(_double.replaceAll(",", "."));
		}

		return result;
	}

	/**
	 * Collects one unit row (name, number, builders, dates) and inserts it for the current ship.
	 * It cannot be dismissed by back or outside touch, so only OK or Cancel closes it.
	 */
	public void openDialogEditorShipUnits() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship_unit, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship_unit));

		final EditText editTextName = (EditText) dialogView.findViewById(R.id.editTextUnitsName);
		final EditText editTextNo = (EditText) dialogView.findViewById(R.id.editTextUnitsNo);
		final EditText editTextBuilders = (EditText) dialogView.findViewById(R.id.editTextUnitsBuilders);
		final EditText editTextCommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsCommissionned);
		final EditText editTextDecommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsDecommissionned);

		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The listener reads the shipNameData field when OK is clicked, so it fills the
				// instance created just before show().
				shipNameData.setShipName(editTextName.getText().toString());
				shipNameData.setNo(editTextNo.getText().toString());
				shipNameData.setBuilders(editTextBuilders.getText().toString());
				shipNameData.setCommissionned(editTextCommissionned.getText().toString());
				shipNameData.setDecommissionned(editTextDecommissionned.getText().toString());
				updateDBShipUnit();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// A new instance for each dialog, so fields from an earlier entry never carry over.
		shipNameData = new ShipNameData(_id);
		builder.create().show();
	}

	/**
	 * Inserts rather than updates, so each OK adds another unit row, and the list is then
	 * reloaded.
	 */
	private void updateDBShipUnit() {
		shipDAO.addName(shipNameData);
		rafraichirShipUnit();
	}

	public void openDialogEditorShipSensor() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship_unit, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship_unit));

		final EditText editTextName = (EditText) dialogView.findViewById(R.id.editTextUnitsName);
		final EditText editTextNo = (EditText) dialogView.findViewById(R.id.editTextUnitsNo);
		final EditText editTextBuilders = (EditText) dialogView.findViewById(R.id.editTextUnitsBuilders);
		final EditText editTextCommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsCommissionned);
		final EditText editTextDecommissionned = (EditText) dialogView.findViewById(R.id.editTextUnitsDecommissionned);

		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				shipNameData.setShipName(editTextName.getText().toString());
				shipNameData.setNo(editTextNo.getText().toString());
				shipNameData.setBuilders(editTextBuilders.getText().toString());
				shipNameData.setCommissionned(editTextCommissionned.getText().toString());
				shipNameData.setDecommissionned(editTextDecommissionned.getText().toString());
				updateDBShipUnit();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		shipNameData = new ShipNameData(_id);
		builder.create().show();
	}

	private void updateDBShipSensor() {
		shipDAO.addName(shipNameData);
		rafraichirShipUnit();
	}
}
