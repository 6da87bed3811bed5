/*
 * Holds one aircraft cannon record on top of WeaponData: bore and ataRating as doubles, podHang
 * and ioc as ints, each stored and returned unchanged.
 */
package harpoon.data;

public class AircraftCanonData extends WeaponData
{
    private double bore;
    private int podHang;
    private double ataRating;
    /**
     * An int here, while the torpedo, missile and radar records keep ioc as text.
     */
    private int ioc;

    public double getBore()
    {
        return bore;
    }

    public int getPodHang()
    {
        return podHang;
    }

    public double getAtaRating()
    {
        return ataRating;
    }

    public int getIoc()
    {
        return ioc;
    }

    public void setBore(double bore)
    {
        this.bore = bore;
    }

    public void setPodHang(int podHang)
    {
        this.podHang = podHang;
    }

    public void setAtaRating(double ataRating)
    {
        this.ataRating = ataRating;
    }

    public void setIoc(int ioc) { this.ioc = ioc; }
}
