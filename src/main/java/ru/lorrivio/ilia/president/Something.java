/*
 * Base for every tradable game asset: a count, a unit price, buy and sell limits, the owning
 * player and an enum describing the kind. Subclasses override the empty yearly hooks and the
 * income and consumption figures. The static Array helpers apply these over whole arrays, summing
 * only owned items. All randomness goes through one shared Random. SetResource must be called
 * before GetName or S, which read strings from the static Resources.
 */
package ru.lorrivio.ilia.president;

import android.content.res.Resources;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class Something implements ISomething {

	/**
	 * Stays null until SetResource is called; GetName and S dereference it.
	 */
	protected static Resources	sResource	= null;
	protected static Random		sRandom		= new Random();

	protected long			mCount	= 0;
	protected long			mPrice	= 0;
	/**
	 * Limits start at 1 until a subclass's Calculate sets real values.
	 */
	protected long			mBuyLimit	= 1;
	protected long			mSellLimit	= 1;
	protected Player		mPlayer			= null;

	protected ISomethingEnum	mParams;

	Something(ISomethingEnum params, Player owner) {
		mParams = params;
		mPlayer = owner;
	}

	// returns true if saved successfully
	public boolean WriteSomething(DataOutputStream dos){
		// On an exception the stream may already hold some of the four fields, so a false result
		// leaves a partly written record.
		boolean ok = true;
		try{
			dos.writeLong(mCount);
			dos.writeLong(mPrice);
			dos.writeLong(mBuyLimit);
			dos.writeLong(mSellLimit);
		} catch (IOException ex){
			Log.e("President", String.format("WriteSomething exception: %s", ex.getMessage()));
			ok = false;
		}
		return ok;
	}

	// returns true if loaded successfully
	public boolean ReadSomething(DataInputStream dis){
		boolean ok = true;
		try {
			// Fields are read in exactly the order WriteSomething writes them; subclasses read
			// their extra fields only after this succeeds.
			mCount = dis.readLong();
			mPrice = dis.readLong();
			mBuyLimit = dis.readLong();
			mSellLimit = dis.readLong();
		} catch (IOException ex){
			Log.e("President", String.format("ReadSomething exception: %s", ex.getMessage()));
			ok = false;
		}

		return ok;
	}

	public boolean IsOwned() {
		// Zero or negative counts both count as not owned.
		return mCount > 0;
	}

	public void SetOwned(boolean b) {
		// Setting ownership to true forces the count to exactly 1, whatever it was.
		SetCount(b ? 1 : 0);
	}

	boolean Is(ISomethingEnum other) {
		// Compares enum constants by identity.
		return (mParams == other);
	}

	public long GetCount() {
		return mCount;
	}

	public long GetPrice() {
		return mPrice;
	}

	public long GetValue() {
		return mPrice * mCount;
	}

	public void SetCount(long count) {
		mCount = count;
	}

	public void SetPrice(long price) {
		mPrice = price;
	}

	public void ChangeCount(long diff) {
		SetCount(mCount + diff);
	}

	public void ChangePrice(int diff) {
		SetPrice(mPrice + diff);
	}

	public String GetCountString() {
		return Long.toString(GetCount());
	}

	public String GetPriceString() {
		return Long.toString(GetPrice());
	}

	public String GetName() {
		return sResource.getString(mParams.GetNameId());
	}

	public ISomethingEnum GetParams(){
		return mParams;
	}

	/**
	 * The yearly hooks and the income and consumption figures default to doing nothing or zero,
	 * and subclasses override them.
	 */
	public void YearBegin() {

	}

	public void YearEnd() {

	}

	public void Calculate() {

	}

	public long Consumption() {
		return 0;
	}

	public long Income() {
		return 0;
	}	

	public long GetBuyLimit() {
		return mBuyLimit;
	}

	public long GetSellLimit() {
		return mSellLimit;
	}

	public static void SetResource(Resources r) {
		sResource = r;
	}

	public static Resources GetResource() {
		return sResource;
	}

	public static String S(int id) {
		return sResource.getString(id);
	}

	public static void ArrayYearBegin(Something[] sm) {
		for (Something s : sm) {
			s.YearBegin();
		}
	}

	public static void ArrayYearEnd(Something[] sm) {
		for (Something s : sm) {
			s.YearEnd();
		}
	}

	public static long GetPercentValue(long value, int percents){
		// Works in double and truncates toward zero: 255 at 10 percent gives 25.5, returned as 25.
		return (long) (value * (percents / 100.0));
	}

	public static long GetFluctuateValue(long currentValue, long minValue, long maxValue){
		// The step is a random percentage of the whole min–max range, added or subtracted with
		// equal chance. For example, with min 10, max 110 and fluct 10 the step is 10, so 50
		// becomes 40 or 60.
		int fluct = (int) GetRandomFrom(GameParams.FLUCTUATE_MIN, GameParams.FLUCTUATE_MAX);
		long diff = GetPercentValue(maxValue - minValue, fluct);
		long value = 0;
		if(sRandom.nextBoolean()){
			value = currentValue + diff;
		} else {
			value = currentValue - diff;
		}
		// An overshoot is replaced by the bound itself, randomly varied, so the result can land
		// slightly outside the bounds.
		if(value < minValue){
			value = GetVariationValue(minValue, GameParams.FLUCTUATE_LIMIT_VARIATION);
		}
		if(value > maxValue){
			value = GetVariationValue(maxValue, GameParams.FLUCTUATE_LIMIT_VARIATION);
		}
		return value;
	}

	public static long GetVariationValue(long value, int percent){
		long val = 0;
		// The offset is uniform in 0..range-1 and gets a random sign. Value 200 at 10 percent
		// gives range 20 and a result in 181..219. When range is 0 or less, the value comes back
		// unchanged.
		long range = GetPercentValue(value, percent); 
		if(range > 0)
			val = sRandom.nextInt((int) range);
		if(sRandom.nextBoolean()){
			value += val;
		} else {
			value -= val;
		}
		return value;
	}

	public static long GetRandomFrom(long from, long to) {
		// The upper bound is exclusive: from 0 to 5 yields 0..4. When to is not above from, from
		// is returned.
		int diff = (int) (to - from);
		if (diff > 0)
			return (from + sRandom.nextInt(diff));
		else
			return from;
	}	

	public static boolean CalcChance(int chance){
		// The chance is a percentage: 0 or less never succeeds, and 100 or more always does.
		return (chance > 0) && (sRandom.nextInt(100) < chance);
	}

	public static long ArrayValue(Something[] items) {
		long sum = 0;
		for (Something item : items) {
			if (item.IsOwned())
				sum += item.GetValue();
		}
		return sum;
	}

	public static long ArrayConsumption(Something[] sm) {
		long res = 0;
		for (Something s : sm) {
			if (s.IsOwned())
				res += s.Consumption();
		}
		return res;
	}

	public static long ArrayIncome(Something[] sm) {
		long res = 0;
		for (Something s : sm) {
			if (s.IsOwned())
				res += s.Income();
		}
		return res;
	}

	public static void ArrayCalculate(Something[] sm) {
		for (Something s : sm) {
			s.Calculate();
		}
	}

	public static boolean ArrayWriteSomething(DataOutputStream dos, Something[] sm){
		boolean ok = true;
		for (Something s : sm) {
			// Stops at the first item that fails, so the stream can end mid-array.
			ok = s.WriteSomething(dos);
			if(!ok)
				break;
		}
		return ok;
	}

	public static boolean ArrayReadSomething(DataInputStream dis, Something[] sm){
		boolean ok = true;
		for (Something s : sm) {
			ok = s.ReadSomething(dis);
			if(!ok)
				break;
		}
		return ok;
	}

	public static boolean HasAny(Something[] sm) {
		boolean ok = false;
		for (Something s : sm) {
			if (s.IsOwned()) {
				ok = true;
				break;
			}
		}
		return ok;
	}	

	public static long SellAll(Something[] sm, int percent) {
		long sum = 0;
		for (Something s : sm) {
			if (s.IsOwned()) {
				// Each owned item is sold at the given percentage of its value, and its count is
				// reset to 0.
				sum += GetPercentValue(s.GetValue(), percent);
				s.SetOwned(false);
			}
		}
		// The proceeds never fall below MIN_MASS_SELL_SUM, even when nothing was owned.
		if (sum < GameParams.MIN_MASS_SELL_SUM) {
			sum = GameParams.MIN_MASS_SELL_SUM;
		}
		return sum;
	}

	public static Something GetRandomSomething(Something[] sm) {
		// The index falls in 0..length-1, so the array must not be empty.
		return sm[(int)GetRandomFrom(0, sm.length)];
	}		
}
