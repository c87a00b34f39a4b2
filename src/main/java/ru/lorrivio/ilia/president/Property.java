/*
 * Owned business or job that yields yearly income. The constructor fixes an income range from
 * percentages of the base value and draws a starting income in it; Calculate then re-prices it and
 * moves income within that range, except WORK, which is free and earns a varied salary. Only the
 * income is saved after the base fields, since the range is rebuilt from params on construction.
 */
package ru.lorrivio.ilia.president;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Property extends Something
{
    private long mIncome = 0,
                 mMinIncome = 0,
                 mMaxIncome = 0;

    Property(ISomethingEnum params, Player owner)
    {
        super(params, owner);
        mMinIncome = GetPercentValue(mParams.GetBaseValue(), GameParams.BUSINESS_INCOME_MIN);
        mMaxIncome = GetPercentValue(mParams.GetBaseValue(), GameParams.BUSINESS_INCOME_MAX);
        mIncome = GetRandomFrom(mMinIncome, mMaxIncome);
    }

    @Override
    public boolean WriteSomething(DataOutputStream dos)
    {
        boolean result = false;

        // Income is written after the base fields, so ReadSomething must read in the same order; a
        // failed base write skips it and returns false.
        if (super.WriteSomething(dos))
        {
            try
            {
                dos.writeLong(mIncome);
                result = true;
            }
            catch (IOException ex)
            {
                Log.e("President", String.format("Property.WriteSomething exception: %s", ex.getMessage()));
            }
        }

        return result;
    }

    @Override
    public boolean ReadSomething(DataInputStream dis)
    {
        boolean result = false;

        if (super.ReadSomething(dis))
        {
            try
            {
                mIncome = dis.readLong();
                result = true;
            }
            catch (IOException ex)
            {
                Log.e("President", String.format("Property.ReadSomething exception: %s", ex.getMessage()));
            }
        }

        return result;
    }

    @Override
    public void Calculate()
    {
        if (mParams == EProperty.WORK)
        {
            mPrice = 0;
            mIncome = GetVariationValue(GameParams.GetWorkSalary(), GameParams.WORK_SALARY_VARIATION);
        }
        else
        {
            mPrice = GetVariationValue(mParams.GetBaseValue(),
                    GameParams.BUSINESSPROPERTY_VALUE_VARIATION);
            // Income moves from its current value within min and max rather than being redrawn.
            mIncome = GetFluctuateValue(mIncome, mMinIncome, mMaxIncome);
        }
    }

    @Override
    public long Income()
    {
        return mIncome;
    }
}
