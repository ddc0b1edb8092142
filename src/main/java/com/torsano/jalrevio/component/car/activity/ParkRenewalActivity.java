/*
 * Hosts RentRenewalFragment inside rl_container_renewal, with an action-bar text button that opens
 * the car bill screen.
 */
package com.torsano.jalrevio.component.car.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.car.fragment.RentRenewalFragment;
import com.torsano.statistics.collect.StatisticCollector;

public class ParkRenewalActivity extends CommunityActivity {
    RentRenewalFragment renewalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, before the action bar and the fragment are
        // set up.
        App.getComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addSpecialTextAction(R.string.name_bill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ParkRenewalActivity.this.startActivityClearTop(CarBillActivity.class);
            }
        });
        addRenewalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_renewal;
    }

    /**
     * Adds a new fragment on onCreate, reusing the restored one if present.
     */
    private void addRenewalFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the fragment, so
        // adding another would stack two copies in the container.
        if (fragmentManager.findFragmentById(R.id.rl_container_renewal) instanceof RentRenewalFragment) {
            renewalFragment = (RentRenewalFragment) fragmentManager.findFragmentById(R.id.rl_container_renewal);
            return;
        }
        renewalFragment = new RentRenewalFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rl_container_renewal, renewalFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of losing this change if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_EXTEND_FEE;
    }
}
