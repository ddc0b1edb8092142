/*
 * Binds the list, the warning label, the search row and its divider for a DoorVisitorPassFragment,
 * and sends clicks on the search row to onViewClicked. unbind may run only once: it nulls the four
 * fields and then removes the listener through the view it saved.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class DoorVisitorPassFragment_ViewBinding implements Unbinder {
  private DoorVisitorPassFragment target;

  /**
   * Kept so that unbind can detach the listener after target.llVisitorSearch has been nulled.
   */
  private View viewVisitorSearch;

  @UiThread
  public DoorVisitorPassFragment_ViewBinding(final DoorVisitorPassFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is not in the layout or has the wrong type, and the
    // quoted text names the field in that error.
    target.mPrlvList = Utils.findRequiredViewAsType(source, R.id.prlvListVisitor, "field 'mPrlvList'", PullRefreshListView.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'mTvWarn'", TextView.class);
    // Found once as a plain View and then cast, so the field and the click listener share the same
    // instance.
    view = Utils.findRequiredView(source, R.id.ll_visitor_search, "field 'llVisitorSearch' and method 'onViewClicked'");
    target.llVisitorSearch = Utils.castView(view, R.id.ll_visitor_search, "field 'llVisitorSearch'", LinearLayout.class);
    viewVisitorSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The divider stays a plain View, since its visibility is all the fragment changes.
    target.viewVisitor = Utils.findRequiredView(source, R.id.view_visitor, "field 'viewVisitor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorVisitorPassFragment target = this.target;
    // A repeat call hits this check, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvList = null;
    target.mTvWarn = null;
    target.llVisitorSearch = null;
    target.viewVisitor = null;

    viewVisitorSearch.setOnClickListener(null);
    viewVisitorSearch = null;
  }
}
