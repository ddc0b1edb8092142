/*
 * Finds the picture and close-button image views in one picture cell and stores them in the
 * StandardEditionAdapter ViewHolder, throwing a named-field error if either is missing. unbind
 * clears both fields.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class StandardEditionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StandardEditionAdapter.ViewHolder target;

  @UiThread
  public StandardEditionAdapter$ViewHolder_ViewBinding(StandardEditionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_createactivity_standard_pic, "field 'iv_pic'", ImageView.class);
    target.iv_pic_close = Utils.findRequiredViewAsType(source, R.id.iv_createactivity_standard_pic_close, "field 'iv_pic_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    StandardEditionAdapter.ViewHolder target = this.target;
    // Because target is emptied on the first call, unbind can be used once per binding, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.iv_pic_close = null;
  }
}
