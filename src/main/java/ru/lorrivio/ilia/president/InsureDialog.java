/*
 * Dialog that edits an insurance term and sum for one item, both prefilled from the launching
 * intent, with the incoming price also serving as the upper bound for the sum. Typing in the sum
 * box refreshes the yearly fee line. The insure button validates both fields and either shows a
 * message box or returns term, price and item index with RESULT_OK. Cancel and the back key return
 * RESULT_CANCELED with no extras.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class InsureDialog extends PresidentDialog implements TextWatcher, View.OnClickListener {
	
	public static final String TERM = "term";
	public static final String WHAT = "what";
	public static final String SUM = "price";
	
	private long mSum = 0;
	private int mTerm = 0;
	private long mMaxSum = 0;
	
	private int mId = -1;
	
	public InsureDialog(){
		super(R.layout.dialog_insure, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues() {
		super.InitValues();
		
		mSum = mIntent.getLongExtra("price", 0);
		// The offered price doubles as the maximum, so the user can only lower the sum.
		mMaxSum = mSum;
		mTerm = mIntent.getIntExtra("term", GameParams.INSURANCE_TERM_DEFAULT);
		mId = mIntent.getIntExtra("what", -1);
		assert(mId != -1);
		
		EditText edit = GetEditText(R.id.mTimeEdit);
		edit.setText(Integer.toString(mTerm));
		edit = GetEditText(R.id.mSumEdit);
		edit.setText(Long.toString(mSum));
		
		// Only the sum box gets the watcher, so editing the term alone does not refresh the fee
		// text.
		edit.addTextChangedListener(this);

		Button btn = (Button) findViewById(R.id.mDoInsureBtn);
		btn.setOnClickListener(this);
		Button cancelBtn = (Button) findViewById(R.id.mCancelBtn);
		cancelBtn.setOnClickListener(this);
		
		UpdateTexts();
	}
	
	private void UpdateTexts(){
		// An out-of-range sum leaves the previously shown fee text in place.
		if(PriceIsOk()){
			TextView prediction = (TextView)findViewById(R.id.mInsureInfoText);
			String pred = String.format("%s %d%% - $%d", Something.GetResource()
					.getString(R.string._insurancePerYear), 
					GameParams.INSURANCE_PERCENT,
					Thing.CalcInsureFee(mSum));
			prediction.setText(pred);
		}
	}
	
	private void UpdateData(){
		mTerm = EditBoxToInt(R.id.mTimeEdit);
		mSum = EditBoxToLong(R.id.mSumEdit);
	}
	
	private boolean PriceIsOk(){
		// Both bounds are inclusive: with a maximum of 2000, sums from 1 to 2000 pass.
		return mSum>=GameParams.MIN_INSURANCE_PRICE && mSum<=mMaxSum;
	}
	
	private boolean CheckData(){
		UpdateData();
		
		// Messages for both failed fields are joined so that one box shows every problem.
		String errMsg = "";
		boolean termOk = mTerm>=GameParams.MIN_INSURANCE_TERM &&
				mTerm<=GameParams.MAX_INSURANCE_TERM;
		if(!termOk){
			errMsg += String.format("%s %s %d %s %d", Something.S(R.string._termOfInsurance),
					Something.S(R.string._from), GameParams.MIN_INSURANCE_TERM,
					Something.S(R.string._to), GameParams.MAX_INSURANCE_TERM);
		}
		
		boolean priceOk = PriceIsOk();
		if(!priceOk){
			errMsg += String.format("\n%s %s %d %s %d", 
					Something.S(R.string._sumOfInsurance),
					Something.S(R.string._from), 
					GameParams.MIN_INSURANCE_PRICE,
					Something.S(R.string._to), mMaxSum);
		}
		
		if(errMsg.length()>0){
			String title = Something.GetResource().getString(R.string._wrongData);
			MainActivity.Instance.MessageBox(errMsg, title, this);
		}
		
		return termOk && priceOk;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text is skipped, so clearing the box keeps the previous mSum until a digit is
		// typed.
		if(s.length()>0){
			UpdateData();
			UpdateTexts();
		}
	}
	
	@Override 
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean handled = false;
        if(keycode == KeyEvent.KEYCODE_BACK){
		    	// Back behaves like the cancel button, so the caller receives RESULT_CANCELED.
		    	onClick(findViewById(R.id.mCancelBtn));
    	        handled = true;
        }else{
        	    handled = super.onKeyDown(keycode, event);
        }
        return handled;
    }

	@Override
	public void onClick(View view) {
		if(view != null){
			// Any other button finishes at once; the insure button finishes only when CheckData
			// passes, and otherwise the dialog stays open.
			if(view.getId() != R.id.mDoInsureBtn || CheckData()){
				Intent intent = new Intent(); 
				if(view.getId() == R.id.mDoInsureBtn){
					intent.putExtra("term", mTerm);
					intent.putExtra("price", mSum);
					intent.putExtra("what", mId);
					setResult(RESULT_OK, intent);
				}else{
					setResult(RESULT_CANCELED, intent);
				}
				finish();
			}
		}
	}
}
