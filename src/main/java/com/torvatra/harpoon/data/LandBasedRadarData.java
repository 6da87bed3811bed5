/*
 * Adds one function and one range to the SensorData fields. The range is a String, unlike the
 * numeric ranges in SonarSystemData, so it is neither parsed nor checked here.
 */
package com.torvatra.harpoon.data;

public class LandBasedRadarData extends SensorData {

    private String function;
    private String range;

    public String getFunction()
    {
        return function;
    }

    public String getRange()
    {
        return range;
    }

    

    public void setFunction(String function)
    {
        this.function = function;
    }

    public void setRange(String range)
    {
        this.range = range;
    }
}
