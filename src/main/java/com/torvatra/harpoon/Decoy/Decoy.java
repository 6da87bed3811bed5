/*
 * Abstract, empty base type that AirDecoy and SubDecoy both extend.
 */
package com.torvatra.harpoon.Decoy;

public abstract class Decoy {
}
