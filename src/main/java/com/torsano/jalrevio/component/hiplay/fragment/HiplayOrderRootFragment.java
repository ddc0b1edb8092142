/*
 * Hosts three order list pages behind a tab bar. onCreateView inflates the layout and binds the
 * tab bar and the pager. onActivityCreated then builds the title and fragment lists, attaches a
 * TabPagerAdapter on the child fragment manager, links the tabs to the pager and gives each tab
 * the adapter's custom view. onDestroyView releases the bindings.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.hiplay.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HiplayOrderRootFragment extends Fragment {

    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Titles and fragments are matched by index: the first title labels the first fragment, and so
     * on.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hiplay_order_root, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when setupViews uses them.
        setupViews();
    }

    private void setupViews() {
        initTitles();
        initFragments();

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles, getContext());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);

        // Custom views are set after setupWithViewPager, because that call creates the tabs from
        // the adapter's titles.
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        // The custom view of tab 0 is marked selected so the first tab shows as chosen at start;
        // this depends on the loop having given tab 0 a custom view.
        if (mTablayout.getTabCount() > 0) {
            mTablayout.getTabAt(0).getCustomView().setSelected(true);
        }
    }

    private void initFragments() {
        // Both lists are cleared first, so a recreated view does not add a second set of pages.
        fragments.clear();
        fragments.add(HiplayOrderListFragment.newInstance(0, 1));
        fragments.add(HiplayOrderListFragment.newInstance(1, 2));
        fragments.add(HiplayOrderListFragment.newInstance(2, 3));
    }

    private void initTitles() {
        titles.clear();
        titles.add(getString(R.string.hiplayOrderDetail_waitingpay));
        titles.add(getString(R.string.hiplayOrderDetail_payed));
        titles.add(getString(R.string.hiplayOrderDetail_closeorder));
    }

    @Override
    public void onDestroyView() {
        // Bindings are released before the base class tears down the view, and the null check
        // turns a repeated call into a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
