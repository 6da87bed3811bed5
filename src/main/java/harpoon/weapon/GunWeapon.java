/*
 * Gun data: caliber and barrel strings, a rating, separate surface and air ranges, and hit values
 * for surface and air fire. It can also hold a Burst assigned through setBurst, which is null
 * until set.
 */
package harpoon.weapon;

public class GunWeapon extends Weapon
{
	private final String caliber;

	private final String barrels;
	
	private final double rating;
	
	private final double speed;
	
	private final double surfaceRange;
	
	private final double surface50Hit;
	
	private final double surface51Hit;
	
	private final int surfDpHit50;
	
	private final int surfDpHit51;
	
	private final double airRange;
	
	private final double airHit;
	
	private double altMax;
	
	private Burst burst;

	public String getCaliber() 
	{
		return caliber;
	}

	public String getBarrels() 
	{
		return barrels;
	}

	public double getRating() 
	{
		return rating;
	}

	public double getSpeed() 
	{
		return speed;
	}

	public double getSurfaceRange() 
	{
		return surfaceRange;
	}

	public double getSurface50Hit() 
	{
		return surface50Hit;
	}

	public double getSurface51Hit() 
	{
		return surface51Hit;
	}

	public double getAirRange() 
	{
		return airRange;
	}

	public double getAltMax()
	{
		return altMax;
	}

	public int getSurfDpHit50() 
	{
		return surfDpHit50;
	}

	public int getSurfDpHit51() 
	{
		return surfDpHit51;
	}

	public double getAirHit()
	{
		return airHit;
	}

	public Burst getBurst() 
	{
		return burst;
	}

	public void setBurst(Burst burst)
	{
		this.burst = burst;
	}

	/**
	 * Only caliber, barrels, rating, the two ranges and the two surfDpHit values come from the
	 * arguments. speed is fixed at 1691.0, surface50Hit at 0.5, surface51Hit at 0.35 and airHit at
	 * 0.3 for every gun. No method of this class assigns altMax, so getAltMax returns 0.0.
	 */
	public GunWeapon(String name, String caliber, String barrels, double rating, double surfaceRange, double airRange, int surfDpHit50, int surfDpHit51)
	{
		super("Gun", name);
		this.caliber = caliber;
		this.barrels = barrels;
		this.rating = rating;
		this.surfaceRange = surfaceRange;
		this.airRange = airRange;
		this.speed = 1691.0;
		this.surface50Hit = 0.5;
		this.surface51Hit = 0.35;
		this.surfDpHit50 = surfDpHit50;
		this.surfDpHit51 = surfDpHit51;
		this.airHit = 0.3;		
	}
}
