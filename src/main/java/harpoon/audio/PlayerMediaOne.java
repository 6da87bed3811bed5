/*
 * Plays one sound resource per call at the music volume from Options; each call creates a new
 * MediaPlayer that releases itself on completion, and the field keeps only the latest one for
 * release.
 */
package harpoon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import harpoon.appli.Options;

public class PlayerMediaOne {

    private MediaPlayer mediaPlayer;
    private final Context context;
    private final Options options;

    public PlayerMediaOne(final Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public void play(int soundTrack){

        float music = options.getMusicVolume();
        mediaPlayer = MediaPlayer
                .create(context, soundTrack);
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        mediaPlayer.setVolume(music, music);
        mediaPlayer.start();

    }

    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
    }
}
