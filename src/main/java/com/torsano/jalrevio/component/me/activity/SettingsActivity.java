/*
 * Shows and edits the app's settings: local toggles kept in PrefsManager, two switches synced with
 * the server, shortcuts, cache size, update checks, host environment choice and logout. onCreate
 * injects apiService, fills switchStates from preferences, picks the function configs, wires
 * listeners and then paints each toggle from the stored values. The configs must be loaded before
 * listeners are bound, because the car-lock button only gets a listener when its config is open.
 * Local toggles write preferences at once. Car-lock and merchant video send the whole switchStates
 * map to the server and change their stored flag only after a successful reply. Switching host or
 * logging out tears down sessions and services.
 */
package com.torsano.jalrevio.component.me.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.greendao.FunctionConfig;
import com.torsano.host.HostManager;
import com.torsano.host.callback.HostCallback;
import com.torsano.host.store.model.HostInfo;
import com.torsano.hostselect.dialog.HostSelectDialog;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.component.family.activity.VisitorSettingsActivity;
import com.torsano.jalrevio.component.main.fragment.LightScreenSettingDialog;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ConfigInfo;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.UserConfigParams;
import com.torsano.jalrevio.models.request.XidParams;
import com.torsano.jalrevio.services.AlarmPlayService;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;
import com.talleno.talkback.api.TalkBackApi;
import com.p2p.core.P2PHandler;
import example.com.smarthome.SmartHomeProxy;
import example.com.smarthome.zll.GatewayManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SettingsActivity extends CommunityActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.about_us)
    LinearLayout mAboutUs;
    @BindView(R.id.ll_auto_start_set)
    View mVAutoStart;
    @BindView(R.id.ll_use_notification)
    View mVUseNotify;
    @BindView(R.id.ll_add_shortcut)
    LinearLayout mLlAddShortcut;
    @BindView(R.id.ll_add_upload_plate_shortcut)
    LinearLayout mLlAddUploadPlateShortcut;
    @BindView(R.id.ll_clean_cache)
    LinearLayout mLlCleanCache;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.ll_check_update)
    LinearLayout mLlCheckUpdate;
    @BindView(R.id.tv_version_number)
    TextView mTvVersionNumber;
    @BindView(R.id.ll_login_out)
    LinearLayout mLlLoginOut;
    @BindView(R.id.ll_host_enviroment)
    LinearLayout mLlHostEnviroment;
    @BindView(R.id.tv_host_enviroment)
    TextView mTvHostEnviroment;
    @BindView(R.id.ll_communite_containter)
    LinearLayout mLlCommuniteContainter;
    @BindView(R.id.iv_mobile_communit_type)
    ImageButton mIvMobileCommunitType;
    @BindView(R.id.ll_video_setting)
    LinearLayout mLlVideoSetting;
    @BindView(R.id.sk_adjust_sensitivity)
    SeekBar mSkAdjustSensitivity;
    @BindView(R.id.iv_lock_car)
    ImageButton mTglLockCar;
    @BindView(R.id.ll_video_merchant)
    LinearLayout mLlVideoMerchant;
    @BindView(R.id.iv_video_merchant)
    ImageButton mIvVideoMerchant;
    @BindView(R.id.ib_door_voice)
    ImageButton mIbDoorVoice;
    @BindView(R.id.tv_door_voice)
    TextView mTvDoorVoice;
    @BindView(R.id.v_line_of_enviroment)
    View mVlineOfEnviroment;
    @BindView(R.id.screen_on_opendoor)
    View mOpenDoor;
    @BindView(R.id.ib_light_screen)
    ImageButton mIbLightScreen;
    @BindView(R.id.v_communit_divider)
    View mVCommunitDivider;

    /**
     * Filled by loadFunctionConfigs from the home function list; stays null when no entry with the
     * matching id exists, and bindClickListeners checks only lockCarConfig for that.
     */
    private FunctionConfig lockCarConfig, doorConfig,videoConfig;
    /**
     * Passed as the first argument of every UserConfigParams built in uploadSwitchConfig.
     */
    private final int moduleType = 1;
    /**
     * Initialised when the activity object is constructed, so it is usable before onCreate runs
     * and inside every callback below.
     */
    private PrefsManager settings = ServiceModule2.getAppStorage(App.getContext());
    @BindView(R.id.tv_car_lock)
    TextView mTvCarLock;
    @BindView(R.id.tv_visitor_video)
    TextView mTvVisitorVideo;
    /**
     * Mirror of seven preference flags under dotted keys; the whole map is encoded and uploaded
     * each time, so a single toggle sends all seven values, not just the one that changed.
     */
    private HashMap<String, Boolean> switchStates = new HashMap<>();

    /**
     * Injected by App.getAppComponent().inject(this) in onCreate; any click that reaches the
     * network relies on that having run first.
     */
    UserApi apiService;
    /**
     * Created in onCreate and asked to unregister its receiver in onDestroy, so the two calls stay
     * paired.
     */
    private AppUpdateHelper appUpdateHelper = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before any listener is bound, otherwise the logout, host-switch
        // and upload handlers would find apiService null.
        App.getAppComponent().inject(this);

        appUpdateHelper = new AppUpdateHelper(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        initSwitchStates();

        loadFunctionConfigs();

        bindClickListeners();

        // Runs last so the toggle images, cache size, version, seek bar and host row reflect the
        // preferences that initSwitchStates has just read.
        refreshToggleViews();
    }

    private void loadFunctionConfigs() {
        FunctionConfigHelper helper = new FunctionConfigHelper();
        List<FunctionConfig> configList = helper.loadHomeFunctionConfig();

        for (FunctionConfig config : configList) {
            // Ids are parsed with Short.parseShort, which throws NumberFormatException for a
            // non-numeric id or one outside the short range, and that aborts onCreate. If two
            // entries share an id, the later one wins because each match overwrites the field.
            if (Short.parseShort(config.getFunctionId()) == 1011) {
                lockCarConfig = config;
            } else if (Short.parseShort(config.getFunctionId()) == 1015) {
                doorConfig = config;
            } else if (Short.parseShort(config.getFunctionId()) == 1009) {
                videoConfig = config;
            }
        }
    }

    private void initSwitchStates() {
        // Rebuilds all seven entries from the stored preferences; uploadSwitchConfig calls this
        // again after a failure so a flip that was not accepted is discarded. For example, car
        // lock stored as true, flipped to false in the map, rejected by the server, then reset to
        // true here.
        switchStates.put("unit.notice.enabled", settings.isUnitNoticeEnabled());
        switchStates.put("activity.push.enabled", settings.isActivityPushEnabled());
        switchStates.put("security.push.enabled", settings.isSecurityPushEnabled());
        switchStates.put("order.msg.enabled", settings.isOrderMsgEnabled());
        switchStates.put("car.lock.enabled", settings.isCarLockEnabled());
        switchStates.put("car.authorization.enabled", settings.isCarAuthorizationEnabled());
        switchStates.put("video.merchant.enabled", settings.isVideoMerchantEnabled());
    }

    private void bindClickListeners() {
        // Without an open car-lock config the button gets no listener and its label is greyed, so
        // the iv_lock_car case in onClick can only be reached when getIsOpen() is 1.
        if (null != lockCarConfig && lockCarConfig.getIsOpen() == 1) {
            mTglLockCar.setOnClickListener(this);
        } else {
            mTvCarLock.setTextColor(getResources().getColor(R.color.font_negative));
        }

        // The host environment row is not wired here; refreshHostEnvironmentVisibility adds its
        // listener only when the row is shown.
        mOpenDoor.setOnClickListener(this);

        mLlAddShortcut.setOnClickListener(this);
        mLlAddUploadPlateShortcut.setOnClickListener(this);
        mLlCleanCache.setOnClickListener(this);
        mVAutoStart.setOnClickListener(this);
        mVUseNotify.setOnClickListener(this);
        mLlCheckUpdate.setOnClickListener(this);
        mLlLoginOut.setOnClickListener(this);
        mSkAdjustSensitivity.setOnSeekBarChangeListener(this);
        mIvMobileCommunitType.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mIbDoorVoice.setOnClickListener(this);
        mIbLightScreen.setOnClickListener(this);
        mLlVideoSetting.setOnClickListener(this);
        mIvVideoMerchant.setOnClickListener(this);
    }

    private void refreshToggleViews() {
        mTglLockCar.setBackgroundResource(settings.isCarLockEnabled() ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);
        mIvVideoMerchant.setBackgroundResource(settings.isVideoMerchantEnabled() ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);
        // The door voice flag is read by raw key with a default of true, so a fresh install paints
        // this toggle on.
        boolean doorVoiceEnable = settings.getBoolean("pref_door_voice", true);
        mIbDoorVoice.setBackgroundResource(doorVoiceEnable ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);
        boolean screenOpenDoor = settings.isScreenOpenDoor();
        mIbLightScreen.setBackgroundResource(screenOpenDoor ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);

        // Without BLE support the whole connection-type row and its divider are hidden, so the
        // BLE/Wi-Fi toggle can never be clicked on such devices.
        if (!BluetoothHelper.getInstance(this).isBleSupported()) {
            mLlCommuniteContainter.setVisibility(View.GONE);
            mVCommunitDivider.setVisibility(View.GONE);
        } else {
            mIvMobileCommunitType.setBackgroundResource(settings.isUseBle() ? R.mipmap.toggle_button_onblue : R.mipmap.toggle_button_onwifi);
        }

        refreshCacheAndVersion();

        initSensitivitySeekBar();

        refreshHostEnvironmentVisibility();
    }

    private void initSensitivitySeekBar() {
        // The seek bar range is 0 to 5000; the stored sensitivity is applied as the progress and
        // is written back only in onStopTrackingTouch.
        mSkAdjustSensitivity.setMax(5000);
        mSkAdjustSensitivity.setProgress(settings.getAdjustSensitivity());
    }

    private void refreshCacheAndVersion() {
        try {
            // Shows the current byte size of the app cache directory, formatted, and the version
            // name. If either lookup throws, the text views keep whatever they showed before.
            mTvCache.setText(ScreenUtils.formatSize(ScreenUtils.getDirSize(getCacheDir())));
            mTvVersionNumber.setText(ScreenUtils.getVersionName(this));
        } catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean checkNetwork() {
        boolean result;
        // Shows the need-network toast and returns false when offline, so callers can simply
        // return without starting an upload.
        if (!ScreenUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.me_setting_need_network);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        boolean state;
        // The light-screen case opens the setup dialog when the feature is off and calls
        // toggleLightScreen when it is on, which then turns it off. The cache case, after the
        // notification branch, clears the cache directory and re-reads its size so the label
        // updates straight away.
        switch (view.getId()) {
            //@formatter:off
            case R.id.ib_light_screen: state=  !settings.isScreenOpenDoor(); if(state){showLightScreenDialog();}else{toggleLightScreen();}   break;
            // Inverts the stored door voice flag, starting from true when it is absent, saves it
            // and repaints the button; e.g. stored true becomes false and the off image is shown.
            case R.id.ib_door_voice: boolean voice = settings.getBoolean("pref_door_voice", true); voice = !voice;   settings.putBoolean2("pref_door_voice", voice);   mIbDoorVoice.setBackgroundResource(voice ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);   break;
            case R.id.iv_mobile_communit_type:  toggleCommunityType();   break;
            // Both shortcut rows show the same added hint before asking OEHelper to create their
            // shortcut.
            case R.id.ll_add_shortcut: Toast.makeText(getApplicationContext(), R.string.me_setting_hint_onekey_opendoor_shortcut_added, Toast.LENGTH_SHORT).show(); OEHelper.createOneKeyOpenDoorShortCut(this, true); break;
            case R.id.ll_video_setting:  startActivity(new Intent(this,VisitorSettingsActivity.class).putExtra("type",2));break;
            case R.id.iv_video_merchant:  toggleVideoMerchant();   break;
            case R.id.iv_lock_car:  toggleCarLock();   break;
            case R.id.ll_add_upload_plate_shortcut: Toast.makeText(getApplicationContext(), R.string.me_setting_hint_onekey_opendoor_shortcut_added, Toast.LENGTH_SHORT).show(); OEHelper.createUploadPlateShortCut(this, true); break;
            // The auto-start preference is set to true before the system screen is even opened, so
            // the light-screen dialog's check treats auto start as granted from then on.
            case R.id.ll_auto_start_set:  recordStatistic(2); settings.setAutoStart(true); openAutoStartSettings(); break;
            // One specific device model gets a text tip instead of the notification listener
            // screen. Every path of this case ends with break, so it never falls into the cache
            // case that follows.
            case R.id.ll_use_notification:  recordStatistic(1); if (Build.MODEL.equals("vivo X21UD A")) {showTipDialog("请在手机设置或手机管家中开启示例社区App通知使用权限!");break;}else{
                    // Starting the notification listener settings screen throws when no activity
                    // handles that action, and the catch turns that into a short toast.
                    try{startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));break;}catch(Exception e){e.printStackTrace();Toast.makeText(this, "低版本无此设置项", Toast.LENGTH_SHORT).show();break;}
                } case R.id.ll_clean_cache: ScreenUtils.clearDirectory(getCacheDir().getAbsolutePath(), false); refreshCacheAndVersion();   break;
            case R.id.ll_check_update:  checkUpdate();    break;
            case R.id.ll_host_enviroment: switchHostEnvironment();   break;
            case R.id.about_us: startActivityClearTop(AboutUsActivity.class); break;
            case R.id.ll_login_out:  onLogoutClick();  break;
            //@formatter:on
        }
    }

    /*屏幕常亮对话框*/
    private void showLightScreenDialog() {
        // show_module is set to 2 before the dialog is created, and the callback is attached right
        // after show so it receives the dialog's results.
        Bundle bundle = new Bundle();
        bundle.putInt("show_module",2);
        final LightScreenSettingDialog dialog = LightScreenSettingDialog.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setCallback(new Action2<Integer, Integer>() {
            @Override
            public void call(Integer arg0, Integer arg1) {
                // Only results with a first value of 1 are handled. A second value of 0 closes the
                // dialog and turns the feature on only if auto start is flagged and the overlay
                // permission is granted, otherwise it stays off. A second value of 5 just records
                // auto start as enabled.
                if (arg0 == 1) {
                    if (arg1 == 0) {
                        dialog.dismiss();
                        if (settings.isAutoStart() && ScreenUtils.isOverlayPermissionGranted(SettingsActivity.this)) {
                            mIbLightScreen.setBackgroundResource(R.mipmap.toggle_button_on);
                            settings.setScreenOpenDoor(true);
                        }else{
                            mIbLightScreen.setBackgroundResource(R.mipmap.toggle_button_off);
                            settings.setScreenOpenDoor(false);
                        }
                    } else if (arg1 == 5) {
                        settings.setAutoStart(true);
                    }
                }
            }
        });
    }

    private void toggleLightScreen() {
        // Computes the opposite of the stored flag, then updates the image, the preference and the
        // statistic together. From onClick this path only runs when the flag is on, so it turns it
        // off and logs position 4.
        boolean state =!settings.isScreenOpenDoor();
        if (state) {
            mIbLightScreen.setBackgroundResource(R.mipmap.toggle_button_on);
            settings.setScreenOpenDoor(true);
            recordStatistic(3);
        } else {
            mIbLightScreen.setBackgroundResource(R.mipmap.toggle_button_off);
            settings.setScreenOpenDoor(false);
            recordStatistic(4);
        }
    }

    private void toggleVideoMerchant() {
        // Offline clicks show a toast and leave both the map and the preference untouched.
        if (!checkNetwork()) {
            return;
        }

        // Only the map entry is flipped here. The preference and the button image change in
        // handleSuccess once the server accepts the upload.
        switchStates.put("video.merchant.enabled", !settings.isVideoMerchantEnabled());
        uploadSwitchConfig(ConfigInfo.encodeContent(switchStates), mIvVideoMerchant);
    }


    void recordStatistic(int position){
        // Logs a page view named from the position, with the time in whole seconds; positions used
        // here are 1 for notification, 2 for auto start, 3 for screen on and 4 for screen off.
        String pageName = "lpkm/"+position;
        StatisticCollector.getInstance().logPageView(pageName,null,System.currentTimeMillis() / 1000);
    }/*数据统计*/


    private void refreshHostEnvironmentVisibility() {
        // In the user environment the host row and its divider are hidden and get no click
        // listener, so switchHostEnvironment is reachable only in other environments.
        if (HostManager.isUserEnvironment()) {
            mVlineOfEnviroment.setVisibility(View.GONE);
            mLlHostEnviroment.setVisibility(View.GONE);
        } else {
            mVlineOfEnviroment.setVisibility(View.VISIBLE);
            mLlHostEnviroment.setVisibility(View.VISIBLE);
            mTvHostEnviroment.setText(HostManager.getEnvironmentHost());
            mLlHostEnviroment.setOnClickListener(this);
        }
    }

    private void switchHostEnvironment() {
        HostSelectDialog.showHostDialog(this, new HostCallback() {
            @Override
            public void onHostChanged(HostInfo hostInfo) {
                // After a host is picked, the app schedules its own relaunch, clears the stored
                // user, stops the smart home proxy, sends the device update, finishes every
                // activity and exits the process.
                mTvHostEnviroment.setText(hostInfo.getName());

                Intent intent = new Intent("com.dycommunity.dyshop.action.DOORSERVICE_NOTIFY_CLICK");
                intent.setPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A one-shot PendingIntent that targets an action in this app's own package; with
                // NEW_TASK and CLEAR_TASK the relaunched activity starts a fresh task.
                PendingIntent restartIntent = PendingIntent.getActivity(SettingsActivity.this.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The alarm fires 100 ms from now in wall-clock time, so it must be set before
                // System.exit below, otherwise nothing would reopen the app.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);

                // The user data is cleared before the exit, so the relaunched process starts
                // without the old session on the newly chosen host.
                User.clearUserMsg(SettingsActivity.this, true);
                SmartHomeProxy.getInstance(App.getContext()).setStatus(1).sync().stop();

                XidParams params = new XidParams();
                apiService.updateUserDevice(params.xid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(SettingsActivity.this) {
                            @Override
                            public void onFailedCall(Object o) {
                                handleFailure((BaseResponse) o);
                            }

                            @Override
                            public void onSuccessedCall(Object o) {
                                handleSuccess((BaseResponse) o);
                            }

                            public void handleSuccess(BaseResponse<User> response) {

                            }

                            public void handleFailure(BaseResponse response) {
                            }
                        }, new ThrowableAction(SettingsActivity.this));

                ((App) getApplication()).finishAllActivities();

                // 退出整个程序
                try {
                    // Ends the process; AlarmManager still holds the pending relaunch set above,
                    // which fires after this.
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onLogoutClick() {
        // Logout is refused while offline with the service-error toast, because it needs the
        // server call in logout().
        if (!ScreenUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.msg_service_error);
            return;
        }

        showLogoutDialog();
    }

    private void showLogoutDialog() {
        // The logout request is only sent from the positive button; cancel just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.me_dialog_title))
                .setMessage(getString(R.string.me_setting_hint_do_logout))
                .setPositiveButton(getString(R.string.me_setting_logout_sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        logout();
                    }
                })
                .setNegativeButton(getString(R.string.me_setting_dialog_btn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void logout() {
        // The progress dialog opened here is closed by both handleSuccess and handleFailure.
        ProgressDlgHelper.openDialog(this);

        XidParams params = new XidParams();
        // Sends the xid from a freshly built XidParams to updateUserDevice on the io scheduler,
        // and handles the reply on the main thread.
        apiService.updateUserDevice(params.xid)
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

                    public void handleSuccess(BaseResponse<User> response) {
                        // Local teardown happens only after the server accepts: talkback, gateway
                        // and P2P connections stop, the login flag resets and stored user data is
                        // cleared, in that order, before the dialog closes.
                        TalkBackApi.getInstance(SettingsActivity.this).stopTalkBackService();
                        GatewayManager.getInstance(SettingsActivity.this).release();
                        P2PHandler.getInstance().p2pDisconnect();
                        GwellLoginRegisterIntentService.loggedIn = false;
                        User.clearUserMsg(SettingsActivity.this, true);
                        ProgressDlgHelper.closeDialog();

                        // Asks the push SDK for all tags with sequence number 8, then sends the
                        // close action to AlarmPlayService so any playing alarm stops.
                        JPushInterface.getAllTags(getContext(), 8);
                        Intent intent = new Intent(SettingsActivity.this, AlarmPlayService.class);
                        intent.setAction("com.talleno.playalarm.close");
                        startService(intent);

                        finish();
                        // Marks the smart view as needing a refresh before the smart home proxy is
                        // stopped, so the next screen reloads its data.
                        SmartUtil.setIsNeedFresh(true);
                        SmartHomeProxy.getInstance(App.getContext()).setStatus(1).sync().stop();

                    }

                    public void handleFailure(BaseResponse response) {
                        // Runs the base failure handling before closing the progress dialog.
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));
    }

    private void checkUpdate() {
        // Offline, it only shows the need-network toast and never opens the progress dialog, so
        // nothing is left to close.
        if (!ScreenUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.me_setting_need_network);
            return;
        }

        ProgressDlgHelper.openDialog(this);
        // The update is run in the foreground rather than as a background download, and its state
        // comes back through the listener below.
        appUpdateHelper.setIsbgDown(false);
        appUpdateHelper.startUpdate(this, new AppUpdateHelper.OnUpdateStateListener() {
            @Override
            public void OnUpdateStateLinsener(int i) {
                // The toast and dialog are touched only while the activity is resumed.
                if (isActivityResumed()) {
                    if (i == AppUpdateHelper.UPDATE_NONE) {
                        Toast.makeText(SettingsActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
                    }
                    ProgressDlgHelper.closeDialog();
                }
            }
        });
    }

    private void toggleCommunityType() {
        // The target mode is the opposite of the current one. If it differs from what OEHelper
        // recommends, the user must confirm first. Example: currently Wi-Fi with BLE recommended,
        // so the target is BLE, it matches, and it is applied at once.
        final boolean state = !settings.isUseBle();
        if (state != OEHelper.isRecommendBleOpen(this)) {
            // A final copy of the target value for the dialog's click handler to apply.
            final boolean captured = state;

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.me_dialog_title))
                    .setMessage(getString(R.string.me_setting_hint_no_fit))
                    .setPositiveButton(getString(R.string.me_setting_dialog_btn_sure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            setCommunityType(captured);
                        }
                    })
                    .setNegativeButton(getString(R.string.me_setting_dialog_btn_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            setCommunityType(state);
        }
    }

    private void openAutoStartSettings() {
        try {
            // Picks a manufacturer's own auto-start management screen by a case-sensitive
            // substring of Build.MANUFACTURER. Unmatched makers get the default tip, and a missing
            // component throws, which the catch also turns into the default tip.
            if (Build.MANUFACTURER.contains("Xiaomi")) {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("Meizu")) {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("HUAWEI")) {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("OPPO")) {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                startActivity(intent);
            } else if (Build.MANUFACTURER.contains("vivo")) {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity"));
                startActivity(intent);
            }else if (Build.MANUFACTURER.contains("Coolpad")) {
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                startActivity(intent);
            }else{
                showTipDialog(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTipDialog(null);
        }
    }

    private void showTipDialog(String tips) {
        // A null argument selects the built-in auto-start tip text; any other string is shown as
        // is, with a single dismiss button.
        if(tips!=null){
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("提示").setMessage(tips).setPositiveButton("知道了",null).show();
        }else{
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("提示").setMessage("请在手机设置或手机管家中开启示例社区App自启动权限!").setPositiveButton("知道了",null).show();
        }
    }

    private void setCommunityType(boolean state) {
        // Saves the mode and swaps the button image between its BLE and Wi-Fi versions; no
        // confirmation or network check happens here.
        settings.setUseBle(state);
        mIvMobileCommunitType.setBackgroundResource(state ? R.mipmap.toggle_button_onblue : R.mipmap.toggle_button_onwifi);
    }

    private void toggleCarLock() {
        // Same flow as toggleVideoMerchant: network check, flip only the map entry, then upload
        // the whole map with this button as sender.
        if (!checkNetwork()) {
            return;
        }

        switchStates.put("car.lock.enabled", !settings.isCarLockEnabled());
        uploadSwitchConfig(ConfigInfo.encodeContent(switchStates), mTglLockCar);
    }

    private void uploadSwitchConfig(String content, final ImageButton sender) {
        ProgressDlgHelper.openDialog(this);

        // Builds the request with moduleType, the encoded map and a fixed third value of 1, then
        // signs it with ScreenUtils.signParams before sending.
        UserConfigParams params = new UserConfigParams(moduleType, content, 1);
        apiService.setUserConfig(ScreenUtils.signParams(params))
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
                        // The sender's id picks which preference to flip. Flipping the stored
                        // value, not reading the map, leaves the two equal after success: true is
                        // stored as "0", so the flag turns off and the off image is shown.
                        switch (sender.getId()) {
                            case R.id.iv_lock_car:
                                settings.setCarLockEnabled(settings.isCarLockEnabled() ? "0" : "1");
                                mTglLockCar.setBackgroundResource(settings.isCarLockEnabled() ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);
                                break;

                            case R.id.iv_video_merchant:
                                settings.setVideoMerchantEnabled(settings.isVideoMerchantEnabled() ? "0" : "1");
                                mIvVideoMerchant.setBackgroundResource(settings.isVideoMerchantEnabled() ? R.mipmap.toggle_button_on : R.mipmap.toggle_button_off);
                                break;
                        }

                        ProgressDlgHelper.closeDialog();
                    }

                    // On a rejected reply the progress dialog closes, the map is reloaded from
                    // preferences, which have not changed, and a failure toast is shown.
                    public void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        initSwitchStates();
                        showToastRes(R.string.me_setting_hint_upload_failed);
                    }
                }, new ThrowableAction(this) {
                    // Transport errors also close the progress dialog so it does not stay open, and
                    // rebuild the map as a rejection does, so the unsent flip is not sent later.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        initSwitchStates();
                    }
                });
    }

    /**
     * Progress is not saved while dragging; only the value at release is kept.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stores the progress, between 0 and 5000, when the user lifts their finger, so each drag
        // writes one value.
        settings.setAdjustSensitivity(mSkAdjustSensitivity.getProgress());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the update helper's receiver before the base class tears down the activity.
        appUpdateHelper.unRegisterReceiver();
        super.onDestroy();
    }

}
