/*
 * Extends WeaponData with a generation, hang, warhead and ioc, reached through unchecked
 * accessors. Hang and warhead are ints here, while AntiRunwayOrdnanceData holds both as doubles,
 * so a fractional value cannot be stored in this type.
 */
package com.torvatra.harpoon.data;

public class ElectronicAirOrdnanceData extends WeaponData {
    
    private String generation;
    private int hang;
    private int warhead;
    private String ioc;

    public String getGeneration()
    {
        return generation;
    }

    public int getHang()
    {
        return hang;
    }

    public int getWarhead()
    {
        return warhead;
    }

    public String getIoc()
    {
        return ioc;
    }

    

    public void setGeneration(String generation)
    {
        this.generation = generation;
    }

    public void setHang(int hang)
    {
        this.hang = hang;
    }

    public void setWarhead(int warhead)
    {
        this.warhead = warhead;
    }

    public void setIoc(String ioc)
    {
        this.ioc = ioc;
    }


}
