/*
 * Attaches the selection and sub-content text views of a FilterAdapter.ViewHolder by id from a row
 * view, and unbind clears both fields and the target. A second unbind throws IllegalStateException
 * because the target is already null. @CallSuper means subclasses that override unbind must call
 * this version.
 */
package com.torsano.commerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class FilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.ViewHolder target;

  @UiThread
  public FilterAdapter$ViewHolder_ViewBinding(FilterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvSelection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'mTvSelection'", TextView.class);
    target.mTvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'mTvSubContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelection = null;
    target.mTvSubContent = null;
  }
}
