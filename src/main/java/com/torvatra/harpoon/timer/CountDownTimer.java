package com.torvatra.harpoon.timer;

import android.os.Handler;
import android.os.Message;

import com.torvatra.harpoon.appli.GamePlay;

/**
 * Schedule a countdown until a time in the future, with regular notifications on intervals along the way.
 *
 * Modified compare official reference to take elapsed time (when paused)
 *
 */
public abstract class CountDownTimer {

    /**
     * The deadline and ticks are measured in gamePlay.getTime(), so the countdown follows game
     * time rather than wall-clock time.
     */
    private final GamePlay gamePlay;

    /**
     * Duration of the countdown in millis.
     */
    private final long mInitialTime;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;
    private final long interval;
    private static final int MSG = 1;

    /**
     * @param gamePlay          The game play providing the game time
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     */
    public CountDownTimer(final GamePlay gamePlay, long millisInFuture) {

        this.gamePlay = gamePlay;
        this.mInitialTime = millisInFuture;
        // Ticks are fixed at 1000 ms. Subclasses passing 10 ms finish after one short tick.
        this.interval = 1000;
    }

    public GamePlay getGamePlay() {
        return gamePlay;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag also blocks any message already queued. start() never clears it, so a cancelled
        // timer stays dead.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer start() {
        mStopTimeInFuture = gamePlay.getTime() + mInitialTime;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the timer must be
     * built on such a thread, and callbacks run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {

                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - gamePlay.getTime();

                if (millisLeft <= 0) {
                    // No further message is posted after onFinish, so it runs once.
                    onFinish();
                } else {
                    long lastTickStart = gamePlay.getTime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = gamePlay.getTime() - lastTickStart;

                    // special case: user's onTick took more than interval to
                    // complete, trigger onFinish without delay
                    if (millisLeft < interval) {
                        // The last tick waits only for the remaining time, less what onTick used.
                        delay = millisLeft - delay;
                        if (delay < 0) delay = 0;
                    } else {
                        delay = interval - delay;
                        // Correct bug with delay value !!!
                        // for exemple : if time elapsed on 'onTick' = 1200 then time to next  = -200 so to fix we need to use interval again
                        while (delay < 0 ) { // Fix negative time the 'while' instead of 'if' correct out of sync
                            // For example, an onTick taking 2500 ms gives -1500, then -500, then
                            // 500: the missed ticks are skipped rather than queued.
                            delay = delay + interval;
                        }
                    }

                    // The Handler counts this delay in real milliseconds, though it was computed
                    // from game time.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
