/*
 * Runs the incoming intercom call screen: it rings, lets the user answer with video or audio or
 * decline, and then drives a Linphone call to the caller. onCreate shows the page over the lock
 * screen, reads SellerInfo from the intent, asks for permissions (which start or reuse the
 * Linphone service) and schedules an automatic hang-up after 60 seconds. Answering through hangIn
 * builds the chosen UI, attaches coreListener and dials mSellerVedioId. Call-state changes and
 * chat-room text commands reach coreListener, which posts messages to CallHandler to change camera
 * views, layout visibility and the call timer. The boolean camera and layout flags and the global
 * TalkbackFlags.enabled (true once media is running) tie these paths together; hangUp ends the
 * call, and onDestroy cleans up and may relaunch the page.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleno.call.control.Ringer;
import com.talleno.call.models.HangUpInfo;
import com.talleno.call.models.SellerInfo;
import com.talleno.call.notify.MerchantNotifier;
import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.api.TalkBackApi;
import com.talleno.talkback.settings.SettingsUtils;
import com.talleno.talkback.settings.TalkbackFlags;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.utils.TalkbackUtils;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.lib.phone.CallEventListener;
import com.torsano.lib.phone.CallPhoneStateListener;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.talkback.screen.ScreenListener;
import com.torsano.jalrevio.component.talkback.utils.NetworkUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.display.GL2JNIView;

/**
 * 对讲呼叫页面
 */
public class IQInCallActivity extends Activity implements View.OnClickListener, CallEventListener, ScreenListener.OnUserPresentListener {

    /**
     * Message codes handled by CallHandler. MSG_HANGUP is posted 60000 ms after onCreate and is
     * removed when the user answers; hangIn also posts it with a 2000 ms delay when no Linphone
     * core or manager is available. MSG_CALL_COUNTDOWN reposts itself every second.
     */
    private final static int MSG_HANGUP = 1001;
    private final static int MSG_CALL_COUNTDOWN = 1002;
    private final static int MSG_OTHER_CAMERA_OPEN = 1003;
    private final static int MSG_OTHER_CAMERA_CLOSE = 1004;
    private final static int MSG_HIDE_LAYOUT = 1005;
    private final static int MSG_HANDLE_CAMERA_PERMISSION = 1006;
    /**
     * Milliseconds the video-mode controls stay visible before MSG_HIDE_LAYOUT hides them;
     * showLayout restarts this delay on every tap.
     */
    private final static long DELAY_HIDE_LAYOUT = 3000;

    /**
     * Broadcast action that HangUpReceiver turns into a hang-up, using the HangUpInfo stored under
     * "hangup_info".
     */
    private static final String ACTION_NOTIFI_HANGUP = "action_notifi_hangup";
    /**
     * Text commands exchanged through mChatRoom. CMD_SWITCH_CAMERA is sent on every own-camera
     * toggle, and the receiver counts these messages to derive the remote camera state.
     * CMD_AUDIO_CALL is sent on Connected when the call was answered as audio. CMD_CAMERA_CLOSE is
     * sent when the camera permission is missing; on receipt it marks the remote camera as closed.
     */
    private static final String CMD_SWITCH_CAMERA = "a";
    private static final String CMD_AUDIO_CALL = "voice_call";
    private static final String CMD_CAMERA_CLOSE = "camera_close";
    private static final String TAG = "Double_IQInCallActivity";
    /**
     * UI references filled once by initView; the audio and video layouts each have their own name
     * and time labels, so CallHandler picks the label that matches mIsVedioCall.
     */
    private TextView callName, callTip,
            videoCallName, callType, videoCallTime, hangUpButton, changeToAudioButton,
            hangUpSpaceButton, hangInButton;
    private LinearLayout answerLayout, functionIconsLayout, videoHeadLayout;
    private RelativeLayout rootLayout, audioHeadLayout, functionLayout;
    private SellerInfo sellerInfo;
    private String mMyVedioId, sourceName, mCallId, mSellerVedioId, mPicPath;
    private ImageView muteIcon, videoIcon, speakerIcon, cameraIcon;
    /**
     * Refreshed on every callState callback; onResume re-attaches coreListener only when this
     * still equals the core's current call.
     */
    private LinphoneCall mCurCall = null;
    private ScreenListener screenListener;
    /**
     * Seconds shown by the call timer, starting at 0 when the call is answered and raised by one
     * on each MSG_CALL_COUNTDOWN tick.
     */
    private int elapsedSeconds;
    private MerchantApi callRecorder = null;
    private LinphoneCoreListenerBase coreListener;
    private AndroidVideoWindowImpl videoWindow;
    /**
     * mVideoCaptureView holds the remote picture (created as a GL2JNIView) and mVideoPreview holds
     * the own camera; enLargeCaptureView replaces both with new instances on every call, so any
     * view reference taken earlier no longer points at the views on screen.
     */
    private SurfaceView mVideoCaptureView, mVideoPreview; // SurfaceView起到中间人的作用,负责传递画面
    private HangUpReceiver mHangUpReceiver = null;
    private CallHandler handler = null;
    private LinphoneChatRoom mChatRoom = null;
    private Ringer mRinger = null;
    private MerchantNotifier notificationHelper = null;
    private boolean mIsVedioCall = true;   //表示当前是否是视频通话
    private boolean mIsVedioSwitchable = false;   //当前视频通话是否可以切换摄像头，即对方是否开启摄像头
    private boolean mIsOtherCamearaClose = false;    //对方摄像头是否已关闭
    private boolean mIsCameraClose = false;   //设置自己的摄像头是否被关闭
    private boolean mHasCameraPermission = true;    //自己是否有摄像头权限
    private boolean mIsLargeC = true;   //预览图像当前是否为小图（可被放大）
    private boolean mIsLayoutHide = false;    //是否隐藏了按钮布局
    private boolean mShouldShowNoti = true;    //是否应该显示通知
    private boolean mIsNormalFinish = false;    //是否被正常关闭（结束通话）
    private boolean mIsUserPresent = false;     //是否解锁后用户在使用手机
    private CallPhoneStateListener phoneStateListener;  //电话状态监听
    /**
     * Starts at 1 and is raised for each CMD_SWITCH_CAMERA received; an even count means the
     * remote camera is closed. For example, the first command makes it 2 (closed) and the second
     * makes it 3 (open).
     */
    private int mCallStateNum = 1;   //收到对方切换摄像头命令的次数
    private ImageView mVideoHeadIcon;
    private ImageView mAudioHeadIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.info(TAG, "onCreate() enter.");
        // These flags are added before the content is set so the ringing page shows on top of the
        // lock screen and the screen stays on while it rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talkback_layout_incall_iq);
        // initView has to run before initData, because initData writes the caller's logo and name
        // into views that initView looks up.
        initView();

        //播放铃声
        playRingTone();
        // initData creates the handler and coreListener, so it runs before initPermission, whose
        // grant path may add coreListener to the core, and before the auto hang-up below is
        // posted.
        initData();
        initPermission();
        initTelephonyListener();
        // If the user neither answers nor declines within 60 seconds, CallHandler calls hangUp as
        // a remote hang-up; hangIn removes this message.
        handler.sendEmptyMessageDelayed(MSG_HANGUP, 60000);
    }

    /**
     * 注册电话监听
     */
    private void initTelephonyListener() {
        EasyLog.info(TAG, "initTelephonyListener() enter.");
        // CallPhoneStateListener reports system phone-call events back through the
        // CallEventListener methods of this activity; onHangUpByOtherApp is the one that acts, and
        // onDestroy stops the listening with LISTEN_NONE.
        phoneStateListener = new CallPhoneStateListener();
        phoneStateListener.setCallEventListener(this);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void initData() {
        EasyLog.info(TAG, "initData() enter.");
        //亮屏并解锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The screen listener calls onUserPresent after an unlock, which sets mIsUserPresent;
        // restoreCurPage reads it to decide whether to reopen this page.
        screenListener = new ScreenListener(this);
        screenListener.registerListener(this);
        // callRecorder is used only by hangUp, to report a hang-up the user made.
        callRecorder = TalkbackUtils.getApi(this);
        notificationHelper = new MerchantNotifier(this);
        handler = new CallHandler(this);
        //初始化LinphoneCoreListener的接口。
        initLinphoneCoreListenerBase();
        registerHangUpReceiver();
        Intent intent = getIntent();
        // A missing intent or missing SellerInfo ends the page at once. mIsNormalFinish is set so
        // that restoreCurPage does not relaunch an activity that has nothing to show.
        if (intent == null) {
            EasyLog.errorWithTag(TAG, "initData() intent is null.");
            TalkbackFlags.enabled = false;
            mIsNormalFinish = true;
            finish();
        } else {
            //获取呼叫附带的信息
            sellerInfo = (SellerInfo) intent.getSerializableExtra("seller_incall");
            if (sellerInfo == null) {
                EasyLog.errorWithTag(TAG, "initData() sellerInfo is null.");
                TalkbackFlags.enabled = false;
                mIsNormalFinish = true;
                finish();
            } else {
                // 取出信息。
                EasyLog.info(TAG, "initData() sellerInfo = " + sellerInfo.toString());
                // mMyVedioId is the own account registered with Linphone, mSellerVedioId is the
                // address dialed in hangIn, and mCallId identifies this call: hangUp compares
                // against it and the server report carries it.
                mMyVedioId = sellerInfo.getAco();
                mCallId = sellerInfo.getCallId();
                sourceName = sellerInfo.getSourceName();
                mSellerVedioId = sellerInfo.getVideoId();
                mPicPath = sellerInfo.getSourceLogo();
                EasyLog.info(TAG, "initData() mMyVedioId = " + mMyVedioId + ", mCallId = " + mCallId + ", mSellerVedioId = " + mSellerVedioId);
                if (!TextUtils.isEmpty(mPicPath)) {
                    ImageLoader.loadImage(this, mAudioHeadIcon, mPicPath);
                }
                if (!TextUtils.isEmpty(sourceName)) {
                    callName.setText(sourceName);
                }
            }
        }
    }

    /**
     * 初始化页面布局
     */
    private void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.iq_rl_incall_layout);

        videoHeadLayout = (LinearLayout) findViewById(R.id.iq_ll_incall_head_vedio);
        mVideoHeadIcon = (ImageView) findViewById(R.id.iq_iv_incall_head_icon_vedio);
        videoCallName = (TextView) findViewById(R.id.iq_tv_incall_call_name_vedio);
        videoCallTime = (TextView) findViewById(R.id.iq_tv_incall_call_time_vedio);

        audioHeadLayout = (RelativeLayout) findViewById(R.id.iq_rl_incall_head_audio);
        mAudioHeadIcon = (ImageView) findViewById(R.id.iq_iv_incall_head_icon);
        callName = (TextView) findViewById(R.id.iq_tv_incall_call_name);
        callType = (TextView) findViewById(R.id.iq_tv_incall_call_type);
        callTip = (TextView) findViewById(R.id.iq_tv_incall_call_tip);
        // The tip text is chosen once, from the network type at creation; later connectivity
        // broadcasts only log the state in handleNetState.
        if (NetworkUtils.isWifi(this)) {
            callTip.setText(getString(R.string.iq_call_tip_wifi));
        } else {
            callTip.setText(getString(R.string.iq_call_tip_4g));
        }

        functionLayout = (RelativeLayout) findViewById(R.id.iq_rl_incall_function_layout);
        functionIconsLayout = (LinearLayout) findViewById(R.id.iq_ll_incall_function_icons);
        muteIcon = (ImageView) findViewById(R.id.iq_iv_incall_mute_icon);
        muteIcon.setOnClickListener(this);
        videoIcon = (ImageView) findViewById(R.id.iq_iv_incall_vedio_icon);
        videoIcon.setOnClickListener(this);
        speakerIcon = (ImageView) findViewById(R.id.iq_iv_incall_speaker_icon);
        // The speaker starts selected, and resumeMuteAndSpeaker turns icon selection into core
        // settings, so after a call update the speaker stays on unless the user has toggled it
        // off.
        speakerIcon.setSelected(true);
        speakerIcon.setOnClickListener(this);
        cameraIcon = (ImageView) findViewById(R.id.iq_iv_incall_camera_icon);
        cameraIcon.setOnClickListener(this);

        // The answer row offers declining (hangUp), answering as audio (hangIn(false)) and
        // answering as video (hangIn(true)).
        answerLayout = (LinearLayout) findViewById(R.id.iq_ll_incall_answer);
        hangUpButton = (TextView) findViewById(R.id.iq_tv_incall_call_hang_up);
        hangUpSpaceButton = (TextView) findViewById(R.id.iq_tv_incall_call_hang_up_space);
        hangUpButton.setOnClickListener(this);
        changeToAudioButton = (TextView) findViewById(R.id.iq_tv_incall_change_to_audio);
        changeToAudioButton.setOnClickListener(this);
        hangInButton = (TextView) findViewById(R.id.iq_tv_incall_call_hang_in);
        hangInButton.setOnClickListener(this);
    }


    private void initAndroidVideoWindowImpl() {
        EasyLog.info(TAG, "initAndroidVideoWindowImpl() enter.");
        // Binds the current remote and preview surfaces to a new video window. The callbacks hand
        // each surface to the Linphone core when it is ready and detach it when it is destroyed,
        // so the core never keeps a surface that has gone away. enLargeCaptureView calls this
        // after every rebuild of the views.
        videoWindow = new AndroidVideoWindowImpl(mVideoCaptureView, mVideoPreview,
                new AndroidVideoWindowImpl.VideoWindowListener() {
                    @Override
                    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceReady enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc == null) {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceReady lc is null.");
                        } else {
                            lc.setVideoWindow(vw);
                            // Keeps the field pointing at the rendering surface the window
                            // reports, so later visibility changes and GL pause or resume calls
                            // act on it.
                            mVideoCaptureView = surface;
                        }
                    }

                    @Override
                    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceDestroyed enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc == null) {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceDestroyed lc is null.");
                        } else {
                            // Clearing the core's video window here stops rendering into a surface
                            // that no longer exists.
                            lc.setVideoWindow(null);
                        }
                    }

                    @Override
                    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceReady enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc == null) {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceReady lc is null.");
                        } else {
                            mVideoPreview = surface;
                            // The preview surface becomes the core's own-camera window only after
                            // it reports ready; the destroyed callback below clears it again.
                            lc.setPreviewWindow(mVideoPreview);
                        }
                    }

                    @Override
                    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceDestroyed enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc == null) {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceDestroyed lc is null.");
                        } else {
                            lc.setPreviewWindow(null);
                        }
                    }
                }
        );
    }

    /**
     * 初始化LinphoneCoreListener的接口。
     */
    private void initLinphoneCoreListenerBase() {
        EasyLog.info(TAG, "initLinphoneCoreListenerBase() enter.");
        // Receives Linphone events for the call. callState drives the call life cycle and
        // textReceived interprets the chat commands, which are forwarded to CallHandler instead of
        // touching camera views here.
        coreListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                if (lc == null) {
                    EasyLog.errorWithTag(TAG, "initLinphoneCoreListenerBase() lc is null.");
                } else {
                    EasyLog.info(TAG, "initLinphoneCoreListenerBase() state:" + state.toString());
                    // Kept for onResume, which re-attaches this listener only while this call is
                    // still the current one.
                    mCurCall = lc.getCurrentCall();
                    //当前没有通话
                    if (lc.getCallsNb() == 0) {
                        if (state == LinphoneCall.State.CallReleased) {
                            //结束通话
                            EasyLog.info(TAG, "initLinphoneCoreListenerBase() CallReleased mIsCalling = " + TalkbackFlags.enabled);

                            if (mChatRoom != null) {
                                mChatRoom.destroy();
                                mChatRoom = null;
                            }
                            hangUp(false, mCallId);
                        }
                        return;
                    } else {
                        // 通话成功
                        if (state == LinphoneCall.State.Connected) {
                            //通话成功，发送音频通话命令
                            if (!mIsVedioSwitchable) {
                                EasyLog.info(TAG, "initLinphoneCoreListenerBase() IncomingReceived  send CMD_AUDIO_CALL.");
                                mChatRoom.sendMessage(CMD_AUDIO_CALL);
                            }
                            //如果没有摄像头权限，发送关闭自己摄像头的命令
                            if (!mHasCameraPermission) {
                                mChatRoom.sendMessage(CMD_CAMERA_CLOSE);
                            }
                        }
                        //（呼叫初始化。）
                        if (state.equals(LinphoneCall.State.OutgoingInit)) {
                            EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.OutgoingInit.");
                        }
                        //  通话正常
                        if (state.equals(LinphoneCall.State.StreamsRunning)) {
                            EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.StreamsRunning, mIsVedioCall = " + mIsVedioCall);
                            if (mIsVedioCall) {  //视频通话
                                handler.sendEmptyMessageDelayed(MSG_HIDE_LAYOUT, DELAY_HIDE_LAYOUT);  //延迟隐藏布局
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LinphoneCore lc = LinphoneManager.getLc();
                                    if (lc != null) {
                                        lc.sendDtmf('0');
                                        lc.muteMic(false);
                                        lc.enableSpeaker(true);
                                        TalkbackFlags.enabled = true;
                                    }
                                }
                            }, 200);
                        }

                        //通话结束或者挂断的时候
                        if (state.equals(LinphoneCall.State.CallReleased) || state.equals(LinphoneCall.State.CallEnd)) {
                            EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.CallReleased || State.CallEnd.");
                            hangUp(false, mCallId);
                        }
                        //打开/关闭摄像头
                        if (state == LinphoneCall.State.CallUpdatedByRemote) {
                            EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.CallUpdatedByRemote enter.");
                            resumeMuteAndSpeaker(lc);
                        }
                    }
                }

            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

            }

            @Override
            public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                EasyLog.info(TAG, "dtmfReceived() dtmf = " + dtmf);
            }

            @Override
            public void textReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneAddress from, String message) {
                //接收到切换摄像头的消息
                EasyLog.info(TAG, "textReceived() message = " + message);
                // Only CMD_SWITCH_CAMERA and CMD_CAMERA_CLOSE act; any other text is only logged.
                if (CMD_SWITCH_CAMERA.equals(message)) {
                    EasyLog.info(TAG, "textReceived() CMD_SWITCH_CAMERA in, mIsVedioSwitchable = " + mIsVedioSwitchable);
                    // A camera-switch command is ignored on a call answered as audio, so the
                    // parity counter does not move.
                    if (!mIsVedioSwitchable) {
                        EasyLog.errorWithTag(TAG, "textReceived() not response a.");
                    } else {
                        //更改状态
                        mCallStateNum++;
                        mIsOtherCamearaClose = mCallStateNum % 2 == 0;
                        EasyLog.info(TAG, "dtmfReceived() mIsOtherCamearaClose = " + mIsOtherCamearaClose);
                        if (mIsOtherCamearaClose) {
                            showCameraCloseTip();
                            handler.sendEmptyMessage(MSG_OTHER_CAMERA_CLOSE);
                        } else {
                            handler.sendEmptyMessage(MSG_OTHER_CAMERA_OPEN);
                        }
                        EasyLog.info(TAG, "textReceived() CMD_SWITCH_CAMERA out.");
                    }
                } else if (CMD_CAMERA_CLOSE.equals(message)) {
                    // The caller has no camera permission; the handler marks the remote camera
                    // closed and hides the remote picture.
                    EasyLog.info(TAG, "textReceived() CMD_CAMERA_CLOSE in.");
                    handler.sendEmptyMessage(MSG_HANDLE_CAMERA_PERMISSION);
                }
            }
        };
    }

    /**
     * 注册挂断广播
     */
    private void registerHangUpReceiver() {
        EasyLog.info(TAG, "registeHangUpReceiver() enter.");
        mHangUpReceiver = new HangUpReceiver();
        // One receiver serves two actions: hang-up requests from the notification, and
        // connectivity changes, which are only logged.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NOTIFI_HANGUP);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mHangUpReceiver, intentFilter);
    }

    /**
     * 注销挂断广播
     */
    private void unregisterHangUpReceiver() {
        EasyLog.info(TAG, "unRegisteHangUpReceiver() enter.");
        // onDestroy calls this once; the receiver is created in initData, so it is normally
        // present.
        if (mHangUpReceiver == null) {
            EasyLog.errorWithTag(TAG, "unRegisteHangUpReceiver() mHangUpReceiver is null.");
        } else {
            unregisterReceiver(mHangUpReceiver);
        }
    }

    /**
     * 打开或关闭自己的摄像头，并通知对方，进行界面和其他状态的变化。
     * 切换到语音对讲界面或者视频对讲界面
     *
     * @param isOpenSelfCamera 是否打开自己的摄像头
     */
    private void switchCommunication(boolean isOpenSelfCamera) {
        // Handles the user's own camera toggle. Opening while the remote camera is closed turns
        // video back on and shows the video UI with the own picture full screen. Opening while the
        // remote camera is open keeps the remote picture large. Closing while the remote camera is
        // also closed disables video and shows the audio UI. In every branch the preview and the
        // core's preview window follow the choice, and CMD_SWITCH_CAMERA tells the other side to
        // flip its counter.
        EasyLog.info(TAG, "switchCommunication() isOpenSelfCamera = " + isOpenSelfCamera + ", mIsOtherCamearaClose = " + mIsOtherCamearaClose);
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "switchCommunication() linphoneCore is null.");
        } else {
            //记录是否打开自己的摄像头
            mIsCameraClose = !isOpenSelfCamera;
            if (isOpenSelfCamera) {
                if (mIsOtherCamearaClose) {
                    EasyLog.info(TAG, "switchCommunication() mIsOtherCamearaClose is true.");
                    setVideoEnable(true);
                    //更新界面，切到视频对讲页面
                    switchToVideoUi();
                    enLargeCaptureView(true);
                } else {
                    enLargeCaptureView(false);
                }
                //设置预览画面
                mVideoPreview.setVisibility(View.VISIBLE);
                lc.setPreviewWindow(mVideoPreview);
                if (mChatRoom == null) {
                    EasyLog.errorWithTag(TAG, "switchCommunication() mChatRoom is null.");
                } else {
                    mChatRoom.sendMessage(CMD_SWITCH_CAMERA);
                }
            } else {
                if (mIsOtherCamearaClose) {
                    setVideoEnable(false);
                    //更新界面
                    switchToAudioUi();
                }
                //设置预览画面
                mVideoPreview.setVisibility(View.GONE);
                lc.setPreviewWindow(null);
                if (mChatRoom == null) {
                    EasyLog.errorWithTag(TAG, "switchCommunication() mChatRoom is null.");
                } else {
                    mChatRoom.sendMessage(CMD_SWITCH_CAMERA);
                }
            }
        }

    }

    /**
     * 设置是否需要视频通话。
     *
     * @param isEnable 是否需要视频通话
     */
    private void setVideoEnable(boolean isEnable) {
        // Renegotiates video on the current call. A copy of the current parameters is taken, video
        // is toggled in it and passed to updateCall, and the icon-based mute and speaker settings
        // are then applied again. Without a current call nothing changes.
        EasyLog.info(TAG, "setVideoEnable() isEnable = " + isEnable);
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "setVideoEnable() lc is null.");
        } else {
            LinphoneCall call = lc.getCurrentCall();
            if (call == null) {
                EasyLog.info(TAG, "setVideoEnable() call is null.");
            } else {
                LinphoneCallParams params = call.getCurrentParamsCopy();
                params.setVideoEnabled(isEnable);
                lc.updateCall(call, params);
                resumeMuteAndSpeaker(lc);
            }
        }

    }

    /**
     * 将第二个画面叠放在第一个画面之上
     */
    private void setZOrder(SurfaceView preview, SurfaceView vedio) {
        // The second view is drawn on top as a media overlay. enLargeCaptureView passes the small
        // view second, so the small picture stays visible over the full-screen one.
        preview.setZOrderOnTop(false);
        vedio.setZOrderOnTop(true);
        vedio.setZOrderMediaOverlay(true);
    }

    @Override
    public void onClick(View v) {
        // Both surface ids are given again each time enLargeCaptureView rebuilds the views, so
        // taps on the new surfaces still reach these cases.
        int id = v.getId();
        EasyLog.info(TAG, "onClick() id = " + id);
        switch (id) {
            // Preview tapped: while it is the small picture (mIsLargeC true) it is enlarged. When
            // it is already full screen, the tap toggles the controls instead.
            case R.id.iq_sv_incall_videoCaptureSurface: // 预览画面的点击处理。
                EasyLog.info(TAG, "onClick(), iq_vs_incall_videoStub.");
                //将自己摄像头画面放大
                if (mIsLargeC) {
                    enLargeCaptureView(true);
                } else {
                    EasyLog.info(TAG, "onClick(), mIsLayoutHide = " + mIsLayoutHide);
                    if (mIsLayoutHide) {
                        //显示所有
                        showLayout();
                    } else {   //隐藏所有
                        hideLayout();
                    }
                }
                break;
            // Remote picture tapped: while it is full screen (mIsLargeC true) the tap toggles the
            // controls. Otherwise the remote picture is made large again.
            case R.id.iq_vs_incall_videoStub: // 远端画面的点击处理。
                EasyLog.info(TAG, "onClick(), iq_vs_incall_videoStub.");
                //设置对方图像为大图像。
                if (mIsLargeC) {
                    EasyLog.info(TAG, "onClick(), mIsLayoutHide = " + mIsLayoutHide);
                    if (mIsLayoutHide) {
                        //显示所有
                        showLayout();
                    } else {   //隐藏所有
                        hideLayout();
                    }
                } else {
                    enLargeCaptureView(false);
                }
                break;
            case R.id.iq_iv_incall_mute_icon: // 控制麦克风状态
                EasyLog.info(TAG, "onClick(), iq_iv_incall_mute_icon.");
                // Mute, video and speaker act only after TalkbackFlags.enabled turns true, which
                // happens 200 ms after streams start running.
                if (!TalkbackFlags.enabled) {
                    EasyLog.errorWithTag(TAG, "onClick(), iq_iv_incall_mute_icon not calling now.");
                } else {
                    TalkbackUtils.changeMute(muteIcon);
                }
                break;
            case R.id.iq_iv_incall_vedio_icon: // 控制打开或关闭自己的摄像头
                EasyLog.info(TAG, "onClick(), iq_iv_incall_vedio_icon.");
                if (!TalkbackFlags.enabled) {
                    EasyLog.errorWithTag(TAG, "onClick(), iq_iv_incall_vedio_icon not calling now.");
                } else {
                    // On an audio-answered call, the first tap disables both camera buttons and
                    // shows the unavailable image; nothing is sent to the other side.
                    if (mIsVedioSwitchable) {
                        // Selection mirrors the own camera: selected means on. It is flipped
                        // before switchCommunication sends the command.
                        if (videoIcon.isSelected()) {
                            videoIcon.setSelected(false);
                            //如果当前是开着（选中状态），点击后去关闭摄像头
                            switchCommunication(false);
                        } else {
                            videoIcon.setSelected(true);
                            //如果当前是关着，点击后去开启
                            switchCommunication(true);
                        }
                    } else {  //不是视频通话，不能切换
                        videoIcon.setClickable(false);
                        cameraIcon.setClickable(false);
                        //图片设置为不可使用的状态
                        videoIcon.setImageResource(R.mipmap.iq_call_camera_unable);
                    }
                }
                break;
            case R.id.iq_iv_incall_speaker_icon: // 控制扬声器是否打开。
                EasyLog.info(TAG, "onClick(), iq_iv_incall_speaker_icon.");
                if (!TalkbackFlags.enabled) {
                    EasyLog.errorWithTag(TAG, "onClick(), iq_iv_incall_speaker_icon not calling now.");
                } else {
                    TalkbackUtils.changeSpeaker(speakerIcon);
                }
                break;
            case R.id.iq_iv_incall_camera_icon: //控制前后摄像头的切换
                EasyLog.info(TAG, "onClick(), iq_iv_incall_camera_icon.");
                // The front/back camera switch acts only while the UI is in video mode.
                if (mIsVedioCall) {
                    TalkbackUtils.changeCamera(mVideoPreview);
                }
                break;
            case R.id.iq_tv_incall_call_hang_up:  //点击挂断
                EasyLog.info(TAG, "onClick(), iq_tv_incall_call_hang_up.");
                hangUp(true, mCallId);
                break;
            case R.id.iq_tv_incall_change_to_audio:  //切换到语音对讲模式
                EasyLog.info(TAG, "onClick(), iq_tv_incall_change_to_audio.");
                hangIn(false);
                break;
            case R.id.iq_tv_incall_call_hang_in:  //点击接听
                EasyLog.info(TAG, "onClick(), iq_tv_incall_call_hang_in.");
                hangIn(true);
                break;
            default:
                EasyLog.errorWithTag(TAG, "onClick() error, invalid id.");
                break;
        }
    }

    /**
     * 开始打电话
     */
    private void hangIn(boolean isVedioCall) {
        EasyLog.info(TAG, "hangIn() enter, isVedioCall = " + isVedioCall);
        // From here the page counts as finished normally, so onDestroy will not relaunch it.
        // mIsVedioSwitchable keeps the answer mode for the whole call, while mIsVedioCall later
        // changes with switchToAudioUi and switchToVideoUi.
        mIsNormalFinish = true;
        //设置是否是视频对讲状态。
        mIsVedioCall = isVedioCall;
        mIsVedioSwitchable = isVedioCall;
        callTip.setVisibility(View.GONE);
        //停止来电铃声
        stopRingTone();
        //显示通话时长的变化
        startCallCountdown();
        //取消从未接听自动结束通话的倒计时
        if (handler.hasMessages(MSG_HANGUP)) {
            handler.removeMessages(MSG_HANGUP);
        }
        //设置对讲页面
        if (isVedioCall) {
            //显示视频对讲界面
            showVideoInCallUi();

            // Without camera permission the video layout is still shown, but the own preview is
            // hidden and both camera buttons are disabled.
            if (!mHasCameraPermission) {    //如果当前没有摄像头权限
                //显示自己摄像头关闭的样子
                showCameraCloseUi();
            }

        } else {
            //显示音频对讲界面
            showAudioInCallUi();
            //设置为不需要显示视频窗口。
            setVideoEnable(false);
        }
        //获取linphoneCore,设置linphoneCoreListener
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "hangIn(), linphoneCore is null.");
            //取消继续通话
            handler.sendEmptyMessageDelayed(MSG_HANGUP, 2000);
        } else {
            LinphoneManager lm = LinphoneManager.getInstance();
            if (lm == null) {
                EasyLog.errorWithTag(TAG, "hangIn(), linphoneManager is null.");
                //取消继续通话
                handler.sendEmptyMessageDelayed(MSG_HANGUP, 2000);
            } else {
                //添加通话监听
                lc.addListener(coreListener);
                lc.setVideoWindow(videoWindow);
                LinphonePreferences prefs = LinphonePreferences.instance();
                // Account 0 becomes the default account and its display name becomes mCallId;
                // video is enabled in preferences only for a video answer.
                prefs.setDefaultAccount(0);
                prefs.setAccountDisplayName(0, mCallId);
                prefs.enableVideo(isVedioCall);
                if (TextUtils.isEmpty(mSellerVedioId)) {
                    EasyLog.errorWithTag(TAG, "hangIn(), mSellerPhone is empty.");
                } else { //新建一个通话
                    // Dials the seller's address; the chat room for the camera commands is fetched
                    // only after the call exists.
                    lm.newOutgoingCall(mSellerVedioId, mCallId);
                    mChatRoom = lm.getLinphoneChatRoom();
                    EasyLog.info(TAG, "hangIn() newOutgoingCall mSellerVedioId = " + mSellerVedioId + ", mCallId = " + mCallId);
                    //取消自动挂断
                    if (handler.hasMessages(MSG_HANGUP)) {
                        handler.removeMessages(MSG_HANGUP);
                    }
                }
            }
        }
    }

    /**
     * 开启通话过程计时
     */
    private void startCallCountdown() {
        EasyLog.info(TAG, "startCallCountdown() enter.");
        // The first tick runs right away and shows 0 seconds; CallHandler then reposts the message
        // every 1000 ms until onDestroy clears the handler.
        handler.sendEmptyMessage(MSG_CALL_COUNTDOWN);
    }

    /**
     * 显示视频对讲界面
     */
    private void showVideoInCallUi() {
        EasyLog.info(TAG, "showVedioInCallUi() enter.");
        //显示预览图像
        enLargeCaptureView(false);
        // The own-camera surface uses push buffers, as camera preview surfaces need on older
        // Android versions.
        mVideoPreview.getHolder().setType(
                SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        answerLayout.setVisibility(View.GONE);
        hangUpSpaceButton.setVisibility(View.GONE);
        audioHeadLayout.setVisibility(View.GONE);
        // In video mode the head layout shows name and time, with its icon hidden.
        mVideoHeadIcon.setVisibility(View.GONE);
        videoHeadLayout.setVisibility(View.VISIBLE);
        functionIconsLayout.setVisibility(View.VISIBLE);
        videoIcon.setSelected(true);

        mVideoCaptureView.setVisibility(View.VISIBLE);
        mVideoPreview.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mPicPath)) {
            ImageLoader.loadImage(this, mVideoHeadIcon, mPicPath);
        }
        videoCallName.setText(sourceName);
    }

    /**
     * 显示音频对讲界面
     */
    private void showAudioInCallUi() {
        EasyLog.info(TAG, "showAudioInCallUi() enter.");
        // Audio mode cancels any pending auto-hide, so the controls stay on screen for the rest of
        // the call.
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }

        answerLayout.setVisibility(View.GONE);
        hangUpSpaceButton.setVisibility(View.GONE);
        videoHeadLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.VISIBLE);
        audioHeadLayout.setVisibility(View.VISIBLE);

        if (null != mVideoCaptureView)
            mVideoCaptureView.setVisibility(View.GONE);
        if (null != mVideoCaptureView)
            mVideoPreview.setVisibility(View.GONE);

        functionIconsLayout.setVisibility(View.VISIBLE);
        videoIcon.setSelected(false);
        // The own-camera button is disabled, because an audio answer cannot turn the camera on.
        videoIcon.setClickable(false);
    }

    /**
     * 将视频对讲界面切换到语音对讲界面
     */
    private void switchToAudioUi() {
        EasyLog.info(TAG, "switchToAudioUi() enter.");
        // Used when both cameras end up closed on a video-answered call. Clearing mIsVedioCall
        // moves the timer to the audio label and disables the front/back camera switch.
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }
        //更新标志
        mIsVedioCall = false;
        //更新界面
        videoHeadLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.VISIBLE);
        audioHeadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 将音频对讲界面切换到视频对讲界面
     */
    private void switchToVideoUi() {
        // Setting mIsVedioCall moves the timer back to the video label, and the controls are
        // scheduled to hide after DELAY_HIDE_LAYOUT.
        EasyLog.info(TAG, "switchToVedioUi() enter.");
        //更新标志
        mIsVedioCall = true;
        //更新界面
        videoHeadLayout.setVisibility(View.VISIBLE);
        audioHeadLayout.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(MSG_HIDE_LAYOUT, DELAY_HIDE_LAYOUT);
    }

    /**
     * 挂断并返回到主页。
     *
     * @param isSelfHangUp 此次挂断是否是自己点击挂断的
     * @param callEndId    要挂断的通话id
     */
    private void hangUp(boolean isSelfHangUp, String callEndId) {
        // Both flags are set first, so that onStop shows no background notification and onDestroy
        // does not relaunch the page. When a core exists, an id other than mCallId returns before
        // the call is terminated; without a core the page still finishes.
        EasyLog.info(TAG, "hangUp() enter, isSelfHangUp = " + isSelfHangUp + ", callId = " + callEndId);
        mIsNormalFinish = true;
        mShouldShowNoti = false;
        //停止声音
        stopRingTone();
        //挂断电话
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            EasyLog.info(TAG, "hangUp() enter, mCallId = " + mCallId + ", isCalling = " + TalkbackFlags.enabled);
            if (!mCallId.equals(callEndId)) {
                EasyLog.errorWithTag(TAG, "hangUp() callId not equals.");
                return;
            }
            // The listener is detached and dropped right after terminating the call, so the
            // release callbacks of this call do not run hangUp again.
            lc.terminateCall(lc.getCurrentCall());
            lc.removeListener(coreListener);
            coreListener = null;
            // Toasts appear only if media had started. isSelfHangUp chooses between the own and
            // the remote hang-up wording.
            if (TalkbackFlags.enabled) {  //如果挂断是在建立对话之后，弹框提示
                if (isSelfHangUp) {
                    //显示自己挂断电话的提示信息
                    ScreenUtils.showToast(this, getString(R.string.iq_call_tip_hang_up_self));
                } else {
                    //显示对方挂断电话的提示信息
                    ScreenUtils.showToast(this, getString(R.string.iq_call_tip_hang_up_other));
                }
            }
        }

        //通知服务，视频通话结束
        if (isSelfHangUp) {
            TalkbackUtils.notifyServiceHangUp(this, callRecorder, mCallId, 2, null);
        }

        TalkbackFlags.enabled = false;
        finish();
    }

    /**
     * 隐藏所有布局，留出video通话画面。
     */
    private void hideLayout() {
        // Hides the head and function layouts so only the video remains; the next tap on the
        // full-screen picture calls showLayout.
        EasyLog.info(TAG, "hideLayout() enter.");
        videoHeadLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        mIsLayoutHide = true;
    }

    /**
     * 显示所有布局。3秒后自动隐藏
     */
    private void showLayout() {
        EasyLog.info(TAG, "showLayout() enter.");
        videoHeadLayout.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.VISIBLE);
        mIsLayoutHide = false;

        // Removing the old message before posting again keeps the controls visible for a full
        // DELAY_HIDE_LAYOUT after the latest tap.
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_LAYOUT, DELAY_HIDE_LAYOUT);
    }

    /**
     * 显示或隐藏远端图像
     *
     * @param isShow 是否显示远端图像
     */
    private void showVideoWindow(boolean isShow) {
        // Reacts to the remote camera state from CallHandler. Showing: if the own camera is
        // closed, the call had become audio only, so video and the video UI come back; the remote
        // picture is then made large and the core renders into it again. Hiding: with the own
        // camera closed the call falls back to audio; otherwise video stays on and the own picture
        // is made full screen. The remote surface is hidden and detached either way.
        EasyLog.info(TAG, "showVedioWindow() isShow = " + isShow);
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "showVedioWindow() lc is null.");
        } else {
            if (isShow) {
                if (mIsCameraClose) {
                    setVideoEnable(true);
                    //更新界面
                    switchToVideoUi();
                }
                //远端图像放大显示
                enLargeCaptureView(false);
                if (mVideoCaptureView != null) {
                    mVideoCaptureView.setVisibility(View.VISIBLE);
                }
                ((GLSurfaceView) mVideoCaptureView).onResume();
                lc.setVideoWindow(videoWindow);
            } else {
                if (mIsCameraClose) {
                    setVideoEnable(false);
                    //更新界面
                    switchToAudioUi();
                } else {
                    //界面更新
                    setVideoEnable(true);
                    enLargeCaptureView(true);
                }
                //隐藏视频图像
                if (mVideoCaptureView != null)
                    mVideoCaptureView.setVisibility(View.GONE);
                // remote set as null.
                lc.setVideoWindow(null);
            }
        }

    }

    /**
     * 切换预览图像和远端图像的大小
     *
     * @param isEnlarge 是否放大预览图像
     */
    private void enLargeCaptureView(boolean isEnlarge) {
        // Swaps the roles of the two pictures by building new views instead of resizing the old
        // ones. The full-screen view goes in at child index 0, behind the small one at index 1.
        // Each view gets its click id back, the z-order is set, and views whose camera is closed
        // are hidden. For example, isEnlarge false puts the remote picture full screen and the
        // preview as a 90×140 dp box at the top right.
        EasyLog.info(TAG, "enLargeCaptureView() enter, shouldLarge = " + isEnlarge);

        // The old window refers to the removed views; a new one is made for the new surfaces at
        // the end of this method.
        videoWindow = null;
        SurfaceView minView = mVideoPreview;
        if (null != minView) {
            rootLayout.removeView(minView);
        }
        SurfaceView maxView = mVideoCaptureView;
        if (null != maxView) {
            rootLayout.removeView(maxView);
        }
        //创建预览画面
        minView = mVideoPreview = new SurfaceView(this);
        mVideoPreview.setId(R.id.iq_sv_incall_videoCaptureSurface);
        // The index decides stacking: 0 for the preview when it becomes full screen, 1 when it is
        // the small overlay.
        rootLayout.addView(minView, isEnlarge ? 0 : 1);
        minView.setOnClickListener(this);
        //创建远端视频画面
        maxView = mVideoCaptureView = new GL2JNIView(this);
        mVideoCaptureView.setId(R.id.iq_vs_incall_videoStub);
        rootLayout.addView(maxView, isEnlarge ? 1 : 0);
        maxView.setOnClickListener(this);
        // Own picture full screen: the remote view is drawn on top, and it is hidden when the
        // remote camera is closed.
        if (isEnlarge) {   //将自己的视频放大
            //远端图像在上面展示。
            setZOrder(minView, maxView);
            if (mIsCameraClose) {   //如果自己的摄像头被关闭了，则不显示自己的预览
                minView.setVisibility(View.GONE);
            } else {  //将自己的视频图像放大
                enLargeView(minView);
            }
            if (mIsOtherCamearaClose) {
                maxView.setVisibility(View.GONE);
            } else {
                //同时将对方的视频画面变小。
                narrowView(maxView);
            }
        } else {
            //预览图像在上面展示
            setZOrder(maxView, minView);
            if (mIsCameraClose) {
                minView.setVisibility(View.GONE);
            } else {
                //将对方的视频画面放大
                enLargeView(maxView);
            }
            if (mIsOtherCamearaClose) {
                maxView.setVisibility(View.GONE);
            } else {
                narrowView(minView);
            }
        }
        // The new window binds the new surfaces; its callbacks hand them to the core once they are
        // ready.
        initAndroidVideoWindowImpl();
        // Records which picture is small; onClick reads this to decide between resizing and
        // toggling the controls.
        mIsLargeC = !isEnlarge;
    }

    /**
     * 将视图变成小图像
     *
     * @param minView 要缩小的视图
     */
    private void narrowView(SurfaceView minView) {
        // Shrinks a view to 90 by 140 dp, aligned to the parent's right edge, with the margins
        // given to setMargins.
        EasyLog.info(TAG, "narrowView() enter.");
        if (minView == null) {
            EasyLog.errorWithTag(TAG, "narrowView() view is null.");
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(minView.getLayoutParams());
            params.width = TalkbackUtils.dipToPx(this, 90.0f);
            params.height = TalkbackUtils.dipToPx(this, 140.0f);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            minView.setLayoutParams(params);
            TalkbackUtils.setMargins(minView, 0, 28, 16, 0);
        }
    }

    /**
     * 将视图变成全屏大图像
     *
     * @param maxView 要放大的视图
     */
    private void enLargeView(SurfaceView maxView) {
        EasyLog.info(TAG, "enLargeView() enter.");
        if (maxView == null) {
            EasyLog.errorWithTag(TAG, "enLargeView() view is null.");
        } else {
            // Sizes the view to the full display in pixels and clears its margins.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maxView.getLayoutParams());
            params.width = dm.widthPixels;
            params.height = dm.heightPixels;
            maxView.setLayoutParams(params);
            TalkbackUtils.setMargins(maxView, 0, 0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        EasyLog.info(TAG, "onResume() enter.");
        //取消对讲通知
        cancelNotification();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            EasyLog.info(TAG, "onResume() mCurCall:" + mCurCall + " getCurCall:" + lc.getCurrentCall());
            if (mCurCall != null && mCurCall == lc.getCurrentCall()) {
                //这个是必须要有，要不然当点击挂断按钮的时候，就没有回调了。从后台回来后，也会没有视频。挂断后回不到主页
                lc.addListener(coreListener);
            }
        }

        // GL rendering is resumed only once the call is live; before that, onPause has been the
        // only lifecycle call on the view.
        if (mVideoCaptureView != null && TalkbackFlags.enabled) {
            ((GLSurfaceView) mVideoCaptureView).onResume();
        }

        if (lc != null && videoWindow != null) {
            // Locks on the window object, as onPause does, before attaching it again, so attach
            // and detach do not overlap.
            synchronized (videoWindow) {
                lc.setVideoWindow(videoWindow);
            }
        }

        super.onResume();
        EasyLog.info(TAG, "onResume() out");
    }

    @Override
    public void onPause() {
        // In the background the listener and the video window are detached and GL rendering
        // pauses; onResume reverses each of these.
        super.onPause();
        EasyLog.info(TAG, "onPause() enter.");
        //清除lc的监听类。
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.removeListener(coreListener);
            if (videoWindow != null) {
                synchronized (videoWindow) {
                    lc.setVideoWindow(null);
                }
            }
        }
        if (mVideoCaptureView != null) {
            ((GLSurfaceView) mVideoCaptureView).onPause();
        }
        EasyLog.info(TAG, "onPause() out.");
    }

    @Override
    public void onStop() {
        // Leaving the screen silences the ring and, unless hangUp cleared mShouldShowNoti, shows a
        // notification that reopens this activity.
        EasyLog.info(TAG, "onStop() enter.");
        //停止电话铃声
        stopRingTone();
        showNotification();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Returning before the call is live restarts the ring that onStop stopped; a live call
        // stays silent.
        super.onRestart();
        EasyLog.info(TAG, "onRestart() enter.");
        //播放铃声。
        if (TalkbackFlags.enabled) {
            EasyLog.info(TAG, "onRestart() isCalling true.");
        } else {
            playRingTone();
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup clears the live flag, the receiver, the notification and the video window.
        // Removing every handler message stops the timer and any pending auto hang-up. Phone-state
        // listening ends, stopTalkBackServiceNoNeedLogout is called while LinphoneService runs,
        // and the screen listener is removed. restoreCurPage runs last, so it sees the final
        // mIsNormalFinish.
        EasyLog.info(TAG, "onDestroy() enter.");
        //设置是否正在通话
        TalkbackFlags.enabled = false;
        unregisterHangUpReceiver();
        cancelNotification();
        mVideoPreview = null;
        if (mVideoCaptureView != null) {
            mVideoCaptureView.setOnTouchListener(null);
            mVideoCaptureView = null;
        }
        if (videoWindow != null) {
            videoWindow.release();
            videoWindow = null;
        }
        if (handler != null) {
            // A null token removes every pending message and runnable, including the delayed 200
            // ms runnable from StreamsRunning.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        if (ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            TalkBackApi.getInstance(this).stopTalkBackServiceNoNeedLogout();
        }
        screenListener.unregisterListener();

        //非正常结束时重新打开当前页面
        restoreCurPage();
        super.onDestroy();

    }

    /**
     * 显示对方关闭摄像头的提示
     */
    private void showCameraCloseTip() {
        ScreenUtils.showToast(this, getString(R.string.iq_call_tip_close_camrea));
    }

    /**
     * 通话连接的回调。
     */
    @Override
    public void onCallConnected() {

    }

    /**
     * 被其他应用的通话挂断。
     */
    @Override
    public void onHangUpByOtherApp() {
        // A system phone call ends the intercom as a hang-up from this side, so the server is told
        // as well.
        ScreenUtils.showToast(this, getString(R.string.iq_call_tip_hang_up_by_other_app));
        hangUp(true, mCallId);
    }

    /**
     * 通话断开后的回调。
     */
    @Override
    public void onCallEnded() {

    }

    /**
     * 初始化校验权限（获取摄像头权限）
     */
    private void initPermission() {
        EasyLog.info(TAG, "initPermission() enter.");
        // The result callback receives a single Boolean, which is true only when every requested
        // permission is granted. On true the service starts directly; on false it also starts, and
        // the camera permission is asked for again.
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permission = OEHelper.getTalkBackAppPermission();
        rxPermissions
                .request(permission)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object result) {
                        // The raw Action1 passes Object, so the value is cast to Boolean here and
                        // to Throwable in the error callback.
                        Boolean aBoolean = (Boolean) result;
                        EasyLog.info(TAG, "initPermission() aBoolean = " + aBoolean);
                        // All permissions granted starts the service directly. Any denial starts
                        // it through checkCameraPermission, which also asks for a missing camera.
                        if (aBoolean) {
                            registerLinphoneService();
                        } else {
                            checkCameraPermission();
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object error) {
                        Throwable throwable = (Throwable) error;
                        // A failed request ends the page as a normal finish, so it is not
                        // relaunched, and the service is never started.
                        EasyLog.errorWithTag(TAG, "initPermission() call enter, throwable = " + throwable.getMessage());
                        //停止整个通话
                        TalkbackFlags.enabled = false;
                        mIsNormalFinish = true;
                        finish();
                    }
                });
    }

    /**
     * 如果没有摄像头权限，更新图标描述
     */
    private void showCameraCloseUi() {
        EasyLog.info(TAG, "showCameraCloseUi() enter.");
        // Marking the own camera closed keeps later rebuilds in enLargeCaptureView from showing
        // the preview.
        mIsCameraClose = true;
        //隐藏自己摄像头画面
        mVideoPreview.setVisibility(View.GONE);
        //关闭linphone自己的preview
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.setPreviewWindow(null);
        }
        //更新状态为不可用
        videoIcon.setSelected(false);
        videoIcon.setClickable(false);
        cameraIcon.setSelected(false);
        cameraIcon.setClickable(false);

    }

    /**
     * 校验摄像头权限
     */
    private void checkCameraPermission() {
        EasyLog.info(TAG, "checkCameraPermission() enter.");
        // The service is started here whatever the denial, and a missing camera permission is
        // then asked for. Request code 1 is matched in onRequestPermissionsResult.
        //注册并启动linphone
        registerLinphoneService();
        // The answer arrives later in onRequestPermissionsResult; a denial there changes
        // mHasCameraPermission, which hangIn and the Connected state read.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            EasyLog.info(TAG, "checkCameraPermission() check permission.");
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.CAMERA"},
                    1);
        }
    }


    /**
     * 授权处理
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        EasyLog.info(TAG, "onRequestPermissionsResult() requestCode = " + requestCode);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EasyLog.info(TAG, "onRequestPermissionsResult() camera authorize success.");
                } else {
                    EasyLog.info(TAG, "onRequestPermissionsResult() camera authorize failed.");
                    mHasCameraPermission = false;
                }
                break;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 注册并启动linphone
     */
    private void registerLinphoneService() {
        // If the service is already running and the manager exists, the own account is saved again
        // and coreListener is attached; any exception is only printed. If the service is running
        // but not ready, nothing happens here. If it is not running, it is started with mMyVedioId
        // as the phone number.
        EasyLog.info(TAG, "registeLinphoneService() enter.");
        if (ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            EasyLog.info(TAG, "registeLinphoneService() LinphoneService is running.");
            if (LinphoneService.isRunning() && LinphoneManager.getInstance() != null) {
                try {
                    EasyLog.info(TAG, "registeLinphoneService() mMyVedioId:" + mMyVedioId + " getLinPhoneHost:" + SettingsUtils.getLinphoneAddress(this));
                    //每次都保存一下帐号，防止其他的activity改变了当前注册的帐号。
                    TalkBackApi.getInstance(this).saveCreatedAccount(mMyVedioId, mMyVedioId, SettingsUtils.getLinphoneAddress(this), 0);
                    //添加通话监听
                    LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                    if (lc == null) {
                        EasyLog.errorWithTag(TAG, "registeLinphoneService() lc is null.");
                    } else {
                        EasyLog.info(TAG, "registeLinphoneService() addListener.");
                        lc.addListener(coreListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            EasyLog.info(TAG, "registeLinphoneService() mMyVedioId:" + mMyVedioId);
            //启动linphone，进行注册。
            TalkBackApi.getInstance(this).setPhoneNum(mMyVedioId).startTalkBackService(0);
        }

    }

    /**
     * 处理网络状态变化的广播
     */
    private void handleNetState() {
        // Only logs whether the active network is Wi-Fi, mobile or disconnected; no call state
        // changes.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            EasyLog.errorWithTag(TAG, "handleNetState() manager is null.");
        } else {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork == null) {
                EasyLog.errorWithTag(TAG, "handleNetState() activeNetwork is null.");
            } else {
                boolean isConnected = activeNetwork.isConnected();
                if (isConnected) {
                    boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                    boolean is3G = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                    if (isWiFi) {
                        EasyLog.info(TAG, "handleNetState() TYPE_WIFI.");
                    } else if (is3G) {
                        EasyLog.info(TAG, "handleNetState() TYPE_MOBILE.");
                    }
                } else {
                    EasyLog.info(TAG, "handleNetState() no net.");
                }
            }
        }
    }

    /**
     * 接听电话过程中点击返回进行关闭处理
     */
    @Override
    public void onBackPressed() {
        EasyLog.info(TAG, "onBackPressed() enter.");
        // Back counts as declining or ending the call, so the server is told before the activity
        // closes.
        hangUp(true, mCallId);
        super.onBackPressed();
    }

    /**
     * 播放来电呼入铃声
     */
    private void playRingTone() {
        EasyLog.info(TAG, "playRingTone() enter.");
        // One Ringer is reused until stopRingTone drops it; onRestart can then create a new one.
        if (mRinger == null) {
            mRinger = new Ringer(this);
        }
        mRinger.startRing(R.raw.merchant_ring_in, true);
    }

    /**
     * 停止来电呼入铃声
     */
    private void stopRingTone() {
        EasyLog.info(TAG, "stopRingTone() enter.");
        // Dropping the reference after stop makes the next playRingTone build a new Ringer.
        if (mRinger != null) {
            mRinger.stop();
            mRinger = null;
        }
    }

    /**
     * 恢复麦克风和扬声器设置
     *
     * @param lc linphone核心对象
     */
    private void resumeMuteAndSpeaker(LinphoneCore lc) {
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "resumeMuteAndSpeaker() lc is null.");
        } else {
            // A selected mute icon mutes the mic and a selected speaker icon enables the speaker,
            // so the core follows what the buttons show.
            lc.muteMic(muteIcon.isSelected());
            lc.enableSpeaker(speakerIcon.isSelected());
        }
    }

    /**
     * 显示重要的消息通知，提示当前页面在后台正在进行对讲。
     */
    private void showNotification() {
        EasyLog.info(TAG, "showNotification() enter, mShouldShowNoti = " + mShouldShowNoti);
        if (mShouldShowNoti) {
            // The notification opens this activity class again.
            Intent intent = new Intent(this, IQInCallActivity.class);
            notificationHelper.showNotification(intent, getString(R.string.iq_call_vedio_incall_title), getString(R.string.iq_call_vedio_incall_content));
        }
    }


    /**
     * 取消对讲通知
     */
    private void cancelNotification() {
        EasyLog.info(TAG, "cancelNotification() enter.");
        notificationHelper.cancelNotification();
    }

    /**
     * 当前用户存在
     */
    @Override
    public void onUserPresent() {
        EasyLog.info(TAG, "onUserPresent() enter.");
        // Set on unlock and never cleared; restoreCurPage reads it in onDestroy.
        mIsUserPresent = true;
    }

    /**
     * 用户在锁屏后再次打开手机后再启动自己
     */
    private void restoreCurPage() {
        EasyLog.info(TAG, "reStoreCurPage() mIsNormalFinish = " + mIsNormalFinish + ", mIsUserPresent = " + mIsUserPresent);
        // The page is reopened in a new task with the same SellerInfo only when it ended outside
        // the normal paths and the user has unlocked the phone since creation. The normal paths
        // are answering, any hangUp, bad input and a permission error.
        if (!mIsNormalFinish) { //不是正常通话后结束
            if (mIsUserPresent) {
                //返回到当前页面
                Intent intent = new Intent("com.dycommunity.dyshop.component.talkback.IQInCallActivity");
                intent.putExtra("seller_incall", sellerInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                EasyLog.info(TAG, "reStoreCurPage() out.");
            }
        }
    }

    /**
     * An inner class, so it can call hangUp and handleNetState on the activity that registered it.
     */
    public class HangUpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            EasyLog.info(TAG, "onReceive() enter.");
            if (intent == null) {
                EasyLog.errorWithTag(TAG, "onReceive() intent is null.");
            } else {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    EasyLog.errorWithTag(TAG, "onReceive() action is null.");
                } else {
                    EasyLog.info(TAG, "onReceive() action = " + action);
                    switch (action) {
                        case ACTION_NOTIFI_HANGUP:   //来自通知的挂断事件。
                            EasyLog.info(TAG, "onReceive() ACTION_NOTIFI_HANGUP.");
                            HangUpInfo hangUpInfo = (HangUpInfo) intent.getSerializableExtra("hangup_info");
                            if (hangUpInfo == null) {
                                EasyLog.errorWithTag(TAG, "onReceive() hangUpInfo is null.");
                            } else {   //获取参数
                                // The notification's call id goes to hangUp, which with a core
                                // present ignores ids other than mCallId. It counts as a remote
                                // hang-up, so no server report is sent.
                                String callId = hangUpInfo.getCallId();
                                hangUp(false, callId);
                            }
                            break;
                        case ConnectivityManager.CONNECTIVITY_ACTION:
                            EasyLog.info(TAG, "onReceive() CONNECTIVITY_ACTION.");
                            //monitor network status
                            handleNetState();
                            break;
                        default:
                            EasyLog.errorWithTag(TAG, "onReceive() invalid action.");
                            break;
                    }
                }
            }
        }
    }

    /**
     * 处理通话过程中的消息，包括对通话时间进行计时
     */
    public static class CallHandler extends WeakHandler<IQInCallActivity> {
        /**
         * Each message is handled on the activity returned by getTarget(); onDestroy removes all
         * messages before the activity goes away.
         */
        public CallHandler(IQInCallActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANGUP:     //自动结束通话
                    EasyLog.info(TAG, "handlerMessageAction() MSG_HANGUP.");
                    ((IQInCallActivity) getTarget()).hangUp(false, ((IQInCallActivity) getTarget()).mCallId);
                    break;
                case MSG_CALL_COUNTDOWN:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_CALL_COUNTDOWN.");
                    // The current value is shown first and raised afterwards. The first tick shows
                    // 0; one second later the next shows 1.
                    if (((IQInCallActivity) getTarget()).mIsVedioCall) {   //设置视频通话duration
                        TalkbackUtils.refreshTime(((IQInCallActivity) getTarget()).videoCallTime, ((IQInCallActivity) getTarget()).elapsedSeconds);
                    } else {   //设置音频通话duration
                        TalkbackUtils.refreshTime(((IQInCallActivity) getTarget()).callType, ((IQInCallActivity) getTarget()).elapsedSeconds);
                    }
                    ((IQInCallActivity) getTarget()).elapsedSeconds++;
                    // Each tick schedules the next one, so the timer keeps running until onDestroy
                    // removes the messages.
                    sendEmptyMessageDelayed(MSG_CALL_COUNTDOWN, 1000);
                    break;
                case MSG_OTHER_CAMERA_OPEN:  //对方打开摄像头
                    EasyLog.info(TAG, "handlerMessageAction() MSG_OTHER_CAMERA_OPEN.");
                    //显示远端图像
                    ((IQInCallActivity) getTarget()).showVideoWindow(true);
                    break;
                case MSG_OTHER_CAMERA_CLOSE: //对方关闭摄像头
                    EasyLog.info(TAG, "handlerMessageAction() MSG_OTHER_CAMERA_CLOSE.");
                    ((IQInCallActivity) getTarget()).showVideoWindow(false);
                    break;
                case MSG_HIDE_LAYOUT: //隐藏布局
                    EasyLog.info(TAG, "handlerMessageAction() MSG_HIDE_LAYOUT.");
                    ((IQInCallActivity) getTarget()).hideLayout();
                    break;
                case MSG_HANDLE_CAMERA_PERMISSION:  // 对方没有摄像头权限
                    EasyLog.info(TAG, "handlerMessageAction() MSG_HANDLE_CAMERA_PERMISSION.");
                    //对方关闭自己的摄像头
                    ((IQInCallActivity) getTarget()).mIsOtherCamearaClose = true;
                    //隐藏对方图像
                    ((IQInCallActivity) getTarget()).showVideoWindow(false);
                    break;
                default:
                    EasyLog.errorWithTag(TAG, "handlerMessageAction() invalid msg.");
                    break;
            }
        }
    }
}
