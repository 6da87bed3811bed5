package harpoon.unit;

/**
 * Fuel tank carried by an aircraft.
 */

public class DropTank{
	/**
	 * Name / model of the fuel tank.
	 */
	private String name;
	/**
	 * What hang contain the fuel tank.
	 */
	private double hang;
	/**
	 * Fuel contained in the fuel tanks.
	 */
	private int capacity;
	/**
	 * Whether the fuel tank is supersonic or not.
	 */
	private boolean supersonic;
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the hang
	 */
	public double getHang() {
		return hang;
	}
	/**
	 * @return the capacity
	 */
	public int getCapacity() {
		return capacity;
	}
	/**
	 * @return the supersonic
	 */
	public boolean isSupersonic() {
		return supersonic;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param hang the hang to set
	 */
	public void setHang(double hang) {
		this.hang = hang;
	}
	/**
	 * @param capacity the capacity to set
	 */
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	/**
	 * @param supersonic the supersonic to set
	 */
	public void setSupersonic(boolean supersonic) {
		this.supersonic = supersonic;
	}
	/**
	 * @param name DropTank name.
	 * @param hang What's hang can carry the fuel tank.
	 * @param capacity How much fuel can keep the fuel tank.
	 */
	public DropTank(String name, double hang, int capacity) {
		// The supersonic flag is not set here, so it stays false until setSupersonic is called.
		this.name = name;
		// The hang is kept as a double while capacity is an int, so fractional hang values survive
		// but capacity does not.
		this.hang = hang;
		this.capacity = capacity;
	}

	
	
	
}
