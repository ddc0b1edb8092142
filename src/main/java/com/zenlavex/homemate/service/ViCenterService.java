/*
 * Runs as a sticky background Android service that keeps the signed-in session alive and relays
 * work between other components and the UI. onCreate wires up the login manager, broadcast
 * receivers, heartbeat, family-change checker and connection manager. Each start command restarts
 * the connection, triggers a heartbeat, and runs slower setup on a TaskExecutor thread: app
 * settings, an optional login taken from the intent, data sync, the push service and the network
 * listener. Later requests arrive as local broadcasts, which the command receiver hands to
 * LoadServer, LoadTable, LoginManager and the message managers with this service as their
 * listener, and their callbacks are turned into EventBus events or system broadcasts. onDestroy
 * unregisters all of this and starts the service again unless AppTool reports a deliberate stop.
 */
package com.zenlavex.homemate.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.broadcastreceiver.PhoneScreenReceiver;
import com.zenlavex.homemate.connection.ConnectionManager;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.core.TaskExecutor;
import com.zenlavex.homemate.core.UserManage;
import com.zenlavex.homemate.core.keeplive.KeepLiveManager;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.reconnect.ReconnectAction2;
import com.zenlavex.homemate.dao.AppNaviTabDao;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.DeviceDescBaseDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.event.login.Login365Event;
import com.zenlavex.homemate.imagecache.ImageCacheManager;
import com.zenlavex.homemate.model.AppInfoLoader;
import com.zenlavex.homemate.model.DeviceDescLoader;
import com.zenlavex.homemate.model.base.ActionManager;
import com.zenlavex.homemate.model.family.CheckFamilyChange;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.model.heartbeat.HeartbeatListener;
import com.zenlavex.homemate.model.heartbeat.HeartbeatManager;
import com.zenlavex.homemate.model.login.FamilyLoginListener;
import com.zenlavex.homemate.model.login.LoginManager;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.model.message.LatestMessageManager;
import com.zenlavex.homemate.model.message.UserMessageManager;
import com.zenlavex.homemate.sharedPreferences.AppDataCache;
import com.zenlavex.homemate.sharedPreferences.LockStateCache;
import com.zenlavex.homemate.sharedPreferences.TipsCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.VoiceSwitchCache;
import com.zenlavex.homemate.tips.TipsManager;
import com.zenlavex.homemate.util.ActivityManager;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.BroadcastUtil;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.LoadUtil;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.VibratorUtil;
import com.zenlavex.homemate.util.WifiUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViCenterService extends Service implements NetChangeHelper.NetChangeListener, OnLoadServerListener, LoadTable.OnLoadTableListener
        , Reconnect.ReconnectListener, ConnectionManager.ConnectionListener, HeartbeatListener
        , CheckFamilyChange.OnFamilyChangedListener, LatestMessageManager.LatestMessageListener, UserMessageManager.UserMessageListener, FamilyLoginListener {

    /**
     * Prefers the application-wide context from ViHomeApplication and falls back to this service's
     * application context when that is null, so the singletons it is passed to are not bound to
     * one service instance.
     */
    protected Context appContext;
    private LocaleChangeReceiver localeReceiver;
    private PhoneScreenReceiver phoneScreenReceiver;
    private BroadcastReceiver commandReceiver;
    private LoginManager loginManager;
    private ConnectionManager connectionManager;
    private ActionManager actionManager;
    private HeartbeatManager heartbeatManager;
    /**
     * Set at the start of each background init run; onLoginFamilyResult measures the elapsed time
     * from it to choose between posting the login result at once or on a delayed thread.
     */
    private long startTime;
    /**
     * Copied from LoginParam.startApp only when the start intent carries a loginConfig, so
     * otherwise it keeps the value from an earlier start; it is read only in onLoginFamilyResult.
     */
    private boolean startAppOnLogin;
    /**
     * Built on the first reconnect and reused afterwards, so later network or locale changes
     * restart the same ReconnectAction2 instead of creating new ones.
     */
    private ReconnectAction2 reconnectHelper;
    /**
     * Shared CheckFamilyChange singleton; registration in onCreate and removal in onDestroy bound
     * the period in which onFamilyChanged can reach this instance.
     */
    private CheckFamilyChange familyManager;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = ViHomeApplication.getAppContext();
        if (appContext == null) {
            appContext = getApplicationContext();
        }

        long started = System.currentTimeMillis();
        MyLogger.commLog().d("mAppContext:" + appContext);
        // The login manager is obtained before the receivers are registered because the command
        // receiver's Login365 branch calls it directly.
        initLoginManager();
        registerReceivers();
        // The logged cost covers only the login manager lookup and receiver registration, not the
        // managers created below.
        long cost = System.currentTimeMillis() - started;
        MyLogger.kLog().i("Cost " + cost + "ms");
        actionManager = new ActionManager();
        // This service is the heartbeat listener, and onStartCommand, onLoadServerFinish and the
        // "hb" broadcast all trigger heartbeats through this manager.
        heartbeatManager = new HeartbeatManager(getApplicationContext());
        heartbeatManager.setHeartbeatListener(this);
        familyManager = CheckFamilyChange.getInstance();
        familyManager.registerListener(this);
        // Created here but not started; onStartCommand calls start on it for every start request.
        connectionManager = new ConnectionManager(this);
        connectionManager.setConnectionListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat is released before the other listeners are removed; releaseResources then
        // also stops the connection and drops the load-table and message listeners.
        if (heartbeatManager != null) {
            heartbeatManager.release();
        }
        releaseResources();
        // Singleton helpers outlive this service, so each one is told to forget this instance, or
        // it would keep calling back into a destroyed service.
        LoadServer.getInstance(appContext).removeListener(this);
        Reconnect.getInstance().cancel();
        NetChangeHelper.getInstance(appContext).removeListener(this);
        CheckFamilyChange.getInstance().unregisterListener(this);
        unregisterReceivers();
        //强制销毁的时候尝试重新启动service
        if (!AppTool.isStopService(this)) {
            MyLogger.commLog().e("Restart VicenterService.");
            Intent service = new Intent(this, ViCenterService.class);
            service.putExtra("intentSourcce", ViCenterService.class.getSimpleName());
            startService(service);
        }
        MyLogger.kLog().e("ViCenterService destroy" + this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // After a normal onCreate the manager exists and is started here; the else branch only
        // rebuilds it when it is null, and a rebuilt manager is not started on this call.
        if (connectionManager != null) {
            connectionManager.start();
        } else {
            connectionManager = new ConnectionManager(this);
            connectionManager.setConnectionListener(this);
        }
        // Stays empty when the intent is null or has no "intentSourcce" extra, which is what later
        // marks the start as a plain restart.
        String source = "";
        if (intent != null && intent.hasExtra("intentSourcce")) {
            source = intent.getStringExtra("intentSourcce");
        }
        final String lastSource = source;
        // Slow setup runs on a TaskExecutor thread so onStartCommand returns quickly on the main
        // thread; the heartbeat below does not wait for it.
        Runnable initRunnable = new Runnable() {

            @Override
            public void run() {
                initAppSetting(appContext);
                boolean isAppForeground = AppTool.isAppOnForeground(appContext);
                final String phoneBrand = Build.BRAND;
                final String phoneModel = Build.MODEL;
                final int versionCode = AppTool.getAppVersionCode(appContext);
                final String versionName = AppTool.getAppVersionName(appContext);
                // Describes the network for the log only: the Wi-Fi SSID on Wi-Fi, a "mobile
                // network" label on other connections, and a "no network" label when offline.
                final String netName = NetUtil.isNetworkEnable(appContext) ? (NetUtil.isWifi(appContext) ? WifiUtil.getWifiSSID(appContext) : "移动网络") : "无网络";
                MyLogger.commLog().i("onStartCommand()-Start init. app是否在前台:" + isAppForeground
                        + ",手机网络：" + netName
                        + ",version:v" + versionName + "_" + versionCode
                        + ",phone:" + phoneBrand + "_" + phoneModel
                        + ",uuid:" + AppDataCache.getAppUuid()
                        + ",service:" + ViCenterService.this);
                long started = System.currentTimeMillis();
                startTime = System.currentTimeMillis();
                // The init-finished broadcast goes out before any login in this run starts, so
                // receivers must not take it as meaning the user is logged in.
                sendServiceInitFinishBroadcast();
                Reconnect reconnect = Reconnect.getInstance();
                // Pending reconnect state is cleared on every start, so a reconnect left over from
                // the previous run does not carry into this one.
                reconnect.clear();
                MyLogger.kLog().d(lastSource + " start VicenterService");
                // Login handling only happens when the intent carries a "login" extra; a restart
                // with a null intent skips straight to the data sync.
                if (intent != null && intent.hasExtra("login")) {
                    boolean login = intent.getBooleanExtra("login", false);
                    LoginParam loginConfig = null;
                    if (intent.hasExtra("loginConfig")) {
                        loginConfig = (LoginParam) intent.getSerializableExtra("loginConfig");
                        startAppOnLogin = loginConfig.startApp;
                    }
                    // With login true, a non-empty user name and MD5 password start a fresh login;
                    // if either is empty, the current user's account is exited instead.
                    if (login) {
                        String userName = loginConfig.userName;
                        String password = loginConfig.md5Password;
                        if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(password)) {
                            // Any login still in progress is cancelled, and the reconnect and
                            // pending load-data listeners are cleared, so only the new login acts
                            // on the session.
                            if (loginManager.isLoginPending()) {
                                loginManager.cancelLogin();
                                MyLogger.kLog().e("正在登陆，取消上一次登陆操作。");
                            }
                            reconnect.cancel();
                            LoadUtil.clearAllLoadDataListener(appContext);
                            // The action is registered under LoginManager's simple name;
                            // onLoginFamilyResult checks and removes it, so only the first result
                            // for this login is reported to the UI.
                            actionManager.addAction(LoginManager.class.getSimpleName());
                            loginManager.addFamilyListener(ViCenterService.this);
                            loginManager.login(loginConfig);
                        } else {
                            //退出登录
                            UserManage.getInstance(appContext).exitAccount(UserCache.getCurrentUserId(appContext));
                        }
                    }
                }
                long cost = System.currentTimeMillis() - started;
                MyLogger.commLog().d("Finish init.Cost " + cost + "ms");

                // Runs on every start, whether or not a login was dispatched above.
                syncAppData();
                //启动推送服务
                Intent intent = new Intent(ViCenterService.this, InfoPushService.class);
                startService(intent);
                // The network listener is added only after setup, so network changes during init
                // do not start a reconnect.
                NetChangeHelper.getInstance(appContext).addListener(ViCenterService.this);
            }
        };

        //执行耗时初始化
        TaskExecutor.getInstance().execute(initRunnable);

        // Runs on the calling thread right after the init task is queued, so it can run before
        // that task has finished.
        if (UserManage.getInstance(appContext).isLogined()) {
            // A start with a login extra or a named source heartbeats with false. A plain start,
            // such as the system re-creating this sticky service with a null intent, heartbeats
            // with true, which the log treats as a restart.
            if ((intent != null && intent.hasExtra("login")) || !TextUtils.isEmpty(source)) {
                heartbeatManager.heartbeat(false);
            } else {
                MyLogger.kLog().d("Service is restart,ready to try heartbeat now.");
                heartbeatManager.heartbeat(true);
            }

            // MoonService is stopped and then started so it is created anew; any exception is
            // printed and does not prevent KeepLiveManager from starting.
            try {
                Intent intent2 = new Intent(this, MoonService.class);
                stopService(intent2);
                startService(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            KeepLiveManager.start(getApplicationContext());
        } else {
            MyLogger.kLog().w("User is logout,don't start moonService.");
            // Even when logged out a heartbeat with false is sent, but neither MoonService nor
            // KeepLiveManager is started.
            heartbeatManager.heartbeat(false);
        }
        // START_STICKY makes the system re-create the service after it is killed, usually with a
        // null intent, which leads to the restart heartbeat above.
        return START_STICKY;
    }

    @Override
    public void onNetChanged() {
        // The network state is only logged; the reconnect decision rests on the login state and on
        // the checks in reconnectIfNetworkAvailable.
        int netState = NetUtil.judgeNetConnect(appContext);
        MyLogger.commLog().d("Current net status is " + NetUtil.getNetStateStr(netState));
        boolean logined = UserManage.getInstance(appContext).isLogined();
        if (logined) {
            reconnectIfNetworkAvailable();
        } else {
            MyLogger.kLog().w("User is logout,don't reconnect.");
        }
    }

    @Override
    public void onServiceStatus(int connectionState) {
    }

    /**
     * 初始化App配置信息
     *
     * @param context 上下文
     */
    public void initAppSetting(Context context) {
        // The image cache is set up first; the app-info request then runs with this callback,
        // which reloads settings only on success.
        ImageCacheManager.getInstance().init(context);
        AppInfoLoader appInfoLoader = new AppInfoLoader();
        appInfoLoader.setCallback(new AppInfoLoader.AppInfoCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                MyLogger.kLog().w("errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                // On errorCode 0 the refreshed row is read back from AppSettingDao into the static
                // ViHomeApplication.sAppSetting, and "init_appsetting" is broadcast so listeners
                // re-read it. Any other code leaves the previous setting in place.
                if (errorCode == 0) {//更新基本信息
                    AppSettingDao appSettingDao = new AppSettingDao();
                    ViHomeApplication.sAppSetting = appSettingDao.getAppSettingInfo(Constant.SOURCE, "Android");
                    MyLogger.hlog().d("Get AppSetting is " + ViHomeApplication.sAppSetting);
                    Intent initAppSettingIntent = new Intent("init_appsetting");
                    BroadcastUtil.sendBroadcast(appContext, initAppSettingIntent);
                }
            }
        });
        AppSettingDao appSettingDao = new AppSettingDao();
        // The stored last-update time is sent along with the app source in the request.
        long lastUpdateTime = appSettingDao.getLastUpdateTime();
        appInfoLoader.requestAppInfo(AppTool.getSource(ViHomeApplication.getAppContext()), lastUpdateTime);
    }

    /**
     * 移除各管理类中注册的监听。
     */
    private void releaseResources() {
        // Called from onDestroy and from the double-click-exit broadcast. It stops the connection
        // and removes listeners, but receivers and the heartbeat stay registered, so after a
        // double-click exit the service still handles broadcasts.
        if (loginManager != null) {
            loginManager.removeFamilyListener(this);
        }
        if (connectionManager != null) {
            connectionManager.stop();
        }
        LoadTable.getInstance(appContext).removeListener(this);
        LatestMessageManager.getInstance(appContext).removeListener(this);
        UserMessageManager.getInstance(appContext).removeListener(this);
    }

    private void reconnectIfNetworkAvailable() {
        // A reconnect needs two things: the network must be enabled, and the phone must not be
        // joined to the device's own access point. Failing either only logs a warning.
        boolean networkEnable = NetUtil.isNetworkEnable(appContext);
        if (networkEnable) {
            boolean deviceAP = NetUtil.isWifiDeviceAP(appContext);
            if (!deviceAP) {
                if (reconnectHelper == null) {
                    // The anonymous subclass only forwards to super, so result handling is
                    // whatever ReconnectAction2 does.
                    reconnectHelper = new ReconnectAction2(appContext) {
                        @Override
                        public void onReconnectResult(ReconnectAction reconnectAction, int result, boolean notCloudConnected) {
                            super.onReconnectResult(reconnectAction, result, notCloudConnected);
                        }
                    };
                }
                reconnectHelper.start();
            } else {
                MyLogger.commLog().w("Phone connect homemate's ap,don't reconnect.");
            }
        } else {
            MyLogger.commLog().w("Net disconnect,do not reconnect.");
        }
    }


    private void initCommandReceiver() {
        // Branches are tested in order and the first match wins: the action names come first, then
        // the extras-driven commands, which arrive on intents such as "viCenter_action". An intent
        // matching none of them is ignored.
        commandReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    MyLogger.commLog().d("action:" + action + ",receiver:" + this + ",service:" + ViCenterService.this);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        MyLogger.commLog().d("Screen off.");
                        // A screen-off while the app is in the foreground is treated as the user
                        // locking the phone, and that state is saved to LockStateCache.
                        if (AppTool.isAppOnForeground(appContext)) {
                            MyLogger.commLog().w("Screen off.User lock the phone.");
                            LockStateCache.saveLockState(appContext);
                        }
                    } else if ("LOAD_DATA".equals(action)) {
                        // A LOAD_DATA intent without "loadParam" is dropped silently, unlike the
                        // tableName branch, which logs an error.
                        if (intent.hasExtra("loadParam")) {
                            LoadParam loadParam = (LoadParam) intent.getSerializableExtra("loadParam");
                            MyLogger.kLog().d("Ready to load " + loadParam);

                            LoadServer loadServer = LoadServer.getInstance(appContext);
                            // This service is added as a listener before loading, so
                            // onLoadServerFinish can send a heartbeat afterwards.
                            loadServer.addOnLoadServerListener(ViCenterService.this);
                            loadServer.loadServer(loadParam);
                        }
                    } else if ("tableName".equals(action)) {
                        if (intent.hasExtra("loadParam")) {
                            LoadParam loadParam = (LoadParam) intent.getSerializableExtra("loadParam");
                            MyLogger.kLog().d("Ready to load " + loadParam);
                            LoadTable loadTable = LoadTable.getInstance(appContext);
                            loadTable.addOnLoadTableListener(ViCenterService.this);
                            loadTable.load(loadParam);
                        } else {
                            MyLogger.kLog().e("Could not get load param");
                        }
                    } else if ("Login365".equals(action)) {
                        // Credentials come from UserCache for the current user, together with the
                        // current family, and are not taken from the intent.
                        String userName = UserCache.getCurrentUserName(context);
                        String password = UserCache.getMd5Password(context, userName);
                        String familyId = FamilyManager.getCurrentFamilyId();
                        MyLogger.kLog().d("Ready to login homemate\n" +
                                "userName:" + userName
                                + "\nfamilyId:" + familyId);
                        loginManager.addFamilyListener(ViCenterService.this);
                        loginManager.login(LoginParam.getLoginServerParam(userName, password, familyId));
                    } else if (intent.hasExtra("cancelLogin365")
                            && intent.getBooleanExtra("cancelLogin365", false)) {
                        MyLogger.commLog().w("Cancel login365.");
                        if (loginManager != null) {
                            loginManager.cancelLogin();
                        }
                    } else if (intent.hasExtra("queryLatestMessage")
                            && intent.getBooleanExtra("queryLatestMessage", false)) {//查询最新消息
                        // The family comes from the intent's "familyId" extra, not from
                        // FamilyManager.
                        String familyId = intent.getStringExtra("familyId");
                        LatestMessageManager latestMessageManager = LatestMessageManager.getInstance(appContext);
                        latestMessageManager.addListener(ViCenterService.this);
                        latestMessageManager.queryLatestMessage(familyId);
                    } else if (intent.hasExtra("queryUserMessageType")) {//查询用户留言
                        String familyId = intent.getStringExtra("familyId");
                        UserMessageManager userMessage = UserMessageManager.getInstance(appContext);
                        userMessage.addListener(ViCenterService.this);
                        // Type 0 queries the current user's messages and type 1 the family's
                        // messages. Any other value registers the listener but sends no query.
                        int type = intent.getIntExtra("queryUserMessageType", -1);
                        if(type == 0) {
                            String userId = UserCache.getCurrentUserId(appContext);
                            userMessage.queryUserMessage(userId,familyId);
                        }else if(type == 1){
                            userMessage.queryFamilyMessage(familyId);
                        }
                    } else if (intent.hasExtra("doubleClickExitApp")
                            && intent.getBooleanExtra("doubleClickExitApp", false)) {
                        MyLogger.kLog().w("Double click exit app.");
                        // Only listeners and the connection are released here; the service itself
                        // keeps running.
                        releaseResources();
                    } else if (intent.hasExtra("getUserFamilyInfo")
                            && intent.getBooleanExtra("getUserFamilyInfo", false)) {
                        String userId = UserCache.getCurrentUserId(context);
                        MyLogger.kLog().d("Get user(" + userId + ") family info.");
                        // A successful query posts refresh events through queryFamilyList; a
                        // failure posts nothing.
                        queryFamilyList(userId);
                    } else if (intent.hasExtra("hb") && intent.getBooleanExtra("hb", false)) {
                        if (heartbeatManager != null) {
                            // Heartbeats triggered here are never sent in restart mode.
                            heartbeatManager.heartbeat(false);
                        }
                    }
                }

            }
        };
    }

    private void registerReceivers() {
        initCommandReceiver();
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("viCenter_action");
        commandFilter.addAction("LOAD_DATA");
        commandFilter.addAction("tableName");
        commandFilter.addAction("Login365");
        commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Command intents travel by LocalBroadcastManager, so only broadcasts sent in-process
        // through it reach commandReceiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(commandReceiver, commandFilter);


        // These two receivers are registered with the system instead, because screen and locale
        // events come from outside the app.
        phoneScreenReceiver = new PhoneScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //语言改变广播
        localeReceiver = new LocaleChangeReceiver();
        IntentFilter localeChangeFilter = new IntentFilter();
        localeChangeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);

        // Both registrations share one try, so a failure on the first also skips the second.
        try {
            registerReceiver(phoneScreenReceiver, screenFilter);
            registerReceiver(localeReceiver, localeChangeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反注册广播接收者
     */
    private void unregisterReceivers() {
        // Local and system receivers are released in separate try blocks, so a failure on one kind
        // does not prevent the other; within the second block a failure on phoneScreenReceiver
        // skips localeReceiver.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(phoneScreenReceiver);
            unregisterReceiver(localeReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoginManager() {
        loginManager = LoginManager.getInstance(appContext);
    }

    private void sendServiceInitFinishBroadcast() {
        MyLogger.commLog().d();
        // Sent as a normal system broadcast, not a local one, at the start of every init run.
        Intent initBroadcast = new Intent("com.zenlavex.vihometv.service_init_finish_action");
        sendBroadcast(initBroadcast);
    }

    @Override
    public void onReconnectResult(ReconnectAction action, int result) {
        // Reconnect results are only logged; no state changes here.
        MyLogger.commLog().d("action:" + action + ",result:" + result);
    }

    @Override
    public void onReconnectResult(ReconnectAction action, int result, boolean markReconnect) {
        MyLogger.commLog().d("action:" + action + ",result:" + result + ",isLocal:" + markReconnect);
    }


    @Override
    public void onLoadServerFinish(List<String> tableNames, int result) {
        MyLogger.commLog().d("tableNames:" + tableNames + ",result:" + result + ",this:" + this);
        // Every finished server load sends a heartbeat with false, except when the result is 12,
        // which skips it.
        if (result != 12) {
            if (heartbeatManager != null) {
                heartbeatManager.heartbeat(false);
            }
        }
    }

    @Override
    public void onLoadTableFinish(LoadTarget loadTarget, boolean succeed, int result) {
        // Table-load results are only logged.
        MyLogger.commLog().d("loadTarget:" + loadTarget + ",hasData:" + succeed + ",result:" + result);
    }

    /**
     * 语言改变广播接收
     */
    class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                MyLogger.kLog().i("onReceive Action=" + intent.getAction());
            } else {
                MyLogger.kLog().i("onReceive Action=null");
            }
            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                MyLogger.kLog().i("Phone Lnguage Change");

                boolean logined = UserManage.getInstance(context).isLogined();
                if (logined) {
                    reconnectIfNetworkAvailable();
                } else {
                    MyLogger.kLog().w("User is logout");
                }
            }
        }
    }

    @Override
    public void onFamilyChanged(List<Family> familyList) {
        MyLogger.kLog().d("familyList:" + familyList);
        // An empty family list sends the user to the family-join screen; a non-empty list only
        // gets logged.
        if (CollectionUtils.isEmpty(familyList)) {
            FamilyManager.gotoFamilyJoinActivity(this);
        }
    }

    private void queryFamilyList(String userId) {
        new QueryFamilys() {
            @Override
            public void onQueryFamilysResult(BaseEvent result) {
                // Only a non-null successful result posts a MainEvent(12) and a
                // HomeViewRefreshEvent(2); failures are dropped without any event.
                if (result != null && result.isSuccess()) {
                    EventBus.getDefault().post(new MainEvent(12));
                    EventBus.getDefault().post(new HomeViewRefreshEvent(2));
                }
            }
        }.queryFamilys(userId);
    }

    @Override
    public void onLoginFamilyResult(String userId, String familyId, int result) {
        MyLogger.kLog().d("userId:" + userId + ",familyId:" + familyId + ",result:" + result);
        String action = LoginManager.class.getSimpleName();
        // A result for an action that was never added, or was already removed, is only logged, so
        // a repeated callback for one login does not reach the UI twice.
        if (actionManager.isActionRemoved(action)) {
            MyLogger.kLog().e("Login action is removed or not start.");
        } else {
            actionManager.removeAction(action);

            // The absolute difference is never negative, so the delayed branch below is taken only
            // when the result arrives in the same millisecond as startTime.
            long intervalTime = Math.abs(System.currentTimeMillis() - startTime);
            // 启动时密码错误的结果延迟通知主界面
            if (startAppOnLogin && intervalTime <= 0L && result == 12) {
                final long delayTime = 0L - intervalTime;
                MyLogger.commLog().w("还在Launch界面已经回调登录密码错误结果，等待" + delayTime + "ms时间后通知主界面");
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(delayTime + 1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new MainEvent(new Login365Event(result)));
                    }
                }.start();
            } else {
                EventBus.getDefault().post(new MainEvent(new Login365Event(result)));
            }
            //登录结果广播
            sendLoginResultBroadcast(result, result);
        }
    }

    /**
     * 发送登录结果广播
     */
    private void sendLoginResultBroadcast(int result, int loginResult) {
        MyLogger.commLog().d("result:" + result + " serverLoginResult:" + loginResult);
        // Sent as a system broadcast with "loginResult" and "loginServerResult" extras; the only
        // caller passes the same value for both.
        Intent loginResultIntent = new Intent("com.zenlavex.vihometv.login_finish_action");
        loginResultIntent.putExtra("loginResult", result);
        loginResultIntent.putExtra("loginServerResult", loginResult);
        sendBroadcast(loginResultIntent);
    }

    @Override
    public void onLastMessagesLoaded(List<MessageLast> messageLastList) {
        // A null or empty list posts nothing; otherwise one ViewEvent of type 6 named
        // "messageLast" is posted for the current family, not for the family that was queried.
        if (messageLastList != null && messageLastList.size() > 0) {
            String familyId = FamilyManager.getCurrentFamilyId();
            ViewEvent viewEvent = new ViewEvent(familyId, 6, "messageLast", 0);
            EventBus.getDefault().post(viewEvent);
        }
    }

    @Override
    public void onKeepLiveState(boolean firstTrick) {
        MyLogger.kLog().d("firstTrick:" + firstTrick);
        // Only a non-first keep-live report restarts KeepLiveManager, tagged with this service's
        // simple name.
        if (!firstTrick) {
            KeepLiveManager.startFrom(appContext, ViCenterService.class.getSimpleName());
        }
    }

    @Override
    public void onShake() {
        MyLogger.kLog().d("摇一摇");
        boolean isLogined = UserManage.getInstance(getApplication()).isLogined();
        boolean isCn = PhoneUtil.isCN();
        // A shake opens voice control only for a logged-in user in a CN locale whose shake setting
        // allows it, and only when a voice navigation tab exists.
        if (isLogined && isCn) {
            boolean vControl = VoiceSwitchCache.isShakeAlwaysEnabled(getApplication());
            boolean shake = false;
            // Shake-always permits it at any time; otherwise shake-in-foreground permits it only
            // while the app is in the foreground.
            if (vControl) {
                shake = true;
            } else if (VoiceSwitchCache.isShakeInForegroundEnabled(getApplication())) {
                if (AppTool.isAppOnForeground(appContext)) {
                    shake = true;
                }
            }
            // isVoiceControlEnabled is evaluated first, so the navigation-tab query runs on every
            // qualifying shake even when shake is false.
            if (isVoiceControlEnabled() && shake) {
                VibratorUtil.setVirbratorInterval(getApplication());
                // With MainActivity running, the voice screen opens directly; otherwise the launch
                // screen starts with "is_voice_control" set so it can continue to voice after
                // startup.
                if (ActivityManager.getInstance().isActivityRunning("com.zenlavex.homemate.common.main.MainActivity")) {
                    ComponentName componentName = new ComponentName(this, "com.zenlavex.homemate.voice.VoiceActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // The activity is started through a PendingIntent sent from this service's
                    // context; a cancelled PendingIntent is printed and the shake is dropped.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                } else {
                    ComponentName componentName = new ComponentName(this, "com.zenlavex.homemate.common.launch.LaunchActivity");
                    Intent intent = new Intent();
                    intent.putExtra("is_voice_control", true);
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * 语音是否打开
     */
    private boolean isVoiceControlEnabled(){//判断程序功能“语音”是否支持
        //判断优先级Tag是不是"voice_default"，是的话支持语音功能
        AppNaviTabDao appNaviTabDao = new AppNaviTabDao();
        // Tabs are read for the app source and the current version code; the first voice tab found
        // decides the result, and without one voice stays off.
        List<AppNaviTab> appNaviTabList = appNaviTabDao.getNaviTabs(Constant.SOURCE,  AppTool.getAppVersionCode(appContext));
        if (!CollectionUtils.isEmpty(appNaviTabList)) {
            for (int i = 0; i < appNaviTabList.size(); i++) {
                AppNaviTab appNaviTab = appNaviTabList.get(i);
                boolean isVoiceDefaultTab = isVoiceDefaultTab(appNaviTab);
                if (isVoiceDefaultTab) {
                    boolean isCN = PhoneUtil.isCN();
                    // With a voice tab present, the result depends only on whether the phone
                    // locale is CN.
                    return isCN == true ? true :false;
                }
            }
        }
        return false;
    }

    private boolean isVoiceDefaultTab(AppNaviTab appNaviTab){
        // The tag stays empty unless viewId has exactly two '|'-separated parts and the first is
        // "id".
        String tag = "";
        try {
            String viewId = appNaviTab.getViewId();
            if(viewId != null) {
                // Example: "id|voice_default" splits into ["id","voice_default"] and gives the tag
                // "voice_default"; "id|voice_default|x" has three parts and gives no tag, as does
                // a null viewId.
                String[] strs = viewId.split("\\|");
                if (strs.length == 2 && strs[0].equals("id")) {
                    tag = strs[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The match ignores case, so "VOICE_DEFAULT" also marks the voice tab.
        if ("voice_default".equalsIgnoreCase(tag)){//语音功能固定的优先级就是 voice_default
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindStatus(int connectionState) {
    }

    @Override
    public void onSecurityMessagesLoaded(List<MessageSecurity> messageSecurityList) {
        // Mirrors onLastMessagesLoaded, but posts type 10 named "messageSecurity" for the current
        // family when the list is non-empty.
        if(CollectionUtils.isNotEmpty(messageSecurityList)){
            String familyId = FamilyManager.getCurrentFamilyId();
            ViewEvent viewEvent = new ViewEvent(familyId, 10, "messageSecurity", 0);
            EventBus.getDefault().post(viewEvent);
        }
    }

    /**
     * 同步-更新App相关数据
     */
    private void syncAppData() {
        //同步设备描述表
        DeviceDescBaseDao deviceDescBaseDao = new DeviceDescBaseDao();
        // The newest stored update time is passed with the app source to the device description
        // request; the result callback is empty, so outcomes are not reported anywhere.
        long latestUpdateTime = deviceDescBaseDao.selLatestUpdateTime();
        new DeviceDescLoader(appContext) {
            @Override
            public void onDeviceDescResult(int result, String message) {
            }
        }.startGetDeviceDescs2(AppTool.getSource(appContext), latestUpdateTime);

        //获取TIPS
        String currentLaguage = PhoneUtil.getPhoneLanguage(appContext);
        // Tips are cached per phone language, and the stored tips date for that language is passed
        // to TipsManager.getTips.
        String oldTipsDate = TipsCache.getTipsDate(currentLaguage);
        JSONObject obj = TipsManager.getTips(currentLaguage, oldTipsDate);
        // A null response leaves the cached tips unchanged.
        if (obj != null) {
            int tipsVersion;
            JSONArray array;
            try {
                // Both fields are read before anything is saved, so a response missing either one
                // throws JSONException and leaves the cached version and tips untouched.
                tipsVersion = obj.getInt("tipsVersion");
                array = obj.getJSONArray("tipsList");
                TipsCache.saveTipsVersion(currentLaguage,tipsVersion);
                TipsCache.saveTips(currentLaguage, array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
