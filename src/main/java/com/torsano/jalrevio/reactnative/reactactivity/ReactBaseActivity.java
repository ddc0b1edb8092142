/*
 * A base activity that builds its own React Native instance and renders the "MyAwesomeApp"
 * component as its full content. The instance's lifecycle is tied to the activity's. onCreate
 * tints the status bar, then initReact builds the manager from the packaged JS bundle, starts the
 * root view and sets it as content. Pause, resume, back and menu-key events are forwarded to the
 * manager, with an extra step on back when a HomeSecurityActivity is the only activity left.
 * onDestroy unmounts the view and, because this activity created the manager, destroys it.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.reactnative.reactandroidmodule.AppReactPackage;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ReactBaseActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Public so other code can reach the rendered root view; it is created in onCreate just before
     * initReact receives it.
     */
    public ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    /** Set when initReact built a private manager; the shared one from the application is never destroyed here. */
    private boolean ownsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        reactRootView = new ReactRootView(this);
        // The root view must exist before initReact, which starts the React application in it and
        // sets it as content.
        reactInstanceManager = initReact(reactRootView);

    }

    /**
     * Builds a manager that loads index.android.bundle from assets, with developer support off and
     * starting in the RESUMED state. It then mounts the component with no initial props. The
     * instance belongs to this activity alone, so ownsManager is set and onDestroy destroys it.
     */
    public ReactInstanceManager initReact(ReactRootView reactRootView) {
         ReactInstanceManager reactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new AppReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED).build();
        ownsManager = true;
        reactRootView.startReactApplication(reactInstanceManager, "MyAwesomeApp", null);
        setContentView(reactRootView);
        return reactInstanceManager;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initStatusBar() {
        // When tinting is supported, content is drawn under a status bar coloured from
        // background_half_black, and the tint overlay colour 0 is fully transparent.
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
        // Reached when JS leaves a back press unhandled; it goes straight to the platform
        // behaviour, skipping the override below.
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
            // Passing this activity as the back handler routes unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            Activity topActivity = App.from(this).getTopActivity();
            // When HomeSecurityActivity is on top and is the only activity left, MainActivity's
            // "home" page is started before reactInstanceManager.onBackPressed() runs. Both branches call onBackPressed().
            if (topActivity instanceof HomeSecurityActivity && App.from(topActivity).getActivities().size() == 1) {
                MainActivity.startPage(topActivity, "home");
                reactInstanceManager.onBackPressed();
            } else {
                reactInstanceManager.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean didDoSomething = false;
        // The menu key opens the React developer options dialog and returns true; other keys fall
        // through to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            didDoSomething = true;
        } else {
            didDoSomething = super.onKeyUp(keyCode, event);
        }

        return didDoSomething;
    }

    @Override
    protected void onDestroy() {
        // The root view is unmounted before the host is detached and the private instance is
        // destroyed.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            if (ownsManager) {
                reactInstanceManager.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Returns the manager built in onCreate, or null if onCreate has not run yet.
     */
    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
