package harpoon.unit;

/**
 * Marker interface for earth-deployed units.
 *
 */
public interface Earthly {

}
