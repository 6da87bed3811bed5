/*
 * Models a surface ship that derives speed from throttle and accumulated damage, turns toward its
 * heading set point in capped steps, and loses speed in proportion to how far it has turned in the
 * current manoeuvre. startHeadingChange zeroes the turn accumulators, headingChange advances the
 * heading each tick and calls speedChange while a speed loss applies, and reaching the set point
 * clears the accumulators again. The detection overrides decide how this ship is seen: radar, ESM
 * and sonar always succeed, visual detection uses a table lookup with a percentile roll, and IR,
 * laser and MAD always fail.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.data.ShipData;
import harpoon.rule.Contact;
import harpoon.rule.Player;
import harpoon.rule.Target;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class Ship extends NavalPlateform {
	/**
	 * Both constructors start this as an empty list.
	 */
	private List<Ramp> ramps;
	private boolean    deck;
	private boolean    pad;
	
	/**
	 * Degrees turned since the last reset; drives speedLoseGyration.
	 */
	private double     gyration;
	

	public boolean isDeck() {
		return deck;
	}

	public boolean isPad() {
		return pad;
	}

	public List<Ramp> getRamps() {
		return ramps;
	}

	public void setDeck(boolean deck) {
		this.deck = deck;
	}

	public void setPad(boolean pad) {
		this.pad = pad;
	}

	public void setRamps(List<Ramp> ramps) {
		this.ramps = ramps;
	}

	public Ship(Activity activity,ShipData sdt,String ID) {
		super(activity, Type.SHIP,sdt.getSizeClass(),sdt.getSignatureRadar(),ID);
		String shipType = sdt.getShipType();
	   	// Only these four ship types clear military; any other type keeps whatever value military
	   	// already has.
	   	if (shipType.equals("Merchant") || shipType.equals("Trawler") || shipType.equals("Tanker") || shipType.equals("Container Ship") )
	   		military = false;
		shipData  = sdt;
		damagePts = 0;
		speedLose = 0;
		deck      = false;
		pad       = false;
		sink      = false;
		deadInTheWater = false;
		ramps = new ArrayList<Ramp>();
	}
	
	public Ship(Activity activity,Player pl,ShipData sdt,String ID) {
		super(activity, pl,Type.SHIP,sdt.getSizeClass(),sdt.getSignatureRadar(),ID);
		String shipType = sdt.getShipType();
	   	if (shipType.equals("Merchant") || shipType.equals("Trawler") || shipType.equals("Tanker") || shipType.equals("Container Ship") )
	   		military = false;
		shipData  = sdt;
		damagePts = 0;
		speedLose = 0;
		deck      = false;
		pad       = false;
		sink      = false;
		deadInTheWater = false;
		ramps = new ArrayList<Ramp>();
	}
	
	
	
	

	public void initThrottle(int speedS) {
		
		// Throttle is a rounded percentage of maximum surface speed: speedS 15 with maxSurfSpeed
		// 30 gives 50.
		throttle = (int) Math.round((double) speedS / maxSurfSpeed * 100);		
 }
	@Override
	public void updateDamagePts(int damagePts) {
			// Damage accumulates and is clamped at the ship's maximum, so hits past that point add
			// nothing.
			this.damagePts = this.damagePts + damagePts;
			if (this.damagePts > shipData.getMaxDamagePts())
		   	 	this.damagePts = shipData.getMaxDamagePts();
	
	}

	public GeoPoint calculationTOD() {
		// Point reached by travelling distance 10 from the current position along the current
		// heading, as computed by Util.computDestination.
		GeoPoint pt = Util.computDestination(position, heading, 10);
		return pt;
	}
	
	private double speedLoseGyration(double gyData) {
		// Below speed 3 a turn never costs speed.
		if (speed < 3.0)
			return 0.0;
		int displacement = shipData.getDisplacement();
		// speed lose factor depends on the displacement
		double speedLo = 0.5;
		// Displacement 5501 and above gives factor 2, above 86 gives 1, and 86 or less keeps 0.5.
		if (displacement >= 18001 || shipData.getDisplacement() >= 5501)
			speedLo = 2;
		else if (shipData.getDisplacement() > 1501 || shipData.getDisplacement() > 351 || shipData.getDisplacement() > 86)
			speedLo = 1;
		double multi = 0.0;
		// Turns under 45 degrees cost nothing; for example displacement 4000 after 100 degrees of
		// turn gives factor 1 times multiplier 2, a loss of 2.
		if (gyData > 179)
			multi = 4.0;
    else		
		if (gyData >= 135)
			multi = 3.0;
		else if (gyData >= 90)
			multi = 2.0;
    else if (gyData >= 45)
            	multi = 1.0;
		return speedLo * multi;
	}
	
	@Override
	public void headingChange(int timeCompression) {
		// Below speed 1 the ship cannot turn, so the heading and the turn accumulators stay as
		// they are.
		if (speed < 1.0)
			return;
		double totalHeadChange = heading;
		double HeadingDesired = headingSetPoint;
  
		double headingForecast = 0.0;
		
		
		// Ships over 5500 displacement turn 2 degrees per tick and others 5, each multiplied by
		// the time compression.
		if (shipData.getDisplacement() >= 18000 || shipData.getDisplacement() > 5500)
			headingForecast = 2 * timeCompression;
		else
			headingForecast = 5 * timeCompression;  // Normal for other ships
		
		double altAngle;
	  // The step is capped at the remaining shorter arc so the turn does not pass the set point.
	  if (headingForecast > Util.compareAngle(totalHeadChange, headingSetPoint))
		headingForecast = Util.compareAngle(totalHeadChange, headingSetPoint);
	    // altAngle decides direction: from heading 30 to set point 350 it is -320, inside
	    // -360..-180, so sens becomes -1 and the heading falls 30, 25, 20 through 0, the shorter
	    // 40-degree way.
	    altAngle = totalHeadChange - HeadingDesired;      
		
		
		int sens = 1;
		// determine if it is a right or left turn
		if ((altAngle >= 0 && altAngle <= 180) || (altAngle <= -180 && altAngle >= -360))
			sens = -1;
		totalHeadChange = totalHeadChange + sens * headingForecast;
		totalHeadChange = Util.normalizeAngle(totalHeadChange);
		heading = (float) totalHeadChange;
		// gyration sums the degrees actually turned, so speedLoseGyration sees the whole turn so
		// far and not just this step.
		gyration = gyration + headingForecast;
		// Speed Lose
		speedLose = speedLoseGyration(gyration);
		if (speedLose >0 )
			speedChange(timeCompression);
		// On arrival at the set point the turn is over and no further speed loss applies.
		if (heading == headingSetPoint) {
			gyration = 0.0;
			speedLose = 0.0;
		}
	}
	@Override
	public void startHeadingChange() {
		  // Starting from zero makes the speed loss of the coming turn depend only on degrees
		  // turned from here.
		  gyration = 0.0;
		  speedLose = 0.0;
		
	}
	
	@Override
	public	boolean visualDetection(GameLoop gGameLoop,Contact ct,Visual sensor) {
		Unit su = sensor.getUnit();
		double range = 0.0;
		// A sensor carried by a unit that is neither naval nor aircraft leaves range at 0.0.
		if (su instanceof NavalPlateform)
		  range = sensor.surfaceToSurfaceDetection(this);
		else if (su instanceof Aircraft)
		  range = sensor.airToSurfaceDetection(this);
		int judge = Util.roll(100);
		double dist = ct.getDistance();
		int i = 0;
		// Picks the first row whose column 0 is at least the computed range.
		while (i <= sensor.getVisualDetectionChance().length-1) {
		   if (sensor.getVisualDetectionChance()[i][0] >= range)
			   break;
		   i = i + 1;
		}
		int j = 0;
		// A percentile roll picks the column: 1-10 column 0, 11-25 column 1, 26-50 column 2, 51-75
		// column 3, 76 and above column 4; a roll of 30 reads column 2.
		if (judge <=10)
		   j = 0;
		else if (judge <= 25) 
		   j = 1;
		else if (judge <= 50)
		   j = 2;
		else if (judge <= 75)
		   j = 3;
		else
		   j = 4;
		double distR = sensor.getVisualDetectionChance()[i][j];
		// Detected when the contact is no farther than that table value.
		return dist <= distR;
	}
	
	@Override
	public double initSpeed() {
		// Throttle percentage of the damage-limited top speed: throttle 50 with calculDamageSpeed
		// 24 gives 12.0.
		return (((double) throttle / 100) * calculDamageSpeed());
	}
	
   @Override
    public  int calculDamageSpeed() {
	  int calculDamageSpeed;
		// At 90% of maximum damage, rounded, the ship has no speed; a maximum of 100 gives a
		// cutoff of 90.
		if (damagePts >= (int) Math.round(shipData.getMaxDamagePts() * 0.9))
			calculDamageSpeed = 0;
		else {
			// Otherwise speed falls linearly from maxSurfSpeed at zero damage: maxSurfSpeed 30,
			// maximum 100 points and 40 points taken give -0.3*40+30 = 18.
			double m = -1.0 * maxSurfSpeed / shipData.getMaxDamagePts();
			double c = maxSurfSpeed;
		    calculDamageSpeed = (int) Math.round(m * damagePts + c);
		}
		return calculDamageSpeed;
	}
   @Override
   public void setRemainingDepth(int remainingDepth) {
			this.remainingDepth = remainingDepth;
			// A ship's remaining depth is never positive; any positive value is clamped to 0.
			if (this.remainingDepth > 0)
				this.remainingDepth = 0;
	 } 
	
	@Override
	public boolean radarDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		/** An surface radar is permanent
		 * A air radar depends of several factors but the range is so big that it is equivalent
		 * to a permanent detection
		 */
		ct.setNextTime(0);
		return true;	
	}
	
	@Override
	public int observedTest	() {
	  // observedTest and detectedTest return the same size class, both from displacement via
	  // computSize.
	  return computSize(shipData.getDisplacement());
	}
	
	@Override
	public int detectedTest	() {
	  return computSize(shipData.getDisplacement());
	}
	
	@Override
	public boolean esmDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		/** An surface esm is permanent
		 * A air esm depends of several factors but the range is so big that it is equivalent
		 * to a permanent detection
		 * No notification action
		 */
		ct.setNextTime(1800);
		return true;
		
	}
	
	@Override
	public boolean lockingTarget() {
		// ship don't manage Target
		return false;
	}
	
	@Override
	public Target getTarget() {
		// ship don't manage Target
		return null;
	}
	
	@Override
	public int getLevelSetPoint() {
		// ship don't manage Level
		return 0;
	}
	
	@Override
	public int getLevel() {
		// ship don't manage Level
		return 0;
	}
	
	
	@Override
	public int provideLevel(){
		// ship don't manage Level
		return 0;
	}
	
	@Override
	public int timeNextDetection(int gen) {
		// the radar is permanent so there is no next detection
		return 0;
	}
	
	@Override
	public	boolean irDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		// ship don't manage Ir Detection
		return false;
	}
	
	@Override
	public boolean sonarDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		// Sonar always detects a ship and sets the next check to 0, like radar.
		ct.setNextTime(0);
		return true;
	}
	
	@Override
	public	boolean laserDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		// ship don't manage Laser Detection
		return false;
	}

	@Override
	public	boolean madDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		// ship don't manage Mad Detection
		return false;
	}
	
}
