/*
 * Looks up each widget of a registration row inside the inflated view and stores it in the
 * matching RegistrationManageAdapter ViewHolder field, then clears those fields again in unbind.
 * The constructor does all ten lookups once per holder, right after the row is inflated. unbind
 * works only once: it empties target first, so a second call finds null and throws.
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

public final class RegistrationManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegistrationManageAdapter.ViewHolder target;

  @UiThread
  public RegistrationManageAdapter$ViewHolder_ViewBinding(RegistrationManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or the view has another
    // class. A layout missing any of these views therefore fails when the row is bound, not later
    // when the field is first used.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_time, "field 'tv_time'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_check, "field 'tv_check'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_name, "field 'tv_name'", TextView.class);
    target.tv_cell = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_cell, "field 'tv_cell'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_phone, "field 'tv_phone'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_remark, "field 'tv_remark'", TextView.class);
    target.tv_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_signupmanage_refuse_reason, "field 'tv_refuse_reason'", TextView.class);
    // The portrait is typed as the custom MaskedImage, so the view with this id in the layout must
    // be that class or a subclass.
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_signupmanage_portrait, "field 'iv_portrait'", MaskedImage.class);
    target.iv_dial_phone = Utils.findRequiredViewAsType(source, R.id.iv_signupmanage_phone, "field 'iv_dial_phone'", ImageView.class);
    target.layout_signmanage_remark = Utils.findRequiredViewAsType(source, R.id.ll_signmanage_remark, "field 'layout_signmanage_remark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationManageAdapter.ViewHolder target = this.target;
    // Reading target into a local and then nulling the member makes unbind one-shot, and this
    // object stops referring to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled, so the holder no longer refers to any view of the row.
    target.tv_time = null;
    target.tv_check = null;
    target.tv_name = null;
    target.tv_cell = null;
    target.tv_phone = null;
    target.tv_remark = null;
    target.tv_refuse_reason = null;
    target.iv_portrait = null;
    target.iv_dial_phone = null;
    target.layout_signmanage_remark = null;
  }
}
