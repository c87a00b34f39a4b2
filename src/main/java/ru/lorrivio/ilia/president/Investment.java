/*
 * Holds one player's investment as a BankChoice. Init stakes a sum for a term at a profit percent,
 * and CheckDone counts the term down once per call. At zero, DoneInvestment rolls against the
 * stored risk to pay out or report the loss, then clears the slot and shows a message. State is
 * saved after the base fields.
 */
package ru.lorrivio.ilia.president;

import android.content.DialogInterface;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Investment extends BankChoice {

	private long mSum = 0;
	private int mPercent = 0;
	private int mTerm = 0;
	private int mRisk = 0;

	public Investment(Player owner)
	{
		super(EBankChoice.INVESTMENT, owner);
	}

	@Override
	public boolean WriteSomething(DataOutputStream dos)
	{
		boolean ok = false;

		// Field order here must match ReadSomething exactly: long sum, then percent, term and risk
		// as ints.
		if (super.WriteSomething(dos))
		{
			try {
				dos.writeLong(mSum);
				dos.writeInt(mPercent);
				dos.writeInt(mTerm);
				dos.writeInt(mRisk);
				ok = true;
			} catch (IOException ex) {
				Log.e("President", String.format("Investment.WriteSomething exception: %s", ex.getMessage()));
			}
		}

		return ok;
	}

	@Override
	public boolean ReadSomething(DataInputStream dis)
	{
		boolean ok = false;

		if (super.ReadSomething(dis))
		{
			try {
				mSum = dis.readLong();
				mPercent = dis.readInt();
				mTerm = dis.readInt();
				mRisk = dis.readInt();
				ok = true;
			} catch (IOException ex) {
				Log.e("President", String.format("Investment.ReadSomething exception: %s", ex.getMessage()));
			}
		}

		return ok;
	}

	boolean Init(long sum, int term, int profit)
	{
		boolean ok = true;

		// An investment already running is left untouched and false is returned.
		if (IsOwned())
		{
			ok = false;
		}
		else
		{
			mSum = sum;
			mPercent = profit;
			mTerm = term;
			mRisk = CalcRisk(mSum, mTerm, mPercent);
			SetOwned(true);
		}

		return ok;
	}

	public int CalcRisk(long sum, int term, int profit)
	{
		if (sum < GameParams.MIN_INVEST_SUM || term <= 0 || profit <= 0)
		{
			return -1;
		}
		// Integer division, so a longer term or lower profit raises the value; term 5 at profit 10
		// gives 50.
		return (term * 100) / profit;
	}

	public boolean CheckDone(DialogInterface.OnClickListener callback)
	{
		boolean done = false;

		if (!IsOwned())
		{
			return done;
		}

		// Done is reached only when the count hits exactly zero.
		if (--mTerm == 0)
		{
			DoneInvestment(callback);
			done = true;
		}

		return done;
	}

	@Override
	public void SetOwned(boolean b) {
		if (!b)
		{
			mTerm = mRisk = 0;
			mSum = 0;
		}
		super.SetOwned(b);
	}

	/**
	 * The stake of a running investment, 0 when none runs.
	 */
	public long GetSum() {
		return IsOwned() ? mSum : 0;
	}

	private void DoneInvestment(DialogInterface.OnClickListener callback)
	{
		String msg, title = Something.GetResource().getString(R.string._investDone);

		if (Something.CalcChance(mRisk))
		{
			// On success the stake comes back along with mPercent percent of it as profit.
			long profit = Something.GetPercentValue(mSum, mPercent);
			msg = String.format("%s\n%s $%d", Something.GetResource().getString(R.string._investSucceed),
					Something.GetResource().getString(R.string._pureProfit), profit);
			mPlayer.ChangeCash(mSum + profit);
		}
		else
		{
			msg = String.format(Something.S(R.string._investFailed), mSum);
		}
		// This comes after mSum and mRisk are used, since SetOwned(false) zeroes them.
		SetOwned(false);

		MainActivity.Instance.MessageBoxCallback(msg, title, null, callback);
	}

}
