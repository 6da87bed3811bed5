/*
 * Marker interface with no members; implementing it adds no methods.
 */
package harpoon.unit;

public interface Surface {
}
