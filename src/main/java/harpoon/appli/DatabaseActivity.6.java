package harpoon.appli;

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

import harpoon.R;
import harpoon.dao.Annex_A_Ship;
import harpoon.data.ShipData;
import harpoon.gui.SpinnerCountryAdapter;
import harpoon.gui.World;
import java.util.Locale;

public class DatabaseActivity extends Activity
{

    private Context      context;
    private Annex_A_Ship shipDAO;
    private World        world;
    /**
     * These hold the last choice of each spinner as its stored string. The listeners write them
     * and the OK handler reads them.
     */
    private String       country;
    private String       type;
    private String       sizeClass;
    private String       propulsion;
    private String       sizeRadar;
    private String       sizeNoise;
    private String       cbtSys;
    private String       electronicSupport;
    private String       electronicCountermeasure;
    private String       acousticCountermeasure;
    private String       acousticIntercept;

    private ListView listViewShipUnit;
    private ListView listViewShipSensor;
    private ListView listViewShipLauncher;
    /**
     * Row ids for the ship and for the selected unit, sensor and launcher. 0 means nothing has
     * been picked yet.
     */
    private long     _id          = 0;
    private long     _idUnit      = 0;
    private long     _idSensor    = 0;
    private long     _idLauncher  = 0;

    /**
     * Opens an editor for one ship, prefilled from ShipData. The same object is changed in place,
     * and only when OK passes every check, after which updateDBShip is called.
     */
    public void openDialogEditorDBShip(final ShipData ShipData) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        // Back and outside taps do not close the dialog; only OK or Cancel do.
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship));

        final Spinner spinnerCountry = (Spinner) layout.findViewById(R.id.spinnerCountry);
        final EditText editTextGhost = (EditText) layout.findViewById(R.id.editTextGhost);
        final EditText editTextGhost2 = (EditText) layout.findViewById(R.id.editTextGhost2);
        final EditText editTextClass = (EditText) layout.findViewById(R.id.editTextClass);
        final Spinner spinnerType = (Spinner) layout.findViewById(R.id.spinnerType);
        final EditText editTextDisplacement = (EditText) layout.findViewById(R.id.editTextDisplacement);
        final Spinner spinnerPropulsion = (Spinner) layout.findViewById(R.id.spinnerPropulsion);
        final CheckBox checkBoxCPP = (CheckBox) layout.findViewById(R.id.checkBoxCPP);
        final EditText editTextCrew = (EditText) layout.findViewById(R.id.editTextCrew);
        final EditText editTextInclass = (EditText) layout.findViewById(R.id.editTextInclass);
        final Spinner spinnerSizeClass = (Spinner) layout.findViewById(R.id.spinnerSizeClass);
        final Spinner spinnerCbtSys = (Spinner) layout.findViewById(R.id.spinnerCbtSys);
        final Spinner spinnerSignatureRadar = (Spinner) layout.findViewById(R.id.spinnerSignatureRadar);
        final Spinner spinnerSignatureAcoustic = (Spinner) layout.findViewById(R.id.spinnerSignatureAcoustic);
        final EditText editTextArmor = (EditText) layout.findViewById(R.id.editTextArmor);
        final EditText editTextInService = (EditText) layout.findViewById(R.id.editTextInService);
        final EditText editTextMaxSpeed = (EditText) layout.findViewById(R.id.editTextMaxSpeed);
        final TextView textViewMaxSubSpeed = (TextView) layout.findViewById(R.id.textViewMaxSubSpeed);
        final EditText editTextMaxSubSpeed = (EditText) layout.findViewById(R.id.editTextMaxSubSpeed);
        final TextView textViewMaxDepth = (TextView) layout.findViewById(R.id.textViewMaxDepth);
        final EditText editTextMaxDepth = (EditText) layout.findViewById(R.id.editTextMaxDepth);
        final TextView textViewBatteryRating = (TextView) layout.findViewById(R.id.textViewBatteryRating);
        final EditText editTextBatteryRating = (EditText) layout.findViewById(R.id.editTextBatteryRating);
        final EditText editTextDraft = (EditText) layout.findViewById(R.id.editTextDraft);
        final TextView textViewFireControl = (TextView) layout.findViewById(R.id.textViewFireControl);
        final EditText editTextFireControl = (EditText) layout.findViewById(R.id.editTextFireControl);
        final EditText editTextDamagePts = (EditText) layout.findViewById(R.id.editTextDamagePts);
        final Spinner spinnerElectronicSupport = (Spinner) layout.findViewById(R.id.spinnerElectronicSupport);
        final Spinner spinnerElectronicCountermeasure = (Spinner) layout.findViewById(R.id.spinnerElectronicCountermeasure);
        final Spinner spinnerAcousticCountermeasure = (Spinner) layout.findViewById(R.id.spinnerAcousticCountermeasure);
        final TextView textViewAcousticIntercept = (TextView) layout.findViewById(R.id.textViewAcousticIntercept);
        final Spinner spinnerAcousticIntercept = (Spinner) layout.findViewById(R.id.spinnerAcousticIntercept);
        final EditText editTextRemarks = (EditText) layout.findViewById(R.id.editTextRemarks);
        //List
        Button buttonUnitPlus = (Button) layout.findViewById(R.id.buttonUnitPlus);
        // The minus buttons remove the row last picked in the list above them.
        Button buttonUnitMoins = (Button) layout.findViewById(R.id.buttonUnitMoins);
        Button buttonSensorPlus = (Button) layout.findViewById(R.id.buttonSensorPlus);
        Button buttonSensorMoins = (Button) layout.findViewById(R.id.buttonSensorMoins);
        Button buttonWeaponPlus = (Button) layout.findViewById(R.id.buttonWeaponPlus);
        Button buttonWeaponMoins = (Button) layout.findViewById(R.id.buttonWeaponMoins);

        listViewShipUnit = (ListView) layout.findViewById(R.id.listViewShipUnit);
        listViewShipLauncher = (ListView) layout.findViewById(R.id.listViewShipLauncher);
        listViewShipSensor = (ListView) layout.findViewById(R.id.listViewShipSensor);
        //Damages
        final TextView textViewDamageNone = (TextView) layout.findViewById(R.id.textViewDamageNone);
        final TextView textViewDamage25 = (TextView) layout.findViewById(R.id.textViewDamage25);
        final TextView textViewDamage50 = (TextView) layout.findViewById(R.id.textViewDamage50);
        final TextView textViewDamage75 = (TextView) layout.findViewById(R.id.textViewDamage75);
        final TextView textViewDamage90 = (TextView) layout.findViewById(R.id.textViewDamage90);
        final TextView textViewDamage100 = (TextView) layout.findViewById(R.id.textViewDamage100);

        final TextView textViewDamageSurfNone = (TextView) layout.findViewById(R.id.textViewDamageSurfNone);
        final TextView textViewDamageSurf25 = (TextView) layout.findViewById(R.id.textViewDamageSurf25);
        final TextView textViewDamageSurf50 = (TextView) layout.findViewById(R.id.textViewDamageSurf50);
        final TextView textViewDamageSurf75 = (TextView) layout.findViewById(R.id.textViewDamageSurf75) ;
        final TextView textViewDamageSurf90 = (TextView) layout.findViewById(R.id.textViewDamageSurf90);
        final TextView textViewDamageSurf100 = (TextView) layout.findViewById(R.id.textViewDamageSurf100);

        final TextView textViewDamageSubTitle = (TextView) layout.findViewById(R.id.textDamageSubTitle);
        final TextView textViewDamageSubNone = (TextView) layout.findViewById(R.id.textViewDamageSubNone);
        final TextView textViewDamageSub25 = (TextView) layout.findViewById(R.id.textViewDamageSub25);
        final TextView textViewDamageSub50 = (TextView) layout.findViewById(R.id.textViewDamageSub50);
        final TextView textViewDamageSub75 = (TextView) layout.findViewById(R.id.textViewDamageSub75);
        final TextView textViewDamageSub90 = (TextView) layout.findViewById(R.id.textViewDamageSub90);
        final TextView textViewDamageSub100 = (TextView) layout.findViewById(R.id.textViewDamageSub100);

        // TYPE_NULL stops these two boxes from accepting typed text.
        editTextGhost.setInputType(InputType.TYPE_NULL);
        editTextGhost2.setInputType(InputType.TYPE_NULL);

        // Submarine-only fields and the submarine damage rows start disabled. The type listener
        // enables or disables them as the chosen type changes.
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

        ArrayAdapter typeAdapter = ArrayAdapter.createFromResource(this,
                R.array.type_ship, R.layout.spinner_item_type);

        ArrayAdapter sizeClassAdapter = ArrayAdapter.createFromResource(this,
                R.array.sizeClass, R.layout.spinner_item_size);

        ArrayAdapter propulsionAdapter = ArrayAdapter.createFromResource(this,
                R.array.propulsion, R.layout.spinner_item_propulsion);

        ArrayAdapter radarAdapter = ArrayAdapter.createFromResource(this,
                R.array.radar, R.layout.spinner_item_signature_radar);

        ArrayAdapter noiseAdapter = ArrayAdapter.createFromResource(this,
                R.array.noise, R.layout.spinner_item_signature_acoustic);

        ArrayAdapter cbt_sysAdapter = ArrayAdapter.createFromResource(this,
                R.array.cbt_sys, R.layout.spinner_item_size);

        ArrayAdapter generationEsmAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_esm, R.layout.spinner_item_electronic_support);

        ArrayAdapter generationCountermAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_counterm, R.layout.spinner_item_electronic_countermeasure);

        // Three spinners share R.array.generation_counterm and differ only in their item layout.
        ArrayAdapter generationCountermAcousticAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_counterm, R.layout.spinner_item_acoustic_countermeasure);

        ArrayAdapter generationCountermInterceptAcousticAdapter = ArrayAdapter.createFromResource(this,
                R.array.generation_counterm, R.layout.spinner_item_acoustic_intercept);


        // The country spinner uses a custom adapter with names and flags taken from world.
        SpinnerCountryAdapter countryAdapter = new SpinnerCountryAdapter(context,
                world.getCountryNames(), world.getFlags());
        spinnerCountry.setAdapter(countryAdapter);
        spinnerType.setAdapter(typeAdapter);
        spinnerSizeClass.setAdapter(sizeClassAdapter);
        spinnerPropulsion.setAdapter(propulsionAdapter);
        spinnerSignatureRadar.setAdapter(radarAdapter);
        spinnerSignatureAcoustic.setAdapter(noiseAdapter);
        spinnerCbtSys.setAdapter(cbt_sysAdapter);
        spinnerElectronicSupport.setAdapter(generationEsmAdapter);
        spinnerElectronicCountermeasure.setAdapter(generationCountermAdapter);
        spinnerAcousticCountermeasure.setAdapter(generationCountermAcousticAdapter);
        spinnerAcousticIntercept.setAdapter(generationCountermInterceptAcousticAdapter);

        // Each stored value is turned into a spinner position by a helper. The position must line
        // up with the matching items list in the listeners below.
        spinnerCountry.setSelection(world.getCountry(ShipData.getCountry()));
        editTextClass.setText(ShipData.getClassName());
        spinnerType.setSelection(getType(ShipData.getShipType()));
        String dis = String.format(Locale.getDefault(), "%d",ShipData.getDisplacement());
        editTextDisplacement.setText(dis);
        spinnerPropulsion.setSelection(getPropulsion(ShipData.getPropulsion()));
        checkBoxCPP.setChecked(ShipData.isCpp());
        editTextCrew.setText(String.format(Locale.getDefault(), "%d",ShipData.getCrew()));
        editTextInclass.setText(ShipData.getInClass());
        spinnerSizeClass.setSelection(getSizeClass(ShipData.getSizeClass()));
        spinnerSignatureRadar.setSelection(getSizeRadar(ShipData.getSignatureRadar()));
        spinnerSignatureAcoustic.setSelection(getSizeNoise(ShipData.getSignatureAcoustic()));
        spinnerCbtSys.setSelection(getCbtSystem(ShipData.getCbtSys()));
        editTextArmor.setText(String.format(Locale.getDefault(), "%d",ShipData.getArmor()));
        editTextInService.setText(ShipData.getInService());
        editTextMaxSpeed.setText(String.format(Locale.getDefault(), "%d",ShipData.getMaxSpeed()));
        Locale locale = Locale.getDefault();
        editTextMaxSubSpeed.setText(String.format(locale, "%d",ShipData.getMaxSubSpeed()));
        editTextMaxDepth.setText(String.format(Locale.getDefault(), "%d",ShipData.getMaxDepth()));
        editTextBatteryRating.setText(ShipData.getBatteryRating());
        // The draft is shown with two decimals and the device locale's separator. For example,
        // 5.456 appears as 5.46, or 5,46 where a comma is the decimal mark. On save it is read
        // back through stringToDouble, not a plain parse.
        editTextDraft.setText(String.format(Locale.getDefault(), "%.2f",ShipData.getDraft()));
        editTextFireControl.setText(ShipData.getFireControlSystem());
        editTextDamagePts.setText(String.format(Locale.getDefault(), "%d",ShipData.getMaxDamagePts()));
        spinnerCbtSys.setSelection(getCbtSystem(ShipData.getCbtSys()));
        spinnerElectronicSupport.setSelection(getGenerationEsm(ShipData.getElectronicSupport()));
        spinnerElectronicCountermeasure.setSelection(getGeneration(ShipData.getElectronicCounterm()));
        spinnerAcousticCountermeasure.setSelection(getGeneration(ShipData.getAcousticCounterm()));
        spinnerAcousticIntercept.setSelection(getGeneration(ShipData.getAcousticInterceptReceiver()));
        editTextRemarks.setText(ShipData.getRemarks());
        int MaxDamage = ShipData.getMaxDamagePts();

        // The no-damage column is always 0.
        textViewDamageNone.setText(String.format(Locale.getDefault(), "%d",0));
        // Damage thresholds are rounded fractions of the maximum. With MaxDamage 30 they are 0, 8
        // (7.5 rounded up), 15, 23 (22.5 rounded up), 27 and 30. A maximum of 0 gives 0 in every
        // column.
        textViewDamage25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.25)));
        textViewDamage50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.5)));
        textViewDamage75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.75)));
        textViewDamage90.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.9)));
        textViewDamage100.setText(String.format(Locale.getDefault(), "%d",MaxDamage));
        int MaxSpeed = ShipData.getMaxSpeed();
        textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d",MaxSpeed));
        // The speed rows run the other way from the damage rows: the 25% damage column shows 75%
        // of the speed. With MaxSpeed 30 the row reads 30, 23 (22.5 rounded up by Math.round), 15,
        // 8 (7.5 rounded up), then a fixed 0 and "Sunk".
        textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.75)));
        textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.5)));
        textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.25)));
        // The 90% and 100% speed columns are fixed at "0" and "Sunk", whatever the speed.
        textViewDamageSurf90.setText( "0");
        textViewDamageSurf100.setText("Sunk");

        type = ShipData.getShipType();
        // Only the submarine damage rows are enabled here, and they are filled from the stored sub
        // speed. The input fields for sub speed, depth, battery, fire control and acoustic
        // intercept are handled by the type listener.
        if(type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type.equals("SSG") || type.equals("SSN") || type.equals("SS") ) {
            textViewDamageSubTitle.setEnabled(true);
            textViewDamageSubNone.setEnabled(true);
            textViewDamageSub25.setEnabled(true);
            textViewDamageSub50.setEnabled(true);
            textViewDamageSub75.setEnabled(true);
            textViewDamageSub90.setEnabled(true);
            textViewDamageSub100.setEnabled(true);
            // The value is read back from the text just written by the "%d" format above, not
            // taken straight from ShipData. The sub speed rows then use the same
            // 100/75/50/25/0/Sunk scheme as surface speed.
            int MaxSubSpeed =  Integer.parseInt(editTextMaxSubSpeed.getText().toString());
            textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d",MaxSubSpeed));
            textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.75)));
            textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.5)));
            textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.25)));
            textViewDamageSub90.setText( "0");
            textViewDamageSub100.setText("Sunk");
        }

        String ok = context.getResources().getString(R.string.ok);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Empty numeric boxes are set to "0" before saving, so the Integer.parseInt calls
                // below never see an empty string. Empty free-text boxes get "-" instead. The text
                // is written back into the EditTexts, so the placeholder also shows in the form.
                if (editTextDisplacement.getText().toString().isEmpty()) editTextDisplacement.setText("0");
                if (editTextCrew.getText().toString().isEmpty()) editTextCrew.setText("0");
                if (editTextArmor.getText().toString().isEmpty()) editTextArmor.setText("0");
                if (editTextMaxSpeed.getText().toString().isEmpty()) editTextMaxSpeed.setText("0");
                if (editTextMaxSubSpeed.getText().toString().isEmpty()) editTextMaxSubSpeed.setText("0");
                if (editTextMaxDepth.getText().toString().isEmpty()) editTextMaxDepth.setText("0");
                if (editTextBatteryRating.getText().toString().isEmpty()) editTextBatteryRating.setText("-");
                if (editTextDraft.getText().toString().isEmpty()) editTextDraft.setText("0");
                if (editTextDamagePts.getText().toString().isEmpty()) editTextDamagePts.setText("0");
                if (editTextFireControl.getText().toString().isEmpty()) editTextFireControl.setText("-");
                // country, type, sizeClass and propulsion are read from the fields that the
                // item-selected listeners fill, not from the spinners themselves. The first
                // failing check shows its toast, and nothing is written to ShipData or the
                // database.
                if (country.equals("-")){Toast.makeText(context,"Choose the Country please !", Toast.LENGTH_SHORT).show();}
                else if (editTextClass.getText().toString().isEmpty()){Toast.makeText(context,"Complete the class please !", Toast.LENGTH_SHORT).show();}
                else if (type.equals("-")){Toast.makeText(context,"Choose the type please !", Toast.LENGTH_SHORT).show();}
                else if (sizeClass.equals("-")){Toast.makeText(context,"Choose the size class please !", Toast.LENGTH_SHORT).show();}
                else if (propulsion.equals("-")){Toast.makeText(context,"Choose the propulsion please !", Toast.LENGTH_SHORT).show();}
                else {
                    ShipData.setCountry(country);
                    ShipData.setClassName(editTextClass.getText().toString());
                    ShipData.setShipType(type);
                    ShipData.setDisplacement(Integer.parseInt(editTextDisplacement.getText().toString()));
                    ShipData.setPropulsion(propulsion);
                    ShipData.setCpp(checkBoxCPP.isChecked());
                    ShipData.setCrew(Integer.parseInt(editTextCrew.getText().toString()));
                    ShipData.setInClass(editTextInclass.getText().toString());
                    ShipData.setSizeClass(sizeClass);
                    ShipData.setSignatureRadar(sizeRadar);
                    ShipData.setSignatureAcoustic(sizeNoise);
                    ShipData.setArmor(Integer.parseInt(editTextArmor.getText().toString()));
                    ShipData.setCbtSys(cbtSys);
                    ShipData.setInService(editTextInService.getText().toString());
                    ShipData.setMaxSpeed(Integer.parseInt(editTextMaxSpeed.getText().toString()));
                    ShipData.setMaxSubSpeed(Integer.parseInt(editTextMaxSubSpeed.getText().toString()));
                    ShipData.setMaxDepth(Integer.parseInt(editTextMaxDepth.getText().toString()));
                    ShipData.setBatteryRating(editTextBatteryRating.getText().toString());
                    ShipData.setDraft(stringToDouble(editTextDraft.getText().toString()));
                    ShipData.setFireControlSystem(editTextFireControl.getText().toString());
                    ShipData.setMaxDamagePts(Integer.parseInt(editTextDamagePts.getText().toString()));
                    ShipData.setElectronicSupport(electronicSupport);
                    ShipData.setElectronicCounterm(electronicCountermeasure);
                    ShipData.setAcousticCounterm(acousticCountermeasure);
                    ShipData.setAcousticInterceptReceiver(acousticIntercept);
                    ShipData.setRemarks(editTextRemarks.getText().toString());
                    updateDBShip();
                }
                // _id goes back to 0 after every OK press, whether the checks passed or a toast
                // was shown. The sensor and launcher removal calls pass _id as their second
                // argument.
                _id = 0;
            }
        });
        String cancel = context.getResources().getString(R.string.cancel);
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel leaves ShipData unchanged. The listener fields such as country and type
                // still keep the last choices made in the dialog.
                dialog.cancel();
            }
        });
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Positions map back to names through world. The adapter and this lookup must use
                // the same ordering from world.getCountryNames().
                country = world.getcountryName(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // position indexes this list directly. Its order and length must match
                // R.array.type_ship, or the wrong code is stored, or the lookup runs past the end
                // of the array.
                String[] items = new String[]{"?","CVN","CV","CVH","SSBN","SSB","SSGN","SSG","SSN","SS","BB","BCGN","CGN","CG","CA","CL","DDG","DD","FFG", "FF","FFL","PC","PG","PT","LCM","LHA","LHD","LPA","LSD","LST","MCS","MH","MSC","AE","AH","AO","AOR"};
                type = items[position];
                // This set of submarine codes must stay identical to the one used when the dialog
                // opens. The two checks decide together which fields and damage rows are usable.
                if (type.equals("SSBN") || type.equals("SSB") || type.equals("SSGN") || type.equals("SSG") || type.equals("SSN") || type.equals("SS")) {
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

                }else{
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
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerSizeClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","A/Large","B/Medium","C/Small","D/Small","E/VSmall","F/VSmall","G/VSmall"};
                // Index 0 is "-", which the OK check rejects as no size class chosen.
                sizeClass = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerPropulsion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","COCAD","COCOG","CODAD","CODLAG","CODLOG","CODOG","COGAG","COGOG","COLGAG","CONAS","DIESEL","DIESEL-ELECTRIC","GAS TURBINE","NUCLEAR","STEAM","STEAM TURBINE"};
                // Index 0 is "-", which the OK check rejects as no propulsion chosen.
                propulsion = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerSignatureRadar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","Large","Medium","Small","VSmall","Stealthy"};
                // "-" at index 0 is saved as is; the radar signature is not checked at OK.
                sizeRadar = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerSignatureAcoustic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"-","Loud","Noisy","Quiet","VQuiet","EQuiet"};
                // "-" at index 0 is saved as is; the acoustic signature is not checked at OK.
                sizeNoise = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerCbtSys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Unlike the other lists, the first entry here is an empty string, not "-". cbtSys
                // is saved as chosen and is not checked at OK.
                String[] items = new String[]{"","None", "Gen 1 Manual", "Gen 2 Manual", "Gen 3 Semi-Automatic", "Gen 4 Semi-Automatic", "Gen 5 Automatic", "Gen 6 Automatic"};
                cbtSys = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerElectronicSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Five entries, in the same order as R.array.generation_esm.
                String[] items = new String[]{"None","1st Gen","2nd Gen","3rd Gen","4th Gen"};
                electronicSupport = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerElectronicCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Twenty-one entries, in the same order as R.array.generation_counterm.
                String[] items = new String[]{"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd","2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd","3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd","4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                electronicCountermeasure = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerAcousticCountermeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String[] items = new String[]{"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd","2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd","3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd","4th Gen","4th Gen J","4th Gen D","4th Gen J&D","4th Gen Twd"};
                acousticCountermeasure = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerAcousticIntercept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This list is indexed by position from R.array.generation_counterm, the same
                // resource the countermeasure spinners use. It must have at least as many entries
                // as that resource.
                String[] items = new String[]{"None","1st Gen","1st Gen J","1st Gen D","1st Gen J&D","1st Gen Twd","2nd Gen","2nd Gen J","2nd Gen D","2nd Gen J&D","2nd Gen Twd","3rd Gen","3rd Gen J","3rd Gen D","3rd Gen J&D","3rd Gen Twd"};
                acousticIntercept = items[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        editTextMaxSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Key code 66 is KeyEvent.KEYCODE_ENTER. The table is recomputed only when Enter
                // goes down, so edits made without Enter leave the rows showing the old values.
                // Returning true consumes Enter; every other key returns false and passes through.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == 66))
                {
                    // An empty box leaves the old rows in place, but Enter is still consumed.
                    if (!editTextMaxSpeed.getText().toString().isEmpty()) {
                        int MaxSpeed = Integer.parseInt(editTextMaxSpeed.getText().toString());
                        textViewDamageSurfNone.setText(String.format(Locale.getDefault(), "%d",MaxSpeed));
                        textViewDamageSurf25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.75)));
                        textViewDamageSurf50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.5)));
                        textViewDamageSurf75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSpeed*0.25)));
                        textViewDamageSurf90.setText( "0");
                        textViewDamageSurf100.setText("Sunk");
                    }
                    return true;
                }
                return false;
            }
        });
        editTextMaxSubSpeed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == 66))
                {
                    if (!editTextMaxSubSpeed.getText().toString().isEmpty()) {
                        int MaxSubSpeed = Integer.parseInt(editTextMaxSubSpeed.getText().toString());
                        textViewDamageSubNone.setText(String.format(Locale.getDefault(), "%d",MaxSubSpeed));
                        textViewDamageSub25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.75)));
                        textViewDamageSub50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.5)));
                        textViewDamageSub75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxSubSpeed*0.25)));
                        textViewDamageSub90.setText( "0");
                        textViewDamageSub100.setText("Sunk");
                    }
                    return true;
                }
                return false;
            }
        });
        editTextDamagePts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == 66))
                {
                    // Same Enter-only recompute as the speed tables, using the damage fractions 0,
                    // 25, 50, 75, 90 and 100%.
                    if (!editTextDamagePts.getText().toString().isEmpty()) {
                        int MaxDamage = Integer.parseInt(editTextDamagePts.getText().toString());
                        textViewDamageNone.setText(String.format(Locale.getDefault(), "%d",0));
                        textViewDamage25.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.25)));
                        textViewDamage50.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.5)));
                        textViewDamage75.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.75)));
                        textViewDamage90.setText(String.format(Locale.getDefault(), "%d",(int)Math.round(MaxDamage*0.9)));
                        textViewDamage100.setText(String.format(Locale.getDefault(), "%d",MaxDamage));
                    }
                    return true;
                }
                return false;
            }
        });
        // List
        buttonUnitPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogEditorShipUnits();
            }
        });
        buttonUnitMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal uses the last unit id picked in the list. _idUnit starts at 0 and is not
                // cleared after removal, so a second press sends the same id again.
                shipDAO.removeName(_idUnit);
                rafraichirShipUnit();
            }
        });
        buttonSensorPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        buttonSensorMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus buttons act on shipDAO at once. Pressing Cancel later does not bring
                // the removed rows back.
                shipDAO.removeSensor(_idSensor,_id);
                rafraichirShipSensor();
            }
        });
        buttonWeaponPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        buttonWeaponMoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shipDAO.removeLauncher(_idLauncher,_id);
                rafraichirShipLauncher();
            }
        });
        listViewShipUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                // Each list item is a Cursor row, so the adapter set by the refresh method must be
                // cursor-based.
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                // getColumnIndexOrThrow throws if the cursor has no "_id" column. The adapter
                // behind this list must supply one.
                _idUnit = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // Shows the picked row id as a short toast.
                Toast.makeText(context,String.format("%d", _idUnit), Toast.LENGTH_SHORT).show();
            }
        });
        listViewShipSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _idSensor = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context,String.format("%d", _idSensor), Toast.LENGTH_SHORT).show();
            }
        });
        listViewShipLauncher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View v, int position, long id) {
                v.setSelected(true);
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                _idLauncher = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Toast.makeText(context,String.format("%d", _idLauncher), Toast.LENGTH_SHORT).show();
            }
        });
        // The three lists are filled before the dialog is shown, so they open with current rows.
        rafraichirShipUnit();
        rafraichirShipSensor();
        rafraichirShipLauncher();
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
