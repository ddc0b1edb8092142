/*
 * Gates and runs a door-opening flow. onCreate requires a stored unit id, a login and
 * function-permission codes (1014 and 1015, or only 1015 when the "DESC" extra is set), then loads
 * houses if none are stored before showing the page. With "DESC" it refreshes permissions and
 * forwards to the help screen. Otherwise it shows a checklist of location service, coarse-location
 * permission and the Wi-Fi or Bluetooth radio, and permissionState decides whether the open flow
 * starts at once. The flow uploads access permissions, triggers the access-control manager and
 * finishes the screen two seconds later, while a broadcast receiver and onResume keep the
 * checklist current.
 */
package com.torsano.jalrevio.component.family.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.cwidget.widget.OpenDoorPermisionItem;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.tools.statistic.IMsgProvider;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.List;

import javax.inject.Inject;

public class OpenDoorActivity extends Activity implements IMsgProvider {

    /**
     * Container of the permission checklist; it is visible whenever permissionState is not 0 and
     * hidden when the open button is pressed.
     */
    View rootLayout;
    OpenDoorPermisionItem gpsItem;
    OpenDoorPermisionItem gpsFindItem;
    OpenDoorPermisionItem doorItem;
    ImageView stateImage;
    ImageView closeImage;
    Button openButton;

    WifiManager wifiManager;
    /**
     * Read once in onCreate; it picks Bluetooth or Wi-Fi for both hasAllPermissions and the door
     * row of the checklist.
     */
    boolean useBluetooth;
    @Inject
    PrefsManager prefs;

    @Inject
    HouseStore houseRepository;

    NetworkConnectChangedReceiver networkReceiver;

    /**
     * Set from the "DESC" extra; when true, showOpenDoorPage forwards to the help screen instead
     * of inflating the checklist.
     */
    private boolean descMode;
    // 0 正常，1 权限流程，2 低于23的首次进入
    int permissionState = 0;
    /**
     * Carries the delayed finish posted by handleIntent; onDestroy clears it so that finish cannot
     * run on a destroyed activity.
     */
    private Handler handler = new Handler();

    /**
     * Cached by getBluetoothAdapter; the door row click reads this field directly, so it is
     * non-null only after an earlier Bluetooth check has run.
     */
    BluetoothAdapter bluetoothAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the next lines read prefs and, later, houseRepository.
        App.getAppComponent().inject(this);
        // Must be called before setContentView, which runs later in showOpenDoorPage.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        useBluetooth = prefs.isUseBle();

        // The unit check comes before the login check, so a user with no unit is sent to the area
        // chooser even when logged out.
        if (TextUtils.isEmpty(prefs.getUnitId())) {
            startActivity(new Intent(this, AreaChooseActivity.class));
            finish();
            return;
        }

        if (!isLoggedIn()) {
            ScreenUtils.showToast(this, getText(R.string.notice_no_login));
            Intent intent = new Intent(this, LogonActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        descMode = getIntent().getBooleanExtra("DESC", false);

        // Normal mode needs both codes and shows a different hint for each failure; desc mode
        // checks only 1015 and reuses the general no-open hint.
        if (!descMode) {
            if (!FunctionPermissionManager.isFunctionPermitted((short) 1014)) {
                ScreenUtils.showToast(this, getText(R.string.home_hint_no_open));
                finish();
                return;
            }
            if (!FunctionPermissionManager.isFunctionPermitted((short) 1015)) {
                ScreenUtils.showToast(this, getText(R.string.home_hint_no_mobile_open));
                finish();
                return;
            }
        } else {
            if (!FunctionPermissionManager.isFunctionPermitted((short) 1015)) {
                ScreenUtils.showToast(this, getText(R.string.home_hint_no_open));
                finish();
                return;
            }
        }

        // 没有房屋信息时先刷新
        if (houseRepository.findAllHouses(false).isEmpty()) {
            refreshHouses();
        } else {
            showOpenDoorPage();
        }

    }

    /**
     * Shows a progress dialog while houses load. On success it re-queries the store rather than
     * using houseList: still empty leads to address selection, otherwise to the page. On failure
     * it shows the error text and finishes.
     */
    private void refreshHouses() {
        AuthRefreshHelper helper = new AuthRefreshHelper();
        ProgressDlgHelper.openDialog(this);
        helper.loadHouseInfo(this, new AuthRefreshHelper.RefreshCallback() {
            @Override
            public void onSuccessed(List<House> houseList) {
                ProgressDlgHelper.closeDialog();
                if (houseRepository.findAllHouses(false).isEmpty()) {
                    navigateToAddressSelect();
                } else {
                    showOpenDoorPage();
                }
            }

            @Override
            public void onFailed(String error) {
                ProgressDlgHelper.closeDialog();
                ScreenUtils.showToast(OpenDoorActivity.this, error);
                OpenDoorActivity.this.finish();
            }
        });
    }

    /**
     * The user lands on address selection with a no-house hint, and this screen closes.
     */
    private void navigateToAddressSelect() {
        startActivity(new Intent(this, AuthSelectAddrActivity.class));
        ScreenUtils.showToastRes(this, R.string.notice_no_house);
        finish();
    }

    /**
     * In desc mode nothing is inflated, so initViews and the receiver are skipped; onDestroy's
     * null check on networkReceiver covers this path.
     */
    private void showOpenDoorPage() {
        if (descMode) {
            AccessServiceHelper.refreshPermissions(this);
            startActivity(new Intent(App.getContext(), HelpInfoActivity.class).putExtra(HelpInfoActivity.extraType, 1));
            finish();
        } else {
            setContentView(R.layout.activity_open_door);
            initViews();
            registerNetworkReceiver();

            // With any other state the flow waits for the open button, which calls handleIntent
            // itself.
            if (permissionState == 0) {
                handleIntent(getIntent());
            }
        }
    }

    /**
     * Acts only on API 23 and above and only when the permission is missing; the answer comes back
     * to onRequestPermissionsResult under the same request code.
     */
    private void requestPermission(String permire, int requestCOde) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permire) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{permire}, requestCOde);
                }
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * True only when the network location provider is on, coarse location is granted and the
     * chosen radio is on; for example, with location on and permission granted but Bluetooth mode
     * with the adapter off, the result is false.
     */
    private boolean hasAllPermissions() {
        String[]permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

        boolean hasGps = isLocationEnabled();
        boolean hasCoarse = ScreenUtils.hasPermissions(this, permissions);

        boolean result = true;
        if (useBluetooth) {
            result = isBluetoothEnabled();
        } else {
            result = isWifiEnabled(this);
        }

        return hasGps && hasCoarse && result;
    }

    /**
     * Caches the WifiManager on first use and reports false if the service is unavailable.
     */
    public boolean isWifiEnabled(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager == null ? false : wifiManager.isWifiEnabled();
    }

    /**
     * Fetches the adapter from BluetoothManager once and keeps it; the adapter can be null on
     * devices without Bluetooth, so callers must check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        return bluetoothAdapter;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false;
    }

    /**
     * Only the network provider counts, so location enabled with just GPS gives false; below API
     * 23 it always returns true.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            locationManager.getProviders(true);
            return networkEnabled;
        }
        return true;
    }

    /**
     * setIntent makes later getIntent calls, such as those from the open button and getPageFlag,
     * see the new extras; the flow starts regardless of permissionState.
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        handleIntent(newIntent);
    }

    /**
     * Services are initialised first, then permissions are uploaded and the access-control manager
     * executes once the upload callback runs. The finish is scheduled independently of that
     * callback, 2000 ms after this call, with a fade transition.
     */
    private void handleIntent(Intent intent) {
        AccessServiceHelper.initServices(this);
        AccessServiceHelper.uploadPermissions(this, new Runnable() {
            @Override
            public void run() {
                AccessControlManager.getInstance(App.getContext()).sendDirectExecute();
            }
        });
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Logged in means the stored xid is non-empty.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(ServiceModule2.getAppStorage(this).getXid());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes every pending handler callback, including the delayed finish, and unregisters the
     * receiver only if showOpenDoorPage registered it.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * Reads the extra from the current intent rather than the descMode field, so it follows any
     * intent set by onNewIntent.
     */
    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return getIntent().getBooleanExtra("DESC", false) ? Flag.LABEL_ONE_DOOR : Flag.LABEL_OPEN_DOOR;
    }

    @Override
    public String getPageTitle() {
        return getPageFlag().getFlag();
    }

    /**
     * Wires the checklist rows, the open button and the close icon; it needs the views that
     * initViews finds first.
     */
    private void bindClickListeners() {
        gpsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens location settings only when location is off; request code 10 makes
                // onActivityResult refresh the checklist on return.
                if (!isLocationEnabled()) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10);
                }
            }
        });
        doorItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling the radio is only requested here; the new state reaches the checklist
                // through NetworkConnectChangedReceiver.
                if (useBluetooth) {
                    if (!isBluetoothEnabled()) {
                        if (bluetoothAdapter != null) {
                            bluetoothAdapter.enable();
                        }
                        showPermissionDeniedHint(Manifest.permission.BLUETOOTH);
                    }
                } else {
                    if (!isWifiEnabled(OpenDoorActivity.this)) {
                        wifiManager.setWifiEnabled(true);
                    }
                    // In Wi-Fi mode the hint is checked against ACCESS_NETWORK_STATE, and this
                    // happens whether or not Wi-Fi was off.
                    showPermissionDeniedHint(Manifest.permission.ACCESS_NETWORK_STATE);
                }
            }
        });
        gpsFindItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 20001 is what onRequestPermissionsResult matches; when the permission is
                // already granted, only the denied hint is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[]permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                    if (!ScreenUtils.hasPermissions(OpenDoorActivity.this, permissions)) {
                        requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 20001);
                    } else {
                        showPermissionDeniedHint(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                } else {
                    // 低于23不支持权限申请机制
                    Toast.makeText(OpenDoorActivity.this, R.string.opendoor_low_version, Toast.LENGTH_LONG).show();
                }

            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the checklist at once, reveals the state image 500 ms later, and starts
                // the flow with the current intent.
                rootLayout.clearAnimation();
                rootLayout.setVisibility(View.GONE);
                stateImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stateImage.setVisibility(View.VISIBLE);
                    }
                }, 500);
                handleIntent(getIntent());
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds the views, derives permissionState, sets initial visibility and then refreshes the
     * checklist and binds listeners, in that order, because both need the views.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.open_root_ic);
        gpsItem = (OpenDoorPermisionItem) findViewById(R.id.op_permosion_gps);
        gpsFindItem = (OpenDoorPermisionItem) findViewById(R.id.op_permosion_gps_find);
        doorItem = (OpenDoorPermisionItem) findViewById(R.id.op_permision_door);
        stateImage = (ImageView) findViewById(R.id.iv_open_state);
        closeImage = (ImageView) findViewById(R.id.iv_open_close);
        openButton = (Button) findViewById(R.id.bt_open_door);

        // On API 23 and above the state comes from live checks: 0 if everything is satisfied, 1
        // otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasAllPermissions()) {
                permissionState = 0;
            } else {
                permissionState = 1;
            }
        } else {
            // Below API 23 the stored "isFirstSDK_INT" flag gives state 2 on the first visit only;
            // it is cleared at once, so every later visit gets 0.
            if (prefs.getBooleanPref("isFirstSDK_INT", true)) {
                // 首次进入这个时针对于低于23的版本
                permissionState = 2;
                prefs.putBooleanApply("isFirstSDK_INT", false);
            } else {
                permissionState = 0;
            }
        }

        // State 0 shows the state image straight away; states 1 and 2 show the checklist and keep
        // the image invisible but laid out.
        if (permissionState == 0) {
            rootLayout.setVisibility(View.GONE);
            stateImage.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            stateImage.setVisibility(View.INVISIBLE);
        }
        updatePermissionState();

        bindClickListeners();
    }


    /**
     * 更新权限相关控件的状态
     */
    public void updatePermissionState() {
        boolean gps = isLocationEnabled();

        String[]permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean coarse = ScreenUtils.hasPermissions(this, permissions);

        if (gps) {
            gpsItem.setRightIcon(R.drawable.open_door_permision_check);
            gpsItem.setContenTextColor(getResources().getColor(R.color.font_special));
        } else {
            gpsItem.setRightIcon(R.drawable.open_door_permision_uncheck);
            gpsItem.setContenTextColor(getResources().getColor(R.color.black));
        }

        if (coarse) {
            gpsFindItem.setRightIcon(R.drawable.open_door_permision_check);
            gpsFindItem.setContenTextColor(getResources().getColor(R.color.font_special));
        } else {
            gpsFindItem.setRightIcon(R.drawable.open_door_permision_uncheck);
            gpsFindItem.setContenTextColor(getResources().getColor(R.color.black));
        }

        updateDoorPermissionItem();

        if (hasAllPermissions()) {
            // 全部权限满足
            openButton.setEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 23以上只有权限全部开通的情况下才可以展示流程
            openButton.setEnabled(false);
        } else {
            openButton.setEnabled(true);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低于23 显示未知状态
            gpsItem.setVisibility(View.GONE);
            gpsFindItem.setRightIcon(R.drawable.permission_unknow);
        }
    }

    /**
     * Chooses label, left icon, check icon and text colour from the radio mode: checked with the
     * special colour when the radio is on, unchecked in black when it is off.
     */
    public void updateDoorPermissionItem() {
        String content;
        int color;
        int photo;
        int right;
        if (useBluetooth) {
            boolean bluetooth = isBluetoothEnabled();
            content = getString(R.string.opendoor_permision_door);
            if (bluetooth) {
                right = R.drawable.open_door_permision_check;
                color = getResources().getColor(R.color.font_special);
            } else {
                color = getResources().getColor(R.color.black);
                right = R.drawable.open_door_permision_uncheck;
            }
            photo = R.drawable.open_door_permision_blue;
        } else {
            content = getString(R.string.opendoor_permision_wifi);
            boolean wifi = isWifiEnabled(this);
            if (wifi) {
                right = R.drawable.open_door_permision_check;
                color = getResources().getColor(R.color.font_special);
            } else {
                color = getResources().getColor(R.color.black);
                right = R.drawable.open_door_permision_uncheck;
            }
            photo = R.drawable.open_door_permision_wifi;
        }
        doorItem.setRightIcon(right);
        doorItem.setLeftIcon(photo);
        doorItem.setContenTextColor(color);
        doorItem.setItemContent(content);
    }

    /**
     * Handles only code 20001 with a non-empty result; a grant refreshes the checklist, and a
     * denial goes to the denied-permission hint.
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 20001 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updatePermissionState();
            } else {
                showPermissionDeniedHint(permissions[0]);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Toasts only on API 23 and above when no rationale should be shown and the permission is
     * still not granted, which is how a permanently refused permission appears.
     */
    private void showPermissionDeniedHint(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!shouldShowRequestPermissionRationale(permission) && !ScreenUtils.hasPermission(this, permission)) {
                // 禁止了权限
                Toast.makeText(this, R.string.opendoor_un_permision, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Listens for Wi-Fi and Bluetooth state changes so the checklist follows the radios while the
     * screen is open.
     */
    public void registerNetworkReceiver() {
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            updatePermissionState();
        }
    }

    /**
     * Only the permission flow state re-checks on return, covering changes made in system settings
     * outside this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (permissionState == 1) {
            updatePermissionState();
        }
    }

    /**
     * Either action triggers the same full checklist refresh, whichever radio mode is active.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                updatePermissionState();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                updatePermissionState();
            }
        }
    }
}
