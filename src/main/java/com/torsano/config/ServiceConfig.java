/*
 * Builds the base URLs of the app's backend services and updates them from server-sent config
 * items. Each URL getter joins a host and a module path read from ServiceHosts, so the result
 * changes as soon as an item is applied. Config arrives as a parsed list (applyAll) or one JSON
 * string (applyJson). Both end in applyItem, which filters the item, checks its minimum version
 * against the installed app, decodes its data into a host and module path, and stores them for the
 * service its name selects. init must run first, because applyItem reads the installed version
 * through the stored Application.
 */
package com.torsano.config;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsano.config.pairs.ConfigEntry;
import com.torsano.config.pairs.ConfigItem;
import com.torsano.config.store.ServiceHosts;
import com.torsano.host.HostManager;

import java.util.List;

/**
 * 服务器配置地址
 */
public class ServiceConfig {
    /**
     * Set only by init and read only by applyItem to look up the installed version code; it is
     * null until init runs.
     */
    private static Application application;

    /**
     * Call this before applying any config. It also hands the Application to HostManager, which
     * PrefsStore uses to open its preferences.
     */
    public static void init(Application app) {
        application = app;
        HostManager.setApplication(app);
    }

    public static String getAppUrl(){
        // With nothing stored yet this is the default app host, a slash, "yihao01-app-api" and
        // "/app", e.g. "<host>/yihao01-app-api/app"; getBaseUrl returns this same string.
        return ServiceHosts.getAppHost()+"/"+ServiceHosts.getAppApiModulePath()+"/app";
    };
    public static String getMainUrl(){
        return ServiceHosts.getAppHost()+"/"+ServiceHosts.getAppApiModulePath()+"/main";
    }

    public static String getSwitchAppUrl(){
        // Uses the property host with getPropertyModulePath; getLifeUrl returns this same string,
        // and getSwitchApiUrl is it without the trailing "/app".
        return ServiceHosts.getPropertyHost()+"/"+ ServiceHosts.getPropertyModulePath()  +"/outapi/switchapi/app";
    };
    public static String getSwitchApiUrl(){
        return ServiceHosts.getPropertyHost()+"/"+ServiceHosts.getPropertyModulePath()+  "/outapi/switchapi";
    }

    public static String getRoundCheckUrl(){
        // Both parts are set by a SERVICE_NAME_ECOMMUNITY_API item, which also moves the property
        // host shared by the switch and property URLs.
        return ServiceHosts.getPropertyHost()+"/"+ServiceHosts.getRoundCheckModulePath();
    }

    public static String getAdActivityUrl(){
        // Unlike the other URLs built here, this one ends with a slash.
        return ServiceHosts.getAppHost()+"/"+ServiceHosts.getAppApiModulePath()+"/adActivity/";
    };

    public static String getHostBaseUrl() {
        return "" + ServiceHosts.getAppHost();
    }

    public static String getDhomeHost() {
        return ServiceHosts.getDhomeHost();
    }

    public static String getAppHost() {
        return ServiceHosts.getAppHost();
    }

    public static String getSwitchUrl() {
        // Reads the module path stored under the "_property_module_path" key, which a
        // SERVICE_NAME_SWITCH_API item writes via setPropertyModulePath; getSwitchModuleUrl builds
        // the identical string.
        return ServiceHosts.getPropertyHost()+"/"+ ServiceHosts.getSwitchApiModulePath();
    }

    public static String getIpInnoAppUrl() {
        // getKernelUrl is this URL without the "/app" suffix; both use the IP info host, which a
        // SERVICE_NAME_IP_INNO item sets.
        return ServiceHosts.getIpInfoHost()+"/"+ServiceHosts.getIpInnoModulePath()  +"/app";
    }

    public static String getSwitchModuleUrl(){
        return ServiceHosts.getPropertyHost()+"/" +ServiceHosts.getSwitchApiModulePath();
    }

    public static String getDoorStatisticHost(){
        return ServiceHosts.getDoorStatisticHost();
    }

    public static String getAppBaseUrl(){
        return ServiceHosts.getAppHost()+"/" + ServiceHosts.getAppApiModulePath();
    }

    public static String getBaseUrl() {
        return getAppUrl();
    }

    public static String getPropertyUrl() {
        return ServiceHosts.getPropertyHost() + "/" + ServiceHosts.getPropertyModulePath();
    }

    public static String getKernelUrl() {
        return ServiceHosts.getIpInfoHost() + "/" + ServiceHosts.getIpInnoModulePath();
    }

    public static String getHomeHost() {
        return ServiceHosts.getDhomeHost();
    }

    public static String getLifeUrl() {
        return getSwitchAppUrl();
    }


    /**
     * Items are applied in list order, so when two items write the same key the later one wins.
     * For example, SERVICE_NAME_SWITCH_API and SERVICE_NAME_ECOMMUNITY_API both set the property
     * host. A null or empty list does nothing.
     */
    public static void applyAll(List<ConfigItem> items) {
        if (items == null || items.size() < 1) return;
        for (ConfigItem item : items) {
            applyItem(item);
        }
    }

    /**
     * Returns true when the JSON parsed and applyItem returned without throwing, not when
     * something was stored: the text "null" parses to a null item, which applyItem ignores, and
     * still yields true. Null or empty input returns false without parsing; malformed JSON is
     * printed and yields false.
     */
    public static boolean applyJson(String configJson) {
        boolean result = false;
        if (!TextUtils.isEmpty(configJson)) {
            try {
                ConfigItem item = new Gson().fromJson(configJson, ConfigItem.class);
                applyItem(item);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static void applyItem(ConfigItem item) {
        // Only items with data, status 0 and a type other than 2 go further; anything else is
        // dropped without a trace.
        if (item == null || item.getData() == null || item.getStatus() != 0 || item.getType() == 2) return;
        try {
            // skip configs that require a newer app version than the installed one
            int versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
            String itemVersion = item.getVersion();
            if (!TextUtils.isEmpty(itemVersion)) {
                // Dots are removed before parsing, so "1.2.3" becomes 123, and the item is skipped
                // when the installed version code is, say, 120. Any failure in this block, such as
                // a non-numeric version or init not having run, is printed and the item is still
                // applied.
                int v = Integer.parseInt(itemVersion.indexOf(".") > -1 ? itemVersion.replace(".", "") : itemVersion, 10);
                if (versionCode < v) return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConfigEntry entry = null;
        try {
            // Gson fills ConfigEntry from the data string; a parse failure leaves entry null, and
            // the item is then dropped.
            entry = new Gson().fromJson(item.getData(), ConfigEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entry != null && item.getName() != null) {
            // The entry's key is the host and its value the module path. Each case below writes
            // only the parts that are non-empty, so an empty host or path keeps the previously
            // stored or default value.
            String host = entry.getKey(), modulePath = entry.getValue();
            // An item with a null name is skipped.
            // Names not listed below are ignored.
            switch (item.getName()) {
                case "SERVICE_NAME_APP_API":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setAppHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setAppApiModulePath(modulePath);
                    break;
                case "SERVICE_NAME_SWITCH_API":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setPropertyHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setPropertyModulePath(modulePath);
                    break;
                case "SERVICE_NAME_ECOMMUNITY_API":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setPropertyHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setRoundCheckModulePath(modulePath);
                    break;
                case "SERVICE_NAME_MAPI":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setAppMapiHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setMapiModulePath(modulePath);
                    break;
                case "SERVICE_NAME_DHOME":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setDhomeHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setDhomeModulePath(modulePath);
                    break;
                case "SERVICE_NAME_WEATHER":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setWeatherHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setWeatherModulePath(modulePath);
                    break;
                case "SERVICE_NAME_APP_REPORT":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setAppReportHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setAppReportModulePath(modulePath);
                    break;
                case "SERVICE_NAME_APP_OPEN_DOOR":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setDoorStatisticHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setOpenDoorModulePath(modulePath);
                    break;
                case "SERVICE_NAME_APP_PAYMENT":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setPayForClientHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setPaymentModulePath(modulePath);
                    break;
                case "SERVICE_NAME_BIGDATA_LOG":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setStatisticHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setStatisticModulePath(modulePath);
                    break;
                case "SERVICE_NAME_IP_INNO":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setIpInfoHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setIpInnoModulePath(modulePath);
                    break;
                // The three talkback cases and the AIOT case take only a host; any module path in
                // the entry is ignored.
                case "SERVICE_NAME_TALKBACK_VOIP":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setTalkbackVoipHost(host);
                    break;
                case "SERVICE_NAME_TALKBACK_P2P":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setTalkbackP2pHost(host);
                    break;
                case "SERVICE_NAME_TALKBACK_PHONE":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setTalkbackPhoneHost(host);
                    break;
                case "SERVICE_NAME_FACE_RECOGNITION":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setFaceRecognitionHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setFaceRecognitionModulePath(modulePath);
                    break;
                // The ZENLAVEX item writes through the Orvibro setters, which store under the
                // "_zenlavex" keys.
                case "SERVICE_NAME_ZENLAVEX":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setOrvibroHost(host);
                    if (!TextUtils.isEmpty(modulePath)) ServiceHosts.setOrvibroModulePath(modulePath);
                    break;
                case "SERVICE_NAME_AIOT":
                    if (!TextUtils.isEmpty(host)) ServiceHosts.setAiotHost(host);
                    break;
            }
        }
    }
}
