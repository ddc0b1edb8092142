/*
 * Binds SearchRedListActivity's views from a root view, routes clicks on tv_search and tv_cancel
 * to onViewClicked, and releases all of it in unbind.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class SearchRedListActivity_ViewBinding implements Unbinder {
    private SearchRedListActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View tvSearchView;
    private View tvCancelView;

    @UiThread
    public SearchRedListActivity_ViewBinding(final SearchRedListActivity target, View source) {
        this.target = target;

        View view;
        target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.rv_show_list, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        // tv_search is both a field and a click source, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        tvSearchView = view;
        // DebouncingOnClickListener drops rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_cancel has no field; only its listener is set.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRedListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners drops references back to the activity.
        target.mPrrvDetail = null;
        target.mRlContent = null;
        target.mTvSearch = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
