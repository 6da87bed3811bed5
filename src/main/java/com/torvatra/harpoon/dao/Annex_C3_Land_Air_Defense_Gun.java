/*
 * Declares an empty data-access class that holds no fields or methods.
 */
package com.torvatra.harpoon.dao;

public class Annex_C3_Land_Air_Defense_Gun
{
}
