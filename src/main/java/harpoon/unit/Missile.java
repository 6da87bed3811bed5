/*
 * Models a guided missile as a flying weapon platform that seeks, tracks and strikes a target. The
 * constructors copy the launch parameters and fit at most one seeker, chosen from the weapon's
 * guidance and generation. The movement methods then step speed, heading and altitude toward their
 * set points, by an amount scaled by time compression. Arrival and impact are judged from the
 * current separation and the separation stored on the previous call. A target comes either from
 * scoring contacts by signature or from a range-and-arc lock on one unit, and the class also
 * answers radar and visual detection rolls made against it.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.rule.Target;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.InfraredHoming;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;
import harpoon.timer.PhaseStartTimer;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.Weapon;
import harpoon.weapon.WeaponLine;
import harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

public class Missile extends WeaponPlateform implements Aerial {
	/**
	 * The distanceOld fields hold the separation from the previous call. Comparing against them
	 * lets a growing separation, meaning the missile has passed its point, count as arrival or a
	 * hit.
	 */
	private double speedMax, ataRating, surfHitChance, distance,
			distanceOld, minRange,
			distanceOld2, distance2, distanceOld3, maxRange;
	
	/**
	 * launchPhase starts false. While it is true, altitudeChange uses a fixed small step that
	 * ignores time compression.
	 */
	private boolean dataLink, launchPhase = false;
	
	/**
	 * altitudeSetPoint starts equal to the launch altitude, so the missile holds its height until
	 * a new set point is given.
	 */
	private int altitudeMini, altitudeMaxi,
			altitudeSetPoint, altitude, nbrWayPoints, warhead, damagePts;
	
	private PhaseStartTimer phaseStartTimer;
	
	/**
	 * Taken from the main activity and handed to each seeker built in initSensor.
	 */
	private Meterology meterology;
	
	/**
	 * Starts at the launching unit's position. The weapon must be a MissileWeapon, because
	 * initSensor casts it.
	 */
	public Missile(Activity mainActivity, String modeLaunch, String name, WeaponLine weaponLine, Weapon weapon, double speed,
			int altitude, double speedMax, float heading, double range,
			double ataRating) {
		super(mainActivity, "Missile", "Small", "Small", weaponLine, weapon); 
		
		position = weaponLine.getUnit().getPosition();
		this.no = name;
		meterology = this.mainActivity.getMeterology();
		this.modeLaunch = modeLaunch;
		this.speed = speed;
		this.altitude = altitude;
		this.speedMax = speedMax;
		this.heading = heading;
		this.maxRange = range;
		this.ataRating = ataRating;
		engine = true;
		
		// The range is multiplied by 1852 to put it in the same metre units as distanceToAsDouble.
		// The first comparison in arrivalDestination or testCollision3D then sees a large previous
		// distance and cannot report a receding target straight away.
		distanceOld3 = distanceOld2 = range * 1852d;
		dataLink = true;
		altitudeSetPoint = this.altitude;
		
		// Runs last because the seekers it builds take this missile and the meterology read above.
		initSensor();
	}
	
	/**
	 * Same as the other constructor, except the missile starts at the given point instead of at
	 * the launcher.
	 */
	public Missile(Activity mainActivity, String modeLaunch, String name, GeoPoint geoP,
			WeaponLine weaponLine, Weapon weapon, double speed, int altitude, 
			double speedMax, float heading, double range, double ataRating) {
		super(mainActivity, "Missile", "Small", "Small", weaponLine, weapon);
		
		position = geoP;
		this.no = name;
		meterology = this.mainActivity.getMeterology();
		this.modeLaunch = modeLaunch;
		this.speed = speed;
		this.altitude = altitude;
		this.speedMax = speedMax;
		this.heading = heading;
		this.maxRange = range;
		this.ataRating = ataRating;
		engine = true;
		
		distanceOld3 = distanceOld2 = range * 1852d;

		dataLink = true;
		altitudeSetPoint = this.altitude;

		initSensor();
	}

	// acceseurs
	public double getSpeedMax() {
		return speedMax;
	}

	public int getAltitude() {
		return altitude;
	}
	
	public int getAltitudeSetPoint() {
		return altitudeSetPoint;
	}
	
	public int getAltitudeMini() {
		return altitudeMini;
	}

	public int getAltitudeMaxi() {
		return altitudeMaxi;
	}

	public double getMaxRange() {
		return maxRange;
	}
	
	public double getMinRange() {
		return minRange;
	}

	public int getNbrWayPoints() {
		return nbrWayPoints;
	}

	public int getWarhead() {
		return warhead;
	}

	public int getDamagePts() {
		return damagePts;
	}

	public double getSurfHitChance() {
		return surfHitChance;
	}

	public double getAtaRating() {
		return ataRating;
	}

	public double getDistance() {
		return distance;
	}
	
	public double getDistance2() {
		return distance2;
	}
	
	public double getDistanceOld() {
		return distanceOld;
	}

	public double getDistanceOld2() {
		return distanceOld2;
	}

	public Target getTarget() {
		return target;
	}

	public boolean isDataLink() {
		return dataLink;
	}

	public boolean isLaunchPhase() {
		return launchPhase;
	}
	
	public PhaseStartTimer getPhaseStartTimer() {
		return phaseStartTimer;
	}

	//mutateur
	public void setSpeedMax(double speedMax) {
		this.speedMax = speedMax;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}
	
	public void setAltitudeSetPoint(int altitudeSetPoint) {
		this.altitudeSetPoint = altitudeSetPoint;
	}

	public void seAltitudeMini(int altitudeMini) {
		this.altitudeMini = altitudeMini;
	}
	
	public void seAltitudeMaxi(int altitudeMaxi) {
		this.altitudeMaxi = altitudeMaxi;
	}

	public void setMaxRange(double maxRange) {
		this.maxRange = maxRange;
	}
	
	public void setMinRange(double minRange) {
		this.minRange = minRange;
	}

	public void setWarhead(int warhead) {
		this.warhead = warhead;
	}

	public void setDamagePts(int damagePts) {
		this.damagePts = damagePts;
	}

	public void setSurfHitChance(double surfHitChance) {
		this.surfHitChance = surfHitChance;
	}

	public void setAtaRating(double ataRating) {
		this.ataRating = ataRating;
	}
	
	public void setNbrWayPoints(int nbrWayPoints) {
		this.nbrWayPoints = nbrWayPoints;
	}

	public void setDistance2(double distance2) {
		this.distance2 = distance2;
	}

	public void setDistanceOld2(double distanceOld) {
		this.distanceOld2 = distanceOld;
	}
	
	public void setTarget(Target target) {
		this.target = target;
	}

	public void setDataLink(boolean dataLink) {
		this.dataLink = dataLink;
	}
	
	public void setLaunchPhase(boolean launchPhase) {
		this.launchPhase = launchPhase;
	}
	
	public void setPhaseStartTimer (PhaseStartTimer phaseStartTimer) {
		this.phaseStartTimer = phaseStartTimer;
	}

	
	// altitude
	public void altitudeChange(int timeCompression) {
		// Moves altitude one step toward altitudeSetPoint and clamps it so it never overshoots; an
		// altitude already at the set point is left alone. Outside the launch phase, for example,
		// a climb from 0 with compression 2 adds meterToFeet(100), and a descent removes
		// meterToFeet(2000/30 × 2).
		double alt = altitudeSetPoint; 
		if (altitude < alt) {   // montée
			// 1000/100 is integer division, giving a fixed step of 10 whatever the compression.
			alt = altitude + Util.meterToFeet(launchPhase == false?50 * timeCompression: 1000/100);
			if (alt > altitudeSetPoint)
				alt = altitudeSetPoint; 
		}else {
			if (altitude > altitudeSetPoint) {  //descente
				alt = altitude - Util.meterToFeet(launchPhase == false?2000.0/30 * timeCompression: 1000/100);
				if (alt < altitudeSetPoint)
					alt = altitudeSetPoint; 
			}
		}
		// The cast drops any fraction, so each step is truncated toward zero.
		altitude = (int) alt;
	}

	private void initSensor () {
		
		// Radar-type guidance gets an AirborneRadar sized by generation 2 to 4, and any other
		// generation takes the smallest row. Infrared and "Cmd" guidance get an InfraredHoming
		// seeker for generations 1 to 4, with a default row otherwise. A guidance string in
		// neither list adds no sensor, yet lockingTarget and arrivalRangeSensor read
		// sensors.get(0).
		int gen = ((MissileWeapon)weapon).getGeneration();
		String guidance = ((MissileWeapon)weapon).getGuidance();
		
		if (guidance.equals("I/TARH") || guidance.equals("I/M/TARH") ||
				guidance.equals("SARH") || guidance.equals("I/M/TSARH") ||
				guidance.equals("I/TSARH")) {
			
			int rangeMax, arcX;
			String detection;
			
			switch (gen) {
			case 2:
				detection = "7/7/7/3.5/3.5";
				rangeMax = 7;
				arcX = 30;
				break;
			case 3:
				detection = "10/10/10/5/5";
				rangeMax = 10;
				arcX = 45;
				break;
			case 4:
				detection = "12/12/12/7.5/7.5";
				rangeMax = 12;
				arcX = 60;
				break;
		
			default:
				detection = "5/5/5/2.5/2.5";
				rangeMax = 5;
				arcX = 15;
				break;
			}

			AirborneRadar airborneRadar;
			// The radar function is "SS/AS" when the weapon has both surface and air range, "SS"
			// for surface range only, and "AS" otherwise.
			if (((MissileWeapon)weapon).getSurfaceRange() > 0 && ((MissileWeapon)weapon).getAirRange() > 0)
				airborneRadar = new AirborneRadar(this, meterology, rangeMax, detection, "SS/AS", 0, arcX, "", gen, "");
			else
				if (((MissileWeapon)weapon).getSurfaceRange() > 0)
					airborneRadar = new AirborneRadar(this, meterology, rangeMax, detection, "SS", 0, arcX, "", gen, "");
				else
					airborneRadar = new AirborneRadar(this, meterology, rangeMax, detection, "AS", 0, arcX, "", gen, "");
			sensors.add(airborneRadar);
			
		} else {
			if (guidance.equals("IRH") || guidance.equals("I/M/TIIRH") ||
					guidance.equals("I/TIRH") || guidance.equals("I/M/TIRH") ||
					guidance.equals("Cmd")) {
				
				int rangeMax, arcX;
				String detection;
				
				switch (gen) {
				case 1:
					detection = "W";
					rangeMax = 2;
					arcX = 30;
					break;
				case 2:
					detection = "N";
					rangeMax = 4;
					arcX = 45;
					break;
				case 3:
					detection = "A";
					rangeMax = 8;
					arcX = 60;				
					break;
				case 4:
					detection = "A";
					rangeMax = 12;
					arcX = 90;				
					break;
			
				default:
					detection = "W";
					rangeMax = 5;
					arcX = 15;
					break;
				}
				
				
				sensors.add(new InfraredHoming(this, meterology, rangeMax, 0, arcX, detection, gen, ""));
				// Only the infrared seeker is set to state 1 here. It is read back at index 0,
				// which holds it only if the list was empty before.
				sensors.get(0).setState(1);
			}
		}
	}
	
	//*************
	//Sensors
	//*************
	
	public boolean calculDLZ() {
		
		
		return false;
	}
	
	//missile
	@Override
	public boolean testCollision(Plateform unit) {
		
		// Planar distance in metres; anything within 250 m counts as a hit, and a hit resets
		// distanceOld to maxRange.
		distance = position.distanceToAsDouble(unit.getPosition());
		if (distance < 250) {
			distanceOld = maxRange;
			return true;
		}
		distanceOld = distance;
		return false;
	}
	
	//SAM
	public boolean testCollision3D(Plateform unit) {
		
		// Combines ground distance with altitude difference by Pythagoras. Any unit that is not an
		// Aircraft is cast to Missile. A hit is within 100, or when the separation grows while
		// this missile is faster, for example 300 then 320 at speed 900 against 500.
		GeoPoint pointMissile = position;
		GeoPoint pointTarget = unit.getPosition();
		double altitudeUnit = 0;
		
		if (unit instanceof Aircraft)
			altitudeUnit = ((Aircraft)unit).getAltitude();
		else
			altitudeUnit = ((Missile)unit).getAltitude();
		
		distance = Math.sqrt(Math.pow(pointMissile.distanceToAsDouble(pointTarget), 2) + Math.pow(altitude - altitudeUnit, 2));
		if (distance < 100 || (distance > distanceOld3 && speed > unit.getSpeed()))	{
			distanceOld3 = maxRange;
			return true;
		}
		distanceOld3 = distance;
		return false;
	}
	
	@Override
	public boolean arrivalDestination() {
		// The heading offset is folded into 0 to 180. For heading 350 and set point 10, (350 − 10
		// + 360) % 360 = 340, which becomes 20. Arrival is within 463 m, or when the distance
		// grows while the destination lies more than 90° off the nose.
		distance2 = position.distanceToAsDouble(destination);
		double azimut = (heading - headingSetPoint + 360) % 360;
		if (azimut > 180) //inversion
			azimut = 360 - azimut;
		
		if (distance2 < 463 || (distance2 > distanceOld2 && azimut > 90)) { //0,25 NM
			distanceOld2 = distance2;
			return true;
		}
		distanceOld2 = distance2;
		return false;
	}
	
	public boolean arrivalRange() {
    	// True once traveled is at most a tenth of maxRange; with maxRange 60 the limit is 6.
    	return traveled <= maxRange / 100 * 10;
	}
	
	@Override
	public void startHeadingChange() {
		
	}

	/**
	 * Needs a target and an AirborneRadar at sensor index 0. The range test is in nautical miles.
	 */
	public boolean arrivalRangeSensor() {
		//m en naut
		return position.distanceToAsDouble(target.getUnit().getPosition()) * 0.000539957 <= ((AirborneRadar)(sensors.get(0))).getRangeMax1();
	}

	/**
	 * A unit can be locked if the weapon has surface range and it is a ship or a surfaced
	 * submarine, or if it has air range and it is an aircraft or missile. The launching aircraft
	 * is refused. The unit must then be within the seeker's detection range and inside its arc.
	 */
	public boolean lockingTarget(Unit unit) {
		
		
		if ((((MissileWeapon)weapon).getSurfaceRange() > 0 && 
				(unit instanceof Ship || (unit instanceof Submarine && ((Submarine)unit).getDepth() == 0))) || 
				(((MissileWeapon)weapon).getAirRange() > 0 && 
				(unit instanceof Aircraft || unit instanceof Missile))) {
			
			if (unit instanceof Aircraft && weaponLine.getUnit() == unit)
				return false;
			
			Sensor sensor =  sensors.get(0);
			
			if (getPosition().distanceToAsDouble(unit.getPosition()) * 0.000539957d <= sensor.computRangeDetection((Plateform) unit)) {
				
				
				double bearing = getPosition().bearingTo(unit.getPosition());
				double minareaV = Util.normalizeAngle(heading + sensor.getDetectionArc().getAxi() - sensor.getDetectionArc().getArc() / 2.0); 
				double maxareaV = Util.normalizeAngle(heading + sensor.getDetectionArc().getAxi() + sensor.getDetectionArc().getArc() / 2.0);

				boolean ok = false;
				// The arc wraps past north when min exceeds max. For heading 350, axis 0 and arc
				// 60, min is 320 and max is 20, so bearings of 320 or more, or 20 or less, are
				// accepted. When min equals max, nothing is accepted.
				if (minareaV > maxareaV) {
					if (bearing >= minareaV || bearing <= maxareaV) ok= true;
				} else if (maxareaV > minareaV) {
					if (bearing >= minareaV && bearing <= maxareaV ) ok= true;
				}
				
				if (ok == true) {
					// Replaces any earlier target.
					target = new Target(unit, unit.getPlayer().getSide());
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean lockingTarget() {
		
		// Scores each contact not owned by this player by signature, from Steatly (1) up to VLarge
		// (6), and keeps the highest-scoring one. Contacts the weapon cannot engage are skipped.
		if (contacts.size() == 0)
			return false;
		
		Unit unitSelected = null;
		int threat = 0, maxThreat = 0;
		// The signature is not reset per contact. A contact matching neither branch is
		// skipped.
		String signature = "Steatly";
		
		for (Contact contact : contacts) {
			
			Unit unit = contact.getUnit();
			if (unit.getPlayer() == getPlayer())
				continue;
			
			if ((((MissileWeapon)weapon).getSurfaceRange() > 0 && 
					(unit instanceof Ship || unit instanceof Submarine))) {
				
				signature = ((NavalPlateform)unit).getShipData().getSignatureRadar();

			} else {
				if (((MissileWeapon)weapon).getAirRange() > 0) {
						
					if (unit instanceof Aircraft)
						signature = ((Aircraft)unit).getAircraftData().getSignature();
					else 
						if (unit instanceof Missile)
							signature = ((MissileWeapon)((Missile)unit).getWeapon()).getSignature();
						else
							continue;
				} else
					continue;
			}
			
			// an unknown signature keeps the previous threat level
			switch (signature) {
			case "Steatly":
				threat = 1;
				break;
			case "VSmall":
				threat = 2;
				break;
			case "Small":
				threat = 3;
				break;
			case "Medium":
				threat = 4;
				break;
			case "Large":
				threat = 5;
				break;
			case "VLarge":
				threat = 6;
				break;
			default:
				break;
			}
			
			// The strict comparison means that, on a tie, the first contact found keeps the lock.
			if (maxThreat < threat) {
				maxThreat = threat;
				unitSelected = unit;
			}
		}
		
		if (unitSelected == null)
			return false;
		
		target = new Target(unitSelected, unitSelected.getPlayer().getSide());
		return true;
	}
	
	/**
	 * True when the target's unit is no longer among the contacts, including when the contact list
	 * is empty; target must be set.
	 */
	public boolean deLocking() {
		for (Contact contact : contacts) {
			if (contact.getUnit() == target.getUnit())
				return false;
		}
		return true;
	}

	@Override
	public void speedChange(int timeCompression) {
		
		//acceleration
		double accel, speedInst;

		// Only accelerates, and clamps at speedMax; a speed already above speedMax is left
		// unchanged. The step is speedMax × 0.6 / (15 × compression), so speedMax 600 at
		// compression 1 gains 24 per call.
		if (speedMax > speed) {
			accel = speedMax * 60 / 100 / (timeCompression * 15);
			speedInst = speed + accel;
			if (speedInst <= speedMax)
				speed = speedInst;
			else
				speed = speedMax;
		}
	}
	
	@Override
	public void headingChange(int timeCompression) {
		
		// The turn step is (2 × the weapon's ATA rating + 6) × compression, using the weapon's
		// value and not the ataRating field, and it is capped at the remaining angle. For heading
		// 30 and set point 10 the difference is 20, which falls in [0, 180], so the heading
		// decreases.
		double head = heading;
		double headSetPoint = headingSetPoint;

		double val = (2d * ((MissileWeapon)weapon).getAtaRating() + 6d) * timeCompression;

		if (val > Util.compareAngle(head, headingSetPoint))
			val = Util.compareAngle(head, headingSetPoint);

		head += val * (((head - headSetPoint >= 0) && (head - headSetPoint <= 180)) || 
				((head - headSetPoint <= -180) && (head - headSetPoint >= -360)) ? -1 : 1);

		heading = (float) Util.normalizeAngle(head);
	} 
	
	@Override
	public int getLevel() {
		return altitude;
	}
	
	@Override
	public int getLevelSetPoint() {
		return altitudeSetPoint;
	}
	
	@Override
	public boolean isLostTimeContact(int time) {
		// A contact on a missile is lost after more than 60 time units.
		return (time > 60) ? true : false;
	}

	@Override
	public boolean radarDetection(GameLoop gameloop, Contact contact, Sensor radar) {
		
		// A radar mounted on a missile, or one whose function starts with "IA" or "LD/SD", detects
		// at once. Otherwise the column is picked from the radar's generation or from the ship's
		// combat system, a 2d6 roll picks the row, and the entry × 30 s becomes the contact's next
		// time, with negative entries giving 0.
		if (radar.getUnit() instanceof Missile || radar.getFunction().startsWith("IA") || radar.getFunction().startsWith("LD/SD"))
			return true;
		
		Unit unit = radar.getUnit();
		
		int typeCbt = 4;

		if ((unit instanceof Aircraft || unit instanceof Missile) && radar.getFunction().startsWith("AS")) {
			int gen = radar.getGen();
			// Generation 1 gives column 0, 4 to 6 give 2, above 6 gives 0, and any other value,
			// including 0 or less, gives 1.
			if (gen == 1)
				typeCbt = 0;
			else if (gen > 3)
				typeCbt = gen <= 6 ? 2 : 0;
			else
				typeCbt = 1;
		} else {
			// Any radar not in the air-search case must sit on a NavalPlateform. "Gen 6 Automatic"
			// keeps column 4.
			NavalPlateform ship = (NavalPlateform)unit;
			switch (ship.getShipData().getCbtSys()) {
			
			case "Gen 1 Manual" :  typeCbt = 0; break;
			case "Gen 2 Manual" :  typeCbt = 1; break;
			case "Gen 3 Semi-Automatic" : typeCbt = 1; break;
			case "Gen 4 Semi-Automatic" : typeCbt = 2; break;
			case "Gen 5 Automatic" : typeCbt = 3; break;
			case "Gen 6 Automatic" : break;
			default : typeCbt = 0; break;
			}
		}

		//2d6
		int dice1 = Util.roll(6) + 1;
		int dice2 = Util.roll(6) + 1;
		// The row is the dice sum minus 2; for example, 3 and 5 select row 6.
		int index  = dice1 + dice2 - 2;

		int select6 = combatSystemReaction[index][typeCbt];

		if (select6 >= 0)
			//calcul du delay time en seconde
			select6 = select6 * 30;// 30 sec
		else
			select6 = 0;

		contact.setNextTime(select6);

		return true;
	}
	
	@Override
	public int rangeSignatureRadar() {
		return 0;
	}

	@Override
	public boolean visualDetection(GameLoop gameLoop, Contact contact, Visual visual) {
		
		// Picks the first table row whose first column is at least the computed distance. A d100
		// roll then picks the column: 10 or less gives 0, 25 or less gives 1, 50 or less gives 2,
		// 75 or less gives 3, and anything higher gives 4. The contact is seen if it is no farther
		// than that entry. Observers that are neither naval nor aircraft use distance 0.
		Unit unit = visual.getUnit();
		double distance = 0;
		
		if (unit instanceof NavalPlateform)
			distance = visual.surfaceToAirDetection(this);
		else
			if (unit instanceof Aircraft)
				distance = visual.airToAirDetection(this);
		
		int index1, index2, test = Util.roll(100);
		boolean flag = false;

		for (index1 = 0; index1 <= visual.getVisualDetectionChance().length-1; index1++) {
			if (visual.getVisualDetectionChance()[index1][0] >= distance)
				break;
		}
		
		if (test <= 10)
			index2 = 0;
		else
			if (test <= 25)
				index2 = 1;
			else
				if (test <= 50)
					index2 = 2;
				else
					if (test <= 75)
						index2 = 3;
					else
						index2 = 4;
		
		distance = visual.getVisualDetectionChance()[index1][index2] ;
		if (contact.getDistance() <=  distance)
			flag = true;
		
		return flag;
	}
	
	@Override
	public boolean sonarDetection(GameLoop gameLoop, Contact contact, Sensor sonar) {
		return false;
	}

	@Override
	public boolean laserDetection(GameLoop gameLoop, Contact contact, Sensor laser) {
		return false;
	}
	
	@Override
	public boolean madDetection(GameLoop gameLoop, Contact contact, Sensor mad) {
		return false;
	}
	
	@Override
	public boolean esmDetection(GameLoop gameLoop, Contact contact, Sensor esm) {
		return false;
	}

	@Override
	public boolean irDetection(GameLoop gameLoop, Contact contact, Sensor ir) {
		return false;
	}
	
	@Override
	public int observedTest() {
		// Observed and detected tests give the same result.
		return computAltitude(altitude);
	}
	
	@Override
	public int detectedTest() {
		return computAltitude(altitude);
	}
	
	@Override
	public int provideLevel() {
		return altitude;
	}
	
	public int timeNextDetection(int typeCbtSys) {
						
		return 0;
	}
	
	public String getAltitudeBand() {

		// Over raised terrain (elevation > 0) only three bands apply: VLow up to 30, NOE up to
		// 100, and RHigh above. Otherwise six flat bands apply, so 5000 gives Med; a negative
		// altitude falls through to RHigh.
		String band = "";
		
	       if (elevation > 0) {
	    	   if (altitude <= 30) 
	    		   band =  "VLow";
	    	   else if (altitude <= 100) 
	    		   band = "NOE";
	    	   else 
	    		   band =  "RHigh";
	       } else {
	    	   if (altitude >= 0 && altitude <= 100) {
	    		   band =  "VLow";
	    	   } else if (altitude >= 101 && altitude <= 2000) {
	    		   band =  "Low";
	    	   } else if (altitude >= 2001 && altitude <= 7500) {
	    		   band =  "Med";
	    	   } else if (altitude >= 7501 && altitude <= 15500) {
	    		   band =  "High";
	    	   } else if (altitude >= 15501 && altitude <= 30000) {
	    		   band =  "VHigh";
	    	   } else {
	    		   band =  "RHigh";	    		   
	    	   }
	       }
		return band;
	}
	
	/**
	 * Applies the same rules to a given altitude instead of the missile's own.
	 */
	public String getAltitudeBand(int alt) {
	       if (elevation > 0) {
	    	   if (alt <= 30) 
	    		   return "VLow";
	    	   else if (alt <= 100) 
	    		   return "NOE";
	    	   else 
	    		   return "RHigh";
	    	   
	       } else {
	    	   if (alt >= 0 && alt <= 100) {
	    		   return "VLow";
	    	   } else if (alt >= 101 && alt <= 2000) {
	    		   return "Low";
	    	   } else if (alt >= 2001 && alt <= 7500) {
	    		   return"Med";
	    	   } else if (alt >= 7501 && alt <= 15500) {
	    		   return "High";
	    	   } else if (alt >= 15501 && alt <= 30000) {
	    		   return "VHigh";
	    	   } else {
	    		   return "RHigh";	    		   
	    	   }  
	       }
	}
	
	public boolean whichAltitudeBand(String band) {
			
		// Always uses the flat bands, ignoring elevation. VLow and NOE share the range 0 to 100,
		// and an unknown band gives false.
		if (band.equals("VLow") || (band.equals("NOE"))) {
			if (altitude >= 0 && altitude <= 100) {
				return true;
			}
		}	
		
		if (band.equals("Low")) {
			if (altitude >= 101 && altitude <= 2000) {
				return true;
			}
		}
		
		if (band.equals("Med")) {
			if (altitude >= 2001 && altitude <= 7500) {
				return true;
			}
		}
		
		if (band.equals("High")) {
			if (altitude >= 7501 && altitude <= 15500) {
				return true;
			}
		}	
		
		if (band.equals("VHigh")) {
			if (altitude >= 15501 && altitude <= 30000) {
				return true;
			}
		}
		
		
		if (band.equals("RHigh")) {
			if (altitude > 30000) {
				return true;
			}
		}
		 	
		return false;
	}
	
	public boolean nbrAltitudeBand(Unit unit) {
		unit.getLevel();

		return false;
	}
}
