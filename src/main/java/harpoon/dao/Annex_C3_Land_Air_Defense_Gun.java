/*
 * Declares a class in the dao package that has no members.
 */
package harpoon.dao;

public class Annex_C3_Land_Air_Defense_Gun
{

}
