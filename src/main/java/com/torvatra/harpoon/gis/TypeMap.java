package com.torvatra.harpoon.gis;

/**
 * Map tones, numbered 0 to 2 from darkest to lightest.
 */
public interface TypeMap 
{
	// Types TT Map
	public static final int DARK=0;			// Sombre
	public static final int MEDIUM=1;		// Intermédiaire
	public static final int LIGHT=2;	 	// Clair
}
