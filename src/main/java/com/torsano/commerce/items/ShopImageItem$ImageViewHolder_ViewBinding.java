/*
 * Finds the picture ImageView by resource id and stores it in the holder; unbind clears it and
 * throws on a second call.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopImageItem$ImageViewHolder_ViewBinding implements Unbinder {
  private ShopImageItem.ImageViewHolder target;

  @UiThread
  public ShopImageItem$ImageViewHolder_ViewBinding(ShopImageItem.ImageViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if iv_picture is missing from the root or is not an ImageView.
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopImageItem.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicture = null;
  }
}
