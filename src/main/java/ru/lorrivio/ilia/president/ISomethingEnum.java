/*
 * Contract for enum entries giving name resource id, integer, base value.
 */
package ru.lorrivio.ilia.president;

public interface ISomethingEnum {
	public int GetNameId();
	public int GetInt();
	public long GetBaseValue();
}
