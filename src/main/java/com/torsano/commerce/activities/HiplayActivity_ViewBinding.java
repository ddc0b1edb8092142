/*
 * Looks up the PullRefreshRecyclerView in the given view by its id and stores it in the activity's
 * mPrrvDetail; unbind detaches the activity and clears that field.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.commerce.R;

public class HiplayActivity_ViewBinding implements Unbinder {
    private com.torsano.commerce.activities.HiplayActivity target;

    @UiThread
    public HiplayActivity_ViewBinding(com.torsano.commerce.activities.HiplayActivity target, View source) {
        this.target = target;

        target.mPrrvDetail = Utils.findRequiredViewAsType(source, R.id.activity_hiplay_contaniner, "field 'mPrrvDetail'", PullRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.torsano.commerce.activities.HiplayActivity target = this.target;
        // A null target means unbind already ran, so repeated calls throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrrvDetail = null;
    }
}
