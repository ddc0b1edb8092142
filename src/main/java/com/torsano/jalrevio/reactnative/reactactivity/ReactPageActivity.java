package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A page of the shared RN bundle ("releaseStrip"): the params are the owner's xid and unitId plus the
 * intent's plain extras, and keyPage comes from the "keyPage" or "key_page" extra or the page's default.
 */
public abstract class ReactPageActivity extends ReactBaseActivity {

    /** The JS page opened when the intent names none. */
    protected abstract String defaultKeyPage();

    @Override
    public ReactInstanceManager initReact(ReactRootView reactRootView) {
        ReactInstanceManager manager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        PrefsManager appStorage = ServiceModule2.getAppStorage(this);
        Map<String, Object> initialProps = new HashMap<>();
        initialProps.put("xid", appStorage.getXid());
        initialProps.put("unitId", appStorage.getUnitId());
        Bundle extras = getIntent().getExtras();
        String keyPage = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    initialProps.put(key, value);
                }
            }
            keyPage = extras.getString("keyPage", extras.getString("key_page"));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", (Serializable) initialProps);
        bundle.putString("keyPage", TextUtils.isEmpty(keyPage) ? defaultKeyPage() : keyPage);
        reactRootView.startReactApplication(manager, "releaseStrip", bundle);
        setContentView(reactRootView);
        return manager;
    }

    /** Sends an event to the page's JS; nothing is sent before the JS context exists. */
    public void emitEvent(String eventName, Object data) {
        ReactInstanceManager manager = getReactInstanceManager();
        ReactContext context = manager == null ? null : manager.getCurrentReactContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }
}
