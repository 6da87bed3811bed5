/*
 * Stores weather conditions: a weather label, temperature, wind force and direction, visibility
 * and an optional sea. The label is looked up once from an index at construction and can later be
 * replaced with any string through setWeather.
 */
package harpoon.rule;

public class Meterology implements Weather {
    private String weather;
    private double temperature;
    private int windForce;
    private int windDirection;
    private int visibility;
    /**
     * The constructor does not set it, so it stays null until setSea is called.
     */
    private Sea sea;

    public String getWeather() {
        return weather;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getWindForce() {
        return windForce;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public int getVisibility() {
        return visibility;
    }

    public Sea getSea() {
        return sea;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setWindForce(int windForce) {
        this.windForce = windForce;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setSea(Sea sea) {
        this.sea = sea;
    }

    public Meterology(int weather, double temperature, int windForce, int windDirection, int visibility) {
        // Picks the label from the Weather.weather array; an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        this.weather =Weather.weather[weather];
        this.temperature = temperature;
        this.windForce = windForce;
        this.windDirection = windDirection;
        this.visibility = visibility;
        
    }
    
    
    
}
