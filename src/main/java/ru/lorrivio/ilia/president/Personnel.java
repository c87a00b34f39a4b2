/*
 * Hirable staff item whose price is its base value varied by PERSONNEL_VALUE_VARIATION, redrawn in
 * Calculate, and booked as a negative Consumption. Once owned, GetPrice and GetPrepayment both
 * give the penalty percent of the price; before hiring, GetPrice is the full price and
 * GetPrepayment the advance percent.
 */
package ru.lorrivio.ilia.president;

public class Personnel extends Something
{
    private long mAnnualFee = 0;

    Personnel(ISomethingEnum params, Player owner)
    {
        super(params, owner);
    }

    @Override
    public void Calculate()
    {
        mPrice = GetVariationValue(mParams.GetBaseValue(), GameParams.PERSONNEL_VALUE_VARIATION);
    }
    
    @Override
    public long Consumption()
    {
        return -mPrice;
    }

    @Override
    public long GetPrice()
    {
        return IsOwned() ? GetPrepayment() : mPrice;
    }

    public long GetPrepayment()
    {
        return IsOwned() ? GetPercentValue(mPrice, GameParams.PERSONNEL_PENALTY_PERCENT)
                : GetPercentValue(mPrice, GameParams.PERSONNEL_ADVANCE_PERCENT);
    }
}
