/*
 * Acts as the single MINA event handler for every connection of the shared connector. Each decoded
 * frame from PacketDecoder is moved off the I/O thread to TaskExecutor and dispatched through
 * MessageDispatcher with the sender's IP and port; the sender IP is then saved to HostPreferences.
 * MinaSocket.initMina calls reset and then getInstance, so each rebuilt connector gets a fresh
 * handler and dispatcher.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.homemate.core.TaskExecutor;
import com.zenlavex.homemate.sharedPreferences.HostPreferences;
import com.zenlavex.homemate.util.MyLogger;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class MinaClientHandler extends IoHandlerAdapter {

    private final static String TAG = MinaClientHandler.class.getSimpleName();
    private MessageDispatcher dispatcher;
    private static MinaClientHandler instance = null;
    private static Context appContext;
    private TaskExecutor executor;

    private MinaClientHandler(Context appCtx) {
        super();
        appContext = appCtx;
        dispatcher = new MessageDispatcher(appContext);
        executor = TaskExecutor.getInstance();
    }

    public static MinaClientHandler getInstance(Context appCtx) {
        // Also rebuilds the instance when the static context is null. The new instance replaces
        // the old one, together with the dispatcher it owns.
        if (instance == null || appContext == null) {
            MyLogger.kLog().d("Init mina handler.sMinaClientHandler:" + instance + ",sContext:" + appContext);
            createInstance(appCtx);
        }
        return instance;
    }


    /**
     * Only drops the reference. A connector that still holds the old handler keeps using it.
     */
    public static void reset() {
        instance = null;
    }

    private synchronized static void createInstance(Context appCtx) {
        instance = new MinaClientHandler(appCtx);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        // Only logs the error; the session is not closed here.
        MyLogger.commLog().e("exceptionCaught()-session:" + session);
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    @Override
    public void messageReceived(final IoSession session, final Object message) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final InetSocketAddress remoteAddress = (InetSocketAddress) session.getRemoteAddress();
                    String ip = remoteAddress.getAddress().getHostAddress();
                    int port = remoteAddress.getPort();
                    // The cast relies on PacketDecoder writing byte arrays to the decoder output.
                    byte[] data = (byte[]) message;
                    try {
                        //解析
                        dispatcher.dispatch(appContext, data, ip, port);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when dispatch throws, because that exception is caught just above.
                    // Every received frame therefore records its sender IP.
                    HostPreferences.saveIp(ip);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        MyLogger.commLog().e("sessionClosed()-" + "session:" + session + ",isConneted:" + session.isConnected());
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        MyLogger.commLog().i("sessionCreated()-session:" + session);
    }

}
