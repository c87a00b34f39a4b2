/*
 * Lists the market's shares in a table with a buy button, the held count and a sell button per
 * row, plus price and dividend. Each button's id packs the share index with the BUY or SELL code,
 * and onClick splits them again to open BuySellDialog with a suggested quantity. The operation
 * code doubles as the request code, so onActivityResult knows whether to buy or sell. After a
 * trade passes the player's check, the table is rebuilt.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;

public class MarketActivity extends PresidentActivity implements View.OnClickListener
{

    /**
     * Header order matches the cells AddShare adds to each row: name, count with buttons, price,
     * dividends.
     */
    private static final int sHeadIds[] = {
            R.string._name, R.string._quantity, R.string._price, R.string._dividends
    };

    // Operation codes packed into button ids and used as request codes
    private static final int BUY = GameParams.BUY_MASK;
    private static final int SELL = GameParams.SELL_MASK;

    /**
     * Share the current dialog or trade refers to; it is set again from the result's index before
     * each trade.
     */
    private Share mShare = null;

    public MarketActivity()
    {
        // The parent gets the layout, the scroll view id and the title resource.
        super(R.layout.activity_market, R.id.mMarketScrollView, R.string.title_activity_market);
    }

    public void onClick(View v)
    {
        if (v != null)
        {
            // The button id carries both the share index and the operation, the same pair AddCount
            // passed to CreateButton.
            int id = GameParams.GetPureId(v.getId());
            int op = GameParams.GetIdOp(v.getId());
            mShare = Player.Get().mShares[id];
            String msg = String.format("%s %s", Share.S((op == BUY) ? R.string._buy : R.string._sell), mShare.GetName());
            Intent intent = new Intent(MainActivity.Instance, BuySellDialog.class);
            intent.putExtra("title", msg);
            long cash = Player.Get().GetCash();
            long quantity = 1;
            // Suggests as many shares as the cash buys, clamped to 1..1000: cash 25000 at price
            // 300 gives 83, cash 100 gives 0 and becomes 1, cash 1000000 at price 100 gives 10000
            // and becomes 1000.
            if (op == BUY)
            {
                msg = String.format(Share.S(R.string._cashInfo), cash);
                quantity = cash / mShare.GetPrice();
                if (quantity < 1)
                {
                    quantity = 1;
                }
                if (quantity > 1000)
                {
                    quantity = 1000;
                }
            } else
            {
                // For a sale the suggestion is the whole holding.
                msg = String.format(Share.S(R.string._sellShares), mShare.GetCount());
                quantity = mShare.GetCount();
            }
            intent.putExtra("message", msg);
            intent.putExtra("price", mShare.GetPrice());
            intent.putExtra("quantity", quantity);
            intent.putExtra("what", id);
            // op is BUY or SELL and comes back as requestCode in onActivityResult.
            startActivityForResult(intent, op);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    private void AddCount(TableRow row, Share share)
    {
        LinearLayout h = new LinearLayout(this);
        h.setGravity(Gravity.CENTER);
        // The share's enum value from its params becomes the index part of both button ids;
        // onClick later uses it to index Player.Get().mShares.
        int enumId = share.GetParams().GetInt();
        ImageButton btnBuy = mTable.CreateButton(enumId, BUY, this);
        h.addView(btnBuy);
        h.addView(mTable.CreateText(share.GetCountString(), false));
        ImageButton btnSell = mTable.CreateButton(enumId, SELL, this);
        h.addView(btnSell);
        row.addView(h);
    }


    private void AddShares()
    {
        for (Share share : Player.Get().mShares)
        {
            AddShare(share);
        }
    }

    private void AddShare(Share share)
    {
        TableRow row = new TableRow(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams rows = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(rows);
        mTable.AddString(row, share.GetName(), false);
        AddCount(row, share);
        mTable.AddString(row, share.GetPriceString(), false);
        mTable.AddString(row, share.GetDivString(), false);
        mLayout.addView(row);
    }

    @Override
    public void recreateTable()
    {
        super.recreateTable();
        // The header goes in after the parent's rebuild and before the share rows, one row per
        // share in mShares order.
        mTable.CreateHeader(sHeadIds);
        AddShares();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled dialogs and results with no data make no trade and keep the table as it is.
        if (data == null || resultCode != RESULT_OK)
        {
            return;
        }
        long quantity = data.getLongExtra("quantity", 0);
        if (quantity == 0)
        {
            return;
        }
        int id = data.getIntExtra("what", -1);
        // The assert runs only when assertions are enabled, so an index of -1 otherwise goes
        // straight to the array lookup.
        assert (id != -1);
        mShare = Player.Get().mShares[id];
        switch (requestCode)
        {
            case BUY:
                // A trade that fails CheckBuy or CheckSell returns without rebuilding the table.
                if (Player.Get().CheckBuy(mShare, quantity, this))
                {
                    Player.Get().BuySomething(mShare, quantity, this);
                } else
                {
                    return;
                }
                break;
            case SELL:
                if (Player.Get().CheckSell(mShare, quantity, this))
                {
                    Player.Get().SellSomething(mShare, quantity, this);
                } else
                {
                    return;
                }
                break;
            default:
                break;
        }
        // Rebuilds after a successful trade so the counts shown match the player's holdings.
        recreateTable();
    }

    @Override
    protected void BackPressed()
    {
        FinishWithCost(RESULT_OK, GameParams.MARKET_OPERATION_YEAR_COST);
    }
}
