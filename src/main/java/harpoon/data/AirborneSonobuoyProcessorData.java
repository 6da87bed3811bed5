/*
 * Holds one airborne sonobuoy processor record on top of WeaponData, which supplies the
 * getCountry, getName and getRemarks used by Annex_M2_Sonobuoy. That class fills these fields from
 * a row by column position and writes them back by column name.
 */
package harpoon.data;

public class AirborneSonobuoyProcessorData extends WeaponData
{
    /**
     * Set by Annex_M2_Sonobuoy.selectionner, while its ajouter and modifier write the aircraft
     * column from getName instead.
     */
    private String aircraft;
    private int number;
    private String aswProcessor;
    /**
     * Nothing ties numberChannel to the search, local and active channel counts.
     */
    private int numberChannel;
    private int searchChannel;
    private int localChannel;
    private int activeChannel;

    public String getAircraft()
    {
        return aircraft;
    }

    public int getNumber()
    {
        return number;
    }

    public String getAswProcessor()
    {
        return aswProcessor;
    }

    public int getNumberChannel()
    {
        return numberChannel;
    }

    public int getSearchChannel()
    {
        return searchChannel;
    }

    public int getLocalChannel()
    {
        return localChannel;
    }

    public int getActiveChannel()
    {
        return activeChannel;
    }

    public void setAircraft(String aircraft)
    {
        this.aircraft = aircraft;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }

    public void setAswProcessor(String aswProcessor)
    {
        this.aswProcessor = aswProcessor;
    }

    public void setNumberChannel(int numberChannel)
    {
        this.numberChannel = numberChannel;
    }

    public void setSearchChannel(int searchChannel)
    {
        this.searchChannel = searchChannel;
    }

    public void setLocalChannel(int localChannel)
    {
        this.localChannel = localChannel;
    }

    public void setActiveChannel(int activeChannel)
    {
        this.activeChannel = activeChannel;
    }
}
