/*
 * Builds the dialogs that start a solo game against a CPU opponent and that find, create or join a
 * local multiplayer room. The solo dialog lists the scenario XML files bundled in the app's assets
 * and lets the user pick one and a side. startScenarioSoloGame then builds the player list and
 * loads the scenario on a background thread before setting up the status, gameplay and map. The
 * multiplayer dialog starts network service discovery, shows the found parties, and creates or
 * tears down the server, client and discovery helper depending on the button pressed. The fields
 * hold state shared between these dialogs and their listeners; context, players, playerLocal,
 * status, map, gamePlay and editextMessage are used without null checks, so they must be set
 * before these methods run.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.torvatra.harpoon.R;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.file.ScenarioFile;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.gui.Party;
import com.torvatra.harpoon.gui.PartyDialogAdapter;
import com.torvatra.harpoon.gui.ScenarioDialogAdapter;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.net.NsdHelper;
import com.torvatra.harpoon.net.Server;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Scenario;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.rule.Status;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MainActivity extends Activity {

    private Status status;
    private Map map;
    private Scenario scenario;
    private Sea sea;
    private GamePlay gamePlay;
    private List<Player> players;
    private Context context;
    private ConnectionDatabase connexion;
    /**
     * Side chosen for the solo game, "NATO" or "PACT"; startScenarioSoloGame treats any value
     * other than "NATO" as PACT.
     */
    private String belligerent = "";
    /**
     * Index of the chosen row in the scenario list, or -1 while nothing is selected; it is passed
     * to the Scenario constructor together with the scenario folder.
     */
    private int selectScenario = -1;
    /**
     * Index into players of the local player, used to set the status side and the gameplay local
     * player.
     */
    private int localPlayer;
    private List<ScenarioFile> scenarios;
    private ProgressDialog progressDialog;
    private SoundManager soundManager;
    /**
     * Kept so that the background loading thread and the lambdas can reach the activity without
     * qualifying this.
     */
    private Activity activity = this;

    // partie
    private List<Party> partys;
    /**
     * Row of the chosen party, or -1 until a row is clicked; the join button stays disabled until
     * then.
     */
    private int selectParty = -1;
    private PartyDialogAdapter partyDialogAdapter;
    private ListView listViewScenario, listViewPartie;
    private NsdHelper nsdHelper;
    private Server server;
    private Client client;
    private Player playerLocal;
    private EditText editextMessage;
    private InetAddress hostAddress;
    private String namePlayer;

    public void openDialogSoloGameCreateRoom() {

        // The selection and side are reset each time the dialog opens, so NATO applies unless the
        // side radio group is changed.
        selectScenario = -1;
        belligerent = "NATO";
        String key1, key3, key4;

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_solo_game);
        dialog.setTitle("Solo Game");

        listViewScenario     = (ListView) dialog.findViewById(R.id.listViewScenario);
        TextView textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
        RadioGroup radioGroupSide = (RadioGroup) dialog.findViewById(R.id.radioGroupSide);
        Spinner spinnerCpu = (Spinner) dialog.findViewById(R.id.spinnerCpu);
        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        final Button buttonStart = (Button) dialog.findViewById(R.id.buttonStart);
        // Start is only enabled by a click on a scenario row, so selectScenario holds a real index
        // whenever Start is pressed.
        buttonStart.setEnabled(false);

        // type cpu
        ArrayAdapter<CharSequence> adapter_type_cpu = ArrayAdapter.createFromResource(context, R.array.type_cpu,
                R.layout.spinner_item_player);
        spinnerCpu.setAdapter(adapter_type_cpu);

        // scénario
        String[] scenarioFiles = new String[0];
        // If the asset folder cannot be listed, scenarioFiles stays an empty array, the list shows
        // no rows and Start can never be enabled.
        try {
            // selectionne les filles scénario chemin
            scenarioFiles = context.getAssets().list("scenarios/solo");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list is rebuilt in the order returned by the asset listing, so a row position
        // matches the index handed to Scenario for the same "scenarios/solo" folder.
        scenarios = new ArrayList<>();
        for (String fileName : scenarioFiles) {
            String summary = "";
            String year = "";
            String location = "";
            String difficulty = "";
            String description = "";
            // Chargement du XML
            try (InputStream xmlFile = context.getAssets().open("scenarios/solo/" + fileName)) {

                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document xmlDoc = dBuilder.parse(xmlFile, null);

                key1 = "Title";
                // Each field takes the text of the first element with the given tag name in the
                // parsed document.
                summary = xmlDoc.getElementsByTagName(key1).item(0).getTextContent();
                key1 = "Year";
                year = xmlDoc.getElementsByTagName(key1).item(0).getTextContent();
                key1 = "Location";
                location = xmlDoc.getElementsByTagName(key1).item(0).getTextContent();
                // The tag name is matched exactly as written, so scenario files must use this
                // spelling for their difficulty element.
                key1 = "Diffilculty";
                difficulty = xmlDoc.getElementsByTagName(key1).item(0).getTextContent();
                key1 = "Description";
                description = xmlDoc.getElementsByTagName(key1).item(0).getTextContent();
                key3 = "NbrBelligerent";
                Integer.parseInt(xmlDoc.getElementsByTagName(key3).item(0).getTextContent());
                key4 = "NbrPlayer";
                Integer.parseInt(xmlDoc.getElementsByTagName(key4).item(0).getTextContent());

                xmlFile.close();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }

            // the entry is added even when reading failed, with the fields read so far
            //scenarioName,scenarioYear,scenarioPlace,scenarioLevel,scenarioDescription
            scenarios.add(new ScenarioFile(summary,year,location,difficulty,description));
        }

        final ScenarioDialogAdapter scenarioDialogAdapter = new ScenarioDialogAdapter(context, scenarios);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();

        // Remembers the clicked position, shows that scenario's description and unlocks Start.
        listViewScenario.setOnItemClickListener((parent, view, position, id) -> {
            selectScenario = position;
            textViewDescription.setText(scenarios.get(position).getDescription());
            buttonStart.setEnabled(true);
        });

        radioGroupSide.setOnCheckedChangeListener((radioGroup, i) -> {
            // The checked button id is turned into its position in the group; position 0 picks
            // NATO and 1 picks PACT, and any other position leaves the side unchanged.
            int idx = radioGroupSide.indexOfChild(radioGroupSide.findViewById(i));
            switch (idx) {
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

        buttonCancel.setOnClickListener(v -> dialog.dismiss());

        // The selection dialog is dismissed before loading so the progress dialog opened by
        // startScenarioSoloGame is not stacked under it.
        buttonStart.setOnClickListener(v -> {
            dialog.dismiss();
            startScenarioSoloGame();
        });

        dialog.show();
    }

    private void startScenarioSoloGame(){

        // The local player is appended first, then a CPU player with id 1 on the opposite side;
        // for example, with belligerent "PACT" the local player is set to PACT and the CPU gets
        // NATO.
        players.add(playerLocal);
        localPlayer = 0;
        if (belligerent.equals("NATO")) {
            playerLocal.setBelligerent("NATO");
            players.add(new Player(1,"CPU","PACT","Hostile",1));
        } else {
            playerLocal.setBelligerent("PACT");
            players.add(new Player(1,"CPU","NATO","Hostile",1));
        }

        // The progress dialog is shown on the UI thread, while the slow scenario loading runs on a
        // separate thread so the UI stays responsive.
        progressDialog = ProgressDialog.show(MainActivity.this, "", "Loading Scenario,  Please wait...");
        new Thread() {
            @Override
            public void run() {
                try {
                    // chargement scénario
                    scenario = new Scenario(context, activity, selectScenario, connexion, sea, soundManager,"scenarios/solo", players, true);
                    // raz score
                    for (Player player : players) {
                        player.setScore(0);
                    }
                    // local joueur
                    scenario.setLocalPlayer(MainActivity.this.localPlayer);

                    // status
                    status.init(scenario);
                    status.setBelligerent(players.get(localPlayer).getBelligerent());
                    status.setNumberGamers(players.size());
                    status.addDateTimeZone(0);
                    status.calculSun();

                    // activité gameplay
                    gamePlay.setScenario(scenario);
                    gamePlay.setPlayerLocal(players.get(localPlayer));
                    gamePlay.setPlayers(players);

                    // The map receives the scenario before gamePlay.initContact runs.
                    map.launchScenario(scenario);
                    gamePlay.initContact();

                    // Zooming, centring the map and clearing the console touch views, so they are
                    // posted to the UI thread instead of running on the loading thread.
                    activity.runOnUiThread(() -> {
                        map.getMapController().setZoom((double) scenario.getZoom());
                        map.getMapController().animateTo(scenario.getCenter());
                        clearConsole();
                    });

                    openDialogStartMission();

                } catch (Exception e) {
                    // Any failure during loading is reported on the console rather than crashing
                    // the thread; the progress dialog is dismissed on both the success and the
                    // failure path.
                    writeConsole("Error in the loading Scenario : "+e, true,false);
                }
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Starts a solo game without the selection dialog, always as NATO on the first scenario of the
     * folder.
     */
    private void startScenarioSoloGameAuto() {
        belligerent = "NATO";
        selectScenario = 0;
        startScenarioSoloGame();
    }

    private void openDialogMultiplayerLocalGame() {

        // A fresh empty party list is bound to a new adapter each time the dialog opens.
        partys = new ArrayList<>();

        // Discovery starts only when no helper exists; Cancel and Join set nsdHelper back to null,
        // so the next opening starts discovery again.
        if (nsdHelper == null) {
            nsdHelper = new NsdHelper(context, this, namePlayer, hostAddress);
            nsdHelper.startDiscovery();
        }

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_partie);
        dialog.setTitle("Join a Salon");

        listViewPartie = (ListView) dialog.findViewById(R.id.listviewPartie);
        TextView empty = (TextView) dialog.findViewById(R.id.empty);
        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        Button buttonCreate = (Button) dialog.findViewById(R.id.buttonCreate);
        Button buttonJoint = (Button) dialog.findViewById(R.id.buttonJoint);
        buttonJoint.setEnabled(false);

        listViewPartie.setEmptyView(empty);
        partyDialogAdapter = new PartyDialogAdapter(context, partys);
        listViewPartie.setAdapter(partyDialogAdapter);
        partyDialogAdapter.notifyDataSetChanged();

        listViewPartie.setOnItemClickListener((parent, view, position, id) -> {
            selectParty = position;
            buttonJoint.setEnabled(true);
        });

        // Cancel closes the client, the server and discovery and clears each reference, so a later
        // opening starts from a clean state.
        buttonCancel.setOnClickListener(v -> {
            dialog.dismiss();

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
        });

        buttonCreate.setOnClickListener(v -> {
            dialog.dismiss();
            editextMessage.setVisibility(View.VISIBLE);
            editextMessage.requestFocus();
            // The server and its own client, which connects to this device's address with the true
            // flag, are created only when no server exists yet, so pressing Create again reuses
            // them.
            if (server == null) {
                server = new Server(activity, context, status.getIpAddress(), status.getNamePlayer());
                client = new Client(activity, status.getIpAddress(), playerLocal,true);
            }
            writeConsole("Choix scenario", false, false);
            openDialogMultiplayerLocalGameCreateRoom();
        });

        buttonJoint.setOnClickListener(v -> {
            dialog.dismiss();
            editextMessage.setVisibility(View.VISIBLE);
            editextMessage.requestFocus();
            // Any previous client is closed before a new one connects to the IP of the selected
            // party; discovery is then stopped because a party has been chosen.
            if (client != null) {
                client.tearDown();
            }
            client = new Client(activity, partys.get(selectParty).getIp(), playerLocal, false);
            if (nsdHelper != null) {
                nsdHelper.tearDown();
                nsdHelper = null;
            }
            writeConsole("Join Scenario", false, false);
            // The room dialog receives the selected party's name and scenario name.
            openDialogMultiplayerLocalGameJoinRoom(partys.get(selectParty).getNameParty(), partys.get(selectParty).getNameScenario());

        });

        dialog.show();
    }

}
