/*
 * Abstract base for a unit that carries a weapon. It keeps the firing weapon line, the weapon, a
 * destination point, a launch mode string, an optional target, and an annex id and name.
 * Subclasses give the maximum range and decide arrival. move advances the position each step and
 * adds up the distance covered.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.rule.Target;
import harpoon.weapon.Weapon;
import harpoon.weapon.WeaponLine;
import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

public abstract class WeaponPlateform extends Plateform
{
	protected WeaponLine weaponLine;
	
	protected Weapon weapon;
	
	protected GeoPoint destination;
	
	protected String modeLaunch;
	
	protected Target target = null;

	private long idAnnex;
	
	private String annex;

	public WeaponPlateform(Activity activity, String type, String size, String signature, WeaponLine weaponLine, Weapon weapon)
	{
		super(activity, type, size, signature);
		
		this.weaponLine = weaponLine;
		this.weapon = weapon;
	}
	
	public Weapon getWeapon()
	{
		return weapon;
	}

	public WeaponLine getWeaponLine()
	{
		return weaponLine;
	}

	public GeoPoint getDestination() 
	{
		return destination;
	}

	public String getModeLaunch()
	{
		return modeLaunch;
	}

	@Override
	public Target getTarget() 
	{
		return target;
	}

	public long getIdAnnex() 
	{
		return idAnnex;
	}

	public String getAnnex() 
	{
		return annex;
	}

	public void setWeapon(Weapon weapon)
	{
		this.weapon = weapon;
	}
	
	public void setWeaponLine(WeaponLine weaponLine)
	{
		this.weaponLine = weaponLine;
	}
	
	public void setDestination(GeoPoint destination) 
	{
		this.destination = destination;
	}
	
	public void setModeLaunch(String modeLaunch)
	{
		this.modeLaunch = modeLaunch;
	}

	public void setTarget(Target target) 
	{
		this.target = target;
	}

	public void setIdAnnex(long idAnnex) 
	{
		this.idAnnex = idAnnex;
	}
	
	public void setAnnex(String annex) 
	{
		this.annex = annex;
	}
	
	public abstract double getMaxRange();
	
	@Override
	public void move(int timeCompression)
	{
		// The step length is timeCompression / 14400; for a timeCompression of 60 that is about
		// 0.00417.
		double timeInterval = (timeCompression * (1.0 / 7200.0)) / 2;
		GeoPoint newPosition = Util.move(position, speed, heading, timeInterval);
		// Distance is measured from the old position to the new one before position is
		// overwritten. Assigning position first would add zero to traveled.
		traveled += Util.meterToNautic(position.distanceToAsDouble(newPosition));	
		position = newPosition;
	}
	
	public abstract boolean arrivalDestination();
	
}
