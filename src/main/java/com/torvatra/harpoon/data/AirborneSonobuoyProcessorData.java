/*
 * Holds sonobuoy processor data on top of WeaponData. Annex_M2_Airborne_Sonobuoy_Processor stores
 * it and reloads it, calling setAircraft when it reads a row.
 */
package com.torvatra.harpoon.data;

public class AirborneSonobuoyProcessorData extends WeaponData {
	private String aircraft;
	/**
	 * Ints default to 0, so a count never set cannot be told apart from a stored zero.
	 */
	private int number;
	private String aswProcessor;
	/**
	 * The four channel counts are stored as given, with no check relating one to another.
	 */
	private int numberChannel;
	private int searchChannel;
	private int localChannel;
	private int activeChannel;

	public String getAircraft() {
		return aircraft;
	}

	public int getNumber() {
		return number;
	}

	public String getAswProcessor() {
		return aswProcessor;
	}

	public int getNumberChannel() {
		return numberChannel;
	}

	public int getSearchChannel() {
		return searchChannel;
	}

	public int getLocalChannel() {
		return localChannel;
	}

	public int getActiveChannel() {
		return activeChannel;
	}

	public void setAircraft(String aircraft) {
		this.aircraft = aircraft;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setAswProcessor(String aswProcessor) {
		this.aswProcessor = aswProcessor;
	}

	public void setNumberChannel(int numberChannel) {
		this.numberChannel = numberChannel;
	}

	public void setSearchChannel(int searchChannel) {
		this.searchChannel = searchChannel;
	}

	public void setLocalChannel(int localChannel) {
		this.localChannel = localChannel;
	}

	public void setActiveChannel(int activeChannel) {
		this.activeChannel = activeChannel;
	}
	
}
