/*
 * Screen for viewing and controlling one doorbell device over a peer-to-peer video link: it
 * connects on start, shows the live stream, and offers screenshot, recording, two-way talk,
 * volume, clarity, door unlock and alarm-binding controls. onCreate reads the device id and
 * password from the launching intent, registers statusReceiver, then dials through connectDevice;
 * if the password is missing it is fetched over HTTP first and the dial is retried. Link progress
 * and alarm-binding replies come back as broadcasts to statusReceiver, which enables or disables
 * the controls and updates alarmIds and alarmEnabled. Rotation swaps the portrait and landscape
 * control sets, and leaving the foreground finishes the activity so onDestroy can release the link
 * and timers.
 */
package com.belvilix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvilix.api.ApiFactory;
import com.belvilix.api.GwellService;
import com.belvilix.api.PwdBean;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.model.bean.Unit;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.tbruyelle.rxpermissions.RxPermissions;

import example.com.smarthome.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each control click is routed through the single onClick switch. The timers and boolean flags
 * below hold the state that the click handlers, the broadcast receiver and onDestroy share.
 */
public class DoorbellControlActivity extends BaseMonitorActivity implements View.OnClickListener {

    /**
     * These four action strings are the broadcasts registered in registerStatusReceiver. They are
     * public static, so any code can compare against them or send them.
     */
    public static String acceptAction = "com.torsano.jalrevio.P2P_ACCEPT";
    public static String readyAction = "com.torsano.jalrevio.P2P_READY";
    public static String rejectAction = "com.torsano.jalrevio.P2P_REJECT";
    public static String alarmAction = "com.torsano.jalrevio.P2P_GET_ALARM";
    /**
     * Static flag, set true just before dialling (directly or from the no-Wi-Fi dialog) and
     * cleared in onDestroy.
     */
    public static boolean isActive = false;

    private View controlLayout;
    private View titleLayout;
    private View verticalPlayLayout;
    private View horizontalPlayLayout;

    private View fullscreenBackView;// 全屏状态下的返回键
    private TextView landscapeDefinitionView;// 水平屏幕下的清晰度
    private TextView portraitDefinitionView;// 竖屏下的清晰度
    private ImageView landscapeVolumeView;// 水平屏幕下的声音
    private ImageView portraitVolumeView;// 竖屏下的音量
    private ImageView recordFullView;//水平录像控制
    private ImageView videoRecordView;//录像控制
    private AnimationDrawable videoAnimation;//录像动画
    private AnimationDrawable audioAnimation;//音频动画
    private ImageView barTalkView;//水平对讲控制
    private ImageView talkView;//对讲控制
    private ImageView alarmStateView;//报警状态
    private String recordFilePath;  //视频录像路径
    private String screenshotPath;  //截图路径
    private String deviceId;//设备id
    private String password;//密码
    private String userId;
    /**
     * Ids currently bound for alarm push, as last reported by an alarm broadcast of type 1. Null
     * until the first such reply. toggleAlarm builds the new list from it.
     */
    private String[] alarmIds;
    ProgressBar loadingBar;//底部的加载进毒条
    LinearLayout landscapeLayout;//水平模式下清晰度窗口
    LinearLayout reloadLayout;//重新加载
    LinearLayout audioRecordLayout;//录像时长
    TextView videoRecordTimeText;//录像时间
    TextView audioRecordTimeText;//录音时间
    LinearLayout audioRecordHorizontalLayout;//水平全屏对讲时长
    TextView audioRecordHorizontalText;//水平全屏对讲时长
    ImageView videoAnimView;
    ImageView audioAnimView;


    SharedPreferences prefs;
    TalkVoiceView talkVoiceView;
    PopupWindow clarityPopup;// 清晰度选择框

    ArrayAdapter clarityAdapter;
    /**
     * Seconds counted by the running timers. The stop methods reset them to 0, so each recording
     * or talk session counts up from 00:00:00.
     */
    long videoSeconds;    //录像时间
    long audioSeconds;    //对讲时间

    /**
     * Mirrors the icon shown on both volume views. The two views are always switched together, so
     * they never disagree.
     */
    private boolean volumeMuted = false;// 静音状态
    private boolean isRecording = false; // 录像状态
    private boolean isTalking = false;//对讲状态
    /**
     * Backing list of the clarity popup adapter. showWinddowAbove refills it before every display,
     * and the item click reads from it by position.
     */
    List<String> clarityList = new ArrayList<String>();//清晰度列表

    /**
     * Created lazily by the start methods and nulled by the stop methods. A cancelled
     * java.util.Timer cannot take new tasks, so each session needs a fresh instance.
     */
    Timer videoTimer = null;
    Timer audioTimer = null;

    /**
     * True when userId was found in the last alarmIds reply. It picks both the wording of the
     * toggleAlarm dialog and whether confirming removes or adds the user.
     */
    boolean alarmEnabled = false;
    /**
     * Single handler for the four link and alarm actions. Each branch updates the UI directly, so
     * the receiver depends on initViews having run before it is registered.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(acceptAction)) {
                // Stream parameters arrive as an int array: index 0 goes to P2PView.type and index
                // 1 to P2PView.scale. onConfigurationChanged later reads both to choose half or
                // full screen in landscape.
                int[] videoContext = intent.getIntArrayExtra("type");
                P2PView.type = videoContext[0];
                P2PView.scale = videoContext[1];
                Log.e("DoorbellControlActivity", "监控数据接收:");
                reloadLayout.setVisibility(View.GONE);
                setControlsEnabled(true);
                loadingBar.setVisibility(View.GONE);
                // The stream is up, so ask the device for its bound alarm ids. The answer comes
                // back as an alarmAction broadcast handled below.
                loadAlarmIds();
                // 打开录音流程
                P2PHandler.getInstance().openAudioAndStartPlaying(1);

            } else if (intent.getAction().equals(readyAction)) {
                Log.e("DoorbellControlActivity", "监控准备,开始监控");
                loadingBar.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
                // The view is ready, so pView is told to start.
                pView.sendStartBrod();
            } else if (intent.getAction().equals(rejectAction)) {
                // Missing extras default to -1, so the log message always has three numbers to
                // format.
                int reason = intent.getIntExtra("reason_code", -1);
                int exCode1 = intent.getIntExtra("exCode1", -1);
                int exCode2 = intent.getIntExtra("exCode2", -1);
                loadingBar.setVisibility(View.GONE);
                String message = String.format("\n 监控挂断(reson:%d,code1:%d,code2:%d)", reason, exCode1, exCode2);
                // 未绑定的设备，恢复出厂设置之后要重新绑定
                if (reason == 0) {
                    // A reason code of 0 means the device needs to be re-added, so no reload
                    // option is offered. Any other code shows reloadLayout, whose click calls
                    // connectDevice again.
                    Toast.makeText(DoorbellControlActivity.this, "门铃已被重置，请重新添加", Toast.LENGTH_LONG).show();
                } else {
                    reloadLayout.setVisibility(View.VISIBLE);

                }
                // On every rejection the capture, unlock, talk and record controls are disabled
                // until a later accept re-enables them.
                setControlsEnabled(false);
                Log.e("DoorbellControlActivity", "监控准备,开始监控" + message);
            } else if (intent.getAction().equals(alarmAction)) {
                String srcId = intent.getStringExtra("srcID");
                // Type 1 carries the id list, type 0 is a failed query, and type 2 makes the
                // handler query again. A type 1 reply replaces alarmIds even when srcID names a
                // different device.
                int type = intent.getIntExtra("type", -1);
                if (type == 1) {
                    alarmIds = intent.getStringArrayExtra("data");
                }
                // A failed query shows a toast and returns before any comparison, so the alarm
                // icon keeps its previous state.
                if (type == 0) {
                    Toast.makeText(DoorbellControlActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only replies whose srcID matches deviceId change the alarm icon. srcID is
                // compared as the receiver, so it must be present in the intent.
                if (srcId.equals(deviceId)) {
                    // Example: alarmIds ["a","u"] with userId "u" turns the icon to send_open and
                    // sets alarmEnabled to true. With userId "x" the icon shows send_close and
                    // alarmEnabled becomes false.
                    if (alarmIds != null) {
                        boolean isBinded = false;
                        for (String id : alarmIds) {
                            if (userId != null && userId.equals(id)) { // 设置过
                                isBinded = true;
                                break;
                            }
                        }
                        if (isBinded) {
                            alarmStateView.setImageResource(R.drawable.send_open);
                            alarmEnabled = true;
                        } else {
                            alarmStateView.setImageResource(R.drawable.send_close);
                            alarmEnabled = false;
                        }
                    } else {
                        // A type 1 reply whose data extra is null is treated as an empty list,
                        // which means the user is not bound.
                        if (alarmIds == null && type == 1) {
                            alarmStateView.setImageResource(R.drawable.send_close);
                            alarmEnabled = false;
                        }
                    }
                    // Type 2 triggers a fresh getBindAlarmId request. Its type 1 reply then runs
                    // the matching above.
                    if (type == 2) {
                        loadAlarmIds();
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must exist before the receiver is registered, because every receiver branch
        // touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorbell_control);
        prefs = getSharedPreferences("torsano", Context.MODE_PRIVATE);
        initViews();
        // Only a denial has an effect here: a toast. The connection below goes ahead whether or
        // not CAMERA is granted.
        requestCameraPermission();
        // 注册监听
        registerStatusReceiver();
        // The device id and password come from the launching intent. A missing pwd extra leads
        // connectDevice to fetchPassword, and a missing deviceId means no dial at all.
        Intent mintent = getIntent();
        if (mintent != null) {
            deviceId = mintent.getStringExtra("deviceId");
            password = mintent.getStringExtra("pwd");
            // userId comes from a separate "Account" preferences file and may be null. It is
            // passed to the dial call and matched against alarm ids.
            userId = getSharedPreferences("Account", Context.MODE_PRIVATE).getString("userId", null);
        }
        // Without Wi-Fi the dial waits for the user's choice in showNoWifiDialog. Otherwise it
        // starts at once.
        if (ScreenUtils.isNotWifi(this)) {
            showNoWifiDialog();
        } else {
            isActive = true;
            connectDevice();
        }

    }

    // The SDK hook's own name clashes with Activity's final getActivityInfo() in the platform jar.
    public int getMonitorActivityInfo() {
        return 0;
    }

    /**
     * Confirm marks the screen active and dials. Cancel finishes the activity without ever
     * dialling.
     */
    public void showNoWifiDialog() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.title_no_wifi)
                .setMessage(R.string.message_no_wifi)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isActive = true;
                        connectDevice();
                    }
                })
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Chooses the path by what is known. With both deviceId and password it dials. With a deviceId
     * but no password it fetches one, and fetchPassword calls back here. With no deviceId it does
     * nothing.
     */
    private void connectDevice() {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(password)) {
            // The stored password is passed through EntryPassword before use. Unlock and alarm
            // calls do the same with the same stored password.
            String pwd = P2PHandler.getInstance().EntryPassword(password);
            // 调用拨号接口
            P2PHandler.getInstance().call(userId, pwd, true, 1, deviceId, "", "", 2, deviceId);
        } else if (!TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(password)) {
            fetchPassword();
        }
    }

    // 注册监听
    private void registerStatusReceiver() {
        // All four actions share one filter and one receiver, which onDestroy unregisters.
        IntentFilter filter = new IntentFilter();
        filter.addAction(rejectAction);
        filter.addAction(acceptAction);
        filter.addAction(readyAction);
        filter.addAction(alarmAction);
        registerReceiver(statusReceiver, filter);
    }

    /**
     * Looks up every control and wires it to onClick. videoAnimation and audioAnimation are taken
     * from the backgrounds of the animation views, so those layout backgrounds must be
     * AnimationDrawables or the casts fail.
     */
    private void initViews() {
        controlLayout = findViewById(R.id.rl_control);
        titleLayout = findViewById(R.id.rl_title);
        verticalPlayLayout = findViewById(R.id.ll_vertical_play);
        horizontalPlayLayout = findViewById(R.id.ll_horizontal_play);
        pView = (P2PView) findViewById(R.id.p2pview);
        talkVoiceView = (TalkVoiceView) findViewById(R.id.talk_view);
        // pView has to be assigned before initP2PView is called.
        initP2PView(7, 1);
        landscapeLayout = (LinearLayout) findViewById(R.id.ll_landscape);
        reloadLayout = (LinearLayout) findViewById(R.id.ll_reload);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        findViewById(R.id.iv_back).setOnClickListener(this);
        alarmStateView = (ImageView)  findViewById(R.id.alarm_state);
        reloadLayout.setOnClickListener(this);
        alarmStateView.setOnClickListener(this);
        findViewById(R.id.iv_fullscreen).setOnClickListener(this);
        audioRecordLayout = (LinearLayout) findViewById(R.id.ll_audio_record);//录像
        videoRecordTimeText = (TextView) findViewById(R.id.tv_vedio_record);//录屏时间
        audioRecordTimeText = (TextView) findViewById(R.id.tv_audio_record);//透传时间
        audioRecordHorizontalLayout = (LinearLayout) findViewById(R.id.ll_audio_record_horizontal);//全屏透传
        audioRecordHorizontalText = (TextView) findViewById(R.id.tv_audio_record_horizontal);
        videoAnimView = (ImageView) findViewById(R.id.iv_vedio);//动画
        audioAnimView = (ImageView) findViewById(R.id.iv_audio);//动画
        videoAnimation = (AnimationDrawable) videoAnimView.getBackground();
        audioAnimation = (AnimationDrawable) audioAnimView.getBackground();

        landscapeDefinitionView = (TextView) findViewById(R.id.tv_landscape_definition);
        landscapeDefinitionView.setOnClickListener(this);
        portraitDefinitionView = (TextView) findViewById(R.id.tv_portrait_definition);    //分辨率
        portraitDefinitionView.setOnClickListener(this);
        fullscreenBackView = findViewById(R.id.iv_back_fullscreen);
        fullscreenBackView.setOnClickListener(this);
        landscapeVolumeView = (ImageView) findViewById(R.id.iv_landscape_volume);
        landscapeVolumeView.setOnClickListener(this);
        portraitVolumeView = (ImageView) findViewById(R.id.iv_portrait_volume);
        portraitVolumeView.setOnClickListener(this);
        findViewById(R.id.ll_crop).setOnClickListener(this);
        findViewById(R.id.iv_crop).setOnClickListener(this);
        findViewById(R.id.ll_lock).setOnClickListener(this);
        findViewById(R.id.tv_hlep).setOnClickListener(this);
        findViewById(R.id.ll_videotape).setOnClickListener(this);
        recordFullView = (ImageView) findViewById(R.id.iv_record_full);
        videoRecordView = (ImageView) findViewById(R.id.video_record_iv);
        recordFullView.setOnClickListener(this);
        findViewById(R.id.ll_talk).setOnClickListener(this);
        barTalkView = (ImageView) findViewById(R.id.iv_bar_talk);
        talkView = (ImageView) findViewById(R.id.iv_talk);
        barTalkView.setOnClickListener(this);
        // Builds the popup once. It is only filled and shown later by showWinddowAbove.
        initClarityPopup();
    }

    /**
     * Swaps the control sets on rotation. Landscape hides the title and portrait controls and
     * shows the horizontal bar and fullscreen back button. Portrait restores the portrait views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            controlLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            verticalPlayLayout.setVisibility(View.GONE);
            horizontalPlayLayout.setVisibility(View.VISIBLE);
            fullscreenBackView.setVisibility(View.VISIBLE);
            setHalfScreen(false);
            // When P2PView.type is 1, scale 0 keeps the picture in half-screen mode even in
            // landscape. Every other type/scale pair goes full screen. isFullScreen records the
            // result for the clarity popup.
            if (P2PView.type == 1) {
                if (P2PView.scale == 0) {
                    isFullScreen = false;
                    pView.halfScreen();
                } else {
                    isFullScreen = true;
                    pView.fullScreen();
                }
            } else {
                isFullScreen = true;
                pView.fullScreen();
            }
        } else {
            // Back in portrait the view is only shrunk if it was full screen, so pView.halfScreen
            // is not called twice.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            controlLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            verticalPlayLayout.setVisibility(View.VISIBLE);
            horizontalPlayLayout.setVisibility(View.GONE);
            fullscreenBackView.setVisibility(View.GONE);
            setHalfScreen(true);
            if (isFullScreen) {
                isFullScreen = false;
                pView.halfScreen();
            }
        }
    }

    /**
     * Recording and talk both check a runtime permission asynchronously. Their flags and icons
     * change only inside the granted callback, so a denial leaves the state untouched.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_fullscreen) { // 全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.iv_back_fullscreen) { // 全屏状态 返回
            // Requests portrait first to force the rotation back, then unspecified so the lock is
            // released afterwards. onBackPressed uses the same pair.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (id == R.id.tv_landscape_definition || id == R.id.tv_portrait_definition) {
            // In full screen the popup is anchored above the landscape bar layout, otherwise above
            // the portrait clarity label.
            if (isFullScreen) {
                showWinddowAbove(landscapeLayout);
            }
            else {
                showWinddowAbove(portraitDefinitionView);
            }
        } else if (id == R.id.iv_landscape_volume || id == R.id.iv_portrait_volume) {
            // setStreamMute receives the state before the toggle. When not muted, the music stream
            // goes to 0 and the flag becomes true. When muted, it goes to maximum and the flag
            // becomes false.
            setStreamMute(volumeMuted);
            if (volumeMuted) {
                landscapeVolumeView.setImageResource(R.drawable.bar_volume_max);
                portraitVolumeView.setImageResource(R.drawable.bar_volume_max);
                volumeMuted = false;
            } else {
                landscapeVolumeView.setImageResource(R.drawable.bar_volume_min);
                portraitVolumeView.setImageResource(R.drawable.bar_volume_min);
                volumeMuted = true;
            }
        } else if (id == R.id.iv_crop || id == R.id.ll_crop) {    // 截图
            captureScreenshot();
        } else if (id == R.id.ll_lock) {
            unlockDoor();
        } else if (id == R.id.ll_videotape || id == R.id.iv_record_full) {// 录像
            // Stopping resets the icons and the timer before asking the SDK to stop, so the UI
            // returns to idle even if stopping fails.
            if (isRecording) {
                recordFullView.setImageResource(R.drawable.bar_record);
                videoRecordView.setImageResource(R.drawable.video_record);
                isRecording = false;
                stopVideoTimer();
                stopRecording();
            } else {
                // Starting needs storage permission. The icons, flag and timer are set before
                // startRecording, which rolls them back itself if no storage is mounted.
                new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new rx.functions.Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    recordFullView.setImageResource(R.drawable.bar_recording);
                                    videoRecordView.setImageResource(R.drawable.video_record_c);
                                    isRecording = true;
                                    startVideoTimer();
                                    startRecording();
                                } else {
                                    Toast.makeText(DoorbellControlActivity.this, "您没有授权STORAGE权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else if (id == R.id.ll_talk || id == R.id.iv_bar_talk) {    // 对讲
            // Ending talk hides the voice view, resets the counter and calls setMute(true).
            // Starting talk needs RECORD_AUDIO and calls setMute(false).
            if (isTalking) {
                hideTalkView();
                barTalkView.setImageResource(R.drawable.bar_talk);
                talkView.setImageResource(R.drawable.video_talk);
                isTalking = false;
                stopAudioTimer();
                setMute(true);
            } else {

                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new rx.functions.Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    barTalkView.setImageResource(R.drawable.bar_talk_green);
                                    talkView.setImageResource(R.drawable.video_talk_green);
                                    isTalking = true;
                                    showTalkView();
                                    startAudioTimer();
                                    setMute(false);
                                } else {
                                    Toast.makeText(DoorbellControlActivity.this, "您没有授权录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_reload) { //重连
            // Retry: hide the reload prompt, show progress and dial again. The outcome arrives as
            // an accept or reject broadcast.
            reloadLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            connectDevice();
        } else if (id == R.id.alarm_state) {  //布防
            // Only opens a confirmation dialog. The bind request is sent from its positive button.
            toggleAlarm();
        } else if (id == R.id.tv_hlep) {
            Intent intent = new Intent();
            intent.setClass(DoorbellControlActivity.this, HelpActivity.class);
            startActivity(intent);
        }
    }

    //开始录像
    private void startRecording() {
        // The file goes in DCIM/Camera on external storage, named with a fixed prefix plus a
        // timestamp in the pattern yyyy_MM_dd_HH_mm_ss and an .mp4 extension. The folder is
        // created if it is absent.
        try {
            // Both the mounted and the shared state count as available. Any other state throws
            // into the catch below.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                    Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED)) {
                String pathName = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
                File path = new File(pathName);
                if (!path.exists()) {
                    path.mkdirs();
                }
                long dateTaken = System.currentTimeMillis();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                        Locale.getDefault());
                String filename = "acme_" + dateFormat.format(new Date(dateTaken));
                recordFilePath = path.getPath() + File.separator + filename + ".mp4";
            } else {
                // Thrown only to reach the shared catch. The catch resets the recording icons, the
                // flag and the timer that onClick had already started.
                throw new NoSuchFieldException("sd卡");
            }
        } catch (NoSuchFieldException |NullPointerException e) {
            // The same rollback also handles a NullPointerException raised while building the
            // path.
            Toast.makeText(this, " 没有内存卡", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            recordFullView.setImageResource(R.drawable.bar_record);
            videoRecordView.setImageResource(R.drawable.video_record);
            isRecording = false;
            stopVideoTimer();
            return;
        }
        Log.e("devTest","pathName:"+recordFilePath);
        // A false return from starRecoding only shows a failure toast. isRecording and the timer
        // stay on until the user stops.
        if (P2PHandler.getInstance().starRecoding(recordFilePath)) {
            Toast.makeText(this, "正在录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "初始化录像失败", Toast.LENGTH_SHORT).show();
        }
    }

    //结束录像
    private void stopRecording() {
        // A return of 0 is reported as a failed recording. Any other value broadcasts a
        // media-scanner request for recordFilePath so the new file appears in the gallery.
        int result = P2PHandler.getInstance().stopRecoding();
        if (result == 0) {
            Toast.makeText(this, " 录像失败,请重试", Toast.LENGTH_SHORT).show();
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + recordFilePath)));
            Toast.makeText(this, " 停止录像", Toast.LENGTH_SHORT).show();
        }
    }

    //截图
    private void captureScreenshot() {
        // Asks for storage permission every time. Only when it is granted are the output path and
        // name handed to the SDK before the capture.
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            String imgPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                                    + Environment.DIRECTORY_DCIM + File.separator + "Camera";
                            String imgName = System.currentTimeMillis() + ".jpg";
                            // The boolean from setScreenShotpath is only logged. The capture runs
                            // whatever it returns.
                            boolean d = P2PHandler.getInstance().setScreenShotpath(imgPath, imgName);
                            Log.e("DoorbellControlActivity", "d:" + d);
                            // Kept so that onCaptureScreenResult, which reports the outcome
                            // asynchronously, can send a media scan for the same file.
                            screenshotPath = imgPath + File.separator + imgName;
                            // The result arrives in onCaptureScreenResult.
                            captureScreen(-1);
                        } else {
                            Toast.makeText(DoorbellControlActivity.this, "您没有授权STORAGE权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sets STREAM_MUSIC to 0 when muted is false and to its maximum when muted is true. The flags
     * argument is 0, so the system shows no volume UI. Nothing happens if the service is
     * unavailable.
     */
    private void setStreamMute(boolean muted) {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        if (!muted) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
    }


    @Override
    public void onDestroy() {
        // Tears down in order: the receiver first, so no broadcast reaches views being destroyed,
        // then the SDK link, then any running timers, and finally the static active flag.
        unregisterReceiver(statusReceiver);
        P2PHandler.getInstance().finish();
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        if (audioTimer != null) {
            audioTimer.cancel();
        }
        isActive = false;
        super.onDestroy();
    }

    @Override
    protected void onGoBack() {

    }

    @Override
    protected void onGoFront() {

    }

    /**
     * isHalfScreen is maintained by setHalfScreen in onConfigurationChanged. When it is false
     * (landscape), Back rotates to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (isHalfScreen) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    protected void onExit() {

    }

    /**
     * Completes the capture started in captureScreenshot. Success triggers a media scan of
     * screenshotPath so the image shows in the gallery.
     */
    @Override
    protected void onCaptureScreenResult(boolean isSuccess, int param) {
        if (isSuccess) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + screenshotPath)));
            Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onVideoPTS(long l) {

    }

    @Override
    protected void onP2PViewSingleTap() {

    }

    @Override
    protected void onP2PViewFilling() {

    }

    /**
     * Switches the same seven capture, unlock, talk and record views in both branches. The volume,
     * clarity, alarm, reload and back controls stay clickable whatever the link state.
     */
    public void setControlsEnabled(boolean enabled) {
        if (enabled) {
            findViewById(R.id.ll_crop).setEnabled(true);
            findViewById(R.id.iv_crop).setEnabled(true);
            findViewById(R.id.ll_lock).setEnabled(true);
            findViewById(R.id.iv_bar_talk).setEnabled(true);
            findViewById(R.id.ll_talk).setEnabled(true);
            findViewById(R.id.iv_record_full).setEnabled(true);
            findViewById(R.id.ll_videotape).setEnabled(true);
        } else {
            findViewById(R.id.ll_crop).setEnabled(false);
            findViewById(R.id.iv_crop).setEnabled(false);
            findViewById(R.id.ll_lock).setEnabled(false);
            findViewById(R.id.iv_bar_talk).setEnabled(false);
            findViewById(R.id.ll_talk).setEnabled(false);
            findViewById(R.id.iv_record_full).setEnabled(false);
            findViewById(R.id.ll_videotape).setEnabled(false);
        }
    }

    /**
     * The result only decides whether a toast appears. No other state depends on this permission.
     */
    private void requestCameraPermission() {
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            Toast.makeText(DoorbellControlActivity.this, "您没有授权CAMERA权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each tick runs on the timer thread and posts to the UI thread, where it increments
     * videoSeconds and shows the elapsed time. The first tick comes after 1000 ms and later ticks
     * every 1000 ms.
     */
    public void startVideoTimer() {
        if (videoTimer == null) {
            videoTimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoSeconds++;
                        audioRecordLayout.setVisibility(View.VISIBLE);
                        videoRecordTimeText.setText(formatDuration(videoSeconds));
                    }
                });
            }
        };
        // Every call schedules one more task. Ticks on a timer only stop when stopVideoTimer
        // cancels it.
        videoTimer.schedule(task, 1000, 1000);
        videoAnimation.start();
    }

    /**
     * Same timing as the video timer. Each tick picks the horizontal counter when not in
     * half-screen and the portrait counter otherwise, then writes the formatted time to both text
     * views.
     */
    public void startAudioTimer() {
        if (audioTimer == null) {
            audioTimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioSeconds++;
                        if (!isHalfScreen) {
                            audioRecordHorizontalLayout.setVisibility(View.VISIBLE);
                        } else{
                            audioRecordHorizontalLayout.setVisibility(View.GONE);
                            audioRecordTimeText.setVisibility(View.VISIBLE);
                        }
                        audioRecordHorizontalText.setText(formatDuration(audioSeconds));
                        audioRecordTimeText.setText(formatDuration(audioSeconds));
                    }
                });
            }
        };
        audioTimer.schedule(task, 1000, 1000);
        audioAnimation.start();
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. Example: 3725 becomes 01:02:05. Hours
     * do not wrap, so 90000 gives 25:00:00.
     */
    public static String formatDuration(long l) {
        int second = (int) (l % 60);
        int minute = (int) ((l / 60) % 60);
        int hour = (int) (l / 3600);
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Hides the counter and resets seconds even if no timer exists. Cancel and null are needed
     * because a cancelled Timer rejects new schedules, and startVideoTimer only creates one when
     * the field is null.
     */
    public void stopVideoTimer() {
        audioRecordLayout.setVisibility(View.GONE);
        videoSeconds = 0;
        if (videoTimer != null) {
            videoRecordTimeText.setText("");
            videoTimer.cancel();
            videoTimer = null;
        }
        videoAnimation.stop();
    }

    /**
     * Mirrors stopVideoTimer for the talk counter: both the portrait and horizontal counters are
     * hidden and cleared, and the timer is cancelled and dropped.
     */
    public void stopAudioTimer() {
        audioRecordTimeText.setVisibility(View.GONE);
        audioRecordHorizontalLayout.setVisibility(View.GONE);
        audioSeconds = 0;
        if (audioTimer != null) {
            audioRecordTimeText.setText("");
            audioRecordHorizontalText.setText("");
            audioTimer.cancel();
            audioTimer = null;
        }
        audioAnimation.stop();
    }

    /**
     * Requests the device password over HTTP on an io thread and handles the reply on the main
     * thread. The xid comes from the preferences opened in onCreate (empty if absent), and the
     * unit id is empty when CityManager has no unit.
     */
    public void fetchPassword() {
        GwellService mGwellService = ApiFactory.getApiService();
        String xid = prefs.getString("pref_xid", "");
        Unit unit = CityManager.getUnit();
        mGwellService.getPwdBell(xid, unit != null ? unit.getUnitId() : "", deviceId, "3")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        EasyLog.info("DoorbellControlActivity", "NotifyServiceCallFinish(), response = " + response);
                        // A non-null response is cast to PwdBean and decoded, and the result
                        // becomes the stored password. connectDevice is then retried: it dials if
                        // the password is no longer empty, and otherwise fetches again.
                        if (response != null) {
                            PwdBean body = (PwdBean) response.getData();
                            password = ScreenUtils.decodePassword(body.pwd);
                            connectDevice();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        super.onCompletedCall(response);
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Only hides the view. Counters and icons are reset by the caller in onClick.
     */
    public void hideTalkView() {
        talkVoiceView.setVisibility(View.GONE);
    }

    /**
     * In portrait the top margin is set to 10 dp. In landscape the existing layout params are
     * written back unchanged.
     */
    public void showTalkView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) talkVoiceView.getLayoutParams();
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if(isPortrait){
            params.topMargin = ScreenUtils.dpToPx(this, 10);
        }
        talkVoiceView.setLayoutParams(params);
        talkVoiceView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the focusable popup and its list once. Outside touches are enabled with a background
     * drawable set, so a tap outside the list can dismiss it.
     */
    public void initClarityPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_clarity, null);
        ListView lv_allTask = (ListView) contentView.findViewById(R.id.list);
        clarityPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        clarityPopup.setFocusable(true);
        clarityPopup.setOutsideTouchable(true);
        clarityPopup.setBackgroundDrawable(new BitmapDrawable());
        clarityAdapter = new ClarityAdapter(this, clarityList);
        lv_allTask.setAdapter(clarityAdapter);
        lv_allTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen label to a video mode: the HD string sends 7, the LD string
                // sends 5, and any other label sends 6. Both definition labels then show the
                // choice, so showWinddowAbove can read it from either.
                int value = clarityList.get(position).equals(getString(R.string.gw_hd)) ? 7 : (clarityList.get(position).equals(getString(R.string.gw_ld)) ? 5 : 6);
                clarityPopup.dismiss();
                P2PHandler.getInstance().setVideoMode(value);
                landscapeDefinitionView.setText(clarityList.get(position));
                portraitDefinitionView.setText(clarityList.get(position));
            }
        });
        // Measuring with unspecified specs gives the content size before it is ever shown.
        // popupWidth and popupHeight are used to centre the popup above its anchor.
        contentView.measure(0, 0);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }

    /**
     * Set once by initClarityPopup and read by showWinddowAbove. They stay 0 if measuring yields
     * nothing.
     */
    int popupWidth = 0;
    int popupHeight = 0;

    /**
     * Lists the two clarities other than the current one. The current value is read from the
     * landscape or the portrait label depending on isFullScreen. A label matching neither HD nor
     * LD counts as SD and offers HD and LD.
     */
    public void showWinddowAbove(View viewInfo) {
        int[] location = new int[2];
        String now = "";
        if(isFullScreen) {
            now = landscapeDefinitionView.getText().toString().trim();
        } else {
            now = portraitDefinitionView.getText().toString().trim();
        }
        clarityList.clear();
        if (now.equals(getString(R.string.gw_hd))) {
            clarityList.add(getString(R.string.gw_ld));
            clarityList.add(getString(R.string.gw_sd));
        } else if(now.equals(getString(R.string.gw_ld))) {
            clarityList.add(getString(R.string.gw_hd));
            clarityList.add(getString(R.string.gw_sd));
        } else {
            clarityList.add(getString(R.string.gw_hd));
            clarityList.add(getString(R.string.gw_ld));
        }
        clarityAdapter.notifyDataSetChanged();
        viewInfo.getLocationOnScreen(location);
        // The popup is centred on the anchor horizontally and sits just above it. Example: anchor
        // at x=100, y=800, width 60, popup 80 by 120, so it is shown at (90, 680).
        clarityPopup.showAtLocation(viewInfo, Gravity.NO_GRAVITY, location[0] + viewInfo.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    /**
     * On confirm, sends both a custom command and a GPIO call to the device with the encrypted
     * stored password. The success toast is shown right after sending, without waiting for any
     * reply.
     */
    private void unlockDoor() {

        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.tip_lock))
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pwd = P2PHandler.getInstance().EntryPassword(password);
                        P2PHandler.getInstance().sendCustomCmd(deviceId,pwd, "IPC1anerfa:unlock");
                        P2PHandler.getInstance().setGPIO1_0(deviceId, pwd);
                        Toast.makeText(DoorbellControlActivity.this, "开锁成功", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Fire-and-forget query. The bound ids come back later as an alarmAction broadcast.
     */
    public void loadAlarmIds() {
        String pwd = P2PHandler.getInstance().EntryPassword(password);
        P2PHandler.getInstance().getBindAlarmId(deviceId, pwd);
    }

    /**
     * Description: 开关报警时弹出确认窗口
     */
    private void toggleAlarm() {

        // The message is chosen from alarmEnabled when the dialog opens, but the positive button
        // reads alarmEnabled and alarmIds again when it is clicked.
        String alarmMsg = alarmEnabled ? getString(R.string.tip_alarm_close) : getString(R.string.tip_alarm_open);
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(alarmMsg)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pwd = P2PHandler.getInstance().EntryPassword(password);
                        String[] filteredAlarmIds;
                        // When bound, every occurrence of userId is dropped from alarmIds. When
                        // not bound, userId is appended. Example: ["a","u"] with "u" bound gives
                        // ["a"], and ["a"] unbound gives ["a","u"].
                        if (alarmIds != null) {
                            if (alarmEnabled) {
                                List<String> keptIds = new ArrayList<String>();
                                for (int i = 0; i < alarmIds.length; i++) {
                                    if (userId == null || !userId.equals(alarmIds[i])) { // 不是当前用户
                                        keptIds.add(alarmIds[i]);
                                    }
                                }
                                filteredAlarmIds = keptIds.toArray(new String[keptIds.size()]);
                            } else {
                                filteredAlarmIds = new String[alarmIds.length + 1];
                                for (int j = 0; j < alarmIds.length; j++) {
                                    filteredAlarmIds[j] = alarmIds[j];
                                }

                                filteredAlarmIds[alarmIds.length] = userId;
                            }
                        } else {
                            // With no list received yet, the new list holds only userId, even when
                            // alarmEnabled is true.
                            filteredAlarmIds = new String[]{userId};
                        }
                        // Sends the whole new list with its length. alarmIds, alarmEnabled and the
                        // icon change only when a later alarm broadcast is handled.
                        P2PHandler.getInstance().setBindAlarmId(deviceId, pwd, filteredAlarmIds.length, filteredAlarmIds);

                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }
    /**
     * Any stop, such as moving to the background or another activity covering it, ends this
     * screen, so onDestroy releases the link and timers.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
