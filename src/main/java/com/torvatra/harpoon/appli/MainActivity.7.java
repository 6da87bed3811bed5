/*
 * Runs the lobby for joining a local multiplayer game. It builds a join dialog that lists
 * scenarios read from bundled XML assets, along with two columns of eight seats (a blue NATO side
 * and a red PACT side), a chat console and a room console. The public methods then refresh the
 * party list, chat lines, pings and seats, and some of them send seat changes back through the
 * client or hand them to the server. The seat methods index one combined list in which entries 0–7
 * are blue and 8–15 are red. They need the seat lists and adapters that
 * openDialogMultiplayerLocalGameJoinRoom creates, so that method must run first.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.torvatra.harpoon.R;
import com.torvatra.harpoon.file.ScenarioFile;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.gui.LineConsole;
import com.torvatra.harpoon.gui.Party;
import com.torvatra.harpoon.gui.PartyDialogAdapter;
import com.torvatra.harpoon.gui.PlayerDialogAdapter;
import com.torvatra.harpoon.gui.ScenarioDialogAdapter;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.net.NsdHelper;
import com.torvatra.harpoon.net.Place;
import com.torvatra.harpoon.net.Server;
import com.torvatra.harpoon.net.ServerParty;
import com.torvatra.harpoon.rule.Player;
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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends Activity {

    /**
     * Copied into every Party that updateParties builds.
     */
    String versionName = "";

    private TextView textViewScenarioName;
    private TextView textViewPartieName;
    private EditText editTextPartieName;

    private Button buttonStart;

    private ListView listViewChat;
    private ListView listViewRoom;

    private Options options;
    private NsdHelper nsdHelper;
    private Server server;
    private Client client;
    private Player playerLocal;
    private Status status;

    /**
     * When true, the join methods switch buttonStart on or off after each seat change, and
     * joinPlaces also hands the combined seat list to the server.
     */
    boolean host = false;
    /**
     * Set to true when the join dialog is shown and back to false when it is cancelled.
     */
    private boolean chat = false;

    private String namePlayer;
    /**
     * Emptied each time the join dialog opens; joinFreePlaces sets it to "NATO" or "PACT" once the
     * local player takes a seat.
     */
    private String belligerent = "";

    private InetAddress hostAddress;

    private Typeface typefaceClock;
    private Typeface typefaceConsole;

    private Context context = this;
    private Activity activity = this;

    private List<LineConsole> lignes;

    private List<Party> partys = new ArrayList<>();
    /**
     * Eight seats per side. Later methods refill these lists in place with clear and addAll
     * instead of assigning new lists, so the list objects handed to the player adapters when the
     * dialog opened stay the ones in use.
     */
    private List<Place> placesBlue;
    private List<Place> placesRed;
    private List<LineConsole> linesChat;
    private List<LineConsole> linesRoom;

    private PartyDialogAdapter partyDialogAdapter;
    private ConsoleAdapter chatAdapter;
    private ConsoleAdapter roomAdapter;

    private ListView listViewScenario;
    private ListView listViewPartie;

    private PlayerDialogAdapter playerDialogAdapterBlue;
    private PlayerDialogAdapter playerDialogAdapterRed;

    /**
     * A value of -1 means nothing is picked. Cancel resets both place selections, and the dialog
     * sets selectScenario to 0 just before it is shown.
     */
    private int selectScenario = -1;
    private int selectBluePlace = -1;
    private int selectRedPlace = -1;

    private Dialog dialog;

    /**
     * Steps run in this order: reset per-dialog state, inflate the layout, wire the listeners,
     * load the scenario list, create sixteen seats, attach the adapters, show the dialog, and only
     * then ask the client for the seat list. Because the seat lists and adapters exist before
     * REQUESTPLACE goes out, updatePlaces or initPlaces can use them when called afterwards.
     */
    public void openDialogMultiplayerLocalGameJoinRoom(String partyName, String NameScenario) {
        String titre = "Join Local Game Party";

        placesBlue = new ArrayList<>();
        placesRed = new ArrayList<Place>();
        selectScenario = -1;

        String description = "";
        String date = "";
        String location = "";

        belligerent = "";

        dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_joint_party);
        dialog.setTitle(titre);

        textViewPartieName = dialog.findViewById(R.id.textViewNameParty);
        textViewScenarioName = dialog.findViewById(R.id.textViewScenarioName);
        TextView textViewDescription = dialog.findViewById(R.id.textViewDescription);
        listViewScenario = dialog.findViewById(R.id.listViewScenario);
        ListView listViewPlayerBlue = dialog.findViewById(R.id.listViewPlayerBlue);
        ListView listViewPlayerRed = dialog.findViewById(R.id.listViewPlayerRed);

        Button buttonChangeTeam = dialog.findViewById(R.id.buttonChangeTeam);
        listViewChat = dialog.findViewById(R.id.listviewChat);
        listViewRoom = dialog.findViewById(R.id.listviewRoom);
        EditText editextChat = dialog.findViewById(R.id.editextChat);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);

        // Stays off until a red row is picked while a blue row is already selected.
        buttonChangeTeam.setEnabled(false);

        // Nulling client and nsdHelper after teardown makes the later null checks (chat send, room
        // fill, REQUESTPLACE) skip them if the dialog is opened again without reconnecting.
        buttonCancel.setOnClickListener(v -> {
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

        // If listing the assets fails, this empty default makes the loop below run zero times, so
        // the scenario list shows nothing.
        String[] scenarios = {};
        try {
            scenarios = context.getAssets().list("scenarios/multi");
        } catch (IOException e) {
            e.printStackTrace();
        }


        List<ScenarioFile> scenarios2 = new ArrayList<ScenarioFile>();

        // The fields are reset for every asset, so a file whose parse throws a caught exception
        // still adds a ScenarioFile with empty strings rather than values from the previous file.
        for (String scenario : scenarios) {
            date = "";
            description = "";
            location = "";
            String nomEmission = "";
            String emission = "";
            InputStream flux = null;
            try {
                flux = context.getAssets().open("scenarios/multi/" + scenario);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document doc = builder.parse(flux, null);
                // Title becomes the first ScenarioFile argument and Year the second. The local
                // named date ends up holding the Diffilculty text, not a date.
                nomEmission = doc.getElementsByTagName("Title").item(0).getTextContent();
                emission = doc.getElementsByTagName("Year").item(0).getTextContent();
                date = "";
                location = doc.getElementsByTagName("Location").item(0).getTextContent();
                NodeList nodeList = doc.getElementsByTagName("Diffilculty");
                date += nodeList.item(0).getTextContent();
                nodeList = doc.getElementsByTagName("Description");
                description = nodeList.item(0).getTextContent();
                nodeList = doc.getElementsByTagName("NbrBelligerent");
                Integer.parseInt(nodeList.item(0).getTextContent());
                nodeList = doc.getElementsByTagName("NbrPlayer");
                Integer.parseInt(nodeList.item(0).getTextContent());

                flux.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                if (flux != null) {
                    try {
                        flux.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs after the try block whatever happened inside it, so one ScenarioFile exists for
            // each asset name listed.
            scenarios2.add(new ScenarioFile(nomEmission, emission, location, date, description));
        }

        ScenarioDialogAdapter scenarioDialogAdapter = new ScenarioDialogAdapter(context, scenarios2);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();

        // Blue seats get numbers 1 to 8 and red seats 9 to 16, matching the combined 0–15 index
        // plus one.
        for (int i = 1; i < 9; i++) {
            placesBlue.add(new Place(i, 5, "NATO", false));
        }

        for (int i = 9; i < 17; i++) {
            placesRed.add(new Place(i, 5, "PACT", false));
        }

        // The last argument is true only when this activity is also running a server.
        playerDialogAdapterBlue = new PlayerDialogAdapter(this, context, placesBlue, (server != null));
        listViewPlayerBlue.setAdapter(playerDialogAdapterBlue);
        playerDialogAdapterBlue.notifyDataSetChanged();

        playerDialogAdapterRed = new PlayerDialogAdapter(this, context, placesRed, (server != null));
        listViewPlayerRed.setAdapter(playerDialogAdapterRed);
        playerDialogAdapterRed.notifyDataSetChanged();

        listViewScenario.setOnItemClickListener((parent, view, position, id) -> {
            selectScenario = position;
            textViewDescription.setText(scenarios2.get(position).getDescription());
        });

        // Picking blue only records the index; the change-team button is enabled from the red
        // listener, so picking blue after red leaves it disabled.
        listViewPlayerBlue.setOnItemClickListener((parent, view, position, id) -> selectBluePlace = position);
        listViewPlayerRed.setOnItemClickListener((parent, view, position, id) -> {
            selectRedPlace = position;
            if (selectBluePlace > -1) {
                buttonChangeTeam.setEnabled(true);
            }
        });

        // A swap needs both rows picked, one of the two seats holding "Wait Player" and one
        // holding the local player. Example: the local player sits at blue index 2 (num 3) and red
        // index 0 (num 9) is waiting. The blue Place becomes PACT with num 9 and moves to
        // placesRed[0], the red Place becomes NATO with num 3 and moves to placesBlue[2], and the
        // new layout is then sent out.
        buttonChangeTeam.setOnClickListener(v -> {
            if ((selectBluePlace > -1) & (selectRedPlace > -1)) {
                Place blueSetTeam = placesBlue.get(selectBluePlace);
                Place redSetTeam = placesRed.get(selectRedPlace);
                if (((blueSetTeam.getPlayer() != null && blueSetTeam.getPlayer().getName().equals("Wait Player"))
                        || (redSetTeam.getPlayer() != null && redSetTeam.getPlayer().getName().equals("Wait Player")))
                        && ((blueSetTeam.getPlayer() != null && blueSetTeam.getPlayer().getName().equals(namePlayer))
                        || (redSetTeam.getPlayer() != null && redSetTeam.getPlayer().getName().equals(namePlayer)))) {

                    blueSetTeam.setBelligerent("PACT");
                    int num = blueSetTeam.getNum();
                    blueSetTeam.setNum(redSetTeam.getNum());
                    redSetTeam.setBelligerent("NATO");
                    redSetTeam.setNum(num);

                    placesBlue.set(selectBluePlace, redSetTeam);
                    placesRed.set(selectRedPlace, blueSetTeam);
                    playerDialogAdapterBlue.notifyDataSetChanged();
                    playerDialogAdapterRed.notifyDataSetChanged();

                    sendUpdatePlaces();

                }
            }
        });

        // Every Enter key-down is consumed, even when the text is empty or there is no client;
        // other keys return false so typing works normally. Text is cleared only when it was
        // non-empty.
        editextChat.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String str = editextChat.getText().toString();
                if (!str.isEmpty()) {
                    if (client != null) {
                        client.sendMessage(str);
                    }
                    editextChat.setText("");
                }
                return true;
            }
            return false;
        });

        // Each opening starts with fresh chat and room lines; updateChat appends to linesChat.
        linesChat = new ArrayList<>();
        chatAdapter = new ConsoleAdapter(context, options, linesChat, typefaceClock, typefaceConsole);
        listViewChat.setAdapter(chatAdapter);

        linesRoom = new ArrayList<>();
        roomAdapter = new ConsoleAdapter(context, options, linesRoom, typefaceClock, typefaceConsole);
        listViewRoom.setAdapter(roomAdapter);

        if (client != null) {
            updateRoom(client.getNames());
        }

        textViewPartieName.setText(partyName);
        textViewScenarioName.setText(NameScenario);

        // Defaults to the first scenario, so the selectScenario != -1 check in the join methods
        // passes.
        selectScenario = 0;
        chat = true;

        dialog.show();

        if (client != null) {
            client.sendCommand("REQUESTPLACE");
        }

    }

    /**
     * Rebuilds the whole party list from the server entries and attaches a new adapter on every
     * call, so earlier parties do not carry over.
     */
    public void updateParties(List<ServerParty> serverParties) {
        partys.clear();
        for (ServerParty serverParty : serverParties) {
            partys.add(new Party(serverParty.getIp(), serverParty.getPort(), serverParty.getNamePlayer(),
                    serverParty.getNameParty(), serverParty.getNameScenario(), serverParty.getNbrPlayer(),
                    serverParty.getNbrPlace(), versionName));
        }
        partyDialogAdapter = new PartyDialogAdapter(context, partys);
        listViewPartie.setAdapter(partyDialogAdapter);
        partyDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Non-debug lines are always shown. Debug lines appear only when options.isDebug() is true,
     * and are dropped otherwise. Each added line scrolls the list toward the end.
     */
    public void updateChat(String str, boolean debug) {
        if (debug && options.isDebug()) {
            LineConsole ligne = new LineConsole(str, debug);
            linesChat.add(ligne);
            chatAdapter.notifyDataSetChanged();
            listViewChat.smoothScrollToPosition(linesChat.size());
        } else {
            if (!debug) {
                LineConsole ligne = new LineConsole(str, debug);
                linesChat.add(ligne);
                chatAdapter.notifyDataSetChanged();
                listViewChat.smoothScrollToPosition(linesChat.size());
            }
        }
    }

    /**
     * num indexes the combined 0–15 list. The seat is replaced locally first, and then the new
     * layout is sent out.
     */
    public void changePlace(Place place, int num) {
        joinPlaces(place, num);
        sendUpdatePlaces();
    }

    /**
     * Does nothing unless a server exists. Any previous helper is torn down first, so only one
     * discovery and registration runs at a time. The registration carries the current counts; for
     * example, three named players among sixteen human seats register as "3" and "16".
     */
    public void updateNSD() {
        if (server != null) {
            if (nsdHelper != null) {
                nsdHelper.tearDown();
                nsdHelper = null;
            }
            nsdHelper = new NsdHelper(context, activity, namePlayer, hostAddress);
            nsdHelper.startDiscovery();
            nsdHelper.startRegister(status.getNamePlayer(), editTextPartieName.getText().toString(), textViewScenarioName.getText().toString(),
                    String.valueOf(selectScenario), String.valueOf(computeNbrPlayer()), String.valueOf(computeNbrPlace()));
        }
    }

    /**
     * Moves real players up into earlier waiting seats on each side by swapping Player objects
     * between Places, so seat numbers stay put. Example: if blue index 0 is waiting and index 2
     * holds a named player, they swap. Each waiting seat looks only forward and takes the first
     * match, and seats whose type is not 0 are never touched.
     */
    public void upPlayers() {
        for (int i = 0; i < placesBlue.size(); i++) {
            if (placesBlue.get(i).getType() == 0 && placesBlue.get(i).getPlayer() != null && placesBlue.get(i).getPlayer().getName().equals("Wait Player")) {
                for (int j = i; j < placesBlue.size(); j++) {
                    if (i != j && placesBlue.get(j).getType() == 0 && placesBlue.get(j).getPlayer() != null && !placesBlue.get(j).getPlayer().getName().equals("Wait Player")) {
                        Player wait = placesBlue.get(i).getPlayer();
                        placesBlue.get(i).setPlayer(placesBlue.get(j).getPlayer());
                        placesBlue.get(j).setPlayer(wait);
                        break;
                    }

                }
            }
        }
        for (int i = 0; i < placesRed.size(); i++) {
            if (placesRed.get(i).getType() == 0 && placesRed.get(i).getPlayer() != null && placesRed.get(i).getPlayer().getName().equals("Wait Player")) {
                for (int j = i; j < placesRed.size(); j++) {
                    if (i != j && placesRed.get(j).getType() == 0 && placesRed.get(j).getPlayer() != null && !placesRed.get(j).getPlayer().getName().equals("Wait Player")) {
                        Player wait = placesRed.get(i).getPlayer();
                        placesRed.get(i).setPlayer(placesRed.get(j).getPlayer());
                        placesRed.get(j).setPlayer(wait);
                        break;
                    }

                }
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();


    }

    /**
     * Counts seats of type 0 that hold a player not named "Wait Player"; empty seats and waiting
     * seats are not counted.
     */
    public int computeNbrPlayer() {
        int nbrPlayer = 0;
        List<Place> placeList = new ArrayList<>();
        placeList.addAll(placesBlue);
        placeList.addAll(placesRed);

        for (int i = 0; i < placeList.size(); i++) {
            if (placeList.get(i).getType() == 0 && placeList.get(i).getPlayer() != null && !placeList.get(i).getPlayer().getName().equals("Wait Player")) {
                nbrPlayer++;
            }
        }
        return nbrPlayer;
    }

    /**
     * Counts seats of type 0 whatever they hold, so the result is at most 16 with the lists built
     * by the dialog.
     */
    public int computeNbrPlace() {
        int nbrPlace = 0;
        List<Place> placeList = new ArrayList<>();
        placeList.addAll(placesBlue);
        placeList.addAll(placesRed);

        for (int i = 0; i < placeList.size(); i++) {
            if (placeList.get(i).getType() == 0) {
                nbrPlace++;
            }
        }
        return nbrPlace;
    }

    /**
     * Expects at least sixteen places: entries 0–7 go to blue and 8–15 to red, and anything after
     * index 15 is ignored. A shorter list makes subList throw IndexOutOfBoundsException before the
     * seat lists are refilled.
     */
    public void updatePlaces(List<Place> places) {
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 8));
        placesRed.addAll(places.subList(8, 16));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * The combined list holds the same Place objects as placesBlue and placesRed, so setting the
     * ping here shows up in both adapters. Every type-0 seat whose player has that name is
     * updated.
     */
    public void updatePing(String name, String ping) {
        List<Place> placeList = new ArrayList<>();
        placeList.addAll(placesBlue);
        placeList.addAll(placesRed);

        for (int i = 0; i < placeList.size(); i++) {
            if (placeList.get(i).getType() == 0 && placeList.get(i).getPlayer() != null && placeList.get(i).getPlayer().getName().equals(name)) {
                placeList.get(i).getPlayer().setPing(ping);
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }

    /**
     * Splits the list like updatePlaces and then claims a free seat for the local player, so
     * client must be non-null by this point.
     */
    public void initPlaces(List<Place> places) {
        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(places.subList(0, 8));
        placesRed.addAll(places.subList(8, 16));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
        joinFreePlaces();
    }

    /**
     * place_num is a blue index from 0 to 7. The seat list is rebuilt through a copy and then sent
     * out. For the host, the start button turns on only when a scenario is selected and
     * readyPlayers() returns true; otherwise it turns off.
     */
    public void joinPlacesBlue(Place place, int place_num) {
        List<Place> placesA = new ArrayList<>();
        placesA.addAll(placesBlue);

        placesA.set(place_num, place);

        placesBlue.clear();
        placesBlue.addAll(placesA);
        playerDialogAdapterBlue.notifyDataSetChanged();
        sendUpdatePlaces();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
        }
    }

    /**
     * Same as joinPlacesBlue, but place_num is a red index from 0 to 7.
     */
    public void joinPlacesRed(Place place, int place_num) {
        List<Place> placesA = new ArrayList<>();
        placesA.addAll(placesRed);

        placesA.set(place_num, place);

        placesRed.clear();
        placesRed.addAll(placesA);
        playerDialogAdapterRed.notifyDataSetChanged();
        sendUpdatePlaces();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
        } else if (host) {
            buttonStart.setEnabled(false);
        }

    }

    /**
     * place_num indexes the combined list; for example, 10 becomes red index 2 after the split.
     * Unlike the per-side variants it sends nothing itself (changePlace adds that step), but a
     * host passes the combined list to the server in both branches.
     */
    public void joinPlaces(Place place, int place_num) {
        List<Place> placesA = new ArrayList<>();
        placesA.addAll(placesBlue);
        placesA.addAll(placesRed);

        placesA.set(place_num, place);

        placesBlue.clear();
        placesRed.clear();
        placesBlue.addAll(placesA.subList(0, 8));
        placesRed.addAll(placesA.subList(8, 16));
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        if (host && selectScenario != -1 && readyPlayers()) {
            buttonStart.setEnabled(true);
            server.setPlaces(placesA);
        } else if (host) {
            buttonStart.setEnabled(false);
            server.setPlaces(placesA);
        }
    }

    /**
     * Scans the combined seats in order and gives the local player the first type-0 seat that is
     * empty or waiting, then stops. An empty seat receives playerLocal. A waiting seat keeps its
     * Player object, which is renamed and filled in; for example, combined index 9 gets num 10 and
     * sits at red index 1. The JOIN command carries the combined index. If no seat qualifies,
     * nothing is sent and belligerent keeps its previous value.
     */
    public void joinFreePlaces() {
        List<Place> place = new ArrayList<>();
        place.addAll(placesBlue);
        place.addAll(placesRed);
        // This local variable shadows the field, which is updated through this.belligerent only
        // when a seat is actually taken.
        String belligerent = "NATO";

        for (int place_num = 0; place_num < place.size(); place_num++) {
            if (place.get(place_num).getType() == 0) {
                // The first eight places are the blue side, the rest the red side
                if (place_num < 8) {
                    belligerent = "NATO";
                    if (place.get(place_num).getPlayer() == null) {
                        playerLocal.setBelligerent(belligerent);
                        playerLocal.setPing(client.getPing().getLatence());
                        placesBlue.get(place_num).setPlayer(playerLocal);
                        client.sendCommand("JOIN/" + namePlayer + ":" + String.valueOf(place_num));
                        this.belligerent = belligerent;
                        break;
                    } else if (place.get(place_num).getPlayer().getName().equals("Wait Player")) {
                        place.get(place_num).getPlayer().setName(namePlayer);
                        place.get(place_num).getPlayer().setBelligerent(belligerent);
                        place.get(place_num).getPlayer().setSide("Player");
                        place.get(place_num).getPlayer().setNum(place_num + 1);
                        place.get(place_num).getPlayer().setPing(client.getPing().getLatence());
                        placesBlue.get(place_num).setPlayer(place.get(place_num).getPlayer());
                        client.sendCommand("JOIN/" + namePlayer + ":" + String.valueOf(place_num));
                        this.belligerent = belligerent;
                        break;
                    }
                } else {
                    belligerent = "PACT";
                    if (place.get(place_num).getPlayer() == null) {
                        playerLocal.setBelligerent(belligerent);
                        playerLocal.setPing(client.getPing().getLatence());
                        // Subtracting 8 turns the combined index into a red-side index.
                        placesRed.get(place_num - 8).setPlayer(playerLocal);
                        client.sendCommand("JOIN/" + namePlayer + ":" + String.valueOf(place_num));
                        this.belligerent = belligerent;
                        break;
                    } else if (place.get(place_num).getPlayer().getName().equals("Wait Player")) {
                        place.get(place_num).getPlayer().setName(namePlayer);
                        place.get(place_num).getPlayer().setBelligerent(belligerent);
                        place.get(place_num).getPlayer().setSide("Player");
                        place.get(place_num).getPlayer().setNum(place_num + 1);
                        place.get(place_num).getPlayer().setPing(client.getPing().getLatence());
                        placesRed.get(place_num - 8).setPlayer(place.get(place_num).getPlayer());
                        client.sendCommand("JOIN/" + namePlayer + ":" + String.valueOf(place_num));
                        this.belligerent = belligerent;
                        break;
                    }
                }
            }
        }
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();
    }
}
