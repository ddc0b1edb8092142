/*
 * Binds the caption text and picture of one content row to a PersonShowAdapter.ContentHolder by
 * id. unbind nulls both fields after dropping the holder reference, so the binding can be cleared
 * only once and a second call throws.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class PersonShowAdapter$ContentHolder_ViewBinding implements Unbinder {
  private PersonShowAdapter.ContentHolder target;

  @UiThread
  public PersonShowAdapter$ContentHolder_ViewBinding(PersonShowAdapter.ContentHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_graphicdesc_title, "field 'mTvTitle'", TextView.class);
    // The adapter later replaces this picture's layout params when the item carries size data.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_graphicdesc_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonShowAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvPic = null;
  }
}
