/*
 * Collects a loan sum and term and shows the interest Player.CheckLoan quotes for them as either
 * box changes. It returns both under SUM and TERM with RESULT_OK, or RESULT_CANCELED from Cancel
 * or Back. The launching intent's SUM extra, default 100, is both the prefilled sum and the
 * maximum shown in the greeting.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

public class LoanDialog extends PresidentDialog implements TextWatcher, View.OnClickListener
{
	public static final String SUM = "sum";
	public static final String TERM = "term";

	private long mSum = 0;
	private int mTerm = 0;

	public LoanDialog()
	{
		super(R.layout.dialog_loan, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues()
	{
		super.InitValues();

		mSum = mIntent.getLongExtra(SUM, 100);
		SetEditValue(R.id.mSumEdit, mSum);
		SetEditValue(R.id.mTermEdit, GameParams.LOAN_TERM_DEFAULT);

		SetEditWatcher(new int[] {R.id.mSumEdit, R.id.mTermEdit}, this);

		// The greeting lists the player's total capital, the passed maximum and MAX_LOAN_TERM.
		String msg = String.format(Something.GetResource().getString(R.string._yourValue), Player.Get().TotalCapital());
		msg += "\n" + String.format(Something.GetResource().getString(R.string._loanMax), mSum);
		msg += "\n" + String.format(Something.GetResource().getString(R.string._loanTerm), GameParams.MAX_LOAN_TERM);
		SetTextValue(R.id.mGreetLoan, msg);

		Button b = (Button)findViewById(R.id.mLoanBtn);
		b.setOnClickListener(this);

		b = (Button)findViewById(R.id.mCancelBtn);
		b.setOnClickListener(this);

		UpdateText();
	}

	/**
	 * Called on every text change, including when a box is emptied.
	 */
	private void UpdateText() {
		mSum = EditBoxToLong(R.id.mSumEdit);
		mTerm = EditBoxToInt(R.id.mTermEdit);

		int t = Player.Get().CheckLoan(mSum, mTerm);
		// This default is kept when CheckLoan returns -1 and the term is within MAX_LOAN_TERM.
		String txt = Something.GetResource().getString(R.string._enterData);

		// Terms over MAX_LOAN_TERM get their own message, taking priority over the CheckLoan
		// result.
		if (mTerm > GameParams.MAX_LOAN_TERM)
		{
			txt = String.format(Something.GetResource().getString(R.string._justSaid), GameParams.MAX_LOAN_TERM);
		}
		else if (t != -1)
		{
			txt = String.format("%s: %d%% ($%d)", Something.S(R.string._loanInterest), t, Something.GetPercentValue(mSum, t));
		}
		SetTextValue(R.id.mLoanInfoText, txt);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		if (keycode == KeyEvent.KEYCODE_BACK) {
			// Back goes through onClick with the Cancel button, returning RESULT_CANCELED.
			View v = findViewById(R.id.mCancelBtn);
			onClick(v);
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		UpdateText();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v)
	{
		boolean doLoan = (v.getId() == R.id.mLoanBtn);
		// The Loan button does nothing while CheckLoan rejects the current values, so the dialog
		// stays open; the values checked are the ones UpdateText last read.
		if (doLoan && Player.Get().CheckLoan(mSum, mTerm) == -1)
		{
			return;
		}

		Intent data = new Intent();

		if (doLoan)
		{
			data.putExtra(SUM, mSum);
			data.putExtra(TERM, mTerm);
			setResult(RESULT_OK, data);
		} else
		{
			setResult(RESULT_CANCELED, data);
		}

		finish();

	}

}
