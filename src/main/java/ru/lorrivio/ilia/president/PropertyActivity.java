/*
 * Property screen: lists the player's things with buy and sell buttons, confirms each through
 * OperationDialog and applies it for one unit. onClick passes the item index as WHAT and the
 * operation mask as request code; onActivityResult reads both back, runs CheckBuy or CheckSell,
 * then BuySomething or SellSomething, and redraws the table. Back leaves through FinishWithCost
 * with ONE_OPERATION_YEAR_COST.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

public class PropertyActivity extends PresidentActivity implements View.OnClickListener
{
    /**
     * Item of the last click or result, reloaded from mThings by index.
     */
    private Thing mThing = null;
    
    private static final int[] sHeadIds =
    {
        R.string._name,
        R.string._buysell,
        R.string._price,
    };

    public PropertyActivity()
    {
        super(R.layout.activity_property, R.id.mPropertyScrollView, R.string.title_activity_property);
    }

    @Override
    public void onClick(View v)
    {
        ImageButton btn = (ImageButton)v;
        
        int id = GameParams.GetPureId(btn.getId());
        
        // BUY_MASK means buy and SELL_MASK means sell; these codes must match AddItems in
        // recreateTable.
        int op = GameParams.GetIdOp(btn.getId());

        mThing = Player.Get().mThings[id];
        String msg = String.format("%s %s", mThing.S(op == GameParams.BUY_MASK ? R.string._buy : R.string._sell),
                                            mThing.GetName());
        
        Intent intent = new Intent(this, OperationDialog.class);
        
        intent.putExtra(OperationDialog.TITLE, msg);
        intent.putExtra(OperationDialog.WHAT, id);
        
        if (op == GameParams.BUY_MASK)
        {
            // The buy text lists price, fee and cash; the sell text only the price from GetPrice.
            msg = String.format(mThing.S(R.string._buyInfo), mThing.GetPrice());
            // The annual fee shown is the fixed THING_ANNUAL_FEE, not derived from the item.
            msg += "\n" + String.format(mThing.S(R.string._annualFeeInfo), GameParams.THING_ANNUAL_FEE);
            msg += "\n" + String.format(mThing.S(R.string._cashInfo), Player.Get().GetCash());
        }
        else
            msg = String.format(mThing.S(R.string._sellInfo), mThing.GetPrice());
        
        intent.putExtra(OperationDialog.MESSAGE, msg);

        // The request code is the mask, matched by the switch in onActivityResult.
        startActivityForResult(intent, op);
    }

    @Override
    public void recreateTable()
    {
        super.recreateTable();
        mTable.CreateHeader(sHeadIds);
        mTable.AddItems(Player.Get().mThings, GameParams.BUY_MASK, GameParams.SELL_MASK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or dismissed dialog changes nothing and shows no message.
        if (data != null && resultCode == RESULT_OK)
        {
            int id = data.getIntExtra(OperationDialog.WHAT, -1);
            assert(id != -1);
            mThing = Player.Get().mThings[id];

            switch (requestCode)
            {
                case GameParams.SELL_MASK:
                     // A failed check returns before the table redraw; the quantity is 1 in both
                     // check and trade.
                     if (!Player.Get().CheckSell(mThing, 1, this))
                         return;

                     Player.Get().SellSomething(mThing, 1, this);
                     break;

                case GameParams.BUY_MASK:
                     if (!Player.Get().CheckBuy(mThing, 1, this))
                         return;

                     Player.Get().BuySomething(mThing, 1, this);
                     break;
            }

            // Rebuilds the table from mThings after a trade.
            recreateTable();
        }
    }

    @Override
    protected void BackPressed()
    {
        FinishWithCost(Activity.RESULT_OK, GameParams.ONE_OPERATION_YEAR_COST);
    }
}
