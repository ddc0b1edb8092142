/*
 * ButterKnife binding for FbSceneFragment. The constructor fills the grid, empty-state and
 * progress fields from the inflated view, and unbind nulls them once, throwing if called again.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.R;

public class FbSceneFragment_ViewBinding implements Unbinder {
  private FbSceneFragment target;

  @UiThread
  public FbSceneFragment_ViewBinding(FbSceneFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another type, so the fragment layout must
    // contain all three views.
    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", ScrollGridView.class);
    target.mNoScene = Utils.findRequiredViewAsType(source, R.id.ll_noScene, "field 'mNoScene'", LinearLayout.class);
    target.mContentLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mContentLoading'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FbSceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvContent = null;
    target.mNoScene = null;
    target.mContentLoading = null;
  }
}
