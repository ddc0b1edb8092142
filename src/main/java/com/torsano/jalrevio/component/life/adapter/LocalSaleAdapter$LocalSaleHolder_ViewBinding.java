/*
 * Connects a LocalSaleAdapter.LocalSaleHolder to the views of its row: the constructor looks up
 * six views by id and stores them in the holder's fields, and unbind later clears those same
 * fields. A binding serves one holder and can be unbound only once, and the holder's fields must
 * not be private for this class to assign them.
 */
package com.torsano.jalrevio.component.life.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;

public class LocalSaleAdapter$LocalSaleHolder_ViewBinding implements Unbinder {
  private LocalSaleAdapter.LocalSaleHolder target;

  @UiThread
  public LocalSaleAdapter$LocalSaleHolder_ViewBinding(LocalSaleAdapter.LocalSaleHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once with a message naming the field if the id is absent from the row
    // or the view has another type, so a layout edit that drops or retypes a view shows up when
    // the row is bound.
    target.mItemLocalsaleTitle = Utils.findRequiredViewAsType(source, R.id.item_localsale_title, "field 'mItemLocalsaleTitle'", TextView.class);
    target.mLocalsalePriceNow = Utils.findRequiredViewAsType(source, R.id.localsale_price_now, "field 'mLocalsalePriceNow'", MoneyTextView.class);
    target.mLocalsalePriceBefore = Utils.findRequiredViewAsType(source, R.id.localsale_price_before, "field 'mLocalsalePriceBefore'", TextView.class);
    target.mLocalsaleHaveviewCount = Utils.findRequiredViewAsType(source, R.id.localsale_haveview_count, "field 'mLocalsaleHaveviewCount'", TextView.class);
    target.mLocalsalePic = Utils.findRequiredViewAsType(source, R.id.localsale_pic, "field 'mLocalsalePic'", ImageView.class);
    target.mLayoutActivitylistRoot = Utils.findRequiredViewAsType(source, R.id.layout_activitylist_root, "field 'mLayoutActivitylistRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSaleAdapter.LocalSaleHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of nulling an already
    // cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLocalsaleTitle = null;
    target.mLocalsalePriceNow = null;
    target.mLocalsalePriceBefore = null;
    target.mLocalsaleHaveviewCount = null;
    target.mLocalsalePic = null;
    target.mLayoutActivitylistRoot = null;
  }
}
