/*
 * Lets the user edit one aircraft record in a modal dialog and save it through the aircraft DAO.
 * openDialogEditorDBAircraft inflates the form and fills its widgets from the given AircraftData.
 * It also sets spinner listeners that copy each chosen label into the activity's string fields,
 * and lets the category and reheat controls switch the altitude-band and reheat speed fields on
 * and off. On OK, the handler fills blank numbers with zero, checks the required choices, copies
 * the form into aircraftData and calls updateDBAircraft, which saves under _id.
 * rafraichirAircraftSensor lists the sensors for that same _id, so _id and aircraftData are state
 * shared by the dialog, its handlers and both helpers.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.dao.Annex_B_Aircraft;
import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.gui.DBSensorAdapter;
import com.torvatra.harpoon.gui.SpinnerCountryAdapter;
import com.torvatra.harpoon.gui.World;

import java.util.Locale;

/**
 * Hosts the aircraft editor dialog; its fields carry state from openDialogEditorDBAircraft to
 * listeners that run after it returns, and on to the save and sensor-list helpers.
 */
public class DatabaseActivity extends Activity {

	/**
	 * VARIABLES
	 * =========
	 */
	private Context context;

	/**
	 * Supplies the country names and flags for the country spinner, and converts both ways between
	 * a country name and its spinner position.
	 */
	private World world;
	/**
	 * Used both to save the edited record with modifier and to load the sensor list for _id.
	 */
	private Annex_B_Aircraft aircraftDAO;
	/**
	 * Replaced by a new instance on every rafraichirAircraftSensor call.
	 */
	private DBSensorAdapter adapterSensor;
	
	/**
	 * Looked up in the dialog layout each time the dialog opens; rafraichirAircraftSensor binds to
	 * it, so that method needs the dialog to have been inflated first.
	 */
	private ListView listViewAircraftSensor;
	
	/**
	 * Row key of the aircraft being edited. updateDBAircraft and rafraichirAircraftSensor both
	 * read it, and the OK handler resets it to 0 once the record is saved.
	 */
	private long _id;
	/**
	 * Record under edit; set when the dialog opens, filled from the form by the OK handler and
	 * passed to the DAO by updateDBAircraft.
	 */
	private AircraftData aircraftData;
	
	/**
	 * Labels picked in the spinners, written only by the item-selected listeners and read by the
	 * OK handler's checks, where "?" or "-" means nothing was chosen.
	 */
	private String country, role, category;
	/**
	 * Also written only by the spinner listeners; the OK handler copies these labels into
	 * aircraftData as they stand.
	 */
	private String sizeAircraft, sizeRadar, engineType, bombsight, electronicSupport, electronicCountermeasure;

	// Ouvre la boite de dialogue pour éditer une entrée de l'avion
	public void openDialogEditorDBAircraft(final AircraftData aircraftData) {
		// Kept in the field as well as the parameter because updateDBAircraft reads it outside
		// this method; both refer to the same object, so the caller's instance is the one changed
		// on save.
		this.aircraftData = aircraftData;
		// Inflate le layout de notre boîte de dialogue
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_aircraft, null);

		// Crée notre AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		// Back key and outside taps cannot close the dialog; only the two buttons can.
		builder.setCancelable(false);

		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));

		final Spinner spinnerCountry = (Spinner)view.findViewById(R.id.spinnerCountry);
		final EditText editTextGhost = (EditText)view.findViewById(R.id.editTextGhost);
		final EditText editTextModel = (EditText)view.findViewById(R.id.editTextModel);
		final Spinner spinnerRole = (Spinner)view.findViewById(R.id.spinnerRole);
		final Spinner spinnerCategory = (Spinner)view.findViewById(R.id.spinnerCategory);
		final CheckBox checkBoxCarrierCapable = (CheckBox)view.findViewById(R.id.checkBoxCarrierCapable);
		final EditText editTextInService = (EditText)view.findViewById(R.id.editTextInService);
		final Spinner spinnerSize = (Spinner)view.findViewById(R.id.spinnerSize);
		final Spinner spinnerSignatureRadar = (Spinner)view.findViewById(R.id.spinnerSignatureRadar);
		final Spinner spinnerEngineType = (Spinner)view.findViewById(R.id.spinnerEngineType);
		final TextView textViewCheckBoxReheat = (TextView)view.findViewById(R.id.textViewCheckBoxReheat);
		final CheckBox checkBoxReheat = (CheckBox)view.findViewById(R.id.checkBoxReheat);
		final EditText editTextCrew = (EditText)view.findViewById(R.id.editTextCrew);
		final EditText editTextCeiling = (EditText)view.findViewById(R.id.editTextCeiling);
		final EditText editTextInternalFuel = (EditText)view.findViewById(R.id.editTextInternalFuel);
		final EditText editTextMaxPayload = (EditText)view.findViewById(R.id.editTextMaxPayload);
		final EditText editTextDamageValue = (EditText)view.findViewById(R.id.editTextDamageValue);
		final EditText editTextEmpty = (EditText)view.findViewById(R.id.editTextEmpty);
		final EditText editTextFull = (EditText)view.findViewById(R.id.editTextFull);
		final EditText editTextCruiseRange = (EditText)view.findViewById(R.id.editTextCruiseRange);
		final CheckBox checkBoxInFlightRefuel = (CheckBox)view.findViewById(R.id.checkBoxInFlightRefuel);
		final CheckBox checkBoxVTOL = (CheckBox) view.findViewById(R.id.checkBoxVTOL);
		final EditText editTextTOD = (EditText)view.findViewById(R.id.editTextTOD);
		final EditText editTextLAD = (EditText) view.findViewById(R.id.editTextLAD);
		final Spinner spinnerBombSight = (Spinner)view.findViewById(R.id.spinnerBombSight);
		final CheckBox checkBoxRWR = (CheckBox)view.findViewById(R.id.checkBoxRWR);
		final CheckBox checkBoxLaserWarning = (CheckBox)view.findViewById(R.id.checkBoxLaserWarning);
		final Spinner spinnerElectronicSupport = (Spinner)view.findViewById(R.id.spinnerElectronicSupport);
		final Spinner spinnerCountermeasure = (Spinner)view.findViewById(R.id.spinnerCountermeasure);
		final EditText editTextRemarks = (EditText)view.findViewById(R.id.editTextRemarks);
		
		// Headers of the speed grid, underlined further down; the reheat header is enabled and
		// disabled along with the reheat column.
		final TextView textViewPerformanceAltitude = (TextView)view.findViewById(R.id.textViewPerformanceAltitude);
		final TextView textViewPerformanceLoiter = (TextView)view.findViewById(R.id.textViewPerformanceLoiter);
		final TextView textViewPerformanceCruise = (TextView)view.findViewById(R.id.textViewPerformanceCruise);
		final TextView textViewPerformanceFullMil = (TextView)view.findViewById(R.id.textViewPerformanceFullMil);
		final TextView textViewPerformanceReheat = (TextView)view.findViewById(R.id.textViewPerformanceReheat);

		// The sixteen speed fields form a 4 by 4 grid: rows VLow, Med, High and VHigh are the
		// first index of getPerformance() (0 to 3), and columns Loiter, Cruise, FullMil and Reheat
		// the second, so Med Cruise is performance[1][1].
		final EditText editTextVLowLoiter = (EditText)view.findViewById(R.id.editTextVLowLoiter);
		final EditText editTextVLowCruise = (EditText)view.findViewById(R.id.editTextVLowCruise);
		final EditText editTextVLowFullMil = (EditText)view.findViewById(R.id.editTextVLowFullMil);
		final EditText editTextVLowReheat = (EditText)view.findViewById(R.id.editTextVLowReheat);

		final EditText editTextMedLoiter = (EditText)view.findViewById(R.id.editTextMedLoiter);
		final EditText editTextMedCruise = (EditText)view.findViewById(R.id.editTextMedCruise);
		final EditText editTextMedFullMil = (EditText)view.findViewById(R.id.editTextMedFullMil);
		final EditText editTextMedReheat = (EditText)view.findViewById(R.id.editTextMedReheat);

		final TextView textViewHigh = (TextView)view.findViewById(R.id.textViewHigh);
		final EditText editTextHighLoiter = (EditText)view.findViewById(R.id.editTextHighLoiter);
		final EditText editTextHighCruise = (EditText)view.findViewById(R.id.editTextHighCruise);
		final EditText editTextHighFullMil = (EditText)view.findViewById(R.id.editTextHighFullMil);
		final EditText editTextHighReheat = (EditText)view.findViewById(R.id.editTextHighReheat);

		final TextView textViewVHigh = (TextView)view.findViewById(R.id.textViewVHigh);
		final EditText editTextVHighLoiter = (EditText)view.findViewById(R.id.editTextVHighLoiter);
		final EditText editTextVHighCruise = (EditText)view.findViewById(R.id.editTextVHighCruise);
		final EditText editTextVHighFullMil = (EditText)view.findViewById(R.id.editTextVHighFullMil);
		final EditText editTextVHighReheat = (EditText)view.findViewById(R.id.editTextVHighReheat);
		
		// Creation AircraftSensor
		listViewAircraftSensor = (ListView)view.findViewById(R.id.listViewAircraftSensor);

		textViewPerformanceAltitude.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		textViewPerformanceLoiter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		textViewPerformanceCruise.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		textViewPerformanceFullMil.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		textViewPerformanceReheat.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		// TYPE_NULL gives this field no input type, so no soft keyboard opens for it.
		editTextGhost.setInputType(InputType.TYPE_NULL);

		// Remplissage des Spinners
		spinnerCountry.setAdapter(new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags()));
        // Each adapter's item order must match the label array in that spinner's listener below,
        // because the listeners turn the selected position straight into a string.
        spinnerRole.setAdapter(ArrayAdapter.createFromResource(this, R.array.role, R.layout.spinner_item_role));
        spinnerCategory.setAdapter(ArrayAdapter.createFromResource(this, R.array.category, R.layout.spinner_item_category));
        spinnerSize.setAdapter(ArrayAdapter.createFromResource(this, R.array.sizeAircraft, R.layout.spinner_item_size));
		spinnerSignatureRadar.setAdapter(ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar));
		spinnerEngineType.setAdapter(ArrayAdapter.createFromResource(this, R.array.engine_type, R.layout.spinner_item_engine));
		spinnerBombSight.setAdapter(ArrayAdapter.createFromResource(this, R.array.bombsight, R.layout.spinner_item_bombsight));
		spinnerElectronicSupport.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support));
		spinnerCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure));

		// Sélections initiales depuis aircraftData
		spinnerCountry.setSelection(world.getCountry(aircraftData.getCountry()));
		editTextModel.setText(aircraftData.getModel());
		spinnerRole.setSelection(getRole(aircraftData.getRole()));
		spinnerCategory.setSelection(getCategory(aircraftData.getCategory()));
		checkBoxCarrierCapable.setChecked(aircraftData.isCarrierCapable());
		editTextInService.setText(aircraftData.getInService());
		spinnerSize.setSelection(getSizeAircraft(aircraftData.getSize()));
		spinnerSignatureRadar.setSelection(getSizeRadar(aircraftData.getSignature()));
		spinnerEngineType.setSelection(getEngineType(aircraftData.getEngineType()));
		checkBoxReheat.setChecked(aircraftData.isReheat());
		// Whole numbers are shown with %d in the default locale; the OK handler reads them back
		// with Integer.parseInt.
		editTextCrew.setText(String.format(Locale.getDefault(), "%d", aircraftData.getCrew()));
		editTextCeiling.setText(String.format(Locale.getDefault(), "%d", aircraftData.getCeiling()));
		editTextInternalFuel.setText(String.format(Locale.getDefault(), "%d", aircraftData.getInterneFuel()));
		editTextMaxPayload.setText(String.format(Locale.getDefault(), "%d", aircraftData.getMaxPayload()));
		editTextDamageValue.setText(String.format(Locale.getDefault(), "%d", aircraftData.getMaxDamageValue()));
		// Index 0 of the man rating is the empty value and index 1 the full one; %.1f rounds for
		// display, so 2.46 appears as 2.5 and is saved that way if left untouched.
		editTextEmpty.setText(String.format(Locale.getDefault(), "%.1f", aircraftData.getManRating()[0]));
		editTextFull.setText(String.format(Locale.getDefault(), "%.1f", aircraftData.getManRating()[1]));
		editTextCruiseRange.setText(String.format(Locale.getDefault(), "%d", aircraftData.getCruiseRange()));
		checkBoxInFlightRefuel.setChecked(aircraftData.isInflightRefuel());
		boolean isVTOL = aircraftData.isVtol();
		checkBoxVTOL.setChecked(isVTOL);
		editTextTOD.setText(String.format(Locale.getDefault(), "%d", aircraftData.getTod()));
		editTextLAD.setText(String.format(Locale.getDefault(), "%d", aircraftData.getLad()));
		spinnerBombSight.setSelection(getBombsight(aircraftData.getBombSight()));
		spinnerElectronicSupport.setSelection(getGenerationEsm(aircraftData.getElectronicSupport()));
		spinnerCountermeasure.setSelection(getGeneration(aircraftData.getCounterm()));
		checkBoxRWR.setChecked(aircraftData.isRwr());
		checkBoxLaserWarning.setChecked(aircraftData.isLaserWarning());
		editTextRemarks.setText(aircraftData.getRemarks());

		// Sets the initial enable state from the stored category, with the same rules the category
		// listener applies on change: only "Fixed Wing" keeps the High and VHigh rows and the
		// reheat checkbox usable.
		if (aircraftData.getCategory().equals("Fixed Wing")) {
			// Enable
			textViewHigh.setEnabled(true);
			editTextHighLoiter.setEnabled(true);
			editTextHighCruise.setEnabled(true);
			editTextHighFullMil.setEnabled(true);

			textViewVHigh.setEnabled(true);
			editTextVHighLoiter.setEnabled(true);
			editTextVHighCruise.setEnabled(true);
			editTextVHighFullMil.setEnabled(true);

			checkBoxReheat.setEnabled(true);
			textViewCheckBoxReheat.setEnabled(true);

			if (checkBoxReheat.isChecked()) {
				textViewPerformanceReheat.setEnabled(true);
				editTextVLowReheat.setEnabled(true);
				editTextMedReheat.setEnabled(true);
				editTextHighReheat.setEnabled(true);
				editTextVHighReheat.setEnabled(true);
			}
		} else {
			// Disable
			textViewHigh.setEnabled(false);
			editTextHighLoiter.setEnabled(false);
			editTextHighCruise.setEnabled(false);
			editTextHighFullMil.setEnabled(false);

			textViewVHigh.setEnabled(false);
			editTextVHighLoiter.setEnabled(false);
			editTextVHighCruise.setEnabled(false);
			editTextVHighFullMil.setEnabled(false);

			textViewPerformanceReheat.setEnabled(false);
			editTextVLowReheat.setEnabled(false);
			editTextMedReheat.setEnabled(false);
			editTextVHighReheat.setEnabled(false);

			// The reheat listener is not attached yet, so unchecking here does not disable the
			// reheat fields by itself; the block after this if/else does that.
			checkBoxReheat.setChecked(false);
			checkBoxReheat.setEnabled(false);
			textViewCheckBoxReheat.setEnabled(false);
		}

		// Settles the reheat column from the final checkbox state; for any category but "Fixed
		// Wing" the box was just cleared, so all four reheat fields end disabled.
		if (checkBoxReheat.isChecked()) {
			textViewPerformanceReheat.setEnabled(true);
			editTextVLowReheat.setEnabled(true);
			editTextMedReheat.setEnabled(true);
			editTextHighReheat.setEnabled(true);
			editTextVHighReheat.setEnabled(true);
		} else {
			textViewPerformanceReheat.setEnabled(false);
			editTextVLowReheat.setEnabled(false);
			editTextMedReheat.setEnabled(false);
			editTextHighReheat.setEnabled(false);
			editTextVHighReheat.setEnabled(false);
		}

		// Filled after the enable pass; disabled fields still show their loaded values, and the OK
		// handler saves them as shown.
		editTextVLowLoiter.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[0][0]));
		editTextVLowCruise.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[0][1]));
		editTextVLowFullMil.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[0][2]));
		editTextVLowReheat.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[0][3]));

		editTextMedLoiter.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[1][0]));
		editTextMedCruise.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[1][1]));
		editTextMedFullMil.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[1][2]));
		editTextMedReheat.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[1][3]));

		editTextHighLoiter.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[2][0]));
		editTextHighCruise.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[2][1]));
		editTextHighFullMil.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[2][2]));
		editTextHighReheat.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[2][3]));

		editTextVHighLoiter.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[3][0]));
		editTextVHighCruise.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[3][1]));
		editTextVHighFullMil.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[3][2]));
		editTextVHighReheat.setText(String.format(Locale.getDefault(), "%d", aircraftData.getPerformance()[3][3]));

		// Listener Country
		spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Stores the country name, not the position; "?" is the value the OK handler
				// rejects.
				country = world.getcountryName(pos);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// Listener Role
		spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// 23 labels indexed by spinner position, with "?" at 0 as the unset value; a
				// position past the last entry would throw ArrayIndexOutOfBoundsException.
				String[] roles = {"?", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol", "ASW/ASV",
						 "Bomber", "EW", "EW Jammer", "Fighter", "Interceptor",
						 "Maritime Patrol", "Multirole", "Observation", "Patrol", "Reconnaissance",
						 "Scout", "Strategic Strike", "Tanker", "Transport", "Utility", "Commercial"};
				role = roles[pos];
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				String[] categories = {"-", "Fixed Wing", "Helicopter", "Seaplane", "Tiltrotor", "Airship", "Amplibian", "Drone"};
				// Eight labels; "-" at position 0 is rejected on save, and every label but "Fixed
				// Wing" takes the disable branch below.
				category = categories[position];

				// Reapplies the opening-time enable rules whenever the category changes, so
				// switching to "Helicopter" locks the High and VHigh rows without clearing their
				// values.
				if (category.equals("Fixed Wing")) {
					// Enable
					textViewHigh.setEnabled(true);
					editTextHighLoiter.setEnabled(true);
					editTextHighCruise.setEnabled(true);
					editTextHighFullMil.setEnabled(true);

					textViewVHigh.setEnabled(true);
					editTextVHighLoiter.setEnabled(true);
					editTextVHighCruise.setEnabled(true);
					editTextVHighFullMil.setEnabled(true);

					checkBoxReheat.setEnabled(true);
					textViewCheckBoxReheat.setEnabled(true);

					if (checkBoxReheat.isChecked()) {
						textViewPerformanceReheat.setEnabled(true);
						editTextVLowReheat.setEnabled(true);
						editTextMedReheat.setEnabled(true);
						editTextHighReheat.setEnabled(true);
						editTextVHighReheat.setEnabled(true);
					}
				} else {
					// Disable
					textViewHigh.setEnabled(false);
					editTextHighLoiter.setEnabled(false);
					editTextHighCruise.setEnabled(false);
					editTextHighFullMil.setEnabled(false);

					textViewVHigh.setEnabled(false);
					editTextVHighLoiter.setEnabled(false);
					editTextVHighCruise.setEnabled(false);
					editTextVHighFullMil.setEnabled(false);

					textViewPerformanceReheat.setEnabled(false);
					editTextVLowReheat.setEnabled(false);
					editTextMedReheat.setEnabled(false);
					editTextHighReheat.setEnabled(false);
					editTextVHighReheat.setEnabled(false);

					// The reheat listener is attached by now, so clearing the box here also fires
					// it, which disables the reheat column a second time.
					checkBoxReheat.setChecked(false);
					checkBoxReheat.setEnabled(false);
					textViewCheckBoxReheat.setEnabled(false);
				}
			}

    		@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

		spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				// Five entries, index 0 being "-", in the order of R.array.sizeAircraft.
				String[] sizes = {"-", "Large", "Medium", "Small", "VSmall"};
				// The chosen label is saved with the record; "-" blocks saving.
				sizeAircraft = sizes[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				// Six labels, ending in "Stealthy"; the OK handler copies this one into the
				// signature without checking it.
				String[] sizes = {"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};
				sizeRadar = sizes[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerEngineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				// Six labels; "-" at position 0 blocks saving.
				String[] engines = {"-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston"};
				engineType = engines[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerBombSight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				// Five labels starting with "None", indexed by spinner position.
				String[] bombsights = {"None", "Manual", "Ballistic", "Computing", "Advanced"};
				bombsight = bombsights[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				// Five labels starting with "None"; the OK handler saves the choice without
				// checking it.
				String[] elecSupport = {"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};
				electronicSupport = elecSupport[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        		 // 21 labels: "None", then, for each of four generations, a base entry followed by
        		 // J, D, J&D and Twd, so index = 1 + 5 × (generation − 1) + variant; "2nd Gen D"
        		 // is 1 + 5 + 2 = 8.
        		 String[] countermeasures = {"None", "1st Gen", "1st Gen J", "1st Gen D",
						 "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J",
						 "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen",
						 "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd",
						 "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D",
						 "4th Gen Twd"};
				electronicCountermeasure = countermeasures[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Listener Reheat
		CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Toggles only the reheat column; the High and VHigh rows are left to the category
				// rules.
				if (!isChecked) {
					textViewPerformanceReheat.setEnabled(false);
					editTextVLowReheat.setEnabled(false);
					editTextMedReheat.setEnabled(false);
					editTextHighReheat.setEnabled(false);
					editTextVHighReheat.setEnabled(false);
				} else {
					textViewPerformanceReheat.setEnabled(true);
					editTextVLowReheat.setEnabled(true);
					editTextMedReheat.setEnabled(true);
					editTextHighReheat.setEnabled(true);
					editTextVHighReheat.setEnabled(true);
				}
			}
		};

		// Attached after the record's initial setChecked calls, so loading the form does not fire
		// it.
		checkBoxReheat.setOnCheckedChangeListener(checkedChangeListener);

		// Bouton positif : validation des champs puis enregistrement
		final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Valeurs par défaut si vide
				if (editTextCrew.getText().toString().isEmpty()) editTextCrew.setText("0");
				if (editTextCeiling.getText().toString().isEmpty()) editTextCeiling.setText("0");
				if (editTextInternalFuel.getText().toString().isEmpty()) editTextInternalFuel.setText("0");
				if (editTextMaxPayload.getText().toString().isEmpty()) editTextMaxPayload.setText("0");
				if (editTextDamageValue.getText().toString().isEmpty()) editTextDamageValue.setText("0");
				if (editTextEmpty.getText().toString().isEmpty()) editTextEmpty.setText("0");
				if (editTextFull.getText().toString().isEmpty()) editTextFull.setText("0");
				if (editTextCruiseRange.getText().toString().isEmpty()) editTextCruiseRange.setText("0");
				if (editTextTOD.getText().toString().isEmpty()) editTextTOD.setText("0");
				if (editTextLAD.getText().toString().isEmpty()) editTextLAD.setText("0");

				// Filling in "0" keeps Integer.parseInt from failing on an empty string; these
				// zeros stay in the fields even when a later check blocks the save.
				if (editTextVLowLoiter.getText().toString().isEmpty()) editTextVLowLoiter.setText("0");
				if (editTextVLowCruise.getText().toString().isEmpty()) editTextVLowCruise.setText("0");
				if (editTextVLowFullMil.getText().toString().isEmpty()) editTextVLowFullMil.setText("0");
				if (editTextVLowReheat.getText().toString().isEmpty()) editTextVLowReheat.setText("0");

				if (editTextMedLoiter.getText().toString().isEmpty()) editTextMedLoiter.setText("0");
				if (editTextMedCruise.getText().toString().isEmpty()) editTextMedCruise.setText("0");
				if (editTextMedFullMil.getText().toString().isEmpty()) editTextMedFullMil.setText("0");
				if (editTextMedReheat.getText().toString().isEmpty()) editTextMedReheat.setText("0");

				if (editTextHighLoiter.getText().toString().isEmpty()) editTextHighLoiter.setText("0");
				if (editTextHighCruise.getText().toString().isEmpty()) editTextHighCruise.setText("0");
				if (editTextHighFullMil.getText().toString().isEmpty()) editTextHighFullMil.setText("0");
				if (editTextHighReheat.getText().toString().isEmpty()) editTextHighReheat.setText("0");

				if (editTextVHighLoiter.getText().toString().isEmpty()) editTextVHighLoiter.setText("0");
				if (editTextVHighCruise.getText().toString().isEmpty()) editTextVHighCruise.setText("0");
				if (editTextVHighFullMil.getText().toString().isEmpty()) editTextVHighFullMil.setText("0");
				if (editTextVHighReheat.getText().toString().isEmpty()) editTextVHighReheat.setText("0");

				// With reheat off, the reheat column is zeroed whatever it held, so a VLow reheat
				// of 450 is saved as 0.
				if (!checkBoxReheat.isChecked()) {
					editTextVLowReheat.setText("0");
					editTextMedReheat.setText("0");
					editTextHighReheat.setText("0");
					editTextVHighReheat.setText("0");
				}

				// These checks run in order and only the first failure shows a toast; nothing is
				// saved in that case, and the dialog stays open.
				if (country.equals("?")) {
					Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();
				} else if (editTextModel.getText().toString().isEmpty()) {
					Toast.makeText(context, "Complete the Model please !", Toast.LENGTH_SHORT).show();
				} else if (category.equals("-")) {
					Toast.makeText(context, "Choose the category please !", Toast.LENGTH_SHORT).show();
				} else if (role.equals("?")) {
					Toast.makeText(context, "Choose the role please !", Toast.LENGTH_SHORT).show();
				} else if (sizeAircraft.equals("-")) {
					Toast.makeText(context, "Choose the size please !", Toast.LENGTH_SHORT).show();
				} else if (engineType.equals("-")) {
					Toast.makeText(context, "Choose the engine type please !", Toast.LENGTH_SHORT).show();
				} else if (bombsight.equals("-")) {
					Toast.makeText(context, "Choose the bombsighte please !", Toast.LENGTH_SHORT).show();
				} else {
					// All checks passed, so every form value is now copied into aircraftData, the
					// same object passed to openDialogEditorDBAircraft.
					aircraftData.setCountry(country);
					aircraftData.setModel(editTextModel.getText().toString());
					aircraftData.setCategory(category);
					aircraftData.setRole(role);
					aircraftData.setCarrierCapable(checkBoxCarrierCapable.isChecked());
					aircraftData.setInService(editTextInService.getText().toString());
					aircraftData.setSize(sizeAircraft);
					aircraftData.setSignature(sizeRadar);
					aircraftData.setEngineType(engineType);
					aircraftData.setReheat(checkBoxReheat.isChecked());
					aircraftData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
					aircraftData.setCeiling(Integer.parseInt(editTextCeiling.getText().toString()));

					// Rebuilt in the same [altitude band][speed mode] layout it was loaded from.
					int[][] performance = new int[4][4];
					performance[0][0] = Integer.parseInt(editTextVLowLoiter.getText().toString());
					performance[0][1] = Integer.parseInt(editTextVLowCruise.getText().toString());
					performance[0][2] = Integer.parseInt(editTextVLowFullMil.getText().toString());
					performance[0][3] = Integer.parseInt(editTextVLowReheat.getText().toString());

					performance[1][0] = Integer.parseInt(editTextMedLoiter.getText().toString());
					performance[1][1] = Integer.parseInt(editTextMedCruise.getText().toString());
					performance[1][2] = Integer.parseInt(editTextMedFullMil.getText().toString());
					performance[1][3] = Integer.parseInt(editTextMedReheat.getText().toString());

					performance[2][0] = Integer.parseInt(editTextHighLoiter.getText().toString());
					performance[2][1] = Integer.parseInt(editTextHighCruise.getText().toString());
					performance[2][2] = Integer.parseInt(editTextHighFullMil.getText().toString());
					performance[2][3] = Integer.parseInt(editTextHighReheat.getText().toString());

					performance[3][0] = Integer.parseInt(editTextVHighLoiter.getText().toString());
					performance[3][1] = Integer.parseInt(editTextVHighCruise.getText().toString());
					performance[3][2] = Integer.parseInt(editTextVHighFullMil.getText().toString());
					performance[3][3] = Integer.parseInt(editTextVHighReheat.getText().toString());

					aircraftData.setPerformance(performance);
					aircraftData.setInterneFuel(Integer.parseInt(editTextInternalFuel.getText().toString()));
					aircraftData.setMaxPayload(Integer.parseInt(editTextMaxPayload.getText().toString()));
					aircraftData.setMaxDamageValue(Integer.parseInt(editTextDamageValue.getText().toString()));

					// Kept in load order: empty value first, full value second.
					double[] manRating = {stringToDouble(editTextEmpty.getText().toString()), stringToDouble(editTextFull.getText().toString())};
					aircraftData.setManRating(manRating);

					aircraftData.setCruiseRange(Integer.parseInt(editTextCruiseRange.getText().toString()));
					aircraftData.setInflightRefuel(checkBoxInFlightRefuel.isChecked());
					aircraftData.setVtol(checkBoxVTOL.isChecked());
					aircraftData.setTod(Integer.parseInt(editTextTOD.getText().toString()));
					aircraftData.setLad(Integer.parseInt(editTextLAD.getText().toString()));
					aircraftData.setBombSight(bombsight);
					aircraftData.setElectronicSupport(electronicSupport);
					aircraftData.setCounterm(electronicCountermeasure);
					aircraftData.setRwr(checkBoxRWR.isChecked());
					aircraftData.setLaserWarning(checkBoxLaserWarning.isChecked());
					aircraftData.setRemarks(editTextRemarks.getText().toString());

					// Saves before dismissing, so the record is written under the current _id
					// before that key is reset below.
					updateDBAircraft();
					dialogInterface.dismiss();
					// Runs only once the record is saved and the dialog closes.
					_id = 0;
				}
			}
		};
		// The builder needs a listener to create the button; its click handling is replaced once
		// the dialog is shown.
		builder.setPositiveButton(context.getResources().getString(R.string.ok), okListener);

		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closes without touching aircraftData, because the form is copied into it only on
				// a successful OK; _id is not reset on this path.
				dialog.cancel();
			}
		});

		// Runs after listViewAircraftSensor has been found in the layout, which
		// rafraichirAircraftSensor needs along with _id.
		initAircraft();
		rafraichirAircraftSensor();

		// Affiche la boîte de dialogue
		final AlertDialog dialog = builder.create();
		// getButton returns the button only after show(), so the listener swap below has to come
		// after this call.
		dialog.show();
		// Replacing the button's click listener skips AlertDialog's automatic dismiss, so a failed
		// check leaves the dialog open and only the explicit dismiss() in okListener closes it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
	}

	/**
	 * Writes aircraftData to the row keyed by _id through the DAO, then calls rafraichirAircraft
	 * only after the write.
	 */
	private void updateDBAircraft() {
		aircraftDAO.modifier(_id, aircraftData);
		rafraichirAircraft();
	}
	
	/**
	 * Builds a fresh adapter over the DAO's sensors for the current _id and binds it to the
	 * dialog's list, replacing any earlier adapter.
	 */
	public void rafraichirAircraftSensor() {
        // Création de l'adapter des capteurs de l'avion
        adapterSensor = new DBSensorAdapter(context, aircraftDAO.getSensor(_id), 0);
        // On lie l'adapter à notre listView
        listViewAircraftSensor.setAdapter(adapterSensor);
    }
}
