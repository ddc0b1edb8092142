/*
 * Gives BaseLifeTabFragment a placeholder banner, the category code "027" and one tab that shows a
 * CouponListFragment.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;
import com.torsano.jalrevio.models.StickyTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠
 */

public class SaleTabFragment extends BaseLifeTabFragment {

    private List<StickyTab> tabs = new ArrayList<>();

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.banner_surround_shopping;
    }

    @Override
    protected String getCategory() {
        return "027";
    }

    public SaleTabFragment() {
        // The label comes from the application context because the fragment has no context of its
        // own while it is being constructed.
        tabs.add(new StickyTab(App.getContext().getString(R.string.good_sale), new CouponListFragment()));
        setTabs(tabs);
    }
}
