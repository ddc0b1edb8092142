/*
 * Wires IdentityCheckActivity's fields to views found by id in source, and sends clicks on the two
 * picker areas and the upload button to its onViewClicked. Missing or mistyped views make the
 * constructor throw, naming the field or method. The three clickable views are also kept here so
 * unbind can remove their listeners. After nulling the target, unbind clears every field it set;
 * it is meant to be called once per binding.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class IdentityCheckActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the binding is already cleared.
   */
  private IdentityCheckActivity target;

  /**
   * Held only for unbind, which must reach each view that got a listener.
   */
  private View btCardUploadView;

  private View llUploadFaceView;

  private View llUploadEmblemView;

  @UiThread
  public IdentityCheckActivity_ViewBinding(final IdentityCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mIvUploadFace = Utils.findRequiredViewAsType(source, R.id.iv_upload_face, "field 'mIvUploadFace'", ImageView.class);
    target.mIvUploadEmblem = Utils.findRequiredViewAsType(source, R.id.iv_upload_emblem, "field 'mIvUploadEmblem'", ImageView.class);
    // bt_card_upload is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.bt_card_upload, "field 'mBtCardUpload' and method 'onViewClicked'");
    target.mBtCardUpload = Utils.castView(view, R.id.bt_card_upload, "field 'mBtCardUpload'", TextView.class);
    btCardUploadView = view;
    // The debouncing listener ignores repeat taps on any debounced view until the main thread
    // re-enables clicks, so a double tap cannot start InfoCheckActivity twice in one frame.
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
    // The picker areas are click sources only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_upload_face, "method 'onViewClicked'");
    llUploadFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_emblem, "method 'onViewClicked'");
    llUploadEmblemView = view;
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
    IdentityCheckActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUploadFace = null;
    target.mIvUploadEmblem = null;
    target.mBtCardUpload = null;
    target.mIvErrorFace = null;
    target.mLlErrorFace = null;
    target.mIvErrorEmblem = null;
    target.mLlErrorEmblem = null;
    target.mTvErrorFace = null;
    target.mTvErrorEmblem = null;

    // Each listener captures target, so it is detached to stop the views holding the activity.
    btCardUploadView.setOnClickListener(null);
    btCardUploadView = null;
    llUploadFaceView.setOnClickListener(null);
    llUploadFaceView = null;
    llUploadEmblemView.setOnClickListener(null);
    llUploadEmblemView = null;
  }
}
