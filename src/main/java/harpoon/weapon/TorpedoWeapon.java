/*
 * Wraps a TorpedoData as a weapon of type "Torpedo", named after the data, and works out a top
 * speed and a top range once at construction.
 */
package harpoon.weapon;

import harpoon.data.TorpedoData;

public class TorpedoWeapon extends Weapon {

	private final TorpedoData torpedoData;
	private final int maxSpeed;
	private final double maxRange;


	public TorpedoData getTorpedoData() {return torpedoData;}
	public int getMaxSpeed() {return maxSpeed;}
	public double getMaxRange() {return maxRange;}
	
	public TorpedoWeapon(TorpedoData torpedoData) {
		super("Torpedo", torpedoData.getName());
		this.torpedoData = torpedoData;
		
		// Range comes from the highest speed tier that is set, while speed is always speed1. For
		// example, speed2 of 12 with speed3 of 0 gives range2.
		if (torpedoData.getSpeed3() > 0) {
			maxSpeed = torpedoData.getSpeed1();
			maxRange = torpedoData.getRange3();
		} else if (torpedoData.getSpeed2() > 0){
			maxSpeed = torpedoData.getSpeed1();
			maxRange = torpedoData.getRange2();
		} else {
			maxSpeed = torpedoData.getSpeed1();	
			maxRange = torpedoData.getRange1();
		}
	}
}
