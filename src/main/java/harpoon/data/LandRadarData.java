/*
 * Adds function and range text to SensorData. It overrides the gen and ioc accessors so they use
 * the fields declared here rather than SensorData's.
 */
package harpoon.data;

public class LandRadarData extends SensorData {
	
	private String function;
	/**
	 * range is text here, unlike the numeric ranges in SonarSystemData.
	 */
	private String range;

	public String getFunction() {
		return function;
	}


	public String getRange() {
		return range;
	}

	private int gen;
	private String ioc;
	@Override
	public int getGen() {
		return gen;
	}


	@Override
	public String getIoc() {
		return ioc;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setRange(String range) {
		this.range = range;
	}

	@Override
	public void setGen(int gen) {
		this.gen = gen;
	}

	@Override
	public void setIoc(String ioc) {
		this.ioc = ioc;
	}
}
