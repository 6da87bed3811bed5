/*
 * Holds one aircraft record as plain fields with getters and setters, plus getSpeedMax, the only
 * method that computes anything. getSpeedMax picks one cell of the performance table from the
 * ceiling and reheat fields, so all three must be set before its result means anything. Both
 * constructors create a zero-filled 4x4 table, and manRating starts at {0.5, 0.5}, so a fresh
 * record has no null arrays. Array getters and setters pass the arrays by reference, so a caller
 * that edits a returned array edits the record.
 */
package harpoon.data;

public class AircraftData
{
    /**
     * Stays 0 when the no-argument constructor is used, until setIdAircraft is called.
     */
    private long id_Aircraft;

    private String country;
    private String model;
    private String category;
    private String role;
    private boolean carrierCapable;
    private String inService;
    private String size;
    private String signature;
    private String engineType;
    private boolean reheat;
    private int crew;
    private int ceiling;
    /**
     * Indexed [row][column]. getSpeedMax reads only rows 1 to 3 and columns 2 and 3.
     */
    private int[][] performance;
    private int internalFuel;
    private boolean vtol;
    private int tod;
    private int lad;
    private int maxDamageValue;
    private int maxPayload;
    /**
     * Both entries default to 0.5. The array is replaced as a whole by setManRating, which stores
     * the caller's array itself.
     */
    private double[] manRating = {0.5, 0.5};
    private int cruiseRange;
    private boolean inflightRefuel;
    private String counterm;
    private String bombSight;
    private boolean rwr;
    private boolean laserWarning;
    private String electronicSupport;
    private String remarks;

    public AircraftData()
    {
        // Each row gets its own array, so writing one cell never changes another row.
        this.performance = new int[][] {{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }};

    }

    /**
     * Also sets the id; the performance table is built the same way as in the no-argument
     * constructor.
     */
    public AircraftData(long idAircraft)
    {
        this.id_Aircraft = idAircraft;
        this.performance = new int[][] {{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }};
    }

    public long getIdAircraft()
    {
        return id_Aircraft;
    }

    public String getCountry()
    {
        return country;
    }

    public String getModel()
    {
        return model;
    }

    public String getCategory()
    {
        return category;
    }

    public String getRole()
    {
        return role;
    }

    public boolean isCarrierCapable()
    {
        return carrierCapable;
    }

    public String getInService()
    {
        return inService;
    }

    public String getSize() { return size; }

    public String getSignature()
    {
        return signature;
    }

    public String getEngineType()
    {
        return engineType;
    }

    public boolean isReheat()
    {
        return reheat;
    }

    public int getCrew()
    {
        return crew;
    }

    public int getCeiling()
    {
        return ceiling;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this record and in
     * getSpeedMax.
     */
    public int[][] getPerformance()
    {
        return performance;
    }

    public int getInternalFuel()
    {
        return internalFuel;
    }

    public boolean isVtol()
    {
        return vtol;
    }

    public int getTod()
    {
        return tod;
    }

    public int getLad()
    {
        return lad;
    }

    public int getMaxDamageValue()
    {
        return maxDamageValue;
    }

    public int getMaxPayload() { return maxPayload; }

    public double[] getManRating()
    {
        return manRating;
    }

    public int getCruiseRange()
    {
        return cruiseRange;
    }

    public boolean isInflightRefuel()
    {
        return inflightRefuel;
    }

    public String getCounterm()
    {
        return counterm;
    }

    public String getBombSight()
    {
        return bombSight;
    }

    public boolean isRwr()
    {
        return rwr;
    }

    public boolean isLaserWarning()
    {
        return laserWarning;
    }

    public String getElectronicSupport()
    {
        return electronicSupport;
    }

    public String getRemarks()
    {
        return remarks;
    }

//**** Setter ****//
    public void setIdAircraft(long id_Aircraft)
    {
        this.id_Aircraft = id_Aircraft;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public void setCarrierCapable(boolean carrierCapable)
    {
        this.carrierCapable = carrierCapable;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setInService(String inService)
    {
        this.inService = inService;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setEngineType(String engineType)
    {
        this.engineType = engineType;
    }

    public void setReheat(boolean reheat)
    {
        this.reheat = reheat;
    }

    public void setCrew(int crew)
    {
        this.crew = crew;
    }

    public void setCeiling(int ceiling)
    {
        this.ceiling = ceiling;
    }

    /**
     * Stores the given array without copying or checking its shape. getSpeedMax needs at least
     * four rows, with at least four entries in each of rows 1 to 3, or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setPerformance(int[][] performance) { this.performance = performance; }

    public void setInternalFuel(int internalFuel)
    {
        this.internalFuel = internalFuel;
    }

    public void setVtol(boolean vtol)
    {
        this.vtol = vtol;
    }

    public void setTod(int tod)
    {
        this.tod = tod;
    }

    public void setLad(int lad)
    {
        this.lad = lad;
    }

    public void setMaxDamageValue(int maxDamageValue)
    {
        this.maxDamageValue = maxDamageValue;
    }

    public void setMaxPayload(int maxPayload)
    {
        this.maxPayload = maxPayload;
    }

    public void setManRating(double[] manRating)
    {
        this.manRating = manRating;
    }

    public void setCruiseRange(int cruiseRange)
    {
        this.cruiseRange = cruiseRange;
    }

    public void setInflightRefuel(boolean inflightRefuel)
    {
        this.inflightRefuel = inflightRefuel;
    }

    public void setCounterm(String counterm) {
        this.counterm = counterm;
    }

    public void setBombSight(String bombSight)
    {
        this.bombSight = bombSight;
    }

    public void setRwr(boolean rwr)
    {
        this.rwr = rwr;
    }

    public void setLaserWarning(boolean laserWarning) {
        this.laserWarning = laserWarning;
    }

    public void setElectronicSupport(String electronicSupport) {
        this.electronicSupport = electronicSupport;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    /**
     * Chooses the row by ceiling band and the column by reheat. Ceilings of 13601 and up use row
     * 3, 10501 to 13600 use row 2, and anything lower uses row 1. Column 3 is taken with reheat
     * and column 2 without. For example, ceiling 12000 with reheat false returns
     * performance[2][2], and ceiling 13601 with reheat true returns performance[3][3].
     */
    public int getSpeedMax()
    {
        // Bands are tested from the highest down, so a ceiling passing this test never reaches the
        // next one.
        if (ceiling >= 13601)
        {
            if (reheat)
            {
                return performance[3][3];
            } else
            {
                return performance[3][2];
            }
        } else if (ceiling >= 10501)
        {
            if (reheat)
            {
                return performance[2][3];
            } else
            {
                return performance[2][2];
            }
        } else
        {
            // Any ceiling below 10501 lands here, including 0 or a negative value. A fresh record
            // with an unset ceiling therefore reads row 1, which is all zeros.
            if (reheat)
            {
                return performance[1][3];
            } else
            {
                return performance[1][2];
            }
        }
    }
}
