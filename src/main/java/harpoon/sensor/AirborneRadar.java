package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Aerial;
import harpoon.unit.Aircraft;
import harpoon.unit.Base;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.weapon.MissileWeapon;
import harpoon.zutil.Util;

import java.util.StringTokenizer;

/**
 * Airborne radar with up to two functions. Each has its own "/"-separated range string and maximum
 * range. Functions are matched by prefix or suffix, e.g. "SS" or "LD/SD".
 */
public class AirborneRadar extends Radar {

	
	//La rangeMax est la portee max du radar en mode homming.
	private int rangeMax1;
	private int rangeMax2;

	//En mode homming, la portee depend du type de tete et de la taille de la cible
	private String range1 = "";
	private String range2 = "";
	private String arc = "";
	private String function2 = "";




	/**
	 * Single-function form. Slot 2 stays empty, so no startsWith or endsWith test on function2 can
	 * ever match, and rangeMax2 stays 0.
	 */
	public AirborneRadar(Unit unit, Meterology meterology, int rangeMax, String range, String function,
			int positioning, int beam, String arc, int generation, String UEL) {
		super(unit, meterology, "Homming Radar", "Generic", function, 6, positioning, beam, generation, UEL);
		this.rangeMax1 = rangeMax;
		this.range1 = range;
		this.state = 0;
		this.arc = arc;

	}

	public AirborneRadar (Unit unit, Meterology meterology, String name,
			String function1,String range1,String function2, String range2, 
			int rangeMax1, int rangeMax2, 
			int positioning, int beam, String arc, int generation, String UEL) {
		super(unit, meterology, "Airborne Radar", name, function1, 6, positioning, beam, generation, UEL);
		this.rangeMax1 = rangeMax1;
		this.rangeMax2 = rangeMax2;
		this.range1 = range1;
		this.function2 = function2;
		this.range2 = range2;
		this.state = 0;
		this.arc = arc;
	}


	public int getRangeMax1() {
		return rangeMax1;
	}

	public int getRangeMax2() {
		return rangeMax2;
	}

	public String getFunction2() {
		return function2;
	}

	public String getRange1() {
		return range1;
	}

	public String getRange2() {
		return range2;
	}

	public String getArc() {
		return arc;
	}

	public void setRangeMax1(int rangeMax1) {
		this.rangeMax1 = rangeMax1;
	}

	public void setRangeMax2(int rangeMax2) {
		this.rangeMax2 = rangeMax2;
	}

	public void setFunction2(String function2) {
		this.function2 = function2;
	}

	public void setRange1(String range1) {
		this.range1 = range1;
	}

	public void setRange2(String range2) {
		this.range2 = range2;
	}

	public void setArc(String arc) {
		this.arc = arc;
	}

	// On a besoin de la taille de la cible, c'est a dire sa signature radar
	public double computRangeDetection(Plateform plat)
	{
		String signat;
		if (plat instanceof Ship)
			signat = ((Ship)plat).getShipData().getSignatureRadar();
		else if (plat instanceof Submarine)
			signat = ((Submarine)plat).getShipData().getSignatureRadar();
		else if (plat instanceof Aircraft)
			signat = ((Aircraft)plat).getAircraftData().getSignature();
		else
		{
			// Any platform that is not a Ship, Submarine or Aircraft must be a Missile whose
			// weapon line holds a MissileWeapon, or these casts throw.
			MissileWeapon wMissile = (MissileWeapon)((Missile)plat).getWeaponLine().getObject();
			signat = wMissile.getSignature();
		}
		StringTokenizer stRange1 = new StringTokenizer(range1, "/");
		if(signat.equals("Large"))
			return Double.parseDouble(stRange1.nextToken());
		else if(signat.equals("Medium"))
		{
			stRange1.nextToken();
			return Double.parseDouble(stRange1.nextToken());
		}
		else if(signat.equals("Small"))
		{
			stRange1.nextToken();stRange1.nextToken();
			return Double.parseDouble(stRange1.nextToken());
		}
		else if(signat.equals("VSmall"))
		{
			// VSmall takes the fourth field of range1, e.g. "80/60/40/20/10" gives 20.
			stRange1.nextToken();stRange1.nextToken();stRange1.nextToken();
			return Double.parseDouble(stRange1.nextToken());
		}
		else
		{
			// Any other signature takes the fifth field, so range1 needs five fields or nextToken
			// throws NoSuchElementException.
			stRange1.nextToken();stRange1.nextToken();stRange1.nextToken();stRange1.nextToken();
			return Double.parseDouble(stRange1.nextToken());
		}
	}

	//Lorsque le radar devient actif on a une premiere donnee: l'ID, la bearing et la range, le level
	public void firstData(Contact c)
	{
		// Bearing and range are always set; the level is set only for AS or 3D functions.
		int level;
		Unit target = c.getUnit();
		c.setBearing(unit.getPosition().bearingTo(target.getPosition()));	//Bearing
		c.computeDistance(unit); 	//Range
		if(function.startsWith("AS")||function.startsWith("3D")) 
		{level = target.getLevel();	c.setLevel(level);}

	}

	//Lorsque le radar a ses donnees actualisees on a la bearing et la range
	//En plus on a l'altitude si fct = LD/SD ou AI ou AS, et l'heading et la speed d'une plate-forme
	//suivie depuis assez longtemps
	// time = le temps en game secondes 
	public void updateData(Contact c, long time)
	{
		Unit target = c.getUnit();

		long msec,time2;
		msec = time;

		c.setBearing(unit.getPosition().bearingTo(target.getPosition()));	//Bearing
		c.computeDistance(unit); 		//Range				
		if(function.startsWith("LD/SD")||function.startsWith("AI")||function.startsWith("AS")) 
		{
			int level = target.getLevel();
			c.setLevel(level);
		}

		if(target instanceof Plateform)
		{
			c.record(msec);
			// Speed and heading are given only once the contact holds more than two positions and
			// at least 10 game seconds have passed since its detection time, e.g. detected at 100
			// and updated at 111.
			if(c.getPositions().size() > 2)
			{
				time2 = c.getDetectionTime();
				if(time - time2 >= 10)
				{
					Plateform plat = (Plateform)target;
					c.setSpeed(plat.getSpeed());
					c.setHeading(plat.getHeading());
				}
			}
		}
	}

	// La detection est deleguee a la cible
	public boolean detectsContact(GameLoop gameLoop, Unit u,Contact c)
	{
		// The target unit decides, with this radar passed in as the sensor.
		return u.radarDetection(gameLoop,c,this);
	}

	/**
	 * Four checks run in order, and the first one that fails rejects the target: target class
	 * against the functions, range, detection arc, then line of sight.
	 */
	public boolean inDetectionZone(Unit target)
	{	
		boolean control = true;
		Submarine sub;
		// Un sous-marin en plongee n'est visible que par ses mats hisses pres de la surface
		if (target instanceof Submarine && ((Submarine) target).getDepth() > 0)
		{ 
			sub = (Submarine) target;
			// A submerged submarine passes only with a mast raised and a depth of at most 12,
			// whatever the functions are.
			control = sub.getNbrMastExtended() > 0 && sub.getDepth() <= 12;
		}
		else if((target instanceof NavalPlateform) || (target instanceof Base))
			control = function.startsWith("SS")||function.endsWith("SS")
					||function2.startsWith("SS")||function2.endsWith("SS");
		else if(target instanceof Aircraft||target instanceof Missile)
		{
			// Any of RO, AS, AI, 3D or LD/SD accepts an aircraft or missile. SS accepts one only
			// in the VLow band and within a tenth of maxRange.
			if(function.startsWith("RO")||function.endsWith("RO"))control = true;
			else if(function.startsWith("AS")||function.endsWith("AS"))control = true;
			else if(function.startsWith("AI")||function.endsWith("AI"))control = true;
			else if(function.startsWith("3D")||function.endsWith("3D"))control = true;
			else if(function.startsWith("LD/SD")||function.endsWith("LD/SD"))control = true;
			else if((function.startsWith("SS")||function.endsWith("SS")) && ((Aerial)target).whichAltitudeBand("VLow")
					&& unit.getPosition().distanceToAsDouble(target.getPosition()) <= maxRange * 0.1) control = true;
			else control = false;
			// function2 is tried only when function alone rejects the target.
			if(!control) if(function2.startsWith("RO")||function2.endsWith("RO"))control = true;
			else if(function2.startsWith("AS")||function2.endsWith("AS"))control = true;
			else if(function2.startsWith("AI")||function2.endsWith("AI"))control = true;
			else if(function2.startsWith("3D")||function2.endsWith("3D"))control = true;
			else if(function2.startsWith("LD/SD")||function2.endsWith("LD/SD"))control = true;
			else if((function2.startsWith("SS")||function2.endsWith("SS")) && ((Aerial)target).whichAltitudeBand("VLow")
					&& unit.getPosition().distanceToAsDouble(target.getPosition()) <= maxRange * 0.1) control = true;
			else control = false;
		}
		else control = false;
		if(!control) return false;
		// On verifie si la cible est a portee de detection
		double D = 0;			
		// D stays 0 when no function matches below, so the range test then rejects any target not
		// at zero distance.
		if(target instanceof Aircraft || target instanceof Missile)
		{
			if(function.startsWith("LD/SD")||function.startsWith("AI")||function.startsWith("AS")
					||function.endsWith("AS")||function.startsWith("3D")||function.equals("RO"))
				D = detectionRange(target,range1); 
			else if(function2.startsWith("LD/SD")||function2.startsWith("AI")
					||function2.startsWith("AS")||function2.startsWith("3D")||function2.equals("RO"))
				D = detectionRange(target,range2); 
		}
		if (target instanceof NavalPlateform)
		{
			if(function.startsWith("SS")||function.endsWith("SS")) 
				D = detectionRange(target, range1); 
			else if(function2.startsWith("SS")||function2.endsWith("SS")) 
				D = detectionRange(target, range2); 
		} 
		// The distance is in meters and is converted to nautical miles before the comparison with
		// D.
		if(Util.meterToNautic(unit.getPosition().distanceToAsDouble(target.getPosition())) > D) return false;

		//Le bearing de la plate-forme cherche-t-il la cible?
		double launchBear = unit.getPosition().bearingTo(target.getPosition());
		// The owning unit must be a Plateform; its heading orients the arc.
		double headPlat = ((Plateform)unit).getHeading();
		//L'azimuth initial du detection arc
		double ms = headPlat + detectionArc.getAxi() - detectionArc.getArc() / 2.0;
		ms = Util.normalizeAngle(ms);
		//L'azimuth final du detection arc
		double ps = headPlat + detectionArc.getAxi() + detectionArc.getArc() / 2.0;
		ps = Util.normalizeAngle(ps);
		// A 360 degree arc skips the sector test. When ms > ps the sector wraps through 0 and only
		// bearings between ps and ms fail, e.g. heading 350, axi 0, arc 60 gives 320 to 20, so
		// bearing 10 passes and 100 fails. When ms equals ps, every bearing fails.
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
