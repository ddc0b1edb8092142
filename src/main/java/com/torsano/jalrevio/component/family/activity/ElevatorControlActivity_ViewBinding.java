/*
 * Butter Knife binding for ElevatorControlActivity. The constructor finds the pager, container and
 * tab views in the source and stores them in the activity's fields. unbind clears those fields and
 * the target.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ElevatorControlActivity_ViewBinding implements Unbinder {
  private ElevatorControlActivity target;

  @UiThread
  public ElevatorControlActivity_ViewBinding(ElevatorControlActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of a different type. The
    // quoted text names the field in that error.
    target.mVpPagers = Utils.findRequiredViewAsType(source, R.id.vp_pagers, "field 'mVpPagers'", ViewPager.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", LinearLayout.class);
    target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTlTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElevatorControlActivity target = this.target;
    // The target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPagers = null;
    target.mFlFragmentContainer = null;
    target.mTlTabs = null;
  }
}
