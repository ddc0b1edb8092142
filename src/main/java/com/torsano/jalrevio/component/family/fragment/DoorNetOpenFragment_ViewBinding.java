/*
 * Binds the search row of a DoorNetOpenFragment and sends its clicks to onViewClicked. unbind,
 * allowed only once, clears the field and then removes the listener.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DoorNetOpenFragment_ViewBinding implements Unbinder {
  private DoorNetOpenFragment target;

  /**
   * The search row is kept here so that unbind can detach its listener after the fragment's field
   * has been nulled.
   */
  private View viewVisitorSearch;

  @UiThread
  public DoorNetOpenFragment_ViewBinding(final DoorNetOpenFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ll_visitor_search view; the quoted text names the field and the
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.ll_visitor_search, "field 'llVisitorSearch' and method 'onViewClicked'");
    target.llVisitorSearch = Utils.castView(view, R.id.ll_visitor_search, "field 'llVisitorSearch'", LinearLayout.class);
    viewVisitorSearch = view;
    // Debounced, so clicks that come too quickly after one another are dropped before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorNetOpenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVisitorSearch = null;

    viewVisitorSearch.setOnClickListener(null);
    viewVisitorSearch = null;
  }
}
