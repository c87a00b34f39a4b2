/*
 * Share entries whose GetInt returns an explicitly stored index, 0 to 4, which matches their
 * ordinals, rather than calling ordinal(). GetBaseValue is always 0.
 */
package ru.lorrivio.ilia.president;

public enum EShare implements ISomethingEnum {
    IBM(R.string._ibm, 0),
    GOOGLE(R.string._google, 1),
    ADIDAS(R.string._adidas, 2),
    BMW(R.string._bmw, 3),
    YANDEX(R.string._mitsubishi, 4);

    @Override
    public int GetNameId() {
        return mNameId;
    }

    @Override
    public int GetInt() {
        return mIntValue;
    }

    @Override
    public long GetBaseValue() {
        return 0;
    }

    EShare(int nameId, int value) {
        mNameId = nameId;
        mIntValue = value;
    }

    private int mNameId;
    private int mIntValue;
}
