/*
 * Fills ReturnActivity's five view fields from its root view and routes the back button's clicks
 * to onViewClicked. The constructor keeps the button view so that unbind can detach its listener.
 * unbind clears all fields and may be called only once.
 */
package com.torsano.jalrevio.component.family.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ReturnActivity_ViewBinding implements Unbinder {
  private ReturnActivity target;

  private View buttonBackView;

  @UiThread
  public ReturnActivity_ViewBinding(ReturnActivity target, View source) {
    this.target = target;

    View view;
    target.listReturnReason = Utils.findRequiredViewAsType(source, R.id.list_return_reason, "field 'listReturnReason'", ListView.class);
    target.editDetailReason = Utils.findRequiredViewAsType(source, R.id.edit_detail_reason, "field 'editDetailReason'", EditText.class);
    // The button is found once as a plain View and then cast, so the same instance serves as both
    // the field and the click source.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", Button.class);
    buttonBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.containerEditOther = Utils.findRequiredViewAsType(source, R.id.container_edit_other, "field 'containerEditOther'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listReturnReason = null;
    target.editDetailReason = null;
    target.buttonBack = null;
    target.tvCount = null;
    target.containerEditOther = null;

    // Detaching the listener drops its hold on target, which the anonymous class captured.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
