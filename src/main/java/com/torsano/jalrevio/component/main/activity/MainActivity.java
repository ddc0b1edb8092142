/*
 * Hosts the app's main tabbed screen: it builds bottom-tab modules from the open navigation
 * configs and swaps each module's fragment into the pager frame with fragment transactions. Tabs
 * are created only for the ids in pageNavigationIds, in that order. Permission, navigation and
 * config listeners either refresh live fragments at once or set needsReload, which the next
 * onStart turns into a full rebuild. Message-count broadcasts are routed through one shared
 * receiver that derives badge numbers from the stored CountInfo. The static start helpers and
 * onNewIntent turn page names into navigation ids and hand them to selectModule. onCreate must
 * inject dependencies and create reactNativeManager before setupPager runs, because setupPager
 * reads both.
 */
package com.torsano.jalrevio.component.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.react.ReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.CommunityFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.main.adapter.MainViewPagerAdapter;
import com.torsano.jalrevio.component.main.fragment.HomeFragment;
import com.torsano.jalrevio.component.main.fragment.LifeFragment;
import com.torsano.jalrevio.component.main.fragment.MeFragment;
import com.torsano.jalrevio.component.main.fragment.NewLifeFragment;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.MainModule;
import com.torsano.jalrevio.models.NavigationConfig;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;
import com.torsano.jalrevio.reactnative.reactactivity.SmartHomeFragment;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager;
import com.torsano.jalrevio.reactnative.reactmanager.ReacNativeManager;
import com.torsano.jalrevio.services.GwellLoginRegisterIntentService;
import com.torsano.statistics.collect.StatisticCollector;
import com.p2p.core.P2PHandler;
import com.squareup.okhttp.OkHttpClient;
import com.viewpagerindicator.CustomTabIndicator;
import example.com.smarthome.zll.GatewayManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 主页面
 */
public class MainActivity extends CommunityActivity {
    /**
     * Root layout of the screen, bound to R.id.rl_main.
     */
    @BindView(R.id.rl_main)
    LinearLayout mRlMain;
    /**
     * Container whose single child is swapped by switchToTab; setupPager does nothing while this
     * is still null.
     */
    @BindView(R.id.fl_pager)
    FrameLayout mFlPager;
    /**
     * Bottom tab indicator; its selected item is kept in step with currentPageIndex, or reset to
     * it when a switch is refused.
     */
    @BindView(R.id.cti_tabs)
    CustomTabIndicator mCtiTabs;


    /**
     * Rebuilt on every setupPager call; getItem(position) is used to look up the fragment at a tab
     * index.
     */
    private MainViewPagerAdapter pagerAdapter;

    /**
     * Created in onPostCreate; onDestroy unregisters its receiver.
     */
    private AppUpdateHelper updateHelper;
    /**
     * Records whether the tab bar should be shown. updateTabsVisibility clears it and
     * setTabsEnabled sets it; switchToTab and onBackPressed read it.
     */
    private boolean tabsVisible = true;

    /**
     * Used for both permission requests; onRequestPermissionsResult does not look at the code.
     */
    public final int permissionRequestCode = 9999;
    /**
     * Static and reassigned on each setupPager, so it always holds the manager of the activity
     * that built its pager last.
     */
    public static FragmentManager fragmentManager;
    /**
     * Tab order and the only navigation ids that can become tabs; an open config with any other id
     * is skipped by loadModules.
     */
    private final int[] pageNavigationIds = {1000,
            4000};
    /**
     * Index into mainModules of the config flagged as default. It is not cleared when modules are
     * reloaded, and setupPager clamps it to 0 when it is out of range.
     */
    private int defaultPageIndex = -1;
    private List<MainModule> mainModules = new ArrayList<>();
    /**
     * Index of the tab currently shown, or -1 when none is shown yet; switchToTab uses it to pick
     * the slide direction.
     */
    private int currentPageIndex = -1;

    @Inject
    RedPacketApi redPacketApi;
    @Inject
    UserApi apiService;
    @Inject
    MessageApi messageApi;
    @Inject
    ConverterFactory converterFactory;
    @Inject
    PrefsManager userHelper;
    @Inject
    PushNotifier pushNotifier;
    @Inject
    OkHttpClient httpClient;
    /**
     * Set in onCreate before setupPager; pauseFragments dereferences it.
     */
    ReacNativeManager reactNativeManager;

    /**
     * Unit id captured in onStart; the listeners compare it with the current unit id to tell
     * whether the unit has changed since then.
     */
    private String userId;
    private List<NavigationConfig> navigationConfigs;
    /**
     * Set when a rebuild cannot happen right away; onStart clears it and calls setupPager.
     */
    private boolean needsReload = false;
    private List<ReactRootView> reactRootViews = new ArrayList<>();

    /**
     * Reacts to function-permission changes. For the same unit it refreshes each live fragment in
     * place; after a unit change it only marks the whole pager for a rebuild.
     */
    private FunctionPermissionManager.PermissionListener refreshListener = new FunctionPermissionManager.PermissionListener() {
        @Override
        public void onChanged() {
            if (userId.equals(userHelper.getUnitId())) {
                // When a rebuild is already pending, the per-fragment refresh is skipped because
                // setupPager will recreate the fragments.
                if (!needsReload) {
                    Fragment fragment;
                    for (Iterator iterator = mainModules.iterator(); iterator.hasNext(); ) {
                        MainModule module = (MainModule) iterator.next();
                        fragment = module.getFragment();
                        if (fragment != null && fragment instanceof NewLifeFragment) {
                            ((NewLifeFragment) fragment).markForReload();
                        } else if (fragment != null && fragment instanceof HomeFragment) {
                            ((HomeFragment) fragment).requestRefresh();
                        } else if (fragment != null && fragment instanceof SmartHomeFragment) {

                            // The smart-home page is refreshed indirectly: a flag is set in
                            // SmartUtil and a broadcast is sent, which setPackage limits to this
                            // app's own package.
                            SmartUtil.setIsNeedFresh(true);
                            Intent ket = new Intent();
                            ket.setAction("talleno.permission.change");
                            ket.setPackage(getPackageName());
                            sendBroadcast(ket);
                        }
                    }
                }
            } else {
                // The unit differs from the one seen at onStart, so the tabs themselves may differ
                // and a full rebuild runs on the next onStart.
                needsReload = true;
            }
        }
    };

    /**
     * On a function-config change only HomeFragment instances are refreshed. When the unit has
     * changed nothing happens and no reload is scheduled.
     */
    private FunctionConfigHelper.ConfigRefreshListener configRefreshListener = new FunctionConfigHelper.ConfigRefreshListener() {
        @Override
        public void onConfigChanged(FunctionConfigHelper helper) {
            if (userId.equals(userHelper.getUnitId())) {
                Fragment fragment;
                for (Iterator iterator = mainModules.iterator(); iterator.hasNext(); ) {
                    MainModule module = (MainModule) iterator.next();
                    fragment = module.getFragment();
                    if (fragment != null && fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).requestRefresh();
                    }
                }
            }
        }
    };


    /**
     * Shared badge receiver, passed to every module and to the home and me fragments. onReceive
     * maps each broadcast action to a count and republishes it through notifyMsgCountChanged.
     */
    private MessageObserver.MsgCountReceiver msgCountReceiver = new MessageObserver.MsgCountReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This branch reads the string through the broadcast context and the others through
            // the activity; both resolve the same resource.
            if (action.equals(context.getString(R.string.bc_red_door))) {
                notifyMsgCountChanged(context, R.string.bc_red_door, getInitValue(context, R.string.bc_red_door));
            } else if (action.equals(getString(R.string.bc_red_all))) {
                // The total count is taken straight from CountInfo, matching what getInitValue
                // returns for bc_red_all.
                notifyMsgCountChanged(context, R.string.bc_red_all, userHelper.getCountInfo().getTotalCount());
            } else if (action.equals(getString(R.string.bc_home))) {
                notifyMsgCountChanged(context, R.string.bc_home, getInitValue(context, R.string.bc_home));
            } else if (action.equals(getString(R.string.bc_usercenter))) {
                notifyMsgCountChanged(context, R.string.bc_usercenter, getInitValue(context, R.string.bc_usercenter));
            } else if (action.equals(getString(R.string.bc_lottery_tree))) {
                onLotteryTreeChanged();
            } else if (action.equals(getString(R.string.bc_feedback_msg_count))) {
                notifyMsgCountChanged(context, R.string.bc_feedback_msg_count, getInitValue(context, R.string.bc_feedback_msg_count));
            } else if (action.equals(getString(R.string.bc_msgcenter_msg_count))) {
                notifyMsgCountChanged(context, R.string.bc_msgcenter_msg_count, getInitValue(context, R.string.bc_msgcenter_msg_count));
            } else if (action.equals(getString(R.string.bc_information_msg_count))) {
                notifyMsgCountChanged(context, R.string.bc_information_msg_count, getInitValue(context, R.string.bc_information_msg_count));
            } else if (action.equals(getString(R.string.bc_auth_house_count))) {
                // One house-certification count feeds two badges: the plain action and its family
                // variant get the same value.
                int value = getInitValue(context, R.string.bc_auth_house_count);
                notifyMsgCountChanged(context, R.string.bc_auth_house_count, value);
                notifyMsgCountChanged(context, R.string.bc_auth_house_count_family, value);
            } else if (action.equals(getString(R.string.bc_life))) {
                notifyMsgCountChanged(context, R.string.bc_life, getInitValue(context, R.string.bc_life));
            } else if (action.equals(getString(R.string.bc_information_account))) {
                // The account badge is always reset to 0 rather than read from stored counts.
                // Actions with no branch here, such as bc_activity, are ignored.
                notifyMsgCountChanged(context, R.string.bc_information_account, 0);
            }
        }

        @Override
        public int getInitValue(Context context, int action) {
            int value;
            switch (action) {
                case R.string.bc_red_door:
                    value = userHelper.getCountInfo().getDoorCount();
                    break;
                case R.string.bc_red_all:
                    value = userHelper.getCountInfo().getTotalCount();
                    break;
                case R.string.bc_home:
                    value = userHelper.getCountInfo().getDoorCount() + userHelper.getCountInfo().getHousCertificationNum();
                    break;
                case R.string.bc_usercenter:
                    value = userHelper.getMessageCountByType("0")
                            + userHelper.getCountInfo().getOnlineMsg();
                    break;
                case R.string.bc_msgcenter_msg_count:
                    value = userHelper.getMessageCountByType("0");
                    break;
                case R.string.bc_feedback_msg_count:
                    value = userHelper.getMessageCountByType("11")
                            + userHelper.getCountInfo().getOnlineMsg();
                    break;
                case R.string.bc_information_msg_count:
                    value = userHelper.getCountInfo().getResultCount();
                    break;
                case R.string.bc_auth_house_count:
                case R.string.bc_auth_house_count_family:
                    value = userHelper.getCountInfo().getHousCertificationNum();
                    break;
                default:
                    value = super.getInitValue(context, action);
                    break;
            }
            return value;
        }
    };

    /**
     * Reacts to changes in the set of open navigations: the tabs are rebuilt at once while the
     * activity is resumed, and otherwise on the next onStart.
     */
    private FunctionPermissionManager.PermissionListener pageRefreshListener = new FunctionPermissionManager.PermissionListener() {
        @Override
        public void onChanged() {
            if (isActivityResumed()) {
                setupPager();
            } else {
                needsReload = true;
            }
        }
    };

    /**
     * Opens a page with no function permission selected, passing -1.
     */
    public static void startPage(Context context, String page) {
        startPageWithPermission(context, page, (short) -1);
    }

    /**
     * Opens a page by name ("home", "social", "living" or "me"). If the caller is already this
     * activity, it navigates in place with animation, and a null page does nothing. Otherwise it
     * launches the activity with CLEAR_TOP and NEW_TASK and puts the page and permission in the
     * "Page" and "permission" extras, which onNewIntent or setupPager read.
     */
    public static void startPageWithPermission(Context context, String page, short permission) {

        if (context instanceof MainActivity) {
            if (page != null) {
                ((MainActivity) context).navigateToPage(page, permission, null, true);
            }
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (page != null) {
            intent.putExtra("Page", page);
        }
        intent.putExtra("permission", permission);
        context.startActivity(intent);
    }


    /**
     * Same as startPageWithPermission but also carries a bundle, and it does not add CLEAR_TOP
     * when launching a new activity.
     */
    public static void startPageWithBundle(Context context, String page, short permission, Bundle bundle) {
        if (context instanceof MainActivity) {
            if (page != null) {
                ((MainActivity) context).navigateToPage(page, permission, bundle, true);
            }
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (page != null) {
            intent.putExtra("Page", page);
        }

        intent.putExtra("permission", permission);
        // The bundle's entries are added after "Page" and "permission", so a bundle holding either
        // key replaces the value set above.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }



    /**
     * The order matters: injection supplies userHelper and the APIs, and reactNativeManager must
     * exist before setupPager, whose pauseFragments uses it. Message observers and listeners are
     * registered only after the first set of modules is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        reactNativeManager = ReacNativeManager.getInstance(this);
        reactNativeManager.startInitService(this);
        setupPager();//配置主页
        registerMessageObservers();
        registerListeners();
        requestPermissions();//请求权限
        AccessServiceHelper.startServices(this);
        // Starts the login-and-register intent service with the "com.gwell.login" action.
        Intent intent = new Intent(this, GwellLoginRegisterIntentService.class);
        intent.setAction("com.gwell.login");
        startService(intent);
        userHelper.setFirstLaunch(true);
        userHelper.resetChangeOpenSet();
    }



    /**
     * Reports the device to the server only when a user xid exists and the installed version name
     * differs from the stored one. The stored version changes only on success, so a failed call is
     * retried on a later onStart.
     */
    private void syncDeviceInfo() {
        final String xid = userHelper.getXid();
        if (TextUtils.isEmpty(xid)) {
            return;
        }
        final String version = ScreenUtils.getVersionName(this);
        if (!version.equals(userHelper.getVersion())) {
            // The request runs on the io scheduler and its callbacks run on the main thread.
            // Failures and errors only print or do nothing, and the stored version is left
            // unchanged.
            apiService.updateUserDevice(xid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse>(this) {
                @Override
                public void onSuccessedCall(BaseResponse response) {
                    saveVersion(response);
                }

                @Override
                public void onFailedCall(BaseResponse response) {
                    handleFailure(response);
                }

                protected void handleFailure(BaseResponse response) {

                }

                protected void saveVersion(BaseResponse response) {
                    userHelper.setVersion(version);
                }
            }, new ThrowableAction(this) {
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Runs on every return to the screen. It first consumes the share-page flag through
     * findLivingFragmentIndex, then captures the unit id, applies any deferred rebuild, refreshes
     * badges and syncs device info.
     */
    @Override
    protected void onStart() {
        super.onStart();
        int index = findLivingFragmentIndex();
        if (index > -1) {
            // Reached only when the share flag was set and a permitted NewLifeFragment tab exists.
            // It routes to the "living" page with function permission 2005.
            startPageWithPermission(this, "living", (short) 2005);
        }
        // Captured before a possible setupPager, so the listeners compare against the unit that
        // the rebuilt tabs belong to.
        userId = userHelper.getUnitId();
        if (needsReload) {
            needsReload = false;
            setupPager();
        }
        refreshMessageCounts();
        syncDeviceInfo();
    }

    /**
     * Returns -2 when the share-page flag is not set and -1 when it is set but no tab qualifies.
     * Otherwise it returns the index of the last NewLifeFragment whose function 2005 is both
     * permitted and shown. The flag is cleared on the first call that sees it, so later calls,
     * including the one in switchToTab, return -2 until the flag is set again.
     */
    private int findLivingFragmentIndex() {
        int index = -2;
        if (userHelper.isJumpFromShareHtml()) {
            userHelper.setJumpFromShareHtml(false);
            index = -1;
            Fragment fragment;
            for (int i = 0; i < mainModules.size(); i++) {
                fragment = mainModules.get(i).getFragment();
                if (fragment instanceof NewLifeFragment) {
                    if (FunctionPermissionManager.isFunctionPermitted((short) 2005)
                            && FunctionPermissionManager.isFunctionShown((short) 2005)) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * If any of the three permission groups is missing, all three are requested together. The
     * red-packet permission is then checked and requested on its own with the same code.
     */
    private void requestPermissions() {
        if (!ScreenUtils.checkPermissions(this, OEHelper.getAccessAppPermission(), OEHelper.getReadAndWriteContactsPermission(), OEHelper.getDeviceIdPermission())) {
            ScreenUtils.requestPermissions(this, permissionRequestCode, OEHelper.getAccessAppPermission(), OEHelper.getReadAndWriteContactsPermission(), OEHelper.getDeviceIdPermission());
        }
        requestRedPermission();
    }


    private void requestRedPermission() {
        if (!ScreenUtils.checkPermissions(this, OEHelper.getOpenRedPermissoin())) {
            ScreenUtils.requestPermissions(this, permissionRequestCode, OEHelper.getOpenRedPermissoin());
        }
    }

    /**
     * Whatever the request code or result, the access services are refreshed once the app-access
     * permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ScreenUtils.checkPermissions(this, OEHelper.getAccessAppPermission())) {
            AccessServiceHelper.refreshPermissions(this);
        }
    }

    /**
     * Each listener added here is removed in onDestroy.
     */
    protected void registerListeners() {
        FunctionConfigHelper.addConfigChangeListener(configRefreshListener);
        FunctionPermissionManager.addNavigationListener(pageRefreshListener);
        FunctionPermissionManager.addPermissionListener(refreshListener);
    }


    /**
     * The new intent replaces the stored one so that a later setupPager reads its "Page" extra.
     * Some actions are handled directly; an intent with no action either opens the payment list or
     * is routed by its page extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (!TextUtils.isEmpty(action)) {
            if ("com.dycommunity.dyshop.action.DOORSERVICE_NOTIFY_CLICK".equals(action)) {
                // A door-service notification tap selects the home tab, id 1000, and passes the
                // notification extras to it.
                selectModule(1000,
                        (short) -1, extras, true);
            } else if ("com.dycommunity.dyshop.action.NOTIFY_AUTH_HOUSE".equals(action)) {
                showAuthHouseDialog();
            } else if ("com.dycommunity.dyshop.action.MAIN_ACTIVITY".equals(action)) {
                handleIntentPage(intent, extras);
            }
        } else {
            if (extras != null && extras.getBoolean("from_payment")) {
                startActivity(new Intent(this, LifePayListActivity.class));
            } else {
                handleIntentPage(intent, extras);
            }
        }
    }
    /**
     * Reads the page, permission and animation extras. The permission defaults to -1 and animation
     * defaults to true, and nothing happens without a page.
     */
    private void handleIntentPage(Intent intent, Bundle bundle) {
        String page = intent.getStringExtra("Page");
        short permission = intent.getShortExtra("permission", (short) -1);
        boolean useAnima = intent.getBooleanExtra("useAnimation", true);
        if (page != null) {
            navigateToPage(page, permission, bundle, useAnima);
        }
    }

    /**
     * Blocking prompt that cannot be cancelled by back or by tapping outside. The negative button
     * opens address selection for house authentication, and the positive button only dismisses.
     */
    private void showAuthHouseDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.account_auth_hint)
                .setNegativeButton(R.string.account_btn_quickly_auth, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivityClearTop(AuthSelectAddrActivity.class);
                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * With no xid the stored counts are rebroadcast as they are. Otherwise the server counts are
     * fetched first, and only a "200" response replaces the stored CountInfo.
     */
    private void refreshMessageCounts() {
        final String xid = userHelper.getXid();
        if (TextUtils.isEmpty(xid)) {
            notifyMessagesChanged();
        } else {
            apiService.getCollectInfo(xid, userHelper.getUnitId())
                    .asObservable().map(new rx.functions.Func1<BaseResponse, BaseResponse>() {
                @Override
                public BaseResponse call(BaseResponse response) {
                    if (response.getCode().equals("200")) {
                        CountInfo countInfo = (CountInfo) response.getData();
                        userHelper.setCountInfo(countInfo);
                    }
                    return response;
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse>(this) {
                @Override
                public void onSuccessedCall(BaseResponse response) {
                    handleSuccess(response);
                }

                protected void handleSuccess(BaseResponse response) {
                    notifyMessagesChanged();
                }
            }, new ThrowableAction(this) {
                @Override
                public void onError(Throwable throwable) {
                    // On error nothing is broadcast and the badges keep their old values.
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Re-fires every badge action listed here so receivers recompute from stored counts.
     * bc_activity and bc_lottery_tree are not included.
     */
    public void notifyMessagesChanged() {
        MessageObserver.notifyMessageChanged(this,
                R.string.bc_red_door,
                R.string.bc_home,
                R.string.bc_red_all,
                R.string.bc_usercenter,
                R.string.bc_msgcenter_msg_count,
                R.string.bc_feedback_msg_count,
                R.string.bc_information_msg_count,
                R.string.bc_auth_house_count,
                R.string.bc_life,
                R.string.bc_information_account);
    }

    /**
     * Maps page names to navigation ids: home 1000, social 3000, living 2000, me 4000. An unknown
     * name is ignored, and a name whose id has no module changes nothing.
     */
    private void navigateToPage(String page, short permission, Bundle bundle, boolean useAnima) {
        switch (page) {
            case "home":
                selectModule(1000, permission, bundle, useAnima);
                break;
            case "social":
                selectModule(3000, permission, bundle, useAnima);
                break;
            case "living":
                selectModule(2000, permission, bundle, useAnima);
                break;
            case "me":
                selectModule(4000, permission, bundle, useAnima);
                break;
            default:
                break;
        }
    }

    /**
     * Checks every module, with no early exit, for the given navigation id. A NewLifeFragment
     * first gets the permission to select. Callers that reach a SmartHomeFragment module must pass
     * a non-null bundle, because its "pushBean" entry is read.
     */
    public void selectModule(int navigationId, short permission, Bundle bundle, boolean useAnima) {
        if (mainModules != null) {
            MainModule module;
            for (int i = 0; i < mainModules.size(); i++) {
                module = mainModules.get(i);
                if (module.getNavigationId() == navigationId) {
                    if (module.getFragment() instanceof NewLifeFragment) {
                        ((NewLifeFragment) module.getFragment()).selectPermission(permission);
                    }
                    // A different tab is switched to first, and a push payload is then forwarded.
                    // On the current tab a smart-home push is only forwarded, and any other
                    // fragment is shown again through switchToTab without animation, since the
                    // index is unchanged.
                    if (currentPageIndex != i) {
                        switchToTab(i, bundle, useAnima);
                        if (module.getFragment() instanceof SmartHomeFragment &&
                                bundle.getSerializable("pushBean") != null) {

                            ((SmartHomeFragment) module.getFragment()).emitPushNotification(bundle);
                        }
                    } else if (module.getFragment() instanceof SmartHomeFragment &&
                            bundle.getSerializable("pushBean") != null) {

                        ((SmartHomeFragment) module.getFragment()).emitPushNotification(bundle);
                    } else {
                        switchToTab(i, bundle, useAnima);
                    }
                }
            }
        }
    }

    /**
     * Hands the bundle to a smart-home fragment with the matching id without changing tabs; other
     * fragment types ignore it.
     */
    public void pushBundleToModule(int navigationId, Bundle bundle) {
        if (mainModules != null) {
            MainModule module;
            for (int i = 0; i < mainModules.size(); i++) {
                module = mainModules.get(i);
                if (module.getNavigationId() == navigationId) {
                    if (module.getFragment() instanceof SmartHomeFragment) {
                        ((SmartHomeFragment) module.getFragment()).emitNotification(bundle);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds all tabs. Old smart-home fragments must be reset and the React root views destroyed
     * before loadModules clears the list, or the old fragments could no longer be reached.
     */
    private void setupPager() {
        if (mFlPager == null) {
            return;
        }
        pauseFragments();
        reactNativeManager.showEmptyView(this);
        loadModules();
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainViewPagerAdapter(this, fragmentManager, mainModules);
        // Falls back to the first tab when no module was flagged as default or the stored index no
        // longer fits, for example an index of 1 after only one tab remains.
        if (defaultPageIndex < 0 || defaultPageIndex >= mainModules.size()) {
            defaultPageIndex = 0;
        }

        mCtiTabs.setTabAdapter(pagerAdapter);
        mCtiTabs.setOnTabSelectedListener(new CustomTabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, View textView) {
                // Re-tapping the current tab and taps while the activity is not resumed are
                // ignored.
                if (position != currentPageIndex && isActivityResumed()) {
                    selectTab(position, null);
                }
            }
        });

        //清除缓存的tab下标,确保不会和定义的默认标签角标一致, 要不然进不了
        currentPageIndex = -1;
        // A pending "Page" extra wins over the default tab, so a launch from
        // startPageWithPermission lands on the requested page.
        if (getIntent() != null && getIntent().getStringExtra("Page") != null) {
            Intent intent = getIntent();
            setIntent(intent);
            Bundle bundle = intent.getExtras();
            String page = intent.getStringExtra("Page");
            short permission = intent.getShortExtra("permission", (short) -1);
            if (page != null) {
                navigateToPage(page, permission, bundle, true);
            }
        } else {
            selectTab(defaultPageIndex, null);
        }
    }

    /**
     * Always asks for animation, though the first switch after setupPager has no current page and
     * so does not animate.
     */
    private void selectTab(int position, Bundle bundle) {
        switchToTab(position, bundle, true);
    }

    /**
     * Shows the fragment at a position. The position can be redirected to the living tab when
     * findLivingFragmentIndex finds one. The switch is refused, and the indicator reset to the
     * current tab, if the new fragment is being removed or the old fragment is no longer added.
     */
    private void switchToTab(int position, Bundle bundle, boolean useAnimation) {
        if (pagerAdapter.getCount() == 0) {
            return;
        }
        int livingIndex = findLivingFragmentIndex();
        position = (livingIndex > -1) ? livingIndex : position;

        Fragment fragment = pagerAdapter.getItem(position);
        // Arguments are set only when the target changes tab; the current tab's fragment keeps its
        // existing arguments.
        if (bundle != null && !fragment.isRemoving() && currentPageIndex != position) {
            fragment.setArguments(bundle);
        }
        Fragment currentFragment = null;
        if (currentPageIndex >= 0 && currentPageIndex < pagerAdapter.getCount()) {
            currentFragment = pagerAdapter.getItem(currentPageIndex);
        }
        boolean isNewFragmentValid = !fragment.isRemoving();
        boolean isOldFragmentValid = (currentFragment == null)
                ? true : currentFragment.isAdded();
        if (!isNewFragmentValid || !isOldFragmentValid) {
            if (mCtiTabs.getCurSelectedIndex() != currentPageIndex) {
                mCtiTabs.setCurrentItem(currentPageIndex);
            }
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment instanceof CommunityFragment) {
            ((CommunityFragment) fragment).setTabSelected(true);
        }
        // A smart-home page shows the bar when tabsVisible is set and hides it otherwise. Any
        // other page makes the bar visible while keeping the flag's current value.
        if (fragment instanceof SmartHomeFragment) {
            if (tabsVisible) {
                showTabs();
            } else {
                updateTabsVisibility(true);
            }
        } else {
            setTabsEnabled(tabsVisible);
        }
        // The slide direction follows the index change: from 1 to 0 the page enters from the left,
        // from 0 to 1 it enters from the right, and on the same index or the first show there is
        // no animation.
        if (useAnimation && currentPageIndex >= 0) {
            if (currentPageIndex > position) {
                ft.setCustomAnimations(R.anim.page_push_left_in, R.anim.page_push_right_out);
            } else if (currentPageIndex < position) {
                ft.setCustomAnimations(R.anim.page_push_right_in, R.anim.page_push_left_out);
            }
        }

        // The commit is asynchronous, but the index and indicator are updated at once so later
        // calls see the new tab.
        ft.replace(R.id.fl_pager, fragment).commit();
        currentPageIndex = position;
        mCtiTabs.setCurrentItem(position);
    }

    /**
     * Builds the module list in pageNavigationIds order. For each id only the first open config
     * with that id is used, so duplicate configs are ignored.
     */
    private void loadModules() {

        mainModules.clear();
        navigationConfigs = FunctionPermissionManager.getOpenNavigations(this);
        for (final int navigationId : pageNavigationIds) {
            for (NavigationConfig config : navigationConfigs) {
                if (navigationId != config.getNavigationId()) {
                    continue;
                }
                MainModule module = createModule(config);
                if (module != null && config.getIsDefaultPart() == 1) {
                    // The size before the add is the new module's index. For example, if home and
                    // me are open and me is the default, the default index becomes 1.
                    defaultPageIndex = mainModules.size();
                }
                mainModules.add(module);
                break;
            }
        }
    }

    /**
     * Builds a module from a config: icons, broadcast action, title, statistics flag and fragment
     * for the id, followed by the config's before-click and after-click image URLs. An
     * unrecognised id yields null.
     */
    @Nullable
    private MainModule createModule(NavigationConfig navigationConfig) {
        MainModule module = null;
        switch (navigationConfig.getNavigationId()) {
            case 1000:
                module = new MainModule(navigationConfig.getNavigationId());
                module.setDrawableRes(R.mipmap.ic_main_home);
                module.setDrawableResSelected(R.mipmap.ic_main_home_selected);
                module.setAction(R.string.bc_home);
                module.setTitle(getString(R.string.main_name_home));
                module.setPageFlag(Flag.PAGE_MANAGER);
                HomeFragment homeFragment = new HomeFragment();
                // The home and me fragments also get the shared badge receiver directly, in
                // addition to their module.
                homeFragment.setMsgCountReceiver(msgCountReceiver);
                module.setFragment(homeFragment);
                break;
            case 2000:
                module = new MainModule(navigationConfig.getNavigationId());
                module.setPageFlag(Flag.PAGE_LIFE);
                module.setDrawableRes(R.mipmap.ic_main_social);
                module.setDrawableResSelected(R.mipmap.ic_main_social_pressed);
                module.setAction(R.string.bc_activity);
                module.setTitle(getString(R.string.main_name_social));
                module.setFragment(new LifeFragment());
                break;
            case 3000:
                module = new MainModule(navigationConfig.getNavigationId());
                module.setDrawableRes(R.mipmap.ic_main_life);
                module.setDrawableResSelected(R.mipmap.ic_main_life_selected);
                module.setAction(R.string.bc_life);
                module.setTitle(getString(R.string.main_name_living));
                module.setPageFlag(Flag.PAGE_SOFICE);
                module.setFragment(new SmartHomeFragment());
                break;
            case 4000:
                module = new MainModule(navigationConfig.getNavigationId());
                module.setPageFlag(Flag.PAGE_MY);
                module.setDrawableRes(R.mipmap.ic_main_usercenter);
                module.setDrawableResSelected(R.mipmap.ic_main_usercenter_pressed);
                module.setAction(R.string.bc_usercenter);
                module.setTitle(getString(R.string.main_name_usercenter));
                MeFragment meFragment = new MeFragment();
                meFragment.setMsgCountReceiver(msgCountReceiver);
                module.setFragment(meFragment);
                break;
            default:
                break;
        }
        if (module != null) {
            module.setMsgCountReceiver(msgCountReceiver);
            module.setDrawableUrl(navigationConfig.getClickBeforeImg());
            module.setDrawableUrlSelected(navigationConfig.getClickAfterImg());
        }
        return module;
    }

    /**
     * Subscribes the shared receiver to these actions; onReceive handles them one by one. The same
     * receiver is unregistered in onDestroy.
     */
    private void registerMessageObservers() {
        MessageObserver.registerMsgObserver(this, msgCountReceiver,
                R.string.bc_activity,
                R.string.bc_home,//首页
                R.string.bc_life,
                R.string.bc_usercenter,//个人中心
                R.string.bc_lottery_tree,//幸运彩果树
                R.string.bc_red_all,
                R.string.bc_red_door,//首页大门信息
                R.string.bc_msgcenter_msg_count,
                R.string.bc_feedback_msg_count,
                R.string.bc_information_msg_count,
                R.string.bc_auth_house_count,
                R.string.bc_information_account);
    }

    /**
     * Starts the app-update check after creation. The update state callback ignores every state.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateHelper = new AppUpdateHelper(this);
        updateHelper.startUpdate(this, new AppUpdateHelper.OnUpdateStateListener() {
            @Override
            public void OnUpdateStateLinsener(int state) {

            }
        });
    }

    /**
     * Tears down in this order: static Feibee session state, the update receiver and every
     * listener, statistics, then the current smart-home fragment and the React root views, and
     * finally the P2P connection and gateway. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        FeibeeManager.currentAccount = "";
        FeibeeManager.isLogin = false;
        updateHelper.unRegisterReceiver();
        MessageObserver.unRegisterMsgObserver(this, msgCountReceiver);
        FunctionConfigHelper.removeConfigChangeListener(configRefreshListener);
        FunctionPermissionManager.removeNavigationListener(pageRefreshListener);
        FunctionPermissionManager.removePermissionListener(refreshListener);
        StatisticCollector.getInstance().reset();
        OEHelper.clearCrashImage();
        Fragment fragment = null;
        if (currentPageIndex >= 0 && currentPageIndex < pagerAdapter.getCount()) {
            fragment = pagerAdapter.getItem(currentPageIndex);
        }
        if (fragment instanceof SmartHomeFragment) {
            ((SmartHomeFragment) fragment).reset();
        }
        pauseFragments();
        if (reactNativeManager != null) {
            reactNativeManager.unregisterInitReceiver();
            reactNativeManager.onResume();

        }
        GwellLoginRegisterIntentService.loggedIn = false;
        P2PHandler.getInstance().p2pDisconnect();
        GatewayManager.getInstance(this).release();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The application object must implement ReactApplication, or this cast fails.
        ReactInstanceManager reactNativeRootView = ((com.facebook.react.ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();


        Fragment fragment = null;
        if (currentPageIndex >= 0 && currentPageIndex < pagerAdapter.getCount()) {
            fragment = pagerAdapter.getItem(currentPageIndex);
        }
        // NewLifeFragment may consume back first when hideFilterDialogIfShown returns true.
        if (fragment instanceof NewLifeFragment
                && ((NewLifeFragment) fragment).hideFilterDialogIfShown()) {
            return;
        }


        // While the tabs are hidden on a smart-home page, back is passed to React Native.
        // Otherwise an exit confirmation is shown.
        if (fragment != null && !tabsVisible && reactNativeRootView != null && fragment instanceof SmartHomeFragment) {
            reactNativeRootView.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.exit_dialog_msg)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming sends the user to the launcher home screen. The activity
                            // is not finished.
                            Intent home = new Intent(Intent.ACTION_MAIN);
                            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            home.addCategory(Intent.CATEGORY_HOME);
                            MainActivity.this.startActivity(home);
                        }
                    }).show();
        }


    }

    /**
     * True only when the current tab has id 3000 and holds a SmartHomeFragment.
     */
    public boolean isSmartHomeSelected() {
        boolean selected = false;
        if (mainModules != null) {
            MainModule module;
            for (int i = 0; i < mainModules.size(); i++) {
                module = mainModules.get(i);
                if (module.getNavigationId() == 3000 &&
                        currentPageIndex == i &&
                        module.getFragment() instanceof SmartHomeFragment) {
                    selected = true;
                }
            }
        }
        return selected;
    }

    private void onLotteryTreeChanged() {
    }

    /**
     * Reports the statistics flag of the shown tab, or null when there are no modules or no tab
     * has been shown yet.
     */
    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return (mainModules.isEmpty() || currentPageIndex < 0) ? null : mainModules.get(currentPageIndex).getPageFlag();
    }


    public void hideTabs() {
        updateTabsVisibility(false);
    }

    /**
     * Only acts when a smart-home module exists. With true the bar is hidden. With false it is
     * hidden only if the current tab is a smart-home fragment whose user-visible hint is set.
     * Either way tabsVisible is cleared.
     */
    public void updateTabsVisibility(boolean isGone) {
        if (mCtiTabs == null) {
            return;
        }
        BaseFragment fragment;
        for (MainModule module : mainModules) {
            fragment = module.getFragment();
            if (fragment != null && fragment instanceof SmartHomeFragment) {
                if (isGone) {
                    mCtiTabs.setVisibility(View.GONE);
                } else if (currentPageIndex >= 0 && currentPageIndex < pagerAdapter.getCount()) {
                    Fragment layoutFragment = pagerAdapter.getItem(currentPageIndex);
                    if (layoutFragment != null && layoutFragment instanceof SmartHomeFragment
                            && layoutFragment.getUserVisibleHint()) {
                        mCtiTabs.setVisibility(View.GONE);
                    }
                }

                tabsVisible = false;
            }
        }
    }

    public void showTabs() {
        setTabsEnabled(true);
    }

    /**
     * The bar is made visible for either value. Only the flag records enabled, and switchToTab and
     * onBackPressed read that flag.
     */
    public void setTabsEnabled(boolean enabled) {
        if (mCtiTabs == null) {
            return;
        }
        tabsVisible = enabled;
        mCtiTabs.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every smart-home fragment and destroys the React root views. It is called before a
     * rebuild and during onDestroy.
     */
    public void pauseFragments() {
        for (MainModule module : mainModules) {
            BaseFragment fragment = module.getFragment();
            if (fragment instanceof SmartHomeFragment) {
                ((SmartHomeFragment) fragment).reset();
            }
        }
        reactNativeManager.destroyRootViews(this);
    }


}
