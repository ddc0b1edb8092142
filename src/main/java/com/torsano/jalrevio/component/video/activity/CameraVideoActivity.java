/*
 * Shows a live stream from one remote camera through FunSDK, with controls for pan/tilt,
 * push-to-talk, recording, snapshots, stream quality, picture flip/mirror and screen orientation.
 * Startup is a chain: onCreate builds a FunDevice from intent extras, and initVideo logs in. The
 * device option listener then asks for SystemInfo until the device reports a channel, requests
 * Camera.Param, and posts MSG_PLAY 200 ms later to start playback. uiHandler drives playback
 * start, auto-hiding of the controls, the clock and restoring sound after talk. The device,
 * uiHandler, talkManager and the recording flag are shared by all these paths, and the lifecycle
 * methods stop and detach them.
 */
package com.torsano.jalrevio.component.video.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceCaptureListener;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.config.CameraParam;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.funsdk.support.utils.TalkManager;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.video.common.PositionedItem;
import com.torsano.jalrevio.component.video.adapter.CameroTurnAdapter;
import com.torsano.jalrevio.component.video.fragment.CloudFragment;
import com.torsano.jalrevio.component.video.fragment.CommonFuncFragment;
import com.torsano.jalrevio.component.video.fragment.FbSceneFragment;
import com.torsano.jalrevio.component.video.fragment.SceneSwitchFragment;
import com.torsano.jalrevio.component.video.view.InterceptLayout;
import com.torsano.jalrevio.component.video.view.PasswordInputDialog;
import com.torsano.jalrevio.component.video.view.TalkVoiceView;
import com.torsano.jalrevio.component.video.view.TitleBarView;
import com.torsano.jalrevio.component.video.view.WaitingDialog;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CameraXMManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraVideoActivity extends CommunityActivity {
    private final String TAG = CameraVideoActivity.class.getSimpleName();

    /**
     * Message codes matched in uiHandler's switch. MSG_PLAY and MSG_HIDE_CONTROLS are also removed
     * before they are posted again, so each code must stay distinct from the others.
     */
    private final int MSG_PLAY = 257;
    private final int MSG_HIDE_CONTROLS = 258;
    private final int MSG_NOTICE = 259;
    private final int MSG_UNMUTE = 260;
    private final int MSG_CLOCK = 344;
    private final int MSG_RESERVED = 345;

    /**
     * 10 * 1000 = 10,000 ms after the last showControls call, the bar hides itself; each call
     * cancels and re-posts MSG_HIDE_CONTROLS.
     */
    private final int CONTROL_HIDE_DELAY_MS = 10 * 1000;

    /**
     * mFunVideoView is the SDK player. The rest of the activity reads and changes its stream type,
     * its sound and its recording state (bRecord).
     */
    @BindView(R.id.funVideoView)
    FunVideoView mFunVideoView;

    /**
     * Status overlay above the video that shows loading, opening and buffering text; infoListener
     * hides it when buffering ends.
     */
    @BindView(R.id.textVideoStat)
    TextView mTextVideoStat;

    @BindView(R.id.layoutVideoControl)
    LinearLayout mVideoControlLayout;

    /**
     * Quality label that startPlayback and switchStream keep in step with the player's stream
     * type.
     */
    @BindView(R.id.stream_level)
    TextView streamLevel;

    /**
     * Clock text, refreshed once per second by MSG_CLOCK.
     */
    @BindView(R.id.current_time_tv)
    TextView currentTimeTv;

    /**
     * Tab title bar, refreshed after initFuncTabs rebuilds funcTabs.
     */
    @BindView(R.id.videomenu)
    TitleBarView videomenu;


    /**
     * Push-to-talk area, visible only in the landscape layout; it is driven by talkTouchListener.
     */
    @BindView(R.id.il_full_talk)
    InterceptLayout fullTalk;

    /**
     * Function panel, hidden in landscape and shown in portrait.
     */
    @BindView(R.id.layoutFunctionControl)
    FrameLayout layoutFunctionControl;

    /**
     * Player container; its height switches between MATCH_PARENT in landscape and 240 dp in
     * portrait.
     */
    @BindView(R.id.layoutPlayWnd)
    RelativeLayout layoutPlayWnd;

    /**
     * Tabs for the function panel. initFuncTabs always puts a CommonFuncFragment at index 0, and
     * toggleRecord and showRecordingStopped cast entry 0 to that type, so this order must be kept.
     */
    private List<PositionedItem> funcTabs = new ArrayList<>();
    private WaitingDialog loadingDialog = null;
    /**
     * Held from initVideo until onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Created once by initVideo. A non-null value also tells initVideo it has already run, so a
     * second confirm from the no-Wi-Fi dialog does not connect again.
     */
    private TalkManager talkManager;
    private FunDevice device;
    private String deviceSn;
    private String deviceName;
    private String deviceType;
    /**
     * True when the fun_device_type extra parses to 7. It controls the PTZ preset request, the
     * Cloud tab and the landscape PTZ pad.
     */
    private boolean cloudDevice;
    /**
     * Comes from the fun_platform extra, default 1. A value of 2 selects FbSceneFragment for the
     * scene tab; any other value selects SceneSwitchFragment.
     */
    private int platform;
    /**
     * Blocks re-entry into checkStorageAndOpenRecords while a storage query is in flight; every
     * exit path of that method and of its callbacks resets it.
     */
    private boolean checkingStorage;
    /**
     * Set when MSG_PLAY runs. onResume restarts the stream only after this, so resuming before
     * login and config finish does not open playback early.
     */
    private boolean videoReady = false;
    /**
     * Whether this screen started a recording that is still running. stopPlayback, onBackPressed
     * and openRecordActivity use it to stop that recording.
     */
    private boolean recording;
    /**
     * Sound state toggled by the volume button.
     */
    private boolean soundOn = true;
    /**
     * Labels from buildTurnOptions. Positions 0 to 3 match the actionID cases of
     * setPictureFlipMirror, and the item click reads the label back at the same position.
     */
    private ArrayList<String> turnOptions;

    /**
     * Main-thread handler for the timed UI steps. onDestroy clears its queue and sets the field to
     * null.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAY:
                    // MSG_PLAY arrives 200 ms after SystemInfo returns with a channel. Setting
                    // videoReady first lets later onResume calls restart the stream.
                    videoReady = true;
                    startPlayback();
                    hideLoading();
                    // Cloud devices also read their PTZ presets once playback is set up.
                    if (cloudDevice) {
                        requestPtzPreset();
                    }
                    break;
                case MSG_HIDE_CONTROLS:
                    hideControls();
                    break;
                case MSG_NOTICE:
                    String infoText = (String) msg.obj;
                    break;
                case MSG_UNMUTE:
                    // Turns the video sound back on after startTalkSession muted it;
                    // stopTalkDelayed posts this message with the chosen delay.
                    if (mFunVideoView != null) {
                        mFunVideoView.setMediaSound(true);
                    }
                    break;

                case MSG_CLOCK:
                    // Posts itself again every 1000 ms, so the single MSG_CLOCK sent by initVideo
                    // keeps the clock running until onDestroy clears the queue.
                    if (currentTimeTv != null) {
                        currentTimeTv.setText(TimeUtils.getDateForSecondByLong(new Date().getTime()));
                        uiHandler.sendEmptyMessageDelayed(MSG_CLOCK, 1 * 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_main;
    }

    /**
     * Returns the current device. onDeviceGetConfigSuccess replaces it with the SDK's instance
     * once SystemInfo reports a channel.
     */
    public FunDevice getDevice() {
        return device;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // The camera is described only by intent extras. fun_device_type must be a numeric string,
        // because it is parsed twice with Integer.parseInt, which throws on null or non-digit
        // text.
        deviceSn = getIntent().getStringExtra("fun_device_sn");
        deviceName = getIntent().getStringExtra("fun_device_name");
        deviceType = getIntent().getStringExtra("fun_device_type");
        platform = getIntent().getIntExtra("fun_platform", 1);
        cloudDevice = Integer.parseInt(deviceType) == 7;
        // On a fresh instance a FunDevice is built from the extras, with the serial also used as
        // devMac. isRemote = true makes startPlayback address the stream by serial instead of by
        // gateway IP.
        if (device == null) {
            device = new FunDevice();
            device.devSn = deviceSn;
            device.devName = deviceName;
            device.devMac = deviceSn;
            device.devIp = "0.0.0.0";
            device.devType = FunDevType.getType(Integer.parseInt(deviceType));
            device.loginName = "admin";
            device.isRemote = true;
            device.loginPsw = "";
        }
        // Runs after cloudDevice and platform are set, because the tab list depends on both and
        // later recording code reads funcTabs.get(0).
        initFuncTabs();
        if (device == null) {
            onBackPressed();
            return;
        } else {
            bindListeners();
            mTextVideoStat.setText(R.string.loading);
            mTextVideoStat.setVisibility(View.VISIBLE);
            // On mobile data the user must confirm before streaming starts: confirm calls
            // initVideo and cancel finishes the activity.
            if (ScreenUtils.isMobileNetwork(this)) {
                showNoWifiDialog();
            } else {
                initVideo();
            }
        }
    }

    /**
     * Starts the login, the tap-to-toggle controls, the wake lock, the clock, the talk manager and
     * the network receiver. It returns at once if talkManager exists, because both onCreate and
     * the no-Wi-Fi dialog can lead here, and networkReceiver can open that dialog again.
     */
    private void initVideo() {
        if (talkManager != null) {
            return;
        }
        connectDevice(device);
        mFunVideoView.setOnTouchListener(new ControlToggleListener());
        showControls();
        acquireWakeLock();
        uiHandler.sendEmptyMessage(MSG_CLOCK);
        talkManager = new TalkManager(device);
        // Listens for the app's local network-change broadcast, which can bring back the no-Wi-Fi
        // prompt; onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("com.torsano.jalrevio.update.netvalid"));
    }

    /**
     * On each finger lift over the video, shows the control bar if it is hidden and hides it if it
     * is shown. Returning false leaves the event to the video view's own handling.
     */
    private class ControlToggleListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mVideoControlLayout.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
            return false;
        }
    }


    /**
     * Connects player callbacks, the talk and PTZ touch listeners and the global SDK device
     * listener. onCreate calls this before initVideo, so login results already have a receiver;
     * onDestroy removes the SDK listener.
     */
    public void bindListeners() {
        mFunVideoView.setOnErrorListener(errorListener);
        mFunVideoView.setOnInfoListener(infoListener);
        fullTalk.setOnTouchListener(getTalkTouchListener());
        fullVideoCloudCtrlUp.setOnTouchListener(getPtzUpListener());
        fullVideoCloudCtrlDown.setOnTouchListener(getPtzDownListener());
        fullVideoCloudCtrlLeft.setOnTouchListener(getPtzLeftListener());
        fullVideoCloudCtrlRight.setOnTouchListener(getPtzRightListener());
        FunSupport.getInstance().registerOnFunDeviceOptListener(deviceOptListener);
    }

    /**
     * With an existing login and connection, goes straight to SystemInfo. Otherwise it stores the
     * current password for user admin in the SDK and requests a login, whose result arrives in
     * deviceOptListener.
     */
    public void connectDevice(FunDevice device) {
        this.device = device;
        mTextVideoStat.setText(R.string.loading);
        mTextVideoStat.setVisibility(View.VISIBLE);
        if (this.device.hasLogin() && this.device.hasConnected()) {
            requestSystemInfo();
        } else {
            FunSDK.DevSetLocalPwd(deviceSn, "admin", this.device.loginPsw);
            FunSupport.getInstance().requestDeviceLogin(this.device);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // Ends any talk session when the screen is no longer visible; a delay of 0 posts
        // MSG_UNMUTE at once.
        stopTalkDelayed(0);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        // Restarts the stream only after the first MSG_PLAY; onPause stops it every time.
        if (videoReady) {
            startPlayback();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        stopPlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: stop the stream, detach from the SDK, release the wake lock,
        // unregister the receiver, then drain and drop the handler so no delayed message runs on a
        // destroyed activity.
        stopPlayback();
        FunSupport.getInstance().removeOnFunDeviceOptListener(deviceOptListener);
        releaseWakeLock();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        hideLoading();
        super.onDestroy();
    }

    /**
     * Keeps the screen on and wakes it when the lock is taken. The lock is held with no timeout
     * until releaseWakeLock.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "==KeepScreenOn==");
        wakeLock.acquire();
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Stops streaming and any recording in the player. If this screen had started a recording, the
     * recording UI and tab 0 are reset, so after a pause or exit they do not still show recording.
     */
    private void stopPlayback() {
        if (mFunVideoView != null) {
            mFunVideoView.stopPlayback();
            mFunVideoView.stopRecordVideo();
            if (recording) {
                showRecordingStopped();
            }
        }
    }

    /** Hides the recording clock and shows the record button and CommonFuncFragment as stopped. */
    private void showRecordingStopped() {
        recordHoursRl.setVisibility(View.GONE);
        recordVideo.setImageResource(R.mipmap.bar_record);
        // The flag is cleared before it goes to the CommonFuncFragment at tab 0, so the button and
        // the tab both show stopped.
        recording = false;
        ((CommonFuncFragment) funcTabs.get(0).getItem()).setRecording(recording);
    }


    /**
     * The reply reaches onDeviceGetConfigSuccess and starts the next startup step.
     */
    private void requestSystemInfo() {
        FunSupport.getInstance().requestDeviceConfig(device, "SystemInfo");
    }

    /**
     * Turns the cached flip and mirror flags into a label: both true gives 180, flip alone gives
     * flip, mirror alone gives mirror, and neither gives normal. With no Camera.Param cached yet,
     * both flags stay false and the label reads normal.
     */
    private void updateTurnText() {
        boolean flip = false;
        boolean mirror = false;
        CameraParam config = (CameraParam) device.getConfig("Camera.Param");
        if (config != null) {
            flip = config.getPictureFlip();
            mirror = config.getPictureMirror();
        }
        if (flip) {
            if (mirror) {
                funcTurn.setText(R.string.bar_turn_180);
            } else {
                funcTurn.setText(R.string.bar_turn_flip);
            }
        } else {
            if (mirror) {
                funcTurn.setText(R.string.bar_turn_mirror);
            } else {
                funcTurn.setText(R.string.bar_turn_normal);
            }
        }
    }

    /**
     * Points the player at the device's current channel: remote devices by serial number, local
     * ones by the Wi-Fi gateway IP. Sound is turned on each time, and the label shows middle for
     * the secondary stream and high for any other type.
     */
    private void startPlayback() {
        mTextVideoStat.setText(R.string.media_player_opening);
        mTextVideoStat.setVisibility(View.VISIBLE);
        if (device.isRemote) {
            mFunVideoView.setRealDevice(device.getDevSn(), device.CurrChannel);
        } else {
            String gateway = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            mFunVideoView.setRealDevice(gateway, device.CurrChannel);
        }
        mFunVideoView.setMediaSound(true);
        if (FunStreamType.STREAM_SECONDARY == mFunVideoView.getStreamType()) {
            streamLevel.setText(R.string.bar_stream_middle_level);
        } else {
            streamLevel.setText(R.string.bar_stream_high_level);
        }
    }

    /**
     * SDK callbacks for this screen. Only the login and config-read callbacks take action; the
     * others just log.
     */
    private OnFunDeviceOptListener deviceOptListener = new OnFunDeviceOptListener() {

        @Override
        public void onDeviceLoginSuccess(FunDevice funDevice) {
            Log.d(TAG, "onDeviceLoginSuccess: ");
            // The listener is registered globally, so results for other devices are ignored by
            // comparing ids.
            if (device != null && funDevice != null && device.getId() == funDevice.getId()) {
                requestSystemInfo();
            }
        }

        @Override
        public void onDeviceLoginFailed(FunDevice funDevice, Integer errcode) {
            Log.d(TAG, "onDeviceLoginFailed: errCode==" + FunError.getErrorStr(errcode));
            hideLoading();
            // Code -11301 opens the password dialog. Code -10005 puts a fixed message in the
            // status overlay and in a toast. Code -400007 logs out and then logs in again. Any
            // other code only hides the waiting dialog.
            if (errcode == -11301) {
                showPasswordDialog();
            } else if (errcode == -10005) {
                mTextVideoStat.setText("您的网络连接超时，请重试");
                mTextVideoStat.setVisibility(View.VISIBLE);
                ScreenUtils.showToast(CameraVideoActivity.this, (CharSequence) "您的网络连接超时，请重试");
            } else if (errcode == -400007) {
                FunSupport.getInstance().requestDeviceLogout(funDevice);
                FunSupport.getInstance().requestDeviceLogin(funDevice);
            }
        }

        @Override
        public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
            Log.d(TAG, "onDeviceGetConfigSuccess: ");
            if ("OPTalk".equals(configName)) {
            } else if ("SystemInfo".equals(configName)) {
                // Until the device reports a channel, channel names are requested and SystemInfo
                // is asked for again, so this step repeats until channel is set.
                if (funDevice.channel == null) {
                    FunSupport.getInstance().requestGetDevChnName(funDevice);
                    requestSystemInfo();
                } else {
                    // Takes the SDK's device instance, which now has channel data, reads
                    // Camera.Param for the flip label, and schedules MSG_PLAY in 200 ms. Removing
                    // any pending MSG_PLAY first means repeated replies start playback only once.
                    device = funDevice;
                    FunSupport.getInstance().requestDeviceConfig(device, "Camera.Param", device.CurrChannel);
                    uiHandler.removeMessages(MSG_PLAY);
                    uiHandler.sendEmptyMessageDelayed(MSG_PLAY, 200);
                }
            }
            // Kept apart from the chain above, so every Camera.Param reply refreshes the
            // flip/mirror label whenever it arrives.
            if ("Camera.Param".equals(configName)) {
                updateTurnText();
            }
        }

        @Override
        public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errcode) {
            Log.d(TAG, "onDeviceGetConfigFailed: errCode==" + errcode);
            // Code -11406 invalidates the PTZ preset config cached on the device; code -10005
            // shows a timeout toast.
            if (errcode == -11406) {
                funDevice.invalidConfig("Uart.PTZPreset");
            } else if (errcode == -10005) {
                ScreenUtils.showToastRes(CameraVideoActivity.this, R.string.video_device_timeout);
            }
        }

        @Override
        public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
            Log.d(TAG, "onDeviceSetConfigSuccess: ");
        }

        @Override
        public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errcode) {
            Log.d(TAG, "onDeviceSetConfigFailed: ==" + FunError.getErrorStr(errcode));
        }

        @Override
        public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
            Log.d(TAG, "onDeviceChangeInfoSuccess: ");
        }

        @Override
        public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errcode) {
            Log.d(TAG, "onDeviceChangeInfoFailed: ==" + FunError.getErrorStr(errcode));
        }

        @Override
        public void onDeviceOptionSuccess(FunDevice funDevice, String option) {
            Log.d(TAG, "onDeviceOptionSuccess: ");
        }

        @Override
        public void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errcode) {
            Log.d(TAG, "onDeviceOptionFailed: ==" + FunError.getErrorStr(errcode));
        }

        @Override
        public void onDeviceFileListChanged(FunDevice funDevice) {
            Log.d(TAG, "onDeviceFileListChanged: ");
        }

        @Override
        public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas) {
            Log.d(TAG, "onDeviceFileListChanged: ");
        }

        @Override
        public void onDeviceFileListGetFailed(FunDevice funDevice) {
            Log.d(TAG, "onDeviceFileListGetFailed: ");
        }
    };


    /**
     * On the app's network-change broadcast, asks again when the connection is mobile. Confirming
     * calls initVideo, which does nothing once it has started.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ScreenUtils.isMobileNetwork(CameraVideoActivity.this)) {
                showNoWifiDialog();
            }
        }
    };

    /**
     * For codes -210009 and -210008, the player switches to the secondary stream and reopens.
     * Returning true reports every error as handled.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            if (-210009 == impl_err || -210008 == impl_err) {
                if (mFunVideoView != null) {
                    mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                    startPlayback();
                }
            }
            return true;
        }
    };

    /**
     * Shows buffering text between buffering start and buffering end. Other info codes are also
     * consumed and change nothing.
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mTextVideoStat.setText(R.string.media_player_buffering);
                mTextVideoStat.setVisibility(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mTextVideoStat.setVisibility(View.GONE);
            }
            return true;
        }
    };

    /**
     * Stores the entered password for user admin in the SDK and logs in again. Cancel leaves the
     * screen through onBackPressed, which first returns to portrait if in landscape.
     */
    private void showPasswordDialog() {
        new PasswordInputDialog(this, getResources().getString(R.string.device_login_input_password), "", R.string.common_confirm, R.string.common_cancel) {
            @Override
            public boolean onPasswordConfirmed(String password) {
                FunSDK.DevSetLocalPwd(device.getDevSn(), "admin", password);
                reloginDevice();
                return super.onPasswordConfirmed(password);
            }

            @Override
            public void onCancelClicked() {
                super.onCancelClicked();
                CameraVideoActivity.this.onBackPressed();
            }
        }.showDialog();
    }


    /**
     * The waiting dialog shown here is hidden again by MSG_PLAY or by a login failure.
     */
    private void reloginDevice() {
        if (device != null) {
            showLoading();
            FunSupport.getInstance().requestDeviceLogin(device);
        }
    }

    /**
     * Reads Uart.PTZPreset for channel 0. If this fails with -11406, onDeviceGetConfigFailed
     * invalidates that config.
     */
    private void requestPtzPreset() {
        FunSupport.getInstance().requestDeviceConfig(device, "Uart.PTZPreset", 0);
    }

    /**
     * The waiting dialog is created on first use and then reused.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideTalkView() {
        this.talkView.setVisibility(View.GONE);
    }

    /**
     * Places the talk indicator lower in portrait (260 dp top margin) than in landscape (80 dp)
     * before showing it.
     */
    public void showTalkView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.talkView.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.topMargin = ScreenUtils.dp2px(this, 260);
        } else {
            lp.topMargin = ScreenUtils.dp2px(this, 80);
        }
        talkView.setLayoutParams(lp);
        this.talkView.setVisibility(View.VISIBLE);
    }

    /**
     * If hidden, slides the bar up from 42 dp below over 200 ms; in landscape it also shows the
     * back button. The 10 s hide timer restarts even when the bar was already visible, so each tap
     * extends it.
     */
    private void showControls() {
        if (mVideoControlLayout != null && mVideoControlLayout.getVisibility() != View.VISIBLE) {
            TranslateAnimation showAnim = new TranslateAnimation(0, 0, ScreenUtils.dp2px(this, 42), 0);
            showAnim.setDuration(200);
            mVideoControlLayout.startAnimation(showAnim);
            mVideoControlLayout.setVisibility(View.VISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.fullBack.setVisibility(View.VISIBLE);
        }
        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROL_HIDE_DELAY_MS);
    }

    /**
     * The reverse of showControls: slides the bar 42 dp down and hides it. It also cancels any
     * pending hide, so an old timer cannot fire later on a bar the user opened again.
     */
    public void hideControls() {
        if (mVideoControlLayout != null && mVideoControlLayout.getVisibility() != View.GONE) {
            TranslateAnimation dismissAnim = new TranslateAnimation(0, 0, 0, ScreenUtils.dp2px(this, 42));
            dismissAnim.setDuration(200);
            mVideoControlLayout.startAnimation(dismissAnim);
            mVideoControlLayout.setVisibility(View.GONE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.fullBack.setVisibility(View.GONE);
        }
        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * Landscape overlay controls; applyLandscapeLayout and applyPortraitLayout switch their
     * visibility.
     */
    @BindView(R.id.full_back)
    ImageView fullBack;
    @BindView(R.id.full_screen)
    ImageView fullScreen;
    @BindView(R.id.full_video_cloud_ctrl)
    RelativeLayout fullVideoCloudCtrl;
    @BindView(R.id.full_video_cloud_ctrl_up)
    ImageView fullVideoCloudCtrlUp;
    @BindView(R.id.full_video_cloud_ctrl_left)
    ImageView fullVideoCloudCtrlLeft;
    @BindView(R.id.full_video_cloud_ctrl_right)
    ImageView fullVideoCloudCtrlRight;
    @BindView(R.id.full_video_cloud_ctrl_down)
    ImageView fullVideoCloudCtrlDown;
    @BindView(R.id.func_turn)
    TextView funcTurn;
    @BindView(R.id.volume_ctrl)
    ImageView volumeCtrl;
    @BindView(R.id.record_video)
    ImageView recordVideo;
    @BindView(R.id.crop_img)
    ImageView cropImg;
    @BindView(R.id.talk_view)
    TalkVoiceView talkView;
    @BindView(R.id.record_tv)
    TextView recordTv;
    @BindView(R.id.record_hours_rl)
    RelativeLayout recordHoursRl;
    /**
     * Direction arrows that fade in while a PTZ button is held; setPtzArrowVisibility picks one by
     * index.
     */
    @BindView(R.id.iv_ptz_up_direction)
    ImageView ivPtzUpDirection;
    @BindView(R.id.iv_ptz_left_direction)
    ImageView ivPtzLeftDirection;
    @BindView(R.id.iv_ptz_right_direction)
    ImageView ivPtzRightDirection;
    @BindView(R.id.iv_ptz_down_direction)
    ImageView ivPtzDownDirection;

    /**
     * Click routing for the overlay buttons. The PTZ ids only log here, because movement is driven
     * by the touch listeners; full_back and full_screen both toggle orientation.
     */
    @OnClick({R.id.full_back, R.id.full_video_cloud_ctrl_up, R.id.full_video_cloud_ctrl_left, R.id.full_video_cloud_ctrl_right, R.id.full_video_cloud_ctrl_down, R.id.func_turn, R.id.stream_level, R.id.volume_ctrl, R.id.record_video, R.id.crop_img, R.id.full_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.full_back:
                Log.d(TAG, "onViewClicked: full_screen");
                toggleOrientation();
                break;
            case R.id.full_video_cloud_ctrl_up:
                Log.d(TAG, "onViewClicked: full_video_cloud_ctrl_up");
                break;
            case R.id.full_video_cloud_ctrl_left:
                Log.d(TAG, "onViewClicked: full_video_cloud_ctrl_left");
                break;
            case R.id.full_video_cloud_ctrl_right:
                Log.d(TAG, "onViewClicked: full_video_cloud_ctrl_right");
                break;
            case R.id.full_video_cloud_ctrl_down:
                Log.d(TAG, "onViewClicked: full_video_cloud_ctrl_down");
                break;
            case R.id.func_turn:
                Log.d(TAG, "onViewClicked: func_turn");
                showTurnPopup();
                break;
            case R.id.stream_level:
                Log.d(TAG, "onViewClicked: stream_level");
                switchStream();
                break;
            case R.id.volume_ctrl:
                Log.d(TAG, "onViewClicked: volume_ctrl");
                // Flips the sound state and swaps the volume icon to match.
                soundOn = !soundOn;
                mFunVideoView.setMediaSound(soundOn);
                volumeCtrl.setImageResource(soundOn ? R.mipmap.bar_volume_max : R.mipmap.bar_volume_min);
                break;
            case R.id.record_video:
                Log.d(TAG, "onViewClicked: record_video");
                toggleRecord();
                break;
            case R.id.crop_img:
                Log.d(TAG, "onViewClicked: crop_img");
                // Snapshots need both storage permissions. Passing null to captureSnapshot marks a
                // user snapshot, which ends with a gallery toast.
                if (!ScreenUtils.hasPermissions(this, new String[][]{{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}})) {
                    showPermissionDialog();
                } else {
                    captureSnapshot(null);
                }
                break;
            case R.id.full_screen:
                Log.d(TAG, "onViewClicked: full_screen");
                toggleOrientation();
                break;
        }
    }

    /**
     * Switches between the main and secondary streams and updates the label. It then stops and
     * restarts playback, so the stream reopens with the new type.
     */
    private void switchStream() {
        if (mFunVideoView != null) {
            if (FunStreamType.STREAM_MAIN == mFunVideoView.getStreamType()) {
                mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                streamLevel.setText(R.string.bar_stream_middle_level);
            } else {
                mFunVideoView.setStreamType(FunStreamType.STREAM_MAIN);
                streamLevel.setText(R.string.bar_stream_high_level);
            }
            mFunVideoView.stopPlayback();
            startPlayback();
        }
    }

    /**
     * Hold-to-move PTZ. ACTION_DOWN starts movement (stop false); ACTION_UP and any other action
     * stop it; ACTION_MOVE stops once the finger leaves the view's size. Example: on a button 100
     * px wide, a move to x = 130 gives 130 > 100, so stop is true. Every event sends a command,
     * and returning true keeps the rest of the gesture coming here.
     */
    private View.OnTouchListener ptzUpListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean stop = false;
            int action = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_DOWN");
                    action = 0;
                    stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_UP");
                    action = 0;
                    stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > view.getWidth() || Math.abs(event.getY()) > view.getHeight();
                    action = 0;
                    break;
                default:
                    action = 0;
                    stop = true;
                    break;
            }
            // Up uses PTZ command 0 but arrow index 1, because the two numberings are different.
            setPtzArrowVisibility(1, stop ? View.GONE : View.VISIBLE);
            controlPtz(action, stop);
            return true;
        }
    };

    /**
     * Same scheme as ptzUpListener, with PTZ command 1 and arrow index 3.
     */
    private View.OnTouchListener ptzDownListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean stop = false;
            int action = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    action = 1;
                    stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    controlPtz(1, true);
                    action = 1;
                    stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > view.getWidth() || Math.abs(event.getY()) > view.getHeight();
                    action = 1;
                    break;
                default:
                    action = 1;
                    stop = true;
                    break;
            }
            setPtzArrowVisibility(3, stop ? View.GONE : View.VISIBLE);
            controlPtz(action, stop);
            return true;
        }
    };

    /**
     * Same scheme as ptzUpListener, with PTZ command 2 and arrow index 0.
     */
    private View.OnTouchListener ptzLeftListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean stop = false;
            int action = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    action = 2;
                    stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    action = 2;
                    stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > view.getWidth() || Math.abs(event.getY()) > view.getHeight();
                    action = 2;
                    break;
                default:
                    action = 2;
                    stop = true;
                    break;
            }
            setPtzArrowVisibility(0, stop ? View.GONE : View.VISIBLE);
            controlPtz(action, stop);
            return true;
        }
    };

    /**
     * Same scheme as ptzUpListener, with PTZ command 3 and arrow index 2.
     */
    private View.OnTouchListener ptzRightListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean stop = false;
            int action = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    action = 3;
                    stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    action = 3;
                    stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > view.getWidth() || Math.abs(event.getY()) > view.getHeight();
                    action = 3;
                    break;
                default:
                    action = 3;
                    stop = true;
                    break;
            }
            setPtzArrowVisibility(2, stop ? View.GONE : View.VISIBLE);
            controlPtz(action, stop);
            return true;
        }
    };

    /**
     * Accessors through which bindListeners attaches the PTZ listeners to the overlay arrows.
     */
    public View.OnTouchListener getPtzDownListener() {
        return ptzDownListener;
    }

    public View.OnTouchListener getPtzUpListener() {
        return ptzUpListener;
    }

    public View.OnTouchListener getPtzRightListener() {
        return ptzRightListener;
    }

    public View.OnTouchListener getPtzLeftListener() {
        return ptzLeftListener;
    }

    /**
     * Chooses from the requested orientation, not the current one. Landscape or sensor landscape
     * goes to portrait; anything else, including unspecified, goes to sensor landscape.
     */
    private void toggleOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Applies the layout that matches the orientation read from the activity's resources; other
     * orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Full-screen mode: hides the action bar and the function panel, stretches the player to full
     * height and shows the overlay buttons. The PTZ pad appears only for cloud devices.
     */
    private void applyLandscapeLayout() {
        setActionBarVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutFunctionControl.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.layoutPlayWnd.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutPlayWnd.setLayoutParams(lp);

        this.cropImg.setVisibility(View.VISIBLE);
        this.recordVideo.setVisibility(View.VISIBLE);
        this.fullBack.setVisibility(View.VISIBLE);
        this.fullTalk.setVisibility(View.VISIBLE);
        if (cloudDevice) {
            this.fullVideoCloudCtrl.setVisibility(View.VISIBLE);
        }
        this.fullScreen.setVisibility(View.GONE);
    }

    /**
     * Restores the action bar, the 240 dp player and the function panel. It hides every overlay
     * control, including the PTZ pad for every device type.
     */
    private void applyPortraitLayout() {
        setActionBarVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.layoutPlayWnd.getLayoutParams();
        lp.height = ScreenUtils.dp2px(this, 240);
        layoutPlayWnd.setLayoutParams(lp);
        this.layoutFunctionControl.setVisibility(View.VISIBLE);

        this.cropImg.setVisibility(View.GONE);
        this.recordVideo.setVisibility(View.GONE);
        this.fullBack.setVisibility(View.GONE);
        this.fullTalk.setVisibility(View.GONE);
        this.fullVideoCloudCtrl.setVisibility(View.GONE);
        this.fullScreen.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape, back only returns to portrait. Otherwise it stops a running recording, saves a
     * temporary snapshot under the device serial if the stream is playing, finishes, and passes 1
     * to CameraXMManager.receiverNewMsg.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (isRecording()) {
                toggleRecord();
            }
            if (mFunVideoView.isPlaying()) {
                String snapshot = null;
                snapshot = FunPath.saveTempPicPath(device.devSn);
                // With a non-null path, captureSnapshot's success callback stops playback instead
                // of showing the gallery toast.
                captureSnapshot(snapshot);
            }
            this.finish();
            CameraXMManager.receiverNewMsg(1);
        }
    }

    /**
     * Before opening BackCameraVideoActivity, asks the device for its total storage; a result of
     * zero or less shows the no-SD-card message. A progress dialog covers the query, and both
     * callbacks close it and clear checkingStorage.
     */
    public void checkStorageAndOpenRecords() {
        if (checkingStorage) return;
        checkingStorage = true;
        if (!ScreenUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.status_code_netwoark_not_available);
            checkingStorage = false;
            return;
        }
        if (TextUtils.isEmpty(device.getDevSn())) {
            showToast("设备号无效");
            checkingStorage = false;
            return;
        }
        ProgressDlgHelper.openDialog(this, null, false);
        CameraXMManager.getTotalStorage(this, device.getDevSn(), new CameraXMManager.StorageCallback() {
            @Override
            public void onTotalStorage(int total) {
                ProgressDlgHelper.closeDialog();
                checkingStorage = false;
                if (total <= 0) {
                    showToast(getString(R.string.not_find_sd_card));
                } else {
                    openRecordActivity();
                }
            }

            @Override
            public void onStorageFailed(int retCode, String message) {
                ProgressDlgHelper.closeDialog();
                checkingStorage = false;
                showToast(message);
            }
        });
    }

    /**
     * Ends a running recording first, then starts BackCameraVideoActivity with only the serial and
     * type extras.
     */
    public void openRecordActivity() {
        if (isRecording()) {
            toggleRecord();
        }

        Intent intent = new Intent(this, BackCameraVideoActivity.class);
        intent.putExtra("fun_device_sn", deviceSn);
        intent.putExtra("fun_device_type", deviceType);
        startActivity(intent);
    }

    /**
     * Needs a playing stream. When captureImage returns a non-empty path, a media scanner
     * broadcast adds the file to the gallery. The callback then either shows a toast or stops
     * playback, depending on whether a path was given.
     */
    public void captureSnapshot(final String path) {
        if (!mFunVideoView.isPlaying()) {
            ScreenUtils.showToastRes(this, R.string.media_capture_failure_need_playing);
            return;
        }
        String snapshot = mFunVideoView.captureImage(path, new OnFunDeviceCaptureListener() {
            @Override
            public void onCaptureSuccess(String savedPath) {
                // a null target path means a user snapshot into the gallery
                if (path == null) {
                    showToast("图片已保存至手机相册");
                } else {
                    stopPlayback();
                }
            }

            @Override
            public void onCaptureFailed(int errorCode) {
            }
        });
        if (!TextUtils.isEmpty(snapshot)) {
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + snapshot)));
        }
    }

    /**
     * Needs a stream that is playing and not paused. The player's own bRecord flag decides the
     * direction. Stopping resets the UI, shows a toast and asks the media scanner to index the
     * record path. Starting needs both storage permissions; it shows the recording clock, passes
     * null as the path and marks tab 0 as recording.
     */
    public void toggleRecord() {
        if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
            ScreenUtils.showToastRes(this, R.string.media_record_failure_need_playing);
            return;
        }
        if (mFunVideoView.bRecord) {
            mFunVideoView.stopRecordVideo();
            showRecordingStopped();
            showToast("录像已保存至手机相册");
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + FunPath.getRecordPath())));
        } else {
            if (!ScreenUtils.hasPermissions(this, new String[][]{{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}})) {
                showPermissionDialog();
                return;
            }
            recordHoursRl.setVisibility(View.VISIBLE);
            mFunVideoView.startRecordVideo(null);
            recordVideo.setImageResource(R.mipmap.bar_recording);
            CommonFuncFragment f = (CommonFuncFragment) funcTabs.get(0).getItem();
            recording = true;
            f.setRecording(recording);
            ScreenUtils.showToastRes(this, R.string.media_record_start);
        }
    }

    /**
     * Shows the missing-storage-permission message; both buttons only dismiss the dialog.
     */
    public void showPermissionDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.no_permission_title).setMessage(R.string.no_permission_content).setPositiveButton(R.string.common_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same as showPermissionDialog, with the missing-record-permission text.
     */
    public void showRecordPermissionDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.no_record_permission_title).setMessage(R.string.no_record_permission_content).setPositiveButton(R.string.common_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirm goes on to initVideo, which returns at once if already started; cancel closes the
     * screen.
     */
    public void showNoWifiDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.title_no_wifi).setMessage(R.string.message_no_wifi).setPositiveButton(R.string.common_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CameraVideoActivity.this.initVideo();
                    }
                }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CameraVideoActivity.this.finish();
            }
        }).show();
    }

    /**
     * Time of the last talk press; a press within 800 ms of it is ignored.
     */
    private long lastClickTime;
    /**
     * Push-to-talk: a press starts talking, and release, cancel or outside stops it after 500 ms.
     * Example: presses at 1000 ms and 1500 ms give diff = 500 < 800, so the second is ignored.
     * lastClickTime is updated even for ignored presses, so a run of quick presses stays ignored.
     */
    private android.view.View.OnTouchListener talkTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (device == null) {
                return true;
            }
            // Any exception during the gesture is printed, and the touch is still consumed.
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long time = System.currentTimeMillis();
                        long diff = time - lastClickTime;
                        lastClickTime = time;
                        if (diff < 800) {
                            return true;
                        }
                        // Talking needs the record-audio permission and a playing stream;
                        // otherwise a dialog or toast explains why nothing happens.
                        if (!ScreenUtils.hasRecordPermission(CameraVideoActivity.this)) {
                            showRecordPermissionDialog();
                            return true;
                        }
                        if (mFunVideoView.isPlaying()) {
                            showTalkView();
                            startTalk();
                        } else {
                            ScreenUtils.showToastRes(CameraVideoActivity.this, R.string.media_talk_failure_need_playing);
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        hideTalkView();
                        stopTalkThread(500);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
    };

    public View.OnTouchListener getTalkTouchListener() {
        return talkTouchListener;
    }

    /**
     * Starts the talk session, which mutes the video, then the talk thread. The
     * setTalkSound(false) here comes after the setTalkSound(true) in startTalkSession, so talk
     * sound ends up off.
     */
    private void startTalk() {
        if (device != null) {
            startTalkSession();
        }
        if (talkManager != null && uiHandler != null && mFunVideoView != null) {
            talkManager.onStartThread();
            talkManager.setTalkSound(false);
        }
    }

    /**
     * Stops the talk thread and turns talk sound back on, then ends the session and schedules the
     * video unmute after delay ms.
     */
    private void stopTalkThread(final int delay) {
        if (talkManager != null && uiHandler != null && mFunVideoView != null) {
            talkManager.onStopThread();
            talkManager.setTalkSound(true);
        }
        stopTalkDelayed(delay);
    }

    /**
     * Mutes the video and opens talk; MSG_UNMUTE later turns the video sound back on. talkManager
     * must already exist, so initVideo must have run.
     */
    public void startTalkSession() {
        mFunVideoView.setMediaSound(false);
        talkManager.onStartTalk();
        talkManager.setTalkSound(true);
    }

    /**
     * Ends talk at once but restores the video sound only after delay ms, through MSG_UNMUTE. It
     * posts to uiHandler, so it needs the handler that onDestroy sets to null.
     */
    private void stopTalkDelayed(int delay) {
        if (talkManager != null) {
            talkManager.onStopTalk();
        }
        uiHandler.sendEmptyMessageDelayed(MSG_UNMUTE, delay);
    }

    // PTZ command: 0 up, 1 down, 2 left, 3 right
    private void controlPtz(int action, boolean stop) {
        // Sends the move or stop command for the device's current channel; stop = true ends
        // movement in that direction.
        FunSupport.getInstance().requestDevicePTZControl(device, action, stop, device.CurrChannel);
    }

    /**
     * actionID follows buildTurnOptions order: 0 flip, 1 flip plus mirror (180), 2 mirror, 3
     * normal. The cached Camera.Param is changed, sent to the device, and the stream reopens.
     * Without a cached Camera.Param nothing happens; any other ID sends the config back unchanged.
     */
    void setPictureFlipMirror(int actionID) {
        CameraParam config = (CameraParam) device.getConfig("Camera.Param");
        if (config != null) {
            switch (actionID) {
                case 0:
                    config.setPictureFlip(true);
                    config.setPictureMirror(false);
                    break;
                case 1:
                    config.setPictureFlip(true);
                    config.setPictureMirror(true);
                    break;
                case 2:
                    config.setPictureFlip(false);
                    config.setPictureMirror(true);
                    break;
                case 3:
                    config.setPictureFlip(false);
                    config.setPictureMirror(false);
                    break;
                default:
                    break;
            }
            FunSupport.getInstance().requestDeviceSetConfig(device, config);
            mFunVideoView.stopPlayback();
            startPlayback();
        }
    }

    private PopupWindow turnPopup;

    /**
     * Opens the four-option flip/mirror list over the turn button and hides the button while the
     * list is open; the dismiss listener shows it again. The y offset is minus four space45 rows,
     * one per option, so the list covers the button instead of dropping below it.
     */
    private void showTurnPopup() {
        View view = getLayoutInflater().inflate(R.layout.layout_tab_order_popup, null);
        turnPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches dismiss the popup.
        turnPopup.setBackgroundDrawable(new BitmapDrawable());
        turnPopup.setOutsideTouchable(true);
        turnPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                funcTurn.setVisibility(View.VISIBLE);
            }
        });
        turnListView = (ListView) view.findViewById(R.id.taborder_pop_lv);
        CameroTurnAdapter adapter = new CameroTurnAdapter(this, buildTurnOptions());
        turnListView.setAdapter(adapter);
        turnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then applies the choice and shows its label; position indexes
                // both turnOptions and the setPictureFlipMirror cases.
                CameraVideoActivity.this.dismissTurnPopup();
                CameraVideoActivity.this.setPictureFlipMirror(position);
                funcTurn.setText(turnOptions.get(position));
            }
        });
        funcTurn.setVisibility(View.INVISIBLE);
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.space45);
        turnPopup.showAsDropDown(funcTurn, 0, cellHeight * 4 * -1);
    }

    /**
     * Returns true only if a popup was open and has now been dismissed.
     */
    public boolean dismissTurnPopup() {
        if (turnPopup != null && turnPopup.isShowing()) {
            turnPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    private ListView turnListView;

    /**
     * Builds a new list on each popup. Its order defines the actionID mapping in
     * setPictureFlipMirror and must stay flip, 180, mirror, normal.
     */
    private List<String> buildTurnOptions() {
        turnOptions = new ArrayList<>();
        turnOptions.add(getString(R.string.bar_turn_flip));
        turnOptions.add(getString(R.string.bar_turn_180));
        turnOptions.add(getString(R.string.bar_turn_mirror));
        turnOptions.add(getString(R.string.bar_turn_normal));
        return turnOptions;
    }

    public boolean isRecording() {
        return recording;
    }

    public List<PositionedItem> getFuncTabs() {
        return funcTabs;
    }

    /**
     * Clears and rebuilds the tabs: common functions first, then Cloud for cloud devices, then a
     * scene tab whose fragment depends on platform. Example: a cloud device with platform 2 gets
     * common, cloud and FbSceneFragment. The title bar is refreshed afterward.
     */
    private void initFuncTabs() {
        funcTabs.clear();
        funcTabs.add(new PositionedItem(R.string.video_common_func, new CommonFuncFragment()));
        if (cloudDevice) {
            funcTabs.add(new PositionedItem(R.string.video_cloud, new CloudFragment()));
        }
        if (platform == 2) {
            funcTabs.add(new PositionedItem(R.string.video_scene_change, new FbSceneFragment()));
        } else {
            funcTabs.add(new PositionedItem(R.string.video_scene_change, new SceneSwitchFragment()));
        }
        videomenu.refreshTitles();
    }

    // arrow index: 0 left, 1 up, 2 right, 3 down
    public void setPtzArrowVisibility(int action, int visibility) {
        // Showing an arrow needs a playing stream and also hides the control bar; hiding always
        // fades out. Only an arrow whose visibility differs is changed, and an index outside 0 to
        // 3 affects only the control bar.
        View arrow = null;
        switch (action) {
            case 0:
                arrow = ivPtzLeftDirection;
                break;
            case 1:
                arrow = ivPtzUpDirection;
                break;
            case 2:
                arrow = ivPtzRightDirection;
                break;
            case 3:
                arrow = ivPtzDownDirection;
                break;
        }
        if (visibility == View.VISIBLE) {
            if (!mFunVideoView.isPlaying()) {
                return;
            }
            hideControls();
        }
        if (arrow != null && arrow.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                arrow.setVisibility(visibility);
                fadeIn(arrow);
            } else {
                fadeOut(arrow);
            }
        }
    }

    private void fadeIn(final View view) {
        // The running animator is kept in the view's tag, so a new fade cancels the old one before
        // starting.
        if (view.getTag() != null) {
            try {
                ((ObjectAnimator) view.getTag()).cancel();
                view.setTag(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fades from transparent to opaque in 200 ms; the tag is cleared when the animation ends
        // or is cancelled.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        anim.setDuration(200);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTag(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
        view.setTag(anim);
    }

    /**
     * Same tag handling as fadeIn, with a slower 1000 ms fade from opaque to transparent.
     */
    private void fadeOut(final View view) {
        if (view.getTag() != null) {
            try {
                ((ObjectAnimator) view.getTag()).cancel();
                view.setTag(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        anim.setDuration(1000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view becomes GONE only at the natural end. If fadeIn cancels this fade, the
                // view stays visible and fadeIn takes over.
                view.setVisibility(View.GONE);
                view.setTag(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
        view.setTag(anim);
    }

}
