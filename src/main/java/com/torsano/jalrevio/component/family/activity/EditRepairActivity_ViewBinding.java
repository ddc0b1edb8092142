/*
 * Butter Knife binding for EditRepairActivity. The constructor finds the container view in the
 * source view and stores it in the activity field. unbind clears that field and the stored target.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class EditRepairActivity_ViewBinding implements Unbinder {
  private EditRepairActivity target;

  @UiThread
  public EditRepairActivity_ViewBinding(EditRepairActivity target, View source) {
    this.target = target;

    target.containerEditRepair = Utils.findRequiredViewAsType(source, R.id.container_edit_repair, "field 'containerEditRepair'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRepairActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerEditRepair = null;
  }
}
