/*
 * Ranks in declaration order, so GetInt, being the ordinal, gives rank order. Each rank holds the
 * value reported by GetBaseValue and a required property kind, and PRESIDENT has value 0 and
 * requires BAR.
 */
package ru.lorrivio.ilia.president;

// Место в иерархии должностей
public enum ERank implements ISomethingEnum {
    BUSINESSMAN(R.string._rank1, 100000, EProperty.RESTRAUNT),
    LEADER(R.string._rank2, 300000, EProperty.SHOP),
    SHERIFF(R.string._rank3, 500000, EProperty.HOTEL),
    SENATOR(R.string._rank4, 1000000, EProperty.PLANT),
    PRESIDENT(R.string._rank5, 0, EProperty.BAR);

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
        return mValueToNextStep;
    }

    ERank(int nameId, long value, EProperty requiredBusiness) {
        mNameId = nameId;
        mValueToNextStep = value;
        mRequiredBusiness = requiredBusiness;
    }

    // данные
    public EProperty GetRequiredBusiness() {
        return mRequiredBusiness;
    }

    private int mNameId = 0;
    private long mValueToNextStep = 0;
    private EProperty mRequiredBusiness = null;
}
