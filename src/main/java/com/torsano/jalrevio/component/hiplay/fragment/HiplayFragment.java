/*
 * Supplies HiplayFragment's settings to BaseLifeTabFragment: no header view, the banner_hiplay
 * placeholder image and the fixed category code "021".
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;

public class HiplayFragment extends BaseLifeTabFragment {

    /**
     * Holder for a tab bar and a text view; HiplayFragment$ViewHolder_ViewBinding fills and clears
     * these fields.
     */
    static class ViewHolder {
        @BindView(R.id.tl_tabs)
        TabLayout mTlTabs;

        @BindView(R.id.tv_strategy)
        TextView mTvStrategy;
    }

    @Override
    public View createHeaderView(ViewGroup mContainer, ViewPager viewPager) {
        return null;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.banner_hiplay;
    }

    @Override
    protected String getCategory() {
        return "021";
    }
}
