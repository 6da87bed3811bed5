/*
 * Weapon that passes the fixed label "ASW Weapon" to Weapon and keeps a range.
 */
package harpoon.weapon;

public class AswWeapon extends Weapon
{
	private final double maxRange;
	
	public AswWeapon(String name, double range) 
	{
		super("ASW Weapon", name);
		this.maxRange = range;
	}
}
