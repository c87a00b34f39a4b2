/*
 * Racket accident that takes part of the player's cash. Run rolls the racket chance from
 * GameParams in place of the caller's chance. Only when the roll passes and cash exceeds
 * MIN_ROBERY_SUM does it deduct GetPercentValue of cash, show the message and return true.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;

public class NoGuardAccident extends Accident
{
    public NoGuardAccident(Personnel person)
    {
        super(person, true, R.string._racketAccident);
    }

    @Override
    public boolean Run(Context context, int chance)
    {
        boolean result = false;

        if (super.Run(context, GameParams.GetAccidentRacketChance()) && Player.Get().GetCash() > GameParams.MIN_ROBERY_SUM)
        {
            long loseSum = Something.GetPercentValue(Player.Get().GetCash(), GameParams.NO_GUARD_SUM_PERCENT);
            String txt = String.format(Something.S(mMessageId), loseSum);

            Player.Get().ChangeCash(-loseSum);
            MainActivity.Instance.MessageBox(txt, "", mContext);
            result = true;
        }

        return result;
    }
}
