/*
 * Finds the icon, the left and right texts and the divider of a SmallEnterItem.ViewHolder by id
 * and stores them in its fields. Utils fails the lookup when a required view is missing or, for
 * typed fields, of the wrong class. unbind clears all four and throws IllegalStateException if
 * called again.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SmallEnterItem$ViewHolder_ViewBinding implements Unbinder {
  private SmallEnterItem.ViewHolder target;

  @UiThread
  public SmallEnterItem$ViewHolder_ViewBinding(SmallEnterItem.ViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    // The divider is looked up as a plain View, so no class check is applied.
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallEnterItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mVDivider = null;
  }
}
