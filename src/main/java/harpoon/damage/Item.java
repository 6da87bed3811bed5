package harpoon.damage;

/**
 * Item is a damaged installation of a naval unit named by its type (CIC, Bridge, Rudder...)
 */
public class Item {

    private final String type;

    public String getType() {

        return this.type;
    }

    public Item(String type) {

        this.type = type;
    }
}
