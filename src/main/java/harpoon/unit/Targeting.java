/*
 * Declares target access for units; Ship answers null and false.
 */
package harpoon.unit;

import harpoon.rule.Target;

public interface Targeting {

	public abstract Target getTarget();
	
	public abstract boolean lockingTarget();
	
}
