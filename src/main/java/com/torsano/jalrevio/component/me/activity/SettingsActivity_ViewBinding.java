/*
 * Binds the settings screen's widgets to fields on a SettingsActivity and clears them again. The
 * constructor looks up each view by id in the given source tree and stores it on the activity.
 * unbind reverses this, so the activity stops referring to views after its layout is gone. Binding
 * must happen once per instance before unbind, and unbind works only once.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null by unbind, which marks this
     * binding as spent.
     */
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception that is thrown when the view is missing
        // or is not an ImageButton, so a layout edit fails with a readable message.
        target.mTglLockCar = Utils.findRequiredViewAsType(source, R.id.iv_lock_car, "field 'mTglLockCar'", ImageButton.class);
        // Kept as a plain View with no cast, so any widget type in the layout under this id is
        // accepted.
        target.mOpenDoor = Utils.findRequiredView(source, R.id.screen_on_opendoor, "field 'mOpenDoor'");
        target.mSkAdjustSensitivity = Utils.findRequiredViewAsType(source, R.id.sk_adjust_sensitivity, "field 'mSkAdjustSensitivity'", SeekBar.class);
        target.mLlAddShortcut = Utils.findRequiredViewAsType(source, R.id.ll_add_shortcut, "field 'mLlAddShortcut'", LinearLayout.class);
        target.mLlAddUploadPlateShortcut = Utils.findRequiredViewAsType(source, R.id.ll_add_upload_plate_shortcut, "field 'mLlAddUploadPlateShortcut'", LinearLayout.class);
        target.mLlCleanCache = Utils.findRequiredViewAsType(source, R.id.ll_clean_cache, "field 'mLlCleanCache'", LinearLayout.class);
        // Like the open-door and divider fields, this one is bound as an untyped View and is not
        // checked against a widget class.
        target.mVAutoStart = Utils.findRequiredView(source, R.id.ll_auto_start_set, "field 'mVAutoStart'");
        target.mVUseNotify = Utils.findRequiredView(source, R.id.ll_use_notification, "field 'mVUseNotify'");
        target.mLlCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_update, "field 'mLlCheckUpdate'", LinearLayout.class);
        target.mLlLoginOut = Utils.findRequiredViewAsType(source, R.id.ll_login_out, "field 'mLlLoginOut'", LinearLayout.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        target.mTvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'mTvVersionNumber'", TextView.class);
        target.mTvCarLock = Utils.findRequiredViewAsType(source, R.id.tv_car_lock, "field 'mTvCarLock'", TextView.class);
        target.mTvVisitorVideo = Utils.findRequiredViewAsType(source, R.id.tv_visitor_video, "field 'mTvVisitorVideo'", TextView.class);
        // The layout must hold an ImageButton under this id; another widget type makes the lookup
        // throw when the binding is built.
        target.mIvMobileCommunitType = Utils.findRequiredViewAsType(source, R.id.iv_mobile_communit_type, "field 'mIvMobileCommunitType'", ImageButton.class);
        target.mLlCommuniteContainter = Utils.findRequiredViewAsType(source, R.id.ll_communite_containter, "field 'mLlCommuniteContainter'", LinearLayout.class);
        target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'mAboutUs'", LinearLayout.class);
        target.mVCommunitDivider = Utils.findRequiredView(source, R.id.v_communit_divider, "field 'mVCommunitDivider'");
        target.mTvDoorVoice = Utils.findRequiredViewAsType(source, R.id.tv_door_voice, "field 'mTvDoorVoice'", TextView.class);
        target.mIbDoorVoice = Utils.findRequiredViewAsType(source, R.id.ib_door_voice, "field 'mIbDoorVoice'", ImageButton.class);
        target.mIbLightScreen = Utils.findRequiredViewAsType(source, R.id.ib_light_screen, "field 'mIbLightScreen'", ImageButton.class);
        target.mLlHostEnviroment = Utils.findRequiredViewAsType(source, R.id.ll_host_enviroment, "field 'mLlHostEnviroment'", LinearLayout.class);
        target.mVlineOfEnviroment = Utils.findRequiredView(source, R.id.v_line_of_enviroment, "field 'mVlineOfEnviroment'");
        target.mTvHostEnviroment = Utils.findRequiredViewAsType(source, R.id.tv_host_enviroment, "field 'mTvHostEnviroment'", TextView.class);
        target.mLlVideoSetting = Utils.findRequiredViewAsType(source, R.id.ll_video_setting, "field 'mLlVideoSetting'", LinearLayout.class);
        target.mLlVideoMerchant = Utils.findRequiredViewAsType(source, R.id.ll_video_merchant, "field 'mLlVideoMerchant'", LinearLayout.class);
        target.mIvVideoMerchant = Utils.findRequiredViewAsType(source, R.id.iv_video_merchant, "field 'mIvVideoMerchant'", ImageButton.class);
    }

    /**
     * Expected to be called once when the activity's views are torn down; a subclass overriding it
     * must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call lands here, because the first call cleared the target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a repeat call fails at the check above and does
        // not null the fields a second time.
        this.target = null;

        // Every field set in the constructor is reset so the activity does not keep views after
        // unbinding.
        target.mTglLockCar = null;
        target.mOpenDoor = null;
        target.mSkAdjustSensitivity = null;
        target.mLlAddShortcut = null;
        target.mLlAddUploadPlateShortcut = null;
        target.mLlCleanCache = null;
        target.mVAutoStart = null;
        target.mVUseNotify = null;
        target.mLlCheckUpdate = null;
        target.mLlLoginOut = null;
        target.mTvCache = null;
        target.mTvVersionNumber = null;
        target.mTvCarLock = null;
        target.mTvVisitorVideo = null;
        target.mIvMobileCommunitType = null;
        target.mLlCommuniteContainter = null;
        target.mAboutUs = null;
        target.mVCommunitDivider = null;
        target.mTvDoorVoice = null;
        target.mIbDoorVoice = null;
        target.mIbLightScreen = null;
        target.mLlHostEnviroment = null;
        target.mVlineOfEnviroment = null;
        target.mTvHostEnviroment = null;
        target.mLlVideoSetting = null;
        target.mLlVideoMerchant = null;
        target.mIvVideoMerchant = null;
    }
}
