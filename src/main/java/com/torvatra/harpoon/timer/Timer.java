/*
 * Abstract countdown that runs on an Android Handler and measures time with GamePlay.getTime
 * rather than the system clock. start sets the stop time to the game time plus the countdown and
 * posts a first message. Each handled message calls onFinish once the stop time is reached;
 * otherwise it calls onTick with the milliseconds left and reposts itself. cancel sets a flag and
 * drops pending messages. start, cancel and the handler all share state under the instance lock.
 */
package com.torvatra.harpoon.timer;

import android.os.Handler;
import android.os.Message;

import com.torvatra.harpoon.appli.GamePlay;

public abstract class Timer {
    private long mMillisInFuture;

    private long mStopTimeInFuture;
    private final long initialTime;
    private boolean mCancelled = false;
    private GamePlay gamePlay;

    public GamePlay getGamePlay() {
        return gamePlay;
    }

    private final long interval;

    public Timer(GamePlay gamePlay, long countdown ) {

        this.gamePlay = gamePlay;
        // The countdown length is kept apart from the stop time, so each start call begins a full
        // countdown from the current game time.
        initialTime = countdown;
        mMillisInFuture = 0;
        interval = 1000;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final Timer start() {

        // Clearing the flag lets a cancelled timer be started again.
        mCancelled = false;
        mStopTimeInFuture = gamePlay.getTime() + initialTime;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    private static final int MSG = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the Timer, so onTick
     * and onFinish run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (Timer.this) { //ne lire et ecrire ici en synchronisant
                if (mCancelled) {
                    return;
                }

                long millisLeft = mStopTimeInFuture - gamePlay.getTime();

                // onFinish is called without reposting, so the loop ends here.
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = gamePlay.getTime();
                    long delay;
                    if (millisLeft < interval) {
                        onTick(millisLeft);
                        // If 400 ms are left and onTick takes 50, the next message is due in 350.
                        // Negative values are clamped to 0.
                        delay = millisLeft - (gamePlay.getTime() - lastTickStart);

                        delay = delay < 0 ? 0 : delay;
                    } else {

                        onTick(millisLeft);
                        // If onTick takes 2300 ms, the delay starts at -1300 and the loop below
                        // adds 1000 twice to reach 700.
                        delay = interval - (gamePlay.getTime() - lastTickStart);
                        //si onTick a dépassé l'intervalle, on saute au prochain
                        while (delay < 0) delay += interval;
                    }

                    // Reposting keeps the loop running until onFinish or cancel.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
