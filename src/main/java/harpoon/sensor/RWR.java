/*
 * ESM subclass that fixes the type to RWR and forwards name, function, altitude finder, baffle
 * setup, generation and UEL to ESM.
 */
package harpoon.sensor;

import harpoon.rule.Meterology;
import harpoon.unit.Unit;

public class RWR extends ESM {

	public RWR(Unit unit, Meterology meterology, String name, String function, String altitudeFinder,
			int bafflePositioning, int baffleArc, int generation, String UEL) {
		super(unit, meterology, "RWR", name, function, altitudeFinder, bafflePositioning, baffleArc, generation, UEL);
	}
}
