/*
 * An owned item that can be insured for a number of years. The term and insured sum are saved
 * after the base fields. Consumption returns upkeep and any insurance fee as a negative amount.
 * YearEnd counts the term down, and Calculate rerolls the price around the kind's base value.
 * UseInsurance pays the insured sum to the owner and clears both the item and its policy.
 */
package ru.lorrivio.ilia.president;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Thing extends Something {

	/**
	 * Years of cover left; any value above 0 counts as insured.
	 */
	private int mInsuranceTerm = 0;
	private long mInsurancePrice = 0;
	
	Thing(ISomethingEnum params, Player owner) {
		super(params, owner);
	}
	
	public boolean WriteSomething(DataOutputStream dos){
		boolean ok = false;
		if (super.WriteSomething(dos)){
			try {
				dos.writeInt(mInsuranceTerm);
				dos.writeLong(mInsurancePrice);
				ok = true;
			} catch (IOException ex){
				Log.e("President", String.format("Thing.WriteSomething exception: %s", ex.getMessage()));
			}
		}
		return ok;
	}
	
	public boolean ReadSomething(DataInputStream dis){
		boolean ok = false;
		if (super.ReadSomething(dis)){
			try {
				mInsuranceTerm = dis.readInt();
				mInsurancePrice = dis.readLong();
				ok = true;
			} catch (IOException ex){
				Log.e("President", String.format("Thing.ReadSomething exception: %s", ex.getMessage()));
			}
		}
		return ok;		
	}

	public boolean IsInsured() {
		return mInsuranceTerm > 0;
	}

	static long CalcInsureFee(long sum){
		return GetPercentValue(sum, GameParams.INSURANCE_PERCENT);
	}

	public long GetInsureAnnualFee(){
		return CalcInsureFee(mInsurancePrice);
	}
	
	public long GetMaxInsureSum(){
		// The cap is a percentage of the current price, so it shifts whenever Calculate rerolls
		// the price.
		return GetPercentValue(mPrice, GameParams.MAX_INSURANCE_SUM);
	}

	public void Insure(long sum, int term) {
		// Replaces any existing policy outright rather than extending it.
		mInsuranceTerm = term;
		mInsurancePrice = sum;
	}

	public long GetInsureSum() {
		return mInsurancePrice;
	}

	public void UseInsurance() {
		// The payout happens before the fields are cleared; reversing the order would pay 0.
		mPlayer.ChangeCash(mInsurancePrice);
		SetCount(0);
		mInsuranceTerm = 0;
		mInsurancePrice = 0;
	}

	public long Consumption(){
		// Costs are negative. For example, price 1000 at a 5 percent fee gives -50. With a policy
		// whose fee works out to 16, the total is -66.
		long sum = -GetPercentValue(mPrice, GameParams.THING_ANNUAL_FEE);

		if (IsInsured())
			sum -= GetInsureAnnualFee();

		return sum;
	}

	@Override
	public void YearEnd() {
		if (IsInsured())
			mInsuranceTerm--;
	}

	@Override
	public void Calculate() {
		// The price is varied around the fixed base value, not the previous price, so it does not
		// drift from year to year.
		mPrice = GetVariationValue(mParams.GetBaseValue(), GameParams.THING_VALUE_VARIATION);
	}
}
