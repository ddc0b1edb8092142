/*
 * Shows payment records split into five category tabs. onCreate fills the tabs list with title and
 * category pairs. A FragmentPagerAdapter then reads that list to build one PaymentFragment and one
 * title per position, and the TabPageIndicator is attached to the ViewPager last. The tabs list is
 * the state the adapter depends on, so initTabs must run before the adapter is set; otherwise
 * getCount would report zero pages.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.me.fragment.PaymentFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends CommunityActivity {

    @BindView(R.id.pageIndicator)
    TabPageIndicator mPageIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * List order is page order: the adapter reads position N straight from this list.
     */
    List<PaymentTab> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the views and adapter are set up below.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        //init tabs
        initTabs();
        //init adapter
        mViewPager.setAdapter(new PaymentPagerAdapter(getSupportFragmentManager()));
        // The indicator reads its tab titles and count from the pager's adapter, so it is attached
        // only after setAdapter.
        mPageIndicator.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    private void initTabs() {
        // Each entry pairs a title string resource with the category id handed to PaymentFragment.
        // Position comes from list order, not from the id value: the car tab (id 30) sits at
        // position 3, after the family tab (id 40).
        tabs.add(new PaymentTab(R.string.me_payment_business_all, 0));
        tabs.add(new PaymentTab(R.string.me_payment_business_shop, 10));
        tabs.add(new PaymentTab(R.string.me_payment_business_family, 40));
        tabs.add(new PaymentTab(R.string.me_payment_business_car, 30));
        tabs.add(new PaymentTab(R.string.me_payment_business_service, 11));
    }


    /**
     * Plain holder read directly by the adapter through the outer activity's tabs list.
     */
    private class PaymentTab {
        private int titleResId;//标题资源ID
        private int categoryId;

        public PaymentTab(int titleResId, int categoryId) {
            this.titleResId = titleResId;
            this.categoryId = categoryId;
        }
    }

    private class PaymentPagerAdapter extends FragmentPagerAdapter {
        public PaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already attached for the
            // position, so a new fragment is not created on every swipe.
            return PaymentFragment.newInstance(tabs.get(position).categoryId);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title resource is resolved at call time, so the tab text follows the current
            // locale.
            return getString(tabs.get(position).titleResId);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

}
