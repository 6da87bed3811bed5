/*
 * Runs a room client on its own thread, which the constructor starts. It connects to the host on
 * port 8080, sends a "HARPOON" greeting and the player's name, and starts a Ping measurement. It
 * then reads one line at a time until the stream ends or an "exit" line arrives. Each line is
 * split on "/" and dispatched by its first token, which either rebuilds the names and places lists
 * or forwards values to MainActivity through runOnUiThread. Outgoing text goes through sendMessage
 * or sendCommand, each on a short-lived thread.
 */
package com.torvatra.harpoon.net;

import android.app.Activity;

import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.rule.Player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Client extends Thread {
    private Activity activity;
    /**
     * Same object as activity, cast once here; the constructor throws ClassCastException if the
     * activity is not a MainActivity.
     */
    private MainActivity mainActivity;
    private Socket socket;
    private BufferedReader in;
    private PrintWriter out;
    private Player player;
    private String hostAddress;
    private boolean host;
    private List<String> names;
    private List<Place> places;
    /**
     * Scratch arrays for the message being parsed, reassigned by every call of treatmentMessage on
     * the reader thread, so posted lambdas capture a local reference rather than these fields.
     */
    private String[] tokens, fields;
    /**
     * Assigned in run only after the socket and greeting are done, so getPing returns null before
     * that point or when connecting fails.
     */
    private Ping ping;

    public List<String> getNames() {
        return names;
    }

    public Ping getPing() {
        return ping;
    }

    public boolean isHost() {
        return host;
    }

    /**
     * The thread is started as the last step, after every field is assigned, so run sees the
     * finished object and the socket work begins as soon as construction ends.
     */
    public Client(Activity activity, String hostAddress, Player player, boolean host) {
        this.activity = activity;
        this.mainActivity = (MainActivity)activity;
        this.hostAddress = hostAddress;
        this.player = player;
        this.host = host;
        names = new ArrayList<>();
        places = new ArrayList<>();
        this.start();
    }
    
    public void run() {
        try {
            // The port is fixed at 8080, and the first two lines written must be the literal
            // "HARPOON" followed by the player's name.
            socket = new Socket(hostAddress, 8080);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Autoflush is on, so each println is sent at once instead of waiting in the buffer.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
            String msg;
            out.println("HARPOON");
            out.println(player.getName());
            // Created after the greeting because its thread sends its own PING commands through
            // the socket opened above.
            ping = new Ping(hostAddress);
            updateConsole("CLIENT : The player "+player.getName()+" is connecting", true);
            while (true) {
                msg = in.readLine();
                // A null line means the server closed the stream, and "exit" is the in-band close;
                // both leave the loop for the cleanup below.
                if ((msg != null) && !msg.equals("exit")) {
                    updateConsole("CLIENT : "+player.getName()+" > "+msg, true);
                    try {
                        treatmentMessage(msg);
                    } catch (RuntimeException ex) {
                        updateConsole("CLIENT : Malformed message > "+ex, true);
                    }
                } else {
                    break;
                }
            }
            updateConsole("CLIENT : Close Socket on "+player.getName(), true);
            updateConsole(player.getName()+" left the room.", false);
            // Normal end of the connection: the join dialog is closed, an empty room is shown, the
            // message field is hidden and the streams are closed; the finally block closes them
            // again and calls closeAll.
            activity.runOnUiThread(()-> ( (MainActivity)activity ).closeDialogJoinRoom() );
            names.clear();
            updateRoom();
            hideEditMessage();
            in.close();
            out.close();
            if ( socket != null ) socket.close();
        } catch (Exception ex) {
            mainActivity.closeAll();
            updateConsole("CLIENT : Error creating Socket > "+ex, true);
        } finally {
            try {
                if ( socket != null ) socket.close();
                if ( in != null ) in.close();
                if ( out != null ) out.close();
                mainActivity.closeAll();
            } catch (IOException ex) {
                updateConsole("CLIENT : Error Close Socket > "+ex, true);
            }
        }
    }

    /**
     * Messages have the form COMMAND/arg[/arg...], with sub-fields inside an arg separated by ':'.
     * A command that reads tokens[1] throws ArrayIndexOutOfBoundsException when no '/' is present,
     * and run catches it.
     */
    private void treatmentMessage(String msg) {
        tokens = msg.split("/");
        int n;
        switch(tokens[0]) {
            case "LIST":
                fields = tokens[1].split(":");
                n = fields.length;
                names.clear();
                for (int i = 0; i < n ; i++) {
                    names.add(fields[i]);
                }
                updateRoom();
                break;
            // Each token after INIT describes one seat, in order. Index i gives place number i+1;
            // indices 0 to 7 are Blue and 8 onward Red. For "INIT/Ann:12.5/CLOSE/COMPUTER:3",
            // place 1 is Blue with Ann at ping "12.5", place 2 is closed (type 5), and place 3
            // gets type 3.
            case "INIT":
                int l = tokens.length-1;
                String be = "Blue";
                places.clear();
                for (int i = 0; i < l ; i++) {
                    if (i > 7) be = "Red";
                    if ( tokens[i+1].equals("CLOSE") ) {
                        places.add(new Place(i+1, 5, be, false));
                    } else if ( tokens[i+1].equals("Wait Player") ) {
                        places.add(new Place(i+1, 0, be, false));
                        // The seat is still open, so it holds a placeholder Player whose name is
                        // the literal "Wait Player".
                        Player player = new Player(0, tokens[i+1], be,"Player", i);
                        // places.get(i) is the Place just added, because the list was cleared and
                        // receives exactly one entry per index.
                        places.get(i).setPlayer(player);
                    } else if ( tokens[i+1].startsWith("COMPUTER") ) {
                        String[] parts = tokens[i+1].split(":");
                        places.add(new Place(i+1, Integer.valueOf(parts[1]), be, false));
                    } else {
                        // The -1 limit keeps a trailing empty field, so "Ann:" yields "" in
                        // parts[1], which becomes "?". A token with no ':' has no parts[1] and
                        // throws.
                        String[] parts = tokens[i+1].split(":", -1);
                        places.add(new Place(i+1, 0, be, false));
                        if (parts[1] == null || parts[1].equals("")) parts[1] = "?";
                        // The local player's own seat reuses this.player and updates its side,
                        // seat index and ping instead of creating a new Player.
                        if ( this.player.getName().equals(parts[0]) ) {
                            this.player.setBelligerent(be);
                            this.player.setNum(i);
                            this.player.setPing(parts[1]);
                            places.get(i).setPlayer(this.player);
                        } else {
                            Player player = new Player(0, parts[0], be,"Player", i, parts[1]);
                            places.get(i).setPlayer(player);
                        }
                    }
                }
                initPlaces();
                break;
            // Uses the same seat format as INIT, but a numeric ping above 0 also marks that player
            // as host, and "?" skips the check. A non-numeric ping throws NumberFormatException,
            // which run catches. The result goes to updatePlaces, not initPlaces.
            case "UPDATE":
                int k = tokens.length-1;
                String bel = "Blue";
                places.clear();
                for (int i = 0; i < k ; i++) {
                    if (i > 7) bel = "Red";
                    if ( tokens[i+1].equals("CLOSE") ) {
                        places.add(new Place(i+1, 5, bel, false));
                    } else if ( tokens[i+1].equals("Wait Player") ) {
                        places.add(new Place(i+1, 0, bel, false));
                        Player rPlayer = new Player(0, tokens[i+1], bel,"Player", i);
                        places.get(i).setPlayer(rPlayer);
                    } else if ( tokens[i+1].startsWith("COMPUTER") ) {
                        fields = tokens[i+1].split(":");
                        places.add(new Place(i+1, Integer.valueOf(fields[1]), bel, false));
                    } else {
                        fields = tokens[i+1].split(":", -1);
                        places.add(new Place(i+1, 0, bel, false));
                        if (fields[1] == null || fields[1].equals("")) fields[1] = "?";
                        if ( this.player.getName().equals(fields[0]) ) {
                            this.player.setBelligerent(bel);
                            this.player.setNum(i);
                            this.player.setPing(fields[1]);
                            if (!fields[1].equals("?")) if (Double.parseDouble(fields[1]) > 0) this.player.setHost(true);
                            places.get(i).setPlayer(this.player);
                        } else {
                            Player player = new Player(0, fields[0], bel,"Player", i, fields[1]);
                            if (!fields[1].equals("?")) if (Double.parseDouble(fields[1]) > 0) player.setHost(true);
                            places.get(i).setPlayer(player);
                        }
                    }
                }
                updatePlaces();
                break;
            // Format is JOIN/name:index. An index of 9 gives Red place number 10; the player gets
            // an empty ping string, and only this single place is sent to the UI.
            case "JOIN":
                fields = tokens[1].split(":");
                int j = Integer.valueOf(fields[1]);
                String belligerent = "Blue";
                if (j > 7) belligerent = "Red";
                int placeNum = j+1;
                Place place = new Place(placeNum, 0, belligerent, false);
                Player pl = new Player(0, fields[0], belligerent, "Player", j, "");
                place.setPlayer(pl);
                joinPlaces(place, j);
                break;
            case "PING":
                fields = tokens[1].split(":");
                // A PING argument without the ':' part is ignored; name and value are copied to
                // locals before the UI post.
                if (fields.length > 1) {
                    String pingName = fields[0], pingValue = fields[1];
                    activity.runOnUiThread(()-> {
                        ( (MainActivity)activity ).updatePing(pingName, pingValue);
                    });
                }
                break;
            case "NAMEPARTY":
                String partyName = tokens[1];
                activity.runOnUiThread(()-> {
                    ( (MainActivity)activity ).updateNameParty(partyName);
                });
                break;
            case "SCENARIO":
                fields = tokens[1].split(":");
                if (fields.length > 1) {
                    String scenarioName = fields[0], scenarioNum = fields[1];
                    activity.runOnUiThread(()-> {
                        ( (MainActivity)activity ).updateScenario(scenarioName, scenarioNum);
                    });
                }
                break;
            case "START":
                activity.runOnUiThread(()-> {
                    ( (MainActivity)activity ).startGameDistant();
                });
                break;
            case "PLAY":
            case "PAUSE":
                String playCommand = tokens[0];
                activity.runOnUiThread(()-> {
                    ( (MainActivity)activity ).playPauseGame(playCommand);
                });
                break;
            case "TIME":
                fields = tokens[1].split(":");
                // TIME broadcasts carrying this client's own name are skipped.
                if (fields.length > 1 && !player.getName().equals(fields[0])) {
                    String timeName = fields[0], timeValue = fields[1];
                    activity.runOnUiThread(()-> {
                        ( (MainActivity)activity ).updateTime(timeName, timeValue);
                    });
                }
                break;
            case "ORDER":
                // Copied into a local because the lambda runs later on the UI thread, after
                // tokens may hold the next message.
                String[] orderTokens = tokens;
                activity.runOnUiThread(()-> {
                    ( (MainActivity)activity ).decodeOrder(orderTokens);
                });
                break;
            // QUIT is accepted and does nothing here; the loop ends only on "exit" or a closed
            // stream.
            case "QUIT":
                break;
            // An unknown first token shows the whole raw line on the console with the print flag
            // false.
            default:
                updateConsole(msg, false);
        }
    }

    /**
     * Chat text is prefixed with "[name] : ". Each send runs on a new thread, so this code does
     * not fix the order in which two quick sends reach the server.
     */
    public void sendMessage(String msg) {
        Thread t = new Thread(new Message("["+player.getName()+"] : "+msg));
        t.start();
    }

    /**
     * Sends msg unchanged, as used for protocol commands such as PING.
     */
    public void sendCommand(String msg) {
        Thread t = new Thread(new Message(msg));
        t.start();
    }

    /**
     * Wraps the socket's output stream in a fresh autoflushing PrintWriter for each message. If
     * run has not opened the socket yet, the message is dropped without notice.
     */
    class Message implements Runnable {
        private String msg;
        private Message(String msg) {
            this.msg = msg;
        }
        public void run() {
            try {
                if ( socket != null ) {
                    PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                    out.println(msg);
                }
            } catch (IOException ex) {
                updateConsole("CLIENT : The Server is closed > "+ex, true);
            }
        }
    }

    private void updateConsole(String msg, boolean print) {
        // Console and chat are touched only on the UI thread, and the chat copy is written only
        // while the chat view is active.
        activity.runOnUiThread(() -> {
            mainActivity.writeConsole(msg, print, false);
            if (mainActivity.isChat()) mainActivity.updateChat(msg, print);
        });
    }

    private void updateRoom() {
        // The copy is taken on the reader thread, so a later names.clear() does not change what
        // the UI receives.
        List<String> namesCopy = new ArrayList<>(names);
        activity.runOnUiThread(() -> {
            if (((MainActivity)activity).isChat()) ( (MainActivity)activity ).updateRoom(namesCopy);
        });
    }

    private void initPlaces() {
        // The list is copied here so that a following INIT or UPDATE, which clears places, cannot
        // alter the list the UI is reading.
        List<Place> placesCopy = new ArrayList<>(places);
        activity.runOnUiThread(() -> {
            if (((MainActivity)activity).isChat()) ( (MainActivity)activity ).initPlaces(placesCopy);
        });
    }

    private void updatePlaces() {
        List<Place> placesCopy = new ArrayList<>(places);
        activity.runOnUiThread(() -> {
            if (((MainActivity)activity).isChat()) ( (MainActivity)activity ).updatePlaces(placesCopy);
        });
    }

    private void joinPlaces(Place place, int j) {
        activity.runOnUiThread(() -> {
            if (((MainActivity)activity).isChat()) ( (MainActivity)activity ).joinPlaces(place, j);
        });
    }

    private void hideEditMessage() {
        activity.runOnUiThread(() -> ( (MainActivity)activity ).hideTexteditMessage());
    }

    /**
     * Goes through sendMessage, so the line actually written is "[name] : exit", not a bare
     * "exit".
     */
    public void tearDown() {
        this.sendMessage("exit");
    }

    /**
     * Measures round-trip time to the host on its own thread, started by its constructor. It first
     * sends "Ping..." for this player, then the measured average, or "-1.0" when the measurement
     * fails; latence stays "" until then.
     */
    public class Ping extends Thread {
        private String ipAddress;
        private String latence;

        public String getLatence() {
            return latence;
        }
        private Ping(String ipAddress) {
            this.ipAddress = ipAddress;
            latence = "";
            this.start();
        }
        public void run() {
            sendCommand("PING/"+player.getName()+":Ping...");
            double lat = getLatency();
            latence = String.valueOf(lat);
            sendCommand("PING/"+player.getName()+":"+latence);
        }
        private double getLatency() {
            // Runs the system ping binary with four echo requests to the host.
            String pingCommand = "/system/bin/ping -c 4 " + ipAddress;
            double latency = -1;
            String pingResult, finalResult;
            Process process = null;
            BufferedReader reader = null;
            try{
                process = Runtime.getRuntime().exec(pingCommand);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Skip to the summary line holding min/avg/max
                pingResult = reader.readLine();
                // Skips empty lines and lines without "avg" until the summary line is found; if
                // output ends first, the throw below is caught, logged, and -1 is returned.
                while (pingResult != null && (pingResult.length() <= 0 || !pingResult.contains("avg"))) {
                    pingResult = reader.readLine();
                }
                if (pingResult == null) throw new IOException("No ping summary");
                // For a summary such as "rtt min/avg/max/mdev = 1.2/2.5/3.9/0.4 ms", cutting at
                // "=" gives "= 1.2/2.5/3.9/0.4 ms". The text after the first '/' is "2.5/3.9/0.4
                // ms", and cutting at the next '/' leaves "2.5", the average.
                int p1= pingResult.indexOf("=");
                pingResult=pingResult.substring(p1,pingResult.length());
                pingResult = pingResult.trim();
                int p2= pingResult.indexOf('/');
                finalResult=pingResult.substring(p2+1,pingResult.length());
                finalResult=finalResult.trim();
                finalResult=finalResult.substring(0,finalResult.indexOf('/'));
                // Only IOException is caught below, so a non-numeric value here throws
                // NumberFormatException out of getLatency.
                latency= Double.valueOf(finalResult);
                updateConsole("CLIENT : getLatency > "+latency, true);
            }
            catch(IOException e){
                updateConsole("CLIENT : Ping error > "+e, true);
            }
            finally {
                if (reader != null) try { reader.close(); } catch (IOException ignored) { }
                // The ping process is destroyed even if reading stopped early, so it does not
                // outlive the measurement.
                if (process != null) process.destroy();
            }
            return latency;
        }
    }
}
