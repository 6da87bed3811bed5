/*
 * Named firing arc with integer positioning and arc values. They are set by the constructor, whose
 * postioning parameter fills the positioning field, or by the setters.
 */
package harpoon.weapon;

public class FiringArc 
{
	private String name;
	
	private int positioning;
	
	private int arc;

	public String getName() 
	{
		return name;
	}

	public int getPositioning() 
	{
		return positioning;
	}

	public int getArc() 
	{
		return arc;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPositioning(int positioning) 
	{
		this.positioning = positioning;
	}

	public void setArc(int arc) 
	{
		this.arc = arc;
	}

	public FiringArc(String name, int postioning, int arc)
	{
		this.name = name;
		this.positioning = postioning;
		this.arc = arc;
	}
}
