/*
 * Looks up the selection text view of a GroupFilterAdapter row by id and stores it in the holder.
 * unbind nulls that field and the target, and it throws IllegalStateException if called twice.
 * Subclasses that override unbind must call this version.
 */
package com.torsano.commerce.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class GroupFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupFilterAdapter.ViewHolder target;

  @UiThread
  public GroupFilterAdapter$ViewHolder_ViewBinding(GroupFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvSelection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'mTvSelection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelection = null;
  }
}
