/*
 * Connects a BackCameraVideoActivity to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by id under source and stores it in a field of the activity.
 * For seven image buttons it also installs a click listener that forwards to the activity's
 * onViewClicked. unbind reverses this by clearing the fields and detaching those listeners.
 * Construction must come before unbind, and unbind may run only once per instance.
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
import com.torsano.jalrevio.component.video.view.BackPlayRulerView;
import com.torsano.jalrevio.component.video.view.DoubleTextView;
import com.viewpagerindicator.CustomTabIndicator;

public class BackCameraVideoActivity_ViewBinding implements Unbinder{

    /**
     * The activity whose fields get filled; it is set to null by unbind, which is how a second
     * unbind is detected.
     */
    private BackCameraVideoActivity target;

    /**
     * Keeps the clickable view apart from the activity's volumeCtrl field, so unbind can still
     * detach its listener after the activity's fields are cleared; the six fields below work the
     * same way for their buttons.
     */
    private View viewVolumeCtrl;
    private View viewRecordVideo;
    private View viewBackPause;
    private View viewCropImg;
    private View viewFullScreen;
    private View viewFullBack;
    private View viewBackCalender;

    /**
     * Must run on the main thread, with source being a root that contains every id below. Each
     * required lookup throws if its id is absent, and castView and the AsType variants also throw
     * if the view is not of the named class. So a layout change that drops or retypes a view fails
     * here rather than later. The quoted strings only label the field or method in such an error.
     */
    @UiThread
    public BackCameraVideoActivity_ViewBinding(BackCameraVideoActivity target, View source) {
        this.target = target;

        target.mFunVideoView = Utils.findRequiredViewAsType(source, R.id.back_funVideoView, "field 'mFunVideoView'", FunVideoView.class);
        target.mTextVideoStat = Utils.findRequiredViewAsType(source, R.id.back_textVideoStat, "field 'mTextVideoStat'", TextView.class);
        target.mVideoControlLayout = Utils.findRequiredViewAsType(source, R.id.back_layoutVideoControl, "field 'mVideoControlLayout'", RelativeLayout.class);
        target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.back_current_time_tv, "field 'currentTimeTv'", TextView.class);
        // Reused for each clickable view: the raw view is fetched first so it can be cast into the
        // activity's field and also kept in this binding's own field for unbinding.
        View view;
        view = Utils.findRequiredView(source, R.id.back_volume_ctrl, "field 'volumeCtrl' and method 'onViewClicked'");
        target.volumeCtrl = Utils.castView(view, R.id.back_volume_ctrl, "field 'volumeCtrl'", ImageView.class);
        viewVolumeCtrl = view;
        // The listener captures the constructor's target parameter, not this.target, so it would
        // keep calling the activity after unbind nulls the field; unbind therefore removes it
        // explicitly. The debouncing base class drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All seven buttons forward to the same onViewClicked, so the clicked view is
                // passed through as the only way to tell them apart.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_record_video, "field 'recordVideo' and method 'onViewClicked'");
        target.recordVideo = Utils.castView(view, R.id.back_record_video, "field 'recordVideo'", ImageView.class);
        viewRecordVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_pause, "field 'backPause' and method 'onViewClicked'");
        target.backPause = Utils.castView(view, R.id.back_pause, "field 'backPause'", ImageView.class);
        viewBackPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_crop_img, "field 'cropImg' and method 'onViewClicked'");
        target.cropImg = Utils.castView(view, R.id.back_crop_img, "field 'cropImg'", ImageView.class);
        viewCropImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_full_screen, "field 'fullScreen' and method 'onViewClicked'");
        target.fullScreen = Utils.castView(view, R.id.back_full_screen, "field 'fullScreen'", ImageView.class);
        viewFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_full_back, "field 'fullBack' and method 'onViewClicked'");
        target.fullBack = Utils.castView(view, R.id.back_full_back, "field 'fullBack'", ImageView.class);
        viewFullBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layoutPlayWnd = Utils.findRequiredViewAsType(source, R.id.back_layoutPlayWnd, "field 'layoutPlayWnd'", RelativeLayout.class);
        target.belowContainer = Utils.findRequiredViewAsType(source, R.id.below_container, "field 'belowContainer'", LinearLayout.class);
        target.recordTv = Utils.findRequiredViewAsType(source, R.id.back_record_tv, "field 'recordTv'", TextView.class);
        target.recordHoursRl = Utils.findRequiredViewAsType(source, R.id.back_record_hours_rl, "field 'recordHoursRl'", RelativeLayout.class);
        target.bgVideoPause = Utils.findRequiredViewAsType(source, R.id.bg_video_pause, "field 'bgVideoPause'", FrameLayout.class);
        target.tvCurrentSelect = Utils.findRequiredViewAsType(source, R.id.tv_current_select, "field 'tvCurrentSelect'", TextView.class);
        target.timeRuler = Utils.findRequiredViewAsType(source, R.id.time_ruler, "field 'timeRuler'", BackPlayRulerView.class);
        target.timeContainer = Utils.findRequiredViewAsType(source, R.id.time_container, "field 'timeContainer'", LinearLayout.class);
        target.mTimeTabs = Utils.findRequiredViewAsType(source, R.id.time_tabs, "field 'mTimeTabs'", CustomTabIndicator.class);
        target.doubleTv = Utils.findRequiredViewAsType(source, R.id.minute_double_tv, "field 'doubleTv'", DoubleTextView.class);
        // The calendar button is bound after the plain views above but is wired the same way as
        // the other six clickable buttons.
        view = Utils.findRequiredView(source, R.id.back_calender, "field 'backCalender' and method 'onViewClicked'");
        target.backCalender = Utils.castView(view, R.id.back_calender, "field 'backCalender'", ImageView.class);
        viewBackCalender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain View with no type check, unlike the text fields next to it.
        target.indicatorGenaral = Utils.findRequiredView(source, R.id.indicator_genaral, "field 'indicatorGenaral'");
        target.indicatorGenaralText = Utils.findRequiredViewAsType(source, R.id.indicator_genaral_text, "field 'indicatorGenaralText'", TextView.class);
        target.indicatorAlarm = Utils.findRequiredView(source, R.id.indicator_alarm, "field 'indicatorAlarm'");
        target.indicatorAlarmText = Utils.findRequiredViewAsType(source, R.id.indicator_alarm_text, "field 'indicatorAlarmText'", TextView.class);
        target.timeYear = Utils.findRequiredViewAsType(source, R.id.time_year, "field 'timeYear'", TextView.class);
    }

    /**
     * Subclasses overriding this must call it. Copying target to a local and nulling the field
     * first makes a repeated call throw IllegalStateException instead of running again on a
     * cleared activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        BackCameraVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the activity's bound fields read null, so activity code that touches them
        // after unbind gets a NullPointerException.
        target.mFunVideoView = null;
        target.mTextVideoStat = null;
        target.mVideoControlLayout = null;
        target.currentTimeTv = null;
        target.volumeCtrl = null;
        target.recordVideo = null;
        target.backPause = null;
        target.cropImg = null;
        target.fullScreen = null;
        target.fullBack = null;
        target.layoutPlayWnd = null;
        target.belowContainer = null;
        target.recordTv = null;
        target.recordHoursRl = null;
        target.bgVideoPause = null;
        target.tvCurrentSelect = null;
        target.timeRuler = null;
        target.timeContainer = null;
        target.mTimeTabs = null;
        target.doubleTv = null;
        target.backCalender = null;
        target.indicatorGenaral = null;
        target.indicatorGenaralText = null;
        target.indicatorAlarm = null;
        target.indicatorAlarmText = null;
        target.timeYear = null;

        // Listeners are detached through the separately kept views, which are still non-null here
        // because only the activity's fields were cleared above. Each is then nulled so the
        // binding holds no views either.
        viewVolumeCtrl.setOnClickListener(null);
        viewVolumeCtrl = null;
        viewRecordVideo.setOnClickListener(null);
        viewRecordVideo = null;
        viewBackPause.setOnClickListener(null);
        viewBackPause = null;
        viewCropImg.setOnClickListener(null);
        viewCropImg = null;
        viewFullScreen.setOnClickListener(null);
        viewFullScreen = null;
        viewFullBack.setOnClickListener(null);
        viewFullBack = null;
        viewBackCalender.setOnClickListener(null);
        viewBackCalender = null;
    }
}
