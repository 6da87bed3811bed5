/*
 * Tracks one stock of a weapon: initial and current counts, a load flag, an annex id and name, and
 * a status string. Both constructors start unloaded, with current equal to initial. Counts change
 * only through the setters.
 */
package harpoon.weapon;

public class Ammunition
{
	private long id;
	
	private Weapon weapon;

	private boolean load;

	private int initial;
	
	private int current;
	
	private long idAnnex;
	
	private String annex;
	
	private String status;

	public long getId() 
	{
		return id;
	}

	public Weapon getWeapon() 
	{
		return weapon;
	}

	public boolean isLoad() 
	{
		return load;
	}

	public int getInitial() 
	{
		return initial;
	}

	public int getCurrent() 
	{
		return current;
	}

	public long getIdAnnex() 
	{
		return idAnnex;
	}

	public String getAnnex() 
	{
		return annex;
	}

	public String getStatus()
	{
		return status;
	}

	public void setId(long id) 
	{
		this.id = id;
	}

	public void setWeapon(Weapon weapon) 
	{
		this.weapon = weapon;
	}

	public void setLoad(boolean load) 
	{
		this.load = load;
	}

	public void setInitial(int initial) 
	{
		this.initial = initial;
	}

	public void setCurrent(int current) 
	{
		this.current = current;
	}

	public void setIdAnnex(long idAnnex) 
	{
		this.idAnnex = idAnnex;
	}

	public void setAnnex(String annex) 
	{
		this.annex = annex;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * id is set to 0 and idAnnex keeps its default 0; only the annex name is stored.
	 */
	public Ammunition(Weapon weapon, int initial, String annex)
	{
		id = 0;
		this.weapon = weapon;
		load = false;
		this.initial = initial;
		current = initial;
		this.annex = annex;
	}
	
	/**
	 * Takes id and idAnnex from the caller, but still resets load to false and current to initial.
	 */
	public Ammunition(long id, Weapon weapon, int initial, long idAnnex, String annex) 
	{
		this.id = id;
		this.weapon = weapon;
		load = false;
		this.initial = initial;
		current = initial;
		this.idAnnex = idAnnex;
		this.annex = annex;
	}
}
