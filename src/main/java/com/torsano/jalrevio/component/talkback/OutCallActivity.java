/*
 * Runs the screen for an outgoing intercom call to a door unit. It opens at most once per call id,
 * asks for permissions, binds the layout, starts or re-registers the talkback SIP service and
 * reports the call to the server. Answering places a Linphone call with or without video, and the
 * core listener drives UI changes through OutCallHandler message codes. A timeout, a ringing
 * phone, a push message or the hang-up button all lead to hangUp, which ends the call, notifies
 * the server and finishes. onDestroy relaunches the screen if it closed abnormally while the user
 * was present.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.call.control.CallManager;
import com.talleno.call.models.CallMessage;
import com.talleno.call.receiver.CallMessageReceiver;
import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.api.TalkBackApi;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ReceiverRegistry;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.lib.phone.CallEventListener;
import com.torsano.lib.phone.CallPhoneStateListener;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.api.UnitApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.talkback.screen.ScreenListener;
import com.torsano.jalrevio.component.talkback.utils.NetworkUtils;
import com.torsano.jalrevio.component.talkback.utils.TransferUser;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.VoipRoom;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.receivers.AlarmReceiver;
import com.torsano.jalrevio.session.PrefsManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.display.GL2JNIView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// 拨打出去的通话界面
public class OutCallActivity extends Activity implements View.OnClickListener, CallEventListener, ScreenListener.OnUserPresentListener {
    HouseStore storageHelper;
    /**
     * Registered in initOutCallInfo for the same action that the repeating alarm set in onResume
     * broadcasts, and unregistered in onDestroy.
     */
    AlarmReceiver alarmReceiver = null;
    private ImageView speakerButton;
    private ImageView answerButton;
    private ImageView hangUpButton;
    private ImageView captureButton;
    private ImageView loadingImage;//加载图片
    private TextView speakerText;
    private TextView openDoorText;
    private TextView captureText;
    private TextView unitNameText; //单元
    private TextView buildNameText; //楼栋
    private TextView doorNameText; //通话的门
    private ImageView changeToVoiceButton;//切换到音频
    private LinearLayout openDoorLayout;
    private LinearLayout captureLayout;
    private RelativeLayout backLayout;
    private RelativeLayout videoFrame;
    private RelativeLayout titleLayout;
    private ImageView callQualityIcon;
    private ImageView audioIcon;//音频通话展示
    /**
     * Becomes true only after initOutCallInfo has bound every view, so onResume calls
     * refreshControls and touches callQualityIcon only once those fields are non-null. onStop
     * clears it.
     */
    private boolean layoutReady = false;
    /**
     * Comes from the launch intent and identifies the call to the server in receiveCall,
     * shutdownCall and openDoorForCall. It is also used as the account display name for the
     * outgoing call.
     */
    private String callId;
    /**
     * Comes from the launch intent and is the SIP account dialed by answerCall. It is split into
     * unit and building ids, used as the door id for the name lookup and used as the snapshot
     * folder when saving the pushed image.
     */
    private String callAccount;
    private String cachedUnitId = null;
    private String cachedDoorId = null;
    //通话详情
    private String buildId = null;
    /**
     * Holds the first two underscore-separated parts of callAccount joined together.
     * setCallIdAndDoor sets it, and loadUnitName uses it to query the unit name.
     */
    private volatile String unitId = null;
    private volatile String unitName = null;
    private volatile String doorName = null;
    private House house = null;
    /**
     * Read only in changeToVoiceCommunication, where it picks the open-door margins (10/24 dp when
     * true, 100/40 dp when false).
     */
    private volatile boolean transferViewLoaded = false;
    private int pendingCode = -1;
    boolean outgoingInit = false;
    boolean pendingFlag = false;

    /******************SurfaceView******************/
    private static SurfaceView remoteVideoView;
    private static SurfaceView previewView;
    private static AndroidVideoWindowImpl videoWindow;
    private static ViewStub videoStub;
    /**
     * Mirrors the server's auto-screenshot setting. While it is true, capture runs without UI
     * feedback once video is ready, and the first upload result of either kind resets it to false.
     */
    public static boolean autoShotEnabled = false;
    /**
     * Set when the auto-screenshot query answers, whether it succeeds or fails. onDestroy resets
     * it.
     */
    public static volatile boolean autoShotLoaded = false;
    public static Thread workerThread = null;
    public static boolean snapshotUploaded = false;
    /**
     * Holds the last Linphone state the core listener saw. scheduleVideoCheck reads it to decide
     * whether the stream is still running.
     */
    static LinphoneCall.State callState = null;
    /**
     * Becomes true only after changeToVoiceCommunication has actually sent a call update without
     * video. It is cleared on start, on call end and on release.
     */
    public static volatile boolean videoDisabled = false;
    /***********************************************/
    //Instance是用来标志当前这个viewController是否是活动的，根据它来判断当前OutCallActivity上面是否可见
    private static OutCallActivity instance = null;

    /**
     * Set by answerCall or by StreamsRunning, and cleared by hangUp and CallReleased. It decides
     * between DTMF and a server request for door opening, and between a live snapshot and a saved
     * image.
     */
    private boolean answered = false;
    /**
     * True only between StreamsRunning and call end. Capture uses it to choose a live frame over
     * the pushed preview image.
     */
    private boolean streamRunning = false;
    /**
     * Set when a push delivers a preview image; onStop clears it. Capture needs this or an
     * answered call before it does anything.
     */
    private boolean imageReceived = false;
    private boolean doorOpened = false;
    /**
     * Makes hangUp run its body only once; initOutCallInfo resets it.
     */
    private boolean hangingUp = false;
    private boolean audioIconHidden = false;
    /**
     * A mutable list that starts empty; nothing in this file adds to it.
     */
    private List<TransferUser> talkBackItems = new ArrayList<>();

    /**
     * The most recent pushed preview image URL. It is saved as the snapshot when no live stream is
     * available.
     */
    private String imageUrl = null;
    /**
     * Shared guard between hangUp and the CallReleased branch, so whichever runs first finishes
     * the activity and the other does not call finish again.
     */
    private boolean finishing = false;
    private boolean voiceOnly = false;
    private boolean voiceSwitchLocked = false;
    private String snapshotPath = null;
    /**
     * Drives the capture button's opacity: 1.0 when manual capture is available, 0.6 when it is
     * not. It is set false while auto-screenshot is on.
     */
    private boolean captureEnabled = false;

    private Handler uiHandler = new Handler();
    ApplyCardApi dataService;
    PrefsManager prefs;
    MobileQueryApi mobileQueryApi;
    RoomApi autoShotApi;
    UnitApi unitApi;
    TalkbackApi callApi;
    /**
     * Notified of phone call state; onCallRinging hangs the intercom up. onDestroy detaches it
     * with LISTEN_NONE.
     */
    CallPhoneStateListener phoneStateListener;
    private boolean videoEnabled = true;
    /**
     * Set on every deliberate finish path. If it is still false in onDestroy and the user has
     * unlocked the device, restoreCurrentPage relaunches this screen.
     */
    private boolean normalFinish = false;
    private boolean userPresent = false;
    /**
     * Handles local push broadcasts for this call. The "calling" extra defaults to 1 when it is
     * missing; 1 carries a new preview image, 2 closes the screen, and 3 reports that the call was
     * handled elsewhere.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.talleno.push.calling.local":
                    int state = intent.getIntExtra("calling", 1);
                    CallMessage message = (CallMessage) intent.getSerializableExtra("data");
                    // A preview image from the door arrived. Manual capture becomes available
                    // unless auto-screenshot is on, and the image is shown only while the screen
                    // is active and the layout is bound.
                    if (state == 1) {
                        imageReceived = true;
                        if (!autoShotEnabled) {
                            captureEnabled = true;
                            if (captureLayout != null) {
                                captureLayout.setAlpha(1.0f);
                            }
                        }
                        if (getInstance() != null && loadingImage != null) {
                            ImageLoader.loadImage(context, loadingImage, message.getImage());
                            imageUrl = message.getImage();
                        } else {
                            Log.e("OutCallActivity", "cgj CallMessageReceiver TYPE_CHANGE_IMG OutCallActivity instance is null");
                        }
                    } else if (state == 2) {
                        // Marked as a normal finish so that onDestroy does not relaunch the
                        // screen.
                        normalFinish = true;
                        finish();

                    } else if (state == 3) {
                        Log.i("OutCallActivity", "cgj CallMessageReceiver TYPE_CALLED 111 callMessage:" + message.toString());
                        // Shows a silent notification and a toast with the pushed text, then hangs
                        // up, which also sends shutdownCall to the server.
                        showCallNotification(context, message.getTitle(), message.getContent());
                        Toast.makeText(OutCallActivity.this, message.getContent(), Toast.LENGTH_LONG).show();
                        hangUp(0, null);

                    }
                    break;
            }
        }
    };
    /**
     * Tracks the speaker icon state; the click handler resyncs it from the Linphone core before
     * toggling.
     */
    private boolean speakerOn = false;
    /**
     * Volatile because takeSnapshot can run on a thread pool thread while click handlers read it.
     * It stays true from the start of a capture until an upload result or a missing file clears
     * it.
     */
    private volatile boolean capturing = false;

    //主线程handler
    public Handler handler = new OutCallHandler(this);
    int counter = 0;
    private LinphoneCoreListenerBase coreListener;

    /**
     * Returns the currently active screen, or null while it is paused, stopped or gone.
     */
    public static OutCallActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The keep-screen-on flag and the instance reference are set before super.onCreate. The
        // lock-screen flags below let the call appear over the keyguard and wake the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;
        super.onCreate(savedInstanceState);
        // Injection fills prefs and the API fields, which the duplicate-launch check below already
        // needs.
        App.getAppComponent().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        screenListener = new ScreenListener(this);
        screenListener.registerListener(this);
        // 同一个callId已经打开过时回到主页
        boolean needFinish = true;
        if (getIntent() != null) {
            callAccount = getIntent().getStringExtra("callAccount");
            callId = getIntent().getStringExtra("callId");
            videoEnabled = getIntent().getBooleanExtra("VideoEnabled", true);
            Log.e("OutCallActivity", "onCreate callAccount:" + callAccount + " callId:" + callId + " mVideoEnabled:" + videoEnabled);
            String talkBackCallId = prefs.getString("key_linephone_outcall_callid");
            // An empty stored id or a different id means this is a new call, so it is remembered
            // and the screen continues. The same id means a repeated launch, so the user is sent
            // to MainActivity instead.
            if (TextUtils.isEmpty(talkBackCallId) || !talkBackCallId.equals(callId)) {
                needFinish = false;
                prefs.putString2("key_linephone_outcall_callid", callId);
            }
        }
        if (needFinish) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.talkback_layout_outcall);
            // Layout binding and call setup wait for the permission result. registerCallReceiver
            // runs now so that pushes arriving in the meantime still update the fields.
            requestPermissions(this);
            registerCallReceiver();
        }
    }

    private ScreenListener screenListener;

    /**
     * Stops the incoming ringing that CallManager started; answerCall calls this first.
     */
    private void stopCallService() {
        CallManager.getInstance().stopRinging();
    }

    /**
     * Runs from finish and onBackPressed, dismissing the CallManager call and any open call
     * session so nothing keeps ringing after the screen closes.
     */
    private void releaseCallService() {
        CallManager.getInstance().dismissCall();
        if (CallMessageReceiver.callSession != null) {
            CallMessageReceiver.callSession.dismiss();
        }
    }

    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talleno.push.calling.local");
        ReceiverRegistry.register(this, callReceiver, filter, true);
    }

    private void unregisterCallReceiver() {
        ReceiverRegistry.unregister(this, callReceiver);
    }

    /**
     * 申请权限
     */
    private void requestPermissions(final Context appContext) {
        // RxPermissions reports one combined result. Granted continues with initOutCallInfo;
        // denied tells the server the call ended and finishes normally so that the screen is not
        // relaunched.
        new RxPermissions(this).request(OEHelper.getTalkBackAppPermission())
                .subscribe(new Action1<Boolean>() {

                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Log.i("OutCallActivity", "initPermission initOutCallInfo");
                            initOutCallInfo();
                        } else {
                            Toast.makeText(appContext, "请到权限管理中心打开相应权限", Toast.LENGTH_LONG).show();
                            notifyCallEnd();
                            normalFinish = true;
                            finish();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        normalFinish = true;
                        finish();
                    }
                });
    }

    /**
     * Does the post-permission setup in order: it ensures the SIP service, reports the call, binds
     * views, parses callAccount, starts the three lookups, builds the core listener, arms the
     * timeout and listens for phone calls.
     */
    private void initOutCallInfo() {
        Log.i("OutCallActivity", "initOutCallInfo in");
        // If the talkback service is not running, it is started with the user's phone and unit id.
        // If it is running and ready, the account is saved again against the current SIP address
        // instead.
        if (!ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            Log.i("OutCallActivity", "initOutCallInfo startTalkBackService PhoneNum:"
                    + User.getIns(this).getTel()
                    + " UnitCode:" + ServiceModule2.getAppStorage(this).getUnitId());
            TalkBackApi.getInstance(this).setPhoneNum(User.getIns(this).getTel())
                    .setHost(ServiceModule2.getAppStorage(this).getUnitId())
                    .startTalkBackService(0);//启动talkback
        } else {
            if (LinphoneService.isReady() && LinphoneManager.getInstance() != null) {
                try {
                    Log.i("OutCallActivity", "initOutCallInfo startTalkBackService isReady"
                            + " phoneNum:" + User.getIns(this).getTel()
                            + " getLinPhoneHost:" + SettingsUtils.getLinphoneAddress(this));
                    TalkBackApi.getInstance(this).
                            saveCreatedAccount(User.getIns(this).getTel(),
                                    User.getIns(this).getTel(),
                                    SettingsUtils.getLinphoneAddress(this), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Tells the server this client received the call; the reply is only logged.
        callApi.receiveCall(callId, User.getIns(this).getTel(), 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse response) {
                        Log.i("OutCallActivity", "receivePushMsg  onSuccessedCall response:" + response.toString());
                    }

                    public void handleFailure(BaseResponse response) {
                        Log.i("OutCallActivity", "receivePushMsg  onFailedCall response:" + response.toString());
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        videoStub = (ViewStub) findViewById(R.id.vs_videoSurface);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_incall_title);
        unitNameText = (TextView) findViewById(R.id.tv_title_unit);
        buildNameText = (TextView) findViewById(R.id.tv_title_build);
        doorNameText = (TextView) findViewById(R.id.tv_title_door_name);
        speakerButton = (ImageView) findViewById(R.id.speakerBut);
        audioIcon = (ImageView) findViewById(R.id.img_audio);
        captureButton = (ImageView) findViewById(R.id.capBut);
        hangUpButton = (ImageView) findViewById(R.id.iv_hang_up);
        answerButton = (ImageView) findViewById(R.id.iv_jieting);
        changeToVoiceButton = (ImageView) findViewById(R.id.change_to_voice);
        captureText = (TextView) findViewById(R.id.cap_text);
        openDoorText = (TextView) findViewById(R.id.open_text);
        speakerText = (TextView) findViewById(R.id.speaker_text);
        loadingImage = (ImageView) findViewById(R.id.img_load);
        openDoorLayout = (LinearLayout) findViewById(R.id.opendoor_layout);
        captureLayout = (LinearLayout) findViewById(R.id.cap_layout);
        // A preview push may already have set captureEnabled before the layout existed, so the
        // initial opacity follows that flag.
        if (captureEnabled) {
            captureLayout.setAlpha(1f);
        } else {
            captureLayout.setAlpha(0.6f);
        }
        videoFrame = (RelativeLayout) findViewById(R.id.video_frame);
        callQualityIcon = (ImageView) findViewById(R.id.iv_callQuality);

        backLayout.setOnClickListener(this);
        callQualityIcon.setOnClickListener(this);
        findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
        answerButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        openDoorLayout.setOnClickListener(this);
        captureLayout.setOnClickListener(this);
        findViewById(R.id.speaker_layout).setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        changeToVoiceButton.setOnClickListener(this);

        layoutReady = true;
        finishing = false;
        voiceOnly = false;
        videoDisabled = false;
        // Must run before loadUnitName, because it fills unitId, which that call reads.
        setCallIdAndDoor(callAccount);
        loadAutoShotFlag();
        loadUnitName(unitId);
        loadDoorName();

        // This listener is added to the core only in answerCall and in onResume after answering,
        // and it is removed in onPause.
        coreListener = new LinphoneCoreListenerBase() {

            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                Log.i("OutCallActivity", "LinphoneCoreListenerBase callState state:" + state.toString());
                callState = state;
                // With no calls left, only CallReleased matters. It resets the call flags and,
                // unless hangUp already did so, asks the handler (1004) to finish normally.
                if (LinphoneManager.getLc().getCallsNb() == 0) {
                    if (state == LinphoneCall.State.CallReleased) {
                        voiceOnly = false;
                        outgoingInit = false;
                        answered = false;
                        videoDisabled = false;
                        Log.i("OutCallActivity", "callState CallReleased finishFlag:" + finishing);
                        if (!finishing) {
                            finishing = true;
                            handler.sendEmptyMessage(1004);
                        }
                    }
                } else {
                    if (state.equals(LinphoneCall.State.OutgoingInit)) {
                        outgoingInit = true;
                    }
                    // Media is flowing, so the call counts as answered and message 1008 hides the
                    // loading image.
                    if (state.equals(LinphoneCall.State.StreamsRunning)) {

                        answered = true;
                        streamRunning = true;

                        Log.i("OutCallActivity", "callState StreamsRunning sendMessage MSG_LOAD_VIEW_SURFACE");
                        handler.sendEmptyMessage(1008);
                    }

                    if (state.equals(LinphoneCall.State.StreamsRunning)
                            && answered) {
                        // 200 ms after streams start, it sends DTMF '0', unmutes the mic and
                        // forces the speaker on. This runs each time StreamsRunning arrives.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinphoneCore lc = LinphoneManager.getLc();
                                if (lc != null) {
                                    lc.sendDtmf('0');
                                }
                                unmuteMic();
                                enableSpeakerOn();
                            }
                        }, 200);
                    }

                    if (state.equals(LinphoneCall.State.CallReleased)
                            || state.equals(LinphoneCall.State.CallEnd)) {
                        outgoingInit = false;
                        voiceOnly = false;
                        videoDisabled = false;
                        streamRunning = false;
                    }
                    // 监听自己视频状态
                    if (state == LinphoneCall.State.CallUpdatedByRemote) {
                        // Checks the local video preference set in answerCall. If video is off
                        // when the remote side updates the call, the low-network tip and the
                        // switch-to-voice button are shown.
                        boolean videoEnabled = org.linphone.LinphonePreferences.instance().isVideoEnabled();//当我们的视频为开启，对方自动关闭了
                        Log.e("OutCallActivity", "IncallFragment CallUpdatedByRemote videoEnabled:" + videoEnabled);
                        if (!videoEnabled) {
                            showLowNetTip();
                        }
                    }
                }
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

            }

            @Override
            public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
                // 42 is the character code of '*'. The quality toast appears only while video is
                // still in use.
                if (dtmf == 42) {
                    Log.i("OutCallActivity", "InCallFragment dtmf '*' in");
                    if (lc != null) {
                        Log.i("OutCallActivity", "InCallFragment setVideoBps in");
                        if (!voiceOnly) {
                            Toast.makeText(OutCallActivity.this,
                                    getResources().getText(R.string.talkback_low_net_quality),
                                    Toast.LENGTH_LONG).show();
                        }

                        Log.i("OutCallActivity", "InCallFragment setVideoBps out");
                    }
                    Log.i("OutCallActivity", "InCallFragment dtmf '*' out");
                }
                // 97 and 65 are the codes of 'a' and 'A'; either one shows the low-network tip.
                if (dtmf == 97 || dtmf == 65) {
                    Log.i("OutCallActivity", "InCallFragment dtmf 'a' in");
                    showLowNetTip();
                    Log.i("OutCallActivity", "InCallFragment dtmf 'a' out");
                }
            }
        };

        alarmReceiver = new AlarmReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torsano.jalrevio.component.talkback.incall.get.state");
        registerReceiver(alarmReceiver, filter);

        // Clears the hang-up guard before the timer is armed. Message 1001 fires after 30 000 ms
        // and hangs up an unanswered call; answerCall replaces it with a 90 000 ms timer.
        hangingUp = false;

        // 超时挂断
        handler.sendEmptyMessageDelayed(1001, 30000L);

        // Off Wi-Fi, the audio icon shows and the user must pick video, voice or hang-up in a
        // dialog before any media starts.
        if (!NetworkUtils.isWifi(this)) {
            if (!audioIconHidden) {
                audioIcon.setVisibility(View.VISIBLE);
            }
            if (!answered) {
                showAnswerDialog();
            }
        }
        // Only the ringing event acts (see onCallRinging); idle and off-hook are ignored.
        phoneStateListener = new CallPhoneStateListener();
        phoneStateListener.setCallEventListener(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void finish() {
        // Every finish path also releases the call service, so callers need not do it themselves.
        super.finish();
        releaseCallService();
    }

    /**
     * 显示接听弹窗
     */
    private void showAnswerDialog() {
        // The audio icon is hidden while the dialog is up. The dialog cannot be cancelled, so one
        // of its three choices must be picked.
        audioIcon.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.talkback_tips_title))
                .setMessage(getResources().getString(R.string.talkback_tips_content))
                .setPositiveButton(getResources().getString(R.string.talkback_answer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerCall(true);
                    }
                })
                .setNeutralButton(getResources().getString(R.string.talkback_to_audio), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerCall(false);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.talkback_hangup), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hangUp(0, null);
                    }
                })
                .show();
    }

    /**
     * Reapplies the answered, door-opened and speaker states to the views after a resume, since
     * these flags may have changed while the screen was paused.
     */
    private void refreshControls() {
        if (answered) {

            findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            if (call != null) {
                // A call answered without video hides the remote view and shows the audio icon;
                // either way the answer button is replaced by hang-up.
                if (!call.getCurrentParamsCopy().getVideoEnabled()) {
                    remoteVideoView.setVisibility(View.GONE);
                    audioIcon.setVisibility(View.VISIBLE);
                    answerButton.setVisibility(View.GONE);
                    hangUpButton.setVisibility(View.VISIBLE);

                } else {
                    answerButton.setVisibility(View.GONE);
                    hangUpButton.setVisibility(View.VISIBLE);
                }
            }
        }
        if (doorOpened) {
            ImageView openImage = (ImageView) findViewById(R.id.open_image);
            openImage.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
            openDoorText.setText(getResources().getString(R.string.talkback_dooropened));
        }
        if (speakerOn) {//打开
            speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
        } else {
            speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
        }
    }

    /**
     * Keeps the local preview above the remote video: the remote surface sits below the window and
     * the preview is drawn as a media overlay on top.
     */
    private void setSurfaceOrder(SurfaceView remoteVideoView, SurfaceView previewVideo) {
        remoteVideoView.setZOrderOnTop(false);
        previewVideo.setZOrderOnTop(true);
        previewVideo.setZOrderMediaOverlay(true);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hang_up) {
            // 挂断
            hangUp(0, null);
        } else if (id == R.id.iv_jieting) {
            // mAnswerButton
            answerCall(true);
        } else if (id == R.id.opendoor_layout) {
            openDoor();
        } else if (id == R.id.speaker_layout || id == R.id.speakerBut) {
            // The current speaker state is read from the core before flipping, so the toggle
            // follows the engine even if enableSpeakerOn changed it.
            speakerOn = LinphoneManager.getLc().isSpeakerEnabled();
            speakerOn = !speakerOn;
            LinphoneManager.getLc().enableSpeaker(speakerOn);
            if (speakerOn) {
                speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
            } else {
                speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
                // -1 is the packed int for opaque white.
                speakerText.setTextColor(-1);
            }
        } else if (id == R.id.cap_layout || id == R.id.cap_layout) {
            Log.i("cgj", "OutCallActivity onClick cap in isImageComed:" + imageReceived
                    + " isAnswered:" + answered + " isStreamRunning:" + streamRunning);
            // Nothing happens until a preview image has arrived or the call is answered. A running
            // stream uses a live frame; otherwise the pushed image URL is saved under a 17-digit
            // yyyyMMddHHmmssSSS file name.
            if (imageReceived || answered) {
                if (answered) {
                    if (streamRunning) {
                        // 图像流稳定以后截屏
                        takeSnapshot();
                    } else {
                        // 图像流不稳定时，使用图像URL截屏
                        Log.i("cgj", "OutCallActivity onClick cap 111 imageUrl:" + imageUrl);
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        snapshotPath = getSnapshotDir(callAccount)
                                + "/" + sDateFormat.format(System.currentTimeMillis()) + ".jpg";
                        Log.i("cgj", "OutCallActivity onClick cap 111 path:" + snapshotPath);
                        // The success toast appears right after saveImage is called, without
                        // waiting for its result.
                        ImageLoader.saveImage(this, snapshotPath, imageUrl);
                        Toast.makeText(this,
                                getResources().getText(R.string.talkback_upsuccess),
                                Toast.LENGTH_LONG).show();
                        captureButton.setImageResource(R.mipmap.call_btn_jietu);
                        captureText.setTextColor(Color.WHITE);
                    }
                } else {
                    // 未接听时，使用图像URL截屏
                    Log.i("cgj", "OutCallActivity onClick cap 222 imageUrl:" + imageUrl);

                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");


                    snapshotPath = getSnapshotDir(callAccount)
                            + "/" + sDateFormat.format(System.currentTimeMillis()) + ".jpg";

                    Log.i("cgj", "OutCallActivity onClick cap 222 path:" + snapshotPath);
                    ImageLoader.saveImage(this, snapshotPath, imageUrl);
                    Toast.makeText(this,
                            getResources().getText(R.string.talkback_upsuccess),
                            Toast.LENGTH_LONG).show();
                    captureButton.setImageResource(R.mipmap.call_btn_jietu);
                    captureText.setTextColor(Color.WHITE);

                }
            }
        } else if (id == R.id.change_to_voice) {
            // Answers with video first if needed, so that the voice switch has a call to update.
            if (!voiceSwitchLocked) {
                if (!answered) {
                    answerCall(true);
                }
                changeToVoiceCommunication();
            }
        }
    }

    // 挂断
    private void hangUp(int type, String message) {
        // The guard makes repeated triggers (timer, button, phone ring, push) run this only once.
        // It ends every Linphone call, reports the end and finishes unless CallReleased already
        // did.
        if (!hangingUp) {
            answered = false;
            hangingUp = true;
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {
                lc.terminateAllCalls();
            }
            notifyCallEnd();
            if (!finishing) {
                finishing = true;
                normalFinish = true;
                finish();
            }
        }

    }

    // 给服务器发送通话结束
    private void notifyCallEnd() {
        // 给服务器发送通话结束的指令
        callApi.shutdownCall(callId, User.getIns(this).getTel(), 5)
                .subscribeOn(Schedulers.io())//订阅者工作的地点Scheduler.IO()
                .observeOn(AndroidSchedulers.mainThread())//被订阅者所在的async的地点Scheduler.MainThread()
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse response) {
                        Log.i("OutCallActivity", "receivePushMsg  onSuccessedCall response:" + response.toString());

                    }

                    public void handleFailure(BaseResponse response) {
                        Log.i("OutCallActivity", "receivePushMsg  onFailedCall response:" + response.toString());
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private AndroidVideoWindowImpl getVideoWindowImpl() {
        // The window is cached in a static field, so later calls return the same object until
        // onDestroy releases it.
        if (videoWindow != null) {
            return videoWindow;
        }
        Log.i("OutCallActivity", "getVideoWindowImpl in");
        videoWindow = new AndroidVideoWindowImpl(remoteVideoView, previewView,
                new AndroidVideoWindowImpl.VideoWindowListener() {
                    @Override
                    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView sv) {
                        // When the render surface is ready it is attached to the core. Under
                        // auto-screenshot this also starts the polling that leads to a capture.
                        LinphoneManager.getLc().setVideoWindow(vw);
                        remoteVideoView = sv;
                        if (autoShotEnabled) {
                            scheduleVideoCheck();
                        }
                    }

                    @Override
                    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        LinphoneCore lc = LinphoneManager.getLc();
                        if (lc != null) {
                            lc.setVideoWindow(null);
                        }
                    }

                    @Override
                    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView sv) {
                        previewView = sv;
                        LinphoneManager.getLc().setPreviewWindow(previewView);
                    }

                    @Override
                    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                        LinphoneManager.getLc().setPreviewWindow(null);
                    }
                });
        Log.i("OutCallActivity", "getVideoWindowImpl out");
        return videoWindow;
    }

    // 接听
    private void answerCall(Boolean isVideoCallFlag) {
        normalFinish = true;//不能恢复当前界面到前台了
        // The screen is marked as a normal finish from here on, so a later destroy will not
        // relaunch it. The ringing is stopped before the call is placed.
        stopCallService();
        Log.i("OutCallActivity", "answer 111 isAnswered = " + answered);
        answered = true;
        // Margins are applied only while getInstance is non-null, which holds here because
        // answering happens with the screen active.
        setViewMarginsDp(openDoorLayout, 10, 0, 25, 0);
        answerButton.setVisibility(View.GONE);
        setViewMarginsDp(hangUpButton, 0, 0, 0, 0);
        findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
        speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);

        LinphoneCore lc = null;
        // With no live Linphone core, the branch below shows a toast and closes the screen instead
        // of placing the call.
        if ((lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null) {

            // ViewStub.inflate throws if the stub was already inflated, so this path can run only
            // once per activity.
            remoteVideoView = (GL2JNIView) (videoStub.inflate().findViewById(R.id.video_suface_GV));
            View videoSurface = findViewById(R.id.vs_videoSurface);
            View videoSurfaceNew = findViewById(R.id.vs_videoSurface_after_inflate);
            previewView = (SurfaceView) findViewById(R.id.videoCaptureSurface);
            // The preview surface uses push buffers and goes above the remote surface before the
            // video window is attached to the core.
            previewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            setSurfaceOrder(remoteVideoView, previewView);
            // The core listener is registered only from here on, so state callbacks reach this
            // screen only after answering.
            lc.addListener(coreListener);

            Log.i("OutCallActivity", "answer 222 ");
            videoWindow = getVideoWindowImpl();
            if (videoWindow != null) {
                synchronized (videoWindow) {
                    Log.i("OutCallActivity", "answer 222 ");
                    lc.setVideoWindow(videoWindow);
                }
            }
            Log.i("OutCallActivity", "answer 333 ");
            if (isVideoCallFlag) {
                remoteVideoView.setVisibility(View.VISIBLE);
                audioIcon.setVisibility(View.GONE);
            } else {
                remoteVideoView.setVisibility(View.GONE);
                audioIcon.setVisibility(View.VISIBLE);
                findViewById(R.id.cap_layout).setVisibility(View.GONE);
                // A voice-only answer hides capture and sets voiceOnly, which suppresses the '*'
                // quality toast and makes changeToVoiceCommunication do nothing.
                voiceOnly = true;
            }
            LinphoneManager.getInstance().stopRinging();
            org.linphone.LinphonePreferences linphonePreferences = org.linphone.LinphonePreferences.instance();
            String callId = this.callId;
            linphonePreferences.setDefaultAccount(0);
            Log.i("OutCallActivity", "answer 444 ");
            // Account 0 becomes the default, and its display name is set to the server call id
            // before dialing.
            linphonePreferences.setAccountDisplayName(0, callId);
            Log.i("OutCallActivity", "answer 555 isVideoCallFlag:" + isVideoCallFlag);
            //是否开启视频
            linphonePreferences.enableVideo(isVideoCallFlag);
            Log.i("OutCallActivity", "answer callAccount:" + callAccount);
            LinphoneManager.getInstance().newOutgoingCall(callAccount, callId);
            Log.i("OutCallActivity", "answer 666 ");
            // 重置超时
            if (handler.hasMessages(1001)) {
                handler.removeMessages(1001);
            }
            // The unanswered 30 s timeout is swapped for a 90 s limit on the answered call.
            handler.sendEmptyMessageDelayed(1001, 90000L);
        } else {
            Toast.makeText(OutCallActivity.this,
                    "当前网络不稳定，对讲正在接通中",
                    Toast.LENGTH_LONG).show();
            // Blocks the calling thread for 2000 ms before finishing normally.
            SystemClock.sleep(2000L);
            normalFinish = true;
            finish();
        }
    }

    public static String getSnapshotDir(String name) {
        // Builds the folder /torsano/talkback/<name> under external storage and creates it if it
        // is missing. The path is returned even if mkdirs fails.
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = rootDir + "/torsano/talkback/" + name;
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return path;
    }

    // 截图
    private synchronized void takeSnapshot() {
        // The method is synchronized and returns while a capture is pending, because it can be
        // entered from a click on the main thread or from message 1007 on a pool thread.
        if (capturing) {
            return;
        }
        if (!autoShotEnabled) {
            captureButton.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
            captureText.setText(R.string.talkback_call_caping);
        }

        capturing = true;
        final String roomNo;

        LinphoneCore lc = LinphoneManager.getLc();

        // The remote display name is used as the room number for both the folder and the upload
        // tag. It falls back to an empty string when there is no call or no address.
        if (LinphoneManager.getLc() != null
                && LinphoneManager.getLc().getCurrentCall() != null
                && LinphoneManager.getLc().getCurrentCall()
                .getRemoteAddress() != null) {
            roomNo = LinphoneManager.getLc().getCurrentCall()
                    .getRemoteAddress().getDisplayName();
        } else {
            roomNo = "";
        }

        long time = System.currentTimeMillis();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");


        snapshotPath = getSnapshotDir(roomNo) + "/"
                + sDateFormat.format(System.currentTimeMillis()) + ".jpg";


        if (lc.getCurrentCall() != null) {
            // The snapshot is written asynchronously, so the code sleeps 1000 ms and then checks
            // whether the file exists.
            lc.getCurrentCall().takeSnapshot(snapshotPath);
            try {
                Thread.sleep(1000);
                File file = new File(snapshotPath);
                if (file.exists()) {
                    if (!autoShotEnabled) {
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                    }

                } else {
                    // A missing file ends the attempt without uploading. In manual mode the
                    // failure toast is shown and the button restored, and the flags are cleared so
                    // that a later capture can start.
                    if (autoShotEnabled) {
                        takeSnapshot();
                    } else {
                        Toast.makeText(OutCallActivity.this,
                                getResources().getText(R.string.talkback_upfail),
                                Toast.LENGTH_LONG).show();
                        captureButton.setImageResource(R.mipmap.call_btn_jietu);
                        captureText.setTextColor(Color.WHITE);
                        captureText.setText(R.string.talkback_cap);
                    }
                    snapshotUploaded = false;
                    capturing = false;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UploadImageToQnUtils imageToQnUtils = new UploadImageToQnUtils(this);

        File file = new File(snapshotPath);
        VoipRoom voipRoom = new VoipRoom();
        voipRoom.setRoom(roomNo);
        // The file is uploaded under the "video" type, with a JSON body holding the room number.
        imageToQnUtils.uploadImage("video", file, ScreenUtils.toJson(voipRoom));
        imageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {

            @Override
            public void onSuccessedcallBack(List<String> result, List<String> requestId, String url) {
                // 图片截取成功
                if (snapshotPath != null && autoShotEnabled) {
                    Log.i("OutCallActivity", "OutCallActivity imageToQnUtils  setPicCallback onSuccessedcallBack path:" + snapshotPath);
                    File file = new File(snapshotPath);
                    if (file.exists()) {
                        Log.i("OutCallActivity", "OutCallActivity imageToQnUtils  setPicCallback onSuccessedcallBack delete file");
                        file.delete();
                    }
                }
                if (autoShotEnabled) {
                    autoShotEnabled = false;
                } else {
                    Toast.makeText(OutCallActivity.this,
                            getResources().getText(R.string.talkback_upsuccess),
                            Toast.LENGTH_LONG).show();
                    captureButton.setImageResource(R.mipmap.call_btn_jietu);
                    captureText.setText(R.string.talkback_cap);
                    captureText.setTextColor(Color.WHITE);
                }
                snapshotUploaded = true;
                capturing = false;
                captureEnabled = true;
                if (captureLayout != null) {
                    captureLayout.setAlpha(1f);
                }

            }

            @Override
            public void onFailedcallBack() {
                // 截图失败
                if (snapshotPath != null && autoShotEnabled) {
                    Log.i("OutCallActivity", "OutCallActivity imageToQnUtils  setPicCallback onFailedcallBack path:" + snapshotPath);
                    File file = new File(snapshotPath);
                    if (file.exists()) {
                        Log.i("OutCallActivity", "OutCallActivity imageToQnUtils  setPicCallback onFailedcallBack delete file");
                        file.delete();
                    }
                }
                if (autoShotEnabled) {
                    autoShotEnabled = false;
                } else {
                    Toast.makeText(OutCallActivity.this,
                            getResources().getText(R.string.talkback_upfail),
                            Toast.LENGTH_LONG).show();
                    captureButton.setImageResource(R.mipmap.call_btn_jietu);
                    captureText.setText(R.string.talkback_cap);
                    captureText.setTextColor(Color.WHITE);
                }
                captureEnabled = true;
                if (captureLayout != null) {
                    captureLayout.setAlpha(1f);
                }
                snapshotUploaded = false;
                capturing = false;

            }
        });
    }

    //显示当前房间通信的位置
    private void showDoorInfo() {

        // Both lookups post 1005 when they finish, so the first reply returns here early and the
        // title shows once both names are known.
        if (doorName != null && unitName != null) {
            Log.i("OutCallActivity", "OutCallActivity showDoorInfo mCurUnitName:" + unitName + " mCurCallDoorName:" + doorName
                + " mCurBuildId:" + buildId);
        } else {
            return;
        }
        titleLayout.setVisibility(View.VISIBLE);
        unitNameText.setText(unitName);
        doorNameText.setText(doorName);
        // buildId needs at least four characters. For example, "0506" becomes "05栋06单元".
        String buildName = buildId.substring(0, 2) + "栋" + buildId.substring(2, 4) + "单元";
        buildNameText.setText(buildName);

    }

    private void scheduleVideoCheck() {
        // Polling stops once auto mode turns off after an upload, or when the activity is
        // finishing.
        if (!autoShotEnabled) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // While the stream runs, message 1006 rechecks every 1000 ms. When the flag is off or the
        // last state is something else, message 1007 takes a snapshot after 3000 ms on a pool
        // thread.
        if (LinphoneManager.getInstance().getStreamsRunningFlag()) {
            if (callState == null || callState.equals(LinphoneCall.State.StreamsRunning)) {
                handler.sendEmptyMessageDelayed(1006, 1000);
            } else {
                handler.sendEmptyMessageDelayed(1007, 3000);
            }
        } else {
            handler.sendEmptyMessageDelayed(1007, 3000);
        }
    }

    /**
     * Dispatches the message codes to the activity through a weak reference: 1001 times out, 1002
     * answers with video, 1004 finishes, 1005 shows the title, 1006 rechecks video, 1007 captures
     * and 1008 hides the loading image.
     */
    public static class OutCallHandler extends WeakHandler<OutCallActivity> {

        public OutCallHandler(OutCallActivity activity) {
            super(activity);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                // 超时挂断
                case 1001: {
                    getTarget().hangUp(0, null);
                    break;
                }

                case 1002: {
                    getTarget().answerCall(true);
                    break;
                }
                case 1004:
                    Log.i("OutCallActivity", "MSG_CANCEL_NOTE");
                    getTarget().normalFinish = true;
                    getTarget().finish();
                    break;
                case 1005:
                    getTarget().showDoorInfo();

                    break;
                case 1006: {
                    getTarget().scheduleVideoCheck();

                    break;
                }
                // 视频未就绪时，在后台线程截图
                case 1007: {
                    // The capture sleeps for a second, so it runs on a pool thread instead of
                    // blocking the main thread.
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            getTarget().takeSnapshot();
                        }
                    });
                    break;
                }
                case 1008: {
                    Log.i("OutCallActivity", "MSG_LOAD_VIEW_SURFACE in");
                    getTarget().loadingImage.setVisibility(View.GONE);
                    Log.i("OutCallActivity", "MSG_LOAD_VIEW_SURFACE out");
                    break;
                }
            }
        }
    }

    private void unmuteMic() {
        LinphoneManager.getLc().muteMic(false);
    }

    private void enableSpeakerOn() {
        LinphoneManager.getLc().enableSpeaker(true);
    }

    // 开门，dtmf传#开门
    private void openDoor() {
        // The opened state shows at once, before the request is sent. An answered call sends DTMF
        // '#' to the door; otherwise the server is asked to open it.
        doorOpened = true;
        ImageView openImage = (ImageView) findViewById(R.id.open_image);
        openImage.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
        openDoorText.setText(getResources().getString(R.string.talkback_dooropened));

        if (answered) {
            LinphoneManager.getLc().sendDtmf('#');
        } else {
            noticeOpenDoor();
        }

    }

    /**
     * 通知服务开门
     */
    private void noticeOpenDoor() {
        // Asks the server to open the door for this call; the reply is only logged.
        callApi.openDoorForCall(callId, User.getIns(this).getTel(), 5)
                .subscribeOn(Schedulers.io())//订阅者工作的地点Scheduler.IO()
                .observeOn(AndroidSchedulers.mainThread())//被订阅者所在的async的地点Scheduler.MainThread()
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse response) {
                        Log.i("OutCallActivity", "noticeServiceOpendoor  onSuccessedCall response:" + response.toString());

                    }

                    public void handleFailure(BaseResponse response) {
                        Log.i("OutCallActivity", "noticeServiceOpendoor  onFailedCall response:" + response.toString());
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void onResume() {
        Log.i("OutCallActivity", "OutCallActivity onResume in");

        // instance is set again before super.onResume, because onPause cleared it.
        instance = this;
        super.onResume();
        if (layoutReady) {
            refreshControls();
            callQualityIcon.setVisibility(View.VISIBLE);
        }
        // After answering, the listener, GL rendering and video window are reattached that onPause
        // had detached.
        if (answered) {
            LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (lc != null) {
                lc.addListener(coreListener);
            }
            if (remoteVideoView != null) {
                ((GLSurfaceView) remoteVideoView).onResume();
            }
            if (videoWindow != null) {
                synchronized (videoWindow) {
                    LinphoneManager.getLc().setVideoWindow(videoWindow);
                }
            }
        }
        // 每隔一段时间判断一次
        Intent intent = new Intent("com.torsano.jalrevio.component.talkback.incall.get.state");
        intent.setPackage(getPackageName());
        // Request code 0 and the same action give the same PendingIntent as in onPause, which lets
        // cancel stop this alarm. The alarm repeats every 100 ms on elapsed-realtime wake-up.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        long firstime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 每100毫秒执行
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 100, pendingIntent);
        Log.i("OutCallActivity", "OutCallActivity onResume out");

    }

    @Override
    public void onPause() {
        Log.i("OutCallActivity", "OutCallActivity onPause in");
        // Detaches the core listener and the video window, pauses the GL surface and stops the
        // alarm, undoing what onResume set up.
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.removeListener(coreListener);
        }
        if (videoWindow != null) {
            synchronized (videoWindow) {
                LinphoneManager.getLc().setVideoWindow(null);
            }
        }
        if (remoteVideoView != null) {
            ((GLSurfaceView) remoteVideoView).onPause();
        }
        // 关闭定时器
        Intent intent = new Intent("com.torsano.jalrevio.component.talkback.incall.get.state");
        intent.setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        // Clearing the instance stops push handling and margin changes from touching the screen
        // while it is hidden.
        instance = null;
        Log.i("OutCallActivity", "OutCallActivity onPause out");
        super.onPause();
    }

    @Override
    public void onStop() {
        // The timeout and video-check messages are dropped, so a stopped screen neither hangs up
        // nor captures. The layout and image flags reset.
        if (handler.hasMessages(1001)) {
            handler.removeMessages(1001);
        }
        handler.removeMessages(1006);
        handler.removeMessages(1007);

        layoutReady = false;
        imageReceived = false;
        instance = null;
        EasyLog.info("OutCallActivity", "onStop CallMessageReceiver mIsCalling");
        // Clears the global calling flag that CallMessageReceiver keeps.
        CallMessageReceiver.isCalling = false;
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes through the overridden finish, and the call service
        // is released again here.
        releaseCallService();
    }

    @Override
    public void onDestroy() {

        // The static views and the cached video window are cleared and released, so the next call
        // builds fresh surfaces.
        previewView = null;
        if (remoteVideoView != null) {
            remoteVideoView.setOnTouchListener(null);
            remoteVideoView = null;
        }
        if (null != videoWindow) {
            videoWindow.release();
            videoWindow = null;
        }

        if (handler != null && handler.hasMessages(1001)) {
            handler.removeMessages(1001);
        }
        streamRunning = false;
        // Nulling the handler makes the lookup callbacks skip posting 1005 once the screen is
        // gone.
        handler = null;
        autoShotLoaded = false;
        try {
            // Either receiver may not be registered if permission was denied before
            // initOutCallInfo ran, so failures here are only logged.
            unregisterReceiver(alarmReceiver);
            unregisterCallReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("OutCallActivity", "OutCallActivity onDestroy cancelNotification in");
        Log.i("OutCallActivity", "OutCallActivity onDestroy cancelNotification out");
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            // Stops the talkback service without logging the account out.
            TalkBackApi.getInstance(this).stopTalkBackServiceNoNeedLogout();//关闭talkback
        }
        screenListener.unregisterListener();
        // Runs last, so a relaunch happens only after all of this screen's teardown.
        restoreCurrentPage();
        super.onDestroy();
    }

    private void showCallNotification(Context context, String title, String content) {
        // The notification opens an empty new-task intent. Fixed id 100000 means each new
        // notification replaces the previous one, with sound and vibration cleared.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 用户点击通知栏后的跳转页面
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(this)
                .setContentIntent(contentIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setWhen(System.currentTimeMillis())
                .getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.sound = null;
        notification.vibrate = null;
        manager.notify(100000, notification);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean i;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys go to LinphoneUtils.onKeyVolumeAdjust, and its result is returned as whether the
                // key was consumed.
                i = org.linphone.LinphoneUtils.onKeyVolumeAdjust(keyCode);
                break;
            default:
                i = super.onKeyDown(keyCode, event);
                break;
        }
        return i;
    }

    private void loadUnitName(final String unitId) {
        // Fetches the unit name for unitId; success stores it and posts 1005 to refresh the title.
        unitApi.fetchUnitInfo(unitId)
                .subscribeOn(Schedulers.io())//订阅者工作的地点Scheduler.IO()
                .observeOn(AndroidSchedulers.mainThread())//被订阅者所在的async的地点Scheduler.MainThread()
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<UnitElement> response) {
                        UnitElement data = response.getData();
                        unitName = data.getName();
                        Log.i("OutCallActivity", "GetUnitName  onSuccessedCall curUnitName:" + unitName);
                        // onDestroy nulls handler when the screen goes without finishing.
                        if (handler != null) {
                            handler.sendEmptyMessage(1005);
                        }
                    }

                    public void handleFailure(BaseResponse<UnitElement> response) {
                        Log.i("OutCallActivity", "GetUnitName  onFailedCall response:" + response.toString());
                        super.onFailedCall(response);
                    }

                }, new ThrowableAction(this));
    }

    private void loadDoorName() {
        // callAccount serves as the door id when fetching the door's spoken name.
        String doorId = callAccount;
        Log.i("OutCallActivity", "GetDoorName doorName:" + doorId);
        unitApi.fetchVoiceTextName(doorId)
                .subscribeOn(Schedulers.io())//订阅者工作的地点Scheduler.IO()
                .observeOn(AndroidSchedulers.mainThread())//被订阅者所在的async的地点Scheduler.MainThread()
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<String> response) {
                        // Stores the door name and posts 1005, just as the unit lookup does.
                        doorName = response.getData();
                        Log.i("OutCallActivity", "GetDoorName  onSuccessedCall mCurCallDoorName:" + doorName);
                        if (handler != null) {
                            handler.sendEmptyMessage(1005);
                        }
                    }

                    public void handleFailure(BaseResponse<String> response) {
                        Log.i("OutCallActivity", "GetDoorName  onFailedCall response:" + response.toString());
                        super.onFailedCall(response);
                    }

                }, new ThrowableAction(this));
    }

    private void setCallIdAndDoor(String callAccount) {
        Log.i("OutCallActivity", "getCallInfo in callAccount:" + callAccount);
        // Expects at least four underscore-separated parts. For example, "12_34_05_06" gives
        // unitId "1234" and buildId "0506"; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] unitIds = callAccount.split("_");
        unitId = unitIds[0] + unitIds[1];
        buildId = unitIds[2] + unitIds[3];
    }

    private void loadAutoShotFlag() {
        // Only the data value "1" turns auto-screenshot on, which disables manual capture at 0.6
        // opacity. Any other value or a failed call leaves manual capture enabled.
        autoShotApi.queryAutoScreenshot(prefs.getXid(), prefs.getUnitId())
                .subscribeOn(Schedulers.io())//订阅者工作的地点Scheduler.IO()
                .observeOn(AndroidSchedulers.mainThread())//被订阅者所在的async的地点Scheduler.MainThread()
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<String> response) {
                        Log.i("OutCallActivity", "GetAutoShotFlag onSuccessedCall");
                        autoShotLoaded = true;
                        String data = response.getData();
                        if ("1".equals(data)) {
                            autoShotEnabled = true;
                            captureEnabled = false;
                            if (captureLayout != null) {
                                captureLayout.setAlpha(0.6f);
                            }
                        } else {
                            autoShotEnabled = false;
                            captureEnabled = true;
                            if (captureLayout != null) {
                                captureLayout.setAlpha(1f);
                            }
                        }
                    }

                    public void handleFailure(BaseResponse<String> response) {
                        Log.i("OutCallActivity", "GetAutoShotFlag onFailedCall");
                        autoShotEnabled = false;
                        autoShotLoaded = true;
                        captureEnabled = true;
                        if (captureLayout != null) {
                            captureLayout.setAlpha(1f);
                        }
                    }

                }, new ThrowableAction(this));
    }

    public static void setViewMarginsDp(View view, int left, int top, int right, int bottom) {
        if (getInstance() == null) {
            return;
        }
        // Non-zero dp values are converted with rounding; zero stays zero. At density 1.5, 25 dp
        // gives 25 × 1.5 + 0.5 = 38.0, so 38 px. Views whose parameters have no margins are left
        // alone.
        float density = getInstance().getResources().getDisplayMetrics().density;
        if (left != 0) {
            left = (int) (left * density + 0.5f);
        }
        if (top != 0) {
            top = (int) (top * density + 0.5f);
        }
        if (right != 0) {
            right = (int) (right * density + 0.5f);
        }
        if (bottom != 0) {
            bottom = (int) (bottom * density + 0.5f);
        }

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public void changeToVoiceCommunication() {
        // Runs once per call: it hides video and capture, moves the open-door control and pushes
        // the frame down 50 dp. If the live call still has video, it sends an update without
        // video.
        if (!voiceOnly) {
            remoteVideoView.setVisibility(View.GONE);
            audioIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.cap_layout).setVisibility(View.GONE);
            voiceOnly = true;
            Log.i("OutCallActivity", "ChangeToVoiceCommunication mLoadTransferViewFlag:" + transferViewLoaded);
            if (transferViewLoaded) {
                setViewMarginsDp(openDoorLayout, 10, 0, 24, 0);
            } else {
                setViewMarginsDp(openDoorLayout, 100, 0, 40, 0);
            }
            setViewMarginsDp(videoFrame, 0, 50, 0, 0);
            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            if (call != null) {
                LinphoneCallParams params = call.getCurrentParamsCopy();
                if (params.getVideoEnabled()) {
                    params.setVideoEnabled(false);
                    if (params != null) {
                        LinphoneManager.getLc().updateCall(call, params);
                        videoDisabled = true;
                        Log.i("OutCallActivity", "OutCallActivity ChangeToVoiceCommunication updateCall out");
                    }
                }
            }
        }
    }

    // 提示框
    public void showLowNetTip() {
        // Warns about the weak network, shifts the answer and hang-up buttons 55 dp right and 8 dp
        // down, and reveals the switch-to-voice button.
        Toast.makeText(OutCallActivity.this,
                getResources().getText(R.string.talkback_low_net_changetovoice),
                Toast.LENGTH_LONG).show();
        setViewMarginsDp(answerButton, 55, 8, 0, 0);
        setViewMarginsDp(hangUpButton, 55, 8, 0, 0);
        changeToVoiceButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCallIdle() {

    }

    // 手机来电时挂断对讲
    @Override
    public void onCallRinging() {

        hangUp(0, null);
    }

    @Override
    public void onCallOffHook() {

    }

    @Override
    public void onUserPresent() {
        EasyLog.info("OutCallActivity", "onUserPresent() enter.");
        // Set when ScreenListener reports that the user unlocked the device; restoreCurrentPage
        // checks it.
        userPresent = true;
    }

    private void restoreCurrentPage() {
        EasyLog.info("OutCallActivity", "reStoreCurPage() mIsNormalFinish = " + normalFinish
                + ", mIsUserPresent = " + userPresent);
        // The screen is relaunched only when it closed without a normal finish while the user was
        // present. Clearing the stored call id first stops the new onCreate from treating the same
        // call id as a duplicate.
        if (!normalFinish && userPresent) {
            prefs.putString2("key_linephone_outcall_callid", "");
            Intent bootIntent = new Intent("com.dycommunity.dyshop.component.talkback.outCallActivity");
            // The relaunch carries the same call id, video flag and account extras in a new task,
            // so the call screen opens again with its original parameters.
            bootIntent.setClassName("com.xiaoqu.dongying", "com.torsano.jalrevio.component.talkback.OutCallActivity");
            bootIntent.putExtra("callId", callId);
            bootIntent.putExtra("VideoEnabled", videoEnabled);
            bootIntent.putExtra("callAccount", callAccount);
            bootIntent.setPackage(getPackageName());
            bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(bootIntent);
            EasyLog.info("OutCallActivity", "reStoreCurPage() out.");
        }
    }
}
