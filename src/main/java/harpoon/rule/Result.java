/*
 * Returns a pass or fail flag with a message, plus a damage point value that starts at 0 and is
 * the only field changeable after construction.
 */
package harpoon.rule;

public class Result {
    private final boolean check;
    private final String message;
    private int damagePoint=0;

    public boolean isCheck() {
        return check;
    }

    public void setDamagePoint(int damagePoint) {
        this.damagePoint = damagePoint;
    }

    public int getDamagePoint() {
        return damagePoint;
    }

    public String getMessage() {
        return message;
    }
    
    public Result(boolean check,String message) {
        this.check=check;
        this.message=message;
    }
    
    /**
     * dp sets the damage points up front instead of a later setDamagePoint call.
     */
    public Result(boolean check,String message,int dp) {
        this.check=check;
        this.message=message;
        damagePoint=dp;
    }
    
}
