/*
 * Application class that, only in the main process, sets up the socket, database, data loader,
 * property report and image cache at startup, and keeps one lazily built Volley request queue.
 * onCreate stores the instance and application context in statics, so getContext, getInstance and
 * getRequestQueue depend on it having run first. Requests are tagged, with TAG as the default, so
 * cancelPendingRequests can drop them by tag.
 */
package com.zenlavex.homemate.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.imagecache.ImageCacheManager;
import com.zenlavex.homemate.model.AppDataLoader;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.MyLogger;

public class ViHomeApplication extends MultiDexApplication {
    private final static String TAG = ViHomeApplication.class.getSimpleName();
    /**
     * Assigned only in onCreate when running in the main process; it stays null in any other
     * process.
     */
    public static Context context;

    private static ViHomeApplication sVihomeApplication;

    public static AppSetting sAppSetting;
    private boolean isActive;

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static ViHomeApplication getInstance() {
        if (sVihomeApplication == null)
            return new ViHomeApplication();
        return sVihomeApplication;
    }


    private RequestQueue mRequestQueue;

    /**
     * Every request added here gets TAG, so cancelPendingRequests(TAG) cancels all of them
     * together.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        RequestQueue queue = getRequestQueue();
        if (queue == null) {
            MyLogger.jLog().d("RequestQueue null");
        } else {
            queue.add(req);
            int waitting = queue.getSequenceNumber();
            MyLogger.kLog().d("There are " + waitting + " request waitting to do.\nreq:" + req + "\nrequestQueue:" + queue);
        }
    }

    /**
     * A null or empty tag falls back to TAG; unlike the one-argument form, this one skips the null
     * check and the queue log.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

    /**
     * Builds the Volley queue on first use from the static context, so the first call needs
     * onCreate to have set that context.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }

        return mRequestQueue;
    }

    /**
     * Does nothing while no queue has been built; otherwise cancels every queued request whose tag
     * equals the given one.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private boolean isManage = false;

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sVihomeApplication = this;
        MyLogger.kLog().i("Start HomeMate");
        // Secondary processes skip all of the setup below, so they get no socket, database or
        // image cache and context stays null.
        boolean isMainProcess = isHomeMateProcess();
        if (isMainProcess) {
            long start = System.currentTimeMillis();
            context = getApplicationContext();
            MinaSocket.initSocket();
            // The database is initialised before AppDataLoader loads, and both use the same
            // application context; the logged cost covers all five steps.
            BaseDao.initDB(context);
            AppDataLoader.getInstance(context).load(context);
            PropertyReport.getInstance(context);
            ImageCacheManager.getInstance().init(this);
            MyLogger.kLog().i("Cost " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * Compares the current process name with the package name; a null or empty name counts as not
     * the main process.
     */
    protected boolean isHomeMateProcess() {
        String processName = AppTool.getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            //判断是否为主进程
            if (processName.equals(getPackageName())) {//com.zenlavex.homemate
                return true;
            }
        }
        return false;
    }
}
