package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import harpoon.R;
import harpoon.audio.Radio;
import harpoon.audio.SoundManager;
import harpoon.geo.Map;
import harpoon.gui.ConsoleAdapter;
import harpoon.gui.LineConsole;
import harpoon.net.Client;
import harpoon.rule.FinalResult;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.rule.Scenario;
import harpoon.rule.Status;
import harpoon.rule.TypeRule;
import harpoon.rule.Weather;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import org.osmdroid.config.Configuration;

public class MainActivity extends Activity implements Weather {
	private final Activity activity = this;
	private Context context;
	private Dialog dialog;
	private Map map;
	private List<LineConsole> lignes;
	private ListView listViewConsole, listViewDamage;
	private EditText editextMessage;
	private TextView timeTextView;
	private Button playButton;
	
	private ConsoleAdapter consoleAdapter;
	private GameLoop gameLoop;
	private SoundManager soundManager;	
	private Options options;
	String versionName = "";	
	private int density;
	private boolean play = false, quit = false;
	private String ipAddress;
	private TabHost tabHost;

	private CheckBox checkboxSwap;	
	private int alarmId;
	private boolean masterAlarm = false;
	private Status status;
	private Client client;
	private Player playerLocal;
	private String namePlayer;
	private List<Player> players;
	private int localPlayer;
	private Scenario scenario;
	private Meterology meterology;
	
	
////////////////////////////////////////////////////////////////////////////////////Console
	
	public void scrollListViewDamageToBottom() {
		listViewDamage.post(new Runnable() {
			@Override
			public void run() {
				// With an empty adapter the target position is -1.
				listViewDamage.smoothScrollToPosition(listViewDamage.getAdapter().getCount() - 1);
			}
		});
	}
	

	/**
	 * Inflates a custom tab indicator with icon and title; content is the id of the view shown for
	 * this tab.
	 */
	private void addTab(TabHost.TabSpec tabSpec, String title, Drawable icon, int content) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost, false);
		ImageView icone = (ImageView) indicator.findViewById(R.id.icon);
		TextView titre = (TextView) indicator.findViewById(R.id.title);
		titre.setText(title);
		icone.setImageDrawable(icon);
		icone.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tabSpec.setContent(content);
		tabSpec.setIndicator(indicator);
		tabHost.addTab(tabSpec);
	}
	
	/**
	 * Returns the screen diagonal in inches and, as a side effect, stores densityDpi in density. A
	 * 1080x1920 screen at 480 dpi gives 2.25 by 4.0 inches, a diagonal of about 4.59.
	 */
	private double tailleEcran() {
		double wi, hi;
		DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		density = dm.densityDpi;
		wi =(double)width / density;
		hi =(double)height / density;
		return Math.sqrt((wi*wi) + (hi*hi));
	}

	/**
	 * True only for the large and xlarge size classes; the mask keeps the size bits and drops the
	 * rest of screenLayout.
	 */
	public boolean isSmartphone() {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		screenLayout &= android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenLayout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread. Debug lines (d true) appear
	 * only when the debug option is on and carry no time; other lines are prefixed with the status
	 * time and pass r to the line.
	 */
	public void writeConsoleInside(final String info, final boolean d, final boolean r) {
		runOnUiThread(() -> { 
			LineConsole l;
			if (d) {
				if (options.isDebug()) {
					l = new LineConsole(info, d);
					lignes.add(l);
					consoleAdapter.notifyDataSetChanged();
					listViewConsole.smoothScrollToPosition(lignes.size());
				}
			} else {
				l = new LineConsole(status.getTime() + " > ", info, r);
				lignes.add(l);
				consoleAdapter.notifyDataSetChanged();
				listViewConsole.smoothScrollToPosition(lignes.size());
			}
		});
	}
		
	/**
	 * Same as writeConsoleInside but runs on the caller's thread; it touches the adapter and list
	 * view, so it must only be called from the UI thread.
	 */
	public void writeConsoleOutside(final String info, final boolean d, final boolean r) {
		LineConsole l;
		if (d) {
			if (options.isDebug()) {
				l = new LineConsole(info, d);
				lignes.add(l);
				consoleAdapter.notifyDataSetChanged();
				listViewConsole.smoothScrollToPosition(lignes.size());
			}
		} else {
			l = new LineConsole(status.getTime() + " > ", info, r);
			lignes.add(l);
			consoleAdapter.notifyDataSetChanged();
			listViewConsole.smoothScrollToPosition(lignes.size());
		}
	}

	/**
	 * Touches the list view directly, so it must be called on the UI thread.
	 */
	public void clearConsole() {
		lignes.clear();
		consoleAdapter.notifyDataSetChanged();
		listViewConsole.smoothScrollToPosition(lignes.size());
	}

////////////////////////////////////////////////////////////////////////////////Boîtes de dialoque

	
	private void openDialogMainMenu(float x, float y) {
		// During a scenario this menu is skipped and the game menu opens directly.
		if (scenario==null) {
			final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_main_menu);
			dialog.getWindow().setDimAmount(0);
			
			final Button buttonGameMenu = dialog.findViewById(R.id.buttonGameMenu);
			final Button buttonChangeName = dialog.findViewById(R.id.buttonChangeName);
			final Button buttonDatabase =  dialog.findViewById(R.id.buttonDatabase);
			final Button buttonScenary =  dialog.findViewById(R.id.buttonScenary);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonUninstall =  dialog.findViewById(R.id.buttonUninstall);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
			final Button buttonQuit =  dialog.findViewById(R.id.buttonQuit);
	
			// On désactive le changement de nom si une partie est en cours
			buttonChangeName.setEnabled((scenario == null) || options.isDebug());

			// Affectation des clics sur les boutons
			buttonGameMenu.setOnClickListener((View v) -> {
				dialog.dismiss();
				openDialogGameMenu();
			});

			buttonChangeName.setOnClickListener((v) -> {
				dialog.dismiss();
				if ((scenario == null) || options.isDebug()) {
					openDialogNamePlayer("Change the Name of the Player");
				}
			});

			buttonDatabase.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DatabaseActivity.class));
			});

			buttonScenary.setOnClickListener((v) -> {
				dialog.dismiss();
			});

			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});

			buttonUninstall.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogUninstall();
			});

			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});

			buttonQuit.setOnClickListener((v) -> {
				dialog.dismiss();
				// Options are saved before the quit confirmation, so they persist even if the
				// player answers no.
				options.save();
				openDialogQuitter();
			});

			dialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
			wmlp.y = (int) x;
			wmlp.x = (int) y - 10;
			wmlp.gravity = Gravity.TOP | Gravity.LEFT;
			dialog.getWindow().setAttributes(wmlp);
			dialog.show();
		} else {
			openDialogGameMenu();
		}
	}

	private void openDialogGameMenu() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		// Three layouts: no scenario, a solo game (no client), or a multiplayer game.
		if (scenario==null) {
			dialog.setContentView(R.layout.dialog_menu_game);
			dialog.setTitle("Harpoon Game Menu");

			final Button buttonNewSoloGame = dialog.findViewById(R.id.buttonNewSoloGame);
			final Button buttonLoadSoloGame =  dialog.findViewById(R.id.buttonLoadSoloGame);
			final Button buttonNewMultiplayerGameOnLAN =  dialog.findViewById(R.id.buttonNewMultiplayerGameOnLAN);
			final Button buttonNewMultiplayerGameOnWAN =  dialog.findViewById(R.id.buttonNewMultiplayerGameOnWAN);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
	
			// Affectation des clics sur les boutons
			buttonNewSoloGame.setOnClickListener((View v) -> {
				dialog.dismiss();
				writeConsoleInside("Greate Solo Game...", true, false);
				openDialogSoloGameCreateRoom();
			});

			buttonLoadSoloGame.setOnClickListener((v) -> {
				dialog.dismiss();
				writeConsoleInside("Load Solo Game...", true, false);
				// ouvrir le gestionnaire de chargement
				loadGame();
			});
	
			buttonNewMultiplayerGameOnLAN.setOnClickListener((v) -> {
				dialog.dismiss();
				writeConsoleInside("Search or create a multiplayer game on local network...", true, false);										
				openDialogLocalNetworkJoinOrCreateRoom();
			});
	
			buttonNewMultiplayerGameOnWAN.setOnClickListener((v) -> {
				dialog.dismiss();
				writeConsoleInside("Search or create a multiplayer game on a global network not yet implemented !!!", true, false);										
			});
	
			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});
	
			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});
		} else if (client == null) {
			dialog.setContentView(R.layout.dialog_menu_solo_game_during);
			dialog.setTitle("Harpoon Game Menu");

			final Button buttonSave = dialog.findViewById(R.id.buttonSave);
			final Button buttonSaveQuit =  dialog.findViewById(R.id.buttonSaveQuit);
			final Button buttonSurrender =  dialog.findViewById(R.id.buttonSurrender);
			
			final Button buttonDatabase =  dialog.findViewById(R.id.buttonDatabase);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
	
			// Affectation des clics sur les boutons
			buttonSave.setOnClickListener((View v) -> {
				dialog.dismiss();
				saveGame();
				writeConsoleInside("Save Game", true, false);										
			});

			buttonSaveQuit.setOnClickListener((v) -> {
				dialog.dismiss();
				// quit is set before saveGame, so it is already true while the save runs.
				quit = true;
				saveGame();
			});
	
			buttonSurrender.setOnClickListener((v) -> {
				dialog.dismiss();
				play = false;
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
				if (gameLoop.isRunning()) {
					gameLoop.stop();
				}
				if (client != null) {
					editextMessage.setVisibility(View.GONE);
				}			
				map.setPlay(false);
				enablePlay(false);
				soundManager.pauseSoundPool();
				// surrender runs before clearScenario sets scenario to null and replaces status.
				surrender();
				clearScenario();
				
				writeConsoleInside("Surrender & Quit", true, false);										
			});

			buttonDatabase.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DatabaseActivity.class));
			});
			
			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});
	
			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});
		} else {
			dialog.setContentView(R.layout.dialog_menu_multi_game_during);
			dialog.setTitle("Harpoon Game Menu");

			final Button buttonSurrender =  dialog.findViewById(R.id.buttonSurrender);
			
			final Button buttonDatabase =  dialog.findViewById(R.id.buttonDatabase);
			final Button buttonQuickGuide =  dialog.findViewById(R.id.buttonQuickGuide);
			final Button buttonAbout =  dialog.findViewById(R.id.buttonAbout);
	
			// Affectation des clics sur les boutons
			buttonSurrender.setOnClickListener((v) -> {
				dialog.dismiss();
				play = false;
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
				if (gameLoop.isRunning()) {
					gameLoop.stop();
				}
				if (client != null) {
					editextMessage.setVisibility(View.GONE);
				}			
				map.setPlay(false);
				enablePlay(false);
				soundManager.pauseSoundPool();
				// Unlike the solo branch, closeAll runs before surrender here.
				closeAll();
				surrender();
				clearScenario();
				
				writeConsoleInside("Surrender & Quit", true, false);										
			});
			buttonDatabase.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DatabaseActivity.class));
			});
			
			buttonQuickGuide.setOnClickListener((v) -> {
				dialog.dismiss();
				startActivity(new Intent(MainActivity.this, DocumentationActivity.class));
			});
	
			buttonAbout.setOnClickListener((v) -> {
				dialog.dismiss();
				openDialogAbout();
			});
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
///////////////////////////////////////////////////////////////////////////////////////Personnel	
		private void copyFile(final InputStream in, final OutputStream out) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the
		// caller owns both.
		final byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	private void createPlayerLocal() {
		// Creates a new instance on each call, so any reference to the previous one no longer
		// equals playerLocal.
		playerLocal = new Player(0, options.getNamePlayer(), "Neutre", "Player", 0);
		playerLocal.setLocal(true);
	}
		
	private void openDialogNamePlayer(String title) {
		String titre;
		// The argument only chooses between two fixed titles: an empty string gives the "Enter"
		// title, anything else the "Change" one, and null throws.
		if (title.equals("")) {
			titre = "Enter the Name of the Player";
		} else {
			titre = "Change the Name of the Player";
		}
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_name_player);
		dialog.setTitle(titre);
		final EditText editextName = dialog.findViewById(R.id.editextName);
		final Button buttonClose = dialog.findViewById(R.id.buttonClose);
		editextName.append(options.getNamePlayer());
		buttonClose.setOnClickListener(v -> {
			// Names shorter than two characters, spaces included, keep the dialog open: "A" is
			// rejected, "Al" accepted.
			if (editextName.getText().toString().length() > 1) {
				dialog.dismiss();
				// Saving the name also resets the game name, rebuilds the local player and reopens
				// the game menu.
				namePlayer = editextName.getText().toString();
				options.setNamePlayer(namePlayer);
				options.setNameGame(namePlayer + "'s party");
				options.save();
				status.setNamePlayer(namePlayer);
				createPlayerLocal();
				map.updateSheetStatus();
				openDialogGameMenu();
			} else {
				Toast.makeText(context, "Name of player so short !!!", Toast.LENGTH_LONG).show();
			}
		});
		dialog.show();
	}
	
	private void openDialogUninstall() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_uninstall);
		dialog.setTitle("Uninstall");

		final Button buttonNo = dialog.findViewById(R.id.buttonNo);
		final Button buttonYes = dialog.findViewById(R.id.buttonYes);
		
		buttonNo.setOnClickListener((View v) -> {
			dialog.dismiss();
		});

		buttonYes.setOnClickListener((v) -> {
			dialog.dismiss();
			uninstall();
		});

		dialog.show();
	}
	
	private void openDialogAbout() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_about);
		dialog.setTitle(context.getResources().getString(R.string.about));
		
		TextView text1 = dialog.findViewById(R.id.textViewTitle);
		TextView text2 = dialog.findViewById(R.id.textViewCredits);

		text1.setText("Harpoon for Android v" + versionName + " apha");
		
		float dendi = getResources().getDisplayMetrics().density;
		int hei = getResources().getDisplayMetrics().heightPixels;
		int wi = getResources().getDisplayMetrics().widthPixels;

		String tailleEcran = "Screen of " + String.format(Locale.getDefault(),"%.2f",tailleEcran()) + "' "
				+ hei + "x" + wi + ", " 
				+ String.format(Locale.getDefault(),"%.2f ", dendi);
		String path = "Path Osmdroid = " + Configuration.getInstance().getOsmdroidBasePath();
		
		text2.setText("CREDITS\n\n"
			+ "Based on the wargame rule Harpoon 4.1 by Larry Bond and Chrish Carlson\n"
			+ "With their kind authorizations\n\n" + "Game designer & Main Programmer - Paul Martin\n"
			+ "GIS Programmer - Paul Martin\n" + "Sockets Programmer - Paul Martin\n"
			+ "Music - Northwind Lane\n" + "Sound Designer - Paul Martin\n"
			+ "Graphics Designer - Paul Martin\n" + "Database & GIS Designer - Paul Martin\n\n"
			+ tailleEcran + "\n" + path + "\n");
		Animation traductionAnim = AnimationUtils.loadAnimation(context, R.anim.credits);
		text2.startAnimation(traductionAnim);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void openDialogQuitter() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_quit);
		dialog.setTitle("Quit");

		final Button buttonNo = dialog.findViewById(R.id.buttonNo);
		final Button buttonYes = dialog.findViewById(R.id.buttonYes);
		
		buttonNo.setOnClickListener((View v) -> {
			dialog.dismiss();
		});

		buttonYes.setOnClickListener((v) -> {
			dialog.dismiss();
			// Confirming quit goes through the activity's normal back-press handling.
			activity.onBackPressed();
		});

		dialog.show();
	}
	
	// fonction qui copie un fichier de assets vers SD card si pas encore faite
	private void copyAssetFile(AssetManager mgr, String desti, String f) {
		File file;
		// source is the destination path; the asset is read from map/ under the same file name.
		String source = desti + "/" + f;
		file = new File(source);
		// Copies only when the target is absent, so an existing file is never overwritten.
		// Failures are logged and not rethrown.
		if (!file.exists()) {
			try {
				InputStream in = mgr.open("map/" + f);
				OutputStream out = new FileOutputStream(source);
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.i("Harpoon", "Exeption during copyAssetFile: " + Log.getStackTraceString(e));
			}
		}
	}
	
	public void transmissonRadio(final Unit unit, final String msg, final int delay) {
		if (!options.isRadio()) {return;}
		// Identity comparison: after createPlayerLocal replaces playerLocal, units still holding
		// the earlier instance no longer match and stay silent.
		if (unit.getPlayer() == playerLocal) {
			runOnUiThread(() -> {
				Radio radio = new Radio(soundManager, unit);
				radio.broadcast(msg, delay);
			});
		}
	}

	public void updateMasterAlarm() {
		List<Unit> games = gameLoop.getGames();
		boolean isAlarm = false;
		for (int i = 0; i < games.size(); i++) {
			if ((games.get(i) instanceof harpoon.unit.Plateform)
				&& (((Plateform) games.get(i)).isAlarm())) {
				isAlarm = true;
			}
		}
		// The alarm is edge-triggered. The sound starts only when none was playing and some
		// platform reports an alarm, and stops only on the opposite change, so repeated calls
		// while the state holds do nothing.
		if (!masterAlarm && isAlarm) {
			// The returned id is kept because stopAlarm needs it to stop this exact sound.
			alarmId = soundManager.playAlarm();
			masterAlarm = true;
		} else if (masterAlarm && !isAlarm) {
			soundManager.stopAlarm(alarmId);
			masterAlarm = false;
			// The reset runs only when the master alarm goes off, and covers every platform, not
			// only those that raised it.
			for (int i = 0; i < games.size(); i++) {
				if ((games.get(i) instanceof harpoon.unit.Plateform)) {
					((Plateform) games.get(i)).setFirstAlarm(false);
				}
			}
		}
	}
	
	public void enablePlay(final boolean enable) {
		// Posted to the UI thread, so it can be called from any thread.
		runOnUiThread(() -> playButton.setEnabled(enable));
	}
	
	private void openDialogStartMission() {
		// Builds the dialog on the UI thread, so this can be called from any thread.
		runOnUiThread(() -> {
			final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog2);
			dialog.setContentView(R.layout.dialog_start_mission);
			dialog.setTitle("Start Mission");
			final Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
			final Button buttonStart = dialog.findViewById(R.id.buttonStart);
			buttonCancel.setOnClickListener((v) -> {
				// Cancel drops the loaded scenario and returns to the game menu.
				dialog.dismiss();
				clearScenario();
				openDialogGameMenu();
			});

			buttonStart.setOnClickListener((v) -> {
				dialog.dismiss();
				play = true;
				playButton.setEnabled(true);
				playButton.setActivated(true);
				writeConsoleInside("Play", true, false);										
				playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
				// Lancement de la gameLoop
				gameLoop.setTimeTextView(timeTextView);
				gameLoop.start();
				map.setPlay(true);
				soundManager.resumeSoundPool();
				map.update();
				// scenario must be non-null here, since its title is read after the loop starts.
				writeConsoleInside("Launch of the scenario " + scenario.getTitle(), false, false);										
			});
			dialog.show();
		});
	}
	
	private void clearScenario() {
		// Status is rebuilt, not reset, so the new instance must be handed to both gameLoop and
		// map below, or they keep the old one. The time zone is fixed to "Europe/Paris", while map
		// center and zoom carry over from the current view.
		status = new Status(this, meterology, "Europe/Paris");
		status.initDateTimeZone();
		status.calculSun();
		status.setNamePlayer(options.getNamePlayer());
		status.setIpAddress(ipAddress);
		status.setLatitude(map.getMapCenter().getLatitude());
		status.setLongitude(map.getMapCenter().getLongitude());
		status.setZoom(map.getZoomLevelDouble());
		gameLoop.setStatus(status);
		map.setStatus(status);
		map.updateSheetStatus();
		timeTextView.setText("--:--:--");
		checkboxSwap.setChecked(false);
		checkboxSwap.setTextColor(Color.rgb(128, 128, 128));
		gameLoop.setScenario(null);
		scenario = null;
		gameLoop.clearAllContactPlayer();
		map.removeAllFigurine();
		// Requires createPlayerLocal to have run, since playerLocal is dereferenced here.
		playerLocal.getMenaces().clear();
	}

	private void surrender() {
		FinalResult finalResult = new FinalResult();
		finalResult.setCondition(2);
		// Drops the last entry of players before scoring, so an empty list throws and localPlayer
		// must still index a remaining entry. Each call shortens the list by one: with three
		// players and localPlayer 0, index 2 is removed and two players are scored.
		players.remove(players.size() - 1);
		for(Player p : players) {
			// The local player and every player sharing its belligerent receive conditionNames[2];
			// all others receive conditionNames[1].
			if ((p == players.get(localPlayer)) || (p.getBelligerent().equals(players.get(localPlayer).getBelligerent()))) {
				p.setResultat(TypeRule.conditionNames[2]);
			} else {
				p.setResultat(TypeRule.conditionNames[1]);
			}
		}
		openDialogFinalResult(finalResult);
	}

}
