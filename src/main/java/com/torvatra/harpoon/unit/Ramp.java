/*
 * Holds one aircraft slot with its number, loadout, alert flags, launch time and launch timer. The
 * constructor numbers the slot, sets the time to "00:00", creates the name list and then fills it
 * from the aircraft's ordnances through initRamp. Most other members only read or replace stored
 * values.
 */
package com.torvatra.harpoon.unit;

import com.torvatra.harpoon.timer.RampTimer;

import java.util.ArrayList;
import java.util.List;

public class Ramp {
	
	private Aircraft aircraft;
	private String num;
	private int loadoutType;
	private List<String> loadoutNames;  // names Ordnance
	private boolean launch,alert5,alert15,alert30;
	private String time;
	
	private RampTimer launchTimer;
	
	
	/**
	 * Names are appended in the aircraft's ordnance order without clearing the list, so calling
	 * this again duplicates every name.
	 */
	public void initRamp() {
		
		List<AirOrdnance> ordnances=aircraft.getAirOrdnances();
	    for(int i=0;i< ordnances.size();i++) {
	    	String name=ordnances.get(i).getName();
	    	loadoutNames.add(name);
	    }
	   
	}
	
	public Aircraft getAircraft() {
		return aircraft;
	}


	public String getNum() {
		return num;
	}


	public int getLoadoutType() {
		return loadoutType;
	}


	public List<String> getLoadoutNames() {
		return loadoutNames;
	}


	public boolean isLaunch() {
		return launch;
	}


	public String getTime() {
		return time;
	}


	public boolean isAlert5() {
		return alert5;
	}


	public boolean isAlert15() {
		return alert15;
	}


	public boolean isAlert30() {
		return alert30;
	}
	
	

	public RampTimer getLaunchTimer() {
		return launchTimer;
	}


	public void setAircraft(Aircraft aircraft) {
		this.aircraft = aircraft;
	}


	public void setNum(String num) {
		this.num = num;
	}


	public void setLoadoutType(int loadoutType) {
		this.loadoutType = loadoutType;
	}


	public void setLoadoutNames(List<String> loadoutNames) {
		this.loadoutNames = loadoutNames;
	}


	public void setLaunch(boolean launch) {
		this.launch = launch;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public void setAlert5(boolean alert5) {
		this.alert5 = alert5;
	}


	public void setAlert15(boolean alert15) {
		this.alert15 = alert15;
	}


	public void setAlert30(boolean alert30) {
		this.alert30 = alert30;
	}


	public void setLaunchTimer(RampTimer launchTimer) {
		this.launchTimer = launchTimer;
	}


	public Ramp(Aircraft aircraft,int index,int loadoutType) {
		this.aircraft=aircraft;
		// Slots are numbered from one: index 0 becomes "1".
		this.num=String.valueOf(index+1);
		this.loadoutType=loadoutType;
		this.time="00:00";
		// The list must exist before initRamp runs, because initRamp appends to it and the
		// aircraft must already be set.
		loadoutNames=new ArrayList<String>();
		initRamp();
	}

}
