package harpoon.geo;

/**
 * Map type constants, from 0 for dark to 2 for light.
 */
public interface TypeMap {
    int DARK = 0;
    int MEDIUM = 1;
    int LIGHT = 2;
}
