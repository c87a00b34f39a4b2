/*
 * Lawsuit accident in which the player may hire a lawyer. Run rolls the sue chance, requires cash
 * above MIN_SUE_SUM, then picks a random owned share as the plaintiff, sets the claim as a
 * percentage of cash and a varied lawyer price, and opens a choice dialog. OnYes and OnNo read the
 * stored fields to settle the case.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;

public class NoLawyerAccident extends Accident
{
    /**
     * Claim, lawyer fee and plaintiff share, kept from Run for the answer handlers.
     */
    private long mSueSum = 0;
    private long mLawerPrice = 0;
    private Share mShare = null;
    private boolean mSuccess = false;

    public NoLawyerAccident(Personnel person)
    {
        super(person, true, R.string._companySueOnYou);
    }

    @Override
    public boolean Run(Context context, int chance)
    {
        boolean result = false;

        if (!super.Run(context, GameParams.GetAccidentSueChance()))
            result = false;
        else if (Player.Get().GetCash() <= GameParams.MIN_SUE_SUM)
            result = false;
        else
        {
            mShare = (Share) Something.GetRandomSomething(Player.Get().mShares);
            mSueSum = Something.GetPercentValue(Player.Get().GetCash(), GameParams.SUE_SUM_PERCENT);
            mLawerPrice = Something.GetVariationValue(GameParams.LAWYER_PRICE, GameParams.LAWYER_PRICE_VARIATION);
            String txt = String.format(Something.S(mMessageId), mShare.GetName(), mSueSum, mLawerPrice);
            // The chance shown here is the one OnYes rolls.
            txt += "\n" + String.format("%s %d.", Something.S(R.string._probOfSuccess), GameParams.SUE_WIN_CHANCE);
            String title = "";

            ChoiceDialog(txt, title);
            result = true;
        }

        return result;
    }

    @Override
    protected void OnYes()
    {
        String msg;

        // Winning adds the claim to cash; losing pays claim plus fee, e.g. claim 300 and fee 50
        // give +300 or -350, with 350 in the message.
        if (Something.CalcChance(GameParams.SUE_WIN_CHANCE))
        {
            Player.Get().ChangeCash(mSueSum);
            msg = String.format(Something.S(R.string._sueWin), mShare.GetName(), mSueSum);
        }
        else
        {
            Player.Get().ChangeCash(-mLawerPrice - mSueSum);
            msg = String.format(Something.S(R.string._sueLose), mShare.GetName(), mSueSum + mLawerPrice);
        }

        MainActivity.Instance.MessageBox(msg, "", mContext);
    }

    @Override
    protected void OnNo()
    {
        Player.Get().ChangeCash(-mSueSum);
        String msg = String.format(Something.S(R.string._sueLose), mShare.GetName(), mSueSum);
        MainActivity.Instance.MessageBox(msg, "", mContext);
    }
}
