package harpoon.weapon;

/**
 * Release authorization for one weapon. The engagement range is fixed once at construction.
 */
public class WeaponReleaseAuthorization implements Comparable<Object>{

	/** Weapon for which weaponReleaseAuthorization is assigned. */
	private Weapon weapon;
	/** WPS stage required for firing. */
	private int WPS;
	/** SPS stage required for firing. */
	private int SPS;
	/** AFR stage required for firing. */
	private int AFR;
	/** Maximum range for which authorization to fire is granted. */
	private double range;
	/**
	 * Set only through the constructor and setSD. It plays no part in ordering.
	 */
	private int SD;

	public Weapon getWeapon() {return weapon;}
	public int getWPS() {return WPS;}
	public int getSPS() {return SPS;}
	public int getAFR() {return AFR;}
	public int getSD() {return SD;}

	/**
	 * Replacing the weapon does not recompute range, which keeps the value derived from the first
	 * weapon.
	 */
	public void setWeapon(Weapon weapon) {this.weapon = weapon;}
	public void setWPS(int WPS) {this.WPS = WPS;}
	public void setSPS(int SPS) {this.SPS = SPS;}
	public void setAFR(int AFR) {this.AFR = AFR;}
	public void setSD(int SD) {this.SD = SD;}

	/**
	 * @return air range of the weapon, or its surface range when it has no air range.
	 */
	public double getRange() {return range;}

	public WeaponReleaseAuthorization(Weapon weapon, int WPS, int SPS, int AFR, int SD) {
		this.weapon = weapon;
		this.WPS = WPS;
		this.SPS = SPS;
		this.AFR = AFR;
		this.SD = SD;

		// Air range wins when positive, otherwise surface range is used. Weapons that are not
		// guns, missiles or torpedoes leave range at 0.
		if (weapon instanceof GunWeapon) {
			if (((GunWeapon)weapon).getAirRange()>0){
				range = ((GunWeapon)weapon).getAirRange();
			}else{
				range = ((GunWeapon)weapon).getSurfaceRange();
			}
		} else if (weapon instanceof MissileWeapon) {
			if (((MissileWeapon)weapon).getAirRange()>0){
				range = ((MissileWeapon)weapon).getAirRange();
			}else{
				range = ((MissileWeapon)weapon).getSurfaceRange();
			}
		} else if (weapon instanceof TorpedoWeapon){
			// Uses range1, not the torpedo's maxRange.
			range = ((TorpedoWeapon)weapon).getTorpedoData().getRange1();
		}
	}

	/**
	 * Comparateur pour trier les priorites des weaponReleaseAuthorization selon la portee des armes.
	 */
	@Override
	public int compareTo(Object obj) {
		// Descending order, longest range first. For ranges 20 and 10, the 10 entry compares as 1
		// and sorts after the 20 entry. A non-authorization argument throws ClassCastException.
		double wRelAutRange = ((WeaponReleaseAuthorization)obj).getRange();  
		if (wRelAutRange > range){ 
			return 1; 
		} else if (wRelAutRange==range){ 
			return 0; 
		} else {
			return -1; 
		}	
	}
}
