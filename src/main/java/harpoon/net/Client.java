package harpoon.net;

import android.app.Activity;

import harpoon.appli.MainActivity;
import harpoon.rule.Player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * @name Client
 * @description : The object is to handle the client that join a server.
 */

public class Client extends Thread {
    // The context
    private final Activity activity;
    /**
     * Same object as activity; the cast throws ClassCastException if the context is not a
     * MainActivity.
     */
    private final MainActivity mainActivity;
    // The socket
    private Socket socket;
    // The variable to read or write
    private BufferedReader in;
    private PrintWriter out;
    // The host address
    private final String hostAddress;
    // The ping
    private Ping ping;
    // The is the host player
    private final boolean host;
    // The variable for the messages
    private String[] args2;
    // Opened once the handshake is sent (or the connection failed); messages wait for it
    private final CountDownLatch connected = new CountDownLatch(1);
    // The player
    private final Player player;
    // The list of the name
    private final List<String> names;
    // The list of the places
    private final List<Place> places;

    // Getters and Setters
    public List<String> getNames() { return names; }
    public Ping getPing() { return ping; }
    public boolean isHost() { return host; }

    /*------------------------------------------------------------------
     | Function : Client
     | @description : The constructor
     | @params : context Activity
     |           hostAddress String
     |           player Player
     |           host Boolean
     *-------------------------------------------------------------------*/
    public Client(Activity context, String hostAddress, Player player, boolean host) {
        this.activity = context;
        this.mainActivity = (MainActivity) context;
        this.hostAddress = hostAddress;
        this.player = player;
        this.host = host;
        this.names = new ArrayList<>();
        this.places = new ArrayList<>();
        // The thread starts before the constructor returns; every field run reads is assigned
        // above this line.
        start();
    }

    /*------------------------------------------------------------------
     | Function : run
     | @description : The run of threads
     *-------------------------------------------------------------------*/
    @Override
    public void run() {
        // The server
        try {
            // Port 8080 is fixed; the host address comes from the caller.
            socket = new Socket(hostAddress, 8080);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Autoflush sends each println at once, so the two handshake lines leave in this order
            // before any other message.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
            // Send the identifier
            out.println("HARPOON");
            // Send the name of the player
            out.println(player.getName());
            connected.countDown();
            // Initialize ping
            ping = new Ping(hostAddress);
            // Ping was created only after socket was assigned, so its Message threads find a
            // non-null socket.
            updateConsole("CLIENT : The player "+player.getName()+" is connecting",true);
            String line;
            // Wait the message
            while((line = in.readLine()) != null) {
                // When exit we disconnect
                if (line.equals("exit")) {
                    // An "exit" line ends the session the same way as the server closing the
                    // stream.
                    break;
                }
                updateConsole("CLIENT : "+player.getName()+" > "+line,true);
                // Here the message is processed
                treatmentMessage(line);
            }
            updateConsole("CLIENT : Close Socket on " + player.getName(), true);
            updateConsole(player.getName()+" left the room.",false);
            activity.runOnUiThread(() -> ((MainActivity)activity).closeDialogJoinRoom());
            names.clear();
            updateRoom();
            // Hide the texte edit of the chat and hide button
            hideEditMessage();
            in.close();
            out.close();
            if(socket != null) {
                socket.close();
            }
        } catch (Exception ex) {
            // A bad or missing host, or a message that fails to parse, lands here and ends the
            // session.
            mainActivity.closeAll();
            updateConsole("CLIENT : Error creating Socket > " + ex, true);
        } finally {
            connected.countDown();
            // Closing an already closed Socket or reader again has no effect, so repeating the
            // normal path's closes is harmless.
            try {
                if(socket != null) {
                    socket.close();
                }
                if(in != null) {
                    in.close();
                }
                if(out != null) {
                    out.close();
                }
                // Reached on every exit unless closing the socket or reader throws first.
                mainActivity.closeAll();
            } catch (IOException closeException) {
                updateConsole("CLIENT : Error Close Socket > " + closeException, true);
            }
        }
    }

    /*------------------------------------------------------------------
     | Function : treatmentMessage
     | @description : Allows to choose the treatment according to the message
     |                received from the server and update the client room and console.
     | @params : msg String
     *-------------------------------------------------------------------*/
    private void treatmentMessage(String msg) {
        // We split the message
        String[] args = msg.split("/");
        // Messages have the form KEYWORD/field/field, with fields split again on ":". A missing
        // field or a non-numeric number throws out of here into run's catch.
        switch(args[0]) {
            // List of players of the room
            case "LIST":
                // LIST/a:b:c replaces the whole name list with a, b, c.
                args2 = args[1].split(":");
                int length = args2.length;
                names.clear();
                for(int i = 0; i < length; i++) {
                    names.add(args2[i]);
                }
                updateRoom();
                break;
            // A player join the room
            case "JOIN":
                args2 = args[1].split(":");
                // JOIN/name:index. Indexes 0 to 9 are NATO and higher ones are PACT; the place
                // number is index + 1. For example, "JOIN/Bob:12" gives place 13, PACT.
                int nameJoin = Integer.valueOf(args2[1]);
                String beligerantJoin = (nameJoin <= 9) ? "NATO" : "PACT";
                Place joinPlace = new Place(nameJoin+1,0,beligerantJoin,false);
                Player joinPlayer = new Player(0,args2[0],beligerantJoin,"Player",nameJoin,"");
                joinPlace.setPlayer(joinPlayer);
                joinPlaces(joinPlace,nameJoin);
                break;
            // Update the list of the place for the source player on the server
            case "UPDATE":
                String bel;
                // UPDATE/slot/slot/...: the slot at 0-based i becomes place i + 1.
                int sizeArgPlayer = args.length - 1;
                places.clear();
                for(int i = 0; i < sizeArgPlayer; i++) {
                    bel = (i <= 9) ? "NATO" : "PACT";
                    if(args[i+1].equals("CLOSE")) {
                        places.add(new Place(i+1,5,bel,false));
                    } else if (args[i+1].equals("Wait Player")) {
                        places.add(new Place(i+1,0,bel,false));
                        Player joinPlayerWp = new Player(0,args[i+1], bel,"Player", i);
                        // Exactly one place is added per iteration, so index i is always the place
                        // just added.
                        places.get(i).setPlayer(joinPlayerWp);
                    } else if (args[i+1].startsWith("COMPUTER")) {
                        args2 = args[i+1].split(":");
                        places.add(new Place(i+1, Integer.valueOf(args2[1]), bel, false));
                    } else {
                        args2 = args[i+1].split(":", -1);
                        places.add(new Place(i+1,0,bel,false));
                        if(args2[1] == null || args2[1].equals("")) {
                            args2[1] = "?";
                        }
                        // The entry carrying this client's own name updates the shared player
                        // object instead of creating a new one.
                        if(this.player.getName().equals(args2[0])) {
                            this.player.setBelligerent(bel);
                            this.player.setNum(i);
                            this.player.setPing(args2[1]);
                            // The check for "?" must come first, because parseDouble would throw
                            // on it. Any positive ping value, such as "Bob:12.5", marks that
                            // player as host.
                            if (!args2[1].equals("?") && Double.parseDouble(args2[1]) > 0) {
                                this.player.setHost(true);
                            }
                            places.get(i).setPlayer(this.player);
                        } else {
                            Player player1 = new Player(0,args2[0], bel,"Player", i, args2[1]);
                            if (!args2[1].equals("?") && Double.parseDouble(args2[1]) > 0) {
                                player1.setHost(true);
                            }
                            places.get(i).setPlayer(player1);
                        }
                    }
                }
                updatePlaces();
                break;
            // A player changes time compression
            case "TIME":
                String[] time = args[1].split(":");
                // The echo of this player's own time change is ignored.
                if(!this.player.getName().equals(time[0])) {
                    activity.runOnUiThread(() -> ((MainActivity)activity).updateTimeCompression(time[0],time[1]));
                }
                break;
            // A player changes scenario
            case "SCENARIO":
                String[] scenario = args[1].split(":");
                activity.runOnUiThread(() -> ((MainActivity)activity).updateScenario(scenario[0],scenario[1]));
                break;
            //  Initialize the party to build the scenario
            case "START" :
                activity.runOnUiThread(() -> ((MainActivity)activity).startGameDistant());
                break;
            // Initialize the place of the player
            case "INIT":
                String belInit;
                // Same slot rules as UPDATE, except that host flags are never set here, and the
                // result goes to initPlaces.
                int sizeArgPlayerInit = args.length - 1;
                places.clear();
                for(int i = 0; i < sizeArgPlayerInit; i++) {
                    belInit = (i <= 9) ? "NATO" : "PACT";
                    if(args[i+1].equals("CLOSE")) {
                        places.add(new Place(i+1,5,belInit,false));
                    } else if (args[i+1].equals("Wait Player")) {
                        places.add(new Place(i+1,0,belInit,false));
                        Player joinPlayerWp = new Player(0,args[i+1], belInit,"Player", i);
                        places.get(i).setPlayer(joinPlayerWp);
                    } else if (args[i+1].startsWith("COMPUTER")) {
                        String[] split = args[i+1].split(":");
                        places.add(new Place(i+1, Integer.valueOf(split[1]), belInit, false));
                    } else {
                        String[] split = args[i+1].split(":", -1);
                        places.add(new Place(i+1,0,belInit,false));
                        if(split[1] == null || split[1].equals("")) {
                            split[1] = "?";
                        }
                        if(this.player.getName().equals(split[0])) {
                            this.player.setBelligerent(belInit);
                            this.player.setNum(i);
                            this.player.setPing(split[1]);
                            places.get(i).setPlayer(this.player);
                        } else {
                            Player player2 = new Player(0,split[0], belInit,"Player", i, split[1]);
                            places.get(i).setPlayer(player2);
                        }
                    }
                }
                initPlaces();
                break;
            // A player change the ping
            case "PING":
                String[] pingArgs = args[1].split(":");
                activity.runOnUiThread(() -> ((MainActivity)activity).updatePing(pingArgs[0],pingArgs[1]));
                break;
            // A player make an order on the map
            case "ORDER":
                activity.runOnUiThread(() -> ((MainActivity)activity).decodeOrder(args));
                break;
            // The game continue
            case "PLAY":
                // The game stop
            case "PAUSE":
                // PLAY falls through, so playPauseGame receives either "PLAY" or "PAUSE" as
                // args[0].
                activity.runOnUiThread(() -> ((MainActivity)activity).playPauseGame(args[0]));
                break;
            // The name of the party changes
            case "NAMEPARTY":
                activity.runOnUiThread(() -> ((MainActivity) activity).updateNameParty(args[1]));
                break;
            // Disconnect
            case "QUIT" :
                // Nothing happens here; the session only ends on an "exit" line in run.
                break;
            // Write in the console
            default:
                // Chat lines built by sendMessage start with "[", so they never match a keyword
                // and are shown here unchanged.
                updateConsole(msg, false);
                break;
        }
    }

    /*------------------------------------------------------------------
     | Function : sendMessage
     | @description : The function to write in the chat
     | @params : msg String
     *-------------------------------------------------------------------*/
    public void sendMessage(String msg) {
        // Sending happens on a new thread, so callers on the UI thread never touch the socket.
        Runnable message = new Message("["+player.getName()+"] : "+msg);
        Thread th_message = new Thread(message);
        th_message.start();
    }

    /*------------------------------------------------------------------
     | Function : sendCommand
     | @description : The function to make a command
     | @params : msg String
     *-------------------------------------------------------------------*/
    public void sendCommand(String msg) {
        Runnable message = new Message(msg);
        Thread th_message = new Thread(message);
        th_message.start();
    }

    /*------------------------------------------------------------------
     | Function : updateConsole
     | @description : Allows to update the console and the chat
     | @params : text String
     |           devs Boolean
     *-------------------------------------------------------------------*/
    private void updateConsole(String text, boolean devs) {
        // Runs on the UI thread. The chat view gets a copy only while chat is active; the console
        // always gets one.
        activity.runOnUiThread(() -> {
            mainActivity.writeConsoleInside(text, devs, false);
            if(mainActivity.isChat()) {
                mainActivity.updateChat(text, devs);
            }
        });
    }

    /*------------------------------------------------------------------
     | Function : updateRoom
     | @description : Allows to update the room
     *-------------------------------------------------------------------*/
    private void updateRoom() {
        final List<String> snapshot = new ArrayList<>(names);
        activity.runOnUiThread(() -> {
            if(((MainActivity)activity).isChat()) {
                ((MainActivity)activity).updateRoom(snapshot);
            }
        });
    }

    /*------------------------------------------------------------------
     | Function : initPlaces
     | @description : Allows to init the places
     *-------------------------------------------------------------------*/
    private void initPlaces() {
        final List<Place> snapshot = new ArrayList<>(places);
        activity.runOnUiThread(() -> {
            if(((MainActivity)activity).isChat()) {
                ((MainActivity)activity).initPlaces(snapshot);
            }
        });
    }

    /*------------------------------------------------------------------
     | Function : updatePlaces
     | @description : Allows to update the places
     *-------------------------------------------------------------------*/
    private void updatePlaces() {
        final List<Place> snapshot = new ArrayList<>(places);
        activity.runOnUiThread(() -> {
            if(((MainActivity)activity).isChat()) {
                ((MainActivity)activity).updatePlaces(snapshot);
            }
        });
    }

    /*------------------------------------------------------------------
     | Function : joinPlaces
     | @description : Allows to the join a places
     | @params : place Place
     |           num int
     *-------------------------------------------------------------------*/
    private void joinPlaces(final Place place, final int num) {
        activity.runOnUiThread(() -> {
            if(((MainActivity)activity).isChat()) {
                ((MainActivity)activity).joinPlaces(place, num);
            }
        });
    }

    /*------------------------------------------------------------------
     | Function : hideEditMessage
     | @description : Allows to hide edit message and button
     *-------------------------------------------------------------------*/
    private void hideEditMessage() {
        activity.runOnUiThread(() -> ((MainActivity)activity).hideTexteditMessage());
    }

    /*------------------------------------------------------------------
     | Function : tearDown
     | @description : The function to close the socket
     *-------------------------------------------------------------------*/
    public void tearDown() {
        sendMessage("exit");
    }

    /**
     * @name Ping
     * @description : Allows to mesure the latency in ms on host
     */
    public class Ping extends Thread {
        private final String ipAddress;
        private String latence;

        public String getLatence() { return latence; }

        /*------------------------------------------------------------------
         | Function : Ping
         | @description : The constructor
         | @params : ipAddress
         *-------------------------------------------------------------------*/
        private Ping(String ipAddress) {
            this.ipAddress = ipAddress;
            latence = "";
            // Measuring starts as soon as the object exists.
            start();
        }

        @Override
        public void run() {
            // Others first see the "Ping..." placeholder, then the measured value, or -1 on
            // failure.
            sendCommand("PING/"+player.getName()+":Ping...");
            latence = String.valueOf(getLatency());
            sendCommand("PING/"+player.getName()+":"+latence);
        }

        /*------------------------------------------------------------------
         | Function : getLatency
         | @description : The ping
         | @return double
         *-------------------------------------------------------------------*/
        private double getLatency() {
            // With -c 4, four echo requests are sent, and the output ends only after all of them.
            String pingCommand = "/system/bin/ping -c 4 " + ipAddress;
            double avg;
            Process process = null;
            try {
                // Execute the ping command
                process = Runtime.getRuntime().exec(pingCommand);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String inputLine;

                // Wait the result line
                inputLine = reader.readLine();
                while (inputLine != null) {
                    // The wanted line looks like "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms".
                    if ((inputLine.length() > 0) && (inputLine.contains("avg"))) {
                        break; //We found the avg line!
                    }
                    inputLine = reader.readLine();
                }

                // No result line (host unreachable)
                if (inputLine == null) {
                    updateConsole("CLIENT : getLatency > " + -1.0, true);
                    return -1;
                }

                // Make the latence
                String afterEqual = inputLine.substring(inputLine.indexOf("=")).trim();
                // For the example line, this step gives "= 1.2/3.4/5.6/0.7 ms", then "3.4/5.6/0.7
                // ms", and finally "3.4".
                String afterFirstMSlash = afterEqual.substring(afterEqual.indexOf('/') + 1).trim();
                String strAvg = afterFirstMSlash.substring(0, afterFirstMSlash.indexOf('/'));
                avg = Double.valueOf(strAvg);

                updateConsole("CLIENT : getLatency > "+avg,true);
                return avg;
            } catch (IOException e) {
                updateConsole("CLIENT : Ping error > "+e,true);
                avg = -1;
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            return avg;
        }
    }

    /*------------------------------------------------------------------
     | Class: Message
     | Description : The object is to handle the message to the server
     *-------------------------------------------------------------------*/
    class Message implements Runnable {
        private final String msg;

        /*------------------------------------------------------------------
         | Function : Message
         | @description : The constructor
         | @params : message String
         *-------------------------------------------------------------------*/
        private Message(String message) {
            this.msg = message;
        }

        @Override
        public void run() {
            try {
                connected.await();
                // When the connection failed, the message is dropped without any log.
                if(socket != null) {
                    // Each send wraps the socket stream in a new autoflushing writer, so the line
                    // leaves at once.
                    PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                    out.println(msg);
                }
            } catch (IOException | InterruptedException e) {
                updateConsole("CLIENT : The Server is closed > "+e, true);
            }
        }
    }
}
