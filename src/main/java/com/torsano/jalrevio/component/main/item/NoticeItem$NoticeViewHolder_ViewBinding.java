/*
 * Finds the four views of a NoticeItem.NoticeViewHolder by id and stores them in its fields. Utils
 * fails the lookup when a required view is missing or, for typed fields, of the wrong class.
 * unbind releases those references and may run only once per binding.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class NoticeItem$NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeItem.NoticeViewHolder target;

  @UiThread
  public NoticeItem$NoticeViewHolder_ViewBinding(NoticeItem.NoticeViewHolder target, View source) {
    this.target = target;

    // mVDivider is fetched as a plain View, so no type check is applied to it.
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mVfNoticeSwitcher = Utils.findRequiredViewAsType(source, R.id.vf_notice_switcher, "field 'mVfNoticeSwitcher'", LinearLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeItem.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the already-cleared check and
    // throw.
    this.target = null;

    target.mVDivider = null;
    target.mIvIcon = null;
    target.mVfNoticeSwitcher = null;
    target.mIvMore = null;
  }
}
