/*
 * Generic confirm dialog. InitValues shows the MESSAGE extra, labels the two buttons with the
 * string resource ids from YES_BTN and NO_BTN, defaulting to ok and cancel, and remembers the WHAT
 * id. onClick finishes with that id in the result intent so the caller knows which item the answer
 * is for; the back key is routed to the cancel button.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class OperationDialog extends PresidentDialog implements View.OnClickListener
{
    /**
     * Caller's item id echoed back under WHAT; stays -1 when the extra is missing, which the
     * assert flags only when assertions are enabled.
     */
    private int mId = -1;
    public static final String YES_BTN = "yes";
    public static final String NO_BTN = "no";
    public static final String MESSAGE = "message";
    public static final String WHAT = "what";
    
    public OperationDialog()
    {
        super(R.layout.dialog_operation, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
              android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void InitValues()
    {
        super.InitValues();

        String msg = mIntent.getStringExtra(MESSAGE);
        
        SetTextValue(R.id.mMessageText, msg);
        
        int yesTxtId = mIntent.getIntExtra(YES_BTN, R.string._ok);
        int noTxtId = mIntent.getIntExtra(NO_BTN, R.string._cancel);
        mId = mIntent.getIntExtra(WHAT, -1);
        assert(mId != -1);
        
        Button okBtn = (Button) findViewById(R.id.mOkBtn);
        okBtn.setOnClickListener(this);
        okBtn.setText(yesTxtId);
        
        Button cancelBtn = (Button) findViewById(R.id.mCancelBtn);
        cancelBtn.setOnClickListener(this);
        cancelBtn.setText(noTxtId);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event)
    {
        boolean result = false;
        
        if (keycode == KeyEvent.KEYCODE_BACK)
        {
            onClick(findViewById(R.id.mCancelBtn));
            result = true;
        }
        else
            result = super.onKeyDown(keycode, event);
        
        return result;
    }

    @Override
    public void onClick(View view)
    {
        if (view != null)
        {
            Intent intent = new Intent();
            intent.putExtra(WHAT, mId);
            
            // Only mCancelBtn gives RESULT_CANCELED; any other non-null view, including mOkBtn,
            // gives RESULT_OK. A null view, as from back with no cancel button, finishes nothing.
            setResult(view.getId() == R.id.mCancelBtn ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intent);
            this.finish();
        }
    }
}
