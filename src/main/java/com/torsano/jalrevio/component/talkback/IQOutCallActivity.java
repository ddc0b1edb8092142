/*
 * Runs the caller's side of a talkback call to a seller. It rings, waits for Linphone to deliver
 * the call, accepts it without user action, and then shows either a video screen with two
 * swappable surfaces or a voice-only screen. Linphone callbacks, the hang-up broadcast and timers
 * post message codes to MessageHandler, which calls back into the activity to answer, change the
 * layout or show tips. Shared flags (isVideoCall, isVideoAccepted, isSelfCameraClosed,
 * isOtherCameraClosed and the global TalkbackFlags.enabled) decide which views are shown and which
 * buttons work. A 60-second timeout, an offline seller or a busy broadcast switch to a spoken tip
 * and a dial button, and the hang-up button, back key, remote release and an off-hook phone all
 * end in hangUp, which finishes the activity.
 */
package com.torsano.jalrevio.component.talkback;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleno.call.control.Ringer;
import com.talleno.call.models.HangUpInfo;
import com.talleno.call.notify.MerchantNotifier;
import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.api.TalkBackApi;
import com.talleno.talkback.settings.SettingsUtils;
import com.talleno.talkback.settings.TalkbackFlags;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.models.MerchantResponse;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.utils.TalkbackUtils;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.lib.phone.CallEventListener;
import com.torsano.lib.phone.CallPhoneStateListener;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

import java.io.IOException;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.display.GL2JNIView;

/**
 * Acts as its own SurfaceHolder callback for the local camera preview, as the click listener for
 * the buttons and both video surfaces, and as the CallEventListener for the system phone state, so
 * all these events land in the methods below.
 */
public class IQOutCallActivity extends Activity implements
        SurfaceHolder.Callback, View.OnClickListener, CallEventListener {

    private final static String TAG = "Double_IQOutCallActivity";
    /**
     * Private what-codes for MessageHandler; each of the eleven codes has its own case in
     * onHandleMessage.
     */
    private static final int MSG_HANGUP = 1001;
    /**
     * Carries the tip kind in arg1: 1 when the seller is offline (handleSellerOffline), 2 when
     * nobody answered within 60 seconds (onCreate).
     */
    private static final int MSG_SHOW_SYSTEM_DIAL = 1002;
    private static final int MSG_CALL_COUNTDOWN = 1003;
    private static final int MSG_INIT_IMPL = 1004;
    private static final int MSG_OTHER_CAMERA_OPEN = 1005;
    private static final int MSG_OTHER_CAMERA_CLOSE = 1006;
    private static final int MSG_ANSWER_CALL = 1007;
    private static final int MSG_HIDE_LAYOUT = 1008;
    private static final int MSG_TIP_SELLER_BUSY = 1009;
    private static final int MSG_SHOW_AUDIO_UI = 1010;
    private static final int MSG_HANDLE_CAMERA_PERMISSION = 1011;
    private RelativeLayout rootLayout = null;
    private LinearLayout videoHeadLayout = null;
    private LinearLayout audioHeadLayout = null;
    private LinearLayout functionIconsLayout = null;
    private LinearLayout sellerLayout = null;
    private RelativeLayout functionLayout = null;
    private MerchantApi merchantHelper = null;
    private HangUpReceiver hangUpReceiver = null;
    private ImageView videoHeadIcon = null;
    private ImageView audioHeadIcon = null;
    private ImageView muteIcon = null;
    private ImageView videoIcon = null;
    private ImageView speakerIcon = null;
    private ImageView cameraIcon = null;
    private TextView videoCallTypeText = null;
    private TextView audioCallTypeText = null;
    private TextView videoNameText = null;
    private TextView audioNameText = null;
    private TextView hangUpText = null;
    /**
     * Remote video surface. It is null until MSG_INIT_IMPL or a relayout creates a GL2JNIView, and
     * every layoutVideoViews replaces it with a new instance, which is why the lifecycle methods
     * cast it to GLSurfaceView.
     */
    private SurfaceView videoStub = null;
    /**
     * Local preview surface; initView creates the first one and layoutVideoViews replaces it.
     * surfaceHolder is taken only from the first instance, so the SurfaceHolder callbacks that
     * open and release the camera belong to that one.
     */
    private SurfaceView captureSurface = null;
    /**
     * Binds videoStub and captureSurface to Linphone. It is set to null and rebuilt in
     * layoutVideoViews, attached in answer and onResume, detached in onPause and released in
     * onDestroy.
     */
    private AndroidVideoWindowImpl videoWindow = null;
    private CallPhoneStateListener phoneStateListener = null;
    private Handler handler = null;
    /**
     * Elapsed call seconds shown by MSG_CALL_COUNTDOWN; starts at 0 and grows by one per tick.
     */
    private int countdownSeconds;
    private SurfaceHolder surfaceHolder = null;
    private Camera camera = null;
    private LinphoneChatRoom chatRoom = null;
    /**
     * Call saved on IncomingReceived. onResume re-adds the listener only while this is still null
     * or is still the core's current call.
     */
    private LinphoneCall currentCall = null;
    /**
     * Created in initData before any registration. It is added in registerLinphoneService and
     * onResume, removed in onPause, and removed and set to null by hangUp.
     */
    private LinphoneCoreListenerBase coreListener = null;
    private String myVideoId;
    private Ringer ringTonePlayer = null;
    private MerchantNotifier notificationHelper = null;
    /**
     * Starts true, so a video layout is prepared before the call arrives. IncomingReceived
     * replaces it with the video flag of the default call parameters, and the voice screens set it
     * to false. It picks the text view that receives tips and the timer.
     */
    private boolean isVideoCall = true;
    /**
     * Whether the accepted call had video enabled; a voice_call message clears it. While it is
     * false, "a" camera messages are ignored and the video button disables itself.
     */
    private boolean isVideoAccepted = false;
    /**
     * Set when the peer's toggle count is even or when a camera_close message arrives;
     * layoutVideoViews hides videoStub while it is true.
     */
    private boolean isOtherCameraClosed = false;
    /**
     * Set by switchCommunication and showCameraCloseUi; layoutVideoViews hides captureSurface
     * while it is true.
     */
    private boolean isSelfCameraClosed = false;
    /**
     * Turns false only in showCameraCloseUi. After that the accept step sends camera_close to the
     * peer, and releaseCamera takes its short path on one device model.
     */
    private boolean isCameraOpen = true;
    /**
     * True while the remote view fills the screen and the local preview is the small corner box
     * (after layoutVideoViews(false)); false after layoutVideoViews(true). onClick reads it to
     * decide whether a tap swaps the views or toggles the controls.
     */
    private boolean isCaptureLarge = false;
    /**
     * Set once showAudioOutCallUi has looked up the audio views. From then on the shorter
     * switchToAudioUi is used, which relies on audioHeadLayout having been found already.
     */
    private boolean isAudioUiShown = false;
    private String sellerName;
    private String sellerPhoneNum;
    private String callId;
    private String sellerIconUrl;
    private String mobileType;
    /**
     * Defaults to true, so the offline tip appears only when the intent's MerchantResponse reports
     * the seller as offline.
     */
    private boolean sellerOnline = true;
    private boolean layoutHidden = false;
    /**
     * Cleared by hangUp, so the onStop that follows finish() posts no notification.
     */
    private boolean shouldShowNotification = true;
    /**
     * Counts camera toggle messages from the peer. It starts at 1, so the first "a" makes it 2
     * (even, meaning the peer's camera is closed), the next makes it 3 (open), and so on.
     */
    private int cameraSwitchCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EasyLog.info(TAG, "onCreate() enter.");
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talkback_layout_outcall_iq);
        // initView must run before initData, which writes the seller name and icon into views
        // found there. initData in turn creates the handler that the 60-second message below and
        // later callbacks need.
        initView();// 初始化界面
        // The outgoing ring starts before the seller data is read. stopRingTone ends it on answer,
        // hang-up, a tip or onStop.
        playRingTone();
        initData();// 初始化数据
        // Asks for the talkback permissions. The grant path registers with the Linphone service,
        // and that registration is what attaches coreListener to the core.
        initPermission();// 初始化权限
        initTelephonyListener();// 初始化电话状态监听

        // 60秒无人接听则显示系统拨号界面
        Message msg;
        // The timeout is 60 * 1000 = 60000 ms. IncomingReceived removes it; otherwise
        // MessageHandler shows the no-answer tip (arg1 2), unless the seller phone number is
        // empty.
        msg = new Message();
        msg.what = MSG_SHOW_SYSTEM_DIAL;
        msg.arg1 = 2;
        handler.sendMessageDelayed(msg, 60 * 1000);
        // 处理商家离线
        handleSellerOffline();
    }

    /**
     * Reads the seller and call data from the MerchantResponse extra "seller_outcall" into fields.
     * The window flags, listener, handler, API, notifier and receiver are set up before the intent
     * is checked. They therefore exist even when a missing intent or extra clears
     * TalkbackFlags.enabled and finishes the activity, and the rest of onCreate still runs on that
     * finishing activity.
     */
    private void initData() {
        EasyLog.info(TAG, "initData() enter.");
        // 设置窗口特性
        Window window = getWindow();
        // Lets the call screen appear over the lock screen and turn the display on when it starts
        // while the device is locked.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        SettingsUtils.setIsCall(this, "2");
        // 注册LinphoneCore监听
        initLinphoneCoreListener();
        // 初始化消息处理器
        handler = new MessageHandler(this);
        // 获取API
        merchantHelper = TalkbackUtils.getApi(this);
        // 初始化通知栏帮助类
        notificationHelper = new MerchantNotifier(this);
        // 注册挂断广播接收器
        registerHangUpReceiver();
        // 获取intent
        Intent intent = getIntent();
        if (intent == null) {
            EasyLog.errorWithTag(TAG, "initData() intent is null.");
            TalkbackFlags.enabled = false;
            finish();
        } else {
            MerchantResponse merchantResponse = (MerchantResponse) intent.getSerializableExtra("seller_outcall");
            if (merchantResponse == null) {
                EasyLog.errorWithTag(TAG, "initData() merchantResponse is null.");
                TalkbackFlags.enabled = false;
                finish();
            } else {
                EasyLog.info(TAG, "initData() merchantResponse = "
                        + merchantResponse.toString());
                // 商家是否在线
                sellerOnline = merchantResponse.isSellerIsOnline();
                // 商家电话号码
                sellerPhoneNum = merchantResponse.getSellerPhoneNum();
                // 视频 Callid
                callId = merchantResponse.getCallId();
                // 自己的视频ID
                myVideoId = merchantResponse.getMyVideoId();
                // 商家名称
                sellerName = merchantResponse.getSellerName();
                // 商家icon地址
                sellerIconUrl = merchantResponse.getSellerIconUrl();
                // The header is filled only for non-empty values; otherwise the layout's own icon
                // and name stay.
                if (!TextUtils.isEmpty(sellerIconUrl)) {
                    ImageLoader.loadImage(this, videoHeadIcon, sellerIconUrl);
                }
                if (!TextUtils.isEmpty(sellerName)) {
                    videoNameText.setText(sellerName);
                }
            }
        }
    }

    /**
     * 通过 id 初始化程序界面
     */
    private void initView() {
        EasyLog.info(TAG, "initView() enter.");
        /** 界面 完整根布局响应事件 */
        rootLayout = (RelativeLayout) findViewById(R.id.iq_rl_outcall_layout);
        /** 界面 视频界面布局 */
        videoHeadLayout = (LinearLayout) findViewById(R.id.iq_ll_outcall_head_vedio);
        videoHeadIcon = (ImageView) findViewById(R.id.iq_iv_outcall_head_icon_vedio);
        videoNameText = (TextView) findViewById(R.id.iq_tv_outcall_call_name_vedio);
        videoCallTypeText = (TextView) findViewById(R.id.iq_tv_outcall_call_type_vedio);
        /** 界面 捕获视频输出界面布局 */
        captureSurface = new SurfaceView(this);
        captureSurface.setId(R.id.iq_sv_outcall_videoCaptureSurface);
        rootLayout.addView(captureSurface, 0);
        enlargeView(captureSurface);
        captureSurface.setOnClickListener(this);
        // Set up the camera preview
        surfaceHolder = captureSurface.getHolder();
        // surfaceCreated opens the front camera into this holder, and surfaceDestroyed releases
        // it.
        surfaceHolder.addCallback(this);
        // The push-buffer type is what camera preview needs on old Android versions; newer
        // versions set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        /** 界面 功能按钮布局 */
        // 功能按钮根布局
        functionLayout = (RelativeLayout) findViewById(R.id.iq_rl_outcall_function_layout);
        // 功能按钮完整布局
        functionIconsLayout = (LinearLayout) findViewById(R.id.iq_ll_outcall_function_icons);
        // 功能按钮——静音
        muteIcon = (ImageView) findViewById(R.id.iq_iv_outcall_mute_icon);
        muteIcon.setOnClickListener(this);
        // 功能按钮——视频
        videoIcon = (ImageView) findViewById(R.id.iq_iv_outcall_vedio_icon);
        videoIcon.setOnClickListener(this);
        // 功能按钮——扬声器
        speakerIcon = (ImageView) findViewById(R.id.iq_iv_outcall_speaker_icon);
        // Starts selected to match enableSpeaker(true) in answer. resumeMuteAndSpeaker treats the
        // selected states of this icon and muteIcon as the wanted speaker and mute settings.
        speakerIcon.setSelected(true);
        speakerIcon.setOnClickListener(this);
        // 功能按钮——相机
        cameraIcon = (ImageView) findViewById(R.id.iq_iv_outcall_camera_icon);
        cameraIcon.setOnClickListener(this);

        /** 界面 打电话与挂断按钮 */
        sellerLayout = (LinearLayout) findViewById(R.id.iq_ll_outcall_seller_layout);
        // The seller layout is the dial button that showSystemDialUi reveals; a tap goes through
        // checkCallPermission.
        sellerLayout.setOnClickListener(this);

        /** 界面 手机挂断按钮 */
        hangUpText = (TextView) findViewById(R.id.iq_tv_outcall_call_hang_up);
        hangUpText.setOnClickListener(this);
    }

    /**
     * 初始化电话状态监听
     */
    private void initTelephonyListener() {
        EasyLog.info(TAG, "initTelephonyListener() enter.");
        // 初始化电话监听事件
        phoneStateListener = new CallPhoneStateListener();
        // 设置回调接口
        phoneStateListener.setCallEventListener(IQOutCallActivity.this);
        // The system call state reaches onCallIdle, onCallOffHook and onCallRinging through
        // CallPhoneStateListener; onDestroy stops listening with LISTEN_NONE.
        TelephonyManager tm =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 显示语音界面
     */
    private void showAudioOutCallUi() {
        // Full switch to the voice screen. It finds the audio header views, hides the video header
        // and both surfaces, keeps the controls visible by cancelling the auto-hide message, and
        // fills in the seller icon and name. Once this has run, callers check isAudioUiShown and
        // use switchToAudioUi instead.
        EasyLog.info(TAG, "showAudioOutCallUi() enter.");
        // 1. 取消隐藏布局的延迟消息
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }
        // 2. 设置成语言通话状态
        isVideoCall = false;
        // 3. 初始化音频界面控件
        audioHeadLayout = (LinearLayout) findViewById(R.id.iq_ll_outcall_head_audio);
        audioHeadIcon = (ImageView) findViewById(R.id.iq_iv_outcall_head_icon_audio);
        audioNameText = (TextView) findViewById(R.id.iq_tv_outcall_call_name_audio);
        audioCallTypeText = (TextView) findViewById(R.id.iq_tv_outcall_call_type_audio);
        // 4. 显示音频控件
        videoHeadLayout.setVisibility(View.GONE);
        audioHeadLayout.setVisibility(View.VISIBLE);
        // 5. 显示功能按钮
        functionLayout.setVisibility(View.VISIBLE);
        // 6. 取消隐藏布局的延迟消息
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }
        // 7. 本地视频停止捕获
        if (videoStub != null) {
            videoStub.setVisibility(View.GONE);
        }
        if (captureSurface != null) {
            captureSurface.setVisibility(View.GONE);
        }
        // 8. 显示商家图标与用户名
        if (!TextUtils.isEmpty(sellerIconUrl)) {
            ImageLoader.loadImage(this, audioHeadIcon, sellerIconUrl);
        }
        audioNameText.setText(sellerName);
        // 9. 设置语音UI已显示标志位
        isAudioUiShown = true;
    }

    /**
     * 切换到纯语音界面
     */
    private void switchToAudioUi() {
        // Short form of showAudioOutCallUi: it only swaps the headers and shows the controls,
        // leaving the surfaces and seller details as they are. Only showAudioOutCallUi finds
        // audioHeadLayout, so every caller checks isAudioUiShown before choosing this method.
        EasyLog.info(TAG, "switchToAudioUi() enter.");
        // 1. 取消隐藏布局的延迟消息
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }
        // 2. 设置成语言通话状态
        isVideoCall = false;
        // 3. 显示音频控件
        videoHeadLayout.setVisibility(View.GONE);
        // 4. 显示功能按钮
        functionLayout.setVisibility(View.VISIBLE);
        audioHeadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到视频界面
     */
    private void switchToVideoUi() {
        // Shows the video header and hides the audio one. Both are null-checked because
        // audioHeadLayout stays null until the voice screen has been shown once. The controls hide
        // themselves after 3000 ms through MSG_HIDE_LAYOUT.
        EasyLog.info(TAG, "switchToVedioUi() enter.");
        // 1. 设置成视频通话状态
        isVideoCall = true;
        // 2. 显示视频界面，隐藏音频界面
        if (videoHeadLayout != null) {
            videoHeadLayout.setVisibility(View.VISIBLE);
        }
        if (audioHeadLayout != null) {
            audioHeadLayout.setVisibility(View.GONE);
        }
        // 3. 发送隐藏UI消息
        handler.sendEmptyMessageDelayed(MSG_HIDE_LAYOUT, 3000);
    }

    // once you set this listener on LinphoneCore to receive callbacks, you
    // will need to override only the methods you are interested in.
    private void initLinphoneCoreListener() {
        EasyLog.info(TAG, "initLinphoneCoreListenerBase() enter.");
        // Only builds coreListener; registerLinphoneService and onResume add it to the core later.
        // Answering and camera-state changes go through handler, while hang-ups call hangUp
        // directly from the callback.
        coreListener = new LinphoneCoreListenerBase() {
            /**
             * 电话状态事件
             *
             * @param lc      主lc
             * @param call    电话对象
             * @param state   电话状态
             * @param message 状态消息
             */
            @Override
            public void callState(final LinphoneCore lc, final LinphoneCall call, State state,
                                  String message) {
                if (lc == null) {
                    EasyLog.errorWithTag(TAG, "initLinphoneCoreListenerBase() callState lc is null.");
                    return;
                }
                // The call reaches this device as an incoming Linphone call, and this branch
                // accepts it without user action.
                if (state == LinphoneCall.State.IncomingReceived) {
                    EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.IncomingReceived enter.");

                    //1.1 取消显示系统拨号的延时消息
                    if (handler.hasMessages(MSG_SHOW_SYSTEM_DIAL)) {
                        handler.removeMessages(MSG_SHOW_SYSTEM_DIAL);
                    }
                    //1.2 保存当前通话对象
                    currentCall = lc.getCurrentCall();
                    //2.1 创建默认通话参数
                    LinphoneCallParams params = lc.createDefaultCallParameters();
                    //2.2 获取是否开启视频标志
                    isVideoCall = params.getVideoEnabled();
                    isVideoAccepted = params.getVideoEnabled();
                    EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.IncomingReceived mIsVedioCall = "
                            + isVideoCall);
                    //2.3 按视频标志设置通话参数
                    params.setVideoEnabled(isVideoCall);
                    LinphoneManager manager = LinphoneManager.getInstance();
                    //2.4 manager判空
                    if (manager == null) {
                        EasyLog.errorWithTag(TAG, "initLinphoneCoreListenerBase() State.IncomingReceived manager is null.");
                        return;
                    }
                    //2.5 call判空
                    if (call == null) {
                        EasyLog.errorWithTag("Double_LinphoneManager", "initLinphoneCoreListenerBase() State.IncomingReceived call is null.");
                        return;
                    }
                    //3.1 创建chatroom
                    String mac = SettingsUtils.getDefaultMac(IQOutCallActivity.this);
                    String localIP = mac.split(":")[1];
                    int localIPNum = Integer.parseInt(localIP);
                    String peerNumName = call.getRemoteAddress().asStringUriOnly();
                    String peerName = peerNumName + ":" + localIPNum;
                    chatRoom = lc.getOrCreateChatRoom(peerName);
                    //3.2 如果摄像头被关闭则发送摄像头关闭消息
                    if (!isCameraOpen) {
                        chatRoom.sendMessage("camera_close");
                    }
                    //4 接听电话
                    manager.acceptCallWithParams(call, params);
                    TalkbackFlags.enabled = true;
                    //5 回调接听状态
                    handler.sendEmptyMessage(MSG_ANSWER_CALL);
                }
                //6 判断本地未挂断电话数
                if (lc.getCallsNb() == 0) {
                    //7.1 本地电话挂断
                    if (state == State.CallReleased) {
                        EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.CallReleased enter.");
                        if (chatRoom != null) {
                            chatRoom.destroy();
                            chatRoom = null;
                        }
                        hangUp(false, callId);
                    }
                } else {
                    //8.1 发起电话
                    if (state.equals(State.OutgoingInit)) {
                        EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.OutgoingInit enter.");
                    }
                    //8.2 媒体流开始传输
                    if (state.equals(State.StreamsRunning)) {
                        EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.StreamsRunning enter.");

                        // 200 ms after media starts, a DTMF '0' is sent and the microphone and
                        // speaker are forced on, whatever the mute and speaker icons show. A later
                        // CallUpdatedByRemote restores the icon states.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCore lc = LinphoneManager.getLc();
                                if (lc != null) {
                                    lc.sendDtmf('0');
                                    lc.muteMic(false);
                                    lc.enableSpeaker(true);
                                }
                            }
                        }, 200);
                    }
                    //8.3 电话挂断
                    if (state.equals(State.CallReleased) || state.equals(State.CallEnd)) {
                        EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.CallReleased || CallEnd enter.");
                        hangUp(false, callId);
                    }

                    // A remote update reapplies the mute and speaker choices shown by the icons.
                    if (state == LinphoneCall.State.CallUpdatedByRemote) {
                        EasyLog.info(TAG, "initLinphoneCoreListenerBase() State.CallUpdatedByRemote enter.");
                        resumeMuteAndSpeaker(lc);
                    }
                }
            }

            /**
             * 电话加密变换事件
             *
             * @param lc   主lc
             * @param call 电话对象
             */
            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {
                EasyLog.info(TAG, "initLinphoneCoreListenerBase() callEncryptionChanged enter.");
            }

            @Override
            public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                EasyLog.info(TAG, "dtmfReceived() enter, dtmf = " + dtmf);
            }

            /**
             * 消息接收事件
             *
             * @param lc       主lc
             * @param room     消息房间
             * @param from     发送方地址
             * @param message  消息对象
             */
            @Override
            public void textReceived(LinphoneCore lc, LinphoneChatRoom room,
                                     LinphoneAddress from, String message) {
                EasyLog.info(TAG, "textReceived() message = " + message);
                // Camera toggle from the peer. The message carries no direction, so the state is
                // the parity of cameraSwitchCount: starting from 1, the first "a" gives 2 (closed)
                // and the second gives 3 (open). Messages that arrive before video was accepted,
                // or after a voice_call message, are ignored and leave the count unchanged.
                if ("a".equals(message)) {//判断消息内容为 摄像头开关
                    EasyLog.info(TAG, "textReceived() CMD_SWITCH_CAMERA in.");
                    if (!isVideoAccepted) {
                        EasyLog.errorWithTag(TAG, "textReceived() not response a.");
                        return;
                    }
                    //判断对方是否开启或关闭了摄像头
                    cameraSwitchCount++;
                    isOtherCameraClosed = (cameraSwitchCount % 2) == 0;
                    if (isOtherCameraClosed) {//关闭摄像头
                        //提示关闭了摄像头
                        showCameraCloseTip();
                        handler.sendEmptyMessage(MSG_OTHER_CAMERA_CLOSE);
                    } else {//开启摄像头
                        handler.sendEmptyMessage(MSG_OTHER_CAMERA_OPEN);
                    }
                    EasyLog.info(TAG, "textReceived() CMD_SWITCH_CAMERA out");
                } else if ("voice_call".equals(message)) {//判断消息内容为语言通话
                    EasyLog.info(TAG, "textReceived() CMD_AUDIO_CALL in.");
                    handler.sendEmptyMessage(MSG_SHOW_AUDIO_UI);
                } else if ("camera_close".equals(message)) {//判断消息内容为摄像头关闭
                    EasyLog.info(TAG, "textReceived() CMD_CAMERA_CLOSE in.");
                    handler.sendEmptyMessage(MSG_HANDLE_CAMERA_PERMISSION);
                }
            }
        };
    }

    /**
     * 提示摄像头被关闭
     */
    private void showCameraCloseTip() {
        ScreenUtils.showToast(IQOutCallActivity.this,
                getString(R.string.iq_call_tip_close_camrea));
    }

    /**
     * 开始通话倒计时
     */
    private void startCallCountdown() {
        // The first tick runs at once, and MessageHandler reschedules it every 1000 ms; only
        // onDestroy's removeCallbacksAndMessages stops it. After three ticks, refreshTime has been
        // passed 0, 1 and 2, and countdownSeconds is 3.
        EasyLog.info(TAG, "startCallCountdown() enter.");
        handler.sendEmptyMessage(MSG_CALL_COUNTDOWN);
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        EasyLog.info(TAG, "initPermission() enter.");
        // The first callback receives the combined grant result as a Boolean: when everything is
        // granted the service is registered; otherwise checkCameraPermission registers it and
        // re-checks the camera permission.
        // The second receives a Throwable and ends the screen.
        new RxPermissions(this)
                .request(OEHelper.getTalkBackAppPermission())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        EasyLog.info(TAG, "initPermission() aBoolean = " + o);
                        if ((Boolean) o) {
                            registerLinphoneService();// 注册LinphoneService
                        } else {
                            checkCameraPermission();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        EasyLog.errorWithTag(TAG, "initPermission() call enter, throwable = "
                                + ((Throwable) o).getMessage());
                        // A failed request clears the active flag before closing the screen, like
                        // the other early exits.
                        TalkbackFlags.enabled = false;
                        IQOutCallActivity.this.finish();
                    }
                });
    }

    // register to LPS,send regist id and register call back
    private void registerLinphoneService() {
        // Two paths attach coreListener. If the service already runs, the account is saved with
        // myVideoId as both of the first two arguments and the listener is added at once;
        // exceptions on this path are only printed. Otherwise a callback is registered and the
        // service started; when the callback fires, the listener is added and, for a video call,
        // MSG_INIT_IMPL builds the remote video surface. Only the second path posts MSG_INIT_IMPL.
        EasyLog.info(TAG, "registeLinphoneService() enter.");
        if (ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            EasyLog.info(TAG, "registeLinphoneService() LinphoneService is running.");
            // Both the service check and LinphoneService.isRunning must hold; otherwise nothing is
            // attached on this path.
            if (LinphoneService.isRunning()) {
                if (LinphoneManager.getInstance() != null) {
                    try {
                        EasyLog.info(TAG, "registeLinphoneService() mMyVideoId:"
                                + myVideoId
                                + " getLinPhoneHost:"
                                + SettingsUtils
                                .getLinphoneAddress(IQOutCallActivity.this));
                        TalkBackApi.getInstance(IQOutCallActivity.this)
                                .saveCreatedAccount(myVideoId,
                                        myVideoId,
                                        SettingsUtils
                                                .getLinphoneAddress(IQOutCallActivity.this),
                                        0);
                        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                        if (lc != null) {
                            EasyLog.info(TAG, "registeLinphoneService() addListener.");
                            // 添加linphone核心监听对象
                            lc.removeListener(coreListener);
                            lc.addListener(coreListener);
                        } else {
                            EasyLog.errorWithTag(TAG, "registeLinphoneService() lc is null.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            EasyLog.info(TAG, "registeLinphoneService() mMyVideoId:" + myVideoId);
            // 向linphoneService注册回调
            TalkBackApi.getInstance(IQOutCallActivity.this).registerCallback(
                    new TalkBackApi.TalkBackCallback() {

                        @Override
                        public void onFinished() {
                            EasyLog.info(TAG, "registeLinphoneService() registOk enter.");
                            // handler is null after onDestroy, so a callback that arrives after
                            // the screen is gone does nothing.
                            if (handler == null) {
                                EasyLog.errorWithTag(TAG,
                                        "registeLinphoneService() mHandler is null.");
                                return;
                            }
                            LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                            if (lc == null) {
                                EasyLog.errorWithTag(TAG, "registeLinphoneService() lc is null.");
                                return;
                            } else {
                                EasyLog.info(TAG, "registeLinphoneService() addListener.");
                                lc.removeListener(coreListener);
                                lc.addListener(coreListener);
                                if (isVideoCall) {
                                    EasyLog.info(TAG, "registeLinphoneService() mIsVedioCall true.");
                                    handler.sendEmptyMessage(MSG_INIT_IMPL);
                                }
                            }
                        }
                    });
            // The callback is registered before the service starts, so it is in place when the
            // service reports back.
            TalkBackApi.getInstance(IQOutCallActivity.this).setPhoneNum(myVideoId).startTalkBackService(0);
        }
    }

    // 设置是否启用视频的简单封装
    private void setVideoEnabled(boolean enable) {
        // Turns video on or off inside the running call. It copies the current parameters, changes
        // only the video flag and sends them with updateCall, then reapplies the mute and speaker
        // settings from the icons. Without a core or a current call it does nothing.
        EasyLog.info(TAG, "setVideoEnable() isEnable = " + enable);
        LinphoneCore linphonecore = LinphoneManager.getLc();
        if (linphonecore == null) {
            EasyLog.errorWithTag(TAG, "setVideoEnable() lc is null.");
            return;
        }
        LinphoneCall call = linphonecore.getCurrentCall();
        if (call == null) {
            EasyLog.info(TAG, "setVideoEnable() call is null.");
            return;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        params.setVideoEnabled(enable);
        linphonecore.updateCall(call, params);
        resumeMuteAndSpeaker(linphonecore);
    }

    // 将第二个视图置于第一个视图之上
    private void setSurfaceOrder(SurfaceView backSurface, SurfaceView frontSurface) {
        // Both views are SurfaceViews, so their stacking is set with z-order flags rather than
        // child order: the front one is placed on top and marked as a media overlay, and the back
        // one is taken off the top.
        if (backSurface != null) {
            backSurface.setZOrderOnTop(false);
        }
        if (frontSurface != null) {
            frontSurface.setZOrderOnTop(true);
            frontSurface.setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the two video surfaces follow one rule: tapping the small one swaps sizes
        // through layoutVideoViews, and tapping the full-screen one shows or hides the header and
        // controls.
        int id = v.getId();
        EasyLog.info(TAG, "onClick() id = " + id);
        switch (id) {
            case R.id.iq_sv_outcall_videoCaptureSurface:
                EasyLog.info(TAG, "onClick(), iq_sv_outcall_videoCaptureSurface.");
                if (isCaptureLarge) {
                    layoutVideoViews(true);// 大小屏切换
                } else {
                    EasyLog.info(TAG, "onClick(), mIsLayoutHide = " + layoutHidden);
                    if (layoutHidden) {
                        showLayout();
                    } else {
                        hideLayout();
                    }
                }
                break;
            case R.id.iq_vs_outcall_videoStub:
                EasyLog.info(TAG, "onClick(), iq_vs_outcall_videoStub.");
                if (!isCaptureLarge) {
                    layoutVideoViews(false);// 大小屏切换
                } else {
                    EasyLog.info(TAG, "onClick(), mIsLayoutHide = " + layoutHidden);
                    if (layoutHidden) {
                        showLayout();
                    } else {
                        hideLayout();
                    }
                }
                break;
            // Mute, video and speaker act only while TalkbackFlags.enabled marks an accepted call.
            case R.id.iq_iv_outcall_mute_icon:
                EasyLog.info(TAG, "onClick(), iq_iv_outcall_mute_icon.");
                if (TalkbackFlags.enabled) {
                    TalkbackUtils.changeMute(muteIcon);
                } else {
                    EasyLog.errorWithTag(TAG, "onClick(), iq_iv_outcall_mute_icon not calling now.");
                }
                break;
            case R.id.iq_iv_outcall_vedio_icon:
                EasyLog.info(TAG, "onClick(), iq_iv_outcall_vedio_icon.");
                if (TalkbackFlags.enabled) {
                    // The icon's selected state means the local camera is on. If the call was
                    // accepted without video, the first tap instead disables both the video and
                    // camera-switch buttons for the rest of the call.
                    if (isVideoAccepted) {
                        if (videoIcon.isSelected()) {// 关闭本地摄像头
                            videoIcon.setSelected(false);
                            switchCommunication(false);
                        } else {// 打开本地摄像头
                            videoIcon.setSelected(true);
                            switchCommunication(true);
                        }
                    } else {
                        videoIcon.setClickable(false);
                        cameraIcon.setClickable(false);
                        videoIcon.setImageResource(R.mipmap.iq_call_camera_unable);
                    }
                } else {
                    EasyLog.errorWithTag(TAG, "onClick(), iq_iv_outcall_vedio_icon not calling now.");
                }
                break;
            case R.id.iq_iv_outcall_speaker_icon:// changeSpeaker
                EasyLog.info(TAG, "onClick(), iq_iv_outcall_speaker_icon.");
                if (TalkbackFlags.enabled) {
                    TalkbackUtils.changeSpeaker(speakerIcon);
                } else {
                    EasyLog.errorWithTag(TAG, "onClick(), iq_iv_outcall_speaker_icon not calling now.");
                }
                break;
            case R.id.iq_iv_outcall_camera_icon:
                EasyLog.info(TAG, "onClick(), iq_iv_outcall_camera_icon.");
                // Switching cameras applies only in video mode; TalkbackUtils.changeCamera
                // receives the current preview surface.
                if (isVideoCall) {
                    TalkbackUtils.changeCamera(captureSurface);
                }
                break;
            case R.id.iq_ll_outcall_seller_layout:// call the seller
                EasyLog.info(TAG, "onClick(), iq_ll_outcall_seller_layout.");
                // 获取拨打电话权限
                checkCallPermission();
                break;
            case R.id.iq_tv_outcall_call_hang_up:// hangup
                EasyLog.info(TAG, "onClick(), iq_tv_outcall_call_hang_up.");
                // The button counts as a self hang-up, so hangUp reports it through
                // notifyServiceHangUp.
                hangUp(true, callId);
                break;
            default:
                EasyLog.errorWithTag(TAG, "onClick() error, invalid id.");
                break;
        }
    }

    /**
     * 挂断电话
     *
     * @param isSelfHangUp isSelfHangUp true表示自己挂断 false表示对方挂断
     * @param callId    callId 本次通话标识ID
     */
    private void hangUp(boolean isSelfHangUp, String callId) {
        // Common end of a call. The notification and ring are stopped first. With a core present,
        // a callId that differs from this.callId returns without finishing, so hang-up notices for
        // another call are ignored; for example, a broadcast for call B while this screen holds
        // call A leaves the screen open. Otherwise the current call is terminated and the listener
        // dropped. Without a core, the id is not compared. Self hang-ups are reported, then the
        // active flag is cleared and the activity finishes.
        EasyLog.info(TAG, "hangUp() enter, isSelfHangUp = " + isSelfHangUp
                + ", callId = " + callId);
        shouldShowNotification = false;
        stopRingTone();
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            EasyLog.info(TAG, "hangUp() enter, mCallId = " + this.callId
                    + ", isCalling = " + TalkbackFlags.enabled);
            if (!this.callId.equals(callId)) {
                EasyLog.errorWithTag(TAG, "hangUp() callId not equals.");
                return;
            }
            lc.terminateCall(lc.getCurrentCall());
            lc.removeListener(coreListener);// 释放linphoneCore监听
            coreListener = null;
            // Toasts appear only if the call had been accepted, so hanging up while still ringing
            // shows none.
            if (TalkbackFlags.enabled) {
                if (isSelfHangUp) {
                    ScreenUtils.showToast(
                            this,
                            getString(R.string.iq_call_tip_hang_up_self));
                } else {
                    ScreenUtils.showToast(
                            this,
                            getString(R.string.iq_call_tip_hang_up_other));
                }
            }
        }
        if (isSelfHangUp) {
            TalkbackUtils.notifyServiceHangUp(this, merchantHelper, this.callId, 1, null);
        }
        TalkbackFlags.enabled = false;
        finish();
    }

    /**
     * 显示系统拨号界面
     *
     * @param voiceType 语音播放 1、商家离线 2、无人接听
     */
    private void showSystemDialUi(int voiceType) {
        // Replaces the buttons with the dial-the-seller layout and shows a tip. voiceType 1 picks
        // the offline clip and text, 2 picks the no-answer ones, and any other value leaves resId
        // 0 and an empty tip. The tip goes to the video or audio header text depending on
        // isVideoCall. When the clip finishes, the screen hangs up as a self hang-up, so the dial
        // button stays usable until then.
        EasyLog.info(TAG, "showSysDialUi() enter, voiceType = " + voiceType);
        stopRingTone();
        functionIconsLayout.setVisibility(View.GONE);
        sellerLayout.setVisibility(View.VISIBLE);
        String tip = "";
        int resId = 0;
        if (1 == voiceType) {// 商家离线
            resId = R.raw.merchant_offline;
            tip = getString(R.string.iq_call_tip_offline);
        } else if (2 == voiceType) {// 无人接听
            resId = R.raw.merchant_noresponse;
            tip = getString(R.string.iq_call_tip_unresponse);
        }
        if (isVideoCall) {
            videoCallTypeText.setText(tip);
        } else {
            audioCallTypeText.setText(tip);
        }
        TalkbackUtils.playVoice(this, resId, 2);
        TalkbackUtils.setPlayFinishListener(new TalkbackUtils.PlayFinishListener() {
            @Override
            public void onFinished() {
                EasyLog.info(TAG, "handleSellerOffline() onCompletion enter.");
                hangUp(true, callId);
            }
        });
    }

    /**
     * initialise android video window
     */
    private void initAndroidVideoWindow() {
        // Wraps the current videoStub (remote render) and captureSurface (local preview) for
        // Linphone. As the wrapper reports each surface ready, that surface is handed to the core
        // and stored back into its field; when a surface is destroyed, the core's window or
        // preview is cleared. A missing core only logs. Called after every layoutVideoViews and
        // from MSG_INIT_IMPL.
        EasyLog.info(TAG, "initAndroidVideoWindowImpl() enter.");
        videoWindow = new AndroidVideoWindowImpl(videoStub, captureSurface,
                new AndroidVideoWindowImpl.VideoWindowListener() {
                    @Override
                    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw,
                                                             SurfaceView surface) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceReady enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null) {
                            lc.setVideoWindow(vw);
                            videoStub = surface;
                        } else {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceReady lc is null.");
                        }
                    }

                    @Override
                    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceDestroyed enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null) {
                            lc.setVideoWindow(null);
                        } else {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoRenderingSurfaceDestroyed lc is null.");
                        }
                    }

                    @Override
                    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw,
                                                           SurfaceView surface) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceReady enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null) {
                            captureSurface = surface;
                            lc.setPreviewWindow(captureSurface);
                        } else {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceReady lc is null.");
                        }
                    }

                    @Override
                    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        EasyLog.info(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceDestroyed enter.");
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null) {
                            lc.setPreviewWindow(null);
                        } else {
                            EasyLog.errorWithTag(TAG, "initAndroidVideoWindowImpl() onVideoPreviewSurfaceDestroyed lc is null.");
                        }
                    }
                });
    }

    /**
     * 摆放两个视频窗口的位置
     *
     * @param isVedioFullScreen 视频大小屏标志位 true表示自己视频大屏，false表示对方视频大屏
     */
    private void layoutVideoViews(boolean isVedioFullScreen) {
        // Swapping sizes rebuilds both surfaces instead of resizing them. The wrapper is dropped,
        // both views removed, and new ones created and inserted so the full-screen view ends at
        // index 0 of rootLayout; the small one is z-ordered on top, closed cameras are hidden, and
        // a new wrapper is built. For true, the local preview fills the screen, the remote view is
        // the 90 by 140 dp box, and isCaptureLarge becomes false; false is the reverse.
        EasyLog.info(TAG, "enLargeCaptureView() enter, shouldLarge = " + isVedioFullScreen);
        videoWindow = null;
        if (captureSurface != null) {
            rootLayout.removeView(captureSurface);
        }
        if (videoStub != null) {
            rootLayout.removeView(videoStub);
        }
        captureSurface = new SurfaceView(this);
        captureSurface.setId(R.id.iq_sv_outcall_videoCaptureSurface);
        rootLayout.addView(captureSurface, isVedioFullScreen ? 0 : 1);
        captureSurface.setOnClickListener(this);

        videoStub = new GL2JNIView(this);
        videoStub.setId(R.id.iq_vs_outcall_videoStub);
        rootLayout.addView(videoStub, isVedioFullScreen ? 1 : 0);
        videoStub.setOnClickListener(this);

        if (isVedioFullScreen) {
            setSurfaceOrder(captureSurface, videoStub);
            if (isSelfCameraClosed) {
                captureSurface.setVisibility(View.GONE);
            } else {
                enlargeView(captureSurface);
            }
            if (isOtherCameraClosed) {
                videoStub.setVisibility(View.GONE);
            } else {
                shrinkView(videoStub);
            }
        } else {
            setSurfaceOrder(videoStub, captureSurface);
            if (isOtherCameraClosed) {
                videoStub.setVisibility(View.GONE);
            } else {
                enlargeView(videoStub);
            }
            if (isSelfCameraClosed) {
                captureSurface.setVisibility(View.GONE);
            } else {
                shrinkView(captureSurface);
            }
        }
        initAndroidVideoWindow();
        isCaptureLarge = !isVedioFullScreen;
    }

    /**
     * Makes the view the small box. A copy of its current params is resized to 90 by 140 dp
     * through dipToPx and aligned to the parent's right edge, then margins of 0, 28, 16, 0 are set
     * through TalkbackUtils. A null view only logs.
     */
    private void shrinkView(View view) {
        EasyLog.info(TAG, "narrowView() enter.");
        if (view == null) {
            EasyLog.errorWithTag(TAG, "narrowView() view is null.");
            return;
        }
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(view.getLayoutParams());
        int width = TalkbackUtils.dipToPx(this, 90.0F);
        params.width = width;
        int height = TalkbackUtils.dipToPx(this, 140.0F);
        params.height = height;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
        TalkbackUtils.setMargins(view, 0, 28, 16, 0);
    }

    /**
     * Sizes the view to the display in pixels and clears its margins; on a 1080 by 1920 display
     * the params become 1080 by 1920. A null view only logs.
     */
    private void enlargeView(View view) {
        EasyLog.info(TAG, "enLargeView() enter.");
        if (view == null) {
            EasyLog.errorWithTag(TAG, "enLargeView() view is null.");
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        view.setLayoutParams(params);
        TalkbackUtils.setMargins(view, 0, 0, 0, 0);
    }

    /**
     * 开始通话
     */
    private void answer() {
        // Switches the screen from ringing to talking once the call is accepted. It cancels a
        // pending MSG_HANGUP, stops the ring and starts the timer, then builds either the video
        // layout with the remote view full screen or the voice screen with video turned off in the
        // call. With a core, the microphone and speaker are turned on and the wrapper is attached
        // under its lock; without one, MSG_HANGUP ends the call 2000 ms later.
        EasyLog.info(TAG, "answer() enter.");

        if (handler.hasMessages(MSG_HANGUP)) {
            handler.removeMessages(MSG_HANGUP);
        }
        stopRingTone();
        startCallCountdown();// 开始通话计时
        isCaptureLarge = true;
        EasyLog.info(TAG, "answer() mIsVedioCall = " + isVideoCall);
        if (isVideoCall) {
            switchToVideoUi();// 切换到视频界面
            if (videoStub != null) {
                videoStub.setVisibility(View.VISIBLE);
            }
            layoutVideoViews(false);
            videoHeadIcon.setVisibility(View.GONE);
        } else {
            showAudioOutCallUi();// 切换到语音界面
            setVideoEnabled(false);
        }
        LinphoneCore linphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (linphoneCore == null) {
            EasyLog.errorWithTag(TAG, "answer() lc is null.");
            // 2秒后挂断
            handler.sendEmptyMessageDelayed(MSG_HANGUP, 2000);
        } else {
            linphoneCore.muteMic(false);
            linphoneCore.enableSpeaker(true);
            if (videoWindow != null) {
                synchronized (videoWindow) {
                    linphoneCore.setVideoWindow(videoWindow);
                }
            }
            if (LinphoneManager.getInstance() == null) {
                EasyLog.errorWithTag(TAG, "answer() manager is null.");
                return;
            }
        }
    }

    // 打开自己的摄像头
    private void openCamera() {
        // Opens a front-facing camera into surfaceHolder and starts its preview. An exception that
        // reaches the catch, such as Camera.open failing because the camera is in use, switches to
        // the camera-closed voice UI. Without a holder, the opened camera is kept but not
        // previewed.
        EasyLog.info(TAG, "openCamera() enter.");
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(i);// 打开摄像头
                    if (camera == null) {
                        EasyLog.errorWithTag(TAG, "openCamera() mCamera is null.");
                        return;
                    }
                    if (surfaceHolder != null) {
                        EasyLog.info(TAG, "openCamera() mCamera = " + camera);
                        startCameraPreview(camera, surfaceHolder);
                    } else {
                        EasyLog.errorWithTag(TAG, "openCamera() mHolder is null..");
                        return;
                    }
                } catch (Exception e) {
                    EasyLog.errorWithTag(TAG, "openCamera() open camera failed.");
                    showCameraCloseUi();
                }
            }
        }
    }

    private void startCameraPreview(Camera camera, SurfaceHolder holder) {
        EasyLog.info(TAG, "startPreview() enter.");
        try {
            // mobileType is stored here for releaseCamera. The preview is rotated 270 degrees for
            // one device model string and 90 degrees otherwise. An IOException from
            // setPreviewDisplay is logged, and startPreview is skipped.
            mobileType = TalkbackUtils.getMobileType();
            EasyLog.info(TAG, "startPreview() mMobileType = " + mobileType);
            camera.setPreviewDisplay(holder);
            if ("MI 5".equals(mobileType)) {
                camera.setDisplayOrientation(270);
            } else {
                camera.setDisplayOrientation(90);
            }
            camera.startPreview();
        } catch (IOException e) {
            EasyLog.errorWithTag(TAG, "startPreview() IOException occured." + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        EasyLog.info(TAG, "surfaceCreated() enter.");
        // The camera opens only once the preview surface exists, since setPreviewDisplay needs it.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        EasyLog.info(TAG, "surfaceChanged() enter.");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        EasyLog.info(TAG, "surfaceDestroyed() enter.");
        // With the callback removed, a later recreation of this surface does not reopen the
        // camera.
        holder.removeCallback(this);
        releaseCamera();
    }

    private void releaseCamera() {
        EasyLog.info(TAG, "releaseCamera() enter.");
        // For one device model string, when the camera was marked unusable, the camera is only
        // released; otherwise the preview is stopped, callbacks are cleared and the camera is
        // released. camera becomes null either way, so a second call, as from surfaceDestroyed and
        // then onDestroy, does nothing.
        if ("m2 note".equals(mobileType) && !isCameraOpen && camera != null) {
            camera.release();
            camera = null;
        } else if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.setOneShotPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * initialise the video surface view
     */
    private void initVideoSurfaceView() {
        // First creation of the remote surface, from MSG_INIT_IMPL. It marks the video button as
        // local camera on, puts the new GL view full screen at index 0, and z-orders the local
        // preview above it.
        EasyLog.info(TAG, "initVedioSurfaceView() enter.");
        videoIcon.setSelected(true);
        videoStub = new GL2JNIView(this);
        videoStub.setId(R.id.iq_vs_outcall_videoStub);
        rootLayout.addView(videoStub, 0);
        enlargeView(videoStub);
        videoStub.setOnClickListener(this);
        setSurfaceOrder(videoStub, captureSurface);
    }

    // 隐藏两个界面的响应事件
    private void hideLayout() {
        // Hides the video header and controls; a tap on the full-screen surface brings them back
        // through showLayout.
        EasyLog.info(TAG, "hideLayout() enter.");
        videoHeadLayout.setVisibility(View.GONE);// 隐藏视频界面
        functionLayout.setVisibility(View.GONE);// 隐藏功能按钮
        layoutHidden = true;
    }

    // 显示两个界面的响应事件
    private void showLayout() {
        // Showing restarts the 3000 ms auto-hide, so the controls hide again three seconds after
        // the last tap.
        EasyLog.info(TAG, "showLayout() enter.");
        videoHeadLayout.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.VISIBLE);
        layoutHidden = false;
        if (handler.hasMessages(MSG_HIDE_LAYOUT)) {
            handler.removeMessages(MSG_HIDE_LAYOUT);
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_LAYOUT, 3000);
    }

    /**
     * 显示or隐藏视频界面
     *
     * @param isShow 显示or隐藏
     */
    private void showVideoWindow(boolean isShow) {
        // Follows the peer's camera. On open: if the local camera is also off, video is re-enabled
        // in the call and the video header returns; then the remote view goes full screen and is
        // resumed and attached. On close: if the local camera is also off, video is disabled and
        // the voice screen shown, so both cameras off gives a voice-only call; otherwise the local
        // preview goes full screen. The remote view is then hidden and detached.
        EasyLog.info(TAG, "showVedioWindow() isShow = " + isShow);
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "showVedioWindow() lc is null.");
            return;
        }
        if (isShow) {
            if (isSelfCameraClosed) {
                setVideoEnabled(true);
                switchToVideoUi();
            }
            // After this relayout, videoStub holds a fresh GL2JNIView, which the cast below relies
            // on.
            layoutVideoViews(false);
            if (videoStub != null) {
                videoStub.setVisibility(View.VISIBLE);
            }
            ((GLSurfaceView) videoStub).onResume();
            lc.setVideoWindow(videoWindow);
        } else {
            if (isSelfCameraClosed) {
                setVideoEnabled(false);
                if (isAudioUiShown) {
                    switchToAudioUi();
                } else {
                    showAudioOutCallUi();
                }
            } else {
                layoutVideoViews(true);
            }
            if (videoStub != null) {
                videoStub.setVisibility(View.GONE);
            }
            lc.setVideoWindow(null);
        }
    }

    @Override
    public void onResume() {
        EasyLog.info(TAG, "onResume() enter.");
        // 取消通知栏提示信息
        cancelNotification();
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            EasyLog.info(TAG, "onResume() mCurCall:" + currentCall
                    + " getCurCall:" + lc.getCurrentCall());
            // Paired with the unconditional removeListener in onPause. The listener is re-added
            // while no call has been received yet or the remembered call is still current.
            if (currentCall == null
                    || currentCall == lc.getCurrentCall()) {
                // 和取消监听是成对调用
                lc.removeListener(coreListener);
                lc.addListener(coreListener);
            }
        }
        // The GL view is resumed only while a call is active.
        if (videoStub != null && TalkbackFlags.enabled) {
            ((GLSurfaceView) videoStub).onResume();
        }
        // Reattaches the wrapper that onPause detached, under the same lock.
        if (lc != null && videoWindow != null) {
            synchronized (videoWindow) {
                lc.setVideoWindow(videoWindow);
            }
        }
        super.onResume();
        EasyLog.info(TAG, "onResume() out.");
    }

    @Override
    public void onPause() {
        EasyLog.info(TAG, "onPause() in.");

        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            // 和注册监听是成对调用
            lc.removeListener(coreListener);
            // While the screen is hidden, the video window is detached and the GL view paused;
            // onResume undoes both.
            if (videoWindow != null) {
                synchronized (videoWindow) {
                    lc.setVideoWindow(null);
                }
            }
        }
        if (videoStub != null) {
            ((GLSurfaceView) videoStub).onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        EasyLog.info(TAG, "onStop() in.");
        // Leaving the screen stops the ring and posts a notification that reopens this activity,
        // unless hangUp has already turned that off.
        stopRingTone();
        showNotification();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EasyLog.info(TAG, "onRestart() enter.");
        // Coming back before the call is accepted restarts the ring that onStop stopped.
        // stopRingTone dropped the old Ringer, so playRingTone creates a new one.
        if (TalkbackFlags.enabled) {
            EasyLog.info(TAG, "onRestart() isCalling true.");

        } else {
            playRingTone();
        }
    }

    @Override
    public void onBackPressed() {
        EasyLog.info(TAG, "onBackPressed() in.");
        // Back counts as a self hang-up, and hangUp finishes the activity before the default back
        // handling runs.
        hangUp(true, callId);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        EasyLog.info(TAG, "onDestroy() in.");
        // Teardown runs in this order: receiver, notification, media player and ring, global flag,
        // surfaces, video wrapper, camera, handler, phone listener, and finally the Linphone
        // service if it is running. Nulling handler makes a late service callback return early.
        unregisterHangUpReceiver();

        cancelNotification();
        TalkbackUtils.releaseMediaPlayer();
        stopRingTone();

        TalkbackFlags.enabled = false;
        if (captureSurface != null) {
            captureSurface.setVisibility(View.GONE);
            captureSurface = null;
        }
        if (videoStub != null) {
            videoStub.setOnTouchListener(null);
            videoStub = null;
        }
        if (videoWindow != null) {
            videoWindow.release();
            videoWindow = null;
        }
        releaseCamera();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (phoneStateListener != null) {
            TelephonyManager tm =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        boolean isRunning = ScreenUtils.isServiceRunning(this, LinphoneService.class);
        if (isRunning) {
            TalkBackApi.getInstance(IQOutCallActivity.this).stopTalkBackServiceNoNeedLogout();
        }
        super.onDestroy();
    }

    /**
     * 开启或关闭自己视频模式
     *
     * @param isOpenSelfCamera 是否打开自己的摄像头
     */
    private void switchCommunication(boolean isOpenSelfCamera) {
        // Local camera toggle from the video button. Opening: if the peer's camera is closed,
        // video is re-enabled in the call and the local preview goes full screen; otherwise the
        // remote view is large and the preview small. Closing: if the peer's camera is also
        // closed, video is turned off and the voice screen shown. Either way the preview is shown
        // or hidden, handed to or taken from the core, and the peer receives "a", which it tracks
        // by parity in textReceived.
        EasyLog.info(TAG, "switchCommunication() isOpenSelfCamera = " + isOpenSelfCamera);

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "switchCommunication() linphoneCore is null.");
            return;
        }
        isSelfCameraClosed = !isOpenSelfCamera;
        if (isOpenSelfCamera) {
            if (isOtherCameraClosed) {
                EasyLog.info(TAG, "switchCommunication() mIsOtherCamearaClose is true.");
                setVideoEnabled(true);
                switchToVideoUi();
                layoutVideoViews(true);
            } else {
                layoutVideoViews(false);
            }
            captureSurface.setVisibility(View.VISIBLE);
            lc.setPreviewWindow(captureSurface);
            if (chatRoom == null) {
                EasyLog.errorWithTag(TAG, "switchCommunication() mChatRoom is null.");
            } else {
                chatRoom.sendMessage("a");
            }
        } else {
            if (isOtherCameraClosed) {
                setVideoEnabled(false);
                if (isAudioUiShown) {
                    switchToAudioUi();
                } else {
                    showAudioOutCallUi();
                }
            }
            captureSurface.setVisibility(View.GONE);
            lc.setPreviewWindow(null);
            if (chatRoom == null) {
                EasyLog.errorWithTag(TAG, "switchCommunication() mChatRoom is null.");
            } else {
                chatRoom.sendMessage("a");
            }
        }
    }

    @Override
    public void onCallIdle() {

    }

    @Override
    public void onCallOffHook() {
        // When the system phone state goes off-hook, a toast is shown and the talkback call ends
        // as a self hang-up.
        ScreenUtils.showToast(IQOutCallActivity.this,
                getString(R.string.iq_call_tip_hang_up_by_other_app));
        hangUp(true, callId);
    }

    @Override
    public void onCallRinging() {

    }

    /**
     * 摄像头不可用时关闭本地视频并切换到语音界面
     */
    private void showCameraCloseUi() {
        // Called when opening the camera throws or the camera permission is refused. It marks the
        // local camera closed and unusable, disables the video and camera buttons, hides the
        // preview and detaches it from the core, and shows the voice screen. With isCameraOpen
        // false, the accept step later sends camera_close.
        EasyLog.info(TAG, "showCameraCloseUi() enter.");
        isSelfCameraClosed = true;
        isCameraOpen = false;
        videoIcon.setSelected(false);
        videoIcon.setClickable(false);
        cameraIcon.setSelected(false);
        cameraIcon.setClickable(false);
        captureSurface.setVisibility(View.GONE);
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.setPreviewWindow(null);
        }
        if (isAudioUiShown) {
            switchToAudioUi();
        } else {
            showAudioOutCallUi();
        }
    }

    /**
     * 获取摄像头权限
     */
    private void checkCameraPermission() {
        // Reached when the combined permission request was not fully granted. The service is
        // registered anyway so the call can still go ahead, and then only the camera is requested
        // again with request code 2; if it is already granted, nothing more happens.
        EasyLog.info(TAG, "checkCameraPermission() enter.");
        // 注册LinphoneService
        registerLinphoneService();
        if (ContextCompat.checkSelfPermission(IQOutCallActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            EasyLog.info(TAG, "checkCameraPermission() check permission.");
            // 无权限询问是否授权
            ActivityCompat.requestPermissions(IQOutCallActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        }
    }

    /**
     * 获取拨打电话权限
     */
    private void checkCallPermission() {
        // Decides how to reach the seller by phone. From API 23 the CALL_PHONE runtime permission
        // is checked: if granted, the call is placed directly; if it was refused before (rationale
        // case), the dialer opens, which needs no permission; otherwise the permission is
        // requested with code 1. Below API 23 the permission is granted at install, so the call is
        // placed directly.
        EasyLog.info(TAG, "checkCallPermission() enter.");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyLog.info(TAG, "checkCallPermission() SDK >= 23.");
            if (ContextCompat.checkSelfPermission(IQOutCallActivity.this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                EasyLog.info(TAG, "checkCallPermission() check permission.");
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        IQOutCallActivity.this, Manifest.permission.CALL_PHONE)) {

                    toDialPhone(sellerPhoneNum);
                } else {
                    EasyLog.info(TAG, "checkCallPermission() ask for permission.");
                    ActivityCompat.requestPermissions(IQOutCallActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                }
            } else {
                EasyLog.info(TAG, "checkCallPermission() get permission.");
                // 执行拨打电话按钮
                callSellerPhone(sellerPhoneNum);
            }
        } else {
            EasyLog.info(TAG, "checkCallPermission() SDK < 23.");
            // 执行拨打电话按钮
            callSellerPhone(sellerPhoneNum);
        }
    }

    /**
     * 打电话
     *
     * @param sellerPhoneNum 商家电话号码
     */
    private void callSellerPhone(String sellerPhoneNum) {
        // ACTION_CALL places the call at once and needs CALL_PHONE. If the system refuses with a
        // SecurityException, the screen still closes. An empty number only logs, and the screen
        // stays open.
        EasyLog.info(TAG, "callSellerPhone() sellerPhoneNum = " + sellerPhoneNum);
        // 获取商家电话
        if (TextUtils.isEmpty(sellerPhoneNum)) {
            EasyLog.errorWithTag(TAG, "getMerchantVideoUserId() sellerPhoneNum is null.");
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + sellerPhoneNum));
            try {
                startActivity(intent);
                TalkbackFlags.enabled = false;
                finish();
            } catch (SecurityException e) {
                EasyLog.errorWithTag(TAG, "callSellerPhone() SecurityException occured.");
                TalkbackFlags.enabled = false;
                finish();
            }
        }
    }

    /**
     * 拨号界面
     *
     * @param sellerPhoneNum 商家电话号码
     */
    private void toDialPhone(String sellerPhoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it works without
        // CALL_PHONE; the screen then closes. An empty number leaves the screen open.
        EasyLog.info(TAG, "toDialPhone() sellerPhoneNum = " + sellerPhoneNum);
        // 获取商家电话
        if (TextUtils.isEmpty(sellerPhoneNum)) {
            EasyLog.errorWithTag(TAG, "toDialPhone() sellerPhoneNum is null.");
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + sellerPhoneNum)));
            TalkbackFlags.enabled = false;
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        EasyLog.info(TAG, "onRequestPermissionsResult() requestCode = "
                + requestCode);
        // Code 1 is the CALL_PHONE request from checkCallPermission, and code 2 the camera request
        // from checkCameraPermission. An empty grantResults, as when the request is interrupted,
        // counts as refused: code 1 then opens the dialer and code 2 shows the camera-closed voice
        // UI.
        switch (requestCode) {
            case 1: {//检测拨打电话权限回调
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限获取成功
                    EasyLog.info(TAG, "onRequestPermissionsResult() call authorize success.");
                    callSellerPhone(sellerPhoneNum);
                } else {
                    EasyLog.info(TAG, "onRequestPermissionsResult() call authorize failed.");
                    toDialPhone(sellerPhoneNum);
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限获取成功
                    EasyLog.info(TAG, "onRequestPermissionsResult() camera authorize success.");
                } else {
                    EasyLog.info(TAG, "onRequestPermissionsResult() camera authorize failed.");
                    showCameraCloseUi();
                }
            }
            break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 注册挂断广播接收器
     */
    private void registerHangUpReceiver() {
        EasyLog.info(TAG, "registeHangUpReceiver() enter.");
        // Listens for the app's hang-up broadcast and for connectivity changes; the connectivity
        // path only logs the network state.
        hangUpReceiver = new HangUpReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_notifi_hangup");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(hangUpReceiver, filter);
    }

    /**
     * 注销 挂断广播接收器
     */
    private void unregisterHangUpReceiver() {
        EasyLog.info(TAG, "unRegisteHangUpReceiver() enter.");
        if (hangUpReceiver == null) {
            EasyLog.errorWithTag(TAG, "unRegisteHangUpReceiver() mHangUpReceiver is null.");
        } else {
            unregisterReceiver(hangUpReceiver);
        }
    }

    /**
     * 显示通话繁忙的界面
     *
     * @param hangUpInfo 挂断电话信息
     */
    private void tipSellerBusy(final HangUpInfo hangUpInfo) {
        // Shown when a hang-up broadcast arrives before the call was accepted. A msg of
        // "video_calling" picks its own tip and clip; any other msg picks the busy ones. The tip
        // always goes to the video header text. After the clip, hangUp runs with the broadcast's
        // callId, so a notice for another call leaves the screen open.
        EasyLog.info(TAG, "tipSellerBusy() enter, hangUpInfo = " + hangUpInfo.toString());
        stopRingTone();
        int tipRes = -1;
        int voiceRes = -1;
        if ("video_calling".equals(hangUpInfo.getMsg())) {
            tipRes = R.string.iq_call_tip_seller_in_video;
            voiceRes = R.raw.merchant_is_in_vedio;
        } else {
            tipRes = R.string.iq_call_tip_seller_busy;
            voiceRes = R.raw.merchant_busy;
        }
        videoCallTypeText.setText(tipRes);
        TalkbackUtils.playVoice(this, voiceRes, 2);
        TalkbackUtils.setPlayFinishListener(new TalkbackUtils.PlayFinishListener() {
            @Override
            public void onFinished() {
                EasyLog.info(TAG, "tipSellerBusy() onCompletion enter.");
                hangUp(false, hangUpInfo.getCallId());
            }
        });
    }

    /**
     * 处理没网的情况
     */
    private void handleNetState() {
        // Only logs whether the active network is Wi-Fi, mobile or disconnected; it changes no
        // call state.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager == null) {
            EasyLog.errorWithTag(TAG, "handleNetState() manager is null.");
            return;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            EasyLog.errorWithTag(TAG, "handleNetState() activeNetwork is null.");
            return;
        }
        if (activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                EasyLog.info(TAG, "handleNetState() TYPE_WIFI.");
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                EasyLog.info(TAG, "handleNetState() TYPE_MOBILE.");
            }
        } else {
            EasyLog.info(TAG, "handleNetState() no net.");
        }
    }

    /**
     * 处理商家离线
     */
    private void handleSellerOffline() {
        EasyLog.info(TAG, "handleSellerOffline() enter.");
        // For an offline seller, arg1 1 selects the offline tip, and the message is sent without
        // delay.
        if (sellerOnline) {
            EasyLog.info(TAG, "handleSellerOffline() seller is Online.");
        } else {
            //播放无法接通界面
            Message message = new Message();
            message.what = MSG_SHOW_SYSTEM_DIAL;
            message.arg1 = 1;
            handler.sendMessage(message);
        }
    }

    private void playRingTone() {
        EasyLog.info(TAG, "playRingTone() enter.");
        // Reuses the current Ringer, or creates a new one after stopRingTone dropped it.
        if (ringTonePlayer == null) {
            ringTonePlayer = new Ringer(this);
        }
        ringTonePlayer.startRing(R.raw.merchant_ring_out, false);
    }

    private void stopRingTone() {
        EasyLog.info(TAG, "stopRingTone() enter.");
        // Once the player is dropped, a second call finds nothing and does nothing.
        if (ringTonePlayer != null) {
            ringTonePlayer.stop();
            ringTonePlayer = null;
        }
    }

    private void resumeMuteAndSpeaker(LinphoneCore lc) {
        if (lc == null) {
            EasyLog.errorWithTag(TAG, "resumeMuteAndSpeaker() lc is null.");
            return;
        }
        // The icons' selected states are the wanted settings: a selected mute icon mutes the
        // microphone, and a selected speaker icon turns the speaker on. Used after
        // setVideoEnabled's update and on CallUpdatedByRemote.
        lc.muteMic(muteIcon.isSelected());
        lc.enableSpeaker(speakerIcon.isSelected());
    }

    /**
     * 显示通知栏消息
     */
    private void showNotification() {
        EasyLog.info(TAG, "showNotification() enter, mShouldShowNoti = "
                + shouldShowNotification);
        // The notification's intent reopens this activity; onResume and onDestroy cancel it.
        if (shouldShowNotification) {
            Intent intent = new Intent(this, IQOutCallActivity.class);
            notificationHelper.showNotification(
                    intent,
                    getString(R.string.iq_call_vedio_incall_title),
                    getString(R.string.iq_call_vedio_incall_content));
        }
    }

    /**
     * 取消通知消息
     */
    private void cancelNotification() {
        EasyLog.info(TAG, "cancelNotification() enter.");
        notificationHelper.cancelNotification();
    }

    /**
     * 挂断广播接收器
     */
    public class HangUpReceiver extends BroadcastReceiver {
        /**
         * 消息接收接口
         *
         * @param context 上下文对象
         * @param intent  消息对象
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // During an accepted call, a hang-up notice ends the call right away through hangUp,
            // which ignores another call's id. Before acceptance it becomes a seller-busy tip
            // through the handler, with the HangUpInfo carried in the message bundle.
            EasyLog.info(TAG, "onReceive() enter.");
            if (intent == null) {
                EasyLog.errorWithTag(TAG, "onReceive() intent is null.");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                EasyLog.errorWithTag(TAG, "onReceive() action is null.");
                return;
            }
            EasyLog.info(TAG, "onReceive() action = " + action);
            switch (action) {
                case "action_notifi_hangup":
                    EasyLog.info(TAG, "onReceive() ACTION_NOTIFI_HANGUP, mIsCalling = "
                            + TalkbackFlags.enabled);
                    // 获取挂断详情对象
                    HangUpInfo hangUpInfo = (HangUpInfo)
                            intent.getSerializableExtra("hangup_info");
                    if (hangUpInfo == null) {
                        EasyLog.errorWithTag(TAG, "onReceive() hangUpInfo is null.");
                        return;
                    }
                    String callId = hangUpInfo.getCallId();
                    if (TalkbackFlags.enabled) {
                        hangUp(false, callId);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_TIP_SELLER_BUSY;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hangup_info", hangUpInfo);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    EasyLog.info(TAG, "onReceive() CONNECTIVITY_ACTION.");
                    handleNetState();
                    break;
                default:
                    EasyLog.errorWithTag(TAG, "onReceive() invalid action.");
                    break;
            }
        }
    }

    /**
     * Messages are dispatched to the activity through getTarget(); every case runs on the handler's
     * looper.
     */
    public static class MessageHandler extends WeakHandler<IQOutCallActivity> {
        public MessageHandler(IQOutCallActivity obj) {
            super(obj);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANGUP:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_HANGUP.");
                    // A delayed hang-up that answer posts when the core was missing; it counts as
                    // a self hang-up.
                    getTarget().hangUp(true, getTarget().callId);
                    break;
                case MSG_SHOW_SYSTEM_DIAL:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_SHOW_SYSTEM_DIAL.");
                    // No tip is shown when there is no number to dial, so an offline seller or a
                    // timeout without a number leaves the screen unchanged.
                    if (TextUtils.isEmpty(getTarget().sellerPhoneNum)) {
                        EasyLog.errorWithTag(TAG, "handlerMessageAction() mSellerPhoneNum is empty.");
                        break;
                    }
                    getTarget().showSystemDialUi(msg.arg1);
                    break;
                case MSG_CALL_COUNTDOWN:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_CALL_COUNTDOWN.");
                    // Each tick writes the elapsed seconds into the header of the current mode,
                    // then schedules itself again 1000 ms later.
                    if (getTarget().isVideoCall) {
                        TalkbackUtils.refreshTime(getTarget().videoCallTypeText,
                                getTarget().countdownSeconds);
                    } else {
                        TalkbackUtils.refreshTime(getTarget().audioCallTypeText,
                                getTarget().countdownSeconds);
                    }
                    getTarget().countdownSeconds++;
                    sendEmptyMessageDelayed(MSG_CALL_COUNTDOWN, 1000);
                    break;
                case MSG_INIT_IMPL:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_INIT_IMPL.");
                    // The remote surface comes first, then the wrapper, which needs both surfaces.
                    getTarget().initVideoSurfaceView();// 初始化对方视频界面
                    getTarget().initAndroidVideoWindow();// 初始化视频输出界面
                    break;
                case MSG_OTHER_CAMERA_OPEN:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_OTHER_CAMERA_OPEN.");
                    getTarget().showVideoWindow(true);
                    break;
                case MSG_OTHER_CAMERA_CLOSE:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_OTHER_CAMERA_CLOSE.");
                    getTarget().showVideoWindow(false);
                    break;
                case MSG_ANSWER_CALL:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_ANSWER_CALL.");
                    getTarget().answer();
                    break;
                case MSG_HIDE_LAYOUT:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_HIDE_LAYOUT.");
                    getTarget().hideLayout();
                    break;
                case MSG_TIP_SELLER_BUSY:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_TIP_SELLER_BUSY.");
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        EasyLog.errorWithTag(TAG, "handlerMessageAction() MSG_TIP_SELLER_BUSY bundle is null.");
                        break;
                    }
                    HangUpInfo hangUpInfo = (HangUpInfo)
                            bundle.getSerializable("hangup_info");
                    getTarget().tipSellerBusy(hangUpInfo);
                    break;
                case MSG_SHOW_AUDIO_UI:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_SHOW_AUDIO_UI.");
                    // Both flags drop, so camera-switch taps and the peer's "a" messages are
                    // ignored from now on, and the video button disables itself on its next tap.
                    getTarget().isVideoCall = false;
                    getTarget().isVideoAccepted = false;
                    if (getTarget().isAudioUiShown) {
                        getTarget().switchToAudioUi();
                    } else {
                        getTarget().showAudioOutCallUi();
                    }
                    break;
                case MSG_HANDLE_CAMERA_PERMISSION:
                    EasyLog.info(TAG, "handlerMessageAction() MSG_HANDLE_CAMERA_PERMISSION.");
                    // The flag is set before showVideoWindow, so the relayout inside it keeps the
                    // remote view hidden.
                    getTarget().isOtherCameraClosed = true;
                    getTarget().showVideoWindow(false);
                    break;
                default:
                    EasyLog.errorWithTag(TAG,
                            "handlerMessageAction() invalid msg.");
                    break;
            }
        }
    }
}
