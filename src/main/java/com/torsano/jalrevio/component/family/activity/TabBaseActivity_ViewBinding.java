/*
 * Fills TabBaseActivity's tab row and pager fields from the activity's root view, and nulls them
 * in unbind, which throws if called twice.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class TabBaseActivity_ViewBinding implements Unbinder {
  private TabBaseActivity target;

  @UiThread
  public TabBaseActivity_ViewBinding(TabBaseActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id fails here at bind time rather than
    // later in setTabs.
    target.mLlTabContainer = Utils.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'mLlTabContainer'", LinearLayout.class);
    target.mVpPagers = Utils.findRequiredViewAsType(source, R.id.vp_tab_content, "field 'mVpPagers'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTabContainer = null;
    target.mVpPagers = null;
  }
}
