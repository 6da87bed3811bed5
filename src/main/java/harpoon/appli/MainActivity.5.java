package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import harpoon.R;
import harpoon.audio.PlayerMediaOne;
import harpoon.audio.SoundManager;
import harpoon.geo.Map;
import harpoon.gui.FileDialogAdapter;
import harpoon.gui.ScenarioDialogAdapter;
import harpoon.gui.ScoreDialogAdapter;
import harpoon.io.FileItem;
import harpoon.io.SaveParty;
import harpoon.io.ScenarioItem;
import harpoon.rule.FinalResult;
import harpoon.rule.Player;
import harpoon.rule.Scenario;
import harpoon.rule.Status;
import harpoon.rule.TypeRule;
import harpoon.rule.Weather;
import harpoon.zutil.Util;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MainActivity extends Activity implements Weather {

	/**
	 * Alias for this, needed inside the anonymous Thread classes below where this is the Thread
	 * itself.
	 */
	private final Activity activity = this;

	private int cpuLevel = 1;
	private int position;
	private int localPlayer;
	private int selectScenario = -1;
	private int timeCompression = 1;

	private boolean play = false;
	private boolean quit = false;
	private boolean swap;

	private CheckBox checkboxSwap;
	private Button playButton;
	private Button buttonStart;
	private Context context;
	private GameLoop gameLoop;
	private Map map;
	private Options options;
	private ProgressDialog progressDialog;
	private Scenario scenario;
	private SoundManager soundManager;
	private Spinner spinnerTimeCompression;
	private Status status;

	private List<Player> players;

	private String belligerent = "";

	private Player playerLocal;


	// -----------------------------------------------------------------------------------------------------------------------------------
	// call score dialog
	public void openDialogFinalResult(FinalResult finalResult) {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_final_result);
		dialog.setTitle("Mission result");

		// The music loop is stopped so the result tune plays alone; the exit button restarts it.
		if (options.isMusic()) {
			soundManager.stopMusicLoop();
		}

		// A new player for each dialog, released when the dialog is exited.
		PlayerMediaOne tunePlayer = new PlayerMediaOne(context, options);

		if (finalResult.getCondition() == 2) {
			// Condition 2 picks one of two tunes through Util.roll; every other condition plays
			// anchors_aweigh.
			boolean aux = (Util.roll(2) + 1) == 1;
			if (aux) {
				tunePlayer.play(R.raw.aux_morts);
			}
			else {
				tunePlayer.play(R.raw.taps);
			}
		
		}
		else {
			tunePlayer.play(R.raw.anchors_aweigh);
		}

		TextView textResultat = (TextView) dialog.findViewById(R.id.textViewResultat);
		ListView score = (ListView) dialog.findViewById(R.id.listViewScore);
		Button exit = (Button) dialog.findViewById(R.id.buttonExit);

		// text reward
		textResultat.setText(TypeRule.conditionNames[finalResult.getCondition()]);

		ScoreDialogAdapter adapterScore = new ScoreDialogAdapter(context, players);
		score.setAdapter(adapterScore);
		adapterScore.notifyDataSetChanged();

		// The scenario and console are cleared before the dialog shows, so the score list is built
		// from players first.
		clearScenario();
		clearConsole();

		//listener
		exit.setOnClickListener(v -> {
			dialog.dismiss();
			tunePlayer.release();

			if (options.isMusic()) {
				soundManager.playMusicLoop();
			}

			openDialogGameMenu();
		});

		dialog.show();
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	

	public void saveGame() {
		openDialogFile(true);
	}


	public void loadGame() {
		openDialogFile(false);
	}


	// --------------------
	// call save load game
	// --------------------
	
	private void openDialogFile(boolean save) {

		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);

		dialog.setContentView(R.layout.dialog_files);
		dialog.setTitle("Load Party");

		// -1 means no file selected; delete does nothing until an item is clicked.
		position = -1;

		ListView listView = (ListView) dialog.findViewById(R.id.listViewFiles);
		EditText file = (EditText) dialog.findViewById(R.id.editTextFile);
		Button buttonDelete = (Button) dialog.findViewById(R.id.buttonDelete);
		Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		Button buttonLoad = (Button) dialog.findViewById(R.id.buttonLoad);
		Button buttonSave = (Button) dialog.findViewById(R.id.buttonSave);

		buttonLoad.setEnabled(false);

		List<FileItem> fileList = new ArrayList<>();

		final SaveParty saveParty = new SaveParty(this);
		saveParty.preLoad(fileList);

		FileDialogAdapter adapter = new FileDialogAdapter(context, fileList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		//listener position click
		listView.setOnItemClickListener((parent, view, pos, id) -> {
			position = pos;
			buttonDelete.setEnabled(true);
			buttonLoad.setEnabled(true);

			// file name without its ".xml" extension
			String fichier = fileList.get(position).getNameFile();
			// Assumes every listed name is at least four characters long, or substring throws;
			// e.g. "Save_a.xml" shows as "Save_a".
			file.setText(fichier.substring(0, fichier.length() - 4));
		});

		// load game
		if (!save) {
			dialog.setTitle("Load Party");
			buttonLoad.setVisibility(View.VISIBLE);
			buttonSave.setVisibility(View.GONE);

			//listener
			buttonLoad.setOnClickListener(v -> {
				if (!String.valueOf(file.getText()).equals("")) {
					dialog.dismiss();
					startSaveFileSoloGame(saveParty, String.valueOf(file.getText()));
				}
			});

			// In load mode the name can only come from clicking a list entry.
			file.setFocusable(false);

		} else {    // --------------------------------------------------------------------------------------------------------------------------------------
			// save game
			dialog.setTitle("Save Party");
			buttonLoad.setVisibility(View.GONE);
			buttonSave.setVisibility(View.VISIBLE);

			file.setFocusable(true);
			// Default name to the second; two saves in the same second get the same name.
			file.setText("Save_" + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));

			//listener
			buttonSave.setOnClickListener(v -> {
				dialog.dismiss();

				// An emptied field falls back to a fresh timestamped name, so the file name is
				// never just ".xml".
				if (file.getText().length() < 1) {
					file.setText("Save_" + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));
				}

				// The ".xml" added here is the four characters cut off when a listed file is
				// picked.
				saveParty.save(file.getText() + ".xml", gameLoop.getGames());
				// end game
				if (quit) {
					play = false;
					playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));

					gameLoop.stop();
					map.setPlay(false);
					enablePlay(false);
					soundManager.pauseSoundPool();
					clearScenario();
					writeConsoleInside("Save Game & Quit", true, false);
				}
			});
		}    // ---------------------------------------------------------------------------------------------------------------------------------------------

		buttonDelete.setOnClickListener(v -> {
			if (position > -1) {
				// Deletes by list index, so fileList must stay in the same order as saveParty's
				// own list; it is removed here only when the delete succeeds, to keep both in
				// step.
				if (saveParty.delete(position)) {
					writeConsoleInside("Delete file : Ok", true, false);
					fileList.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					writeConsoleInside("Delete file : Fail", true, false);
				}

				position = -1;
				file.setText("");
				listView.clearChoices();
				listView.requestLayout();
				buttonDelete.setEnabled(false);
				buttonLoad.setEnabled(false);
				adapter.notifyDataSetChanged();
			}
		});

		buttonCancel.setOnClickListener(v -> {
			dialog.dismiss();
			// Respawn menu
			openDialogGameMenu();
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	// --------------------------
	// call solo game create room
	// --------------------------

	public void openDialogSoloGameCreateRoom() {

		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);

		dialog.setContentView(R.layout.dialog_solo_game);
		dialog.setTitle("Solo Game");

		// No scenario selected yet; start stays disabled until a list item is clicked.
		selectScenario = -1;
		// Side defaults to NATO until the radio group changes.
		belligerent = "NATO";

		ListView listView = (ListView) dialog.findViewById(R.id.listViewScenario);
		TextView textDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroupSide);
		Spinner spinnerCpu = (Spinner) dialog.findViewById(R.id.spinnerCpu);
		Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		Button buttonStart = (Button) dialog.findViewById(R.id.buttonStart);

		buttonStart.setEnabled(false);

		//spinner cpu skill
		ArrayAdapter<CharSequence> adapterCpu = ArrayAdapter.createFromResource(context,
				R.array.type_cpu, R.layout.spinner_text_default);

		adapterCpu.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerCpu.setAdapter(adapterCpu);

		// read file scenario
		String[] fileListScenario;

		try {
			fileListScenario = context.getAssets().list("scenarios/solo");
		} catch (IOException e) {
			e.printStackTrace();
			fileListScenario = new String[0];
		}

		List<ScenarioItem> scenarioList = new ArrayList<>();
		// Every asset gets an entry even when parsing fails, so list positions match the asset
		// listing that selectScenario indexes.
		for (String s : fileListScenario) {
			// fields read before a parse error are kept, the others stay empty
			String title = "";
			String year = "";
			String location = "";
			String difficulty = "";
			String description = "";

			try {
				InputStream fileScenario = context.getAssets().open("scenarios/solo/" + s);

				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fileScenario, null);

				title = doc.getElementsByTagName("Title").item(0).getTextContent();

				// load text
				year = doc.getElementsByTagName("Year").item(0).getTextContent();
				location = doc.getElementsByTagName("Location").item(0).getTextContent();
				// Tag names must match the scenario files exactly as written.
				difficulty = doc.getElementsByTagName("Diffilculty").item(0).getTextContent();
				description = doc.getElementsByTagName("Description").item(0).getTextContent();

				fileScenario.close();

			} catch (IOException | ParserConfigurationException | SAXException e) {
				e.printStackTrace();
			}

			scenarioList.add(new ScenarioItem(title, year, location, difficulty, description));
		}

		ScenarioDialogAdapter adapterScenario = new ScenarioDialogAdapter(context, scenarioList);
		listView.setAdapter(adapterScenario);
		adapterScenario.notifyDataSetChanged();

		//listener scenario
		listView.setOnItemClickListener((parent, view, position, id) -> {
			selectScenario = position;
			textDescription.setText(scenarioList.get(selectScenario).getDescription());
			buttonStart.setEnabled(true);
		});

		//listener coalition
		group.setOnCheckedChangeListener((group1, checkedId) -> {
			// Child 0 is NATO and child 1 is PACT; any other index leaves the side unchanged.
			RadioButton choice = group.findViewById(checkedId);
			int id = group.indexOfChild(choice);

			switch (id) {
				case 0:
					belligerent = "NATO";
					playerLocal.setBelligerent("NATO");
					break;

				case 1:
					belligerent = "PACT";
					playerLocal.setBelligerent("PACT");
					break;

			}
		});

		//cpu skill listener
		spinnerCpu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner positions 0 to 3 map to CPU levels 1 to 4; type_cpu must not hold more
				// than four entries.
				int[] valeur = { 1, 2, 3, 4 };

				cpuLevel = valeur[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// code to fire when nothing selected
			}
		});

		//listener
		buttonCancel.setOnClickListener(v -> dialog.dismiss());

		buttonStart.setOnClickListener(v -> {
			dialog.dismiss();
			startScenarioSoloGame();
		});

		dialog.show();
	}

	// ------------------
	// start solo game
	// ------------------
	
	private void startScenarioSoloGame() {
		// Players and games are rebuilt from scratch for each new scenario.
		players.clear();
		gameLoop.getGames().clear();

		// List order is fixed: the NATO player is always index 0 and PACT index 1, so localPlayer
		// indexes players and equals the local player's num.
		if (belligerent.equals("NATO")) {
			localPlayer = 0;
			playerLocal.setNum(localPlayer);
			playerLocal.setBelligerent("NATO");

			players.add(playerLocal);
			players.add(new Player(cpuLevel, "Computer", "PACT", "Hostile", 1));

		} else {
			localPlayer = 1;
			playerLocal.setNum(localPlayer);
			playerLocal.setBelligerent("PACT");

			players.add(new Player(cpuLevel, "Computer", "NATO", "Hostile", 0));
			players.add(playerLocal);
		}

		// Side swapping is reset to off and greyed out for a new game.
		checkboxSwap.setChecked(false);
		checkboxSwap.setTextColor(Color.rgb(128, 128, 128));

		progressDialog = ProgressDialog.show(this, "", "Loading Scenario,  Please wait...");

		// The scenario is built off the UI thread while the progress dialog is shown.
		new Thread() {
			public void run() {
				try {
					scenario = new Scenario(activity, selectScenario, "scenarios/solo", players, localPlayer, true);

					// Renew player.track and score
					for (Player player : players) {
						player.setScore(0);
						player.initTrack();
					}

					// Status is initialised before its side, player count, time zone and sun are
					// set.
					status.init(scenario, scenario.getDateTimeStart());

					status.setBelligerent(players.get(localPlayer).getBelligerent());
					status.setNumberGamers(players.size());
					status.addDateTimeZone(0);
					status.calculSun();

					gameLoop.setScenario(scenario);
					gameLoop.setPlayers(players);
					gameLoop.setLocalPlayer(players.get(localPlayer));
					swap = false;

					// Takes the eight characters at 12 to 19; a start string shorter than 20
					// throws, which the catch below reports.
					map.launchScenario(scenario, scenario.getDateTimeStart().substring(12, 20));
					gameLoop.initContact();

					timeCompression = 1;
					status.setTimeCompression(timeCompression);
					gameLoop.setTimeCompression(timeCompression);

					// Views may only be touched on the UI thread, so zoom, centring and the
					// spinner reset are posted back.
					activity.runOnUiThread(() -> {
						spinnerTimeCompression.setSelection(0);

						// zoom and centrage
						map.getMapController().setZoom(scenario.getZoom());
						map.getMapController().animateTo(scenario.getCenter());

						clearConsole();
					});

					openDialogStartMission();


				} catch (Exception e) {
					writeConsoleInside("Error in the startScenarioSoloGame() : " + e, true, false);
				}

				// Outside the try, so the progress dialog closes whether loading succeeded or
				// failed.
				progressDialog.dismiss();
			}

		}.start();
	}

	// ------------------
	// start save file solo game
	// ------------------
	
	private void startSaveFileSoloGame(SaveParty saveParty, String nameFile) {

		players.clear();
		gameLoop.getGames().clear();

		progressDialog = ProgressDialog.show(this, "", "Loading Save File,  Please wait...");

		new Thread() {

			public void run() {
				try {
					// load file
					scenario = saveParty.load(nameFile);

					// Uses the current status clock rather than the scenario start time.
					status.init(scenario, status.getDateTimeLocal());
					// players was cleared above, so load must refill it with localPlayer as a
					// valid index, or this get throws and is reported by the catch.
					status.setBelligerent(players.get(localPlayer).getBelligerent());
					status.setNumberGamers(players.size());
					status.addDateTimeZone(0);
					status.calculSun();

					gameLoop.setScenario(scenario);
					gameLoop.setPlayers(players);
					gameLoop.setLocalPlayer(players.get(localPlayer));

					map.launchScenario(scenario, status.getDateTimeLocal().substring(12, 20));
					gameLoop.initContact();

					activity.runOnUiThread(() -> {
						// zoom and centrage
						map.getMapController().setZoom(scenario.getZoom());
						map.getMapController().animateTo(scenario.getCenter());
						clearConsole();
					});

					openDialogStartMission();

				} catch (Exception e) {
					writeConsoleInside("Error in the startSaveFileSoloGame : " + e, true, false);
				}

				progressDialog.dismiss();
			}

		}.start();
	}

	// ------------------
	// solo game auto start with the first scenario
	// ------------------

	private void startScenarioSoloGameAuto() {

		// Auto start always plays the first scenario on the NATO side.
		belligerent = "NATO";
		selectScenario = 0;

		startScenarioSoloGame();

	}

}
