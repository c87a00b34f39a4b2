/*
 * Staff screen: lists the player's personnel in a table with hire and fire buttons, confirms each
 * through OperationDialog and applies the choice. onClick passes the staff index as WHAT and the
 * operation mask as request code; onActivityResult reads both back, checks the prepayment through
 * CheckAndFine and then hires or fires. Back leaves through FinishWithCost with
 * ONE_OPERATION_YEAR_COST.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

public class PersonnelActivity extends PresidentActivity implements View.OnClickListener
{
    /**
     * Staff member of the last click or result; reloaded from mPersonnel by index each time, so it
     * carries no state between calls.
     */
    private Personnel mPerson = null;
    
    private static final int[] sHeadIds =
    {
        R.string._name,
        R.string._hirefire,
        R.string._pricePenalty,
    };

    public PersonnelActivity()
    {
        super(R.layout.activity_personnel, R.id.mPersonnelScrollView, R.string.title_activity_personnel);
    }

    @Override
    public void onClick(View v)
    {
        ImageButton btn = (ImageButton)v;
        // Button ids pack the item index and the operation code; HIRE_MASK means hire and FIRE_MASK
        // means fire.
        int id = GameParams.GetPureId(btn.getId());
        int op = GameParams.GetIdOp(btn.getId());

        mPerson = Player.Get().mPersonnel[id];
        String msg = String.format("%s %s", mPerson.S(op == GameParams.HIRE_MASK ? R.string._hire : R.string._fire),
                                           mPerson.GetName());
        
        Intent intent = new Intent(this, OperationDialog.class);
        
        intent.putExtra(OperationDialog.TITLE, msg);
        intent.putExtra(OperationDialog.WHAT, id);
        
        if (op == GameParams.HIRE_MASK)
        {
            // Hiring shows the advance and current cash; firing shows the penalty, since
            // GetPrepayment switches on ownership.
            msg = String.format(mPerson.S(R.string._hireInfo), mPerson.GetPrepayment());
            msg += "\n" + String.format(mPerson.S(R.string._cashInfo), Player.Get().GetCash());
        }
        else
            msg = String.format(mPerson.S(R.string._fireInfo), mPerson.GetPrepayment());
        
        intent.putExtra(OperationDialog.MESSAGE, msg);

        // The mask doubles as the request code so onActivityResult knows which operation was
        // confirmed.
        startActivityForResult(intent, op);
    }

    @Override
    public void recreateTable()
    {
        super.recreateTable();
        mTable.CreateHeader(sHeadIds);
        mTable.AddItems(Player.Get().mPersonnel, GameParams.HIRE_MASK, GameParams.FIRE_MASK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null && resultCode == RESULT_OK)
        {
            int id = data.getIntExtra(OperationDialog.WHAT, -1);
            assert(id != -1);
            mPerson = Player.Get().mPersonnel[id];

            // A false result from CheckAndFine closes the screen and skips the hire or fire.
            if (!Player.Get().CheckAndFine(mPerson.GetPrepayment(),
                                           Player.Get().GetFineMessageNoCash(),
                                           MainActivity.Instance))
            {
                finish();
            }
            else
            {
                Player.Get().HireFire(mPerson, requestCode);
                MainActivity.Instance.MessageBox(Something.S(requestCode == GameParams.HIRE_MASK ? R.string._contractConfirmed : R.string._contractTerminated), mPerson.GetName(), this);
                recreateTable();
            }
        }
        else if (requestCode == GameParams.HIRE_MASK)
             MainActivity.Instance.MessageBox(Something.S(R.string._asYouWish), "", this);        
    }

    @Override
    protected void BackPressed()
    {
        FinishWithCost(Activity.RESULT_OK, GameParams.ONE_OPERATION_YEAR_COST);
    }
}
