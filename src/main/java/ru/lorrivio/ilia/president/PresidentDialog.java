/*
 * Base for dialog activities: onCreate inflates the layout, sizes the window to the given width
 * and height, then calls InitValues, which subclasses extend after calling super so that mIntent
 * is set. The remaining helpers look up edit and text views by id and skip missing ones.
 */
package ru.lorrivio.ilia.president;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class PresidentDialog extends ApplyLanguage
{
    /**
     * Set by InitValues; null until onCreate reaches it.
     */
    protected Intent mIntent;
    private int mActivityId;
    private int mHorLayout;
    private int mVerLayout;

    /**
     * Extra key for the window title that InitValues reads.
     */
    public static final String TITLE = "title";
    public static final String PARENT = "parent";

    protected PresidentDialog(int activityId, int horLayout, int verLayout)
    {
        mActivityId = activityId;
        mHorLayout = horLayout;
        mVerLayout = verLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(mActivityId);
        getWindow().setLayout(mHorLayout, mVerLayout);
        InitValues();
    }

    protected void InitValues()
    {
        mIntent = getIntent();

        String title = mIntent.getStringExtra(TITLE);
        setTitle(title);
    }

    /**
     * Returns -1 when the view is missing or the text is not an int, e.g. empty, "12a" or
     * "3000000000", which overflows int; a typed -1 reads the same.
     */
    protected int EditBoxToInt(int ctrlId)
    {
        EditText edit = (EditText) findViewById(ctrlId);

        int result = -1;

        if (edit != null)
        {
            try
            {
                result = Integer.parseInt(edit.getText().toString());
            }
            catch (NumberFormatException nfe)
            {
                result = -1;
            };
        }

        return result;
    }

    /**
     * Same as EditBoxToInt with long range, so "3000000000" parses.
     */
    protected long EditBoxToLong(int ctrlId)
    {
        EditText edit = (EditText) findViewById(ctrlId);

        long result = -1;

        if (edit != null)
        {
            try
            {
                result = Long.parseLong(edit.getText().toString());
            }
            catch (NumberFormatException nfe)
            {
                result = -1;
            };
        }

        return result;
    }

    protected void SetEditValue(int ctrlId, long value)
    {
        EditText edit = (EditText) findViewById(ctrlId);

        if (edit != null)
        {
            try
            {
                edit.setText(Long.toString(value));
            }
            catch (Exception e)
            {}
        }
    }

    protected EditText GetEditText(int ctrlId)
    {
        return (EditText) findViewById(ctrlId);
    }

    //некоторые поля ввода имеют ограничения по длине
    protected void SetEditLength(EditText edit, int length)
    {
        InputFilter[] filters =
        {
            new InputFilter.LengthFilter(length)
        };
        edit.setFilters(filters);
    }

    /**
     * One watcher is shared by every listed field; ids with no EditText are skipped.
     */
    protected void SetEditWatcher(int[] ids, TextWatcher watcher)
    {
        for (int id : ids)
        {
            EditText edit = GetEditText(id);

            if (edit != null)
                edit.addTextChangedListener(watcher);
        }
    }

    protected TextView GetTextView(int ctrlId)
    {
        return (TextView) findViewById(ctrlId);
    }

    /**
     * Does nothing when no view has this id.
     */
    protected void SetTextValue(int ctrlId, String txt)
    {
        TextView view = GetTextView(ctrlId);

        if (view != null)
            view.setText(txt);
    }
}
