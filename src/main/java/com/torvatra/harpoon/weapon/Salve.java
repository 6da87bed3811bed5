/*
 * Tracks one salve of salveNbr shots fired by a ship or aircraft at a target, pairing each shot
 * with a percentile die. Both constructors resolve the firing WeaponLine from the unit and hand
 * the salve to the unit's figurine. next() then moves on to the following shot: it stamps the game
 * time when a GamePlay is known and hands the salve to the figurine again. current counts the
 * shots advanced, starting at 0.
 */
package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.gfx.Figurine;
import com.torvatra.harpoon.rule.Dice;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

public class Salve
	{
	private GamePlay gamePlay;
	private Unit unit;
	private Unit target;
	private int salveNbr;
	private List <Dice> dice; //all the dices taken by this salve
	private WeaponLine weaponLine;
	private Figurine figurine;
	private int current;
	/**
	 * Stays 0 until next() runs with a GamePlay or setTimeLast is called.
	 */
	private long timeLast = 0;

	public Salve (
		GamePlay gamePlay,
		Unit unit,
		Unit target,
		int num,
		int salveNbr)
		{
		this.gamePlay = gamePlay;
		this.unit = unit;
		this.target = target;
		this.salveNbr = salveNbr;
		dice = new ArrayList <> ();
		// One die per shot, each rolled with Util.roll(100) at construction, so a salve of 3 shots
		// holds 3 dice.
		for (int i = 0; i < salveNbr; i++)
			dice.add (new Dice (Util.roll (100)));

		// Any unit that is not a NavalPlateform is cast to Aircraft, so another kind of unit
		// throws ClassCastException. For a ship, num indexes its launchers; for an aircraft, it
		// indexes the weapons of the air ordnance picked by getNumAirOrdnance.
		if (unit instanceof NavalPlateform)
				weaponLine = (WeaponLine) ((NavalPlateform) unit).getLaunchers ().get (num);
		else
			{
			Aircraft aircraft = (Aircraft) unit;
			AirOrdnance airOrdnance = (AirOrdnance) aircraft.getAirOrdnances ().get (aircraft.getNumAirOrdnance ());
			weaponLine = (WeaponLine) airOrdnance.getWeapons ().get (num);
			}

		figurine = unit.getFigurine ();
		// The figurine gets this salve once here and once more at each next() call.
		figurine.addShell (this);
		current = 0;
		}

	/**
	 * Keeps the caller's dice list itself, so later changes to it show here. gamePlay is not set
	 * by this constructor, so next() leaves the shot time to the caller.
	 */
	public Salve (
		Unit unit,
		Unit target,
		int num,
		int salveNbr,
		List <Dice> dice)
		{
		this.unit = unit;
		this.target = target;
		this.salveNbr = salveNbr;
		this.dice = dice;
		if (unit instanceof NavalPlateform)
				weaponLine = (WeaponLine) ((NavalPlateform) unit).getLaunchers ().get (num);
		else
			{
			Aircraft aircraft = (Aircraft) unit;
			AirOrdnance airOrdnance = (AirOrdnance) aircraft.getAirOrdnances ().get (aircraft.getNumAirOrdnance ());
			weaponLine = (WeaponLine) airOrdnance.getWeapons ().get (num);
			}

		figurine = unit.getFigurine ();
		figurine.addShell (this);
		current = 0;
		}

	public WeaponLine getWeaponLine ()
		{
		return weaponLine;
		}

	public Unit getUnit ()
		{
		return unit;
		}

	public Unit getTarget ()
		{
		return target;
		}

	public int getCurrent ()
		{
		return current;
		}

	public int getSalveNbr ()
		{
		return salveNbr;
		}

	public long getTimeLast ()
		{
		return timeLast;
		}

	public List <Dice> getDice ()
		{
		return dice;
		}

	public void setTimeLast (long timeLast)
		{
		this.timeLast = timeLast;
		}

	public void setCurrent (int current)
		{
		this.current = current;
		}

	public void next ()
		{
		if (gamePlay != null)
			timeLast = gamePlay.getTime ();
		figurine.addShell (this);
		// current is not checked against salveNbr, so the caller decides when the salve is spent.
		current++;
		}
	}
