/*
 * Stores one standoff weapon record as a standalone class that extends nothing and carries its own
 * id, country, name and remarks. Every field is set and read through plain accessors, with no
 * validation and no derived values.
 */
package com.torvatra.harpoon.data;

public class AswStandoffWeaponData {

    private long id;
    private String country;
    private String name;
    /**
     * Nothing keeps minRng at or below maxRng, so a record may hold them in either order. Both
     * read 0.0 until set.
     */
    private double minRng;
    private double maxRng;
    private int speed;
    /**
     * Payload is held as free text; no lookup or parsing happens here.
     */
    private String payload;
    private String ioc;
    private String remarks;

    public long getId() {
        return id;
    }

    
    public String getCountry()
    {
        return country;
    }

    public String getName()
    {
        return name;
    }

    public double getMinRng()
    {
        return minRng;
    }

    public double getMaxRng()
    {
        return maxRng;
    }

    public int getSpeed()
    {
        return speed;
    }

    public String getPayload()
    {
        return payload;
    }

    public String getIoc()
    {
        return ioc;
    }

    public String getRemarks()
    {
        return remarks;
    }



    public void setId(long id) {
        this.id = id;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setMinRng(double minRng)
    {
        this.minRng = minRng;
    }

    public void setMaxRng(double maxRng)
    {
        this.maxRng = maxRng;
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }

    public void setIoc(String ioc)
    {
        this.ioc = ioc;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

}
