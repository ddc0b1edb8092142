/*
 * Stores the menu layout's rows, icons, labels, dividers and outer container in RentHuoseMenu's
 * fields, and unbind clears them. RentHuoseMenu reaches this class through ButterKnife.bind in
 * initMenuView, which runs once per menu.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class RentHuoseMenu_ViewBinding implements Unbinder {
  private RentHuoseMenu target;

  /**
   * Every id is required and throws if it is absent under source. Each row, icon, label and the
   * container is type-checked, while line1 and line2 accept any View.
   */
  @UiThread
  public RentHuoseMenu_ViewBinding(RentHuoseMenu target, View source) {
    this.target = target;

    target.mLlMenu1 = Utils.findRequiredViewAsType(source, R.id.ll_item_menu_1, "field 'mLlMenu1'", LinearLayout.class);
    target.mLlMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_item_menu_2, "field 'mLlMenu2'", LinearLayout.class);
    target.mLlMenu3 = Utils.findRequiredViewAsType(source, R.id.ll_item_menu_3, "field 'mLlMenu3'", LinearLayout.class);
    target.mIvMenu1 = Utils.findRequiredViewAsType(source, R.id.iv_item_menu_1, "field 'mIvMenu1'", ImageView.class);
    target.mIvMenu2 = Utils.findRequiredViewAsType(source, R.id.iv_item_menu_2, "field 'mIvMenu2'", ImageView.class);
    target.mIvMenu3 = Utils.findRequiredViewAsType(source, R.id.iv_item_menu_3, "field 'mIvMenu3'", ImageView.class);
    target.mTvMenu1 = Utils.findRequiredViewAsType(source, R.id.tv_item_menu_1, "field 'mTvMenu1'", TextView.class);
    target.mTvMenu2 = Utils.findRequiredViewAsType(source, R.id.tv_item_menu_2, "field 'mTvMenu2'", TextView.class);
    target.mTvMenu3 = Utils.findRequiredViewAsType(source, R.id.tv_item_menu_3, "field 'mTvMenu3'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.item_menu_line_1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.item_menu_line_2, "field 'line2'");
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'mLlMenu'", LinearLayout.class);
  }

  /**
   * Clearing this.target first makes a repeated unbind throw IllegalStateException. All twelve
   * fields set in the constructor are then nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    RentHuoseMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMenu1 = null;
    target.mLlMenu2 = null;
    target.mLlMenu3 = null;
    target.mIvMenu1 = null;
    target.mIvMenu2 = null;
    target.mIvMenu3 = null;
    target.mTvMenu1 = null;
    target.mTvMenu2 = null;
    target.mTvMenu3 = null;
    target.line1 = null;
    target.line2 = null;
    target.mLlMenu = null;
  }
}
