/*
 * Fills the title, time, pay, cover and status views on MyActivityApplyAdapter.ViewHolder by
 * looking up ids in the row view. unbind releases them once and throws on a second call.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class MyActivityApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyActivityApplyAdapter.ViewHolder target;

  @UiThread
  public MyActivityApplyAdapter$ViewHolder_ViewBinding(MyActivityApplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the quoted field named
    // in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_mimeactivity_titile, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_mimeactivity_time, "field 'time'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.tv_mime_pay, "field 'pay'", TextView.class);
    target.iv_converimage = Utils.findRequiredViewAsType(source, R.id.iv_mimeactivity_converimage, "field 'iv_converimage'", ImageView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.img_mimeactivity_status, "field 'iv_status'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyActivityApplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind fail the check above.
    this.target = null;

    target.title = null;
    target.time = null;
    target.pay = null;
    target.iv_converimage = null;
    target.iv_status = null;
  }
}
