/*
 * Wires the activity's settings and game controls to the stored options, the map, the sound
 * manager, the game loop and the network client, and releases those objects when the activity is
 * destroyed. Most controls follow one pattern: read the widget state, set the matching option, log
 * a line with writeConsole, refresh the map, then call options.save(). Fields such as
 * positionGroup and its siblings, selectMap, selectCoef and positionSpinner remember the last
 * choice, so a repeated choice either toggles off or is ignored. initInterface needs options, map,
 * soundManager, gamePlay, status, consoleAdapter, tabHost and every widget field assigned first,
 * because its listeners use them without null checks. The order of its steps decides which
 * listeners already fire during setup.
 */
package com.torvatra.harpoon.appli;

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
import com.torvatra.harpoon.R;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.net.NsdHelper;
import com.torvatra.harpoon.net.Server;
import com.torvatra.harpoon.rule.Scenario;
import com.torvatra.harpoon.rule.Status;
import java.util.Locale;

/**
 * Holds the widget references and the selection state shared by initInterface and the lifecycle
 * callbacks. client, server and nsdHelper are the only members checked for null before use, so
 * they are the optional ones.
 */
public class MainActivity extends Activity {

	private String namePlayer;
	private ConnectionDatabase connexion;
	private Context context;
	private int width;
	/**
	 * Starts at 1, the factor for time-compression position 0, and is replaced from the lookup
	 * table whenever the time spinner applies a new position.
	 */
	private int timeCompression = 1;
	private Scenario scenario;
	private Options options;
	private Status status;
	private SoundManager soundManager;
	private ProgressDialog progressDialog;

	/**
	 * Index into spinnerMapType, from 0 to 6, with one index for each map-source flag in options;
	 * the spinner listener changes it only when the position really changes.
	 */
	private int selectMap = 0;
	/**
	 * Index into spinnerSizeUnits, from 0 to 4, matching the coef values 35, 30, 25, 20 and 15 in
	 * that order.
	 */
	private int selectCoef = 0;
	/**
	 * True while the simulation runs; only the play button flips it, and it chooses between the
	 * pause branch and the play branch.
	 */
	private boolean play = false;

	private LinearLayout linearLayoutSheet;

	private Button buttonMoins, buttonPlus;
	private Spinner spinnerMapType, spinnerSizeUnits, spinnerTimeCompression;
	private Button buttonMenu, playButton;

	private CheckBox checkboxAll, checkboxDev, checkboxAirSensor, checkboxSurfaceSensor, checkboxUnderwaterSensor,
			checkboxAirWeapon, checkboxSurfaceWeapon, checkboxUnderwaterWeapon, checkboxGrid;

	private ToggleButton toggleButtonTimeHarpoon, toggleButtonAntiAliasing, toggleButtonTrace, toggleButtonMusic,
			toggleButtonEngine, toggleButtonRadio, toggleButtonFire, toggleButtonExplosion, toggleButtonSensor,
			toggleButtonAlarm;
	private ToggleButton toggleButtonZoomButton, toggleButtonSensorButton, toggleButtonWeaponButton,
			toggleButtonGridButton, toggleButtonAllButton, toggleButtonDebugButton;

	private LinearLayout linearLayoutButtonZoom, linearLayoutButtonSensor, linearLayoutButtonWeapon;

	private Client client;

	private RadioGroup radioGroupAltitude, radioGroupDepth;

	private TabHost tabHost;

	private ExpandableListView listViewGroup, expandableListViewWeapon;
	private ListView listViewThreat, listViewUnit, listViewSensor, listViewContact, listViewWeapon;
	/**
	 * The value -1 means no row is selected; each list's click listener switches its field between
	 * -1 and the clicked position.
	 */
	private int positionGroup = -1;
	private int positionUnit = -1;
	private int positionSensor = -1;
	private int positionContact = -1;
	private int positionThreat = -1;
	private int positionWeapon = -1;
	/**
	 * Child index inside the group held in positionWeapon for the expandable weapon list; -1 when
	 * a plain weapon row or nothing is selected.
	 */
	private int positionWeaponChild = -1;

	private Map map;
	private GamePlay gamePlay;

	/**
	 * Last time-compression position applied; starting at -1 makes the first onItemSelected
	 * callback always apply its position.
	 */
	private int positionSpinner = -1;
	/**
	 * When true, the next time-compression change is applied locally without sending a TIME
	 * command, and the listener clears the flag afterwards.
	 */
	private boolean spinnerNet = false;

	private Switch switchUnitsText, switchContactName, switchArcCollision, switchVintage, switchInvertColor,
			switchArcVisual, switchWeaponName;
	private SeekBar seekBarMusicVolume, seekBarEngineVolume, seekBarRadioVolume, seekBarFireVolume,
			seekBarExplosionVolume, seekBarSensorVolume, seekBarAlarmVolume;
	private TextView textViewMusicVolume, textViewEngineVolume, textViewRadioVolume, textViewFireVolume,
			textViewExplosionVolume, textViewSensorVolume, textViewAlarmVolume, timeTextView;

	private EditText editextMessage;
	private ConsoleAdapter consoleAdapter;
	private NsdHelper nsdHelper;
	private Server server;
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
		// Dismissing on every pause keeps an open progress dialog from staying attached once the
		// activity leaves the foreground; the null check covers pauses before any dialog was
		// created.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// connexion, options and soundManager are called without checks, so they must stay
		// assigned for the whole life of the activity; the three network objects are torn down
		// only if they were created.
		connexion.close();
		options.save();
		soundManager.release();
		if (client != null)
			client.tearDown();
		if (server != null)
			server.tearDown();
		if (nsdHelper != null)
			nsdHelper.tearDown();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key never closes the activity directly:
		// only the Yes button reaches finish(), and No just dismisses the dialog.
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_quit);
		dialog.setTitle("Are you sure you want to exit?");
		Button buttonNo = dialog.findViewById(R.id.buttonNo);
		Button buttonYes = dialog.findViewById(R.id.buttonYes);
		buttonNo.setOnClickListener(v -> dialog.dismiss());
		buttonYes.setOnClickListener(v -> {
			dialog.dismiss();
			finish();
		});
		dialog.show();
	}

	/**
	 * Restores every setting widget from options, then registers the listeners that write changes
	 * back. Switches, toggle buttons, spinners and seek bars get their values before their
	 * listeners exist, so restoring them logs nothing and saves nothing. The sensor, weapon, grid,
	 * all and debug checkboxes come after their listeners, so restoring them can run those
	 * listeners.
	 */
	private void initInterface() {
		if (options.isStrict()) {
			toggleButtonTimeHarpoon.setChecked(true);
		} else {
			toggleButtonTimeHarpoon.setChecked(false);
		}
		if (options.isAntiAlias()) {
			toggleButtonAntiAliasing.setChecked(true);
		} else {
			toggleButtonAntiAliasing.setChecked(false);
		}
		if (options.isTrace()) {
			toggleButtonTrace.setChecked(true);
		} else {
			toggleButtonTrace.setChecked(false);
		}
		if (options.isSelectUnitText()) {
			switchUnitsText.setChecked(true);
		} else {
			switchUnitsText.setChecked(false);
		}
		if (options.isContactName()) {
			switchContactName.setChecked(true);
		} else {
			switchContactName.setChecked(false);
		}
		if (options.isArcCollision()) {
			switchArcCollision.setChecked(true);
		} else {
			switchArcCollision.setChecked(false);
		}
		if (options.isContactNameMissile()) {
			switchWeaponName.setChecked(true);
		} else {
			switchWeaponName.setChecked(false);
		}
		if (options.isVintage()) {
			switchVintage.setChecked(true);
		} else {
			switchVintage.setChecked(false);
		}
		if (options.isInvertColor()) {
			switchInvertColor.setChecked(true);
		} else {
			switchInvertColor.setChecked(false);
		}
		if (options.isArcVisual()) {
			switchArcVisual.setChecked(true);
		} else {
			switchArcVisual.setChecked(false);
		}

		if (options.isButtonZoom()) {
			toggleButtonZoomButton.setChecked(true);

		} else {
			toggleButtonZoomButton.setChecked(false);
		}
		if (options.isButtonSensor()) {
			toggleButtonSensorButton.setChecked(true);

		} else {
			toggleButtonSensorButton.setChecked(false);
		}
		if (options.isButtonWeapon()) {
			toggleButtonWeaponButton.setChecked(true);

		} else {
			toggleButtonWeaponButton.setChecked(false);
		}
		if (options.isButtonGrid()) {
			toggleButtonGridButton.setChecked(true);

		} else {
			toggleButtonGridButton.setChecked(false);
		}
		if (options.isButtonAll()) {
			toggleButtonAllButton.setChecked(true);

		} else {
			toggleButtonAllButton.setChecked(false);
		}
		if (options.isButtonDev()) {
			toggleButtonDebugButton.setChecked(true);

		} else {
			toggleButtonDebugButton.setChecked(false);
		}

		if (options.isMusic()) {
			toggleButtonMusic.setChecked(true);
		} else {
			toggleButtonMusic.setChecked(false);
		}
		if (options.isEngine()) {
			toggleButtonEngine.setChecked(true);
		} else {
			toggleButtonEngine.setChecked(false);
		}
		if (options.isRadio()) {
			toggleButtonRadio.setChecked(true);
		} else {
			toggleButtonRadio.setChecked(false);
		}
		if (options.isFire()) {
			toggleButtonFire.setChecked(true);
		} else {
			toggleButtonFire.setChecked(false);
		}
		if (options.isExplosion()) {
			toggleButtonExplosion.setChecked(true);
		} else {
			toggleButtonExplosion.setChecked(false);
		}
		if (options.isSensor()) {
			toggleButtonSensor.setChecked(true);
		} else {
			toggleButtonSensor.setChecked(false);
		}
		if (options.isAlarm()) {
			toggleButtonAlarm.setChecked(true);
		} else {
			toggleButtonAlarm.setChecked(false);
		}

		// The first true flag wins, in this order; if none is true, selectMap keeps its current
		// value, which is 0 on a first call. These indexes must match the cases in the map-type
		// spinner listener.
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
		// A Spinner reports its selection through onItemSelected once it is laid out, so the
		// listener registered later still receives this position; its selectMap guard turns that
		// call into a no-op.
		spinnerMapType.setSelection(selectMap);

		// Only exact coef values are mapped, for example coef 25 gives index 2; any other value
		// leaves selectCoef as it was.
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

		// Volumes are stored from 0 to 1 and shown as percents; the int cast truncates, so 0.755
		// becomes 75 and the label reads "75%". The seek bar listeners are attached later, so
		// these setProgress calls do not write back into options.
		int v1 = (int) (options.getMusicVolume() * 100f);
		seekBarMusicVolume.setProgress(v1);
		textViewMusicVolume.setText((v1) + "%");

		int v2 = (int) (options.getEngineVolume() * 100f);
		seekBarEngineVolume.setProgress(v2);
		textViewEngineVolume.setText((v2) + "%");

		int v3 = (int) (options.getRadioVolume() * 100f);
		seekBarRadioVolume.setProgress(v3);
		textViewRadioVolume.setText((v3) + "%");

		int v4 = (int) (options.getFireVolume() * 100f);
		seekBarFireVolume.setProgress(v4);
		textViewFireVolume.setText((v4) + "%");

		int v5 = (int) (options.getExplosionVolume() * 100f);
		seekBarExplosionVolume.setProgress(v5);
		textViewExplosionVolume.setText((v5) + "%");

		int v6 = (int) (options.getSensorVolume() * 100f);
		seekBarSensorVolume.setProgress(v6);
		textViewSensorVolume.setText((v6) + "%");

		int v7 = (int) (options.getAlarmVolume() * 100f);
		seekBarAlarmVolume.setProgress(v7);
		textViewAlarmVolume.setText((v7) + "%");

		// Child 0 of radioGroupAltitude is the feet button and child 1 the meter button; for
		// depth, child 0 is chosen when isDepthMeter is true.
		if (options.isAltitudeFeet()) {
			RadioButton r = (RadioButton) radioGroupAltitude.getChildAt(0);
			r.setChecked(true);
		} else {
			RadioButton r = (RadioButton) radioGroupAltitude.getChildAt(1);
			r.setChecked(true);
		}

		if (options.isDepthMeter()) {
			RadioButton r = (RadioButton) radioGroupDepth.getChildAt(0);
			r.setChecked(true);
		} else {
			RadioButton r = (RadioButton) radioGroupDepth.getChildAt(1);
			r.setChecked(true);
		}

		buttonMenu.setOnClickListener(v -> {
			soundManager.playButton1();
			// The main menu is anchored to the right of the button, offset by the button's height,
			// at the button's top.
			openDialogMainMenu(buttonMenu.getX() + buttonMenu.getHeight(), buttonMenu.getY());
		});

		// The play button starts disabled, and nothing in initInterface enables it.
		playButton.setEnabled(false);

		playButton.setOnClickListener(v -> {
			soundManager.playButton1();
			// Pause branch: tells the network peer if connected, logs, swaps the button back to
			// the play image, stops gamePlay and the map, and pauses the sound pool.
			if (play) {
				if (client != null)
					client.sendCommand("PAUSE");

				writeConsole("Pause", true, false);
				play = false;
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
				gamePlay.stop();
				map.setPlay(false);
				soundManager.pauseSoundPool();

			} else {
				// Play branch: the time view is handed to gamePlay before start, and map.update
				// runs last, after the map is marked as playing and sounds resume.
				if (client != null)
					client.sendCommand("PLAY");

				writeConsole("Play", true, false);
				play = true;

				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
				gamePlay.setTimeTextView(timeTextView);
				gamePlay.start();
				map.setPlay(true);
				soundManager.resumeSoundPool();
				map.update();
			}
		});

		spinnerTimeCompression.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// The positionSpinner guard ignores callbacks that repeat the current position,
				// such as the one a Spinner sends after layout.
				if (positionSpinner != position) {
					positionSpinner = position;
					// Local changes are broadcast as TIME/name:position:time; for example, player
					// "Red" picking position 3 at game time 120 sends "TIME/Red:3:120".
					if (!spinnerNet && client != null) {
						client.sendCommand(
								"TIME/" + namePlayer + ":" + String.valueOf(position) + ":" + String.valueOf(gamePlay.getTime()));
					}
					spinnerNet = false;
					// Maps the spinner position to a factor: position 0 gives x1, position 4 gives
					// x30, position 6 gives 3 * 60 = x180, and position 9 gives x1800. The spinner
					// must have at most ten entries, or the lookup throws.
					int[] time = {1, 2, 5, 15, 30, 60, 3 * 60, 5 * 60, 15 * 60, 30 * 60};
					timeCompression = time[position];
					// The same factor goes to status and to gamePlay, and then the map's status
					// sheet is refreshed so it shows the new value.
					status.setTimeCompression(timeCompression);
					gamePlay.setTimeCompression(timeCompression);
					writeConsole("Time Compression : x"+ String.format(Locale.getDefault(), "%d", timeCompression), true, false);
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

		// The click listener only plays a sound; the checked-change listener does the work, so it
		// also runs when setChecked changes the box in code, as in the restore block near the end
		// of this method.
		checkboxAirSensor.setOnClickListener(v -> soundManager.playButton1());
		checkboxAirSensor.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setAirSensor(false);
				writeConsole("Air sensor Off", true, false);
				// Black text marks a disabled filter and yellow an enabled one; the same color
				// rule is applied again when the state is restored below.
				checkboxAirSensor.setTextColor(Color.BLACK);
			} else {
				options.setAirSensor(true);
				writeConsole("Air sensor On", true, false);
				checkboxAirSensor.setTextColor(Color.YELLOW);
			}
			options.save();
			map.invalidate();
		});

		checkboxSurfaceSensor.setOnClickListener(v -> soundManager.playButton1());
		checkboxSurfaceSensor.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setSurfaceSensor(false);
				writeConsole("Surface sensor Off", true, false);
				checkboxSurfaceSensor.setTextColor(Color.BLACK);
			} else {
				options.setSurfaceSensor(true);
				writeConsole("Surface sensor On", true, false);
				checkboxSurfaceSensor.setTextColor(Color.YELLOW);
			}
			options.save();
			map.invalidate();
		});

		checkboxUnderwaterSensor.setOnClickListener(v -> soundManager.playButton1());
		checkboxUnderwaterSensor.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setUnderwaterSensor(false);
				writeConsole("Underwater sensor Off", true, false);
				checkboxUnderwaterSensor.setTextColor(Color.BLACK);
			} else {
				options.setUnderwaterSensor(true);
				writeConsole("Underwater sensor On", true, false);
				checkboxUnderwaterSensor.setTextColor(Color.YELLOW);
			}
			options.save();
			map.invalidate();
		});

		checkboxAirWeapon.setOnClickListener(v -> soundManager.playButton1());
		checkboxAirWeapon.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setAirWeapon(false);
				writeConsole("Air Weapon Off", true, false);
				checkboxAirWeapon.setTextColor(Color.BLACK);
			} else {
				options.setAirWeapon(true);
				writeConsole("Air Weapon On", true, false);
				checkboxAirWeapon.setTextColor(Color.YELLOW);
			}
			options.save();
			map.invalidate();
		});

		checkboxSurfaceWeapon.setOnClickListener(v -> soundManager.playButton1());
		checkboxSurfaceWeapon.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setSurfaceWeapon(false);
				writeConsole("Surface Weapon Off", true, false);
				checkboxSurfaceWeapon.setTextColor(Color.BLACK);
			} else {
				options.setSurfaceWeapon(true);
				writeConsole("Surface Weapon On", true, false);
				checkboxSurfaceWeapon.setTextColor(Color.YELLOW);
			}
			options.save();
			map.invalidate();
		});

		checkboxUnderwaterWeapon.setOnClickListener(v -> soundManager.playButton1());
		checkboxUnderwaterWeapon.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setUnderwaterWeapon(false);
				writeConsole("Underwater Weapon Off", true, false);
				checkboxUnderwaterWeapon.setTextColor(Color.BLACK);
			} else {
				options.setUnderwaterWeapon(true);
				writeConsole("Underwater Weapon On", true, false);
				checkboxUnderwaterWeapon.setTextColor(Color.YELLOW);
			}
			options.save();
			map.invalidate();
		});

		checkboxGrid.setOnClickListener(v -> soundManager.playButton1());
		checkboxGrid.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setShowGrid(false);
				writeConsole("Show Grid Off", true, false);
				checkboxGrid.setTextColor(Color.BLACK);
				// The grid checkbox adds or removes the map's gridlines directly instead of
				// calling map.invalidate like the other filters.
				map.removeGridlines();

			} else {
				options.setShowGrid(true);
				writeConsole("Show Grid On", true, false);
				checkboxGrid.setTextColor(Color.YELLOW);
				map.initGridlines();
			}
			options.save();
		});

		checkboxAll.setOnClickListener(v -> soundManager.playButton1());
		checkboxAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setShowAll(false);
				writeConsole("Show All Units Off", true, false);

				checkboxAll.setTextColor(Color.BLACK);
			} else {
				options.setShowAll(true);
				writeConsole("Show All Units On", true, false);
				// Show-all uses the red-orange rgb(255, 40, 0) in place of yellow; contacts are
				// recomputed only once a scenario is loaded, while the redraw happens in every
				// case.
				checkboxAll.setTextColor(Color.rgb(255, 40, 0));
			}
			options.save();
			if (scenario != null) {
				map.updateContact();
			}
			map.invalidate();
		});

		checkboxDev.setOnClickListener(v -> soundManager.playButton1());
		checkboxDev.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				options.setDebug(false);
				writeConsole("Mode Debug Off", false, false);
				checkboxDev.setTextColor(Color.BLACK);
				// Tab index 5 is shown only while debug mode is on; the group and data sheets get
				// the new flag only if they currently exist.
				tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(TextView.GONE);

			} else {
				options.setDebug(true);
				writeConsole("Mode Debug On", false, false);
				checkboxDev.setTextColor(Color.rgb(255, 40, 0));
				tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(TextView.VISIBLE);
			}
			options.save();
			if (map.getGroupSheet() != null)
				map.getGroupSheet().updateOptions(isChecked);

			if (map.getDataSheet() != null)
				map.getDataSheet().updateOptions(isChecked);

			map.invalidate();
		});

		// Shared list-selection pattern: rgb(210,210,210) marks the chosen row and
		// rgb(185,185,185) restores a normal row. Clicking a new row lights it and restores the
		// previous one; clicking the chosen row restores it and sets the field to -1. getChildAt
		// can return null for rows it does not hold, hence each check, and any exception is logged
		// to the console instead of leaving the listener.
		listViewGroup.setOnItemClickListener((parent, view, position, id) -> {
			try {
				soundManager.playButton1();
				if (positionGroup != position) {
					if (listViewGroup.getChildAt(position) != null) {
						listViewGroup.getChildAt(position).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					if (positionGroup != -1 && listViewGroup.getChildAt(positionGroup) != null) {
						listViewGroup.getChildAt(positionGroup).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionGroup = position;
				} else {
					if (listViewGroup.getChildAt(position) != null) {
						listViewGroup.getChildAt(position).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionGroup = -1;
				}
				// The map receives -1 as well when the group is deselected, and the group-or-data
				// tab flag follows whether a group is selected.
				map.setSelectUnitGroup(positionGroup);
				if (positionGroup > -1) {
					map.visibilityTabGroupOrTabData(true);
				} else {
					map.visibilityTabGroupOrTabData(false);
				}
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur listViewGroup : " + e, true, false);
			}
		});

		listViewThreat.setOnItemClickListener((parent, view, position, id) -> {
			try {
				soundManager.playButton1();
				if (positionThreat != position) {
					if (listViewThreat.getChildAt(position) != null) {
						listViewThreat.getChildAt(position).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					if (positionThreat != -1 && listViewThreat.getChildAt(positionThreat) != null) {
						listViewThreat.getChildAt(positionThreat).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionThreat = position;
				} else {
					if (listViewThreat.getChildAt(position) != null) {
						listViewThreat.getChildAt(position).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionThreat = -1;
				}
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur listViewThreat : " + e, true, false);
			}
		});

		listViewUnit.setOnItemClickListener((parent, view, position, id) -> {
			try {
				// The lazy unit sheet is refreshed on every click, before the selection is
				// changed.
				map.updateLazyUnitSheet();
				soundManager.playButton1();
				if (positionUnit != position) {
					if (listViewUnit.getChildAt(position) != null) {
						listViewUnit.getChildAt(position).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					if (positionUnit != -1 && listViewUnit.getChildAt(positionUnit) != null) {
						listViewUnit.getChildAt(positionUnit).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionUnit = position;
					// Only a new selection is pushed to the map, followed by a map update;
					// deselecting resets just the highlight and positionUnit.
					map.setSelectUnit(positionUnit);
					map.update();
				} else {
					if (listViewUnit.getChildAt(position) != null) {
						listViewUnit.getChildAt(position).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionUnit = -1;

				}
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur listViewUnit : " + e, true, false);
			}
		});

		listViewSensor.setOnItemClickListener((parent, view, position, id) -> {
			try {
				soundManager.playButton1();
				if (positionSensor != position) {
					if (listViewSensor.getChildAt(position) != null) {
						listViewSensor.getChildAt(position).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					if (positionSensor != -1 && listViewSensor.getChildAt(positionSensor) != null) {
						listViewSensor.getChildAt(positionSensor).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionSensor = position;
				} else {
					if (listViewSensor.getChildAt(position) != null) {
						listViewSensor.getChildAt(position).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionSensor = -1;
				}
				// The sensor selection, -1 included, is always sent to the map, and then contacts
				// are recomputed against it.
				map.setSelectSensor(positionSensor);
				map.updateContact();
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur listViewSensor : " + e, true, false);
			}
		});

		listViewContact.setOnItemClickListener((parent, view, position, id) -> {
			try {
				soundManager.playButton1();
				if (positionContact != position) {
					if (listViewContact.getChildAt(position) != null) {
						listViewContact.getChildAt(position).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					if (positionContact != -1 && listViewContact.getChildAt(positionContact) != null) {
						listViewContact.getChildAt(positionContact).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionContact = position;
					map.setSelectContact(positionContact);
					map.update();
				} else {
					if (listViewContact.getChildAt(position) != null) {
						listViewContact.getChildAt(position).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionContact = -1;
				}
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur listViewContact : " + e, true, false);
			}
		});

		listViewWeapon.setOnItemClickListener((parent, view, position, id) -> {
			try {
				soundManager.playButton1();
				if (positionWeapon != position) {
					if (listViewWeapon.getChildAt(position) != null) {
						listViewWeapon.getChildAt(position).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					if (positionWeapon != -1 && listViewWeapon.getChildAt(positionWeapon) != null) {
						listViewWeapon.getChildAt(positionWeapon).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionWeapon = position;
					// Choosing a plain weapon row clears any child selection, so the map never
					// receives a child index from an earlier group.
					positionWeaponChild = -1;
				} else {
					if (listViewWeapon.getChildAt(position) != null) {
						listViewWeapon.getChildAt(position).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionWeapon = -1;
					positionWeaponChild = -1;
				}

				map.setSelectWeapon(positionWeapon);
				map.setSelectWeaponChild(positionWeaponChild);
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur listViewWeapon : " + e, true, false);
			}
		});

		expandableListViewWeapon.setOnChildClickListener((parent, view, groupPosition, childPosition, l) -> {
			try {
				// Rows in an ExpandableListView are laid out flat, so the group and child pair is
				// packed and converted to the flat index that getChildAt uses.
				int i = parent.getFlatListPosition(
						ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
				soundManager.playButton1();
				// Clicking the child that is already selected deselects it and clears both weapon
				// fields.
				if (positionWeapon == groupPosition && positionWeaponChild == childPosition) {
					if (expandableListViewWeapon.getChildAt(i) != null) {
						expandableListViewWeapon.getChildAt(i).setBackgroundColor(Color.rgb(185, 185, 185));
					}
					positionWeapon = -1;
					positionWeaponChild = -1;
				} else {
					if (expandableListViewWeapon.getChildAt(i) != null) {
						expandableListViewWeapon.getChildAt(i).setBackgroundColor(Color.rgb(210, 210, 210));
					}
					// The previous child row is restored only if one was selected, using the
					// previous group and child before they are overwritten.
					if (positionWeaponChild != -1) {
						int j = parent.getFlatListPosition(
								ExpandableListView.getPackedPositionForChild(positionWeapon, positionWeaponChild));
						if (expandableListViewWeapon.getChildAt(j) != null) {
							expandableListViewWeapon.getChildAt(j)
									.setBackgroundColor(Color.rgb(185, 185, 185));
						}
					}
					positionWeapon = groupPosition;
					positionWeaponChild = childPosition;
				}
				map.setSelectWeapon(positionWeapon);
				map.setSelectWeaponChild(positionWeaponChild);
				map.updateLazyWeaponSheet();
			} catch (Exception e) {
				writeConsole("Erreur dans l'écouteur expandableListViewWeapon : " + e, true, false);
			}
			// Returning true marks the child click as handled.
			return true;
		});

		// Each group of map buttons appears only when its option is on.
		if (options.isButtonZoom()) {
			linearLayoutButtonZoom.setVisibility(LinearLayout.VISIBLE);
		} else {
			linearLayoutButtonZoom.setVisibility(LinearLayout.GONE);
		}

		if (options.isButtonSensor()) {
			linearLayoutButtonSensor.setVisibility(LinearLayout.VISIBLE);

			// These setChecked calls run after the checked-change listeners are registered, so
			// whenever the stored value differs from the box's state the listener fires: it logs,
			// saves and invalidates the map. The color is set here as well for the case where the
			// state does not change and no listener runs.
			checkboxAirSensor.setChecked(options.isAirSensor());
			if (checkboxAirSensor.isChecked()) {
				checkboxAirSensor.setTextColor(Color.YELLOW);
			} else {
				checkboxAirSensor.setTextColor(Color.BLACK);
			}

			checkboxSurfaceSensor.setChecked(options.isSurfaceSensor());
			if (checkboxSurfaceSensor.isChecked()) {
				checkboxSurfaceSensor.setTextColor(Color.YELLOW);
			} else {
				checkboxSurfaceSensor.setTextColor(Color.BLACK);
			}

			checkboxUnderwaterSensor.setChecked(options.isUnderwaterSensor());
			if (checkboxUnderwaterSensor.isChecked()) {
				checkboxUnderwaterSensor.setTextColor(Color.YELLOW);
			} else {
				checkboxUnderwaterSensor.setTextColor(Color.BLACK);
			}
		}

		if (options.isButtonWeapon()) {
			linearLayoutButtonWeapon.setVisibility(LinearLayout.VISIBLE);

			checkboxAirWeapon.setChecked(options.isAirWeapon());
			if (checkboxAirWeapon.isChecked()) {
				checkboxAirWeapon.setTextColor(Color.YELLOW);
			} else {
				checkboxAirWeapon.setTextColor(Color.BLACK);
			}

			checkboxSurfaceWeapon.setChecked(options.isSurfaceWeapon());
			if (checkboxSurfaceWeapon.isChecked()) {
				checkboxSurfaceWeapon.setTextColor(Color.YELLOW);
			} else {
				checkboxSurfaceWeapon.setTextColor(Color.BLACK);
			}

			checkboxUnderwaterWeapon.setChecked(options.isUnderwaterWeapon());
			if (checkboxUnderwaterWeapon.isChecked()) {
				checkboxUnderwaterWeapon.setTextColor(Color.YELLOW);
			} else {
				checkboxUnderwaterWeapon.setTextColor(Color.BLACK);
			}
		}

		// The grid and all checkboxes follow the same restore; only all and dev are explicitly
		// hidden when their button option is off.
		if (options.isButtonGrid()) {
			checkboxGrid.setVisibility(CheckBox.VISIBLE);
			checkboxGrid.setChecked(options.isShowGrid());
			if (checkboxGrid.isChecked()) {
				checkboxGrid.setTextColor(Color.YELLOW);
			} else {
				checkboxGrid.setTextColor(Color.BLACK);
			}
		}

		if (options.isButtonAll()) {
			checkboxAll.setVisibility(CheckBox.VISIBLE);
			checkboxAll.setChecked(options.isShowAll());
			if (checkboxAll.isChecked()) {
				checkboxAll.setTextColor(Color.rgb(255, 40, 0));
			} else {
				checkboxAll.setTextColor(Color.BLACK);
			}
		} else {
			checkboxAll.setVisibility(CheckBox.GONE);
		}

		if (options.isButtonDev()) {
			checkboxDev.setVisibility(CheckBox.VISIBLE);
			checkboxDev.setChecked(options.isDebug());
			if (checkboxDev.isChecked()) {
				checkboxDev.setTextColor(Color.rgb(255, 40, 0));
			} else {
				checkboxDev.setTextColor(Color.BLACK);
			}
		} else {
			checkboxDev.setVisibility(CheckBox.GONE);
		}

		// Runs once, at the first layout: width is the sheet width minus 6 pixels, with a minimum
		// of 380. For example, a 300-pixel sheet gives 294, which is raised to 380. The listener
		// then removes itself.
		linearLayoutSheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
									   int oldRight, int oldBottom) {
				width = v.getWidth() - 6;
				if (width < 380) {
					width = 380;
				}
				linearLayoutSheet.removeOnLayoutChangeListener(this);
			}
		});

		// This listener only reads the checked state and changes nothing; the strict option is
		// read from options only during restore.
		toggleButtonTimeHarpoon.setOnClickListener(v -> toggleButtonTimeHarpoon.isChecked());

		// The anti-aliasing option is set before changeAntiAlias in both branches, so the map call
		// runs after the new value is stored.
		toggleButtonAntiAliasing.setOnClickListener(v -> {

			if (toggleButtonAntiAliasing.isChecked()) {
				options.setAntiAlias(true);
				writeConsole("Anti-Aliasing On", true, false);
				map.changeAntiAlias();
			} else {
				options.setAntiAlias(false);
				writeConsole("Anti-Aliasing Off", true, false);
				map.changeAntiAlias();
			}
			options.save();
		});

		toggleButtonTrace.setOnClickListener(v -> {

			if (toggleButtonTrace.isChecked()) {
				options.setTrace(true);
				writeConsole("Trace On", true, false);
			} else {
				options.setTrace(false);
				writeConsole("Trace Off", true, false);
			}
			options.save();
		});

		// These toggles only show or hide a control group on the map screen and store the choice;
		// unlike the other settings, they log nothing.
		toggleButtonZoomButton.setOnClickListener(v -> {
			if (toggleButtonZoomButton.isChecked()) {
				options.setButtonZoom(true);
				linearLayoutButtonZoom.setVisibility(LinearLayout.VISIBLE);
			} else {
				options.setButtonZoom(false);
				linearLayoutButtonZoom.setVisibility(LinearLayout.GONE);
			}
			options.save();
		});

		toggleButtonSensorButton.setOnClickListener(v -> {

			if (toggleButtonSensorButton.isChecked()) {
				options.setButtonSensor(true);
				linearLayoutButtonSensor.setVisibility(LinearLayout.VISIBLE);
			} else {
				options.setButtonSensor(false);
				linearLayoutButtonSensor.setVisibility(LinearLayout.GONE);
			}
			options.save();
		});

		toggleButtonWeaponButton.setOnClickListener(v -> {

			if (toggleButtonWeaponButton.isChecked()) {
				options.setButtonWeapon(true);
				linearLayoutButtonWeapon.setVisibility(LinearLayout.VISIBLE);
			} else {
				options.setButtonWeapon(false);
				linearLayoutButtonWeapon.setVisibility(LinearLayout.GONE);
			}
			options.save();
		});

		toggleButtonGridButton.setOnClickListener(v -> {

			if (toggleButtonGridButton.isChecked()) {
				options.setButtonGrid(true);
				checkboxGrid.setVisibility(CheckBox.VISIBLE);
			} else {
				options.setButtonGrid(false);
				checkboxGrid.setVisibility(CheckBox.GONE);
			}
			options.save();
		});

		toggleButtonAllButton.setOnClickListener(v -> {

			if (toggleButtonAllButton.isChecked()) {
				options.setButtonAll(true);
				checkboxAll.setVisibility(CheckBox.VISIBLE);
			} else {
				options.setButtonAll(false);
				checkboxAll.setVisibility(CheckBox.GONE);
			}
			options.save();
		});

		toggleButtonDebugButton.setOnClickListener(v -> {

			if (toggleButtonDebugButton.isChecked()) {
				options.setButtonDev(true);
				checkboxDev.setVisibility(CheckBox.VISIBLE);
			} else {
				options.setButtonDev(false);
				checkboxDev.setVisibility(CheckBox.GONE);
			}
			options.save();
		});

		// Music starts or stops its loop at once; the other sound toggles only store the option,
		// except engine sound, which the map starts or stops.
		toggleButtonMusic.setOnClickListener(v -> {
			if (toggleButtonMusic.isChecked()) {
				options.setMusic(true);
				writeConsole("Music On", true, false);
				soundManager.playMusicLoop();
			} else {
				options.setMusic(false);
				writeConsole("Music Off", true, false);
				soundManager.stopMusicLoop();
			}
			options.save();
		});

		toggleButtonEngine.setOnClickListener(v -> {
			if (toggleButtonEngine.isChecked()) {
				options.setEngine(true);
				writeConsole("Engine Sound On", true, false);
				map.startEngineSound();
			} else {
				options.setEngine(false);
				writeConsole("Engine Sound Off", true, false);
				map.stopEngineSound();
			}
			options.save();
		});

		toggleButtonRadio.setOnClickListener(v -> {
			if (toggleButtonRadio.isChecked()) {
				options.setRadio(true);
				writeConsole("Radio Sound On", true, false);
			} else {
				options.setRadio(false);
				writeConsole("Radio Sound Off", true, false);
			}
			options.save();
		});

		toggleButtonFire.setOnClickListener(v -> {
			if (toggleButtonFire.isChecked()) {
				options.setFire(true);
				writeConsole("Fire Sound On", true, false);
			} else {
				options.setFire(false);
				writeConsole("Fire Sound Off", true, false);
			}
			options.save();
		});

		toggleButtonExplosion.setOnClickListener(v -> {
			if (toggleButtonExplosion.isChecked()) {
				options.setExplosion(true);
				writeConsole("Explosion Sound On", true, false);
			} else {
				options.setExplosion(false);
				writeConsole("Explosion Sound Off", true, false);
			}
			options.save();
		});

		toggleButtonSensor.setOnClickListener(v -> {
			if (toggleButtonSensor.isChecked()) {
				options.setSensor(true);
				writeConsole("Sensor Sound On", true, false);
			} else {
				options.setSensor(false);
				writeConsole("Sensor Sound Off", true, false);
			}
			options.save();
		});

		toggleButtonAlarm.setOnClickListener(v -> {
			if (toggleButtonAlarm.isChecked()) {
				options.setAlarm(true);
				writeConsole("Alarm Sound On", true, false);
			} else {
				options.setAlarm(false);
				writeConsole("Alarm Sound Off", true, false);
			}
			options.save();
		});

		// Each case sets exactly one of the seven map-source flags to true and the rest to false,
		// then calls changeSourceMap with false for positions 0 to 3 and true for positions 4 to
		// 6. The selectMap guard skips a position that is already active.
		spinnerMapType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				switch (position) {
					case 0:
						if (selectMap != position) {
							options.setExterneMapNapnik(true);
							options.setExterneMapNatGeoWorldMap(false);
							options.setExterneMapESRIOceanBasemap(false);
							options.setExterneMapESRIWorldImagery(false);
							options.setInterneMapNatGeoWorldMap(false);
							options.setInterneMapESRIOceanBasemap(false);
							options.setInterneMapCbEnra(false);
							writeConsole("Externe Map Napnik", true, false);
							map.changeSourceMap(false);
							options.save();
							selectMap = position;
						}
						break;
					case 1:
						if (selectMap != position) {
							options.setExterneMapNapnik(false);
							options.setExterneMapNatGeoWorldMap(true);
							options.setExterneMapESRIOceanBasemap(false);
							options.setExterneMapESRIWorldImagery(false);
							options.setInterneMapNatGeoWorldMap(false);
							options.setInterneMapESRIOceanBasemap(false);
							options.setInterneMapCbEnra(false);
							writeConsole("Externe Map NatGeo World Map", true, false);
							map.changeSourceMap(false);
							options.save();
							selectMap = position;
						}
						break;
					case 2:
						if (selectMap != position) {
							options.setExterneMapNapnik(false);
							options.setExterneMapNatGeoWorldMap(false);
							options.setExterneMapESRIOceanBasemap(true);
							options.setExterneMapESRIWorldImagery(false);
							options.setInterneMapNatGeoWorldMap(false);
							options.setInterneMapESRIOceanBasemap(false);
							options.setInterneMapCbEnra(false);
							writeConsole("Externe Map ESRI Ocean Basemap", true, false);
							map.changeSourceMap(false);
							options.save();
							selectMap = position;
						}
						break;
					case 3:
						if (selectMap != position) {
							options.setExterneMapNapnik(false);
							options.setExterneMapNatGeoWorldMap(false);
							options.setExterneMapESRIOceanBasemap(false);
							options.setExterneMapESRIWorldImagery(true);
							options.setInterneMapNatGeoWorldMap(false);
							options.setInterneMapESRIOceanBasemap(false);
							options.setInterneMapCbEnra(false);
							writeConsole("Externe Map ESRI World Imagery", true, false);
							map.changeSourceMap(false);
							options.save();
							selectMap = position;
						}
						break;
					case 4:
						if (selectMap != position) {
							options.setExterneMapNapnik(false);
							options.setExterneMapNatGeoWorldMap(false);
							options.setExterneMapESRIOceanBasemap(false);
							options.setExterneMapESRIWorldImagery(false);
							options.setInterneMapNatGeoWorldMap(true);
							options.setInterneMapESRIOceanBasemap(false);
							options.setInterneMapCbEnra(false);
							writeConsole("Interne Map NatGeo World Map", true, false);
							map.changeSourceMap(true);
							options.save();
							selectMap = position;
						}
						break;
					case 5:
						if (selectMap != position) {
							options.setExterneMapNapnik(false);
							options.setExterneMapNatGeoWorldMap(false);
							options.setExterneMapESRIOceanBasemap(false);
							options.setExterneMapESRIWorldImagery(false);
							options.setInterneMapNatGeoWorldMap(false);
							options.setInterneMapESRIOceanBasemap(true);
							options.setInterneMapCbEnra(false);
							writeConsole("Interne Map ESRI Ocean Basemap", true, false);
							map.changeSourceMap(true);

							options.save();
							selectMap = position;
						}
						break;
					case 6:
						if (selectMap != position) {
							options.setExterneMapNapnik(false);
							options.setExterneMapNatGeoWorldMap(false);
							options.setExterneMapESRIOceanBasemap(false);
							options.setExterneMapESRIWorldImagery(false);
							options.setInterneMapNatGeoWorldMap(false);
							options.setInterneMapESRIOceanBasemap(false);
							options.setInterneMapCbEnra(true);
							writeConsole("Interne Map Cb Enra", true, false);
							map.changeSourceMap(true);
							options.save();
							selectMap = position;
						}
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerSizeUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				switch (position) {
					case 0:
						if (selectCoef != position) {
							options.setCoef(35);
							options.save();
							// changeCoef runs on a new thread for each change, off the UI thread;
							// selectCoef is updated right away, without waiting for that thread to
							// finish.
							new Thread() {
								public void run() {
									map.changeCoef();
								}
							}.start();
							selectCoef = position;
						}
						break;
					case 1:
						if (selectCoef != position) {
							options.setCoef(30);
							options.save();
							new Thread() {
								public void run() {
									map.changeCoef();
								}
							}.start();
							selectCoef = position;
						}
						break;
					case 2:
						if (selectCoef != position) {
							options.setCoef(25);
							options.save();
							new Thread() {
								public void run() {
									map.changeCoef();
								}
							}.start();
							selectCoef = position;
						}
						break;
					case 3:
						if (selectCoef != position) {
							options.setCoef(20);
							options.save();
							new Thread() {
								public void run() {
									map.changeCoef();
								}
							}.start();
							selectCoef = position;
						}
						break;
					case 4:
						if (selectCoef != position) {
							options.setCoef(15);
							options.save();
							new Thread() {
								public void run() {
									map.changeCoef();
								}
							}.start();
							selectCoef = position;
						}
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The display switches each store their flag, log it, and call map.update before
		// options.save.
		switchUnitsText.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setSelectUnitText(true);
				writeConsole("Units Text On", true, false);
			} else {
				options.setSelectUnitText(false);
				writeConsole("Units Text Off", true, false);
			}
			map.update();
			options.save();
		});

		switchContactName.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setContactName(true);
				writeConsole("Contact Name On", true, false);
			} else {
				options.setContactName(false);
				writeConsole("Contact Name Off", true, false);
			}
			map.update();
			options.save();
		});

		switchArcCollision.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setArcCollision(true);
				writeConsole("Arc Collision On", true, false);
			} else {
				options.setArcCollision(false);
				writeConsole("Arc Collision Off", true, false);
			}
			map.update();
			options.save();
		});

		switchWeaponName.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setContactNameMissile(true);
				writeConsole("Contact Name Weapon On", true, false);
			} else {
				options.setContactNameMissile(false);
				writeConsole("Contact Name Weapon Off", true, false);
			}
			map.update();
			options.save();
		});

		switchVintage.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setVintage(true);
				// Vintage mode applies the console typeface to the input field, and a null
				// typeface resets it to the default; notifyDataSetChanged makes the console rows
				// redraw.
				editextMessage.setTypeface(typefaceConsole);
				writeConsole("Console Vintage On", true, false);
			} else {
				options.setVintage(false);
				editextMessage.setTypeface(null);
				writeConsole("Console Vintage Off", true, false);

			}
			consoleAdapter.notifyDataSetChanged();
			options.save();
		});

		switchInvertColor.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setInvertColor(true);
				// invertColor takes no argument and is called after the option is set, in both
				// branches.
				map.invertColor();
				writeConsole("Invert Color on", true, false);
			} else {
				options.setInvertColor(false);
				map.invertColor();
				writeConsole("Invert Color Off", true, false);
			}
			options.save();
		});

		switchArcVisual.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				options.setArcVisual(true);
				writeConsole("Arc Visual On", true, false);
			} else {
				options.setArcVisual(false);
				writeConsole("Arc Visual Off", true, false);
			}
			map.update();
			options.save();
		});

		// Each volume seek bar updates its label and option on every progress step but saves only
		// when the drag ends; a value of 37 is stored as 0.37.
		seekBarMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textViewMusicVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setMusicVolume((float) progress / 100f);
				} else {
					options.setMusicVolume(0f);
				}
				// Music volume is also applied live, as it is for alarm volume below.
				soundManager.setMusicVolume((float) progress / 100f);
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
				textViewEngineVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setEngineVolume((float) progress / 100f);
				} else {
					options.setEngineVolume(0f);
				}
				// Engine volume is applied live only when the map has a current unit; otherwise
				// only the option changes.
				if (map.getUnit() != null) {
					soundManager.setEngineVolume(map.getUnit(), (float) progress / 100f);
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

		// Radio, fire, explosion and sensor volumes are only stored in options, with no live
		// change to the sound manager.
		seekBarRadioVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textViewRadioVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setRadioVolume((float) progress / 100f);
				} else {
					options.setRadioVolume(0f);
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
				textViewFireVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setFireVolume((float) progress / 100f);
				} else {
					options.setFireVolume(0f);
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
				textViewExplosionVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setExplosionVolume((float) progress / 100f);
				} else {
					options.setExplosionVolume(0f);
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
				textViewSensorVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setSensorVolume((float) progress / 100f);
				} else {
					options.setSensorVolume(0f);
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
				textViewAlarmVolume.setText((progress) + "%");
				if (progress > 0) {
					options.setAlarmVolume((float) progress / 100f);
				} else {
					options.setAlarmVolume(0f);
				}
				// Alarm volume is applied to the sound manager live, as it is for music.
				soundManager.setAlarmVolume(((float) progress / 100f));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				options.save();
			}
		});

		// The feet button sets altitude in feet and the meter button clears it; an unknown id
		// leaves the option as it was but still saves and updates the map.
		radioGroupAltitude.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
				case R.id.radioButtonAltitudeFleet:
					options.setAltitudeFeet(true);
					break;
				case R.id.radioButtonAltitudeMeter:
					options.setAltitudeFeet(false);
					break;
			}
			options.save();
			map.update();
		});

		// For depth the flag is the reverse: the feet button sets isDepthMeter to false and the
		// meter button sets it to true.
		radioGroupDepth.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
				case R.id.radioButtonDepthFleet:
					options.setDepthMeter(false);
					break;
				case R.id.radioButtonDepthMeter:
					options.setDepthMeter(true);
					break;
			}
			options.save();
			map.update();
		});

		// On Enter key-down, non-empty text is sent through the client if one exists, and the
		// field is cleared either way. The Enter press is consumed even when the text is empty,
		// and every other key falls through to the default handling.
		editextMessage.setOnKeyListener((v, keyCode, event) -> {
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
				String message = editextMessage.getText().toString();
				if (!message.isEmpty()) {
					if (client != null)
						client.sendMessage(message);

					editextMessage.setText("");
				}
				return true;
			}
			return false;
		});
	}


}
