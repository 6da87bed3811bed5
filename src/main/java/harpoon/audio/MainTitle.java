package harpoon.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import harpoon.R;
import harpoon.appli.Options;

/**
 * Title music of the splash screen, read with the saved music options. It plays until release().
 */
public class MainTitle {

    private final MediaPlayer mediaPlayer;

    public MainTitle(final Context context, Activity activity) {
        Options options = new Options(context, activity.getResources().getDisplayMetrics().density);
        float music = options.getMusicVolume();
        mediaPlayer = MediaPlayer
                .create(context, R.raw.harpoon);
        mediaPlayer.setVolume(music, music);
        // As in MainActivity, the music only plays when the options have it switched on.
        if (options.isMusic())
            mediaPlayer.start();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
