/*
 * Holds one anti-runway ordnance record on top of WeaponData. Each getter returns its field
 * unchanged. Each setter overwrites its field with no checks, so unset numbers read as 0 and unset
 * text as null.
 */
package harpoon.data;

public class AntiRunwayOrdnanceData extends WeaponData {
	
	private double pcut;
	private int numberCluster;
	private double hang;
	private double warhead;
	/**
	 * releaseAlt is text, unlike the numeric hang and warhead, so it is returned exactly as
	 * stored.
	 */
	private String releaseAlt;
	private String ioc;
	
	public double getPcut() {
		return pcut;
	}
	public int getNumberCluster() {
		return numberCluster;
	}
	public double getHang() {
		return hang;
	}
	public double getWarhead() {
		return warhead;
	}
	public String getReleaseAlt() {
		return releaseAlt;
	}
	public String getIoc() {
		return ioc;
	}
	public void setPcut(double pcut) {
		this.pcut = pcut;
	}
	public void setNumberCluster(int numberCluster) {
		this.numberCluster = numberCluster;
	}
	public void setHang(double hang) {
		this.hang = hang;
	}
	public void setWarhead(double warhead) {
		this.warhead = warhead;
	}
	public void setReleaseAlt(String releaseAlt) {
		this.releaseAlt = releaseAlt;
	}
	public void setIoc(String ioc) {
		this.ioc = ioc;
	}
}
