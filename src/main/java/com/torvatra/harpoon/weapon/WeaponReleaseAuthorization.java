/*
 * Pairs a Weapon with four integer ratings and a range worked out once from the weapon's kind.
 * compareTo orders these entries by that range, longest first.
 */
package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.data.TorpedoData;

/* Weapon Release Authorization */
public class WeaponReleaseAuthorization implements Comparable <Object>
	{
	private Weapon weapon;
	private int WPS;
	private int SPS;
	private int AFR;
	private int SD;
	private double range;

	public Weapon getWeapon ()
		{
		return weapon;
		}

	public int getWPS ()
		{
		return WPS;
		}

	public int getSPS ()
		{
		return SPS;
		}

	public int getAFR ()
		{
		return AFR;
		}

	public int getSD ()
		{
		return SD;
		}

	/**
	 * range is computed only in the constructor, so a weapon swapped in here keeps the old
	 * weapon's range.
	 */
	public void setWeapon (Weapon weapon)
		{
		this.weapon = weapon;
		}

	public void setWPS (int WPS)
		{
		this.WPS = WPS;
		}

	public void setSPS (int SPS)
		{
		this.SPS = SPS;
		}

	public void setAFR (int AFR)
		{
		this.AFR = AFR;
		}

	public void setSD (int SD)
		{
		this.SD = SD;
		}

	public double getRange ()
		{
		return range;
		}

	public WeaponReleaseAuthorization (
		Weapon weapon,
		int WPS,
		int SPS,
		int AFR,
		int SD)
		{
		this.weapon = weapon;
		this.WPS = WPS;
		this.SPS = SPS;
		this.AFR = AFR;
		this.SD = SD;
		// Guns and missiles use their air range when it is positive, else their surface range: air
		// 0 and surface 60 gives 60. Torpedoes use their data's range1 regardless of speed bands.
		// Any other weapon leaves range at 0.
		if (weapon instanceof GunWeapon)
			{
			GunWeapon gunWeapon = (GunWeapon) weapon;
			if (gunWeapon.getAirRange () > 0)
					range = gunWeapon.getAirRange ();
				else
					range = gunWeapon.getSurfaceRange ();
			}
		else
			if (weapon instanceof MissileWeapon)
				{
				MissileWeapon missileWeapon = (MissileWeapon) weapon;
				if (missileWeapon.getAirRange () > 0)
						range = missileWeapon.getAirRange ();
					else
						range = missileWeapon.getSurfaceRange ();
				}
			else
				if (weapon instanceof TorpedoWeapon)
					{
					TorpedoData torpedoData = ((TorpedoWeapon) weapon).getTorpedoData ();
					range = torpedoData.getRange1 ();
					}
		}

	@Override
	public int compareTo (Object wra)
		{
		// Returns 1 when the other entry's range is larger, so sorting in natural order puts the
		// longest range first: 10, 30, 20 become 30, 20, 10. An argument of another type throws
		// ClassCastException.
		if (((WeaponReleaseAuthorization) wra).getRange () > range)
				return 1;
			else
				if (((WeaponReleaseAuthorization) wra).getRange () == range)
						return 0;
					else
						return -1;
		}
	}
