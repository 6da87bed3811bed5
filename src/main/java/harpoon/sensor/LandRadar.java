/*
 * Land radar that stores a range but never detects: computRangeDetection returns 0,
 * inDetectionZone and detectsContact return false, and the data callbacks do nothing.
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;

public class LandRadar extends Radar {

	/**
	 * getMaxRange and setMaxRange work on this field, not on the maxRange field that the other
	 * radars set.
	 */
	private int range;

	public int getMaxRange() {
		return range;
	}

	public void setMaxRange(int maxRange) {
		this.range = maxRange;
	}

	public LandRadar(Unit unit, Meterology meterology, String type, String name, String function,
			int range, int positioning, int beam, int generation, String UEL) {
		super(unit, meterology, type, name, function, 6, positioning, beam, generation, UEL);
		this.range = range;
	}

	public double computRangeDetection(Plateform plat)
	{
		return 0;
	}

	public void firstData(Contact c)
	{
	}

	public void updateData(Contact c, long time)
	{
	}

	public boolean detectsContact(GameLoop gameLoop, Unit u,Contact c)
	{
		return(false);
	}


	public boolean inDetectionZone(Unit target)
	{
		return false;
	}

}
