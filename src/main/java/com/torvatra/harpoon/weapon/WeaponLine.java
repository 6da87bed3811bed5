/*
 * Holds one weapon line of a unit, with a power switch, a text master status and an untyped
 * payload object.
 */
package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.unit.Unit;

public class WeaponLine
	{
	private Unit unit;
	private boolean power;
	private String masterStatus;
	/**
	 * Null until setObject is called; callers must cast it to its real type.
	 */
	private Object object;

	public Unit getUnit ()
		{
		return unit;
		}

	public Object getObject ()
		{
		return object;
		}

	public boolean isPower ()
		{
		return power;
		}

	public String getMasterStatus ()
		{
		return masterStatus;
		}

	public void setUnit (Unit unit)
		{
		this.unit = unit;
		}

	public void setObject (Object object)
		{
		this.object = object;
		}

	public void setMasterStatus (String masterStatus)
		{
		this.masterStatus = masterStatus;
		}

	public WeaponLine (Unit unit)
		{
		this.unit = unit;
		power = false;
		masterStatus = "Off";
		}

	/**
	 * Rewrites masterStatus to "On" or "Off" to match power, overwriting any value given through
	 * setMasterStatus. setMasterStatus alone leaves power unchanged.
	 */
	public void setPower (boolean power)
		{
		this.power = power;
		if (power == true)
			masterStatus = "On";
		else
			masterStatus = "Off";
		}
	}
