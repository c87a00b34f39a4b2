/*
 * Holds one player's loan as a BankChoice. Init records the sum and term and fixes an interest
 * percent from the player's maximum loan size. CheckDone counts the term down once per call, and
 * at zero DoneLoan takes the sum from the player's cash and clears the slot. While owned,
 * Consumption reports the interest as a negative amount.
 */
package ru.lorrivio.ilia.president;

import android.content.DialogInterface;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Loan extends BankChoice {

	private long mSum = 0;
	private int mPercent = 0;
	private int mTerm = 0;

	public Loan(Player owner)
	{
		super(EBankChoice.LOAN, owner);
	}

	@Override
	public boolean WriteSomething(DataOutputStream dos)
	{
		boolean ok = false;

		// Written after the base fields as long sum, then percent and term as ints; ReadSomething
		// reads them in the same order.
		if (super.WriteSomething(dos))
		{
			try {
				dos.writeLong(mSum);
				dos.writeInt(mPercent);
				dos.writeInt(mTerm);
				ok = true;
			} catch (IOException ex) {
				Log.e("President", String.format("Loan.WriteSomething exception: %s", ex.getMessage()));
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
				ok = true;
			} catch (IOException ex) {
				Log.e("President", String.format("Loan.ReadSomething exception: %s", ex.getMessage()));
			}
		}

		return ok;
	}

	boolean Init(long sum, int term)
	{
		boolean ok = true;

		if (IsOwned())
		{
			ok = false;
		}
		else
		{
			mSum = sum;
			mTerm = term;
			mPercent = CalcPercent(sum, term);
			SetOwned(true);
		}

		return ok;
	}

	public int CalcPercent(long sum, int term)
	{
		long m = mPlayer.GetMaxLoanSum();

		if (sum < GameParams.MIN_LOAN_SUM || sum > m || term <= 0 || term > GameParams.MAX_LOAN_TERM)
		{
			return -1;
		}

		// Keeps the divisor above zero.
		if (m <= 0)
		{
			m = 1;
		}

		double p = (double)sum / (double)m; // сумма в долях от максимальной
		double t = (double)term / 20; // срок, делённый на 20
		p = p * t; // соотносим долю от суммы и долю от срока 1/20 дает 5%
		// Truncated to a whole percent: half the maximum sum over 10 periods gives 0.5 * 0.5 =
		// 0.25, so 25; results below 1 are raised to 1.
		int r = (int)(p * 100);
		if (r <= 0)
		{
			r = 1;
		}
		return r;
	}

	public boolean CheckDone(DialogInterface.OnClickListener callback)
	{
		boolean done = false;

		if (!IsOwned())
		{
			return done;
		}

		// Uses <= so a term that started at zero or below still ends on the first check.
		if (--mTerm <= 0)
		{
			DoneLoan(callback);
			done = true;
		}

		return done;
	}

	@Override
	public void SetOwned(boolean b) {
		if (!b)
		{
			mTerm = 0;
			mSum = 0;
		}
		super.SetOwned(b);
	}

	private void DoneLoan(DialogInterface.OnClickListener callback)
	{
		String msg = String.format(Something.S(R.string._wasPayed), mSum);
		String title = Something.S(R.string._loanDone);

		mPlayer.ChangeCash(-mSum);
		// Cleared only after mSum is used for the message and the cash change, since
		// SetOwned(false) zeroes it.
		SetOwned(false);
		MainActivity.Instance.MessageBoxCallback(msg, title, null, callback);
	}

	@Override
	public long Consumption() {
		return IsOwned() ? -GetInterest() : 0;
	}

	public long GetInterest() {
		return GetPercentValue(mSum, mPercent);
	}

	public long GetLeft() {
		return IsOwned() ? mSum : 0;
	}

	public long GetRepay() {
		// Remaining sum plus interest, with LOAN_REPAY_PERCENT of that total added on top.
		long sum = GetLeft() + GetInterest();
		return sum + Something.GetPercentValue(sum, GameParams.LOAN_REPAY_PERCENT);
	}
}
