/*
 * Shows a React Native "release strip" screen: a list when the intent has no releaseId, otherwise
 * the detail view for that id. With a releaseId, the activity builds a private
 * ReactInstanceManager with extra packages (image picker, camera, CodePush, SVG) and destroys it
 * on exit. Without one, it borrows the application's shared instance and only detaches from it. As
 * a PermissionAwareActivity it holds permission results as a callback and delivers them to the JS
 * listener on the next onResume, after the React host has resumed.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.microsoft.codepush.react.CodePush;
import com.torsano.cbase.ui.BaseActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactandroidmodule.AppReactPackage;
import com.torsano.jalrevio.session.PrefsManager;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * ReactNative 页面activity
 */
public class ReleaseReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity
{

    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    @Inject
    PrefsManager accountInfo;
    /**
     * Decides both which manager is used and whether onDestroy destroys it; an empty or missing
     * value means the shared instance.
     */
    private String releaseId;
    /**
     * Set by onRequestPermissionsResult and run once in onResume, then cleared.
     */
    @Nullable
    private Callback pendingCallback;
    /**
     * The listener for the request in flight; each new request replaces it, and it is cleared once
     * it reports that it is done.
     */
    @Nullable
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Injection precedes the props below, which read accountInfo.
        App.getAppComponent().inject(this);
        // The loading dialog is attached to whatever App reports as its top activity.
        ProgressDlgHelper.openDialog(App.instance.getTopActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
        }
        releaseId = getIntent().getStringExtra("releaseId");
        // reactInstanceManager is still null on a new instance, so the choice rests on releaseId
        // alone.
        if (!TextUtils.isEmpty(releaseId) && reactInstanceManager == null)
        {
            reactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication())
                    .setBundleAssetName("index.android.bundle")
                    .setJSMainModuleName("index.android")
                    .addPackage(new MainReactPackage())
                    .addPackage(new PickerPackage())
                    .addPackage(new AppReactPackage())
                    .addPackage(new RCTCameraPackage())
                    .addPackage(new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", this, false))
                    .addPackage(new SvgPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED).build();
        } else
        {
            // The shared instance is used for the list page and must survive this activity.
            reactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost()
                    .getReactInstanceManager();
        }

        reactRootView = new ReactRootView(this);
        Bundle bundle = new Bundle();
        Map<String, Object> params = null;
        params = new HashMap<>();
        params.put("xid", accountInfo.getXid());
        params.put("unitId", accountInfo.getUnitId());
        params.put("userId", User.getIns(this).getUserId());
        params.put("pageNo", 1);
        // Paging starts at page 1 with five items per page, and userId lets the JS side filter by
        // the current user.
        params.put("pageSize", 5);
        // With no releaseId the list page is shown; with one, the detail page is shown and the id
        // is added to params, e.g. releaseId "7" gives keyPage releaseStripDetail and params id
        // "7".
        if (TextUtils.isEmpty(releaseId))
            bundle.putString("keyPage", "releaseStripList");
        else
        {
            bundle.putString("keyPage", "releaseStripDetail");
            params.put("id", releaseId);
        }
        bundle.putSerializable("params", (Serializable) params);
        // Both cases render the same JS component; only keyPage and params differ.
        reactRootView.startReactApplication(reactInstanceManager, "releaseStrip", bundle);
        setContentView(reactRootView);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initStatusBar()
    {
        if (ScreenUtils.canTintStatusBar())
        {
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
    public void invokeDefaultOnBackPressed()
    {
        // React calls this when JS does not handle a back press; it goes directly to the platform
        // behaviour.
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (reactInstanceManager != null)
        {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (reactInstanceManager != null)
        {
            // Passing this activity as the back handler routes unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
        // Runs after onHostResume, so the permission listener sees a resumed React host; clearing
        // it makes the callback run only once.
        if (pendingCallback != null)
        {
            pendingCallback.invoke();
            pendingCallback = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        if (reactInstanceManager != null)
        {
            {
                // JS gets the first chance at each back press; finishing happens only through
                // invokeDefaultOnBackPressed.
                reactInstanceManager.onBackPressed();
            }
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean didDoSomething = false;
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null)
        {
            // The menu key opens the React developer options dialog and consumes the event.
            reactInstanceManager.showDevOptionsDialog();
            didDoSomething = true;
        } else
        {
            didDoSomething = super.onKeyUp(keyCode, event);
        }

        return didDoSomething;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are forwarded first so that React modules which started an activity receive its
        // result.
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);

        if (requestCode == 30000)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))
            {
                // SYSTEM_ALERT_WINDOW permission not granted
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (reactInstanceManager != null)
        {
            reactInstanceManager.onNewIntent(intent);
        }

    }

    @Override
    protected void onDestroy()
    {
        if (reactInstanceManager != null)
        {
            reactInstanceManager.onHostDestroy(this);
        }
        // Only the private instance, built when releaseId is non-empty, is destroyed; the shared
        // one stays alive for other screens.
        if (reactInstanceManager != null && !TextUtils.isEmpty(releaseId))
        {
            reactInstanceManager.destroy();
        }
        if (reactRootView != null)
        {
            // Here the root view is unmounted after the host is detached and any private instance
            // is destroyed.
            reactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // When ScreenUtils reports that permissions cannot be requested, nothing is stored or
        // requested, and the listener is never called.
        if (ScreenUtils.canRequestPermissions()) {
            permissionListener = listener;
            // Calls the Activity's two-argument method; its answer arrives through
            // onRequestPermissionsResult.
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // The result is not delivered now but wrapped for onResume; a second result arriving
        // before that resume replaces the first.
        this.pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args)
            {
                if (permissionListener != null &&
                        permissionListener.onRequestPermissionsResult(
                                requestCode,
                                permissions,
                                grantResults)) {
                    // A listener that returns true has finished and is dropped; returning false
                    // keeps it for further results.
                    permissionListener = null;
                }
            }
        };
    }

}
