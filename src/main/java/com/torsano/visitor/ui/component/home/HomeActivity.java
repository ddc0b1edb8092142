/*
 * Runs the visitor home screen: it restores the saved bound device and its auth, registers itself
 * with the bind, auth and scan receivers, and starts door scans when the guide is finished, BLE is
 * supported and base permissions are granted. Each scan result arrives in onDevicesScanned, which
 * merges devices into deviceList and then keeps the current binding, clears it, binds the single
 * device found, or opens the device picker dialog. Binding changes go through onDeviceBound to
 * HomeBindingController and are broadcast locally under one action and extra key. onPause stops
 * scanning, and onDestroy closes the scan, receivers and DeviceInfoService, unless
 * unregisterReceivers ran first.
 */
package com.torsano.visitor.ui.component.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.R;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.listener.AuthListener;
import com.torsano.visitor.listener.DeviceListener;
import com.torsano.visitor.listener.ScanListener;
import com.torsano.visitor.base.BActivity;
import com.torsano.visitor.base.BaseDialog;
import com.torsano.visitor.base.GenericListAdapter;
import com.torsano.visitor.core.DeviceUtils;
import com.torsano.visitor.core.LocalBroadcasts;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.model.service.RegisterHelper;
import com.torsano.visitor.model.storage.PermissionList;
import com.torsano.visitor.receivers.AuthReceiver;
import com.torsano.visitor.receivers.BindDeviceReceiver;
import com.torsano.visitor.receivers.ScanReceiver;
import com.torsano.visitor.services.DeviceInfoService;
import com.torsano.visitor.ui.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three receiver listener interfaces so that registerReceivers can hand this
 * activity to the bind, auth and scan receivers as their callback.
 */
public class HomeActivity extends BActivity
        implements View.OnClickListener, AuthListener, DeviceListener, ScanListener {

    /**
     * Outcomes chosen in onDevicesScanned: leave the binding alone, clear it, or bind the one
     * device left after filtering.
     */
    private static final int BIND_TO_NONE = 0;
    private static final int BIND_TO_EMPTY = 1;
    private static final int BIND_TO_ONE = 2;

    /**
     * Auth for the bound device. It is loaded in onInitData by the device's unique id, with an
     * empty id when nothing is bound, and is replaced whenever onAuthChanged fires.
     */
    Auth auth;
    /**
     * Bound device or null. onInitData reads it from preferences, and after that it changes
     * through onDeviceBound, which bindDevice, unbindDevice and the picker's item click all call.
     */
    TallenoDevice boundDevice;
    /**
     * Set once a scan result other than 1 has been handled in onDevicesScanned.
     */
    boolean deviceListLoaded;
    private final int requestFlags = 4096;
    /**
     * Devices seen by recent scans. The field is reassigned on each merge rather than edited in
     * place, so showDeviceDialog passes the current list to the adapter again through setItems.
     */
    List<TallenoDevice> deviceList = new ArrayList<>();

    ListDialog deviceDialog;
    HomeBindingController homeViewHolder;
    GenericListAdapter<TallenoDevice> deviceAdapter;

    /**
     * Passed to startScan as its first argument. It is 10000 normally, set to -1 while the picker
     * is opened from the title, and set back to 10000 when that dialog is dismissed.
     */
    private int scanTimeout = 10 * 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReceiverManager.attach(getApplication());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_visitor;
    }

    @Override
    protected ActionBarActivity.BarMode getBarMode() {
        return ActionBarActivity.BarMode.DEFAULT;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {

    }


    @Override
    protected void onInitData(Bundle savedInstanceState) {
        EasyLog.debug("UI thread id = " + Thread.currentThread().getId());
        ReceiverManager.attach(getApplication());
        setActionBarHeight(getResources().getDimensionPixelOffset(R.dimen.space48));
        setActionBarLineVisible(View.GONE);
        titleView.setTextSize(18);
        titleView.setText(R.string.app_name_visitor);
        boundDevice = SpfUtils.getBindedDevice();
        if (boundDevice != null) {
            boundDevice.setTimestamp(System.currentTimeMillis());
        }
        // Looks up the stored auth by the bound device's unique id, or by an empty id when no
        // device is bound.
        auth = SpfUtils.getAuthByDeviceId(boundDevice == null ? "" : boundDevice.getUniqueId());

        Intent intent = getIntent();
        if (intent != null) {
            deviceList = intent.getParcelableArrayListExtra("extra_device_list");
        }
        // getParcelableArrayListExtra returns null when the extra is absent, so this fallback
        // gives the merges, clear() and the adapter a list to work on.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }

        onDeviceChanged(boundDevice);

        // Built before the receivers are registered, because onAuthChanged, onAuthFailed,
        // onAuthTimeout, onDeviceBound and the non-panel path of onDevicesScanned all call
        // homeViewHolder without a null check.
        homeViewHolder = new HomeBindingController(this, (ViewStub) findViewById(R.id.vs_unauth), (ViewStub) findViewById(R.id.vs_authed));
        // If any base or extra permission is missing, the user is asked here; the answer arrives
        // in onRequestPermissionsResult, which starts the scan.
        requestPermissions();
        registerReceivers();
        scanTimeout = 10 * 1000;
        if (!ScreenUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.status_code_netwoark_not_available);
        }
    }

    /**
     * All three listeners share the class name as key; unregisterReceivers removes them with the
     * same key.
     */
    private void registerReceivers() {
        String key = HomeActivity.class.getName();
        BindDeviceReceiver.addListener(key, this);
        AuthReceiver.addListener(key, this);
        ScanReceiver.addListener(key, this);
    }

    /**
     * True from onResume until onPause or onStop; isActivityVisible reports it.
     */
    boolean activityVisible;
    /**
     * Once set, startScan returns without doing anything for the rest of this activity's life, so
     * the missing-BLE toast appears at most once.
     */
    boolean bleUnsupportedShown;
    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        EasyLog.debug("onResume mActivityVisible = " + activityVisible + "; mUnRegistedFlag = " + unregistered);
        homeViewHolder.onPause();
        // A scan starts on resume only when the saved binding's auth is not valid; with valid auth
        // the screen resumes without scanning.
        if (!SpfUtils.isBindedAuthValid()) {
            if (boundDevice != null) {
                boundDevice.setTimestamp(System.currentTimeMillis());
            }

            try {
                // Refreshes the timestamp of the deviceList entry whose unique id matches the
                // bound device, so the list entry and the bound object carry the same time.
                if (deviceList != null && deviceList.size() > 0 && boundDevice != null) {
                    for (TallenoDevice tallenoDevice : deviceList) {
                        if (tallenoDevice.getUniqueId().equals(boundDevice.getUniqueId())) {
                            tallenoDevice.setTimestamp(System.currentTimeMillis());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startScan(scanTimeout);
        }
    }

    /**
     * Starts a scan with whatever scanTimeout currently holds.
     */
    public void applyBarMode() {
        startScan(scanTimeout);
    }

    /**
     * Each condition must hold in turn. For example, on a phone without BLE the first call shows
     * the toast and sets bleUnsupportedShown, and every later call returns at once. With BLE and
     * base permissions granted, the door scan starts with the app id from preferences.
     */
    public void startScan(int deviceRegion) {
        if (!bleUnsupportedShown) {
            if (SpfUtils.isMainGuideFinish()) {
                if (!BluetoothHelper.getInstance(getApplicationContext()).isBleSupported()) {
                    bleUnsupportedShown = true;
                    showToastRes(R.string.not_surppor_ble);
                } else if (ScreenUtils.permissionsValid(this, new String[][] { PermissionList.getBasePermissions() })) {
                    AccessControlManager.getInstance(getApplicationContext()).startDoorScan(deviceRegion, SpfUtils.getAppId());
                }
            }
        }
    }

    private void onDeviceChanged(TallenoDevice device) {

    }

    /**
     * Requests base and extra permissions together under request code 9999, which
     * onRequestPermissionsResult matches.
     */
    private void requestPermissions() {
        if (!ScreenUtils.permissionsValid(this, new String[][]{PermissionList.getBasePermissions(), PermissionList.getExtraPermissions()})) {
            ScreenUtils.requestPermissions(this, 9999, new String[][]{
                    PermissionList.getBasePermissions(), PermissionList.getExtraPermissions()
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9999) {
            // Only the permissions named in this result are checked. If they are all granted, a
            // scan starts; otherwise a hint toast is shown.
            if (ScreenUtils.permissionsValid(this, new String[][] { permissions })) {
                startScan(scanTimeout);
            } else {
                showToastRes(R.string.android_unpermission_hint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                onTitleClick();
                break;
        }
    }

    /**
     * Before the main guide is finished, a title tap only dismisses the access panel. After it,
     * the list is emptied, the picker is forced open and a scan runs with -1 until the dialog is
     * dismissed.
     */
    public void onTitleClick() {
        if (!SpfUtils.isMainGuideFinish()) {
            homeViewHolder.dismissAccessPanel();
        } else {
            if (deviceList !=null){
                deviceList.clear();
            }
            showDeviceDialog(true);
            scanTimeout = -1;
            startScan(scanTimeout);
        }
    }

    /**
     * Creates the dialog and adapter once each and reuses them afterwards. An open dialog is only
     * refreshed. A closed one is opened when no binding is saved or when forceShow is set, so
     * automatic calls with a saved binding leave it closed.
     */
    private void showDeviceDialog(boolean forceShow) {
        if (deviceDialog == null) {
            deviceDialog = (ListDialog) ListDialog.showWithResId(this, 1, R.string.dialog_title_select_device, new BaseDialog.DialogListener() {

                @Override
                public void onShow(Dialog dialog) {

                }

                @Override
                public void onClose(Dialog dialog) {

                }

                @Override
                public void onDismiss(Dialog dialog) {
                    // Dismissal puts the 10 s value back and restarts scanning, undoing the -1
                    // scan started from onTitleClick.
                    scanTimeout = 10 * 1000;
                    startScan(scanTimeout);
                }
            });
            deviceDialog.setLoading(true);
        }
        if (deviceAdapter == null) {
            deviceAdapter = new GenericListAdapter<TallenoDevice>(2,
                    deviceList, new GenericListAdapter.OnItemClickListener<TallenoDevice>() {
                @Override
                public void onItemClick(View view, TallenoDevice device, int position) {
                    if (deviceDialog != null) {
                        deviceDialog.dismiss();
                    }
                    // Binds only a device whose unique id differs from the current binding;
                    // tapping the device that is already bound just closes the dialog.
                    if (device != null && (boundDevice == null || !boundDevice.getUniqueId().equals(device.getUniqueId()))) {
                        onDeviceBound(device);
                        Intent intent = new Intent();
                        intent.setAction("com.torsano.visitor.binded.device_01_community");
                        intent.putExtra("extra_binded_device", device);
                        LocalBroadcasts.send(intent);
                    }
                }
            });
        } else {
            deviceAdapter.setItems(deviceList);
        }
        if (deviceDialog.isShowing()) {
            deviceDialog.refreshThrottled();
        } else if (!SpfUtils.hasBindedDevice() || forceShow) {
            deviceDialog.setAdapter(deviceAdapter);
            deviceDialog.show();
        }
    }

    /**
     * While the access panel is shown, results are merged and nothing else happens. Otherwise, for
     * result 1 with nothing bound and one device left after removeExpired, that device is bound
     * and the method returns. If a bound device has invalid auth, is not recent and the dialog is
     * closed, one remaining device replaces it; with two or more the binding is cleared and the
     * picker is offered.
     */
    @Override
    public void onDevicesScanned(int scanResult, String action, List<TallenoDevice> devices, boolean forceScan) {
        if (homeViewHolder != null && homeViewHolder.isAccessPanelShown()) {
            deviceList = DeviceUtils.mergeDevices(deviceList, devices, boundDevice);
        } else {
            synchronized (HomeActivity.class) {
                boolean hasBound = boundDevice != null;
                boolean validAuth = homeViewHolder.isAuthValid(auth);
                int bind2Action = BIND_TO_NONE;
                if (scanResult == 1) {
                    TallenoDevice bind2Device = null;
                    deviceList = DeviceUtils.mergeDevices(deviceList, devices, boundDevice);
                    // Removes duplicates right after the merge, so the recent check and the
                    // one-device counts below do not see the same device twice.
                    DeviceUtils.removeDuplicates(deviceList);

                    //判断是否需要将当前设备置空
                    if (hasBound && !validAuth && !DeviceUtils.isRecentDevice(deviceList, boundDevice)) {
                        if (homeViewHolder == null || !homeViewHolder.isAccessPanelShown()) {
                            bind2Action = BIND_TO_EMPTY;
                        }
                    }
                    // Runs after the recent check, so the bound device is judged against the full
                    // merged list before expired entries are dropped.
                    DeviceUtils.removeExpired(deviceList);
                    // No automatic binding while the picker is open, so the user's choice in the
                    // dialog is not overridden.
                    if (deviceDialog == null || !deviceDialog.isShowing()) {
                        if (!hasBound) {
                            if (getDeviceCount() == 1) {
                                bind2Action = BIND_TO_ONE;
                                bind2Device = deviceList.get(0);
                            }
                        } else if (bind2Action == BIND_TO_EMPTY) {
                            if (getDeviceCount() == 1) {
                                bind2Action = BIND_TO_ONE;
                                bind2Device = deviceList.get(0);
                            } else {
                                // Clearing hasBound lets the check below fall through to
                                // showDeviceDialog, so the user can choose among the remaining
                                // devices.
                                hasBound = false;
                            }
                        }
                    }
                    if (bind2Action == BIND_TO_ONE) {
                        bindDevice(bind2Device);
                        // Returning here skips both the dialog and homeViewHolder.onResume for
                        // this result.
                        return;
                    } else if (bind2Action == BIND_TO_EMPTY) {
                        unbindDevice();
                    }
                    // With no dialog open and nothing bound, fewer than two devices means none is
                    // left to pick, because exactly one would already have been bound above.
                    if ((deviceDialog == null || !deviceDialog.isShowing()) && !hasBound && getDeviceCount() < 2) {
                        return;
                    }
                    showDeviceDialog(false);
                } else {
                    //判断是否需要将当前设备置空
                    if (hasBound && !validAuth && !DeviceUtils.isRecentDevice(deviceList, boundDevice)) {
                        if (homeViewHolder == null || !homeViewHolder.isAccessPanelShown()) {
                            unbindDevice();
                        }
                    }
                    // Results other than 1 bring no merge. They can still clear a stale binding
                    // with invalid auth, and they mark the list as loaded.
                    deviceListLoaded = true;
                }
            }
            // Runs after every non-panel result except one that auto-bound a device.
            homeViewHolder.onResume();
        }
    }

    /**
     * Clears the saved binding, updates the UI through onDeviceBound and broadcasts a null device
     * under the same action that bindDevice and the picker use.
     */
    private void unbindDevice() {
        SpfUtils.saveBindedDevice((TallenoDevice) null);
        onDeviceBound(null);
        Intent intent = new Intent();
        intent.setAction("com.torsano.visitor.binded.device_01_community");
        intent.putExtra("extra_binded_device", (TallenoDevice) null);
        LocalBroadcasts.send(intent);
    }

    /**
     * Saves the device as the binding, applies it through onDeviceBound and broadcasts it with the
     * extra_binded_device key.
     */
    private void bindDevice(TallenoDevice device) {
        SpfUtils.saveBindedDevice(device);
        onDeviceBound(device);
        Intent intent = new Intent();
        intent.setAction("com.torsano.visitor.binded.device_01_community");
        intent.putExtra("extra_binded_device", device);
        LocalBroadcasts.send(intent);
    }

    @Override
    public void onAuthChanged(Auth auth) {
        this.auth = auth;
        homeViewHolder.applyAuth(auth);
    }

    @Override
    public void onAuthFailed(Auth auth, String errorMsg) {
        homeViewHolder.showEffectiveTime(auth, errorMsg);
    }

    @Override
    public void onAuthTimeout(Auth auth) {
        homeViewHolder.refreshAuth(auth);
    }

    /**
     * Keeps the field and the controller in step; every binding change in this activity ends here.
     */
    @Override
    public void onDeviceBound(TallenoDevice bindedDevice) {
        this.boundDevice = bindedDevice;
        homeViewHolder.applyDevice(bindedDevice);
        onDeviceChanged(bindedDevice);
    }

    public Auth getAuth() {
        return auth;
    }

    public TallenoDevice getBoundDevice() {
        return boundDevice;
    }

    public int getDeviceCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    /**
     * Returns the live list, not a copy, cast to ArrayList.
     */
    public ArrayList<TallenoDevice> getDeviceList() {
        return deviceList == null ? null : (ArrayList<TallenoDevice>) deviceList;
    }

    public boolean isActivityVisible() {
        EasyLog.debug("isActivityVisible mActivityVisible = " + activityVisible);
        return activityVisible;
    }

    /**
     * Stops the door scan unless unregisterReceivers has already run; the BLE check matches the
     * one in startScan.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
        EasyLog.debug("onPause mActivityVisible = " + activityVisible + "; mUnRegistedFlag = " + unregistered);
        homeViewHolder.onStop();
        if (!unregistered) {
            if (BluetoothHelper.getInstance(getApplicationContext()).isBleSupported()) {
                AccessControlManager.getInstance(this).stopDoorScan();
            }
        }
    }

    @Override
    public void onStop() {
        activityVisible = false;
        EasyLog.debug("onStop mActivityVisible = " + activityVisible);
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set by unregisterReceivers. After that, onPause and onDestroy skip stopping the scan,
     * ReceiverManager and DeviceInfoService.
     */
    private boolean unregistered;

    public void unregisterReceivers() {
        unregistered = true;
        String key = HomeActivity.class.getName();
        ScanReceiver.removeListener(key);
        BindDeviceReceiver.removeListener(key);
        AuthReceiver.removeListener(key);
    }

    @Override
    protected void onDestroy() {
        // The reset runs on every destroy; the scan close, receiver teardown and service stop that
        // follow run only if unregisterReceivers has not run.
        RegisterHelper.reset();
        if (!unregistered) {
            ReceiverManager.unregisterReceivers();
            if (BluetoothHelper.getInstance(getApplicationContext()).isBleSupported()) {
                AccessControlManager.getInstance(this).closeDoorScan();
            }
            stopService(new Intent(this, DeviceInfoService.class));
        }
        super.onDestroy();
    }
}
