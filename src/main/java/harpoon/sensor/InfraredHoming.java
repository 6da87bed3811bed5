/*
 * Infrared homing seeker that only filters targets by geometry: inDetectionZone checks target
 * kind, range against the fixed maxRange, the search arc around the carrier's heading, and aspect,
 * while the data callbacks do nothing and detectsContact always answers false.
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

public class InfraredHoming extends Infrared {

	private final String aspect;
	/**
	 * Starts at -1 and is only read and written through its accessors here.
	 */
	protected int select = -1;

	public InfraredHoming(Unit unit, Meterology meterology, int rangeMax, int bafflePositioning,
			int baffleArc, String aspect, int generation, String UEL) {
		super(unit, meterology, "IRH", "Infrared Homing", "", 6, bafflePositioning, baffleArc, generation, UEL);
		this.maxRange = rangeMax;
		this.aspect = aspect;
	}

	public String getAspect() {
		return aspect;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public double computRangeDetection(Plateform plat)
	{
		return (double) maxRange;
	}

	public void firstData(Contact c)
	{
	}

	public void updateData(Contact c, long time)
	{
	}

	public boolean detectsContact(GameLoop gameLoop, Unit u,Contact c)
	{
		return(false);
	}


	public boolean inDetectionZone(Unit target)
	{	
		// Naval platforms, and missiles whose weapon type is AAM or SAM, are rejected before any
		// geometry is computed.
		if(target instanceof NavalPlateform) return false;
		if(target instanceof Missile)
			if(((Missile)target).getWeapon().getType().equals("AAM") 
					|| ((Missile)target).getWeapon().getType().equals("SAM")) return false;
		// The distance is converted to nautical miles before it is compared with maxRange.
		if(Util.meterToNautic(unit.getPosition().distanceToAsDouble(target.getPosition())) > maxRange)
			return false;
		//Le bearing de la plate-forme cherche-t-il la cible?
		double launchBear = unit.getPosition().bearingTo(target.getPosition());
		double headPlat = ((Plateform)unit).getHeading();
		//L'azimuth initial du detection arc

		double ms = headPlat + detectionArc.getAxi() - detectionArc.getArc() / 2.0;

		ms = Util.normalizeAngle(ms);
		//L'azimuth final du detection arc
		double ps = headPlat + detectionArc.getAxi() + detectionArc.getArc() / 2.0;
		ps =Util.normalizeAngle(ps) ;
		if(detectionArc.getArc() != 360)
		{
			// When the start azimuth exceeds the end, the arc wraps past north: with ms 330 and ps
			// 10, bearing 5 stays in but 90 fails, since only bearings between ps and ms are
			// rejected.
			if (ms > ps)
			{
				if(launchBear < ms)
					if (launchBear > ps) 
						return false;
			}
			else if (ms == ps || launchBear < ms || launchBear > ps) return false;
		}
		// Aspect A accepts any heading; W needs the Util.compareAngle heading difference to be
		// within 60, N within 120, and any other code rejects.
		if(aspect.equals("A"))
			return true;

		// On verifie si l'aspect de la cible est compatible
		double diffAngle = 0;
		diffAngle = Util.compareAngle(((Plateform)unit).getHeading(), ((Plateform)target).getHeading());
		if(aspect.equals("W"))
			if (diffAngle <= 60) return true;
			else return false;
		if(aspect.equals("N"))
			if (diffAngle <= 120) return true;
			else return false;
		return false;
	}

	/**
	 * Counts as active only when state is 1; standby and intermediate are never reported.
	 */
	public boolean inFunction(){return (state == 1);}
	public boolean inStandBy(){return(false);}
	public boolean intermediate(Contact c,int compression){return(false);}

}
