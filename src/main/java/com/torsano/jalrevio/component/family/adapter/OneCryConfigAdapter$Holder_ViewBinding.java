/*
 * Connects a OneCryConfigAdapter.Holder to its name and role text views, toggle button and divider
 * view within one config row. The constructor resolves each id in the source view, and unbind
 * nulls the fields. unbind can run only once per binding.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class OneCryConfigAdapter$Holder_ViewBinding implements Unbinder {
  private OneCryConfigAdapter.Holder target;

  @UiThread
  public OneCryConfigAdapter$Holder_ViewBinding(OneCryConfigAdapter.Holder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    target.mIbToggle = Utils.findRequiredViewAsType(source, R.id.ib_toggle, "field 'mIbToggle'", ImageButton.class);
    // The divider is looked up as a plain View, so no class check applies, only that the id
    // exists.
    target.mVLine = Utils.findRequiredView(source, R.id.v_item_split_line, "field 'mVLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OneCryConfigAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.mTvName = null;
    target.mTvRole = null;
    target.mIbToggle = null;
    target.mVLine = null;
  }
}
