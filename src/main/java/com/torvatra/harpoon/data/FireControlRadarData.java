/*
 * Adds a mode and an ioc string to the id, country, name and remarks kept by SensorData, with
 * plain accessors and no checks.
 */
package com.torvatra.harpoon.data;

public class FireControlRadarData extends SensorData {

    private String mode;
    private String ioc;

    public String getMode()
    {
        return mode;
    }

    public String getIoc()
    {
        return ioc;
    }


    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setIoc(String ioc)
    {
        this.ioc = ioc;
    }

}
