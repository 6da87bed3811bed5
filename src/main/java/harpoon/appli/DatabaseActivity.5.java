package harpoon.appli;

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

import harpoon.R;
import harpoon.data.ShipData;
import harpoon.gui.SpinnerCountryAdapter;
import harpoon.gui.World;
import java.util.Locale;

/**
 * Screen that edits ship entries through a dialog and passes each completed entry to addDBShip().
 */
public class DatabaseActivity extends Activity {

    //region variable declaration

    private World world;
    private Context context;

    //region variable simple
    private String country, type;
    /**
     * Spinner selections captured by the item listeners and read when OK is pressed. They are
     * fields because the anonymous listeners and the OK handler cannot share a local variable they
     * reassign.
     */
    private String sizeClass, sizeRadar, sizeNoise;
    private String propulsion, cbtSys;
    private String electronicSupport, electronicCountermeasure, acousticCountermeasure, acousticIntercept;
    //endregion

    //region variables avec la database
    private ShipData shipData;

    private ListView listViewShipUnit;

    private long _id;
    //endregion

    //endregion

    public void openDialogEditorDBShip(){
        //region Creation de la dialog
        AlertDialog.Builder builder;
        AlertDialog alertDialog;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's layout params; the dialog supplies its own
        // container.
        final View dialogView = layoutInflater.inflate(R.layout.dialog_editor_data_ship, null);

        builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);
        // Back press and outside touches do not close the dialog; only the OK and Cancel buttons
        // do.
        builder.setCancelable(false);

        builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship));
        //endregion

        //region definition des textes et autres variables simples
        Spinner spinnerCountry = dialogView.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = dialogView.findViewById(R.id.editTextGhost);
        final EditText editTextGhost2 = dialogView.findViewById(R.id.editTextGhost2);
        final EditText editTextClass = dialogView.findViewById(R.id.editTextClass);
        Spinner spinnerType = dialogView.findViewById(R.id.spinnerType);
        final EditText editTextDisplacement = dialogView.findViewById(R.id.editTextDisplacement);
        Spinner spinnerPropulsion = dialogView.findViewById(R.id.spinnerPropulsion);
        CheckBox checkBoxCPP = dialogView.findViewById(R.id.checkBoxCPP);
        final EditText editTextCrew = dialogView.findViewById(R.id.editTextCrew);
        final EditText editTextInclass = dialogView.findViewById(R.id.editTextInclass);
        Spinner spinnerSizeClass = dialogView.findViewById(R.id.spinnerSizeClass);
        Spinner spinnerSignatureRadar = dialogView.findViewById(R.id.spinnerSignatureRadar);
        Spinner spinnerSignatureAcoustic = dialogView.findViewById(R.id.spinnerSignatureAcoustic);
        final EditText editTextArmor = dialogView.findViewById(R.id.editTextArmor);
        final EditText editTextInService = dialogView.findViewById(R.id.editTextInService);
        final EditText editTextMaxSpeed = dialogView.findViewById(R.id.editTextMaxSpeed);
        final TextView textViewMaxSubSpeed = dialogView.findViewById(R.id.textViewMaxSubSpeed);
        final EditText editTextMaxSubSpeed = dialogView.findViewById(R.id.editTextMaxSubSpeed);
        final TextView textViewMaxDepth = dialogView.findViewById(R.id.textViewMaxDepth);
        final EditText editTextMaxDepth = dialogView.findViewById(R.id.editTextMaxDepth);
        final TextView textViewBatteryRating = dialogView.findViewById(R.id.textViewBatteryRating);
        final EditText editTextBatteryRating = dialogView.findViewById(R.id.editTextBatteryRating);
        final EditText editTextDraft = dialogView.findViewById(R.id.editTextDraft);
        final TextView textViewFireControl = dialogView.findViewById(R.id.textViewFireControl);
        final EditText editTextFireControl = dialogView.findViewById(R.id.editTextFireControl);
        Spinner spinnerCbtSys = dialogView.findViewById(R.id.spinnerCbtSys);
        final EditText editTextDamagePts = dialogView.findViewById(R.id.editTextDamagePts);
        Spinner spinnerElectronicSupport = dialogView.findViewById(R.id.spinnerElectronicSupport);
        Spinner spinnerElectronicCountermeasure = dialogView.findViewById(R.id.spinnerElectronicCountermeasure);
        Spinner spinnerAcousticCountermeasure = dialogView.findViewById(R.id.spinnerAcousticCountermeasure);
        final TextView textViewAcousticIntercept = dialogView.findViewById(R.id.textViewAcousticIntercept);
        final Spinner spinnerAcousticIntercept = dialogView.findViewById(R.id.spinnerAcousticIntercept);
        final EditText editTextRemarks = dialogView.findViewById(R.id.editTextRemarks);
        Button buttonUnitPlus = dialogView.findViewById(R.id.buttonUnitPlus);
        Button buttonUnitMoins = dialogView.findViewById(R.id.buttonUnitMoins);
        Button buttonWeaponPlus = dialogView.findViewById(R.id.buttonWeaponPlus);
        Button buttonWeaponMoins = dialogView.findViewById(R.id.buttonWeaponMoins);
        Button buttonSensorPlus = dialogView.findViewById(R.id.buttonSensorPlus);
        Button buttonSensorMoins = dialogView.findViewById(R.id.buttonSensorMoins);
        final TextView textViewDamageNone = dialogView.findViewById(R.id.textViewDamageNone);
        final TextView textViewDamage25 = dialogView.findViewById(R.id.textViewDamage25);
        final TextView textViewDamage50 = dialogView.findViewById(R.id.textViewDamage50);
        final TextView textViewDamage75 = dialogView.findViewById(R.id.textViewDamage75);
        final TextView textViewDamage90 = dialogView.findViewById(R.id.textViewDamage90);
        final TextView textViewDamage100 = dialogView.findViewById(R.id.textViewDamage100);
        final TextView textViewDamageSurfNone = dialogView.findViewById(R.id.textViewDamageSurfNone);
        final TextView textViewDamageSurf25 = dialogView.findViewById(R.id.textViewDamageSurf25);
        final TextView textViewDamageSurf50 = dialogView.findViewById(R.id.textViewDamageSurf50);
        final TextView textViewDamageSurf75 = dialogView.findViewById(R.id.textViewDamageSurf75);
        final TextView textViewDamageSurf90 = dialogView.findViewById(R.id.textViewDamageSurf90);
        final TextView textViewDamageSurf100 = dialogView.findViewById(R.id.textViewDamageSurf100);
        final TextView textViewDamageSubTitle = dialogView.findViewById(R.id.textDamageSubTitle);
        final TextView textViewDamageSubNone = dialogView.findViewById(R.id.textViewDamageSubNone);
        final TextView textViewDamageSub25 = dialogView.findViewById(R.id.textViewDamageSub25);
        final TextView textViewDamageSub50 = dialogView.findViewById(R.id.textViewDamageSub50);
        final TextView textViewDamageSub75 = dialogView.findViewById(R.id.textViewDamageSub75);
        final TextView textViewDamageSub90 = dialogView.findViewById(R.id.textViewDamageSub90);
        final TextView textViewDamageSub100 = dialogView.findViewById(R.id.textViewDamageSub100);

        // The field is rebound each time the dialog opens, so it always refers to the list in the
        // most recent dialog.
        listViewShipUnit = dialogView.findViewById(R.id.listViewShipUnit);
        //endregion

        //region désactiver ecriture des editeur textes ghost
        editTextGhost.setInputType(InputType.TYPE_NULL);
        editTextGhost2.setInputType(InputType.TYPE_NULL);
        //endregion

        //region DESACTIVER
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
        buttonUnitPlus.setEnabled(false);
        buttonUnitMoins.setEnabled(false);
        buttonWeaponPlus.setEnabled(false);
        buttonWeaponMoins.setEnabled(false);
        buttonSensorPlus.setEnabled(false);
        buttonSensorMoins.setEnabled(false);
        //endregion

        //region creation des adaptater de spinners
        spinnerCountry.setAdapter(new SpinnerCountryAdapter(context, world.getCountryNames(), world.getFlags()));

        // Each spinner's string resource must list the same entries in the same order as the local
        // array its listener indexes by position.
        spinnerType.setAdapter(ArrayAdapter.createFromResource(this, R.array.type_ship, R.layout.spinner_item_type));

        spinnerSizeClass.setAdapter(ArrayAdapter.createFromResource(this, R.array.sizeClass, R.layout.spinner_item_size));
        spinnerPropulsion.setAdapter(ArrayAdapter.createFromResource(this, R.array.propulsion, R.layout.spinner_item_propulsion));
        spinnerSignatureRadar.setAdapter(ArrayAdapter.createFromResource(this, R.array.radar, R.layout.spinner_item_signature_radar));
        spinnerSignatureAcoustic.setAdapter(ArrayAdapter.createFromResource(this, R.array.noise, R.layout.spinner_item_signature_acoustic));

        spinnerCbtSys.setAdapter(ArrayAdapter.createFromResource(this, R.array.cbt_sys, R.layout.spinner_item_size));

        spinnerElectronicSupport.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_esm, R.layout.spinner_item_electronic_support));
        spinnerElectronicCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure));
        // Three spinners share one resource, so their listener arrays must stay identical to it.
        spinnerAcousticCountermeasure.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_acoustic_countermeasure));
        spinnerAcousticIntercept.setAdapter(ArrayAdapter.createFromResource(this, R.array.generation_counterm, R.layout.spinner_item_acoustic_intercept));
        //endregion

        //region Action boutons
        country = "";
        type = "";
        sizeClass = "";
        propulsion = "";

        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty numeric fields are filled with "0" so the parseInt/parseDouble calls below
                // do not throw on empty text. The default is written back into the view, so the
                // user sees it if the dialog stays open.
                if(editTextDisplacement.getText().toString().isEmpty()){
                    editTextDisplacement.setText("0");
                }
                if(editTextCrew.getText().toString().isEmpty()){
                    editTextCrew.setText("0");
                }
                if(editTextArmor.getText().toString().isEmpty()){
                    editTextArmor.setText("0");
                }
                if(editTextMaxSpeed.getText().toString().isEmpty()){
                    editTextMaxSpeed.setText("0");
                }
                if(editTextMaxSubSpeed.getText().toString().isEmpty()){
                    editTextMaxSubSpeed.setText("0");
                }
                if(editTextMaxDepth.getText().toString().isEmpty()){
                    editTextMaxDepth.setText("0");
                }
                // Battery rating and fire control are stored as strings, so their empty default is
                // "-" rather than "0".
                if(editTextBatteryRating.getText().toString().isEmpty()){
                    editTextBatteryRating.setText("-");
                }
                if(editTextDraft.getText().toString().isEmpty()){
                    editTextDraft.setText("0");
                }
                if(editTextDamagePts.getText().toString().isEmpty()){
                    editTextDamagePts.setText("0");
                }
                if(editTextFireControl.getText().toString().isEmpty()){
                    editTextFireControl.setText("-");
                }

                // Checks run in this order, and only the first failure shows a toast; nothing is
                // written to shipData in that case. The "-" compared here is the position 0
                // placeholder of the size class and propulsion arrays. AlertDialog buttons dismiss
                // the dialog after onClick returns, whichever branch runs.
                if(country.equals("-")){
                    Toast.makeText(context, "Choose the Country please !", Toast.LENGTH_SHORT).show();

                }else if(editTextClass.getText().toString().isEmpty()){
                        Toast.makeText(context, "Complete the class please !", Toast.LENGTH_SHORT).show();

                }else if(type.equals("-")){
                    Toast.makeText(context, "Choose the type please !", Toast.LENGTH_SHORT).show();

                }else if(sizeClass.equals("-")){
                    Toast.makeText(context, "Choose the size class please !", Toast.LENGTH_SHORT).show();

                }else if(propulsion.equals("-")){
                    Toast.makeText(context, "Choose the propulsion please !", Toast.LENGTH_SHORT).show();
                }else{

                    // All values go into the shared shipData instance, which is then handed to
                    // addDBShip(); the dialog keeps no copy of its own.
                    shipData.setCountry(country);
                    shipData.setClassName(editTextClass.getText().toString());
                    shipData.setShipType(type);
                    shipData.setDisplacement(Integer.parseInt(editTextDisplacement.getText().toString()));
                    shipData.setPropulsion(propulsion);
                    shipData.setCpp(checkBoxCPP.isChecked());
                    shipData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    shipData.setInClass(editTextInclass.getText().toString());
                    shipData.setSizeClass(sizeClass);
                    // Radar, noise, combat system and the electronic/acoustic fields are not
                    // checked. They are saved as the spinner listeners last set them.
                    shipData.setSignatureRadar(sizeRadar);
                    shipData.setSignatureAcoustic(sizeNoise);
                    shipData.setArmor(Integer.parseInt(editTextArmor.getText().toString()));
                    shipData.setCbtSys(cbtSys);
                    shipData.setInService(editTextInService.getText().toString());
                    shipData.setMaxSpeed(Integer.parseInt(editTextMaxSpeed.getText().toString()));
                    shipData.setMaxSubSpeed(Integer.parseInt(editTextMaxSubSpeed.getText().toString()));
                    shipData.setMaxDepth(Integer.parseInt(editTextMaxDepth.getText().toString()));
                    shipData.setBatteryRating(editTextBatteryRating.getText().toString());
                    shipData.setDraft(Double.parseDouble(editTextDraft.getText().toString()));
                    shipData.setFireControlSystem(editTextFireControl.getText().toString());
                    shipData.setMaxDamagePts(Integer.parseInt(editTextDamagePts.getText().toString()));
                    shipData.setElectronicSupport(electronicSupport);
                    shipData.setElectronicCounterm(electronicCountermeasure);
                    shipData.setAcousticCounterm(acousticCountermeasure);
                    shipData.setAcousticInterceptReceiver(acousticIntercept);
                    shipData.setRemarks(editTextRemarks.getText().toString());

                    addDBShip();

                }
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel writes nothing to shipData; values typed so far are discarded with the
                // dialog.
                dialogInterface.cancel();
            }
        });
        //endregion

        //region spinner country
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position lines up with world's country list because the adapter above was
                // built from world.getCountryNames().
                country = world.getcountryName(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner type
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes this local array, so its entries must stay in the same order as
                // R.array.type_ship. An extra resource entry would throw
                // ArrayIndexOutOfBoundsException, and a reordered one would record the wrong code.
                String[] typeArray = new String[]{"?", "CVN", "CV", "CVH", "SSBN", "SSB", "SSGN", "SSG", "SSN", "SS", "BB", "BCGN", "CGN", "CG", "CA", "CL", "DDG", "DD", "FFG", "FF", "FFL", "PC", "PG", "PT", "LCM", "LHA", "LHD", "LPA", "LSD", "LST", "MCS", "MH", "MSC", "AE", "AH", "AO", "AOR"};
                type = typeArray[position];

                // Only these six codes enable the submarine-only fields. Any other type disables
                // them again but keeps their text, and the OK handler still parses and saves that
                // text.
                if(type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type == "SSG" || type.equals("SSN") || type.equals("SS")){
                    //region UNDERWATER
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
                    //endregion

                }else{
                    //region SURFACE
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
                    //endregion
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner size class
        spinnerSizeClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Order must match R.array.sizeClass. Index 0 "-" is the placeholder that blocks
                // saving.
                String[] sizeClassArray = new String[]{"-", "A/Large", "B/Medium", "C/Small", "D/Small", "E/VSmall", "F/VSmall", "G/VSmall"};
                sizeClass = sizeClassArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner propulsion
        spinnerPropulsion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Holds propulsion codes despite its name. The order must match
                // R.array.propulsion, and index 0 "-" is what the OK handler rejects.
                String[] sizeClassArray = new String[]{"-", "COCAD", "COCOG", "CODAD", "CODLAG", "CODLOG", "CODOG", "COGAG", "COGOG", "COLGAG", "CONAS", "DIESEL", "DIESEL-ELECTRIC", "GAS TURBINE", "NUCLEAR", "STEAM", "STEAM TURBINE"};
                propulsion = sizeClassArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner combat system
        spinnerCbtSys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Order must match R.array.cbt_sys. Index 0 is not a "-" placeholder, so the OK
                // handler never rejects it.
                String[] cbtSysArray = new String[]{"", "None", "Gen 1 Manual", "Gen 2 Manual", "Gen 3 Semi-Automatic", "Gen 4 Semi-Automatic", "Gen 5 Automatic", "Gen 6 Automatic"};
                cbtSys = cbtSysArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner signature radar
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] sizeRadarArray = new String[]{"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};
                sizeRadar = sizeRadarArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner signature acoustic Noise
        spinnerSignatureAcoustic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] sizeNoiseArray = new String[]{"-", "Loud", "Noisy", "Quiet", "VQuiet", "EQuiet"};
                sizeNoise = sizeNoiseArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner electronic support
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This five-entry list pairs with R.array.generation_esm, while the three 21-entry
                // lists below all pair with the single R.array.generation_counterm. Changing that
                // resource means changing all three arrays.
                String[] electronicSupportArray = new String[]{"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};
                electronicSupport = electronicSupportArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner electronic countermeasure
        spinnerElectronicCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] electronicCountermeasureArray = new String[]{"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                electronicCountermeasure = electronicCountermeasureArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner acoustic countermeasure
        spinnerAcousticCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] acousticCountermeasureArray = new String[]{"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                acousticCountermeasure = acousticCountermeasureArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region spinner acoustic intercept receiver
        spinnerAcousticIntercept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] acousticInterceptArray = new String[]{"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen", "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D", "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};
                acousticIntercept = acousticInterceptArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        //region listener editText
        editTextMaxSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Recomputes the surface speed table only on the Enter key's ACTION_DOWN. Typing a
                // new value without pressing Enter leaves the table showing the old numbers.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_ENTER){

                        // parseInt rejects empty text, so an empty field leaves the previous table
                        // in place instead of throwing.
                        if(!editTextMaxSpeed.getText().toString().isEmpty()){
                            // Remaining speed at 0/25/50/75% damage is 100/75/50/25% of max,
                            // rounded half up. At 90% it is 0, and at 100% the ship is sunk.
                            // Example: 30 gives 30, 23 (22.5), 15, 8 (7.5), 0, Sunk.
                            int maxSpeed = Integer.parseInt(editTextMaxSpeed.getText().toString());

                            // Locale.getDefault() formats %d with the device locale's digits,
                            // which are not always ASCII.
                            textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
                            textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSpeed)*0.75))));
                            textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSpeed)*0.5))));
                            textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSpeed)*0.25))));
                            textViewDamageSurf90.setText("0");
                            textViewDamageSurf100.setText("Sunk");
                        }

                        // Consuming Enter keeps it from reaching the EditText. Every other key,
                        // and Enter's ACTION_UP, returns false so normal editing still works.
                        return true;
                    }
                }
                return false;
            }
        });

        editTextMaxSubSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_ENTER){

                        if(!editTextMaxSubSpeed.getText().toString().isEmpty()){
                            // Same rule as the surface table, applied to submerged speed. Example:
                            // 10 gives 10, 8 (7.5), 5, 3 (2.5), 0, Sunk.
                            int maxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());

                            textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
                            textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSubSpeed)*0.75))));
                            textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSubSpeed)*0.5))));
                            textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(maxSubSpeed)*0.25))));
                            textViewDamageSub90.setText("0");
                            textViewDamageSub100.setText("Sunk");
                        }

                        return true;
                    }
                }
                return false;
            }
        });

        editTextDamagePts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_ENTER){

                        if(!editTextDamagePts.getText().toString().isEmpty()){
                            // Damage thresholds are 0, 25, 50, 75, 90 and 100% of the total
                            // points, rounded half up. Example: 40 gives 0, 10, 20, 30, 36, 40.
                            int damagePts = Integer.parseInt(editTextDamagePts.getText().toString());

                            textViewDamageNone.setText(String.format(Locale.getDefault(), "%d", 0));
                            textViewDamage25.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.25))));
                            textViewDamage50.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.5))));
                            textViewDamage75.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.75))));
                            textViewDamage90.setText(String.format(Locale.getDefault(), "%d", (int)Math.round(((double)(damagePts)*0.9))));
                            textViewDamage100.setText(String.format(Locale.getDefault(), "%d", damagePts));
                        }

                        return true;
                    }
                }
                return false;
            }
        });
        //endregion

        //region boutons
        buttonUnitPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogEditorShipUnits();
            }
        });

        buttonUnitMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        listViewShipUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Toast.makeText(context, String.format("%d", _id), Toast.LENGTH_SHORT).show();
            }
        });
        //endregion

        alertDialog = builder.create();
        alertDialog.show();
    }


}
