/*
 * Wraps one die roll value, fixed at construction and read-only.
 */
package harpoon.rule;

public class Dice {

    private final int roll;

    public int getRoll() {
        return roll;
    }

    public Dice(int roll) {
        this.roll = roll;
    }
    
    
}
