/*
 * Connects MyChangeActivity's annotated fields and click handler to views in the layout. The
 * constructor looks up each view by id, failing if a required one is missing or of the wrong type.
 * It routes clicks from five views to target.onClick through debouncing listeners. unbind clears
 * the fields and listeners, and it may run only once. Because it nulls mLvMyChange and mTvBalance,
 * the activity's null checks on those fields skip work that arrives after unbinding.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class MyChangeActivity_ViewBinding implements Unbinder {
  private MyChangeActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewCalendar;

  private View viewReCharge;

  private View viewSendRed;

  private View viewWithdraw;

  private View viewOptionLayout;

  @UiThread
  public MyChangeActivity_ViewBinding(final MyChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mLvMyChange = Utils.findRequiredViewAsType(source, R.id.lv_myChange, "field 'mLvMyChange'", PullRefreshListView.class);
    target.mOptionMain = Utils.findRequiredViewAsType(source, R.id.rl_optionMain_myChange, "field 'mOptionMain'", RelativeLayout.class);
    // The calendar icon is both a field and a click source, so it is found once and then cast,
    // with one view serving both.
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'mIvCalendar' and method 'onClick'");
    target.mIvCalendar = Utils.castView(view, R.id.iv_calendar, "field 'mIvCalendar'", ImageView.class);
    viewCalendar = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view to
    // onClick, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOptionText = Utils.findRequiredViewAsType(source, R.id.tv_optionText, "field 'mTvOptionText'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.containerBalance = Utils.findRequiredViewAsType(source, R.id.container_balance, "field 'containerBalance'", RelativeLayout.class);
    target.containerButton = Utils.findRequiredViewAsType(source, R.id.container_button, "field 'containerButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reCharge, "method 'onClick'");
    viewReCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendRed, "method 'onClick'");
    viewSendRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_optionLayout_myChange, "method 'onClick'");
    viewOptionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChangeActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the layout views bound here are nulled; the popup fields set in initOptionViews are
    // left as they are.
    target.mLvMyChange = null;
    target.mOptionMain = null;
    target.mIvCalendar = null;
    target.mTvOptionText = null;
    target.mTvBalance = null;
    target.containerBalance = null;
    target.containerButton = null;

    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewReCharge.setOnClickListener(null);
    viewReCharge = null;
    viewSendRed.setOnClickListener(null);
    viewSendRed = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewOptionLayout.setOnClickListener(null);
    viewOptionLayout = null;
  }
}
