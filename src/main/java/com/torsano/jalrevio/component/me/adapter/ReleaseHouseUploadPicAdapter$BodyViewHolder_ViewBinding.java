/*
 * Binds a ReleaseHouseUploadPicAdapter.BodyViewHolder to one upload tile: ImageViews for the
 * picture, delete and add icons, and TextViews for the main-figure label and the description. The
 * lookups run once per holder and fail with the quoted field name if a view is missing or of the
 * wrong type. unbind nulls all five fields and throws IllegalStateException when called again.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ReleaseHouseUploadPicAdapter$BodyViewHolder_ViewBinding implements Unbinder {
  private ReleaseHouseUploadPicAdapter.BodyViewHolder target;

  @UiThread
  public ReleaseHouseUploadPicAdapter$BodyViewHolder_ViewBinding(
      ReleaseHouseUploadPicAdapter.BodyViewHolder target, View source) {
    this.target = target;

    target.ivUploadPic = Utils.findRequiredViewAsType(source, R.id.iv_upload_pic, "field 'ivUploadPic'", ImageView.class);
    target.ivUploadDelete = Utils.findRequiredViewAsType(source, R.id.iv_upload_delete, "field 'ivUploadDelete'", ImageView.class);
    target.ivUploadAdd = Utils.findRequiredViewAsType(source, R.id.iv_upload_add, "field 'ivUploadAdd'", ImageView.class);
    target.tvUploadMainFigure = Utils.findRequiredViewAsType(source, R.id.tv_upload_main_figure, "field 'tvUploadMainFigure'", TextView.class);
    target.tvUploadDescription = Utils.findRequiredViewAsType(source, R.id.tv_upload_description, "field 'tvUploadDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseHouseUploadPicAdapter.BodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind hit the guard above.
    this.target = null;

    target.ivUploadPic = null;
    target.ivUploadDelete = null;
    target.ivUploadAdd = null;
    target.tvUploadMainFigure = null;
    target.tvUploadDescription = null;
  }
}
