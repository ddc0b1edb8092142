/*
 * Keeps per-account login data in the ViHome_SPF preferences file: user names, user ids,
 * passwords, login status, a list of saved accounts and which user is current. Most keys are the
 * user name or uid followed by a fixed suffix. The current user id, current user name, last login
 * name and user list use fixed keys. Writes mix commit, which is synchronous, with apply, which
 * reaches disk later but is visible at once to reads in the same process. BaseCache uses
 * getCurrentUserId to prefix its per-user keys.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torsano.lib.helper.ScreenUtils;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UserCache {
    /**
     * Handle to ViHome_SPF, built lazily from the first context passed to getSharedPreferences and
     * reused after that.
     */
    private static SharedPreferences shared;


    /**
     * 设置登录状态
     */
    public static void setLoginStatus(Context context, String userNameOrUid, int status) {
        MyLogger.commLog().d("userNameOrUid:" + userNameOrUid + ",status:" + status);
        if (context != null && !StringUtil.isEmpty(userNameOrUid)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            // Status 0 also writes 0 for the stored current user name when it differs from the
            // given one. Setting bob to 0 while alice is current marks both alice and bob as 0.
            if (status == 0) {
                //同时更新当前用户的登录状态
                String otherUserNameOrUid = getCurrentUserName(context);
                if (!StringUtil.isEmpty(userNameOrUid) && !StringUtil.isEmpty(otherUserNameOrUid) && !otherUserNameOrUid.equals(userNameOrUid)) {
                    editor.putInt(getLoginKey(otherUserNameOrUid), status);
                }
            }
            editor.putInt(getLoginKey(userNameOrUid), status);
            editor.apply();
        }
    }


    /**
     * 获取登录状态
     */
    public static int getLoginStatus(Context context, String userNameOrUid) {
        // A missing context, an empty name or no stored entry all give 3.
        return (context != null && !StringUtil.isEmpty(userNameOrUid))
                ? context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getInt(getLoginKey(userNameOrUid), 3)
                : 3;
    }

    private static String getLoginKey(String userNameOrUid) {
        return userNameOrUid + "_login";
    }


    /**
     * 删除用户缓存
     */
    public static void removeUser(Context context, String userNameOrUid) {
        // Removes this account's main uid, name, MD5 password, user id, plain password and login
        // keys in one apply. It also removes the current user name key whichever account is given.
        // The context must be non-null.
        MyLogger.kLog().e("Delete " + userNameOrUid);
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.remove(getMainUidKey(userNameOrUid));
        editor.remove(getUserNameKey(userNameOrUid));
        editor.remove(getMd5PasswordKey(userNameOrUid));
        editor.remove(getCurrentLoginUserNameKey());
        editor.remove(getUserId(userNameOrUid));
        editor.remove(getUserNameKey(userNameOrUid));
        editor.remove(getPasswordKey(userNameOrUid));
        editor.remove(getLoginKey(userNameOrUid));
        editor.apply();
    }

    public static void saveUserId(Context context, String userName, String userId) {
        // Skips the write and logs when the context is missing or either value is empty, so an
        // empty id never overwrites a stored one.
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(userId)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getUserId(userName), userId);
            editor.commit();
        } else {
            MyLogger.commLog().e("saveUserId()-userName:" + userName + ",userId:" + userId);
        }
    }

    public static String getUserId(Context context, String userName) {
        return (context != null && !StringUtil.isEmpty(userName)) ? context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getUserId(userName), null) : null;
    }

    /**
     * Alice maps to alice_userId.
     */
    private static String getUserId(String userName) {
        return userName + "_userId";
    }


    public static void setCurrentUserId(Context context, String currentUserId) {
        MyLogger.commLog().i("setCurrentUserId()-userId:" + currentUserId);
        // The id is stored under the fixed HomeMate_currentUserId key. An empty id is ignored
        // rather than clearing the key, which is what removeCurrentUserId does.
        if (context != null && !StringUtil.isEmpty(currentUserId)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getCurrentUserId(), currentUserId);
            editor.commit();
        }
    }


    public static String getCurrentUserId(Context context) {
        String currentUserId = null;
        if (context != null) {
            currentUserId = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getCurrentUserId(), null);
        }
        // An empty result is only logged as a warning. The caller still gets null or an empty
        // string, and BaseCache.getKey uses that value as a prefix.
        if (TextUtils.isEmpty(currentUserId)) {
            MyLogger.kLog().w("currentUserId is empty.");
        }
        return currentUserId;
    }

    private static String getCurrentUserId() {
        return "HomeMate_currentUserId";
    }

    public static void removeCurrentUserId(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.remove(getCurrentUserId());
            editor.commit();
        }
    }


    public static String getCurrentUserName(Context context) {
        // Reads the lastLoginUserName key, which saveUser sets for each saved user. The
        // phone-or-email-only name is kept separately under lastLoginUserNameKey.
        String currentUserName = null;
        if (context != null) {
            currentUserName = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getCurrentLoginUserNameKey(), null);
        }
        return currentUserName;
    }

    private static String getCurrentLoginUserNameKey() {
        return "lastLoginUserName";
    }

    /**
     * 上次登录的用户名（手机号或邮箱）
     * 如果用户名为NickName,是不保存的
     *
     * @param context
     * @return
     */
    public static String getLastLoginUserName(Context context) {
        String lastLoginUserName = null;
        if (context != null) {
            lastLoginUserName = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getLastLoginUserNameKey(), null);
        }
        return lastLoginUserName;
    }

    private static String getLastLoginUserNameKey() {
        return "lastLoginUserNameKey";
    }

    /**
     * 保存上次登录的用户名
     *
     * @param context
     * @param usefulUserName
     */
    public static void setLastLoginUserName(Context context, String usefulUserName) {
        if (context != null) {
            // Goes through the cached handle from getSharedPreferences and uses apply, so the
            // write reaches disk later. A null name removes the key.
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString(getLastLoginUserNameKey(), usefulUserName);
            editor.apply();
        }
    }

    public static void removeCurrentUserName(Context context) {
        MyLogger.kLog().e("Remove current user");
        // The context must be non-null here.
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.remove(getCurrentLoginUserNameKey());
        editor.commit();
    }


    /**
     * 保存用户名和密码
     */
    public static void savePassword(Context context, String userName, String pwd) {
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getUserNameKey(userName), userName);
            // The password is kept as its MD5 digest, never in clear. pwd is not checked, so a null
            // pwd removes the stored password.
            editor.putString(getPasswordKey(userName), ScreenUtils.md5(pwd));
            editor.commit();
        }
    }

    public static String getPassword(Context context, String userNameOrUid) {
        // Unlike the other getters, the name is not checked, so a null name reads the key
        // null_password.
        return (context != null)
                ? context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getPasswordKey(userNameOrUid), null)
                : null;
    }

    private static String getPasswordKey(String userNameOrUid) {
        return userNameOrUid + "_password";
    }

    /**
     * 保存用户名和md5密码，并记为当前登录用户
     */
    public static void saveUser(Context context, String userName, String password, boolean needSaveLastLoginUserName) {
        MyLogger.kLog().d("userName:" + userName + ",needSaveLastLoginUserName:" + needSaveLastLoginUserName);
        // Needs a non-empty name and password. The password is stored unchanged under the MD5 key,
        // with no hashing here, unlike savePassword.
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(password)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getUserNameKey(userName), userName);
            editor.putString(getMd5PasswordKey(userName), password);
            editor.putString(getCurrentLoginUserNameKey(), userName);
            // Only names that StringUtil treats as a phone number or an email become the last
            // login name. Other names, such as nicknames, leave it unchanged, while the current
            // login name is updated in either case.
            if (StringUtil.isPhone(userName) || StringUtil.isEmail(userName)) {
                editor.putString(getLastLoginUserNameKey(), userName);
            }
            editor.commit();
        }
    }


    public static List<String> getUserList(Context context) {
        List<String> userList = new ArrayList<>();
        if (context != null) {
            final SharedPreferences preferences = getSharedPreferences(context);
            final String userListKey = getUserListKey();
            final String userListValue = preferences.getString(userListKey, null);
            // Missing, empty or unparsable JSON gives an empty list. Non-string elements are
            // skipped, so ["a",1,"b"] yields a and b.
            if (!TextUtils.isEmpty(userListValue)) {
                try {
                    JSONArray jsonArray = new JSONArray(userListValue);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        Object object = jsonArray.get(index);
                        if (object instanceof String) {
                            String json = (String) object;
                            userList.add(json);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userList;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // The handle is created on the first call and reused on every later call, whatever context
        // is passed then.
        if (shared == null) {
            shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        }
        return shared;
    }

    private static String getUserListKey() {
        return "userList";
    }

    public static void setUserList(Context context, List<String> userList) {
        if (context != null) {
            // Serialises the list as a JSON array of strings, the format getUserList parses back,
            // and apply writes it asynchronously.
            JSONArray jsonArray = new JSONArray(userList);
            final String userListValue = jsonArray.toString();
            final SharedPreferences.Editor edit = getSharedPreferences(context).edit();
            edit.putString(getUserListKey(), userListValue);
            edit.apply();
        }
    }


    /**
     * 以userId为key，userName为value
     *
     * @param context
     * @param userId
     * @param userName
     */
    public static void saveUserIdToUserName(Context context, String userId, String userName) {
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(userId)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            // Stored under the user id followed by _userIdToUserName, so u1_userIdToUserName maps
            // to alice.
            editor.putString(userIdToUserNameKey(userId), userName);
            editor.commit();
        } else {
            MyLogger.commLog().e("saveUserIdToUserName()-userName:" + userName + ",userId:" + userId);
        }
    }

    private static String userIdToUserNameKey(String userId) {
        return userId + "_userIdToUserName";
    }

    /**
     * 保存md5加密密码
     */
    public static void saveMd5Password(Context context, String userName, String pwd) {
        // Empty values are ignored, so this cannot clear the password. clearMd5Password does that
        // by storing an empty string.
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(pwd)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(getMd5PasswordKey(userName), pwd);
            editor.commit();
        }
    }

    public static String getMd5Password(Context context, String userName) {
        return (context != null && !StringUtil.isEmpty(userName))
                ? context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getString(getMd5PasswordKey(userName), null)
                : null;
    }

    public static void clearMd5Password(Context context, String userName) {
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            // Writes an empty string instead of removing the key, so afterwards getMd5Password
            // returns an empty string rather than null.
            editor.putString(getMd5PasswordKey(userName), "");
            editor.commit();
        }
    }

    private static String getMd5PasswordKey(String userName) {
        return userName + "_md5Password";
    }

    private static String getUserNameKey(String userName) {
        return userName + "_userName";
    }

    private static String getMainUidKey(String userNameOrUid) {
        return userNameOrUid + "_mainUid";
    }

    /**
     * 打印全部缓存
     *
     * @param context
     */
    public static void logAllCache(Context context) {
        if (context != null) {
            Map<String, ?> allCaches = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getAll();
            // Copies the map so that masking does not touch the live preferences. Each key ending
            // in _password or _md5Password is shown as six asterisks before the whole map is
            // logged at error level.
            Map<String, Object> loggedCaches = new HashMap<String, Object>(allCaches);
            // Calling the key builders with an empty name yields just the suffixes, which keeps
            // the mask in step with how the keys are built.
            final String passwordSuffix = getPasswordKey("");
            final String md5PasswordSuffix = getMd5PasswordKey("");
            for (String key : allCaches.keySet()) {
                if (key != null && (key.endsWith(passwordSuffix) || key.endsWith(md5PasswordSuffix))) {
                    loggedCaches.put(key, "******");
                }
            }
            MyLogger.commLog().e("logAllCache()-allCaches:" + loggedCaches);
        }
    }
}
