/*
 * Contract for objects that report a display name string.
 */
package ru.lorrivio.ilia.president;

public interface ISomething {
	public String GetName();
}
