/*
 * Holds one aircraft slot, as kept in Ship's ramp list: the aircraft, a display number, the chosen
 * loadout type, its ordnance names, alert and launch flags, a time string, a status string and a
 * launch timer. The constructor fills the ordnance names from the aircraft, so the aircraft must
 * not be null.
 */
package harpoon.unit;

import harpoon.timer.RampTimer;

import java.util.ArrayList;
import java.util.List;

public class Ramp {
	private Aircraft aircraft;
	private String num;
	private int loadoutType;
	private List<String> loadoutNames;
	private boolean launch;
	private String time;
	private boolean alert5;
	private boolean alert15;
	private boolean alert30;
	private String status;
	private RampTimer launchTimer;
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
	public String getStatus() {
		return status;
	}
	public RampTimer getLaunchTimer() {
		return launchTimer;
	}
	public void setAircraft(Aircraft acr) {
		this.aircraft = acr;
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
	public void setStatus(String status) {
		this.status = status;
	}
	public void setLaunchTimer(RampTimer launchTimer) {
		this.launchTimer = launchTimer;
	}
	public Ramp(Aircraft acr,int id, int loadoutType) {
		this.aircraft = acr;
		// num is one-based for display: id 0 becomes "1".
		this.num = String.valueOf(id+1);
		this.loadoutType = loadoutType;
		// Time starts at "00:00" and status at "--" until a setter replaces them.
		this.time     = "00:00";
		this.status = "--";
		loadoutNames = new ArrayList<String>();
		initRamp();
	}
	/**
	 * Appends the name of each of the aircraft's ordnances in list order; running it again adds
	 * the names a second time, since the list is not cleared.
	 */
	public void initRamp() {
		List<AirOrdnance> list = aircraft.getAirOrdnances();
		for (int i=0;i<list.size();i++)
			loadoutNames.add(list.get(i).getName());
	}

}
