/*
 * Wires the graphic-description row's title text view and picture image view into the holder's
 * fields, and clears them again on unbind.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class ActivityDetailGraphicDescAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailGraphicDescAdapter.ViewHolder target;

  @UiThread
  public ActivityDetailGraphicDescAdapter$ViewHolder_ViewBinding(
      ActivityDetailGraphicDescAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so a row layout without either id fails here when the holder
    // is created, not later when a row is bound.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_graphicdesc_title, "field 'tv_title'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_graphicdesc_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailGraphicDescAdapter.ViewHolder target = this.target;
    // Unbind works once per binding; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_pic = null;
  }
}
