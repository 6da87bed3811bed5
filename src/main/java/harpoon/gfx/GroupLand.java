/*
 * Concrete Group with no additions; all state and behaviour are inherited.
 */
package harpoon.gfx;

public class GroupLand extends Group {
}
