/*
 * Property kinds, each with a name string and a base value. WORK has base value 0 and gets
 * job-specific wording in BusinessActivity. GetInt is the ordinal, so declaration order defines
 * each entry's index.
 */
package ru.lorrivio.ilia.president;

// Недвижимость
public enum EProperty implements ISomethingEnum {
    WORK(R.string._getWork, 0),
    BAR(R.string._bar, 5000),
    RESTRAUNT(R.string._restraunt, 10000),
    SHOP(R.string._shop, 50000),
    HOTEL(R.string._hotel, 100000),
    PLANT(R.string._plant, 300000);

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

    EProperty(int nameId, long baseValue) {
        mNameId = nameId;
        mBaseValue = baseValue;
    }

    // data
    private int mNameId;
    private long mBaseValue;
}
