package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import harpoon.R;
import harpoon.gui.ConsoleAdapter;
import harpoon.gui.LineConsole;
import harpoon.gui.Party;
import harpoon.gui.PartyDialogAdapter;
import harpoon.gui.PlayerDialogAdapter;
import harpoon.gui.ScenarioDialogAdapter;
import harpoon.io.ScenarioItem;
import harpoon.net.Client;
import harpoon.net.NsdHelper;
import harpoon.net.Place;
import harpoon.net.Server;
import harpoon.net.ServerParty;
import harpoon.rule.Status;
import harpoon.rule.Weather;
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

public class MainActivity extends Activity implements Weather {

    private List<LineConsole> lignes;

    private Options options;
    private Status status;

    private Context context;
    private final Activity activity = this;

    String versionName = "";
    boolean host = false;

    //Start game button
    private Button buttonStart;

    /**** Chat LAN ****/
    private List<LineConsole> linesChat;
    private ConsoleAdapter chatAdapter;
    private ListView listViewChat;
    /**** Room multiplayer ****/
    private List<LineConsole> linesRoom;
    private ConsoleAdapter roomAdapter;
    private ListView listViewRoom;

    //dialog
    private Dialog dialog;
    private EditText editTextPartieName;

    //dialog server
    private NsdHelper nsdHelper;
    private Server server;
    private InetAddress hostAddress;

    //dialog join
    private ListView listViewPartie;
    private List<Party> partys;
    private PartyDialogAdapter partyDialogAdapter;
    private TextView textViewPartieName, textViewScenarioName;

    //Place
    private List<Place> placesBlue, placesRed;
    private PlayerDialogAdapter playerDialogAdapterBlue, playerDialogAdapterRed;

    private String belligerent = "";
    private String namePlayer;

    private Client client;

    /**
     * -1 means no scenario is selected.
     */
    private int selectScenario = -1;

    /**
     * -1 means no place is selected in that list.
     */
    private int selectBluePlace = -1, selectRedPlace = -1;

    //Font styles
    private Typeface typefaceClock, typefaceConsole;

    /**
     * True while the join dialog is open.
     */
    private boolean chat = false;

    /**
     * Builds and shows the join dialog for the named party and scenario. It resets the place lists
     * and the scenario selection, so any places from an earlier dialog are discarded before the
     * server's answer to REQUESTPLACE arrives.
     */
    private void openDialogLocalNetworkJoinRoom(String namePartie, String nameScenario) {
        placesBlue = new ArrayList<Place>();
        placesRed = new ArrayList<Place>();
        selectScenario = -1;
        belligerent = "";
        TextView textViewDescription;
        ListView listViewScenario, listViewPlayerBlue, listViewPlayerRed;
        Button buttonChangeTeam, buttonCancel;
        dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_joint_party);
        dialog.setTitle("Join Local Game Party");
        textViewPartieName = (TextView) dialog.findViewById(R.id.textViewNameParty);
        textViewScenarioName = (TextView) dialog.findViewById(R.id.textViewScenarioName);
        textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);
        listViewScenario = (ListView) dialog.findViewById(R.id.listViewScenario);
        listViewPlayerBlue = (ListView) dialog.findViewById(R.id.listViewPlayerBlue);
        listViewPlayerRed = (ListView) dialog.findViewById(R.id.listViewPlayerRed);
        buttonChangeTeam = (Button) dialog.findViewById(R.id.buttonChangeTeam);

        listViewChat = (ListView) dialog.findViewById(R.id.listviewChat);
        listViewRoom = (ListView) dialog.findViewById(R.id.listviewRoom);
        EditText editTextChat = (EditText) dialog.findViewById(R.id.editextChat);
        buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        buttonChangeTeam.setEnabled(false);
        // Cancel clears both selections, stops chat, and tears down the client and discovery. Both
        // are set to null so that later null checks treat the player as disconnected.
        buttonCancel.setOnClickListener(v ->
        {
            selectBluePlace = -1;
            selectRedPlace = -1;
            dialog.dismiss();
            chat = false;
            if (client != null) {
                client.tearDown();
                client = null;
            }
            if (nsdHelper != null) {
                nsdHelper.tearDown();
                nsdHelper = null;
            }
        });
        //Recover scenario
        String[] scenariosList = new String[0];
        //Gathered report of the scenario
        try {
            // If the asset folder cannot be listed, the array stays empty and the dialog shows no
            // scenarios.
            scenariosList = this.context.getAssets().list("scenarios/multi");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<ScenarioItem> scenarioItems = new ArrayList<>();
        //all scenario
        for (String file : scenariosList) {
            //Title scenario
            String title = "";
            //Date scenario
            String year = "";
            //historical location
            String historicalLocation = "";
            //Description scenario
            String description = "";
            //Complexity scenario
            String complexity = "";
            //Player number belligerent
            Integer nbBelligerent = 0;
            //Player number
            Integer nbPlayer = 0;
            try {
                InputStream inputStream = this.context.getAssets().open("scenarios/multi/" + file);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(inputStream, null);

                // If a tag is missing, item(0) returns null. The NullPointerException that follows
                // is not caught here. A non-numeric count makes parseInt throw
                // NumberFormatException, which is also uncaught.
                title = document.getElementsByTagName("Title").item(0).getTextContent();
                year = document.getElementsByTagName("Year").item(0).getTextContent();
                historicalLocation = document.getElementsByTagName("Location").item(0).getTextContent();
                // Tag names must match the scenario files exactly as written.
                complexity = document.getElementsByTagName("Diffilculty").item(0).getTextContent();
                description = document.getElementsByTagName("Description").item(0).getTextContent();
                nbBelligerent = Integer.parseInt(document.getElementsByTagName("NbrBelligerent").item(0).getTextContent());
                nbPlayer = Integer.parseInt(document.getElementsByTagName("NbrPlayer").item(0).getTextContent());
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
            //scenario report
            scenarioItems.add(new ScenarioItem(title, year, historicalLocation, complexity, description));
        }

        //Adapter scenario dialog
        ScenarioDialogAdapter scenarioDialogAdapter = new ScenarioDialogAdapter(this.context, scenarioItems);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();

        // The lobby always has 20 places: blue numbered 1 to 10 and red numbered 11 to 20.
        // updatePlaces, initPlaces and joinPlaces rely on the first 10 entries of a combined list
        // being blue.
        for (int n = 1; n < 11; n++) {
            placesBlue.add(new Place(n, 5, "NATO", false));
        }
        for (int n = 11; n < 21; n++) {
            placesRed.add(new Place(n, 5, "PACT", false));
        }
        //Adapter player dialog
        //false indicate join server
        playerDialogAdapterBlue = new PlayerDialogAdapter(this, this.context, placesBlue, server != null);
        listViewPlayerBlue.setAdapter(playerDialogAdapterBlue);
        playerDialogAdapterBlue.notifyDataSetChanged();
        //false indicate join server
        playerDialogAdapterRed = new PlayerDialogAdapter(this, this.context, placesRed, server != null);
        listViewPlayerRed.setAdapter(playerDialogAdapterRed);
        playerDialogAdapterRed.notifyDataSetChanged();

        //Event listener
        listViewScenario.setOnItemClickListener((parent, view, i, l) ->
        {
            selectScenario = i;
            textViewDescription.setText(scenarioItems.get(i).getDescription());

        });
        listViewPlayerBlue.setOnItemClickListener((parent, view, i, l) ->
        {
            selectBluePlace = i;
        });
        listViewPlayerRed.setOnItemClickListener((parent, view, i, l) ->
        {
            selectRedPlace = i;
            // The button is enabled only when a red place is chosen after a blue one. Choosing
            // blue second does not enable it.
            if (selectBluePlace > -1)
                buttonChangeTeam.setEnabled(true);
        });

        buttonChangeTeam.setOnClickListener(v ->
        {
            if (selectBluePlace > -1 && selectRedPlace > -1) {
                Place blue = placesBlue.get(selectBluePlace);
                Place red = placesRed.get(selectRedPlace);
                // A swap goes ahead only when one of the two places holds "Wait Player" and one
                // holds the local player's name. This lets players move themselves into an empty
                // slot, but not trade other occupied places.
                if (((blue.getPlayer() != null && blue.getPlayer().getName().equals("Wait Player"))
                        || (red.getPlayer() != null && red.getPlayer().getName().equals("Wait Player"))) &&
                        ((blue.getPlayer() != null && blue.getPlayer().getName().equals(namePlayer))
                                || (red.getPlayer() != null && red.getPlayer().getName().equals(namePlayer)))) {
                    // The two Place objects change lists and swap their numbers, so each list
                    // keeps its own numbering. For example, blue num 3 and red num 14 become a
                    // NATO place numbered 3 in the blue list and a PACT place numbered 14 in the
                    // red list.
                    blue.setBelligerent("PACT");
                    int num = blue.getNum();
                    blue.setNum(red.getNum());
                    red.setBelligerent("NATO");
                    red.setNum(num);
                    placesBlue.set(selectBluePlace, red);
                    placesRed.set(selectRedPlace, blue);
                    playerDialogAdapterBlue.notifyDataSetChanged();
                    playerDialogAdapterRed.notifyDataSetChanged();

                    //Send places to players
                    sendUpdatePlaces();
                }
            }
        });

        editTextChat.setOnKeyListener((v, keyCode, event) ->
        {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String message = editTextChat.getText().toString();
                if (!message.isEmpty()) {
                    if (this.client != null) {
                        //send chat message
                        this.client.sendMessage(message);
                    }
                    //clear edit text
                    editTextChat.setText("");
                }
                // Enter is always consumed, even when the text is empty and nothing is sent.
                return true;
            }
            return false;
        });

        linesChat = new ArrayList<LineConsole>();
        chatAdapter = new ConsoleAdapter(this.context, options, linesChat, typefaceClock, typefaceConsole);
        listViewChat.setAdapter(chatAdapter);

        linesRoom = new ArrayList<LineConsole>();
        roomAdapter = new ConsoleAdapter(this.context, options, linesRoom, typefaceClock, typefaceConsole);
        listViewRoom.setAdapter(roomAdapter);

        if (this.client != null) {
            //Update room
            updateRoom(this.client.getNames());
        }

        textViewPartieName.setText(namePartie);
        textViewScenarioName.setText(nameScenario);
        // Overrides the -1 reset made at the start of the method, so the first scenario counts as
        // selected.
        selectScenario = 0;
        chat = true;
        dialog.show();

        //request places from server
        client.sendCommand("REQUESTPLACE");
    }

    /**
     * Rebuilds the party list and its adapter on every call. Every entry is tagged with the local
     * versionName.
     */
    public void updateParties(List<ServerParty> serverParties) {
        //Clear old Party list
        partys.clear();

        for (ServerParty party : serverParties) {
            partys.add(new Party(party.getIp(), party.getPort(), party.getNamePlayer(), party.getNameParty(), party.getNameScenario(), party.getNbrPlayer(), party.getNbrPlace(), versionName));
        }
        partyDialogAdapter = new PartyDialogAdapter(this.context, partys);
        listViewPartie.setAdapter(partyDialogAdapter);
        partyDialogAdapter.notifyDataSetChanged();
    }

    public void updateChat(String text, boolean dev) {
        // Debug lines appear only when the debug option is on. Normal lines always appear.
        if (dev && options.isDebug()) {
            LineConsole line = new LineConsole(text, dev);
            linesChat.add(line);
            chatAdapter.notifyDataSetChanged();
            listViewChat.smoothScrollToPosition(linesChat.size());
        } else if (!dev) {
            LineConsole line = new LineConsole(text, dev);
            linesChat.add(line);
            chatAdapter.notifyDataSetChanged();
            listViewChat.smoothScrollToPosition(linesChat.size());
        }
    }

    public void changePlace(Place place, int where) {
        joinPlaces(place, where);
        sendUpdatePlaces();
    }

    /**
     * Only the host advertises. Any earlier helper is torn down first so a single registration
     * carries the current player and place counts.
     */
    public void updateNSD() {
        if (server != null) {
            //Stop discovery and registration of all services
            if (nsdHelper != null) {
                nsdHelper.tearDown();
                nsdHelper = null;
            }

            nsdHelper = new NsdHelper(this.context, this.activity, namePlayer, hostAddress);
            nsdHelper.startDiscovery();
            nsdHelper.startRegister(status.getNamePlayer(),
                    editTextPartieName.getText().toString(),
                    textViewScenarioName.getText().toString(),
                    String.valueOf(selectScenario),
                    String.valueOf(computeNbrPlayer()),
                    String.valueOf(computeNbrPlace()));
        }
    }

    public void upPlayers() {
        //blue
        for (int i = 0; i < placesBlue.size(); i++) {
            if (placesBlue.get(i).getType() == 0 && placesBlue.get(i).getPlayer() != null && placesBlue.get(i).getPlayer().getName().equals("Wait Player")) {
                for (int j = i; j < placesBlue.size(); j++) {
                    if (i == j && placesBlue.get(j).getType() == 0 && placesBlue.get(j).getPlayer() != null && !placesBlue.get(j).getPlayer().getName().equals("Wait Player")) {
                        placesBlue.get(i).setPlayer(placesBlue.get(j).getPlayer());
                    }
                }
            }
        }
        //red
        for (int i = 0; i < placesRed.size(); i++) {
            if (placesRed.get(i).getType() == 0 && placesRed.get(i).getPlayer() != null && placesRed.get(i).getPlayer().getName().equals("Wait Player")) {
                for (int j = i; j < placesRed.size(); j++) {
                    if (i == j && placesRed.get(j).getType() == 0 && placesRed.get(j).getPlayer() != null && !placesRed.get(j).getPlayer().getName().equals("Wait Player")) {
                        placesRed.get(i).setPlayer(placesRed.get(j).getPlayer());
                    }
                }
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * Counts type-0 places that hold a named player, not "Wait Player". For example, with 4 type-0
     * places, 2 of them named, this returns 2 and computeNbrPlace returns 4.
     */
    public int computeNbrPlayer() {
        //compute player number
        List<Place> places = new ArrayList<Place>(placesBlue);
        places.addAll(placesRed);
        int nbrPlayers = 0;
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getType() == 0 && places.get(i).getPlayer() != null && !places.get(i).getPlayer().getName().equals("Wait Player")) {
                nbrPlayers++;
            }
        }
        return nbrPlayers;
    }

    /**
     * Counts every type-0 place, whether or not it is occupied.
     */
    public int computeNbrPlace() {
        //compute place number
        List<Place> places = new ArrayList<Place>(placesBlue);
        places.addAll(placesRed);
        int nbrPlaces = 0;
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getType() == 0) {
                nbrPlaces++;
            }
        }
        return nbrPlaces;
    }

    public void updatePlaces(List<Place> places) {
        /**** Update places ****/
        placesBlue.clear();
        placesRed.clear();
        // The incoming list needs at least 20 entries, or subList throws. The lists are cleared
        // and refilled instead of reassigned, which keeps the same objects that were handed to the
        // adapters.
        placesBlue.addAll(places.subList(0, 10));
        placesRed.addAll(places.subList(10, 20));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * The combined list holds the same Place objects as the two lists, so setting a ping through
     * it changes what the adapters show. Every matching name is updated, duplicates included.
     */
    public void updatePing(String name, String ping) {
        //Blue
        List<Place> places = new ArrayList<Place>();
        places.addAll(placesBlue);
        //Add red
        places.addAll(placesRed);
        for (int j = 0; j < places.size(); j++) {
            if (places.get(j).getType() == 0 && places.get(j).getPlayer() != null
                    && places.get(j).getPlayer().getName().equals(name)) {
                places.get(j).getPlayer().setPing(ping);
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * Same split as updatePlaces, followed by filling places that have no team.
     */
    public void initPlaces(List<Place> places) {
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 10));
        placesRed.addAll(places.subList(10, 20));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
        //Fill no team places
        joinFreePlaces();
    }

    /**
     * Here the index is into the blue list only, from 0 to 9.
     */
    public void joinPlacesBlue(Place place, int where) {
        List<Place> places = new ArrayList<Place>(placesBlue);
        places.set(where, place);
        placesBlue.clear();
        placesBlue.addAll(places);
        playerDialogAdapterBlue.notifyDataSetChanged();
        //Send places to players
        sendUpdatePlaces();

        // Only the host's start button is touched. It is enabled only when a scenario is selected
        // and readyPlayers() returns true.
        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
        }
    }

    /**
     * The index is into the red list only, from 0 to 9.
     */
    public void joinPlacesRed(Place place, int where) {
        List<Place> places = new ArrayList<Place>(placesRed);
        places.set(where, place);
        placesRed.clear();
        placesRed.addAll(places);
        playerDialogAdapterRed.notifyDataSetChanged();
        //Send places to players
        sendUpdatePlaces();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
        }

    }

    /**
     * The index is into the combined list, with 0 to 9 for blue and 10 to 19 for red. For example,
     * where = 12 replaces red index 2. An index outside 0 to 19 throws IndexOutOfBoundsException.
     */
    public void joinPlaces(Place place, int where) {
        //Blue
        List<Place> places = new ArrayList<Place>();
        places.addAll(placesBlue);
        //Add red
        places.addAll(placesRed);
        //Replace place
        places.set(where, place);
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 10));
        placesRed.addAll(places.subList(10, 20));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
            server.setPlaces(places);
        }
    }

}
