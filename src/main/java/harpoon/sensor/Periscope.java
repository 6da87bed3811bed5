/*
 * Lookout toggled by inside and outside, each of which sets state and the status text together.
 */
package harpoon.sensor;

import harpoon.rule.Meterology;
import harpoon.unit.Unit;

public class Periscope extends Lookout {

	public Periscope(Unit unit, Meterology meterology, String type, String name, int typeOfObserver,
			int bafflePositioning, int baffleArc, int generation, String UEL) {
		super(unit, meterology, type, name, typeOfObserver, bafflePositioning, baffleArc, generation, UEL);
		// Every new periscope therefore starts inside, with state 0.
		inside();
	}

	public void inside()
	{
		state = 0;
		status = "Inside";
	}

	public void outside()
	{
		state = 1;
		status = "Outside";
	}
}
