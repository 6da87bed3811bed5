/*
 * Advances a naval combat simulation on a dedicated thread. run() steps shell animation and
 * blinking flashes at 50 ticks per second. On each elapsed real second it adds timeCompression to
 * the game time, then runs three passes in order: behavior (seekers, landing, movement, grounding,
 * hits, collisions, waypoints), detection (sensor contacts, track names, fusion, visibility) and,
 * when the new time is even, menace (threat assessment and automatic defensive fire). All five
 * passes are lambdas built in the constructor; they run while holding the lock on the shared games
 * list and post screen work through runOnUiThread. setStatus, setPlayers, setTimeTextView and
 * setScenario must be called before start(), because the loop reads those fields without null
 * checks.
 */
package harpoon.appli;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.widget.TextView;

import harpoon.audio.SoundManager;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.gfx.Figurine;
import harpoon.gfx.Marker;
import harpoon.gfx.Shell;
import harpoon.gfx.UnitGroup;
import harpoon.gfx.WayPoint;
import harpoon.rule.AlarmeNewContact;
import harpoon.rule.Contact;
import harpoon.rule.Defensive;
import harpoon.rule.Doctrine;
import harpoon.rule.FinalResult;
import harpoon.rule.Menace;
import harpoon.rule.Meterology;
import harpoon.rule.Player;
import harpoon.rule.Result;
import harpoon.rule.Rules;
import harpoon.rule.Scenario;
import harpoon.rule.Sea;
import harpoon.rule.Status;
import harpoon.rule.Target;
import harpoon.rule.TypeRule;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.ESM;
import harpoon.sensor.InfraredHoming;
import harpoon.sensor.Periscope;
import harpoon.sensor.Radar;
import harpoon.sensor.Sensor;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.timer.DefensiveTimer;
import harpoon.timer.RemoveTimer;
import harpoon.timer.SelfDestructionTimer;
import harpoon.unit.AirBase;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Base;
import harpoon.unit.Helicopter;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ramp;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.unit.WeaponPlateform;
import harpoon.weapon.Ammunition;
import harpoon.weapon.Burst;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Weapon;
import harpoon.weapon.WeaponReleaseAuthorization;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

public class GameLoop implements Runnable, TypeRule{

    private final Map map;
    private final Sea sea;
    private final Activity activity;
    private final MainActivity mainActivity;
    private final SoundManager soundManager;
    /**
     * Game time added per real second. Every pass reads the current value, so setTimeCompression
     * takes effect on the next tick. It also scales each heading, speed, altitude, depth, shell
     * and decoy step, and the detection countdowns.
     */
    private int timeCompression;
    private final Options options;
    /**
     * Same object as this; it is handed to the RemoveTimer and SelfDestructionTimer instances
     * created from inside the pass lambdas.
     */
    private final GameLoop gameLoop;
    /**
     * Units in play, shared with the map and changed from both the loop thread and the UI thread.
     * The loop runs its passes inside synchronized(games) and autoRemove takes the same lock, so
     * any new writer must lock on it too. Passes remove entries by index and step the index back.
     */
    private final List<Unit> games;

    private Scenario scenario;
    private Status status;
    private List<Player> players;
    private Player localPlayer;
    private Thread thread;
    /**
     * The five passes, built once in the constructor and invoked only from run(). None of them
     * locks anything itself; they rely on the caller holding the games lock.
     */
    private Runnable detection, behavior, menace, animation, flash;
    private TextView timeTextView;
    /**
     * running is written by stop() and checkVictory and polled by the loop thread, hence volatile.
     * alarmeNewContact is set by restoredAlarmeNewContact during a detection pass and consumed by
     * commitAlarmeNewContact at its end, so the new-contact sound plays at most once per pass.
     * vampire is reset at the start of each detection pass and set by checkMenace, which limits
     * the vampire call to one per pass.
     */
    private volatile boolean running = false, alarmeNewContact = false, vampire = false;

    /**
     * Accumulated game time in the unit formatted by Util.formatHHMMSS. It grows by
     * timeCompression on each real second and is written on the loop thread while the posted UI
     * lambda reads it.
     */
    private long time;

    /********************************************** constructor **************************************/
    public GameLoop(Map map, Meterology meterology, Activity activity, Options options, Player localPlayer) {
        /**
         * Create a GameLoop
         @param map map
         @param meterology Contains weather and maritime information
         @param activity  Activity the main program
         @param options game options
         @param localPlayer Player
         @see #initAnimation()
         @see #initBehavior()
         @see #newDetection()
         @see #initFlash()
         @see #initMenace()
         */
        super();

        this.map = map;

        this.sea = meterology.getSea();
        this.activity = activity;
        // The activity must be a MainActivity, or this cast throws ClassCastException. The sound
        // manager and the starting compression are read from it once.
        mainActivity = (MainActivity) activity;
        soundManager = mainActivity.getSoundManager();
        timeCompression = mainActivity.getTimeCompression();
        this.options = options;
        this.localPlayer = localPlayer;
        gameLoop = this;
        time =0L;
        games = new ArrayList<>();

        // The init methods only build lambdas, so nothing runs until start(). Every lambda
        // captures the same games list, which is final and never replaced.
        newDetection();
        initBehavior();
        initMenace();
        initAnimation();
        initFlash();

        this.map.setGames(games);
    }

    /**********************************************  get-set *****************************************/

    public boolean isRunning() {
        return running;
    }

    public int getTimeCompression() {
        return timeCompression;
    }

    public List<Unit> getGames() {
        return games;
    }

    /**
     * Returns time multiplied by 1000; for example, time 90 gives 90000. The animation pass times
     * gun bursts with these values, so bursts only see game time move on the once-per-second
     * ticks.
     */
    public long getTime() {
        return time * 1000L;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public Activity getActivity() { return activity; }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeCompression(int timeCompression) {
        this.timeCompression = timeCompression;
    }

    public void setTimeTextView(TextView timeTextView) {this.timeTextView = timeTextView;}

    public void setStatus(Status status) {this.status = status;}

    public void setPlayers(List<Player> players) {this.players = players;}

    public void setLocalPlayer(Player localPlayer) {
        this.localPlayer = localPlayer;
    }

    /********************************************* Loop ************************************************/
    public void start(){
        //Gestion direct de la boucle
        running = true;
        // running is set before the thread starts, so the first while check in run() passes.
        thread = new Thread(this, "Harpoon GamePlay");
        thread.start();
    }

    public void stop() {
        // Clearing the flag lets run() leave its while loop after the current iteration, and join
        // blocks the caller until then. If the wait is interrupted, the trace is printed and stop
        // returns before the thread has finished.
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

        // lastTime drives the frame accumulator in nanoseconds; timer drives the one-second game
        // tick on the elapsedRealtime clock.
        long lastTime = System.nanoTime(), timer = SystemClock.elapsedRealtime();
        final double fps = 50;// 50 FPS
        // ns is one frame: 1e9 / 50 = 20,000,000 ns. delta counts frames owed. For example, 45 ms
        // between iterations adds 2.25, so two animation and flash steps run now and 0.25 carries
        // into the next iteration.
        double ns = 1000000000.0 / fps, delta = 0;

        while(running) {
            // Animation graphic 50FPS
            long now = System.nanoTime();
            delta += (now - lastTime) / ns;
            lastTime = now;
            while (delta >= 1) {
                // Animation and flash read the shells, bursts and figurines of units in games, so
                // they hold the same lock as the list edits in autoRemove.
                synchronized (games) {
                    animation.run();
                    flash.run();
                }
                delta --;
            }

            if (SystemClock.elapsedRealtime() - timer >=1000) {
                // timer advances by exactly 1000 instead of being reset to now. After a 2500 ms
                // stall, two game ticks therefore run on consecutive iterations and the remaining
                // 500 ms carries over, so no game seconds are lost to loop delays.
                timer +=1000;
                // Each real second advances game time by the compression factor; at compression 10
                // the time goes 0, 10, 20 and so on.
                time +=timeCompression;
                synchronized (games) {
                    // Behavior runs before detection, so sensors see positions and removals that
                    // are already settled for this second.
                    behavior.run();
                    detection.run();

                    // Menace runs only when the new time is even. With compression 1 that is every
                    // other second; with 2 it is every second; with 3 it is at times 6, 12, 18,
                    // which is again every other second.
                    if (time % 2==0) menace.run();
                }

                // Runs on the loop thread, outside the lock, after all the passes of this tick.
                mainActivity.updateMasterAlarm();

                // The clock text, status time, date and time zone, sun computation and map refresh
                // run on the UI thread. The lambda reads time when it runs there, not when it is
                // posted.
                activity.runOnUiThread(() -> {
                    String strTime = Util.formatHHMMSS(time);
                    timeTextView.setText(strTime);
                    status.setTime(strTime);
                    status.addDateTimeZone(timeCompression);
                    status.calculSun();
                    map.update();
                });
                // Checked on the loop thread after each tick. A win or defeat clears running, so
                // the while loop ends on its next check.
                checkVictory();
            }


        }
    }

    /**
     * Posts the whole removal to the UI thread: the figurine leaves the map first, then the unit
     * is removed from games by identity under the lock, and the map is refreshed. Until the UI
     * thread runs this lambda, the unit stays in games and still takes part in the passes.
     */
    public void autoRemove(final Unit unit) {
        /** Automatically delete a unit from MAP
         @param unit
         */

        activity.runOnUiThread(() -> {
            map.removeFigurine(unit);
            synchronized (games) {
                // removeIf needs API level N; older devices use an index loop that compares
                // references.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    games.removeIf(n -> n==unit);
                } else {
                    for (int i=0;i<games.size();i++){
                        if (games.get(i) == unit) games.remove(i);
                    }
                }
            }
            map.update();
        });
    }

    /********************************************** Behavior *****************************************/
    private void initBehavior() {

        // Behavior pass, run once per game tick under the games lock. It is split into separate
        // loops over games so that expiry is settled before seekers steer, steering before heading
        // and speed steps, and those before movement, crash, hit and waypoint handling. Each loop
        // catches its own exception, logs it, and stops only that loop for this tick.
        behavior = () -> {
            // Expiry: a missile or torpedo whose traveled distance has reached its max range
            // leaves play. Removing index i and stepping i back keeps the following unit from
            // being skipped.
            for (int i=0;i<games.size();i++){
                try {
                    Unit unit = games.get(i);
                    if (unit instanceof Missile) {
                        if (((Missile) unit).getTraveled() >= ((Missile) unit).getMaxRange()){
                            // An IR missile's target is tagged for blinking by the flash pass.
                            // Clearing the tag, the flash state and the timer here stops that
                            // blinking once the missile is gone. Only the first sensor is treated
                            // as the seeker.
                            if (unit.getSensors().get(0) instanceof InfraredHoming && unit.getTarget() != null){
                                Figurine figurine = unit.getTarget().getUnit().getFigurine();
                                figurine.setTagIR(false);
                                figurine.setFlashIR(false);
                                figurine.setOldTimerIR(0);
                            }
                            activity.runOnUiThread(() -> {
                                map.removeFigurine(unit);
                            });
                            // The figurine removal waits for the UI thread, but the list edit is
                            // immediate, so later loops of this pass no longer see the unit.
                            games.remove(i);
                            i--;
                            // The unit count shown by the status is refreshed each time a weapon
                            // expires.
                            status.setNumberUnit(games.size());
                        }
                    }else if (unit instanceof Torpedo) {
                        if (((Torpedo) unit).getTraveled() >= ((Torpedo) unit).getMaxRange()){
                            activity.runOnUiThread(() -> {
                                map.removeFigurine(unit);
                            });
                            games.remove(i);
                            i--;
                            status.setNumberUnit(games.size());
                        }
                    }
                }catch (Exception e) {
                    // Any failure ends this loop for the current tick; the remaining units are
                    // checked on the next tick.
                    mainActivity.writeConsoleInside("Erreur dans le thread du Movement, Missile et Torpille épuiser : " + e, true, false);
                    break;
                }
            }

            // Guidance and arrival. Weapons are steered by their first sensor, and other naval
            // platforms are checked for reaching a set destination. Missiles still in their launch
            // phase are left alone.
            for (int i=0;i<games.size();i++){
                try {
                    Unit unit = games.get(i);
                    if (unit instanceof WeaponPlateform) {
                        WeaponPlateform weaponPlateform = (WeaponPlateform) unit;
                        if (unit instanceof Missile && !((Missile) unit).isLaunchPhase()){
                            Missile missile = (Missile) weaponPlateform;
                            Sensor sensor = missile.getSensors().get(0);
                            // Radar-guided missile. Without a target, it searches when the sensor
                            // is at state 2 (lockingTarget). In BRL or BOL launch mode with the
                            // seeker at state 0, it flies to its destination and turns the seeker
                            // to state 2 on arrival. With a target, it drops the target on
                            // deLocking, turns the seeker on when arrivalRangeSensor holds, or
                            // otherwise pursues.
                            if (sensor instanceof AirborneRadar) {
                                if (missile.getTarget() == null) {
                                    if (sensor.getState() == 2) {
                                        if (missile.lockingTarget()){
                                            missile.setHeadingSetPoint((float)missile.getPosition().bearingTo(unit.getTarget().getUnit().getPosition()));
                                            // For the log, a target whose contact name is "XXXX"
                                            // is shown by its naval platform name; the cast
                                            // requires such a target to be a NavalPlateform.
                                            String target = missile.getTarget().getUnit().getContactName().equals("XXXX") ? ((NavalPlateform)missile.getTarget().getUnit()).getName() :
                                                    missile.getTarget().getUnit().getContactName();
                                            mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName()+ " Locked " + target, false, false );
                                        }
                                    }else if (sensor.getState() == 0 && (missile.getModeLaunch().equals("BRL") || missile.getModeLaunch().equals("BOL"))){
                                        if (missile.arrivalDestination()) {
                                            sensor.setState(2);
                                            mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                        }else {
                                            // The heading toward the destination is set only when
                                            // the figurine has no waypoints; otherwise the
                                            // waypoint step later in this pass steers the missile.
                                            if (missile.getFigurine().getWayPoints().isEmpty()) missile.setHeadingSetPoint((float) missile.getPosition().bearingTo(missile.getDestination()));
                                        }
                                    }
                                }else if (sensor.getState() == 2 && missile.deLocking()) {
                                    // Losing the lock clears the target and starts a
                                    // self-destruction timer of 4000 on the UI thread; the missile
                                    // keeps flying until that timer acts.
                                    missile.setTarget(null);
                                    mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName()+ " Unlock", false, false );
                                    selfDestruction(missile);
                                }else if (sensor.getState() == 0 && missile.arrivalRangeSensor()) {
                                    sensor.setState(2);
                                    mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                }else {
                                    // Pursuit: the heading points at the target's current
                                    // position. The altitude set point follows an aircraft or
                                    // missile target so the 3D hit test can succeed; for other
                                    // targets, altitude is left alone.
                                    missile.setHeadingSetPoint((float) missile.getPosition().bearingTo(unit.getTarget().getUnit().getPosition()));
                                    if (missile.getTarget().getUnit() instanceof Aircraft)
                                        missile.setAltitudeSetPoint(((Aircraft) missile.getTarget().getUnit()).getAltitude());
                                    else if (missile.getTarget().getUnit() instanceof Missile)
                                        missile.setAltitudeSetPoint(((Missile) missile.getTarget().getUnit()).getAltitude());
                                }
                            }else if (sensor instanceof InfraredHoming) {
                                // Infrared missile. The flow matches the radar branch, except that
                                // the active seeker state is 1, deLocking is checked whatever the
                                // seeker state, and the seeker can come on after pursuit within
                                // the same tick.
                                if (missile.getTarget() == null) {
                                    if (sensor.getState() == 1) {
                                        if (missile.lockingTarget()){
                                            // Precondition: an IR missile's launching unit is an
                                            // Aircraft; its growl sound stream is retuned to rate
                                            // 1.0 when the lock is made.
                                            soundManager.setRateGrowlIr(((Aircraft)missile.getWeaponLine().getUnit()).getGrowlStreamId(), 1.0f, 1.0f);
                                            mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName()+ " Locked " + missile.getTarget().getUnit().getContactName(), false, false );
                                        }
                                    }else if (sensor.getState() == 0 && (missile.getModeLaunch().equals("BRL") || missile.getModeLaunch().equals("BOL"))){
                                        if (missile.arrivalDestination()) {
                                            sensor.setState(1);
                                            mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                        }else {
                                            // The heading is recomputed from the current position
                                            // on each tick until arrivalDestination holds.
                                            missile.setHeadingSetPoint((float) unit.getPosition().bearingTo(missile.getDestination()));
                                        }
                                    }
                                }else {
                                    if (missile.deLocking()) {
                                        missile.setTarget(null);
                                        mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName()+ " Unlock", false, false );
                                        selfDestruction(missile);
                                    }else {
                                        missile.setHeadingSetPoint((float) missile.getPosition().bearingTo(missile.getTarget().getUnit().getPosition()));
                                        if (missile.getTarget().getUnit() instanceof Aircraft)
                                            missile.setAltitudeSetPoint(((Aircraft) missile.getTarget().getUnit()).getAltitude());
                                        else if (missile.getTarget().getUnit() instanceof Missile)
                                            missile.setAltitudeSetPoint(((Missile) missile.getTarget().getUnit()).getAltitude());
                                    }
                                    // Turning the seeker on does not interrupt pursuit, which has
                                    // already been applied above in this tick.
                                    if (sensor.getState() == 0 && missile.arrivalRangeSensor()) {
                                        sensor.setState(1);
                                        mainActivity.writeConsoleInside(missile.getContactName() + " " + missile.getWeapon().getName() + " Seeker On", false, false);
                                    }
                                }
                            }
                        }else if (unit instanceof Torpedo) {
                            // Torpedo guidance uses state 2 as the active seeker state, like radar
                            // missiles. In BRL or BOL mode only the seeker switch happens on
                            // arrival; no heading toward the destination is set here.
                            Torpedo torpedo = (Torpedo) weaponPlateform;
                            Sensor sensor = torpedo.getSensors().get(0);
                            if (torpedo.getTarget() == null) {
                                if (sensor.getState() == 2) {
                                    if (torpedo.lockingTarget()){
                                        mainActivity.writeConsoleInside(torpedo.getContactName() + " " + torpedo.getWeapon().getName()+ " Locked", false, false );
                                        torpedo.setHeadingSetPoint((float)torpedo.getPosition().bearingTo(torpedo.getTarget().getUnit().getPosition()));
                                    }
                                }else if (sensor.getState() == 0 && (torpedo.getModeLaunch().equals("BRL") || torpedo.getModeLaunch().equals("BOL"))){
                                    if (torpedo.arrivalDestination()) {
                                        sensor.setState(2);
                                        mainActivity.writeConsoleInside(torpedo.getContactName() + " " + torpedo.getWeapon().getName() + " Seeker On", false, false);
                                    }
                                }
                            }else {
                                // A torpedo given its target at launch is steered to it until its
                                // seeker is on.
                                if (sensor.getState() == 2 && torpedo.deLocking()) {
                                    torpedo.setTarget(null);
                                    mainActivity.writeConsoleInside(torpedo.getContactName() + " " + torpedo.getWeapon().getName()+ " Unlock", false, false );
                                }else {
                                    torpedo.setHeadingSetPoint((float)torpedo.getPosition().bearingTo(torpedo.getTarget().getUnit().getPosition()));
                                }
                            }
                        }
                    }else {
                        // A non-weapon naval unit given a destination clears it on arrival. A
                        // group member then takes the heading of the first unit in its group's
                        // list.
                        if (unit instanceof NavalPlateform && ((NavalPlateform) unit).getDestination() != null) {
                            if (((NavalPlateform) unit).arrivalDestination()) {
                                ((NavalPlateform) unit).setDestination(null);
                                if (unit.isGroup()) ((Plateform) unit).setHeadingSetPoint(((Plateform)(unit.getGroups().getUnitGroups().get(0)).getUnit()).getHeading());
                                mainActivity.writeConsoleInside(unit.getContactName() + " has reached the desired position in the group !", false, false );
                            }
                        }
                    }
               }catch (Exception e) {
                   mainActivity.writeConsoleInside("Erreur dans le thread Movement, d'arriver et de vérrouillage  : " + e, true, false);
                   break;
               }
            }

            // Return to base. Aircraft that are not returning get a bingo check; returning ones
            // step through statuses 6, 5 and 4. Each aircraft is handled once per tick, so 6
            // becomes 5 on one tick, and 5 becomes 4 on a later tick once the TOD point is
            // reached.
            for (int i=0;i<games.size();i++){
                try {
                    if (games.get(i) instanceof Aircraft) {
                        Aircraft aircraft = (Aircraft) games.get(i);
                        int status = aircraft.getStatus();
                        if (aircraft.isRtb()){
                            Unit runway = aircraft.getRunway();
                            // Descente
                            if (status == 4) {
                                // On each tick the aircraft aims at the runway's current position,
                                // which moves when the runway is a ship, and computDescente
                                // adjusts the descent for this compression.
                                aircraft.setHeadingSetPoint((float) aircraft.getPosition().bearingTo(runway.getPosition()));
                                aircraft.setDestination(runway.getPosition());
                                aircraft.computDescente(runway, timeCompression);
                            }
                            // Point Tod
                            else if (status == 5){//cap pour rejoindre la pise
                                GeoPoint todPoint;
                                // A NavalPlateform runway is cast to Ship for calculationTOD; any
                                // other runway must be an AirBase.
                                if (runway instanceof NavalPlateform) todPoint = ((Ship) runway).calculationTOD();
                                else todPoint = ((AirBase) runway).calculationTOD();
                                aircraft.setDestination(todPoint);
                                aircraft.setHeadingSetPoint((float) aircraft.getPosition().bearingTo(todPoint));
                                // Within 10 nautical miles of the TOD point, the altitude target
                                // drops to 1000 above the base elevation.
                                if (Util.computDistanceNautical(aircraft.getPosition(), todPoint) < 10) aircraft.setAltitudeSetPoint(aircraft.getElevationAirBase() + 1000);
                                if (aircraft.arrivalDestination(aircraft.getDestination())){
                                    // On reaching TOD, an airplane slows to a set point of 150 and
                                    // any other aircraft to 0; status 4 then starts the descent on
                                    // the next tick.
                                    if (aircraft instanceof Airplane) aircraft.setSpeedSetPoint(150);
                                    else aircraft.setSpeedSetPoint(0);
                                    mainActivity.writeConsoleInside(aircraft.getContactName() + " Inbound for landing", false, false);
                                    aircraft.setStatus(4);
                                }
                            }
                            // TOd
                            else if (status == 6){
                                GeoPoint todPoint2;
                                if (runway instanceof NavalPlateform) todPoint2 = ((Ship) runway).calculationTOD();
                                else todPoint2 = ((AirBase) runway).calculationTOD();
                                aircraft.setDestination(todPoint2);
                                aircraft.setHeadingSetPoint((float) aircraft.getPosition().bearingTo(todPoint2));
                                // Entry step: beyond 10 nm the altitude target is 10501, otherwise
                                // base elevation plus 1000. Status 5 then follows the TOD point.
                                if (Util.computDistanceNautical(aircraft.getPosition(), todPoint2) >= 10) aircraft.setAltitudeSetPoint(10501);
                                else aircraft.setAltitudeSetPoint(aircraft.getElevationAirBase() + 1000);
                                aircraft.setStatus(5);
                            }
                        }else {
                            // BINGO TANK
                            double distance = Util.computDistanceNautical(aircraft.getPosition(), aircraft.getRunway().getPosition());
                            // Bingo margin: the nautical distance to the runway plus 10%; for
                            // example, 200 nm becomes 220. The value is stored on every tick. Once
                            // the remaining range is at or below it, the aircraft is sent home at
                            // throttle 80 and flagged bingo, and this branch no longer runs for
                            // it.
                            distance += distance * 0.10;
                            aircraft.setBingoValue(distance);
                            if (aircraft.getRange() <= distance){
                                aircraft.setRtb(true);
                                aircraft.setThrottle(80);
                                aircraft.setBingo(true);
                            }
                        }
                    }
               } catch (Exception e) {
                    mainActivity.writeConsoleInside("Erreur dans le thread de gestion du retour à la base et d'atterisage  : " + e, true, false);
                    break;
                }
            }

            // Set-point tracking. The alarm and first-collision flags are cleared here so the
            // collision checks below set them afresh each tick. Heading and speed each step toward
            // their set points; of altitude and depth, only the first matching kind in the else-if
            // chain is stepped.
            for (int i=0;i< games.size(); i++){
                try{
                    Unit unit = games.get(i);
                    if (unit instanceof Plateform) {
                        Plateform plateform = (Plateform)unit;
                        plateform.setAlarm(false);
                        plateform.setFirstCollision(false);
                        if (plateform.getHeading() != plateform.getHeadingSetPoint()) plateform.headingChange(timeCompression);
                        if (plateform.getSpeed() != plateform.getSpeedSetPoint()) plateform.speedChange(timeCompression);
                        if (plateform instanceof Aircraft && ((Aircraft)plateform).getAltitude() != ((Aircraft)plateform).getAltitudeSetPoint())
                            ((Aircraft)plateform).altitudeChange(timeCompression);
                        else if (plateform instanceof Missile && ((Missile)plateform).getAltitude() != ((Missile)plateform).getAltitudeSetPoint())
                            ((Missile)plateform).altitudeChange(timeCompression);
                        else if (plateform instanceof Submarine && ((Submarine)plateform).getDepth() != ((Submarine)plateform).getDepthSetPoint()) {
                            ((Submarine)plateform).depthChange(timeCompression);
                        }else if (plateform instanceof Torpedo && ((Torpedo)plateform).getDepth() != ((Torpedo)plateform).getDepthSetPoint()){
                            ((Torpedo)plateform).depthChange(timeCompression);
                        }
                    }
                }catch (Exception e){
                    mainActivity.writeConsoleInside("Erreur dans le thread Movement, Changement de CAP, Altitude et profondeur : " + e, true, false);
                    break;
                }
            }

            // Movement and consequences. Each platform moves one compressed step. Its terrain
            // elevation is then stored and used for grounding, crashes and deck landing, after
            // which hits and collisions are resolved and waypoints advanced.
            for (int i=0;i< games.size(); i++){
                try{
                    Unit unit = games.get(i);
                    if (unit instanceof Plateform) {
                        // déplacement
                        ((Plateform) unit).move(timeCompression);
                        // check Stranding
                        int depth = sea.getBathymetry().getElevation(unit.getPosition());
                        // An elevation of -1 skips the grounding, crash and landing checks for
                        // this tick.
                        if (depth != -1) {
                            unit.setElevation(depth);
                            if (unit instanceof Ship) {
                                // A ship grounds when elevation plus draft is 0 or more. With
                                // elevation -12 and draft 8 the sum is -4 and it sails on; with -6
                                // the sum is 2 and it strands. The stranding flag makes the stop,
                                // the engine sound cut and the message happen only once.
                                int draft = (int) ((Ship) unit).getShipData().getDraft();
                                ((Ship) unit).setRemainingDepth(depth + draft);
                                if (!((NavalPlateform) unit).isStranding() && ((Ship) unit).getRemainingDepth() >= 0) {
                                    ((Plateform) unit).setSpeed(0);
                                    ((Plateform) unit).setThrottle(0);
                                    soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
                                    ((Plateform) unit).setEngineStreamId(0);
                                    ((NavalPlateform) unit).setStranding(true);
                                    mainActivity.writeConsoleInside("Stranding of the ship", false, false);
                                }
                            } else if (unit instanceof Submarine) {
                                // For a submarine, its current depth is added as well (elevation +
                                // depth + draft), with the same 0-or-more rule and the same
                                // one-time stop.
                                int draft = (int) ((Submarine) unit).getShipData().getDraft();
                                int unitDepth = ((Submarine) unit).getDepth();
                                ((Submarine) unit).setRemainingDepth(depth + unitDepth + draft);
                                if (!((NavalPlateform) unit).isStranding() && ((Submarine) unit).getRemainingDepth() >= 0) {
                                    ((Plateform) unit).setSpeed(0);
                                    ((Plateform) unit).setThrottle(0);
                                    soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
                                    ((Plateform) unit).setEngineStreamId(0);
                                    ((NavalPlateform) unit).setStranding(true);
                                    mainActivity.writeConsoleInside("Stranding of the submarin", false, false);
                                }
                            }else if (unit instanceof Aircraft) {
                                int altitude = ((Aircraft) unit).getAltitude();
                                // Outside status 4, an aircraft at or below the terrain, or at
                                // altitude 0, crashes: pilot scream, figurine removal, and
                                // continue skips the collision and waypoint steps, since the
                                // aircraft is no longer at index i.
                                if (((Aircraft) unit).getStatus() != 4) {
                                    if (depth >= altitude || altitude == 0) {
                                        soundManager.playPilotScream();
                                        activity.runOnUiThread(()-> map.removeFigurine(unit));
                                        games.remove(i);
                                        i--;
                                        continue;
                                    }
                                    // Below altitude 20, an aircraft is also lost when
                                    // testCollision finds it within 200 of any ship.
                                    if (altitude < 20) {
                                        for (int j=0; j < games.size(); j++){
                                            Unit unit2 = games.get(j);
                                            if (unit2 instanceof Plateform && unit != unit2){
                                                if (unit2 instanceof Ship && ((Plateform) unit).testCollision((Plateform)unit2, 200)) {
                                                    soundManager.playPilotScream();
                                                    soundManager.playExplosion();
                                                    activity.runOnUiThread(()-> map.removeFigurine(unit));
                                                    games.remove(i);
                                                    i--;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    Unit runway = ((Aircraft) unit).getRunway();
                                    // Deck landing: in status 4, at altitude 20 or less and within
                                    // 100 of a runway that is not an AirBase (so a Ship), the
                                    // aircraft stops returning and becomes a new Ramp numbered
                                    // after the ship's existing ramps. For example, a ship with 3
                                    // ramps gets ramp 4. The ramp keeps the aircraft's current air
                                    // ordnance index.
                                    if (!(runway instanceof AirBase) && altitude <= 20) {
                                        if (((Plateform) unit).testCollision((Plateform) runway, 100)) {
                                            ((Aircraft) unit).setRtb(false);
                                            Ramp ramp = new Ramp((Aircraft) unit, ((Ship) runway).getRamps().size() + 1, ((Aircraft) unit).getNumAirOrdnance());
                                            ((Ship) runway).getRamps().add(ramp);
                                            activity.runOnUiThread(() -> {
                                                map.updateAirOperationSheet(runway);
                                                map.removeFigurine(unit);
                                            });
                                            games.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Collision
                    try {
                        // Missile hits. Ships and surfaced submarines are tested first, and a
                        // missile that hits one skips the air test. The missile's own launching
                        // platform is never a candidate.
                        if (unit instanceof Missile) {
                            Missile missile = (Missile) unit;
                            boolean hit = false;
                            // impact on a ship or a surfaced submarine
                            for (int j = 0; j < games.size(); j++) {
                                Unit unit2 = games.get(j);
                                if (unit2 instanceof NavalPlateform) {
                                    NavalPlateform navalPlateform = (NavalPlateform) unit2;
                                    // A surface hit requires the missile at altitude 50 or less
                                    // and, for a submarine, a depth of 0.
                                    if (missile.getWeaponLine().getUnit() != navalPlateform && missile.getAltitude() <= 50
                                            && (navalPlateform instanceof Ship || navalPlateform instanceof Submarine && ((Submarine) navalPlateform).getDepth() == 0)
                                            && missile.testCollision(navalPlateform)) {
                                        // Rules decides hit or miss. The Order carries the
                                        // shooter's id and player name, and its result is
                                        // "id:1:message" on a hit or "id:0:message" on a miss
                                        // before it is transmitted.
                                        Result result = Rules.determinedHitAntiShip((MissileWeapon) missile.getWeapon(), navalPlateform, missile.getNo());
                                        Order order = new Order(unit.getId(), unit.getPlayer().getName());
                                        if (result.isCheck()) {
                                            int damagePts = ((MissileWeapon) missile.getWeapon()).getDamagePts();
                                            // Critical hits are counted from the platform's state
                                            // before the new damage is added. The speed set point
                                            // then returns to initSpeed, and the shooter's player
                                            // score grows by the damage points, which checkVictory
                                            // compares with the scenario thresholds.
                                            int nbrCritical = Rules.numberOfCriticalHits(navalPlateform, damagePts);
                                            navalPlateform.addDamage(damagePts);
                                            navalPlateform.setSpeedSetPoint(navalPlateform.initSpeed());
                                            missile.getPlayer().setScore(missile.getPlayer().getScore() + damagePts);
                                            String critical = navalPlateform.computCriticalHit(missile, nbrCritical);
                                            order.changeResult(navalPlateform.getId() + ":1:" + result.getMessage());
                                            soundManager.playExplosion();
                                            String damage = String.valueOf(((MissileWeapon) missile.getWeapon()).getDamagePts());
                                            activity.runOnUiThread(() -> {
                                                mainActivity.transmisson(order.getEmission());
                                                map.removeFigurine(missile);
                                                map.updateDamageSheet(unit2);
                                                mainActivity.scrollListViewDamageToBottom();
                                                mainActivity.writeConsoleOutside(result.getMessage(), false, true);
                                                mainActivity.writeConsoleOutside("Damage Taken : " + damage + " pts Nbr Critical : " + nbrCritical, false, true);
                                                if (nbrCritical > 0) mainActivity.writeConsoleOutside("Critical Damage : " + critical, false, true);
                                            });
                                            // The missile leaves games now, and its figurine
                                            // leaves on the UI thread. The impact flag makes the
                                            // flash and animation passes redraw the map. i-- and
                                            // break move on to the next unit.
                                            games.remove(i);
                                            unit2.getFigurine().setImpact(true);
                                            hit = true;
                                            i--;
                                            break;
                                        } else {
                                            // A miss leaves the missile in play; it goes on
                                            // testing the remaining platforms and may be tested
                                            // again on the next tick.
                                            order.changeResult(unit2.getId() + ":0:" + result.getMessage());
                                            activity.runOnUiThread(() -> mainActivity.transmisson(order.getEmission()));
                                        }
                                    }
                                }
                            }
                            // impact on an aircraft or a missile
                            if (!hit && missile.getTarget() != null
                                    && (missile.getTarget().getUnit() instanceof Missile || missile.getTarget().getUnit() instanceof Aircraft)
                                    && missile.testCollision3D((Plateform) missile.getTarget().getUnit())) {
                                // Air hit: only when no surface hit happened and the assigned
                                // target is a missile or an aircraft in 3D contact. Either outcome
                                // removes the missile from games below.
                                Result result = Rules.determinedHitAntiAir((MissileWeapon) missile.getWeapon(), missile.getTarget().getUnit(), missile.getNo());
                                Order order = new Order(unit.getId(), unit.getPlayer().getName());
                                // The IR tag on the target is cleared in both outcomes, so the
                                // flash pass stops blinking it.
                                if (missile.getSensors().get(0) instanceof InfraredHoming) {
                                    Figurine figurine = missile.getTarget().getUnit().getFigurine();
                                    figurine.setTagIR(false);
                                    figurine.setFlashIR(false);
                                    figurine.setOldTimerIR(0);
                                }
                                if (result.isCheck()) {
                                    order.changeResult(missile.getTarget().getUnit().getId() + ":1:" + result.getMessage());
                                    soundManager.playExplosion();
                                    activity.runOnUiThread(() -> map.removeFigurine(unit));
                                    mainActivity.writeConsoleInside(result.getMessage(), false, true);
                                    missile.getTarget().getUnit().getFigurine().setImpact(true);
                                    Unit targetUnit = missile.getTarget().getUnit();
                                    // A missile target is marked destroyed, which keeps the menace
                                    // pass from firing at it, and is removed after 2000. An
                                    // aircraft target is removed after 4000, with a pilot scream.
                                    // The timers start on the UI thread, and no score is added for
                                    // air hits.
                                    if (targetUnit instanceof Missile) {
                                        targetUnit.setDestroyed(true);
                                        activity.runOnUiThread(() -> new RemoveTimer(gameLoop, 2000L, targetUnit).start());
                                    } else {
                                        activity.runOnUiThread(() -> new RemoveTimer(gameLoop, 4000L, targetUnit).start());
                                        soundManager.playPilotScream();
                                    }
                                    activity.runOnUiThread(() -> mainActivity.transmisson(order.getEmission()));
                                } else {
                                    order.changeResult(missile.getTarget().getUnit().getId() + ":0:" + result.getMessage());
                                    activity.runOnUiThread(() -> {
                                        mainActivity.transmisson(order.getEmission());
                                        mainActivity.writeConsoleInside(result.getMessage(), false, true);
                                        map.removeFigurine(missile);
                                    });
                                }
                                games.remove(i);
                                i--;
                            }
                        } else if (unit instanceof Torpedo) {
                            // Torpedo hits: any ship or submarine within 200 except the launching
                            // platform, whatever its depth. Damage points come from the torpedo
                            // data, one value for ships and another for submarines; the rest
                            // mirrors the surface missile hit.
                            Torpedo torpedo = (Torpedo) unit;
                            for (int j = 0; j < games.size(); j++) {
                                Unit unit2 = games.get(j);
                                if (unit2 instanceof NavalPlateform) {
                                    NavalPlateform navalPlateform = (NavalPlateform) unit2;
                                    if (torpedo.getWeaponLine().getUnit() != navalPlateform
                                            && (navalPlateform instanceof Ship || navalPlateform instanceof Submarine)
                                            && torpedo.testCollision(navalPlateform, 200)) {
                                        Result result = Rules.determinedHitTorpedo(torpedo, navalPlateform, torpedo.getNo());
                                        Order order = new Order(unit.getId(), torpedo.getPlayer().getName());
                                        if (result.isCheck()) {
                                            int damagePts;
                                            if (unit2 instanceof Ship) damagePts = ((TorpedoWeapon) torpedo.getWeapon()).getTorpedoData().getDmgShip();
                                            else damagePts = ((TorpedoWeapon) torpedo.getWeapon()).getTorpedoData().getDmgSub();
                                            int nbrCritical = Rules.numberOfCriticalHits(navalPlateform, damagePts);
                                            navalPlateform.addDamage(damagePts);
                                            navalPlateform.setSpeedSetPoint(navalPlateform.initSpeed());
                                            torpedo.getPlayer().setScore(torpedo.getPlayer().getScore() + damagePts);
                                            String critical = navalPlateform.computCriticalHit(torpedo, nbrCritical);
                                            order.changeResult(navalPlateform.getId() + ":1:" + result.getMessage());
                                            soundManager.playExplosion();
                                            String damage = String.valueOf(damagePts);
                                            activity.runOnUiThread(() -> {
                                                mainActivity.transmisson(order.getEmission());
                                                map.removeFigurine(torpedo);
                                                map.updateDamageSheet(unit2);
                                                mainActivity.scrollListViewDamageToBottom();
                                                mainActivity.writeConsoleOutside(result.getMessage(), false, true);
                                                mainActivity.writeConsoleOutside("Damage Taken : " + damage + " pts Nbr Critical : " + nbrCritical, false, true);
                                                if (nbrCritical > 0) mainActivity.writeConsoleOutside("Critical Damage : " + critical, false, true);
                                            });
                                            games.remove(i);
                                            unit2.getFigurine().setImpact(true);
                                            i--;
                                            break;
                                        } else {
                                            order.changeResult(unit2.getId() + ":0:" + result.getMessage());
                                            activity.runOnUiThread(() -> mainActivity.transmisson(order.getEmission()));
                                        }
                                    }
                                }
                            }
                        } else if (unit instanceof Plateform) {
                            // Other platforms: ship-to-ship proximity. A unit already marked in
                            // collision skips every pair.
                            for (int j = 0; j < games.size(); j++) {
                                Unit unit2 = games.get(j);
                                if (!(unit2 instanceof Plateform) || unit == unit2 || ((Plateform) unit).isCollision()) continue;
                                // collision alarm
                                if (unit instanceof Ship && unit2 instanceof Ship && ((Plateform) unit).testCollision((Plateform) unit2, 500)) {
                                    // Within 500, both ships raise the alarm. The map centers on
                                    // the first ship only once per pair, since firstAlarm is then
                                    // set on both and nothing in this pass clears it.
                                    if (!((Plateform) unit).isAlarm() && !((Plateform) unit).isFirstAlarm()) {
                                        map.setCenter(unit);
                                        ((Plateform) unit).setFirstAlarm(true);
                                        ((Plateform) unit2).setFirstAlarm(true);
                                    }
                                    ((Plateform) unit).setAlarm(true);
                                    ((Plateform) unit2).setAlarm(true);
                                }
                                // collision between ships
                                if (unit instanceof Ship && unit2 instanceof Ship && ((Plateform) unit).isEngine()
                                        && ((Plateform) unit).testCollision((Plateform) unit2, 230)
                                        && Rules.collision((Ship) unit, (Ship) unit2) && !((Plateform) unit).isFirstCollision()) {
                                    ((Plateform) unit).setSpeed(0);
                                    ((Plateform) unit).setEngine(false);
                                    ((Plateform) unit2).setSpeed(0);
                                    ((Plateform) unit2).setEngine(false);
                                    // A collision needs the first ship's engine running, a
                                    // distance within 230, Rules.collision agreeing, and no
                                    // collision already recorded this tick. Both ships then stop
                                    // with engines off and sounds cut, their alarms are cleared,
                                    // and their collision flags are set so neither is paired
                                    // again.
                                    soundManager.stopEngine(((Plateform) unit).getEngineStreamId());
                                    ((Plateform) unit).setEngineStreamId(0);
                                    soundManager.stopEngine(((Plateform) unit2).getEngineStreamId());
                                    ((Plateform) unit2).setEngineStreamId(0);
                                    ((Plateform) unit).setAlarm(false);
                                    ((Plateform) unit2).setAlarm(false);
                                    ((Plateform) unit).setCollision(true);
                                    ((Plateform) unit2).setCollision(true);
                                    ((Plateform) unit).setFirstCollision(true);
                                    ((Plateform) unit2).setFirstCollision(true);
                                    soundManager.playCollision();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure here is logged but does not end the movement loop, unlike the
                        // outer catch.
                        mainActivity.writeConsoleInside("Erreur dans le thread de Collision Missile ou Torpille : " + e, true, false);
                    }

                    // WayPoints
                    if (unit instanceof Plateform) {
                        // Waypoints: the unit steers to the first waypoint on each tick. On
                        // reaching it, the heading to the next waypoint is applied at once (to
                        // every member when the unit is in a group), and the reached waypoint is
                        // removed.
                        List<WayPoint> wayPoints = unit.getFigurine().getWayPoints();
                        if (!wayPoints.isEmpty()) {
                            WayPoint point = wayPoints.get(0);
                            GeoPoint position = unit.getPosition();
                            ((Plateform) unit).setHeadingSetPoint((float) point.heading(position));
                            if (point.reached((Plateform) unit)) {
                                if (wayPoints.size() > 1) {
                                    if (unit.isGroup()) {
                                        for (UnitGroup group : unit.getGroups().getUnitGroups()) {
                                            ((Plateform) group.getUnit()).setHeadingSetPoint((float) wayPoints.get(1).heading(position));
                                        }
                                    } else {
                                        ((Plateform) unit).setHeadingSetPoint((float) wayPoints.get(1).heading(position));
                                    }
                                }
                                wayPoints.remove(0);
                            }
                        }
                    }
                }catch (Exception e){
                    mainActivity.writeConsoleInside("Erreur dans le thread Mouvement, Mouvement et Collision : " + e, true, false);
                    break;
                }
            }

            try {
                // Decoys attached to map markers move one compressed step; overlays before
                // map.getStartOverlay() are not scanned. Failures are logged without stopping the
                // pass.
                for (int i = map.getStartOverlay(); i < map.getOverlays().size(); i++) {
                    if (map.getOverlays().get(i) instanceof Marker) ((Marker) map.getOverlays().get(i)).getDecoy().move(timeCompression);
                }
            }catch (Exception e){
                mainActivity.writeConsoleInside("Erreur dans le thread Mouvement des Markers : " + e, true, false);
            }
        };
    }

    /********************************************* Animation *************************************************/

    private void initFlash() {
        /** Thread for the lighting of flash at a time slot in IG, don't exceed a value of 500ms
         FLASH = 500ms
         @see #run()
         */
        flash = () -> {
            // Flash pass, run at up to 50 ticks per second. Blinking is throttled by wall-clock
            // time: a figurine toggles only when more than 500 ms have passed since its last
            // toggle. For example, after a toggle at 10000, a tick at 10400 does nothing, and one
            // at 10600 toggles and records 10600.
            try{
                // redraw is set by any toggle or impact and stays set for the rest of the pass.
                boolean redraw = false;
                for (Unit unit : games) {
                    if (unit.getFigurine() != null) {
                        // FLASH IR
                        if (unit instanceof Missile && unit.getFigurine().isSelect() && unit.getSensors().get(0) instanceof InfraredHoming) {
                            // A selected IR missile tags its current target, and the target's
                            // figurine blinks.
                            if (unit.getTarget() != null) {
                                Figurine fig = unit.getTarget().getUnit().getFigurine();
                                fig.setTagIR(true);
                                long timer = SystemClock.elapsedRealtime();
                                if (fig.getOldTimerIR() + 500 < timer) {
                                    fig.setFlashIR(!fig.isFlashIR());
                                    fig.setOldTimerIR(timer);
                                    redraw = true;
                                }
                            }
                        } else if (unit instanceof Aircraft && unit.getFigurine().isSelect() && unit.getSensors().get(unit.getSensors().size() - 1) instanceof InfraredHoming) {
                            if (!((Sensor) unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().isEmpty()) {
                                // A selected aircraft whose last sensor is infrared blinks one of
                                // that sensor's contacts. A selected contact index that is out of
                                // range is reset to -1. The selected contact is used when both the
                                // selected sensor and contact indexes are non-negative; otherwise
                                // the first contact is used.
                                if (unit.getSelectContact() > ((Sensor) unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().size() - 1) {
                                    unit.setSelectContact(-1);
                                }
                                Figurine fig = null;
                                if (unit.getSelectSensor() > -1 && unit.getSelectContact() > -1) fig = ((Sensor) unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().get(unit.getSelectContact()).getUnit().getFigurine();
                                else fig = ((Sensor) unit.getSensors().get(unit.getSensors().size() - 1)).getContacts().get(0).getUnit().getFigurine();
                                fig.setTagIR(true);
                                long timer = SystemClock.elapsedRealtime();
                                if (fig.getOldTimerIR() + 500 < timer) {
                                    fig.setFlashIR(!fig.isFlashIR());
                                    fig.setOldTimerIR(timer);
                                    redraw = true;
                                }
                            }
                        }

                        // FLASH TARGET
                        if (unit.getFigurine().isSelectTarget()){
                            // A figurine marked as the selected target blinks on its own timer,
                            // separately from the IR blink.
                            long timer =  SystemClock.elapsedRealtime();
                            Figurine fig = unit.getFigurine();
                            if (fig.getOldTimerTarget() + 500 < timer) {
                                fig.setFlashTarget(!fig.isFlashTarget());
                                fig.setOldTimerTarget(timer);
                                redraw = true;
                            }
                        }
                        // Draw Impact
                        if (unit.getFigurine().isImpact()) redraw =true;
                        // redraw
                        if (redraw) activity.runOnUiThread(()-> map.invalidate());
                    }
                }
            }catch (Exception e){
                mainActivity.writeConsoleInside("Erreur dans le Thread d'animation des flash : " + e, true, false);
            }
        };
    }

    /**
     * Animation pass for gun fire. At up to 50 ticks per second, it steps gun bursts on ships and
     * on each aircraft's current air ordnance, moves their shells one compressed step, and
     * requests a map redraw. The unit count is read once, which relies on every writer of games
     * taking the games lock.
     */
    private void initAnimation() {
        /** Thread for animation of shell
         */
        animation = () -> {
            try {
                int sz = games.size();
                for (int i=0;i<sz;i++){
                    Unit unit = games.get(i);
                    if (unit instanceof Ship) {
                        List<Shell> shells = unit.getFigurine().getShells();
                        int szt = ((NavalPlateform) unit).getLaunchers().size();
                        for (int t=0;t<szt;t++){
                            Weapon weapon = (Weapon)((NavalPlateform) unit).getLaunchers().get(t).getObject();
                            if (weapon instanceof GunWeapon) {
                                Burst burst = ((GunWeapon)weapon).getBurst();
                                // A burst with current 0 has just been created: its time is
                                // stamped with getTime() and its count starts at 1.
                                if (burst != null && burst.getCurrent() == 0) {
                                    burst.setTimeLast(getTime());
                                    burst.setCurrent(1);
                                }
                                else if (burst != null && burst.getCurrent() < burst.getNbr()){
                                    // While shots remain, Rules.updateSalve decides whether the
                                    // burst continues; if it does not, the burst is removed from
                                    // the weapon. The next shot needs getTime() to be ahead of the
                                    // burst's last time by (1.0 / rating / 60.0) * 10.0, which is
                                    // about 0.0056 for a rating of 30. getTime() values change in
                                    // steps of 1000 times timeCompression.
                                    if (Rules.updateSalve(burst)) {
                                        if (getTime() - burst.getTimeLast() >= (1.0 / ((GunWeapon) weapon).getRating()/ 60.0)*10.0){
                                            burst.next();
                                        }
                                    }else {
                                        ((GunWeapon)((NavalPlateform) unit).getLaunchers().get(t).getObject()).setBurst(null);
                                    }
                                }
                            }
                        }
                        // Ships and aircraft move their shells. A ship with no shells but an
                        // impact flag still requests a redraw, so the impact is drawn.
                        if (!shells.isEmpty()) {
                            int szs = unit.getFigurine().getShells().size();
                            for (int j=0; j<szs;j++) shells.get(j).move(timeCompression);
                            activity.runOnUiThread(()-> map.invalidate());
                        }else if (unit.getFigurine().isImpact()) activity.runOnUiThread(()-> map.invalidate());
                    }else if (unit instanceof Aircraft){
                        List<Shell> shells = unit.getFigurine().getShells();
                        if (!((Aircraft)unit).getAirOrdnances().isEmpty()) {
                            // The aircraft's weapons are those of the entry at getNumAirOrdnance()
                            // in its air ordnance list; an aircraft with an empty list is skipped.
                            int szt = ((AirOrdnance)((Aircraft) unit).getAirOrdnances().get(((Aircraft)unit).getNumAirOrdnance())).getWeapons().size();
                            for (int t=0;t<szt;t++) {
                                Weapon weapon = (Weapon) ((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(t)).getObject();
                                if (weapon instanceof GunWeapon) {
                                    Burst burst = ((GunWeapon) weapon).getBurst();
                                    if (burst != null && burst.getCurrent() == 0) {
                                        burst.setTimeLast(getTime());
                                        burst.setCurrent(1);
                                    } else if (burst != null && burst.getCurrent() < burst.getNbr()) {
                                        if (Rules.updateSalve(burst)) {
                                            if (getTime() - burst.getTimeLast() >= (1.0 / ((GunWeapon) weapon).getRating() / 60.0) * 10.0) {
                                                burst.next();
                                            }
                                        } else {
                                            ((GunWeapon) ((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(t)).getObject()).setBurst(null);
                                        }
                                    }
                                }
                            }
                        }
                        if (!shells.isEmpty()) {
                            int szs = unit.getFigurine().getShells().size();
                            for (int j=0; j<szs;j++) shells.get(j).move(timeCompression);
                            activity.runOnUiThread(()-> map.invalidate());
                        }
                    }
                }
            }catch (Exception e){
                mainActivity.writeConsoleInside("Erreur dans le Thread d'animation des obuts : " + e, true, false);
            }
        };
    }

    /********************************************** Détection **************************************/
    synchronized private void newDetection() {
        /** This thread is used to detect different sensors and move the marker corresponding to the contact on the map
         * <br> If a new contact is detected : <b> createAlarmeNewContact</b>, <b> createTrack</b>
         * <br> This thread  <b> fusionData merges data </b> between different sensors that have detected a Contact
         * <br> Finally it affixes on the <b> Player Contacts </b> the new tracks
         * @see #checkMenace(Unit, Unit, Contact)
         * @see #fusionData(List)
         * @see #createTrack(Player, Contact)
         * @see #createAlarmeNewContact(Unit, Unit, Sensor)
         * @see #isNewContact(Contact)
         * @see Sensor Class
         */
        detection = () -> {
            // Detection pass, run once per tick under the games lock; newDetection's synchronized
            // modifier only covers building this lambda. For each unit and sensor, the pass
            // maintains the sensor's contact list, then rebuilds the unit, group and player lists
            // from the sensors, fuses duplicates, and sets map visibility. Only identified
            // contacts (next time 0) reach those rebuilt lists.
            vampire = false;
            for (Unit unitMove : games){
                List<Contact> contacts = unitMove.getContacts();
                Player playerMove = unitMove.getPlayer();
                for (Sensor sensor : unitMove.getSensors()){
                    List<Contact> contactsSensor = sensor.getContacts(); // liste de contact par capteur
                    // Contacts whose unit has left games are dropped first, so later steps never
                    // touch removed units.
                    removeContact(contactsSensor);// remove contacts of units no longer in game
                    //  New Contact, depart du memer joueur enemy and file the list
                    if (sensor.inFunction()) {
                        if (!sensor.inStandBy()) {
                            // Every unit of another player is a candidate; units of the same
                            // player and the sensor's own unit are skipped.
                            for (Unit unitTarget : games) {
                                // new Contact et track
                                if (unitMove == unitTarget || unitMove.getPlayer() == unitTarget.getPlayer()) continue;
                                // There is one contact per target per sensor, found by identity.
                                Contact contact = findContact(contactsSensor, unitTarget);// check if exist contact in the list
                                if (contact == null) { // nouveau contact
                                    if (sensor.inDetectionZone(unitTarget)) {
                                        // A new contact is created only inside the detection zone,
                                        // stamped with the current game time, and kept only if
                                        // detectsContact accepts it.
                                        Contact newContact = new Contact(sensor, unitTarget, time);
                                        // detection
                                        if (sensor.detectsContact(this, unitTarget, newContact)){
                                            sensor.firstData(newContact);
                                            // Contacts on the local player's own units get the
                                            // posture "Player", which the markers use.
                                            if (unitTarget.getPlayer() == localPlayer) newContact.setPosture("Player");// pour les marker
                                            // To detect contact
                                            if (isNewContact(newContact) && newContact.getNextTime() == 0){
                                                createAlarmeNewContact(unitMove, unitTarget, sensor);
                                                createTrack(playerMove, newContact);
                                            }
                                            contactsSensor.add(newContact);
                                        }
                                    }
                                 // check contact precedent
                                }else {
                                    // Contact not yet identified
                                    if (contact.getNextTime() >0) {
                                        // Identification countdown: inside the zone, next time
                                        // drops by timeCompression on each tick. For example, 5
                                        // with compression 2 gives 3, then 1, then -1, which is
                                        // clamped to 0, so the contact is identified on the third
                                        // tick. intermediate can finish the countdown early.
                                        // Leaving the zone first drops the contact from the sensor
                                        // and from the unit.
                                        if (sensor.inDetectionZone(unitTarget)) {
                                            contact.setNextTime(contact.getNextTime() - timeCompression);
                                            sensor.updateData(contact, time);
                                            if (contact.getNextTime() <= 0) {
                                                contact.setNextTime(0);
                                                contact.getUnit().getFigurine().setContact(contact);
                                                contact.getUnit().getFigurine().setPicture();
                                                createAlarmeNewContact(unitMove, unitTarget, sensor);
                                                createTrack(playerMove, contact);
                                            }else {
                                                if (sensor.intermediate(contact, timeCompression)) {
                                                    contact.setNextTime(0);
                                                    contact.getUnit().getFigurine().setContact(contact);
                                                    contact.getUnit().getFigurine().setPicture();
                                                    createAlarmeNewContact(unitMove, unitTarget, sensor);
                                                    createTrack(playerMove, contact);
                                                }
                                            }
                                        }else {
                                            contactsSensor.remove(contact);
                                            contacts.remove(contact);
                                        }
                                    }else if (sensor.inDetectionZone(unitTarget)) {
                                        contact.setLostTime(0);
                                        sensor.updateData(contact, time);
                                        // Update Contact
                                        playerMove.getContacts().add(contact);
                                        if (unitTarget instanceof Missile) checkMenace(unitMove, unitTarget, contact);
                                    } else { // Contact Perdu par le capteur
                                        // Lost contact: its apparent location is frozen at the
                                        // unit's position when the lost time starts, and the lost
                                        // time grows by timeCompression until the target unit's
                                        // isLostTimeContact accepts the total. Only then is the
                                        // contact dropped.
                                        if (contact.getLostTime() == 0) contact.setApparentLocation(contact.getUnit().getPosition());
                                        contact.setLostTime(contact.getLostTime() + timeCompression);
                                        if (unitTarget.isLostTimeContact(contact.getLostTime())) {
                                            contact.setLostTime(0);
                                            contactsSensor.remove(contact);
                                        }
                                    }
                                }
                            }
                        }else {
                            // sensor in standby: the contacts are progressively lost
                            int sz = contactsSensor.size();
                            // In standby, only identified contacts age out, with the same
                            // lost-time rule; unidentified ones stay. After each removal, i and sz
                            // step back together.
                            for (int i = 0; i < sz; i++) {
                                Contact contact = contactsSensor.get(i);
                                if(contact.getNextTime() <= 0) {
                                    if (contact.getLostTime() == 0) {
                                        contact.setApparentLocation(contact.getUnit().getPosition());
                                    }
                                    contact.setLostTime(contact.getLostTime() + timeCompression);
                                    if (!contact.getUnit().isLostTimeContact(contact.getLostTime())) continue;
                                    contact.setLostTime(0);
                                    contactsSensor.remove(contact);
                                    i--;
                                    sz--;
                                }
                            }
                        }
                    }else if (!contactsSensor.isEmpty()) contactsSensor.clear();
                    // Each sensor list is kept in Contact's natural order.
                    Collections.sort(contactsSensor);
                }
                // report new contacts
                restoredAlarmeNewContact();
            }
            // delete unit in contact
            for (Unit unit : games)  unit.getContacts().clear();
            // Create contacts Units
            for (Unit unitMove : games){
                // Unit lists are rebuilt from scratch: cleared just above, then filled with clones
                // of each sensor's identified contacts and fused. A CloneNotSupportedException
                // prints its trace, and that contact is left out.
                List<Contact> contacts = unitMove.getContacts();
                for (Sensor sensor : unitMove.getSensors()){
                    for (Contact cont : sensor.getContacts()){
                        if (cont.getNextTime() == 0) try {
                                contacts.add(cont.clone());
                            }catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                    }
                }
                // fusion data
                fusionData(contacts);
            }
            // A group's contacts are its members' contacts, fused on the admiral.
            for (Unit unit : games){
                // A group's contacts live only on its admiral: the members' lists are concatenated
                // there and fused.
                if (!unit.isGroup() || !unit.isAdmiral()) continue;
                unit.getGroups().getContacts().clear();
                for (UnitGroup unitGroup : unit.getGroups().getUnitGroups()) unit.getGroups().getContacts().addAll(unitGroup.getUnit().getContacts());
                fusionData(unit.getGroups().getContacts());
            }
            // Delete contact Players
            for (Player player : players) player.getContacts().clear();
            // Every player's list is cleared first, then the local player's again. The local list
            // is refilled with its own units and all bases as friendly contacts, using -1 for
            // distance and bearing, and for speed and heading of non-platforms; fusionData treats
            // negative values as missing.
            List<Contact> playerContacts = localPlayer.getContacts();
            playerContacts.clear();
            for (Unit unit : games){
                // ajout player contact in local contacts
                if (unit.getPlayer() == localPlayer || unit instanceof Base) {
                    Contact cont = new Contact(unit, unit.getPlayer().getSide());
                    cont.computeDistance(-1);
                    cont.setBearing(-1);
                    if (unit instanceof Plateform) {
                        cont.setSpeed(((Plateform) unit).getSpeed());
                        cont.setHeading(((Plateform) unit).getHeading());
                    }else {
                        cont.setSpeed(-1);
                        cont.setHeading(-1);
                    }
                    cont.setPosture(unit.getPlayer().getSide());
                    cont.setLevel(unit.getLevel());
                    playerContacts.add(cont);
                }
            }
            // Ajout ennemi contact in local contacts
            for (Unit unitFusion : games){
                // Fusion local contact
                List<Contact> cList = unitFusion.getPlayer().getContacts();
                // Each unit's fused contacts are added to its player's list, and that list is
                // fused again, so a unit seen by several units of one player appears once with
                // merged data.
                cList.addAll(unitFusion.getContacts());
                fusionData(cList);
            }
            // update all units Not Visible (Group units)
            for (Unit unit : games) {
                // Visibility is reset on every pass and restored only for units in the local
                // player's list; group members are shown only through their admiral.
                unit.setVisible(false);
                unit.getFigurine().setContact(null);
            }
            // make all visible
            for (Contact contact : localPlayer.getContacts()){
                makeVisible(contact.getUnit());
                contact.getUnit().getFigurine().setContact(contact);
            }
            // Plays the new-contact sound once if any alarm was reported during this pass.
            commitAlarmeNewContact();
        };
    }
    /**
     * Find a contact for a unit in a list
     * @param listContacts List of contacts
     * @param unit the unit to find
     * @return the contact if found
     */
    private Contact findContact(List<Contact> listContacts, Unit unit) {
        // Linear identity search; returns null when the list holds no contact for the unit.
        for (Contact c : listContacts){
            if (c.getUnit() == unit) return c;
        }
        return null;
    }
    /**
     * Compare a contact with the player's list to make sure it's new
     * @param newContact contact to compare
     * @return new contact or None
     */
    private boolean isNewContact(Contact newContact){
        // Compares units by identity against the local player's list; an empty list makes every
        // contact new.
        for (Contact existingcontact :localPlayer.getContacts()){
            if (existingcontact.getUnit() == newContact.getUnit()) return false;
        }
        return true;
    }
    /**
     * Remove from a sensor's list the contacts whose unit is no longer in game
     * @param listContactSensor list of contacts
     */
    private void removeContact(List<Contact> listContactSensor){
        // For each contact, scans games by identity. Removing at i and stepping back keeps the
        // next contact from being skipped.
        for (int i=0;i<listContactSensor.size();i++){
            boolean found = false;
            for (Unit u : games) {
                if (listContactSensor.get(i).getUnit() == u) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                listContactSensor.remove(i);
                i--;
            }
        }
    }

    /**
     * If an enemy contact is detected, an alarm is raised on the screen and with an alarm sound
     * @param ownUnit own unit
     * @param targetUnit new contact
     * @param sensor Sensor used
     */
    private void createAlarmeNewContact(Unit ownUnit, Unit targetUnit, Sensor sensor){
        // Weapons never raise alarms. Other units raise one when checkLocalPlayer accepts the
        // target for the local player. Alarms are queued on the local player and reported by
        // restoredAlarmeNewContact.
        if (!(ownUnit instanceof WeaponPlateform) && ownUnit.checkLocalPlayer(localPlayer, targetUnit)){
            AlarmeNewContact alarmeNewContact = new AlarmeNewContact(sensor, targetUnit);
            localPlayer.getAlarmeNewContacts().add(alarmeNewContact);
        }
    }

    /**
     * Contact tracking
     * if a unit is detected for the first time, so the contact receives a unique name according to Type
     * @param player player
     * @param contact contact
     */
    private void createTrack(Player player, Contact contact) {
        // Names come from per-player counters, one per kind of unit: a player's third ship track
        // becomes "S003", and counts beyond 999 get four digits. The counters only increase, so a
        // player never reuses a name. Other kinds get no name. The name is stored on the unit
        // itself.
        String num;
        if (contact.getUnit() instanceof Ship){
            player.setContactShip(player.getContactShip() + 1);
            num = String.format(Locale.getDefault(), "%03d", player.getContactShip());
            contact.getUnit().setContactName("S" +num);
        }else if (contact.getUnit() instanceof Submarine){
            player.setContactSub(player.getContactSub() + 1);
            num = String.format(Locale.getDefault(), "%03d", player.getContactSub());
            contact.getUnit().setContactName("U" +num);
        }else if (contact.getUnit() instanceof Airplane){
            player.setContactAir(player.getContactAir() + 1);
            num = String.format(Locale.getDefault(), "%03d", player.getContactAir());
            contact.getUnit().setContactName("A" +num);
        }else if (contact.getUnit() instanceof Helicopter) {
            player.setContactHelo(player.getContactHelo() + 1);
            num = String.format(Locale.getDefault(), "%03d", player.getContactHelo());
            contact.getUnit().setContactName("H" + num);
        }else if (contact.getUnit() instanceof Missile){
            player.setContactMissile(player.getContactMissile() + 1);
            num = String.format(Locale.getDefault(), "%03d", player.getContactMissile());
            contact.getUnit().setContactName("M" +num);
        }else if (contact.getUnit() instanceof Torpedo){
            player.setContactTorpedo(player.getContactTorpedo() + 1);
            num = String.format(Locale.getDefault(), "%03d", player.getContactTorpedo());
            contact.getUnit().setContactName("T" +num);
        }
    }

    /**
     * Called after each unit in a detection pass. It joins all queued alarms into one console line
     * ("sensor/contact; " per alarm), headed by the first alarm's source unit (naval name or
     * aircraft model, otherwise empty). It then clears the queue and sets the flag that
     * commitAlarmeNewContact checks.
     */
    private void restoredAlarmeNewContact(){
        if (localPlayer.getAlarmeNewContacts().size() > 0){
            alarmeNewContact = true;
            String consoleLog = "";
            String sourceName = "";
            for (AlarmeNewContact alarmeNewContact : localPlayer.getAlarmeNewContacts()){
                consoleLog += alarmeNewContact.getSensor().getName() + "/" + alarmeNewContact.getTargetUnit().getContactName() + "; ";
            }
            Unit source = localPlayer.getAlarmeNewContacts().get(0).getSensor().getUnit();
            if (source instanceof NavalPlateform) sourceName =((NavalPlateform)source).getName();
            if (source instanceof Aircraft) sourceName = ((Aircraft) source) .getAircraftData().getModel();

            if (localPlayer.getAlarmeNewContacts().size() > 1) {
                mainActivity.writeConsoleInside(sourceName + " : " + "Alarme new Contacts > " + consoleLog, false, false);
            } else {
                mainActivity.writeConsoleInside(sourceName + " : " + "Alarme new Contact > " + consoleLog, false, false);
            }

            localPlayer.getAlarmeNewContacts().clear();
        }
    }

    /**
     * End of pass: the sound depends on options.isAlarm(), but the flag and the queue are cleared
     * either way.
     */
    private void commitAlarmeNewContact(){
        if (alarmeNewContact) {
            if (options.isAlarm()) soundManager.playNewContact();
            localPlayer.getAlarmeNewContacts().clear();
            alarmeNewContact = false;
        }
    }

    /**
     * Compare ContactA with ContactB:
     * If one of the important information is missing (Distance, Bearing, ..) from the one to complete it if the other has it if the other has it.
     * try to establish whether the 2 contacts are identical( same unit)
     * @param listCont list of contacts
     */
    private void fusionData(List<Contact> listCont) {
        // Merges entries for the same unit into the earlier one. A negative bearing, distance,
        // speed, heading or level, and an "Unknow" posture, are filled from the later entry. The
        // smaller lost time wins when the earlier entry is being lost, and the later entry's
        // sensor joins the sensor list. For example, [A(bearing 40, distance -1), B, A(bearing -1,
        // distance 12)] becomes [A(40, 12), B].
        for (int i=0, sz = listCont.size(); i< sz; i++){
            int z = i+1;
            for (int j=z; j < sz; j++){
                if (j != i){
                    Contact ct1 = listCont.get(i);
                    Contact ct2 = listCont.get(j);
                    if (ct1.getUnit() == ct2.getUnit()){
                        if (ct1.getBearing() < 0 && ct2.getBearing()>=0) ct1.setBearing(ct2.getBearing());
                        if (ct1.getDistance() < 0 && ct2.getDistance()>=0) ct1.computeDistance(ct2.getDistance());
                        if (ct1.getSpeed() < 0 && ct2.getSpeed() >=0) ct1.setSpeed(ct2.getSpeed());
                        if (ct1.getHeading() < 0 && ct2.getHeading() >=0) ct1.setHeading(ct2.getHeading());
                        if (ct1.getLevel() < 0 && ct2.getLevel() >=0) ct1.setLevel(ct2.getLevel());
                        if (ct1.getPosture().equals("Unknow") && !(ct2.getPosture().equals("Unknow")))
                            ct1.setPosture(ct2.getPosture());
                        if (ct1.getLostTime() > 0 && ct1.getLostTime() > ct2.getLostTime())
                            ct1.setLostTime(ct2.getLostTime());
                        if (ct1.getSensor() != ct2.getSensor()) {
                            if (!findSensor(ct1.getSensors(), ct2.getSensor())) ct1.getSensors().add(ct2.getSensor());
                        }
                        // sz and j step back, so the element that shifts into position j is
                        // compared too.
                        listCont.remove(j);
                        sz-=1;
                        j--;
                    }
                }
            }
        }
        // The merged list is left in Contact's natural order.
        Collections.sort(listCont);
    }
    /**
     * Check that a sensor is in a list
     * @param listSensor list sensor
     * @param sensor sensor to find
     * @return true if the sensor is in the list
     */
    private boolean findSensor(List<Sensor> listSensor, Sensor sensor){
        // Membership is tested by identity, not by equals.
        for (Sensor s : listSensor) if (s == sensor) return true;
        return false;
    }

    /**
     * Group members stay hidden; only admirals and ungrouped units are shown.
     */
    private void makeVisible(Unit unit) {
        if (!unit.isGroup() || unit.isAdmiral()) unit.setVisible(true);
    }

    /********************************************** Menace ******************************************/
    private void initMenace() {
        /** Load the different weapon systems and manage the attack according to the DOCTRINE parameter
         @see Doctrine
         @see Menace Class
         */
        menace = () -> {
            // Menace pass, run on even game times under the games lock. For each player with
            // menaces, it drops menaces that are no longer among the player's contacts, merges
            // duplicates, updates geometry and alerts, prunes weapons that left play, and then
            // decides defensive fire. The order matters: fire decisions read attack counts that
            // have already been reduced for weapons gone from games.
            try {
                for (Player player : players) {
                    if (player.getMenaces().size() > 0) {
                        //check menace
                        List<Menace> inMenaces = player.getMenaces();
                        List<Contact> inContactPlayer = player.getContacts();
                        int sz2 = inMenaces.size();
                        for (int i = 0; i < sz2; i++) {
                            boolean check = false;
                            for (int j = 0; j < inContactPlayer.size(); j++) {
                                // A menace survives only if some contact in the player's list has
                                // the same contact name as the threat unit; the names are compared
                                // as strings.
                                if (inMenaces.get(i).getContact().getUnit().getContactName()
                                        .equals(inContactPlayer.get(j).getUnit().getContactName()))
                                    check = true;
                            }
                            if (!check) {
                                // Weapons launched against a vanished threat are removed from
                                // games at once, and their figurines on the UI thread.
                                Iterator<Defensive> iterator = inMenaces.get(i).getDefensives().iterator();
                                while (iterator.hasNext()) {
                                    Defensive defensive = iterator.next();
                                    Iterator<WeaponPlateform> iterator1 = defensive.getWeaponPlateforms().iterator();
                                    while (iterator1.hasNext()) {
                                        WeaponPlateform weapon = iterator1.next();
                                        for (int k = 0; k < games.size(); k++) {
                                            Unit u = games.get(k);
                                            if (u == weapon) {
                                                games.remove(k);
                                                activity.runOnUiThread(() -> map.removeFigurine(u));
                                            }
                                        }
                                    }
                                }
                                // sz2 and i step back so the entry shifted into position i is
                                // checked.
                                inMenaces.remove(i);
                                sz2--;
                                i--;
                            }
                        }
                        //check duplication menace
                        int sz1 = inMenaces.size();
                        for (int i = 0; i < sz1; i++) {
                            int ii = i + 1;
                            for (int j = ii; j < sz1; j++) {
                                if (j != i) {
                                    // Two menaces on the same unit merge into the earlier one:
                                    // their defensives are combined, deduplicated by unit keeping
                                    // the first, and sorted by priority. The treatment flag
                                    // survives if either menace had it.
                                    if (inMenaces.get(i).getContact().getUnit() == inMenaces.get(j).getContact().getUnit()) {
                                        inMenaces.get(i).getDefensives().addAll(inMenaces.get(j).getDefensives());
                                        // check duplication defensive
                                        removeDuplicatesDefensive(inMenaces.get(i).getDefensives());
                                        // tries the defensives by priority
                                        Collections.sort(inMenaces.get(i).getDefensives());
                                        if (inMenaces.get(j).isInTreatment()) inMenaces.get(i).setInTreatment(true);
                                        inMenaces.remove(j);
                                        sz1--;
                                        j--;
                                    }
                                }
                            }
                        }
                        // check Contact Menace
                        for (Menace menace : inMenaces) {
                            Unit unitEnemy = menace.getContact().getUnit();
                            List<Defensive> listDefensives = menace.getDefensives();
                            for (Defensive defensive : listDefensives) {
                                Unit unit = defensive.getUnit();
                                // Distance
                                double dist = Util.meterToNautic(unitEnemy.getPosition().distanceToAsDouble(unit.getPosition()));
                                defensive.setDistance(dist);
                                // Bearing
                                float brg = (float) Util.normalizeAngle(unitEnemy.getPosition().bearingTo(unit.getPosition()));
                                defensive.setBearing(brg);
                                // Aspect
                                double aspect = Util.normalizeAngle(unitEnemy.getPosition().bearingTo(unit.getPosition()) - (((Plateform) unitEnemy).getHeading()));
                                defensive.setAspect(Util.getAspect(aspect));
                                int deg = (int) aspect;
                                defensive.setDeg(deg);
                                // attention Missile
                                NavalPlateform defUnit = ((NavalPlateform) defensive.getUnit());
                                // For a defender not in status 5, a HOT threat within 5 nm raises
                                // a missile alert, with impactSecond = dist / speed * 3600 * 4.
                                // For example, 5 nm at speed 600 gives 30, then 120. The console
                                // line and sound are only for the local player or in debug mode,
                                // but a DefensiveTimer of impactSecond * 1000 starts for every
                                // such defender. The alert repeats on each menace pass while these
                                // conditions hold.
                                if (defUnit.getStatus() != 5) {
                                    if (dist <= 5 && defensive.getAspect() == HOT) {
                                        int impactSecond = (int) (((dist / ((Plateform) unitEnemy).getSpeed()) * 3600) * 4);
                                        activity.runOnUiThread(() -> {
                                            if (defUnit.getPlayer() == localPlayer || options.isDebug()) {
                                                String str = defUnit.getName() + " : Missile collision alert > " + menace.getContact().getUnit().getContactName() + ", impact time = " + impactSecond + "s";
                                                mainActivity.writeConsoleOutside(str, false, false);
                                                soundManager.playAlertMissile();
                                            }
                                            new DefensiveTimer(activity, defUnit, brg, impactSecond * 1000).start();
                                        });
                                    }
                                }
                            }
                            // trie defensive by priority
                            Collections.sort(listDefensives);
                        }

                        // checkStatus weapons plateform
                        for (Menace menace : inMenaces) {
                            // Weapons that have left games no longer count. Each one removed
                            // lowers the attack count, and at zero the menace leaves treatment, so
                            // new shots can be decided below.
                            List<Defensive> listDefensives = menace.getDefensives();
                            for (Defensive defensive : listDefensives) {
                                List<WeaponPlateform> listWeapons = defensive.getWeaponPlateforms();
                                for (int i = 0; i < listWeapons.size(); i++) {
                                    Unit u = listWeapons.get(i);
                                    boolean check = false;
                                    for (Unit unit : games) {
                                        if (unit == u) {
                                            check = true;
                                            break;
                                        }
                                    }
                                    if (!check) {
                                        listWeapons.remove(i);
                                        i--;
                                        menace.setNbrAttack(menace.getNbrAttack() - 1);
                                        if (menace.getNbrAttack() == 0) menace.setInTreatment(false);
                                    }
                                }
                            }
                        }
                        // fire decision
                        int wpsStd = 0;
                        // Fire decision, only for menaces not in treatment. The doctrine is the
                        // unit's own or else its player's, and only naval defenders fire. WCS_Air
                        // 0 blocks firing, 1 allows only a HOT aspect, and 2 refuses COLD. A
                        // refusal breaks out of this menace's loop over defensives.
                        for (Menace menace : inMenaces) {
                            if (!menace.isInTreatment()) {
                                for (Defensive defensive : menace.getDefensives()) {
                                    Unit unit = defensive.getUnit();
                                    Doctrine doctrine = unit.getDoctrine();
                                    if (doctrine == null) doctrine = unit.getPlayer().getDoctrine();
                                    if (unit instanceof NavalPlateform) {
                                        //authorization to fire
                                        if (doctrine.getWCS_Air() == 0) break;
                                        else if (doctrine.getWCS_Air() == 1 && defensive.getAspect() != HOT)break;
                                        else if (doctrine.getWCS_Air() == 2 && defensive.getAspect() == COLD) break;
                                        //Engage
                                        List<Launcher> listLauncher = ((NavalPlateform) unit).getLaunchers();
                                        for (int i = 0; i < listLauncher.size(); i++) {
                                            Launcher launcher = listLauncher.get(i);
                                            // A launcher is considered only when it is powered and
                                            // its master status is "Standby". SAM or SAM/SSM
                                            // missiles need ammunition in the first ammunition
                                            // slot and a distance beyond their minimum range. Guns
                                            // need an air range and a distance within it. In both
                                            // cases the threat must not be destroyed.
                                            if (launcher.isPower() && launcher.getMasterStatus().equals("Standby")) {
                                                Weapon weapon = (Weapon) launcher.getObject();
                                                //AA
                                                if (weapon instanceof MissileWeapon && (weapon.getType().equals("SAM") || weapon.getType().equals("SAM/SSM"))
                                                        && ((Ammunition) launcher.getAmmunitions().get(0)).getCurrent() > 0) {
                                                    if (defensive.getDistance() > ((MissileWeapon) weapon).getMinRange() && !menace.getContact().getUnit().isDestroyed()) {
                                                        Target target = Rules.computThreat(menace, defensive, launcher, weapon);
                                                        // A null from Rules.computThreat skips this launcher
                                                        // only.
                                                        if (target == null) continue;
                                                        // WPS is taken from the doctrine's weapon release
                                                        // authorization whose weapon name matches; the last
                                                        // match wins.
                                                        for (WeaponReleaseAuthorization wra : doctrine.getWras()) {
                                                            if (wra.getWeapon().getName().equals(weapon.getName())) {
                                                                wpsStd = wra.getWPS();
                                                            }
                                                        }
                                                        // Shots are capped by WPS. With WPS 2, the first two
                                                        // qualifying launchers fire (attack count 0, then 1,
                                                        // then 2), and the third marks the menace in
                                                        // treatment and leaves the launcher loop. Each
                                                        // shot's weapon platform is recorded on the
                                                        // defensive so later passes can prune or remove it.
                                                        if (menace.getNbrAttack() >= wpsStd) {
                                                            menace.setInTreatment(true);
                                                            break;
                                                        } else {
                                                            WeaponPlateform wp = map.openFireThreat(unit, target, i, wpsStd);
                                                            defensive.getWeaponPlateforms().add(wp);
                                                            menace.setNbrAttack(menace.getNbrAttack() + 1);
                                                        }
                                                    }
                                                }
                                                //AA gun
                                                else if (weapon instanceof GunWeapon && ((GunWeapon) weapon).getAirRange() > 0) {
                                                    if (defensive.getDistance() <= ((GunWeapon) weapon).getAirRange() && !menace.getContact().getUnit().isDestroyed()) {
                                                        Target target = Rules.computThreat(menace, defensive, launcher, weapon);
                                                        if (target == null) continue;
                                                        for (WeaponReleaseAuthorization wra : doctrine.getWras()) {
                                                            if (wra.getWeapon().getName().equals(weapon.getName())) {
                                                                wpsStd = wra.getWPS();
                                                            }
                                                        }
                                                        if (menace.getNbrAttack() >= wpsStd) {
                                                            menace.setInTreatment(true);
                                                            break;
                                                        } else {
                                                            WeaponPlateform wp = map.openFireThreat(unit, target, i, wpsStd);
                                                            defensive.getWeaponPlateforms().add(wp);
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

            }catch (Exception e) {
                mainActivity.writeConsoleInside("Erreur dans le Thread de traitement des menaces du joueur : " + e, true, false);
            }
        };
    }
    /**
     * Check that the unit's sensor can detect
     * @param unitSensor own unit
     * @param sensor sensor used
     * @return true if Allow the sensor to detect the enemy contact
     */
    private boolean checkSensor(Unit unitSensor, Sensor sensor) {
        // Returns true for these combinations: visual in state 1 on a non-submarine; periscope in
        // state 1 on a submarine at depth 12 or less; radar or sonar in state 2; sonar with a
        // passive range in state 1; ESM or infrared in state 1. All other combinations return
        // false.
        if (!(unitSensor instanceof Submarine) && sensor instanceof Visual && sensor.getState() == 1) return true;
        else if (unitSensor instanceof Submarine && sensor instanceof Periscope && sensor.getState() == 1 && ((Submarine)unitSensor).getDepth() <= 12) return true;
        else if (sensor instanceof Radar && sensor.getState() == 2) return true;
        else if (sensor instanceof Sonar && sensor.getState() == 2) return true;
        else if (sensor instanceof Sonar && ((Sonar)sensor).getPassiveRange() > 0 && sensor.getState() == 1) return true;
        else if (sensor instanceof ESM && sensor.getState() == 1) return true;
        else if (sensor instanceof InfraredHoming && sensor.getState() == 1) return true;
        else return false;
    }
    /**
     * Check the missile can attack a unit at sea
     * @param unit1 own unit
     * @param unit2 enemy unit
     * @param contact contact
     */
    private void checkMenace(Unit unit1, Unit unit2, Contact contact) {
        // A naval unit facing another player's missile that has a surface range gets a menace,
        // unless its player already holds one for that missile. The menace starts with this unit
        // as its only defensive, and the same Defensive object is registered on the unit. A second
        // naval unit of the same player seeing the same missile adds nothing here.
        if (unit1 instanceof NavalPlateform
                && unit1.getPlayer()!=unit2.getPlayer()
                && ((MissileWeapon)((Missile)unit2).getWeapon()).getSurfaceRange() > 0 ){
            // find menace for Player1
            if (!findMenace(unit1, contact)) {
                Menace menace = new Menace(contact);
                Defensive defensive = new Defensive(unit1);
                menace.getDefensives().add(defensive);
                // The vampire console line and radio call (2000) are made only for the local
                // player's surface units, and at most once per detection pass. Every new menace is
                // flagged vampire regardless.
                if (!vampire && unit1.getPlayer() == localPlayer && !(unit1 instanceof Submarine)){
                    mainActivity.writeConsoleInside((((NavalPlateform) unit1).getName()+ " : Vampire, Vampire, Vampire !!!"), false, false);
                    mainActivity.transmissonRadio(unit1, "vampire", 2000);
                    vampire = true;
                }
                menace.setVampire(true); // Vapmire
                unit1.getDefensives().add(defensive);
                unit1.getPlayer().getMenaces().add(menace);
            }
        }
    }

    /**
     * Returns true when the local player has no identified contact (next time 0) on the same unit.
     */
    private boolean checkUnknow(Contact ct) {
        List<Contact> contacts = localPlayer.getContacts();
        for (Contact cont : contacts){
            if (cont.getNextTime() == 0 && cont.getUnit() == ct.getUnit() ) return false;
        }
        return true;
    }

    /**
     * Check that exist menace for unit
     * @param unit1 own unit
     * @param contact contact
     * @return true if menace exist
     */
    private boolean findMenace(Unit unit1, Contact contact) {
        // Matches the threat unit by identity across all of the player's menaces.
        for (Menace menace : unit1.getPlayer().getMenaces()){
            if (menace.getContact().getUnit() == contact.getUnit()) return true;
        }
        return false;
    }
    /**
     * Not find defensive for list defensive
     * @param listDefensive list of defensives
     * @param defensive defensive
     * @return true if not find defensive
     */
    private boolean findDefensive(List<Defensive> listDefensive, Defensive defensive){
        // Returns false when the same Defensive object is already in the list, true otherwise.
        for (Defensive def : listDefensive){
            if (def == defensive) return false;
        }return true;
    }
    /**
     *  check and remove duplicate list defensive
     * @param listDefensive list of Defensives
     */
    private void removeDuplicatesDefensive(List<Defensive> listDefensive){
        // Keeps the first defensive for each unit and removes later ones; after a removal, i and
        // sz step back so the shifted entry is compared.
        int sz = listDefensive.size();
        for (int j = 0; j < sz - 1; j++) {
            int i = j + 1;
            for (i = j + 1; i < sz; i++) {
                if (listDefensive.get(j).getUnit() == listDefensive.get(i).getUnit()) {
                    listDefensive.remove(i);
                    i--;
                    sz -=1;
                }
            }
        }
    }
    /******************************************** Self destruction ****************************************************/
    /**
     * Start the self-destruction timer of a missile
     * @param missile missile
     */
    private void selfDestruction(final Missile missile){
        // The timer is created and started on the UI thread with a delay value of 4000 and this
        // loop.
        activity.runOnUiThread(() -> new SelfDestructionTimer(gameLoop, 4000, missile).start());
    }
    /**
     * message info of self destruction in console
     * @param missile missile
     */
    public void infoSelfDestruction(Missile missile){
        mainActivity.writeConsoleInside(missile.getContactName() + " self-destruction", false, false);
    }

    /**************************************** Init and clear contact *********************************************/
    protected void initContact(){
        // Seeds the local player's list with its own units and all bases, as the detection pass
        // does. Here, though, the level comes from altitude or depth according to the unit type,
        // and non-platforms get -1 for speed and heading.
        List<Contact> contacts = localPlayer.getContacts();
        for (Unit unit : games){
            // ajout player contact in local contacts
            if (unit.getPlayer() != localPlayer && !(unit instanceof Base)) continue;
            Contact cont = new Contact(unit, unit.getPlayer().getSide());
            cont.computeDistance(-1.0);
            cont.setBearing(-1);
            if (unit instanceof Plateform) cont.setSpeed(((Plateform) unit).getSpeed());
            else cont.setSpeed(-1.0);
            if (unit instanceof Plateform) cont.setHeading(((Plateform) unit).getHeading());
            else cont.setHeading(-1);
            if (unit instanceof Aircraft) cont.setLevel(((Aircraft) unit).getAltitude());
            else if (unit instanceof Missile) cont.setLevel(((Missile) unit).getAltitude());
            else if (unit instanceof Submarine) cont.setLevel(((Submarine) unit).getDepth());
            else if (unit instanceof Torpedo) cont.setLevel(((Torpedo) unit).getDepth());
            cont.setPosture(unit.getPlayer().getSide());
            contacts.add(cont);
        }
    }

    public void clearAllContactPlayer(){
        // Empties only the local player's list; the next detection pass rebuilds it.
        localPlayer.getContacts().clear();
    }

    /********************************************** Check Victory *********************************************/
    private void checkVictory() {
        // The first player whose score reaches its camp's threshold ends the game: "NATO" against
        // the blue threshold, "PACT" against the red one. Clearing running stops run() after this
        // tick. The local player wins when it is that player or shares its camp, and loses
        // otherwise. Per-player results are then computed and the dialog is opened on the UI
        // thread.
        for (Player player : players){
            if (player.getBelligerent().equals("NATO") && player.getScore() >= scenario.getVictoryPointBlue()) {
                running = false;
                FinalResult finalResult = new FinalResult();
                // WIN when the local player is the winner or shares the winner's belligerent,
                // DEFEAT otherwise.
                if (player == localPlayer || localPlayer.getBelligerent().equals("NATO")) finalResult.setCondition(WIN);
                else finalResult.setCondition(DEFEAT);
                computResultPlayers();
                activity.runOnUiThread(() -> mainActivity.openDialogFinalResult(finalResult));
                break;
            }else if (player.getBelligerent().equals("PACT") && player.getScore() >= scenario.getVictoryPointRed()){
                running = false;
                FinalResult finalResult = new FinalResult();
                if (player == localPlayer || localPlayer.getBelligerent().equals("PACT")) finalResult.setCondition(WIN);
                else finalResult.setCondition(DEFEAT);
                computResultPlayers();
                activity.runOnUiThread(() -> mainActivity.openDialogFinalResult(finalResult));
                break;
            }
        }
    }

    private void computResultPlayers() {
        // The last entry of players is removed before results are set. Each remaining player gets
        // conditionNames[1] when its score reaches its own victory point, and conditionNames[2]
        // otherwise.
        players.remove(players.size() -1);
        for (Player player : players){
            if (player.getScore() >= player.getVictoryPoint()) player.setResultat(conditionNames[1]);
            else player.setResultat(conditionNames[2]);
        }
    }
}
