/*
 * Fun choice whose cost, profit and success chance are set by Calculate, which must run before
 * Run, since all three start at 0. Run charges the cost, pays the profit if the chance roll
 * succeeds, and shows a message either way.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;

public class FunChoice extends Something{
	private long mCost = 0;
	private long mProfit = 0;
	private int mChance = 0;
	
	FunChoice(ISomethingEnum params, Player owner){
		super(params, owner);
	}

	public long GetCosts() {
		return mCost;
	}

	public long GetProfit() {
		return mProfit;
	}

	public int GetChance() {
		return mChance;
	}

	@Override
	public void Calculate() {
		EFunChoice choice = (EFunChoice)mParams;
		mCost = GetVariationValue(choice.GetBaseValue(), GameParams.FUN_COST_VARIATION);
		
		mProfit = GetRandomFrom(mCost, mCost*GameParams.FUN_MAX_PROFIT_MULTIPLIER);
		// the higher the possible profit, the lower the chance of success
		mChance = (int)((GameParams.FUN_MAX_PROFIT_MULTIPLIER - (double)mProfit/mCost)*100);
		if(mChance<0) mChance = 0;
		if(mChance>100) mChance = 99;
	}

	public void Run(Context context) {
		mPlayer.ChangeCash(-mCost);
		
		String msg;
		if(Something.CalcChance(mChance)){
			msg = String.format(sResource.getString(R.string._funWin), mProfit);
			mPlayer.ChangeCash(mProfit);
		}else{
			msg = sResource.getString(R.string._funLost);
		}
		
		MainActivity.Instance.MessageBox(msg, "", context);
	}
}
