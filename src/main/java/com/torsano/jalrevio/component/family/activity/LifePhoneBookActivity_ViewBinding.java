/*
 * Butter Knife binding that sets LifePhoneBookActivity.eLv_parent from the layout view with id
 * eLv_lifePhoneBook, and clears the field again on unbind.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class LifePhoneBookActivity_ViewBinding implements Unbinder {
  private LifePhoneBookActivity target;

  @UiThread
  public LifePhoneBookActivity_ViewBinding(LifePhoneBookActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if no view has that id or the view isn't an
    // ExpandableListView.
    target.eLv_parent = Utils.findRequiredViewAsType(source, R.id.eLv_lifePhoneBook, "field 'eLv_parent'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifePhoneBookActivity target = this.target;
    // Unbinding works once only; after target is set to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eLv_parent = null;
  }
}
