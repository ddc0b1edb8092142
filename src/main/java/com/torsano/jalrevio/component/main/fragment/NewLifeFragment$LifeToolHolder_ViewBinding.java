/*
 * Binds the three views of a NewLifeFragment.LifeToolHolder from a source view and releases them
 * again. The constructor looks up each id under source and writes the view into the holder. unbind
 * clears the same fields, so the holder stops referencing the views.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class NewLifeFragment$LifeToolHolder_ViewBinding implements Unbinder {
  private NewLifeFragment.LifeToolHolder target;

  @UiThread
  public NewLifeFragment$LifeToolHolder_ViewBinding(NewLifeFragment.LifeToolHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or, for the typed lookups, if the view
    // is of another class; the quoted text names the field in that error.
    target.mTvLifeSearch = Utils.findRequiredViewAsType(source, R.id.tv_life_search, "field 'mTvLifeSearch'", TextView.class);
    target.mRlHomeLocation = Utils.findRequiredViewAsType(source, R.id.rl_home_location, "field 'mRlHomeLocation'", RelativeLayout.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeFragment.LifeToolHolder target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLifeSearch = null;
    target.mRlHomeLocation = null;
    target.mVDivider = null;
  }
}
