/*
 * Personnel entries, each with a name string and a base value rising from 3000 to 24000. GetInt is
 * the ordinal, so declaration order defines each entry's index.
 */
package ru.lorrivio.ilia.president;

// Помощники
public enum EPersonnel implements ISomethingEnum {
    MAKLER(R.string._makler, 3000),
    DOCTOR(R.string._doctor, 6000),
    ADVOCAT(R.string._advocat, 12000),
    DETECTIVE(R.string._detective, 18000),
    GUARD(R.string._guard, 24000);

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

    EPersonnel(int nameId, long baseValue) {
        mNameId = nameId;
        mBaseValue = baseValue;
    }

    // data
    private int mNameId;
    private long mBaseValue;
}
