/*
 * Runs the multiplayer side of the game screen: the lobby, the network commands, scenario start-up
 * and the replay of remote orders. The lobby is a list of blue places and a list of red places;
 * each place holds a human player, a computer player or is closed, and the host's server is given
 * that list. Place lists are written into slash-separated "INIT" or "UPDATE" commands and sent
 * through the client; incoming orders come back to decodeOrder as split fields and are applied to
 * the matching units in the game queue. Starting a game builds the players list from the places,
 * finds the local player and loads the scenario on a background thread. closeAll resets the lobby
 * selections and tears down the client, server and service discovery helper.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.gui.LineConsole;
import com.torvatra.harpoon.gui.PlayerDialogAdapter;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.net.NsdHelper;
import com.torvatra.harpoon.net.Place;
import com.torvatra.harpoon.net.Server;
import com.torvatra.harpoon.rule.Dice;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Scenario;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.rule.Status;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.timer.RampTimer;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Airplane;
import com.torvatra.harpoon.unit.Helicopter;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ramp;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.FiringArc;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.Loadout;
import java.util.ArrayList;
import java.util.List;
import org.osmdroid.util.GeoPoint;

/**
 * Classe principale du jeu
 */
public class MainActivity extends Activity {

    private ConnectionDatabase connexion;
    /**
     * Blue-side places; every lobby method joins this list with placesRed in the order blue then
     * red, so a place's index is the same everywhere.
     */
    private List<Place> placesBlue;
    private List<Place> placesRed;
    private List<LineConsole> linesRoom;
    private ListView listViewRoom;
    private PlayerDialogAdapter playerDialogAdapterBlue;
    private PlayerDialogAdapter playerDialogAdapterRed;
    private ConsoleAdapter roomAdapter;
    private NsdHelper nsdHelper;
    private Server server;
    private Client client;
    /**
     * Built by startScenarioLocalGame from the non-closed places; its order sets the indexes
     * stored in localPlayer.
     */
    private List<Player> players;
    private Player playerLocal;
    /**
     * Index of playerLocal inside players, not inside the place lists, because closed places are
     * left out of players.
     */
    private int localPlayer;

    private String namePlayer;
    /**
     * True on the device that runs the server; several lobby updates are skipped on the host
     * because it is the one that sends them.
     */
    boolean host = false;

    private Dialog dialog;
    private EditText editextMessage;
    private TextView textViewPartieName;
    private TextView textViewScenarioName;
    private Button buttonStart;

    /**
     * Set just before a spinner selection that comes from another player, so that the change can
     * be told apart from a local one.
     */
    private boolean spinnerNet = false;
    /**
     * Scenario id chosen in the lobby; -1 means none is chosen yet, which keeps the host's start
     * button disabled in updateRoom.
     */
    private int selectScenario = -1;
    /**
     * Selected place indexes; -1 means no selection, the value closeAll puts back.
     */
    private int selectBluePlace = -1;
    private int selectRedPlace = -1;
    private boolean chat = false;

    private Spinner spinnerTimeCompression;
    private Context context;
    private Activity activity = this;
    private Status status;
    private Map map;
    private Scenario scenario;
    private Sea sea;
    private SoundManager soundManager;
    private ProgressDialog progressDialog;
    private GamePlay gamePlay;
    /**
     * The scenario loader calls enablePlay only when this is already true.
     */
    private boolean loadedBathymetry = false;

    /**
     * Met a jour la liste des gamers
     *
     * @param names
     */
    public void updateRoom(List<String> names) {

        // Blue places come first and red places after them, which keeps the order the server is
        // given in line with the place lists.
        List<Place> lPlaces = new ArrayList<Place>();
        lPlaces.addAll(placesBlue);
        lPlaces.addAll(placesRed);

        for (int j = 0; j < lPlaces.size(); j++) {
            Place p = lPlaces.get(j);
            boolean find = false;
            // A place counts as present if any name in the room list equals its player's name;
            // duplicates in names change nothing.
            for (int i = 0; i < names.size(); i++) {
                if (p.getPlayer() != null && p.getPlayer().getName().equals(names.get(i))) {
                    find = true;
                }
            }
            // A human who has left the room is renamed "Wait Player". That name is the marker
            // readyPlayers and the send methods look for to treat the seat as empty.
            if (p.getPlayer() != null && find == false) {
                p.getPlayer().setName("Wait Player");
                // With a scenario chosen and every human seat filled, the start button is enabled.
                // Otherwise it is disabled and the server is given the updated places, so it knows
                // about the seat that is now free.
                if (host && selectScenario != -1 && readyPlayers()) {
                    buttonStart.setEnabled(true);
                } else if (host) {
                    buttonStart.setEnabled(false);
                    server.setPlaces(lPlaces);
                }
            }

        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        // Removing the list from itself empties it; the room view is then rebuilt from names
        // alone, one line per connected player.
        linesRoom.removeAll(linesRoom);
        for (int i = 0; i < names.size(); i++) {
            LineConsole line = new LineConsole(names.get(i), false);
            linesRoom.add(line);
        }
        roomAdapter.notifyDataSetChanged();
        listViewRoom.smoothScrollToPosition(linesRoom.size());

    }

    /**
     * Envoie la liste des gamers
     */
    public void sendInitPlaces() {

        // For example, a human "Alpha" with a latency of 40, a computer place of type 2 and a
        // closed place give "INIT/Alpha:40/COMPUTER:2/CLOSE".
        List<Place> lPlaces = new ArrayList<Place>();
        lPlaces.addAll(placesBlue);
        lPlaces.addAll(placesRed);

        String str = "INIT";
        for (Place p : lPlaces) {
            // Every human entry except a free seat carries this client's own ping latency, since
            // only the local value is known at this point.
            if (p.getType() == 0 && !p.getPlayer().getName().equals("Wait Player")) {
                str += "/" + p.getPlayer().getName() + ":" + client.getPing().getLatence();
            } else if (p.getType() == 0 && p.getPlayer().getName().equals("Wait Player")) {
                // A free seat is sent with "?" in place of a ping.
                str += "/Wait Player:?";
            } else if (p.getType() >= 1 && p.getType() <= 4) {
                str += "/COMPUTER:" + String.valueOf(p.getType());
            } else if (p.getType() == 5) {
                str += "/CLOSE";
            }
        }

        client.sendCommand(str);

    }

    /**
     * Envoie la liste des gamers corrigé
     */
    public void sendUpdatePlaces() {

        // Same encoding as sendInitPlaces, except that each human entry carries the ping stored on
        // that player rather than the local latency.
        List<Place> lPlaces = new ArrayList<Place>();
        lPlaces.addAll(placesBlue);
        lPlaces.addAll(placesRed);

        String str = "UPDATE";
        for (Place p : lPlaces) {
            if (p.getType() == 0 && !p.getPlayer().getName().equals("Wait Player")) {
                str += "/" + p.getPlayer().getName() + ":" + p.getPlayer().getPing();
            } else if (p.getType() == 0 && p.getPlayer().getName().equals("Wait Player")) {
                str += "/Wait Player:?";
            } else if (p.getType() >= 1 && p.getType() <= 4) {
                str += "/COMPUTER:" + String.valueOf(p.getType());
            } else if (p.getType() == 5) {
                str += "/CLOSE";
            }
        }

        client.sendCommand(str);

    }

    /**
     * Met a jour le nom de la partie
     *
     * @param name
     */
    public void updateNameParty(String name) {
        // Only clients follow the host's game name; the host keeps the text it typed.
        if (!host) {
            textViewPartieName.setText(name);
        }
    }

    /**
     * Met a jour le scenario
     *
     * @param name
     */
    public void updateScenario(String name, String idScenario) {
        // Clients store the scenario id from the host so that startScenarioLocalGame loads the
        // same scenario; a non-numeric id throws NumberFormatException.
        if (!host) {
            textViewScenarioName.setText(name);
            selectScenario = Integer.valueOf(idScenario);
        }
    }

    /**
     * Met a jour le facteur de temps
     *
     * @param name le nom du joueur
     * @param g    le facteur de temps
     */
    public void updateTime(String name, String g) {

        // Updates that carry this player's own name are ignored, so a player's own change is not
        // applied a second time.
        if (!this.namePlayer.equals(name)) {
            int time = Integer.valueOf(g);
            spinnerNet = true;
            spinnerTimeCompression.setSelection(time);
        }
    }

    /**
     * Ferme la boite de dialogue "join"
     */
    public void closeDialogJoinRoom() {
        this.dialog.dismiss();
    }

    /**
     * Renvoie true si les joueurs sont pres pour le depart du jeu
     *
     * @return
     */
    private boolean readyPlayers() {

        // Only human places (type 0) can block the start: each needs a player whose name is not
        // "Wait Player". Computer and closed places are always ready.
        for (Place p : placesBlue) {
            if (p.getType() == 0) {
                if (p.getPlayer() != null && p.getPlayer().getName().equals("Wait Player")) {
                    return false;
                } else if (p.getPlayer() == null) {
                    return false;
                }
            }
        }
        for (Place p : placesRed) {
            if (p.getType() == 0) {
                if (p.getPlayer() != null && p.getPlayer().getName().equals("Wait Player")) {
                    return false;
                } else if (p.getPlayer() == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Démarage d'une partie multi joueur distant
     */
    public void startGameDistant() {
        // The join dialog is closed before loading, and the loader then shows its own progress
        // dialog.
        dialog.dismiss();
        startScenarioLocalGame(placesBlue, placesRed);
    }

    /**
     * Lancement du scénario (multijoueur, archi joueur)
     *
     * @param placesBlue la liste des joueurs bleu
     * @param placesRed  la liste des joueurs rouge
     */
    private void startScenarioLocalGame(List<Place> placesBlue, List<Place> placesRed) {

        List<Place> lPlaces = new ArrayList<Place>();
        lPlaces.addAll(placesBlue);
        lPlaces.addAll(placesRed);

        int numberComputer = 0;
        players = new ArrayList<Player>();
        // Sides are relative to the local player: the local player is "Player", the same
        // belligerent is "Friendly" and any other is "Hostile". Closed places (type 5) are
        // skipped. Computer players are named by a counter and also get their index in the joined
        // place list.
        for (int i = 0; i < lPlaces.size(); i++) {
            if (lPlaces.get(i).getType() == 0) {
                Player player = lPlaces.get(i).getPlayer();
                if (player == playerLocal) {
                    player.setSide("Player");
                } else if (playerLocal.getBelligerent().equals(player.getBelligerent())) {
                    player.setSide("Friendly");
                } else {
                    player.setSide("Hostile");
                }
                players.add(player);
            } else if (lPlaces.get(i).getType() != 5) {
                // For example, places [local human, closed, computer type 3] give players [local
                // human, "Computer 1"]. The computer is built with type 3 and place index 2, and
                // localPlayer becomes 0.
                Player player = new Player(lPlaces.get(i).getType(), "Computer " + String.valueOf(++numberComputer),
                        lPlaces.get(i).getBelligerent(), i);
                if (playerLocal.getBelligerent().equals(player.getBelligerent())) {
                    player.setSide("Friendly");
                } else {
                    player.setSide("Hostile");
                }
                players.add(player);
            }
        }

        // Found by identity (==), so playerLocal must be the same object that sits in a human
        // place.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i) == playerLocal) {
                localPlayer = i;
            }

        }

        progressDialog = ProgressDialog.show(this, "", "Loading Scenario,  Please wait...");

        // loading thread
        new Thread() {
            @Override
            public void run() {
                try {

                    scenario = new Scenario(context, activity, selectScenario, connexion, sea, soundManager, "scenarios/multi",
                            players, true);
                    // Scores are reset and the status, game play and map are set up only after the
                    // scenario has its local player index, since they read players at localPlayer.
                    scenario.setLocalPlayer(localPlayer);
                    for (Player player : players) {
                        player.setScore(0);
                    }
                    status.init(scenario);
                    status.setBelligerent(players.get(localPlayer).getBelligerent());
                    status.setNumberGamers(players.size());
                    status.addDateTimeZone(0);
                    status.calculSun();
                    gamePlay.setScenario(scenario);
                    gamePlay.setPlayerLocal(players.get(localPlayer));
                    gamePlay.setPlayers(players);
                    map.launchScenario(scenario);
                    gamePlay.initContact();

                    // Zoom and centre come from the loaded scenario, and the console is cleared
                    // before the launch message is written.
                    activity.runOnUiThread(() -> {
                        map.getMapController().setZoom((double) scenario.getZoom());
                        map.getMapController().animateTo(scenario.getCenter());
                        clearConsole();
                    });
                    writeConsole("Launch of the scenario " + scenario.getTitle(), false, false);

                    // Play is enabled here only if the bathymetry has already been loaded.
                    if (loadedBathymetry) {
                        enablePlay(true);
                    }
                } catch (Exception e) {
                    writeConsole("Error in the loading Scenario : " + e, true, false);
                }

                // Reached both after success and after an error, so the progress dialog never
                // stays open.
                progressDialog.dismiss();

            }
        }.start();

    }

    /**
     * Masque le textLine lors d'une réunion
     */
    public void hideTexteditMessage() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Posted to the UI thread so this method can be called from network threads.
                editextMessage.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Décodage de l'ordre
     *
     * @param order l'ordre
     */
    public void decodeOrder(String[] order) {
        // Each field starts empty; an empty string means that part of the order was not sent.
        String idUnit = "";
        String heading = "";
        String thrust = "";
        String altitude = "";
        String depth = "";
        String sensorID = "";
        String sensorState = "";
        String weaponID = "";
        String weaponPower = "";
        String weaponContactID = "";
        String weaponTargetID = "";
        String weaponTargetType = "";
        String weaponArcLeft = "";
        String weaponArcRight = "";
        String weaponRange = "";
        String weaponNumber = "";
        String weaponLat = "";
        String weaponLng = "";
        String rampID = "";
        String loadOut = "";
        String airID = "";
        String airLaunch = "";
        String messageRes = "";
        String cible = "";
        String impact = "";
        String message = "";

        List<Unit> queue = gamePlay.getGames();
        List<Dice> gunDices = new ArrayList<Dice>();

        // order[0] is the command header and is skipped. Each later token is "KEY:value:...", and
        // only its first two or three characters pick the branch. "ID" is tested first with two
        // characters, so every other key needs at least three characters.
        for (int i = 1; i < order.length; i++) {

            // For example, {"ORD", "ID:12", "CRS:90.5", "THR:3"} sets the heading set point of
            // unit 12 to 90.5 and its throttle to 3.
            if (order[i].substring(0, 2).equals("ID")) {
                String[] temp = order[i].split(":");
                idUnit = temp[1];
            } else if (order[i].substring(0, 3).equals("CRS")) {
                String[] temp = order[i].split(":");
                heading = temp[1];
            } else if (order[i].substring(0, 3).equals("THR")) {
                String[] temp = order[i].split(":");
                thrust = temp[1];
            } else if (order[i].substring(0, 3).equals("ALT")) {
                String[] temp = order[i].split(":");
                altitude = temp[1];
            } else if (order[i].substring(0, 3).equals("DEP")) {
                String[] temp = order[i].split(":");
                depth = temp[1];
            } else if (order[i].substring(0, 3).equals("SSR")) {
                String[] temp = order[i].split(":");
                sensorID = temp[1];
                sensorState = temp[2];
            } else if (order[i].substring(0, 3).equals("WPN")) {
                String[] temp = order[i].split(":");
                weaponID = temp[1];
                weaponPower = temp[2];
            } else if (order[i].substring(0, 3).equals("BRL")) {
                String[] temp = order[i].split(":");
                weaponTargetType = temp[1];
                weaponLat = temp[2];
                weaponLng = temp[3];
            } else if (order[i].substring(0, 3).equals("TAR")) {
                String[] temp = order[i].split(":");
                weaponContactID = temp[1];
                weaponArcLeft = temp[2];
                weaponArcRight = temp[3];
                weaponRange = temp[4];
                weaponNumber = temp[5];
            } else if (order[i].substring(0, 3).equals("SLV")) {
                String[] temp = order[i].split(":");
                weaponTargetID = temp[1];
                weaponArcLeft = temp[2];
                weaponArcRight = temp[3];
                weaponRange = temp[4];
                weaponNumber = temp[5];

                // Dice values follow the five fixed fields; their count is the weapon number,
                // capped by the fields actually present. For example, "SLV:4:-30:30:5000:2:3:6"
                // targets queue entry 4 with arc -30 to 30 and range 5000, and builds two dice of
                // 3 and 6.
                for (int j = 6; j < 6 + Integer.valueOf(weaponNumber) && j < temp.length; j++) {
                    Dice dice = new Dice(Integer.valueOf(temp[j]));
                    gunDices.add(dice);

                }

            } else if (order[i].substring(0, 3).equals("LDT")) {
                String[] temp = order[i].split(":");
                rampID = temp[1];
                loadOut = temp[2];
            } else if (order[i].substring(0, 3).equals("AIR")) {
                String[] temp = order[i].split(":");
                airID = temp[1];
                airLaunch = temp[2];
            } else if (order[i].substring(0, 3).equals("RES")) {
                String[] temp = order[i].split(":");
                // The first field is the key itself, so messageRes becomes "RES"; the later check
                // against "RES" uses that to know a result was sent.
                messageRes = temp[0];
                cible = temp[1];
                impact = temp[2];
                message = temp[3];
            }
        }
        for (int i = 0; i < queue.size(); i++) {
            Unit unit = queue.get(i);

            // The order goes to the platform whose id matches idUnit; idUnit must be numeric once
            // any platform is reached, or parseInt throws.
            if ((unit instanceof Plateform) && (unit.getId() == Integer.parseInt(idUnit))) {

                // Heading, throttle and depth or altitude are applied on their own. Of the
                // branches from the sensor onward, only the first non-empty one runs.
                if (!heading.equals("")) {
                    ((Plateform) unit).startHeadingChange();
                    ((Plateform) unit).setHeadingSetPoint(Float.parseFloat(heading));
                }
                // The speed set point is computed by initSpeed after the throttle is set; any
                // platform that is not a ship, submarine or airplane is handled as a helicopter.
                if (!thrust.equals("")) {
                    ((Plateform) unit).setThrottle(Integer.parseInt(thrust));
                    if (unit instanceof Ship) {
                        ((Plateform) unit).setSpeedSetPoint(((Ship) unit).initSpeed());

                    } else if (unit instanceof Submarine) {
                        ((Plateform) unit).setSpeedSetPoint(((Submarine) unit).initSpeed());

                    } else if (unit instanceof Airplane) {
                        ((Plateform) unit).setSpeedSetPoint(((Airplane) unit).initSpeed());

                    } else {
                        ((Plateform) unit).setSpeedSetPoint(((Helicopter) unit).initSpeed());

                    }
                    // Throttle "0" stops a running engine sound and clears its stream id. Any
                    // other throttle starts the sound, at the current map zoom, only if the engine
                    // is off.
                    if (thrust.equals("0")) {
                        if (((Plateform) unit).isEngine()) {
                            ((Plateform) unit).setEngine(false);
                            soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
                            ((Plateform) unit).setEngineStreamId(0);
                            ((Plateform) unit).setEngine(false);
                        }
                    } else if (!((Plateform) unit).isEngine()) {
                        ((Plateform) unit).setEngine(true);
                        ((Plateform) unit).setEngineStreamId(
                                soundManager.playEngine((int) map.getZoomLevelDouble(), unit));
                    }
                }
                if ((unit instanceof Submarine) && !depth.equals("")) {

                    ((Submarine) unit).setDepthSetPoint(Integer.parseInt(depth));

                } else if ((unit instanceof Aircraft) && !altitude.equals("")) {

                    ((Aircraft) unit).setAltitudeSetPoint(Integer.parseInt(altitude));
                }
                if (!sensorID.equals("")) {
                    // Sensor and launcher indexes are checked against their list sizes first, so
                    // an out-of-range index is ignored.
                    if (isIndex(sensorID, unit.getSensors().size())) {
                        ((Sensor) unit.getSensors().get(Integer.valueOf(sensorID))).setState(Integer.valueOf(sensorState));
                    }
                } else if (!weaponID.equals("")) {
                    // A power value above 0 switches the launcher or loadout on, and 0 or less
                    // switches it off. For aircraft the index is checked against the loadouts of
                    // the ordnance currently selected.
                    if (unit instanceof NavalPlateform
                            && isIndex(weaponID, ((NavalPlateform) unit).getLaunchers().size())) {
                        ((Launcher) ((NavalPlateform) unit).getLaunchers().get(Integer.valueOf(weaponID))).setPower(
                                Integer.valueOf(weaponPower) > 0 ? true : false);
                    }
                    if (unit instanceof Aircraft
                            && isIndex(weaponID, ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(
                                    ((Aircraft) unit).getNumAirOrdnance())).getLoadouts().size())) {
                        ((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(
                                ((Aircraft) unit).getNumAirOrdnance())).getLoadouts().get(Integer.valueOf(weaponID)))
                                .setPower(Integer.valueOf(weaponPower) > 0 ? true : false);
                    }
                } else if (!weaponTargetType.equals("")) {
                    map.openFireDistant(unit, Integer.valueOf(weaponTargetType),
                            new GeoPoint(Double.valueOf(weaponLat), Double.valueOf(weaponLng)));
                } else if (!weaponContactID.equals("")) {
                    // Contact and target ids are indexes into the game queue, not unit ids; an
                    // out-of-range one skips to the next unit.
                    if (!isIndex(weaponContactID, queue.size())) {
                        continue;
                    }
                    Target target = new Target(queue.get(Integer.valueOf(weaponContactID)),
                            queue.get(Integer.valueOf(weaponContactID)).getPlayer().getSide(),
                            new FiringArc("", Integer.valueOf(weaponArcLeft), Integer.valueOf(weaponArcRight)));
                    map.openFireTarget(unit, target, Integer.valueOf(weaponRange), -1, Integer.valueOf(weaponNumber));
                } else if (!weaponTargetID.equals("")) {
                    if (!isIndex(weaponTargetID, queue.size())) {
                        continue;
                    }
                    Target target = new Target(queue.get(Integer.valueOf(weaponTargetID)),
                            queue.get(Integer.valueOf(weaponTargetID)).getPlayer().getSide(),
                            new FiringArc("", Integer.valueOf(weaponArcLeft), Integer.valueOf(weaponArcRight)));

                    map.openFireGunDistant(unit, target, Integer.valueOf(weaponRange), Integer.valueOf(weaponNumber),
                            gunDices);
                } else if (!loadOut.equals("")) {

                    // Ramp orders treat the unit as a ship; the map is redrawn even when the ramp
                    // index is out of range.
                    if (isIndex(rampID, ((Ship) unit).getRamps().size())) {
                        ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(rampID))).setLoadoutType(Integer.valueOf(loadOut));
                    }
                    map.update();
                } else if (!airID.equals("")) {
                    if (!isIndex(airID, ((Ship) unit).getRamps().size())) {
                        map.update();
                    } else if (Integer.valueOf(airLaunch) > 0) {
                        // Launching arms a 30000 ms ramp timer, stored on the ramp so that a later
                        // order can cancel it; cancelling also clears the launch flag.
                        RampTimer timer = new RampTimer(gamePlay, map, unit,
                                ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))), 30000L);
                        ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))).setLaunchTimer(timer);
                        ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))).setLaunch(true);
                        timer.start();
                    } else {
                        if (((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))).getLaunchTimer() != null) {
                            ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))).getLaunchTimer().cancel();
                            ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))).setLaunchTimer(null);
                            ((Ramp) ((Ship) unit).getRamps().get(Integer.valueOf(airID))).setLaunch(false);
                        }
                    }

                    map.update();
                } else if (messageRes.equals("RES")) {

                    // Finds the unit with id idUnit; if the id appears more than once, the last
                    // match wins.
                    Unit unitImpact = null;
                    int pos = 0;
                    for (int j = 0; j < queue.size(); j++) {
                        if (queue.get(j).getId() == Integer.valueOf(idUnit)) {
                            unitImpact = queue.get(j);
                            pos = j;
                        }
                    }
                    // Impact "1" first flags the figurine at queue index cible as hit. Both cases
                    // then write the message and remove the unit's figurine and its queue entry.
                    if (impact.equals("1")) {

                        if (isIndex(cible, queue.size())) {
                            queue.get(Integer.valueOf(cible)).getFigurine().setImpact(true);
                        }
                        writeConsole(message, false, false);
                        map.removeFigurine(unitImpact);
                        queue.remove(pos);
                    } else {
                        map.removeFigurine(unitImpact);
                        queue.remove(pos);
                        writeConsole(message, false, false);
                    }
                }
            }
        }
    }

    /**
     * Renvoie true si la valeur designe un indice d'une liste de taille donnee
     *
     * @param value l'indice
     * @param size  la taille de la liste
     * @return
     */
    private static boolean isIndex(String value, int size) {
        // A non-numeric value throws NumberFormatException. For example, "3" with size 3 gives
        // false and "2" gives true.
        int index = Integer.parseInt(value);
        return index >= 0 && index < size;
    }

    /**
     * Envoie des ordres
     *
     * @param str
     */
    public void transmisson(String str) {
        // Does nothing once closeAll has cleared the client.
        if (client != null) {
            client.sendCommand(str);
        }
    }

    /**
     * Ferme la connexion
     */
    public void closeAll() {
        // Put back to -1, the "no selection" value, so the next lobby starts empty.
        selectBluePlace = -1;
        selectRedPlace = -1;

        if (dialog != null) {
            dialog.dismiss();
        }
        chat = false;
        hideTexteditMessage();

        // Each network part is torn down and then set to null, so later calls such as transmisson
        // see that there is no connection.
        if (client != null) {
            client.tearDown();
            client = null;
        }
        if (server != null) {
            server.tearDown();
            server = null;
        }
        if (nsdHelper != null) {
            nsdHelper.tearDown();
            nsdHelper = null;
        }
    }

    public void loadGame() {
    }

    public void saveGame() {
    }

}
