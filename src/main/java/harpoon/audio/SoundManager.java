/*
 * Plays the game's sound effects and radio voice lines through one SoundPool and hands background
 * music to a PlayerMediaLoop. init must run first: it builds the pool, loads each clip into an int
 * sample id field and creates the music player. The play methods then map a game event (a gun
 * calibre, a voice key with the unit's class and radio operator, a unit's size, propulsion or
 * engine type) to one of those ids. Most effects check an Options toggle and take their volume
 * from an Options category. Looping sounds (engine, IR growl, alarm) return a stream id that the
 * caller keeps and passes back to change the volume or stop the sound; release pauses, unloads and
 * frees the pool, then releases the music player.
 */
package harpoon.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import harpoon.R;
import harpoon.appli.Options;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Helicopter;
import harpoon.unit.Missile;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;

/**
 * Registers itself as the pool's load listener so that onLoadComplete can raise the flag that
 * isLoaded reports.
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener {

    /**
     * Created in init and null until then, so calling any play, volume or stop method before init
     * throws a NullPointerException.
     */
    private SoundPool soundPool;
    private AudioManager audioManager;
    /**
     * Set by onLoadComplete and never cleared by any method here.
     */
    private boolean loaded;

    // Sound ID
    private int button1SoundId;
    /**
     * Each sample id is the value SoundPool.load returned in init and stays 0 until init runs;
     * play methods pass these ids, never resource ids, to the pool.
     */
    private int fire152mmSoundId;
    private int fire120mmSoundId;
    private int fire100mmSoundId;
    private int fire76mmSoundId;
    private int fire40mmSoundId;
    private int fire20mmSoundId;
    private int fireCIWSSoundId;
    private int explosionSoundId;
    private int explosion2SoundId;
    private int waterSplashSoundId;
    private int largeWarShipSoundId;
    private int mediumWarShipSoundId;
    private int smallWarShipSoundId;
    private int nukeSubSoundId;
    private int subQuietSoundId;
    private int subDieselSoundId;
    private int heliSoundId;
    private int jetFighterSoundId;
    private int turboPropSoundId;
    private int sinkSoundId;
    private int launchMissileHeavySoundId;
    private int launchMissileMediumSoundId;
    private int launchMissileSmallSoundId;
    private int missileSmallFlySoundId;
    private int launchTorpedoSurfSoundId;
    private int launchTorpedoSubSoundId;
    private int torpedoSoundId;
    private int growlIRSoundId;
    private int sqwlchOnId;
    private int sqwlchOffId;
    private int radioInId;
    private int radioOutId;
    /**
     * Six recorded voices per domain; playRadioText picks the column from the unit's radio
     * operator number and the row from the unit's class.
     */
    private int rogerOutV1AirId, rogerOutV1SurfId, rogerOutV1SubId, rogerOutV1AirportId;
    private int rogerOutV2AirId, rogerOutV2SurfId, rogerOutV2SubId, rogerOutV2AirportId;
    private int rogerOutV3AirId, rogerOutV3SurfId, rogerOutV3SubId, rogerOutV3AirportId;
    private int rogerOutV4AirId, rogerOutV4SurfId, rogerOutV4SubId, rogerOutV4AirportId;
    private int rogerOutV5AirId, rogerOutV5SurfId, rogerOutV5SubId, rogerOutV5AirportId;
    private int rogerOutV6AirId, rogerOutV6SurfId, rogerOutV6SubId, rogerOutV6AirportId;
    /**
     * Vampire calls have only an air and a surface recording per voice; every non-aircraft unit
     * uses the surface one.
     */
    private int vampireV1AirId, vampireV1SurfId;
    private int vampireV2AirId, vampireV2SurfId;
    private int vampireV3AirId, vampireV3SurfId;
    private int vampireV4AirId, vampireV4SurfId;
    private int vampireV5AirId, vampireV5SurfId;
    private int vampireV6AirId, vampireV6SurfId;
    /**
     * Return-to-base calls exist only for aircraft.
     */
    private int rtbV1AirId, rtbV2AirId, rtbV3AirId, rtbV4AirId, rtbV5AirId, rtbV6AirId;
    private int pilotScreamId;
    private int alarmId;
    /**
     * A stream id, not a sample id: it holds the stream of the most recent playAlarm call and is
     * what setAlarmVolume adjusts.
     */
    private int alarmStreamId;
    private int alertMissileId;
    private int collisionId;
    private int explosionId;
    private int catapultingId;
    private int heloLaunchId;

    // Sonar
    private int pingId;
    private int pingedId;
    private int pingoutId;
    private int pingtorpId;
    private int newContactId;

    /**
     * Maps an integer zoom level to a base engine volume, indexed 0 to 20: levels 0 to 7 are
     * silent, then it rises to 1.0 at 20. The zoom is truncated by an int cast, so 12.7 reads
     * index 12 and gets 0.3; callers must keep zoom below 21 and at or above 0 to stay inside the
     * array.
     */
    private final float[] tabVolume = new float[] {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0125f, 0.025f, 0.05f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};

    /**
     * Created at the end of init and shared by the music methods and release.
     */
    private PlayerMediaLoop playMediaLoop;
    private PlayerMediaOne playMediaOne;

    public static int GENERIQUE = 0;
    public static int ADMIRAL = 1;
    public static int WIN = 0;
    public static int LOSE = 3;

    private final Context context;
    private final Activity activity;
    private final Options options;

    /**
     * Only stores references; no pool or player exists until init. The activity supplies the audio
     * system service and the context is used to load the raw resources.
     */
    public SoundManager(Activity activity, Context context, Options options) {
        this.activity = activity;
        this.context = context;
        this.options = options;
    }

    /**
     * Turns true at the first onLoadComplete callback, whatever that callback's status and however
     * many other samples are still decoding.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Suppresses the warning for the legacy SoundPool constructor and STREAM_MUSIC used below API
     * 21. Both paths cap the pool at 10 concurrent streams; past that, SoundPool stops the
     * lowest-priority stream to make room. load returns its id at once while decoding continues in
     * the background, and playing an id before it has decoded produces no sound.
     */
    @SuppressWarnings("deprecation")
    public void init() {

        // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices take the
        // constructor branch.
        if(Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib).setMaxStreams(10);
            // builds soundpool
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        // The listener is attached before any load call so that no completion callback fires
        // before it is registered.
        soundPool.setOnLoadCompleteListener(this);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Every clip is loaded with priority 1; the order of these loads does not matter because
        // each id is stored in its own field.
        button1SoundId = soundPool.load(context, R.raw.button_sound, 1);

        fire152mmSoundId = soundPool.load(context, R.raw.gunfire_152mm, 1);
        fire120mmSoundId = soundPool.load(context, R.raw.gunfire_120mm, 1);
        fire100mmSoundId = soundPool.load(context, R.raw.gunfire_100mm, 1);
        fire76mmSoundId = soundPool.load(context, R.raw.gunfire_76mm, 1);
        fire40mmSoundId = soundPool.load(context, R.raw.gunfire_40mm, 1);
        // The 20mm calibre plays the machine gun recording.
        fire20mmSoundId = soundPool.load(context, R.raw.gunfire_machinegun, 1);
        fireCIWSSoundId = soundPool.load(context, R.raw.gunfire_ciws2, 1);

        explosionSoundId = soundPool.load(context, R.raw.impact_directhit_medium, 1);
        explosion2SoundId = soundPool.load(context, R.raw.impact_directhit_vsmall, 1);
        waterSplashSoundId = soundPool.load(context, R.raw.watersplash_large, 1);

        largeWarShipSoundId = soundPool.load(context, R.raw.largewarship, 1);
        mediumWarShipSoundId = soundPool.load(context, R.raw.mediumwarship, 1);
        smallWarShipSoundId = soundPool.load(context, R.raw.smallwarship, 1);

        nukeSubSoundId = soundPool.load(context, R.raw.nukesub, 1);
        subDieselSoundId = soundPool.load(context, R.raw.sub_diesel, 1);
        subQuietSoundId = soundPool.load(context, R.raw.sub_quiet, 1);

        heliSoundId = soundPool.load(context, R.raw.helo, 1);
        jetFighterSoundId = soundPool.load(context, R.raw.jetfighter, 1);
        turboPropSoundId = soundPool.load(context, R.raw.turboprop, 1);

        sinkSoundId = soundPool.load(context, R.raw.sink, 1);

        launchMissileHeavySoundId = soundPool.load(context, R.raw.launch_missile_heavy, 1);
        launchMissileMediumSoundId = soundPool.load(context, R.raw.launch_missile_medium, 1);
        launchMissileSmallSoundId = soundPool.load(context, R.raw.launch_missile_small, 1);
        missileSmallFlySoundId = soundPool.load(context, R.raw.missile_small_fly, 1);
        launchTorpedoSurfSoundId = soundPool.load(context, R.raw.launch_torpedo_surf, 1);
        launchTorpedoSubSoundId = soundPool.load(context, R.raw.launch_torpedo_sub, 1);
        torpedoSoundId = soundPool.load(context, R.raw.torpedo, 1);
        growlIRSoundId = soundPool.load(context, R.raw.growl_ir, 1);

        sqwlchOnId = soundPool.load(context, R.raw.sqwlch_on, 1);
        sqwlchOffId = soundPool.load(context, R.raw.sqwlch_off, 1);

        radioInId = soundPool.load(context, R.raw.radio_in, 1);
        radioOutId = soundPool.load(context, R.raw.radio_out, 1);

        rogerOutV1AirId = soundPool.load(context, R.raw.roger_out_v1_air, 1);
        rogerOutV1AirportId = soundPool.load(context, R.raw.roger_out_v1_airport, 1);
        rogerOutV1SurfId = soundPool.load(context, R.raw.roger_out_v1_surf, 1);
        rogerOutV1SubId = soundPool.load(context, R.raw.roger_out_v1_sub, 1);
        rogerOutV2AirId = soundPool.load(context, R.raw.roger_out_v2_air, 1);
        rogerOutV2AirportId = soundPool.load(context, R.raw.roger_out_v2_airport, 1);
        rogerOutV2SurfId = soundPool.load(context, R.raw.roger_out_v2_surf, 1);
        rogerOutV2SubId = soundPool.load(context, R.raw.roger_out_v2_sub, 1);
        rogerOutV3AirId = soundPool.load(context, R.raw.roger_out_v3_air, 1);
        rogerOutV3AirportId = soundPool.load(context, R.raw.roger_out_v3_airport, 1);
        rogerOutV3SurfId = soundPool.load(context, R.raw.roger_out_v3_surf, 1);
        rogerOutV3SubId = soundPool.load(context, R.raw.roger_out_v3_sub, 1);
        rogerOutV4AirId = soundPool.load(context, R.raw.roger_out_v4_air, 1);
        rogerOutV4AirportId = soundPool.load(context, R.raw.roger_out_v4_airport, 1);
        rogerOutV4SurfId = soundPool.load(context, R.raw.roger_out_v4_surf, 1);
        rogerOutV4SubId = soundPool.load(context, R.raw.roger_out_v4_sub, 1);
        rogerOutV5AirId = soundPool.load(context, R.raw.roger_out_v5_air, 1);
        rogerOutV5AirportId = soundPool.load(context, R.raw.roger_out_v5_airport, 1);
        rogerOutV5SurfId = soundPool.load(context, R.raw.roger_out_v5_surf, 1);
        rogerOutV5SubId = soundPool.load(context, R.raw.roger_out_v5_sub, 1);
        rogerOutV6AirId = soundPool.load(context, R.raw.roger_out_v6_air, 1);
        rogerOutV6AirportId = soundPool.load(context, R.raw.roger_out_v6_airport, 1);
        rogerOutV6SurfId = soundPool.load(context, R.raw.roger_out_v6_surf, 1);
        rogerOutV6SubId = soundPool.load(context, R.raw.roger_out_v6_sub, 1);

        rtbV1AirId = soundPool.load(context, R.raw.rtb_v1_air, 1);
        rtbV2AirId = soundPool.load(context, R.raw.rtb_v2_air, 1);
        rtbV3AirId = soundPool.load(context, R.raw.rtb_v3_air, 1);
        rtbV4AirId = soundPool.load(context, R.raw.rtb_v4_air, 1);
        rtbV5AirId = soundPool.load(context, R.raw.rtb_v5_air, 1);
        rtbV6AirId = soundPool.load(context, R.raw.rtb_v6_air, 1);

        pilotScreamId = soundPool.load(context, R.raw.pilot_scream, 1);

        alarmId = soundPool.load(context, R.raw.alarm, 1);
        alertMissileId = soundPool.load(context, R.raw.alert_missile, 1);
        collisionId = soundPool.load(context, R.raw.collision, 1);
        explosionId = soundPool.load(context, R.raw.explosion, 1);
        catapultingId = soundPool.load(context, R.raw.catapulting, 1);
        heloLaunchId = soundPool.load(context, R.raw.helo_takeoff, 1);

        pingId = soundPool.load(context, R.raw.ping, 1);
        pingedId = soundPool.load(context, R.raw.pinged, 1);
        pingoutId = soundPool.load(context, R.raw.pingout, 1);
        pingtorpId = soundPool.load(context, R.raw.ping_torp, 1);
        newContactId = soundPool.load(context, R.raw.new_contact, 1);

        // Vampire
        vampireV1AirId = soundPool.load(context, R.raw.vampire_v1_air, 1);
        vampireV1SurfId = soundPool.load(context, R.raw.vampire_v1_surf, 1);
        vampireV2AirId = soundPool.load(context, R.raw.vampire_v2_air, 1);
        vampireV2SurfId = soundPool.load(context, R.raw.vampire_v2_surf, 1);
        vampireV3AirId = soundPool.load(context, R.raw.vampire_v3_air, 1);
        vampireV3SurfId = soundPool.load(context, R.raw.vampire_v3_surf, 1);
        vampireV4AirId = soundPool.load(context, R.raw.vampire_v4_air, 1);
        vampireV4SurfId = soundPool.load(context, R.raw.vampire_v4_surf, 1);
        vampireV5AirId = soundPool.load(context, R.raw.vampire_v5_air, 1);
        vampireV5SurfId = soundPool.load(context, R.raw.vampire_v5_surf, 1);
        vampireV6AirId = soundPool.load(context, R.raw.vampire_v6_air, 1);
        vampireV6SurfId = soundPool.load(context, R.raw.vampire_v6_surf, 1);

        // The music player reads its settings from the same Options instance as the effects.
        playMediaLoop = new PlayerMediaLoop(context, options);
    }

    public void resumeSoundPool() {
        // This resumes the sounds of this pool only, not the device music stream as a whole.
        soundPool.autoResume();
    }

    public void pauseSoundPool() {
        // autoPause pauses every active stream of this pool; resumeSoundPool resumes them, so the
        // two calls are meant to be paired.
        soundPool.autoPause();
    }

    public void playMusicLoop() {
        // Music is played by the separate looping player rather than the SoundPool, so pausing the
        // pool does not affect it.
        playMediaLoop.play();
    }

    public void stopMusicLoop() {
        playMediaLoop.stop();
    }

    /**
     * Maps a calibre string to an impact clip with an exact, case-sensitive match: 152, 127, 120,
     * 100 and 76 mm use the medium hit, while 30 and 20 mm use the small hit. Any other string
     * plays nothing, and a null calibre throws a NullPointerException. Nothing plays when
     * explosions are turned off in Options.
     */
    public void playHit(String calibre) {
        if (!options.isExplosion()) return;

        float volume = options.getExplosionVolume();

        if (calibre.equals("152mm")) {
            soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("120mm") || calibre.equals("127mm")) {
            soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("100mm")) {
            soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("76mm")) {
            soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("30mm")) {
            soundPool.play(explosion2SoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("20mm")) {
            soundPool.play(explosion2SoundId, volume, volume, 1, 0, 1f);
        }
    }

    /**
     * One-shot close-in weapon burst at the fire volume; silent when fire sounds are off.
     */
    public void playCIWS() {
        if (!options.isFire()) return;

        float volume = options.getFireVolume();
        soundPool.play(fireCIWSSoundId, volume, volume, 1, 0, 1f);
    }

    /**
     * Each calibre has its own muzzle clip, except that 127 mm shares the 120 mm clip and 30 mm
     * plays the 40 mm one; unknown calibres play nothing. The match is exact, so "76 mm" with a
     * space would be silent.
     */
    public void playGun(String calibre) {
        if (!options.isFire()) return;

        float volume = options.getFireVolume();

        if (calibre.equals("152mm")) {
            soundPool.play(fire152mmSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("120mm") || calibre.equals("127mm")) {
            soundPool.play(fire120mmSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("100mm")) {
            soundPool.play(fire100mmSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("76mm")) {
            soundPool.play(fire76mmSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("30mm")) {
            soundPool.play(fire40mmSoundId, volume, volume, 1, 0, 1f);
        }
        if (calibre.equals("20mm")) {
            soundPool.play(fire20mmSoundId, volume, volume, 1, 0, 1f);
        }
    }

    /**
     * Loops (-1) until stopped and ignores the Options toggles. The caller must keep the returned
     * stream id for setRateGrowlIr and stopGrowlIr; SoundPool limits rate to the range 0.5 to 2.0.
     */
    public int playGrowlIr(float volume, float rate) {
        return soundPool.play(growlIRSoundId, volume, volume, 1, -1, rate);
    }

    /**
     * Adjusts a growl that is already running; volume and pitch change in place without restarting
     * the loop, and SoundPool ignores an id that no longer exists.
     */
    public void setRateGrowlIr(int growlStreamId, float volume, float rate) {
        soundPool.setVolume(growlStreamId, volume, volume);
        soundPool.setRate(growlStreamId, rate);
    }

    public void stopGrowlIr(int growlStreamId) {
        soundPool.stop(growlStreamId);
    }

    /**
     * Water splash, counted as an explosion sound for both its toggle and its volume.
     */
    public void playSpash() {
        if (!options.isExplosion()) return;
        float volume = options.getExplosionVolume();
        soundPool.play(waterSplashSoundId, volume, volume, 1, 0, 1f);
    }

    /**
     * The launch sounds below all share the fire toggle and fire volume and differ only in the
     * clip they play.
     */
    public void playLaunchMissileHeavy() {
        if (!options.isFire()) return;
        float volume = options.getFireVolume();
        soundPool.play(launchMissileHeavySoundId, volume, volume, 1, 0, 1f);
    }

    public void playLaunchMissileMedium() {
        if (!options.isFire()) return;
        float volume = options.getFireVolume();
        soundPool.play(launchMissileMediumSoundId, volume, volume, 1, 0, 1f);
    }

    public void playLaunchMissileSmall() {
        if (!options.isFire()) return;
        float volume = options.getFireVolume();
        soundPool.play(launchMissileSmallSoundId, volume, volume, 1, 0, 1f);
    }

    public void playLaunchTorpedoSurf() {
        if (!options.isFire()) return;
        float volume = options.getFireVolume();
        soundPool.play(launchTorpedoSurfSoundId, volume, volume, 1, 0, 1f);
    }

    public void playLaunchTorpedoSub() {
        if (!options.isFire()) return;
        float volume = options.getFireVolume();
        soundPool.play(launchTorpedoSubSoundId, volume, volume, 1, 0, 1f);
    }

    /**
     * Counted as an explosion sound, so it is silenced along with impacts.
     */
    public void playPilotScream() {
        if (!options.isExplosion()) return;
        float volume = options.getExplosionVolume();
        soundPool.play(pilotScreamId, volume, volume, 1, 0, 1f);
    }

    /**
     * Radio sounds have no toggle in this class; only the radio volume applies.
     */
    public void playRadioIn() {
        float volume = options.getRadioVolume();
        soundPool.play(radioInId, volume, volume, 1, 0, 1f);
    }

    /**
     * aUnit must be a Plateform or the cast throws. The operator index is shifted by one, so
     * operators 0 to 5 map to voices 1 to 6 and any other value plays nothing: operator 2 gives
     * radioOp 3 and the V3 recording. The voice key must match "roger out", "vampire" or "rtb"
     * exactly; any other key plays nothing.
     */
    public void playRadioText(Unit aUnit, String voice) {

        int radioOp = ((Plateform)aUnit).getRadioOperator() + 1;
        float radioVolume = options.getRadioVolume();

        if (voice.equals("roger out")) {

            // Aircraft, submarines and ships are tested with separate ifs; a unit of any other
            // class gets no acknowledgement clip.
            if (aUnit instanceof Aircraft) {
                // Air Control
                if (radioOp == 1)
                    soundPool.play(rogerOutV1AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 2)
                    soundPool.play(rogerOutV2AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 3)
                    soundPool.play(rogerOutV3AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 4)
                    soundPool.play(rogerOutV4AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 5)
                    soundPool.play(rogerOutV5AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 6)
                    soundPool.play(rogerOutV6AirId, radioVolume, radioVolume, 1, 0, 1f);
            }
            if (aUnit instanceof Submarine) {
                // Sub Control
                if (radioOp == 1)
                    soundPool.play(rogerOutV1SubId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 2)
                    soundPool.play(rogerOutV2SubId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 3)
                    soundPool.play(rogerOutV3SubId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 4)
                    soundPool.play(rogerOutV4SubId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 5)
                    soundPool.play(rogerOutV5SubId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 6)
                    soundPool.play(rogerOutV6SubId, radioVolume, radioVolume, 1, 0, 1f);
            }
            if (aUnit instanceof Ship) {
                // Surface Control
                if (radioOp == 1)
                    soundPool.play(rogerOutV1SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 2)
                    soundPool.play(rogerOutV2SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 3)
                    soundPool.play(rogerOutV3SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 4)
                    soundPool.play(rogerOutV4SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 5)
                    soundPool.play(rogerOutV5SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 6)
                    soundPool.play(rogerOutV6SurfId, radioVolume, radioVolume, 1, 0, 1f);
            }
        }

        else if (voice.equals("vampire")) {

            // Unlike the acknowledgement, every non-aircraft unit, submarine or not, falls into
            // the surface warning clips here.
            if (aUnit instanceof Aircraft) {
                // Air Control
                if (radioOp == 1)
                    soundPool.play(vampireV1AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 2)
                    soundPool.play(vampireV2AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 3)
                    soundPool.play(vampireV3AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 4)
                    soundPool.play(vampireV4AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 5)
                    soundPool.play(vampireV5AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 6)
                    soundPool.play(vampireV6AirId, radioVolume, radioVolume, 1, 0, 1f);
            } else {
                // Surface Warning
                if (radioOp == 1)
                    soundPool.play(vampireV1SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 2)
                    soundPool.play(vampireV2SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 3)
                    soundPool.play(vampireV3SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 4)
                    soundPool.play(vampireV4SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 5)
                    soundPool.play(vampireV5SurfId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 6)
                    soundPool.play(vampireV6SurfId, radioVolume, radioVolume, 1, 0, 1f);
            }
        }

        else if (voice.equals("rtb")) {

            // Only aircraft have a return-to-base recording, so this voice key is silent for all
            // other units.
            if (aUnit instanceof Aircraft) {
                // Air Control
                if (radioOp == 1)
                    soundPool.play(rtbV1AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 2)
                    soundPool.play(rtbV2AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 3)
                    soundPool.play(rtbV3AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 4)
                    soundPool.play(rtbV4AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 5)
                    soundPool.play(rtbV5AirId, radioVolume, radioVolume, 1, 0, 1f);
                else if (radioOp == 6)
                    soundPool.play(rtbV6AirId, radioVolume, radioVolume, 1, 0, 1f);
            }
        }
    }

    /**
     * Played after a voice line to close the transmission, using the same radio volume as
     * playRadioIn.
     */
    public void playRadioOut() {
        float volume = options.getRadioVolume();
        soundPool.play(radioOutId, volume, volume, 1, 0, 1f);
    }

    /**
     * Fixed volume 0.6 regardless of Options. Priority 0 ranks it below the priority-1 combat
     * effects when the 10-stream cap is reached.
     */
    public int playButton1() {
        return soundPool.play(button1SoundId, 0.6f, 0.6f, 0, 0, 1f);
    }

    /**
     * Loops until stopped and records the stream id in the field so that setAlarmVolume can reach
     * it later; the same id is returned for stopAlarm.
     */
    public int playAlarm() {
        float volume = options.getAlarmVolume();
        alarmStreamId = soundPool.play(alarmId, volume, volume, 0, -1, 1f);
        return alarmStreamId;
    }

    /**
     * The parameter shadows the field, so this stops whichever stream the caller passes; the field
     * keeps its old value.
     */
    public void stopAlarm(int alarmStreamId) {
        soundPool.stop(alarmStreamId);
    }

    /**
     * A single play at the alarm volume, not looped.
     */
    public int playAlertMissile() {
        float volume = options.getAlarmVolume();
        return soundPool.play(alertMissileId, volume, volume, 0, 0, 1f);
    }

    /**
     * Returns 0 when sensor sounds are off. That is the same value SoundPool returns when a play
     * fails, so callers can treat both cases alike.
     */
    public int playPing() {
        if (!options.isSensor()) return 0;
        float volume = options.getSensorVolume();
        return soundPool.play(pingId, volume, volume, 0, 0, 1f);
    }

    public int playPinged() {
        if (!options.isSensor()) return 0;
        float volume = options.getSensorVolume();
        return soundPool.play(pingedId, volume, volume, 0, 0, 1f);
    }

    public int playPingout() {
        if (!options.isSensor()) return 0;
        float volume = options.getSensorVolume();
        return soundPool.play(pingoutId, volume, volume, 0, 0, 1f);
    }

    /**
     * Uses the alarm volume and has no toggle, so a new contact is heard even with sensor sounds
     * off.
     */
    public int playNewContact() {
        float volume = options.getAlarmVolume();
        return soundPool.play(newContactId, volume, volume, 0, 0, 1f);
    }

    public int playPingTorpedo() {
        if (!options.isSensor()) return 0;
        float volume = options.getSensorVolume();
        return soundPool.play(pingtorpId, volume, volume, 0, 0, 1f);
    }

    /**
     * Collision and explosion both return 0 when explosions are off, matching the sensor methods'
     * convention.
     */
    public int playCollision() {
        if (!options.isExplosion()) return 0;
        float volume = options.getExplosionVolume();
        return soundPool.play(collisionId, volume, volume, 0, 0, 1f);
    }

    public int playExplosion() {
        if (!options.isExplosion()) return 0;
        float volume = options.getExplosionVolume();
        return soundPool.play(explosionId, volume, volume, 0, 0, 1f);
    }

    /**
     * Catapult and helicopter takeoff use the engine volume and have no toggle.
     */
    public int playCatapulting() {
        float volume = options.getEngineVolume();
        return soundPool.play(catapultingId, volume, volume, 0, 0, 1f);
    }

    public int playHeloLaunch() {
        float volume = options.getEngineVolume();
        return soundPool.play(heloLaunchId, volume, volume, 0, 0, 1f);
    }

    // Starts the looping engine sound of a unit; returns the stream id, or 0 if none is played.
    public int playEngine(double zoom, Unit aUnit) {

        // Example: zoom 14.2 reads index 14 and gives 0.4. With an engine volume of 0.8, v = (0.4
        // + 0.8) / 4 = 0.3.
        float volume = tabVolume[(int) zoom];
        float engineVolume = options.getEngineVolume();

        float v;
        // A zero table entry keeps far zoom levels silent regardless of the engine setting;
        // otherwise the table entry and the setting are summed and divided by four.
        if (volume == 0f) {
            v = 0f;
        } else {
            v = (volume + engineVolume) / 4f;
        }

        // Ship and Submarine are tested before the aircraft classes; each branch returns, so only
        // one sound is started per call.
        if (aUnit instanceof Ship) {
            Ship p = (Ship)aUnit;

            // Before to play engine test if p is not immobile.
            if (p.isDeadInTheWater() && !p.isSink()) {
                // Stops the unit's current engine loop so that a stationary ship goes quiet, and
                // returns 0 so the caller holds no live stream.
                soundPool.stop(((Plateform) aUnit).getEngineStreamId());
                return 0;
            }

            // A sinking ship's engine loop is replaced by a looping sink sound at the same volume;
            // the returned id becomes the unit's new stream.
            if (p.isSink()) {
                soundPool.stop(((Plateform) aUnit).getEngineStreamId());
                return soundPool.play(sinkSoundId, v, v, 0, -1, 1f);
            }

            // The size strings are matched exactly. The large clip plays at rate 0.4, slower and
            // lower than the 0.5 used for the others, and any size other than the large or medium
            // strings uses the small clip.
            if (((Plateform) aUnit).getSize().equals("A/Large")) {
                return soundPool.play(largeWarShipSoundId, v, v, 0, -1, 0.4f);
            } else if (((Plateform) aUnit).getSize().equals("B/Medium")) {
                return soundPool.play(mediumWarShipSoundId, v, v, 0, -1, 0.5f);
            } else {
                return soundPool.play(smallWarShipSoundId, v, v, 0, -1, 0.5f);
            }
        }
        else if (aUnit instanceof Submarine) {
            Submarine p = (Submarine)aUnit;

            // Like the ship branch, this check has an isSink exception. The sink loop below
            // therefore also plays for a submarine that is dead in the water.
            if (p.isDeadInTheWater() && !p.isSink()) {
                soundPool.stop(((Plateform) aUnit).getEngineStreamId());
                return 0;
            }

            if (p.isSink()) {
                soundPool.stop(((Plateform) aUnit).getEngineStreamId());
                return soundPool.play(sinkSoundId, v, v, 0, -1, 1f);
            }

            // A propulsion value other than the three matched here starts no loop and falls
            // through to the final return 0.
            if (p.getShipData().getPropulsion().equals("NUCLEAR")) {
                return soundPool.play(nukeSubSoundId, v, v, 0, -1, 1f);
            } else if (p.getShipData().getPropulsion().equals("DIESEL")) {
                return soundPool.play(subDieselSoundId, v, v, 0, -1, 1f);
            } else if (p.getShipData().getPropulsion().equals("ELECTRIC")) {
                return soundPool.play(subQuietSoundId, v, v, 0, -1, 1f);
            }
        }
        else if (aUnit instanceof Airplane) {

            // Only "Turbofan" and "Turboprop" engines have a loop; the jet clip is slowed to half
            // rate, and any other engine type returns 0.
            if (((Aircraft)aUnit).getAircraftData().getEngineType().equals("Turbofan")) {
                return soundPool.play(jetFighterSoundId, v, v, 0, -1, 0.5f);
            } else if (((Aircraft)aUnit).getAircraftData().getEngineType().equals("Turboprop")) {
                return soundPool.play(turboPropSoundId, v, v, 0, -1, 1f);
            }
        }
        else if (aUnit instanceof Helicopter) {

            // Helicopter, missile and torpedo loops all play at half rate.
            return soundPool.play(heliSoundId, v, v, 0, -1, 0.5f);
        }
        else if (aUnit instanceof Missile) {

            return soundPool.play(missileSmallFlySoundId, v, v, 0, -1, 0.5f);
        }
        else if (aUnit instanceof Torpedo) {
            return soundPool.play(torpedoSoundId, v, v, 0, -1, 0.5f);
        }
        // Units of any other class get no engine sound, and the 0 tells the caller that there is
        // no stream.
        return 0;
    }

    /**
     * Uses the same table-and-divide formula as playEngine, so a running engine loop ends at the
     * level it would have had if started at this zoom.
     */
    public void changeVolume(double zoom, int engineStreamId) {

        float volume = tabVolume[(int) zoom];
        float engineVolume = options.getEngineVolume();

        float v;
        if (volume == 0f) {
            v = 0f;
        } else {
            v = (volume + engineVolume) / 4f;
        }

        // Logs every volume change under the "Harpoon" tag, so frequent zoom updates produce many
        // log lines.
        Log.i("Harpoon", "Zoom = " + zoom + " Volume = " + v);
        soundPool.setVolume(engineStreamId, v, v);
    }

    /**
     * Stops one engine loop; playEngine also does this itself when a ship or submarine stops or
     * sinks.
     */
    public void stopEngine(int engineStreamId) {
        soundPool.stop(engineStreamId);
    }

    /**
     * Pauses active streams, unloads the samples listed below, frees the pool and then releases
     * the music player. After this call the pool and player are finished and init must run again
     * before any sound is played.
     */
    public void release() {

        soundPool.autoPause();
        soundPool.unload(button1SoundId);
        soundPool.unload(fire100mmSoundId);
        soundPool.unload(fire40mmSoundId);
        soundPool.unload(fire20mmSoundId);
        soundPool.unload(fireCIWSSoundId);
        soundPool.unload(explosion2SoundId);
        soundPool.unload(explosionSoundId);
        soundPool.unload(waterSplashSoundId);
        soundPool.unload(largeWarShipSoundId);
        soundPool.unload(mediumWarShipSoundId);
        soundPool.unload(smallWarShipSoundId);
        soundPool.unload(nukeSubSoundId);
        soundPool.unload(subDieselSoundId);
        soundPool.unload(subQuietSoundId);
        soundPool.unload(heliSoundId);
        soundPool.unload(jetFighterSoundId);
        soundPool.unload(turboPropSoundId);
        soundPool.unload(sinkSoundId);
        soundPool.unload(launchMissileHeavySoundId);
        soundPool.unload(launchMissileMediumSoundId);
        soundPool.unload(launchMissileSmallSoundId);
        soundPool.unload(missileSmallFlySoundId);
        soundPool.unload(launchTorpedoSurfSoundId);
        soundPool.unload(launchTorpedoSubSoundId);
        soundPool.unload(torpedoSoundId);
        soundPool.unload(growlIRSoundId);
        soundPool.unload(sqwlchOnId);
        soundPool.unload(sqwlchOffId);
        soundPool.unload(radioInId);
        soundPool.unload(radioOutId);
        soundPool.unload(rogerOutV1AirId);
        soundPool.unload(rogerOutV1AirportId);
        soundPool.unload(rogerOutV1SurfId);
        soundPool.unload(rogerOutV1SubId);
        soundPool.unload(rogerOutV2AirId);
        soundPool.unload(rogerOutV2AirportId);
        soundPool.unload(rogerOutV2SurfId);
        soundPool.unload(rogerOutV2SubId);
        soundPool.unload(rogerOutV3AirId);
        soundPool.unload(rogerOutV3AirportId);
        soundPool.unload(rogerOutV3SurfId);
        soundPool.unload(rogerOutV3SubId);
        soundPool.unload(rogerOutV4AirId);
        soundPool.unload(rogerOutV4AirportId);
        soundPool.unload(rogerOutV4SurfId);
        soundPool.unload(rogerOutV4SubId);
        soundPool.unload(rogerOutV5AirId);
        soundPool.unload(rogerOutV5AirportId);
        soundPool.unload(rogerOutV5SurfId);
        soundPool.unload(rogerOutV5SubId);
        soundPool.unload(rogerOutV6AirId);
        soundPool.unload(rogerOutV6AirportId);
        soundPool.unload(rogerOutV6SurfId);
        soundPool.unload(rogerOutV6SubId);
        soundPool.unload(rtbV1AirId);
        soundPool.unload(rtbV2AirId);
        soundPool.unload(rtbV3AirId);
        soundPool.unload(rtbV4AirId);
        soundPool.unload(rtbV5AirId);
        soundPool.unload(rtbV6AirId);
        soundPool.unload(pilotScreamId);
        soundPool.unload(alarmId);
        soundPool.unload(alertMissileId);
        soundPool.unload(collisionId);
        soundPool.unload(explosionId);
        soundPool.unload(catapultingId);
        soundPool.unload(heloLaunchId);
        soundPool.unload(pingId);
        soundPool.unload(pingedId);
        soundPool.unload(pingoutId);
        soundPool.unload(pingtorpId);
        soundPool.unload(newContactId);
        soundPool.unload(vampireV1AirId);
        soundPool.unload(vampireV1SurfId);
        soundPool.unload(vampireV2AirId);
        soundPool.unload(vampireV2SurfId);
        soundPool.unload(vampireV3AirId);
        soundPool.unload(vampireV3SurfId);
        soundPool.unload(vampireV4AirId);
        soundPool.unload(vampireV4SurfId);
        soundPool.unload(vampireV5AirId);
        soundPool.unload(vampireV5SurfId);
        soundPool.unload(vampireV6AirId);
        soundPool.unload(vampireV6SurfId);

        // Frees the pool's native resources; the field still refers to the released pool
        // afterwards.
        soundPool.release();

        playMediaLoop.release();
    }

    /**
     * Ignores the sample id and status, so any completed load, successful or not, sets the flag.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        loaded = true;
    }

    /**
     * Passes the value straight to the music player; effects volumes are unaffected.
     */
    public void setMusicVolume(float v) {
        playMediaLoop.setVolume(v);
    }

    /**
     * Sets the unit's stored engine stream to v directly, bypassing the zoom table; the unit must
     * be a Plateform or the cast throws.
     */
    public void setEngineVolume(Unit aPlateForm, float v) {
        soundPool.setVolume(((Plateform) aPlateForm).getEngineStreamId(), v, v);
    }

    /**
     * Acts on the stream of the most recent playAlarm call. Before any alarm has played the field
     * is 0, which SoundPool treats as a stream that does not exist and ignores.
     */
    public void setAlarmVolume(float v) {
        soundPool.setVolume(alarmStreamId, v, v);
    }
}
