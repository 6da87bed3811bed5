/*
 * Adds a mode text to SensorData. The overridden ioc accessors read and write this class's own ioc
 * field.
 */
package harpoon.data;

public class FireControlRadarData extends SensorData {
	@Override
	public String getIoc() {
		return ioc;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public void setIoc(String ioc) {
		this.ioc = ioc;
	}

	private String mode;
	private String ioc;
	
	public String getMode() {
		return mode;
	}

}
