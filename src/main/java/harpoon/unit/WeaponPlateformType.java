/*
 * Integer state codes for weapon platforms, available to any implementing class.
 */
package harpoon.unit;

public interface WeaponPlateformType
{
	public static final int RUNNING = 2;
	
	public static final int LAUNCH = 1;
	
	public static final int FLIGHT = 2;

	public static final int TERMINAL = 3;
}
