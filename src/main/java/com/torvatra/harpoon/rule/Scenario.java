/*
 * Builds a playable scenario from an XML asset file combined with ship and aircraft tables read
 * through Cursors. The constructor stores its collaborators, appends a neutral CPU player, then
 * calls loadScenario, which reads the header fields, the map view, every unit element and every
 * group element in that order. Ships, submarines and aircraft are built by loadShip, loadSub and
 * loadAircraft, which attach sensors, launchers, ammunition, air ordnance and, for ships, an
 * embarked air group; air bases and port bases are built inline. Airbase and group references in
 * the XML are positions in the units list, so XML element order matters. Getters expose the
 * result; the setters overwrite fields after loading.
 */
package com.torvatra.harpoon.rule;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.dao.Annex_A_Ship;
import com.torvatra.harpoon.dao.Annex_B_Aircraft;
import com.torvatra.harpoon.dao.ConnectionDatabase;
import com.torvatra.harpoon.data.AircraftData;
import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.data.ShipNameData;
import com.torvatra.harpoon.data.TorpedoData;
import com.torvatra.harpoon.gfx.Group;
import com.torvatra.harpoon.gfx.GroupSurface;
import com.torvatra.harpoon.gfx.UnitGroup;
import com.torvatra.harpoon.net.Client;
import com.torvatra.harpoon.sensor.AirborneRadar;
import com.torvatra.harpoon.sensor.ESM;
import com.torvatra.harpoon.sensor.NavalRadar;
import com.torvatra.harpoon.sensor.Periscope;
import com.torvatra.harpoon.sensor.Sonar;
import com.torvatra.harpoon.sensor.Visual;
import com.torvatra.harpoon.unit.AirBase;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Airplane;
import com.torvatra.harpoon.unit.DropTank;
import com.torvatra.harpoon.unit.Helicopter;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.PortBase;
import com.torvatra.harpoon.unit.Ramp;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Ammunition;
import com.torvatra.harpoon.weapon.FiringArc;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.weapon.Tube;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.osmdroid.util.GeoPoint;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * All scenario state is filled during construction; callers then read the header text, the map
 * view and the units list through the getters.
 */
public class Scenario {
    private String title;
    private String year;
    private String location;
    private String difficulty;
    private String description;
    private String operationalSituation;
    private String tacticalSituation;
    private int nbrBelligent;
    /**
     * Holds the number of players passed to the constructor, counted before the CPU player is
     * added, until loadScenario overwrites it with the NbrPlayer value from the XML.
     */
    private int nbrPlayer;
    private String timeZone;
    private String zoneId;
    /**
     * Ends up as the XML DateTime text, two spaces, then the ZoneId text, not as a parsed date.
     */
    private String dateTimeStart;
    private String summary;
    private String background;
    private String latitude;
    private String longitude;
    private int zoom;
    /**
     * Built from the last map element in the XML; stays null when the file has no map element.
     */
    private GeoPoint center;
    private int victoryPointBlue;
    private int victoryPointRed;
    /**
     * During loading this is the XML index of the unit element being processed and becomes that
     * unit's id, so after loading it holds the index of the last unit element.
     */
    private int numIdUnit=0;
    /**
     * Running count of ship units, turned into contact names S001, S002 and so on; the other
     * counters work the same way for their own categories.
     */
    private int contactShip=0;
    private int contactSub=0;
    private int contactAir=0;
    private int contactHelo=0;
    /**
     * Shared by air bases and port bases, so an air base followed by a port base gives G001 then
     * G002.
     */
    private int contactGround=0;
    /**
     * Index into players that decides visibility during loading; loading runs inside the
     * constructor, before any setter can be called, so that pass always uses index 0.
     */
    private int localPlayer;

    private Context context;
    private Activity activity;
    private ConnectionDatabase connexion;
    private Sea sea;
    private SoundManager soundManager;

    /**
     * The caller's own list object; the constructor appends the CPU player to it, so the caller
     * sees that extra entry too.
     */
    private List<Player> players;
    /**
     * Asset folder whose listing is indexed by the selected scenario number to find the XML file.
     */
    private String path;
    /**
     * Filled in XML order; airbase references and group ids index into this list, so a unit's
     * position must match what the XML expects.
     */
    private List<Unit> units;

    // For OnLine Game
    private boolean soloGame;
    /**
     * Stays null unless setClient is called; nothing in loading uses it.
     */
    private Client client;


    /**
     * The units list must exist and the CPU player must be appended before loadScenario runs,
     * because loading adds to units and resolves each unit's player by index into players.
     */
    public Scenario(Context context, Activity activity, int selectedScenario, ConnectionDatabase connexion,
                    Sea sea, SoundManager soundManager, String path, List<Player> players, boolean soloGame){

        this.context = context;
        this.activity = activity;
        this.connexion = connexion;
        this.sea = sea;
        this.soundManager = soundManager;
        this.players=players;
        this.path = path;

        this.soloGame=soloGame;

        units = new ArrayList<>();

        // Taken before the CPU player is added, so it equals the index the CPU player gets: with
        // two players passed in, nbrPlayer is 2 and the CPU player sits at index 2.
        nbrPlayer=players.size();
        // The last argument is the CPU player's own index in the list; in the XML this player is
        // numbered nbrPlayer + 1, because unit player numbers are 1-based.
        players.add(new Player(1,"CPU","Neutral"
                ,"Neutral",nbrPlayer)); // Add a neutral CPU player

        // Runs last in the constructor; parse failures inside are only printed, so construction
        // still completes with whatever fields were read before the failure.
        loadScenario(selectedScenario);
    }

    public boolean isSoloGame() {
        return soloGame;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getLocation() {
        return location;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDescription() {
        return description;
    }

    public String getOperationalSituation() {
        return operationalSituation;
    }

    public String getTacticalSituation() {
        return tacticalSituation;
    }

    public int getNbrBelligent() {
        return nbrBelligent;
    }

    /**
     * Returns the NbrPlayer value from the XML once loading parsed it, not the size of the players
     * list.
     */
    public int getNbrPlayer() {
        return nbrPlayer;
    }

    public int getVictoryPointBlue() {
        return victoryPointBlue;
    }

    public int getVictoryPointRed() {
        return victoryPointRed;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Includes the zone id appended during loading, separated by two spaces.
     */
    public String getDateTimeStart() {
        return dateTimeStart;
    }

    public String getSummary() {
        return summary;
    }

    public String getBackground() {
        return background;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Null when the scenario XML had no map element.
     */
    public GeoPoint getCenter() {
        return center;
    }

    /**
     * Returns the live list, so changes made by callers affect the scenario directly.
     */
    public List<Unit> getUnits() {
        return units;
    }

    /**
     * Includes the neutral CPU player appended by the constructor as its last entry.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public Client getClient() {
        return client;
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

    /**
     * After loading, this is the XML index of the last unit element, not a count of units.
     */
    public int getNumIdUnit() {
        return numIdUnit;
    }

    /**
     * Unit visibility set during loading was computed with index 0, whatever value is set here
     * later.
     */
    public int getLocalPlayer() {
        return localPlayer;
    }

    public void setSoloGame(boolean soloGame) {
        this.soloGame = soloGame;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Replaces the list reference; groups and airbase links already set on units keep pointing at
     * the original unit objects.
     */
    public void setUnits(List<Unit> units) {
        this.units = units;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public void setVictoryPointBlue(int victoryPointBlue) {
        this.victoryPointBlue = victoryPointBlue;
    }

    public void setVictoryPointRed(int victoryPointRed) {
        this.victoryPointRed = victoryPointRed;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setNumIdUnit(int numIdUnit) {
        this.numIdUnit = numIdUnit;
    }

    /**
     * Takes effect only for code that reads localPlayer afterwards; visibility chosen during
     * loading is not recomputed.
     */
    public void setLocalPlayer(int localPlayer) {
        this.localPlayer = localPlayer;
    }

    /**
     * Loads the XML selected by index from the asset folder and fills every field plus the units
     * list, in this order: header tags, victory points per player, map, units, then groups,
     * because group ids refer to units already in the list. IOException,
     * ParserConfigurationException and SAXException are printed and stop loading; runtime
     * exceptions such as NullPointerException or NumberFormatException from missing or non-numeric
     * tags are not caught here and leave the constructor.
     */
    private void loadScenario(int selectedScenario) {

        // Récupérer le XML
        DocumentBuilderFactory documentBuilderFactory = null;
        // Declared outside the try so the finally block can reach the stream.
        DocumentBuilder documentBuilder = null;
        Document document = null;
        InputStream inputStream = null;

        // Access to the current selectedScenario and create the right path
        String pathSelectedScenarios=null;

        try {
            // Picks the file name at position selectedScenario in the asset listing; an
            // IOException leaves the name null, and opening path + "/null" then fails and is
            // printed by the IOException handler below.
            pathSelectedScenarios = Objects.requireNonNull(context.getAssets().list(path))[selectedScenario];
        } catch (IOException e) {
            e.printStackTrace();
        }

        try{


            // The asset path is the folder name, a slash, and the chosen file name.
            inputStream = context.getAssets().open(path+"/"+pathSelectedScenarios);
            documentBuilderFactory=DocumentBuilderFactory.newInstance();
            documentBuilder=documentBuilderFactory.newDocumentBuilder();
            // Parses the whole file into a DOM tree so the tag lookups below can search it in any
            // order.
            document=documentBuilder.parse(inputStream);


            //Title
            Node titleItem = document.getElementsByTagName("Title").item(0);
            // Each header value comes from the first element of that tag name anywhere in the
            // document; a missing tag makes item(0) return null and the getTextContent call throw
            // a NullPointerException.
            title =  titleItem.getTextContent();

            Node yearItem = document.getElementsByTagName("Year").item(0);
            year = yearItem.getTextContent();

            Node locationItem = document.getElementsByTagName("Location").item(0);
            location = locationItem.getTextContent();

            // The tag is looked up as spelled here, Diffilculty, so the XML must use that exact
            // spelling.
            Node difficultyItem = document.getElementsByTagName("Diffilculty").item(0);
            difficulty = difficultyItem.getTextContent();

            Node descriptionItem = document.getElementsByTagName("Description").item(0);
            description = descriptionItem.getTextContent();

            Node operationalSituationItem = document.getElementsByTagName("OperationalSituation").item(0);
            operationalSituation = operationalSituationItem.getTextContent();

            Node tacticalSituationItem = document.getElementsByTagName("TacticalSituation").item(0);
            tacticalSituation = tacticalSituationItem.getTextContent();

            Node nbrBelligerentItem = document.getElementsByTagName("NbrBelligerent").item(0);
            // Integer.parseInt throws NumberFormatException for empty or non-numeric text, which
            // none of the catch clauses handle.
            nbrBelligent = Integer.parseInt(nbrBelligerentItem.getTextContent());

            Node nbrPlayerItem = document.getElementsByTagName("NbrPlayer").item(0);
            // Overwrites the player count set in the constructor with the value declared by the
            // scenario.
            nbrPlayer = Integer.parseInt(nbrPlayerItem.getTextContent());

            Node timeZoneItem = document.getElementsByTagName("TimeZone").item(0);
            timeZone = timeZoneItem.getTextContent();

            Node ZoneIdItem = document.getElementsByTagName("ZoneId").item(0);
            zoneId = ZoneIdItem.getTextContent();

            Node dateTimeStartItem = document.getElementsByTagName("DateTime").item(0);
            dateTimeStart = dateTimeStartItem.getTextContent();

            // Appends two spaces and the zone id, so ZoneId must be read before this line.
            dateTimeStart = dateTimeStart +"  "+zoneId;

            Node victoryPointBlueItem = document.getElementsByTagName("victoryPointBlue").item(0);
            victoryPointBlue = Integer.parseInt(victoryPointBlueItem.getTextContent());

            Node victoryPointRedItem = document.getElementsByTagName("victoryPointRed").item(0);
            victoryPointRed = Integer.parseInt(victoryPointRedItem.getTextContent());

            // Search victoryPoint for each player
            for (Player player : players){
                // Exact, case-sensitive matches: players whose belligerent is neither "NATO" nor
                // "PACT", such as the CPU player with "Neutral", keep whatever victory point value
                // they already had.
                if (player.getBelligerent().equals("NATO")) player.setVictoryPoint(victoryPointBlue);
                if (player.getBelligerent().equals("PACT")) player.setVictoryPoint(victoryPointRed);
            }

            NodeList mapList = document.getElementsByTagName("map");
            // Each map element overwrites zoom and center, so only the last one counts.
            for (int i = 0; i < mapList.getLength(); i++) {
                Element element = (Element) mapList.item(i);
                // getValue returns an empty string for a missing child tag, which makes parseInt
                // or parseDouble throw NumberFormatException.
                zoom = Integer.parseInt(getValue(element,"zoom"));
                center = new GeoPoint(Double.parseDouble(getValue(element,"latitude")),
                        Double.parseDouble(getValue(element,"longitude")));
            }

            NodeList unitList = document.getElementsByTagName("unit");
            for (int i = 0; i < unitList.getLength(); i++) {
                Element element = (Element) unitList.item(i);

                // The type attribute selects the branch below; a unit element without it makes
                // getNamedItem return null and this line throw.
                final String unitType = element.getAttributes().getNamedItem("type").getNodeValue();
                final String id = getValue(element, "id");
                final String belligerent = getValue(element, "alliance");
                // The XML player number is 1-based: player 1 maps to players.get(0), and the CPU
                // player at index nbrPlayer is reached with nbrPlayer + 1.
                final int numPlayer=Integer.valueOf(getValue(element, "player"))-1;
                final String heading = getValue(element, "heading");
                final GeoPoint geoPoint = new GeoPoint(Double.parseDouble(getValue(element,"latitude")),
                        Double.parseDouble(getValue(element,"longitude")));

                // The unit id equals the element's XML position; units.add runs only for the six
                // type values handled below, so an element with any other type adds nothing and
                // every later unit then sits one place lower in units than its id.
                numIdUnit = i;
                if (unitType.equals("Ship")) {
                    final String name = getValue(element, "name");
                    final String no = getValue(element, "no");
                    final int speed = Integer.valueOf(getValue(element, "speed"));
                    // loadShip returns a Plateform built as a Ship, so the cast holds; id selects
                    // the ship row in the database, while name and no select the individual hull.
                    Ship ship=(Ship)loadShip(Integer.parseInt(id), name, no, geoPoint,
                            Integer.parseInt(heading),speed);
                    // Engines start running so the ship moves at its initial speed from the first
                    // turn.
                    ship.setEngine(true);
                    ship.setId(numIdUnit);
                    contactShip = contactShip + 1;
                    // The counter is incremented first, so the first ship is S001; %03d pads to
                    // three digits, and the 1000th ship becomes S1000.
                    ship.setContactName("S" + String.format(Locale.getDefault(),
                            "%03d", contactShip));

                    // Contact for the players belligerent
                        if (belligerent.equals("NATO")) {
                            // The owner is always the XML player. With alliance "NATO" and a
                            // "NATO" owner, the unit is visible exactly when
                            // players.get(localPlayer) is "NATO"; with any other owner it is
                            // visible exactly when that player is "PACT". "PACT" alliances mirror
                            // this. Example: alliance "NATO", owner "NATO", player at index 0
                            // "PACT" gives a hidden ship. Any other alliance sets only the owner
                            // and leaves visibility as the unit was built.
                            if (players.get(numPlayer).getBelligerent().equals("NATO")) {
                                ship.setPlayer(players.get(numPlayer));
                                if (players.get(localPlayer).getBelligerent().equals("NATO")) ship.setVisible(true);
                                else ship.setVisible(false);
                            } else {
                                ship.setPlayer(players.get(numPlayer));
                                if (players.get(localPlayer).getBelligerent().equals("PACT")) ship.setVisible(true);
                                else ship.setVisible(false);
                            }
                        } else if (belligerent.equals("PACT")) {
                            if (players.get(numPlayer).getBelligerent().equals("PACT")) {
                                ship.setPlayer(players.get(numPlayer));
                                if (players.get(localPlayer).getBelligerent().equals("PACT")) ship.setVisible(true);
                                else ship.setVisible(false);
                            } else {
                                ship.setPlayer(players.get(numPlayer));
                                if (players.get(localPlayer).getBelligerent().equals("NATO")) ship.setVisible(true);
                                else ship.setVisible(false);
                            }
                        }
                        else ship.setPlayer(players.get(numPlayer));

                    // Added at the position matching its XML index only if every earlier unit
                    // element was also added.
                    units.add(ship);

                } else if (unitType.equals("Submarin")) {
                    // The type value is matched as spelled here, Submarin, so the XML must use
                    // that spelling.
                    final String name = getValue(element, "name");
                    final String no = getValue(element, "no");
                    final String depth = getValue(element, "depth");
                    final int speed = Integer.valueOf(getValue(element, "speed"));
                    // Unlike ships, a submarine also needs a numeric depth tag; a missing depth
                    // gives an empty string and parseInt throws.
                    Submarine submarine=(Submarine) loadSub(Integer.parseInt(id), name, no, geoPoint,
                            Integer.parseInt(depth), Integer.parseInt(heading),speed);
                    submarine.setEngine(true);
                    submarine.setId(numIdUnit);
                    contactSub = contactSub + 1;
                    // Submarines use their own counter and the U prefix, so U001 can exist next to
                    // S001.
                    submarine.setContactName("U" + String.format(Locale.getDefault(),
                            "%03d", contactSub));

                    // Contact for the players belligerent
                    if (belligerent.equals("NATO")) {
                        // Same visibility rule as ships: owner from the XML player, visibility
                        // from how the alliance, the owner's belligerent and the player at
                        // localPlayer compare.
                        if (players.get(numPlayer).getBelligerent().equals("NATO")){
                            submarine.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("NATO"))submarine.setVisible(true);
                            else submarine.setVisible(false);
                        }else {
                            submarine.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("PACT"))submarine.setVisible(true);
                            else submarine.setVisible(false);
                        }
                    } else if (belligerent.equals("PACT")) {
                        if (players.get(numPlayer).getBelligerent().equals("PACT")){
                            submarine.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("PACT")) submarine.setVisible(true);
                            else submarine.setVisible(false);
                        }else {
                            submarine.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("NATO")) submarine.setVisible(true);
                            else submarine.setVisible(false);
                        }
                    }
                    else submarine.setPlayer(players.get(numPlayer));

                    units.add(submarine);

                }else  if (unitType.equals("Airplane")) {
                    // loadout is the XML's ordnance number and airbase is a 1-based position in
                    // units; both must be numeric or parseInt throws.
                    final String altitude = getValue(element, "altitude");
                    final int loadout = Integer.parseInt(getValue(element, "loadout"));
                    final int airbase = Integer.parseInt(getValue(element, "airbase"));

                    // loadAircraft chooses Airplane or Helicopter from the database category, not
                    // from this XML type, so the Airplane and Helicopter branches differ only in
                    // contact counter and prefix.
                    Aircraft aircraft = (Aircraft) loadAircraft(Integer.parseInt(id),geoPoint, Integer.parseInt(altitude),
                            Integer.parseInt(heading), loadout);
                    aircraft.setEngine(true);
                    // Status is set to 4 for every aircraft placed directly by the scenario, in
                    // both the Airplane and Helicopter branches.
                    aircraft.setStatus(4);
                    aircraft.setId(numIdUnit);
                    // The base must come earlier in the XML than the aircraft, since only units
                    // already added can be fetched: airbase 1 means units.get(0), and a later or
                    // missing base throws IndexOutOfBoundsException.
                    aircraft.setAirBase(units.get(airbase - 1));
                    contactAir = contactAir + 1;
                    // Fixed-wing aircraft placed directly by the scenario are numbered A001
                    // upward, independent of any aircraft embarked on ships.
                    aircraft.setContactName("A" + String.format(Locale.getDefault(),
                            "%03d", contactAir));

                    // Contact for the players belligerent
                    if (belligerent.equals("NATO")) {
                        if (players.get(numPlayer).getBelligerent().equals("NATO")){
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("NATO")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }else {
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("PACT")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }
                    } else if (belligerent.equals("PACT")) {
                        if (players.get(numPlayer).getBelligerent().equals("PACT")){
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("PACT")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }else {
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("NATO")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }
                    }
                    else aircraft.setPlayer(players.get(numPlayer));

                    units.add(aircraft);

                }else  if (unitType.equals("Helicopter")) {
                    // Same steps as the Airplane branch, with the H prefix and its own counter.
                    final String altitude = getValue(element, "altitude");
                    final int loadout = Integer.parseInt(getValue(element, "loadout"));
                    final int airbase = Integer.parseInt(getValue(element, "airbase"));

                    Aircraft aircraft = (Aircraft) loadAircraft(Integer.parseInt(id),geoPoint, Integer.parseInt(altitude),
                            Integer.parseInt(heading), loadout);
                    aircraft.setEngine(true);
                    aircraft.setStatus(4);
                    aircraft.setId(numIdUnit);
                    // Also 1-based: airbase 3 links the helicopter to units.get(2), which may be a
                    // ship, an air base or any other unit already loaded.
                    aircraft.setAirBase(units.get(airbase - 1));
                    contactHelo = contactHelo + 1;
                    aircraft.setContactName("H" + String.format(Locale.getDefault(),
                            "%03d", contactHelo));

                    // Contact for the players belligerent
                    if (belligerent.equals("NATO")) {
                        if (players.get(numPlayer).getBelligerent().equals("NATO")){
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("NATO")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }else {
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("PACT")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }
                    } else if (belligerent.equals("PACT")) {
                        if (players.get(numPlayer).getBelligerent().equals("PACT")) {
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("PACT")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }else {
                            aircraft.setPlayer(players.get(numPlayer));
                            if (players.get(localPlayer).getBelligerent().equals("NATO")) aircraft.setVisible(true);
                            else aircraft.setVisible(false);
                        }
                    }
                    else aircraft.setPlayer(players.get(numPlayer));

                    units.add(aircraft);

                }else   if (unitType.equals("Airbase")) {

                    final String name = getValue(element, "name");
                    // The axis number is passed to the AirBase constructor along with the owning
                    // player and the activity.
                    final int airbaseNumber = Integer.parseInt(getValue(element, "axis"));

                    // The owner is given to the constructor here, so this branch has no separate
                    // setPlayer call.
                    AirBase airBase =new AirBase(activity,players.get(numPlayer) , airbaseNumber, true);
                    airBase.setGeoPoint(geoPoint);
                    contactGround = contactGround + 1;
                    // Air bases and port bases share the G counter, so ground contact numbers
                    // follow their combined XML order.
                    airBase.setContactName("G" + String.format(Locale.getDefault(),
                            "%03d", contactGround));
                    airBase.setName(name);
                    airBase.setId(numIdUnit);

                    // Contact for the players belligerent
                    if (belligerent.equals("NATO")) {
                        // Every path through these branches calls setVisible(true), so air bases
                        // are visible to every side whatever their alliance.
                        if (players.get(numPlayer).getBelligerent().equals("NATO"))airBase.setVisible(true);
                        else airBase.setVisible(true);
                    } else if (belligerent.equals("PACT")) {
                        if (players.get(numPlayer).getBelligerent().equals("PACT"))airBase.setVisible(true);
                        else airBase.setVisible(true);
                    }
                    else airBase.setVisible(true);

                    units.add(airBase);

                }else  if (unitType.equals("Portbase")) {

                    final String name = getValue(element, "name");

                    // Port bases take the same owner handling as air bases but have no axis
                    // number.
                    PortBase portBase =new PortBase(activity,players.get(numPlayer), true);
                    portBase.setGeoPoint(geoPoint);
                    contactGround = contactGround + 1;
                    // Uses the same shared ground counter as air bases.
                    portBase.setContactName("G" + String.format(Locale.getDefault(),
                            "%03d", contactGround));
                    portBase.setName(name);
                    portBase.setId(numIdUnit);

                    // Contact for the players belligerent
                    if (belligerent.equals("NATO")) {
                        // As for air bases, every branch ends with setVisible(true).
                        if (players.get(numPlayer).getBelligerent().equals("NATO"))portBase.setVisible(true);
                        else portBase.setVisible(true);
                    } else if (belligerent.equals("PACT")) {
                        if (players.get(numPlayer).getBelligerent().equals("PACT"))portBase.setVisible(true);
                        else portBase.setVisible(true);
                    }
                    else portBase.setVisible(true);

                    units.add(portBase);
                }
            }

            // Runs after all units are loaded because each group element lists positions in units
            // that must already exist.
            NodeList groupList = document.getElementsByTagName("group");
            for (int i = 0; i < groupList.getLength(); i++) {
                Element element = (Element) groupList.item(i);

                GroupSurface group = new GroupSurface();

                // The id text is a comma-separated list of 0-based positions in units, unlike the
                // 1-based airbase reference; for example "0,2,3" groups the first, third and
                // fourth units.
                String id = getValue(element, "id");

                int divisor = 0;
                int divisor1 = 0 ;
                // Empty tokens are skipped by StringTokenizer, so "0,,2" yields two members; an id
                // with no tokens leaves the group empty.
                StringTokenizer st = new StringTokenizer(id, ",");
                int numberLastUnit = st.countTokens();
                for (int j = 0; j < numberLastUnit; j++) {
                    String unitNumber = st.nextToken();
                    final int unitNum = Integer.valueOf(unitNumber);


                    // A position outside units throws IndexOutOfBoundsException.
                    Unit unit = units.get(unitNum);

                    if (unit instanceof Ship) {
                        divisor = ((Ship) unit).getShipData().getDisplacement();
                    }else  if (unit instanceof Submarine){
                        divisor = ((Submarine) unit).getShipData().getDisplacement();
                    }else {
                        divisor = 0;
                    }

                    if (divisor1 <= divisor) {
                        divisor1= divisor ;
                    }

                    // Every member starts hidden and non-admiral; after sorting, one member is
                    // promoted to admiral and made visible again.
                    unit.setVisible(false);
                    unit.setGroup(true);
                    unit.setAdmiral(false);

                    UnitGroup unitGroup=new UnitGroup(unit);
                    group.getUnitGroups().add(unitGroup);
                    }

                // Order comes from UnitGroup's natural ordering, and whichever member sorts first
                // becomes the admiral.
                Collections.sort(group.getUnitGroups());

                // An empty group, from an id without any numbers, makes get(0) throw
                // IndexOutOfBoundsException.
                final Unit admiralUnit = group.getUnitGroups().get(0).getUnit();

                // The group object is attached to the admiral first; the other members receive the
                // same instance from the admiral just below.
                admiralUnit.setGroups(group);
                admiralUnit.setVisible(true);
                admiralUnit.setGroup(true);
                admiralUnit.setAdmiral(true);
                // Only ship and submarine admirals get a group name, "CSG " followed by the unit
                // name; any other admiral leaves the group unnamed.
                if (admiralUnit instanceof Ship) {
                    admiralUnit.getGroups().setName("CSG " + ((Ship) admiralUnit).getName());
                }else if (admiralUnit instanceof Submarine){
                    admiralUnit.getGroups().setName("CSG " + ((Submarine) admiralUnit).getName());
                }

                final Group g = admiralUnit.getGroups();
                final List<UnitGroup> unitGroups = g.getUnitGroups();

                // Every non-admiral member ends up holding the same Group instance as the admiral,
                // so a change through any member is seen by all.
                for (int k = 0; k < unitGroups.size(); k++) {
                    if (!unitGroups.get(k).getUnit().isAdmiral()) {
                        unitGroups.get(k).getUnit().setGroups(g);
                    }
                }

                for (int k = 0; k < unitGroups.size(); k++) {
                    // The group's sensor list collects the sensors of all members, admiral
                    // included, as one combined collection.
                    g.getSensors().addAll(unitGroups.get(k).getUnit().getSensors());
                }
                for (int k = 0; k < unitGroups.size(); k++) {
                    // The cast requires every member to be a NavalPlateform; any other kind of
                    // unit in a group throws ClassCastException here.
                    g.getLaunchers().addAll(((NavalPlateform)unitGroups.get(k).getUnit()).getLaunchers());
                }

            }

            // Close the stream
            inputStream.close();

        } catch (IOException e) {
            // Failures are only printed; fields and units set before the failure stay as they are
            // and the constructor returns normally.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream even when parsing or reading failed before the close inside the
            // try was reached.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Searches all descendants of parent in document order, not only direct children, and returns
     * an empty string when no such tag exists.
     */
    private String getValue(Element parent, String nodeName) {
        return getTextNodeValue(parent.getElementsByTagName(nodeName).item(0));
    }

    /**
     * Returns the name attribute of the first matching descendant; a missing tag makes item(0)
     * null and the cast call throw a NullPointerException.
     */
    private String getNode(String nodeName, Element parent) {
        return ((Element) parent.getElementsByTagName(nodeName).item(0)).getAttribute("name");
    }

    /**
     * Returns only the first text child, not the whole text content: <id>12</id> gives "12", while
     * an element holding only a CDATA section gives an empty string because a CDATA child is not a
     * TEXT_NODE.
     */
    private String getTextNodeValue(Node e) {
        if (e != null && e.hasChildNodes()) {
            for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling()) {
                // Leading or trailing whitespace inside the tag is kept, so " 12 " later fails
                // Integer.parseInt.
                if (child.getNodeType() == Node.TEXT_NODE) {
                    return child.getNodeValue();
                }
            }
        }
        // Reached for a null node, an element without children, or one whose children include no
        // text node.
        return "";
    }

    /**
     * Builds a ship from database row idShip and attaches, in order, a visual sensor, database
     * radars and sonars, an optional ESM, launchers with their ammunition and tubes, then the
     * embarked air group as ramps of fully equipped aircraft. Every Cursor opened here is closed
     * before the next stage, and position and speed come from the scenario.
     */
    private Plateform loadShip(int idShip, String shipName, String no, GeoPoint geoPoint, int heading, int speed) {

        // Opens the DAO over the shared connection, so all lookups for this ship use the same
        // database.
        Annex_A_Ship annexAShip = new Annex_A_Ship(connexion);

        ShipData shipData = annexAShip.select(idShip);
        final ShipNameData shipNameData;

        // The individual hull is looked up only when both name and hull number are non-empty;
        // otherwise a fresh ShipNameData supplies the name, number and commissioning values.
        if (!shipName.equals("") && !no.equals("")) {
            shipNameData = annexAShip.getUnit(idShip,shipName,no);
        }else {
            shipNameData=new ShipNameData();
        }

        final Ship ship;
        // The name passed here comes from shipNameData, not directly from the XML.
        ship = new Ship(activity, shipData, shipNameData.getShipName());
        ship.setNo(shipNameData.getNo());
        ship.setCommissionned(shipNameData.getCommissionned());

        ship.setMaxSurfSpeed(shipData.getMaxSpeed());

        ship.setHeading(heading);

        // initThrottle turns the XML speed into a throttle setting, and initSpeed's result is used
        // as both current speed and set point so the ship starts steady; the heading set point
        // equals the heading so no turn is pending at start.
        ship.initThrottle(speed);
        ship.setSpeedSetPoint(ship.initSpeed());
        ship.setSpeed(ship.initSpeed());
        ship.setHeadingSetPoint(ship.getHeading());

        ship.setGeoPoint(geoPoint);

        // Every ship gets this optical sensor first, covering the full 0 to 360 degree arc, with
        // its size class taken from Rules.sizeClass2.
        ship.getSensors().add(new Visual("Optic", "Belvedere",
                Rules.sizeClass2(ship), 0, 360));

        // Columns are read by position: 0 is the sensor row id, 2 the detection arc key and 5 the
        // sensor identifier.
        Cursor sensors = annexAShip.getSensor(idShip);
        while (sensors.moveToNext()) {

            Cursor cursorDetectionArc = annexAShip.getDetectionArc( sensors.getString(2) );
            // The arc values are read without checking moveToFirst, so an arc key with no row
            // makes getInt throw.
            cursorDetectionArc.moveToFirst();

            int minArc = cursorDetectionArc.getInt(0);
            int maxArc = cursorDetectionArc.getInt(1);

            // Only "J1" produces a naval radar and only "M1" a sonar; other identifiers still open
            // and close their arc cursor but add no sensor.
            String sensorIdentifier = sensors.getString(5);

            if (sensorIdentifier.equals("J1")) {
                Cursor cursorNavalRadar = annexAShip.getNavalRadar(sensors.getInt(0));
                cursorNavalRadar.moveToFirst();

                String navalRadarClass = cursorNavalRadar.getString(0);
                String navalRadarModel = cursorNavalRadar.getString(1);
                // Keeps only the number before the first slash: a stored range of "20/12" gives
                // 20; a non-numeric first part throws NumberFormatException.
                int navalRadarRangeNautical = Integer.parseInt (new StringTokenizer(cursorNavalRadar.getString(2),
                        "/").nextToken());

                ship.getSensors().add(new NavalRadar("Naval Radar",
                        navalRadarClass, navalRadarModel, navalRadarRangeNautical, minArc, maxArc));
                cursorNavalRadar.close();

            } else if (sensorIdentifier.equals("M1")) {
                Cursor cursorSonarSystem = annexAShip.getSonarSystem(sensors.getInt(0));
                cursorSonarSystem.moveToFirst();

                String sonarClass = cursorSonarSystem.getString(0);
                String sonarModel = cursorSonarSystem.getString(1);
                double sonarActiveRangeKm = cursorSonarSystem.getDouble(2);
                double sonarPassiveRangeKm = cursorSonarSystem.getDouble(3);
                String sonarModeLFHF = cursorSonarSystem.getString(4);
                // The sonar receives the shared Sea and SoundManager objects given to the
                // scenario.
                Sonar sonar=new Sonar("Sonar System", sonarClass, sonarModel,
                        sonarActiveRangeKm, sonarPassiveRangeKm, sonarModeLFHF, minArc, maxArc,sea, soundManager);

                ship.getSensors().add(sonar);
                cursorSonarSystem.close();

            }
            cursorDetectionArc.close();
        }
        sensors.close();

        // Any value other than exactly "None" produces an ESM covering 0 to 360 degrees, named
        // after the electronic support text.
        if (!( shipData.getElectronicSupport().equals("None") )) {
            ESM esm = new ESM("ESM",shipData.getElectronicSupport(), "Intercept",shipData.getElectronicSupport(),
                    0, 360);
            ship.getSensors().add(esm);
        }

        // Launcher columns are read by name, so column order in this query does not matter.
        Cursor launcherCursor = annexAShip.getTube(idShip);
        while (launcherCursor.moveToNext()) {
            Launcher l = new Launcher(ship, launcherCursor.getString(launcherCursor.getColumnIndex("name_launcher")),
                    launcherCursor.getInt(launcherCursor.getColumnIndex("number_tubes")),
                    launcherCursor.getInt(launcherCursor.getColumnIndex("number_mounts")),
                    launcherCursor.getString(launcherCursor.getColumnIndex("name_fire_control_radar")),
                    launcherCursor.getInt(launcherCursor.getColumnIndex("rof")));

            // The first firing arc is read without checking for a row, so every launcher needs a
            // valid firing_arc_1_id.
            Cursor cursorFiringArc=annexAShip.getFiringArc( launcherCursor.getString(launcherCursor.getColumnIndex
                    ("firing_arc_1_id")));
            cursorFiringArc.moveToFirst();

            FiringArc firingArc=new FiringArc(cursorFiringArc.getString(cursorFiringArc.getColumnIndex("id")),
                    cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("beam")),
                    cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("arc")));
            l.setFiringArc1(firingArc);
            // A launcher whose first arc is named "VLS" is flagged as vertical launch.
            if (firingArc.getName().equals("VLS")) l.setVls(true);

            cursorFiringArc=annexAShip.getFiringArc( launcherCursor.getString(launcherCursor.getColumnIndex
                    ("firing_arc_2_id")));
            cursorFiringArc.moveToFirst();
            // The second arc is optional: it is set only when the lookup returns a row.
            if (cursorFiringArc.moveToFirst()) {
                firingArc=new FiringArc(cursorFiringArc.getString(cursorFiringArc.getColumnIndex("id")),
                        cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("beam")),
                        cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("arc")));
                l.setFiringArc2(firingArc);
            }
            cursorFiringArc.close();

            // Each ammunition row is matched by annex letter: "C" gun, "D" surface missile, "F"
            // torpedo; rows with any other letter are skipped.
            Cursor ammoCursor = annexAShip.getAmmunition(launcherCursor.getInt(launcherCursor.getColumnIndex("id")));
            while (ammoCursor.moveToNext()) {
                // Each matching row appends an Ammunition and also overwrites the launcher's
                // object and annex, so the last matching row decides those two values.
                String annex=ammoCursor.getString(ammoCursor.getColumnIndex("annex"));

                if (annex.equals("C")){
                    Cursor cursorNavalGun = annexAShip.getNavalGun(ammoCursor.getInt(ammoCursor.getColumnIndex("id")));
                    cursorNavalGun.moveToFirst();
                    // The gun caliber keeps only the part before the first slash, as the radar
                    // range does.
                    StringTokenizer stokCal=new StringTokenizer(cursorNavalGun.getString
                            (cursorNavalGun.getColumnIndex("caliber")), "/");
                    GunWeapon gunWeapon = new GunWeapon(cursorNavalGun.getString(cursorNavalGun.getColumnIndex("name_gun")),
                            stokCal.nextToken() ,
                            cursorNavalGun.getString(cursorNavalGun.getColumnIndex("barrels_mount")),
                            cursorNavalGun.getDouble(cursorNavalGun.getColumnIndex("rating")),
                            cursorNavalGun.getDouble(cursorNavalGun.getColumnIndex("surf_range")),
                            cursorNavalGun.getDouble(cursorNavalGun.getColumnIndex("air_range"))
                    );
                    Ammunition a = new Ammunition(gunWeapon,
                            ammoCursor.getInt(ammoCursor.getColumnIndex("number_rounds")),
                            annex);
                    l.setObject( gunWeapon );
                    l.setAnnex(annex);
                    cursorNavalGun.close();

                    l.getAmmunitions().add(a);
                }
                if (annex.equals("D")){
                    Cursor cursorSurfaceMissile = annexAShip.
                            getSurfaceMissile(ammoCursor.getInt(ammoCursor.getColumnIndex("id")));
                    cursorSurfaceMissile.moveToFirst();

                    double trackTime=cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("ata_rtng"));
                    // A stored ata_rtng of 0 is replaced by 0.5 as the missile's track time.
                    if (trackTime==0) trackTime=0.5;

                    String missileType="";
                    // Both ranges above 0 give "SAM/SSM", only a surface range gives "SSM", only
                    // an air range gives "SAM"; for example surf_range 0 and air_range 40 gives
                    // "SAM", and both at 0 leave an empty type.
                    if (cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("surf_range") ) > 0
                            && cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("air_range"))  > 0){
                        missileType="SAM/SSM";
                    } else if (cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("surf_range") ) > 0) {
                        missileType="SSM";
                    } else if (cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("air_range") ) > 0) {
                        missileType="SAM";
                    }

                    MissileWeapon missileWeapon = new MissileWeapon( missileType,
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex("name_missile") ),
                            cursorSurfaceMissile.getInt(cursorSurfaceMissile.getColumnIndex("generation") ),
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex("guidance") ),
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex("signature") ),
                            cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("surf_range") ),
                            cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("air_range") ),
                            cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("min_range") ),
                            cursorSurfaceMissile.getInt(cursorSurfaceMissile.getColumnIndex("speed") ) ,
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex("trajectory") ),
                            cursorSurfaceMissile.getInt(cursorSurfaceMissile.getColumnIndex("dp") ) ,
                            trackTime
                    );

                    // The round count comes from the ammunition row, while the missile data comes
                    // from the surface missile table.
                    Ammunition a=new Ammunition(missileWeapon,
                            ammoCursor.getInt(ammoCursor.getColumnIndex("number_rounds")),
                            annex);
                    l.setObject( missileWeapon );
                    l.setAnnex(annex);
                    cursorSurfaceMissile.close();

                    l.getAmmunitions().add(a);
                }
                // Torpedo data is copied field by field from named columns into a TorpedoData
                // before the weapon is built.
                if (annex.equals("F")) {
                    Cursor cursorTorpedo = annexAShip.getTorpedo(ammoCursor.getInt(ammoCursor.getColumnIndex("id")));
                    cursorTorpedo.moveToFirst();

                    TorpedoData torpedoData=new TorpedoData();
                    torpedoData.setName(cursorTorpedo.getString ( cursorTorpedo.getColumnIndex("name_torpedo")));
                    torpedoData.setGuidance(cursorTorpedo.getString(cursorTorpedo.getColumnIndex("guidance")));
                    torpedoData.setGeneration(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("generation")));
                    torpedoData.setRange1(cursorTorpedo.getDouble( cursorTorpedo.getColumnIndex("range_1")));
                    torpedoData.setSpeed1(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("speed_1")));
                    torpedoData.setRange2(cursorTorpedo.getDouble( cursorTorpedo.getColumnIndex("range_2")));
                    torpedoData.setSpeed2(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("speed_2")));
                    torpedoData.setRange3(cursorTorpedo.getDouble( cursorTorpedo.getColumnIndex("range_3")));
                    torpedoData.setSpeed3(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("speed_3")));
                    torpedoData.setWarHead(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("warhead")));
                    torpedoData.setDmgSub(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("dmg_sub")));
                    torpedoData.setDmgShip(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("dmg_ship")));
                    torpedoData.setDiametre(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("diametre")));
                    torpedoData.setMaxDepth(cursorTorpedo.getString( cursorTorpedo.getColumnIndex("max_depth")));
                    torpedoData.setIoc(cursorTorpedo.getString( cursorTorpedo.getColumnIndex("ioc")));

                    // TorpedoWeapon is built only from the copied data; rounds and annex go into
                    // the Ammunition wrapper.
                    TorpedoWeapon torpedoWeapon = new TorpedoWeapon (torpedoData);
                    Ammunition a=new Ammunition(torpedoWeapon,
                            ammoCursor.getInt(ammoCursor.getColumnIndex("number_rounds")),
                            annex);
                    l.setObject( torpedoWeapon );
                    l.setAnnex(annex);
                    cursorTorpedo.close();

                    l.getAmmunitions().add(a);
                }
            }
            ammoCursor.close();

            // More than two ammunition entries give one tube per mount times tubes per mount,
            // numbered from 0: 2 mounts with 4 tubes give tubes 0 to 7, created with true. Two
            // entries or fewer give a single tube 0 created with false.
            if (l.getAmmunitions().size()>2) {
                for (int k = 0; k < ( l.getNbrMount() * l.getNbrTube() ) ; k++) {
                    Tube tube = new Tube(l, k, true);
                    l.getTubes().add(tube);
                }
            } else {
                // Also taken when the launcher had no ammunition rows at all, so every launcher
                // ends with at least one tube.
                Tube tube = new Tube(l, 0, false);
                l.getTubes().add(tube);
            }

            ship.getLaunchers().add(l);
        }
        launcherCursor.close();


        // Opened before the deck check because its row count decides whether the ship gets a pad.
        Cursor airGroupCursor = annexAShip.getAirGroup(idShip);
        // A ship type starting with "CV" always gets a deck, even with no air group rows; any
        // other ship gets a pad only when it has at least one air group row.
        if (ship.getShipData().getShipType().startsWith("CV")) {
            ship.setDeck(true);
        }else if (airGroupCursor.getCount()>0) ship.setPad(true);

        // Create Air Group
        Annex_B_Aircraft annexAircraft=new Annex_B_Aircraft((connexion));
        // Column 2 is the aircraft row id and column 3 how many of that aircraft are embarked;
        // each copy is built separately with its own sensors and ordnance.
        while (airGroupCursor.moveToNext()) {
            // The int column value is widened to long for the aircraft DAO lookup.
            long tailNumber = airGroupCursor.getInt(2);
            int qty = airGroupCursor.getInt(3);

            AircraftData airData = annexAircraft.select(tailNumber);
            // A category of exactly "Fixed Wing" gives an Airplane; every other category gives a
            // Helicopter.
            for (int k = 0; k < qty; k++) {
                final Aircraft aircraft;
                if (airData.getCategory().equals("Fixed Wing")) {
                    aircraft = new Airplane(activity, airData, true);
                }else {
                    aircraft = new Helicopter(activity, airData, true);
                }

                // Every embarked aircraft gets a pilot visual sensor with value 4 covering 0 to
                // 270 degrees before any radar from the database.
                aircraft.getSensors().add(new Visual("Visual", "Pilot", 4, 0, 270));

                Cursor sensorsCursor = annexAircraft.getSensor(tailNumber);
                while (sensorsCursor.moveToNext()) {

                    Cursor cursorDetectionArc = annexAircraft.getDetectionArc( sensorsCursor.getString(2) );
                    cursorDetectionArc.moveToFirst();

                    int minArc = cursorDetectionArc.getInt(0);
                    int maxArc = cursorDetectionArc.getInt(1);

                    String sensorIdentifier = sensorsCursor.getString(5);

                    if (sensorIdentifier.equals("L")) {
                        Cursor cursorRadar = annexAircraft.getAirborneRadar(sensorsCursor.getInt(0));
                        cursorRadar.moveToFirst();

                        String airbornRadarClass = cursorRadar.getString(0);
                        String airbornRadarModel = cursorRadar.getString(1);
                        String airbornRadarRangeNautical = cursorRadar.getString(2);
                        String airbornRadarCombatRangeNautical = cursorRadar.getString(3);
                        String airbornRadarRWRRangeNautical = cursorRadar.getString(4);

                        int navalRadarRangeNautical = Integer.parseInt (new StringTokenizer(airbornRadarRangeNautical,
                                "/").nextToken());
                        int navalRadarRWRRangeNautical = 0;
                        if (!airbornRadarRWRRangeNautical.equals("")) navalRadarRWRRangeNautical=
                                Integer.parseInt (new StringTokenizer(airbornRadarRWRRangeNautical, "/").nextToken());

                        aircraft.getSensors().add(new AirborneRadar(
                                airbornRadarClass, airbornRadarModel, airbornRadarRangeNautical,
                                airbornRadarCombatRangeNautical, airbornRadarRWRRangeNautical,
                                navalRadarRangeNautical, navalRadarRWRRangeNautical,
                                minArc, maxArc));
                        cursorRadar.close();

                    }
                    cursorDetectionArc.close();
                }
                sensorsCursor.close();

                // The first ordnance option, at position 0, is always named "Empty" and holds only
                // the aircraft's guns.
                AirOrdnance a = new AirOrdnance("Empty");

                aircraft.getAirOrdnances().add(a);

                Cursor gunCursor = annexAircraft.getOffensiveGuns(tailNumber);
                while (gunCursor.moveToNext()) {
                    // Guns get a fixed "NA" arc from 0 to 10 and fixed weapon values 400, 1.5 and
                    // 1.5; only name and caliber, columns 6 and 7, come from the database.
                    FiringArc firingArcGun=new FiringArc("NA",0,10);

                    Loadout loadout=new Loadout(aircraft,firingArcGun,gunCursor.getInt(2), gunCursor.getInt(3));

                    // The gun goes into both loadouts and weapons, so it is also listed as a
                    // usable weapon.
                    loadout.setObject(new GunWeapon(gunCursor.getString(6),gunCursor.getString(7), "1", 400, 1.5, 1.5));
                    loadout.setAnnex("G3");
                    a.getLoadouts().add(loadout);
                    a.getWeapons().add(loadout);
                }
                gunCursor.close();

                Cursor cursorLoadout = annexAircraft.getAirOrdnance(tailNumber);
                while (cursorLoadout.moveToNext()) {
                    // Each ordnance row becomes its own option, named from column 2, and its row
                    // id in column 0 selects the tanks and missiles it carries.
                    AirOrdnance airOrdnance = new AirOrdnance(cursorLoadout.getString(2));

                    // The gun query runs again for every option so each ordnance option carries
                    // its own copy of the guns.
                    Cursor gunCursor2 = annexAircraft.getOffensiveGuns(tailNumber);
                    while (gunCursor2.moveToNext()) {

                        FiringArc firingArcGun=new FiringArc("NA",0,10);

                        Loadout loadout=new Loadout(aircraft,firingArcGun,gunCursor2.getInt(2), gunCursor2.getInt(3));

                        loadout.setObject(new GunWeapon(gunCursor2.getString(6),gunCursor2.getString(7),
                                "1", 400, 1.5, 1.5));
                        loadout.setAnnex("G3");
                        airOrdnance.getLoadouts().add(loadout);
                        airOrdnance.getWeapons().add(loadout);
                    }
                    gunCursor2.close();

                    // Drop tanks go into loadouts only, never into weapons, so they are carried
                    // but not listed as usable weapons.
                    Cursor dropTankCursor = annexAircraft.getDropTank(cursorLoadout.getInt(0));
                    while (dropTankCursor.moveToNext()) {

                        Loadout loadout=new Loadout(aircraft,dropTankCursor.getInt(2));

                        loadout.setObject(new DropTank(dropTankCursor.getString(5),dropTankCursor.getInt(6)));
                        // Tanks get "NA" for both status and annex because they have no fire
                        // control.
                        loadout.setMasterStatus("NA");
                        loadout.setAnnex("NA");

                        airOrdnance.getLoadouts().add(loadout);
                    }
                    dropTankCursor.close();

                    Cursor aaCursor = annexAircraft.getAirToAirMissile(cursorLoadout.getInt(0));
                    while (aaCursor.moveToNext()) {
                        // Air-to-air missiles all get the "PB&SB" arc from 0 to 120 degrees.
                        FiringArc firingArc=new FiringArc("PB&SB",0,120);

                        Loadout loadout=new Loadout(aircraft,firingArc,aaCursor.getInt(2));

                        // Signature is fixed to "Stealthy" and the second range to 0.1; the
                        // remaining values come from named columns of the air-to-air row.
                        loadout.setObject(new MissileWeapon("AAM", aaCursor.getString(aaCursor.getColumnIndex("name")),
                                aaCursor.getInt(aaCursor.getColumnIndex("seeker_gen")),
                                aaCursor.getString(aaCursor.getColumnIndex("guidance")),
                                "Stealthy",
                                aaCursor.getDouble(aaCursor.getColumnIndex("max_rng")),0.1,
                                aaCursor.getInt(aaCursor.getColumnIndex("speed")),
                                "",0,
                                aaCursor.getDouble(aaCursor.getColumnIndex("ata_rating")),
                                aaCursor.getString(aaCursor.getColumnIndex("aspect"))));
                        loadout.setAnnex("H");
                        airOrdnance.getLoadouts().add(loadout);
                        airOrdnance.getWeapons().add(loadout);
                    }
                    aaCursor.close();

                    Cursor aaCursor2 = annexAircraft.getGuided(cursorLoadout.getInt(0));
                    while (aaCursor2.moveToNext()) {
                        FiringArc firingArc=new FiringArc("PB&SB",0,120);

                        Loadout loadout=new Loadout(aircraft,firingArc,aaCursor2.getInt(2));

                        // Guided weapons are typed "ASM" with air range 0.0, an empty trajectory
                        // and a fixed 0.5 as the last argument.
                        loadout.setObject(new MissileWeapon("ASM", aaCursor2.getString(aaCursor2.getColumnIndex("name")),
                                aaCursor2.getInt(aaCursor2.getColumnIndex("generation")),
                                aaCursor2.getString(aaCursor2.getColumnIndex("guidance")),
                                aaCursor2.getString(aaCursor2.getColumnIndex("signature")),
                                aaCursor2.getDouble(aaCursor2.getColumnIndex("max_range")),0.0,
                                aaCursor2.getDouble(aaCursor2.getColumnIndex("min_range")),
                                aaCursor2.getInt(aaCursor2.getColumnIndex("speed")),
                                "",
                                aaCursor2.getInt(aaCursor2.getColumnIndex("damage_pts")),
                                0.5
                        ));
                        loadout.setAnnex("G4");
                        airOrdnance.getLoadouts().add(loadout);
                        airOrdnance.getWeapons().add(loadout);
                    }
                    aaCursor2.close();

                    // Options are appended in database order after "Empty", so the first database
                    // option sits at position 1.
                    aircraft.getAirOrdnances().add(airOrdnance);

                }
                // Every embarked aircraft gets ordnance number 1, which in the list built above is
                // the first database option, or nothing when the aircraft has no ordnance rows.
                aircraft.setNumAirOrdnance(1);

                cursorLoadout.close();
                // k counts copies within one air group row and restarts at 0 for the next row, so
                // two rows of two aircraft give ramps numbered 0, 1, 0, 1.
                Ramp ramp = new Ramp(aircraft, k, 0);
                ship.getRamps().add(ramp);
            }
        }
        airGroupCursor.close();

        return ship;
    }


    /**
     * Builds a submarine like loadShip does a ship, but with a periscope instead of optics, a
     * depth, a submerged speed, and a placeholder ammunition entry for multi-ammunition launchers;
     * it attaches no air group.
     */
    private Plateform loadSub(int idSub, String shipName, String no, GeoPoint geoPoint, int depth, int heading, int speed) {

        Annex_A_Ship annexASub = new Annex_A_Ship(connexion);

        ShipData subData = annexASub.select(idSub);
        final ShipNameData subNameData;

        // The hull lookup always runs here, even when name or number is empty.
        subNameData = annexASub.getUnit(idSub,shipName,no);

        final Submarine sub;
        sub=new Submarine(activity,subData, subNameData.getShipName());
        sub.setNo(subNameData.getNo());
        sub.setCommissionned(subNameData.getCommissionned());

        sub.setMaxSurfSpeed(subData.getMaxSpeed());
        // Submarines keep both the surface and submerged maximum speeds from the database.
        sub.setMaxSubSpeed((subData.getMaxSubSpeed()));
        sub.getShipData().setMaxDamagePts(subData.getMaxDamagePts());

        sub.setHeading(heading);
        // Depth and depth set point start equal, so no depth change is pending at start.
        sub.setDepth(depth);
        sub.setDepthSetPoint(depth);
        sub.initThrottle(speed);
        sub.setSpeedSetPoint(sub.initSpeed());
        sub.setSpeed(sub.initSpeed());
        sub.setHeadingSetPoint(sub.getHeading());

        sub.setGeoPoint(geoPoint);

        // Every submarine gets a periscope with value 3 covering 0 to 360 degrees before its
        // database sensors.
        sub.getSensors().add(new Periscope("Periscope", "Periscope",
                3, 0, 360));

        Cursor sensors = annexASub.getSensor(idSub);
        while (sensors.moveToNext()) {

            Cursor cursorDetectionArc = annexASub.getDetectionArc( sensors.getString(2) );
            cursorDetectionArc.moveToFirst();

            int minArc = cursorDetectionArc.getInt(0);
            int maxArc = cursorDetectionArc.getInt(1);
            // The arc values are copied out first, so the arc cursor can be closed before the
            // sensor type is checked.
            cursorDetectionArc.close();

            String sensorIdentifier = sensors.getString(5);

            if (sensorIdentifier.equals("J1")) {
                Cursor cursorNavalRadar = annexASub.getNavalRadar(sensors.getInt(0));
                cursorNavalRadar.moveToFirst();

                String navalRadarClass = cursorNavalRadar.getString(0);
                String navalRadarModel = cursorNavalRadar.getString(1);
                int navalRadarRangeNautical = Integer.parseInt (new StringTokenizer(cursorNavalRadar.getString(2),
                        "/").nextToken());

                // Same radar handling as for ships, labelled "Surface Radar".
                sub.getSensors().add(new NavalRadar("Surface Radar",
                        navalRadarClass, navalRadarModel, navalRadarRangeNautical, minArc, maxArc));
                cursorNavalRadar.close();

            } else if (sensorIdentifier.equals("M1")) {
                Cursor cursorSonarSystem = annexASub.getSonarSystem(sensors.getInt(0));
                cursorSonarSystem.moveToFirst();

                String sonarClass = cursorSonarSystem.getString(0);
                String sonarModel = cursorSonarSystem.getString(1);
                double sonarActiveRangeKm = cursorSonarSystem.getDouble(2);
                double sonarPassiveRangeKm = cursorSonarSystem.getDouble(3);
                String sonarModeLFHF = cursorSonarSystem.getString(4);

                Sonar sonar=new Sonar("Sonar System", sonarClass, sonarModel,
                        sonarActiveRangeKm, sonarPassiveRangeKm, sonarModeLFHF, minArc, maxArc, sea,
                        soundManager);

                sub.getSensors().add(sonar);
                cursorSonarSystem.close();
            }

        }
        sensors.close();

        // As for ships, any value other than exactly "None" adds an ESM covering 0 to 360 degrees.
        if (! (subData.getElectronicSupport().equals("None"))) {
            ESM esm = new ESM("ESM",subData.getElectronicSupport(),
                    "Intercept",subData.getElectronicSupport(), 0, 360);
            sub.getSensors().add(esm);
        }

        Cursor launcherCursor = annexASub.getTube(idSub);
        while (launcherCursor.moveToNext()) {
            // This Launcher constructor takes no fire-control radar name, unlike the ship version.
            Launcher l = new Launcher(sub, launcherCursor.getString(launcherCursor.getColumnIndex("name_launcher")),
                    launcherCursor.getInt(launcherCursor.getColumnIndex("number_tubes")),
                    launcherCursor.getInt(launcherCursor.getColumnIndex("number_mounts")),
                    launcherCursor.getInt(launcherCursor.getColumnIndex("rof")));

            Cursor cursorFiringArc=annexASub.getFiringArc( launcherCursor.getString(launcherCursor.getColumnIndex
                    ("firing_arc_1_id")));
            cursorFiringArc.moveToFirst();

            FiringArc firingArc=new FiringArc(cursorFiringArc.getString(cursorFiringArc.getColumnIndex("id")),
                    cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("beam")),
                    cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("arc")));
            l.setFiringArc1(firingArc);
            if (firingArc.getName().equals("VLS")) l.setVls(true);

            // The second firing arc is set only when its lookup returns a row.
            cursorFiringArc=annexASub.getFiringArc( launcherCursor.getString(launcherCursor.getColumnIndex
                    ("firing_arc_2_id")));
            cursorFiringArc.moveToFirst();
            if (cursorFiringArc.moveToFirst()) {
                firingArc=new FiringArc(cursorFiringArc.getString(cursorFiringArc.getColumnIndex("id")),
                        cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("beam")),
                        cursorFiringArc.getInt(cursorFiringArc.getColumnIndex("arc")));
                l.setFiringArc2(firingArc);
            }
            cursorFiringArc.close();

            Cursor ammoCursor = annexASub.getAmmunition(launcherCursor.getInt(launcherCursor.getColumnIndex("id")));
            // With more than one ammunition row, an empty entry is inserted at position 0 first;
            // it counts toward the tube rule below, so two rows make three entries and give one
            // tube per mount and tube.
            if (ammoCursor.getCount()>1) {
                Ammunition a=new Ammunition(null,0,null);
                l.getAmmunitions().add(0,a);
            }

            while (ammoCursor.moveToNext()) {
                String annex=ammoCursor.getString(ammoCursor.getColumnIndex("annex"));

                // Submarine launchers handle only annex "D" and "F" rows; a "C" row adds nothing,
                // but it still counts toward the placeholder check above.
                if (annex.equals("D")){
                    Cursor cursorSurfaceMissile = annexASub.
                            getSurfaceMissile(ammoCursor.getInt(ammoCursor.getColumnIndex("id")));
                    cursorSurfaceMissile.moveToFirst();

                    double trackTime=cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("ata_rtng"));
                    if (trackTime==0) trackTime=0.5;

                    String missileType="";
                    if (cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("surf_range") ) > 0
                            && cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("air_range"))  > 0 ){
                        missileType="SAM/SSM";
                    } else if (cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("surf_range") ) > 0 ){
                        missileType="SSM";
                    } else if (cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex("air_range") ) > 0 ){
                        missileType="SAM";
                    }

                    MissileWeapon missileWeapon = new MissileWeapon( missileType,
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex
                                    ("name_missile") ),
                            cursorSurfaceMissile.getInt(cursorSurfaceMissile.getColumnIndex
                                    ("generation") ),
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex
                                    ("guidance") ),
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex
                                    ("signature") ),
                            cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex
                                    ("surf_range") ),
                            cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex
                                    ("air_range") ),
                            cursorSurfaceMissile.getDouble(cursorSurfaceMissile.getColumnIndex
                                    ("min_range") ),
                            cursorSurfaceMissile.getInt(cursorSurfaceMissile.getColumnIndex
                                    ("speed") ) ,
                            cursorSurfaceMissile.getString(cursorSurfaceMissile.getColumnIndex
                                    ("trajectory") ),
                            cursorSurfaceMissile.getInt(cursorSurfaceMissile.getColumnIndex
                                    ("dp") ) ,
                            trackTime
                    );

                    Ammunition a=new Ammunition(missileWeapon,
                            ammoCursor.getInt(ammoCursor.getColumnIndex("number_rounds")),
                            annex);
                    l.setObject( missileWeapon );
                    l.setAnnex(annex);
                    cursorSurfaceMissile.close();

                    l.getAmmunitions().add(a);
                }
                // Torpedo data is copied column by column exactly as in the ship loader.
                if (annex.equals("F")) {
                    Cursor cursorTorpedo = annexASub.getTorpedo(ammoCursor.getInt(ammoCursor.getColumnIndex("id")));
                    cursorTorpedo.moveToFirst();

                    TorpedoData torpedoData=new TorpedoData();
                    torpedoData.setName(cursorTorpedo.getString ( cursorTorpedo.getColumnIndex("name_torpedo")));
                    torpedoData.setGuidance(cursorTorpedo.getString(cursorTorpedo.getColumnIndex("guidance")));
                    torpedoData.setGeneration(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("generation")));
                    torpedoData.setRange1(cursorTorpedo.getDouble( cursorTorpedo.getColumnIndex("range_1")));
                    torpedoData.setSpeed1(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("speed_1")));
                    torpedoData.setRange2(cursorTorpedo.getDouble( cursorTorpedo.getColumnIndex("range_2")));
                    torpedoData.setSpeed2(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("speed_2")));
                    torpedoData.setRange3(cursorTorpedo.getDouble( cursorTorpedo.getColumnIndex("range_3")));
                    torpedoData.setSpeed3(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("speed_3")));
                    torpedoData.setWarHead(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("warhead")));
                    torpedoData.setDmgSub(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("dmg_sub")));
                    torpedoData.setDmgShip(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("dmg_ship")));
                    torpedoData.setDiametre(cursorTorpedo.getInt( cursorTorpedo.getColumnIndex("diametre")));
                    torpedoData.setMaxDepth(cursorTorpedo.getString( cursorTorpedo.getColumnIndex("max_depth")));
                    torpedoData.setIoc(cursorTorpedo.getString( cursorTorpedo.getColumnIndex("ioc")));

                    TorpedoWeapon torpedoWeapon = new TorpedoWeapon ( torpedoData);
                    Ammunition a=new Ammunition(torpedoWeapon,
                            ammoCursor.getInt(ammoCursor.getColumnIndex("number_rounds")),
                            annex);
                    l.setObject( torpedoWeapon );
                    l.setAnnex(annex);
                    cursorTorpedo.close();

                    l.getAmmunitions().add(a);
                }
            }
            ammoCursor.close();

            // Same tube rule as ships, with the placeholder included in the count: one ammunition
            // row gives a single tube 0, three rows give mounts times tubes.
            if (l.getAmmunitions().size()>2) {
                for (int k = 0; k < ( l.getNbrMount() * l.getNbrTube() ) ; k++) {
                    Tube tube = new Tube(l, k, true);
                    l.getTubes().add(tube);
                }
            } else {
                Tube tube = new Tube(l, 0, false);
                l.getTubes().add(tube);
            }

            sub.getLaunchers().add(l);
        }
        launcherCursor.close();

        return sub;
    }

    /**
     * Builds one aircraft placed directly by the scenario: class from the database category,
     * altitude and heading from the XML with matching set points, a fixed throttle, the pilot
     * visual sensor, radars, then the "Empty" option followed by one option per database ordnance
     * row. The XML loadout value becomes the selected ordnance number.
     */
    private Plateform loadAircraft(int tailNumber, GeoPoint geoPoint, int altitude, int heading, int loadout) {

        final Aircraft aircraft;
        final Annex_B_Aircraft annex_b_aircraft=new Annex_B_Aircraft(connexion);

        AircraftData airData = annex_b_aircraft.select(tailNumber);
        // Only a category of exactly "Fixed Wing" gives an Airplane; any other category gives a
        // Helicopter.
        if (airData.getCategory().equals("Fixed Wing")) {
            aircraft = new Airplane(activity, airData, true);
        }else {
            aircraft = new Helicopter(activity, airData, true);
        }

        // Set points copy the current values, so the aircraft holds altitude and heading until
        // given new orders.
        aircraft.setAltitude(altitude);
        aircraft.setAltitudeSetPoint(aircraft.getAltitude());
        aircraft.setHeading(heading);
        aircraft.setHeadingSetPoint(aircraft.getHeading());
        // Every scenario aircraft starts at throttle 80; the XML supplies no speed for aircraft.
        aircraft.setThrottle(80);

        aircraft.setGeoPoint(geoPoint);

        // Same pilot sensor as embarked aircraft: value 4, arc 0 to 270 degrees.
        aircraft.getSensors().add(new Visual("Visual", "Pilot", 4, 0, 270));

        Cursor sensorsCursor = annex_b_aircraft.getSensor(tailNumber);
        while (sensorsCursor.moveToNext()) {

            Cursor cursorDetectionArc = annex_b_aircraft.getDetectionArc( sensorsCursor.getString(2) );
            cursorDetectionArc.moveToFirst();

            int minArc = cursorDetectionArc.getInt(0);
            int maxArc = cursorDetectionArc.getInt(1);

            String sensorIdentifier = sensorsCursor.getString(5);

            if (sensorIdentifier.equals("L")) {
                Cursor cursorRadar = annex_b_aircraft.getAirborneRadar(sensorsCursor.getInt(0));
                cursorRadar.moveToFirst();

                final String classRadar = cursorRadar.getString(0);
                final String modelRadar = cursorRadar.getString(1);
                final String rangeRadar = cursorRadar.getString(2);
                final String combatRangeRadar = cursorRadar.getString(3);
                final String rwrRangeRadar = cursorRadar.getString(4);

                // Range strings keep only the number before the first slash, so "60/30" gives 60;
                // the full strings are still passed to the radar as well.
                final int airborneRadarRangeNautical =
                        Integer.parseInt (new StringTokenizer(rangeRadar, "/").nextToken());

                // An empty RWR range string leaves the parsed value at 0 instead of failing in
                // parseInt.
                int airborneRadarRWRRangeNautical = 0;
                if (!rwrRangeRadar.equals("")) airborneRadarRWRRangeNautical =
                        Integer.parseInt (new StringTokenizer(rwrRangeRadar, "/").nextToken());

                aircraft.getSensors().add(new AirborneRadar(
                        classRadar, modelRadar, rangeRadar, combatRangeRadar, rwrRangeRadar,
                        airborneRadarRangeNautical, airborneRadarRWRRangeNautical, minArc, maxArc));
                cursorRadar.close();
            }
            cursorDetectionArc.close();
        }
        sensorsCursor.close();

        // Position 0 is always the "Empty" option holding only guns, so database options start at
        // position 1.
        AirOrdnance airOrdnance = new AirOrdnance("Empty");
        aircraft.getAirOrdnances().add(airOrdnance);

        // Guns get the same fixed arc and weapon values as on embarked aircraft and are listed as
        // both loadouts and weapons.
        Cursor gunCursor = annex_b_aircraft.getOffensiveGuns(tailNumber);
        while (gunCursor.moveToNext()) {
            FiringArc firingArcGun=new FiringArc("NA",0,10);

            Loadout loadout1=new Loadout(aircraft,firingArcGun,gunCursor.getInt(2), gunCursor.getInt(3));

            loadout1.setObject(new GunWeapon(gunCursor.getString(6),gunCursor.getString(7), "1", 400, 1.5, 1.5));
            loadout1.setAnnex("G3");
            airOrdnance.getLoadouts().add(loadout1);
            airOrdnance.getWeapons().add(loadout1);
        }
        gunCursor.close();

        // Each row produces an ordnance option named from column 2, and its id in column 0 keys
        // the drop tank, air-to-air and guided lookups.
        Cursor cursorLoadout = annex_b_aircraft.getAirOrdnance(tailNumber);
        while (cursorLoadout.moveToNext()) {
            // Every option repeats the gun query, so each carries its own gun loadouts.
            AirOrdnance airOrdnance1 = new AirOrdnance(cursorLoadout.getString(2));

            Cursor gunCursor1 = annex_b_aircraft.getOffensiveGuns(tailNumber);
            while (gunCursor1.moveToNext()) {

                FiringArc firingArcGun=new FiringArc("NA",0,10);

                Loadout loadout1=new Loadout(aircraft,firingArcGun,gunCursor1.getInt(2), gunCursor1.getInt(3));

                loadout1.setObject(new GunWeapon(gunCursor1.getString(6),gunCursor1.getString(7),
                        "1", 400, 1.5, 1.5));
                loadout1.setAnnex("G3");
                airOrdnance1.getLoadouts().add(loadout1);
                airOrdnance1.getWeapons().add(loadout1);
            }
            gunCursor1.close();

            // Drop tanks are added to loadouts only, with "NA" status and annex.
            Cursor dropTankCursor = annex_b_aircraft.getDropTank(cursorLoadout.getInt(0));
            while (dropTankCursor.moveToNext()) {

                Loadout loadout2=new Loadout(aircraft,dropTankCursor.getInt(2));

                loadout2.setObject(new DropTank(dropTankCursor.getString(5),dropTankCursor.getInt(6)));
                loadout2.setMasterStatus("NA");
                loadout2.setAnnex("NA");

                airOrdnance1.getLoadouts().add(loadout2);
            }
            dropTankCursor.close();

            // Air-to-air missiles use the "PB&SB" arc from 0 to 120 degrees, "Stealthy" signature
            // and a fixed second range of 0.1.
            Cursor aaCursor = annex_b_aircraft.getAirToAirMissile(cursorLoadout.getInt(0));
            while (aaCursor.moveToNext()) {
                FiringArc firingArc=new FiringArc("PB&SB",0,120);

                Loadout loadout3=new Loadout(aircraft,firingArc,aaCursor.getInt(2));

                loadout3.setObject(new MissileWeapon("AAM", aaCursor.getString(aaCursor.getColumnIndex("name")),
                        aaCursor.getInt(aaCursor.getColumnIndex("seeker_gen")),
                        aaCursor.getString(aaCursor.getColumnIndex("guidance")),
                        "Stealthy",
                        aaCursor.getDouble(aaCursor.getColumnIndex("max_rng")),0.1,
                        aaCursor.getInt(aaCursor.getColumnIndex("speed")),
                        "",0,
                        aaCursor.getDouble(aaCursor.getColumnIndex("ata_rating")),
                        aaCursor.getString(aaCursor.getColumnIndex("aspect"))));
                loadout3.setAnnex("H");
                airOrdnance1.getLoadouts().add(loadout3);
                airOrdnance1.getWeapons().add(loadout3);
            }
            aaCursor.close();

            // Guided weapons become "ASM" missiles and here take their trajectory from the
            // database row.
            Cursor aaCursor1 = annex_b_aircraft.getGuided(cursorLoadout.getInt(0));
            while (aaCursor1.moveToNext()) {
                FiringArc firingArc = new FiringArc("PB&SB", 0, 120);

                Loadout loadout3 = new Loadout(aircraft, firingArc, aaCursor1.getInt(2));

                loadout3.setObject(new MissileWeapon("ASM", aaCursor1.getString(aaCursor1.getColumnIndex("name")),
                        aaCursor1.getInt(aaCursor1.getColumnIndex("generation")),
                        aaCursor1.getString(aaCursor1.getColumnIndex("guidance")),
                        aaCursor1.getString(aaCursor1.getColumnIndex("signature")),
                        aaCursor1.getDouble(aaCursor1.getColumnIndex("max_range")), 0.0,
                        aaCursor1.getDouble(aaCursor1.getColumnIndex("min_range")),
                        aaCursor1.getInt(aaCursor1.getColumnIndex("speed")),
                        aaCursor1.getString(aaCursor1.getColumnIndex("trajectory")),
                        aaCursor1.getInt(aaCursor1.getColumnIndex("damage_pts")),
                        0.5
                ));
                loadout3.setAnnex("G4");
                airOrdnance1.getLoadouts().add(loadout3);
                airOrdnance1.getWeapons().add(loadout3);
            }
            aaCursor1.close();

            aircraft.getAirOrdnances().add(airOrdnance1);
        }
        // The XML loadout value is used directly: with "Empty" at position 0, a loadout of 1 is
        // the first database option and 0 the gun-only option.
        aircraft.setNumAirOrdnance(loadout);
        cursorLoadout.close();

        // Returned as a Plateform; loadScenario casts it back to Aircraft.
        return aircraft;
    }

}
