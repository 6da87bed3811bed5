/*
 * Holds one integer condition starting at 0; the field is package-private, so classes in this
 * package can write it without the setter.
 */
package com.torvatra.harpoon.rule;

public class FinalResult {

	int condition;

	public FinalResult() {
		condition = 0;
	}

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

}
