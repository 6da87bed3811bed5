/*
 * Carries air-to-air missile data on top of WeaponData as plain fields with getters and setters
 * and no checks. Each value keeps one fixed Java type, text, whole number, decimal or boolean,
 * with ioc stored as text.
 */
package com.torvatra.harpoon.data;

public class AirToAirMissileData extends WeaponData {
	private String guidance;
	private int seekerGeneration;
	/**
	 * ataRtng and maxRng are separate doubles; nothing relates one to the other.
	 */
	private double ataRtng;
	private double maxRng;

	private double hang;
	private int speed;
	private String aspect;
	/**
	 * Both flags default to false, so a freshly built object returns false from isDogfight and
	 * isSnap.
	 */
	private boolean dogfight;
	private boolean snap;
	private String ioc;

	/**
	 * Only calls the WeaponData constructor; the fields declared here keep their Java defaults.
	 */
	public AirToAirMissileData() {
		super();
	}

	public String getGuidance() {
		return guidance;
	}

	public int getSeekerGeneration() {
		return seekerGeneration;
	}

	public double getAtaRtng() {
		return ataRtng;
	}

	public double getMaxRng() {
		return maxRng;
	}

	public double getHang() {
		return hang;
	}

	public int getSpeed() {
		return speed;
	}

	public String getAspect() {
		return aspect;
	}

	public boolean isDogfight() {
		return dogfight;
	}

	public boolean isSnap() {
		return snap;
	}

	public String getIoc() {
		return ioc;
	}

	public void setGuidance(String guidance) {
		this.guidance = guidance;
	}

	public void setSeekerGeneration(int seekerGeneration) {
		this.seekerGeneration = seekerGeneration;
	}

	public void setAtaRtng(double ataRtng) {
		this.ataRtng = ataRtng;
	}

	public void setMaxRng(double maxRng) {
		this.maxRng = maxRng;
	}

	public void setHang(double hang) {
		this.hang = hang;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setAspect(String aspect) {
		this.aspect = aspect;
	}

	public void setDogfight(boolean dogfight) {
		this.dogfight = dogfight;
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
	}

	public void setIoc(String ioc) {
		this.ioc = ioc;
	}
}
