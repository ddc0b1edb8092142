/*
 * Shows the user-management React Native page and passes runtime permission results back to React
 * Native. initReact builds the initial props from stored owner data plus an optional roomCode
 * intent extra, starts the React view and returns the shared instance manager to the base class. A
 * permission request stores the listener and asks the system. The result is wrapped in a callback
 * that runs on the next onResume, and the listener is dropped once it reports that it is finished.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FeebiUserActivity extends ReactBaseActivity implements PermissionAwareActivity {
  /**
   * Set by onRequestPermissionsResult and run once in onResume; null while no result is waiting.
   */
  @Nullable
  private Callback pendingCallback;
  @Nullable
  private PermissionListener permissionListener;

  @Override
  public ReactInstanceManager initReact(ReactRootView reactRootView) {
    ReactInstanceManager reactInstanceHelper = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

    PrefsManager appStorage = ServiceModule2.getAppStorage(this);
    //创建RN的参数
    Bundle mBundle = new Bundle();
    Map<String, Object> initialProps = new HashMap<>();
    //业主信息
    initialProps.put("xid", appStorage.getXid());
    initialProps.put("unitId", appStorage.getUnitId());
    // The extra comes from the launching intent.
    String roomCode = getIntent().getStringExtra("roomCode");
    // Without a room code, the params carry only xid and unitId.
    if (roomCode != null) {
      initialProps.put("roomCode", roomCode);
    }
    mBundle.putSerializable("params", (Serializable) initialProps);
    mBundle.putString("keyPage", "userManager");
    reactRootView.startReactApplication(reactInstanceHelper, "releaseStrip", mBundle);
    setContentView(reactRootView);
    return reactInstanceHelper;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void requestPermissions(String[] permissions,
                int code, PermissionListener listener) {
    // Below API 23 the request is ignored and the listener is never called.
    if (ScreenUtils.isMarshmallowOrAbove()) {
      permissionListener = listener;
      // This calls the platform Activity.requestPermissions(String[], int), not this
      // three-argument overload.
      requestPermissions(permissions, code);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (pendingCallback != null) {
      pendingCallback.invoke();
      // Cleared after it runs so each result is delivered only once.
      pendingCallback = null;
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                         @NonNull final int[] grantResults) {
    //本地缓存权限操作
    pendingCallback = new Callback() {
      @Override
      public void invoke(Object... args) {
        if (permissionListener != null) {
          // A true return means the listener is done and is released; false keeps it for later
          // results.
          if (permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
          }
        }
      }
    };

  }
}
