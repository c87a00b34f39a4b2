/*
 * Dialog that shows the player's finances, filled into the finance layout by
 * Player.Get().FillFinView; a tap on that layout or on the main layout closes it through the same
 * onClick.
 */
package ru.lorrivio.ilia.president;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

public class FinancesDialog extends PresidentDialog implements View.OnClickListener {

	public FinancesDialog() {
		super(R.layout.dialog_finances, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues() {
		super.InitValues();
		LinearLayout fin = ((LinearLayout) this
				.findViewById(R.id.mFinanceLayout));
		Player.Get().FillFinView(this, fin);
		fin.setOnClickListener(this);
		LinearLayout finMain = ((LinearLayout) this
				.findViewById(R.id.mFinMainLayout));
		finMain.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
