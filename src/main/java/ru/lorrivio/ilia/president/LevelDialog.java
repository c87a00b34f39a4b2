/*
 * Lets the player pick EASY, NORMAL or HARD and returns the choice as an int extra under LEVEL
 * with RESULT_OK.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

public class LevelDialog extends PresidentDialog implements View.OnClickListener {

	public static final String LEVEL = "level";

	/**
	 * Static flag set by the caller; when false, Back is swallowed and the dialog closes only when
	 * a level is chosen.
	 */
	public static boolean CanCancel = false;

	public LevelDialog()
	{
		super(R.layout.dialog_level, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues()
	{
		super.InitValues();

		Button b = (Button)findViewById(R.id.mEasyBtn);
		b.setOnClickListener(this);
		b = (Button)findViewById(R.id.mNormalBtn);
		b.setOnClickListener(this);
		b = (Button)findViewById(R.id.mHardBtn);
		b.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		if (keycode == KeyEvent.KEYCODE_BACK) {
			if (CanCancel)
			{
				// Finishing without setResult gives the caller RESULT_CANCELED with no data.
				finish();
			}
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public void onClick(View v)
	{
		if (v == null)
		{
			return;
		}

		Intent result = new Intent();
		int level = 0;

		switch (v.getId())
		{
			case R.id.mEasyBtn: level = GameParams.EASY; break;
			case R.id.mNormalBtn: level = GameParams.NORMAL; break;
			case R.id.mHardBtn: level = GameParams.HARD; break;
			// Clicks from other views neither set a result nor close the dialog.
			default: return;
		}

		result.putExtra(LEVEL, level);
		setResult(RESULT_OK, result);
		finish();
	}

}
