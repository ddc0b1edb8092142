/*
 * Shows the visitor pass for a device: its name, the auth code followed by "#", the time left, and
 * a button that sends an open-door command. onInitData reads the device name, an Auth and a reset
 * flag from the launching intent, then hands the pass to AuthTimerManager. It also registers the
 * activity with AuthReceiver and OpenDoorReceiver under its class name. Their callbacks redraw the
 * countdown, disable the button on timeout, or toast the door result, and onDestroy removes both
 * registrations with the same key.
 */
package com.torsano.visitor.ui.component.pass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.R;
import com.torsano.visitor.listener.AuthListener;
import com.torsano.visitor.listener.PageListener;
import com.torsano.visitor.base.BActivity;
import com.torsano.visitor.core.CountdownFormatter;
import com.torsano.visitor.core.DeviceUtils;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.OwnerInfo;
import com.torsano.visitor.model.bean.VoipRoomVisitor;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.model.service.RecordUploader;
import com.torsano.visitor.receivers.AuthReceiver;
import com.torsano.visitor.receivers.OpenDoorReceiver;
import com.torsano.visitor.timer.AuthTimerManager;
import com.torsano.visitor.ui.view.LargeBgWithImgBtn;

/**
 * 通行证首页
 */
public class PassedActivity extends BActivity implements View.OnClickListener, AuthListener, PageListener {
    TextView deviceNameView;
    TextView authCodeView;
    LargeBgWithImgBtn openDoorButton;
    TextView effectiveTimeView;

    /**
     * The pass on show. It stays null when the intent carries none, and then no code or countdown
     * is drawn.
     */
    Auth auth;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pased;
    }

    @Override
    protected ActionBarActivity.BarMode getBarMode() {
        return ActionBarActivity.BarMode.DEFAULT;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        deviceNameView = (TextView) findViewById(R.id.pass_tv_device_name);
        authCodeView = (TextView) findViewById(R.id.pass_tv_auth_code);
        openDoorButton = (LargeBgWithImgBtn) findViewById(R.id.pass_btn_open_door);
        effectiveTimeView = (TextView) findViewById(R.id.pass_tv_effective_time);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

        setTitleRes(R.string.visitor_pass);
        setActionBarLineVisible(View.VISIBLE);

        addTextAction(R.string.back_main_page, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.dycommunity.dyshop.action.DOORSERVICE_NOTIFY_CLICK");
                // 加上包名，确保是要启动自己app的intent，而不是其他第三方app的
                intent.setPackage(getPackageName());
                // NEW_TASK with CLEAR_TOP lets the main page start from here and removes
                // activities above an existing instance of it, rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        String deviceName = null;
        boolean refreshAuthEffectiveTime = false;
        if (intent != null) {
            deviceName  = intent.getStringExtra("extra_device_name");
            refreshAuthEffectiveTime = intent.getBooleanExtra("extra_auth_resettime", false);
            auth = (Auth) intent.getParcelableExtra("extra_auth_obj");
        }

        deviceNameView.setText(deviceName);
        if(auth !=null){
            // When the flag is set, 10 * 60 * 1000 = 600000 ms is added to the current time. For
            // example, a reset at time T gives an expiry of T + 600000. Saving it keeps the stored
            // pass the same as the one shown and timed here.
            if (refreshAuthEffectiveTime) {
                // 有效期重置为当前时间起10分钟
                auth.setExpireTime(System.currentTimeMillis() + 10 * 60 * 1000);
                SpfUtils.saveAuth(auth);
            }

            authCodeView.setText(auth.getAuthCode() + "#");
        }

        openDoorButton.setOnClickListener(this);
        if (auth != null) {
            // CountdownFormatter turns the absolute expiry into display text; showEffectiveTime
            // then skips empty results.
            showEffectiveTime(CountdownFormatter.formatCountdown(auth.getExpireTime()));
        }

        // The same class-name key is used in onDestroy to unregister from both receivers.
        final String tag = PassedActivity.class.getName();
        AuthReceiver.addListener(tag, this);
        OpenDoorReceiver.addListener(tag,this);

        // This runs even when auth is null. The pass it hands over carries any reset applied
        // above.
        AuthTimerManager.getInstance().updateAuth(auth);
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()){
            case R.id.pass_btn_open_door:
                applyBarMode();
                break;
        }
    }
    /**
     * Sends the open-door command for the bound device with the stored app id, then starts the
     * animation screen without waiting for a result; the result comes later through onPageResult.
     * An access record marked as opened is uploaded only when the bound device, the owner info and
     * the client info for the device's extra string are all present. The fields are filled as set
     * below: the owner's name goes into the telephone field and the client info name into the
     * device id.
     */
    private void applyBarMode() {

        EasyLog.debug("openDoor 1111 == "+System.currentTimeMillis());
        TallenoDevice device = SpfUtils.getBindedDevice();
        AccessControlManager controlManager = AccessControlManager.getInstance(this);
        controlManager.operateDoor(device, SpfUtils.getAppId());

        startActivity(new Intent(this, OpenDoorAnimActivity.class));

        OwnerInfo ownerInfo = SpfUtils.getBindedOwnerInfo();
        // The null check comes before reading the extra string, so with no bound device no record
        // is uploaded.
        ClientInfo clientInfo = device == null ? null : SpfUtils.getClientInfo(device.getExtraString());
        if (device != null && ownerInfo != null && clientInfo != null) {
            VoipRoomVisitor visitor = new VoipRoomVisitor();
            visitor.setRoomCode(DeviceUtils.formatShortCode(device));
            visitor.setTelephone(ownerInfo.getName());
            visitor.setUnitId(device.getExtraString());
            visitor.setOsType("1");
            visitor.setDoorCode(device.getExtraInt() + "");
            visitor.setDeviceId(clientInfo.getName());
            visitor.setIsOpen("1");

            RecordUploader.uploadRecord(this, visitor, null);
        }

    }
    /**
     * Empty text leaves both the view and the button untouched. Any non-empty text, whether a
     * countdown or an error message, turns the button back on after onAuthTimeout may have turned
     * it off.
     */
    private void showEffectiveTime(String effectiveTime) {
        if (!TextUtils.isEmpty(effectiveTime)) {
            String template = getString(R.string.pass_effective_time);
            effectiveTimeView.setText(String.format(template, effectiveTime));

            if (!openDoorButton.isClickable()) {
                openDoorButton.setClickable(true);
            }

            if (!openDoorButton.isEnabled()) {
                openDoorButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onAuthChanged(Auth auth) {

    }

    @Override
    public void onAuthFailed(Auth auth, String message) {
        // An empty message redraws the countdown from this activity's own pass, not from the auth
        // passed in.
        if (TextUtils.isEmpty(message)) {
            if (this.auth != null) {
                showEffectiveTime(CountdownFormatter.formatCountdown(this.auth.getExpireTime()));
            }
        } else {
            showEffectiveTime(message);
        }
    }

    @Override
    public void onAuthTimeout(Auth auth) {
        // Only a timeout for the same device id as the pass on show disables the button; timeouts
        // for other passes change nothing here.
        if (this.auth != null && auth != null && this.auth.getDeviceId().equals(auth.getDeviceId())) {
            openDoorButton.setClickable(false);
            openDoorButton.setEnabled(false);
            effectiveTimeView.setText(R.string.expired);
        }
    }

    @Override
    public void onPageResult(int statusCode, String talkbackString) {
        // 1：开门成功
        if (statusCode == 1) {
            showToastRes(R.string.talkback_door_opened);
        } else {
            showToastRes(R.string.talkback_door_opened_hint);
        }
    }

    @Override
    protected void onDestroy() {

        // This must match the key used when registering in onInitData, or the listeners stay
        // registered.
        final String tag = PassedActivity.class.getName();
        AuthReceiver.removeListener(tag);
        OpenDoorReceiver.removeListener(tag);

        super.onDestroy();
    }
}
