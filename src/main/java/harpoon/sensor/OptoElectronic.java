/*
 * Visual sensor whose type string is fixed by the constructor, with the remaining arguments passed
 * through to Visual.
 */
package harpoon.sensor;

import harpoon.rule.Meterology;
import harpoon.unit.Unit;

public class OptoElectronic extends Visual {

	public OptoElectronic(Unit unit, Meterology meterology, String name, int typeOfObserver,
			int bafflePositioning, int baffleArc, int generation, String UEL) {
		super(unit, meterology, "Opto-Electonic", name, typeOfObserver, bafflePositioning, baffleArc, generation, UEL);
	}
	
	/**
	 * Returns false for every target, so this sensor never reports a target in its zone.
	 */
	public boolean inDetectionZone(Unit target)
	{
		return false;
	}

}
