/*
 * Builds a dialog that lists save slots as buttons and returns the chosen slot number to the
 * calling activity. InitValues reads the TO_LOAD extra and tries to load each slot's saved player
 * to label its button. In load mode, slots without a loadable save are left out. In save mode,
 * empty slots get a placeholder label. onClick decodes the slot from the button id and hands it
 * back under SAVE with RESULT_OK.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

public class SaveLoadDialog extends PresidentDialog implements View.OnClickListener {

	public static final String SAVE = "save_n";
	public static final String TO_LOAD = "load";

	public SaveLoadDialog() {
		super(R.layout.dialog_saveload, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void InitValues() {
		super.InitValues();
		String txt;
		Intent intent = getIntent();
		// A missing extra means load mode, so callers must pass false explicitly to get the save
		// layout.
		boolean load = intent.getBooleanExtra(TO_LOAD, true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.mBtnLayout);
		boolean noButtons = true;
		for (int i = 0; i < GameParams.SAVE_NUM; ++i) {
			String fname = Player.Get().GenSaveName(i);
			// A null result marks an empty or unreadable slot; with load set it gets no button at
			// all.
			Player save = Player.LoadPlayer(fname);
			if (save != null)
				txt = String.format(Something.S(R.string._saveInfo), save.GetRankName(), save.GetAge(), save.GetYear(), save.GetCash());
			else if (load)
				continue;
			else
				txt = Something.S(R.string._saveEmpty);

			noButtons = false;
			Button btn = new Button(this);
			btn.setText(txt);
			btn.setGravity(Gravity.CENTER);
			// The slot number is packed under the SAVE_MASK flag, and onClick strips it again with
			// GetPureId.
			btn.setId(GameParams.SAVE_MASK | i);
			layout.addView(btn);
			btn.setOnClickListener(this);
		}
		// Reached when no slot produced a button, for example load mode with no saved games; the
		// message is shown on the main activity and this dialog closes without setting a result.
		if(noButtons){
			MainActivity.Instance.MessageBox(Something.S(R.string._no_saves), "", null);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		final int saveNumber = GameParams.GetPureId(view.getId());
		intent.putExtra(SAVE, saveNumber);
		// The caller reads the slot index back from the SAVE extra, already stripped of SAVE_MASK.
		setResult(RESULT_OK, intent);
		finish();
	}
}
