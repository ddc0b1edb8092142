/*
 * Keeps one shared MINA NioSocketConnector and a map of open connections keyed by target:
 * KEY_SERVER for the cloud server, or a gateway uid. connectServer and connectGateway drop the old
 * entry for that key, then try a clamped number of connects. A successful connect stores its
 * ConnectFuture, which send, isConnected and the disconnect methods look up later. initSocket,
 * through initMina, must configure the connector with the packet codec and MinaClientHandler; a
 * disposed connector is rebuilt on demand unless releaseSocket was called. Methods return int
 * codes: 0 for success, 258 as the generic failure, and 319 in place of a failure when NetUtil
 * reports no network.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.gateway.util.GatewayIpResolver;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.core.NetworkTimeouts;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaSocket {

    private static final int TIMEOUT_WRITE = 5;

    public static volatile String sServerHost;
    /**
     * Holds one ConnectFuture per target key. Putting a new future for a key replaces the old one
     * without closing it, which is why connectServer and connectGateway disconnect first.
     */
    private static ConcurrentHashMap<String, ConnectFuture> sConnectFutures = new ConcurrentHashMap<>();
    private static volatile NioSocketConnector sConnector;
    /**
     * Set by releaseSocket and cleared by initMina. While it is set, connect refuses to rebuild a
     * disposed connector.
     */
    private static volatile boolean isMinaRelease = false;

    private MinaSocket(Context context) {
    }

    static {
        // This connector has no codec or handler, so initSocket must replace it. If it is used as
        // is, MINA's connect throws and the catch block in connect rebuilds the connector through
        // initMina.
        sConnector = new NioSocketConnector();
    }

    public static final String KEY_SERVER = "server";

    /**
     * Only the initial connect timeout set by initMina; connect overrides it on every call.
     */
    private static final long TIMEOUT_CONNECT_SERVER = 4000;
    private static final long TIMEOUT_CONNECT_GATEWAY = 3000;


    /**
     * @param connectTarget 连接目标
     * @param host          主机ip地址
     * @return 连接结果
     */
    private static int connect(final String connectTarget, final String host, boolean isConnectServer) {
        MyLogger.kLog().d("key:" + connectTarget + ",ip:" + host + ",isConnectServer:" + isConnectServer);
        // Starts as the generic failure code and becomes 0 only when the session is connected.
        int result = 258;
        if (sConnector == null) {
            MyLogger.commLog().e("sConnector is null");
            return 258;
        }
        try {
            // disConnectConnectors disposes the connector, so the next connect after it comes here
            // and rebuilds the connector, unless releaseSocket marked a deliberate shutdown.
            if (sConnector.isDisposed() || sConnector.isDisposing()) {
                if (isMinaRelease) {
                    MyLogger.commLog().e("Mina has been disposed.");
                    return 258;
                }
                MyLogger.commLog().e("Mina is disposed,reset mina.");
                initMina();
            }

            final int port;
            // The server is reached on port 10001, and every gateway on port 8088.
            if (connectTarget.equals(KEY_SERVER)) {
                port = 10001;
            } else {
                port = 8088;
            }
            long timeout;
            if (isConnectServer) {
                // The server timeout comes from NetworkTimeouts, with 4000 ms passed in as the
                // fallback. Gateways always get 3000 ms.
                timeout = NetworkTimeouts.getConnectTimeout(ViHomeApplication.getContext(), 4000);
            } else {
                timeout = TIMEOUT_CONNECT_GATEWAY;
            }
            sConnector.setConnectTimeoutMillis(timeout);
            MyLogger.commLog().d(connectTarget + " start to connect " + host + "(" + port + "),timeout:" + timeout);
            InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
            ConnectFuture connectFuture = sConnector.connect(inetSocketAddress);
            // Blocks the calling thread for up to the timeout and ignores interrupts.
            connectFuture.awaitUninterruptibly(timeout);
            if (connectFuture.isConnected()) {
                sConnectFutures.put(connectTarget, connectFuture);
                MyLogger.commLog().i(connectTarget + " connect " + host + " success.");
                result = 0;
            } else {
                MyLogger.commLog().e("Fail to connect " + connectTarget
                        + ",ip:" + host
                        + ",port:" + port
                        + ",socketTimeout:" + sConnector.getConnectTimeoutMillis());
                // Cancelling stops a pending attempt. The re-check covers a connect that completed
                // between the wait and the cancel, so its session is closed rather than left
                // outside the map.
                connectFuture.cancel();
                if (connectFuture.isConnected()) {
                    connectFuture.getSession().closeNow();
                }
                // A failed attempt reports 319 instead of 258 when NetUtil says the network is
                // off. That also stops connect2Count from retrying.
                if (!NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
                    result = 319;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e("Fail to connect " + connectTarget + ",ip:" + host);
            // MINA's connect throws when no handler is set. Rebuilding the connector here lets the
            // next attempt made by connect2Count go through a configured connector.
            if (sConnector.getHandler() == null) {
                //Mina handler为null
                MyLogger.commLog().e("Mina handler is not set,reset handler.");
                initMina();
            }
            if (!NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
                result = 319;
            }
        }
        return result;
    }

    /**
     * @param connectTarget 连接目标
     * @param host          主机ip地址
     * @param count         连接尝试次数（1到3次）
     * @return 连接结果
     */
    private static int connect2Count(String connectTarget, String host, int count, boolean isConnectServer) {
        // Clamps count into the range 1 to 3, so 0 becomes 1 and 5 becomes 3.
        if (count < 1) {
            count = 1;
        } else if (count > 3) {
            count = 3;
        }
        int result = 258;
        for (int i = 0; i < count; i++) {
            result = connect(connectTarget, host, isConnectServer);
            // Retries only on 258, and never after the last attempt. With count 2, a first 258
            // costs a one-second sleep before the second try, while 0 or 319 returns at once.
            if (result == 258 && i < count - 1) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the retries early and returns the last 258.
                    e.printStackTrace();
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * @param gatewayUid 网关uid
     * @return 连接结果
     */
    public static int connectGateway(String gatewayUid) {
        MyLogger.commLog().d("uid:" + gatewayUid);
        int connectResult;
        // An empty IP from GatewayIpResolver returns 351 without touching any existing connection
        // for this uid.
        String host = GatewayIpResolver.getGatewayIp(ViHomeApplication.getContext(), gatewayUid);
        if (StringUtil.isEmpty(host)) {
            MyLogger.commLog().e("uid:" + gatewayUid + " Can't obtain ip");
            connectResult = 351;
        } else {
            // Drops the old future for this uid, so the future from the new connect is the one
            // stored and later looked up by send.
            doDisconnect(gatewayUid);
            connectResult = connect2Count(gatewayUid, host, 2, false);
        }
        return connectResult;
    }

    /**
     * @param serverHost 服务器IP地址
     * @return 连接结果
     */
    public static int connectServer(String serverHost) {
        doDisconnect(KEY_SERVER);
        int connectCount;
        // The default cloud host gets one attempt; any other server host gets two.
        if ("cloud.smarthome.example".equals(serverHost)) {
            connectCount = 1;
        } else {
            connectCount = 2;
        }
        return connect2Count(KEY_SERVER, serverHost, connectCount, true);
    }

    public static void disConnectConnectors() {
        // Closes every stored session at once, clears the map and disposes the shared connector,
        // so connect must rebuild the connector before the next connection.
        if (sConnectFutures != null && !sConnectFutures.isEmpty()) {
            Iterator<Map.Entry<String, ConnectFuture>> iterator = sConnectFutures.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConnectFuture> entry = iterator.next();
                ConnectFuture connectFuture = entry.getValue();
                if (connectFuture != null) {
                    IoSession ioSession = connectFuture.getSession();
                    if (ioSession != null) {
                        ioSession.closeNow();
                    }
                    connectFuture.cancel();
                }
            }
            sConnectFutures.clear();
        }
        if (sConnector != null && !sConnector.isDisposed()) {
            try {
                sConnector.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void disconnect(String key) {
        doDisconnect(key);
    }

    /**
     * @param key 断开链接关键字
     */
    private static void doDisconnect(final String key) {
        MyLogger.commLog().e("key:" + key);
        if (key != null) {
            try {
                // Removing the entry first means isConnected and send stop seeing this key even if
                // the close below throws.
                ConnectFuture connectFuture = sConnectFutures.remove(key);
                if (connectFuture != null) {
                    IoSession ioSession = connectFuture.getSession();
                    if (ioSession != null) {
                        // close(false) lets queued writes flush before the session closes, unlike
                        // the closeNow used in disConnectConnectors.
                        ioSession.close(false);
                    }
                    connectFuture.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 连接目标关键字
     */
    public static String getTarget(String target, RequestConfig config) {
        String socketTarget;
        if (config.target == 1) {
            socketTarget = KEY_SERVER;
        } else {
            socketTarget = target;
        }
        return socketTarget;
    }


    /**
     * 初始化mina
     */
    private static void initMina() {
        try {
            // Closes and disposes the old connector, then resets the handler singleton, so the new
            // connector gets a fresh MinaClientHandler.
            disConnectConnectors();
            MinaClientHandler.reset();
            isMinaRelease = false;
            sConnector = new NioSocketConnector();
            // The codec frames outgoing byte arrays and splits incoming bytes into frames, so the
            // handler receives whole byte[] messages.
            sConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
            sConnector.setHandler(MinaClientHandler.getInstance(ViHomeApplication.getContext()));
            sConnector.setConnectTimeoutMillis(TIMEOUT_CONNECT_SERVER);
            SocketSessionConfig sessionConfig = sConnector.getSessionConfig();
            sessionConfig.setReuseAddress(true);
            sessionConfig.setKeepAlive(true);
            // MINA takes the write timeout in seconds.
            sessionConfig.setWriteTimeout(TIMEOUT_WRITE);
            sessionConfig.setTcpNoDelay(true);
            //设置Socket的Option，SO_LINGER。值为0表示关闭时直接关闭，缓冲区中未发送完的数据会被丢弃
            sessionConfig.setSoLinger(0);//关闭时立即关闭
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Socket
     */
    public static void initSocket() {
        MyLogger.kLog().w("Init mina");
        initMina();
    }

    /**
     * 目标是否已连接
     *
     * @param target  目标
     * @param connect 是否是服务器
     */
    public static boolean isConnected(String target, boolean connect) {
        // When connect is true, target is ignored and the server entry is checked. A missing entry
        // or a null session reads as not connected.
        if (connect) {
            target = KEY_SERVER;
        }
        ConnectFuture connectFuture = sConnectFutures.get(target);
        boolean result = false;
        if (connectFuture == null) {
            MyLogger.commLog().e("Not found " + target + " in sConnectFutures:" + sConnectFutures);
        } else {
            IoSession ioSession = connectFuture.getSession();
            if (ioSession != null) {
                result = ioSession.isConnected();
                if (!result) {
                    MyLogger.commLog().e("key:" + target + " disconnect,ioSession:" + ioSession);
                } else {
                    MyLogger.commLog().i(target + " is connected.");
                }
            } else {
                MyLogger.commLog().e("ioSession is empty");
            }
        }
        return result;
    }

    /**
     * 网关是否已连接
     *
     * @param uid 网关uid
     * @return 是否已连接
     */
    public static boolean isGatewayConnected(String uid) {
        boolean isConnected = false;
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null or empty.uid:" + uid);
        } else {
            isConnected = isConnected(uid, false);
        }
        return isConnected;
    }

    public static boolean isServerConnected() {
        return isConnected(KEY_SERVER, true);
    }


    public static void releaseSocket() {
        // Setting the flag before disconnecting keeps connect from rebuilding the disposed
        // connector until initSocket runs again.
        isMinaRelease = true;
        disConnectConnectors();
    }

    /**
     * 清空服务器地址
     */
    public static void resetServerHost() {
        sServerHost = null;
    }

    /**
     * 发送消息
     *
     * @param target        目标
     * @param message       将要发送的消息
     * @param requestConfig 请求配置
     * @return 发送结果
     */
    public static int send(final String target, final byte[] message, final RequestConfig requestConfig) {
        int result = 0;
        if (message == null || target == null) {
            MyLogger.kLog().e("target:null,message:null one or more obj is null.");
            // 259 marks a null target or message. Like any nonzero result, it becomes 319 below
            // when the network is off.
            result = 259;
        } else {
            String socketTarget;
            // requestConfig is dereferenced outside the try, so a null config throws to the
            // caller.
            if (requestConfig.target == 1) {
                socketTarget = KEY_SERVER;
            } else {
                socketTarget = target;
            }
            MyLogger.commLog().d("target:" + target + ",position:" + socketTarget + " start request."
                    + "requestConfig:" + requestConfig
                    + ",messageLength:" + message.length + "\nsConnectFutures:" + sConnectFutures);
            result = 258;
            try {
                // Only targets with a stored future can be written; any other target keeps 258.
                if (sConnectFutures.containsKey(socketTarget)) {
                    ConnectFuture connectFuture = sConnectFutures.get(socketTarget);
                    //确保当前只能有一次写请求. Locked per target, not on the future: MINA's processor thread takes the
                    // future's monitor to tell its listeners of the new session, and that thread must do this write.
                    synchronized (socketTarget.intern()) {
                        IoSession ioSession = connectFuture.getSession();
                        if (ioSession != null) {
                            //写数据
                            WriteFuture writeFuture = ioSession.write(message);
                            if (writeFuture != null) {
                                RequestConf requestConf = requestConfig.requestConf;
                                // When requestConf.lastTimeoutTime is positive, the wait is
                                // bounded by it in milliseconds. Otherwise the call waits until
                                // the write completes or fails.
                                if (requestConf != null && requestConf.lastTimeoutTime > 0) {
                                    //设置发送消息超时时间
                                    writeFuture.awaitUninterruptibly(requestConf.lastTimeoutTime);
                                } else {
                                    writeFuture.awaitUninterruptibly();
                                }
                                // The result is 0 only if MINA reports the bytes as written. A
                                // timed-out wait leaves 258, although the queued write may still
                                // finish later.
                                boolean isWritten = writeFuture.isWritten();
                                MyLogger.commLog().d("isWritten:" + isWritten + ",ioSession:" + ioSession);
                                if (isWritten) {
                                    result = 0;
                                } else {
                                    MyLogger.commLog().w("Fail to write message to " + target
                                            + ",ioSession:" + ioSession
                                            + "\n" + sConnectFutures);
                                }
                            } else {
                                MyLogger.commLog().e("Could not obtain WriteFuture,request " + target + " fail.");
                            }
                        } else {
                            MyLogger.commLog().e(target + " ioSession is null.");
                        }
                    }
                } else {
                    MyLogger.commLog().e(sConnectFutures + " not contain " + socketTarget);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: a write to an unknown gateway gives 258, which becomes 319 if the device is
        // offline. A success stays 0 whatever the network state.
        if (result != 0 && !NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
            result = 319;
        }
        return result;
    }

    /**
     * 打印当前连接
     *
     * @param ioSession 会话
     */
    public static void setSession(IoSession ioSession) {
        // Only logs the current connection map; the session argument is not stored.
        if (ioSession != null) {
            MyLogger.commLog().d("sConnectFutures:" + sConnectFutures);
        }
    }

}
