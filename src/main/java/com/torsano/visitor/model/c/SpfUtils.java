/*
 * Persists the visitor module's state in one named preference store: the device list, the bound
 * device, per-device authorizations, client, owner and Linphone server info, and a few flags and
 * strings. Lists and objects are saved as Gson JSON strings, and an empty string means absent, so
 * the getters return null in that case. Authorizations are keyed by device id, and
 * getAuthByDeviceId prunes null and expired entries on each lookup. When a lookup finds no match,
 * it also clears the owner name of the matching device in the device list. The bound-device
 * helpers chain through getBindedDevice, whose unique id drives the auth and owner lookups and
 * whose extra string drives the Linphone lookup. The client account is mirrored to a file at
 * StorageUtil's path so it can be recovered when the preference is empty.
 */
package com.torsano.visitor.model.c;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.PreferenceStore;
import com.torsano.router.ContextHolder;
import com.torsano.router.manager.UserManager;
import com.torsano.visitor.core.StorageUtil;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.LinphoneServerInfo;
import com.torsano.visitor.model.bean.OwnerInfo;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpfUtils {

    /**
     * Name of the preference file behind every key below; getPrefs resolves it against the context
     * from ContextHolder.
     */
    private static final String SPF_NAME = "com.torsano.visitor";

    /**
     * Looked up on each call instead of held in a field; every read and write in this class goes
     * through it.
     */
    public static PreferenceStore getPrefs() {
        return PreferenceStore.getInstance(ContextHolder.getContext(), SPF_NAME);
    }

    /**
     * These key strings are the stored names, so renaming one makes previously saved values
     * unreachable.
     */
    private static final String KEY_DEVICE_LIST = "spf_device_list";

    private static final String KEY_BINDED_DEVICE = "spf_binded_device";

    private static final String KEY_AUTH_DEVICE = "spf_auth_devices";

    private static final String KEY_CLIENT_INFO = "spf_clien_info";

    private static final String KEY_OWNER_INFO = "spf_owner_info";

    private static final String KEY_LINPHONE_SERVER_INFO = "spf_linphone_info";

    private static final String KEY_CLIENT_ACCOUNT = "spf_clien_account";

    /**
     * 是否完成引导流程
     */
    private static final String KEY_MAIN_GUIDE_FINISH = "spf_main_guide_finish";

    /**
     * Returns null rather than an empty list when nothing is stored, because saveDeviceList writes
     * "" for a null or empty list; callers must null-check.
     */
    public static List<TallenoDevice> getDeviceList() {
        String deviceListStr = getPrefs().get(KEY_DEVICE_LIST, "");
        if (TextUtils.isEmpty(deviceListStr)) {
            return null;
        }
        return new Gson().fromJson(deviceListStr, new TypeToken<List<TallenoDevice>>(){}.getType());
    }

    public static void saveDeviceList(List<TallenoDevice> deviceList) {
        // Null and empty lists both give size 0, so both are stored as "" and read back by
        // getDeviceList as null.
        int size = deviceList == null ? 0 : deviceList.size();
        String oldStr = getPrefs().get(KEY_DEVICE_LIST, "");
        String newStr = size < 1 ? "" : new Gson().toJson(deviceList);
        // Writes only when the new JSON string differs from the stored one, so saving an unchanged
        // list skips the preference write.
        if (!oldStr.equals(newStr)) {
            getPrefs().put(KEY_DEVICE_LIST, newStr);
        }
    }

    /**
     * Checks only that some string is stored and does not parse it.
     */
    public static boolean hasBindedDevice() {
        String deviceStr = getPrefs().get(KEY_BINDED_DEVICE, "");
        return !TextUtils.isEmpty(deviceStr);
    }

    /**
     * 返回已经绑定的设备
     * */
    public static TallenoDevice getBindedDevice() {
        String deviceStr = getPrefs().get(KEY_BINDED_DEVICE, "");
        return TextUtils.isEmpty(deviceStr) ? null : new Gson().fromJson(deviceStr, TallenoDevice.class);
    }

    /**
     * 保存已经绑定的设备
     * */
    public static void saveBindedDevice(TallenoDevice device) {
        String oldStr = getPrefs().get(KEY_BINDED_DEVICE, "");
        // Passing null stores "", which clears the binding so hasBindedDevice reports false.
        String newStr = device == null ? "" : new Gson().toJson(device);
        if (!oldStr.equals(newStr))
            getPrefs().put(KEY_BINDED_DEVICE, newStr);
    }

    /**
     * Looks up the auth by the bound device's unique id, so calling this also prunes expired auths
     * as a side effect.
     */
    public static Auth getBindedAuth() {
        TallenoDevice tallenoDevice = getBindedDevice();
        if (tallenoDevice == null) {
            return null;
        }
        return getAuthByDeviceId(tallenoDevice.getUniqueId());
    }

    /**
     * Scans the whole list instead of stopping at the first match, because the same pass removes
     * nulls and any auth whose expire time is not after now. For example, an expireTime equal to
     * currentTimeMillis gives a difference of 0 and is removed. If several valid auths share the
     * device id, the last one wins.
     */
    public static Auth getAuthByDeviceId(String deviceId) {
        Auth result = null;
        List<Auth> authList = getAuthList();
        boolean changed = false;
        if (authList != null && authList.size() >= 1) {
            Iterator<Auth> iterator = authList.iterator();
            while (iterator.hasNext()) {
                Auth auth = iterator.next();
                if (auth == null) {
                    iterator.remove();
                    changed = true;
                } else if (auth.getExpireTime() - System.currentTimeMillis() <= 0) {   // 已经过期了，
                    iterator.remove();
                    changed = true;
                } else if (auth.getDeviceId().equals(deviceId))
                    result = auth;
            }
            // The pruned list is written back only if something was removed; a fully emptied list
            // is stored as "" by saveAuthList.
            if (changed) {
                saveAuthList(authList);
            }
            // When no valid auth matches, the owner name of the first device with that unique id
            // is cleared and the device list is saved. This runs only when the stored auth list
            // was non-empty, so with no stored auths the device list is left untouched.
            if (result == null) {  // 查找不到对应的授权
                boolean changedDevice = false;
                List<TallenoDevice> deviceList = getDeviceList();
                if (deviceList != null) {
                    for (TallenoDevice device : deviceList) {
                        if (device != null && device.getUniqueId() != null && device.getUniqueId().equals(deviceId)) {
                            device.setOwnerName(null);
                            changedDevice = true;
                            break;
                        }
                    }
                }
                if (changedDevice) {
                    saveDeviceList(deviceList);
                }
            }
        }
        return result;
    }

    /**
     * Upserts by device id. An existing entry gets the new expire time and auth code in place, and
     * its other fields are kept; otherwise the new auth is appended. Null input is ignored, and in
     * every other case the list is rewritten.
     */
    public static void saveAuth(Auth paramAuth) {
        if (paramAuth == null) {
            return;
        }
        List<Auth> authList = getAuthList();
        if (authList == null) {
            authList = new ArrayList<>(1);
        }
        boolean shouldAdd = true;
        for (Auth auth : authList) {
            if (auth != null && auth.getDeviceId().equals(paramAuth.getDeviceId())) {
                shouldAdd = false;
                auth.setExpireTime(paramAuth.getExpireTime());
                auth.setAuthCode(paramAuth.getAuthCode());
                break;
            }
        }
        if (shouldAdd) {
            authList.add(paramAuth);
        }
        saveAuthList(authList);
    }

    // 删除授权
    public static void removeAuth(Auth auth) {
        // Clears the owner name of the first device whose unique id matches the auth's device id
        // before dropping the auth, matching what getAuthByDeviceId does when a lookup fails.
        if (auth == null) {
            return;
        }
        boolean changedDeviceList = false;
        List<TallenoDevice> deviceList = getDeviceList();
        if (deviceList != null) {
            for (TallenoDevice device : deviceList) {
                if (device == null || device.getUniqueId() == null) {
                    continue;
                }
                if (device.getUniqueId().equals(auth.getDeviceId())) {
                    device.setOwnerName(null);
                    changedDeviceList = true;
                    break;
                }
            }
        }
        if (changedDeviceList) {
            saveDeviceList(deviceList);
        }
        List<Auth> authList = getAuthList();
        if (authList != null && authList.size() >= 1) {
            // remove(auth) depends on Auth's equals. If no element equals it, the fallback removes
            // the first entry with the same device id. The break is required because continuing a
            // for-each after removing from the list would fail the iterator's modification check.
            boolean isRemoved = authList.remove(auth);
            if (!isRemoved) {
                for (Auth a : authList) {
                    if (a != null && a.getDeviceId().equals(auth.getDeviceId())) {
                        authList.remove(a);
                        break ;
                    }
                }
            }
            saveAuthList(authList);
        }
    }

    /**
     * Returns null when nothing is stored, not an empty list.
     */
    public static List<Auth> getAuthList() {
        String deviceStr = getPrefs().get(KEY_AUTH_DEVICE, "");
        if (TextUtils.isEmpty(deviceStr)) {
            return null;
        }
        return new Gson().fromJson(deviceStr, new TypeToken<List<Auth>>(){}.getType());
    }

    public static void saveAuthList(List<Auth> auths) {
        int size = auths == null ? 0 : auths.size();
        String oldStr = getPrefs().get(KEY_AUTH_DEVICE, "");
        String newStr = size < 1 ? "" : new Gson().toJson(auths);
        if (!oldStr.equals(newStr)) {
            getPrefs().put(KEY_AUTH_DEVICE, newStr);
        }
    }

    /**
     * getBindedAuth already drops auths whose remaining time is 0 or less, so a non-null auth here
     * normally passes the c > 0 test too; c is the number of milliseconds remaining.
     */
    public static boolean isBindedAuthValid() {
        Auth bindedAuth = getBindedAuth();
        boolean result = false;
        if (bindedAuth != null) {
            long c = bindedAuth.getExpireTime() - System.currentTimeMillis();
            EasyLog.debug("auth.getExpireTime() - System.currentTimeMillis() = " + c);
            if (c > 0)
                result = true;
        }
        return result;
    }

    /**
     * An empty unitId returns false without reading preferences.
     */
    public static boolean hasClientInfo(String unitId) {
        return !TextUtils.isEmpty(unitId) && getClientInfo(unitId) != null;
    }

    // 获取访客的uuid
    public static String getClientAccount() {
        // The preference is checked first and the UUID file is the fallback. A non-empty value
        // read from the file is copied back into preferences so later calls skip the file.
        String result = getPrefs().get(KEY_CLIENT_ACCOUNT, "");
        if (TextUtils.isEmpty(result)) {
            String path = StorageUtil.getUuidFilePath();
            if (!TextUtils.isEmpty(path) && StorageUtil.pathExists(path)) {
                FileReader reader = null;
                BufferedReader bufferedReader = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    reader = new FileReader(path);
                    bufferedReader = new BufferedReader(reader);
                    String str = null;
                    // readLine strips line terminators, so the lines of a multi-line file are
                    // joined with no separator before the trim.
                    while ((str = bufferedReader.readLine()) != null) {
                        sb.append(str);
                    }
                    // If an exception occurs before this assignment, result stays the empty string
                    // read from preferences, so the caller receives "".
                    result = sb.toString().trim();
                    if (!TextUtils.isEmpty(result)) { // 如果有数据从文件中读取出来
                        getPrefs().put(KEY_CLIENT_ACCOUNT, result);
                    }
                } catch (Exception e) {

                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Empty accounts are ignored, so an existing value is never blanked. The account is written to
     * preferences first and then overwrites the file using the default charset's bytes. A failed
     * file write leaves only the preference copy.
     */
    public static void saveClientAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return ;
        }
        getPrefs().put(KEY_CLIENT_ACCOUNT, account);
        String path = StorageUtil.getUuidFilePath();
        if (!TextUtils.isEmpty(path)) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(path);
                stream.write(account.getBytes());
                stream.flush();
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only one ClientInfo is stored, whatever the unit. It is returned only when its unitId equals
     * the requested one; for example, info stored for unit "A" and requested for "B" gives null.
     */
    public static ClientInfo getClientInfo(String unitId) {
        ClientInfo result = null;
        if (!TextUtils.isEmpty(unitId)) {
            String clientStr = getPrefs().get(KEY_CLIENT_INFO, "");
            if (TextUtils.isEmpty(clientStr)) {
                result = null;
            } else {
                result = new Gson().fromJson(clientStr, ClientInfo.class);
                if (result == null || TextUtils.isEmpty(result.getUnitId()) || !result.getUnitId().equals(unitId)) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Overwrites the single stored slot, and a null argument passes null to put.
     */
    public static void saveClientInfo(ClientInfo clientInfo) {
        String clientStr = null;
        if (clientInfo != null) {
            clientStr = new Gson().toJson(clientInfo);
        }
        getPrefs().put(KEY_CLIENT_INFO, clientStr);
    }

    /**
     * A missing bound device is logged and yields null.
     */
    public static OwnerInfo getBindedOwnerInfo() {
        TallenoDevice tallenoDevice = SpfUtils.getBindedDevice();
        OwnerInfo result = null;
        if (tallenoDevice == null) {
            EasyLog.errorWithTag("SpfUtlls", "getOwnerInfo() tallenoDevice is null.");
        } else
            result = getOwnerInfo(tallenoDevice.getUniqueId());
        return result;
    }

    // 不包括授权信息
    public static OwnerInfo getOwnerInfo(String deviceId) {
        // The single stored OwnerInfo is returned only when its device id is non-empty and equal
        // to deviceId. A mismatch gives null, and a null parse result stays null through the empty
        // branch.
        OwnerInfo result = null;
        if (TextUtils.isEmpty(deviceId)) {
            EasyLog.errorWithTag("SpfUtlls", "getOwnerInfo() deviceId is null.");
        } else {
            String serverStr = getPrefs().get(KEY_OWNER_INFO, "");
            if (TextUtils.isEmpty(serverStr)) {
                EasyLog.errorWithTag("SpfUtlls", "getOwnerInfo() userStr is null.");
            } else {
                result = new Gson().fromJson(serverStr, OwnerInfo.class);
                if (result == null || (!TextUtils.isEmpty(result.getDeviceId()) && result.getDeviceId().equals(deviceId))) {

                } else { // 这里的用户信息不匹配
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Overwrites the single owner slot used by getOwnerInfo for any device id.
     */
    public static void saveOwnerInfo(OwnerInfo userInfo) {
        String userStr = null;
        if (userInfo != null) {
            userStr = new Gson().toJson(userInfo);
        }
        getPrefs().put(KEY_OWNER_INFO, userStr);
    }

    /**
     * Uses the bound device's extra string as the unit id to match against. With no bound device
     * it passes null, which returns null.
     */
    public static LinphoneServerInfo getBindedLinphoneServerInfo() {
        TallenoDevice tallenoDevice = SpfUtils.getBindedDevice();
        return getLinphoneServerInfo(tallenoDevice == null ? null : tallenoDevice.getExtraString());
    }

    /**
     * Follows the same single-slot pattern as getClientInfo: the stored info is returned only when
     * its unitId equals the argument.
     */
    public static LinphoneServerInfo getLinphoneServerInfo(String unitId) {
        LinphoneServerInfo result = null;
        if (!TextUtils.isEmpty(unitId)) {
            String serverStr = getPrefs().get(KEY_LINPHONE_SERVER_INFO, "");
            if (TextUtils.isEmpty(serverStr)) {
                result = null;
            } else {
                result = new Gson().fromJson(serverStr, LinphoneServerInfo.class);
                if (result == null || TextUtils.isEmpty(result.getUnitId()) || !result.getUnitId().equals(unitId)) {
                    result = null;
                }
            }
        }
        return result;
    }

    public static void saveLinphoneServerInfo(LinphoneServerInfo serverInfo) {
        String serverStr = null;
        if (serverInfo != null) {
            serverStr = new Gson().toJson(serverInfo);
        }
        getPrefs().put(KEY_LINPHONE_SERVER_INFO, serverStr);
    }

    /**
     * Defaults to false until saveMainGuideFinish(true) is called.
     */
    public static boolean isMainGuideFinish() {
        return getPrefs().get(KEY_MAIN_GUIDE_FINISH, false);
    }

    public static void saveMainGuideFinish(boolean isFinish) {
        getPrefs().put(KEY_MAIN_GUIDE_FINISH, isFinish);
    }

    /**
     * The app id and secret are not stored by this class; they are read from UserManager on every
     * call.
     */
    public static String getAppId() {
        return UserManager.getXid();
    }

    public static String getAppSecret() {
        return UserManager.getTel();
    }

    // 是否是App Secret
    public static boolean isAppSecret(String secret) {
        // If either side is empty the result is false, so two empty values never count as a match.
        if (TextUtils.isEmpty(secret)) {
            return false;
        }
        String appSecret = getAppSecret();
        if (TextUtils.isEmpty(appSecret)) {
            return false;
        }
        return secret.equals(appSecret);
    }

    private static final String KEY_CURRENT_PHONE_NUMBER = "current_phone_number";

    /**
     * Defaults to "" when no number has been saved.
     */
    public static String getCurrentPhoneNumber() {
        return getPrefs().get(KEY_CURRENT_PHONE_NUMBER, "");
    }

    public static void saveCurrentPhoneNumber(String phoneNumber) {
        getPrefs().put(KEY_CURRENT_PHONE_NUMBER, phoneNumber);
    }

    private static final String KEY_GENERATED_DEVICE_ID = "spf_generated_device_id";

    private static final String KEY_FIRST_CALL = "spf_first_call";

    /**
     * Defaults to "" until saveGeneratedDeviceId stores a value.
     */
    public static String getGeneratedDeviceId() {
        return getPrefs().get(KEY_GENERATED_DEVICE_ID, "");
    }

    public static void saveGeneratedDeviceId(String deviceId) {
        getPrefs().put(KEY_GENERATED_DEVICE_ID, deviceId);
    }

    /**
     * Stored as a plain string under its own key, overwriting any earlier value.
     */
    public static void saveFirstCall(String firstCall) {
        getPrefs().put(KEY_FIRST_CALL, firstCall);
    }
}
