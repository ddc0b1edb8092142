/*
 * Runs the talkback call screen for one device. onInitData reads the device and call number from
 * the intent and leaves at once if either is missing. Otherwise it shows the calling layout with a
 * 50-second timer, starts the call-state chain, and listens for open-door results and phone call
 * state. onCallEvent drives the screen from there: answering swaps in the talking layout with its
 * own 50-second timer, some statuses close it, and an open-door status shows a notice that
 * onPageResult updates. finish runs once, resets the call state and, if an open-door command was
 * sent, opens PassedActivity.
 */
package com.torsano.visitor.ui.component.talk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.talkback.LinphoneService;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.R;
import com.torsano.visitor.listener.PageListener;
import com.torsano.visitor.listener.ProgressListener;
import com.torsano.visitor.base.BActivity;
import com.torsano.visitor.core.StatusCodeMessages;
import com.torsano.visitor.loading.DotsTextAnimator;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.receivers.CallStateListener;
import com.torsano.visitor.receivers.OpenDoorReceiver;
import com.torsano.visitor.timer.CountdownTimer;
import com.torsano.visitor.timer.WeakTask;
import com.torsano.visitor.ui.component.pass.PassedActivity;
import com.torsano.visitor.ui.view.LargeBgWithImgBtn;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可视对讲
 */
public class TalkbackActivity extends BActivity implements View.OnClickListener, PageListener,
        ProgressListener, TalkCallListener{
    private final String tag = getClass().getSimpleName();
    View callingLayout;
    // Activity退出销毁
    boolean finishing = false;

    View calledLayout;
    TextView deviceNameText;
    TextView callStatusText;
    LinearLayout authInfoLayout;
    TextView authStatusText;
    ImageButton backButton;
    ImageView callingAnimView;
    TextView callingDeviceName;
    TextView callingAnimText;
    LargeBgWithImgBtn hangupButton;
    CallStateListener phoneStateListener;
    //50s
    CountdownTimer talkingTimer;

    // 0：非开门指令状态，1：开门成功，-1：开门失败
    AtomicInteger doorOpenResult = new AtomicInteger(0);

    /**
     * Runs 3000 ms after onOpenDoorSending. If no success has been recorded by then, it shows the
     * failure text and schedules the notice to hide 2000 ms later. A recorded success stays 1,
     * since later failures in onPageResult also leave it, and only onOpenDoorSending resets it to
     * 0.
     */
    private WeakTask openDoorTimeoutTask = new WeakTask<TalkbackActivity>(this) {
        @Override
        public void execute() {
            if (doorOpenResult.get() != 1) {
                authStatusText.setText(R.string.talkback_door_open_failure);
                authInfoLayout.removeCallbacks(hideAuthInfoTask);
                authInfoLayout.postDelayed(hideAuthInfoTask, 2000);
            }
        }
    };

    /**
     * Always posted on authInfoLayout with a 2000 ms delay. Any earlier post is removed first, so
     * only one hide is pending at a time.
     */
    private WeakTask hideAuthInfoTask = new WeakTask<TalkbackActivity>(this) {
        @Override
        public void execute() {
            authInfoLayout.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talkback;
    }

    @Override
    protected ActionBarActivity.BarMode getBarMode() {
        return ActionBarActivity.BarMode.NONE;
    }

    @Override
    protected void addBackButton() {
        //不调用父类添加返回按钮，需要自定义
    }

    /*
     * 通话界面
     * **/
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // 保持屏幕常亮，并允许在锁屏上显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        callingLayout = findViewById(R.id.talkback_rl_calling);
        backButton = (ImageButton) findViewById(R.id.talckback_ib_back);// 这个是通话之前的 返回按钮
        callingAnimView = (ImageView) findViewById(R.id.talkback_calling_iv_anim);// 正在呼叫的动画
        callingDeviceName = (TextView) findViewById(R.id.talkback_calling_tv_device_name);// 正在呼叫哪个设备
        callingAnimText = (TextView) findViewById(R.id.talkback_tv_calling_anim);// 正在呼叫的提示语

        calledLayout = findViewById(R.id.talkback_rl_called);
        deviceNameText = (TextView) findViewById(R.id.talkback_tv_device_name);// 通话时显示的设备名称
        callStatusText = (TextView) findViewById(R.id.talkback_tv_call_status);// 计时显示
        authInfoLayout = (LinearLayout) findViewById(R.id.talkback_ll_auth_info);// 开门信息
        hangupButton = (LargeBgWithImgBtn) findViewById(R.id.talkback_ib_hangup);// 挂断按钮
        authStatusText = (TextView) findViewById(R.id.talkback_tv_auth_status_title);// 开门状态
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Both top paddings add the status bar height and a spacing dimension to the device name
        // view's current top padding, which pushes the back button and the name below the status
        // bar.
        backButton.setPadding(0, deviceNameText.getPaddingTop() + ScreenUtils.getStatusBarHeight(getResources()) + getResources().getDimensionPixelSize(R.dimen.space12), 0, 0);
        deviceNameText.setPadding(0, deviceNameText.getPaddingTop() + ScreenUtils.getStatusBarHeight(getResources()) + getResources().getDimensionPixelSize(R.dimen.space30), 0, 0);

        Intent intent = getIntent();
        if (intent != null) {
            device = (TallenoDevice) intent.getParcelableExtra("extra_call_device");
            callNumber = intent.getStringExtra("extra_call_no");
        }

        // With no device or an empty call number the screen leaves here, and nothing below is set
        // up. videoView and phoneStateListener then stay null, which the null checks in onResume,
        // onPause and onDestroy allow for.
        if (device == null || TextUtils.isEmpty(callNumber)) {

            onBackPressed();
        } else {

            deviceNameText.setText(device.getName());
            callingDeviceName.setText(device.getName());
            // 添加监听事件
            backButton.setOnClickListener(this);
            hangupButton.setOnClickListener(this);

            // 音视频操作工具类
            audioView = new AudioCallView(this, (ViewStub) findViewById(R.id.talk_vs_audio));
            videoView = new VideoController(this, (ViewStub) findViewById(R.id.talk_vs_video));
            // The video view starts hidden, the calling layout shows first, and hiding the talking
            // layout also stops any talking timer.
            videoView.hideVideo();
            showCallingView();
            hideCalledView();
            // 真正开始
            startCall();

            // onDestroy removes this registration with the same class-name key.
            OpenDoorReceiver.addListener(TalkbackActivity.class.getName(),this);


            phoneStateListener = new CallStateListener();
            // The listener registered below is removed with LISTEN_NONE in onDestroy.
            phoneStateListener.setListener(this);
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            //只监听呼叫状态
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /*******************************************  可视对讲通话状态控制  *******************************************/
    final void startCallState() {
        // The root task is created once, with this activity as both owner and listener, and then
        // started. Each start advances to a new InitingState stored as the shared current state,
        // so getCallState returns that state rather than the root. The dialog listeners call this
        // again, which restarts the chain from the same root.
        if (callState == null) {
            callState = new CallStateTask(this, this);
        }
        callState.start2();

    }

    // 正在呼叫的动画
    Animation callingAnim;

    /**
     * Shows the calling layout and starts the animations and the calling timer together;
     * hideCallingView stops both.
     */
    private void showCallingView() {
        callingLayout.setVisibility(View.VISIBLE);
        startAnimators();
        startCallingTimer();
    }

    /**
     * Any running animation is cleared before a new one is loaded, so repeated calls from onResume
     * do not stack animations.
     */
    private void startCallingAnim() {
        stopCallingAnim();
        callingAnim = AnimationUtils.loadAnimation(this, R.anim.calling_scale);
        callingAnimView.startAnimation(callingAnim);
    }

    private void stopCallingAnim() {
        if (callingAnim != null) {
            callingAnimView.clearAnimation();
        }
    }

    private void hideCallingView() {
        callingLayout.setVisibility(View.GONE);
        stopAnimators();
        stopCallingTimer();
    }

    private void showCalledView() {
        calledLayout.setVisibility(View.VISIBLE);
        startTalkingTimer();
    }

    private void hideCalledView() {
        calledLayout.setVisibility(View.GONE);
        stopTalkingTimer();
    }

    /**
     * Runs when onCallEvent gets status 7. It sets talking, so startAnimators no longer restarts
     * the calling animation on resume. It then swaps the calling layout and its timer for the
     * talking layout and its timer, and restyles the hangup button.
     */
    private void showCallEnded() {
        setBarMode(ActionBarActivity.BarMode.NONE);
        talking = true;
        hideCallingView();
        showCalledView();
        hangupButton.setBackgroundResource(R.drawable.selector_btn_yellow_gradient);
        hangupButton.setTintColor(R.color.white);
    }

    //50s
    CountdownTimer callingTimer;

    /**
     * The calling timer is created once and restarted by each showCallingView. It is bound to
     * callStatusText but ignores ticks, and when it finishes, applyBarMode toasts the timeout and
     * leaves. Both start arguments are 50000 ms.
     */
    private void startCallingTimer() {
        if (callingTimer == null) {
            callingTimer = new CountdownTimer(callStatusText, new CountdownTimer.CountdownCallback() {
                @Override
                public void onTick(String time) {
                }

                @Override
                public void onFinish() {
                    applyBarMode();//通话超时退出
                }
            });
        }
        callingTimer.start(50000l, 50000l);
    }

    /**
     * The toast is built before onBackPressed so it is shown while the screen closes.
     */
    public void applyBarMode() {
        showToast(this.getString(R.string.calling_timeout));
        onBackPressed();
    }


    private void stopCallingTimer() {
        if (callingTimer != null) {
            callingTimer.stop();
        }
    }

    /**
     * Each tick is written to callStatusText. After 50000 ms (50 s), onTalkingTimeout toasts and
     * leaves through onBackPressed.
     */
    private void startTalkingTimer() {
        if (talkingTimer == null) {
            talkingTimer = new CountdownTimer(callStatusText, new CountdownTimer.CountdownCallback() {
                @Override
                public void onTick(String time) {
                    callStatusText.setText(time);
                }

                @Override
                public void onFinish() {
                    onTalkingTimeout();// 通话超时退出
                }
            });
        }
        talkingTimer.start(50000l);
    }

    public void onTalkingTimeout() {

        showToast(this.getString(R.string.talking_timeout));

        onBackPressed();
    }

    private void stopTalkingTimer() {
        if (talkingTimer != null) {
            talkingTimer.stop();
        }
    }

    boolean resumePending;

    /**
     * This undoes onPause: the calling animation restarts only while not talking, then the resume
     * is passed to the current call state and to the video controller when they exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAnimators();
        if (getCallState() != null) {
            getCallState().onResume();
        }

        if (videoView != null) {
            videoView.resume();
        }

        if (resumePending) {
            resumePending = false;
        }
    }

    boolean talking;
    DotsTextAnimator textAnimator;
    /**
     * Acts only before the call is answered. It creates the dots text animator once, with empty
     * text, restarts the calling scale animation, and then calls stopAnimation on the text
     * animator.
     */
    private void startAnimators() {

        // 刚进入通话页面、通话状态
        if (!talking) {
            if (textAnimator == null) {

                textAnimator = new DotsTextAnimator(callingAnimText, "");
            }
            // 开启呼叫动画，并循环改变底部提示语“。。。”
            startCallingAnim();
            textAnimator.stopAnimation();
        }
    }

    /**
     * This does nothing until the text animator exists, and it exists only once startAnimators has
     * run while not talking.
     */
    private void stopAnimators() {
        if (textAnimator != null) {
            stopCallingAnim();
            textAnimator.stopAnimation(false);
        }
    }

    /**
     * The hangup button and the back button shown before the call both end the call the same way.
     */
    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.talkback_ib_hangup://挂断
            case R.id.talckback_ib_back:
                EasyLog.info(tag, "onClick() enter.");
                hangUp();
                break;
        }
    }

    /**
     * The current state's code is reset to 0 and talking is cleared before finish, whose own
     * cleanup then runs once.
     */
    public void hangUp() {
        EasyLog.info(tag, "hangup() enter.");
        /**
         * 挂断置为未连接状态
         */
        if (getCallState() != null) {

            //重置状态
            getCallState().resetState();
        }
        talking = false;
        finish();
    }

    /**
     * Cancels the pending timeout and any pending hide, then schedules the notice to hide in 2000
     * ms. Status 1 records success. Any other status records failure only if no success is
     * recorded yet, so a late failure cannot overwrite a success. Any exception is printed, and
     * the callback returns normally.
     */
    @Override
    public void onPageResult(int statusCode, String talkbackString) {
        try {
            authInfoLayout.removeCallbacks(openDoorTimeoutTask);
            authInfoLayout.removeCallbacks(hideAuthInfoTask);
            authInfoLayout.postDelayed(hideAuthInfoTask, 2000);

            if (statusCode == 1) {
                doorOpenResult.set(1);
                authStatusText.setText(R.string.open_door_success);
            } else {
                if (doorOpenResult.get() != 1) {
                    doorOpenResult.set(-1);
                    authStatusText.setText(R.string.talkback_door_open_failure);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*******************************************  返回键、挂断时、事件回调  *******************************************/
    @Override
    public void onStarted() {

    }

    /**
     * Only success closes the screen; onStarted and onStopped ignore their events.
     */
    @Override
    public void onSucceeded() {
        finish();
    }


    @Override
    public void onStopped() {

    }

    public View getDeviceNameView() {
        return deviceNameText;
    }

    String callNumber;
    TallenoDevice device;
    // 通话状态
    private CallStateTask callState;

    /**
     * Returns the shared current state of the chain, not the root task. It is null until
     * startCallState has run.
     */
    public CallStateTask getCallState() {

        return callState == null ? null : callState.getCurrentState();
    }

    AudioCallView audioView;

    public AudioCallView getAudioView() {
        return audioView;
    }

    VideoController videoView;

    public VideoController getVideoView() {
        return videoView;
    }

    /**
     * Set by the first open-door status and never cleared; finish reads it to decide whether to
     * open the pass screen.
     */
    boolean doorOpenSent;

    /**
     * Clears both pending tasks so an earlier timeout or hide cannot act on this attempt, then
     * shows the sending notice, resets the result to 0 and arms the 3000 ms timeout. For example,
     * a success at 1.5 s cancels the timeout, and the notice hides at 3.5 s. With no result at
     * all, the failure text appears at 3 s and the notice hides at 5 s.
     */
    public void onOpenDoorSending() {
        doorOpenSent = true;
        authInfoLayout.removeCallbacks(hideAuthInfoTask);
        authInfoLayout.removeCallbacks(openDoorTimeoutTask);
        authInfoLayout.setVisibility(View.VISIBLE);
        authStatusText.setText(R.string.talkback_door_open_cmd_sending);
        doorOpenResult.set(0);
        authInfoLayout.postDelayed(openDoorTimeoutTask, 3000);
    }

    //通话状态回调
    @Override
    public void onCallEvent(int status, int code, String error) {
        // Statuses 2 and 9 leave at once, and 4, 6 and 8 stop the talkback service before leaving.
        // Statuses 3, 5 and 7 return with no toast. All others, including 10, fall through to a
        // toast when StatusCodeMessages has text for them. For example, status 4 stops the
        // service, calls onBackPressed, and then toasts its message if one exists.
        switch (status) {
            case 2:
            case 9:
                onBackPressed();
                break;
            case 3:
            case 5:
                return;
            case 4:
            case 6:
            case 8:
                // 停止对讲服务后退出
                stopService(new Intent(this, LinphoneService.class));
                onBackPressed();
                break;
            case 7://接听
                showCallEnded();
                return;
            case 10://开门
                onOpenDoorSending();
                break;
            default:
                break;
        }
        String message = StatusCodeMessages.getStatusMessage(status);
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * Volume keys and the talkback library's back-key handling take the key first; any other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (org.linphone.LinphoneUtils.onKeyVolumeAdjust(keyCode)) {
            return true;
        } else if (org.linphone.LinphoneUtils.onKeyBackGoHome(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean hangupConfirmed;


    /**
     * The finishing flag makes this body run once, however many paths call finish. It asks the
     * current state to leave, as InCallFragment or TalkCallPresenter, and prints any exception so
     * the steps after it still run. It then resets the state code and clears talking. If an
     * open-door command was sent, it starts PassedActivity for the bound device with its stored
     * auth and the reset flag, and super.finish comes last.
     */
    @Override
    public void finish() {
        if (!finishing) {
            finishing = true;
            if (getCallState() != null) {
                try {
                    if (getCallState() != null) {
                        if (getCallState() instanceof InCallFragment) {
                            ((InCallFragment) getCallState()).onVideoCallDisabled();
                        } else {
                            ((TalkCallPresenter) getCallState()).onLeave();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            if (getCallState() != null) {
                getCallState().resetState();
            }
            //初始化状态
            talking = false;
            if (doorOpenSent) {
                // 跳转通行页面
                Intent intent = new Intent(this, PassedActivity.class);

                TallenoDevice tallenoDevice = SpfUtils.getBindedDevice();
                // A bound device must be stored here, since its unique id and name are read with
                // no null check.
                Auth auth = SpfUtils.getAuthByDeviceId(tallenoDevice.getUniqueId());

                intent.putExtra("extra_device_name", tallenoDevice.getName());
                intent.putExtra("extra_auth_obj", auth);
                // With this flag set, PassedActivity moves the pass expiry 10 minutes ahead of now
                // and saves it.
                intent.putExtra("extra_auth_resettime", true);
                startActivity(intent);
            }
            super.finish();
        }
    }

    /**
     * This undoes onResume: the animations stop, and the pause is passed to the current call state
     * and to the video controller when they exist.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAnimators();

        if (getCallState() != null) {
            getCallState().onPause();
        }

        if (videoView != null) {
            videoView.pause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops both timers and removes the posted notice tasks so none of them run after destruction.
     * It then resets the state code and releases video. It also stops phone-state listening and
     * removes the open-door listener under the same key used to add it.
     */
    @Override
    protected void onDestroy() {
        stopCallingTimer();
        stopTalkingTimer();
        authInfoLayout.removeCallbacks(hideAuthInfoTask);
        authInfoLayout.removeCallbacks(openDoorTimeoutTask);
        if (getCallState() != null) {
            getCallState().resetState();
        }
        if (videoView != null) {
            videoView.release();
        }

        if (phoneStateListener != null) {
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        OpenDoorReceiver.removeListener(TalkbackActivity.class.getName());
        super.onDestroy();
    }

    private void startCall() {
        startCallState();
    }

    /**
     * ConfirmHangupClickListener sets this flag before it restarts the call state.
     */
    public boolean isHangupConfirmed() {
        return hangupConfirmed;
    }

    public void setHangupConfirmed(boolean hangupConfirmed) {
        this.hangupConfirmed = hangupConfirmed;
    }

}
