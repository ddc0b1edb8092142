/*
 * Runs reconnect requests one at a time from a queue and reports each outcome to the request's
 * listener. Each request reconnects either to a hub on the local network, found by a gateway
 * search, or to the remote server. reconnect enqueues an action, and when the queue was empty
 * checkReconnect starts it at once. doReconnect first probes an existing link with a heartbeat,
 * then falls back to reconnectHub (search, hub key, hub login) or reconnectServer (server key,
 * server login). Every path ends in checkCallback, which answers the current action and any queued
 * actions the same outcome settles, removes them and starts the new queue head. LOCK_RECONNECT
 * guards the queue and the found-uid set, and a 30 second main-looper timeout ends any action that
 * gets no answer.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.gateway.GatewaySearcher;
import com.zenlavex.gateway.model.GatewayInfo;
import com.zenlavex.gateway.util.GatewayIpResolver;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.UserManage;
import com.zenlavex.homemate.model.base.BaseRequestManager;
import com.zenlavex.homemate.model.base.HubKeyListener;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.ServerKeyListener;
import com.zenlavex.homemate.model.ClearDataTask;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.heartbeat.HeartbeatRequest;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.LoginRequest;
import com.zenlavex.homemate.sharedPreferences.ReconnectCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * Singleton that listens for both hub-key and server-key results on the shared BaseRequestManager.
 * It registers itself only for the key request it has just started, and removes that registration
 * once a result it accepts arrives.
 */
public class Reconnect implements HubKeyListener, ServerKeyListener {

    /**
     * Created lazily by initObject on the first getInstance call.
     */
    private static Reconnect sReconnect;
    /**
     * An interned string literal used as the monitor for creating the singleton and for every
     * change to the queue and the found-uid set.
     */
    private static final String LOCK_RECONNECT = "reconnecLock";
    public static final String SERVER = "server";
    private BaseRequestManager mRequestKeyX;
    /**
     * userName and password are reloaded from UserCache right before each check and login.
     * userName is also the key for the login-status check in isServerLogined and for server key
     * requests.
     */
    private String userName;
    private String password;
    private Handler mHandler;
    /**
     * The action being processed, which is always the queue head while it runs: reconnect and
     * checkCallback set it from the front of mReconnectQue. Search, key, login, heartbeat and
     * timeout callbacks all read it to know which uid and RequestConfig they belong to.
     */
    private volatile ReconnectAction mCurrentReconnectAction;
    private Context mContext;
    private GatewaySearcher mSearchGateway;
    /**
     * Uids reported by the most recent gateway search. It is cleared before each search and by
     * clear/callbackAll, and is read to decide whether a local-only action can be answered with
     * result 349.
     */
    private volatile ConcurrentHashSet<String> mLocalFoundUids = new ConcurrentHashSet<>();
    private LoginRequest mClientLogin;
    /**
     * FIFO of pending actions shared by all callers. The head is the running action and stays in
     * the list until checkCallback removes it.
     */
    private static volatile LinkedList<ReconnectAction> mReconnectQue = new LinkedList<>();

    private static final int WHAT_TIMEOUT = 1;
    /**
     * Timeout in milliseconds, so an action that gets no result within 30 s is answered with 322
     * by the handler.
     */
    private static final int TIME_TIMEOUT = 30000;

    /**
     * When a hub key request fails, an action marked LOGIN_TYPE_REQUEST_KEY can be retried with a
     * search on Wi-Fi. reconnectHub marks actions LOGIN_TYPE_SEARCH, so a key failure after a
     * search does not trigger another search.
     */
    private static final int LOGIN_TYPE_SEARCH = 0;
    private static final int LOGIN_TYPE_REQUEST_KEY = 1;


    /**
     * The unsynchronized null check skips locking once the instance exists. initObject checks
     * again under the lock, so two concurrent first calls still build only one object.
     */
    public static Reconnect getInstance() {
        if (sReconnect == null) {
            initObject();
        }
        return sReconnect;
    }

    private static void initObject() {
        synchronized (LOCK_RECONNECT) {
            if (sReconnect == null) {
                sReconnect = new Reconnect();
            }
        }
    }

    private Reconnect() {
        // Built from the application context, so the singleton keeps no reference to any screen.
        initReconnect(ViHomeApplication.getAppContext());
    }

    /**
     * 初始化重连。
     */
    private void initReconnect(Context context) {
        // mContext must be set first, because the searcher, request manager, login request and
        // heartbeat requests are all built from it.
        this.mContext = context;
        initSearchGateway();
        initRequestKey();
        initLogin();
        initHandler();
    }

    /**
     * 初始化搜索网关
     */
    private void initSearchGateway() {
        // Search results drive the next step of a hub reconnect. If the current uid was not found,
        // the result is 349 for a local-only action; otherwise the action is switched to the
        // server. If the uid was found, the hub key is requested.
        mSearchGateway = new GatewaySearcher(mContext) {

            @Override
            public void onSearch(List<GatewayInfo> gatewayInfos) {
                MyLogger.commLog().i("gatewayInfos:" + gatewayInfos + "\n mCurrentReconnectAction:" + mCurrentReconnectAction);
                // The found set is rebuilt under the lock so it cannot interleave with clear or
                // with the clearing done in doSearchGateway.
                synchronized (LOCK_RECONNECT) {
                    mLocalFoundUids.clear();
                    if (gatewayInfos != null && !gatewayInfos.isEmpty()) {
                        if (mLocalFoundUids == null) {
                            mLocalFoundUids = new ConcurrentHashSet<>();
                        } else {
                            mLocalFoundUids.clear();
                        }
                        for (GatewayInfo info : gatewayInfos) {
                            mLocalFoundUids.add(info.uid);
                        }
                    }
                }
                if (mCurrentReconnectAction != null && mCurrentReconnectAction.getUid() != null) {
                    String uid = mCurrentReconnectAction.getUid();
                    RequestConfig requestConfig = mCurrentReconnectAction.getRequestConfig();
                    // state 1 means local only, so a hub missing from the LAN cannot be reached
                    // and the action ends with 349.
                    if (!mLocalFoundUids.contains(uid)) {
                        if (requestConfig.state == 1) {
                            MyLogger.commLog().w("Could not found " + uid + " at local and can not switch to server,checkCallback now.");
                            checkCallback(uid, 349, false);
                        } else {
                            MyLogger.commLog().w("Could not found " + uid + " at local,try to server");
                            // Moves the action to the server and saves 1 as the last target for
                            // this uid. Later auto-mode checks in isLocal on Wi-Fi may then choose
                            // remote for it.
                            setTarget(mCurrentReconnectAction, 1);
                            mCurrentReconnectAction.setCurrentTarget(1);
                            ReconnectCache.saveTarget(Reconnect.this.mContext, uid, 1);
                            // If the server session is already up, nothing more is needed, and the
                            // action succeeds with result 0 as a remote result.
                            if (isServerLogined()) {
                                MyLogger.kLog().i("Found app has been connected server,callback now.");
                                checkCallback(uid, 0, false);
                            } else {
                                doReconnect(mCurrentReconnectAction, uid, false);
                            }
                        }
                    } else {
                        // The listener is added just before the request so that onHubKeyResult
                        // handles this reply; onHubKeyResult removes the listener again before
                        // acting.
                        mRequestKeyX.addHubKeyListener(Reconnect.this);
                        mRequestKeyX.requestHubKey(uid, true);
                    }
                } else {
                    // No action is answered here; the pending timeout will end the current action
                    // later.
                    MyLogger.kLog().e("mCurrentReconnectAction is null or uid is empty." +
                            "mCurrentReconnectAction:" + mCurrentReconnectAction);
                }
            }
        };
    }

    /**
     * 初始化请求密钥
     */
    private void initRequestKey() {
        // One shared request manager serves both hub key and server key requests.
        mRequestKeyX = BaseRequestManager.getInstance(mContext);
    }

    /**
     * 初始化客户端登录
     */
    private void initLogin() {
        // Hub login results are reported as local (isLocal true) and server login results as
        // remote, which decides how queued actions are matched in checkCallbackOther.
        mClientLogin = new LoginRequest(mContext) {

            @Override
            protected void onGatewayReset(String uid, boolean success) {
                MyLogger.kLog().w(uid + " is reset.");
            }

            @Override
            public void onHubLoginResult(String uid, int result) {
                MyLogger.commLog().d("uid:" + uid + ",result:" + result);
                checkCallback(uid, result, true);
            }

            @Override
            public void onServerLoginResult(String userId, int result) {
                MyLogger.commLog().d("userId:" + userId
                        + ",result:" + result
                        + ",mLocalFoundUids:" + mLocalFoundUids);

                //重连的时候，登录业务服务器成功，也需要上报token.
                if (result == 0) {
                    // The token is reported on every successful server login, even when no
                    // reconnect action is current.
                    reportToken();
                }
                if (mCurrentReconnectAction == null) {
                    MyLogger.commLog().e("mCurrentReconnectAction:" + mCurrentReconnectAction);
                    return;
                }
                String uid = mCurrentReconnectAction.getUid();
                // A server login result is matched to the current action by its uid, because
                // checkCallback drops results for any other uid.
                if (uid != null) {
                    checkCallback(uid, result, false);
                } else {
                    MyLogger.commLog().e("mCurrentReconnectAction:" + mCurrentReconnectAction);
                }
            }
        };
    }

    /**
     * 初始化Handler，主要是处理超时的。
     */
    private void initHandler() {
        // Bound to the main looper, so timeout handling runs on the main thread no matter which
        // thread armed it.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case WHAT_TIMEOUT:
                        MyLogger.commLog().e("Reconnect timeout.\nmCurrentReconnectAction:"
                                + mCurrentReconnectAction);
                        if (mCurrentReconnectAction != null && mCurrentReconnectAction.getUid() != null) {
                            // The timeout goes through the same checkCallback path as a real
                            // result, so the queue advances to the next action.
                            checkCallback(mCurrentReconnectAction.getUid(), 322, false);
                        } else {
                            MyLogger.kLog().e(mReconnectQue);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 添加一条重连数据
     */
    public void reconnect(ReconnectAction reconnectAction) {
        // Only the action that finds the queue empty starts work. Later ones wait:
        // checkCallbackOther may answer them with the current outcome, and otherwise they start in
        // turn when they reach the head.
        boolean isTologin = false;
        synchronized (LOCK_RECONNECT) {
            isTologin = mReconnectQue.isEmpty();
            mReconnectQue.add(reconnectAction);
            if (!isTologin) {
                MyLogger.commLog().d("Reconnect queue has reconnect action.\nAll reconnect actions are " + mReconnectQue);
            }
        }
        // Started outside the lock because checkReconnect can call listeners and go on to the next
        // action.
        if (isTologin) {
            checkReconnect(reconnectAction);
        }
    }

    /**
     * 检查重连
     */
    private void checkReconnect(ReconnectAction reconnectAction) {
        MyLogger.commLog().d("reconnectAction:" + reconnectAction);
        // The action is already the queue head, added by reconnect or chosen by
        // getNextReconnectAction, so it becomes current here.
        mCurrentReconnectAction = reconnectAction;
        RequestConfig requestConfig = reconnectAction.getRequestConfig();
        String uid = reconnectAction.getUid();
        int state = requestConfig.state;
        int netType = NetUtil.judgeNetConnect(mContext);
        //未连接网络需要取消所有重连
        if (netType == NetUtil.NET_NONE) {
            // With no network every queued action, including this one, is answered with 319 and
            // the queue is emptied.
            callbackAll(319, false);
        } else if (netType == NetUtil.NET_MOBILE && state == 1) {
            // On mobile data a local-only action cannot reach the hub, so it ends with 349 without
            // trying.
            checkCallback(uid, 349, false);
        } else {
            userName = UserCache.getCurrentUserName(mContext);
            password = UserCache.getMd5Password(mContext, userName);
            // Reconnect type 0 needs the stored user name and MD5 password to log in again, and
            // ends with 12 if either is empty. Type 1 skips this check.
            if (reconnectAction.getReconnectType() == 0
                    && (StringUtil.isEmpty(userName)
                    || StringUtil.isEmpty(password))) {
                checkCallback(uid, 12, false);
            } else {
                // The timeout is armed before any network step, so every path below is bounded by
                // 30 s.
                checkReconnectTimeout();
                boolean isLocal = isLocal(uid, netType, state);
                doReconnect(reconnectAction, uid, isLocal);
            }
        }
    }

    /**
     * state：1 仅本地，2 仅远程，0 自动选择。
     */
    private boolean isLocal(String uid, int netType, int state) {
        // Only state 0 on Wi-Fi can stay local. For example, state 0 on Wi-Fi with known gateway
        // info, a different LAN and a saved target of 1 gives remote; the same case with a saved
        // target of 0 gives local. State 0 on mobile, and any unknown state, gives remote.
        boolean isLocal = true;
        if (state == 1) {
            isLocal = true;
        } else if (state == 2) {
            isLocal = false;
        } else if (state == 0 && netType == NetUtil.NET_WIFI) {
            /**能找到网关信息、不在同一局域网且上次的目标不是本地时，远程操作*/
            boolean isRemoteAble = GatewayIpResolver.findGatewayInfo(mContext, uid) != null
                    && !NetUtil.isLocalLan(mContext, uid) &&
                    ReconnectCache.getTarget(mContext, uid) != 0;
            if (isRemoteAble) {
                isLocal = false;
            }
        } else {
            isLocal = false;
        }
        return isLocal;
    }

    /**
     * 服务器是否连接且已经登陆成功。
     *
     * @return true：服务器连接成功且登录成功,否则为false.
     */
    private boolean isServerLogined() {
        // The login status is read for the current userName, so this depends on userName having
        // been loaded by checkReconnect or a login step.
        return MinaSocket.isServerConnected()//服务器连接成功
                && UserCache.getLoginStatus(mContext, userName) == 0;//且登录成功
    }

    /**
     * 开始超时检测
     */
    private void checkReconnectTimeout() {
        // Any pending message is removed first, so only one timeout is pending and each new action
        // gets a full 30 s.
        stopCheckReconnectTimeout();
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIME_TIMEOUT);
    }

    /**
     * 执行重连
     */
    private void doReconnect(ReconnectAction reconnectAction, String uid, boolean isLocal) {
        // An existing link is tested with a heartbeat before a full reconnect. The hub heartbeat
        // is used only when GatewayTool reports the hub as logged in, and the server heartbeat
        // only when the socket is connected and the user is logged in.
        if (isLocal) {
            if (canTestHubHeartbeat(mContext, uid)) {
                MyLogger.kLog().i("Test hub heartbeat is ok?");
                // A local-only config aimed at the hub (target 0), so the heartbeat goes to the
                // hub.
                final RequestConfig config = new RequestConfig();
                config.state = 1;
                config.type = 2;
                config.target = 0;
                new HeartbeatRequest(mContext) {

                    @Override
                    public void onHubHeartbeatResult(int result, String uid) {
                        super.onHubHeartbeatResult(result, uid);
                        MyLogger.kLog().d("uid:" + uid + ",result:" + result);
                        // Each heartbeat request handles one result only, so it unregisters itself
                        // before acting.
                        unregisterEvent(this);
                        if (result == 0) {
                            // A live hub link makes local the remembered target for this uid, and
                            // the action succeeds as a local result.
                            ReconnectCache.saveTarget(Reconnect.this.mContext, uid, 0);
                            checkCallback(uid, result, true);
                        } else {
                            // A failed heartbeat falls back to a search, key and login sequence.
                            reconnectHub(reconnectAction, uid);
                        }
                    }
                }.start(uid, config);
            } else {
                reconnectHub(reconnectAction, uid);
            }
        } else {
            if (canTestSearverHeartbeat()) {
                MyLogger.kLog().i("Test server heartbeat is ok ?");
                final RequestConfig config = new RequestConfig();
                config.state = 2;
                config.type = 2;
                config.target = 1;
                new HeartbeatRequest(mContext) {

                    @Override
                    public void onServerHeartbeatResult(int result) {
                        super.onServerHeartbeatResult(result);
                        MyLogger.kLog().d("result:" + result);
                        unregisterEvent(this);
                        if (result == 0) {
                            reportToken();  //重连的时候，登录业务服务器成功，需要上报token.
                            // A server reconnect may have no uid, so the target is remembered only
                            // when there is one. checkCallback will still drop a result whose uid
                            // does not match the current action.
                            if (!TextUtils.isEmpty(uid)) {
                                ReconnectCache.saveTarget(Reconnect.this.mContext, uid, 1);
                            }
                            checkCallback(uid, result, false);
                        } else {
                            reconnectServer(reconnectAction);
                        }
                    }
                }.start(config);
            } else {
                reconnectServer(reconnectAction);
            }
        }
    }

    /**
     * 重连网关
     */
    private void reconnectHub(ReconnectAction reconnectAction, String uid) {
        if (reconnectAction == null) {
            MyLogger.kLog().w("reconnectAction is null");
            return;
        }
        // Both the RequestConfig target and the action's current target are set to hub (0).
        // onHubKeyResult ignores results when the target is not 0.
        setTarget(reconnectAction, 0);
        reconnectAction.setCurrentTarget(0);
        RequestConfig requestConfig = reconnectAction.getRequestConfig();
        // Without Wi-Fi a local-only action cannot search the LAN, so it ends with 349.
        if (!NetUtil.isWifi(mContext) && requestConfig.state == 1) {
            checkCallback(uid, 349, false);
        } else {
            reconnectAction.setLoginType(LOGIN_TYPE_SEARCH);
            // The flow continues in onSearch, which requests the hub key if the uid is found.
            doSearchGateway();
        }
    }

    /**
     * 如果要重连服务器，注册服务器密钥监听，然后开始申请服务器密钥。
     */
    private void reconnectServer(ReconnectAction reconnectAction) {
        // Nothing is started when there is no current action.
        if (mCurrentReconnectAction != null) {
            mRequestKeyX.addServerKeyListener(this);
            setTarget(reconnectAction, 1);
            reconnectAction.setCurrentTarget(1);
            // Type 1 asks for the key with false, and onServerKeyResult reports that key result as
            // final. Other types ask with true through doReconnectServerKey and log in after a key
            // succeeds.
            if (mCurrentReconnectAction.getReconnectType() == 1) {
                mRequestKeyX.requestServerKey(userName, false);
            } else {
                doReconnectServerKey();
            }
        }
    }

    /**
     * 重连服务器密钥
     */
    private void doReconnectServerKey() {
        MyLogger.commLog().d();
        mRequestKeyX.requestServerKey(userName, true);
    }

    /**
     * 执行搜索网关操作
     */
    private void doSearchGateway() {
        synchronized (LOCK_RECONNECT) {
            // Cleared first so that no uid from an earlier search remains while this search runs.
            mLocalFoundUids.clear();
        }
        mSearchGateway.search();
    }

    /**
     * 获得是否可以请求服务器，作为其它请求的一个判断依据。
     *
     * @return true: 可以请求服务器的条件满足；
     * false: 可以请求服务器的条件不满足。
     */
    public boolean canServerRequest() {
        // True when either the socket is connected or UserManage reports a login.
        // canTestSearverHeartbeat requires both.
        boolean serverLogined = MinaSocket.isServerConnected()      //服务器连接成功
                || UserManage.getInstance(mContext).isLoginSuccess();//或登录成功
        return serverLogined;
    }

    /**
     * Hub心跳检测是否可以测试
     */
    public boolean canTestHubHeartbeat(Context context, String uid) {
        // Only a hub that GatewayTool reports as logged in is worth probing with a heartbeat
        // before a full hub reconnect.
        return GatewayTool.isHubLoginSuccess(context, uid);
    }

    /**
     * 服务器心跳是否可以发送
     */
    public boolean canTestSearverHeartbeat() {
        return MinaSocket.isServerConnected()//服务器连接成功
                && UserManage.getInstance(mContext).isLoginSuccess();//且登录成功
    }

    /**
     * 请求网关密钥结果
     *
     * @param uid    Hub uid
     * @param key    Hub密钥
     * @param result 0 or other
     */
    @Override
    public void onHubKeyResult(String uid, String key, int result) {
        // Results are accepted only for the current action, and only while it is in a hub phase.
        // The request manager is shared, so a late reply after a switch to the server must be
        // ignored.
        MyLogger.commLog().d("uid:" + uid + ",result:" + result);
        if (mCurrentReconnectAction == null) {
            MyLogger.commLog().e("mCurrentReconnectAction is null");
            return;
        }
        RequestConfig requestConfig = mCurrentReconnectAction.getRequestConfig();
        if (requestConfig != null) {
            if (requestConfig.state == 2) {
                MyLogger.kLog().e("当前重连action仅仅支持远程操作，不处理申请网关密钥结果。"
                        + mCurrentReconnectAction);
                return;
            }
            if (requestConfig.target != 0) {
                MyLogger.kLog().e("当前重连action正在跟服务器通信，不处理申请网关密钥结果。"
                        + mCurrentReconnectAction);
                return;
            }
        }
        // The listener is removed before acting, so no further hub key result re-enters this
        // method for the same request.
        removeRequestKeyListener(true);
        if (result != 0) {
            // A failed key makes the server the remembered target for this uid, which steers later
            // auto-mode choices in isLocal.
            ReconnectCache.saveTarget(mContext, uid, 1);
        }
        int loginType = mCurrentReconnectAction.getLoginType();
        if (result == 0) {
            userName = UserCache.getCurrentUserName(mContext);
            password = UserCache.getMd5Password(mContext, userName);
            LoginParam param = LoginParam.getLoginHubParam(uid, userName, password, FamilyManager
                    .getCurrentFamilyId());
            // Login continues in onHubLoginResult, which ends the action as a local result.
            mClientLogin.login(param);
        } else if (loginType == LOGIN_TYPE_REQUEST_KEY) {
            MyLogger.commLog().w("Request " + uid + " key is failed,try do search ");
            if (NetUtil.isWifi(mContext)) {
                mCurrentReconnectAction.setLoginType(LOGIN_TYPE_SEARCH);
                doSearchGateway();
            } else if (requestConfig.state == 1) {
                checkCallback(uid, 349, false);
            } else if (!isServerLogined()) {
                MyLogger.commLog().w("Request " + uid + " key fail and user not login server,try server.");
                setTarget(mCurrentReconnectAction, 1);
                mCurrentReconnectAction.setCurrentTarget(1);
                doReconnect(mCurrentReconnectAction, uid, false);
            } else {
                MyLogger.commLog().i("Request " + uid + " key fail but user has been " +
                        "logined server,checkCallback success now.");
                checkCallback(uid, 0, false);
            }
        } else {
            // In this branch a search already found the hub and its key still failed. Auto mode
            // (state 0) falls back to the server or succeeds if already logged in; other states
            // end with the key result.
            if (requestConfig.state == 0) {
                if (!isServerLogined()) {
                    MyLogger.commLog().w("Request " + uid + " key fail and user not login server,try server.");
                    setTarget(mCurrentReconnectAction, 1);
                    mCurrentReconnectAction.setCurrentTarget(1);
                    doReconnect(mCurrentReconnectAction, uid, false);
                } else {
                    MyLogger.commLog().i("Request " + uid + " key fail but user has been " +
                            "logined server,checkCallback success now.");
                    checkCallback(uid, 0, false);
                }
            } else {
                // A local-only action whose hub was not found in the last search reports 349
                // instead of the key result.
                if (requestConfig.state == 1 && !mLocalFoundUids.contains(uid)) {
                    result = 349;
                }
                checkCallback(uid, result, false);
            }
        }
    }

    /**
     * 申请服务器密钥结果。
     *
     * @param key    服务器密钥
     * @param result 0 or other
     */
    @Override
    public void onServerKeyResult(String key, int result) {
        // Results are accepted only while the current action is in a server phase. A local-only
        // action, or one whose target is not 1, ignores server key replies meant for other
        // requests.
        MyLogger.commLog().d("server result:" + result);
        if (mCurrentReconnectAction == null) {
            MyLogger.commLog().e("mCurrentReconnectAction is null");
            return;
        }
        RequestConfig requestConfig = mCurrentReconnectAction.getRequestConfig();
        if (requestConfig != null) {
            if (requestConfig.state == 1) {
                MyLogger.kLog().e("当前重连action仅仅支持本地操作，不处理申请服务器密钥结果。"
                        + mCurrentReconnectAction);
                return;
            }
            if (requestConfig.target != 1) {
                MyLogger.kLog().e("当前重连action正在跟网关通信，不处理申请服务器密钥结果。"
                        + mCurrentReconnectAction);
                return;
            }
        }
        removeRequestKeyListener(false);
        String uid = mCurrentReconnectAction.getUid();
        // For type 1 the key result itself is the outcome; other types need a server login first,
        // whose result arrives in onServerLoginResult.
        if (mCurrentReconnectAction.getReconnectType() == 1) {
            checkCallback(uid, result, false);
        } else {
            if (result == 0) {
                userName = UserCache.getCurrentUserName(mContext);
                password = UserCache.getMd5Password(mContext, userName);
                LoginParam param = LoginParam.getLoginServerParam(userName, password, FamilyManager
                        .getCurrentFamilyId());
                mClientLogin.login(param);
            } else {
                checkCallback(uid, result, false);
            }
        }
    }

    /**
     * 取消所有重连操作
     */
    public void cancel() {
        // Stops the search, pending key requests, both listener registrations, the login and the
        // timeout, then empties the queue. No listener is told about the dropped actions.
        MyLogger.kLog().e("取消所有重连");
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }

        mRequestKeyX.cancelRequests();
        removeRequestKeyListener(true);
        removeRequestKeyListener(false);

        if (mClientLogin != null) {
            mClientLogin.cancelLogin();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clear();
    }

    /**
     * Empties the queue and the found-uid set only. Running requests, listeners and the timeout
     * are left as they are.
     */
    public void clear() {
        synchronized (LOCK_RECONNECT) {
            mReconnectQue.clear();
            mLocalFoundUids.clear();
        }
    }

    /**
     * 停止超时检测
     */
    private void stopCheckReconnectTimeout() {
        // Removes every message and callback on mHandler. Here that is only the timeout, so any
        // result cancels it.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 检测重连
     */
    private void checkCallback(String uid, int result, boolean isLocal) {
        // Every path ends here. A result is accepted only for the uid of the current action;
        // results for any other uid are dropped without changing the queue.
        MyLogger.commLog().d("Before checkCallback " + uid + " reconnect result is " + result + ",isLocal:" + isLocal
                + "\nmCurrentReconnectAction:" + mCurrentReconnectAction);
        if (mCurrentReconnectAction == null) {
            return;
        }
        String currentUid = mCurrentReconnectAction.getUid();
        if (currentUid == null || !currentUid.equals(uid)) {
            MyLogger.commLog().e("checkCallback object is error.");
            return;
        }

        // The network is checked again: if it was lost during the attempt, every queued action
        // gets 319 rather than the result.
        int netConnnectType = NetUtil.judgeNetConnect(mContext);

        //未连接网络需要取消所有重连
        if (netConnnectType == NetUtil.NET_NONE) {
            callbackAll(319, false);
        } else {
            callback(mCurrentReconnectAction, result, isLocal);
            //查找其它相同的action并回调结果。
            synchronized (LOCK_RECONNECT) {
                if (!mReconnectQue.isEmpty()) {
                    try {
                        // Removes the head, which is the action just answered.
                        mReconnectQue.removeFirst();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs under the lock with the current action already removed, so only waiting
                // actions are matched.
                checkCallbackOther(result, isLocal);
            }
            // The next head is started outside the lock. checkReconnect may end it at once (for
            // example offline or local-only on mobile), which comes back here and moves on again.
            mCurrentReconnectAction = getNextReconnectAction();
            if (mCurrentReconnectAction != null) {
                checkReconnect(mCurrentReconnectAction);
            } else {
                MyLogger.commLog().i("没有需要等待重连操作。nextReconnectAction：" + mCurrentReconnectAction);
            }
        }
    }

    /**
     * Answers waiting actions that the current outcome also settles. On success with a local-only
     * current action: same-uid actions, all local-only or auto for type 0, only type-1 local-only
     * otherwise. Remote-only success: remote-only actions for any uid. Auto success: same-uid
     * actions (only local-only or auto when reached locally), plus remote-only actions for other
     * uids when reached remotely.
     */
    private void checkCallbackOther(int result, boolean isLocal) {
        if (mCurrentReconnectAction == null) {
            MyLogger.kLog().e("mCurrentReconnectAction is null");
            return;
        }
        RequestConfig curRequestConfig = mCurrentReconnectAction.getRequestConfig();
        if (curRequestConfig == null) {
            MyLogger.kLog().e("curRequestConfig is null");
            return;
        }
        int state = curRequestConfig.state;
        int type = mCurrentReconnectAction.getReconnectType();
        String uid = mCurrentReconnectAction.getUid();
        // Matches are collected first and removed afterwards, because removing from a LinkedList
        // during its for-each loop throws ConcurrentModificationException.
        ArrayList<ReconnectAction> reconnectActions = new ArrayList<>();
        if (result == 0) {
            if (state == 1) {   //只通知相同uid的action的回调
                for (ReconnectAction action : mReconnectQue) {
                    // uid is non-null here because checkCallback has already checked the current
                    // action's uid.
                    if (uid.equals(action.getUid())) {
                        RequestConfig requestConfig = action.getRequestConfig();
                        int targetState = requestConfig.state;
                        if (type != 0) {
                            if (action.getReconnectType() == 1
                                    && targetState == 1) {
                                reconnectActions.add(action);
                            }
                        } else {
                            if (targetState == 1
                                    || targetState == 0) {
                                reconnectActions.add(action);
                            }
                        }
                    }
                }
            } else if (state == 2) {   //状态为仅远程即回调所有仅远程的action结果。
                for (ReconnectAction action : mReconnectQue) {
                    RequestConfig requestConfig = action.getRequestConfig();
                    int targetState = requestConfig.state;
                    if (type != 0) {
                        if (action.getReconnectType() == 1
                                && targetState == 2) {
                            reconnectActions.add(action);
                        }
                    } else if (targetState == 2) {
                        reconnectActions.add(action);
                    }
                }
            } else {
                for (ReconnectAction action : mReconnectQue) {
                    String actionUid = action.getUid();
                    RequestConfig requestConfig = action.getRequestConfig();
                    int targetState = requestConfig.state;
                    if (uid.equals(actionUid)) {
                        if (!isLocal) {
                            reconnectActions.add(action);
                        } else if (targetState == 1
                                || targetState == 0) {
                            reconnectActions.add(action);
                        }
                    } else if (!isLocal) {
                        if (targetState == 2) {
                            reconnectActions.add(action);
                        }
                    }
                }
            }
        } else {
            // On failure every same-uid action fails too. Other uids also fail when the current
            // action was auto (every one) or remote-only (remote-only ones only). Example: current
            // auto action for hub X times out with 322, so a queued local-only action for hub Y
            // also gets 322.
            for (ReconnectAction action : mReconnectQue) {
                String actionUid = action.getUid();
                RequestConfig requestConfig = action.getRequestConfig();
                int targetState = requestConfig.state;
                if (uid.equals(actionUid)) {
                    reconnectActions.add(action);
                } else {
                    if (state == 0) {
                        reconnectActions.add(action);
                    } else if (state == 2) {
                        if (targetState == state) {
                            reconnectActions.add(action);
                        }
                    }
                }
            }
        }
        MyLogger.commLog().i("reconnectActions:" + reconnectActions);
        if (!reconnectActions.isEmpty()) {
            for (ReconnectAction reconnectAction : reconnectActions) {
                callback(reconnectAction, result, isLocal);
                try {
                    mReconnectQue.remove(reconnectAction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取消所有重连并回调
     */
    private void callbackAll(int result, boolean isLocal) {
        MyLogger.commLog().d("result:" + result + ",isLocal:" + isLocal);
        synchronized (LOCK_RECONNECT) {
            if (mReconnectQue != null && !mReconnectQue.isEmpty()) {
                // The current action is the queue head, so it is answered here as well.
                for (ReconnectAction reconnectAction : mReconnectQue) {
                    if (reconnectAction != null) {
                        callback(reconnectAction, result, isLocal);
                    }
                }
            }
            mReconnectQue.clear();
        }
        // The found-uid set is cleared so that the next local-only check does not use hubs from
        // before the network loss.
        mLocalFoundUids.clear();
    }

    /**
     * 回调重连结果
     */
    private void callback(ReconnectAction reconnectAction, int result, boolean isLocal) {
        // Any answered action cancels the pending timeout, so the next action must arm its own.
        stopCheckReconnectTimeout();
        if (reconnectAction != null && reconnectAction.getReconnectListener() != null) {
            ReconnectListener reconnectListener = reconnectAction.getReconnectListener();
            // Type 1 actions get the two-argument method without isLocal; all other types learn
            // whether the link is local.
            if (reconnectAction.getReconnectType() == 1) {
                reconnectListener.onReconnectResult(reconnectAction, result);
            } else {
                reconnectListener.onReconnectResult(reconnectAction, result, isLocal);
            }
        }
    }

    /**
     * 获得下一个重连action
     */
    private ReconnectAction getNextReconnectAction() {
        // Only peeks at the head; the action stays queued until checkCallback removes it.
        ReconnectAction reconnectAction = null;
        synchronized (LOCK_RECONNECT) {
            if (!mReconnectQue.isEmpty()) {
                reconnectAction = mReconnectQue.getFirst();
            }
        }
        return reconnectAction;
    }


    private void removeRequestKeyListener(boolean isHub) {
        if (mRequestKeyX != null) {
            if (isHub) {
                mRequestKeyX.removeHubKeyListener(this);
            } else {
                mRequestKeyX.removeServerKeyListener(this);
            }
        }
    }

    /**
     * set request config target
     */
    private void setTarget(ReconnectAction reconnectAction, int target) {
        // Target 0 means hub and 1 means server, as in the heartbeat configs. The key-result
        // methods read this value to ignore replies for the other side.
        RequestConfig requestConfig = reconnectAction.getRequestConfig();
        if (requestConfig != null) {
            requestConfig.target = target;
        }
    }

    /**
     * Which overload is called depends only on the action's reconnect type, as chosen in callback.
     */
    public interface ReconnectListener {
        /**
         * 如果是登录客户端的重连，需要用此回调
         */
        void onReconnectResult(ReconnectAction reconnectAction, int result);

        /**
         * 如果是其他命令的重连时，用此回调。
         */
        void onReconnectResult(ReconnectAction reconnectAction, int result, boolean isLocal);
    }

    /**
     * 上报客户端手机的Token
     */
    private void reportToken() {
        // Runs ClearDataTask and only logs its result; it is called after each successful server
        // login and each good server heartbeat.
        new ClearDataTask(mContext) {
            @Override
            public void onResult(int result) {
                MyLogger.commLog().d("onTokenReportResult()-result=" + result);
            }
        }.execute();
    }
}
