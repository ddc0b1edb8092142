/*
 * Binds SignupManageActivity's tab strip and view pager from the given source view and nulls both
 * fields on unbind. Neither view gets a listener here, so unbind only clears fields, and a second
 * unbind throws because target is already null.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SignupManageActivity_ViewBinding implements Unbinder {
  private SignupManageActivity target;

  @UiThread
  public SignupManageActivity_ViewBinding(SignupManageActivity target, View source) {
    this.target = target;

    // Needs a TabLayout under the id tablayou in source; a missing view, or one of another type,
    // makes binding fail.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayou, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
