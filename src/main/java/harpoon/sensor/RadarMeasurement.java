/*
 * Pairs a radar with a range value; neither field has an accessor.
 */
package harpoon.sensor;

public class RadarMeasurement {
	private Radar radar;
	private double ranges;
	
	public RadarMeasurement(Radar radar, double ranges)
	{
		this.radar = radar;
		this.ranges = ranges;
	}
}
