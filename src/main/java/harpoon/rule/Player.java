/*
 * Holds one participant's state: identity and connection fields, score counters, a result string,
 * a Doctrine, and its own lists of contacts, threats (Menace) and new-contact alarms. Each
 * constructor starts from the same base of zero score, victory points and tax, fresh empty lists
 * and a default Doctrine; the overloads differ only in also setting num, side and ping. Seven
 * per-category contact counters change only through setters and are zeroed together by initTrack.
 * The list getters return the live lists, so callers add and remove entries directly.
 */
package harpoon.rule;

import java.util.ArrayList;
import java.util.List;

public class Player implements Side{
    /**
     * -1 marks a player whose number was not given; only the constructors with a num argument set
     * it.
     */
    private int num = -1;
    private String name;
    private int type; //0=Player, 1=IA
    private String belligerent; //Camp de la faction de région ou actuellement stationné
    /**
     * Stays "Unknow", equal to Side.UNKNOWN, unless a constructor with a side argument or setSide
     * supplies one.
     */
    private String side="Unknow";
    private boolean local=false; //joueur local seulement
    private boolean host=false; //site du partie
    /**
     * Stays "?" unless the six-argument constructor or setPing supplies a value.
     */
    private String ping="?"; //vitess de la connection si online
    private int score;
    private int victoryPoint;
    private int taxe;
    private List<Contact> contacts; //Liste des contacts propre au joueur
    private List<Menace> menaces; //liste combinant contacts et contrainte de portée + arbre de défense
    private List<AlarmeNewContact> alarmeNewContacts; //contact en alerte de changement
    /**
     * Starts as "DRAW" and changes only through setResultat.
     */
    private String resultat="DRAW"; //Victoire ou défaite
    private Doctrine doctrine;
    /**
     * In this class these counts change only through their setters and initTrack.
     */
    private int contactShip=0;
    private int contactSub=0;
    private int contactAir=0;
    private int contactHelo=0;
    private int contactGround=0;
    private int contactMissile=0;
    private int contactTorpedo=0;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getBelligerent() {
        return belligerent;
    }

    public String getSide() {
        return side;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isHost() {
        return host;
    }

    public String getPing() {
        return ping;
    }

    

    public int getVictoryPoint() {
        return victoryPoint;
    }

    public int getScore() {
        return score;
    }

    public int getTaxe() {
        return taxe;
    }

    public String getResultat() {
        return resultat;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public List<Menace> getMenaces() {
        return menaces;
    }

    public List<AlarmeNewContact> getAlarmeNewContacts() {
        return alarmeNewContacts;
    }

    public Doctrine getDoctrine() {
        return doctrine;
    }

    public int getContactShip() {
        return contactShip;
    }

    public int getContactSub() {
        return contactSub;
    }

    public int getContactAir() {
        return contactAir;
    }

   

    public int getContactHelo() {
        return contactHelo;
    }

    public int getContactGround() {
        return contactGround;
    }

    public int getContactMissile() {
        return contactMissile;
    }

    public int getContactTorpedo() {
        return contactTorpedo;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBelligerent(String belligerent) {
        this.belligerent = belligerent;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    

    public void setVictoryPoint(int victoryPoint) {
        this.victoryPoint = victoryPoint;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTaxe(int taxe) {
        this.taxe = taxe;
    }

    public void setResultat(String resultat) {
        this.resultat = resultat;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes made by either side
     * are seen by both.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setMenaces(List<Menace> menaces) {
        this.menaces = menaces;
    }

    public void setAlarmeNewContacts(List<AlarmeNewContact> alarmeNewContacts) {
        this.alarmeNewContacts = alarmeNewContacts;
    }

    public void setDoctrine(Doctrine doctrine) {
        this.doctrine = doctrine;
    }

    public void setContactShip(int contactShip) {
        this.contactShip = contactShip;
    }

    public void setContactSub(int contactSub) {
        this.contactSub = contactSub;
    }

    public void setContactAir(int contactAir) {
        this.contactAir = contactAir;
    }

    public void setContactHelo(int contactHelo) {
        this.contactHelo = contactHelo;
    }

    public void setContactGround(int contactGround) {
        this.contactGround = contactGround;
    }

    public void setContactMissile(int contactMissile) {
        this.contactMissile = contactMissile;
    }

    public void setContactTorpedo(int contactTorpedo) {
        this.contactTorpedo = contactTorpedo;
    }
    
    /**
     * Zeroes all seven contact counters in one call so counting can restart from zero; all other
     * player state is left untouched.
     */
    public void initTrack() {
        this.contactShip=0;
        this.contactSub=0;
        this.contactAir=0;
        this.contactHelo=0;
        this.contactGround=0;
        this.contactMissile=0;
        this.contactTorpedo=0;
    }
    
    
    /**
     * Base form: num stays -1, side "Unknow" and ping "?".
     */
    public Player(int type, String name,String belligerent) {
        this.type = type;
        this.name = name;
        this.belligerent=belligerent;
        score=0;
        victoryPoint=0;
        taxe=0;
        contacts=new ArrayList<>();
        menaces=new ArrayList<>();
        alarmeNewContacts= new ArrayList<>();
        // Each player gets its own Doctrine, so changing one player's settings never affects
        // another.
        doctrine= new Doctrine();
    }

    public Player(int type, String name,String belligerent,int num) {
        this.type = type;
        this.name = name;
        this.belligerent=belligerent;
        this.num=num;
        score=0;
        victoryPoint=0;
        taxe=0;
        contacts=new ArrayList<>();
        menaces=new ArrayList<>();
        alarmeNewContacts= new ArrayList<>();
        doctrine= new Doctrine();
    }
    
    /**
     * Sets side and num but leaves ping at "?".
     */
    public Player(int type, String name,String belligerent,String side,int num) {
        this.type = type;
        this.name = name;
        this.belligerent=belligerent;
        this.side=side;
        this.num=num;
       score=0;
        victoryPoint=0;
        taxe=0;
        contacts=new ArrayList<>();
        menaces=new ArrayList<>();
        alarmeNewContacts= new ArrayList<>();
        doctrine= new Doctrine();
    }
    
     /**
      * The only constructor that sets ping.
      */
     public Player(int type, String name,String belligerent,String side,int num,String ping) {
        this.type = type;
        this.name = name;
        this.belligerent=belligerent;
        this.side=side;
        this.num=num;
        this.ping=ping;
        score=0;
        victoryPoint=0;
        taxe=0;
        contacts=new ArrayList<>();
        menaces=new ArrayList<>();
        alarmeNewContacts= new ArrayList<>();
        doctrine= new Doctrine();
    }
}
