/*
 * Looks up seven views in the source view by id and assigns them to MsgCenterActivity's fields.
 * These are the tab indicator, the pager, the select-all row, the mark-read and delete labels, the
 * bottom menu and the check box. unbind nulls the same fields and drops its own target reference.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.viewpagerindicator.CustomTabIndicator;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType is given the field name as a description, so a missing or wrongly
    // typed view fails the constructor at once instead of leaving a null field.
    target.mCtMsgType = Utils.findRequiredViewAsType(source, R.id.ctMsgType, "field 'mCtMsgType'", CustomTabIndicator.class);
    target.mVpPagers = Utils.findRequiredViewAsType(source, R.id.vpPagers, "field 'mVpPagers'", ViewPager.class);
    target.lytMsgCenterAllSelect = Utils.findRequiredViewAsType(source, R.id.lyt_msg_center_all_select, "field 'lytMsgCenterAllSelect'", LinearLayout.class);
    target.tvMsgCenterMarkRead = Utils.findRequiredViewAsType(source, R.id.tv_msg_center_mark_read, "field 'tvMsgCenterMarkRead'", TextView.class);
    target.tvMsgCenterDel = Utils.findRequiredViewAsType(source, R.id.tv_msg_center_del, "field 'tvMsgCenterDel'", TextView.class);
    // The field name lytMsgCenterBottom differs from the layout id lyt_bottom_menu. Renaming
    // either side means editing this line.
    target.lytMsgCenterBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom_menu, "field 'lytMsgCenterBottom'", LinearLayout.class);
    target.cbMsgCenterCheck = Utils.findRequiredViewAsType(source, R.id.cb_msg_center_check, "field 'cbMsgCenterCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields on an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so adding a binding above needs a
    // matching line in this method.
    target.mCtMsgType = null;
    target.mVpPagers = null;
    target.lytMsgCenterAllSelect = null;
    target.tvMsgCenterMarkRead = null;
    target.tvMsgCenterDel = null;
    target.lytMsgCenterBottom = null;
    target.cbMsgCenterCheck = null;
  }
}
