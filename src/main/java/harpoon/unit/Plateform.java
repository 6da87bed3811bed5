/*
 * Holds the shared motion, engine and sensor-profile state of movable units and leaves the
 * per-tick motion to subclasses through move, startHeadingChange, headingChange and speedChange,
 * each scaled by a time-compression factor. Heading, speed and throttle each have a current value
 * and a set point, and subclasses such as Ship move the current value toward the set point one
 * tick at a time. Collision tests compare the distance between two unit positions. The signature
 * helpers turn signature strings and identifiers into small integer indices from 0 to 4.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.gfx.WayPoint;
import harpoon.rule.Player;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class Plateform extends Unit {

   protected String no;

   protected double speed;


   /**
    * Ship wraps this with Util.normalizeAngle after each turn step and compares it with
    * headingSetPoint to know when a turn has ended.
    */
   protected float heading; // In degrees

   /**
    * Both constructors start this at 0.
    */
   protected double traveled;

   protected int fuel;


   protected String size;

   protected String signature;

   protected float headingSetPoint;

   /**
    * Both old set points start at -1 rather than 0; Ship.initThrottle yields 0 or more for
    * non-negative speeds, so the initial old throttle never equals such a throttle.
    */
   protected float oldHeadingSetPoint = -1f;

   protected double speedSetPoint;
   protected int throttle;
   protected int oldThrottle = -1;

   protected boolean engine; // To start = true, To stop = false
   protected int engineStreamId; // To start / stop sound
   protected int radioOperator;
   protected int geneEsm;
   protected boolean alarm;
   protected boolean firstAlarm;
   protected boolean collision;
   protected boolean firstCollision;

   /**
    * Stays -1 until setSelectWeapon stores a choice.
    */
   protected int selectWeapon = -1; // select weapon to launch
   protected boolean defensive = false;

   /**
    * Each constructor creates an empty list; getWayPoints hands out this same list, so callers
    * that add to it change this unit's route.
    */
   private List<WayPoint> wayPoints;

   /**
    * Eleven rows of five values each, ranging from 4 down to -2, never rising left to right or top
    * to bottom; the array reference is final but its cells can still be written.
    */
   protected final int combatSystemReaction[][] = {{4, 4, 4, 3, 2}, {4, 4, 3, 2, 1}, {4, 4, 2, 1, 1}, {4, 3, 1, 1, 0}, {3, 2, 1, 0, 0}, {2, 1, 0, 0, 0}, {1, 1, 0, 0, 0}, {1, 0, 0, 0, -1}, {0, 0, 0, -1, -2}, {0, 0, -1, -2, -2}, {0, 0, -2, -2, -2}};

   public abstract void move(int timeCompression); // Unit Move

   /**
    * Ship zeroes its accumulated turn and speed loss here, so the speed loss of the next turn
    * counts only degrees turned after this call.
    */
   public abstract void startHeadingChange(); // Set actual Heading

   public abstract void headingChange(int timeCompression); // Unit change Heading 

   public abstract void speedChange(int timeCompression); // Unit change Speed

   /**
    * Both constructors do the same setup and differ only in whether a Player is passed to Unit;
    * the radio operator value comes from one Util.roll(6) per unit.
    */
   public Plateform(Activity activity, Player player, String unitType, String size, String sign) {
      super(activity, player, unitType);
      this.signature = sign;
      this.traveled = 0;
      this.size = size;
      wayPoints = new ArrayList<WayPoint>();
      radioOperator = Util.roll(6);
   }

   public Plateform(Activity activity, String unitType, String size, String sign) {
      super(activity, unitType);
      this.signature = sign;
      this.traveled = 0;
      this.size = size;
      wayPoints = new ArrayList<WayPoint>();
      radioOperator = Util.roll(6);
   }


   public String getNo() {
      return no;
   }

   public double getSpeed() {
      return speed;
   }

   public float getHeading() {
      return heading;
   }

   public double getTraveled() {
      return traveled;
   }

   public int getFuel() {
      return fuel;
   }

   public String getSize() {
      return size;
   }

   public String getSignature() {
      return signature;
   }

   public float getHeadingSetPoint() {
      return headingSetPoint;
   }

   public float getOldHeadingSetPoint() {
      return oldHeadingSetPoint;
   }

   public double getSpeedSetPoint() {
      return speedSetPoint;
   }

   public int getThrottle() {
      return throttle;
   }

   public int getOldThrottle() {
      return oldThrottle;
   }

   public boolean isEngine() {
      return engine;
   }

   public int getEngineStreamId() {
      return engineStreamId;
   }

   public int getRadioOperator() {
      return radioOperator;
   }

   public int getGeneEsm() {
      return geneEsm;
   }

   public boolean isAlarm() {
      return alarm;
   }

   public boolean isFirstAlarm() {
      return firstAlarm;
   }

   public boolean isCollision() {
      return collision;
   }

   public boolean isFirstCollision() {
      return firstCollision;
   }

   public int getSelectWeapon() {
      return selectWeapon;
   }

   public boolean isDefensive() {
      return defensive;
   }

   /**
    * Returns the live list, not a copy.
    */
   public List<WayPoint> getWayPoints() {
      return wayPoints;
   }

   public void setNo(String no) {
      this.no = no;
   }

   public void setSpeed(double speed) {
      this.speed = speed;
   }

   public void setHeading(float heading) {
      this.heading = heading;
   }

   public void setTraveled(double traveled) {
      this.traveled = traveled;
   }

   public void setFuel(int fuel) {
      this.fuel = fuel;
   }

   public void setSize(String size) {
      this.size = size;
   }

   public void setSignature(String signature) {
      this.signature = signature;
   }

   public void setHeadingSetPoint(float headingSetPoint) {
      this.headingSetPoint = headingSetPoint;
   }

   public void setOldHeadingSetPoint(float oldHeadingSetPoint) {
      this.oldHeadingSetPoint = oldHeadingSetPoint;
   }

   public void setSpeedSetPoint(double speedSetPoint) {
      this.speedSetPoint = speedSetPoint;
   }

   public void setThrottle(int throttle) {
      this.throttle = throttle;
   }

   public void setOldThrottle(int oldThrottle) {
      this.oldThrottle = oldThrottle;
   }

   public void setGeneEsm(int geneEsm) {
      this.geneEsm = geneEsm;
   }

   public void setAlarm(boolean alarm) {
      this.alarm = alarm;
   }

   public void setFirstAlarm(boolean firstAlarm) {
      this.firstAlarm = firstAlarm;
   }


   public void setCollision(boolean collision) {
      this.collision = collision;
   }

   public void setFirstCollision(boolean firstCollision) {
      this.firstCollision = firstCollision;
   }

   public void setEngineStreamId(int engineStreamId) {
      this.engineStreamId = engineStreamId;
   }

   public void setRadioOperator(int radioOperator) {
      this.radioOperator = radioOperator;
   }

   public void setSelectWeapon(int selectWeapon) {
      this.selectWeapon = selectWeapon;
   }

   public void setDefensive(boolean defensive) {
      this.defensive = defensive;
   }

   public void setWayPoints(List<WayPoint> wayPoints) {
      this.wayPoints = wayPoints;
   }

   public boolean testCollision(Plateform po) {
      // 463 is a quarter of 1852, the metres in a nautical mile, matching the 0.25 nm note; the
      // test is strict, so units exactly 463 apart do not collide.
      return position.distanceToAsDouble(po.getPosition()) < 463; // 0.25 nm


   }

   public boolean testCollision(Plateform po, int dist) {
      // Same strict test with a caller-chosen threshold in the units distanceToAsDouble returns; a
      // distance equal to dist is not a collision.
      if (position.distanceToAsDouble(po.getPosition()) < dist)
         return true;
      else
         return false;
   }

   public void setEngine(boolean engine) {
      this.engine = engine;
      // Stopping the engine also zeroes the throttle; starting it leaves the last throttle in
      // place.
      if (!engine)
         throttle = 0;
   }

   public int getIntSignature() {
      // Maps Large, Medium, Small and VSmall to 0 through 3 and every other string, Stealthy
      // included, to 4; the match is case-sensitive and a null signature throws.
      if (signature.equals("Large"))
         return 0;
      else if (signature.equals("Medium"))
         return 1;
      else if (signature.equals("Small"))
         return 2;
      else if (signature.equals("VSmall"))
         return 3;
      else
         return 4;
   }

   public int getIntEsm(String id) {
      // Only the first character matters: an id of "27" gives 1, and any id not starting with 1, 2
      // or 3 gives 3.
      if (id.startsWith("1"))
         return 0;
      else if (id.startsWith("2"))
         return 1;
      else if (id.startsWith("3"))
         return 2;
      else
         return 3;
   }

   public int rangeSignatureRadar() {

      // A submarine with depth above 0 ignores its signature string: exactly one extended mast
      // gives 4, any other mast count gives 3. At depth 0 or less it falls through to the
      // signature like any surface unit.
      if (this instanceof Submarine) {
         Submarine sub = (Submarine) this;
         if (sub.getDepth() > 0) {
            if (sub.getNbrMastExtended() == 1)
               return 4;
            else
               return 3;
         }
      }
      // Switching on a null signature throws NullPointerException.
      switch (signature) {
         case "Large":
            return 0;
         case "Medium":
            return 1;
         case "Small":
            return 2;
         case "VSmall":
            return 3;
         case "Stealthy":
            return 4;
      }
      // An unlisted signature yields 0, the Large value, whereas getIntSignature yields 4 for the
      // same string.
      return 0;
   }

}
