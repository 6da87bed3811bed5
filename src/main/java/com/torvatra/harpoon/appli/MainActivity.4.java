/*
 * Runs the main game screen. It builds every menu dialog, writes timestamped or debug lines into a
 * console list, and starts, pauses and ends the game cycle by driving the shared GamePlay, Map and
 * SoundManager objects. The session lives in fields that all methods share: the current Scenario
 * (null while no game is loaded), the Status given to both GamePlay and Map, the players list and
 * the play flag. Menu dialogs chain into one another, so a choice dismisses the current dialog and
 * opens the next. Ending a game, whether by quitting, surrendering or a final result, resets the
 * session through clearScenario.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.torvatra.harpoon.R;
import com.torvatra.harpoon.audio.PlayerMediaOne;
import com.torvatra.harpoon.audio.Radio;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.gui.LineConsole;
import com.torvatra.harpoon.gui.ScoreDialogAdapter;
import com.torvatra.harpoon.rule.FinalResult;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Scenario;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.rule.Status;
import com.torvatra.harpoon.rule.TypeRule;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.osmdroid.config.Configuration;

/*
 * Main activity
 * All the dialogs go through this class
 * Make the calculation of alert
 * Keeps the game session
 * It is the glue that interacts all the classes
 * 
 *         		+-----------------+
 *        		|	 GamePlay 	  |
 * 				+-----------------+
 * 				|				  |
 * 				|				  |
 * 				|				  |
 * 				|				  |
 * 		+-----------------------------------+
 * 		|				Map 				|		
 * 		+-----------------------------------+
 * 			 	|				|
 * 				|				|
 * 				|				|
 * 		------------------------------------
 * 	   	|   TAB1			|	   TAB 2			
 * 		|	MENU ICONS		|	CONSOLE										
 * 		------------------------------------
 */

@SuppressWarnings("deprecation")

public class MainActivity extends Activity {
	
	// private members
	
	// -------------------------------------------------- C O N S O L E -----------------------------------------------
	
	private ListView listViewConsole;
	/**
	 * Backing list of console rows read by consoleAdapter, so each change is followed by
	 * notifyDataSetChanged on the UI thread.
	 */
	private List<LineConsole> lignes;
	private ConsoleAdapter consoleAdapter;
	private ListView listViewDamage;
    /**
     * Posts the scroll to the view's queue so it runs after pending layout. The target is the last
     * adapter row (count minus one), so with 5 rows it scrolls to position 4. The list needs an
     * adapter by the time the runnable runs.
     */
    public void scrollListViewDamageToBottom() {
        listViewDamage.post(new Runnable() {
    
            @Override
            public void run() {
                // Select the last row so it will scroll into view
            	listViewDamage.smoothScrollToPosition(listViewDamage.getAdapter().getCount() - 1);
            }
        });
	}
    private TextView timeTextView;
	
	private Context context;
	/**
	 * Kept as a field so the anonymous listeners can reach the activity, since this inside them
	 * refers to the listener.
	 */
	private Activity activity = this;
	/**
	 * Screen density in dpi, refreshed as a side effect of each tailleEcran call.
	 */
	private int density;
	String versionName="";
	private Dialog dialog;
	private Button playButton; 
	private TabHost tabHost;

	private Sea sea;
	private Options options;

	/**
	 * True while the game cycle runs; playPauseGame and the end-of-game paths switch it together
	 * with the play button's background.
	 */
	private boolean play = false;
	/**
	 * Whether the alarm sound is playing; alarmId keeps the id returned by playAlarm so stopAlarm
	 * can stop that same sound.
	 */
	private boolean masterAlarm = false;
	private int alarmId;
	/**
	 * All players of the game. Surrender and the score dialog read it, and the final result's Exit
	 * empties it.
	 */
	private List<Player> players;
	private String namePlayer;
	private GamePlay gamePlay;
	private Map map;
	private Status status;
	private Scenario scenario;
	private String ipAddress;
	private Player playerLocal;
	/**
	 * Index into players that surrender uses to find the local player.
	 */
	private int localPlayer;
	private SoundManager soundManager;
	private boolean loadedBathymetry = false;

	/**
	 * The indicator is inflated with tabHost as parent only for layout params, and is not attached
	 * (false), because the tab spec hands it to TabHost. drawableId is a Drawable object, not a
	 * resource id.
	 */
	private void addTab(TabSpec tabSpec, String text, Drawable drawableId, int contentId) {
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator,	tabHost, false);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(text);
		icon.setImageDrawable(drawableId);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tabSpec.setContent(contentId);
		tabSpec.setIndicator(tabIndicator);

		tabHost.addTab(tabSpec);
	}
	
	/**
	 * Estimates the diagonal in inches by Pythagoras on the pixel sizes divided by dpi. For
	 * 1080x1920 at 480 dpi: sqrt(2.25² + 4²) ≈ 4.59. Both axes use densityDpi rather than separate
	 * x and y dpi, so the value is approximate.
	 */
	private double tailleEcran() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width=metrics.widthPixels;
		int height=metrics.heightPixels;
		density=metrics.densityDpi;

		double screenInches=Math.sqrt(Math.pow(width / (double) density,2)+Math.pow(height / (double) density,2));
	
		return screenInches;
		}
	
	// ------------------------------------- F O N C T I O N S ------------------------------
	public void writeConsole(String line,boolean mode,boolean detecteur) {
		// Runs on the UI thread so callers on other threads can log, since the adapter and
		// ListView must only be touched there. With mode true, the line is a debug line added only
		// when debug is on; with mode false, it is a game line prefixed with the status time and
		// carrying the detecteur flag. A debug line while debug is off is dropped.
		runOnUiThread (new Runnable() {
			public void run() {
				if(mode && options.isDebug()) {
					LineConsole ligne =  new LineConsole(line,mode);
					lignes.add(ligne);
					consoleAdapter.notifyDataSetChanged() ;                         // on informe l'adapteur de la nouvelle ligne 
					listViewConsole.smoothScrollToPosition(lignes.size());     // on se déplace à la fin
				}else{
					if(!mode) {
						LineConsole ligne =  new LineConsole(status.getTime() + " > ",line,detecteur);
						lignes.add(ligne);
						consoleAdapter.notifyDataSetChanged() ;                       // on informe l'adapteur de la nouvelle ligne 
						listViewConsole.smoothScrollToPosition(lignes.size());   // on se déplace à la fin
					}
				}
			}
		});
	}

	/**
	 * Same filtering as writeConsole but runs on the calling thread, so it may only be called from
	 * the UI thread.
	 */
	public void writeConsole2(String line,boolean mode,boolean detecteur) {
			if(mode && options.isDebug()) {
				LineConsole ligne =  new LineConsole(line,mode);
				lignes.add(ligne);
				consoleAdapter.notifyDataSetChanged() ;                         // on informe l'adapteur de la nouvelle ligne 
				listViewConsole.smoothScrollToPosition(lignes.size());     // on se déplace à la fin
			}else{
				if(!mode) {
					LineConsole ligne =  new LineConsole(status.getTime() + " > ",line,detecteur);
					lignes.add(ligne);
					consoleAdapter.notifyDataSetChanged() ;                       // on informe l'adapteur de la nouvelle ligne 
					listViewConsole.smoothScrollToPosition(lignes.size());   // on se déplace à la fin
				}
			}
	}
	
	/**
	 * Empties the console rows and refreshes the list; openDialogFinalResult calls it when a game
	 * ends.
	 */
	public void clearConsole() {
		/* effacer tous les éléments existants de la liste */
		lignes.removeAll(lignes);
		consoleAdapter.notifyDataSetChanged();
		listViewConsole.smoothScrollToPosition(lignes.size());
	}
	
	/**
	 * Scans each Plateform in the game list; any one with isAlarm set raises the master alarm. The
	 * sound starts only on the false-to-true change and stops only on true-to-false, so calling
	 * this every cycle never restarts it.
	 */
	public void updateMasterAlarm() {
		boolean firstAlarm = false;
		List<Unit> games = gamePlay.getGames();
		for(int i=0;i<games.size();i++) {
			if(games.get(i) instanceof Plateform) {
				Plateform unit = (Plateform) games.get(i);
				if(unit.isAlarm())
					firstAlarm=true;
			}
		}
		
		if(!masterAlarm && firstAlarm) {	// il y a une alarm de la master alarm
			alarmId = soundManager.playAlarm();
			masterAlarm = true;
		}else
			if(masterAlarm && !firstAlarm) {
				soundManager.stopAlarm(alarmId);
				masterAlarm = false;
				for(int i=0;i<games.size();i++) 
					if(games.get(i) instanceof Plateform) {
						Plateform unit = (Plateform) games.get(i);
						unit.setFirstAlarm(false);
					}
			}
	}
	
	// ----------------------------------------------------- M É T H O D E S -------------------------------------

	private void createPlayer() {
		// Builds the local Player with id 0 from the saved name and hands it to gamePlay when
		// gamePlay exists. Each call replaces playerLocal, which transmissonRadio compares by
		// reference.
		int id=0;
		playerLocal = new Player(id,options.getNamePlayer(),"Neutre","Player",1);
		playerLocal.setLocal(true);
		if(gamePlay != null) {
			gamePlay.setPlayerLocal(playerLocal);
		}
	}

	/**
	 * Affiche le menu principal
	 * @param y
	 * @param x
	 */
	private void openDialogMainMenu(float y,float x) {
		// With no scenario loaded, shows the main menu at the given point; during a game it goes
		// straight to the game menu instead.
		if (scenario == null) { 
			Dialog dialog = new Dialog(this,R.style.Theme_Dialog2);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_main_menu);

			Button buttonGame = (Button) dialog.findViewById(R.id.buttonGameMenu);
			Button buttonName = (Button) dialog.findViewById(R.id.buttonChangeName);
			Button buttonDatabase = (Button) dialog.findViewById(R.id.buttonDatabase);
			Button buttonScenary = (Button) dialog.findViewById(R.id.buttonScenary);
			Button buttonAbout = (Button) dialog.findViewById(R.id.buttonAbout);
			Button buttonQuit = (Button) dialog.findViewById(R.id.buttonQuit);
			
			if(scenario != null && !options.isDebug())
				buttonName.setEnabled(false);
			else
				buttonName.setEnabled(true);
			
			buttonGame.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
	    			openDialogGameMenu();
				}
			});
			
			buttonName.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					if(scenario == null || options.isDebug())
						openDialogNamePlayer("Change the Name of the Player");
				}
			});
			
			buttonDatabase.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					Intent databases = new Intent(MainActivity.this,DatabaseActivity.class);
					startActivity(databases);
				}
			});
			
			buttonScenary.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			buttonAbout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					openDialogAbout();
				}
			});
			
			buttonQuit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// Options are saved before the quit confirmation, so they persist even if the
					// user then answers No.
					options.save();
					openDialogQuitter();
				}
			});
			
			dialog.setCanceledOnTouchOutside(true);
			// TOP | LEFT gravity makes x and y offsets from the window's top-left corner; x is
			// moved 10 pixels left of the given point.
			LayoutParams wmlp = dialog.getWindow().getAttributes();
			wmlp.y=(int) y;
			wmlp.x=(int) x-10;
			wmlp.gravity=Gravity.TOP | Gravity.LEFT;
			dialog.getWindow().setAttributes(wmlp);
			dialog.show();
		}else 
			openDialogGameMenu();
	}

	/**
	 * Affiche le menu du jeu
	 */
	private void openDialogGameMenu() {
		// Picks one of two layouts: new solo, load and local multiplayer while no scenario is
		// loaded, or save, save and quit, and surrender while one is loaded.
		Dialog dialog = new Dialog(this,R.style.Theme_Dialog2);
		 if (scenario == null) { 
			dialog.setContentView(R.layout.dialog_menu_game);
			dialog.setTitle("Harpoon Game Menu");
			Button buttonNewStartSolo = (Button) dialog.findViewById(R.id.buttonNewSoloGame);
			Button buttonLoadSoloGame = (Button) dialog.findViewById(R.id.buttonLoadSoloGame);
			Button buttonStartMultiplayer = (Button) dialog.findViewById(R.id.buttonStartMultiplayerLocalGame);
			buttonNewStartSolo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					openDialogSoloGameCreateRoom();
				}
			});
			buttonLoadSoloGame.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					loadGame();
				}
			});
			buttonStartMultiplayer.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					openDialogMultiplayerLocalGame();
				}
			});

		} else { 
			dialog.setContentView(R.layout.dialog_menu_game_during); 
			dialog.setTitle("Harpoon Game Menu");
			Button buttonSaveGame = (Button) dialog.findViewById(R.id.buttonSave);
			Button buttonQuitSoloGame = (Button) dialog.findViewById(R.id.buttonSaveQuit);
			Button buttonSurrender = (Button) dialog.findViewById(R.id.buttonSurrender);

			buttonSaveGame.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();					
					saveGame();
					writeConsole("Save Game",true, false);
				}
			});

			// Saves first, while the scenario is still loaded, then halts the cycle, map and
			// sounds before clearScenario resets the session.
			buttonQuitSoloGame.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					saveGame();
					play=false;
					playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
					// Guarded by isRunning because the game may already be paused.
					if (gamePlay.isRunning())
						gamePlay.stop();
					map.setPlay(false);
					enablePlay(false);
					soundManager.pauseSoundPool();
					clearScenario();
					writeConsole("Save Game & Quit",true, false);
				}
			});
			buttonSurrender.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					play=false;
					playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
					if (gamePlay.isRunning())
						gamePlay.stop();
					map.setPlay(false);
					enablePlay(false);
					soundManager.pauseSoundPool();
					// surrender opens the final result dialog, which clears the scenario and
					// console itself; the clearScenario call after it resets the session once
					// more.
					surrender();
					clearScenario();
					writeConsole("Surrender & Quit",true, false);
				}
			});

		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Boite de dialogue A propos
	 */
	private void openDialogAbout() {
		// Fills the credits with the diagonal from tailleEcran, the pixel height and width, the
		// density scale factor and the osmdroid base path, formatted in the device locale, then
		// animates the text.
		Dialog dialog = new Dialog(this,R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_about);
		dialog.setTitle(context.getResources().getString(R.string.about));
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
		TextView textViewCredits = (TextView) dialog.findViewById(R.id.textViewCredits);
		textViewTitle.setText("Harpoon for Android v"+versionName + " apha");
		Animation an = AnimationUtils.loadAnimation(context, R.anim.credits);

		// Here density is the scale factor (such as 2.0 or 3.0), not the dpi value held in the
		// density field.
		float a = getResources().getDisplayMetrics().density;
		int y = getResources().getDisplayMetrics().heightPixels;
		int x = getResources().getDisplayMetrics().widthPixels;
		String densite = "Screen of " + String.format(Locale.getDefault(), "%.2f' ",tailleEcran()) +  y  +  "x"  +  x  +  ", "  + String.format(Locale.getDefault(), "%.2f ",a);
			 
		String cheminOSM="Path Osmdroid = " + Configuration.getInstance().getOsmdroidBasePath(); //dossier de base
		textViewCredits.setText("CREDITS\n\n" +
				"Based on the wargame rule Harpoon 4.1 by Larry Bond and Chrish Carlson\n" +
				"With their kind authorizations\n\n" +
				"Game designer & Main Programmer - Alex Martin\n"+
				"GIS Programmer - Alex Martin\n" +
				"Sockets Programmer - Alex Martin\n" +
				"Music - North Harbor\n"+
				"Sound Designer - Alex Martin\n" +
				"Graphics Designer - Alex Martin\n" +
				"Database & GIS Designer - Alex Martin\n\n"+   
				densite +  "\n"+
				cheminOSM + "\n");
		textViewCredits.startAnimation(an);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Any non-empty titre selects the Change title, and only an empty string selects the Enter
	 * title; the text passed in is never shown itself.
	 */
	private void openDialogNamePlayer(String titre) {
		String title = "";
		if(titre.equals(""))
			title = "Enter the Name of the Player";
		else
			title="Change the Name of the Player";
		Dialog dialog = new Dialog(this,R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_name_player);
		dialog.setTitle(title);
		final EditText name = (EditText) dialog.findViewById(R.id.editextName);
		Button buttonValider = (Button) dialog.findViewById(R.id.buttonClose);
		// Pre-fills the field with the current saved name.
		name.append(options.getNamePlayer());
		buttonValider.setOnClickListener(new OnClickListener() {
			// Saves the typed name with a derived game name (Blue gives "Blue's party"), pushes it
			// into status, rebuilds the local player with createPlayer and refreshes the map's
			// status sheet. An empty entry is accepted as typed.
			public void onClick(View v) {
				dialog.dismiss();
				namePlayer = name.getText().toString();
				options.setNamePlayer(namePlayer);
				options.setNameGame(namePlayer + "\'s party");	// après un changement de nom
				options.save();	
				status.setNamePlayer(namePlayer);
				createPlayer();
				map.updateSheetStatus();
			}
		});
		dialog.show();
	}

	// Copies an asset of the map sub directory to the given path, unless it already exists there.
	private void copyAssetFile(AssetManager assetManager, String path, String filename) {
		// Assume the asset file is only located in the map sub directory.
		String assetPath = "map/";
		// The target is path/filename; if a file already exists there it is kept untouched, even
		// if it differs from the asset.
		String filePath = path + "/" + filename;
		File f = new File(filePath);
		if (f.exists()) {
			return;
		}
		try {
			InputStream istream = assetManager.open(assetPath + filename); 
			FileOutputStream fos = new FileOutputStream(filePath);
			copyFile(istream, fos);
			istream.close();
			fos.flush();
			fos.close();
		} catch (Exception e) {
			// Any failure, such as a missing asset, is only logged, and the method returns
			// normally.
			Log.i("Harpoon","Exeption during copyAssetFile: " + Log.getStackTraceString(e));
		}
	}

	/**
	 * Boîte de dialogue de demande de confirmation pour quitter l'application
	 */
	private void openDialogQuitter() {
		// Yes hands leaving to onBackPressed, the same path the Back key takes; No only closes the
		// dialog.
		Dialog dialog = new Dialog(this,R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_quit);
		dialog.setTitle("Quit");
		Button buttonNo = (Button) dialog.findViewById(R.id.buttonNo);
		Button buttonYes = (Button) dialog.findViewById(R.id.buttonYes);
		buttonNo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				dialog.dismiss();					
			}
		});
		buttonYes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				activity.onBackPressed();
			}
		});
		dialog.show();
	}
	
	/**
	 * Demande la confirmation de l'utilisateur pour démarrer la mission/le scénario
	 */
	private void openDialogStartMission() {
		// Built inside runOnUiThread so this can be called from any thread, since dialogs must be
		// created on the UI thread.
		runOnUiThread (new Runnable() {
			public void run() {
				Dialog dialog = new Dialog(MainActivity.this,R.style.Theme_Dialog2);
				dialog.setContentView(R.layout.dialog_start_mission);
				dialog.setTitle("Start Mission");
				Button cancel = (Button) dialog.findViewById(R.id.buttonCancel);
				Button mission = (Button) dialog.findViewById(R.id.buttonStart);
				cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// Cancel drops the loaded scenario and returns to the game menu.
						clearScenario();
						openDialogGameMenu();
					}
				});
				// Start enables the play button, sets play, gives the clock TextView to gamePlay
				// before starting it, then resumes sounds and redraws the map. The last console
				// line reads scenario, so scenario must be set by then.
				mission.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						playButton.setEnabled(true);
						playButton.setActivated(true);
						// Logged with mode true, so it shows only in debug, unlike the timestamped
						// Play line in playPauseGame.
						writeConsole("Play",true, false);
						play=true;
						playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
						gamePlay.setTimeTextView(timeTextView);
						gamePlay.start();
						map.setPlay(true);
						soundManager.resumeSoundPool();
						map.update();
						writeConsole("Launch of the scenario " + scenario.getTitle(),false,false);
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * Clear all the object linked to the current scenario to start a new one
	 */
	private void clearScenario() {
		// Builds a fresh Status for the sea in the Europe/Paris zone, with date, sun data, player
		// name, address and the current map centre and zoom. The same instance goes to gamePlay
		// and map, so both share it.
		status = new Status(this, sea,"Europe/Paris");
		status.initDateTimeZone();
		status.calculSun();
		status.setNamePlayer(options.getNamePlayer());
		status.setIpAddress(ipAddress);
		status.setLatitude(map.getMapCenter().getLatitude());
		status.setLongitude(map.getMapCenter().getLongitude());
		status.setZoom(map.getZoomLevelDouble());
		gamePlay.setStatus(status);
		map.setStatus(status);
		map.updateSheetStatus();
		// Placeholder clock text until the next start.
		timeTextView.setText("--:--:--");
		// Then drops the scenario, the game units, the player contacts and the map figures. The
		// players list is left alone; openDialogFinalResult empties it on exit.
		gamePlay.setScenario(null);
		scenario=null;
		gamePlay.getGames().clear();
		gamePlay.clearAllContactPlayer();
		map.removeAllFigurine();
	}

	/**
	 * Write the player surrender
	 */
	private void surrender() {
		// Sets each player's result text. The local player and every player with the same
		// belligerent get condition name 2; all others get condition name 1. Players are compared
		// by reference with players.get(localPlayer). The result carries condition 2, which
		// openDialogFinalResult uses to choose its music.
		FinalResult fr = new FinalResult();
		fr.setCondition(2);
		players.remove(players.size()-1);		// supprimme l'inutile dernier player
		for(Player player : players) {
			if(player != players.get(localPlayer)){
				if(player.getBelligerent() == players.get(localPlayer).getBelligerent())
					player.setResultat(TypeRule.conditionNames[2]);
				else
					player.setResultat(TypeRule.conditionNames[1]);
			}else
				player.setResultat(TypeRule.conditionNames[2]);
		}
		openDialogFinalResult(fr);
	}
	
	/**
	 * Show the final resultat dialog
	 * @param fr
	 */
	public void openDialogFinalResult(FinalResult fr) {
		// Stops the music loop, plays one tune set for condition 2 and another otherwise, lists
		// every player's statistics, then halts play and resets the session.
		Dialog dialog = new Dialog(this,R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_final_result);
		dialog.setTitle("Mission result");
		if(options.isMusic())
			soundManager.stopMusicLoop();
		PlayerMediaOne mplayer = new PlayerMediaOne(context, options);
		if(fr.getCondition() == 2) {
			// For condition 2, a roll chooses between two tunes; the first plays when roll returns
			// 0, because then valeur+1 == 1.
			int valeur = Util.roll(2);
			if(valeur+1 == 1)
				mplayer.play(R.raw.aux_morts);								// on donne la possibilité d'un autre buglisme
			else
				mplayer.play(R.raw.taps);
		}else
			mplayer.play(R.raw.anchors_aweigh);
			
		TextView textViewResult = (TextView) dialog.findViewById(R.id.textViewResultat);
		ListView scoreView = (ListView) dialog.findViewById(R.id.listViewScore);
		Button buttonExit = (Button) dialog.findViewById(R.id.buttonExit);
		textViewResult.setText(TypeRule.conditionNames[fr.getCondition()]);
		// The adapter reads players, which still holds every player at this point.
		ScoreDialogAdapter aDapter = new ScoreDialogAdapter(context,players);		// tous les joueurs et leur statistique
		scoreView.setAdapter(aDapter);
		aDapter.notifyDataSetChanged();
		play=false;
		playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
		map.setPlay(false);
		enablePlay(false);
		// The scenario and console are cleared while the dialog is still open. The score list
		// still reads players, which is emptied only when the dialog closes.
		clearScenario();						// clear le scénario de la map
		clearConsole();							// clear la console
		buttonExit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// players is cleared only now that the score list is gone. The media player is
				// released, and the music loop restarts if music is on, before returning to the
				// game menu.
				players.clear();
				mplayer.release();
				if(options.isMusic())
					soundManager.playMusicLoop();
				openDialogGameMenu();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		// Back, or a touch outside, closes the dialog as Exit does.
		dialog.setOnCancelListener(d -> buttonExit.performClick());
		dialog.show();
	}

	// ------------------------------------ T R A N S M I S S I O N S ---------------------------
	
	/**
	 * Starts or pauses the game cycle
	 * @param btn
	 */
	public void playPauseGame(String btn) {		
		// Acts only when btn asks for the opposite of the current state, PLAY while paused or
		// PAUSE while playing. A repeat or any other string does nothing.
		if(btn.equals("PLAY") && !play) {
			writeConsole("Play",false, false);
			play=true;
			playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
			gamePlay.setTimeTextView(timeTextView);
			gamePlay.start();
			map.setPlay(true);
			map.update();
		}else if(btn.equals("PAUSE") && play) {
			writeConsole("Pause",false, false);
			play=false;
			playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
			gamePlay.stop();
			map.setPlay(false);
		}
	}

	/**
	 * Plays a radio message only when radio is on in options and the unit belongs to the local
	 * player, checked by reference against playerLocal. A new Radio is built for each message, on
	 * the UI thread.
	 */
	public void transmissonRadio(Unit unit,String message,int type) {
		if(!options.isRadio()) return;
		if(unit.getPlayer() != playerLocal) return;
		runOnUiThread (new Runnable() {
			public void run() {
				Radio radio = new Radio(soundManager,unit);
				radio.broadcast(message,type);
			}
		});
	}

	/**
	 * Posted to the UI thread so game or loader threads can toggle the play button.
	 */
	public void enablePlay(boolean enabled) {
		runOnUiThread (new Runnable() {
			public void run() {
				playButton.setEnabled(enabled);
			}
		});
	}
	
	/**
	 * Marks bathymetry as loaded and enables play only if a scenario is already loaded; otherwise
	 * the button is left as it is.
	 */
	public void isLoadedBathymetry() {
		loadedBathymetry = true;
		if(scenario != null)
			enablePlay(true);
	}

}
