/*
 * Connects RedShopListActivity to its layout: the constructor finds the rv_list view under the
 * given root and stores it in mRvList as a RecyclerView, and the lookup throws if the view is
 * missing. unbind clears that field again.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class RedShopListActivity_ViewBinding implements Unbinder {
    private RedShopListActivity activity;

    @UiThread
    public RedShopListActivity_ViewBinding(RedShopListActivity activity, View view) {
        super();
        this.activity = activity;
        activity.mRvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field \'mRvList\'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the reference into a local lets the field be nulled first while the activity is
        // still reachable; a second unbind finds null and throws.
        RedShopListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        activity.mRvList = null;
    }
}
