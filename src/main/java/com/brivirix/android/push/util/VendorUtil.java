/*
 * Maps Build.MANUFACTURER, in lower case, to a push Vendor and caches the answer in a static
 * field. "huawei", "xiaomi" and "meizu" map to EMUI, MIUI and FLYME. Anything else, including an
 * empty manufacturer, becomes JPUSH.
 */
package com.brivirix.android.push.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * <p>主要检测当前手机厂商，根据检测的结果不同，进行相应的处理，因为不同的手机厂商需要不同的处理。</p>
 */
public class VendorUtil {
    private static Vendor cachedVendor = null;
    /**
     * <p>检测手机厂商是否为华为手机</p>
     *
     * @return true，华为手机。<br/> false，非华为手机。
     */
    private static boolean isHuawei() {
        String manufacturer = getManufacturer();
        return manufacturer.equals("huawei");
    }

    private static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer becomes "", which matches no vendor. Lower-casing makes
        // "Xiaomi" and "XIAOMI" both equal "xiaomi".
        return TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase();
    }

    /**
     * <p>检测手机厂商是否为小米手机。</p>
     *
     * @return true，小米手机。<br/> false，非小米手机。
     */
    private static boolean isXiaomi() {
        String manufacturer = getManufacturer();
        return manufacturer.equals("xiaomi");
    }

    private static boolean isMeizu() {
        String manufacturer = getManufacturer();
        return manufacturer.equals("meizu");
    }

    /**
     * <p>根据手机厂商检测结果，返回相应的推送服务提供商。</p>
     *
     * @return {@link com.brivirix.android.push.util.Vendor Vendor}
     */
    public static Vendor getVendor() {
        // Once set, the cache is never cleared, so the vendor stays the same for the life of the
        // process.
        if (cachedVendor != null)
            return cachedVendor;

        if (isHuawei()) {
            cachedVendor = Vendor.EMUI;
        } else if (isXiaomi()) {
            cachedVendor = Vendor.MIUI;
        } else if (isMeizu()) {
            cachedVendor = Vendor.FLYME;
        } else {
            cachedVendor = Vendor.JPUSH;
        }

        return cachedVendor;
    }

}
