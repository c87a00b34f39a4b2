/*
 * An accident tied to one Thing. When the base Accident fires, the thing is lost, any insurance
 * pays out, and the player either gets a loss message or dies, depending on mDieIfAccident.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.Context;

public class ThingAccident extends Accident {

	public ThingAccident(Thing thing, int msgId) {
		super(thing, false, msgId);
	}

	@Override
	public boolean Run(Context context, int chance) {
		boolean ok = false;
		if (super.Run(context, chance)) {
			Thing thing = (Thing) mCanceller;

			String title = String.format(Something.S(mMessageId));
			String txt = "";
			if (!mDieIfAccident)
				txt = String.format(Something.S(R.string._loss), thing.GetValue());

			mCanceller.SetCount(0);

			if (thing.IsInsured()) {
				// The insured sum is read before UseInsurance resets it to 0.
				txt += "\n" + String.format(Something.S(R.string._insurancePayed), thing.GetInsureSum());
				thing.UseInsurance();
			}

			if (mDieIfAccident) {
				// A non-main calling activity is closed first, so Die runs on the main activity.
				if (context != MainActivity.Instance)
					((Activity) context).finish();

				MainActivity.Instance.Die(title, mContext);
			} else {
				MainActivity.Instance.MessageBox(txt, title, mContext);
			}
			ok = true;
		}
		return ok;
	}
}
