/*
 * Attaches a NoPermissionFragment's icon and message views by id; unbind clears both fields so the
 * fragment stops referencing the views.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class NoPermissionFragment_ViewBinding implements Unbinder {
  private NoPermissionFragment target;

  @UiThread
  public NoPermissionFragment_ViewBinding(NoPermissionFragment target, View source) {
    this.target = target;

    // Throws if either id is missing under source or the view found is of another type.
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'mTvShowContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPermissionFragment target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFlag = null;
    target.mTvShowContent = null;
  }
}
