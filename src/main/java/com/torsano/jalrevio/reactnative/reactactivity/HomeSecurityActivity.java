/*
 * Shows the home-security React Native page, opening the page named by the keyPage intent extra,
 * or alarmWarning by default. initReact injects dependencies, publishes the instance in the static
 * current field and passes owner data, the unit's house list as JSON and, when it matches a listed
 * house, the last used uid. It then starts the React view and listens for local broadcasts. Those
 * broadcasts, and later intents carrying keyPage, become JS events through the current React
 * context and are dropped while it is null. Permission results are held in a callback and
 * delivered to the stored listener on the next onResume.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import javax.inject.Inject;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：HomeSecurityActivity<p>
 * 描述：家庭安防RN页面<p>
 */

public class HomeSecurityActivity extends ReactBaseActivity implements PermissionAwareActivity {

  @Inject
  HouseStore houseRepository;

  @Nullable
  private Callback pendingCallback;

  @Nullable
  private PermissionListener permissionListener;

  /**
   * Set in initReact and set to null in onDestroy.
   */
  public static HomeSecurityActivity current;

  @Override
  public ReactInstanceManager initReact(ReactRootView reactRootView) {
    // Injection must come first because houseRepository is used below.
    App.getAppComponent().inject(this);
    current = this;
    ReactInstanceManager reactInstanceHelper = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

    PrefsManager appStorage = ServiceModule2.getAppStorage(this);
    //创建RN的参数
    Bundle mBundle = new Bundle();
    Map<String, Object> initialProps = new HashMap<>();
    // 业主信息
    initialProps.put("xid", appStorage.getXid());
    initialProps.put("unitId", appStorage.getUnitId());

    List<House> houseList = houseRepository.findHouses(appStorage.getUnitId(), false);
    // If findHouses returns null, Gson writes the string null here and no uid is added.
    initialProps.put("roomList", new Gson().toJson(houseList));

    if (houseList != null) {
      String uid = appStorage.getLastSolrinorUid();
      if (uid != null) {
        boolean findft = false;
        for (House house : houseList) {
          // Keys are built as uid_rid; for example uid 12 and rid 3 give 12_3. The stored value is
          // passed to JS only if some house yields the same key.
          String iuid = house.getUid() + "_" + house.getRid();
          if (iuid.equals(uid)) {
            findft = true;
            break;
          }
        }
        if (findft) {
          initialProps.put("uid", uid);
        }
      }
    }

    mBundle.putSerializable("params", (Serializable) initialProps);
    String keyPage = getIntent().getStringExtra("keyPage");
    // A missing or empty extra opens alarmWarning.
    mBundle.putString("keyPage", TextUtils.isEmpty(keyPage) ? "alarmWarning" : keyPage);

    reactRootView.startReactApplication(reactInstanceHelper, "releaseStrip", mBundle);
    setContentView(reactRootView);
    // LocalBroadcastManager delivers only broadcasts sent inside this process; the receiver is
    // unregistered in onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(notifyReceiver,
        new IntentFilter("com.home.security.notify"));
    return reactInstanceHelper;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Any non-empty keyPage switches the running page to alarmMsg; the extra's actual value is not
    // read.
    if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("keyPage"))) {
      navigateToAlarmPage();
    }
  }

  private void navigateToAlarmPage() {
    // Until the React instance has finished starting there is no context, and the navigation is
    // skipped.
    ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
    if (reactContext == null) {
      return;
    }
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
        emit("gotoTargetRnPage", "alarmMsg");
  }

  public void emitEvent(String eventName, WritableMap reactWritableMap) {
    ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
    if (reactContext == null) {
      return;
    }
    // JS receives the map under the given event name.
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, reactWritableMap);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    current = null;
    LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyReceiver);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void requestPermissions(String[] permissions,
                int code, PermissionListener listener) {
    // Below API 23 the request is ignored and the listener is never called.
    if (ScreenUtils.isMarshmallowOrAbove()) {
      permissionListener = listener;
      requestPermissions(permissions, code);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (pendingCallback != null) {
      // The stored result is delivered once the activity is resumed, then cleared so it runs only
      // once.
      pendingCallback.invoke();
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

  BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      WritableMap reactWritableMap = new WritableNativeMap();
      // The msgExtra string is forwarded unchanged as message in a notifyJS event; a missing extra
      // puts null.
      reactWritableMap.putString("message", intent.getStringExtra("msgExtra"));
      emitEvent("notifyJS", reactWritableMap);
    }
  };
}
