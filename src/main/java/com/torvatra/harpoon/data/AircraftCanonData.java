/*
 * Gun data on top of WeaponData, held as plain fields with unchecked getters and setters; ioc is
 * an int here, unlike the text ioc of the torpedo and missile classes.
 */
package com.torvatra.harpoon.data;

public class AircraftCanonData extends WeaponData{
	
	private double bore;
	private int podHang;
	
	private double ataRating;
	private int ioc;
	
	public double getBore() {
		return bore;
	}
	public int getPodHang() {
		return podHang;
	}
	public double getAtaRating() {
		return ataRating;
	}
	public int getIoc() {
		return ioc;
	}
	public void setBore(double bore) {
		this.bore = bore;
	}
	public void setPodHang(int podHang) {
		this.podHang = podHang;
	}
	public void setAtaRating(double ataRating) {
		this.ataRating = ataRating;
	}
	public void setIoc(int ioc) {
		this.ioc = ioc;
	}

}
