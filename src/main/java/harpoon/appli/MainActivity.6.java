package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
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
import harpoon.rule.Player;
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

/**
 * Activity that runs the local network lobby: it finds parties over NSD, hosts or joins one, and
 * sets up scenario, team places and chat before a game starts.
 */
public class MainActivity extends Activity implements Weather
{
    private Typeface typefaceConsole, typefaceClock;

    private Options options;

    private String namePlayer;
    boolean host=false;
    /*Networks variables*/

    // For Network
    private NsdHelper nsdHelper;
    private InetAddress hostAddress;
    private List<Party> partys;


    private ListView listViewPartie;
    private PartyDialogAdapter partyDialogAdapter;

    private Dialog dialog;

    private EditText editextMessage;
    private EditText editTextPartieName;

    private ListView listViewChat;
    private ConsoleAdapter chatAdapter;
    private List<LineConsole> linesChat;

    private ListView listViewRoom;
    private ConsoleAdapter roomAdapter;
    private PlayerDialogAdapter playerDialogAdapterBlue;
    private PlayerDialogAdapter playerDialogAdapterRed;
    private List<Place> placesBlue;
    private List<Place> placesRed;
    private List<LineConsole> linesRoom;

    private TextView textViewScenarioName;
    private String belligerent="";

    private Button buttonStart;

    private Context context;
    private Server server;
    private Client client;


    private Status status;
    private Player playerLocal;

    /**
     * A value of -1 means nothing is selected; a selection is a list position, counted from 0.
     */
    private int selectScenario=-1;
    private int selectBluePlace=-1;
    private int selectRedPlace = -1;
    private int selectParty = -1;

    private final Activity activity=this;
    private  boolean chat = false;







    /**
     * Opens the party browser. The party list is emptied on each call, and discovery starts only
     * if no NsdHelper is running yet.
     */
    private void openDialogLocalNetworkJoinOrCreateRoom()
    {
        final Dialog dialogPartie;
        partys = new ArrayList<>();

        if(nsdHelper==null)
        {
            nsdHelper = new NsdHelper(context, this, namePlayer, hostAddress);
            nsdHelper.startDiscovery();
        }

        dialogPartie = new Dialog(this, R.style.Theme_Dialog2);
        dialogPartie.setContentView(R.layout.dialog_partie);
        dialogPartie.setTitle("Join a Salon");


        listViewPartie = (ListView) dialogPartie.findViewById(R.id.listviewPartie);
        TextView textViewpartie = (TextView) dialogPartie.findViewById(R.id.empty);
        Button buttonCreate = (Button) dialogPartie.findViewById(R.id.buttonCreate);
        Button buttonCancel = (Button) dialogPartie.findViewById(R.id.buttonCancel);
        Button buttonJoin = (Button) dialogPartie.findViewById(R.id.buttonJoint);

        // Join stays disabled until a row is clicked, so selectParty is a valid index by the time
        // Join runs.
        buttonJoin.setEnabled(false);

        listViewPartie.setEmptyView(textViewpartie);
        partyDialogAdapter = new PartyDialogAdapter(context, partys);
        listViewPartie.setAdapter(partyDialogAdapter);
        partyDialogAdapter.notifyDataSetChanged();

        listViewPartie.setOnItemClickListener((parent, view, position, id) -> {
            selectParty = position;
            buttonJoin.setEnabled(true);
        });

        // Cancel tears down the client, server and discovery and sets them to null, so the next
        // open builds them again.
        buttonCancel.setOnClickListener(v -> {

            dialogPartie.dismiss();
            if(client!=null)
            {
                client.tearDown();
                client = null;
            }
            if(server!=null)
            {
                server.tearDown();
                server =null;
            }
            if(nsdHelper!=null)
            {
                nsdHelper.tearDown();
                nsdHelper=null;
            }
        });

        buttonCreate.setOnClickListener(v -> {

            dialogPartie.dismiss();
            editextMessage.setVisibility(View.VISIBLE);
            editextMessage.requestFocus();

            // Server and client are made only once. The host's own client connects to its own
            // address with the host flag set to true.
            if(server==null)
            {
                server = new Server(activity, context, status.getIpAddress(), status.getNamePlayer());
                client  = new Client(activity, status.getIpAddress(), playerLocal, true);
            }

            writeConsoleInside("Choix scenario", false, false);
            openDialogLocalNetworkCreateRoom();

        });

        buttonJoin.setOnClickListener(v -> {
            dialogPartie.dismiss();
            editextMessage.setVisibility(View.VISIBLE);
            editextMessage.requestFocus();

            // The joining client connects to the address advertised by the chosen party.
            client  = new Client(activity, partys.get(selectParty).getIp(),playerLocal, false);

            if(nsdHelper!=null)
            {
                nsdHelper.tearDown();
                nsdHelper=null;

            }

            writeConsoleInside("Join Scenario", false, false);
            openDialogLocalNetworkJoinRoom(partys.get(selectParty).getNameParty(), partys.get(selectParty).getNameScenario());

        });

        dialogPartie.show();
    }



    /**
     * Builds the host's lobby dialog. It needs server and client to be set, which the Create
     * button does before calling this.
     */
    private void openDialogLocalNetworkCreateRoom()
    {
        placesBlue = new ArrayList<>();
        placesRed = new ArrayList<>();

        selectScenario=-1;
        String buildScenario = "- -";
        belligerent="";

        nsdHelper = new NsdHelper(context, activity, namePlayer, hostAddress);
        nsdHelper.startDiscovery();
        // The party is advertised with "- -" as the scenario until one is picked.
        nsdHelper.startRegister(status.getNamePlayer(), options.getNameGame(), buildScenario, "0", "1", "2");




        dialog = new Dialog(this, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_organize_party);
        dialog.setTitle("Creating a Local Game Party");


        EditText editTextGhost = (EditText) dialog.findViewById(R.id.editTextGhost);


        editTextPartieName = (EditText) dialog.findViewById(R.id.editTextPartieName);

        textViewScenarioName = (TextView) dialog.findViewById(R.id.textViewScenarioName);
        final TextView textViewDescription = (TextView) dialog.findViewById(R.id.textViewDescription);



        ListView listViewScenario = (ListView) dialog.findViewById(R.id.listViewScenario);
        ListView listViewPlayerBlue = (ListView) dialog.findViewById(R.id.listViewPlayerBlue);
        ListView listViewPlayerRed = (ListView) dialog.findViewById(R.id.listViewPlayerRed);
        Button buttonChangeTeam = (Button) dialog.findViewById(R.id.buttonChangeTeam);

        listViewChat = (ListView) dialog.findViewById(R.id.listviewChat);
        listViewRoom = (ListView) dialog.findViewById(R.id.listviewRoom);

        EditText editextChat = (EditText) dialog.findViewById(R.id.editextChat);



        Button buttonCancel= (Button) dialog.findViewById(R.id.buttonCancel);
        buttonStart= (Button) dialog.findViewById(R.id.buttonStart);



        // TYPE_NULL keeps the soft keyboard from opening for this field.
        editTextGhost.setInputType(InputType.TYPE_NULL);

        editTextPartieName.setText(options.getNameGame());

        buttonChangeTeam.setEnabled(false);
        buttonStart.setEnabled(false);

        // Enter is always consumed, but an empty name is ignored. On the host only, NSD is torn
        // down and registered again so discovery shows the new name.
        editTextPartieName.setOnKeyListener((v, keyCode, event) -> {

            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                if (!editTextPartieName.getText().toString().isEmpty())
                {
                    options.setNameGame(editTextPartieName.getText().toString());
                    options.save();
                    client.sendCommand( "NAMEPARTY:" + editTextPartieName.getText().toString());

                    if(server!=null)
                    {
                        if(nsdHelper!=null)
                        {
                            nsdHelper.tearDown();
                            nsdHelper=null;
                        }

                        nsdHelper = new NsdHelper(context, activity, namePlayer, hostAddress);
                        nsdHelper.startDiscovery();
                        nsdHelper.startRegister(status.getNamePlayer(), editTextPartieName.getText().toString(),textViewScenarioName.getText().toString(), String.valueOf(selectScenario), "1", "2");

                    }
                }
                return true;
            }
            else
            {
                return false;
            }
        });

        buttonCancel.setOnClickListener(v -> closeAll());


        // Nothing happens unless readyPlayers() passes. Discovery is stopped so the party is no
        // longer advertised once it starts.
        buttonStart.setOnClickListener(v -> {
            if(readyPlayers())
            {

                selectBluePlace= -1;
                selectRedPlace= -1;

                if(nsdHelper!=null)
                {
                    nsdHelper.tearDown();
                    nsdHelper =null;
                }

                client.sendCommand( "START");

                chat = false;
            }
        });





        ArrayList<ScenarioItem> scenarioItemList = new ArrayList<>();

        // If the asset folder cannot be listed, the array stays empty and the scenario list is
        // empty.
        String[] scenarioFiles = new String[0];
        try
        {
            scenarioFiles = context.getAssets().list("scenarios/multi");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        // An item is added even when parsing fails, with empty text fields. This keeps list
        // positions in step with the files in the folder.
        for (String file : scenarioFiles)
        {
            String title = "";
            String oper="", playmaps="", difficulty = "", shortdescription = "";
            int nbrBel = 0, nbrPlayer = 0;

            try
            {
                InputStream inputStream = context.getAssets().open("scenarios/multi/" + file);
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

                DocumentBuilder dBuilder;
                dBuilder = dbFactory.newDocumentBuilder();

                Document doc;
                doc = dBuilder.parse(inputStream, null);

                // Tag names must match the scenario files exactly, including "Diffilculty".
                title = doc.getElementsByTagName("Title").item(0).getTextContent();
                oper = doc.getElementsByTagName("Year").item(0).getTextContent();
                playmaps = doc.getElementsByTagName("Location").item(0).getTextContent();
                difficulty = doc.getElementsByTagName("Diffilculty").item(0).getTextContent();
                shortdescription = doc.getElementsByTagName("Description").item(0).getTextContent();
                nbrBel = Integer.parseInt(doc.getElementsByTagName("NbrBelligerent").item(0).getTextContent());
                nbrPlayer = Integer.parseInt(doc.getElementsByTagName("NbrPlayer").item(0).getTextContent());

                inputStream.close();

            } catch (IOException | ParserConfigurationException | SAXException e) {
                e.printStackTrace();
            }


            ScenarioItem scenarioItem = new ScenarioItem(title, oper, playmaps, difficulty, shortdescription);
            scenarioItemList.add(scenarioItem);
        }

        ScenarioDialogAdapter scenarioDialogAdapter = new ScenarioDialogAdapter(context, scenarioItemList);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();


        // Blue slots are numbered 1 to 10 and red slots 11 to 20, ten per side.
        for (int p = 1; p < 11; p++)
        {
            Place place = new Place(p, 5, "NATO", false);
            placesBlue.add(place);
        }

        for (int p = 11; p < 21; p++)
        {
            Place place = new Place(p, 5, "PACT", false);
            placesRed.add(place);
        }


        // Places can be edited only when this device runs the server.
        playerDialogAdapterBlue = new PlayerDialogAdapter(this, context, placesBlue, !(server == null));
        listViewPlayerBlue.setAdapter(playerDialogAdapterBlue);
        playerDialogAdapterBlue.notifyDataSetChanged();

        playerDialogAdapterRed = new PlayerDialogAdapter(this, context, placesRed, !(server == null));
        listViewPlayerRed.setAdapter(playerDialogAdapterRed);
        playerDialogAdapterRed.notifyDataSetChanged();



        // The scenario index is sent after its title, for example "SCENARIO/Title:2" for the third
        // row.
        listViewScenario.setOnItemClickListener((parent, view, position, id) -> {

            selectScenario = position;

            textViewScenarioName.setText(scenarioItemList.get(position).getTitle()  );
            textViewDescription.setText(scenarioItemList.get(position).getDescription());

            // The advertised scenario is refreshed before peers are told about it.
            updateNSD();

            client.sendCommand( "SCENARIO/" + scenarioItemList.get(position).getTitle() + ":" +  String.valueOf(selectScenario));

            // This only enables Start. Choosing another scenario never disables it again.
            if(readyPlayers())
                buttonStart.setEnabled(true);
        });


        listViewPlayerBlue.setOnItemClickListener((parent, view, position, id) -> {

            selectBluePlace = position;
            if(selectRedPlace>-1)
            {
                buttonChangeTeam.setEnabled(true);
            }

        });

        listViewPlayerRed.setOnItemClickListener((parent, view, position, id) -> {

            selectRedPlace = position;
            if(selectBluePlace>-1)
            {
                buttonChangeTeam.setEnabled(true);
            }

        });

        // The two chosen places swap lists and also trade their num and belligerent, so each slot
        // keeps its side's number range. For example, with blue slot num 3 and red slot num 11,
        // the red player moves into the blue list as NATO with num 3, and the blue player goes to
        // the red list as PACT with num 11. The selections are not cleared, so pressing again
        // swaps them back.
        buttonChangeTeam.setOnClickListener(v -> {

            if(selectBluePlace>-1 && selectRedPlace>-1)
            {
                Place holdPlaceBlue;
                Place holdPlaceRed;


                holdPlaceBlue = placesBlue.get((int) (selectBluePlace));
                holdPlaceRed = placesRed.get((int) (selectRedPlace));


                holdPlaceBlue.setBelligerent("PACT");
                int holdCoord = holdPlaceBlue.getNum();
                holdPlaceBlue.setNum(holdPlaceRed.getNum());

                holdPlaceRed.setBelligerent("NATO");
                holdPlaceRed.setNum(holdCoord);

                placesBlue.set(selectBluePlace, holdPlaceRed);
                placesRed.set(selectRedPlace, holdPlaceBlue);

                playerDialogAdapterBlue.notifyDataSetChanged();
                playerDialogAdapterRed.notifyDataSetChanged();

                sendUpdatePlaces();
            }
        });



        //Set edit text
        editextChat.setOnKeyListener((v, keyCode, event) -> {


            // Enter is consumed even when the text is empty. The field is cleared only after a
            // non-empty line is sent.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String line = editextChat.getText().toString();
                if (!line.isEmpty() ) {



                    if(client!=null)
                    {
                        client.sendMessage(line);
                    }


                    editextChat.setText("");

                }
                return true;
            }
            else
            {
                return false;
            }
        });


        // Chat and room logs are created anew each time the dialog opens, so earlier lines are
        // dropped.
        linesChat = new ArrayList<LineConsole>();
        chatAdapter = new ConsoleAdapter(context, options, linesChat, typefaceClock, typefaceConsole);
        listViewChat.setAdapter(chatAdapter);

        linesRoom = new ArrayList<LineConsole>();
        roomAdapter = new ConsoleAdapter(context, options, linesRoom, typefaceClock, typefaceConsole);
        listViewRoom.setAdapter(roomAdapter);


        // The room list is filled with the names the client already knows.
        if(client!=null)
        {
            updateRoom(client.getNames());
        }


        // The host takes the first blue slot, and the first red slot shows a "Wait Player"
        // placeholder until someone joins.
        host = true;
        playerLocal.setBelligerent("NATO");
        playerLocal.setHost(host);
        placesBlue.get(0).setType(0);
        placesBlue.get(0).setPlayer(playerLocal);
        placesBlue.get(0).setHost(host);
        placesRed.get(0).setType(0);
        placesRed.get(0).setPlayer(new Player(0,"Wait Player", "PACT", "Player", 1));
        placesRed.get(0).setHost(false);
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        // The server gets blue places first, then red, so positions 0–9 are blue and 10–19 are
        // red.
        List<Place> places = new ArrayList<>();
        places.addAll(placesBlue);
        places.addAll(placesRed);
        server.setPlaces(places);

        // Chat is enabled only after the lobby is fully built, and Start sets it back to false.
        chat=true;

        dialog.show();
    }


}
