/*
 * Collects device and environment helpers: an app-stored UUID as device ID, an OS version string,
 * language codes derived from the current locale, time formatting, dp/px conversion, screen and
 * status-bar sizes, vibration, and contact-name lookup by phone number. The locale checks share a
 * static Context taken from ViHomeApplication when the class loads. isEn and isCN fetch it again
 * if it is null, while isGerman and isTraditionalChinese return false in that case. getLanguage
 * and getLocalLanguage test traditional Chinese first, so a Chinese locale outside CN never
 * reaches their later branches.
 */
package com.zenlavex.homemate.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.sharedPreferences.AppDataCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhoneUtil {
    /**
     * Captured once at class load. If ViHomeApplication has no Context yet, it stays null until
     * isEn or isCN fetches it again.
     */
    private static Context context = ViHomeApplication.getContext();

    /**
     * 获取设备唯一标识
     *
     * @param context
     * @return
     */
    public static String getDeviceID(Context context) {
        // The Context argument is not read; the ID is the UUID kept in AppDataCache, logged before
        // it is returned.
        String uuid = AppDataCache.getAppUuid();
        MyLogger.kLog().d("uuid:" + uuid);
        return uuid;
    }

    public static String getPhoneSystemVersion() {
        // Example: release 9 at API level 28 yields Android9_28.
        return "Android" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }

    public static String getAppSettingDefaultLanguage() {
        return "en";
    }

    /**
     * Traditional Chinese gives zh_TW and mainland Chinese gives chinese. Any other locale gives
     * english, unless its language starts with de, which gives de. A failure while reading the
     * locale keeps english.
     */
    public static String getLanguage(Context context) {
        String language;
        if (isTraditionalChinese()) {//繁体传zh_TW
            language = "zh_TW";
        } else if (isCN()) {
            language = "chinese";
        } else {
            language = "english";
            try {
                Locale locale = context.getResources().getConfiguration().locale;
                String localeLanguage = locale.getLanguage().toLowerCase();
                MyLogger.kLog().d("language:" + localeLanguage);
                if (localeLanguage.startsWith("de")) {
                    language = "de";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return language;
    }

    public static String getLocalLanguage(Context context) {
        // Only zh, en, de and fr pass through; for example, ja or es fall back to en. endsWith on
        // a two-letter language code acts as an equality test.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (isTraditionalChinese()) {//繁体传zh_TW
            language = "zh_TW";
        } else if (language.endsWith("zh")) {
            language = "zh";
        } else if (language.endsWith("en")) {
            language = "en";
        } else if (language.endsWith("de")) {
            language = "de";
        } else if (language.endsWith("fr")) {
            language = "fr";
        } else {
            language = "en";
        }
        return language;
    }

    /**
     * Returns the raw locale language, such as fr or ja, without mapping it. The exceptions are
     * zh_TW for traditional Chinese and zh when mContext is null. The traditional-Chinese test
     * reads the shared static context, not mContext.
     */
    public static String getPhoneLanguage(Context mContext) {
        String language = "";
        if (mContext != null) {
            if (isTraditionalChinese()) {
                language = "zh_TW";
            } else {
                Configuration config = mContext.getResources().getConfiguration();
                Locale locale = config.locale;
                language = locale.getLanguage();
            }
        } else {
            language = "zh";
        }
        return language;
    }

    public static boolean isEn() {
        // Fetches the shared context again if it is null, so this can succeed even when the class
        // loaded before the application had a Context.
        if (context == null) {
            context = ViHomeApplication.getContext();
        }
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            if (language.endsWith("en")) {
                return true;
            }
        }
        return false;
    }


    public static boolean isGerman() {
        // There is no re-fetch here, so a null shared context gives false.
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            if (language.endsWith("de")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTraditionalChinese() {
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            String contry = locale.getCountry();
            // True for a Chinese language with any country other than CN, for example zh-TW,
            // zh-HK, or zh with no country.
            if (!contry.equalsIgnoreCase("CN") && (language.toLowerCase().contains("zh") || language.toLowerCase().contains("cn"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCN_ZH() {
        return isCN() || isTraditionalChinese();
    }

    public static boolean isCN() {
        boolean isCN = false;
        if (context == null) {
            context = ViHomeApplication.getContext();
        }
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            String contry = locale.getCountry();
            // Example: zh-CN gives true, while zh-TW and en-CN give false.
            isCN = contry.equalsIgnoreCase("CN") && (language.toLowerCase().contains("zh") || language.toLowerCase().contains("cn"));
            if (isCN) {
                return true;
            }
        }

        return isCN;
    }

    public static String getDefaultLanguage() {
        return "zh";
    }

    /**
     * 获取手机当前时间
     *
     * @return
     */
    public static String getPhoneTime() {
        // Builds a new formatter per call, so no SimpleDateFormat is shared across threads. The
        // output uses the default time zone with a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * 按屏幕密度换算
     *
     * @param context
     * @param px
     * @return
     */
    public static float pixelToDp(Context context, float px) {
        // Divides by density: 30 at density 3.0 gives 10.
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f); // 0.5f 为四舍五入，加上这个数不管结果是多少都能四舍五人了
    }

    /**
     * 　　* 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 45 px at density 3.0 gives 15 + 0.5 = 15.5, which truncates to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        // The context must be an Activity, or the cast throws ClassCastException. The top of the
        // visible frame is the status bar height while the bar is shown.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        if (statusHeight == 0) {
            try {
                // When the frame top is 0, reflection reads the status_bar_height resource id from
                // the internal R$dimen class. Any failure leaves the height at 0.
                Class c = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = c.newInstance();
                int resourceId = Integer.parseInt(c.getField("status_bar_height").get(dimenInstance).toString());
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * 获取屏幕的大小(iArr[0]=屏幕宽，iArr[1]=屏幕高)
     *
     * @param activity
     * @return
     */
    public static int[] getScreenPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Width and height follow the current orientation, so they swap when the screen rotates.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        int[] iArr = new int[]{screenWidth, screenHeigh};
        return iArr;
    }

    /**
     * 返回当前安卓系统的SDK
     *
     * @return
     */
    public static int getAndroidSdk(Context context) {
        // The context argument is not read.
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 手机震动
     */
    public static void vibrator() {
        // A single 50 ms pulse, using the application Context.
        Vibrator vibrator = (Vibrator) ViHomeApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * 根据电话号码取得联系人姓名
     */
    public static String getContactName(String phoneNumber) {
        String contactName = null;
        // An empty or null number returns null with no query. Otherwise the result is the first
        // match's display name, or an empty string when nothing matches.
        if (!TextUtils.isEmpty(phoneNumber)) {
            ContentResolver resolver = ViHomeApplication.context.getContentResolver();
            Cursor phoneCursor = null;
            String[] phoneProjection = new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
            try {
                Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                phoneCursor = resolver.query(contactUri, phoneProjection, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // 失败时改用旧的联系人接口
                try {
                    // The fallback uses the older Contacts.Phones filter URI with the same
                    // projection.
                    Uri contactUri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phoneNumber));
                    phoneCursor = resolver.query(contactUri, phoneProjection, null, null, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    phoneCursor = null;
                }
            }
            contactName = "";
            if (phoneCursor != null && phoneCursor.getCount() > 0 && phoneCursor.moveToFirst()) {
                // Column 1 is DISPLAY_NAME, the second entry of phoneProjection.
                contactName = phoneCursor.getString(1);
            }
            if (phoneCursor != null) {
                // Closes the cursor on every path that opened one.
                phoneCursor.close();
            }
        }
        return contactName;
    }

}
