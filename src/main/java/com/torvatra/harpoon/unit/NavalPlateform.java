/*
 * Models a ship or submarine on top of Plateform, adding damage state, launchers and ship data.
 * speedChange moves speed toward a set point each tick. The set point is the throttle share of the
 * damage-limited maximum from calculDamageSpeed, minus speedLose. computCriticalHit turns a weapon
 * hit into fire, flooding and table-driven critical effects, appends each result to the damages
 * list and returns a text log. findInstallation keeps single installations such as CIC, bridge or
 * rudder from being recorded twice. Subclasses supply the damage-limited speed, damage point
 * updates and initial speed. shipData must be set before computCriticalHit or isAirplaneShip runs.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.damage.Damage;
import com.torvatra.harpoon.damage.DamageType;
import com.torvatra.harpoon.damage.Fire;
import com.torvatra.harpoon.damage.Flooding;
import com.torvatra.harpoon.damage.Installation;
import com.torvatra.harpoon.damage.Item;
import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.rule.Rules;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.weapon.Tube;
import com.torvatra.harpoon.weapon.Weapon;
import com.torvatra.harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public abstract class NavalPlateform extends Plateform {
	
	protected String name;
	protected String commissionned="?";
	
	/**
	 * damagePts is compared with the ship data maximum when a negative hit count arrives.
	 * totalFlooding and totalFire add up the percentage of every flooding or fire result.
	 */
	protected int damagePts,totalFlooding,totalFire,maxSurfSpeed,remainingDepth;
	/**
	 * When positive, this is subtracted from the throttled set point in speedChange.
	 */
	protected double speedLose;
	protected boolean sink,deadInTheWater,stranding;
	
	protected ShipData shipData;
	protected int status=0;
	protected GeoPoint destination;
	/**
	 * Last distance in meters to destination, refreshed by each arrivalDestination call.
	 */
	protected double distance2;
	
	
	
	protected List<Launcher> launchers;
	
	/**
	 * Every Fire, Flooding and Installation result is appended here, and findInstallation scans
	 * this list.
	 */
	protected List<Damage> damages;
	
	protected List<Installation> installations;
	
	public NavalPlateform(Activity activity,Player player,String type,String size,String signature,String name,boolean selected) {
		super(activity,player,type,size,signature,selected);
		this.name=name;
		launchers=new ArrayList<Launcher>();
		damages=new ArrayList<Damage>();
	}
	
	public NavalPlateform(Activity activity,String type,String size,String signature,String name,boolean selected) {
		super(activity,type,size,signature,selected);
		this.name=name;
		launchers=new ArrayList<Launcher>();
		damages=new ArrayList<Damage>();
	}

	

	public String getName() {
		return name;
	}

	public String getCommissionned() {
		return commissionned;
	}

	public int getDamagePts() {
		return damagePts;
	}

	public int getTotalFlooding() {
		return totalFlooding;
	}

	public int getTotalFire() {
		return totalFire;
	}

	public double getSpeedLose() {
		return speedLose;
	}

	public int getMaxSurfSpeed() {
		return maxSurfSpeed;
	}

	public int getRemainingDepth() {
		return remainingDepth;
	}

	public boolean isSink() {
		return sink;
	}

	public boolean isDeadInTheWater() {
		return deadInTheWater;
	}

	public boolean isStranding() {
		return stranding;
	}
	
	public ShipData getShipData() {
		return shipData;
	}

	public int getStatus() {
		return status;
	}

	public GeoPoint getDestination() {
		return destination;
	}

	public double getDistance2() {
		return distance2;
	}
	
	public List<Launcher> getLaunchers() {
		return launchers;
	}
	
	public List<Damage> getDamages() {
		return damages;
	}

	

	public void setName(String name) {
		this.name = name;
	}
	@Override
	public void setNo(String no) {
		this.no=no;
	}

	public void setCommissionned(String commissionned) {
		this.commissionned = commissionned;
	}

	public void setDamagePts(int damagePts) {
		this.damagePts=damagePts;
	}

	public void setTotalFlooding(int totalFlooding) {
		this.totalFlooding = totalFlooding;
	}

	public void setTotalFire(int totalFire) {
		this.totalFire = totalFire;
	}

	public void setSpeedLose(double speedLose) {
		this.speedLose = speedLose;
	}

	public void setMaxSurfSpeed(int maxSurfSpeed) {
		this.maxSurfSpeed = maxSurfSpeed;
	}

	public void setRemainingDepth(int remainingDepth) {
		this.remainingDepth = remainingDepth;
	}

	public void setSink(boolean sink) {
		this.sink = sink;
	}

	public void setDeadInTheWater(boolean deadInTheWater) {
		this.deadInTheWater = deadInTheWater;
	}
	
	public void setShipData(ShipData shipData) {
		this.shipData=shipData;
	}

	public void setDestination(GeoPoint destination) {
		this.destination = destination;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDistance2(double distance2) {
		this.distance2 = distance2;
	}

	public void setStranding(boolean stranding) {
		this.stranding = stranding;
	}
	
	public void setLaunchers(List<Launcher> launch) {
		this.launchers=launch;
	}

	public void setDamages(List<Damage> damages) {
		this.damages = damages;
	}

	@Override
	public void speedChange(int sec126) {
		
		
		     // Example: maxSpeed 30, throttle 50 and speedLose 2 give a set point of 15 minus 2,
		     // so 13.
		     double maxSpeed=calculDamageSpeed();
		     double setPoint=((double)throttle/100)*maxSpeed;
		     // The size class picks the row of Rules.speedChangeTable. Column 2 is used when
		     // slowing, column 1 when above 75% of maxSpeed, and column 0 otherwise.
		     int i=Rules.sizeClassForMove(this);
		     if(speedLose>0)
		    	 setPoint=setPoint-speedLose;
		     if(setPoint < speed)
		     {
		    	 // The step gets smaller as sec126 grows: a table value of 30 with sec126 of 2
		    	 // gives 30/60 = 0.5 per call.
		    	 double step=Rules.speedChangeTable[i][2]/(sec126*30);
		    	 // If adding the step would carry speed below the set point, speed snaps to the
		    	 // set point instead.
		    	 if( (speed+step)<setPoint )
		    		 speed=setPoint;
		    	 else
		    		 speed=speed+step;
		    	 
		     }
		     else
		     {
		    	 if(speed > maxSpeed*0.75)
		    	 {
		    	    // above 75% of the maximum speed
		    		 double step=Rules.speedChangeTable[i][1]/(sec126*30);
		    		 if( (speed+step)>setPoint )
			    		 speed=setPoint;
		    		 else
		    			 speed=speed+step;
		    	
		    		
		    	 }
		    	 else
		    	 {
		    		 // At or below 75% of the maximum, column 0 applies. Both accelerating
		    		 // branches clamp at the set point, so speed does not pass it.
		    		 double step=Rules.speedChangeTable[i][0]/(sec126*30);
		    		 if( (speed+step)>setPoint )
			    		 speed=setPoint;
		    		 else
		    			 speed=speed+step;
		    	 }
		    		 
		     
		     }
	
		
	}
	
	/**
	 * hit is the number of critical rolls to make. A negative count means the ship is gone, so
	 * only a status message is returned. Otherwise the returned log joins every effect applied.
	 */
	public String computCriticalHit(Weapon weapon,int hit)
	{
		
		String log="";
		int currentHit;
		int typeHit;
		
		if(hit < 0)
		{
			// Damage points still equal to the maximum give the sinking message; any other value
			// gives the destroyed message.
			if(damagePts==shipData.getMaxDamagePts())
				return "The ship is sinking !!! ";
			else
				return "The ship is destroyed !!! ";
		}
		// Before the critical rolls, a missile always adds one fire and a torpedo one flooding;
		// other weapons add neither.
		if((weapon instanceof MissileWeapon))
		{
			
			//fire hit one time
			currentHit=Util.roll(10);
			int intensity=0;
			// A roll of 1 to 5 gives 2%, 6 to 8 gives 4%, and anything else 6%. Every fire and
			// flooding below uses the same mapping.
			if(currentHit >=1 && currentHit<=5)
				intensity=2;
			else if(currentHit>=6&&currentHit<=8)
				intensity=4;
			else
				intensity=6;
			totalFire+=intensity;
			Fire fire=new Fire(activity,intensity);
			getDamages().add(fire);
			log="Fire "+intensity+"%, ";
		}
		else if((weapon instanceof TorpedoWeapon))
		{
			//flooding hit one time
			currentHit=Util.roll(10);
			int intensity=0;
			if(currentHit >=1 && currentHit<=5)
				intensity=2;
			else if(currentHit>=6&&currentHit<=8)
				intensity=4;
			else
				intensity=6;
			
			totalFlooding+=intensity;	
			Flooding flooding=new Flooding(activity,intensity);
			getDamages().add(flooding);
			log="Flooding "+intensity+"%, ";
		}
		// colonne is declared outside the loop, so it carries over between rolls. This matters for
		// the 1955 case, which keeps the previous value (0 on the first roll).
		int colonne=0;
		for(int i=0;i<hit;i++)
		{
			// The roll selects the row of criticalHitTypes; the column comes from the target class
			// chosen below.
			int row=Util.roll(20);
			
			
			// Examples: a military ship of displacement 50 hit by a missile gets column 2, and the
			// same ship hit by a gun gets 6. A military oiler of type "AO" falls to column 7.
			if(!isMilitary() && getShipData().getDisplacement()>86) {
				colonne=8;         // large merchant ship
			}
			else if(isMilitary() && !getShipData().getShipType().equals("AO")) {
				if(!(weapon instanceof GunWeapon))
				{

					if(this instanceof Submarine)
					  colonne=5;    //Sous -marin
					else if(isAirplaneShip())
				      colonne=4;		
					else if(isMilitary() && getShipData().getDisplacement()>86)
				      colonne=3;   // croiseur
					else if(this instanceof Ship && (weapon instanceof MissileWeapon))
				      colonne=2;       //surface  missile
					else if(this instanceof Ship ) {
						    
							// The year is read from the last four characters of commissionned: a
							// value ending in 1978 gives column 6, and one ending in 1950 gives
							// column 0.
							int year=Integer.valueOf(getCommissionned().substring(getCommissionned().length()-4));
							// a 1955 commission year keeps the previous column
							if(year >=1956)
								colonne=6; 
							else if(year<1955)
								colonne=0;   
						}
				}
				else 
				   colonne=6;     //  surface: gun attack
			}
			else {
				colonne=7;          // smaller civilian ship or oiler
			}
			 
						
			
			   // The table entry selects the effect. Any value with no case below leaves the ship
			   // unchanged.
			   switch(criticalHitTypes[row][colonne])
			   {
			   case 0:
				    break;
				   
			   case 1 :
				   // The roll result is used directly as the index into the launcher list.
				   int launcherN=Util.roll(getLaunchers().size());
				   
				   // A surface ship loses the whole launcher. Other platforms lose a single tube
				   // when the launcher has more than two tubes, and the whole launcher otherwise.
				   if(this instanceof Ship) {
					 Launcher la=getLaunchers().get(launcherN);
					
					 
					 // The "HS" check stops an already disabled launcher from being logged or
					 // recorded again.
					 if(!la.getMasterStatus().equals("HS")) {
						
						 la.setPower(false);
						 la.setMasterStatus("HS");
						 
						 Installation launcher=new Installation(la);
						 damages.add(launcher);
					     log=log+"Launcher "+la.getNameLauncher()+" "+launcherN+", ";
					 }
				   }
				   else {
					   Launcher la=getLaunchers().get(launcherN);
					 if(la.getTubes().size() > 2) {
						 //launch with tubes
						 int tubeN=Util.roll(la.getTubes().size());
						 Tube tube= la.getTubes().get(tubeN);
						 if(!tube.getStatus().equals("HS")) {
					         tube.setStatus("HS");
							 Installation tubeS=new Installation(tube);
							 damages.add(tubeS);
						     log=log+"Launcher "+la.getNameLauncher()+" Tube "+tube.getNum()+" "+tubeN+", ";
						     
						 }
					 }
					 else {
						 // in case without tubes
						 if(!la.getMasterStatus().equals("HS")) {
								
							 la.setPower(false);
							 la.setMasterStatus("HS");
							 
							 Installation launcher=new Installation(la);
							 damages.add(launcher);
						     log=log+"Launcher "+la.getNameLauncher()+" "+launcherN+", ";
						 }
					 }
				   }
				   		   
				   
				   break;
			   case 2:
				   // one sensor destroyed
				   int sensorN=Util.roll(getSensors().size());
				   Sensor sensor= getSensors().get(sensorN);
				   if(!sensor.getStatus().equals("HS"))
				   {
					   
					   sensor.setState(0);
					   sensor.setStatus("HS");
					   Installation sSensor=new Installation(sensor);
					   damages.add(sSensor);
					  
					   log=log+"Sensor "+sensor.getName()+" damaged "+sensorN+", "; 
				   }
				   break;
			   case 3:
				   //CIC
				   if(!findInstallation(3)) {
				       Item item=new Item("CIC");
				       Installation cic=new Installation(item);
				       damages.add(cic);
				       log=log+" CIC "+row+", ";
				   }
				   break;
			   case 4:
				   if(!findInstallation(4)) {
				       Item item=new Item(DamageType.TYPES[3]);
				       Installation engineering=new Installation(item);
				       damages.add(engineering);
				       log=log+" Engineering "+row+", ";
				   }
				   break;
			   case 5:
				   // Flooding and fire are not deduplicated, so repeated rolls stack, each adding
				   // to the running totals.
				   int intensityB=0;
				   typeHit=Util.roll(10);
				   if(typeHit >=1 && typeHit<=5)
					   intensityB=2;
					else if(typeHit>=6&&typeHit<=8)
						intensityB=4;
					else
						intensityB=6;
				   totalFlooding+=intensityB;
				   Flooding flooding=new Flooding(activity,intensityB);
					damages.add(flooding);
					log+=" Flooding : "+intensityB+"%, ";
				   break;
			   case 6:
				   int intensityF=0;
				   currentHit=Util.roll(10);
					
					if(currentHit >=1 && currentHit<=5)
						intensityF=2;
					else if(currentHit>=6&&currentHit<=8)
						intensityF=4;
					else
						intensityF=6;
				    
					totalFire+=intensityF;
					
					Fire fire=new Fire(activity,intensityF);
					damages.add(fire);
					
					log+="Fire : "+intensityF+"%, ";
					break;
			   case 7:
				   if(!findInstallation(7)) {
				       Item item=new Item(DamageType.TYPES[6]);
				       Installation bridge=new Installation(item);
				       damages.add(bridge);
				       log=log+" Bridge "+row+", ";
				   }
				   break;
			   case 8:
				   if(!findInstallation(8)) {
				       Item item=new Item(DamageType.TYPES[7]);
				       Installation rudder=new Installation(item);
				       damages.add(rudder);
				       log=log+" Rudder "+row+", ";
				   }
				   break;
				   
			   case 9:
				   if(!findInstallation(9)) {
				       Item item=new Item(DamageType.TYPES[8]);
				       Installation hangar=new Installation(item);
				       damages.add(hangar);
				       log=log+" Hangar damaged "+row+", ";
				   }
				   break;
			   case 10:
				   if(!findInstallation(10)) {
				       Item item=new Item(DamageType.TYPES[9]);
				       Installation flightDeck=new Installation(item);
				       damages.add(flightDeck);
				       log=log+" Flight Deck "+row+", ";
				   }
				   break;
				   
			   case 12:
				   if(!findInstallation(12)) {
				       Item item=new Item(DamageType.TYPES[11]);
				       Installation personel=new Installation(item);
				       damages.add(personel);
				       log=log+"Personnel , ";
				   }
				   break;
			   case 13:
				   if(!findInstallation(13)) {
				       Item item=new Item(DamageType.TYPES[12]);
				       Installation cargo=new Installation(item);
				       damages.add(cargo);
				       log=log+" Cargo damaged "+row+", ";
				   }
				   break;
			   
			   }
		}
		return log;
		
	}
	
	/**
	 * Returns true when damages already holds an Installation whose Item type equals
	 * TYPES[type-1]. For example, type 8 checks TYPES[7], the rudder entry.
	 */
	private boolean findInstallation(int type) {
		for(Damage dam:damages) {
			if(dam instanceof Installation) {
				Installation ins=(Installation)dam;
				if(ins.getObject() instanceof Item && ((Item)ins.getObject()).getType().equals(DamageType.TYPES[type-1]))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * These four ship types select column 4 of the critical hit table for non-gun hits.
	 */
	public boolean isAirplaneShip() {
		return getShipData().getShipType().equals("CVN") || getShipData().getShipType().equals("CV") ||
				   getShipData().getShipType().equals("CVH")|| getShipData().getShipType().equals("LHD");
	}

	public abstract int calculDamageSpeed();
	
	public abstract void updateDamagePts(int damage);
		

	public abstract double initSpeed();
	
	/**
	 * osmdroid measures the distance in meters, so arrival means within 50 m. The distance is also
	 * stored in distance2, and destination must be set before calling.
	 */
	public boolean arrivalDestination() {
		distance2=geoPoint.distanceToAsDouble(destination);
		if(distance2 < 50) {
		    return true;
		}
		return false;
	}
	
	
	/**
	 * There are 20 rows, picked by the d20 row roll, and 9 columns, one per target class 0 to 8 as
	 * chosen in computCriticalHit. Each entry is an effect code handled by the switch.
	 */
	private int[][] criticalHitTypes={
			{1,1,1,1,1,1,1,1,1},
	        {1,1,1,1,10,1,1,1,1},
	        {1,1,2,1,10,1,1,2,2},
	        {1,1,2,1,10,2,1,4,4},
	        {1,2,2,2,10,2,2,4,4},
	           
	        {1,2,3,2,9,3,2,3,12},
			{2,2,3,3,9,4,2,13,12},
			{2,3,3,4,9,4,2,13,13},
			{2,3,4,4,9,4,2,13,13},
			{3,4,4,4,2,4,2,13,13},

			{4,4,4,1,3,5,2,13,13},
			{4,4,4,1,4,5,4,13,13},

			{5,5,4,5,4,5,1,5,5},
			{5,5,5,5,5,5,1,5,5},
			{5,5,5,5,5,5,1,5,5},
			
		    {6,6,5,5,6,5,1,6,5},
			{6,6,6,6,6,6,1,6,6},
			{6,6,6,6,6,6,1,6,6},
			{7,7,6,6,7,7,10,1,6},
		    {8,8,7,7,8,8,7,8,7}		
			
	   };
	
	}
