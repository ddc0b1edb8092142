/*
 * Receives auth broadcasts and passes them to AuthListener objects kept in a static map keyed by
 * tag. Callers register with addListener and unregister with removeListener. Listeners are held
 * weakly, so each dispatch removes entries whose listener has been garbage-collected. A changed
 * auth is first saved through SpfUtils, with the bound device's id filled in when it has none, and
 * then goes to onAuthChanged. A timeout goes to onAuthTimeout, and a computed auth time goes to
 * onAuthFailed together with its message extra.
 */
package com.torsano.visitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.visitor.listener.AuthListener;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.c.SpfUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthReceiver extends BroadcastReceiver {
    /**
     * Created lazily by the first addListener call, so it stays null until then and every dispatch
     * checks for null first. It is a HashMap, so registering twice under the same tag replaces the
     * earlier listener.
     */
    private static Map<String, WeakReference<AuthListener>> authListeners;

    public static void addListener(String tag, AuthListener listener) {
        if (authListeners == null) {
            authListeners = new HashMap<>();
        }
        // The map holds only a WeakReference, so it does not keep the listener alive; callers must
        // keep their own strong reference or the entry is dropped on a later dispatch.
        authListeners.put(tag, new WeakReference<AuthListener>(listener));
    }

    public static void removeListener(String tag) {
        if (authListeners == null || authListeners.size() < 1) {
            return;
        }
        authListeners.remove(tag);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        // The null check above only rules out a missing action; this check also rejects an empty
        // action string.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Any other action is ignored without notifying anyone.
        switch (action) {
            case "com.torsano.visitor.auth.chg_01_community":
                notifyAuthChanged(intent);
                break;
            case "com.torsano.visitor.auth.timeout_01_community":
                notifyAuthTimeout(intent);
                break;
            case "com.torsano.visitor.compute.auth.time_01_community":
                notifyAuthTimeComputed(intent);
                break;
            default:
                break;
        }
    }

    private void notifyAuthTimeout(Intent intent){
        // A missing extra gives null, which is passed to listeners unchanged.
        Auth auth = intent.getParcelableExtra("extra_auth_obj");
        if (authListeners != null) {
            Iterator<Map.Entry<String, WeakReference<AuthListener>>> iterator = authListeners.entrySet().iterator();
            try {
                // Cleared references are removed through the iterator, which is allowed during
                // iteration. An exception thrown by a listener is caught outside the loop, so the
                // listeners after it are skipped for this broadcast.
                while (iterator.hasNext()) {
                    WeakReference<AuthListener> l = iterator.next().getValue();
                    if (l != null && l.get() != null) {
                        l.get().onAuthTimeout(auth);
                    } else {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyAuthChanged(Intent intent){
        // 保存获取到的认证信息
        Auth currentAuth = intent.getParcelableExtra("extra_auth_obj");
        // Only a non-null auth is saved, but listeners are notified even when currentAuth is null.
        if(currentAuth != null) {
            // When the auth has no device id, the unique id of the currently bound device is
            // copied into it before saving. If no device is bound, the auth is saved without a
            // device id.
            if(TextUtils.isEmpty(currentAuth.getDeviceId())) {
                TallenoDevice bindedDevice = SpfUtils.getBindedDevice();
                if (bindedDevice != null)
                    currentAuth.setDeviceId(bindedDevice.getUniqueId());
            }
            SpfUtils.saveAuth(currentAuth);
        }
        // 通知ui更新数据
        if (authListeners != null) {
            Iterator<Map.Entry<String, WeakReference<AuthListener>>> iterator = authListeners.entrySet().iterator();
            try {
                while (iterator.hasNext()) {
                    WeakReference<AuthListener> l = iterator.next().getValue();
                    if (l != null && l.get() != null) {
                        l.get().onAuthChanged(currentAuth);
                    } else {
                        iterator.remove();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void notifyAuthTimeComputed(Intent intent){
        if (authListeners == null)
            return;
        Iterator<Map.Entry<String, WeakReference<AuthListener>>> iterator = authListeners.entrySet().iterator();
        // The message comes from extra_compute_auth_time and is passed to onAuthFailed along with
        // the auth; either may be null.
        Auth auth = intent.getParcelableExtra("extra_auth_obj");
        String msg = intent.getStringExtra("extra_compute_auth_time");
        try {
            while (iterator.hasNext()) {
                WeakReference<AuthListener> l = iterator.next().getValue();
                if (l != null && l.get() != null) {
                    l.get().onAuthFailed(auth, msg);
                } else {
                    iterator.remove();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
