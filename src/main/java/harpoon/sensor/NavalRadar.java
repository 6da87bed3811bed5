package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Aircraft;
import harpoon.unit.Base;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

/**
 * Ship radar with one function and one range string. The function is matched by prefix, or exactly
 * for AS and RO.
 */
public class NavalRadar extends Radar {

	private String range = "";

	public NavalRadar(Unit unit, Meterology meterology, String type, String name, String function,
			int maxRange, String range, int positioning, int beam, int generation, String UEL) {
		super(unit, meterology, type, name, function, 6, positioning, beam, generation, UEL);
		// maxRange feeds computRangeDetection; range is the string handed to detectionRange.
		this.maxRange = maxRange;
		this.range = range;
	}

	public String getRange() {
		return range;
	}

	public double computRangeDetection(Plateform plat)
	{
		// Returns the same value for every target; the platform is not consulted.
		return (double)maxRange;
	}

	// Lorsque le radar devient actif on a une premiere donnee: l'ID, la bearing et la range, le level
	public void firstData(Contact c)
	{
		int level;
		Unit target = c.getUnit();
		c.setBearing(unit.getPosition().bearingTo(target.getPosition()));	//Bearing
		c.computeDistance(unit); 	//Range
		if(function.startsWith("AS")||function.startsWith("3D")) 
		{level = target.getLevel();	c.setLevel(level);}
	}

	// Lorsque le radar a ses donnees actualisees on a la bearing et la range
	// En plus on a l'altitude si fct = AS ou 3D, et l'heading et la speed d'une plate-forme
	// suivie depuis assez longtemps
	// time = le temps en game secondes 
	public void updateData(Contact c, long time)
	{
		int level;
		Unit target = c.getUnit();
		c.setBearing(unit.getPosition().bearingTo(target.getPosition()));	//Bearing
		c.computeDistance(unit); 		//Range				
		if(function.startsWith("AS")||function.startsWith("3D")) 
		{
			level = target.getLevel();
			c.setLevel(level);
		}
		if(target instanceof Plateform)
		{
			c.record(time);
			if(c.getPositions().size() > 2)
			{
				// Speed and heading appear only after more than two recorded positions and 10 game
				// seconds since detection.
				if(time - c.getDetectionTime() >= 10)
				{
					Plateform plat = (Plateform)target;
					c.setSpeed(plat.getSpeed());
					c.setHeading(plat.getHeading());
				}
			}
			// Le niveau d'une plate-forme navale est toujours connu
			if(target instanceof NavalPlateform)
				c.setLevel(target.getLevel());
		}
	}


	// La detection est deleguee a la cible
	public boolean detectsContact(GameLoop gameLoop, Unit u,Contact c)
	{
		return u.radarDetection(gameLoop, c,this);
	}


	public boolean inDetectionZone(Unit target)
	{
		Submarine sub;
		boolean control;
		// A surfaced submarine at depth 0 passes; a submerged one needs a raised mast and a depth
		// of at most 12. Torpedoes are never seen.
		if (target instanceof Submarine)
		{ 
			sub = (Submarine) target;
			if (sub.getDepth() > 0)
				control = sub.getNbrMastExtended() > 0 && sub.getDepth() <= 12;
			else control =  true;
		}
		else if(target instanceof Torpedo) return false;
		else control = true;
		if(!control) return false;
		// AS (exact match) and 3D functions never see naval platforms or bases.
		if(function.equals("AS"))
			if((target instanceof NavalPlateform) || (target instanceof Base)) return false;
		if(function.startsWith("3D"))
			if((target instanceof NavalPlateform) || (target instanceof Base)) return false;
		// D stays 0 for any target no branch covers, so only a zero distance would pass.
		double D = 0;
		if (target instanceof NavalPlateform)
		{
			if(function.startsWith("SS"))
				D = detectionRange(target, range); 
		}
		else if(target instanceof Aircraft || target instanceof Missile)
		{
			// An SS radar sees aircraft and missiles at a tenth of its range, e.g. 40 nautical
			// miles gives 4.
			if(function.startsWith("3D")||function.equals("AS")||function.equals("RO"))
				D = detectionRange(target, range); 
			// un h?licopere a vue sur ls surface doit etre vu, mais en tramontane!
			else if(function.startsWith("SS"))
				D = 0.1 * detectionRange(target, range); 
		}
		if(Util.meterToNautic(unit.getPosition().distanceToAsDouble(target.getPosition())) > D)
			return false;
		//Le bearing de la plate-forme cherche-t-il la cible?
		double launchBear = unit.getPosition().bearingTo(target.getPosition());
		// The owner must be a Plateform; its heading orients the arc.
		double headPlat = ((Plateform)unit).getHeading();
		//L'azimuth initial du detection arc
		double ms = headPlat + detectionArc.getAxi() - detectionArc.getArc() / 2.0;
		ms = Util.normalizeAngle(ms);
		//L'azimuth final du detection arc
		double ps = headPlat + detectionArc.getAxi() + detectionArc.getArc() / 2.0;
		ps = Util.normalizeAngle(ps);	
		// Same sector test as AirborneRadar: 360 skips it, ms > ps means the sector wraps through
		// 0, and ms == ps rejects every bearing.
		if(detectionArc.getArc() != 360)
		{
			if (ms > ps)
			{
				if(launchBear < ms)
					if (launchBear > ps) 
						return false;
			}
			else if (ms == ps || launchBear < ms || launchBear > ps) return false;
		}
		//On termine par la ligne de vue
		if (!unit.checkLOS(target))
			return false;
		return true;
	}
}
