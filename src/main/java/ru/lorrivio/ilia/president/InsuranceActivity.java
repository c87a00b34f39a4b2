package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Lists the player's things and opens InsureDialog for the tapped one.
 */
public class InsuranceActivity extends PresidentActivity implements View.OnClickListener {
	private static final int[] sHeadIds = {R.string._name,
		R.string._insure, R.string._max_sum};

	private Thing mThing = null;
	
	public InsuranceActivity(){
		super(R.layout.activity_insurance, R.id.mInsuranceScrollView, R.string.title_activity_insurance);
	}
	
	@Override
	public void onClick(View v) {
		ImageButton btn = (ImageButton) v;

		// The low byte of the button id is the thing's index in mThings.
		int id = GameParams.GetPureId(btn.getId());
		mThing = Player.Get().mThings[id];
		
		Intent intent = new Intent(MainActivity.Instance, InsureDialog.class);
		String title = String.format("%s %s", Something.S(R.string._insure), 
										mThing.GetName());
		intent.putExtra("title", title);
		// The thing's maximum insurable sum starts as both the default and the upper bound in the
		// dialog.
		intent.putExtra("price", mThing.GetMaxInsureSum());
		intent.putExtra("term", GameParams.INSURANCE_TERM_DEFAULT);
		// The index goes out and comes back so the result can find the thing again even if this
		// activity is recreated.
		intent.putExtra("what", id); // pass the thing index to handle
		startActivityForResult(intent, GameParams.INSURE_MASK);
	}
	
	@Override
	public void recreateTable(){
		super.recreateTable();
		mTable.CreateHeader(sHeadIds);
		mTable.AddItemsToInsure(Player.Get().mThings);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancel, and a back press routed through the cancel button, yield RESULT_CANCELED and are
		// ignored here.
		if (data != null && resultCode == RESULT_OK) {
			int term = data.getIntExtra("term", 0);
			long sum = data.getLongExtra("price", 0);
			int id = data.getIntExtra("what", -1);
			assert(id != -1);
			
			// mThing is looked up again because the field set in onClick may be stale after
			// recreation.
			mThing = Player.Get().mThings[id];
			
			// The sum is checked against cash first; if that fails the screen ends with result
			// code RESULT_FIRST_USER instead of insuring.
			if (!Player.Get().CheckAndFine(sum, Player.Get()
					.GetFineMessageNoCash(), null)) {
				BadReturn();
			} else {
				mThing.Insure(sum, term);
				recreateTable();
			}
		}
	}
	
	private void BadReturn() {
		Intent intent = new Intent();
		// RESULT_FIRST_USER is neither RESULT_OK nor RESULT_CANCELED, so the caller can tell this
		// failure apart.
		setResult(RESULT_FIRST_USER, intent);
		finish();
	}
	
	@Override
	protected void BackPressed(){
		Finish(RESULT_OK);
	}
}
