/*
 * Tracks one weapon line tied either to a shooter number or to a Unit, together with a power flag
 * and a text master status. Both constructors start the line unpowered with status "Off". setPower
 * keeps the flag and the status in step, while setMasterStatus changes only the text.
 */
package harpoon.weapon;

import harpoon.unit.Unit;

public class WeaponLine {
	private int shooter;
	//TODO creer une classe Plateform et l'y associer.
	private Unit unit;
	private Object object;
	private boolean power;
	private String masterStatus;
	private int num;
	
	public int getNum() {return num;}
	public int getShooter() {return shooter;}
	public Unit getUnit() {return unit;}
	public Object getObject() {return object;}
	public boolean isPower() {return power;}
	public String getMasterStatus() {return masterStatus;}

	public void setNum(int num) {this.num = num;}
	public void setShooter(int shooter) {this.shooter = shooter;}
	public void setUnit(Unit unit) {this.unit = unit;}
	public void setObject(Object object) {this.object = object;}
	public void setMasterStatus(String masterStatus) {this.masterStatus = masterStatus;}

	public WeaponLine(int shooter) {
		this.shooter = shooter;
		unit = null;
		power = false;
		masterStatus = "Off";
	}

	/**
	 * In this form shooter and num keep their default of 0.
	 */
	public WeaponLine(Unit unit) {
		this.unit = unit;
		power = false;
		masterStatus = "Off";
	}

	public void setPower(boolean power) {
		this.power = power;
		if (power){
			masterStatus = "On";
		} else {
			masterStatus = "Off";
		}
	}
}
