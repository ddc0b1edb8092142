/*
 * Wires FeedbackActivity to its layout. The constructor fills ten view fields from source by id
 * and attaches click listeners to five views, all of which forward to target.onClick, which must
 * tell them apart by view id. The picture image is the only view that is both a field and a click
 * target. The return, cancel, confirm and call views are clickable but are stored nowhere in the
 * activity. Each lookup fails with an exception naming the field or method if the id is missing or
 * the view has the wrong type. unbind undoes all of it once and throws on a second call.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.PullLoadListView.PullLoadLayout;
import com.torsano.cwidget.widget.PullLoadListView.PullLoadListView;
import com.torsano.jalrevio.R;

/**
 * Binds the annotated views of FeedbackActivity and routes its clicks (written in the shape ButterKnife generates).
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These five references are the only handles unbind has on the clicked views, including the four
   * that the activity never stores.
   */
  private View view_iv_feed_return;
  private View view_tv_cancel;
  private View view_tv_confirm;
  private View view_iv_feed_call;
  private View view_iv_pic_img;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
    target.mPlvFeedback = Utils.findRequiredViewAsType(source, R.id.plv_feedback, "field 'mPlvFeedback'", PullLoadListView.class);
    target.mPllFeedback = Utils.findRequiredViewAsType(source, R.id.pll_feedback, "field 'mPllFeedback'", PullLoadLayout.class);
    target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    // Bound as a plain View, so any widget type under bg_feed_black passes the cast.
    target.mBgFeedBlack = Utils.findRequiredViewAsType(source, R.id.bg_feed_black, "field 'mBgFeedBlack'", View.class);
    target.mRlFeedbackKey = Utils.findRequiredViewAsType(source, R.id.rl_feedback_key, "field 'mRlFeedbackKey'", RelativeLayout.class);
    // Found once and then cast, because the same view feeds both the mIvPicImg field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_pic_img, "field 'mIvPicImg' and method 'onClick'");
    target.mIvPicImg = Utils.castView(view, R.id.iv_pic_img, "field 'mIvPicImg'", ImageView.class);
    view_iv_pic_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmpty'", ImageView.class);
    target.mtvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mtvEmpty'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_feedback, "field 'mEmptyView'", View.class);
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_feed_return, "method 'onClick'");
    view_iv_feed_return = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view_tv_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view_tv_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feed_call, "method 'onClick'");
    view_iv_feed_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this version, as CallSuper marks, so that these
   * fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of reaching the view references below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedbackContent = null;
    target.mPlvFeedback = null;
    target.mPllFeedback = null;
    target.mRlError = null;
    target.mBgFeedBlack = null;
    target.mRlFeedbackKey = null;
    target.mIvPicImg = null;
    target.mIvEmpty = null;
    target.mtvEmpty = null;
    target.mEmptyView = null;

    // Removing the listener also drops its captured reference to target, so a view that outlives
    // the activity no longer keeps the activity reachable.
    view_iv_feed_return.setOnClickListener(null);
    view_iv_feed_return = null;

    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;

    view_tv_confirm.setOnClickListener(null);
    view_tv_confirm = null;

    view_iv_feed_call.setOnClickListener(null);
    view_iv_feed_call = null;

    view_iv_pic_img.setOnClickListener(null);
    view_iv_pic_img = null;
  }
}
