/*
 * Highlights a figurine as the selected target for three seconds on the Android countdown. The
 * flag is set and the map redrawn in the constructor, before start(). onFinish clears the flag and
 * redraws.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.gfx.Figurine;
import com.torvatra.harpoon.gis.Map;

public class FlashTimer extends android.os.CountDownTimer {

	private Figurine figurine;
	private Map map;
	
	/**
	 * Constructor.
	 */
	public FlashTimer(Map m, Figurine f) {
		
		super(3000, 500);
		this.map = m;
		this.figurine = f;
		this.figurine.setSelectTarget(true);
		this.map.invalidate();
	}
	
	@Override
	public void onFinish() {
		
		this.figurine.setSelectTarget(false);
		this.map.invalidate();
	}

	@Override
	public void onTick(long millisLeft) {
		
		// nothing to do here
	}
}
