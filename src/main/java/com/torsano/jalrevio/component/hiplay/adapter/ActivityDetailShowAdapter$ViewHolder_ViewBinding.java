/*
 * Binds the activity-show row's views into the holder: the title, view count, picture, picture
 * count, author portrait, name, time and the clickable row container. Unbind nulls the same eight
 * fields and may run only once per binding.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;

public final class ActivityDetailShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailShowAdapter.ViewHolder target;

  @UiThread
  public ActivityDetailShowAdapter$ViewHolder_ViewBinding(ActivityDetailShowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_title, "field 'tv_title'", TextView.class);
    target.tv_viewcount = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_viewcount, "field 'tv_viewcount'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_activityshow_pic, "field 'iv_pic'", ImageView.class);
    target.tv_pic_count = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_pic_count, "field 'tv_pic_count'", TextView.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_activityshow_portrait, "field 'iv_portrait'", MaskedImage.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_time, "field 'tv_time'", TextView.class);
    // The outer container is bound too, because the adapter attaches the row click listener to it
    // rather than to the item view.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.ll_activityshow, "field 'layout_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityDetailShowAdapter.ViewHolder target = this.target;
    // Clearing target before the fields ensures a repeated unbind throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_viewcount = null;
    target.iv_pic = null;
    target.tv_pic_count = null;
    target.iv_portrait = null;
    target.tv_name = null;
    target.tv_time = null;
    target.layout_item = null;
  }
}
