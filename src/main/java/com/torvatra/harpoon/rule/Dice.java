/*
 * Holds one roll value fixed at construction, with no setter to change it.
 */
package com.torvatra.harpoon.rule;

public class Dice {

	private int roll;

	public int getRoll() {
		return roll;
	}

	public Dice(int roll) {
		this.roll = roll;
	}
}
