/*
 * Offers one static parse method for each app-config and device table type, from app settings and
 * navigation tabs to device descriptions, languages and QR codes. Every method takes an Object and
 * returns null whatever it is given, without reading anything from it.
 */
package com.zenlavex.homemate.core;

import com.zenlavex.homemate.bo.AppMyCenter;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.AppSettingLanguage;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.QRCode;
import java.util.List;

public class ResponseParser {
    /**
     * Every method here returns null rather than an empty list, so callers must check for null
     * before iterating.
     */
    public static List<AppMyCenterLanguage> parseAppMyCenterLanguages(Object obj) {
        return null;
    }

    public static List<AppMyCenter> parseAppMyCenters(Object obj) {
        return null;
    }

    public static List<AppNaviTabLanguage> parseAppNaviTabLanguages(Object obj) {
        return null;
    }

    public static List<AppNaviTab> parseAppNaviTabs(Object obj) {
        return null;
    }

    public static List<AppProductTypeLanguage> parseAppProductTypeLanguages(Object obj) {
        return null;
    }

    public static List<AppProductType> parseAppProductTypes(Object obj) {
        return null;
    }

    public static List<AppSettingLanguage> parseAppSettingLanguages(Object obj) {
        return null;
    }

    public static List<AppSetting> parseAppSettings(Object obj) {
        return null;
    }

    public static List<DeviceDesc> parseDeviceDescs(Object obj) {
        return null;
    }

    public static List<DeviceLanguage> parseDeviceLanguages(Object obj) {
        return null;
    }

    /**
     * The QR code parse also returns null, not a list.
     */
    public static List<QRCode> parseQRCodes(Object obj) {
        return null;
    }
}
