/*
 * Hosts the smart-home React Native screen inside a plain activity and forwards lifecycle, back
 * and menu-key events to the shared ReactInstanceManager. onCreate injects dependencies, reads an
 * optional push payload, loads native libraries and builds the root container. prepareContent then
 * either starts a new ReactRootView behind a looping loading overlay or reuses a container held by
 * a soft reference. Every event sent to JavaScript goes through the ReactContext, which is caught
 * by a listener or read from the manager. Two broadcast receivers, one for app actions and one for
 * the minute tick, push updates through it.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import javax.inject.Inject;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.lib.funsdk.support.FunSupport;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.models.ChickenSoupModel;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.reactnative.model.PushBean;
import com.torsano.jalrevio.reactnative.reactandroidmodule.FeibeeManager;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.NativeLibLoader;
import com.torsano.jalrevio.session.PrefsManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import example.com.smarthome.zll.GatewayManager;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 智能家居RN界面<br>
 */

public class FeebiSmartHomeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    /**
     * The injected fields stay null until App.getAppComponent().inject(this) runs in onCreate, so
     * nothing may use them before that call.
     */
    @Inject
    PrefsManager userSession;
    @Inject
    HouseStore houseRepository;
    @Inject
    UserApi apiService;
    /**
     * 推送消息包装对象
     */
    private PushBean pushBean = null;
    /**
     * 指定的小区id
     */
    private String unitId;
    /**
     * react界面
     */
    private ReactRootView reactRootView;
    /**
     * react的context
     */
    private ReactContext reactContext;
    /**
     * react实例管理对象
     */
    private ReactInstanceManager reactInstanceHelper;
    /**
     * 根布局
     */
    FrameLayout rootContainer;
    /**
     * loading布局
     */
    View loadingView;
    /**
     * 根布局的软引用缓存
     */
    private SoftReference<FrameLayout> containerRef;
    /**
     * 房间编码
     */
    private String roomCode;
    /**
     * loading动画
     */
    private AnimationDrawable progressAnimation = null;
    /**
     * 布局加载器
     */
    LayoutInflater layoutInflater;
    /**
     * loading图片
     */
    ImageView progressView;

    /**
     * 当前的登录接受广播
     */
    private LoginReceiver loginReceiver;
    /**
     * 当前的房屋列表
     */
    private List<House> houseList = null;
    /**
     * 上次小区id
     */
    private String lastUnitId;

    /**
     * react的监听器
     */
    private ReactInstanceManager.ReactInstanceEventListener reactInstanceListener = new ReactInstanceManager.ReactInstanceEventListener() {
        @Override
        public void onReactContextInitialized(ReactContext context) {
            // Fires once the React context is ready; until then reactContext may be null and every
            // emit in this class is skipped.
            FeebiSmartHomeActivity.this.reactContext = context;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before fetchChickenSoup and prepareContent, which use userSession,
        // apiService and houseRepository.
        App.getAppComponent().inject(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bundle holds this extra when the screen is opened from a push; prepareContent
            // forwards it to JS as JSON under pushLaunch.
            pushBean = (PushBean) bundle.getSerializable("pushBean");
        }
        initStatusBar();
        fetchChickenSoup();
        /**
         * 时间改变的广播
         */
        IntentFilter timeTickFilter = new IntentFilter();
        // TIME_TICK fires once a minute and reaches only receivers registered at runtime like this
        // one, which is unregistered in onDestroy.
        timeTickFilter.addAction("android.intent.action.TIME_TICK");

        layoutInflater = LayoutInflater.from(this);
        registerReceiver(timeTickReceiver, timeTickFilter);
        reactInstanceHelper = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        // The listener is removed again in onDestroy, so it does not keep this activity reachable
        // from the shared manager.
        reactInstanceHelper.addReactInstanceEventListener(reactInstanceListener);
        //初始化 sdk so 库
        NativeLibLoader.getInstance(this).loadNativeLibs(new String[]{"libfisheye.so", "libzllcmd.so", "libvrsoft.so",
                "libFunSDK.so", "libSDL.so", "libmediaplayer.so"});
        FunSupport.getInstance().init(this.getApplicationContext());
        //缓存 GatewayManager 对象
        GatewayManager.getInstance(this.getApplicationContext());
        // prepareContent creates or restores rootContainer, which setContentView then shows, so it
        // must run first.
        prepareContent();
        setContentView(rootContainer);
    }

    /**
     * Builds the initial props for JS and picks between a fresh React view and a cached container.
     * unitId falls back to the session's unit id when it is null or empty. pushLaunch is added
     * only when a push payload exists. roomCode is always present, as an empty string when none is
     * set.
     */
    public void prepareContent() {
        Bundle mBundle = new Bundle();
        Map<String, Object> initialProps = new HashMap<>();
        initialProps.put("xid", userSession.getXid());
        if (TextUtils.isEmpty(unitId)) {
            initialProps.put("unitId", userSession.getUnitId());
        } else {
            initialProps.put("unitId", unitId);
        }
        // JS receives paging from page 1, with 5 items per page.
        initialProps.put("pageNo", 1);
        initialProps.put("pageSize", 5);
        if (pushBean != null) {
            initialProps.put("pushLaunch", new Gson().toJson(pushBean));
        }
        if (!TextUtils.isEmpty(roomCode)) {
            initialProps.put("roomCode", roomCode);
            // The refresh flag set here is consumed in the cached-container branch below, which
            // then re-sends the login state.
            SmartUtil.setIsNeedFresh(true);
        } else {
            initialProps.put("roomCode", "");
        }
        // HashMap is Serializable, so the cast holds.
        mBundle.putSerializable("params", (Serializable) initialProps);
        mBundle.putString("keyPage", "feebismartHome");
        String currentChicken = userSession.getString("netChickenContent");
        // chickenTip starts as the server text cached in preferences, or the time-based tip when
        // none is stored. refreshChickenMessage compares against it.
        if (TextUtils.isEmpty(currentChicken)) {
            chickenTip = TimeUtils.getCurentTimeTip(this);
        } else {
            chickenTip = currentChicken;
        }
        // A single receiver handles the four actions below and is unregistered in onDestroy.
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("talleno.login.update");
        intentFilter.addAction("talleno.loading.close");
        intentFilter.addAction("talleno.gethouse.success");
        intentFilter.addAction("talleno.permission.change");
        registerReceiver(loginReceiver, intentFilter);
        // If the soft reference is unset or its container was collected, a new React view and
        // loading overlay are built. Otherwise the cached container is reused with its existing
        // React tree.
        rootContainer = getCachedContainer();
        if (rootContainer == null) {
            createReactView(layoutInflater, mBundle);
        } else {
            if (reactContext == null) {
                // A reused container keeps its old React tree, so the context is read from the
                // manager if the listener has not yet supplied it.
                reactContext = reactInstanceHelper.getCurrentReactContext();
            }
            boolean canloading = false;
            if (SmartUtil.isIsNeedFresh()) {
                SmartUtil.setIsNeedFresh(false);
                canloading = true;
            }
            if (canloading) {
                // JS receives 1 when logged in and 0 otherwise.
                emitLoginResult(userSession.isLogined() ? 1 : 0);
            }
        }
    }

    /**
     * 创建ReactNativeview
     */
    public void createReactView(LayoutInflater layoutInflater, Bundle bundle) {
        rootContainer = new FrameLayout(this);
        reactRootView = new ReactRootView(this);
        loadingView = layoutInflater.inflate(R.layout.view_rn_progress_custom, null);
        // May be null while the instance is still starting; reactInstanceListener fills it in
        // later.
        reactContext = reactInstanceHelper.getCurrentReactContext();
        //加载 RN 要显示的 JSBundle 模块
        reactRootView.startReactApplication(reactInstanceHelper, "releaseStrip", bundle);
        rootContainer.addView(reactRootView);
        //初始化progress
        progressView = (ImageView) loadingView.findViewById(R.id.progress_view);
        progressView.setImageResource(R.drawable.header_refresh);
        // header_refresh must be an animation-list drawable, or this cast throws
        // ClassCastException.
        progressAnimation = (AnimationDrawable) progressView.getDrawable();
        // houseList and lastUnitId are snapshots of the session's unit at the moment the view is
        // created.
        houseList = houseRepository.findHouses(userSession.getUnitId(), false);
        lastUnitId = userSession.getUnitId();
        Log.i("jun", "lastUnitId:" + lastUnitId);
        if (progressAnimation != null) {
            // Loops until the talleno.loading.close broadcast stops it.
            progressAnimation.setOneShot(false);
            progressAnimation.start();
        }
        //缓存根布局
        containerRef = new SoftReference<FrameLayout>(rootContainer);
        // Added after the React view so the overlay sits on top and covers it until the
        // talleno.loading.close broadcast hides it.
        rootContainer.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 获取缓存的根布局
     */
    protected FrameLayout getCachedContainer() {
        // Returns null when nothing has been cached or the referent was collected.
        return (containerRef == null || containerRef.get() == null) ? null : containerRef.get();
    }

    /**
     * RN 未处理返回键时的默认返回
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS does not handle back; it goes straight to the activity default,
        // skipping the override below, which would hand the press back to React.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceHelper != null) {
            // JS gets the first chance at the back press; if it does not handle it, React calls
            // invokeDefaultOnBackPressed.
            reactInstanceHelper.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options dialog and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceHelper != null) {
            reactInstanceHelper.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactInstanceHelper != null) {
            reactInstanceHelper.onNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pushBean = null;
        roomCode = null;
        unitId = null;
        if (reactInstanceHelper != null) {
            reactInstanceHelper.removeReactInstanceEventListener(reactInstanceListener);
            // The listener is detached and the host destroyed before the views are unmounted
            // below.
            reactInstanceHelper.onHostDestroy(this);
        }
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        destroyReactView();
        //退出页面时标记需要清理缓存
        SmartUtil.setIsNeedClear(true);
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
    }

    public void destroyReactView() {
        // The cache is cleared first so a later getCachedContainer returns null and never hands
        // back a container whose children were removed.
        clearContainer();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    public void clearContainer() {
        if (containerRef != null) {
            containerRef.clear();
        }
        if (rootContainer != null) {
            rootContainer.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ReactNativeJS", "onResume");
        if (reactInstanceHelper != null) {
            // Passing this as the back handler is what lets React call invokeDefaultOnBackPressed.
            reactInstanceHelper.onHostResume(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("ReactNativeJS", "onPause");
        ScreenUtils.resetOnPause();
        if (reactInstanceHelper != null) {
            reactInstanceHelper.onHostPause(this);
        }
    }

    /**
     * 状态栏灰色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initStatusBar() {
        // 设置沉浸式状态栏
        if (ScreenUtils.isLollipopOrAbove()) {
            Window window = getWindow();
            // 清除半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 布局延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.background_half_black));
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);// 状态栏着色
            // A tint color of 0 is fully transparent ARGB.
            tintManager.setStatusBarTintColor(0);
        }
    }

    /**
     * 通知rn登录结果
     */
    public void emitLoginResult(int loginState) {
        // The event is dropped without notice while no React context exists.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onLoginResult", loginState);
        }
    }

    /**
     * 发送一个消息给rn
     */
    public void sendNotifyMessage(Bundle msgBundle) {
        // msgBundle must hold a PushBean under pushBean; JS receives it as a JSON string under
        // message in a notifyJS event.
        if (reactContext != null) {
            Map<String, Object> parameters = new HashMap<>();
            WritableMap reactWritableMap = new WritableNativeMap();
            PushBean pushBean = (PushBean) msgBundle.getSerializable("pushBean");
            reactWritableMap.putString("message", new Gson().toJson(pushBean));
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("notifyJS", reactWritableMap);
        }
    }

    /**
     * Set in prepareContent to the tip in effect when the page was built.
     */
    private String chickenTip;

    /**
     * Called every minute. If preferences hold server text, that text is emitted on every call.
     * Otherwise the time-based tip is emitted only when it differs from chickenTip; for example,
     * with no server text, chickenTip "A" and a current tip "B", JS receives "B".
     */
    public void refreshChickenMessage() {
        if (reactContext != null) {
            Map<String, Object> parameters = new HashMap<>();
            String curentTip = TimeUtils.getCurentTimeTip(this);
            String currentChicken = userSession.getString("netChickenContent");
            if (TextUtils.isEmpty(currentChicken)) {
                if (!chickenTip.equals(curentTip)) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("updateChickenMessage", curentTip);
                }
            } else {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("updateChickenMessage", currentChicken);
            }
        }
    }

    public void fetchChickenSoup() {
        // Runs the request on the io scheduler and handles the result on the main thread. Success
        // stores the marked words under netChickenContent, which prepareContent and
        // refreshChickenMessage read. Failures and errors do nothing, so any earlier stored text
        // is kept.
        apiService.getMarkedWords(userSession.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse) o);
                    }

                    public void handleSuccess(BaseResponse<ChickenSoupModel> response) {
                        ChickenSoupModel chickenSoupModel = response.getData();
                        String soup = chickenSoupModel.getMarkedWords();
                        userSession.putString2("netChickenContent", soup);
                    }

                    public void handleFailure(BaseResponse<ChickenSoupModel> response) {

                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 登录状态改变、关闭loading、刷新房屋成功、权限改变的广播
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // loginState defaults to 0 when the extra is missing. State 0 also resets
            // FeibeeManager's static account and login flag before JS is told.
            if (intent != null && intent.getAction().equals("talleno.login.update")) {
                int loginState = intent.getIntExtra("loginState", 0);
                if (loginState == 0) {
                    FeibeeManager.currentAccount = "";
                    FeibeeManager.isLogin = false;
                }
                emitLoginResult(loginState);
            } else if (intent != null && intent.getAction().equals("talleno.loading.close")) {
                // isShown is true only while the overlay and all its ancestors are visible and
                // attached, so an overlay that is already hidden is left alone.
                if (loadingView != null && loadingView.isShown()) {
                    progressAnimation.stop();
                    loadingView.setVisibility(View.GONE);
                }
            } else if (intent != null && intent.getAction().equals("talleno.gethouse.success")) {
                // The house list extra goes to JS unchanged, as a string, in a refreshHouse event.
                String msg = intent.getStringExtra("houselist");
                if (reactContext != null) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("refreshHouse",msg);
                }
            } else if (intent != null && intent.getAction().equals("talleno.permission.change")) {
                // The permission check result goes to JS as a boolean in an onRefreshPermission
                // event.
                boolean isControlGuardian = FunctionPermissionManager.isFunctionPermitted((short) 3004);
                if (reactContext != null)
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("onRefreshPermission",isControlGuardian);
            }
        }
    }

    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each minute tick asks refreshChickenMessage whether the tip shown in JS needs
            // updating.
            if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
                refreshChickenMessage();
            }
        }
    };
}
