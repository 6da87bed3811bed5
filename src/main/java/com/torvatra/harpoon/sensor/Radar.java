/*
 * Base for radar sensors that adds a weather setting and a shared line-of-sight test. testLOS maps
 * the detector and the target each to an index from 0 to 7: altitude bands for aircraft and
 * missiles, displacement bands for ships and surfaced submarines, depth state for submerged
 * submarines, and 7 for any other unit. It then reads the table cell [detector][target], and sight
 * holds only when that cell exceeds the distance in nautical miles.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.rule.Weather;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

public abstract class Radar extends Sensor {
	
	protected Weather weather;

	public Weather getWeather() {
		return weather;
	}

	public void setWeather(Weather weather) {
		this.weather = weather;
	}

	//This table allow to compute line of sight for Radar
	private double[][] radarLineOfSightTable =
		{{700.0,582.0,446.0,389.0,364.0,362.0,360.0,350.0},
		{582.0,463.0,327.0,271.0,246.0,244.0,241.0,232.0},
		{446.0,327.0,192.0,135.0,110.0,108.0,106.0,96.0},
		{389.0,271.0,135.0,78.0,53.0,51.0,49.0,39.0},
		{364.0,246.0,110.0,53.0,28.0,26.0,24.0,14.0},
		{362.0,244.0,108.0,51.0,26.0,24.0,22.0,12.0},
		{360.0,241.0,106.0,49.0,26.0,24.0,22.0,12.0},
		{350.0,232.0,96.0,39.0,14.0,12.0,10.0,0.0}};

	public Radar(String type, String name, String function, int provide, int positioning, int arc) {
		super(type, name, function, provide, positioning, arc);
	}
	
	protected boolean testLOS(Unit plateform1,Unit plateform2) {

		// Index 7 is kept for units that match none of the classes below.
		int i=7;
		int j=7;

		if(plateform1 instanceof Aircraft) i = computAltitude(((Aircraft)plateform1).getAltitude());
		else if (plateform1 instanceof Missile) i = computAltitude(((Missile)plateform1).getAltitude());
		else if(plateform1 instanceof Ship) i= computSize(((Ship)plateform1).getShipData().getDisplacement());
		else if(plateform1 instanceof Submarine) {
			// A surfaced submarine is sized by displacement like a ship; deeper than 12 or without
			// a periscope up gives 0, otherwise 6.
			if(((Submarine)plateform1).getDepth()==0) i= computSize(((Submarine)plateform1).getShipData().getDisplacement());
			else if(((Submarine)plateform1).getDepth()>12 ||!((Submarine)plateform1).isPeriscope())i=0;
			else i=6;
		}

		if(plateform2 instanceof Aircraft) j= computAltitude(((Aircraft)plateform2).getAltitude());
		else if(plateform2 instanceof Missile) {
			j = computAltitude(((Missile)plateform2).getAltitude());
		}
		else if(plateform2 instanceof Ship) j= computSize(((Ship)plateform2).getShipData().getDisplacement());
		else if(plateform2 instanceof Submarine) {
			if(((Submarine)plateform2).getDepth()==0) j= computSize(((Submarine)plateform2).getShipData().getDisplacement());
			else if(((Submarine)plateform2).getDepth()>12 ||!((Submarine)plateform2).isPeriscope())j=0;
			else j=6;
		}

		// Example: an aircraft at altitude 5000 gives row 2 and a ship of displacement 20000 gives
		// column 4, whose cell is 110.0, so sight holds under 110 nautical miles.
		double range = Util.meterToNautic((double)plateform1.getGeoPoint().distanceToAsDouble(plateform2.getGeoPoint()));

		return radarLineOfSightTable[i][j]>range;
	}

	private int computAltitude(int altitude) {
		// Altitudes of 0 or below, and of 24700 or above, fall through to index 0; this method
		// never returns 4.
		if(altitude>=1&&altitude<=29) return 5;
		if(altitude>=30&&altitude<=1849) return 3;
		if(altitude>=1850&&altitude<=10799) return 2;
		if(altitude>=10800&&altitude<=24699) return 1;
		return 0;
	}

	private int computSize(int dis) {
		// A displacement of 18000 or more gives 4, 5500 to 17999 gives 5 and anything smaller
		// gives 6; for example 6000 maps to 5.
		if(dis>=18000) return 4;
		if(dis>=5500) return 5;
		return 6;
	}
}
