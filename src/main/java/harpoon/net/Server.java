/*
 * Runs the party's TCP relay on fixed port 8080. The constructor binds the socket and starts the
 * accept loop, which gives each client its own Connection thread. A Connection expects a "HARPOON"
 * line and then a player name, and after that routes each line by its prefix: REQUESTPLACE is
 * answered only to the sender with the INIT seat list, JOIN goes to everyone except the joiner,
 * ORDER goes to everyone except the issuing player, and any other line goes to all. connections is
 * a CopyOnWriteArrayList, so broadcasts can iterate it while Connection threads add or remove
 * themselves. setPlaces must be called before any client sends REQUESTPLACE.
 */
package harpoon.net;

import android.app.Activity;
import android.content.Context;

import harpoon.appli.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Server extends Thread {

    private final Activity activity;
    private final MainActivity mainActivity;
    private final Context context;
    /**
     * Counts open connections and also serves as the new connection's number, both under the lock
     * on this server. With clients 1 and 2 open, if 1 leaves the count drops to 1, and the next
     * client is numbered 2 again.
     */
    private int nombreClient = 0;
    private ServerSocket serverSocket;
    private final String ipAddress;
    private final String name;
    private boolean closed = false;
    /**
     * Alias of this that the inner Connection threads lock on to guard nombreClient.
     */
    private final Server server;
    private final List<Connection> connections;
    private List<Place> places;


    public Server(Activity activity, Context context, String ip, String name) {
        this.activity = activity;
        this.mainActivity = (MainActivity) activity;
        this.context = context;
        this.ipAddress = ip;
        this.name = name;
        this.server = this;
        connections = new CopyOnWriteArrayList<>();
        // Bound before the thread starts, so the host's own Client, made next, finds the port open.
        try {
            // If binding fails, serverSocket stays null; run then throws on getLocalPort and only
            // logs "Socket Server Closed".
            serverSocket = new ServerSocket(8080);
        }catch (IOException e) {
            updateConsole("SERVER : Error creating Server > " + e, true);
        }
        start();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public List<Connection> getConnections() {
        return connections;
    }

    public synchronized int getNombreClient() {
        return nombreClient;
    }

    public synchronized void setNombreClient(int nombreClient) {
        this.nombreClient = nombreClient;
    }

    @Override
    public void run() {
        try {
            updateConsole("SERVER : Create Server at " + ipAddress + " Port " + serverSocket.getLocalPort(), true);

            // accept blocks, so setting closed alone does not end the loop; tearDown also closes
            // the socket, which makes accept throw into the catch.
            while (!closed) {
                Socket socket = serverSocket.accept();
                Connection connection;
                synchronized (server) {
                    nombreClient += 1;
                    connection = new Connection(socket, nombreClient);
                }
                connections.add(connection);
                connection.start();
            }
        }catch (Exception e) {
            updateConsole("SERVER : Socket Server Closed ", true);
        }
    }

    /**
     * A new autoflush PrintWriter is made for each send so println goes out at once. It is not
     * closed, because that would close the socket's stream. An exception on one client stops the
     * loop for the clients after it.
     */
    private void broadCast(String message) {
        try {
            for (Connection client : connections) {
                if (client.isRunning()) {
                    PrintWriter printWriter = new PrintWriter(client.getSocket().getOutputStream(), true);
                    printWriter.println(message);
                }
            }
        }catch (Exception e) {
            updateConsole("SERVER : Error send > " + e, true);
        }
    }

    private void broadCastOrder(String message) {
        // For "ORDER/x:Bob/..." parts[1] is "x:Bob" and orderFields[1] is "Bob", so every
        // connection except Bob's gets the line.
        String[] parts = message.split("/");
        if (parts.length < 2) {
            updateConsole("SERVER : Invalid order > " + message, true);
            return;
        }
        String[] orderFields = parts[1].split(":");
        if (orderFields.length < 2) {
            updateConsole("SERVER : Invalid order > " + message, true);
            return;
        }
        String orderPlayer = orderFields[1];
        try {
            for (Connection client : connections) {
                if (!orderPlayer.equals(client.getNamePlayer())) {
                    PrintWriter printWriter = new PrintWriter(client.getSocket().getOutputStream(), true);
                    printWriter.println(message);
                }
            }
        }catch (Exception e) {
            updateConsole("SERVER : Error send > " + e, true);
        }
    }

    /**
     * The names are joined with a trailing colon, for example "LIST/Ann:Bob:". A client that has
     * not yet sent its name adds "null:".
     */
    private void broadCastList() {
        try {
            String names = "";
            for (Connection client : connections) {
                names += client.getNamePlayer() + ":";
            }

            for (Connection client : connections) {
                PrintWriter printWriter = new PrintWriter(client.getSocket().getOutputStream(), true);
                printWriter.println("LIST/" + names);
            }
        }catch (Exception e) {
            updateConsole("SERVER : Error send > " + e, true);
        }
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    /**
     * Seats are written in list order, for example "INIT/Ann:35/Wait Player/COMPUTER:2/CLOSE". An
     * empty ping becomes "-1", and types outside 0 to 5 add nothing. The message goes to every
     * connection whose name matches.
     */
    private void sendPlaces(String namePlayer) {
        String msg = "INIT";
        for (Place msgPlace : places) {
            if (msgPlace.getType() == 0 && msgPlace.getPlayer() != null) {
                String ping = msgPlace.getPlayer().getPing();
                if (ping.equals(""))
                    ping = "-1";
                msg += "/" + msgPlace.getPlayer().getName() + ":" + ping;
            }else if (msgPlace.getType() == 0 && msgPlace.getPlayer() == null) {
                msg += "/Wait Player";
            }else if (msgPlace.getType() >= 1 && msgPlace.getType() <= 4){
                msg += "/COMPUTER:" + msgPlace.getType();
            }else if (msgPlace.getType() == 5) {
                msg += "/CLOSE";
            }
        }
        updateConsole("SERVER : Send to " + namePlayer + " > " + msg,true);

        try {
            for (Connection client : connections) {
                if (namePlayer.equals(client.getNamePlayer())) {
                    PrintWriter printWriter = new PrintWriter(client.getSocket().getOutputStream(), true);
                    printWriter.println(msg);
                }
            }
        }catch (Exception e) {
            updateConsole("SERVER : Error send > " + e, true);
        }
    }

    private void broadCastJoin(String msg) {
        try {
            for (Connection client : connections) {
                if (!msg.startsWith("JOIN/" + client.getNamePlayer() + ":")) { // skip the joining client itself
                    PrintWriter printWriter = new PrintWriter(client.getSocket().getOutputStream(), true);
                    printWriter.println(msg);
                    updateConsole("SERVER Broadcast : " + msg, true);
                }
            }
        }catch (Exception e) {
            updateConsole("SERVER : Error send > " + e, true);
        }
    }

    /**
     * Both calls are posted to the UI thread, so Connection and accept threads never touch views
     * directly.
     */
    private void updateConsole(final String text, final boolean devs) {
        activity.runOnUiThread(() -> {
            mainActivity.writeConsoleInside(text, devs, false);
            if (mainActivity.isChat())
                mainActivity.updateChat(text, devs);
        });
    }

    /**
     * The exit broadcast runs on its own thread because tearDown may be called on the main thread,
     * where Android forbids network I/O.
     */
    public void tearDown() {
        new Thread(() -> {
            broadCast("exit");
        }).start();

        updateConsole("SERVER : Request Server Stop", true);
        closed = true;
        try {
            serverSocket.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One thread per accepted socket. It reads lines until the client sends exit or closes the
     * stream, then removes itself and resends the name list.
     */
    public class Connection extends Thread {

        private final Socket socket;
        private int numClient = 0;
        private boolean running = true;
        private String namePlayer;

        private Connection(Socket socket, int nombreClient) {
            this.socket = socket;
            this.numClient = nombreClient;
        }

        public String getNamePlayer() {
            return namePlayer;
        }

        private int getNumClient() {
            return numClient;
        }

        private Socket getSocket() {
            return socket;
        }

        private boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            try {
                BufferedReader inputClient = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                PrintWriter outClient = new PrintWriter(socket.getOutputStream(), true);
                // If the first line is not "HARPOON", the loop is skipped and the socket is closed
                // straight away.
                String msgClient = inputClient.readLine();
                if ("HARPOON".equals(msgClient)) {
                    updateConsole("SERVER : Accept Client #" + numClient + socket.getRemoteSocketAddress().toString(), true);
                    namePlayer = inputClient.readLine();
                    broadCast(namePlayer + " joined the room.");
                    broadCastList();
                    while (running) {
                        msgClient = inputClient.readLine();
                        updateConsole("SERVER : Receive from " + namePlayer + " > " + msgClient,true);
                        // null means the client closed its stream; any line ending in "exit", such
                        // as "Bob exit", also ends the session.
                        if (msgClient == null || lastCaracteres(msgClient, 4).equals("exit")) {
                            broadCast(namePlayer + " left the room.");
                            running = false;
                            break;
                        }else if (msgClient.equals("REQUESTPLACE")) {
                            sendPlaces(namePlayer);
                        }else if (msgClient.length() > 3 && msgClient.substring(0, 4).equals("JOIN")) {
                            broadCastJoin(msgClient);
                        }else if (msgClient.length() > 4 && msgClient.startsWith("ORDER")) {
                            broadCastOrder(msgClient);
                        }else {
                            broadCast(msgClient);
                        }
                    }
                }
                updateConsole("SERVER : Fermeture du socket client", true);
                socket.close();
                // Removal comes before broadCastList, so the list sent next no longer contains
                // this player.
                connections.remove(this);
                synchronized (server) {
                    nombreClient -= 1;
                }
                inputClient.close();
                outClient.close();
                broadCastList();
            }catch (Exception e) {
                // Any exception in a client thread, including a failed handshake read, calls
                // closeAll on the activity.
                mainActivity.closeAll();
                updateConsole("SERVER : Error creating Socket Client > " + e, true);
            }
        }
    }

    /**
     * Returns the last nombre characters: ("bye exit", 4) gives "exit", while a text of nombre
     * characters or fewer is returned whole.
     */
    private String lastCaracteres(String texte, int nombre) {
        if (texte.length() <= nombre) {
            return texte;
        }else {
            int indiceDebut = texte.length() - nombre;
            return texte.substring(indiceDebut);
        }
    }

}
