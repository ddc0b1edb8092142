/*
 * Looks up each view of a header item layout by its id and stores it in the matching field of a
 * PropertyHeader.HeaderViewHolder. Later, unbind clears those fields. The constructor fills every
 * field at once, and unbind reverses it exactly once.
 */
package com.torsano.jalrevio.component.family.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.CustomGridView;
import com.torsano.jalrevio.R;

/**
 * Holds the target holder between binding and unbinding; a null target marks the bindings as
 * already released.
 */
public class PropertyHeader$HeaderViewHolder_ViewBinding implements Unbinder {
  private PropertyHeader.HeaderViewHolder target;

  /**
   * Each lookup is required: if an id is absent from source, or the view is not the requested
   * type, ButterKnife fails with an exception whose message names the field, so source must be the
   * inflated header layout.
   */
  @UiThread
  public PropertyHeader$HeaderViewHolder_ViewBinding(PropertyHeader.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.Head = Utils.findRequiredViewAsType(source, R.id.mi_header_image, "field 'Head'", ImageView.class);
    target.NickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'NickName'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'Time'", TextView.class);
    target.Praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'Praise'", TextView.class);
    target.Content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'Content'", TextView.class);
    target.GridView = Utils.findRequiredViewAsType(source, R.id.gv_shop_detail, "field 'GridView'", CustomGridView.class);
    target.Images = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'Images'", RelativeLayout.class);
    target.mRlUserMsgContainer = Utils.findRequiredViewAsType(source, R.id.rl_user_container, "field 'mRlUserMsgContainer'", RelativeLayout.class);
    target.mMiManagerHead = Utils.findRequiredViewAsType(source, R.id.iv_manager_head, "field 'mMiManagerHead'", ImageView.class);
    target.mTvManagerName = Utils.findRequiredViewAsType(source, R.id.tv_manager_name, "field 'mTvManagerName'", TextView.class);
    target.mTvManagerContent = Utils.findRequiredViewAsType(source, R.id.tv_manager_content, "field 'mTvManagerContent'", TextView.class);
    target.mIvManagerPic = Utils.findRequiredViewAsType(source, R.id.iv_manager_pic, "field 'mIvManagerPic'", ImageView.class);
    target.mRlManagerContainer = Utils.findRequiredViewAsType(source, R.id.rl_manager_container, "field 'mRlManagerContainer'", RelativeLayout.class);
    target.mLlPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'mLlPraise'", LinearLayout.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyHeader.HeaderViewHolder target = this.target;
    // A second call finds the target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call fails at the check
    // above.
    this.target = null;

    // Nulling every field releases the holder's references to the views so they can be collected
    // with the layout.
    target.Head = null;
    target.NickName = null;
    target.Time = null;
    target.Praise = null;
    target.Content = null;
    target.GridView = null;
    target.Images = null;
    target.mRlUserMsgContainer = null;
    target.mMiManagerHead = null;
    target.mTvManagerName = null;
    target.mTvManagerContent = null;
    target.mIvManagerPic = null;
    target.mRlManagerContainer = null;
    target.mLlPraise = null;
    target.mIvPraise = null;
  }
}
