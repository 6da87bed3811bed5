package harpoon.weapon;

/**
 * Base of every weapon: a type (e.g. "Torpedo", "Gun", "SAM") and a name.
 */
public abstract class Weapon {

	private String type;
	private final String name;

	public String getType() {return type;}
	public String getName() {return name;}

	public void setType(String type) {this.type = type;}

	public Weapon(String type, String name) {
		this.type = type;
		this.name = name;
	}
}
