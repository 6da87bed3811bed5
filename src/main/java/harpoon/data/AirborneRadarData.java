/*
 * Holds one airborne radar record as plain fields on top of SensorData, whose gen and ioc
 * accessors it overrides with its own fields.
 */
package harpoon.data;

public class AirborneRadarData extends SensorData
{
    /**
     * function1 pairs with range1 and function2 with range2. The ranges are kept as text, and
     * nothing requires both halves of a pair to be set.
     */
    private String function1;
    private String range1;
    private String function2;
    private String range2;
    private int numberTarget;
    private String arc;
    private int gen;
    private String ioc;

    public String getFunction1()
    {
        return function1;
    }

    public String getRange1()
    {
        return range1;
    }

    public String getFunction2()
    {
        return function2;
    }

    public String getRange2()
    {
        return range2;
    }

    public int getNumberTarget()
    {
        return numberTarget;
    }

    public String getArc()
    {
        return arc;
    }

    /**
     * Reads this class's own gen field, so a caller holding the object as SensorData gets this
     * value. setGen below writes the same field.
     */
    @Override
    public int getGen()
    {
        return gen;
    }

    @Override
    public String getIoc()
    {
        return ioc;
    }

    public void setFunction1(String function1)
    {
        this.function1 = function1;
    }

    public void setRange1(String range1)
    {
        this.range1 = range1;
    }

    public void setFunction2(String function2)
    {
        this.function2 = function2;
    }

    public void setRange2(String range2)
    {
        this.range2 = range2;
    }

    public void setNumberTarget(int numberTarget)
    {
        this.numberTarget = numberTarget;
    }

    public void setArc(String arc)
    {
        this.arc = arc;
    }

    @Override
    public void setGen(int gen)
    {
        this.gen = gen;
    }

    @Override
    public void setIoc(String ioc)
    {
        this.ioc = ioc;
    }
}
