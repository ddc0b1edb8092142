// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the SDK's entry point. No device or cloud is reachable here: device lists stay empty and every request that has a callback answers with a failure (FunError.EE_NOT_CONNECTED).
package com.lib.funsdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.funsdk.support.config.BaseConfig;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.utils.DeviceWifiManager;
import com.lib.sdk.struct.SDK_SearchByTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request that has a callback returns true at once and posts its failure to the main looper,
 * so listeners hear of it only after the call has returned. Each loop walks a copy of its listener
 * list, so a listener may unregister itself inside a callback. requestDevicePTZControl instead
 * returns false with no callback.
 */
public class FunSupport {
    private static final FunSupport INSTANCE = new FunSupport();
    private static final Integer NOT_CONNECTED = FunError.EE_NOT_CONNECTED;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnFunDeviceListener> deviceListeners = new ArrayList<>();
    private final List<OnFunDeviceOptListener> optListeners = new ArrayList<>();
    private final List<OnFunLoginListener> loginListeners = new ArrayList<>();
    private final List<OnFunRegisterListener> registerListeners = new ArrayList<>();
    private final List<OnFunDeviceRecordListener> recordListeners = new ArrayList<>();
    private final List<OnFunDeviceWiFiConfigListener> wifiConfigListeners = new ArrayList<>();
    private final List<FunDevice> devices = new ArrayList<>();
    private Context context;
    private FunLoginType loginType;

    public static FunSupport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLoginType(FunLoginType type) {
        loginType = type;
    }

    public DeviceWifiManager getDeviceWifiManager() {
        return DeviceWifiManager.getInstance(context);
    }

    public List<FunDevice> getDeviceList() {
        return devices;
    }

    public FunDevice findDeviceBySn(String devSn) {
        for (FunDevice device : devices) {
            if (device.getDevSn() != null && device.getDevSn().equals(devSn)) {
                return device;
            }
        }
        return null;
    }

    public void registerOnFunDeviceListener(OnFunDeviceListener l) { add(deviceListeners, l); }
    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener l) { add(optListeners, l); }
    public void registerOnFunLoginListener(OnFunLoginListener l) { add(loginListeners, l); }
    public void registerOnFunRegisterListener(OnFunRegisterListener l) { add(registerListeners, l); }
    public void registerOnFunDeviceRecordListener(OnFunDeviceRecordListener l) { add(recordListeners, l); }
    public void registerOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener l) { add(wifiConfigListeners, l); }
    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener l) { optListeners.remove(l); }
    public void removeOnFunDeviceRecordListener(OnFunDeviceRecordListener l) { recordListeners.remove(l); }

    public void removeAllListeners() {
        deviceListeners.clear();
        optListeners.clear();
        loginListeners.clear();
        registerListeners.clear();
        recordListeners.clear();
        wifiConfigListeners.clear();
    }

    private static <T> void add(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    public boolean login(String userName, String password) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunLoginListener l : new ArrayList<>(loginListeners)) {
                    l.onLoginFailed(NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    public boolean registerByPhone(String userName, String password, String phone, String code) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunRegisterListener l : new ArrayList<>(registerListeners)) {
                    l.onRegisterNewUserFailed(NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    /**
     * Empty in this stub, so no status query is made, no listener is called and each device's
     * status stays as it was set.
     */
    public void requestAllDeviceStatus() {
    }

    public void requestDeviceStatusBySn(String devSn) {
    }

    public boolean requestDeviceLogin(final FunDevice device) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : new ArrayList<>(optListeners)) {
                    l.onDeviceLoginFailed(device, NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    public void requestDeviceLogout(FunDevice device) {
    }

    public void requestGetDevChnName(FunDevice device) {
    }

    public boolean requestDeviceConfig(FunDevice device, String configName) {
        return requestDeviceConfig(device, configName, -1);
    }

    public boolean requestDeviceConfig(final FunDevice device, String configName, int channel) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : new ArrayList<>(optListeners)) {
                    l.onDeviceGetConfigFailed(device, NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    public boolean requestDeviceSetConfig(FunDevice device, BaseConfig config) {
        failSetConfig(device, config.getConfigName());
        return true;
    }

    public boolean requestDeviceSetConfig(FunDevice device, String json) {
        failSetConfig(device, json);
        return true;
    }

    private void failSetConfig(final FunDevice device, final String configName) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : new ArrayList<>(optListeners)) {
                    l.onDeviceSetConfigFailed(device, configName, NOT_CONNECTED);
                }
            }
        });
    }

    public boolean requestDeviceRename(final FunDevice device, String newName) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : new ArrayList<>(optListeners)) {
                    l.onDeviceChangeInfoFailed(device, NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    public boolean requestDeviceAdd(FunDevice device) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceListener l : new ArrayList<>(deviceListeners)) {
                    l.onDeviceAddedFailed(NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    public boolean requestDeviceFileListByTime(final FunDevice device, SDK_SearchByTime search) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : new ArrayList<>(optListeners)) {
                    l.onDeviceFileListGetFailed(device);
                }
                for (OnFunDeviceRecordListener l : new ArrayList<>(recordListeners)) {
                    l.onRequestRecordListFailed(NOT_CONNECTED);
                }
            }
        });
        return true;
    }

    public boolean requestDevicePTZControl(FunDevice device, int command, boolean stop, int channel) {
        return false;
    }

    public void startWiFiQuickConfig(String ssid, String data, String info, String gateway, int type,
                                     int isBroad, String mac, int timeout) {
    }

    public void stopWiFiQuickConfig() {
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
