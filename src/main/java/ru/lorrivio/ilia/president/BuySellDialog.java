/*
 * Quantity dialog for a trade. It reads the price, starting quantity, item id and message from the
 * launching intent, keeps mQuantity in step with the edit box, and shows price times quantity. OK
 * returns QUANTITY and WHAT with RESULT_OK, while Cancel and back return RESULT_CANCELED.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class BuySellDialog extends PresidentDialog implements TextWatcher, View.OnClickListener {
    public static final String MESSAGE = "message";
    public static final String PRICE = "price";
    public static final String QUANTITY = "quantity";
    public static final String WHAT = "what";

    public BuySellDialog() {
        super(R.layout.dialog_buysell, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void InitValues() {
        super.InitValues();
        mPrice = mIntent.getLongExtra(PRICE, 0);
        // The quantity defaults to 100 when the caller sends none, and the edit box starts with
        // that value.
        mQuantity = mIntent.getLongExtra(QUANTITY, 100);
        mId = mIntent.getIntExtra(WHAT, -1);
        assert mId != -1;

        EditText edit = GetEditText(R.id.mEditBox);
        assert edit != null;
        edit.setText(Long.toString(mQuantity));
        edit.addTextChangedListener(this);
        // Nine digits is at most 999,999,999, which fits the Integer.parseInt call in
        // onTextChanged.
        SetEditLength(edit, MAX_QUANTITY_DIGITS);

        SetTextValue(R.id.mMessageText, mIntent.getStringExtra(MESSAGE));

        // mPredTxt must be set before UpdateTexts, which is the last step here.
        mPredTxt = GetTextView(R.id.mActionPrediction);

        Button btn = findViewById(R.id.mOkBtn);
        btn.setOnClickListener(this);

        Button btn1 = findViewById(R.id.mCancelBtn);
        btn1.setOnClickListener(this);

        UpdateTexts();
    }

    private void UpdateTexts() {
        // Example: price 250 and quantity 4 show "250 x 4 = 1000". A quantity of 0 or -1 shows the
        // enter-data prompt.
        final String s = mQuantity > 0 ?
                String.format("%d x %d = %d", mPrice, mQuantity, mPrice * mQuantity) :
                String.format(Something.S(R.string._enterData));
        mPredTxt.setText(s);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty field, or text that does not parse, sets -1, which blocks OK.
        if (charSequence.length() > 0) {
            try {
                // The int is widened to long on assignment. Values beyond int range or non-digits
                // fall into the catch.
                mQuantity = Integer.parseInt(charSequence.toString());
            } catch (NumberFormatException e) {
                mQuantity = -1;
            }
        } else {
            mQuantity = -1;
        }
        UpdateTexts();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back acts as Cancel, so the caller gets RESULT_CANCELED with a non-null intent.
            onClick(findViewById(R.id.mCancelBtn));
        } else {
            done = super.onKeyDown(keyCode, event);
        }
        return done;
    }

    @Override
    public void onClick(View view) {
        Intent answer = new Intent();
        // A null view counts as cancel.
        if (view != null && view.getId() == R.id.mOkBtn) {
            // OK without a valid quantity leaves the dialog open.
            if (mQuantity > 0) {
                answer.putExtra(QUANTITY, mQuantity);
                answer.putExtra(WHAT, mId);
                setResult(RESULT_OK, answer);
                finish();
            }
        } else {
            setResult(RESULT_CANCELED, answer);
            finish();
        }
    }

    private static final int MAX_QUANTITY_DIGITS = 9;

    // data
    private long mPrice = 0;
    private long mQuantity = 100;
    private TextView mPredTxt = null;
    private int mId = -1;
}
