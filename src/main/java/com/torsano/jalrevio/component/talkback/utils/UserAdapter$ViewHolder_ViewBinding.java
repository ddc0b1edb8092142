/*
 * Fills the five view fields of a UserAdapter.ViewHolder from a list row view, looking up each one
 * by id, and clears them again in unbind(). A lookup throws if the row has no view with that id or
 * the view has another type, and the message string names the field in that error.
 */
package com.torsano.jalrevio.component.talkback.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class UserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.ViewHolder target;

  @UiThread
  public UserAdapter$ViewHolder_ViewBinding(UserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTransferUserName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_userName, "field 'mTvTransferUserName'", TextView.class);
    target.mTvTransferPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_transfer_phoneNum, "field 'mTvTransferPhoneNum'", TextView.class);
    target.mTvTransferIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_transfer_isOnline, "field 'mTvTransferIsOnline'", TextView.class);
    target.mIvTransferUserChoice = Utils.findRequiredViewAsType(source, R.id.iv_transfer_user_choice, "field 'mIvTransferUserChoice'", ImageView.class);
    target.mTransferDialogListItem = Utils.findRequiredViewAsType(source, R.id.transfer_dialog_list_item, "field 'mTransferDialogListItem'", RelativeLayout.class);
  }

  /**
   * Clears the target reference before nulling its fields, so a second call finds it null and
   * throws instead of running again. Nulling the fields lets the row views be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTransferUserName = null;
    target.mTvTransferPhoneNum = null;
    target.mTvTransferIsOnline = null;
    target.mIvTransferUserChoice = null;
    target.mTransferDialogListItem = null;
  }
}
