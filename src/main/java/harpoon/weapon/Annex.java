/*
 * Pairs an annex name with a numeric id; the constructor sets both and setters can change them.
 */
package harpoon.weapon;

public class Annex 
{
	private long id;
	
	private String annex;
	
	public String getAnnex()
	{
		return annex;
	}

	public long getId()
	{
		return id;
	}

	public void setAnnex(String annex)
	{
		this.annex = annex;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public Annex(String annex, long id) 
	{
		this.annex = annex;
		this.id = id;
	}
}
