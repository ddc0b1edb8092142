/*
 * Gathers usage statistics on Android: page views, registrations and door-device events are built
 * as request objects and stamped with shared device, session, user, network and location fields.
 * Each request is then written to a local SQLite log and handed to a submit service on a pool
 * thread. One lazily created instance holds the session start time, a stack of page nodes that
 * yields page flags, and caches for device fields, location and the install/update volume state.
 * Call init before any logging, because the request builders read the application context it
 * stores.
 */
package com.torsano.statistics.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.statistics.api.ApiFactory;
import com.torsano.statistics.storage.StatisticDaoImpl;
import com.torsano.statistics.model.ActionStatisticRequest;
import com.torsano.statistics.model.BaseStatisticRequest;
import com.torsano.statistics.model.DeviceStatisticRequest;
import com.torsano.statistics.model.RegisterStatisticRequest;
import com.torsano.statistics.services.SubmitLogService;
import com.torsano.thirdlibs.LocationHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;

public class StatisticCollector {

    /**
     * Type codes stored with each log row next to its JSON; device events are stored under code 4
     * instead.
     */
    public static int TYPE_ACTION = 1;
    public static int TYPE_REGISTER = 2;

    /**
     * Session start in epoch seconds, set by init and resetSession and copied into each request's
     * ST field.
     */
    private long sessionStart;
    /**
     * Pages pushed since the last root page; index 0 is the chain root, whose flag prefixes
     * others, and buildPageFlag consumes the top entry.
     */
    private List<PageNode> nodeStack = new ArrayList<>();
    private PageNode baseNode; //底层节点
    /**
     * Set only when buildPageFlag pops a rank-0 page, and cleared by reset.
     */
    private PageNode currentRoot; // 当前Action根节点

    /**
     * Lazily filled template of device-level fields, computed once by fillCommonFields and copied
     * into every later request.
     */
    private BaseStatisticRequest baseRequest;
    private LocationHelper locationHelper;
    private static StatisticCollector instance = null;

    /**
     * Latitude#longitude text written by the location callback; stays null until a fix arrives.
     */
    private String locationCache = null;

    private Context appContext;

    private String unitId;

    /**
     * Opened lazily by getPreferences and reused afterwards.
     */
    SharedPreferences preferences;

    /**
     * Null until resolveVolumeState first runs; after that it holds the last state reported.
     */
    private Integer volumeState;

    private String userId;


    private StatisticCollector() {
    }


    /**
     * Keeps the application context rather than the passed one, so the long-lived instance does
     * not hold a shorter-lived context; then points ApiFactory at host and starts a fresh session.
     */
    public void init(Context context, String host) {
        appContext = context.getApplicationContext();
        this.sessionStart = nowSeconds();
        ApiFactory.setHost(context, host);
        this.resetSession();
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //重置会话，开启新会话
    public void resetSession() {
        this.sessionStart = nowSeconds();
        // With the stack emptied, the next pushed page begins a new flag chain.
        nodeStack.clear();
    }

    public static StatisticCollector getInstance() {
        if (instance == null) {
            instance = new StatisticCollector();
        }
        return instance;
    }

    public void setBaseNode(PageNode baseNode) {
        this.baseNode = baseNode;
    }

    //Action统计
    public void logPageView(String url, String from, long startTime) {
        ActionStatisticRequest request = new ActionStatisticRequest();

        fillCommonFields(appContext, request);

        // Pops the top page node, so each page view consumes one pushed node; PID is null when
        // nothing was pushed.
        String pid = buildPageFlag();
        request.PID = pid;
        request.URL = url;
        request.REF = from;
        request.START_TIME = startTime;
        // LEVEL_TIME takes the current epoch seconds at logging time, pairing with the caller's
        // START_TIME.
        request.LEVEL_TIME = nowSeconds();

        // Storage and upload run on a pool thread, so this returns without waiting for either.
        enqueue(TYPE_ACTION, request);
    }

    /**
     * 构造统计请求
     */
    public ActionStatisticRequest buildActionRequest(String url, String from, long startTime) {
        ActionStatisticRequest request = new ActionStatisticRequest();

        fillCommonFields(appContext, request);
        // Unlike logPageView, this reads the chain root without popping the stack, and the request
        // is returned to the caller instead of queued.
        String pid = getCurrentFlag();
        request.PID = pid;
        request.URL = url;
        request.REF = from;
        request.START_TIME = startTime;
        request.LEVEL_TIME = nowSeconds();

        return request;
    }

    //注册统计
    public void logRegister(String userId) {
        RegisterStatisticRequest request = new RegisterStatisticRequest();
        fillCommonFields(appContext, request);

        // URT gets the current epoch seconds; UID then replaces the stored user id that
        // fillCommonFields put in.
        request.URT = nowSeconds();
        request.UID = userId;
        enqueue(TYPE_REGISTER, request);
    }

    /**
     * Records one door-device event, copying each argument into its request field.
     */
    public void logDevice(String url, int network, int signalLevel, String doorCode, String unitId, String response, int status, int duration, long startTime, boolean fromNew) {
        DeviceStatisticRequest request = new DeviceStatisticRequest();
        fillCommonFields(appContext, request);

        request.URL = url;
        request.SIGNAL = signalLevel;
        request.DOOR_CODE = doorCode;
        request.NETWORK = network;
        request.platform = "door";
        request.START_TIME = startTime;
        request.RESPONSE = response;
        request.OPEN_STATUS = status;
        request.OPEN_DOOR = duration;
        if (fromNew) {
            request.DATA_SOURCE = 1;
        }
        else {
            request.DATA_SOURCE = 2;
        }
        // A null unitId keeps the value fillCommonFields copied from setUnitId.
        if (unitId != null) {
            request.UNIT_ID = unitId;
        }
        // Stored under type code 4, separate from TYPE_ACTION and TYPE_REGISTER.
        enqueue(4, request);
    }

    /**
     * Insert and submit run in the same pool task with the insert first, so the row is already
     * stored when the submit service is started.
     */
    private void enqueue(final int type, final BaseStatisticRequest request) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticDaoImpl.getInstance(appContext).insertLog(type, request);
                submitLogs(appContext);
            }
        });
    }


    /**
     * Starts the submit service; it can also be called on its own without logging a new event.
     */
    public void submitLogs(Context context) {
        SubmitLogService.startSubmit(context);
    }

    /**
     * 得到当前用户id，如果未登陆则返回"NULL"
     */
    public String getUserId() {
        return !TextUtils.isEmpty(userId) ? userId : "NULL";
    }

    /**
     * 得到根节点
     */
    public String getCurrentFlag() {
        // With an empty stack it falls back to baseNode, which must then be set or this throws a
        // NullPointerException.
        return nodeStack.isEmpty() ? baseNode.getFlag() : nodeStack.get(0).getFlag();
    }

    //获得页面Flag
    public String buildPageFlag() {
        String pageFlag = null;
        if (nodeStack.size() == 0) {
            return pageFlag;
        }
        // Example: stack [base flag B, page rank 2] pops rank 2 and leaves [base], giving "B#2";
        // popping a rank-0 page with flag H gives "H#1" instead.
        PageNode pageNode = nodeStack.remove(nodeStack.size() - 1);
        StringBuffer flagBuffer = new StringBuffer();
        // A rank-0 page starts a new chain: everything below it is discarded and it becomes
        // currentRoot.
        if (pageNode.getRank() == 0) {
            nodeStack.clear();
            flagBuffer.append(pageNode.getFlag());
            flagBuffer.append("#1");
            currentRoot = pageNode;
        } else {
            // When the popped node was the only one left, the flag is just the rank, e.g. "3".
            if (nodeStack.size() > 0) {
                flagBuffer.append(nodeStack.get(0).getFlag());
                flagBuffer.append("#");
            }
            flagBuffer.append(pageNode.getRank());
        }
        pageFlag = flagBuffer.toString();
        return pageFlag;
    }

    //CommonFileds封装
    public void fillCommonFields(Context context, BaseStatisticRequest request) {
        // Device-level values are computed only on the first call and reused afterwards, so later
        // changes in locale, channel or permission are not reflected.
        if (baseRequest == null) {
            baseRequest = new BaseStatisticRequest();
            //参考平台（360，谷歌）
            baseRequest.REF_PLAT = getChannel(context);

            //分辨率
            baseRequest.RATE = getScreenSize();
            //尺寸
            baseRequest.SZ = getScreenDiagonal();
            //国家地区
            baseRequest.LG = getCountry();
            //时区
            baseRequest.TIMER = getTimeZone();
            //设备标示
            baseRequest.VID = getDeviceId();
            //会话开始时间
            baseRequest.ST = getSessionStart(context);
            //设备信息
            baseRequest.DT = getDeviceInfo();
            //系统版本
            baseRequest.OS = getOsVersion();
            //客户端版本
            baseRequest.VERSION = getAppVersion(context);
            //移动网络运营商
            baseRequest.ISP = getOperatorName(context);
        }
        request.REF_PLAT = baseRequest.REF_PLAT;
        request.RATE = baseRequest.RATE;
        request.SZ = baseRequest.SZ;
        request.LG = baseRequest.LG;
        request.TIMER = baseRequest.TIMER;
        request.VID = baseRequest.VID;
        // ST is read live rather than from the template, so a resetSession shows up in later
        // requests.
        request.ST = getSessionStart(context);
        request.DT = baseRequest.DT;
        request.OS = baseRequest.OS;
        request.VERSION = baseRequest.VERSION;
        request.ISP = baseRequest.ISP;
        //用户id
        request.UID = getUserId();
        //ip
        request.IP = getIpAddress();
        //地理定位
        request.GPS = getLocation(context);
        // VOLUME reports the install/update state; resolveVolumeState returns it only once per
        // process and 0 afterwards.
        request.VOLUME = resolveVolumeState(context);
        // Comes from setUnitId and may be null.
        request.UNIT_ID = unitId;
    }

    public PageNode getCurrentRoot() {
        return currentRoot;
    }

    /**
     * 初始化，下载，升级apk判断
     *
     * @param context
     * @return 1为初始化,2更新，0正常状态
     */
    public int resolveVolumeState(Context context) {
        // The first call in a process decides the state from stored preferences; every later call
        // returns 0.
        if (volumeState == null) {
            SharedPreferences preferences = getPreferences(context);
            int volumn = preferences.getInt("statistic_volumn_version", -1);
            boolean uploadUser = preferences.getBoolean("statistic_upload_user", false);
            int versionCode = ScreenUtils.getVersionCode(context);
            //登陆的时候初始化
            if (!uploadUser && !TextUtils.isEmpty(userId)) {
                // Returns 3 the first time a user id is known while the upload flag is unset; this
                // outranks the install and update states, and the flag stops it from recurring.
                volumeState = 3;
                preferences.edit().putBoolean("statistic_upload_user", true).apply();
            } else if (volumn == -1) {
                volumeState = 1;
            } else if (versionCode > volumn) {
                volumeState = 2;
            } else {
                volumeState = 0;
            }
            // The current version code is saved on each first evaluation, so the next process
            // start compares against it.
            preferences.edit().putInt("statistic_volumn_version", versionCode).apply();
        } else {
            //发布了volumn 1和2后恢复正常
            if(volumeState != 0){
                volumeState = 0;
            }
        }
        return volumeState;
    }

    public SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = openPreferences(context);
        }
        return preferences;
    }

    /**
     * Static so the same private preference file can be opened without the collector instance.
     */
    public static SharedPreferences openPreferences(Context context) {
        return context.getSharedPreferences("stastic", Context.MODE_PRIVATE);
    }

    //设备信息
    public String getDeviceInfo() {
        return android.os.Build.MANUFACTURER + '#' + android.os.Build.MODEL;
    }

    //客户端版本
    public String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        // If the package lookup fails the result is "#1": an empty name and the default code 1.
        int version = 1;
        String name = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            name = pi.versionName;
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name + '#' + version;
    }

    /**
     * The context argument is not used; the value comes from the session field.
     */
    public long getSessionStart(Context context) {
        return sessionStart;
    }

    /**
     * 位置信息（定位插件）
     */
    public String getLocation(Context context) {
        // The first call returns "NULL" and starts locating; once the callback fills
        // locationCache, later calls return that text.
        String location = "NULL";
        if (!TextUtils.isEmpty(locationCache)) {
            location = this.locationCache;
        } else {
            // The helper and its handler are created once and reused on later calls.
            if (locationHelper == null) {
                //定位回调
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only what == 1 carries a location; other messages are ignored.
                        switch (msg.what) {
                            case 1:
                                AMapLocation aMapLocation = (AMapLocation) msg.obj;
                                if (aMapLocation != null) {
                                    // Cached as latitude#longitude, e.g. "31.2#121.4".
                                    locationCache = aMapLocation.getLatitude() + "#" + aMapLocation.getLongitude();
                                }
                                break;
                        }
                    }
                };
                locationHelper = new LocationHelper(context, handler);
            }
            // Locating starts only when a network is available; the 10 is passed to the helper
            // unchanged.
            if (ScreenUtils.isNetworkAvailable(context)) {
                locationHelper.startLocating(10);
            }
        }
        return location;
    }

    //获取ip
    public String getIpAddress() {
        String ipaddress = "NULL";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Returns the first non-loopback IPv4 address in interface order; IPv6
                    // addresses are skipped, and "NULL" comes back when none qualifies or
                    // enumeration throws.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipaddress;
    }

    public String getDeviceId() {
        // Stays "-1" when the permission is missing or the lookup is refused.
        String deviceId = "-1";
        //需要android.Manifest.permission.READ_PHONE_STATE权限
        if (ScreenUtils.hasPermission(appContext, android.Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later refuse the device id to ordinary apps even with this permission
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    //获取时区
    public String getTimeZone() {
        // Short standard-time display name of the default zone, ignoring daylight saving.
        return Calendar.getInstance().getTimeZone().getDisplayName(false, TimeZone.SHORT);
    }

    //判断地理国家
    public String getCountry() {
        // The configuration locale's country code, which can be an empty string.
        return appContext.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Diagonal in inches from pixels over densityDpi: 1080x1920 at 480 dpi gives
     * sqrt(1166400+3686400) ≈ 2202.9, divided by 480 ≈ 4.59.
     */
    public float getScreenDiagonal() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        double dia = Math.sqrt(width * width + height * height) / displayMetrics.densityDpi;
        return (float) dia;
    }

    //系统版本
    public String getOsVersion() {
        return "android" + '#' + Build.VERSION.RELEASE;
    }

    //获取渠道
    public String getChannel(Context context) {
        try {
            // 获取程序的 包的信息 包括meta-data标签
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL manifest meta-data; null is returned when the key is
            // missing, or when metaData is null, since that exception is caught.
            Object value = appInfo.metaData.get("UMENG_CHANNEL");
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //判断移动网络运营商
    public String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String isp = null;
        if (tm != null) {
            isp = tm.getNetworkOperatorName();
        }
        // An empty or missing operator name, e.g. with no SIM, becomes "NULL" like the other
        // placeholders.
        if (TextUtils.isEmpty(isp)) {
            isp = "NULL";
        }
        return isp;
    }

    //获取分辨率
    public String getScreenSize() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        // Width*height in pixels, e.g. "1080*1920".
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    //获取当前秒级时间戳
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A page must be pushed before the logPageView that pops it; a non-root page on an empty stack
     * gets baseNode beneath it, so its flag carries the base prefix.
     */
    public void pushNode(PageNode pageNode) {
        //第一次进入栈push base节点
        if (nodeStack.size() == 0 && pageNode.getRank() != 0 && baseNode != null) {
            nodeStack.add(baseNode);
        }
        nodeStack.add(pageNode);
    }

    /**
     * Unlike resetSession, this also clears currentRoot but keeps the session start time.
     */
    public void reset() {
        if (nodeStack != null) {
            nodeStack.clear();
        }
        this.currentRoot = null;
    }

    /**
     * getFlag supplies the chain-root text, and getRank is 0 for a root page and non-zero for
     * pages below it.
     */
    public interface PageNode {
        String getFlag();

        int getRank();
    }

}
