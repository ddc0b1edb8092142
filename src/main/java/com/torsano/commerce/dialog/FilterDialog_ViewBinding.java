/*
 * Connects FilterDialog's six view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. Utils.findRequiredViewAsType fails with an error that names the
 * field if a view is missing or has the wrong type.
 */
package com.torsano.commerce.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class FilterDialog_ViewBinding implements Unbinder {
  private FilterDialog target;

  @UiThread
  public FilterDialog_ViewBinding(FilterDialog target, View source) {
    this.target = target;

    target.mLvSelections = Utils.findRequiredViewAsType(source, R.id.lv_selections, "field 'mLvSelections'", ListView.class);
    target.mLvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'mLvGroup'", ListView.class);
    target.mGvSelections = Utils.findRequiredViewAsType(source, R.id.gv_selections, "field 'mGvSelections'", GridView.class);
    target.mTvRestBtn = Utils.findRequiredViewAsType(source, R.id.tv_rest_btn, "field 'mTvRestBtn'", TextView.class);
    target.mTvFilterOk = Utils.findRequiredViewAsType(source, R.id.tv_filter_ok, "field 'mTvFilterOk'", TextView.class);
    target.mRlMuliteContainer = Utils.findRequiredViewAsType(source, R.id.rl_mulite_container, "field 'mRlMuliteContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so only the first
    // call does anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvSelections = null;
    target.mLvGroup = null;
    target.mGvSelections = null;
    target.mTvRestBtn = null;
    target.mTvFilterOk = null;
    target.mRlMuliteContainer = null;
  }
}
