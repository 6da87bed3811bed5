/*
 * Loops a fixed list of raw music tracks, going back to the first when the list runs out. The
 * constructor loads the first track without starting it, so play() must be called. When a track
 * ends, its completion listener releases it, builds the next player at the current options volume,
 * sets itself up again on that player and starts it. play, stop and release act on whichever
 * player is current.
 */
package com.torvatra.harpoon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.Options;

public class PlayerMediaLoop {

    private Context context;
    private Options options;

    private MediaPlayer mediaPlayer;

    /**
     * Order of play. The first entry also serves as the track after wrap-around.
     */
    private int[] soundTrack = {R.raw.admiral, R.raw.darkness, R.raw.admiral, R.raw.march_of_heros, R.raw.harpoon};

    /**
     * Index of the next track to create. It begins at 1 because the constructor already loaded
     * entry 0.
     */
    private int idx = 1;

    public PlayerMediaLoop(Context context, Options options){
        this.context = context;
        this.options = options;

        float volume = options.getMusicVolume();
        mediaPlayer = MediaPlayer.create(context, soundTrack[0]);
        mediaPlayer.setVolume(volume, volume);
        setNextMediaForMediaPlayer(mediaPlayer);
    }

    public void setNextMediaForMediaPlayer(MediaPlayer mediaplayer) {
        mediaplayer.setOnCompletionListener(mp -> {
            mediaPlayer.release();
            float volume = options.getMusicVolume();
            // With five entries, finishing track 4 leaves idx at 5, so the else branch reloads
            // entry 0 and sets idx back to 1, giving the order 0,1,2,3,4,0,1,...
            if (soundTrack.length > idx) {
                mediaPlayer = MediaPlayer.create(context, soundTrack[idx]);
                mediaPlayer.setVolume(volume, volume);
                setNextMediaForMediaPlayer(mediaPlayer);
                mediaPlayer.start();
                idx += 1;
            } else {
                idx = 0;
                mediaPlayer = MediaPlayer.create(context, soundTrack[0]);
                mediaPlayer.setVolume(volume, volume);
                setNextMediaForMediaPlayer(mediaPlayer);
                mediaPlayer.start();
                idx += 1;
            }
        });
    }

    /**
     * Only the current track changes; the next track takes its volume from options again.
     */
    public void setVolume(float newVolume) {
        mediaPlayer.setVolume(newVolume, newVolume);
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

}
