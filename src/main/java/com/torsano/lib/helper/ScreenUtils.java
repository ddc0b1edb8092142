/*
 * Gathers the static helpers the screens share. Toasts go through a main-looper Handler that is
 * created on first use, and share one Toast field, so each new message cancels the previous one
 * and release clears it. Money and distance are formatted with BigDecimal using half-up rounding,
 * and dates are parsed by trying a fixed list of patterns in order. Request maps come from
 * serialising an object with one shared Gson into a JSON tree and flattening its top-level fields;
 * signParams adds an MD5 signature of those fields built by createSign. The rest wrap platform
 * services for permissions, network, files, package and device data, and mostly return false, zero
 * or an empty string when a service or value is missing.
 */
package com.torsano.lib.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: toasts, dp/px and screen metrics, formatting, JSON and
 * request maps, permissions, network and device state.
 */
public final class ScreenUtils {

    /**
     * One Gson instance is reused by every JSON helper, so toJson, fromJson and toMap name and
     * encode fields the same way.
     */
    private static final Gson GSON = new Gson();
    /**
     * Eleven digits: a leading 1, then 3 to 9, then nine more digits. For example "13812345678"
     * matches, while "12812345678" and the ten-digit "1381234567" do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * With matches() the whole text must fit one of the two branches: an 11-digit mobile number,
     * or 0 plus two or three digits, an optional hyphen and seven or eight digits. For example
     * "010-12345678" and "075512345678" both match.
     */
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8})$");
    /**
     * Order matters because parseDate takes the first pattern that parses, and
     * SimpleDateFormat.parse may stop before the end of the text. If "yyyy-MM-dd" came first, a
     * text with a time would parse without its time. A "HH:mm" text fails the seconds pattern and
     * falls through to the next one.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * Created on first use inside the synchronized getMainHandler, then reused.
     */
    private static Handler sMainHandler;
    /**
     * Read and written only inside runnables passed to runOnMain, so it is touched only on the
     * main thread. It holds the last toast shown so that the next one can cancel it.
     */
    private static Toast sToast;

    private ScreenUtils() {
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(final Context context, final CharSequence text) {
        // A null context or null text does nothing, so callers need not check.
        if (context == null || text == null) {
            return;
        }
        // The toast and the possibly posted runnable hold the application context rather than an
        // Activity that may finish first; a context with no application context is used as it is.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread this runs at once; from any other thread it is posted to the main
        // Handler and shows later.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // One toast is reused so a new message replaces the one on screen.
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    /**
     * getText keeps any styling spans in the resource; an unknown id makes Resources throw.
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getText(resId));
        }
    }

    /**
     * Same as showToast(Context, int). The toast, toastText, showToastText and showMessage methods
     * below are further aliases of the two showToast overloads.
     */
    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShortToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void toastText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    /**
     * Cancels the toast on screen, if any.
     */
    public static void release() {
        // Goes through runOnMain so the cancel and the reset happen on the same thread that writes
        // sToast in showToast.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    // Once cleared, the next showToast has nothing to cancel and simply shows.
                    sToast = null;
                }
            }
        });
    }

    /**
     * Same as release: any toast still on screen is cancelled.
     */
    public static void resetOnPause() {
        release();
    }

    public static String getString(Context context, int resId) {
        // Unlike showToast there is no null check, so a null context throws NullPointerException.
        return context.getString(resId);
    }

    // ---------------------------------------------------------------- handlers

    public static synchronized Handler getMainHandler() {
        // The synchronized method keeps two threads calling it at the same moment from creating
        // two Handlers.
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    private static void runOnMain(Runnable r) {
        // Threads without a looper get null from myLooper, which differs from the main looper, so
        // the runnable is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    // ---------------------------------------------------------------- screen metrics

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
        // 2.75, 10dp gives 27.5 + 0.5 = 28. A negative dp truncates toward zero: -10dp gives
        // -27.0, which is -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // The cast only truncates. At a scaled density of 2.75, 14sp gives 38.5 and becomes 38,
        // where dp2px would round to 39.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Taken from the resources' display metrics; getFullActivityHeight reads the display's
        // real metrics instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer division result is truncated, e.g. 1080 px at density 2.75 is 392.7 and gives
        // 392.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Full height of the display including system bars, in pixels.
     */
    public static int getFullActivityHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager this falls back to the resources' height.
        if (wm == null) {
            return getScreenHeight(context);
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics fills in the full physical size of the display, system bars included.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform's own dimension by name. An id of 0 means the platform has no such
        // resource, which gives 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The platform's config flag decides when it exists. Otherwise a device with neither a
        // permanent menu key nor a hardware back key is taken to draw an on-screen bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // This is the platform dimension, reported whether or not hasNavigationBar finds a bar.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A status bar taller than the standard 24dp means a display cutout.
     */
    public static boolean hasNotch() {
        // System resources need no Context, so the check can run anywhere; both the bar height and
        // the density come from them.
        Resources sys = Resources.getSystem();
        // Below Android P this is false. At density 3, 24dp is 72.5, which is 72 px; a status bar
        // of 80 px counts as a notch, while one of 72 px does not.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && getStatusBarHeight(sys) > (int) (24 * sys.getDisplayMetrics().density + 0.5f);
    }

    // Translucent status bars exist from KitKat; coloured status bars from Lollipop.

    public static boolean isTranslucentStatusSupported() {
        // KITKAT is API 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Each status-bar query from here down to canTintStatusBar returns this same KitKat check;
     * canSetStatusBarColor uses the Lollipop check instead.
     */
    public static boolean hasTranslucentStatusBar() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucentStatusBar() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucentStatusEnabled() {
        return isTranslucentStatusSupported();
    }

    public static boolean isStatusBarTranslucent() {
        return isTranslucentStatusSupported();
    }

    public static boolean isStatusBarSupported() {
        return isTranslucentStatusSupported();
    }

    public static boolean isStatusBarVisible() {
        return isTranslucentStatusSupported();
    }

    public static boolean supportsTranslucentStatus() {
        return isTranslucentStatusSupported();
    }

    public static boolean needsStatusBarPadding() {
        return isTranslucentStatusSupported();
    }

    public static boolean canTintStatusBar() {
        return isTranslucentStatusSupported();
    }

    public static boolean canSetStatusBarColor() {
        return isLollipopOrAbove();
    }

    public static boolean isLollipopOrAbove() {
        // LOLLIPOP is API 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrAbove() {
        // M is API 23, the level at which runtime permissions start.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean canRequestPermissions() {
        // Below Marshmallow permissions are granted at install, so there is nothing to request.
        return isMarshmallowOrAbove();
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reads as the screen being off.
        return pm != null && pm.isInteractive();
    }

    // ---------------------------------------------------------------- views

    public static boolean checkNotEmpty(TextView view, String message) {
        // The text is trimmed, so whitespace-only input counts as empty. A null view returns false
        // without a toast, and a null message shows nothing because showToast ignores null text.
        if (view == null || TextUtils.isEmpty(view.getText().toString().trim())) {
            if (view != null) {
                showToast(view.getContext(), message);
            }
            return false;
        }
        return true;
    }

    /**
     * Both names call checkNotEmpty; the EditText overload accepts only EditText views.
     */
    public static boolean checkField(EditText view, String message) {
        return checkNotEmpty(view, message);
    }

    public static boolean checkInput(TextView view, String message) {
        return checkNotEmpty(view, message);
    }

    /**
     * Sets the hint of an edit text to an icon followed by the text, at the given text size.
     */
    public static void setHintWithIcon(EditText editText, Context context, String hint, int iconRes, float textSize) {
        // The two leading spaces give the icon a character to cover and a gap before the hint
        // text.
        SpannableString span = new SpannableString("  " + hint);
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            // textSize is used as pixels both for the square icon and for the text, e.g. 42f gives
            // a 42 by 42 icon next to 42 px text.
            int size = (int) textSize;
            icon.setBounds(0, 0, size, size);
            // The ImageSpan replaces only the first space when drawn.
            span.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // COMPLEX_UNIT_PX makes the EditText use textSize as raw pixels, not sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setHint(span);
    }

    public static void setSearchHint(EditText editText, Context context, String hint, int iconRes, float textSize) {
        setHintWithIcon(editText, context, hint, iconRes, textSize);
    }

    // ---------------------------------------------------------------- formatting

    public static String formatPrice(String value) {
        // Both formatPrice overloads pass straight to the matching formatMoney.
        return formatMoney(value);
    }

    public static String formatPrice(double value) {
        return formatMoney(value);
    }

    /**
     * Two decimals, and zero as "0" (the settlement hides a discount of "0"); text that is not a
     * number is returned as it is.
     */
    public static String formatMoney(String value) {
        // Null and empty text both show as "0".
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            // Surrounding spaces are trimmed first, e.g. " 12.345 " gives "12.35".
            return money(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            // Text that is not a number comes back untouched and untrimmed, e.g. "abc" stays
            // "abc".
            return value;
        }
    }

    public static String formatMoney(double value) {
        // String.valueOf keeps the short decimal form, so 0.1 becomes exactly 0.1 and then "0.10".
        // NaN and infinite values make BigDecimal throw NumberFormatException, which is not caught
        // here.
        return money(new BigDecimal(String.valueOf(value)));
    }

    private static String money(BigDecimal value) {
        // HALF_UP rounds ties away from zero: 2.345 gives 2.35 and -2.345 gives -2.35.
        BigDecimal money = value.setScale(2, BigDecimal.ROUND_HALF_UP);
        // A zero signum covers anything that rounds to 0.00, such as "0.00" or "-0.001", so both
        // show as "0". toPlainString writes 1E+3 as "1000.00" rather than in exponent form.
        return money.signum() == 0 ? "0" : money.toPlainString();
    }

    /**
     * An amount in whole yuan, shown with two decimals.
     */
    public static String formatAmount(int yuan) {
        // The rounding mode does not change an integer; it only pads, e.g. 5 gives "5.00".
        return new BigDecimal(yuan).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static BigDecimal toDecimal(String value) {
        // Nothing is handled here: null throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(value.trim());
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A SimpleDateFormat keeps mutable state, so a new one is built for each call instead of
        // being shared. A malformed pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Section headers show the month, items the day and time.
     */
    public static String formatDate(boolean section, Date date) {
        return formatDate(date, section ? "yyyy-MM" : "MM-dd HH:mm");
    }

    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Patterns are tried in the order given in DATE_PATTERNS, and the first one that parses
        // wins.
        for (String pattern : DATE_PATTERNS) {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over; a
                // month of 13 becomes January of the next year instead of failing.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        // Null when every pattern fails.
        return null;
    }

    /**
     * Milliseconds of a date text, or of a text that already holds a number; 0 when neither.
     */
    public static long toMillis(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Text made only of digits is taken as milliseconds already, e.g. "1500" gives 1500. More
        // digits than a long can hold makes parseLong throw NumberFormatException, which is not
        // caught here.
        if (isNumeric(text.trim())) {
            return Long.parseLong(text.trim());
        }
        Date date = parseDate(text);
        // A text that matches no date pattern gives 0, the same as empty input.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Distance given in metres: below 1 km in metres, else in km with one decimal.
     */
    public static String formatDistance(String meters) {
        if (TextUtils.isEmpty(meters)) {
            return "";
        }
        try {
            double m = Double.parseDouble(meters.trim());
            if (m < 1000) {
                // Metres are truncated, not rounded, e.g. "999.9" gives "999m".
                return ((int) m) + "m";
            }
            // Kilometres are rounded half-up to one decimal: 1250 gives "1.3km" and 15000 gives
            // "15.0km".
            return new BigDecimal(m / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km";
        } catch (NumberFormatException e) {
            // Non-numeric text comes back unchanged. "NaN" also ends here, because it parses as a
            // double but BigDecimal rejects it.
            return meters;
        }
    }

    /**
     * Hides all but the first character of a name.
     */
    public static String formatName(String name) {
        // Null and one-character names come back unchanged.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        // The first character is kept and every later char becomes '*', e.g. "Alice" gives
        // "A****".
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * Hides the middle four digits of an 11-digit mobile number.
     */
    public static String formatPhone(String phone) {
        // Null and any length other than 11 come back unchanged; the characters are not checked to
        // be digits.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four characters, e.g. "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String formatSize(long bytes) {
        // Units step by 1024. Locale.US keeps '.' as the decimal mark, e.g. 1536 gives "1.50KB".
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        // GB is the largest unit, so 5 TB shows as "5120.00GB".
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }

    public static boolean isMobileNumber(String text) {
        // The text is trimmed before matching; null is false.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        // The text is trimmed before matching; null is false.
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isNumeric(String text) {
        // Null and empty text are not numeric.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // No sign or decimal point is accepted, so "-5" and "1.5" are false. Character.isDigit
            // also accepts non-ASCII decimal digits.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- geo

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in metres.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        // The haversine formula: a and b are the latitude and longitude differences in radians.
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians. For one degree of latitude along a meridian, s is
        // about 0.0174533, which gives about 111319.5 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * Distance in km, rounded to one decimal.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Metres become kilometres rounded half-up to one decimal, e.g. 111319.5 m gives 111.3.
        return new BigDecimal(calculateDistance(lat1, lng1, lat2, lng2) / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- JSON and request maps

    public static String toJson(Object object) {
        // Gson writes a null object as the text "null".
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Gson returns null for null or empty JSON and throws JsonSyntaxException for malformed
        // text.
        return GSON.fromJson(json, clazz);
    }

    /**
     * The object's non-null fields as a map (by their JSON names), primitives as their text,
     * nested objects as JSON.
     */
    public static HashMap<String, Object> toMap(Object object) {
        // Each call returns a new map; a null object gives an empty one.
        HashMap<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        JsonElement tree = GSON.toJsonTree(object);
        // Objects that serialise to a JSON array or a bare primitive, such as a String, give an
        // empty map.
        if (!tree.isJsonObject()) {
            return map;
        }
        JsonObject json = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            // JSON null entries are skipped, so no key is ever mapped to null.
            if (v == null || v.isJsonNull()) {
                continue;
            }
            // Keys are the JSON names, so serialized-name annotations apply. Every value stored is
            // a String: 12.5 becomes "12.5", true becomes "true", and a nested object becomes its
            // JSON, e.g. "{\"id\":3}".
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }

    /**
     * This and the five builders below all return toMap(object) unchanged.
     */
    public static HashMap<String, Object> objectToMap(Object object) {
        return toMap(object);
    }

    public static HashMap<String, Object> toParams(Object object) {
        return toMap(object);
    }

    public static HashMap<String, Object> toRequestParams(Object object) {
        return toMap(object);
    }

    public static HashMap<String, Object> toRequestBody(Object object) {
        return toMap(object);
    }

    public static HashMap<String, Object> buildRequestBody(Object object) {
        return toMap(object);
    }

    public static HashMap<String, Object> buildRequestParams(Object object) {
        return toMap(object);
    }

    /**
     * The request map plus "sign": see {@link #createSign(Object)}.
     */
    public static HashMap<String, Object> signParams(Object object) {
        // Any field already named "sign" in the object is left out of the signature by createSign,
        // then replaced by the new value.
        HashMap<String, Object> map = toMap(object);
        // The signature is computed before "sign" is added, so it never includes itself.
        map.put("sign", createSign(map));
        return map;
    }

    /**
     * Upper-case MD5 of the request's fields joined as key=value&amp;... in key order.
     */
    public static String createSign(Object object) {
        // A Map argument is used as it is. Any other object goes through toMap first, so its
        // values are strings.
        Map<String, Object> map = object instanceof Map ? castMap(object) : toMap(object);
        List<String> keys = new ArrayList<>(map.keySet());
        // Natural String order is case-sensitive, so upper-case keys sort before lower-case ones
        // ("B" before "a").
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Null values and the "sign" key are left out. An empty value is still included, as
            // "key=".
            if ("sign".equals(key) || map.get(key) == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are appended as plain text without URL encoding, e.g. {b=2, a=1, sign=x}
            // joins to "a=1&b=2".
            sb.append(key).append('=').append(map.get(key));
        }
        // The 32 lowercase hex digits from md5 are upper-cased.
        return md5(sb.toString()).toUpperCase(Locale.US);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object object) {
        // Unchecked: keys and values are not verified to be Strings and Objects here.
        return (Map<String, Object>) object;
    }

    // ---------------------------------------------------------------- hashing and encoding

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /**
     * Passwords leave the device as their MD5 hex digest.
     */
    public static String encrypt(String password) {
        return md5(password);
    }

    public static String encodePassword(String password) {
        return encrypt(password);
    }

    /**
     * URL-encodes the text (UTF-8) so it can be handed to a web page.
     */
    public static String encode(String text) {
        if (text == null) {
            // Null comes back as null.
            return null;
        }
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20", e.g. "a
            // b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String decode(String text) {
        // Not decoded here: the server-sent secret is returned unchanged.
        return text;
    }

    public static String decrypt(String text) {
        // Not decrypted here: the server-sent secret is returned unchanged.
        return text;
    }

    public static String decodePassword(String text) {
        // Not decoded here: the server-sent password is returned unchanged.
        return text;
    }

    private static String digest(String algorithm, String text) {
        // Null comes back as null instead of being hashed.
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // The text is hashed as its UTF-8 bytes, so non-ASCII characters hash by their UTF-8
            // encoding.
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints "ff", and
                // %02x pads, so 10 prints "0a". MD5's 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is only reached if that does
            // not hold; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel, so transparent pixels are not kept. NO_WRAP
        // yields one line with no newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ---------------------------------------------------------------- files

    /**
     * Writes the bytes to NAME.jpg in the app's cache folder and returns its path, or null when
     * the file cannot be written.
     */
    public static String saveImage(Context context, String name, byte[] data) {
        // An existing file of the same name is overwritten. A name containing a folder that does
        // not exist makes the write fail with IOException, which gives null.
        File file = new File(context.getCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null data array throws NullPointerException, which this catch does not handle.
            out.write(data);
            out.flush();
        } catch (IOException e) {
            EasyLog.errorWithTag("ScreenUtils", "saveImage: " + e);
            // The partly written file is removed, so a failed save leaves no truncated image
            // behind.
            file.delete();
            return null;
        } finally {
            // The stream is closed in finally on both the success path and the failure path; a
            // failing close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Same as saveImage.
     */
    public static String saveImageBytes(Context context, String name, byte[] data) {
        return saveImage(context, name, data);
    }

    public static long getDirSize(File dir) {
        // A missing path counts as 0, and a plain file gives its own length.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds nothing to the size.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses into each child, so nested folders are summed at every depth.
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself only when deleteSelf.
     */
    public static void clearDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        // listFiles is null for a missing path or a plain file, so that path only reaches the
        // deleteSelf step, which deletes the file itself.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subfolders are emptied first and then removed, since File.delete only
                    // removes empty folders.
                    clearDirectory(f.getAbsolutePath(), true);
                } else {
                    // The results of delete are ignored, so files that cannot be removed stay
                    // without any report.
                    f.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * Makes the folder (relative paths under the app's files folder).
     */
    public static File createDirectory(Context context, String dir) {
        File file = new File(dir);
        if (!file.isAbsolute()) {
            // A relative path is placed under the files folder, e.g. "logs/a" becomes
            // filesDir/logs/a.
            file = new File(context.getFilesDir(), dir);
        }
        if (!file.exists()) {
            // The result of mkdirs is ignored, so the File returned may not exist. A path that
            // already exists as a plain file is returned as it is.
            file.mkdirs();
        }
        return file;
    }

    // ---------------------------------------------------------------- permissions

    public static boolean hasPermission(Context context, String permission) {
        // True only when the result equals PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        // Null groups are skipped, and with no groups or only empty ones the result is true. The
        // first permission not granted ends the loop.
        for (String[] group : groups) {
            if (group == null) {
                continue;
            }
            for (String p : group) {
                if (!hasPermission(context, p)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, String[]... groups) {
        // checkPermissions, permissionsValid and this isAllGranted overload all return
        // hasPermissions unchanged.
        return hasPermissions(context, groups);
    }

    public static boolean permissionsValid(Context context, String[]... groups) {
        return hasPermissions(context, groups);
    }

    public static boolean isAllGranted(Context context, String[]... groups) {
        return hasPermissions(context, groups);
    }

    public static boolean isAllGranted(int[] grantResults) {
        // An empty result array, which onRequestPermissionsResult can receive when the request is
        // cancelled, counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        return isAllGranted(grantResults);
    }

    public static void requestPermission(Activity activity, int requestCode, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[]... groups) {
        // All groups are merged into one request, so the results return together under a single
        // request code; null groups are skipped.
        List<String> all = new ArrayList<>();
        for (String[] group : groups) {
            if (group != null) {
                Collections.addAll(all, group);
            }
        }
        ActivityCompat.requestPermissions(activity, all.toArray(new String[all.size()]), requestCode);
    }

    public static boolean hasRecordPermission(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isOverlayPermissionGranted(Context context) {
        // Below M the overlay permission is granted at install, so the answer is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isIgnoringBattery(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M there are no battery optimizations to be exempted from, so the answer is
            // true.
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // The secure setting lists the enabled listener components as one text; the check looks
        // for this app's package name anywhere in it.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(context.getPackageName());
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which every caller below reads as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected network of the mobile type counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isNotWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The type alone is checked: no active network gives true, and a Wi-Fi network that is
        // still connecting gives false.
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, not network-based location.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsOpen(Context context) {
        return isGpsEnabled(context);
    }

    // ---------------------------------------------------------------- app and device

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry; from Android 8.0 the platform returns only the
        // caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Services are matched by fully qualified class name.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when none of the app's processes is in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // A missing manager or a null process list is treated as being in the background.
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process whose name equals the package name decides, and the first match
            // returns.
            if (p.processName.equals(context.getPackageName())) {
                // Importance must be exactly FOREGROUND, so a merely visible process,
                // IMPORTANCE_VISIBLE, counts as background.
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If no process has the package's name, the app counts as in the background.
        return true;
    }

    /**
     * A notification is wanted when the app is not on screen.
     */
    public static boolean shouldShowNotification(Context context) {
        return isBackground(context);
    }

    /**
     * No error toast while the app is not on screen.
     */
    public static boolean shouldSkipErrorToast(Context context) {
        return isBackground(context);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags of 0 ask for basic info only, and NameNotFoundException means the package is
            // absent. From Android 11 the answer also depends on the manifest's package-visibility
            // declarations.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // "" when the info is missing; a package with no version name gives null.
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the info is missing.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The device's Android id (stable per app signing key and user).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is turned into "".
        return id == null ? "" : id;
    }

    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission the platform throws SecurityException, which is
            // caught below and gives an empty string, as does a missing service or id.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same handling as getImei: a missing service, a null id or a SecurityException all
            // give "".
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        // WifiManager is fetched from the application context rather than the caller's context.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        // From Android 6 the platform returns a fixed placeholder instead of the real address;
        // null gives "".
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * Nothing in the app reads a stored plate count: the free plates are shown by the caller.
     */
    public static void updatePlateCount(Activity activity, int count) {
        // Only logs the count; nothing is stored or changed on the activity.
        EasyLog.info("ScreenUtils", "free plates: " + count);
    }
}
