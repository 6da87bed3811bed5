/*
 * Builds and runs the modal dialog that collects one ship's data-sheet values and saves them as a
 * new record. openDialogEditorDBShip inflates the layout, fills each spinner from a resource array
 * and wires the listeners. Spinner callbacks copy the chosen label into the activity's String
 * fields, and pressing Enter in the speed or damage-point fields fills the damage table views. On
 * OK the handler fills blank numeric fields, checks the required selections in a fixed order,
 * copies every value into the shared shipData and calls addDBShip. addDBShip blanks submarine-only
 * values for surface types, stores the record and scrolls the ship list.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.dao.Annex_A_Ship;
import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.gui.SpinnerCountryAdapter;
import com.torvatra.harpoon.gui.World;
import java.util.Locale;

/**
 * Ship-tab state lives in fields rather than locals so that the anonymous listeners built inside
 * the dialog can still read and write it after openDialogEditorDBShip has returned.
 */
public class DatabaseActivity extends Activity {
    // Variables générales
    private Context context;
    /**
     * Receives each completed ShipData through add() in addDBShip; it is not assigned in this
     * method, so it must be set before OK is pressed.
     */
    private Annex_A_Ship shipDAO;
    private long _id;

    // Pour l'onglet SHIP
    private World world;
    /**
     * A single instance is filled in place on every successful OK and then handed to shipDAO.add;
     * nothing here creates a fresh one per save, so each field that is not overwritten keeps its
     * previous value.
     */
    private ShipData shipData;
    /**
     * The main ship list, scrolled toward its end after each save so the new record comes into
     * view.
     */
    private ListView listViewShip;
    /**
     * Rebound every time the dialog opens, so it always refers to the list inside the most recent
     * dialog.
     */
    private ListView listViewShipUnit;
    /**
     * Written only by the spinner callbacks and read by the OK handler. sizeRadar through
     * acousticIntercept are not reset when the dialog opens, so until their spinner reports a
     * selection they hold whatever the last dialog left in them.
     */
    private String country, type, sizeClass, propulsion, sizeRadar, sizeNoise, electronicSupport, electronicCountermeasure, acousticCountermeasure, acousticIntercept;


    // Editeur de ship
    public void openDialogEditorDBShip() {
        // lancement du AlertDialog
        context = DatabaseActivity.this;
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is applied.
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_editor_data_ship, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DatabaseActivity.this);
        alertDialog.setView(rootView);
        // With cancelable off, the back key and taps outside the dialog do nothing; only the OK
        // and Cancel buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship));
        // récupération des champs
        Spinner spinnerCountry = (Spinner) rootView.findViewById(R.id.spinnerCountry);
        EditText editTextGHost  = (EditText) rootView.findViewById(R.id.editTextGhost);
        EditText editTextGHost2 = (EditText) rootView.findViewById(R.id.editTextGhost2);
        EditText editTextClass = (EditText) rootView.findViewById(R.id.editTextClass);
        Spinner spinnerType = (Spinner) rootView.findViewById(R.id.spinnerType);
        EditText editTextDisplacement = (EditText) rootView.findViewById(R.id.editTextDisplacement);
        Spinner spinnerPropulsion = (Spinner) rootView.findViewById(R.id.spinnerPropulsion);
        CheckBox checkBoxCPP  = (CheckBox) rootView.findViewById(R.id.checkBoxCPP);
        EditText editTextCrew = (EditText) rootView.findViewById(R.id.editTextCrew);
        EditText editTextInclass = (EditText) rootView.findViewById(R.id.editTextInclass);
        Spinner spinnerSizeClass = (Spinner) rootView.findViewById(R.id.spinnerSizeClass);
        Spinner spinnerSignatureRadar = (Spinner) rootView.findViewById(R.id.spinnerSignatureRadar);
        Spinner spinnerSignatureAcoustic = (Spinner) rootView.findViewById(R.id.spinnerSignatureAcoustic);
        EditText editTextArmor = (EditText) rootView.findViewById(R.id.editTextArmor);
        EditText editTextInService = (EditText) rootView.findViewById(R.id.editTextInService);
        EditText editTextMaxSpeed = (EditText) rootView.findViewById(R.id.editTextMaxSpeed);
        TextView textViewMaxSubSpeed = (TextView) rootView.findViewById(R.id.textViewMaxSubSpeed);
        EditText editTextMaxSubSpeed = (EditText) rootView.findViewById(R.id.editTextMaxSubSpeed);
        TextView textViewMaxDepth = (TextView) rootView.findViewById(R.id.textViewMaxDepth);
        EditText editTextMaxDepth = (EditText) rootView.findViewById(R.id.editTextMaxDepth);
        TextView textViewBatteryRating = (TextView) rootView.findViewById(R.id.textViewBatteryRating);
        EditText editTextBatteryRating = (EditText) rootView.findViewById(R.id.editTextBatteryRating);
        EditText editTextDraft = (EditText) rootView.findViewById(R.id.editTextDraft);
        TextView textViewFireControl = (TextView) rootView.findViewById(R.id.textViewFireControl);
        EditText editTextFireControl = (EditText) rootView.findViewById(R.id.editTextFireControl);
        EditText editTextDamagePts = (EditText) rootView.findViewById(R.id.editTextDamagePts);
        Spinner spinnerElectronicSupport = (Spinner) rootView.findViewById(R.id.spinnerElectronicSupport);
        Spinner spinnerElectronicCountermeasure = (Spinner) rootView.findViewById(R.id.spinnerElectronicCountermeasure);
        Spinner spinnerAcousticCountermeasure = (Spinner) rootView.findViewById(R.id.spinnerAcousticCountermeasure);
        TextView textViewAcousticIntercept = (TextView) rootView.findViewById(R.id.textViewAcousticIntercept);
        Spinner spinnerAcousticIntercept = (Spinner) rootView.findViewById(R.id.spinnerAcousticIntercept);
        EditText editTextRemarks = (EditText) rootView.findViewById(R.id.editTextRemarks);
        Button buttonUnitPlus = (Button) rootView.findViewById(R.id.buttonUnitPlus);
        Button buttonUnitMoins = (Button) rootView.findViewById(R.id.buttonUnitMoins);
        Button buttonWeaponPlus = (Button) rootView.findViewById(R.id.buttonWeaponPlus);
        Button buttonWeaponMoins = (Button) rootView.findViewById(R.id.buttonWeaponMoins);
        Button buttonSensorPlus = (Button) rootView.findViewById(R.id.buttonSensorPlus);
        Button buttonSensorMoins = (Button) rootView.findViewById(R.id.buttonSensorMoins);
        TextView textViewDamageNone = (TextView) rootView.findViewById(R.id.textViewDamageNone);
        TextView textViewDamage25 = (TextView) rootView.findViewById(R.id.textViewDamage25);
        TextView textViewDamage50 = (TextView) rootView.findViewById(R.id.textViewDamage50);
        TextView textViewDamage75 = (TextView) rootView.findViewById(R.id.textViewDamage75);
        TextView textViewDamage90 = (TextView) rootView.findViewById(R.id.textViewDamage90);
        TextView textViewDamage100 = (TextView) rootView.findViewById(R.id.textViewDamage100);
        TextView textViewDamageSurfNone = (TextView) rootView.findViewById(R.id.textViewDamageSurfNone);
        TextView textViewDamageSurf25= (TextView) rootView.findViewById(R.id.textViewDamageSurf25);
        TextView textViewDamageSurf50 = (TextView) rootView.findViewById(R.id.textViewDamageSurf50);
        TextView textViewDamageSurf75 = (TextView) rootView.findViewById(R.id.textViewDamageSurf75);
        TextView textViewDamageSurf90 = (TextView) rootView.findViewById(R.id.textViewDamageSurf90);
        TextView textViewDamageSurf100 = (TextView) rootView.findViewById(R.id.textViewDamageSurf100);
        TextView textViewDamageSubTitle = (TextView) rootView.findViewById(R.id.textDamageSubTitle);
        TextView textViewDamageSubNone = (TextView) rootView.findViewById(R.id.textViewDamageSubNone);
        TextView textViewDamageSub25 = (TextView) rootView.findViewById(R.id.textViewDamageSub25);
        TextView textViewDamageSub50 = (TextView) rootView.findViewById(R.id.textViewDamageSub50);
        TextView textViewDamageSub75 = (TextView) rootView.findViewById(R.id.textViewDamageSub75);
        TextView textViewDamageSub90 = (TextView) rootView.findViewById(R.id.textViewDamageSub90);
        TextView textViewDamageSub100 = (TextView) rootView.findViewById(R.id.textViewDamageSub100);
        listViewShipUnit = (ListView) rootView.findViewById(R.id.listViewShipUnit);

        // désactivation des editText d'office
        editTextGHost.setInputType(InputType.TYPE_NULL);
        // Together with the line above, TYPE_NULL keeps the soft keyboard from opening for the two
        // ghost fields, so they cannot be typed into through it.
        editTextGHost2.setInputType(InputType.TYPE_NULL);
        // désactivation des champs sous-marins
        textViewMaxSubSpeed.setEnabled(false);
        // Submarine-only inputs and the submarine damage column start disabled; the type spinner's
        // callback enables them only when one of the six submarine codes is chosen.
        editTextMaxSubSpeed.setEnabled(false);
        textViewBatteryRating.setEnabled(false);
        editTextBatteryRating.setEnabled(false);
        textViewMaxDepth.setEnabled(false);
        editTextMaxDepth.setEnabled(false);
        textViewFireControl.setEnabled(false);
        editTextFireControl.setEnabled(false);
        textViewAcousticIntercept.setEnabled(false);
        spinnerAcousticIntercept.setEnabled(false);
        textViewDamageSubTitle.setEnabled(false);
        textViewDamageSubNone.setEnabled(false);
        textViewDamageSub25.setEnabled(false);
        textViewDamageSub50.setEnabled(false);
        textViewDamageSub75.setEnabled(false);
        textViewDamageSub90.setEnabled(false);
        textViewDamageSub100.setEnabled(false);

        // désactivation des boutons
        buttonUnitPlus.setEnabled(false);
        // Unit, weapon and sensor buttons start disabled, so their click listeners below cannot
        // fire until something enables the buttons.
        buttonUnitMoins.setEnabled(false);
        buttonWeaponPlus.setEnabled(false);
        buttonWeaponMoins.setEnabled(false);
        buttonSensorPlus.setEnabled(false);
        buttonSensorMoins.setEnabled(false);

        // adaptation du logo dans le spinnerCountry
        SpinnerCountryAdapter countryAdapter = new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags());
        // The adapter pairs country names with their flags, and the spinner position it reports is
        // the same index the listener passes to world.getcountryName.
        spinnerCountry.setAdapter(countryAdapter);
        // contenu des spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.type_ship, R.layout.spinner_item_type);
        // For each spinner, the order and length of its resource array must match the String table
        // in that spinner's listener, because the listener indexes the table directly with the
        // selected position.
        spinnerType.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.sizeClass, R.layout.spinner_item_size);
        spinnerSizeClass.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.propulsion, R.layout.spinner_item_propulsion);
        spinnerPropulsion.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar);
        spinnerSignatureRadar.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.noise, R.layout.spinner_item_signature_acoustic);
        spinnerSignatureAcoustic.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support);
        spinnerElectronicSupport.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure);
        spinnerElectronicCountermeasure.setAdapter(adapter);
        // The generation_counterm array feeds three spinners, matching the three identical
        // 21-entry tables used by their listeners.
        adapter = ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_acoustic_countermeasure);
        spinnerAcousticCountermeasure.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_acoustic_intercept);
        spinnerAcousticIntercept.setAdapter(adapter);

        // Contenu par défaut
        country = "";
        type = "";
        sizeClass = "";
        propulsion = "";

        // paramétrage des boutons
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // complétion des champs vides qui ne peuvent pas être convertis en int ou double
                if (editTextDisplacement.getText().toString().isEmpty()) editTextDisplacement.setText("0");
                if (editTextCrew.getText().toString().isEmpty()) editTextCrew.setText("0");
                if (editTextArmor.getText().toString().isEmpty()) editTextArmor.setText("0");
                if (editTextMaxSpeed.getText().toString().isEmpty()) editTextMaxSpeed.setText("0");
                if (editTextMaxSubSpeed.getText().toString().isEmpty()) editTextMaxSubSpeed.setText("0");
                if (editTextMaxDepth.getText().toString().isEmpty()) editTextMaxDepth.setText("0");
                // Battery rating and fire control are stored as text, so a blank becomes "-"
                // rather than "0".
                if (editTextBatteryRating.getText().toString().isEmpty()) editTextBatteryRating.setText("-");
                if (editTextDraft.getText().toString().isEmpty()) editTextDraft.setText("0");
                if (editTextDamagePts.getText().toString().isEmpty()) editTextDamagePts.setText("0");
                if (editTextFireControl.getText().toString().isEmpty()) editTextFireControl.setText("-");

                // Test de la selection du pays
                if (country.equals("?")) Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();
                // Test de la classe
                else if (editTextClass.getText().toString().isEmpty()) Toast.makeText(context, "Complete the class please !", Toast.LENGTH_SHORT).show();
                // Test du type
                else if (type.equals("?")) Toast.makeText(context, "Choose the type please !", Toast.LENGTH_SHORT).show();
                else if (sizeClass.equals("-")) Toast.makeText(context, "Choose the size class please !", Toast.LENGTH_SHORT).show();
                else if (propulsion.equals("-")) Toast.makeText(context, "Choose the propulsion please !", Toast.LENGTH_SHORT).show();
                else {
                    // complétion des données relatives au ship
                    shipData.setCountry(country);
                    // Reached only when every check has passed, in the order country, class name,
                    // type, size class, propulsion; only the first failing check shows its toast.
                    shipData.setClassName(editTextClass.getText().toString());
                    shipData.setShipType(type);
                    // Integer.parseInt throws NumberFormatException on text that is not a whole
                    // number, for example "12.5" or "1 000". Nothing here catches it, so such
                    // input ends the click with an exception instead of a toast.
                    shipData.setDisplacement(Integer.parseInt(editTextDisplacement.getText().toString()));
                    shipData.setPropulsion(propulsion);
                    shipData.setCpp(checkBoxCPP.isChecked());
                    shipData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    shipData.setInClass(editTextInclass.getText().toString());
                    shipData.setSizeClass(sizeClass);
                    // Radar and acoustic signatures come from the spinner fields rather than the
                    // views, so they can still be null if their spinner never reported a
                    // selection.
                    shipData.setSignatureRadar(sizeRadar);
                    shipData.setSignatureAcoustic(sizeNoise);
                    shipData.setArmor(Integer.parseInt(editTextArmor.getText().toString()));
                    shipData.setInService(editTextInService.getText().toString());
                    shipData.setMaxSpeed(Integer.parseInt(editTextMaxSpeed.getText().toString()));
                    // Submarine values are copied whatever the type; for a surface type, addDBShip
                    // then overwrites them.
                    shipData.setMaxSubSpeed(Integer.parseInt(editTextMaxSubSpeed.getText().toString()));
                    shipData.setMaxDepth(Integer.parseInt(editTextMaxDepth.getText().toString()));
                    shipData.setBatteryRating(editTextBatteryRating.getText().toString());
                    // Draft is the only value parsed as a double; it accepts decimals such as
                    // "4.5".
                    shipData.setDraft(Double.parseDouble(editTextDraft.getText().toString()));
                    shipData.setFireControlSystem(editTextFireControl.getText().toString());
                    shipData.setMaxDamagePts(Integer.parseInt(editTextDamagePts.getText().toString()));
                    shipData.setElectronicSupport(electronicSupport);
                    shipData.setElectronicCounterm(electronicCountermeasure);
                    shipData.setAcousticCounterm(acousticCountermeasure);
                    shipData.setAcousticInterceptReceiver(acousticIntercept);
                    shipData.setRemarks(editTextRemarks.getText().toString());
                    // complétion base de données
                    addDBShip();
                    dialog.dismiss();
                }
            }
        };
        // This binding only matters until show(); afterwards the button's click listener is
        // replaced so that a failed check no longer closes the dialog.
        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), okListener);
        alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without touching shipData or the DAO, and the typed
                // values are lost with the view.
                dialog.cancel();
            }
        });

        // Action des spinner
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The country string is whatever world returns for that position; the OK handler's
                // "?" check therefore depends on the name world gives to the placeholder entry.
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The table is indexed by position, so its order must mirror R.array.type_ship.
                // For example, position 4 gives "SSBN", and a position beyond the 37 entries would
                // throw ArrayIndexOutOfBoundsException.
                String[] tabTypeShip = {"?","CVN","CV","CVH","SSBN","SSB","SSGN","SSG","SSN","SS","BB","BCGN","CGN","CG","CA","CL","DDG","DD","FFG","FF","FFL",
                                        "PC","PG","PT","LCM","LHA","LHD","LPA","LSD","LST","MCS","MH","MSC","AE","AH","AO","AOR"};
                type = tabTypeShip[position];
                // The six submarine codes tested here are the same six tested in addDBShip. For
                // example, choosing "SSN" enables max sub speed, depth, battery, fire control,
                // acoustic intercept and the submarine damage column.
                if (type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type == "SSG" || type.equals("SSN") || type.equals("SS")) {
                    textViewMaxSubSpeed.setEnabled(true);
                    editTextMaxSubSpeed.setEnabled(true);
                    textViewBatteryRating.setEnabled(true);
                    editTextBatteryRating.setEnabled(true);
                    textViewMaxDepth.setEnabled(true);
                    editTextMaxDepth.setEnabled(true);
                    textViewFireControl.setEnabled(true);
                    editTextFireControl.setEnabled(true);
                    textViewAcousticIntercept.setEnabled(true);
                    spinnerAcousticIntercept.setEnabled(true);
                    textViewDamageSubTitle.setEnabled(true);
                    textViewDamageSubNone.setEnabled(true);
                    textViewDamageSub25.setEnabled(true);
                    textViewDamageSub50.setEnabled(true);
                    textViewDamageSub75.setEnabled(true);
                    textViewDamageSub90.setEnabled(true);
                    textViewDamageSub100.setEnabled(true);
                }
                else {
                    // Switching back to a surface type disables the submarine fields but leaves
                    // their text in place; addDBShip discards those values on save anyway.
                    textViewMaxSubSpeed.setEnabled(false);
                    editTextMaxSubSpeed.setEnabled(false);
                    textViewBatteryRating.setEnabled(false);
                    editTextBatteryRating.setEnabled(false);
                    textViewMaxDepth.setEnabled(false);
                    editTextMaxDepth.setEnabled(false);
                    textViewFireControl.setEnabled(false);
                    editTextFireControl.setEnabled(false);
                    textViewAcousticIntercept.setEnabled(false);
                    spinnerAcousticIntercept.setEnabled(false);
                    textViewDamageSubTitle.setEnabled(false);
                    textViewDamageSubNone.setEnabled(false);
                    textViewDamageSub25.setEnabled(false);
                    textViewDamageSub50.setEnabled(false);
                    textViewDamageSub75.setEnabled(false);
                    textViewDamageSub90.setEnabled(false);
                    textViewDamageSub100.setEnabled(false);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSizeClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Index 0, "-", is the placeholder that the OK handler rejects as "no size class
                // chosen".
                String[] tabClass = {"-","A/Large","B/Medium","C/Small","D/Small","E/VSmall","F/VSmall","G/VSmall"};
                sizeClass = tabClass[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerPropulsion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // As with size class, "-" at index 0 makes the OK handler refuse the save until a
                // real propulsion type is picked.
                String[] tabPropulsion = {"-","COCAD","COCOG","CODAD","CODLAG","CODLOG","CODOG","COGAG","COGOG","COLGAG","CONAS","DIESEL","DIESEL-ELECTRIC","GAS TURBINE","NUCLEAR","STEAM","STEAM TURBINE"};
                propulsion = tabPropulsion[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The "-" at index 0 is not checked on OK, so it can be stored as the radar
                // signature.
                String[] tabSignatureRadar= {"-","Large","Medium","Small","VSmall","Stealthy"};
                sizeRadar = tabSignatureRadar[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSignatureAcoustic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Like the radar signature, the "-" entry for noise passes validation and can be
                // saved unchanged.
                String[] tabSignatureNoise= {"-","Loud","Noisy","Quiet","VQuiet","EQuiet"};
                sizeNoise = tabSignatureNoise[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // "None" at index 0 is a valid stored value; there is no placeholder for this
                // spinner.
                String[] tabEleSupport= {"None","1st Gen","2nd Gen","3rd Gen","4th Gen"};
                electronicSupport = tabEleSupport[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerElectronicCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // There are 21 entries: "None" followed by five variants for each of generations 1
                // to 4 (1 + 4 × 5 = 21).
                String[] tabEleCount= {"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd",
                        "2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd",
                        "3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd",
                        "4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                electronicCountermeasure = tabEleCount[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerAcousticCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same 21-entry table as the electronic countermeasure spinner, built over the
                // same generation_counterm resource.
                String[] tabAcoCount= {"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd",
                        "2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd",
                        "3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd",
                        "4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                acousticCountermeasure = tabAcoCount[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerAcousticIntercept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same 21 entries again; this value is replaced by "-" in addDBShip for surface
                // types.
                String[] tabAcoIntercept= {"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd",
                        "2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd",
                        "3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd",
                        "4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                acousticIntercept = tabAcoIntercept[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // actions du Max speed afin de déterminer les dégats au ship
        editTextMaxSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so each press fills the table once
                // rather than again on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (!editTextMaxSpeed.getText().toString().isEmpty()) {
                                // The surface column scales the top speed down with damage, for
                                // example 30 gives 30, 23 (22.5 rounds up), 15, 8 (7.5 rounds up),
                                // 0 and "Sunk". Non-numeric text would throw here, because only
                                // emptiness is checked.
                                int maxSpeed = Integer.parseInt(editTextMaxSpeed.getText().toString());
                                textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
                                textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed * (0.75))));
                                textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed * (0.50))));
                                textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed * (0.25))));
                                textViewDamageSurf90.setText("0");
                                textViewDamageSurf100.setText("Sunk");
                            }
                            // Enter is consumed even when the field is empty, so it never reaches
                            // the view's own handling.
                            return true;
                        default:
                            break;
                    }
                }
                // Every other key, and the key-up of Enter, returns false so the EditText
                // processes it normally.
                return false;
            }
        });

        // actions du Max sub speed afin de déterminer les dégats au ship
        editTextMaxSubSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (!editTextMaxSubSpeed.getText().toString().isEmpty()) {
                                // Same scaling as the surface column, for example 20 gives 20, 15,
                                // 10, 5, 0 and "Sunk".
                                int maxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());
                                textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
                                textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSubSpeed * (0.75))));
                                textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSubSpeed * (0.50))));
                                textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSubSpeed * (0.25))));
                                textViewDamageSub90.setText("0");
                                textViewDamageSub100.setText("Sunk");
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // actions du damage points afin de déterminer les dégats au ship
        editTextDamagePts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (!editTextDamagePts.getText().toString().isEmpty()) {
                                // Damage thresholds rise with the damage fraction, unlike the
                                // speed columns, for example 40 points gives 0, 10, 20, 30, 36 and
                                // 40.
                                int dpt = Integer.parseInt(editTextDamagePts.getText().toString());
                                textViewDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
                                textViewDamage25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(dpt * (0.25))));
                                textViewDamage50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(dpt * (0.5))));
                                textViewDamage75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(dpt * (0.75))));
                                textViewDamage90.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(dpt * (0.9))));
                                textViewDamage100.setText(String.format(Locale.getDefault(), "%d", dpt));
                            }
                            // As with the speed fields, Enter is consumed even when the
                            // damage-point field is empty.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // actions des boutons
        buttonUnitPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only once buttonUnitPlus has been enabled, since it starts disabled
                // above.
                openDialogEditorShipUnits();
            }
        });
        buttonUnitMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // click dans la listviewShipUnits
        listViewShipUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                // Shows the adapter row id of the tapped unit as a short toast.
                Toast.makeText(context, String.format("%d", id), Toast.LENGTH_SHORT).show();
            }
        });

        // lancement du dialog
        final android.app.AlertDialog alert11 = alertDialog.create();
        alert11.show();
        // OK is bound again so that the dialog closes only once the ship is saved.
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes alert11 as the dialog, so the dismiss inside okListener closes this
                // dialog once the save has succeeded.
                okListener.onClick(alert11, DialogInterface.BUTTON_POSITIVE);
            }
        });

    }

    // Permet d'ajouter un ship à la base de données
    private void addDBShip() {
        // complétude des données qui ne concernent pas les sous-marins
        if (!type.equals("SSBN") && !type.equals("SSB") && !type.equals("SSGN") && !type.equals("SSG") && !type.equals("SSN") && !type.equals("SS")) {
            shipData.setMaxDepth(0);
            shipData.setMaxSubSpeed(0);
            shipData.setBatteryRating("-");
            shipData.setFireControlSystem("-");
            shipData.setAcousticInterceptReceiver("-");
        }
        // ajout à la base de données, rafraîchissement et déplacement du curseur de la listView
        shipDAO.add(shipData);
        rafraichirShip();
        // The list's item count is passed as the target position, which moves the list toward its
        // last rows, where the new ship is expected to appear.
        listViewShip.smoothScrollToPosition(listViewShip.getCount());
    }

}
