/*
 * Runs the same Handler-driven schedule as CountDownTimer, but also records the start time and
 * hands onTick the milliseconds elapsed since start() rather than the time left. On each delivery
 * it calls onFinish once game time reaches start plus initialTime. Otherwise it calls onTick and
 * posts itself again, either one interval later or after the remainder when less than an interval
 * is left.
 */
package harpoon.timer;

import android.os.Handler;
import android.os.Message;

import harpoon.appli.GameLoop;

public abstract class CustomTimer {
	private static final int MSG = 1;

	public GameLoop getGameLoop() {
		return gameLoop;
	}

	private final GameLoop gameLoop;
	private final long initialTime;
	private final long interval;

	public CustomTimer(GameLoop gameLoop, long initialTime) {
		this.gameLoop = gameLoop;
		this.initialTime = initialTime;
		this.interval = 1000;
	}

	private long mStartTime;
	private long mStopTimeInFuture;

	private boolean mCancelled = false;

	public final synchronized CustomTimer start() {
		mCancelled = false;
		mStartTime = gameLoop.getTime();
		mStopTimeInFuture = gameLoop.getTime() + initialTime;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	public final synchronized void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (CustomTimer.this) {
				if (mCancelled) {
					return;
				}

				// This value is elapsed time, so the test below reduces to gameLoop.getTime() >=
				// mStopTimeInFuture.
				final long millisLeft = ((gameLoop.getTime() - mStartTime));
				if ((mStartTime + millisLeft) >= mStopTimeInFuture) {
					onFinish();
				} else {
					long lastTickStart = gameLoop.getTime();
					long delay = gameLoop.getTime() - lastTickStart;
					onTick(millisLeft);
					// For example, with initialTime 10000 and a start at game time 0, a check at
					// 9500 has 500 left. The next check then comes 500 ms later and finishes.
					if (mStopTimeInFuture - gameLoop.getTime() < interval) {
						delay = mStopTimeInFuture - gameLoop.getTime() - delay;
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
