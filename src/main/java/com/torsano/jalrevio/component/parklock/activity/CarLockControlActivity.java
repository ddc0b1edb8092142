/*
 * Shows the current user's park locks, lets them pick one, and operates the chosen lock through
 * broadcasts to an access service. Locks are read from the local store by the user's xid and shown
 * at once, then refreshed from the server by loadLockList. The chosen lock id is kept in prefs so
 * refreshView can select it again. showLockInfo asks the service to connect to the lock and starts
 * a six-second timer. State broadcasts then set bluetoothConnected, lockState and batteryLevel,
 * and each one ends in updateBluetoothState redrawing the controls.
 */
package com.torsano.jalrevio.component.parklock.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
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

/**
 * The layout comes from getLayoutId, and the bar actions come from clearActions and addImageAction
 * of the base activity.
 */
public class CarLockControlActivity extends CommunityActivity {
    @BindView(R.id.iv_device_lock_control_icon)
    ImageView mIvDeviceLockControlIcon;
    @BindView(R.id.tv_carlock_control_name)
    TextView mTvCarlockControlName;
    @BindView(R.id.tv_carlock_control_state)
    TextView mTvCarlockControlState;
    @BindView(R.id.tv_car_charge_control)
    BatteryView mTvCarChargeControl;
    @BindView(R.id.tv_car_charge_num_control)
    TextView mTvCarChargeNumControl;
    @BindView(R.id.rl_device_info)
    RelativeLayout mRlDeviceInfo;
    @BindView(R.id.tv_carlock_state)
    TextView mTvCarlockState;
    @BindView(R.id.tv_carlock_control_btn)
    TextView mTvCarlockControlBtn;
    @BindView(R.id.ll_carlock_container)
    LinearLayout mLlCarlockContainer;
    @BindView(R.id.tv_add_device)
    TextView mTvAddDevice;
    @BindView(R.id.rl_add_device_root)
    RelativeLayout mRlAddDeviceRoot;
    @BindView(R.id.rl_adddevice)
    RelativeLayout mRlAdddevice;
    @BindView(R.id.iv_carlock_uncon)
    ImageView mIvCarlockUncon;
    @Inject
    ParkLockApi parkLockApi;
    @Inject
    ParkLockStore parkLockRepository;
    @Inject
    PrefsManager userPrefs;
    /**
     * Rows from the local store for the current xid, replaced by the server list in handleSuccess.
     * It is also handed to the device list screen as its extra.
     */
    List<ParkLock> parkLocks = new ArrayList<>();
    /**
     * refreshView sets this to the lock whose id is saved in prefs, or else to the first lock. It
     * is null only after the store turns out empty.
     */
    ParkLock selectedLock;
    /**
     * Set by broadcast types 1, 2 and 3. It is cleared by showLockInfo and when the adapter is
     * found disabled.
     */
    boolean bluetoothConnected = false;
    /**
     * Stays -1 until a type-0 broadcast carries a parkLockState. Values 0 and 1 pick the button
     * text in updateBluetoothState and the type extra sent by onClick.
     */
    int lockState = -1;
    /**
     * Last level read from a broadcast; readings outside 0..100 are replaced by 100.
     */
    public int batteryLevel;
    /**
     * True while uploadBatteryState may still send. showLockInfo sets it again, and a successful
     * upload clears it, so each shown lock gets at most one successful upload.
     */
    private boolean batteryUpdatePending = true;
    ReceiveParkDeviceStateBroadCast receiver;
    /**
     * Null whenever no countdown is running; startConnectTimer relies on this to avoid starting a
     * second timer.
     */
    CountDownTimer connectTimer;

    /**
     * Message 1001 is the only one handled. The state receiver sends it when the reported battery
     * level differs from the stored one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                uploadBatteryState();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carlock_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initUi, because refreshView uses userPrefs and
        // parkLockRepository.
        App.getAppComponent().inject(this);
        receiver = new ReceiveParkDeviceStateBroadCast();
        // This receiver stays registered for the activity's whole life and is removed in
        // onDestroy.
        registerReceiver(receiver, new IntentFilter("com.osasy.paklock_state"));
        // Cached locks are drawn first; loadLockList then replaces them with the server list when
        // it answers.
        initUi();
        loadLockList();
    }

    public void initUi() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        refreshView();
    }

    /**
     * Rebuilds the screen from the local store. With no locks it shows the add-device panel;
     * otherwise it picks a lock and starts connecting to it through showLockInfo.
     */
    public void refreshView() {
        String xid = userPrefs.getXid();
        List<ParkLock> results = parkLockRepository.findByXid(xid);
        if (results.size() > 0) {
            parkLocks.clear();
            parkLocks.addAll(results);
        } else {
            selectedLock = null;
            parkLocks.clear();
            userPrefs.setParkLockId("");
        }
        if (parkLocks.size() == 0) {
            clearActions();
            mLlCarlockContainer.setVisibility(View.GONE);
            mRlAddDeviceRoot.setVisibility(View.VISIBLE);
            mTvAddDevice.setText(R.string.carlock_add_device);
        } else {
            //init personal manager
            if (hasPersonalLock()){
                clearActions();
                addImageAction(R.mipmap.carlock_user_manager, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityClearTop(CarLockUserActivity.class);
                    }
                });
            }else {
                clearActions();
            }
            String lockId = getSelectedLockId();
            // Example: saved id "A" with stored locks B and C. findLockById returns null, so the
            // saved id becomes "" and B is shown. The next refresh takes the else branch and saves
            // B's id.
            if (lockId != null && !lockId.equals("")) {
                selectedLock = findLockById(lockId);
                if (selectedLock == null) {
                    saveSelectedLockId("");
                    selectedLock = parkLocks.get(0);
                }
            } else {
                selectedLock = parkLocks.get(0);
                saveSelectedLockId(selectedLock.getParkinglockId());
            }
            mLlCarlockContainer.setVisibility(View.VISIBLE);
            mRlAddDeviceRoot.setVisibility(View.GONE);
            showLockInfo(selectedLock);
        }
    }

    /**
     * Linear search of parkLocks by parkinglockId; returns null when no lock matches. It calls
     * equals on each lock's id, so every id must be non-null.
     */
    public ParkLock findLockById(String parkLockId) {
        for (ParkLock lock : parkLocks) {
            if (lock.getParkinglockId().equals(parkLockId)) {
                return lock;
            }
        }
        return null;
    }

    /**
     * A null lock changes nothing. The name is read from selectedLock rather than the argument, so
     * callers pass selectedLock.
     */
    public void showLockInfo(ParkLock lock) {
        if (lock != null) {
            if (selectedLock.getRemarkName() != null) {
                // On screens 480 pixels wide or less, names longer than 8 characters keep their
                // first 4. For example, "Basement Level Two" becomes "Base...".
                if (ScreenUtils.getScreenWidth(this) <= 480 && selectedLock.getRemarkName().length() > 8) {
                    mTvCarlockControlName.setText(selectedLock.getRemarkName().substring(0, 4) + "...");
                } else {
                    mTvCarlockControlName.setText(selectedLock.getRemarkName());
                }
            }

            // Flag "1" shows the shared label and any other value the personal one. getFlag must
            // not return null here.
            if (lock.getFlag().equals("1")) {
                mTvCarlockControlState.setText(R.string.carlock_user_type_share);
            } else {
                mTvCarlockControlState.setText(R.string.carlock_user_type_personal);
            }
            // The maximum of 100 matches the range the receiver clamps readings to.
            mTvCarChargeControl.setMaxCount(100f);
            if(lock.getBatteryPercent() != null) {
                mTvCarChargeControl.setCurrentCount(lock.getBatteryPercent());
                mTvCarChargeNumControl.setText(lock.getBatteryPercent() + "%");
            }
            // Connection state is reset so the screen shows disconnected until broadcasts arrive,
            // and one new battery upload is allowed. The service is then asked to connect using
            // the lock's MAC, id and flag.
            bluetoothConnected = false;
            batteryUpdatePending = true;
            updateBluetoothState();
            startConnectTimer();
            AccessServiceHelper.sendMessageAccess(this, lock.getMacCode(), 2, "", lock.getParkinglockId(), lock.getFlag());
        }
    }

    public String getSelectedLockId() {
        return userPrefs.getParkLockId();
    }

    public void saveSelectedLockId(String parkLockId) {
        userPrefs.setParkLockId(parkLockId);
    }

    /**
     * The request runs on the io scheduler and the callbacks run on the main thread, where they
     * touch views and fields.
     */
    public void loadLockList() {
        final String xid = userPrefs.getXid();
        // getUnit must return a unit here, or this line throws before any request is made.
        final String unitId = userPrefs.getUnit().getUnitId();
        parkLockApi.getCurrentUnitParkinglockList(xid, unitId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(this) {
            @Override
            public void onCompletedCall(Object o) {
                handleCompleted((BaseResponse) o);
            }

            @Override
            public void onFailedCall(Object o) {
                handleFailure((BaseResponse) o);
            }

            @Override
            public void onSuccessedCall(Object o) {
                handleSuccess((BaseResponse) o);
            }

            public void handleSuccess(BaseResponse<List<ParkLock>> response) {
                if (response.getData() != null) {
                    List<ParkLock> parkLocks = response.getData();
                    if (parkLocks.size() > 0) {
                        for (ParkLock lock : parkLocks) {
                            // Each lock is tagged with the xid that refreshView queries by. Its
                            // local id is cleared before replaceAll stores the list.
                            lock.setXid(xid);
                            lock.setId(null);
                        }
                        // The field and the store both receive this same list object.
                        CarLockControlActivity.this.parkLocks = parkLocks;
                        parkLockRepository.replaceAll(parkLocks);
                    } else {
                        // Empty or missing data empties the store. The lookup below then finds
                        // nothing and refreshView switches to the add-device panel.
                        parkLockRepository.clear();
                    }
                } else {
                    parkLockRepository.clear();
                }
                List<ParkLock> locks = parkLockRepository.findByXid(xid);
                boolean isUpdated = false;
                // If a lock with the selected lock's MAC is still present, only selectedLock is
                // swapped for the new object and the connection is left alone. Otherwise
                // refreshView reselects a lock and reconnects.
                if (selectedLock != null) {
                    for (ParkLock lock : locks) {
                        if (lock.getMacCode().equals(selectedLock.getMacCode())) {
                            isUpdated = true;
                            ParkLock current = findLockById(lock.getParkinglockId());
                            if (current != null) {
                                selectedLock = current;
                            }
                            break;
                        }
                    }
                }
                if (!isUpdated) {
                    refreshView();
                }
            }

            // Failures go to the default handling of ResponseSubscriber.
            public void handleFailure(BaseResponse<List<ParkLock>> response) {
                super.onFailedCall(response);
            }

            public void handleCompleted(BaseResponse<List<ParkLock>> response) {

            }
        }, new ThrowableAction(this));
    }

    /**
     * Runs on the handler's thread after a changed reading. The level is written into selectedLock
     * first. refreshView and handleSuccess take selectedLock from parkLocks, so the saved list
     * carries the new value.
     */
    public void uploadBatteryState() {
        if (batteryUpdatePending) {
            selectedLock.setBatteryPercent(batteryLevel);
            final String xid = userPrefs.getXid();
            parkLockApi.updateBatteryPercent(xid, selectedLock.getMacCode(), batteryLevel, selectedLock.getDeviceNumber())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(this) {
                        @Override
                        public void onCompletedCall(Object o) {
                            handleCompleted((BaseResponse) o);
                        }

                        @Override
                        public void onFailedCall(Object o) {
                            handleFailure((BaseResponse) o);
                        }

                        @Override
                        public void onSuccessedCall(Object o) {
                            handleSuccess((BaseResponse) o);
                        }

                        // On success the new level is shown and the list is saved. The pending
                        // flag is cleared, so later readings for this lock are not uploaded again.
                        public void handleSuccess(BaseResponse response) {
                            if(selectedLock.getBatteryPercent() != null) {
                                mTvCarChargeControl.setCurrentCount(selectedLock.getBatteryPercent());
                                mTvCarChargeNumControl.setText(selectedLock.getBatteryPercent() + "%");
                            }
                            parkLockRepository.replaceAll(parkLocks);
                            batteryUpdatePending = false;
                        }

                        // A failure leaves the pending flag set, so the next differing reading
                        // tries again.
                        public void handleFailure(BaseResponse response) {
                            super.onFailedCall(response);
                        }

                        public void handleCompleted(BaseResponse response) {

                        }
                    }, new ThrowableAction(CarLockControlActivity.this));
        }
    }

    /**
     * Does nothing when BLE is unsupported. Connected with lockState 0 or -1 shows the
     * carlock_down button over the device image. Connected with 1 shows carlock_up over the
     * unconnected image. Anything else hides the button.
     */
    public void updateBluetoothState() {
        if (BluetoothHelper.getInstance(this).isBleSupported()) {
            if (BluetoothHelper.getInstance(this).getBluetoothAdapter().isEnabled()) {
                if (lockState == 0 && bluetoothConnected) {
                    mTvCarlockState.setText(R.string.carlock_state_bluetooth_connect);
                    mTvCarlockState.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.mipmap.car_lock_connected), null, null);
                    mIvCarlockUncon.setImageResource(R.mipmap.carlock_device_bg);
                    mIvCarlockUncon.setVisibility(View.VISIBLE);
                    mTvCarlockControlBtn.setEnabled(true);
                    mTvCarlockControlBtn.setVisibility(View.VISIBLE);
                    mTvCarlockControlBtn.setText(R.string.carlock_down);
                } else if (lockState == 1 && bluetoothConnected) {
                    mTvCarlockState.setText(R.string.carlock_state_bluetooth_connect);
                    mTvCarlockState.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.mipmap.car_lock_connected), null, null);
                    mIvCarlockUncon.setImageResource(R.mipmap.carlock_device_unconn_bg);
                    mIvCarlockUncon.setVisibility(View.VISIBLE);
                    mTvCarlockControlBtn.setVisibility(View.VISIBLE);
                    mTvCarlockControlBtn.setEnabled(true);
                    mTvCarlockControlBtn.setText(R.string.carlock_up);
                } else if (bluetoothConnected && lockState == -1) {
                    mTvCarlockState.setText(R.string.carlock_state_bluetooth_connect);
                    mTvCarlockState.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.mipmap.car_lock_connected), null, null);
                    mIvCarlockUncon.setImageResource(R.mipmap.carlock_device_bg);
                    mIvCarlockUncon.setVisibility(View.VISIBLE);
                    mTvCarlockControlBtn.setVisibility(View.VISIBLE);
                    mTvCarlockControlBtn.setEnabled(true);
                    mTvCarlockControlBtn.setText(R.string.carlock_down);
                } else {
                    mTvCarlockState.setText(R.string.carlock_disconnect);
                    mTvCarlockState.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.mipmap.car_lock_unconnected), null, null);
                    mIvCarlockUncon.setImageResource(R.mipmap.carlock_device_unconn_bg);
                    mIvCarlockUncon.setVisibility(View.INVISIBLE);
                    mTvCarlockControlBtn.setEnabled(false);
                    mTvCarlockControlBtn.setVisibility(View.GONE);
                    mTvCarlockControlBtn.setText(R.string.carlock_down);
                }
            } else {
                // A disabled adapter also clears the connected flag, so a later broadcast cannot
                // show a connected state while the adapter is off.
                bluetoothConnected = false;
                mTvCarlockState.setText(R.string.carlock_state_bluetooth_unconnect);
                mTvCarlockState.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                        .getDrawable(R.mipmap.car_lock_unconnected), null, null);
                mIvCarlockUncon.setImageResource(R.mipmap.carlock_device_unconn_bg);
                mIvCarlockUncon.setVisibility(View.INVISIBLE);
                mTvCarlockControlBtn.setEnabled(false);
                mTvCarlockControlBtn.setVisibility(View.GONE);
                mTvCarlockControlBtn.setText(R.string.carlock_down);
            }
        }
    }

    @OnClick({R.id.rl_device_info, R.id.tv_carlock_control_btn, R.id.rl_adddevice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_device_info:
                // Scanning is ended before the device list opens. Only an OK result for request
                // 10001 is acted on in onActivityResult.
                AccessControlManager.getInstance(this).sendEndScan(false);
                Bundle bundle = new Bundle();
                bundle.putSerializable("devicelist", (Serializable) parkLocks);
                launchActivityForResultWithExtras(CarLockDeviceListActivity.class, 10001, bundle);
                break;
            case R.id.tv_carlock_control_btn:
                Log.i("carlock","click " + lockState);
                Intent intent = new Intent("com.oseay.carlock_task");
                // The broadcast is limited to this app's package. Type 1 is sent only when
                // lockState is 1; both 0 and the unknown -1 send 0.
                intent.setPackage(getPackageName());
                if (lockState == 0) {
                    intent.putExtra("type", 0);
                } else if (lockState == 1) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 0);
                }
                sendBroadcast(intent);
                break;
            case R.id.rl_adddevice:
                // onActivityResult does not act on request code 10002.
                launchActivityForResult(CarDeviceZcodeActivity.class, 10002);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device list may have saved a different lock id, so refreshView is run to select and
        // show it.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its onFinish toast cannot fire after the activity is gone.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The adapter receiver is registered in onResume and removed here.
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(bluetoothReceiver, createBluetoothFilter());
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled and scanning is ended when the user leaves with back.
        super.onBackPressed();
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        AccessControlManager.getInstance(this).sendEndScan(false);
    }

    /**
     * Only ACTION_STATE_CHANGED is registered for it. A missing state extra defaults to 0, which
     * matches no case.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            // Scanning is ended, and the redraw takes the adapter-disabled branch.
                            AccessControlManager.getInstance(CarLockControlActivity.this).sendEndScan(false);
                            updateBluetoothState();
                            Log.e("carlock", "onReceive---------STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // Reconnects to the shown lock; nothing happens if no lock is
                            // selected.
                            showLockInfo(selectedLock);
                            Log.e("carlock", "onReceive---------STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("carlock", "onReceive---------STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("carlock", "onReceive---------STATE_TURNING_OFF");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Returns true as soon as a lock with flag "0" is found. Null flags are skipped, and an empty
     * list gives false.
     */
    public boolean hasPersonalLock(){
        boolean result = false;
        for (int i = 0; i < parkLocks.size(); i++) {
            if (parkLocks.get(i).getFlag() != null && parkLocks.get(i).getFlag().equals("0")){
                result = true;
                break;
            }
        }
        return result;
    }

    private IntentFilter createBluetoothFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    public void startConnectTimer() {
        // A call while a countdown is running does nothing, so the six-second window is not
        // extended.
        if (connectTimer == null) {
            connectTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The toast appears only if no broadcast has marked the lock connected by the
                    // end. Nulling the field lets the next call start a new countdown.
                    if (!bluetoothConnected) {
                        Toast.makeText(CarLockControlActivity.this, R.string.device_unconnect, Toast.LENGTH_LONG).show();
                    }
                    connectTimer = null;
                }
            };
            connectTimer.start();
        }
    }

    /**
     * Handles broadcasts with the action registered in onCreate. The type extra decides which
     * fields change, and each one ends in a redraw.
     */
    public class ReceiveParkDeviceStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.osasy.paklock_state")) {
                int broadcastType = intent.getIntExtra("type", -1);
                if (broadcastType == 0) {//判断 是否是通用广播
                    // The battery level is read even when no lock state follows. It is clamped and
                    // compared only when a lock state is present.
                    batteryLevel = intent.getIntExtra("battery", 100);
                    int state = intent.getIntExtra("parkLockState", -1);
                    if (state != -1) {// 如果是车锁的广播
                        lockState = state;
                        // Example: a reading of 130 becomes 100. If the stored level is 80, the
                        // two differ and message 1001 starts an upload.
                        if (batteryLevel > 100 || batteryLevel < 0) {
                            batteryLevel = 100;
                        }
                        if (selectedLock != null && (selectedLock.getBatteryPercent() == null || batteryLevel != selectedLock.getBatteryPercent())) {
                            handler.sendEmptyMessage(1001);
                        }
                    }
                } else if (broadcastType == 1) {
                    boolean connected_state = intent.getBooleanExtra("state", false);// 判断设备连接状态
                    if (connected_state) { // 已连接
                        bluetoothConnected = true;
                    } else {// 未连接
                        bluetoothConnected = false;
                    }
                } else if (broadcastType == 2) {

                    // Types 2 and 3 both end scanning before taking the connection flag from the
                    // extra.
                    AccessControlManager.getInstance(CarLockControlActivity.this).sendEndScan(false);
                    bluetoothConnected = intent.getBooleanExtra("state", false);// 判断设备连接状态

                } else if (broadcastType == 3) {

                    AccessControlManager.getInstance(CarLockControlActivity.this).sendEndScan(false);
                    bluetoothConnected = intent.getBooleanExtra("state", false);// 判断设备连接状态

                } else if (broadcastType == 4) {
                    // Restarts the countdown and repeats the connect request for selectedLock,
                    // which must be non-null here.
                    startConnectTimer();
                    AccessServiceHelper.sendMessageAccess(CarLockControlActivity.this, selectedLock.getMacCode(), 2, "", selectedLock.getParkinglockId(), selectedLock.getFlag());
                }
                // Every broadcast with this action redraws, including types not handled above.
                updateBluetoothState();
            }
        }

    }
}
