package harpoon.appli;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import harpoon.R;
import harpoon.data.AircraftData;
import harpoon.gui.SpinnerCountryAdapter;
import harpoon.gui.World;

/**
 * DatabaseActivity
 * @see Activity
 * This class is used to create dialog boxes to edit aircraft data recorded in DB Harpoon
 */
public class DatabaseActivity extends Activity {

    /**
     * Used to inflate the dialog layout, read string resources and show the validation toasts.
     */
    private Context context;
    /**
     * Supplies the country names and flags for the country spinner, and maps a selected position
     * back to a name.
     */
    private World world;
    //String used for export data in DB
    private String country, type, role, category, sizeRadar, sizeAircraft, engineType,
            electronicSupport, electronicCountermeasure, bombsight;
    /**
     * Receives every edited value in the OK handler before addDBAircraft() is called.
     */
    private AircraftData aircraftData;

    /**
     * Allow to open the Database aircraft editor
     * The High, Very High and Reheat performance fields are only enabled for the Fixed Wing category
     */
    public void openDialogEditorDBAircraft() {

        View dialogView;
        // No parent is given because setView attaches the view to the dialog's own container.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_aircraft, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setView(dialogView);
        // With this off, the back key and taps outside do not close the dialog; only the OK and
        // Cancel buttons do.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));
        final Spinner spinnerCountry = (Spinner) dialogView.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = (EditText) dialogView.findViewById(R.id.editTextGhost);
        final EditText editTextModel = (EditText) dialogView.findViewById(R.id.editTextModel);
        final Spinner spinnerRole = (Spinner) dialogView.findViewById(R.id.spinnerRole);
        final Spinner spinnerCategory = (Spinner) dialogView.findViewById(R.id.spinnerCategory);
        final CheckBox checkBoxCarrierCapable = (CheckBox) dialogView.findViewById(R.id.checkBoxCarrierCapable);
        final EditText editTextInService = (EditText) dialogView.findViewById(R.id.editTextInService);
        final Spinner spinnerSizeAircraft = (Spinner) dialogView.findViewById(R.id.spinnerSize);
        final Spinner spinnerSizeRadar = (Spinner) dialogView.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerEngineType = (Spinner) dialogView.findViewById(R.id.spinnerEngineType);
        final TextView textViewCheckBoxReheat = (TextView) dialogView.findViewById(R.id.textViewCheckBoxReheat);
        final CheckBox checkBoxReheat = (CheckBox) dialogView.findViewById(R.id.checkBoxReheat);
        final EditText editTextCrew = (EditText) dialogView.findViewById(R.id.editTextCrew);
        final EditText editTextCeiling = (EditText) dialogView.findViewById(R.id.editTextCeiling);
        final EditText editTextInternalFuel = (EditText) dialogView.findViewById(R.id.editTextInternalFuel);
        final EditText editTextMaxPayload = (EditText) dialogView.findViewById(R.id.editTextMaxPayload);
        final EditText editTextDamageValue = (EditText) dialogView.findViewById(R.id.editTextDamageValue);
        final EditText editTextEmpty = (EditText) dialogView.findViewById(R.id.editTextEmpty);
        final EditText editTextFull = (EditText) dialogView.findViewById(R.id.editTextFull);
        final EditText editTextCruiseRange = (EditText) dialogView.findViewById(R.id.editTextCruiseRange);
        final CheckBox checkBoxInFlightRefuel = (CheckBox) dialogView.findViewById(R.id.checkBoxInFlightRefuel);
        final CheckBox checkBoxVTOL = (CheckBox) dialogView.findViewById(R.id.checkBoxVTOL);
        final EditText editTextTOD = (EditText) dialogView.findViewById(R.id.editTextTOD);
        final EditText editTextLAD = (EditText) dialogView.findViewById(R.id.editTextLAD);
        final Spinner spinnerBombSight = (Spinner) dialogView.findViewById(R.id.spinnerBombSight);
        final CheckBox checkBoxRWR = (CheckBox) dialogView.findViewById(R.id.checkBoxRWR);
        final CheckBox checkBoxLaserWarning = (CheckBox) dialogView.findViewById(R.id.checkBoxLaserWarning);
        final Spinner spinnerElectronicSupport = (Spinner) dialogView.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerCountermeasure = (Spinner) dialogView.findViewById(R.id.spinnerCountermeasure);
        final EditText editTextRemarks = (EditText) dialogView.findViewById(R.id.editTextRemarks);

        final TextView textViewPerformanceAltitude = (TextView) dialogView.findViewById(R.id.textViewPerformanceAltitude);
        final TextView textViewPerformanceLoiter = (TextView) dialogView.findViewById(R.id.textViewPerformanceLoiter);
        final TextView textViewPerformanceCruise = (TextView) dialogView.findViewById(R.id.textViewPerformanceCruise);
        final TextView textViewPerformanceFullMil = (TextView) dialogView.findViewById(R.id.textViewPerformanceFullMil);
        final TextView textViewPerformanceReheat = (TextView) dialogView.findViewById(R.id.textViewPerformanceReheat);

        final EditText editTextVLowLoiter = (EditText) dialogView.findViewById(R.id.editTextVLowLoiter);
        final EditText editTextVLowCruise = (EditText) dialogView.findViewById(R.id.editTextVLowCruise);
        final EditText editTextVLowFullMil = (EditText) dialogView.findViewById(R.id.editTextVLowFullMil);
        final EditText editTextVLowReheat = (EditText) dialogView.findViewById(R.id.editTextVLowReheat);

        final EditText editTextMedLoiter = (EditText) dialogView.findViewById(R.id.editTextMedLoiter);
        final EditText editTextMedCruise = (EditText) dialogView.findViewById(R.id.editTextMedCruise);
        final EditText editTextMedFullMil = (EditText) dialogView.findViewById(R.id.editTextMedFullMil);
        final EditText editTextMedReheat = (EditText) dialogView.findViewById(R.id.editTextMedReheat);

        final TextView textViewHigh = (TextView) dialogView.findViewById(R.id.textViewHigh);
        final EditText editTextHighLoiter = (EditText) dialogView.findViewById(R.id.editTextHighLoiter);
        final EditText editTextHighCruise = (EditText) dialogView.findViewById(R.id.editTextHighCruise);
        final EditText editTextHighFullMil = (EditText) dialogView.findViewById(R.id.editTextHighFullMil);
        final EditText editTextHighReheat = (EditText) dialogView.findViewById(R.id.editTextHighReheat);

        final TextView textViewVHigh = (TextView) dialogView.findViewById(R.id.textViewVHigh);
        final EditText editTextVHighLoiter = (EditText) dialogView.findViewById(R.id.editTextVHighLoiter);
        final EditText editTextVHighCruise = (EditText) dialogView.findViewById(R.id.editTextVHighCruise);
        final EditText editTextVHighFullMil = (EditText) dialogView.findViewById(R.id.editTextVHighFullMil);
        final EditText editTextVHighReheat = (EditText) dialogView.findViewById(R.id.editTextVHighReheat);

        // Underline the performance headers
        textViewPerformanceAltitude.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceLoiter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceCruise.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceFullMil.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceReheat.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewVHigh.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Ghost field is not editable
        editTextGhost.setInputType(InputType.TYPE_NULL);

        // Adapters for Spinners
        spinnerCountry.setAdapter(new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags()));
        spinnerRole.setAdapter(ArrayAdapter.createFromResource(this, R.array.role, R.layout.spinner_item_role));
        spinnerCategory.setAdapter(ArrayAdapter.createFromResource(this, R.array.category, R.layout.spinner_item_category));
        spinnerSizeAircraft.setAdapter(ArrayAdapter.createFromResource(this, R.array.sizeAircraft, R.layout.spinner_item_size));
        spinnerSizeRadar.setAdapter(ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar));
        spinnerEngineType.setAdapter(ArrayAdapter.createFromResource(this, R.array.engine_type, R.layout.spinner_item_engine));
        spinnerBombSight.setAdapter(ArrayAdapter.createFromResource(this, R.array.bombsight, R.layout.spinner_item_bombsight));
        spinnerElectronicSupport.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support));
        spinnerCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm,
                R.layout.spinner_item_electronic_countermeasure));

        // initiate with false
        //Aircraft and Helicopters performance Setting (disable because only open when item Fixed Wing)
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
        checkBoxReheat.setChecked(false);
        checkBoxReheat.setEnabled(false);
        textViewCheckBoxReheat.setEnabled(false);

        // These hold a placeholder until each spinner reports a selection. Android calls
        // onItemSelected for the initial selection once a spinner is laid out, so they normally
        // hold the position 0 value before the user picks anything.
        country = "";
        type = "";
        category = "";
        role = "";
        sizeAircraft = "";
        engineType = "";
        bombsight = "";

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from world.getCountryNames(), so mapping the position back
                // through world only holds while both keep the same order.
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] roleList = {"?", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol",
                        "ASW/ASV", "Bomber", "EW", "EW Jammer", "Fighter", "Interceptor", "Maritime Patrol",
                        "Multirole", "Observation", "Patrol", "Reconnaissance", "Scout", "Strategic Strike",
                        "Tanker", "Transport", "Utility", "Commercial"};
                // Position indexes the 23 entries above, so R.array.role must list the same items
                // in the same order. Any extra resource entry would throw
                // ArrayIndexOutOfBoundsException.
                role = roleList[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] categoryList = {"-", "Fixed Wing", "Helicopter", "Seaplane",
                        "Tiltrotor", "Airship", "Amplibian", "Drone"};
                // Position indexes this local list, so its 8 entries must follow the order of
                // R.array.category. A longer resource array would throw
                // ArrayIndexOutOfBoundsException. Position 0 gives "-", which the OK handler
                // rejects.
                category = categoryList[position];
                //Aircraft vs Helicopters performance From Item select
                //For aircraft or aerodyne, need to add Performance at High and Very high altitude
                if (category.equals("Fixed Wing")) {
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
                    // Enabling the checkbox does not fire its change listener. If the box is
                    // already checked, its reheat fields must be enabled here, or they would stay
                    // disabled.
                    if(checkBoxReheat.isChecked()){
                        textViewPerformanceReheat.setEnabled(true);
                        editTextVLowReheat.setEnabled(true);
                        editTextMedReheat.setEnabled(true);
                        editTextHighReheat.setEnabled(true);
                        editTextVHighReheat.setEnabled(true);
                    }
                } else {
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
                    // Unchecking here also fires the reheat listener, which disables the reheat
                    // header and the four reheat fields again. The checkbox is then disabled, so
                    // reheat can only be switched back on after Fixed Wing is chosen again.
                    checkBoxReheat.setChecked(false);
                    checkBoxReheat.setEnabled(false);
                    textViewCheckBoxReheat.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSizeAircraft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] sizeAircraftList = {"-", "Large", "Medium", "Small", "Small", "VSmall"};
                // Position indexes this list, so its 6 entries must follow the order of
                // R.array.sizeAircraft. "-" at position 0 is rejected by the OK handler.
                sizeAircraft = sizeAircraftList[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSizeRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] sizeRadarList = {"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};
                // Position indexes this list of 6 entries, which must follow the order of
                // R.array.radar.
                sizeRadar = sizeRadarList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerEngineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] engineTypeList = {"-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston"};
                // Position indexes this list of 6 entries, which must follow the order of
                // R.array.engine_type. "-" at position 0 is rejected by the OK handler.
                engineType = engineTypeList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] electronicSupportList = {"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};
                // Position indexes this list of 5 entries, which must follow the order of
                // R.array.generation_esm.
                electronicSupport = electronicSupportList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerBombSight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] bombsightList = {"None", "Manual", "Ballistic", "Computing", "Advanced"};
                // Position indexes this list of 5 entries, which must follow the order of
                // R.array.bombsight.
                bombsight = bombsightList[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] countermList = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D",
                        "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd",
                        "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd",
                        "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};

                // After "None", each of the four generations has five entries in the order plain,
                // J, D, J&D, Twd, for 21 in total. R.array.generation_counterm must list them in
                // the same order.
                electronicCountermeasure = countermList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Aircraft vs Helicopters performance
        //For aircraft or aerodyne, need to add Performance at Reheat altitude
        final CheckBox finalCheckBoxReheat = checkBoxReheat;
        final EditText finalEditTextVLowReheat = editTextVLowReheat;
        final EditText finalEditTextMedReheat = editTextMedReheat;
        final EditText finalEditTextHighReheat = editTextHighReheat;
        final EditText finalEditTextVHighReheat = editTextVHighReheat;
        final TextView finalTextViewPerformanceReheat = textViewPerformanceReheat;

        // Switches the whole reheat column, for all four altitude bands, on or off together. It
        // fires for user clicks and for setChecked calls made after this point, including the one
        // in the category listener. The setChecked(false) above runs before it is attached, so it
        // does not fire for that call.
        finalCheckBoxReheat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    finalTextViewPerformanceReheat.setEnabled(false);
                    finalEditTextVLowReheat.setEnabled(false);
                    finalEditTextMedReheat.setEnabled(false);
                    finalEditTextHighReheat.setEnabled(false);
                    finalEditTextVHighReheat.setEnabled(false);
                } else {
                    finalTextViewPerformanceReheat.setEnabled(true);
                    finalEditTextVLowReheat.setEnabled(true);
                    finalEditTextMedReheat.setEnabled(true);
                    finalEditTextHighReheat.setEnabled(true);
                    finalEditTextVHighReheat.setEnabled(true);
                }
            }
        });

        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //To avoid exception edit text empty
                        if (editTextCrew.getText().toString().isEmpty()) {
                            editTextCrew.setText("0");
                        }
                        if (editTextCeiling.getText().toString().isEmpty()) {
                            editTextCeiling.setText("0");
                        }
                        if (editTextInternalFuel.getText().toString().isEmpty()) {
                            editTextInternalFuel.setText("0");
                        }
                        if (editTextMaxPayload.getText().toString().isEmpty()) {
                            editTextMaxPayload.setText("0");
                        }
                        if (editTextDamageValue.getText().toString().isEmpty()) {
                            editTextDamageValue.setText("0");
                        }
                        if (editTextEmpty.getText().toString().isEmpty()) {
                            editTextEmpty.setText("0");
                        }
                        if (editTextFull.getText().toString().isEmpty()) {
                            editTextFull.setText("0");
                        }
                        if (editTextCruiseRange.getText().toString().isEmpty()) {
                            editTextCruiseRange.setText("0");
                        }
                        if (editTextTOD.getText().toString().isEmpty()) {
                            editTextTOD.setText("0");
                        }
                        if (editTextLAD.getText().toString().isEmpty()) {
                            editTextLAD.setText("0");
                        }
                        //Aircraft vs Helicopters performance at Very Low Altitude
                        if (editTextVLowLoiter.getText().toString().isEmpty()) {
                            editTextVLowLoiter.setText("0");
                        }
                        if (editTextVLowCruise.getText().toString().isEmpty()) {
                            editTextVLowCruise.setText("0");
                        }
                        if (editTextVLowFullMil.getText().toString().isEmpty()) {
                            editTextVLowFullMil.setText("0");
                        }
                        if (editTextVLowReheat.getText().toString().isEmpty()) {
                            editTextVLowReheat.setText("0");
                        }
                        //Aircraft vs Helicopters performance at Medium Altitude
                        if (editTextMedLoiter.getText().toString().isEmpty()) {
                            editTextMedLoiter.setText("0");
                        }
                        if (editTextMedCruise.getText().toString().isEmpty()) {
                            editTextMedCruise.setText("0");
                        }
                        if (editTextMedFullMil.getText().toString().isEmpty()) {
                            editTextMedFullMil.setText("0");
                        }
                        if (editTextMedReheat.getText().toString().isEmpty()) {
                            editTextMedReheat.setText("0");
                        }
                        //Aircraft vs Helicopters performance at High Altitude
                        if (editTextHighLoiter.getText().toString().isEmpty()) {
                            editTextHighLoiter.setText("0");
                        }
                        if (editTextHighCruise.getText().toString().isEmpty()) {
                            editTextHighCruise.setText("0");
                        }
                        if (editTextHighFullMil.getText().toString().isEmpty()) {
                            editTextHighFullMil.setText("0");
                        }
                        if (editTextHighReheat.getText().toString().isEmpty()) {
                            editTextHighReheat.setText("0");
                        }
                        //Aircraft vs Helicopters performance at Very High Altitude
                        if (editTextVHighLoiter.getText().toString().isEmpty()) {
                            editTextVHighLoiter.setText("0");
                        }
                        if (editTextVHighCruise.getText().toString().isEmpty()) {
                            editTextVHighCruise.setText("0");
                        }
                        if (editTextVHighFullMil.getText().toString().isEmpty()) {
                            editTextVHighFullMil.setText("0");
                        }
                        if (editTextVHighReheat.getText().toString().isEmpty()) {
                            editTextVHighReheat.setText("0");
                        }

                        // Checks run in this order and stop at the first failure, which shows one
                        // toast. In that case nothing is written to aircraftData and
                        // addDBAircraft() is not called. An AlertDialog closes after any builder
                        // button is clicked, so the editor has to be reopened to correct the
                        // entry.
                        if (country.equals("-")) {
                            Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();
                        } else if (editTextModel.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Complete the Model please !", Toast.LENGTH_SHORT).show();
                        } else if (category.equals("-")) {
                            Toast.makeText(context, "Choose the category please !", Toast.LENGTH_SHORT).show();
                        } else if (role.equals("-")) {
                            Toast.makeText(context, "Choose the role please !", Toast.LENGTH_SHORT).show();
                        } else if (sizeAircraft.equals("-")) {
                            Toast.makeText(context, "Choose the size please !", Toast.LENGTH_SHORT).show();
                        }else if (engineType.equals("-")) {
                            Toast.makeText(context, "Choose the engine type please !", Toast.LENGTH_SHORT).show();
                        } else if (bombsight.equals("-")) {
                            Toast.makeText(context, "Choose the bombsighte please !", Toast.LENGTH_SHORT).show();

                        } else {
                            aircraftData.setCountry(country);
                            aircraftData.setModel(editTextModel.getText().toString());
                            aircraftData.setCategory(category);
                            aircraftData.setRole(role);
                            aircraftData.setCarrierCapable(checkBoxCarrierCapable.isChecked());
                            aircraftData.setInService(editTextInService.getText().toString());
                            aircraftData.setSize(sizeAircraft);
                            aircraftData.setSignature(sizeRadar);
                            aircraftData.setEngineType(engineType);
                            // The category listener forces this box off for anything but Fixed
                            // Wing, so only Fixed Wing can be saved with reheat set.
                            aircraftData.setReheat(finalCheckBoxReheat.isChecked());
                            // Reads the text after the "0" substitution above, so an empty field
                            // is stored as 0.
                            aircraftData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                            aircraftData.setCeiling(Integer.parseInt(editTextCeiling.getText().toString()));

                            //For add performance to the aircraft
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


                            aircraftData.setInternalFuel(Integer.parseInt(editTextInternalFuel.getText().toString()));
                            aircraftData.setMaxPayload(Integer.parseInt(editTextMaxPayload.getText().toString()));
                            aircraftData.setMaxDamageValue(Integer.parseInt(editTextDamageValue.getText().toString()));
                            // Index 0 comes from the Empty field and index 1 from the Full field.
                            double[] manRate = {stringToDouble(editTextEmpty.getText().toString()), stringToDouble(editTextFull.getText().toString())};
                            aircraftData.setManRating(manRate);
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

                            // Reached only when every check above passed and every field of
                            // aircraftData has been set.
                            addDBAircraft();

                        }


                    }
                });
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without writing anything to aircraftData.
                        dialog.cancel();
                    }
                });
        // initiate with informations for current aircraft
        initAircraft();

        dialogBuilder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
