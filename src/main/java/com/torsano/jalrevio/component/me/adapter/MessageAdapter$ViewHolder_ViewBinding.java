/*
 * Stores the views of one message list row into a MessageAdapter.ViewHolder by looking up their
 * ids under the row's root view, and nulls them again on unbind. The constructor fills every field
 * at once. unbind may run only once, because it clears target first and a second call then fails
 * the null check.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type, so the row layout must contain all eight ids.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'mIvImg'", ImageView.class);
    target.mIvRead = Utils.findRequiredViewAsType(source, R.id.is_read, "field 'mIvRead'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.cbMsgItemCheck = Utils.findRequiredViewAsType(source, R.id.cb_msg_item_check, "field 'cbMsgItemCheck'", CheckBox.class);
    target.cbMsgItemCheckback = Utils.findRequiredViewAsType(source, R.id.cb_msg_item_check_back, "field 'cbMsgItemCheckback'", CheckBox.class);
    target.lytMsgItemText = Utils.findRequiredViewAsType(source, R.id.lyt_msg_item_text, "field 'lytMsgItemText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A repeated unbind lands here, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mIvRead = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.cbMsgItemCheck = null;
    target.cbMsgItemCheckback = null;
    target.lytMsgItemText = null;
  }
}
