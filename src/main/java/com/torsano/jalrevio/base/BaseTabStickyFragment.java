/*
 * Lays out a header container above a ViewPager and fills the container with a header view that a
 * subclass builds. onViewCreated first tries the inflater-based factory and falls back to the
 * container-and-pager variant only when the first returns null. onHeaderViewReady runs only after
 * a header has actually been added.
 */
package com.torsano.jalrevio.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.R;

/**
 * 顶部带头部视图、下方为分页的Fragment
 */
public abstract class BaseTabStickyFragment extends BaseFragment {

    private View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_sticky;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.ll_sticky_header);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_sticky_pagers);
        headerView = createHeaderView(getLayoutInflater(savedInstanceState), headerContainer);
        // When both factories return null, no header is added, onHeaderViewReady is skipped and
        // getHeaderView stays null.
        if (headerView == null) {
            headerView = createHeaderView(headerContainer, viewPager);
        }
        if (headerView != null) {
            headerContainer.addView(headerView);
            onHeaderViewReady();
        }
    }

    public abstract View createHeaderView(LayoutInflater inflater, ViewGroup parent);

    public View createHeaderView(ViewGroup container, ViewPager viewPager) {
        return null;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void onHeaderViewReady() {
    }

    public void onRefresh() {
    }
}
