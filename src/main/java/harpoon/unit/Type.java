/*
 * Shared constants: unit type names as strings, control values, and game class levels from HUMAN 0
 * to CPU_VERYHARD 4. Many control names share a value (clean, loiter, lightLoad and low are all
 * 0), so a stored int cannot tell which name set it.
 */
package harpoon.unit;

public interface Type {

	/* Type definition */

	/* Unit */
	String SUBMARIN = "Submarine";
	String SHIP = "Ship";
	String AIRPLANE = "Airplane";
	String HELICOPTER = "Helicopter";
	String TORPEDO = "Torpedo";
	String MISSILE = "Missile";
	String AIRBASE = "Airbase"; 
	String PORTBASE = "Portbase"; 
	String CHAFF = "Chaff";
	String FLARE = "Flare";
	String WEAPON = "Weapon";
	
	String AIRCRAFT = "Aircraft";
	
	// controls values
	int LOCAL = 0;
	int DISTANT = 1;
	
	int clean = 0;
	int cruise = 1;
	int loiter =0;
	int lightLoad = 0;
	int low = 0;
	int med = 1;
	int high = 2;
	int fullLoad = 1;
	int fullMil = 2;
	int load1 = 1;
	int reheat = 3;
	int load2 = 2;
	int vhigh = 3;
	int rhigh = 4;

	int CLOSED = 5;
	
	// game class definition
	int HUMAN = 0;
    int CPU_EASY = 1;
    int CPU_MEDIUM = 2;
    int CPU_HARD = 3;
    int CPU_VERYHARD = 4;
	
}
