/*
 * One bank menu entry, built from ISomethingEnum params and a Player.
 */
package ru.lorrivio.ilia.president;

public class BankChoice extends Something {
    BankChoice(ISomethingEnum params, Player parent) {
        super(params, parent);
    }
}
