/*
 * State and capability codes. Names can share a value; on, standby and passive are all 1.
 */
package harpoon.sensor;

public interface SensorType {
	int off = 0;
	int none = 0;
	int on = 1;
	int standby = 1;
	int passive = 1;
	int receives = 1;
	int presence = 1;
	int intercept = 1;
	int bearing = 2;
	int active = 2;
	int distance = 4;
	int level = 8;
	int type = 16;
	int typeId = 32;
	

}
