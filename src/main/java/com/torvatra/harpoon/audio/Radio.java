/*
 * Plays a three-step radio transmission through a Handler. An opening sound plays first, then
 * after 500 ms the text is played for the unit, then after the caller's delay in milliseconds a
 * closing sound plays.
 */
package com.torvatra.harpoon.audio;

import android.os.Handler;

import com.torvatra.harpoon.unit.Unit;

public class Radio {

    private String text;
    private int delay;
    private SoundManager soundManager;
    private Unit unit;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the Radio, so all
     * three steps run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable in = new Runnable() {
        @Override
        public void run() {
            soundManager.playRadioIn();
            handler.postDelayed(play, 500);
        }
    };
    private Runnable play = new Runnable() {
        @Override
        public void run() {
            soundManager.playRadioText(unit, text);
            handler.removeCallbacks(in);
            handler.postDelayed(out, delay);
        }
    };
    private Runnable out = new Runnable() {
        @Override
        public void run() {
            soundManager.playRadioOut();
            handler.removeCallbacks(out);
        }
    };

    public Radio(SoundManager soundManager, Unit unit) {
        this.soundManager = soundManager;
        this.unit = unit;
    }

    public void broadcast (String text, int delay) {

        // These are stored in fields rather than passed along, so a second broadcast before play
        // runs replaces the text and delay that the pending step uses.
        this.text = text;
        this.delay = delay;

        handler.postDelayed(in, 0);
    }
}
