/*
 * Bank menu entries. GetInt returns the ordinal, which BankActivity uses as both button id and
 * request code, so reordering the entries changes that mapping; the base value is 0 for all of
 * them.
 */
package ru.lorrivio.ilia.president;

public enum EBankChoice implements ISomethingEnum {
    INSURANCE(R.string._insure),
    DEPOSIT(R.string._deposit),
    WITHDRAW(R.string._withdraw),
    INVESTMENT(R.string._invest),
    LOAN(R.string._loan),
    ADV(R.string._advCampaign);

    @Override
    public int GetNameId() {
        return mNameId;
    }

    @Override
    public int GetInt() {
        return ordinal();
    }

    @Override
    public long GetBaseValue() {
        return 0;
    }

    EBankChoice(int nameId) {
        mNameId = nameId;
    }

    private int mNameId;
}
