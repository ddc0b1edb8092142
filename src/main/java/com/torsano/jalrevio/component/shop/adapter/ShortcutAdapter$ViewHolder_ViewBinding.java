/*
 * Connects a shortcut grid cell holder to its icon and name views and later clears them. The
 * constructor fills both fields from the cell view; unbind empties them and may be called only
 * once.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ShortcutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortcutAdapter.ViewHolder target;

  @UiThread
  public ShortcutAdapter$ViewHolder_ViewBinding(ShortcutAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field names differ from the layout ids, and matching is by id alone. A missing id or a
    // view of the wrong class throws here.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon_product, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_product, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
