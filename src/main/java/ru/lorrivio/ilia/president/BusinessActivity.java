/*
 * Business screen that lists properties with buy and sell buttons. A click decodes the button id
 * into a property index and an operation, then opens OperationDialog with a confirmation text,
 * using the operation as request code. On OK, the returned "what" index selects the property
 * again, and Player checks and performs a one-unit trade before the table is rebuilt. Back returns
 * ONE_OPERATION_YEAR_COST.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

public class BusinessActivity extends PresidentActivity implements View.OnClickListener {

    public BusinessActivity() {
        super(R.layout.activity_business, R.id.mBusinessScrollView, R.string.title_activity_business);
    }

    @Override
    public void onClick(View v) {
        ImageButton btn = (ImageButton) v;
        // The button id packs a property index together with an operation flag. BUY_MASK means
        // buy, and any other value is treated as sell.
        int id = GameParams.GetPureId(btn.getId());
        int op = GameParams.GetIdOp(btn.getId());
        mProperty = Player.Get().mProperty[id];
        String msg = String.format("%s %s", Property.S(
                op == GameParams.BUY_MASK ? R.string._buy : R.string._sell), mProperty.GetName());

        Intent intent = new Intent(this, OperationDialog.class);
        intent.putExtra("what", id);
        // The WORK entry uses job wording: taking the job shows GetWorkYearCost, and leaving it
        // shows a fixed text.
        if (mProperty.Is(EProperty.WORK)) {
            intent.putExtra("title", Something.S(R.string._getWork));
            msg = op == GameParams.BUY_MASK ? String.format(Something.S(R.string._getTheJob),
                    GameParams.GetWorkYearCost()) : String.format(Something.S(R.string._offTheJob));

        } else {
            intent.putExtra("title", msg);
            if (op == GameParams.BUY_MASK) {
                msg = String.format(Something.S(R.string._buyInfo), mProperty.GetPrice());
                msg += "\n" + String.format(Something.S(R.string._cashInfo), Player.Get().GetCash());
            } else {
                msg = String.format(Something.S(R.string._sellInfo), mProperty.GetPrice());
            }
        }
        intent.putExtra("message", msg);

        // op becomes the request code, which is how onActivityResult tells buy from sell, so
        // SELL_MASK and BUY_MASK must stay distinct.
        startActivityForResult(intent, op);
    }

    @Override
    public void recreateTable() {
        super.recreateTable();
        mTable.CreateHeader(sHeadIds);
        mTable.AddBusinessProperty(Player.Get().mProperty);
    }

    // data
    private static final int sHeadIds[] = new int[]{
            R.string._name, R.string._buysell, R.string._price, R.string._income
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == RESULT_OK) {
                int id = data.getIntExtra("what", -1);
                // The index was sent as the "what" extra; -1 means the reply lacks it.
                assert id != -1;
                mProperty = Player.Get().mProperty[id];
                // A request code that matches neither mask skips the trade but still rebuilds the
                // table.
                switch (requestCode) {
                    case GameParams.SELL_MASK:
                        if (Player.Get().CheckSell(mProperty, 1L, this)) {
                            Player.Get().SellSomething(mProperty, 1L, this);
                        } else {
                            // A failed check returns before the rebuild, which leaves the table
                            // unchanged.
                            return;
                        }
                        break;
                    case GameParams.BUY_MASK:
                        if (Player.Get().CheckBuy(mProperty, 1L, this)) {
                            Player.Get().BuySomething(mProperty, 1L, this);
                        } else {
                            return;
                        }
                        break;
                }
                recreateTable();
            }
        }
    }

    /**
     * Holds the property last clicked or returned; both onClick and onActivityResult reassign it.
     */
    private Property mProperty = null;

    @Override
    protected void BackPressed() {
        FinishWithCost(RESULT_OK, GameParams.ONE_OPERATION_YEAR_COST);
    }
}
