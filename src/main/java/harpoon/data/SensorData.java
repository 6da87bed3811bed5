/*
 * Sensor base record holding id, country, name, gen, ioc and remarks as plain mutable fields.
 * Subclasses that override the gen or ioc accessors keep those values in their own fields instead.
 */
package harpoon.data;

public class SensorData {
	
	private int id;
	private String country;
	private String Name;
	private int gen;
	private String ioc;
	private String remarks;
	
	public int getId() {
		return id;
	}
	public String getCountry() {
		return country;
	}
	public String getName() {
		return Name;
	}
	
	public int getGen() {
		return gen;
	}
	public String getIoc() {
		return ioc;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * The parameter differs from the field Name only in case, so the plain assignment needs no
	 * this.
	 */
	public void setName(String name) {
		Name = name;
	}
	public void setGen(int gen) {
		this.gen = gen;
	}
	public void setIoc(String ioc) {
		this.ioc = ioc;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
}
