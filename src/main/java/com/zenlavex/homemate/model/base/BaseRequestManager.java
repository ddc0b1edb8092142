/*
 * A process-wide singleton that turns key requests into socket connects and fans the outcome out
 * to two concurrent listener sets. When the socket is already up, the result 0 is reported at once
 * on the calling thread; otherwise the connect runs on the TaskExecutor and listeners hear from
 * that worker thread. The server path first asks ServerHostObtainer for the host and connects only
 * when the lookup reports error 0, using the context stored by getInstance.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;
import com.zenlavex.homemate.core.TaskExecutor;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.model.ServerHostObtainer;
import com.zenlavex.homemate.model.gateway.HubBindChecker;
import com.zenlavex.homemate.model.login.ServerLoginController;
import com.zenlavex.homemate.socket.MinaSocket;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session "keys" of the server and of the hubs. The frames carry no cipher: the connected socket carries
 * the session (as KeyedRequest), so a key request connects the socket and reports the connect result (0: done)
 * to the listeners registered for it.
 */
public class BaseRequestManager {
    /**
     * Sets backed by ConcurrentHashMap: adding a listener already present keeps one entry, so it
     * hears each result once, and the notify loops tolerate adds and removals during delivery.
     */
    private final Set<ServerKeyListener> serverKeyListeners = Collections.newSetFromMap(new ConcurrentHashMap<ServerKeyListener, Boolean>());
    private final Set<HubKeyListener> hubKeyListeners = Collections.newSetFromMap(new ConcurrentHashMap<HubKeyListener, Boolean>());
    private static BaseRequestManager sInstance;
    private Context context;

    /**
     * Reconnect and HubBindChecker instances share this one set; the add and register pairs differ
     * only in parameter type.
     */
    public void addHubKeyListener(Reconnect reconnect) {
        hubKeyListeners.add(reconnect);
    }

    public void addServerKeyListener(Reconnect reconnect) {
        serverKeyListeners.add(reconnect);
    }

    public void cancelRequests() {
    }

    public static synchronized BaseRequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseRequestManager();
        }
        if (context != null) {
            // The application context is kept, so the singleton does not hold an Activity; a null
            // argument leaves the earlier context in place.
            sInstance.context = context.getApplicationContext();
        }
        return sInstance;
    }

    public void registerHubKeyListener(HubBindChecker hubBindChecker) {
        hubKeyListeners.add(hubBindChecker);
    }

    public void registerServerKeyListener(ServerLoginController serverLoginController) {
        serverKeyListeners.add(serverLoginController);
    }

    public void removeHubKeyListener(Reconnect reconnect) {
        hubKeyListeners.remove(reconnect);
    }

    public void removeServerKeyListener(Reconnect reconnect) {
        serverKeyListeners.remove(reconnect);
    }

    /** Connects the hub uid's socket (unless connected) and reports the result. */
    public void requestHubKey(final String uid, boolean flag) {
        // Already connected: 0 goes to the listeners synchronously, with no connect attempt.
        if (MinaSocket.isGatewayConnected(uid)) {
            notifyHubKey(uid, 0);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Whatever code connectGateway returns goes to the listeners unchanged, from the
                // worker thread.
                notifyHubKey(uid, MinaSocket.connectGateway(uid));
            }
        });
    }

    /** Connects the server socket (unless connected) to the server host obtained for the user and reports the result. */
    public void requestServerKey(String userName, boolean flag) {
        // As for hubs, a connected server socket is reported as 0 at once on the caller's thread.
        if (MinaSocket.isServerConnected()) {
            notifyServerKey(userName, 0);
            return;
        }
        new ServerHostObtainer() {
            @Override
            public void onServerIpObtained(final String userName, final String ip, final int errorCode) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A lookup error skips the connect and reaches listeners as is; for
                        // example errorCode 5 arrives at onServerKeyResult as 5, while 0 means the
                        // connect result is reported instead.
                        notifyServerKey(userName, errorCode == 0 ? MinaSocket.connectServer(ip) : errorCode);
                    }
                });
            }
        }.obtainServerIpForUser(context, userName);
    }

    private void notifyServerKey(String userName, int result) {
        for (ServerKeyListener listener : serverKeyListeners) {
            listener.onServerKeyResult(userName, result);
        }
    }

    private void notifyHubKey(String uid, int result) {
        for (HubKeyListener listener : hubKeyListeners) {
            // hubKey is always null here, so listeners must go by uid and result alone.
            listener.onHubKeyResult(uid, null, result);
        }
    }

    public void unregisterHubKeyListener(HubBindChecker hubBindChecker) {
        hubKeyListeners.remove(hubBindChecker);
    }

    public void unregisterServerKeyListener(ServerLoginController serverLoginController) {
        serverKeyListeners.remove(serverLoginController);
    }
}
