/*
 * Builds a game scenario from an XML file in the app's assets. It reads header text and numbers,
 * gives victory points by alliance and sets the map view, then creates one unit per unit element
 * and builds naval groups for the local player. Ships, submarines and aircraft take their
 * statistics, sensors, launchers, ammunition and embarked aircraft from database cursors opened
 * through Annex_A_Ship and Annex_B_Aircraft. The constructors append a CPU player last, and
 * neutral units are bound to that last entry. Groups find their members by index in the units
 * list, so unit loading must finish before group loading starts.
 */
package harpoon.rule;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import harpoon.appli.MainActivity;
import harpoon.audio.SoundManager;
import harpoon.dao.Annex_A_Ship;
import harpoon.dao.Annex_B_Aircraft;
import harpoon.dao.ConnectionDatabase;
import harpoon.data.AircraftData;
import harpoon.data.ShipData;
import harpoon.data.ShipNameData;
import harpoon.data.TorpedoData;
import harpoon.gfx.Group;
import harpoon.gfx.GroupSurface;
import harpoon.gfx.UnitGroup;
import harpoon.net.Client;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.ESM;
import harpoon.sensor.Lookout;
import harpoon.sensor.NavalRadar;
import harpoon.sensor.Periscope;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.unit.AirBase;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.DropTank;
import harpoon.unit.Helicopter;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.PortBase;
import harpoon.unit.Ramp;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.weapon.Ammunition;
import harpoon.weapon.FiringArc;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Tube;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
 * Holds one loaded scenario. The first constructor loads a file at once; the second leaves every
 * scenario field at its default for the setters to fill.
 */
public class Scenario {

    /**
     * The same object as mainActivity. The constructors cast it to MainActivity, so any other
     * Activity throws ClassCastException. It is handed to each unit and base constructor.
     */
    private final Activity activity;
    private final MainActivity mainActivity;
    private final Context context;
    private final ConnectionDatabase connexion;
    private final Meterology meterology;
    private final SoundManager soundManager;

    /**
     * Asset directory whose listing is indexed by the scenario number. The file is opened as path,
     * a slash, then the chosen file name.
     */
    private final String path;
    private boolean soloGame;

    private String title;
    private String year;
    private String location;
    private String difficulty;
    private String description;
    private String operationalSituation;
    private String tacticalSituation;
    private int nbrBelligent;        // nombre d'alliances
    /**
     * Starts as the number of players passed in, counted before the CPU player is appended. It is
     * replaced by the NbrPlayer tag when a file is loaded.
     */
    private int nbrPlayer;
    private String timeZone;
    private String zoneId;
    /**
     * Holds the DateTime text followed by two spaces and the ZoneId text.
     */
    private String dateTimeStart;
    private String summary;
    private String background;
    private String latitude;
    private String longitude;
    private double zoom;
    /**
     * Null until a map element is read. When a file has several map elements, the last one wins.
     */
    private GeoPoint center;
    /**
     * Filled in unit element order. Elements of unknown type and units whose player number matches
     * no player are skipped. Group ids are used as indexes into this list.
     */
    private List<Unit> units;
    /**
     * This is the caller's list itself, so the CPU player appended by the constructors is visible
     * to the caller too.
     */
    private List<Player> players;
    private Client client;
    /**
     * Set to each unit element's position during loading. Afterwards it holds the index of the
     * last unit element, not a count of created units.
     */
    private int numIdUnit =0;
    /**
     * Copied from the victoryPointBlue and victoryPointRed tags and then given to players whose
     * belligerent is NATO or PACT respectively.
     */
    private int victoryPointBlue;
    private int victoryPointRed;
    /**
     * Zero-based. Group elements store a one-based player number, and a group is built only when
     * that number minus one equals this value.
     */
    private int localPlayer;    // id player du joueur local

    /**
     * Stores the activity's services, appends the CPU player and loads the file numbered
     * selectScenario at once. The CPU player must be added before loading, because neutral units
     * are given the last entry of players.
     */
    public Scenario(Activity activity, int selectScenario, String path, List<Player> players, int localPlayer, boolean soloGame) {
        this.activity = activity;
        this.mainActivity = (MainActivity)activity;
        this.context = mainActivity.getContext();
        this.soundManager = mainActivity.getSoundManager();
        this.connexion = mainActivity.getConnexion();
        this.meterology = mainActivity.getMeterology();
        this.players = players;
        this.path = path;
        this.localPlayer = localPlayer;
        this.soloGame = soloGame;
        units = new ArrayList<>();
        nbrPlayer = players.size();
        // Built with the player count taken before the add as its last argument, e.g. 2 with two
        // human players. It is then the last entry of the list.
        players.add(new Player(1,"CPU","Neutral", "Neutral", nbrPlayer));
        loadScenario(selectScenario);
    }

    /**
     * Same setup without loading anything. Title, units, map and the other scenario fields stay
     * null, zero or empty until the setters fill them.
     */
    public Scenario(Activity activity, String path, List<Player> players, int localPlayer, boolean soloGame) {
        this.activity = activity;
        this.mainActivity = (MainActivity)activity;
        this.context = mainActivity.getContext();
        this.soundManager = mainActivity.getSoundManager();
        this.connexion = mainActivity.getConnexion();
        this.meterology = mainActivity.getMeterology();
        this.players = players;
        this.path = path;
        this.localPlayer = localPlayer;
        this.soloGame = soloGame;
        units = new ArrayList<>();
        nbrPlayer = players.size();
        players.add(new Player(1,"CPU","Neutral", "Neutral", nbrPlayer));
    }

    public boolean isSoloGame() {
        return soloGame;
    }

    // ***************************** ACCESSEURS **************************************************************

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

    public double getZoom() {
        return zoom;
    }

    public GeoPoint getCenter() {
        return center;
    }

    /**
     * Returns the list itself rather than a copy, so callers that add or remove units change the
     * scenario's units.
     */
    public List<Unit> getUnits() {
        return units;
    }

    /**
     * Returns the same list the constructor received, with the CPU player already at its end.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public Client getClient() {
        return client;
    }

    public int getNumIdUnit() {
        return numIdUnit;
    }

    public int getLocalPlayer() {
        return localPlayer;
    }

    // ********************** MUTATEURS ***********************************************************************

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperationalSituation(String operationalSituation) {
        this.operationalSituation = operationalSituation;
    }

    public void setTacticalSituation(String tacticalSituation) {
        this.tacticalSituation = tacticalSituation;
    }

    public void setNbrBelligent(int nbrBelligent) {
        this.nbrBelligent = nbrBelligent;
    }

    public void setNbrPlayer(int nbrPlayer) {
        this.nbrPlayer = nbrPlayer;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setDateTimeStart(String dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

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

    public void setLocalPlayer(int localPlayer) {
        this.localPlayer = localPlayer;
    }

    // ************************ METHODES ******************************************************************

    private void loadScenario(int selectScenario) {
        // selectScenario is an index into the file names that AssetManager.list returns for path,
        // e.g. 0 picks the first name of that listing. A null listing throws NullPointerException,
        // which the IOException catch does not handle.
        String [] listfile = null;
        String fileName = null;
        // recherche l'index du scénario
        try {
            listfile = context.getAssets().list(path);
            Objects.requireNonNull(listfile);
            fileName = listfile[selectScenario];
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Try-with-resources closes the stream. Every header tag read below must exist, since
        // item(0) returns null for a missing tag. The numeric tags must hold plain integers for
        // Integer.parseInt.
        try (InputStream is = context.getAssets().open(path +"/"+ fileName)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            // parcourt le scénario
            title = doc.getElementsByTagName("Title").item(0).getTextContent();
            year = doc.getElementsByTagName("Year").item(0).getTextContent();
            location = doc.getElementsByTagName("Location").item(0).getTextContent();
            difficulty = doc.getElementsByTagName("Diffilculty").item(0).getTextContent();
            description = doc.getElementsByTagName("Description").item(0).getTextContent();
            operationalSituation = doc.getElementsByTagName("OperationalSituation").item(0).getTextContent();
            tacticalSituation = doc.getElementsByTagName("TacticalSituation").item(0).getTextContent();
            // Alliance and player counts. The nbrPlayer read here replaces the pre-append count
            // the constructor stored.
            nbrBelligent = Integer.parseInt(doc.getElementsByTagName("NbrBelligerent").item(0).getTextContent());
            nbrPlayer = Integer.parseInt(doc.getElementsByTagName("NbrPlayer").item(0).getTextContent());
            timeZone = doc.getElementsByTagName("TimeZone").item(0).getTextContent();
            zoneId = doc.getElementsByTagName("ZoneId").item(0).getTextContent();
            // With DateTime text T and ZoneId text Z, the stored start is "T  Z", with two spaces
            // between them.
            dateTimeStart = doc.getElementsByTagName("DateTime").item(0).getTextContent() + "  " +zoneId;
            victoryPointBlue = Integer.parseInt(doc.getElementsByTagName("victoryPointBlue").item(0).getTextContent());
            victoryPointRed = Integer.parseInt(doc.getElementsByTagName("victoryPointRed").item(0).getTextContent());

            // affecte les points de victoire aux joueurs
            for(Player player: players) {
                // A player whose belligerent is neither NATO nor PACT keeps whatever victory
                // points it already had. Both tests are exact, case-sensitive string matches.
                if(player.getBelligerent().equals("NATO"))
                    player.setVictoryPoint(victoryPointBlue);
                if(player.getBelligerent().equals("PACT"))
                    player.setVictoryPoint(victoryPointRed);
            }

            // Each map element overwrites zoom and center, so the last one wins. Without any map
            // element, zoom stays 0 and center stays null.
            NodeList n = doc.getElementsByTagName("map");
            for (int i = 0; i < n.getLength(); i++) {
                Element nElement = (Element) n.item(i);
                zoom = Double.parseDouble(getValue(nElement,"zoom"));
                center = new GeoPoint(Double.parseDouble(getValue(nElement,"latitude")),Double.parseDouble(getValue(nElement,"longitude")));
            }

            n = doc.getElementsByTagName("unit");
            int num =-1;    // numéro du joueur
            for (int i = 0; i < n.getLength(); i++) {
                Element nElement = (Element) n.item(i);
                // The type attribute must exist on every unit element, or getNamedItem returns
                // null. Its exact text chooses the branch below.
                String type = nElement.getAttributes().getNamedItem("type").getNodeValue();
                String id = getValue(nElement,"id");
                String owner = getValue(nElement,"alliance");
                // The file's player number is one-based and becomes zero-based here, e.g. player 1
                // gives 0. Neutral units skip this step and leave the previous value in place,
                // which their branch never reads.
                if(!owner.equals("NEUTRAL"))
                    num = Integer.parseInt(getValue(nElement,"player"))-1;
                String heading = getValue(nElement,"heading");
                // Both latitude and longitude must be present. For a missing element getValue
                // returns "", and Double.parseDouble throws on it.
                GeoPoint position = new GeoPoint(Double.parseDouble(getValue(nElement,"latitude")),Double.parseDouble(getValue(nElement,"longitude")));
                int k = -1;     // type inconnu : aucune unité créée
                // The unit id is the element's position among all unit elements, and skipped
                // elements are counted too. For example, the third unit element gets id 2 even if
                // the second was not created.
                numIdUnit = i;
                switch (type) {
                    case "Ship":
                        k = 0;
                        break;
                    case "Submarine":
                        k = 1;
                        break;
                    case "Airplane":
                        k = 2;
                        break;
                    case "Helicopter":
                        k = 3;
                        break;
                    case "Airbase":
                        k = 4;
                        break;
                    case "Portbase":
                        k = 5;
                        break;
                }

                switch(k) {
                    case 0: // ship
                        String name = getValue(nElement,"name");
                        String no = getValue(nElement,"no");
                        int speed = Integer.parseInt(getValue(nElement,"speed"));
                        // loadShip builds the hull, its sensors, launchers and embarked aircraft
                        // from the database. name and no may be empty, in which case no named hull
                        // is looked up.
                        Ship ship = (Ship)loadShip(Integer.parseInt(id), name, no, position, Integer.parseInt(heading), speed);
                        ship.setEngine(true);   // moteur allumé
                        ship.setId(numIdUnit);
                        // Units whose alliance text is exactly NEUTRAL go to the last player, the
                        // CPU one appended by the constructor. Other units go to the player whose
                        // number matches and are dropped when none does. The same rule repeats in
                        // every branch below.
                        if(owner.equals("NEUTRAL")) {
                            ship.setPlayer(players.get(players.size()-1));
                            units.add(ship);
                        } else {
                            Player p = searchPlayer(num);
                            if(p != null) {
                                ship.setPlayer(p);
                                units.add(ship);
                            }
                        }
                        break;
                    case 1: // sub
                        name = getValue(nElement,"name");
                        no = getValue(nElement,"no");
                        String depth = getValue(nElement,"depth");
                        speed = Integer.parseInt(getValue(nElement,"speed"));
                        // A submarine element must carry a depth that parses as an integer; ships
                        // have no such element.
                        Submarine sub = (Submarine)loadSub(Integer.parseInt(id), name, no, position, Integer.parseInt(depth), Integer.parseInt(heading), speed);
                        sub.setEngine(true);   // moteur allumé
                        sub.setId(numIdUnit);
                        if(owner.equals("NEUTRAL")) {
                            sub.setPlayer(players.get(players.size()-1));
                            units.add(sub);
                        } else {
                            Player p = searchPlayer(num);
                            if(p != null) {
                                sub.setPlayer(p);
                                units.add(sub);
                            }
                        }
                        break;
                    case 2: // plane
                        String altitude = getValue(nElement,"altitude");
                        int loadout = Integer.parseInt(getValue(nElement,"loadout"));
                        int airbase = Integer.parseInt(getValue(nElement,"airbase"));
                        int fuel = Integer.parseInt(getValue(nElement,"range"));    // fuel
                        // The aircraft is built with loadout as the index into its ordnance list,
                        // where 0 is the Empty entry holding only guns.
                        Aircraft plane =(Aircraft) loadAircraft(Integer.parseInt(id), position, Integer.parseInt(altitude), Integer.parseInt(heading), loadout);
                        plane.calculRange();                // calcul le range hyper bingo
                        // setRange runs after calculRange, so the fuel value from the file's range
                        // element is applied last.
                        plane.setRange(fuel);               // range de la sauvegarde
                        plane.calculPayLoad();     // recalcul la payload
                        plane.setEngine(true);              // moteur allumé
                        plane.setStatus(6);
                        plane.setId(numIdUnit);
                        // E.g. an airbase value of 1 in the file becomes runway 0.
                        plane.setIdRunway(airbase-1);       // idRunway est numéro 0, 1, ...
                        if(owner.equals("NEUTRAL")) {
                            plane.setPlayer(players.get(players.size()-1));
                            units.add(plane);
                        } else {
                            Player p = searchPlayer(num);
                            if(p != null) {
                                plane.setPlayer(p);
                                units.add(plane);
                            }
                        }
                        break;
                    case 3: // helicopter
                        altitude = getValue(nElement,"altitude");
                        loadout = Integer.parseInt(getValue(nElement,"loadout"));
                        airbase = Integer.parseInt(getValue(nElement,"airbase"));
                        fuel = Integer.parseInt(getValue(nElement,"range"));    // fuel
                        // Same steps as the airplane branch. loadAircraft itself chooses Airplane
                        // or Helicopter from the database category, so the type attribute here
                        // only picks which branch runs.
                        Aircraft heli =(Aircraft) loadAircraft(Integer.parseInt(id), position, Integer.parseInt(altitude), Integer.parseInt(heading), loadout);
                        heli.calculRange();                // calcul le range hyper bingo
                        heli.setRange(fuel);               // range de la sauvegarde
                        heli.calculPayLoad();     // recalcul la payload
                        heli.setEngine(true);              // moteur allumé
                        heli.setStatus(6);
                        heli.setId(numIdUnit);
                        heli.setIdRunway(airbase-1);       // idRunway est numéro 0, 1, ...
                        if(owner.equals("NEUTRAL")) {
                            heli.setPlayer(players.get(players.size()-1));
                            units.add(heli);
                        } else {
                            Player p = searchPlayer(num);
                            if(p != null) {
                                heli.setPlayer(p);
                                units.add(heli);
                            }
                        }
                        break;

                    case 4: // airbase
                        name = getValue(nElement,"name");
                        // The axis element must parse as an integer; it goes straight into the
                        // AirBase constructor.
                        int runway = Integer.parseInt(getValue(nElement,"axis"));
                        AirBase air = new AirBase(activity, runway);
                        air.setPosition(position);
                        // Position must be set first, because the elevation is looked up at
                        // air.getPosition().
                        air.setAltitude(meterology.getSea().getBathymetry().getElevation(air.getPosition()));
                        air.setName(name);
                        air.setId(numIdUnit);
                        air.setVisible(true);
                        if(owner.equals("NEUTRAL")) {
                            air.setPlayer(players.get(players.size()-1));
                            units.add(air);
                        } else {
                            Player p = searchPlayer(num);
                            if(p != null) {
                                air.setPlayer(p);
                                units.add(air);
                            }
                        }
                        break;
                    case 5: // portbase
                        name = getValue(nElement,"name");
                        PortBase portBase = new PortBase(activity);
                        portBase.setPosition(position);
                        // As for air bases, the elevation is taken at the position set just
                        // before.
                        portBase.setAltitude(meterology.getSea().getBathymetry().getElevation(portBase.getPosition()));
                        portBase.setName(name);
                        portBase.setId(numIdUnit);
                        portBase.setVisible(true);
                        if(owner.equals("NEUTRAL")) {
                            portBase.setPlayer(players.get(players.size()-1));
                            units.add(portBase);
                        } else {
                            Player p = searchPlayer(num);
                            if(p != null) {
                                portBase.setPlayer(p);
                                units.add(portBase);
                            }
                        }
                        break;
                }
            }
            //******************************************************************************************************
            // group
            //******************************************************************************************************
            n = doc.getElementsByTagName("group");
            // Only groups whose one-based player number minus one equals localPlayer are built, so
            // groups of other players are ignored here.
            for (int i = 0; i < n.getLength(); i++) {
                Element nElement = (Element) n.item(i);
                // numero du joueur locale
                num = Integer.parseInt(getValue(nElement,"player"))-1;
                if(num == localPlayer) {
                    Group groups = new GroupSurface();
                    String id = getValue(nElement,"id");
                    // id lists unit indexes separated by commas, e.g. "0,3,4" makes a group of the
                    // units at 0, 3 and 4. It must name at least one unit, since entry 0 is read
                    // after sorting.
                    StringTokenizer st = new StringTokenizer(id, ",");
                    int nbrUnit = st.countTokens();
                    int displacement = 0;
                    int amax = 0;
                    for (int j=0 ; j < nbrUnit ; j++) {
                        int p = Integer.parseInt(st.nextToken());  // identifiant d'unité
                        // Each index must be valid in units, which holds only when every unit
                        // element up to that index was created.
                        Unit unit = units.get(p);
                        // Only ships and submarines contribute a displacement; any other unit
                        // counts as 0.
                        if (unit instanceof  Ship)
                            displacement = ((Ship)unit).getShipData().getDisplacement();
                        else if (unit instanceof  Submarine)
                            displacement = ((Submarine)unit).getShipData().getDisplacement();
                        else
                            displacement = 0;
                        // Keeps the largest displacement seen so far, e.g. 3000, then 8000, then
                        // 5000 leaves 8000.
                        if (amax <= displacement)
                            amax = displacement;
                        // groupe d'unité
                        unit.setVisible(false);
                        unit.setGroup(true);
                        unit.setAdmiral(false);
                        groups.getUnitGroups().add(new UnitGroup(unit));
                    }
                    // tri par le déplacement le plus grand
                    Collections.sort(groups.getUnitGroups());
                    // premier commandant
                    Unit unit = ((UnitGroup) groups.getUnitGroups().get(0)).getUnit();
                    // The first UnitGroup after Collections.sort, which uses UnitGroup's own
                    // ordering, becomes the commander. Only this unit holds the group object
                    // directly at this point; the other members are linked to it below.
                    unit.setGroups(groups);
                    unit.setVisible(true);      // visible à l'écran
                    unit.setGroup(true);
                    unit.setAdmiral(true);      // commandant du groupe
                    // The cast requires the commander to be a NavalPlateform. A commander named X
                    // gives the group name "CSG X".
                    unit.getGroups().setName("CSG "+((NavalPlateform)unit).getName());
                    // Reading the group back from the commander makes each later step work on the
                    // object the commander holds.
                    groups = unit.getGroups();
                    List<UnitGroup> unitGroups = groups.getUnitGroups();
                    for (int j =0; j <unitGroups.size();j++)
                    {
                        // Non-admiral members get the same Group reference, so all members share
                        // one sensor pool and one launcher pool.
                        if (!unitGroups.get(j).getUnit().isAdmiral())
                            unitGroups.get(j).getUnit().setGroups(groups);
                    }
                    // ajoute les sensors du groupe
                    for (int j =0; j <unitGroups.size();j++) {
                        // Sensors of every member, commander included, are appended in member
                        // order. Nothing removes duplicates.
                        groups.getSensors().addAll(unitGroups.get(j).getUnit().getSensors());
                    }
                    // ajoute les system de missile du groupe
                    for (int j =0; j <unitGroups.size();j++) {
                        // Every member is cast to NavalPlateform, so a group may contain only
                        // ships and submarines or other naval platforms, or ClassCastException is
                        // thrown.
                        groups.getLaunchers().addAll(((NavalPlateform)unitGroups.get(j).getUnit()).getLaunchers());
                    }
                }
            }

            is.close();
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // Read, parse and parser configuration errors are printed, and loading stops with
            // whatever was read so far. Unchecked errors such as NumberFormatException or
            // NullPointerException are not caught here.
            e.printStackTrace();
        }
    }

    // *************************** METHODES PRIVEES ***************************************************************

    private Player searchPlayer(int num) {
        // Linear scan that returns the first player whose getNum equals num. It returns null when
        // none matches, and the caller then drops the unit.
        for(Player player : players) {
            if(player.getNum() == num)
                return player;
        }
        return null;
    }

    /**
     * Reads the first descendant element with that tag at any depth and returns its first text
     * child. A missing element, or one without text, gives "", which makes the Integer.parseInt
     * and Double.parseDouble callers throw NumberFormatException.
     */
    private String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return getTextNodeValue(n.item(0));
    }

    /**
     * Returns the name attribute of the first descendant named sNode. DOM returns "" when the
     * attribute is absent, and a NullPointerException is thrown when no such element exists.
     */
    private String getNode(String sNode, Element node) {
        return ((Element) node.getElementsByTagName(sNode).item(0)).getAttribute("name");
    }

    /**
     * Returns the first child of type TEXT_NODE as it stands, untrimmed, so " 12" would fail
     * integer parsing. CDATA sections and nested elements are passed over, and a null or childless
     * node gives "".
     */
    private String getTextNodeValue(Node elem) {
        if (elem != null && elem.hasChildNodes()) {
            for (Node child=elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    return child.getNodeValue();
                }
            }
        }
        return "";
    }

    // **************** BATEAU **************************************************************************************

    private Plateform loadShip(int id_ship, String unit, String no, GeoPoint position, int heading, int speed) {
        // data base
        Annex_A_Ship A = new Annex_A_Ship(connexion);
        // table data
        ShipData shipData;
        ShipNameData shipNameData;

        // id_ship = identifiant du type de navire
        // select ship
        shipData = A.select(id_ship);
        // A named hull is looked up only when both name and number are non-empty. Otherwise a
        // blank ShipNameData supplies the name and number used below.
        if (!unit.equals("") &&!no.equals(""))
            shipNameData = A.getUnit(id_ship,unit,no);
        else {
            shipNameData = new ShipNameData();
        }

        //***************************** ship ***************************************
        Ship ship = new Ship(activity, shipData, shipNameData.getShipName());
        ship.setNo(shipNameData.getNo());
        ship.setCommissionned(shipNameData.getCommissionned());
        ship.setMaxSurfSpeed(shipData.getMaxSpeed());
        ship.setHeading(heading);
        ship.initThrottle(speed);
        // initThrottle runs before initSpeed is read for both the set point and the actual speed,
        // so they start equal. Heading and heading set point likewise start equal.
        ship.setSpeedSetPoint(ship.initSpeed());
        ship.setSpeed(ship.initSpeed());
        ship.setHeadingSetPoint(ship.getHeading());
        ship.setPosition(position);
        //**********************************************************************************************
        // sensor ship
        //**********************************************************************************************
        // optique
        Lookout optic = new Lookout(ship, meterology, "Optic", "Lookout", Rules.sizeClass2(ship), 0, 360, 0, "");
        // The lookout always takes number 0. Database sensors count up from 1, and the ESM takes
        // the number after them.
        optic.setNum(0);
        ship.getSensors().add(optic);

        Cursor cc;
        Cursor ccc;
        Cursor c = A.getSensor(id_ship);
        // numero du sensor
        int k =0;
        // Each sensor row gives the detection arc key in column 2 and the sensor kind in column 5.
        // Only J1 and M1 rows create a sensor, so other kinds use no number. E.g. one radar row
        // and one sonar row give lookout 0, radar 1, sonar 2 and ESM 3.
        while (c.moveToNext()) {
            int x;
            // arc de détection
            cc = A.getDetectionArc(c.getString(2));
            cc.moveToFirst();
            // The first arc row supplies the start and finish values, columns 0 and 1, shared by
            // whichever sensor this row creates.
            int start = cc.getInt(0);
            int finish = cc.getInt(1);
            switch (c.getString(5)) {
                case "J1":  // radar
                    //***********************************************************//
                    // sensor radar
                    //***********************************************************//
                    ccc = A.getNavalRadar(c.getInt(0));
                    ccc.moveToFirst();
                    String nameFCArr = ccc.getString(0);
                    String typeArr = ccc.getString(1);
                    String rangeArr = ccc.getString(2);
                    // Only the first "/"-separated part of the range text becomes the hit range,
                    // e.g. "40/20" gives 40. The full text is passed on as well.
                    StringTokenizer strt = new StringTokenizer(rangeArr, "/");
                    int hitRangeArr = Integer.parseInt(strt.nextToken());
                    int genArr = ccc.getInt(3);
                    String iocArr = ccc.getString(4);
                    NavalRadar nRadar = new NavalRadar(ship, meterology, "Naval Radar", nameFCArr, typeArr, hitRangeArr, rangeArr, start, finish, genArr, iocArr);
                    nRadar.setNum(++k);
                    ship.getSensors().add(nRadar);
                    ccc.close();
                    break;
                case "M1":
                    //***********************************************************//
                    // sensor sonar système
                    //***********************************************************//
                    x = c.getInt(c.getColumnIndex("_id"));
                    ccc = A.getSonarSystem(x);
                    ccc.moveToFirst();
                    String nameSonar = ccc.getString(ccc.getColumnIndex("name"));
                    String typeSonar = ccc.getString(ccc.getColumnIndex("type"));
                    double hitActiveRangeSonar = ccc.getDouble(ccc.getColumnIndex("active_range"));
                    double hitPassiveRangeSonar = ccc.getDouble(ccc.getColumnIndex("passive_range"));
                    String freqBandSonar = ccc.getString(ccc.getColumnIndex("freq_band"));
                    int genSonar = ccc.getInt(ccc.getColumnIndex("gen"));
                    String iocSonar = ccc.getString(ccc.getColumnIndex("ioc"));
                    Sonar sonar = new Sonar(ship, meterology, "Sonar System", nameSonar, typeSonar, hitActiveRangeSonar, hitPassiveRangeSonar, freqBandSonar, start, finish, genSonar, iocSonar, soundManager);
                    sonar.setNum(++k);
                    ship.getSensors().add(sonar);
                    ccc.close();
                    break;
            }
            // The arc cursor is closed once per sensor row, after the switch, whatever kind the
            // row had.
            cc.close();

        }
        c.close();
        //**********************************************************************************************
        // ESM
        //**********************************************************************************************
        if (!shipData.getElectronicSupport().equals("None"))
        {
            // An ESM is added only when the electronic support text is not exactly None. That text
            // is passed twice, as the system name and as a later text argument.
            ESM esm = new ESM(ship, meterology, "ESM", shipData.getElectronicSupport(),"Intercept", shipData.getElectronicSupport() , 0, 360, 0, "");
            esm.setNum(++k);
            ship.getSensors().add(esm);
        }
        //*****************************************************************************************
        // chargement des systèmes de missiles
        //*****************************************************************************************
        c = A.getTube(id_ship);
        int num =-1;            // numéro du sytème de missiles
        // Each tube row becomes one launcher, numbered from 0 in row order.
        while(c.moveToNext()) {
            Launcher launcher = new Launcher(ship, c.getString(c.getColumnIndex("name_launcher")), c.getInt(c.getColumnIndex("number_tubes")),
                c.getInt(c.getColumnIndex("number_mounts")), c.getString(c.getColumnIndex("name_fire_control_radar")), c.getInt(c.getColumnIndex("rof")));
            launcher.setNum(++num);
            cc = A.getFiringArc(c.getString(c.getColumnIndex("firing_arc_1_id")));
            cc.moveToFirst();
            FiringArc firingArc1 = new FiringArc(cc.getString(cc.getColumnIndex("id")),cc.getInt(cc.getColumnIndex("beam")),cc.getInt(cc.getColumnIndex("arc")));
            // Firing arc 1 must exist, since its first row is read without a check. A launcher
            // whose first arc is named VLS is flagged through setVls.
            launcher.setFiringArc1(firingArc1);
            // setVLS
            if(firingArc1.getName().equals("VLS"))
                launcher.setVls(true);
            cc.close();
            cc  = A.getFiringArc(c.getString(c.getColumnIndex("firing_arc_2_id")));
            cc.moveToFirst();
            // The second firing arc is optional: it is set only when its query returns a row.
            if (cc.moveToFirst()) {
                // format la fire arc2
                FiringArc firingArc2 = new FiringArc(cc.getString(cc.getColumnIndex("id")),cc.getInt(cc.getColumnIndex("beam")),cc.getInt(cc.getColumnIndex("arc")));
                launcher.setFiringArc2(firingArc2);
            }
            cc.close();
            cc = A.getAmmunition(c.getInt(c.getColumnIndex("id")));
            // With more than one ammunition row, an empty Ammunition goes first, so real rounds
            // start at index 1. With a single row, that round sits at index 0.
            if (cc.getCount() > 1)
                launcher.getAmmunitions().add(0,new Ammunition(null,0,null));   // un leurre
            // Rows of annex C, D and F build a gun, a missile or a torpedo; any other annex adds
            // nothing. The launcher's object and annex end up as those of the last row handled.
            while (cc.moveToNext()) {
                String ar = cc.getString(cc.getColumnIndex("annex"));
                switch (ar) {
                    case "C":   // canon
                        ccc = A.getNavalGun(cc.getInt(cc.getColumnIndex("id")));
                        ccc.moveToFirst();
                        long id = ccc.getInt(ccc.getColumnIndex("id"));
                        // Only the part of the caliber text before the first "/" is kept.
                        StringTokenizer strt = new StringTokenizer(ccc.getString(ccc.getColumnIndex("caliber")), "/");
                        //numéro du système de calibre
                        GunWeapon gunWeapon = new GunWeapon(ccc.getString(ccc.getColumnIndex("name_gun")),
                                strt.nextToken(),
                                ccc.getString(ccc.getColumnIndex("barrels_mount")),
                                ccc.getDouble(ccc.getColumnIndex("rating")),
                                ccc.getDouble(ccc.getColumnIndex("surf_range")),
                                ccc.getDouble(ccc.getColumnIndex("air_range")),
                                ccc.getInt(ccc.getColumnIndex("surf_dp_hit50")),
                                ccc.getInt(ccc.getColumnIndex("surf_dp_hit51")));
                        Ammunition ammunition = new Ammunition(cc.getLong(cc.getColumnIndex("id")), gunWeapon, cc.getInt(cc.getColumnIndex("number_rounds")), id, ar);
                        launcher.setObject(gunWeapon);      // object du launcher
                        launcher.setAnnex("C");
                        ccc.close();
                        launcher.getAmmunitions().add(ammunition);
                        break;
                    case "D":
                        ccc = A.getSurfaceMissile(cc.getInt(cc.getColumnIndex("id")));
                        ccc.moveToFirst();
                        id = ccc.getInt(ccc.getColumnIndex("surface_missile_id"));
                        double ata_rtd = ccc.getDouble(ccc.getColumnIndex("ata_rtng"));
                        if(ata_rtd == 0)
                            ata_rtd = 0.5;
                        // missile SSM ou SAM
                        String category;
                        // E.g. surf_range 40 with air_range 0 gives SSM, both positive gives
                        // SAM/SSM, and neither positive gives an empty category.
                        if(ccc.getDouble(ccc.getColumnIndex("surf_range")) > 0 && ccc.getDouble(ccc.getColumnIndex("air_range")) > 0)
                            category = "SAM/SSM";        //  arme multi rôle SSM et SAM
                        else if(ccc.getDouble(ccc.getColumnIndex("surf_range")) > 0)
                            category = "SSM";            // uniquement arme anti surface
                        else if(ccc.getDouble(ccc.getColumnIndex("air_range")) > 0)
                            category = "SAM";            // uniquement arme anti aérienne
                        else
                            category = "";
                        MissileWeapon missileWeapon = new MissileWeapon(category,
                                ccc.getString(ccc.getColumnIndex("name_missile")),
                                ccc.getInt(ccc.getColumnIndex("generation")),
                                ccc.getString(ccc.getColumnIndex("guidance")),
                                ccc.getString(ccc.getColumnIndex("signature")),
                                ccc.getDouble(ccc.getColumnIndex("surf_range")),
                                ccc.getDouble(ccc.getColumnIndex("air_range")),
                                ccc.getDouble(ccc.getColumnIndex("min_range")),
                                ccc.getInt(ccc.getColumnIndex("speed")),
                                ccc.getString(ccc.getColumnIndex("trajectory")),
                                ccc.getInt(ccc.getColumnIndex("dp")),
                                ata_rtd,
                                0);
                        ammunition = new Ammunition(cc.getLong(cc.getColumnIndex("id")), missileWeapon, cc.getInt(cc.getColumnIndex("number_rounds")), id, ar);
                        launcher.setObject(missileWeapon);      // object du launcher
                        launcher.setAnnex("D");
                        ccc.close();
                        launcher.getAmmunitions().add(ammunition);
                        break;
                    case "F":
                        ccc = A.getTorpedo(cc.getInt(cc.getColumnIndex("id")));
                        ccc.moveToFirst();
                        long torpedo_id = ccc.getInt(ccc.getColumnIndex("torpedo_id"));
                        TorpedoData torpedoData = new TorpedoData();
                        torpedoData.setName(ccc.getString(ccc.getColumnIndex("name_torpedo")));
                        torpedoData.setGuidance(ccc.getString(ccc.getColumnIndex("guidance")));
                        torpedoData.setGeneration(ccc.getInt(ccc.getColumnIndex("generation")));
                        torpedoData.setRange1(ccc.getDouble(ccc.getColumnIndex("range_1")));
                        torpedoData.setSpeed1(ccc.getInt(ccc.getColumnIndex("speed_1")));
                        torpedoData.setRange2(ccc.getDouble(ccc.getColumnIndex("range_2")));
                        torpedoData.setSpeed2(ccc.getInt(ccc.getColumnIndex("speed_2")));
                        torpedoData.setRange3(ccc.getDouble(ccc.getColumnIndex("range_3")));
                        torpedoData.setSpeed3(ccc.getInt(ccc.getColumnIndex("speed_3")));
                        torpedoData.setWarHead(ccc.getInt(ccc.getColumnIndex("warhead")));
                        torpedoData.setDmgSub(ccc.getInt(ccc.getColumnIndex("dmg_sub")));
                        torpedoData.setDmgShip(ccc.getInt(ccc.getColumnIndex("dmg_ship")));
                        torpedoData.setDiametre(ccc.getInt(ccc.getColumnIndex("diametre")));
                        torpedoData.setMaxDepth(ccc.getString(ccc.getColumnIndex("max_depth")));
                        torpedoData.setIoc(ccc.getString(ccc.getColumnIndex("ioc")));
                        TorpedoWeapon torpedoWeapon = new TorpedoWeapon(torpedoData);
                        Ammunition ammunition1 = new Ammunition(cc.getLong(cc.getColumnIndex("id")), torpedoWeapon, cc.getInt(cc.getColumnIndex("number_rounds")),torpedo_id, ar);
                        launcher.setObject(torpedoWeapon);      // object du launcher
                        launcher.setAnnex("F");
                        ccc.close();
                        launcher.getAmmunitions().add(ammunition1);
                        break;
                }
            }
            cc.close();
            // chargement des tubes
            int size = launcher.getAmmunitions().size();
            // The size counts the empty entry added above, as for submarines. Two or more
            // ammunition rows give one tube per mount slot, e.g. 2 mounts × 4 tubes = 8 tubes
            // numbered 0 to 7. One row gives a single tube 0.
            if (size > 2) {
                int nbr = launcher.getNbrMount()* launcher.getNbrTube();
                for (int i = 0; i < nbr; i++)
                    launcher.getTubes().add(new Tube(launcher,i, true));
            }
            else
                launcher.getTubes().add(new Tube(launcher,0, false));
            // add à la liste des system de missiles
            ship.getLaunchers().add(launcher);
        }
        c.close();

        // Each air group row names an aircraft type in column 2 and a count in column 3. A ship
        // whose type starts with CV gets a deck and never a pad; other ships get a pad only when
        // this query returns rows.
        Cursor k2 = A.getAirGroup(id_ship);
        // si c'est un porte avion il a un pont
        if (ship.getShipData().getShipType().startsWith("CV"))
            ship.setDeck(true);
        else
        // si le nombre d'air group est supérieur à 0 il a une pas d'avion
        if(k2.getCount() > 0)
            ship.setPad(true);
        // data base annexe B
        Annex_B_Aircraft B = new Annex_B_Aircraft(connexion);
        // For each row, builds count aircraft, each with its own sensors and ordnance as
        // loadAircraft does but with no position, altitude or heading, and parks each one on a
        // ramp.
        while (k2.moveToNext()) {
            long idAircraft = k2.getInt(2);
            // cherche dans l'annexe b id_aircraft
            AircraftData aircraftData = B.select(idAircraft);
            int nbr = k2.getInt(3);
            // Ramp numbers come from this loop counter and restart at 0 for each air group row,
            // e.g. rows of 2 and 3 aircraft give ramps 0, 1 and then 0, 1, 2.
            for (int j = 0; j < nbr; j++) {
                Aircraft plane;
                // crée le chasseur selon la catégorie
                if(aircraftData.getCategory().equals("Fixed Wing"))
                    plane =  new Airplane(activity, aircraftData);
                else
                    plane = new Helicopter(activity, aircraftData);
                // sensor optic
                plane.getSensors().add(new Visual(plane, meterology, "Visual", "Pilot", 4, 0, 270, 0, ""));
                int arc1;
                int arc2;
                c = B.getSensor(idAircraft);
                while(c.moveToNext()) {
                    // arc de detection
                    cc = B.getDetectionArc(c.getString(2));
                    cc.moveToFirst();
                    arc1 = cc.getInt(0);
                    arc2 = cc.getInt(1);
                    switch (c.getString(5)) {
                        case "L":
                            // sensor radar sur avion
                            ccc = B.getAirborneRadar(c.getInt(0));
                            ccc.moveToFirst();
                            String nameFCAir = ccc.getString(0);
                            String typeAir = ccc.getString(1);
                            String rangeAir = ccc.getString(2);
                            String strippingAir = ccc.getString(3);
                            String seaRangeAir = ccc.getString(4);
                            StringTokenizer strt = new StringTokenizer(rangeAir, "/");
                            int hitRangeAir = Integer.parseInt(strt.nextToken());
                            int seaHitRangeAir = 0;
                            // An empty sea range text leaves the sea hit range at 0. Otherwise its
                            // first "/"-separated number is used.
                            if (!seaRangeAir.equals("")) {
                                strt = new StringTokenizer(seaRangeAir, "/");
                                seaHitRangeAir = Integer.parseInt(strt.nextToken());
                            }
                            String cutAir = ccc.getString(5);
                            int genAir = ccc.getInt(6);
                            String iocAir = ccc.getString(7);
                            plane.getSensors().add(new AirborneRadar(plane, meterology, nameFCAir, typeAir, rangeAir, strippingAir, seaRangeAir, hitRangeAir, seaHitRangeAir, arc1, arc2, cutAir, genAir, iocAir));
                            ccc.close();
                            break;
                    }
                    cc.close();
                }
                c.close();

                // Chargement des armes
                AirOrdnance airOrdnance = new AirOrdnance("Empty");
                // Entry 0 is the Empty ordnance, which holds only the aircraft's guns.
                plane.getAirOrdnances().add(airOrdnance);
                c = B.getOffensiveGuns(idAircraft);
                while (c.moveToNext()) {
                    Loadout offensiveLoadout = new Loadout(plane, new FiringArc("NA", 0, 10), c.getInt(2), c.getInt(3));
                    GunWeapon gunWeapon = new GunWeapon(c.getString(6), c.getString(7), "1",400, 1.5, 1.5, 0, 0);
                    // constructeur de la classe gun
                    offensiveLoadout.setObject(gunWeapon);      // object du launcher
                    offensiveLoadout.setId(c.getLong(c.getColumnIndex("id")));
                    offensiveLoadout.setAnnex("G3");    // annex
                    airOrdnance.getLoadouts().add(offensiveLoadout);
                    airOrdnance.getWeapons().add(offensiveLoadout);
                }
                c.close();

                c = B.getAirOrdnance(idAircraft);
                while (c.moveToNext()) {
                    // Each ordnance row becomes the next entry, so the first row sits at index 1
                    // and the second at index 2.
                    airOrdnance = new AirOrdnance(c.getString(2));
                    Loadout dropTankLoad;
                    Loadout airLoadout;
                    Loadout offensiveGunsLoad;
                    Loadout airOffensiveLoad;


                    // Guns are queried again for each ordnance, so every entry gets its own
                    // Loadout objects rather than sharing those of Empty.
                    Cursor c0 = B.getOffensiveGuns(idAircraft);
                    while (c0.moveToNext()) {
                        offensiveGunsLoad = new Loadout(plane, new FiringArc("NA", 0, 10), c0.getInt(2), c0.getInt(3));
                        GunWeapon gunWeapon = new GunWeapon(c0.getString(6), c0.getString(7), "1",400, 1.5, 1.5, 0, 0);
                        // constructeur de la classe gun
                        offensiveGunsLoad.setObject(gunWeapon);      // object du launcher
                        offensiveGunsLoad.setId(c0.getLong(c0.getColumnIndex("id")));
                        offensiveGunsLoad.setAnnex("G3");    // annex
                        airOrdnance.getLoadouts().add(offensiveGunsLoad);
                        airOrdnance.getWeapons().add(offensiveGunsLoad);
                    }
                    c0.close();

                    // réservoir de carburant supplémentaire
                    c0 = B.getDropTank(c.getInt(0));
                    while (c0.moveToNext()) {
                        // Drop tanks join the loadouts list only, not the weapons list.
                        dropTankLoad = new Loadout(plane, c0.getInt(2));
                        dropTankLoad.setObject(new DropTank(c0.getString(c0.getColumnIndex("name")),c0.getInt(c0.getColumnIndex("fuel_weight")),c0.getInt(c0.getColumnIndex("range_add"))));
                        dropTankLoad.setMasterStatus("NA");     // asservissement
                        dropTankLoad.setAnnex("NA");
                        airOrdnance.getLoadouts().add(dropTankLoad);
                    }
                    c0.close();
                    // air to air
                    c0 = B.getAirToAirMissile(c.getInt(0));
                    while (c0.moveToNext()) {
                        airLoadout = new Loadout(plane, new FiringArc("PB&SB", 0, 120), c0.getInt(2));
                        airLoadout.setObject(new MissileWeapon("AAM", c0.getString(c0.getColumnIndex("name")),
                                c0.getInt(c0.getColumnIndex("seeker_gen")),
                                c0.getString(c0.getColumnIndex("guidance")), "Stealthy",
                                c0.getDouble(c0.getColumnIndex("max_rng")), 0.1,
                                c0.getInt(c0.getColumnIndex("speed")), "",
                                0, c0.getDouble(c0.getColumnIndex("ata_rating")),
                                c0.getString(c0.getColumnIndex("aspect")),
                                c0.getDouble(c0.getColumnIndex("hang"))));
                        airLoadout.setId(c0.getLong(c0.getColumnIndex("id")));
                        airLoadout.setAnnex("H");
                        airOrdnance.getLoadouts().add(airLoadout);
                        airOrdnance.getWeapons().add(airLoadout);
                    }
                    c0.close();
                    // missiles air-sol
                    c0 = B.getGuided(c.getInt(0));
                    while (c0.moveToNext()) {
                        // type de missile LGB ou AGM
                        airOffensiveLoad = new Loadout(plane, new FiringArc("PB&SB", 0, 120), c0.getInt(2));
                        airOffensiveLoad.setObject(new MissileWeapon("ASM", c0.getString(c0.getColumnIndex("name")),
                                c0.getInt(c0.getColumnIndex("generation")),
                                c0.getString(c0.getColumnIndex("guidance")), c0.getString(c0.getColumnIndex("signature")),
                                c0.getDouble(c0.getColumnIndex("max_range")), 0,
                                c0.getDouble(c0.getColumnIndex("min_range")),
                                c0.getInt(c0.getColumnIndex("speed")), "",
                                c0.getInt(c0.getColumnIndex("damage_pts")),0.5,
                                c0.getDouble(c0.getColumnIndex("hang"))));
                        airOffensiveLoad.setId(c0.getLong(c0.getColumnIndex("id")));    // id
                        airOffensiveLoad.setAnnex("G4");
                        airOrdnance.getLoadouts().add(airOffensiveLoad);
                        airOrdnance.getWeapons().add(airOffensiveLoad);
                    }
                    c0.close();

                    plane.getAirOrdnances().add(airOrdnance);
                }
                // Embarked aircraft start on index 1, the first database ordnance, rather than on
                // Empty. An aircraft with no ordnance row has only index 0 in its list.
                plane.setNumAirOrdnance(1);     // premier loadout
                c.close();
                // le num est un numéro de ramp
                Ramp ramp = new Ramp(plane, j, 0);
                // The ramp links the aircraft to the ship; the aircraft is not added to the
                // scenario's units.
                ship.getRamps().add(ramp);
            }
        }
        k2.close();
        return ship;
    }

    // ***************************** SUBMARINE **************************************************************

    private Plateform loadSub(int id_sub, String unit, String no, GeoPoint position, int depth, int heading, int speed) {
        // data base
        Annex_A_Ship A = new Annex_A_Ship(connexion);
        // table data
        ShipData shipData;
        ShipNameData shipNameData;
        // select ship
        shipData = A.select(id_sub);
        // Unlike loadShip, the named hull is always looked up here, even when name or number is
        // empty.
        shipNameData = A.getUnit(id_sub,unit, no);
        //*********************************** Submarine ************************************
        Submarine sub = new Submarine(activity, shipData, shipNameData.getShipName());
        sub.setNo(shipNameData.getNo());
        sub.setCommissionned(shipNameData.getCommissionned());
        sub.setMaxSurfSpeed(shipData.getMaxSpeed());
        // A submarine also gets a submerged speed limit from the same ShipData row.
        sub.setMaxSubSpeed(shipData.getMaxSubSpeed());
        sub.getShipData().setMaxDamagePts(shipData.getMaxDamagePts());
        sub.setHeading(heading);
        sub.setDepth(depth);
        // The depth set point equals the starting depth, just as the speed and heading set points
        // equal their starting values.
        sub.setDepthSetPoint(depth);
        sub.initThrottle(speed);
        sub.setSpeedSetPoint(sub.initSpeed());
        sub.setSpeed(sub.initSpeed());
        sub.setHeadingSetPoint(sub.getHeading());
        sub.setPosition(position);
        // sensor sub : optique
        Periscope periscope = new Periscope(sub, meterology, "Periscope", "Periscope", 3, 0, 360, 0, "");
        // The periscope is sensor 0, and database sensors number from 1 as in loadShip.
        periscope.setNum(0);
        sub.getSensors().add(periscope);

        Cursor cc;
        Cursor ccc;
        Cursor c = A.getSensor(id_sub);
        // numero du sensor
        int k =0;
        while (c.moveToNext()) {
            int x;
            cc = A.getDetectionArc(c.getString(2));
            cc.moveToFirst();
            int start = cc.getInt(0);
            int finish = cc.getInt(1);
            // Here the arc cursor is closed as soon as its two values are read, before the switch.
            cc.close();
            switch (c.getString(5)) {
                case "J1":  // radar
                    //***********************************************************//
                    // sensor radar
                    //***********************************************************//
                    ccc = A.getNavalRadar(c.getInt(0));
                    ccc.moveToFirst();
                    String nameFCArr = ccc.getString(0);
                    String typeArr = ccc.getString(1);
                    String rangeArr = ccc.getString(2);
                    StringTokenizer strt = new StringTokenizer(rangeArr, "/");
                    int hitRangeArr = Integer.parseInt(strt.nextToken());
                    int genArr = ccc.getInt(3);
                    String iocArr = ccc.getString(4);
                    NavalRadar navalRadar = new NavalRadar(sub, meterology, "Naval Radar", nameFCArr, typeArr, hitRangeArr, rangeArr, start, finish, genArr, iocArr);
                    navalRadar.setNum(++k);
                    sub.getSensors().add(navalRadar);
                    ccc.close();
                    break;
                case "M1":
                    //***********************************************************//
                    // sensor sonar système
                    //***********************************************************//
                    x = c.getInt(c.getColumnIndex("_id"));
                    ccc = A.getSonarSystem(x);
                    ccc.moveToFirst();
                    String nameSonar = ccc.getString(ccc.getColumnIndex("name"));
                    String typeSonar = ccc.getString(ccc.getColumnIndex("type"));
                    double hitActiveRangeSonar = ccc.getDouble(ccc.getColumnIndex("active_range"));
                    double hitPassiveRangeSonar = ccc.getDouble(ccc.getColumnIndex("passive_range"));
                    String freqBandSonar = ccc.getString(ccc.getColumnIndex("freq_band"));
                    int genSonar = ccc.getInt(ccc.getColumnIndex("gen"));
                    String iocSonar = ccc.getString(ccc.getColumnIndex("ioc"));
                    Sonar sonar = new Sonar(sub, meterology, "Sonar System", nameSonar, typeSonar, hitActiveRangeSonar, hitPassiveRangeSonar, freqBandSonar, start, finish, genSonar, iocSonar, soundManager);
                    sonar.setNum(++k);
                    sub.getSensors().add(sonar);
                    ccc.close();
                    break;
            }
        }
        c.close();
        //**********************************************************************************************
        // ESM
        //**********************************************************************************************
        if (!shipData.getElectronicSupport().equals("None"))
        {
            ESM esm = new ESM(sub, meterology, "ESM", shipData.getElectronicSupport(),"Intercept", shipData.getElectronicSupport() , 0, 360, 0, "");
            esm.setNum(++k);
            sub.getSensors().add(esm);
        }
        // chargement des missiles
        int num =-1;    // numéro du sytème de missiles
        c = A.getTube(id_sub);
        while(c.moveToNext()) {
            // Submarine launchers are built without a fire control radar name.
            Launcher launcher = new Launcher(sub, c.getString(c.getColumnIndex("name_launcher")), c.getInt(c.getColumnIndex("number_tubes")),
                    c.getInt(c.getColumnIndex("number_mounts")), c.getInt(c.getColumnIndex("rof")));
            launcher.setNum(++num);
            cc = A.getFiringArc(c.getString(c.getColumnIndex("firing_arc_1_id")));
            cc.moveToFirst();
            FiringArc firingArc1 = new FiringArc(cc.getString(cc.getColumnIndex("id")),cc.getInt(cc.getColumnIndex("beam")),cc.getInt(cc.getColumnIndex("arc")));
            launcher.setFiringArc1(firingArc1);
            // setVLS
            if(firingArc1.getName().equals("VLS"))
                launcher.setVls(true);
            cc.close();
            cc = A.getFiringArc(c.getString(c.getColumnIndex("firing_arc_2_id")));
            cc.moveToFirst();
            if (cc.moveToFirst()) {
                // format la fire arc2
                FiringArc firingArc2 = new FiringArc(cc.getString(cc.getColumnIndex("id")),cc.getInt(cc.getColumnIndex("beam")),cc.getInt(cc.getColumnIndex("arc")));
                launcher.setFiringArc2(firingArc2);
            }
            cc.close();

            cc = A.getAmmunition(c.getInt(c.getColumnIndex("id")));
            // compte les ammunition
            if (cc.getCount() > 1)
                launcher.getAmmunitions().add(0,new Ammunition(null,0,null));   // un leurre
            // Only annex D missiles and annex F torpedoes are loaded for submarines; rows of any
            // other annex are skipped.
            while (cc.moveToNext()) {
                Ammunition ammunition;
                String ar = cc.getString(cc.getColumnIndex("annex"));
                if (ar.equals("D")) {
                    ccc = A.getSurfaceMissile(cc.getInt(cc.getColumnIndex("id")));
                    ccc.moveToFirst();
                    long id = ccc.getInt(ccc.getColumnIndex("surface_missile_id"));
                    double ata_rtd = ccc.getDouble(ccc.getColumnIndex("ata_rtng"));
                    if (ata_rtd == 0)
                        ata_rtd = 0.5;

                    // missile SSM ou SAM
                    String category;
                    if (ccc.getDouble(ccc.getColumnIndex("surf_range")) > 0 && ccc.getDouble(ccc.getColumnIndex("air_range")) > 0)
                        category = "SAM/SSM";        //  arme multi rôle SSM et SAM
                    else if (ccc.getDouble(ccc.getColumnIndex("surf_range")) > 0)
                        category = "SSM";            // uniquement arme anti surface
                    else if (ccc.getDouble(ccc.getColumnIndex("air_range")) > 0)
                        category = "SAM";            // uniquement arme anti aérienne
                    else
                        category = "";
                    MissileWeapon missileWeapon = new MissileWeapon(category,
                            ccc.getString(ccc.getColumnIndex("name_missile")),
                            ccc.getInt(ccc.getColumnIndex("generation")),
                            ccc.getString(ccc.getColumnIndex("guidance")),
                            ccc.getString(ccc.getColumnIndex("signature")),
                            ccc.getDouble(ccc.getColumnIndex("surf_range")),
                            ccc.getDouble(ccc.getColumnIndex("air_range")),
                            ccc.getDouble(ccc.getColumnIndex("min_range")),
                            ccc.getInt(ccc.getColumnIndex("speed")),
                            ccc.getString(ccc.getColumnIndex("trajectory")),
                            ccc.getInt(ccc.getColumnIndex("dp")),
                            ata_rtd,
                            0);
                    ammunition = new Ammunition(cc.getLong(cc.getColumnIndex("id")), missileWeapon, cc.getInt(cc.getColumnIndex("number_rounds")), id, ar);
                    launcher.setObject(missileWeapon);      // object du launcher
                    launcher.setAnnex("D");
                    ccc.close();
                    launcher.getAmmunitions().add(ammunition);
                }
                else if (ar.equals("F")) {
                    ccc = A.getTorpedo(cc.getInt(cc.getColumnIndex("id")));
                    ccc.moveToFirst();
                    long torpedo_id = ccc.getInt(ccc.getColumnIndex("torpedo_id"));
                    TorpedoData torpedoData = new TorpedoData();
                    torpedoData.setName(ccc.getString(ccc.getColumnIndex("name_torpedo")));
                    torpedoData.setGuidance(ccc.getString(ccc.getColumnIndex("guidance")));
                    torpedoData.setGeneration(ccc.getInt(ccc.getColumnIndex("generation")));
                    torpedoData.setRange1(ccc.getDouble(ccc.getColumnIndex("range_1")));
                    torpedoData.setSpeed1(ccc.getInt(ccc.getColumnIndex("speed_1")));
                    torpedoData.setRange2(ccc.getDouble(ccc.getColumnIndex("range_2")));
                    torpedoData.setSpeed2(ccc.getInt(ccc.getColumnIndex("speed_2")));
                    torpedoData.setRange3(ccc.getDouble(ccc.getColumnIndex("range_3")));
                    torpedoData.setSpeed3(ccc.getInt(ccc.getColumnIndex("speed_3")));
                    torpedoData.setWarHead(ccc.getInt(ccc.getColumnIndex("warhead")));
                    torpedoData.setDmgSub(ccc.getInt(ccc.getColumnIndex("dmg_sub")));
                    torpedoData.setDmgShip(ccc.getInt(ccc.getColumnIndex("dmg_ship")));
                    torpedoData.setDiametre(ccc.getInt(ccc.getColumnIndex("diametre")));
                    torpedoData.setMaxDepth(ccc.getString(ccc.getColumnIndex("max_depth")));
                    torpedoData.setIoc(ccc.getString(ccc.getColumnIndex("ioc")));
                    TorpedoWeapon torpedoWeapon = new TorpedoWeapon(torpedoData);
                    ammunition = new Ammunition(cc.getLong(cc.getColumnIndex("id")), torpedoWeapon, cc.getInt(cc.getColumnIndex("number_rounds")),torpedo_id, ar);
                    launcher.setObject(torpedoWeapon);      // object du launcher
                    launcher.setAnnex("F");
                    ccc.close();
                    launcher.getAmmunitions().add(ammunition);
                }
            }
            cc.close();
            // chargement des tubes
            int size = launcher.getAmmunitions().size();
            // E.g. three ammunition rows make the list size 4, giving mounts times tubes tubes
            // numbered from 0. One row, or none, gives a single tube 0 built with false.
            if (size > 2) {
                int nbr = launcher.getNbrMount()* launcher.getNbrTube();
                for (int i = 0; i < nbr; i++)
                    launcher.getTubes().add(new Tube(launcher,i, true));
            }
            else
                launcher.getTubes().add(new Tube(launcher,0, false));
            // add à la liste des system de missiles
            sub.getLaunchers().add(launcher);
        }
        c.close();
        return sub;
    }

    // ***************************** AIRCRAFT **************************************************************

    private Plateform loadAircraft(int id_aircraft, GeoPoint position, int altitude, int heading, int loadout) {
        // data base
        Annex_B_Aircraft B = new Annex_B_Aircraft(connexion);
        // data table
        AircraftData aircraftData;
        Aircraft plane;
        // cherche id_aircraft dans l'annexe b
        aircraftData = B.select(id_aircraft);
        // Any category other than exactly Fixed Wing yields a Helicopter.
        if (aircraftData.getCategory().equals("Fixed Wing"))
            plane =  new Airplane(activity, aircraftData);
        else
            plane = new Helicopter(activity, aircraftData);

        plane.setAltitude(altitude);
        // Altitude and heading set points start equal to the current values, and the throttle
        // starts at the fixed value 80.
        plane.setAltitudeSetPoint(plane.getAltitude());
        plane.setHeading(heading);
        plane.setHeadingSetPoint(plane.getHeading());
        plane.setThrottle(80);
        plane.setPosition(position);
        //********************************* aircraft sensor
        // optique présent sur tous les aircraft
        plane.getSensors().add(new Visual(plane, meterology, "Visual", "Pilot", 4, 0, 270, 0, ""));
        // sensor radar
        int arc1;
        int arc2;
        Cursor ccc;
        Cursor c = B.getSensor(id_aircraft);
        // Rows whose kind in column 5 is not L add no sensor, yet their arc cursor is still opened
        // and closed.
        while(c.moveToNext()) {

            // arc des sensors
            Cursor cc = B.getDetectionArc(c.getString(2));
            cc.moveToFirst();
            arc1 = cc.getInt(0);
            arc2 = cc.getInt(1);

            switch (c.getString(5)) {
                case "L":
                    // sensor radar sur avion
                    ccc = B.getAirborneRadar(c.getInt(0));
                    ccc.moveToFirst();
                    String nameFCAir = ccc.getString(0);        // system nom
                    String typeAir = ccc.getString(1);          // type de radar
                    String rangeAir = ccc.getString(2);         // portée de détection air
                    String strippingAir = ccc.getString(3);     // max portée de traçage
                    String seaRangeAir = ccc.getString(4);      // portée de détection mer
                    StringTokenizer strt = new StringTokenizer(rangeAir, "/");
                    // E.g. a range text of "60/30" gives hit range 60. The sea range is parsed the
                    // same way, but only when it is not empty.
                    int hitRangeAir = Integer.parseInt(strt.nextToken());
                    int seaHitRangeAir = 0;
                    if (!seaRangeAir.equals("")) {
                        strt = new StringTokenizer(seaRangeAir, "/");
                        seaHitRangeAir = Integer.parseInt(strt.nextToken());       // portée de détection mer
                    }
                    String cutAir = ccc.getString(5);           // décalage de fréquence
                    int genAir = ccc.getInt(6);                 // génération du radar
                    String iocAir = ccc.getString(7);           // date de mise en service
                    plane.getSensors().add(new AirborneRadar(plane, meterology, nameFCAir, typeAir, rangeAir, strippingAir, seaRangeAir, hitRangeAir, seaHitRangeAir, arc1, arc2, cutAir, genAir, iocAir));
                    ccc.close();
                    break;
            }
            // fermeture du curseur
            cc.close();
        }
        c.close();
        // chargement des armes
        // le premier loadout est "empty" par défaut

        AirOrdnance airOrdnance = new AirOrdnance("Empty");
        // empty
        plane.getAirOrdnances().add(airOrdnance);
        // Empty at entry 0 holds only the guns, so a plane placed with loadout 0 still carries
        // them.
        c = B.getOffensiveGuns(id_aircraft);
        while (c.moveToNext()) {
            Loadout offensiveLoadout = new Loadout(plane, new FiringArc("NA", 0, 10), c.getInt(2), c.getInt(3));
            GunWeapon gunWeapon = new GunWeapon(c.getString(6), c.getString(7), "1",400,1.5,1.5, 0,0);
            // constructeur de la classe gun
            offensiveLoadout.setObject(gunWeapon);      // object du launcher
            offensiveLoadout.setId(c.getLong(c.getColumnIndex("id")));    // id
            offensiveLoadout.setAnnex("G3");    // annex
            airOrdnance.getLoadouts().add(offensiveLoadout);
            airOrdnance.getWeapons().add(offensiveLoadout);
        }
        c.close();
        // Each ordnance row adds one entry after Empty, so loadout number N from the file selects
        // the Nth database row, e.g. 2 selects the second row.
        c = B.getAirOrdnance(id_aircraft);
        while (c.moveToNext()) {
            airOrdnance = new AirOrdnance(c.getString(2));     // compte les airOrdnances
            Loadout dropTankLoad;
            Loadout airLoadout;
            Loadout offensiveGunsLoad;
            Loadout airOffensiveLoad;

            // canon
            Cursor c0 = B.getOffensiveGuns(id_aircraft);
            while (c0.moveToNext()) {
                offensiveGunsLoad = new Loadout(plane, new FiringArc("NA", 0, 10), c0.getInt(2), c0.getInt(3));
                GunWeapon gunWeapon = new GunWeapon(c0.getString(6), c0.getString(7), "1",400, 1.5, 1.5, 0,0);
                // constructeur de la classe gun
                offensiveGunsLoad.setObject(gunWeapon);      // object du launcher
                offensiveGunsLoad.setId(c0.getLong(c0.getColumnIndex("id")));    // id
                offensiveGunsLoad.setAnnex("G3");    // annex
                airOrdnance.getLoadouts().add(offensiveGunsLoad);
                airOrdnance.getWeapons().add(offensiveGunsLoad);
            }
            c0.close();

            // réservoir de carburant supplémentaire
            c0 = B.getDropTank(c.getInt(0));
            while (c0.moveToNext()) {
                // Drop tanks go into loadouts only, never into weapons.
                dropTankLoad = new Loadout(plane, c0.getInt(2));
                dropTankLoad.setObject(new DropTank(c0.getString(c0.getColumnIndex("name")),c0.getInt(c0.getColumnIndex("fuel_weight")),c0.getInt(c0.getColumnIndex("range_add"))));
                dropTankLoad.setMasterStatus("NA");     // asservissement
                dropTankLoad.setAnnex("NA");
                airOrdnance.getLoadouts().add(dropTankLoad);
            }
            c0.close();

            // missiles air-air
            c0 = B.getAirToAirMissile(c.getInt(0));
            while (c0.moveToNext()) {
                airLoadout = new Loadout(plane, new FiringArc("PB&SB", 0, 120), c0.getInt(2));
                airLoadout.setObject(new MissileWeapon("AAM", c0.getString(c0.getColumnIndex("name")),
                        c0.getInt(c0.getColumnIndex("seeker_gen")),
                        c0.getString(c0.getColumnIndex("guidance")), "Stealthy",
                        c0.getDouble(c0.getColumnIndex("max_rng")), 0.1,
                        c0.getInt(c0.getColumnIndex("speed")), "",
                        0, c0.getDouble(c0.getColumnIndex("ata_rating")),
                        c0.getString(c0.getColumnIndex("aspect")),
                        c0.getDouble(c0.getColumnIndex("hang"))));
                airLoadout.setId(c0.getLong(c0.getColumnIndex("id")));    // id
                airLoadout.setAnnex("H");
                airOrdnance.getLoadouts().add(airLoadout);
                airOrdnance.getWeapons().add(airLoadout);
            }
            c0.close();

            // missiles air-sol
            c0 = B.getGuided(c.getInt(0));
            while (c0.moveToNext()) {
                // type de missile LGB ou AGM
                airOffensiveLoad = new Loadout(plane, new FiringArc("PB&SB", 0, 120), c0.getInt(2));
                // Air-to-surface entries here take trajectory from the row, while embarked
                // aircraft built in loadShip pass an empty text.
                airOffensiveLoad.setObject(new MissileWeapon("ASM", c0.getString(c0.getColumnIndex("name")),
                        c0.getInt(c0.getColumnIndex("generation")),
                        c0.getString(c0.getColumnIndex("guidance")),           // guidance du missile
                        c0.getString(c0.getColumnIndex("signature")),
                        c0.getDouble(c0.getColumnIndex("max_range")),
                        0,
                        c0.getDouble(c0.getColumnIndex("min_range")),
                        c0.getInt(c0.getColumnIndex("speed")),
                        c0.getString(c0.getColumnIndex("trajectory")),
                        c0.getInt(c0.getColumnIndex("damage_pts")),
                        0.5,
                        c0.getDouble(c0.getColumnIndex("hang"))));
                airOffensiveLoad.setId(c0.getLong(c0.getColumnIndex("id")));    // id
                airOffensiveLoad.setAnnex("G4");
                airOrdnance.getLoadouts().add(airOffensiveLoad);
                airOrdnance.getWeapons().add(airOffensiveLoad);
            }
            c0.close();

            plane.getAirOrdnances().add(airOrdnance);
        }
        // loadout must lie between 0, the Empty entry, and the number of ordnance rows, since it
        // indexes the list built above.
        plane.setNumAirOrdnance(loadout);     // numéro du loadout par défaut
        c.close();
        return plane;
    }
}
