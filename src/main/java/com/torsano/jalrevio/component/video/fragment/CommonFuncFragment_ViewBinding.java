/*
 * ButterKnife binding for CommonFuncFragment. It finds the five views, stores them in the
 * fragment's fields and routes clicks on crop, record and back to onViewClicked. References to the
 * three clickable views are kept in this object so unbind can detach their listeners after
 * clearing the fragment's fields.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.view.InterceptLayout;

public class CommonFuncFragment_ViewBinding implements Unbinder {
  private CommonFuncFragment target;

  private View cropView;

  private View recordView;

  private View backView;

  @UiThread
  public CommonFuncFragment_ViewBinding(final CommonFuncFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView and then castView, so the same View both fills the
    // field and is kept for its listener. The description string names the field and the method in
    // the error raised when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.video_crop, "field 'videoCrop' and method 'onViewClicked'");
    target.videoCrop = Utils.castView(view, R.id.video_crop, "field 'videoCrop'", FrameLayout.class);
    cropView = view;
    // The anonymous DebouncingOnClickListener forwards each accepted click through doClick to the
    // fragment's single switch-based handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The record icon and the talk area have no click binding, so they are looked up directly as
    // their type.
    target.videoRecordIv = Utils.findRequiredViewAsType(source, R.id.video_record_iv, "field 'videoRecordIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'onViewClicked'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", FrameLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onViewClicked'");
    target.videoBack = Utils.castView(view, R.id.video_back, "field 'videoBack'", FrameLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoTalk = Utils.findRequiredViewAsType(source, R.id.il_video_talk, "field 'videoTalk'", InterceptLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFuncFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCrop = null;
    target.videoRecordIv = null;
    target.videoRecord = null;
    target.videoBack = null;
    target.videoTalk = null;

    // Each listener is an anonymous object holding the fragment, so removing it from the view
    // drops that reference along with the cleared fields.
    cropView.setOnClickListener(null);
    cropView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
