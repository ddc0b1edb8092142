/*
 * Binds the six views of FaceDetectionMainActivity from its inflated layout and clears them again
 * on unbind.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.FaceDetectionSurfaceView;

/**
 * Holds the activity reference only between binding and unbind.
 */
public class FaceDetectionMainActivity_ViewBinding implements Unbinder {
  private FaceDetectionMainActivity target;

  @UiThread
  public FaceDetectionMainActivity_ViewBinding(FaceDetectionMainActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, naming the field in the
    // error.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.detectionSurfaceView = Utils.findRequiredViewAsType(source, R.id.detection_surface_view, "field 'detectionSurfaceView'", FaceDetectionSurfaceView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
    target.eyes_btn = Utils.findRequiredViewAsType(source, R.id.eyes_btn, "field 'eyes_btn'", Button.class);
    target.mIvPicFrame = Utils.findRequiredViewAsType(source, R.id.iv_pic_frame, "field 'mIvPicFrame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceDetectionMainActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the activity.
    target.mIv = null;
    target.detectionSurfaceView = null;
    target.progressBar = null;
    target.progress_tv = null;
    target.eyes_btn = null;
    target.mIvPicFrame = null;
  }
}
