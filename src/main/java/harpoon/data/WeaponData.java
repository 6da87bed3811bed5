package harpoon.data;

/**
 * Base of the weapon data classes: country, name and remarks.
 */
public class WeaponData {

	private String country;
	private String name;
	private String remarks;

	public String getCountry() {
		return country;
	}
	public String getName() {
		return name;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
