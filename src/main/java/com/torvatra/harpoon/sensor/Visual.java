package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.rule.Weather;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

/**
 * Visual detection. Table rows are the observer class chosen in testLOS: 0 is a ship of 350 t or
 * less or 18000 t or more, 1 is over 5500 t, 2 is over 350 t or a submarine not at periscope
 * depth, 3 is a submarine at periscope depth, 4 is an aircraft, 5 is anything else. Columns are
 * the target class. Values fall from left to right, so column 0 is always the longest sight range
 * in a row.
 */
public class Visual extends Sensor {

    protected double rangeSurface;
    protected double rangeAir;
    protected Weather weather;
    // VISIBILITY
    // sight range in nautical miles : line = observer, column = target

    private double [][] visualLineOfSightTable = new double [][] {
        {20,17,16, 2},
        {17,15,13, 2},
        {16,13,11, 2},
        {11, 8, 6, 1},
        {25,19,14, 3},
        { 5, 5, 3,1.5}
    };

    public Visual(String name, String type, int visualRange, int coordX, int coordY) {

        super(name, type, "VS",34, coordX,coordY);
        // visualRange indexes the table row directly, so it must be 0 to 5 or an
        // ArrayIndexOutOfBoundsException is thrown.
        determineRange(visualRange);
        this.state = 1;
        this.status = "Observed";
    }

    private void determineRange(int visualRange) {

        // The surface range is column 0 of the chosen row, and the air range is always row 5,
        // column 0, which is 5. For example, visualRange 3 gives rangeSurface 11 and rangeAir 5.
        this.rangeSurface=visualLineOfSightTable[visualRange][0];
        this.rangeAir=visualLineOfSightTable[5][0];
    }

    public double getRangeSurface() {
        return rangeSurface;
    }

    public double getRangeAir() {
        return rangeAir;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setRangeSurface(double rangeSurface) {
        this.rangeSurface = rangeSurface;
    }

    public void setRangeAir(double rangeAir) {
        this.rangeAir = rangeAir;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    @Override
    public boolean testDetection(Unit source, Unit target) {

        if (target instanceof Submarine){

            Submarine sub=((Submarine)target);
            // A submarine is visible only at depth 0 or less, or with the periscope up at depth 12
            // or less.
            if ((sub.getDepth() > 0) && (!sub.isPeriscope())) return false; // submariner statique non emerge
            else if (sub.getDepth() > 12) return false; // submariner sous la profondeur périscopique

        } // else aircraft just needs to fly to be detected

        // DETECTION RANGE
        double distance = Util.meterToNautic(source.getGeoPoint().distanceToAsDouble(target.getGeoPoint()));

        // Targets that are neither NavalPlateform nor Aircraft skip both range checks and rely
        // only on testLOS.
        if((target instanceof NavalPlateform) && (distance > rangeSurface)) return false;

        if((target instanceof Aircraft) && (distance > rangeAir)) return false;

        // DETECTION ARC
        double bearing = source.getGeoPoint().bearingTo(target.getGeoPoint());
        // The source must be a Plateform, or this cast throws.
        double referenceHeading=((Plateform)source).getHeading();

        // The arc is centred on heading plus positioning. For example, heading 350, positioning 0
        // and arc 40 give start 330 and stop 10, which is the wrapped case below.
        double startAngle = Util.normalizeAngle (referenceHeading + detectionArc.getPositioning() - (detectionArc.getArc()/2.0));
        double stopAngle = Util.normalizeAngle (referenceHeading + detectionArc.getPositioning() + (detectionArc.getArc()/2.0));

        // A full circle skips the bearing test entirely.
        if(detectionArc.getArc() == 360){ // Cas arc à 360°

            return testLOS(source, target);

        } else if (startAngle > stopAngle){ // cas stopAngle à cheval sur le nord

            if ((bearing>=startAngle)||(bearing<=stopAngle)){

                if (testLOS(source, target)) return true;
                else return false;
            }

        } else if (stopAngle > startAngle){ // cas stopAngle pa à cheval sur le nord

            if ((bearing>=startAngle)&&(bearing<= stopAngle)) {

                // si l'arc est bon,
                // il faut vérifier si une île ou autre obstacle naturel ne gène pas le LOS
                if (testLOS(source, target)) return true;
                else return false;
            }
        }
        // An arc of 0 makes start equal stop, so neither branch applies and the target is never
        // seen.
        return false;
    }

    /**
     * renvoie true si la vue du ou des sources est dégagé sinon false
     * @param s the observer
     * @param t the target
     * @return true if the target is within line of sight range
     */
    protected boolean testLOS(Unit s, Unit t) {

        // SOURCE
        int line=0;
        if (s instanceof Ship){

            Ship ship=((Ship)s);

            // sight range according to ship displacement
            if(ship.getShipData().getDisplacement() < 18000){ // low profile

                if(ship.getShipData().getDisplacement() > 5500) line=1;
                else if(ship.getShipData().getDisplacement() > 350) line=2;
                else line=0;
            }

        } else if (s instanceof Submarine){

            Submarine sub=((Submarine)s);

            if ((sub.getDepth() > 0) && (sub.getDepth() <= 12) && (sub.isPeriscope())) line = 3;
            else line = 2; // general purpose ship

        } else if (s instanceof Aircraft)line=4;
        else line=5;

        // TARGET
        int column=3;
        if (t instanceof Ship){

            Ship ship=((Ship)t);

            if(ship.getShipData().getDisplacement() < 18000){ // low profile

                if(ship.getShipData().getDisplacement() > 5500) column=1;
                else if(ship.getShipData().getDisplacement() > 350) column=2;
                else column=0;

            } else column=0; // heavy shipping


        } else if (t instanceof Submarine) {

            Submarine b = ((Submarine) t);

            if ((b.getDepth() > 12)||(!b.isPeriscope())) column=2; // general purpose ship
            else column=3;

        }else if (t instanceof Aircraft){

            Aircraft aircraft =(Aircraft) t;

            boolean size1, size2, size3, size4;

            size1=aircraft.getSize().equals("Large");
            size2=aircraft.getSize().equals("Medium");
            size3=aircraft.getSize().equals("Small");
            size4=aircraft.getSize().equals("VSmall");

            // An unrecognised size uses column 0, the longest range.
            if (size1) column=0;
            else if (size2) column=1;
            else if (size3) column=2;
            else if (size4) column=3;
            else column=0;
        }

        // CALCUL DE LA DISTANCE LOS

        double dist = Util.meterToNautic(s.getGeoPoint().distanceToAsDouble(t.getGeoPoint()));

        // For example, an aircraft observer (row 4) and a "Medium" aircraft (column 1) give 19.
        double result = visualLineOfSightTable[line][column];

        // The comparison is strict, so a target at exactly the table distance is not seen.
        if (result>dist)return true; else return false;
        }

    @Override
    public boolean testCondition(Unit source, Unit target) {
        int roll = Util.roll(100);
        int knownContact = 2; // randomly 1-2 that the contact is identified
        return roll <= knownContact;
    }
}
