package com.brivirix.android.push;

/**
 * The vendor push app ids and keys; they are issued per app and are not part of this tree (placeholders).
 */
public class AppInfo {
    public static String getMiAppId() {
        return "YOUR_MI_APP_ID";
    }

    public static String getMiAppKey() {
        return "YOUR_MI_APP_KEY";
    }

    public static String getMzAppId() {
        return "YOUR_MZ_APP_ID";
    }

    public static String getMzAppKey() {
        return "YOUR_MZ_APP_KEY";
    }
}
