/*
 * Holds a positioning and an arc width as protected fields, with no methods.
 */
package com.torvatra.harpoon.sensor;

public class BaffleArc {
	protected int positioning;
	protected int arc;
}
