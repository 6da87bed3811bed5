/*
 * A port base unit that no sensor can detect through these overrides: every detection method
 * returns false, a contact on it is never reported lost by time, and its level and level set point
 * are fixed at 0.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.sensor.Sensor;
import harpoon.sensor.Visual;

public class PortBase extends Base {



   public PortBase(Activity activity) {
      // Passes the same string as Type.PORTBASE as the unit type.
      super(activity, "Portbase");
      // A port sits at sea level, so altitude is 0.
      altitude = 0;

   }
   
   @Override
   public boolean esmDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
		
	}
   
   @Override
	public boolean irDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
		
	}
   
   @Override
	public boolean laserDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
		
	}
   
   @Override
	public boolean madDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
		
	}
   
   @Override
	public boolean radarDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
		
	}
   
   @Override
	public boolean sonarDetection(GameLoop gGameLoop,Contact ct,Sensor sensor) {
		return false;
		
	}
   
   @Override
	public boolean visualDetection(GameLoop gGameLoop,Contact ct,Visual sensor) {
		return false;
		
	}
   
   @Override
   public boolean isLostTimeContact(int lostTime) {
	   return false;
   }

	@Override
	public int getLevelSetPoint() {
		return 0;
	}

	@Override
	public int getLevel() {
		return 0;
	}
   
}
