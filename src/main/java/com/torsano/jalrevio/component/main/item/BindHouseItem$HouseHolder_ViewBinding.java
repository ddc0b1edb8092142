/*
 * Connects BindHouseItem.HouseHolder's container, two images and name text to views in a house
 * row, and releases them in unbind. A missing id or a wrong view type makes the constructor throw,
 * and a second unbind throws as well.
 */
package com.torsano.jalrevio.component.main.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class BindHouseItem$HouseHolder_ViewBinding implements Unbinder {
  private BindHouseItem.HouseHolder target;

  @UiThread
  public BindHouseItem$HouseHolder_ViewBinding(BindHouseItem.HouseHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.icHouse = Utils.findRequiredViewAsType(source, R.id.ic_house, "field 'icHouse'", ImageView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.icTag = Utils.findRequiredViewAsType(source, R.id.ic_tag, "field 'icTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the holder into a local, then nulls the field before clearing the views, so any later
    // unbind sees null and fails.
    BindHouseItem.HouseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.icHouse = null;
    target.tvHouseName = null;
    target.icTag = null;
  }
}
