/*
 * Connects the dialog's two menu views to onViewClicked. The constructor looks up each required
 * view in the inflated layout and installs a debouncing click listener that forwards to the
 * target. unbind removes those listeners and drops every reference. It is the Unbinder that
 * ButterKnife.bind returns for ScanSelectionDialog.
 */
package com.torsano.jalrevio.component.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ScanSelectionDialog_ViewBinding implements Unbinder {
  private ScanSelectionDialog target;

  private View viewScanHeader;

  private View viewPayCodeHeader;

  @UiThread
  public ScanSelectionDialog_ViewBinding(final ScanSelectionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_scan_header, "method 'onViewClicked'");
    viewScanHeader = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payCode_header, "method 'onViewClicked'");
    viewPayCodeHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewScanHeader.setOnClickListener(null);
    viewScanHeader = null;
    viewPayCodeHeader.setOnClickListener(null);
    viewPayCodeHeader = null;
  }
}
