/*
 * Enumerates the purchasable things, each pairing a name string resource id with a base value;
 * GetInt returns the ordinal, so reordering constants changes every thing's integer.
 */
package ru.lorrivio.ilia.president;

public enum EThing implements ISomethingEnum {
	HOVEL(R.string._hovel, 100), FLAT(R.string._flat, 500), CAR(R.string._car, 1500), VILLA(
			R.string._villa, 15000), YACHT(R.string._yacht, 30000), AIRPLANE(
			R.string._plane, 400000);

	private int mNameId;
	private long mBaseValue;

	private EThing(int nameId, long baseValue) {
		mNameId = nameId;
		mBaseValue = baseValue;
	}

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
}
