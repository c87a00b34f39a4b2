/*
 * Entertainment options, each with a name string and a base value rising from 500 to 400000.
 * GetInt is the ordinal, so declaration order defines each entry's index.
 */
package ru.lorrivio.ilia.president;

public enum EFunChoice implements ISomethingEnum {
    PREFERENCE(R.string._preference, 500),
    CASINO(R.string._casino, 3000),
    GIRLS(R.string._girls, 8000),
    BANQUET(R.string._banquet, 60000),
    CRUISE(R.string._cruise, 400000);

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
        return mBaseValue;
    }

    EFunChoice(int nameId, long baseValue) {
        mNameId = nameId;
        mBaseValue = baseValue;
    }

    // data
    private int mNameId;
    private long mBaseValue;
}
