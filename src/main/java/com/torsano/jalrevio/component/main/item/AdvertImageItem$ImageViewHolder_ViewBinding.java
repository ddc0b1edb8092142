/*
 * Wires an ImageViewHolder's picture field to the ImageView with id iv_picture inside the given
 * root view, and clears it again on unbind. The constructor throws if that view is missing or is
 * not an ImageView, and unbind may run only once per binding.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class AdvertImageItem$ImageViewHolder_ViewBinding implements Unbinder {
  private AdvertImageItem.ImageViewHolder target;

  @UiThread
  public AdvertImageItem$ImageViewHolder_ViewBinding(AdvertImageItem.ImageViewHolder target,
      View source) {
    this.target = target;

    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertImageItem.ImageViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicture = null;
  }
}
