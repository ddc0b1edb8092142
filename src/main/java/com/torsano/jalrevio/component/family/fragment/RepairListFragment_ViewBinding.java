/*
 * Binds and unbinds the single pull-to-refresh list field of RepairListFragment; a second unbind
 * throws IllegalStateException.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class RepairListFragment_ViewBinding implements Unbinder {
    private RepairListFragment target;

    @UiThread
    public RepairListFragment_ViewBinding(RepairListFragment target, View source) {
        this.target = target;

        target.mPrLv = Utils.findRequiredViewAsType(source, R.id.prLv_complaint_list, "field 'mPrLv'", PullRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrLv = null;
    }
}
