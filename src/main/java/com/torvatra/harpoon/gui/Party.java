/*
 * Holds the details of one listed game session as plain strings: host address and port, host
 * player name, party and scenario names, player and place counts, and version. Values are set
 * through the constructor or the setters with no checks.
 */
package com.torvatra.harpoon.gui;

public class Party {
    /**
     * Counts stay as text; PartyDialogAdapter joins them as players/places, so 2 and 4 give 2/4.
     */
    private String ip, port, namePlayer, nameParty, nameScenario, nbrPlayer, nbrPlace, version;

    public String getIp() {
        return ip;
    }
    public String getPort() {
        return port;
    }
    public String getNamePlayer() {
        return namePlayer;
    }
    public String getNameParty() {
        return nameParty;
    }
    public String getNameScenario() {
        return nameScenario;
    }
    public String getNbrPlayer() {
        return nbrPlayer;
    }
    public String getNbrPlace() {
        return nbrPlace;
    }
    public String getVersion() {
        return version;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
    public void setPort(String port) {
        this.port = port;
    }
    public void setNamePlayer(String namePlayer) {
        this.namePlayer = namePlayer;
    }
    public void setNameParty(String nameParty) {
        this.nameParty = nameParty;
    }
    public void setNameScenario(String nameScenario) {
        this.nameScenario = nameScenario;
    }
    public void setNbrPlayer(String nbrPlayer) {
        this.nbrPlayer = nbrPlayer;
    }
    public void setNbrPlace(String nbrPlace) {
        this.nbrPlace = nbrPlace;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each argument is stored exactly as given, nulls included; nothing is parsed or validated.
     */
    public Party(String ip, String port, String namePlayer, String nameParty, String nameScenario, String nbrPlayer, String nbrPlace, String version) {
        this.ip = ip;
        this.port = port;
        this.namePlayer = namePlayer;
        this.nameParty = nameParty;
        this.nameScenario = nameScenario;
        this.nbrPlayer = nbrPlayer;
        this.nbrPlace = nbrPlace;
        this.version = version;
    }
}
