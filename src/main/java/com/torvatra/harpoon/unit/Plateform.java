/*
 * Base class for any unit that moves. It holds position kinematics (speed, heading, their set
 * points and throttle), signature and ESM classification, and alarm and collision flags. Each
 * tick, subclasses adjust heading and speed through the abstract change methods, and move then
 * advances geoPoint along the current speed and heading, adding the distance covered to traveled
 * in nautical miles. testCollision compares straight-line distance in meters against a threshold.
 * getIntSignature and getIntEsm turn text classes into small integer indices.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.zutil.Util;

import org.osmdroid.util.GeoPoint;

public abstract class Plateform extends Unit {
	
	protected String no;
	protected double speed,traveled;
	protected float heading,headingSetPoint;
	protected String size;
	protected String signature;
	protected int geneEsm;
	protected boolean alarm,engine,collision=false,firstAlarm,firstCollision;
	protected double speedSetPoint;
	protected int throttle;
	protected int fuel;
	protected int engineStreamId;
	protected int radioOperator;
	
	protected int selectWeapon=-1; //defaut none
	protected boolean defensive=false;
	
	public String getNo() {
		return no;
	}

	public double getSpeed() {
		return speed;
	}

	public float getHeading() {
		return heading;
	}

	public double getTraveled() {
		return traveled;
	}

	public int getFuel() {
		return fuel;
	}

	public String getSize() {
		return size;
	}
	
	public String getSignature() {
		return signature;
	}

	
	public float getHeadingSetPoint() {
		return headingSetPoint;
	}

	public double getSpeedSetPoint() {
		return speedSetPoint;
	}

	public int getThrottle() {
		return throttle;
	}
	
	
	
	public boolean isEngine() {
		return engine;
	}
	
	public int getEngineStreamId() {
		return engineStreamId;
	}

	public int getRadioOperator() {
		return radioOperator;
	}
	
	public int getGeneEsm() {
		return geneEsm;
	}

	public boolean isAlarm() {
		return alarm;
	}
	
	public boolean isFirstAlarm() {
		return firstAlarm;
	}

	public boolean isCollision() {
		return collision;
	}
	
	public boolean isFirstCollision() {
		return firstCollision;
	}

	public int getSelectWeapon() {
		return selectWeapon;
	}
	
	



	public boolean isDefensive() {
		return defensive;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setHeading(float heading) {
		this.heading = heading;
	}

	public void setTraveled(double traveled) {
		this.traveled = traveled;
	}

	

	public void setFuel(int fuel) {
		this.fuel = fuel;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	

	public void setHeadingSetPoint(float headingSetPoint) {
		this.headingSetPoint = headingSetPoint;
	}

	public void setSpeedSetPoint(double speedSetPoint) {
		this.speedSetPoint = speedSetPoint;
	}

	public void setThrottle(int throttle) {
		this.throttle = throttle;
	}
	
	public void setGeneEsm(int geneEsm) {
		this.geneEsm = geneEsm;
	}

	public void setAlarm(boolean alarm) {
		this.alarm = alarm;
	}
	
	public void setFirstAlarm(boolean firstAlarm) {
		this.firstAlarm = firstAlarm;
	}

	public void setCollision(boolean collision) {
		this.collision = collision;
	}
	
	public void setFirstCollision(boolean firstCollision) {
		this.firstCollision = firstCollision;
	}
	
	public void setEngineStreamId(int engineStreamId) {
		this.engineStreamId = engineStreamId;
	}

	public void setRadioOperator(int radioOperator) {
		this.radioOperator = radioOperator;
	}
	
	public void setSelectWeapon(int selectWeapon) {
		this.selectWeapon = selectWeapon;
	}

	public void setDefensive(boolean defensive) {
		this.defensive = defensive;
	}

	public Plateform(Activity activity,Player player,String map,String size,String s,boolean selected)
	{
		super(activity,player,map,selected);
		signature=s;
		traveled=0;
		this.size=size;
		// Each platform gets its radio operator value from a six-sided roll at construction.
		radioOperator=Util.roll(6);
		
		

	}
	
	public Plateform(Activity activity,String map,String size,String s,boolean selected)
	{
		super(activity,map,selected);
		signature=s;
		traveled=0;
		this.size=size;
		radioOperator=Util.roll(6);
		
		

	}
	
    public void move(int sec126)
    {
		 // move along speed and heading over half of the time step
		 double distance=sec126*0.0001388888888888889/2;
		 GeoPoint geo=Util.move(geoPoint,speed,heading,distance);
		
		 // traveled grows by the distance actually measured between the old and new points,
		 // converted to nautical miles, rather than by the requested distance.
		 double d=geoPoint.distanceToAsDouble(geo);
		 traveled+=Util.meterToNautic(d);
		 geoPoint=geo;
		 
    }
    //permet de savoir si la distance du contact courant est inférieure à 0.25 nm
    public boolean testCollision(Plateform p) {
    	
    	double meter=this.geoPoint.distanceToAsDouble(p.getGeoPoint());
    	
    	if(meter < 463 ) //0.25*1853
    		return true;
    	
    	return false;
    	
    }
    
    /**
     * Same test with a caller-chosen threshold in meters; the comparison is strict, so exactly
     * that distance is no collision.
     */
    public boolean testCollision(Plateform p,int distanceCheck) {
    	
    	double meter=this.geoPoint.distanceToAsDouble(p.getGeoPoint());
    	
    	if(meter < distanceCheck )  
    		return true;
    	
    	return false;
    	
    }
    
    
    
	public void setEngine(boolean engine) {
		this.engine = engine;
		// Zero throttle makes the throttled set point in NavalPlateform.speedChange zero, so the
		// unit slows down.
		if(!engine)
			throttle=0;
	}
	
	
	
	
    
    public abstract void startHeadingChange();
    
    public abstract void headingChange(int sec126);
    
    public abstract void speedChange(int sec126);
    
    public int getIntSignature()
    {
    	// Large maps to 0, Medium to 1, Small to 2, VSmall to 3, and any other text to 4.
    	if(signature.equals("Large"))
    		return 0;
    	else if(signature.equals("Medium"))
    		return 1;
    	else if(signature.equals("Small"))
    		return 2;
    	else if(signature.equals("VSmall"))
    		return 3;
    	return 4; 
    }
    
    public int getIntEsm(String str)
    {
    	// Only the first character counts: "2..." gives 1, and anything not starting with 1, 2 or
    	// 3 gives 3.
    	if(str.substring(0, 1).equals("1"))
    		return 0;
    	else if(str.substring(0, 1).equals("2"))
    		return 1;
    	else if(str.substring(0, 1).equals("3"))
    		return 2;
    	return 3; 
    }
}
