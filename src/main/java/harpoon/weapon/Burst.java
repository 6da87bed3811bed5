/*
 * A volley of nbr rounds fired by one unit at a target, with one percentile roll per round stored
 * in dice. Construction picks the weapon line from the shooter, registers the burst with the
 * shooter's figurine through addShell, and sets current to 0. Each call to next registers it again
 * and advances current. When a GameLoop is present, next also records the loop time in timeLast.
 */
package harpoon.weapon;

import harpoon.appli.GameLoop;
import harpoon.gfx.Figurine;
import harpoon.rule.Dice;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

public class Burst 
{
	private GameLoop gameLoop;

	private long timeLast = 0;

	private final Unit unit;

	private final Unit target;

	private int current;

	private final int nbr;

	private final List<Dice> dice;

	private final WeaponLine weaponLine;

	private final Figurine figurine;

	public WeaponLine getWeaponLine()
	{
		return weaponLine;
	}

	public Unit getUnit() 
	{
		return unit;
	}

	public Unit getTarget() 
	{
		return target;
	}

	public int getCurrent() 
	{
		return current;
	}

	public int getNbr() 
	{
		return nbr;
	}

	public long getTimeLast() 
	{
		return timeLast;
	}

	public List<Dice> getDice()
	{
		return dice;
	}

	public void setTimeLast(long timeLast) 
	{
		this.timeLast = timeLast;
	}

	public void setCurrent(int current) 
	{
		this.current = current;
	}

	/**
	 * Calls Util.roll(100) once per round, so an nbr of 0 leaves dice empty. A naval shooter picks
	 * from its launchers by selectWeapon. Any other unit is cast to Aircraft and picks from the
	 * weapons of its current air ordnance, so a unit that is neither throws ClassCastException.
	 */
	public Burst(GameLoop gameLoop, Unit unit, Unit target, int selectWeapon, int nbr)
	{
		this.gameLoop = gameLoop;
		this.unit = unit;
		this.target = target;
		this.nbr = nbr;
		
		dice = new ArrayList<Dice>();
		for(int i = 0; i < nbr; i++)
		{
			int test = Util.roll(100);
			Dice d = new Dice(test);
			dice.add(d);
		}
		
		if(unit instanceof NavalPlateform)
		{
			NavalPlateform np = (NavalPlateform)unit;
			weaponLine = (WeaponLine)np.getLaunchers().get(selectWeapon);			
		}
		else
		{
			Aircraft aircraft = (Aircraft)unit;
			weaponLine = (WeaponLine)((AirOrdnance)aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon);
		}
	

		figurine = unit.getFigurine();
		figurine.addShell(this);
		current = 0;
	}
	
	/**
	 * Takes dice already rolled. gameLoop stays null, so next never updates timeLast and it
	 * remains 0.
	 */
	public Burst(Unit unit, Unit target, int selectWeapon, int nbr, List<Dice> dice)
	{
		this.unit = unit;
		this.target = target;
		this.nbr = nbr;
		this.dice = dice;
		
		if(unit instanceof NavalPlateform)
		{
			NavalPlateform np = (NavalPlateform)unit;
			weaponLine = (WeaponLine)np.getLaunchers().get(selectWeapon);			
		}
		else
		{
			Aircraft aircraft = (Aircraft)unit;
			weaponLine = (WeaponLine)((AirOrdnance)aircraft.getAirOrdnances().get(aircraft.getNumAirOrdnance())).getWeapons().get(selectWeapon);
		}
		
		figurine = unit.getFigurine();
		figurine.addShell(this);
		current = 0;
	}

	public void next()
	{
		if(gameLoop != null)
			timeLast = gameLoop.getTime();
		figurine.addShell(this);
		current++;
	}
}
