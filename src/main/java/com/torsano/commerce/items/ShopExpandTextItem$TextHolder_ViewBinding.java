/*
 * Looks up the content text, look-more text, divider and container of a text row by resource id
 * and stores them in the holder. unbind clears the fields and throws if called twice.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopExpandTextItem$TextHolder_ViewBinding implements Unbinder {
  private ShopExpandTextItem.TextHolder target;

  @UiThread
  public ShopExpandTextItem$TextHolder_ViewBinding(ShopExpandTextItem.TextHolder target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'mTvLookMore'", TextView.class);
    // findRequiredView checks no class, so the divider is bound as a plain View.
    target.mVDivder = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivder'");
    target.mContainerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContainerContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopExpandTextItem.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvLookMore = null;
    target.mVDivder = null;
    target.mContainerContent = null;
  }
}
