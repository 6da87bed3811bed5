/*
 * Holds one ahead-thrown weapon record as plain fields with matching getters and setters. Unlike
 * the WeaponData subclasses beside it, it extends nothing, so it declares its own id, country and
 * name. Values go in and come out unchanged with no checks.
 */
package harpoon.data;

public class AheadThrownWeaponData
{
    /**
     * Stays 0 until setId is called.
     */
    private long id;
    private String country;
    private String name;
    private double maxRng;
    private double ph;
    private int numberProjectile;
    /**
     * warhead is a double here, while dmgPts is an int.
     */
    private double warhead;
    private int dmgPts;
    /**
     * A double rather than an int, so it can hold fractional values such as 1.5.
     */
    private double numberAttack;
    private String type;

    public long getId()
    {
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

    public double getMaxRng()
    {
        return maxRng;
    }

    public double getPh()
    {
        return ph;
    }

    public int getNumberProjectile()
    {
        return numberProjectile;
    }

    public double getWarhead()
    {
        return warhead;
    }

    public int getDmgPts()
    {
        return dmgPts;
    }

    public double getNumberAttack()
    {
        return numberAttack;
    }

    public String getType()
    {
        return type;
    }

    public void setId(long id)
    {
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

    /**
     * The differently named parameter is stored unchanged in maxRng.
     */
    public void setMaxRng(double max_rng)
    {
        this.maxRng = max_rng;
    }

    public void setPh(double ph)
    {
        this.ph = ph;
    }

    public void setNumberProjectile(int numberProjectile)
    {
        this.numberProjectile = numberProjectile;
    }

    public void setWarhead(double warhead)
    {
        this.warhead = warhead;
    }

    public void setDmgPts(int dmgPts)
    {
        this.dmgPts = dmgPts;
    }

    public void setNumberAttack(double numberAttack)
    {
        this.numberAttack = numberAttack;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
