/*
 * Extends WeaponData with a gun mount's caliber, barrel count, ranges, hit values and damage
 * values for surface and air fire. Each value is copied straight in and out by its accessor. The
 * class computes nothing and ties no field to another, so keeping related values consistent is
 * left to whoever fills the record.
 */
package com.torvatra.harpoon.data;

public class NavalGunData extends WeaponData {

    private String caliber;
    private int barrelsMount;
    /**
     * Surface and air ranges are separate doubles. Either may read 0.0, which cannot be told apart
     * from a value never set.
     */
    private double surfRange;
    private double airRange;
    /**
     * Hit values come in pairs ending in 50 and 51. The surface side pairs each double hit value
     * with an int damage-points value, while the air side has hit values only, with no matching
     * damage fields.
     */
    private double surfHit50;
    private double surfHit51;
    private int surfDpHit50;
    private int surfDpHit51;
    private double airHit50;
    private double airHit51;
    /**
     * maxAlt and armorPent are text, so no numeric limit is applied when they are set.
     */
    private String maxAlt;
    private String armorPent;
    private String fcMode;
    /**
     * A double with no range check; 0.0 until set.
     */
    private double rating;

    public String getCaliber()
    {
        return caliber;
    }

    public int getBarrelsMount()
    {
        return barrelsMount;
    }

    public double getSurfRange()
    {
        return surfRange;
    }

    public double getAirRange()
    {
        return airRange;
    }

    public double getSurfHit50()
    {
        return surfHit50;
    }

    public double getSurfHit51()
    {
        return surfHit51;
    }

    public int getSurfDpHit50()
    {
        return surfDpHit50;
    }

    public int getSurfDpHit51()
    {
        return surfDpHit51;
    }

    public double getAirHit50()
    {
        return airHit50;
    }

    public double getAirHit51()
    {
        return airHit51;
    }

    public String getMaxAlt()
    {
        return maxAlt;
    }

    public String getArmorPent()
    {
        return armorPent;
    }

    public String getFcMode()
    {
        return fcMode;
    }

    public double getRating()
    {
        return rating;
    }




    public void setCaliber(String caliber)
    {
        this.caliber = caliber;
    }

    public void setBarrelsMount(int barrelsMount)
    {
        this.barrelsMount = barrelsMount;
    }

    public void setSurfRange(double surfRange)
    {
        this.surfRange = surfRange;
    }

    public void setAirRange(double airRange)
    {
        this.airRange = airRange;
    }

    public void setSurfHit50(double surfHit50)
    {
        this.surfHit50 = surfHit50;
    }

    public void setSurfHit51(double surfHit51)
    {
        this.surfHit51 = surfHit51;
    }

    public void setSurfDpHit50(int surfDpHit50)
    {
        this.surfDpHit50 = surfDpHit50;
    }

    public void setSurfDpHit51(int surfDpHit51)
    {
        this.surfDpHit51 = surfDpHit51;
    }

    public void setAirHit50(double airHit50)
    {
        this.airHit50 = airHit50;
    }

    public void setAirHit51(double airHit51)
    {
        this.airHit51 = airHit51;
    }

    public void setMaxAlt(String maxAlt)
    {
        this.maxAlt = maxAlt;
    }

    public void setArmorPent(String armorPent)
    {
        this.armorPent = armorPent;
    }

    public void setFcMode(String fcMode)
    {
        this.fcMode = fcMode;
    }

    public void setRating(double rating)
    {
        this.rating = rating;
    }

}
