/*
 * Adds two numbered function and range text pairs to SensorData. It overrides gen and ioc so that,
 * on this type, both are read and written in fields declared here rather than in SensorData's.
 */
package harpoon.data;

public class NavalRadarData extends SensorData {

	/**
	 * The 1 and 2 pairs are independent: setting function1 changes neither range1 nor either field
	 * of the second pair.
	 */
	private String function1;
	private String range1;
	private String function2;
	private String range2;
	private int gen;
	private String ioc;
	
	
	public String getFunction1() {
		return function1;
	}
	public String getRange1() {
		return range1;
	}
	public String getFunction2() {
		return function2;
	}
	public String getRange2() {
		return range2;
	}
	@Override
	public int getGen() {
		return gen;
	}
	@Override
	public String getIoc() {
		return ioc;
	}
	public void setFunction1(String function1) {
		this.function1 = function1;
	}
	public void setRange1(String range1) {
		this.range1 = range1;
	}
	public void setFunction2(String function2) {
		this.function2 = function2;
	}
	public void setRange2(String range2) {
		this.range2 = range2;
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
