/*
 * Links six views of a calendar tab row to a TimeSetAdapter.ViewHolder and clears them again. The
 * two lines and the selection marker are looked up as plain View objects. The weekday text, date
 * text and background are looked up and cast to TextView or RelativeLayout. unbind nulls all six
 * fields and the target, and refuses to run twice.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class TimeSetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeSetAdapter.ViewHolder target;

  @UiThread
  public TimeSetAdapter$ViewHolder_ViewBinding(TimeSetAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView returns the view without a cast, which is enough for fields that are only
    // shown or hidden.
    target.itemRightLine = Utils.findRequiredView(source, R.id.item_right_line, "field 'itemRightLine'");
    target.itemSelected = Utils.findRequiredView(source, R.id.item_selected, "field 'itemSelected'");
    target.itemWeek = Utils.findRequiredViewAsType(source, R.id.item_week, "field 'itemWeek'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemBottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
    // Like the other lookups, this throws if the layout lacks the id or the view is not a
    // RelativeLayout.
    target.itemBg = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'itemBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSetAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRightLine = null;
    target.itemSelected = null;
    target.itemWeek = null;
    target.itemDate = null;
    target.itemBottomLine = null;
    target.itemBg = null;
  }
}
