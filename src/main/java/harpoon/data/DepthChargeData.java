/*
 * Holds one depth charge's figures as a plain bean, adding weight, warhead, damage points, maximum
 * depth and platform to the inherited country, name and remarks; setters fill it, getters read it
 * back, and no value is checked.
 */
package harpoon.data;

/**
 * Depth charge entry on top of WeaponData. Maximum depth is text, as in TorpedoData.
 */
public class DepthChargeData extends WeaponData {

	private int weight;
	private int warhead;
	private int dmgPts;
	/**
	 * Text rather than a number, so any caller needing a numeric depth must parse it itself.
	 */
	private String maxDepth;
	private String platform;

	public int getWeight() {
		return weight;
	}
	public int getWarhead() {
		return warhead;
	}
	public int getDmgPts() {
		return dmgPts;
	}
	public String getMaxDepth() {
		return maxDepth;
	}
	public String getPlatform() {
		return platform;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setWarhead(int warhead) {
		this.warhead = warhead;
	}
	public void setDmgPts(int dmgPts) {
		this.dmgPts = dmgPts;
	}
	public void setMaxDepth(String maxDepth) {
		this.maxDepth = maxDepth;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
