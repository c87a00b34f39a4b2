/*
 * Runs the new-game introduction. On start it opens LevelDialog to pick a difficulty. It then
 * walks the player through a story screen, an age prompt and a starting-money prompt, calls
 * Player.Get().Init and closes with RESULT_OK. Progress lives in the static IntroStep, which
 * OnNextClick advances by one and switches on, so the Next button and accepted keyboard entries
 * share one sequence. The same EditText serves both the age and money prompts.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class IntroActivity extends PresidentDialog
								implements View.OnClickListener, TextView.OnEditorActionListener {

	private static final int IMAGINE_STEP = 1;
	private static final int ASK_AGE_STEP = 2;
	private static final int ASK_MONEY_STEP = 3;
	private static final int SELECT_LEVEL = 5;

	/**
	 * Static, so it outlives a single activity instance; in this class only OnNextClick changes
	 * it, by incrementing.
	 */
	public static int IntroStep = 0;
	/**
	 * Copied into LevelDialog.CanCancel before the level dialog opens, deciding whether Back may
	 * close that dialog.
	 */
	public static boolean CanCancelIntro = false;

	private EditText mAgeEdit = null;
	private Button mNextBtn = null;
	private TextView mText = null;

	private int mAge = 0;
	private long mMoney = 1350;

	public IntroActivity()
	{
		super(R.layout.activity_intro, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues()
	{
		super.InitValues();

		mNextBtn = (Button)findViewById(R.id.mIntroNextBtn);
		mNextBtn.setOnClickListener(this);

		mAgeEdit = GetEditText(R.id.mIntroAgeEdit);
		mAgeEdit.setOnEditorActionListener(this);

		mText = GetTextView(R.id.mIntroTextView);

		// Must be set before startActivityForResult, because LevelDialog reads the static flag in
		// onKeyDown when Back is pressed.
		LevelDialog.CanCancel = CanCancelIntro;
		Intent dlg = new Intent(this, LevelDialog.class);
		dlg.putExtra("title", Something.S(R.string._selectLevel));
		startActivityForResult(dlg, SELECT_LEVEL);
	}

	@Override
	public void onClick(View v)
	{
		if (v != null)
		{
			switch (v.getId())
			{
				case R.id.mIntroNextBtn: OnNextClick(); break;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		boolean handled = true;
		int value = 0;

	    try
	    {
	    	value = Integer.parseInt(view.getText().toString());
	    }
	    catch (NumberFormatException e)
	    {
	        System.out.println("The String does not contain a parsable integer");
	        // Returning false leaves the editor action unhandled, so non-numeric or empty input
	        // changes nothing.
	        return false;
	    }

		if (IntroStep == ASK_AGE_STEP)
		{
			if (value < GameParams.MIN_AGE)
			{
				mText.setText(Something.S(R.string._notforchildren));
			}
			else if (value > GameParams.MAX_AGE)
			{
				mText.setText(Something.S(R.string._nomummies));
			}
			else
			{
				// Only ages from MIN_AGE to MAX_AGE advance; the box is cleared and stays visible
				// for the money prompt that OnNextClick moves to.
				mAge = value;
				view.setText("");
				OnNextClick();
			}
		}
		else if (IntroStep == ASK_MONEY_STEP)
		{
			// A fresh random amount is rolled on every entry at this step. On an out-of-range
			// entry the Next button is shown, and pressing it moves IntroStep past ASK_MONEY_STEP,
			// so CreateNewPlayer starts the player with this rolled mMoney.
			mMoney = Something.GetVariationValue(GameParams.GetMiddleStartMoney(),
					GameParams.START_MONEY_VARIATION);
			// Accepted range is MIN_START_MONEY up to GetMaxStartMoney; anything outside keeps the
			// rolled mMoney for the message only.
			if (value > GameParams.GetMaxStartMoney())
			{
				String t = String.format(Something.S(R.string._youdonhavemoney), mMoney);
				mText.setText(t);
			}
			else if (value < GameParams.MIN_START_MONEY)
			{
				String t = String.format(Something.S(R.string._youfoundmoney), mMoney);
				mText.setText(t);
			}
			else
			{
				mMoney = value;
				OnNextClick();
			}
			mNextBtn.setVisibility(View.VISIBLE);
			mAgeEdit.setVisibility(View.GONE);
		}
		return handled;
	}

	private void OnNextClick()
	{
		// Step 1 shows the story, 2 swaps the Next button for the age box, 3 asks for money, and
		// any higher step creates the player and finishes.
		IntroStep++;

		switch (IntroStep)
		{
			case IMAGINE_STEP:
			{
				mText.setText(CreateImagineString());
			}
			break;

			case ASK_AGE_STEP:
			{
				mText.setText(Something.S(R.string._howoldru));
				mNextBtn.setVisibility(View.GONE);
				mAgeEdit.setVisibility(View.VISIBLE);
				mAgeEdit.requestFocus();
			}
			break;

			case ASK_MONEY_STEP:
			{
				mText.setText(Something.S(R.string._howmuchmoney));
			}
			break;

			default: CreateNewPlayer(); break;
		}
	}

	private void FinishIntro(boolean cancel)
	{
		Intent result = new Intent();
		setResult(cancel ? RESULT_CANCELED : RESULT_OK, result);
		finish();
	}

	private void CreateNewPlayer()
	{
		Player.Get().Init(mMoney, mAge);
		FinishIntro(false);
	}

	private String CreateImagineString()
	{
		String text = "\t" + Something.S(R.string._imagine);
		text += "\n" + Player.Get().GetSatisticText(false);
		text += "\n" + Something.S(R.string._andBankAccount) + " $100 000 000";
		text += "\n" + Something.S(R.string._butitdream);
		return text;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any other outcome, including LevelDialog closed with Back and returning no data, ends
		// the intro as cancelled.
		if (requestCode == SELECT_LEVEL && data != null)
		{
			int level = data.getIntExtra("level", GameParams.NORMAL);
			GameParams.SetLevel(level);
		}
		else
		{
			FinishIntro(true);
		}
	}

}
