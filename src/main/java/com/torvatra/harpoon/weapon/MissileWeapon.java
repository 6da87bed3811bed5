/*
 * Stores the ratings of one missile alongside the name and type that Weapon keeps. Values are set
 * through one of two constructors and can then be read or overwritten one field at a time. The
 * first constructor covers missiles with both surface and air ranges. The second covers air-only
 * missiles, fixing surface range at 0 and taking an aspect instead. isInfrared classifies the
 * missile from its guidance code alone.
 */
package com.torvatra.harpoon.weapon;

public class MissileWeapon extends Weapon
	{
	private String trajectory;
	private int warhead;
	private int damagePts;
	private double surfHitChance;
	/**
	 * Read by WeaponReleaseAuthorization only through the weapon's ranges, not this rating; set by
	 * both constructors.
	 */
	private double ataRating;
	private int generation;
	private int speedMax;
	private String guidance;
	private String signature;
	private double surfaceRange;
	private double airRange;
	private double minRange;
	/**
	 * Neither constructor fills this or the upper altitude bound, so both stay 0 until their
	 * setters are called.
	 */
	private int altitudeMini;
	private int altitudeMaxi;
	/**
	 * Empty string for missiles built with the surface-and-air constructor, so getAspect returns a
	 * string, not null, for them.
	 */
	private String aspect;

	public int getGeneration ()
		{
		return generation;
		}

	public String getGuidance ()
		{
		return guidance;
		}

	public String getSignature ()
		{
		return signature;
		}

	public int getSpeedMax ()
		{
		return speedMax;
		}

	public int getAltitudeMini ()
		{
		return altitudeMini;
		}

	public int getAltitudeMaxi ()
		{
		return altitudeMaxi;
		}

	public double getSurfaceRange ()
		{
		return surfaceRange;
		}

	public double getAirRange ()
		{
		return airRange;
		}

	public double getMinRange ()
		{
		return minRange;
		}

	public String getTrajectory ()
		{
		return trajectory;
		}

	public int getWarhead ()
		{
		return warhead;
		}

	public int getDamagePts ()
		{
		return damagePts;
		}

	public double getSurfHitChance ()
		{
		return surfHitChance;
		}

	public double getAtaRating ()
		{
		return ataRating;
		}

	public String getAspect ()
		{
		return aspect;
		}

	public void setGeneration (int generation)
		{
		this.generation = generation;
		}

	public void setGuidance (String guidance)
		{
		this.guidance = guidance;
		}

	public void setSignature (String signature)
		{
		this.signature = signature;
		}

	public void setSpeedMax (int speedMax)
		{
		this.speedMax = speedMax;
		}

	public void seAltitudeMini (int altitudeMini)
		{
		this.altitudeMini = altitudeMini;
		}

	public void seAltitudeMaxi (int altitudeMaxi)
		{
		this.altitudeMaxi = altitudeMaxi;
		}

	public void setSurfaceRange (double surfaceRange)
		{
		this.surfaceRange = surfaceRange;
		}

	public void setAirRange (double airRange)
		{
		this.airRange = airRange;
		}

	public void setMinRange (double minRange)
		{
		this.minRange = minRange;
		}

	public void setTrajectory (String trajectory)
		{
		this.trajectory = trajectory;
		}

	public void setWarhead (int warhead)
		{
		this.warhead = warhead;
		}

	public void setDamagePts (int damagePts)
		{
		this.damagePts = damagePts;
		}

	public void setSurfHitChance (double surfHitChance)
		{
		this.surfHitChance = surfHitChance;
		}

	public void setAtaRating (double ataRating)
		{
		this.ataRating = ataRating;
		}

	/**
	 * warhead and surfHitChance are not parameters of either constructor and stay 0 until
	 * setWarhead or setSurfHitChance is called.
	 */
	public MissileWeapon (
		String name,
		String type,
		int generation,
		String guidance,
		String signature,
		double surfaceRange,
		double airRange,
		double minRange,
		int speedMax,
		String trajectory,
		int damagePts,
		double ataRating)
		{
		super (
			name,
			type);
		this.generation = generation;
		this.guidance = guidance;
		this.signature = signature;
		this.surfaceRange = surfaceRange;
		this.airRange = airRange;
		this.minRange = minRange;
		this.speedMax = speedMax;
		this.trajectory = trajectory;
		this.damagePts = damagePts;
		this.ataRating = ataRating;
		aspect = "";
		}

	/* Air-only missile: no surface range */
	public MissileWeapon (
		String name,
		String type,
		int generation,
		String guidance,
		String signature,
		double airRange,
		double minRange,
		int speedMax,
		String trajectory,
		int damagePts,
		double ataRating,
		String aspect)
		{
		super (
			name,
			type);
		this.generation = generation;
		this.guidance = guidance;
		this.signature = signature;
		// Zero here means WeaponReleaseAuthorization rates this missile by its air range, since it
		// falls back to surface range only when air range is not positive.
		surfaceRange = 0;
		this.airRange = airRange;
		this.minRange = minRange;
		this.speedMax = speedMax;
		this.trajectory = trajectory;
		this.damagePts = damagePts;
		this.ataRating = ataRating;
		this.aspect = aspect;
		}

	/**
	 * Exact, case-sensitive match against five fixed codes, so any other code, including an empty
	 * string, gives false. A null guidance throws NullPointerException because equals is called on
	 * it.
	 */
	public boolean isInfrared ()
		{
		return guidance.equals ("IRH") ||
				guidance.equals ("I/M/TIIRH") ||
				guidance.equals ("I/TIRH") ||
				guidance.equals ("I/M/TIRH") ||
				guidance.equals ("Cmd");
		}
	}
