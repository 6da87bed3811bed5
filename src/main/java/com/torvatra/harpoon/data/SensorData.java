/*
 * Base record for FireControlRadarData, LandBasedRadarData, NavalRadarData and SonarSystemData,
 * holding the id, country, name and remarks they share. The id here is an int, while AircraftData,
 * ShipNameData and AswStandoffWeaponData use long ids.
 */
package com.torvatra.harpoon.data;

public class SensorData {

    private int id;
    private String country;
    /**
     * Subclasses reach this private field only through getName and setName.
     */
    private String Name;
    private String remarks;

    public int getId()
    {
        return id;
    }

    public String getCountry()
    {
        return country;
    }

    public String getName()
    {
        return Name;
    }

    public String getRemarks()
    {
        return remarks;
    }




    public void setId(int id)
    {
        this.id = id;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

}
