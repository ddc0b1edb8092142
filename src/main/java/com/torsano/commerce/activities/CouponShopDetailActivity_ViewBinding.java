/*
 * Looks up the pull-refresh list and the tab layout in the given view by their ids and stores them
 * in the activity's fields; unbind detaches the activity and nulls both fields.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class CouponShopDetailActivity_ViewBinding implements Unbinder {
    private com.torsano.commerce.activities.CouponShopDetailActivity target;

    @UiThread
    public CouponShopDetailActivity_ViewBinding(com.torsano.commerce.activities.CouponShopDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.prrv_detail, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
        target.mTlQuickLeader = Utils.findRequiredViewAsType(source, R.id.tl_quick_leader, "field 'mTlQuickLeader'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.torsano.commerce.activities.CouponShopDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrrvDetail = null;
        target.mTlQuickLeader = null;
    }
}
