/*
 * Connects an IdentityApplyActivity to its inflated layout: the constructor looks up each required
 * view by id in source and stores it in the activity's fields. It also routes clicks on four views
 * to the activity's single onViewClicked, which tells them apart by view id. Each lookup fails
 * with an exception naming the field or method when an id is missing or has the wrong type, so a
 * layout change breaks the screen at bind time rather than at first use. unbind reverses
 * everything and may run only once per binding.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class IdentityApplyActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind nulls it, and a later unbind call then throws.
   */
  private IdentityApplyActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners; the three views
   * that are not also fields on the activity could not be reached otherwise.
   */
  private View btInfoApplyView;

  private View llApplyFaceView;

  private View llApplyEmblemView;

  private View tvShowExamView;

  @UiThread
  public IdentityApplyActivity_ViewBinding(final IdentityApplyActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup because the view is needed both to attach a listener and to
    // remember it for unbind.
    View view;
    target.mEtApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'mEtApplyName'", EditText.class);
    target.mEtApplyId = Utils.findRequiredViewAsType(source, R.id.et_apply_id, "field 'mEtApplyId'", EditText.class);
    target.mIvApplyFace = Utils.findRequiredViewAsType(source, R.id.iv_apply_face, "field 'mIvApplyFace'", ImageView.class);
    target.mIvApplyEmblem = Utils.findRequiredViewAsType(source, R.id.iv_apply_emblem, "field 'mIvApplyEmblem'", ImageView.class);
    // This id is both a field and a click target, so it is found untyped first and then cast;
    // castView throws if the layout holds something that is not a TextView.
    view = Utils.findRequiredView(source, R.id.bt_info_apply, "field 'mBtInfoApply' and method 'onViewClicked'");
    target.mBtInfoApply = Utils.castView(view, R.id.bt_info_apply, "field 'mBtInfoApply'", TextView.class);
    btInfoApplyView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread runs the re-enable it posts after a click, so a quick double tap fires onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvErrorFace = Utils.findRequiredViewAsType(source, R.id.iv_error_face, "field 'mIvErrorFace'", ImageView.class);
    target.mLlErrorFace = Utils.findRequiredViewAsType(source, R.id.ll_error_face, "field 'mLlErrorFace'", LinearLayout.class);
    target.mIvErrorEmblem = Utils.findRequiredViewAsType(source, R.id.iv_error_emblem, "field 'mIvErrorEmblem'", ImageView.class);
    target.mLlErrorEmblem = Utils.findRequiredViewAsType(source, R.id.ll_error_emblem, "field 'mLlErrorEmblem'", LinearLayout.class);
    target.mTvErrorFace = Utils.findRequiredViewAsType(source, R.id.tv_error_face, "field 'mTvErrorFace'", TextView.class);
    target.mTvErrorEmblem = Utils.findRequiredViewAsType(source, R.id.tv_error_emblem, "field 'mTvErrorEmblem'", TextView.class);
    // This view is only a click source, so it is never stored on the activity, only in
    // llApplyFaceView.
    view = Utils.findRequiredView(source, R.id.ll_apply_face, "method 'onViewClicked'");
    llApplyFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_emblem, "method 'onViewClicked'");
    llApplyEmblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_exam, "method 'onViewClicked'");
    tvShowExamView = view;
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
    IdentityApplyActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtApplyName = null;
    target.mEtApplyId = null;
    target.mIvApplyFace = null;
    target.mIvApplyEmblem = null;
    target.mBtInfoApply = null;
    target.mIvErrorFace = null;
    target.mLlErrorFace = null;
    target.mIvErrorEmblem = null;
    target.mLlErrorEmblem = null;
    target.mTvErrorFace = null;
    target.mTvErrorEmblem = null;

    // Listeners are removed because each anonymous listener captures target; leaving them on views
    // would keep the activity reachable after unbind.
    btInfoApplyView.setOnClickListener(null);
    btInfoApplyView = null;
    llApplyFaceView.setOnClickListener(null);
    llApplyFaceView = null;
    llApplyEmblemView.setOnClickListener(null);
    llApplyEmblemView = null;
    tvShowExamView.setOnClickListener(null);
    tvShowExamView = null;
  }
}
