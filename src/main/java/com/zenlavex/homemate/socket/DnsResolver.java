/*
 * Resolves the cloud host in the background and hands its IPv4 and IPv6 address strings to the
 * registered callbacks once per lookup. A main-thread timeout answers with null arrays if the
 * lookup is too slow. A pending timeout message on the handler is the only "resolving" flag:
 * resolveDomain posts it before it submits the lookup to TaskExecutor, and the worker reports only
 * while it is still pending. notifyCallbacks removes the message before it calls and clears the
 * callback set. Callers register with addCallback before or during a lookup; a callback added
 * after a result waits for the next lookup.
 */
package com.zenlavex.homemate.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.core.TaskExecutor;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.mina.util.ConcurrentHashSet;

public class DnsResolver {

    private Future dnsTask;
    private Handler handler;
    /**
     * Timeout in milliseconds, 6000 by default. resolveDomain only ever raises it: a call with
     * 10000 sets it to 10000 for all later lookups, while a call with 3000 leaves it at 6000.
     */
    private long timeout = 1000 * 6;
    private static DnsResolver instance;
    /**
     * Callbacks waiting for the next result. The set is cleared after each notification, so each
     * registration serves one lookup.
     */
    private ConcurrentHashSet<DnsCallback> callbacks = new ConcurrentHashSet<>();
    private static final int NOTIFY_CALLBACKS = 1;

    private DnsResolver() {

    }

    public static DnsResolver getInstance() {
        if (instance == null) {
            // Locks on the interned string literal, so this block, notifyCallbacks, addCallback
            // and removeCallback all share one monitor.
            synchronized ("HomeDNSLock") {
                if (instance == null) {
                    instance = new DnsResolver();
                }
            }
        }
        return instance;
    }

    public interface DnsCallback {
        void onResult(String[] ipv4s, String[] ipv6s);
    }

    private void notifyCallbacks(String[] ipv4s, String[] ipv6s) {
        // Removing the timeout first makes isResolving false. A worker result that arrives after
        // the timeout has fired therefore skips its own notification.
        removeTimeout();
        synchronized ("HomeDNSLock") {
            if (callbacks != null && !callbacks.isEmpty()) {
                for (DnsCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onResult(ipv4s, ipv6s);
                    }
                }
                // Because the set is cleared inside the lock, each callback gets one answer per
                // lookup and must register again for the next one.
                callbacks.clear();
            }
        }
    }

    private void removeTimeout() {
        handler.removeMessages(NOTIFY_CALLBACKS);
    }

    private void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(NOTIFY_CALLBACKS, timeout);
    }

    private void initHandler() {
        if (handler == null) {
            // The handler is bound to the main looper, so the timeout and its null answer run on
            // the main thread. A successful result is delivered on the TaskExecutor thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case NOTIFY_CALLBACKS:
                            if (dnsTask != null) {
                                // Interrupts the lookup task. Its late result would be dropped
                                // anyway, because the timeout message is no longer pending.
                                dnsTask.cancel(true);
                            }
                            //超时返回
                            notifyCallbacks(null, null);
                            break;
                    }
                }
            };
        }
    }

    public void addCallback(DnsCallback callback) {
        if (callback != null) {
            synchronized ("HomeDNSLock") {
                callbacks.add(callback);
            }
        }
    }

    public void resolveDomain(final String domain, long timeout) {
        MyLogger.commLog().d("dnsDomain()-domain:" + domain + ",timeout:" + timeout);
        if (domain == null) {
            throw new NullPointerException("Domain is null");
        }
        // A second call during a pending lookup returns without rescheduling. Callbacks registered
        // in the meantime are answered by the lookup that is already running.
        if (isResolving()) {
            MyLogger.commLog().w("dnsDomain()-Parsing " + domain);
            return;
        }
        if (timeout > this.timeout) {
            this.timeout = timeout;
        }
        if (dnsTask != null) {
            dnsTask.cancel(true);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // The lookup target comes from the hub.cloud.host system property or its
                    // default. The domain argument is used only for logging and the null check.
                    InetAddress[] allByName = InetAddress.getAllByName(System.getProperty("hub.cloud.host", "cloud.smarthome.example"));
                    // Reports only while the timeout is still pending. If the timeout has already
                    // fired, the callbacks were answered with nulls and cleared.
                    if (isResolving()) {
                        if (allByName != null && allByName.length > 0) {
                            int length = allByName.length;
                            String ip = null;
                            List<String> ipv4s = new ArrayList<>();
                            List<String> ipv6s = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                ip = allByName[i].getHostAddress();
                                MyLogger.commLog().i("ip:" + ip);
                                // Addresses that NetUtil.isIpv4 rejects go to the IPv6 list. For
                                // example, two A records and one AAAA record give arrays of length
                                // 2 and 1.
                                if (NetUtil.isIpv4(ip)) {
                                    ipv4s.add(ip);
                                } else {
                                    ipv6s.add(ip);
                                    MyLogger.kLog().w(ip + " is ipv6");
                                }
                            }
                            String[] ipv4Array = new String[ipv4s.size()];
                            for (int i = 0, size = ipv4s.size(); i < size; i++) {
                                ipv4Array[i] = ipv4s.get(i);
                            }
                            String[] ipv6Array = new String[ipv6s.size()];
                            for (int i = 0, size = ipv6s.size(); i < size; i++) {
                                ipv6Array[i] = ipv6s.get(i);
                            }
                            notifyCallbacks(ipv4Array, ipv6Array);
                        } else {
                            // An empty answer is reported as two nulls, the same as a failure or a
                            // timeout.
                            notifyCallbacks(null, null);
                        }
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    if (isResolving()) {
                        notifyCallbacks(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isResolving()) {
                        notifyCallbacks(null, null);
                    }
                }
            }
        };
        //在超时时间后通知callbacks (scheduled before the lookup starts: a quick answer finds it and is not dropped)
        initHandler();
        // Removes any leftover timeout, so exactly one timeout is pending for this lookup.
        removeTimeout();
        scheduleTimeout();
        dnsTask = TaskExecutor.getInstance().submit(task);
    }

    public void removeCallback(DnsCallback callback) {
        if (callback != null) {
            synchronized ("HomeDNSLock") {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Returns false before the first resolveDomain call, because the handler is created there.
     */
    public boolean isResolving() {
        return handler != null && handler.hasMessages(NOTIFY_CALLBACKS);
    }
}
