/*
 * Screen that shows Player.Get().mFun as a table under four column headers and passes a clicked
 * row's choice to Player.DoFunChoice together with this activity.
 */
package ru.lorrivio.ilia.president;

import android.view.View;

public class FunActivity extends PresidentActivity implements View.OnClickListener {
	private static final int[] sHeadIds = { R.string._offer, R.string._costs,
			R.string._possibleProfit, R.string._probOfSuccessHead };
	
	public FunActivity(){
		super(R.layout.activity_fun, R.id.mFunScrollView, R.string.title_activity_fun);
	}

	@Override
	public void onClick(View v) {
		// The low 8 bits of the view id are the index into mFun.
		int id = GameParams.GetPureId(v.getId());
		Player.Get().DoFunChoice(Player.Get().mFun[id], this);
	}
	
	@Override
	public void recreateTable(){
		super.recreateTable();
		mTable.CreateHeader(sHeadIds);
		mTable.AddFunChoices(Player.Get().mFun);
	}
	
	@Override
	protected void BackPressed(){
		// Leaving this screen goes through FinishWithCost with RESULT_OK and the fun year cost.
		FinishWithCost(RESULT_OK, GameParams.FUN_OPERATION_YEAR_COST);
	}
}
