/*
 * Collects an investment's sum, term and profit percent and shows the chance that
 * Player.CheckInvest reports for them as the boxes change. It returns the three values as extras
 * under SUM, TERM and PROFIT with RESULT_OK, or RESULT_CANCELED from Cancel or Back. The starting
 * sum comes from the launching intent's SUM extra, defaulting to 100.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

public class InvestDialog extends PresidentDialog implements TextWatcher, View.OnClickListener
{
	public static final String SUM = "sum";
	public static final String TERM = "term";
	public static final String PROFIT = "profit";

	private long mSum = 0;
	private int mTerm = 0;
	private int mProfit = 0;

	public InvestDialog()
	{
		super(R.layout.dialog_invest, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues()
	{
		super.InitValues();

		mSum = mIntent.getLongExtra(SUM, 100);
		SetEditValue(R.id.mSumEdit, mSum);
		SetEditValue(R.id.mTermEdit, GameParams.INVEST_TERM_DEFAULT);
		SetEditValue(R.id.mProfitEdit, GameParams.DEFAULT_PROFIT_PERCENT);

		SetEditWatcher(new int[] {R.id.mSumEdit, R.id.mTermEdit, R.id.mProfitEdit}, this);

		Button b = (Button)findViewById(R.id.mDoInvestBtn);
		b.setOnClickListener(this);

		b = (Button)findViewById(R.id.mCancelBtn);
		b.setOnClickListener(this);

		UpdateText();
	}

	/**
	 * Reloads all three fields from the boxes on each call; a CheckInvest result of -1 shows the
	 * enter-data prompt instead of a chance.
	 */
	private void UpdateText() {
		mSum = EditBoxToLong(R.id.mSumEdit);
		mTerm = EditBoxToInt(R.id.mTermEdit);
		mProfit = EditBoxToInt(R.id.mProfitEdit);

		int t = Player.Get().CheckInvest(mSum, mTerm, mProfit);
		TextView text = (TextView)findViewById(R.id.mInvestInfoText);

		String txt = Something.GetResource().getString(R.string._enterData);
		if (t != -1)
		{
			txt = String.format("%s: %d%%", Something.GetResource().getString(R.string._chance), t);
		}
		text.setText(txt);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		// Back is routed through onClick with the Cancel button, so the caller receives
		// RESULT_CANCELED.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			View v = findViewById(R.id.mCancelBtn);
			onClick(v);
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An emptied box does not trigger a refresh, so the fields and info text keep their last
		// values until the next non-empty edit.
		if (s.length() > 0) {
			UpdateText();
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{}

	@Override
	public void onClick(View v)
	{
		// Any view other than the invest button is treated as Cancel.
		Intent data = new Intent();

		if (v.getId() == R.id.mDoInvestBtn)
		{
			// Reads the boxes again, since an emptied box skips UpdateText; no validity check is
			// made before returning them.
			UpdateText();
			data.putExtra(SUM, mSum);
			data.putExtra(TERM, mTerm);
			data.putExtra(PROFIT, mProfit);
			setResult(RESULT_OK, data);
		} else
		{
			setResult(RESULT_CANCELED, data);
		}

		finish();
	}

}
