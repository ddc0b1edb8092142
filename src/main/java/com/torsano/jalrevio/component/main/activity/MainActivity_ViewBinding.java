/*
 * ButterKnife binding for MainActivity. It looks up the tab indicator, the main LinearLayout and
 * the pager FrameLayout in the given source view and stores them in the activity's fields. unbind
 * nulls all three fields and the target; a second call throws IllegalStateException because target
 * is already null.
 */
package com.torsano.jalrevio.component.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.viewpagerindicator.CustomTabIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mCtiTabs = Utils.findRequiredViewAsType(source, R.id.cti_tabs, "field 'mCtiTabs'", CustomTabIndicator.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", LinearLayout.class);
    target.mFlPager = Utils.findRequiredViewAsType(source, R.id.fl_pager, "field 'mFlPager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtiTabs = null;
    target.mRlMain = null;
    target.mFlPager = null;
  }
}
