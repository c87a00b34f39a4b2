/*
 * Base activity that runs the applyLanguage hook right after onCreate and offers two ways to set a
 * result and close. FinishWithCost also attaches a cost under YEAR_COST for the caller.
 */
package ru.lorrivio.ilia.president;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ApplyLanguage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
    }

    // virtual
    protected void applyLanguage() {
    }  // empty

    public static final String YEAR_COST = "year_cost";

    protected void FinishWithCost(int result, int cost) {
        Intent answer = new Intent();
        answer.putExtra(YEAR_COST, cost);
        setResult(result, answer);
        finish();
    }

    protected void Finish(int result) {
        setResult(result);
        finish();
    }
}
