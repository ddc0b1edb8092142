/*
 * Handles device-binding broadcasts by saving the newly bound device, checking whether the auth
 * tied to that device has changed, and notifying listeners. The auth is read before the device is
 * saved, and the auth for the new device's id is looked up afterwards. If the two differ, an
 * auth-change broadcast is sent through LocalBroadcasts with the same action that AuthReceiver
 * handles. Each live DeviceListener then receives onDeviceBound, and collected weak references are
 * removed.
 */
package com.torsano.visitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.visitor.listener.DeviceListener;
import com.torsano.visitor.core.LocalBroadcasts;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.c.SpfUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BindDeviceReceiver extends BroadcastReceiver {
    private static Map<String, WeakReference<DeviceListener>> bindDeviceListeners;

    public static void addListener(String tag, DeviceListener listener) {
        if (bindDeviceListeners == null) {
            bindDeviceListeners = new HashMap<>();
        }
        bindDeviceListeners.put(tag, new WeakReference<DeviceListener>(listener));
    }

    public static void removeListener(String tag) {
        if (bindDeviceListeners == null || bindDeviceListeners.size() < 1) {
            return;
        }
        bindDeviceListeners.remove(tag);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // The device may be null. It is still saved, and the auth lookup then uses an empty id.
        TallenoDevice device = intent.getParcelableExtra("extra_binded_device");
        // Read before saveBindedDevice so it records the auth as it was before this broadcast.
        Auth oldAuth = SpfUtils.getBindedAuth();
        // 保存绑定好的设备
        SpfUtils.saveBindedDevice(device);
        Auth updatedAuth = SpfUtils.getAuthByDeviceId(null != device ? device.getUniqueId() : "");
        // If both auths are null, nothing changed. If exactly one is null, the auth changed. If
        // both exist, it changed only when their device ids differ; for example, old id A and new
        // id B give true.
        boolean authChanged = false;
        if(null == updatedAuth) {
            authChanged = null == oldAuth ? false : true;
        } else {
            if(null == oldAuth){
                authChanged = true;
            } else {
                authChanged = oldAuth.getDeviceId().equals(updatedAuth.getDeviceId()) ? false : true;
            }
        }
        // 通知更新当前绑定的认证信息
        if(authChanged){
            // The intent has no extra_auth_obj, so AuthReceiver saves nothing and passes a null
            // auth to onAuthChanged.
            LocalBroadcasts.send(new Intent("com.torsano.visitor.auth.chg_01_community"));
        }
        if (bindDeviceListeners != null) {
            Iterator<Map.Entry<String, WeakReference<DeviceListener>>> iterator = bindDeviceListeners.entrySet().iterator();
            try {
                while (iterator.hasNext()) {
                    WeakReference<DeviceListener> l = iterator.next().getValue();
                    if (l != null && l.get() != null) {
                        // Listeners receive the device even when no auth change was sent.
                        l.get().onDeviceBound(device);
                    } else {
                        iterator.remove();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
