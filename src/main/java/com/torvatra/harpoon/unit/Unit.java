/*
 * Holds the state shared by every map unit: identity, owner, position, map figure, display
 * selections, and the sensor, contact and defensive lists that subclasses fill. Unit declares
 * Side, Type and Targeting but implements neither Targeting method, so concrete subclasses such as
 * Ship supply getTarget and lockingTarget. The two constructors set the same defaults and differ
 * only in whether a Player is stored.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.gfx.Figurine;
import com.torvatra.harpoon.gfx.Group;
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.rule.Defensive;
import com.torvatra.harpoon.rule.Doctrine;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Side;
import com.torvatra.harpoon.sensor.Sensor;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public abstract class Unit implements Side, Type, Targeting {
    /**
     * Neither constructor sets it, so it stays 0 until setId.
     */
    protected int id;
    /**
     * Starts false in both constructors, as does admiral.
     */
    protected boolean group;            // true = un groupe
    private boolean admiral;            // true = porte l'amiral
    /**
     * Null until setGroups; no constructor assigns it.
     */
    private Group groups;
    /**
     * Starts true in both constructors; Ship clears it for civilian ship types.
     */
    protected boolean military;         // false = contact non référencé (donc non militaire ou civil)
    protected String type;              // (AIR/SURF/BASE)CRAFT/PLANE/HELICOPTER/MISSILE/TORPEDO/SHIP/(AIR/PORT)BASE/SUBMARIN | DOWN/DEAD ou null
    private String contactName;         // Nom donné lorsqu'il y a contact
    /**
     * Null until setGeoPoint, as is figurine; elevation stays 0 until set.
     */
    protected GeoPoint geoPoint;        // Position de l'unité
    protected int elevation;            // elevation en pied
    protected Figurine figurine;        // Png de l'unité sur la carte
    protected boolean visible;          // Visible sur la carte
    private boolean destroyed;          // Unitée détruite (ou crash)
    private int selectectTab;           // L'onglet actif de l'unité
    /**
     * Left null by the constructor that takes no Player.
     */
    protected Player player;            // object Player
    protected String posture;           // Local / Flotille / Region [ / Ocean]
    /**
     * Both selections start at -1, which no list index can equal, so nothing is selected until
     * they are set.
     */
    private int selectContact;            // Contact selectioner dans la unit datailActivity
    private int selectSensor;             // Nom du Systeme selectioner (radar / irst / sonar)
    /**
     * The three lists start empty. Their getters hand back the lists themselves, so changes made
     * through them alter this unit, and the setters swap in the caller's list.
     */
    protected List<Sensor> sensors;
    protected List<Contact> contacts;
    protected List<Defensive> defensives;
    /**
     * Null until setDoctrine; neither constructor sets it.
     */
    protected Doctrine doctrine;
    protected Activity activity;          // L'Activity pour l'affichage

// ----------------------------- ACCESSEUR ---------------------------------------
    public int getId() {return id;}
    public boolean isGroup() {return group;}
    public boolean isAdmiral() {return admiral;}
    public Group getGroups() {return groups;}
    public boolean isMilitary() {return military;}
    public String getType() {return type;}
    public String getContactName() {return contactName;}
    public GeoPoint getGeoPoint() {return geoPoint;}
    public int getElevation() {return elevation;}
    public Figurine getFigurine() {return figurine;}
    public boolean isVisible() {return visible;}
    public boolean isDestroyed() {return destroyed;}
    public int getSelectectTab() {return selectectTab;}
    public Player getPlayer() {return player;}
    public String getPosture() {return posture;}
    public int getSelectContact() {return selectContact;}
    public int getSelectSensor() {return selectSensor;}
    public List<Sensor> getSensors() {return sensors;}
    public List<Contact> getContacts() {return contacts;}
    public List<Defensive> getDefensives() {return defensives;}
    public Doctrine getDoctrine() {return doctrine;}

// ------------------------------ MUTATEUR ---------------------------
    public void setId(int id) {this.id = id;}
    public void setGroup(boolean group) {this.group = group;}
    public void setAdmiral(boolean admiral) {this.admiral = admiral;}
    public void setGroups(Group groups) {this.groups = groups;}
    public void setMilitary(boolean military) {this.military = military;}
    public void setType(String type) {this.type = type;}
    public void setContactName(String contactName) {this.contactName = contactName;}
    public void setGeoPoint(GeoPoint geoPoint) {this.geoPoint = geoPoint;}
    public void setElevation(int elevation) {this.elevation = elevation;}
    public void setVisible(boolean visible) {this.visible = visible;}
    public void setDestroyed(boolean destroyed) {this.destroyed = destroyed;}
    public void setFigurine(Figurine figurine) {this.figurine = figurine;}
    public void setSelectectTab(int selectectTab) {this.selectectTab = selectectTab;}
    public void setPlayer(Player player) {this.player = player;}
    public void setPosture(String posture) {this.posture = posture;}
    public void setSelectContact(int selectContact) {this.selectContact = selectContact;}
    public void setSelectSensor(int selectSensor) {this.selectSensor = selectSensor;}
    public void setSensors(List<Sensor> sensors) {this.sensors = sensors;}
    public void setContacts(List<Contact> contacts) {this.contacts = contacts;}
    public void setDefensives(List<Defensive> defensives) {this.defensives = defensives;}
    public void setDoctrine(Doctrine doctrine) {this.doctrine = doctrine;}

    /**
     * Stores the player and leaves destroyed at its default of false.
     */
    public Unit(Activity activity, Player player, String type, boolean visible) {
        this.group = false;
        this.admiral = false;
        this.military = true;
        // Starting posture placeholder; any check for the unset posture must match this exact
        // spelling.
        this.posture = "Unknow";
        this.selectContact = -1;
        this.selectSensor = -1;
        this.player = player;
        this.type = type;
        this.visible = visible;
        this.activity = activity;

        // Starts empty rather than null, so it can be shown or compared without a null check.
        this.contactName = "";
        this.selectectTab = 0;

        this.sensors = new ArrayList<>();
        this.contacts = new ArrayList<>();
        this.defensives = new ArrayList<>();
    }

    /**
     * Same defaults but without a Player, so player stays null; destroyed is set to false
     * explicitly, which matches the field default.
     */
    public Unit(Activity activity, String type, boolean visible) {
        this.group = false;
        this.admiral = false;
        this.military = true;
        this.posture = "Unknow";
        this.selectContact = -1;
        this.selectSensor = -1;

        this.type = type;
        this.visible = visible;
        this.destroyed = false;
        this.activity = activity;

        this.contactName = "";
        this.selectectTab = 0;

        this.sensors = new ArrayList<>();
        this.contacts = new ArrayList<>();
        this.defensives = new ArrayList<>();
    }
}
