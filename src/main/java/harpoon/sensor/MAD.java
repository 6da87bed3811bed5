/*
 * Empty class with no fields or methods, so it takes no part in detection.
 */
package harpoon.sensor;

public class MAD {

}
