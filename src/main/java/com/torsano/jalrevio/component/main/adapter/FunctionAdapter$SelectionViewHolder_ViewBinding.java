/*
 * Connects a function cell's holder to the six views of its layout. Each view is looked up by id
 * in the inflated cell and stored in its holder field. unbind nulls the same six fields and the
 * target. Calling unbind twice throws, and a subclass that overrides it must call this version.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class FunctionAdapter$SelectionViewHolder_ViewBinding implements Unbinder {
  private FunctionAdapter.SelectionViewHolder target;

  @UiThread
  public FunctionAdapter$SelectionViewHolder_ViewBinding(FunctionAdapter.SelectionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout change
    // must keep all six ids and types.
    target.mIvSelection = Utils.findRequiredViewAsType(source, R.id.iv_selection, "field 'mIvSelection'", ImageView.class);
    target.mLlIconContainer = Utils.findRequiredViewAsType(source, R.id.ll_icon_container, "field 'mLlIconContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mRlSelectionContainer = Utils.findRequiredViewAsType(source, R.id.rl_selection_container, "field 'mRlSelectionContainer'", RelativeLayout.class);
    target.mIvControl = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'mIvControl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionAdapter.SelectionViewHolder target = this.target;
    // Clearing the target first makes the binding usable for one unbind only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSelection = null;
    target.mLlIconContainer = null;
    target.mTvTitle = null;
    target.mIvFlag = null;
    target.mRlSelectionContainer = null;
    target.mIvControl = null;
  }
}
