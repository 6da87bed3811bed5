/*
 * Models an aircraft-mounted radar that decides whether its carrier can see a target.
 * testDetection drops submerged submarines and torpedoes, checks the distance against rangeMax1,
 * checks the bearing against the heading-relative sector and then defers to Radar.testLOS.
 * testCondition is a separate random gate. computRangeDetection picks a range from the
 * rangeDetection string according to the target's signature. The first constructor builds a named
 * radar with two range settings; the second builds a generic homing radar described by rangeMax1
 * and rangeDetection.
 */
package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.zutil.Util;

import java.util.StringTokenizer;

public class AirborneRadar extends Radar {
	/**
	 * Slash-separated list of five ranges, one per signature size, read only by
	 * computRangeDetection and filled by the second constructor.
	 */
	private String rangeDetection = "";
	private String range1 = "";
	private String function2 = "";
	private String range2 = "";
	/**
	 * Limit in nautical miles that testDetection compares the converted distance against.
	 */
	private int rangeMax1;
	private int rangeMax2;
	
	public int getRangeMax1() {
		return rangeMax1;
	}

	public int getRangeMax2() {
		return rangeMax2;
	}

	public String getRangeDetection() {
		return rangeDetection;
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
	
	public void setRangeMax1(int rangeMax1) {
		this.rangeMax1 = rangeMax1;
	}

	public void setRangeMax2(int rangeMax2) {
		this.rangeMax2 = rangeMax2;
	}

	public void setRangeDetection(String rangeDetection) {
		this.rangeDetection = rangeDetection;
	}

	public void setFunction2(String mode2) {
		this.function2 = mode2;
	}

	public void setRange1(String range1) {
		this.range1 = range1;
	}

	public void setRange2(String range2) {
		this.range2 = range2;
	}

	public AirborneRadar(String name,String function, String mode1, String mode2, String range2,
			int rangeMax1,int rangeMax2,int positioning,int arc) {
		// The type label and provide value of 6 are fixed for this constructor, whatever is
		// passed.
		super("Airborne Radar", name, function, 6, positioning, arc);
	
		this.rangeMax1 = rangeMax1;
		this.rangeMax2 = rangeMax2;
		this.range1 = mode1;
		this.function2 = mode2;
		this.range2 = range2;
		state = SensorType.none;
	}
	
	public AirborneRadar(int rangeMax1, String rangeDetection, String function,int positioning,int arc) {
		// Uses type "Homming Radar" and name "Generic", and leaves range1, function2 and range2 as
		// empty strings.
		super("Homming Radar", "Generic", function, 6, positioning, arc);
	
		this.rangeMax1 = rangeMax1;
		this.rangeDetection = rangeDetection;
		state = SensorType.none;
	}

	public boolean testDetection(Unit plateform1,Unit plateform2) {
		
		// Any submarine with depth above 0 is hidden from this radar, even at periscope depth.
		if(plateform2 instanceof Submarine) {
			if(((Submarine) plateform2).getDepth()>0) return false;
		}
		
		if(plateform2 instanceof Torpedo) return false;

		// The geo distance is in metres and is converted to nautical miles before the comparison
		// with rangeMax1.
		if(Util.meterToNautic((double)(plateform1.getGeoPoint().distanceToAsDouble(plateform2.getGeoPoint())))>this.rangeMax1) return false;

		double bearing1 = plateform1.getGeoPoint().bearingTo(plateform2.getGeoPoint());
		// plateform1 must be a Plateform, or this cast throws ClassCastException.
		double heading1 = ((Plateform)plateform1).getHeading();

		// Sector edges are heading plus mount offset, minus and plus half the arc; for example
		// heading 90, positioning 0 and arc 120 give left 30 and right 150, so a bearing of 100
		// passes.
		double left = Util.normalizeAngle(heading1+this.detectionArc.getPositioning()-(double)this.detectionArc.getArc()/2.0);
		double right = Util.normalizeAngle(heading1+this.detectionArc.getPositioning()+(double)this.detectionArc.getArc()/2.0);

		if(this.detectionArc.getArc()!=360) {
			// When left is greater than right the sector crosses the zero bearing, so a bearing
			// passes if it lies on either side; equal edges with an arc other than 360 always
			// reject.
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
		// Succeeds only when Util.roll(100) returns 2 or less, whatever units are passed.
		int result = Util.roll(100);
		return (result<=2);
	}
	
	public double computRangeDetection(Plateform plateform) {
		double range = 0;
		String signature = "";
		StringTokenizer st = null;
		
		
		// The signature source depends on the target class; anything other than a ship, submarine
		// or aircraft is cast to Missile and its weapon to MissileWeapon, so other unit types
		// throw ClassCastException.
		if(plateform instanceof Ship) signature = ((Ship)plateform).getShipData().getSignatureRadar();
		else if(plateform instanceof Submarine) signature = ((Submarine)plateform).getShipData().getSignatureRadar();
		else if (plateform instanceof Aircraft) signature = ((Aircraft)plateform).getAircraftData().getSignature();
		else signature = ((MissileWeapon)((Missile)plateform).getWeaponLine().getObject()).getSignature();
		
		// The token is chosen by position: 0 for Large, 1 for Medium, 2 for Small, 3 for VSmall, 4 for
		// any other signature. Too few tokens throws. Example "40/30/20/12/6" gives 12 for VSmall.
		st = new StringTokenizer(this.rangeDetection,"/");
		
		if(signature.equals("Large")) {
			range = Double.parseDouble(st.nextToken());
		}
		else if(signature.equals("Medium")) {
			st.nextToken();
			range = Double.parseDouble(st.nextToken());
		}
		else if(signature.equals("Small")) {
			st.nextToken();
			st.nextToken();
			range = Double.parseDouble(st.nextToken());
		}
		else if(signature.equals("VSmall")) {
			st.nextToken();
			st.nextToken();
			st.nextToken();
			range = Double.parseDouble(st.nextToken());
		}
		else {
			st.nextToken();
			st.nextToken();
			st.nextToken();
			st.nextToken();
			range = Double.parseDouble(st.nextToken());
		}
		return range;
	}

}
