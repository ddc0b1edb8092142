/*
 * Binds LightDoorActivity's annotated fields to views found in a source view and routes taps on
 * the seven clickable ones to the activity's single onClick. The constructor performs every lookup
 * at once, throwing if a required id is absent or has the wrong type. unbind then reverses it by
 * clearing the activity's view fields and detaching each click listener. A binding can be unbound
 * once; the target reference doubles as the already-cleared marker.
 */
package com.torsano.jalrevio.component.lockscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.wheelview.LightScreenTextView;

public class LightDoorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a second unbind sees the
   * null and throws.
   */
  private LightDoorActivity target;

  /**
   * This field and the six like it keep each clickable view so unbind can remove its listener
   * after the activity's fields are cleared.
   */
  private View view2131821301;

  private View view2131821302;

  private View view2131821303;

  private View view2131821309;

  private View view2131821308;

  private View view2131821311;

  private View view2131821312;

  @UiThread
  public LightDoorActivity_ViewBinding(final LightDoorActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view of another class throws at bind time with this field
    // name in the message, rather than failing later on a null field.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", ScrollView.class);
    // Lookup and cast are split for clickable views because the uncast view is also stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'mLeftBack' and method 'onClick'");
    target.mLeftBack = Utils.castView(view, R.id.left_back, "field 'mLeftBack'", ImageView.class);
    view2131821301 = view;
    // The debouncing listener drops a click when another one has just been handled, so a double
    // tap cannot, for example, open two confirm dialogs. Every click is then forwarded to
    // target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_close, "field 'mRightClose' and method 'onClick'");
    target.mRightClose = Utils.castView(view, R.id.right_close, "field 'mRightClose'", TextView.class);
    view2131821302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLightDoor = Utils.findRequiredViewAsType(source, R.id.tv_light_door, "field 'mTvLightDoor'", TextView.class);
    target.mLookOut = Utils.findRequiredViewAsType(source, R.id.look_out, "field 'mLookOut'", TextView.class);
    target.mCircleStatus = Utils.findRequiredViewAsType(source, R.id.circle_status, "field 'mCircleStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center_button, "field 'mCenterButton' and method 'onClick'");
    target.mCenterButton = Utils.castView(view, R.id.center_button, "field 'mCenterButton'", RelativeLayout.class);
    view2131821303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'mTopContainer'", RelativeLayout.class);
    target.mTitleTip = Utils.findRequiredViewAsType(source, R.id.title_tip, "field 'mTitleTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_title1, "field 'mBottomTitle1' and method 'onClick'");
    target.mBottomTitle1 = Utils.castView(view, R.id.bottom_title1, "field 'mBottomTitle1'", TextView.class);
    view2131821309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_title2, "field 'mBottomTitle2' and method 'onClick'");
    target.mBottomTitle2 = Utils.castView(view, R.id.bottom_title2, "field 'mBottomTitle2'", TextView.class);
    view2131821308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify, "field 'mTvNotify' and method 'onClick'");
    target.mTvNotify = Utils.castView(view, R.id.tv_notify, "field 'mTvNotify'", LightScreenTextView.class);
    view2131821311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'mTvAuto' and method 'onClick'");
    target.mTvAuto = Utils.castView(view, R.id.tv_auto, "field 'mTvAuto'", LightScreenTextView.class);
    view2131821312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only view: it is bound but gets no listener and no stored reference.
    target.mTvOtherHint = Utils.findRequiredViewAsType(source, R.id.tv_other_hint, "field 'mTvOtherHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightDoorActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views whose references
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a call that arrives midway through unbinding is also
    // rejected.
    this.target = null;

    target.mLlContent = null;
    target.mLeftBack = null;
    target.mRightClose = null;
    target.mTvLightDoor = null;
    target.mLookOut = null;
    target.mCircleStatus = null;
    target.mCenterButton = null;
    target.mTopContainer = null;
    target.mTitleTip = null;
    target.mBottomTitle1 = null;
    target.mBottomTitle2 = null;
    target.mTvNotify = null;
    target.mTvAuto = null;
    target.mTvOtherHint = null;

    // Removing the listeners drops the anonymous classes, which each hold a reference to the
    // activity, so the views no longer keep it reachable.
    view2131821301.setOnClickListener(null);
    view2131821301 = null;
    view2131821302.setOnClickListener(null);
    view2131821302 = null;
    view2131821303.setOnClickListener(null);
    view2131821303 = null;
    view2131821309.setOnClickListener(null);
    view2131821309 = null;
    view2131821308.setOnClickListener(null);
    view2131821308 = null;
    view2131821311.setOnClickListener(null);
    view2131821311 = null;
    view2131821312.setOnClickListener(null);
    view2131821312 = null;
  }
}
