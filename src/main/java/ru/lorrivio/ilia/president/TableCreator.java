/*
 * Fills a TableLayout with rows for the game's item screens: a header, plain text rows, buy or
 * sell rows, business property rows with income, insurance rows and fun-choice rows. Action
 * buttons carry the item's enum int OR-ed with an operation mask. This lets the single click
 * listener, the parent context itself, tell both the item and the action. The three icon bitmaps
 * are static and decoded on the first construction from MainActivity.Instance resources. That
 * instance must therefore exist before any TableCreator is made.
 */
package ru.lorrivio.ilia.president;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class TableCreator {

	/**
	 * Ensures the icon bitmaps are decoded only once per process; later instances reuse them.
	 */
	private static boolean sFirstInit = true;

	private Context				mParent;
	private TableLayout			mLayout;
	private View.OnClickListener	mClickListener;

	public static Bitmap BuyIcon	= null;
	public static Bitmap SellIcon	= null;
	public static Bitmap CheckIcon	= null;

	TableCreator(Context parent, TableLayout layout) {
		if(sFirstInit)
			InitStatics();

		mParent = parent;
		mLayout = layout;

		// The parent context must implement View.OnClickListener, or this cast throws
		// ClassCastException.
		mClickListener = (View.OnClickListener) parent;
	}

	private void InitStatics(){
		sFirstInit = false;
		TableCreator.BuyIcon = BitmapFactory.decodeResource(MainActivity.Instance.getAppResources(), android.R.drawable.arrow_up_float);
		TableCreator.SellIcon = BitmapFactory.decodeResource(MainActivity.Instance.getAppResources(), android.R.drawable.arrow_down_float);
		TableCreator.CheckIcon = BitmapFactory.decodeResource(MainActivity.Instance.getAppResources(), android.R.drawable.checkbox_on_background);
	}	

	public TextView CreateText(String txt, boolean bold) {
		return CreateTextGrav(txt, bold, Gravity.CENTER);
	}

	public TextView CreateTextGrav(String txt, boolean bold, int grav) {
		TextView txtView = new TextView(mParent);
		txtView.setText(txt);
		txtView.setGravity(grav);
		// Long item names wrap to at most four lines instead of stretching the column.
		txtView.setMaxLines(4);
		if (bold)
			txtView.setTypeface(null, Typeface.BOLD);
		return txtView;
	}

	public void AddString(TableRow row, String txt, boolean bold) {
		row.addView(CreateText(txt, bold));
	}

	public void CreateHeader(int[] txt) {
		TableRow header = new TableRow(mParent);
		header.setGravity(Gravity.CENTER);
		for (int id : txt) {
			AddString(header, Something.GetResource().getString(id), true);
		}
		mLayout.addView(header);
		// Sets a mostly opaque white background (ARGB alpha 0xd0) on the whole table, not only the
		// header.
		mLayout.setBackgroundColor(0xd0ffffff);
	}

	public void CreateStringRow(String[] strings) {
		TableRow row = new TableRow(mParent);
		row.setGravity(Gravity.LEFT);
		for (String txt : strings) {
			row.addView(CreateTextGrav(txt, false, Gravity.LEFT));
		}
		mLayout.addView(row);
	}

	public ImageButton CreateButton(int id, int op, View.OnClickListener listener)
	{
		ImageButton btn = new ImageButton(mParent);
		// Both SELL_MASK and FIRE_MASK mark a sell operation and get the down arrow; every other
		// op gets the up arrow.
		boolean sell = ((op == GameParams.SELL_MASK) || (op == GameParams.FIRE_MASK));
		btn.setImageBitmap(sell ? TableCreator.SellIcon : TableCreator.BuyIcon);
		// The item and operation are OR-ed into one id, so both can be recovered only if the enum
		// int and the mask share no bits.
		btn.setId(id | op);
		btn.setOnClickListener(listener);
		return btn;
	}	

	public ImageView CreateCheckImage() {
		ImageView bmp = new ImageView(mParent);
		bmp.setImageBitmap(TableCreator.CheckIcon);
		return bmp;
	}	

	public void AddItems(Something[] items, int op1, int op2) {
		// One row per item in array order; unowned items are included too.
		for (Something item : items) {
			AddSomething(item, op1, op2);
		}
	}

	private void AddSomething(Something item, int op1, int op2) {
		TableRow itemRow = new TableRow(mParent);
		itemRow.setOrientation(TableRow.HORIZONTAL);
		itemRow.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemRow.setLayoutParams(params);

		// Columns are name (with a check mark if owned), action button, then price, and they must
		// match the header passed to CreateHeader.
		AddName(itemRow, item);

		// 3. count to buy/sell/hire
		AddCount(itemRow, item, op1, op2);	

		// 4. price
		AddString(itemRow, item.GetPriceString(), false);

		mLayout.addView(itemRow);
	}	

	private void AddName(TableRow row, Something item){
		LinearLayout nameLayout = new LinearLayout(mParent);	        
		nameLayout.setGravity(Gravity.CENTER);

		nameLayout.addView(CreateText(item.GetName(), false));
		if (item.IsOwned()) {
			nameLayout.addView(CreateCheckImage());
		}

		row.addView(nameLayout);
	}

	private void AddCount(TableRow row, Something item, int op1, int op2){
		int enumId = item.GetParams().GetInt();
		// Unowned items get the op1 action, typically buy. Owned items get op2, typically sell.
		row.addView(item.IsOwned() ? CreateButton(enumId, op2, mClickListener) : CreateButton(enumId, op1, mClickListener));
	}

	public void AddBusinessProperty(Property[] items) {
		for (Property item : items) {
			AddProperty(item);
		}
	}

	private void AddProperty(Property item) {
		TableRow itemRow = new TableRow(mParent);
		itemRow.setOrientation(TableRow.HORIZONTAL);
		itemRow.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemRow.setLayoutParams(params);

		AddName(itemRow, item);

		// 3. count to buy/sell/hire
		AddCount(itemRow, item, GameParams.BUY_MASK, GameParams.SELL_MASK);		

		// 4. price
		AddString(itemRow, item.GetPriceString(), false);

		// 5. income
		AddString(itemRow, Long.toString(item.Income()), false);

		mLayout.addView(itemRow);
	}

	public void AddItemsToInsure(Thing[] items){
		// Two passes list insured owned things first and uninsured owned things second; unowned
		// things are skipped in both.
		for(int i = 0; i < 2; ++i){
			for (Thing item : items) {
				if (item.IsOwned()) {
					if(i == 0 && item.IsInsured()){
						AddThingInsure(item);
					} else if (i == 1 && !item.IsInsured()){
						AddThingInsure(item);
					}
				}
			}
		}
	}

	private void AddThingInsure(Thing item) {
		TableRow itemRow = new TableRow(mParent);
		itemRow.setOrientation(TableRow.HORIZONTAL);
		itemRow.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemRow.setLayoutParams(params);

		AddString(itemRow, item.GetName(), false);
		String price = "";
		int enumId = item.GetParams().GetInt();
		// Insured things show a check mark and their annual fee. Uninsured ones show an insure
		// button and the largest sum they may be insured for.
		if (item.IsInsured()) {
			itemRow.addView(CreateCheckImage());
			price = String.format("%d", item.GetInsureAnnualFee());
		} else {
			itemRow.addView(CreateButton(enumId, GameParams.INSURE_MASK, mClickListener));
			price = String.format("%d", item.GetMaxInsureSum());
		}

		AddString(itemRow, price, false);

		mLayout.addView(itemRow);		
	}	

	public void AddFunChoices(FunChoice[] items) {
		for (FunChoice item : items) {
			AddFunChoice(item);
		}
	}	

	private void AddFunName(TableRow row, FunChoice item){
		// 1. name
		Button btn = new Button(mParent);
		btn.setGravity(Gravity.CENTER);
		// Fun-choice buttons use the bare enum int with no operation mask.
		btn.setId(item.GetParams().GetInt());
		btn.setOnClickListener(mClickListener);
		btn.setText(item.GetName());
		row.addView(btn);		
	}

	private void AddFunChoice(FunChoice item) {
		TableRow itemRow = new TableRow(mParent);
		itemRow.setOrientation(TableRow.HORIZONTAL);
		itemRow.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemRow.setLayoutParams(params);

		AddFunName(itemRow, item);

		// 2. costs
		AddString(itemRow, Long.toString(item.GetCosts()), false);

		// 3. profit
		AddString(itemRow, Long.toString(item.GetProfit()), false);

		// 4. chance
		AddString(itemRow, Integer.toString(item.GetChance()), false);

		mLayout.addView(itemRow);
	}	
}
