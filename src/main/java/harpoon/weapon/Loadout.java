/*
 * Weapon line for a mount on a unit: a fixed mount count, one firing arc, initial and current
 * round counts, an id and an annex name.
 */
package harpoon.weapon;

import harpoon.unit.Unit;

public class Loadout extends WeaponLine 
{
	private long id;
	
	private final int nbrMount;
	
	private FiringArc firingArc;
	
	private int initialNumber;
	
	private int currentNumber;
	
	private String annex;

	public int getNbrMount() 
	{
		return nbrMount;
	}

	public int getCurrentNumber() 
	{
		return currentNumber;
	}

	public int getInitialNumber() 
	{
		return initialNumber;
	}

	public FiringArc getFiringArc() 
	{
		return firingArc;
	}

	public long getId() 
	{
		return id;
	}

	public String getAnnex() 
	{
		return annex;
	}

	public void setCurrentNumber(int currentNumber) 
	{
		this.currentNumber = currentNumber;
	}

	public void setFiringArc(FiringArc firingArc) 
	{
		this.firingArc = firingArc;
	}

	public void setId(long id) 
	{
		this.id = id;
	}

	public void setAnnex(String annex) 
	{
		this.annex = annex;
	}

	/**
	 * currentNumber starts equal to initialNumber.
	 */
	public Loadout(Unit unit, FiringArc firingArc, int nbrMount, int initialNumber)
	{
		super(unit);
		this.firingArc = firingArc;
		this.nbrMount = nbrMount;
		this.initialNumber = initialNumber;
		this.currentNumber = initialNumber;		
	}
	
	/**
	 * Uses nbrMount as both the initial and the current count, so 4 mounts gives 4 and 4.
	 */
	public Loadout(Unit unit, FiringArc firingArc, int nbrMount)
	{
		super(unit);
		this.firingArc = firingArc;
		this.nbrMount = nbrMount;
		this.initialNumber = nbrMount;
		this.currentNumber = nbrMount;
	}
	
	/**
	 * Leaves firingArc null and both counts at 0. initialNumber has no setter, so with this
	 * constructor it stays 0.
	 */
	public Loadout(Unit unit, int nbrMount)
	{
		super(unit);
		this.nbrMount = nbrMount;
	}
}
