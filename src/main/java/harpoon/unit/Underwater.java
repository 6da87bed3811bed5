/*
 * Declares the depth-band queries that underwater unit types must implement.
 */
package harpoon.unit;

public interface Underwater {

	/* Sub */
	public String getDepthBand();
	public String getDepthBand(int depth);
	public boolean whichDepthBand(String name);
	public boolean nbrDepthBand(Unit unit1,Unit unit2);

	
}
