/*
 * Background music that loops over a fixed five-entry playlist. The constructor prepares the first
 * track without starting it; play starts or resumes, stop pauses, and release frees the current
 * player. Each completion listener releases the finished player, creates the next one at the
 * current music volume from Options, registers itself on it again and starts it.
 */
package harpoon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import harpoon.R;
import harpoon.appli.Options;

public class PlayerMediaLoop {

    private MediaPlayer mediaPlayer;
    private final Context context;
    private final Options options;
    /**
     * Index of the next track to create, since the constructor has already used track 0. After the
     * last track, with idx at 5, it wraps to 0, plays that track and becomes 1 again.
     */
    private int idx = 1;
    private final int[] soundTrack = {R.raw.admiral, R.raw.darkness, R.raw.admiral, R.raw.march_of_heros, R.raw.harpoon};

    public PlayerMediaLoop(final Context context, Options options) {
        this.context = context;
        this.options = options;
        float music = options.getMusicVolume();
        mediaPlayer = MediaPlayer
                .create(context, soundTrack[0]);
        mediaPlayer.setVolume(music, music);
        setNextMediaForMediaPlayer(mediaPlayer);
    }

    public void setNextMediaForMediaPlayer(MediaPlayer player) {
        player.setOnCompletionListener(mp -> {
            mediaPlayer.release();
            // Volume is read again for each new track, so setVolume only affects the player
            // currently loaded.
            float music = options.getMusicVolume();
            if (soundTrack.length > idx) {
                mediaPlayer = MediaPlayer
                        .create(context, soundTrack[idx]);
                mediaPlayer.setVolume(music, music);
                setNextMediaForMediaPlayer(mediaPlayer);
                mediaPlayer.start();
                idx++;
            } else {
                idx = 0;
                mediaPlayer = MediaPlayer
                        .create(context, soundTrack[idx]);
                mediaPlayer.setVolume(music, music);
                setNextMediaForMediaPlayer(mediaPlayer);
                mediaPlayer.start();
                idx++;
            }
        });
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void play() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
