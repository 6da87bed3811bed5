/*
 * Saves the running game to an XML file in the app's private files directory, and rebuilds a
 * Scenario from such a file. save walks the players, the unit list, admiral groups and each
 * player's threats, writing each unit with its sensors, contacts, weapons, ramps, damages and
 * waypoints. load reads the same tags back. It rebuilds each unit from the database through
 * loadShip, loadSub or loadAircraft, then lays the saved state over it with loadSensor,
 * loadLauncher, loadLoadout and loadRamp. Cross references are stored as unit Ids or list
 * positions and are resolved only after every Unit element has been read: shooters and targets,
 * contacts, groups, player contact lists, then threats. preLoad lists the saved files and delete
 * removes one by its place in that listing, so preLoad must run before delete; load clears and
 * refills the players list shared with MainActivity and replaces this object's scenario.
 */
package harpoon.io;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import harpoon.appli.MainActivity;
import harpoon.audio.SoundManager;
import harpoon.damage.Damage;
import harpoon.damage.Fire;
import harpoon.damage.Flooding;
import harpoon.damage.Installation;
import harpoon.damage.Item;
import harpoon.dao.Annex_A_Ship;
import harpoon.dao.Annex_B_Aircraft;
import harpoon.dao.Annex_D_Surface_Missile;
import harpoon.dao.Annex_F_Torpedo;
import harpoon.dao.Annex_G4_Guided_Air_Ordnance;
import harpoon.dao.Annex_H_Air_to_Air_Missile;
import harpoon.dao.ConnectionDatabase;
import harpoon.data.AirToAirMissileData;
import harpoon.data.AircraftData;
import harpoon.data.GuidedAirOrdnanceData;
import harpoon.data.ShipData;
import harpoon.data.ShipNameData;
import harpoon.data.SurfaceMissileData;
import harpoon.data.TorpedoData;
import harpoon.gfx.Group;
import harpoon.gfx.GroupSurface;
import harpoon.gfx.UnitGroup;
import harpoon.gfx.WayPoint;
import harpoon.rule.Contact;
import harpoon.rule.Defensive;
import harpoon.rule.Menace;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.rule.Rules;
import harpoon.rule.Scenario;
import harpoon.rule.Sea;
import harpoon.rule.Status;
import harpoon.rule.Target;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.ESM;
import harpoon.sensor.Lookout;
import harpoon.sensor.NavalRadar;
import harpoon.sensor.Periscope;
import harpoon.sensor.Sensor;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.timer.LoadTimer;
import harpoon.timer.PhaseStartTimer;
import harpoon.timer.RampTimer;
import harpoon.unit.AirBase;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Base;
import harpoon.unit.DropTank;
import harpoon.unit.Helicopter;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.PortBase;
import harpoon.unit.Ramp;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import harpoon.weapon.Ammunition;
import harpoon.weapon.FiringArc;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Tube;
import harpoon.weapon.WeaponLine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.osmdroid.util.GeoPoint;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SaveParty {

    private final Activity activity;
    private final MainActivity mainActivity;
    private final Meterology meterology;
    private final Context context;
    /**
     * Database connection handed to every Annex DAO created here. On load, unit and weapon
     * specifications come from these tables looked up by the saved Entity ids, not from the save
     * file, so a file only restores correctly against a database holding the same records.
     */
    private final ConnectionDatabase connexion;
    private final SoundManager soundManager;
    private final Status status;
    private final Sea sea;
    /**
     * Local player number as it stood when this object was built. load passes it to the new
     * Scenario, then sets the number read from the file on the scenario and on MainActivity, but
     * this final field keeps its first value.
     */
    private final int localPlayer;
    /**
     * The same list object MainActivity returns, so load's clear and refill are seen by the rest
     * of the game. Its order is the index order in which NumPlayer, Threat NumPlayer and
     * PlayerGroup values from a file are looked up.
     */
    private final List<Player> players;
    /**
     * Listing built by preLoad and shortened by delete; null until preLoad has run. Its order is
     * the order of the FileItem entries preLoad produced, which is what delete's pos refers to.
     */
    private File[] files;

    /**
     * Starts as MainActivity's scenario and supplies the header fields save writes. load replaces
     * it with a new Scenario once the file has been parsed.
     */
    private Scenario scenario;

    /**
     * After a load this returns the scenario built from the file, even when load itself failed
     * later with an exception it does not catch.
     */
    public Scenario getScenario() {
        return scenario;
    }

    /**
     * Casts the activity to MainActivity, so only that activity class can be passed. Every
     * collaborator is fetched once here and kept in final fields; objects MainActivity swaps in
     * later are not seen by this instance, though changes made inside the shared objects are.
     */
    public SaveParty(Activity activity){
        this.activity = activity;
        mainActivity = (MainActivity) activity;
        meterology = mainActivity.getMeterology();
        context = mainActivity.getContext();
        connexion = mainActivity.getConnexion();
        soundManager = mainActivity.getSoundManager();
        status = mainActivity.getStatus();
        sea = mainActivity.getSea();
        localPlayer = mainActivity.getLocalPlayer();
        scenario = mainActivity.getScenario();
        players = mainActivity.getPlayers();

    }

    /**
     * Adds one FileItem per entry in the app files directory except the one named osmdroid, giving
     * name, Scenario title, last-modified time and size. Each file is parsed in full just to read
     * its first Scenario element, so the cost grows with file size. Items are appended to whatever
     * the list already holds; positions line up with files, and so with delete, only if the caller
     * passes an empty list.
     */
    public void preLoad(List<FileItem> items) {
        // The filter drops only the entry named exactly osmdroid; every other file, XML or not, is
        // listed, and one that does not parse still gets an item.
        files = new File(activity.getFilesDir().toString()).listFiles((dir, name) -> !name.equals("osmdroid"));
        // Sorting oldest first by modification time happens only on API 24 and later, where
        // Comparator.comparingLong is available. On older devices the order is whatever listFiles
        // returns, which File does not guarantee.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        }
        // title is reset for each file, so a file whose XML cannot be read is listed with an
        // empty title.
        for (File currentFile : files) {
            String title = "";
            String filename = currentFile.getName();
            // File.length() gives a byte count, which is stored as text unchanged.
            long sizeKb = currentFile.length();
            // SimpleDateFormat uses the default locale here. DateFormat.format(Object) accepts the
            // boxed long from lastModified as epoch milliseconds, e.g. 0 gives the epoch start in
            // the device's time zone.
            String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentFile.lastModified());
            // openFileInput takes a bare name and opens it in the same files directory listed
            // above. try-with-resources closes the stream whether or not parsing succeeds.
            try (InputStream in = activity.openFileInput(currentFile.getName())) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(in, null);
                NodeList node = doc.getElementsByTagName("Scenario");
                // Reads the text of the first Scenario element in the document, the one save
                // writes as a root child right after Version.
                title = node.item(0).getTextContent();
            } catch (IOException | ParserConfigurationException | SAXException e) {
                e.printStackTrace();
            }
            // Every listed file gets an entry, parsed or not, so each item's position matches its
            // File in files, which delete relies on.
            items.add(new FileItem(filename, title, datetime, String.valueOf(sizeKb)));
        }
    }

    /**
     * Builds a DOM tree in memory, then writes it in one transform to filename in the files
     * directory, overwriting any file of that name. units is written in list order, and load
     * appends units in that same order, so the list positions stored in IdAirBase still point at
     * the same units after a reload, provided every unit's Type is one load recognises.
     * Configuration and transform errors are reported to the game console, not thrown.
     */
    public void save(String filename, List<Unit> units) {

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            org.w3c.dom.Document doc = dBuilder.newDocument();

            // SaveFile is the root. Every other top-level element (header fields, Map, players,
            // units, groups, threats) is its direct child, and load finds them with document-wide
            // tag searches.
            Element save = doc.createElement("SaveFile");
            doc.appendChild(save);

            Comment comment = doc.createComment("Save File for Harpoon Game");
            save.appendChild(comment);

            Element version = doc.createElement("Version");
            version.setTextContent(mainActivity.getVersionName());
            save.appendChild(version);

            Element title = doc.createElement("Scenario");
            title.setTextContent(scenario.getTitle());
            save.appendChild(title);

            Element year = doc.createElement("Year");
            year.setTextContent(scenario.getYear());
            save.appendChild(year);

            Element location = doc.createElement("Location");
            location.setTextContent(scenario.getLocation());
            save.appendChild(location);

            // The tag is spelled Diffilculty, and load searches for exactly this spelling, so both
            // sides must change together.
            Element difficulty = doc.createElement("Diffilculty");
            difficulty.setTextContent(scenario.getDifficulty());
            save.appendChild(difficulty);

            Element description = doc.createElement("Description");
            description.setTextContent(scenario.getDescription());
            save.appendChild(description);

            Element operationalSituation = doc.createElement("OperationalSituation");
            operationalSituation.setTextContent(scenario.getOperationalSituation());
            save.appendChild(operationalSituation);

            Element tacticalSituation = doc.createElement("TacticalSituation");
            tacticalSituation.setTextContent(scenario.getTacticalSituation());
            save.appendChild(tacticalSituation);

            Element timeZone = doc.createElement("TimeZone");
            timeZone.setTextContent(scenario.getTimeZone());
            save.appendChild(timeZone);

            Element zoneId = doc.createElement("ZoneId");
            zoneId.setTextContent(scenario.getZoneId());
            save.appendChild(zoneId);

            Element dateTimeStart = doc.createElement("DateTimeStart");
            dateTimeStart.setTextContent(scenario.getDateTimeStart());
            save.appendChild(dateTimeStart);

            // Victory points are written as plain ints. load parses them back with
            // Integer.parseInt and gives the blue total to NATO players and the red total to PACT
            // players.
            Element victoryBlue = doc.createElement("victoryPointBlue");
            victoryBlue.setTextContent(String.valueOf(scenario.getVictoryPointBlue()));
            save.appendChild(victoryBlue);

            Element victoryRed = doc.createElement("victoryPointRed");
            victoryRed.setTextContent(String.valueOf(scenario.getVictoryPointRed()));
            save.appendChild(victoryRed);

            // DateTime carries the current game clock from Status, while DateTimeStart above is
            // the scenario's own start. load writes this one back into Status.
            Element dateTime = doc.createElement("DateTime");
            dateTime.setTextContent(status.getDateTimeLocal());
            save.appendChild(dateTime);

            Element map = doc.createElement("Map");

            Element zoom = doc.createElement("Zoom");
            // Every decimal in the file is formatted with Locale.US, so the separator is a dot
            // that Double.parseDouble accepts on load; zoom keeps two decimals and map coordinates
            // six, e.g. a zoom of 7.456 is written 7.46.
            zoom.setTextContent(String.format(Locale.US, "%.2f", status.getZoom()));
            map.appendChild(zoom);

            Element latitude = doc.createElement("Latitude");
            latitude.setTextContent(String.format(Locale.US, "%.6f", status.getLatitude()));
            map.appendChild(latitude);

            Element longitude = doc.createElement("Longitude");
            longitude.setTextContent(String.format(Locale.US, "%.6f", status.getLongitude()));
            map.appendChild(longitude);

            save.appendChild(map);

            // One Player element per player, in list order. load rebuilds players in the order of
            // these elements, which keeps list positions aligned with the Num values that units,
            // damages and threats store.
            for (Player num : players) {
                Element player = doc.createElement("Player");
                save.appendChild(player);
                player.setAttribute("Num", String.valueOf(num.getNum()));
                player.setAttribute("Name", num.getName());
                // Type is parsed into an int by load only when it builds a computer player; the
                // local player object is reused as it is.
                player.setAttribute("Type", String.valueOf(num.getType()));
                player.setAttribute("Alliance", String.valueOf(num.getBelligerent()));
                player.setAttribute("Score", String.valueOf(num.getScore()));
                // Taxepayer holds getTaxe and is restored only onto the local player.
                player.setAttribute("Taxepayer", String.valueOf(num.getTaxe()));
            }

            // Each unit becomes one Unit element. Its attributes say what to rebuild, and its
            // child elements carry the unit's live state. WeaponPlateform is tested first, so a
            // weapon never also takes the naval, aircraft or base branch.
            for (Unit unit: units) {
                Element element = doc.createElement("Unit");
                // Type must be one of the eight names load switches on; any other value makes load
                // skip the whole element.
                element.setAttribute("Type", unit.getType());
                element.setAttribute("Id", String.valueOf(unit.getId()));
                if (unit instanceof WeaponPlateform) {
                    // Entity and Annex name the database record the weapon is rebuilt from.
                    // Shooter stores the launching unit's Id, which load() resolves by Id.
                    element.setAttribute("Entity", String.valueOf(((WeaponPlateform)unit).getIdAnnex()));
                    element.setAttribute("Annex", ((WeaponPlateform)unit).getAnnex());
                    // For weapons, No is kept as a string and handed straight back to the Missile
                    // or Torpedo constructor on load.
                    element.setAttribute("No", ((WeaponPlateform)unit).getNo());
                    element.setAttribute("Shooter", String.valueOf(((WeaponPlateform) unit).getWeaponLine().getUnit().getId()));
                    if (unit instanceof Torpedo) {
                        // Wire is written only for torpedoes. load reads it unconditionally for
                        // Type Torpedo, as true or false text.
                        element.setAttribute("Wire", String.valueOf(((Torpedo) unit).isWire()));
                    }
                } else if (unit instanceof NavalPlateform) {
                    // Entity is the ship's database id. load looks the ship up again by it and
                    // rebuilds its sensors, launchers and air group from the tables before
                    // applying saved state.
                    element.setAttribute("Entity", String.valueOf(((NavalPlateform)unit).getShipData().getIdShip()));
                    // Name and No go together: a ship with an empty name saves neither. load then
                    // passes empty strings, and loadShip falls back to an empty ShipNameData.
                    if (!((NavalPlateform) unit).getName().equals("")) {
                        element.setAttribute("Name", ((NavalPlateform) unit).getName());
                        element.setAttribute("No", ((NavalPlateform) unit).getNo());
                    }
                    // Dp is the current damage-point value, handed to loadShip or loadSub as the
                    // last argument and applied through setDamagePts.
                    element.setAttribute("Dp", String.valueOf(((NavalPlateform)unit).getDamagePts()));
                } else if (unit instanceof Aircraft) {
                    // Aircraft keep only their database id as Entity; their ordnance, runway and
                    // range are written as child elements further down.
                    element.setAttribute("Entity", String.valueOf(((Aircraft)unit).getAircraftData().getIdAircraft()));
                } else if (unit instanceof Base) {
                    // Bases store only a name, and airbases also their runway axis. Their position
                    // comes from the Latitude and Longitude children written below, like every
                    // unit's.
                    element.setAttribute("Name", ((Base) unit).getName());
                    if (unit instanceof AirBase) {
                        element.setAttribute("Axis", String.valueOf(((AirBase) unit).getAxis()));
                    }
                }

                // NumPlayer is the owner's Num, which load uses directly as a position in players.
                Element player = doc.createElement("NumPlayer");
                player.setTextContent(String.valueOf(unit.getPlayer().getNum()));
                element.appendChild(player);

                // ContactName is written for every unit and restored with setContactName. Contacts
                // held by other units also save this name in their own Name attribute.
                Element contactName = doc.createElement("ContactName");
                contactName.setTextContent(unit.getContactName());
                element.appendChild(contactName);

                // ModeLaunch is written only for weapons, whose constructors take it back on load.
                if (unit instanceof WeaponPlateform) {
                    Element modeLaunch = doc.createElement("ModeLaunch");
                    modeLaunch.setTextContent(((WeaponPlateform)unit).getModeLaunch());
                    element.appendChild(modeLaunch);
                }

                if (unit instanceof Base) {
                    element.setAttribute("Name", ((Base) unit).getName());
                }

                // Heading and Speed pack the current value and the set point as current/setpoint,
                // each cast to int, so fractions are dropped. A heading of 127.8 with set point
                // 90.0 is written 127/90, and load splits on the slash.
                if (unit instanceof Plateform) {
                    Element heading = doc.createElement("Heading");
                    heading.setTextContent(
                            String.format(Locale.US, "%d", (int) ((Plateform) unit).getHeading()) + "/" +
                                    String.format(Locale.US, "%d", (int) ((Plateform) unit).getHeadingSetPoint())
                    );
                    element.appendChild(heading);
                    Element speed = doc.createElement("Speed");
                    speed.setTextContent(
                            String.format(Locale.US, "%d", (int) ((Plateform) unit).getSpeed()) + "/" +
                                    String.format(Locale.US, "%d", (int) ((Plateform) unit).getSpeedSetPoint())
                    );
                    element.appendChild(speed);
                }
                // Depth for submarines and torpedoes and Altitude for aircraft and missiles use
                // the same current/setpoint form. The else-if chain gives a unit at most one of
                // them, matching what each load case reads.
                if (unit instanceof Submarine) {
                    Element depth = doc.createElement("Depth");
                    depth.setTextContent(
                            String.format(Locale.US, "%d", ((Submarine) unit).getDepth()) + "/" +
                                    String.format(Locale.US, "%d", ((Submarine) unit).getDepthSetPoint())
                    );
                    element.appendChild(depth);
                } else if (unit instanceof Torpedo) {
                    Element depth = doc.createElement("Depth");
                    depth.setTextContent(
                            String.format(Locale.US, "%d", ((Torpedo) unit).getDepth()) + "/" +
                                    String.format(Locale.US, "%d", ((Torpedo) unit).getDepthSetPoint())
                    );
                    element.appendChild(depth);
                } else if (unit instanceof Aircraft) {
                    Element altitude = doc.createElement("Altitude");
                    altitude.setTextContent(
                            String.format(Locale.US, "%d", ((Aircraft) unit).getAltitude()) + "/" +
                                    String.format(Locale.US, "%d", ((Aircraft) unit).getAltitudeSetPoint())
                    );
                    element.appendChild(altitude);
                    // NumAirOrdnance is the index of the aircraft's current AirOrdnance. load
                    // passes it to loadAircraft, and the Loadouts written further down come from
                    // this same entry.
                    Element numAirOrdnance = doc.createElement("NumAirOrdnance");
                    numAirOrdnance.setTextContent(String.valueOf(((Aircraft) unit).getNumAirOrdnance()));
                    element.appendChild(numAirOrdnance);
                    // indexOf compares with equals and yields -1 when the runway is not in units,
                    // and -1 is then written as it is.
                    Element idAirBase = doc.createElement("IdAirBase");
                    // The runway's place in units, which is its place in the reloaded list and
                    // the index launchScenario resolves idRunway with.
                    idAirBase.setTextContent(String.valueOf(units.indexOf(((Aircraft) unit).getRunway())));
                    element.appendChild(idAirBase);
                    // Range is written with String.valueOf at full double precision, unlike
                    // positions, and parsed back as a double.
                    Element range = doc.createElement("Range");
                    range.setTextContent(String.valueOf(((Aircraft) unit).getRange()));
                    element.appendChild(range);
                } else if (unit instanceof Missile) {
                    Element altitude = doc.createElement("Altitude");
                    altitude.setTextContent(
                            String.format(Locale.US, "%d", ((Missile) unit).getAltitude()) + "/" +
                                    String.format(Locale.US, "%d", ((Missile) unit).getAltitudeSetPoint())
                    );
                    element.appendChild(altitude);
                }
                // Each unit's position is written with six decimals as Latitude and Longitude
                // directly under Unit. load's getValue returns the first match inside the Unit
                // element, and no earlier child of Unit contains elements with these names.
                Element unitLatitude = doc.createElement("Latitude");
                unitLatitude.setTextContent(String.format(Locale.US, "%.6f", unit.getPosition().getLatitude()));
                element.appendChild(unitLatitude);
                Element unitLongitude = doc.createElement("Longitude");
                unitLongitude.setTextContent(String.format(Locale.US, "%.6f", unit.getPosition().getLongitude()));
                element.appendChild(unitLongitude);
                if (unit instanceof WeaponPlateform) {
                    // Traveled goes through a Plateform cast, written with six decimals and
                    // restored on load with setTraveled.
                    Element traveled = doc.createElement("Traveled");
                    traveled.setTextContent(String.format(Locale.US, "%.6f", ((Plateform) unit).getTraveled()));
                    element.appendChild(traveled);
                    // A weapon with a target saves that target's Id; otherwise it saves its
                    // destination point, if any (a weapon that lost its lock has neither). load()
                    // tells them apart by whether DestiLat or Target has text.
                    if (unit.getTarget() != null) {
                        Element target = doc.createElement("Target");
                        target.setTextContent(String.valueOf(unit.getTarget().getUnit().getId()));
                        element.appendChild(target);
                    } else if (((WeaponPlateform) unit).getDestination() != null) {
                        Element desti_lat = doc.createElement("DestiLat");
                        desti_lat.setTextContent(String.format(Locale.US, "%.6f", ((WeaponPlateform) unit).getDestination().getLatitude()));
                        element.appendChild(desti_lat);
                        Element desti_lon = doc.createElement("DestiLon");
                        desti_lon.setTextContent(String.format(Locale.US, "%.6f", ((WeaponPlateform) unit).getDestination().getLongitude()));
                        element.appendChild(desti_lon);
                    }
                    // A missile writes StartTimer only while its phase start timer exists, as
                    // time/altitude from that timer. load multiplies the first part by 1000 before
                    // creating a new PhaseStartTimer.
                    if (unit instanceof Missile) {
                        if (((Missile) unit).getPhaseStartTimer() != null) {
                            Element startTimer = doc.createElement("StartTimer");
                            startTimer.setTextContent(
                                    String.format(Locale.US, "%d", ((Missile) unit).getPhaseStartTimer().getTime()) + "/" +
                                            String.format(Locale.US, "%d", ((Missile) unit).getPhaseStartTimer().getAltitude())
                            );
                            element.appendChild(startTimer);
                        }
                    }
                }

                // Sensors is written for every unit, even with no sensors. A sensor's Id is its
                // position in getSensors, not its getNum, and loadSensor uses it as a list index
                // into the rebuilt unit's sensors, so both lists must be in the same order.
                Element sensorsElements = doc.createElement("Sensors");
                element.appendChild(sensorsElements);
                List<Sensor> sensors = unit.getSensors();
                for (int num = 0; num < sensors.size(); num++) {
                    Sensor currentSensor = sensors.get(num);
                    Element sensor = doc.createElement("Sensor");
                    sensorsElements.appendChild(sensor);
                    sensor.setAttribute("Id", String.valueOf(num));
                    // Power holds the int state. loadSensor restores a sensor's contacts only when
                    // this is above zero.
                    sensor.setAttribute("Power", String.valueOf(currentSensor.getState()));
                    sensor.setAttribute("Status", currentSensor.getStatus());
                    List<Contact> contacts = currentSensor.getContacts();
                    // Each contact keeps the detected unit's Id plus the picture held of it.
                    // Bearing, speed, heading and level are cast to int, distance keeps one
                    // decimal, and the type and identity flags are written as true or false.
                    for (Contact contact : contacts) {
                        Element sensorContact = doc.createElement("Contact");
                        sensor.appendChild(sensorContact);
                        sensorContact.setAttribute("Id", String.valueOf(contact.getUnit().getId()));
                        sensorContact.setAttribute("Name", contact.getUnit().getContactName());
                        sensorContact.setAttribute("Bearing", String.valueOf((int) contact.getBearing()));
                        sensorContact.setAttribute("Distance", String.format(Locale.US, "%.1f", contact.getDistance()));
                        sensorContact.setAttribute("Speed", String.valueOf((int) contact.getSpeed()));
                        sensorContact.setAttribute("Heading", String.valueOf((int) contact.getHeading()));
                        sensorContact.setAttribute("Level", String.valueOf((int) contact.getLevel()));
                        sensorContact.setAttribute("Posture", contact.getPosture());
                        sensorContact.setAttribute("Type", String.valueOf(contact.isType()));
                        sensorContact.setAttribute("Identity", String.valueOf(contact.isIdentity()));

                    }
                }

                Element contactsUnit = doc.createElement("ContactsUnit");
                element.appendChild(contactsUnit);
                // Contact Unit
                for (Contact contact : unit.getContacts()) {
                    // ContactUnit elements hold the unit's own contact list, separate from its
                    // sensors' lists. load rebuilds both with bare Ids and links every contact to
                    // its unit once all units exist.
                    Element contactUnit = doc.createElement("ContactUnit");
                    contactsUnit.appendChild(contactUnit);
                    contactUnit.setAttribute("Id", String.valueOf(contact.getUnit().getId()));
                    contactUnit.setAttribute("Name", contact.getUnit().getContactName());
                    contactUnit.setAttribute("Bearing", String.valueOf((int) contact.getBearing()));
                    contactUnit.setAttribute("Distance", String.format(Locale.US, "%.1f", contact.getDistance()));
                    contactUnit.setAttribute("Speed", String.valueOf((int) contact.getSpeed()));
                    contactUnit.setAttribute("Heading", String.valueOf((int) contact.getHeading()));
                    contactUnit.setAttribute("Level", String.valueOf((int) contact.getLevel()));
                    contactUnit.setAttribute("Posture", contact.getPosture());
                    contactUnit.setAttribute("Type", String.valueOf(contact.isType()));
                    contactUnit.setAttribute("Identity", String.valueOf(contact.isIdentity()));
                }

                // Only naval platforms save launchers, ramps and damages. Aircraft save loadouts
                // instead, and missiles, torpedoes and bases save neither.
                if (unit instanceof NavalPlateform) {

                    // Weapons
                    Element weapons = doc.createElement("Weapons");
                    element.appendChild(weapons);

                    // Launcher
                    List<Launcher> launchers = ((NavalPlateform) unit).getLaunchers();
                    // Launcher Id is the position in getLaunchers, which loadLauncher uses as an
                    // index. loadShip and loadSub number launchers from 0 in the order they add
                    // them, so this position and getNum agree.
                    for (int num = 0; num < launchers.size(); num++) {
                        Launcher launcher = launchers.get(num);
                        Element weapon = doc.createElement("Launcher");
                        weapons.appendChild(weapon);
                        weapon.setAttribute("Id", String.valueOf(num));
                        weapon.setAttribute("Power", String.valueOf(launcher.isPower()));
                        weapon.setAttribute("Status", launcher.getMasterStatus());

                        // Ammunition by Launcher
                        List<Ammunition> ammunitions = launcher.getAmmunitions();
                        // Ammunitions with a null annex are left out. Num keeps the list position
                        // rather than a running count, so loadLauncher can index the rebuilt list
                        // directly: an entry at position 2 is written with Num 2 even when
                        // position 0 was skipped.
                        for (int rank = 0; rank < ammunitions.size(); rank++) {
                            Ammunition ammo = ammunitions.get(rank);
                            if (ammo.getAnnex() != null) {
                                Element ammunition = doc.createElement("Ammunition");
                                weapon.appendChild(ammunition);
                                ammunition.setAttribute("Num", String.valueOf(rank));
                                ammunition.setAttribute("id", String.valueOf(ammo.getId()));
                                ammunition.setAttribute("Annex", ammo.getAnnex());
                                // Qty is the current round count, the only per-ammunition value
                                // loadLauncher restores.
                                ammunition.setAttribute("Qty", String.valueOf(ammo.getCurrent()));
                            }
                        }

                        // Tube
                        for (Tube tube : launcher.getTubes()) {
                            // Each tube records its number, its selected ammunition index, its
                            // load timer's getTime (or 0 without a timer) and its status. load
                            // starts a new LoadTimer only when Time is above 0.
                            Element tub = doc.createElement("Tube");
                            weapon.appendChild(tub);
                            tub.setAttribute("Num", String.valueOf(tube.getNum()));
                            tub.setAttribute("Ammunition", String.valueOf(tube.getSelectAmmunition()));
                            if (tube.getLoadTimer() != null) {
                                tub.setAttribute("Time", String.valueOf(tube.getLoadTimer().getTime()));
                            } else {
                                tub.setAttribute("Time", "0");
                            }
                            tub.setAttribute("Status", String.valueOf(tube.getStatus()));
                        }
                    }

                    // Ramps are saved only for surface ships that have a deck or pad and at least
                    // one ramp; submarines are excluded before the cast to Ship.
                    if (!(unit instanceof Submarine)) {
                        if (((Ship) unit).isDeck() || ((Ship) unit).isPad()) {
                            if (!(((Ship) unit).getRamps().isEmpty())) {
                                // Ramps
                                Element ramps = doc.createElement("Ramps");
                                element.appendChild(ramps);

                                // Ramp
                                List<Ramp> ramp = ((Ship) unit).getRamps();
                                for (int num = 0; num < ramp.size(); num++) {
                                    Ramp r = ramp.get(num);
                                    Element rp = doc.createElement("Ramp");
                                    ramps.appendChild(rp);
                                    // Ramps carry no Id. Each is named by aircraft model, a space,
                                    // a hash and the ramp number, e.g. model X with number 2 gives
                                    // X #2, and loadRamp builds the same string from the new
                                    // ship's ramps to find its match.
                                    rp.setAttribute("Aircraft", r.getAircraft().getAircraftData().getModel() + " #" + r.getNum());
                                    rp.setAttribute("Loadout", String.valueOf(r.getLoadoutType()));
                                    rp.setAttribute("Launch", String.valueOf(r.isLaunch()));
                                    if (r.getLaunchTimer() != null) {
                                        // The ramp's launch timer getTime is saved, or 0 without a
                                        // timer. loadRamp starts a RampTimer only for a positive
                                        // value.
                                        rp.setAttribute("Time", String.valueOf(r.getLaunchTimer().getTime()));
                                    } else {
                                        rp.setAttribute("Time", "0");
                                    }
                                    // The three alert flags are saved as true or false text and
                                    // read back with Boolean.parseBoolean.
                                    rp.setAttribute("Alert5", String.valueOf(r.isAlert5()));
                                    rp.setAttribute("Alert15", String.valueOf(r.isAlert15()));
                                    rp.setAttribute("Alert30", String.valueOf(r.isAlert30()));
                                }
                            }
                        }
                    }

                    // Damages
                    if (!((NavalPlateform) unit).getDamages().isEmpty()) {
                        // Damages is written only when the list has entries. load reads damages
                        // only when the Damages element yields text.
                        Element damages = doc.createElement("Damages");
                        element.appendChild(damages);

                        // Damage
                        List<Damage> damage = ((NavalPlateform) unit).getDamages();
                        for (int num = 0; num < damage.size(); num++) {
                            Damage d = damage.get(num);
                            Element dmg = doc.createElement("Damage");
                            damages.appendChild(dmg);
                            // Fire
                            if (d instanceof Fire) {
                                // Fire and Flooding save their level, the damage timer's time and
                                // the Num of the player behind the damage. On load the time passed
                                // to the new object is 10 minus this saved value.
                                dmg.setAttribute("Type", "Fire");
                                dmg.setAttribute("Level", String.valueOf(((Fire) d).getLevel()));
                                dmg.setAttribute("Time", String.valueOf(d.getDamageTimer().getTime()));
                                dmg.setAttribute("NumPlayer", String.valueOf(d.getPlayer().getNum()));
                            } else if (d instanceof Flooding) {
                                // Flooding
                                dmg.setAttribute("Type", "Flooding");
                                dmg.setAttribute("Level", String.valueOf(((Flooding) d).getLevel()));
                                dmg.setAttribute("Time", String.valueOf(d.getDamageTimer().getTime()));
                                dmg.setAttribute("NumPlayer", String.valueOf(d.getPlayer().getNum()));
                            } else if (d instanceof Installation) {
                                Object o = ((Installation) d).getObject();
                                // Installation damage records which equipment was hit, not its
                                // state. Sensors and launchers are saved by getNum, tubes by
                                // launcher and tube number, items by type name. load looks these
                                // numbers up as list positions, which match because loadShip and
                                // loadSub number each list from its first position.
                                if (o instanceof Sensor) {
                                    dmg.setAttribute("Type", "Sensor");
                                    dmg.setAttribute("Num", String.valueOf(((Sensor) o).getNum()));
                                } else if (o instanceof Launcher) {
                                    dmg.setAttribute("Type", "Launcher");
                                    dmg.setAttribute("Num", String.valueOf(((Launcher) o).getNum()));
                                } else if (o instanceof Tube) {
                                    dmg.setAttribute("Type", "Tube");
                                    dmg.setAttribute("NumLauncher", String.valueOf(((Tube) o).getLauncher().getNum()));
                                    dmg.setAttribute("NumTube", String.valueOf(((Tube) o).getNum()));
                                } else if (o instanceof Item) {
                                    // An item is stored only by the text of its type; load
                                    // rebuilds it from that name alone.
                                    dmg.setAttribute("Type", "Item");
                                    dmg.setAttribute("Name", ((Item) o).getType());
                                }
                            }

                        }

                    }

                } else if (unit instanceof Aircraft) {
                    // Loadouts
                    Element loadouts = doc.createElement("Loadouts");
                    // Loadouts come from the aircraft's current AirOrdnance only. A loadout's Id
                    // is its position in that list, and loadLoadout uses it as an index into the
                    // same AirOrdnance of the rebuilt aircraft.
                    element.appendChild(loadouts);

                    // Loadout
                    List<Loadout> loadout = ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getLoadouts();
                    for (int num = 0; num < loadout.size(); num++) {
                        Loadout l = loadout.get(num);
                        Element ldo = doc.createElement("Loadout");
                        loadouts.appendChild(ldo);
                        ldo.setAttribute("Id", String.valueOf(num));
                        ldo.setAttribute("Nbr", String.valueOf(l.getCurrentNumber()));
                        ldo.setAttribute("Power", String.valueOf(l.isPower()));
                        ldo.setAttribute("Status", l.getMasterStatus());
                    }
                }

                // WayPoints
                if (!unit.getFigurine().getWayPoints().isEmpty()) {
                    // Waypoints come from the unit's figurine. They are packed into one text as
                    // lat/lon pairs joined by commas, e.g. two points give
                    // 10.000000/20.000000,11.000000/21.000000. load splits on the comma, then on
                    // the slash.
                    Element way = doc.createElement("Waypoints");
                    List<WayPoint> wayPoints = unit.getFigurine().getWayPoints();
                    StringBuilder listWayPoints = new StringBuilder();
                    for (int num = 0; num < wayPoints.size(); num++) {
                        WayPoint w = wayPoints.get(num);
                        GeoPoint p = w.getP();
                        String wayLatitude = String.format(Locale.US, "%.6f", p.getLatitude());
                        String wayLongitude = String.format(Locale.US, "%.6f", p.getLongitude());
                        listWayPoints.append(wayLatitude).append("/").append(wayLongitude);
                        // The comma goes only between points, so every piece that load splits out
                        // holds exactly one pair.
                        if (num < wayPoints.size() - 1) {
                            listWayPoints.append(",");
                        }
                    }
                    way.setTextContent(listWayPoints.toString());
                    element.appendChild(way);
                }

                // The Unit element is attached once all its children are built, so root order
                // follows units order.
                save.appendChild(element);

            }

            // A second pass writes one Group per admiral, after all Unit elements. load reads
            // groups only after every unit exists, because members are named by Id.
            for (Unit unit: units) {
                if (unit.isAdmiral()) {
                    Element group = doc.createElement("Group");
                    Element playerGroup = doc.createElement("PlayerGroup");
                    // PlayerGroup stores Num plus one, and load subtracts one before using it as a
                    // position in players. For example, Num 0 is written as 1 and read back as
                    // players.get(0).
                    playerGroup.setTextContent(String.valueOf(unit.getPlayer().getNum() + 1));
                    group.appendChild(playerGroup);
                    Element idsGroup = doc.createElement("IdsGroup");
                    StringBuilder listIds = new StringBuilder();
                    // IdsGroup lists member Ids in group order, joined by commas. load makes the
                    // first listed unit the admiral, so the admiral's own group list must put it
                    // first.
                    List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
                    for (int num=0; num < unitGroups.size(); num++) {
                        listIds.append(unitGroups.get(num).getUnit().getId());
                        if (num < unitGroups.size() - 1) {
                            listIds.append(",");
                        }
                    }
                    idsGroup.setTextContent(listIds.toString());
                    group.appendChild(idsGroup);
                    save.appendChild(group);
                }
            }

            // Menace par Joueur
            Element threats = doc.createElement("Threats");
            // found records whether any menace was written, so the Threats element is attached
            // only when it has at least one child.
            boolean found = false;
            for (Player player : players) {
                List<Menace> menaces = player.getMenaces();
                for (int num = 0; num < menaces.size(); num++) {
                    Menace menace = menaces.get(num);
                    Element threat = doc.createElement("Threat");
                    threats.appendChild(threat);
                    // NumPlayer is the player's Num, used on load as a position in players. Id is
                    // the threatening contact's unit Id, looked up among that player's contacts.
                    threat.setAttribute("NumPlayer", String.valueOf(player.getNum()));
                    threat.setAttribute("Id", String.valueOf(menace.getContact().getUnit().getId()));
                    threat.setAttribute("InTreatment", String.valueOf(menace.isInTreatment()));
                    threat.setAttribute("Vampire", String.valueOf(menace.isVampire()));
                    threat.setAttribute("NbrAttack", String.valueOf(menace.getNbrAttack()));
                    threat.setAttribute("NbrAttacker", String.valueOf(menace.getNbrAttacker()));
                    threat.setAttribute("Aspect", String.valueOf(menace.getAspect()));

                    // Defensive
                    List<Defensive> defensives = menace.getDefensives();
                    // Each Defensive names a defending unit by Id and writes distance, bearing,
                    // aspect and deg with String.valueOf. load parses distance and bearing as
                    // doubles and the other two as ints.
                    for (int pos =0; pos < defensives.size(); pos++) {
                        Defensive defensive = defensives.get(pos);
                        Element def = doc.createElement("Defensive");
                        threat.appendChild(def);
                        def.setAttribute("NumUnit", String.valueOf(defensive.getUnit().getId()));
                        def.setAttribute("Distance", String.valueOf(defensive.getDistance()));
                        def.setAttribute("Bearing", String.valueOf(defensive.getBearing()));
                        def.setAttribute("Aspect", String.valueOf(defensive.getAspect()));
                        def.setAttribute("Deg", String.valueOf(defensive.getDeg()));
                    }
                    found = true;
                }

            }

            if (found) {
                save.appendChild(threats);
            }

            // write the dom document to a file
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            // With indenting on, four spaces per level (set through the xalan indent-amount
            // property), the written file has whitespace text between elements; that text is what
            // getTextNodeValue later sees inside container elements. UTF-8 is declared as the
            // output encoding.
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

            // StreamResult on a File opens the target for writing, so an existing file with that
            // name is replaced by this document.
            tf.transform(new DOMSource(doc),
                    new StreamResult(new File(activity.getFilesDir().toString() + "/" + filename)));
        } catch (ParserConfigurationException | TransformerException pce) {
            // Only configuration and transform errors are caught; they go to the in-game console
            // instead of propagating to the caller.
            mainActivity.writeConsoleInside("Erreur dans la sauvegarde du fichier xml : " + pce, true, false);
        }

    }

    /**
     * Opens filename with .xml appended and parses it into a new Scenario: header fields, map
     * view, players, then every Unit element in document order, then the Id links, groups, player
     * contact lists and threats. Returns the new scenario, or null when opening or parsing fails;
     * in that case null comes back before players or the scenario field have been touched.
     */
    public Scenario load(String filename) {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        // save and preLoad use the name as given, but load appends .xml, so callers pass the name
        // without that extension.
        try (InputStream in = activity.openFileInput(filename + ".xml")) {
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.parse(in, null);

            // ****************************** create the new SCENARIO ********************

            scenario = new Scenario(activity, "scenarios/solo", players, localPlayer, true);
            // Every unit read below is appended to this list, where saved ids are resolved later.
            List<Unit> units = scenario.getUnits();

            // ****************************** load the XML SCENARIO Data ********************

            NodeList nodeList = dom.getElementsByTagName("Scenario");
            // Each header field is the first match in the whole document. save writes each of
            // these tags once, as a root child, and item(0) is null when a tag is absent.
            Node node = nodeList.item(0);
            scenario.setTitle(node.getTextContent());

            nodeList = dom.getElementsByTagName("Year");
            node = nodeList.item(0);
            scenario.setYear(node.getTextContent());

            nodeList = dom.getElementsByTagName("Location");
            node = nodeList.item(0);
            scenario.setLocation(node.getTextContent());

            nodeList = dom.getElementsByTagName("Diffilculty");
            node = nodeList.item(0);
            scenario.setDifficulty(node.getTextContent());

            nodeList = dom.getElementsByTagName("Description");
            node = nodeList.item(0);
            scenario.setDescription(node.getTextContent());

            nodeList = dom.getElementsByTagName("OperationalSituation");
            node = nodeList.item(0);
            scenario.setOperationalSituation(node.getTextContent());

            nodeList = dom.getElementsByTagName("TacticalSituation");
            node = nodeList.item(0);
            scenario.setTacticalSituation(node.getTextContent());

            nodeList = dom.getElementsByTagName("TimeZone");
            node = nodeList.item(0);
            scenario.setTimeZone(node.getTextContent());

            nodeList = dom.getElementsByTagName("ZoneId");
            node = nodeList.item(0);
            scenario.setZoneId(node.getTextContent());

            nodeList = dom.getElementsByTagName("DateTimeStart");
            node = nodeList.item(0);
            scenario.setDateTimeStart(node.getTextContent());

            nodeList = dom.getElementsByTagName("victoryPointBlue");
            scenario.setVictoryPointBlue(Integer.parseInt(nodeList.item(0).getTextContent()));

            nodeList = dom.getElementsByTagName("victoryPointRed");
            scenario.setVictoryPointRed(Integer.parseInt(nodeList.item(0).getTextContent()));

            // DateTime goes straight into Status, the shared game clock, not into the scenario.
            nodeList = dom.getElementsByTagName("DateTime");
            node = nodeList.item(0);
            status.setDateTimeLocal(node.getTextContent());

            nodeList = dom.getElementsByTagName("Map");

            // getValue searches only inside the Map element, so the unit Latitude and Longitude
            // tags elsewhere are not picked up. With several Map elements, the last one would set
            // zoom and center.
            for (int i = 0; i < nodeList.getLength(); i++) {

                Node nodo = nodeList.item(i);

                if (nodo.getNodeType() == Node.ELEMENT_NODE) {

                    Element element2 = (Element) nodo;
                    scenario.setZoom(Double.parseDouble(getValue(element2, "Zoom")));
                    GeoPoint center = new GeoPoint(
                            Double.parseDouble(getValue(element2, "Latitude")),
                            Double.parseDouble(getValue(element2, "Longitude")));
                    scenario.setCenter(center);

                }
            }

            // ********************** load Players Data *******************

            // Clear Players (Lonch of Scenarios selected)
            players.clear();
            // The shared list has been emptied before rebuilding. The local Player object from
            // MainActivity is kept and added again, so other references to it stay valid; computer
            // players are new objects.
            String type = "";
            String name = "";
            String alliance = "";
            String sideId = "";
            String score = "";
            String taxePayer = "";
            Player p = mainActivity.getPlayerLocal();

            nodeList = dom.getElementsByTagName("Player");

            // The local alliance is taken from the file first, so CPU sides are judged against it
            // whatever the order of Player elements.
            for (int i = 0; i < nodeList.getLength(); i++) {
                // This first pass sets p's alliance from every non-computer Player element; with
                // more than one, the last one read wins.
                Node nodoP = nodeList.item(i);
                if (nodoP.getNodeType() == Node.ELEMENT_NODE) {
                    String nameP = nodoP.getAttributes().getNamedItem("Name").getNodeValue();
                    if (!isComputer(nameP)) {
                        p.setBelligerent(nodoP.getAttributes().getNamedItem("Alliance").getNodeValue());
                    }
                }
            }

            for (int i = 0; i < nodeList.getLength(); i++) {

                // The second pass builds the list in Player element order, so each player's
                // position equals its element's place in the file, which is the order save wrote
                // players in.
                Node nodo = nodeList.item(i);

                if (nodo.getNodeType() == Node.ELEMENT_NODE) {

                    Element element2 = (Element) nodo;

                    NamedNodeMap nameMap = element2.getAttributes();
                    Node node2 = nameMap.getNamedItem("Num");
                    sideId = node2.getNodeValue();

                    node2 = nameMap.getNamedItem("Name");
                    name = node2.getNodeValue();

                    node2 = nameMap.getNamedItem("Type");
                    type = node2.getNodeValue();

                    node2 = nameMap.getNamedItem("Alliance");
                    alliance = node2.getNodeValue();

                    node2 = nameMap.getNamedItem("Score");
                    score = node2.getNodeValue();

                    node2 = nameMap.getNamedItem("Taxepayer");
                    taxePayer = node2.getNodeValue();
                    // Names such as "Computer2" or "cpu" take the local-player branch.
                    if (isComputer(name)) {
                        // The side is judged against p's alliance, which the pass above has
                        // already taken from the file, whatever the order of Player elements.
                        // E.g. p in "NATO" and a CPU in "PACT" gives "Hostile"; a
                        // CPU in "Neutral" gives "Neutral".
                        String side = p.getBelligerent().equals(alliance) ? "Friendly" :
                                alliance.equals("Neutral") ? "Neutral" : "Hostile";
                        // Players (CPU) Create Players
                        players.add(new Player(Integer.parseInt(type), name, alliance, side, Integer.parseInt(sideId)));

                    } else {
                        // LocalPlayer
                        p.setNum(Integer.parseInt(sideId));
                        // The local player takes the file's Num, alliance, score and tax. The same
                        // Num becomes the local player number on the scenario and on MainActivity.
                        p.setBelligerent(alliance);
                        p.setScore(Integer.parseInt(score));
                        p.setTaxe(Integer.parseInt(taxePayer));
                        players.add(p);
                        scenario.setLocalPlayer(Integer.parseInt(sideId));
                        mainActivity.setLocalPlayer(Integer.parseInt(sideId));
                    }
                }
            }

            // Affect Victory Points by Player
            for (Player player : players) {
                // Victory points are copied by alliance: NATO players get the blue total and PACT
                // players the red one. A player of any other alliance, such as Neutral, is left
                // unchanged.
                if (player.getBelligerent().equals("NATO")) {
                    player.setVictoryPoint(scenario.getVictoryPointBlue());
                }
                if (player.getBelligerent().equals("PACT")) {
                    player.setVictoryPoint(scenario.getVictoryPointRed());
                }
            }

            // ************************* Units Data **********************

            int typeUnit, dp;
            // These working variables are shared by all Unit elements and only partly reset per
            // element. Each case assigns what it reads before using it, except shipName and no,
            // which the naval cases reset explicitly.
            String no = "";
            String entity="";
            String annex="";
            String modeLaunch= "";
            String shipName="";
            String wire = "";
            String shooter="";
            String contactName = "";
            // idUnit is assigned from each Unit element read. After the loop it holds the Id of
            // the last one, which is handed to scenario.setNumIdUnit; e.g. units written with Ids
            // 0 to 12 in order leave 12.
            int idUnit = 0;
            int headingSetPoint = 0;
            int headingPlateform = 0;
            int speedSetPoint = 0;
            int speed = 0;
            int depth = 0;
            int depthSetPoint = 0;
            double altitude = 0;
            int altitudeSetPoint = 0;
            int numAirOrdnance = 0;
            int idAirBase = 0;
            double lat = 0;
            double lon = 0;
            double traveled = 0;
            double range = 0;


            // Only root-level elements carry the Unit tag, so this list is every saved unit in
            // file order.
            nodeList = dom.getElementsByTagName("Unit");

            for (int i = 0; i < nodeList.getLength(); i++) {

                Node nodo = nodeList.item(i);

                if (nodo.getNodeType() == Node.ELEMENT_NODE) {

                    Element elementUnit = (Element) nodo;
                    // The Type text is mapped to a small code, then dispatched on by a second
                    // switch. A Type outside these eight leaves typeUnit at -1, which matches no
                    // case, so the element adds nothing to units.
                    String unit = nodo.getAttributes().getNamedItem("Type").getNodeValue();

                    switch (unit) {

                        case "Ship":
                            typeUnit = 0;
                            break;

                        case "Submarine":
                            typeUnit = 1;
                            break;

                        case "Airplane":
                            typeUnit = 2;
                            break;

                        case "Helicopter":
                            typeUnit = 3;
                            break;

                        case "Airbase":
                            typeUnit = 4;
                            break;

                        case "Portbase":
                            typeUnit = 5;
                            break;

                        case "Missile":
                            typeUnit = 6;
                            break;

                        case "Torpedo":
                            typeUnit = 7;
                            break;

                        default:
                            typeUnit = -1;
                    }

                    switch (typeUnit) {

                        // Naval Plateform
                        case 0:

                            // Annex A Ship
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // Ship Entity, plus the optional Name and No, select the database
                            // records. shipName and no are reset first so a nameless ship does not
                            // inherit the previous element's name.
                            entity =  nodo.getAttributes().getNamedItem("Entity").getNodeValue();
                            shipName = "";
                            no = "";
                            if (nodo.getAttributes().getNamedItem("Name") != null) {
                                shipName = nodo.getAttributes().getNamedItem("Name").getNodeValue();
                                no =  nodo.getAttributes().getNamedItem("No").getNodeValue();
                            }
                            dp =  Integer.parseInt(nodo.getAttributes().getNamedItem("Dp").getNodeValue());
                            // joueur is used as a position in players, so the Num values in the
                            // file must match players' positions for the right owner to be found.
                            int joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName = getValue(elementUnit, "ContactName");
                            // Heading and Speed arrive as current/setpoint and are split on the
                            // slash, e.g. 127/90 gives heading 127 and set point 90.
                            String[] val = getValue(elementUnit,"Heading").split("/");
                            headingPlateform = Integer.parseInt(val[0]);
                            headingSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Speed").split("/");
                            speed = Integer.parseInt(val[0]);
                            speedSetPoint = Integer.parseInt(val[1]);

                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));

                            // loadShip builds the full vessel from the database and applies motion
                            // and damage points; it always returns a Ship, which the cast relies
                            // on.
                            NavalPlateform navalPlateform = (Ship) loadShip(Integer.parseInt(entity),
                                    shipName, no, new GeoPoint(lat, lon), headingPlateform, headingSetPoint , speed, speedSetPoint, dp);
                            // The engine is switched on for every restored ship, whatever speed
                            // was saved.
                            navalPlateform.setEngine(true);
                            // The saved Id replaces whatever Id the new unit had, so later lookups
                            // by Id find it.
                            navalPlateform.setId(idUnit);
                            navalPlateform.setPlayer(players.get(joueur));
                            navalPlateform.setContactName(contactName);

                            // getValue yields text only when the container has a text child, such
                            // as whitespace between its child elements. An element with no
                            // children reads as empty, and the rebuilt unit keeps its database
                            // defaults for those parts.
                            if (!(getValue(elementUnit, "Sensors").isEmpty())) {
                                loadSensor(elementUnit, navalPlateform);
                            }

                            if (!(getValue(elementUnit, "Weapons").isEmpty())) {
                                 loadLauncher(elementUnit, navalPlateform);
                            }

                            // Ramp
                            if (!(getValue(elementUnit, "Ramps").isEmpty())) {
                                // Without a Ramps element, every ramp loadShip created from the
                                // air group is removed from the ship.
                                loadRamp(elementUnit, (Ship) navalPlateform);
                            } else {
                                ((Ship) navalPlateform).getRamps().clear();
                            }

                            // Damages
                            if (!(getValue(elementUnit, "Damages").isEmpty())) {
                                // Damages are replayed after sensors and launchers are restored. A
                                // damaged installation therefore ends up off and "Critical Hit",
                                // whatever state loadSensor or loadLauncher gave it.
                                NodeList nodeList3 = elementUnit.getElementsByTagName("Damage");
                                // Damages are appended to the ship's existing list, which the new
                                // ship starts from; the Sensors and Launchers restored above must
                                // already exist for the installation cases to index.
                                List<Damage> damages = ((NavalPlateform) navalPlateform).getDamages();
                                for (int j = 0; j < nodeList3.getLength(); j++) {

                                    Node nodo3 = nodeList3.item(j);
                                    if (nodo3.getNodeType() == Node.ELEMENT_NODE) {

                                        String typeDamage = nodo3.getAttributes().getNamedItem("Type").getNodeValue();
                                        // typeUnit is reused for the damage kind. The outer switch
                                        // has already chosen the unit case, so overwriting it here
                                        // does not change which case runs.
                                        switch (typeDamage) {

                                            case "Fire":
                                                typeUnit = 0;
                                                break;

                                            case "Flooding":
                                                typeUnit = 1;
                                                break;

                                            case "Sensor":
                                                typeUnit = 2;
                                                break;

                                            case "Launcher":
                                                typeUnit = 3;
                                                break;

                                            case "Tube":
                                                typeUnit = 4;
                                                break;

                                            case "Item":
                                                typeUnit = 5;
                                                break;

                                            default:
                                                typeUnit = -1;
                                        }

                                        switch (typeUnit) {

                                            case 0:
                                                // Fire
                                                int level = Integer.parseInt(nodo3.getAttributes().getNamedItem("Level").getNodeValue());
                                                // The constructor gets 10 minus the saved Time, e.g.
                                                // a saved Time of 3 passes 7 and a saved 10 passes
                                                // 0.
                                                int time = 10 - Integer.parseInt(nodo3.getAttributes().getNamedItem("Time").getNodeValue());
                                                joueur = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumPlayer").getNodeValue());
                                                damages.add(new Fire(activity, (Ship) navalPlateform, players.get(joueur), level, time));
                                                break;

                                            case 1:
                                                // Flooding
                                                level = Integer.parseInt(nodo3.getAttributes().getNamedItem("Level").getNodeValue());
                                                // Flooding follows the same rule as Fire: a saved
                                                // Time of 4 passes 6.
                                                time = 10 - Integer.parseInt(nodo3.getAttributes().getNamedItem("Time").getNodeValue());
                                                joueur = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumPlayer").getNodeValue());
                                                damages.add(new Flooding(activity, (Ship) navalPlateform, players.get(joueur), level, time));
                                                break;

                                            case 2:
                                                // Sensor
                                                int num = Integer.parseInt(nodo3.getAttributes().getNamedItem("Num").getNodeValue());
                                                // Num from the file is used as a position in
                                                // getSensors. loadShip numbers sensors in the order
                                                // it adds them, from 0 for the lookout, so position
                                                // and getNum agree.
                                                Sensor sensor = navalPlateform.getSensors().get(num);
                                                sensor.setState(0);
                                                sensor.setStatus("Critical Hit");
                                                damages.add(new Installation(sensor, (Unit) navalPlateform));
                                                break;

                                            case 3:
                                                // Launcher
                                                num = Integer.parseInt(nodo3.getAttributes().getNamedItem("Num").getNodeValue());
                                                // The launcher is looked up by position and switched
                                                // off with a Critical Hit status before being
                                                // recorded as an installation damage.
                                                Launcher launcher = ((NavalPlateform) navalPlateform).getLaunchers().get(num);
                                                launcher.setPower(false);
                                                launcher.setMasterStatus("Critical Hit");
                                                damages.add(new Installation(launcher, (Unit) navalPlateform));
                                                break;

                                            case 4:
                                                // Tube
                                                int numl = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumLauncher").getNodeValue());
                                                num = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumTube").getNodeValue());
                                                // A tube is found by launcher position, then tube
                                                // position. loadShip numbers tubes from 0 within
                                                // each launcher.
                                                Tube tube = ((NavalPlateform) navalPlateform).getLaunchers().get(numl).getTubes().get(num);
                                                tube.setStatus("Critical Hit");
                                                damages.add(new Installation(tube, (Unit) navalPlateform));
                                                break;

                                            case 5:
                                                // Item
                                                String item = nodo3.getAttributes().getNamedItem("Name").getNodeValue();
                                                // A new Item is created from the saved name; nothing
                                                // else about it is stored.
                                                damages.add(new Installation(new Item(item), (Unit) navalPlateform));
                                                break;


                                        }

                                    }
                                }
                            }

                            // WayPoints
                            if (!(getValue(elementUnit, "Waypoints").isEmpty())) {
                                // A waypoint piece without a slash leaves array with one entry,
                                // and reading array[1] then throws ArrayIndexOutOfBoundsException.
                                String str = getValue(elementUnit, "Waypoints");
                                String[] way = str.split(",");
                                for (int it = 0; it < way.length; it++ ) {
                                    String[] array = way[it].split("/");
                                    lat = Double.parseDouble(array[0]);
                                    lon = Double.parseDouble(array[1]);
                                    ((NavalPlateform)navalPlateform).getWayPoints().add(new WayPoint(new GeoPoint(lat, lon)));
                                }
                            }
                            // units is the scenario's own list, so the ship is visible through the
                            // new scenario as soon as it is added.
                            units.add(navalPlateform);
                            break;

                        // Submarine
                        case 1:
                            // Submarine
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // Submarines follow the ship path plus Depth. Their sensors and
                            // launchers are restored without first testing the containers' text.
                            entity =  nodo.getAttributes().getNamedItem("Entity").getNodeValue();
                            shipName = "";
                            no = "";
                            if (nodo.getAttributes().getNamedItem("Name") != null) {
                                shipName = nodo.getAttributes().getNamedItem("Name").getNodeValue();
                                no =  nodo.getAttributes().getNamedItem("No").getNodeValue();
                            }
                            dp =  Integer.parseInt(nodo.getAttributes().getNamedItem("Dp").getNodeValue());
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName = getValue(elementUnit, "ContactName");
                            val = getValue(elementUnit,"Heading").split("/");
                            headingPlateform = Integer.parseInt(val[0]);
                            headingSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Speed").split("/");
                            speed = Integer.parseInt(val[0]);
                            speedSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Depth").split("/");
                            depth = Integer.parseInt(val[0]);
                            depthSetPoint = Integer.parseInt(val[1]);

                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));

                            // loadSub takes depth and its set point before heading and speed,
                            // unlike loadShip's argument order.
                            Submarine submarine = (Submarine) loadSub(Integer.parseInt(entity),
                                    shipName, no, new GeoPoint(lat, lon), depth, depthSetPoint,
                                    headingPlateform, headingSetPoint, speed, speedSetPoint, dp);
                            submarine.setEngine(true);
                            submarine.setId(idUnit);
                            submarine.setPlayer(players.get(joueur));
                            submarine.setContactName(contactName);

                            loadSensor(elementUnit, submarine);
                            loadLauncher(elementUnit, submarine);

                            // Damages for submarines are rebuilt the same way as for ships, with
                            // sensor, launcher and tube numbers used as list positions in the
                            // submarine's own lists.
                            if (!(getValue(elementUnit, "Damages").isEmpty())) {
                                NodeList nodeList3 = elementUnit.getElementsByTagName("Damage");
                                List<Damage> damages = ((NavalPlateform) submarine).getDamages();
                                for (int j = 0; j < nodeList3.getLength(); j++) {

                                    Node nodo3 = nodeList3.item(j);
                                    if (nodo3.getNodeType() == Node.ELEMENT_NODE) {

                                        String typeDamage = nodo3.getAttributes().getNamedItem("Type").getNodeValue();
                                        switch (typeDamage) {

                                            case "Fire":
                                                typeUnit = 0;
                                                break;

                                            case "Flooding":
                                                typeUnit = 1;
                                                break;

                                            case "Sensor":
                                                typeUnit = 2;
                                                break;

                                            case "Launcher":
                                                typeUnit = 3;
                                                break;

                                            case "Tube":
                                                typeUnit = 4;
                                                break;

                                            case "Item":
                                                typeUnit = 5;
                                                break;

                                            default:
                                                typeUnit = -1;
                                        }

                                        switch (typeUnit) {

                                            case 0:
                                                // Fire
                                                int level = Integer.parseInt(nodo3.getAttributes().getNamedItem("Level").getNodeValue());
                                                // As for ships, the saved Time is turned into 10
                                                // minus its value, e.g. 2 gives 8.
                                                int time = 10 - Integer.parseInt(nodo3.getAttributes().getNamedItem("Time").getNodeValue());
                                                joueur = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumPlayer").getNodeValue());
                                                damages.add(new Fire(activity, submarine, players.get(joueur), level, time));
                                                break;

                                            case 1:
                                                // Flooding
                                                level = Integer.parseInt(nodo3.getAttributes().getNamedItem("Level").getNodeValue());
                                                time = 10 - Integer.parseInt(nodo3.getAttributes().getNamedItem("Time").getNodeValue());
                                                joueur = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumPlayer").getNodeValue());
                                                damages.add(new Flooding(activity, submarine, players.get(joueur), level, time));
                                                break;

                                            case 2:
                                                // Sensor
                                                int num = Integer.parseInt(nodo3.getAttributes().getNamedItem("Num").getNodeValue());
                                                Sensor sensor = submarine.getSensors().get(num);
                                                sensor.setState(0);
                                                sensor.setStatus("Critical Hit");
                                                damages.add(new Installation(sensor, submarine));
                                                break;

                                            case 3:
                                                // Launcher
                                                num = Integer.parseInt(nodo3.getAttributes().getNamedItem("Num").getNodeValue());
                                                Launcher launcher = submarine.getLaunchers().get(num);
                                                launcher.setPower(false);
                                                launcher.setMasterStatus("Critical Hit");
                                                damages.add(new Installation(launcher, submarine));
                                                break;

                                            case 4:
                                                // Tube
                                                int numl = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumLauncher").getNodeValue());
                                                num = Integer.parseInt(nodo3.getAttributes().getNamedItem("NumTube").getNodeValue());
                                                Tube tube = submarine.getLaunchers().get(numl).getTubes().get(num);
                                                tube.setStatus("Critical Hit");
                                                damages.add(new Installation(tube, submarine));
                                                break;

                                            case 5:
                                                // Item
                                                String item = nodo3.getAttributes().getNamedItem("Name").getNodeValue();
                                                damages.add(new Installation(new Item(item), submarine));
                                                break;
                                        }
                                    }
                                }
                            }

                            // WayPoints
                            if (!(getValue(elementUnit, "Waypoints").isEmpty())) {
                                String str = getValue(elementUnit, "Waypoints");
                                String[] way = str.split(",");

                                for (int it = 0; it < way.length; it++ ) {
                                    String[] array = way[it].split("/");
                                    lat = Double.parseDouble(array[0]);
                                    lon = Double.parseDouble(array[1]);
                                    ((NavalPlateform)submarine).getWayPoints().add(new WayPoint(new GeoPoint(lat, lon)));
                                }
                            }
                            units.add(submarine);
                            break;

                        case 2:
                            // Airplane
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // Airplane and Helicopter elements are read the same way. loadAircraft
                            // picks the Java class from the database category, not from this Type
                            // attribute.
                            entity =  nodo.getAttributes().getNamedItem("Entity").getNodeValue();
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName = getValue(elementUnit, "ContactName");
                            val = getValue(elementUnit,"Heading").split("/");
                            headingPlateform = Integer.parseInt(val[0]);
                            headingSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Speed").split("/");
                            speed = Integer.parseInt(val[0]);
                            speedSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Altitude").split("/");
                            altitude = Integer.parseInt(val[0]);
                            altitudeSetPoint = Integer.parseInt(val[1]);
                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));
                            // numAirOrdnance selects the current AirOrdnance built by
                            // loadAircraft; 0 is the Empty ordnance that loadAircraft adds first.
                            numAirOrdnance = Integer.parseInt(getValue(elementUnit, "NumAirOrdnance"));
                            idAirBase = Integer.parseInt(getValue(elementUnit, "IdAirBase"));
                            range = Double.parseDouble(getValue(elementUnit, "Range"));

                            Aircraft aircraft = (Aircraft) loadAircraft(Integer.parseInt(entity), new GeoPoint(lat, lon),
                                    (int) altitude, altitudeSetPoint, headingPlateform, headingSetPoint, speed, speedSetPoint, numAirOrdnance);
                            aircraft.setEngine(true);
                            aircraft.setStatus(6);
                            aircraft.setId(idUnit);
                            aircraft.setPlayer(players.get(joueur));
                            aircraft.setContactName(contactName);
                            // Only the runway's place in units is kept here.
                            aircraft.setIdRunway(idAirBase);
                            // loadLoadout must follow loadAircraft, so the AirOrdnance picked by
                            // numAirOrdnance exists. The range is set, then passed to calculRange
                            // before calculPayLoad; both aircraft cases keep this order.
                            loadSensor(elementUnit, aircraft);
                            loadLoadout(elementUnit, aircraft);
                            aircraft.setRange(range);
                            aircraft.calculRange(range);
                            aircraft.calculPayLoad();

                            // WayPoints
                            if (!(getValue(elementUnit, "Waypoints").isEmpty())) {
                                String str = getValue(elementUnit, "Waypoints");
                                String[] way = str.split(",");

                                for (int it = 0; it < way.length; it++ ) {
                                    String[] array = way[it].split("/");
                                    lat = Double.parseDouble(array[0]);
                                    lon = Double.parseDouble(array[1]);
                                    (aircraft).getWayPoints().add(new WayPoint(new GeoPoint(lat, lon)));
                                }
                            }
                            units.add(aircraft);

                            break;

                        case 3:
                            // Helicopter
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // The helicopter case repeats the airplane steps exactly, including
                            // the runway position and the range recalculation.
                            entity =  nodo.getAttributes().getNamedItem("Entity").getNodeValue();
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName = getValue(elementUnit, "ContactName");
                            val = getValue(elementUnit,"Heading").split("/");
                            headingPlateform = Integer.parseInt(val[0]);
                            headingSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Speed").split("/");
                            speed = Integer.parseInt(val[0]);
                            speedSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Altitude").split("/");
                            altitude = Integer.parseInt(val[0]);
                            altitudeSetPoint = Integer.parseInt(val[1]);

                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));
                            numAirOrdnance = Integer.parseInt(getValue(elementUnit, "NumAirOrdnance"));
                            idAirBase = Integer.parseInt(getValue(elementUnit, "IdAirBase"));
                            range = Double.parseDouble(getValue(elementUnit, "Range"));


                            aircraft = (Aircraft) loadAircraft(Integer.parseInt(entity), new GeoPoint(lat, lon),
                                    (int) altitude, altitudeSetPoint, headingPlateform, headingSetPoint, speed, speedSetPoint, numAirOrdnance);
                            aircraft.setEngine(true);
                            aircraft.setStatus(6);
                            aircraft.setId(idUnit);
                            aircraft.setPlayer(players.get(joueur));
                            aircraft.setContactName(contactName);
                            aircraft.setIdRunway(idAirBase);
                            loadSensor(elementUnit, aircraft);
                            loadLoadout(elementUnit, aircraft);
                            aircraft.setRange(range);
                            aircraft.calculRange(range);
                            aircraft.calculPayLoad();

                            // WayPoints
                            if (!(getValue(elementUnit, "Waypoints").isEmpty())) {
                                String str = getValue(elementUnit, "Waypoints");
                                String[] way = str.split(",");

                                for (int it = 0; it < way.length; it++ ) {
                                    String[] array = way[it].split("/");
                                    lat = Double.parseDouble(array[0]);
                                    lon = Double.parseDouble(array[1]);
                                    (aircraft).getWayPoints().add(new WayPoint(new GeoPoint(lat, lon)));
                                }
                            }
                            units.add(aircraft);
                            break;

                        case 4:
                            // AirBase
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // Axis is parsed as an int for the AirBase constructor. The base's
                            // altitude comes from the bathymetry elevation at the saved position,
                            // not from the file.
                            shipName = nodo.getAttributes().getNamedItem("Name").getNodeValue();
                            no = nodo.getAttributes().getNamedItem("Axis").getNodeValue();
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName = getValue(elementUnit, "ContactName");
                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));
                            AirBase base = new AirBase(activity, Integer.parseInt(no));
                            base.setPosition(new GeoPoint(lat, lon));
                            base.setAltitude(meterology.getSea().getBathymetry().getElevation(base.getPosition()));
                            base.setName(shipName);
                            base.setId(idUnit);
                            base.setPlayer(players.get(joueur));
                            base.setContactName(contactName);
                            units.add(base);

                            break;

                        case 5:
                            // PortBase
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // Port bases store no axis; like airbases they take their altitude
                            // from the bathymetry at the saved position.
                            shipName = nodo.getAttributes().getNamedItem("Name").getNodeValue();
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName = getValue(elementUnit, "ContactName");
                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));
                            PortBase base2 = new PortBase(activity);
                            base2.setPosition(new GeoPoint(lat, lon));
                            base2.setAltitude(meterology.getSea().getBathymetry().getElevation(base2.getPosition()));
                            base2.setName(shipName);
                            base2.setId(idUnit);
                            base2.setPlayer(players.get(joueur));
                            base2.setContactName(contactName);
                            units.add(base2);

                            break;

                        case 6:
                            // Missile
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // A missile's weapon data is read again from the annex table named in
                            // Annex, with Entity as the record id. Only its flight state comes
                            // from the file.
                            entity =  nodo.getAttributes().getNamedItem("Entity").getNodeValue();
                            annex = nodo.getAttributes().getNamedItem("Annex").getNodeValue();
                            no =  nodo.getAttributes().getNamedItem("No").getNodeValue();
                            shooter = nodo.getAttributes().getNamedItem("Shooter").getNodeValue();
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName =getValue(elementUnit, "ContactName");
                            modeLaunch = getValue(elementUnit, "ModeLaunch");
                            val = getValue(elementUnit,"Heading").split("/");
                            headingPlateform = Integer.parseInt(val[0]);
                            headingSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Speed").split("/");
                            speed = Integer.parseInt(val[0]);
                            speedSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Altitude").split("/");
                            altitude = Integer.parseInt(val[0]);
                            altitudeSetPoint = Integer.parseInt(val[1]);

                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));
                            GeoPoint position = new GeoPoint(lat, lon);
                            traveled =  Double.parseDouble(getValue(elementUnit, "Traveled"));

                            MissileWeapon missileWeapon = null;

                            if (annex.equals("D")) {
                                Annex_D_Surface_Missile surfaceMissile = new Annex_D_Surface_Missile(connexion);
                                SurfaceMissileData missileData = surfaceMissile.selectionner(Integer.parseInt(entity));
                                String typeMissile = "";
                                // The missile type follows from its two ranges: both positive
                                // gives SAM/SSM, only surface gives SSM, only air gives SAM, and
                                // neither gives an empty type.
                                if (missileData.getSurfRange() > 0 && missileData.getAirRange() > 0) {
                                    typeMissile = "SAM/SSM";
                                } else if (missileData.getSurfRange() > 0) {
                                    typeMissile = "SSM";
                                } else if (missileData.getAirRange() > 0) {
                                    typeMissile = "SAM";
                                }
                                // The flight range chosen after this weapon is surface range for
                                // SSM, air range for SAM, otherwise the larger of the two. For
                                // example, SAM/SSM with surface 60 and air 40 gives 60, and an
                                // empty type also falls through to this larger-of-two branch.
                                missileWeapon = new MissileWeapon(typeMissile,
                                        missileData.getName(),
                                        missileData.getGeneration(),
                                        missileData.getGuidance(),
                                        missileData.getSignature(),
                                        missileData.getSurfRange(),
                                        missileData.getAirRange(),
                                        missileData.getMinRange(),
                                        missileData.getSpeed(),
                                        missileData.getTrajectory(),
                                        missileData.getDp(),
                                        0.5,
                                        0);

                                // Range definition Surf, Air or Surf Air
                                range = typeMissile.equals("SSM") ? missileData.getSurfRange() :
                                        typeMissile.equals("SAM") ? missileData.getAirRange() :
                                                missileData.getSurfRange() >= missileData.getAirRange() ? missileData.getSurfRange() : missileData.getAirRange();
                            } else if (annex.equals("G4")) {
                                // Guided air ordnance is built as an ASM whose surface range is
                                // the table's max range, and that max range is also its flight
                                // range.
                                Annex_G4_Guided_Air_Ordnance guidedAirOrdnance = new Annex_G4_Guided_Air_Ordnance(connexion);
                                GuidedAirOrdnanceData guidedAirOrdnanceData =
                                        guidedAirOrdnance.selectionner(Integer.parseInt(entity));
                                missileWeapon = new MissileWeapon("ASM",
                                        guidedAirOrdnanceData.getName(),
                                        guidedAirOrdnanceData.getGeneration(),
                                        guidedAirOrdnanceData.getGuidance(),
                                        guidedAirOrdnanceData.getSignature(),
                                        guidedAirOrdnanceData.getMaxRange(),
                                        0,
                                        guidedAirOrdnanceData.getMinRange(),
                                        guidedAirOrdnanceData.getSpeed(),
                                        guidedAirOrdnanceData.getTrajectory(),
                                        guidedAirOrdnanceData.getDamagePts(),
                                        0.5,
                                        guidedAirOrdnanceData.getHang());
                                range = guidedAirOrdnanceData.getMaxRange();
                            } else if (annex.equals("H")) {
                                Annex_H_Air_to_Air_Missile airToAirMissile = new Annex_H_Air_to_Air_Missile(connexion);
                                AirToAirMissileData airToAirMissileData = airToAirMissile.selectionner(Integer.parseInt(entity));
                                missileWeapon = new MissileWeapon("AAM",
                                        airToAirMissileData.getName(),
                                        airToAirMissileData.getSeekerGeneration(),
                                        airToAirMissileData.getGuidance(),
                                        "Stealthy",
                                        airToAirMissileData.getMaxRng(),
                                        0.1,
                                        airToAirMissileData.getSpeed(),
                                        "",
                                        0,
                                        airToAirMissileData.getAtaRtng(),
                                        airToAirMissileData.getAspect(),
                                        airToAirMissileData.getHang());
                                // Annex H missiles fly their air range.
                                range = airToAirMissileData.getMaxRng();
                            } else {
                                range = 0;
                            }

                            // The missile is built with its current speed, altitude and heading.
                            // The set points and traveled distance are applied afterwards, and
                            // throttle is forced to 100.
                            Missile missile = new Missile(activity, modeLaunch, no, position,
                                    new WeaponLine(Integer.parseInt(shooter)), missileWeapon, speed, (int) altitude, speedSetPoint, headingPlateform, range, missileWeapon.getAtaRating());
                            // WeaponLine holds only the shooter's Id for now; the link pass after
                            // the Unit loop replaces it with the unit.
                            missile.setIdAnnex(Integer.parseInt(entity));
                            missile.setAnnex(annex);
                            missile.setPlayer(players.get(joueur));
                            missile.setId(idUnit);
                            missile.setContactName(contactName);
                            missile.setPosition(position);
                            missile.setHeadingSetPoint(headingSetPoint);
                            missile.setAltitudeSetPoint(altitudeSetPoint);
                            missile.setThrottle(100);
                            missile.setTraveled(traveled);

                            // getValue yields empty when StartTimer is absent, which is how save
                            // marks a missile without a phase start timer.
                            if (!(getValue(elementUnit, "StartTimer").isEmpty())) {
                                val = getValue(elementUnit, "StartTimer").split("/");
                                // The first part is multiplied by 1000, e.g. 4/300 gives 4000 with
                                // start altitude 300. Both are effectively final locals because
                                // the lambda below captures them.
                                int time = Integer.parseInt(val[0]) * 1000;
                                int startAltitude = Integer.parseInt(val[1]);
                                // runOnUiThread runs the block at once when called on the UI
                                // thread, otherwise it posts it, so the PhaseStartTimer may be
                                // created after load returns.
                                activity.runOnUiThread(() -> new PhaseStartTimer(mainActivity.getGameLoop(), missile, time, startAltitude));
                            }

                            // DestiLat is tested before Target, so a file holding both would keep
                            // only the destination.
                            if (!(getValue(elementUnit, "DestiLat").isEmpty())) {
                                double latitude = Double.parseDouble(getValue(elementUnit, "DestiLat"));
                                double longitude = Double.parseDouble(getValue(elementUnit, "DestiLon"));
                                missile.setDestination(new GeoPoint(latitude, longitude));
                            } else if (!(getValue(elementUnit, "Target").isEmpty())) {
                                // The Target is created with the Id only; its unit is filled in by
                                // the link pass.
                                missile.setTarget(new Target(Integer.parseInt(getValue(elementUnit, "Target"))));
                            }

                            loadSensor(elementUnit, missile);
                            units.add(missile);
                            break;

                        case 7:
                            // Torpedo
                            idUnit = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                            // Torpedo data comes from annex F only. Wire is parsed with
                            // Boolean.parseBoolean, so any text other than true, ignoring case,
                            // gives false.
                            entity =  nodo.getAttributes().getNamedItem("Entity").getNodeValue();
                            annex = nodo.getAttributes().getNamedItem("Annex").getNodeValue();
                            no =  nodo.getAttributes().getNamedItem("No").getNodeValue();
                            shooter = nodo.getAttributes().getNamedItem("Shooter").getNodeValue();
                            wire = nodo.getAttributes().getNamedItem("Wire").getNodeValue();
                            joueur = Integer.parseInt(getValue(elementUnit, "NumPlayer"));
                            contactName =getValue(elementUnit, "ContactName");
                            modeLaunch = getValue(elementUnit, "ModeLaunch");
                            val = getValue(elementUnit,"Heading").split("/");
                            headingPlateform = Integer.parseInt(val[0]);
                            headingSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Speed").split("/");
                            speed = Integer.parseInt(val[0]);
                            speedSetPoint = Integer.parseInt(val[1]);
                            val = getValue(elementUnit,"Depth").split("/");
                            depth = Integer.parseInt(val[0]);
                            depthSetPoint = Integer.parseInt(val[1]);

                            lat = Double.parseDouble(getValue(elementUnit, "Latitude"));
                            lon = Double.parseDouble(getValue(elementUnit, "Longitude"));
                            position = new GeoPoint(lat, lon);
                            traveled =  Double.parseDouble(getValue(elementUnit, "Traveled"));

                            TorpedoWeapon torpedoWeapon = null;

                            if (annex.equals("F")) {
                                Annex_F_Torpedo torpedo = new Annex_F_Torpedo(connexion);
                                TorpedoData torpedoData = torpedo.selectionner(Integer.parseInt(entity));
                                torpedoWeapon = new TorpedoWeapon(torpedoData);
                            }

                            Torpedo missile2 = new Torpedo(activity, modeLaunch, no, position,
                                    new WeaponLine(Integer.parseInt(shooter)), torpedoWeapon, speed, headingPlateform, depth, soundManager);
                            missile2.setIdAnnex(Integer.parseInt(entity));
                            missile2.setAnnex(annex);
                            missile2.setPlayer(players.get(joueur));
                            missile2.setId(idUnit);
                            missile2.setContactName(contactName);
                            missile2.setPosition(position);
                            missile2.setSpeedSetPoint(speedSetPoint);
                            missile2.setHeadingSetPoint(headingSetPoint);
                            missile2.setDepthSetPoint(depthSetPoint);
                            missile2.setThrottle(100);
                            missile2.setTraveled(traveled);
                            // The maximum range comes from the database weapon record, while the
                            // traveled distance comes from the file.
                            missile2.setMaxRange(torpedoWeapon.getMaxRange());
                            missile2.setWire(Boolean.parseBoolean(wire));

                            if (!(getValue(elementUnit, "DestiLat").isEmpty())) {
                                double latitude = Double.parseDouble(getValue(elementUnit, "DestiLat"));
                                double longitude = Double.parseDouble(getValue(elementUnit, "DestiLon"));
                                missile2.setDestination(new GeoPoint(latitude, longitude));
                            } else if (!(getValue(elementUnit, "Target").isEmpty())) {
                                missile2.setTarget(new Target(Integer.parseInt(getValue(elementUnit, "Target"))));
                            }

                            loadSensor(elementUnit, missile2);
                            units.add(missile2);
                            break;
                    }
                }
            }

            // Set NumIdUnit
            scenario.setNumIdUnit(idUnit);

            // Set Shooter
            for (Unit unit: units
                 ) {
                // Shooters and targets are linked by Id now that every unit exists. getUnit
                // returns null for an Id with no matching unit, and that null is stored.
                if (unit instanceof WeaponPlateform) {
                    WeaponLine weapon = ((WeaponPlateform)unit).getWeaponLine();
                    // The shooter Id comes from the Shooter attribute passed into WeaponLine on
                    // construction.
                    weapon.setUnit(getUnit(units, weapon.getShooter()));
                    if (unit.getTarget() != null) {
                        unit.getTarget().setUnit(getUnit(units, unit.getTarget().getIdUnit()));
                    }
                }
            }

            // Set Contacts for Units
            for (Unit unit: units) {
                // Sensors
                List<Sensor> sensors = unit.getSensors();
                // Sensor contacts were created with bare Ids by loadSensor. Each one gets its unit
                // here, or null when no unit carries that Id.
                for (Sensor sensor: sensors) {
                    List<Contact> contacts = sensor.getContacts();
                    for (Contact contact : contacts) {
                        // Contacts must be linked here, before the Threat pass, which finds
                        // contacts through getUnit().getId().
                        contact.setUnit(getUnit(units, contact.getIdUnit()));
                    }
                }
                // Unit Detected
                List<Contact> contacts = unit.getContacts();
                for (Contact contact : contacts) {
                    // The unit's own contacts are linked the same way; the player contact lists
                    // and threats built below use these objects.
                    contact.setUnit(getUnit(units, contact.getIdUnit()));
                }

            }

            // ******************** Set Groups ****************************

            nodeList = dom.getElementsByTagName("Group");

            // Each Group element is cast straight to Element; save writes only element children
            // for it.
            for (int num = 0; num < nodeList.getLength(); num++) {
                Node nodo = nodeList.item(num);
                Element elementGroup = (Element) nodo;
                int playerGroup = Integer.parseInt(getValue(elementGroup,"PlayerGroup"));
                String listIds = String.valueOf(getValue(elementGroup,"IdsGroup"));
                // Only groups of a local player are rebuilt; other players' saved groups are read
                // and passed over.
                if (players.get(playerGroup-1).isLocal()) {
                    GroupSurface groupSurface = new GroupSurface();
                    // StringTokenizer skips empty tokens, so stray commas produce no empty Id.
                    StringTokenizer st = new StringTokenizer(listIds, ",");
                    int length = st.countTokens();
                    for (int i=0; i<length; i++ ) {
                        String id = st.nextToken();
                        Unit unit = getUnit(units, Integer.parseInt(id));
                        unit.setGroups(groupSurface);
                        unit.setGroup(true);
                        // The first Id becomes the visible admiral, and the group is named CSG
                        // plus its name, which requires that unit to be a NavalPlateform. Later
                        // members are hidden and not admirals.
                        if (i==0) {
                            unit.setVisible(true);
                            unit.setAdmiral(true);
                            unit.getGroups().setName("CSG " + ((NavalPlateform) unit).getName());
                        } else {
                            unit.setVisible(false);
                            unit.setAdmiral(false);
                        }
                        // Set units Groups
                        groupSurface.getUnitGroups().add(new UnitGroup(unit));
                    }
                    List<UnitGroup> unitGroups = groupSurface.getUnitGroups();
                    // g is the admiral's group, which is the groupSurface just built. The loop
                    // assigns it again to every non-admiral member.
                    Group g = unitGroups.get(0).getUnit().getGroups();
                    List<UnitGroup> unitGroups2 = g.getUnitGroups();
                    for (int j=0; j< unitGroups2.size(); j++ ) {
                        if (!(unitGroups2.get(j).getUnit().isAdmiral())) {
                            unitGroups2.get(j).getUnit().setGroups(g);
                        }
                    }
                    // Set Sensors for Group
                    for (int j=0; j< unitGroups2.size(); j++) {
                        g.getSensors().addAll(unitGroups2.get(j).getUnit().getSensors());
                    }
                    // Set Units Detected for Group
                    for (int j=0; j< unitGroups2.size(); j++) {
                        g.getContacts().addAll(unitGroups2.get(j).getUnit().getContacts());
                    }
                    // Set Luncher for Group
                    for (int j=0; j< unitGroups2.size(); j++) {
                        g.getLaunchers().addAll(((NavalPlateform)unitGroups2.get(j).getUnit()).getLaunchers());
                    }
                }
            }

            // Set Contacts for Players
            for (Player player : players) {
                // A player's contact list becomes the union of the unit contact lists of the units
                // it owns, matched by object identity with the player. Sensor-level contacts are
                // not added here.
                List<Contact> contacts = player.getContacts();
                for (int i=0; i<units.size(); i++) {
                    Unit unit = units.get(i);
                    if (unit.getPlayer() == player) {
                        contacts.addAll(unit.getContacts());
                    }
                }
            }


            // ******************* Set Detections for Player *************************

            nodeList = dom.getElementsByTagName("Threat");

            // Threats come last because getContact searches the player contact lists filled just
            // above. A Threat whose Id has no contact gets a null contact.
            for (int i = 0; i < nodeList.getLength(); i++) {

                Node nodo = nodeList.item(i);

                if (nodo.getNodeType() == Node.ELEMENT_NODE) {

                    Element element2 = (Element) nodo;

                    int joueur = Integer.parseInt(nodo.getAttributes().getNamedItem("NumPlayer").getNodeValue());
                    int id = Integer.parseInt(nodo.getAttributes().getNamedItem("Id").getNodeValue());
                    boolean inTreatment = Boolean.parseBoolean(nodo.getAttributes().getNamedItem("InTreatment").getNodeValue());
                    int nbrAttack = Integer.parseInt(nodo.getAttributes().getNamedItem("NbrAttack").getNodeValue());
                    int aspect = Integer.parseInt(nodo.getAttributes().getNamedItem("Aspect").getNodeValue());

                    // joueur is again a position in players. The new Menace is appended to that
                    // player's list, keeping file order.
                    Menace threat = new Menace(getContact(players.get(joueur).getContacts(),id), inTreatment, nbrAttack, aspect);
                    players.get(joueur).getMenaces().add(threat);

                    // Defensive
                    NodeList nodeList2 = element2.getElementsByTagName("Defensive");

                    // Defensive elements are searched only inside this Threat element, so each
                    // threat gets only its own defenders.
                    for (int j = 0; j < nodeList2.getLength(); j++) {

                        Node nodo2 = nodeList2.item(j);

                        if (nodo2.getNodeType() == Node.ELEMENT_NODE) {

                            id = Integer.parseInt(nodo2.getAttributes().getNamedItem("NumUnit").getNodeValue());
                            double distance = Double.parseDouble(nodo2.getAttributes().getNamedItem("Distance").getNodeValue());
                            double bearing = Double.parseDouble(nodo2.getAttributes().getNamedItem("Bearing").getNodeValue());
                            aspect = Integer.parseInt(nodo2.getAttributes().getNamedItem("Aspect").getNodeValue());
                            int deg = Integer.parseInt(nodo2.getAttributes().getNamedItem("Deg").getNodeValue());

                            // The unit is null when no unit has that Id.
                            Defensive defensive = new Defensive(getUnit(units, id), distance, bearing, aspect, deg);
                            threat.getDefensives().add(defensive);
                        }
                    }
                }
            }

        } catch (IOException | ParserConfigurationException | SAXException e) {
            // Only IO, parser configuration and SAX errors are caught. They are reported to the
            // console and null is returned, with the scenario field already replaced if parsing
            // had succeeded.
            mainActivity.writeConsoleInside("Erreur dans le chargement du fichier xml : " + e, true, false);
            return null;
        }

        return scenario;
    }

    /**
     * A computer player is saved as "Computer" or "CPU". && binds tighter than ||, so this accepts
     * exactly "Computer" (the only 8-character string starting with it) or "CPU".
     */
    private static boolean isComputer(String name) {
        return name.length() == 8 && name.startsWith("Computer") || name.equals("CPU");
    }

    /**
     * Linear search returning the first unit whose getId equals id, or null. With duplicate Ids
     * the earlier unit in the list wins. Every Id link load makes goes through here.
     */
    private Unit getUnit(List<Unit> units, int id) {

        for (Unit u : units) {
            if (u.getId() == id) {
                return u;
            }
        }
        return null;

    }

    /**
     * Returns the first contact whose linked unit has the Id, or null. Each contact must already
     * have its unit set, since getUnit() is dereferenced for every entry checked.
     */
    private Contact getContact(List<Contact> contacts, int id) {

        for (Contact u : contacts) {
            if (u.getUnit().getId() == id) {
                return u;
            }
        }
        return null;
    }

    /**
     * Lays saved sensor state over the sensors the rebuilt unit already has, then rebuilds the
     * unit's own contact list. Sensor Id is used as a position in getSensors, so the unit must
     * have been built with sensors in the order they were saved. Contacts are created with the
     * saved unit Id only; load links them to units later.
     */
    private void loadSensor (Element elementUnit, Unit unit) {

        // getElementsByTagName matches exact names and searches all descendants, so this finds
        // only Sensor elements. The Contact search below does not catch ContactUnit elements.
        NodeList nodeList2 = elementUnit.getElementsByTagName("Sensor");
        for (int j = 0; j < nodeList2.getLength(); j++) {

            Node nodo2 = nodeList2.item(j);
            if (nodo2.getNodeType() == Node.ELEMENT_NODE) {

                Element element3 = (Element) nodo2;
                List<Sensor> sensors = unit.getSensors();
                int num = Integer.parseInt(nodo2.getAttributes().getNamedItem("Id").getNodeValue());
                int state = Integer.parseInt(nodo2.getAttributes().getNamedItem("Power").getNodeValue());
                String status = nodo2.getAttributes().getNamedItem("Status").getNodeValue();

                // Sensor
                Sensor sensor = sensors.get(num);
                sensor.setState(state);
                sensor.setStatus(status);

                // Contacts are read only for powered sensors. A sensor saved with Power 0 gets
                // back its state and status but no contacts.
                if (state>0) {

                    NodeList nodeList3 = element3.getElementsByTagName("Contact");
                    List<Contact> contacts = sensor.getContacts();
                    // Detected by Sensor
                    for (int k = 0; k < nodeList3.getLength(); k++) {

                        Node nodo3 = nodeList3.item(k);
                        if (nodo3.getNodeType() == Node.ELEMENT_NODE) {

                            int id = Integer.parseInt(nodo3.getAttributes().getNamedItem("Id").getNodeValue());
                            String name = nodo3.getAttributes().getNamedItem("Name").getNodeValue();
                            double bearing =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Bearing").getNodeValue());
                            double distance =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Distance").getNodeValue());
                            double speed =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Speed").getNodeValue());
                            float heading =  Float.parseFloat(nodo3.getAttributes().getNamedItem("Heading").getNodeValue());
                            double level =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Level").getNodeValue());
                            String posture =  nodo3.getAttributes().getNamedItem("Posture").getNodeValue();
                            // The two flags are true only for the exact text true, as save writes
                            // it with String.valueOf.
                            boolean type = nodo3.getAttributes().getNamedItem("Type").getNodeValue().equals("true");
                            boolean identity = nodo3.getAttributes().getNamedItem("Identity").getNodeValue().equals("true");

                            contacts.add(new Contact(id, posture, name, distance, bearing,
                                    speed, heading, level, type, identity));
                        }
                    }

                }
            }
        }

        // Detection Unit
        NodeList nodeList3 = elementUnit.getElementsByTagName("ContactUnit");
        // Unit-level contacts are read whatever the state of the unit's sensors, and appended to
        // the existing list.
        List<Contact> contacts = unit.getContacts();
        // Units by Players
        for (int k = 0; k < nodeList3.getLength(); k++) {

            Node nodo3 = nodeList3.item(k);
            if (nodo3.getNodeType() == Node.ELEMENT_NODE) {

                int id = Integer.parseInt(nodo3.getAttributes().getNamedItem("Id").getNodeValue());
                String name = nodo3.getAttributes().getNamedItem("Name").getNodeValue();
                double bearing =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Bearing").getNodeValue());
                double distance =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Distance").getNodeValue());
                double speed =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Speed").getNodeValue());
                float heading =  Float.parseFloat(nodo3.getAttributes().getNamedItem("Heading").getNodeValue());
                double level =  Double.parseDouble(nodo3.getAttributes().getNamedItem("Level").getNodeValue());
                String posture =  nodo3.getAttributes().getNamedItem("Posture").getNodeValue();
                boolean type = nodo3.getAttributes().getNamedItem("Type").getNodeValue().equals("true");
                boolean identity = nodo3.getAttributes().getNamedItem("Identity").getNodeValue().equals("true");

                contacts.add(new Contact(id, posture, name, distance, bearing,
                        speed, heading, level, type, identity));
            }
        }
    }

    /**
     * Restores each saved launcher's power, status, ammunition counts and tube state onto the
     * launchers loadShip or loadSub built. Launcher Id, ammunition Num and tube Num are all used
     * as list positions, so the rebuilt lists must have the saved order.
     */
    private void loadLauncher (Element elementUnit, Unit unit) {

        NodeList nodeList2 = elementUnit.getElementsByTagName("Launcher");

        for (int j = 0; j < nodeList2.getLength(); j++) {

            Node nodo2 = nodeList2.item(j);

            if (nodo2.getNodeType() == Node.ELEMENT_NODE) {

                Element element3 = (Element) nodo2;
                List<Launcher> launchers = ((NavalPlateform) unit).getLaunchers();
                int id = Integer.parseInt(nodo2.getAttributes().getNamedItem("Id").getNodeValue());
                boolean power = nodo2.getAttributes().getNamedItem("Power").getNodeValue().equals("true");
                String status = nodo2.getAttributes().getNamedItem("Status").getNodeValue();

                // Laucher
                Launcher luncher = launchers.get(id);
                // Power is true only for the exact text true, as written by String.valueOf.
                luncher.setPower(power);
                luncher.setMasterStatus(status);
                List<Ammunition> ammunitions = luncher.getAmmunitions();

                NodeList nodeList3 = element3.getElementsByTagName("Ammunition");

                for (int k = 0; k < nodeList3.getLength(); k++) {

                    Node nodo3 = nodeList3.item(k);

                    if (nodo3.getNodeType() == Node.ELEMENT_NODE) {

                        int num = Integer.parseInt(nodo3.getAttributes().getNamedItem("Num").getNodeValue());
                        int qty = Integer.parseInt(nodo3.getAttributes().getNamedItem("Qty").getNodeValue());
                        // Only the current count is set. The weapon and the maximum rounds stay as
                        // built from the database.
                        ammunitions.get(num).setCurrent(qty);
                    }

                }

                // Tube
                nodeList3 = element3.getElementsByTagName("Tube");
                for (int k = 0; k < nodeList3.getLength(); k++) {

                    Node nodo3 = nodeList3.item(k);

                    if (nodo3.getNodeType() == Node.ELEMENT_NODE) {

                        int num = Integer.parseInt(nodo3.getAttributes().getNamedItem("Num").getNodeValue());
                        int ammo = Integer.parseInt(nodo3.getAttributes().getNamedItem("Ammunition").getNodeValue());
                        // Time is parsed as an int and widened to long. A positive value starts a
                        // new LoadTimer of time times 1000, e.g. 12 gives 12000, and it is
                        // attached to the tube when the UI thread runs the block.
                        long time = Integer.parseInt(nodo3.getAttributes().getNamedItem("Time").getNodeValue());
                        String tubeStatus = nodo3.getAttributes().getNamedItem("Status").getNodeValue();
                        Tube tube = luncher.getTubes().get(num);
                        tube.setSelectAmmunition(ammo);
                        if (time>0) {
                            activity.runOnUiThread(() -> {
                                LoadTimer loadTimer = new LoadTimer(mainActivity.getGameLoop(), mainActivity.getMap(), tube, time * 1000);
                                tube.setLoadTimer(loadTimer);
                                loadTimer.start();
                            });
                        }
                        // The status is set at once, while the timer may be attached later. tube
                        // and time are effectively final locals because the lambda captures them.
                        tube.setStatus(tubeStatus);
                    }
                }
            }
        }
    }

    /**
     * Restores count, power and status onto loadouts of the aircraft's current AirOrdnance, found
     * through getNumAirOrdnance. Saved Id is the list position in that AirOrdnance, so
     * loadAircraft must have built the same ordnance with the same loadout order.
     */
    private void loadLoadout (Element elementUnit, Unit unit) {

        NodeList nodeList2 = elementUnit.getElementsByTagName("Loadout");

        for (int j = 0; j < nodeList2.getLength(); j++) {

            Node nodo2 = nodeList2.item(j);
            if (nodo2.getNodeType() == Node.ELEMENT_NODE) {

                int id = Integer.parseInt(nodo2.getAttributes().getNamedItem("Id").getNodeValue());
                int nbr = Integer.parseInt(nodo2.getAttributes().getNamedItem("Nbr").getNodeValue());
                boolean power = nodo2.getAttributes().getNamedItem("Power").getNodeValue().equals("true");
                String status = nodo2.getAttributes().getNamedItem("Status").getNodeValue();

                // Loadout
                Loadout loadout = (Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().
                        get(((Aircraft)unit).getNumAirOrdnance())).getLoadouts().get(id);
                // Only these three values are restored. The weapon object and the firing arc come
                // from the database build.
                loadout.setCurrentNumber(nbr);
                loadout.setPower(power);
                loadout.setMasterStatus(status);
            }
        }
    }

    /**
     * Rebuilds the ship's ramp list to hold only the ramps named in the file, in file order. Each
     * saved Aircraft string is matched against model #num of the ramps loadShip built; the first
     * match takes the saved loadout type, launch and alert flags, plus a new RampTimer when Time
     * is above 0. Saved ramps with no match and built ramps not named are both dropped, e.g. four
     * built and two saved leave two.
     */
    private void loadRamp(Element elementUnit, Ship ship) {

        List<Ramp> ramps1 = ship.getRamps();
        List<Ramp> ramps2 = new ArrayList<>();
        NodeList nodeList = elementUnit.getElementsByTagName("Ramp");

        for (int j = 0; j < nodeList.getLength(); j++) {

            Node nodo = nodeList.item(j);

            String aircraft = nodo.getAttributes().getNamedItem("Aircraft").getNodeValue();
            int loadoutType = Integer.parseInt(nodo.getAttributes().getNamedItem("Loadout").getNodeValue());
            boolean launch = Boolean.parseBoolean(nodo.getAttributes().getNamedItem("Launch").getNodeValue());
            boolean alert5 = Boolean.parseBoolean(nodo.getAttributes().getNamedItem("Alert5").getNodeValue());
            boolean alert15 = Boolean.parseBoolean(nodo.getAttributes().getNamedItem("Alert15").getNodeValue());
            boolean alert30 = Boolean.parseBoolean(nodo.getAttributes().getNamedItem("Alert30").getNodeValue());
            int time = Integer.parseInt(nodo.getAttributes().getNamedItem("Time").getNodeValue());

            for (int i = 0; i < ramps1.size(); i++) {
                Ramp ramp = ramps1.get(i);
                // The key is rebuilt exactly as save wrote it, model, space, hash, number; with
                // two built ramps having the same key, the earlier one is taken each time.
                if ((ramp.getAircraft().getAircraftData().getModel() + " #" + ramp.getNum()).equals(aircraft)) {
                    // A positive time starts a RampTimer of time times 1000 on the UI thread. ramp
                    // and time are effectively final for the lambda.
                    if (time>0) {
                        activity.runOnUiThread(() -> {
                            RampTimer rampTimer = new RampTimer(mainActivity.getGameLoop(), mainActivity.getMap(), ship, ramp, time * 1000);
                            ramp.setLaunchTimer(rampTimer);
                            rampTimer.start();
                        });
                    }
                    ramp.setLoadoutType(loadoutType);
                    ramp.setLaunch(launch);
                    ramp.setAlert5(alert5);
                    ramp.setAlert15(alert15);
                    ramp.setAlert30(alert30);
                    ramps2.add(ramp);
                    break;
                }
            }
        }

        // The same list object is cleared and refilled, keeping the ship's reference to it. ramps2
        // collects matches so ramps1 is not changed while it is being searched.
        ramps1.clear();
        ramps1.addAll(ramps2);
    }


    /**
     * pos indexes the files array as last listed. On success that entry is taken out of the array,
     * as the caller takes it out of its list. On failure files is unchanged and false is returned.
     */
    public boolean delete(int pos) {

        // Remove the file on position pos
        if (files[pos].delete()) {
            // File.delete returns false when the file could not be removed, and then files is left
            // as it was. A pos outside the array throws ArrayIndexOutOfBoundsException.
            List<File> rest = new ArrayList<>(Arrays.asList(files));
            rest.remove(pos);
            files = rest.toArray(new File[0]);
            return true;
        }
        return false;
    }

    /**
     * Returns the first text child of the first descendant with the tag, or an empty string when
     * there is none. For example, Target containing 12 gives 12, and an absent tag gives empty.
     * load's emptiness tests on container elements rely on this.
     */
    private String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return this.getTextNodeValue(n.item(0));
    }

    private String getNode(String sTag, Element eElement){

        NodeList nodlst = eElement.getElementsByTagName(sTag);
        Element elmnt = (Element) nodlst.item(0);
        return elmnt.getAttribute("name");
    }

    /**
     * Returns the value of the first text child only, not the whole text content. A null node, a
     * node with no children, or one whose children are all elements gives an empty string. CDATA
     * sections are not TEXT_NODE and are not read.
     */
    private String getTextNodeValue(Node node) {
        String value = "";
        if (node != null && node.hasChildNodes()) {
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    value = child.getNodeValue();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Builds a full Ship from the Annex A tables for id_ship, then applies the saved name, motion
     * and damage points. Sensors are numbered in the order they are added, from 0 for the lookout;
     * launchers are numbered from 0. Each air-group row adds qty aircraft, each with its own ramp;
     * these orders are what the positions saved in the file refer to.
     */
    private Plateform loadShip(int id_ship, String name, String no, GeoPoint p, int heading, int headingSetPoint, int speed, int speedSetPoint, int desamagePts) {

        // NavalPlateform
        Annex_A_Ship annex_a_ship = new Annex_A_Ship(connexion);
        ShipData shipData = annex_a_ship.select(id_ship);
        ShipNameData shipNameData;
        // The named record is fetched only when both name and number are non-empty. Otherwise an
        // empty ShipNameData supplies the name, number and commissioning passed below.
        if (!name.equals("") && !no.equals("")) {
            shipNameData = annex_a_ship.getUnit(id_ship, name, no);
       } else {
            shipNameData = new ShipNameData();
        }
        Ship ship = new Ship(activity, shipData, shipNameData.getShipName());
        ship.setNo(shipNameData.getNo());
        ship.setCommissionned(shipNameData.getCommissionned());
        ship.setMaxSurfSpeed(shipData.getMaxSpeed());
        ship.setHeading(heading);
        // initThrottle receives the saved speed before setSpeed applies the same value, and the
        // set point is set between them.
        ship.initThrottle(speed);
        ship.setSpeedSetPoint(speedSetPoint);
        ship.setSpeed(speed);
        ship.setHeadingSetPoint(headingSetPoint);
        ship.setPosition(p);
        ship.setDamagePts(desamagePts);

        // Visual
        Sensor sensor;
        int load = 0;
        // The lookout takes number 0 and is always at position 0 of the sensor list, ahead of
        // every database sensor.
        sensor = new Lookout(ship, meterology, "Optic", "Lookout", Rules.sizeClass2(ship), 0, 360, 0, "");
        sensor.setNum(0);
        ship.getSensors().add(sensor);

        // Sensors
        Cursor cursor = annex_a_ship.getSensor(id_ship);
        // Column 2 keys the detection arc and column 5 gives the sensor type. Only J1 and M1 rows
        // add a sensor and take a number, so other rows leave no gap in numbering.
        while (cursor.moveToNext()) {
            String keyUnit = cursor.getString(2);
            Cursor cursor2 = annex_a_ship.getDetectionArc(keyUnit);
            cursor2.moveToFirst();
            int deg_start = cursor2.getInt(0);
            int deg_end = cursor2.getInt(1);
            String type = cursor.getString(5);

            if (type.equals("J1")) {
                // Naval Radar
                Cursor cursor3 = annex_a_ship.getNavalRadar(cursor.getInt(0));
                cursor3.moveToFirst();
                String model = cursor3.getString(0);
                String nameMove = cursor3.getString(1);
                String frq = cursor3.getString(2);
                // Only the first slash-separated token of the frequency text is parsed as the
                // numeric frequency, e.g. text 3/4 gives 3; the full text is passed as well.
                StringTokenizer st = new StringTokenizer(frq,"/");
                int frequency = Integer.parseInt(st.nextToken());
                int generation = cursor3.getInt(3);
                String ioc = cursor3.getString(4);
                cursor3.close();
                NavalRadar navalRadar = new NavalRadar(ship, meterology, "Naval Radar", model, nameMove, frequency, frq, deg_start, deg_end, generation, ioc);
                // ++load makes the first database sensor number 1, right after the lookout, so
                // each number equals the sensor's list position.
                navalRadar.setNum(++load);
                ship.getSensors().add(navalRadar);
            } else if (type.equals("M1")) {
                // Sonar
                Cursor cursor3 = annex_a_ship.getSonarSystem(cursor.getInt(cursor.getColumnIndex("_id")));
                cursor3.moveToFirst();
                String model = cursor3.getString(cursor3.getColumnIndex("name"));
                String nameMove = cursor3.getString(cursor3.getColumnIndex("type"));
                double active = cursor3.getDouble(cursor3.getColumnIndex("active_range"));
                double passive = cursor3.getDouble(cursor3.getColumnIndex("passive_range"));
                String freq_band = cursor3.getString(cursor3.getColumnIndex("freq_band"));
                int generation = cursor3.getInt(cursor3.getColumnIndex("gen"));
                String ioc = cursor3.getString(cursor3.getColumnIndex("ioc"));
                cursor3.close();
                Sonar sonar = new Sonar(ship, meterology,"Sonar System", model, nameMove, active, passive,
                        freq_band, deg_start, deg_end, generation, ioc, soundManager);
                sonar.setNum(++load);
                ship.getSensors().add(sonar);
            }
            cursor2.close();
        }
        cursor.close();

        // ESM
        if (!shipData.getElectronicSupport().equals("None")) {
            // ESM, when present, takes the next number after the database sensors and is last in
            // the list.
            sensor = new ESM(ship, meterology, "ESM", shipData.getElectronicSupport(), "Intercept", shipData.getElectronicSupport(), 0, 360, 0, "");
            sensor.setNum(++load);
            ship.getSensors().add(sensor);
        }

        // Launchers
        cursor = annex_a_ship.getTube(id_ship);
        // load restarts at -1 so the first launcher gets number 0, matching its list position.
        load = -1;
        while (cursor.moveToNext()) {
            Launcher launcher = new Launcher(ship, cursor.getString(cursor.getColumnIndex("name_launcher")),
                    cursor.getInt(cursor.getColumnIndex("number_tubes")),
                    cursor.getInt(cursor.getColumnIndex("number_mounts")),
                    cursor.getString(cursor.getColumnIndex("name_fire_control_radar")),
                    cursor.getInt(cursor.getColumnIndex("rof"))
            );

            launcher.setNum(++load);

            Cursor cursor2 = annex_a_ship.getFiringArc(cursor.getString(cursor.getColumnIndex("firing_arc_1_id")));
            cursor2.moveToFirst();
            FiringArc f1 = new FiringArc(cursor2.getString(cursor2.getColumnIndex("id")),
                    cursor2.getInt(cursor2.getColumnIndex("beam")),
                    cursor2.getInt(cursor2.getColumnIndex("arc")));
            launcher.setFiringArc1(f1);
            // A first firing arc named VLS marks the launcher as VLS.
            if (f1.getName().equals("VLS")) {
                launcher.setVls(true);
            }

            cursor2.close();
            cursor2 = annex_a_ship.getFiringArc(cursor.getString(cursor.getColumnIndex("firing_arc_2_id")));
            cursor2.moveToFirst();
            // moveToFirst returns false on an empty cursor, so a launcher with no second arc row
            // gets none.
            if (cursor2.moveToFirst()) {
                FiringArc f2 = new FiringArc(cursor2.getString(cursor2.getColumnIndex("id")),
                        cursor2.getInt(cursor2.getColumnIndex("beam")),
                        cursor2.getInt(cursor2.getColumnIndex("arc")));
                launcher.setFiringArc2(f2);
            }
            cursor2.close();

            Cursor cursor3 = annex_a_ship.getAmmunition(cursor.getInt(cursor.getColumnIndex("id")));
            // With more than one ammunition row, a blank Ammunition is put at position 0 ahead of
            // the real ones, so real ammunitions start at position 1. With one row or none, there
            // is no blank.
            if (cursor3.getCount() > 1) {
                launcher.getAmmunitions().add(0, new Ammunition(null, 0, null));
            }
            while (cursor3.moveToNext()) {
                String annex = cursor3.getString(cursor3.getColumnIndex("annex"));
                long id_tube;
                // Annex C builds a gun, D a surface missile, F a torpedo. Any other annex adds
                // nothing, though its row was still counted for the blank at position 0.
                switch (annex) {
                    case "C":
                        Cursor cursor4 = annex_a_ship.getNavalGun(cursor3.getInt(cursor3.getColumnIndex("id")));
                        cursor4.moveToFirst();
                        id_tube = cursor4.getInt(cursor4.getColumnIndex("id"));
                        StringTokenizer st = new StringTokenizer(cursor4.getString(cursor4.getColumnIndex("caliber")), "/");
                        GunWeapon gunWeapon = new GunWeapon(cursor4.getString(cursor4.getColumnIndex("name_gun")),
                                st.nextToken(),
                                cursor4.getString(cursor4.getColumnIndex("barrels_mount")),
                                cursor4.getDouble(cursor4.getColumnIndex("rating")),
                                cursor4.getDouble(cursor4.getColumnIndex("surf_range")),
                                cursor4.getDouble(cursor4.getColumnIndex("air_range")),
                                cursor4.getInt(cursor4.getColumnIndex("surf_dp_hit50")),
                                cursor4.getInt(cursor4.getColumnIndex("surf_dp_hit51")));
                        Ammunition ammunitionGun = new Ammunition(
                                cursor3.getLong(cursor3.getColumnIndex("id")),
                                gunWeapon,
                                cursor3.getInt(cursor3.getColumnIndex("number_rounds")),
                                id_tube,
                                annex
                        );
                        launcher.setObject(gunWeapon);
                        launcher.setAnnex("C");
                        cursor4.close();
                        launcher.getAmmunitions().add(ammunitionGun);
                        break;
                    case "D":
                        cursor4 = annex_a_ship.getSurfaceMissile(cursor3.getInt(cursor3.getColumnIndex("id")));
                        cursor4.moveToFirst();
                        id_tube = cursor4.getInt(cursor4.getColumnIndex("surface_missile_id"));
                        double atarating = cursor4.getDouble(cursor4.getColumnIndex("ata_rtng"));
                        // An air-to-air rating of 0 in the table is replaced by 0.5 before the
                        // weapon is built.
                        if (atarating == 0) {
                            atarating = 0.5;
                        }
                        // The type follows the same range rule load applies to annex D missiles:
                        // both ranges positive gives SAM/SSM, surface only gives SSM, air only
                        // gives SAM, else empty.
                        String typeMissile = cursor4.getDouble(cursor4.getColumnIndex("surf_range")) > 0 && cursor4.getDouble(cursor4.getColumnIndex("air_range")) > 0 ?
                                "SAM/SSM" : cursor4.getDouble(cursor4.getColumnIndex("surf_range")) > 0 ?
                                "SSM" : cursor4.getDouble(cursor4.getColumnIndex("air_range")) > 0 ?
                                "SAM" : "";
                        MissileWeapon missileWeapon = new MissileWeapon(typeMissile,
                                cursor4.getString(cursor4.getColumnIndex("name_missile")),
                                cursor4.getInt(cursor4.getColumnIndex("generation")),
                                cursor4.getString(cursor4.getColumnIndex("guidance")),
                                cursor4.getString(cursor4.getColumnIndex("signature")),
                                cursor4.getDouble(cursor4.getColumnIndex("surf_range")),
                                cursor4.getDouble(cursor4.getColumnIndex("air_range")),
                                cursor4.getDouble(cursor4.getColumnIndex("min_range")),
                                cursor4.getInt(cursor4.getColumnIndex("speed")),
                                cursor4.getString(cursor4.getColumnIndex("trajectory")),
                                cursor4.getInt(cursor4.getColumnIndex("dp")),
                                atarating,
                                0);
                        Ammunition ammunitionMissile = new Ammunition(
                                cursor3.getLong(cursor3.getColumnIndex("id")),
                                missileWeapon,
                                cursor3.getInt(cursor3.getColumnIndex("number_rounds")),
                                id_tube,
                                annex
                        );
                        launcher.setObject(missileWeapon);
                        launcher.setAnnex("D");
                        cursor4.close();
                        launcher.getAmmunitions().add(ammunitionMissile);

                        break;
                    case "F":
                        cursor4 = annex_a_ship.getTorpedo(cursor3.getInt(cursor3.getColumnIndex("id")));
                        cursor4.moveToFirst();
                        id_tube = cursor4.getInt(cursor4.getColumnIndex("torpedo_id"));
                        TorpedoData torpedoData = new TorpedoData();
                        torpedoData.setName(cursor4.getString(cursor4.getColumnIndex("name_torpedo")));
                        torpedoData.setGuidance(cursor4.getString(cursor4.getColumnIndex("guidance")));
                        torpedoData.setGeneration(cursor4.getInt(cursor4.getColumnIndex("generation")));
                        torpedoData.setRange1(cursor4.getDouble(cursor4.getColumnIndex("range_1")));
                        torpedoData.setSpeed1(cursor4.getInt(cursor4.getColumnIndex("speed_1")));
                        torpedoData.setRange2(cursor4.getDouble(cursor4.getColumnIndex("range_2")));
                        torpedoData.setSpeed2(cursor4.getInt(cursor4.getColumnIndex("speed_2")));
                        torpedoData.setRange3(cursor4.getDouble(cursor4.getColumnIndex("range_3")));
                        torpedoData.setSpeed3(cursor4.getInt(cursor4.getColumnIndex("speed_3")));
                        torpedoData.setWarHead(cursor4.getInt(cursor4.getColumnIndex("warhead")));
                        torpedoData.setDmgSub(cursor4.getInt(cursor4.getColumnIndex("dmg_sub")));
                        torpedoData.setDmgShip(cursor4.getInt(cursor4.getColumnIndex("dmg_ship")));
                        torpedoData.setDiametre(cursor4.getInt(cursor4.getColumnIndex("diametre")));
                        torpedoData.setMaxDepth(cursor4.getString(cursor4.getColumnIndex("max_depth")));
                        torpedoData.setIoc(cursor4.getString(cursor4.getColumnIndex("ioc")));
                        TorpedoWeapon torpedoWeapon = new TorpedoWeapon(torpedoData);
                        Ammunition ammunitionTorpedo = new Ammunition(
                                cursor3.getLong(cursor3.getColumnIndex("id")),
                                torpedoWeapon,
                                cursor3.getInt(cursor3.getColumnIndex("number_rounds")),
                                id_tube,
                                annex
                        );
                        launcher.setObject(torpedoWeapon);
                        launcher.setAnnex("F");
                        cursor4.close();
                        launcher.getAmmunitions().add(ammunitionTorpedo);

                        break;
                    default:
                        break;
                }
            }
            cursor3.close();
            // Tube Load
            if (launcher.getAmmunitions().size() > 2) {
                // A list longer than 2 means the blank plus at least two rows. Then mounts times
                // tubes per mount Tube objects are made, numbered from 0, e.g. 2 mounts of 4 give
                // tubes 0 to 7. Otherwise a single tube 0 is made with false.
                int nbTube = launcher.getNbrMount() * launcher.getNbrTube();
                for (int i = 0; i < nbTube; i++) {
                    launcher.getTubes().add(new Tube(launcher, i, true));
                }
            } else {
                launcher.getTubes().add(new Tube(launcher, 0, false));
            }
            // Launchers are added in cursor order, the same order their numbers were given.
            ship.getLaunchers().add(launcher);
        }
        cursor.close();

        // Air Group
        cursor = annex_a_ship.getAirGroup(id_ship);
        // A ship type starting with CV gets a deck. Any other ship with air-group rows gets a pad.
        // The rows are read below either way.
        if (ship.getShipData().getShipType().startsWith("CV")) {
            ship.setDeck(true);
        } else if (cursor.getCount() > 0){
            ship.setPad(true);
        }

        Cursor cursor2;
        Annex_B_Aircraft annex_b_aircraft = new Annex_B_Aircraft(connexion);

        while (cursor.moveToNext()) {

            // Column 2 is the aircraft id and column 3 the quantity. Each row adds that many
            // aircraft of one model.
            long id_aircraft = cursor.getInt(2);
            AircraftData aircraftData = annex_b_aircraft.select(id_aircraft);

            int qty = cursor.getInt(3);

            for (int i = 0; i < qty; i++) {

                Aircraft aircraft;
                // The class follows the database category: Fixed Wing gives an Airplane, any other
                // category a Helicopter.
                if (aircraftData.getCategory().equals("Fixed Wing")) {
                    aircraft = new Airplane(activity, aircraftData);
                } else {
                    aircraft = new Helicopter(activity, aircraftData);
                }

                // Visual
                aircraft.getSensors().add(new Visual(aircraft, meterology, "Visual", "Pilot", 4, 0, 270, 0, ""));

                // Radar
                cursor2 = annex_b_aircraft.getSensor(id_aircraft);
                // Only type L rows add an airborne radar; other sensor rows are read for their arc
                // but add nothing.
                while (cursor2.moveToNext()) {
                    String keyUnit = cursor2.getString(2);
                    Cursor cursor3 = annex_b_aircraft.getDetectionArc(keyUnit);
                    cursor3.moveToFirst();
                    int deg_start = cursor3.getInt(0);
                    int deg_end = cursor3.getInt(1);
                    String type = cursor2.getString(5);
                    if (type.equals("L")) {
                        Cursor radarCursor = annex_b_aircraft.getAirborneRadar(cursor2.getInt(0));
                        radarCursor.moveToFirst();
                        String model = radarCursor.getString(0);
                        String nameMove = radarCursor.getString(1);
                        String frq1 = radarCursor.getString(2);
                        String frq2 = radarCursor.getString(3);
                        String frq3 = radarCursor.getString(4);
                        StringTokenizer st;
                        st = new StringTokenizer(frq1, "/");
                        int frequency = Integer.parseInt(st.nextToken());
                        int frequency2 = 0;
                        // The second numeric frequency comes from the third frequency text when
                        // present, otherwise it stays 0.
                        if (!frq3.equals("")) {
                            st = new StringTokenizer(frq3, "/");
                            frequency2 = Integer.parseInt(st.nextToken());
                        }
                        String ioc = radarCursor.getString(5);
                        int generation = radarCursor.getInt(6);
                        String annex = radarCursor.getString(7);
                        radarCursor.close();

                        // Airborne Radar
                        aircraft.getSensors().add(new AirborneRadar(aircraft, meterology, model, nameMove, frq1, frq2, frq3, frequency, frequency2, deg_start, deg_end, ioc, generation, annex));
                    }
                    cursor3.close();
                }
                cursor2.close();

                // Loadouts
                AirOrdnance airOrdnance;
                Loadout loadout;
                // Position 0 is an ordnance named Empty that carries only the offensive guns.
                airOrdnance = new AirOrdnance("Empty");
                aircraft.getAirOrdnances().add(airOrdnance);

                // Gun loadouts are added both to loadouts and to weapons. The same gun rows are
                // read again below for every further ordnance.
                Cursor cursor4 = annex_b_aircraft.getOffensiveGuns(id_aircraft);
                while (cursor4.moveToNext()) {
                    loadout = new Loadout(aircraft, new FiringArc("NA", 0, 10),
                            cursor4.getInt(2), cursor4.getInt(3));
                    loadout.setObject(new GunWeapon(cursor4.getString(6), cursor4.getString(7),
                            "1", 400, 1.5, 1.5, 0, 0));
                    loadout.setId(cursor4.getLong(cursor4.getColumnIndex("id")));
                    loadout.setAnnex("G3");
                    airOrdnance.getLoadouts().add(loadout);
                    airOrdnance.getWeapons().add(loadout);
                }

                cursor4.close();
                cursor4 = annex_b_aircraft.getAirOrdnance(id_aircraft);

                // Every further AirOrdnance row builds a new ordnance with guns, drop tanks,
                // air-to-air and guided missiles, in that order. The loadout positions saved in a
                // file refer to this order.
                while (cursor4.moveToNext()) {
                    airOrdnance = new AirOrdnance(cursor4.getString(2));
                    Cursor cursor5 = annex_b_aircraft.getOffensiveGuns(id_aircraft);
                    while (cursor5.moveToNext()) {
                        loadout = new Loadout(aircraft, new FiringArc("NA", 0, 10),
                                cursor5.getInt(2), cursor5.getInt(3));
                        loadout.setObject(new GunWeapon(cursor5.getString(6), cursor5.getString(7),
                                "1", 400, 1.5, 1.5, 0, 0));
                        loadout.setId(cursor5.getLong(cursor5.getColumnIndex("id")));
                        loadout.setAnnex("G3");
                        airOrdnance.getLoadouts().add(loadout);
                        airOrdnance.getWeapons().add(loadout);
                    }
                    cursor5.close();
                    // Drop Tanks
                    Cursor cursor6 = annex_b_aircraft.getDropTank(cursor4.getInt(0));
                    // Drop tanks go into loadouts only, not into weapons, and get NA as status and
                    // annex.
                    while (cursor6.moveToNext()) {
                        loadout = new Loadout(aircraft,
                                cursor6.getInt(2));
                        loadout.setObject(new DropTank(cursor6.getString(cursor6.getColumnIndex("name")),
                                cursor6.getInt(cursor6.getColumnIndex("fuel_weight")),
                                cursor6.getInt(cursor6.getColumnIndex("range_add"))));
                        loadout.setMasterStatus("NA");
                        loadout.setAnnex("NA");
                        airOrdnance.getLoadouts().add(loadout);
                    }
                    cursor6.close();
                    // Air to Air missiles
                    cursor6 = annex_b_aircraft.getAirToAirMissile(cursor4.getInt(0));
                    while (cursor6.moveToNext()) {
                        loadout = new Loadout(aircraft,
                                new FiringArc("PB&SB", 0, 120), cursor6.getInt(2));
                        loadout.setObject(new MissileWeapon("AAM",
                                cursor6.getString(cursor6.getColumnIndex("name")),
                                cursor6.getInt(cursor6.getColumnIndex("seeker_gen")),
                                cursor6.getString(cursor6.getColumnIndex("guidance")),
                                "Stealthy",
                                cursor6.getDouble(cursor6.getColumnIndex("max_rng")),
                                0.1,
                                cursor6.getInt(cursor6.getColumnIndex("speed")),
                                "",
                                0,
                                cursor6.getDouble(cursor6.getColumnIndex("ata_rating")),
                                cursor6.getString(cursor6.getColumnIndex("aspect")),
                                cursor6.getDouble(cursor6.getColumnIndex("hang"))

                        ));
                        loadout.setId(cursor6.getLong(cursor6.getColumnIndex("id")));
                        loadout.setAnnex("H");
                        airOrdnance.getLoadouts().add(loadout);
                        airOrdnance.getWeapons().add(loadout);
                    }
                    cursor6.close();
                    // Guided Missiles
                    cursor6 = annex_b_aircraft.getGuided(cursor4.getInt(0));
                    while (cursor6.moveToNext()) {
                        loadout = new Loadout(aircraft,
                                new FiringArc("PB&SB", 0, 120), cursor6.getInt(2));
                        loadout.setObject(new MissileWeapon("ASM",
                                cursor6.getString(cursor6.getColumnIndex("name")),
                                cursor6.getInt(cursor6.getColumnIndex("generation")),
                                cursor6.getString(cursor6.getColumnIndex("guidance")),
                                cursor6.getString(cursor6.getColumnIndex("signature")),
                                cursor6.getDouble(cursor6.getColumnIndex("max_range")),
                                0,
                                cursor6.getDouble(cursor6.getColumnIndex("min_range")),
                                cursor6.getInt(cursor6.getColumnIndex("speed")),
                                "",
                                cursor6.getInt(cursor6.getColumnIndex("damage_pts")),
                                0.5,
                                cursor6.getDouble(cursor6.getColumnIndex("hang"))
                        ));
                        loadout.setId(cursor6.getLong(cursor6.getColumnIndex("id")));
                        loadout.setAnnex("G4");
                        airOrdnance.getLoadouts().add(loadout);
                        airOrdnance.getWeapons().add(loadout);
                    }
                    cursor6.close();

                    aircraft.getAirOrdnances().add(airOrdnance);
                }
                cursor4.close();
                // Aircraft on a ship start with ordnance 1, the first one after Empty.
                aircraft.setNumAirOrdnance(1);
                // i counts within one air-group row, so ramp numbers restart at 0 for each row.
                Ramp ramp = new Ramp(aircraft, i, 0);
                ship.getRamps().add(ramp);
            }
        }
        cursor.close();

        return ship;

    }

    /**
     * Builds a Submarine from the Annex A tables with the saved name, depth, motion and damage
     * points. It numbers sensors and launchers like loadShip: periscope first at 0, database
     * sensors from 1, launchers from 0. It has no air group, and its launchers take only annex D
     * and F ammunition.
     */
    private Plateform loadSub(int id_sub, String shipData, String no, GeoPoint p, int depth, int depthSet, int heading, int headingSet, int speed, int setSpeed, int dp) {

        // NavalPlateform
        Annex_A_Ship annex_a_ship = new Annex_A_Ship(connexion);
        ShipData submarineData = annex_a_ship.select(id_sub);
        // The named record is fetched even when the saved name and number are empty strings; what
        // getUnit returns then is up to Annex_A_Ship.
        ShipNameData shipNameData = annex_a_ship.getUnit(id_sub, shipData, no);

        // Submarine
        Submarine submarine = new Submarine(activity, submarineData, shipNameData.getShipName());
        submarine.setNo(shipNameData.getNo());
        submarine.setCommissionned(shipNameData.getCommissionned());
        submarine.setMaxSurfSpeed(submarineData.getMaxSpeed());
        submarine.setMaxSubSpeed(submarineData.getMaxSubSpeed());
        submarine.getShipData().setMaxDamagePts(submarineData.getMaxDamagePts());
        submarine.setHeading(heading);
        submarine.setDepth(depth);
        submarine.setDepthSetPoint(depthSet);
        submarine.initThrottle(speed);
        submarine.setSpeedSetPoint(setSpeed);
        // The current speed is taken from initSpeed after initThrottle and the set point, not
        // copied from the saved value.
        submarine.setSpeed(submarine.initSpeed());
        submarine.setHeadingSetPoint(headingSet);
        submarine.setPosition(p);
        submarine.setDamagePts(dp);

        // Periscope
        Sensor sensor;
        int load = 0;
        // The periscope takes number 0 and position 0, ahead of the database sensors.
        sensor = new Periscope(submarine, meterology, "Periscope", "Periscope", 3, 0, 360, 0, "");
        sensor.setNum(0);
        submarine.getSensors().add(sensor);

        // Sensors
        Cursor cursor = annex_a_ship.getSensor(id_sub);
        while (cursor.moveToNext()) {
            String keyUnit = cursor.getString(2);
            Cursor cursor2 = annex_a_ship.getDetectionArc(keyUnit);
            cursor2.moveToFirst();
            int deg_start = cursor2.getInt(0);
            int deg_end = cursor2.getInt(1);
            // The arc cursor is closed before the type is checked, and cursor2 is reused for the
            // radar or sonar query.
            cursor2.close();
            String type = cursor.getString(5);

            if (type.equals("J1")) {
                // Naval Radar
                cursor2 = annex_a_ship.getNavalRadar(cursor.getInt(0));
                cursor2.moveToFirst();
                String model = cursor2.getString(0);
                String nameMove = cursor2.getString(1);
                String frq = cursor2.getString(2);
                StringTokenizer st = new StringTokenizer(frq,"/");
                int frequency = Integer.parseInt(st.nextToken());
                int generation = cursor2.getInt(3);
                String ioc = cursor2.getString(4);
                cursor2.close();
                NavalRadar navalRadar = new NavalRadar(submarine, meterology, "Naval Radar", model, nameMove, frequency, frq, deg_start, deg_end, generation, ioc);
                navalRadar.setNum(++load);
                submarine.getSensors().add(navalRadar);
            } else if (type.equals("M1")) {
                // Sonar
                cursor2 = annex_a_ship.getSonarSystem(cursor.getInt(cursor.getColumnIndex("_id")));
                cursor2.moveToFirst();
                String model = cursor2.getString(cursor2.getColumnIndex("name"));
                String nameMove = cursor2.getString(cursor2.getColumnIndex("type"));
                double active = cursor2.getDouble(cursor2.getColumnIndex("active_range"));
                double passive = cursor2.getDouble(cursor2.getColumnIndex("passive_range"));
                String freq_band = cursor2.getString(cursor2.getColumnIndex("freq_band"));
                int generation = cursor2.getInt(cursor2.getColumnIndex("gen"));
                String ioc = cursor2.getString(cursor2.getColumnIndex("ioc"));
                cursor2.close();
                Sonar sonar = new Sonar(submarine, meterology, "Sonar System", model, nameMove, active, passive,
                        freq_band, deg_start, deg_end, generation, ioc, soundManager);
                sonar.setNum(++load);
                submarine.getSensors().add(sonar);
            }
        }
        cursor.close();

        // ESM
        if (!submarineData.getElectronicSupport().equals("None")) {
            sensor = new ESM(submarine, meterology, "ESM", submarineData.getElectronicSupport(), "Intercept", submarineData.getElectronicSupport(), 0, 360, 0, "");
            sensor.setNum(++load);
            submarine.getSensors().add(sensor);
        }

        // Luncher
        load = -1;
        cursor = annex_a_ship.getTube(id_sub);
        // Submarine launchers use the constructor without the fire-control radar name.
        while (cursor.moveToNext()) {
            Launcher launcher = new Launcher(submarine, cursor.getString(cursor.getColumnIndex("name_launcher")),
                    cursor.getInt(cursor.getColumnIndex("number_tubes")),
                    cursor.getInt(cursor.getColumnIndex("number_mounts")),
                    cursor.getInt(cursor.getColumnIndex("rof"))
            );

            launcher.setNum(++load);

            Cursor cursor2 = annex_a_ship.getFiringArc(cursor.getString(cursor.getColumnIndex("firing_arc_1_id")));
            cursor2.moveToFirst();
            FiringArc f1 = new FiringArc(cursor2.getString(cursor2.getColumnIndex("id")),
                    cursor2.getInt(cursor2.getColumnIndex("beam")),
                    cursor2.getInt(cursor2.getColumnIndex("arc")));
            launcher.setFiringArc1(f1);
            if (f1.getName().equals("VLS")) {
                launcher.setVls(true);
            }

            cursor2.close();
            cursor2 = annex_a_ship.getFiringArc(cursor.getString(cursor.getColumnIndex("firing_arc_2_id")));
            cursor2.moveToFirst();
            if (cursor2.moveToFirst()) {
                FiringArc f2 = new FiringArc(cursor2.getString(cursor2.getColumnIndex("id")),
                        cursor2.getInt(cursor2.getColumnIndex("beam")),
                        cursor2.getInt(cursor2.getColumnIndex("arc")));
                launcher.setFiringArc2(f2);
            }
            cursor2.close();

            Cursor cursor3 = annex_a_ship.getAmmunition(cursor.getInt(cursor.getColumnIndex("id")));
            // As in loadShip, more than one ammunition row puts a blank Ammunition at position 0.
            if (cursor3.getCount() > 1 ) {
                launcher.getAmmunitions().add(0, new Ammunition(null, 0, null));
            }
            while (cursor3.moveToNext()) {
                String annex = cursor3.getString(cursor3.getColumnIndex("annex"));
                // Only annex D and F rows add ammunition; a gun row is skipped.
                if (annex.equals("D")) {
                    Cursor cursor4 = annex_a_ship.getSurfaceMissile(cursor3.getInt(cursor3.getColumnIndex("id")));
                    cursor4.moveToFirst();
                    long id_tube = cursor4.getInt(cursor4.getColumnIndex("surface_missile_id"));
                    double atarating = cursor4.getDouble(cursor4.getColumnIndex("ata_rtng"));
                    if (atarating == 0) {
                        atarating = 0.5;
                    }
                    String typeMissile = cursor4.getDouble(cursor4.getColumnIndex("surf_range")) > 0 && cursor4.getDouble(cursor4.getColumnIndex("air_range")) > 0 ?
                            "SAM/SSM" : cursor4.getDouble(cursor4.getColumnIndex("surf_range")) > 0 ?
                            "SSM" : cursor4.getDouble(cursor4.getColumnIndex("air_range")) > 0 ?
                            "SAM" : "";
                    MissileWeapon missileWeapon = new MissileWeapon(typeMissile,
                            cursor4.getString(cursor4.getColumnIndex("name_missile")),
                            cursor4.getInt(cursor4.getColumnIndex("generation")),
                            cursor4.getString(cursor4.getColumnIndex("guidance")),
                            cursor4.getString(cursor4.getColumnIndex("signature")),
                            cursor4.getDouble(cursor4.getColumnIndex("surf_range")),
                            cursor4.getDouble(cursor4.getColumnIndex("air_range")),
                            cursor4.getDouble(cursor4.getColumnIndex("min_range")),
                            cursor4.getInt(cursor4.getColumnIndex("speed")),
                            cursor4.getString(cursor4.getColumnIndex("trajectory")),
                            cursor4.getInt(cursor4.getColumnIndex("dp")),
                            atarating,
                            0);
                    Ammunition ammunitionMissile = new Ammunition(
                            cursor3.getLong(cursor3.getColumnIndex("id")),
                            missileWeapon,
                            cursor3.getInt(cursor3.getColumnIndex("number_rounds")),
                            id_tube,
                            annex
                    );
                    launcher.setObject(missileWeapon);
                    launcher.setAnnex("D");
                    cursor4.close();
                    launcher.getAmmunitions().add(ammunitionMissile);
                } else if (annex.equals("F")) {
                    Cursor cursor4 = annex_a_ship.getTorpedo(cursor3.getInt(cursor3.getColumnIndex("id")));
                    cursor4.moveToFirst();
                    long id_tube = cursor4.getInt(cursor4.getColumnIndex("torpedo_id"));
                    TorpedoData torpedoData = new TorpedoData();
                    torpedoData.setName(cursor4.getString(cursor4.getColumnIndex("name_torpedo")));
                    torpedoData.setGuidance(cursor4.getString(cursor4.getColumnIndex("guidance")));
                    torpedoData.setGeneration(cursor4.getInt(cursor4.getColumnIndex("generation")));

                    torpedoData.setRange1(cursor4.getDouble(cursor4.getColumnIndex("range_1")));
                    torpedoData.setSpeed1(cursor4.getInt(cursor4.getColumnIndex("speed_1")));
                    torpedoData.setRange2(cursor4.getDouble(cursor4.getColumnIndex("range_2")));
                    torpedoData.setSpeed2(cursor4.getInt(cursor4.getColumnIndex("speed_2")));
                    torpedoData.setRange3(cursor4.getDouble(cursor4.getColumnIndex("range_3")));
                    torpedoData.setSpeed3(cursor4.getInt(cursor4.getColumnIndex("speed_3")));

                    torpedoData.setWarHead(cursor4.getInt(cursor4.getColumnIndex("warhead")));
                    torpedoData.setDmgSub(cursor4.getInt(cursor4.getColumnIndex("dmg_sub")));
                    torpedoData.setDmgShip(cursor4.getInt(cursor4.getColumnIndex("dmg_ship")));
                    torpedoData.setDiametre(cursor4.getInt(cursor4.getColumnIndex("diametre")));
                    torpedoData.setMaxDepth(cursor4.getString(cursor4.getColumnIndex("max_depth")));
                    torpedoData.setIoc(cursor4.getString(cursor4.getColumnIndex("ioc")));

                    TorpedoWeapon torpedoWeapon = new TorpedoWeapon(torpedoData);
                    Ammunition ammunitionTorpedo = new Ammunition(
                            cursor3.getLong(cursor3.getColumnIndex("id")),
                            torpedoWeapon,
                            cursor3.getInt(cursor3.getColumnIndex("number_rounds")),
                            id_tube,
                            annex
                    );
                    launcher.setObject(torpedoWeapon);
                    launcher.setAnnex("F");
                    cursor4.close();
                    launcher.getAmmunitions().add(ammunitionTorpedo);
                }
            }
            cursor3.close();
            // Tube Load
            if (launcher.getAmmunitions().size() > 2) {
                // Same tube rule as loadShip: a list longer than 2 gives mounts times tubes
                // numbered from 0, otherwise a single tube 0.
                int nbTube = launcher.getNbrMount() * launcher.getNbrTube();
                for (int i = 0; i < nbTube; i++) {
                    launcher.getTubes().add(new Tube(launcher, i, true));
                }
            } else {
                launcher.getTubes().add(new Tube(launcher, 0, false));
            }
            submarine.getLaunchers().add(launcher);
        }
        cursor.close();

        return submarine;

    }

    /**
     * Builds an Airplane or Helicopter from the Annex B tables with the saved motion and position,
     * its sensors and every AirOrdnance, then selects numloadout as the current one. The ordnance
     * list repeats loadShip's air-group build, so loadout positions saved in a file line up with
     * the lists made here.
     */
    private Plateform loadAircraft(int id_aircraft, GeoPoint p, int altitude, int altitudeSetPoint, int heading, int headingSetPoint, int speed, int speedSetPoint, int numloadout) {

        Annex_B_Aircraft annex_B_aircraft = new Annex_B_Aircraft(connexion);
        long id_aircraft_long = id_aircraft;
        AircraftData aircraftData = annex_B_aircraft.select(id_aircraft_long);

        Aircraft aircraft;
        // The class comes from the database category: Fixed Wing gives an Airplane, any other
        // category a Helicopter.
        if (aircraftData.getCategory().equals("Fixed Wing")) {
            aircraft = new Airplane(activity, aircraftData);
        } else {
            aircraft = new Helicopter(activity, aircraftData);
        }

        aircraft.setAltitude(altitude);
        aircraft.setAltitudeSetPoint(altitudeSetPoint);
        aircraft.setHeading(heading);
        aircraft.setHeadingSetPoint(headingSetPoint);
        aircraft.setSpeedSetPoint(speedSetPoint);
        aircraft.setSpeed(speed);
        // Throttle is set to 80 for every restored aircraft, whatever speed was saved.
        aircraft.setThrottle(80);
        aircraft.setPosition(p);

        // Visual
        aircraft.getSensors().add(new Visual(aircraft, meterology, "Visual", "Pilot", 4,
                0, 270, 0, ""));

        // Radar
        Cursor c =  annex_B_aircraft.getSensor(id_aircraft_long);
        // Column 2 keys the detection arc and column 5 the sensor type. Only type L rows add a
        // radar, after the visual sensor at position 0.
        while (c.moveToNext()) {
            String keyUnit = c.getString(2);
            Cursor cursor = annex_B_aircraft.getDetectionArc(keyUnit);
            cursor.moveToFirst();
            int deg_start = cursor.getInt(0);
            int deg_end = cursor.getInt(1);
            String type = c.getString(5);
            if (type.equals("L")) {
                Cursor radarCursor = annex_B_aircraft.getAirborneRadar(c.getInt(0));
                radarCursor.moveToFirst();
                String model = radarCursor.getString(0);
                String nameMove = radarCursor.getString(1);
                String freq1 = radarCursor.getString(2);
                String freq2 = radarCursor.getString(3);
                String freq3 = radarCursor.getString(4);
                StringTokenizer st;
                st = new StringTokenizer(freq1,"/");
                int frequency = Integer.parseInt(st.nextToken());
                int frequency2 = 0;
                // With the third frequency text empty, frequency2 stays 0.
                if (!freq3.equals("")) {
                    st = new StringTokenizer(freq3, "/");
                    frequency2 = Integer.parseInt(st.nextToken());
                }
                String ioc = radarCursor.getString(5);
                int generation = radarCursor.getInt(6);
                String annex = radarCursor.getString(7);
                radarCursor.close();

                // Airborne Radar
                aircraft.getSensors().add(new AirborneRadar(aircraft, meterology, model, nameMove, freq1, freq2, freq3, frequency, frequency2, deg_start, deg_end, ioc, generation, annex));

            }
            cursor.close();

        }
        c.close();

        // Loadouts
        AirOrdnance airOrdnance;
        Loadout loadout;
        // Position 0 is the Empty ordnance with only guns, so a saved NumAirOrdnance of 0 selects
        // it.
        airOrdnance = new AirOrdnance("Empty");
        aircraft.getAirOrdnances().add(airOrdnance);

        // The offensive gun rows are read once for Empty and again inside the loop below, so every
        // ordnance carries its own gun loadouts first.
        Cursor cursor = annex_B_aircraft.getOffensiveGuns(id_aircraft_long);
        while (cursor.moveToNext()) {
            loadout = new Loadout(aircraft, new FiringArc("NA", 0, 10),
                    cursor.getInt(2), cursor.getInt(3));
            loadout.setObject(new GunWeapon(cursor.getString(6), cursor.getString(7),
                    "1", 400, 1.5, 1.5, 0, 0));
            loadout.setId(cursor.getLong(cursor.getColumnIndex("id")));
            loadout.setAnnex("G3");
            airOrdnance.getLoadouts().add(loadout);
            airOrdnance.getWeapons().add(loadout);
        }
        cursor.close();

        cursor = annex_B_aircraft.getAirOrdnance(id_aircraft_long);

        // Further ordnances add guns, drop tanks, air-to-air and guided missiles in that order.
        // Loadout positions depend on this order.
        while (cursor.moveToNext()) {
            airOrdnance = new AirOrdnance(cursor.getString(2));
            Cursor cursor2 = annex_B_aircraft.getOffensiveGuns(id_aircraft_long);
            while (cursor2.moveToNext()) {
                loadout = new Loadout(aircraft, new FiringArc("NA", 0, 10),
                        cursor2.getInt(2), cursor2.getInt(3));
                loadout.setObject(new GunWeapon(cursor2.getString(6), cursor2.getString(7),
                        "1", 400, 1.5, 1.5, 0, 0));
                loadout.setId(cursor2.getLong(cursor2.getColumnIndex("id")));
                loadout.setAnnex("G3");
                airOrdnance.getLoadouts().add(loadout);
                airOrdnance.getWeapons().add(loadout);
            }
            cursor2.close();
            // Drop Tanks
            cursor2 = annex_B_aircraft.getDropTank(cursor.getInt(0));
            // Drop tanks go into loadouts only, with NA status and annex, so they count in loadout
            // positions but not among weapons.
            while (cursor2.moveToNext()) {
                loadout = new Loadout(aircraft,
                        cursor2.getInt(2));
                loadout.setObject(new DropTank(cursor2.getString(cursor2.getColumnIndex("name")),
                        cursor2.getInt(cursor2.getColumnIndex("fuel_weight")),
                        cursor2.getInt(cursor2.getColumnIndex("range_add"))));
                loadout.setMasterStatus("NA");
                loadout.setAnnex("NA");
                airOrdnance.getLoadouts().add(loadout);
            }
            cursor2.close();
            // Air to Air missiles
            cursor2 = annex_B_aircraft.getAirToAirMissile(cursor.getInt(0));
            while (cursor2.moveToNext()) {
                loadout = new Loadout(aircraft,
                        new FiringArc("PB&SB", 0, 120), cursor2.getInt(2));
                loadout.setObject(new MissileWeapon("AAM",
                        cursor2.getString(cursor2.getColumnIndex("name")),
                        cursor2.getInt(cursor2.getColumnIndex("seeker_gen")),
                        cursor2.getString(cursor2.getColumnIndex("guidance")),
                        "Stealthy",
                        cursor2.getDouble(cursor2.getColumnIndex("max_rng")),
                        0.1,
                        cursor2.getInt(cursor2.getColumnIndex("speed")),
                        "",
                        0,
                        cursor2.getDouble(cursor2.getColumnIndex("ata_rating")),
                        cursor2.getString(cursor2.getColumnIndex("aspect")),
                        cursor2.getDouble(cursor2.getColumnIndex("hang"))
                ));
                loadout.setId(cursor2.getLong(cursor2.getColumnIndex("id")));
                loadout.setAnnex("H");
                airOrdnance.getLoadouts().add(loadout);
                airOrdnance.getWeapons().add(loadout);
            }
            cursor2.close();
            // Guided Missiles
            cursor2 = annex_B_aircraft.getGuided(cursor.getInt(0));
            while (cursor2.moveToNext()) {
                loadout = new Loadout(aircraft,
                        new FiringArc("PB&SB", 0, 120), cursor2.getInt(2));
                loadout.setObject(new MissileWeapon("ASM",
                        cursor2.getString(cursor2.getColumnIndex("name")),
                        cursor2.getInt(cursor2.getColumnIndex("generation")),
                        cursor2.getString(cursor2.getColumnIndex("guidance")),
                        cursor2.getString(cursor2.getColumnIndex("signature")),
                        cursor2.getDouble(cursor2.getColumnIndex("max_range")),
                        0,
                        cursor2.getDouble(cursor2.getColumnIndex("min_range")),
                        cursor2.getInt(cursor2.getColumnIndex("speed")),
                        cursor2.getString(cursor2.getColumnIndex("trajectory")),
                        cursor2.getInt(cursor2.getColumnIndex("damage_pts")),
                        0.5,
                        cursor2.getDouble(cursor2.getColumnIndex("hang"))
                ));
                loadout.setId(cursor2.getLong(cursor2.getColumnIndex("id")));
                loadout.setAnnex("G4");
                airOrdnance.getLoadouts().add(loadout);
                airOrdnance.getWeapons().add(loadout);
            }
            cursor2.close();
            aircraft.getAirOrdnances().add(airOrdnance);
        }

        // The current ordnance is selected only after every AirOrdnance exists, so any index up to
        // the number of rows read is valid.
        aircraft.setNumAirOrdnance(numloadout);

        cursor.close();

        return aircraft;

    }

}
