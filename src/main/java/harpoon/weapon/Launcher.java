/*
 * Weapon line for a launcher on a unit. It holds a name, tube and mount counts, up to two firing
 * arcs, a rate of fire, an optional fire-control radar name, a VLS flag and an annex name. The
 * ammunitions and tubes lists start empty, and their getters return the lists themselves for
 * callers to fill. selectTube and expand start at 0 and false.
 */
package harpoon.weapon;

import harpoon.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class Launcher extends WeaponLine
{
	private String nameLauncher;
	
	private int nbrTube;

	private int nbrMount;

	private FiringArc firingArc1;
	
	private FiringArc firingArc2; 
	
	/**
	 * The list is final: it can be filled but never replaced, and getAmmunitions returns this same
	 * list.
	 */
	private final List<Ammunition> ammunitions;
	
	private boolean vls;
	
	private String fireControlRadar;
	
	private int rof;
	
	private String annex;
	
	private boolean expand = false;
	
	/**
	 * nbrTube is a separate count; nothing here keeps it equal to the size of this list.
	 */
	private final List<Tube> tubes;

	private int selectTube;
	
	public String getNameLauncher() 
	{
		return nameLauncher;
	}

	public int getNbrTube()
	{
		return nbrTube;
	}

	public int getNbrMount() 
	{
		return nbrMount;
	}

	public List<Tube> getTubes() 
	{
		return tubes;
	}

	public int getSelectTube()
	{
		return selectTube;
	}

	public List<Ammunition> getAmmunitions() 
	{
		return ammunitions;
	}

	public boolean isVls()
	{
		return vls;
	}

	public FiringArc getFiringArc1() 
	{
		return firingArc1;
	}

	public FiringArc getFiringArc2() 
	{
		return firingArc2;
	}

	public String getFireControlRadar() 
	{
		return fireControlRadar;
	}

	public int getRof() 
	{
		return rof;
	}

	public String getAnnex() 
	{
		return annex;
	}

	public boolean isExpand() 
	{
		return expand;
	}

	public void setNameLauncher(String nameLauncher)
	{
		this.nameLauncher = nameLauncher;
	}

	public void setNbrTube(int nbrTube) 
	{
		this.nbrTube = nbrTube;
	}

	public void setSelectTube(int selectTube)
	{
		this.selectTube = selectTube;
	}

	public void setNbrMount(int nbrMount)
	{
		this.nbrMount = nbrMount;
	}

	public void setVls(boolean vls) 
	{
		this.vls = vls;
	}

	public void setFiringArc1(FiringArc firingArc1) 
	{
		this.firingArc1 = firingArc1;
	}

	public void setFiringArc2(FiringArc firingArc2)
	{
		this.firingArc2 = firingArc2;
	}

	public void setFireControlRadar(String fireControlRadar) 
	{
		this.fireControlRadar = fireControlRadar;
	}

	public void setRof(int rof) 
	{
		this.rof = rof;
	}

	public void setAnnex(String annex)
	{
		this.annex = annex;
	}

	public void setExpand(boolean expand) 
	{
		this.expand = expand;
	}

	/**
	 * fireControlRadar stays null here. Firing arcs, vls and annex are left to the setters.
	 */
	public Launcher(Unit unit, String nameLauncher, int nbrTube, int nbrMount, int rof)
	{
		super(unit);
		
		this.nameLauncher = nameLauncher;
		this.nbrTube = nbrTube;
		this.nbrMount = nbrMount;
		this.rof = rof;
		
		tubes = new ArrayList<Tube>();
		
		ammunitions = new ArrayList<Ammunition>();		
	}
	
	/**
	 * Same as the other constructor, plus the fire-control radar name.
	 */
	public Launcher(Unit unit, String nameLauncher, int nbrTube, int nbrMount, String fireControlRadar, int rof)
	{
		super(unit);
		
		this.nameLauncher = nameLauncher;
		this.nbrTube = nbrTube;
		this.nbrMount = nbrMount;
		this.fireControlRadar = fireControlRadar;
		this.rof = rof;
		
		tubes = new ArrayList<Tube>();
		
		ammunitions = new ArrayList<Ammunition>();		
	}
}
