/*
 * Adds a range, hang, warhead, damagePts and gcs to WeaponData as plain mutable fields with
 * unchecked accessors.
 */
package harpoon.data;

public class UnguidedAirOrdnanceData extends WeaponData {
	
	/**
	 * range is a single double, and hang, warhead and damagePts are ints. Unlike the other air
	 * ordnance classes, this class declares no ioc field of its own.
	 */
	private double range;
	private int hang;
	private int warhead;
	private int damagePts;
	private double gcs;

	public double getRange() {
		return range;
	}

	public int getHang() {
		return hang;
	}

	public int getWarhead() {
		return warhead;
	}

	public int getDamagePts() {
		return damagePts;
	}

	public double getGcs() {
		return gcs;
	}

	public void setRange(double range) {
		this.range = range;
	}

	public void setHang(int hang) {
		this.hang = hang;
	}

	public void setWarhead(int warhead) {
		this.warhead = warhead;
	}

	public void setDamagePts(int damagePts) {
		this.damagePts = damagePts;
	}

	public void setGcs(double gcs) {
		this.gcs = gcs;
	}
}
