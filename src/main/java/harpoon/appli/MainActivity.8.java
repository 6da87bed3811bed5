package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import harpoon.geo.Map;
import harpoon.gui.ConsoleAdapter;
import harpoon.gui.LineConsole;
import harpoon.gui.PlayerDialogAdapter;
import harpoon.net.Client;
import harpoon.net.Place;
import harpoon.net.Server;
import harpoon.rule.Player;
import harpoon.rule.Scenario;
import harpoon.rule.Status;
import harpoon.rule.Weather;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements Weather {

	private Server server;
	private Client client;
	private String namePlayer;
	private ListView listViewRoom;
	private TextView textViewPartieName;
	private EditText editextMessage;
	private Status status;
	private Map map;
	private GameLoop gameLoop;
	private Scenario scenario;
	private int selectScenario = -1;

	private Player playerLocal;
	private List<Player> players;
	private int localPlayer;
	private List<LineConsole> linesRoom;
	private List<Place> placesBlue;
	private List<Place> placesRed;
	private ConsoleAdapter roomAdapter;
	private PlayerDialogAdapter playerDialogAdapterBlue;
	private PlayerDialogAdapter playerDialogAdapterRed;
	private ProgressDialog progressDialog;

	private final Activity activity = this;

	private Dialog dialog;
	private Button buttonStart;

	private Spinner spinnerTimeCompression;
	private int timeCompression = 1;

	private TextView textViewScenarioName;
	private boolean spinnerNet = false;
	private boolean swap;
	private String belligerent = "";
	boolean host = false;

	/**
	 * Connects the local player to the first available place.
	 */
	public void joinFreePlaces() {
		// Places are flattened as NATO then PACT, so index i is the place number sent in JOIN;
		// indexes below 10 are taken as placesBlue and the rest map to placesRed at i - 10.
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		String belligerentout = "NATO";
		for (int i = 0; i < places.size(); i++) {
			// Only type 0 (player) places can be joined; the first one that is empty or holds
			// "Wait Player" is taken, then the loop stops.
			if (places.get(i).getType() == 0) {
				if (i < 10) {
					if (places.get(i).getPlayer() == null) {
						playerLocal.setBelligerent(belligerentout);
						playerLocal.setPing(client.getPing().getLatence());
						placesBlue.get(i).setPlayer(playerLocal);
						client.sendCommand("JOIN/" + namePlayer + ":" + i);
						belligerent = "NATO";
						break;
					} else {
						if (places.get(i).getPlayer().getName().equals("Wait Player")) {
							places.get(i).getPlayer().setName(namePlayer);
							places.get(i).getPlayer().setBelligerent(belligerentout);
							places.get(i).getPlayer().setSide("Player");
							places.get(i).getPlayer().setNum(i+1);
							places.get(i).getPlayer().setPing(client.getPing().getLatence());
							placesBlue.get(i).setPlayer(places.get(i).getPlayer());
							client.sendCommand("JOIN/" + namePlayer + ":" + i);
							belligerent = "NATO";
							break;
						}
					}
				} else {
					if (places.get(i).getPlayer() == null) {
						belligerentout = "PACT";
						playerLocal.setBelligerent(belligerentout);
						playerLocal.setPing(client.getPing().getLatence());
						placesRed.get(i - 10).setPlayer(playerLocal);
						client.sendCommand("JOIN/" + namePlayer + ":" + i);
						belligerent = "PACT";
						break;
					} else {
						if (places.get(i).getPlayer().getName().equals("Wait Player")) {
							belligerentout = "PACT";
							places.get(i).getPlayer().setName(namePlayer);
							places.get(i).getPlayer().setBelligerent(belligerentout);
							places.get(i).getPlayer().setSide("Player");
							places.get(i).getPlayer().setNum(i-10);
							places.get(i).getPlayer().setPing(client.getPing().getLatence());
							placesRed.get(i-10).setPlayer(places.get(i).getPlayer());
							client.sendCommand("JOIN/" + namePlayer + ":" + i);
							belligerent = "PACT";
							break;
						}
					}
					belligerentout = "PACT";
				}
			}
		}
		playerDialogAdapterBlue.notifyDataSetChanged();
		playerDialogAdapterRed.notifyDataSetChanged();
	}

	/**
	 * Updates the list of currently present players in the waiting room.
	 *
	 * @param names Names of the players connected in the game room.
	 */
	public void updateRoom(List<String> names) {
		// Places whose player left the room go back to waiting
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		for (int i = 0; i < places.size(); i++) {
			Place place = places.get(i);
			boolean find = false;
			for (int t = 0; t < names.size(); t++) {
				if (place.getPlayer() != null) {
					if (place.getPlayer().getName().equals(names.get(t))) {
						find = true;
					}
				}
			}
			if (place.getPlayer() != null) {
				if (!find) {
					place.getPlayer().setName("Wait Player");
					// On the host, Start is enabled only once a scenario is chosen and every
					// player place is filled.
					if (host && !(selectScenario == -1) && readyPlayers()) {
						buttonStart.setEnabled(true);
					} else {
						if (host) {
							buttonStart.setEnabled(false);
						}
						if (host) {
							server.setPlaces(places);
						}
					}
				}
			}
		}
		playerDialogAdapterBlue.notifyDataSetChanged();
		playerDialogAdapterRed.notifyDataSetChanged();

		// The room list is rebuilt from names on every call, so earlier entries never accumulate.
		linesRoom.clear();

		for (int i = 0; i < names.size(); i++) {
			LineConsole lineConsole = new LineConsole(names.get(i), false);
			linesRoom.add(lineConsole);
		}
		roomAdapter.notifyDataSetChanged();
		listViewRoom.smoothScrollToPosition(linesRoom.size());
	}

	/**
	 * Sends the INIT list of places (player, computer or closed, NATO then PACT).
	 */
	public void sendInitPlaces() {
		// Example: a joined "Alpha" with ping 42, a waiting place, a level 2 computer and a closed
		// place give "INIT/Alpha:42/Wait Player:?/COMPUTER:2/CLOSE".
		String init = "INIT";
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		for (Place place : places) {
			// Every type 0 place must hold a Player, or getName() throws; types outside 0 to 5 add
			// nothing to the message.
			if (place.getType() == 0 && !place.getPlayer().getName().equals("Wait Player")) {
				// INIT reports the local client's latency for each joined player, whereas UPDATE
				// sends each player's own stored ping.
				init += "/" + place.getPlayer().getName() + ":" + client.getPing().getLatence();
			} else {
				if (place.getType() == 0 && place.getPlayer().getName().equals("Wait Player")) {
					init += "/Wait Player:?";
				} else {
					if (place.getType() >= 1 && place.getType() <= 4) {
						init += "/COMPUTER:" + place.getType();
					} else {
						if (place.getType() == 5) {
							init += "/CLOSE";
						}
					}
				}
			}
		}
		client.sendCommand(init);
	}

	/**
	 * Sends the complete updated list of places.
	 */
	public void sendUpdatePlaces() {
		String update = "UPDATE";
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		for (Place place : places) {
			if (place.getType() == 0 && !place.getPlayer().getName().equals("Wait Player")) {
				update += "/" + place.getPlayer().getName() + ":" + place.getPlayer().getPing();
			} else {
				if (place.getType() == 0 && place.getPlayer().getName().equals("Wait Player")) {
					update += "/Wait Player:?";
				} else {
					if (place.getType() >= 1 && place.getType() <= 4) {
						update += "/COMPUTER:" + place.getType();
					} else {
						if (place.getType() == 5) {
							update += "/CLOSE";
						}
					}
				}
			}
		}
		client.sendCommand(update);
	}

	/**
	 * On the non-host side, writes the party name into the textViewPartieName field.
	 */
	public void updateNameParty(String nameParty) {
		if (!host) {
			textViewPartieName.setText(nameParty);
		}
	}

	/**
	 * On the non-host side, writes the scenario title into the textViewScenarioName field.
	 */
	public void updateScenario(String nameScenario, String num) {
		if (!host) {
			textViewScenarioName.setText(nameScenario);
			// Throws NumberFormatException if num is not an integer.
			selectScenario = Integer.valueOf(num);
		}
	}

	/**
	 * Applies a time-compression change made by another player to the local spinner.
	 */
	public void updateTimeCompression(String name, String comp) {
		// Changes made by this player are ignored, so an echo of its own change is not applied
		// twice.
		if (!namePlayer.equals(name)) {
			int position = Integer.valueOf(comp);
			// Set before setSelection so a selection listener reading the flag sees the change as
			// coming from the network.
			spinnerNet = true;
			spinnerTimeCompression.setSelection(position);
		}
	}

	/**
	 * Closes the join-room dialog.
	 */
	public void closeDialogJoinRoom() {
		dialog.dismiss();
	}

	/**
	 * Checks whether all necessary places are filled before the game can start.
	 */
	private boolean readyPlayers() {
		for (Place place : placesBlue) {
			if (place.getType() == 0) {
				if (place.getPlayer() != null) {
					if (place.getPlayer().getName().equals("Wait Player")) {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		for (Place place : placesRed) {
			if (place.getType() == 0) {
				if (place.getPlayer() != null) {
					if (place.getPlayer().getName().equals("Wait Player")) {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Closes the dialog and launches the multiplayer game.
	 */
	public void startGameDistant() {
		dialog.dismiss();
		startScenarioLocalGame(placesBlue, placesRed);
	}

	/**
	 * Initializes players, scenario and computer players, then opens the mission start dialog.
	 */
	private void startScenarioLocalGame(List<Place> placesBlue, List<Place> placesRed) {
		List<Place> places = new ArrayList<>();
		places.addAll(placesBlue);
		places.addAll(placesRed);
		players.clear();
		gameLoop.getGames().clear();

		int numC = 0;
		for (int i = 0; i < places.size(); i++) {
			if (places.get(i).getType() == 0) {
				Player p = places.get(i).getPlayer();
				// num is the flattened place index, NATO first, so it matches the index used in
				// JOIN.
				p.setNum(i);
				// Sides are relative to the local player: same belligerent is Friendly, otherwise
				// Hostile.
				if (p == playerLocal) {
					p.setSide("Player");
				} else {
					if (playerLocal.getBelligerent().equals(p.getBelligerent())) {
						p.setSide("Friendly");
					} else {
						p.setSide("Hostile");
					}
				}
				players.add(p);
			} else if (places.get(i).getType() != 5) {
				numC++;
				Player playerAI = new Player(places.get(i).getType(), "Computer " + numC, places.get(i).getBelligerent(), i);
				if (playerLocal.getBelligerent().equals(playerAI.getBelligerent())) {
					playerAI.setSide("Friendly");
				} else {
					playerAI.setSide("Hostile");
				}				
				players.add(playerAI);
			}
		}
		// If playerLocal is not among the places, localPlayer keeps its previous value.
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i) == playerLocal) {
				localPlayer = i;
			}
		}
		progressDialog = ProgressDialog.show(this, "", "Loading Scenario,  Please wait...");
		// Scenario loading runs off the UI thread; view changes inside it are posted back with
		// runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				try {
					scenario = new Scenario(activity, selectScenario, "scenarios/multi", players, localPlayer, true);
					scenario.setLocalPlayer(localPlayer);
					for (Player p : players) {
						p.setScore(0);
						p.initTrack();
					}
					status.init(scenario, scenario.getDateTimeStart());
					status.setBelligerent(players.get(localPlayer).getBelligerent());
					status.setNumberGamers(players.size());
					status.addDateTimeZone(0);
					status.calculSun();
					gameLoop.setScenario(scenario);
					gameLoop.setPlayers(players);
					gameLoop.setLocalPlayer(players.get(localPlayer));
					swap = false;
					// Needs a start date-time string of at least 20 characters; a shorter one
					// throws and is reported through the catch below.
					map.launchScenario(scenario, scenario.getDateTimeStart().substring(12, 20));
					gameLoop.initContact();
					// Each new game restarts at compression 1, matching spinner position 0 set
					// below.
					timeCompression = 1;
					status.setTimeCompression(timeCompression);
					gameLoop.setTimeCompression(timeCompression);
					activity.runOnUiThread(() -> {
						spinnerTimeCompression.setSelection(0);
						map.getMapController().setZoom(scenario.getZoom());
						map.getMapController().animateTo(scenario.getCenter());
						clearConsole();
					});
					writeConsoleInside("Launch of the scenario " + scenario.getTitle(), false, false);
					openDialogStartMission();
				} catch (Exception e) {
					writeConsoleInside("Error in the loading Scenario : " + e, true, false);
				}
				// Reached after success or failure, so the progress dialog is always closed.
				progressDialog.dismiss();
			}
		}.start();
	}

	/**
	 * Hides the input field used for messages and commands.
	 */
	public void hideTexteditMessage() {
		// Posted to the UI thread so this can be called from the loading thread.
		runOnUiThread(() -> editextMessage.setVisibility(View.GONE));
	}

}
