/*
 * Binds the views of BindTvBoxActivity by id and routes clicks on the confirm view to
 * onViewClicked; unbind releases them again.
 */
package com.torsano.jalrevio.component.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.jalrevio.R;

public class BindTvBoxActivity_ViewBinding implements Unbinder {
  private BindTvBoxActivity target;

  private View confirmView;

  @UiThread
  public BindTvBoxActivity_ViewBinding(final BindTvBoxActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or has another type, so a
    // layout change shows up when the binding is created.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", PullRefreshRecyclerView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    // Debounced listener, so rapid repeat taps on confirm reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.statusTextTv = Utils.findRequiredViewAsType(source, R.id.status_text_tv, "field 'statusTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTvBoxActivity target = this.target;
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mainContainer = null;
    target.emptyContainer = null;
    target.statusIv = null;
    target.confirm = null;
    target.statusTextTv = null;

    // Removing the listener drops the reference the confirm view holds to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
