/*
 * Models a block of shares whose price and dividend percentage are random within GameParams
 * bounds. Saving and loading extend the base record by one int for the dividend. Income pays the
 * dividend percentage of the holding's value. Calculate recomputes price, dividend and the yearly
 * buy and sell limits from the owner's rank and broker. ChangeCount then uses up those limits as
 * shares are traded.
 */
package ru.lorrivio.ilia.president;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Share extends Something {

	/**
	 * Dividend as a whole percent of the holding value, consumed by Income through
	 * GetPercentValue.
	 */
	private int	mDividends	= 0;

	Share(EShare params, Player owner) {
		super(params, owner);

		mPrice = Something.GetRandomFrom(GameParams.SHARE_VALUE_MIN, GameParams.SHARE_VALUE_MAX);
		mDividends = (int) Something.GetRandomFrom(GameParams.SHARE_PROFIT_MIN,
				GameParams.SHARE_PROFIT_MAX);
	}

	public boolean WriteSomething(DataOutputStream dos){
		boolean ok = false;
		// The dividend is written after the four base longs, and ReadSomething reads it back in
		// the same position, so the two orders must stay in step.
		if (super.WriteSomething(dos)){
			try {
				dos.writeInt(mDividends);
				ok = true;
			} catch (IOException ex){
				Log.e("President", String.format("Share.WriteSomething exception: %s", ex.getMessage()));
			}
		}
		return ok;
	}

	public boolean ReadSomething(DataInputStream dis){
		boolean ok = false;
		if (super.ReadSomething(dis)){
			try {
				mDividends = dis.readInt();
				ok = true;
			} catch (IOException ex){
				Log.e("President", String.format("Share.ReadSomething exception: %s", ex.getMessage()));
			}
		}
		return ok;
	}

	public int GetDividends() {
		return mDividends;
	}

	public String GetDivString() {
		return Integer.toString(mDividends);
	}

	@Override
	public long Income() {
		// Example: price 50 and count 10 give value 500; with dividends 8 the income is 500 * 0.08
		// = 40.
		return GetPercentValue(GetValue(), mDividends);
	}

	@Override
	public void ChangeCount(long diff) {
		// Selling (negative diff) shrinks the sell limit by the amount sold. Buying shrinks the
		// buy limit. This runs before the count changes.
		if (diff < 0)
			mSellLimit += diff;
		else
			mBuyLimit -= diff;

		super.ChangeCount(diff);
	}

	@Override
	public void Calculate() {
		// Above EASY prices drift from last year within 5..100; on EASY they are rerolled
		// outright.
		if (GameParams.GetLevel() > GameParams.EASY){
			mPrice = GetFluctuateValue(mPrice, GameParams.SHARE_VALUE_MIN, GameParams.SHARE_VALUE_MAX);
			mDividends = (int) GetFluctuateValue(mDividends, GameParams.SHARE_PROFIT_MIN,
					GameParams.SHARE_PROFIT_MAX);
		} else {
			mPrice = GetRandomFrom(GameParams.SHARE_VALUE_MIN, GameParams.SHARE_VALUE_MAX);
			mDividends = (int) GetRandomFrom(GameParams.SHARE_PROFIT_MIN, GameParams.SHARE_PROFIT_MAX);
		}

		// The buy limit grows with price, while the sell limit grows as price falls below
		// SHARE_VALUE_MAX. At price equal to SHARE_VALUE_MAX the first sell factor is 1. A higher
		// rank ordinal raises both limits.
		mBuyLimit = mPrice * (mPlayer.GetRankOrdinal() + GameParams.SHARE_BUY_MULTIPLIER);
		mSellLimit = (GameParams.SHARE_VALUE_MAX - mPrice + 1)
				* (mPlayer.GetRankOrdinal() + GameParams.SHARE_SELL_MULTIPLIER);
		if(mPlayer.HasBroker()){
			mSellLimit *= GameParams.BROKER_MULTIPLIER;
			mBuyLimit *= GameParams.BROKER_MULTIPLIER;
		}
		
		// The random spread is applied after the broker multiplier, so it scales with the boosted
		// limits.
		mBuyLimit = Something.GetVariationValue(mBuyLimit, GameParams.SHARE_BUY_VARIATION);
		mSellLimit = Something.GetVariationValue(mSellLimit, GameParams.SHARE_SELL_VARIATION);
	}	
}
