/*
 * Base for a game event. Run decides whether the event fires, subclasses override the OnYes and
 * OnNo hooks, and ChoiceDialog shows a yes/no dialog whose buttons come back through onClick to
 * those hooks. Run must be called before ChoiceDialog, because Run stores the context that the
 * dialog uses.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class Accident implements DialogInterface.OnClickListener {
    public Accident(Something canceller, boolean cancelOnOwn, int msgId) {
        mCanceller = canceller;
        mMessageId = msgId;
        mCancelOnOwn = cancelOnOwn;
    }

    public void SetDieFlag() {
        mDieIfAccident = true;
    }

    public boolean Run(Context context, int chance) {
        mContext = context;
        // A canceller stops the event when its owned state equals mCancelOnOwn. With mCancelOnOwn
        // true, owning the canceller prevents the event; with it false, not owning it does.
        if (mCanceller != null && mCanceller.IsOwned() == mCancelOnOwn) {
            return false;
        }
        if (Something.CalcChance(chance)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                OnYes();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                OnNo();
                break;
            default:
                Log.e("President", String.format("Accident unknown result %d", i));
                break;
        }
    }

    // virtual
    protected void OnYes() {
    }  // do nothing by default

    protected void OnNo() {
    }  // do nothing by default

    protected void ChoiceDialog(String txt, String title) {
        // This is passed as the listener for both buttons, so either answer lands in onClick.
        MainActivity.Instance.TwoButtonsDialog(txt, title, mContext,
                Something.S(R.string._yes), Something.S(R.string._no), this, this);
    }

    // data
    protected Something mCanceller = null;
    protected int mMessageId = 0;
    protected boolean mCancelOnOwn = false;
    protected Context mContext = null;
    protected boolean mDieIfAccident = false;
}
