/*
 * Builds and shows the dialog in which this device hosts a local multiplayer party. It advertises
 * the party through NsdHelper, lists the scenarios found under the assets folder scenarios/multi,
 * and sets up two columns of eight seats, one per side. Renaming the party, picking a scenario,
 * swapping seats, chatting and starting are each turned into commands sent through the client,
 * while the combined seat list is handed to the server. The method dereferences context, options,
 * status, client, server and playerLocal, so these must be set before it is called.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.torvatra.harpoon.R;
import com.torvatra.harpoon.file.ScenarioFile;
import com.torvatra.harpoon.gui.ConsoleAdapter;
import com.torvatra.harpoon.gui.LineConsole;
import com.torvatra.harpoon.gui.PlayerDialogAdapter;
import com.torvatra.harpoon.gui.ScenarioDialogAdapter;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.net.NsdHelper;
import com.torvatra.harpoon.net.Place;
import com.torvatra.harpoon.net.Server;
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
import org.xml.sax.SAXException;

public class MainActivity extends Activity {

    /**
     * Stays false until the room dialog is opened, then set to true near the end of it.
     */
    boolean host=false;
    private boolean chat=false;
    private String namePlayer,belligerent="";
    private Options options;
    private Status status;
    private InetAddress hostAddress;
    private Context context;
    private Activity activity=this;
    private TextView textViewScenarioName;
    private ListView listViewScenario,listViewChat,listViewRoom;
    private EditText editTextPartieName;
    private Dialog dialog;
    private List<ScenarioFile> scenarios;
    /**
     * -1 means nothing is selected yet; list click handlers store the clicked position here.
     */
    private int selectScenario=-1,selectBluePlace=-1,selectRedPlace=-1;
    private List<Place> placesBlue,placesRed;
    private PlayerDialogAdapter playerDialogAdapterBlue,playerDialogAdapterRed;
    private ConsoleAdapter chatAdapter,roomAdapter;
    private Button buttonStart;
    private List<LineConsole> linesChat,linesRoom;
    private Server server;
    private Client client;
    private NsdHelper nsdHelper;
    private Player playerLocal;
    private Typeface typefaceClock,typefaceConsole;



    public void openDialogMultiplayerLocalGameCreateRoom(){



        placesBlue=new ArrayList<>();
        placesRed=new ArrayList<>();
        selectScenario=-1;

        belligerent="";

        // The first registration advertises the saved party name with "- -" in the scenario title
        // slot, since no scenario is chosen yet.
        nsdHelper=new NsdHelper(context,activity,namePlayer, hostAddress);
        nsdHelper.startDiscovery();
        nsdHelper.startRegister(status.getNamePlayer(),options.getNameGame(),"- -","0","1","2");

        dialog=new Dialog(this,R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_organize_party);
        dialog.setTitle("Creating a Local Game Party");

        EditText editTextGhost=(EditText) dialog.findViewById(R.id.editTextGhost);
        editTextPartieName =(EditText) dialog.findViewById(R.id.editTextPartieName);
        textViewScenarioName=(TextView) dialog.findViewById(R.id.textViewScenarioName);
        TextView textViewDescription=(TextView) dialog.findViewById(R.id.textViewDescription);
        listViewScenario=(ListView) dialog.findViewById(R.id.listViewScenario);
        ListView listViewPlayersBlue=(ListView) dialog.findViewById(R.id.listViewPlayerBlue);
        ListView listViewPlayersRed=(ListView) dialog.findViewById(R.id.listViewPlayerRed);
        Button buttonChangeTeam=(Button) dialog.findViewById(R.id.buttonChangeTeam);
        listViewChat =(ListView) dialog.findViewById(R.id.listviewChat);
        listViewRoom =(ListView) dialog.findViewById(R.id.listviewRoom);
        EditText editextChat=(EditText) dialog.findViewById(R.id.editextChat);
        Button buttonCancel=(Button) dialog.findViewById(R.id.buttonCancel);
        buttonStart=(Button) dialog.findViewById(R.id.buttonStart);

        // TYPE_NULL keeps the soft keyboard from editing this field.
        editTextGhost.setInputType(InputType.TYPE_NULL);
        editTextPartieName.setText(options.getNameGame());
        // Both buttons start disabled: team change waits for one seat picked on each side, Start
        // waits for a scenario pick that passes readyPlayers().
        buttonChangeTeam.setEnabled(false);
        buttonStart.setEnabled(false);
        // Enter saves a non-empty name and sends it as NAMEPARTY. Only when a server exists is the
        // NSD service torn down and registered again with the new name and the current scenario
        // title and index. Enter is consumed even when the name is empty.
        editTextPartieName.setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if(!editTextPartieName.getText().toString().isEmpty()){
                    options.setNameGame(editTextPartieName.getText().toString());
                    options.save();
                    client.sendCommand("NAMEPARTY:"+editTextPartieName.getText().toString());
                    if(server!=null){
                        // re-register the service so the new party name is advertised
                        if(nsdHelper!=null){
                            nsdHelper.tearDown();
                            nsdHelper=null;
                        }
                        nsdHelper=new NsdHelper(context,activity,namePlayer, hostAddress);
                        nsdHelper.startDiscovery();
                        nsdHelper.startRegister(status.getNamePlayer(),editTextPartieName.getText().toString(),textViewScenarioName.getText().toString(),String.valueOf(selectScenario),"1","2");
                    }
                }
                return true;
            }
            return false;
        });
        buttonCancel.setOnClickListener(v -> {
            closeAll();
        });
        // Does nothing unless readyPlayers() passes. Otherwise it clears both seat selections,
        // stops advertising and discovery, sends START and leaves chat mode.
        buttonStart.setOnClickListener(v -> {
            if(readyPlayers()){
                selectBluePlace=-1;
                selectRedPlace=-1;
                if(nsdHelper!=null){
                    nsdHelper.tearDown();
                    nsdHelper=null;
                }
                client.sendCommand("START");
                this.chat=false;
            }
        });

        // If the asset folder cannot be listed, files is empty and the scenario list ends up
        // empty.
        String[] files;
        try {
            files = context.getAssets().list("scenarios/multi");
        }catch (IOException e){
            e.printStackTrace();
            files=new String[]{};
        }
        scenarios=new ArrayList<>();
        // Each file adds one ScenarioFile even when parsing throws a caught exception. Fields not
        // yet read stay empty strings, so list positions keep matching the file order.
        for(String filename:files) {
            String title="",year="",location2="",diffilculty="",description2="";
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open("scenarios/multi/"+filename);
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(inputStream,null);
                title=doc.getElementsByTagName("Title").item(0).getTextContent();
                year=doc.getElementsByTagName("Year").item(0).getTextContent();
                location2=doc.getElementsByTagName("Location").item(0).getTextContent();
                // The tag is looked up with this exact spelling, so the XML must use it too.
                diffilculty=doc.getElementsByTagName("Diffilculty").item(0).getTextContent();
                description2=doc.getElementsByTagName("Description").item(0).getTextContent();
                // the counts are only checked to be numbers, their values are not kept
                Integer.parseInt(doc.getElementsByTagName("NbrBelligerent").item(0).getTextContent());
                Integer.parseInt(doc.getElementsByTagName("NbrPlayer").item(0).getTextContent());
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }

            scenarios.add(new ScenarioFile(title,year,location2,diffilculty,description2));
        }

        ScenarioDialogAdapter scenarioDialogAdapter= new ScenarioDialogAdapter(context,scenarios);
        listViewScenario.setAdapter(scenarioDialogAdapter);
        scenarioDialogAdapter.notifyDataSetChanged();

        // Blue seats are numbered 1 to 8 with NATO and red seats 9 to 16 with PACT. All are built
        // with the same arguments 5 and false.
        for(int i=1;i<9;i++){
            placesBlue.add(new Place(i,5,"NATO",false));
        }
        for(int i=9;i<17;i++){
            placesRed.add(new Place(i,5,"PACT",false));
        }

        // Each adapter is told whether this device runs the server.
        playerDialogAdapterBlue=new PlayerDialogAdapter(this,context,placesBlue,server!=null);
        listViewPlayersBlue.setAdapter(playerDialogAdapterBlue);
        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed=new PlayerDialogAdapter(this,context,placesRed,server!=null);
        listViewPlayersRed.setAdapter(playerDialogAdapterRed);
        playerDialogAdapterRed.notifyDataSetChanged();

        // The clicked position is used as the index into scenarios and is also sent after the
        // title. Picking the third entry sends "SCENARIO/<title>:2". updateNSD() runs before the
        // command is sent.
        listViewScenario.setOnItemClickListener((parent, view, pos, id) -> {
            selectScenario=pos;
            textViewScenarioName.setText(scenarios.get(pos).getTitle());
            textViewDescription.setText(scenarios.get(pos).getDescription());
            updateNSD();
            client.sendCommand("SCENARIO/"+scenarios.get(pos).getTitle()+":"+selectScenario);
            if(readyPlayers()){
                buttonStart.setEnabled(true);
            }
        });

        // The team button is enabled only once a red seat is also selected. Selections are not
        // reset after a swap.
        listViewPlayersBlue.setOnItemClickListener((parent, view, pos, id) -> {
            selectBluePlace=pos;
            if(selectRedPlace>-1){
                buttonChangeTeam.setEnabled(true);
            }
        });

        // Mirrors the blue handler: the button is enabled only when a blue seat is selected too.
        listViewPlayersRed.setOnItemClickListener((parent, view, pos, id) -> {
            selectRedPlace=pos;
            if(selectBluePlace>-1){
                buttonChangeTeam.setEnabled(true);
            }
        });

        // The two Place objects change lists and take each other's belligerent and number, so seat
        // numbers stay with their positions. Swapping blue seat 1 with red seat 9 puts the former
        // red Place into the blue list as NATO number 1, and the former blue Place into the red
        // list as PACT number 9. sendUpdatePlaces() then shares the new layout.
        buttonChangeTeam.setOnClickListener(v -> {
            if(selectBluePlace>-1 && selectRedPlace>-1){
                Place pb=placesBlue.get(selectBluePlace);
                Place pr=placesRed.get(selectRedPlace);
                pb.setBelligerent("PACT");
                int numTemp=pb.getNum();
                pb.setNum(pr.getNum());
                pr.setBelligerent("NATO");
                pr.setNum(numTemp);
                placesBlue.set(selectBluePlace,pr);
                placesRed.set(selectRedPlace,pb);
                playerDialogAdapterBlue.notifyDataSetChanged();
                playerDialogAdapterRed.notifyDataSetChanged();
                sendUpdatePlaces();
            }
        });

        // Enter sends non-empty text only when a client exists, then clears the field. Enter is
        // consumed either way.
        editextChat.setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String message=editextChat.getText().toString();
                if(!message.isEmpty()){
                    if(client!=null) client.sendMessage(message);
                    editextChat.setText("");
                }
                return true;
            }
            return false;
        });

        // Fresh lists and adapters are made each time the dialog opens, so earlier chat and room
        // lines are not shown.
        linesChat =new ArrayList<>();
        chatAdapter=new ConsoleAdapter(context, options, linesChat,typefaceClock,typefaceConsole);
        listViewChat.setAdapter(chatAdapter);
        linesRoom =new ArrayList<>();
        roomAdapter=new ConsoleAdapter(context, options, linesRoom,typefaceClock,typefaceConsole);
        listViewRoom.setAdapter(roomAdapter);
        // Fills the room list with the names the client already knows.
        if(client!=null) updateRoom(client.getNames());

        // The local player hosts on the NATO side and takes the first blue seat. The first red
        // seat holds a "Wait Player" placeholder that is not marked as host.
        host=true;
        playerLocal.setBelligerent("NATO");
        playerLocal.setHost(host);

        placesBlue.get(0).setType(0);
        placesBlue.get(0).setPlayer(playerLocal);
        placesBlue.get(0).setHost(host);

        placesRed.get(0).setType(0);
        placesRed.get(0).setPlayer(new Player(0,"Wait Player","PACT","Player",1));
        placesRed.get(0).setHost(false);

        playerDialogAdapterBlue.notifyDataSetChanged();
        playerDialogAdapterRed.notifyDataSetChanged();

        // The server gets one list of 16 seats, blue first: indices 0 to 7 are blue and 8 to 15
        // are red.
        List<Place> places=new ArrayList<>();
        places.addAll(placesBlue);
        places.addAll(placesRed);
        server.setPlaces(places);
        // Chat mode stays on while the room is open; the Start handler turns it off.
        this.chat=true;
        dialog.show();
    }

}
