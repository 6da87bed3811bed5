/*
 * Declares the string labels for a side's standing, used as Contact posture and Player side;
 * UNKNOWN holds "Unknow", so compare against the constant, not typed text.
 */
package com.torvatra.harpoon.rule;

public interface Side {

	String UNKNOWN = "Unknow";
	String NEUTRAL = "Neutral";
	String FRIENDLY = "Friendly";
	String UNFRIENDLY = "Unfriendly";
	String HOSTILE = "Hostile";
	String PLAYER = "Player";

}
