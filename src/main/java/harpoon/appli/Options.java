/*
 * Holds the game's settings in memory and persists them in the private SharedPreferences file
 * named Harpoon. The constructor opens that file and calls load at once, so every persisted field
 * takes its stored value, or the default written in load, before any getter can run; the field
 * initializers only survive for values load does not read. Setters change memory only, and nothing
 * reaches storage until save writes each persisted field under its key. Zoom, depth coefficient
 * and density are never saved or loaded, so they start again from their initial values on every
 * new instance.
 */
package harpoon.appli;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Options du jeu.
 */
public class Options {

    /**
     * Kept from the constructor; in the shown code it is only used there, to open the preferences
     * file.
     */
    private final Context context;
    /**
     * Backing store shared by save and load, opened once in private mode under the name Harpoon.
     */
    private final SharedPreferences mySharedPreferences;
    /**
     * Not persisted: each new instance starts at 6, and only setZoom changes it, which accepts
     * whole numbers only.
     */
    private double zoom = 6;
    /**
     * Persisted under the key coef; this initializer equals load's default of 25, so a fresh
     * install and a new object agree.
     */
    private int coef = 25;
    /**
     * Not persisted: reset to 1 on every new instance.
     */
    private int depthCoef = 1;
    /**
     * Supplied by the caller at construction and never persisted; setDensity can replace it later.
     */
    private float density;

    // Options diverses
    private boolean strict = false;
    private boolean dark = false;
    private boolean antiAlias = true;
    /**
     * Initialized true here, but load runs in the constructor and its default is false, so a fresh
     * install starts with false; showAll, debug, contactNameMissile and arcCollision also flip
     * from true to false the same way, while externeMapNatGeoWorldMap goes from false to true.
     */
    private boolean vintage = true;
    private boolean trace = false;
    private boolean music = true;
    private boolean engine = true;
    private boolean radio = true;
    private boolean fire = true;
    private boolean explosion = true;
    private boolean sensor = true;
    private boolean alarm = true;
    /**
     * All seven volumes are stored as floats with a default of 0.5; neither the setters nor load
     * restrict them to any range.
     */
    private float musicVolume = 0.5f;
    private float engineVolume = 0.5f;
    private float radioVolume = 0.5f;
    private float fireVolume = 0.5f;
    private float explosionVolume = 0.5f;
    private float sensorVolume = 0.5f;
    private float alarmVolume = 0.5f;
    /**
     * Saved under the keys gaugeDamage and gaugeFuel rather than the field names, both defaulting
     * to 1.
     */
    private int visibilityOfGaugesDamage = 1;
    private int visibilityOfGaugesFuel = 1;
    private boolean airSensor = true;
    private boolean surfaceSensor = true;
    private boolean underwaterSensor = true;
    private boolean airWeapon = false;
    private boolean surfaceWeapon = false;
    private boolean underwaterWeapon = false;
    private boolean showGrid = true;
    /**
     * The map flags are independent booleans, and nothing here keeps more than one from being true
     * at once.
     */
    private boolean externeMapNapnik = false;
    private boolean externeMapNatGeoWorldMap = false;
    private boolean externeMapESRIOceanBasemap = false;
    private boolean externeMapESRIWorldImagery = false;
    private boolean interneMapNatGeoWorldMap = false;
    private boolean interneMapESRIOceanBasemap = false;
    private boolean interneMapESRIWorldImagery = false;
    private boolean interneMapCbEnra = false;
    /**
     * The in-game button flags are saved under keys that differ from the field names, such as
     * zoomButtons, sensorsButtons and devButton, so renaming a field does not require touching
     * storage but renaming a key does.
     */
    private boolean buttonZoom = false;
    private boolean buttonSensor = true;
    private boolean buttonWeapon = true;
    private boolean buttonGrid = true;
    private boolean buttonSwap = false;
    private boolean buttonAll = false;
    private boolean buttonDev = false;
    private boolean selectUnitText = true;
    private boolean contactName = true;
    private boolean contactNameMissile = true;
    private boolean arcCollision = true;
    private boolean arcVisual = true;
    private boolean invertColor = false;
    private boolean showAll = true;
    /**
     * Empty by default both here and in load.
     */
    private String namePlayer = "";
    /**
     * Empty here, but when the key is absent load supplies a non-empty default, so after
     * construction this is never the empty initializer on a fresh install.
     */
    private String ipServer = "";
    private boolean debug = true;
    /**
     * Empty here, but load's default when the key is missing is a short suffix text, not an empty
     * string.
     */
    private String nameGame = "";

    //unités
    private boolean altitudeFeet = true; //par défaut feet
    private boolean depthMeter = true;
    /**
     * Distance, temperature and pressure are integer choices with a default of 0, stored as ints
     * under keys matching the field names.
     */
    private int distance = 0;
    private int temperature = 0;
    private int pressure = 0;

    /**
     * Persisted under the key detection with a default of true in load.
     */
    private boolean detection = true;

    /**
     * Reads every stored setting before returning, so callers never observe the field initializers
     * for persisted values; the density argument is kept exactly as passed.
     */
    public Options(Context context, float density) {
        this.context = context;
        this.density = density;
        // Android returns the same SharedPreferences instance for the same name within a process,
        // so several Options objects read and write one shared store.
        mySharedPreferences = context.getSharedPreferences("Harpoon", Context.MODE_PRIVATE);
        load();
    }

    /**
     * Returned as a double, though setZoom only ever stores whole numbers into it.
     */
    public double getZoom() {
        return zoom;
    }

    public int getCoef() {
        return coef;
    }

    public int getDepthCoef() {
        return depthCoef;
    }

    public float getDensity() {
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

    /**
     * Returns the stored integer as is; no range check is applied anywhere in this class.
     */
    public int getVisibilityOfGaugesDamage() {
        return visibilityOfGaugesDamage;
    }

    public int getVisibilityOfGaugesFuel() {
        return visibilityOfGaugesFuel;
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

    public boolean isInterneMapESRIWorldImagery() {
        return interneMapESRIWorldImagery;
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
        return buttonGrid;
    }

    public boolean isButtonSwap() {
        return buttonSwap;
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

    /**
     * Returns the raw integer choice; 0 is the default after load when the key is absent.
     */
    public int getDistance() {
        return distance;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getPressure() {
        return pressure;
    }

    public boolean isDetection() {
        return detection;
    }

    public String getNamePlayer() {
        return namePlayer;
    }

    public String getIpServer() {
        return ipServer;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getNameGame() {
        return nameGame;
    }

    /**
     * The int is widened to double; the new value lives only in memory because save never writes
     * zoom.
     */
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCoef(int coef) {
        this.coef = coef;
    }

    public void setDepthCoef(int depthCoef) {
        this.depthCoef = depthCoef;
    }

    /**
     * Changes only the in-memory density; it is not written by save.
     */
    public void setDensity(float density) {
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

    /**
     * Stores the value without checking it; save writes it under gaugeDamage.
     */
    public void setVisibilityOfGaugesDamage(int visibilityOfGaugesDamage) {
        this.visibilityOfGaugesDamage = visibilityOfGaugesDamage;
    }

    public void setVisibilityOfGaugesFuel(int visibilityOfGaugesFuel) {
        this.visibilityOfGaugesFuel = visibilityOfGaugesFuel;
    }

    public void setMusicVolume(float musicVolume) {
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

    public void setInterneMapESRIWorldImagery(boolean interneMapESRIWorldImagery) {
        this.interneMapESRIWorldImagery = interneMapESRIWorldImagery;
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
        this.buttonGrid = buttonGrid;
    }

    public void setButtonSwap(boolean buttonSwap) {
        this.buttonSwap = buttonSwap;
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

    /**
     * Passing null is accepted; SharedPreferences treats putString with null as a removal, so the
     * next load falls back to the empty default.
     */
    public void setNamePlayer(String namePlayer) {
        this.namePlayer = namePlayer;
    }

    /**
     * A null here is saved as a removed key, so the next load returns load's non-empty default
     * address instead of null.
     */
    public void setIpServer(String ipServer) {
        this.ipServer = ipServer;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * As with the other strings, a null becomes a removed key on save, and load then supplies its
     * suffix default.
     */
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
     * Any int is accepted and stored unchanged by save.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    /**
     * Memory only until save is called.
     */
    public void setDetection(boolean detection) {
        this.detection = detection;
    }

    /**
     * Sauvegarde les options
     */
    public void save() {
        // edit returns a fresh editor, so all the puts below are batched and become visible
        // together when apply is called.
        final SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Each key and type written here must match what load reads; a different key makes load
        // fall back to its default, and a different type, such as reading an int key with
        // getBoolean, makes load throw ClassCastException.
        editor.putInt("coef", coef);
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
        // Keys here differ from the field names, so load must use the same gaugeDamage and
        // gaugeFuel spellings.
        editor.putInt("gaugeDamage", visibilityOfGaugesDamage);
        editor.putInt("gaugeFuel", visibilityOfGaugesFuel);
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
        editor.putBoolean("interneMapESRIWorldImagery", interneMapESRIWorldImagery);
        editor.putBoolean("interneMapCbEnra", interneMapCbEnra);
        editor.putBoolean("selectUnitText", selectUnitText);
        editor.putBoolean("contactName", contactName);
        editor.putBoolean("contactNameMissile", contactNameMissile);
        editor.putBoolean("arcCollision", arcCollision);
        editor.putBoolean("invertColor", invertColor);
        editor.putBoolean("arcVisual", arcVisual);
        editor.putBoolean("showAll", showAll);
        // Button keys follow their own naming, such as zoomButtons for buttonZoom; keep them in
        // step with the reads in load.
        editor.putBoolean("zoomButtons", buttonZoom);
        editor.putBoolean("sensorsButtons", buttonSensor);
        editor.putBoolean("weaponsButtons", buttonWeapon);
        editor.putBoolean("gridButton", buttonGrid);
        editor.putBoolean("swapButton", buttonSwap);
        editor.putBoolean("allButton", buttonAll);
        editor.putBoolean("devButton", buttonDev);
        // The three strings can be null if a setter was given null, in which case the key is
        // removed rather than stored.
        editor.putString("namePlayer", namePlayer);
        editor.putString("ipServer", ipServer);
        editor.putBoolean("debug", debug);
        editor.putString("nameGame", nameGame);
        editor.putBoolean("altitudeFeet", altitudeFeet);
        editor.putBoolean("depthMeter", depthMeter);
        editor.putInt("distance", distance);
        editor.putInt("temperature", temperature);
        editor.putInt("pressure", pressure);
        editor.putBoolean("detection", detection);
        // apply updates the in-memory preferences at once and writes the file in the background;
        // it returns nothing and does not report a failed write, unlike commit.
        editor.apply();
    }

    /**
     * Charge les options
     */
    public void load() {
        // Calling load again after setters and before save reverts every persisted field to its
        // stored value, while zoom, depthCoef and density are left untouched; for a missing key
        // the literal default is used, so a fresh install gets coef 25 and all volumes 0.5.
        coef = mySharedPreferences.getInt("coef", 25);
        strict = mySharedPreferences.getBoolean("strict", false);
        dark = mySharedPreferences.getBoolean("dark", false);
        antiAlias = mySharedPreferences.getBoolean("antiAlias", true);
        // Default false here, unlike the true initializer on the field, so the field's value never
        // survives construction.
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
        visibilityOfGaugesDamage = mySharedPreferences.getInt("gaugeDamage", 1);
        visibilityOfGaugesFuel= mySharedPreferences.getInt("gaugeFuel", 1);
        airSensor = mySharedPreferences.getBoolean("airSensor", true);
        surfaceSensor = mySharedPreferences.getBoolean("surfaceSensor", true);
        underwaterSensor = mySharedPreferences.getBoolean("underwaterSensor", true);
        airWeapon = mySharedPreferences.getBoolean("airWeapon", false);
        surfaceWeapon = mySharedPreferences.getBoolean("surfaceWeapon", false);
        underwaterWeapon = mySharedPreferences.getBoolean("underwaterWeapon", false);
        showGrid = mySharedPreferences.getBoolean("showGrid", true);
        // showAll and debug default to false on a fresh install, overriding their true
        // initializers.
        showAll = mySharedPreferences.getBoolean("showAll", false);
        debug = mySharedPreferences.getBoolean("debug", false);
        externeMapNapnik = mySharedPreferences.getBoolean("externeMapNapnik", false);
        // The only map flag whose load default is true, so a fresh install starts with this map
        // selected.
        externeMapNatGeoWorldMap = mySharedPreferences.getBoolean("externeMapNatGeoWorldMap", true);
        externeMapESRIOceanBasemap = mySharedPreferences.getBoolean("externeMapESRIOceanBasemap", false);
        externeMapESRIWorldImagery = mySharedPreferences.getBoolean("externeMapESRIWorldImagery", false);
        interneMapNatGeoWorldMap = mySharedPreferences.getBoolean("interneMapNatGeoWorldMap", false);
        interneMapESRIOceanBasemap = mySharedPreferences.getBoolean("interneMapESRIOceanBasemap", false);
        interneMapESRIWorldImagery = mySharedPreferences.getBoolean("interneMapESRIWorldImagery", false);
        interneMapCbEnra = mySharedPreferences.getBoolean("interneMapCbEnra", false);
        selectUnitText = mySharedPreferences.getBoolean("selectUnitText", true);
        contactName = mySharedPreferences.getBoolean("contactName", true);
        // contactNameMissile and arcCollision default to false here, overriding their true
        // initializers.
        contactNameMissile = mySharedPreferences.getBoolean("contactNameMissile", false);
        arcCollision = mySharedPreferences.getBoolean("arcCollision", false);
        invertColor = mySharedPreferences.getBoolean("invertColor", false);
        arcVisual = mySharedPreferences.getBoolean("arcVisual", true);
       //Les boutons vus en jeu
        buttonZoom = mySharedPreferences.getBoolean("zoomButtons", false);
        buttonSensor = mySharedPreferences.getBoolean("sensorsButtons", true);
        buttonWeapon = mySharedPreferences.getBoolean("weaponsButtons", true);
        buttonGrid = mySharedPreferences.getBoolean("gridButton", true);
        buttonSwap = mySharedPreferences.getBoolean("swapButton", false);
        buttonAll = mySharedPreferences.getBoolean("allButton", false);
        buttonDev = mySharedPreferences.getBoolean("devButton", false);
        namePlayer = mySharedPreferences.getString("namePlayer", "");
        // When the key is absent, or was removed by saving a null, this non-empty default is used.
        ipServer = mySharedPreferences.getString("ipServer", "192.168.0.1");
        // When no name was saved, this suffix text is returned instead of an empty string.
        nameGame = mySharedPreferences.getString("nameGame", "'s party");
        //Les unités
        altitudeFeet = mySharedPreferences.getBoolean("altitudeFeet", true);
        depthMeter = mySharedPreferences.getBoolean("depthMeter", true);
        // The three unit choices all default to 0 when nothing is stored.
        distance = mySharedPreferences.getInt("distance", 0);
        temperature= mySharedPreferences.getInt("temperature", 0);
        pressure = mySharedPreferences.getInt("pressure", 0);
        //La détection
        detection = mySharedPreferences.getBoolean("detection", true);
    }
}
