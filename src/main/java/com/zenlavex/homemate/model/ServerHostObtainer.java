/*
 * Finds the server IP for a user in two steps under two timers. First it requests a host URL built
 * from the account's region data; if that gives no ip, it resolves a fixed host name by DNS. Each
 * start arms a 5 s host timeout and a 10 s overall timeout on a main-looper Handler. A pending
 * message means "still waiting", so callbacks check hasTimeoutMessage and drop late results.
 * hostStepDone, guarded by this object's lock, lets only one of the host reply and the host
 * timeout go on to DNS. Results reach the caller through onServerIpObtained.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.core.NetworkTimeouts;
import com.zenlavex.homemate.core.ServerUrlBuilder;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.socket.DnsResolver;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 获取服务器host并转换为IP
 */
public abstract class ServerHostObtainer implements DnsResolver.DnsCallback {

    private static final int WHAT_TIMEOUT_IP = 1;//获取ip超时
    private static final int WHAT_TIMEOUT_HOST = 2;//获取host超时
    /**
     * Also the connect and read timeout of the HTTP fetch and the DNS resolve timeout.
     */
    private static final int TIMEOUT_IP_FROM_HOST = 5000;//从host转换为ip超时时间(单位ms)
    /**
     * Covers the whole lookup, so after a 5 s host step, DNS has about 5 s left.
     */
    private static final int TIMEOUT_IP = 10000;//获取ip的超时时间(包括获取host,host转ip的时间)(单位ms)
    /**
     * Resolved by DNS whenever the host step fails or times out.
     */
    private static final String HOST = "server.example";
    private static final String TAG_GET_SERVER_HOST = "ObtainServerHost";

    private Context context;
    private String userName;
    private int idc;
    private String country;
    private String state;
    private String city;

    private RequestQueue requestQueue;
    private Handler handler;

    private JsonObjectRequest jsonRequest;

    private boolean hostStepDone;//host结果或host超时已被处理

    /**
     * Creates the handler once per instance, so timeout messages are always handled on the main
     * thread.
     */
    private void initHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == WHAT_TIMEOUT_HOST) {
                        // Takes the host step under the lock. If the HTTP thread already took it,
                        // this timeout does nothing.
                        synchronized (ServerHostObtainer.this) {
                            if (hostStepDone) {
                                return;
                            }
                            hostStepDone = true;
                        }
                        MyLogger.commLog().e("Obtain server host timeout,try dns.");
                        if (requestQueue != null) {
                            // Cancelling by tag means the pending Volley request will not reach
                            // its listeners.
                            requestQueue.cancelAll(TAG_GET_SERVER_HOST);//不会有回调啦
                        }
                        // The old DNS callback is dropped before connectToHost registers it again,
                        // so it is not registered twice.
                        DnsResolver.getInstance().removeCallback(ServerHostObtainer.this);
                        connectToHost(HOST);
                    } else if (msg.what == WHAT_TIMEOUT_IP) {
                        MyLogger.commLog().e("Obtain server ip timeout.");
                        DnsResolver.getInstance().removeCallback(ServerHostObtainer.this);
                        // Reports null with error 322. The DNS callback is removed first, so a
                        // late DNS answer cannot report a second time.
                        onServerIpObtained(userName, null, 322);
                    }
                }
            };
        }
    }

    /**
     * On failure ip is null and errorCode is nonzero. Calls come from the main thread or, on the
     * HTTP path, from its worker thread.
     */
    public abstract void onServerIpObtained(String userName, String ip, int errorCode);

    /**
     * A saved account supplies idc, country, state and city. Otherwise idc is 0 with null region
     * fields. This path always uses plain HTTP, not Volley.
     */
    public void obtainServerIpForUser(Context context, String userName) {
        if (!TextUtils.isEmpty(userName)) {
            Account account = AccountDao.getInstance().selAccountByUserName(userName);
            if (account == null) {
                obtainServerIp(context, userName, 0, null, null, null, false);
            } else {
                obtainServerIp(context, userName, account.getIdc(), account.getCountry(), account.getState(), account.getCity(), false);
            }
        } else {
            obtainServerIp(context, userName, 0, null, null, null, false);
        }
    }

    /**
     * Each call overwrites the fields and re-arms both timers, replacing the timers of any earlier
     * run.
     */
    public void obtainServerIp(Context context, String userName, int idc, String country, String state, String city, boolean volley) {
        this.context = context;
        initHandler();
        this.userName = userName;
        this.idc = idc;
        this.country = country;
        this.state = state;
        this.city = city;
        String url = ServerUrlBuilder.buildHostUrl(AppTool.getSource(context), idc, country, state, city, userName);
        if (!TextUtils.isEmpty(url)) {
            // Region names may contain spaces, so "New York" becomes "New%20York".
            url = url.replaceAll(" ", "%20");
        }
        MyLogger.commLog().d("Start to obtain server ip from url:" + url);
        // Both timers start before the fetch, because callbacks treat a missing timeout message as
        // already timed out.
        startHostTimeout();
        startIpTimeout();
        if (volley) {
            fetchHostByVolley(userName, url);
        } else {
            fetchHostByHttp(userName, url);
        }
    }


    private void fetchHostByVolley(final String userName, String url) {
        try {
            jsonRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject jsObject) {
                            // No pending host timeout means the timeout has fired or been
                            // cancelled, so this reply is ignored.
                            if (!hasTimeoutMessage(WHAT_TIMEOUT_HOST)) {
                                MyLogger.commLog().e("Has been timout.");
                                return;
                            }
                            cancelHostTimeout();
                            if (jsObject != null) {
                                try {
                                    MyLogger.commLog().i("jsObject:" + jsObject);
                                    // getInt throws when errorCode is missing; the catch then
                                    // falls back to DNS.
                                    int errorCode = jsObject.getInt("errorCode");
                                    if (errorCode == 0 && !TextUtils.isEmpty(jsObject.optString("ip"))) {
                                        String ip = jsObject.getString("ip");
                                        // The IP timer is cancelled before reporting, so it cannot
                                        // also report an error.
                                        cancelIpTimeout();
                                        saveHostIp(ip);
                                        onServerIpObtained(userName, ip, 0);
                                    } else {
                                        connectToHost(HOST);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    connectToHost(HOST);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    connectToHost(HOST);
                                }

                            } else {
                                connectToHost(HOST);
                            }

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MyLogger.commLog()
                            .e("errorCode:" + error);
                    if (!hasTimeoutMessage(WHAT_TIMEOUT_HOST)) {
                        MyLogger.commLog().e("Has been timout.");
                        return;
                    }
                    cancelHostTimeout();
                    connectToHost(HOST);
                }
            });
            // A single attempt with no retries, using the host-step timeout adjusted by
            // NetworkTimeouts.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(NetworkTimeouts.getTimeout(context,TIMEOUT_IP_FROM_HOST), 0, 1);
            jsonRequest.setRetryPolicy(retryPolicy);
            jsonRequest.setTag(TAG_GET_SERVER_HOST);
            jsonRequest.setShouldCache(true);
            jsonRequest.setSequence(0);
            //新建一个volley实例
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            } else {
                requestQueue.cancelAll(TAG_GET_SERVER_HOST);
            }
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or queueing the request fails, the host timer is cancelled and DNS is
            // tried at once.
            cancelHostTimeout();
            connectToHost(HOST);
        }
    }

    @Override
    public void onResult(String[] ipHosts, String[] cnameHosts) {
        // After the overall timeout has fired, the result is dropped, but the callback is still
        // removed.
        if (!hasTimeoutMessage(WHAT_TIMEOUT_IP)) {
            MyLogger.commLog().e("Has been timout.");
            DnsResolver.getInstance().removeCallback(this);
            return;
        }
        cancelIpTimeout();
        DnsResolver.getInstance().removeCallback(this);
        String ip = null;
        // The first IP address is preferred, then the first CNAME. If both are empty, error 1 is
        // reported.
        if (ipHosts != null && ipHosts.length > 0) {
            ip = ipHosts[0];
        } else if (cnameHosts != null && cnameHosts.length > 0) {
            ip = cnameHosts[0];
        }
        if (TextUtils.isEmpty(ip)) {
            onServerIpObtained(userName, null, 1);
        } else {
            MyLogger.kLog().i("Obtain server ip[" + ip + "] by DNS");
            saveHostIp(ip);
            onServerIpObtained(userName, ip, 0);
        }
    }

    /**
     * Saves the ip for this user and as the current server host. An empty ip is ignored.
     */
    private void saveHostIp(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            HostManager.saveHost(context, userName, ip);
            HostManager.saveCurrentServerHost(ip);
        }
    }

    private void fetchHostByHttp(final String userName, final String url) {
        // Runs a plain HttpURLConnection on a new thread. The body lines are joined with no
        // separator.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                StringBuilder hostInfo = new StringBuilder();
                try {
                    java.net.URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(TIMEOUT_IP_FROM_HOST);
                    connection.setReadTimeout(TIMEOUT_IP_FROM_HOST);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        hostInfo.append(line);
                    }
                } catch (Exception e) {
                    // On a network error hostInfo stays empty or partial. The JSON parse below
                    // then fails and the flow falls back to DNS.
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    MyLogger.kLog().d("Finish to get server host." + hostInfo.toString());
                    // Result handling sits in finally, so it runs after both success and failure.
                    // claimHostStep lets it proceed only if the host timeout has not taken the
                    // step.
                    if (!claimHostStep()) {
                        MyLogger.commLog().e("Has been timout.");
                        return;
                    }
                    cancelHostTimeout();
                    // The default of 1 treats an unparsable body, or one with no errorCode, as a
                    // failure.
                    int errorCode = 1;
                    String ip = null;
                    try {
                        JSONObject jsonObject = new JSONObject(hostInfo.toString());
                        errorCode = jsonObject.optInt("errorCode", 1);
                        if (errorCode == 0) {
                            ip = jsonObject.optString("ip");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errorCode == 0 && !TextUtils.isEmpty(ip)) {
                        saveHostIp(ip);
                        onServerIpObtained(userName, ip, 0);
                        cancelIpTimeout();
                    } else {
                        connectToHost(HOST);
                    }
                }
            }
        }).start();
    }

    private void connectToHost(String host) {
        // With no network, both timers are cancelled and error 1 is reported at once. Otherwise
        // the callback is registered before resolving, so the result cannot be missed.
        if (NetUtil.isNetworkEnable(context)) {
            DnsResolver.getInstance().addCallback(this);
            DnsResolver.getInstance().resolveDomain(host, TIMEOUT_IP_FROM_HOST);
        } else {
            cancelIpTimeout();
            cancelHostTimeout();
            onServerIpObtained(userName, null, 1);
        }
    }


    private void cancelHostTimeout() {
        if (handler != null) {
            handler.removeMessages(WHAT_TIMEOUT_HOST);
        }
    }

    /**
     * Resets hostStepDone under the lock before arming, so a new run can claim the step again.
     */
    private void startHostTimeout() {
        cancelHostTimeout();
        synchronized (this) {
            hostStepDone = false;
        }
        handler.sendEmptyMessageDelayed(WHAT_TIMEOUT_HOST, TIMEOUT_IP_FROM_HOST);
    }

    /**
     * Shares the lock with the timeout branch, so only one of the HTTP thread and the host timeout
     * proceeds. It returns true at most once per run, and only while the host timeout is still
     * pending.
     */
    private synchronized boolean claimHostStep() {
        if (hostStepDone || !hasTimeoutMessage(WHAT_TIMEOUT_HOST)) {
            return false;
        }
        hostStepDone = true;
        return true;
    }

    private void cancelIpTimeout() {
        if (handler != null) {
            handler.removeMessages(WHAT_TIMEOUT_IP);
        }
    }

    private void startIpTimeout() {
        cancelIpTimeout();
        handler.sendEmptyMessageDelayed(WHAT_TIMEOUT_IP, TIMEOUT_IP);
    }

    /**
     * Returns false before the handler exists, which callbacks read as timed out.
     */
    private boolean hasTimeoutMessage(int what) {
        boolean has = false;
        if (handler != null) {
            has = handler.hasMessages(what);
        }
        return has;
    }
}
