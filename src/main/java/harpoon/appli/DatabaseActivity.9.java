package harpoon.appli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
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

import harpoon.R;
import harpoon.dao.Annex_B_Aircraft;
import harpoon.data.AircraftData;
import harpoon.gui.DBAircraftAdapter;
import harpoon.gui.DBSensorAdapter;
import harpoon.gui.SpinnerCountryAdapter;
import harpoon.gui.World;

import java.util.Locale;

/**
 * Screen for editing aircraft records through aircraftDAO. The String fields from country to
 * electronicCountermeasure are written only by the spinner listeners in the editor dialog, and the
 * OK handler reads them instead of reading the spinners directly.
 */
public class DatabaseActivity extends Activity {
    private Annex_B_Aircraft aircraftDAO;

    //Aircraft

    private String country,
            role,
            category,
            sizeAircraft,
            sizeRadar,
            engineType,
            bombsight,
            electronicSupport,
            electronicCountermeasure;
    private ListView listViewAircraft, listViewAircraftSensor;
    private DBAircraftAdapter adapterAircraft;
    private DBSensorAdapter adapterSensor;
    private AircraftData aircraftData;

    /**
     * Row id used by updateDBAircraft and rafraichirAircraftSensor. It is read at call time, and
     * the OK handler sets it back to 0 after every press.
     */
    private long _id;
    private TextView textViewNumber;
    private World world;

    private Context context;

    /**
     * Stores aircraftData as a new row, then reloads the list before scrolling. The reload must
     * come first so that getCount() includes the new row.
     */
    private void addDBAircraft() {
        aircraftDAO.ajouter(aircraftData);
        rafraichirAircraft();
        // getCount() is one past the last index. The list view clamps the target, so this scrolls
        // to the bottom.
        listViewAircraft.smoothScrollToPosition(listViewAircraft.getCount());
    }

    /**
     * Builds a fresh adapter over a new getAll() cursor on every call, and shows the row count in
     * textViewNumber. For example, 12 rows show as "12".
     */
    public void rafraichirAircraft() {
        Cursor cursor = aircraftDAO.getAll();
        adapterAircraft = new DBAircraftAdapter(context, cursor, 0);
        listViewAircraft.setAdapter(adapterAircraft);
        adapterAircraft.notifyDataSetChanged();
        textViewNumber.setText(String.format(Locale.getDefault(),
                "%d", adapterAircraft.getCount()));
    }

    /**
     * Opens a modal editor filled from aircraftData. On OK it writes the edited values back into
     * the same object and updates the row identified by _id. setCancelable(false) means the dialog
     * only closes through OK or Cancel.
     */
    public void openDialogEditorDBAircraft(final AircraftData aircraftData){

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_aircraft,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setTitle(this.context.getResources().getString(R.string.dialog_editor_db_aircraft));
        final Spinner spinnerCountry = view.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = view.findViewById(R.id.editTextGhost);
        final EditText editTextModel = view.findViewById(R.id.editTextModel);
        final Spinner spinnerRole = view.findViewById(R.id.spinnerRole);
        final Spinner spinnerCategory = view.findViewById(R.id.spinnerCategory);
        final CheckBox checkBoxCarrierCapable = view.findViewById(R.id.checkBoxCarrierCapable);
        final EditText editTextInService = view.findViewById(R.id.editTextInService);
        final Spinner spinnerSize = view.findViewById(R.id.spinnerSize);
        final Spinner spinnerSignatureRadar = view.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerEngineType = view.findViewById(R.id.spinnerEngineType);
        final TextView textViewCheckBoxReheat = view.findViewById(R.id.textViewCheckBoxReheat) ;
        final CheckBox checkBoxReheat = view.findViewById(R.id.checkBoxReheat);
        final EditText editTextCrew = view.findViewById(R.id.editTextCrew);
        final EditText editTextCeiling = view.findViewById(R.id.editTextCeiling);
        final EditText editTextInternalFuel = view.findViewById(R.id.editTextInternalFuel);
        final EditText editTextMaxPayload = view.findViewById(R.id.editTextMaxPayload);
        final EditText editTextDamageValue = view.findViewById(R.id.editTextDamageValue);
        final EditText editTextEmpty = view.findViewById(R.id.editTextEmpty);
        final EditText editTextFull = view.findViewById(R.id.editTextFull);
        final EditText editTextCruiseRange = view.findViewById(R.id.editTextCruiseRange);
        final CheckBox checkBoxInFlightRefuel = view.findViewById(R.id.checkBoxInFlightRefuel);
        final CheckBox checkBoxVTOL = view.findViewById(R.id.checkBoxVTOL);
        final EditText editTextTOD = view.findViewById(R.id.editTextTOD);
        final EditText editTextLAD = view.findViewById(R.id.editTextLAD);
        final Spinner spinnerBombSight = view.findViewById(R.id.spinnerBombSight);
        final CheckBox checkBoxRWR = view.findViewById(R.id.checkBoxRWR);
        final CheckBox checkBoxLaserWarning = view.findViewById(R.id.checkBoxLaserWarning);
        final Spinner spinnerElectronicSupport = view.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerCountermeasure = view.findViewById(R.id.spinnerCountermeasure);
        final EditText editTextRemarks = view.findViewById(R.id.editTextRemarks);
        final TextView textViewPerformanceAltitude = view.findViewById(R.id.textViewPerformanceAltitude);
        final TextView textViewPerformanceLoiter = view.findViewById(R.id.textViewPerformanceLoiter);
        final TextView textViewPerformanceCruise = view.findViewById(R.id.textViewPerformanceCruise);
        final TextView textViewPerformanceFullMil = view.findViewById(R.id.textViewPerformanceFullMil);
        final TextView textViewPerformanceReheat = view.findViewById(R.id.textViewPerformanceReheat);
        final EditText editTextVLowLoiter = view.findViewById(R.id.editTextVLowLoiter);
        final EditText editTextVLowCruise = view.findViewById(R.id.editTextVLowCruise);
        final EditText editTextVLowFullMil = view.findViewById(R.id.editTextVLowFullMil);
        final EditText editTextVLowReheat = view.findViewById(R.id.editTextVLowReheat);
        final EditText editTextMedLoiter = view.findViewById(R.id.editTextMedLoiter);
        final EditText editTextMedCruise = view.findViewById(R.id.editTextMedCruise);
        final EditText editTextMedFullMil = view.findViewById(R.id.editTextMedFullMil);
        final EditText editTextMedReheat = view.findViewById(R.id.editTextMedReheat);
        final TextView textViewHigh = view.findViewById(R.id.textViewHigh);
        final EditText editTextHighLoiter = view.findViewById(R.id.editTextHighLoiter);
        final EditText editTextHighCruise = view.findViewById(R.id.editTextHighCruise);
        final EditText editTextHighFullMil = view.findViewById(R.id.editTextHighFullMil);
        final EditText editTextHighReheat = view.findViewById(R.id.editTextHighReheat);
        final TextView textViewVHigh = view.findViewById(R.id.textViewVHigh);
        final EditText editTextVHighLoiter = view.findViewById(R.id.editTextVHighLoiter);
        final EditText editTextVHighCruise = view.findViewById(R.id.editTextVHighCruise);
        final EditText editTextVHighFullMil = view.findViewById(R.id.editTextVHighFullMil);
        final EditText editTextVHighReheat = view.findViewById(R.id.editTextVHighReheat);
        // The sensor list belongs to this dialog's layout and is reassigned each time the dialog
        // opens. This must run before rafraichirAircraftSensor, which sets its adapter.
        listViewAircraftSensor = view.findViewById(R.id.listViewAircraftSensor);

        textViewPerformanceAltitude.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceLoiter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceCruise.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceFullMil.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceReheat.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // TYPE_NULL gives this field no soft keyboard input.
        editTextGhost.setInputType(InputType.TYPE_NULL);

        SpinnerCountryAdapter adapterc = new SpinnerCountryAdapter(this.context,world.getCountryNames(),world.getFlags());
        spinnerCountry.setAdapter(adapterc);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.role,R.layout.spinner_item_role);
        spinnerRole.setAdapter(adapter);
        ArrayAdapter adapterCat = ArrayAdapter.createFromResource(this, R.array.category,R.layout.spinner_item_category);
        spinnerCategory.setAdapter(adapterCat);
        ArrayAdapter adapterSize = ArrayAdapter.createFromResource(this, R.array.sizeAircraft,R.layout.spinner_item_size);
        spinnerSize.setAdapter(adapterSize);
        ArrayAdapter adapterSignatureRadar = ArrayAdapter.createFromResource(this, R.array.radar,R.layout.spinner_item_signature_radar);
        spinnerSignatureRadar.setAdapter(adapterSignatureRadar);
        ArrayAdapter adapterEngineType = ArrayAdapter.createFromResource(this, R.array.engine_type,R.layout.spinner_item_engine);
        spinnerEngineType.setAdapter(adapterEngineType);
        ArrayAdapter adapterBombsight = ArrayAdapter.createFromResource(this, R.array.bombsight, R.layout.spinner_item_bombsight);
        spinnerBombSight.setAdapter(adapterBombsight);
        ArrayAdapter adapterElectronicSupport = ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support);
        spinnerElectronicSupport.setAdapter(adapterElectronicSupport);
        ArrayAdapter adapterCountermeasure = ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure);
        spinnerCountermeasure.setAdapter(adapterCountermeasure);

        // The get* helpers turn stored strings into spinner positions. They must stay in step with
        // the string arrays in the listeners below, which turn positions back into strings.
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
        editTextCrew.setText(String.format(Locale.getDefault(),"%d",aircraftData.getCrew()));
        editTextCeiling.setText(String.format(Locale.getDefault(),"%d",aircraftData.getCeiling()));
        editTextInternalFuel.setText(String.format(Locale.getDefault(),"%d",aircraftData.getInternalFuel()));
        editTextMaxPayload.setText(String.format(Locale.getDefault(),"%d",aircraftData.getMaxPayload()));
        editTextDamageValue.setText(String.format(Locale.getDefault(),"%d",aircraftData.getMaxDamageValue()));
        // Index 0 is the empty rating and index 1 the full one. Both use one decimal in the
        // default locale, so 2.5 shows as "2,5" where the decimal separator is a comma.
        editTextEmpty.setText(String.format(Locale.getDefault(),"%.1f",aircraftData.getManRating()[0]));
        editTextFull.setText(String.format(Locale.getDefault(),"%.1f",aircraftData.getManRating()[1]));
        editTextCruiseRange.setText(String.format(Locale.getDefault(),"%d",aircraftData.getCruiseRange()));
        checkBoxInFlightRefuel.setChecked(aircraftData.isInflightRefuel());
        boolean b = aircraftData.isVtol();
        checkBoxVTOL.setChecked(b);
        editTextTOD.setText(String.format(Locale.getDefault(),"%d",aircraftData.getTod()));
        editTextLAD.setText(String.format(Locale.getDefault(),"%d",aircraftData.getLad()));
        spinnerBombSight.setSelection(getBombsight(aircraftData.getBombSight()));
        spinnerElectronicSupport.setSelection(getGenerationEsm(aircraftData.getElectronicSupport()));
        spinnerCountermeasure.setSelection(getGeneration(aircraftData.getCounterm()));
        checkBoxRWR.setChecked(aircraftData.isRwr());
        checkBoxLaserWarning.setChecked(aircraftData.isLaserWarning());
        editTextRemarks.setText(aircraftData.getRemarks());

        // This string must match entry 1 of the category array in the listener below. Only "Fixed
        // Wing" enables the High and VHigh rows and the reheat checkbox.
        if (aircraftData.getCategory().equals("Fixed Wing")) {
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
            // The reheat listener is not attached yet at this point, so unchecking the box here
            // does not disable the reheat fields. The block after this if/else handles that.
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
        }
        // Runs after the category block so the reheat fields follow the final checkbox state. For
        // a non fixed-wing aircraft the box was just unchecked, so all four reheat fields end up
        // disabled, including editTextHighReheat, which the else branch leaves alone.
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
        // The performance matrix is [altitude band][mode]. Rows run VLow, Med, High, VHigh and
        // columns run Loiter, Cruise, FullMil, Reheat. For example, [2][1] is High cruise.
        editTextVLowLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][0]));
        editTextVLowCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][1]));
        editTextVLowFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][2]));
        editTextVLowReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[0][3]));
        editTextMedLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][0]));
        editTextMedCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][1]));
        editTextMedFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][2]));
        editTextMedReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[1][3]));
        editTextHighLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][0]));
        editTextHighCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][1]));
        editTextHighFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][2]));
        editTextHighReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[2][3]));
        editTextVHighLoiter.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][0]));
        editTextVHighCruise.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][1]));
        editTextVHighFullMil.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][2]));
        editTextVHighReheat.setText(String.format(Locale.getDefault(),"%d",aircraftData.getPerformance()[3][3]));
        // Each listener maps the selected position straight into a fixed array. The array order
        // must match the matching R.array resource, or a selection stores the wrong string or
        // indexes past the end.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                country = world.getcountryName(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // 23 entries, position 0 being "?". The position i comes from the R.array.role
                // spinner.
                String role[] = {"?",
                        "Attack",
                        "AEW",
                        "AEW Surveillance",
                        "ASW",
                        "ASW Patrol",
                        "ASW/ASV",
                        "Bomber",
                        "EW",
                        "EW Jammer",
                        "Fighter",
                        "Interceptor",
                        "Maritime Patrol",
                        "Multirole",
                        "Observation",
                        "Patrol",
                        "Reconnaissance",
                        "Scout",
                        "Strategic Strike",
                        "Tanker",
                        "Transport",
                        "Utility",
                        "Commercial"};
                DatabaseActivity.this.role = role[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is "-", which the OK handler rejects.
                String cat[] = {"-",
                        "Fixed Wing",
                        "Helicopter",
                        "Seaplane",
                        "Tiltrotor",
                        "Airship",
                        "Amplibian",
                        "Drone"};
                category = cat[i];

                // Repeats the enable rules used when the dialog opens, so changing the category
                // updates the High, VHigh and reheat fields live.
                if (category.equals("Fixed Wing")){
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
                    if (checkBoxReheat.isChecked()){
                        textViewPerformanceReheat.setEnabled(true);
                        editTextVLowReheat.setEnabled(true);
                        editTextMedReheat.setEnabled(true);
                        editTextHighReheat.setEnabled(true);
                        editTextVHighReheat.setEnabled(true);
                    }
                }else {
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
                    // The reheat listener is attached by the time this runs, so unchecking here
                    // also fires it and disables the reheat fields a second time.
                    checkBoxReheat.setChecked(false);
                    checkBoxReheat.setEnabled(false);
                    textViewCheckBoxReheat.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 "-" is rejected by the OK handler.
                String size[] = {"-","Large","Medium","Small","VSmall"};
                sizeAircraft = size [i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Six entries, one more than the size array, for the extra "Stealthy" signature.
                String sizeRadar[] = {"-","Large","Medium","Small","VSmall","Stealthy"};
                DatabaseActivity.this.sizeRadar = sizeRadar [i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerEngineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String engine[] = {"-","Turbofan","Turbojet","Turboprop","Turboshaft","Piston"};
                DatabaseActivity.this.engineType = engine[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerBombSight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // There is no "-" entry here, so every position passes the bombsight check in the
                // OK handler.
                String bomnsight []={"None","Manual","Ballistic","Computing","Advanced"};
                DatabaseActivity.this.bombsight = bomnsight[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String generationESM []= {"None","1st Gen","2nd Gen","3rd Gen","4th Gen"};
                electronicSupport = generationESM[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Five generations, "None" plus four, each followed by its four variants. Position
                // 1 + 5*(g-1) + k gives generation g, variant k. For example, 3rd Gen D is 1 + 10
                // + 2 = 13.
                String generationCountermeasures []={"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd"
                        ,"2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd"
                        ,"3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd"
                        ,"4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                electronicCountermeasure = generationCountermeasures[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Keeps the four reheat fields and their heading enabled exactly when the box is checked.
        checkBoxReheat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!b){
                    textViewPerformanceReheat.setEnabled(false);
                    editTextVLowReheat.setEnabled(false);
                    editTextMedReheat.setEnabled(false);
                    editTextHighReheat.setEnabled(false);
                    editTextVHighReheat.setEnabled(false);
                }else {
                    textViewPerformanceReheat.setEnabled(true);
                    editTextVLowReheat.setEnabled(true);
                    editTextMedReheat.setEnabled(true);
                    editTextHighReheat.setEnabled(true);
                    editTextVHighReheat.setEnabled(true);
                }
            }
        });

        // An AlertDialog closes after its button handler returns, whether or not the checks below
        // pass. When a check fails, a toast is shown and nothing is written.
        builder.setPositiveButton(this.context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Blank numeric fields become "0" here so the Integer.parseInt calls below do not
                // throw NumberFormatException on an empty string.
                if(editTextCrew.getText().toString().isEmpty()){editTextCrew.setText("0"); }
                if(editTextCeiling.getText().toString().isEmpty()){editTextCeiling.setText("0");}
                if(editTextInternalFuel.getText().toString().isEmpty()){editTextInternalFuel.setText("0");}
                if(editTextMaxPayload.getText().toString().isEmpty()){editTextMaxPayload.setText("0");}
                if(editTextDamageValue.getText().toString().isEmpty()){editTextDamageValue.setText("0");}
                if(editTextEmpty.getText().toString().isEmpty()){editTextEmpty.setText("0");}
                if(editTextFull.getText().toString().isEmpty()){editTextFull.setText("0");}
                if(editTextCruiseRange.getText().toString().isEmpty()){editTextCruiseRange.setText("0");}
                if(editTextTOD.getText().toString().isEmpty()){editTextTOD.setText("0");}
                if(editTextLAD.getText().toString().isEmpty()){editTextLAD.setText("0");}
                if(editTextVLowLoiter.getText().toString().isEmpty()){editTextVLowLoiter.setText("0");}
                if(editTextVLowCruise.getText().toString().isEmpty()){editTextVLowCruise.setText("0");}
                if(editTextVLowFullMil.getText().toString().isEmpty()){editTextVLowFullMil.setText("0");}
                if(editTextVLowReheat.getText().toString().isEmpty()){editTextVLowReheat.setText("0");}
                if(editTextMedLoiter.getText().toString().isEmpty()){editTextMedLoiter.setText("0");}
                if(editTextMedCruise.getText().toString().isEmpty()){editTextMedCruise.setText("0");}
                if(editTextMedFullMil.getText().toString().isEmpty()){editTextMedFullMil.setText("0");}
                if(editTextMedReheat.getText().toString().isEmpty()){editTextMedReheat.setText("0");}
                if(editTextHighLoiter.getText().toString().isEmpty()){editTextHighLoiter.setText("0");}
                if(editTextHighCruise.getText().toString().isEmpty()){editTextHighCruise.setText("0");}
                if(editTextHighFullMil.getText().toString().isEmpty()){editTextHighFullMil.setText("0");}
                if(editTextHighReheat.getText().toString().isEmpty()){editTextHighReheat.setText("0");}
                if(editTextVHighLoiter.getText().toString().isEmpty()){editTextVHighLoiter.setText("0");}
                if(editTextVHighCruise.getText().toString().isEmpty()){editTextVHighCruise.setText("0");}
                if(editTextVHighFullMil.getText().toString().isEmpty()){editTextVHighFullMil.setText("0");}
                if(editTextVHighReheat.getText().toString().isEmpty()){editTextVHighReheat.setText("0");}
                // When reheat is off, the disabled reheat fields could still hold old values.
                // Zeroing them makes the stored matrix carry 0 in column 3.
                if (!checkBoxReheat.isChecked()){
                    editTextVLowReheat.setText("0");
                    editTextMedReheat.setText("0");
                    editTextHighReheat.setText("0");
                    editTextVHighReheat.setText("0");
                }
                // Checks run in this order and only the first failure is reported, so a record
                // with two problems needs two attempts.
                if (country.equals("-")){
                    Toast.makeText(context,"Choose the Country please !",Toast.LENGTH_SHORT).show();
                }else if (editTextModel.getText().toString().isEmpty()){
                    Toast.makeText(context,"Complete the Model please !",Toast.LENGTH_SHORT).show();
                }else if (category.equals("-")){
                    Toast.makeText(context,"Choose the category please !",Toast.LENGTH_SHORT).show();
                }else if (role.equals("-")){
                    Toast.makeText(context,"Choose the role please !",Toast.LENGTH_SHORT).show();
                }else if (sizeAircraft.equals("-")){
                    Toast.makeText(context,"Choose the size please !",Toast.LENGTH_SHORT).show();
                }else if (engineType.equals("-")){
                    Toast.makeText(context,"Choose the engine type please !",Toast.LENGTH_SHORT).show();
                }else if (bombsight.equals("-")){
                    Toast.makeText(context,"Choose the bombsighte please !",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Writes into the object passed to openDialogEditorDBAircraft, not into a
                    // copy, so the caller's instance holds the edits even if the update fails.
                    aircraftData.setCountry(country);
                    aircraftData.setModel(editTextModel.getText().toString());
                    aircraftData.setCategory(category);
                    aircraftData.setRole(role);
                    aircraftData.setCarrierCapable(checkBoxCarrierCapable.isChecked());
                    aircraftData.setInService(editTextInService.getText().toString());
                    aircraftData.setSize(sizeAircraft);
                    aircraftData.setSignature(sizeRadar );
                    aircraftData.setEngineType(engineType);
                    aircraftData.setReheat(checkBoxReheat.isChecked());
                    aircraftData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    aircraftData.setCeiling(Integer.parseInt(editTextCeiling.getText().toString()));

                    // Rebuilds the whole 4x4 matrix. The row/column comments give band and mode,
                    // for example, [3][2] is VHigh full military.
                    int[][] per = new int[4][4];
                    per[0][0] =  ( Integer.parseInt(editTextVLowLoiter.getText().toString()));//VLOW LO
                    per[0][1] =  ( Integer.parseInt(editTextVLowCruise.getText().toString())); //VLOW CR
                    per[0][2] =  ( Integer.parseInt(editTextVLowFullMil.getText().toString()));//VLOW FM
                    per[0][3] =  ( Integer.parseInt(editTextVLowReheat.getText().toString()));//VLOW RH
                    per[1][0] =  ( Integer.parseInt(editTextMedLoiter.getText().toString()));//MED LO
                    per[1][1] =  ( Integer.parseInt(editTextMedCruise.getText().toString())); //MED CR
                    per[1][2] =  ( Integer.parseInt(editTextMedFullMil.getText().toString())); //MED FM
                    per[1][3] =  ( Integer.parseInt(editTextMedReheat.getText().toString())); //MED RH
                    per[2][0] =  (Integer.parseInt(editTextHighLoiter.getText().toString()));//HIGH LO
                    per[2][1] =  (Integer.parseInt(editTextHighCruise.getText().toString()));//HIGH CR
                    per[2][2] =   (Integer.parseInt(editTextHighFullMil.getText().toString()));//HIGH FM
                    per[2][3] =  (Integer.parseInt(editTextHighReheat.getText().toString()));//HIGH RH
                    per[3][0] =  (Integer.parseInt(editTextVHighLoiter.getText().toString()));//VhIGH LO
                    per[3][1] =  (Integer.parseInt(editTextVHighCruise.getText().toString()));//VHIGH CR
                    per[3][2] =   (Integer.parseInt(editTextVHighFullMil.getText().toString()));//VHIGH FM
                    per[3][3] =  (Integer.parseInt(editTextVHighReheat.getText().toString()));//VHIGH RH

                    aircraftData.setPerformance(per);

                    aircraftData.setInternalFuel(Integer.parseInt(editTextInternalFuel.getText().toString()));
                    aircraftData.setMaxPayload(Integer.parseInt(editTextMaxPayload.getText().toString()));
                    aircraftData.setMaxDamageValue(Integer.parseInt(editTextDamageValue.getText().toString()));
                    // Keeps the order {empty, full} used when the dialog was filled.
                    aircraftData.setManRating(new double[]{stringToDouble(editTextEmpty.getText().toString()),stringToDouble(editTextFull.getText().toString())});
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

                    // Must run before _id is cleared below, since it updates the row by _id.
                    updateDBAircraft();
                }

                // Runs on every OK press, valid or not, so any later update or sensor query needs
                // _id set again first.
                _id=0;
            }
        });
        builder.setNegativeButton(this.context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only closes the dialog. aircraftData and the spinner-fed fields keep whatever
                // they held.
                dialogInterface.cancel();
            }
        });
        // Called before the sensor refresh, which queries by the current _id.
        initAircraft();
        rafraichirAircraftSensor();
        AlertDialog dialog =builder.create();
        dialog.show();
    }

    /**
     * Overwrites the row _id with aircraftData and reloads the main list so the edit shows.
     */
    private void updateDBAircraft() {
        aircraftDAO.modifier(_id,aircraftData);
        rafraichirAircraft();
    }

    /**
     * Lists the sensors of row _id in the dialog's sensor list. listViewAircraftSensor must
     * already be taken from the current dialog layout.
     */
    public void rafraichirAircraftSensor() {
        Cursor cursor = aircraftDAO.getSensor(_id);
        adapterSensor = new DBSensorAdapter(context, cursor, 0);
        listViewAircraftSensor.setAdapter(adapterSensor);
    }

    /**
     * ACTION_DELETE with a package: URI opens the system uninstall prompt. The user still has to
     * confirm.
     */
    public void uninstall(){
        Uri packageURI = Uri.parse("package:com.torvatra.harpoon41");
        Intent uninstallIntent =
                new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(uninstallIntent);

    }
}
