/*
 * Holds a Contact treated as a threat, with vampire and in-treatment flags, attacker and attack
 * counts, an aspect and a list of Defensive entries.
 */
package com.torvatra.harpoon.rule;

import java.util.ArrayList;
import java.util.List;

public class Menace {

	private Contact contact;
	/**
	 * Both flags start false and the counts and aspect start at 0.
	 */
	private boolean vampire, inTreatment = false;
	private int nbrAttacker, nbrAttack, aspect;

	private List<Defensive> defensives;

	public Menace(Contact contact) {
		this.contact = contact;
		vampire = false;
		defensives = new ArrayList<Defensive>();
	}

	public boolean isInTreatment() {
		return inTreatment;
	}

	public Contact getContact() {
		return contact;
	}

	public boolean isVampire() {
		return vampire;
	}

	public int getNbrAttack() {
		return nbrAttack;
	}

	public int getNbrAttacker() {
		return nbrAttacker;
	}

	public int getAspect() {
		return aspect;
	}

	/**
	 * The live list, the only way to add entries; Defensive's compareTo lets it be sorted nearest
	 * first.
	 */
	public List<Defensive> getDefensives() {
		return defensives;
	}

	public void setInTreatment(boolean inTreatment) {
		this.inTreatment = inTreatment;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public void setVampire(boolean vampire) {
		this.vampire = vampire;
	}

	public void setNbrAttacker(int nbrAttacker) {
		this.nbrAttacker = nbrAttacker;
	}

	public void setNbrAttack(int nbrAttack) {
		this.nbrAttack = nbrAttack;
	}

	public void setAspect(int aspect) {
		this.aspect = aspect;
	}

}
