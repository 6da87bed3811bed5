/*
 * Describes one seat of a party: its number, a type code, the seated Player, a belligerent label
 * and whether it is the host's seat. Server.sendPlaces reads the type as follows: 0 is a human
 * seat (filled or waiting), 1 to 4 is a computer seat, and 5 is a closed seat.
 */
package harpoon.net;

import harpoon.rule.Player;

public class Place {

    private int num;
    private int type;
    private Player player;
    private String belligerent;
    private boolean host;

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public Player getPlayer() {
        return player;
    }

    public String getBelligerent() {
        return belligerent;
    }

    public boolean isHost() {
        return host;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setBelligerent(String belligerent) {
        this.belligerent = belligerent;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * player is not set here and stays null until setPlayer; sendPlaces treats a type-0 seat with
     * a null player as waiting.
     */
    public Place(int num, int type, String belligerent, boolean host) {
        this.num = num;
        this.type = type;
        this.belligerent = belligerent;
        this.host = host;
    }
}
