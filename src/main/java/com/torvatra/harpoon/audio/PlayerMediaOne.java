/*
 * Plays one raw sound resource per call at the options music volume. Each player frees itself when
 * its sound finishes, and the field keeps only the most recently created player for release().
 */
package com.torvatra.harpoon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.torvatra.harpoon.appli.Options;

public class PlayerMediaOne {

    private Context context;
    private Options options;

    private MediaPlayer mediaPlayer;

    public PlayerMediaOne(Context context, Options options){
        this.context = context;
        this.options = options;
    }

    public void play(int soundtrack) {
        float volume = options.getMusicVolume();
        mediaPlayer = MediaPlayer.create(context, soundtrack);
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.start();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
