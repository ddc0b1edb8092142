package com.torsano.jalrevio.reactnative.reactmanager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.i.g_2;
import com.facebook.react.ReactRootView;
import com.facebook.react.h;
import com.facebook.react.i;
import com.facebook.react.j;
import com.horcrux.svg.t;
import com.lwansbrough.RCTCamera.c_2;
import com.microsoft.codepush.react.o;
import com.torsano.jalrevio.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReacNativeManager {

    /**
     * 单例实例
     */
    private static volatile ReacNativeManager instance;

    /**
     * 声明成员变量
     */
    private AppReactNativeHost reactNativeHost = null;
    private List<ReactRootView> reactRootViews = new ArrayList<>();
    private h reactInstanceManager;
    private boolean initialized;
    private Context context;
    InitBroadcastReceiver initBroadcastReceiver;


    /**
     * 私有的构造函数
     */
    private ReacNativeManager(Context context) {
        this.context = context;
        reactNativeHost = new AppReactNativeHost(App.getInstance2());
        initBroadcastReceiver = new InitBroadcastReceiver();
        context.registerReceiver(initBroadcastReceiver, new IntentFilter("talleno.react.init.compelete"));
    }

    public AppReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * 获取实例
     */
    public static ReacNativeManager getInstance(Context context) {
        // 第一次判空
        if (instance == null) {
            // 同步锁，保证线程安全
            synchronized (ReacNativeManager.class) {
                // 第二次判空操作
                if (instance == null) {
                    instance = new ReacNativeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化react
     */
    public void initReact() {
        long time = System.currentTimeMillis();
        g_2.a(context, false);
        reactInstanceManager = reactNativeHost.a();
        org.linphone.mediastream.a_2.a("", System.currentTimeMillis() - time + "");
    }

    public void showEmptyView(Context context) {
        if (reactInstanceManager != null) {
            ReactRootView reactRootView = new ReactRootView(context);
            addRootView(reactRootView);
            reactRootView.a(reactInstanceManager, "empty", null);
        }
    }

    public void destroyRootViews(Activity activity) {
        for (ReactRootView rootView : reactRootViews) {
            rootView.a();
        }
        if(reactInstanceManager != null){
            reactInstanceManager.b(activity);
        }
        reactRootViews.clear();
    }

    public void onResume() {
        if (reactInstanceManager != null)
            reactInstanceManager.g();
    }

    public void unregisterInitReceiver() {
        if (initBroadcastReceiver != null && context != null) {
            context.unregisterReceiver(initBroadcastReceiver);
            initBroadcastReceiver = null;
        }
    }

    public class InitBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("talleno.react.init.compelete")) {
                if (initialized)
                    showEmptyView(context);
            }
        }
    }

    public void addRootView(ReactRootView reactRootView) {
        reactRootViews.add(reactRootView);
    }


    public void startInitService(Context context) {
        Intent initIntent = new Intent(context, ReactNaticeInitIntentService.class);
        initIntent.setAction("talleno.react.init");
        context.startService(initIntent);
    }

    public class AppReactNativeHost extends i implements o {

        public AppReactNativeHost(Application application) {
            super(application);
        }

        @Override
        protected String g() {
            return com.microsoft.codepush.react.a_2.h();
        }

        @Override
        protected boolean i() {
            return false;
        }

        @Override
        protected List<j> j() {
            return Arrays.asList(
                    new com.facebook.react.d.b_2(),
                    new com.reactnative.ivpusic.imagepicker.b_2(),
                    new com.torsano.jalrevio.reactnative.reactandroidmodule.AppReactPackage(),
                    new c_2(),
                    new com.oblador.vectoricons.a_2(),
                    new com.microsoft.codepush.react.a_2("", ReacNativeManager.this.context, false),
                    new com.learnium.RNDeviceInfo.a_2(),
                    new com.cmcewen.blurview.a_2(),
                    new com.brentvatne.react.a_2(),
                    new t()
            );
        }

    }
}
