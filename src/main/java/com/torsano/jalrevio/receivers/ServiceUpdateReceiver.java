/*
 * Responds to four local broadcast actions and to preference changes from PrefsManager by
 * refreshing permissions, function and navigation config, house, park, letter box, visitor, push
 * and elevator data. register must be called first: it injects the session and HTTP clients the
 * loaders use, registers the receiver and preference listener, then broadcasts init, which resets
 * lift states. Broadcast and preference work is posted with a 50 ms delay to a shared two-thread
 * executor, so it runs off the calling thread and two tasks may overlap. Network loaders start
 * RxJava requests on the io scheduler and save results from main-thread callbacks.
 */
package com.torsano.jalrevio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.api.TalkBackApi;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.greendao.FunctionConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.DoorUsageHelper;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.common.tools.IntroPageLoadHelper;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.common.tools.PushRegisterUtils;
import com.torsano.jalrevio.common.tools.UserConfigHelper;
import com.torsano.jalrevio.common.tools.VisitorHelper;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.NavigationConfig;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.VisitorInfo;
import com.torsano.jalrevio.reactnative.reactmanager.PushTagManager;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.DaoHelper;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;
import com.brivirix.android.push.PushRegistry;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 关联Service的更新广播接收器
 */
public class ServiceUpdateReceiver extends BroadcastReceiver {
    /**
     * 发送本地广播
     */
    public static void sendLocalBroadcast(String action){
        // Uses the application context, and only receivers registered with LocalBroadcastManager
        // in this process receive it.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }
    /**
     * The injected fields stay null until register runs inject, and onPrefChanged and the loaders
     * dereference session and the HTTP clients.
     */
    @Inject
    DaoHelper houseStore;
    @Inject
    ConverterFactory apiClient;
    @Inject
    OkHttpClient httpClient;
    @Inject
    PrefsManager session;

    /**
     * Static, so every instance shares the same two worker threads.
     */
    public final static ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    /**
     * 注册事件变更监听
     */
    public void register(Context context) {
        // Injection has to come before session.registerListener, which dereferences the injected
        // session.
        App.getAppComponent().inject(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torsano.jalrevio.permission.change");
        filter.addAction("com.torsano.jalrevio.update.basedata");
        filter.addAction("com.torsano.jalrevio.init");
        filter.addAction("com.torsano.jalrevio.update.netvalid");
        LocalBroadcastManager.getInstance(context).registerReceiver(this,filter);
        session.registerListener(prefListener);
        // Sent after this receiver is registered, so it receives its own init action and resets
        // lift states at startup.
        sendLocalBroadcast("com.torsano.jalrevio.init");
    }

    /**
     * 延迟50毫秒在后台线程执行任务
     */
    private void scheduleTask(Runnable runnable){
        executor.schedule(runnable, 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // The application context is captured because the task runs after onReceive has returned.
        final Context appContext = context.getApplicationContext();
        scheduleTask(new Runnable() {
            @Override
            public void run() {
                switch (intent.getAction()){
                    case "com.torsano.jalrevio.permission.change":
                        AccessServiceHelper.refreshPermissions(appContext);
                        break;
                    // Each loader only starts its work, so the results of these refreshes may
                    // arrive in any order.
                    case "com.torsano.jalrevio.update.basedata":
                        loadFunctionConfig(appContext);
                        loadNavigation(appContext);
                        refreshHouseInfo(appContext);
                        refreshLetterBoxes(appContext);
                        initReactNative(appContext);
                        AccessServiceHelper.refreshPermissions(appContext);
                        AccessServiceHelper.startPush();
                        refreshUserConfig(appContext);
                        refreshVisitorCode(appContext);
                        new DoorVoiceHelper(appContext).initDoorVoice();
                        break;
                    case "com.torsano.jalrevio.init":
                        // Startup clears every cached floor state to 0.
                        ElevatorReceiver.resetLiftStates(appContext);
                        break;
                    case "com.torsano.jalrevio.update.netvalid":
                        AuthRefreshHelper authRefreshHelper = new AuthRefreshHelper();
                        // Each refresh runs only when its helper reports the data as due.
                        if (authRefreshHelper.isNeedRefresh()) {
                            authRefreshHelper.loadHouseInfo(appContext, null);
                        }
                        LetterBoxHelper letterBoxHelper = new LetterBoxHelper();
                        if (letterBoxHelper.isNeedRefresh()) {
                            letterBoxHelper.loadLetterBoxes(appContext, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Held in a final field so the listener object stays reachable while registered. The changed
     * key is handed to the executor, and onPrefChanged runs with App.getContext.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
            scheduleTask(new Runnable() {
                @Override
                public void run() {
                    onPrefChanged(App.getContext(),key);
                }
            });
        }
    };

    /**
     * 根据变更的配置项刷新相关数据
     */
    public void onPrefChanged(Context context, String key) {
        // Keys not listed here are ignored.
        switch (key) {
            case "pref_atzone_info":
                new IntroPageLoadHelper(context).refreshStartPageInfo();
                AccessServiceHelper.refreshPermissions(context);
                AccessServiceHelper.setUnitTag(context);
                loadParkInfo(context);
                StatisticCollector.getInstance().setUnitId(ServiceModule2.getAppStorage(context).getUnitId());
                break;
            case "pref_xid":
                String xid = session.getXid();
                StatisticCollector.getInstance().setUserId(User.getIns(App.getContext()).getUserId());
                loadFunctionConfig(context);
                // A non-empty xid is treated as logged in and loads the user's data. An empty one
                // takes the else branch, which clears the elevator cache, alias, car plate, parks
                // and user config, closes the databases and stops talkback if it is running.
                if (!TextUtils.isEmpty(xid)) {
                    AccessServiceHelper.setUserAlias(context);
                    refreshLetterBoxes(context);
                    loadParkInfo(context);
                    refreshUserConfig(context);
                    refreshHouseInfo(context);
                    AccessServiceHelper.startPush();
                    new PushRegisterUtils(context).uploadDeviceToken();
                    //推送平台的别名更新
                    PushRegistry.setAlias(context,xid);
                } else {
                    ElevatorReceiver.clearCache(context);
                    AccessServiceHelper.clearUserAlias(context);
                    session.setCurCarPlate(null);
                    session.saveParks(null);
                    new UserConfigHelper().clearUserConfig(context);
                    closeConnections(context);
                    if (ScreenUtils.isServiceRunning(context, LinphoneService.class)) {
                        TalkBackApi.getInstance(context).stopTalkBackService();
                    }
                }
                break;
            case "pref_fun_permission":
                AccessServiceHelper.refreshPermissions(context);
                break;
            case "pref_use_ble":
                AccessServiceHelper.refreshPermissions(context);
                break;
            case "pref_adjust_sensitivity":
                AccessServiceHelper.setAccessMode(context, session.getAdjustSensitivity());
                break;
            case "pref_screen_open_door":
                AccessServiceHelper.setAccessEnabled(context, session.isScreenOpenDoor());
                break;
        }
    }

    private void refreshUserConfig(Context context) {
        // A new UserApi is built from the injected clients on each call.
        UserApi userApi = App.getShopModule().provideMainService(httpClient, apiClient);
        new UserConfigHelper().loadUserConfig(context, userApi);
    }

    private void closeConnections(Context context) {
        // 关闭数据库连接
        DaoModule.provideHouseDao(context).close();
        DaoModule.providePermissionDao(context).close();
    }

    /* 园区 */
    private void loadParkInfo(final Context context) {
        // The stored park value is emptied before the request, so it stays empty until
        // LoginHelper.getPark stores a new value.
        session.putString2("pref_park",
                "");

        // 获取园区配置信息
        App.from(context);
        LoginHelper.getPark(App.getShopModule().provideYihaoAppService(httpClient, apiClient), context, false);
    }

    /**
     * 获取导航配置信息
     */
    public void loadNavigation(final Context context) {
        // With no unit id no request is made; errors are only printed.
        if(!TextUtils.isEmpty(session.getUnitId())){
            App.getShopModule().provideButlerService(httpClient, apiClient)
                    .fetchNavigationConfig(session.getUnitId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<List<NavigationConfig>>>(context) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<NavigationConfig>> response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<NavigationConfig>> response) {
                            handleFailed(response);
                        }

                        @Override
                        public void onCompletedCall(BaseResponse<List<NavigationConfig>> response) {
                            handleCompleted(response);
                        }

                        protected void handleSuccess(BaseResponse<List<NavigationConfig>> responses) {
                            // 保存导航数据配置
                            FunctionPermissionManager.saveNavigationConfigs(context, responses.getData());
                        }

                        protected void handleFailed(BaseResponse<List<NavigationConfig>> responses) {

                        }

                        protected void handleCompleted(BaseResponse<List<NavigationConfig>> responses) {

                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 获取所有功能配置信息
     */
    public void loadFunctionConfig(final Context context) {

        // Needs a unit id and sends the xid along. Failure and completion hooks do nothing, and
        // errors are only printed.
        if(!TextUtils.isEmpty(session.getUnitId())) {
            App.getShopModule().provideButlerService(httpClient, apiClient)
                    .fetchFunctionConfig(session.getUnitId(), session.getXid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse<List<FunctionConfig>>>(context) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<FunctionConfig>> response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<FunctionConfig>> response) {
                            handleFailed(response);
                        }

                        @Override
                        public void onCompletedCall(BaseResponse<List<FunctionConfig>> response) {
                            handleCompleted(response);
                        }

                        protected void handleSuccess(BaseResponse<List<FunctionConfig>> responses) {
                            // 保存功能列表数据
                            new FunctionConfigHelper().saveFunctionConfig(responses.getData());
                            //更新本地权限列表
                            FunctionPermissionManager.updateFunctionPermissions(context, responses.getData());
                        }

                        protected void handleFailed(BaseResponse<List<FunctionConfig>> responses) {

                        }

                        protected void handleCompleted(BaseResponse<List<FunctionConfig>> responses) {

                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }
    }


    /**
     * 刷新住户房屋信息
     */
    private void refreshHouseInfo(final Context context) {
        // 获取房屋->单元->小区信息
        new AuthRefreshHelper().loadHouseInfo(context,null);
    }

    /**
     * 刷新访客二维码
     */
    private void refreshVisitorCode(final Context context) {
        final VisitorHelper visitorCodeManager = new VisitorHelper(context);
        List<VisitorInfo> vc = visitorCodeManager.getVisitorCacheData();
        // Only the first cached entry is checked. If it is valid, just usage data is refreshed;
        // otherwise the visitor code is requested again.
        if (vc != null && !vc.isEmpty() && visitorCodeManager.isValidPwdCache(vc.get(0))) {
            new DoorUsageHelper(context).refreshCurData();
        } else {
            visitorCodeManager.loadVisitorCode(false);
        }
    }

    /**
     * 刷新信箱
     */
    private void refreshLetterBoxes(final Context context) {
        new LetterBoxHelper().loadLetterBoxes(context,null);
    }


    /**
     * 初始化react-native模块
     */
    private void initReactNative(Context context) {
        // React Native setup here consists only of setting push tags.
        new PushTagManager().setPushTags(context);
    }

}
