/*
 * Binds the six views of the activity-show header row to a PersonShowAdapter.ContentHeaderHolder:
 * portrait, title, time icon and text, and view-count text and icon. Each lookup uses the row
 * passed to the constructor, and the holder keeps the views until unbind. unbind reads the stored
 * holder and clears the reference before touching fields, so a repeat call throws; then it nulls
 * the six fields.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;

public final class PersonShowAdapter$ContentHeaderHolder_ViewBinding implements Unbinder {
  private PersonShowAdapter.ContentHeaderHolder target;

  @UiThread
  public PersonShowAdapter$ContentHeaderHolder_ViewBinding(PersonShowAdapter.ContentHeaderHolder target,
      View source) {
    this.target = target;

    // MaskedImage is the project's own widget, so the portrait id must point at a view of that
    // class in the header layout for the cast to succeed.
    target.mIvPersonshowHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_personshow_head_portrait, "field 'mIvPersonshowHeadPortrait'", MaskedImage.class);
    target.mTvPersonshowHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_personshow_head_title, "field 'mTvPersonshowHeadTitle'", TextView.class);
    target.mIvActivityTimeflag = Utils.findRequiredViewAsType(source, R.id.iv_activity_timeflag, "field 'mIvActivityTimeflag'", ImageView.class);
    target.mTvPersonshowHeadTime = Utils.findRequiredViewAsType(source, R.id.tv_personshow_head_time, "field 'mTvPersonshowHeadTime'", TextView.class);
    target.mTvPersonshowHeadViewcount = Utils.findRequiredViewAsType(source, R.id.tv_personshow_head_viewcount, "field 'mTvPersonshowHeadViewcount'", TextView.class);
    target.mIvPersonshowHeadViewcountFlag = Utils.findRequiredViewAsType(source, R.id.iv_personshow_head_viewcount_flag, "field 'mIvPersonshowHeadViewcountFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonShowAdapter.ContentHeaderHolder target = this.target;
    // A binding is single-use: once cleared, any further unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPersonshowHeadPortrait = null;
    target.mTvPersonshowHeadTitle = null;
    target.mIvActivityTimeflag = null;
    target.mTvPersonshowHeadTime = null;
    target.mTvPersonshowHeadViewcount = null;
    target.mIvPersonshowHeadViewcountFlag = null;
  }
}
