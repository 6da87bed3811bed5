/*
 * Builds and runs a modal editor dialog for one ShipData record. openDialogEditorDBShip inflates
 * the layout, copies the ShipData values into spinners and text fields, derives the damage and
 * speed tables, then wires listeners that keep the activity's selection fields and those tables
 * current. Spinner listeners write the chosen codes into instance fields (country, type, sizeClass
 * and the rest), and the OK handler checks those fields and the class text before copying
 * everything back into the same ShipData and calling updateDBShip. Clicks in the unit, sensor and
 * launcher lists store the clicked row's "_id" for the minus buttons, which pass it to shipDAO and
 * then refresh that list. Submarine inputs are enabled or disabled from the ship type, both when
 * the dialog opens and on each type change.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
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
 * Activity hosting the ship database editor; its instance fields carry state between the dialog's
 * listeners, since anonymous listeners can only read the method's final locals but can write these
 * fields.
 */
public class DatabaseActivity extends Activity {

    /**
     * Inflates the dialog layout, reads string resources and shows every toast here, so it must be
     * non-null before openDialogEditorDBShip runs; context.getResources() is called while the
     * dialog is being built.
     */
    private Context context;

    /**
     * The three list views are reassigned from the freshly inflated layout on each call to
     * openDialogEditorDBShip, so they always point at the lists of the dialog opened most
     * recently.
     */
    private ListView listViewShipUnit;
    private ListView listViewShipLauncher;
    private ListView listViewShipSensor;

    /**
     * _id is the ship id passed to the sensor and launcher removals, and is set back to 0 when OK
     * saves the record. The other three hold the "_id" of the row last clicked in each list.
     */
    private long _id;
    private long _idUnit;
    private long _idSensor;
    private long _idLauncher;

    /**
     * Data access object that the minus buttons use to delete a unit, sensor or launcher row by
     * the ids stored from list clicks.
     */
    private Annex_A_Ship shipDAO;

    /**
     * The ten string fields below hold the code picked in the matching spinner. Each one is set by
     * that spinner's selection listener, and the OK handler copies it into ShipData. type is also
     * set directly from the record when the dialog opens.
     */
    private String country;
    private String type;
    private String sizeClass;
    private String propulsion;
    private String sizeRadar;
    private String sizeNoise;
    private String electronicSupport;
    private String electronicCountermeasure;
    private String acousticCountermeasure;
    private String acousticIntercept;

    /**
     * Supplies the country names and flags for the country spinner, and converts between a country
     * name and its spinner position both ways.
     */
    private World world;

    /**
     * Opens a non-cancelable editor for shipData and edits that object in place: the OK handler
     * writes the fields back into the same instance before saving. Listeners are attached after
     * the initial setSelection calls, and the lists are refreshed before the dialog is shown.
     */
    public void openDialogEditorDBShip(final ShipData shipData) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null parent is passed because the view is handed to AlertDialog.Builder.setView, which
        // attaches it to the dialog itself.
        final View dialoglayout = inflater.inflate(R.layout.dialog_editor_data_ship, null);
        AlertDialog.Builder editor= new AlertDialog.Builder(this);
        editor.setView(dialoglayout);
        // With cancelable false, Back and taps outside the dialog do nothing, so it closes only
        // through Cancel or a successful OK.
        editor.setCancelable(false);
        editor.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship));

        final Spinner spinnerCountry = (Spinner) dialoglayout.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = (EditText) dialoglayout.findViewById(R.id.editTextGhost);
        final EditText editTextGhost2 = (EditText) dialoglayout.findViewById(R.id.editTextGhost2);
        final EditText editTextClass = (EditText) dialoglayout.findViewById(R.id.editTextClass);
        final Spinner spinnerType = (Spinner) dialoglayout.findViewById(R.id.spinnerType);
        final EditText editTextDisplacement = (EditText) dialoglayout.findViewById(R.id.editTextDisplacement);
        final Spinner spinnerPropulsion = (Spinner) dialoglayout.findViewById(R.id.spinnerPropulsion);
        final CheckBox checkBoxCPP = (CheckBox) dialoglayout.findViewById(R.id.checkBoxCPP);
        final EditText editTextCrew = (EditText) dialoglayout.findViewById(R.id.editTextCrew);
        final EditText editTextInclass = (EditText) dialoglayout.findViewById(R.id.editTextInclass);
        final Spinner spinnerSizeClass = (Spinner) dialoglayout.findViewById(R.id.spinnerSizeClass);
        final Spinner spinnerSignatureRadar = (Spinner) dialoglayout.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerSignatureAcoustic = (Spinner) dialoglayout.findViewById(R.id.spinnerSignatureAcoustic);
        final EditText editTextArmor = (EditText) dialoglayout.findViewById(R.id.editTextArmor);
        final EditText editTextInService = (EditText) dialoglayout.findViewById(R.id.editTextInService);
        final EditText editTextMaxSpeed = (EditText) dialoglayout.findViewById(R.id.editTextMaxSpeed);
        final TextView textViewMaxSubSpeed = (TextView) dialoglayout.findViewById(R.id.textViewMaxSubSpeed);
        final EditText editTextMaxSubSpeed = (EditText) dialoglayout.findViewById(R.id.editTextMaxSubSpeed);
        final TextView textViewMaxDepth = (TextView) dialoglayout.findViewById(R.id.textViewMaxDepth);
        final EditText editTextMaxDepth = (EditText) dialoglayout.findViewById(R.id.editTextMaxDepth);
        final TextView textViewBatteryRating = (TextView) dialoglayout.findViewById(R.id.textViewBatteryRating);
        final EditText editTextBatteryRating = (EditText) dialoglayout.findViewById(R.id.editTextBatteryRating);
        final EditText editTextDraft = (EditText) dialoglayout.findViewById(R.id.editTextDraft);
        final TextView textViewFireControl = (TextView) dialoglayout.findViewById(R.id.textViewFireControl);
        final EditText editTextFireControl = (EditText) dialoglayout.findViewById(R.id.editTextFireControl);
        final EditText editTextDamagePts = (EditText) dialoglayout.findViewById(R.id.editTextDamagePts);
        final Spinner spinnerElectronicSupport = (Spinner) dialoglayout.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerElectronicCountermeasure = (Spinner) dialoglayout.findViewById(R.id.spinnerElectronicCountermeasure);
        final Spinner spinnerAcousticCountermeasure = (Spinner) dialoglayout.findViewById(R.id.spinnerAcousticCountermeasure);
        final TextView textViewAcousticIntercept = (TextView) dialoglayout.findViewById(R.id.textViewAcousticIntercept);
        final Spinner spinnerAcousticIntercept = (Spinner) dialoglayout.findViewById(R.id.spinnerAcousticIntercept);
        final EditText editTextRemarks = (EditText) dialoglayout.findViewById(R.id.editTextRemarks);
        final Button buttonUnitPlus = (Button) dialoglayout.findViewById(R.id.buttonUnitPlus);
        final Button buttonUnitMoins = (Button) dialoglayout.findViewById(R.id.buttonUnitMoins);
        final Button buttonSensorPlus = (Button) dialoglayout.findViewById(R.id.buttonSensorPlus);
        final Button buttonSensorMoins = (Button) dialoglayout.findViewById(R.id.buttonSensorMoins);
        final Button buttonWeaponPlus = (Button) dialoglayout.findViewById(R.id.buttonWeaponPlus);
        final Button buttonWeaponMoins = (Button) dialoglayout.findViewById(R.id.buttonWeaponMoins);
        listViewShipUnit = (ListView) dialoglayout.findViewById(R.id.listViewShipUnit);
        listViewShipLauncher = (ListView) dialoglayout.findViewById(R.id.listViewShipLauncher);
        listViewShipSensor = (ListView) dialoglayout.findViewById(R.id.listViewShipSensor);
        final TextView textViewDamageNone = (TextView) dialoglayout.findViewById(R.id.textViewDamageNone);
        final TextView textViewDamage25 = (TextView) dialoglayout.findViewById(R.id.textViewDamage25);
        final TextView textViewDamage50 = (TextView) dialoglayout.findViewById(R.id.textViewDamage50);
        final TextView textViewDamage75 = (TextView) dialoglayout.findViewById(R.id.textViewDamage75);
        final TextView textViewDamage90 = (TextView) dialoglayout.findViewById(R.id.textViewDamage90);
        final TextView textViewDamage100 = (TextView) dialoglayout.findViewById(R.id.textViewDamage100);
        final TextView textViewDamageSurfNone = (TextView) dialoglayout.findViewById(R.id.textViewDamageSurfNone);
        final TextView textViewDamageSurf25 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSurf25);
        final TextView textViewDamageSurf50 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSurf50);
        final TextView textViewDamageSurf75 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSurf75);
        final TextView textViewDamageSurf90 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSurf90);
        final TextView textViewDamageSurf100 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSurf100);
        final TextView textViewDamageSubTitle = (TextView) dialoglayout.findViewById(R.id.textDamageSubTitle);
        final TextView textViewDamageSubNone = (TextView) dialoglayout.findViewById(R.id.textViewDamageSubNone);
        final TextView textViewDamageSub25 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSub25);
        final TextView textViewDamageSub50 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSub50);
        final TextView textViewDamageSub75 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSub75);
        final TextView textViewDamageSub90 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSub90);
        final TextView textViewDamageSub100 = (TextView) dialoglayout.findViewById(R.id.textViewDamageSub100);

        editTextGhost.setInputType(InputType.TYPE_NULL); //disable soft keypad
        editTextGhost2.setInputType(InputType.TYPE_NULL); //disable soft keypad

        // submarine-only fields start disabled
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

        // The country spinner uses the custom adapter so each entry can show a flag next to its
        // name; its positions are the same ones world.getCountry returns and world.getcountryName
        // accepts.
        SpinnerCountryAdapter countryAdapter = new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags());
        spinnerCountry.setAdapter(countryAdapter);
        // Each resource array sets the entries a spinner shows, while the matching selection
        // listener below turns a position into a code with its own hard-coded array. The two must
        // stay the same length and in the same order, or the saved code will not match the visible
        // entry.
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource
                (this, R.array.type_ship, R.layout.spinner_item_type);
        spinnerType.setAdapter(adapterType);
        ArrayAdapter<CharSequence> adapterSizeClass = ArrayAdapter.createFromResource
                (this, R.array.sizeClass, R.layout.spinner_item_size);
        spinnerSizeClass.setAdapter(adapterSizeClass);
        ArrayAdapter<CharSequence> adapterPropulsion = ArrayAdapter.createFromResource
                (this, R.array.propulsion, R.layout.spinner_item_propulsion);
        spinnerPropulsion.setAdapter(adapterPropulsion);
        ArrayAdapter<CharSequence> adapterSignatureRadar = ArrayAdapter.createFromResource
                (this, R.array.radar, R.layout.spinner_item_signature_radar);
        spinnerSignatureRadar.setAdapter(adapterSignatureRadar);
        ArrayAdapter<CharSequence> adapterSignatureAcoustic = ArrayAdapter.createFromResource
                (this, R.array.noise, R.layout.spinner_item_signature_acoustic);
        spinnerSignatureAcoustic.setAdapter(adapterSignatureAcoustic);
        ArrayAdapter<CharSequence> adapterElectronicSupport = ArrayAdapter.createFromResource
                (this, R.array.generation_esm, R.layout.spinner_item_electronic_support);
        spinnerElectronicSupport.setAdapter(adapterElectronicSupport);
        ArrayAdapter<CharSequence> adapterElectronicCountermeasure = ArrayAdapter.createFromResource
                (this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure);
        spinnerElectronicCountermeasure.setAdapter(adapterElectronicCountermeasure);
        // The acoustic countermeasure and acoustic intercept spinners reuse
        // R.array.generation_counterm, the list behind electronic countermeasures, so all three
        // map positions through the same 21-entry code list.
        ArrayAdapter<CharSequence> adapterAcousticCountermeasure = ArrayAdapter.createFromResource
                (this, R.array.generation_counterm, R.layout.spinner_item_acoustic_countermeasure);
        spinnerAcousticCountermeasure.setAdapter(adapterAcousticCountermeasure);
        ArrayAdapter<CharSequence> adapterAcousticIntercept = ArrayAdapter.createFromResource
                (this, R.array.generation_counterm, R.layout.spinner_item_acoustic_intercept);
        spinnerAcousticIntercept.setAdapter(adapterAcousticIntercept);

        // On concentre le champ Country sur le nom du country
        spinnerCountry.setSelection(world.getCountry(shipData.getCountry()));

        // On recupere les infos de class
        editTextClass.setText(shipData.getClassName());

        // On recupere les infos de type
        spinnerType.setSelection(getType(shipData.getShipType()));

        // On recupere les infos de Displacement
        String displacementInt = String.format(Locale.getDefault(), "%d", shipData.getDisplacement());
        // Integer fields are formatted with "%d" and the device locale, then parsed back with
        // Integer.parseInt when OK is pressed.
        editTextDisplacement.setText(displacementInt);

        // On recupere les infos de propulsion
        spinnerPropulsion.setSelection(getPropulsion(shipData.getPropulsion()));

        // On recupere les infos de CPP
        checkBoxCPP.setChecked(shipData.isCpp());

        // On recupere les infos de Crew
        String crewInt = String.format(Locale.getDefault(), "%d", shipData.getCrew());
        editTextCrew.setText(crewInt);

        // On recupere les infos de Inclass
        editTextInclass.setText(shipData.getInClass());

        // On recupere les infos de sizeClass
        spinnerSizeClass.setSelection(getSizeClass(shipData.getSizeClass()));

        // On recupere les infos de Radar
        spinnerSignatureRadar.setSelection(getSizeRadar(shipData.getSignatureRadar()));

        // On recupere les infos d'Accoustic/Noise
        spinnerSignatureAcoustic.setSelection(getSizeNoise(shipData.getSignatureAcoustic()));

        // On recupere les infos de Armor
        editTextArmor.setText(String.format(Locale.getDefault(), "%d", shipData.getArmor()));

        // On recupere les infos de IntoService
        editTextInService.setText(shipData.getInService());

        // On recupere les infos de Max Speed
        editTextMaxSpeed.setText(String.format(Locale.getDefault(), "%d", shipData.getMaxSpeed()));

        // On recupere les infos de Max Speed Sub
        editTextMaxSubSpeed.setText(String.format(Locale.getDefault(), "%d", shipData.getMaxSubSpeed()));

        // On recupere les infos de Max Depth
        editTextMaxDepth.setText(String.format(Locale.getDefault(), "%d", shipData.getMaxDepth()));

        // On recupere les infos de Battery Rating
        editTextBatteryRating.setText(shipData.getBatteryRating());

        // On recupere les infos de Draft
        editTextDraft.setText(String.format(Locale.getDefault(), "%.2f", shipData.getDraft()));

        // On recupere les infos de Fire Control System
        editTextFireControl.setText(shipData.getFireControlSystem());

        // On recupere les infos de MaxDamagePts
        editTextDamagePts.setText(String.format(Locale.getDefault(), "%d", shipData.getMaxDamagePts()));

        // On recupere les infos de electronicSupport
        spinnerElectronicSupport.setSelection(getGenerationEsm(shipData.getElectronicSupport()));

        // On recupere les infos de electronicCountermeasures
        spinnerElectronicCountermeasure.setSelection(getGeneration(shipData.getElectronicCounterm()));

        // On recupere les infos de acousticCountermeasures
        spinnerAcousticCountermeasure.setSelection(getGeneration(shipData.getAcousticCounterm()));

        // On recupere les infos de acousticInterceptReceiver
        spinnerAcousticIntercept.setSelection(getGeneration(shipData.getAcousticInterceptReceiver()));

        // On recupere les infos de Remarks
        editTextRemarks.setText(shipData.getRemarks());

        // The damage row shows the points at which each damage level is reached, rounded with
        // Math.round. With maxDamagePts 30: 0, 7.5 rounded to 8, 15, 22.5 rounded to 23, 27, and
        // 30.
        final int maxDamagePts = shipData.getMaxDamagePts();
        textViewDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
        textViewDamage25.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxDamagePts * .25)));
        textViewDamage50.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxDamagePts * .5)));
        textViewDamage75.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxDamagePts * .75)));
        textViewDamage90.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxDamagePts * .9)));
        textViewDamage100.setText(String.format(Locale.getDefault(), "%d", maxDamagePts));

        // The surface speed row shows the speed left at each damage level, so the percentages run
        // backwards. With maxSpeed 30: 30 undamaged, 22.5 rounded to 23 at the 25% level, 15 at
        // 50%, 7.5 rounded to 8 at 75%, then a fixed "0" at 90% and "Sunk" at 100%.
        final int maxSpeed = shipData.getMaxSpeed();
        textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
        textViewDamageSurf25.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxSpeed * .75)));
        textViewDamageSurf50.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxSpeed * .5)));
        textViewDamageSurf75.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxSpeed * .25)));
        textViewDamageSurf90.setText("0");
        textViewDamageSurf100.setText("Sunk");

        // type is seeded from the record here because the OK handler reads it, and the submarine
        // check just below needs it before the type spinner's listener has run.
        type = shipData.getShipType();
        // The six submarine codes tested here are the same ones the type listener tests; a new
        // submarine code has to be added in both places.
        if (type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type.equals("SSG") || type.equals("SSN") || type.equals("SS"))
        {

            textViewDamageSubTitle.setEnabled(true);
            textViewDamageSubNone.setEnabled(true);
            textViewDamageSub25.setEnabled(true);
            textViewDamageSub50.setEnabled(true);
            textViewDamageSub75.setEnabled(true);
            textViewDamageSub90.setEnabled(true);
            textViewDamageSub100.setEnabled(true);

            // The submerged speed is read back from the text field filled a few lines above, not
            // from shipData, and then laid out the same way as the surface row: 20 gives 20, 15,
            // 10, 5, "0", "Sunk".
            final int maxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());
            textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
            textViewDamageSub25.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxSubSpeed * .75)));
            textViewDamageSub50.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxSubSpeed * .5)));
            textViewDamageSub75.setText(String.format(Locale.getDefault(),"%d",(int) Math.round((double) maxSubSpeed * .25)));
            textViewDamageSub90.setText("0");
            textViewDamageSub100.setText("Sunk");

        }

        // Kept in a final local so that both the builder's positive button and the replacement
        // click handler attached after show() can call it.
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Empty numeric fields are filled with "0", and the free-text battery and fire
                // control fields with "-", before any checks run. Integer.parseInt would throw
                // NumberFormatException on an empty string. The defaults stay in the fields even
                // when a check below fails.
                if (editTextDisplacement.getText().toString().isEmpty()) {
                    editTextDisplacement.setText("0");
                }
                if (editTextCrew.getText().toString().isEmpty()) {
                    editTextCrew.setText("0");
                }
                if (editTextArmor.getText().toString().isEmpty()) {
                    editTextArmor.setText("0");
                }
                if (editTextMaxSpeed.getText().toString().isEmpty()) {
                    editTextMaxSpeed.setText("0");
                }
                if (editTextMaxSubSpeed.getText().toString().isEmpty()) {
                    editTextMaxSubSpeed.setText("0");
                }
                if (editTextMaxDepth.getText().toString().isEmpty()) {
                    editTextMaxDepth.setText("0");
                }
                if (editTextBatteryRating.getText().toString().isEmpty()) {
                    editTextBatteryRating.setText("-");
                }
                if (editTextDraft.getText().toString().isEmpty()) {
                    editTextDraft.setText("0");
                }
                if (editTextDamagePts.getText().toString().isEmpty()) {
                    editTextDamagePts.setText("0");
                }
                if (editTextFireControl.getText().toString().isEmpty()) {
                    editTextFireControl.setText("-");
                }

                // S'assurer que le Country a été rentré
                if (country.equals("?")) {
                    // The checks run in a fixed order: country, class, type, size class,
                    // propulsion. Only the first failure is reported, and the dialog stays open
                    // with its entries intact because the positive button's automatic dismiss is
                    // replaced after show().
                    Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();
                }
                else if (editTextClass.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Complete the class please !", Toast.LENGTH_SHORT).show();
                }
                else if (type.equals("?")) {
                    Toast.makeText(context, "Choose the type please !", Toast.LENGTH_SHORT).show();
                }
                else if (sizeClass.equals("-")){
                    Toast.makeText(context, "Choose the size class please !", Toast.LENGTH_SHORT).show();
                }
                else if (propulsion.equals("-")){
                    Toast.makeText(context, "Choose the propulsion please !", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Reached only when all five checks pass. Submarine fields are written
                    // whatever the type, so a surface ship keeps the values of its disabled sub
                    // speed, depth, battery, fire control and acoustic intercept inputs.
                    shipData.setCountry(country);
                    shipData.setClassName(editTextClass.getText().toString());
                    shipData.setShipType(type);
                    shipData.setDisplacement(Integer.parseInt(editTextDisplacement.getText().toString()));
                    shipData.setPropulsion(propulsion);
                    shipData.setCpp(checkBoxCPP.isChecked());
                    shipData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    shipData.setInClass(editTextInclass.getText().toString());
                    shipData.setSizeClass(sizeClass);
                    shipData.setSignatureRadar(sizeRadar);
                    shipData.setSignatureAcoustic(sizeNoise);
                    shipData.setArmor(Integer.parseInt(editTextArmor.getText().toString()));
                    shipData.setInService(editTextInService.getText().toString());
                    shipData.setMaxSpeed(Integer.parseInt(editTextMaxSpeed.getText().toString()));
                    shipData.setMaxSubSpeed(Integer.parseInt(editTextMaxSubSpeed.getText().toString()));
                    shipData.setMaxDepth(Integer.parseInt(editTextMaxDepth.getText().toString()));
                    shipData.setBatteryRating(editTextBatteryRating.getText().toString());
                    shipData.setDraft(stringToDouble(editTextDraft.getText().toString()));
                    shipData.setFireControlSystem(editTextFireControl.getText().toString());
                    shipData.setMaxDamagePts(Integer.parseInt(editTextDamagePts.getText().toString()));
                    shipData.setElectronicSupport(electronicSupport);
                    shipData.setElectronicCounterm(electronicCountermeasure);
                    shipData.setAcousticCounterm(acousticCountermeasure);
                    shipData.setAcousticInterceptReceiver(acousticIntercept);
                    shipData.setRemarks(editTextRemarks.getText().toString());

                    // The record is saved before the dialog is dismissed, so the edited ShipData
                    // is stored even though the dialog's views go away right after.
                    updateDBShip();
                    // Dismiss is needed here because the replacement click handler turns off the
                    // automatic dismiss that a positive button normally has.
                    dialog.dismiss();
                    // Runs only once the record is saved and the dialog closes, so it clears the
                    // ship id used by the sensor and launcher remove buttons.
                    _id=0;
                }
            }
        };
        // This listener is attached at build time, but after show() the button's own click handler
        // is replaced, so the builder's dismiss-on-click behaviour no longer applies.
        editor.setPositiveButton(context.getResources().getString(R.string.ok), okListener);

        // Cancel closes the dialog without touching shipData. Any field defaults that a failed OK
        // already wrote into the text boxes are discarded with the views.
        editor.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        /*3 QUAND CLIC SPINNER */
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is turned back into a country name through world, using the
                // same ordering that getCountryNames gave the adapter. The OK check rejects the
                // name "?".
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this 37-entry list directly. Position 0 gives "?", which
                // blocks saving, and position 4 gives "SSBN", which enables the submarine inputs
                // below. A position of 37 or more would throw ArrayIndexOutOfBoundsException.
                String[] listValueShipType = {"?", "CVN", "CV", "CVH", "SSBN", "SSB", "SSGN", "SSG", "SSN", "SS", "BB", "BCGN", "CGN", "CG", "CA", "CL", "DDG", "DD", "FFG", "FF", "FFL", "PC", "PG", "PT", "LCM", "LHA", "LHD", "LPA", "LSD", "LST", "MCS", "MH", "MSC", "AE", "AH", "AO", "AOR"};
                type = listValueShipType[position];

                // Only the enabled state changes here. The submarine damage row keeps the numbers
                // it was given when the dialog opened or by the last Enter in the sub speed field.
                if (type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type.equals("SSG") || type.equals("SSN") || type.equals("SS"))
                {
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
                else
                    {
                    // Any non-submarine code, including "?", disables the submarine inputs again.
                    // Their text is left in place and is still saved by OK.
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
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerSizeClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Eight codes; position 0 gives "-", which the OK handler rejects as no size class
                // chosen.
                String[] listValueSizeClass = {"-", "A/Large", "B/Medium", "C/Small", "D/Small", "E/VSmall", "F/VSmall", "G/VSmall"};
                sizeClass = listValueSizeClass[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerPropulsion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Seventeen codes; position 0 gives "-", which the OK handler rejects as no
                // propulsion chosen.
                String[] listValuePropulsion = {"-", "COCAD", "COCOG", "CODAD", "CODLAG", "CODLOG", "CODOG", "COGAG", "COGOG", "COLGAG", "CONAS", "DIESEL", "DIESEL-ELECTRIC", "GAS TURBINE", "NUCLEAR", "STEAM", "STEAM TURBINE"};
                propulsion = listValuePropulsion[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Six codes. Unlike size class and propulsion, "-" is accepted on save, so a
                // record can be stored without a radar signature.
                String[] listValueSizeRadar = {"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};
                sizeRadar = listValueSizeRadar[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerSignatureAcoustic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Six codes. "-" is accepted on save here too, so no acoustic signature is
                // required.
                String[] listValueSizeNoise = {"-", "Loud", "Noisy", "Quiet", "VQuiet", "EQuiet"};
                sizeNoise = listValueSizeNoise[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Five codes for the ESM spinner, which is backed by R.array.generation_esm, not
                // the countermeasure list.
                String[] listValueGeneration = {"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};
                electronicSupport = listValueGeneration[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerElectronicCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Twenty-one codes: "None", then five variants for each generation from 1st to
                // 4th. For example position 7 gives "2nd Gen J".
                String[] listValueGeneration = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                electronicCountermeasure = listValueGeneration[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerAcousticCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] listValueGeneration = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                acousticCountermeasure = listValueGeneration[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerAcousticIntercept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The acoustic intercept spinner uses the same 21 codes and keeps reporting
                // selections while it is disabled. Its value is saved for any ship type.
                String[] listValueGeneration = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                acousticIntercept = listValueGeneration[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        /*4 QUAND CLIC EDIT TEXT*/
        editTextMaxSpeed.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Recomputes the surface speed row only on the key-down of Enter, with the same
                // rounding used at load time. An empty field leaves the row as it was.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!editTextMaxSpeed.getText().toString().isEmpty()) {
                        final int maxSpeed = Integer.parseInt(editTextMaxSpeed.getText().toString());
                        textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
                        textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxSpeed * .75)));
                        textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxSpeed * .5)));
                        textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxSpeed * .25)));
                        textViewDamageSurf90.setText("0");
                        textViewDamageSurf100.setText("Sunk");
                    }
                    // Returning true consumes the Enter key-down, so the field does not also act
                    // on it. Every other key, and the Enter key-up, returns false and gets normal
                    // handling.
                    return true;
                }
                return false;
            }
        });

        /*4 QUAND CLIC EDIT TEXT*/
        editTextMaxSubSpeed.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!editTextMaxSubSpeed.getText().toString().isEmpty()) {
                        // The submerged speed row is rebuilt the same way as at load time, here
                        // from the value just typed. For example 12 gives 12, 9, 6, 3, "0",
                        // "Sunk".
                        final int maxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());
                        textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
                        textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxSubSpeed * .75)));
                        textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxSubSpeed * .5)));
                        textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxSubSpeed * .25)));
                        textViewDamageSub90.setText("0");
                        textViewDamageSub100.setText("Sunk");
                    }
                    return true;
                }
                return false;
            }
        });


        /*4 QUAND CLIC EDIT TEXT*/
        editTextDamagePts.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!editTextDamagePts.getText().toString().isEmpty()) {
                        // The damage thresholds are recomputed from the typed maximum. For example
                        // 10 gives 0, 3 (2.5 rounded), 5, 8 (7.5 rounded), 9 and 10.
                        final int maxDamagePts = Integer.parseInt(editTextDamagePts.getText().toString());
                        textViewDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
                        textViewDamage25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxDamagePts * .25)));
                        textViewDamage50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxDamagePts * .5)));
                        textViewDamage75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxDamagePts * .75)));
                        textViewDamage90.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((double) maxDamagePts * .9)));
                        textViewDamage100.setText(String.format(Locale.getDefault(), "%d", maxDamagePts));
                    }
                    return true;
                }
                return false;
            }
        });

/* Boutton Shipunits */
        buttonUnitPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button for units opens a separate unit editor dialog on top of this
                // one.
                openDialogEditorShipUnits();

            }
        });

/* Boutton Shipunits */
        buttonUnitMoins.setOnClickListener(new View.OnClickListener() {
            // Deletes the unit row whose id was stored by the last click in the unit list, then
            // reloads that list so the deleted row disappears.
            @Override
            public void onClick(View view) {
                // On supprime le shipUnit
                shipDAO.removeName(_idUnit);

                // On affiche dans le ListView les shipUnits de ce shipData
                rafraichirShipUnit();
            }
        });

/* Boutton Sensor */
        buttonSensorPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

/* Boutton listViewShipSensor */
        buttonSensorMoins.setOnClickListener(new View.OnClickListener() {
            // Removes a sensor row using both the sensor id from the last click and the ship id
            // _id, then reloads the sensor list.
            @Override
            public void onClick(View view) {
                // On supprime le ship sensor
                shipDAO.removeSensor(_idSensor, _id);

                // On affiche dans le ListView les shipSensor de ce shipData
                rafraichirShipSensor();
            }
        });


/* Boutton PlusWeapon */
        buttonWeaponPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

/* Boutton listViewShipLauncher */
        buttonWeaponMoins.setOnClickListener(new View.OnClickListener() {
            // Removes a launcher row using both the launcher id from the last click and the ship
            // id _id, then reloads the launcher list.
            @Override
            public void onClick(View view) {
                // On supprime le ship launcher
                shipDAO.removeLauncher(_idLauncher, _id);

                // On affiche dans le ListView les shipLauncher de ce shipData
                rafraichirShipLauncher();
            }
        });

        // Each list's adapter returns a Cursor from getItemAtPosition, and the row id is read from
        // its "_id" column. getColumnIndexOrThrow throws IllegalArgumentException if that column
        // is absent.
        listViewShipUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                // Marks the clicked row as selected so the user can see which row the minus button
                // will act on.
                view.setSelected(true);

                // On récupere le curseur grace a la position
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                // On recupere l'id du tuple a partir de la colonne "_id"
                _idUnit = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // The toast shows the stored row id, for example "12", so the chosen row can be
                // checked before pressing the minus button.
                Toast.makeText(context, String.format("%d", _idUnit), Toast.LENGTH_SHORT).show();
            }
        });

        // Same pattern as the unit list: stores the clicked sensor row's "_id" in _idSensor for
        // buttonSensorMoins.
        listViewShipSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                view.setSelected(true);

                // On récupere le curseur grace a la position
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                // On recupere l'id du tuple a partir de la colonne "_id"
                _idSensor = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format("%d", _idSensor), Toast.LENGTH_SHORT).show();
            }
        });

        // Same pattern again: stores the clicked launcher row's "_id" in _idLauncher for
        // buttonWeaponMoins.
        listViewShipLauncher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                view.setSelected(true);

                // On récupere le curseur grace a la position
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                // On recupere l'id du tuple a partir de la colonne "_id"
                _idLauncher = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context, String.format("%d", _idLauncher), Toast.LENGTH_SHORT).show();
            }
        });

        // The three lists are filled before the dialog is shown, so they appear already populated
        // when it opens.
        rafraichirShipUnit();
        rafraichirShipSensor();
        rafraichirShipLauncher();

        // The dialog is created and shown before getButton is called, because AlertDialog only
        // creates its buttons once it is shown; calling it earlier returns null.
        final AlertDialog dialog = editor.create();
        dialog.show();
        // Replacing the positive button's click handler means OK no longer closes the dialog by
        // itself. okListener decides, dismissing only after a successful save, so a failed check
        // leaves the dialog open for correction.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the real dialog and BUTTON_POSITIVE so okListener behaves as if the
                // builder had called it, including its own dialog.dismiss() on success.
                okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
