/*
 * Shows one of the signed-in user's parking locks and sends raise and lower commands to it over
 * Bluetooth. On creation it first draws from the local store, then fetches the lock list from the
 * server and rewrites the store, redrawing only when the lock on display has gone. The selected
 * lock id is kept in preferences. showLockInfo picks a connection path from whether the lock has a
 * MAC code and whether the adapter supports multiple advertisement, and the button handlers repeat
 * that choice: either sendLockCommand with a timer and animation, or a broadcast inside this
 * package. Results come back as broadcasts to the inner receiver, which updates the connection
 * icon and may upload the battery level; every button press also starts a service that uploads an
 * operation record.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.widget.MarqueeTextView;
import com.torsano.greendao.ParkLock;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.prefs.ParkLockStore;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

// -- 车位锁动态控制界面 --
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NewCarLockControlActivity extends CommunityActivity {

    /**
     * Limits how long the progress animation runs after an advertisement-mode command. It is
     * non-null only between startControlTimer and either onFinish or cancelControlTimer.
     */
    CountDownTimer controlTimer;
    // -- 命令动画帧 --
    private AnimationDrawable progressAnimation = null;
    // -- 高版本 蓝牙 适配器管理对象 --
    BluetoothAdapter bluetoothAdapter;
    // -- 高版本 蓝牙 管理对象 --
    BluetoothManager bluetoothManager;
    @BindView(R.id.ll_carlock_container)
    RelativeLayout llCarlockContainer;
    @BindView(R.id.rl_add_device_root)
    RelativeLayout rlAddDeviceRoot;
    @BindView(R.id.rl_adddevice)
    RelativeLayout rlAdddevice;
    @BindView(R.id.rl_device_info)
    RelativeLayout rlDeviceInfo;
    @BindView(R.id.tv_car_charge_control)
    BatteryView tvCarChargeControl;
    @BindView(R.id.tv_car_charge_num_control)
    TextView tvCarChargeNumControl;
    @BindView(R.id.tv_carlock_control_down_btn)
    TextView tvCarlockControlDownBtn;
    @BindView(R.id.tv_carlock_control_name)
    MarqueeTextView tvCarlockControlName;
    @BindView(R.id.tv_carlock_control_state)
    TextView tvCarlockControlState;
    @BindView(R.id.tv_carlock_control_up_btn)
    TextView tvCarlockControlUpBtn;
    @BindView(R.id.iv_carlock_uncon)
    ImageView ivCarlockUncon;
    @BindView(R.id.iv_device_lock_control_icon)
    ImageView ivDeviceLockControlIcon;
    @BindView(R.id.iv_control_animation)
    ImageView ivControlAnimation;
    @BindView(R.id.tv_add_device)
    TextView tvAddDevice;
    // -- 当前车位锁 --
    ParkLock currentLock;
    // -- 用户设置 --
    @Inject
    PrefsManager userSettings;

    @Inject
    ParkLockApi parkLockApi;
    // -- 车位锁数据访问对象 --
    @Inject
    ParkLockStore parkLockDao;
    /**
     * Locks of the current user as loaded from the store. currentLock is normally one of these
     * same objects, so changes made through currentLock are saved when this list is written back
     * with replaceAll.
     */
    List<ParkLock> parkLocks = new ArrayList<>();
    // -- 蓝牙连接模式 --
    private int connectMode = 0;
    // -- 连接定时器是否取消 --
    private boolean timerCancelled = false;
    // -- 是否提示过过弱信号 --
    boolean rssiWarningShown = false;
    // -- 是否正在控制 --
    private boolean controlInProgress = false;
    private int retryCount = 0;

    private int pendingType = 0;
    private int lastCommandType = 0;
    private int requestCode = 0;
    /**
     * Holds the code of the last up or down command sent in advertisement mode: "01" for up and
     * "02" for down.
     */
    private String lastCommandCode = "";
    String selectedDeviceId = "";

    // -- 接收车位锁状态广播 --
    ReceiveParkDeviceStateBroadCast stateReceiver;

    /**
     * Registered in onResume and unregistered in onStop. It only logs the new adapter state, read
     * with a default of 0.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    Log.e("jun", "蓝牙状态变化：" + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0));
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_carlock_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dependency injection call must come before initViews, because initViews reaches
        // refreshDeviceList, which reads userSettings and parkLockDao.
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        initViews();

        // Only shows a toast. It never turns Bluetooth on.
        checkBluetoothState();
        // -- 从服务器获取车位锁列表 --
        loadParkLocks();
    }

    private void checkBluetoothState() {
        // The toast appears only when BLE is supported and the adapter is switched off. Devices
        // without BLE get no warning.
        if (BluetoothHelper.getInstance(this).isBleSupported()) {
            if (!BluetoothHelper.getInstance(this).getBluetoothAdapter().isEnabled()) {
                showToastRes(R.string.carlock_state_bluetooth_unconnect);
            }
        }
    }

    public void initViews() {
        // The adapter taken here is used later only for isMultipleAdvertisementSupported, and only
        // on API 21 and above.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // Registered once here and unregistered in onDestroy, so lock state broadcasts arrive even
        // while the screen is stopped.
        registerStateReceiver();

        refreshDeviceList();
    }

    public void loadParkLocks() {
        // Kept final because the subscriber stamps it onto every returned lock and queries the
        // store by it.
        final String xid = userSettings.getXid();
        String unitId = userSettings.getUnit().getUnitId();
        parkLockApi.getCurrentUnitParkinglockList(xid, unitId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ParkLock>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ParkLock>> response) {
                        if (response.getData() != null) {
                            List<ParkLock> locks = response.getData();
                            // A non-empty list replaces the store's contents. Each lock gets the
                            // current xid and a cleared id first. A null body and an empty list
                            // both clear the store.
                            if (locks.size() > 0) {
                                for (ParkLock lock : locks) {
                                    lock.setXid(xid);
                                    lock.setId(null);
                                }
                                parkLockDao.replaceAll(locks);
                            } else {
                                parkLockDao.clear();
                            }
                        } else {
                            parkLockDao.clear();
                        }
                        // The screen reloads only when the lock on display is gone from the stored
                        // list. Otherwise the in-memory list and current lock are taken from the
                        // store without redrawing.
                        if (!containsCurrentLock(xid)) {
                            refreshDeviceList();
                        } else {
                            parkLocks.clear();
                            parkLocks.addAll(parkLockDao.findByXid(xid));
                            ParkLock storedLock = findLockById(currentLock.getParkinglockId());
                            if (storedLock != null) {
                                currentLock = storedLock;
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ParkLock>> response) {
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<List<ParkLock>> response) {
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Returns true if any stored lock of this user matches currentLock by device number or by MAC
     * code. A field counts only when it is non-null on both sides. It returns false when
     * currentLock is null, which makes loadParkLocks do a full refresh on first load.
     */
    public boolean containsCurrentLock(String userId) {
        List<ParkLock> localLocks = parkLockDao.findByXid(userId);
        if (currentLock != null) {
            for (ParkLock dbLock : localLocks) {
                if (dbLock.getDeviceNumber() != null && currentLock.getDeviceNumber() != null) {
                    if (dbLock.getDeviceNumber().equals(currentLock.getDeviceNumber())) {
                        return true;
                    }
                }
                if (dbLock.getMacCode() != null && currentLock.getMacCode() != null) {
                    if (dbLock.getMacCode().equals(currentLock.getMacCode())) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    // -- 刷新车位锁显示 --
    public void refreshDeviceList() {
        // When the store is empty, this branch also resets the current lock and the saved
        // selection, so a later refresh starts over from the first lock.
        final String userId = userSettings.getXid();
        List<ParkLock> locks = parkLockDao.findByXid(userId);
        if (locks.size() > 0) {
            parkLocks.clear();
            parkLocks.addAll(locks);
        } else {
            currentLock = null;
            parkLocks.clear();
            userSettings.setParkLockId("");
        }

        // With no locks, the title bar actions are removed and the add-device panel replaces the
        // control panel.
        if (parkLocks.size() == 0) {
            clearActions();
            showControlPanel(false);
            tvAddDevice.setText(R.string.carlock_add_device);
        } else {
            // The user-management icon appears only when at least one lock has flag "0".
            updateTitleBar(hasUnsharedLock());
            String lockId = getSelectedLockId();
            // A missing or empty saved id, or one that no longer matches any lock, falls back to
            // the first lock in the list. That id is then saved, so the next refresh reuses it.
            if (lockId == null || lockId.equals("")) {
                currentLock = parkLocks.get(0);
                // -- 保存、记录关键状态 --
                saveSelectedLockId(currentLock.getParkinglockId());
            } else {
                currentLock = findLockById(lockId);
                if (currentLock == null) {
                    currentLock = parkLocks.get(0);
                    saveSelectedLockId(currentLock.getParkinglockId());
                }
            }
            // Runs after currentLock is settled, because showLockInfo reads the name from
            // currentLock but reads the flag, battery and MAC from its argument.
            showControlPanel(true);
            showLockInfo(currentLock);
        }
    }

    private void showControlPanel(boolean visible) {
        if (visible) {
            llCarlockContainer.setVisibility(View.VISIBLE);
            rlAddDeviceRoot.setVisibility(View.GONE);
        } else {
            llCarlockContainer.setVisibility(View.GONE);
            rlAddDeviceRoot.setVisibility(View.VISIBLE);
        }
    }

    // -- 展示车位锁数据：车位锁名称、电量、基本信息
    public void showLockInfo(ParkLock lock) {
        if (lock != null) {

            // Long names are cut to fit. If the screen is 480 px wide or less and the name has
            // more than 8 characters, it becomes the first 4 characters plus "...", so
            // "ABCDEFGHIJ" shows as "ABCD...". Otherwise, at 100% battery or more, a name longer
            // than 9 characters is cut to its first 9.
            if (currentLock != null && currentLock.getRemarkName() != null) {
                if (ScreenUtils.getScreenWidth(NewCarLockControlActivity.this) <= 480 && currentLock.getRemarkName().length() > 8) {
                    tvCarlockControlName.setText(currentLock.getRemarkName().substring(0, 4) + "...");

                } else if (currentLock.getBatteryPercent() != null && currentLock.getBatteryPercent() >= 100) {
                    if (currentLock.getRemarkName().length() > 9) {
                        tvCarlockControlName.setText(currentLock.getRemarkName().substring(0, 9));

                    } else {
                        tvCarlockControlName.setText(currentLock.getRemarkName());
                    }
                } else {
                    tvCarlockControlName.setText(currentLock.getRemarkName());
                }
            }

            // Flag "1" shows the shared label. Any other value shows the personal label.
            if (lock.getFlag().equals("1")) {
                tvCarlockControlState.setText(R.string.carlock_user_type_share);
            } else {
                tvCarlockControlState.setText(R.string.carlock_user_type_personal);
            }

            // The battery view is scaled to 0–100. The text and level change only when the lock
            // reports a percentage.
            tvCarChargeControl.setMaxCount(100.0f);
            if (lock.getBatteryPercent() != null) {
                tvCarChargeControl.setCurrentCount(lock.getBatteryPercent());
                tvCarChargeNumControl.setText(lock.getBatteryPercent() + "%");
            }

            // connectMode is set here each time a lock is shown, and onClick and
            // updateConnectionState read it later. A null or empty MAC code selects mode 1.
            if (lock.getMacCode() != null && !lock.getMacCode().equals("")) {
                // -- 普通车位锁模式 --
                connectMode = 0;
            } else {
                // -- 低功耗蓝牙连接模式 --
                connectMode = 1;
            }
            // Mode 1 uses the extended access message, which carries the device number, when the
            // OS is below API 21 or the adapter cannot advertise. Otherwise it sends an empty
            // command with type 7 through sendLockCommand.
            if (connectMode == 1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    AccessServiceHelper.sendMessageAccessExtended(NewCarLockControlActivity.this, null, 2, "", currentLock.getParkinglockId(), currentLock.getFlag(), currentLock.getDeviceNumber());
                } else {

                    boolean advertisement = bluetoothAdapter.isMultipleAdvertisementSupported();
                    if (!advertisement) {
                        AccessServiceHelper.sendMessageAccessExtended(NewCarLockControlActivity.this, null, 2, "", currentLock.getParkinglockId(), currentLock.getFlag(), currentLock.getDeviceNumber());

                    } else {
                        sendLockCommand("", 7);
                    }
                }

            } else {
                // -- 普通车位锁模式 --
                AccessServiceHelper.sendMessageAccess(NewCarLockControlActivity.this, currentLock.getMacCode(), 2, "", currentLock.getParkinglockId(), currentLock.getFlag());
            }
        }

    }

    /**
     * Linear search by parkinglockId. Returns the first match, or null when the id is not in
     * parkLocks.
     */
    public ParkLock findLockById(String lockId) {
        for (ParkLock parkLock : parkLocks) {
            if (parkLock.getParkinglockId().equals(lockId)) {
                return parkLock;
            }
        }
        return null;
    }

    /**
     * Title bar actions are cleared in both branches, so repeated calls never stack duplicate
     * icons.
     */
    public void updateTitleBar(boolean showIcon) {
        if (showIcon) {
            clearActions();
            addImageAction(R.mipmap.carlock_user_manager, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityClearTop(CarLockUserActivity.class);
                }
            });
        } else {
            clearActions();
        }
    }

    public boolean hasUnsharedLock() {
        for (int i = 0; i < parkLocks.size(); i++) {
            if (parkLocks.get(i).getFlag() != null) {
                if (parkLocks.get(i).getFlag().equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The selection lives in preferences, so it survives restarts of this screen.
     */
    public String getSelectedLockId() {
        return userSettings.getParkLockId();
    }

    public void saveSelectedLockId(String id) {
        userSettings.setParkLockId(id);
    }

    // -- 启动控制动画帧 --
    private void startProgressAnimation() {
        // A fresh drawable is set on each start, and the cast assumes that resource is an
        // animation list. The field keeps it so stopProgressAnimation can stop it.
        ivCarlockUncon.setImageResource(R.drawable.carlock_control_progress);
        progressAnimation = (AnimationDrawable) ivCarlockUncon.getDrawable();
        if (progressAnimation != null) {
            // -- 动画帧是否反复执行 true 不反复 / false 反复执行 --
            progressAnimation.setOneShot(false);
            progressAnimation.start();
        }
    }

    // -- 关闭车位锁动画展示 --
    private void stopProgressAnimation() {
        // Does nothing until an animation has been started at least once. After that it restores
        // the static image and stops the frames.
        if (progressAnimation != null) {
            ivCarlockUncon.setImageResource(R.mipmap.ble_control_one);
            progressAnimation.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code onClick uses for the device list screen. Any selection made
        // there is picked up by refreshDeviceList through the saved id.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            refreshDeviceList();
        }
    }

    @OnClick({R.id.rl_device_info, R.id.rl_adddevice, R.id.ll_carlock_control_down_btn, R.id.ll_carlock_control_up_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            // -- 车位锁选择列表 --
            case R.id.rl_device_info:
                Bundle bundle = new Bundle();
                // The in-memory list goes out as an ArrayList, which is Serializable.
                bundle.putSerializable("devicelist", (Serializable) parkLocks);
                launchActivityForResultWithExtras(CarLockDeviceListActivity.class, 10001, bundle);
                break;
            // -- 添加新的车位锁 --
            case R.id.rl_adddevice:
                launchActivityForResult(CarDeviceZcodeActivity.class, 10002);
                break;
            // -- 车位锁控制箭头向下 --
            case R.id.ll_carlock_control_down_btn:
                // -- 非普通车位锁模式 --
                if (connectMode == 1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent("com.oseay.carlock_task");
                        intent.putExtra("type", 0);
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    } else {
                        boolean advertisement = bluetoothAdapter.isMultipleAdvertisementSupported();
                        if (advertisement) {
                            startControlTimer();
                            startProgressAnimation();
                            lastCommandCode = "02";
                            sendLockCommand("02", 8);
                        } else {
                            // -- 不支持外围模式，走传统车位锁控制方式 --
                            Intent intent = new Intent("com.oseay.carlock_task");
                            intent.putExtra("type", 0);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else {
                    final Intent intent = new Intent("com.oseay.carlock_task");
                    intent.putExtra("type", 0);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
                // -- 上传用户操作记录 --
                uploadDoorRecord(9);
                break;
            // -- 车位锁控制箭头向上 --
            case R.id.ll_carlock_control_up_btn:
                // Mirrors the down button, with command "01" and broadcast type 1.
                if (connectMode == 1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent("com.oseay.carlock_task");
                        intent.putExtra("type", 1);
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    } else {
                        boolean advertisement = bluetoothAdapter.isMultipleAdvertisementSupported();
                        if (advertisement) {
                            startControlTimer();
                            startProgressAnimation();
                            lastCommandCode = "01";
                            sendLockCommand("01", 8);
                        } else {
                            // -- 不支持外围模式，走传统车位锁控制方式 --
                            Intent intent = new Intent("com.oseay.carlock_task");
                            intent.putExtra("type", 1);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent("com.oseay.carlock_task");
                    intent.putExtra("type", 1);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
                // 8 becomes a "RAISE" record in uploadDoorRecord.
                uploadDoorRecord(8);
                break;
        }
    }

    /**
     * Always sends currentLock, so it must be set first. refreshDeviceList sets it whenever any
     * lock exists.
     */
    public void sendLockCommand(String command, int type) {
        AccessServiceHelper.sendParkLockCommand(this, currentLock, command, type);
    }

    // -- 计时器 --
    public void startControlTimer() {
        // -- 关闭已存在的计时器 --
        cancelControlTimer();
        if (controlTimer == null) {
            // Runs 3150 ms with an empty tick each second. The animation therefore stops after
            // about 3.15 s whether or not the lock answers.
            controlTimer = new CountDownTimer(3150L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // -- 关闭动画 --
                    stopProgressAnimation();
                    // Clearing the field in onFinish lets the next startControlTimer create a new
                    // timer.
                    controlInProgress = false;
                    controlTimer = null;
                    Log.i("jun", "控制结束");
                }
            };
            controlTimer.start();
        }
    }

    // -- 取消计时器 --
    private void cancelControlTimer() {
        if (controlTimer != null) {
            // Records that a timer was cancelled before it finished, then drops the reference so a
            // new one can be made.
            timerCancelled = true;
            controlTimer.cancel();
            controlTimer = null;
        }
    }

    // -- 更新当前连接状态 --
    private void updateConnectionState(boolean connected, int percent, int lockState) {
        if (connected) {
            ivDeviceLockControlIcon.setImageDrawable(getResources().getDrawable(R.mipmap.car_lock_connected));
            // A percent of 0 or below, or over 100, is ignored. The receiver passes -1 when no
            // battery level was read.
            if (percent > 0 && percent <= 100) {
                long lastTime = userSettings.getLockBatteryUpdateTime();
                // -- 距上次上传超过15分钟才上传电量 --
                if (System.currentTimeMillis() - lastTime > 900000) {
                    uploadBatteryPercent(percent);
                    tvCarChargeControl.setCurrentCount(percent);
                    tvCarChargeNumControl.setText(percent + "%");
                }
            }
            // In advertisement mode, a connection report ends the scan without the final flag that
            // onBackPressed passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean advertisement = bluetoothAdapter.isMultipleAdvertisementSupported();
                if (connectMode == 1) {
                    if (advertisement) {
                        AccessControlManager.getInstance(this).sendEndScan(false);
                    }
                }
            }
        } else {
            ivDeviceLockControlIcon.setImageDrawable(getResources().getDrawable(R.mipmap.car_lock_unconnected));
        }
    }

    private void registerStateReceiver() {
        // The receiver is created once and reused, and it listens for all three lock state
        // actions.
        if (stateReceiver == null) {
            stateReceiver = new ReceiveParkDeviceStateBroadCast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.osasy.paklock_state");
        filter.addAction("com.osasy.new.paklock_state");
        filter.addAction("com.osasy.new.paklock_state_rssi");
        registerReceiver(stateReceiver, filter);
    }

    private void unregisterStateReceiver() {
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
    }

    private IntentFilter createBluetoothFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return filter;
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, any pending timer and animation are cleared and the scan
        // is ended with true.
        super.onBackPressed();
        cancelControlTimer();
        stopProgressAnimation();
        AccessControlManager.getInstance(this).sendEndScan(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from touching views after the activity is destroyed.
        cancelControlTimer();
        unregisterStateReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(bluetoothStateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(bluetoothStateReceiver, createBluetoothFilter());
    }

    // -- 上传车位锁电池电量 --
    public void uploadBatteryPercent(int percent) {
        // The new level is put on currentLock before the request. When currentLock belongs to
        // parkLocks, replaceAll on success writes that level to the store.
        currentLock.setBatteryPercent(percent);

        String xid = userSettings.getXid();
        parkLockApi.updateBatteryPercent(xid, currentLock.getMacCode(), percent, currentLock.getDeviceNumber())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                        if (currentLock.getBatteryPercent() != null) {
                            tvCarChargeControl.setCurrentCount(currentLock.getBatteryPercent());
                            tvCarChargeNumControl.setText(currentLock.getBatteryPercent() + "%");
                        }
                        // The time is recorded only on success. A failed upload is tried again at
                        // the next connection report.
                        userSettings.setLockBatteryUpdateTime(System.currentTimeMillis());
                        parkLockDao.replaceAll(parkLocks);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                    }
                }, new ThrowableAction(this));
    }

    // -- 上传车位锁使用记录 --
    public void uploadDoorRecord(int type) {
        // Builds the record from the current lock, the user's xid, unit id and the "tel"
        // preference. The current time in milliseconds serves as its id.
        MessageBase msgBase = new MessageBase();
        msgBase.setNameField(currentLock.getParkinglockId());
        msgBase.setId(System.currentTimeMillis());
        msgBase.setXid(userSettings.getXid());
        msgBase.setStateA(4);
        msgBase.setCode(userSettings.getUnitId());
        msgBase.setStateB(1);
        msgBase.setAddressField(currentLock.getFlag());
        msgBase.setPhoneField(userSettings.getString("tel"));
        // Only types 8 and 9 set an owner. Any other type leaves it unset.
        if (type == 8) {
            msgBase.setOwner("RAISE");
        } else if (type == 9) {
            msgBase.setOwner("DROP");
        }
        // The intent is limited to this app's package, and the record travels as the
        // "extra_config" extra.
        Intent intent = new Intent("com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD");
        intent.addCategory("com.torsano.accesscontrol.category.UPLOAD_DOOR_RECORD");
        intent.putExtra("extra_config", msgBase);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    // -- 接收车位锁回调信息 --
    public class ReceiveParkDeviceStateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Type 0 carries state, battery and lock state. Types 1 to 3 carry only the
                // connection state, leaving battery at -1 so no upload happens. Types 2 and 3 also
                // end the scan. An unknown type reports disconnected.
                if (action.equals("com.osasy.paklock_state")) {
                    int type = intent.getIntExtra("type", -1);

                    boolean state = false;
                    int battery = -1;
                    int lockState = -1;
                    if (type == 0) {
                        state = intent.getBooleanExtra("state", false);
                        battery = intent.getIntExtra("battery", 100);
                        lockState = intent.getIntExtra("parkLockState", -1);

                        // An out-of-range battery is forced to 100 only when a lock state came
                        // with it. For example, 150 with lock state 1 becomes 100, but 150 with no
                        // lock state stays 150 and updateConnectionState then skips it.
                        if (lockState != -1) {
                            if (battery > 100 || battery < 0) {
                                battery = 100;
                            }
                        }
                    } else if (type == 1) {
                        state = intent.getBooleanExtra("state", false);
                    } else if (type == 2) {
                        AccessControlManager.getInstance(NewCarLockControlActivity.this).sendEndScan(false);
                        state = intent.getBooleanExtra("state", false);
                    } else if (type == 3) {
                        AccessControlManager.getInstance(NewCarLockControlActivity.this).sendEndScan(false);
                        state = intent.getBooleanExtra("state", false);
                    }

                    updateConnectionState(state, battery, lockState);
                } else if (action.equals("com.osasy.new.paklock_state")) {
                    // Same clamping as type 0, but the connection flag comes from "isConnected"
                    // and the battery defaults to 100 when missing.
                    int battery = intent.getIntExtra("battery", 100);
                    boolean state = intent.getBooleanExtra("isConnected", false);
                    int lockState = intent.getIntExtra("parkLockState", -1);

                    if (lockState != -1) {
                        if (battery > 100 || battery < 0) {
                            battery = 100;
                        }
                    }
                    updateConnectionState(state, battery, lockState);
                } else if (action.equals("com.osasy.new.paklock_state_rssi")) {
                    // A missing RSSI defaults to -100, which also counts as weak. The toast is
                    // shown at most once per activity instance, because the flag is never reset
                    // here.
                    int rssi = intent.getIntExtra("rssi", -100);
                    if (rssi < -90) {
                        if (!rssiWarningShown) {
                            rssiWarningShown = true;
                            Toast.makeText(NewCarLockControlActivity.this, "请靠近重试", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

}
