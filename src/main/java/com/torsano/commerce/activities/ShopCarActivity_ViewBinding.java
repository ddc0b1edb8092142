/*
 * Assigns and clears the three views ShopCarActivity marks with @BindView. The constructor finds
 * each id in the source view as a required view of the field's type, and unbind sets the fields
 * back to null.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullExpendListView;
import com.torsano.commerce.R;

public class ShopCarActivity_ViewBinding implements Unbinder {
  private ShopCarActivity target;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target, View source) {
    this.target = target;

    target.pullExpendList = Utils.findRequiredViewAsType(source, R.id.pull_expend_list, "field 'pullExpendList'", PullExpendListView.class);
    target.goHomeBtn = Utils.findRequiredViewAsType(source, R.id.go_home_btn, "field 'goHomeBtn'", Button.class);
    target.rlShopCarEmpty = Utils.findRequiredViewAsType(source, R.id.rl_shop_car_empty, "field 'rlShopCarEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullExpendList = null;
    target.goHomeBtn = null;
    target.rlShopCarEmpty = null;
  }
}
