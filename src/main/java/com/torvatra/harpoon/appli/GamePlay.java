/*
 * Runs a naval and air wargame simulation on its own thread. run() paces two loops from the same
 * pass: a 50 Hz tick that steps shell animation and blink effects, and a once-per-real-second game
 * step that advances the simulated clock by the time compression and then runs movement, detection
 * and threat handling, in that order, under a lock on the shared games list. The five Runnables
 * are built once in the constructor and share the same fields, so setScenario, setStatus,
 * setPlayers and setTimeTextView must all be called before start(). Game state changes on the game
 * thread, while figurine removal, redraws, dialogs and the clock display are posted to the UI
 * thread through the activity. After each step the clock display is refreshed and scores are
 * checked against the scenario's victory points, which can end the loop.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.TextView;

import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gfx.Figurine;
import com.torvatra.harpoon.gfx.Group;
import com.torvatra.harpoon.gfx.Shell;
import com.torvatra.harpoon.gfx.UnitGroup;
import com.torvatra.harpoon.gfx.WayPoint;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.rule.Defensive;
import com.torvatra.harpoon.rule.Doctrine;
import com.torvatra.harpoon.rule.FinalResult;
import com.torvatra.harpoon.rule.Menace;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Result;
import com.torvatra.harpoon.rule.Rules;
import com.torvatra.harpoon.rule.Scenario;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.rule.Status;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.rule.TypeRule;
import com.torvatra.harpoon.sensor.AirborneRadar;
import com.torvatra.harpoon.sensor.ESM;
import com.torvatra.harpoon.sensor.InfraredHoming;
import com.torvatra.harpoon.sensor.Periscope;
import com.torvatra.harpoon.sensor.Radar;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.sensor.Sonar;
import com.torvatra.harpoon.sensor.Visual;
import com.torvatra.harpoon.timer.RemoveTimer;
import com.torvatra.harpoon.timer.SelfDestructionTimer;
import com.torvatra.harpoon.unit.AirBase;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Airplane;
import com.torvatra.harpoon.unit.Base;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ramp;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.unit.WeaponPlateform;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.Salve;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.weapon.Weapon;
import com.torvatra.harpoon.weapon.WeaponReleaseAuthorization;
import com.torvatra.harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * The type Game play.
 */
public class GamePlay implements Runnable, TypeRule {
    /**
     * The Detection.
     */
    private Runnable detection;
    /**
     * Threat-handling pass built by initMenace; it runs last in each one-second game step, so it
     * works from the contacts and menaces that detection has just refreshed.
     */
    private Runnable menace;
    /**
     * Shell and gun-salvo pass built by initAnimation; it runs on every 1/50 s tick, always before
     * flash, while the games lock is held.
     */
    private Runnable animation;
    /**
     * Blink pass built by initFlash; it toggles IR and target flags on figurines whenever at least
     * 500 ms of elapsed realtime have passed since the last toggle.
     */
    private Runnable flash;
    /**
     * The Movement.
     */
    private Runnable movement;
    /**
     * Written only inside the UI task posted by each game step; if it was never set, that task
     * fails when it calls setText.
     */
    private TextView timeTextView;
    /**
     * A new thread is created on each start(); stop() joins it, so stop() relies on start() having
     * run first.
     */
    private Thread thread;
    /**
     * Volatile so the game loop sees the false written by stop() on another thread, and also the
     * false that checkVictory writes on the game thread itself.
     */
    private volatile boolean running = false;
    /**
     * Every unit in play. The same list object is handed to the Map through setGames. Both the
     * game thread and autoRemove's UI task synchronize on it before walking or changing it.
     */
    private List<Unit> games;
    /**
     * Reference to this instance, passed to RemoveTimer and SelfDestructionTimer from lambdas that
     * run on the UI thread.
     */
    private GamePlay gamePlay;
    /**
     * The Activity.
     */
    private Activity activity;
    /**
     * The Options.
     */
    private Options options;
    /**
     * The Player local.
     */
    private Player playerLocal;
    /**
     * All players in the scenario; menace handling, contact fusion and victory checks iterate over
     * it. It must be set before start().
     */
    private List<Player> players;
    /**
     * The Time compression.
     */
    private int timeCompression;
    /**
     * Simulated seconds since the start; it grows by timeCompression once per real second, and
     * getTime reports it in milliseconds.
     */
    private long time;
    /**
     * The Scenario.
     */
    private Scenario scenario;
    /**
     * The Status.
     */
    private Status status;
    /**
     * The Sea.
     */
    private Sea sea;
    /**
     * The Main activity.
     */
    private MainActivity mainActivity;
    /**
     * The Sound manager.
     */
    private SoundManager soundManager;
    /**
     * The Map.
     */
    Map map;

    /**
     * Instantiates a new Game play.
     *
     * @param map         the map
     * @param sea         the sea
     * @param activity    the activity
     * @param options     the options
     * @param playerLocal the player local
     */
    public GamePlay(Map map,
                    Sea sea,
                    Activity activity,
                    Options options,
                    Player playerLocal) {

        // The map receives the games list at the end of the constructor and is later driven from
        // both threads (update, invalidate, figurine removal).
        this.map = map;
        this.sea = sea;
        this.activity = activity;
        // The Activity is cast to MainActivity, so constructing this with any other Activity
        // throws ClassCastException before any state is built.
        this.mainActivity = (MainActivity) activity;
        // The sound manager and the starting compression both come from the main activity;
        // setTimeCompression can change the compression later.
        this.soundManager = mainActivity.getSoundManager();
        this.timeCompression = mainActivity.getTimeCompression();

        // Options gate the sonar ping sound and the new-contact alarm during detection.
        this.options = options;
        this.playerLocal = playerLocal;

        // Kept so that lambdas posted to the UI thread can pass this instance to the timers they
        // create.
        gamePlay = this;
        // The clock starts at zero simulated seconds; setTime can move it before start().
        time = 0; // seconds
        // The list starts empty; units are added by code outside this class before or during play.
        this.games = new ArrayList<>();

        // Donne référence au traitements
        // sur les temps
        initDetection();
        // Each init method only assigns a lambda to its field and runs nothing, so the calling
        // order here has no effect; the lambdas first execute after start().
        initMovement();
        initMenace();
        initAnimation(); //Runnable Animation
        initFlash();

        //Donne une référence à la Map
        map.setGames(games);
    }

    /**
     * Is running boolean.
     *
     * @return the boolean
     */
    public boolean isRunning() {
        // False before start(), after stop(), and after checkVictory declares a winner.
        return running;
    }

    /**
     * Get games list.
     *
     * @return the games
     */
    public List<Unit> getGames() {
        // Returns the live list itself, so callers that add or remove units change what the game
        // thread walks; autoRemove does this under the games lock.
        return games;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public long getTime() {
        // The field holds seconds, so multiplying by 1000 gives milliseconds; for example, 90
        // simulated seconds are reported as 90000. Salvo timing in the animation pass compares
        // these values.
        return time * 1000;
    }

    /**
     * Gets scenario.
     *
     * @return the scenario
     */
    public Scenario getScenario() {
        // Read by detection (solo-game flag) and by checkVictory (victory thresholds) on every
        // game step.
        return scenario;
    }

    /**
     * Sets scenario.
     *
     * @param scenario the scenario
     */
    public void setScenario(Scenario scenario) {
        // Must be set before start(), because the first game step reads the scenario in detection
        // and in checkVictory.
        this.scenario = scenario;
    }

    /**
     * Sets time.
     *
     * @param time the time
     */
    public void setTime(long time) {
        // Takes seconds, unlike getTime, which returns milliseconds; the value set here is what
        // the clock display formats.
        this.time = time;
    }

    /**
     * Sets time compression.
     *
     * @param timeCompression the time compression
     */
    public void setTimeCompression(int timeCompression) {
        // Takes effect at the next game step. It scales both the clock advance and every movement,
        // rate, shell and landing-slope call that receives timeCompression.
        this.timeCompression = timeCompression;
    }

    /**
     * Sets time text view.
     *
     * @param timeTextView the time text view
     */
    public void setTimeTextView(TextView timeTextView) {
        // The game step's UI task writes the formatted clock here every real second.
        this.timeTextView = timeTextView;
    }


    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(Status status) {
        // The game step updates its time, time zone and sun position and reads the unit count from
        // movement.
        this.status = status;
    }

    /**
     * Sets player local.
     *
     * @param playerLocal the player local
     */
    public void setPlayerLocal(Player playerLocal) {
        // Detection and contact fusion compare units' players with this reference by identity.
        this.playerLocal = playerLocal;
    }

    /**
     * Sets players.
     *
     * @param players the players
     */
    public void setPlayers(List<Player> players) {
        // The list object is kept by reference; computResultPlayers removes its last element at
        // the end of a game.
        this.players = players;
    }

    /**
     * Start the game thread.
     */
    public synchronized void start() {
        // The flag is set before the thread starts so that the first check of the while condition
        // in run() already sees true.
        running = true;
        // Each call creates a fresh thread running this object's run().
        thread = new Thread(this, "Harpoon GamePlay");
        thread.start();
    }

    /**
     * Stop the game thread.
     */
    public synchronized void stop() {
        // Only clears the flag; the loop finishes its current pass before it exits.
        running = false;
        try {
            // Blocks the calling thread until run() returns, which happens after the loop sees
            // running as false.
            thread.join();
        } catch (InterruptedException e) {
            // An interrupt while waiting is only printed; running stays false, so the loop still
            // stops.
            e.printStackTrace();
        }
    }

    /**
     * Run juste after the start method.
     */
    public void run() {
        // Nanosecond timestamp of the previous pass; the time between passes is converted into
        // fractional animation ticks.
        long lastTime = System.nanoTime();
        // Nanoseconds per animation tick: 1,000,000,000 / 50 = 20,000,000 ns, that is, 20 ms.
        final double ns = 1000000000.0 / 50.0;
        // Accumulates whole and fractional ticks owed; each unit above 1 runs one
        // animation-and-flash tick.
        double delta = 0;
        // Millisecond mark of the last game step; it advances in fixed 1000 ms steps rather than
        // being reset to the current time.
        long timer = SystemClock.elapsedRealtime();

        // There is no sleep; pacing comes only from delta and the one-second mark, so the loop
        // checks both on every pass.
        while (running) {
            // Temps minuté
            long now = System.nanoTime();

            // toutes les ns = 1 / 50e de sec.
            delta +=(now - lastTime) / ns;

            // -------- Animation Timer Thread
            while(delta >= 1) {
                // Animation runs before flash in each tick. Both read games while the game step
                // below may change it on this same thread, so neither may keep indexes across
                // ticks. The lock keeps autoRemove off the list meanwhile.
                synchronized (games) {
                    // Animation runs before flash inside one lock, so an autoRemove task cannot
                    // change the list between or during the two.
                    animation.run();
                    // Flash reads the target figurines that animation and movement left in place.
                    flash.run();
                }
                // One owed tick is consumed. For example, if 45 ms passed, delta is 2.25, so two
                // ticks run and 0.25 carries over.
                delta--;
            }

            // Game Timer Thread
            if (SystemClock.elapsedRealtime() - timer >=1000) {
                // Adding 1000 instead of resetting keeps the steps aligned to real time; if 2500
                // ms pass at once, a step fires on this pass and another on the next, until the
                // mark catches up.
                timer +=1000;
                // Advances simulated seconds by the compression; with a compression of 10, each
                // real second adds 10 simulated seconds.
                time += timeCompression;
                synchronized (games) {
                    // Movement runs first so that detection sees this step's positions, and menace
                    // runs last because it relies on the contacts and menaces detection just
                    // produced.
                    movement.run();
                    // Detection rebuilds every sensor's contacts and each player's merged contact
                    // list from the positions just moved.
                    detection.run();
                    // Menace uses those fresh contacts to drop, merge and engage threats.
                    menace.run();
                }

                /**
                 * Master Alarm
                 */
                mainActivity.updateMasterAlarm();

                /**
                 * Change Status time
                 */
                activity.runOnUiThread(() -> {
                    // The UI task reads the time field when it executes, which may already include
                    // a later step; it is formatted with Util.formatHHMMSS.
                    String timeString = Util.formatHHMMSS(time);
                    timeTextView.setText(timeString);
                    status.setTime(timeString);
                    // The status receives the compression along with the time string to update its
                    // date, time zone and sun position.
                    status.addDateTimeZone(timeCompression);
                    status.calculSun();
                    // The map refresh is posted in the same task, after the status update.
                    map.update();
                });
                /**
                 * Looking for victory
                 */
                checkVictory();
            }

            // The stamp is taken from the start of this pass, so time spent in the game step
            // counts toward the next pass's delta.
            lastTime = now;
        }
    }

    /**
     * Removes a unit from the game on the UI thread.
     *
     * @param unitIn the unit in
     */
    public void autoRemove (Unit unitIn) {
        // Removal runs on the UI thread, so the figurine and the list entry go in one UI task.
        // Matching is by identity (==), so only this exact instance is dropped. The list is
        // changed under the lock that the game thread holds while it walks the list.
        activity.runOnUiThread(() -> {
            // The figurine and the list entry are both removed in this one UI task; the map
            // refresh follows in the same task.
            map.removeFigurine(unitIn);
            // Locks on the same list object as the game thread, so the removal waits until no
            // animation, flash or game step is walking the list.
            synchronized (games) {
                // Removes every entry that is this exact instance; equals() is never consulted.
                games.removeIf(unit -> unit == unitIn);
                games.removeIf(unit -> unit == unitIn && unitIn instanceof Missile && unitIn.getTarget() !=null && unitIn.getTarget().getUnit() == unitIn);
            }
            // Redraws after both the figurine and the list entry are gone.
            map.update();
        });
    }

    /**
     * Movement Thread.
     */
    private void initMovement() {
        // Each game step runs several passes over games in order: expire weapons at maximum range,
        // steer seekers and naval group members, fly aircraft returning to base, converge heading,
        // speed, altitude and depth, then move each platform and resolve grounding, impacts, ship
        // collisions and waypoints. Each pass catches its own exceptions and writes them to the
        // console; most catches also break, which ends that pass for this step but still lets the
        // later passes run.
        movement = () -> {
            // Missile et Torpilles arrivées au bout de leur autonomie
            for (int i = 0; i < games.size(); i++) {
                try {
                    // Units are fetched by index because this pass removes entries from the same
                    // list as it goes.
                    Unit unit = games.get(i);
                    if (unit instanceof Missile) {
                        // A weapon expires once the distance it has traveled reaches its maximum
                        // range; for example, 40 traveled against a range of 40 removes it.
                        if (((Plateform) unit).getTraveled() >= ((Missile) unit).getMaxRange()) {
                            // Sensor 0 is the missile's seeker. An IR missile clears its target's
                            // IR tag and blink state so the flash pass stops highlighting that
                            // target.
                            if (unit.getSensors().get(0) instanceof InfraredHoming && unit.getTarget() != null) {
                                Figurine figurine = unit.getTarget().getUnit() .getFigurine();
                                figurine.setTagIR(false);
                                figurine.setFlashIR(false);
                                figurine.setOldTimerIR(0);
                            }
                            // The figurine is removed on the UI thread, while the list entry is
                            // removed at once on this thread, so the figurine may stay briefly
                            // after the unit is gone.
                            activity.runOnUiThread(() -> map.removeFigurine(unit));
                            games.removeIf(unit1 -> unit1 == unit);
                            // The status unit count is refreshed after each removal.
                            status.setNumberUnit(games.size());
                        }
                    } else if (unit instanceof Torpedo) {
                        // Torpedoes expire on the same traveled-versus-range test, without any IR
                        // cleanup.
                        if (((Plateform) unit).getTraveled() >= ((Torpedo) unit).getMaxRange()) {
                            activity.runOnUiThread(() -> map.removeFigurine(unit));
                            games.removeIf(unit1 -> unit1 == unit);
                            status.setNumberUnit(games.size());
                        }
                    }
                } catch (Exception e) {
                    // Logs the exception and abandons the rest of this expiry pass for this step.
                    mainActivity.writeConsole("Erreur dans le thread du Movement, Missile et Torpille épuiser : " + e, true, false);
                    break;
                }
            }

            // Gestion des armes en vol Missile/Torpille
            for (int i = 0; i < games.size(); i++) {
                // Steering pass. Missiles still in their launch phase are left alone. For the
                // units handled, sensor 0 is the seeker: a radar seeker counts as searching at
                // state 2, an IR seeker at state 1, and state 0 means off.
                try {
                    Unit unit = games.get(i);
                    if (unit instanceof WeaponPlateform) {
                        // C'est un missile ou torpille
                        if (unit instanceof Missile && !((Missile) unit).isLaunchPhase()) {
                            Missile missile = ((Missile) unit);
                            Sensor sensor = missile.getSensors().get(0);
                            // Radar-seeker missile: while it has no target it either searches or
                            // flies to its launch point; once it has a target it may lose lock,
                            // switch its seeker on, or pursue.
                            if (sensor instanceof AirborneRadar) {
                                if (missile.getTarget() == null) {
                                    // The seeker is on and no target is held, so it tries to
                                    // acquire one.
                                    if (sensor.getState() == 2) {                                   // Cherche à verrouiller
                                        // The target is read on the next line without a null
                                        // check, so a true result from lockingTarget is relied on
                                        // to mean a target was set.
                                        if (missile.lockingTarget()) {
                                            missile.setHeadingSetPoint((float) missile.getGeoPoint().bearingTo(unit.getTarget().getUnit().getGeoPoint()));   // CAP pour direction Target
                                            mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Locked " + missile.getTarget().getUnit().getContactName(),
                                                    false, false);
                                        }
                                    } else if (sensor.getState() == 0 && (missile.getModeLaunch().equals("BRL") || missile.getModeLaunch().equals("BOL"))) { // Pas de senseurs allumé
                                        // Seeker off, and the launch mode is BRL or BOL: the
                                        // missile flies to its destination and turns its seeker on
                                        // only after arrival. In other modes, a missile with its
                                        // seeker off and no target is not steered here.
                                        if (missile.arrivalDestination()) {
                                            sensor.setState(2);                                     // Active le sensor
                                            mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                        } else {
                                            // Until arrival, the heading set point is recomputed
                                            // each step as the bearing to the destination.
                                            missile.setHeadingSetPoint((float) missile.getGeoPoint().bearingTo(missile.getDestination()));   // CAP pour direction Destination
                                        }
                                    }
                                } else {
                                    // A locked seeker that can no longer hold its target drops it
                                    // and schedules a self-destruct 4 seconds later through a
                                    // UI-thread timer.
                                    if (sensor.getState() == 2 && missile.deLocking()) {        // if Locked and can't Lock
                                        missile.setTarget(null);
                                        mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Unlock", false, false);
                                        selfDestruction(missile);
                                    } else if (sensor.getState() == 0 && missile.arrivalRangeSensor()) {  // Arrivée au range du sensor, il change d'état
                                        // A missile that already has a target but whose seeker is
                                        // off switches the seeker on once it is within sensor
                                        // range.
                                        sensor.setState(2);
                                        mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                    } else {
                                        // Pursuit: the heading is re-aimed at the target every
                                        // step. Against an Aircraft or Missile the altitude set
                                        // point also follows the target's altitude; surface
                                        // targets leave the missile's altitude set point
                                        // unchanged.
                                        missile.setHeadingSetPoint((float) missile.getGeoPoint().bearingTo(unit.getTarget().getUnit().getGeoPoint()));  // CAP pour direction Target
                                        if (missile.getTarget().getUnit() instanceof Aircraft) {
                                            missile.setAltitudeSetPoint(((Aircraft) missile.getTarget().getUnit()).getAltitude());  // Altitude pour Target aircraft
                                        } else if (missile.getTarget().getUnit() instanceof Missile) {
                                            missile.setAltitudeSetPoint(((Missile) missile.getTarget().getUnit()).getAltitude());  // Altitude pour Missile
                                        }
                                    }
                                }
                            } else if (sensor instanceof InfraredHoming) {
                                // IR-seeker missile: same structure as the radar branch, but with
                                // seeker state 1 instead of 2.
                                if (missile.getTarget() == null) {
                                    // State 1 means the IR seeker is searching without a held
                                    // target.
                                    if (sensor.getState() == 1) {                                   // Cherche à verrouiller
                                        if (missile.lockingTarget()) {
                                            // On lock, the launching unit is cast to Aircraft and
                                            // its growl sound rate is raised to full; a
                                            // non-Aircraft launcher throws here and ends the pass
                                            // for this step.
                                            soundManager.setRateGrowlIr(((Aircraft)missile.getWeaponLine().getUnit()).getGrowlStreamId(), 1f, 1f);
                                            mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Locked " + missile.getTarget().getUnit().getContactName(),
                                                    false, false);
                                        }
                                    } else if (sensor.getState() == 0 && (missile.getModeLaunch().equals("BRL") || missile.getModeLaunch().equals("BOL"))) { // Pas de senseurs allumé
                                        // As with radar seekers, BRL and BOL launches fly to the
                                        // destination first and turn the seeker on at arrival.
                                        if (missile.arrivalDestination()) {
                                            sensor.setState(1);                                     // Active le sensor
                                            mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                        } else {
                                            // Heading toward the destination until arrival; the
                                            // bearing here is taken from the unit's own geo point.
                                            missile.setHeadingSetPoint((float) unit.getGeoPoint().bearingTo(missile.getDestination()));   // CAP pour direction Destination
                                        }
                                    }
                                } else {
                                    // Unlike the radar branch, loss of lock is tested whatever the
                                    // seeker state is; a loss clears the target and schedules
                                    // self-destruction.
                                    if (missile.deLocking()) {                                      // if Locked and can't Lock
                                        missile.setTarget(null);
                                        mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Unlock", false, false);
                                        selfDestruction(missile);
                                    } else {
                                        // Pursuit mirrors the radar branch: re-aim the heading
                                        // each step and copy the altitude of an air target.
                                        missile.setHeadingSetPoint((float) missile.getGeoPoint().bearingTo(missile.getTarget().getUnit().getGeoPoint()));  // CAP pour direction Target
                                        if (missile.getTarget().getUnit() instanceof Aircraft) {
                                            missile.setAltitudeSetPoint(((Aircraft) missile.getTarget().getUnit()).getAltitude());  // Altitude pour Target aircraft
                                        } else if (missile.getTarget().getUnit() instanceof Missile) {
                                            missile.setAltitudeSetPoint(((Missile) missile.getTarget().getUnit()).getAltitude());  // Altitude pour Missile
                                        }
                                    }
                                    // This range check runs after steering in the same step,
                                    // rather than as an alternative to it as in the radar branch.
                                    if (sensor.getState() == 0 && missile.arrivalRangeSensor()) { // Arrivée au range du sensor, il change d'état
                                        sensor.setState(1);
                                        mainActivity.writeConsole(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                    }
                                }
                            }
                        } else if (unit instanceof Torpedo) {
                            // Torpedoes use seeker state 2 for an active search; they never
                            // self-destruct on losing lock.
                            Torpedo torpedo = ((Torpedo) unit);
                            Sensor sensor = torpedo.getSensors().get(0);

                            // Cherche à verrouiller
                            if (torpedo.getTarget() == null) {
                                // The torpedo searches only while its seeker is active and it
                                // holds no target.
                                if (sensor.getState() == 2) {
                                    // On lock, the heading is set at once toward the new target.
                                    if (torpedo.lockingTarget()) {
                                        mainActivity.writeConsole(torpedo.getContactName() + torpedo.getWeapon().getName() + " Locked", false, false);
                                        torpedo.setHeadingSetPoint((float) torpedo.getGeoPoint().bearingTo(torpedo.getTarget().getUnit().getGeoPoint()));
                                    }
                                } else if (sensor.getState() == 0 && (torpedo.getModeLaunch().equals("BRL") || torpedo.getModeLaunch().equals("BOL"))) {
                                    // In BRL or BOL mode, the seeker turns on at the destination.
                                    // This branch sets no heading, so the torpedo keeps its
                                    // current one until arrival.
                                    if (torpedo.arrivalDestination()) {
                                        sensor.setState(2);
                                        mainActivity.writeConsole(torpedo.getContactName() + " " + torpedo.getWeapon().getName() + " Seeker On", false, false);
                                    }
                                }
                            } else {
                                // On losing lock, the target is cleared and the torpedo keeps
                                // running on its last heading.
                                if (torpedo.deLocking()) {
                                    torpedo.setTarget(null);
                                    mainActivity.writeConsole(torpedo.getContactName() + " " + torpedo.getWeapon().getName() + " Unlock", false, false);
                                } else {
                                    // While locked, the heading is re-aimed at the target every
                                    // step.
                                    torpedo.setHeadingSetPoint((float) torpedo.getGeoPoint().bearingTo(torpedo.getTarget().getUnit().getGeoPoint()));
                                }
                            }
                        }
                    } else if (unit instanceof NavalPlateform) {
                        // Vérifie que le navire est arrivé en position assigné dans le groupe
                        if (((NavalPlateform) unit).getDestination() != null) {
                            // A naval unit with a destination (its assigned slot in a group)
                            // clears that destination on arrival, so this message fires only once.
                            if (((NavalPlateform) unit).arrivalDestination()) {
                                ((NavalPlateform) unit).setDestination(null);
                                // Grouped units then take the current heading of the group's
                                // reference unit, the first entry in the group's unit list.
                                if (unit.isGroup()) {
                                    // Index 0 of the group's unit list serves as the reference; an
                                    // empty group would throw and end the pass.
                                    Plateform refUnit = (Plateform) unit.getGroups().getUnitGroups().get(0).getUnit();

                                    // Retrouve le CAP de la référence
                                    ((Plateform) unit).setHeadingSetPoint(refUnit.getHeading());
                                }
                                // Logged once, because the destination has just been cleared.
                                mainActivity.writeConsole(unit.getContactName() + " has reached the desired position in the group !", false, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Logs the exception and abandons the rest of the steering pass for this step.
                    mainActivity.writeConsole("Erreur dans le thread Movement, d'arriver et de vérrouillage  : " + e, true, false);
                    break;
                }
            }

            // Gestion des Aircraft
            for (int i = 0; i < games.size(); i++) {
                try {
                    // Return-to-base pass: only aircraft with the RTB flag set are steered here.
                    Unit unit = games.get(i);
                    if (unit instanceof Aircraft) {
                        // Status 5 is the final landing leg; any other status flies toward an
                        // approach point first.
                        if (((Aircraft) unit).isRtb()) {
                            // The base may be a naval platform (a ship deck) or an AirBase; the
                            // descent and approach geometry differ between the two.
                            Unit base = ((Aircraft) unit).getAirBase();
                            // Final leg: aim straight at the base and make it the destination.
                            // Landing on a naval base descends to altitude 20 (airplanes follow a
                            // slope from computPente); an AirBase lands at the base's elevation.
                            if (((Aircraft) unit).getStatus() == 5) { // finale de freinage
                                ((Aircraft) unit).setHeadingSetPoint((float) unit.getGeoPoint().bearingTo(base.getGeoPoint()));
                                ((Aircraft) unit).setDestination(base.getGeoPoint());
                                // A naval base is treated as a deck at altitude 20.
                                if (base instanceof NavalPlateform) {
                                    // Airplanes descend along a slope computed with the
                                    // compression; other aircraft simply get 20 as their altitude
                                    // set point.
                                    if (unit instanceof Airplane) {
                                        ((Airplane) unit).computPente(20, timeCompression);
                                    } else {
                                        ((Aircraft) unit).setAltitudeSetPoint(20);
                                    }
                                } else ((Aircraft) unit).setAltitudeSetPoint(base.getElevation());
                            } else {
                                // Approach for Airplanes: a point 10 units out from the base along
                                // the ship's heading or the runway axis, at altitude 1000 (for an
                                // AirBase, 1000 above its elevation). Other aircraft fly straight
                                // at the base.
                                if (unit instanceof Airplane) {                         // Vol rando pour Airplane
                                    GeoPoint geoPoint;
                                    if (base instanceof NavalPlateform) {
                                        // For a ship, the approach point lies along its current
                                        // heading, so it moves with the ship and is recomputed
                                        // every step.
                                        geoPoint = Util.destinationCalcul(base.getGeoPoint(), ((NavalPlateform) base).getHeading(), 10);
                                        ((Aircraft) unit).setDestination(geoPoint);
                                        ((Aircraft) unit).setAltitudeSetPoint(1000);
                                        ((Aircraft) unit).setHeadingSetPoint((float) unit.getGeoPoint().bearingTo(geoPoint));
                                    } else {
                                        // A base that is not a naval platform is cast to AirBase;
                                        // its runway axis sets the approach direction.
                                        geoPoint = Util.destinationCalcul(base.getGeoPoint(), (float) ((AirBase) base).getAxis(), 10);
                                        ((Aircraft) unit).setDestination(geoPoint);
                                        ((Aircraft) unit).setAltitudeSetPoint(base.getElevation() + 1000);
                                        ((Aircraft) unit).setHeadingSetPoint((float) unit.getGeoPoint().bearingTo(geoPoint));
                                    }
                                } else {
                                    ((Aircraft) unit).setHeadingSetPoint((float) unit.getGeoPoint().bearingTo(base.getGeoPoint()));
                                }
                                // Vol rando en procédure d'atterissage
                                if (((Aircraft) unit).getDestination() != null) {
                                    // The check runs only when a destination is set; in this pass
                                    // only Airplanes get one.
                                    if (((Aircraft) unit).arrivalDestination(((Aircraft) unit).getDestination())) {
                                        ((Aircraft) unit).setStatus(5);
                                        // Logged once, because the status is 5 from the next step
                                        // onward and this branch is no longer reached.
                                        mainActivity.writeConsole(unit.getContactName() + " Inbound for landing", false, false);
                                        // The speed set point is then converged by speedChange in
                                        // the next pass.
                                        if (unit instanceof Airplane) ((Aircraft) unit).setSpeedSetPoint(150);
                                        else ((Aircraft) unit).setSpeedSetPoint(0);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Logs the exception and ends the return-to-base pass for this step.
                    mainActivity.writeConsole("Erreur dans le thread Movement, gestion du retour à la base et d'atterisage  : " + e, true, false);
                    break;
                }
            }

            // Gestion des CAP, vitesse, altitude et profondeur
            for (int i = 0; i < games.size(); i++) {
                // Convergence pass: the alarm and first-collision flags are cleared here so that
                // the collision block later in this step can set them afresh.
                try {
                    Unit unit = games.get(i);
                    // Only Plateform units move or change attitude; other units, such as bases,
                    // are skipped.
                    if (unit instanceof Plateform) {
                        ((Plateform) unit).setAlarm(false);
                        ((Plateform) unit).setFirstCollision(false);

                        // Gestion des CAP, altitude, vitesse du Cap idem altitude
                        if (((Plateform) unit).getHeading() != ((Plateform) unit).getHeadingSetPoint()) {
                            ((Plateform) unit).headingChange(timeCompression);
                        }

                        // Heading and speed each move toward their set points by a rate step
                        // scaled by the compression; equal values skip the call.
                        if (((Plateform) unit).getSpeed() != ((Plateform) unit).getSpeedSetPoint()) {
                            ((Plateform) unit).speedChange(timeCompression);
                        }

                        // Vérification une unité type Aircraft, Missile, Submarine, Torpedo
                        if (unit instanceof Aircraft && ((Aircraft) unit).getAltitude() != ((Aircraft) unit).getAltitudeSetPoint()) {
                            ((Aircraft) unit).altitudeChange(timeCompression);
                        } else if (unit instanceof Missile && ((Missile) unit).getAltitude() != ((Missile) unit).getAltitudeSetPoint()) {
                            ((Missile) unit).altitudeChange(timeCompression);
                        } else if (unit instanceof Submarine && ((Submarine) unit).getDepth() != ((Submarine) unit).getDepthSetPoint()) {
                            ((Submarine) unit).depthChange(timeCompression);
                        } else if (unit instanceof Torpedo && ((Torpedo) unit).getDepth() != ((Torpedo) unit).getDepthSetPoint()) {
                            ((Torpedo) unit).depthChange(timeCompression);
                        }
                    }
                } catch (Exception e) {
                    // Logs the exception and ends the convergence pass for this step.
                    mainActivity.writeConsole("Erreur dans le thread Movement, Changement de CAP, Altitude et profondeur : " + e, true, false);
                    break;
                }
            }

            // Gestion Collision, Run aground
            for (int i = 0; i < games.size(); i++) {
                // Fetched before the three try blocks below, so grounding, impact and waypoint
                // handling all act on this same unit.
                Unit unitTarget = games.get(i);
                try {
                    // Each platform moves first, and the seabed is then sampled at its new
                    // position.
                    if (unitTarget instanceof Plateform) {
                        ((Plateform) unitTarget).move(timeCompression);

                        // Bathymetry elevation under the unit; -1 means no data there, and all
                        // grounding and landing checks are skipped.
                        int heightBottom = sea.getBathymetry().getElevation(unitTarget.getGeoPoint());

                        if (heightBottom != -1) {
                            // Stored on the unit before any of the type-specific checks below.
                            unitTarget.setElevation(heightBottom);

                            // Ships, submarines and aircraft are each tested against the sampled
                            // elevation in their own way.
                            if (unitTarget instanceof Ship) {
                                // Remaining depth is the elevation plus the draft. With elevation
                                // -10 and draft 8 the sum is -2 and the ship floats; with -6 it is
                                // 2, which is at least 0, so it strands.
                                int draft = (int) ((Ship) unitTarget).getShipData().getDraft();
                                ((Ship) unitTarget).setRemainingDepth((heightBottom + draft));
                                // The stranding flag makes this fire only once: speed and throttle
                                // drop to zero and the engine sound stops.
                                if (!((NavalPlateform) unitTarget).isStranding() && ((Ship) unitTarget).getRemainingDepth() >= 0) {
                                    ((Plateform) unitTarget).setSpeed(0);
                                    ((Plateform) unitTarget).setThrottle(0);

                                    // The engine stream is stopped and its id reset to 0, so the
                                    // sound is not stopped twice.
                                    soundManager.stopEngine(((Plateform) unitTarget).getEngineStreamId());
                                    ((Plateform) unitTarget).setEngineStreamId(0);
                                    ((NavalPlateform) unitTarget).setStranding(true);
                                    // Logged once, because the stranding flag now blocks this
                                    // branch.
                                    mainActivity.writeConsole("Stranding of the ship", false, false);
                                }
                            } else if (unitTarget instanceof Submarine) {
                                // A submarine adds its depth: elevation -100, depth 95 and draft 8
                                // give 3, which is at least 0, so it strands.
                                int draft = (int) ((Submarine) unitTarget).getShipData().getDraft();
                                // Depth is read fresh each step, so a submarine diving toward a
                                // shallow bottom can strand on a later step.
                                int depth = ((Submarine) unitTarget).getDepth();
                                ((Submarine) unitTarget).setRemainingDepth(heightBottom + depth + draft);
                                // The same one-time stranding effects as for ships.
                                if (!((NavalPlateform) unitTarget).isStranding() && ((Submarine) unitTarget).getRemainingDepth() >= 0) {
                                    ((Plateform) unitTarget).setSpeed(0);
                                    ((Plateform) unitTarget).setThrottle(0);

                                    // The engine sound is stopped and cleared exactly as for a
                                    // stranded ship.
                                    soundManager.stopEngine(((Plateform) unitTarget).getEngineStreamId());
                                    ((Plateform) unitTarget).setEngineStreamId(0);
                                    ((NavalPlateform) unitTarget).setStranding(true);
                                    // Logged once per stranding.
                                    mainActivity.writeConsole("Stranding of the submarin", false, false);
                                }
                            } else if (unitTarget instanceof Aircraft) {
                                // Aircraft that are not on their final landing leg crash when
                                // terrain reaches their altitude or their altitude is 0.
                                int altitude = ((Aircraft) unitTarget).getAltitude();
                                // Aircraft in status 5 skip the crash and ship-collision tests and
                                // go to the deck-recovery check instead.
                                if (((Aircraft) unitTarget).getStatus() != 5) {
                                    // A crash plays the pilot scream, removes the figurine on the
                                    // UI thread and drops the aircraft from the list at once.
                                    if (heightBottom >= altitude || altitude == 0) {
                                        // The scream plays on the game thread as soon as the crash
                                        // is detected.
                                        soundManager.playPilotScream();
                                        // Only the figurine removal is posted to the UI thread;
                                        // the list removal happens right away.
                                        activity.runOnUiThread(() -> map.removeFigurine(unitTarget));
                                        // Removal is by identity, so only this aircraft leaves the
                                        // list.
                                        games.removeIf(unit -> unit == unitTarget);
                                    }
                                    // Below altitude 20, every other Ship is tested for a
                                    // collision within radius 200; a hit plays a scream and an
                                    // explosion and removes the aircraft.
                                    if (altitude < 20)
                                        for (int j = 0; j < games.size(); j++) {
                                            // The inner loop reuses games by index while the
                                            // aircraft may already have been removed above.
                                            Unit ship = games.get(j);
                                            if (ship instanceof Plateform && unitTarget != ship)
                                                if (ship instanceof Ship &&
                                                        ((Plateform) unitTarget).testCollision((Plateform) ship, 200)) {
                                                    // Each ship the aircraft collides with plays both
                                                    // sounds.
                                                    soundManager.playPilotScream();
                                                    soundManager.playExplosion();
                                                    activity.runOnUiThread(() -> map.removeFigurine(unitTarget));
                                                    games.removeIf(unit -> unit == unitTarget);
                                                }
                                        }
                                } else {
                                    // On the final leg, an aircraft whose base is not an AirBase
                                    // (it is a ship) is recovered within radius 100 at altitude 20
                                    // or below.
                                    Unit base = (((Aircraft) unitTarget).getAirBase());
                                    // Only ships are handled here; aircraft landing at an AirBase
                                    // get no recovery from this branch.
                                    if (!(base instanceof AirBase) && altitude <= 20)  // Aircraft qui se pose sur un Ship
                                        if (((Plateform) unitTarget).testCollision((Plateform) base, 100)) {
                                            // Replace un Aircraft sur un navire
                                            ((Aircraft) unitTarget).setRtb(false);
                                            // Recovery clears RTB and parks the aircraft on a new
                                            // ramp numbered one past the ship's current count (a
                                            // ship with 3 ramps gets ramp 4), keeping its selected
                                            // ordnance index.
                                            Ramp ramp = new Ramp((Aircraft) unitTarget, ((Ship) base).getRamps().size() + 1,
                                                    ((Aircraft) unitTarget).getNumAirOrdnance());
                                            ((Ship) base).getRamps().add(ramp);

                                            // The air-operations sheet refresh and the figurine
                                            // removal share one UI task.
                                            activity.runOnUiThread(() -> {
                                                // The sheet is refreshed before the figurine is
                                                // removed, within that same task.
                                                map.updateAirOperationSheet(base);
                                                map.removeFigurine(unitTarget);
                                            });
                                            // The recovered aircraft leaves the list; it now
                                            // exists only as a ramp entry on the ship.
                                            games.removeIf(unit -> unit == unitTarget);
                                        }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Logs the exception and ends the whole final pass for this step, including
                    // impact and waypoint handling for the remaining units.
                    mainActivity.writeConsole("Erreur dans le thread Movement, Mouvement et Collision : " + e, true, false);
                    break;
                }

                // Gestion des impacts Missile/Torpille et des collisions entre navires
                try {
                    // The same unit as above, now tested as a weapon for impacts or as a ship for
                    // ship-to-ship collisions.
                    Unit unitTargetBis = unitTarget;
                    if (unitTargetBis instanceof Missile) {
                        // A missile may hit at most one naval unit per step, and then skips the
                        // air-target test.
                        Missile missile = (Missile) unitTargetBis;
                        // Set on a naval hit so the air-target test below is skipped for this
                        // missile.
                        boolean hit = false;

                        // Impact sur un navire ou un sous-marin en surface
                        for (int j = 0; j < games.size(); j++) {
                            // Every unit in the list is scanned as a possible naval target for
                            // this missile.
                            Unit unitTarget2 = games.get(j);
                            // Only NavalPlateform units can be struck in this loop.
                            if (unitTarget2 instanceof NavalPlateform) {
                                NavalPlateform navalPlateform = (NavalPlateform) unitTarget2;
                                // A naval hit needs a platform other than the launching unit, a
                                // missile at altitude 50 or lower, a target that is a Ship or a
                                // surfaced Submarine (depth 0), and an actual collision.
                                if (missile.getWeaponLine().getUnit() != navalPlateform && missile.getAltitude() <= 50
                                        && (navalPlateform instanceof Ship
                                        || (navalPlateform instanceof Submarine && ((Submarine) navalPlateform).getDepth() == 0))
                                        && missile.testCollision(navalPlateform)) {
                                    // Rules decides the hit from the weapon, the target and the
                                    // missile's number.
                                    Result result = Rules.determinedHitAntiShip((MissileWeapon) missile.getWeapon(), navalPlateform, missile.getNo());
                                    // An Order addressed with the missile id and its owner's name
                                    // carries the outcome as a targetId:1:message string for a hit
                                    // or targetId:0:message for a miss.
                                    Order order = new Order(missile.getId(), missile.getPlayer().getName());
                                    // The hit effects below apply only when the rule check passed.
                                    if (result.isCheck()) {
                                        // On a hit, the target loses the weapon's damage points,
                                        // its speed set point is reset through initSpeed, and the
                                        // shooter's score rises by the same amount; 20 damage
                                        // points add 20.
                                        navalPlateform.updateDamagePts(((MissileWeapon) missile.getWeapon()).getDamagePts());
                                        navalPlateform.setSpeedSetPoint(navalPlateform.initSpeed());
                                        // The score change here is what checkVictory compares
                                        // against the scenario's thresholds.
                                        missile.getPlayer().setScore(missile.getPlayer().getScore() + ((MissileWeapon) missile.getWeapon()).getDamagePts());
                                        // The critical-hit count is drawn first, and the platform
                                        // then computes the critical damage text from it.
                                        int numberOfCriticalHits = Rules.numberOfCriticalHits(navalPlateform, missile.getWeapon());
                                        // The platform builds the critical-damage text from the
                                        // weapon and the drawn count.
                                        String criticalDamage = navalPlateform.computCriticalHit(missile.getWeapon(), numberOfCriticalHits);
                                        // The hit outcome is written into the Order before it is
                                        // transmitted.
                                        order.changeResult(navalPlateform.getId() + ":1:" + result.getMessage());
                                        // The explosion sound plays on the game thread; everything
                                        // else is posted to the UI thread below.
                                        soundManager.playExplosion();
                                        // The damage is captured as a string so the UI lambda does
                                        // not read the weapon later.
                                        String damage = String.valueOf(((MissileWeapon) missile.getWeapon()).getDamagePts());
                                        // Transmission, figurine removal, damage-sheet refresh and
                                        // console lines share one UI task.
                                        activity.runOnUiThread(() -> {
                                            mainActivity.transmisson(order.getEmission());
                                            map.removeFigurine(missile);
                                            map.updateDamageSheet(unitTarget2);
                                            mainActivity.scrollListViewDamageToBottom();
                                            mainActivity.writeConsole2(result.getMessage(), false, true);
                                            // A count of zero or more prints the count and the
                                            // critical damage; a negative count prints only the
                                            // damage points followed by the computed text.
                                            if (numberOfCriticalHits >= 0) {
                                                mainActivity.writeConsole2("Damage Taken : " + damage + " pts Nbr Critical : " + numberOfCriticalHits, false, true);
                                                mainActivity.writeConsole2("Critical Damage : " + criticalDamage, false, true);
                                            } else {
                                                // The negative-count branch prints the damage points
                                                // without a critical count.
                                                mainActivity.writeConsole2("Damage Taken : " + damage + " pts", false, true);
                                                mainActivity.writeConsole2(criticalDamage, false, true);
                                            }
                                        });
                                        // Removes the missile by the outer index, which is this
                                        // missile's slot.
                                        games.remove(i);
                                        // The impact flag makes the flash and animation passes
                                        // request redraws on every tick.
                                        unitTarget2.getFigurine().setImpact(true);
                                        // Set before leaving the loop so the air-target test below
                                        // is skipped.
                                        hit = true;
                                        break;
                                    } else {
                                        // On a failed check, only the result is transmitted; the
                                        // missile stays in play and keeps testing the remaining
                                        // naval units.
                                        order.changeResult(unitTarget2.getId() + ":0:" + result.getMessage());
                                        // Only the transmission of the miss is posted to the UI
                                        // thread.
                                        activity.runOnUiThread(() -> mainActivity.transmisson(order.getEmission()));
                                    }
                                }
                            }
                        }

                        // Impact sur une cible aérienne (Aircraft ou Missile)
                        if (!hit && missile.getTarget() != null
                                && (missile.getTarget().getUnit() instanceof Missile || missile.getTarget().getUnit() instanceof Aircraft)
                                && missile.testCollision3D((Plateform) missile.getTarget().getUnit())) {
                            // An air target (Missile or Aircraft) hit in 3D is resolved by the
                            // anti-air rule; the missile leaves the list whether the check
                            // succeeds or not.
                            Result result = Rules.determinedHitAntiAir((MissileWeapon) missile.getWeapon(), missile.getTarget().getUnit(), missile.getNo());
                            // The Order carries the outcome as targetId:1:message or
                            // targetId:0:message, as in the naval case.
                            Order order = new Order(missile.getId(), missile.getPlayer().getName());
                            // IR missiles clear the target's IR tag and blink state before the
                            // outcome, so the blink stops either way.
                            if (missile.getSensors().get(0) instanceof InfraredHoming) {
                                Figurine figurine = missile.getTarget().getUnit().getFigurine();
                                figurine.setTagIR(false);
                                figurine.setFlashIR(false);
                                figurine.setOldTimerIR(0);
                            }
                            // On a hit, the explosion sound plays and the missile figurine is
                            // removed at once.
                            if (result.isCheck()) {
                                // The result string names the target unit's id.
                                order.changeResult(missile.getTarget().getUnit().getId() + ":1:" + result.getMessage());
                                soundManager.playExplosion();
                                activity.runOnUiThread(() -> map.removeFigurine(missile));
                                mainActivity.writeConsole(result.getMessage(), false, true);
                                // The target's figurine is flagged so that the passes keep
                                // redrawing it until it is removed.
                                missile.getTarget().getUnit().getFigurine().setImpact(true);
                                Unit destroyedUnit = missile.getTarget().getUnit();
                                // A destroyed missile is marked destroyed and removed after 2000
                                // ms; an aircraft is removed after 4000 ms and plays a pilot
                                // scream. Both timers are created on the UI thread.
                                if (destroyedUnit instanceof Missile) {
                                    // The destroyed flag makes menace handling stop engaging this
                                    // missile.
                                    destroyedUnit.setDestroyed(true);
                                    // The RemoveTimer is created and started inside a UI-thread
                                    // task.
                                    activity.runOnUiThread(() -> new RemoveTimer(gamePlay, 2000L, destroyedUnit).start());
                                } else {
                                    // Aircraft linger longer (4000 ms) before removal.
                                    activity.runOnUiThread(() -> new RemoveTimer(gamePlay, 4000L, destroyedUnit).start());
                                    soundManager.playPilotScream();
                                }
                                // The hit transmission is posted separately from the figurine
                                // removal.
                                activity.runOnUiThread(() -> mainActivity.transmisson(order.getEmission()));
                            } else {
                                // On a miss, the transmission, the console line and the figurine
                                // removal share one UI task.
                                order.changeResult(missile.getTarget().getUnit().getId() + ":0:" + result.getMessage());
                                activity.runOnUiThread(() -> {
                                    mainActivity.transmisson(order.getEmission());
                                    mainActivity.writeConsole(result.getMessage(), false, true);
                                    map.removeFigurine(missile);
                                });
                            }
                            // Removed by the outer index in both outcomes, so a missile makes only
                            // one air intercept attempt.
                            games.remove(i);
                        }
                    } else if (unitTargetBis instanceof Torpedo) {
                        // Torpedoes strike any Ship or Submarine at any depth within radius 200,
                        // excluding the platform that launched them.
                        Torpedo torpedo = (Torpedo) unitTargetBis;

                        // Impact sur un navire ou un sous-marin
                        for (int j = 0; j < games.size(); j++) {
                            // Every unit is scanned as a possible naval target for this torpedo.
                            Unit unitTarget2 = games.get(j);
                            if (unitTarget2 instanceof NavalPlateform) {
                                NavalPlateform navalPlateform = (NavalPlateform) unitTarget2;
                                // The owner is taken from the torpedo's launcher rather than from
                                // a weapon line as for missiles.
                                if (torpedo.getLauncher().getUnit() != navalPlateform
                                        && (navalPlateform instanceof Ship || navalPlateform instanceof Submarine)
                                        && torpedo.testCollision(navalPlateform, 200)) {
                                    // Rules decides the hit from the torpedo itself, its target
                                    // and its number.
                                    Result result = Rules.determinedHitTorpedo(torpedo, navalPlateform, torpedo.getNo());
                                    // The Order encodes the outcome the same way as for missiles.
                                    Order order = new Order(torpedo.getId(), torpedo.getPlayer().getName());
                                    // On a hit, damage, speed reset and score are applied as for
                                    // missiles.
                                    if (result.isCheck()) {
                                        int damagePts;
                                        // Damage points come from the torpedo data: one value
                                        // against ships, another against submarines.
                                        if (unitTarget2 instanceof Ship)
                                            damagePts = ((TorpedoWeapon) torpedo.getWeapon()).getTorpedoData().getDmgShip();
                                        else
                                            damagePts = ((TorpedoWeapon) torpedo.getWeapon()).getTorpedoData().getDmgSub();
                                        // The chosen damage points go to the target and, below, to
                                        // the shooter's score.
                                        navalPlateform.updateDamagePts(damagePts);
                                        navalPlateform.setSpeedSetPoint(navalPlateform.initSpeed());
                                        // The score rises by the same points the target loses.
                                        torpedo.getPlayer().setScore(torpedo.getPlayer().getScore() + damagePts);
                                        // Critical hits are drawn and described as for missiles.
                                        int numberOfCriticalHits = Rules.numberOfCriticalHits(navalPlateform, torpedo.getWeapon());
                                        String criticalDamage = navalPlateform.computCriticalHit(torpedo.getWeapon(), numberOfCriticalHits);
                                        order.changeResult(navalPlateform.getId() + ":1:" + result.getMessage());
                                        soundManager.playExplosion();
                                        // Captured as a string for the UI lambda.
                                        String damage = String.valueOf(damagePts);
                                        // All UI effects of the hit share one task, as in the
                                        // missile case.
                                        activity.runOnUiThread(() -> {
                                            mainActivity.transmisson(order.getEmission());
                                            map.removeFigurine(torpedo);
                                            map.updateDamageSheet(unitTarget2);
                                            mainActivity.scrollListViewDamageToBottom();
                                            mainActivity.writeConsole2(result.getMessage(), false, true);
                                            // The same rule on the sign of the critical count as
                                            // for missiles.
                                            if (numberOfCriticalHits >= 0) {
                                                mainActivity.writeConsole2("Damage Taken : " + damage + " pts Nbr Critical : " + numberOfCriticalHits, false, true);
                                                mainActivity.writeConsole2("Critical Damage : " + criticalDamage, false, true);
                                            } else {
                                                mainActivity.writeConsole2("Damage Taken : " + damage + " pts", false, true);
                                                mainActivity.writeConsole2(criticalDamage, false, true);
                                            }
                                        });
                                        // Removed by the outer index, which is this torpedo's
                                        // slot; a miss leaves it running.
                                        games.remove(i);
                                        // The struck platform's figurine is flagged for redraws.
                                        unitTarget2.getFigurine().setImpact(true);
                                        break;
                                    } else {
                                        // A miss only transmits the result; the torpedo keeps
                                        // testing other platforms.
                                        order.changeResult(unitTarget2.getId() + ":0:" + result.getMessage());
                                        activity.runOnUiThread(() -> mainActivity.transmisson(order.getEmission()));
                                    }
                                }
                            }
                        }
                    } else if (unitTargetBis instanceof Plateform) {
                        // For other platforms, pairs of Ships are compared: within 500 both raise
                        // an alarm, and within 230 they may actually collide.
                        for (int j = 0; j < games.size(); j++) {
                            Unit unitTarget2 = games.get(j);
                            // Once a platform is flagged as in collision, it is no longer tested
                            // against anything.
                            if (unitTarget2 instanceof Plateform && !((Plateform) unitTargetBis).isCollision())
                                if (unitTargetBis != unitTarget2) {
                                    // Proximity alarm within 500; the map is centered only on the
                                    // first alarm, and firstAlarm is set on both ships so that it
                                    // does not recenter again.
                                    if (unitTargetBis instanceof Ship && unitTarget2 instanceof Ship && ((Plateform) unitTargetBis).testCollision((Plateform) unitTarget2, 500)) {
                                        // Centering happens only when the unit has no current
                                        // alarm and has never had a first alarm.
                                        if (!((Plateform) unitTargetBis).isAlarm() && !((Plateform) unitTargetBis).isFirstAlarm()) {
                                            // The map is centered from the game thread.
                                            map.setCenter(unitTargetBis);
                                            ((Plateform) unitTargetBis).setFirstAlarm(true);
                                            ((Plateform) unitTarget2).setFirstAlarm(true);
                                        }
                                        ((Plateform) unitTargetBis).setAlarm(true);
                                        ((Plateform) unitTarget2).setAlarm(true);
                                    }
                                    // A collision needs this ship's engine to be running, a
                                    // distance within 230, a Rules.collision success and no
                                    // collision already this step; firstCollision was cleared in
                                    // the convergence pass.
                                    if (unitTargetBis instanceof Ship && unitTarget2 instanceof Ship && ((Plateform) unitTargetBis).isEngine() && ((Plateform) unitTargetBis).testCollision((Plateform) unitTarget2, 230) && Rules.collision((Ship) unitTargetBis, (Ship) unitTarget2) && !((Plateform) unitTargetBis).isFirstCollision()) {
                                        ((Plateform) unitTargetBis).setSpeed(0);
                                        ((Plateform) unitTargetBis).setEngine(false);
                                        ((Plateform) unitTarget2).setSpeed(0);
                                        ((Plateform) unitTarget2).setEngine(false);
                                        // Both ships stop and lose their engines, their engine
                                        // sounds are stopped and reset to 0, alarms are cleared
                                        // and both are flagged as in collision.
                                        soundManager.stopEngine(((Plateform) unitTargetBis).getEngineStreamId()); // Arrête les moteurs des 2 navires
                                        ((Plateform) unitTargetBis).setEngineStreamId(0);
                                        // The other ship's engine sound is stopped the same way.
                                        soundManager.stopEngine(((Plateform) unitTarget2).getEngineStreamId());
                                        ((Plateform) unitTarget2).setEngineStreamId(0);
                                        ((Plateform) unitTargetBis).setAlarm(false);
                                        ((Plateform) unitTarget2).setAlarm(false);
                                        ((Plateform) unitTargetBis).setCollision(true);
                                        ((Plateform) unitTarget2).setCollision(true);
                                        ((Plateform) unitTargetBis).setFirstCollision(true);
                                        ((Plateform) unitTarget2).setFirstCollision(true);
                                        // One collision sound plays per colliding pair.
                                        soundManager.playCollision();
                                    }
                                }
                        }
                    }
                } catch (Exception e) {
                    // This catch does not break, so a failed impact check still lets waypoint
                    // handling run for the same unit.
                    mainActivity.writeConsole("Erreur dans le thread de Collision Missile ou Torpille : " + e, true, false);
                }

                // *********************************************************
                // Gestion des Waypoint pour les navires et Aircrafts
                try {
                    // Waypoints are kept on the figurine: the unit steers toward the first one
                    // each step.
                    Unit unit = unitTarget;
                    if (unit instanceof Plateform) {
                        // The list is changed in place; removing the reached waypoint advances the
                        // route.
                        List<WayPoint> wayPointList = unit.getFigurine().getWayPoints();

                        // A unit with an empty route keeps whatever heading the earlier passes
                        // set.
                        if (!wayPointList.isEmpty()) {
                            // Only the head of the list is steered toward.
                            WayPoint wayPoint = wayPointList.get(0);
                            GeoPoint from = unit.getGeoPoint();
                            ((Plateform) unit).setHeadingSetPoint((float) wayPoint.heading(from));

                            // When the first waypoint is reached and another follows, the heading
                            // turns at once toward the next. A grouped unit applies that heading
                            // to every member of its group, measured from the leader's position.
                            if (wayPoint.reached((Plateform) unit)) {
                                // The size is read before the removal below.
                                int size = wayPointList.size();
                                // A single remaining waypoint is simply dropped, and the unit
                                // holds its last heading.
                                if (size > 1) {
                                    // For a grouped unit, every member is turned toward the next
                                    // waypoint, all using the leader's position.
                                    if (unit.isGroup()) {
                                        // Each member gets the same bearing, so the group keeps
                                        // its formation on the new leg.
                                        for (UnitGroup unitGroup : unit.getGroups().getUnitGroups()) {
                                            ((Plateform) unitGroup.getUnit()).setHeadingSetPoint((float) wayPointList.get(1).heading(from));
                                        }
                                    } else
                                        ((Plateform) unit).setHeadingSetPoint((float) wayPointList.get(1).heading(from));
                                }
                                // The reached waypoint is dropped, so the next step steers toward
                                // the following one.
                                wayPointList.remove(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Logs the exception and ends the final pass for this step.
                    mainActivity.writeConsole("Erreur dans le thread Movement, Mouvement et Collision : " + e, true, false);
                    break;
                }
            }
        };
    }

    /**
     * Flash Thread.
     * Clignotement des cibles IR et des cibles sélectionnées
     */
    private void initFlash() {
        // Blink pass run on every 1/50 s tick under the games lock. It blinks the targets of
        // selected IR missiles, the chosen IR contact of selected aircraft and any figurine marked
        // as a selected target, and asks for a redraw when something toggled or an impact is
        // showing.
        flash = () -> {
            try {
                // Set once anything toggles; it is not cleared between units.
                boolean redraw = false;
                // An enhanced for over games; this is allowed because the pass runs under the
                // games lock on the game thread, where nothing else changes the list meanwhile.
                for (Unit unit : games) {
                    // Units without a figurine are skipped entirely.
                    if (unit.getFigurine() != null) {
                        // Selected IR missiles make their target's figurine blink while they hold
                        // a target.
                        if (unit instanceof Missile && unit.getFigurine().isSelect() && unit.getSensors().get(0) instanceof InfraredHoming) {
                            // Without a target there is nothing to blink for this missile.
                            if (unit.getTarget() != null) {
                                // The blink state lives on the target's figurine, not on the
                                // missile's.
                                Figurine figurine = unit.getTarget().getUnit().getFigurine();
                                // The tag stays on while this missile stays selected and locked;
                                // the seeker and expiry code clear it.
                                figurine.setTagIR(true);

                                long now = SystemClock.elapsedRealtime();

                                // Toggles at most once every 500 ms. For example, a last toggle at
                                // 1000 ms and a current time of 1600 ms gives 1500 < 1600, so it
                                // toggles; at 1400 ms it waits.
                                if (figurine.getOldTimerIR() + 500 < now) {
                                    if (figurine.isFlashIR())
                                        figurine.setFlashIR(false);
                                    else
                                        figurine.setFlashIR(true);
                                    // The toggle time is stored on the same figurine, so several
                                    // selected shooters share one blink rhythm.
                                    figurine.setOldTimerIR(now);
                                    // A toggle asks for a redraw.
                                    redraw = true;
                                }
                            }


                        } else if (unit instanceof Aircraft &&
                                unit.getFigurine().isSelect() && unit.getSensors().get(unit.getSensors().size() - 1) instanceof InfraredHoming
                                && !(unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().isEmpty()) {

                            // For selected aircraft whose last sensor is IR, an out-of-range
                            // contact index is reset to -1. With 3 contacts, the indexes 0 to 2
                            // are valid, so 3 becomes -1.
                            if ((unit.getSelectContact() > ((unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().size() - 1)))
                                unit.setSelectContact(-1);

                            // The contact chosen below is the one whose figurine blinks.
                            Contact contact;
                            // The selected contact is used only when both a sensor and a contact
                            // are selected; otherwise the first contact blinks.
                            if (unit.getSelectSensor() > -1 && unit.getSelectContact() > -1)
                                contact = (unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().get(unit.getSelectContact());
                            else contact = (unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().get(0);
                            // The blinking figurine belongs to the detected unit.
                            Figurine figurine = contact.getUnit().getFigurine();
                            // Tagged for IR display while this aircraft stays selected.
                            figurine.setTagIR(true);

                            // Uses the same 500 ms toggle rule as the missile branch.
                            long now = SystemClock.elapsedRealtime();
                            // Toggles only when 500 ms have passed since the last toggle.
                            if (figurine.getOldTimerIR() + 500 < now) {
                                if (figurine.isFlashIR())
                                    figurine.setFlashIR(false);
                                else figurine.setFlashIR(true);
                                // The toggle time is stored on the contact's figurine.
                                figurine.setOldTimerIR(now);
                                // A toggle asks for a redraw.
                                redraw = true;
                            }
                        }

                        // Any unit marked as a selected target blinks with its own 500 ms timer,
                        // separate from the IR timer.
                        if (unit.getFigurine().isSelectTarget()) {
                            // Same clock as the IR blinks.
                            long now = SystemClock.elapsedRealtime();
                            // The blink state is stored on the unit's own figurine.
                            Figurine figurine = unit.getFigurine();
                            // Toggles when at least 500 ms have passed since the last target
                            // toggle.
                            if (figurine.getOldTimerTarget() + 500 < now) {
                                if (figurine.isFlashTarget())
                                    figurine.setFlashTarget(false);
                                else
                                    figurine.setFlashTarget(true);
                                // Stamped so the next toggle waits another 500 ms.
                                figurine.setOldTimerTarget(now);
                                // A toggle asks for a redraw.
                                redraw = true;
                            }
                        }
                        // A figurine showing an impact forces a redraw on every tick until its
                        // unit leaves the list.
                        if (unit.getFigurine().isImpact()) redraw = true;
                        // The invalidate request goes to the UI thread.
                        if (redraw) activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Only the map view is invalidated; no state changes on the UI
                                // thread here.
                                map.invalidate();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception ends this tick's blink pass and is logged; the next tick starts
                // over.
                mainActivity.writeConsole("Erreur dans le Thread d'animation des flash : " + e, true, false);
            }
        };
    }

    /**
     * Animation Thread.
     * Déplacement des Shells.
     */
    private void initAnimation() {
        // Animation pass run on every 1/50 s tick: it advances gun salvos on ships and on the
        // selected ordnance of aircraft, moves their shells and posts map redraws.
        animation = () -> {
            try {
                // The size is read once; the pass runs on the game thread under the games lock, so
                // nothing removes entries while it runs.
                for (int i = 0, size = games.size(); i < size; i++) {
                    // Only Ships and Aircraft carry guns and shells here.
                    Unit unit = games.get(i);
                    if (unit instanceof Ship) {

                        // Shells in flight are held on the unit's figurine.
                        List<Shell> shellList = unit.getFigurine().getShells();
                        // Every launcher on the ship is scanned for a gun with a salvo under way.
                        int sizeMounts = ((NavalPlateform) unit).getLaunchers().size();
                        for (int j = 0; j < sizeMounts; j++) {
                            // Salve Gun Weapon
                            Weapon weapon = (Weapon) (((NavalPlateform) unit).getLaunchers().get(j)).getObject();
                            // Missile and torpedo launchers are ignored by this pass.
                            if (weapon instanceof GunWeapon) {
                                // A null salvo means the gun is not firing.
                                Salve salve = ((GunWeapon) weapon).getSalve();
                                // A new salvo (current 0) records the game time in milliseconds
                                // and becomes round 1.
                                if (salve != null && salve.getCurrent() == 0) {
                                    // The stamp uses getTime, which reports milliseconds.
                                    salve.setTimeLast(getTime());
                                    // Marks the salvo as started.
                                    salve.setCurrent(1);
                                } else if (salve != null && salve.getCurrent() < salve.getSalveNbr()) {
                                    // While rounds remain, Rules.updateSalve decides whether the
                                    // salvo continues; false ends it by clearing the gun's salvo.
                                    if (Rules.updateSalve(salve)) {
                                        // The interval is 1 / rating / 60 × 10; a rating of 20
                                        // gives about 0.0083, compared against the millisecond
                                        // difference from getTime, which grows in steps of 1000 ×
                                        // compression.
                                        if (getTime() - salve.getTimeLast() >= 1.0 / ((GunWeapon) weapon).getRating() / 60.0 * 10)
                                            salve.next();
                                    } else {
                                        ((GunWeapon) (((NavalPlateform) unit).getLaunchers().get(j)).getObject()).setSalve(null);
                                    }
                                }
                            }
                        }
                        // Every shell moves by the compression on each tick, and a redraw is
                        // posted whenever shells exist.
                        if (!shellList.isEmpty()) {
                            // The count is read from the figurine; it is the same list as
                            // shellList.
                            int sizeShells = unit.getFigurine().getShells().size();
                            for (int j = 0; j < sizeShells; j++) {
                                // Shell motion is scaled by the current compression.
                                shellList.get(j).move(timeCompression);
                            }
                            // A redraw is posted once per ship with shells on each tick.
                            activity.runOnUiThread(() -> map.invalidate());
                        } else if (unit.getFigurine().isImpact())
                            activity.runOnUiThread(() -> map.invalidate());
                    } else if (unit instanceof Aircraft) {
                        // Aircraft shells live on the aircraft's figurine, as for ships.
                        List<Shell> shellList = unit.getFigurine().getShells();

                        // An aircraft without ordnance still moves its shells below but fires no
                        // salvo.
                        if (!((Aircraft) unit).getAirOrdnances().isEmpty()) {
                            // Only the weapons of the currently selected ordnance index are
                            // scanned.
                            int sizeMounts = ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance()).getWeapons().size();
                            for (int j = 0; j < sizeMounts; j++) {
                                // Salve Gun Weapon
                                Weapon weapon = (Weapon) (((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance()).getWeapons().get(j)).getObject();
                                // Only GunWeapons have salvos.
                                if (weapon instanceof GunWeapon) {
                                    // A null salvo means the gun is idle.
                                    Salve salve = ((GunWeapon) weapon).getSalve();
                                    // Salvo start and stepping follow the same rules as for ships.
                                    if (salve != null && salve.getCurrent() == 0) {
                                        // Stamped in milliseconds.
                                        salve.setTimeLast(getTime());
                                        // Marks the salvo as started.
                                        salve.setCurrent(1);
                                    } else if (salve != null && salve.getCurrent() < salve.getSalveNbr()) {
                                        // Rules.updateSalve can end the salvo early by returning
                                        // false.
                                        if (Rules.updateSalve(salve)) {
                                            // Same interval formula as for ships.
                                            if (getTime() - salve.getTimeLast() >= 1.0 / ((GunWeapon) weapon).getRating() / 60.0 * 10)
                                                salve.next();
                                        } else {
                                            ((GunWeapon) ((((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(j)).getObject()).setSalve(null);
                                        }
                                    }
                                }
                            }
                        }
                        // Aircraft shells move every tick; unlike ships, an aircraft's impact flag
                        // alone does not post a redraw here.
                        if (!shellList.isEmpty()) {
                            // The count is read from the figurine.
                            int sizeShells = unit.getFigurine().getShells().size();
                            for (int j = 0; j < sizeShells; j++) {
                                // Shell motion is scaled by the compression.
                                shellList.get(j).move(timeCompression);
                            }
                            // One redraw per aircraft with shells.
                            activity.runOnUiThread(() -> map.invalidate());
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception ends this tick's animation pass and is logged.
                mainActivity.writeConsole("Erreur dans le Thread d'animation des obuts : " + e, true, false);
            }
        };
    }
    /**
     * Detection Thread.
     */
    private void initDetection() {
        // Detection pass run once per game step. Units owned by the local player, and in solo
        // games or for allied non-type-0 players the other units too, scan every other unit with
        // each working sensor, refreshing or dropping known contacts and acquiring new ones.
        // Player contact lists are then rebuilt, unit visibility is set, and group leaders collect
        // their members' contacts.
        detection = () -> {
            for (int i = 0; i < games.size(); i++) {
                // Each unit is the observer for its own sensors; its own index is skipped when
                // scanning targets.
                Unit unitLocal = games.get(i);

                // Player local units
                if (unitLocal.getPlayer() == playerLocal) {
                    // This step's contacts for this unit, collected as clones; they replace the
                    // unit's contact list after all its sensors have run.
                    List<Contact> newContactLocalUnit = new ArrayList<>();   // Contacts du senseur pour une Unit

                    try {
                        // Sensors are walked in list order; each keeps its own contact list across
                        // steps.
                        for (int is = 0; is < unitLocal.getSensors().size(); is++) {
                            // Each sensor is checked for being usable before any scan.
                            Sensor sensor = unitLocal.getSensors().get(is);

                            // checkSensor decides from the unit type and the sensor state whether
                            // this sensor sees anything this step; a sensor that fails drops all
                            // its contacts.
                            if (checkSensor(unitLocal, sensor)) {
                                // Ping du sonar actif de l'unité sélectionnée
                                if (options.isSensor())
                                {
                                    // With the sensor option on, an active sonar (state 2) on the
                                    // selected unit pings at most once every 2000 ms of elapsed
                                    // realtime.
                                    if (sensor instanceof Sonar && unitLocal.getFigurine().isSelect() && sensor.getState() == 2) {
                                        // Ping timing uses realtime, not game time.
                                        long now = SystemClock.elapsedRealtime();
                                        // For example, a last ping at 5000 ms allows the next one
                                        // only after 7000 ms.
                                        if (now - ((Sonar) sensor).getOldDelay() > 2000) {
                                            ((Sonar) sensor).setOldDelay(now);
                                            ((Sonar)sensor).playPing();
                                        }
                                    }
                                }

                                ////////////////////////////////////////////////////
                                // Vérifie les contacts du senseur et les contacts précédent sont toujours OK
                                for (int j = 0; j < games.size(); j++) {
                                    // Each other unit is a candidate target for this sensor.
                                    Unit unit = games.get(j);   // Unité de jeux
                                    // A unit never detects itself.
                                    if (j != i) {
                                        // reset tag IR Figurine target
                                        if (sensor instanceof InfraredHoming) {
                                            // An IR sensor clears the IR tag of each of its
                                            // current contacts, so only the flash pass re-tags
                                            // them.
                                            for (Contact contact : sensor.getContacts()) {
                                                // This runs again for every candidate target, not
                                                // once per sensor.
                                                contact.getUnit().getFigurine().setTagIR(false);
                                            }
                                        }
                                        // Contacts whose units have left games are purged before
                                        // the lookup; this repeats for every candidate.
                                        Rules.cleanContact(sensor.getContacts(), games);    // Test si unit encore visible
                                        // Index of this unit in the sensor's contact list, or -1
                                        // if it is not a contact yet.
                                        int indice = Rules.testContact(sensor.getContacts(), unit);    // Test si unit présent dans les contacts

                                        // Nouvelle unit dans la liste test si visible
                                        if (indice == -1) {
                                            // New contacts need the sensor to detect the unit and
                                            // either a missile observer or a roll of 5 or less on
                                            // Util.roll(100), so non-missile observers usually
                                            // acquire a target only after several steps.
                                            int delta = Util.roll(100);
                                            // Missiles skip the roll and acquire on detection
                                            // alone.
                                            if (sensor.testDetection(unitLocal, unit) && ((unitLocal instanceof Missile || delta <= 5))) {

                                                // A fresh contact, filled in below from the sensor's
                                                // capabilities.
                                                Contact contact = new Contact(unit);
                                                // The alarm sound and message play only with the
                                                // alarm option on, for enemy units the local player
                                                // does not already hold as a contact; the message
                                                // also shows the roll.
                                                if (options.isAlarm() && unitLocal.getPlayer() == playerLocal && unit.getPlayer() != playerLocal) {
                                                    // acquisition contact
                                                    if (!findContact(contact)) {
                                                        // The sound plays only for units not already in the
                                                        // local player's contacts.
                                                        soundManager.playNewContact();
                                                        mainActivity.writeConsole(unitLocal.getContactName() + " " +
                                                                sensor.getType() + " " + sensor.getName() + " detect a new contact " +
                                                                unit.getContactName() + " " + delta, false, false);
                                                    }
                                                }

                                                // The provide value is a bitmask: bit 2 gives
                                                // bearing and bit 4 gives range. For example, 6
                                                // gives both, while 2 gives bearing only, with
                                                // distance, speed and heading set to -1.
                                                if ((sensor.getProvide() & 2) == 2) {
                                                    contact.setBearing(unitLocal.getGeoPoint().bearingTo(unit.getGeoPoint()));
                                                } else {
                                                    // Without bearing, -1 marks bearing, speed and
                                                    // heading as unknown; later merges fill in negative
                                                    // fields from other contacts.
                                                    contact.setBearing(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }
                                                // Bit 4 supplies range; the distance is measured
                                                // from the observing unit.
                                                if ((sensor.getProvide() & 4) == 4) {
                                                    contact.setDistance(unitLocal);
                                                } else {
                                                    // Without range, distance, speed and heading are
                                                    // marked -1.
                                                    contact.setDistance(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }

                                                // The level records altitude for airborne units and
                                                // depth for underwater ones.
                                                if (unit instanceof Aircraft) {
                                                    contact.setLevel(((Aircraft) unit).getAltitude());
                                                } else if (unit instanceof Submarine) {
                                                    contact.setLevel(((Submarine) unit).getDepth());
                                                } else if (unit instanceof Torpedo) {
                                                    contact.setLevel(((Torpedo) unit).getDepth());
                                                } else if (unit instanceof Missile) {
                                                    contact.setLevel(((Missile) unit).getAltitude());
                                                    // A newly detected missile may open a menace against
                                                    // this observer.
                                                    checkMenace(unitLocal, unit, contact);
                                                }
                                                //Nouveau contacts
                                                sensor.getContacts().add(contact);
                                                // The clone goes into this step's display list,
                                                // while the original stays in the sensor's list for
                                                // tracking.
                                                newContactLocalUnit.add(contact.clone());    //c.du senseur d'une unit local de l'affichage
                                                if (unitLocal.getPlayer() == playerLocal) {
                                                    // The original contact is also added to the local
                                                    // player's contacts; fusion later clears and
                                                    // rebuilds that list.
                                                    playerLocal.getContacts().add(contact);
                                                }
                                            }
                                        } else {
                                            // Vérifie si répond au sensor
                                            if (sensor.testDetection(unitLocal, unit)) {
                                                // A known contact that still answers the sensor is
                                                // refreshed in place.
                                                Contact contact = sensor.getContacts().get(indice);
                                                // Bearing is refreshed under the same bitmask rule
                                                // as for new contacts.
                                                if ((sensor.getProvide() & 2) == 2) {
                                                    contact.setBearing(unitLocal.getGeoPoint().bearingTo(unit.getGeoPoint()));
                                                } else {
                                                    contact.setBearing(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }
                                                // Range is refreshed under the same rule.
                                                if ((sensor.getProvide() & 4) == 4) {
                                                    contact.setDistance(unitLocal);
                                                } else {
                                                    contact.setDistance(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }

                                                // Donne vitesse et CAP au contact
                                                if (((sensor.getProvide() & 2)) == 2 && (sensor.getProvide() & 4) == 4) {
                                                    // Non-platform units get -1 for speed and heading.
                                                    if (unit instanceof Plateform) {
                                                        contact.setSpeed(((Plateform) unit).getSpeed());
                                                        contact.setHeading(((Plateform) unit).getHeading());
                                                    } else {
                                                        contact.setSpeed(-1);
                                                        contact.setHeading(-1);
                                                    }
                                                }
                                                // The level is refreshed by unit type, as for new
                                                // contacts.
                                                if (unit instanceof Aircraft) {
                                                    contact.setLevel(((Aircraft) unit).getAltitude());
                                                } else if (unit instanceof Submarine) {
                                                    contact.setLevel(((Submarine) unit).getDepth());
                                                } else if (unit instanceof Torpedo) {
                                                    contact.setLevel(((Torpedo) unit).getDepth());
                                                } else if (unit instanceof Missile) {
                                                    contact.setLevel(((Missile) unit).getAltitude());
                                                }

                                                // Contact Identifié
                                                if (unit.getPlayer() == playerLocal)  {
                                                    contact.setPosture("Player");
                                                    unit.setPosture("Player");
                                                }

                                                // A visual sensor identifies the unit's side,
                                                // overriding Player for the local player's own
                                                // units.
                                                if (sensor instanceof Visual) {
                                                    // The posture is set on both the contact and the
                                                    // unit itself.
                                                    contact.setPosture(unit.getPlayer().getSide());
                                                    unit.setPosture(unit.getPlayer().getSide());
                                                }

                                                // Ajout aux contacts du Player la data du sensor
                                                playerLocal.getContacts().add(contact);

                                                // The refreshed contact is cloned into this step's
                                                // display list.
                                                newContactLocalUnit.add(contact.clone());    //c.du senseur d'une unit local de l'affichage
                                            } else sensor.getContacts().remove(indice);
                                        }
                                    }
                                }
                                // Contacts are kept in their natural order after each sensor scan.
                                Collections.sort(sensor.getContacts());
                                // For an aircraft's IR sensor, holding contacts selects the first
                                // one if none was selected and raises the growl rate to 1; no
                                // contacts lowers it.
                                if (sensor instanceof InfraredHoming && unitLocal instanceof Aircraft) {
                                    if (!sensor.getContacts().isEmpty()) {
                                        // A selection of -1 means none; it becomes 0 once contacts
                                        // exist.
                                        if (((InfraredHoming) sensor).getSelect() == -1)
                                            ((InfraredHoming) sensor).setSelect(0);
                                        // Full growl rate while any IR contact is held.
                                        soundManager.setRateGrowlIr(((Aircraft)unitLocal).getGrowlStreamId(), 1f, 1f);

                                    } else {
                                        // The lower rate while the IR sensor holds no contacts.
                                        soundManager.setRateGrowlIr(((Aircraft)unitLocal).getGrowlStreamId(), 0.5f, .4f);
                                    }
                                }
                            } else {
                                // Effacement des precedents contacts
                                sensor.removeContact();
                            }
                        }
                        // The clones collected across all sensors become the unit's contact list
                        // for display and fusion.
                        unitLocal.setContacts(newContactLocalUnit);
                    } catch (Exception e) {
                        mainActivity.writeConsole("Erreur dans le Thread de détection, des émissions des senseurs de l'unité : " + e, true, false);
                    }
                    // The contact sheet is asked to refresh after each local unit.
                    map.updateLazyContactSheet();

                    // Simplifie les duplicatas de contacts dans la liste
                    try {
                        // Contacts of the same unit coming from different sensors are merged into
                        // the earlier entry, filling its negative fields from the later one; for
                        // example, bearing 45 from radar and distance from another sensor end up
                        // together.
                        int sizeContacts = unitLocal.getContacts().size();
                        // The bound shrinks as merged entries are removed.
                        for (int ii = 0; ii < sizeContacts; ii++) {
                            for (int j = ii + 1; j < sizeContacts; j++) {
                                // Always true, since j starts above ii.
                                if (j != ii) {
                                    // The earlier entry is kept.
                                    Contact contactMaster = unitLocal.getContacts().get(ii);
                                    // The later entry is merged in and removed.
                                    Contact contactSlave = unitLocal.getContacts().get(j);
                                    // Matching is by unit identity.
                                    if (contactMaster.getUnit() == contactSlave.getUnit()) {
                                        // Negative values mean unknown, so only unknown fields are
                                        // filled.
                                        if (contactMaster.getBearing() < 0 && contactSlave.getBearing() >= 0)
                                            contactMaster.setBearing(contactSlave.getBearing());
                                        if (contactMaster.getDistance() < 0 && contactSlave.getDistance() >= 0)
                                            contactMaster.setDistance(contactSlave.getDistance());
                                        if (contactMaster.getSpeed() < 0 && contactSlave.getSpeed() >= 0)
                                            contactMaster.setSpeed(contactSlave.getSpeed());
                                        if (contactMaster.getHeading() < 0 && contactSlave.getHeading() >= 0)
                                            contactMaster.setHeading(contactSlave.getHeading());
                                        // After removing the later entry, the bound shrinks and j
                                        // steps back so that the entry shifted into that slot is
                                        // checked too.
                                        unitLocal.getContacts().remove(j);
                                        sizeContacts--;
                                        j--;
                                    }
                                }
                            }
                        }
                        // The merged list is re-sorted.
                        Collections.sort(unitLocal.getContacts());
                    } catch (Exception e) {
                        // A failure here leaves the unit's contacts partly merged until the next
                        // step.
                        mainActivity.writeConsole("Erreur dans le Thread de détection, fusion des contacts des senseurs de l'unité: " + e, true, false);
                    }
                } else if (scenario.isSoloGame() || (unitLocal.getPlayer().getType() != 0 &&
                        unitLocal.getPlayer().getBelligerent().equals(playerLocal.getBelligerent()))) {
                    // Autres joueurs
                    List<Contact> newContactNonLocalUnit = new ArrayList<>();   // Contacts du senseur pour une Unit

                    // Other players' units scan the same way as local ones, but without the sonar
                    // ping, the new-contact alarm or any additions to the local player's contact
                    // list.
                    try {
                        for (int is = 0; is < unitLocal.getSensors().size(); is++) {
                            Sensor sensor = unitLocal.getSensors().get(is);
                            // The same sensor-usability rule as for local units.
                            if (checkSensor(unitLocal, sensor)) {

                                // Vérifie les contacts du senseur et les contacts précédent sont toujours OK
                                for (int j = 0; j < games.size(); j++) {
                                    // Every other unit is a candidate.
                                    Unit unit = games.get(j);
                                    // A unit never detects itself.
                                    if (j != i) {
                                        // reset tag IR Figurine target
                                        if (sensor instanceof InfraredHoming) {
                                            // IR contacts lose their tags before rescanning, as
                                            // for local units.
                                            for (Contact contact : sensor.getContacts()) {
                                                contact.getUnit().getFigurine().setTagIR(false);
                                            }
                                        }

                                        // Stale contacts are purged for every candidate.
                                        Rules.cleanContact(sensor.getContacts(), games);   // Test si unit encore présente
                                        // -1 means the unit is not a contact yet.
                                        int indice = Rules.testContact(sensor.getContacts(), unit);    // Test si unit présent
                                        if (indice == -1) {
                                            // The same acquisition roll as for local units.
                                            int delta = Util.roll(100);
                                            // Missiles acquire on detection alone; other observers
                                            // also need a roll of 5 or less.
                                            if (sensor.testDetection(unitLocal, unit) && (unitLocal instanceof Missile || delta <= 5)) {
                                                // A fresh contact, filled from the bitmask.
                                                Contact contact = new Contact(unit);
                                                // Bit 2 supplies bearing.
                                                if ((sensor.getProvide() & 2) == 2) {
                                                    contact.setBearing(unitLocal.getGeoPoint().bearingTo(unit.getGeoPoint()));
                                                } else {
                                                    contact.setBearing(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }
                                                // Bit 4 supplies range.
                                                if ((sensor.getProvide() & 4) == 4) {
                                                    contact.setDistance(unitLocal);
                                                } else {
                                                    contact.setDistance(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }

                                                // The level is filled in by unit type.
                                                if (unit instanceof Aircraft) {
                                                    contact.setLevel(((Aircraft) unit).getAltitude());
                                                } else if (unit instanceof Submarine) {
                                                    contact.setLevel(((Submarine) unit).getDepth());
                                                } else if (unit instanceof Torpedo) {
                                                    contact.setLevel(((Torpedo) unit).getDepth());
                                                } else if (unit instanceof Missile) {
                                                    contact.setLevel(((Missile) unit).getAltitude());
                                                    // A detected missile may also open a menace for
                                                    // these units.
                                                    checkMenace(unitLocal, unit, contact);
                                                }

                                                // Nouveau contacts
                                                sensor.getContacts().add(contact);
                                                // A clone goes to this unit's display list.
                                                newContactNonLocalUnit.add(contact.clone());    //c.du senseur d'une unit de l'affichage
                                            }
                                        } else {
                                            // Vérifie si répond au sensor
                                            if (sensor.testDetection(unitLocal, unit)) {
                                                // A known contact is refreshed in place.
                                                Contact contact = sensor.getContacts().get(indice);
                                                // Bearing is refreshed under the bitmask rule.
                                                if ((sensor.getProvide() & 2) == 2) {
                                                    contact.setBearing(unitLocal.getGeoPoint().bearingTo(unit.getGeoPoint()));
                                                } else {
                                                    contact.setBearing(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }
                                                // Range is refreshed under the bitmask rule.
                                                if ((sensor.getProvide() & 4) == 4) {
                                                    contact.setDistance(unitLocal);
                                                } else {
                                                    contact.setDistance(-1);
                                                    contact.setSpeed(-1);
                                                    contact.setHeading(-1);
                                                }

                                                // Donne vitesse et CAP au contact
                                                if (((sensor.getProvide() & 2)) == 2 && (sensor.getProvide() & 4) == 4) {
                                                    // Only platforms report speed and heading.
                                                    if (unit instanceof Plateform) {
                                                        contact.setSpeed(((Plateform) unit).getSpeed());
                                                        contact.setHeading(((Plateform) unit).getHeading());
                                                    } else {
                                                        contact.setSpeed(-1);
                                                        contact.setHeading(-1);
                                                    }
                                                }
                                                // The level is refreshed by type.
                                                if (unit instanceof Aircraft) {
                                                    contact.setLevel(((Aircraft) unit).getAltitude());
                                                } else if (unit instanceof Submarine) {
                                                    contact.setLevel(((Submarine) unit).getDepth());
                                                } else if (unit instanceof Torpedo) {
                                                    contact.setLevel(((Torpedo) unit).getDepth());
                                                } else if (unit instanceof Missile) {
                                                    contact.setLevel(((Missile) unit).getAltitude());
                                                }

                                                // Contact Identifié
                                                if (unit.getPlayer() == playerLocal)  {
                                                    contact.setPosture("Player");
                                                    unit.setPosture("Player");
                                                }

                                                // Visual sensors identify the side.
                                                if (sensor instanceof Visual) {
                                                    contact.setPosture(unit.getPlayer().getSide());
                                                    unit.setPosture(unit.getPlayer().getSide());
                                                }
                                                // The refreshed clone goes to the display list.
                                                newContactNonLocalUnit.add(contact.clone());    //c.du senseur d'une unit de l'affichage
                                            } else sensor.getContacts().remove(indice);
                                        }
                                    }
                                }
                                // Trie les contacts
                                Collections.sort(sensor.getContacts());
                            } else sensor.removeContact();
                        }   // Fin des senseurs
                        // The collected clones replace this unit's contact list.
                        unitLocal.setContacts(newContactNonLocalUnit);
                    } catch (Exception e) {
                        // Logged; the unit keeps its previous contacts on failure.
                        mainActivity.writeConsole("Erreur dans le Thread de détection, des émissions des senseurs de l'unité : " + e, true, false);
                    }
                }
            }

            // Fusion des contacts du joueur local
            try {
                // The local player's contacts are rebuilt from scratch: one entry per contact of
                // each local unit, with bearing and distance unknown but true speed, heading and
                // level copied from the detected unit.
                List<Contact> contacts = playerLocal.getContacts();
                // Cleared first, so entries added during scanning are replaced by this rebuild.
                contacts.clear();
                for (int i = 0; i < games.size(); i++) {
                    // Only the local player's units feed this list.
                    Unit unit = games.get(i);
                    Contact c;
                    if (unit.getPlayer() == playerLocal) {
                        List<Contact> shadowContacts = unit.getContacts();
                        for (int j = 0; j < shadowContacts.size(); j++) {
                            // A new contact is built from the detected unit.
                            c = new Contact(shadowContacts.get(j).getUnit());
                            // Distance and bearing are relative to one observer, so they are
                            // dropped in the merged list.
                            c.setDistance(-1);
                            c.setBearing(-1);

                            // Platforms report their true speed and heading.
                            if (shadowContacts.get(j).getUnit() instanceof Plateform) {
                                c.setSpeed(((Plateform)shadowContacts.get(j).getUnit()).getSpeed());
                                c.setHeading(((Plateform)shadowContacts.get(j).getUnit()).getHeading());
                            } else {
                                c.setSpeed(-1);
                                c.setHeading(-1);
                            }

                            // The level is set by type.
                            if (shadowContacts.get(j).getUnit() instanceof Aircraft) {
                                c.setLevel(((Aircraft)shadowContacts.get(j).getUnit()).getAltitude());
                            } else if (shadowContacts.get(j).getUnit() instanceof Missile) {
                                c.setLevel(((Missile)shadowContacts.get(j).getUnit()).getAltitude());
                            } else if (shadowContacts.get(j).getUnit() instanceof Submarine) {
                                c.setLevel(((Submarine)shadowContacts.get(j).getUnit()).getDepth());
                            } else if (shadowContacts.get(j).getUnit() instanceof Torpedo) {
                                c.setLevel(((Torpedo)shadowContacts.get(j).getUnit()).getDepth());
                            }

                            // The posture is copied unless it is the default "Unknow".
                            if (!shadowContacts.get(j).getPosture().equals("Unknow"))
                                c.setPosture(shadowContacts.get(j).getPosture());

                            // Duplicates remain at this point; they are removed after visibility
                            // is set.
                            contacts.add(c);
                        }
                    }
                }
            } catch (Exception e) {
                // Logged; the list may be partly rebuilt.
                mainActivity.writeConsole("Erreur dans le Thread de détection, fusion des contacts des unités du joueur local : " + e, true, false);
            }

            // Fusion des contacts des autres joueurs
            try {
                // Every other player's list is rebuilt in multiplayer; in solo games only players
                // of type 1 are rebuilt.
                for (Player player : players) {
                    // The local player is skipped here.
                    if (player != playerLocal) {
                        // Solo games rebuild only type-1 players.
                        if (!scenario.isSoloGame() || player.getType() == 1) {
                            Contact c;
                            // Cleared before the rebuild.
                            List<Contact> contacts = player.getContacts();
                            contacts.clear();
                            // Each such player gets the contacts of every unit in games, not only
                            // its own units.
                            for (int i = 0; i < games.size(); i++) {
                                // Every unit contributes its contacts.
                                Unit unit = games.get(i);
                                List<Contact> shadowContacts = unit.getContacts();
                                for (int j = 0; j < shadowContacts.size(); j++) {
                                    // Built the same way as for the local player, without copying
                                    // posture.
                                    c = new Contact(shadowContacts.get(j).getUnit());
                                    // Relative distance and bearing are dropped.
                                    c.setDistance(-1);
                                    c.setBearing(-1);
                                    // Platforms report true speed and heading.
                                    if (shadowContacts.get(j).getUnit() instanceof Plateform) {
                                        c.setSpeed(((Plateform)shadowContacts.get(j).getUnit()).getSpeed());
                                        c.setHeading(((Plateform)shadowContacts.get(j).getUnit()).getHeading());
                                    } else {
                                        c.setSpeed(-1);
                                        c.setHeading(-1);
                                    }
                                    // The level is set by type.
                                    if (shadowContacts.get(j).getUnit() instanceof Aircraft) {
                                        c.setLevel(((Aircraft)shadowContacts.get(j).getUnit()).getAltitude());
                                    } else if (shadowContacts.get(j).getUnit() instanceof Missile) {
                                        c.setLevel(((Missile)shadowContacts.get(j).getUnit()).getAltitude());
                                    } else if (shadowContacts.get(j).getUnit() instanceof Submarine) {
                                        c.setLevel(((Submarine)shadowContacts.get(j).getUnit()).getDepth());
                                    } else if (shadowContacts.get(j).getUnit() instanceof Torpedo) {
                                        c.setLevel(((Torpedo)shadowContacts.get(j).getUnit()).getDepth());
                                    }
                                    // Appended without removing duplicates.
                                    contacts.add(c);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Logged; other players' lists may be partly built.
                mainActivity.writeConsole("Erreur dans le Thread de détection, fusion des contacts des unités des autres joueurs : " + e, true, false);
            }

            // Affectation et Fusion des contacts du joueur en local
            try {
                // Visibility is reset each step: bases are always visible, the local player's
                // ungrouped units are visible, grouped ones only if admiral, and other players'
                // ungrouped units are hidden. Grouped units of other players keep their previous
                // state.
                for (int i = 0; i < games.size(); i++) {
                    Unit unit = games.get(i);
                    // Bases are visible whatever their owner.
                    if (unit instanceof Base) unit.setVisible(true);
                    else if (unit.getPlayer() == playerLocal) {
                        // Ungrouped own units are always visible.
                        if (!unit.isGroup()) {
                            unit.setVisible(true);
                        }
                        else if (unit.isAdmiral()) {
                            unit.setVisible(true);
                        }
                    } else if (!unit.isGroup()) {
                        unit.setVisible(false);
                    }
                }

                // The local player's own units and all bases are appended as contacts carrying
                // their side as posture.
                List<Contact> contacts = playerLocal.getContacts();
                Contact c;

                for (int i = 0; i < games.size(); i++) {
                    // Each unit is checked for ownership or base type.
                    Unit unit = games.get(i);
                    if (unit.getPlayer() == playerLocal || unit instanceof Base) {
                        // The posture is the unit's side.
                        c = new Contact(unit, unit.getPlayer().getSide());
                        // Bearing and distance are unknown.
                        c.setDistance(-1);
                        c.setBearing(-1);
                        // Platforms report true speed and heading.
                        if (unit instanceof Plateform) {
                            c.setSpeed(((Plateform)unit).getSpeed());
                            c.setHeading(((Plateform)unit).getHeading());
                        } else {
                            c.setSpeed(-1);
                            c.setHeading(-1);
                        }
                        // The level is set by type.
                        if (unit instanceof Aircraft) {
                            c.setLevel(((Aircraft)unit).getAltitude());
                        } else if (unit instanceof Missile) {
                            c.setLevel(((Missile)unit).getAltitude());
                        } else if (unit instanceof Submarine) {
                            c.setLevel(((Submarine)unit).getDepth());
                        } else if (unit instanceof Torpedo) {
                            c.setLevel(((Torpedo)unit).getDepth());
                        }
                        // Appended to the contacts rebuilt above.
                        contacts.add(c);
                    }
                }

                // Every ungrouped unit that appears as a contact becomes visible, which reveals
                // detected enemies hidden just above.
                for (int i = 0; i < contacts.size(); i++) {
                    if (!contacts.get(i).getUnit().isGroup())
                        contacts.get(i).getUnit().setVisible(true);
                }

                // Removes repeated entries from the local list after visibility is settled.
                Util.RemoveDuplicates(contacts);

                // Sync contact unit leader groupe
                for (int i = 0; i < games.size(); i++) {
                    // Only admirals of groups are synced.
                    Unit unit = games.get(i);
                    if (unit.isGroup() && unit.isAdmiral()) {
                        // The group's own contact list is replaced each step.
                        Group group = unit.getGroups();
                        List<UnitGroup> unitGroups = group.getUnitGroups();
                        // Cleared before the union.
                        group.getContacts().clear();
                        for (int j = 0; j < unitGroups.size(); j++) {
                            // Each member's unit contacts are appended.
                            group.getContacts().addAll(unitGroups.get(j).getUnit().getContacts());
                        }
                        // Duplicates are removed from the union.
                        Util.RemoveDuplicates(group.getContacts());
                    }
                }
                // The unit sheet is asked to refresh once per detection pass.
                map.updateLazyUnitSheet();

            } catch (Exception e) {
                // Logged; visibility or group contacts may be partly updated.
                mainActivity.writeConsole("Erreur dans le Thread de détection, Rendre unité du joueur et contact visible : " + e, true, false);
            }
        };
    }

    private void initMenace() {
        // Threat pass run once per game step. For each player with menaces, it drops menaces whose
        // threat has left the player's contacts, merges duplicates, updates each defender's
        // distance and aspect, drops interceptors that have left the game and fires new ones under
        // doctrine limits; it then releases status-5 naval units that no longer face a head-on
        // threat.
        menace = () -> {
            /**
             * Player thread search menace antiship (Missiles/Torpilles)
             */
            try {
                // Each player's menaces are processed on their own.
                for (Player player : players) {
                    boolean present;
                    // Players without menaces are skipped.
                    if (player.getMenaces().size() > 0) {
                        List<Menace> menaces = player.getMenaces();
                        List<Contact> contacts = player.getContacts();

                        // Verification présence des contacts Missile et/ou Torpille en cours de traitement
                        for (int i = 0, size = menaces.size(); i < size; i++) {
                            // Presence is matched by contact name rather than by unit identity.
                            present = false;
                            // The whole contact list is scanned each time.
                            for (int k = 0; k < contacts.size(); k++) {
                                // The names of the threat unit and of each contact's unit are
                                // compared.
                                if (menaces.get(i).getContact().getUnit().getContactName().equals(contacts.get(k).getUnit().getContactName())) {
                                    present =true;
                                }
                            }
                            // A vanished threat takes its in-flight interceptors out of the game
                            // (list and figurine) before the menace is dropped.
                            if (!present) {
                                // Each defender's interceptors are removed one by one.
                                for (Defensive defensives : menaces.get(i).getDefensives()) {
                                    for (WeaponPlateform wp : defensives.getWeaponPlateforms()) {
                                        for (int l = 0; l < games.size(); l++) {
                                            Unit unit = games.get(l);
                                            // Matching is by identity.
                                            if (unit == wp) {
                                                // Removed on the game thread; the figurine removal
                                                // here is not posted to the UI thread.
                                                games.remove(l);
                                                map.removeFigurine(unit);
                                            }
                                        }
                                    }
                                }
                                // Shrinking the bound and stepping i back re-checks the menace
                                // that shifted into this slot.
                                menaces.remove(i);
                                size--;
                                i--;
                            }
                        }

                        // Update and remove duplicate menace
                        for (int i = 0, size = menaces.size(); i < size; i++) {
                            for (int j = i + 1; j < size; j++) {
                                if (j != i) {
                                    // Two menaces on the same unit merge: the second's defensives
                                    // join the first and are re-sorted, and its in-treatment flag
                                    // carries over.
                                    if (menaces.get(i).getContact().getUnit() == menaces.get(j).getContact().getUnit()) {
                                        // The defensives are combined into the earlier menace.
                                        menaces.get(i).getDefensives().addAll(menaces.get(j).getDefensives());
                                        Collections.sort(menaces.get(i).getDefensives());
                                        // The merged menace stays in treatment if either was.
                                        if (menaces.get(j).isInTreatment()) {
                                            menaces.get(i).setInTreatment(true);
                                        }
                                        // The bound shrinks and j steps back after removal.
                                        menaces.remove(j);
                                        size--;
                                        j--;
                                    }
                                }
                            }
                        }

                        // Update downgrades menace sort aspect
                        for (Menace menace : menaces) {
                            // The threat unit for this menace.
                            Unit targetUnit = menace.getContact().getUnit();
                            List<Defensive> defensives = menace.getDefensives();

                            for (Defensive defensive : defensives) {
                                // The defending unit.
                                Unit unit = defensive.getUnit();

                                // Update distance
                                double distance = Util.meterToNautic(targetUnit.getGeoPoint().distanceToAsDouble(unit.getGeoPoint()));
                                defensive.setDistance(distance);

                                // Update Alpha
                                double alpha = Util.normalizeAngle(targetUnit.getGeoPoint().bearingTo(unit.getGeoPoint()) - ((Plateform)targetUnit).getHeading());
                                // Util.getAspect turns alpha into an aspect class; 4 is treated as
                                // head-on below.
                                defensive.setAspect(Util.getAspect(alpha));
                                // The raw angle is kept as whole degrees.
                                defensive.setDeg((int) alpha);

                                // Distance <= 5 NM and Aspect (4) head-on
                                NavalPlateform navalPlateform = (NavalPlateform) defensive.getUnit();
                                // A head-on threat within 5 nautical miles puts the defender in
                                // status 5 with its defensive flag set, once, with an alarm sound
                                // and a console line.
                                if (navalPlateform.getStatus() != 5 && distance <= (5) && defensive.getAspect() == 4) {
                                    // The defensive flag marks the unit as reacting to the threat.
                                    navalPlateform.setDefensive(true);
                                    // Status 5 is later cleared by the second block of this pass.
                                    navalPlateform.setStatus(5);
                                    // The alarm plays on the game thread.
                                    soundManager.playAlertMissile();
                                    mainActivity.writeConsole(navalPlateform.getContactName() +" : Alert collision Missile > " + menace.getContact().getUnit().getContactName() + " !!!",false, false);
                                }
                            }
                            // Defensives are re-sorted after their distances and aspects change.
                            Collections.sort(defensives);
                        }

                        // Update missiles Threat always present
                        for (Menace menace : menaces) {
                            for (Defensive defensive : menace.getDefensives()) {
                                List<WeaponPlateform> weaponPlateforms = defensive.getWeaponPlateforms();
                                // Interceptors no longer in games are gone; each loss reduces the
                                // menace's attack count, and reaching 0 ends its treatment so it
                                // can be engaged again.
                                for (int i = 0; i < weaponPlateforms.size(); i++) {
                                    Unit wp2 = weaponPlateforms.get(i);
                                    // Searched by identity in the whole list.
                                    boolean find = false;
                                    for (Unit unit : games) {
                                        if (unit == wp2) {
                                            find = true;
                                        }
                                    }
                                    if (!find) {
                                        // Removed from the defensive, and i steps back.
                                        weaponPlateforms.remove(i);
                                        i--;
                                        // Each lost interceptor frees one attack slot.
                                        menace.setNbrAttack(menace.getNbrAttack() - 1);
                                        if (menace.getNbrAttack() == 0) {
                                            // A count of 0 lets the allocation step below engage
                                            // the menace again.
                                            menace.setInTreatment(false);
                                        }
                                    }
                                }
                            }
                        }

                        // Nombre d'attaques autorisées, conservé d'une arme à l'autre
                        int numAttack = 0;
                        // numAttack keeps its last value across menaces and weapons; a weapon with
                        // no matching release authorization uses the previous value.
                        for (Menace menace : menaces) {
                            // Only menaces not in treatment get new interceptors.
                            if (!menace.isInTreatment()) {
                                for (Defensive defensive : menace.getDefensives()) {
                                    // The defending unit.
                                    Unit unit = defensive.getUnit();

                                    Doctrine doctrine = unit.getDoctrine();
                                    // A unit without its own doctrine uses its player's doctrine.
                                    if (doctrine == null) doctrine = unit.getPlayer().getDoctrine();

                                    // Select naval unit
                                    if (unit instanceof NavalPlateform) {
                                        // WCS_Air 0 holds fire. Each of these rules uses break, so
                                        // the first failing defensive also skips the remaining
                                        // defensives of this menace.
                                        if (doctrine.getWCS_Air() == 0) break;      // weapon hold
                                        // WCS_Air 1 fires only on head-on threats (aspect 4).
                                        if (doctrine.getWCS_Air() == 1 && defensive.getAspect() != 4) break;  // weapon tight
                                        // WCS_Air 2 fires unless the aspect is 1.
                                        if (doctrine.getWCS_Air() == 2 && defensive.getAspect() == 1) break;  // weapon free

                                        List<Launcher> launchers = ((NavalPlateform) unit).getLaunchers();
                                        // Launchers are scanned in order; the index j is passed to
                                        // openFireThreat.
                                        for (int j = 0; j < launchers.size(); j++) {
                                            Launcher launcher = launchers.get(j);
                                            // Only powered launchers in Standby are used.
                                            if (launcher.isPower() && launcher.getMasterStatus().equals("Standby")) {
                                                // Gun Weapon or Missile Weapon
                                                Weapon weapon = (Weapon) launcher.getObject();
                                                // Missile Weapon SAM or SAM/SSM
                                                if (weapon instanceof MissileWeapon && (weapon.getType().equals("SAM") || weapon.getType().equals("SAM/SSM")) && launcher.getAmmunitions().get(0).getCurrent() > 0) {
                                                    // SAM launchers with ammunition fire only when the
                                                    // threat lies beyond the weapon's minimum range and
                                                    // has not been destroyed.
                                                    if (defensive.getDistance() > ((MissileWeapon)weapon).getMinRange() && !menace.getContact().getUnit().isDestroyed()) {
                                                        // Select threat during anti-ship
                                                        Target target = Rules.computThreat(menace, defensive, launcher, weapon);
                                                        // computThreat returns null when no firing solution
                                                        // exists.
                                                        if (target != null) {
                                                            // Checks for authorization to launch a missile.
                                                            for (WeaponReleaseAuthorization wra : doctrine.getWras()) {
                                                                // The WPS of the release authorization matching the
                                                                // weapon's name sets the attack limit.
                                                                if (wra.getWeapon().getName().equals(weapon.getName()))
                                                                    numAttack = wra.getWPS();
                                                            }
                                                            // Once the attack count reaches the limit, the
                                                            // menace goes into treatment and the launcher loop
                                                            // stops.
                                                            if (menace.getNbrAttack() >= numAttack)  {
                                                                menace.setInTreatment(true);
                                                                break;
                                                            }

                                                            // Flag target launched
                                                            WeaponPlateform wp = map.openFireThreat(unit, target, j, numAttack);
                                                            // Added to this defender's tracked interceptors.
                                                            defensive.getWeaponPlateforms().add(wp);
                                                            // One more attack is counted.
                                                            menace.setNbrAttack(menace.getNbrAttack() + 1);
                                                        }
                                                    }
                                                }
                                                // Select threat Gun weapon A.A.
                                                else if (weapon instanceof GunWeapon && ((GunWeapon)weapon).getAirRange() > 0) {
                                                    // Anti-air guns engage when the threat is within the
                                                    // gun's air range.
                                                    if (defensive.getDistance() <= ((GunWeapon)weapon).getAirRange() && !menace.getContact().getUnit().isDestroyed()) {
                                                        // Select threat
                                                        Target target = Rules.computThreat(menace, defensive, launcher, weapon);
                                                        if (target != null) {
                                                            // Checks for authorization to fire.
                                                            for (WeaponReleaseAuthorization wra2 : doctrine.getWras()) {
                                                                // The matching release authorization sets the limit
                                                                // for this gun.
                                                                if (wra2.getWeapon().getName().equals(weapon.getName()))
                                                                    numAttack = wra2.getWPS();
                                                            }
                                                            // At the limit, the menace goes into treatment and
                                                            // the launcher scan stops.
                                                            if (menace.getNbrAttack() >= numAttack)  {
                                                                menace.setInTreatment(true);
                                                                break;
                                                            }
                                                            // Add alloc to the defensive
                                                            WeaponPlateform wp2 = map.openFireThreat(unit, target, j, numAttack);
                                                            defensive.getWeaponPlateforms().add(wp2);
                                                            // One more attack is counted.
                                                            menace.setNbrAttack(menace.getNbrAttack() + 1);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Logged; the remaining players' menaces are not processed this step.
                mainActivity.writeConsole("Erreur dans le Thread de traitement des menaces du joueur : " + e, true, false);
            }

            /**
             * Unit thread sensors for collision with menace (Missiles/Torpilles)
             */
            try {
                // Second block: checks every unit.
                for (Unit unit : games) {
                    // A naval unit in status 5 returns to status 1 once none of its defensives is
                    // head-on.
                    if (unit instanceof NavalPlateform && ((NavalPlateform) unit).getStatus() == 5) {
                        int countMenace = 0;
                        // Counts the head-on (aspect 4) defensives held on the unit.
                        for (Defensive defensive : unit.getDefensives()) {
                            if (defensive.getAspect() == 4) countMenace++;
                        }
                        // Status 1 is set only when the count is 0.
                        if (countMenace == 0) ((NavalPlateform) unit).setStatus(1);
                    }
                }
            } catch (Exception e) {
                // Logged on failure.
                mainActivity.writeConsole("Erreur dans le Thread de traitement des menaces de l'unité : " + e, true, false);
            }
        };
    }

    /**
     * Check sensor boolean.
     *
     * @param unitLocal the unit local
     * @param sensor    the sensor
     * @return the boolean
     */
    private boolean checkSensor(Unit unitLocal, Sensor sensor) {
        // A sensor counts as working when it is a visual sensor at state 1 on a non-submarine, a
        // periscope at state 1 on a submarine no deeper than 12, a radar at state 2, a sonar at
        // state 2, or at state 1 if it has passive range, an ESM or IR sensor at state 1. A
        // submarine at depth 15 with its periscope up fails.
        if ((!(unitLocal instanceof Submarine) && sensor instanceof Visual && sensor.getState() == 1) ||
                ((unitLocal instanceof Submarine && sensor instanceof Periscope && sensor.getState() == 1)
                        && (((Submarine) unitLocal).getDepth() <= 12)) ||
                (sensor instanceof Radar && sensor.getState() == 2) ||
                (sensor instanceof Sonar && sensor.getState() == 2) ||
                (sensor instanceof Sonar && ((Sonar) sensor).getPassiveRange() > 0 && sensor.getState() == 1) ||
                (sensor instanceof ESM && sensor.getState() == 1) ||
                (sensor instanceof InfraredHoming && sensor.getState() == 1))
            return true;
        else return false;
    }

    /**
     * Check detection menace.
     *
     * @param unitLocal the unit local
     * @param unit      the unit
     * @param contact   the contact
     */
    private void checkMenace(Unit unitLocal, Unit unit, Contact contact) {

        // Verifie portée AS Missile
        if (unitLocal instanceof NavalPlateform &&
                unitLocal.getPlayer() != unit.getPlayer() &&
                ((MissileWeapon)((Missile) unit).getWeapon()).getSurfaceRange() > 0 &&
                !findMenace(unit, contact)) {
            // A detected anti-surface missile (surface range above 0) owned by another player
            // opens a menace against the observing naval unit, unless findMenace already finds one
            // on the same unit.
            Menace menace = new Menace(contact);
            // The observer becomes the menace's first defensive.
            Defensive defensive = new Defensive(unitLocal);
            // The menace starts with just this defender; merges later add others.
            menace.getDefensives().add(defensive);

            // Only the local player's surface units announce the threat on the console and over
            // the radio.
            if (unitLocal.getPlayer() == playerLocal) {
                // Submarines do not announce.
                if (!(unitLocal instanceof Submarine)) {
                    mainActivity.writeConsole(((NavalPlateform) unitLocal).getName() + ": Vampire, Vampire, Vampire !!!",false, false);
                    // A radio call is also sent for the observing unit.
                    mainActivity.transmissonRadio(unitLocal, "vampire", 2000);
                }
            }
            // The defensive is held by both the unit and the menace, so status checks and menace
            // updates see the same object.
            unitLocal.getDefensives().add(defensive);
            // The menace is filed under the observing unit's player.
            unitLocal.getPlayer().getMenaces().add(menace);
        }
    }

    /**
     * Find contact boolean.
     *
     * @param contact the contact
     * @return the boolean
     */
    private boolean findContact(Contact contact) {
        // Checks by unit identity whether the local player already holds a contact for this unit.
        for (Contact c : playerLocal.getContacts()) {
            // Identity comparison on units.
            if (c.getUnit() == contact.getUnit())
                return true;
        }
        // Not found.
        return false;
    }

    /**
     * Find menace boolean.
     *
     * @param unit    the unit
     * @param contact the contact
     * @return the boolean
     */
    private boolean findMenace(Unit unit, Contact contact) {
        // Searches the menaces of the given unit's player for one whose contact is the same unit.
        for (Menace menace : unit.getPlayer().getMenaces()) {
            // Identity comparison on contact units.
            if (menace.getContact().getUnit() == contact.getUnit())
                return true;
        }
        // Not found.
        return false;
    }

    /**
     * Self destruction.
     *
     * @param missile the missile
     */
    private void selfDestruction(Missile missile) {
        // Activity Timer
        activity.runOnUiThread(() -> {
            // The timer is created and started on the UI thread.
            SelfDestructionTimer selfDestructionTimer;
            // Fires after 4000 ms with this instance and the missile.
            selfDestructionTimer = new SelfDestructionTimer(gamePlay, 4 * 1000L, missile);
            selfDestructionTimer.start();
        });
    }

    /**
     * Info self destruction.
     *
     * @param missile the missile
     */
    public void infoSelfDestruction(Missile missile) {
        // Writes the missile's name and a self-destruction notice to the console.
        mainActivity.writeConsole(missile.getContactName() + " self-destruction", false, false);
    }

    /**
     * Init contact.
     */
    protected void initContact() {
        // Seeds the local player's contacts with its own units and all bases, carrying their side
        // as posture; entries are appended without clearing the list.
        List<Contact> contacts = playerLocal.getContacts();
        Contact c;

        // Every unit is checked for ownership or base type.
        for (int i = 0; i < games.size(); i++) {
            Unit unit = games.get(i);
            if (unit.getPlayer() == playerLocal || unit instanceof Base) {
                // The posture is the owner's side.
                c = new Contact(unit, unit.getPlayer().getSide());
                // Bearing and distance are unknown.
                c.setDistance(-1);
                c.setBearing(-1);
                // Platforms report true speed and heading.
                if (unit instanceof Plateform) {
                    Plateform plateform = (Plateform)unit;
                    c.setSpeed(plateform.getSpeed());
                    c.setHeading(plateform.getHeading());
                } else {
                    c.setSpeed(-1);
                    c.setHeading(-1);
                }
                // The level is set by type.
                if (unit instanceof Aircraft) {
                    c.setLevel(((Aircraft)unit).getAltitude());
                } else if (unit instanceof Missile) {
                    c.setLevel(((Missile)unit).getAltitude());
                } else if (unit instanceof Submarine) {
                    c.setLevel(((Submarine)unit).getDepth());
                } else if (unit instanceof Torpedo) {
                    c.setLevel(((Torpedo)unit).getDepth());
                }
                // Appended; the detection pass later clears and rebuilds this list.
                contacts.add(c);
            }
        }
    }

    /**
     * Clear all contact player.
     */
    public void clearAllContactPlayer() {
        // Empties the local player's contact list; the next detection step rebuilds it.
        playerLocal.getContacts().clear();
    }

    /**
     * Check victory.
     */
    private void checkVictory() {
        // The first NATO player reaching the blue threshold, or PACT player reaching the red one,
        // ends the game; players on other sides are never checked.
        for (Player p : players) {
            if (p.getBelligerent().equals("NATO")) {
                // For example, a score of 120 against a blue threshold of 100 wins.
                if (p.getScore() >= scenario.getVictoryPointBlue()) {
                    // Clearing the flag ends the run loop after this pass.
                    running = false;
                    FinalResult finalResult = new FinalResult();
                    // Condition 1 when the winner is local or the local player is NATO, otherwise
                    // 2.
                    if (p == playerLocal || playerLocal.getBelligerent().equals("NATO")) {
                        finalResult.setCondition(1);
                    } else finalResult.setCondition(2);
                    // Results are computed before the dialog opens.
                    computResultPlayers();
                    // The final-result dialog opens on the UI thread.
                    activity.runOnUiThread(() -> {
                        mainActivity.openDialogFinalResult(finalResult);
                    });
                    // Only the first winner is handled.
                    break;
                }
            } else if (p.getBelligerent().equals("PACT")) {
                // PACT players are checked against the red threshold.
                if (p.getScore() >= scenario.getVictoryPointRed()) {
                    // Stops the loop.
                    running = false;
                    FinalResult finalResult = new FinalResult();
                    // Condition 1 when the local player is PACT, otherwise 2.
                    if (p == playerLocal || playerLocal.getBelligerent().equals("PACT")) {
                        finalResult.setCondition(1);
                    } else finalResult.setCondition(2);
                    // Results are computed for all players.
                    computResultPlayers();
                    // The dialog opens on the UI thread.
                    activity.runOnUiThread(() -> {
                        mainActivity.openDialogFinalResult(finalResult);
                    });
                    // Only one winner is handled.
                    break;
                }
            }
        }
    }

    /**
     * Compute player result.
     */
    private void computResultPlayers() {
        // The last player is removed from the shared list before grading. Each remaining player is
        // then graded conditionNames[1] if their score reaches their own victory points, otherwise
        // conditionNames[2].
        players.remove(players.size() - 1);
        for (Player player : players) {
            // Each player is graded against their own victory points, not the scenario thresholds.
            if (player.getScore() >= player.getVictoryPoint()) {
                player.setResultat(conditionNames[1]);
            } else player.setResultat(conditionNames[2]);
        }
    }
}
