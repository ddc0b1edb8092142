/*
 * Hosts the income screen: it shows activity_income with the default action bar and puts an
 * IncomeFragment into its container once.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.me.fragment.IncomeFragment;

public class IncomeActivity extends CommunityActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // Adds a new IncomeFragment to R.id.fragmentContainer on first creation, so activity_income
        // must contain that container.
        if (savedInstanceState == null) {
            // Reached only when there is no saved state; on recreation the fragment manager
            // restores the earlier IncomeFragment itself, so adding it again here would stack a
            // second copy.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            IncomeFragment incomeFragment = new IncomeFragment();
            transaction.add(R.id.fragmentContainer, incomeFragment);
            // commit schedules the transaction, so the fragment is attached after onCreate
            // returns, not at this line.
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }
}
