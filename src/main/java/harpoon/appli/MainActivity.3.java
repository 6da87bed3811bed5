package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import harpoon.R;
import harpoon.audio.SoundManager;
import harpoon.dao.ConnectionDatabase;
import harpoon.geo.Map;
import harpoon.gui.ConsoleAdapter;
import harpoon.net.Client;
import harpoon.net.NsdHelper;
import harpoon.net.Server;
import harpoon.rule.Player;
import harpoon.rule.Scenario;
import harpoon.rule.Status;
import harpoon.rule.Weather;
import java.util.List;
import java.util.Locale;

/**
 * Main screen. It binds every option widget to Options and saves each change at once. When a
 * client exists, it forwards play, pause, time compression and chat messages to it.
 */
public class MainActivity extends Activity implements Weather {

    private NsdHelper nsdHelper;
    private Server server;
    private Client client;
    private TextView timeTextView;
    private int timeCompression = 1;
    private Spinner spinnerTimeCompression;
    private Context context;
    private CheckBox checkboxGrid, checkboxSwap, checkboxAll, checkboxDev, checkboxAirSensor, checkboxSurfaceSensor, checkboxUnderwaterSensor, checkboxAirWeapon, checkboxSurfaceWeapon, checkboxUnderwaterWeapon;
    private Button buttonMenu, buttonMoins, buttonPlus, playButton;
    private ToggleButton toggleButtonTimeHarpoon, toggleButtonAntiAliasing, toggleButtonTrace, toggleButtonMusic, toggleButtonEngine, toggleButtonRadio, toggleButtonFire, toggleButtonExplosion, toggleButtonSensor, toggleButtonAlarm;
    private ToggleButton toggleButtonZoomButton, toggleButtonSensorButton, toggleButtonWeaponButton, toggleButtonGridButton, toggleButtonSwapButton, toggleButtonAllButton, toggleButtonDebugButton;
    private LinearLayout linearLayoutSheet, linearLayoutButtonZoom, linearLayoutButtonSensor, linearLayoutButtonWeapon;
    private TabHost tabHost;
    private ConnectionDatabase connexion;
    private Options options;
    private Status status;
    private Map map;
    private GameLoop gameLoop;
    private SoundManager soundManager;
    /**
     * selectMap, selectCoef and the gauge fields hold the spinner index last applied. The
     * listeners compare against them to ignore repeated callbacks.
     */
    private int width, selectMap = 0, selectCoef = 0, selectGaugeDamage = 0, selectGaugeFuel = 0;
    private boolean play = false;
    private List<Player> players;
    private ExpandableListView listViewGroup, expandableListViewWeapon;
    private ListView listViewThreat, listViewUnit, listViewSensor, listViewContact, listViewWeapon;
    /**
     * -1 means nothing is selected in the matching list.
     */
    private int position, positionGroup = -1, positionUnit = -1, positionSensor = -1, positionContact = -1, positionThreat = -1, positionWeapon = -1, positionWeaponChild = -1, positionSpinner = -1;
    private int localPlayer;
    /**
     * spinnerNet, when true, keeps the next time-compression change from being sent to the client.
     */
    private boolean swap, spinnerNet = false;
    private Scenario scenario;
    private ConsoleAdapter consoleAdapter;
    private EditText editextMessage;
    private Switch switchUnitsText, switchContactName, switchArcCollision, switchWeaponName, switchVintage, switchInvertColor, switchArcVisual;
    private String namePlayer;
    private Spinner spinnerMapType, spinnerSizeUnits, spinnerVisibilityOfGaugesDamage, spinnerVisibilityOfGaugesFuel;
    private SeekBar seekBarMusicVolume, seekBarEngineVolume, seekBarRadioVolume, seekBarFireVolume, seekBarExplosionVolume, seekBarSensorVolume, seekBarAlarmVolume;
    private TextView textViewMusicVolume, textViewEngineVolume, textViewRadioVolume, textViewFireVolume, textViewExplosionVolume, textViewSensorVolume, textViewAlarmVolume;
    private RadioGroup radioGroupAltitude, radioGroupDepth, radioGroupDistance, radioGroupTemperature, radioGroupPressure, radioGroupDetection;
    private ProgressDialog progressDialog;
    private Typeface typefaceConsole;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

        // progressDialog may never have been created. When it exists, it is dismissed here so it
        // does not stay attached while the activity is away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Options are saved here on destroy as well as after each change. The client, server and
        // NSD helper are torn down only if they were created.
        connexion.close();
        options.save();
        soundManager.release();

        if (client != null) {
            client.tearDown();
        }
        if (server != null) {
            server.tearDown();
        }
        if (nsdHelper != null) {
            nsdHelper.tearDown();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Only Yes finishes the activity; No just closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_quit);
        dialog.setTitle("Are you sure you want to exit?");

        Button button_No = dialog.findViewById(R.id.buttonNo);
        Button button_Yes = dialog.findViewById(R.id.buttonYes);

        button_No.setOnClickListener(view -> dialog.dismiss());
        button_Yes.setOnClickListener(view -> {
            dialog.dismiss();

            finish();
        });
        dialog.show();
    }

    /**
     * Initialise l'ensemble de l'interface
     */
    private void initInterface() {
        // Menu option
        toggleButtonTimeHarpoon.setChecked(options.isStrict());
        // These widgets are set from the options before any of their listeners is attached below.
        // Restoring them therefore writes no console line and triggers no save. The spinners are
        // the exception: they can still report their selection after layout, and their listeners
        // guard against that.
        toggleButtonAntiAliasing.setChecked(options.isAntiAlias());
        toggleButtonTrace.setChecked(options.isTrace());
        switchUnitsText.setChecked(options.isSelectUnitText());
        switchContactName.setChecked(options.isContactName());
        switchArcCollision.setChecked(options.isArcCollision());
        switchWeaponName.setChecked(options.isContactNameMissile());
        switchVintage.setChecked(options.isVintage());
        switchInvertColor.setChecked(options.isInvertColor());
        switchArcVisual.setChecked(options.isArcVisual());
        toggleButtonZoomButton.setChecked(options.isButtonZoom());
        toggleButtonSensorButton.setChecked(options.isButtonSensor());
        toggleButtonWeaponButton.setChecked(options.isButtonWeapon());
        toggleButtonGridButton.setChecked(options.isButtonGrid());
        toggleButtonSwapButton.setChecked(options.isButtonSwap());
        toggleButtonAllButton.setChecked(options.isButtonAll());
        toggleButtonDebugButton.setChecked(options.isButtonDev());
        toggleButtonMusic.setChecked(options.isMusic());
        toggleButtonEngine.setChecked(options.isEngine());
        toggleButtonRadio.setChecked(options.isRadio());
        toggleButtonFire.setChecked(options.isFire());
        toggleButtonExplosion.setChecked(options.isExplosion());
        toggleButtonSensor.setChecked(options.isSensor());
        toggleButtonAlarm.setChecked(options.isAlarm());

        // The first flag found set decides the index. If none is set, selectMap keeps its current
        // value, 0 on a fresh start. The index is passed straight to setSelection(), so these
        // values have to follow the order of spinnerMapType's entries.
        if (options.isExterneMapNapnik()) {
            selectMap = 0;
        } else if (options.isExterneMapNatGeoWorldMap()) {
            selectMap = 1;
        } else if (options.isExterneMapESRIOceanBasemap()) {
            selectMap = 2;
        } else if (options.isExterneMapESRIWorldImagery()) {
            selectMap = 3;
        } else if (options.isInterneMapNatGeoWorldMap()) {
            selectMap = 4;
        } else if (options.isInterneMapESRIOceanBasemap()) {
            selectMap = 5;
        } else if (options.isInterneMapCbEnra()) {
            selectMap = 6;
        }
        // setSelection() runs before the listener is attached, but the spinner may still report
        // this position once laid out. Because selectMap already equals it, the listener then does
        // nothing.
        spinnerMapType.setSelection(selectMap);

        // Maps the stored coefficient to a spinner index: 35→0, 30→1, 25→2, 20→3, 15→4. Any other
        // value leaves selectCoef as it was, 0 on first call, so the first entry is shown.
        if (options.getCoef() == 35) {
            selectCoef = 0;
        } else if (options.getCoef() == 30) {
            selectCoef = 1;
        } else if (options.getCoef() == 25) {
            selectCoef = 2;
        } else if (options.getCoef() == 20) {
            selectCoef = 3;
        } else if (options.getCoef() == 15) {
            selectCoef = 4;
        }
        spinnerSizeUnits.setSelection(selectCoef);

        spinnerVisibilityOfGaugesDamage.setSelection(options.getVisibilityOfGaugesDamage());
        spinnerVisibilityOfGaugesFuel.setSelection(options.getVisibilityOfGaugesFuel());

        // Volumes are stored as fractions from 0 to 1 and shown as whole percent. The cast
        // truncates: 0.5 gives 50 and 0.257 gives 25.
        int musicVolume = (int) (options.getMusicVolume() * 100);
        seekBarMusicVolume.setProgress(musicVolume);
        textViewMusicVolume.setText(musicVolume + "%");

        int engineVolume = (int) (options.getEngineVolume() * 100);
        seekBarEngineVolume.setProgress(engineVolume);
        textViewEngineVolume.setText(engineVolume + "%");

        int radioVolume = (int) (options.getRadioVolume() * 100);
        seekBarRadioVolume.setProgress(radioVolume);
        textViewRadioVolume.setText(radioVolume + "%");

        int fireVolume = (int) (options.getFireVolume() * 100);
        seekBarFireVolume.setProgress(fireVolume);
        textViewFireVolume.setText(fireVolume + "%");

        int explosionVolume = (int) (options.getExplosionVolume() * 100);
        seekBarExplosionVolume.setProgress(explosionVolume);
        textViewExplosionVolume.setText(explosionVolume + "%");

        int sensorVolume = (int) (options.getSensorVolume() * 100);
        seekBarSensorVolume.setProgress(sensorVolume);
        textViewSensorVolume.setText(sensorVolume + "%");

        int alarmVolume = (int) (options.getAlarmVolume() * 100);
        seekBarAlarmVolume.setProgress(alarmVolume);
        textViewAlarmVolume.setText(alarmVolume + "%");

        // In the two-button groups, child 0 stands for the option being true (altitude in feet,
        // depth in meters, detection on). For distance, temperature and pressure, the stored value
        // itself is the child index, 0 to 2, in the order used by their listeners below; for
        // example, distance 1 is the km button. getChildAt() gives null for an index past the last
        // child, so these stored values must stay in range.
        if (options.isAltitudeFeet()) {
            ((RadioButton) radioGroupAltitude.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroupAltitude.getChildAt(1)).setChecked(true);
        }
        if (options.isDepthMeter()) {
            ((RadioButton) radioGroupDepth.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroupDepth.getChildAt(1)).setChecked(true);
        }
        ((RadioButton) radioGroupDistance.getChildAt((options.getDistance()))).setChecked(true);
        ((RadioButton) radioGroupTemperature.getChildAt(options.getTemperature())).setChecked(true);
        ((RadioButton) radioGroupPressure.getChildAt(options.getPressure())).setChecked(true);
        if (options.isDetection()) {
            ((RadioButton) radioGroupDetection.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroupDetection.getChildAt(1)).setChecked(true);
        }

        // Bouton du menu
        buttonMenu.setOnClickListener(v -> {
            soundManager.playButton1();
            // The menu opens at the button's x shifted right by the button's height, level with
            // the button's top.
            openDialogMainMenu(buttonMenu.getX() + buttonMenu.getHeight(), buttonMenu.getY());
        });

        playButton.setEnabled(false);
        playButton.setOnClickListener(v -> {
            soundManager.playButton1();
            // play is the local running flag. When connected, the peer is told before the local
            // state changes; client is null otherwise, and then only local state changes. On pause
            // the loop stops and the sound pool pauses. On play the time view is handed to the
            // loop before start(), and map.update() redraws once after the sound pool resumes.
            if (play) { // Pause
                if (client != null) {
                    client.sendCommand("PAUSE");
                }
                writeConsoleInside("Pause", true, false);
                play = false;
                playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
                gameLoop.stop();
                map.setPlay(false);
                soundManager.pauseSoundPool();
            } else {
                if (client != null) {
                    client.sendCommand("PLAY");
                }
                writeConsoleInside("Play", true, false);
                play = true;
                playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
                gameLoop.setTimeTextView(timeTextView);
                gameLoop.start();
                map.setPlay(true);
                soundManager.resumeSoundPool();
                map.update();
            }
        });

        spinnerTimeCompression.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The guard skips a repeated callback for the index already applied, including the
                // one the spinner fires after layout for its initial selection. positionSpinner
                // starts at -1, so the first callback always passes.
                if (positionSpinner != position) {
                    positionSpinner = position;
                    // While spinnerNet is true, the change is applied locally but not sent to the
                    // client. The flag is cleared just below on every applied change, so one set
                    // suppresses exactly one send. With no client, nothing is sent in any case.
                    if (!spinnerNet && client != null) {
                        // Format: TIME/namePlayer:newSelection:currentTime
                        client.sendCommand("TIME/" + namePlayer + ":" + position + ":" + gameLoop.getTime());
                    }
                    spinnerNet = false;
                    // Maps the spinner index to a compression factor. The array needs one entry
                    // per spinner item, in the same order, or array[position] throws. Position 3
                    // gives x15 and position 9 gives x1800. The TIME command above carries the
                    // index, not the factor.
                    int[] array = {1, 2, 5, 15, 30, 60, 180, 300, 900, 1800};
                    timeCompression = array[position];
                    status.setTimeCompression(timeCompression);
                    gameLoop.setTimeCompression(timeCompression);
                    writeConsoleInside("Time Compression : x" + String.format(Locale.getDefault(), "%d", timeCompression), true, false);
                    map.updateSheetStatus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        buttonPlus.setOnClickListener(v -> {
            soundManager.playButton1();
            map.zoomPlus();
        });

        buttonMoins.setOnClickListener(v -> {
            soundManager.playButton1();
            map.zoomMinus();
        });

        checkboxAirSensor.setOnClickListener(v -> soundManager.playButton1());
        // Sound comes only from the click listener, while the state change is handled here. A
        // programmatic setChecked() therefore updates options and the console without a sound.
        // Grey text means off and yellow means on. The option is saved on every change, and the
        // map is redrawn.
        checkboxAirSensor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setAirSensor(false);
                writeConsoleInside("Air sensor Off", true, false);
                checkboxAirSensor.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setAirSensor(true);
                writeConsoleInside("Air sensor On", true, false);
                checkboxAirSensor.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxSurfaceSensor.setOnClickListener(v -> soundManager.playButton1());
        checkboxSurfaceSensor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setSurfaceSensor(false);
                writeConsoleInside("Surface sensor Off", true, false);
                checkboxSurfaceSensor.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setSurfaceSensor(true);
                writeConsoleInside("Surface sensor On", true, false);
                checkboxSurfaceSensor.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxUnderwaterSensor.setOnClickListener(v -> soundManager.playButton1());
        checkboxUnderwaterSensor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setUnderwaterSensor(false);
                writeConsoleInside("Underwater sensor Off", true, false);
                checkboxUnderwaterSensor.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setUnderwaterSensor(true);
                writeConsoleInside("Underwater sensor On", true, false);
                checkboxUnderwaterSensor.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxAirWeapon.setOnClickListener(v -> soundManager.playButton1());
        checkboxAirWeapon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setAirWeapon(false);
                writeConsoleInside("Air Weapon Off", true, false);
                checkboxAirWeapon.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setAirWeapon(true);
                writeConsoleInside("Air Weapon On", true, false);
                checkboxAirWeapon.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxSurfaceWeapon.setOnClickListener(v -> soundManager.playButton1());
        checkboxSurfaceWeapon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setSurfaceWeapon(false);
                writeConsoleInside("Surface Weapon Off", true, false);
                checkboxSurfaceWeapon.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setSurfaceWeapon(true);
                writeConsoleInside("Surface Weapon On", true, false);
                checkboxSurfaceWeapon.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxUnderwaterWeapon.setOnClickListener(v -> soundManager.playButton1());
        checkboxUnderwaterWeapon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setUnderwaterWeapon(false);
                writeConsoleInside("Underwater Weapon Off", true, false);
                checkboxUnderwaterWeapon.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setUnderwaterWeapon(true);
                writeConsoleInside("Underwater Weapon On", true, false);
                checkboxUnderwaterWeapon.setTextColor(Color.YELLOW);
            }
            options.save();
            map.invalidate();
        });

        checkboxGrid.setOnClickListener(v -> soundManager.playButton1());
        checkboxGrid.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setShowGrid(false);
                writeConsoleInside("Show Grid Off", true, false);
                checkboxGrid.setTextColor(Color.rgb(128, 128, 128));
                // Gridlines are added to or removed from the map directly; no invalidate() is
                // called here.
                map.removeGridlines();
            } else {
                options.setShowGrid(true);
                writeConsoleInside("Show Grid On", true, false);
                checkboxGrid.setTextColor(Color.YELLOW);
                map.initGridlines();
            }
            options.save();
        });

        checkboxSwap.setOnClickListener(v -> {
            soundManager.playButton1();
            if (swap) {
                writeConsoleInside("Return to Origine Side", true, false);
                checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
                swap = false;
            } else {
                writeConsoleInside("Swap Side", true, false);
                checkboxSwap.setTextColor(Color.rgb(255, 40, 0));
                swap = true;
            }
            // Swapping flips localPlayer between 0 and 1 only; any other value is left alone.
            // Flipping to 1 needs a second entry in players for get(1). With an empty list, only
            // the label and the swap flag change. The swap state lives in the swap field, is not
            // saved to options, and does not read the checkbox's checked state.
            if (players.size() > 0) {
                if (localPlayer == 0) {
                    localPlayer = 1;
                } else if (localPlayer == 1) {
                    localPlayer = 0;
                }
                gameLoop.setLocalPlayer(players.get(localPlayer));

            }
            map.invalidate();
        });

        checkboxAll.setOnClickListener(v -> soundManager.playButton1());
        checkboxAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setShowAll(false);
                writeConsoleInside("Show All Units Off", true, false);
                checkboxAll.setTextColor(Color.rgb(128, 128, 128));

            } else {
                options.setShowAll(true);
                writeConsoleInside("Show All Units On", true, false);
                checkboxAll.setTextColor(Color.rgb(255, 40, 0));

            }
            options.save();
            // Contacts are recomputed only when a scenario is loaded, while invalidate() always
            // runs. Red-orange text marks this override as on.
            if (scenario != null) {
                map.updateContact();
            }
            map.invalidate();
        });

        checkboxDev.setOnClickListener(v -> soundManager.playButton1());
        checkboxDev.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                options.setDebug(false);
                writeConsoleInside("Mode Debug Off", false, false);
                checkboxDev.setTextColor(Color.rgb(128, 128, 128));
                // Tab 5 is shown only in debug mode. getChildTabViewAt() returns null when the
                // widget has fewer than six tabs.
                tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
            } else {
                options.setDebug(true);
                writeConsoleInside("Mode Debug On", false, false);
                checkboxDev.setTextColor(Color.rgb(255, 40, 0));
                tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.VISIBLE);
            }
            options.save();
            // Either sheet may be null. Only the sheets that exist are told the new debug state.
            if (map.getGroupSheet() != null) {
                map.getGroupSheet().updateOptions(isChecked);
            }
            if (map.getDataSheet() != null) {
                map.getDataSheet().updateOptions(isChecked);
            }
            map.invalidate();
        });

        listViewGroup.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                // Clicking the selected row again clears the selection to -1. The group or data
                // tab is chosen by whether a group is now selected. Any exception from the map is
                // caught and written to the console, so it does not escape the click dispatch.
                if (positionGroup != positionSelect) {
                    positionGroup = positionSelect;
                } else {
                    positionGroup = -1;
                }
                map.setSelectUnitGroup(positionGroup);
                map.visibilityTabGroupOrTabData(positionGroup > -1);
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewGroup : " + e, true, false);
            }
        });

        listViewThreat.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                // A second click on the same row only resets positionThreat, and the map is not
                // called. The next click on that row selects it again.
                if (positionThreat != positionSelect) {
                    positionThreat = positionSelect;
                    map.setSelectThreat(positionSelect);
                    map.update();
                } else {
                    positionThreat = -1;
                }
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewThreat : " + e, true, false);
            }
        });

        listViewUnit.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                // The lazy unit sheet is refreshed on every click, before the selection check.
                map.updateLazyUnitSheet();
                // As with threats, clicking the same row again only resets the local index.
                if (positionUnit != positionSelect) {
                    positionUnit = positionSelect;
                    map.setSelectUnit(positionSelect);
                    map.update();
                } else {
                    positionUnit = -1;
                }
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewUnit : " + e, true, false);
            }
        });

        listViewSensor.setOnItemClickListener((adapterView, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionSensor != positionSelect) {
                    positionSensor = positionSelect;
                } else {
                    positionSensor = -1;
                }
                map.setSelectSensor(positionSensor);
                map.updateSensor();
                map.updateContact();
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewSensor : " + e, true, false);
            }
        });

        listViewContact.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                // As with threats, clicking the same row again only resets the local index and
                // leaves the map's contact selection untouched.
                if (positionContact != positionSelect) {
                    positionContact = positionSelect;
                    map.setSelectContact(positionSelect);
                    map.update();
                } else {
                    positionContact = -1;
                }
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewContact : " + e, true, false);
            }
        });

        listViewWeapon.setOnItemClickListener((parent, view, positionSelect, id) -> {
            try {
                soundManager.playButton1();
                if (positionWeapon != positionSelect) {
                    positionWeapon = positionSelect;
                } else {
                    positionWeapon = -1;
                }
                // A click on a weapon row always clears the child selection, so the map receives
                // the weapon with no child.
                positionWeaponChild = -1;
                map.setSelectWeapon(positionWeapon);
                map.setSelectWeaponChild(positionWeaponChild);
                map.updateWeaponSheet();
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur listViewWeapon : " + e, true, false);
            }
        });

        expandableListViewWeapon.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            try {
                soundManager.playButton1();
                // Clicking the exact group and child already selected clears both. Any other child
                // selects that pair, even inside the same group.
                if (positionWeapon == groupPosition && positionWeaponChild == childPosition) {
                    positionWeapon = -1;
                    positionWeaponChild = -1;
                } else {
                    positionWeapon = groupPosition;
                    positionWeaponChild = childPosition;
                }
                map.setSelectWeapon(positionWeapon);
                map.setSelectWeaponChild(positionWeaponChild);
                map.updateLazyWeaponSheet();
            } catch (Exception e) {
                writeConsoleInside("Erreur dans l'écouteur expandableListViewWeapon : " + e, true, false);
            }
            // Returning true marks the click handled, so the list does not run its own child-click
            // handling.
            return true;
        });

        if (options.isButtonZoom()) {
            linearLayoutButtonZoom.setVisibility(View.VISIBLE);
        } else {
            linearLayoutButtonZoom.setVisibility(View.GONE);
        }
        // Unlike the widgets above, the change listeners here are already attached. setChecked()
        // runs them whenever the restored value differs from the widget's current state: the
        // option is set to the same value, saved again, and a console line is written. The click
        // listener is not triggered, so no button sound plays.
        if (options.isButtonSensor()) {
            linearLayoutButtonSensor.setVisibility(View.VISIBLE);
            checkboxAirSensor.setChecked(options.isAirSensor());
            if (checkboxAirSensor.isChecked()) {
                checkboxAirSensor.setTextColor(Color.YELLOW);
            } else {
                checkboxAirSensor.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxSurfaceSensor.setChecked(options.isSurfaceSensor());
            if (checkboxSurfaceSensor.isChecked()) {
                checkboxSurfaceSensor.setTextColor(Color.YELLOW);
            } else {
                checkboxSurfaceSensor.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxUnderwaterSensor.setChecked(options.isUnderwaterSensor());
            if (checkboxUnderwaterSensor.isChecked()) {
                checkboxUnderwaterSensor.setTextColor(Color.YELLOW);
            } else {
                checkboxUnderwaterSensor.setTextColor(Color.rgb(128, 128, 128));
            }
        }
        if (options.isButtonWeapon()) {
            linearLayoutButtonWeapon.setVisibility(View.VISIBLE);
            checkboxAirWeapon.setChecked(options.isAirWeapon());
            if (checkboxAirWeapon.isChecked()) {
                checkboxAirWeapon.setTextColor(Color.YELLOW);
            } else {
                checkboxAirWeapon.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxSurfaceWeapon.setChecked(options.isSurfaceWeapon());
            if (checkboxSurfaceWeapon.isChecked()) {
                checkboxSurfaceWeapon.setTextColor(Color.YELLOW);
            } else {
                checkboxSurfaceWeapon.setTextColor(Color.rgb(128, 128, 128));
            }
            checkboxUnderwaterWeapon.setChecked(options.isUnderwaterWeapon());
            if (checkboxUnderwaterWeapon.isChecked()) {
                checkboxUnderwaterWeapon.setTextColor(Color.YELLOW);
            } else {
                checkboxUnderwaterWeapon.setTextColor(Color.rgb(128, 128, 128));
            }
        }
        if (options.isButtonGrid()) {
            checkboxGrid.setVisibility(View.VISIBLE);
            checkboxGrid.setChecked(options.isShowGrid());
            if (checkboxGrid.isChecked()) {
                checkboxGrid.setTextColor(Color.YELLOW);
            } else {
                checkboxGrid.setTextColor(Color.rgb(128, 128, 128));
            }
        }
        if (options.isButtonSwap()) {
            checkboxSwap.setVisibility(View.VISIBLE);
            checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
        } else {
            checkboxSwap.setVisibility(View.GONE);
        }
        if (options.isButtonAll()) {
            checkboxAll.setVisibility(View.VISIBLE);
            checkboxAll.setChecked(options.isShowAll());
            if (checkboxAll.isChecked()) {
                checkboxAll.setTextColor(Color.rgb(255, 40, 0));
            } else {
                checkboxAll.setTextColor(Color.rgb(128, 128, 128));
            }
        } else {
            checkboxAll.setVisibility(View.GONE);
        }
        if (options.isButtonDev()) {
            checkboxDev.setVisibility(View.VISIBLE);
            checkboxDev.setChecked(options.isDebug());
            if (checkboxDev.isChecked()) {
                checkboxDev.setTextColor(Color.rgb(255, 40, 0));
            } else {
                checkboxDev.setTextColor(Color.rgb(128, 128, 128));
            }
        } else {
            checkboxDev.setVisibility(View.GONE);
        }

        linearLayoutSheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Measured only once, because the listener removes itself after the first layout
                // pass. The width is the view width less 6, with a floor of 380. A 500 px view
                // gives 494; a 350 px view gives 380.
                width = view.getWidth() - 6;
                if (width < 380) {
                    width = 380;
                }
                linearLayoutSheet.removeOnLayoutChangeListener(this);
            }
        });

        toggleButtonTimeHarpoon.setOnClickListener(v -> toggleButtonTimeHarpoon.isChecked());

        toggleButtonAntiAliasing.setOnClickListener(v -> {
            if (toggleButtonAntiAliasing.isChecked()) {
                options.setAntiAlias(true);
                writeConsoleInside("Anti-Aliasing On", true, false);
            } else {
                options.setAntiAlias(false);
                writeConsoleInside("Anti-Aliasing Off", true, false);
            }
            map.changeAntiAlias();
            options.save();
        });

        toggleButtonTrace.setOnClickListener(v -> {
            if (toggleButtonTrace.isChecked()) {
                options.setTrace(true);
                writeConsoleInside("Trace On", true, false);
            } else {
                options.setTrace(false);
                writeConsoleInside("Trace Off", true, false);
            }
            options.save();
        });

        // These toggles only show or hide a control and save the choice. The feature state held by
        // the control itself is left as it is.
        toggleButtonZoomButton.setOnClickListener(v -> {
            if (toggleButtonZoomButton.isChecked()) {
                options.setButtonZoom(true);
                linearLayoutButtonZoom.setVisibility(View.VISIBLE);
            } else {
                options.setButtonZoom(false);
                linearLayoutButtonZoom.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonSensorButton.setOnClickListener(v -> {
            if (toggleButtonSensorButton.isChecked()) {
                options.setButtonSensor(true);
                linearLayoutButtonSensor.setVisibility(View.VISIBLE);
            } else {
                options.setButtonSensor(false);
                linearLayoutButtonSensor.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonWeaponButton.setOnClickListener(v -> {
            if (toggleButtonWeaponButton.isChecked()) {
                options.setButtonWeapon(true);
                linearLayoutButtonWeapon.setVisibility(View.VISIBLE);
            } else {
                options.setButtonWeapon(false);
                linearLayoutButtonWeapon.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonGridButton.setOnClickListener(v -> {
            if (toggleButtonGridButton.isChecked()) {
                options.setButtonGrid(true);
                checkboxGrid.setVisibility(View.VISIBLE);
            } else {
                options.setButtonGrid(false);
                checkboxGrid.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonSwapButton.setOnClickListener(v -> {
            if (toggleButtonSwapButton.isChecked()) {
                options.setButtonSwap(true);
                checkboxSwap.setVisibility(View.VISIBLE);
                // The colour follows the checkbox's checked state, not the swap field used by its
                // click handler.
                if (checkboxSwap.isChecked()) {
                    checkboxSwap.setTextColor(Color.rgb(255, 40, 0));
                } else {
                    checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
                }
            } else {
                options.setButtonSwap(false);
                checkboxSwap.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonAllButton.setOnClickListener(v -> {
            if (toggleButtonAllButton.isChecked()) {
                options.setButtonAll(true);
                checkboxAll.setVisibility(View.VISIBLE);
                // Red-orange is used if either the checkbox or the stored option says "show all".
                if (checkboxAll.isChecked() || options.isShowAll()) {
                    checkboxAll.setTextColor(Color.rgb(255, 40, 0));
                } else {
                    checkboxAll.setTextColor(Color.rgb(128, 128, 128));
                }
            } else {
                options.setButtonAll(false);
                checkboxAll.setVisibility(View.GONE);
            }
            options.save();
        });

        toggleButtonDebugButton.setOnClickListener(v -> {
            if (toggleButtonDebugButton.isChecked()) {
                options.setButtonDev(true);
                checkboxDev.setVisibility(View.VISIBLE);
                // Red-orange is used if either the checkbox or the stored option has debug on.
                if (checkboxDev.isChecked() || options.isDebug()) {
                    checkboxDev.setTextColor(Color.rgb(255, 40, 0));
                } else {
                    checkboxDev.setTextColor(Color.rgb(128, 128, 128));
                }
            } else {
                options.setButtonDev(false);
                checkboxDev.setVisibility(View.GONE);
            }
            options.save();
        });

        // Listener pour le SoundManager
        toggleButtonMusic.setOnClickListener(v -> {
            // Music starts or stops at once. The other sound toggles below, except engine, only
            // change the option.
            if (toggleButtonMusic.isChecked()) {
                options.setMusic(true);
                writeConsoleInside("Music On", true, false);
                soundManager.playMusicLoop();
            } else {
                options.setMusic(false);
                writeConsoleInside("Music Off", true, false);
                soundManager.stopMusicLoop();
            }
            options.save();
        });

        toggleButtonEngine.setOnClickListener(v -> {
            if (toggleButtonEngine.isChecked()) {
                options.setEngine(true);
                writeConsoleInside("Engine Sound On", true, false);
                // Engine sound is started and stopped through the map.
                map.startEngineSound();
            } else {
                options.setEngine(false);
                writeConsoleInside("Engine Sound Off", true, false);
                map.stopEngineSound();
            }
            options.save();
        });

        toggleButtonRadio.setOnClickListener(v -> {
            if (toggleButtonRadio.isChecked()) {
                options.setRadio(true);
                writeConsoleInside("Radio Sound On", true, false);
            } else {
                options.setRadio(false);
                writeConsoleInside("Radio Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonFire.setOnClickListener(v -> {
            if (toggleButtonFire.isChecked()) {
                options.setFire(true);
                writeConsoleInside("Fire Sound On", true, false);
            } else {
                options.setFire(false);
                writeConsoleInside("Fire Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonExplosion.setOnClickListener(v -> {
            if (toggleButtonExplosion.isChecked()) {
                options.setExplosion(true);
                writeConsoleInside("Explosion Sound On", true, false);
            } else {
                options.setExplosion(false);
                writeConsoleInside("Explosion Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonSensor.setOnClickListener(v -> {
            if (toggleButtonSensor.isChecked()) {
                options.setSensor(true);
                writeConsoleInside("Sensor Sound On", true, false);
            } else {
                options.setSensor(false);
                writeConsoleInside("Sensor Sound Off", true, false);
            }
            options.save();
        });

        toggleButtonAlarm.setOnClickListener(v -> {
            if (toggleButtonAlarm.isChecked()) {
                options.setAlarm(true);
                writeConsoleInside("Alarm Sound On", true, false);
            } else {
                options.setAlarm(false);
                writeConsoleInside("Alarm Sound Off", true, false);
            }
            options.save();
        });

        spinnerMapType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectMap holds the index last applied, seeded from the options in
                // initInterface. The spinner can report its restored selection after layout, and a
                // user can re-pick the current entry; in both cases the guard makes the call do
                // nothing. Each case clears every other map flag, so exactly one source flag is
                // set when the options are saved. Positions 0 to 3 pass false to changeSourceMap()
                // and positions 4 to 7 pass true. selectMap is updated last, only after the save.
                switch (position) {
                    case 0 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(true);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map Napnik", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 1 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(true);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map NatGeo World Map", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 2 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(true);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map ESRI Ocean Basemap", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 3 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(true);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Externe Map ESRI World Imagery", true, false);
                            map.changeSourceMap(false);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 4 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(true);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Interne Map NatGeo World Map", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 5 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(true);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Interne Map ESRI Ocean Basemap", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 6 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(true);
                            options.setInterneMapCbEnra(false);
                            writeConsoleInside("Interne Map ESRI World Imagery", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                    case 7 -> {
                        if (selectMap != position) {
                            options.setExterneMapNapnik(false);
                            options.setExterneMapNatGeoWorldMap(false);
                            options.setExterneMapESRIOceanBasemap(false);
                            options.setExterneMapESRIWorldImagery(false);
                            options.setInterneMapNatGeoWorldMap(false);
                            options.setInterneMapESRIOceanBasemap(false);
                            options.setInterneMapESRIWorldImagery(false);
                            options.setInterneMapCbEnra(true);
                            writeConsoleInside("Interne Map Cb Enra", true, false);
                            map.changeSourceMap(true);
                            options.save();
                            selectMap = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerSizeUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps position to the unit size coefficient: 0→35, 1→30, 2→25, 3→20, 4→15. This
                // is the inverse of the table in initInterface. The option is saved before the
                // thread starts, and map.changeCoef() then runs off the UI thread. Each new
                // selection starts its own thread, so two quick changes can run changeCoef() at
                // the same time. selectCoef guards the initial spinner callback the same way
                // selectMap does.
                switch (position) {
                    case 0 -> {
                        if (selectCoef != position) {
                            options.setCoef(35);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 1 -> {
                        if (selectCoef != position) {
                            options.setCoef(30);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 2 -> {
                        if (selectCoef != position) {
                            options.setCoef(25);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 3 -> {
                        if (selectCoef != position) {
                            options.setCoef(20);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                    case 4 -> {
                        if (selectCoef != position) {
                            options.setCoef(15);
                            options.save();
                            new Thread() {
                                @Override
                                public void run() {
                                    map.changeCoef();
                                }
                            }.start();
                            selectCoef = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerVisibilityOfGaugesDamage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0 -> {
                        // The position equals the stored value, 0 to 2. selectGaugeDamage stops
                        // the same value from being applied twice, including on the spinner's
                        // first callback. map.update() runs only when a scenario is loaded.
                        if (selectGaugeDamage != position) {
                            options.setVisibilityOfGaugesDamage(0);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeDamage = position;
                        }
                    }
                    case 1 -> {
                        if (selectGaugeDamage != position) {
                            options.setVisibilityOfGaugesDamage(1);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeDamage = position;
                        }
                    }
                    case 2 -> {
                        if (selectGaugeDamage != position) {
                            options.setVisibilityOfGaugesDamage(2);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeDamage = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerVisibilityOfGaugesFuel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0 -> {
                        // Same rules as the damage gauge spinner, with selectGaugeFuel as the
                        // guard.
                        if (selectGaugeFuel != position) {
                            options.setVisibilityOfGaugesFuel(0);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeFuel = position;
                        }
                    }
                    case 1 -> {
                        if (selectGaugeFuel != position) {
                            options.setVisibilityOfGaugesFuel(1);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeFuel = position;
                        }
                    }
                    case 2 -> {
                        if (selectGaugeFuel != position) {
                            options.setVisibilityOfGaugesFuel(2);
                            options.save();
                            if (scenario != null) {
                                map.update();
                            }
                            selectGaugeFuel = position;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // map.update() runs only when a scenario is loaded; the option is saved either way. The
        // same pattern applies to the other display switches.
        switchUnitsText.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setSelectUnitText(true);
                writeConsoleInside("Units Text On", true, false);
            } else {
                options.setSelectUnitText(false);
                writeConsoleInside("Units Text Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchContactName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setContactName(true);
                writeConsoleInside("Contact Name On", true, false);
            } else {
                options.setContactName(false);
                writeConsoleInside("Contact Name Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchArcCollision.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setArcCollision(true);
                writeConsoleInside("Arc Collision On", true, false);
            } else {
                options.setArcCollision(false);
                writeConsoleInside("Arc Collision Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchWeaponName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setContactNameMissile(true);
                writeConsoleInside("Contact Name Weapon On", true, false);
            } else {
                options.setContactNameMissile(false);
                writeConsoleInside("Contact Name Weapon Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        switchVintage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setVintage(true);
                // setTypeface(null) falls back to the default typeface for the input field.
                // notifyDataSetChanged() makes the console list refresh its rows.
                editextMessage.setTypeface(typefaceConsole);
                writeConsoleInside("Console Vintage On", true, false);
            } else {
                options.setVintage(false);
                editextMessage.setTypeface(null);
                writeConsoleInside("Console Vintage Off", true, false);
            }
            consoleAdapter.notifyDataSetChanged();
            options.save();
        });

        switchInvertColor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // invertColor() takes no argument and is called in both branches. The option is
                // set before the call.
                options.setInvertColor(true);
                map.invertColor();
                writeConsoleInside("Invert Color on", true, false);
            } else {
                options.setInvertColor(false);
                map.invertColor();
                writeConsoleInside("Invert Color Off", true, false);
            }
            options.save();
        });

        switchArcVisual.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.setArcVisual(true);
                writeConsoleInside("Arc Visual On", true, false);
            } else {
                options.setArcVisual(false);
                writeConsoleInside("Arc Visual Off", true, false);
            }
            if (scenario != null) {
                map.update();
            }
            options.save();
        });

        seekBarMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewMusicVolume.setText(progress + "%");
                // Progress is read as percent, so 40 gives 0.4. Options are saved only when the
                // thumb is released in onStopTrackingTouch, not on every step. Music volume is
                // applied to the sound manager live.
                if (progress > 0) {
                    options.setMusicVolume(progress / 100f);
                } else {
                    options.setMusicVolume(0);
                }
                soundManager.setMusicVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarEngineVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewEngineVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setEngineVolume(progress / 100f);
                } else {
                    options.setEngineVolume(0);
                }
                // Engine volume is applied live only to the unit the map returns. With no unit,
                // only the option is updated.
                if (map.getUnit() != null) {
                    soundManager.setEngineVolume(map.getUnit(), progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarRadioVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radio, fire, explosion and sensor volumes are only stored; nothing is
                // applied to sound here.
                textViewRadioVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setRadioVolume(progress / 100f);
                } else {
                    options.setRadioVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarFireVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewFireVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setFireVolume(progress / 100f);
                } else {
                    options.setFireVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarExplosionVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewExplosionVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setExplosionVolume(progress / 100f);
                } else {
                    options.setExplosionVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarSensorVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewSensorVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setSensorVolume(progress / 100f);
                } else {
                    options.setSensorVolume(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        seekBarAlarmVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewAlarmVolume.setText(progress + "%");
                if (progress > 0) {
                    options.setAlarmVolume(progress / 100f);
                } else {
                    options.setAlarmVolume(0);
                }
                // Alarm volume is applied to the sound manager live, like music.
                soundManager.setAlarmVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                options.save();
            }
        });

        radioGroupAltitude.setOnCheckedChangeListener((radioGroup, i) -> {
            // i is the id of the checked button. An id not listed leaves the option unchanged, but
            // it is still saved. The AltitudeFleet button sets feet to true.
            switch (i) {
                case R.id.radioButtonAltitudeFleet ->
                        options.setAltitudeFeet(true);
                case R.id.radioButtonAltitudeMeter ->
                        options.setAltitudeFeet(false);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupDepth.setOnCheckedChangeListener((radioGroup, i) -> {
            // The DepthMeter button sets true, and DepthFleet sets false.
            switch (i) {
                case R.id.radioButtonDepthFleet ->
                        options.setDepthMeter(false);
                case R.id.radioButtonDepthMeter ->
                        options.setDepthMeter(true);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupDistance.setOnCheckedChangeListener((radioGroup, i) -> {
            // 0 is nautical, 1 km and 2 miles. initInterface uses the same numbers as child
            // positions.
            switch (i) {
                case R.id.radioButtonDistanceNautical ->
                        options.setDistance(0);
                case R.id.radioButtonDistanceKm ->
                        options.setDistance(1);
                case R.id.radioButtonDistanceMiles ->
                        options.setDistance(2);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupTemperature.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonCelsius ->
                        options.setTemperature(0);
                case R.id.radioButtonFahrenheit ->
                        options.setTemperature(1);
                case R.id.radioButtonKelvin ->
                        options.setTemperature(2);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupPressure.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radioButtonPressureHpa ->
                        options.setPressure(0);
                case R.id.radioButtonPressureBar ->
                        options.setPressure(1);
                case R.id.radioButtonPressureMmHg ->
                        options.setPressure(2);
            }
            options.save();
            if (scenario != null) {
                map.update();
            }
        });

        radioGroupDetection.setOnCheckedChangeListener((radioGroup, i) -> {
            // ADetect50 sets false and Detection41 sets true. Unlike the other groups, no map
            // update follows.
            switch (i) {
                case R.id.radioButtonADetect50 ->
                        options.setDetection(false);
                case R.id.radioButtonDetection41 ->
                        options.setDetection(true);
            }
            options.save();
        });

        editextMessage.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Enter is consumed; its key-up returns false. Empty text is
            // neither sent nor cleared. Without a client, the text is still cleared and nothing is
            // sent.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String string = editextMessage.getText().toString();
                if (!string.isEmpty()) {
                    if (client != null) {
                        client.sendMessage(string);
                    }
                    editextMessage.setText("");
                }
                return true;
            }
            return false;
        });
    }
}
