/*
 * Binds nine views of the fee screen's layout to fields of PropertyFeeMainActivity and sends
 * clicks on its three clickable containers to the activity's onClick. A required view missing from
 * the layout makes the constructor throw. unbind nulls every field and removes the three click
 * listeners; a second call throws.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class PropertyFeeMainActivity_ViewBinding implements Unbinder {
  private PropertyFeeMainActivity target;

  /**
   * The clickable views are kept here, not only in the activity, so unbind can still detach their
   * listeners after the activity fields are nulled.
   */
  private View otherContainerView;

  private View bankContainerView;

  private View submitView;

  @UiThread
  public PropertyFeeMainActivity_ViewBinding(final PropertyFeeMainActivity target, View source) {
    this.target = target;

    View view;
    target.mPrlvList = Utils.findRequiredViewAsType(source, R.id.lv_property_main, "field 'mPrlvList'", PullRefreshListView.class);
    // The view is first found as a plain View, then cast to FrameLayout, so a missing view and a
    // wrong type each produce their own error naming the field.
    view = Utils.findRequiredView(source, R.id.family_wy_other_container, "field 'mOtherContainer' and method 'onClick'");
    target.mOtherContainer = Utils.castView(view, R.id.family_wy_other_container, "field 'mOtherContainer'", FrameLayout.class);
    otherContainerView = view;
    // Clicks go through the debouncing listener, so rapid repeated taps do not each reach onClick;
    // the other-payment, bank and submit containers all share one onClick and are told apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFamilyWyOther = Utils.findRequiredViewAsType(source, R.id.family_wy_other_tv, "field 'mFamilyWyOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.family_wy_bank_container, "field 'mBankContainer' and method 'onClick'");
    target.mBankContainer = Utils.castView(view, R.id.family_wy_bank_container, "field 'mBankContainer'", FrameLayout.class);
    bankContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFamilyWyBankTv = Utils.findRequiredViewAsType(source, R.id.family_wy_bank_tv, "field 'mFamilyWyBankTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_properry_commit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.bt_properry_commit, "field 'mSubmit'", FrameLayout.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.bt_properry_commit_tv, "field 'mSubmitTv'", TextView.class);
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.rl_mainLayout_propertyFee, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyFeeMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvList = null;
    target.mOtherContainer = null;
    target.mFamilyWyOther = null;
    target.mBankContainer = null;
    target.mFamilyWyBankTv = null;
    target.mSubmit = null;
    target.mSubmitTv = null;
    target.mRlError = null;
    target.mMainLayout = null;

    // Removing the listeners drops their references to the activity, which is captured in each
    // anonymous listener.
    otherContainerView.setOnClickListener(null);
    otherContainerView = null;
    bankContainerView.setOnClickListener(null);
    bankContainerView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
