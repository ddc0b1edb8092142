/*
 * Serializable bundle of login settings, built through static factories that take the account from
 * their arguments or from the cached current user. Every factory goes through createParam, which
 * derives loginType from the hub uid: 4 when the uid is null or empty, 3 otherwise. The hub
 * factory passes a uid and the server factories pass null, so isLoginHub gives the same split. The
 * public flags can still be changed after a factory returns, for example needSaveLastLoginUserName
 * or disconnSocketIfLoginFail.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.io.Serializable;

/**
 * 登录时用于传递参数
 */
public class LoginParam implements Serializable {
    /**
     * Default true. LoginRequest passes this to UserCache.saveUser on a successful login.
     */
    public boolean needSaveLastLoginUserName = true;
    /**
     * 是否是启动app
     */
    public boolean startApp = false;
    /**
     * 登录是否来自loginView
     */
    public boolean isFromLoginView = false;
    /**
     * 切换家切换账号需要传familyId以便获取该家的数据
     */
    public String familyId;
    public String userName;
    /**
     * Stored and passed on as given; the current-user factories read it from UserCache keyed by
     * the user name.
     */
    public String md5Password;
    public String hubUid;
    /**
     * createParam always overwrites this, so the default of 3 applies only to instances built
     * directly with new LoginParam().
     */
    public int loginType = 3;
    /**
     * 登录失败时是否断开与网关的连接，默认断开
     */
    public boolean disconnSocketIfLoginFail = true;
    /**
     * 服务器登录失败时是否登录网关
     */
    public boolean isLoginHubIfServerFail = true;

    /**
     * @param uid                    网关uid(注，需要登录网关，该参数必传)
     * @param name                   用户登录名称
     * @param password               用户登录密码
     * @param loginHubIfServerFailure 服务器登录失败时是否登录网关
     */
    private static LoginParam createParam(String uid, String name, String password, String familyId, boolean loginHubIfServerFailure) {
        LoginParam loginParam = new LoginParam();
        loginParam.hubUid = uid;
        loginParam.userName = name;
        loginParam.md5Password = password;
        loginParam.familyId = familyId;
        // For example, createParam(null, "user", pw, "f1", true) gives loginType 4, and
        // createParam("hub01", ...) gives 3.
        if (TextUtils.isEmpty(uid)) {
            loginParam.loginType = 4;
        } else {
            loginParam.loginType = 3;
        }
        loginParam.isLoginHubIfServerFail = loginHubIfServerFailure;
        return loginParam;
    }

    /**
     * 获取当前网关uid及账号密码
     */
    public static LoginParam getCurrentLoginHubParam(Context context, String uid) {
        // Takes the cached current user name and looks up that name's stored MD5 password; the
        // family is FamilyManager's current one.
        String name = UserCache.getCurrentUserName(context);
        String password = UserCache.getMd5Password(context, name);
        String familyId = FamilyManager.getCurrentFamilyId();
        return LoginParam.getLoginHubParam(uid, name, password, familyId);
    }

    /**
     * 获取当前服务器账号密码
     */
    public static LoginParam getCurrentLoginServerParam(Context context) {
        String name = UserCache.getCurrentUserName(context);
        String password = UserCache.getMd5Password(context, name);
        String familyId = FamilyManager.getCurrentFamilyId();
        return LoginParam.getLoginServerParam(name, password, familyId);
    }

    /**
     * 切换到其它家,账号不变
     */
    public static LoginParam switchOtherFamilyLoginServerParam(Context context, String familyId) {
        String name = UserCache.getCurrentUserName(context);
        // Keeps the current account but uses the given familyId instead of the current family.
        String password = UserCache.getMd5Password(context, name);
        return getLoginServerParam(name, password, familyId);
    }

    /**
     * 登录网关
     *
     * @param uid        网关uid(注，需要登录网关，该参数必传)
     * @param name       用户登录名称
     * @param md5Password 用户登录密码
     */
    public static LoginParam getLoginHubParam(String uid, String name, String md5Password, String familyId) {
        return createParam(uid, name, md5Password, familyId, true);
    }

    /**
     * 登录服务器
     */
    public static LoginParam getLoginServerParam(String name, String md5Password,String familyId) {
        // In this overload isLoginHubIfServerFail is always true.
        return createParam(null, name, md5Password,familyId, true);
    }

    /**
     * 登录服务器
     *
     * @param loginHubIfServerFailure 服务器登录失败时是否登录网关
     */
    public static LoginParam getLoginServerParam(String name, String md5Password, String familyId, boolean loginHubIfServerFailure) {
        return createParam(null, name, md5Password, familyId, loginHubIfServerFailure);
    }

    /**
     * 是否登入网关
     */
    public boolean isLoginHub() {
        // Null and empty uid both count as no hub. LoginRequest uses this to choose a local-only
        // or a remote-only request config.
        return !TextUtils.isEmpty(hubUid);
    }

    @Override
    public String toString() {
        // The password is masked, and isLoginHubIfServerFail is not included in the output.
        return "LoginParam{" +
                "needSaveLastLoginUserName=" + needSaveLastLoginUserName +
                ", startApp=" + startApp +
                ", isFromLoginView=" + isFromLoginView +
                ", familyId='" + familyId + '\'' +
                ", userName='" + userName + '\'' +
                ", md5Password='***'" +
                ", hubUid='" + hubUid + '\'' +
                ", loginType=" + loginType +
                ", disconnSocketIfLoginFail=" + disconnSocketIfLoginFail +
                '}';
    }
}
