/*
 * Holds one weather reading as integer wind direction, wind force and visibility plus a double
 * temperature, with plain accessors and no validation; every field starts at zero because no
 * constructor or initializer is declared.
 */
package com.torvatra.harpoon.rule;

public class Weather {

    private int windDirection;

    private int windForce;

    private int visibility;

    private double temperature;

    // Getter (get)
    public double getTemperature(){ return temperature;}
    public int getWindForce(){ return windForce;}
    public int getWindDirection(){ return windDirection;}
    public int getVisibility(){ return visibility;}

    // Setter (let)
    public void setTemperature(double temperature){ this.temperature = temperature;}
    public void setWindForce(int windForce){this.windForce = windForce;}
    public void setWindDirection(int windDirection){this.windDirection = windDirection;}
    public void setVisibility(int visibility){this.visibility = visibility;}


}
