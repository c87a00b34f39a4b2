/*
 * Dialog for a bank deposit or withdrawal. It reads the operation from the intent and shows either
 * the cash or the account balance, plus the operation fee. The action button returns the sum typed
 * in mSumEdit as a long under SUM; a non-positive sum or any other button returns RESULT_CANCELED.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class DepositDialog extends PresidentDialog implements View.OnClickListener {
    public static final String SUM = "sum";
    public static final String OPERATION = "operation";

    public DepositDialog() {
        super(R.layout.dialog_deposit, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void InitValues() {
        super.InitValues();
        // The incoming SUM is held in mSum, but onClick overwrites it with the edit box value.
        mSum = mIntent.getIntExtra(SUM, 0);
        mOperation = mIntent.getIntExtra(OPERATION, -1);

        Button btn = findViewById(R.id.mDoDepositBtn);
        btn.setOnClickListener(this);
        String msg;
        // DEPOSIT_MASK selects deposit wording. Any other operation value shows withdraw wording.
        if (mOperation == GameParams.DEPOSIT_MASK) {
            msg = String.format(Something.S(R.string._cashInfo), Player.Get().GetCash());
            msg += "\n" + String.format(Something.S(R.string._bankGuarantee), Player.Get().GetDepositPercent());
            // The fee shown here is the one that BankActivity.DepositDone charges.
            msg += "\n" + String.format(Something.S(R.string._bankOpCost), GameParams.BANK_OPERATION_COST);
        } else {
            msg = String.format(Something.S(R.string._atBankAccount), Player.Get().GetBankMoney());
            msg += "\n" + String.format(Something.S(R.string._bankOpCost), GameParams.BANK_OPERATION_COST);
        }
        SetTextValue(R.id.mDepositInfoText, msg);

        btn.setText(mOperation == GameParams.DEPOSIT_MASK ? R.string._doDeposit : R.string._doWithdraw);

        Button btn1 = findViewById(R.id.mCancelBtn);
        btn1.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through onClick with the cancel button, so it yields RESULT_CANCELED.
            onClick(findViewById(R.id.mCancelBtn));
        } else {
            done = super.onKeyDown(keyCode, event);
        }
        return done;
    }

    @Override
    public void onClick(View view) {
        Intent answer = new Intent();
        // The box is read on every click, cancel included, before the button is checked.
        mSum = EditBoxToLong(R.id.mSumEdit);
        // Example: typing 0 and pressing the action button cancels, and so does typing 500 and
        // pressing Cancel.
        if (mSum <= 0 || view.getId() != R.id.mDoDepositBtn) {
            setResult(RESULT_CANCELED, answer);
            finish();
        } else {
            answer.putExtra(SUM, mSum);
            setResult(RESULT_OK, answer);
            finish();
        }
    }

    // data
    private long mSum = 0;
    /**
     * Stays -1 until InitValues reads the extra.
     */
    private int mOperation = -1;
}
