/*
 * Holds the game's settings in memory and persists most of them in the private SharedPreferences
 * store named "Harpoon". The constructor opens that store and calls load() at once, so for every
 * persisted field the stored value, or load()'s own default, replaces the field initializer.
 * Getters and setters only touch the in-memory fields. A change becomes durable only when save()
 * is called afterwards, and another load() before that discards it. zoom, depthCoef and buttonGrid
 * are neither saved nor loaded, and density comes only from the constructor or setDensity.
 */
package com.torvatra.harpoon.appli;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Classe pour paramétrer l'ensemble des options
 */
public class Options {
    //standard membre
    private double zoom = 6;
    /**
     * No range is enforced here: whatever int setCoef receives is saved and read back unchanged,
     * with 25 as load()'s default.
     */
    private int coef = 25;
    /**
     * Not persisted: save() and load() never touch it, so each new instance starts at 1 whatever
     * was set on an earlier one.
     */
    private int depthCoef = 1;
    private boolean strict = false;
    private boolean dark = false;
    private boolean antiAlias = true;
    /**
     * This initializer is replaced in the constructor by load(), whose default is false, so on a
     * store without the key the field ends up false.
     */
    private boolean vintage = true;
    private boolean trace = false;
    //éléments sonores
    private boolean music = true;
    private boolean engine = true;
    private boolean radio = true;
    private boolean fire = true;
    private boolean explosion = true;
    private boolean sensor = true;
    private boolean alarm = true;
    //volume sonores
    private float musicVolume = 0.5f;
    /**
     * Volumes are plain floats with 0.5 as default both here and in load(); nothing in this class
     * clamps them to any range.
     */
    private float engineVolume = 0.5f;
    private float radioVolume = 0.5f;
    private float fireVolume = 0.5f;
    private float explosionVolume = 0.5f;
    private float sensorVolume = 0.5f;
    private float alarmVolume = 0.5f;
    //éléments sensor/weapon
    private boolean airSensor = true;
    private boolean surfaceSensor = true;
    private boolean underwaterSensor = true;
    private boolean airWeapon = false;
    private boolean surfaceWeapon = false;
    private boolean underwaterWeapon = false;
    private boolean showGrid = true;
    //Fond d'écran
    private boolean externeMapNapnik = false;
    /**
     * The seven map flags are independent booleans, and nothing in this class keeps at most one of
     * them true. load() defaults this one to true and the other six to false, so a fresh store
     * yields this flag set and the rest cleared.
     */
    private boolean externeMapNatGeoWorldMap = false;
    private boolean externeMapESRIOceanBasemap = false;
    private boolean externeMapESRIWorldImagery = false;
    private boolean interneMapNatGeoWorldMap = false;
    private boolean interneMapESRIOceanBasemap = false;
    private boolean interneMapCbEnra = false;
    //Boutons
    private boolean buttonZoom = false;
    private boolean buttonSensor = true;
    private boolean buttonWeapon = true;
    /**
     * Not persisted: save() and load() skip it, so every new instance starts with it true
     * regardless of setButtonGrid on earlier ones.
     */
    private boolean buttonGrid = true;
    private boolean buttonAll = false;
    private boolean buttonDev = false;
    //divers
    private boolean selectUnitText = true;
    private boolean contactName = true;
    /**
     * Replaced at construction by load(), whose default here is false rather than this true
     * initializer.
     */
    private boolean contactNameMissile = true;
    /**
     * Replaced at construction by load(), whose default here is false rather than this true
     * initializer.
     */
    private boolean arcCollision = true;
    private boolean arcVisual = true;
    private boolean invertColor = false;
    /**
     * Replaced at construction by load(), whose default here is false, so a fresh store yields
     * false.
     */
    private boolean showAll = true;
    //multiplayer
    private String namePlayer = "";
    /**
     * Replaced at construction by load(), which supplies a non-empty literal when no value was
     * saved, so this empty initializer is never what a caller sees after construction.
     */
    private String ipServer = "";
    //dev
    private boolean debug = true;
    /**
     * Replaced at construction by load(), which supplies a non-empty literal default instead of
     * this empty string.
     */
    private String nameGame = "";
    //unité de mesure
    private boolean altitudeFeet = true;
    private boolean depthMeter = true;
    //système
    private Context context;
    /**
     * Set from the constructor argument or setDensity only; it is never written to the store, so
     * each instance carries whatever its creator passed.
     */
    private float density;
    /**
     * Opened once in the constructor; save() and load() both read and write through this same
     * store.
     */
    private SharedPreferences mySharedPreferences;

    /**
     * Constructer : ouverture d'un groupe de variable avec jeu de valeur (sinon crée)
     */
    public Options(Context context, float density) {
        this.context = context;
        this.density = density;
        // MODE_PRIVATE limits the store to this app. getSharedPreferences creates the "Harpoon"
        // file on first use, and any other code asking for the same name shares these keys.
        mySharedPreferences = context.getSharedPreferences("Harpoon", Context.MODE_PRIVATE);
        // Must come after the store is assigned, because load() reads from mySharedPreferences; it
        // overwrites each persisted field's initializer with the stored value or load()'s default.
        load();
    }

    // getter

    public double getZoom() {
        // Returns 6 until setZoom is called on this instance, since zoom is not persisted; the
        // value is always whole because the initializer is 6 and setZoom only takes an int.
        return zoom;
    }

    public int getCoef() {
        return coef;
    }

    public int getDepthCoef() {
        // Reflects only setDepthCoef calls on this instance, since depthCoef is never loaded from
        // the store.
        return depthCoef;
    }

    public float getDensity() {
        // Whatever the constructor received, unless setDensity replaced it since; never read from
        // the store.
        return density;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public boolean isVintage() {
        return vintage;
    }

    public boolean isTrace() {
        return trace;
    }

    public boolean isMusic() {
        return music;
    }

    public boolean isEngine() {
        return engine;
    }

    public boolean isRadio() {
        return radio;
    }

    public boolean isFire() {
        return fire;
    }

    public boolean isExplosion() {
        return explosion;
    }

    public boolean isSensor() {
        return sensor;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public float getEngineVolume() {
        return engineVolume;
    }

    public float getRadioVolume() {
        return radioVolume;
    }

    public float getFireVolume() {
        return fireVolume;
    }

    public float getExplosionVolume() {
        return explosionVolume;
    }

    public float getSensorVolume() {
        return sensorVolume;
    }

    public float getAlarmVolume() {
        return alarmVolume;
    }

    public boolean isAirSensor() {
        return airSensor;
    }

    public boolean isSurfaceSensor() {
        return surfaceSensor;
    }

    public boolean isUnderwaterSensor() {
        return underwaterSensor;
    }

    public boolean isAirWeapon() {
        return airWeapon;
    }

    public boolean isSurfaceWeapon() {
        return surfaceWeapon;
    }

    public boolean isUnderwaterWeapon() {
        return underwaterWeapon;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public boolean isExterneMapNapnik() {
        return externeMapNapnik;
    }

    public boolean isExterneMapNatGeoWorldMap() {
        return externeMapNatGeoWorldMap;
    }

    public boolean isExterneMapESRIOceanBasemap() {
        return externeMapESRIOceanBasemap;
    }

    public boolean isExterneMapESRIWorldImagery() {
        return externeMapESRIWorldImagery;
    }

    public boolean isInterneMapNatGeoWorldMap() {
        return interneMapNatGeoWorldMap;
    }

    public boolean isInterneMapESRIOceanBasemap() {
        return interneMapESRIOceanBasemap;
    }

    public boolean isInterneMapCbEnra() {
        return interneMapCbEnra;
    }

    public boolean isButtonZoom() {
        return buttonZoom;
    }

    public boolean isButtonSensor() {
        return buttonSensor;
    }

    public boolean isButtonWeapon() {
        return buttonWeapon;
    }

    public boolean isButtonGrid() {
        // Reflects only this instance: buttonGrid starts true on every construction because load()
        // does not read it.
        return buttonGrid;
    }

    public boolean isButtonAll() {
        return buttonAll;
    }

    public boolean isButtonDev() {
        return buttonDev;
    }

    public boolean isSelectUnitText() {
        return selectUnitText;
    }

    public boolean isContactName() {
        return contactName;
    }

    public boolean isContactNameMissile() {
        return contactNameMissile;
    }

    public boolean isArcCollision() {
        return arcCollision;
    }

    public boolean isArcVisual() {
        return arcVisual;
    }

    public boolean isInvertColor() {
        return invertColor;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public boolean isAltitudeFeet() {
        return altitudeFeet;
    }

    public boolean isDepthMeter() {
        return depthMeter;
    }

    public String getNamePlayer() {
        return namePlayer;
    }

    public String getIpServer() {
        return ipServer;
    }

    public boolean isDebug() {
        // After construction this is false when nothing was saved, because load()'s default
        // replaces the true initializer.
        return debug;
    }

    public String getNameGame() {
        return nameGame;
    }

//Setter

    public void setZoom(int zoom) {
        // The int argument is widened to the double field; the value lasts only for this instance,
        // because save() does not write zoom.
        this.zoom = zoom;
    }

    public void setCoef(int coef) {
        // Like every setter here, this changes memory only; the value reaches the store when
        // save() is next called, and a load() before that restores the stored one.
        this.coef = coef;
    }

    public void setDepthCoef(int depthCoef) {
        this.depthCoef = depthCoef;
    }

    public void setDensity(float density) {
        // Affects only this instance, because density is never saved; the next Options built gets
        // whatever density its constructor receives.
        this.density = density;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setVintage(boolean vintage) {
        this.vintage = vintage;
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public void setEngine(boolean engine) {
        this.engine = engine;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setFire(boolean fire) {
        this.fire = fire;
    }

    public void setExplosion(boolean explosion) {
        this.explosion = explosion;
    }

    public void setSensor(boolean sensor) {
        this.sensor = sensor;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setMusicVolume(float musicVolume) {
        // No range check: any float is kept and later written by save() as is.
        this.musicVolume = musicVolume;
    }

    public void setEngineVolume(float engineVolume) {
        this.engineVolume = engineVolume;
    }

    public void setRadioVolume(float radioVolume) {
        this.radioVolume = radioVolume;
    }

    public void setFireVolume(float fireVolume) {
        this.fireVolume = fireVolume;
    }

    public void setExplosionVolume(float explosionVolume) {
        this.explosionVolume = explosionVolume;
    }

    public void setSensorVolume(float sensorVolume) {
        this.sensorVolume = sensorVolume;
    }

    public void setAlarmVolume(float alarmVolume) {
        this.alarmVolume = alarmVolume;
    }

    public void setAirSensor(boolean airSensor) {
        this.airSensor = airSensor;
    }

    public void setSurfaceSensor(boolean surfaceSensor) {
        this.surfaceSensor = surfaceSensor;
    }

    public void setUnderwaterSensor(boolean underwaterSensor) {
        this.underwaterSensor = underwaterSensor;
    }

    public void setAirWeapon(boolean airWeapon) {
        this.airWeapon = airWeapon;
    }

    public void setSurfaceWeapon(boolean surfaceWeapon) {
        this.surfaceWeapon = surfaceWeapon;
    }

    public void setUnderwaterWeapon(boolean underwaterWeapon) {
        this.underwaterWeapon = underwaterWeapon;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setExterneMapNapnik(boolean externeMapNapnik) {
        this.externeMapNapnik = externeMapNapnik;
    }

    public void setExterneMapNatGeoWorldMap(boolean externeMapNatGeoWorldMap) {
        // Setting one map flag leaves the other six unchanged; nothing in this class clears them.
        this.externeMapNatGeoWorldMap = externeMapNatGeoWorldMap;
    }

    public void setExterneMapESRIOceanBasemap(boolean externeMapESRIOceanBasemap) {
        this.externeMapESRIOceanBasemap = externeMapESRIOceanBasemap;
    }

    public void setExterneMapESRIWorldImagery(boolean externeMapESRIWorldImagery) {
        this.externeMapESRIWorldImagery = externeMapESRIWorldImagery;
    }

    public void setInterneMapNatGeoWorldMap(boolean interneMapNatGeoWorldMap) {
        this.interneMapNatGeoWorldMap = interneMapNatGeoWorldMap;
    }

    public void setInterneMapESRIOceanBasemap(boolean interneMapESRIOceanBasemap) {
        this.interneMapESRIOceanBasemap = interneMapESRIOceanBasemap;
    }

    public void setInterneMapCbEnra(boolean interneMapCbEnra) {
        this.interneMapCbEnra = interneMapCbEnra;
    }

    public void setButtonZoom(boolean buttonZoom) {
        this.buttonZoom = buttonZoom;
    }

    public void setButtonSensor(boolean buttonSensor) {
        this.buttonSensor = buttonSensor;
    }

    public void setButtonWeapon(boolean buttonWeapon) {
        this.buttonWeapon = buttonWeapon;
    }

    public void setButtonGrid(boolean buttonGrid) {
        // Lasts only for this instance's lifetime, because save() does not write buttonGrid.
        this.buttonGrid = buttonGrid;
    }

    public void setButtonAll(boolean buttonAll) {
        this.buttonAll = buttonAll;
    }

    public void setButtonDev(boolean buttonDev) {
        this.buttonDev = buttonDev;
    }

    public void setSelectUnitText(boolean selectUnitText) {
        this.selectUnitText = selectUnitText;
    }

    public void setContactName(boolean contactName) {
        this.contactName = contactName;
    }

    public void setContactNameMissile(boolean contactNameMissile) {
        this.contactNameMissile = contactNameMissile;
    }

    public void setArcCollision(boolean arcCollision) {
        this.arcCollision = arcCollision;
    }

    public void setArcVisual(boolean arcVisual) {
        this.arcVisual = arcVisual;
    }

    public void setInvertColor(boolean invertColor) {
        this.invertColor = invertColor;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setNamePlayer(String namePlayer) {
        // A null argument is kept in memory, but save() then calls putString with null, which
        // SharedPreferences treats as removing the key, so the next load() returns the default.
        this.namePlayer = namePlayer;
    }

    public void setIpServer(String ipServer) {
        // As with setNamePlayer, a null here removes the key on save(), and the next load() falls
        // back to load()'s literal default.
        this.ipServer = ipServer;
    }

    public void setDebug(boolean debug) {
        // Only reaches the store through save(); without it the next instance gets load()'s
        // default of false.
        this.debug = debug;
    }

    public void setNameGame(String nameGame) {
        this.nameGame = nameGame;
    }

    public void setAltitudeFeet(boolean altitudeFeet) {
        this.altitudeFeet = altitudeFeet;
    }

    public void setDepthMeter(boolean depthMeter) {
        this.depthMeter = depthMeter;
    }

    /**
     * public method
     */
    public void save() {
        // edit() returns a new editor; all puts below are batched and take effect together at
        // apply().
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //mise à jour de tout par défault
        editor.putInt("coef", coef);
        // Each key written here must match, by name and type, the key load() reads, or the saved
        // value is never read back.
        editor.putBoolean("strict", strict);
        editor.putBoolean("dark", dark);
        editor.putBoolean("antiAlias", antiAlias);
        editor.putBoolean("vintage", vintage);
        editor.putBoolean("trace", trace);
        editor.putBoolean("music", music);
        editor.putBoolean("engine", engine);
        editor.putBoolean("radio", radio);
        editor.putBoolean("fire", fire);
        editor.putBoolean("explosion", explosion);
        editor.putBoolean("sensor", sensor);
        editor.putBoolean("alarm", alarm);
        editor.putFloat("musicVolume", musicVolume);
        editor.putFloat("engineVolume", engineVolume);
        editor.putFloat("radioVolume", radioVolume);
        editor.putFloat("fireVolume", fireVolume);
        editor.putFloat("explosionVolume", explosionVolume);
        editor.putFloat("sensorVolume", sensorVolume);
        editor.putFloat("alarmVolume", alarmVolume);
        editor.putBoolean("airSensor", airSensor);
        editor.putBoolean("surfaceSensor", surfaceSensor);
        editor.putBoolean("underwaterSensor", underwaterSensor);
        editor.putBoolean("airWeapon", airWeapon);
        editor.putBoolean("surfaceWeapon", surfaceWeapon);
        editor.putBoolean("underwaterWeapon", underwaterWeapon);
        editor.putBoolean("showGrid", showGrid);
        editor.putBoolean("externeMapNapnik", externeMapNapnik);
        editor.putBoolean("externeMapNatGeoWorldMap", externeMapNatGeoWorldMap);
        editor.putBoolean("externeMapESRIOceanBasemap", externeMapESRIOceanBasemap);
        editor.putBoolean("externeMapESRIWorldImagery", externeMapESRIWorldImagery);
        editor.putBoolean("interneMapNatGeoWorldMap", interneMapNatGeoWorldMap);
        editor.putBoolean("interneMapESRIOceanBasemap", interneMapESRIOceanBasemap);
        editor.putBoolean("interneMapCbEnra", interneMapCbEnra);
        editor.putBoolean("selectUnitText", selectUnitText);
        editor.putBoolean("contactName", contactName);
        editor.putBoolean("contactNameMissile", contactNameMissile);
        editor.putBoolean("arcCollision", arcCollision);
        editor.putBoolean("invertColor", invertColor);
        editor.putBoolean("arcVisual", arcVisual);
        editor.putBoolean("showAll", showAll);
        // The button flags are stored under keys that differ from their field names; save() and
        // load() both use these key strings, so renaming a key on only one side stops earlier
        // saves from being read.
        editor.putBoolean("zoomButtons", buttonZoom);
        editor.putBoolean("sensorsButtons", buttonSensor);
        editor.putBoolean("weaponsButtons", buttonWeapon);
        editor.putBoolean("allButton", buttonAll);
        editor.putBoolean("devButton", buttonDev);
        editor.putString("namePlayer", namePlayer);
        editor.putString("ipServer", ipServer);
        editor.putBoolean("debug", debug);
        editor.putString("nameGame", nameGame);
        editor.putBoolean("altitudeFeet", altitudeFeet);
        editor.putBoolean("depthMeter", depthMeter);
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure, so a load() right after save() already sees the new values.
        editor.apply();
    }

    /**
     * Reads each persisted field back from the store, using the second argument of each get as the
     * value when the key is absent. Each get throws ClassCastException if the key holds another
     * type, for example if "coef" had been written with putString. zoom, depthCoef, buttonGrid and
     * density are left untouched, and unsaved in-memory changes to the other fields are
     * overwritten.
     */
    public void load() {
        //mise à jour de tout par défault
        coef = mySharedPreferences.getInt("coef", 25);
        strict = mySharedPreferences.getBoolean("strict", false);
        dark = mySharedPreferences.getBoolean("dark", false);
        antiAlias = mySharedPreferences.getBoolean("antiAlias", true);
        // Default false differs from the field's true initializer; with no "vintage" key the field
        // ends up false.
        vintage = mySharedPreferences.getBoolean("vintage", false);
        trace = mySharedPreferences.getBoolean("trace", false);
        music = mySharedPreferences.getBoolean("music", true);
        engine = mySharedPreferences.getBoolean("engine", true);
        radio = mySharedPreferences.getBoolean("radio", true);
        fire = mySharedPreferences.getBoolean("fire", true);
        explosion = mySharedPreferences.getBoolean("explosion", true);
        sensor = mySharedPreferences.getBoolean("sensor", true);
        alarm = mySharedPreferences.getBoolean("alarm", true);
        musicVolume = mySharedPreferences.getFloat("musicVolume", 0.5f);
        engineVolume = mySharedPreferences.getFloat("engineVolume", 0.5f);
        radioVolume = mySharedPreferences.getFloat("radioVolume", 0.5f);
        fireVolume = mySharedPreferences.getFloat("fireVolume", 0.5f);
        explosionVolume = mySharedPreferences.getFloat("explosionVolume", 0.5f);
        sensorVolume = mySharedPreferences.getFloat("sensorVolume", 0.5f);
        alarmVolume = mySharedPreferences.getFloat("alarmVolume", 0.5f);
        airSensor = mySharedPreferences.getBoolean("airSensor", true);
        surfaceSensor = mySharedPreferences.getBoolean("surfaceSensor", true);
        underwaterSensor = mySharedPreferences.getBoolean("underwaterSensor", true);
        airWeapon = mySharedPreferences.getBoolean("airWeapon", false);
        surfaceWeapon = mySharedPreferences.getBoolean("surfaceWeapon", false);
        underwaterWeapon = mySharedPreferences.getBoolean("underwaterWeapon", false);
        showGrid = mySharedPreferences.getBoolean("showGrid", true);
        // Default false differs from the field's true initializer.
        showAll = mySharedPreferences.getBoolean("showAll", false);
        // Default false differs from the field's true initializer, so a fresh store yields debug
        // off.
        debug = mySharedPreferences.getBoolean("debug", false);
        externeMapNapnik = mySharedPreferences.getBoolean("externeMapNapnik", false);
        // The only map flag whose default is true; the other six default to false.
        externeMapNatGeoWorldMap = mySharedPreferences.getBoolean("externeMapNatGeoWorldMap", true);
        externeMapESRIOceanBasemap = mySharedPreferences.getBoolean("externeMapESRIOceanBasemap", false);
        externeMapESRIWorldImagery = mySharedPreferences.getBoolean("externeMapESRIWorldImagery", false);
        interneMapNatGeoWorldMap = mySharedPreferences.getBoolean("interneMapNatGeoWorldMap", false);
        interneMapESRIOceanBasemap = mySharedPreferences.getBoolean("interneMapESRIOceanBasemap", false);
        interneMapCbEnra = mySharedPreferences.getBoolean("interneMapCbEnra", false);
        selectUnitText = mySharedPreferences.getBoolean("selectUnitText", true);
        contactName = mySharedPreferences.getBoolean("contactName", true);
        // Defaults to false, unlike the field's true initializer.
        contactNameMissile = mySharedPreferences.getBoolean("contactNameMissile", false);
        // Defaults to false, unlike the field's true initializer.
        arcCollision = mySharedPreferences.getBoolean("arcCollision", false);
        invertColor = mySharedPreferences.getBoolean("invertColor", false);
        arcVisual = mySharedPreferences.getBoolean("arcVisual", true);
        // Reads the button flags under the same renamed keys that save() writes.
        buttonZoom = mySharedPreferences.getBoolean("zoomButtons", false);
        buttonSensor = mySharedPreferences.getBoolean("sensorsButtons", true);
        buttonWeapon = mySharedPreferences.getBoolean("weaponsButtons", true);
        buttonAll = mySharedPreferences.getBoolean("allButton", false);
        buttonDev = mySharedPreferences.getBoolean("devButton", false);
        namePlayer = mySharedPreferences.getString("namePlayer", "");
        // With no saved value, ipServer becomes this fixed literal instead of the empty
        // initializer, so getIpServer returns it on a fresh store.
        ipServer = mySharedPreferences.getString("ipServer", "192.168.0.1");
        // With no saved value, nameGame becomes this literal instead of the empty initializer.
        nameGame = mySharedPreferences.getString("nameGame", "'s party");
        altitudeFeet = mySharedPreferences.getBoolean("altitudeFeet", true);
        depthMeter = mySharedPreferences.getBoolean("depthMeter", true);
    }

}
