/*
 * Models an infrared seeker that tracks only air targets. testDetection rejects naval platforms
 * and AAM or SAM missiles, then checks range, the bearing sector and the aspect rule in that
 * order. testCondition always passes and computRangeDetection returns the fixed range, so whether
 * a target is seen depends only on geometry and aspect.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

public class InfraredHoming extends Infrared {
	private String aspect;
	/**
	 * Starts at -1; only the accessors here read or change it.
	 */
	protected int select = -1;

	public String getAspect() {
		return aspect;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public InfraredHoming(int range,int positioning,int arc,String aspect) {
		super("IRH", "Infrared Homing", "", 6, positioning, arc);
		
		// Stored in the inherited Sensor.range field, in nautical miles, and used both as the
		// detection limit and as the value computRangeDetection returns.
		this.range = range;
		this.aspect = aspect;
	}

	@Override
	public boolean testDetection(Unit plateform1,Unit plateform2) {
		
		if(plateform2 instanceof NavalPlateform) return false;
		
		if(plateform2 instanceof Missile) {
			Missile missile = (Missile)plateform2;
			if(missile.getWeapon().getType().equals("AAM")) return false;
			if(missile.getWeapon().getType().equals("SAM")) return false;
		}
		
		double range = (double)(plateform1.getGeoPoint().distanceToAsDouble(plateform2.getGeoPoint()));

		if(Util.meterToNautic(range)>this.range) return false;

		double bearing1 = plateform1.getGeoPoint().bearingTo(plateform2.getGeoPoint());
		double heading1 = ((Plateform)plateform1).getHeading();

		double left = Util.normalizeAngle(heading1+this.detectionArc.getPositioning()-(double)this.detectionArc.getArc()/2.0);
		double right = Util.normalizeAngle(heading1+this.detectionArc.getPositioning()+(double)detectionArc.getArc()/2.0);

		if(detectionArc.getArc()!=360) {
			if(left>right) {
				if(!((bearing1>=left)||(bearing1<=right))) return false;
			}
			else if(right>left) {
				if(!((bearing1>=left)&&(bearing1<=right))) return false;
			}
			else return false;
		}
		
		// Aspect "A" accepts any angle; aspect must not be null, or this call throws
		// NullPointerException.
		if(aspect.equals("A")) return true;
		
		// The value Util.compareAngle gives for the two headings decides the rest: "W" needs 60 or
		// less and "N" needs 120 or less, so a result of 90 passes "N" but fails "W"; any other
		// aspect code always rejects.
		double aspectAngle = Util.compareAngle(((Plateform)plateform1).getHeading(),((Plateform)plateform2).getHeading());
		
		if(aspect.equals("W")) {
			if(aspectAngle<=60) return true;
		} else if(aspect.equals("N")) {
			if(aspectAngle<=120) return true;
		} 
		
		return false; 
	}

	@Override
	public boolean testCondition(Unit plateform1,Unit plateform2) {

		return true;
	}

	@Override
	public double computRangeDetection(Plateform plateform) {
		return this.range;
	}

}
