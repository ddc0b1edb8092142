/*
 * Binds the fragment's views and its click handler to the inflated layout, and releases them
 * again. The constructor finds each required view by id and casts it to the field's type, failing
 * with the quoted field name when a view is missing or the wrong type. The three clickable views
 * get debounced listeners that forward to the fragment's onClick and are kept so unbind can detach
 * them. unbind clears the fragment's view fields, which the fragment's null checks on mPrlvCollect
 * rely on after a late server response.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class MyCollectionsFragment_ViewBinding implements Unbinder {
  private MyCollectionsFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View cancelCollectView;
  private View groupContainerView;
  private View llAllSelectorView;

  @UiThread
  public MyCollectionsFragment_ViewBinding(final MyCollectionsFragment target, View source) {
    this.target = target;

    target.mPrlvCollect = Utils.findRequiredViewAsType(source, R.id.prlvCollect, "field 'mPrlvCollect'", PullRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancelCollect, "field 'mCancelCollect' and method 'onClick'");
    target.mCancelCollect = Utils.castView(view, R.id.cancelCollect, "field 'mCancelCollect'", TextView.class);
    cancelCollectView = view;
    // The debounced listener drops rapid repeat taps before forwarding the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.btnContainer, "field 'mBtnContainer'", LinearLayout.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mGroupName'", TextView.class);
    target.mGroupArrow = Utils.findRequiredViewAsType(source, R.id.groupArrow, "field 'mGroupArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.groupContainer, "field 'mGroupContainer' and method 'onClick'");
    target.mGroupContainer = Utils.castView(view, R.id.groupContainer, "field 'mGroupContainer'", LinearLayout.class);
    groupContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTypeDivider = Utils.findRequiredView(source, R.id.typeDivider, "field 'mTypeDivider'");
    target.mIvAllSelector = Utils.findRequiredViewAsType(source, R.id.ivAllSelector, "field 'mIvAllSelector'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llAllSelectorContainer, "field 'mLlAllSelectorContainer' and method 'onClick'");
    target.mLlAllSelectorContainer = Utils.castView(view, R.id.llAllSelectorContainer, "field 'mLlAllSelectorContainer'", LinearLayout.class);
    llAllSelectorView = view;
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
    MyCollectionsFragment target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvCollect = null;
    target.mCancelCollect = null;
    target.mBtnContainer = null;
    target.mGroupName = null;
    target.mGroupArrow = null;
    target.mGroupContainer = null;
    target.mTypeDivider = null;
    target.mIvAllSelector = null;
    target.mLlAllSelectorContainer = null;

    // Detaching the listeners stops a later tap from reaching a fragment whose views are already
    // cleared.
    cancelCollectView.setOnClickListener(null);
    cancelCollectView = null;
    groupContainerView.setOnClickListener(null);
    groupContainerView = null;
    llAllSelectorView.setOnClickListener(null);
    llAllSelectorView = null;
  }
}
