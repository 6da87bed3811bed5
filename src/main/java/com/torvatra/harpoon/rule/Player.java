/*
 * Holds a participant's state: numeric type, name, belligerent, side, seat number, score, victory
 * points and taxe, a result string, a ping, local and host flags, and lists of contacts and
 * menaces. The four constructors differ only in how many of num, side and ping they take; each one
 * zeroes the counters, sets the result to "DRAW", makes empty contact and menace lists and a fresh
 * default Doctrine. Server.sendPlaces reads getName and getPing from players in places, sending
 * "-1" for an empty ping.
 */
package com.torvatra.harpoon.rule;

import java.util.ArrayList;
import java.util.List;

public class Player implements Side {

	private int type, score, victoryPoint, taxe;
	private String name, belligerent, resultat;
	/**
	 * Stays Side.PLAYER unless one of the two constructors that take a side is used, or setSide.
	 */
	private String side = PLAYER;
	/**
	 * Stays -1 when the first constructor is used.
	 */
	private int num = -1;
	private boolean local = false;
	private boolean host = false;
	private String ping = "";

	private List<Contact> contacts;
	private List<Menace> menaces;

	private Doctrine doctrine;

	public Player(int type, String name, String belligerent) {
		this.type = type;
		this.name = name;
		this.belligerent = belligerent;
		score = 0;
		victoryPoint = 0;
		taxe = 0;
		resultat = "DRAW";
		contacts = new ArrayList<Contact>();
		menaces = new ArrayList<Menace>();
		initialiseDoctrine();
	}

	public Player(int type, String name, String belligerent, int num) {
		this.type = type;
		this.name = name;
		this.belligerent = belligerent;
		this.num = num;
		score = 0;
		victoryPoint = 0;
		taxe = 0;
		resultat = "DRAW";
		contacts = new ArrayList<Contact>();
		menaces = new ArrayList<Menace>();
		initialiseDoctrine();
	}

	public Player(int type, String name, String belligerent, String side, int num) {
		this.type = type;
		this.name = name;
		this.belligerent = belligerent;
		this.side = side;
		this.num = num;
		score = 0;
		victoryPoint = 0;
		taxe = 0;
		resultat = "DRAW";
		contacts = new ArrayList<Contact>();
		menaces = new ArrayList<Menace>();
		initialiseDoctrine();
	}

	public Player(int type, String name, String belligerent, String side, int num, String ping) {
		this.type = type;
		this.name = name;
		this.belligerent = belligerent;
		this.side = side;
		this.num = num;
		this.ping = ping;
		score = 0;
		victoryPoint = 0;
		taxe = 0;
		resultat = "DRAW";
		contacts = new ArrayList<Contact>();
		menaces = new ArrayList<Menace>();
		initialiseDoctrine();
	}

	public int getType() {
		return type;
	}

	public int getScore() {
		return score;
	}

	public int getVictoryPoint() {
		return victoryPoint;
	}

	public int getTaxe() {
		return taxe;
	}

	public String getName() {
		return name;
	}

	public String getBelligerent() {
		return belligerent;
	}

	public String getResultat() {
		return resultat;
	}

	public String getSide(){
		return side;
	}

	public int getNum(){
		return num;
	}

	public List<Contact> getContacts() {
		return contacts;
	}

	/**
	 * The live list; with no setter, menaces are changed through it, while contacts can also be
	 * replaced with setContacts.
	 */
	public List<Menace> getMenaces() {
		return menaces;
	}

	public String getPing(){
		return ping;
	}
	public boolean isLocal(){
		return local;
	}
	public boolean isHost(){
		return host;
	}

	public Doctrine getDoctrine() {
		return doctrine;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setVictoryPoint(int victoryPoint) {
		this.victoryPoint = victoryPoint;
	}

	public void setTaxe(int taxe) {
		this.taxe = taxe;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBelligerent(String belligerent) {
		this.belligerent = belligerent;
	}

	public void setResultat(String resultat) {
		this.resultat = resultat;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}
	public void setLocal(boolean local) {
		this.local = local;
	}
	public void setHost(boolean host) {
		this.host = host;
	}

	public void setDoctrine(Doctrine doctrine) {
		this.doctrine = doctrine;
	}

	/**
	 * Called last by every constructor, so doctrine is set after construction until setDoctrine
	 * replaces it.
	 */
	private void initialiseDoctrine() {

		this.doctrine = new Doctrine();

	}

}
