/*
 * Builds an order message as a string. The constructor fixes the header ORDER/NAME:<name>/ID:<id>;
 * each change method stores one tagged parameter, and getEmission appends every non-empty
 * parameter in a fixed order without altering the stored header. Parameters stay set until
 * replaced, so one Order can be sent repeatedly.
 */
package harpoon.com;

public class Order implements TypeOrder {

    private String emission;
    private final long id;


    /**
     * An empty string means the parameter was never set, and code() leaves it out.
     */
    private String course = "";
    private String throttle = "";
    private String speed = "";
    private String altitude = "";
    private String depht = "";
    private String sensor = "";
    private String weapon = "";
    private String brl = "";
    private String bol = "";
    private String target = "";
    private String salve = "";
    private String airOperation = "";
    private String loadout = "";
    private String result = "";

    public Order(long id, String name) {
        this.id = id;
        emission = ORDER + NAME + name + ID + id;
    }

    /**
     * Saves the header, lets code() append to it, then restores it, so repeated calls do not pile
     * up parameters. Example: new Order(7, "Alpha") with changeCourse(90) and changeSpeed(12.5)
     * gives ORDER/NAME:Alpha/ID:7/CRS:90/SPD:12.5.
     */
    public String getEmission() {
        String header = emission;
        code();
        String full = emission;
        emission = header;
        return full;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }


    /**
     * Appends to emission in place, so calling it directly and then getEmission would append the
     * parameters twice. Air operation comes before loadout in the output.
     */
    public void code() {
        if (!course.equals("")) emission = emission + course;
        if (!throttle.equals("")) emission = emission + throttle;
        if (!speed.equals("")) emission = emission + speed;
        if (!altitude.equals("")) emission = emission + altitude;
        if (!depht.equals("")) emission = emission + depht;
        if (!sensor.equals("")) emission = emission + sensor;
        if (!weapon.equals("")) emission = emission + weapon;
        if (!brl.equals("")) emission = emission + brl;
        if (!bol.equals("")) emission = emission + bol;
        if (!target.equals("")) emission = emission + target;
        if (!salve.equals("")) emission = emission + salve;
        if (!airOperation.equals("")) emission = emission + airOperation;
        if (!loadout.equals("")) emission = emission + loadout;
        if (!result.equals("")) emission = emission + result;
    }

    public void changeCourse(int value) {
        course = CAP + value;
    }

    public void changeThrottle(int value) {
        throttle = THR + value;
    }

    /**
     * A double is appended by string concatenation, so a value of 12 appears as 12.0.
     */
    public void changeSpeed(double value) {
        speed = SPD + value;
    }

    public void changeAltitude(int value) {
        altitude = ALT + value;
    }

    public void changeDepth(int value) {
        depht = DEP + value;
    }

    public void changeSensor(String value) {
        sensor = SSR + value;
    }

    public void changeWeapon(String value) {
        weapon = WPN + value;
    }

    public void changeBrl(String value) {
        brl = BRL + value;
    }

    public void changeBol(String value) {
        bol = BOL + value;
    }

    public void changeTarget(String value) {
        target = TAR + value;
    }

    public void changeSalve(String value) {
        salve = SLV + value;
    }

    public void changeLoadout(String value) {
        loadout = LDT + value;
    }

    public void changeAirOperation(String value) {
        airOperation = AIR + value;
    }
    public void changeResult(String value) {
        result = RES + value;
    }


}
