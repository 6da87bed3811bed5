/*
 * Holds the fixed characteristics of a missile, read through getters: guidance, signature, speed,
 * ranges, trajectory, damage points and ratings. Two constructors cover two shapes of data: one
 * takes a surface range and leaves the aspect empty, the other takes an aspect and fixes the
 * surface range at 0. Neither constructor sets the warhead or the two altitudes, so they stay 0
 * until their setters are called. isInfrared classifies the guidance code by exact string match.
 */
package harpoon.weapon;

public class MissileWeapon extends Weapon {

	//TODO checker les valeurs reelles.
	private int generation;
	private String guidance;
	private String signature;
	private int speedMax;
	private int altitudeMini;
	private int altitudeMaxi;
	private double surfaceRange;
	private double airRange;
	private double minRange;
	//TODO modifier pour utiliser TORPEDO/ROCKET/GRAVITY et ajouter JETTISONABLE_ROCKET.
	private String trajectory;
	//TODO preciser la quantite explosif en KG.
	private int warhead;
	private int damagePts;
	private double surfHitChance;
	private double ataRating;
	/**
	 * Final and without a setter, so the aspect chosen by the constructor stays fixed for the life
	 * of the object.
	 */
	private final String aspect;
	private double hang;
	
	public int getGeneration() {return generation;}
	public String getGuidance() {return guidance;}
	public String getSignature() {return signature;}
	public int getSpeedMax() {return speedMax;}
	public int getAltitudeMini() {return altitudeMini;}
	public int getAltitudeMaxi() {return altitudeMaxi;}
	public double getSurfaceRange() {return surfaceRange;}
	public double getAirRange() {return airRange;}
	public double getMinRange() {return minRange;}
	public String getTrajectory() {return trajectory;}
	public int getWarhead() {return warhead;}
	public int getDamagePts() {return damagePts;}
	public double getSurfHitChance() {return surfHitChance;}
	public double getAtaRating() {return ataRating;}
	public String getAspect() {return aspect;}
	public double getHang() {return hang;}

	public void setGeneration(int generation) {this.generation = generation;}
	public void setGuidance(String guidance) {this.guidance = guidance;}
	public void setSignature(String signature) {this.signature = signature;}
	public void setSpeedMax(int speedMax) {this.speedMax = speedMax;}
	public void seAltitudeMini(int altitudeMini) {this.altitudeMini = altitudeMini;}
	public void seAltitudeMaxi(int altitudeMaxi) {this.altitudeMaxi = altitudeMaxi;}
	public void setSurfaceRange(double surfaceRange) {this.surfaceRange = surfaceRange;}
	public void setAirRange(double airRange) {this.airRange = airRange;}
	public void setMinRange(double minRange) {this.minRange = minRange;}
	public void setTrajectory(String trajectory) {this.trajectory = trajectory;}
	public void setWarhead(int warhead) {this.warhead = warhead;}
	public void setDamagePts(int damagePts) {this.damagePts = damagePts;}
	public void setSurfHitChance(double surfHitChance) {this.surfHitChance = surfHitChance;}
	public void setAtaRating(double ataRating) {this.ataRating = ataRating;}
	public void setHang(double hang) {this.hang = hang;}
	
	/**
	 * Surface-capable form: aspect becomes the empty string. When airRange is 0 here,
	 * WeaponReleaseAuthorization falls back to surfaceRange as its firing range.
	 */
	public MissileWeapon(String type, String name, int generation, String guidance, String signature, double surfaceRange, double airRange, double minRange, int speedMax, String trajectory, int dp,
			double ataRating, double hang) {
		super(type, name);
		this.generation = generation;
		this.guidance = guidance;
		this.signature = signature;
		this.surfaceRange = surfaceRange;
		this.airRange = airRange;
		this.minRange = minRange;
		this.speedMax = speedMax;
		this.trajectory = trajectory;
		this.damagePts = dp;
		this.ataRating = ataRating;
		aspect ="";
		this.hang = hang;
	}
	
	/**
	 * Air-to-air form: surfaceRange is fixed at 0, so WeaponReleaseAuthorization uses airRange
	 * whenever it is positive, and gets a range of 0 when airRange is 0.
	 */
	public MissileWeapon(String type,String name,int generation,String guidance,String signature,double airRange,double minRange,int speedMax,String trajectory,int dp,double ataRating,String aspect,double hang){
		super(type,name);
		this.generation = generation;
		this.guidance = guidance;
		this.signature = signature;
		this.surfaceRange = 0;
		this.airRange = airRange;
		this.minRange = minRange;
		this.speedMax = speedMax;
		this.trajectory = trajectory;
		this.damagePts = dp;
		this.ataRating = ataRating;
		this.aspect = aspect;
		this.hang = hang;
	}
	
	/**
	 * True only when guidance equals one of the five listed codes exactly. Matching is
	 * case-sensitive, and a null guidance throws NullPointerException.
	 */
	public boolean isInfrared() {
		return guidance.equals("IRH") || guidance.equals("I/M/TIIRH") 
								|| guidance.equals("I/TIRH") || guidance.equals("I/M/TIRH")
								|| guidance.equals("Cmd");
	}
}
