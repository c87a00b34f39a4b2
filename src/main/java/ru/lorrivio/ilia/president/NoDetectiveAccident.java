/*
 * Theft accident that offers to hire a detective for stolen shares. Run rolls the thieves chance
 * and, if the shares are worth more than MIN_SHARES_STEAL_SUM, prices the detective from that
 * value, varies the catch chance and opens a choice dialog. The price and chance stay in fields
 * for OnYes and OnNo, which settle the outcome after the player answers.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;

public class NoDetectiveAccident extends Accident
{
    /**
     * Price and catch chance of the current offer, set by Run and read by OnYes.
     */
    private long mDetectivePrice = 0;
    private int mChance = 0;

    public NoDetectiveAccident(Personnel person)
    {
        super(person, true, R.string._thievesStealsAll);
    }

    //Лучше ничего получить при удачной работе детектива
    @Override
    public boolean Run(Context context, int chance)
    {
        boolean result = false;

        if (super.Run(context, GameParams.GetAccidentThievesChance()))
        {
            long loseSum = Player.Get().GetSharesValue();

            if (loseSum > GameParams.MIN_SHARES_STEAL_SUM)
            {
                mDetectivePrice = Something.GetVariationValue(Something.GetPercentValue(loseSum,
                        GameParams.DETECTIVE_PRICE_FROM_LOSE_SUM), GameParams.DETECTIVE_PRICE_VARIATION);
                mChance = (int) Something.GetVariationValue(GameParams.THIEVES_CATCH_CHANCE,
                        GameParams.CATCH_CHANCE_VARIATION);
                String txt = String.format(Something.S(mMessageId), loseSum, mDetectivePrice, mChance);
                String title = "";

                ChoiceDialog(txt, title);
                result = true;
            }
        }

        return result;
    }

    @Override
    protected void OnYes()
    {
        String msg;

        // A catch keeps the shares and charges the full price; a miss loses them and charges only
        // the reduced fee.
        if (Something.CalcChance(mChance))
        {
            msg = String.format(Something.S(R.string._thievesCatched));
            Player.Get().ChangeCash(-mDetectivePrice);
        }
        else
        {
            Player.Get().SharesStealed();
            msg = String.format(Something.S(R.string._thievesLeaveTheCountry));
            mDetectivePrice = Something.GetPercentValue(mDetectivePrice, GameParams.DETECTIVE_EXTRA_COST); //платим 10% гонорара
            Player.Get().ChangeCash(-mDetectivePrice);
        }

        MainActivity.Instance.MessageBox(msg, "", mContext);
    }

    @Override
    protected void OnNo()
    {
        Player.Get().SharesStealed();
    }
}
