/*
 * Holds a player's standing settings: four WCS values for air, surface, submarine and land, radar
 * and sonar EMCON flags, and a list of weapon release authorizations. The defaults are air 1,
 * surface 2, submarine 2 and land 0, with both EMCON flags off.
 */
package com.torvatra.harpoon.rule;

import com.torvatra.harpoon.weapon.WeaponReleaseAuthorization;

import java.util.ArrayList;
import java.util.List;

public class Doctrine implements TypeRule {

	private int WCS_Air = 1;
	private int WCS_Surface = 2;
	private int WCS_Submarin = 2;
	private int WCS_Land = 0;
	private boolean EMCON_Radar = false;
	private boolean EMCON_Sonar = false;
	private boolean nuke = false;

	private List<WeaponReleaseAuthorization> wras;

	public Doctrine() {

		EMCON_Radar = false;
		EMCON_Sonar = false;

		wras = new ArrayList<WeaponReleaseAuthorization>();
	}

	public int getWCS_Air() {
		return WCS_Air;
	}

	public int getWCS_Surface() {
		return WCS_Surface;
	}

	public int getWCS_Submarin() {
		return WCS_Submarin;
	}

	public int getWCS_Land() {
		return WCS_Land;
	}

	public boolean isEMCON_Radar() {
		return EMCON_Radar;
	}

	public boolean isEMCON_Sonar() {
		return EMCON_Sonar;
	}

	/**
	 * The live list, so authorizations added through it stay on this doctrine; setWras replaces
	 * the list as a whole.
	 */
	public List<WeaponReleaseAuthorization> getWras() {
		return wras;
	}

	public void setWCS_Air(int wCS_Air) {
		WCS_Air = wCS_Air;
	}

	public void setWCS_Surface(int wCS_Surface) {
		WCS_Surface = wCS_Surface;
	}

	public void setWCS_Submarin(int wCS_Submarin) {
		WCS_Submarin = wCS_Submarin;
	}

	public void setWCS_Land(int wCS_Land) {
		WCS_Land = wCS_Land;
	}

	public void setEMCON_Radar(boolean eMCON_Radar) {
		EMCON_Radar = eMCON_Radar;
	}

	public void setEMCON_Sonar(boolean eMCON_Sonar) {
		EMCON_Sonar = eMCON_Sonar;
	}

	public void setWras(List<WeaponReleaseAuthorization> wras) {
		this.wras = wras;
	}

}
