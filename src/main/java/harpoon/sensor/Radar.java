/*
 * Abstract radar sensor: the on and active states count as working, and ranges come from
 * slash-separated tables indexed by the target's radar signature. Subclasses supply the detection
 * logic.
 */
package harpoon.sensor;

import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;

import java.util.StringTokenizer;

public abstract class Radar extends Sensor {

	protected Meterology meterology;

	
	public Meterology getMeterology() {
		return meterology;
	}

	public void setMeterology(Meterology meterology) {
		this.meterology = meterology;
	}	
	

	public Radar(Unit unit,Meterology meterology,String type,String name, String function, int level, int positioning, int beam, int generation, String ioc) {
		super(unit,meterology,type,name,function,level,positioning,beam,generation,ioc);
		this.meterology = meterology;

	}

	@Override
	public boolean inStandBy() {
		// standby and on share the value 1, so a radar that is on also reports standby.
		return getState() == SensorType.standby;
	}
	@Override
	public boolean inFunction() {
		return getState() == SensorType.on || getState() == SensorType.active;
	}

	@Override
	public boolean intermediate(Contact targetContact, int timeScale) {
		return false;

	}

	/**
	 * Reads signature+1 tokens and returns the last one read: table "10/20/30" with signature 1
	 * gives 20. Too few tokens throws NoSuchElementException, and the target must be a Plateform.
	 */
	protected double detectionRange(Unit targetUnit, String table) {
		double range = 0;
		int digit = 0;
		StringTokenizer st = new StringTokenizer(table, "/");
		while (digit < (((Plateform)targetUnit).rangeSignatureRadar() + 1)) {
			range = Double.parseDouble(st.nextToken());
			digit++;
		}		
		return range;
	}
	/**
	 * Higher altitude bands give lower digits, so 7500 gives 3. Anything below 1 or above 34999
	 * gives 0.
	 */
	private int computAltitude(int altitude) {
		int digit = 0;
		if (altitude >= 1 && altitude <= 499)
			digit = 5;
		if (altitude >= 500 && altitude <= 4999)
			digit = 4;
		if (altitude >= 5000 && altitude <= 9999)
			digit = 3;
		if (altitude >= 10000 && altitude <= 19999)
			digit = 2;
		if (altitude >= 20000 && altitude <= 34999)
			digit = 1;
		return digit;
	}

	/**
	 * A bigger size gives a smaller digit: 400 gives 9, and 350 or less gives 10.
	 */
	private int computSize(int size) {
		int digit = 0;
		if (size >= 18001)
			digit = 7;
		else if (size >= 5501)
			digit = 8;
		else if (size >= 351)
			digit = 9;
		else
			digit = 10;
		return digit;
	}
}
