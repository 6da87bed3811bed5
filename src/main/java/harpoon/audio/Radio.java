/*
 * Plays a radio message as three steps on one Handler: broadcast posts the opening sound at once,
 * the text follows 500 ms later, and the closing sound follows after the given delay in ms. Text
 * and delay are shared fields read when the steps run, so a new broadcast before then replaces
 * them.
 */
package harpoon.audio;

import android.os.Handler;

import harpoon.unit.Unit;

public class Radio {

    private final SoundManager soundManager;
    private final Unit unit;
    /**
     * Handler() binds to the Looper of the thread that builds the Radio, so construction needs a
     * thread with a Looper.
     */
    private final Handler handler = new Handler();
    private int delay;
    private String text;

    public Radio(SoundManager soundManager, Unit unit) {
        this.soundManager = soundManager;
        this.unit = unit;
    }

    private final Runnable in = new Runnable() {
        @Override
        public void run() {
            soundManager.playRadioIn();
            handler.postDelayed(play, 500);
        }
    };

    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            soundManager.playRadioText(unit, text);
            handler.removeCallbacks(in);
            handler.postDelayed(out, delay);
        }
    };

    private final Runnable out = new Runnable() {
        @Override
        public void run() {
            soundManager.playRadioOut();
            handler.removeCallbacks(out);
        }
    };

    public void broadcast(String text, int delay) {
        this.text = text;
        this.delay = delay;
        handler.postDelayed(in, 0);
    }
}
