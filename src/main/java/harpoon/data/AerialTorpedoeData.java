/*
 * Holds one aerial torpedo record as plain fields on top of WeaponData, which supplies the shared
 * country, name and remarks accessors. Each setter stores its argument unchanged and each getter
 * returns it. Nothing validates a value, so unset numbers read as 0 and unset strings as null.
 */
package harpoon.data;

public class AerialTorpedoeData extends WeaponData
{
    private String guidance;
    private int generation;
    /**
     * Ranges and speeds come in three numbered pairs, range1 with speed1 and so on. The ranges are
     * doubles while the speeds are whole numbers.
     */
    private double range1;
    private int speed1;
    private double range2;
    private int speed2;
    private double range3;
    private int speed3;
    private int warHead;
    /**
     * dmgSub and dmgShip are separate values; neither is derived from warHead.
     */
    private int dmgSub;
    private int dmgShip;
    /**
     * diametre is an int, so fractional sizes cannot be stored.
     */
    private int diametre;
    /**
     * Held as text, unlike the numeric fields, so it cannot be compared numerically without
     * parsing.
     */
    private String maxDepth;
    private int weight;
    /**
     * A String here, while AircraftCanonData keeps its ioc as an int.
     */
    private String ioc;

    public String getGuidance()
    {
        return guidance;
    }

    public int getGeneration()
    {
        return generation;
    }

    public double getRange1()
    {
        return range1;
    }

    public int getSpeed1()
    {
        return speed1;
    }

    public double getRange2()
    {
        return range2;
    }

    public int getSpeed2()
    {
        return speed2;
    }

    public double getRange3()
    {
        return range3;
    }

    public int getSpeed3()
    {
        return speed3;
    }

    public int getWarHead()
    {
        return warHead;
    }

    public int getDmgSub()
    {
        return dmgSub;
    }

    public int getDmgShip()
    {
        return dmgShip;
    }

    public int getDiametre()
    {
        return diametre;
    }

    public String getMaxDepth()
    {
        return maxDepth;
    }

    public int getWeight()
    {
        return weight;
    }

    public String getIoc()
    {
        return ioc;
    }

    public void setGuidance(String guidance)
    {
        this.guidance = guidance;
    }

    public void setGeneration(int generation)
    {
        this.generation = generation;
    }

    public void setRange1(double range1)
    {
        this.range1 = range1;
    }

    public void setSpeed1(int speed1)
    {
        this.speed1 = speed1;
    }

    public void setRange2(double range2)
    {
        this.range2 = range2;
    }

    public void setSpeed2(int speed2)
    {
        this.speed2 = speed2;
    }

    public void setRange3(double range3)
    {
        this.range3 = range3;
    }

    public void setSpeed3(int speed3)
    {
        this.speed3 = speed3;
    }

    public void setWarHead(int warHead)
    {
        this.warHead = warHead;
    }

    public void setDmgSub(int dmgSub)
    {
        this.dmgSub = dmgSub;
    }

    public void setDmgShip(int dmgShip)
    {
        this.dmgShip = dmgShip;
    }

    public void setDiametre(int diametre)
    {
        this.diametre = diametre;
    }

    public void setMaxDepth(String maxDepth)
    {
        this.maxDepth = maxDepth;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public void setIoc(String ioc)
    {
        this.ioc = ioc;
    }
}
