/*
 * Builds and runs the dialog that creates a new aircraft record in the Annex B database, then
 * refreshes the on-screen list of stored aircraft. openDialogEditorDBAircraft inflates the editor
 * layout, fills its spinners and wires listeners. Those listeners copy each spinner choice into a
 * String field of the activity and switch the altitude and reheat inputs on or off. The OK handler
 * reads those fields and the text boxes into the shared aircraftData object, hands it to
 * aircraftDAO through addDBAircraft, and then rafraichirAircraft rebuilds the list adapter and the
 * count label from aircraftDAO.getAll(). The dialog stays open until every check passes and the
 * record is stored.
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
import com.torvatra.harpoon.gui.DBAircraftAdapter;
import com.torvatra.harpoon.gui.SpinnerCountryAdapter;
import com.torvatra.harpoon.gui.World;

import java.util.Locale;

/**
 * Activity screen that lists the stored aircraft and hosts the editor dialog that adds new ones.
 */
public class DatabaseActivity extends Activity {

    // Listes déroulantes
    private String country;
    private String type;
    /**
     * These String fields hold the text for the current choice of each spinner in the editor
     * dialog. The anonymous listeners write them and the OK handler reads them, so they outlive
     * any single callback. They are reset each time the dialog opens.
     */
    private String category;
    private String role;
    private String sizeAircraft;
    private String sizeRadar;
    private String engineType;
    private String electronicSupport;
    private String bombsight;
    private String electronicCountermeasure;

    // Annexe B
    private Annex_B_Aircraft aircraftDAO;
    /**
     * Replaced by a new instance on every call to rafraichirAircraft instead of being updated in
     * place.
     */
    private DBAircraftAdapter adapterAircraft;

    /**
     * Used to inflate the dialog layout, read string resources, build spinner adapters and show
     * toasts.
     */
    private Context context;
    /**
     * A single object that the OK handler fills field by field and then passes to
     * aircraftDAO.ajouter, so one instance serves every aircraft the dialog creates.
     */
    private AircraftData aircraftData;
    /**
     * Supplies the country names and flags for the country spinner, and turns a spinner position
     * back into a country name.
     */
    private World world;
    /**
     * Shows how many rows the aircraft list holds, and is rewritten by rafraichirAircraft.
     */
    private TextView textViewNumber;
    /**
     * The list that addDBAircraft scrolls after a save and that rafraichirAircraft gives a new
     * adapter.
     */
    private ListView listViewAircraft;

    /*************************************************************************
     * Boite de dialogue Création d'un nouvel Aircraft
     *************************************************************************/

    public void openDialogEditorDBAircraft() {

        // The layout is inflated with no parent, so it becomes the whole content view of the
        // dialog. Each widget below must be looked up on this view and not on the activity.
        View dialogEditorDBAircraft = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_aircraft, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogEditorDBAircraft);
        // Back presses and taps outside do not close the dialog, so only the OK and Cancel buttons
        // can end it.
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));

        // These locals are never reassigned, so the anonymous and local listener classes below can
        // capture them as effectively final variables.
        Spinner spinnerDBCountry = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerCountry);
        EditText editTextGhostId = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextGhost);
        EditText editTextModel = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextModel);
        Spinner spinnerRole = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerRole);
        Spinner spinnerCategory = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerCategory);
        CheckBox checkBoxCarrierCapable = (CheckBox) dialogEditorDBAircraft.findViewById(R.id.checkBoxCarrierCapable);
        EditText editTextInService = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextInService);
        Spinner spinnerSize = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerSize);
        Spinner spinnerSignatureRadar = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerSignatureRadar);
        Spinner spinnerEngineType = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerEngineType);
        TextView textViewCheckBoxReheat = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewCheckBoxReheat);
        CheckBox checkBoxReheat = (CheckBox) dialogEditorDBAircraft.findViewById(R.id.checkBoxReheat);
        EditText editTextCrew = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextCrew);
        EditText editTextCeiling = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextCeiling);
        EditText editTextInterneFuel = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextInternalFuel);
        EditText editTextMaxPayload = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextMaxPayload);
        EditText editTextMaxDamageValue = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextDamageValue);
        EditText editTextEmptyManRating = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextEmpty);
        EditText editTextFullManRating = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextFull);
        EditText editTextCruiseRange = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextCruiseRange);
        CheckBox checkBoxInFlightRefuel = (CheckBox) dialogEditorDBAircraft.findViewById(R.id.checkBoxInFlightRefuel);
        CheckBox checkBoxVTOL = (CheckBox) dialogEditorDBAircraft.findViewById(R.id.checkBoxVTOL);
        EditText editTextTOD = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextTOD);
        EditText editTextLAD = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextLAD);
        Spinner spinnerBombSight = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerBombSight);
        CheckBox checkBoxRWR = (CheckBox) dialogEditorDBAircraft.findViewById(R.id.checkBoxRWR);
        CheckBox checkBoxLaserWarning = (CheckBox) dialogEditorDBAircraft.findViewById(R.id.checkBoxLaserWarning);
        Spinner spinnerElectronicSupport = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerElectronicSupport);
        Spinner spinnerElectronicCM = (Spinner) dialogEditorDBAircraft.findViewById(R.id.spinnerCountermeasure);
        EditText editTextRemarks = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextRemarks);
        TextView textViewPerformanceAltitude = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewPerformanceAltitude);
        TextView textViewPerformanceLoiter = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewPerformanceLoiter);
        TextView textViewPerformanceCruise = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewPerformanceCruise);
        TextView textViewPerformanceFullMil = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewPerformanceFullMil);
        TextView textViewPerformanceReheat = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewPerformanceReheat);

        EditText editTextVeryLowLoiter = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVLowLoiter);
        EditText editTextVeryLowCruise = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVLowCruise);
        EditText editTextVeryLowFullMil = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVLowFullMil);
        EditText editTextVeryLowReheat = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVLowReheat);
        EditText editTextMediumLoiter = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextMedLoiter);
        EditText editTextMediumCruise = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextMedCruise);
        EditText editTextMediumFullMil = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextMedFullMil);
        EditText editTextMediumReheat = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextMedReheat);
        TextView textViewHigh = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewHigh);
        EditText editTextHighLoiter = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextHighLoiter);
        EditText editTextHighCruise = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextHighCruise);
        EditText editTextHighFullMil = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextHighFullMil);
        EditText editTextHighReheat = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextHighReheat);
        TextView textViewVeryHigh = (TextView) dialogEditorDBAircraft.findViewById(R.id.textViewVHigh);
        EditText editTextVeryHighLoiter = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVHighLoiter);
        EditText editTextVeryHighCruise = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVHighCruise);
        EditText editTextVeryHighFullMil = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVHighFullMil);
        EditText editTextVeryHighReheat = (EditText) dialogEditorDBAircraft.findViewById(R.id.editTextVHighReheat);

        // On souligne certains champs
        textViewPerformanceAltitude.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceLoiter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceCruise.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceFullMil.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPerformanceReheat.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewVeryHigh.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // On interdit l'accès au champ ghost
        editTextGhostId.setInputType(InputType.TYPE_NULL);

        // Initialisation des listes déroulantes
        spinnerDBCountry.setAdapter(new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags()));
        // Each ArrayAdapter reads its entries from a string-array resource. The matching listener
        // below keeps its own String array and indexes it by position, so the two lists must stay
        // in the same order.
        spinnerRole.setAdapter(ArrayAdapter.createFromResource(this, R.array.role, R.layout.spinner_item_role));
        spinnerCategory.setAdapter(ArrayAdapter.createFromResource(this, R.array.category, R.layout.spinner_item_category));
        spinnerSize.setAdapter(ArrayAdapter.createFromResource(this, R.array.sizeAircraft, R.layout.spinner_item_size));
        spinnerSignatureRadar.setAdapter(ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar));
        spinnerEngineType.setAdapter(ArrayAdapter.createFromResource(this, R.array.engine_type, R.layout.spinner_item_engine));
        spinnerBombSight.setAdapter(ArrayAdapter.createFromResource(this, R.array.bombsight, R.layout.spinner_item_bombsight));
        spinnerElectronicSupport.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support));
        spinnerElectronicCM.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure));

        // On initialise les champs 'Altitude' et le Reheat
        textViewHigh.setEnabled(false);
        editTextHighLoiter.setEnabled(false);
        editTextHighCruise.setEnabled(false);
        editTextHighFullMil.setEnabled(false);

        textViewVeryHigh.setEnabled(false);
        editTextVeryHighLoiter.setEnabled(false);
        editTextVeryHighCruise.setEnabled(false);
        editTextVeryHighFullMil.setEnabled(false);

        // Reheat
        textViewPerformanceReheat.setEnabled(false);
        editTextVeryLowReheat.setEnabled(false);
        editTextMediumReheat.setEnabled(false);
        editTextVeryHighReheat.setEnabled(false);
        checkBoxReheat.setChecked(false);
        checkBoxReheat.setEnabled(false);
        textViewCheckBoxReheat.setEnabled(false);

        // Initialisation des données
        country = "";
        // These start as "" so that the .equals checks in the OK handler cannot hit null
        // before a spinner has reported a selection.
        type = "";
        category = "";
        role = "";
        sizeAircraft = "";
        engineType = "";
        bombsight = "";

        // Ecoute sur la liste déroulante des countries
        spinnerDBCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Keeps country in step with the spinner by asking world for the name at the chosen
            // position.
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des roles
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is "?", the value the OK handler rejects as no role chosen. Position
                // 10, for example, stores "Fighter".
                final String[] roles = {"?", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol", "ASW/ASV", "Bomber", "EW", "EW Jammer", "Fighter", "Interceptor", "Maritime Patrol", "Multirole",
                        "Observation", "Patrol", "Reconnaissance", "Scout", "Strategic Strike", "Tanker", "Transport", "Utility", "Commercial"};

                // An index past the end of roles would throw, so R.array.role must have no more
                // entries than this array.
                role = roles[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des categories
        class SpinnerCategoryListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                final String[] categories = {"-", "Fixed Wing", "Helicopter", "Seaplane","Tiltrotor", "Airship", "Amplibian", "Drone"};

                // Position 0 stores "-", which the OK handler rejects. Position 1 stores "Fixed
                // Wing", the only choice that opens the high altitude rows and the reheat option.
                category = categories[position];

                // Catégorie "Fixed Wing" est sélectionnée
                if (category.equals("Fixed Wing")) {
                    // Activation "Altitudes"
                    textViewHigh.setEnabled(true);
                    editTextHighLoiter.setEnabled(true);
                    editTextHighCruise.setEnabled(true);
                    editTextHighFullMil.setEnabled(true);

                    textViewVeryHigh.setEnabled(true);
                    editTextVeryHighLoiter.setEnabled(true);
                    editTextVeryHighCruise.setEnabled(true);
                    editTextVeryHighFullMil.setEnabled(true);

                    // Reheat
                    checkBoxReheat.setEnabled(true);
                    textViewCheckBoxReheat.setEnabled(true);

                    // The reheat column comes back only if the box is still ticked. When the user
                    // leaves Fixed Wing, the else branch unticks it, so switching back shows the
                    // column disabled until the box is ticked again.
                    if (checkBoxReheat.isChecked()) {
                        // Activation si Reheat est activé
                        textViewPerformanceReheat.setEnabled(true);
                        editTextVeryLowReheat.setEnabled(true);
                        editTextMediumReheat.setEnabled(true);
                        editTextHighReheat.setEnabled(true);
                        editTextVeryHighReheat.setEnabled(true);
                    }
                }
                else {
                    // Désactivation "Altitudes"
                    textViewHigh.setEnabled(false);
                    editTextHighLoiter.setEnabled(false);
                    editTextHighCruise.setEnabled(false);
                    editTextHighFullMil.setEnabled(false);

                    textViewVeryHigh.setEnabled(false);
                    editTextVeryHighLoiter.setEnabled(false);
                    editTextVeryHighCruise.setEnabled(false);
                    editTextVeryHighFullMil.setEnabled(false);

                    // Reheat
                    textViewPerformanceReheat.setEnabled(false);
                    editTextVeryLowReheat.setEnabled(false);
                    editTextMediumReheat.setEnabled(false);
                    editTextHighReheat.setEnabled(false);
                    editTextVeryHighReheat.setEnabled(false);
                    // Unticking the box here also runs the reheat check listener, which disables
                    // the same reheat fields a second time.
                    checkBoxReheat.setChecked(false);
                    checkBoxReheat.setEnabled(false);
                    textViewCheckBoxReheat.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        }

        // Registered before the reheat check listener. The reheat logic inside the category
        // listener relies only on isChecked and setChecked, not on that listener.
        spinnerCategory.setOnItemSelectedListener(new SpinnerCategoryListener());

        // Ecoute sur la liste déroulante des aircraft sizes
        spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same rule as the other spinners: the order must match R.array.sizeAircraft. For
                // example, position 2 stores "Medium".
                final String[] sizes = {"-", "Large", "Medium", "Small", "VSmall"};

                sizeAircraft = sizes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des signatures radar
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This list has a sixth entry that the size list lacks. Position 5 stores
                // "Stealthy", which is written to sizeRadar and later passed to setSignature.
                final String[] sizes = {"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};

                // sizeRadar is not among the fields reset when the dialog opens. It keeps whatever
                // this listener last wrote.
                sizeRadar = sizes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des engine types
        spinnerEngineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 stores "-", which the OK handler rejects. Position 3, for example,
                // stores "Turboprop".
                final String[] engine_types = {"-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston"};

                engineType = engine_types[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des electronic support
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is "None". No check in the OK handler tests electronicSupport, so
                // every position is accepted.
                String[] esm = {"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};

                electronicSupport = esm[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des bombsight
        spinnerBombSight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 stores "None", and position 4, for example, stores "Advanced". The
                // result is compared against "-" in the OK handler.
                String[] bomb_sight = {"None", "Manual", "Ballistic", "Computing", "Advanced"};

                bombsight = bomb_sight[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la liste déroulante des electronic countermeasure
        spinnerElectronicCM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Twenty-one entries: "None", then five for each of four generations in the order
                // plain, J, D, J&D, Twd. For example, position 7 stores "2nd Gen J".
                String[] counterm = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J",
                        "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};

                electronicCountermeasure = counterm[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        // Ecoute sur la checkBox du Reheat
        checkBoxReheat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticking or unticking the box turns the whole reheat column on or off together.
                // The box itself can only be used while Fixed Wing enables it.
                if (!isChecked) {
                    textViewPerformanceReheat.setEnabled(false);
                    editTextVeryLowReheat.setEnabled(false);
                    editTextMediumReheat.setEnabled(false);
                    editTextHighReheat.setEnabled(false);
                    editTextVeryHighReheat.setEnabled(false);
                }
                else {
                    textViewPerformanceReheat.setEnabled(true);
                    editTextVeryLowReheat.setEnabled(true);
                    editTextMediumReheat.setEnabled(true);
                    editTextHighReheat.setEnabled(true);
                    editTextVeryHighReheat.setEnabled(true);
                }
            }
        });

        // Bouton OK du Dialog
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            // Order of work: empty numeric fields become "0", then the selections and model are
            // checked, and only then is aircraftData filled and saved. The dialog closes only
            // once the record is saved.
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Si certains champs sont vides, on met zéro
                if (editTextCrew.getText().toString().isEmpty()) {
                    editTextCrew.setText("0");
                }
                if (editTextCeiling.getText().toString().isEmpty()) {
                    editTextCeiling.setText("0");
                }
                if (editTextInterneFuel.getText().toString().isEmpty()) {
                    editTextInterneFuel.setText("0");
                }
                if (editTextMaxPayload.getText().toString().isEmpty()) {
                    editTextMaxPayload.setText("0");
                }
                if (editTextMaxDamageValue.getText().toString().isEmpty()) {
                    editTextMaxDamageValue.setText("0");
                }
                if (editTextEmptyManRating.getText().toString().isEmpty()) {
                    editTextEmptyManRating.setText("0");
                }
                if (editTextFullManRating.getText().toString().isEmpty()) {
                    editTextFullManRating.setText("0");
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
                if (editTextVeryLowLoiter.getText().toString().isEmpty()) {
                    editTextVeryLowLoiter.setText("0");
                }
                if (editTextVeryLowCruise.getText().toString().isEmpty()) {
                    editTextVeryLowCruise.setText("0");
                }
                if (editTextVeryLowFullMil.getText().toString().isEmpty()) {
                    editTextVeryLowFullMil.setText("0");
                }
                if (editTextVeryLowReheat.getText().toString().isEmpty()) {
                    editTextVeryLowReheat.setText("0");
                }
                if (editTextMediumLoiter.getText().toString().isEmpty()) {
                    editTextMediumLoiter.setText("0");
                }
                if (editTextMediumCruise.getText().toString().isEmpty()) {
                    editTextMediumCruise.setText("0");
                }
                if (editTextMediumFullMil.getText().toString().isEmpty()) {
                    editTextMediumFullMil.setText("0");
                }
                if (editTextMediumReheat.getText().toString().isEmpty()) {
                    editTextMediumReheat.setText("0");
                }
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
                if (editTextVeryHighLoiter.getText().toString().isEmpty()) {
                    editTextVeryHighLoiter.setText("0");
                }
                if (editTextVeryHighCruise.getText().toString().isEmpty()) {
                    editTextVeryHighCruise.setText("0");
                }
                if (editTextVeryHighFullMil.getText().toString().isEmpty()) {
                    editTextVeryHighFullMil.setText("0");
                }
                if (editTextVeryHighReheat.getText().toString().isEmpty()) {
                    editTextVeryHighReheat.setText("0");
                }

                // Si certains paramètrages des listes déroulantes est '-', une vérification a lieu
                // et affiche un message texte 'TOAST', une fois sur le bouton 'OK' pressé
                if (country.equals("?")) {
                    // Only the first failing check shows a toast. Nothing is stored in that case,
                    // the dialog stays open, and the zeros written above stay in the fields.
                    Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();
                }
                else if (editTextModel.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Complete the Model please !", Toast.LENGTH_SHORT).show();
                }
                else if (category.equals("-")) {
                    Toast.makeText(context, "Choose the category please !", Toast.LENGTH_SHORT).show();
                }
                else if (role.equals("?")) {
                    Toast.makeText(context, "Choose the role please !", Toast.LENGTH_SHORT).show();
                }
                else if (sizeAircraft.equals("-")) {
                    Toast.makeText(context, "Choose the size please !", Toast.LENGTH_SHORT).show();
                }
                else if (engineType.equals("-")) {
                    Toast.makeText(context, "Choose the engine type please !", Toast.LENGTH_SHORT).show();
                }
                else if (bombsight.equals("-")) {
                    Toast.makeText(context, "Choose the bombsighte please !", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Si toutes les données ont été renseignées, on remplit 'aircraftData'
                    aircraftData.setCountry(country);
                    aircraftData.setModel(editTextModel.getText().toString());
                    aircraftData.setCategory(category);
                    aircraftData.setRole(role);
                    aircraftData.setCarrierCapable(checkBoxCarrierCapable.isChecked());
                    // In-service is stored as raw text and is not part of the zero-filling above.
                    aircraftData.setInService(editTextInService.getText().toString());
                    aircraftData.setSize(sizeAircraft);
                    aircraftData.setSignature(sizeRadar);
                    aircraftData.setEngineType(engineType);
                    // Reads the box as it stands. For any category other than Fixed Wing the
                    // category listener has already unticked it, so it is stored as false.
                    aircraftData.setReheat(checkBoxReheat.isChecked());
                    aircraftData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    aircraftData.setCeiling(Integer.parseInt(editTextCeiling.getText().toString()));

                    // Matrice 'Performance'
                    int[][] performance = new int[4][4];

                    performance[0][0] = Integer.parseInt(editTextVeryLowLoiter.getText().toString());
                    performance[0][1] = Integer.parseInt(editTextVeryLowCruise.getText().toString());
                    performance[0][2] = Integer.parseInt(editTextVeryLowFullMil.getText().toString());
                    performance[0][3] = Integer.parseInt(editTextVeryLowReheat.getText().toString());
                    performance[1][0] = Integer.parseInt(editTextMediumLoiter.getText().toString());
                    performance[1][1] = Integer.parseInt(editTextMediumCruise.getText().toString());
                    performance[1][2] = Integer.parseInt(editTextMediumFullMil.getText().toString());
                    performance[1][3] = Integer.parseInt(editTextMediumReheat.getText().toString());
                    performance[2][0] = Integer.parseInt(editTextHighLoiter.getText().toString());
                    performance[2][1] = Integer.parseInt(editTextHighCruise.getText().toString());
                    performance[2][2] = Integer.parseInt(editTextHighFullMil.getText().toString());
                    performance[2][3] = Integer.parseInt(editTextHighReheat.getText().toString());
                    performance[3][0] = Integer.parseInt(editTextVeryHighLoiter.getText().toString());
                    performance[3][1] = Integer.parseInt(editTextVeryHighCruise.getText().toString());
                    performance[3][2] = Integer.parseInt(editTextVeryHighFullMil.getText().toString());
                    performance[3][3] = Integer.parseInt(editTextVeryHighReheat.getText().toString());

                    aircraftData.setPerformance(performance);
                    aircraftData.setInterneFuel(Integer.parseInt(editTextInterneFuel.getText().toString()));
                    aircraftData.setMaxPayload(Integer.parseInt(editTextMaxPayload.getText().toString()));
                    aircraftData.setMaxDamageValue(Integer.parseInt(editTextMaxDamageValue.getText().toString()));
                    // Man rating is stored as a two-element array: index 0 from the empty field
                    // and index 1 from the full field.
                    aircraftData.setManRating(new double[]{stringToDouble(editTextEmptyManRating.getText().toString()),
                            stringToDouble(editTextFullManRating.getText().toString())});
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

                    // On crée l'enregistrement dans la database
                    addDBAircraft();
                    dialog.dismiss();
                }
            }
        };
        // Registers okListener as the OK button's handler when the dialog is built. After show,
        // the listener set on the button itself takes over the clicks.
        builder.setPositiveButton(context.getResources().getString(R.string.ok), okListener);

        // Bouton Cancel du Dialog
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog without touching aircraftData or the database. Spinner choices
                // left in the activity fields are cleared the next time the dialog opens.
                dialog.cancel();
            }
        });

        // Initialisation de l'Aircraft
        initAircraft();
        builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_aircraft));
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Replacing the button's own click listener after show() stops AlertDialog from closing on
        // every OK press. okListener now decides when to dismiss, which lets a failed check leave
        // the dialog open with its toast. getButton returns the button only once the dialog has
        // been shown, which is why this call comes after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Saves aircraftData through aircraftDAO.ajouter, reloads the list so the new row appears,
     * then scrolls it.
     */
    private void addDBAircraft() {
        aircraftDAO.ajouter(aircraftData);
        rafraichirAircraft();
        // getCount() is one past the last position, so the smooth scroll moves toward the end of
        // the list.
        listViewAircraft.smoothScrollToPosition(listViewAircraft.getCount());
    }

    /**
     * Rebuilds the aircraft list from a fresh aircraftDAO.getAll() on each call instead of
     * changing the old adapter. The count label is then updated from the new adapter.
     */
    public void rafraichirAircraft() {
        adapterAircraft = new DBAircraftAdapter(context, aircraftDAO.getAll(), 0);
        listViewAircraft.setAdapter(adapterAircraft);
        adapterAircraft.notifyDataSetChanged();
        // Formats the row count with the device's default locale, so the digits follow local
        // conventions. For example, 12 stored aircraft show as "12".
        textViewNumber.setText(String.format(Locale.getDefault(), "%d", adapterAircraft.getCount()));
    }
}
