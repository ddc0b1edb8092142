/*
 * Connects a OneCryConfigAdapter.LabelHolder to its page hint text view. The constructor resolves
 * the id in the source view, and unbind clears the field. A second unbind call throws because
 * target is already null.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class OneCryConfigAdapter$LabelHolder_ViewBinding implements Unbinder {
  private OneCryConfigAdapter.LabelHolder target;

  @UiThread
  public OneCryConfigAdapter$LabelHolder_ViewBinding(OneCryConfigAdapter.LabelHolder target,
      View source) {
    this.target = target;

    // Throws if tv_page_hint is absent from source or is not a TextView.
    target.mTvPageHint = Utils.findRequiredViewAsType(source, R.id.tv_page_hint, "field 'mTvPageHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneCryConfigAdapter.LabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPageHint = null;
  }
}
