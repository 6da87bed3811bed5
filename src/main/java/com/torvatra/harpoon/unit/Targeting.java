/*
 * Contract for reporting a current Target and whether one is being locked.
 */
package com.torvatra.harpoon.unit;

import com.torvatra.harpoon.rule.Target;

public interface Targeting {

    Target getTarget();
    boolean lockingTarget();
}
