/*
 * ButterKnife binding for RentFilterDialog: the constructor looks up the seven panel views in the
 * inflated layout and stores them in the dialog's fields, and unbind sets those fields back to
 * null. ensureViewCreated runs this binding once, when it first inflates the layout.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentFilterDialog_ViewBinding implements Unbinder {
  private RentFilterDialog target;

  @UiThread
  public RentFilterDialog_ViewBinding(RentFilterDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or names a view of another
    // type, so a layout without one of these ids fails here at first inflation.
    target.mLlSingleFilter = Utils.findRequiredViewAsType(source, R.id.ll_single_filter, "field 'mLlSingleFilter'", LinearLayout.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mGvFilter = Utils.findRequiredViewAsType(source, R.id.gv_filter, "field 'mGvFilter'", GridView.class);
    target.mRlMultiFilter = Utils.findRequiredViewAsType(source, R.id.rl_multi_filter, "field 'mRlMultiFilter'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentFilterDialog target = this.target;
    // A second unbind call throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSingleFilter = null;
    target.mTvYuan = null;
    target.mGvFilter = null;
    target.mRlMultiFilter = null;
    target.mListView = null;
    target.mTvReset = null;
    target.mTvSure = null;
  }
}
