/*
 * Holds one game session's description as plain strings: address and port, version, a player name,
 * party and scenario names, scenario number, and counts of players and places. Numbers are kept as
 * the strings given, with no parsing or checks, and every field has a getter and a setter.
 */
package com.torvatra.harpoon.net;

public class ServerParty {

    private String version, ip, port;
    private String namePlayer, nameParty, nameScenario, numScenario;
    private String nbrPlayer, nbrPlace;

    /**
     * The arguments come in a different order from the field declarations, ip and port before
     * version, so callers must follow this signature.
     */
    public ServerParty(String ip, String port, String version,
					   String namePlayer, String nameParty, String nameScenario,
					   String numScenario, String nbrPlayer, String nbrPlace) {

    	this.ip = ip;
        this.port = port;
        this.version = version;
        this.namePlayer = namePlayer;
        this.nameParty = nameParty;
        this.nameScenario = nameScenario;
        this.numScenario = numScenario;
        this.nbrPlayer = nbrPlayer;
        this.nbrPlace = nbrPlace;
    }

    public String getVersion() {
        return version;
    }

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

	public String getNumScenario() {
		return numScenario;
	}
    
    public String getNbrPlayer() {
        return nbrPlayer;
    }

    public String getNbrPlace() {
        return nbrPlace;
    }

	public void setVersion(String version) {
		this.version = version;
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
		this.nameParty =  nameParty;
    }

    public void setNameScenario(String nameScenario) {
        this.nameScenario = nameScenario;
    }

	public void setNumScenario(String numScenario) {
		this.numScenario = numScenario;
	}
    
    public void setNbrPlayer(String nbrPlayer) {
        this.nbrPlayer = nbrPlayer;
    }

    public void setNbrPlace(String nbrPlace) {
        this.nbrPlace = nbrPlace;
    }
    
}
