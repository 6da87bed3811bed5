/*
 * Plays the game's sound effects and background music. Short samples are loaded once into a
 * SoundPool, and each play method picks the sample from its argument: a gun caliber, a unit's
 * class and data, or a radio mission string with the unit's operator. Each method also reads its
 * loudness from a category in Options. Music goes through PlayerMediaLoop. Callers must construct
 * the manager, call init, then play, adjust, pause or resume sounds, and finally call release.
 * Looping sounds return a SoundPool stream id, and the caller keeps that id so it can later change
 * the sound's volume or rate, or stop it.
 */
package com.torvatra.harpoon.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Airplane;
import com.torvatra.harpoon.unit.Helicopter;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;

/**
 * Serves as the load-complete listener of its own pool, which is how the loaded flag gets set. All
 * pooled sounds share one SoundPool capped at ten simultaneous streams. When that cap is reached,
 * SoundPool drops a lower-priority stream first, so the priority-1 fire, hit and radio sounds win
 * over the priority-0 engine, alarm and sensor sounds.
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener {

	public static int GENERIQUE =0;
	public static int ADMIRAL = 1;
	public static int WIN;
	public static int LOSE = 3;

	/**
	 * Created by init and null until then, so every play, stop or volume method needs init first.
	 * After release the pool is released, and a later call needs a fresh init.
	 */
	private SoundPool soundPool;
	/**
	 * Built at the end of init and released together with the pool in release. The music methods
	 * delegate to it.
	 */
	private PlayerMediaLoop playMediaLoop;
	private PlayerMediaOne playMediaOne;

	/**
	 * Each sample id field holds the value that soundPool.load returned in init. The play methods
	 * pass it to soundPool.play, and release passes it to unload.
	 */
	private int button1SoundId;
	private int fire100mmSoundId;
	private int fire40mmSoundId;
	private int fire20mmSoundId;
	private int fire76mmSoundId;
	private int fire152mmSoundId;
	private int fire120mmSoundId;
	private int fireCIWSSoundId;
	private int explosionSoundId;
	private int explosion2SoundId;
	private int waterSplashSoundId;
	private int largeWarShipSoundId;
	private int mediumWarShipSoundId;
	private int smallWarShipSoundId;
	private int nukeSubSoundId;
	private int subDieselSoundId;
	private int subQuietSoundId;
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
	private int sqwlchOnId,sqwlchOffId;
	private int radioInId;
	private int radioOutId;
	private int rogerOutV1AirId,rogerOutV1AirportId,rogerOutV1SurfId,rogerOutV1SubId;
	private int rogerOutV2AirId,rogerOutV2AirportId,rogerOutV2SurfId,rogerOutV2SubId;
	private int rogerOutV3AirId,rogerOutV3AirportId,rogerOutV3SurfId,rogerOutV3SubId;
	private int rogerOutV4AirId,rogerOutV4AirportId,rogerOutV4SurfId,rogerOutV4SubId;
	private int rogerOutV5AirId,rogerOutV5AirportId,rogerOutV5SurfId,rogerOutV5SubId;
	private int rogerOutV6AirId,rogerOutV6AirportId,rogerOutV6SurfId,rogerOutV6SubId;
	private int vampireV1AirId,vampireV1SurfId;
	private int vampireV2AirId,vampireV2SurfId;
	private int vampireV3AirId,vampireV3SurfId;
	private int vampireV4AirId,vampireV4SurfId;
	private int vampireV5AirId,vampireV5SurfId;
	private int vampireV6AirId,vampireV6SurfId;
	private int rtbV1AirId,rtbV2AirId,rtbV3AirId,rtbV4AirId,rtbV5AirId,rtbV6AirId;
	private int pilotScreamId;
	private int alarmId;
	private int alertMissileId;
	private int collisionId;
	private int explosionId;
	private int catapultingId;
	private int heloLaunchId;
	private int pingId;
	private int pingedId;
	private int pingoutId;
	private int pingtorpId;
	private int newContactId;

	private AudioManager audioManager;
	private Activity activity;
	private Context context;
	/**
	 * Each play method reads its volume category from here at the moment it is called, so a change
	 * in the options applies to the next sound that starts.
	 */
	private Options options;

	/**
	 * Maps an integer zoom level (0 to 20) to a distance factor for engine loops. Levels 0 through
	 * 7 are silent. Level 8 gives 0.0125, and the factor doubles up to 0.1 at level 11, then rises
	 * by 0.1 per level to 1.0 at level 20. Any zoom outside 0 to just under 21 indexes past the
	 * array.
	 */
	private float[] tabVolume = new float[]{0,0,0,0,0,0,0,0,0.0125f,0.0250f,0.05f,0.1f,0.2f,0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1.0f};

	/**
	 * Set by onLoadComplete and read through isLoaded.
	 */
	private boolean loaded;
	/**
	 * Remembers the stream started by the last playAlarm, so setAlarmVolume can reach it without
	 * the caller passing an id. A second playAlarm replaces the stored id.
	 */
	private int alarmStreamId;

	/**
	 * Only stores the references. No pool, sample or music player exists until init runs.
	 */
	public SoundManager(Activity activity , Context context , Options options ) {
		this.activity = activity;
		this.context = context;
		this.options = options;
	}

	/**
	 * Becomes true the first time the pool reports that a sample load has completed.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Must run before any other method except isLoaded. The load calls are asynchronous, so a play
	 * request for a sample that has not finished loading produces no sound.
	 */
	public void init() {
		// API level 21 and later build the pool with game usage attributes. Older devices use the
		// legacy constructor on the music stream. Both paths allow ten streams.
		if(Build.VERSION.SDK_INT>=21){
			AudioAttributes attributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			this.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(10).build();
		} else {
			this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
		// The listener is registered before the first load, so no load completion can arrive
		// unseen.
		this.soundPool.setOnLoadCompleteListener(this);

		this.audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);

		// The last argument is the load priority that SoundPool expects; every sample uses 1.
		button1SoundId = this.soundPool.load(context,R.raw.button_sound, 1);
		fire152mmSoundId = this.soundPool.load(context, R.raw.gunfire_152mm, 1);
		fire120mmSoundId = this.soundPool.load(context, R.raw.gunfire_120mm, 1);
		fire100mmSoundId = this.soundPool.load(context, R.raw.gunfire_100mm, 1);
		fire76mmSoundId = this.soundPool.load(context, R.raw.gunfire_76mm, 1);
		fire40mmSoundId = this.soundPool.load(context, R.raw.gunfire_40mm, 1);
		fire20mmSoundId = this.soundPool.load(context, R.raw.gunfire_machinegun, 1);
		fireCIWSSoundId = this.soundPool.load(context, R.raw.gunfire_ciws2, 1);
		explosionSoundId = this.soundPool.load(context, R.raw.impact_directhit_medium,1);
		explosion2SoundId = this.soundPool.load(context, R.raw.impact_directhit_vsmall,1);
		waterSplashSoundId = this.soundPool.load(context, R.raw.watersplash_large,1);
		largeWarShipSoundId = this.soundPool.load(context, R.raw.largewarship, 1);
		mediumWarShipSoundId = this.soundPool.load(context, R.raw.mediumwarship, 1);
		smallWarShipSoundId = this.soundPool.load(context, R.raw.smallwarship, 1);
		nukeSubSoundId = this.soundPool.load(context, R.raw.nukesub, 1);
		subDieselSoundId = this.soundPool.load(context, R.raw.sub_diesel, 1);
		subQuietSoundId = this.soundPool.load(context, R.raw.sub_quiet, 1);
		heliSoundId = this.soundPool.load(context, R.raw.helo, 1);
		jetFighterSoundId = this.soundPool.load(context, R.raw.jetfighter, 1);
		turboPropSoundId = this.soundPool.load(context, R.raw.turboprop, 1);
		sinkSoundId = this.soundPool.load(context, R.raw.sink, 1);
		launchMissileHeavySoundId = this.soundPool.load(context, R.raw.launch_missile_heavy, 1);
		launchMissileMediumSoundId = this.soundPool.load(context, R.raw.launch_missile_medium, 1);
		launchMissileSmallSoundId = this.soundPool.load(context, R.raw.launch_missile_small, 1);
		missileSmallFlySoundId = this.soundPool.load(context, R.raw.missile_small_fly, 1);
		launchTorpedoSurfSoundId = this.soundPool.load(context, R.raw.launch_torpedo_surf, 1);
		launchTorpedoSubSoundId = this.soundPool.load(context, R.raw.launch_torpedo_sub, 1);
		torpedoSoundId = this.soundPool.load(context, R.raw.torpedo, 1);
		growlIRSoundId = this.soundPool.load(context, R.raw.growl_ir, 1);
		sqwlchOnId = this.soundPool.load(context, R.raw.sqwlch_on, 1);
		sqwlchOffId = this.soundPool.load(context, R.raw.sqwlch_off, 1);
		radioInId = this.soundPool.load(context, R.raw.radio_in, 1);
		radioOutId = this.soundPool.load(context, R.raw.radio_out, 1);

		// Six voices, each with air, airport, surface and sub takes. playRadioText selects among
		// them by radio operator index and unit class.
		rogerOutV1AirId = this.soundPool.load(context, R.raw.roger_out_v1_air, 1);
		rogerOutV1AirportId = this.soundPool.load(context, R.raw.roger_out_v1_airport, 1);
		rogerOutV1SurfId = this.soundPool.load(context, R.raw.roger_out_v1_surf, 1);
		rogerOutV1SubId = this.soundPool.load(context, R.raw.roger_out_v1_sub, 1);
		rogerOutV2AirId = this.soundPool.load(context, R.raw.roger_out_v2_air, 1);
		rogerOutV2AirportId = this.soundPool.load(context, R.raw.roger_out_v2_airport, 1);
		rogerOutV2SurfId = this.soundPool.load(context, R.raw.roger_out_v2_surf, 1);
		rogerOutV2SubId = this.soundPool.load(context, R.raw.roger_out_v2_sub, 1);
		rogerOutV3AirId = this.soundPool.load(context, R.raw.roger_out_v3_air, 1);
		rogerOutV3AirportId = this.soundPool.load(context, R.raw.roger_out_v3_airport, 1);
		rogerOutV3SurfId = this.soundPool.load(context, R.raw.roger_out_v3_surf, 1);
		rogerOutV3SubId = this.soundPool.load(context, R.raw.roger_out_v3_sub, 1);
		rogerOutV4AirId = this.soundPool.load(context, R.raw.roger_out_v4_air, 1);
		rogerOutV4AirportId = this.soundPool.load(context, R.raw.roger_out_v4_airport, 1);
		rogerOutV4SurfId = this.soundPool.load(context, R.raw.roger_out_v4_surf, 1);
		rogerOutV4SubId = this.soundPool.load(context, R.raw.roger_out_v4_sub, 1);
		rogerOutV5AirId = this.soundPool.load(context, R.raw.roger_out_v5_air, 1);
		rogerOutV5AirportId = this.soundPool.load(context, R.raw.roger_out_v5_airport, 1);
		rogerOutV5SurfId = this.soundPool.load(context, R.raw.roger_out_v5_surf, 1);
		rogerOutV5SubId = this.soundPool.load(context, R.raw.roger_out_v5_sub, 1);
		rogerOutV6AirId = this.soundPool.load(context, R.raw.roger_out_v6_air, 1);
		rogerOutV6AirportId = this.soundPool.load(context, R.raw.roger_out_v6_airport, 1);
		rogerOutV6SurfId = this.soundPool.load(context, R.raw.roger_out_v6_surf, 1);
		rogerOutV6SubId = this.soundPool.load(context, R.raw.roger_out_v6_sub, 1);

		rtbV1AirId = this.soundPool.load(context, R.raw.rtb_v1_air, 1);
		rtbV2AirId = this.soundPool.load(context, R.raw.rtb_v2_air, 1);
		rtbV3AirId = this.soundPool.load(context, R.raw.rtb_v3_air, 1);
		rtbV4AirId = this.soundPool.load(context, R.raw.rtb_v4_air, 1);
		rtbV5AirId = this.soundPool.load(context, R.raw.rtb_v5_air, 1);
		rtbV6AirId = this.soundPool.load(context, R.raw.rtb_v6_air, 1);

		pilotScreamId = this.soundPool.load(context, R.raw.pilot_scream, 1);
		alarmId = this.soundPool.load(context, R.raw.alarm, 1);
		alertMissileId = this.soundPool.load(context, R.raw.alert_missile, 1);
		collisionId = this.soundPool.load(context, R.raw.collision, 1);
		explosionId = this.soundPool.load(context, R.raw.explosion, 1);
		catapultingId = this.soundPool.load(context, R.raw.catapulting, 1);
		heloLaunchId = this.soundPool.load(context, R.raw.helo_takeoff, 1);
		pingId = this.soundPool.load(context, R.raw.ping, 1);
		pingedId = this.soundPool.load(context, R.raw.pinged, 1);
		pingoutId = this.soundPool.load(context, R.raw.pingout, 1);
		pingtorpId = this.soundPool.load(context, R.raw.ping_torp, 1);
		newContactId = this.soundPool.load(context, R.raw.new_contact, 1);

		// Vampire calls come in six voices with an air take and a surface take. playRadioText uses
		// the air take for aircraft and the surface take for every other unit.
		vampireV1AirId = this.soundPool.load(context, R.raw.vampire_v1_air, 1);
		vampireV1SurfId = this.soundPool.load(context, R.raw.vampire_v1_surf, 1);
		vampireV2AirId = this.soundPool.load(context, R.raw.vampire_v2_air, 1);
		vampireV2SurfId = this.soundPool.load(context, R.raw.vampire_v2_surf, 1);
		vampireV3AirId = this.soundPool.load(context, R.raw.vampire_v3_air, 1);
		vampireV3SurfId = this.soundPool.load(context, R.raw.vampire_v3_surf, 1);
		vampireV4AirId = this.soundPool.load(context, R.raw.vampire_v4_air, 1);
		vampireV4SurfId = this.soundPool.load(context, R.raw.vampire_v4_surf, 1);
		vampireV5AirId = this.soundPool.load(context, R.raw.vampire_v5_air, 1);
		vampireV5SurfId = this.soundPool.load(context, R.raw.vampire_v5_surf, 1);
		vampireV6AirId = this.soundPool.load(context, R.raw.vampire_v6_air, 1);
		vampireV6SurfId = this.soundPool.load(context, R.raw.vampire_v6_surf, 1);

		// The music player is created last, so playMusicLoop, stopMusicLoop and setMusicVolume all
		// depend on init having completed.
		playMediaLoop = new PlayerMediaLoop(context,options);
	}

	/**
	 * This resumes the pool streams paused by pauseSoundPool. Looping sounds continue from where
	 * they were paused.
	 */
	public void resumeSoundPool() {
		soundPool.autoResume();
	}

	/**
	 * This pauses every active pool stream without touching the device music stream. Their stream
	 * ids stay valid.
	 */
	public void pauseSoundPool() {
		soundPool.autoPause();
	}

	public void playMusicLoop() {
		playMediaLoop.play();
	}

	public void stopMusicLoop() {
		playMediaLoop.stop();
	}

	/**
	 * The caliber must be non-null, because equals is called on it. 76mm and larger calibers (76,
	 * 100, 120, 127, 152) share the medium impact sample, 30mm and 20mm share the small one, and
	 * any other string plays nothing. The sound plays once at the explosion volume with priority
	 * 1.
	 */
	public void playHit(String caliber) {
		float volume = options.getExplosionVolume();
		if (caliber.equals("152mm")) soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("120mm")
				||caliber.equals("127mm")) soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("100mm")) soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("76mm")) soundPool.play(explosionSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("30mm")) soundPool.play(explosion2SoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("20mm")) soundPool.play(explosion2SoundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * Plays once at the fire volume. The returned stream id is discarded, so this sound cannot be
	 * stopped early.
	 */
	public void playCIWS() {
		float volume = options.getFireVolume();
		soundPool.play(fireCIWSSoundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * The caliber must be non-null. Each listed caliber maps to one firing sample, 120mm and 127mm
	 * share one, and an unlisted caliber plays nothing.
	 */
	public void playGun(String caliber) {
		float volume = options.getFireVolume();
		if (caliber.equals("152mm")) soundPool.play(fire152mmSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("120mm")
				||caliber.equals("127mm")) soundPool.play(fire120mmSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("100mm")) soundPool.play(fire100mmSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("76mm")) soundPool.play(fire76mmSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("30mm")) soundPool.play(fire40mmSoundId, volume, volume, 1, 0, 1f);
		if (caliber.equals("20mm")) soundPool.play(fire20mmSoundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * Loop -1 makes the growl repeat until stopGrowlIr receives the returned stream id. Volume and
	 * speed come from the caller, not from Options, and SoundPool accepts playback rates from 0.5
	 * to 2.0.
	 */
	public int playGrowlIr(float volume, float speed) {
		return soundPool.play(growlIRSoundId, volume,volume,1,-1,speed);
	}

	/**
	 * Adjusts the growl in place, on the stream id that playGrowlIr returned, without restarting
	 * it.
	 */
	public void setRateGrowlIr(int streamId, float volume, float speed) {
		soundPool.setVolume(streamId, volume,volume);
		soundPool.setRate(streamId, speed);
	}

	public void stopGrowlIr(int streamID) {
			soundPool.stop(streamID);
	}

	/**
	 * A single splash at the explosion volume.
	 */
	public void playSpash() {
		float volume = options.getExplosionVolume();
		soundPool.play(waterSplashSoundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * The three missile-launch sizes differ only in the sample they play. Each plays once at the
	 * fire volume with priority 1.
	 */
	public void playLaunchMissileHeavy() {
		float volume = options.getFireVolume();
		soundPool.play(launchMissileHeavySoundId, volume, volume, 1, 0, 1f);
	}

	public void playLaunchMissileMedium() {
		float volume = options.getFireVolume();
		soundPool.play(launchMissileMediumSoundId, volume, volume, 1, 0, 1f);
	}

	public void playLaunchMissileSmall() {
		float volume = options.getFireVolume();
		soundPool.play(launchMissileSmallSoundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * Torpedo launches from a surface unit and from a submarine use separate samples but the same
	 * fire volume.
	 */
	public void playLaunchTorpedoSurf() {
		float volume = options.getFireVolume();
		soundPool.play(launchTorpedoSurfSoundId, volume, volume, 1, 0, 1f);
	}

	public void playLaunchTorpedoSub() {
		float volume = options.getFireVolume();
		soundPool.play(launchTorpedoSubSoundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * The scream uses the explosion volume category, not the radio volume.
	 */
	public void playPilotScream() {
		float volume = options.getExplosionVolume();
		soundPool.play(pilotScreamId,volume,volume,1,0,1);
	}

	/**
	 * Plays the opening radio click at the radio volume. Callers presumably wrap playRadioText
	 * between this and playRadioOut.
	 */
	public void playRadioIn() {
		float volume = options.getRadioVolume();
		soundPool.play(radioInId,volume,volume,1,0,1);
	}

	/**
	 * The unit must be a Plateform, or the cast throws. The mission must be one of "roger out",
	 * "vampire" or "rtb", and any other string plays nothing.
	 */
	public void playRadioText(Unit unit, String mission) {
		// Adding 1 turns the operator number into a voice from 1 to 6. For example, operator 2
		// selects voice 3. Any result outside 1 to 6 falls through every branch and plays nothing.
		int voiceIndex = ((Plateform)unit).getRadioOperator()+1;
		float volume = options.getRadioVolume();
		// "roger out" checks Aircraft, Submarine and Ship separately, so a unit of none of these
		// classes stays silent.
		if (mission.equals("roger out")) {
			if (unit instanceof Aircraft) {
				if (voiceIndex == 1) soundPool.play(rogerOutV1AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 2) soundPool.play(rogerOutV2AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 3) soundPool.play(rogerOutV3AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 4) soundPool.play(rogerOutV4AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 5) soundPool.play(rogerOutV5AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 6) soundPool.play(rogerOutV6AirId, volume, volume, 1, 0, 1);
			}
			if (unit instanceof Submarine) {
				if (voiceIndex == 1) soundPool.play(rogerOutV1SubId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 2) soundPool.play(rogerOutV2SubId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 3) soundPool.play(rogerOutV3SubId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 4) soundPool.play(rogerOutV4SubId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 5) soundPool.play(rogerOutV5SubId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 6) soundPool.play(rogerOutV6SubId, volume, volume, 1, 0, 1);
			}
			if (unit instanceof Ship) {
				if (voiceIndex == 1) soundPool.play(rogerOutV1SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 2) soundPool.play(rogerOutV2SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 3) soundPool.play(rogerOutV3SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 4) soundPool.play(rogerOutV4SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 5) soundPool.play(rogerOutV5SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 6) soundPool.play(rogerOutV6SurfId, volume, volume, 1, 0, 1);
			}
		}
		else if (mission.equals("vampire")) {
			// For "vampire", any unit that is not an Aircraft falls to the surface take.
			if (unit instanceof Aircraft) {
				if (voiceIndex == 1) soundPool.play(vampireV1AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 2) soundPool.play(vampireV2AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 3) soundPool.play(vampireV3AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 4) soundPool.play(vampireV4AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 5) soundPool.play(vampireV5AirId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 6) soundPool.play(vampireV6AirId, volume, volume, 1, 0, 1);
			} else {
				if (voiceIndex == 1) soundPool.play(vampireV1SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 2) soundPool.play(vampireV2SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 3) soundPool.play(vampireV3SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 4) soundPool.play(vampireV4SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 5) soundPool.play(vampireV5SurfId, volume, volume, 1, 0, 1);
				else if (voiceIndex == 6) soundPool.play(vampireV6SurfId, volume, volume, 1, 0, 1);
			}
		}
		else if (mission.equals("rtb")) {
				// "rtb" has takes only for aircraft, so for any other unit it plays nothing.
				if (unit instanceof Aircraft) {
					if (voiceIndex == 1) soundPool.play(rtbV1AirId, volume, volume, 1, 0, 1);
					else if (voiceIndex == 2) soundPool.play(rtbV2AirId, volume, volume, 1, 0, 1);
					else if (voiceIndex == 3) soundPool.play(rtbV3AirId, volume, volume, 1, 0, 1);
					else if (voiceIndex == 4) soundPool.play(rtbV4AirId, volume, volume, 1, 0, 1);
					else if (voiceIndex == 5) soundPool.play(rtbV5AirId, volume, volume, 1, 0, 1);
					else if (voiceIndex == 6) soundPool.play(rtbV6AirId, volume, volume, 1, 0, 1);
				}
		}
	}

	/**
	 * The closing radio click at the radio volume.
	 */
	public void playRadioOut() {
		float volume = options.getRadioVolume();
		soundPool.play(radioOutId,volume,volume,1,0,1);
	}

	/**
	 * The volume is fixed at 0.6 and does not follow Options. Priority 0 means a busy pool may
	 * drop this sound first.
	 */
	public int playButton1() {
		float volume = 0.6f;
		int streamId = soundPool.play(button1SoundId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	/**
	 * Loops until it is stopped with the returned id. The id is also kept in alarmStreamId so that
	 * setAlarmVolume can rescale it.
	 */
	public int playAlarm() {
		float volume = options.getAlarmVolume();
		int streamId = soundPool.play(alarmId, volume, volume, 0, -1, 1F);
		alarmStreamId = streamId;
		return streamId;
	}

	/**
	 * Stops whichever stream id it is given, which need not be the one in alarmStreamId.
	 */
	public void stopAlarm(int streamId) {
		soundPool.stop(streamId);
	}

	/**
	 * A single missile warning at the alarm volume, not looped.
	 */
	public int playAlertMissile() {
		float volume = options.getAlarmVolume();
		int streamId = soundPool.play(alertMissileId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	/**
	 * The sonar sounds (ping, pinged, pingout, torpedo ping) all use the sensor volume and play
	 * once with priority 0.
	 */
	public int playPing() {
		float volume = options.getSensorVolume();
		int streamId = soundPool.play(pingId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	public int playPinged() {
		float volume = options.getSensorVolume();
		int streamId = soundPool.play(pingedId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	public int playPingout() {
		float volume = options.getSensorVolume();
		int streamId = soundPool.play(pingoutId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	/**
	 * A new contact uses the alarm volume rather than the sensor volume.
	 */
	public int playNewContact() {
		float volume = options.getAlarmVolume();
		int streamId = soundPool.play(newContactId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	public int playPingTorpedo() {
		float volume = options.getSensorVolume();
		int streamId = soundPool.play(pingtorpId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	/**
	 * Collision and explosion both use the explosion volume, play once, and return their stream
	 * id.
	 */
	public int playCollision() {
		float volume = options.getExplosionVolume();
		int streamId = soundPool.play(collisionId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	public int playExplosion() {
		float volume = options.getExplosionVolume();
		int streamId = soundPool.play(explosionId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	/**
	 * Catapult and helicopter takeoff use the engine volume category.
	 */
	public int playCatapulting() {
		float volume = options.getEngineVolume();
		int streamId = soundPool.play(catapultingId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	public int playHeloLaunch() {
		float volume = options.getEngineVolume();
		int streamId = soundPool.play(heloLaunchId, volume, volume, 0, 0, 1F);
		return streamId;
	}

	/**
	 * Starts the looping engine sound for a unit and returns its stream id, or 0 when no loop is
	 * started. The unit is cast to Plateform in several branches, so it must be one wherever those
	 * branches run.
	 */
	public int playEngine(double zoom, Unit s) {
		// The cast truncates zoom, so 11.7 reads index 11 (0.1). With an engine volume of 0.6 at
		// zoom 12, the result is (0.2 + 0.6) / 4 = 0.2. Any level from 0 to 7 stays silent,
		// whatever the engine volume.
		float volume = tabVolume[(int) zoom];
		float globalVolume = options.getEngineVolume();
		if(volume == 0) volume = 0F;
		else volume = (volume + globalVolume)/4F;
		// Checks Ship first. A ship that is dead in the water but still afloat only loses its
		// engine stream. A sinking ship swaps its engine loop for the looping sink sound.
		if (s instanceof Ship){
			if (((Ship)s).isDeadInTheWater()&&!((Ship)s).isSink()) {
				soundPool.stop(((Plateform)s).getEngineStreamId());
				return 0;
			} else {
				if (((Ship)s).isSink()) {
					soundPool.stop(((Plateform)s).getEngineStreamId());
					return soundPool.play(sinkSoundId, volume, volume, 0, -1, 1f);
				} else {
					// Size "A/Large" plays at rate 0.4 and "B/Medium" at 0.5. Any other size
					// string, including small, uses the small warship loop.
					if ((((Plateform) s)).getSize().equals("A/Large"))
						return soundPool.play(largeWarShipSoundId, volume, volume, 0, -1, .4f);
					if ((((Plateform) s)).getSize().equals("B/Medium"))
						return soundPool.play(mediumWarShipSoundId, volume, volume, 0, -1, .5f);
					return soundPool.play(smallWarShipSoundId, volume, volume, 0, -1, .5f);
				}
			}
		} else {
			if (s instanceof Submarine) {
				// A submarine that is dead in the water but still afloat returns 0 here, while a
				// sinking one plays the sink loop below.
				if (((Submarine)s).isDeadInTheWater()&&!((Submarine)s).isSink()) {
					soundPool.stop(((Plateform)s).getEngineStreamId());
					return 0;
				} else {
					if (((Submarine)s).isSink()) {
						soundPool.stop(((Plateform)s).getEngineStreamId());
						return soundPool.play(sinkSoundId, volume, volume, 0, -1, 1f);
					} else {
						// Propulsion strings other than NUCLEAR, DIESEL or ELECTRIC leave every
						// branch and reach the final return of 0.
						if (((Submarine)s).getShipData().getPropulsion().equals("NUCLEAR"))
							return soundPool.play(nukeSubSoundId, volume, volume, 0, -1, 1f);
						else if (((Submarine)s).getShipData().getPropulsion().equals("DIESEL"))
							return soundPool.play(subDieselSoundId, volume, volume, 0, -1, 1f);
						else if (((Submarine)s).getShipData().getPropulsion().equals("ELECTRIC"))
							return soundPool.play(subQuietSoundId, volume, volume, 0, -1, 1f);
					}
				}
			} else {
				// Airplanes with an engine type other than Turbofan or Turboprop start nothing and
				// return 0.
				if (s instanceof Airplane) {
					if (((Aircraft) s).getAircraftData().getEngineType().equals("Turbofan"))
						return soundPool.play(jetFighterSoundId, volume, volume, 0, -1, 0.5f);
					if (((Aircraft) s).getAircraftData().getEngineType().equals("Turboprop"))
						return soundPool.play(turboPropSoundId, volume, volume, 0, -1, 1f);
				} else {
					// Helicopters, missiles and torpedoes each have one loop, chosen by class
					// alone.
					if (s instanceof Helicopter) {
						return soundPool.play(heliSoundId, volume, volume, 0, -1, 0.5f);
					} else {
						if (s instanceof Missile) {
							return soundPool.play(missileSmallFlySoundId, volume, volume, 0, -1, 0.5f);
						} else {
							if (s instanceof Torpedo) {
								return soundPool.play(torpedoSoundId, volume, volume, 0, -1, .5f);
							}
						}
					}
				}
			}
		}
		// Reached when no branch started a loop. 0 is also the value that SoundPool.play returns
		// when it fails, so callers cannot tell the two apart.
		return 0;
	}

	/**
	 * Recomputes the same zoom-and-engine volume as playEngine and applies it to a running loop
	 * without restarting it. For example, zoom 15 with an engine volume of 1.0 gives (0.5 + 1.0) /
	 * 4 = 0.375.
	 */
	public void changeVolume(double zoom, int streamId) {
		float volume = tabVolume[(int) zoom];
		float globalVolume = options.getEngineVolume();
		if (volume!=0F) volume = (volume + globalVolume) / 4F;
		else volume = 0F;
		// Logs on every call, which happens as often as the zoom changes.
		Log.i("Harpoon","Zoom = "+zoom+" Volume = "+volume);
		soundPool.setVolume(streamId, volume, volume);	}

	/**
	 * Stops the engine loop whose id playEngine returned.
	 */
	public void stopEngine(int streamId) {
		soundPool.stop(streamId);
	}

	/**
	 * Ends all pooled and music playback. After this, the manager is usable again only through a
	 * new init.
	 */
	public void release() {
		// Pauses every active stream before the samples are unloaded.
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

		// The pool is released only after the unloads. Once released, any further call on it,
		// including unload, is invalid.
		soundPool.release();
		// The music player is released last. If init never ran, playMediaLoop is null here.
		playMediaLoop.release();
	}
	
	/**
	 * Passes the volume straight to the music player.
	 */
	public void setMusicVolume(float volume) {
		playMediaLoop.setVolume(volume);
	}

	/**
	 * Sets the unit's engine stream to an exact volume, with no zoom table or scaling. The unit
	 * must be a Plateform.
	 */
	public void setEngineVolume(Unit model, float volume) {
		soundPool.setVolume(((Plateform)model).getEngineStreamId(), volume, volume);
	}

	/**
	 * Acts only on the stream from the most recent playAlarm. Older alarm streams keep their
	 * volume.
	 */
	public void setAlarmVolume(float volume) {
		soundPool.setVolume(alarmStreamId, volume, volume);
	}
	/**
	 * Called by the pool once per loaded sample.
	 */
	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		loaded = true;
	}
}
