/*
 * Runs a TCP listener on port 8080 on its own thread and gives each accepted socket a Connection
 * thread, kept in a copy-on-write list that all the send helpers read. Each Connection expects a
 * "HARPOON" line and then a player name, announces the join and the roster, and then relays each
 * later line by its shape: REQUESTPLACE gets the INIT place list back, JOIN lines go to every
 * client except #1, ORDER lines go to every player but the sender, any line ending in "exit" ends
 * the session, and anything else goes to everyone. Log text reaches the activity's console, and
 * its chat when shown, through runOnUiThread. tearDown sends "exit" from a separate thread and
 * closes the listening socket, which makes accept throw and ends run.
 */
package com.torvatra.harpoon.net;

import android.app.Activity;
import android.content.Context;

import com.torvatra.harpoon.appli.MainActivity;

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

	/**
	 * Same object as activity, cast once so writeConsole, updateChat and closeAll can be called;
	 * the constructor throws ClassCastException if the activity is not a MainActivity.
	 */
	private MainActivity mainActivity;
	private Server server;

	private Activity activity;
	private Context context;
	private String ipAddress, name;
	private List<Connection> connections;
	/**
	 * Raised on each accept and lowered when a Connection ends, and its value at accept time
	 * becomes that client's number, so numbers can repeat: with clients 1 and 2 connected and 2
	 * leaving, the next client is numbered 2 again.
	 */
	private int nombreClient = 0;
	private ServerSocket serverSocket;
	/**
	 * Checked only between accepts, and accept blocks, so setting it alone does not stop the loop;
	 * tearDown also closes the socket.
	 */
	private boolean closed = false;
	private List<Place> places;

	public Server(Activity activity, Context context, String ipAddress, String name) {
        this.activity = activity;
		mainActivity = (MainActivity) activity;
        this.context = context;
		this.ipAddress = ipAddress;
        this.name = name;

		server = this;
		// connections must exist before start, because run adds to it; the copy-on-write list lets
		// every Connection thread loop over a snapshot while others add or remove entries.
		connections = new CopyOnWriteArrayList<Connection>();
		server.start();

	}

	public String getIpAddress() {
		return ipAddress;
	}

	public List<Connection> getConnections() {
		return connections;
	}

	public int getNombreClient() {
		return nombreClient;
	}

	public void setNombreClient(int nombreClient) {
		this.nombreClient = nombreClient;
	}

	public void run() {

		try {
			serverSocket = new ServerSocket(8080);
			updateConsole("SERVER : Create Server at " + ipAddress
					+ " Port " + serverSocket.getLocalPort(),true);

			while (closed == false) {
				Socket socket = serverSocket.accept();
				nombreClient++;
				Connection connection = new Connection(socket, nombreClient);
				connections.add(connection);
				connection.start();
			}
		} catch (Exception e) {
			updateConsole("SERVER : Socket Server Closed ",true);
		}

	}

	/**
	 * Sends to each connection whose run flag is still true, through a new auto-flush writer so
	 * the line goes out at once; a write that throws ends the loop, so later connections miss that
	 * message.
	 */
	private void broadCast(String str) {

		try {
			for (Connection cn : connections) {
				if (cn.isRunning() == true) {
					PrintWriter out = new PrintWriter(cn.getSocket()
							.getOutputStream(), true);
					out.println(str);
				}
			}

		} catch (Exception e) {
			updateConsole("SERVER : Error send > " + e,true);
		}

	}

	private void broadCastOrder(String str) {
		// The sender's name is the part after ':' in the second '/' field;
		// the order goes to every other player.

		String[] name = str.split("/");
		// Example: "ORDER/FROM:Alice/x" splits into "FROM:Alice", then "Alice", so every
		// connection except Alice's gets the whole line; lines without a second field or without
		// ':' in it are dropped.
		if (name.length < 2) {
			return;
		}
		name = name[1].split(":");
		if (name.length < 2) {
			return;
		}

		try {
			for (Connection cn : connections) {
				if (!name[1].equals(cn.getNamePlayer())) {
					PrintWriter out = new PrintWriter(cn.getSocket()
							.getOutputStream(), true);
					out.println(str);
				}
			}

		} catch (Exception e) {
			updateConsole("SERVER : Error send > " + e,true);
		}

	}

	/**
	 * Builds the roster with each name followed by ':', such as "LIST/Alice:Bob:", and sends it to
	 * every listed connection, running or not; a client that has not sent its name yet adds
	 * "null".
	 */
	private void broadCastList() {

		try {
			String str = "";
			for (Connection cn : connections) {
				str = str + cn.getNamePlayer() + ":";
			}

			for (Connection cn : connections) {
				PrintWriter out = new PrintWriter(cn.getSocket()
						.getOutputStream(), true);
				out.println("LIST/" + str);
			}

		} catch (Exception e) {
			updateConsole("SERVER : Error send > " + e,true);
		}

	}

	/**
	 * Must be set before any client sends REQUESTPLACE, since sendPlaces loops over this list.
	 */
	public void setPlaces(List<Place> places) {
		this.places = places;
	}

	private void sendPlaces(String name) {

		// Sends the list of places of the scenario to the named player only.

		String str = "INIT";

		// Type 0 with a player gives name:ping, with "-1" for an empty ping; type 0 without one
		// gives "Wait Player"; 1 to 4 give COMPUTER:type; 5 gives CLOSE; other types add nothing,
		// so Alice with no ping, a type 2 seat and a closed seat yield
		// "INIT/Alice:-1/COMPUTER:2/CLOSE".
		for (Place pl : places) {

			if (pl.getType() == 0 && pl.getPlayer() != null) {
				String str2 = pl.getPlayer().getPing();
				if (str2.equals("")) { str2 = "-1";	}
				str = str + "/" + pl.getPlayer().getName() + ":" + str2;
			} else {
				if (pl.getType() == 0 && pl.getPlayer() == null) {
					str = str + "/Wait Player";
				} else {
					if (pl.getType() >= 1
							&& pl.getType() <= 4) {
						str = str + "/COMPUTER:" + pl.getType();
					} else {
						if (pl.getType() == 5) {
							str = str + "/CLOSE";
						}
					}
				}
			}

		}

		updateConsole("SERVER : Send to " + name + " > " + str,true);

		try {
			for (Connection cn : connections) {
				if (cn.getNamePlayer().equals(name)) {
					PrintWriter out = new PrintWriter(cn.getSocket().getOutputStream(), true);
					out.println(str);
				}
			}

		} catch (Exception e) {
			updateConsole("SERVER : Error send > " + e,true);
		}

	}

	/**
	 * Goes to every connection whose number is not 1, with one log line per send.
	 */
	private void broadCastJoin(String str) {
		try {
			for (Connection cn : connections) {
				if (cn.getNumClient() != 1) {
					PrintWriter out = new PrintWriter(cn.getSocket()
							.getOutputStream(), true);
					out.println(str);
					updateConsole("SERVER Broadcast : " + str,true);
				}
			}
		} catch (Exception e) {
			updateConsole("SERVER : Error send > " + e,true);
		}

	}

	/**
	 * Console and chat are updated on the UI thread; the chat only while isChat is true.
	 */
	private void updateConsole(final String str, final boolean printer) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mainActivity.writeConsole(str, printer, false);
				if (mainActivity.isChat()){
                    mainActivity.updateChat(str, printer);
                }
			}
		});
	}

    public void tearDown() {

		// The exit broadcast runs alongside the steps below; only the listening socket is closed
		// here, not the client sockets.
		new Thread(new Runnable() {
			public void run() {
				broadCast("exit");
			}
		}).start();

		updateConsole("SERVER : Request Server Stop",true);
		closed = true;
		try {
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public class Connection extends Thread {

		private Socket socket;
		private boolean run = true;
		private String namePlayer;
		/**
		 * The count of clients at accept time.
		 */
		private int numClient = 0;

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
			return run;
		}

		public void run() {

			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						socket.getInputStream()));
				PrintWriter out = new PrintWriter(socket.getOutputStream(),
						true);

				// The first line must be exactly "HARPOON"; anything else skips straight to the
				// cleanup below without a name being read.
				String line = in.readLine();
				if (line.equals("HARPOON")) {
					updateConsole("SERVER : Accept Client #"
							+ numClient + socket.getRemoteSocketAddress().toString(),true);
					line = in.readLine();
					namePlayer = line;
					String str = namePlayer + " joined the room.";
					broadCast(str);

					broadCastList();

					while (run == true) {
						line = in.readLine();
						// A null line means the client closed its stream, so it takes the same
						// leave path as "exit".
						if (line == null) {
							line = "exit";
						}
						updateConsole("SERVER : Receive from "
								+ namePlayer + " > " + line,true);

						// Checked before every prefix, so a line such as "ORDER/x/exit" also ends
						// the session.
						if (lastCaracteres(line, 4).equals("exit")) {
							str = namePlayer + " left the room.";
							broadCast(str);
							run = false;
							break;
						} else {
							if (line.equals("REQUESTPLACE")) {
								sendPlaces(namePlayer);
							} else {
								
								// The length checks guard the substrings: four characters are
								// needed for JOIN and five for ORDER; shorter lines go to
								// everyone.
								if (line.length() > 3) {
									if (line.substring(0, 4).equals("JOIN")) {
										broadCastJoin(line);
									}else{
										if (line.length() > 4) {
											if (line.substring(0, 5).equals("ORDER")) {
												broadCastOrder(line);
											}else{
												broadCast(line);
											}
										} else {
											broadCast(line);
										}
									}
								} else {
									broadCast(line);
								}
								
								

							}
						}

					}
				}

				// The connection is removed and counted out before the roster is rebuilt, so the
				// new LIST no longer holds this name.
				updateConsole(
						"SERVER : Fermeture du socket client", true);
				socket.close();
				connections.remove(this);
				nombreClient--;
				in.close();
				out.close();
				broadCastList();

			} catch (Exception e) {
                // Any failure, including a failed handshake read, calls closeAll from this
                // background thread before logging.
                mainActivity.closeAll();
				updateConsole("SERVER : Error creating Socket Client > " + e,true);
			}

		}

	}

	/**
	 * Returns the last nbr characters, or the whole string when it is no longer: ("joinexit", 4)
	 * gives "exit", ("xit", 4) gives "xit".
	 */
	private String lastCaracteres(String str, int nbr) {
		if (str.length() <= nbr) {
			return str;
		} else {
			return str.substring(str.length() - nbr);
		}
	}

}
