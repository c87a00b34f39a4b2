/*
 * Pairs a view id with a string resource id so a screen's labels can be reapplied. refresh finds
 * the view in the given activity and sets its text. Ids not found are ignored, and unsupported
 * view types raise IllegalArgumentException.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class UIPair {

	public int mControlId, mStringId;

	UIPair(int controlId, int stringId){
		mControlId = controlId;
		mStringId = stringId;
	}

	public void refresh(Activity parent){
		View obj = parent.findViewById(mControlId);
		// A missing view, such as one absent from the current layout, is silently skipped.
		if(obj != null){
			if(obj instanceof TextView){
				((TextView)obj).setText(mStringId);
			} else if(obj instanceof MenuItem) {
				((MenuItem)obj).setTitle(mStringId);
			} else
				throw new IllegalArgumentException("UIPair.refresh error: unknown object " + obj.getClass().getName());
		}
	}

}
