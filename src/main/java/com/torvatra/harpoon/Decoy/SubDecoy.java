/*
 * Concrete subclass of the abstract Decoy type that adds no members of its own.
 */
package com.torvatra.harpoon.Decoy;

public class SubDecoy extends Decoy{
}
