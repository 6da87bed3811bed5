package harpoon.unit;

/**
 * Décrit les niveaux de dégat et les réductions de vitesse possible.
 * **/
public class DamageSpeed {
	
	
	/**
	 * Points de dégâts nécessaires pour passer au niveau de speed suivant.
	 */
	private int damPts;
	/**
	 * Pourcentage de réduction de la vitesse due aux dégâts.
	 */
	private int speed;
	/**
	 * @return the damPts
	 */
	public int getDamPts() {
		// Returns the damage points needed to reach the next speed level.
		return damPts;
	}
	/**
	 * @return the speed
	 */
	public int getSpeed() {
		return speed;
	}
	/**
	 * @param damPts the damPts to set
	 */
	public void setDamPts(int damPts) {
		this.damPts = damPts;
	}
	/**
	 * @param speed the speed to set
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * @param damPts
	 * @param speed
	 */
	public DamageSpeed(int damPts, int speed) {
		// Values are stored as given, with no range check; speed is read as a percentage reduction
		// and damPts as the points for the next level.
		this.damPts = damPts;
		this.speed = speed;
	}
	
	
}
