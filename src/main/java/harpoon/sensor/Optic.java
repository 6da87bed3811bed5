/*
 * Visual sensor that adds nothing and forwards type, name, observer kind, baffle setup, generation
 * and UEL straight to Visual.
 */
package harpoon.sensor;

import harpoon.rule.Meterology;
import harpoon.unit.Unit;

public class Optic extends Visual {

	public Optic(Unit unit, Meterology meterology, String type, String name, int typeOfObserver,
			int bafflePositioning, int baffleArc, int generation, String UEL) {
		super(unit, meterology, type, name, typeOfObserver, bafflePositioning, baffleArc, generation, UEL);
	}
}
