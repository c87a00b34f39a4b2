/*
 * Base screen: the constructor fixes layout, parent view and title ids, and onCreate inflates the
 * layout, sets the title and, when a parent view id is given, adds a column-stretched TableLayout
 * with a TableCreator before calling recreateTable. Subclasses rebuild their rows in recreateTable
 * after calling super, which clears the layout.
 */
package ru.lorrivio.ilia.president;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TableLayout;

public class PresidentActivity extends ApplyLanguage
{
    protected TableLayout mLayout;
    protected TableCreator mTable;
    private int mActivityId;
    private int mParentViewId;
    private int mTitleId;

    protected PresidentActivity(int activityId, int parentViewId, int titleId)
    {
        mActivityId = activityId;
        mParentViewId = parentViewId;
        mTitleId = titleId;
    }

    /**
     * Needs mLayout, so a subclass constructed with parent id 0 must override this without calling
     * super.
     */
    public void recreateTable()
    {
        mLayout.removeAllViewsInLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(mActivityId);

        setTitle(mTitleId);

        if (mParentViewId != 0)
        {
            mLayout = new TableLayout(this);
            ((ViewGroup) findViewById(mParentViewId)).addView(this.mLayout);

            mLayout.setStretchAllColumns(true);
            mTable = new TableCreator(this, mLayout);
        }

        recreateTable();
    }

    protected void BackPressed() {}

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event)
    {
        boolean result = false;
        if (keycode == KeyEvent.KEYCODE_BACK)
        {
            BackPressed();
            result = true;
        }
        else
            result = super.onKeyDown(keycode, event);

        return result;
    }
}
