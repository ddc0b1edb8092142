/*
 * Hosts the smart-home React Native screen on the application's shared React instance. A looping
 * loading animation sits over the React view until a "talleno.loading.close" broadcast hides it.
 * onCreate loads native libraries, initialises FunSupport, reads isMessage, roomCode and unitId
 * from the intent and registers a context-ready listener. setupContent then builds the props,
 * registers the broadcast receiver and creates or reuses the container set as content. Login
 * broadcasts reach JS as "onLoginResult", and a room's open-messages request is sent as
 * "notifyJsToMessage" once a React context exists. onDestroy removes the listener, receiver and
 * root view but keeps the shared manager.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.lib.funsdk.support.FunSupport;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.SmartUtil;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.NativeLibLoader;
import com.torsano.jalrevio.session.PrefsManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * ReactNative 页面activity
 */
public class ZenlavexSmartHomeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler
{

    /**
     * ReactNative page activity. A loading overlay covers the React view until an
     * "talleno.loading.close" broadcast arrives, and login changes are sent to JS as
     * "onLoginResult".
     */
    @Inject
    PrefsManager accountInfo;
    @Inject
    HouseStore houseService;
    /**
     * Frame holding the React root view with the loading overlay on top; it becomes the activity's
     * content.
     */
    FrameLayout container;
    ImageView progressView;
    LayoutInflater layoutInflater;
    /**
     * Overlay inflated from view_rn_progress_custom; when loading ends it is hidden rather than
     * removed.
     */
    View progressLayout;
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Null until the shared instance has a context; both JS events are skipped silently while it
     * is null.
     */
    private ReactContext reactContext;
    private AnimationDrawable progressAnimation = null;
    private LoginReceiver loginReceiver;
    private List<House> houses = null;
    /**
     * True when opened from a message; the JS page is then smartHomeMessage and no open-messages
     * event is sent.
     */
    private boolean fromMessage;
    private String roomCode;
    /**
     * unitId comes from the intent and overrides the account's unit in props; currentUnitId
     * records the account's unit at view setup.
     */
    private String currentUnitId, unitId;
    /**
     * Soft reference to the built container; getCachedContainer returns null once the reference
     * has been cleared.
     */
    private SoftReference<FrameLayout> cachedContainer;

    /**
     * Fires when the shared instance finishes creating a context. This covers the case where none
     * existed during setupContent, so the open-messages request is retried with the new context.
     */
    private ReactInstanceManager.ReactInstanceEventListener readyListener = new ReactInstanceManager.ReactInstanceEventListener()
    {
        @Override
        public void onReactContextInitialized(ReactContext context) {
            reactContext = context;
            requestOpenMessages();
        }
    };




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initStatusBar();
        App.getAppComponent().inject(this);

        // The native libraries are loaded first, ahead of FunSupport initialisation.
        NativeLibLoader.getInstance(this).loadNativeLibs(new String[]{"libfisheye.so", "libvrsoft.so", "libFunSDK.so"});
        FunSupport.getInstance().init(getApplicationContext());

        Bundle bData = getIntent().getExtras();
        if(bData != null){
            // Without extras, fromMessage stays false and roomCode and unitId stay null.
            fromMessage = bData.getBoolean("isMessage");
            roomCode = bData.getString("roomCode");
            unitId = bData.getString("unitId");
        }
        //创建LayoutInflater对象
        layoutInflater = LayoutInflater.from(this);

        reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        // Registered before setupContent so that a context created while the view starts is not
        // missed; it is removed again in onDestroy.
        reactInstanceManager.addReactInstanceEventListener(readyListener);
        setupContent();
        // container was assigned in setupContent, either from the cache or by setupReactView.
        setContentView(
               container
        );

    }

    /**
     * Builds the container with the React root view added first and the progress overlay second,
     * so the overlay draws on top at full size. The header_refresh drawable is cast to
     * AnimationDrawable, set to loop and started. The method also loads the houses for the
     * account's unit, records that unit and caches the container in a soft reference.
     */
    public void setupReactView(LayoutInflater inflater,Bundle bundle){
        container = new FrameLayout(this);
        reactRootView = new ReactRootView(this);
        progressLayout = inflater.inflate(R.layout.view_rn_progress_custom, null);

        // Captured before the app starts; it stays null if the instance has no context yet, and
        // readyListener fills it in later.
        reactContext = reactInstanceManager.getCurrentReactContext();
        reactRootView.startReactApplication(reactInstanceManager, "releaseStrip", bundle);
        container.addView(reactRootView);
        progressView = (ImageView) progressLayout.findViewById(R.id.progress_view);
        progressView.setImageResource(R.drawable.header_refresh);
        progressAnimation = (AnimationDrawable) progressView
                .getDrawable();

        houses = houseService.findHouses(accountInfo.getUnitId(), false);
        currentUnitId = accountInfo.getUnitId();
        if(progressAnimation != null){
            progressAnimation.setOneShot(false);
            progressAnimation.start();
        }

        cachedContainer = new SoftReference<FrameLayout>(container);

        container.addView(progressLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setupContent()
    {
        Bundle bundle = new Bundle();
        Map<String, Object> params = new HashMap<>();
        params.put("xid", accountInfo.getXid());
        // An intent unitId wins; without one, the account's unit is used.
        if(TextUtils.isEmpty(unitId)){
            params.put("unitId", accountInfo.getUnitId());
        }else{
            params.put("unitId", unitId);
        }
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        // A roomCode also sets SmartUtil's refresh flag; with none, an empty string is sent, so JS
        // always finds the key.
        if(!TextUtils.isEmpty(roomCode)){
            params.put("roomCode", roomCode);
            SmartUtil.setIsNeedFresh(true);
        }else{
            params.put("roomCode", "");
        }
        bundle.putSerializable("params", (Serializable) params);

        // Pages opened from a message show the message page; all others show the regular
        // smart-home page.
        if(fromMessage){
            bundle.putString("keyPage", "smartHomeMessage");
        }else{
            bundle.putString("keyPage", "oribosmartHome");
        }
        if(reactContext == null){
            reactContext = reactInstanceManager.getCurrentReactContext();
        }
        // Sends the open-messages event now if a context exists; otherwise readyListener retries
        // when one is initialised.
        requestOpenMessages();

        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("talleno.login.update");
        filter.addAction("talleno.loading.close");
        // Listens for both actions while the activity lives; onDestroy unregisters the receiver.
        registerReceiver(loginReceiver,filter);

        // A new container and root view are built only when no cached container is still held.
        container = getCachedContainer();
        if(container == null){
            setupReactView(layoutInflater,bundle);
        } else {
            if(reactContext == null){
                reactContext = reactInstanceManager.getCurrentReactContext();
            }

            boolean isNeedFresh = false;
            // The flag is read and reset in one step, so one set yields at most one refresh. For
            // example, a roomCode set it above, so a reused view emits onLoginResult with 1 if
            // logged in, else 0.
            if(SmartUtil.isIsNeedFresh()){
                isNeedFresh = true;
                SmartUtil.setIsNeedFresh(false);
            }
            if(isNeedFresh) {
                notifyLoginResult(accountInfo.isLogined() ? 1 : 0);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initStatusBar() {
        if (ScreenUtils.canTintStatusBar()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getResources().getColor(R.color.background_half_black));
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(0);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (reactInstanceManager != null) {
            {
                reactInstanceManager.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean didDoSomething = false;
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            didDoSomething = true;
        } else {
            didDoSomething = super.onKeyUp(keyCode, event);
        }

        return didDoSomething;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);

        if (requestCode == 30000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                // SYSTEM_ALERT_WINDOW permission not granted
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }

    }

    private void requestOpenMessages() {
        // Only for screens not opened from a message that were given a room; the event carries
        // roomCode, the intent's unitId and isOpenMsg true.
        if(!fromMessage && !TextUtils.isEmpty(roomCode)){
            Bundle bundle1 = new Bundle();
            bundle1.putString("roomCode", roomCode);
            bundle1.putString("unitId", unitId);
            bundle1.putBoolean("isOpenMsg", true);
            notifyJsToMessage(bundle1);
        }
    }

    @Override
    protected void onDestroy() {
        if (reactInstanceManager != null) {
            // The listener is removed first, so a context initialised later no longer calls back
            // into this activity.
            reactInstanceManager.removeReactInstanceEventListener(readyListener);
            reactInstanceManager.onHostDestroy(this);
        }
        if (loginReceiver != null) {
            // Pairs with the registration in setupContent.
            unregisterReceiver(loginReceiver);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach the overlay and notifyLoginResult; it handles the two
     * actions registered in setupContent.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null &&
                    intent.getAction().equals("talleno.login.update")){
                // A login update forwards the loginState extra to JS, using 0 when the extra is
                // missing.
                int state = intent.getIntExtra("loginState", 0);
                notifyLoginResult(state);
            }else if(intent != null &&
                    intent.getAction().equals("talleno.loading.close") && progressLayout != null && progressLayout.isShown()){
                // Reached only for the close action while the overlay is still shown, so later
                // close broadcasts do nothing.
                progressAnimation.stop();
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the cached container, or null when none was cached or the soft reference has been
     * cleared.
     */
    protected FrameLayout getCachedContainer(){
        FrameLayout container = null;
        if(cachedContainer != null && cachedContainer.get() != null){
            container = cachedContainer.get();
        }
        return container;
    }

    public void notifyLoginResult( int loginState){
        // Emits the state as an int, e.g. 1 or 0 from setupContent's logged-in check; nothing is
        // sent without a context.
        if(reactContext != null)
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onLoginResult", loginState);
    }

    public void notifyJsToMessage( Bundle bundle){
        if(reactContext != null){
            Log.i("Tien","notifyJsToMessage---------"+bundle.getBoolean("isOpenMsg", false));
            // The bundle is flattened to a map and serialized with Gson, so JS receives one JSON
            // string with unitId, roomCode and isOpenMsg (false when absent).
            Map<String, Object> params = new HashMap<>();
            params.put("unitId", bundle.getString("unitId"));
            params.put("roomCode",bundle.getString("roomCode"));
            params.put("isOpenMsg", bundle.getBoolean("isOpenMsg", false));
            Gson gson = new Gson();
            String jsonParams = gson.toJson(params);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("notifyJsToMessage", jsonParams);
        }
    }
}
