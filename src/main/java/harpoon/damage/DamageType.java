/*
 * Integer codes for damage categories, with TYPES giving a display label for each code.
 */
package harpoon.damage;

public interface DamageType {
    //Damage TYPE
    public static final int WEAPON=1;
    public static final int SENSOR=2;
    public static final int CIC=3;
    public static final int ENGINE=4;
    public static final int FLOTAT=5;
    /**
     * Shares code 5 with FLOTAT, so the two can't be told apart by value.
     */
    public static final int FLOODI=5; //Same damage
    public static final int FIRE=6;
    public static final int BRIDGE=7;
    public static final int RUDDER=8;
    public static final int HANGAR=9;
    public static final int FLTDEC=10; //Flight deck
    public static final int PAD = 11;
    public static final int PERSON=12;
    public static final int CARGO=13;
    
    /**
     * Indexed by code minus one: FIRE (6) maps to TYPES[5], "Fire", and code 5 maps to "Flooding".
     */
    public static final String[] TYPES = {
            "Weapon","Sensor","CIC","Engineering","Flooding","Fire","Bridge","Rudder","Hangar","Fligh Deck","Pad","Personnel","Cargo"
    };

}
