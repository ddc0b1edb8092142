/*
 * ButterKnife binding for CloudFragment. The constructor looks up the four arrow images in the
 * inflated view and stores them in the fragment's fields, and unbind clears those fields so the
 * fragment no longer references the views.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class CloudFragment_ViewBinding implements Unbinder {
  private CloudFragment target;

  @UiThread
  public CloudFragment_ViewBinding(CloudFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, naming
    // the field in the message, so a layout mismatch fails at bind time.
    target.videoCloudCtrlUp = Utils.findRequiredViewAsType(source, R.id.video_cloud_ctrl_up, "field 'videoCloudCtrlUp'", ImageView.class);
    target.videoCloudCtrlLeft = Utils.findRequiredViewAsType(source, R.id.video_cloud_ctrl_left, "field 'videoCloudCtrlLeft'", ImageView.class);
    target.videoCloudCtrlRight = Utils.findRequiredViewAsType(source, R.id.video_cloud_ctrl_right, "field 'videoCloudCtrlRight'", ImageView.class);
    target.videoCloudCtrlDown = Utils.findRequiredViewAsType(source, R.id.video_cloud_ctrl_down, "field 'videoCloudCtrlDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudFragment target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCloudCtrlUp = null;
    target.videoCloudCtrlLeft = null;
    target.videoCloudCtrlRight = null;
    target.videoCloudCtrlDown = null;
  }
}
