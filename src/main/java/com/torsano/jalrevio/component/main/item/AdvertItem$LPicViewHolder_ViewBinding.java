/*
 * Connects the eight view fields of an LPicViewHolder (caption, picture, share, comment and praise
 * counts, divider, info container and advert flag) to views found by id under the item root, and
 * nulls them all on unbind. Every lookup is required: a missing id or a view of the wrong class
 * makes the constructor throw with the field name in the message.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AdvertItem$LPicViewHolder_ViewBinding implements Unbinder {
  private AdvertItem.LPicViewHolder target;

  @UiThread
  public AdvertItem$LPicViewHolder_ViewBinding(AdvertItem.LPicViewHolder target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    // The divider is taken as a plain View, so no type check applies to it.
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    target.mLlInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'mLlInfoContainer'", LinearLayout.class);
    target.mTvAdvertFlag = Utils.findRequiredViewAsType(source, R.id.tv_advert_flag, "field 'mTvAdvertFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertItem.LPicViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the holder from holding on to the item's views after
    // release.
    target.mTvContent = null;
    target.mIvPicture = null;
    target.mTvShareCount = null;
    target.mTvCommentCount = null;
    target.mTvPraiseCount = null;
    target.mVDivider = null;
    target.mLlInfoContainer = null;
    target.mTvAdvertFlag = null;
  }
}
