/*
 * Declares one detection check per sensor kind, each taking the game loop, the contact and the
 * sensor; the radars call radarDetection on the target unit, so the target decides the result.
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;

public interface Detection {
	  
   public boolean madDetection(GameLoop gl,Contact c,Sensor s);
   public boolean esmDetection(GameLoop gl,Contact c, Sensor s);
   public boolean irDetection(GameLoop gl,Contact c, Sensor s);
   public boolean laserDetection(GameLoop gl,Contact c, Sensor s);
   public boolean radarDetection(GameLoop gl,Contact c, Sensor s);
   public boolean sonarDetection(GameLoop gl,Contact c, Sensor s);
   public boolean visualDetection(GameLoop gl,Contact c, Visual s);
   
}
