/*
 * Plays back a remote camera's recordings one day at a time, with a draggable time ruler, a
 * six-day tab strip, a date picker, snapshots and local recording. onCreate builds a FunDevice
 * from the intent extras and, after the mobile-network check, initPlayback sets up the time
 * controls; choosing a day calls requestRecordFiles, and the list result fills the ruler and
 * starts playRecordAt(0). Once the player is prepared, the shared handler moves the ruler every
 * 500 ms from the player position, while ruler drags post a delayed seek message that restarts
 * playback at the chosen second. The paths share selectedDate, the seeking and paused flags, and
 * the handler, and every play or search time is an offset in seconds from the selected day's
 * midnight as computed by FunSDK.ToTimeType. A separate device listener handles login failures, a
 * password prompt and the SystemInfo config answer.
 */
package com.torsano.jalrevio.component.video.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lib.funsdk.support.OnFunDeviceRecordListener;
import com.lib.funsdk.support.models.FunDevRecordFile;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDK_SearchByTime;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.component.video.adapter.TimeSetAdapter;
import com.torsano.jalrevio.component.video.common.PositionedItem;
import com.torsano.jalrevio.component.video.view.BackPlayRulerView;
import com.torsano.jalrevio.component.video.view.DoubleTextView;
import com.torsano.jalrevio.component.video.view.PasswordInputDialog;
import com.torsano.jalrevio.component.video.view.WaitingDialog;
import com.viewpagerindicator.CustomTabIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BackCameraVideoActivity extends CommunityActivity {

    @BindView(R.id.back_layoutPlayWnd)
    RelativeLayout layoutPlayWnd;
    private final String tag = "BackCameraVideoActivity";
    @BindView(R.id.back_record_video)
    ImageView recordVideo;
    @BindView(R.id.back_record_hours_rl)
    RelativeLayout recordHoursRl;
    @BindView(R.id.back_record_tv)
    TextView recordTv;
    @BindView(R.id.back_volume_ctrl)
    ImageView volumeCtrl;
    @BindView(R.id.back_full_screen)
    ImageView fullScreen;
    @BindView(R.id.back_textVideoStat)
    TextView mTextVideoStat;
    @BindView(R.id.back_funVideoView)
    FunVideoView mFunVideoView;
    @BindView(R.id.time_tabs)
    CustomTabIndicator mTimeTabs;
    @BindView(R.id.time_ruler)
    BackPlayRulerView timeRuler;
    @BindView(R.id.minute_double_tv)
    DoubleTextView doubleTv;
    @BindView(R.id.time_year)
    TextView timeYear;
    @BindView(R.id.back_pause)
    ImageView backPause;
    @BindView(R.id.back_current_time_tv)
    TextView currentTimeTv;
    @BindView(R.id.back_crop_img)
    ImageView cropImg;
    @BindView(R.id.time_container)
    LinearLayout timeContainer;
    @BindView(R.id.back_calender)
    ImageView backCalender;
    @BindView(R.id.back_layoutVideoControl)
    RelativeLayout mVideoControlLayout;
    @BindView(R.id.below_container)
    LinearLayout belowContainer;
    /**
     * The day being played. It is null until initTimeControls runs, and after a tab pick it is the
     * same Calendar object held in dateList. Its YEAR, MONTH + 1 (Calendar months are zero-based)
     * and DAY_OF_MONTH, with 0:00:00, form the midnight base for every offset.
     */
    private Calendar selectedDate;

    private List<PositionedItem> positionedItems = new ArrayList<>();
    /**
     * Set only when msgConfigLoaded is handled, which follows a SystemInfo answer that carries
     * channel data.
     */
    private boolean configLoaded = false;
    /**
     * Message codes handled by the handler below.
     */
    private static final int msgConfigLoaded = 257;
    private static final int msgHideControls = 258;
    private static final int msgReserved259 = 259; // 保留
    private static final int msgEnableSound = 260;
    private static final int msgReserved344 = 344; // 保留
    private static final int msgReserved345 = 345; // 保留

    /**
     * The control bar hides 10 s after showControls, and each later showControls call restarts
     * that countdown.
     */
    private static final int controlHideDelayMs = 10000;
    private boolean soundEnabled = true;

    private FunDevice device;
    private PowerManager.WakeLock wakeLock;
    private String deviceSn, deviceType, deviceName;
    /**
     * Six consecutive days, oldest first, backing the tab strip; the last entry is the newest day
     * and is the tab selected after setup or a date pick.
     */
    private List<Calendar> dateList = new ArrayList<>();
    private boolean recording;
    private boolean paused;
    /**
     * Seconds after the selected day's midnight at which pause was pressed; msgResumePlayback
     * restarts from it, cast down to whole seconds.
     */
    private float pausedPosition;
    private static final int msgUpdateProgress = 65543;
    private static final int msgSeek = 65544;
    private static final int msgResumePlayback = 65545;
    /**
     * True from a seek request until onPrepared, so updateRulerProgress does not pull the ruler
     * back to the old player position while the new stream loads.
     */
    private boolean seeking;
    /**
     * Created with the no-argument constructor during activity construction, so its messages run
     * on the main thread and may touch views. onDestroy clears it and sets it to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgConfigLoaded:
                    configLoaded = true;
                    hideWaiting();
                    break;
                case msgHideControls:
                    hideControls();
                    break;
                case msgEnableSound:
                    if (mFunVideoView != null) {
                        mFunVideoView.setMediaSound(true);
                    }
                    break;
                case msgUpdateProgress:
                    updateRulerProgress();
                    // 500ms更新一次时间轴
                    handler.removeMessages(msgUpdateProgress);
                    // Removing before re-posting keeps at most one pending tick, so onPrepared
                    // restarting the loop for a new stream cannot double its rate.
                    handler.sendEmptyMessageDelayed(msgUpdateProgress, 500);
                    break;
                case msgSeek:
                    // arg1 is seconds after the selected day's midnight, put there by the ruler
                    // listener; playRecordAt adds it to the midnight time, so 9000 starts playback
                    // at 02:30:00.
                    seeking = true;
                    int value = FunSDK.ToTimeType(new int[]{selectedDate.get(Calendar.YEAR),
                            selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0, })
                            + msg.arg1;
                    playRecordAt(msg.arg1);
                    break;
                case msgResumePlayback:
                    // Posted one second after the pause button is released.
                    playRecordAt((int) pausedPosition);
                    break;
            }
        }
    };
    /**
     * Shows the no-wifi dialog when the local "update.netvalid" broadcast finds a mobile network.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean bConn = ScreenUtils.isMobileNetwork(BackCameraVideoActivity.this);
            if (bConn) {
                showNoWifiDialog();
            }
        }
    };
    /**
     * Receives the search result from requestRecordFiles. A non-empty list goes to the ruler and
     * playback starts at offset 0, the day's start; a null or empty list, or a null ruler, stops
     * video, keeps the time controls hidden and shows the pause background.
     */
    private OnFunDeviceRecordListener recordListListener = new OnFunDeviceRecordListener() {
        @Override
        public void onRequestRecordListSuccess(List<FunDevRecordFile> recordFiles) {
            Log.d(tag, "onRequestRecordListSuccess: ");
            if (recordFiles != null && timeRuler != null && recordFiles.size() > 0) {
                recordFileList = recordFiles;
                timeRuler.setData(recordFiles);
                timeRuler.invalidate();
                playRecordAt(0);
            } else {
                showToastRes2(R.string.back_no_file);
                stopVideo();
                timeContainer.setVisibility(View.INVISIBLE);
                bgVideoPause.setVisibility(View.VISIBLE);
                hideWaiting();
            }
        }

        @Override
        public void onRequestRecordListFailed(Integer errCode) {
            // Same hiding as the empty-list case, plus a toast with the SDK's error text for
            // errCode.
            timeContainer.setVisibility(View.INVISIBLE);
            bgVideoPause.setVisibility(View.VISIBLE);
            stopVideo();
            Log.d(tag, "onRequestRecordListFailed: errCode==" + errCode);
            hideWaiting();
            showToast2(FunError.getErrorStr(errCode));
        }
    };
    /**
     * The last non-empty list received; the pause button only acts once this holds at least one
     * file.
     */
    private List<FunDevRecordFile> recordFileList;
    @BindView(R.id.bg_video_pause)
    FrameLayout bgVideoPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate: ");
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // These three extras are the only input. fun_device_type must be a decimal integer string,
        // because Integer.parseInt throws NumberFormatException on null or non-numeric text.
        deviceSn = getIntent().getStringExtra("fun_device_sn");
        deviceType = getIntent().getStringExtra("fun_device_type");
        deviceName = getIntent().getStringExtra("fun_device_name");
        if (device == null) {
            // The device is treated as remote and addressed by its serial, which also fills the
            // MAC field; login uses the admin account with an empty password, and login failures
            // go to deviceOptListener, where one code opens a password prompt.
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
        if (device == null) {
            onBackPressed();
            return;
        }
        // The listeners are attached before any playback can start, so prepared, error and info
        // events of the first stream reach them.
        initVideoListeners();
        // On a mobile network, playback waits for the user to confirm the dialog.
        // Confirming calls initPlayback, and cancelling finishes the activity.
        boolean bConn = ScreenUtils.isMobileNetwork(this);
        if (bConn) {
            showNoWifiDialog();
        } else {
            initPlayback();
        }
    }

    public void initVideoListeners() {
        mFunVideoView.setOnPreparedListener(preparedListener);
        mFunVideoView.setOnErrorListener(errorListener);
        mFunVideoView.setOnInfoListener(infoListener);
        FunSupport.getInstance().registerOnFunDeviceOptListener(deviceOptListener);
    }

    /**
     * wifi判断完成后初始化视频回放
     */
    private void initPlayback() {
        // Can run more than once, since the network receiver can show the no-wifi dialog again
        // during playback. acquireWakeLock drops its previous lock, and unregistering before
        // registering keeps a single receiver registration.
        mFunVideoView.setOnTouchListener(new ControlToggleTouchListener());
        showControls();
        acquireWakeLock();
        initTimeControls();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("com.torsano" +
                ".jalrevio.update.netvalid"));
    }

    /**
     * 初始化时间轴及日历信息
     */
    private void initTimeControls() {
        // 当前时间
        selectedDate = Calendar.getInstance();
        timeYear.setText(selectedDate.get(Calendar.YEAR) + "年");
        int currentDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        dateList.clear();
        // i runs 6 down to 1, so the days are currentDay - 5 through currentDay. On the 3rd that
        // gives -2, -1, 0, 1, 2, 3, and the lenient Calendar rolls the first three into the last
        // days of the previous month.
        for (int i = 6; i > 0; i--) {
            Calendar date = Calendar.getInstance();
            date.set(Calendar.DAY_OF_MONTH, currentDay - i + 1);
            dateList.add(date);
        }

        timeSetAdapter = new TimeSetAdapter(this, dateList);
        mTimeTabs.setTabAdapter(timeSetAdapter);
        mTimeTabs.setOnTabSelectedListener(new CustomTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, View newTabView) {
                // 切换日期
                selectedDate = dateList.get(position);
                timeYear.setText(selectedDate.get(Calendar.YEAR) + "年");
                requestRecordFiles();
            }
        });
        // Selects the newest day, the last tab.
        mTimeTabs.setCurrentItem(dateList.size() - 1);
        // 时间轴
        timeRuler.setOnRulerChangeListener(new BackPlayRulerView.OnRulerChangeListener() {
            @Override
            public void onRulerChanged(float value, boolean changed) {
                // value is seconds after the selected day's midnight. Both labels update on every
                // callback, but a seek is posted only when changed is true.
                String timeString = TimeUtils.getRecTime((int) value);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                currentTimeTv.setText(sdf.format(selectedDate.getTime()) + " " + timeString);
                tvCurrentSelect.setText(timeString);
                if (changed) {
                    Log.d(tag, "onChanged: currentTimeTv.getText()==" + currentTimeTv.getText());
                    if (handler != null) {
                        // Dropping the pending seek and re-posting with a 300 ms delay makes a
                        // fast drag seek once: changes at 0, 100 and 250 ms leave one seek at 550
                        // ms with the last value.
                        handler.removeMessages(msgSeek);
                        Message msg = new Message();
                        msg.what = msgSeek;
                        msg.arg1 = (int) value;
                        handler.sendMessageDelayed(msg, 300);
                    }
                }
            }
        });
        doubleTv.setOnSelectedChangeListener(new DoubleTextView.OnSelectedChangeListener() {
            @Override
            public void onSelected(int position) {
                // Tab 0 sets 1200 s (20 min) per ruler item and the other tab 300 s (5 min).
                // updateRulerProgress divides by this, so 01:30:00 (5400 s) sits at item 4.5 or
                // item 18.
                timeRuler.setOneItemValue(position == 0 ? 5 * 4 * 60 : 5 * 60);
                timeRuler.invalidate();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_video_main;
    }

    @Override
    protected void onResume() {
        Log.d(tag, "onResume: ");
        if (configLoaded) {

        }
        // A chosen day means playback was set up, so the screen is kept on again.
        if (selectedDate != null) {
            acquireWakeLock();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(tag, "onPause: ");
        // Playback and local recording both stop when the activity leaves the foreground. onResume
        // does not restart them, but takes the wake lock released here again.
        stopVideo();
        releaseWakeLock();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopVideo();
        // Removes both SDK listeners registered earlier. Clearing the handler drops all pending
        // messages, including the self-repeating progress tick and any delayed seek or resume, and
        // the null handler makes the ruler listener stop posting.
        FunSupport.getInstance().removeOnFunDeviceOptListener(deviceOptListener);
        FunSupport.getInstance().removeOnFunDeviceRecordListener(recordListListener);
        releaseWakeLock();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        hideWaiting();
        super.onDestroy();
    }

    /**
     * FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on during playback.
     * A lock from an earlier call is released first; onPause and onDestroy release the last.
     */
    private void acquireWakeLock() {
        releaseWakeLock();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "==KeepScreenOn==");
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Stops both the stream and any local recording made from it.
     */
    private void stopVideo() {
        if (mFunVideoView != null) {
            mFunVideoView.stopPlayback();
            mFunVideoView.stopRecordVideo();
        }
    }

    private void requestSystemInfo() {
        // The answer arrives in deviceOptListener.onDeviceGetConfigSuccess under the config name
        // SystemInfo.
        FunSupport.getInstance().requestDeviceConfig(device, "SystemInfo");
    }

    private void playRecordAt(int localTime) {
        // The old stream is stopped first, and the waiting dialog stays up until onPrepared or a
        // failure path hides it.
        mFunVideoView.stopPlayback();
        showWaiting();
        mTextVideoStat.setVisibility(View.VISIBLE);
        // localTime is seconds after the selected day's midnight, and playback runs from there to
        // the next midnight (midnight + 86400); localTime 3600 starts at 01:00:00 on the selected
        // day.
        int utcStart = FunSDK.ToTimeType(new int[]{selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0}) + (localTime);
        int utcEnd = FunSDK.ToTimeType(new int[]{selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0}) + 86400;
        mFunVideoView.playRecordByTime(device.devSn, utcStart, utcEnd, device.CurrChannel);
        mFunVideoView.setMediaSound(true);
    }

    private void requestRecordFiles() {
        // The time controls stay hidden and the pause background shown until a list result
        // arrives.
        showWaiting();
        timeContainer.setVisibility(View.INVISIBLE);
        bgVideoPause.setVisibility(View.VISIBLE);
        int[] dates = new int[]{selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate
                .get(Calendar.DAY_OF_MONTH)};
        SDK_SearchByTime byTime = new SDK_SearchByTime();
        // Searches the selected day from 00:00:00 to 23:59:59 on channel 0, with stream and file
        // type fields at 0.
        byTime.st_6_nHighStreamType = 0;
        byTime.st_7_nLowStreamType = 0;
        byTime.st_1_nLowChannel = channelMask(0);
        byTime.st_2_nFileType = 0;
        byTime.st_3_stBeginTime.st_0_year = dates[0];
        byTime.st_3_stBeginTime.st_1_month = dates[1];
        byTime.st_3_stBeginTime.st_2_day = dates[2];
        byTime.st_3_stBeginTime.st_4_hour = 0;
        byTime.st_3_stBeginTime.st_5_minute = 0;
        byTime.st_3_stBeginTime.st_6_second = 0;
        byTime.st_4_stEndTime.st_0_year = dates[0];
        byTime.st_4_stEndTime.st_1_month = dates[1];
        byTime.st_4_stEndTime.st_2_day = dates[2];
        byTime.st_4_stEndTime.st_4_hour = 23;
        byTime.st_4_stEndTime.st_5_minute = 59;
        byTime.st_4_stEndTime.st_6_second = 59;
        // The listener is registered just before the request so the result reaches
        // recordListListener; onDestroy removes it.
        FunSupport.getInstance().registerOnFunDeviceRecordListener(recordListListener);
        FunSupport.getInstance().requestDeviceFileListByTime(device, byTime);
    }

    private int channelMask(int channel) {
        // One bit per channel: channel 0 gives 1, channel 3 gives 8.
        return 0x0 | (1 << channel);
    }

    /**
     * 显示输入设备密码对话框
     */
    private void showPasswordDialog() {
        PasswordInputDialog dlPasswordInput = new PasswordInputDialog(this,
                getResources().getString(R.string.device_login_input_password), "",
                R.string.common_confirm, R.string.common_cancel) {
            @Override
            public boolean onPasswordConfirmed(String password) {
                // Saves the password locally for the admin account, keeps it on the device object,
                // then logs in again through reloginDevice.
                FunSDK.DevSetLocalPwd(device.getDevSn(), "admin", password);
                device.loginPsw = password;
                reloginDevice();
                return super.onPasswordConfirmed(password);
            }

            @Override
            public void onCancelClicked() {
                super.onCancelClicked();
                // Cancelling leaves through onBackPressed, which in landscape only rotates back to
                // portrait.
                onBackPressed();
            }
        };
        dlPasswordInput.showDialog();
    }

    /**
     * 重新登录设备
     */
    private void reloginDevice() {
        if (device != null) {
            showWaiting();
            // The result comes back through the login callbacks of deviceOptListener; a failure
            // hides the waiting dialog, and on success msgConfigLoaded hides it once SystemInfo
            // has loaded.
            FunSupport.getInstance().requestDeviceLogin(device);
        }
    }

    public void showWaiting() {
        // One dialog is created on first use and reused; hideWaiting does nothing when it was
        // never created or is already hidden.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }

    public void hideWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 显示控制条
     */
    private void showControls() {
        if (mVideoControlLayout != null) {
            // The bar slides up from 42 dp below its place over 200 ms, only when it is not
            // already visible, so repeated calls do not restart the animation; the auto-hide timer
            // is reset on every call.
            if (mVideoControlLayout.getVisibility() != View.VISIBLE) {
                TranslateAnimation animShow = new TranslateAnimation(0, 0, ScreenUtils.dpToPx(this, 42), 0);
                animShow.setDuration(200);
                mVideoControlLayout.startAnimation(animShow);
                mVideoControlLayout.setVisibility(View.VISIBLE);
            }
        }

        // The full-back button is shown here only in landscape; exitFullScreen hides it in
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullBack.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(msgHideControls);
        handler.sendEmptyMessageDelayed(msgHideControls, controlHideDelayMs);
    }

    /**
     * 隐藏控制条
     */
    private void hideControls() {
        if (mVideoControlLayout != null) {
            if (mVideoControlLayout.getVisibility() != View.GONE) {
                TranslateAnimation animShow = new TranslateAnimation(0, 0, 0, ScreenUtils.dpToPx(this, 42));
                animShow.setDuration(200);
                mVideoControlLayout.startAnimation(animShow);
                mVideoControlLayout.setVisibility(View.GONE);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullBack.setVisibility(View.GONE);
        }
        // Cancels a pending auto-hide so a manual hide leaves no stray message behind.
        handler.removeMessages(msgHideControls);
    }

    @OnClick({R.id.back_full_back, R.id.back_pause, R.id.back_record_video, R.id.back_crop_img, R.id.back_volume_ctrl,
            R.id.back_full_screen, R.id.back_calender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_full_back:
                toggleOrientation();
                break;
            case R.id.back_pause:
                // Pausing stores the offset from midnight: a player position of midnight + 7265
                // gives 7265 s (02:01:05), then the stream stops. Releasing pause restarts there
                // after a 1 s delay through msgResumePlayback.
                if (recordFileList != null && recordFileList.size() > 0) {
                    paused = !paused;
                    backPause.setImageResource(!paused ? R.mipmap.back_pause_yes : R.mipmap.back_pause_not);
                    if (paused) {
                        pausedPosition = mFunVideoView.getPosition() - FunSDK.ToTimeType(new int[]{selectedDate.get
                                (Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar
                                .DAY_OF_MONTH), 0, 0, 0});
                        stopVideo();
                    } else {
                        handler.sendEmptyMessageDelayed(msgResumePlayback, 1000);
                    }
                }
                break;
            case R.id.back_record_video:
                toggleRecord();
                break;
            case R.id.back_crop_img:
                capturePicture(null);
                break;
            case R.id.back_volume_ctrl:
                soundEnabled = !soundEnabled;
                // Applies to the current stream; playRecordAt turns sound on for each new stream
                // it starts.
                mFunVideoView.setMediaSound(soundEnabled);
                volumeCtrl.setImageResource(soundEnabled ? R.mipmap.bar_volume_max : R.mipmap.bar_volume_min);
                break;
            case R.id.back_full_screen:
                toggleOrientation();
                break;
            case R.id.back_calender:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is set directly.
                selectedDate.set(year, month, dayOfMonth);
                int currentDay = selectedDate.get(Calendar.DAY_OF_MONTH);
                int selectedMonth = selectedDate.get(Calendar.MONTH);
                int selectedYear = selectedDate.get(Calendar.YEAR);
                timeYear.setText(selectedYear + "年");
                dateList.clear();
                // Rebuilds six consecutive days ending at the picked date, each taking the picked
                // month and year, so the picked day is again the last tab.
                for (int i = 6; i > 0; i--) {
                    Calendar date = Calendar.getInstance();
                    date.set(Calendar.DAY_OF_MONTH, currentDay - i + 1);
                    date.set(Calendar.MONTH, selectedMonth);
                    date.set(Calendar.YEAR, selectedYear);
                    dateList.add(date);
                }
                // When the last tab is already selected the search starts here; otherwise it is
                // left to setCurrentItem moving the selection to the last tab.
                if (mTimeTabs.getCurSelectedIndex() == dateList.size() - 1) {
                    requestRecordFiles();
                } else {
                    mTimeTabs.setCurrentItem(dateList.size() - 1);
                }
                mTimeTabs.notifyDataSetChanged();
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    private void updateRulerProgress() {
        if (mFunVideoView != null) {
            // Skipped while the user touches the ruler or a seek is loading, so a drag is not
            // overwritten.
            if (!timeRuler.isUserTouching() && !seeking) {
                int position = mFunVideoView.getPosition();
                if (position > 0) {
                    int selectedTime = FunSDK.ToTimeType(new int[]{selectedDate.get(Calendar.YEAR),
                            selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0});
                    // Subtracting the day's midnight from the player position gives seconds into
                    // the day, and dividing by seconds per item gives the ruler item. A position
                    // of 0 or less leaves the ruler as it is.
                    float result = position - selectedTime;
                    timeRuler.setCurrentItem(result / timeRuler.getOneItemValue(), false);
                }
            }
        }
    }

    /**
     * 切换横竖屏
     */
    private void toggleOrientation() {
        // Any requested orientation other than the two landscape ones switches to sensor
        // landscape; from either landscape request it goes to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private WaitingDialog waitingDialog = null;
    private OnFunDeviceOptListener deviceOptListener = new OnFunDeviceOptListener() {
        @Override
        public void onDeviceLoginSuccess(FunDevice funDevice) {
            Log.d(tag, "onDeviceLoginSuccess: ");
            // Only the callback for this screen's device, matched by id, goes on to the SystemInfo
            // request.
            if (device != null && funDevice != null && device.getId() == funDevice.getId()) {
                requestSystemInfo();
            }
        }

        @Override
        public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
            Log.d(tag, "onDeviceLoginFailed: errCode==" + FunError.getErrorStr(errCode));
            hideWaiting();
            // -11301 opens the password prompt, -400007 logs out and in again, and any code not
            // listed clears the stored admin password.
            if (errCode == -11301) {
                showPasswordDialog();
            } else if (errCode == -10005) {
                // 超时
                ScreenUtils.showToastRes(BackCameraVideoActivity.this, R.string.video_device_timeout);
            } else if (errCode == -400007) {
                // 登出后重新登录
                FunSupport.getInstance().requestDeviceLogout(funDevice);
                FunSupport.getInstance().requestDeviceLogin(funDevice);
            } else {
                // 清除本地密码
                FunSDK.DevSetLocalPwd(device.devSn, "admin", "");
            }

        }

        @Override
        public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
            Log.d(tag, "onDeviceGetConfigSuccess: ");
            // While the device reports no channel data, channel names and SystemInfo are requested
            // again, so this repeats for each such answer. With channels present, the returned
            // device replaces the local one and msgConfigLoaded runs 200 ms later, with only one
            // of it pending.
            if (!"OPTalk".equals(configName) && "SystemInfo".equals(configName)) {
                if (funDevice.channel == null) {
                    FunSupport.getInstance().requestGetDevChnName(funDevice);
                    requestSystemInfo();
                } else {
                    device = funDevice;
                    handler.removeMessages(msgConfigLoaded);
                    handler.sendEmptyMessageDelayed(msgConfigLoaded, 200);
                }
            }
        }

        @Override
        public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
            Log.d(tag, "onDeviceGetConfigFailed: errCode==" + errCode);
            // -11406 marks Uart.PTZPreset invalid on the device; codes other than it and -10005
            // are only logged.
            if (errCode == -11406) {
                funDevice.invalidConfig("Uart.PTZPreset");
            } else if (errCode == -10005) {
                ScreenUtils.showToastRes(BackCameraVideoActivity.this, R.string.video_device_timeout);
            }
        }

        // The remaining callbacks only log.
        @Override
        public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
            Log.d(tag, "onDeviceSetConfigSuccess: ");
        }

        @Override
        public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
            Log.d(tag, "onDeviceSetConfigFailed: ==" + FunError.getErrorStr(errCode));
        }

        @Override
        public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
            Log.d(tag, "onDeviceChangeInfoSuccess: ");
        }

        @Override
        public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {
            Log.d(tag, "onDeviceChangeInfoFailed: ==" + FunError.getErrorStr(errCode));
        }

        @Override
        public void onDeviceOptionSuccess(FunDevice funDevice, String optName) {
            Log.d(tag, "onDeviceOptionSuccess: ");
        }

        @Override
        public void onDeviceOptionFailed(FunDevice funDevice, String optName, Integer errCode) {
            Log.d(tag, "onDeviceOptionFailed: ==" + FunError.getErrorStr(errCode));
        }

        @Override
        public void onDeviceFileListChanged(FunDevice funDevice) {
            Log.d(tag, "onDeviceFileListChanged: ");
        }

        @Override
        public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] arrayH264File) {
            Log.d(tag, "onDeviceFileListChanged: ");
        }

        @Override
        public void onDeviceFileListGetFailed(FunDevice funDevice) {
            Log.d(tag, "onDeviceFileListGetFailed: ");
        }
    };

    // video listener
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // 不能识别的分辨率,重新使用标清播放
            if ((-210009 == extra) || (-210008 == extra)) {
                // After the switch to the secondary stream, playback restarts at offset 0, the
                // day's start, not at the failed position. Returning true tells MediaPlayer the
                // error was handled.
                if (mFunVideoView != null) {
                    mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                    playRecordAt(0);
                }
            }
            return true;
        }

    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Ends the loading state begun by playRecordAt: it shows the time controls, hides the
            // waiting dialog, clears seeking so ruler tracking resumes, and restarts the 500 ms
            // progress loop.
            timeContainer.setVisibility(View.VISIBLE);
            bgVideoPause.setVisibility(View.GONE);
            hideWaiting();
            seeking = false;
            handler.removeMessages(msgUpdateProgress);
            handler.sendEmptyMessageDelayed(msgUpdateProgress, 500);
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            // 701 and 702 are MediaPlayer's MEDIA_INFO_BUFFERING_START and
            // MEDIA_INFO_BUFFERING_END, so the status text shows a buffering message only during a
            // stall.
            if (what == 701) {
                mTextVideoStat.setText(R.string.media_player_buffering);
                mTextVideoStat.setVisibility(View.VISIBLE);
            } else if (what == 702) {
                mTextVideoStat.setVisibility(View.GONE);
            }
            return true;
        }
    };


    /**
     * Needs storage permissions and a playing stream. With ip null, as the capture button passes
     * it, success shows a saved-to-album toast; a non-null ip stops the video after capture.
     */
    public void capturePicture(String ip) {
        if (!ScreenUtils.checkPermissions(this,
                new String[][]{{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}
                })) {
            showPermissionDialog();
        } else if (!mFunVideoView.isPlaying()) {
            ScreenUtils.showToastRes(this, R.string.media_capture_failure_need_playing);
        } else {


            String filename = mFunVideoView.captureImage(ip, new OnFunDeviceCaptureListener() {
                @Override
                public void onCaptureSuccess(String path) {
                    if (ip == null) {
                        showToast2("图片已保存至手机相册");
                    } else {
                        stopVideo();
                    }
                }

                @Override
                public void onCaptureFailed(int error) {

                }
            });

            // A non-empty returned filename is sent to the media scanner so the picture appears in
            // the gallery.
            if (!TextUtils.isEmpty(filename)) {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" +
                        filename)));
            }
        }
    }

    public void toggleRecord() {
        // Refused unless a stream is playing and not paused. The view's bRecord flag picks stop or
        // start, and storage permissions are checked only when starting.
        if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
            ScreenUtils.showToastRes(this, R.string.media_record_failure_need_playing);
            return;
        }
        if (mFunVideoView.bRecord) {
            recordHoursRl.setVisibility(View.GONE);
            mFunVideoView.stopRecordVideo();
            recordVideo.setImageResource(R.mipmap.bar_record);
            recording = false;
            showToast2("录像已保存至手机相册");
            // Asks the media scanner to scan FunPath's record path so the new recording shows in
            // the gallery.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + FunPath
                    .getRecordPath())));
        } else {
            if (!ScreenUtils.checkPermissions(this,
                    new String[][]{{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}
                    })) {
                showPermissionDialog();
            } else {
                recordHoursRl.setVisibility(View.VISIBLE);
                mFunVideoView.startRecordVideo(null);
                recordVideo.setImageResource(R.mipmap.bar_recording);
                recording = true;
                ScreenUtils.showToastRes(this, R.string.media_record_start);
            }
        }
    }

    public void showPermissionDialog() {
        // Both buttons only dismiss the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_permission_title)
                .setMessage(R.string.no_permission_content)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 显示无wifi提示对话框
     */
    public void showNoWifiDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_no_wifi)
                .setMessage(R.string.message_no_wifi)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming starts or restarts playback setup; cancelling finishes the
                        // activity.
                        initPlayback();
                    }
                })
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Reads the resources' current configuration rather than newConfig to choose the
        // fullscreen or normal layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            enterFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            exitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 进入全屏
     */
    private void enterFullScreen() {
        // Hides the action bar and status bar, lets the player window fill its parent and hides
        // the container below it.
        setActionBarVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutPlayWnd.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutPlayWnd.setLayoutParams(layoutParams);
        fullBack.setVisibility(View.VISIBLE);
        belowContainer.setVisibility(View.GONE);
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        setActionBarVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutPlayWnd.getLayoutParams();
        // In portrait the player height is fixed at 240 dp.
        layoutParams.height = ScreenUtils.dpToPx(this, 240);
        layoutPlayWnd.setLayoutParams(layoutParams);
        fullBack.setVisibility(View.GONE);
        belowContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In landscape Back only returns to portrait; Back in portrait finishes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }


    private class ControlToggleTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Each finger lift toggles the control bar; returning false leaves the event
            // unconsumed for the video view.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (mVideoControlLayout.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
            return false;
        }
    }

    private TimeSetAdapter timeSetAdapter;

    @BindView(R.id.tv_current_select)
    TextView tvCurrentSelect;
    @BindView(R.id.back_full_back)
    ImageView fullBack;
    @BindView(R.id.indicator_genaral)
    View indicatorGenaral;
    @BindView(R.id.indicator_alarm)
    View indicatorAlarm;
    @BindView(R.id.indicator_genaral_text)
    TextView indicatorGenaralText;
    @BindView(R.id.indicator_alarm_text)
    TextView indicatorAlarmText;
}
