/*
 * Connects the views of a camera video layout to fields of a CameraVideoActivity and routes taps
 * on eleven of them to its onViewClicked method. The constructor looks up each id under the given
 * root, casts the result to the field's type and stores it. For tappable views it also keeps its
 * own reference and installs a debouncing listener. unbind reverses this: it clears the 27
 * activity fields, detaches each listener and drops its own references, and it may run only once
 * per binding.
 */
package com.torsano.jalrevio.component.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.funsdk.support.widget.FunVideoView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.view.InterceptLayout;
import com.torsano.jalrevio.component.video.view.TalkVoiceView;
import com.torsano.jalrevio.component.video.view.TitleBarView;

public class CameraVideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads a null here as a second call.
     */
    private CameraVideoActivity target;
    /**
     * Each of these eleven fields holds the same View that got a click listener in the
     * constructor, so unbind can still remove the listener after the matching activity field has
     * been set to null.
     */
    private View funcTurnView;
    private View streamLevelView;
    private View volumeCtrlView;
    private View recordVideoView;
    private View cropImgView;
    private View fullScreenView;
    private View fullBackView;
    private View fullVideoCloudCtrlUpView;
    private View fullVideoCloudCtrlLeftView;
    private View fullVideoCloudCtrlRightView;
    private View fullVideoCloudCtrlDownView;

    /**
     * Must run on the UI thread with a root view whose layout holds every id below. A required
     * lookup that finds no view, or a view of another class, throws instead of leaving the field
     * null, so construction stops at the first missing or mistyped view.
     */
    @UiThread
    public CameraVideoActivity_ViewBinding(CameraVideoActivity target, View view) {
        this.target = target;
        // The quoted description strings only go into the error message when a lookup fails; they
        // do not change which view is bound.
        target.videomenu = Utils.findRequiredViewAsType(view, R.id.videomenu, "field 'videomenu'", TitleBarView.class);
        target.mFunVideoView = Utils.findRequiredViewAsType(view, R.id.funVideoView, "field 'mFunVideoView'", FunVideoView.class);
        target.mTextVideoStat = Utils.findRequiredViewAsType(view, R.id.textVideoStat, "field 'mTextVideoStat'", TextView.class);
        target.talkView = Utils.findRequiredViewAsType(view, R.id.talk_view, "field 'talkView'", TalkVoiceView.class);
        target.mVideoControlLayout = Utils.findRequiredViewAsType(view, R.id.layoutVideoControl, "field 'mVideoControlLayout'", LinearLayout.class);
        target.currentTimeTv = Utils.findRequiredViewAsType(view, R.id.current_time_tv, "field 'currentTimeTv'", TextView.class);
        // For clickable views the lookup is split in two: find the plain View first, then cast it,
        // so the same uncast reference can be kept in a private field and given a listener.
        View found = Utils.findRequiredView(view, R.id.func_turn, "field 'funcTurn' and method 'onViewClicked'");
        target.funcTurn = Utils.castView(found, R.id.func_turn, "field 'funcTurn'", TextView.class);
        funcTurnView = found;
        // Every listener forwards the clicked view itself, so onViewClicked has to tell the eleven
        // sources apart by id. The debouncing base class lets one click through and ignores
        // further clicks, on any debounced view, until a runnable it posts to the view has run,
        // which stops a double tap from firing an action twice.
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.stream_level, "field 'streamLevel' and method 'onViewClicked'");
        target.streamLevel = Utils.castView(found, R.id.stream_level, "field 'streamLevel'", TextView.class);
        streamLevelView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.volume_ctrl, "field 'volumeCtrl' and method 'onViewClicked'");
        target.volumeCtrl = Utils.castView(found, R.id.volume_ctrl, "field 'volumeCtrl'", ImageView.class);
        volumeCtrlView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.record_video, "field 'recordVideo' and method 'onViewClicked'");
        target.recordVideo = Utils.castView(found, R.id.record_video, "field 'recordVideo'", ImageView.class);
        recordVideoView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.crop_img, "field 'cropImg' and method 'onViewClicked'");
        target.cropImg = Utils.castView(found, R.id.crop_img, "field 'cropImg'", ImageView.class);
        cropImgView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.full_screen, "field 'fullScreen' and method 'onViewClicked'");
        target.fullScreen = Utils.castView(found, R.id.full_screen, "field 'fullScreen'", ImageView.class);
        fullScreenView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.full_back, "field 'fullBack' and method 'onViewClicked'");
        target.fullBack = Utils.castView(found, R.id.full_back, "field 'fullBack'", ImageView.class);
        fullBackView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // fullTalk sits among the clickable views in this sequence but gets no listener, so taps
        // on it are not routed to onViewClicked by this class.
        target.fullTalk = Utils.findRequiredViewAsType(view, R.id.il_full_talk, "field 'fullTalk'", InterceptLayout.class);
        // The four cloud-control arrows share onViewClicked with the other buttons; their
        // direction can only be told apart by view id.
        found = Utils.findRequiredView(view, R.id.full_video_cloud_ctrl_up, "field 'fullVideoCloudCtrlUp' and method 'onViewClicked'");
        target.fullVideoCloudCtrlUp = Utils.castView(found, R.id.full_video_cloud_ctrl_up, "field 'fullVideoCloudCtrlUp'", ImageView.class);
        fullVideoCloudCtrlUpView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.full_video_cloud_ctrl_left, "field 'fullVideoCloudCtrlLeft' and method 'onViewClicked'");
        target.fullVideoCloudCtrlLeft = Utils.castView(found, R.id.full_video_cloud_ctrl_left, "field 'fullVideoCloudCtrlLeft'", ImageView.class);
        fullVideoCloudCtrlLeftView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.full_video_cloud_ctrl_right, "field 'fullVideoCloudCtrlRight' and method 'onViewClicked'");
        target.fullVideoCloudCtrlRight = Utils.castView(found, R.id.full_video_cloud_ctrl_right, "field 'fullVideoCloudCtrlRight'", ImageView.class);
        fullVideoCloudCtrlRightView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        found = Utils.findRequiredView(view, R.id.full_video_cloud_ctrl_down, "field 'fullVideoCloudCtrlDown' and method 'onViewClicked'");
        target.fullVideoCloudCtrlDown = Utils.castView(found, R.id.full_video_cloud_ctrl_down, "field 'fullVideoCloudCtrlDown'", ImageView.class);
        fullVideoCloudCtrlDownView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining lookups bind containers, labels and the four ivPtz direction images with
        // no listener; those images are separate views from the fullVideoCloudCtrl arrows above
        // and get no click forwarding here.
        target.fullVideoCloudCtrl = Utils.findRequiredViewAsType(view, R.id.full_video_cloud_ctrl, "field 'fullVideoCloudCtrl'", RelativeLayout.class);
        target.layoutPlayWnd = Utils.findRequiredViewAsType(view, R.id.layoutPlayWnd, "field 'layoutPlayWnd'", RelativeLayout.class);
        target.layoutFunctionControl = Utils.findRequiredViewAsType(view, R.id.layoutFunctionControl, "field 'layoutFunctionControl'", FrameLayout.class);
        target.recordTv = Utils.findRequiredViewAsType(view, R.id.record_tv, "field 'recordTv'", TextView.class);
        target.recordHoursRl = Utils.findRequiredViewAsType(view, R.id.record_hours_rl, "field 'recordHoursRl'", RelativeLayout.class);
        target.ivPtzLeftDirection = Utils.findRequiredViewAsType(view, R.id.iv_ptz_left_direction, "field 'ivPtzLeftDirection'", ImageView.class);
        target.ivPtzUpDirection = Utils.findRequiredViewAsType(view, R.id.iv_ptz_up_direction, "field 'ivPtzUpDirection'", ImageView.class);
        target.ivPtzRightDirection = Utils.findRequiredViewAsType(view, R.id.iv_ptz_right_direction, "field 'ivPtzRightDirection'", ImageView.class);
        target.ivPtzDownDirection = Utils.findRequiredViewAsType(view, R.id.iv_ptz_down_direction, "field 'ivPtzDownDirection'", ImageView.class);
    }

    /**
     * Call once when the activity's views are going away. target is copied into a local before the
     * field is cleared, so the guard marks the binding as released while the activity's fields can
     * still be nulled through the local.
     */
    @Override
    @CallSuper
    public void unbind() {
        CameraVideoActivity target = this.target;
        // A second call hits this guard because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's fields drops its references to the view tree, so the layout can
        // be garbage-collected even while the activity object is still alive.
        target.videomenu = null;
        target.mFunVideoView = null;
        target.mTextVideoStat = null;
        target.talkView = null;
        target.mVideoControlLayout = null;
        target.currentTimeTv = null;
        target.funcTurn = null;
        target.streamLevel = null;
        target.volumeCtrl = null;
        target.recordVideo = null;
        target.cropImg = null;
        target.fullScreen = null;
        target.fullBack = null;
        target.fullTalk = null;
        target.fullVideoCloudCtrlUp = null;
        target.fullVideoCloudCtrlLeft = null;
        target.fullVideoCloudCtrlRight = null;
        target.fullVideoCloudCtrlDown = null;
        target.fullVideoCloudCtrl = null;
        target.layoutPlayWnd = null;
        target.layoutFunctionControl = null;
        target.recordTv = null;
        target.recordHoursRl = null;
        target.ivPtzLeftDirection = null;
        target.ivPtzUpDirection = null;
        target.ivPtzRightDirection = null;
        target.ivPtzDownDirection = null;

        // The activity fields are already null, so listeners are removed through this class's own
        // View references; this also releases the anonymous listeners, each of which captured the
        // activity.
        funcTurnView.setOnClickListener(null);
        funcTurnView = null;
        streamLevelView.setOnClickListener(null);
        streamLevelView = null;
        volumeCtrlView.setOnClickListener(null);
        volumeCtrlView = null;
        recordVideoView.setOnClickListener(null);
        recordVideoView = null;
        cropImgView.setOnClickListener(null);
        cropImgView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        fullBackView.setOnClickListener(null);
        fullBackView = null;
        fullVideoCloudCtrlUpView.setOnClickListener(null);
        fullVideoCloudCtrlUpView = null;
        fullVideoCloudCtrlLeftView.setOnClickListener(null);
        fullVideoCloudCtrlLeftView = null;
        fullVideoCloudCtrlRightView.setOnClickListener(null);
        fullVideoCloudCtrlRightView = null;
        fullVideoCloudCtrlDownView.setOnClickListener(null);
        fullVideoCloudCtrlDownView = null;
    }
}
