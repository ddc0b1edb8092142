/*
 * Sends the login command asynchronously and maps each reply back to its LoginParam through the
 * command serial. login() chooses a local-only config for hub logins and a remote-only one
 * otherwise, stores the parameters under the serial and sends. The success, failure and exception
 * callbacks each remove the parameters by serial, update the login status in UserCache,
 * ReconnectCache and OnlineCache, and end in onServerLoginResult or onHubLoginResult, empty hooks
 * that subclasses override. A reply whose serial is no longer mapped, for example after
 * cancelLogin, is only logged.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.UserManage;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.ReconnectCache;
import com.zenlavex.homemate.sharedPreferences.OnlineCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.MyLogger;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 登录请求，登录服务器或网关
 */
public class LoginRequest extends BaseRequest {

    /**
     * Maps command serial to parameters; the entry is removed on the first reply, so each serial
     * produces at most one result callback.
     */
    private ConcurrentHashMap<Long, LoginParam> pendingParams = new ConcurrentHashMap<>();

    public LoginRequest(Context mContext) {
        super();
        pendingParams.clear();
        this.mContext = mContext;
        // The inherited command code used for this request.
        cmd = 2;
    }

    /**
     * @return true:只登录服务器
     */
    private boolean isServerLogin(LoginParam loginParam) {
        // A null parameter counts as neither a server login nor a hub login here.
        return loginParam != null && !loginParam.isLoginHub();
    }

    /**
     * 终止登录
     */
    public void cancelLogin() {
        stopProcessResult();
        // After clearing, late replies find no parameters and are logged and dropped instead of
        // reaching the result hooks.
        pendingParams.clear();
    }

    /**
     * 调用该方法后，登录结果在对应的回调中返回 <br>
     * {@link #onServerLoginResult(String, int)} 和 {@link #onHubLoginResult(String, int)}
     */
    public void login(LoginParam loginParam) {
        RequestConfig config;
        if(loginParam.isLoginHub()) {
            config = RequestConfig.getOnlyLocalConfig();
        } else {
            config = RequestConfig.getOnlyRemoteConfig();
        }
        Command cmd = CommandBuilder.login(mContext, loginParam, config);
        // Registered before sending, so a fast reply can already find its parameters.
        pendingParams.put(cmd.getSerial(), loginParam);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        LoginParam loginParam = pendingParams.remove(serial);
        if (loginParam != null) {
            // Only on this exception path is 322 rewritten as 262 before it reaches the result
            // hook.
            if (result == 322) {
                result = 262;
            }
            if (loginParam.isLoginHub()) {
                onHubLoginResult(loginParam.hubUid, result);
            } else {
                onServerLoginResult(null, result);
            }
        } else {
            MyLogger.commLog().e("Could not get loginParam from " + pendingParams + " by serial:" + serial);
        }
    }

    /**
     * Hook called from the success path when GatewayTool reports the gateway as reset.
     */
    protected void onGatewayReset(String gatewayUid, boolean isReset) {

    }

    public void onHubLoginResult(String hubUid, int result) {
    }

    public void onServerLoginResult(String userId, int result) {
    }

    @Override
    public void onBackgroundThreadFailResult(BaseEvent event) {
        LoginParam loginParam = pendingParams.remove(event.getSerial());
        if(loginParam == null) {
            MyLogger.kLog().e("Could not get loginParam from " + pendingParams + " by serial:" + event.getSerial());
        } else {
            // On a server-only failure the "server" socket is disconnected, and the user name's
            // status becomes 12 when the result is 12 and -1 for any other code.
            if (isServerLogin(loginParam)) {
                MinaSocket.disconnect("server");
                if (event.getResult() == 12) {
                    UserCache.setLoginStatus(mContext, loginParam.userName, 12);
                } else {
                    UserCache.setLoginStatus(mContext, loginParam.userName, -1);
                }
                onServerLoginResult(null, event.getResult());
            } else {
                MyLogger.kLog().d("hub loginParam:" + loginParam);
                handleLoginFailure(loginParam, event);
            }
        }
    }

    /**
     * Records the failure under the hub uid, not the user name, and always ends with
     * onHubLoginResult. For example, 6 or 9 gives status 1 and marks the hub online, 109 gives
     * status 1 without the online mark, 12 gives 12, and any other code sets the reconnect flag to
     * 1 and the status to -1.
     */
    private void handleLoginFailure(LoginParam loginParam, BaseEvent loginEvent) {
        //需要时断开网关的socket
        if (loginParam.disconnSocketIfLoginFail) {
            MinaSocket.disconnect(loginParam.hubUid);
        }

        // While the user is logged in and the server socket is connected, the hub's cached status
        // is left unchanged and only the callback runs.
        if (UserManage.getInstance(mContext).isLoginSuccess() &&
                MinaSocket.isServerConnected()) {
        } else if (loginEvent.getResult() == 12) {
            UserCache.setLoginStatus(mContext, loginParam.hubUid, 12);
        } else if (loginEvent.getResult() == 109
                || loginEvent.getResult() == 6
                || loginEvent.getResult() == 9) {
            UserCache.setLoginStatus(mContext, loginParam.hubUid, 1);
            if (loginEvent.getResult() != 109) {
                OnlineCache.setOnline2(mContext, loginParam.hubUid);
            }
        } else { //其它详细错误
            ReconnectCache.setReconnectFlag(mContext, loginParam.hubUid, 1);
            UserCache.setLoginStatus(mContext, loginParam.hubUid, -1);
        }
        onHubLoginResult(loginParam.hubUid, loginEvent.getResult());
    }


    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        MyLogger.kLog().i(event);

        LoginParam loginParam = pendingParams.remove(event.getSerial());
        if (loginParam == null) {
            MyLogger.commLog().e("Could not get loginParam from " + pendingParams);
        } else {
            // The account is saved before the payload is read, and needSaveLastLoginUserName
            // decides what saveUser keeps.
            UserCache.saveUser(mContext, loginParam.userName, loginParam.md5Password, loginParam.needSaveLastLoginUserName);
            JSONObject json = event.getPayloadJson();
            String userId = json.optString("userId");
            // The current user id changes only when the reply has a non-empty one, but the
            // name-to-id mappings below are written even when it is empty.
            if (!TextUtils.isEmpty(userId)) {
                UserCache.setCurrentUserId(mContext, userId);
            }
            UserCache.saveUserId(mContext, loginParam.userName, userId);
            UserCache.saveUserIdToUserName(mContext, userId, loginParam.userName);
            UserCache.setLoginStatus(mContext, loginParam.userName, 0);
            if (isServerLogin(loginParam)) {
                onServerLoginResult(userId, 0);
            } else {
                // The hub's uid is taken from the reply payload rather than from
                // loginParam.hubUid.
                final String uid = json.optString("uid");
                ReconnectCache.setReconnectFlag(mContext, uid, 0);
                UserCache.setLoginStatus(mContext, uid, 0);
                // Defaults to -1 when the reply has no versionID.
                int versionId = json.optInt("versionID", -1);
                if (GatewayTool.isResetGateway(mContext, uid, versionId)) {
                    onGatewayReset(uid, true);
                }
                // The event's own result is passed on, where the server branch passes a fixed 0.
                onHubLoginResult(uid, event.getResult());
            }
        }
    }
}
