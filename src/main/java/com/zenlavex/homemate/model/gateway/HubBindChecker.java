/*
 * Decides whether the current user can reach and log in to a gateway uid, and reports the outcome
 * through onHubBindStatus. check first looks for a connected socket or a resolved IP. If neither
 * exists, it searches the LAN and continues only when the uid appears in the results. It then
 * registers for and requests a hub key through BaseRequestManager. onHubKeyResult, for the
 * matching uid, logs in through a lazily created LoginRequest whose result becomes the bind
 * status. cancelCheck unregisters the listener, drops the searcher and cancels the login.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.gateway.GatewaySearcher;
import com.zenlavex.gateway.model.GatewayInfo;
import com.zenlavex.gateway.util.GatewayIpResolver;
import com.zenlavex.homemate.model.base.BaseRequestManager;
import com.zenlavex.homemate.model.base.HubKeyListener;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.LoginRequest;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * 检查用户是否与gateway绑定
 */
public abstract class HubBindChecker implements HubKeyListener {


    private Context context;
    private String uid;
    private LoginRequest clientLogin;
    /**
     * The search callback reads this field to detect a cancelled or replaced search. volatile
     * makes a write from cancelCheck visible to whichever thread runs that callback.
     */
    private volatile GatewaySearcher gatewaySearcher;

    public HubBindChecker(Context context) {
        this.context = context;
    }

    private void requestHubKey(String uid) {
        BaseRequestManager requestManager = BaseRequestManager.getInstance(context);
        // Registering before requesting puts the listener in place before any key result can be
        // delivered; onHubKeyResult unregisters it again.
        requestManager.registerHubKeyListener(this);
        requestManager.requestHubKey(uid, false);
    }

    /**
     * 取消检查
     */
    public void cancelCheck() {
        BaseRequestManager.getInstance(context).unregisterHubKeyListener(this);
        // Nulling the searcher makes a pending onSearch return without reporting; the search
        // itself is not stopped here.
        gatewaySearcher = null;
        if (clientLogin != null) {
            clientLogin.cancelLogin();
        }
    }

    /**
     * 检查Gateway是否已经被绑定过
     *
     * @param uid Gateway的uid
     */
    public void check(final String uid) {
        this.uid = uid;
        // A connected socket or a known IP for the uid counts as reachable, so the LAN search is
        // skipped.
        if (MinaSocket.isGatewayConnected(uid) || !TextUtils.isEmpty(
                GatewayIpResolver.getGatewayIp(context, uid))) {
            requestHubKey(uid);
        } else {
            gatewaySearcher = new GatewaySearcher(context) {
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfoList) {
                    // The search stops at the first callback. If check ran again or cancelCheck
                    // ran in between, gatewaySearcher no longer refers to this instance and the
                    // stale result is dropped.
                    stopSearch();
                    if (gatewaySearcher != this) {
                        return;
                    }
                    // Only an exact uid match continues to the hub key request. An empty list or
                    // no match reports 369 for the uid.
                    if (CollectionUtils.isNotEmpty(gatewayInfoList)) {
                        for (GatewayInfo gatewayInfo : gatewayInfoList) {
                            if (uid.equals(gatewayInfo.uid)) {
                                requestHubKey(uid);
                                return;
                            }
                        }
                        //未找到网关
                        onHubBindStatus(uid, 369);
                    } else {
                        //未找到网关
                        onHubBindStatus(uid, 369);
                    }
                }
            };
            gatewaySearcher.search();
        }
    }

    public abstract void onHubBindStatus(String uid, int result);

    @Override
    public void onHubKeyResult(String uid, String hubKey, int result) {
        // Results for other uids, or results arriving before check has set a uid, are ignored, and
        // the listener stays registered.
        if (!TextUtils.isEmpty(this.uid) && this.uid.equals(uid)) {
            BaseRequestManager.getInstance(context).unregisterHubKeyListener(this);

            // The LoginRequest is created once and reused by later checks. Its callback stops
            // result processing before reporting, and it reports the account from the login reply
            // rather than this.uid.
            if (clientLogin == null) {
                clientLogin = new LoginRequest(context) {
                    @Override
                    public void onHubLoginResult(String account, int result) {
                        super.onHubLoginResult(account, result);
                        clientLogin.stopProcessResult();
                        onHubBindStatus(account, result);
                    }
                };
            }
            // A nonzero key result is reported as the bind status.
            if (result == 0) {
                clientLogin.login(LoginParam.getCurrentLoginHubParam(context, uid));
            } else {
                onHubBindStatus(uid, result);
            }
        }
    }

}
