/*
 * Stores this app's settings and session state in two places: the private SharedPreferences file
 * named "torsano" and the CacheHelper object cache. Simple flags and strings go into preferences,
 * and larger objects go into the cache. Three fields hold in-memory copies of stored data:
 * navigationConfigs, countInfo and messageCounts. These copies only stay in step with storage when
 * updates go through this class's setters. Some keys are built at call time from the current user
 * id, the user name or the selected unit, so the value read depends on who is logged in and which
 * unit is selected.
 */
package com.torsano.jalrevio.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.DoorUsageInfo;
import com.torsano.jalrevio.models.DoorVoice;
import com.torsano.jalrevio.models.MessageCount;
import com.torsano.jalrevio.models.NavigationConfig;
import com.torsano.jalrevio.models.ParkInfo;
import com.torsano.jalrevio.models.Parks;
import com.torsano.jalrevio.models.StartPage;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.VisitorInfo;
import com.torsano.jalrevio.models.request.SetFloorRequest;
import com.torsano.router.manager.CityManager;
import com.torsano.router.model.bean.Unit;
import com.torsano.thirdlibs.SpeechSynthesizerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地保存的信息
 */

public class PrefsManager {

    /**
     * Backing store for every preference here. Each getter passes its own default, so a missing
     * key returns that default instead of failing.
     */
    private final SharedPreferences prefs;
    private final String hasAuthKey = "has_auth";
    private final String autoStartKey = "is_auto_start";
    /**
     * In-memory copy of the list stored as JSON under "pref_msg_count_info". Null means not loaded
     * yet: getMessageCountByType fills it lazily and setMessageCounts replaces it.
     */
    private List<MessageCount> messageCounts;
    /**
     * Cached CountInfo, loaded lazily by getCountInfo and replaced by setCountInfo.
     */
    private CountInfo countInfo;
    private Context context;

    private final String lockBatteryUpdateTimeKey = "car_lockbattry_update_time";
    private final String loadLetterBoxKey = "has_load_letter_box";

    /**
     * The cache field is assigned here even though it is declared further down. Every StartPage,
     * CountInfo, visitor, voice, door-usage and floor method reads it, so an instance cannot exist
     * without it.
     */
    public PrefsManager(Context c) {
        prefs = c.getSharedPreferences("torsano", Context.MODE_PRIVATE);
        cache = CacheHelper.getInstance(c);
        this.context = c;
    }

    public void setGps(String gps) {
        // commit() writes synchronously before returning, unlike the apply() calls elsewhere that
        // write in the background. Setters using commit() are therefore visible to a fresh
        // SharedPreferences read immediately.
        prefs.edit().putString("gps", gps).commit();
    }

    public String getGps() {
        return prefs.getString("gps", "");
    }

    public void setXmAccount(String s) {
        prefs.edit().putString("pref_xm_acount", s).apply();
    }

    public String getXmAccount() {
        return prefs.getString("pref_xm_acount", "");
    }

    public void setXmPassword(String s) {
        prefs.edit().putString("pref_xm_password", s).apply();
    }

    public void setTalkbackLead(boolean b) {
        prefs.edit().putBoolean("pref_talkback_lead", b).apply();
    }

    public boolean isTalkbackLead() {
        return prefs.getBoolean("pref_talkback_lead", false);
    }

    public String getXmPassword() {
        return prefs.getString("pref_xm_password", "");
    }


    /**
     * Login state is derived only from whether the stored xid is non-empty. setXid starts a
     * session and logout ends it.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(getXid());
    }


    /**
     * 当前登录用户的ID
     */
    public String getUserId() {
        return User.getIns(context).getUserId();
    }

    /**
     * 当前选中的房屋编码
     */
    public String getRoomCode() {
        return prefs.getString("pref_room_code", "");
    }

    public void setRoomCode(String roomCode) {
        prefs.edit().putString("pref_room_code", roomCode).commit();
    }

    public String getStoreId() {
        return prefs.getString("pref_store_id", "");
    }

    /**
     * 外部链接要求打开活动列表
     */
    public void setShowActivityList(boolean show) {
        prefs.edit().putBoolean("pref_show_activity_list", show).commit();
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("pref_first_launch", true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        prefs.edit().putBoolean("pref_first_launch", isFirstLaunch).commit();
    }

    public void logout() {
        // Writing a null string through the editor removes the key. After commit, getXid reads
        // back its "" default and isLogined becomes false.
        SharedPreferences.Editor el = prefs.edit();
        el.putBoolean("pref_is_logined", false);
        el.putString("pref_xid", null);
        el.putString("already_load_config", null);
        el.commit();
    }

    public Unit getUnit() {
        return CityManager.getUnit();
    }

    public String getUnitId() {
        // Returns null when CityManager has no unit selected. getUnitUserSetting concatenates this
        // value into a key, so in that case the key starts with the text "null".
        Unit u = getUnit();
        return u == null ? null : u.getUnitId();
    }

    /**
     * 是否使用描脸功能
     *
     * @return
     */
    public boolean isFunctionUpload() {
        return prefs.getBoolean("pref_function_upload", false);
    }

    /**
     * 是否使用描脸功能
     */
    public void setFunctionUpload(boolean isFunctionUpload) {
        prefs.edit().putBoolean("pref_function_upload", isFunctionUpload).commit();
    }

    public String getUnitName() {
        Unit u = getUnit();
        return u == null ? null : u.getName();
    }

    public void setUnit(Unit unit) {
        CityManager.setUnit(unit);
    }

    public boolean isWelcome() {
        return prefs.getBoolean("pref_welcome", false);
    }

    public void setWelcome(boolean isWelcome) {
        prefs.edit().putBoolean("pref_welcome", isWelcome).commit();
    }

    public void setOldUser(boolean isOld) {
        prefs.edit().putBoolean("pref_old_user", isOld).commit();
    }

    public boolean isOldUser() {
        return prefs.getBoolean("pref_old_user", true);
    }

    public boolean isShowNextTime() {
        return prefs.getBoolean("pref_show_next_time", false);
    }

    public void setShowNextTime(boolean x) {
        prefs.edit().putBoolean("pref_show_next_time", x).commit();
    }

    public boolean isNeverShowAgain() {
        return prefs.getBoolean("pref_never_show_again", false);
    }

    public void setNeverShowAgain(boolean x) {
        prefs.edit().putBoolean("pref_never_show_again", x).commit();
    }

    public boolean isTabClick() {
        return prefs.getBoolean("pref_tab_click", true);
    }

    public void setTabClick(boolean x) {
        prefs.edit().putBoolean("pref_tab_click", x).commit();
    }

    public boolean isClickOpen() {
        return prefs.getBoolean("pref_click_open", true);
    }

    public void clearClickOpen() {
        prefs.edit().putBoolean("pref_click_open", false).commit();
    }

    public void setXid(String xid) {
        prefs.edit().putString("pref_xid", xid).commit();
    }

    public String getXid() {
        return prefs.getString("pref_xid", "");
    }

    public void setDid(String did) {
        prefs.edit().putString("pref_did", did).commit();
    }

    public String getDid() {
        return prefs.getString("pref_did", "");
    }

    /**
     * Generic reader with "" as the default. getMessageCountByType relies on it to read the stored
     * message counts.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Memoised navigation list. It stays null until the first save or read, and after that it is
     * the instance every getNavigationConfigs call returns.
     */
    private List<NavigationConfig> navigationConfigs = null;

    /**
     * Returns true when the new list serialises to exactly the stored JSON, in which case nothing
     * is written. It returns false after replacing both the memo and the stored JSON.
     */
    public boolean saveNavigationConfig(List<NavigationConfig> ns) {
        String old = prefs.getString("pref_navigation_config", "");
        String now = new Gson().toJson(ns);
        // The comparison is textual. A list with the same items in another order produces
        // different JSON and is treated as a change.
        if (old.equals(now)) {
            return true;
        } else {
            // Copies the caller's list, so later changes to the caller's list do not reach the
            // memo.
            navigationConfigs = new ArrayList<>();
            navigationConfigs.addAll(ns);
            // apply() persists in the background, but the memo is updated first, so
            // getNavigationConfigs sees the new list at once.
            prefs.edit().putString("pref_navigation_config", now).apply();
        }
        return false;
    }

    public List<NavigationConfig> getNavigationConfigs() {
        if (navigationConfigs != null) {
            return navigationConfigs;
        } else {
            Gson gson = new Gson();
            // The null default makes Gson return null when nothing was saved. The branch below
            // then yields an empty list rather than null.
            List<NavigationConfig> temp = gson.fromJson(prefs.getString("pref_navigation_config", null), new TypeToken<List<NavigationConfig>>() {
            }.getType());
            if (temp != null) {
                navigationConfigs = new ArrayList<>(temp);
            } else {
                navigationConfigs = new ArrayList<>();
            }
            // The same mutable list comes back on every call. Edits to it change the memo but are
            // not persisted until saveNavigationConfig is called.
            return navigationConfigs;
        }
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean b) {
        return prefs.getBoolean(key, b);
    }

    public String getCurCarPlate() {
        return prefs.getString("curcarplate", "");
    }

    public void setCurCarPlate(String c) {
        prefs.edit().putString("curcarplate", c).apply();
    }

    /**
     * The key is the current user id with "curcarplate" appended, so each user keeps a separate
     * plate. This is distinct from the global "curcarplate" key used just above.
     */
    public String getUserCurCarPlate() {
        String userId = User.getIns(context).getUserId();
        return prefs.getString(userId + "curcarplate", "");
    }

    public void setUserCurCarPlate(String c) {
        String userId = User.getIns(context).getUserId();
        prefs.edit().putString(userId + "curcarplate", c).apply();
    }

    /**
     * 桌面快捷方式是否存在
     *
     * @return
     */
    public boolean isShortcutAdded() {
        // The flag is tied to the app version. It counts as added only while the stored version
        // code is at least the installed one. Example: stored 42 and installed 43 gives false, so
        // a shortcut recorded before an upgrade is reported missing until addOpenShortcut records
        // 43. A never-set key reads 0.
        int v = prefs.getInt("pref_add_open_short_cut", 0);
        try {
            if (v >= getAppVersionCode())
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 记录快捷方式已创建,保存创建时的版本号
     */
    public void addOpenShortcut() {
        try {
            int versionCode = getAppVersionCode();
            // Stores the current version code rather than a boolean, which makes the check above
            // reset on every upgrade.
            prefs.edit().putInt("pref_add_open_short_cut", versionCode).commit();//传入版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传车牌桌面快捷方式是否存在
     *
     * @return
     */
    public boolean isUploadPlateShortcutAdded() {
        // Uses the same version-code scheme as isShortcutAdded but under its own key, so the two
        // shortcuts are tracked independently.
        int v = prefs.getInt("pref_added_uploadplate_shortcut", 0);
        try {
            if (v >= getAppVersionCode())
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 记录快捷方式已创建,保存创建时的版本号
     */
    public void addUploadPlateShortcut() {
        try {
            int versionCode = getAppVersionCode();
            prefs.edit().putInt("pref_added_uploadplate_shortcut", versionCode).commit();//传入版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否启用支付密码
     *
     * @param paypwd_enabled 1为启用，0为未启用
     */
    public void setPaypwdEnabled(String paypwd_enabled) {
        prefs.edit().putString("balance.paypwd.enabled", paypwd_enabled).commit();

    }

    /**
     * 存储单元通知权限是否开通
     *
     * @param enabled
     */
    public void setUnitNoticeEnabled(String enabled) {
        prefs.edit().putString("unit.notice.enabled", enabled).commit();
    }

    /**
     * 获取小区公告是否开通
     */
    public boolean isUnitNoticeEnabled() {
        // These permission flags are stored as strings. Only the exact value "1" counts as
        // enabled, and an unset key defaults to "0", which means disabled.
        return "1".equals(prefs.getString("unit.notice.enabled", "0"));
    }

    /**
     * 存储活动权限是否开通
     *
     * @param enabled
     */
    public void setActivityPushEnabled(String enabled) {
        prefs.edit().putString("activity.push.enabled", enabled).commit();
    }

    /**
     * 获取活动权限是否开通
     */
    public boolean isActivityPushEnabled() {
        return "1".equals(prefs.getString("activity.push.enabled", "0"));
    }

    /**
     * 存储安全守护状态（是否在线）
     *
     * @param enabled
     */
    public void setSecurityPushEnabled(String enabled) {
        prefs.edit().putString("security.push.enabled", enabled).commit();
    }

    /**
     * 安全守护当前状态
     */
    public boolean isSecurityPushEnabled() {
        return "1".equals(prefs.getString("security.push.enabled", "0"));
    }

    /**
     * 存储商城订单提醒是否开通
     *
     * @param enabled
     */
    public void setOrderMsgEnabled(String enabled) {
        prefs.edit().putString("order.msg.enabled", enabled).commit();
    }

    /**
     * 启用商城提醒状态
     *
     * @return
     */
    public boolean isOrderMsgEnabled() {
        return "1".equals(prefs.getString("order.msg.enabled", "0"));
    }

    /**
     * 设置车锁是否开通
     *
     * @param enabled
     */
    public void setCarLockEnabled(String enabled) {
        prefs.edit().putString("car.lock.enabled", enabled).apply();
    }

    /**
     * 车锁是否开通
     *
     * @return
     */
    public boolean isCarLockEnabled() {
        return "1".equals(prefs.getString("car.lock.enabled", "0"));
    }

    /**
     * 设置门禁提升方式
     *
     * @param enabled
     */
    public void setUseBle(boolean enabled) {
        prefs.edit().putBoolean("pref_use_ble", enabled).commit();
    }

    /**
     * 门禁提升方式
     *
     * @return false：使用红外
     */
    public boolean isUseBle() {
        // When the user has never chosen, the default comes from OEHelper.isRecommendBleOpen. The
        // answer can therefore change between calls until setUseBle stores an explicit value.
        return prefs.getBoolean("pref_use_ble", OEHelper.isRecommendBleOpen(context));
    }

    /**
     * 设置亮屏开门
     *
     * @param enabled
     */
    public void setScreenOpenDoor(boolean enabled) {
        prefs.edit().putBoolean("pref_screen_open_door", enabled).commit();
    }

    /**
     * 亮屏开门
     *
     * @return false：不亮屏开门
     */
    public boolean isScreenOpenDoor() {
        // Defaults to true, so this feature is on until it is explicitly turned off.
        return prefs.getBoolean("pref_screen_open_door", true);
    }

    /**
     * 是否在线视频
     */
    public boolean isVideoServiceEnabled() {
        // Unlike most string flags here, this one defaults to "1", so it reads as enabled when
        // nothing is stored.
        return "1".equals(prefs.getString("video.service.enabled", "1"));
    }

    /**
     * 存储车位授权是否开通
     *
     * @param enabled
     */
    public void setCarAuthorizationEnabled(String enabled) {
        prefs.edit().putString("car.authorization.enabled", enabled).commit();
    }

    /**
     * 获取车位授权是否开通
     */
    public boolean isCarAuthorizationEnabled() {
        return "1".equals(prefs.getString("car.authorization.enabled", "0"));
    }

    /**
     * 视频商户授权是否开通
     *
     * @param enabled
     */
    public void setVideoMerchantEnabled(String enabled) {
        prefs.edit().putString("video.merchant.enabled", enabled).commit();
    }


    /**
     * 视频商户授权是否开通
     *
     * @return
     */
    public boolean isVideoMerchantEnabled() {
        return "1".equals(prefs.getString("video.merchant.enabled", "1"));
    }

    //设置蓝牙信号值
    public void setAdjustSensitivity(int value) {
        prefs.edit().putInt("pref_adjust_sensitivity", value).commit();
    }

    public int getAdjustSensitivity() {
        // Returns 3000 when no sensitivity value has been saved.
        return prefs.getInt("pref_adjust_sensitivity", 3000);
    }

    public void setLng(String value) {
        prefs.edit().putString("setting_lng", value).apply();
    }

    public String getLng() {
        // Coordinates are kept as strings, with a fixed fallback pair returned until setLng or
        // setLat stores a value.
        return prefs.getString("setting_lng", "114.0572558884");
    }


    public void setLat(String value) {
        prefs.edit().putString("setting_lat", value).apply();
    }

    public String getLat() {
        return prefs.getString("setting_lat", "22.6027713423");
    }

    public void setRefreshUserInfo(boolean value) {
        prefs.edit().putBoolean("is_refresh_userinfo", value).apply();
    }

    /**
     * 是否来自分享连接,含快购
     *
     * @return
     */
    public boolean isJumpFromShareHtml() {
        return prefs.getBoolean("is_jump_from_sharehtml", false);
    }

    /**
     * 是否来自分享链接,快购
     *
     * @param value
     */
    public void setJumpFromShareHtml(boolean value) {
        prefs.edit().putBoolean("is_jump_from_sharehtml", value).apply();
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    // region shortcut

    /**
     * 获取软件版本号
     *
     * @return
     */
    private int getAppVersionCode() throws PackageManager.NameNotFoundException {
        // Reads versionCode from the PackageInfo of this app's own package. NameNotFoundException
        // is passed to the callers, which then report not added or skip recording.
        int versionCode = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;
        return versionCode;
    }
    // endregion

    public void saveParks(Parks parks) {
        // A non-null Parks must hold at least one ParkInfo, because the first entry is read
        // without a size check.
        if (parks != null) {
            List<ParkInfo> list = parks.getParks();
            ParkInfo park = list.get(0);
            // Only the first park's id goes into preferences, as a string. The full object is
            // written to the cache below.
            prefs.edit().putString("pref_park", String.valueOf(park.getPark())).commit();
            saveString("pref_all_park", new Gson().toJson(parks));
        } else {
            // Null clears the cached copy by storing an empty string.
            saveString("pref_all_park", "");
        }
    }

    public void saveString(String key, String value) {
        CacheHelper cacheHelper = CacheHelper.getInstance(App.getContext());
        cacheHelper.putString(key, value);
    }

    public Parks getParks() {
        CacheHelper cacheHelper = CacheHelper.getInstance(App.getContext());
        String string = cacheHelper.getString("pref_all_park");
        // An empty stored string parses to null with Gson, so getParks returns null after
        // saveParks(null).
        return new Gson().fromJson(string, Parks.class);

    }

    /**
     * Object cache used for values that are not kept in SharedPreferences. It is assigned in the
     * constructor.
     */
    private CacheHelper cache;

    /**
     * Null removes the entry instead of storing a null object.
     */
    public void setStartPage(StartPage obj) {
        if (obj == null) {
            cache.remove("pref_start_page");
        } else {
            cache.putObject("pref_start_page", obj);
        }
    }

    public StartPage getStartPage() {
        if (cache.getObject("pref_start_page") != null) {
            return (StartPage) cache.getObject("pref_start_page");
        } else {
            return null;
        }
    }

    public void setTempStartPage(StartPage obj) {
        if (obj == null) {
            cache.remove("pref_start_page_temp");
        } else {
            cache.putObject("pref_start_page_temp", obj);
        }
    }

    public StartPage getTempStartPage() {
        return (StartPage) cache.getObject("pref_start_page_temp");
    }

    /**
     * 获取消息数量缓存信息
     *
     * @return
     */
    public CountInfo getCountInfo() {
        // Loads the cached CountInfo on first use and then keeps it in the field.
        if (countInfo == null) {
            countInfo = (CountInfo) cache.getObject("pref_count_info");
        }
        if (countInfo == null) {
            // Falls back to a fresh CountInfo, so callers never receive null. The fallback is not
            // written to the cache.
            countInfo = new CountInfo();
        }
        return countInfo;
    }


    /**
     * 保存消息数量缓存信息
     *
     * @param obj
     */
    public void setCountInfo(CountInfo obj) {
        // Splits the object: the not-read list goes to setMessageCounts under its own key, and the
        // rest is cached here.
        countInfo = obj;
        if (countInfo == null) {
            setMessageCounts(null);
        } else {
            setMessageCounts(countInfo.getNotReadView());
            // The list is cleared on the object before caching, so it is stored only once. Callers
            // that passed obj will see its not-read list set to null.
            countInfo.setNotReadView(null);
        }
        cache.putObject("pref_count_info", obj);
    }

    public int getMessageCountByType(String type) {
        // Lazy load on first lookup. A stored null was removed as a key, so it reads back as "",
        // and Gson turns that into null, which leaves the field null.
        if (messageCounts == null) {
            String str = getString("pref_msg_count_info");
            // getString never returns null here because its default is "". Any "missing" case is
            // handled by the Gson result being null.
            if (str != null) {
                messageCounts = new Gson().fromJson(str, new TypeToken<List<MessageCount>>() {
                }.getType());
            }
        }
        MessageCount tmp = null;
        if (messageCounts != null) {
            for (MessageCount o : messageCounts) {
                // The scan does not stop at the first match. With duplicate types, the last
                // matching entry's count is returned.
                if (type.equals(o.getTypeB()))
                    tmp = o;
            }
        }
        // An unknown type, or no stored counts, yields 0.
        return tmp == null ? 0 : tmp.getTotalCount();
    }

    /**
     * 保存消息数量信息
     *
     * @param objs
     */
    public void setMessageCounts(List<MessageCount> objs) {
        // Null clears both the field and the stored key. A later getMessageCountByType then
        // re-reads storage and finds nothing.
        messageCounts = objs;
        if (messageCounts == null) {
            putString2("pref_msg_count_info", null);
        } else {
            putString2("pref_msg_count_info", new Gson().toJson(messageCounts));
        }
    }

    /**
     * 供应商获取第三方logo
     *
     * @return
     */
    public boolean isShowCode() {
        return getBooleanPref("pref_is_showcode", false);
    }

    /**
     * 保存第三方图标show
     *
     * @param isShow
     */
    public void setShowCode(boolean isShow) {
        putBooleanApply("pref_is_showcode", isShow);
    }

    /**
     * 是否更改开门设置,BLE转红外,Wifi直开,红外直开
     *
     * @return
     */
    public boolean isChangeOpenSet() {
        return getBooleanPref("pref_change_open_set", false);
    }

    /**
     * true switches door opening to BLE and records that this switch was made, unless BLE is
     * already in use, in which case nothing changes. false undoes only a switch recorded by this
     * method and turns BLE off.
     */
    public void setChangeOpenSet(boolean change) {
        // Read before any write, so the decision uses the setting as it stood on entry, including
        // the OEHelper default when unset.
        final boolean belet = isUseBle();
        if (change) {
            if (belet) {
                return;
            }
            putBooleanApply("pref_change_open_set", true);
            setUseBle(true);
        } else {
            // Without the recorded flag, a BLE setting chosen by the user directly is left alone.
            if (isChangeOpenSet()) {
                putBooleanApply("pref_change_open_set", false);
                setUseBle(false);
            }
        }
    }

    /**
     * Same effect as setChangeOpenSet(false).
     */
    public void resetChangeOpenSet() {
        if (isChangeOpenSet()) {
            putBooleanApply("pref_change_open_set", false);
            setUseBle(false);
        }
    }

    /**
     * Uses apply(), so the write finishes in the background. putBoolean2 is the committing
     * variant.
     */
    public void putBooleanApply(String key, boolean isShow) {
        prefs.edit().putBoolean(key, isShow).apply();
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


    /**
     * 保存访客通行证数据
     *
     * @param datas
     */
    public void saveVisitorPass(ArrayList<VisitorInfo> datas) {
        //记录user,可以区分当前访客通行证数据是那个住户的
        cache.putString("visitor_pass_user", User.getIns(context).getUserId());
        // The list is stored together with the id of the user who owned it. getVisitorPass uses
        // that id to reject data belonging to someone else.
        cache.putObject("visitor_pass", datas);
    }

    /**
     * 获取访客通行证数据
     *
     * @return
     */
    public List<VisitorInfo> getVisitorPass() {
        //获取user,校验是否登录的住户和当前访客通行证的住户是一致的
        String userId = User.getIns(context).getUserId();
        String oldUserId = cache.getString("visitor_pass_user");
        // Cached passes are returned only when both ids are non-empty and equal. Once a different
        // user logs in, the result is null until they save their own list.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(oldUserId) && userId.equals(oldUserId)) {
            return (List<VisitorInfo>) cache.getObject("visitor_pass");
        }
        return null;
    }

    /**
     * 保存语音数据
     *
     * @param doorVoices
     * @param pullType   拉取类型 1为服务器数据 0为本地数据
     */
    public void saveDoorVoices(ArrayList<DoorVoice> doorVoices, int pullType) {
        // The list is cached for every pullType. Only the server case (1) triggers the extra work
        // below.
        cache.putObject("pref_door_voice", doorVoices);
        if (1 == pullType) {
            // The directory sits under external storage at "/torsano/msc" and is created before
            // any content is spoken.
            String dir = Environment.getExternalStorageDirectory() + "/torsano/msc";
            ScreenUtils.createDirectory(context, dir);
            if (doorVoices != null && doorVoices.size() > 0) {
                for (DoorVoice doorVoice : doorVoices) {
                    // Each voice's content is passed to SpeechSynthesizerHelper.speak in list
                    // order.
                    SpeechSynthesizerHelper.getInstance(context).speak(doorVoice.getContent());
                }

            }
        }
    }

    /**
     * 获取缓存的语音数据
     *
     * @param unitId
     * @param doorCode
     * @param scene
     * @return
     */
    public List<DoorVoice> getDoorVoices(String unitId, String doorCode, String... scene) {
        // The result is always a non-null list, empty when nothing matches.
        List<DoorVoice> temp = new ArrayList<>();
        List<DoorVoice> doorVoices = (List<DoorVoice>) cache.getObject("pref_door_voice");
        if (doorVoices != null && doorVoices.size() > 0) {
            for (DoorVoice d : doorVoices) {
                //过滤掉，不是在小区的数据(覆盖全部的有限时间+当前unit)
                if (d.getUnitId() == null || (unitId != null && unitId.equals(d.getUnitId()))) {
                } else {
                    continue;
                }
                //剔除不在有效期内的或剩余次数为0的数据
                if (TimeUtils.isWithinperiod(d.getBeginDate(), d.getEndDate()) &&
                        d.getTimes() > 0) {
                } else {
                    continue;
                }
                //筛选出相对应的doorcode内的场景内容
                if (d.getDoorCode() == null || doorCode.equals(d.getDoorCode())) {
                } else {
                    continue;
                }
                // A null scene array adds nothing. break adds a voice once even if several
                // requested scenes match it, and each voice's scene must be non-null when scenes
                // are given.
                if (scene != null) {
                    for (String item : scene) {
                        if (d.getScene().equals(item)) {
                            temp.add(d);
                            break;
                        }
                    }
                }
            }
        }
        if (temp != null && temp.size() > 0) {
            // 按 order 从大到小排序
            Collections.sort(temp, new Comparator<DoorVoice>() {

                @Override
                public int compare(DoorVoice object, DoorVoice other) {
                    // Example: voices with orders 1, 5 and 3 come out as 5, 3, 1.
                    return compareOrder(object, other);
                }

                public int compareOrder(DoorVoice doorVoice1, DoorVoice doorVoice2) {
                    // Larger order values sort first. Voices with the same order compare as
                    // equal and keep their relative position.
                    return doorVoice1.getOrder() < doorVoice2.getOrder() ? 1
                            : (doorVoice1.getOrder() > doorVoice2.getOrder() ? -1 : 0);
                }
            });
        }
        return temp;
    }

    /**
     * 保存开门设置方式
     *
     * @param doorUsages
     */
    public void saveDoorUsage(ArrayList<DoorUsageInfo> doorUsages) {
        cache.putObject("door_use", doorUsages);
        // The time of the save goes into preferences under "door_use_date", separately from the
        // cached list.
        prefs.edit().putLong("door_use_date", System.currentTimeMillis()).apply();
    }

    public List<DoorUsageInfo> getDoorUsage() {
        // Returns null when nothing has been cached.
        return (ArrayList<DoorUsageInfo>) cache.getObject("door_use");
    }


    /**
     * 设置车锁ID
     *
     * @param enabled
     */
    public void setParkLockId(String enabled) {
        prefs.edit().putString("parklock_id", enabled).apply();
    }

    /**
     * 车锁ID
     *
     * @return
     */
    public String getParkLockId() {
        return prefs.getString("parklock_id", "");
    }



    public void setSupportBleAdv(boolean support) {
        // Stored as an int so the getter can tell three states apart: 1 means true, 0 means false,
        // and a missing key reads -1.
        prefs.edit().putInt("support_ble_adv", support ? 1 : 0).apply();
    }

    public Boolean getSupportBleAdv() {
        // null means support has not been determined yet.
        int v = prefs.getInt("support_ble_adv", -1);
        return v == -1 ? null : (v == 1);
    }

    public void setLastSolrinorUid(String uid) {
        prefs.edit().putString("last_solrinor_uid", uid).apply();
    }

    public String getLastSolrinorUid() {
        // Unlike most string getters here, the default is null rather than "".
        return prefs.getString("last_solrinor_uid", null);
    }

    /**
     * 用户点击到期自动升梯的网关设置缓存
     * <p>
     * true 自动升梯
     * false 人工呼梯
     *
     * @return 是否自动升梯
     */
    public boolean isAutoLift() {
        // Defaults to true, meaning automatic.
        return prefs.getBoolean("is_auto_lift", true);
    }

    public void setAutoLift(boolean b) {
        prefs.edit().putBoolean("is_auto_lift", b).apply();
    }

    /**
     * 获取默认楼层
     */
    public SetFloorRequest.FloorData getDefaultFloor() {
        // Returns null when no default floor has been cached.
        return (SetFloorRequest.FloorData) cache.getObject("default_floor");
    }

    public void setDefaultFloor(SetFloorRequest.FloorData data) {
        cache.putObject("default_floor", data);
    }

    /**
     * 是否已授权
     *
     * @return
     */
    public boolean isAuthed() {
        return prefs.getBoolean(hasAuthKey, false);
    }

    public void setAuthed(boolean b) {
        prefs.edit().putBoolean(hasAuthKey, b).apply();
    }

    /**
     * 自动进入到应用
     *
     * @param b
     */
    public void setAutoStart(boolean b) {
        prefs.edit().putBoolean(autoStartKey, b).apply();
    }

    public boolean isAutoStart() {
        return prefs.getBoolean(autoStartKey, false);
    }

    public String getUnitUserSetting() {
        User user = User.getIns(context);
        // The key is the unit id followed by the user name, so each user keeps a separate setting
        // per unit. If no unit is selected, the key starts with "null".
        return prefs.getString(getUnitId() + user.getName(), "");
    }

    public void setUnitUserSetting(String s) {
        User user = User.getIns(context);
        prefs.edit().putString(getUnitId() + user.getName(), s).apply();
    }

    public long getLockBatteryUpdateTime() {
        // -1 means no update time has been recorded.
        return prefs.getLong(lockBatteryUpdateTimeKey, -1);
    }

    public void setLockBatteryUpdateTime(long time) {
        prefs.edit().putLong(lockBatteryUpdateTimeKey, time).apply();
    }

    public boolean isLoadLetterBox() {
        return prefs.getBoolean(loadLetterBoxKey, false);
    }

    public void setLoadLetterBox(boolean isLoadLetterBox) {
        prefs.edit().putBoolean(loadLetterBoxKey, isLoadLetterBox).apply();
    }

    public String getVersion() {
        // "0" is returned until setVersion stores a version name.
        return prefs.getString("pref_version", "0");
    }

    public void setVersion(String versionName) {
        prefs.edit().putString("pref_version", versionName).apply();
    }

    /**
     * 摇一摇预进入的提示
     *
     * @return
     */
    public boolean isPreEnterShakeTree() {
        // These last flags go through the generic helpers: reads default to false, and writes
        // commit synchronously.
        return getBoolean("pre_enter_shake_tree", false);
    }

    public void setPreEnterShakeTree(boolean isPrent) {
        putBoolean2("pre_enter_shake_tree",isPrent);
    }


    public boolean isPushConfig() {
        return getBoolean("push_config", false);
    }

    public void setPushConfig(boolean isPushConfig) {
        putBoolean2("push_config",isPushConfig);
    }
}
