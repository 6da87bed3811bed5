/*
 * Plain holder for one ahead-thrown weapon entry. It does not extend WeaponData, unlike
 * AerialTorpedoeData and the other weapon classes, so it keeps its own id, country and name. Every
 * field has a getter and setter with no validation.
 */
package com.torvatra.harpoon.data;

public class AheadThrownWeaponData {

	/**
	 * Defaults to 0 until setId is called.
	 */
	private long id;
	private String country;
	private String name;
	private double maxRng;
	private double ph;
	/**
	 * The projectile count is an int, while numberAttack below is a double, so that one can hold
	 * fractional values.
	 */
	private int numberProjectile;

	private double warhead;
	private int dmgPts;
	private double numberAttack;

	private String type;

	public AheadThrownWeaponData() {
	}

	public long getId() {
		return id;
	}

	public String getCountry() {
		return country;
	}

	public String getName() {
		return name;
	}

	public double getMaxRng() {
		return maxRng;
	}

	public double getPh() {
		return ph;
	}

	public int getNumberProjectile() {
		return numberProjectile;
	}

	public double getWarhead() {
		return warhead;
	}

	public int getDmgPts() {
		return dmgPts;
	}

	public double getNumberAttack() {
		return numberAttack;
	}

	public String getType() {
		return type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMaxRng(double maxRng) {
		this.maxRng = maxRng;
	}

	public void setPh(double ph) {
		this.ph = ph;
	}

	public void setNumberProjectile(int numberProjectile) {
		this.numberProjectile = numberProjectile;
	}

	public void setWarhead(double warhead) {
		this.warhead = warhead;
	}

	public void setDmgPts(int dmgPts) {
		this.dmgPts = dmgPts;
	}

	public void setNumberAttack(double numberAttack) {
		this.numberAttack = numberAttack;
	}

	public void setType(String type) {
		this.type = type;
	}
}
