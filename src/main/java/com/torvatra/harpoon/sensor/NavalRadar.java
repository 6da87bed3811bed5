/*
 * Models a shipboard radar. testDetection screens the target first by kind and by the radar's
 * function code, then by range, by bearing sector and finally by Radar.testLOS. testCondition is a
 * fixed 2-in-100 random gate, and computRangeDetection returns the stored range whatever the
 * target.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

public class NavalRadar extends Radar {

	public NavalRadar(String type, String name, String function, int range, int positioning,int arc) {
		
		super(type, name, function, 6, positioning,arc);
		
		// Range in nautical miles, compared with the converted distance in testDetection and
		// returned unchanged by computRangeDetection.
		this.range = range;
	}
	
	@Override
	public boolean testDetection(Unit plateform1,Unit plateform2) {

		// Plateform1 = detection plateform / Plateform2 = target
		
		if(plateform2 instanceof Submarine) {
			// && binds tighter than ||, so a submarine is hidden when it is submerged without a
			// periscope up or deeper than 12; depth 10 with periscope up stays visible, depth 15
			// never does.
			if(((Submarine) plateform2).getDepth()>0&&!((Submarine) plateform2).isPeriscope()||((Submarine) plateform2).getDepth()>12) return false;
		}
		
		if(plateform2 instanceof Torpedo) return false;
		// no torpedo detection for Naval Radar
		
		if(function.equals("SS")) if(plateform2 instanceof Aircraft||plateform2 instanceof Missile) return false;
		
		// Function "AS" ignores naval platforms, just as "SS" ignores aircraft and missiles above.
		if(function.equals("AS")) if(plateform2 instanceof NavalPlateform) return false;

		// Any function starting with "3D" also ignores naval targets; function must have at least
		// two characters or substring throws.
		if(function.substring(0,2).equals("3D")) if(plateform2 instanceof NavalPlateform) return false;
		
		if(Util.meterToNautic((double)(plateform1.getGeoPoint().distanceToAsDouble(plateform2.getGeoPoint())))>this.range) return false;

		double bearing1 = plateform1.getGeoPoint().bearingTo(plateform2.getGeoPoint());
		//Angle between North and Target in plateform1 axe
		double heading1 = ((Plateform)plateform1).getHeading();
		//Heading of the detection plateform
		double left = Util.normalizeAngle(heading1+this.detectionArc.getPositioning()-(double)this.detectionArc.getArc()/2.0);
		double right = Util.normalizeAngle(heading1+this.detectionArc.getPositioning()+(double)this.detectionArc.getArc()/2.0);

		// An arc of exactly 360 skips the sector test entirely.
		if(this.detectionArc.getArc()!=360) {
			if(left>right) {
				if(!((bearing1>=left)||(bearing1<=right))) return false;
			}
			else if(right>left) {
				if(!((bearing1>=left)&&(bearing1<=right))) return false;
			}
			else return false;
		}

		return testLOS(plateform1,plateform2);
	}
	
	public boolean testCondition(Unit plateform1,Unit plateform2) {
		// Passes only when Util.roll(100) returns 2 or less.
		int i = Util.roll(100);
		if(i<=2) return true;
		else return false;
	}

	@Override
	public double computRangeDetection(Plateform plateform) {
		return range;
	}
}
