/*
 * Abstract base for request objects that send a Command over a socket and deliver its result to
 * subclass hooks. The public doRequestAsync registers the request on the EventBus, caches the
 * command by serial, and starts a RequestTimer. The timer's onRequest sends the bytes through
 * MinaSocket, and its onTimeout chooses between a reconnect and a failure callback. A BaseEvent
 * comes back through onEventBackgroundThread, which filters it by serial and cmd, stops the
 * request, runs the background hooks, and posts the event to a main-looper Handler that runs the
 * main-thread hooks. Serials still pending live in SerialManage or mSerials, chosen by
 * newSerialManage, and the serial-to-command map lets reconnects and data loads resend a cached
 * command.
 */
package com.zenlavex.homemate.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.UserManage;
import com.zenlavex.homemate.core.load.LoadManage;
import com.zenlavex.homemate.core.product.ProductManage;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.reconnect.ReconnectHelper;
import com.zenlavex.homemate.core.serial.SerialManage;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.LoadEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.RequestTimer;
import com.zenlavex.homemate.sharedPreferences.ReconnectCache;
import com.zenlavex.homemate.socket.MessageDispatcher;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.BroadcastUtil;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.ReconnectTool;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.gateway.util.GatewayIpResolver;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类处理公共的部分,子类继承处理各自的业务
 *
 */
public abstract class BaseRequest {
    /**
     * Starts as the application context and is replaced by context.getApplicationContext() on
     * every public doRequestAsync call; the timer hooks, resends and broadcast registration all
     * read it.
     */
    public Context mContext = ViHomeApplication.getAppContext();
    /**
     * 用于处理UI层
     */
    private Handler mHander;
    /**
     * Marks result events; handleMessage sends every other what value to onHandleMessage, so
     * subclass messages must use a different value.
     */
    private static final int WHAT_RESULT = 666666;
    /**
     * Only stored here, through setEventDataListener; no method in this class reads it.
     */
    protected EventDataListener eventDataListener;
    /**
     * False by default; each serial helper branches on it, using the shared SerialManage when true
     * and this instance's mSerials when false.
     */
    boolean newSerialManage = false;
    /**
     * Holds only the most recently created timer; stopping and lookup go through requestTimers,
     * keyed by serial.
     */
    private RequestTimer requestTimer;
    /**
     * Request timers, key is serial.
     */
    private ConcurrentHashMap<Long, RequestTimer> requestTimers = new ConcurrentHashMap<Long, RequestTimer>();
    /**
     * Key is serial.
     */
    private ConcurrentHashMap<Long, Command> mSerialCommands = new ConcurrentHashMap<Long, Command>();
    /**
     * Serials still waiting for a result when newSerialManage is false; needProcess reads it, so
     * timer hooks or events that arrive after stopRequest are ignored.
     */
    protected ConcurrentHashSet<Long> mSerials = new ConcurrentHashSet<Long>();
    /**
     * the cmd will be processed.
     */
    protected int cmd = -1;
    /**
     * A shared singleton, so serials recorded here are visible to every request instance when
     * newSerialManage is true.
     */
    private final SerialManage mSerialManage = SerialManage.getInstance();
    /**
     * Read only by isCtrlOffline to check whether a device is online.
     */
    private DeviceStatusDao mDeviceStatusDao = DeviceStatusDao.getInstance();
    /**
     * Records reconnect attempts per command; isReconnect refuses once isMaxRedoCount is reached,
     * and stopRequest and stopRequest() reset the records.
     */
    private ReconnectHelper reconnectHepler = new ReconnectHelper();
    /**
     * The runtime subclass name, used only as a prefix in log lines.
     */
    private String mChildClassName = getClass().getName();


    //==================================================================================================================================================
    //-------------------------------------------------开始真正发送和处理结果的基本部分--------------------------------------------------------------
    //==================================================================================================================================================
    private void callback(String uid, long serial, int result, Command command) {
        // A failure goes down two paths: the main-thread fail hook through the handler, and
        // onAsyncException on the calling thread.
        callbackFail(uid, command, result);
        onAsyncException(uid, serial, result);
    }

    /**
     * Builds the failure event directly and skips isProcessResult, so it reaches the UI hooks even
     * when the serial is no longer pending; with no command, cmd and serial are both -1.
     */
    private void callbackFail(String uid, Command command, int result) {
        BaseEvent event;
        if (null == command) {
            event = new BaseEvent(-1, -1, result);
        } else {
            event = new BaseEvent(command.getCmd(), command.getSerial(), result);
        }
        event.setUid(uid);
        // The handler is created lazily before its first use, so failures reported from any thread
        // can post to it.
        initHandler();
        Message msg = mHander.obtainMessage(WHAT_RESULT);
        msg.obj = event;
        mHander.sendMessage(msg);
    }

    /**
     * 发送请求并启动超时计时
     *
     * @param command
     */
    private void doRequestAsync(Command command) {
        final byte[] data = command.getData();
        final long serial = command.getSerial();
        final RequestConfig config = command.getRequestConfig();
        final String uid = command.getUid();
        // A type of 1 means the request is send-only: onRequest ends it right after sending,
        // without waiting for a result or a timeout.
        final int type = config.type;
        // Used only to label log lines as local or server.
        final boolean local = config.target == 0;
        // Built by the public doRequestAsync before this call; onRequest reads its totalCount.
        final RequestConf requestConf = config.requestConf;
        // The anonymous RequestTimer supplies two hooks: onRequest sends the data, and onTimeout
        // handles a request that got no result. When they are called is decided inside
        // RequestTimer from requestConf.
        requestTimer = new RequestTimer(requestConf) {

            @Override
            public void onTimeout() {
                // Result code reported after a timeout unless a branch below returns early or
                // replaces it.
                int result = 322;
                MyLogger.commLog().w(
                        "mChildClassName:" + mChildClassName + ",Request timeout.\n" + command);
                // With no network at all, no reconnect is tried and the result becomes 319.
                int netConnect = NetUtil.judgeNetConnect(mContext);
                if (netConnect != NetUtil.NET_NONE) {
                    int cmd = command.getCmd();
                    // 控制离线设备时不重连
                    if (cmd != 0x0f || !isCtrlOffline(command)) {
                        // isCanReconnectSocket asks MessageDispatcher about the host for this uid;
                        // when it refuses, the request fails with 322.
                        if (!isCanReconnectSocket(uid, config)) {
                            MyLogger.commLog().w(
                                    "mChildClassName:" + mChildClassName
                                            + ",Could not reconnect " + uid + " because socket time less 10000 ms" + ".cmd:" + cmd);
                        } else {
                            // The key re-request reconnect (type 1) is tried before the plain
                            // reconnect (type 0); both return without a callback, because the
                            // reconnect listener reports the outcome later.
                            if (isCanRequestAfterReconnectSocket(command)) {
                                reconnect(command, 1);
                                return;
                            }
                            if (isCanReconnect(command)) {
                                reconnect(command, 0);
                                return;
                            }

                            MyLogger.commLog().w(
                                    "mChildClassName:" + mChildClassName + ",Could not reconnect,callback now.");
                            // When the config asks for state 1 and the phone is on mobile data, or
                            // on Wi-Fi or another network that isLocalLan says is not the uid's
                            // LAN, 349 replaces 322. For example, state 1 on NET_MOBILE reports
                            // 349.
                            if (config.state == 1) {
                                if (netConnect == NetUtil.NET_MOBILE) {
                                    result = 349;
                                } else if ((netConnect == NetUtil.NET_WIFI || netConnect == NetUtil.NET_OTHER)
                                        && !NetUtil.isLocalLan(mContext, uid)) {
                                    result = 349;
                                }
                            }
                        }
                    }
                } else {
                    result = 319;
                }

                String state = local ? "local"
                        : "server";
                MyLogger.commLog().w(
                        "mChildClassName:" + mChildClassName + "," + state
                                + " sendResult(" + result + ")");
                callback(uid, serial, result, command);
            }

            @Override
            public void onRequest() {
                // A totalCount of 0 stops the timer and reports result 1 without sending anything.
                int totalCount = requestConf.totalCount;
                if (totalCount == 0) {
                    MyLogger.commLog().e(
                            "mChildClassName:" + mChildClassName + ",Fail to do request because the totalCount is " + totalCount);
                    stopSendTask(serial);
                    callback(uid, serial, 1, command);
                    return;
                }

                Context ctx = mContext;
                // Sending is tried only when the network is enabled; otherwise the else branch
                // below reports 319, unless the request is send-only.
                if (NetUtil.isNetworkEnable(ctx)) {
                    // Starts at 1, so a command with null data counts as a failed send; a return
                    // of 0 from MinaSocket.send is treated as success below.
                    int sendResult = 1;
                    if (data != null) {
                        sendResult = MinaSocket.send(uid, data, config);
                    }
                    // Checked after sending: if the serial was removed meanwhile, for example by
                    // stopRequest, the request ends quietly with no callback.
                    if (!needProcess(serial)) {
                        MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Reqeuset has been cannceled." + command);
                        stopRequest(serial);
                    } else {
                        // A send-only request ends here whatever sendResult was, and nothing is
                        // reported to the hooks.
                        if (type == 1) {
                            MyLogger.commLog().v(
                                    "mChildClassName:" + mChildClassName + ",sendResult:"
                                            + sendResult
                                            + ",Only do request.command:" + command);
                            stopRequest(serial);
                            return;
                        }
                        // If the network dropped during the send, 319 replaces the socket's
                        // result.
                        int netConnect = NetUtil.judgeNetConnect(ctx);
                        if (netConnect == NetUtil.NET_NONE) {
                            sendResult = 319;
                        } else if (sendResult == 0) {
                            MyLogger.commLog().v(
                                    "mChildClassName:" + mChildClassName + ",Send command:"
                                            + command);
                            return;
                        } else {
                            // On a failed send, reconnects are tried in the same order as on
                            // timeout; stopSendTask comes first so the timer cannot fire onTimeout
                            // while the reconnect is pending.
                            if (isReconnect(command)) {
                                if (isCanRequestAfterReconnectSocket(command)) {
                                    stopSendTask(serial);
                                    reconnect(command, 1);
                                    return;
                                } else if (isCanReconnect(command)) {
                                    stopSendTask(serial);
                                    reconnect(command, 0);
                                    return;
                                }
                            }
                        }

                        String state = local ? "local"
                                : "server";
                        MyLogger.commLog().e(
                                "mChildClassName:" + mChildClassName + "," + state
                                        + " sendResult(" + sendResult
                                        + ").command:" + command);
                        // Fall-through failure: the timer is stopped and the failing sendResult is
                        // reported. The serial and cached command stay in place.
                        stopSendTask(serial);
                        callback(uid, serial, sendResult, command);
                    }
                } else {
                    // With the network disabled, a send-only request simply ends; any other
                    // request reports 319.
                    if (type == 1) {
                        MyLogger.commLog().w(
                                "mChildClassName:" + mChildClassName + ",sendResult:1"
                                        + ",Only do request.command:" + command);
                        stopRequest(serial);
                        return;
                    }

                    stopSendTask(serial);
                    callback(uid, serial, 319, command);
                }
            }
        };
        // Order matters: the serial is recorded before the timer starts so needProcess in
        // onRequest finds it. stopTimer also replaces any earlier timer for the same serial, which
        // happens when a resend reuses the old serial.
        saveSerial(serial);
        stopTimer(serial);
        requestTimers.put(serial, requestTimer);
        requestTimer.start();
    }


    //-------------------------------------------------end--------------------------------------------------------------

    protected boolean needProcess(long serial) {
        // True only while the serial is still registered; onRequest and isProcessResult both use
        // it to drop work for requests that were stopped.
        boolean contains;
        if (newSerialManage) {
            contains = mSerialManage.containsSerial(serial);
        } else {
            synchronized (mSerials) {
                contains = mSerials.contains(serial);
            }
        }
        return contains;
    }

    private void stopTimer(long serial) {
        try {
            // The timer is removed from the map before it is stopped, so a second call for the
            // same serial finds nothing; exceptions from stop are printed and swallowed.
            RequestTimer timer = requestTimers.remove(serial);
            if (timer != null) {
                timer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove the serial from SerialManage which requests have been sent.
     *
     * @param serial Data flow number
     */
    private void removeSerial(long serial) {
        // After this, needProcess returns false for the serial, so late results and timer hooks
        // for it are ignored.
        if (newSerialManage) {
            mSerialManage.removeSerial(serial);
        } else {
            synchronized (mSerials) {
                mSerials.remove(serial);
            }
        }
    }

    /**
     * Save the serial by the request which had been sent.
     *
     * @param serial Data flow number
     */
    private void saveSerial(long serial) {
        // Must run before the timer starts; the load receiver and the key-recheck path also call
        // it to restore the serial so a failure callback still matches.
        MyLogger.kLog().d(
                "mChildClassName:" + mChildClassName + ",Record serial " + serial + " on "
                        + this);
        if (newSerialManage) {
            mSerialManage.addSerial(serial);
        } else {
            synchronized (mSerials) {
                mSerials.add(serial);
            }
        }
    }

    /**
     * Picks the host to check: the server host when uid is empty or target is 1, and otherwise the
     * gateway host from GatewayIpResolver. For example, uid null with target 0 becomes "server"
     * and checks sServerHost.
     */
    private boolean isCanReconnectSocket(String uid, RequestConfig config) {
        int target = config.target;

        String host = MinaSocket.sServerHost;
        if (StringUtil.isEmpty(uid) || target == 1) {
            uid = "server";
        }
        if (!StringUtil.isEmpty(uid)
                && !uid.equals("server")) {
            Context context = ViHomeApplication.getAppContext();
            host = GatewayIpResolver.getHost(context, uid);
        }
        return MessageDispatcher.canReconnectSocket(host);
    }

    /**
     * Allows a plain reconnect (type 0) only when isReconnect passes and ReconnectTool allows
     * reconnecting for this cmd.
     */
    private boolean isCanReconnect(Command command) {
        boolean can = isReconnect(command);
        if (can) {
            can = ReconnectTool.canReconnect(command.getCmd());
        }
        return can;
    }

    /**
     * Allows a key re-request reconnect (type 1) only when isReconnect passes and ReconnectTool
     * allows a key request for this cmd.
     */
    private boolean isCanRequestAfterReconnectSocket(Command command) {
        boolean can = isReconnect(command);
        if (can) {
            can = ReconnectTool.canReconnectRequestKey(command.getCmd());
        }
        return can;
    }

    /**
     * True only when all of these hold: the command is non-null, a network is present, config.type
     * is neither 1 nor 2, Wi-Fi is on if state is 1, and the redo count is below its maximum. For
     * example, state 1 on mobile data returns false.
     */
    private boolean isReconnect(Command command) {
        boolean reconnect = false;
        if (command != null) {
            int net = NetUtil.judgeNetConnect(mContext);
            if (net != NetUtil.NET_NONE) {
                RequestConfig config = command.getRequestConfig();
                boolean noReconnect = (config.type == 1 || config.type == 2);
                if (!noReconnect) {
                    boolean onlyLocal = config.state == 1;
                    boolean localNet = net == NetUtil.NET_WIFI;
                    if (!onlyLocal || localNet) {
                        boolean isMaxRedoCount = reconnectHepler.isMaxRedoCount(command);
                        if (isMaxRedoCount) {
                            MyLogger.commLog().w(
                                    "mChildClassName:" + mChildClassName + ",isMaxRedoCount:" + isMaxRedoCount + ",command:" + command);
                        } else {
                            reconnect = true;
                        }
                    }
                }
            }
        }
        return reconnect;
    }

    /**
     * True only for cmd 0x0f whose JSON has a deviceId that DeviceStatusDao reports offline; a
     * missing deviceId or a JSON error leaves it false.
     */
    private boolean isCtrlOffline(Command command) {
        boolean isCtrlOffline = false;
        if (command != null) {
            if (command.getCmd() == 0x0f) {
                JSONObject jsonObject = command.getJson();
                if (jsonObject != null && !jsonObject.isNull("deviceId")) {
                    String deviceId = null;
                    try {
                        deviceId = jsonObject.getString("deviceId");
                        boolean deviceOnline = mDeviceStatusDao.isOnline(deviceId);
                        if (!deviceOnline) {
                            isCtrlOffline = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return isCtrlOffline;
    }


    /**
     * Ends the request fully: stops its timer, unregisters the serial, and drops the cached
     * command and its redo record, so later events for this serial fail isProcessResult.
     */
    protected void stopRequest(long serial) {
        MyLogger.kLog().d(
                "mChildClassName:" + mChildClassName + ",Stop request which serial is " + serial + " on " + this);
        stopSendTask(serial);
        removeSerial(serial);

        Command remove = mSerialCommands.remove(serial);
        if (remove != null) {
            reconnectHepler.removeRedo(remove);
        }
    }

    /**
     * Stops only the timer; the serial and cached command stay, so a reconnect or data load can
     * still resend under this serial.
     */
    protected void stopSendTask(long serial) {
        MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",serial:" + serial);
        stopTimer(serial);
    }

    /**
     * Do request by async.
     *
     * @param context
     * @param baseRequest 请求的具体实现类
     * @param command     包含了请求和发送的的信息
     */

    protected synchronized void doRequestAsync(Context context, BaseRequest baseRequest, Command command) {
        // Synchronized on this instance, so two commands cannot interleave their registration and
        // caching on the same request object.
        mContext = context.getApplicationContext();
        if (command != null) {
            MyLogger.commLog().i("mChildClassName:" + mChildClassName + ",registerEvent: " + baseRequest);
            // Registers the passed request, which may differ from this; that is the object whose
            // onEventBackgroundThread receives the result.
            registerEvent(baseRequest);

            // The command remembers its owning request so that reconnect and load resends go back
            // through that same object.
            command.setRequest(baseRequest);
            String uid = command.getUid();
            RequestConfig config = command.getRequestConfig();
            // A server-target command with no uid gets uid "server", the same value
            // isCanReconnectSocket and the reconnect listener fall back to.
            if (config.target == 1 && uid == null) {
                command.setUid("server");
            }

            // The RequestConf must be attached to the config before the private doRequestAsync,
            // because the timer reads it there.
            RequestConf confg = new RequestConf(command);
            config.requestConf = confg;
            // 缓存命令，用于重连或加载数据后重新发送
            mSerialCommands.put(command.getSerial(), command);
            doRequestAsync(command);
        } else {
            MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Can't obtain command.");
            // With no command, 259 is reported with a null uid and serial -1, and no timer is
            // started.
            callbackFail(null, null, 259);
            onAsyncException(null, -1, 259);
        }
    }


    /**
     * Subclass hook for failures; it runs on whichever thread reports the failure (timer,
     * reconnect listener or broadcast receiver), not through the handler.
     */
    protected void onAsyncException(String uid, long serial, int result) {

    }

    /**
     * @param command
     * @return
     */

    protected boolean onLoadDataSuccess(Command command) {
        // Returning true tells the load receiver that the subclass handled the reloaded data
        // itself, so the command is not resent; the default false resends it.
        return false;
    }


    /**
     * Register event bus.
     *
     * @param baseRequest
     */
    protected void registerEvent(BaseRequest baseRequest) {
        // The isRegistered check keeps a request from being registered twice on the default
        // EventBus; exceptions from register are printed and swallowed.
        synchronized (this) {
            if (!isRegisterEvent(baseRequest)) {
                try {
                    EventBus.getDefault().register(baseRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Unregister event bus.
     *
     * @param baseRequest
     */
    protected void unregisterEvent(BaseRequest baseRequest) {
        synchronized (this) {
            if (isRegisterEvent(baseRequest)) {
                EventBus.getDefault().unregister(baseRequest);
            }
        }
    }

    /**
     * A null request counts as not registered and is logged rather than passed to EventBus.
     */
    protected boolean isRegisterEvent(BaseRequest baseRequest) {
        if (baseRequest == null) {
            MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Request is null");
            return false;
        } else {
            synchronized (this) {
                return EventBus.getDefault().isRegistered(baseRequest);
            }
        }
    }

    /************************************** 主线程更新UI和子线程中处理数据，当event或uiHandler处理耗时事件或退出当前页面停止处理 ********************************************************/
    /**
     * Called in a background thread when the result has come, then passes
     * the event to the ui thread.
     *
     * @param event BaseEvent
     */
    public final void onEventBackgroundThread(BaseEvent event) {
        // stopRequest runs before the hooks so the timer cannot also report a timeout for this
        // serial; the background hooks pick success by result == 0, while the main-thread dispatch
        // uses event.isSuccess().
        if (event != null && isProcessResult(event)) {
            stopRequest(event.getSerial());
            MyLogger.kLog().d("mChildClassName:" + mChildClassName + ",event:" + event);
            if (event.getResult() == 0) {
                onBackgroundThreadSuccessResult(event);
            } else {
                onBackgroundThreadFailResult(event);
            }

            initHandler();
            Message msg = mHander.obtainMessage(WHAT_RESULT);
            msg.obj = event;
            mHander.sendMessage(msg);

        }
    }

    /**
     * 数据成功时处理UI的接口
     *
     * @param event
     */
    public void onMainThreadSuccessResult(BaseEvent event) {

    }

    /**
     * 数据失败时处理处理UI的接口
     *
     * @param event
     */

    public void onMainThreadFailResult(BaseEvent event) {

    }

    /**
     * @param event
     */
    public void onBackgroundThreadSuccessResult(BaseEvent event) {

    }

    public void onBackgroundThreadFailResult(BaseEvent event) {

    }

    /**
     * 判断是否是自己处理的返回消息和serial
     *
     * @param event
     * @return true if the result needs to be processed.
     */
    protected boolean isProcessResult(BaseEvent event) {
        // A result is accepted only when its serial is pending and its cmd equals this object's
        // cmd field, so a subclass that leaves cmd at -1 accepts nothing. For example, with cmd 15
        // and a pending serial 7, an event (15, 7) passes and (16, 7) does not.
        return event == null || (needProcess(event.getSerial()) && cmd == event.getCmd());
    }

    /**
     * Unregisters first so no new results arrive, then stops every pending timer.
     */
    public void stopProcessResult() {
        MyLogger.kLog().w(
                getClass().getSimpleName()
                        + " stop request and stop process result");
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * stop all request and process result.
     */
    protected void stopRequest() {
        MyLogger.kLog().d(
                "mChildClassName:" + mChildClassName + ",Stop all requests by "
                        + getClass().getName());
        // Timers are stopped but stay in requestTimers; the cached commands in mSerialCommands are
        // not touched here.
        Iterator<Entry<Long, RequestTimer>> timers = requestTimers.entrySet()
                .iterator();
        while (timers.hasNext()) {
            RequestTimer value = timers.next().getValue();
            if (value != null) {
                value.stop();
            }
        }

        // Clear serial.
        if (!newSerialManage) {
            // Only the local mSerials set is cleared; when newSerialManage is true, the shared
            // SerialManage keeps these serials.
            synchronized (mSerials) {
                mSerials.clear();
            }
        }

        reconnectHepler.clear();
    }

    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    /**
     * 处理非结果类的消息
     *
     * @param msg
     */
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Bound to the main looper, so the main-thread hooks and onHandleMessage run on the UI thread
     * whichever thread posts the message.
     */
    private void initHandler() {
        if (mHander == null) {
            mHander = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Result messages go to the success or fail hook by event.isSuccess(); any
                    // other what value goes to onHandleMessage.
                    if (msg.what == WHAT_RESULT) {
                        if (msg.obj instanceof BaseEvent) {
                            BaseEvent event = (BaseEvent) msg.obj;
                            if (event.isSuccess()) {
                                onMainThreadSuccessResult(event);
                            } else {
                                onMainThreadFailResult(event);
                            }

                        }
                    } else {
                        onHandleMessage(msg);
                    }
                }
            };
        }
    }

    /**
     * @param cmd
     * @param serial
     * @param result
     */
    protected void callbackFail(int cmd, long serial, int result) {
        // Lets subclasses report a failure with no uid; like the private overload, it skips
        // isProcessResult.
        BaseEvent baseEvent = new BaseEvent(cmd, serial, result);
        initHandler();
        Message msg = mHander.obtainMessage(WHAT_RESULT);
        msg.obj = baseEvent;
        mHander.sendMessage(msg);
    }


    /**
     * Messages whose what differs from WHAT_RESULT arrive in onHandleMessage on the main thread.
     */
    protected void sendMessage(int what, Object obj) {
        initHandler();
        Message msg = obtainMessage(what);
        msg.obj = obj;
        mHander.sendMessage(msg);
    }

    protected void sendMessage(Message msg) {
        initHandler();
        mHander.sendMessage(msg);
    }

    /**
     * mSerialCommands is keyed by serial, so resends that keep the old serial find their cached
     * command.
     */
    private Long getCommandMapKey(Command command) {
        return command.getSerial();
    }


    /**
     * Creates the handler if needed, so the returned Message targets the main-thread handler.
     */
    protected Message obtainMessage(int what) {
        initHandler();
        return mHander.obtainMessage(what);
    }

    protected void reconnect(Command command, int type) {
        // The attempt is recorded before reconnecting so isMaxRedoCount counts it; stopRequest
        // clears it through removeRedo.
        reconnectHepler.recordRedo(command);
        Reconnect reconnect = Reconnect.getInstance();
        ReconnectAction action = getReconnectAction(command, type);
        // The listener has two callbacks: the first handles the result of a key re-request, and
        // the second, with isLocal, handles a socket reconnect.
        action.setReconnectListener(new Reconnect.ReconnectListener() {
            @Override
            public void onReconnectResult(ReconnectAction action, int result) {
                String uid;
                Command oldCommand;
                if (action == null) {
                    MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",ReconnectAction is null.action: is null");
                } else {
                    uid = action.getUid();
                    if (TextUtils.isEmpty(uid)) {
                        MyLogger.kLog().w(
                                "mChildClassName:" + mChildClassName + ",Could not found uid from "
                                        + action);
                        // An action with no uid is treated as a server request and updated to
                        // "server" before logging and callbacks.
                        uid = "server";
                        action.setUid(uid);
                    }
                    MyLogger.commLog().d(
                            "mChildClassName:" + mChildClassName + ",Rerequest key,result is " + result
                                    + ",action:" + action);
                    oldCommand = action.getCommand();
                    // The listener acts only if the command is still cached; if stopRequest or an
                    // earlier resend removed it, the result is dropped without a callback.
                    if (mSerialCommands != null && mSerialCommands.containsKey
                            (getCommandMapKey(oldCommand))) {
                        oldCommand = mSerialCommands.remove(getCommandMapKey(oldCommand));
                        if (result == 0) {
                            MyLogger.commLog().i("mChildClassName:" + mChildClassName + ",Request server key success.");
                            if (oldCommand != null && oldCommand.getRequest() != null && oldCommand.getJson() !=
                                    null) {
                                // The resend rebuilds a raw command from the old JSON and cmd,
                                // keeps the old serial, and goes through the original request,
                                // which caches it again and restarts its timer.
                                Command command = CommandBuilder.sendRawCommand(mContext,
                                        oldCommand.getJson(), oldCommand.getCmd(), oldCommand.getSerial(), null);
                                command.setSerial(oldCommand.getSerial());// 旧的seria
                                MyLogger.commLog().i(
                                        "mChildClassName:" + mChildClassName
                                                + ",ready to request again." + "command:" + command);
                                doRequestAsync(mContext, oldCommand.getRequest(), command);
                                return;
                            } else {
                                MyLogger.commLog().e(
                                        "mChildClassName:" + mChildClassName + ",oldCommand:" + oldCommand);
                                // Without a request or JSON to resend, the reconnect outcome is
                                // reported as failure 1.
                                result = 1;
                            }
                        } else {
                            MyLogger.commLog().e("mChildClassName:" + mChildClassName + ",Fail to request server key");
                        }
                    } else {
                        MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",mSerialCommands" + mSerialCommands + " not contain " + "server");
                        return;
                    }
                    // Reached on a failed key request or on a missing request or JSON; uid here is
                    // the action's uid, possibly replaced by "server".
                    callbackFail(uid, oldCommand, result);
                    onAsyncException(uid, oldCommand == null ? 0 : oldCommand.getSerial(), result);
                }
            }


            @Override
            public void onReconnectResult(ReconnectAction action, int result, boolean isLocal) {
                String uid;
                Command oldCommand;
                MyLogger.kLog().d(
                        "mChildClassName:" + mChildClassName + ",Reconnect result is " + result
                                + ",isLocal:" + isLocal + "\nreconnectAction:" + action);
                if (action == null) {
                    MyLogger.kLog().e(
                            "mChildClassName:" + mChildClassName + ",ReconnectAction is null.action: is null");
                } else {
                    uid = action.getUid();
                    oldCommand = action.getCommand();
                    Long key = getCommandMapKey(oldCommand);
                    if (mSerialCommands != null && mSerialCommands.containsKey(key)) {
                        oldCommand = mSerialCommands.remove(key);
                        boolean contain = oldCommand != null && oldCommand.getRequest() != null && oldCommand.getJson() != null;
                        // If the command is cached but its serial is no longer in mSerials, the
                        // request was cancelled, so the outcome is dropped with no callback.
                        if (contain && !mSerials.contains(oldCommand.getSerial())) {
                            MyLogger.commLog().e(
                                    "mChildClassName:" + mChildClassName + ",mSerials:" + mSerials + " not contain " + oldCommand);
                            return;
                        }

                        boolean reconnect = result == 0;
                        if (reconnect) {
                            MyLogger.commLog().i(
                                    "mChildClassName:" + mChildClassName + "," + uid + " reconnect success.");
                            if (contain) {
                                int state = oldCommand.getRequestConfig().state;
                                // A successful reconnect is resent only when its side matches the
                                // command's state. A local reconnect for state 2 reports 1, a
                                // server reconnect for state 1 reports 349, and any other
                                // combination resends under the old serial.
                                if (isLocal && state == 2) {
                                    MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",Not process reconnect result when callback on local but ask only server");
                                    result = 1;
                                } else if (!isLocal && state == 1) {
                                    MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",Not process reconnect result when callback on server but ask only local");
                                    result = 349;
                                } else {
                                    Command command = CommandBuilder.sendRawCommand(mContext, oldCommand.getJson(), oldCommand.getCmd(), oldCommand.getSerial(), null);
                                    // 要采取提取的serial关联
                                    command.setSerial(oldCommand.getSerial());// 旧的seria
                                    MyLogger.commLog().i("mChildClassName:" + mChildClassName + "," + uid + " reconnect success,ready to request again.\ncommand:" + command);
                                    doRequestAsync(mContext, oldCommand.getRequest(), command);
                                    return;
                                }
                            } else {
                                MyLogger.commLog().e("mChildClassName:" + mChildClassName + "," + "uid" + ":" + uid + ",oldCommand:" + oldCommand);
                                result = 1;
                            }
                        } else {
                            // Failure code 8 for a uid that ProductManage reports as a Wi-Fi
                            // device is handled like a success and resent, except for cmd 0x0f,
                            // which fails with 8.
                            if (result == 8 &&
                                    ProductManage.getInstance().isWifiDeviceByUid(uid) && contain) {
                                if (oldCommand.getCmd() != 0x0f) {
                                    Command command = CommandBuilder.sendRawCommand(mContext, oldCommand.getJson(), oldCommand.getCmd(), oldCommand.getSerial(), null);
                                    // 要采取提取的serial关联
                                    command.setSerial(oldCommand.getSerial());// 旧的seria
                                    MyLogger.commLog().i(
                                            "mChildClassName:" + mChildClassName + ","
                                                    + uid
                                                    + " offline but the operate out of coco,system think reconnect success,ready " +
                                                    "to request again.command:" + command);
                                    doRequestAsync(mContext, oldCommand.getRequest(), command);
                                    return;
                                } else {
                                    callbackFail(uid, oldCommand, result);
                                    onAsyncException(uid, oldCommand.getSerial(), result);
                                    return;
                                }
                            } else {
                                // For code 12, the app is sent to the login screen when the uid is
                                // empty or "server", the user is not logged in, or no login info
                                // is cached for the uid; the failure is still reported afterwards.
                                if (result == 12) {
                                    if (StringUtil.isEmpty(uid)
                                            || uid.equals("server")
                                            || !UserManage.getInstance(mContext).isLoginSuccess()
                                            || !ReconnectCache.hasLoginInfo(mContext, uid)) {
                                        AppTool.notifyMainToGoToLoginActivity();
                                    }
                                } else if (result == 349 && contain) {
                                    RequestConfig config = oldCommand.getRequestConfig();
                                    if (config != null && config.state != 1) {
                                        result = 1;
                                    }
                                }
                                MyLogger.commLog().e("mChildClassName:" + mChildClassName + "," + uid + " reconnect fail.");
                            }
                        }
                    } else {
                        MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",mSerialCommands"
                                + mSerialCommands + " not contain " + key);
                        return;
                    }
                    // Every failure branch that has not returned ends here; oldCommand is the
                    // command removed from the cache.
                    callbackFail(uid, oldCommand, result);
                    onAsyncException(uid, oldCommand != null ? oldCommand.getSerial() : 0, result);
                }
            }
        });
        reconnect.reconnect(action);

    }

    /**
     * @param command 具体的信息
     * @param type    重连类型
     * @return
     */
    private ReconnectAction getReconnectAction(Command command, int type) {
        // Builds a non-forced reconnect with login type 0, carrying the command so the listener
        // can find and resend it.
        ReconnectAction action = new ReconnectAction();
        action.setCmd(command.getCmd());
        action.setForceReconnect(false);
        action.setLoginType(0);
        action.setReconnectType(type);
        action.setUid(command.getUid());
        action.setRequestConfig(command.getRequestConfig());
        action.setCommand(command);
        return action;
    }

    /**
     * One receiver per request, reused across loads; it listens on the action "LOADED_DATA" plus
     * the serial being reloaded.
     */
    private BroadcastReceiver mLoadReceiver;

    /**
     * When the result is 41, load the data first and continue the request after loading.
     */
    // 采用广播的方式
    protected final boolean isUpdateData(long serial, int result) {
        // Only result 41 starts a load. Once LoadManage reports the maximum count for the serial,
        // the count is cleared and false tells the caller to handle the failure itself. Otherwise
        // a cached command with a non-empty uid makes the method stop the timer (keeping serial
        // and command), wait for the load broadcast, and return true. For example, serial 7 on its
        // first 41 listens on "LOADED_DATA7".
        boolean isUpdate = false;
        if (result == 41) {
            if (LoadManage.getInstance().isMaxLoadCount(serial)) {
                MyLogger.commLog()
                        .e(
                                "mChildClassName:" + mChildClassName + ",Can not load data because "
                                        + serial + " has been loaded more than 3 count");
                LoadManage.getInstance().clearLoadCount(serial);
            } else {
                Command command = mSerialCommands.get(serial);
                boolean isUpdateFlag = (command != null && !TextUtils.isEmpty(command.getUid()));
                if (isUpdateFlag) {
                    MyLogger.commLog().w("mChildClassName:" + mChildClassName + ",command:" + command);
                    if (command != null) {
                        isUpdate = true;
                        stopSendTask(serial);
                        initLoadReceiver();
                        // Unregistering first keeps one registration at a time, so a wait begun
                        // for another serial is dropped.
                        unregisterReciever();
                        registerReciever(serial);
                    }
                }
            }
        }
        return isUpdate;
    }

    private void unregisterReciever() {
        BroadcastUtil.unregisterBroadcast(mLoadReceiver,mContext);
    }

    private void registerReciever(long serial) {
        BroadcastUtil.recBroadcast(mContext,mLoadReceiver,"LOADED_DATA" + serial);
    }

    private void initLoadReceiver() {
        if (mLoadReceiver == null) {
            mLoadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters as soon as a broadcast arrives, so each load is
                    // handled once.
                    LoadEvent loadEvent = (LoadEvent) intent
                            .getSerializableExtra("LOAD_EVENT");
                    unregisterReciever();

                    MyLogger.commLog().i(
                            "mChildClassName:" + mChildClassName + ",Load data finish,continue to do request."
                                    + "\nevent:" + loadEvent);
                    long serial = loadEvent.getSerial();
                    // Only a positive serial that is still cached continues; otherwise the
                    // broadcast is logged and ignored.
                    if (serial > 0) {
                        if (!mSerialCommands.containsKey(serial)) {
                            MyLogger.kLog().e(
                                    mSerialCommands + " not contain " + serial);
                            return;
                        }
                        Command oldCommand = mSerialCommands.remove(serial);
                        MyLogger.commLog().d("mChildClassName:" + mChildClassName + ",oldCommand:" + oldCommand);
                        if (oldCommand == null) {
                            MyLogger.kLog().e("mChildClassName:" + mChildClassName + ",oldCommand: is null.");
                            return;
                        }
                        String uid = oldCommand.getUid();
                        if (TextUtils.isEmpty(uid)) {
                            MyLogger.kLog().e(
                                    "mChildClassName:" + mChildClassName + ",Invalid uid from " + oldCommand);
                            return;
                        }

                        int result = loadEvent.getResult();
                        // A serial missing from mSerials means the request was cancelled during
                        // the load, so nothing is resent or reported.
                        if (!mSerials.contains(serial)) {
                            MyLogger.commLog().e("mChildClassName:" + mChildClassName+",mSerials:" + mSerials + " not contain " + serial
                                    + ".The interface maybe has been canceled.");
                            return;
                        }
                        boolean isLoadSuccess = result == 0;
                        if (isLoadSuccess) {
                            // The subclass may take over the reloaded request; when it returns
                            // true the cached command is already removed and nothing is resent.
                            boolean loadSuccess = onLoadDataSuccess(oldCommand);
                            if (loadSuccess) {
                                return;
                            }
                            // For cmd 105 whose deviceId has a record that AuthUnlockDao accepts,
                            // 367 is reported instead of a resend. Registration and the serial are
                            // restored first so the failure still reaches the hooks.
                            if (oldCommand.getCmd() == 105) {
                                JSONObject sendKeyJson = oldCommand.getJson();
                                if (sendKeyJson != null) {
                                    if (sendKeyJson.has("deviceId")) {
                                        try {
                                            //判断devId是否存在授权且未过期
                                            String deviceId = oldCommand.getJson().getString("deviceId");
                                            AuthUnlockData authUnlock = AuthUnlockDao.getInstance().getAvailableAuth(deviceId);
                                            if (AuthUnlockDao.getInstance().isAvailableData(authUnlock)) {
                                                registerEvent(oldCommand.getRequest());
                                                saveSerial(serial);
                                                reconnectHepler.removeRedo(oldCommand);

                                                callbackFail(uid, oldCommand, 367);
                                                onAsyncException(uid, serial, 367);
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }

                            // The resent command is rebuilt from the old JSON and takes the serial
                            // CommandBuilder gives it, keeping the old uid and owning request.
                            Command command = CommandBuilder.sendJsonCommand(mContext, oldCommand.getJson(), -1L);
                            command.setUid(uid);
                            command.setRequest(oldCommand.getRequest());
                            // The old serial is retired, because the resend is tracked under the
                            // new command's serial.
                            mSerialCommands.remove(serial);
                            removeSerial(serial);
                            // The load count moves to the new serial, plus one. For example, an
                            // old count of 1 becomes 2 on the new serial, until isMaxLoadCount
                            // stops further loads.
                            int count = LoadManage.getInstance().getLoadCount(serial) + 1;
                            LoadManage.getInstance().setLoadCount(command.getSerial(), count);
                            LoadManage.getInstance().removeLoadCount(serial);
                            String item = TextUtils.isEmpty(uid) ? "server"
                                    : uid;
                            MyLogger.kLog().d(
                                    "mChildClassName:" + mChildClassName + ",Has been loaded " + item + " " + count + " count");
                            doRequestAsync(mContext, oldCommand.getRequest(), command);
                        } else {
                            // On a failed load, the redo record is dropped and registration and
                            // the serial are restored so the failure callback matches, then the
                            // load's own result code is reported.
                            reconnectHepler.removeRedo(oldCommand);
                            MyLogger.commLog().e(
                                    "mChildClassName:" + mChildClassName + ",Fail to load " + uid
                                            + " data.result:" + result + ",callback now.");
                            registerEvent(oldCommand.getRequest());
                            saveSerial(serial);
                            callbackFail(uid, oldCommand, result);
                            onAsyncException(uid, serial, result);
                            return;
                        }
                    } else {
                        MyLogger.kLog().e(
                                "mChildClassName:" + mChildClassName + ",Invalid serial:" + serial);
                    }
                }
            };
        }

    }
}
