/*
 * Fills the four views of an illustrated-edition row on IllustratedEditionAdapter.ViewHolder by
 * looking up their ids in the row view. unbind drops the holder and nulls those fields, and throws
 * if the binding was already cleared.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class IllustratedEditionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IllustratedEditionAdapter.ViewHolder target;

  @UiThread
  public IllustratedEditionAdapter$ViewHolder_ViewBinding(IllustratedEditionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist inside source with the named type, or the lookup throws and names the
    // quoted field.
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_createactivity_illustrated, "field 'et_msg'", EditText.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_createactivity_illustrated_pic, "field 'iv_pic'", ImageView.class);
    target.iv_close_pic = Utils.findRequiredViewAsType(source, R.id.iv_createactivity_illustrated_close_pic, "field 'iv_close_pic'", ImageView.class);
    target.iv_close_item = Utils.findRequiredViewAsType(source, R.id.iv_createactivity_illustrated_close_item, "field 'iv_close_item'", ImageView.class);
  }

  @Override
  public void unbind() {
    IllustratedEditionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind reach the check above.
    this.target = null;

    target.et_msg = null;
    target.iv_pic = null;
    target.iv_close_pic = null;
    target.iv_close_item = null;
  }
}
