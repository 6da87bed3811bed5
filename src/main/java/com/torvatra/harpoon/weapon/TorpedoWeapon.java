/*
 * Wraps a TorpedoData record as a Weapon. "Torpedo" is passed as the name argument and the
 * record's name as the type argument. A top speed and a longest range are derived once, at
 * construction.
 */
package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.data.TorpedoData;

public class TorpedoWeapon extends Weapon
	{
	private TorpedoData torpedoData;
	private int maxSpeed;
	private double maxRange;

	public TorpedoData getTorpedoData ()
		{
		return torpedoData;
		}

	public int getMaxSpeed ()
		{
		return maxSpeed;
		}

	public double getMaxRange ()
		{
		return maxRange;
		}

	public TorpedoWeapon (TorpedoData torpedoData)
		{
		super (
			"Torpedo",
			torpedoData.getName ());
		this.torpedoData = torpedoData;
		// The highest speed band with a positive speed picks the range: speed3 > 0 gives range3,
		// else speed2 > 0 gives range2, else range1. maxSpeed is speed1 in every branch.
		if (torpedoData.getSpeed3 () > 0)
			{
			maxSpeed = torpedoData.getSpeed1 ();
			maxRange = torpedoData.getRange3 ();
			}
		else
			if (torpedoData.getSpeed2 () > 0)
				{
				maxSpeed = torpedoData.getSpeed1 ();
				maxRange = torpedoData.getRange2 ();
				}
			else
				{
				maxSpeed = torpedoData.getSpeed1 ();
				maxRange = torpedoData.getRange1 ();
				}
		}
	}
