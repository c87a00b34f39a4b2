package ru.lorrivio.ilia.president;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Share extends Something {

	private int	mDividends	= 0;

	Share(EShare params, Player owner) {
		super(params, owner);

		mPrice = Something.GetRandomFrom(5, 100);
		mDividends = (int) Something.GetRandomFrom(3, 28);
	}

	public boolean WriteSomething(DataOutputStream dos){
		boolean ok = false;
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
		// Dividends are a whole percent of holding value, e.g. value 2000 at 12 gives 40.
		return GetPercentValue(GetValue(), mDividends);
	}

	@Override
	public void ChangeCount(long diff) {
		// Selling shrinks the remaining sell limit; buying shrinks the remaining buy limit, by the
		// traded amount.
		if (diff < 0)
			mSellLimit += diff;
		else
			mBuyLimit -= diff;

		super.ChangeCount(diff);
	}

	@Override
	public void Calculate() {
		EShare mParams = (EShare) this.mParams;
		// Above level 0 prices drift from last year within 5..100; at level 0 they are rerolled
		// outright.
		if (GameParams.GetLevel() > 0){
			mPrice = GetFluctuateValue(mPrice, 5, 100);
			mDividends = (int) GetFluctuateValue(mDividends, 3, 28);
		} else {
			mPrice = GetRandomFrom(5, 100);
			mDividends = (int) GetRandomFrom(3, 28);
		}

		mBuyLimit = mPrice * (mPlayer.GetRankOrdinal() + 5);
		// Cheap shares allow larger sales: price 20 at rank ordinal 0 gives (81)*5 = 405 before
		// broker doubling and variation.
		mSellLimit = (100 - mPrice + 1) * (mPlayer.GetRankOrdinal() + 5);
		if(mPlayer.HasBroker()){
			mSellLimit *= 2;
			mBuyLimit *= 2;
		}
		
		mBuyLimit = Something.GetVariationValue(mBuyLimit, 10);
		mSellLimit = Something.GetVariationValue(mSellLimit, 20);
	}	
}
