/*
 * Holds one named ship entry linked to a ship record through ship_id. The constructors set every
 * text field they are not given to an empty string, so those getters return an empty string rather
 * than null until a setter stores something else.
 */
package harpoon.data;

public class ShipNameData {
	
	
	private long ship_id;
	private String shipName;
	private String no;
	private String builders;
	private String commissionned;
	private String decommissionned;
	
	/**
	 * Blanks all five text fields and leaves ship_id at 0.
	 */
	public ShipNameData() {
		shipName="";
		no="";
		builders="";
		commissionned="";
		decommissionned="";
	}
	/**
	 * Applies the same empty-string defaults as the no-argument constructor, then stores the given
	 * ship_id.
	 */
	public ShipNameData(long ship_id) {
		shipName="";
		no="";
		builders="";
		commissionned="";
		decommissionned="";
		this.ship_id= ship_id;
	}
	/**
	 * Stores shipName and no as given, which may be null, and blanks the other three text fields.
	 * ship_id stays 0 until setShip_id runs.
	 */
	public ShipNameData(String shipName, String no) {
		this.shipName= shipName;
		this.no= no;
		this.builders="";
		this.commissionned="";
		this.decommissionned="";
	}
	public long getShip_id() {
		return ship_id;
	}
	public String getShipName() {
		return shipName;
	}
	public String getNo() {
		return no;
	}
	public String getBuilders() {
		return builders;
	}
	public String getCommissionned() {
		return commissionned;
	}
	public String getDecommissionned() {
		return decommissionned;
	}
	/**
	 * Setters store their argument unchanged, so passing null here brings back a null that no
	 * constructor would leave.
	 */
	public void setShip_id(long ship_id) {
		this.ship_id = ship_id;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setBuilders(String builders) {
		this.builders = builders;
	}
	public void setCommissionned(String commissionned) {
		this.commissionned = commissionned;
	}
	public void setDecommissionned(String decommissionned) {
		this.decommissionned = decommissionned;
	}

}
