/*
 * Jail screen that advances game years on each chronometer tick until the release year.
 * recreateTable, run by onCreate since no table parent is given, reads YEARS and MONEY, starts the
 * chronometer and checks once; each tick then increments the year and either ends in death or
 * rechecks. Check shows the current year and, on release, stops the clock, sets cash to MONEY and
 * finishes after the message is dismissed.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.SoundEffectConstants;
import android.widget.Chronometer;
import android.widget.TextView;

public class PrisonActivity extends PresidentActivity implements Chronometer.OnChronometerTickListener
{
    private int mYearOut = 0;
    private TextView mText = null;
    private Chronometer mChrono = null;
    public static final String YEARS = "years";
    public static final String MONEY = "money";
    private long mMoney = 0;

    public PrisonActivity()
    {
        super(R.layout.activity_prison, 0, R.string.title_activity_prison);
    }

    @Override
    public void recreateTable()
    {
        Intent intent = getIntent();

        mYearOut = intent.getIntExtra(YEARS, -1);
        mMoney = intent.getLongExtra(MONEY, -1);

        mChrono = (Chronometer) findViewById(R.id.chronometer);
        mChrono.setOnChronometerTickListener(this);
        mChrono.start();

        mText = (TextView) findViewById(R.id.mJailGreeting);
        Check();
    }

    @Override
    public void onChronometerTick(Chronometer chronometer)
    {
        // IncYear runs only while the year is below the release year; its false result means the
        // player died.
        boolean dead = Player.Get().GetYear() < mYearOut && !Player.Get().IncYear();

        if (dead)
            MainActivity.Instance.Die(Something.S(R.string._dieInJail), PrisonActivity.this);
        else
        {
            chronometer.playSoundEffect(SoundEffectConstants.CLICK);
            Check();
        }
    }

    /**
     * Back is swallowed so the term cannot be left early.
     */
    @Override
    protected void BackPressed()
    {
    }

    private void Check()
    {
        int currentYear = Player.Get().GetYear();

        mText.setText(String.format("%s\n%d", Something.S(R.string._letsSeat), currentYear));

        if (currentYear >= mYearOut)
        {
            mChrono.stop();

            String msg = String.format(Something.S(R.string._endOfJail), mMoney);
            // Cash is replaced by the stored amount, not added to it.
            Player.Get().SetCash(mMoney);

            MainActivity.Instance.MessageBoxCallback(msg, "", PrisonActivity.this, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Finish(Activity.RESULT_OK);
                }
            });
        }
    }
}
