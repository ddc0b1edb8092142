package com.torsano.jalrevio.component.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

/**
 * Binds the activity's house ListView field from the source view and releases it on unbind, once
 * only.
 */
public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
    this.target = target;

    target.mLvChooseActivity = Utils.findRequiredViewAsType(source, R.id.lv_choose_house, "field 'mLvChooseActivity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    // Because target is nulled first, a repeat unbind throws here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvChooseActivity = null;
  }
}
