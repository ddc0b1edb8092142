/*
 * Opens a React Native screen on the app's shared React instance. The JS "releaseStrip" component
 * gets a page key and a parameter map built from the signed-in account and the launching intent.
 * onCreate injects PrefsManager and tints the status bar, then builds the props; the "unPayList"
 * and "carRenew" pages add their own intent extras. The other methods forward lifecycle, back,
 * menu-key, activity-result and new-intent events to the shared ReactInstanceManager. On destroy
 * the root view is unmounted, but the shared manager is left alive.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.PrefsManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LifePayListActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactRootView reactRootView;
    /**
     * Taken from the application's ReactNativeHost, so it is shared with other React screens and
     * is only detached, never destroyed, here.
     */
    private ReactInstanceManager reactInstanceManager;
    @Inject
    PrefsManager accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the props are built, because accountInfo supplies xid and
        // unitId just below.
        App.getAppComponent().inject(this);
        initStatusBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost()
                .getReactInstanceManager();

        reactRootView = new ReactRootView(this);
        Bundle bundle = new Bundle();
        Map<String, Object> params = null;
        params = new HashMap<>();
        params.put("xid", accountInfo.getXid());
        params.put("unitId", accountInfo.getUnitId());
        // Every page starts at page 1 with five items per page; JS reads these from the params
        // prop.
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        String page = getIntent().getStringExtra("keyPage");
        // A missing or empty keyPage extra falls back to the list page, which also keeps the
        // string switch below from throwing on a null value.
        if (TextUtils.isEmpty(page)) {
            page = "lifePayList";
        }
        switch (page) {
            case "unPayList": {
                String roomCode = getIntent().getStringExtra("roomcode");
                String unitId = getIntent().getStringExtra("unitId");
                params.put("roomCode", roomCode);
                // Replaces the account's unitId put above, so an unpaid list opened for another
                // unit uses the intent's unit; a missing extra stores null.
                params.put("unitId", unitId);
            }
            break;
            case "carRenew":
                params.put("orderNo", getIntent().getStringExtra("orderNo"));
                params.put("orderName", "车位费");
                // The intent's amount string is passed unchanged as both amount and
                // totalOrderMoney, and the points and cash fields are fixed at zero.
                String amount = getIntent().getStringExtra("amount");
                params.put("amount", amount);
                params.put("payUserId", User.getIns(this).getUserId());
                params.put("totalOrderMoney", amount);
                params.put("businessId", 30);
                params.put("areaId", accountInfo.getUnitId());
                params.put("consumerPoints", 0);
                params.put("consumerCash", 0);
                break;
            default:
                break;
        }
        bundle.putString("keyPage", page);
        // HashMap is Serializable, so the map can travel in the Bundle that becomes the
        // component's initial props.
        bundle.putSerializable("params", (Serializable) params);
        // Every page renders the same JS component; keyPage in the bundle tells it which screen to
        // show.
        reactRootView.startReactApplication(reactInstanceManager, "releaseStrip", bundle);
        setContentView(reactRootView);

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS leaves a back press unhandled; going to super avoids looping
        // back through the override below.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
        ScreenUtils.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Linky", "Life Pay List Activity onResume ");
        if (reactInstanceManager != null) {
            // Passing this activity as the back handler is what routes unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // JS gets the first chance at each back press; the activity only finishes through
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initStatusBar() {
        // When tinting is supported, content is laid out under a status bar coloured from
        // background_half_black, and the tint overlay uses colour 0, which is fully transparent
        // ARGB.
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean didDoSomething = false;
        // The menu key opens the React developer options dialog and consumes the event; any other
        // key goes to the base class.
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
        // Results are forwarded first so that React modules which started an activity receive its
        // result.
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
        Log.d("Linky", "Life Pay List Activity onNewIntent ");
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (reactInstanceManager != null) {
            // Only this host is detached; the shared manager is not destroyed, so other React
            // screens can keep using it.
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }

}
