/*
 * Highlights a figurine for three seconds using Android's CountDownTimer. The constructor sets the
 * select-target flag and redraws the map, and onFinish clears the flag and redraws; the caller
 * must call start().
 */
package harpoon.timer;

import harpoon.geo.Map;
import harpoon.gfx.Figurine;

public class FlashTimer extends android.os.CountDownTimer {
	
	private final Map map;
	private final Figurine figurine;
	
	public FlashTimer(Map map, Figurine figurine) {
		super(3000, 500);
		this.map = map;
		this.figurine = figurine;
		figurine.setSelectTarget(true);
		map.invalidate();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		figurine.setSelectTarget(false);
		map.invalidate();
	}
}
