/*
 * Holds one vessel class record: identity, size, signatures, propulsion, performance limits and
 * onboard systems, in fields read and written through plain accessors. It has no id field and no
 * constructor of its own, so a record starts empty and is filled by setters. Until set, numbers
 * read 0, draft 0.0, booleans false and strings null. Nothing here links a record to the
 * ShipNameData entries, which carry their own ship_id.
 */
package com.torvatra.harpoon.data;

public class ShipData {
    
    private String country;
    private String shipType;
    private String className;
    /**
     * Displacement, armor, crew, the speeds, damage points and depth are ints; only draft is a
     * double, so only draft can hold a fractional value.
     */
    private int displacement;
    private int armor;
    /**
     * Size class, in-class and in-service values are free text. No format is checked, and the
     * class only stores them.
     */
    private String sizeClass;
    private String inClass;
    private String inService;
    /**
     * Radar and acoustic signatures are separate strings, each stored unparsed.
     */
    private String signatureRadar;
    private String signatureAcoustic;
    private String propulsion;
    /**
     * A boolean with a plain getter and setter; false until set.
     */
    private boolean cpp;
    private int crew;
    private double draft;
    /**
     * maxSpeed and maxSubSpeed are kept apart; setting one leaves the other at its own value, 0 by
     * default.
     */
    private int maxSpeed;
    private int maxSubSpeed;
    private int maxDamagePts;
    /**
     * A 0 here cannot be told apart from a depth that was never set.
     */
    private int maxDepth;
    /**
     * The battery rating, fire control system and the electronic and acoustic support and
     * countermeasure entries are all strings. They are not looked up against the sensor or weapon
     * records.
     */
    private String batteryRating;
    private String fireControlSystem;
    private String electronicSupport;
    private String electronicCounterm;
    private String acousticCounterm;
    private String acousticInterceptReceiver;
    private boolean military;
    private String remarks;

    public String getCountry()
    {
        return country;
    }

    public String getShipType()
    {
        return shipType;
    }

    public String getClassName()
    {
        return className;
    }

    public int getDisplacement()
    {
        return displacement;
    }

    public int getArmor()
    {
        return armor;
    }

    public String getSizeClass()
    {
        return sizeClass;
    }

    public String getInClass()
    {
        return inClass;
    }

    public String getInService()
    {
        return inService;
    }

    public String getSignatureRadar()
    {
        return signatureRadar;
    }

    public String getSignatureAcoustic()
    {
        return signatureAcoustic;
    }

    public String getPropulsion()
    {
        return propulsion;
    }

    public boolean isCpp()
    {
        return cpp;
    }

    public int getCrew()
    {
        return crew;
    }

    public double getDraft()
    {
        return draft;
    }

    public int getMaxSpeed()
    {
        return maxSpeed;
    }

    public int getMaxSubSpeed()
    {
        return maxSubSpeed;
    }

    public int getMaxDamagePts()
    {
        return maxDamagePts;
    }

    public int getMaxDepth()
    {
        return maxDepth;
    }

    public String getBatteryRating()
    {
        return batteryRating;
    }

    public String getFireControlSystem()
    {
        return fireControlSystem;
    }

    public String getElectronicSupport()
    {
        return electronicSupport;
    }

    public String getElectronicCounterm()
    {
        return electronicCounterm;
    }

    public String getAcousticCounterm()
    {
        return acousticCounterm;
    }

    public String getAcousticInterceptReceiver()
    {
        return acousticInterceptReceiver;
    }

    public String getRemarks()
    {
        return remarks;
    }




    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setShipType(String shipType)
    {
        this.shipType = shipType;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public void setDisplacement(int displacement)
    {
        this.displacement = displacement;
    }

    public void setArmor(int armor)
    {
        this.armor = armor;
    }

    public void setSizeClass(String sizeClass)
    {
        this.sizeClass = sizeClass;
    }

    public void setInClass(String inClass)
    {
        this.inClass = inClass;
    }

    public void setInService(String inService)
    {
        this.inService = inService;
    }

    public void setSignatureRadar(String signatureRadar)
    {
        this.signatureRadar = signatureRadar;
    }

    public void setSignatureAcoustic(String signatureAcoustic)
    {
        this.signatureAcoustic = signatureAcoustic;
    }

    public void setPropulsion(String propulsion)
    {
        this.propulsion = propulsion;
    }

    public void setCpp(boolean cpp)
    {
        this.cpp = cpp;
    }

    public void setCrew(int crew)
    {
        this.crew = crew;
    }

    public void setDraft(double draft)
    {
        this.draft = draft;
    }

    public void setMaxSpeed(int maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxSubSpeed(int maxSubSpeed)
    {
        this.maxSubSpeed = maxSubSpeed;
    }

    public void setMaxDamagePts(int maxDamagePts)
    {
        this.maxDamagePts = maxDamagePts;
    }

    public void setMaxDepth(int maxDepth)
    {
        this.maxDepth = maxDepth;
    }

    public void setBatteryRating(String batteryRating)
    {
        this.batteryRating = batteryRating;
    }

    public void setFireControlSystem(String fireControlSystem)
    {
        this.fireControlSystem = fireControlSystem;
    }

    public void setElectronicSupport(String electronicSupport)
    {
        this.electronicSupport = electronicSupport;
    }

    public void setElectronicCounterm(String electronicCounterm)
    {
        this.electronicCounterm = electronicCounterm;
    }

    public void setAcousticCounterm(String acousticCounterm)
    {
        this.acousticCounterm = acousticCounterm;
    }

    public void setAcousticInterceptReceiver(String acousticInterceptReceiver)
    {
        this.acousticInterceptReceiver = acousticInterceptReceiver;
    }



    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

}
