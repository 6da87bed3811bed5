/*
 * Runs a countdown against gameLoop.getTime() by posting messages to an Android Handler. On each
 * delivery the timer calls onFinish once the deadline has passed, or else calls onTick with the
 * milliseconds left and posts itself again. start() fixes the deadline and posts the first message
 * at once, and cancel() sets a flag and drops pending messages. start, cancel and message handling
 * all lock the timer, so a cancel cannot land partway through a tick.
 */
package harpoon.timer;

import android.os.Handler;
import android.os.Message;

import harpoon.appli.GameLoop;

public abstract class CountDownTimer {
	private static final int MSG = 1;

	public GameLoop getGameLoop() {
		return gameLoop;
	}

	private final GameLoop gameLoop;
	private final long initialTime;
	private final long interval;

	public CountDownTimer(GameLoop gameLoop, long initialTime) {
		this.gameLoop = gameLoop;
		this.initialTime = initialTime;
		this.interval = 1000;
	}

	private long mStopTimeInFuture;

	private boolean mCancelled = false;

	public final synchronized CountDownTimer start() {
		mCancelled = false;
		mStopTimeInFuture = gameLoop.getTime() + initialTime;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	public final synchronized void cancel() {
		// start() resets this, so a cancelled timer runs again when it is started again.
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the timer, so both
	 * callbacks run on that thread.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (CountDownTimer.this) {
				if (mCancelled) {
					return;
				}

				final long millisLeft = mStopTimeInFuture - gameLoop.getTime();
				if (millisLeft <= 0) {
					onFinish();
				} else {
					long lastTickStart = gameLoop.getTime();
					long delay = gameLoop.getTime() - lastTickStart;
					onTick(millisLeft);
					// With 2500 ms left, the next check comes one interval later. With 400 ms
					// left, it comes after 400 ms, so the following check sees millisLeft <= 0 and
					// calls onFinish.
					if (millisLeft < interval) {
						// no tick will be sent beyond millisInFuture
						delay = millisLeft - delay;
						delay = delay < 0 ? 0 : delay;
					} else {
						delay = interval - delay;
						while (delay < 0) {
							delay += interval;
						}
					}
					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};
}
