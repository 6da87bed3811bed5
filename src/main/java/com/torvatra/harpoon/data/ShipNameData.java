/*
 * Holds one named hull: a ship_id plus name, number, builders and commission dates. All text
 * fields start as empty strings rather than null, so the getters return non-null values unless a
 * setter is given null.
 */
package com.torvatra.harpoon.data;

public class ShipNameData {

    private long ship_id;
    private String shipName = "";
    private String no = "";
    private String builders = "";
    private String commissionned = "";
    private String decommissionned = "";

    /**
     * Leaves ship_id at 0 and every text field empty.
     */
    public ShipNameData() {
    }
    
    /**
     * Sets only ship_id; the text fields stay empty.
     */
    public ShipNameData(long id) {
        this.ship_id = id;
    }
    
    /**
     * Sets only the name and number. ship_id stays 0 until setShip_id is called.
     */
    public ShipNameData(String shipName, String no) {
        this.shipName = shipName;
        this.no = no;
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
