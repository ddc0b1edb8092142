/*
 * Fills GridFunctionItem.ViewHolder's flag image, icon image, title and selection container from a
 * grid cell view, and clears them in unbind. A lookup throws IllegalStateException when an id is
 * missing or a view has another type, and unbind may run only once.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class GridFunctionItem$ViewHolder_ViewBinding implements Unbinder {
  private GridFunctionItem.ViewHolder target;

  @UiThread
  public GridFunctionItem$ViewHolder_ViewBinding(GridFunctionItem.ViewHolder target, View source) {
    this.target = target;

    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mIvSelection = Utils.findRequiredViewAsType(source, R.id.iv_selection, "field 'mIvSelection'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlSelectionContainer = Utils.findRequiredViewAsType(source, R.id.rl_selection_container, "field 'mRlSelectionContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls this.target before clearing the fields, so the check above catches a repeated unbind.
    GridFunctionItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFlag = null;
    target.mIvSelection = null;
    target.mTvTitle = null;
    target.mRlSelectionContainer = null;
  }
}
