/*
 * Holds one aircraft's record in mutable fields that are filled one by one through setters, and
 * derives a top speed from them. Only getSpeedMax computes anything: it reads ceiling and reheat
 * to choose one cell of the performance matrix. So performance, ceiling and reheat must all be set
 * before its result means anything. Until set, numbers read 0, booleans false and strings null.
 */
package com.torvatra.harpoon.data;

public class AircraftData {

    private String country;
    private String model;
    private long id;
    private String role;
    private boolean carrierCapable;
    private String category;
    private String inService;
    private String size;
    private String signature;
    private String engineType;
    private boolean reheat;
    private int crew;
    private int ceiling;

    /**
     * Four rows of four speeds, all 0 by default, so getSpeedMax returns 0 until a real matrix is
     * supplied. getSpeedMax reads only rows 1 to 3 and columns 2 and 3; row 0 and columns 0 and 1
     * are stored but never read here.
     */
    private int[][] performance = {{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0}};


    private int interneFuel;
    private boolean vtol;
    private int tod;
    private int lad;
    private int maxDamageValue;
    private int maxPayload;
    /**
     * Two entries, each 0.5 unless replaced by setManRating. getManRating hands out this same
     * array, so a caller writing into it changes the record.
     */
    private double[] manRating = {0.5,0.5};
    private int cruiseRange;
    private boolean inflightRefuel;
    private String counterm;
    private String bombSight;

    private boolean rwr;
    private boolean laserWarning;
    private String electronicSupport;

    private String remarks;
    
    public AircraftData(){}
    
    /**
     * Sets only the id; every other field keeps its default until its setter runs.
     */
    public AircraftData(long ac_id){
      id = ac_id;
    }

    public long getId()
    {
        return id;
    }

    public String getCountry()
    {
        return country;
    }

    public String getModel()
    {
        return model;
    }



    public String getCategory() {
        return category;
    }

    public String getRole()
    {
        return role;
    }
    public boolean isCarrierCapable() {
        return carrierCapable;
    }

    public String getInService() {
        return inService;
    }

    public String getSize() {
        return size;
    }

    public String getSignature() {
        return signature;
    }

    public String getEngineType() {
        return engineType;
    }

    public boolean isReheat() {
        return reheat;
    }

    public int getCrew() {
        return crew;
    }

    public int getCeiling() {
        return ceiling;
    }

    /**
     * Returns the live matrix, not a copy, so writing into it changes what getSpeedMax returns.
     */
    public int[][] getPerformance() {
        return performance;
    }

    public int getInterneFuel() {
        return interneFuel;
    }

    public int getMaxPayload() {
        return maxPayload;
    }

    public int getMaxDamageValue() {
        return maxDamageValue;
    }

     public double[] getManRating() {
        return manRating;
    }

    public int getCruiseRange() {
        return cruiseRange;
    }

    public boolean isInflightRefuel() {
        return inflightRefuel;
    }

    public boolean isVtol() {
        return vtol;
    }

    public int getTod() {
        return tod;
    }

    public int getLad() {
        return lad;
    }

    public String getCounterm() {
        return counterm;
    }

    public String getBombSight() {
        return bombSight;
    }

    public boolean isRwr() {
        return rwr;
    }

    public boolean isLaserWarning() {
        return laserWarning;
    }

    public String getElectronicSupport() {
        return electronicSupport;
    }

    public String getRemarks() {
        return remarks;
    }

//Setters:

    public void setId(long id)
    {
        this.id = id;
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


    public void setCarrierCapable(boolean carrierCapable) {
        this.carrierCapable = carrierCapable;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    


    public void setInService(String inService) {
        this.inService = inService;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setReheat(boolean reheat) {
        this.reheat = reheat;
    }

    public void setCrew(int crew) {
        this.crew = crew;
    }

    public void setCeiling(int ceiling) {
        this.ceiling = ceiling;
    }

    /**
     * 
     * @param performance should be the full matrix of speeds 4X4
     */
    public void setPerformance(int[][] performance) {
        // Stores the caller's array reference as given. A matrix with fewer than 4 rows, or a row
        // with fewer than 4 entries, makes getSpeedMax throw ArrayIndexOutOfBoundsException.
        // Passing null makes it throw NullPointerException.
        this.performance = performance;
    }

  

    public void setInterneFuel(int interneFuel) {
        this.interneFuel = interneFuel;
    }

    public void setVtol(boolean vtol) {
        this.vtol = vtol;
    }

    public void setTod(int tod) {
        this.tod = tod;
    }

    public void setLad(int lad) {
        this.lad = lad;
    }

    public void setMaxDamageValue(int maxDamageValue) {
        this.maxDamageValue = maxDamageValue;
    }

    public void setMaxPayload(int maxPayload) {
        this.maxPayload = maxPayload;
    }

    /**
     * Keeps the given array as is, with no check on its length or on its values.
     */
    public void setManRating(double[] manRating) {
        this.manRating = manRating;
    }

    public void setCruiseRange(int cruiseRange) {
        this.cruiseRange = cruiseRange;
    }

    public void setInflightRefuel(boolean inflightRefuel) {
        this.inflightRefuel = inflightRefuel;
    }


    public void setCounterm(String counterm) {
        this.counterm = counterm;
    }

    public void setBombSight(String bombSight) {
        this.bombSight = bombSight;
    }

    public void setRwr(boolean rwr) {
        this.rwr = rwr;
    }

    public void setLaserWarning(boolean laserWarning) {
        this.laserWarning = laserWarning;
    }

    public void setElectronicSupport(String electronicSupport) {
        this.electronicSupport = electronicSupport;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }



/**
 * The row of the performance matrix is chosen from the ceiling,
 * the column from whether the aircraft has reheat.
 * @return MaxSpeed for the specific aircraft
 */

    public int getSpeedMax() //return max speed for the aircraft
    {
        // Thresholds are tested from highest down, so the first match wins. For example, a ceiling
        // of 14000 with reheat returns performance[3][3], while 13600 fails this test and falls to
        // the next branch.
        if(this.ceiling >= 13601) //>=13601 High altitude
        {
            // In every band, reheat selects column 3 and no reheat selects column 2.
            if(this.reheat)
            {
                return performance[3][3];
            }
            else
            {
                return performance[3][2];
            }
        }
            
        else if (this.ceiling >= 10501) //>=10501 <=13600 Med altitude
        {
            // A ceiling of 12000 passes this band's test; without reheat it returns
            // performance[2][2].
            if(this.reheat)
            {
                return performance[2][3];
            }
            else
            {
                return performance[2][2];
            }
        }
        else //<=10500 Low altitude
        {
            // Any ceiling below 10501 uses row 1, including 0 from a record whose ceiling was
            // never set.
            if(this.reheat)
            {
                return performance[1][3];
            }
            else
            {
                return performance[1][2];
            }
        }
    }

 
}
