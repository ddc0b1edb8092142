/*
 * Fills AsertView's top-level holder with its tab text view, divider and scroll grid, each looked
 * up by id in the inflated layout. A missing id makes the constructor fail with the field name in
 * the message. unbind nulls all three and may be called only once.
 */
package com.torsano.jalrevio.common.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.R;

public class AsertView$ViewHolder_ViewBinding implements Unbinder {
  private AsertView.ViewHolder target;

  @UiThread
  public AsertView$ViewHolder_ViewBinding(AsertView.ViewHolder target, View source) {
    this.target = target;

    target.mAsertTab = Utils.findRequiredViewAsType(source, R.id.asert_tab, "field 'mAsertTab'", TextView.class);
    target.mAsertDivider = Utils.findRequiredView(source, R.id.asert_divider, "field 'mAsertDivider'");
    target.mAsertGrid = Utils.findRequiredViewAsType(source, R.id.asert_grid, "field 'mAsertGrid'", ScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AsertView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind hits the check above.
    this.target = null;

    target.mAsertTab = null;
    target.mAsertDivider = null;
    target.mAsertGrid = null;
  }
}
