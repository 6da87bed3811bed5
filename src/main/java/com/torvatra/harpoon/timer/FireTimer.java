/*
 * Delays a fire order by a 10 ms countdown on the game clock and hands it to the map in onFinish.
 * The constructor used decides the path by leaving target or dices null. It fires at a point when
 * there is no target, and at a target otherwise. Unlike the threat variant, a target without dice
 * goes to openFireTarget.
 */
package com.torvatra.harpoon.timer;

import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Dice;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.unit.Unit;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public class FireTimer extends CountDownTimer {
	
	private Map map;
	private Unit unit;
	private Target target;
	private int selectWeapon;
	private int salveNbr;
	private GeoPoint geoPoint;
	private List<Dice> dices;
	
	/**
	 * Point form: target stays null, so onFinish fires at geoPoint, either locally or as a distant
	 * order depending on the unit's player.
	 */
	public FireTimer(GamePlay p, Map m, Unit u, int w, GeoPoint g) {
		
		super(p, 10);
		this.map = m;
		this.unit = u;
		this.selectWeapon = w;
		this.geoPoint = g;
	}
	
	/**
	 * Target form without dice: onFinish calls openFireTarget with 0 as its fourth argument.
	 */
	public FireTimer(GamePlay p, Map m, Unit u, Target t, int w, int n) {

		super(p, 10);
        this.map = m;
		this.unit = u;
		this.target = t;
		this.selectWeapon = w;
		this.salveNbr = n;
	}

	/**
	 * Supplying dice sends onFinish to openFireGunDistant with these rolls instead of
	 * openFireTarget.
	 */
	public FireTimer(GamePlay p, Map m, Unit u, Target t, int w, int n, List<Dice> d) {
		
		super(p,10);
		this.map=m;
		this.unit=u;
		this.target=t;
		this.selectWeapon=w;
		this.salveNbr=n;
		this.dices=d;
	}

	@Override
	public void onFinish() {
		
		if (this.target == null) {
			
			if (this.unit.getPlayer().isLocal()) this.map.openFireBrlLocal(this.geoPoint);
			else this.map.openFireDistant(this.unit, this.selectWeapon, this.geoPoint);
		
		} else {
			
			if (this.dices == null) this.map.openFireTarget(this.unit, this.target, this.selectWeapon, 0, this.salveNbr);
			else this.map.openFireGunDistant(this.unit, this.target, this.selectWeapon, this.salveNbr, this.dices);
		}
    }

	@Override
	public void onTick(long millisLeft) {
		
		// nothing to do here
	}
}
