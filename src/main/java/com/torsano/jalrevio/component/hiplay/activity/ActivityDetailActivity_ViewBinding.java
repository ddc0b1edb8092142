/*
 * Binds eight ActivityDetailActivity fields to views in the given source: three LinearLayouts and
 * three TextViews for the first, second and third sections, a bottom view kept as a plain View,
 * and the publish TextView. Each lookup is required, so a missing view or a wrong type fails at
 * construction and names the field. unbind sets all eight fields to null, and a second unbind
 * throws IllegalStateException because the target has already been cleared.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
    this.target = target;

    target.layout_first = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_first, "field 'layout_first'", LinearLayout.class);
    target.layout_second = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_second, "field 'layout_second'", LinearLayout.class);
    target.layout_third = Utils.findRequiredViewAsType(source, R.id.layout_activitydetail_third, "field 'layout_third'", LinearLayout.class);
    target.mTextViwe_first = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_first, "field 'mTextViwe_first'", TextView.class);
    target.mTextViwe_second = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_second, "field 'mTextViwe_second'", TextView.class);
    target.mTextViwe_third = Utils.findRequiredViewAsType(source, R.id.tv_activitydetail_third, "field 'mTextViwe_third'", TextView.class);
    // Looked up without a type check because the field holds a plain View.
    target.mLayout_common_bootom = Utils.findRequiredView(source, R.id.layout_createactivity_commmon_bottom, "field 'mLayout_common_bootom'");
    target.mTv_publish_show = Utils.findRequiredViewAsType(source, R.id.tv_createactivity_publish_show, "field 'mTv_publish_show'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailActivity target = this.target;
    // A null target means unbind already ran; the reference is cleared first, so only the first
    // call reaches the field resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_first = null;
    target.layout_second = null;
    target.layout_third = null;
    target.mTextViwe_first = null;
    target.mTextViwe_second = null;
    target.mTextViwe_third = null;
    target.mLayout_common_bootom = null;
    target.mTv_publish_show = null;
  }
}
