/*
 * Full-screen dialog that shows a yearly report and asks whether to pay. InitValues puts the
 * REPORT extra into the text view, fills the finance layout through the player, and wires both
 * buttons to onClick, which finishes with RESULT_OK for pay and RESULT_CANCELED otherwise.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class NewYearDialog extends PresidentDialog implements View.OnClickListener
{
    /**
     * Intent extra key for the report text that InitValues shows in mStatText.
     */
    public static final String REPORT = "stat";

    public NewYearDialog()
    {
        super(R.layout.dialog_newyear, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
              android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void InitValues()
    {
        super.InitValues();

        String stat = mIntent.getStringExtra(REPORT);
        SetTextValue(R.id.mStatText, stat);

        LinearLayout fin = (LinearLayout)findViewById(R.id.mFinanceLayout);
        Player.Get().FillFinView(this, fin);

        Button payBtn = (Button)findViewById(R.id.mPayBtn);
        payBtn.setOnClickListener(this);
        
        Button notPayBtn = (Button)findViewById(R.id.mNotPayBtn);
        notPayBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();

        // Any button other than mPayBtn, here mNotPayBtn, reports RESULT_CANCELED; the result
        // intent carries no extras.
        setResult(view.getId() == R.id.mPayBtn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        this.finish();
    }
}
